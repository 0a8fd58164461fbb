/*
 * Stores a table as a vector of row vectors and adds cell access, whole-column insert and remove,
 * deep clone, read-only switching, column totals, multi-column sorting and grouping. Subclasses
 * supply new rows and empty instances through makeNewRow and getNewInstance, which addNewRow,
 * clone and group rely on. Both sort and group go through the private sort, which writes each
 * row's current position into tableRowSortIndicator before sorting. group then walks the sorted
 * rows and folds each run of equal rows into its first row. The three static timers are shared by
 * all instances and are recreated on every group call.
 */
package com.cyvitia.common.dydata;

import com.ms.util.VectorSort;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.Timer;
import com.cyvitia.common.transport.SBTVectorComparer;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;

import javax.swing.SortOrder;

public abstract class TableDataVector<T extends SBTVector<? extends Serializable>> extends SBTVector<T>
{
	
	public abstract T makeNewRow(int colSize_);
	protected abstract TableDataVector<T> getNewInstance();
	
	
	public TableDataVector()
	{
		super();
	}
	
	public TableDataVector(int initialCapacity_)
	{
		super(initialCapacity_);
	}

	
	@SuppressWarnings("unchecked")
	public T getRow(int row_)
	{
		return get(row_);
	}
	
	
	public Object getValueAt(int row_, int col_)
	{
		return getRow(row_).get(col_);
	}
	
	
	public void setValueAt(Serializable o_, int row_, int col_)
	{
		SBTVector rowData = getRow(row_);
		rowData.setElementAt(o_, col_);
	}
	
	
	@SuppressWarnings("unchecked")
	public Object getElementAt(int row_, int col_)
	{
		Object rtn_ = ((SBTVector)get(row_)).get(col_);
		return rtn_;
	}
	

	public void addNewRow()
	{
		// An empty table gets one-column rows; otherwise a new row takes the width of row 0.
		int colSize_ = 1;
		if(size() > 0)
		{
			colSize_ = ((SBTVector<?>)get(0)).size();
		}
		addNewRow(colSize_);
	}
	
	
	public void addNewRow(int colSize_)
	{
		add(makeNewRow(colSize_));
	}
	
		
	@SuppressWarnings("unchecked")
	public synchronized TableDataVector<T> clone()
	{
		// Each row's clone, not the row itself, is added to an empty instance from getNewInstance.
		TableDataVector<T> rtn_ = getNewInstance();
		for(int i = 0; i < size(); i++)
		{
			T o_ = get(i);
			rtn_.add((T)o_.clone());
		}
		return rtn_;
	} 
	
	
	public void setReadOnly(boolean b)
	{
		// Rows are switched first and the outer vector last; null rows are skipped.
		for(int i = 0; i < size(); i++)
		{
			SBTVector<? extends Serializable> rowData = (SBTVector<? extends Serializable>)get(i);
			if(rowData != null)
			{
				rowData.setReadOnly(b);
			}
		}
		super.setReadOnly(b);
	}


	public void addColumnAt(int index_)
	{
		// Puts a null cell at index_ in every row so that all rows keep the same width.
		for(int i = 0; i < size(); i++)
		{
			SBTVector<?> row = (SBTVector<?>)get(i);
			row.add(index_, null);
		}
	}


