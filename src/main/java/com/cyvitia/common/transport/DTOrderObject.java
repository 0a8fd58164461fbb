/*
 * Pairs a DTOrderHead XML head with a list of item objects for transport; both are set after
 * construction and stay null until then.
 */
package com.cyvitia.common.transport;

import java.util.List;

import org.jdom.Element;

public class DTOrderObject extends com.cyvitia.common.transport.DTObject{
    private DTOrderHead orderHead;
    private List<? extends DTItemObject> allItems;

    public DTOrderObject(com.cyvitia.common.transport.DTObject.SyncTimeStamper syncTime_) {
        super(syncTime_);
    }

    @Override
    public String getID() {
        // Always returns null, so this object exposes no identifier through getID.
        return null;
    }

    public List<? extends DTItemObject> getAllItems() {
        return allItems;
    }

    public void setAllItems(List<? extends DTItemObject> allItems) {
        this.allItems = allItems;
    }

    public DTOrderHead getOrderHead() {
        return orderHead;
    }

    public void setOrderHead(DTOrderHead orderHead) {
        this.orderHead = orderHead;
    }

    /**
     * Returns the text form of the head element's attribute list, or a short message naming the
     * first link in the chain that is null.
     */
    @Override
    public String toString(){
        DTOrderHead dtOrderHead_ = this.getOrderHead();
        String rtn_;
        if(dtOrderHead_!=null){
            // getOrderElement creates and attaches an empty head element when none exists yet, so
            // calling toString can add content to the head document.
            Element ele_ = dtOrderHead_.getOrderElement();
            if(ele_!=null){
                List<?> list_ = ele_.getAttributes();
                if(list_!=null){
                    rtn_ = list_.toString();
                }else{
                    rtn_ = "List is null";
                }
            }else{
                rtn_ = "Element is null";
            }
        }else{
            rtn_ = "DTOrderHead is null";
        }
        return rtn_;
    }

    private static final long serialVersionUID = 20100224L;
}
