package net.renrotor.jeee.core.util;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.springframework.core.annotation.AnnotationUtils;

/**
 * 替身：jeee core 反射工具的最小替代，只含 apimgr 调用的成员
 */
public class Reflections {

    //注解的属性（含默认值）按名称转为Map
    public static Map<String, Object> annotationToMap(Annotation annotation) {
        return AnnotationUtils.getAnnotationAttributes(annotation);
    }
}
