/*
 * Lets a holder expose, replace and report changes to its DyData.
 */
package com.cyvitia.common.dydata;

public interface DyDataAccessable <T extends DyData>{
    public T getDyData();
    public void setDyData(T dyData_);
    public void fireDataChanged(ValueChangedEvent e);
}
