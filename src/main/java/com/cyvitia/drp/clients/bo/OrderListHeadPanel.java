/*
 * Builds the XML query condition for an order list from the header's input components, and
 * preloads the combo-box data the header uses. prepareDataInBackground looks up several combo
 * beans, by product-manager number or by the login company's user ID, and adds each to the cache.
 * getQueryCondition creates a "root" document and gets or creates its query child through
 * getQueryElement. It copies each non-blank, non-"all"/blank selection value in as an attribute,
 * then adds the default company when no 单位名称 attribute was set. Subclasses can override
 * getDefaultCompanyID and getQueryElement to change the default company or where attributes go.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseMgr;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 单据列表头部HEAD，主要用来对Filter进行控制选择需要显示的数据
 */

public abstract class OrderListHeadPanel extends DyDataListHeadPanel {

	/**
	 * Name of the child element under "root" that holds every query attribute; getQueryElement
	 * reuses an existing child with this name before it creates one.
	 */
	private static final String QueryConditionElementName = "queryValue";

	private static final long serialVersionUID = 20090905L;

	protected OrderListHeadPanel(DyDataListContainer listContainer) {
		super(listContainer);

	}

	/**
	 * Runs in the background and warms the combo-box cache; each step finds the bean for a key and
	 * adds it to the cache, so the lists are already loaded when the header needs them.
	 */
	@Override
	protected void prepareDataInBackground() {
		// 把常用的select load到 cache里面
		ComboBoxBeanKey comboxBeanKey = ProductBaseMgr.THEINSTANCE
				.getComboBoxBeanKey(106);
		ComboboxBean bean = ComboboxBean.find(comboxBeanKey);
		bean.addToCache();

		comboxBeanKey = ProductBaseMgr.THEINSTANCE.getComboBoxBeanKey(110);
		bean = ComboboxBean.find(comboxBeanKey);
		bean.addToCache();

		comboxBeanKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX,
				SBTCtapi.getLoginCompanyUserID());
		bean = ComboboxBean.find(comboxBeanKey);
		bean.addToCache();

		comboxBeanKey = ProductBaseMgr.THEINSTANCE.getComboBoxBeanKey(107);
		bean = ComboboxBean.find(comboxBeanKey);
		bean.addToCache();

		comboxBeanKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX,
				SBTCtapi.getLoginCompanyUserID());
		bean = ComboboxBean.find(comboxBeanKey);
		bean.addToCache();

		comboxBeanKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.EMPLOYEE,
				SBTCtapi.getLoginCompanyUserID());
		bean = ComboboxBean.find(comboxBeanKey);
		bean.addToCache();

		// getSpprCombox is called before the SPPRCOMBOX bean is looked up under the login company
		// key; keep this order when editing.
		SBTCtapi.getSpprCombox();
		comboxBeanKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.SPPRCOMBOX,
				SBTCtapi.getLoginCompanyUserID());
		bean = ComboboxBean.find(comboxBeanKey);
		bean.addToCache();

	}

	/**
	 * 通过每个输入区对应的QueryValue（每个输入区主要对应名字和数据类型的理解） 得到一个Document,该Document用来做数据查询条件。
	 */
	@Override
	public org.jdom.Document getQueryCondition() {
		org.jdom.Element root = new org.jdom.Element("root");
		org.jdom.Document dom = new org.jdom.Document(root);

		org.jdom.Element destElement = getQueryElement(dom);
		ArrayList<ValueChangedComponent> allComponents = getValueChangeNotifierComponents();
		// Keys are component names, so if two components share a name the later one in the list
		// overwrites the earlier.
		HashMap<Object, Object> inputData = new HashMap<Object, Object>(allComponents.size());
		for (int i = 0; i < allComponents.size(); i++) {
			ValueChangedComponent component = allComponents.get(i);
			if (component.isValueBlank())
				continue;
			String attribute_name = component.getName();
			Object value = component.getValue();
			// isPut returning true means an "all" or blank selection: it is left out so the query
			// does not filter on that field.
			if (isPut(value)) {
				continue;
			}
			inputData.put(attribute_name, value);
		}
		GF.addAttributesToElement(inputData, destElement);

		// 未输入单位名称时，填入默认单位
		if (destElement.getAttribute("单位名称") == null) {
			String companyID = getDefaultCompanyID();
			destElement.addAttribute("单位名称", companyID);
		}

		return dom;
	}

	/**
	 * True only for an SBTSelectionItem whose key is blank (treated as SELECT_BLANK_KEY) or is the
	 * same object (==) as SELECT_ALL_KEY or SELECT_BLANK_KEY; any other value gives false.
	 */
	private boolean isPut(Object value) {
		boolean isPut = false;
		if (value instanceof SBTSelectionItem) {
			Object theValue_ = ((SBTSelectionItem) value).getKeyValue();
			if (GF.isBlank(theValue_))
				theValue_ = SBTSelectionItem.SELECT_BLANK_KEY;
			if (theValue_ == SBTSelectionItem.SELECT_ALL_KEY || theValue_ == SBTSelectionItem.SELECT_BLANK_KEY) {
				isPut = true;
			}
		}
		return isPut;
	}

	/**
	 * Login company user ID as text, e.g. 42 becomes "42".
	 */
	protected String getDefaultCompanyID() {
		return String.valueOf(SBTCtapi.getLoginCompanyUserID());
	}

	/**
	 * Called on a freshly built document from getQueryCondition, so there it always appends a new
	 * query element to root.
	 */
	protected Element getQueryElement(org.jdom.Document dom) {
		org.jdom.Element root = dom.getRootElement();

		org.jdom.Element destElement = root.getChild(QueryConditionElementName);

		if (destElement == null) {
			destElement = new org.jdom.Element(QueryConditionElementName);
			root.addContent(destElement);
		}
		return destElement;
	}

	protected OrderListHeadPanel(OrderListContainer listContainer) {
		super(listContainer);
	}
}
