package com.cyvitia.common.client.utils;

//此界面只是起到界定控件类型的作用
public interface ControlComponent {

}
