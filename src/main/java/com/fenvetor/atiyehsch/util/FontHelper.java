/*
 * Loads the Persian text typeface from the assets once and hands the same Typeface out through a
 * lazily created, synchronized singleton.
 */
package com.fenvetor.atiyehsch.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Holds the app's Persian typeface, loaded once from the assets.
 */
public class FontHelper {

    private static final String PERSIAN_TEXT_FONT = "fonts/persian_text.ttf";
    private static FontHelper instance;
    private Typeface persianTextTypeface;

    private FontHelper(Context context) {
        persianTextTypeface = Typeface.createFromAsset(context.getAssets(), PERSIAN_TEXT_FONT);
    }

    public static synchronized FontHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first call's context loads the font; later calls ignore their argument.
            instance = new FontHelper(context.getApplicationContext());
        }
        return instance;
    }

    public Typeface getPersianTextTypeface() {
        return persianTextTypeface;
    }
}
