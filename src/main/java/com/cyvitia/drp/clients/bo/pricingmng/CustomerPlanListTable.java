/*
 * Loads the product lines of one discount plan from the server and shows them in a read-only
 * table. The constructor stores the apply number and immediately calls init. init sets the column
 * titles, fetches the plan list by query and turns each XML child of the reply's root into one
 * row, in title order. setTheApplyNo only stores the value, so a different plan appears only after
 * init runs again.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.CSTObject;

import java.io.Serializable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Table listing the products of a customer discount plan.
 */
public class CustomerPlanListTable extends JTableObject {
	private static final long serialVersionUID = 20071120L;
	/**
	 * getUserDefinedColumnTitles sets these titles in a fixed order. init adds each row's values
	 * in that same order, so the two must change together.
	 */
	public static final String KEY = "编号";
	public static final String PRODUCTNO = "产品货号";
	public static final String PRODUCTNAME = "产品名称";
	public static final String PRODUCTPRICE = "产品价格";
	public static final String DISCOUNT = "折扣率";
	public static final String AFTERDICOUNT = "打折后价格";
	public static final String DISCOUNTDESC = "折扣备注";
	private String theApplyNo;
	public CustomerPlanListTable(String theApplyNo) {
		super("折扣方案");
		this.theApplyNo = theApplyNo;
		init();
	}

	public void init(){
	    setTitle(getAllColumns());
		setKeyColumnName(KEY);
		setEditable(false);
		DefaultTableDataVector dataVector = new DefaultTableDataVector();
		removeAllRows();
        // The apply number is appended as the tdiscount_package_desc_id parameter. The reply's
        // return object is cast to a JDOM Document, so any other type throws ClassCastException.
        CSTObject cst = SbtHttpComm.getQueryResult("18039&mode=getCustomerPlanList&tdiscount_package_desc_id="+theApplyNo);
		Document dom = (Document)cst.getReturnObject();
		List l = dom.getRootElement().getChildren();
		// The loop stops at size()-1, so the root's last child never becomes a row. With zero or
		// one child the table stays empty; with four children, rows come from children 0 to 2.
		for(int i=0;i<l.size()-1;i++){
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			Element e=(Element)l.get(i);
			// JDOM returns null for a missing attribute, and that null is stored as the cell
			// value.
			String id = e.getAttributeValue("id");
			String tproduct_id = e.getAttributeValue("tproduct_usrno");
			String rate =e.getAttributeValue("rate");
			String tproduct_name =e.getAttributeValue("tproduct_name");
			String rateprice =e.getAttributeValue("rateprice");
			String price =e.getAttributeValue("price");
			String desc =e.getAttributeValue("memo");
			
			// Values follow the title order: key, product number, name, price, rate, discounted
			// price, memo. The product number column holds the tproduct_usrno attribute.
			row.add(id);
			row.add(tproduct_id);
			row.add(tproduct_name);
			row.add(price);
			row.add(rate);
			row.add(rateprice);
			row.add(desc);
			dataVector.add(row);
		}
		setDataVector(dataVector);
	}
	
    
    @Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		// The key column is hidden by default, matched case-insensitively. It stays available as
		// the key set in init.
		if (KEY.equalsIgnoreCase(col.getColumnName()))
			return false;
		return true;
	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		// Titles go to indices 0 to 6 in this order, which is also the column order of the rows
		// built in init.
		int ind_ = 0;
		GF.setVectorElement(rtn, KEY, ind_++);
		GF.setVectorElement(rtn, PRODUCTNO, ind_++);
		GF.setVectorElement(rtn, PRODUCTNAME,ind_++);
		GF.setVectorElement(rtn, PRODUCTPRICE, ind_++);
		GF.setVectorElement(rtn, DISCOUNT, ind_++);
		GF.setVectorElement(rtn, AFTERDICOUNT, ind_++);
		GF.setVectorElement(rtn, DISCOUNTDESC, ind_++);
		return rtn;
	}

	public void setTheApplyNo(String theApplyNo) {
		this.theApplyNo = theApplyNo;
	}
}
