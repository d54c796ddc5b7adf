/*
 * Help menu shown before login: each public View handler opens a separate help screen for the
 * demo, parents, employees or teachers. The layout is forced right-to-left when the window starts
 * left-to-right.
 */
package com.fenvetor.atiyehsch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenvetor.atiyehsch.R;

public class HelpLoginActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_login);
        if(this.getWindow().getDecorView().getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_LTR )
            this.getWindow().getDecorView().setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL );
    }


    /**
     * Public with a View parameter, the form android:onClick needs; none of these handlers passes
     * extras to the started activity.
     */
    public void OnbtnHelpDemo(View view)
    {
        startActivity(new Intent(this,DemoActivity.class));
    }
    public void OnBtnHelpParent(View v)
    {
        startActivity(new Intent(this,HelpLoginParentActivity.class));
    }
    public void OnBtnHelpEmployee(View v)
    {
        startActivity(new Intent(this,HelpLoginEmployeeActivity.class));
    }
    public void OnBtnHelpTeacher(View v)
    {
        startActivity(new Intent(this,HelpLoginTeacherActivity.class));
    }

}
