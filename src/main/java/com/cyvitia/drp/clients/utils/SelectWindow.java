/*
 * A dialog that places a selection editor above a confirm and cancel button row and reports the
 * chosen value through a MultipleSelectionUnderLine. Subclasses supply the editor through
 * makeSelectionWindowEditor, and the editor, the button panel and the buttons are created lazily
 * on first access and then reused. Confirming copies the editor's value and old keys into the
 * result line, fires its change event and hides the dialog, while cancelling tells the editor to
 * cancel and hides it. The dialog is centred on screen when laid out and again each time it is
 * shown.
 */
package com.cyvitia.drp.clients.utils;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SelectWindowEditor;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.drp.clients.report.MultipleSelectionUnderLine;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JFrame;

public abstract class SelectWindow<T extends Serializable,V extends Serializable>  extends SBTDialog {
	/**
	 * Created on the first getSelectedResultLine call or set through the setter; the submit
	 * listener and setResultLine read this field directly, so it must exist before the confirm
	 * button fires.
	 */
	private MultipleSelectionUnderLine<T,V> selectedResultLine;
	private SBTClientPanel confirmPanel;
	private SBTImageButton confirmBtn;
	private SBTImageButton cancelBtn;
	private SelectWindowEditor memberEditingContainer ;
	private static final long serialVersionUID =20100915L;
	protected abstract SelectWindowEditor makeSelectionWindowEditor() ;
	protected SelectWindow(JFrame owner, boolean modal) {
		super(owner, modal);
	}

	protected SelectWindow() {
		super();
	}
	public MultipleSelectionUnderLine<T,V> getSelectedResultLine()
	{
		if(selectedResultLine==null)
		{
			selectedResultLine=new MultipleSelectionUnderLine<T,V>(this) ;
		}
		return selectedResultLine;
	}
	
	public void setSelectedResultLine(MultipleSelectionUnderLine<T,V> resultLine) {
		this.selectedResultLine = resultLine;
	}
	
	/**
	 * Final, so every caller, including the button listeners, works with the one cached editor.
	 */
	public final SelectWindowEditor getSelectionEditor() {
		if(memberEditingContainer==null){
			memberEditingContainer=makeSelectionWindowEditor() ;
		}
		return memberEditingContainer;
	}
	
	@Override
	public void setVisible(boolean b) {
		if(b){
			Toolkit tk = Toolkit.getDefaultToolkit() ;
			Dimension screen = tk.getScreenSize() ;
			// The dialog's size is halved with integer division before it is subtracted: a 1920 by
			// 1080 screen and a 600 by 400 dialog give x = 960 - 300 = 660 and y = 540 - 200 =
			// 340.
			int x = (int) (screen.getWidth()/2.0-this.getWidth()/2) ;
			int y =(int)(screen.getHeight()/2.0-this.getHeight()/2) ;
			this.setLocation(x, y) ;
		}
		super.setVisible(b);
	}
	
	/**
	 * Enables or disables only the editor component, which must therefore be a JComponent, as
	 * initComponents also assumes.
	 */
	@Override
	public void setEnabled(boolean b){
		((JComponent)getSelectionEditor()).setEnabled(b) ;

	}
	@Override
	final protected void initComponents() {
		getContentPane().setLayout(new BorderLayout()) ;
		ShapedPanel mainPanel = SBTUIManager.getDefaultContentShapedPanel((JComponent)getSelectionEditor()) ;
		// This local variable shadows the confirmPanel field, which getButtonPanel still fills.
		ShapedPanel confirmPanel = SBTUIManager.getDefaultContentShapedPanel(getButtonPanel()) ;
		
		mainPanel.setPreferredSize(getPrefersizeDimension() );
		
		getContentPane().add(mainPanel, "Center")  ;
		getContentPane().add(confirmPanel, "South")  ;
		
		// pack has to run first so that getWidth and getHeight return the packed size used for
		// centring below.
		this.pack() ;
		setAlwaysOnTop(true) ;
		
	    Toolkit tk = Toolkit.getDefaultToolkit() ;
		Dimension screen = tk.getScreenSize() ;
		int x = (int) (screen.getWidth()/2.0-this.getWidth()/2) ;
		int y =(int)(screen.getHeight()/2.0-this.getHeight()/2) ;
		this.setLocation(x, y) ;
	}

	protected Dimension getPrefersizeDimension() {
		return new Dimension(585,350) ;
	}
	protected SBTClientPanel getButtonPanel(){
		if(confirmPanel==null){
			confirmPanel =new SBTClientPanel();
			confirmPanel.setLayout(new FlowLayout());
			confirmPanel.add(confirmBtn());
			confirmPanel.add(cancelBtn());
		}
		
		return confirmPanel;
	}
	private SBTImageButton confirmBtn(){
		if(confirmBtn==null){
			confirmBtn = new SBTImageButton("确定");
			confirmBtn.addActionListener(makeSubmitListener()) ;
		}
		
		return confirmBtn;
	}
	private SBTImageButton cancelBtn(){
		if(cancelBtn==null){
			cancelBtn = new SBTImageButton("取消");
			cancelBtn.addActionListener(new AsynActionListener() {

				@Override
				public boolean prepareAction(ActionEvent e) {
					SelectWindow.this.getSelectionEditor().cancel() ;
					SelectWindow.this.setVisible(false) ;
					return false;
				}
			});
		}
		
		
		return cancelBtn;
	}
	protected final AsynActionListener makeSubmitListener(){
		AsynActionListener  rtn = new AsynActionListener() {

			@Override
			public boolean prepareAction(ActionEvent e) {
				SelectWindowEditor selectionEditor = SelectWindow.this.getSelectionEditor() ;
				Object selectedValue = selectionEditor.getValue() ;
				String oldSelectedKeyValue = selectionEditor.getOldSelectedKeyValues() ;
				// The display text is set before the old key values are stored and the change
				// event fires, so the line already shows the new text when the event goes out.
				SelectWindow.this.setResultLine(selectedValue) ;
				selectedResultLine.setOldValue(oldSelectedKeyValue) ;
				selectedResultLine.fireValueChangedEvent() ;
				SelectWindow.this.setVisible(false) ;
				return false;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {}

			@Override
			public void doneBackgroundJob(ActionEvent e) {}

		};
		return rtn ;
	}
	protected void setResultLine(Object value){
		String display ;
		// A null value shows as an empty line rather than the text null.
		if (value == null) {
			display = "" ;
		}else {
			display = value.toString() ;
		}

		selectedResultLine.setText(display) ;
	}
}
