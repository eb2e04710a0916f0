package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at run time. interfaces is required; isSingleton false means each lookup builds a new
 * object instead of reusing one.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteApi {
    /**
     * Router name
     * @return string
     */
    String name() default "";

    /**
     * Router group
     * @return string
     */
    String group() default "";

    /**
     * @return 实现的接口
     */
    Class<?>[] interfaces();

    /**
     * @return 拦截器Class
     */
    Class<?>[] interceptors() default {};

    /**
     * @return boolean, false 为new一个新对象
     */
    boolean isSingleton() default false;

    /**
     * @return string
     */
    String description() default "";
}
