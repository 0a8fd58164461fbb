/*
 * Edit form for a single member card type: a name field and a discount field. The form is built on
 * a GridBag layout and tied to a CardTypeContainer. setCardType loads a record into the fields,
 * saveToCardType writes the field text back into currentCardType, and validateInputFields checks
 * the text before the form's data is used. A blank template record from getNewCardType is current
 * until setCardType is first called.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyCardType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.event.CaretEvent;

public class CardTypeAddNewContainer extends
		DyDataSearchEditingPage<DyCardType> {
	/**
	 * Template record, reused by getNewCardType as long as it is still marked origined.
	 */
	private DyCardType newCardType;
	/**
	 * Record the fields currently show and that saveToCardType writes into; getDyData also returns
	 * it.
	 */
	private DyCardType currentCardType;
	private static final long serialVersionUID = 20070831L;

	private TextInputLine txtCardType;
	private AmountInputLine txtCardDiscount;

	public CardTypeAddNewContainer(CardTypeContainer container) {
		super(container);
		init();
		// 卡类型管理中让字段和左边标签分开
		setFieldWithLabel(false);
	}

	private void init() {
		// Must run after the field declarations are initialised, since the lazy getters below
		// depend on fields starting as null.
		currentCardType = getNewCardType();
		registerFocusComponentOrder();
	}

	protected TextInputLine getTxtCardType() {
		if (txtCardType == null) {
			txtCardType = new TextInputLine();
			txtCardType.setName("卡类型");
		}
		return txtCardType;
	}

	protected AmountInputLine getTxtCardDiscount() {
		if (txtCardDiscount == null) {
			txtCardDiscount = new AmountInputLine();
			txtCardDiscount.setName("折扣");
		}
		return txtCardDiscount;
	}

	public void registerFocusComponentOrder() {
		// Links the name and discount fields as left/right neighbours for moving between
		// components.
		SBTCompMovingListener.connectLeftRight(getTxtCardType(),
				getTxtCardDiscount());
	}

	@Override
	protected SBTClientPanel makeNewEditingPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		SBTClientPanel ContentPanel = new SBTClientPanel();
		ContentPanel.setLayout(gridbag);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// A full-width blank label gives a spacer row above the two input fields.
		makeField(ContentPanel, new SBTLabel(" "), gridbag, c);
		// Width 1 keeps the name and discount fields on one shared row instead of each taking a
		// full row.
		c.gridwidth = 1;
		// 卡类型
		makeLabeledField(ContentPanel, getTxtCardType(), gridbag, c);
		makeLabeledField(ContentPanel, getTxtCardDiscount(), gridbag, c);

		// REMAINDER is set again before each makeField so every spacer and the button panel end
		// their own row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(ContentPanel, new SBTLabel(" "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(ContentPanel, new SBTLabel(" "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(ContentPanel, new SBTLabel(" "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(ContentPanel, new SBTLabel(" "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(ContentPanel, getButtonPanel(), gridbag, c);
		ContentPanel.setPreferredSize(new Dimension(200, 200));
		return ContentPanel;
	}

	@Override
	protected String getBorderTitle() {
		return " 卡 类 型 管 理 ";
	}

	public void clear() {
		getTxtCardType().setText("");
		getTxtCardDiscount().setText("");
	}

	public void setCardType(DyCardType cardType) {
		// Passing the record already shown is a no-op, so text typed into the fields is not
		// overwritten.
		if (currentCardType == cardType)
			return;

		currentCardType = cardType;
		// An origined record with a negative key, such as key -1, is shown as empty fields rather
		// than with its stored text.
		if (currentCardType.getIsOrigined()
				&& currentCardType.getKey().getValue() < 0) {
			clear();
		} else {
			getTxtCardType().setText(cardType.getTypeName());
			getTxtCardDiscount().setText(cardType.getTypeDesc());
		}
	}

	public void saveToCardType(DyCardType cardType) {
		// The discount text is stored in the type's description property.
		currentCardType.setTypeName(getTxtCardType().getText());
		currentCardType.setTypeDesc(getTxtCardDiscount().getText());

	}

	public void caretUpdate(CaretEvent e) {
		// Fires a data-changed notice only for text lines that do not hold focus, meaning the text
		// was changed by code rather than by typing.
		if (e.getSource() instanceof TextInputLine)
			if (((TextInputLine) e.getSource()).hasFocus() == false)
				getDyDataContainer().fireDataChanged();
	}

	public DyCardType getNewCardType() {
		// Makes a fresh instance when none exists or the cached one is no longer origined; the
		// modified time is cleared on every call, including reuse.
		if (newCardType == null || newCardType.getIsOrigined() == false)
			newCardType = DyCardType.getNewInstance();
		newCardType.setTimeModified(null);
		return newCardType;
	}

	public DyCardType getCurrentCardType() {
		return currentCardType;
	}

	@Override
	public String validateInputFields() {
		String typeName = getTxtCardType().getText();
		// Checks run in order name, then discount present, then discount range, and the first
		// failure message is returned; null means the input is valid.
		if (GF.isBlank(typeName))
			return "卡类型不能为空!";

		String typeDesc = getTxtCardDiscount().getText();
		if (GF.isBlank(typeDesc))
			return "折扣不能为空!";

		double discount = getTxtCardDiscount().realValue();
		// For example 0.85 passes, while 0 fails the lower bound of 0.001 and 1.2 fails the upper
		// bound of 1.
		if (discount < 0.001f || discount > 1.000f)
			return "折扣只允许在0到1之间!";

		return null;
	}

	@Override
	public DyCardType getDyData() {
		return currentCardType;
	}

	@Override
	public void requestEditFocus() {
		getTxtCardType().requestFocus();
	}
}
