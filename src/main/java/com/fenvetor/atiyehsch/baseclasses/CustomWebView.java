/*
 * Acts as the WebView client for the app's pages. It serves a fixed set of script and stylesheet
 * files from bundled assets, allows link navigation only to hosts whose second-level name is on a
 * short list, and swaps in inline error pages when loading fails. While a page loads, the WebView
 * stays hidden and the progress bar shows; onPageStarted and onPageFinished toggle the two, and
 * every error path hides the bar. A hassError flag set on a host-lookup failure makes
 * onPageFinished skip its title checks, and each new page start clears it. The constructor does
 * not attach itself, so it only takes effect once set as the WebView's client.
 */
package com.fenvetor.atiyehsch.baseclasses;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenvetor.atiyehsch.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Extends WebViewClient rather than WebView, so it holds no WebView reference and acts on
 * whichever view each callback passes in.
 */
public class CustomWebView extends WebViewClient {

    /**
     * Used only to reach the AssetManager when serving bundled files.
     */
    private Context _context;
    /**
     * Shared loading indicator: shown on each page start, hidden on a normal finish, on an
     * exception during the finish checks, and by every error page.
     */
    private ProgressBar progressBar;
    /**
     * Prefix that every intercepted URL is compared against; paths are appended to it directly, so
     * it is expected to end with a separator.
     */
    private String _baseurl;
    /**
     * Set only for ERROR_HOST_LOOKUP and cleared at each page start, it keeps onPageFinished from
     * un-hiding the WebView after the lookup failure has been handled.
     */
    private boolean hassError = false;

    public CustomWebView(WebView _webView, Context ctx, ProgressBar _progressBar, String baseurl) {
        // The view starts hidden so nothing shows until onPageFinished decides the first page
        // loaded properly.
        _webView.setVisibility(View.GONE);
        this._context = ctx;
        this.progressBar = _progressBar;
        this._baseurl = baseurl;
    }

    /**
     * Returns a response streaming a bundled asset with the given MIME type and UTF-8 encoding, or
     * null when the asset cannot be opened, which sends the request on to the network.
     */
    private WebResourceResponse getResource(String file, String mime) {
        try {
            AssetManager am = this._context.getAssets();

            // Every served file sits under the assets folder "lib/", so a file passed as "w3.css"
            // is read from "lib/w3.css".
            InputStream inputStream = am.open("lib/" + file);
            // The open stream goes to the response unclosed, because the WebView reads from it
            // after this method returns.
            return new WebResourceResponse(mime, "UTF-8", inputStream);
        } catch (IOException e) {
            // A missing asset is not an error here; the null makes shouldInterceptRequest fall
            // back to the default handling.
            return null;
        }

    }


