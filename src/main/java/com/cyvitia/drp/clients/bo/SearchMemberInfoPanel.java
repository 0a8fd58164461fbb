/*
 * Member search info panel for a member list table. Its only addition is creating a
 * SearchMemberConditionalPanel bound to itself as the condition area.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

public class SearchMemberInfoPanel extends JXCSearchInfoPanel<DyMember> {
	private static final long serialVersionUID = 20090319L;

	public SearchMemberInfoPanel(ShowSearchableHistListTable<DyMember> listTable) {
		super(listTable);
	}

	@Override
	protected DyDataSearchConditionalPanel<DyMember> createSearchConditionalPanel() {
		return new SearchMemberConditionalPanel(this);
	}
}
