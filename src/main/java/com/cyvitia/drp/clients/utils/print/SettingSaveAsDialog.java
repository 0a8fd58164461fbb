/*
 * Dialog that saves the owning print-setting panel's current layout as a new named setting. The
 * confirm button drives one reused asynchronous listener in three steps. prepareAction checks the
 * entered name against the names already in the panel's combo box, builds the new setting from the
 * panel's DOM and selects it. doActionInBackground saves the setting. doneBackgroundJob either
 * keeps the new selection or restores the previously selected key, then fires a value change and
 * closes the dialog.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;
import com.cyvitia.drp.clients.components.PrintsetProgramCacheDataCombobox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import org.jdom.Document;

public class SettingSaveAsDialog extends SBTDialog {

	private static final long serialVersionUID = -6563172664961622980L;

	/**
	 * Created lazily, so every click of the confirm button goes through this same listener and its
	 * fields.
	 */
	private AsynActionListener theListener;

	/**
	 * Key of the most recently prepared setting, assigned in prepareAction.
	 */
	private Key newKey;

	private TextInputLine settingNameInput;

	private SBTImageButton confirm;

	public SettingSaveAsDialog(PrintSetingPanel frame) {
		super(frame, true);
	}

	protected void initComponents() {
		setTitle("设置方案");
		Container c = getContentPane();

		SBTSimplePanel p0 = new SBTSimplePanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cbg = new GridBagConstraints();

		p0.setLayout(gridbag);
		cbg.fill = GridBagConstraints.NONE;
		cbg.weightx = 1.0D;
		cbg.weighty = 1.0D;
		cbg.gridwidth = 1;
		SBTLabel label = new SBTLabel("  请输入设置名称：");
		makeField(p0, label, gridbag, cbg);
		makeField(p0, getSettingNameInput(), gridbag, cbg);

		cbg.gridwidth = GridBagConstraints.REMAINDER;
		makeField(p0, new SBTLabel(), gridbag, cbg);

		// gridwidth is still REMAINDER here, so this spacer, the confirm button and the last
		// spacer each take a full row of their own below the name row.
		makeField(p0, new SBTLabel(), gridbag, cbg);

		makeField(p0, getConfirmBtn(), gridbag, cbg);

		cbg.gridwidth = GridBagConstraints.REMAINDER;
		makeField(p0, new SBTLabel(), gridbag, cbg);

		SBTSimplePanel p1 = new SBTClientPanel();
		p1.setLayout(new BorderLayout());
		p1.add(new SBTLabel(), BorderLayout.NORTH);
		p1.add(p0, BorderLayout.CENTER);

		c.add(SBTUIManager.getSysSetTitleShapedPanel(p1));

		pack();
		// The fixed size set after pack replaces the packed size.
		setSize(new Dimension(300, 175));
	}

	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints cbg_) {
		// GridBagLayout stores a copy of the constraints, so initComponents can keep changing the
		// same cbg for later fields.
		gridbag_.setConstraints(theField_, cbg_);
		theContainer_.add(theField_);
	}

	public PrintSetingPanel getPrintSettingPanel() {
		// Depends on the PrintSetingPanel passed to the constructor being this dialog's parent.
		return (PrintSetingPanel) getParent();
	}

	private TextInputLine getSettingNameInput() {
		if (settingNameInput == null) {
			settingNameInput = new TextInputLine(10);
		}
		return settingNameInput;
	}

	private SBTImageButton getConfirmBtn() {
		if (confirm == null) {
			confirm = new SBTImageButton("确定");
			confirm.addActionListener(getConfirmActionListener());
		}
		return confirm;
	}

	public class ConfrimActionListener extends AsynActionListener {

		private OrderLayoutSetting newSetting;

		private DTObject rtnObj;

		/**
		 * Gathers the display text of every program in the panel's combo box, which prepareAction
		 * uses to reject duplicate names with an exact, case-sensitive match.
		 */
		private List<String> getExitSettingName() {
			PrintSetingPanel setPanel = getPrintSettingPanel();
			PrintsetProgramCacheDataCombobox combox = setPanel.getPrintsetProgramComboBox();
			ComboboxBeanPrintsetProgram comboBoxBean = (ComboboxBeanPrintsetProgram) combox.getComboboxBean();
			ComboboxBeanDataInterface dataCollection = comboBoxBean.getDataCollection();
			Iterator<StringAccessedInterface> iter = dataCollection.getValueIterator();
			ArrayList<String> list = new ArrayList<String>();
			while (iter.hasNext()) {
				StringAccessedInterface sai = iter.next();
				list.add(sai.getDisplay());
			}
			return list;
		}

		/**
		 * These initializers run when the listener is built, so the panel, combo box and bean
		 * captured here are reused for every later save.
		 */
		private PrintSetingPanel setPanel = getPrintSettingPanel();
		private PrintsetProgramCacheDataCombobox comboBox = setPanel.getPrintsetProgramComboBox();
		// 保存前选中的方案，保存失败时用于恢复
		private OrderLayoutSetting.OrderLayoutSettingKey oldSelectOrderLayoutSettingKey;
		private ComboboxBeanPrintsetProgram databean = (ComboboxBeanPrintsetProgram) comboBox.getComboboxBean();

		/**
		 * Returns true only when the name is non-blank and unused. A blank or duplicate name shows
		 * an error and returns false without changing the selection.
		 */
		public boolean prepareAction(ActionEvent e) {
			List<String> settingNameList = getExitSettingName();
			boolean rtn = false;
			String settingName = getSettingNameInput().getText();
			if (GF.isBlank(settingName))
				FunctionWindow.displayErrorMesg("请输入设置名称!");
			else if (settingNameList.contains(settingName)) {//设置名称已存在
				FunctionWindow.displayErrorMesg("你输入的设置名称已经存在!");
			} else {

				newSetting = setPanel.getSelectedOrderLayoutSetting().createNew();
				newSetting.setSettingName(settingName);

				Document dom_ = setPanel.getDomFromPanel();
				newSetting.setPrintSetDom(dom_);

				// 将key写入dom，以便之后能设为默认方案
				newKey = newSetting.getKey();
				// The key is written into the DOM so the saved setting can later be made the
				// default one.
				newSetting.setKeyAndNameToDom(newKey);
				
				// The current key is recorded before the selection moves to the new setting, so a
				// failed save can put it back.
				oldSelectOrderLayoutSettingKey = databean.getSelectedOrderLayoutSettingKey();
				
				databean.setSelectedOrderLayoutSetting(newSetting);
				
				rtn = true;
			}
			return rtn;
		}

		public void doActionInBackground(ActionEvent e) {

			// The result is kept in rtnObj for doneBackgroundJob to inspect.
			rtnObj = newSetting.save(null);
		}

		public void doneBackgroundJob(ActionEvent e) {
			// Only a DTObjectNull whose status is true counts as success; any other result type,
			// including null, takes the failure branch.
			if (rtnObj instanceof DTObjectNull && ((DTObjectNull) rtnObj).getStatus()) {
				setPanel.setSelectedSetting(newSetting);
				FunctionWindow.displayInfoMesg("保存成功!");
			}
			else{
				OrderLayoutSetting oldOrderLayoutSetting = (OrderLayoutSetting)OrderLayoutSetting.DUMMY.findObject(oldSelectOrderLayoutSettingKey);
				databean.setSelectedOrderLayoutSettingKey(oldSelectOrderLayoutSettingKey);
				
				FunctionWindow.displayErrorMesg("保存失败!");
			}
			// Fired in both branches, so listeners see the final selection, whether it is the new
			// setting or the restored one, before the dialog closes.
			databean.fireValueChangeEvent();
			dispose();
		}

	}

	/**
	 * 将dialog中的文本域重置
	 */
	public void reset() {
		// The input exists only once getSettingNameInput has run, hence the null check.
		if (settingNameInput != null) {
			settingNameInput.setText("");
		}
	}

	public AsynActionListener getConfirmActionListener() {
		if (theListener == null) {
			theListener = new ConfrimActionListener();
		}
		return theListener;
	}
}
