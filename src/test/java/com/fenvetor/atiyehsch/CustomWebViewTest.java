/*
 * Robolectric tests of CustomWebView, the WebViewClient built over a WebView in MainActivity with
 * a progress bar and a base URL. They check three things. Known library requests under the base
 * URL get a local answer, and other requests get null so the WebView fetches them. A not-found
 * title or a host lookup error replaces the page with local content. The tests also check which
 * links the client lets load and that SSL errors are cancelled.
 */
package com.fenvetor.atiyehsch;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetor.atiyehsch.activity.MainActivity;
import com.fenvetor.atiyehsch.baseclasses.CustomWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

    private static final String BASE = "https://portal.school.example/";
    private MainActivity activity;
    private ProgressBar progress;
    /**
     * Returned by the page's getTitle, so each test sets it before onPageFinished to choose which
     * page check the client takes.
     */
    private String title = "";
    private WebView page;
    private CustomWebView client;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        activity = Robolectric.setupActivity(MainActivity.class);
        progress = new ProgressBar(activity);
        // The engine's page title, which a real page would give.
        page = new WebView(activity) {
            @Override
            public String getTitle() {
                return title;
            }
        };
        // The page goes into the activity's window, whose decor view the snackbar lookup later
        // searches.
        activity.addContentView(page, new android.view.ViewGroup.LayoutParams(-1, -1));
        client = new CustomWebView(page, activity, progress, BASE);
        page.setWebViewClient(client);
    }

    @Test
    public void knownLibraryUrlsAreAnsweredFromAssets() throws Exception {
        // A query string after a known library path still gets the local answer, with the
        // javascript MIME type and the library's text.
        WebResourceResponse jquery = client.shouldInterceptRequest(page, BASE + "Areas/CustomMobile/lib/jquery/dist/jquery.min.js?v=3");
        assertEquals("text/javascript", jquery.getMimeType());
        try (InputStream in = jquery.getData()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("jQuery"));
        }
        // Stylesheets are answered with the CSS MIME type.
        assertEquals("text/css", client.shouldInterceptRequest(page, BASE + "Areas/CustomMobile/lib/onsen/css/font_awesome/css/font-awesome.min.css").getMimeType());
        assertNotNull(client.shouldInterceptRequest(page, BASE + "Scripts/highChart/7.1.1/highcharts.js"));
        assertNotNull(client.shouldInterceptRequest(page, BASE + "Scripts/jquery.signalR-2.3.0.min.js"));
        // The app's own script is not a known library, so null leaves the request to the WebView.
        assertNull(client.shouldInterceptRequest(page, BASE + "Areas/CustomMobile/js/app.js"));
        // The same library path on another host also gets null, so a match needs the base URL as
        // well as the path.
        assertNull(client.shouldInterceptRequest(page, "https://other.example/Areas/CustomMobile/lib/jquery/dist/jquery.min.js"));
    }

    @Test
    public void notFoundAndOfflinePages() {
        ShadowWebView shadow = shadowOf(page);
        // With this title, finishing the page makes the client load data holding an inline PNG and
        // hide the progress bar.
        title = "The resource cannot be found.";
        client.onPageStarted(page, BASE + "Missing", null);
        client.onPageFinished(page, BASE + "Missing");
        assertTrue(shadow.getLastLoadData().data.contains("data:image/png"));
        assertEquals(View.GONE, progress.getVisibility());

        client.onPageStarted(page, BASE, null);
        // A host lookup failure shows the site-not-found snackbar and loads a page with an inline
        // JPEG.
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "no host", BASE);
        TestSupport.idleFor(500);
        TextView snackbarText = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.SiteNotFound_dialog_message), snackbarText.getText().toString());
        assertTrue(shadow.getLastLoadData().data.contains("data:image/jpeg"));

        // With an ordinary title, finishing shows the page and hides the progress bar.
        title = "Home";
        client.onPageStarted(page, BASE, null);
        client.onPageFinished(page, BASE);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void onlyTrustedLinksLoadAndSslErrorsAreCancelled() {
        // Returning true keeps the WebView from loading the link; the client loads its own page
        // containing "Dissconnect" instead, so no URL is recorded.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://evil.example/pay"));
        assertNull(shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Dissconnect"));
        // A name that only contains an allowed one is another site.
        client.shouldOverrideUrlLoading(page, "https://www.zarinpars.example/");
        assertNull(shadowOf(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page, "https://www.shaparak.ir/pay");
        // An allowed host is passed to loadUrl on this WebView, so it becomes the last loaded URL.
        assertEquals("https://www.shaparak.ir/pay", shadowOf(page).getLastLoadedUrl());

        final boolean[] cancelled = {false};
        // The handler only records cancel; the client is expected to cancel even when no error
        // object is passed.
        client.onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
