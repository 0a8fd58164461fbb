/*
 * Base for batch-operation dialogs whose body is one tabbed pane that each subclass supplies
 * through getTabbedPane(). initComponents() puts that pane in the centre, packs the dialog and
 * moves it to the screen centre. The confirm and cancel buttons are created lazily, and each one
 * gets its own listener from getDefaultAsynActionListener(). That listener hides the dialog only
 * when the event carries the cancel action command. Callers pass the selected records in with
 * setSelectedMap and read them back with getSelectedMap.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * 
 * @Title: BatchUpdateDialog.java
 * @Package com.cyvitia.taobao.ui.product
 * @Description: 弹出对话框的模型，在设置信息后，将自动添加，确定按钮和取消按钮
 * 子类只需要实现getTabbedPane()方法就可以实现模型
 */
public abstract class BatchUpdateDialog extends SBTDialog {

	private static final long serialVersionUID = 20080709L;
	/**
	 * Holds the map the caller last passed to setSelectedMap; it is null until that call.
	 */
	private HashMap<String, ?> selectedMap;// 用于记录选择了哪些记录

	private SBTImageButton btnConfirm;
	private SBTImageButton btnCancel;
	public static final String CONFIRM = "确定";
	public static final String CANCEL = "取消";
	public static final String ACTION_CANCEL = "取消操作";

	protected abstract JTabbedPane getTabbedPane();

	/**
	 * 
	 * @Title: BatchUpdateDialog
	 * @Description: 构造函数，弹出对话框
	 * @param status_ 是否有模式，true有模式，false为无模式
	 */
	public BatchUpdateDialog(boolean status_) {
		// The top container is cast to JFrame, so a top container of any other type fails with a
		// ClassCastException.
		super((JFrame) SBTUIManager.getTopContainer(), status_);
		this.setTitle("批量操作");
		this.setSize(new Dimension(500, 300));
	}

	/**
	 * @Title: getBtnConfirm
	 * @Description: 返回确定按钮
	 * @return
	 */
	protected SBTButton getBtnConfirm() {
		if (btnConfirm == null) {
			btnConfirm = new SBTImageButton(CONFIRM);// 确定
			btnConfirm.setName(CONFIRM);
			// Each call to getDefaultAsynActionListener builds a new listener, so confirm and
			// cancel never share one instance.
			btnConfirm.addActionListener(getDefaultAsynActionListener());
		}
		return btnConfirm;
	}

	/**
	 * @Title: getBtnCancel
	 * @Description: 返回取消按钮
	 * @return
	 */
	protected SBTButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBTImageButton(CANCEL);// 取消
			btnCancel.setName(CANCEL);
			btnCancel.addActionListener(getDefaultAsynActionListener());
			// The cancel button gets its own action command, and that command is the only one the
			// default listener checks for. The confirm button's command is never set here.
			btnCancel.setActionCommand(ACTION_CANCEL);
		}
		return btnCancel;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: initComponents</p>
	 * <p>Description: 对话框自动添加的部分</p>
	 */
	@Override
	protected void initComponents() {
		setLayout(new BorderLayout());
		// getTabbedPane() is called at this point, so the subclass must be able to build its pane
		// when initComponents runs.
		this.add(getTabbedPane(), BorderLayout.CENTER);
		pack();

		// Centring happens after pack(), because the centred position depends on the packed size
		// rather than the 500x300 set in the constructor.
		Point p = SBTUIManager.getScreenCenterLocation(this);
		this.setLocation(p);

	}

	/**
	 * @Title: setSelectedMap
	 * @Description: 将选择的参数带入
	 * @param selectIIDs
	 */
	public void setSelectedMap(HashMap<String, ?> selectIIDs) {
		selectedMap = selectIIDs;
	}

	/**
	 * @Title: getSelectedMap
	 * @Description: 将参数选择带出去
	 * @return
	 */
	public HashMap<String, ?> getSelectedMap() {
		return selectedMap;
	}

	/**
	 * 
	 * @Title: getDefaultAsynActionListener
	 * @Description: 默认的确定和取消的动作
	 * @return
	 */
	public AsynActionListener getDefaultAsynActionListener() {
		return new AsynActionListener() {

			@Override
			public boolean prepareAction(ActionEvent e) {// 自定义对取消操作的包装处理
				String action_name = e.getActionCommand();
				// A cancel event hides the dialog, and any other command passes through untouched.
				// Both paths return false.
				if (ACTION_CANCEL.equals(action_name)) {// 取消操作
					BatchUpdateDialog.this.setVisible(false);
				}
				return false;
			}
		};
	}
}
