package com.cyvitia.constants;

/**
 * 系统静态变量底层表
 */
public class Client_Fashion_Constants_ReadMe {
}
