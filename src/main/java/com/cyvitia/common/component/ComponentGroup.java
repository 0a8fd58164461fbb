/*
 * Keeps a group of mutually exclusive components with a single current selection. The first
 * component added becomes current; SBTButtons get one shared listener that selects the clicked
 * ImageButton, and selection changes tell ImageButtons to show focus gained or lost. Other
 * component types are tracked but get no visual change.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * 一组可以互斥选择的<code>JComponent</code>,如：按扭组合，选项卡等.
 */
public class ComponentGroup{
    /**
     * Kept in add order; when the current component is removed, the first remaining one takes
     * over.
     */
    private ArrayList<JComponent> 		compList = new ArrayList<JComponent>();
    /**当前选择的按扭.*/
    private JComponent currentComp = null;    
    /**所有按扭共用的监听，以便删除时能移除同一个实例.*/
    private AsynActionListener imageBtnListener = null;
    
    /**
     * 添加一个 component,其<code>toAddActionListener<code>为<code>true<code>.
     */
    public void add(JComponent c){
    	add(c,true);
    }
    /**
     * 添加一个按扭.
     * @param toAddActionListener 是否添加当前<code>this</code>作为它的按键监听.
     */
    public void add(JComponent c,boolean toAddActionListener){
    	// Only the first component added, or the first after the group was emptied, becomes
    	// current automatically.
    	if (currentComp == null){
    		currentComp = c;
    		setSelected(c,true);
    	}
        if (c instanceof SBTButton && toAddActionListener){
        	((SBTButton)c).addActionListener(getImageBtnListener());
        }
    	compList.add(c);
    }
    /**
     * 删除<code>comp_</code>.
     */
    public boolean remove(JComponent comp_){
    	// The listener is detached only when the component was in the list. A replacement current
    	// component is not passed to setSelected, so its look stays as it was.
    	boolean s = compList.remove(comp_);
    	if (s){
    		if (comp_ instanceof SBTButton){
    			((SBTButton)comp_).removeActionListener(getImageBtnListener());
    		}
	    	if (currentComp == comp_){
	    		if (compList.isEmpty()){
	    			currentComp = null;
	    		}else{
	    			currentComp = compList.get(0);
	    		}
	    	}    		
    	}
    	return s;
    }
    /**
     * 返回所有对象的列表.
     */
    public ArrayList<JComponent> getComponentList(){
        // Returns the live list, not a copy; changes made through it skip the listener and
        // current-selection handling.
        return compList;
    }
    /**
     * 返回当前选择的<code>JComponent</code>.
     */
    public JComponent getCurrentSelectedButton(){
    	return currentComp;
    }
    /**
     * 设置<code>c</code>为当前状态.
     */
    public void setSelectedComponent(JComponent c){
    	if (currentComp == c)
    		return;
    	// An ImageButton whose isFocusChangeable is false cannot become current, and components
    	// outside the list are ignored.
    	if (c instanceof ImageButton && !((ImageButton)c).isFocusChangeable()){
    		return;
    	}    	
    	if (compList.contains(c)){
    		setSelected(currentComp,false);
    		setSelected(c,true);
    		currentComp = c;
    	}
    }
    /**
     * 设置<code>actionCommand_</code>为当前状态.
     */
    synchronized public void setSelectedComponent(String actionCommand_){
    	if (GF.isBlank(actionCommand_))
    		return;
    	JComponent seletedBtn_ = null;
    	// Picks the first SBTButton whose action command equals actionCommand_; no match, or a
    	// blank command, leaves the selection unchanged.
    	for (int i=0;i<compList.size();i++){
    		JComponent btn = compList.get(i);
    		if (btn instanceof SBTButton){
    			if (actionCommand_.equals(((SBTButton)btn).getActionCommand())){
    				seletedBtn_ = btn;
    				break;
    			}
    		}
    	}
    	if (seletedBtn_ != null)
    		setSelectedComponent(seletedBtn_);
    }

    private AsynActionListener getImageBtnListener(){
    	// Created once and reused so remove can detach the very instance add attached.
    	if (imageBtnListener == null){
    	imageBtnListener = new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				final Object o = e.getSource();
				if (o instanceof ImageButton){
					ImageButton button = (ImageButton)o;
					ComponentGroup.this.setSelectedComponent(button);
				}	
				return false;
			}
    		
    	};
    	}
    	return imageBtnListener;
    }
    
    /**
     * 设置<code>c</code>的选择状态.
     */
    public void setSelected(JComponent c,boolean selected){

    	if (c==null) { return; }

    	// Only ImageButtons react; a null or any other component is left untouched.
    	if ( c instanceof ImageButton ){
    		if ( selected ){
    			((ImageButton)c).focusGained();
    		}else{
                ((ImageButton)c).focusLost();
    		}
        }

    }   
}
