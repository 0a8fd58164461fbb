/*
 * Provides an abstract detail page that shows a DyData's item table in a decorated scroll pane,
 * optionally with a title. Subclasses supply the table through getItemTable. initComponents sizes
 * the table's scroll view and calls layoutComponent. validate reattaches the table on every
 * validation, and setEnabled carries the enabled state into table editability. A toggle button can
 * show or hide the picture column.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/**
 * 显示DyData的明细页的抽象基类，负责实体类Table的显示和编辑。
 */
public abstract class DyDataDetailPanel<T extends DyData> extends
		ContainerComponentPanel<T> {

	protected SBTScrollPane detailScrollPanel;

	private static final long serialVersionUID = 20090309L;

	protected abstract JTableObject getItemTable();

	/**
	 * Takes a SplitableDyDataContainer specifically, which is what getBorderTitle's cast depends
	 * on.
	 */
	protected DyDataDetailPanel(SplitableDyDataContainer<T> myParentContainer_) {
		super(myParentContainer_);
	}

	/**
	 * The returned task initializes the SBTCode cache for all code types and reports success.
	 */
	protected RunnableOnce createDataPreparationTask() {
		RunnableOnce r = new RunnableOnce() {
			@Override
			public Status doRun() {
				SBTCode.initCacheForAllTcodeType();
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}

	@Override
	protected void initComponents() {
		this.setLayout(new BorderLayout());
		detailScrollPanel = getItemTable().getTableView();
		detailScrollPanel.setBackground(new Color(255, 255, 255));
		// Leaves 55 pixels for other content; for example, a 400-pixel-high panel gives a
		// 345-pixel detail area.
		int detail_height_ = this.getHeight() - 55;
		detailScrollPanel.setPreferredSize(new Dimension(this.getWidth(),
				detail_height_));
		layoutComponent(false);
	}

	protected JComponent getDetailPanel() {
		// Wraps the scroll pane in a new ShapedPanel with the top image set and a gradient on
		// every call.
		JComponent detailPanel = detailScrollPanel;
		ShapedPanel shapedPanel = new ShapedPanel(detailPanel,
				GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon, GF.TOP_IMAGE.downLeftIcon,
				GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,
				GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	public void layoutComponent(boolean hasTitle) {
		// Clears the panel first so repeated layouts do not stack components. getTitlePanel must
		// run before titleLab is used, because it creates the label.
		removeAll();
		if (hasTitle) {
			this.add(getTitlePanel(), BorderLayout.NORTH);
			titleLab.setText(getDetailTitle());
		}
		this.add(getDetailPanel(), BorderLayout.CENTER);
	}
	
	protected SBTClientPanel getBtnPanel(){
	
		SBTClientPanel btnPanel=new SBTClientPanel();
	
		final SBTButton btnShiftVisible=new SBTButton();
		btnShiftVisible.setActionCommand("显示图片列");
		btnShiftVisible.setText("显示图片列");
		// The action command doubles as the toggle state: each click shows or hides the picture
		// column and swaps the command and text to the opposite label.
		btnShiftVisible.addActionListener(new ActionListener(){
		
			public void actionPerformed(ActionEvent e) {
				
				if(e.getActionCommand().equals("隐藏图片列")){	
					restColumeVisible(false);
					btnShiftVisible.setActionCommand("显示图片列");
					btnShiftVisible.setText("显示图片列");
				}else if(e.getActionCommand().equals("显示图片列")){
					// 显示图片列
					restColumeVisible(true);
					btnShiftVisible.setActionCommand("隐藏图片列");
					btnShiftVisible.setText("隐藏图片列");
				}
			}
			
		});
		btnPanel.add(btnShiftVisible);
		
		return btnPanel;
	}
	
	private static final String HIDEN_PIC_CLOUME ="隐藏图片列";
	private static final String SHOW_PIC_CLOUME ="显示图片列";
	
	protected void restColumeVisible(boolean visible){

		JTableObject itemTable = getItemTable();
		@SuppressWarnings("rawtypes")
		TableDataVector dv = itemTable.getDataVector();
	
		// Nothing happens while the table has no data. Otherwise the header is rebuilt, the data
		// is reset, the visibility of the column titled with the picture label is set, and the
		// table is reattached to its viewport.
		if (dv != null) {
			itemTable.makeDataVectorTitle();  //自动更新表头
			itemTable.setDataVector(dv);  //设置表数据
			itemTable.setVisible("图片",visible);
			itemTable.fireTableStructureChanged(); //刷新表格结构
			
			itemTable.getTableView().setViewportView(itemTable);
		}		
	}
	
	protected SBTLabel titleLab;

	protected SBTClientPanel titlePanel;

	public String getDetailTitle() {
		return getBorderTitle() + " " + getDyData().getUserNo();
	}

	protected final String getBorderTitle() {
		return ((SplitableDyDataContainer) getDyDataContainer())
				.getBorderTitle();
	}

	/**
	 * 重新加载item table的数据
	 */
	public void validate() {
		super.validate();
		reloadItemTable();
	}

	/**
	 * Creates a viewport if the scroll pane has none, then puts the current item table into it.
	 */
	public void reloadItemTable() {
		if (detailScrollPanel != null) {
			JViewport viewPort = detailScrollPanel.getViewport();
			if(viewPort == null) {
				viewPort = new JViewport();
				detailScrollPanel.setViewport(viewPort);
			}
			viewPort.setView(getItemTable());
		}
	}
	public void setEnabled(boolean status_){
		super.setEnabled(status_);
		JTableObject theTbl_ = getItemTable();
		if(theTbl_ != null){
			theTbl_.setEditable(status_);
		}
	}
	
	private SBTClientPanel getTitlePanel() {
		// Created lazily and once; titleLab exists only after this runs.
		if (titlePanel == null) {
			titleLab = new SBTLabel();
			titleLab.setHorizontalAlignment(SwingConstants.CENTER);
			titlePanel = new SBTClientPanel();
			titlePanel.add(titleLab);
		}
		return titlePanel;
	}

}
