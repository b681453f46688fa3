/*
 * Maps a stored language code to a Locale and applies it to the app's resources. init must run
 * first, since getInstance throws until init has built the single instance around the application
 * context. The code lives under the "language" key in AppPrefs: 0 follows the system, 1 is
 * English, 2 is Simplified Chinese and 3 is Traditional Chinese. setLanguage stores a new code and
 * posts an event, and applyLocale resolves the current code and installs its Locale.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.eric.cloudlet.R;
import com.eric.cloudlet.util.EventBus.RxBus;
import com.eric.cloudlet.model.LanguageChangeEvent;

import java.util.Locale;

/**
 * 功能：语言工具类
 */
public class LanguageUtil {

    private Context context;
    private static LanguageUtil instance;

    private LanguageUtil(Context mContext) {
        // Keeping the application context means the instance does not hold on to whatever Context
        // was passed to init.
        context = mContext.getApplicationContext();
    }

    /**
     * 获取实例
     */
    public static LanguageUtil getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("You must be init LanguageUtil first");
        }
    }

    /**
     * 获取当前系统语言
     */
    private Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before Android N the configuration has a single locale. From N on, the first entry
            // of the locale list is used.
            return context.getResources().getConfiguration().locale;
        } else {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
    }


    /**
     * 获取当前语言
     */
    private Locale getLanguageLocale() {
        int language = AppPrefs.getInt(context, "language");
        // Code 0 follows the system, but only exact matches count. Locale.ENGLISH has no country,
        // so a system locale of en_US misses it, and zh_HK matches neither Chinese constant. Both
        // cases fall through to English.
        if (language == 0) {
            Locale locale = getSystemLocale();
            if (locale.equals(Locale.ENGLISH)) {
                return Locale.ENGLISH;
            } else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                return Locale.SIMPLIFIED_CHINESE;
            } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                return Locale.TRADITIONAL_CHINESE;
            }

            return Locale.ENGLISH;
        } else if (language == 1) {
            return Locale.ENGLISH;
        } else if (language == 2) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (language == 3) {
            return Locale.TRADITIONAL_CHINESE;
        }

        // Any code other than 0 to 3 also yields English.
        return Locale.ENGLISH;
    }

    /**
     * 初始化
     */
    public static void init(Context mContext) {

        if (instance == null) {
            synchronized (LanguageUtil.class) {
                if (instance == null) {
                    instance = new LanguageUtil(mContext);
                }
            }
        }
    }

    /**
     * 获取当前语言名称
     */
    public String getLanguageName() {
        int language = AppPrefs.getInt(context, "language");
        if (language == 1) {
            return context.getString(R.string.settings_language_english);
        } else if (language == 2) {
            return context.getString(R.string.settings_language_simple_chinise);
        } else if (language == 3) {
            return context.getString(R.string.settings_language_traditional_chinise);
        } else {
            // Code 0 and any unknown code show the follow-system label.
            return context.getString(R.string.settings_language_follow_system);
        }
    }

    /**
     * Before N this rewrites the shared Resources configuration. From N on it only sets the JVM
     * default Locale and leaves the resources configuration unchanged.
     */
    public void applyLocale() {
        Locale language = getLanguageLocale();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            configuration.locale = language;
            resources.updateConfiguration(configuration, dm);
        } else {
            Locale.setDefault(language);

        }
    }

    public void setLanguage(int language) {
        // It stores the code and posts LanguageChangeEvent only when the code changes, so choosing
        // the same language again sends no event.
        if (language != AppPrefs.getInt(context, "language")) {
            AppPrefs.putInt(context, "language", language);
            RxBus.getInstance().post(new LanguageChangeEvent());
        }
    }


}
