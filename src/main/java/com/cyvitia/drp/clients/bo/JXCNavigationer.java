/*
 * Back and forward history of screens, with one navigator per application class. setCurrentStep
 * records a visit, and back and forward move screens between two stacks. jump shows the result on
 * the main panel and refreshes every registered button. currentStep is the screen being shown, and
 * the top of each stack is its nearest neighbour in that direction. The buttons share one action
 * listener, which turns their action command into a one-step move.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTTopContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTNavigationer;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javax.swing.JButton;

/**
 * 前进、后退导航器
 */
public class JXCNavigationer implements SBTNavigationer<IndexableScreen>, FocusListener {

	/**
	 * 存储各个应用的Navigationer
	 */
	private static HashMap<Class<?>, JXCNavigationer> lookupMap = new HashMap<Class<?>, JXCNavigationer>(2);
	
	private ArrayList<JButton> backBtnsList;
	private ArrayList<JButton> forwardBtnsList;

	//后退，前进的堆栈数，暂定为15
	private int stackCapacity = 15;
	
	/** 前探堆栈 */
	private Stack<IndexableScreen> forwardStack;

	/** 后退堆栈。 */
	private Stack<IndexableScreen> backStack;

	private IndexableScreen currentStep;

	private static final long serialVersionUID = 20070730L;

	/**
	 * Keyed by the runtime class of the current desktop application. Each application class gets
	 * its own navigator, created on the first request.
	 */
	public static JXCNavigationer getInstance(){
		Class<?> applicationClass = (DeskTopApplication.getCurrentInstance()).getClass();
		
		JXCNavigationer rtn = lookupMap.get(applicationClass);
		if(rtn == null){
			rtn = new JXCNavigationer();
			lookupMap.put(applicationClass, rtn);
		}
		
		return rtn;
	}
	
	private JXCNavigationer() {
		init();
	}
	private void init() {
		forwardStack = new Stack<IndexableScreen>();
		backStack = new Stack<IndexableScreen>();
		backBtnsList = new ArrayList<JButton>();
		forwardBtnsList = new ArrayList<JButton>();
	}

	/**
	 * 后退n步
	 * 
	 * @param step_ 步数
	 */
	public void back(int step_) {
		IndexableScreen jumpTo_ = null;
		// Pops up to step_ entries and keeps only the last one popped. With back stack A,B,C (C on
		// top) and current D, back(2) shows B, pushes D onto the forward stack and discards C.
		// Nothing happens when the stack is empty or step_ is zero or less.
		for (int i = 0; i < step_ && backStack.size() != 0; i++) {
			jumpTo_ = backStack.pop();
		}
		
		if (jumpTo_ == null) {
			return;
		}
		
		forwardStack.push(currentStep);
		currentStep = jumpTo_;
		jump();
	}

	/**
	 * 前进n步
	 * 
	 * @param step_ 步数
	 */
	public void forward(int step_) {
		IndexableScreen jumpTo_ = null;
		// Mirrors back: intermediate screens that are popped are discarded, and the old current
		// screen goes onto the back stack.
		for (int i = 0; i < step_ && forwardStack.size() != 0; i++) {
			jumpTo_ = forwardStack.pop();
		}
		
		if (jumpTo_ == null) {
			return;
		}
		
		backStack.push(currentStep);
		currentStep = jumpTo_;
		jump();
	}

	/**
	 * 根据currentStep执行跳转，不会改变forward/backStack的值。
	 */
	private void jump() {
		SBTTopContainer theMainWindow = SBTUIManager.getTopContainer();
		JXCMainPanel theMainPanel = (JXCMainPanel) theMainWindow.getMainPanel();
		
		// With no current screen, the main panel's last screen is used.
		if(currentStep == null){
			currentStep = theMainPanel.getLast_screen();
		}
		
		theMainPanel.changeIndexableScreen(currentStep);
		fireButtonsStatusChanged();
	}

