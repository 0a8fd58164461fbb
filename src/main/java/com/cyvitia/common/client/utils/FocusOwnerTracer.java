/*
 * Prints each keyboard focus-owner change to standard error, tagged with a message the caller
 * supplies. One shared instance registers as a focusOwner property listener on the current
 * KeyboardFocusManager, and setWatchPoint installs it and sets the tag. Each event bumps a counter
 * and prints the old and new owners with their top-level containers. It then prints the current
 * focus owner, permanent focus owner, active window and focused window by class name.
 */
package com.cyvitia.common.client.utils;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class FocusOwnerTracer implements PropertyChangeListener{
//	 Singleton Pattern
	public static void setWatchPoint(String customized_message){
		// Registers only when the current manager differs from the stored one, so repeated calls
		// do not add the listener twice.
		installFocusTracer();
		theInstance.customized_message = customized_message;
	}
	public static void rmWatchPoint(String customized_message){
		// Only clears the tag; the listener stays registered, so later events print the header
		// with null.
		theInstance.customized_message =null;
	}
    public void propertyChange(PropertyChangeEvent e){
    	// The counter is never reset, so it counts every event across all watch points.
    	count++;
        Component oldOwner = (Component) e.getOldValue();
        Component newOwner = (Component) e.getNewValue();
        System.err.println("---------" + customized_message+ "------------");
        focusErrorHelper(oldOwner, newOwner);
    }
    private static FocusOwnerTracer installFocusTracer() {
        KeyboardFocusManager focusManager_ = KeyboardFocusManager.
                            getCurrentKeyboardFocusManager();
        //For the case when the keyboardFocusManager has changed
        if (!focusManager_.equals(theInstance.focusManager)){
        	theInstance.focusManager = focusManager_;
	          theInstance.stopListening();
	          theInstance.startListerning(focusManager_ );
        } 
        return  theInstance;
    }
    private void focusErrorHelper(final Component oldOwner, final Component newOwner){
    	 System.err.println("========= START "+count+" times focus changes! ==================");
         printErrMsg("focusOwner changed: ", "");	
         
     		debugClass("  old: ",oldOwner);
         	debugClass("  new: ", newOwner);     
        	 // These are read from the current manager when the event is handled, not from the
        	 // event itself.
        	 Component permanentfocusOwner = KeyboardFocusManager
             .getCurrentKeyboardFocusManager()
             .getPermanentFocusOwner();  
    	  Component focusOwner = KeyboardFocusManager
          .getCurrentKeyboardFocusManager()
          .getFocusOwner();  
    	   
    	   Window activeWindow_ = KeyboardFocusManager.
    	   								getCurrentKeyboardFocusManager().
    	   								getActiveWindow();
    	   Window focusWindow_ = KeyboardFocusManager.
		   getCurrentKeyboardFocusManager().
		   getFocusedWindow();
    	   
           String focusOwnerName_ = null;
           String permanentFocusWonerName_ = null;
           String activeWindowName_ = null;
           String focusWindow_Name_ = null;
           
           // A value stays null when it is absent, and string concatenation prints it as null.
           if (focusOwner != null) focusOwnerName_= focusOwner.getClass().getName();
           if (permanentfocusOwner != null)permanentFocusWonerName_ = permanentfocusOwner.getClass().getName();
           if (activeWindow_ != null)activeWindowName_ = activeWindow_.getClass().getName();
           if (focusWindow_  != null)focusWindow_Name_ = focusWindow_.getClass().getName();

           System.err.println( "current focus owner=" +       focusOwnerName_ +
        		   			   " permanent focus owner=" +      permanentFocusWonerName_ );
           System.err.println( "active window=" + activeWindowName_ +
        		   				" focused window=" + focusWindow_Name_);
           System.err.println("---------------------------------------------");
    }
    private void stopListening() {
        if (focusManager != null) {
        	
           focusManager.removePropertyChangeListener(FOCUS_OWNER_PROPERTY,this);
           focusManager = null;
        }
    }
    private void startListerning(KeyboardFocusManager focusManager) {
    	this.focusManager = focusManager;
        startListening();
    }
	private FocusOwnerTracer() { }

    
	private void startListening() {
        if (focusManager != null) {
            focusManager.addPropertyChangeListener(FOCUS_OWNER_PROPERTY, this);
        }
    }
    
    private void debugClass(String msg, Object o){
    	// For Swing components, the class of the top-level ancestor is added, or NULL when the
    	// component has no top-level ancestor.
    	if (o != null && o instanceof JComponent){//We want to know which frame an JComponent object belongs to
    		String top_name = " NULL ";
    		if ( ((JComponent)o).getTopLevelAncestor() != null){
    			top_name = ((JComponent)o).getTopLevelAncestor().getClass().getName();
    		}
    		msg = msg + " top container="+ top_name ;
    	}
    	printErrMsg(msg, o);
    }
    
    private void printErrMsg(String text, Object o){
    	 String o_toString = "";
         String o_name = " NULL ";
         if (o != null){
	         // Text components also print their current text; other objects print an empty text
	         // field.
	         if (o instanceof JTextComponent){
	        	 o_toString = ((JTextComponent)o).getText();
	         }
	         o_name = o.getClass().getName();
	     }
	     System.err.println(
	            		 text + "; " +
	            		 "Component="+ o_name + "; " +
	            		 "text="+ o_toString + "|");
    }
     /**
      * Created eagerly when the class loads, and the private constructor keeps it the only
      * instance.
      */
     private static final FocusOwnerTracer theInstance = new FocusOwnerTracer();
     private final static String FOCUS_OWNER_PROPERTY = "focusOwner";
     private KeyboardFocusManager focusManager;
     private String customized_message = null;
     private int count =0;
}
