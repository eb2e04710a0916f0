package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面路由注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RoutePage {

    /**
     * name - (可选)页面的名称
     *
     * @return 页面的名称
     */
    String name() default "";

    /**
     * path - (必须) 路由的PagePath
     *
     * @return 路由的Path
     */
    String path();

    /**
     * group - (可选)页面的分组
     *
     * @return group
     */
    String group() default "";

    /**
     * interceptor - (可选)页面的对应的拦截器
     *
     * @return 拦截器Class
     */
    Class<?>[] interceptors() default {};

    /**
     * description - (可选) 页面的描述
     *
     * @return 页面描述
     */
    String description() default "";
}
