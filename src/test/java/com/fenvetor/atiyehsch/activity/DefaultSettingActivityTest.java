/*
 * Drives the host setting screen, where the user picks the built-in portal address or types a
 * custom one. A save writes the choice both to the config store under KEY and to PrefManager's
 * current host, and the test checks both places. freshApp runs before every test so each one
 * starts with the built-in host and a cache and database helper left unset.
 */
package com.fenvetor.atiyehsch.activity;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenvetor.atiyehsch.R;
import com.fenvetor.atiyehsch.TestSupport;
import com.fenvetor.atiyehsch.dbService.configService;
import com.fenvetor.atiyehsch.util.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultSettingActivityTest {

    /**
     * The config key under which the chosen host address is stored.
     */
    private static final String KEY = "configuration_global_host_default";
    private Context app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @Test
    public void customHostIsSavedWithSlashAndIsActiveAlsoAfterRestart() {
        DefaultSettingActivity activity = Robolectric.setupActivity(DefaultSettingActivity.class);
        activity.findViewById(R.id.rd_customhost).performClick();
        EditText address = activity.findViewById(R.id.txt_host_address);
        // Checking the custom option enables the address field.
        assertTrue(address.isEnabled());
        // The address is given without a trailing slash; the save adds one, as the next asserts
        // show.
        address.setText("https://localhost:8443");
        activity.findViewById(R.id.btn_save_host).performClick();

        assertEquals("https://localhost:8443/", new configService(app).GetConfig(KEY));
        assertEquals("https://localhost:8443/", PrefManager.GetDefaultHostUrl());
        // A successful save finishes the screen.
        assertTrue(activity.isFinishing());

        // Putting the built-in host back in memory mimics a restart; LoginActivity must then
        // reload the saved custom host from the config store.
        PrefManager.DefaultHostUrl = PrefManager.NabuHostUrl();
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals("https://localhost:8443/", PrefManager.GetDefaultHostUrl());
    }

    @Test
    public void emptyAddressOnlyShowsToast() {
        DefaultSettingActivity activity = Robolectric.setupActivity(DefaultSettingActivity.class);
        activity.findViewById(R.id.rd_customhost).performClick();
        activity.findViewById(R.id.btn_save_host).performClick();

        // A save with an empty field only shows this toast: nothing is stored, the built-in host
        // stays current, and the screen stays open.
        assertEquals("اطلاعات وارد نشده است", ShadowToast.getTextOfLatestToast());
        assertNull(new configService(app).GetConfig(KEY));
        assertEquals(PrefManager.NabuHostUrl(), PrefManager.GetDefaultHostUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearButtonEmptiesFieldAndDefaultHostReplacesCustomOne() {
        // Both the stored config and the live host are preset to a custom address, so the screen
        // opens with the custom option checked and the field filled in.
        new configService(app).SetConfig(KEY, "https://other.example/");
        PrefManager.DefaultHostUrl = "https://other.example/";
        DefaultSettingActivity activity = Robolectric.setupActivity(DefaultSettingActivity.class);
        RadioButton custom = activity.findViewById(R.id.rd_customhost);
        EditText address = activity.findViewById(R.id.txt_host_address);
        assertTrue(custom.isChecked());
        assertEquals("https://other.example/", address.getText().toString());

        activity.findViewById(R.id.btn_delete_txt_host_address).performClick();
        assertEquals("", address.getText().toString());

        // Choosing the built-in option unchecks the custom one and disables the field, and the
        // save then stores the built-in address in place of the custom one.
        activity.findViewById(R.id.rd_defaulthost).performClick();
        assertFalse(custom.isChecked());
        assertFalse(address.isEnabled());
        activity.findViewById(R.id.btn_save_host).performClick();
        assertEquals(PrefManager.NabuHostUrl(), new configService(app).GetConfig(KEY));
        assertEquals(PrefManager.NabuHostUrl(), PrefManager.GetDefaultHostUrl());
    }
}