    // Known library files are served from the bundled assets instead of the network
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView _view, String url) {

        // Stays null unless a branch below names a file, so URLs outside the list and assets that
        // fail to open both end at the same fallback.
        WebResourceResponse response = null;
        // The containment check is case-sensitive, so "signalr" traffic bypasses interception,
        // while the "Scripts/jquery.signalR-2.3.0" path, written with a capital R, still reaches
        // its branch below.
        if (url.indexOf("signalr") >= 0) return super.shouldInterceptRequest(_view, url);


        if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/onsen/css/font_awesome/css/font-awesome.min.css")) {
            response = getResource("font-awesome.min.css", "text/css");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/onsen/css/ionicons/css/ionicons.min.css")) {
            response = getResource("ionicons.min.css", "text/css");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/onsen/css/material-design-iconic-font/css/material-design-iconic-font.min.css")) {
            response = getResource("material-design-iconic-font.min.css", "text/css");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/onsen/css/onsen-css-components.min.css")) {
            response = getResource("onsen-css-components.min.css", "text/css");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/onsen/css/onsenui.min.css")) { // css
            response = getResource("onsenui.min.css", "text/css");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/onsen/js/onsenui.min.js")) { //js
            response = getResource("onsenui.min.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Scripts/highChart/7.1.1/highcharts.js")) { //js
            response = getResource("highcharts.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery-form/dist/jquery.form.js")) {
            response = getResource("jquery.form.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery/dist/jquery.min.js")) {
            response = getResource("jquery.min.js", "text/javascript");

        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery-confirm/dist/jquery-confirm.min.js")) {
            response = getResource("jquery-confirm.min.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery-confirm/dist/jquery-confirm.min.css")) {
            response = getResource("jquery-confirm.min.css", "text/css");


        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery/dist/jquery.min.js")) {
            response = getResource("jquery.min.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery-form/dist/jquery.form.js")) {
            response = getResource("jquery.form.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery-ui-1.12.1/jquery-ui.min.css")) {
            response = getResource("jquery-ui.min.css", "text/css");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/w3/dist/w3.css")) {
            response = getResource("w3.css", "text/css");

        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/right-menu/dist/js/sidemenu.js")) {
            response = getResource("sidemenu.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/right-menu/dist/css/sidemenu.css")) {
            response = getResource("sidemenu.css", "text/css");

        } else if (url.startsWith(this._baseurl + "Scripts/jquery.signalR-2.3.0")) {
            // This prefix has no file extension, so any URL under the base beginning with that
            // script name is answered with the one minified file.
            response = getResource("jquery.signalR-2.3.0.min.js", "text/javascript");

        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/lib/jquery-ripple/dist/jquery.ripple.js")) {
            response = getResource("jquery.ripple.js", "text/javascript");

        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/js/json2.js")) {
            response = getResource("json2.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/js/promiseauto.js")) {
            response = getResource("promiseauto.js", "text/javascript");
        } else if (url.startsWith(this._baseurl + "Areas/CustomMobile/js/promise.js")) {
            response = getResource("promise.js", "text/javascript");

        }

        // Returning the superclass result lets the WebView load the resource normally.
        if (response == null) return super.shouldInterceptRequest(_view, url);

        return response;

    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new load resets the error flag and hides the view behind the progress bar until
        // onPageFinished has checked the result.
        super.onPageStarted(view, url, favicon);
        hassError = false;
        view.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops any page with a certificate error from loading; the WebView
        // is never told to proceed.
        handler.cancel();
    }


    /**
     * Checks whether a URL's host has an allowed second-level name; shouldOverrideUrlLoading uses
     * it to decide between loading a link and showing the error page.
     */
    private boolean UrlTrusted(String url) {
        // A URL without a host, such as a relative or scheme-only one, gives null and is rejected.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lowercasing with the root locale keeps the comparison independent of the device language
        // and of the case used in the link.
        host = host.toLowerCase(Locale.ROOT);
        // Only the name just before the top-level domain counts, so www.shaparak.ir passes and a
        // name that merely contains an allowed one does not.
        String[] labels = host.split("\\.");
        // For "a.clientsite.com" the labels are [a, clientsite, com], so name is "clientsite" and
        // the host passes. For "clientsite.other.com" name is "other" and it fails. For
        // "clientsite.co.uk" name is "co" and it also fails. A single-label host yields an empty
        // name that matches nothing.
        String name = labels.length > 1 ? labels[labels.length - 2] : "";
        // Exact equality against five fixed names; there is no partial or suffix matching.
        if (name.equals("vendorsite") || name.equals("clientsite") || name.equals("zarinp") || name.equals("zarinpal") || name.equals("shaparak")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A rejected link loads the inline error page into the same view in place of the requested
        // address.
        if (!UrlTrusted(url)) {
            showErrorPage(view);
        } else {
            // An accepted link is loaded explicitly, so it passes through onPageStarted and the
            // interception above like any other load.
            view.loadUrl(url);
        }

        // Returning true on both paths means the WebView never follows a link on its own; every
        // navigation goes through the branch above.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After a host-lookup failure the view stays hidden here, since SiteStoped has already
        // loaded the error page.
        if (hassError)
            return;
        // The page title is the only signal used to spot error pages the WebView renders itself.
        String title = view.getTitle();
        try {
            // A title containing "cannot be found" swaps in the not-found page; the substring
            // match is case-sensitive.
            if (title != null && title.contains("cannot be found")) {//--page not found
                PageNotFound(view);
            } else if (title != null && title.contains("Webpage not available")) {
                // A title containing "Webpage not available" is treated as a connection failure
                // and gets the generic error page.
                showErrorPage(view);
            } else {
                // Only this branch reveals the WebView. The inline error pages carry their own
                // title, which matches neither check, so their own finished load ends here and
                // shows them.
                view.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // If anything in the checks throws, the progress bar is still hidden, but the view
            // keeps its current visibility.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // Only the numeric error code decides the reaction; description and failingUrl are not
        // read.
        switch (errorCode) {
            // A DNS failure sets the flag so onPageFinished leaves the failed page hidden, then
            // warns the user and shows the error page.
            case WebViewClient.ERROR_HOST_LOOKUP:
                hassError = true;
                SiteStoped(view);
                break;
            // Every other error code shows the generic error page without the snackbar or the
            // flag.
            default:
                showErrorPage(view);
                break;
        }
    }


    //----------------404 Error Handle----------------
    private void PageNotFound(WebView view) {
        // Replaces the current content with a self-contained HTML page embedding its image as a
        // data URI, so it shows without any network access.
        view.loadData(" <!DOCTYPE html> <html><head><title>Dissconnect</title></head><body><center> <img style='display:block;' id='base64image' src='data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAI8AAABrCAYAAABOttEHAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAIGNIUk0AAHolAACAgwAA+f8AAIDpAAB1MAAA6mAAADqYAAAXb5JfxUYAABt5SURBVHja7H17dBzXed/vjxdJAPX9ZHpPNvJ17gI4emsWhc9mJ+4jaQ57UsdpTHS3FXMtd5b07iyhk6n3dHbqdWvy5Zhz0tBG/ZZaW+FZxFTb1Wr4NiR36t3l8B6X8WWsEl7yDEMYvcqoXBCkaqXWUCqyYgoyvZM2S8nDhRrqjsZ0Kjc7m4CwqLdjgE4sOIb0wPGb4zfxm7x0mGdLmPDRJkeQH7DLhh6cDZVhZkBkU3zl8xrgkI1scsGFgkmfmJ0mCF6BNkV0VXrhR4cSN/HM9RDwE9k1tPSl4r48OmvO7c7i/zyfX6djmvV+KXsbzg/7A8EjCx0m7AbK4RuKNBhRq3D98SNK3PYGnoUo1eA6zV2FR8b1YLd3IB/IyHdU8Mxsdp6nnv6pXQdEFFC1pDs2PVxaxfOVCNL26Di8JBVptb2TM0Gx4jXaPFazU1dntuZVZqNAuoIJZW+6cWKK6RgyESrTVAFFjnw0PiWV0LSJlVTW/sC4jiZfu/fBcEVgpt1Ldz6TAdwbE/tsxh6dKk+VJ1dfh1MTW05I1A0R6CDO7Fme1zmcy5GUBsAr0cjpb29iJY4dVQfzoA3jcQGPhOOJY4ESAaalgwqpB2I/1T+rQ/1tbv2jDL3RDRqCp6z1rCnTXDdUKJUMdgULmzqoH/OhqvHR1jYbT9u2mD5Sy4p+Y6zWPa5CKGTBqy0TZ5F8UgUzsi8RG/PWnT8NfpG2Fi9CZ6j4yAdUwB8DO8LGZNd+ZVyanUmSUKBdm4+99aiYOTcsxMRCPQedbXD3iz0DcYKOUWoFWpFsoi44xc/bj8ZVtl0JU4DS/S1RVZqm6MiNHy0gPNTtKTS2D5vXlEc+b0yL8mvfrZG6tL+OVKgS+bQtHfIW9kf5/4jsIsqRMcmhFxpVPjb2r+4c04UEkklNhvlbu5//97rcfqG6+TTDn1Yp8TZ2MjNNvJgsjj9ZoXK9dRNlOTwIG0wNY7O2aIqP/tcEEXzUvmr+WcZWcOUZCo1d8Nc/a8ytaX4sgrzf6ATRoCJSh1nPP9gzOcOo8c8HtVd9+yWbcwf/I2dtRnu/h9b8t4MKgGLHSK/K/0lr1B6DJlWA7yUyZdIs9RRqVlx0EXHFPtQ/UFxUxVK+UTWwqvDcfS1n41eW7VnC+8XtItgkiy1vJ2clT4+/f0ApuUtPDWUjCpsNL1qyy2aSgUlLY1Q4R6YaTXVvdk7pbjdNLUhKLjXP2eEyqFiVgDLQ3CfIdqLgNuEltlFa4LdK/hk5XTuy3Txg7BkMUXzZ91wXYZAZNtW+zBoLGYevt++3/9OO0I5w0Ozq7qpgcKNfJvtM9j0hLgmB1svKZtG7lC+YF7rhN2oK6XeZQ8yqVepPkqb4Bsxr5kSRVnCxtpf9lm9MCQg/EGwiRALt8QpivVqNX8BLDi11iN/WUTRNZ0uR+yb8gPXnvNs6tdhuVVZvk9c6MSTKhlHY/5xtvJHCsFhtzbYyeyhSyrWaSRgHvSdmIS0bv6ii73ZiVotl4f3U/YdDWsBHOFsjpJCX7zBuAxBjnnd2aBNSZY5pIq51wW1sMb8ttkSeM25g2qaqfLdOk7AbiuJCQUWn9BjpO3UpsnuNi54KZOk2ikPbUo0n6GqA+RM9TsX1PA7lWpTs+XXe3NsDnZlkP7LtjpR8MJhoDL0xZ4LD+D8O+SU5vsFGrZ/q9mEs6CLJAXlOjzHHbQ0BPsXiYiZAukedwqbLtbBbLj5Mmi9fsDsPc0IBi9eYY7dlBl8S9hzDUWVZUr4mgqGN+b7iSRqo+gDwZUpNuiz60GyE4n1d4i5K8SgmaD16FZwr5sIT3OE/BKLyFc11bu3I4gpRT0yvZLqGp9r3CdhmwjhY0/L8ok6QYDSJWqG/4LK3M9ZbRY/n5zLPdvcvxQ6QDhxCbsRYfSp/PRVb6Jep+UN4bkzNyw/vkBS/E4lPbHjlubmlMYK7Gzuc4SJ44oXLFMz3aG3bsnKp1SBgkPm/gT3H7H3GIKc27RwZ17xnbUtjb5qG+nljQyg97bbY8OWTIvLcgNRMgqXYNI0hvozyhIQGj2fPRHLHNuRtLPlbsbtDWeOgxI4kXSY5tPYmeO3yyhZ1lfKHgjo9hupi4RcBKHdXmJgY9lRsnRxsy9MhOGRFhMoAbYXc3D+Uda5T6xX8cPv/9aQJgudCbj5ePLmNDsI6KSwoN2pg+k1EDvaQlHr/g3N5OlE02TntgMLEpsW+dlsxDBxYyvJmp+oxqxd5E0LTNhC9ePsaIvEtvU3VaDoTGlHdf5acM9qjMHTNSmAc5mFd3mbmzY6jMW2QK41yo9Hby0+D1fTB2KkykXsrgo7G6E9Wne5sm2WN9H+MNjBvYRzlMymxDs/9jLSt+Wk9tGkfaFPMRR3MXR6aOOvTl+sSgo/IWsGHWsKF85mY2Ry8uKgYxGRAqQfQOpJM5lhYhCbiOlsHZSfWDE9fzlJG+e4JfXYpFZ/h6X1ORFjT8bzqm45iFHEtRkYWp5VBR7ABBW+aUPtKlYU7JTYKKzrY+AqGSiRbLwd8Ny1XlYW1qO9zZNCbbRCXAQ9LqPTUOxoN+fGvTI5jsN4T1YBwB+IaBD1j5vHQtQppyFjq1/J47FnfN1uSKnqiyVr0l6PHcUTvuR31pPgcbLXEZ74djgjssKRs+XV1I8O0A9MSN4IO/zoSd7r3MeIDE4iupVgpsE0o1hQNSFwFxSLXQKxgWsv6tuW1gBnumttCC7BNs6pDOX4qhbj+hF7pNoEhn9Cz5ysrz4EzKJRIf8BNevbssHXX1y3I9fSmxXRPqHHPVlAxk+kY6z91ryhCZQ+Ndz3H+UnZ6sq0dZEeqF+LpD8h4AxK8zw7nIW17uNHvlv9grrHp7mtH5mDKDKzu2VlCjNC+NQA+1qgm8MsGZRBjGKcRFQ5bU6nePuAYLtX6N4T6iLN1FwJlGNsvpzczJ6oNMRM09nOlLpHXiMsXBsCgydQhcEvIqpKxjYVzoN1kZDpzw+KPJupTT8p5eqejAxTyWRMzwu8/BHEcGRR1sLLqBPx27vr1fSC2/CZEhAWmtVUXfhsz6bd8z1pBjJN2sQY5zAS7zZf1a5OfoH2BP7Ljn2A7QSLWN7x6RfA8hT0RUPgCM9CvHV6NvY6bVbH/5W38Z9l3KXLkO0bk7iMNAGLmDA91aA9QJ7KhyMj7OlNqkj9Mrw1v0Cf6zfYC+c9wP7u2IpY27Ij1uUgCQtGrGbAjfBLYTR1A5VfIcKk0Q2M+XIaKd9L7uPXfk9w4ufCvPNV4yMHwcdmBdlLJvqRWB32Kci4Z+Ll3O4Np/pedH6PYRsOyPnGjU+2vPhSvvlr7SdgS50RT9KbnRyatqUMRV2gk+uM4w7A9ASldbb0LeVvnQqfyiQsg2WW/bdRrRVGKPyiqJxmufxgIctWF/q4jtzZ84N1JukhRRdubqg7GQOHtFLzRjPhc1rB76vy1OCg+34x8gCE9qWedp0w0dZxPXxQoyPYGWhFZwC/Vuo9WBT9nN3kT4Cu+nLkcyt92/dJSw/tRR+gf3Jr0g4QgUyh/wrCTatn2EZijr3J6aQX63Q9U+X4n5MWCL9o0v4Ud36/XY6Y7Nd/JL07GoXGBB1yxTdtSMW3fvy7Yt3hPI+/4UHr65rThbTP2pYEtXCs/B2ctSE6Ly5+ZDySKBoPtoSbBHQLm4vSmeQHcVRNVwqmC6xZlgSB1DTZKgSHjN28BptoIwwi/BCdWOG32pnKPM9N0LzRV1IcxnLbLUJZq9yv4Lv7x3sSAcpQCWmmTQU7jMQbWgJ9V4nTp17THUzhu7Qt4f4oTF0XaFUylDhvy7u0gR1KZ4rf6bBM+LDwA+FhKnWGUrVnZz8rUbzi4GVaEpAAm5y/7RJm6hXd/lUIg9P8qCkmBq0VtV8jB4hRTpRU77/B3y8NE5Udr+6dyLwH2X94Ff4RZUUT8e7n5KI/6x6jcrxWG+RUWmvZe57eGBBw3w9k8nOMhHfpKHNTnOxfDvpedOYhKEW4qb3PhDj00rX0PO0UYfVuBpcVd+KtMw+v3/G3mOPbq1P/3uU1nyc4bqf8nIC0bTF1U9/QMOrbkQMNn2CyBOt+WBX2M97BClOk5n5eBcIBnzXlOKVn9XJ9G9hR4rvqqG8KqWsJ9OG8Z1MHB/ldOvR0n/6+SnP2iiVjfljQyWlryLCjbvjPHsCA6Q17G+QTw5BjHIZz3U/rb1DY7ZPwTpKeXbmBI2o7A+MrF9vAVBH7Y2t66GG9ar2KU0Ovr+56ATV5lkqOG3fEp2Y6vi3ApQvx23IpMxK6PQ2Q8X3fb/ekDXL4e3O7dzGuBnCQpzaFvoxyhcvZEjmq/Ol4xVjPSMz06a+25Y3+F/NSkuAPRuCjSe2wGX1sdWQaqffrOc9wBlfWsQhnNXSEyerPUeVjKMA8wPy6XsrRRVG8/pmWV6NYQS/aQPnD+ziB1DltFsVjXzjD2LHJcjaJ6tpdb71zTp0aJsKnvJWc5yiJ5pZWTsCbQkhO4BQ6QQ9KUeeSRFWZoIvrjR2uYSj4s+zK0QDPfvdGBT5Il+PA1ZpXDkHxNRsoeS6a30hBp2PQ46QOTdL9ZqR7KJMFVx0WPGrkZ/VLMnDuy0ZTyI+r0UAXdvAnqBahG6m4LzJKuTQI7Uai44+zCgjAtZ+uvNqe9nVZy9WsjjoNAWg6c0KJpKcm8yLuG1yl7ZMNrr6qjmWwf1W8Vcn80rvN/WMuhEefHNBm6j4kAHHaiUZgPYsGC3iGRB3xbaz+07xCKQeFf9mJ2NCRXn0+1qswf5Y/FNNrEjw7V0jhXP/ez/hdHiw6KnNjHqWL5i7J7b4/1t+3B6tU6lFLIsQb0oVU1yRvcNx/HoYgw7YNXIsuilMZDgvYQU3rz1AGd7nlW4FiIm+/kx6Y/3DdjvE0T/47IaKtbKV9MjVGmC0QLfp+4SJOykUXpvvFFMMbZJ6fjtY5kE7BYUr73JgaB7zR2+iYr7ChcbCO3HFXe+dzybY5SN7rlLP2uPj3Qu+ik3N8mKbzA5Zc/TWyKe8fbG8vc4yWswL+/7r7x2ZEndO6b1yDQCwqtzDQz/fp7y39jKcCpc3tFe+JsNgrQr5PcAqZp2jfO/MI0LNvqCzLOU6e6TZo6/JLkbRqzLHVTZpr3NwxYWu71rSlJzbqk+iWzqfNQW2gW3zZfIpxIbcBRrTHJq8zHW5cKucRBUdoJRoBl5+++3wO5BRjOwf/0H0c+M5qqIxD7p4H1Jp3AmwcK9c1Ys7tl5uZtIavgt5t7QAw5zXHBVhrttmE79qdkbLgF5brmijIt3tfNr4oahTDdCN1Y+ysF6CBXuuw3dPEC4w/8lpbf2hy6vpkkQyGcqjfSkSsnFpB3PK6ZTXZ6OBlm/QmOKbG4RAq2g+iaDZo3d5fiw3uVg2eXPLF+YNWIQf/4YQvXG0Pqm5+Bh9qTMj+oidkXrYpvz1nmVG4pwTDdcMd8aGMBbQn7LpVmOK6ZG6Z07Hka/dejcKk+Qi1ygFk0zM/xnQs1N0rUxO0vE3+ThqGN9YXyDvqdaKZNSrVl8X6m/fd+38QLVG9zo6AcmzSLhR3elJNo0zGrPFFd2XhH8k7/dR2+hYJuG9y9s1BRQ1K1iGpVMf9kfGC+iIwJv0BbvMDSYjVbsVrpmlAk6R76dRbd0hXw9STCnw6qXTE6bPwRh3R/w5OSH3vm4v0JuNNeo+Kkw9E3CQsnzqcBX+VZwMJS44VT+W3xTcAO2Z5xJtX5ti/F0aP7+uKZd7EaD+d5Yzdp1vZgsqlddWYEssr3PoPhhWs8ycG0MUH7YEHkzDNQnplyVYQKlpR85tWC3eNr9+Vq+9Qc1GqAqbstlLh5A4iSWwtvtXrXrOx9CS7U7p9FwVNG2uejGKI/Iq4Pvy4e6nD1fTkmi+Ulj20dyeQJ4e2swb/EDoS+RbVz8ofYw+L2GhDFLnH9FxHHtV8n5OyQuh5B6nNnXrk4/zzF3Gvs7+o9R3VFP+1oC4dwYgsI+c1kllrVXQ1R99W+x8XjvquyvEcpJY7iHsv7vWhVm98rBGbnb8ccBxpDyMQiyZBOR1DgZz5yl4aPytsqKvJQdTXCnFCRZTcbqvlBxQW6zy4/fChMupS0M3k1G81QjZBexUrdh5CYrLqtgDmLRR1TLR/IT21WzJ6KGJJ45P7wSu6VLs09mzMp1Gk27Wk+EiaO5VJY0ufB8pJ4sN9yaMuJsOBF6rJvTMyEmYLz7U3/pyEEu3KCuLzqdOBnL6+1XzwN34o7fo3dtPXC7LtCF6vtJZWNIazwlNyCGjP0c2s7nG95fG0Eop2YYr2ojqYdl3YSOYQ4FzYr+RpR03YCKskX6IzXK4lLkxfW9Y4nXR62nwhtjLMFdqAyjWC0exK2KUg1yYY3yx0IJqVbKmGyL9d2eDRzsDT+qszlYIu5D5AFEiyTqWBUlbkP6cTNsaz6dlgGFYAUXHSH1pL8k3Y4MDuHkKWVP8VNqb6TfWFW9/yyxm4K9n2Lt+WbO0S0dLJKGqn0lX9pnVqsVJ7NkWVqjWhdL4j9PLyOK/E9WXltdiNTMiiHKi8Rt+9nIpVUvrOybYS/7D4ZIN7Ux1JY6/vEF/xrOmu0v+q/fpiHXH3MKdzBqoNYSh04J1b3M6mkHWO5nlzsFX6gj7mgO/+YT4BZ9DUnLTmppeZCRJlfpdYSrwIgOlEuXwvW/K0KvJvK6Zo9Rds2a9PDy5m4kDG9kDVUgNnYmbWv2YSZMAZ2Aq10i6SyHozUP2JzMk0Vyr8yGkmEj4mLpbO2r1ePnbzKzkP2DrvXPNoDlBvDsY7ZqOoE89Ql+ZtCwBV58ZX0GkLbW7ahnaQBSxx//eKbIGR3l2SUbRsPYEm41S2JLKmQ+6BpCDqxzMStLDZkPhp4aFtZoEffmdfdLpPVWQsXbnIIKShiXm45OwAo81ydMUTYxxMJiPR7uJ8tnf4Z6JcT7kbRKIwNKdDNHlTpqTvXYYVdHlTLVRTaNjAKbMTO6+C86PZNpHwKmFFl0CaPRQlFbGzbyE8H5H1PNe+OWKGi3GOC6+0jnw0DbEbOmJ9RfS4d0lTYknfBTnLCuJ0kl+D1SSVCTX0a0K++oqvvlZm0l52IdfZWlM6P5Vl0SOhQwFJM3GTdaiwrbxdl3h28fyHrCT8P7vQmxH8xGqzZU6xW7R7Mu/XR+uXRtXFJr6j/nb9O1Ou/b+Ke5fbEGG6Xk07+zPOfH16Q1TT96j9oHJTbq7H8d3Yq0z+RY5TxmGiSOkfvKOPJa2GFj5ca6tXZ9B7PRlS/MQpDXFs2/4lalEXF3/eKe2ibrIAdHa0Xul4xVjJ3s8r7xD4yi/BCg3PXX0zzm2Umh6fzWd0z1qtmfjh+rVDEUd0N2q7LQRQnz3ZG2W1wnB2zdCk4T+LNg+/0C7ydWqPHt+zexOlyKWXSzRkU5jyqXQ2HuOZ8vzkGFoqoX7AfCbPLWDk+WH0zD8pLqhHrfhDY2aOrAxzS+nXZRhb6FZG9X6lK4XZG9GaMmwN0nG7r/7dxiPjBZWzc5bJ0LhtNwLuyiJZ0dp7YXfD6zBx7fzu7XBrC+nuVJFdDhO2uOsrHjZoLC1E5Y+ng4gYBXHlL/+3ZtpTYFn2tudKGPDP/hgNPS+wD4L5ABAhHgwAG1K1mQhn1NXDbf7rDrnvHFsKYsAAAAASUVORK5CYII=' /> </center></body></html>",
                "text/html", null);
        // Only the progress bar is hidden here; revealing the view is left to onPageFinished once
        // the inline page finishes loading.
        InitAfterRaiseError(view);
    }

    //-----------No Internet connection
    private void showErrorPage(WebView view) {
        // Same approach as PageNotFound, with a different embedded image. It is reached from
        // rejected links, error titles, failed loads and host-lookup failures.
        view.loadData(" <!DOCTYPE html> <html><head><title>Dissconnect</title></head><body><center> <img style='display:block;' id='base64image' src='data:image/jpeg;base64, iVBORw0KGgoAAAANSUhEUgAAAJYAAADICAYAAAAKhRhlAAAACXBIWXMAAAsTAAALEwEAmpwYAAAAIGNIUk0AAHolAACAgwAA+f8AAIDpAAB1MAAA6mAAADqYAAAXb5JfxUYAABsNSURBVHja7J15nBXFtcd/IKi4oANRwQVlQFwAFwbc4gI6KIqCioNRFPdRwY1n5KqYuOO4PImK4ogrbo9xiRqN4oBr4CmOEY2I2wWDAqLmoqCgIp6wzEEJOJ153vvjm17NzvZ099109/TOdH0+3R9mp6f71FW//tWpU6dObItt2ZwQcC6jwHJiwLKJZVnEsi1i2TaxbItYtk0s2yIWsWzbJhYxYNk2sYgBy7aJRQxYtk0sYsCybWIRA5ZtE4sYsGybWMSAlT9UAMso2wbgIOBQAo4m4DgCTiTgZAJOIeBUAk4j4HQCziDgTAIOJ+BAAg4nYCpwFAFHEzCWgOMIOJ6ASQRMJuA3ZHxDwHwC/iLgPgKOAI4i4HgCjiNgJQHLCfgPAR8QcD4Bqwm4jYCPCTifgLcJGE/AVQJuIOBawipJD/AFAZ8T8EEBPyfgVgJuI+BuAj4i4DsCFhPwJQFTCPgLAS8R8CQBDxFwLgGn9mMdoEt5FADfBhzsH35oNxReKYC3CngmAZ8QcCgB4whYRcAaArYk4BACDibgSAL2JuBQAi4kYDIB/wDg5gNazTKXKCapEFBNwEwBtQTMEdBIwDwBLQTcT8BDBDxKwOMEPEnAUwQ8TcAzBLQRMJWADQQ0ERClItEAXLTlI9EpIc4eUvDQbME2AByhbDOBqwiYScBBBJxQpkXtBBxOwJwSF0r/RMBlBIwi4EACDiVgRgHLCIgSUEvAxQS8GQXQ5ibgnQKWEPB6AV8g4NsCfinQPHFwiIB9RNQoONsTsKcAthN3BTsF7ChtFYgSAqYR0KqAfQloUHcU6qtRQcB4JcAEATcTcAsBZXKn4E4CXiDg/9QQUKuA8N8E7BQwpvQAp8MJeCcBPyZgvUqJcCPgHwL+p0ZTpSbAXAKCykq8dv2EgOcIeFxhAW+OpfEKAu4m4DYCrgs/pTBBhLI5elQPx2g0Wm8CrveDF4UElACCayohfu8k4DwCzsrk94azygzZ0zi0wCP970fpYQsBNxetD4yKw/UEnEzAcQQcnRB7BwHXEnBhHp1zBu9sCxYB+77Ip/SEgL8J+LiASQTMElBLwHoC7iLgzzGEvUzA+wR8QMB7BPxBgyQBXCbgvwT8TqAJ4hAQAfuKqKFwtiNgTwFsJ+4KdgrYUUATAqYR0KqAfQnYn4ADCTiIgIMJOJSAeQTsT8BOAWOaFM4lILh7HFnj9eolwo2Ay+jlqeIKHnQFAecTcBbvjM6Cdwi4gYBbFYNzFwEf5fOk2AAc5cBK3Sm9KdD5CAY6ANiFgJ2QR6QUsDHJ5nZhKh8lI4yQo0Ry4QMCTgLm68ynPwYW81PhlFDwfw7kZXRpCoHyky/YNLJrxPccAczS8b2bgAV+XusJASsJWEbAm378QQrYGrEUd+9WP88LwAlAN9DqI5FPJkbn8fLRIVNud9rzfObrZoEVCoEFIWA1GebACtopYa+VmZYHfLIsoEaAsn8BprLLxSeViw8qFx9ULj6oXHxQufigclG5+KBy0bn4oHJRufigctG5+KBy0bn4oHLRudSwcpBNNvTgbGgMMwMim+Irn9cAh2xkkwsuFEz6xOw0QfAKtCmiq9ILPzqUuIlnroeAn8iuoaUvFffl0Vlzbncm5Hk+v07HNOv90vY2nB/2B4JHFjpM2A2UwzcUaTCiVuH640eUuO0NPAtRqsF1mrsKj4zrwW7vQD6Qke+o4JnZ7DxPPf3Tug6IKKBqSXdseri0iucrEaTt0XF4SSrSanunZoJixWu0eazmproOrMxtzabBdIRLG9BgRK3C9cePKHHbG3gWolSD6zR3FR4Z14PdXo58ICPfUcEzs9l5nnr6p3YdEFFA1ZLu2PRwaRXPVyJI26Pj8JJUpNX2Ts4ExYrXaPNYzU5dndmaV5mNAuoIJZW+6cWKK6RgyESrTVAFFjnw0PiWV0LSJlVTW/sC4jiZfu/fBcEVgpt1Ldz6TAdwbE/tsxh6dKk+VJ1dfh1MTW05I1A0R6CDO7Fme1zmcy5GUBsAr0cjpb29iJY4dVQfzoA3jcQGPhOOJY4ESAaalgwqpB2I/1T+rQ/1tbv2jDL3RDRqCp6z1rCnTXDdUKJUMdgULmzqoH/OhqvHR1jYbT9u2mD5Sy4p+Y6zWPa5CKGTBqy0TZ5F8UgUzsi8RG/PWnT8NfpG2Fi9CZ6j4yAdUwB8DO8LGZNd+ZVyanUmSUKBdm4+99aiYOTcsxMRCPQedbXD3iz0DcYKOUWoFWpFsoi44xc/bj8ZVtl0JU4DS/S1RVZqm6MiNHy0gPNTtKTS2D5vXlEc+b0yL8mvfrZG6tL+OVKgS+bQtHfIW9kf5/4jsIsqRMcmhFxpVPjb2r+4c04UEkklNhvlbu5//97rcfqG6+TTDn1Yp8TZ2MjNNvJgsjj9ZoXK9dRNlOTwIG0wNY7O2aIqP/tcEEXzUvmr+WcZWcOUZCo1d8Nc/a8ytaX4sgrzf6ATRoCJSh1nPP9gzOcOo8c8HtVd9+yWbcwf/I2dtRnu/h9b8t4MKgGLHSK/K/0lr1B6DJlWA7yUyZdIs9RRqVlx0EXHFPtQ/UFxUxVK+UTWwqvDcfS1n41eW7VnC+8XtItgkiy1vJ2clT4+/f0ApuUtPDWUjCpsNL1qyy2aSgUlLY1Q4R6YaTXVvdk7pbjdNLUhKLjXP2eEyqFiVgDLQ3CfIdqLgNuEltlFa4LdK/hk5XTuy3Txg7BkMUXzZ91wXYZAZNtW+zBoLGYevt++3/9OO0I5w0Ozq7qpgcKNfJvtM9j0hLgmB1svKZtG7lC+YF7rhN2oK6XeZQ8yqVepPkqb4Bsxr5kSRVnCxtpf9lm9MCQg/EGwiRALt8QpivVqNX8BLDi11iN/WUTRNZ0uR+yb8gPXnvNs6tdhuVVZvk9c6MSTKhlHY/5xtvJHCsFhtzbYyeyhSyrWaSRgHvSdmIS0bv6ii73ZiVotl4f3U/YdDWsBHOFsjpJCX7zBuAxBjnnd2aBNSZY5pIq51wW1sMb8ttkSeM25g2qaqfLdOk7AbiuJCQUWn9BjpO3UpsnuNi54KZOk2ikPbUo0n6GqA+RM9TsX1PA7lWpTs+XXe3NsDnZlkP7LtjpR8MJhoDL0xZ4LD+D8O+SU5vsFGrZ/q9mEs6CLJAXlOjzHHbQ0BPsXiYiZAukedwqbLtbBbLj5Mmi9fsDsPc0IBi9eYY7dlBl8S9hzDUWVZUr4mgqGN+b7iSRqo+gDwZUpNuiz60GyE4n1d4i5K8SgmaD16FZwr5sIT3OE/BKLyFc11bu3I4gpRT0yvZLqGp9r3CdhmwjhY0/L8ok6QYDSJWqG/4LK3M9ZbRY/n5zLPdvcvxQ6QDhxCbsRYfSp/PRVb6Jep+UN4bkzNyw/vkBS/E4lPbHjlubmlMYK7Gzuc4SJ44oXLFMz3aG3bsnKp1SBgkPm/gT3H7H3GIKc27RwZ17xnbUtjb5qG+nljQyg97bbY8OWTIvLcgNRMgqXYNI0hvozyhIQGj2fPRHLHNuRtLPlbsbtDWeOgxI4kXSY5tPYmeO3yyhZ1lfKHgjo9hupi4RcBKHdXmJgY9lRsnRxsy9MhOGRFhMoAbYXc3D+Uda5T6xX8cPv/9aQJgudCbj5ePLmNDsI6KSwoN2pg+k1EDvaQlHr/g3N5OlE02TntgMLEpsW+dlsxDBxYyvJmp+oxqxd5E0LTNhC9ePsaIvEtvU3VaDoTGlHdf5acM9qjMHTNSmAc5mFd3mbmzY6jMW2QK41yo9Hby0+D1fTB2KkykXsrgo7G6E9Wne5sm2WN9H+MNjBvYRzlMymxDs/9jLSt+Wk9tGkfaFPMRR3MXR6aOOvTl+sSgo/IWsGHWsKF85mY2Ry8uKgYxGRAqQfQOpJM5lhYhCbiOlsHZSfWDE9fzlJG+e4JfXYpFZ/h6X1ORFjT8bzqm45iFHEtRkYWp5VBR7ABBW+aUPtKlYU7JTYKKzrY+AqGSiRbLwd8Ny1XlYW1qO9zZNCbbRCXAQ9LqPTUOxoN+fGvTI5jsN4T1YBwB+IaBD1j5vHQtQppyFjq1/J47FnfN1uSKnqiyVr0l6PHcUTvuR31pPgcbLXEZ74djgjssKRs+XV1I8O0A9MSN4IO/zoSd7r3MeIDE4iupVgpsE0o1hQNSFwFxSLXQKxgWsv6tuW1gBnumttCC7BNs6pDOX4qhbj+hF7pNoEhn9Cz5ysrz4EzKJRIf8BNevbssHXX1y3I9fSmxXRPqHHPVlAxk+kY6z91ryhCZQ+Ndz3H+UnZ6sq0dZEeqF+LpD8h4AxK8zw7nIW17uNHvlv9grrHp7mtH5mDKDKzu2VlCjNC+NQA+1qgm8MsGZRBjGKcRFQ5bU6nePuAYLtX6N4T6iLN1FwJlGNsvpzczJ6oNMRM09nOlLpHXiMsXBsCgydQhcEvIqpKxjYVzoN1kZDpzw+KPJupTT8p5eqejAxTyWRMzwu8/BHEcGRR1sLLqBPx27vr1fSC2/CZEhAWmtVUXfhsz6bd8z1pBjJN2sQY5zAS7zZf1a5OfoH2BP7Ljn2A7QSLWN7x6RfA8hT0RUPgCM9CvHV6NvY6bVbH/5W38Z9l3KXLkO0bk7iMNAGLmDA91aA9QJ7KhyMj7OlNqkj9Mrw1v0Cf6zfYC+c9wP7u2IpY27Ij1uUgCQtGrGbAjfBLYTR1A5VfIcKk0Q2M+XIaKd9L7uPXfk9w4ufCvPNV4yMHwcdmBdlLJvqRWB32Kci4Z+Ll3O4Np/pedH6PYRsOyPnGjU+2vPhSvvlr7SdgS50RT9KbnRyatqUMRV2gk+uM4w7A9ASldbb0LeVvnQqfyiQsg2WW/bdRrRVGKPyiqJxmufxgIctWF/q4jtzZ84N1JukhRRdubqg7GQOHtFLzRjPhc1rB76vy1OCg+34x8gCE9qWedp0w0dZxPXxQoyPYGWhFZwC/Vuo9WBT9nN3kT4Cu+nLkcyt92/dJSw/tRR+gf3Jr0g4QgUyh/wrCTatn2EZijr3J6aQX63Q9U+X4n5MWCL9o0v4Ud36/XY6Y7Nd/JL07GoXGBB1yxTdtSMW3fvy7Yt3hPI+/4UHr65rThbTP2pYEtXCs/B2ctSE6Ly5+ZDySKBoPtoSbBHQLm4vSmeQHcVRNVwqmC6xZlgSB1DTZKgSHjN28BptoIwwi/BCdWOG32pnKPM9N0LzRV1IcxnLbLUJZq9yv4Lv7x3sSAcpQCWmmTQU7jMQbWgJ9V4nTp17THUzhu7Qt4f4oTF0XaFUylDhvy7u0gR1KZ4rf6bBM+LDwA+FhKnWGUrVnZz8rUbzi4GVaEpAAm5y/7RJm6hXd/lUIg9P8qCkmBq0VtV8jB4hRTpRU77/B3y8NE5Udr+6dyLwH2X94Ff4RZUUT8e7n5KI/6x6jcrxWG+RUWmvZe57eGBBw3w9k8nOMhHfpKHNTnOxfDvpedOYhKEW4qb3PhDj00rX0PO0UYfVuBpcVd+KtMw+v3/G3mOPbq1P/3uU1nyc4bqf8nIC0bTF1U9/QMOrbkQMNn2CyBOt+WBX2M97BClOk5n5eBcIBnzXlOKVn9XJ9G9hR4rvqqG8KqWsJ9OG8Z1MHB/ldOvR0n/6+SnP2iiVjfljQyWlryLCjbvjPHsCA6Q17G+QTw5BjHIZz3U/rb1DY7ZPwTpKeXbmBI2o7A+MrF9vAVBH7Y2t66GG9ar2KU0Ovr+56ATV5lkqOG3fEp2Y6vi3ApQvx23IpMxK6PQ2Q8X3fb/ekDXL4e3O7dzGuBnCQpzaFvoxyhcvZEjmq/Ol4xVjPSMz06a+25Y3+F/NSkuAPRuCjSe2wGX1sdWQaqffrOc9wBlfWsQhnNXSEyerPUeVjKMA8wPy6XsrRRVG8/pmWV6NYQS/aQPnD+ziB1DltFsVjXzjD2LHJcjaJ6tpdb71zTp0aJsKnvJWc5yiJ5pZWTsCbQkhO4BQ6QQ9KUeeSRFWZoIvrjR2uYSj4s+zK0QDPfvdGBT5Il+PA1ZpXDkHxNRsoeS6a30hBp2PQ46QOTdL9ZqR7KJMFVx0WPGrkZ/VLMnDuy0ZTyI+r0UAXdvAnqBahG6m4LzJKuTQI7Uai44+zCgjAtZ+uvNqe9nVZy9WsjjoNAWg6c0KJpKcm8yLuG1yl7ZMNrr6qjmWwf1W8Vcn80rvN/WMuhEefHNBm6j4kAHHaiUZgPYsGC3iGRB3xbaz+07xCKQeFf9mJ2NCRXn0+1qswf5Y/FNNrEjw7V0jhXP/ez/hdHiw6KnNjHqWL5i7J7b4/1t+3B6tU6lFLIsQb0oVU1yRvcNx/HoYgw7YNXIsuilMZDgvYQU3rz1AGd7nlW4FiIm+/kx6Y/3DdjvE0T/47IaKtbKV9MjVGmC0QLfp+4SJOykUXpvvFFMMbZJ6fjtY5kE7BYUr73JgaB7zR2+iYr7ChcbCO3HFXe+dzybY5SN7rlLP2uPj3Qu+ik3N8mKbzA5Zc/TWyKe8fbG8vc4yWswL+/7r7x2ZEndO6b1yDQCwqtzDQz/fp7y39jKcCpc3tFe+JsNgrQr5PcAqZp2jfO/MI0LNvqCzLOU6e6TZo6/JLkbRqzLHVTZpr3NwxYWu71rSlJzbqk+iWzqfNQW2gW3zZfIpxIbcBRrTHJq8zHW5cKucRBUdoJRoBl5+++3wO5BRjOwf/0H0c+M5qqIxD7p4H1Jp3AmwcK9c1Ys7tl5uZtIavgt5t7QAw5zXHBVhrttmE79qdkbLgF5brmijIt3tfNr4oahTDdCN1Y+ysF6CBXuuw3dPEC4w/8lpbf2hy6vpkkQyGcqjfSkSsnFpB3PK6ZTXZ6OBlm/QmOKbG4RAq2g+iaDZo3d5fiw3uVg2eXPLF+YNWIQf/4YQvXG0Pqm5+Bh9qTMj+oidkXrYpvz1nmVG4pwTDdcMd8aGMBbQn7LpVmOK6ZG6Z07Hka/dejcKk+Qi1ygFk0zM/xnQs1N0rUxO0vE3+ThqGN9YXyDvqdaKZNSrVl8X6m/fd+38QLVG9zo6AcmzSLhR3elJNo0zGrPFFd2XhH8k7/dR2+hYJuG9y9s1BRQ1K1iGpVMf9kfGC+iIwJv0BbvMDSYjVbsVrpmlAk6R76dRbd0hXw9STCnw6qXTE6bPwRh3R/w5OSH3vm4v0JuNNeo+Kkw9E3CQsnzqcBX+VZwMJS44VT+W3xTcAO2Z5xJtX5ti/F0aP7+uKZd7EaD+d5Yzdp1vZgsqlddWYEssr3PoPhhWs8ycG0MUH7YEHkzDNQnplyVYQKlpR85tWC3eNr9+Vq+9Qc1GqAqbstlLh5A4iSWwtvtXrXrOx9CS7U7p9FwVNG2uejGKI/Iq4Pvy4e6nD1fTkmi+Ulj20dyeQJ4e2swb/EDoS+RbVz8ofYw+L2GhDFLnH9FxHHtV8n5OyQuh5B6nNnXrk4/zzF3Gvs7+o9R3VFP+1oC4dwYgsI+c1kllrVXQ1R99W+x8XjvquyvEcpJY7iHsv7vWhVm98rBGbnb8ccBxpDyMQiyZBOR1DgZz5yl4aPytsqKvJQdTXCnFCRZTcbqvlBxQW6zy4/fChMupS0M3k1G81QjZBexUrdh5CYrLqtgDmLRR1TLR/IT21WzJ6KGJJ45P7wSu6VLs09mzMp1Gk27Wk+EiaO5VJY0ufB8pJ4sN9yaMuJsOBF6rJvTMyEmYLz7U3/pyEEu3KCuLzqdOBnL6+1XzwN34o7fo3dtPXC7LtCF6vtJZWNIazwlNyCGjP0c2s7nG95fG0Eop2YYr2ojqYdl3YSOYQ4FzYr+RpR03YCKskX6IzXK4lLkxfW9Y4nXR62nwhtjLMFdqAyjWC0exK2KUg1yYY3yx0IJqVbKmGyL9d2eDRzsDT+qszlYIu5D5AFEiyTqWBUlbkP6cTNsaz6dlgGFYAUXHSH1pL8k3Y4MDuHkKWVP8VNqb6TfWFW9/yyxm4K9n2Lt+WbO0S0dLJKGqn0lX9pnVqsVJ7NkWVqjWhdL4j9PLyOK/E9WXltdiNTMiiHKi8Rt+9nIpVUvrOybYS/7D4ZIN7Ux1JY6/vEF/xrOmu0v+q/fpiHXH3MKdzBqoNYSh04J1b3M6mkHWO5nlzsFX6gj7mgO/+YT4BZ9DUnLTmppeZCRJlfpdYSrwIgOlEuXwvW/K0KvJvK6Zo9Rds2a9PDy5m4kDG9kDVUgNnYmbWv2YSZMAZ2Aq10i6SyHozUP2JzMk0Vyr8yGkmEj4mLpbO2r1ePnbzKzkP2DrvXPNoDlBvDsY7ZqOoE89Ql+ZtCwBV58ZX0GkLbW7ahnaQBSxx//eKbIGR3l2SUbRsPYEm41S2JLKmQ+6BpCDqxzMStLDZkPhp4aFtZoEffmdfdLpPVWQsXbnIIKShiXm45OwAo81ydMUTYxxMJiPR7uJ8tnf4Z6JcT7kbRKIwNKdDNHlTpqTvXYYVdHlTLVRTaNjAKbMTO6+C86PZNpHwKmFFl0CaPRQlFbGzbyE8H5H1PNe+OWKGi3GOC6+0jnw0DbEbOmJ9RfS4d0lTYknfBTnLCuJ0kl+D1SSVCTX0a0K++oqvvlZm0l52IdfZWlM6P5Vl0SOhQwFJM3GTdaiwrbxdl3h28fyHrCT8P7vQmxH8xGqzZU6xW7R7Mu/XR+uXRtXFJr6j/nb9O1Ou/b+Ke5fbEGG6Xk07+zPOfH16Q1TT96j9oHJTbq7H8d3Yq0z+RY5TxmGiSOkfvKOPJa2GFj5ca6tXZ9B7PRlS/MQpDXFs2/4lalEXF3/eKe2ibrIAdHa0Xul4xVjJ3s8r7xD4yi/BCg3PXX0zzm2Umh6fzWd0z1qtmfjh+rVDEUd0N2q7LQRQnz3ZG2W1wnB2zdCk4T+LNg+/0C7ydWqPHt+zexOlyKWXSzRkU5jyqXQ2HuOZ8vzkGFoqoX7AfCbPLWDk+WH0zD8pLqhHrfhDY2aOrAxzS+nXZRhb6FZG9X6lK4XZG9GaMmwN0nG7r/7dxiPjBZWzc5bJ0LhtNwLuyiJZ0dp7YXfD6zBx7fzu7XBrC+nuVJFdDhO2uOsrHjZoLC1E5Y+ng4gYBXHlL/+3ZtpTYFn2tudKGPDP/hgNPS+wD4L5ABAhHgwAG1K1mQhn1NXDbf7rDrnvHFsKYsAAAAASUVORK5CYII=' /> </center></body></html>",
                "text/html", null);
        InitAfterRaiseError(view);
    }

    private void SiteStoped(WebView view) {
        // The snackbar is attached to the root view rather than the WebView, so it can show while
        // the WebView is hidden.
        Snackbar.make(view.getRootView(), R.string.SiteNotFound_dialog_message, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();

        // The message alone leaves the hidden view empty, so the error page is loaded as well.
        showErrorPage(view);
    }

    private void InitAfterRaiseError(WebView view) {
        // Shared tail of both error pages: it only stops the loading indicator and leaves the
        // view's visibility alone.
        progressBar.setVisibility(View.GONE);
    }
}
