/*
 * Read-only, single-column table of distributor company names for one discount package. The
 * constructor stores the apply number and runs init at once. init queries the server, walks the
 * children of the returned XML root element and adds one row for each child whose id is not -1,
 * then replaces the table data.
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

public class DiscountAssignStateTable extends JTableObject {
	private static final long serialVersionUID = 20071120L;
	public static final String COMPANYNAME = "分销商名称";
	/**
	 * setTheApplyNo only stores a new value; the rows change only when init runs again.
	 */
	private String theApplyNo;
	
	public DiscountAssignStateTable(String theApplyNo){
		super("折扣方案设置");
		this.theApplyNo = theApplyNo;
		init();
	}
	
	public void init(){
		setTitle(getAllColumns());
		setEditable(false);
		DefaultTableDataVector dataVector = new DefaultTableDataVector();
		removeAllRows();
		CSTObject cst = SbtHttpComm.getQueryResult("18039&mode=getDiscountCompanyName&tdiscount_package_desc_id=" + theApplyNo);
		Document dom = (Document)cst.getReturnObject();
		List l = dom.getRootElement().getChildren();
		for (int i = 0; i < l.size(); i++){
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			Element e = (Element)l.get(i);
			String id = e.getAttributeValue("id");
			// A missing or non-numeric id makes Integer.parseInt throw NumberFormatException,
			// which stops the load.
			if (Integer.parseInt(id) != -1){
				String companyName = e.getAttributeValue("CompanyName");
				// the company name arrives wrapped in markup; keep only the text between the tags
				int beginIndex = companyName.indexOf(">");
				int endIndex = companyName.lastIndexOf("<");
				// For "<b>X</b>", beginIndex is 2 and endIndex is 4, so substring(3, 4) gives "X";
				// a name with no "<" gives an endIndex of -1 and substring throws.
				companyName = companyName.substring(beginIndex + 1, endIndex);
				row.add(companyName);
				dataVector.add(row);
			}
		}
		setDataVector(dataVector);
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col){
		return true;
	}
	
	@Override
	protected SBTVector<String> getUserDefinedColumnTitles(){
		SBTVector<String> rtn = new SBTVector<String>();
		int ind_ = 0;
		GF.setVectorElement(rtn, COMPANYNAME, ind_++);
		
		return rtn;
	}

	public void setTheApplyNo(String theApplyNo) {
		this.theApplyNo = theApplyNo;
	}
}
