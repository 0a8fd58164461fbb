/*
 * Implements a pop-up search window for order shows. initComponents creates code, name and from/to
 * date fields, and layoutComponents places each on its own row with the search and exit buttons at
 * the bottom. getConditionDom turns the current input into a JDOM document that is sent with the
 * fixed search string. show resets the inputs before the SearchWindow base displays the window,
 * and showWindow and getWindowTitle supply its 400 by 250 size and its title.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyShow;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.JLabel;

import org.jdom.Document;
import org.jdom.Element;

public class SearchOrderShowWindow extends SearchWindow {

    private static final long serialVersionUID = 20071009L;

    /**
     * These fields stay null until initComponents runs; getConditionDom, layoutComponents and show
     * all dereference them.
     */
    private TextInputLine txtShow_no;
    private TextInputLine txtShow_name;
    private DateField txtStart_time;
    private DateField txtEnd_time;

    public SearchOrderShowWindow(Searchable container) {
        super(container);

    }

    @Override
    protected Document getConditionDom() {
        // All conditions travel as attributes of a single root element, keyed by the DyShow field
        // constants.
        Element root = new Element("root");
        Document dom = new Document(root);
        // Code and name are always added, even when empty. The dates below are added only when
        // set, so an empty date field puts no bound on that side of the range.
        root.addAttribute(DyShow.SHOW_NO, txtShow_no.getText());
        root.addAttribute(DyShow.NAME, txtShow_name.getText());

        Date start_time = txtStart_time.getDate();
        if (start_time != null) {
            root.addAttribute(DyShow.SHOW_START_TIME, GF.FormatDate(start_time));
        }

        Date end_time = txtEnd_time.getDate();
        if (end_time != null) {
            root.addAttribute(DyShow.SHOW_END_TIME, GF.FormatDate(end_time));
        }

        return dom;
    }

    @Override
    protected String getSearchStr() {
        return "18016&mode=orderShowSearch";
    }

    @Override
    protected void initComponents() {
        txtShow_no = new TextInputLine();
        txtShow_name = new TextInputLine();
        txtStart_time = new DateField(1);
        txtEnd_time = new DateField(2);

    }

    @Override
    protected void layoutComponents() {

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;

        SBTClientPanel searchPane = new SBTClientPanel();

        searchPane.setLayout(gridbag);

        c.gridwidth = 1;
        makeField(searchPane, new JLabel("订货会代码："), gridbag, c);
        makeField(searchPane, txtShow_no, gridbag, c);
        // Each row is a label and a field, then a REMAINDER filler label that closes the row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(" "), gridbag, c);

        c.gridwidth = 1;
        makeField(searchPane, new JLabel("订货会名称："), gridbag, c);
        makeField(searchPane, txtShow_name, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(" "), gridbag, c);

        c.gridwidth = 1;
        makeField(searchPane, new JLabel("从："), gridbag, c);
        makeField(searchPane, txtStart_time, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(" "), gridbag, c);

        c.gridwidth = 1;
        makeField(searchPane, new JLabel("到："), gridbag, c);
        makeField(searchPane, txtEnd_time, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(" "), gridbag, c);


        // In the button row, a blank leading cell puts the search button under the field column
        // and the exit button beside it, and a trailing REMAINDER filler ends the row.
        c.gridwidth = 1;
        makeField(searchPane, new JLabel(""), gridbag, c);
        makeField(searchPane, getSearchBtn(), gridbag, c);
        makeField(searchPane, getExitBtn(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(""), gridbag, c);

        searchPane.setPreferredSize(new Dimension(1, 2));

        add(searchPane);
    }

    @Override
    public void show() {
        // The code field and both dates are emptied before super.show displays the window, so they
        // appear blank on each opening, and focus is requested for the name field.
        txtShow_no.setText("");
        txtShow_name.requestFocus();
        txtStart_time.setDate(null);
        txtEnd_time.setDate(null);
        super.show();
    }

    @Override
    protected void showWindow() {
        setWindowSize(400, 250);
    }

    @Override
    protected String getWindowTitle() {
        return "订货会查询";
    }

}
