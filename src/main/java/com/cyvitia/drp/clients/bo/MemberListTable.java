/*
 * Supplies the member table in two named variants, a recent-edit list and a search-result list,
 * each looked up by name through HistListTable before a new one is built. Construction sets the
 * column titles and table properties. The overridden hooks then choose an editor and renderer for
 * each column: the card-type column gets a combo box that copies the chosen card's discount into
 * the row being edited, while discount and points stay read-only. Rows missing a member name or
 * card number are kept out of the saving queue, and the row save listener asks the user to confirm
 * before saving.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CardTypeComboBox;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellDateEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableCellPhoneEditor;
import com.cyvitia.common.sbttable.JTableCellQQEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.RowSaveActionListener;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.sbttable.TimeCellRender;
import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

/**
 * 会员列表表格
 */
public class MemberListTable extends ShowSearchableHistListTable<DyMember> {
	public static final String RECENT_LIST_NAME = "会员编辑";

	public static final String SEARCH_LIST_NAME = "会员查询";

	private static final long serialVersionUID = 20070302L;

	/**
	 * 工厂方法
	 */
	public static MemberListTable getSearchResultTable(DyDataContainer<DyMember> l){
		// Reuses a table already registered under this name for DyMember.DUMMY. A new one is built
		// only when the lookup returns null, so the container argument matters only on the first
		// call.
		MemberListTable rtn = (MemberListTable)HistListTable.getHistListTableByName(DyMember.DUMMY,SEARCH_LIST_NAME);
		if (rtn == null){
			rtn = new MemberListTable(SEARCH_LIST_NAME, l);
		}
		return rtn;
	}
	
	/**
	 * 工厂方法
	 */
	public static MemberListTable getListTable(DyDataContainer<DyMember> l){
		// Same lookup-or-create pattern as the search table, keyed by the recent-edit name, so
		// repeated calls share one instance.
		MemberListTable rtn = (MemberListTable)HistListTable.getHistListTableByName(DyMember.DUMMY,RECENT_LIST_NAME);
		if (rtn == null){
			rtn = new MemberListTable(RECENT_LIST_NAME, l);
		}
		return rtn;
	}
	
	private MemberListTable(
			String title,
			DyDataContainer<DyMember> l) {
		super(
				title, 
				DyMember.DUMMY, 
				l,
				true
				);
		// Runs after the super constructor so the column titles exist before setTablePropertys
		// adjusts them.
		init();
	}

	private void init() {
		setTitle(getAllColumns());
		setTablePropertys();
	}

	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		if(columnName.equals("卡类型")) {
			// Editing the card type depends on the redSinglePermission group; without it the
			// column stays read-only and no combo editor is installed.
			boolean b = SBTCtapi.getUserFuncGrpPerms(DrpFuncGrpIdDef.redSinglePermission).runnable;
			theColumn_.setEditable(b);
			if (b){ 
				CacheDataCombobox cardType = new CardTypeComboBox(); 
				cardType.addItemListener(new ItemListener() { 
					@Override
					public void itemStateChanged(ItemEvent e) {
						// A selection change fires DESELECTED for the old item and SELECTED for
						// the new one; only the selection goes on, so the discount is written once
						// per change.
						if (e.getStateChange() == ItemEvent.DESELECTED) {
							return;
						}
						
						if (e.getSource() == cardType) {
							String cardDiscount = ((CardTypeComboBox)cardType).getCardDiscount();
							// The discount goes into whichever row is being edited when the event
							// fires, looked up through getEditingRow.
							int editingRow_ = getEditingRow();
							DyData dyData = getDyDataAt(editingRow_);
							dyData.setPropertyValue("折扣", cardDiscount);
							}
						} 
					});


				cardType.setAddNewActionCommand("会员卡类型");
				JTableCellEditor backEditor = new JTableCellComboBoxEditor(this, cardType);
				theColumn_.setCellEditor(backEditor);
			} 
		} else if (columnName.equals("折扣") || 
				(columnName.equals("会员积分"))){
			// Discount is filled in from the card type above and points are not typed by hand, so
			// both columns refuse direct edits.
			theColumn_.setEditable(false);
		}else if (columnName.equals("店面名称")){
			// Only an admin login may change the shop; the combo defaults to the logged-in
			// company's entry either way.
			boolean isAdmin = SBTCtapi.isAdminUserLogin();
			theColumn_.setEditable(isAdmin);
			CacheDataCombobox shopName = SBTCtapi.getDistCombox();
			shopName.setAddNewActionCommand("分支机构");
			shopName.setDefaultSelectedItemKey(SBTCtapi.getLoginCompanyUserID());
			if (!SBTCtapi.isAdminUserLogin()){
				shopName.setEditable(false);
			}
			JTableCellEditor shopNameEditor = new JTableCellComboBoxEditor(this, shopName);
			theColumn_.setCellEditor(shopNameEditor);
		}else if (columnName.equals("移动电话")){
			TextInputLine theLine_ = new TextInputLine();
			JTableCellEditor phoneEidtor = new JTableCellPhoneEditor(this, theLine_);
			theColumn_.setCellEditor(phoneEidtor);
		}else if (columnName.endsWith("QQ")){
			TextInputLine theLine_ = new TextInputLine();
			JTableCellEditor qqEidtor = new JTableCellQQEditor(this, theLine_);
			theColumn_.setCellEditor(qqEidtor);
		}else if (columnName.endsWith("生日")){
			JTableCellEditor birthdayEidtor = new JTableCellDateEditor(this);
			theColumn_.setCellEditor(birthdayEidtor);
		}else{
			super.setEditor(theColumn_);
		}
		
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		if (columnName.endsWith("生日")){
			TimeCellRender tiemRender_ = new TimeCellRender();			
			theColumn_.setCellRenderer(tiemRender_);			
		}else{
			super.setColumnRender(theColumn_);
		}

	}


	@Override
	protected void setTablePropertys() {
		super.setTablePropertys();
		// Runs after the base properties so it overrides any editable flag the base set on the
		// discount column.
		setColumnEditable("折扣", false); //折扣默认统一不处理。
	}

	@Override
	protected boolean checkDataAddToSavingQueue(DyData theData_) {
		DyMember theMember = (DyMember)theData_;
		// For example, a row with a card number but a blank name returns false here and never
		// reaches the base check; only rows with both fields filled are passed on.
		if (GF.isBlank(theMember.getMemberName())){
			return false;
		}
		if (GF.isBlank(theMember.getCardNo())){
			return false;
		}
		return super.checkDataAddToSavingQueue(theData_);
	}


	@Override
	protected RowSaveActionListener<DyMember> getRowSaveActionListener() {
		// The listener is created lazily once and then reused for every later save.
		if (rowSaveActionListener == null){
			rowSaveActionListener = new RowSaveActionListener<DyMember>(this){
				@Override
				protected void performSaveAction(ActionEvent e) {
					// Only yes goes on to the normal row save; no, or closing the dialog, cancels
					// the save.
					int message = FunctionWindow.showDialog("提示信息", "请仔细核对会员信息，一旦录入，只能联系总部修改 ,好麻烦呀 亲");
					if (message != JOptionPane.YES_OPTION){
						return;
					}
					super.performSaveAction(e);
				}

			};
		}
		return rowSaveActionListener;

	}

	@Override
	public Object getValueAt(int row, int column) {
		Object rtn_ = super.getValueAt(row, column);
		return rtn_;
	}
	
}
