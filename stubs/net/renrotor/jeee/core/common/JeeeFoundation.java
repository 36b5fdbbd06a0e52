package net.renrotor.jeee.core.common;

import org.apache.commons.lang3.StringUtils;

/**
 * 替身：jeee core 基础类的最小替代，只含 apimgr 调用的成员
 */
public class JeeeFoundation {

    //字符串是否为空
    public boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
