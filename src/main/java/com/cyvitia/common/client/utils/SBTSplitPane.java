/*
 * A JSplitPane subclass whose two children are built lazily by a subclass hook and filled in when
 * the pane is laid out. initialiateComponents first reapplies the divider settings, then calls
 * initComponents, then initialises each child that is an SBTSimpleControlContainer. The state
 * counts as finished only if some set*Component call placed a child. doLayout runs
 * populateComponents before the normal Swing layout. The descendant and control component lists
 * are computed once and cached. The static block registers SBTSplitPaneUI, so the pane gets the
 * custom divider that setDividerColor recolours.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.sbttable.SBTFocusTraversalPolicy;
import com.cyvitia.common.transport.CSF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

public class SBTSplitPane extends JSplitPane implements SBTControlComponentContainer
{
	public final void actionPerformed(ActionEvent e)
	{
		// Only prints a stack trace and handles nothing; the message says listeners go through
		// AsynActionListener, and the method is final so subclasses cannot take events here.
		Exception ee = new Exception("SBTSplitPane及其子类不能做监听器，监听器统一用AsynActionListener类实现。");
		ee.printStackTrace();
	}

	/**
	 * 设置该容器及其子组件的字体
	 */
	public void setFontForAllDecendingComponents(Font f)
	{
		// Uses the cached descendant list, so only components present when that list was first
		// built get the font.
		ArrayList<JComponent> decendingJC_ = this.getDecendingComponents();
		for (int i = 0; i < decendingJC_.size(); i++)
		{
			JComponent jc_ = decendingJC_.get(i);
			jc_.setFont(f);
		}

	}

	protected ArrayList<JComponent> decendingJComponents;

	public ArrayList<JComponent> getDecendingComponents()
	{
		// Children must exist before the list is built; this call returns at once after the first
		// successful initialisation.
		this.initialiateComponents();
		// Built once and never rebuilt, even if the children change later.
		if (decendingJComponents == null)
		{
			decendingJComponents = new ArrayList<JComponent>();
			Component[] majorComponents = this.getMajorComponents();
			for (int i = 0; i < majorComponents.length; i++)
			{
				Component mc_ = majorComponents[i];
				// Nested control containers are flattened through SBTUIManager; a null child fails
				// both instanceof tests and is skipped.
				if (mc_ instanceof SBTSimpleControlContainer)
				{
					ArrayList<JComponent> rtn2_ = SBTUIManager.getDecendingJComponents(((SBTSimpleControlContainer) mc_));
					this.decendingJComponents.addAll(rtn2_);
				}
				else if (mc_ instanceof JComponent)
				{
					this.decendingJComponents.add((JComponent) mc_);
				}
			}
		}
		return decendingJComponents;
	}

	public JComponent getLoadingPromptPane()
	{
		return null;
	}

	public synchronized void validateTree()
	{
		super.validateTree();
	}

	public boolean isEditable()
	{
		// Editability follows the owning main page pane, and is true when none has been set.
		if (this.mainPagePane != null) return mainPagePane.isEditable();
		else
			return true;
	}

	public void restoreOriginalLayout(LayoutManager originalLayoutManager)
	{
		setLayout(originalLayoutManager);
	}

	public void doLayout()
	{
		// The children are populated before Swing lays them out, so the layout sees the filled-in
		// components.
		this.populateComponents();
		super.doLayout();
	}

	public void prepareForNewLayout()
	{
		// Removes only the prompt that showWaitingPrompt added; the split layout comes back
		// through restoreOriginalLayout.
		if (waitingPromptComponent != null) remove(waitingPromptComponent);
	}

	private Component waitingPromptComponent;

	/**
	 * used to show a waiting panel when asyn layout is fired
	 */
	public void showWaitingPrompt(Component waitingPromptComponent_)
	{
		this.waitingPromptComponent = waitingPromptComponent_;
		// Replaces the split-pane layout with BorderLayout so the prompt fills the pane while an
		// asynchronous layout runs.
		this.setLayout(new BorderLayout());
		this.add(waitingPromptComponent, BorderLayout.CENTER);
	}

	private RunnableOnce dataPreparationTask;

	protected RunnableOnce createDataPreparationTask()
	{
		return null;
	}

	public RunnableOnce getDataPreparationTask()
	{
		// Created once through the hook; while the hook returns null, as the default does, it is
		// called again on every get.
		if (dataPreparationTask == null)
			dataPreparationTask = this.createDataPreparationTask();
		return dataPreparationTask;
	}

	/**
	 * sets the enabled state of this component and its children
	 */
	public void setEnabled(boolean status_)
	{
		super.setEnabled(status_);
		// Only the direct children are switched here; deeper components change only if a child's
		// own setEnabled passes the state on.
		if (status_)
			this.setBackground(GF.UI.COLOR_WHITE);
		else
			this.setBackground(GF.UI.COLOR_UNEDITABLE_BCK);
		Component[] myChildComponents = this.getComponents();
		for (int i = 0; i < myChildComponents.length; i++)
		{
			Component c = myChildComponents[i];
			c.setEnabled(status_);
		}
	}

	/**
	 * 将所有控制组件重新计算<br>
	 * 已经初始化的控制组件不会被初始化<br>
	 * 但容器中新加入的控制组件会被初始化
	 */
	public void resetControlComponents()
	{
		// The next getControlComponents call walks the container again through SBTUIManager.
		this.controlComponents = null;
	}

	private ArrayList<JComponent> controlComponents;

	public ArrayList<JComponent> getControlComponents()
	{
		if (controlComponents == null)
		{
			controlComponents = SBTUIManager.getControlComponents(this);
		}
		return controlComponents;
	}

	public void setFocusTraversalPolicy(final FocusTraversalPolicy thePolicy_)
	{
		// A policy of another type is reported with a stack trace and not applied; null also fails
		// instanceof, so it is reported too.
		if (!(thePolicy_ instanceof SBTFocusTraversalPolicy))
		{
			Exception e_ = new Exception("here a worng policy is set for " + this.getClass().getName()
					+ "!");
			e_.printStackTrace();
		}
		else if (thePolicy_ != null) super.setFocusTraversalPolicy(thePolicy_);
	}

	public String toString()
	{
		return getName();
	}

	public final void initialiateComponents()
	{
		// After a successful run the hook is never called again.
		if (this.initComponentStatus == SBTControlComponentContainer.InitComponentStatus.FINISHED)
			return;
		setLayout();// 必须首先设置好布局，然后再设置showPlaceHolder
		// 布局才能起作用
		initialiateComponents2();
		// 尚未设置任何子组件时，保持INITIAL状态
		if(!this.isComponentInit){
			setInitComponentStatus(InitComponentStatus.INITIAL);
		}else{
			setInitComponentStatus(InitComponentStatus.FINISHED);
		}
	}

	protected final void initialiateComponents2()
	{
		this.initComponents();
		// Marked finished before the children are initialised, so a nested call back into this
		// pane's initialiateComponents returns early.
		setInitComponentStatus(InitComponentStatus.FINISHED);
		
		Component[] majorComponents = this.getMajorComponents();
		for (int i = 0; i < majorComponents.length; i++)
		{
			Component majorComp_ = majorComponents[i];
			if (majorComp_ instanceof SBTSimpleControlContainer)
			{
				SBTSimpleControlContainer scc_ = (SBTSimpleControlContainer) majorComp_;
				scc_.initialiateComponents();
			}
		}
	}

	private Component[] getMajorComponents()
	{
		// Always two entries, and either may be null when that side has no component yet.
		Component[] rtn = new Component[2];
		if (this.getOrientation() == javax.swing.JSplitPane.VERTICAL_SPLIT)
		{
			rtn[0] = this.getLeftComponent();
			rtn[1] = this.getRightComponent();
		}
		else
		{
			rtn[0] = this.getTopComponent();
			rtn[1] = this.getBottomComponent();
		}
		return rtn;
	}

	/**
	 * 将一个componet从UI上填充完整，一般是在setTopComponent和setBottomComponent之后调用
	 */
	protected void setLayout()
	{
		this.initialization();
	}

	/**
	 * 此方法在《填充数据》之后被调用<br>
	 * 用来调整某些组件的大小<br>
	 * 如果要调整的组件及其外层容器都不是dockablescrollpanel<br>
	 * 一般是调整该组件的preferedSize,而且最后也要调用一下尺寸组件的setSiz以 <br>
	 * 使调整立刻生效
	 */
	public void afterLayout()
	{
		;
	}

	/**
	 * 填充组件
	 */
	public final void populateComponents()
	{
		AsynPanelComponentPopulateListener.populateComponents(this);
	}

	public String getUIClassID()
	{
		return uiClassID;
	}

	/**
	 * The installed UI must be SBTSplitPaneUI, which the static block registers; any other UI
	 * throws ClassCastException.
	 */
	public void setDividerColor(Color color)
	{
		((SBTSplitPaneUI) getUI()).setDividerColor(color);
	}

	protected void initComponents()
	{
		// The default only logs that the hook is missing and does not throw, so initialisation
		// goes on with no children.
		Exception e = new Exception("类" + getClass().getName() + "尚未实现方法initComponents()");
		CSF.logMesg(e);
	}

	public void initPara(int width_, int height_)
	{
		// Size and preferred size are set to the same value, so layouts asking for a preferred
		// size get exactly these dimensions.
		this.initialization();
		this.setSize(new Dimension(width_, height_));
		this.setPreferredSize(new Dimension(width_, height_));
	}

	private void initialization()
	{
		// A divider size of 0 hides the divider; resize weight 0.5 gives each side half of any
		// extra space.
		this.setDividerSize(0);
		this.setBackground(new Color(255, 255, 255));
		this.setOneTouchExpandable(false);
		this.setResizeWeight(resize_weight);
	}

	/**
	 * The constructor runs initialization before subclass field initialisers, so a subclass value
	 * takes effect only when setLayout reapplies it during initialiateComponents.
	 */
	protected float resize_weight = 0.5f;

	private static final long serialVersionUID = 20080211L;
	private static final String uiClassID = "SBTSplitPaneUI";

	static
	{
		UIManager.put(uiClassID, SBTSplitPaneUI.class.getName());
	}

	public SBTSplitPane()
	{
		initialization();
	}

	public java.awt.Component getNextFocusableComponent()
	{
		return null;
	}

	private InitComponentStatus initComponentStatus = InitComponentStatus.INITIAL;

	public InitComponentStatus getInitComponentStatus()
	{
		return initComponentStatus;
	}

	private boolean isComponentInit = false;

	public void setTopComponent(Component comp)
	{
		// The four set*Component overrides raise this flag, which lets initialiateComponents mark
		// initialisation finished.
		isComponentInit = true;
		super.setTopComponent(comp);
	}
	
	public void setTopComponentPreferredHeight(int preferred_height_)
	{
		Component top_comp_ = this.getTopComponent();
		// Only the height is requested; the width is passed as 0.
		Dimension dim_ = new Dimension(0, preferred_height_);
		SBTUIManager.setComponentPreferredSize(top_comp_, dim_);
	}
	
	public void setBottomComponentPreferredHeight(int preferred_height_)
	{
		Component bottom_comp_ = this.getBottomComponent();
		Dimension dim_ = new Dimension(0, preferred_height_);
		SBTUIManager.setComponentPreferredSize(bottom_comp_, dim_);
	}

	public void setBottomComponent(Component comp)
	{
		isComponentInit = true;
		super.setBottomComponent(comp);
	}

	public void setLeftComponent(Component comp)
	{
		isComponentInit = true;
		super.setLeftComponent(comp);
		this.leftComponent = comp;
	}

	public void setRightComponent(Component comp)
	{
		isComponentInit = true;
		super.setRightComponent(comp);
		this.rightComponent = comp;
	}

	public boolean isInitComponentsFinished()
	{
		if (initComponentStatus == InitComponentStatus.FINISHED)
		{
			return true;
		}

		return false;
	}

	public void setInitComponentStatus(InitComponentStatus initComponentStatus_)
	{
		initComponentStatus = initComponentStatus_;
	}

	private SBTMainPagePane mainPagePane;

	public final SBTMainPagePane getMainPagePane()
	{
		return mainPagePane;
	}

	public final void setMainPagePane(SBTMainPagePane mainPagePane)
	{
		this.mainPagePane = mainPagePane;
	}
	
	public void setToolBarContainerTitle(String title)
	{
		// setMainPagePane must have been called first, or this throws NullPointerException.
		this.mainPagePane.setTitleLabelStr(title);
	}

}
