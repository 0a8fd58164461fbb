/*
 * Retail-specific container panel; all behavior comes from SystemContainerPanel.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.SystemContainerPanel;

public class RetailSystemContainerPanel extends SystemContainerPanel {
	private static final long serialVersionUID = 20110614L;
}
