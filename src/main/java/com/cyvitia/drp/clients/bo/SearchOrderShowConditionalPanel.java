/*
 * Builds the condition form for searching order shows inside an info panel. init creates a code
 * field, a name field and a from/to pair of date fields. makeConditionPanel lays them out above
 * the search button. The overridden hooks supply the search string and the initial focus to the
 * DyDataSearchConditionalPanel base. The constructor hands the owning info panel to the base class
 * and then runs init.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyShow;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SearchOrderShowConditionalPanel extends DyDataSearchConditionalPanel<DyShow> {

    private static final long serialVersionUID = 20090319L;

    /**
     * These fields are created by init, and makeConditionPanel and gainInputFocus both dereference
     * them, so they rely on init having run first.
     */
    private TextInputLine txtShow_no;
    private TextInputLine txtShow_name;
    private DateField txtStart_time;
    private DateField txtEnd_time;

    public SearchOrderShowConditionalPanel(JXCSearchInfoPanel<DyShow> jxcInfoPanel) {
        super(jxcInfoPanel);
        init();
    }

    public void init() {
        txtShow_no = new TextInputLine(10);
        txtShow_no.setName("订货会代码");

        txtShow_name = new TextInputLine(10);
        txtShow_name.setName("订货会名称");

        txtStart_time = new DateField(1);
        txtStart_time.setName("时间从");
        txtEnd_time = new DateField(2);
        txtEnd_time.setName("到");


    }

    @Override
    protected String getSearchStr() {
        // A fixed query string is handed to the base class for this search; SearchOrderShowWindow
        // returns the same string.
        return "18016&mode=orderShowSearch";
    }

    @Override
    protected void gainInputFocus() {
        txtShow_no.requestFocus();

    }

    @Override
    protected SBTClientPanel makeConditionPanel() {
        SBTClientPanel mainPanel = new SBTClientPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        // A weightx of 1.0 on every cell lets the columns share any extra horizontal width instead
        // of bunching at the centre.
        c.weightx = 1.0;

        SBTClientPanel searchPane = new SBTClientPanel();
        searchPane.setOpaque(false);
        searchPane.setLayout(gridbag);

        // Six pixels above and below each cell space the rows apart, with no horizontal gap.
        c.insets = new Insets(6, 0, 6, 0);

        c.gridwidth = 1;
        makeLabeledField(searchPane, txtShow_no, gridbag, c);
        makeLabeledField(searchPane, txtShow_name, gridbag, c);
        // REMAINDER makes the blank label the last cell of the row, so the two date fields start
        // on a new row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new SBTLabel(" "), gridbag, c);//空一行。

        c.gridwidth = 1;
        makeLabeledField(searchPane, txtStart_time, gridbag, c);
        makeLabeledField(searchPane, txtEnd_time, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new SBTLabel(" "), gridbag, c);//空一行。

        // The search button sits in its own panel at the south edge, below the grid of fields.
        SBTClientPanel bottomPanel = new SBTClientPanel();
        bottomPanel.setOpaque(false);
        bottomPanel.add(getSearchBtn());

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(searchPane, BorderLayout.CENTER);
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);

        return mainPanel;
    }
}
