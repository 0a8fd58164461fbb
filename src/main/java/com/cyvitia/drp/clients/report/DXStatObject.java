/*
 * Turns the cached server result rows of the sales-movement report into the table's data vector.
 * doStat builds a fresh vector through createNewStatVector. That method reads the cached rows
 * while locking the cache key, converts each one with processDTResultRow into a row of
 * colour-tagged cells, and trims the vector to the filled rows. Cells are written in the same
 * order as the titles in DXStatTableColumnIdentifiers, so the two must change together.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DefaultCacheableData;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.transport.DTDXStatResult;
import com.cyvitia.common.transport.DTStatResult;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class DXStatObject extends StatObject {

	private static final long serialVersionUID = 20100213L;

	 public  DXStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}


	protected StatMethods createNewStatMethods(){
		// The company column title passed to the methods comes from the column identifiers; for
		// this report that title is the empty string.
		return new DXStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}

	protected String getExtendedSizeColumnGroupName(){
		return "库 存 数 量";
	}

	protected Object readResolve() {

		return super.readResolve();
	}
	public void doStat() {
		// Replaces the table's data vector outright. When the cache holds no server vector, the
		// value passed on is null.
		DefaultTableDataVector statVector = createNewStatVector();
		getStatTableData().setDataVector(statVector);
	}

	public ArrayList<String> getStatButtonNames(){
		// This report offers no statistic buttons, so an empty list is returned.
		ArrayList<String> rtn = new ArrayList<String>();
	  return rtn;
	}


	private DefaultTableDataVector createNewStatVector() {

		DefaultCacheableData<Vector<DTStatResult>> serverVectorCache = getServerVectorCache();
		Vector<DTStatResult> serverVector = serverVectorCache.getObjectToCache();
		// With no cached result the caller receives null, not an empty vector.
		if (serverVector==null) return null;

		int count = serverVector.size();
		DefaultTableDataVector statVector = new DefaultTableDataVector(count);
		int actual_count = 0;
		statVector.expand(count);
		Timer theTimer = new Timer(this);

		// The accumulated timings of the Amount add, divide and deduct operations are cleared here
		// and printed after the loop, so the figures cover only this conversion.
		Amount.add.clearAccumulatedTime();
		Amount.divid.clearAccumulatedTime();
		Amount.deduct.clearAccumulatedTime();

		// The rows are read while holding the lock on the cache key, so other code synchronizing
		// on the same key cannot run alongside this loop.
		synchronized(serverVectorCache.getKey()){  /** This is very important */
			for (int row = 0; row < count; row++) {
				DTDXStatResult theDTStatResult_ = (DTDXStatResult)serverVector.get(row);
				SBTVector<Serializable> theNewRow_ = processDTResultRow(theDTStatResult_);
				if (theNewRow_!=null) // 如果为空的话在此处要注意在后面要删除空行
				{
					// Converted rows are packed from slot 0 using actual_count, so any skipped
					// rows leave null slots only at the end.
					statVector.setElementAt(theNewRow_, actual_count);
					actual_count++;
				}
			}
			Amount.add.printAccumulateInfo("add");
			Amount.deduct.printAccumulateInfo("deduct");
			Amount.divid.printAccumulateInfo("divid");
			theTimer.print("processing " + count + " rows took");
		}

		// Filled rows sit at the front, so counting the non-null slots and setting the size to
		// that count drops only the unused tail. For example, if 4 of 5 server rows were
		// converted, slots 0 to 3 hold rows and the size becomes 4.
		int statVectorNoNullSize = 0;
		for (int i=0;i<statVector.size();i++){
			if (statVector.get(i)!=null) statVectorNoNullSize++;
		}

		statVector.setSize(statVectorNoNullSize);

		return statVector;
	}

	/**
	 * Left empty, so no aggregate columns are added for this report.
	 */
	protected void addAggColumns(ArrayList<Integer> aggColumns_){

	}


	 /**
	  * Builds one row in this order: brand, product number and name, then current, previous and
	  * same-period sales quantity, sales amount, gross profit and inventory, then the suggestion.
	  * Each of these is wrapped with the row's colour code. The stylist value goes last without
	  * colour. This method never returns null.
	  */
	 private SBTVector<Serializable> processDTResultRow(DTDXStatResult theDTStatResult) {
			 int colSize_ = getColumnCounts();
			     SBTVector<Serializable> rowVector_ = new SBTVector<Serializable>(colSize_);
			     int count_ = 0;
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getBrand(), theDTStatResult.getColor()),count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getProductNo(), theDTStatResult.getColor()),count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getProductName(), theDTStatResult.getColor()),count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getThisTimeSalesQty(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getLastTimeSalesQty(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getTheSameTimeSalesQty(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getThisTimeSalesCost(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getLastTimeSalesCost(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getTheSameTimeSalesCost(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getThisTimeGross(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getLastTimeGross(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getTheSameTimeGross(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getThisTimeInv(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getLastTimeInv(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getTheSameTimeInv(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, setCellColor(theDTStatResult.getSuggest(), theDTStatResult.getColor()), count_++);
					 setElementValueAt(rowVector_, theDTStatResult.getStylist(), count_++);
					 return rowVector_;


	 }


 /**
  * Wraps the cell text with a colour chosen by the row's type code: 1 gives blue, 2 gives red, and
  * any other value gives white.
  */
 private Serializable setCellColor(String cell, int type){

	 ColortableData c = null;
	 c =new ColortableData(cell);
	 if (type ==1) {
		  c.setColor(Color.blue);
	 }
	 else if (type ==2) {
		  c.setColor(Color.red);
	 }
	 else {
		  c.setColor(Color.white);
	 }
  return c;
 }

  private void setElementValueAt(SBTVector rowVector_, Serializable value_, int ind_) {
		// A write with a non-negative index flags the object as changed since its last save to
		// file. A negative index is ignored and does not set the flag.
		if (ind_ >= 0) { // 如果列存在的话值才有效
			rowVector_.setElementAt(value_, ind_);
			setChangedSinceLastSaveToFile(true);
		}
	}


}
