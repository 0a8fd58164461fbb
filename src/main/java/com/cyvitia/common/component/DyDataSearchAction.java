/*
 * Runs a search for the condition panel it is bound to and feeds the shared search flow in
 * SearchAction. It sends the panel's search string, plus the panel's condition document when there
 * is one, through a HttpComm that shows no prompts. It copies the header values of each response
 * into a map that checkHeaderInfo reads. It reports a condition error by reading the ERR_FOUND
 * attribute that the panel writes on the document root.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SearchAction;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSTObject;

import java.io.Serializable;
import java.util.HashMap;

import org.jdom.Document;

/**
 * <p>
 * Title: com.cyvitia.common.component.DyDataSearchConditionalPanel对应的监听器
 * </p>
 * 
 * <p>
 * Description:负责处理与DyDataSearchConditionalPanel有关的事件
 * </p>
 * 
 */
public class DyDataSearchAction<T extends DyData> extends SearchAction<T> {
	public DyDataSearchAction(String search_name,
			DyDataSearchConditionalPanel<T> conditionPanel) {
		// The action name joins the given name and the panel name with a dot, for example
		// "DyDataSearchAction" and "Goods" give "DyDataSearchAction.Goods".
		super(search_name + "." + conditionPanel.getName());
		this.conditionPanel = conditionPanel;
	}

	/* 受保护的方法部分 */
	/**
	 * 创建不显示提示的HttpComm
	 * 
	 * @return HttpComm
	 */
	@Override
	protected HttpComm makeHttpComm() {
		return SbtHttpComm.getNewSilentSbtHttpComm();
	}

	/**
	 * 根据不同的是否有查询条件的DOM，实例化CSTObject，返回含有执行查询结果信息的SBTVector
	 * 
	 * @param httpComm
	 *            HttpComm
	 * @return SBTVector
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected SBTVector<Serializable> getResultData(HttpComm httpComm) {
		CSTObject resultObj = null;
		Document conditionDom = conditionPanel.getConditionDom();
		String searchStr = conditionPanel.getSearchStr();
		// The overload without a document is used only when the panel returns no condition
		// document.
		if (conditionDom == null) {
			resultObj = (CSTObject) httpComm.getResult(searchStr);
		} else {
			resultObj = (CSTObject) httpComm.getResult(searchStr, conditionDom);
		}
		SBTVector<Serializable> result = (SBTVector<Serializable>) resultObj
				.getReturnObject();
		// Headers accumulate across searches: putAll overwrites keys that the new response
		// repeats, but keys it lacks keep their earlier values.
		headerInfos.putAll(resultObj.getHeadInfos());
		return result;
	}

	/**
	 * 如有查询条件错误返回带错误说明文字的字符串，否则返回null
	 * 
	 * @return String
	 */
	@Override
	protected String validateCondition() {
		// Builds a fresh condition document, which also resets the result table's starting row
		// number, and returns null when no component reported an error.
		Document rtn = conditionPanel.getConditionDom();
		String err = rtn.getRootElement().getAttributeValue(
				DyDataSearchConditionalPanel.ERR_FOUND);
		return err;
	}

	/**
	 * 获取用来显示查询结果的HistListTable
	 * 
	 * @return HistListTable
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected HistListTable<T> getResultTable() {
		// Caches the panel's info panel in jxcInfoPanel before taking its table.
		jxcInfoPanel = conditionPanel.getSearchInfoPanel();
		return (HistListTable<T>) jxcInfoPanel.getHistListTable();
	}

	/**
	 * 返回查询结果Header中的某一项
	 * 
	 * @param name
	 * @return
	 */
	public String checkHeaderInfo(String name) {
		// Returns null for a name absent from every response received so far.
		return headerInfos.get(name);
	}

	private HashMap<String, String> headerInfos = new HashMap<String, String>();
	private JXCSearchInfoPanel<T> jxcInfoPanel;
	private DyDataSearchConditionalPanel<T> conditionPanel;
	private static final long serialVersionUID = 20090905L;
}
