// Stand-in for an outside library that no registry serves: the app's version, as the settings screen shows it.
package com.mtali.versionupdater;

import android.content.Context;
import android.content.pm.PackageManager;

public class LibraryUtils {

    /**
     * The app's versionName from the package manager.
     */
    public static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
