/*
 * Sole main panel for the retail simulation client. The private constructor leaves INSTANCE as the
 * only object, and it changes only the menu bar class given by RetailMainPanel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.rtl.RetailMainPanel;
import com.cyvitia.drp.clients.rtlsim.JXCRetailSimMenuBar;

import javax.swing.JMenuBar;

public class RetailSIMMainPanel extends RetailMainPanel
{
	public static final RetailSIMMainPanel INSTANCE = new RetailSIMMainPanel();

    private RetailSIMMainPanel()
    {
    }

    public Class<? extends JMenuBar> getMenuBarType()
    {
        return JXCRetailSimMenuBar.class;
    }

    private static final long serialVersionUID = 20080813L;
}
