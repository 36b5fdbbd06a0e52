package net.renrotor.apimgr.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口参数注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JeeeApiArg {
    /**
     * 参数名称
     */
    String name();

    /**
     * 说明
     */
    String note() default "";

    /**
     * 样例
     */
    String example() default "";

    /**
     * 是否必须
     */
    boolean required() default true;

    /**
     * 参数类型
     */
    String paramType() default "";
}
