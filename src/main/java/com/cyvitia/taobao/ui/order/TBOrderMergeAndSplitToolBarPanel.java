/*
 * Abstract toolbar for a Taobao order merge/split screen; its button list is the subclass's action
 * buttons followed by a row-delete button, a relation-refresh button and a related-orders query
 * button. Every button is created lazily on first request and cached in a field, and each listener
 * is an AsynActionListener that forwards to the shared tBOrderContainerSM from prepareAction
 * before deferring to the base listener. The query button fills one cached dialog from
 * getDestOrdersQueryVector each time it is pressed. A second set of text buttons is tracked in the
 * components list and swapped in and out of the stl layout by name, four buttons per group.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.SBTTableLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public abstract class TBOrderMergeAndSplitToolBarPanel extends ImageToolBarPanel
{

	/**
	 * These constants serve as both the name and the text of buttons; DELETE_RELATION is used by
	 * two different buttons.
	 */
	protected static final String SAVE_RELATION="保存";
	protected static final String DELETE_RELATION="删除";
	/**
	 * Set once in the constructor; almost every listener below acts through this object.
	 */
	protected final TBOrderContainerSM tBOrderContainerSM;
	
	private SBTImageButton mergeOrderBtn;
	private SBTImageButton splitOrderBtn;
	private SBTImageButton returnOrderBtn;
	private SBTImageButton splitDeleteOrderBtn;
	private SBTImageButton returnAddOrderBtn;
	private SBTImageButton returnModifyOrderBtn;
	private SBTImageButton returnDeleteOrderBtn;
	private CustomImageButton synOrderListBtn;
	private CustomImageButton splitDelBtn;
	private CustomImageButton newOrderSaveBtn;
	private CustomImageButton relationOrdersQueryBtn; //关联订单查询
	private CustomImageButton detailDelBtn;
	private CustomImageButton synRelaiotn; //同步合单，拆单关联
	

	private static final long serialVersionUID = 1L;

	// 合并
	private static final String MERGE_ORDER = "合并";
	private static final String SPLIT_ORDER = "拆分";
	private static final String RETURN_ORDER = "其它";
	private static final String ADD_ORDER = "生成";
	
	/**
	 * Layout whose child buttons are inserted and removed by their parent button's name.
	 */
	private SBTTableLayout stl = new SBTTableLayout();
	/**
	 * Records the buttons currently shown, in groups of four: a parent button followed by its
	 * three children. getReturnOrderActionListener depends on this order when it removes a group.
	 */
	private java.util.ArrayList<JComponent> components = new java.util.ArrayList<JComponent>();
	/**
	 * Subclasses supply the leading buttons; makeButtonList places them before the three fixed
	 * ones.
	 */
	protected abstract ArrayList<CustomImageButton> getActionButtonList();
	/**
	 * Called on every press of the related-orders button, so the dialog shows the rows returned at
	 * that moment.
	 */
	protected abstract HistTableDataVector<TBOrder> getDestOrdersQueryVector();



	public TBOrderMergeAndSplitToolBarPanel(TBOrderContainerSM tBOrderContainerSM_)
	{
		tBOrderContainerSM = tBOrderContainerSM_;

		// A width of 0 leaves the width to the layout and fixes the preferred height at 55.
		setPreferredSize(new Dimension(0, 55));
	}

	@Override
	protected ArrayList<Object> makeButtonList()
	{
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.addAll(getActionButtonList());
		rtn.add(getDetailLineDelBtn());//删行按钮
		rtn.add(synRelaiotnBtn());//同步合单，拆单关联
		rtn.add(getRelationOrdersQueryBtn());//关联订单查询
		return rtn;
	}
	
	
	protected CustomImageButton getRelationOrdersQueryBtn()
	{
		// Lazy creation means repeated calls, such as from makeButtonList, return the same button
		// with a single listener attached.
		if (relationOrdersQueryBtn == null)
		{
			relationOrdersQueryBtn = new CustomImageButton("关联查询", 123);
			relationOrdersQueryBtn.setToolTipText("查询生成的关联订单");
			setImageButtonProperties(relationOrdersQueryBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			relationOrdersQueryBtn.addActionListener(getDestOrdersActionListener());
		}
		return relationOrdersQueryBtn;
	}
	
	protected CustomImageButton getNewOrderSaveBtn()
	{
		if (newOrderSaveBtn == null)
		{
			newOrderSaveBtn = new CustomImageButton("保存订单", 112);
			newOrderSaveBtn.setToolTipText("保存新生成订单");
			setImageButtonProperties(newOrderSaveBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			newOrderSaveBtn.addActionListener(getSaveNewOrderActionListener());
		}
		return newOrderSaveBtn;
	}
	protected CustomImageButton getSynOrderListBtn()
	{
		if (synOrderListBtn == null)
		{
			synOrderListBtn = new CustomImageButton("同步数据", 119);
			setImageButtonProperties(synOrderListBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			synOrderListBtn.addActionListener(getSynOrderListActionListener());
		}
		return synOrderListBtn;
	}
	
	protected CustomImageButton getSplitDelListBtn()
	{
		if (splitDelBtn == null)
		{
			splitDelBtn = new CustomImageButton("删除", 114);
			setImageButtonProperties(splitDelBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			splitDelBtn.addActionListener(getSplitDeleteOrderActionListener());
		}
		return splitDelBtn;
	}
	
	protected CustomImageButton getDetailLineDelBtn()
	{
		if (detailDelBtn == null)
		{
			detailDelBtn = new CustomImageButton("删行", 115);
			detailDelBtn.setToolTipText("删除订单明细表格中的一行");
			setImageButtonProperties(detailDelBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			detailDelBtn.addActionListener(getDetailLineDelOrderActionListener());
		}
		return detailDelBtn;
	}
	public CustomImageButton synRelaiotnBtn()
	{
		if (synRelaiotn == null)
		{
			synRelaiotn = new CustomImageButton("刷新订单关联", -1);
			setImageButtonProperties(synRelaiotn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
			synRelaiotn.addActionListener(new AsynActionListener("刷新订单关联")
			{

				@Override
				public boolean prepareAction(ActionEvent e)
				{
					// Always returns true, so the base listener carries on to the background step.
					return true;
				}

				@Override
				public void doActionInBackground(ActionEvent e)
				{
					TBOrderProcessTable processedTBOrderListTable = tBOrderContainerSM.getProcessTable();
					int[] selectRows = processedTBOrderListTable.getSelectedRows();
					// With no rows selected the loop does nothing, yet the success message below
					// is still shown.
					for (int i = 0; i < selectRows.length; i++)
					{
						final int selectRow = selectRows[i];
						TBOrder tbOrder = (TBOrder) processedTBOrderListTable.getDyDataAt(selectRow);
						// The order's key value is cast to int to look up its MergeRelation, which
						// is then reloaded from the server.
						MergeRelation relation = MergeRelation.getInstance((int) tbOrder.getKey().getValue());
						relation.synchronizeFromServer();
					}
					
					MessagePopup.displayInterValMessage("刷新成功!");
				
					super.doActionInBackground(e);
				}
				
			});
		}
		return synRelaiotn;
	}
	protected AsynActionListener getSaveRelationOrdersActionListener()
	{
		return new AsynActionListener("保存淘宝订单关联")
		{
			public boolean prepareAction(ActionEvent e)
			{
				// The save runs inside prepareAction, before the base listener decides whether to
				// continue.
				tBOrderContainerSM.saveRelationOrders();
				return super.prepareAction(e);
			}
		};
	};
	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_)
	{
		// Constraints are registered with the GridBagLayout before the component is added to the
		// container.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}
	
	public SBTImageButton getMergeOrderBtn()
	{
		if (mergeOrderBtn == null)
		{
			mergeOrderBtn = new SBTImageButton();
			mergeOrderBtn.setName(MERGE_ORDER);
			mergeOrderBtn.setText(MERGE_ORDER);
			// The size comes from the panel's size at the first call; if the panel has not been
			// laid out yet, that size is 0 by 0, and later resizes do not update it.
			mergeOrderBtn.setSize(getWidth() / 2, getHeight() / 8);
		}
		return mergeOrderBtn;
	}

	public SBTImageButton getReturnOrderBtn()
	{
		if (returnOrderBtn == null)
		{
			returnOrderBtn = new SBTImageButton();
			returnOrderBtn.setName(RETURN_ORDER);
			returnOrderBtn.setText(RETURN_ORDER);
			returnOrderBtn.addActionListener(getReturnOrderActionListener());
		}

		return returnOrderBtn;
	}

	private AsynActionListener getReturnOrderActionListener()
	{
		return new AsynActionListener("生成、合并、分拆淘宝订单")
		{

			public boolean prepareAction(ActionEvent e)
			{

				// index stays 0 when no ADD_ORDER entry is found, and that skips the removal step
				// below.
				int index = 0;
				for (int i = 0; i < components.size(); i++)
					if (components.get(i).getName() == ADD_ORDER)
					{
						// The entry just before the ADD_ORDER button is the group's parent; it
						// decides whether the merge or the split group's three children are
						// removed from stl.
						if (components.get(i - 1).getName() == MERGE_ORDER)
						{
							stl.removeComponentByParentName(MERGE_ORDER);
							stl.removeComponentByParentName(MERGE_ORDER);
							stl.removeComponentByParentName(MERGE_ORDER);
							index = i - 1;
						}
						else
						{
							stl.removeComponentByParentName(SPLIT_ORDER);
							stl.removeComponentByParentName(SPLIT_ORDER);
							stl.removeComponentByParentName(SPLIT_ORDER);
							index = i - 1;
						}

					}
				if (index != 0)
				{
					// Each removal shifts the list left, so four removals at the same index drop
					// the parent and its three children. For example, with [A, MERGE, ADD, X, Y],
					// ADD is at 2, index is 1, and MERGE, ADD, X and Y are removed.
					components.remove(index);
					components.remove(index);
					components.remove(index);
					components.remove(index);
				}

				// Children are inserted under RETURN_ORDER in the reverse of the order recorded in
				// components below.
				stl.InsertComponentByName(RETURN_ORDER, getReturnDeleteOrderBtn());
				stl.InsertComponentByName(RETURN_ORDER, getReturnModifyOrderBtn());
				stl.InsertComponentByName(RETURN_ORDER, getReturnAddOrderBtn());
				components.add(getReturnOrderBtn());
				components.add(getReturnAddOrderBtn());
				components.add(getReturnModifyOrderBtn());
				components.add(getReturnDeleteOrderBtn());
				// The return button is disabled while its group is shown and the other parents are
				// re-enabled; the null checks skip parent buttons never created.
				returnOrderBtn.setEnabled(false);
				if (mergeOrderBtn != null)
					mergeOrderBtn.setEnabled(true);
				if (splitOrderBtn != null)
					splitOrderBtn.setEnabled(true);
				return super.prepareAction(e);
			}
		};
	}

	public SBTImageButton getSplitDeleteOrderBtn()
	{
		if (splitDeleteOrderBtn == null)
		{
			splitDeleteOrderBtn = new SBTImageButton();
			splitDeleteOrderBtn.setName(DELETE_RELATION);
			splitDeleteOrderBtn.setText(DELETE_RELATION);
			// This button and returnDeleteOrderBtn both end up calling delOrderSplitRelation.
			splitDeleteOrderBtn.addActionListener(getSplitDeleteOrderActionListener());
		}
		return splitDeleteOrderBtn;
	}

	private AsynActionListener getSplitDeleteOrderActionListener()
	{
		return new AsynActionListener("分拆淘宝订单")
		{
			public boolean prepareAction(ActionEvent e)
			{
				tBOrderContainerSM.delOrderSplitRelation();
				return super.prepareAction(e);
			}
		};
	}
	
	private AsynActionListener getDetailLineDelOrderActionListener()
	{
		return new AsynActionListener("删除淘宝订单明细")
		{
			public boolean prepareAction(ActionEvent e)
			{
				tBOrderContainerSM.deleteRows();
				return super.prepareAction(e);
			}
		};
	}

	public SBTImageButton getReturnAddOrderBtn()
	{
		if (returnAddOrderBtn == null)
		{
			returnAddOrderBtn = new SBTImageButton();
			returnAddOrderBtn.setName(ADD_ORDER);
			returnAddOrderBtn.setText(ADD_ORDER);
			returnAddOrderBtn.addActionListener(getReturnAddOrderActionListener());
		}
		return returnAddOrderBtn;
	}

	private AsynActionListener getReturnAddOrderActionListener()
	{
		return new AsynActionListener("生成淘宝订单")
		{
			public boolean prepareAction(ActionEvent e)
			{
				// Adds nothing of its own; it only defers to the base listener.
				return super.prepareAction(e);
			}
		};
	}

	public SBTImageButton getReturnModifyOrderBtn()
	{
		if (returnModifyOrderBtn == null)
		{
			returnModifyOrderBtn = new SBTImageButton();
			// Named and labelled SAVE_RELATION, but its listener calls editableOrder.
			returnModifyOrderBtn.setName(SAVE_RELATION);
			returnModifyOrderBtn.setText(SAVE_RELATION);
			returnModifyOrderBtn.addActionListener(getReturnModifyOrderActionListener());
		}
		return returnModifyOrderBtn;
	}

	private AsynActionListener getReturnModifyOrderActionListener()
	{
		return new AsynActionListener("修改淘宝订单")
		{
			public boolean prepareAction(ActionEvent e)
			{
				tBOrderContainerSM.editableOrder();
				return super.prepareAction(e);
			}
		};
	}

	public SBTImageButton getReturnDeleteOrderBtn()
	{
		if (returnDeleteOrderBtn == null)
		{
			returnDeleteOrderBtn = new SBTImageButton();
			returnDeleteOrderBtn.setName(DELETE_RELATION);
			returnDeleteOrderBtn.setText(DELETE_RELATION);
			returnDeleteOrderBtn.addActionListener(getReturnDeleteOrderActionListener());
		}
		return returnDeleteOrderBtn;
	}

	private AsynActionListener getReturnDeleteOrderActionListener()
	{
		return new AsynActionListener("返回被删除的淘宝订单")
		{
			public boolean prepareAction(ActionEvent e)
			{
				tBOrderContainerSM.delOrderSplitRelation();
				return super.prepareAction(e);
			}
		};
	}

	
	
	private AsynActionListener getDestOrdersActionListener()
	{
		return new AsynActionListener("查询淘宝关联订单")
		{
			// Cached per listener instance; getRelationOrdersQueryBtn attaches only one such
			// listener, so a single dialog is reused across presses.
			private TBQueryResultDialog queryDialog;
			
			public boolean prepareAction(ActionEvent e)
			{
				TBQueryResultDialog dialog =getQueryDialog();
				TBOrderListTable queryTable=(TBOrderListTable) dialog.getQueryContainer().getHistListTable();
				// The table is reloaded from the subclass's vector on each press, and the second
				// argument is the fallback text.
				queryTable.modifyTable(getDestOrdersQueryVector(), "查无数据~!");
				dialog.setAlwaysOnTop(true);
				dialog.setVisible(true);
				// Returns false instead of deferring to super, so whatever the base listener does
				// after a true result is skipped; the work is already done here on the calling
				// thread.
				return false;
			}
			private TBQueryResultDialog getQueryDialog(){
				if(queryDialog==null){
					queryDialog=new TBQueryResultDialog();
				}
				return queryDialog;
			}
		};
	}
	
	/**
	 * 600 by 400 dialog whose content is a TBOrderContainer that shows only its list table.
	 */
	class TBQueryResultDialog extends SBTDialog{
		private static final long serialVersionUID = 20110924L;
		private TBOrderContainer newContaner;
		public TBQueryResultDialog(){
			setSize(600, 400);
		}
		@Override
		protected void initComponents()
		{
			add(SBTUIManager.getDefaultContentShapedPanel(getQueryContainer()));
		}
		public TBOrderContainer getQueryContainer()
		{
			if(newContaner==null){
				// Built with a null argument; the override below replaces the usual split layout.
				newContaner = new TBOrderContainer(null){
					private static final long serialVersionUID = 20110923L;

					@Override
					protected void initComponents()
					{//table-function只用一个table
						setOrientation(0);
						// The divider is placed far beyond any realistic window size, so the top
						// pane takes all the space and the bottom is left empty.
						setDividerLocation(100000);
						setTopComponent(getToolBarAndListTablePanel());
						setBottomComponent(null);
					}};
			}
			return newContaner;
		}
		
	}
	

	private AsynActionListener getSaveNewOrderActionListener()
	{
		return new AsynActionListener("保存新订单")
		{

			public boolean prepareAction(ActionEvent e)
			{
				TBOrderContainer resultContainer = tBOrderContainerSM.getResultOrderContainer();
				TBOrderListTable table = (TBOrderListTable) resultContainer.getHistListTable();
				// Every order in the result container's table is queued for saving, not only the
				// selected ones.
				table.saveAllOrderToQueue();
				return super.prepareAction(e);
			}
		};
	}
	private AsynActionListener getSynOrderListActionListener()
	{
		return new AsynActionListener("同步淘宝订单")
		{

			public boolean prepareAction(ActionEvent e)
			{
				// Copies orders into the new table through the state manager before the base
				// listener continues.
				tBOrderContainerSM.copyOrderToNewTable();
				return super.prepareAction(e);
			}

		};
	}
	protected void setImageButtonProperties(CustomImageButton btn, String image_source)
	{
		// Any existing children are removed first; a blank path falls back to
		// SBTUIManager.BlankImage.
		btn.removeAll();
		if(!GF.isBlank(image_source))
		{
			// A leading slash resolves the path from the classpath root; if the resource is
			// missing, getResource returns null and the ImageIcon constructor throws a
			// NullPointerException.
			btn.setIcon(new ImageIcon(this.getClass().getResource(image_source)));
		}else{
			btn.setIcon(new ImageIcon(SBTUIManager.BlankImage));
		}
		// Text sits centred below the icon with no gap between them.
		btn.setVerticalTextPosition(SwingConstants.BOTTOM); 
		btn.setHorizontalTextPosition(SwingConstants.CENTER); 
		btn.setIconTextGap(0);
	};


}
