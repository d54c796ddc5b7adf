package com.fenvetor.atiyehsch;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetor.atiyehsch.util.PrefManager;
import com.fenvetor.atiyehsch.util.SystemPagesUtility;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh start for the app's static state, a signed-in user as a login
 * leaves it, waiting on the main looper, and the portal stand-in (stubs/portal).
 */
public final class TestSupport {

    /** A user the stand-in knows (stubs/portal/users.txt). */
    public static final String TOKEN = "teacher-token-7f3a";
    public static final String OTHER_TOKEN = "parent-token-2c91";
    public static final String OTHER_PASSWORD = "abc12345";
    public static final int MAX_UPLOAD_BYTES = 64 * 1024;

    private static String portalHost;
    private static Path portalData;

    /** The app starts again: built-in host, empty page cache, the database opened anew. */
    public static Context freshApp() {
        PrefManager.DefaultHostUrl = PrefManager.NabuHostUrl();
        SystemPagesUtility.ClearCache();
        OpenHelperManager.setHelper(null);
        return RuntimeEnvironment.getApplication();
    }

    /** The values a login leaves in PrefManager's preferences. */
    public static void signIn(String token, String roleType, String roleValues, String educationYear) {
        RuntimeEnvironment.getApplication().getSharedPreferences("atiyehsch_user", Context.MODE_PRIVATE).edit()
                .putString("UserToken", token)
                .putString("RoleType", roleType)
                .putString("RoleValues", roleValues)
                .putString("EducationYear", educationYear)
                .commit();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; network calls finish on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** The text of a view of the latest custom toast, or null. */
    public static String latestToastText(int viewId) {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(viewId);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The stand-in's address, started once for the run on a free port of this machine. This JVM
     * trusts the stand-in CA (res/raw/fenvetor), as a device that reaches the portal does.
     */
    public static synchronized String portalHost() throws Exception {
        if (portalHost == null) {
            portalData = Files.createTempDirectory("portal-data");
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "stubs/portal/PortalStandIn.java", String.valueOf(port), "--data", portalData.toString(),
                    "--max-upload-bytes", String.valueOf(MAX_UPLOAD_BYTES)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line = output.readLine();
            if (line == null || !line.startsWith("portal stand-in listening"))
                throw new IllegalStateException("the portal stand-in did not start: " + line);
            new Thread(() -> output.lines().forEach(System.out::println)).start();

            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            try (InputStream ca = new FileInputStream("src/main/res/raw/fenvetor")) {
                trusted.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(ca));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            portalHost = "https://localhost:" + port + "/";
        }
        return portalHost;
    }

    /** The error reports the stand-in has kept, a line each. */
    public static String portalErrors() throws Exception {
        Path errors = portalData.resolve("errors.txt");
        return Files.exists(errors) ? new String(Files.readAllBytes(errors), StandardCharsets.UTF_8) : "";
    }

    public static Path portalUploads() {
        return portalData.resolve("uploads");
    }
}
