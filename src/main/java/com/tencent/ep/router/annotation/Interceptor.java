/*
 * Marks a class as a router interceptor, kept in class files but not at runtime, with a name
 * defaulting to Default and a required priority.
 */
package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Interceptor {

    /**
     * 拦截器名称
     * @return 拦截器名称
     */
    String name() default "Default";

    /**
     * 优先级
     * @return 拦截器优先级
     */
    int priority();
}
