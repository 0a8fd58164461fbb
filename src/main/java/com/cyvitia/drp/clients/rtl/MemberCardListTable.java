/*
 * Result table for member card searches; a double click on a row opens the point deal detail
 * screen. The mouse listener works in three steps. prepareNonEditingAction accepts only
 * multi-clicks and clears the remembered card. doActionInBackground looks up the card of the
 * selected row. doneBackgroundJob switches screens only when a card was found. The dyMemberCard
 * field carries the card from one step to the next.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

import java.awt.event.MouseEvent;

/**
 * <p>
 * Title: 查询或操作结果列表table
 * </p>
 * <p>
 * Description: 显示查询会员积分后的结果
 * </p>
 * 
 */
public class MemberCardListTable extends ShowSearchableHistListTable<DyMemberCard> {
	private static final long serialVersionUID = 20071121L;

	public MemberCardListTable(String name_, MemberCardContainer memberCardContainer) {
		super(name_, DyMemberCard.dummy, memberCardContainer);
		init();
	}

	private void init(){
		setTitle(getAllColumns());
        setEditable(false);//不可编辑
	}

    public DyMemberCard getMemberCardSelected() {
        // Casts the selected row's key to DyMemberCardKey and looks up the card by that key.
        return (DyMemberCard.findDyCardMember((DyMemberCardKey)getKeyValueOfSelectedRow()));
    }   

	protected void showMemberPoint(DyMemberCard dyMemberCard) {
        MemberPointDealDetailContainer theMemberPointContainer_ = MemberPointDealDetailContainer.getTheInstance();
        // Switches the top container to the screen named by the detail container's action name.
        SBTUIManager.getTopContainer().actionChangePanel(theMemberPointContainer_.getActionName()); //$NON-NLS-1$
	}

	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		// Only a close button is placed in the action cell.
		addCloseButtonToActionRender(render);
	}

    @Override
    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
        return (new JTableObjectMouseAndKeyEventListener(this) {
            private DyMemberCard dyMemberCard;
            
            @Override
            public boolean prepareNonEditingAction(MouseEvent ee) {
                // Cleared on every press so that a later single click cannot reuse a card left
                // from an earlier double click.
                dyMemberCard = null;
                int clickCount = ee.getClickCount();
                // clickCount 2 or more returns true; a single click (clickCount 1) returns false.
                if (clickCount > 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void doActionInBackground(MouseEvent e) {
                int row_ = MemberCardListTable.this.getSelectedRow();
                // The last row is excluded: with 5 rows, rows 0 to 3 pass and row 4 does not. When
                // nothing is selected, row_ is -1, which the row_ >= 0 check rejects.
                boolean inTable = (row_ < MemberCardListTable.this.getRowCount() - 1);
                // The event must come from this table itself.
                boolean actionTable = e.getSource() instanceof MemberCardListTable;
                if (row_ >= 0 && inTable && actionTable) {
                    dyMemberCard = MemberCardListTable.this.getMemberCardSelected();
                }
            }

            @Override
            public void doneBackgroundJob(MouseEvent e) {
                // Null here means a single click, a row outside the accepted range, another event
                // source, or a lookup that found nothing.
                if (dyMemberCard != null) {
                	MemberCardListTable.this.showMemberPoint(dyMemberCard);

                }
            }
        });
    }
}
