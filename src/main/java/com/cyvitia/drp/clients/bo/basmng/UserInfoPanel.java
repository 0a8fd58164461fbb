/*
 * Employee editing form with name, title, phone and status fields laid out two per row in a
 * GridBagLayout. Each component's name is the user property it stands for, and the base editing
 * page reads and writes values by that name. Validation only requires a non-blank name. Focus goes
 * to the name field. The fields are created lazily, so rebuilding the panel reuses the same
 * instances.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.PriorityUser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

/**
 * 员工信息的编辑页：姓名、职务、固定电话、状态。
 * 构件的名称就是员工的属性名，数据的读写由BaseInfoEditingPage按名称完成。
 */
public class UserInfoPanel extends DyDataSearchEditingPage<PriorityUser> {

	private static final long serialVersionUID = 20070301L;

	private TextInputLine txtName;
	private TextInputLine txtTitle;
	private TextInputLine txtTel;
	private SBTComboBox cbStatus;

	public UserInfoPanel(PriorityUserContainer container) {
		super(container);
	}

	@Override
	protected SBTClientPanel makeNewEditingPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// These constraints are shared by every field: fill both ways, equal horizontal weight,
		// 2-pixel internal padding and 2-pixel insets. Between calls only gridwidth changes.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.ipadx = 2;
		c.ipady = 2;
		c.insets = new Insets(2, 2, 2, 2);
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setLayout(gridbag);

		c.gridwidth = 1;
		makeLabeledField(mainPanel, getTxtName(), gridbag, c);
		makeLabeledField(mainPanel, getTxtTitle(), gridbag, c);
		// REMAINDER ends the row, and the empty label takes the rest of it. The layout is name,
		// title, filler on the first row and phone, status, filler on the second.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(mainPanel, getTxtTel(), gridbag, c);
		makeLabeledField(mainPanel, getCbStatus(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPanel, new SBTLabel(), gridbag, c);
		return mainPanel;
	}

	@Override
	protected String getBorderTitle() {
		return " 员 工 信 息 ";
	}

	@Override
	public String validateInputFields() {
		// A message is returned when the name is blank by GF.isBlank; null means the input passed.
		if (GF.isBlank(getTxtName().getText())) {
			return "姓名不能为空!";
		}
		return null;
	}

	@Override
	public void requestEditFocus() {
		getTxtName().requestFocus();
	}

	private TextInputLine getTxtName() {
		if (txtName == null) {
			txtName = new TextInputLine();
			// The name "姓名" is the property key the base page uses for this field.
			txtName.setName("姓名");
			txtName.setRequired(true);
		}
		return txtName;
	}

	private TextInputLine getTxtTitle() {
		if (txtTitle == null) {
			txtTitle = new TextInputLine();
			txtTitle.setName("职务");
		}
		return txtTitle;
	}

	private TextInputLine getTxtTel() {
		if (txtTel == null) {
			txtTel = new TextInputLine();
			txtTel.setName("固定电话");
		}
		return txtTel;
	}

	private SBTComboBox getCbStatus() {
		if (cbStatus == null) {
			cbStatus = new SBTComboBox();
			// The status choices are fixed to Enabled then Disabled.
			Vector<KeyAccessed.KeyAccessedInterface> allStatus = new Vector<KeyAccessed.KeyAccessedInterface>(2);
			allStatus.add(PriorityUser.UserStatus.Enabled);
			allStatus.add(PriorityUser.UserStatus.Disabled);
			cbStatus.setDefaultComboBoxModel(allStatus);
			cbStatus.setName("状态");
		}
		return cbStatus;
	}
}
