package net.renrotor.apimgr.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口信息注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD})
public @interface JeeeApi {
    /**
     * 接口名称
     */
    String value() default "";

    /**
     * 创建人
     */
    String author() default "";

    /**
     * 说明
     */
    String note() default "";

    /**
     * 分组
     */
    String[] tags() default "";

    /**
     * 样例
     */
    String example() default "";

    /**
     * 是否必须
     */
    boolean required() default true;

    /**
     * 是否隐藏
     */
    boolean hidden() default false;
}
