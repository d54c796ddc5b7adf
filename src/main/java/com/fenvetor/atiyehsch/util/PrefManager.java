package com.fenvetor.atiyehsch.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, kept in SharedPreferences, and the host the app talks to.
 */
public class PrefManager {

    private static final String PREF_NAME = "atiyehsch_user";
    private static final String KEY_USER_TOKEN = "UserToken";
    private static final String KEY_ROLE_TYPE = "RoleType";
    private static final String KEY_ROLE_VALUE = "RoleValue";
    private static final String KEY_ROLE_VALUES = "RoleValues";
    private static final String KEY_EDUCATION_YEAR = "EducationYear";
    private static final String KEY_GCM_TOKEN = "GcmToken";

    /**
     * The active host. It is the built-in host until the host setting changes it.
     */
    public static String DefaultHostUrl = NabuHostUrl();

    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The built-in host.
     */
    public static String NabuHostUrl() {
        return "https://portal.school.example/";
    }

    public static String GetDefaultHostUrl() {
        return DefaultHostUrl;
    }

    public String UserToken() {
        return pref.getString(KEY_USER_TOKEN, null);
    }

    public String RoleType() {
        return pref.getString(KEY_ROLE_TYPE, null);
    }

    /**
     * The JSON array of {key, value, EducationYearId} that the role choice lists.
     */
    public String RoleValues() {
        return pref.getString(KEY_ROLE_VALUES, null);
    }

    public String UserEducationYear() {
        return pref.getString(KEY_EDUCATION_YEAR, null);
    }

    public String GetGcmToken() {
        return pref.getString(KEY_GCM_TOKEN, null);
    }

    public void setEducationYear(String educationYear) {
        pref.edit().putString(KEY_EDUCATION_YEAR, educationYear).apply();
    }

    public void setRoleType(String roleType) {
        pref.edit().putString(KEY_ROLE_TYPE, roleType).apply();
    }

    public void setRoleValue(String roleValue) {
        pref.edit().putString(KEY_ROLE_VALUE, roleValue).apply();
    }

    /**
     * Removes the signed-in user's values. The device's own values, such as the GCM token, stay.
     */
    public void SignOutUser() {
        pref.edit()
                .remove(KEY_USER_TOKEN)
                .remove(KEY_ROLE_TYPE)
                .remove(KEY_ROLE_VALUE)
                .remove(KEY_ROLE_VALUES)
                .remove(KEY_EDUCATION_YEAR)
                .apply();
    }
}
