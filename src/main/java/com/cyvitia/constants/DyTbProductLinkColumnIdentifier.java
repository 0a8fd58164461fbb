/*
 * Single shared column identifier for the baobei-to-product link table. Loading the class first
 * builds INSTANCE, whose constructor turns off the selection column. The static block then calls
 * init, which adds the baobei iid, name and status columns and hides the created-time column. The
 * same block builds the seven-entry detail column list and records each entry's position in the
 * final index fields, so those fields are valid as soon as the class is loaded.
 */
package com.cyvitia.constants;

import com.cyvitia.common.sbttable.TableColumnName;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.util.ArrayList;

public class DyTbProductLinkColumnIdentifier extends DyDataColumnIdentifier
{
	/**
	 * Static initializers run in text order, so this object exists before the static block below
	 * calls init on it.
	 */
	public static final DyTbProductLinkColumnIdentifier INSTANCE = new DyTbProductLinkColumnIdentifier();
	
	/**
	 * Positions inside link_detail_column_names; assigned once in the static block and final
	 * afterwards.
	 */
	public static final int columnBaobeiColorModelIndex; 
	public static final int columnBaobeiSizeModelIndex;
	public static final int columnProductNoModelIndex;
	public static final int columnProductNameModelIndex;
	public static final int columnProductColorModelIndex;
	public static final int columnProductSizeModelIndex;
	public static final int columnProductLinkStatusModelIndex;
	
	public static final ArrayList<TableColumnName> link_detail_column_names;
	
	private static final long serialVersionUID = 201301303L;
	

	
	static
	{
		INSTANCE.init();
		
		link_detail_column_names = new ArrayList<TableColumnName>(6);
		TableColumnName baobeiColorColumnName_ = new TableColumnName(InfoColumns.baobeiColor,"淘宝宝贝",true);
		TableColumnName baobeiSizeColumnName_ = new TableColumnName(InfoColumns.baobeiSize,"淘宝宝贝",true);
		TableColumnName sbProductNoColumnName_ = new TableColumnName(InfoColumns.productNO,"数宝关联产品",true);
		TableColumnName sbProductNameColumnName_ = new TableColumnName(InfoColumns.productName,"数宝关联产品",true);
		TableColumnName sbColorColumnName_ = new TableColumnName(InfoColumns.productColor,"数宝关联产品",true);
		TableColumnName sbSizeColumnName_ = new TableColumnName(InfoColumns.productSize,"数宝关联产品",true);
		TableColumnName sbLinkStatusName_ = new TableColumnName(InfoColumns.productLinkStatus,"数宝关联产品",true);
		
		link_detail_column_names.add(baobeiColorColumnName_);
		link_detail_column_names.add(baobeiSizeColumnName_);
		link_detail_column_names.add(sbProductNoColumnName_);
		link_detail_column_names.add(sbProductNameColumnName_);
		link_detail_column_names.add(sbColorColumnName_);
		link_detail_column_names.add(sbSizeColumnName_);
		link_detail_column_names.add(sbLinkStatusName_);
		
		// indexOf returns the first equal entry, so with the add order above the indexes run from
		// 0 for baobei color to 6 for link status, as long as no two entries compare equal;
		// reordering the add calls renumbers them.
		columnBaobeiColorModelIndex = link_detail_column_names.indexOf(baobeiColorColumnName_);
		columnBaobeiSizeModelIndex = link_detail_column_names.indexOf(baobeiSizeColumnName_);
		columnProductNoModelIndex = link_detail_column_names.indexOf(sbProductNoColumnName_);
		columnProductNameModelIndex = link_detail_column_names.indexOf(sbProductNameColumnName_);
		columnProductColorModelIndex = link_detail_column_names.indexOf(sbColorColumnName_);
		columnProductSizeModelIndex = link_detail_column_names.indexOf(sbSizeColumnName_);
		columnProductLinkStatusModelIndex = link_detail_column_names.indexOf(sbLinkStatusName_);
		
	}
	
	/**
	 * Private so that INSTANCE stays the only object; hasSelectionColumn is an inherited field.
	 */
	private DyTbProductLinkColumnIdentifier()
	{
		hasSelectionColumn = false;
	}
	
	private void init()
	{
		setAdditionalColumnIdentifiers(new String[] {InfoColumns.baobeiIID
				 						,InfoColumns.baobeiName
				 						,"状态"});
		// The created-time column, named by getTimeCreatedDisplayString, is passed as not visible.
		setNotVisiableColumnIdentifiers(new String[] {getTimeCreatedDisplayString()});
	}
	
	/**
	 * The baobei iid label is reported as the user-number title, and getUserNaTitle pairs it with
	 * the baobei name label.
	 */
	@Override
	public String getUserNoTitle()
	{
		return InfoColumns.baobeiIID;
	}
	
	public String getUserNaTitle()
	{
		return InfoColumns.baobeiName;
	}
	
	public interface InfoColumns extends DyDataColumnIdentifier.InfoColumns
	{
		 String baobeiIID = "宝贝iid";
		 String baobeiName = "宝贝名称";
		 
		 String baobeiColor = "宝贝颜色";
		 String baobeiSize = "宝贝尺寸";
		 String productNO = "数宝货号";
		 String productName = "数宝名称";
		 String productColor = "数宝颜色";
		 String productSize = "数宝尺寸";
		 String productLinkStatus= "关联状态";
	}
	

}