	public void removeColumnAt(int index_)
	{
		for(int i = 0; i < size(); i++)
		{
			SBTVector<?> row = (SBTVector<?>)get(i);
			row.remove(index_);
		}
	}
	
		
	/**
	 * Totals column col_ over rows beginRow_ to endRow_, both inclusive. String and
	 * AggregatableStringValues cells are passed over as starting points, so the total starts as a
	 * clone of the first other non-null cell. From then on every cell, nulls included, goes to
	 * aggregate. Returns null if no cell could start the total.
	 */
	public Object getTotal(int beginRow_, int endRow_, int col_)
	{
		Aggregatable rtn_ = null;
		for(int i = beginRow_; i <= endRow_; i++)
		{
			Object value_ = getValueAt(i, col_);
			if(rtn_ == null && value_ != null)
			{
				if(!(value_ instanceof String) && !(value_ instanceof AggregatableStringValues))
				{
					rtn_ = ((Aggregatable)value_).clone();
				}
			}
			else if(rtn_ != null)
			{
				rtn_.aggregate(value_);
			}
		}
		return rtn_;
	}

	
	public void sort(int column, SortOrder sortOrder, int keyColumnIndex)
	{
		ArrayList<Integer> sortColumns_ = new ArrayList<Integer>();
		sortColumns_.add(column);
		sort(sortColumns_, sortOrder, keyColumnIndex);
	}
	
	
	public void sort(ArrayList<Integer> columns, SortOrder sortOrdert, int keyColumnIndex)
	{
		Collator stringComparer = null;
		SBTVectorComparer sbtVectorComparer_ = new SBTVectorComparer(keyColumnIndex, stringComparer);
		sbtVectorComparer_.setSortColumns(columns);
		sbtVectorComparer_.setSortOrder(sortOrdert);
		sort(sbtVectorComparer_);
	}
	
	
	/**
	 * Each non-null row records its current index in tableRowSortIndicator, and the comparer is
	 * then switched to use these indicators. The comparer's static timers and equalCount are reset
	 * before VectorSort.sort and printed after it.
	 */
	private void sort(SBTVectorComparer sbtVectorComparer_)
	{
		Timer theTimer = new Timer(this);
		for (int i = 0; i < size(); i++)
		{
			SBTVector<?> row = (SBTVector<?>)get(i);
			if(row != null)
			{
				row.tableRowSortIndicator = i;
			}
		}
		sbtVectorComparer_.setToUseRowIndicator(true);
		theTimer.print("set rownumber to " + size() + " rows took");
		
		SBTVectorComparer.timer1.clearAccumulatedTime();
		SBTVectorComparer.timer2.clearAccumulatedTime();
		SBTVectorComparer.timer3.clearAccumulatedTime();
		SBTVectorComparer.equalCount = 0;
		VectorSort.sort(this, sbtVectorComparer_);
		System.err.println("equalCount=" + SBTVectorComparer.equalCount);
		SBTVectorComparer.timer1.printAccumulateInfo("SBTVectorComparer.timer1");
		SBTVectorComparer.timer2.printAccumulateInfo("SBTVectorComparer.timer2");
		SBTVectorComparer.timer3.printAccumulateInfo("SBTVectorComparer.timer3");
	}
	
	
	/**
	 * 按排序列排序后，合并相邻的相等行，并对汇总列进行汇总
	 */
	public void group(ArrayList<Integer> sortColumns_, ArrayList<Integer> aggColumns_, int keyColumnIndex)
	{	
		Collator stringComparer = null;
		SBTVectorComparer sbtVectorComparer_ = new SBTVectorComparer(keyColumnIndex, stringComparer);
		sbtVectorComparer_.setSortColumns(sortColumns_);
		// Grouping always sorts ascending on sortColumns_, which puts equal rows next to each
		// other for the merge below.
		sbtVectorComparer_.setSortOrder(SortOrder.ASCENDING);
		
		sbtVectorComparer_.setToUseRowIndicator(true);
		Timer theTimer = new Timer(this);
		sort(sbtVectorComparer_);
		theTimer.print("sort table vector took:");
		theTimer1 = new Timer(this);
		theTimer2 = new Timer(this);  
	
		int baseRow_ = 0;
		// Row indicators are used only for the sort; the merge compares rows with them switched
		// off.
		sbtVectorComparer_.setToUseRowIndicator(false);
		if(size() < 1)
		{
			return;
		}
		
		// A single row still goes through aggregate with a null target. This rebuilds its
		// aggregate columns and leaves every other column as it is, because each such column is
		// compared with itself.
		if(size() < 2)
		{
			aggregate((SBTVector)get(baseRow_), null, aggColumns_);
		}
		else
		{
			int whileCount = 0;
			// Kept rows are collected in a separate instance, and this vector is cleared and
			// refilled only after the whole merge. Clearing earlier would break mergeToBaseVector,
			// which reads rows from this vector by index.
			TableDataVector<T> newTableVector = getNewInstance();
			int tableSize = size();
			newTableVector.ensureCapacity(tableSize);
			int newResultCount = 0;
			while(baseRow_ < tableSize)
			{
				whileCount++;
				T theBaseVector_ = getRow(baseRow_);
				newTableVector.add(theBaseVector_);
				newResultCount++;
				// Example: sorted keys A, A, B. Base row 0 absorbs row 1 and the call returns 2.
				// Row 2 becomes the next base, so the result has two rows.
				baseRow_ = mergeToBaseVector(baseRow_, theBaseVector_, sbtVectorComparer_, aggColumns_);
			}
			theTimer1.printAccumulateInfo("In TableDataVetor$doing merging, compare two rows took");
			theTimer2.printAccumulateInfo("In TableDataVetor$doing merging, aggregate rows took");
			theTimer3 = new Timer(this);
			clear();
			theTimer3.print("clear vector took");
			for(int i = 0; i < newTableVector.size(); i++)
			{
				add(newTableVector.get(i));
			}
			theTimer3.print("add " + newTableVector.size() + " rows to new vector took");
			theTimer.print("merging " + whileCount + " rows took");
		}
	}
	
	
	private int mergeToBaseVector(int baseRow_, SBTVector<?> theBaseVector_, SBTVectorComparer sbtVectorComparer_, ArrayList<Integer> aggColumns_)
	{
		// Scans forward from the row after baseRow_ and folds each row that the comparer finds
		// equal to the base into the base. It stops at the first unequal row or at the end and
		// returns that index, which group uses as the next base. Absorbed rows are not carried
		// into group's result.
		int targetRow_ = baseRow_ + 1;
		while(targetRow_ < size())
		{
			SBTVector<? extends Object> theTargetVecor_ = getRow(targetRow_);
			theTimer1.resetTime();
			boolean isEqual = theBaseVector_.equals(theTargetVecor_, sbtVectorComparer_);
			theTimer1.add();
			if(!isEqual)
			{
				break;
			}
			
			theTimer2.resetTime();
			aggregate(theBaseVector_, theTargetVecor_, aggColumns_);
			targetRow_++;
			theTimer2.add();
		}
		return targetRow_;
	}

	
	/**
	 * Works across the base row's width. Listed aggregate columns are combined with the target's
	 * cell and written back into the base. Any other column keeps its value only when base and
	 * target are both non-null and equal; otherwise it is set to null.
	 */
	private void aggregate(SBTVector theBaseVector_, SBTVector theTargetVecor_, ArrayList<Integer> aggColumns_)
	{
		for (int i = 0; i < theBaseVector_.size(); i++)
		{
			Integer col_ = new Integer(i);
			if(aggColumns_.contains(col_))
			{
				Object theBaseObject = theBaseVector_.get(i);
				Object theTargetObject = null;
				if(theTargetVecor_ != null)
				{
					theTargetObject = theTargetVecor_.get(i);
				}
				Aggregatable rtn_;
				// A String base becomes an AggregatableStringValues holding both texts;
				// String.valueOf turns a null target into the text "null".
				if(theBaseObject instanceof String)
				{
					rtn_ = getAggregatedStringValues((String)theBaseObject, theTargetObject);
				}
				else
				{
					rtn_ = getAggregatedValues((Aggregatable)theBaseObject, theTargetObject);
				}
				theBaseVector_.setElementAt((Serializable)rtn_, i);
			}
			else
			{
				Object base = theBaseVector_.get(i);
				Object target = theTargetVecor_ != null ? theTargetVecor_.get(i) : base;
				if(base == null || target == null || !base.equals(target))
				{
					theBaseVector_.setElementAt(null, i);
				}
			}
		}
	}
	
	
	private AggregatableStringValues getAggregatedStringValues(Object str1, Object str2)
	{
		AggregatableStringValues rtn = new AggregatableStringValues((String)str1);
		rtn.aggregate(String.valueOf(str2));
		return rtn;
	}
	
	
	/**
	 * Both null gives null. A null base takes a clone of an Aggregatable target, or wraps the text
	 * of any other target. Otherwise the base is cloned and the target is aggregated into the
	 * clone.
	 */
	private Aggregatable getAggregatedValues(Aggregatable base_, Object target_)
	{		
		Aggregatable rtn_;
		if(base_ == null && target_ == null)
		{
			rtn_ = null;
		}
		else if(base_ == null && target_ != null)
		{
			if(target_ instanceof Aggregatable)
			{
				rtn_ = ((Aggregatable)target_).clone();
			}
			else
			{
				rtn_ = new AggregatableStringValues(target_.toString());
			}
		}
		else
		{
			rtn_ = base_.clone();
			rtn_.aggregate(target_);
		}
		return rtn_;
	}
	
	
	public enum RowInsertPosition{AT_TOP, AT_BOTTOM};
	
	/**
	 * These are shared by every instance. Only group creates them, and mergeToBaseVector uses the
	 * first two, so it depends on group having set them beforehand.
	 */
	private static Timer theTimer1 = null;
	private static Timer theTimer2 = null;
	private static Timer theTimer3 = null;
	
	
	private static final long serialVersionUID = 20060805L;
}
