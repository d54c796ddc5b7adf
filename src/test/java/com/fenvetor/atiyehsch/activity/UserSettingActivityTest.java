/*
 * Tests the user settings screen: choosing an education year and then a role from the role list
 * stored at sign-in, signing out, the local password checks, the switches that are saved to the
 * config store, and the ways back to MainActivity. The open helper writes a signed-in user
 * straight into preferences and starts the screen. A role choice takes effect only after a delay;
 * the test comment below puts that delay within about a second. For that reason the tests advance
 * the main looper by 1100 ms after a click before reading preferences or toasts.
 */
package com.fenvetor.atiyehsch.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvetor.atiyehsch.R;
import com.fenvetor.atiyehsch.TestSupport;
import com.fenvetor.atiyehsch.dbService.configService;
import com.fenvetor.atiyehsch.util.SystemPagesUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    /**
     * Three roles across two years: key is the role type, value is the label and EducationYearId
     * is the year. This gives two year entries, two roles under 1403 and one under 1402.
     */
    static final String ROLES = "[{\"key\":\"2\",\"value\":\"معلم ۱۴۰۲\",\"EducationYearId\":\"1402\"},"
            + "{\"key\":\"3\",\"value\":\"معلم ۱۴۰۳\",\"EducationYearId\":\"1403\"},"
            + "{\"key\":\"5\",\"value\":\"مدیر ۱۴۰۳\",\"EducationYearId\":\"1403\"}]";
    private Context app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    /**
     * The user's education year is written in Persian digits; the screen must still match it to
     * the 1403 ids. The 1100 ms idle lets anything posted with a delay during startup run before
     * the asserts.
     */
    private UserSettingActivity open(String roleType, String roles) {
        TestSupport.signIn(TestSupport.TOKEN, roleType, roles, "۱۴۰۳");
        UserSettingActivity activity = Robolectric.setupActivity(UserSettingActivity.class);
        TestSupport.idleFor(1100);
        return activity;
    }

    /**
     * This is the same preferences file that TestSupport.signIn writes.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("atiyehsch_user", Context.MODE_PRIVATE);
    }

    @Test
    public void yearFiltersRolesAndChosenRoleIsSaved() {
        UserSettingActivity activity = open("5", ROLES);
        Spinner years = activity.findViewById(R.id.Spinner_SelectYear);
        Spinner roles = activity.findViewById(R.id.Spinner_selectRole);
        // The years are deduplicated from the roles, with 1402 first. The selected year is the
        // signed-in one, and the selected role is the one whose key matches role type 5.
        assertEquals(2, years.getCount());
        assertEquals("۱۴۰۲", years.getItemAtPosition(0));
        assertEquals("۱۴۰۳", years.getSelectedItem());
        assertEquals(2, roles.getCount());
        assertEquals("مدیر ۱۴۰۳", roles.getSelectedItem().toString());

        // Selecting 1402 refilters the roles to the single 1402 role; the short idle lets the
        // selection listener run.
        years.setSelection(0);
        TestSupport.idleFor(100);
        assertEquals(1, roles.getCount());
        activity.findViewById(R.id.Btn_SelectRole).performClick();
        TestSupport.idleFor(1100);

        // The saved year, role key and role label are those of the 1402 role. RoleValue is the
        // label, while RoleValues is the whole list written at sign-in.
        assertEquals("۱۴۰۲", prefs().getString("EducationYear", null));
        assertEquals("2", prefs().getString("RoleType", null));
        assertEquals("معلم ۱۴۰۲", prefs().getString("RoleValue", null));
        // The success message, spaces included, is read from the custom toast view, not from the
        // toast's own text.
        assertEquals(" کاربری شما به معلم ۱۴۰۲ تغییر یافت ", TestSupport.latestToastText(R.id.txt_action_success_content));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Year ids 11 and 1: choosing 1 offers only its own role.
        years = open("5", "[{\"key\":\"4\",\"value\":\"معلم ۱۱\",\"EducationYearId\":\"11\"},"
                + "{\"key\":\"5\",\"value\":\"معلم ۱\",\"EducationYearId\":\"1\"}]").findViewById(R.id.Spinner_SelectYear);
        years.setSelection(1);
        TestSupport.idleFor(100);
        // A count of 1 shows that the years are compared exactly, since a text match on 1 would
        // also take the role of year 11.
        assertEquals(1, ((Spinner) years.getRootView().findViewById(R.id.Spinner_selectRole)).getCount());
    }

    @Test
    public void withoutRoleOnlyWarns() {
        // An empty role list hides the year spinner.
        UserSettingActivity activity = open("3", "[]");
        assertEquals(View.GONE, activity.findViewById(R.id.Spinner_SelectYear).getVisibility());
        activity.findViewById(R.id.Btn_SelectRole).performClick();
        TestSupport.idleFor(1100);
        // With no role chosen, the screen only warns: nothing starts and the stored role type
        // stays 3.
        assertEquals("لطفا نقش را انتخاب نمایید !", TestSupport.latestToastText(R.id.txt_action_warning_content));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("3", prefs().getString("RoleType", null));
    }

    @Test
    public void signOutRemovesUserAndOpensLogin() {
        UserSettingActivity activity = open("3", ROLES);
        Fragment cached = new Fragment();
        // A page cached before signing out must be gone afterwards; the lookup then returns the
        // new fragment offered instead of this one.
        SystemPagesUtility.StorePage("home", cached);
        activity.findViewById(R.id.Btn_Exit).performClick();

        assertNotSame(cached, SystemPagesUtility.GetStoredPage("home", new Fragment()));
        assertFalse(prefs().contains("UserToken"));
        assertFalse(prefs().contains("RoleType"));
        assertFalse(prefs().contains("RoleValues"));
        assertFalse(prefs().contains("EducationYear"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChecksRunInOrderAndSendNothing() {
        UserSettingActivity activity = open("3", ROLES);
        // Each row holds the old password, the new one, the repeat and the expected toast. Each
        // row fails one check and passes every check before it, so the toasts show the order: a
        // blank old password (a single space counts as blank), an empty new one, a mismatch, then
        // fewer than 6 characters.
        String[][] cases = {
                {" ", "1234567", "1234567", "لطفا کلمه عبور قبلی را وارد نمایید !"},
                {"old", "", "", "لطفا کلمه عبور جدید را وارد نمایید !"},
                {"old", "1234567", "1234568", "تکرار کلمه عبور جدید با کلمه عبور جدید همخوانی ندارد !"},
                {"old", "12345", "12345", "کلمه عبور نمی تواند کمتر از 6 کاراکتر باشد !"}};
        for (String[] c : cases) {
            ((EditText) activity.findViewById(R.id.txtchangepassword_old)).setText(c[0]);
            ((EditText) activity.findViewById(R.id.txtchangepassword_new)).setText(c[1]);
            ((EditText) activity.findViewById(R.id.txtchangepassword_verifynew)).setText(c[2]);
            activity.findViewById(R.id.btn_changepassword).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // The latest dialog must not be left showing after a failed check.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void switchesAreSavedAndColouredAndVersionShown() {
        UserSettingActivity activity = open("3", ROLES);
        // The extra settings panel is shown for role type 3, and the version text comes from the
        // package's versionName.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pnl_otherconfig).getVisibility());
        assertEquals("شماره نسخه : 1.0", ((TextView) activity.findViewById(R.id.VersionNumberInfo)).getText().toString());
        int[] ids = {R.id.education_offline_enable_switch, R.id.disiplanary_offline_enable_switch, R.id.auto_update_enable_switch};
        String[] keys = {"education_offline_enable", "disiplanary_offline_enable", "auto_update_enable"};
        for (int i = 0; i < ids.length; i++) {
            Switch toggle = activity.findViewById(ids[i]);
            // Each click flips the stored flag and the colour: #15c666 when on and #ff9191 when
            // off. The default passed to getBoolean is the opposite of the expected value, so a
            // missing key would fail the assert.
            toggle.performClick();
            assertTrue(new configService(app).getBoolean(keys[i], false));
            assertEquals(Color.parseColor("#15c666"), toggle.getCurrentTextColor());
            toggle.performClick();
            assertFalse(new configService(app).getBoolean(keys[i], true));
            assertEquals(Color.parseColor("#ff9191"), toggle.getCurrentTextColor());
        }
        // A flag already stored in the config store shows as checked when the screen opens again.
        new configService(app).SetConfig("education_offline_enable", true);
        UserSettingActivity reopened = open("3", ROLES);
        assertTrue(((Switch) reopened.findViewById(R.id.education_offline_enable_switch)).isChecked());
        // For role type 2_1403 the extra settings panel is hidden.
        assertEquals(View.GONE, open("2_1403", ROLES).findViewById(R.id.pnl_otherconfig).getVisibility());
    }

    @Test
    public void openedFromMainAndBackAndUpOpenMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_user_setting).performClick();
        assertEquals(UserSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        UserSettingActivity activity = open("3", ROLES);
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Back within the second after choosing a role leaves the role as it was.
        UserSettingActivity tapped = open("3", ROLES);
        tapped.findViewById(R.id.Btn_SelectRole).performClick();
        tapped.onBackPressed();
        // Back is pressed before the delay runs out, and the idle then lets that delay pass.
        TestSupport.idleFor(1100);
        assertNull(prefs().getString("RoleValue", null));
        // The first call takes the MainActivity intent started by back; the null after it shows
        // that the delayed role choice started nothing.
        shadowOf(tapped).getNextStartedActivity();
        assertNull(shadowOf(tapped).getNextStartedActivity());

        UserSettingActivity other = open("3", ROLES);
        // The action bar's home item also leads to MainActivity.
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
