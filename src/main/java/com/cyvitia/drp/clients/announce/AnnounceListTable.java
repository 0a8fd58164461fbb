/*
 * Read-only announcement table whose container is always the AnnounceListContainer singleton. The
 * column titles are fixed in order: a hidden key column, then sender, title, description, date and
 * an operate column that shows fixed text. Clicking the operate cell, or double-clicking any row,
 * reads that row's key and looks up the DyAnnounce through the dummy instance. The announcement is
 * then shown in one dialog that is reused and refilled on each open.
 */
package com.cyvitia.drp.clients.announce;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.JTextTableCellRender;

import java.awt.event.MouseEvent;

public class AnnounceListTable extends JTableObject{

	/**
	 * The listener reads each row's Key object from the column with this name.
	 */
	public static final String KEY = "announce_id";
	public static final String SENDER = "发布人";
	public static final String TITLE = "主题";
	public static final String DESC = "描述";
	public static final String SEND_DATE = "日期";
	public static final String OPERATE = "操作";

	private static final long serialVersionUID = 20090420L;

	private SBTDialog detailDialog;
	
	public AnnounceListTable(){
		super("公告管理");
		init();
	}
	
	private void init(){
		this.setEditable(false);
	}

	@Override
	public AnnounceListContainer getTableContainer() {
		return AnnounceListContainer.getTheInstance();
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		if(KEY.equalsIgnoreCase(col.getColumnName())){
			return false;
		}
		return true;
	}
	

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		int ind_=0;
		GF.setVectorElement(rtn, KEY, ind_++);
		GF.setVectorElement(rtn, SENDER, ind_++);
		GF.setVectorElement(rtn, TITLE, ind_++);
		GF.setVectorElement(rtn, DESC, ind_++);
		GF.setVectorElement(rtn, SEND_DATE, ind_++);
		GF.setVectorElement(rtn, OPERATE, ind_++);
		return rtn;
	}
	
	@Override
	protected final void setColumnProperty(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		boolean visible_ = isColumnVisible(theColumn_);
		theColumn_.setVisible(visible_);
		if(SENDER.equals(columnName_)){
			theColumn_.setMaxWidth(100);
		}else if(DESC.equals(columnName_)){
			theColumn_.setMaxWidth(180);
			theColumn_.setMinWidth(180);
			theColumn_.setPreferredWidth(180);
		} else if(SEND_DATE.equals(columnName_)){
			theColumn_.setMaxWidth(150);
		} else if (OPERATE.equals(columnName_)) {
			theColumn_.setMaxWidth(60);
		}
	}
	
	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName = theColumn_.getColumnName();
		if (OPERATE.equals(columnName)) {
			theColumn_.setEditable(false);
			theColumn_.setSortable(false);
			JTextTableCellRender render = new JTextTableCellRender("查看");
			theColumn_.setCellRenderer(render);
		}
	}
	
	/**
	 * Supplies the inner listener, so clicks are routed to prepareNonEditingAction.
	 */
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener(){
		JTableObjectMouseAndKeyEventListener rtn = new AnnounceListTableMouseAndKeyEventListener(this);
		return rtn;
	}
	
	/**
	 * One dialog serves every open: the old content is removed before the new container is added,
	 * so only the latest announcement is shown, at 650 by 500 px.
	 */
	private void showDetailDialog(AnnounceDetailContainer detailContainer){
		if(detailDialog == null){
			detailDialog = new SBTDialog();
		}
		String title = detailContainer.getTheAnnounce().getTitle();
		detailDialog.setTitle(title);
		detailDialog.getContentPane().removeAll();
		detailDialog.add(detailContainer);
		detailDialog.setSize(650, 500);
		updateUI();
		detailDialog.toFront();
		detailDialog.setVisible(true);
	}
	
	protected class AnnounceListTableMouseAndKeyEventListener extends JTableObjectMouseAndKeyEventListener{
		
		public AnnounceListTableMouseAndKeyEventListener(AnnounceListTable table_) {
			super(table_);
		}

		@Override
		public void doActionInBackground(MouseEvent e) {
		}

		/**
		 * Opens the detail dialog on a click (the cells being read-only) in the operate column or on a double click; always
		 * returns false so no cell editing starts.
		 */
		@Override
		public boolean prepareNonEditingAction(MouseEvent e) {
			int row = AnnounceListTable.this.getSelectedRow();
			if(row<0){
				return false;
			}
			int column = AnnounceListTable.this.getSelectedColumn();
			if (column == AnnounceListTable.this.getColumnIndex(OPERATE) 
					|| AnnounceListTable.this.isDoubleClicked()) {
				// The key column is hidden, so its value is read through its model index rather
				// than the selected view column.
				int keyIndex = AnnounceListTable.this.getColumnIndexByModel(KEY);
				Key key = (Key) AnnounceListTable.this.getValueAtColumnModelIndex(row, keyIndex);
				// Looks the key up through the dummy instance; when the lookup creates a record,
				// getNewInstance loads it from the server for positive keys, and a null result
				// opens nothing.
				DyAnnounce theNews = (DyAnnounce) DyAnnounce.dummy.findObject(key);
				if(theNews != null){
					AnnounceDetailContainer detailContainer = new AnnounceDetailContainer(theNews);
					AnnounceListTable.this.showDetailDialog(detailContainer);
				}
			}
			return false;
		}
	}
}
