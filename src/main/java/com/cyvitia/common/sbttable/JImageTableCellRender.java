/*
 * Renders an image column by resolving an ImageKey cell value to an AsynchImage and showing its
 * icon label at the configured width and height. A positive height also forces the table's row
 * height before rendering. Null values, non-image values and rows stored as SBTAnchorableVector
 * render as a transparent blank cell. While the table scrolls, the image lookup is skipped unless
 * shouldReadWhenScrolling allows it.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAnchorableVector;
import com.cyvitia.common.dydata.AsynchImage;
import com.cyvitia.common.dydata.ImageKey;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public class JImageTableCellRender extends ASyncCellRender {
	private int width;
	private int height;
	
	private static final long serialVersionUID = 20080629L;

	/**
	 * With 0,0 the row height is left alone and zero sizes are passed to images.
	 */
	public JImageTableCellRender() {
		this(0,0);
	}

	public JImageTableCellRender(int width_,int height_) {
		super(6);
		this.width=width_;
		this.height=height_;
	}


	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		
		// setRowHeight(int) resizes every row and is called only when this row differs: height 80
		// over rows of 16 sets all rows to 80.
		if(height > 0) {
			int rowHeight = table.getRowHeight(row);
			if (rowHeight != height) {
				table.setRowHeight(height);
			}
		}
		
		Component rtn = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		
		return rtn;
	}
	
	protected JComponent getSBTDefinedComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JTableObject theJTableObject= (JTableObject)table;
		Object rowData = theJTableObject.getDataVector().getRow(row);
		if (!(value == null|| (rowData instanceof SBTAnchorableVector) ) ) {
			ImageKey key;
			Object imageColumnValue;
			if(value instanceof ColortableData) {
			   imageColumnValue=((ColortableData)value).getValue();
			}else {
				imageColumnValue=value;
			}
			if(imageColumnValue==null) {
				key=null;
			}else if (imageColumnValue instanceof ImageKey) {
				key=(ImageKey)imageColumnValue;
			}else {
				// A value that is not an ImageKey is logged with its class name and rendered blank
				// instead of throwing.
				key=null;
				Exception e = new Exception("ImageKey is expected, but it is "+imageColumnValue.getClass().getName());
				GF.logMesg(e);
			}
			if(key==null) {
				JComponent rtn=getBlankCellComponent();
				rtn.setOpaque(false);
				return rtn;
			}
			
			JLabel label;
			boolean isTableScrolling_ = theJTableObject.isScrolling();
			// 表格滚动时不读取图片
			if(isTableScrolling_ && !this.shouldReadWhenScrolling()) {
				label=new JLabel();
			}else{
				// Looks the image up by key through DUMMY; when none is found an empty label is
				// shown, and a found image has its size reset on each render.
				AsynchImage image = (AsynchImage)AsynchImage.DUMMY.findObject(key);
				if(image!=null) {
					image.setHeight(this.height);
					image.setWidth(this.width);
					label=image.getIconLabel();
				} else {
					label=new JLabel();
				}
			}
			return label;
		}
		JComponent rtn=getBlankCellComponent();
		rtn.setOpaque(false);
		
		return rtn;
	}	
	
}
