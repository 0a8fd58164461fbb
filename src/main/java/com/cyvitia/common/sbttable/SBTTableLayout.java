/*
 * Lays a flat list of components out as table cells, so a JTable without header or grid serves as
 * a form panel. layoutComponents puts each component's name before it and hands the doubled list
 * to layoutObjects, which fills fixed-width SBTVector rows of a DefaultTableDataVector;
 * NULL_COMPONENT skips a cell and LAST_COMPONENT closes a row. The cell renderer and editor hand
 * back the stored component itself, so real widgets show and take input inside cells. The insert
 * and remove methods then edit the same dataVector in place and fire row events. They need
 * layoutObjects to have run first, and InsertComponent also uses the row width num, which only
 * layoutComponents sets.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.TableDataVector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * @description :SBT表格使用工具，可以重置数据容器，可以设置单元格渲染器，单元格编辑器。
 * 使用SBTTableLayout可以实现用表格形式布局界面元素的效果。
 * 布局是按照顺序递增的行列单元格集合方式，控制使用时需要自己控制，如果已经使用最后一行时代表已经完成布局
 * 如果仍然添加的话 添加到末尾行
 * */
@SuppressWarnings("unchecked")
public class SBTTableLayout extends JTableObject.SimpleTableObject {
	/*
	 * 标示符，判断是不是一个子面板
	 * */
	public static final String IS_SON_JCOMPONENT = "SON_JSCOMPENT";
	/**
	 * 空白标识
	 * 由于布局总是按行顺序进行(例如 先添加完0行中的5列，跳着直接添加第8列)
	 * 添加的标示类
	 * */
	public static final NullComponent NULL_COMPONENT = new NullComponent();
	/**
	 * 最后一个元素，最后一个面板，最后一行
	 * 最后元素只能自己来判断他的唯一性
	 */
	public static final LastComponent LAST_COMPONENT = new LastComponent();
	/*
	 * 多维数据容器
	 */
	private DefaultTableDataVector dataVector;

	/**
	 * Cells per row, set to twice componentsPerRow by layoutComponents; InsertComponent builds
	 * rows of this width, so if only layoutObjects was called it stays 0 and inserted rows get no
	 * cells.
	 */
	private int num;
	/**
	 * @description 添加至JTabLayout中的JComponent是否使用同一个透明度，默认为false
	 */
	private boolean isTableOpaque = false;
	/*
	 * 是否显示标题
	 */
	private static boolean showName = true;
	/**
	 * 行Margin
	 */
	private int rowmargin = 0;
	/**
	 * 行高
	 */
	private int rowheight = 40;

	private static final long serialVersionUID = 20110714L;

	/**
	 * 获取行Margin
	 */
	public int getRowmargin() {
		return rowmargin;
	}

	public void setRowmargin(int rowmargin) {
		this.rowmargin = rowmargin;
	}

	public int getRowheight() {
		return rowheight;
	}
	
	/**
	 * Stores the height only; rows are resized when setRowProperties applies it.
	 */
	public void setRowheight(int rowheight) {
		this.rowheight = rowheight;
	}

	/**
	 * 添加至JTabLayout中的JComponent是否使用同一个透明度。
	 * 表行的透明度子类的控制与table是一个状态
	 * @param isTableOpaque
	 */
	public void setTableOpaque(boolean isTableOpaque) {
		// Read by the cell renderer each time a cell is rendered, so a change needs no new layout.
		this.isTableOpaque = isTableOpaque;
	}

	/**
	 * 构造
	 */
	public SBTTableLayout() {
		super("",new ArrayList(1));
		init();//初始化 table的属性 不设置表头 表格的透明属性为false
	}
	
	private void init() {
		setTableHeader(null);	//设置表头为空
		setOpaque(false);		//设置table的透明属性
	}

	/**
	 * 按照TableModel的列获取TableColumn <br>
	 * 说明最好是针对已经有数据的列判断列，避免无数据的BLANK列出现，所以这个方法好像不适用
	 */
	@Override
	public JTableColumn getTableColumn(Object c) {
		JTableColumn rtn = null;
		// Looks up the model cell holding c, then maps its model column to the view index, since
		// view columns can be reordered; returns null when c is not found.
		Point cellPoint = getCellLocationByTableModel(c);
		if (cellPoint != null) {
			int viewIndex = convertColumnIndexToView(cellPoint.x);
			rtn = getColumn(viewIndex);
		}
		return rtn;
	}
	

