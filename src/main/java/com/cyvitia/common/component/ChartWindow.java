/*
 * A frame that totals a numeric column of a JTableObject, grouped by a category column the user
 * picks, and draws the totals as a pie chart or a histogram that can be printed. The table and the
 * column to total must be set through a constructor or setData before showChart is called.
 * showChart fills the category combo box and draws. After that, any new selection in either combo
 * box redraws through paintChart. Each drawing replaces the chart panel's content and stores the
 * image that print renders.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.IndexAnchorable;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.ChartCanvas.Item;
import com.cyvitia.common.dydata.AnchorableObject;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * 图表 窗口
 * 
 *
 */
public class ChartWindow extends SBTFrame implements Printable {
	
	private static final long serialVersionUID = 20081114L;
	
	private SBTClientPanel listbox;
	private SBTClientPanel chart;
	private SBTButton printBtn;
	
	private SBTComboBox kindsCmBx;  // 数据种类
	private SBTComboBox chartTypeCmBx; // 图形种类
	
	private JTableObject jtblObj;  // 基础数据表
	private String qtyColumnName;  // 统计列
	/**
	 * The pie or histogram shows at most this many slices: the showRecords-1 largest categories
	 * plus one "其它" slice holding the rest.
	 */
	private int showRecords = 10;  // 最多显示的块数，显示块过多就不好了。
	
	private static final String KINDS_COMMAND = "KINDSCOMMAND";
	private static final String CHARTTYPE_COMMAND = "CHARTTYPECOMMAND";
	
	private static final String PIE = "饼图";
	private static final String HISTOGRAM = "柱状图";
	private static final String printMsg = "打印";
	
	/**
	 * The last chart drawn; while it is null, print reports that no page exists.
	 */
	private BufferedImage charImage;
	
	/**
	 * The table and the column to total stay null until setData, or the two setters, are called.
	 */
	public ChartWindow(){
		
		init();
	}
	
	/**
	 * 构造方法
	 * @param jtb_
	 * @param qtyColumnName_
	 */
	public ChartWindow(JTableObject jtb_, String qtyColumnName_){
		
		init();
		
		jtblObj = jtb_;
		qtyColumnName = qtyColumnName_;
	}
	
	/**
	 * 传入统计数据
	 * @param jtb_ 数据表
	 * @param qtyColumnName_ 统计列
	 */
	public void setData(JTableObject jtb_, String qtyColumnName_){
		
		jtblObj = jtb_;
		qtyColumnName = qtyColumnName_;
	}
	
	/**
	 * 设置基础数据表
	 * @param jtb_
	 */
	public void setTableObject(JTableObject jtb_){
		
		jtblObj = jtb_;
	}
	
	/**
	 * 设置统计列名称
	 * @param qtyColumnName_
	 */
	public void setQtyColumnName(String qtyColumnName_){
		
		qtyColumnName = qtyColumnName_;
	}
	
	/**
	 * 画图
	 *
	 */
	public void showChart(){
		
		
		// The category list is rebuilt from columns that are visible and have a name; the chart is
		// then drawn for the current selection.
		kindsCmBx.removeAllItems();
		
		Vector<JTableColumn> heads = jtblObj.getAllColumns();
		for(int i = 0; i < heads.size() ; i++){
			JTableColumn col = heads.get(i);
			if(null != col && null != col.getColumnName()){
				if(col.isVisible()){
					kindsCmBx.addStringItem(col.getColumnName());
				}
			}
		}
		
		paintChart();
	}
	
	/**
	 * 统计数据 —— 依据给定的统计分类列名称
	 * 
	 * @param colTitle_kind
	 * @param colTitle_var
	 * @return
	 */
	public List<Item> statData(String colTitle_kind, String colTitle_var){
		
		// Column titles are mapped to model indexes; if several columns share a title, the last
		// one wins. A title with no match leaves -1, so the int overload returns null.
		Vector heads = jtblObj.getAllColumns();
		int kind = -1, var = -1;
		for(int i = 0; i < heads.size() ; i++){
			JTableColumn col = (JTableColumn) heads.get(i);
			if(null == col.getColumnName()){
				continue;
			}
			if(col.getColumnName().equals(colTitle_kind)){
				kind = col.getModelIndex();
			}
			if(col.getColumnName().equals(colTitle_var)){
				var = col.getModelIndex();
			}
		}
		
		return statData(kind, var);
	}
	
