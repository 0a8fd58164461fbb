/*
 * Supplies the column titles and default column lists for an inventory statistics table by
 * overriding hooks of StatTableColumnIdentifiers. Titles are written by position into a vector, so
 * their order here sets each column's index. The other hooks add names to, or remove names from,
 * lists that the parent passes in. The company column name comes from getCompanyColumnName, so the
 * title list and the stat-column list stay in step when it is overridden.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

public class InvStatTableColumnIdentifiers extends StatTableColumnIdentifiers {
	private static final long serialVersionUID = 20100619L;

	public InvStatTableColumnIdentifiers() {
		super();
	}

	@Override
	protected void addDefaultColumnTitles(SBTVector<String> rtn) {
		// ind goes up after every write, so titles land at consecutive indices from 0.
		int ind = 0;
		GF.setVectorElement(rtn, "编号", ind++);
		GF.setVectorElement(rtn, "产品货号", ind++);
		GF.setVectorElement(rtn, "产品名称", ind++);
		GF.setVectorElement(rtn, getCompanyColumnName(), ind++);
		// In a DRP system these five titles are skipped, so 20 titles are written instead of 25.
		// Every later column shifts down by five: for example, the quantity column lands at index
		// 8 instead of 13.
		if (!SBTCtapi.isDrpSystem()) {
			GF.setVectorElement(rtn, COLOR, ind++);
			GF.setVectorElement(rtn, SIZE, ind++);
			GF.setVectorElement(rtn, "面料", ind++);
			GF.setVectorElement(rtn, "款式", ind++);
			GF.setVectorElement(rtn, "设计师", ind++);
		}
		GF.setVectorElement(rtn, "类别", ind++);
		GF.setVectorElement(rtn, "品牌", ind++);
		GF.setVectorElement(rtn, "年份", ind++);
		GF.setVectorElement(rtn, "季节", ind++);
		
		GF.setVectorElement(rtn, getQtyColumnName(), ind++);
		GF.setVectorElement(rtn, "建议零售价", ind++);
		GF.setVectorElement(rtn, "建议零售金额", ind++);
		GF.setVectorElement(rtn, "折扣率", ind++);
		GF.setVectorElement(rtn, "标准成本", ind++);
		GF.setVectorElement(rtn, "标准成本金额", ind++);
		GF.setVectorElement(rtn, "最后成本", ind++);
		GF.setVectorElement(rtn, "最后成本金额", ind++);
		GF.setVectorElement(rtn, "批发价", ind++);
		GF.setVectorElement(rtn, "实际平均价格", ind++);
		GF.setVectorElement(rtn, "实际金额", ind++);
		GF.setVectorElement(rtn, "产品单位", ind++);
	}

	@Override
	public String getCompanyColumnName() {
		return "单位名称";
	}

	@Override
	protected String getQtyColumnName() {
		return "库存数量";
	}

	@Override
	protected void addDefaultStatColumnNames(
			ArrayList<String> defaultStatColumnNames_) {
		defaultStatColumnNames_.add(getCompanyColumnName());
	}

	@Override
	protected void addInitialDefaultVisibleColumnNames(
			ArrayList<String> initialDefaultVisibleColumnNames_) {
		super.addInitialDefaultVisibleColumnNames(initialDefaultVisibleColumnNames_);
		// This runs after the parent call, so the removal below acts on whatever the parent added.
		// ArrayList.remove drops only the first match and does nothing if the name is absent.
		initialDefaultVisibleColumnNames_.add("时间");
		initialDefaultVisibleColumnNames_.add("建议零售价");
		initialDefaultVisibleColumnNames_.add("建议零售金额");
		initialDefaultVisibleColumnNames_.remove("单据号");
	}

	@Override
	protected void addDetailColumnNames(ArrayList<String> detailColumnNames_) {
		detailColumnNames_.add("建议零售金额");
		detailColumnNames_.add("标准成本金额");
	}
}