	/**
	 * @param original_obj
	 * @param new_obj
	 * @return 替换对象，不改变table其他设置
	 */
	public boolean replaceObject(Serializable original_obj, Serializable new_obj) {
		boolean rtn;
		// Lookup is by identity, so original_obj must be the very object stored, bare or wrapped
		// in ColortableData; on no match the data stays untouched and false is returned.
		Point cellPoint = getCellLocationByTableModel(original_obj);
		if (cellPoint == null) {
			rtn = false;
		} else {
			dataVector.setValueAt(new_obj, cellPoint.y, cellPoint.x);
			fireTableStructureChanged();
			rtn = true;
		}
		return rtn;
	}

	/**
	 * 获取所有的单元格起的jcompents z集合
	 * @return 没有组件时返回null
	 */
	public Component[] getCellComponents() {
		Component[] rtn;
		ArrayList<Component> compList = new ArrayList<Component>();
		for (int i = 0; i < dataVector.size(); i++) {
			SBTVector row = (SBTVector) dataVector.get(i);
			for (int j = 0; j < row.size(); j++) {
				Object o = row.get(j);
				if (o instanceof Component) {
					compList.add((Component) o);
				}
			}
		}
		// Returns null, not an empty array, when no cell holds a Component, so callers must check
		// for null.
		if (compList.size() > 0) {
			rtn = new Component[compList.size()];
			for (int i = 0; i < compList.size(); i++) {
				rtn[i] = compList.get(i);
			}
		} else {
			rtn = null;
		}
		return rtn;
	}

	/**
	 * 取得DataVector中的对象位置，注意是 x,y 对调换过来
	 * @param c
	 * @return
	 */
	public Point getCellLocationByTableModel(Object c) {
		// Scans the model's data rows for c by identity, unwrapping ColortableData first; the
		// break leaves only the inner loop, so when c occurs in several rows the last such row
		// wins. Example: c at row 2, column 3 gives Point(3, 2).
		Point rtn = null;
		TableDataVector vector_ = getDataVector();
		for (int i = 0; i < vector_.size(); i++) {
			Vector row_ = (Vector) vector_.get(i);
			for (int j = 0; j < row_.size(); j++) {
				Object o_ = row_.get(j);
				if (o_ instanceof ColortableData) { //对着色数据进行处理
					o_ = ((ColortableData) o_).getValue();
				}
				if (o_ == c) {
					rtn = new Point(j, i);
					break;
				}
			}
		}
		return rtn;
	}

	@Override
	protected void setRowProperties() {
		// The setters above only store values, so this is where margin and height reach the table.
		setRowMargin(rowmargin);
		setRowHeight(rowheight);
	}

	@Override
	public void setRowColors(ArrayList<Color> ar) {
		// Ignores the given colors and passes null to the superclass, so a layout table never gets
		// per-row colors.
		super.setRowColors((ArrayList) null);
	}

	/**
	 * showName is static, so this switches the name-cell mode for every layout at once;
	 * getLocation, InsertComponent and both remove methods read it to decide whether a name cell
	 * precedes each control.
	 */
	public void setShowName(boolean isShow) {
		SBTTableLayout.showName = isShow;
	}

