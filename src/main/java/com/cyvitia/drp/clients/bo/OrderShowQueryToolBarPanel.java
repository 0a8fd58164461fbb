/*
 * Backs the search and export buttons of the order-show query screen and routes both to the owning
 * query container. Search runs in three phases of one AsynActionListener. First it shows a loading
 * prompt on the result table. In the background it posts the top panel's condition document to the
 * server. When done it fills the table from the returned documents, or shows a no-records prompt.
 * Export calls the container's export from prepareAction and returns false, while search returns
 * true and supplies the background and done steps.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;

import org.jdom.Document;

public class OrderShowQueryToolBarPanel extends ImageToolBarPanel
{

    /**
     * Owning container that supplies the top condition panel, the bottom result table and the
     * export routine.
     */
    private OrderShowQueryContainer queryContainer;

    private static final long serialVersionUID = 20080614L;

    public OrderShowQueryToolBarPanel ( OrderShowQueryContainer queryContainer )
    {
        this.queryContainer = queryContainer;
        init ( );
    }

    
    /**
     * True only when the search button is both visible and enabled; either one false gives false.
     */
    public boolean getSearchBtnState()
    {
        return this.getBtnSearch ( ).isVisible ( ) && this.getBtnSearch ( ).isEnabled ( );
    }
    
    @Override
	protected ArrayList<Object> makeButtonList ()
    {
        // Fixes which buttons the strip holds and their order: search first, then export.
        ArrayList<Object> rtn = new ArrayList<Object> ( );

        rtn.add ( this.getBtnSearch ( ) );
        rtn.add ( this.getBtnExport ( ) );

        return rtn;
    }

    private void init ()
    {
        // Only the height of 55, the tool bars' strip, is meant here; the width comes from
        // getWidth, which may still be zero before the panel is laid out.
        setPreferredSize ( new Dimension ( this.getWidth ( ) , 55 ) );
        this.setBorder ( BorderFactory.createMatteBorder ( 0 , 0 , 1 , 0 , new Color ( 153 , 153 , 153 ) ) ); // 表格面板边框
    }

    /**
     * Reports a fixed height of 55 whatever the actual size, matching the preferred height set in
     * init.
     */
    @Override
    public int getHeight ()
    {
        return 55;
    }

    /**
     * No-op here, as is removeAllActionListener.
     */
    @Override
	public void addAllActionListener ( ActionListener al_ )
    {
    }

    @Override
	public void removeAllActionListener ( ActionListener al_ )
    {
    }

    @Override
	public void setDefaultProperties ()
    {
    }

    @Override
    protected AsynActionListener getExportActionListener ()
    {
        return new AsynActionListener ( )
        {
            @Override
            public boolean prepareAction ( ActionEvent e )
            {
                queryContainer.export ( );
                return false;
            }
        };
    }

    @Override
    protected AsynActionListener getSearchActionListener ()
    {
        return new AsynActionListener ( )
        {
            // These fields carry state between phases: prepareAction sets table, the background
            // step sets cstObject, and doneBackgroundJob reads both.
            private OrderShowQueryListTable table;
            private CSTObject cstObject;

            @Override
            public boolean prepareAction ( ActionEvent e )
            {
                table = queryContainer.getBottomPanel ( ).OrderShowQueryListTable ( );
                table.showLoadingPrompt ( );
                return true;
            }

            @Override
            public void doActionInBackground ( ActionEvent e )
            {
                Document conditionDom = queryContainer.theTopPanel.getSearchCondition ( );
                String actionStr = "18016&mode=orderShowSearch";
                // The result is stored rather than used here, so the table is only updated later
                // in doneBackgroundJob.
                cstObject = SbtHttpComm.getPostResult ( actionStr , conditionDom );
            }

            @Override
            public void doneBackgroundJob ( ActionEvent e )
            {
                // A null result is handled the same way as an empty one, with the same no-records
                // prompt.
                if ( cstObject == null )
                {
                    table.showEmptyTableWithPrompt ( "没有找到符合条件的记录!" );
                    return;
                }
                Vector<Serializable> rtn_ = cstObject.getAllReturnObjects ( );
                if ( rtn_.size ( ) < 1 )
                {
                    table.showEmptyTableWithPrompt ( "没有找到符合条件的记录!" );
                    return;
                }
                // Every returned object must be a Document, since each is cast and passed to
                // setQueryResult in order; after the loop the table is rebuilt once from its own
                // data vector.
                for ( int i = 0; i < rtn_.size ( ); i++ )
                {
                    table.setQueryResult ( ( Document ) rtn_.get ( i ) );
                }
                table.modifyTable ( table.getDataVector ( ) );
            }
        };
    }
}
