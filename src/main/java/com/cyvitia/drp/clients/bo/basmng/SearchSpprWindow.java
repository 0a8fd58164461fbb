/*
 * Pop-up supplier search window. initComponents creates the inputs, and layoutComponents places
 * them as labeled fields in three rows above a row with the search and exit buttons.
 * getConditionDom copies the trimmed entries and the selected province and city keys into
 * attributes of a JDOM root element. layoutComponents registers this window as item listener on
 * province and city, so initComponents must have run first; itemStateChanged then refills the city
 * list whenever a province is selected.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SearchWindow;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.City;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import org.jdom.Document;
import org.jdom.Element;

public class SearchSpprWindow extends SearchWindow implements ItemListener {

    private static final long serialVersionUID = 20071018;

    private TextInputLine name;

    private TextInputLine bizNo;

    private TextInputLine saleDeputyName;

    private TextInputLine linkman;

    private TextInputLine tel;

    private TextInputLine mobile;

    private TextInputLine street;

    private ProvinceComboBox province;

    private CityComboBox city;

    public SearchSpprWindow(Searchable container) {
        super(container);
    }

    @Override
    protected void initComponents() {
        name = new TextInputLine(10);
        bizNo = new TextInputLine(10);

        saleDeputyName = new TextInputLine(10);

        linkman = new TextInputLine(10);
        tel = new TextInputLine(10);
        mobile = new TextInputLine(10);

        street = new TextInputLine(10);
        province = new ProvinceComboBox();

        city = province.getCityComboBox();
    }

    @Override
    protected void layoutComponents() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.HORIZONTAL;
        SBTClientPanel searchPane = new SBTClientPanel();
        searchPane.setLayout(gridbag);

        c.gridwidth = 1;
        makeField(searchPane, new JLabel("供应商名称"), gridbag, c);
        makeField(searchPane, name, gridbag, c);
        makeField(searchPane, new JLabel("业务编码"), gridbag, c);
        makeField(searchPane, bizNo, gridbag, c);
        makeField(searchPane, new JLabel("业务代表"), gridbag, c);
        makeField(searchPane, saleDeputyName, gridbag, c);
        // The extra blank label gives the first row eight cells (six, plus this one and the
        // REMAINDER filler), against seven in the rows below.
        makeField(searchPane, new JLabel(""), gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(""), gridbag, c);

        c.gridwidth = 1;
        makeField(searchPane, new JLabel("联系人"), gridbag, c);
        makeField(searchPane, linkman, gridbag, c);
        makeField(searchPane, new JLabel("电话"), gridbag, c);
        makeField(searchPane, tel, gridbag, c);
        makeField(searchPane, new JLabel("移动电话"), gridbag, c);
        makeField(searchPane, mobile, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(""), gridbag, c);

        c.gridwidth = 1;
        makeField(searchPane, new JLabel("省份"), gridbag, c);
        makeField(searchPane, province, gridbag, c);
        province.addItemListener(this);

        makeField(searchPane, new JLabel("城市"), gridbag, c);
        makeField(searchPane, city, gridbag, c);
        // Both combos notify this window, but itemStateChanged acts only on events from province,
        // so city events pass through without effect.
        city.addItemListener(this);
        makeField(searchPane, new JLabel("街道"), gridbag, c);
        makeField(searchPane, street, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new SBTLabel(), gridbag, c);

        SBTClientPanel bouttomPanel = new SBTClientPanel();
        // The button row reuses the same GridBagLayout and constraints, with blank labels at both
        // ends and a two-space label between the search and exit buttons.
        bouttomPanel.setLayout(gridbag);

        c.gridwidth = 1;
        makeField(bouttomPanel, new JLabel(""), gridbag, c);
        makeField(bouttomPanel, getSearchBtn(), gridbag, c);
        makeField(bouttomPanel, new JLabel("  "), gridbag, c);
        makeField(bouttomPanel, getExitBtn(), gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(bouttomPanel, new JLabel(""), gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // The box label and then the button panel each take a full row under the inputs.
        makeField(searchPane, getBoxLabel(), gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, bouttomPanel, gridbag, c);
        searchPane.setPreferredSize(new Dimension(1, 2));
        add(searchPane);
    }

    @Override
    public Document getConditionDom() {
        Element root = new Element("root");
        Document dom = new org.jdom.Document(root);

        // Text values are trimmed, so a name typed as "  Acme " is sent as "Acme".
        root.addAttribute("spprName", name.getText().trim());
        root.addAttribute("bizNo", bizNo.getText().trim());
        root.addAttribute("saleDeputyName", saleDeputyName.getText().trim());
        root.addAttribute("contactor", linkman.getText().trim());
        root.addAttribute("tel", tel.getText().trim());
        root.addAttribute("mobile", mobile.getText().trim());

        root.addAttribute("street", street.getText().trim());

        // The province key is stored under the attribute name state.
        root.addAttribute("state", (String) province.getSelectedItemKey());
        root.addAttribute("city", (String) city.getSelectedItemKey());
        
        return dom;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events get past here, so a province change refills the city list once
        // rather than once each for the old and the new item.
        if (e.getStateChange() == ItemEvent.DESELECTED)
            return;
        // reload the city list for the selected province
        if (e.getSource() == province) {
            // The new province's key picks the city list that replaces the combo's items; the city
            // selection is then set by key.
            String key = (String) province.getSelectedItemKey();
            SelectConfig.setComboBoxValue(city, City.getCHNCities(key));
            city.setSelectedItemByKey("");
        }

    }

    @Override
    protected void showWindow() {
        // The window opens 700 wide by 200 high.
        setWindowSize(700, 200);
    }

    @Override
    protected String getSearchStr() {
        // Joins a fixed prefix and mode with the logged-in user's ID, the same string the
        // conditional panel builds.
        return "18033&mode=spprSearch&loginuser=" + SBTCtapi.getLoginUserID();
    }

    @Override
    protected String getWindowTitle() {
        return "供应商查询";
    }

}
