package com.lanraro.networklibs;

/**
 * <pre>
 *     desc   : 网络类型
 * </pre>
 */
public enum NetType {
    AUTO, WIFI, CMNET, CMWAP, NONE
}