	/**
	 * 当前后退、前进堆栈的大小发生变化时，激发该事件。
	 */
	protected void fireButtonsStatusChanged() {
		// Buttons are updated in pairs up to the length of the shorter list, then the rest of the
		// longer list is updated alone. With two back buttons and one forward button, index 0 is
		// updated as a pair and back button 1 by the second loop.
		int size = Math.min(backBtnsList.size(), forwardBtnsList.size());
		
		// 先成对更新前进、后退按钮的状态
		int index = 0;
		for(; index < size; index++) {
			JButton forwardBtn = forwardBtnsList.get(index);
			JButton backBtn = backBtnsList.get(index);
			backBtn.setEnabled(!isBacksEmpty());
			forwardBtn.setEnabled(!isForwardsEmpty());
		}
		
		//如果回退按钮的size比前进按钮的size大,剩下的只操作回退堆栈
		for(int i = index; i < backBtnsList.size(); i++) {
			JButton backBtn = backBtnsList.get(i);
			backBtn.setEnabled(!isBacksEmpty());
		}
		
		//如果前进按钮的size比回退按钮的size大,剩下的只操作前进堆栈
		for(int i = index; i < forwardBtnsList.size(); i++) {
			JButton forwardBtn = forwardBtnsList.get(i);
			forwardBtn.setEnabled(!isForwardsEmpty());
		}
	}

	/**
	 * 提供进行后退按钮的存取
	 * 
	 * @param b
	 */
	public void addBackBtn(JButton b){
		if(backBtnsList.contains(b)) {
			return;
		}
		backBtnsList.add(b);
	}
	
	/**
	 * 提供进行前进按钮的存取
	 * 
	 * @param b
	 */
	public void addForwardBtn(JButton b){
		if(forwardBtnsList.contains(b)) {
			return;
		}
		forwardBtnsList.add(b);
	}

	/**
	 * 设置后退、前进的堆栈数
	 * 
	 * @param howmany_
	 */
	public void setCapacity(int howmany_){
		// Zero or negative values are ignored. Only setCurrentStep checks the capacity.
		if(howmany_ > 0){
			this.stackCapacity = howmany_;
		}
	}

	/**
	 * 将原来的当前步加入到后退堆栈的栈顶，设置新的当前步，并执行一次跳转。
	 * 
	 * @param step_ 当前步。
	 */
	public void setCurrentStep(IndexableScreen step_) {
		// The first call records no history; it takes step_, or the main navigation panel when
		// step_ is null. A different screen pushes the old one, drops the bottom entry once the
		// stack exceeds the capacity (the sixteenth entry with capacity 15), and clears the
		// forward stack. The same screen changes no history, but jump still runs.
		if (currentStep == null) {
			currentStep = step_;
			if(currentStep == null) {
				currentStep = JXCMainNavigationPanel.getTheInstance();
			}
		} else if (step_ != currentStep) {
			if (currentStep != null) {
				backStack.push(currentStep);
				if (backStack.size() > stackCapacity) {
					backStack.remove(0);
				}
			}
			currentStep = step_;

			if (forwardStack.size() > 0) {
				forwardStack.clear();
			}
		}
		jump();
	}

	/**
	 * @return Returns the currentStep.
	 */
	public IndexableScreen getCurrentStep() {
		return currentStep;
	}

	public int getBackSize() {
		return backStack.size();
	}

	public int getForwardSize() {
		return forwardStack.size();
	}

	public boolean isBacksEmpty() {
		return backStack.isEmpty();
	}

	public boolean isForwardsEmpty() {
		return forwardStack.isEmpty();
	}
	
	public void clearBackHistory() {
		backStack.clear();
		fireButtonsStatusChanged();
	}

	public void focusGained(FocusEvent e) {
		// When an internal frame gains focus, its screen becomes the current step of the current
		// application's navigator.
		if(e.getSource() instanceof JXCInternalFrame) {
			JXCNavigationer.getInstance().setCurrentStep(
					((JXCInternalFrame)e.getSource()).getScreen());
		}
	}

	public void focusLost(FocusEvent e) {}
	
	private AsynActionListener defaultActionListener;
	
	public AsynActionListener getDefaultActionListener() {
		if(defaultActionListener == null) {
			// Built once and shared by every navigation button. Action commands other than the two
			// handled here are ignored.
			defaultActionListener = new AsynActionListener() {
				
				public boolean prepareAction(ActionEvent e) {
					if("后退".equals(e.getActionCommand())) {
						JXCNavigationer.this.back(1);
					} else if("前进".equals(e.getActionCommand())) {
						JXCNavigationer.this.forward(1);
					}
					return false;
				}
				
			};
		}
		return defaultActionListener;
	}
}
