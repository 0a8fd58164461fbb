/*
 * Callback interface that is handed a selected JNLPFile to process.
 */
package com.cyvitia.common.client.utils;

/**
 * 响应JNLPFile文件的监听类的基本接口描述
 * 
 */
public interface JNLPFileListener {
   void processJNLPFile(JNLPFile selectedFile);
}
