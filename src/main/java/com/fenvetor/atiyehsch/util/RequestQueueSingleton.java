/*
 * Holds one Volley request queue and one image loader for the process, created on the first
 * getInstance call. The queue runs on a HurlStack whose connections each get a newly built socket
 * factory and a hostname verifier. The factory loads an X.509 certificate from the raw resource
 * into an empty BKS key store, makes trust managers from it, and wraps the first one so the
 * server's leaf certificate must also be within its validity dates. The image loader shares that
 * queue and keeps decoded bitmaps in a small in-memory cache.
 */
package com.fenvetor.atiyehsch.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.fenvetor.atiyehsch.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Process-wide holder for one Volley queue and image loader. The queue's connections trust only
 * the CA read from the raw resource R.raw.fenvetor.
 */
public class RequestQueueSingleton {
    /**
     * Created lazily by getInstance and kept for the life of the process; later calls return it
     * whatever Context they pass.
     */
    private static RequestQueueSingleton requestQueueSingleton;
    private static Context context;
    private RequestQueue requestQueue;
    private ImageLoader mImageLoader;

    private RequestQueueSingleton(Context context) {
        this.context = context;
        // Must run before the image loader is built, since the loader is given this queue.
        requestQueue = getRequestQueue(context);
        mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // An LruCache without a sizeOf override counts entries, so at most 10 bitmaps are
            // kept, keyed by the string ImageLoader supplies; the least recently used one is
            // evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(10);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }


    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances;
     * only the first caller's Context is ever used.
     */
    public static synchronized RequestQueueSingleton getInstance(Context context) {
        if (requestQueueSingleton == null) {
            requestQueueSingleton = new RequestQueueSingleton(context);
        }
        return requestQueueSingleton;
    }

    /**
     * Builds the queue only once; the ctx given on that first build is captured by the stack and
     * used to read the certificate for every connection.
     */
    public RequestQueue getRequestQueue(final Context ctx) {
        if (requestQueue == null) {
            HurlStack stack = new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    // The cast requires every request URL to be https, because a plain http
                    // connection is not an HttpsURLConnection.
                    HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                    // A failure while loading the certificate or building the factory is only
                    // printed, and the connection is then returned with its default TLS settings.
                    try {
                        // A new factory, and so a new key store, is built for each connection.
                        connection.setSSLSocketFactory(getSSLSocketFactory(ctx));
                        connection.setHostnameVerifier(getHostnameVerifier());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return connection;
                }
            };

            // Volley is given the application context, which lives as long as the process.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    private HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the platform default verifier, so the host name must still match
                // the server certificate.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    private TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        // Only the first trust manager is used, and it must be an X509TrustManager or the cast
        // throws ClassCastException.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                        try {
                            if (certs != null && certs.length > 0) {
                                certs[0].checkValidity();
                            } else {
                                originalTrustManager.checkClientTrusted(certs, authType);
                            }
                        } catch (CertificateException e) {
                            Log.w("checkClientTrusted", e.toString());
                        }
                    }

                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        if (certs != null && certs.length > 0) {
                            // checkValidity throws when the current time is outside the leaf
                            // certificate's notBefore to notAfter range, so an expired server
                            // certificate is rejected before the chain check runs.
                            certs[0].checkValidity();
                        }
                        // The chain must be issued by the bundled CA
                        originalTrustManager.checkServerTrusted(certs, authType);
                    }
                }
        };
    }

    private SSLSocketFactory getSSLSocketFactory(Context context) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException, NoSuchProviderException {
        // Parses with the Bouncy Castle provider; the resource must hold one certificate in X.509
        // encoding, DER or PEM.
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
        InputStream caInput = context.getResources().openRawResource(R.raw.fenvetor);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with a null stream creates an empty store, which must happen before any entry
        // can be set.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance
                (TrustManagerFactory.getDefaultAlgorithm());
        // Initialising from this store means the resulting trust managers accept only chains
        // leading to the single certificate stored under alias ca, not the system CAs.
        tmf.init(keyStore);

        TrustManager[] trustManagers = tmf.getTrustManagers();
        TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(trustManagers);

// Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so the client presents no certificate of its own; a null
        // SecureRandom selects the default source.
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }

}
