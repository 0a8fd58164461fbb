/*
 * Builds the toolbar of the discount-price management screen, mixing inherited buttons (new, save,
 * delete, sync, search) with its own image buttons for adding and deleting rows, approval,
 * assigning customers, modifying, adding types in batch and refreshing discounts. The constructor
 * hands the container to the base class and then creates the extra buttons in init. makeButtonList
 * gives them icons and listeners and returns them in toolbar order. Each listener casts the
 * panel's data container to DiscountPriceMngContainer and forwards the click to one of its
 * methods.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public class DiscountPriceToolBarPanel extends
		BoImageToolBarPanel<DiscountPrice> {
	/**
	 * Button titles; SYN_DISCANT is also the default title returned by getTextSyncDisCount.
	 */
	public final static String NEWITEM = "增行";
	public final static String DELITEM = "删行";
	public final static String ACTION_AGREE = "批准";
	public final static String ACTION_ASSIGN = "指定客户";
	public final static String ACTION_BATCH_ADD_TTYP = "批量添加类别";
	public final static String ACTION_MODIFY = "修改";
	public final static String SYN_DISCANT="刷新折扣";

	private CustomImageButton btnAgree;
	private CustomImageButton btnNewItem;
	private CustomImageButton btnDelItem;
	private CustomImageButton btnAssign;	
	private CustomImageButton btnBatchAddTtyp;
	private CustomImageButton btnModify;
	private CustomImageButton btnSyncDiscout;


	/**
	 * Approval and assignment listeners are created lazily and cached, so their getters return the
	 * same instance on every call.
	 */
	private AsynActionListener agreeActionListener;

	private AsynActionListener assignActionListener;

	private static final long serialVersionUID = 20090414L;

	public DiscountPriceToolBarPanel(DiscountPriceMngContainer mngContainer) {
		super(mngContainer);

		init();
	}

	private void init() {
		// Every button is created here with -1 as its shortcut key, so btnSyncDiscout is already
		// set when getBtnSyncDiscount runs.
		btnNewItem = new CustomImageButton(NEWITEM, -1);
		btnDelItem = new CustomImageButton(DELITEM, -1);
		btnAgree = new CustomImageButton(ACTION_AGREE, -1);
		btnAssign = new CustomImageButton(ACTION_ASSIGN, -1);
		btnBatchAddTtyp = new CustomImageButton(ACTION_BATCH_ADD_TTYP, -1);
		btnModify = new CustomImageButton(ACTION_MODIFY, -1);
		btnSyncDiscout=new CustomImageButton(SYN_DISCANT,-1);
	}

	public CustomImageButton getBtnAddNewItem() {
		return this.btnNewItem;
	}

	public CustomImageButton getBtnDelItem() {
		return this.btnDelItem;
	}

	public CustomImageButton getBtnAgree() {
		return this.btnAgree;
	}

	public CustomImageButton getBtnAssign() {
		return this.btnAssign;
	}
	public CustomImageButton getBtnModify() {
		return this.btnModify;
	}
	public CustomImageButton getBatchAddType() {
		return this.btnBatchAddTtyp;
	}

	public CustomImageButton getBtnSyncDiscout() {
		return this.btnSyncDiscout;
	}

	/**
	 * The returned list mixes buttons and the separator Dimension, which is added twice to split
	 * the buttons into three groups. Each call attaches another listener to every button, so
	 * running it more than once would fire a button's action more than once.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<Object> makeButtonList() {
		Dimension seperatorDim = getSeparator();
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnNew());
		rtn.add(getBtnSave());

		setImageButtonProperties(btnAgree,
				"/com/cyvitia/common/images/newUI/buttonIcon/post.png");
		btnAgree.addActionListener(getAgreeActionListener());
		rtn.add(btnAgree);
		setImageButtonProperties(btnAssign,
				"/com/cyvitia/common/images/newUI/buttonIcon/assign.png");
		btnAssign.addActionListener(getAssignActionListener());
		rtn.add(btnAssign);
		rtn.add(getBtnDel());
		// The inherited sync button is left out on the desktop system.
		if(!SBTCtapi.isDeskTopSystem())
			rtn.add(getBtnSync());
		rtn.add(seperatorDim);

		setImageButtonProperties(btnNewItem,
				"/com/cyvitia/common/images/newUI/buttonIcon/addRow.png");
		btnNewItem.addActionListener(getNewItemActionListener());
		rtn.add(btnNewItem);
		
		
		
		setImageButtonProperties(btnDelItem,
				"/com/cyvitia/common/images/newUI/buttonIcon/delRow.png");
		btnDelItem.addActionListener(getDelItemActionListener());
		rtn.add(btnDelItem);
		
		setImageButtonProperties(btnModify,
				"/com/cyvitia/common/images/newUI/buttonIcon/edit.png");
		btnModify.addActionListener(getModifyActionListener());
		rtn.add(btnModify);
		
		
		setImageButtonProperties(btnBatchAddTtyp,
				"/com/cyvitia/common/images/newUI/buttonIcon/postAll.png");
		btnBatchAddTtyp.addActionListener(getBatchAddActionListener());
		rtn.add(btnBatchAddTtyp);
		
		// Given the postAll icon here; sync.png is applied only when getBtnSyncDiscount creates
		// the button itself.
		setImageButtonProperties(btnSyncDiscout,
				"/com/cyvitia/common/images/newUI/buttonIcon/postAll.png");
		btnSyncDiscout.addActionListener(getSyncDiscountActionListener());
		rtn.add(btnSyncDiscout);
		
		rtn.add(seperatorDim);

		rtn.add(getBtnSearch());

		// The tooltips describe the workflow: a saved scheme is readable by others but takes
		// effect only once approved, and an approved scheme needs "修改" before it can be edited or
		// deleted.
		getBtnNew().setToolTipText("新建一个折扣方案。");
		btnAgree.setToolTipText("折扣方案经过批准后，方可生效。批准后，如果要修改或删除方案，要先点击\"修改\"按钮。");
		getBtnSave().setToolTipText("折扣方案经过保存后，其他人可以读取该方案内容，但方案尚未生效。");
		btnAssign
				.setToolTipText("将这个折扣方案分配给指定的客户后，这些指定的客户就能享受这个折扣方案。");

		return rtn;
	}
	
	/**
	 * null and -1 mean "use the defaults" from getTextSyncDisCount and getShortCutKeySyncDiscount.
	 */
	public CustomImageButton getBtnSyncDiscount()
	{
		return getBtnSyncDiscount(null, -1);
	}
	
	public CustomImageButton getBtnSyncDiscount(String buttonTitle,int shortCutKey)
	{
		// The button is built only while the field is null; after init has run, the button from
		// init is returned unchanged and both arguments are ignored.
		if(btnSyncDiscout==null)
		{

			if(buttonTitle==null)
				buttonTitle=getTextSyncDisCount();
			if(shortCutKey<0)
				shortCutKey=getShortCutKeySyncDiscount();
		
			btnSyncDiscout = new CustomImageButton(buttonTitle, shortCutKey);
			AsynActionListener syncDiscountAction = getSyncDiscountActionListener();		
			// getSyncDiscountActionListener never returns null, so in practice only the desktop
			// check decides whether the icon and listener are attached; the tooltip is set either
			// way.
			if (syncDiscountAction != null&&!SBTCtapi.isDeskTopSystem()) {
				setImageButtonProperties(btnSyncDiscout,
						"/com/cyvitia/common/images/newUI/buttonIcon/sync.png");
				btnSyncDiscout.addActionListener(syncDiscountAction);
			}
			btnSyncDiscout.setToolTipText("从服务器刷新折扣数据");
		}
		return btnSyncDiscout;
	}

	protected  AsynActionListener getSyncDiscountActionListener()
	{
		// A new listener is returned on every call. Its prepareAction returns true, unlike the
		// container-forwarding listeners below, which do their work in prepareAction and return
		// false.
		return new AsynActionListener(){

		@Override
		public boolean prepareAction(ActionEvent e) {
			return true;
		}


		@Override
		public void doActionInBackground(ActionEvent evt) {
			// Forces a full synchronization from the server through the shared SBTCode instance
			// before running the inherited background step.
			SBTCode sbtCode=SBTCode.getTheInstance();
			sbtCode.synchronizeFromServerForcing();
			super.doActionInBackground(evt);
		}


		@Override
		public void doneBackgroundJob(ActionEvent evt) {
			super.doneBackgroundJob(evt);
		}
		};
	}
	/**
	 * Default shortcut used when getBtnSyncDiscount receives a negative key.
	 */
	protected int getShortCutKeySyncDiscount()
	{
		return 140;
	}
	/**
	 * This override and the two that follow are empty.
	 */
	@Override
	protected void addAllActionListener(ActionListener al_) {

	}

	@Override
	protected void removeAllActionListener(ActionListener al_) {

	}

	@Override
	public void setDefaultProperties() {

	}

	/**
	 * A new listener is made on each call; the container is read once here and captured by the
	 * listener.
	 */
	private AsynActionListener getBatchAddActionListener() {
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				mngContainer.add_ttyp_in_batch();
				return false;
			}
		};
	}

	/**
	 * 获取"指定客户"按钮的actionListener
	 * 
	 * @return AsynActionListener
	 */
	public AsynActionListener getAssignActionListener() {
		// The container is looked up on every call, but a cached listener keeps the container it
		// captured when it was first created.
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();
		if (assignActionListener == null) {
			assignActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					mngContainer.assignDiscountPrice();
					return false;
				}
			};
		}
		return assignActionListener;
	}

	/**
	 * 获取"批准"按钮的actionListener
	 * 
	 * @return ActionListener
	 */
	public AsynActionListener getAgreeActionListener() {
		if (agreeActionListener == null) {
			final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
					.getDyDataContainerInterface();

			// Approval is handled by DiscountPricePostListener, which receives the container.
			agreeActionListener = new DiscountPricePostListener(mngContainer);
		}
		return agreeActionListener;
	}
	
	private AsynActionListener getModifyActionListener() {
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				mngContainer.modifyDiscountPrice();
				return false;
			}
		};
	}

	/**
	 * 获取"增行"按钮的actionListener
	 * 
	 * @return ActionListener
	 */
	private AsynActionListener getNewItemActionListener() {
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				mngContainer.addANewRow();
				return false;
			}
		};
	}

	/**
	 * 获取"删行"按钮的actionListener
	 * 
	 * @return ActionListener
	 */
	private AsynActionListener getDelItemActionListener() {
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				mngContainer.deleteRows();
				return false;
			}
		};
	}

	/**
	 * The click selects this container's search panel in the left tab pane of its page in the main
	 * window, then moves input focus into it.
	 */
	@SuppressWarnings("unchecked")
	protected AsynActionListener getSearchActionListener() {
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				JXCSearchInfoPanel<DiscountPrice> infoPanel = mngContainer
						.getSearchInfoPanel();
				// Assumes the top container's main panel is a JXCMainPanel; any other type makes
				// the cast throw.
				JXCMainPanel mainPanel = ((JXCMainPanel) SBTUIManager
						.getTopContainer().getMainPanel());
				mainPanel.getMainPagePane(mngContainer)
						.getLeftTabbedPane().setSelectedComponent(infoPanel);
				infoPanel.gainInputFocus();
				return false;
			}
		};
	}

	/**
	 * 获取"删除"按钮的actionListener
	 * 
	 * @return ActionListener
	 */
	protected AsynActionListener getDeleteActionListener() {
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();

		// Deletion goes through the generic DeleteDataInContainer for DiscountPrice data.
		return new DeleteDataInContainer<DiscountPrice>(mngContainer);

	}

	/**
	 * 获取"新建"按钮响应action
	 * 
	 * @return AsynActionListener
	 */
	protected AsynActionListener getAddNewActionListener() {
		final DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) this
				.getDyDataContainerInterface();
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				// "新建" asks the container to show a blank record.
				mngContainer.showNewData();
				return false;
			}
		};
	}
	/**
	 * Default title for the button created by getBtnSyncDiscount.
	 */
	protected  String getTextSyncDisCount()
	{
		return SYN_DISCANT;
	}
}
