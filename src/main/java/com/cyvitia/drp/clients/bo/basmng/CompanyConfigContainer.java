/*
 * Shows the logged-in company's profile as a single shared form panel and posts edits back to the
 * server. The data-preparation task fetches the profile into companyConfigObject. initComponents
 * then creates the fields, fills them from the attributes of the returned document's root element,
 * and lays them out in a grid inside two decorated panels. Choosing a province reloads the city
 * list through itemStateChanged. The save button's listener gathers the field values into a new
 * document, posts it in the background, and on the success message refreshes the stored user
 * record and clears three combo-box caches.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.DistComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

public class CompanyConfigContainer
	extends ToolBarClientPanel
	implements ItemListener, ToolBarContainer
{

	private TextInputLine companyName;
	private TextInputLine code;
	private TextInputLine linkman;
	private TextInputLine position;
	private TextInputLine tel;
	private TextInputLine mobile;
	private TextInputLine email;
	private TextInputLine fax;
	private ProvinceComboBox province;
	private CityComboBox city;
	private TextInputLine street;
	private TextInputLine zipcode;
	private TextInputLine bank;
	private TextInputLine account;
	private TextInputLine invoiceAddr;
	private TextInputLine usercode;
	private TextInputLine remark;
	private SBTComboBox accountway;

	private TextInputLine colorLen;
	private TextInputLine sizeLen;

	/**
	 * Filled from the login info rather than from the server profile.
	 */
	private TextInputLine tenant_code;
	/**
	 * Server reply from initValue. Its first return object must be a JDOM Document whose root
	 * attributes hold the profile.
	 */
	private CSTObject companyConfigObject;
	/**
	 * These four hold attribute names read from the profile document, and getConditionDoc reuses
	 * them as the keys for code, bank, account and invoice address. The server, not this class,
	 * chooses how those four fields are named on save.
	 */
	private String formCode;
	private String formBank;
	private String formAccount;
	private String formBill;

	/**
	 * Created on the first call to getTheInstance. The private constructor leaves that method as
	 * the only way to obtain an instance.
	 */
	private static CompanyConfigContainer theInstance;
	private static final long serialVersionUID = 20070910L;

	public static CompanyConfigContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new CompanyConfigContainer();
		}
		return theInstance;
	}

	/**
	 * The returned task's status is SUCCESSFULLY_RUN whenever initValue returns, without looking
	 * at what the server replied.
	 */
	protected final RunnableOnce createDataPreparationTask() {
		RunnableOnce r = new RunnableOnce() {
			@Override
			public RunnableOnce.Status doRun() {
				initValue();

				return RunnableOnce.Status.SUCCESSFULLY_RUN;
			}
		};

		return r;
	}

	private CompanyConfigContainer() {
		super();
	}

	/**
	 * Creates every input component first and fills them last, because populateComponentValues
	 * writes into these fields and would fail on any that were still null.
	 */
	private void initAllComponents() {
		this.companyName = new TextInputLine(12);

		// On a desktop system the company name is read-only, though its text is still sent on
		// save.
		if (SBTCtapi.isDeskTopSystem()) {
			this.companyName.setEnabled(false);
		}

		this.usercode = new TextInputLine(12);
		this.code = new TextInputLine(12);
		this.linkman = new TextInputLine(12);
		this.position = new TextInputLine(12);
		this.tel = new TextInputLine(12);
		this.mobile = new TextInputLine(12);
		this.email = new TextInputLine(12);
		this.fax = new TextInputLine(12);
		this.street = new TextInputLine(12);
		this.zipcode = new TextInputLine(12);
		this.bank = new TextInputLine(12);
		this.account = new TextInputLine(12);
		this.invoiceAddr = new TextInputLine(12);

		this.colorLen = new TextInputLine(12);
		this.sizeLen = new TextInputLine(12);

		// The city box is owned by the province box. This panel listens to the province box so
		// that itemStateChanged can reload the cities.
		this.province = new ProvinceComboBox();
		this.province.addItemListener(this);
		this.city = this.province.getCityComboBox();

		this.accountway = new SBTComboBox();

		this.remark = new TextInputLine(12);

		this.tenant_code = new TextInputLine(12);

		this.populateComponentValues();
	}

	/**
	 * Blocking request for the login company's profile, with the company user ID carried in the
	 * query string. The result must be in place before populateComponentValues reads it.
	 */
	private void initValue() {
		this.companyConfigObject =
			SbtHttpComm.getQueryResult("18031&mode=companyInfInit&USERID="
				+ SBTCtapi.getLoginCompanyUserID());
	}

	/**
	 * Copies the root attributes of the first returned document into the widgets.
	 */
	@SuppressWarnings("unchecked")
	private void populateComponentValues() {
		Document retDoc =
			(Document) this.companyConfigObject.getAllReturnObjects().get(0);
		Element root = retDoc.getRootElement();

		this.companyName.setText(root.getAttributeValue("companyName"));
		this.code.setText(root.getAttributeValue("code"));
		this.linkman.setText(root.getAttributeValue("linkman"));
		this.position.setText(root.getAttributeValue("position"));
		this.tel.setText(root.getAttributeValue("tel"));
		this.mobile.setText(root.getAttributeValue("mobile"));
		this.email.setText(root.getAttributeValue("email"));
		this.fax.setText(root.getAttributeValue("fax"));
		this.street.setText(root.getAttributeValue("street"));
		this.zipcode.setText(root.getAttributeValue("zip"));
		this.bank.setText(root.getAttributeValue("bank"));
		this.account.setText(root.getAttributeValue("account"));
		this.invoiceAddr.setText(root.getAttributeValue("invoiceAddr"));
		this.remark.setText(root.getAttributeValue("comment"));

		this.colorLen.setText(root.getAttributeValue("colorLen"));
		this.sizeLen.setText(root.getAttributeValue("sizeLen"));

		this.tenant_code.setText(LoginInfo.TheInstance.tenant_code);

		String provinceValue = root.getAttributeValue("state");
		// A blank province or city becomes a single space. That is the same key itemStateChanged
		// selects in the city box after a province change.
		if (GF.isBlank(provinceValue)) {
			provinceValue = " ";
		}

		String cityValue = root.getAttributeValue("city");
		if (GF.isBlank(cityValue)) {
			cityValue = " ";
		}

		// Order matters here. The province is selected first, then the city list for that province
		// is loaded, and only after that can the saved city key be found among the items.
		this.province.setSelectedItemByKeyInit(provinceValue);

		SelectConfig.setComboBoxValue(this.city,
			City.getCHNCities(provinceValue));

		this.city.setSelectedItemByKeyInit(cityValue);

		// The account-way box is filled from a fixed table before its saved key is selected.
		String accountwayValue = root.getAttributeValue("accountway");
		SelectConfig.setComboBoxValue(this.accountway,
			SelectConfig.getCHNAccountwayTable());
		this.accountway.setSelectedItemByKeyInit(accountwayValue);

		// These server-chosen attribute names are used by getConditionDoc when it builds the save
		// document.
		this.formCode = root.getAttributeValue("formCode");
		this.formBank = root.getAttributeValue("formBank");
		this.formBill = root.getAttributeValue("formBill");
		this.formAccount = root.getAttributeValue("formAccount");
	}

	/**
	 * Fields must exist before layout, because layoutComponents adds the components that
	 * initAllComponents created.
	 */
	protected final void initComponents() {
		this.initAllComponents();
		this.layoutComponents();
	}

	/**
	 * Places label/field pairs two to a row. The first three cells of a row use gridwidth 1 and
	 * the last uses REMAINDER to end the row, as in tel label, tel, mobile label, mobile. Settings
	 * made on c carry over to later cells, because GridBagLayout stores a copy of the constraints
	 * each time makeField registers a component.
	 */
	private void layoutComponents() {
		SBTSimplePanel editPanel = new SBTSimplePanel();
		editPanel.setPreferredSize(new Dimension(500, 400));
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(5, 5, 5, 5);

		editPanel.setLayout(gridbag);
		c.gridwidth = 1;
		// The tenant-code label takes its text from the name set on usercode, while the field
		// placed beside it is tenant_code.
		this.usercode.setName("租户代号");
		SBTLabel labTenant_code = new SBTLabel(this.usercode.getName());
		this.makeField(editPanel, labTenant_code, gridbag, c);
		this.makeField(editPanel, this.tenant_code, gridbag, c);
		this.code.setName("编码");
		SBTLabel labCode = new SBTLabel(this.code.getName());
		this.makeField(editPanel, labCode, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.code, gridbag, c);

		c.gridwidth = 1;
		this.linkman.setName("联系人");
		SBTLabel labLinkman = new SBTLabel(this.linkman.getName());
		this.makeField(editPanel, labLinkman, gridbag, c);
		this.makeField(editPanel, this.linkman, gridbag, c);
		this.position.setName("职务");
		SBTLabel labPosition = new SBTLabel(this.position.getName());
		this.makeField(editPanel, labPosition, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.position, gridbag, c);

		c.gridwidth = 1;
		this.tel.setName("电话");
		SBTLabel labTel = new SBTLabel(this.tel.getName());
		this.makeField(editPanel, labTel, gridbag, c);
		this.makeField(editPanel, this.tel, gridbag, c);
		this.mobile.setName("移动电话");
		SBTLabel labMobile = new SBTLabel(this.mobile.getName());
		this.makeField(editPanel, labMobile, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.mobile, gridbag, c);

		c.gridwidth = 1;
		this.email.setName("电子邮件");
		SBTLabel labEmail = new SBTLabel(this.email.getName());
		this.makeField(editPanel, labEmail, gridbag, c);
		this.makeField(editPanel, this.email, gridbag, c);
		this.fax.setName("传真");
		SBTLabel labFax = new SBTLabel(this.fax.getName());
		this.makeField(editPanel, labFax, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.fax, gridbag, c);

		c.gridwidth = 1;
		// The province and city labels use the names the combo boxes already carry.
		this.makeField(editPanel, new SBTLabel(this.province.getName()), gridbag,
			c);
		this.makeField(editPanel, this.province, gridbag, c);
		this.makeField(editPanel, new SBTLabel(this.city.getName()), gridbag,
			c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.city, gridbag, c);

		c.gridwidth = 1;
		SBTLabel labStreet = new SBTLabel("街道");
		this.makeField(editPanel, labStreet, gridbag, c);
		this.makeField(editPanel, this.street, gridbag, c);
		SBTLabel labZip = new SBTLabel("邮编");
		this.makeField(editPanel, labZip, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.zipcode, gridbag, c);

		c.gridwidth = 1;
		SBTLabel labBank = new SBTLabel("开户银行");
		this.makeField(editPanel, labBank, gridbag, c);
		this.makeField(editPanel, this.bank, gridbag, c);
		SBTLabel labAccount = new SBTLabel("开户帐号");
		this.makeField(editPanel, labAccount, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.account, gridbag, c);

		// The invoice-address row goes on to the company name. gridwidth stays 1 until the
		// company-name field ends the row.
		c.gridwidth = 1;
		SBTLabel labInvoiceAddr = new SBTLabel("发票地址");
		this.makeField(editPanel, labInvoiceAddr, gridbag, c);
		this.makeField(editPanel, this.invoiceAddr, gridbag, c);

		this.companyName.setName("单位名称");
		SBTLabel labCompanyName = new SBTLabel(this.companyName.getName());
		this.makeField(editPanel, labCompanyName, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.companyName, gridbag, c);

		c.gridwidth = 1;
		SBTLabel labRemark = new SBTLabel("备注");
		this.makeField(editPanel, labRemark, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.remark, gridbag, c);

		// An empty label takes a whole row as a spacer above the save button.
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, new SBTLabel(""), gridbag, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(editPanel, this.getSubmitBtnPanel(), gridbag, c);

		// The form is wrapped twice. An inner shaped panel uses the top image set and gradient,
		// and it sits inside an outer one with the bottom set, which fills this panel's center.
		ShapedPanel mainPanel =
			new ShapedPanel(editPanel, GF.SYSSET_TOP_IMAGE.upLeftIcon,
				GF.SYSSET_TOP_IMAGE.upRightIcon, GF.SYSSET_TOP_IMAGE.upCenterIcon,
				GF.SYSSET_TOP_IMAGE.downLeftIcon, GF.SYSSET_TOP_IMAGE.downRightIcon,
				GF.SYSSET_TOP_IMAGE.downCenterIcon, GF.SYSSET_TOP_IMAGE.centerLeftIcon,
				GF.SYSSET_TOP_IMAGE.centerRightIcon);
		mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_TOP_BEGAIN,
			GF.UI.COLOR_SYSSET_TOP_END);

		ShapedPanel shaped_mainPanel =
			new ShapedPanel(mainPanel, GF.SYSSET_DOWN_IMAGE.upLeftIcon,
				GF.SYSSET_DOWN_IMAGE.upRightIcon, GF.SYSSET_DOWN_IMAGE.upCenterIcon,
				GF.SYSSET_DOWN_IMAGE.downLeftIcon, GF.SYSSET_DOWN_IMAGE.downRightIcon,
				GF.SYSSET_DOWN_IMAGE.downCenterIcon, GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
				GF.SYSSET_DOWN_IMAGE.centerRightIcon);
		shaped_mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,
			GF.UI.COLOR_SYSSET_DOWN_END);

		this.setLayout(new BorderLayout());
		this.add(shaped_mainPanel, "Center");
	}

	/**
	 * Each call builds a new panel and a new save listener. The panel is transparent so the
	 * gradient behind it stays visible.
	 */
	private SBTClientPanel getSubmitBtnPanel() {
		SBTClientPanel btnPanel = new SBTClientPanel();
		SBTButton submitBtn = new SBTImageButton("保存");
		submitBtn.setActionCommand("保存");
		submitBtn.addActionListener(this.getSubmitActionListener());
		btnPanel.setOpaque(false);
		btnPanel.add(submitBtn);
		return btnPanel;
	}

	/**
	 * Right-aligns label text and left-aligns text-field text, then registers the current
	 * constraints and adds the component. Other component types are added without any change to
	 * alignment.
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
		GridBagLayout gridbag_, GridBagConstraints c_) {
		if (theField_ instanceof SBTLabel) {
			((SBTLabel) theField_).setHorizontalAlignment(SwingConstants.RIGHT);
		}
		else if (theField_ instanceof JTextField) {
			((JTextField) theField_).setHorizontalAlignment(SwingConstants.LEFT);
		}
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Builds the save document from the current widget values. Province and city keys pass through
	 * GF.encodeToStr, while the account-way key is cast straight to String. Four of the attribute
	 * names come from the profile loaded earlier.
	 */
	private Document getConditionDoc() {
		Element root = new Element("root");
		Document doc = new Document(root);

		root.addAttribute("companyName", this.companyName.getText());
		root.addAttribute(this.formCode, this.code.getText());
		root.addAttribute("linkman", this.linkman.getText());
		root.addAttribute("position", this.position.getText());
		root.addAttribute("tel", this.tel.getText());
		root.addAttribute("mobile", this.mobile.getText());
		root.addAttribute("email", this.email.getText());
		root.addAttribute("fax", this.fax.getText());
		root.addAttribute("state",
			GF.encodeToStr(this.province.getSelectedItemKey()));
		root.addAttribute("city",
			GF.encodeToStr(this.city.getSelectedItemKey()));
		root.addAttribute("street", this.street.getText());
		root.addAttribute("zip", this.zipcode.getText());
		root.addAttribute(this.formBank, this.bank.getText());
		root.addAttribute(this.formAccount, this.account.getText());
		root.addAttribute(this.formBill, this.invoiceAddr.getText());
		root.addAttribute("comment", this.remark.getText());
		root.addAttribute("accountway",
			(String) this.accountway.getSelectedItemKey());

		root.addAttribute("colorLen", this.colorLen.getText());
		root.addAttribute("sizeLen", this.sizeLen.getText());

		return doc;
	}

	/**
	 * Same service number as the profile query in initValue, but with the save mode.
	 */
	private String getSaveActionStr() {
		return "18031&mode=companyInfSave";
	}

	/**
	 * Only SELECTED events from the province box act. A selection change also delivers a
	 * DESELECTED event for the old item, and that event returns at once. A non-blank key reloads
	 * the cities and selects the one-space key, while a blank key empties the city box.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}

		if (e.getSource() == this.province) {
			String key = (String) this.province.getSelectedItemKey();
			if (!GF.isBlank(key)) {
				SelectConfig.setComboBoxValue(this.city, City.getCHNCities(key));
				this.city.setSelectedItemByKey(" ");
			}
			else {
				this.city.removeAllItems();
			}
		}
	}

	/**
	 * This container supplies no toolbar, and it leaves the other ToolBarContainer hooks empty.
	 */
	public ImageToolBarPanel getToolBarPanel() {
		return null;
	}

	public void setToolBarProperty() {}

	public void executeShortcutCommand(KeyEvent e) {}

	public String getActionName() {
		return "基本信息";
	}

	public void showContainer() {}

	public void doSplitAction(int action) {}

	/**
	 * Visibility depends on the permission check for FunctionGroup.BaseInformation with index 0.
	 */
	public boolean canShow() {
		return SBTCtapi.getFuncPermission(FunctionGroup.BaseInformation, 0);
	}

	/**
	 * Save runs in three steps. prepareAction snapshots the widgets into a document and always
	 * returns true, doActionInBackground posts that document and keeps the reply, and
	 * doneBackgroundJob reports the result.
	 */
	private AsynActionListener getSubmitActionListener() {
		return new AsynActionListener() {
			private CSTObject objRtnedFromServer;
			private Document conditionDom;

			public boolean prepareAction(ActionEvent e) {
				this.conditionDom = CompanyConfigContainer.this.getConditionDoc();
				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				this.objRtnedFromServer =
					SbtHttpComm.getPostResult(CompanyConfigContainer.this
						.getSaveActionStr(), this.conditionDom);
			}

			public void doneBackgroundJob(ActionEvent e) {
				// Success is recognised only by an exact match with the server's success text. Any
				// other message, including null, is shown as an error.
				String msg = this.objRtnedFromServer.getMessage();
				if (!"保存成功".equals(msg)) {
					FunctionWindow.displayErrorMesg(msg);
				}
				else {
					FunctionWindow.displayInfoMesg("保存成功! 重新登陆软件后生效.");
					// After a successful save, the stored user record for the login company is
					// refreshed from the server and written to file. The caches of three combo-box
					// types are then cleared.
					DyUsers dyUser =
						DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
					dyUser.synchronizeFromServer();
					dyUser.saveToFile();

					DistCompanyRetailComboBox.removeCache();
					DistComboBox.removeCache();
					SpprComboBox.removeCache();
				}
			}
		};
	}

}
