package net.renrotor.apimgr.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口响应结果注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JeeeApiArgs6 {
    /**
     * 参数名称
     */
    String name() default "";

    /**
     * 说明
     */
    String note() default "";

    /**
     * 是否必须
     */
    boolean required() default false;
}
