/*
 * Extends the info panel with a search-condition panel above the table. The condition panel is
 * taken from setSearchConditionPanel if one was injected, otherwise it is created once through the
 * overridable createSearchConditionalPanel. It is added to the layout only when it has an inner
 * condition panel of its own. Implementing JXCVPane.Scrolltable lets JXCVPane place this panel
 * without wrapping it in another scroll pane.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.HistListTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class JXCSearchInfoPanel<T extends DyData> extends JXCInfoPanel<T> implements JXCVPane.Scrolltable {

    private DyDataSearchConditionalPanel<T> conditionalPanel;
    private SBTClientPanel detailPanel;
    private static final long serialVersionUID = 20090319L;

    public JXCSearchInfoPanel(HistListTable<T> listTable) {
	super(listTable);
    }

    @Override
    protected void layoutComponents() {
	setLayout(new BorderLayout());
	DyDataSearchConditionalPanel<T> conditionPanel = getSearchConditionPanel();
	// The north area stays empty when there is no condition panel or it has no inner condition
	// panel.
	if (conditionPanel != null && conditionPanel.getConditionPanel() != null) {
	    this.add(conditionPanel, BorderLayout.NORTH);
	}
	this.add(getDetailPanel(), BorderLayout.CENTER);
    }

    /**
     * The value only reaches the layout if it is set before layoutComponents runs; setting null
     * makes the next getter call create a new panel.
     */
    public final void setSearchConditionPanel(DyDataSearchConditionalPanel<T> conditionalPanel_) {
	conditionalPanel = conditionalPanel_;
    }

    public final DyDataSearchConditionalPanel<T> getSearchConditionPanel() {
	if (conditionalPanel == null) {
	    conditionalPanel = createSearchConditionalPanel();
	    if (conditionalPanel != null) {
		// The height is fixed at 170, while the width comes from this panel's current width, which
		// is 0 before it has been laid out.
		conditionalPanel.setPreferredSize(new Dimension(this.getWidth(), 170));// 定义搜索条件栏的高度
	    }
	}
	return conditionalPanel;
    }

    /**
     *创建对应的搜索条件拦,缺省是对应的
     *<pre>
     *  DyDataSearchConditionalPanel^T^ 
     *</pre>
     * @return
     */
    protected DyDataSearchConditionalPanel<T> createSearchConditionalPanel() {
	return new DyDataSearchConditionalPanel<T>(this);
    }



    protected SBTClientPanel getDetailPanel() {
	if (detailPanel == null) {
	    // Built once; later calls return the same panel holding the decorated table view.
	    detailPanel = new SBTClientPanel();
	    detailPanel.setBackground(GF.UI.COLOR_WINDOW_BCK);
	    detailPanel.setLayout(new BorderLayout());
	    detailPanel.add(getDetailScrollPanel(), BorderLayout.CENTER);
	    detailPanel.setBorder(GF.UI.BOTTOMEMPTYBORDER);
	}
	return detailPanel;
    }

    /**
     * Focus is passed to the condition panel when one exists, and otherwise nothing happens.
     */
    public void gainInputFocus() {
	DyDataSearchConditionalPanel<T> conditionPanel = this.getSearchConditionPanel();
	if (conditionPanel != null) {
	    conditionPanel.gainInputFocus();
	}
    }

}
