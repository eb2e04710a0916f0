package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retained at run time for reflective lookup. path is the only required member; interceptors and
 * invokeInterceptors default to empty arrays, and isSingleton false means a new object per lookup.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RouteClass {

    /**
     * Router name
     *
     * @return router name
     */
    String name() default "";

    /**
     * Router Path
     *
     * @return router path
     */
    String path();

    /**
     * Router group
     *
     * @return router group name
     */
    String group() default "";

    /**
     * Router interceptors
     *
     * @return Interceptor Class
     */
    Class<?>[] interceptors() default {};

    /**
     * Invoke interceptors
     *
     * @return Interceptor Class
     */
    Class<?>[] invokeInterceptors() default {};


    /**
     * Router description
     *
     * @return description
     */
    String description() default "";

    /**
     * @return boolean, false 为new一个新对象
     */
    boolean isSingleton() default false;

}
