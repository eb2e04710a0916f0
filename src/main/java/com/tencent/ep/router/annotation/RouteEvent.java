package com.tencent.ep.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件路由的方法的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RouteEvent {

    /**
     * name - (必须)方法的路由名称,Center下的该路由的名称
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
}
