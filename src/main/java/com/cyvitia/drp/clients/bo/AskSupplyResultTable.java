/*
 * Read-only, multi-header table for replenishment suggestions. Its column titles come from the
 * shared column identifier instance, and it supplies the welcome and no-data prompts. The "ID"
 * column starts hidden but stays in the model, so AskSupplyContainer can still read product ids
 * from it by model name.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.MutilHeaderTableObject;
import com.cyvitia.drp.clients.constants.AskSupplyTableColumnIdentifiers;

import java.io.Serializable;
import java.util.List;

public class AskSupplyResultTable extends MutilHeaderTableObject {
			
	private static final long serialVersionUID = 20071205L;	  

	public AskSupplyResultTable() {
		this("建议补货");
	}
	
  	public AskSupplyResultTable(String name) {
  		super(name);
  		init();
  	}    
	private void init() {
		// Cells cannot be edited, so the suggested quantities reach orders exactly as they came
		// from the search.
		setEditable(false);
	}
	
	@Override
    protected final List<Serializable> getUserDefinedColumnTitles() {
		return getColumnIdentifier().getColumnNames();
    }
	public AskSupplyTableColumnIdentifiers getColumnIdentifier() {
    	return AskSupplyTableColumnIdentifiers.INSTANCE;
	}

	@Override
	protected void setColumnProperty(JTableColumn theColumn_) {
		// Visibility is worked out per column by isColumnVisible, which can fall back to
		// isColumnVisibleByDefault below.
		boolean visible_ = isColumnVisible(theColumn_);
		theColumn_.setVisible(visible_);
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		
		// Only an exact, case-sensitive match on "ID" is hidden; every other column is shown.
		if(columnName_.compareTo("ID") == 0)
			return false;
		return true;
	}

	@Override
	public String getTableWelcomePrompt() {
    	return "<html><body><table align=center width=80%><tr><td align=center><b><font size=+1>建议补货可以对指定的零售店和指定的产品，生成补货建议</font></b></td></tr><tr><td><LI>补货建议是根据指定时间段内这些产品的零售数量、以及这些产品的公司库存总数、零售店的库存，<br>计算出每个产品需要补货的数量。由上面开始时间和结束时间设置指定时间段。<br><br></LI><LI>您可以根据补货建议，点击工具栏上的按钮，生成销售单、调拨单或采购单。<br></LI></td></tr></table></body></html>";
    }
	@Override
	protected void setNoDataPrompt() {
		setNoDataPrompt("没有需要补货的建议<br>请修改建议补货生成的条件。。。");
	}
}
