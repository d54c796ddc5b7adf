/*
 * Exercises the shared helpers under Robolectric: the fragment page cache, list filtering, digit
 * conversion between Latin and Persian, and the font override plus tab styling. Only the cache
 * test needs a fresh app, because the cache is static and would otherwise carry pages over from
 * other tests; the font test puts Typeface.SERIF back when it is done.
 */
package com.fenvetor.atiyehsch;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetor.atiyehsch.activity.MainActivity;
import com.fenvetor.atiyehsch.util.FontHelper;
import com.fenvetor.atiyehsch.util.FormatHelper;
import com.fenvetor.atiyehsch.util.SystemPagesUtility;
import com.fenvetor.atiyehsch.util.SystemUtility;
import com.fenvetor.atiyehsch.util.TypefaceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void pageCacheKeepsFirstStoredPageUntilCleared() {
        // The cache is static, so it is cleared first; an entry left by another test would
        // otherwise come back from the first lookup.
        TestSupport.freshApp();
        Fragment first = new Fragment();
        assertSame(first, SystemPagesUtility.GetStoredPage("inbox", first));
        // Once a key holds a page, GetStoredPage returns that page and ignores the fragment
        // offered as a fallback.
        assertSame(first, SystemPagesUtility.GetStoredPage("inbox", new Fragment()));
        assertSame(first, SystemPagesUtility.LastRetrived);
        // Set to a nonzero level so that ClearCache's reset to 0 can be seen.
        SystemPagesUtility.CurrentPageLevel = 2;

        SystemPagesUtility.ClearCache();
        assertNull(SystemPagesUtility.LastRetrived);
        assertEquals(0, SystemPagesUtility.CurrentPageLevel);
        Fragment second = new Fragment();
        // After clearing, the same key takes the new fragment offered.
        assertSame(second, SystemPagesUtility.GetStoredPage("inbox", second));
    }

    @Test
    public void filterKeepsMatchingElementsInOrder() {
        ArrayList<Integer> numbers = new ArrayList<>(Arrays.asList(5, 2, 8, 3, 4));
        // filter returns a new list holding the even numbers in their original order; the next
        // line checks that the source list is left unchanged.
        assertEquals(Arrays.asList(2, 8, 4), SystemUtility.filter(numbers, n -> n % 2 == 0));
        assertEquals(Arrays.asList(5, 2, 8, 3, 4), numbers);
    }

    @Test
    public void digitsConvertBothWays() {
        // Only the digits change; the letter, the hyphen and the Persian text pass through.
        assertEquals("سال ۱۴۰۳-a", FormatHelper.toPersianNumber("سال 1403-a"));
        // The Arabic-Indic three among the Persian digits is mapped back to a Latin digit as well.
        assertEquals("1234x", FormatHelper.toGeorgianNumber("۱۲٣4x"));
        assertNull(FormatHelper.toPersianNumber(null));
        assertNull(FormatHelper.toGeorgianNumber(null));
    }

    @Test
    public void bundledFontReplacesDefaultAndStylesTabs() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // SERIF is captured before the override so the finally block can restore it and the
        // replacement does not outlive this test.
        Field serif = Typeface.class.getDeclaredField("SERIF");
        Typeface before = Typeface.SERIF;
        try {
            // An asset that does not exist leaves SERIF as it was rather than throwing.
            TypefaceUtil.overrideFont(activity, "SERIF", "fonts/missing.ttf");
            assertSame(before, Typeface.SERIF);
            TypefaceUtil.overrideFont(activity, "SERIF", "fonts/persian_text.ttf");
            assertNotSame(before, Typeface.SERIF);
        } finally {
            serif.setAccessible(true);
            serif.set(null, before);
        }

        TabLayout tabs = new TabLayout(activity);
        tabs.addTab(tabs.newTab().setText("پیام ها"));
        tabs.addTab(tabs.newTab().setText("کارنامه"));
        TypefaceUtil.SetTypefaceForTab(activity, tabs);
        // 22sp is converted to pixels with the activity's display metrics; each tab title must end
        // up at this size, to within 0.01.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, activity.getResources().getDisplayMetrics());
        // The TabLayout's first child is the strip with one view per tab, and child 1 of each tab
        // view is taken to be its title TextView.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            TextView title = (TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(1);
            assertSame(FontHelper.getInstance(activity).getPersianTextTypeface(), title.getTypeface());
            assertEquals(size, title.getTextSize(), 0.01);
        }
    }
}
