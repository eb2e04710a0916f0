package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法路由路由的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RouteMethod {

    /**
     * name - (必须)方法的路由名称, 上层Class路由下的该路由的名称
     *
     * @return 方法路由的name
     */
    String name();

    /**
     * description - 方法描述
     *
     * @return 方法路由的描述
     */
    String description() default "";

    /**
     * invokeInterceptors - (可选)方法调用的拦截器
     *
     * @return 拦截器Class
     */
    Class<?>[] invokeInterceptors() default {};

}
