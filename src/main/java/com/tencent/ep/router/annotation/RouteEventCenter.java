package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件路由注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RouteEventCenter {

    /**
     * name - (必须)注册Center的名称
     *
     * @return 路由的名称
     */
    String name();

    /**
     * group - (可选)Center的分组
     *
     * @return 路由分组
     */
    String group() default "";

    /**
     * interceptors - (可选)Center的对应的拦截器
     *
     * @return 拦截器Class
     */
    Class<?>[] interceptors() default {};

    /**
     * description - (可选) Center的描述
     *
     * @return Center描述
     */
    String description() default "";
}
