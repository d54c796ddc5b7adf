/*
 * Checks that the manifest's launch intent resolves to LoginActivity, and that its buttons and the
 * four help buttons start the expected screens. Robolectric records activity starts instead of
 * running them, so each click is checked through getNextStartedActivity, and each guide is then
 * built from the recorded intent.
 */
package com.fenvetor.atiyehsch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenvetor.atiyehsch.R;
import com.fenvetor.atiyehsch.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher activity of the manifest, and the help screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensHelpAndHostSetting() {
        Context app = TestSupport.freshApp();
        // The package manager builds this intent from the manifest's launcher entry, so the assert
        // below checks the manifest itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        login.findViewById(R.id.btn_help_login).performClick();
        // getNextStartedActivity removes the intent it returns, so the next click's assert sees
        // only that click's intent.
        assertEquals(HelpLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.btn_default_setting).performClick();
        assertEquals(DefaultSettingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpButtonsOpenTheirGuides() {
        TestSupport.freshApp();
        HelpLoginActivity help = Robolectric.setupActivity(HelpLoginActivity.class);
        // The three arrays run in parallel: index i pairs a button with the screen it must start
        // and the string its guide must show. They must keep the same length and order.
        int[] buttons = {R.id.btn_help_demo, R.id.btn_help_parent, R.id.btn_help_employee, R.id.btn_help_teacher};
        Class<?>[] screens = {DemoActivity.class, HelpLoginParentActivity.class, HelpLoginEmployeeActivity.class, HelpLoginTeacherActivity.class};
        int[] guides = {R.string.help_demo, R.string.help_parent, R.string.help_employee, R.string.help_teacher};
        for (int i = 0; i < buttons.length; i++) {
            help.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(help).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity guide = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
            // Every guide shows its text in the same view, txt_help_guide.
            assertEquals(guide.getString(guides[i]), ((TextView) guide.findViewById(R.id.txt_help_guide)).getText().toString());
        }
    }
}
