/*
 * Condition panel for order-show statistics, built on StatConditionPanel. It lays out distributor,
 * product, order-show code and order-show name in a grid, with search and export buttons below.
 * Choosing an order show in the code combo rewrites the name label through itemStateChanged.
 * addSpecificConditionsToElement copies those four values into the condition element. Other
 * getters turn the current selections and creation dates into display text for reports.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RefreshUI;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.report.StatConditionPanel;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import org.jdom.Element;

public class OrderShowStatConditionPanel extends StatConditionPanel implements ItemListener, RefreshUI
{

    private SBTComboBox tinOsCode; // 订货会代码
    private SBTLabel tinOsName; // 订货会名称

    private static final long serialVersionUID = 20071010L;

    public OrderShowStatConditionPanel( OrderShowStatContainer statContainer )
    {
        super ( statContainer );
    }

    /**
     * Left empty, so only the specific conditions below reach the condition element.
     */
    protected void addCommonConditionsToElement( Element destElement )
    {

    }

    protected void addSpecificConditionsToElement( Element destElement )
    {
        // Each call writes one component's value into destElement under the given name, in this
        // fixed order.
        AddComponentValueToElement ( destElement, this.getTinOsCode ( ), "tinOsCode" );
        AddComponentValueToElement ( destElement, this.getTinOs ( ), "timOsName" );
        AddComponentValueToElement ( destElement, this.getCbDist ( ), "cbOsDist" );
        AddComponentValueToElement ( destElement, this.getCbProduct ( ), "productNo" );
    }

    protected void layoutComponents()
    {
        setLayout ( new BorderLayout ( ) );
        add ( this.getMainConditionPanel ( ), BorderLayout.CENTER );
        add ( this.getButtonPanel ( ), BorderLayout.SOUTH );
    }

    /**
     * The base class fills the list first; the order-show combo is appended so its changes are
     * reported too.
     */
    public void setValueChangeNotifierComponents( ArrayList<ValueChangedComponent> editingComponents )
    {
        super.setValueChangeNotifierComponents ( editingComponents );
        editingComponents.add ( this.getTinOsCode ( ) );
    }

    /**
     * 返回订货会代码组件
     */
    private SBTComboBox getTinOsCode()
    {
        // Created once and cached; registering this panel as item listener links the combo's
        // selection to the name label.
        if ( tinOsCode == null )
        {
            tinOsCode = SBTCtapi.getOrderShowComboBox ( );
            tinOsCode.setSelectAll ( "所有订货会" );
            tinOsCode.setName ( "订货会代码" );
            tinOsCode.addItemListener ( this );
        }
        return tinOsCode;
    }

    /**
     * 产生搜索过程中需要的组件
     */
    protected void constructSearchComponents()
    {
        super.constructSearchComponents ( );
    }

    /**
     * 返回订货会名称组件
     */
    protected SBTLabel getTinOs()
    {
        if ( tinOsName == null )
        {
            tinOsName = new SBTLabel ( );
            // The label starts with the name part of whatever the combo shows at creation time.
            tinOsName.setText ( decryptToName ( getTinOsCode ( ).getSelectedItemDisplay ( ) ) );
            tinOsName.setName ( "订货会名称" );
        }
        return tinOsName;
    }

    public String getCustomerName()
    {
        return GF.encodeToStr( getCbDist ( ).getSelectedItemDisplay ( ) );
    }

    /**
     * A new grid panel is built on every call, but the combo and label inside are the cached
     * instances. A blank SBTLabel follows each pair of labeled fields.
     */
    protected SBTSimplePanel getMainConditionPanel()
    {
        GridBagLayout gridbag = new GridBagLayout ( );

        SBTSimplePanel osMainPanel = new SBTSimplePanel ( );
        osMainPanel.setOpaque ( false );
        osMainPanel.setLayout ( gridbag );
        makeLabeledField ( osMainPanel, getCbDist ( ), gridbag, 1 );
        makeLabeledField ( osMainPanel, getCbProduct ( ), gridbag, 1 );
        makeField ( osMainPanel, new SBTLabel ( ), gridbag, 0 );
        makeLabeledField ( osMainPanel, getTinOsCode ( ), gridbag, 1 );
        makeLabeledField ( osMainPanel, getTinOs ( ), gridbag, 1 );
        makeField ( osMainPanel, new SBTLabel ( ), gridbag, 0 );
        return osMainPanel;
    }

    protected SBTClientPanel getButtonPanel()
    {
        SBTClientPanel buttonPanel = new SBTClientPanel ( );
        buttonPanel.setOpaque ( false );

        SBTImageButton searchButton = this.getSearchButton ( );
        searchButton.setToolTipText ( "订货会订单查询(F1)" );

        SBTImageButton exportButton = this.getExportButton ( );
        exportButton.setToolTipText ( "以EXCEL格式导出表格..." );

        buttonPanel.add ( searchButton );
        buttonPanel.add ( exportButton );

        return buttonPanel;
    }

    /**
     * Keeps the text after the first tab, e.g. "A01\tSpring" gives "Spring". Text without a tab is
     * returned whole, and null gives "".
     */
    private String decryptToName( String display_ )
    {
        if ( display_ == null )
        {
            return "";
        }
        int index = display_.indexOf ( "\t" );

        if ( index == -1 )
        {
            return display_;
        }
        return display_.substring ( index + 1, display_.length ( ) );
    }

    /**
     * 订货会代码选择变化时，更新订货会名称
     */
    public void itemStateChanged( ItemEvent e )
    {
        // Only events other than DESELECTED, and only those from the order-show combo, update the
        // name label.
        if ( e.getStateChange ( ) == ItemEvent.DESELECTED )
        {
            return;
        }
        if ( e.getSource ( ) == getTinOsCode ( ) )
        {
            String display_ = getTinOsCode ( ).getSelectedItemDisplay ( );
            getTinOs ( ).setText ( this.decryptToName ( display_ ) );
        }
    }

    public void refreshPublicComboBox()
    {
    }

    public String getTinOsOrderNoValue()
    {
        return this.getTxtTorderNo ( ).getText ( );
    }

    /**
     * Unlike getCustomerName, this encodes the selected item itself rather than its display text.
     */
    protected String getCBOsDistName()
    {
        return GF.encodeToStr ( this.getCbDist ( ).getSelectedItem ( ) );
    }

    protected String getTinOsName()
    {
        return this.getTinOs ( ).getText ( );
    }

    /**
     * Joins the prefix with start and end dates. With both dates set the result is prefix + start
     * + " 到 " + end. With only a start date it is prefix + start. With neither, the text still
     * equals the bare prefix and is turned into "".
     */
    public String getDateStringForCreate()
    {
        String timeSelect_ = "订单创建时间从: ";
        if ( !GF.isBlank ( getStartDateForCreate ( ) ) )
        {
            timeSelect_ = timeSelect_ + getStartDateForCreate ( );
        }
        if ( !GF.isBlank ( getStartDateForCreate ( ) ) && !GF.isBlank ( getEndDateForCreate ( ) ) )
        {
            timeSelect_ = timeSelect_ + " 到 ";
        }
        if ( !GF.isBlank ( getEndDateForCreate ( ) ) )
        {
            timeSelect_ = timeSelect_ + getEndDateForCreate ( );
        }
        if ( timeSelect_.equals ( "订单创建时间从: " ) )
        {
            timeSelect_ = "";
        }
        return timeSelect_;
    }

    /**
     * Empty when no begin date is chosen; otherwise Date.toLocaleString, so the text follows the
     * JVM's default locale. getEndDateForCreate works the same way.
     */
    public String getStartDateForCreate()
    {
        String value_ = "";
        if ( this.getBeginDate ( ).getDate ( ) != null )
        {
            value_ = this.getBeginDate ( ).getDate ( ).toLocaleString ( );
        }
        return value_;
    }

    public String getEndDateForCreate()
    {
        String value_ = "";
        if ( this.getEndDateField ( ).getDate ( ) != null )
        {
            value_ = this.getEndDateField ( ).getDate ( ).toLocaleString ( );
        }
        return value_;
    }

    public String getOrderShowName()
    {
        return this.getTinOs ( ).getText ( );
    }
}
