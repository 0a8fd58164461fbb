/*
 * Query header for a list of transfer orders. setValueChangeNotifierComponents creates the
 * creation-date range, creator box, product number and order number fields and registers them for
 * change notice. getConditionPanel and registerFocusComponentOrder read those same fields
 * directly, so the register method must run before either of them. The company picker is built
 * lazily and cached in scWin; the layout, the default company id and the label all go through that
 * one cached window.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

public class RemoveListHeaderPanel extends OrderListHeadPanel
{	
	private SBTComboBox operateComboBox;
	private TextInputLine orderNOInputLine;
	private IntervalDateField timeCreatedPeriod;	
	private TextInputLine txtProductNo;
	private TextInputLine tempOrderNOInputLine;
	private SelectCompanyWindow scWin;
	private static final long serialVersionUID = 20070811L;

    public RemoveListHeaderPanel(OrderListContainer listContainer)
    {
		super(listContainer);
    }

    // 注意：查询条件成员追加在此！
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents)
	{
        // The interval and both of its inner date fields are registered separately, so a change at
        // either end also notifies.
        timeCreatedPeriod = new IntervalDateField();
        timeCreatedPeriod.setName("制单时间");
        editingComponents.add(timeCreatedPeriod);

        editingComponents.add(timeCreatedPeriod.getFromDateField());
        editingComponents.add(timeCreatedPeriod.getToDateField());

        // The creator list is loaded for the logged-in company user id.
        operateComboBox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
        operateComboBox.setName("制单人");
        editingComponents.add(operateComboBox);

        txtProductNo = new TextInputLine();
        txtProductNo.setName("产品货号");
        editingComponents.add(txtProductNo);
        
        orderNOInputLine = new TextInputLine("                ");
        orderNOInputLine.setName("单据号");
        editingComponents.add(orderNOInputLine);
		
	}

	/**
	 * The company id is the parent company on a retail system and the login company otherwise. The
	 * window is created only when scWin is null, so the id matters on the first call alone. Every
	 * call renames the window from getDistributorTitle.
	 */
	protected SelectCompanyWindow getSelectCompanyWindow()
	{
		int company_id;
		if (SBTCtapi.isRetailSystem())
		{
			company_id = SBTCtapi.getMyFatherCompanyUserID();
		}
		else
		{
			company_id = SBTCtapi.getLoginCompanyUserID();
		}
		if (scWin == null)
		{
			scWin = new SelectCompanyWindow(company_id);
		}
		scWin.setName(getDistributorTitle());
		return scWin;
	}

	/**
	 * Subclasses can override this to relabel the company picker, since getSelectCompanyWindow
	 * applies it on each call.
	 */
	protected String getDistributorTitle()
	{
		return "单位名称";
	}

    @SuppressWarnings({"deprecation"})
    protected SBTClientPanel getConditionPanel()
    {
        SBTClientPanel theRtnPanel_ = new SBTClientPanel();
        theRtnPanel_.setOpaque(false);

        GridBagLayout g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        theRtnPanel_.setLayout(g);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;

        // With gridwidth REMAINDER the empty label fills the rest of the row. This gives a blank
        // spacer row above the fields.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);

        // With a width of 1, each labeled field takes one cell, so the next ones stay on the same
        // row.
        c.gridwidth = 1;

        makeLabeledField(theRtnPanel_, txtProductNo, g, c);
        makeLabeledField(theRtnPanel_, orderNOInputLine, g, c);

        // These two full-width empty labels close the first field row and add a blank row before
        // the next one.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(theRtnPanel_, new SBTLabel(), g, c);
        c.gridwidth = 1;

		// The visible field of the cached company window is what gets laid out. This is the same
		// instance that getDefaultCompanyID reads.
		makeLabeledField(theRtnPanel_, getSelectCompanyWindow().getShowLine(),
				g, c);
        makeLabeledField(theRtnPanel_, operateComboBox, g, c);
        makeLabeledDateField(theRtnPanel_, timeCreatedPeriod, g, c);

       // The two trailing full-width empty labels end the second field row and pad the bottom.
       c.gridwidth = GridBagConstraints.REMAINDER;
       makeField(theRtnPanel_, new SBTLabel(), g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

        return theRtnPanel_;
    }

    protected String getTitle()
    {
        return "移 库 单 查 询 ";
    }

	protected String getDefaultCompanyID()
	{
		// GF.encodeToStr converts the key of the selected company into the string id the parent
		// uses.
		return GF.encodeToStr(getSelectCompanyWindow().getValue()
				.getKeyValue());
	}

	// 注意：控件间的焦点导航指向也在此维护。
	protected void registerFocusComponentOrder()
	{
		// The two text fields point at each other, so moving left or right toggles between them.
		SBTCompMovingListener.connectLeftRight(txtProductNo, orderNOInputLine);
		SBTCompMovingListener.connectLeftRight(orderNOInputLine, txtProductNo);

		// The date ends and the creator box form a loop: from, then to, then creator, then back to
		// from.
		SBTCompMovingListener.connectLeftRight(timeCreatedPeriod
				.getFromDateField(), timeCreatedPeriod.getToDateField());
		SBTCompMovingListener.connectLeftRight(timeCreatedPeriod
				.getToDateField(), operateComboBox);
		SBTCompMovingListener.connectLeftRight(operateComboBox,
				timeCreatedPeriod.getFromDateField());
	}
}
