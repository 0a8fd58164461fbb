package com.cyvitia.jfxcomponents;

/**
 * @desc 要支持添加菜单的Fx控件需要该类
 */
public interface FxMenuControl {

}
