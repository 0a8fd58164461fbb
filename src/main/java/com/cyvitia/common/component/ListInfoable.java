/*
 * Contract for components exposing list-info panels keyed by string and their width;
 * LISTINFOPANELWIDTH provides 200.
 */
package com.cyvitia.common.component;

import java.awt.Component;
import java.util.HashMap;

public interface ListInfoable {
    public static final int LISTINFOPANELWIDTH =200;

    public  HashMap<String, Component> getListInfoPanels();

	int getListInfoPanelWidth();
}
