/*
 * Holds the member points screen as a lazily created singleton and wires together its search form,
 * result table and result panel. createJXCSearchInfoPanel builds an info panel whose conditional
 * panel is a MemberCardConditionalPanel bound back to this container. createSearchResultTable
 * makes the MemberCardListTable that getHistListTable and MemberCardResultPanel later reach by
 * casting getSearchResultTable. The result panel and the deal window are also created on first
 * request and then reused.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class MemberCardContainer extends DyDataSearchContainer<DyMemberCard> {
	public static final String RESULT_TABLE_NAME = "会员积分查询结果";
	public static final String EDITING_TABLE = "会员积分编辑";
	public MemberPointConfigWindow configWindow;

	/**
	 * Created by getTheInstance on the first call and returned on every later call; because the
	 * constructor is private, this is the only way to obtain an instance.
	 */
	private static MemberCardContainer theInstance;
	private MemberCardResultPanel theResultPanel;
	private static final long serialVersionUID = 20071121L;
	private MemberPointDealWindow dealWindow;

	public static MemberCardContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new MemberCardContainer();
		}
		return theInstance;
	}

	private MemberCardContainer() {
		super("会员积分");
	}

	public MemberCardResultPanel getResultPanel() {
		if (theResultPanel == null) {
			theResultPanel = new MemberCardResultPanel(this);
		}
		return theResultPanel;
	}

	/**
	 * 获得，如果dealWindow为null，则初始化后返回，否则，直接放回
	 */
	protected MemberPointDealWindow getDealWindow() {
		if (dealWindow == null) {
			dealWindow = new MemberPointDealWindow(this);
		}
		return dealWindow;
	}

	@Override
	public MemberCardToolBarPanel makeToolBarPanel() {

		return new MemberCardToolBarPanel(this);
	}

	@Override
	public void setToolBarProperty() {

	}

	@Override
	public String getActionName() {
		return "会员积分";
	}

	@Override
	public boolean canShow() {
		// Whether the screen can be shown depends on the RetailManager function permission check.
		return SBTCtapi.getFuncPermission(FunctionGroup.RetailManager,
				0);
	}

	@Override
	protected void putDataToContainer() {
	}

	@Override
	protected String getDyDataListName() {
		// No list name: makeNewHistListTable passes this null on as the table name.
		return null;
	}

	@Override
	protected String getSearchTabName() {
		return "会员卡查询";
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.RetailManager;
	}

	@Override
	public DyMemberCard getNewDyData() {
		return new DyMemberCard();
	}

	/**
	 * 获取会员积分列表table
	 */
	@Override
	public MemberCardListTable getHistListTable() {
		// The cast holds only while createSearchResultTable keeps returning a MemberCardListTable.
		return (MemberCardListTable) getSearchResultTable();
	}

	/**
	 * 重载 创建JXCSearchInfoPanel用于输入查询参数
	 */
	@Override
	protected JXCSearchInfoPanel<DyMemberCard> createJXCSearchInfoPanel() {
		return new JXCSearchInfoPanel<DyMemberCard>(getSearchResultTable()) {

			private static final long serialVersionUID = 20100826L;

			@Override
			protected DyDataSearchConditionalPanel<DyMemberCard> createSearchConditionalPanel() {
				// Passes the outer container, so the form can reach its search info panel and
				// toolbar.
				return new MemberCardConditionalPanel(MemberCardContainer.this);
			}
		};
	}

	/**
	 * 重载 创建MemberCardListTable用于显示会员查询积分结果
	 */
	@Override
	protected ShowSearchableHistListTable<DyMemberCard> createSearchResultTable() {
		ShowSearchableHistListTable<DyMemberCard> rtn = new MemberCardListTable(
				MemberCardContainer.RESULT_TABLE_NAME, this);
		// This table is flagged as the search result table; makeNewHistListTable builds the same
		// class with the flag off.
		rtn.setIsSearchResultTable(true);
		return rtn;
	}

	@Override
	public DyDataSearchEditingPage<DyMemberCard> makeDyDataEditingPage() {
		return null;
	}

	@Override
	public void putInformationToData() {
	}

	@Override
	protected ShowSearchableHistListTable<DyMemberCard> makeNewHistListTable() {
		ShowSearchableHistListTable<DyMemberCard> rtn = new MemberCardListTable(
				getDyDataListName(), this);
		rtn.setIsSearchResultTable(false);
		return rtn;
	}

	@Override
	protected void reset() {
	}
}
