package net.renrotor.jeee.core.common;

/**
 * 替身：jeee core 实体基类的最小替代，apimgr 只用它判断参数是否为实体
 */
public class BaseJeeeEntity {
}
