package com.cyvitia.common.component;

/**
 * 顶部导航容器的标记接口：左侧导航通过它找到所属的顶部导航画面
 */
public interface TopNavigationer {
}