	/**
	 * 主要是对数据进行布局处理
	 * ArrayList => SBTVector => DefaultTableDataVector
	 * @param column_size 一行放多少个 JComponet ,不论有多少行，都是这么多
	 * @param objects  ArrayList 传进来的数据
	 */
	public void layoutObjects(int column_size, List<Object> objects) {
		SBTVector<Serializable> row = null;
		// The titles are column_size nulls that only fix the column count; init removes the header
		// anyway.
		SBTVector<String> titles = new SBTVector<String>(column_size);
		for (int i = 0; i < column_size; i++) {
			titles.add(null);
		}
		// Each call replaces the whole data container, discarding any earlier layout and inserted
		// components.
		dataVector = new DefaultTableDataVector();//构建数据容器 这是个2维向量
		int component_count_in_a_row = 0;
		// Example with column_size 4 and objects A, NULL, B, LAST, C: A goes to cell 0, NULL skips
		// cell 1, B goes to cell 2, LAST resets the counter, and C opens the second row at cell 0.
		for (int i = 0; i < objects.size(); i++) {
			// A row is opened before the object is examined, so a LAST_COMPONENT arriving at count
			// 0 leaves an extra row with no entries.
			if (component_count_in_a_row == 0) { // 说明一行已经结束 component_count_in_a_row 计数
				row = new SBTVector<Serializable>(column_size); // 多维向量 ，长度为column_size 
				dataVector.add(row);
			}
			Object c = objects.get(i);
			// LAST_COMPONENT itself is never stored; it only ends the current row.
			if (c instanceof LastComponent) {
				component_count_in_a_row = 0;
			} else if (c instanceof NullComponent) {
				component_count_in_a_row++;
				// A skip in the last column ends the row, so the next object opens a new row.
				if (component_count_in_a_row >= column_size) {
					component_count_in_a_row = 0;//置0 新的一行开始
				}
			} else {
				if (row != null) {
					Object o = objects.get(i);//关键 这里是具体值
					Component comp;
					if (o instanceof Component) {
						comp = (Component) o;
					} else {
						// Non-component values, including a missing name, become bottom-aligned
						// labels; String.valueOf turns null into the text "null".
						JLabel text = new JLabel(String.valueOf(o));
						text.setVerticalAlignment(SwingConstants.BOTTOM);
						comp = text;
					}
					row.setElementAt(comp, component_count_in_a_row);//row 指当前行 component_count_in_a_row 列号
					// 先加满第一行 再加满第二行 最后形成一个二维数组
					component_count_in_a_row++;
				}
				// The counter wraps at column_size, so the next object opens a new row.
				if (component_count_in_a_row == column_size) { //一行的最后一个元素
					component_count_in_a_row = 0;
				}
			}
		}
		setTitles(titles);
		setDataVector(dataVector);
	}

	/**
	 * @return 获取布局中所有的JComponent对象
	 */
	public ArrayList<JComponent> getJComponents() {
		// Returns an empty list, not null, when nothing is laid out; the name labels built by
		// layoutObjects are JComponents too, so they are included.
		ArrayList<JComponent> rtn = new ArrayList<JComponent>();
		if (dataVector != null) {
			for (int i = 0; i < dataVector.size(); i++) {
				SBTVector row = (SBTVector) dataVector.get(i);
				for (int j = 0; j < row.size(); j++) {
					Object c = row.getElementAt(j);
					if (c instanceof JComponent) {
						JComponent jc = (JComponent) c;
						rtn.add(jc);
					}
				}
			}
		}
		return rtn;
	}

	/**
	 * @description 通过布局中的JComponent组件判断
	 * 获取所有的一切功能的控制离件
	 * @return 返回所有的可以作用功能的控制控件
	 */
	public ArrayList<JComponent> getControlComponents() {
		// Same scan as getJComponents, keeping only components that
		// SBTUIManager.isControlComponent accepts.
		ArrayList<JComponent> rtn = new ArrayList<JComponent>();
		if (dataVector != null) {
			for (int i = 0; i < dataVector.size(); i++) {
				SBTVector row = (SBTVector) dataVector.get(i);
				for (int j = 0; j < row.size(); j++) {
					Object c = row.getElementAt(j);
					if (c instanceof JComponent) {
						JComponent jc = (JComponent) c;
						if (SBTUIManager.isControlComponent(jc)) {
							rtn.add(jc);
						}
					}
				}
			}
		}
		return rtn;
	}

