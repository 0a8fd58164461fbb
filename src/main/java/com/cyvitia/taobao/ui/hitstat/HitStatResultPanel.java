/*
 * Builds a panel where the user picks how hit statistics are grouped, and shows the grouped result
 * table. A row of check boxes shares one listener. The grouping boxes add or remove column titles
 * in the shared columnName list, and any box change reruns doStat. doStat passes the sorted list
 * and the day, time and time-extend flags to the HitStatObject, then resets which table columns
 * are visible and puts the table back into the scroll pane. The check boxes exist only after
 * initComponents has built the north panel, so doStat and the listener depend on that having run.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class HitStatResultPanel extends SBTClientPanel
{

    protected ProductHitStatContainer statContainer;
    private JCheckBox countryBox;
    private JCheckBox stateBox, cityBox, dayBox, timeBox, timeExtendBox,
	    productNameBox;
    private HitStatObject theStatObj;
    private SBTScrollPane detailScrollPane1;
    private AsynActionListener defaultActionListener;
    private static final long serialVersionUID = 20081024L;
    /**
     * Column titles of the ticked grouping boxes. doStat passes this same list to the stat object
     * and sorts it in place. The day and time boxes never add entries here.
     */
    protected ArrayList<String> columnName = new ArrayList<String>();

    public HitStatResultPanel(ProductHitStatContainer statContainer)
    {
	this.statContainer = statContainer;
	// Built through the protected factory, so a subclass override decides which HitStatObject
	// backs the panel.
	theStatObj = initNewStatObject();
    }

    protected HitStatObject initNewStatObject()
    {
	return new HitStatObject(this);
    }

    public HitStatObject getStatObject()
    {
	return theStatObj;
    }

    public void setDTStatResults(Vector vec_)
    {
	theStatObj.setServerVector(vec_);
    }

    @Override
    protected void initComponents()
    {
	setLayout(new BorderLayout());
	// The north panel must be built before setDefaultStatBtn, because the check boxes it selects
	// are created in getStatTypePanel.
	add(getDetailScrollPane(), BorderLayout.CENTER);
	add(getStatTypePanel(), BorderLayout.NORTH);
	setDefaultStatBtn();
    }

    private void setDefaultStatBtn()
    {
	// setSelected fires no ActionEvent, so the listener never sees these defaults and the state
	// and city titles are added to columnName by hand below. The day box needs no entry because
	// doStat reads it directly.
	stateBox.setSelected(true);
	cityBox.setSelected(true);
	dayBox.setSelected(true);

	setColumnName(HitStatTable.STATE, true);
	setColumnName(HitStatTable.CITY, true);
    }

    protected JScrollPane getDetailScrollPane()
    {
	if (detailScrollPane1 == null) {
	    detailScrollPane1 = new SBTScrollPane();
	}
	return detailScrollPane1;
    }

    protected HitStatTable getStatTable()
    {
	return getStatObject().getResultTable();
    }

    private SBTClientPanel getStatTypePanel()
    {
	SBTClientPanel statTypePanel = new SBTClientPanel();
	SBTLabel label = new SBTLabel("统计方式:");
	label.setName("统计方式");
	productNameBox = new JCheckBox("宝贝");
	productNameBox.addActionListener(getDefaultActionListener());
	countryBox = new JCheckBox("国家");
	countryBox.addActionListener(getDefaultActionListener());
	stateBox = new JCheckBox("省份");
	stateBox.addActionListener(getDefaultActionListener());
	cityBox = new JCheckBox("城市");
	cityBox.addActionListener(getDefaultActionListener());
	dayBox = new JCheckBox("日期");
	dayBox.addActionListener(getDefaultActionListener());
	timeBox = new JCheckBox("时段");
	timeBox.addActionListener(getDefaultActionListener());
	timeExtendBox = new JCheckBox("时段扩展");
	timeExtendBox.addActionListener(getDefaultActionListener());

	statTypePanel.add(label);
	statTypePanel.add(productNameBox);
	statTypePanel.add(countryBox);
	statTypePanel.add(stateBox);
	statTypePanel.add(cityBox);
	statTypePanel.add(dayBox);
	statTypePanel.add(timeBox);
	statTypePanel.add(timeExtendBox);
	return statTypePanel;
    }

    private void resetTableView(HitStatTable theTable_)
    {
	if (detailScrollPane1 != null) {

	    // A fresh viewport is installed before the view is set. If the scroll pane has not been
	    // created yet, the call does nothing.
	    detailScrollPane1.setViewport(new JViewport());
	    detailScrollPane1.getViewport().setView(theTable_);
	}
    }

    protected void doStat()
    {
	HitStatTable theViewTable_ = getStatTable();
	// The table is emptied and shown first, so old rows leave the view before the new statistics
	// are computed.
	theViewTable_.setDataVector(null);
	resetTableView(theViewTable_);

	// The sort works in place on the shared list, so grouping order follows String ordering of the
	// titles, not the order in which the boxes were ticked.
	Collections.sort(columnName);

	theStatObj.setShowDay(dayBox.isSelected());
	theStatObj.setShowTime(timeBox.isSelected());
	theStatObj.setTimeExtend(timeExtendBox.isSelected());
	theStatObj.doStat(columnName);
	resetTableColumnView();

	// The result table is read again after doStat, and its structure change is fired so the view
	// picks up the new columns and rows.
	theViewTable_ = theStatObj.getResultTable();
	theViewTable_.fireTableStructureChanged();
	resetTableView(theViewTable_);
    }

    private void resetTableColumnView()
    {
	// Every column is hidden first. Then the grouping columns and the day, time and count columns
	// are switched back on according to their flags.
	hideColumnsView();
	HitStatTable theViewTable_ = getStatTable();
	for (int i = 0; i < columnName.size(); i++) {
	    String column = columnName.get(i);
	    theViewTable_.setVisible(column, true);
	}
	theViewTable_
		.setVisible(HitStatTable.HIT_DAY, theStatObj.isShowDay());
	// With both time and time-extend selected, the time and count columns stay hidden. With time
	// alone selected, both show.
	theViewTable_.setVisible(HitStatTable.HIT_TIME, theStatObj.isShowTime()
		&& !theStatObj.isTimeExtend());
	theViewTable_.setVisible(HitStatTable.HIT_COUNT, !theStatObj
		.isTimeExtend());
    }

    protected void hideColumnsView()
    {
	HitStatTable statTable = getStatTable();
	statTable.setVisible(HitStatTable.PRODUCTNAME, false);
	statTable.setVisible(HitStatTable.COUNRTRY, false);
	statTable.setVisible(HitStatTable.STATE, false);
	statTable.setVisible(HitStatTable.CITY, false);
	statTable.setVisible(HitStatTable.HIT_TIME, false);
	statTable.setVisible(HitStatTable.HIT_DAY, false);
	statTable.setVisible(HitStatTable.HIT_COUNT, false);
    }

    public void setColumnName(String columnName_, boolean isSelect)
    {
	// Adding the same title twice stores it twice, and one removal drops only the first copy. The
	// listener keeps the list balanced because each tick or untick of a box makes exactly one
	// call.
	if (isSelect) {
	    columnName.add(columnName_);
	} else {
	    columnName.remove(columnName_);
	}
    }

    public ArrayList<String> getStatColumnName()
    {
	// Returns the live list, so callers both see and can change the panel's grouping.
	return columnName;
    }

    public void fireConditionChange()
    {
	// The stat object's time-extend collection is emptied before doStat runs again.
	theStatObj.getAllTimeExtends().clear();
	doStat();
    }

    public ProductHitStatContainer getStatContainer()
    {
	return statContainer;
    }

    protected AsynActionListener getDefaultActionListener()
    {
	if (defaultActionListener == null)
	    defaultActionListener = new AsynActionListener() {

		@Override
		public boolean prepareAction(ActionEvent e)
		{

		    Object source = e.getSource();
		    // A grouping box first brings columnName in line with its new selection, then reruns.
		    // The day and time boxes only rerun, because doStat reads their state directly.
		    if (source == productNameBox) {
			setColumnName(HitStatTable.PRODUCTNAME, productNameBox
				.isSelected());
			doStat();
		    } else if (source == countryBox) {
			setColumnName(HitStatTable.COUNRTRY, countryBox
				.isSelected());
			doStat();
		    } else if (source == stateBox) {
			setColumnName(HitStatTable.STATE, stateBox.isSelected());
			doStat();
		    } else if (source == cityBox) {
			setColumnName(HitStatTable.CITY, cityBox.isSelected());
			doStat();
		    } else if (source == dayBox || source == timeBox
			    || source == timeExtendBox) {
			doStat();
		    }

		    return false;
		}
	    };
	return defaultActionListener;
    }
}
