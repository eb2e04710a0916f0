package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由注解
 */
@Deprecated
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Route {

    /**
     * Path of router
     *
     * @return path
     */
    String path();

    /**
     * Group name of router
     *
     * @return string
     */
    String group() default "";


    /**
     * Name of router
     *
     * @return string
     */
    String name() default "";


    /**
     * Extra flags of routing page
     *
     * @return int
     */
    int extras() default Integer.MIN_VALUE;

    /**
     * Page priority
     *
     * @return int
     */
    int priority() default -1;

    /**
     * Page description
     *
     * @return string
     */
    String description() default "";
}
