/*
 * Shared constants: string keys, ad unit identifiers, two mode numbers and a delay in
 * milliseconds. Most keys hold text that matches the constant's name. A few do not, so code that
 * compares stored or passed values must use the value rather than the name. For example,
 * BATTERY_MENU is "BATTERYMENU", IS_USED is "ISUSED", and LANGUAGE and DATA are lowercase.
 */
package com.eric.cloudlet.constant;

public class AppConstants {

    /**
     * Each of these time keys holds text identical to its constant name, spelling included.
     */
    public static final String TIME_BATTERY_SAVE ="TIME_BATTERY_SAVE";
    public static final String TIME_CPU_COOL ="TIME_CPU_COOL";
    public static final String TIME_PHONE_BOOSTER ="TIME_PHONE_BOOSTER";
    public static final String TIME_JUNK_CLEAN ="TIME_JUNK_CLEAN";

    public static final String TIME_SMART_BATTERY ="TIME_SMART_BATTERY";
    /**
     * The value keeps the spelling MANGER, so any lookup must use it exactly as written.
     */
    public static final String TIME_APK_MANGER ="TIME_APK_MANGER";

    public static final String FIREBASE_TYPE ="FIREBASE_TYPE";
    public static final String FIRST_USED_CHANGE ="FIRST_USED_CHANGE";
    public static final String AD_FLAG ="AD_FLAG";


    /**
     * All five test identifiers hold the same value, so choosing among them makes no difference to
     * the unit requested.
     */
    public static final String TEST_AD_UNIT_ID_1 = "ca-app-pub-3940256099942544/1033173712";
    public static final String TEST_AD_UNIT_ID_2 = "ca-app-pub-3940256099942544/1033173712";
    public static final String TEST_AD_UNIT_ID_3 = "ca-app-pub-3940256099942544/1033173712";
    public static final String TEST_AD_UNIT_ID_4 = "ca-app-pub-3940256099942544/1033173712";
    public static final String TEST_AD_UNIT_ID_5 = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Numbers 6 to 15 each hold distinct text ending in their own number, so no two of them
     * collide.
     */
    public static final String AD_UNIT_ID_6 = "YOUR_AD_UNIT_ID_6";
    public static final String AD_UNIT_ID_7 = "YOUR_AD_UNIT_ID_7";
    public static final String AD_UNIT_ID_8 = "YOUR_AD_UNIT_ID_8";

    public static final String AD_UNIT_ID_9 = "YOUR_AD_UNIT_ID_9";
    public static final String AD_UNIT_ID_10 = "YOUR_AD_UNIT_ID_10";
    public static final String AD_UNIT_ID_11 = "YOUR_AD_UNIT_ID_11";
    public static final String AD_UNIT_ID_12 = "YOUR_AD_UNIT_ID_12";
    public static final String AD_UNIT_ID_13 = "YOUR_AD_UNIT_ID_13";
    public static final String AD_UNIT_ID_14 = "YOUR_AD_UNIT_ID_14";
    public static final String AD_UNIT_ID_15 = "YOUR_AD_UNIT_ID_15";

    public static final String ONE_FIRST = "ONE_FIRST";


    public static final String IS_FACEBOOK = "IS_FACEBOOK";

    public static final String APP_PACKAGE = "com.example.app";

    /**
     * Works out to 3 × 60 × 1000 = 180000 ms. It is an int, which is well within range.
     */
    public static final int DELAY_3_MIN_MILLIS = 3 * 60 * 1000;

    public static final String DATA_PACKAGE = "com.example.tools.data";
    public static final String IS_FIRST = "IS_FIRST";
    public static final String IS_FIRST2 = "IS_FIRST2";
    public static final String IS_NEW_USER = "IS_NEW_USER";
    public static final String IS_BATTERY= "IS_BATTERY";
    public static final String IS_WARNING= "IS_WARNING";

    public static final String APP_LOCK_TAG = "AppLock";
    public static final String IS_VIEW_USER = "IS_VIEW_USER";
    public static final String APP_COOL = "APP_COOL";
    public static final String APK = "APK";

    public static final String DEFAULT_SCAN_PATH = "DEFAULT_SCAN_PATH";
    /**
     * The two modes are 0 and 1; nothing here restricts other ints from being passed where a mode
     * is expected.
     */
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;
    public static final String LANGUAGE = "language";
    /**
     * The text here drops the underscore that appears in the constant name.
     */
    public static final String BATTERY_MENU = "BATTERYMENU";
    /**
     * The text is "ISUSED" with no underscore, unlike the name IS_USED.
     */
    public static final String IS_USED = "ISUSED";
    public static final String PROGRESS = "PROGRESS";

    public static final String BRIGHTNESS = "BRIGHTNESS";
    public static final String SCREEN = "SCREEN";
    public static final String NETWORK = "NETWORK";
    public static final String BLUETOOTH = "BLUETOOTH";
    public static final String WIFI = "WIFI";
    /**
     * Lowercase "data", unlike the uppercase keys around it.
     */
    public static final String DATA = "data";


    public static final String NOTICE = "NOTICE";
    /**
     * The text inserts FOR, so it differs from the constant name.
     */
    public static final String TAG_UNDER_AGE_OF_CONSENT_TRUE = "TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE";
}
