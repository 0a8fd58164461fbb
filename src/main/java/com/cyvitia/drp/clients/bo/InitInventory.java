/*
 * Builds an opening-inventory check order and submits it. createOrderCheck creates a new
 * OrderCheck, fills its header row with defaults from the logged-in session and keeps it in the
 * order field. doPost then saves that same order, adopts the server-assigned key and posts it,
 * turning every outcome into a message string. createOrderCheck has to run before doPost, since
 * doPost reads the field it sets.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.UIAmountValue;
import com.cyvitia.common.dydata.UILongValue;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InitInventory {
    
	/**
	 * Set by createOrderCheck and read by doPost; each createOrderCheck call replaces it.
	 */
	private OrderCheck order;
	
	public OrderCheck createOrderCheck( ) {
    	order = OrderCheck.getNewCheckOrder();
    	fillOrderHeaderInfo( order );
        return order;
    }
    
    private void fillOrderHeaderInfo( OrderCheck order ) {
        // Cells are written by a running index, so their positions must match the OrderCheck row
        // layout, and adding or removing one set shifts every later column; 26 cells are filled,
        // indexes 0 through 25.
        DyDataInfo dataInfo_ = order.getRowDataVector();
        int index = 0;
        // A locally generated key. The user-number cell keeps this key's text, while doPost
        // replaces the key itself with the server's ID once the save succeeds.
        OrderKey orderKey = new OrderKey( Key.getNextKey());
        dataInfo_.set( index++, new ColortableData( orderKey ) );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, new ColortableData( new DyDataUserNo( orderKey.toString() ) ) );
        dataInfo_.set( index++, new ColortableData( null ) );
        
        Date date = Calendar.getInstance().getTime();
        int loginCompanyUserId = SBTCtapi.getLoginCompanyUserID();
        String loginCompanyUserName = SBTCtapi.getLoginCompanyName();
        SBTSelectionItem loginCompanyUserItem = new SBTSelectionItem( loginCompanyUserId, loginCompanyUserName );
        // The same login-company item fills both this cell and the one after the date.
        dataInfo_.set( index++, new ColortableData( loginCompanyUserItem ));
        dataInfo_.set( index++, new ColortableData( new UILongValue( date.getTime() ) ));
        dataInfo_.set( index++, new ColortableData( loginCompanyUserItem ));
        // The default warehouse item uses Integer.MAX_VALUE as its ID, paired with the fixed
        // warehouse label.
        int defalutWareHouseID = Integer.MAX_VALUE;
        String wareHouse      = "正品库";
        SBTSelectionItem wareHouseItem = new SBTSelectionItem( defalutWareHouseID, wareHouse );
        dataInfo_.set( index++, new ColortableData( wareHouseItem ) );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, null );
        
        int tloginuserid=SBTCtapi.getLoginUserID();
        // The operator cell takes the login user's ID and the name found for that ID.
        DyUsers loginuser = DyUsers.find( new DyUsersKey( tloginuserid ));
        SBTSelectionItem operator = new SBTSelectionItem(  tloginuserid, loginuser.getName()  );
        dataInfo_.set( index++, new ColortableData( operator ) );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, new ColortableData( new UIAmountValue( 1.0f ) ));
        dataInfo_.set( index++, new ColortableData( new UIAmountValue( 45.0f ) ));
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, new ColortableData( new UIAmountValue( 0.0f ) ));
        dataInfo_.set( index++, new ColortableData( new UIAmountValue( 0.0f ) ));
        
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, null );
        dataInfo_.set( index++, new ColortableData( new UIStringValue( "期初库存" ) ) );
        dataInfo_.set( index++, new ColortableData( null ) );
    }
    
    /**
     * 
     * @return String 
     *         库存初始化单提交后服务器返回的状态信息，或提交失败的提示信息。
     */
    public String doPost(){
    	String msgReturnedFromServer=null;
    	
    	// Saving comes first because posting works on order IDs, and only the saved result
    	// supplies one.
    	DTObject dt = this.order.saveWrapper( null );
    	String errMsg = "期初库存设置失败，请联系客服人员。";
    	// A non-null result that is not a DTErrorObject counts as a successful save.
    	if( dt!=null && !(dt instanceof DTErrorObject) ) {
    		this.order.setKey( new OrderKey( dt.getID() ) );
    		ArrayList<String> orderIDs = new ArrayList<String>();
    		orderIDs.add( dt.getID() );
    		// Posts a one-element list holding only this order's ID.
    		CSTObject obj_=OrderCheck.post( orderIDs, false );
    		
    		// A post that returns no object falls back to the generic failure text.
    		if ( obj_.getReturnObject()!=null ) {
    			msgReturnedFromServer=	obj_.getReturnObject().toString();
			} else {
				msgReturnedFromServer= errMsg;
			}	
		} else {
			// If the save returned nothing, the default message stays; an error object supplies
			// its own message instead.
			if( dt!=null ) {
				errMsg=dt.getMessage();
			}
			
			msgReturnedFromServer=errMsg;
		}	
		   	
    	return msgReturnedFromServer;
    }
    

}
