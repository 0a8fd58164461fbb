/*
 * Editor for one customer property definition with its own save button. The container loads it
 * through setDetail and setSaveMode. On save, prepareAction captures the field document and the
 * property id, doActionInBackground posts them and reloads the property list when the save is
 * reported successful, and doneBackgroundJob shows the outcome and refreshes the container. It
 * shares state with DistPropContainer: productTypeID, the propDetailTable cache, currentSelectRow
 * and the head panel's list table.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 客户属性的定义：属性名称、属性类型(编辑框、下拉框、复选框、文本框)、下拉框的选项(以逗号分隔)。
 * 保存时送到服务器(18034&mode=saveProperty)，成功后重新读取属性列表(18034&mode=listProp)。
 */
public class DistPropDetailPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20090906L;

	private final DistPropContainer propContainer;
	private final TextInputLine txtName = new TextInputLine(15);
	private final SBTComboBox cbFieldType = new SBTComboBox();
	private final TextInputLine txtOptions = new TextInputLine(30);
	private SBTImageButton btnSave;
	/** "new"：新增；"update"：修改选中的属性 */
	private String saveMode = "new";
	/**
	 * Id of the property being edited; null after clear and for new properties.
	 */
	private String currentTypeID;

	public DistPropDetailPanel(DistPropContainer propContainer_) {
		this.propContainer = propContainer_;
		txtName.setName("属性名称");
		cbFieldType.setName("属性类型");
		SelectConfig.setComboBoxValue(cbFieldType, SelectConfig.getAllFieldType());
		txtOptions.setName("选项");
	}

	@Override
	protected void initComponents() {
		removeAll();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 2, 2, 2);
		setLayout(gridbag);
		JComponent[] fields_ = { txtName, cbFieldType, txtOptions };
		for (int i = 0; i < fields_.length; i++) {
			c.gridwidth = 1;
			c.weightx = 0;
			SBTPrompt label_ = new SBTPrompt(fields_[i].getName());
			gridbag.setConstraints(label_, c);
			add(label_);
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1.0;
			gridbag.setConstraints(fields_[i], c);
			add(fields_[i]);
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(getBtnSave(), c);
		add(getBtnSave());
		SBTLabel filler_ = new SBTLabel();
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

	public void clear() {
		currentTypeID = null;
		txtName.setText("");
		txtOptions.setText("");
	}

	/**
	 * 显示属性的定义：root的属性name、type、options
	 */
	public void setDetail(String typeID_, Document detail_) {
		// Cleared first so a null detail leaves empty fields rather than the previous property's
		// values.
		clear();
		currentTypeID = typeID_;
		if (detail_ == null) {
			return;
		}
		Element root = detail_.getRootElement();
		txtName.setText(GF.encodeToStr(root.getAttributeValue("name")));
		String type_ = root.getAttributeValue("type");
		// A blank type leaves the combo box on its previous choice.
		if (!GF.isBlank(type_)) {
			cbFieldType.setSelectedItemByKey(type_);
		}
		txtOptions.setText(GF.encodeToStr(root.getAttributeValue("options")));
	}

	private Document getDetailDom() {
		String name_ = txtName.getText();
		if (GF.isBlank(name_)) {
			FunctionWindow.displayErrorMesg("属性名称不能为空!");
			return null;
		}
		Element root = new Element("root");
		Document dom = new Document(root);
		root.addAttribute("name", name_.trim());
		root.addAttribute("type", GF.encodeToStr(cbFieldType.getSelectedItemKey()));
		root.addAttribute("options", GF.encodeToStr(txtOptions.getText()));
		return dom;
	}

	private SBTImageButton getBtnSave() {
		if (btnSave == null) {
			btnSave = new SBTImageButton("保存");
			btnSave.addActionListener(new AsynActionListener("保存客户属性") {
				private Document detailDom;
				private String typeID;
				private CSTObject result;
				private CSTObject listResult;

				@Override
				public boolean prepareAction(ActionEvent e) {
					detailDom = getDetailDom();
					// The id is taken at click time; in "new" mode no PropertyTypeID is sent.
					typeID = "update".equals(saveMode) ? currentTypeID : null;
					// Results from an earlier click are reset so they cannot be mistaken for this
					// save's outcome.
					result = null;
					listResult = null;
					return detailDom != null;
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
					// saveMode is read here when the request is built, not captured in
					// prepareAction.
					String action_ = "18034&mode=saveProperty&saveMode=" + saveMode + "&ProductTypeID="
							+ propContainer.productTypeID;
					if (typeID != null) {
						action_ += "&PropertyTypeID=" + typeID;
					}
					result = SbtHttpComm.getPostResult(action_, detailDom);
					// Success is recognized only by this exact message text; any other text skips
					// the reload.
					if (result != null && "保存成功".equals(result.getMessage())) {
						listResult = SbtHttpComm.getQueryResult("18034&mode=listProp");
					}
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					// listResult is null both when the save failed and when the list query
					// returned nothing.
					if (listResult == null) {
						FunctionWindow.displayErrorMesg(result == null ? "保存失败!" : result.getMessage());
						return;
					}
					FunctionWindow.displayInfoMesg("保存成功");
					if (typeID != null) {
						// Only updated properties are cached here; a new one has no id at this
						// point.
						propContainer.propDetailTable.put(typeID, detailDom);
					}
					Vector<Serializable> rtn_ = listResult.getAllReturnObjects();
					// The list data is the second return object; the size check guards against
					// shorter replies.
					if (rtn_ != null && rtn_.size() > 1) {
						propContainer.getHeadPanel().getListTable().setDataVector((TableDataVector) rtn_.get(1));
					}
					// -1 means no row is selected after the list is replaced.
					propContainer.currentSelectRow = -1;
					setSaveMode("new");
					clear();
					propContainer.removeNewAddDistContainer();
				}
			});
		}
		return btnSave;
	}
}