	/**
	 * @param components
	 * 将做好的--》集合以多少个一起被布局
	 * @param componentsPerRow
	 * 比如8个组件一排 组件代表输入框 按钮
	 * 每个组件前加上它的名字，所以实际列数是2*componentsPerRow
	 */
	public void layoutComponents(List<JComponent> components, int componentsPerRow) {
		// Example: 3 components per row give num 6, laid out as name, component, name, component,
		// name, component.
		ArrayList<Object> allObjects = new ArrayList<Object>(components.size() * 2);
		num = componentsPerRow * 2;
		for (int i = 0; i < components.size(); i++) {
			JComponent c = components.get(i);

			// Markers get no name cell, so a NULL_COMPONENT skips one cell, not a name-component
			// pair; skipping a pair takes two of them.
			if ((!(c instanceof NullComponent)) && (!(c instanceof LastComponent))) {
				allObjects.add(c.getName());
			}
			allObjects.add(c);
		}
		layoutObjects(num, allObjects);//将转化的集合以及每行的列数传入
	}

	/**
	 * 不显示网格线
	 */
	@Override
	protected void initGridLineProperty() {
		setShowGrid(false);
	}

	/**
	 * 设置列的渲染器
	 */
	@Override
	protected final void setColumnRender(JTableColumn c) {
		c.setCellRenderer(new SBTTableLayoutCellRender());
	}

	/**
	 * 设置列的编辑器
	 */
	@Override
	protected final void setEditor(JTableColumn c) {
		c.setCellEditor(new SBTTableLayoutCellEditor());
	}

	/**
	 * Row-end marker with an empty name; layoutObjects ends the current row on it and never stores
	 * it.
	 */
	public static final class LastComponent extends JComponent {
		private static final long serialVersionUID = 20110714L;
		/*
		 * 名字 ""  标示我们可以通过定义状态显示组件的状态
		 */
		@Override
		public String getName() {
			return "";
		}
	}

	/**
	 * Cell-skip marker; the insert and remove methods also write the shared NULL_COMPONENT into
	 * emptied cells, and isBlank treats it like null.
	 */
	private static final class NullComponent extends JComponent {
		private static final long serialVersionUID = 20110714L;

		@Override
		public String getName() {
			return "";
		}
	}

	/**
	 * @description 单元格编辑器
	 */
	private static class SBTTableLayoutCellEditor extends JTableCellEditor {
		private static final long serialVersionUID = 20110714L;

		// a check box or button laid out in a cell answers one click, as it does elsewhere
		SBTTableLayoutCellEditor() {
			setClickCountToStart(1);
		}
		
