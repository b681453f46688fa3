package com.eric.cloudlet.util;

import android.util.Log;

/**
 * 日志工具类。
 */
@SuppressWarnings({"UnusedDeclaration"})
public class LogUtils {
    /**
     * 日志级别，禁止输出
     */
    private static final int LEVEL_NONE = 0;
    /**
     * 是否开始日志输出开关
     */
    public static  boolean enabled;
    // enabled is a public mutable static that defaults to false, so nothing is allowed until it is
    // set.
    public static boolean isEnabled() {
        return enabled;
    }
    /**
     * 是否开启日志
     *
     * @param level 日志级别
     * @return {@code true}: 允许打印<br>{@code false}: 不允许打印
     */
    public static boolean shouldLog(final int level) {
        // Every android.util.Log level constant is positive, so this currently equals the enabled
        // flag.
        return enabled && (level > LEVEL_NONE);
    }

    // Delegates to the platform check, independent of the enabled flag.
    public static boolean isLoggable(final String tag, final int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * 详细日志入口（仅检查日志级别，不输出）
     *
     * @param tag 标签
     * @param msg 信息
     */
    public final static void verbose(final String tag, final String msg) {
        shouldLog(Log.VERBOSE);
    }

    /**
     * 一般日志入口（仅检查日志级别，不输出）
     *
     * @param tag 标签
     * @param msg 信息
     */
    public final static void info(final String tag, final String msg) {
        shouldLog(Log.INFO);
    }

    /**
     * 警告日志入口（仅检查日志级别，不输出）
     *
     * @param tag 标签
     * @param msg 信息
     */
    public final static void warn(final String tag, final String msg) {
        shouldLog(Log.WARN);
    }

    /**
     * 错误日志入口（仅检查日志级别，不输出）
     *
     * @param tag 标签
     * @param msg 信息
     */
    public final static void error(final String tag, final String msg) {
        shouldLog(Log.ERROR);
    }
}
