/*
 * Builds the 1024x106 top navigation bar: a background image panel holding a row of image buttons
 * plus a store-type button that exists only for super managers. The regular buttons use
 * ChangeScreenActionListener's shared default listener. A ComponentGroup tracks which button shows
 * as selected. Each button's action command and name is one of the public screen-name constants,
 * and setButtonSelected passes those same names to the group. The current screen name is stored so
 * that initButtons can reapply a selection made before the buttons existed.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.ChangeScreenActionListener;
import com.cyvitia.common.component.ComponentGroup;
import com.cyvitia.common.component.imageBackgroundPanel;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.taobao.ui.component.TBMainButton;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class HeadNavigationPanel extends SBTClientPanel {
	
	private TBMainButton hitStatBtn;
	private TBMainButton jxcButton;
	private TBMainButton importBtn;
	private TBMainButton batchBtn;
	private TBMainButton inoutBtn;
	private TBMainButton searchStatBtn;
	
	/**
	 * Every created button is added here, and its selection is driven by setSelectedComponent with
	 * a screen-name constant.
	 */
	private ComponentGroup componentGroup = new ComponentGroup();
	private AsynActionListener defaultActionListener;

	private static final long serialVersionUID = 20081112L;

	public final static String JXCMANAGER = "实体店管理";

	public final static String HITSTAT = "流量统计";

	public final static String DEFAULT = "默认页面";

	public final static String HOMEPAGE = "设为首页";

	public final static String HELP = "页面帮助";

	public final static String SHOW_GUIDE = "显示导航";

	public final static String HIDE_GUIDE = "隐藏导航";

	public final static String BACK_GUIDE = "淘宝导航";

	public final static String IMPORTMANAGER = "导入管理";
	
	public final static String PRINTEXPRESS = "快递单设置";
	
	public final static String BATCH = "批量操作";

	public final static String INOUT = "库存调整";

	public final static String STAT = "生意统计";
	
	/**
	 * Last screen name passed to setButtonSelected; null until then, and reapplied at the end of
	 * initButtons.
	 */
	private String currentScreenName = null;

	/**
	 * Constructor
	 */
	public HeadNavigationPanel() {
		super();
		
		setPreferredSize(new Dimension(1024, 106));
	}
	
	/**
	 * 
	 * @param screenName
	 */
	public void setButtonSelected(String screenName) {
		
		// Asking again for the screen that is already current returns early and leaves the group
		// untouched; the argument must not be null because equals is called on it.
		if(screenName.equals(currentScreenName)){
			return;
		}
		currentScreenName = screenName;
		if (currentScreenName != null) {
			componentGroup.setSelectedComponent(screenName);
		}
	}

	@Override
	protected void initComponents() {
		// Buttons must be created first, because layoutComponents adds the button fields and they
		// would still be null otherwise.
		this.initButtons();
		this.layoutComponents();
	}

	private void layoutComponents() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		Image image = CSF.createImage(this.getClass().getResource(
				"/com/cyvitia/common/images/iconP.jpg"));
		imageBackgroundPanel toolBarPanel = new imageBackgroundPanel(
				new ImageIcon(image));
		toolBarPanel.setPreferredSize(new Dimension(1024, 106));
		toolBarPanel.setLayout(gbl);

		// The leading empty label gets weightx 1 and the buttons get 0, so buttons keep their
		// preferred width while spare width goes to the edges.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 4, 0, 0);
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weighty = 0;
		gbc.weightx = 1;
		this.makeField(toolBarPanel, new JLabel(), gbl, gbc);
		gbc.weightx = 0;


		this.makeField(toolBarPanel, importBtn, gbl, gbc);
		 
		this.makeField(toolBarPanel, batchBtn, gbl, gbc);
		this.makeField(toolBarPanel, inoutBtn, gbl, gbc);
		this.makeField(toolBarPanel, searchStatBtn, gbl, gbc);
		this.makeField(toolBarPanel, hitStatBtn, gbl, gbc);
		// jxcButton is built only for super managers, so it is null for everyone else.
		if(jxcButton != null) {
			this.makeField(toolBarPanel, jxcButton, gbl, gbc);
		}

		// The trailing label has weight 0.11 and ends the row with REMAINDER; spare width splits
		// about 1/1.11 ≈ 90% left and 10% right, so the buttons sit toward the right.
		gbc.weightx = 0.11;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(toolBarPanel, new JLabel(), gbl, gbc);

		this.setLayout(new BorderLayout());
		this.add(toolBarPanel, BorderLayout.CENTER);

	}

	private void initButtons() {
		// One Dimension of 84x106 is shared by all regular buttons; its height matches the bar.
		Dimension bDim_ = new Dimension(84, 106);
		// 导入管理
		importBtn = new TBMainButton();
		importBtn.setActionCommand(IMPORTMANAGER);
		importBtn.setName(IMPORTMANAGER);
		
		// The first path is the image shown on focus gain and the second the image shown on focus
		// loss, as setButtonImage passes them.
		this.setButtonImage(importBtn, "/com/cyvitia/common/images/buttons/import_baobei2.jpg",
				"/com/cyvitia/common/images/buttons/import_baobei1.jpg");
		importBtn.setPreferredSize(bDim_);
		importBtn.addActionListener(ChangeScreenActionListener.getTheInstance()
				.getDefaultActionListener());
		componentGroup.add(importBtn);

		//批量操作
		batchBtn = new TBMainButton();
		batchBtn.setActionCommand(BATCH);
		batchBtn.setName(BATCH);
		this.setButtonImage(batchBtn, "/com/cyvitia/common/images/buttons/batch_option2.jpg",
				"/com/cyvitia/common/images/buttons/batch_option1.jpg");
		batchBtn.setPreferredSize(bDim_);
		batchBtn.addActionListener(ChangeScreenActionListener.getTheInstance()
				.getDefaultActionListener());
		componentGroup.add(batchBtn);
		//库存调整
		inoutBtn = new TBMainButton();
		inoutBtn.setActionCommand(INOUT);
		inoutBtn.setName(INOUT);
		this.setButtonImage(inoutBtn, "/com/cyvitia/common/images/buttons/in_out_stock2.jpg",
				"/com/cyvitia/common/images/buttons/in_out_stock1.jpg");
		inoutBtn.setPreferredSize(bDim_);
		inoutBtn.addActionListener(ChangeScreenActionListener.getTheInstance()
				.getDefaultActionListener());
		componentGroup.add(inoutBtn);

		// 流量统计
		hitStatBtn = new TBMainButton();
		hitStatBtn.setActionCommand(HITSTAT);
		hitStatBtn.setName(HITSTAT);

		 this.setButtonImage(hitStatBtn, "/com/cyvitia/common/images/buttons/navig_bak.jpg",
				 "/com/cyvitia/common/images/buttons/navig.jpg");

		hitStatBtn.setPreferredSize(bDim_);
		hitStatBtn.addActionListener(ChangeScreenActionListener.getTheInstance()
				.getDefaultActionListener());
		componentGroup.add(hitStatBtn);
		
		
		searchStatBtn = new TBMainButton();
		searchStatBtn.setActionCommand(STAT);
		searchStatBtn.setName(STAT);
		this.setButtonImage(searchStatBtn, "/com/cyvitia/common/images/buttons/stat2.jpg",
					"/com/cyvitia/common/images/buttons/stat1.jpg");
		searchStatBtn.setPreferredSize(bDim_);
		searchStatBtn.addActionListener(ChangeScreenActionListener.getTheInstance()
				.getDefaultActionListener());
		componentGroup.add(searchStatBtn);
		

		// 实体店管理
		if (SBTTBapi.isSuper_manager) {
			jxcButton = new TBMainButton();
			jxcButton.setFocusGainedImage("/com/cyvitia/common/images/entityMng.jpg");
			jxcButton.setFocusChangeable(false);
			jxcButton.setActionCommand(JXCMANAGER);
			jxcButton.setName(JXCMANAGER);
			jxcButton.setPreferredSize(new Dimension(137, 105));
			jxcButton.addActionListener(StoreTypeChangingListener.Instance);
			componentGroup.add(jxcButton);
		}

		// Reapplies a screen chosen through setButtonSelected before the buttons were created.
		if (currentScreenName != null) {
			componentGroup.setSelectedComponent(currentScreenName);
		}

	}

	private void setButtonImage(TBMainButton button, String active_img_url,
			String inactive_img_url) {
		button.setFocusGainedImage(active_img_url);
		button.setFocusLostedImage(inactive_img_url);
	}

	/**
	 * @param theContainer_
	 * @param theField_
	 * @param gridbag
	 * @param c
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag, GridBagConstraints c) {
		// GridBagLayout.setConstraints stores a clone, so the caller can keep mutating one
		// constraints object between calls.
		gridbag.setConstraints(theField_, c);
		theContainer_.add(theField_);
	}

	/**
	 * Created on first call and cached; its prepareAction returns false.
	 */
	protected AsynActionListener getDefaultActionListener() {
		if (this.defaultActionListener == null) {
			this.defaultActionListener = new AsynActionListener() {

				@Override
				public boolean prepareAction(ActionEvent e) {
					if (e.getSource() == jxcButton || e.getSource() == null) {
					}
					return false;
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {

				}

			};
		}
		return defaultActionListener;
	}

}
