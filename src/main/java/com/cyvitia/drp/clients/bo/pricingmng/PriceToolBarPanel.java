/*
 * Abstract toolbar shared by the price plan screens. It builds the button row and keeps the save
 * and assign buttons in one of three states: not yet approved, approved or refused. Actions read
 * the selected row of the history list by model column names that the subclass supplies. Approve
 * and refuse send 18039 agreePrice or refusePrice in the background and, when the status is 0,
 * push the result to the editing page through subclass hooks and switch the button state. Edit,
 * assign, add product and series price do their work in prepareAction, opening a window or
 * switching the panel. Subclasses supply column names, customer and discount types, failure
 * messages and the callbacks to the editing page.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.BoImageToolBarPanel;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.DyDataContainerInterface;
import com.cyvitia.common.dydata.AsynActionSaveDyData;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.AsynActionAddNewDyData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;

/**
 * 零售折扣价格与客户折扣价格的工具条：新建、删除、保存、编辑、批准、拒绝、指定客户、添加产品、系列定价。
 * <p>
 * 价格方案批准后才可以指定客户，未批准或被拒绝的方案可以修改保存。子类提供价格类型相关的名称，
 * 并把按钮状态传回编辑页面。
 */
public abstract class PriceToolBarPanel<T extends DyData> extends BoImageToolBarPanel<T> {

	public static final String ACTION_EDIT = "编辑";
	public static final String ACTION_AGREE = "批准";
	public static final String ACTION_REFUSE = "拒绝";
	public static final String ACTION_ASSIGN = "指定客户";
	public static final String ACTION_ADDPRODUCT = "添加产品";
	public static final String ACTION_SERIESPRICE = "系列定价";

	private static final long serialVersionUID = 20090908L;

	private CustomImageButton btnEdit;
	private CustomImageButton btnAgree;
	private CustomImageButton btnRefuse;
	private CustomImageButton btnAssign;

	private boolean btnSaveState = true;
	private boolean btnAssignState = false;

	protected AsynActionListener saaActionListener;
	private AsynActionListener assignActionListener;
	private AsynActionListener seriesPriceActionListener;

	public PriceToolBarPanel(DyDataContainerInterface<T> priceContainer) {
		super(priceContainer);
		init();
	}

