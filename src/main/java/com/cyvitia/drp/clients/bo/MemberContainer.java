/*
 * Runs the member management page: a search-and-edit container over DyMember records, with a
 * search result table, a history list table, a search info panel and a lazily built editing page.
 * One instance is shared through getInstance until reset() drops it. The toolbar actions print a
 * delivery address for the member open in the editing page and export the current search results
 * to Excel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintWindow;

/**
 * 会员管理属性页面
 */
@SuppressWarnings("serial")
public class MemberContainer extends DyDataSearchContainer<DyMember> implements ActionCommand
{
    public ImportMemberWindow importWindow;
    private static MemberContainer theInstance;
    private  MemberAddNewContainer rightPanel;
    private static final long serialVersionUID = 20070831;

    /**
     * Lazy singleton: the first call builds the container and later calls return the same object
     * until reset() clears it.
     */
    public static MemberContainer getInstance()
    {
        if(theInstance == null)
        {
            theInstance = new MemberContainer();
        }
        return theInstance;
    }
    /**
     * Only the static reference is cleared; the next getInstance() call builds a fresh container.
     */
    protected void reset()
    {
        theInstance = null;
    }

    private MemberContainer()
    {
        super("会员");
    }

    /**
     * Built on first request and reused afterwards, so the editing page and printAddress() work on
     * the same panel.
     */
    public MemberAddNewContainer makeDyDataEditingPage()
    {
        if(rightPanel == null)
        {
            rightPanel = new MemberAddNewContainer(this);
        }
        return rightPanel;
    }

    protected MemberListTable createSearchResultTable()
    {
        return MemberListTable.getSearchResultTable(this);
    }

    /**
     * Relies on the editing page being the MemberAddNewContainer made by makeDyDataEditingPage.
     */
    public DyMember getNewDyData()
    {
        return ((MemberAddNewContainer)getDyDataEditingPage()).getNewMember();
    }

    protected MemberToolBarPanel makeToolBarPanel()
    {
        MemberToolBarPanel theBarPanel = new MemberToolBarPanel(this);
        theBarPanel.setDefaultImageBackground();
        return theBarPanel;
    }

    public void setToolBarProperty()
    {
    }

    /**
     * Reads the member from rightPanel, so the editing page must already have been built. A key
     * value above zero is required, so an unsaved member only gets a warning. The sender is the
     * user found for the logged-in company user ID and the receiver is the member.
     */
    public void printAddress()
    {
        DyMember member = rightPanel.getCurrentMember();
        if(member != null && member.getKey().getValue() > 0)
        {
            ExpressPrintWindow theWindow = ExpressPrintWindow.getTheInstance();
            theWindow.setDeliverUser(DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID())));
            theWindow.setReceiverUser(member);
            theWindow.show();
        }
        else
        {
            FunctionWindow.displayWarningMesg("请选择会员！");
        }
    }

    public String getActionName()
    {
        return "会员";
    }
    protected String getDyDataListName()
    {
        return "会员编辑";
    }
    protected String getSearchTabName()
    {
        return "会员查询";
    }

    protected JXCSearchInfoPanel<DyMember> createJXCSearchInfoPanel()
    {
    	return new SearchMemberInfoPanel(getSearchResultTable());
    }

    protected MemberListTable makeNewHistListTable()
    {
        MemberListTable listTable = MemberListTable.getListTable(this);
        return listTable;
    }

    protected Integer getFunctionGroupID()
    {
    	return FunctionGroup.VIPManager;
    }

    /**
     * Names the file and the sheet title before exporting, because exportDataToExcel runs on the
     * search result table's current rows.
     */
    public void export()
    {
        ShowSearchableHistListTable<DyMember> searchResult = getSearchResultTable();
        searchResult.setExcelFileName("会员导出列表");
        searchResult.setExcelTopTitle("会员导出列表");
        searchResult.exportDataToExcel();
    }
}
