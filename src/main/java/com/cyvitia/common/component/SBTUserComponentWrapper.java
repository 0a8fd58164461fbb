/*
 * Lets code reach the component inside a wrapping container.
 */
package com.cyvitia.common.component;

import javax.swing.JComponent;

/**
 * 包装用户构件的容器（如滚动窗格），可取得被包装的构件
 */
public interface SBTUserComponentWrapper {

	public JComponent getUserComponent();
}
