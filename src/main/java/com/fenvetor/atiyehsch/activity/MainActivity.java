package com.fenvetor.atiyehsch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.fenvetor.atiyehsch.R;
import com.fenvetor.atiyehsch.util.FormatHelper;

/**
 * Where role selection and back from the settings land. It shows how many files are uploading.
 */
public class MainActivity extends AppCompatActivity {

    private TextView txtUploadFileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Forces right-to-left layout when the window is left-to-right.
        if (this.getWindow().getDecorView().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_LTR)
            this.getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);
        txtUploadFileNumber = findViewById(R.id.txt_upload_file_number);
        _setUploadFileNumber(0);
    }

    /**
     * Keeps and shows the number of files being uploaded (UploadSync sets it).
     */
    public void _setUploadFileNumber(int number) {
        txtUploadFileNumber.setText(FormatHelper.toPersianNumber(String.valueOf(number)));
    }

    public void OnBtnUserSetting(View v) {
        startActivity(new Intent(this, UserSettingActivity.class));
    }
}
