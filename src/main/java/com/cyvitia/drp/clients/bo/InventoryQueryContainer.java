/*
 * Single shared inventory query page that stacks a header panel, 180 pixels high, above a detail
 * panel holding the result table. init creates both panels, which initComponents then places, so
 * init must run first. F1 clicks the header's submit button, and export writes the detail table to
 * Excel. A static helper merges XML item elements that share productID, color and size, summing
 * their qty.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JDesktopPane;

import org.jdom.Element;

public class InventoryQueryContainer extends JXCVPane implements SplitableToolBarContainer {
	public static final int HEAD_HEIGHT = 180;

	protected InventoryQueryContainer() {
		init();
	}

	/**
	 * Created lazily on the first call; every later call returns that same instance.
	 */
	public static InventoryQueryContainer getTheInstance() {
		if (theOnlyInstance == null) {
			theOnlyInstance = new InventoryQueryContainer();
		}
		return theOnlyInstance;
	}

	public ImageToolBarPanel getToolBarPanel() {
		return null;
	}

	public void setToolBarProperty() {

	}

	public String getName() {
		return "库存查询";
	}

	protected void initComponents() {
		// A zero divider size leaves the header fixed at HEAD_HEIGHT.
		setDividerSize(0);
		setTopComponent(theInventoryQueryHeaderPanel);
		setBottomComponent(theInventoryQueryDetailPanel);
		setDividerLocation(getDefaultDividerLocation());
	}

	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);

		return rtn;
	}

	protected int getCompanyID() {
		return SBTCtapi.getLoginCompanyUserID();
	}

	// 按货号、颜色和尺码合并元素，并汇总数量
	public static Hashtable<String, Element> unionSameColorAndSize(List itemsWithout2DTab) {
		Hashtable<String, ArrayList<Element>> ht = new Hashtable<String, ArrayList<Element>>();
		for (int i = 0; i < itemsWithout2DTab.size(); i++) {
			Element ePrimitive = (Element) itemsWithout2DTab.get(i);
			String prdID = ePrimitive.getAttributeValue("productID");
			String clr = ePrimitive.getAttributeValue("color");
			String size = ePrimitive.getAttributeValue("size");
			// For productID "P1", color "Red" and size "M", the key is "P1_Red_M"; a missing
			// attribute appears in the key as "null".
			String key = prdID + "_" + clr + "_" + size;
			ArrayList<Element> value = null;
			if (!ht.containsKey(key)) {
				value = new ArrayList<Element>();
				value.add(ePrimitive);
				ht.put(key, value);
			} else {
				value = ht.get(key);
				value.add(ePrimitive);
			}
		}
		// 设置Hashtable<String,Element>
		Hashtable<String, Element> prodElement = new Hashtable<String, Element>();
		Enumeration<String> e = ht.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			ArrayList<Element> value = ht.get(key);
			// Only the first element of each group is kept and changed in place: its qty is
			// removed and totalQty added, for example qty "2" and "3" give totalQty "5"; the other
			// elements stay untouched.
			Element eMajor = value.get(0);
			int totalQty = 0;
			for (int i = 0; i < value.size(); i++) {
				Element ePrimitive = value.get(i);
				String qty = ePrimitive.getAttributeValue("qty");
				// A missing or non-numeric qty makes parseFloat throw, which aborts the whole
				// merge.
				totalQty += Float.parseFloat(qty);
			}
			eMajor.removeAttribute("qty");
			eMajor.addAttribute("totalQty", String.valueOf(totalQty));
			prodElement.put(key, eMajor);
		}
		// The result is keyed like the groups, and Hashtable enumeration does not follow input
		// order.
		return prodElement;
	}

	public InventoryQueryHeaderPanel theInventoryQueryHeaderPanel = null;
	public InventoryQueryDetailPanel theInventoryQueryDetailPanel = null;

	private void init() {
		theInventoryQueryHeaderPanel = new InventoryQueryHeaderPanel(this);
		theInventoryQueryDetailPanel = new InventoryQueryDetailPanel(0, 0);
		// An empty data vector gives the table a model before any query has run.
		DefaultTableDataVector dtv = new DefaultTableDataVector();
		theInventoryQueryDetailPanel.getJTableObject().setDataVector(dtv);
	}

	public void doSplitAction(int action_) {

	} // end doSplitAction()

	public void executeShortcutCommand(KeyEvent ke) {
		// Only F1 is handled; other keys do nothing.
		if (ke.getKeyCode() == KeyEvent.VK_F1) {
			theInventoryQueryHeaderPanel.getBtnSubmit().doClick();
		}

	}

	public String getActionName() {
		return "库存查询";
	}

	public void showContainer() {

	}

	private static final long serialVersionUID = 20070123;

	private static InventoryQueryContainer theOnlyInstance = null;

	public Component getDefaultBottomComponent() {
		return theInventoryQueryDetailPanel;
	}

	public int getDefaultDividerLocation() {
		return HEAD_HEIGHT;
	}

	public Component getDefaultTopComponent() {
		return theInventoryQueryHeaderPanel;
	}

	public boolean canShow() {
		// Whether the page can show depends on the login's permission for
		// FunctionGroup.InventorySearch with argument 0.
		return SBTCtapi.getFuncPermission(FunctionGroup.InventorySearch, 0);
	}

	/**
	 * 导出Excel
	 */
	public void export() {
		JTableObject theViewTable = theInventoryQueryDetailPanel.getJTableObject();
		// The data vector is reordered before the file name and top title are set and the export
		// runs.
		theViewTable.sortDataVectorToMatchModelIndex();
		theViewTable.setExcelFileName("库存查询导出表");
		theViewTable.setExcelTopTitle("库存查询导出表");
		theViewTable.exportDataToExcel();
	}

}
