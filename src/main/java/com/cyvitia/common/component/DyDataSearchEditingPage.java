/*
 * Lays out the editing page shown on the right of a DyDataSearchContainer. initComponents
 * initialises the subclass's editing panel and wraps it in a decorated shaped panel inside a
 * scroll pane, with the title component above it. By default the title component is a shaped title
 * bar holding a centred title and a close button, and that button's handler asks the parent
 * container to hide the page. makeButtonPanel builds new, save, previous and next buttons. Hiding
 * the page resets the history table's row shift listener.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.dydata.AsynActionSaveDyData;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.RowSelectShiftListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.metal.MetalButtonUI;

public abstract class DyDataSearchEditingPage<T extends DyData> extends
		BaseInfoEditingPage<T> {


	private SBTSimplePanel topPanel;
	private ShapedPanel shapedPanel;
	private SBTButton closeButton;

	    
	protected DyDataSearchEditingPage(DyDataSearchContainer<T> container) {
		super(container);
	}
	
	protected abstract SBTClientPanel makeNewEditingPanel();
	
    private SBTClientPanel editingPage;
	/**
	 * The panel is made once by the subclass and reused by initComponents and getShapedPanel.
	 */
	public final SBTClientPanel getEditingPanel() {
		if(editingPage == null)
			editingPage = makeNewEditingPanel();
		return editingPage;
	}
	
	
	
	/**
	 * Falls back to the parent container's name, then to the class name, so a name is always
	 * returned.
	 */
	public String getName() {		
		String rtn = super.getName();
		if (rtn == null) {
			DyDataContainer<T> parentContainer = this.getDyDataContainer();
			if (parentContainer != null) {
				rtn = parentContainer.getName();
			}
			if (rtn == null) {
				rtn = this.getClass().getName();
			}
		}
		return rtn;
	}

	


	/**
	 * The container's preparation task skips a null task, so this page prepares no data.
	 */
	protected RunnableOnce createDataPreparationTask() 
	{
		return null;
	};

	protected final void initComponents() 
	{		
		final SBTClientPanel editingPanel = getEditingPanel();
		// The editing panel is initialised before it is wrapped and added to this page.
		editingPanel.initialiateComponents();		

		this.setLayout(new BorderLayout());		
		JComponent titleComponent_ = getTitleComponent();
		if(titleComponent_!=null){
			this.add(titleComponent_,BorderLayout.NORTH);	
		}
		SBTScrollPane pane = new SBTScrollPane();
		pane.setViewportView(getShapedPanel());
		pane.setBorder(null);
        this.add(pane,BorderLayout.CENTER);
	}
	


	/**
	 * Builds a new ShapedPanel on every call; the local variable shadows the field, which is left
	 * untouched.
	 */
	private SBTClientPanel getShapedPanel()
	{
		final SBTClientPanel editingPanel = getEditingPanel();
		ShapedPanel shapedPanel = new ShapedPanel(
				editingPanel, 
				GF.CONTENT_IMAGE.upLeftIcon,
				GF.CONTENT_IMAGE.upRightIcon,
				GF.CONTENT_IMAGE.upCenterIcon, 
				GF.CONTENT_IMAGE.downLeftIcon,
				GF.CONTENT_IMAGE.downRightIcon,
				GF.CONTENT_IMAGE.downCenterIcon,
				GF.CONTENT_IMAGE.centerLeftIcon,
				GF.CONTENT_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN, 
				GF.UI.COLOR_CONTENT_END);
		return shapedPanel;		
	}

	protected JComponent getTitleComponent(){
		return getTopPanel();
	}
	
	/**
	 * Built once. Its action command CLOSE is what ActionListenerHandler matches to hide the page.
	 */
	public SBTButton getCloseButton()
	{
		if(closeButton==null)
		{
			closeButton = new SBTButton();
			closeButton.setUI(new MetalButtonUI());
			closeButton.setOpaque(false);
			closeButton.setIcon(closeIcon);
			closeButton.setToolTipText("关闭"+this.getBorderTitle());
			closeButton.setActionCommand(CLOSE);
			closeButton.setUserStatRecordingText(
					"关闭"
					+getName()+"窗口");
			closeButton.addActionListener(new ActionListenerHandler());		
		}
		return closeButton;
	}
	
	/**
	 * Returns the shaped wrapper around topPanel, not topPanel itself. It is built once because
	 * the whole block runs only while topPanel is null.
	 */
	private 	SBTSimplePanel getTopPanel()
	{
		if(topPanel==null){
		   topPanel = new SBTSimplePanel();
			topPanel.setLayout( new BorderLayout() ); 
	
			SBTSimplePanel titleBar = new SBTSimplePanel();
			titleBar.setOpaque(false);
			
			final SBTButton closeButton = getCloseButton();
	
			SBTLabel label = getCenterTitleLabel();
			label.setText(getBorderTitle());
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setOpaque(false);
			titleBar.add(label);
			
			topPanel.add(titleBar,BorderLayout.CENTER);
			topPanel.add(closeButton,BorderLayout.WEST);
	
			shapedPanel = new ShapedPanel(topPanel, 
					GF.TOP_IMAGE.upLeftIcon,
					GF.TOP_IMAGE.upRightIcon,
					GF.TOP_IMAGE.upCenterIcon, 
					GF.TOP_IMAGE.downLeftIcon,
					GF.TOP_IMAGE.downRightIcon,
					GF.TOP_IMAGE.downCenterIcon,
					GF.TOP_IMAGE.centerLeftIcon,
					GF.TOP_IMAGE.centerRightIcon);
			shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, 
					GF.UI.COLOR_TOP_END);
		}
		
		return shapedPanel;
	}
	
	
	private SBTSimplePanel btnPanel;
	/**
	 * Loaded once per class from the classpath and shared by every close button.
	 */
	private static ImageIcon closeIcon = new ImageIcon(
					DyDataSearchEditingPage.class.getResource(
							"/com/cyvitia/common/images/newUI/table/delete.gif"));

	
	private static final String CLOSE = "关闭";

	protected final SBTSimplePanel getButtonPanel() {
		if(btnPanel==null){
			btnPanel  = makeButtonPanel();
		}
		return btnPanel;
	}
	/**
	 * Casts the container to DyDataSearchContainer and its toolbar to DyDataSearchToolBar, so
	 * other container types fail here. The new and save buttons reuse the toolbar buttons' labels.
	 * Previous and next share the table's row shift listener and are told apart by their action
	 * commands.
	 */
	protected SBTSimplePanel makeButtonPanel(){
		SBTSimplePanel btnPanel = new SBTSimplePanel();
		btnPanel.setOpaque(false);
		DyDataSearchContainer<?> dyDataContainer = 
			(DyDataSearchContainer<?>) this.getDyDataContainer();			
		ImageToolBarPanel toolBarPanel_ = 
			(DyDataSearchToolBar) dyDataContainer.getToolBarPanel();
		
		SBTImageButton theNewBtn = new SBTImageButton(
				toolBarPanel_.getBtnNew().getText());
		SBTImageButton theSaveBtn = new SBTImageButton(
				toolBarPanel_.getBtnSave().getText());
		SBTImageButton theBtnPre = new SBTImageButton(
				"上一条");
		SBTImageButton theBtnNext = new SBTImageButton(
				"下一条");
		
		RowSelectShiftListener theRowSelectShiftListener = 
			this.getHistListTable().getRowSelectShiftListener();
		theBtnPre.addActionListener(theRowSelectShiftListener);
		theBtnPre.setActionCommand("上一条");
		theBtnNext.addActionListener(theRowSelectShiftListener);
		theBtnNext.setActionCommand("下一条");		
	
		theNewBtn.addActionListener(dyDataContainer.getAddNewActionListener());
		
		theSaveBtn.addActionListener(new AsynActionSaveDyData<T>(
				this.getDyDataContainer()));
		
		btnPanel.add(theNewBtn);
		btnPanel.add(theSaveBtn);
		btnPanel.add(theBtnPre);
		btnPanel.add(theBtnNext);
		
		return btnPanel;
	}
	
	public void setVisible(boolean b)
	{
		super.setVisible(b);
		// Hiding the page resets the row shift listener's view row.
		if(!b)
		{
			
			RowSelectShiftListener theRowSelectShiftListener = 
				this.getHistListTable().getRowSelectShiftListener();
			theRowSelectShiftListener.reSetRow4View();			
			
			
		}
	}
    private class ActionListenerHandler extends AsynActionListener {
 
		/**
		 * Only the CLOSE command does anything; every command returns false.
		 */
		public boolean prepareAction(ActionEvent e) {			
			String actionCommand = e.getActionCommand();
			DyDataSearchContainer<T> myParentContainer =
				(DyDataSearchContainer<T>) 
				DyDataSearchEditingPage.this.
				getDyDataContainer();			
			if(CLOSE.equals(actionCommand))
			{
				myParentContainer.hideDataDetailEditingPage();
			}
			return false;
		}
    }   
	private static final long serialVersionUID = 20090724L;	
}
