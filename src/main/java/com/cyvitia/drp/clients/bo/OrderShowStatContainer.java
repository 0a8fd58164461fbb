/*
 * Statistics container for order-show orders, kept as one lazily created static instance that
 * reset clears. It feeds the StatContainer base its server action string, report type, function
 * group and factories for the condition panel, result panel and stat object.
 * getStatContainerVecForExcel reads the condition panel to build header lines for Excel export.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.report.OrderShowStatObject;
import com.cyvitia.drp.clients.report.OrderShowStatResultPanel;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StatObject;
import com.cyvitia.drp.clients.report.StatResultPanel;

import java.util.Vector;

/**
 * 订货会订单统计容器
 */
public class OrderShowStatContainer extends StatContainer
{
    private static final long serialVersionUID = 20071012L;
    /**
     * Shared by every caller of getTheInstance until reset sets it back to null.
     */
    private static OrderShowStatContainer theInstance = null;

    public static OrderShowStatContainer getTheInstance()
    {
        if ( theInstance == null )
        {
            // The instance is built with a null main page pane.
            theInstance = new OrderShowStatContainer ( null );
        }
        return theInstance;
    }

    protected OrderShowStatContainer( JXCMainPagePane mainPagePane )
    {
        super ( "订货会订单统计", mainPagePane );
    }

    protected String getActionStr()
    {
        return "18017&mode=orderShowStatSearch";
    }

    protected int getReportType()
    {
        return 1009;
    }

    public String getStatTypeName()
    {
        return "订货会统计";
    }

    /**
     * 功能：产生 Excel需要的容器对象
     */
    public Vector<String> getStatContainerVecForExcel()
    {
        StatConditionPanel theTopPanel = getTopPanel ( );
        // The cast holds because makeNewStatConditionPanel creates an OrderShowStatConditionPanel.
        OrderShowStatConditionPanel conPanel = ( OrderShowStatConditionPanel ) theTopPanel;
        Vector<String> vec_ = new Vector<String> ( );
        // Prefix put before every header line.
        String str_ = "———";
        // 时间
        String dateString = conPanel.getDateStringForSearch ( );
        // The date line is added only when non-blank. The distributor and order-show lines are
        // always added, falling back to the "all" wording. For example, a blank customer gives
        // "———经销商：所有经销商".
        if ( !GF.isBlank ( dateString ) )
        {
            vec_.add ( str_ + dateString );
        }
        // 经销商
        String customerName = conPanel.getCustomerName ( );
        if ( GF.isBlank ( customerName ) )
        {
            vec_.add ( str_ + "经销商：" + "所有经销商" );
        } else
        {
            vec_.add ( str_ + "经销商：" + customerName );
        }
        // 订货会
        String orderShowName = conPanel.getOrderShowName ( );
        if ( !GF.isBlank ( orderShowName ) )
        {
            vec_.add ( str_ + "订货会名称: " + orderShowName );
        } else
        {
            vec_.add ( str_ + "订货会名称: " + "所有订货会" );
        }
        return vec_;
    }

    @Override
	protected StatConditionPanel makeNewStatConditionPanel()
    {
        StatConditionPanel theTopPanel = new OrderShowStatConditionPanel ( this );
        return theTopPanel;
    }

    @Override
	protected StatResultPanel makeNewStatResultPanel()
    {
        return new OrderShowStatResultPanel ( this );
    }

    @Override
	protected StatObject createNewStatObject()
    {
        // The stat object is built from the stat table's default column identifiers.
        return new OrderShowStatObject ( this.getStatTable ( ).getDefaultTableColumnIdentifiers ( ) );
    }

    /**
     * 注销当前唯一实例
     */
    protected void reset()
    {
        // Only drops the static reference, so the next getTheInstance call builds a fresh
        // container.
        theInstance = null;
    }

    @Override
    protected Integer getFunctionGroupID()
    {
        return FunctionGroup.OrderShowSum;
    }

}
