/*
 * Lets a user manage which products belong to one product promotion type. A single shared frame
 * sends the filter fields and the current type id to the server, then fills a checkbox table with
 * the products it returns. The status combo chooses between products not yet in the type and
 * products already in it, and that choice enables either Add or Delete. setProductPromotionTypeID
 * must be given a non-negative id before show will display the frame. Add and Delete post the ids
 * of the ticked rows, and on the matching success message they drop those rows from the table.
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;

@SuppressWarnings("serial")
public class ProductPromotionTypeMembersWindow extends SBTFrame implements
		ItemListener {
	private AsynActionListener searchActionListener;
	private AsynActionListener selectAllActionListener;
	private AsynActionListener addActionListener;
	private AsynActionListener deselectActionListener;
	private AsynActionListener deleteActionListener;

	/**
	 * -1 means no type has been chosen yet. show refuses to open the frame while the value is
	 * negative, and every server request puts this value into its query string.
	 */
	private int productPromotionType_id = -1;

	// top
	private TextInputLine txtProdNo;
	private TextInputLine txtProdName;
	private CacheDataCombobox cbProductType;
	private SBTComboBox cbStatus;

	private SBTButton btnSearch;
	private SBTButton btnSelectAll;
	private SBTButton btnDeselect;
	private SBTButton btnAdd;
	private SBTButton btnDelete;

	// center
	private ProductPromotionTypeMembersTable listTable;

	/**
	 * Created eagerly when the class loads, so the constructor and init run once and every caller
	 * shares the same widgets and table state.
	 */
	private static ProductPromotionTypeMembersWindow theInstance = new ProductPromotionTypeMembersWindow();
	private static final long serialVersionUID = 20090717L;

	public static ProductPromotionTypeMembersWindow getTheInstance() {
		return theInstance;
	}

	private ProductPromotionTypeMembersWindow() {
		this.setSize(700, 350);
		init();
	}

	/**
	 * Every button must be built and given its listener before layoutComponents runs, because
	 * setButtonStatus reads btnAdd and btnDelete. The combo keys "false" (not added) and "true"
	 * (added) are sent unchanged as the search's status attribute.
	 */
	private void init() {
		txtProdNo = new TextInputLine(10);
		txtProdName = new TextInputLine(10);
		cbProductType = SelectConfig.getProductCategoryCombox();
		cbProductType.setSelectAll("");
		cbStatus = new SBTComboBox();
		cbStatus.InsertItemAt("false", "未添加");
		cbStatus.InsertItemAt("true", "已添加");
		cbStatus.addItemListener(this);

		btnSearch = new SBTButton("查询");
		btnSearch.addActionListener(getSearchActionListener());
		btnSelectAll = new SBTButton("全选");
		btnSelectAll.addActionListener(getSelectAllActionListener());
		btnDeselect = new SBTButton("反选");
		btnDeselect.addActionListener(getDeselectActionListener());
		btnAdd = new SBTButton("添加");
		btnAdd.addActionListener(getAddActionListener());
		btnDelete = new SBTButton("删除");
		btnDelete.addActionListener(getDeleteActionListener());

		layoutComponents();
	}

	/**
	 * Setting the same id again keeps the current rows. A different id clears the table so rows
	 * from the previous type cannot be added to or deleted from the new one. listTable is
	 * null-checked because it is only created lazily during layout.
	 */
	public void setProductPromotionTypeID(int type) {
		if (productPromotionType_id == type)
			return;

		productPromotionType_id = type;
		if (listTable != null)
			listTable.clearTable();
	}

	public void show() {
		if (productPromotionType_id < 0)
			return;

		super.show();

	}

	private void layoutComponents() {
		this.setLayout(new BorderLayout());
		this.add(getTopPanel(), BorderLayout.NORTH);
		this.add(getCenterPane(), BorderLayout.CENTER);
		this.add(getBottomPanel(), BorderLayout.SOUTH);
		setButtonStatus();
	}

	private SBTClientPanel getBottomPanel() {
		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.add(btnSelectAll);
		bottomPanel.add(btnDeselect);
		bottomPanel.add(btnAdd);
		bottomPanel.add(btnDelete);
		return bottomPanel;
	}

	private SBTScrollPane getCenterPane() {
		SBTScrollPane centerPanel = new SBTScrollPane();
		centerPanel.setBackground(new Color(255, 255, 255));
		centerPanel.setViewportView(getListTable());
		centerPanel.getViewport().setOpaque(true);
		centerPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		return centerPanel;
	}

	/**
	 * Lazily created, so every method that uses listTable after construction sees the same
	 * instance that sits in the scroll pane.
	 */
	private ProductPromotionTypeMembersTable getListTable() {
		if (listTable == null)
			listTable = new ProductPromotionTypeMembersTable();
		return listTable;
	}

	private SBTClientPanel getTopPanel() {
		SBTClientPanel topPanel = new SBTClientPanel();
		SBTClientPanel conditionPanel = new SBTClientPanel();
		conditionPanel.add(new SBTPrompt("产品货号："));
		conditionPanel.add(txtProdNo);
		conditionPanel.add(new SBTPrompt("产品名称："));
		conditionPanel.add(txtProdName);
		conditionPanel.add(new SBTPrompt("产品类别："));
		conditionPanel.add(cbProductType);
		conditionPanel.add(new SBTPrompt("状态："));
		conditionPanel.add(cbStatus);

		SBTClientPanel buttonPanel = new SBTClientPanel();
		buttonPanel.add(btnSearch);

		topPanel.setLayout(new BorderLayout());
		topPanel.add(conditionPanel, BorderLayout.NORTH);
		topPanel.add(buttonPanel, BorderLayout.CENTER);

		return topPanel;
	}

	/**
	 * Returns null when the table has no rows, and an empty list when rows exist but none is
	 * ticked, so callers must check both. The tick is read by view column index and the product id
	 * by model column index. Example: ticks T, F, T on rows 0 to 2 give the keys of rows 0 and 2.
	 */
	private ArrayList<Integer> getSelectdProducts() {
		int rowcount = listTable.getRowCount();
		if (rowcount == 0)
			return null;

		ArrayList<Integer> rtn = new ArrayList<Integer>();
		int selectIndex = listTable
				.getColumnIndex(ProductPromotionTypeMembersTable.PRODUCT_SELECT);
		int keyIndex = listTable.getKeyColumnIndex();
		for (int i = 0; i < rowcount; i++) {
			Boolean value = (Boolean) listTable.getValueAt(i, selectIndex);
			if (value)
				rtn.add((Integer) listTable
						.getValueAtColumnModelIndex(i, keyIndex));
		}
		return rtn;
	}

	/**
	 * Walks from the last row to the first so that removing row i does not shift rows still to be
	 * visited. If rows 1 and 2 are ticked, row 2 goes and then row 1; walking forward would skip
	 * the row that moved up into index 1.
	 */
	private void deleteSeletedRows() {
		int rowcount = listTable.getRowCount();
		int selectIndex = listTable
				.getColumnIndex(ProductPromotionTypeMembersTable.PRODUCT_SELECT);
		for (int i = rowcount - 1; i >= 0; i--) {
			Boolean value = (Boolean) listTable.getValueAt(i, selectIndex);
			if (value)
				listTable.removeRow(i);
		}
	}

	/**
	 * Switching a combo fires a DESELECTED event and then a SELECTED event, so ignoring the first
	 * makes the body run once per change. The table is cleared because its rows belong to the
	 * other status and would not match the newly enabled button.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.DESELECTED)
			return;

		if (e.getSource() == cbStatus) {
			setButtonStatus();
			listTable.clearTable();
		}
	}

	/**
	 * Any key other than "true", including no selection, is treated as "not added", which enables
	 * Add and disables Delete.
	 */
	private void setButtonStatus() {
		String key = (String) cbStatus.getSelectedItemKey();
		if ("true".equals(key)) {
			// 已添加
			btnAdd.setEnabled(false);
			btnDelete.setEnabled(true);
		} else {
			// 未添加
			btnAdd.setEnabled(true);
			btnDelete.setEnabled(false);
		}
	}

	// event handler
	protected AsynActionListener getSearchActionListener() {
		if (searchActionListener == null)
			searchActionListener = new AsynActionListener() {
				private CSTObject cstObject;

				public boolean prepareAction(ActionEvent e) {
					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					// Filter values are trimmed before they are sent. The category key goes
					// through GF.encodeToStr, so the "all" entry set by setSelectAll("") is sent
					// in the same encoded form.
					Element root = new Element("root");
					Document dom = new Document(root);
					root.addAttribute("productNo", txtProdNo.getText().trim());
					root.addAttribute("productName", txtProdName.getText()
							.trim());
					root.addAttribute("ttyp_id", GF.encodeToStr(cbProductType
							.getSelectedItemKey()));
					root.addAttribute("status", (String) cbStatus
							.getSelectedItemKey());

					cstObject = SbtHttpComm.getPostResult(
							"18067&mode=searchProducts&type_id="
									+ productPromotionType_id, dom);
				}

				// Replaces the table contents with the server's result vector. It runs after the
				// background request has stored cstObject.
				public void doneBackgroundJob(ActionEvent e) {
					TableDataVector<?> dataVector = (TableDataVector<?>) cstObject
							.getReturnObject();
					listTable.modifyTable(dataVector);
				}
			};
		return searchActionListener;
	}

	protected AsynActionListener getSelectAllActionListener() {
		if (selectAllActionListener == null)
			selectAllActionListener = new AsynActionListener() {
				// Ticks every row directly and returns false, the same value returned after a
				// failed check, so no background step is requested.
				public boolean prepareAction(ActionEvent e) {
					int rowcount = listTable.getRowCount();
					int selectIndex = listTable
							.getColumnIndex(ProductPromotionTypeMembersTable.PRODUCT_SELECT);
					for (int i = 0; i < rowcount; i++)
						listTable.setValueAt(true, i, selectIndex);
					return false;
				}

			};
		return selectAllActionListener;
	}

	protected AsynActionListener getAddActionListener() {
		if (addActionListener == null)
			addActionListener = new AsynActionListener() {
				private CSTObject cstObject;
				private ArrayList<Integer> products;

				public boolean prepareAction(ActionEvent e) {
					products = getSelectdProducts();
					// The check covers both results of getSelectdProducts: null for an empty table
					// and an empty list when nothing is ticked.
					if (products == null || products.isEmpty()) {
						FunctionWindow.displayWarningMesg("请选择要添加的产品！",
								theInstance);
						return false;
					}
					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					cstObject = SbtHttpComm
							.getPostResult(
									"18067&mode=addProducts&type_id="
											+ productPromotionType_id,
									products);
				}

				// The ticked rows are removed only on the exact success text. They now belong to
				// the type, so they no longer fit the "not added" list. Any other message is shown
				// and the rows stay.
				public void doneBackgroundJob(ActionEvent e) {
					String mesg = cstObject.getMessage();
					if ("添加成功".equals(mesg)) {
						FunctionWindow.displayInfoMesg(mesg, theInstance);
						deleteSeletedRows();
					} else
						FunctionWindow.displayInfoMesg(mesg, theInstance);
				}
			};
		return addActionListener;
	}

	protected AsynActionListener getDeleteActionListener() {
		if (deleteActionListener == null)
			deleteActionListener = new AsynActionListener() {
				private CSTObject cstObject;
				private ArrayList<Integer> products;

				public boolean prepareAction(ActionEvent e) {
					products = getSelectdProducts();
					if (products == null || products.isEmpty()) {
						FunctionWindow.displayWarningMesg("请选择要删除的产品！",
								theInstance);
						return false;
					}

					// Only YES_OPTION (0) continues. Choosing No or closing the dialog cancels
					// without sending a request.
					if (JOptionPane.showConfirmDialog(theInstance, "确定要将选择的产品从该类别中删除吗?",
							"提示", JOptionPane.YES_NO_OPTION) != 0)
						return false;

					return true;
				}

				public void doActionInBackground(ActionEvent e) {
					cstObject = SbtHttpComm
							.getPostResult(
									"18067&mode=deleteProducts&type_id="
											+ productPromotionType_id,
									products);
				}

				// Mirrors the add handler: on the exact success text the removed products leave
				// the "added" list shown in the table.
				public void doneBackgroundJob(ActionEvent e) {
					String mesg = cstObject.getMessage();
					if ("删除成功".equals(mesg)) {
						FunctionWindow.displayInfoMesg(mesg, theInstance);
						deleteSeletedRows();
					} else
						FunctionWindow.displayInfoMesg(mesg, theInstance);
				}
			};
		return deleteActionListener;
	}

	protected AsynActionListener getDeselectActionListener() {
		if (deselectActionListener == null)
			deselectActionListener = new AsynActionListener() {
				// Flips each row's tick rather than clearing it, so T, F becomes F, T. Like
				// select-all, it works at once and returns false.
				public boolean prepareAction(ActionEvent e) {
					int rowcount = listTable.getRowCount();
					int selectIndex = listTable
							.getColumnIndex(ProductPromotionTypeMembersTable.PRODUCT_SELECT);
					for (int i = 0; i < rowcount; i++) {
						Boolean value = (Boolean) listTable.getValueAt(i,
								selectIndex);
						listTable.setValueAt(!value, i, selectIndex);
					}
					return false;
				}

			};
		return deselectActionListener;
	}
}
