/*
 * Tracks whether the user has changed anything in a frame, marks the title with a trailing
 * asterisk while it has, and asks for confirmation before closing a changed frame. Listeners on
 * combo boxes, buttons and tables pass their events to the shared edit changer, and listeners on
 * refresh buttons and combo boxes pass theirs to the reset changer. Both changers are
 * AsynEditedStatusChanger instances built with this frame, the first with true and the second with
 * false. registerAll gathers the frame's components by type through SBTUIManager and registers
 * each one. The window adapter returned here is the one SBTFrame's init installs, so closing
 * checks isEdited.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynEditedStatusChanger;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.CellValueChangedListener;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;


public class SBTEditableFrame extends SBTFrame {

	/**
	 * Kept in step with the title's asterisk because it changes only through setEdited.
	 */
	private boolean isEdited = false;
	/**
	 * One instance is shared by all four edit listeners below; reset differs only in being built
	 * with false.
	 */
	protected AsynEditedStatusChanger<java.util.EventObject> edit = new AsynEditedStatusChanger<EventObject>(true,this);
	
	protected AsynEditedStatusChanger<java.util.EventObject> reset = new AsynEditedStatusChanger<EventObject>(false,this);

	public SBTEditableFrame(){
		super();
	}
	public SBTEditableFrame(String title){
		super(title);
	}
	
	
	public boolean isEdited(){
		return isEdited;
	}
	
	public void setEdited(boolean isEdited){
		// Acts only on a real change, so repeated calls with the same value never add or strip a
		// second asterisk; e.g. "Order" becomes "Order*" on true, and false drops the last
		// character to give "Order" again.
		if(this.isEdited!=isEdited){
			// The title is read before the flag flips, so the suffix is added to or removed from
			// the current text.
			String title = getTitle();
			this.isEdited = isEdited;
			if(isEdited){
				this.setTitle(title+"*");
			}else{
				this.setTitle(title.substring(0, title.length()-1));
			}
		}		
	}
	

	/**
	 * Each of the four types is collected and handed to registerEditableComponent; text components
	 * are collected too but get no listener there.
	 */
	public void registerAll()
	{
		registerSpecifiedComponents(JTextComponent.class);
		registerSpecifiedComponents(JComboBox.class);
		registerSpecifiedComponents(AbstractButton.class);
		registerSpecifiedComponents(JTableObject.class);
	}
	
    public <ComponentType extends Component> void registerSpecifiedComponents(Class<ComponentType> cls)
    {
        // The unchecked cast relies on SBTUIManager returning only instances of cls for this
        // frame.
        Iterator<ComponentType> iter = (Iterator<ComponentType>) SBTUIManager.getCollectionOfSpecifiedComponents(this,cls).iterator();
        while(iter.hasNext())
        {
            this.registerEditableComponent((Component)iter.next());
        }
    }
    
	
	private CaretListener caretListener = new CaretListener(){
		public void caretUpdate(CaretEvent e){
            edit.defaultAction(e);
        }
	};
	
	private ItemListener itemListener = new ItemListener(){
        public void itemStateChanged(ItemEvent e){
        	edit.defaultAction(e);
        }
    };
	
    /**
     * Buttons are tracked by mouse click, so every click on a registered button is reported as an
     * edit, whatever the button does.
     */
    private MouseListener mouseListener = new MouseAdapter(){ 
        public void mouseClicked(MouseEvent e){
        	edit.defaultAction(e);
        }
    };
    
    private CellValueChangedListener cellValueChangedListener = new CellValueChangedListener(){
    	public void processCellValueChangedEvent(CellValueChangedEvent e){
    		edit.defaultAction(e);
    	}
    };
    
    /**
     * The JTextComponent test comes first and matches before any other branch; AbstractButton also
     * covers check boxes and radio buttons, and a component of any other type is ignored.
     */
    public void registerEditableComponent(Component c){
        if(c instanceof JTextComponent){
            // text components are deliberately not tracked
        }
        else if(c instanceof JComboBox) {
            ((JComboBox)c).addItemListener(itemListener);
        }
        else if(c instanceof AbstractButton){
            ((AbstractButton)c).addMouseListener(mouseListener);
        }
        else if(c instanceof JTableObject){
        	((JTableObject)c).addCellValueChangeListener(cellValueChangedListener);
        }
    }
    
    /**
     * Removes the same shared listener instances that registration adds; types not listed are
     * ignored.
     */
    public void unregisterEditableComponent(Component c){
        if(c instanceof JTextComponent){
            ((JTextComponent)c).removeCaretListener(caretListener);
        }
        else if(c instanceof JComboBox) {
            ((JComboBox)c).removeItemListener(itemListener);
        }
        else if(c instanceof AbstractButton){
            ((AbstractButton)c).removeMouseListener(mouseListener);
        }
    }
    
    /**
     * Hands the button's action event to the reset changer and returns false to
     * AsynActionListener.
     */
    private ActionListener jButtonResetListener = new AsynActionListener(){
    	public boolean prepareAction(ActionEvent e){
        	reset.defaultAction(e);
        	return false;
        }
    };
    
    private ItemListener jComboBoxRefreshListener = new ItemListener(){
        public void itemStateChanged(ItemEvent e){
        	reset.defaultAction(e);
        }
    };
    
    /**
     * Buttons report through action events and combo boxes through item changes, so a combo box
     * registered both here and as editable sends each change to both changers.
     */
    public void registerRefreshComponent(Component c){
        if(c instanceof JButton){
            ((JButton)c).addActionListener(jButtonResetListener);
        }else if(c instanceof JComboBox) {
            ((JComboBox)c).addItemListener(jComboBoxRefreshListener);
        }
    }
    
    public void unregisterRefreshComponent(Component c){
        if(c instanceof JButton){
            ((JButton)c).removeActionListener(jButtonResetListener);
        }
        else if(c instanceof JComboBox) {
            ((JComboBox)c).removeItemListener(jComboBoxRefreshListener);
        }
    }
    
	/**
	 * Only Yes exits; No or dismissing the dialog (CLOSED_OPTION falls to default) leaves the
	 * frame open, since init sets DO_NOTHING_ON_CLOSE.
	 */
	protected SBTWindowAdapter getWindowAdapter(){
        return new SBTWindowAdapter(){
        	public void windowClosing(WindowEvent e){
                if(isEdited()){
                    switch(JOptionPane.showConfirmDialog(null,"有修改过的内容尚未保存，是否退出？"
                            ,"退出",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE))
                    {
                    case JOptionPane.YES_OPTION:
                        exit();
                        break;
                    case JOptionPane.NO_OPTION:
                        break;
                    default:
                        break;
                    }
                }else{
                	exit();
                }
			}  
        };
	}

	private static final long serialVersionUID = 20120201L;
}
