/*
 * Hosts one Swing component in a scrollable, always-on-top frame for manual testing, and its main
 * method shows a sample four-column table in it. The constructor builds the frame once: a scroll
 * pane whose viewport holds a transparent panel that stacks added components top to bottom.
 * Closing the window hides it, runs the saveData hook, then ends the JVM. Each call to
 * setVisible(true) re-packs and centres the frame before showing it.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.uAudit.EDTFreezeDetector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TestWindow extends JFrame
{
	
	
	private JPanel backgroundPanel;
	private JScrollPane theScrollPane;
	private static final long serialVersionUID = 20091009L;

	public  TestWindow()
	{
		
		super();
		
		init();

	}
	
	private void init()
	{
		// Changes the default locale for the whole JVM, not just this window, before the look and
		// feel is set up.
		Locale.setDefault(Locale.PRC);
		SBTUIManager.initLAF();
		setAlwaysOnTop(true);
		addWindowListener(new WindowAdapter()
		{
		    public void windowClosing(WindowEvent e)
		    {
		        setVisible(false);
		        // Runs after the window is hidden and before System.exit, so any work done in
		        // saveData has to finish synchronously.
		        saveData();
		        System.exit(0);
		    }
		});
		
		this.setLayout(new BorderLayout());
		getContentPane().setLayout(new BorderLayout());
		
		theScrollPane = new JScrollPane();
		
		getContentPane().add(theScrollPane,BorderLayout.CENTER);
		
		backgroundPanel = new JPanel();
		
		theScrollPane.setViewportView(backgroundPanel);
		
		backgroundPanel.setOpaque(false);
		
		// PAGE_AXIS places each component passed to setMainPanel below the previous one.
		backgroundPanel.setLayout(new BoxLayout(backgroundPanel,BoxLayout.PAGE_AXIS));

	}
	
	protected void saveData(){}
	
	public void setMainPanel(JComponent c)
	{
		backgroundPanel.add(c);
	}

	

	
	
	@Override
	public void setVisible(boolean b)
	{
		if(b)
		{
			// Packing before centring lets getScreenCenterLocation work from the final size.
			pack();
			Point loc = SBTUIManager.getScreenCenterLocation(this);
			this.setLocation(loc.x, loc.y);
		}
		super.setVisible(b);
	}
	
	public static void main(String argv[])
	{
		EDTFreezeDetector.installFreezeDetector();
	    final TestWindow abc = new TestWindow();
	    
	    List<String> columns = new ArrayList<String>();
	    columns.add("column1");
	    columns.add("column2");
	    columns.add("column3");
	    columns.add("column4");
	    final JTableObject.SimpleTableObject sto = new JTableObject.SimpleTableObject("test",columns,true);

	    String data[] = new String[]{"1","2","3","4"};
	    Key emptyRow[] = new Key[4];
	    sto.insertRow(data);
	    sto.insertRow(emptyRow);
	    data = new String[]{"1","2","3","4"};
	    sto.insertRow(data);
	    sto.insertRow(emptyRow);
	    // Embedded mode is off while the table view is fetched and attached, and is turned back on
	    // only after the frame is shown.
	    sto.setEmbededMode(false);
	    
	    abc.setMainPanel(sto.getTableView());
	    abc.setVisible(true);
	    sto.setEmbededMode(true);
	    sto.trim();
	    sto.getTableHeader().validate();
	    sto.validate();
	}
	

}