	/**
	 * 统计数据 —— 依据给定的分类列索引
	 * @param colIndex_kind 统计分类列索引
	 * @param colIndex_var 统计值列索引
	 * 
	 * @return 对一列分类统计的结果
	 */
	public List<Item> statData(int colIndex_kind, int colIndex_var){
		
		// A negative index means a column was not found, so there is nothing to total.
		if(0 > colIndex_kind || 0 > colIndex_var){
			return null;
		}else{
			List<Item> itemList = new ArrayList<Item>();
			TableDataVector tdv = jtblObj.getDataVector();
			double sum = 0.0;
			
			for(int i = 0; i < tdv.size(); i++){
				
				SBTVector row = tdv.getRow(i);
				// Rows that implement IndexAnchorable are skipped, and so are values that are null
				// or AnchorableObject. A null category becomes the string "null" through
				// String.valueOf.
				if(row instanceof IndexAnchorable){
					continue;
				}
				
				String kind = String.valueOf(row.get(colIndex_kind));
				Object var = row.get(colIndex_var);
				
				if(null == var || var instanceof AnchorableObject){
					continue;
				}
				
				// 获取重复分类的索引
				int index = Item.indexOfByName(itemList, kind);
				
				double dbl = 0;
				try{
					// Values are totalled as absolute numbers: "-3.5" adds 3.5. A value that
					// cannot be parsed adds 0, but it still creates or keeps its category.
					dbl = Math.abs(Double.parseDouble(String.valueOf(var)));
				}catch(NumberFormatException nfe){
					dbl = 0.0;
				}
				
				if(-1 != index){  // 此分类名称已存在
					Item item = itemList.get(index);
					item.setValue(item.getValue() + dbl);  // 累加值
				}else{  // 此分类名称不存在
					// Each new category gets a random colour, so colours change from one drawing
					// to the next.
					itemList.add(new Item(kind, dbl, new Color((int)(Math.random()*255), (int)(Math.random()*255), (int)(Math.random()*255))));
				}
				
				sum += dbl;
			}
			
			// With 14 categories the 9 largest are kept, and a tenth item "其它" gets the total
			// minus their sum; since 9 is less than the size, rtn is a new LinkedList that can
			// take the add.
			if(itemList.size() > showRecords){
				// 仅取最多的showRecords块项目，再加一块其它
				List<Item> rtn = Item.pickupByBigestValue(itemList, showRecords - 1);
				double dif = sum - Item.sumOfValues(rtn);
				rtn.add(new Item("其它", dif, new Color((int)(Math.random()*255), (int)(Math.random()*255), (int)(Math.random()*255))));
				return rtn;
			}
			return itemList;
		}
	}
	/**
	 * 独自实现java.awt.print.Printable的打印
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		// Only page 0 prints, and only once an image exists. The scale is capped at 1, so the
		// image shrinks to fit the page but is never enlarged: a 1200-pixel-wide image on a
		// 468-point imageable width is scaled to 0.39.
		int rtn = NO_SUCH_PAGE;
		if(pageIndex > 0){
			
		}else{
			if(charImage != null){
				double scale = Math.min(1.0, Math.min(pageFormat.getImageableWidth() / charImage.getWidth(),
						pageFormat.getImageableHeight() / charImage.getHeight()));
				graphics.drawImage(charImage, (int)pageFormat.getImageableX(), (int)pageFormat.getImageableY(),
						(int)(charImage.getWidth() * scale), (int)(charImage.getHeight() * scale), null);
				rtn = PAGE_EXISTS;
			}
		}
	 	
		return rtn;
	}
	
	
	/**
	 * 依据条件画图
	 */
	private void paintChart(){
		
		// The selected entries of both combo boxes must be SBTSelectionItem objects, and their
		// display text picks the column and the chart type.
		String kind = ((SBTSelectionItem)kindsCmBx.getSelectedItem()).getDisplay();
		String type = ((SBTSelectionItem)chartTypeCmBx.getSelectedItem()).getDisplay();
		List<Item> statData = statData(kind, qtyColumnName);
		
		if(PIE.equals(type)){
			PieChart pc = new PieChart(statData);
			pc.setTitle(kind + "—" + qtyColumnName + "百分比统计");
			paintChart(pc);
		}else if(HISTOGRAM.equals(type)){
			
			HistogramChart hc = new HistogramChart(statData(kind, qtyColumnName));
			hc.setAxisCaption(qtyColumnName, kind);
			hc.setTitle(kind + "—" + qtyColumnName + "统计");
			paintChart(hc);
		}
		
		// The frame becomes visible only after the first chart has been drawn.
		kindsCmBx.setVisible(true);
		listbox.setVisible(true);
		setVisible(true);
	}
	
