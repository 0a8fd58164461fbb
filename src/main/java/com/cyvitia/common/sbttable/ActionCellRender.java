/*
 * Renders a table column of action buttons. Each row shows one shared button panel, except rows
 * whose data is an SBTAnchorableVector, which get a blank cell painted in the uneditable colour.
 * Buttons are registered through addRenderButton, and getRenderPanel builds the panel from
 * renderButtonList the first time it is asked for. getPreferredWidth sizes the column to fit both
 * the buttons and the header text.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAnchorableVector;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.common.component.SBTButton;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * 本渲染器用于编写单元的行为，比如button之类的
 */
public class ActionCellRender extends JTableCellRender{
	public static final String CLOSE="关闭";

	private static final long serialVersionUID = 20071212L;
	/**
	 * Header text, used only to size the column in getPreferredWidth.
	 */
	private final String column_title_text;
	public ActionCellRender(String column_title_text_) {
		super(5);
		column_title_text=column_title_text_;
	}

	@Override
	protected JComponent getSBTDefinedComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The row object is read from the table's own data vector, so the table passed in must be
		// a JTableObject or the cast fails.
		Object rowData = ((JTableObject) table).getDataVector().getRow(row);
		JComponent rtn;
		if (rowData instanceof SBTAnchorableVector) {
			rtn = getBlankCellComponent();
		} else {
			rtn = super.getSBTDefinedComponent(table, value, isSelected,
					hasFocus, row, column);
		}
		// A null from the parent falls back to the shared button panel, so every non-anchored row
		// draws the same buttons.
		if (rtn==null){
			//这个panel是renderer自己专用的renderPanel
			rtn=getRenderPanel();
		}
		return rtn;
	}
	@Override
	protected void setRenderColor(JComponent rtn_, JTableObject table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The blank cell gets a fixed background instead of the selection and focus colours the
		// parent would apply.
		if (rtn_.equals(BLANK_CELL_COMPONENT)) {
			rtn_.setBackground(GF.UI.COLOR_UNEDITABLE_BCK);
		}else{
			super.setRenderColor(rtn_, table, value, isSelected, hasFocus, row,
					column);
		}
	}
	
	@Override
	public Dimension getSize() {
		return getRenderPanel().getSize();
	}


	public static ActionCellPanel createButtonPanel(ArrayList<AbstractButton> renderButtonList_) {
	
		ActionCellPanel rtn=new ActionCellPanel();
		rtn.setButtonList(renderButtonList_);
		return rtn;
	}
	private final ArrayList<AbstractButton> renderButtonList=new ArrayList<AbstractButton>();
	private ActionCellPanel renderPanel;
	/**
	 * The panel is created on the first call, and later calls return that same panel built over
	 * renderButtonList.
	 */
	public ActionCellPanel getRenderPanel() {
		if (renderPanel==null){
			renderPanel=createButtonPanel(renderButtonList);
		}
		return renderPanel;
	}


	public ArrayList<AbstractButton> getRenderButtonList() {
		return renderButtonList;
	}
	/**
	 * Returns the first button whose component name equals buttonTitle, or null when none matches.
	 */
	public AbstractButton getRenderButton(String buttonTitle){
		AbstractButton rtn=null;
		for (int i = 0; i < renderButtonList.size(); i++) {
			AbstractButton btn_i=renderButtonList.get(i);
			if (btn_i.getName().equals(buttonTitle)){
				rtn=btn_i;
				break;
			}
		}
		return rtn;
	}

	/**
	 * 为button加上tableCellRender的属性
	 */
	public void addRenderButton(String buttonTitle,String tableName, AsynActionListener l, String tip,String imgUrl) {
		AbstractButton btn = null;
		// Only the part of tableName before the first @ goes into the client property, so "x@y"
		// gives "x".
		String [] table_name_parts=tableName.split("@");
		// A null imgUrl makes a text button; otherwise it makes an icon button with a basic UI and
		// loads the image as a class resource.
		if (imgUrl == null) {
			btn = new SBTButton();
			btn.putClientProperty("CELL_RENDER_OF_TABLE", buttonTitle+"表格"+ table_name_parts[0]);
			btn.setText(buttonTitle);
		} else {
			btn = new ImageButton();
			btn.setUI(new BasicButtonUI());
			btn.putClientProperty("CELL_RENDER_OF_TABLE", buttonTitle+"表格"+ table_name_parts[0]);

			btn.setIcon(new ImageIcon(ActionCellEditor.class.getResource(imgUrl)));
		}
		((SBTButton)btn).setTableCellEditor(true);
		btn.addActionListener(l);
		if(!GF.isBlank(tip)){
			btn.setToolTipText(tip);
		}
		renderButtonList.add(btn);
	}	
	public void addRenderButton(String buttonTitle, AsynActionListener l, String tip,AbstractButton btn) {
		((SBTButton)btn).setTableCellEditor(true);
		btn.addActionListener(l);
		if(!GF.isBlank(tip)){
			btn.setToolTipText(tip);
		}
		renderButtonList.add(btn);
	}

	
	public int getPreferredWidth() {
		ActionCellPanel actionCellPanel = getRenderPanel();
		Font f=getFont();
		// This is the title width plus the panel margin on both sides. For example, text 40 wide
		// with margin 5 gives 50, and a panel preferring 70 wins, so the column is 70.
		int column_title_width = SBTUIManager.getStringWidth(f, column_title_text)+actionCellPanel.getMarginWidth()*2;
		int render_preferred_=actionCellPanel.getPreferredWidth();
		if (render_preferred_>=column_title_width){
			return render_preferred_;
		}else{
			return column_title_width;
		}
	}
	
}
