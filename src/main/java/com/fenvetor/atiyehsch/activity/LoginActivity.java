package com.fenvetor.atiyehsch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenvetor.atiyehsch.R;
import com.fenvetor.atiyehsch.dbService.configService;
import com.fenvetor.atiyehsch.util.PrefManager;

/**
 * The launcher, and where sign-out lands. It opens the help and the host setting screens.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Forces right-to-left layout when the window is left-to-right.
        if (this.getWindow().getDecorView().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_LTR)
            this.getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);

        // The host saved on the host setting screen is the active host after the app starts again.
        String savedHost = new configService(getApplicationContext()).GetConfig("configuration_global_host_default");
        if (savedHost != null)
            PrefManager.DefaultHostUrl = savedHost;
    }

    public void OnBtnHelpLogin(View v) {
        startActivity(new Intent(this, HelpLoginActivity.class));
    }

    public void OnBtnDefaultSetting(View v) {
        startActivity(new Intent(this, DefaultSettingActivity.class));
    }
}
