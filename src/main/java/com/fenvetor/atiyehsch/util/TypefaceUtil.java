package com.fenvetor.atiyehsch.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TypefaceUtil {

    /**
     * Using reflection to override default typeface
     * NOTICE: DO NOT FORGET TO SET TYPEFACE FOR APP THEME AS DEFAULT TYPEFACE WHICH OVERRIDE
     *
     * @param context         to work with assets
     * @param defaultFontName to be overriden
     * @param customFontName  font that will override default font
     */
    public static void overrideFont(Context context, String defaultFontName, String customFontName) {
        // Any exception, such as a missing asset or an unknown field name, is caught and ignored.
        // The default typeface then stays as it was.
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontName);
            // defaultFontName must name a static field of Typeface, because set(null, ...) only
            // works on static fields.
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontName);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {

        }
    }


    /**
     * Relies on TabLayout's first child being a ViewGroup whose children are the tab views. If it
     * is not, the casts throw ClassCastException.
     */
    public static void SetTypefaceForTab(Context context, TabLayout tabLayout) {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(FontHelper.getInstance(context).getPersianTextTypeface(), Typeface.NORMAL);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
            }
        }
    }

}