	private void init() {
		// The bar is 55 pixels high with a 1-pixel grey line along its bottom.
		this.setPreferredSize(new Dimension(this.getWidth(), 55));
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x999999)));
		// The four plan buttons are created here and get their icons and listeners in
		// makeButtonList.
		btnEdit = new CustomImageButton(ACTION_EDIT, -1);
		btnAgree = new CustomImageButton(ACTION_AGREE, -1);
		btnRefuse = new CustomImageButton(ACTION_REFUSE, -1);
		btnAssign = new CustomImageButton(ACTION_ASSIGN, -1);
	}

	/** 把工具条的按钮状态传回编辑页面 */
	protected abstract void resetEditingPageButtons();

	/** 让编辑页面进入编辑状态，并填入选中的价格方案 */
	protected abstract void setEditStatusBackToPriceContainer();

	/**
	 * Called with true after a successful approval and with false after a successful refusal.
	 */
	protected abstract void setAgreeValueToRightPanel(boolean b);

	/**
	 * Called with true after a successful refusal and with false after a successful approval.
	 */
	protected abstract void setRefuseValueToRightPanel(boolean b);

	/** 指定客户、添加产品时的客户类型："client"(零售)或"customer"(批发) */
	protected abstract String getCustomerType();

	/** 列表中主键列的名称 */
	protected abstract String getKeyColumnName();

	/** 列表中方案名称列的名称 */
	protected abstract String getPriceNameColumnName();

	/**
	 * Shown when approval fails and the server gives no message.
	 */
	protected abstract String getDisapprovalString();

	/**
	 * Shown when refusal fails and the server gives no message.
	 */
	protected abstract String getFailToRefuseString();

	/** 系列定价的折扣类型 */
	protected abstract String getDiscountType();

	public DyDataContainerInterface<T> getPriceContainer() {
		return getDyDataContainerInterface();
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		rtn.add(getBtnNew());
		rtn.add(getBtnDel());
		rtn.add(getBtnSave());

		setImageButtonProperties(btnEdit, "/com/cyvitia/common/images/newUI/buttonIcon/edit.png");
		btnEdit.addActionListener(getEditActionListener());
		rtn.add(btnEdit);

		setImageButtonProperties(btnAgree, "/com/cyvitia/common/images/newUI/buttonIcon/save.png");
		btnAgree.addActionListener(getAgreeActionListener());
		rtn.add(btnAgree);

		setImageButtonProperties(btnRefuse, "/com/cyvitia/common/images/newUI/buttonIcon/delSelect.png");
		btnRefuse.addActionListener(getRefuseActionListener());
		rtn.add(btnRefuse);

		setImageButtonProperties(btnAssign, "/com/cyvitia/common/images/newUI/buttonIcon/assign.png");
		btnAssign.addActionListener(getAssignActionListener());
		rtn.add(btnAssign);

		// The sync button is added only when SBTCtapi does not report a desktop system.
		if (!SBTCtapi.isDeskTopSystem()) {
			rtn.add(getBtnSync());
		}
		rtn.add(getBtnSearch());
		// The bar starts in the not-yet-approved state.
		setButtonNever();
		return rtn;
	}

	/**
	 * Left empty: the listeners are attached to each button in makeButtonList.
	 */
	@Override
	public void removeAllActionListener(ActionListener al_) {
	}

	@Override
	public void addAllActionListener(ActionListener al_) {
	}

	@Override
	public void setDefaultProperties() {
	}

	@Override
	@SuppressWarnings("unchecked")
	protected AsynActionListener getAddNewActionListener() {
		return new AsynActionAddNewDyData<T>((DyDataContainer<T>) getPriceContainer()) {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// The base preparation runs first. A new plan starts unapproved, so the buttons
				// are reset to that state and passed to the editing page; the method returns false
				// regardless of the base result.
				super.prepareAction(e);
				setButtonNever();
				resetEditingPageButtons();
				return false;
			}
		};
	}

	@Override
	protected AsynActionListener getDeleteActionListener() {
		return new DeleteDataInContainer<T>(getPriceContainer());
	}

	@Override
	protected AsynActionListener getSaveActionListener() {
		return new AsynActionSaveDyData<T>(getPriceContainer());
	}

	/*
	 * ------------------------------------------------------------------
	 * 按钮状态
	 * ------------------------------------------------------------------
	 */

	public boolean getBtnSaveState() {
		// These flags follow the three setButton methods and report the save and assign state to
		// callers.
		return btnSaveState;
	}

	public boolean getBtnAssignState() {
		return btnAssignState;
	}

	/** 未批准的方案：可保存、批准、拒绝，不可指定客户 */
	public void setButtonNever() {
		// States: not approved turns on save, approve and refuse; approved turns on only assign;
		// refused turns on save and approve. Assign is off in both the not-approved and refused
		// states.
		btnSaveState = true;
		btnAssignState = false;
		btnAgree.setEnabled(true);
		btnRefuse.setEnabled(true);
		btnAssign.setEnabled(false);
		getBtnSave().setEnabled(true);
	}

	/** 已批准的方案：不可再修改，可指定客户 */
	public void setButtonIsAgree() {
		btnSaveState = false;
		btnAssignState = true;
		btnAgree.setEnabled(false);
		btnRefuse.setEnabled(false);
		btnAssign.setEnabled(true);
		getBtnSave().setEnabled(false);
	}

	/** 被拒绝的方案：可修改后重新提交批准，不可指定客户 */
	public void setButtonIsRefuse() {
		btnSaveState = true;
		btnAssignState = false;
		btnAgree.setEnabled(true);
		btnRefuse.setEnabled(false);
		btnAssign.setEnabled(false);
		getBtnSave().setEnabled(true);
	}

	/*
	 * ------------------------------------------------------------------
	 * 选中的价格方案
	 * ------------------------------------------------------------------
	 */

	/**
	 * 列表中选中行的某列的值，没有选中时返回null
	 */
	protected String getSelectedValue(String columnName_) {
		HistListTable<?> table_ = getHistListTable();
		// Both a selected row and the named column in the model are needed; otherwise null is
		// returned.
		int row = table_.getSelectedRow();
		if (row < 0) {
			return null;
		}
		int column = table_.getColumnIndexByModel(columnName_);
		if (column < 0) {
			return null;
		}
		// The cell is read by model index, so hidden columns such as the key can be used, and the
		// value is turned into text with String.valueOf.
		Object value_ = table_.getValueAtColumnModelIndex(row, column);
		return value_ == null ? null : String.valueOf(value_);
	}

	/** 选中的方案的主键，没有选中时提示并返回null */
	protected String getSelectedPriceNO() {
		String no_ = getSelectedValue(getKeyColumnName());
		// A blank key counts as no selection, so the user is warned and null is returned.
		if (GF.isBlank(no_)) {
			FunctionWindow.displayWarningMesg("请先在列表中选择一个价格方案!");
			return null;
		}
		return no_;
	}

	/*
	 * ------------------------------------------------------------------
	 * 动作
	 * ------------------------------------------------------------------
	 */

	private AsynActionListener getEditActionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// Editing needs a selected plan, and the subclass then puts the editing page into
				// edit state.
				if (getSelectedPriceNO() == null) {
					return false;
				}
				setEditStatusBackToPriceContainer();
				return false;
			}
		};
	}

	/**
	 * 批准或拒绝选中的方案：18039&mode=agreePrice|refusePrice&discountType=&tdiscount_package_desc_id=
	 */
	private abstract class ApprovalActionListener extends AsynActionListener {
		/**
		 * These fields are set in prepareAction and read in the background and done steps, so each
		 * click overwrites the previous click's values.
		 */
		private String priceNO;
		private CSTObject result;
		private final boolean toAgree;

		ApprovalActionListener(boolean toAgree_) {
			toAgree = toAgree_;
		}

		@Override
		public boolean prepareAction(ActionEvent e) {
			priceNO = getSelectedPriceNO();
			// The result is cleared so a failed background call does not reuse a previous click's
			// reply.
			result = null;
			// Without a selected plan, false is returned and no request is made.
			return priceNO != null;
		}

		@Override
		public void doActionInBackground(ActionEvent e) {
			// For example, approving plan 7 sends
			// 18039&mode=agreePrice&discountType=…&tdiscount_package_desc_id=7&loginUserID=….
			String mode_ = toAgree ? "agreePrice" : "refusePrice";
			result = SbtHttpComm.getQueryResult("18039&mode=" + mode_ + "&discountType=" + getDiscountType()
					+ "&tdiscount_package_desc_id=" + priceNO + "&loginUserID=" + SBTCtapi.getLoginUserID());
		}

		@Override
		public void doneBackgroundJob(ActionEvent e) {
			// A null reply or a non-zero status is a failure. The server's message is shown when
			// not blank, otherwise the subclass fallback; the page and buttons are left unchanged.
			if (result == null || result.getStatus() != 0) {
				String mesg_ = result == null ? null : result.getMessage();
				FunctionWindow.displayErrorMesg(GF.isBlank(mesg_) ? getFailMessage() : mesg_);
				return;
			}
			// The subclass updates and the button state change come first, so
			// resetEditingPageButtons passes the new state to the page.
			doAfterSucceed();
			resetEditingPageButtons();
		}

		protected abstract String getFailMessage();

		protected abstract void doAfterSucceed();
	}

	private AsynActionListener getAgreeActionListener() {
		return new ApprovalActionListener(true) {
			@Override
			protected String getFailMessage() {
				return getDisapprovalString();
			}

			@Override
			protected void doAfterSucceed() {
				// After approval the page shows agreed and not refused, and only the assign button
				// is active.
				setAgreeValueToRightPanel(true);
				setRefuseValueToRightPanel(false);
				setButtonIsAgree();
			}
		};
	}

	private AsynActionListener getRefuseActionListener() {
		return new ApprovalActionListener(false) {
			@Override
			protected String getFailMessage() {
				return getFailToRefuseString();
			}

			@Override
			protected void doAfterSucceed() {
				// After refusal the page shows refused and not agreed, and the plan can be edited
				// and submitted for approval again.
				setAgreeValueToRightPanel(false);
				setRefuseValueToRightPanel(true);
				setButtonIsRefuse();
			}
		};
	}

	/**
	 * 指定客户：打开设置折扣方案窗口，选择享受选中方案的客户
	 */
	public AsynActionListener getAssignActionListener() {
		// The listener is created on the first call and reused.
		if (assignActionListener == null) {
			assignActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					String no_ = getSelectedPriceNO();
					if (no_ == null) {
						return false;
					}
					// The plan name is passed through GF.encodeToStr before the window gets it,
					// and each click opens a new window.
					String name_ = GF.encodeToStr(getSelectedValue(getPriceNameColumnName()));
					AssignDiscountPlanContainer window_ = new AssignDiscountPlanContainer(no_, name_, getCustomerType());
					window_.show();
					return false;
				}
			};
		}
		return assignActionListener;
	}

	/**
	 * 添加产品：打开添加产品窗口，为选中的方案设置产品的价格
	 */
	public AsynActionListener getSaaActionListener() {
		if (saaActionListener == null) {
			saaActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					String no_ = getSelectedPriceNO();
					if (no_ == null) {
						return false;
					}
					String name_ = GF.encodeToStr(getSelectedValue(getPriceNameColumnName()));
					AddProductContainer window_ = new AddProductContainer(no_, name_, getCustomerType());
					window_.setVisible(true);
					// After the window opens, the current button states are passed back to the
					// editing page.
					resetEditingPageButtons();
					return false;
				}
			};
		}
		return saaActionListener;
	}

	/**
	 * 系列定价：按本价格类型打开系列定价页面
	 */
	public AsynActionListener getSeriesPriceActionListener() {
		if (seriesPriceActionListener == null) {
			seriesPriceActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					((SeriesPriceAddNewContainer) SeriesPriceContainer.getInstance().getDyDataEditingPage())
							.setDiscountType(getDiscountType());
					// The series price page has just received this toolbar's discount type, so the
					// panel opened under ACTION_SERIESPRICE works with the type of the price
					// screen that opened it.
					SBTUIManager.getTopContainer().actionChangePanel(ACTION_SERIESPRICE);
					return false;
				}
			};
		}
		return seriesPriceActionListener;
	}
}
