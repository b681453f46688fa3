/*
 * Marks a method with the network type it applies to, and is kept at runtime so reflection can
 * read it.
 */
package com.lanraro.networklibs.netannotation;

import com.lanraro.networklibs.NetType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <pre>
 *     desc   : 方法注解，指定网络类型
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface NetworkRequest {
    // An annotation that leaves out netType yields NetType.AUTO.
    NetType netType() default NetType.AUTO;
}
