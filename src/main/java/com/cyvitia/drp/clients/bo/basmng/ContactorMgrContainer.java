/*
 * Split view for managing one customer's contacts. layoutComponent triggers loadContactors, which
 * queries the server, fills the list rows and the key-to-Element cache, then resets the detail
 * panel to insert mode. Selecting a row copies the cached Element into the detail panel and
 * switches it to UPDATE mode; getDetailDom turns the edited fields back into a document for
 * saving. The head panel keeps a reference to the container so it can reach the detail panel.
 * getHeadPanel and getDetailPanel cast the base panels, so createLeftPanel and createRightPanel
 * must keep returning these types.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 客户的联系人管理：左边是联系人列表，右边是选中联系人的详细资料。
 * 新增、修改、删除由ContactorToolBarPanel送到服务器(18034&mode=insertContactor|updateContactor|delContactor)，
 * 列表由18034&mode=listContactor&USERID=读取。
 */
public class ContactorMgrContainer extends BaseContainer {

	private static final long serialVersionUID = 20080320L;

	/** 当前客户的用户ID，新增的联系人属于该客户 */
	public String currentCustomer;

	public ContactorMgrContainer(String customerID_) {
		super();
		this.currentCustomer = customerID_;
	}

	public ContactorHeadPanel getHeadPanel() {
		// The cast relies on createLeftPanel returning a ContactorHeadPanel.
		return (ContactorHeadPanel) getLeftPanel();
	}

	public ContactorDetailPanel getDetailPanel() {
		return (ContactorDetailPanel) getRightPanel();
	}

	@Override
	protected JComponent createLeftPanel() {
		return new ContactorHeadPanel(this);
	}

	@Override
	protected JComponent createRightPanel() {
		return new ContactorDetailPanel();
	}

	@Override
	protected ImageToolBarPanel createNewToolBarPanel() {
		ContactorToolBarPanel toolBarPanel_ = new ContactorToolBarPanel(this);
		toolBarPanel_.setDefaultImageBackground();
		return toolBarPanel_;
	}

	/**
	 * The contact list is read once the panels are laid out.
	 */
	@Override
	protected void layoutComponent() {
		super.layoutComponent();
		// Loaded after super lays out the panels, because loading goes through getHeadPanel and
		// getDetailPanel.
		loadContactors();
	}

	@Override
	protected float getDividerValue() {
		return 0.4f;
	}

	public boolean canShow() {
		return true;
	}

	public String getActionName() {
		return DistToolBarPanel.CONTACTOR;
	}

	/**
	 * 读取当前客户的联系人：root下每个contactor元素是一个联系人，属性id为主键
	 */
	@SuppressWarnings("unchecked")
	public void loadContactors() {
		ContactorListTable listTable_ = getHeadPanel().getListTable();
		// Cleared first so contacts deleted since the last load do not stay in the cache.
		listTable_.getContactorTable().clear();
		DefaultTableDataVector tdv = new DefaultTableDataVector();
		// A null result or a non-Document return leaves tdv empty, so the table is cleared.
		CSTObject obj = SbtHttpComm.getQueryResult("18034&mode=listContactor&USERID=" + currentCustomer);
		Object rtn_ = obj == null ? null : obj.getReturnObject();
		if (rtn_ instanceof Document) {
			List<Element> list = ((Document) rtn_).getRootElement().getChildren("contactor");
			for (int i = 0; i < list.size(); i++) {
				Element ele = list.get(i);
				String id_ = ele.getAttributeValue("id");
				SBTVector<Serializable> row = new SBTVector<Serializable>();
				// Values are added as key, name, type to match ContactorListTable's column titles.
				row.add(id_);
				row.add(ele.getAttributeValue("fullname"));
				// The raw type code is mapped to its display text through the contact type table.
				row.add(SelectConfig.getContactTypeTable().get(GF.encodeToStr(ele.getAttributeValue("type"))));
				tdv.add(row);
				// With duplicate ids both rows are shown but the cache keeps only the later
				// Element.
				listTable_.getContactorTable().put(id_, ele);
			}
		}
		listTable_.setDataVector(tdv);
		// After a reload no row is selected, so the panel is reset to insert a new contact.
		getDetailPanel().setSaveMode("INSERT");
		getDetailPanel().clear();
	}

	/**
	 * 联系人列表；选中一行时，右边显示该联系人的资料并进入修改状态
	 */
	public static class ContactorHeadPanel extends SBTClientPanel {
		private static final long serialVersionUID = 20080320L;
		private final ContactorMgrContainer mgrContainer;
		private ContactorListTable listTable;

		ContactorHeadPanel(ContactorMgrContainer mgrContainer_) {
			mgrContainer = mgrContainer_;
		}

