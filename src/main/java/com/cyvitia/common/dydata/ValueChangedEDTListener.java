/*
 * Subtype of the value-changed listener that redeclares the same callback unchanged.
 */
package com.cyvitia.common.dydata;

public interface ValueChangedEDTListener extends ValueChangedListener {
    /**
     * @param event
     */
    @Override
    void processValueChangedEvent(ValueChangedEvent event);
}
