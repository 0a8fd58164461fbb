/*
 * Base Swing frame that puts off its setup until the first layout pass. The first doLayout runs
 * init, which sets the font, focus policy and close handling and installs the window adapter, and
 * every doLayout then calls populateComponents. initialiateComponents moves initComponentStatus
 * through PREPARE_IN_EDT to FINISHED around the overridable initComponents hook. Layout, add and
 * removeAll calls go to the content pane captured in the constructor. The menu bar slot is shared
 * between the caller's menu bar and a lazily built progress bar, with menuBar remembering the
 * former so hideProgressBar can put it back.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynPanelComponentPopulateListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JProgressMenuBar;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.sbttable.SBTFocusTraversalPolicy;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SBTFrame extends JFrame implements SBTControlComponentContainer{

	/**
	 * Rectangle the frame is placed just below when first shown; null centres it on screen
	 * instead.
	 */
	protected Rectangle r=null;
    
    private Component focusedComponent;
    private RunnableOnce dataPreparationTask;
    private JMenuBar menuBar;
    private JProgressMenuBar jProgressMenuBar;
    private boolean isInitCalled;
    private boolean isSetVisibleCalled;
    /**
     * The null branches in setLayout, getLayout, add and removeAll cover calls made while
     * superclass constructors run, before this final field is assigned.
     */
    private final Container contentPane;
    private InitComponentStatus initComponentStatus = InitComponentStatus.INITIAL;
    
    /**
     * Listeners accepted by addWindowListener, kept to reject duplicates and report extra ones.
     */
    private final ArrayList<WindowListener> windowListener = new ArrayList<WindowListener>(1);

	public SBTFrame(String title_){
		super(title_);
		isInitCalled = false;
		isSetVisibleCalled = false;
		contentPane = this.getContentPane(); 
	}
	
	public SBTFrame(){
		isInitCalled = false;
		contentPane = this.getContentPane();
	}
	
	@Override
	public void setVisible(boolean b){
		// Size and location are set only on the first true call, so a hidden and reshown frame
		// keeps its last bounds; a zero width or height falls back to getDefaultSize.
		if(b){
			if(!isSetVisibleCalled){					
				isSetVisibleCalled = true;
				Dimension initSize = getSize();
				if((initSize==null)||(initSize.width  == 0)||(initSize.height==0)){
					this.setSize(getDefaultSize());
				}
				setInitFrameLocation();
			}
		}
		super.setVisible(b);
	}
	
    public void showup(){
    	// Being on top for a moment brings the frame to the front, and the earlier setting is
    	// restored afterwards.
    	boolean isAlways_on_top_old_ = isAlwaysOnTop();
    	setAlwaysOnTop(true);
    	this.toFront();
    	setVisible(true);
    	setAlwaysOnTop(isAlways_on_top_old_);
    }
    
    protected Dimension getDefaultSize(){
    	Dimension rtn = new Dimension(300,300);
    	return rtn;
    }
	    
	public void setInitFrameLocation(){
		Point initDefaultLocation;
    	if(r != null){
        	 initDefaultLocation = new Point();
        	 // Puts the top-left corner one pixel above the rectangle's bottom edge; e.g. a
        	 // rectangle at (100,50) with height 30 gives (100,79).
        	 initDefaultLocation.setLocation(r.getX(),r.getY()-1+r.getSize().getHeight());
        	}else{
        		initDefaultLocation = SBTUIManager.getScreenCenterLocation(this);
       	 	}
		setLocation(initDefaultLocation);
		setResizable(true);   
	}
	
    public synchronized void validateTree() {
    	
    	super.validateTree();
	}
	
	public boolean isEditable(){	
		return true;
	}
	
	public FocusTraversalPolicy getFocusTraversalPolicy(){
		FocusTraversalPolicy rtn_ = super.getFocusTraversalPolicy();
		// Installs an SBTFocusTraversalPolicy lazily the first time none is set.
		if(rtn_ == null){
			rtn_ = new SBTFocusTraversalPolicy();
			setFocusTraversalPolicy(rtn_);
		}
		return rtn_;
	}
	
	public void setAttachedRectangle(Rectangle r_){
		r= r_;
	}
	
	public Rectangle getAttachedRectangle(){
		return r;
	}

	public void setLocation(int x, int y){
		super.setLocation(x, y);
	}
	    
    public void restoreOriginalLayout(LayoutManager originalLayoutManager)
    {
        setLayout(originalLayoutManager);
    }
    
    public void showWaitingPrompt(Component waitingPromptComponent_){
	   	setLayout(new BorderLayout());
	   	add(waitingPromptComponent_,BorderLayout.CENTER);
    }
    
    final public void setInitComponentStatus(InitComponentStatus status_){
    	initComponentStatus = status_;
    }
    
    public boolean isInitComponentsFinished(){
    	if(initComponentStatus == 
			InitComponentStatus.FINISHED){
			return true;
		}
		return false;
    }
    
    final public InitComponentStatus getInitComponentStatus(){
    	return initComponentStatus;
    }
	
    public void doLayout(){
    	// init runs only on the first pass; populateComponents runs on every pass before the
    	// superclass lays out.
    	if(!isInitCalled){
			isInitCalled = true;
			init();
		}
		populateComponents();
		super.doLayout();
    };
	
    public void prepareForNewLayout(){
    	removeAll();
    }
    
    final public void populateComponents(){
    	AsynPanelComponentPopulateListener.populateComponents(this);
    }
    
    public void afterLayout(){
    };
	    
	public JComponent getLoadingPromptPane(){
		return null;
	}
    
    final public void initialiateComponents(){
    	// Does nothing once FINISHED; otherwise the content pane is validated so the new
    	// components are laid out before the status says FINISHED.
    	if(initComponentStatus == 
    		InitComponentStatus.FINISHED){
    		return;
    	}
    	this.setInitComponentStatus(InitComponentStatus.PREPARE_IN_EDT);
    	initialiateComponents2();
    	Container contentPane = getContentPane();
    	contentPane.validate();
    	this.setInitComponentStatus(InitComponentStatus.FINISHED);
    }
    
	protected void initialiateComponents2(){
		initComponents();
	}
	
	private void init(){
		setFont(GF.UI.SBT_CLIENT_FONT_12);
		// This is overridden by DO_NOTHING_ON_CLOSE below, so a window closes only when the
		// adapter's windowClosing calls exit.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.setFocusable(true);
		this.setFocusCycleRoot(true);
		this.setFocusTraversalPolicyProvider(true);
		SBTFocusTraversalPolicy focusTraversalPolicy_ = new SBTFocusTraversalPolicy();
		setFocusTraversalPolicy(focusTraversalPolicy_);
		
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// One adapter instance serves as window, focus and state listener.
		SBTWindowAdapter theWindowAdapter_ = getWindowAdapter();
		addWindowListener(theWindowAdapter_);
		addWindowFocusListener(theWindowAdapter_);
		addWindowStateListener(theWindowAdapter_);
	}
	
	public synchronized void addWindowListener(WindowListener l){
		// A listener already in the list is ignored; when one is already present and the new class
		// is not from javax.swing, it builds an exception naming the frame, the count and the
		// class and prints the existing listener classes to standard error, yet still adds the
		// listener.
		if(windowListener.contains(l)){
			return;
		}else if(windowListener.size()>0){
			if(l.getClass().getName().indexOf("javax.swing.")<0){
				Exception e = new Exception("窗口"+this.getName()+"已经有"+windowListener.size()+"视窗监听器了,不可再加"+l.getClass().getName());
                for (int i = 0; i < windowListener.size(); i++) {
                    System.err.println("i=" + i+" l="+windowListener.get(i).getClass().getName());
                }
				GF.logMesg(e);
			}
		}
		windowListener.add(l);
		super.addWindowListener(l);
	}
	
	protected SBTWindowAdapter getWindowAdapter(){
        return new SBTWindowAdapter();
	}
    
	/**
	 * Default adapter: closing calls exit, and the two focus methods are empty hooks for
	 * subclasses.
	 */
	public class SBTWindowAdapter extends WindowAdapter{
    	public SBTWindowAdapter(){
			super();
		}
    	
    	public void windowClosing(WindowEvent e){
    		exit();
		}
    	
    	public void windowLostFocus(WindowEvent e){
    		
		}
		 
    	public void windowGainedFocus(WindowEvent e){
    		
		}   	
    }
	
	
	public void exit(){
        // The destroy hook runs before the frame is hidden and disposed.
        destroy();
        setVisible(false);
        this.dispose();
	}

    protected void destroy(){
    }

    public Component getInitialComponent(){
        return getFocusedComponent();
    }

	public Component getFocusedComponent() {
		return focusedComponent;
	}

	public void setFocusedComponent(Component focusedComponent) {
		this.focusedComponent = focusedComponent;
	}
    public void regainFocus() {
    }
    
    public ArrayList<JComponent> getControlComponents(){
    	return null;
    }

    protected void initComponents()
    {
    	
    }
    
	protected RunnableOnce createDataPreparationTask(){
    	return null;
    }
	
	public final RunnableOnce getDataPreparationTask(){
		// Built once and cached; when createDataPreparationTask returns null, as the default does,
		// it is asked again on every call.
		if(dataPreparationTask == null){
			dataPreparationTask = createDataPreparationTask();
		}
		return dataPreparationTask;	
	}
	
	public void removeAll(){
		if(contentPane != null){
			this.getContentPane().removeAll();
		}else{
			super.removeAll();
		}
	}
	
	public void setLayout(LayoutManager lm){
		if(contentPane != null){
			this.getContentPane().setLayout(lm);
		}else{
			super.setLayout(lm);
		}
	}
	
	public LayoutManager getLayout(){
		if(contentPane != null){
			return this.getContentPane().getLayout();
		}else{
			return super.getLayout();
		}
	}
	
	public void add(Component comp, Object constraints){
		if(contentPane == null)
		    super.add(comp, constraints);
		else
		    this.getContentPane().add(comp, constraints);
	}
	
	
	 
	public void hideProgressBar(){
		// Restores the saved bar if another one, such as the progress bar, is showing; with
		// nothing saved, any bar is removed; validate then redoes the layout.
		if((menuBar != null)&&(menuBar!=this.getJMenuBar())){
			this.setJMenuBar(menuBar);
			this.validate();
		}
		else if((menuBar == null)&&(this.getJMenuBar() != null)){
			this.setJMenuBar(null);
			this.validate();
		}
	}
	
	public void setJMenuBar(JMenuBar menubar_){
		// menuBar remembers only bars other than the progress bar, so showing progress keeps the
		// bar to restore.
		if(jProgressMenuBar != menubar_){
			menuBar = menubar_;
		}
		super.setJMenuBar(menubar_);
	}
	
	public void showBusyProgressBar(String busyPrompt){
		JProgressMenuBar theProgressBar = getJProgressMenuBar();
		theProgressBar.setPrompt(busyPrompt);
		JMenuBar tempBar_ = this.getJMenuBar();
		// The prompt is updated every time, but the bar is swapped in only if not already showing.
		if(tempBar_ != theProgressBar){
				this.setJMenuBar(theProgressBar);
				this.validate();
		}
	}
	
	final public JProgressMenuBar getJProgressMenuBar(){
		// Created once and left indeterminate, since no value or maximum is ever set.
		if(jProgressMenuBar == null){
			jProgressMenuBar = new JProgressMenuBar();
			JProgressBar progressBar = jProgressMenuBar.getProgressBar();
			progressBar.setIndeterminate(true);
		}
		return jProgressMenuBar;
	}
	
	public static class JProgressMenuBarInfo{
		public int value;
		public int max_value;
	}
	
	/**
	 * Content pane panel that hands initComponents, isEditable and getControlComponents to its
	 * owning frame and never supplies a data preparation task.
	 */
	public static class SBTFrameContentPane extends SBTClientPanel{
		
		private final SBTFrame sbtframe;
		
		public SBTFrameContentPane(SBTFrame stbframe_){
			sbtframe = stbframe_;
		}
		
		protected final RunnableOnce createDataPreparationTask(){
	    	return null;
	    }

		protected void initComponents(){
			sbtframe.initComponents();
		}
		
		public boolean isEditable(){
			return sbtframe.isEditable();
		}
		
		public ArrayList<JComponent> getControlComponents(){
	    	return sbtframe.getControlComponents();
	    }
	    
	    public void doLayout(){
	    	super.doLayout();
	    }

		private static final long serialVersionUID = 20110617L;
	}
	
	
	
	/**
	 * Demo frame that shows one label, exits the JVM on close, and whose data preparation task
	 * sleeps ten seconds and then reports success.
	 */
	public static void main(String[] argc){
		SBTFrame sbtf = new SBTFrame(){

			private static final long serialVersionUID = 20110620L;
			
			protected SBTWindowAdapter getWindowAdapter(){
		        return new SBTFrame.SBTWindowAdapter(){
		        	public void windowClosing(WindowEvent e){
		                System.exit(0);
					}           
		        };
			}
	    	
			protected void initComponents(){			
				removeAll();
				this.setLayout(new BorderLayout());
				JPanel jp = new JPanel();
				jp.setLayout(new BorderLayout());
				jp.add(new JLabel("helelo"),BorderLayout.CENTER);
				this.add(jp,BorderLayout.CENTER);
			}
			
			protected  RunnableOnce createDataPreparationTask(){
		    	return new RunnableOnce(){
		    		public Status doRun(){
		    			try{
		    				Thread.sleep(10000);
		    			}catch(Exception e){
		    				
		    			}
		    			return Status.SUCCESSFULLY_RUN;
		    		}
		    	};
		    }
	    	
		};
		sbtf.setVisible(true);
	}

	private static final long serialVersionUID = 20070406L;
}
