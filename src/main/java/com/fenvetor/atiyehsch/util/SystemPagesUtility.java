package com.fenvetor.atiyehsch.util;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * This class help to navigation in fragment easier way , in addition it decrease response time by page caching
 */
public class SystemPagesUtility {

    /**
     * Current page has been shown in Main Activity
     */
    public static int LastPageId = 0;

    /**
     * How many layer user run child menu
     */
    public static int CurrentPageLevel = 0;


    public static Fragment LastRetrived = null;


    /**
     * Keyed by tag. A fragment stays here until ClearCache, and StorePage overwrites any fragment
     * already under the same tag.
     */
    private static Map<String, Fragment> PageList = new HashMap<String, Fragment>();

    public static void StorePage(String Tag, Fragment fragment) {
        PageList.put(Tag, fragment);
    }

    /**
     * Get page from system cache if exist otherwise create page and store in cache
     * @param Tag - page identifier
     * @param fragment - this page (if exist in cache do not use page)
     * @return - return page from cache
     */
    public static Fragment GetStoredPage(String Tag, Fragment fragment) {
        // If the tag is already cached, the passed fragment is discarded and the cached one is
        // returned, so the first stored fragment wins.
        if (!PageList.containsKey(Tag))
            StorePage(Tag, fragment);

        LastRetrived = PageList.get(Tag);
        return LastRetrived;
    }


    /**
     * Clear cache and reset page properties
     */
    public static void ClearCache() {
        // LastPageId is not reset here.
        PageList.clear();
        CurrentPageLevel = 0;
        LastRetrived = null;
    }

}
