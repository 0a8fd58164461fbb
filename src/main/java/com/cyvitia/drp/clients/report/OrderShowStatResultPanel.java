/*
 * Result panel for the order-show analysis. It creates an order-show code checkbox before the
 * inherited components are built. It offers product number, dealer, show code, colour and size as
 * grouping toggles and selects product number, dealer and show code by default. It builds an
 * OrderShowStatTable, and its settings key is based on the OrderShowStatMethods class name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.dydata.KeyByClassName2;
import com.cyvitia.drp.clients.bo.OrderShowStatContainer;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JToggleButton;

/**
 *
 * @Detail 订货会分析结果界面
 */
public class OrderShowStatResultPanel extends StatResultPanel {
	private static final long serialVersionUID = 20071012L;

	public OrderShowStatResultPanel(final OrderShowStatContainer orderShowStatContainer) {
		super(orderShowStatContainer);
	}

	@Override
	protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_) {
		defaultSelectedButtonNames_.add(btnProductNo.getName());
		defaultSelectedButtonNames_.add(btnDist.getName());
		defaultSelectedButtonNames_.add(btnOrderShowNo.getName());

	}

	@Override
	protected StatTable createNewStatTable() {
		StatTable rtn = new OrderShowStatTable(this);
		return rtn;
	}

	@Override
	protected void initStatAndShowComponents() {
		// Created before the inherited setup runs, so the button is already set if that setup
		// reads it, for example through getConditionToggleButtons.
		btnOrderShowNo = makeCheckboxButton("订货会代码");
		super.initStatAndShowComponents();
	}

	@Override
	protected ArrayList<JToggleButton> getConditionToggleButtons() {
		ArrayList<JToggleButton> rtn = new ArrayList<JToggleButton>();
		rtn.add(btnProductNo);
		rtn.add(btnDist);
		rtn.add(btnOrderShowNo);
		rtn.add(btnColor);
		rtn.add(btnSize);
		return rtn;
	}

	protected AsynActionListener getStatActionListener() {
		// Created lazily on the first call and then reused; the listener is bound to this panel's
		// stat container.
		if (statActionListener == null) {
			statActionListener = new AsynOrderShowStatActionListener(getStatContainer());
		}
		return statActionListener;
	}

	/**
	 * Both overrides only delegate to the inherited listener, so its behaviour is unchanged.
	 */
	protected class AsynOrderShowStatActionListener extends AsynStatActionListener {

		public AsynOrderShowStatActionListener(StatContainer container) {
			super(container);
		}

		@Override
		public boolean prepareAction(ActionEvent e) {
			return super.prepareAction(e);
		}

		@Override
		public void doneBackgroundJob(ActionEvent e) {
			super.doneBackgroundJob(e);
		}
	}

	@Override
	protected void setKey() {
		key = new KeyByClassName2(OrderShowStatMethods.class.getName());
	}
}
