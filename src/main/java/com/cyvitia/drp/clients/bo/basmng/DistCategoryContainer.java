/*
 * Serves as the single page for managing branch organization categories of DyCustomerCategory
 * records, supplying CategoryContainer with its table, header panel, function group and new
 * records. On update it adds a url attribute, mapped back from the selected row's login system
 * text, and after a successful change it refreshes the cached category combobox.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.dydata.DyCustomerCategory;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.util.Hashtable;

import org.jdom.Document;
import org.jdom.Element;

public class DistCategoryContainer extends CategoryContainer<DyCustomerCategory> {
	
	private static DistCategoryContainer theInstance;
	
	private static final long serialVersionUID = 20070831L;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static DistCategoryContainer getTheInstance(){
		if(theInstance == null){
			theInstance = new DistCategoryContainer();
		}
		return theInstance;
	}
	
	protected DistCategoryContainer(){
		super("分支机构分类管理");
	}

	@Override
	protected DistCategoryListTable createSearchResultTable() {
		return DistCategoryListTable.getDistCategoryListTable(this);
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.CustomerManager;
	}
	
	@Override
	protected void afterChangeSuccess(){
		CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.DISTTYPECOMBOX);
	}

	@Override
	protected Document getUpdateDom(){
		DistCategoryListTable listTable = (DistCategoryListTable)getHistListTable();
		// Stops cell editing first, so a value still being typed is committed before the row is
		// read; with no selected row (-1) the method returns null.
		listTable.stopCellEditing();
			int row = listTable.getSelectedRow();
			Document rtn = null;
			if(row != -1){
				rtn = super.getUpdateDom();
				Element root = rtn.getRootElement();
				String url = listTable.getValueAtColumnModelIndex(row, listTable.getColumnIndexByModel("登陆系统")).toString();
				Hashtable<String, String> htmlUserConfig = SelectConfig.getHtmlUserConfig();
				// The table shows the config's value, so a reverse lookup recovers the key that is
				// stored as url.
				url = (String) SelectConfig.getKeyByValue(htmlUserConfig, url);
				root.addAttribute("url", url);
			}
			return rtn;
	}

	@Override
	public DistCategoryHeaderPanel makeDyDataEditingPage() {
		return new DistCategoryHeaderPanel(this);
	}

	@Override
	public String getActionName() {
		return "机构类别";  
	}

	@Override
	public DyCustomerCategory getNewDyData() {
		return new DyCustomerCategory();
	}

}
