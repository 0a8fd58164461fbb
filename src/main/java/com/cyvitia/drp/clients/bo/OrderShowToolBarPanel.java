/*
 * Toolbar for the order-show card screen over DyShow data. It offers new, save, delete and export,
 * plus sync when the base class supplies a sync button. Export calls the container's export. Sync
 * uses one cached ReloadActionListener. That listener fetches rows with a silent HTTP call built
 * from the list table's close action string, then puts the result into the table's data vector.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.ReloadActionListener;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 快速搜索工具块类
 */
public class OrderShowToolBarPanel extends DyDataSearchToolBar<DyShow>
{

    private AsynActionListener reloadActionListener;
    private static final long serialVersionUID = 20100826L;

    public OrderShowToolBarPanel ( OrderShowContainer cardContainer )
    {
        super (cardContainer);
    }


    @Override
    protected ArrayList<Object> makeButtonList()
    {
        ArrayList<Object> rtn = new ArrayList<Object> ( );

        rtn.add ( getBtnNew ( ) );
        rtn.add ( getBtnSave () );
        rtn.add( getBtnDel () );
        rtn.add ( getBtnExport () );
        // The sync button is optional and is added only when getBtnSync returns a button.
        if (getBtnSync()!=null)
            rtn.add ( getBtnSync () );

        return rtn;
    }


    @Override
    protected AsynActionListener getExportActionListener()
    {
        // Assumes the data container is the OrderShowContainer passed to the constructor.
        final OrderShowContainer theDataContainer=( OrderShowContainer )getDyDataContainerInterface();
        AsynActionListener rtn=new AsynActionListener(){

            @Override
            public boolean prepareAction(ActionEvent e) {
                 theDataContainer.export ( );
                return false;
            }};
         return rtn;
    }

    @Override
    protected AsynActionListener getSyncActionListener()
    {
        final OrderShowContainer theDataContainer=( OrderShowContainer )getDyDataContainerInterface();
        // Built once and cached, so later calls return the same listener, bound to the list table
        // that existed at the first call.
        if (reloadActionListener==null)
        {
            reloadActionListener=new ReloadActionListener<DyShow>(theDataContainer.getHistListTable ())
            {

                @Override
                protected CSTObject getDataFromServer(HistListTable<DyShow> histListTable) {
                    SbtHttpComm httpComm = SbtHttpComm.getNewSilentSbtHttpComm ();
                    // The histListTable must be an OrderShowListTable, which supplies the request
                    // string.
                    return (CSTObject) httpComm.getResult (((OrderShowListTable) histListTable).getCloseActionString ());
                }

                @Override
                protected void setTableDataVector(CSTObject rtnObject,
                        HistTableDataVector<DyShow> dataVector_,
                        HistListTable<DyShow> histListTable) {
                    // A null response leaves dataVector_ unchanged.
                    if (rtnObject != null) {
                        SBTVector<Serializable> result = (SBTVector<Serializable>) rtnObject.getReturnObject ();
                        ((OrderShowListTable) histListTable).populateSearchResultData (result, dataVector_);
                    }
                }

                @Override
                public void doneBackgroundJob( ActionEvent e )
                {
                    super.doneBackgroundJob ( e );
                }

            };
        }
        return reloadActionListener;
    }

}
