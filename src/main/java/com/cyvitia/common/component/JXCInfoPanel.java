/*
 * Shows a LocalHistTable's scrolling table view inside a decorated panel. The final initComponents
 * delegates to the overridable layoutComponents, whose default puts the result of
 * getDetailScrollPanel in the centre: the table's scroll pane wrapped in a ShapedPanel with
 * content-image edges and a gradient. createDataPreparationTask supplies a task that builds the
 * combo-box cache for all code types when the SBTCode singleton reports its data as not ready.
 * getTitlePanel builds a similar decorated header from the table name, though the default layout
 * does not use it.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.sbttable.LocalHistTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class JXCInfoPanel<T extends TableRowData>  extends SBTClientPanel {
	private final LocalHistTable<T> histListTable;
	private SBTScrollPane detailScrollPane;
	private SBTClientPanel topTitlePanel;

	private static final long serialVersionUID =20070124L;

	public JXCInfoPanel(LocalHistTable<T> histListTable_) {
		super();
		histListTable = histListTable_;
		setOpaque(false);
		// histListTable_ is dereferenced here for the name, so a null table fails at construction.
		setName("JXCInfoPanel["+histListTable_.getTableName()+"]");
	}

	public T getTypeClassInstance(){
		// Returns whatever the table reports as its row data type, already typed as T.
		return this.histListTable.getRowDataTypeClass();
	}

	@Override
	protected RunnableOnce createDataPreparationTask() {
		RunnableOnce r = new RunnableOnce() {
			@Override
			public Status doRun() {

				// Cache building is skipped once SBTCode is ready; the task reports success in
				// both cases.
				if(SBTCode.getTheInstance().isDataReady() == false){
					ComboboxBean.buildCacheForAllTCodeType();
				}
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}


	@Override
	protected final void initComponents() {
		// Being final, this forces subclasses such as JXCSearchInfoPanel to change the layout by
		// overriding layoutComponents instead.
		layoutComponents();
	}


	protected void layoutComponents(){
		setLayout(new BorderLayout());
		add(getDetailScrollPanel(),BorderLayout.CENTER);
		setBorder(GF.UI.LISTTABLEBORDER);
	}

	protected SBTClientPanel getDetailScrollPanel(){
		// A new wrapper panel and ShapedPanel are built on every call; only the inner scroll pane
		// is cached.
		SBTClientPanel detailScrollPanel = new SBTClientPanel();
		detailScrollPanel.setLayout(new BorderLayout());
		detailScrollPanel.add(getDetailScrollPane(),BorderLayout.CENTER);
		ShapedPanel shapedPanel = new ShapedPanel(detailScrollPanel
				, GF.CONTENT_IMAGE.upLeftIcon, GF.CONTENT_IMAGE.upRightIcon, GF.CONTENT_IMAGE.upCenterIcon
				, GF.CONTENT_IMAGE.downLeftIcon, GF.CONTENT_IMAGE.downRightIcon, GF.CONTENT_IMAGE.downCenterIcon
				, GF.CONTENT_IMAGE.centerLeftIcon, GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	protected SBTClientPanel getTitlePanel(){
		// The label panel is built once and reused, but a fresh ShapedPanel wraps it on each call.
		if(this.topTitlePanel == null){
			topTitlePanel = new SBTClientPanel();
			topTitlePanel.setBackground(GF.UI.COLOR_WINDOW_BCK);
			topTitlePanel.setLayout(new BorderLayout());
			String name = "";
			if(histListTable != null){
				name = histListTable.getName();
			}
			SBTLabel topInfoTitleLabel = new SBTLabel(name);
			// The width comes from a label that has not been laid out yet, so it is 0; the
			// 25-pixel height is the part that fixes the title size.
			topInfoTitleLabel.setPreferredSize(new Dimension(topInfoTitleLabel.getWidth(),25)); //设置title的大小
			topInfoTitleLabel.setOpaque(false);
			topInfoTitleLabel.setHorizontalAlignment(SBTLabel.CENTER);
			topInfoTitleLabel.setFocusable(false);

			topTitlePanel.add(topInfoTitleLabel, BorderLayout.CENTER);
		}
		ShapedPanel shapedPanel = new ShapedPanel(topTitlePanel
				, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon, GF.TOP_IMAGE.upCenterIcon
				, GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon
				, GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
		return shapedPanel;
	}

	public LocalHistTable<T> getHistListTable(){
		return this.histListTable;
	}
	protected SBTScrollPane getDetailScrollPane() {
		// The table's own view is reused; when there is no table an empty SBTScrollPane is created
		// instead.
		if(detailScrollPane == null){
			LocalHistTable<T> theTable= getHistListTable();
			if(theTable != null){
				this.detailScrollPane = theTable.getTableView();
			}else{
				detailScrollPane = new SBTScrollPane();
			}
		}
		// Applied on every call, including when the pane is cached, so both the pane and its
		// viewport stay non-opaque and whatever is behind them shows through.
		detailScrollPane.getViewport().setOpaque(false);
		detailScrollPane.setOpaque(false);
		return detailScrollPane;
	}
}
