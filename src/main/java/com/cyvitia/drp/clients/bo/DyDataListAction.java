/*
 * Runs a list query as an asynchronous action. It first shows a loading prompt on the container's
 * detail table, then posts the head panel's query document to the container's search action in the
 * background. When the background job is done, it fills the table with the returned rows or shows
 * a no-records message. The obj field carries the server reply from the background step to the
 * completion step.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.FixedValueData;

import java.awt.event.ActionEvent;
import java.io.Serializable;

import org.jdom.Document;

/**
 * 列表查询的后台处理类
 *
 */
public class DyDataListAction extends AsynActionListener {

	private CSTObject obj;
	private final DyDataListContainer container;
	
	public DyDataListAction(DyDataListContainer container) {
		this.container = container;
	}
	
	@Override
	public void doActionInBackground(ActionEvent e) {
		doOrderQueryInBackground();
	}

	@Override
	public void doneBackgroundJob(ActionEvent e) {
		// With no reply from the post, the table is not touched.
		if (obj == null) {
			return;
		}
		showDataList(obj);
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		JTableObject table = container.getDetailPanel().getJTableObject();
		table.showLoadingPrompt();
		return true;
	}
	
	/**
	 * 以查询面板的查询条件向服务器提交查询.
	 */
	private void doOrderQueryInBackground() {
		String actionStr = container.getSearchActionString();
		Document dom = container.getHeadPanel().getQueryCondition();
		obj = SbtHttpComm.getPostResult(actionStr, dom);
	}

	/**
	 * 将返回的结果显示在列表上
	 */
	private void showDataList(CSTObject obj) {
		// With no return object, the table is left as it is.
		if (obj.getReturnObject() == null) {
			return;
		}
		DefaultTableDataVector vec = (DefaultTableDataVector)obj.getReturnObject();
		
		boolean hasData = true;
		if (vec == null || vec.size() == 0) {
			hasData = false;
		} else if (vec.size() == 1) {
			SBTVector<Serializable> fristRow = vec.get(0);
			Object firstValue = fristRow.get(0);
			if (firstValue instanceof FixedValueData) {
				hasData = false;
			}
		}
		
		JTableObject table = container.getDetailPanel().getJTableObject();
		if (!hasData) {
			table.modifyTable(null, "没有查到满足条件的记录");
		} else {
			table.setDataVector(vec);
			// Called with false after the new data vector has been set.
			table.populateTable(false);
		}
	}

}