		//针对JComponents组合布局
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Hands back the cell's own component, so editing happens on the real widget; any
			// other value yields null.
			if (value instanceof JComponent) {
				return (JComponent) value;
			} else {
				return null;
			}
		}
	}

	/**
	 * @description 单元格渲染器，绘制JComponent组件
	 */
	private class SBTTableLayoutCellRender extends JTableCellRender {
		private static final long serialVersionUID = 20110714L;
		/*------------------------------------------------------------------  public 构造 ---------------------------------*/
		public SBTTableLayoutCellRender() {
			setHorizontalAlignment(JLabel.CENTER);
		}
		/*------------------------------------------------------------------  public 函数区 -------------------------------*/
		/**
		 * @description 当value为JComponent则不作改动
		 * 否则传回一个可显示value的JLabel
		 */
		@Override
		public JComponent getSBTDefinedComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			JComponent rtn;
			// A stored component is drawn as is; other values get a new opaque, right-aligned
			// label, with null shown as an empty string.
			if (value instanceof JComponent) {
				rtn = (JComponent) value;
			} else {
				String display;
				if (value == null) {
					display = "";
				} else {
					display = String.valueOf(value);
				}
				rtn = new JLabel(display);
				((JLabel) rtn).setHorizontalAlignment(JLabel.RIGHT);
				rtn.setOpaque(true);
			}
			return rtn;
		}
		/**
		 * 调用super设置属性后，覆盖选中状态、对齐方式和透明度
		 */
		@Override
		protected void setRenderComponentProperty(JComponent rtn_, JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			isSelected = false;//不被选中则不选行变色
			super.setRenderComponentProperty(rtn_, table, value, isSelected, hasFocus, row, column);
	
			// Even columns are right-aligned and odd ones left-aligned, so with layoutComponents
			// each name sits against the control to its right; only JLabel and AbstractButton are
			// realigned.
			if (column % 2 == 0) {
				setHorizontalAlignment(rtn_, JLabel.RIGHT);
			} else {
				setHorizontalAlignment(rtn_, JLabel.LEFT);
			}
			// Runs after getSBTDefinedComponent and super, so it overrides the opaque setting
			// given to fresh labels there.
			rtn_.setOpaque(isTableOpaque);//jcompent 是否使用表格统一的透明度
		}
		/*------------------------------------------------------------------  private 函数区 -------------------------------*/
		/**
		 * @param c 某JComponent实例
		 * @param alignment  JLabel的 SwingConstant中的对其标志
		 * 设置它的水平对齐
		 */
		private void setHorizontalAlignment(JComponent c, int alignment) {
			if(c instanceof JLabel){
				((JLabel)c).setHorizontalAlignment(alignment);
			}else if(c instanceof AbstractButton){
				((AbstractButton)c).setHorizontalAlignment(alignment);
			}
	
		}
	}

	/**
	 * 在第row行(从1开始)第column列(从1开始)插入控件
	 * */
	public void InsertComponent(int row, int column, JComponent jcomponent) {

		// Needs dataVector from an earlier layout. With showName on, a control at 1-based column c
		// uses cell 2c-1 and its name cell 2c-2; example: column 2 uses cells 2 and 3.
		SBTVector newRow = new SBTVector();
		// dataSize is taken before appending, so a row appended in the first branch never also
		// enters the in-range branch below.
		int dataSize = dataVector.size();
		/**
		 * 行超出现有范围时，在末尾新建一行，插入名称和控制
		 * */
		if (row - 1 >= dataSize) {
			if (showName) {	//带着名字
				for (int i = 0; i < num; i++) {
					// The loop sets cell 2c-2 to NULL_COMPONENT first, then overwrites it with the
					// name on reaching cell 2c-1; this order keeps the name.
					if (i != (column * 2 - 1)) {
						newRow.setElementAt(NULL_COMPONENT, i);
					} else {
						newRow.setElementAt(jcomponent.getName(), i - 1);
						newRow.setElementAt(jcomponent, i);
					}
				}
			} else {
				for (int i = 0; i < num; i++) {
					if (i != (column - 1)) {
						newRow.setElementAt(NULL_COMPONENT, i);
					} else {
						newRow.setElementAt(jcomponent, i);
					}
				}
			}
			// 新建一行以后再添加控制
			dataVector.add(newRow);
			fireTableRowsInserted(row - 1);
		}


		/**
		 * 如果该位置原来已有控制
		 * 则需要新建一行，然后把原来的第row行以后的行的内容往下移一行，再把新行放在row行
		 * 如果原来该位置没有控制，则在原行中放入该控制，然后更新row行
		 * 
		 * */
		if (row - 1 < dataSize && (row - 1 >= 0)) { // 原行存在
			// In range: if the target cell already holds something (isBlank true), a fresh row is
			// slid in at row-1, pushing later rows down; otherwise the control and its name go
			// into the existing row.
			SBTVector newRow2 = (SBTVector) dataVector.elementAt(row - 1);
			// 有命名控制
			if (showName) {
				// 该位置已有控制
				if ((isBlank(newRow2.elementAt(column * 2 - 1)))) {
					// 向新建的行中添加
					for (int i = 0; i < num; i++) {
						if (i != (column * 2 - 1)) {
							newRow.setElementAt(NULL_COMPONENT, i);
						} else {
							newRow.setElementAt(jcomponent.getName(), i - 1);
							newRow.setElementAt(jcomponent, i);
						}
					}
					dataVector.add(newRow);

					int size = dataVector.size();
					// row行以后的行下移
					for (int j = size - 1; j > row - 1; j--) {
						dataVector.setElementAt(dataVector.get(j - 1), j);
					}
					dataVector.setElementAt(newRow, row - 1);

				} else {
					newRow = newRow2;// 否則只是在原行中放入控制
					newRow.setElementAt(jcomponent.getName(), column * 2 - 2);
					newRow.setElementAt(jcomponent, column * 2 - 1);
					dataVector.set(row - 1, newRow);

				}
				fireTableRowsInserted(row - 1);
			}// 没有命名设置
			else {
				// 该位置已有控制
				if ((isBlank(newRow2.elementAt(column - 1)))) {

					// 向新建的行中添加
					for (int i = 0; i < num; i++) {
						// Without names each control takes the single cell column-1, yet rows
						// still span num cells.
						if (i != (column - 1)) {
							newRow.setElementAt(NULL_COMPONENT, i);
						} else {
							newRow.setElementAt(jcomponent, i);
						}
					}
					dataVector.add(newRow);

					int size = dataVector.size();
					for (int j = size - 1; j > row - 1; j--) {
						dataVector.setElementAt(dataVector.get(j - 1), j);
					}
					dataVector.setElementAt(newRow, row - 1);

				} else {
					// 否則只是在原行中放入控制
					newRow = newRow2;
					newRow.setElementAt(jcomponent, column - 1);
					dataVector.set(row - 1, newRow);

				}
				fireTableRowsInserted(row - 1);
			}

		}

	}

	/**
	 * 根据key的名字插入新元素
	 * */
	public void InsertComponentByName(String name, JComponent jcomponent) {
		// getLocation gives a 1-based row and column, or zeros when not found, which skip
		// insertion. The next row is targeted: a name found in row 2, pair 3 leads to
		// InsertComponent(3, 3).
		Point point = getLocation(name); // 得到位置
		int row = point.x;
		int column = point.y;
		if ((row == 0) || (column == 0)) {
			return;
		} else {
			InsertComponent(row + 1, column, jcomponent);
		}
	}

	/**
	 * 根据名字获得位置，x为行，y为列(都从1开始)，找不到时为0
	 * 
	 * @return
	 */
	public Point getLocation(String name) {
		// Matches the text of every cell, so a component whose toString equals name also counts;
		// there is no break, so the last match in scan order wins. A null name throws once any
		// cell is compared.
		int row = 0;
		int column = 0;
		DefaultTableDataVector defaultdata = dataVector;
		Vector vector = defaultdata;
		int size = vector.size();
		if (showName) {
			for (int i = 0; i < size; i++) {
				SBTVector newRow = (SBTVector) vector.elementAt(i);
				// 遍历每一列，找到变量
				for (int j = 0; j < newRow.size(); j++) {
					String text = String.valueOf(newRow.get(j)).trim(); // 控制返回名字
					if (text.equals(name.trim())) {
						row = i+1 ;
						// With names on, cells 2k and 2k+1 form pair k, so j / 2 + 1 gives the
						// 1-based control column; example: j 5 gives 3.
						column = (j / 2) + 1;
					}
				}
			}
			// 没有标题的
		} else {
			for (int i = 0; i < size; i++) {
				SBTVector newRow = (SBTVector) vector.elementAt(i);
				// 遍历每一列，找到变量
				for (int j = 0; j < newRow.size(); j++) {
					String text = String.valueOf(newRow.get(j)).trim();
					if (text.equals(name.trim())) {
						row = i + 1;
						column = j+1;
					}
				}
			}
		}

		Point p = new Point();
		p.x = row;
		p.y = column;
		return p;

	}

	/**
	 * 根据父控件的名字删除它下一行同一位置的控件
	 * */
	public void removeComponentByParentName(String name) {
		if (dataVector != null) {
			DefaultTableDataVector defaultdata = dataVector;
			Vector vector = defaultdata;
			// row becomes the 0-based index of the row after the match, so the cell removed lies
			// in the next row.
			int row = -1;
			int column = -1;
			boolean status = true;

			int size = vector.size();
			for (int i = 0; i < size; i++) {
				SBTVector newRow = (SBTVector) vector.elementAt(i);
				for (int j = 0; j < newRow.size(); j++) {
					String text = String.valueOf(newRow.get(j)).trim();
					if ((text != null && name != null && text.equals(name.trim()))) {
						row = i + 1;
						column = j;
						// Only the inner loop breaks, so a later row holding the name replaces an
						// earlier match.
						break;
					}

				}
			}
			if(row==-1||column==-1){return;}
			// 判断行数是否正确
			int dataSize = dataVector.size();
			// A match in the last row points past the end, and nothing is removed.
			if ((row >= dataSize) || (row < 0)) { // 行数出错
				return;
			}

			
			SBTVector newRow = (SBTVector) vector.elementAt(row);
			if (showName) {
				// column is the matched name cell and column+1 the control beside it; both are
				// cleared.
				Object objElement = newRow.getElementAt(column + 1);
				if (objElement==null){//为null 不操作
					return;
				}

				// A ValueChangedComponent is removed only when its value name equals
				// IS_SON_JCOMPONENT; other components are removed without that check.
				if (objElement instanceof ValueChangedComponent) {// 如果是ValueChangedComponent 如果flag == SON_JSCOMPENT可以操作,否侧返回
					if (!isSubJComponent(objElement)) { // 如果不可操作 返回
						return;
					}
				}

				newRow.setElementAt(NULL_COMPONENT, column);
				newRow.setElementAt(NULL_COMPONENT, column + 1);

			} else {
				Object objElement = newRow.getElementAt(column);
				if (objElement==null){//为null 不操作
					return;
				}
				if (objElement instanceof ValueChangedComponent) {// 如果是ValueChangedComponent 如果flag == SON_JSCOMPENT可以操作,否侧返回
					if (!isSubJComponent(objElement)) { // 如果不可操作 返回
						return;
					}
				}

				newRow.setElementAt(NULL_COMPONENT, column);
			}

			// 判断移除后改行数据是否全空,如果是则移除这一行然后更新,否则只是更新这一行即可
			for (int i = 0; i < newRow.size(); i++) { // 如果有一个不是空
				if (isBlank(newRow.get(i))) {
					dataVector.set(row, newRow);// 更新，并且不需要删除该行
					status = false; // 表示不需要删除行
					break;
				}
			}

			if (status) { // 表示需要删除行
				dataVector.remove(row);
			}

			fireTableRowsDeleted(row, row);
		}

	}
	
	/**
	 * 	根据控制的标识判断是否按照子面板的方式控制
	 * 
	 * */
	private boolean isSubJComponent(Object objElement) {
		boolean rtn = false;
		String flag = ((ValueChangedComponent) objElement).getValueName();
		rtn = IS_SON_JCOMPONENT.equals(flag);
		return rtn;
	}

	/**
	 * 根据名字删除控件
	 * */
	public void removeComponentByName(String name) {

		if (dataVector != null) {
			DefaultTableDataVector defaultdata = dataVector;
			Vector vector = defaultdata;
			int row = -1;
			int column = -1;

			int size = vector.size();
			for (int i = 0; i < size; i++) {
				SBTVector newRow = (SBTVector) vector.elementAt(i);
				for (int j = 0; j < newRow.size(); j++) {
					String text = String.valueOf(newRow.get(j)).trim();
					if ((text != null && name != null && text.equals(name.trim()))) {
						// Unlike removeComponentByParentName, this targets the matched row itself
						// and never removes the row, even when it becomes empty.
						row = i;
						column = j;
						break;
					}

				}
			}
			if (row == -1 || column == -1) {
				return;
			}
			// 判断行数是否正确
			int dataSize = dataVector.size();
			if ((row >= dataSize) || (row < 0)) { // 行数出错
				return;
			}
			SBTVector newRow = (SBTVector) vector.elementAt(row);

			// 控制的标题
			if (showName) {
				// When the match is a name cell its control sits at column+1; with names off only
				// the matched cell is cleared.
				newRow.setElementAt(NULL_COMPONENT, column);
				newRow.setElementAt(NULL_COMPONENT, column + 1);
			} else {
				newRow.setElementAt(NULL_COMPONENT, column);
			}
			// 移除后如果该行还有不为空的数据，则更新这一行
			for (int i = 0; i < newRow.size(); i++) {
				Object o = newRow.get(i);
				if (isBlank(o)) { // 如果有一个不是空

					dataVector.set(row, newRow);
					break;
				}
			}
			fireTableRowsUpdated(row, row);
		}

	}

	
	
	/**
	 * 判断对象是否不为空：既不是null也不是NULL_COMPONENT时返回true
	 * */
	public boolean isBlank(Object o){
		if( (o!= NULL_COMPONENT) && ( o!= null)){
			return true;
		}
		return false;
	}
	
	
}
