/*
 * Reads and writes typed values in one private SharedPreferences file named "app_share". Every
 * getter and putter goes through getPrefs, which opens the file on first use and caches it in a
 * static field for the rest of the process. Each method has an overload that takes a Context and
 * one that uses App.context, and both share the same cache. Writes commit before returning, and
 * missing keys read as 0 for ints and null for strings.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eric.cloudlet.base.App;

public class AppPrefs {

    /**
     * Set once by getPrefs. After that, whatever Context is passed is ignored and the file opened
     * through the first one is reused.
     */
    private static SharedPreferences prefs = null;
    private static final String PREFS_NAME = "app_share";


    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }
    /**
     * Overloads without a Context pass App.context, which must be non-null until the cache has been
     * filled.
     */
    public static boolean getBoolean( String key, boolean defaultValue) {
        return getPrefs(App.context).getBoolean(key, defaultValue);
    }

    public static SharedPreferences getPrefs(Context context){

        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            prefs = context.getSharedPreferences(PREFS_NAME, 0);
        }

        return prefs;
    }

    /**
     * A missing key yields 0, which LanguageUtil reads as its follow-system language code.
     */
    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }
    public static int getInt( String key) {
        return getPrefs(App.context).getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }
    public static String getString( String key) {
        return getPrefs(App.context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its success flag is not passed
        // back to callers.
        editor.commit();
    }
    public static void putBoolean( String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(App.context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs(App.context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static void putString( String key, String value) {
        SharedPreferences.Editor editor = getPrefs(App.context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.commit();
    }
    public static void remove( String key) {
        SharedPreferences.Editor editor = getPrefs(App.context).edit();
        editor.remove(key);
        editor.commit();
    }

}
