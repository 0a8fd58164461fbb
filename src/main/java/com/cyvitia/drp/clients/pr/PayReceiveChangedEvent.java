/*
 * Value-changed event raised from an OrderReceivable source. It carries a toSetHeadData flag that
 * starts false and can be set and read by whoever creates or handles the event.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.DyDataValueChangedEvent;

/**
 * 应收应付改变的事件
 * 
 */
public class PayReceiveChangedEvent extends DyDataValueChangedEvent{

    private boolean toSetHeadData;
    
    private static final long serialVersionUID = 20081015L;
    
    public PayReceiveChangedEvent(OrderReceivable source_) {
        super(source_);
    }
    
    public void setToSetHeadData(boolean b){
        toSetHeadData = b;
    }
    public boolean getToSetHeadData(){
        return toSetHeadData;
    }
}
