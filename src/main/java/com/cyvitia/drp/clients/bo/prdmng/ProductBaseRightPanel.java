/*
 * Form for one product base record with code, name and description fields, which are created
 * lazily. It keeps the record being displayed and a spare blank record for new entries.
 * initProduct loads a bean into the fields, and putInformationToData copies the fields back,
 * stamping the code type of the owning ProductBasePanel. The constructor calls init, which reaches
 * getCodeType through getNewProductBase and casts getDyDataContainer, so the superclass
 * constructor must already have stored the owning panel.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.BaseInfoEditingPage;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.Key;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.Serializable;

import javax.swing.SwingConstants;

public class ProductBaseRightPanel<T extends ProductBaseBean> extends BaseInfoEditingPage<T> {
	private TextInputLine cbCode;

	private TextInputLine cbName;

	private TextInputLine cbDesc;

	private static final long serialVersionUID = 20070816L;

	/**
	 * currentProductBase is the record shown and written back to; newProductBase is the spare
	 * blank record reused for new entries.
	 */
	private T currentProductBase, newProductBase;

	public ProductBaseRightPanel(ProductBasePanel<T> productBasePanel) {
		super(productBasePanel);
		init();
		setFieldWithLabel(false);
	}

	protected void init() {
		currentProductBase = this.getNewProductBase();
	}

	protected void initComponents() {
		layoutComponents();
	}

	protected void layoutComponents() {
		// The form panel fills the centre of a BorderLayout.
		SBTClientPanel contentPanel = getContactorInfPanel();
		setLayout(new BorderLayout());
		this.add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * 
	 * @return panel with the code, name and description fields.
	 */
	protected SBTClientPanel getContactorInfPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(10, 2, 10, 2);
		SBTClientPanel panel = new SBTClientPanel();
		panel.setLayout(gridbag);

		// Each row is a labelled field with width 1, followed by an empty SBTLabel with REMAINDER
		// width that closes the row; this builds three rows: code, name and description.
		c.gridwidth = 1;

		// --cbCode.
		makeLabeledField(panel, getCbCode(), gridbag, c);

		// //展位
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(panel, new SBTLabel(), gridbag, c);

		// --cbName
		c.gridwidth = 1;
		makeLabeledField(panel, getCbName(), gridbag, c);
		// //展位
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(panel, new SBTLabel(), gridbag, c);

		// --cbDesc.
		c.gridwidth = 1;
		makeLabeledField(panel, getCbDesc(), gridbag, c);

		// //展位
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(panel, new SBTLabel(), gridbag, c);
		return panel;
	}

	protected TextInputLine getCbCode() {
		if (cbCode == null) {
			cbCode = new TextInputLine(10);
			cbCode.setName("代码");
			cbCode.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return cbCode;
	}
	
	protected TextInputLine getCbDesc() {
		if (cbDesc == null) {
			cbDesc = new TextInputLine(10);
			cbDesc.setName("说明");
			cbDesc.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return cbDesc;
	}

	protected TextInputLine getCbName() {
		if (cbName == null) {
			cbName = new TextInputLine(10);
			cbName.setName("名称");
			cbName.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return cbName;
	}
	
	@SuppressWarnings("unchecked")
	public T getNewProductBase() {
		// A new record is reused while it is untouched and unsaved (origined, negative key). Once
		// edited or saved it is replaced with a fresh key from Key.getNextKey, so a saved record is
		// never handed out again as new.
		if (newProductBase == null || !newProductBase.getIsOrigined()
				|| newProductBase.getKey().getValue() >= 0) {
			// The new bean takes the owning panel's code type and a key from Key.getNextKey.
			newProductBase = (T)ProductBaseBean.makeNewInstance(
					getCodeType(),Key.getNextKey());
		}
		return newProductBase;
	}	
	
	public boolean initProduct(T productBase){
		
		// The check is by identity: passing the instance already shown returns false and leaves
		// the fields alone, so edits typed into them are not overwritten.
		if (this.currentProductBase == productBase) {
			return false;
		}
		currentProductBase = productBase;
		getCbCode().setText(productBase.getCode());
	
		getCbName().setText(productBase.getName());
		Serializable desc = productBase.getDesc();
		// A null description is shown as empty text; any other value is shown as its
		// String.valueOf form.
		this.setDescText(desc==null?"":String.valueOf(desc));
		return true;
	}
	
	public void clear() {
		getCbCode().setText("");
		this.setDescText("");
		getCbName().setText("");
		// After clearing, focus moves to the code field.
		requestEditFocus();
	}
	
	protected void setDescText(String desc){
		getCbDesc().setText(desc);
	}
	
	protected String getDesc(){
		return getCbDesc().getText();
	}
	
	public ProductBaseBean getProductBaseBean(){
		 // Fields are written into the current record before it is returned, so callers such as
		 // saveAll and delete get the edits on screen.
		 putInformationToData(this.currentProductBase);		
		 return this.currentProductBase;
	}

	
	public void putInformationToData() 
	{
		if(this.currentProductBase==null){
			currentProductBase = this.getNewProductBase();
		}
	   putInformationToData(currentProductBase);
	}
	
	public void putInformationToData(ProductBaseBean baseBean){
		// The type is stamped from the owning panel on every write, so the bean always carries
		// that panel's type whatever type it held before.
		baseBean.setType(this.getCodeType());
		baseBean.setCode(getCbCode().getText());
		baseBean.setName(getCbName().getText());
		baseBean.setDesc(this.getDesc());
	}	


	public int getCodeType() {
		// Assumes the container passed to the constructor is a ProductBasePanel.
		return ((ProductBasePanel<?>)(getDyDataContainer())).getTcode_type();
	}	
	
	@SuppressWarnings("unchecked")
	public T getDyData() {
		return currentProductBase;
	}	

	/**
	 * 返回null表示没有问题，否则返回错误信息，以便显示出来
	 * 
	 * @return 错误信息，或者null
	 */
	public String validateInputFields() {
		// The name is checked before the code, so when both are blank only the name message is
		// returned.
		if(GF.isBlank(getCbName().getText())) {
			return "名称不能为空！ ";
		}
		
		if(GF.isBlank(getCbCode().getText())) {
			return "代码不能为空！ ";
		}
		return null;
	}
	
	public void requestEditFocus(){
		this.getCbCode().requestFocus();
	}

}
