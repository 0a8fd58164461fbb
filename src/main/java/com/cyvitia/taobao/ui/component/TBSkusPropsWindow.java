package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.sbttable.CellEdingWindow;

import java.awt.FlowLayout;

/**
 * Pop-up window that hosts the SKU (sales property) editor, with confirm and cancel buttons only.
 */
public class TBSkusPropsWindow extends CellEdingWindow{
	
	/**
	 * Shared window. The constructor stays public, so separate windows can still be created.
	 */
	public final static   TBSkusPropsWindow INSTANCE =new TBSkusPropsWindow();
	private static final  long               serialVersionUID =20110604L;
	
	public TBSkusPropsWindow(){
		
		super("销售属性");
	}
	
	/**
	 * Creates the button panel only once; later calls return the same panel.
	 */
	protected SBTClientPanel getButtonPanel()
	{
	   // confirmPanel is inherited. It is built once with confirm and cancel, and every later call
	   // reuses it.
	   if(confirmPanel==null)
	   {
		   confirmPanel=new SBTClientPanel();
		   confirmPanel.setLayout(new FlowLayout());
		   confirmPanel.add(confirmBtn());
		   confirmPanel.add(cancelBtn());
       }
		return confirmPanel;
	}

}
