package com.lanraro.networklibs.constants;

/**
 * <pre>
 *     desc   : 常量池
 * </pre>
 */
public class NetworkConstants {
    /**
     * 统一的打印日志前缀
     */
    public static final String LOG_PREFIX = "network>>>";
    /**
     * android 网络检测的action
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
}
