/*
 * Contract for a named source that registers listeners and fires value-changed events.
 */
package com.cyvitia.common.dydata;

public interface ValueChangeNotifier {
    public void addValueChangedListener(ValueChangedListener l_);

    public void fireValueChangedEvent();

    public void setName(String name_);

    public String getName();
}
