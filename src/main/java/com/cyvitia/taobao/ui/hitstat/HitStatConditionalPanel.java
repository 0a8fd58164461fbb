/*
 * Condition panel for product visit statistics. The constructor creates a title field and two date
 * fields. initComponents lays out each field after a label taken from the field's own name.
 * getStatListQueryDom turns the entered values into attributes on the root of a new JDOM document.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 宝贝流量统计的条件：宝贝标题、访问日期范围。
 * 条件以root的属性送给服务器(18056&mode=productHitStat)。
 */
public class HitStatConditionalPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20081024L;

	final TextInputLine txtProductName;
	final DateField beginDate;
	final DateField endDate;

	public HitStatConditionalPanel() {
		super();
		txtProductName = new TextInputLine(20);
		// Each component's name doubles as its label text in makeLabeledField.
		txtProductName.setName("宝贝标题");
		beginDate = new DateField(1);
		beginDate.setName("开始时间");
		endDate = new DateField(2);
		endDate.setName("结束时间");
	}

	@Override
	protected void initComponents() {
		// Clearing first stops repeated calls from adding the components twice.
		removeAll();
		setOpaque(false);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.insets = new Insets(2, 2, 2, 2);
		setLayout(gridbag);

		c.gridwidth = 1;
		makeLabeledField(txtProductName, gridbag, c);
		// An empty label with REMAINDER ends the row, so the date fields start on a new line.
		c.gridwidth = GridBagConstraints.REMAINDER;
		addField(new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeLabeledField(beginDate, gridbag, c);
		// Both dates share one row: start label, start field, end label, end field.
		makeLabeledField(endDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		addField(new SBTLabel(), gridbag, c);
	}

	private void makeLabeledField(java.awt.Component field_, GridBagLayout gridbag, GridBagConstraints c) {
		// The prompt text is field_.getName(), so renaming a field also changes its label.
		addField(new SBTPrompt(field_.getName()), gridbag, c);
		addField(field_, gridbag, c);
	}

	private void addField(java.awt.Component field_, GridBagLayout gridbag, GridBagConstraints c) {
		gridbag.setConstraints(field_, c);
		add(field_);
	}

	/**
	 * 查询条件：root@nick(当前淘宝店)、productName、beginDate、endDate，空的条件不送
	 */
	public Document getStatListQueryDom() {
		Element root = new Element("root");
		Document dom = new Document(root);
		String nick_ = SBTTBapi.getTaobaoStoreNick();
		// The store nick is read on each call rather than stored, so the query follows the store
		// in effect at that moment.
		if (!GF.isBlank(nick_)) {
			root.addAttribute("nick", nick_);
		}
		String productName_ = txtProductName.getText();
		if (!GF.isBlank(productName_)) {
			// The title is trimmed of surrounding spaces before it is sent.
			root.addAttribute("productName", productName_.trim());
		}
		if (beginDate.getDate() != null) {
			// Only the date part is sent, and each bound is added independently, so a query may
			// carry one bound, both or neither.
			root.addAttribute("beginDate", GF.datePartString(beginDate.getDate()));
		}
		if (endDate.getDate() != null) {
			root.addAttribute("endDate", GF.datePartString(endDate.getDate()));
		}
		return dom;
	}
}
