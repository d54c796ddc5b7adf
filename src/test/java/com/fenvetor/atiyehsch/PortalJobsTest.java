/*
 * Robolectric tests that run the app's network jobs against a local portal server provided by
 * TestSupport. The jobs are a password change in UserSettingActivity over HTTPS, refusal when the
 * certificate does not name the host, error reports through ErrorReporting, and file uploads
 * through UploadSync. Each test signs a user in with PrefManager's active host set to the portal,
 * then starts the job through the real activity or class and waits for its answer. It then checks
 * the toast, the portal's recorded errors or uploads, or the upload count MainActivity shows.
 */
package com.fenvetor.atiyehsch;

import android.widget.EditText;
import android.widget.TextView;

import com.fenvetor.atiyehsch.Shared.Service.ErrorReporting;
import com.fenvetor.atiyehsch.activity.MainActivity;
import com.fenvetor.atiyehsch.activity.UserSettingActivity;
import com.fenvetor.atiyehsch.baseclasses.CancelableCallback;
import com.fenvetor.atiyehsch.model.ApiTokenModel;
import com.fenvetor.atiyehsch.util.PrefManager;
import com.fenvetor.atiyehsch.util.UploadSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The jobs that reach the portal, each through the app's own code against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        // Set before any activity is created, so the screens and jobs below start with the portal
        // as their host.
        PrefManager.DefaultHostUrl = TestSupport.portalHost();
    }

    private void changePassword(UserSettingActivity activity, String oldPassword, String newPassword) throws Exception {
        // Cleared so the wait below sees only this attempt's toast, not one left from an earlier
        // call.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.txtchangepassword_old)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.txtchangepassword_new)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.txtchangepassword_verifynew)).setText(newPassword);
        activity.findViewById(R.id.btn_changepassword).performClick();
        // The password change answers asynchronously, so the test treats the toast as the sign
        // that it is done.
        TestSupport.waitFor("the change password answer", () -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void changePasswordOverPinnedHttps() throws Exception {
        TestSupport.signIn(TestSupport.OTHER_TOKEN, "1", "[]", null);
        UserSettingActivity activity = Robolectric.setupActivity(UserSettingActivity.class);
        // Without the device's trust in the stand-in CA, only the queue's own pinned trust can pass.
        SSLSocketFactory deviceTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Swaps in the JVM's plain socket factory, then restores the previous one in finally so
        // later tests keep their trust setup.
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        try {
            // The new password has Persian digits; the third change signs in with the Latin form
            // of the same password, which shows the digits are sent converted.
            changePassword(activity, TestSupport.OTHER_PASSWORD, "new-pass-۱۲۳");
        assertEquals("تغییر گذرواژه با موفقیت انجام شد", TestSupport.latestToastText(R.id.txt_action_success_content));
            // The old password stopped working after the first change, so the portal refuses and
            // the warning toast shows.
            changePassword(activity, TestSupport.OTHER_PASSWORD, "another-pass");
            assertEquals("بروز مشکل در تغییر گذرواژه", TestSupport.latestToastText(R.id.txt_action_warning_content));
            // The stand-in kept the new password, sent with Latin digits.
            changePassword(activity, "new-pass-123", TestSupport.OTHER_PASSWORD);
            assertEquals("تغییر گذرواژه با موفقیت انجام شد", TestSupport.latestToastText(R.id.txt_action_success_content));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(deviceTrust);
        }
    }

    @Test
    public void hostTheCertificateDoesNotNameIsRefused() throws Exception {
        TestSupport.signIn(TestSupport.TOKEN, "3", "[]", null);
        // The same portal reached by IP address, a name the certificate does not list.
        PrefManager.DefaultHostUrl = TestSupport.portalHost().replace("localhost", "127.0.0.1");
        UserSettingActivity activity = Robolectric.setupActivity(UserSettingActivity.class);
        // The device's own check, which matches the name asked for against the certificate's names.
        HostnameVerifier deviceCheck = HttpsURLConnection.getDefaultHostnameVerifier();
        // Accepts a host only when it equals one of the certificate's subject alternative names;
        // get(1) is each entry's value, after its type at index 0.
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> {
            try {
                for (List<?> name : ((X509Certificate) session.getPeerCertificates()[0]).getSubjectAlternativeNames())
                    if (hostname.equals(name.get(1)))
                        return true;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return false;
        });
        try {
            // With the host refused, the change fails and the warning toast shows, whatever
            // passwords are entered.
            changePassword(activity, "123456", "123456");
            assertEquals("بروز مشکل در تغییر گذرواژه", TestSupport.latestToastText(R.id.txt_action_warning_content));
        } finally {
            HttpsURLConnection.setDefaultHostnameVerifier(deviceCheck);
        }
    }

    @Test
    public void errorReportReachesPortal() throws Exception {
        TestSupport.signIn(TestSupport.TOKEN, "3", "[]", null);
        final boolean[] answered = {false};
        // Success flips the flag the wait polls; a failure rethrows its error.
        new ErrorReporting(Robolectric.setupActivity(MainActivity.class)).SendError("گزارش خطای آزمایشی", new CancelableCallback<Response>() {
            @Override
            public void onSuccess(Response o, Response response) {
                answered[0] = true;
            }

            @Override
            public void onFailure(RetrofitError error) {
                throw error;
            }
        });
        TestSupport.waitFor("the error report", () -> answered[0]);
        // The portal records each report as token, role type and message, separated by tabs, one
        // per line.
        assertTrue(TestSupport.portalErrors().contains(TestSupport.TOKEN + "\t3\tگزارش خطای آزمایشی\n"));
    }

    private MainActivity upload(int size, Path file) throws Exception {
        byte[] content = new byte[size];
        // Seeding Random with the size makes the content repeatable for each size.
        new Random(size).nextBytes(content);
        Files.write(file, content);
        TestSupport.signIn(TestSupport.TOKEN, "3", "[]", null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ApiTokenModel model = new ApiTokenModel();
        model.filePath = file.toString();
        model.uniqueid = "u-" + size;
        model.token = TestSupport.TOKEN;
        model.roletype = "3";
        model.oriention = "1";
        // MainActivity's count shows one file, in Persian digits, as soon as execute returns and
        // before the upload ends.
        new UploadSync(main, "تصویر", "image/jpeg").execute(model);
        assertEquals("۱", uploadCount(main));
        return main;
    }

    private static String uploadCount(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_upload_file_number)).getText().toString();
    }

    @Test
    public void fileUploadIsKeptByPortalAndCountReset() throws Exception {
        Path file = Files.createTempFile("upload", ".jpg");
        MainActivity main = upload(6 * 1024, file);
        // The count going back to zero marks the upload as finished.
        TestSupport.waitFor("the upload", () -> uploadCount(main).equals("۰"));
        File[] kept;
        try (Stream<Path> uploads = Files.list(TestSupport.portalUploads())) {
            // The portal keeps the file under a name that ends with the local file's name.
            kept = uploads.filter(p -> p.getFileName().toString().endsWith(file.getFileName().toString())).map(Path::toFile).toArray(File[]::new);
        }
        assertEquals(1, kept.length);
        // The bytes are equal one for one, so the whole file arrived.
        assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(kept[0].toPath()));
    }

    @Test
    public void uploadWithoutFileEndsWithoutSending() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ApiTokenModel model = new ApiTokenModel();
        model.token = TestSupport.TOKEN;
        // With no file path the task returns false without sending, and get blocks until that
        // result is ready.
        assertFalse(new UploadSync(main, "تصویر", "image/jpeg").execute(model).get());
    }

    @Test
    public void refusedUploadResetsCountAndIsReportedAs413() throws Exception {
        // 4096 bytes over the portal's limit, so the portal refuses the file.
        MainActivity main = upload(TestSupport.MAX_UPLOAD_BYTES + 4096, Files.createTempFile("large", ".jpg"));
        TestSupport.waitFor("the 413 report", () -> {
            try {
                // The refusal reaches the portal as an error report whose message carries the 413
                // status.
                return TestSupport.portalErrors().contains("413:can not upload file to server -> message is : 413 ");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A refused upload still sets the count back to zero.
        assertEquals("۰", uploadCount(main));
    }
}
