/*
 * Makes an editable Swing panel that rebuilds its child components through
 * AsynPanelComponentPopulateListener on every layout pass, then lets the layout manager place
 * them. Tab and Shift+Tab do not move focus inside it, because the forward and backward traversal
 * key sets come back empty. One-time component creation is tracked through an InitComponentStatus
 * field that moves INITIAL → PREPARE_IN_EDT → FINISHED. The data preparation task is built lazily
 * and cached. Subclasses plug in through initComponents, initialiateComponents2,
 * createDataPreparationTask and getLoadingPromptPane.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ActivatabledComponent;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

/**
 * 
 * 可编辑的客户端Panel。
 * 通过为Panel的焦点遍历键返回EmptySet，使Tab键不能在本Panel中切换焦点。
 * 
 */
public class SBTClientPanel extends SBTSimplePanel implements CursorContainer {

	/**
	 * 表明SBTClientPanel是一个能够被edit的Panel
	 */
	@Override
	public boolean isEditable() {
		return true;
	}

	/**
	 * 首先调用该Panel的populateComponents方法（让子组件进行添加），然后让Layout进行布局
	 */
	@Override
	public void doLayout() {
		// Populating comes before super.doLayout so that components added by the listener are
		// placed in this same pass rather than the next one.
		populateComponents();
		super.doLayout();
	}

	/**
	 * 子类可以复写该方法，这里不设置loading，是默认不需要loadingpane，子类如果需要则应该复写
	 */
	@Override
	public JComponent getLoadingPromptPane() {
		return null;
	}

	/**
	 * 重置controlComponents，直接让controlComponents为空
	 */
	public void resetControlComponents() {
		controlComponents = null;
	}

	/**
	 * One shared set is returned for both traversal directions. It must stay empty: anything added
	 * to it would turn those keys back on for this panel.
	 */
	private HashSet<AWTKeyStroke> emptySet = new HashSet<AWTKeyStroke>();

	/**
	 * 覆盖方法，让tab键无效
	 */
	@Override
	public Set<AWTKeyStroke> getFocusTraversalKeys(int id) {
		// Only the forward and backward ids are blocked. Other ids, such as the up-cycle keys,
		// still use the inherited settings.
		if (id == KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS
				|| id == KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS)
			return emptySet;
		return super.getFocusTraversalKeys(id);
	}

	/**
	 * 设置编辑状态。ActivatabledComponent类型的控件调用setComponentEditable，
	 * 其他控件调用setEnabled
	 * 
	 * @param status
	 *            即是否可以编辑
	 */
	@Override
	protected final void setEditable(boolean status) {
		// The superclass state is updated first, then each control component.
		// ActivatabledComponent instances get setComponentEditable rather than setEnabled, so they
		// can stay enabled while read-only.
		super.setEditable(status);
		ArrayList<JComponent> allComps = getControlComponents();
		for (int i = 0; i < allComps.size(); i++) {
			Component comp = allComps.get(i);
			if (comp instanceof ActivatabledComponent) {
				((ActivatabledComponent) comp).setComponentEditable(status);
			} else {
				comp.setEnabled(status);
			}
		}
	}

	@Override
	public void afterLayout() {

	}

	/**
	 * 由AsynPanelComponentPopulateListener为本Panel填充子组件
	 */
	public final void populateComponents() {
		AsynPanelComponentPopulateListener.populateComponents(this);
	}

	@Override
	public void showWaitingPrompt(Component waitingPromptComponent_) {
		// This calls super.setLayout on purpose, so the waiting prompt's BorderLayout does not
		// raise the setLayout call counter kept by the override below.
		super.setLayout(new BorderLayout());
		add(waitingPromptComponent_, BorderLayout.CENTER);
	}


	protected RunnableOnce createDataPreparationTask(){
		return null;
	};
	private RunnableOnce dataPreparationTask;
	@Override
	public final RunnableOnce getDataPreparationTask(){
		// The task is created at most once and reused. With the default createDataPreparationTask,
		// which returns null, the field stays null and the factory is called again on every
		// request.
		if(dataPreparationTask==null){
			dataPreparationTask = this.createDataPreparationTask();
		}
		return dataPreparationTask;
	};
	