	/**
	 * 初始化
	 *
	 */
	private void init(){
		
		listbox = new SBTClientPanel();
		chart = new SBTClientPanel();
		
		kindsCmBx = new SBTComboBox();
		chartTypeCmBx = new SBTComboBox();
		printBtn = new SBTButton(printMsg);
		
		listbox = new SBTClientPanel();
		
		ComboBoxItemListener cbi = new ComboBoxItemListener();
		
		// Both combo boxes share one listener, which redraws on any selection whatever the action
		// command.
		kindsCmBx.setActionCommand(KINDS_COMMAND);
		kindsCmBx.addItemListener(cbi);
		
		chartTypeCmBx.addStringItem(PIE);
		chartTypeCmBx.addStringItem(HISTOGRAM);
		chartTypeCmBx.setActionCommand(CHARTTYPE_COMMAND);
		chartTypeCmBx.addItemListener(cbi);
		
		printBtn.setName(printMsg);
		printBtn.addActionListener(new ActionListenerImp());
		
		listbox.setBounds(50, 80, 60, 90);
		
		listbox.add(new JLabel("统计分类："));
		listbox.add(kindsCmBx);
		listbox.add(new JLabel("图形："));
		listbox.add(chartTypeCmBx);
		listbox.add(printBtn);
		
		getContentPane().add(listbox, BorderLayout.NORTH);
		getContentPane().add(chart, BorderLayout.CENTER);
		
		// The frame is placed at (80,80), sized to 80% of the screen, and stays hidden until
		// paintChart shows it.
		setBounds(80, 80, (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth() * 0.8),
				(int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight() * 0.8));
		
		setVisible(false);
	}
	
	/**
	 * 画图
	 * @param cc
	 */
	private void paintChart(ChartCanvas cc){
		
		// The chart panel's content is replaced by a label holding the new image, with the
		// preferred size set to the image size, and the image is kept for printing.
		BufferedImage bi = cc.CanvasImage();
		JLabel jl = new JLabel(new ImageIcon(bi));
		
		chart.removeAll();
		chart.add(jl);
		
		chart.setPreferredSize(new Dimension(bi.getWidth(), bi.getHeight()));
		
		charImage = bi;
	}
	
	private class ComboBoxItemListener implements ItemListener{
		/**
		 *@See java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent e) {
			
			// A change of selection fires a deselect event before the select event, so ignoring
			// deselects gives a single redraw.
			if(ItemEvent.DESELECTED == e.getStateChange()){
				
				return;
			}
			paintChart();
		}
	}
	
	private class ActionListenerImp implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if(src instanceof JButton){
				JButton jb = (JButton) src;
				// The button is found by the name that init gave it.
				if(printMsg.equals(jb.getName())){
					printImage();
				}
			}
		}
		
	}
	
	/**
	 * 只打印图片
	 *
	 */
	private void printImage(){
		
		// If the print dialog is cancelled nothing prints, and a PrinterException is only written
		// to standard error.
		PrinterJob pj = PrinterJob.getPrinterJob();
		pj.setPrintable(this);
		
		if(pj.printDialog()){
			try {
				pj.print();
			} catch (PrinterException e) {
				e.printStackTrace();
			}
		}
	}
}
