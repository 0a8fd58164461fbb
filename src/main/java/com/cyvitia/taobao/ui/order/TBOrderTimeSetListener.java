/*
 * Lets the user pick the order time setting from ORDER_TIME_CONDITION and save it. prepareAction
 * shows a single-choice dialog preselected with the stored value and keeps the pick in rtn. Only a
 * changed pick reaches the background step, which posts it, updates the local company element on
 * success and clears the TBOrder class cache.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;

public class TBOrderTimeSetListener extends AsynActionListener implements CSConstants{
	private String rtn;
	private final TBOrderContainer tbOrderContainer;
	public TBOrderTimeSetListener(TBOrderContainer tbOrderContainer_){
		tbOrderContainer = tbOrderContainer_;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		String order_time_set = SBTCtapi.getCompanyElementValue("TBORDER_TIME_SET");
		// Becomes 0 when nothing is stored and stays -1 when the stored value matches no option.
		// For example, a stored value equal to the third option preselects index 2.
		int index_ = -1;
		if(order_time_set != null){
			for(int i= 0; i< ORDER_TIME_CONDITION.length;i++){
				if(order_time_set.equals(ORDER_TIME_CONDITION[i])){
					index_ = i;
					break;
				}
			}
		}else
			index_ = 0;
		rtn = GF.showSingleSelectionDialog(tbOrderContainer, ORDER_TIME_CONDITION, "出库时间设置", null, index_);
		// A null result or a pick equal to the stored value returns false, so nothing is posted.
		if(rtn != null && !rtn.equals(order_time_set))
			return true;
		else
			return false;
	}

	@Override
	public void doActionInBackground(ActionEvent e) {
		orderTimeSet(rtn);
		// The cache is cleared after the post whatever the server answered.
		CacheableDataManager.destoryClassCache(TBOrder.class);
	}

	@Override
	public void doneBackgroundJob(ActionEvent e) {
		
	}
	private void orderTimeSet(String setType){
		HashMap<String,String> companyDomMap = new HashMap<String, String>();
		String value = "updateCompanyDom";
		companyDomMap.put("TBORDER_TIME_SET", rtn);  
		if(companyDomMap.size() > 0)
		{
			CSTObject obj=SbtHttpComm.getPostResult("18038&mode="+value+"&value=",companyDomMap);
			// Local company elements change only when the response message equals the success
			// text.
			if("更新成功".equals(obj.getMessage())){
				Iterator<String> keys=companyDomMap.keySet().iterator();
				while(keys.hasNext())
				{
					String key = keys.next();
					String value_ = companyDomMap.get(key);
					SBTCtapi.updateCompanyElementValue(key, value_);
				}
			}
		}
	}

}