		public ContactorListTable getListTable() {
			// Created lazily and only once, so the selection listener is attached a single time.
			if (listTable == null) {
				listTable = new ContactorListTable();
				listTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Intermediate events while the selection is still changing are ignored;
						// only the final one loads details.
						if (e.getValueIsAdjusting()) {
							return;
						}
						int row = listTable.getSelectedRow();
						if (row < 0) {
							return;
						}
						// The key is read through the model index, so it works although the key
						// column is hidden.
						Object id_ = listTable.getValueAtColumnModelIndex(row,
								listTable.getColumnIndexByModel(ContactorListTable.KEY_COLUMN));
						// A null key becomes "null", finds no Element, and the detail panel stays
						// as it was.
						Element ele = listTable.getContactorTable().get(String.valueOf(id_));
						if (ele != null) {
							mgrContainer.getDetailPanel().setDetail(ele);
							mgrContainer.getDetailPanel().setSaveMode("UPDATE");
						}
					}
				});
			}
			return listTable;
		}

		@Override
		protected void initComponents() {
			// removeAll makes repeated initialization rebuild the layout instead of adding
			// components twice.
			removeAll();
			setLayout(new BorderLayout());
			add(getListTable().getTableView(), BorderLayout.CENTER);
		}
	}

	/**
	 * 联系人的资料：姓名、类别、电话、手机、电子邮件、地址
	 */
	public static class ContactorDetailPanel extends SBTClientPanel {
		private static final long serialVersionUID = 20080320L;
		private final TextInputLine txtFullName = new TextInputLine(15);
		private final SBTComboBox cbType = new SBTComboBox();
		private final TextInputLine txtTel = new TextInputLine(15);
		private final TextInputLine txtMobile = new TextInputLine(15);
		private final TextInputLine txtEmail = new TextInputLine(15);
		private final TextInputLine txtAddress = new TextInputLine(30);
		/**
		 * Either "INSERT" or "UPDATE" as set by the container and the list selection.
		 */
		private String saveMode = "INSERT";

		ContactorDetailPanel() {
			txtFullName.setName("联系人");
			cbType.setName("类别");
			SelectConfig.setComboBoxValue(cbType, SelectConfig.getContactTypeTable());
			txtTel.setName("电话");
			txtMobile.setName("手机");
			txtEmail.setName("电子邮件");
			txtAddress.setName("地址");
		}

		@Override
		protected void initComponents() {
			removeAll();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(2, 2, 2, 2);
			setLayout(gridbag);
			// The names set in the constructor become the labels; array order is the row order.
			JComponent[] fields_ = { txtFullName, cbType, txtTel, txtMobile, txtEmail, txtAddress };
			for (int i = 0; i < fields_.length; i++) {
				c.gridwidth = 1;
				c.weightx = 0;
				SBTPrompt label_ = new SBTPrompt(fields_[i].getName());
				gridbag.setConstraints(label_, c);
				add(label_);
				// REMAINDER ends the row, so each label and its field share one line.
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.weightx = 1.0;
				gridbag.setConstraints(fields_[i], c);
				add(fields_[i]);
			}
			SBTLabel filler_ = new SBTLabel();
			// The filler takes all extra height and keeps the fields at the top.
			c.weighty = 1.0;
			gridbag.setConstraints(filler_, c);
			add(filler_);
		}

		public String getSaveMode() {
			return saveMode;
		}

		public void setSaveMode(String saveMode_) {
			this.saveMode = saveMode_;
		}

		/**
		 * The type combo box keeps its current selection.
		 */
		public void clear() {
			txtFullName.setText("");
			txtTel.setText("");
			txtMobile.setText("");
			txtEmail.setText("");
			txtAddress.setText("");
		}

		public void setDetail(Element ele) {
			txtFullName.setText(GF.encodeToStr(ele.getAttributeValue("fullname")));
			String type_ = ele.getAttributeValue("type");
			// A blank type leaves the previous selection in the combo box.
			if (!GF.isBlank(type_)) {
				cbType.setSelectedItemByKey(type_);
			}
			txtTel.setText(GF.encodeToStr(ele.getAttributeValue("tel")));
			txtMobile.setText(GF.encodeToStr(ele.getAttributeValue("mobile")));
			txtEmail.setText(GF.encodeToStr(ele.getAttributeValue("email")));
			txtAddress.setText(GF.encodeToStr(ele.getAttributeValue("address")));
		}

		/**
		 * 联系人资料作为root的属性；姓名为空时提示并返回null
		 */
		public Document getDetailDom() {
			String fullname_ = txtFullName.getText();
			// A null return tells the caller to stop; the message has already been shown.
			if (GF.isBlank(fullname_)) {
				FunctionWindow.displayErrorMesg("联系人不能为空!");
				return null;
			}
			Element root = new Element("root");
			Document dom = new Document(root);
			// Only the name is trimmed; the other fields are sent as typed.
			root.addAttribute("fullname", fullname_.trim());
			root.addAttribute("type", GF.encodeToStr(cbType.getSelectedItemKey()));
			root.addAttribute("tel", GF.encodeToStr(txtTel.getText()));
			root.addAttribute("mobile", GF.encodeToStr(txtMobile.getText()));
			root.addAttribute("email", GF.encodeToStr(txtEmail.getText()));
			root.addAttribute("address", GF.encodeToStr(txtAddress.getText()));
			return dom;
		}
	}
}