	// setLayout的调用次数
	private int count = 0;
	@Override
	public void setLayout(LayoutManager mgr){
		super.setLayout(mgr);
		// Only calls that go through this override are counted. showWaitingPrompt and
		// restoreOriginalLayout call super.setLayout directly and leave the count alone.
		count++;
	}
	
	private SBTControlComponentContainer.InitComponentStatus initComponentStatus = SBTControlComponentContainer.InitComponentStatus.INITIAL;
	/**
	 * 只初始化一次：状态置为PREPARE_IN_EDT，调用initialiateComponents2，完成后置为FINISHED
	 */
	@Override
	public final void initialiateComponents(){
		// Once the status is FINISHED, repeat calls do nothing. While initialiateComponents2 runs,
		// other callers see PREPARE_IN_EDT. If it throws, the status stays PREPARE_IN_EDT and the
		// next call runs it again.
		if(this.initComponentStatus==SBTControlComponentContainer.InitComponentStatus.FINISHED)
			return ;
		setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.PREPARE_IN_EDT);
		this.initialiateComponents2();
		setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.FINISHED);
	}
	
	
	@Override
	public synchronized void validateTree(){
		super.validateTree();
	}
	
	
	@Override
	public void restoreOriginalLayout(LayoutManager originalLayoutManager){
		super.setLayout(originalLayoutManager);
	}
	/**
	 * 准备新的布局前，移除所有子组件
	 */
	@Override
	public void prepareForNewLayout(){
		removeAll();
	}
	
	/**
	 * 默认调用initComponents，子类可以复写
	 */
	protected void initialiateComponents2(){
		initComponents();
	}
	/**
	 * 子类复写该方法来创建自身的组件
	 */
	protected void initComponents(){
     	
	}
    
    public SBTClientPanel(int width_, int height_) {
       super();
       // Here initialization runs inside initPara, followed by the preferred size. The no-argument
       // constructor runs initialization alone and sets no size.
       initPara(width_,height_);
    }

    public SBTClientPanel() {
    	initialization();
    }
    /**
     * 根据宽度高度进行初始init
     * @param width_
     * @param height_
     */
    public void initPara(int width_,int height_){
    	initialization();
		this.setPreferredSize(new Dimension( width_, height_ ));    	
    	
    }

	/**
	 * @param status_ the initComponetStatus to set
	 */
    public final void setInitComponentStatus(boolean status_) {
    	// The boolean form maps only onto the two ends of the lifecycle: false becomes INITIAL and
    	// true becomes FINISHED. PREPARE_IN_EDT can be set only through the enum overload.
    	if(!status_){
    		this.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
    	}else{
    		this.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.FINISHED);
    	}
    }
	/**
	 * @param status_ the initComponetStatus to set
	 */
    @Override
    public final void setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus status_) {
		this.initComponentStatus = status_;
	}
	/**
	 * 是否加载完毕？
	 */
    @Override
    public boolean isInitComponentsFinished() {
    	if(initComponentStatus==SBTControlComponentContainer.InitComponentStatus.FINISHED)
    		return true;
    	return false;
    }
	/**
	 * @return the initComponetStatus
	 */
    @Override
    public final SBTControlComponentContainer.InitComponentStatus getInitComponentStatus() {
		return initComponentStatus;
	}
	/**
	 * Both resources are looked up on the classpath when the class loads. Class.getResource gives
	 * null if a file is absent, so users of these URLs must allow for null.
	 */
	public static final URL imgURL = SBTClientPanel.class.getResource("/com/cyvitia/common/images/icon/busy-icon.gif");
	public static final URL backimg = SBTClientPanel.class.getResource("/com/cyvitia/common/images/icon/backimage.png");
	private static final long serialVersionUID = 20081121L;
}
