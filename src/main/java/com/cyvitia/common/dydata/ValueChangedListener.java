package com.cyvitia.common.dydata;

import java.util.EventListener;

/**
 *
 * 属性发生变化监听器。
 *
 */
public interface ValueChangedListener extends EventListener {

    /**
     * @param event_
     *            属性发生变化事件
     */
    void processValueChangedEvent(ValueChangedEvent event_);
}
