/*
 * Builds the toolbar for the priority-user table. It adds New, Save and Delete buttons, plus Sync
 * when the client is not the desktop system. The delete listener refuses any selection that
 * includes the logged-in user's own row. The sync listener clears the PriorityUser cache, fetches
 * every employee from the server and forces DyAllRoleUserMap to resynchronise. It then fills the
 * table while DyAllRoleUserMap.batchProcess is raised. Both listeners cast
 * getDyDataContainerInterface() to PriorityUserContainer, so the constructor must receive one.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.component.DyDataSearchToolBar;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.ReloadActionListener;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ArrayList;

public class  priorityUserToolBarPanel extends DyDataSearchToolBar<PriorityUser> {

    private static final long serialVersionUID = 20070424L;

    public priorityUserToolBarPanel(PriorityUserContainer userContainer) {
        super(userContainer);
    }

    @Override
    protected ArrayList<Object> makeButtonList() {
        // List order is the on-screen button order, so on the desktop system the toolbar has
        // exactly three buttons.
        ArrayList<Object> rtn = new ArrayList<Object>();
        rtn.add(getBtnNew());
        rtn.add(getBtnSave());
        getBtnSave().setToolTipText( "保存员工表格数据");
        rtn.add(getBtnDel());
        if( !SBTCtapi.isDeskTopSystem()) {
            rtn.add(getBtnSync()); // 需要同步
        }
        return rtn;
    }

    @Override
    public void setDefaultProperties() { }

    @Override
    protected AsynActionListener getDeleteActionListener() {
        // Held as a final local so the anonymous delete listener can read rows from this
        // container's table.
        final PriorityUserContainer userContainer = (PriorityUserContainer)getDyDataContainerInterface();
        return new DeleteDataInContainer<PriorityUser>(userContainer) {
            @Override
            protected String validateDeletion(int[] rowsToDelete) {
                String rtn = null;
                int loginUserid = SBTCtapi.getLoginUserID();
                for(int i=0;i<rowsToDelete.length;i++) {
                    int rowToDelete = rowsToDelete[i];
                    PriorityUser theUser = userContainer.getHistListTable().getDyDataAt(rowToDelete);
                    // The key value is narrowed to int before it is compared with the int login
                    // id.
                    if( (int)theUser.getKey().getValue() == loginUserid) {
                        rtn = "不能删除自己！";
                        break;
                    }
                }
                return rtn;
            }

        };
    }

    @Override
    protected ReloadActionListener<PriorityUser> getSyncActionListener() {
        PriorityUserContainer userContainer = (PriorityUserContainer)
                                                    getDyDataContainerInterface();
        ReloadActionListener<PriorityUser> rtn = new ReloadActionListener<PriorityUser>(
                            userContainer.getSearchResultTable()) {
            @Override
            public boolean prepareAction(ActionEvent e) {
                // The cache is destroyed before the inherited preparation runs, so the reload
                // begins with the cached PriorityUser entries gone.
                PriorityUser.DUMMY.getMyCache().destroy();
                boolean rtn = super.prepareAction(e);
                return rtn;
            }

            @Override
            protected CSTObject getDataFromServer(HistListTable<PriorityUser> histListTable) {
                String queryString = PriorityUser.getSearchAllEmployeesString();
                // A new silent communicator is made on each sync, and its result is cast straight
                // to CSTObject.
                SbtHttpComm httpComm = SbtHttpComm.getNewSilentSbtHttpComm();
                CSTObject resultObj = (CSTObject)httpComm.getResult(queryString);
                // 对于DyAllRoleUserMap需要强制重新加载
                DyAllRoleUserMap.findInstance().synchronizeFromServer();
                return resultObj;
            }

            @Override
            protected void setTableDataVector(CSTObject rtnObject,
                                    HistTableDataVector<PriorityUser> dataVector,
                                    HistListTable<PriorityUser> histListTable) {
                // The server's return object is expected to be a vector of serialisable records,
                // and the table to be a PriorityUserListTable.
                SBTVector<Serializable> result = (SBTVector<Serializable>)rtnObject.getReturnObject();
                PriorityUserListTable listTable = (PriorityUserListTable)histListTable;
                // The batch flag is raised only for the duration of the population call and
                // lowered right after it.
                DyAllRoleUserMap.batchProcess = true;
                listTable.populateSearchResultData(result, dataVector);
                DyAllRoleUserMap.batchProcess = false;
            }
        };
        return rtn;
    }
}
