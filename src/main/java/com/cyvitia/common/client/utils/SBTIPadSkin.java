/*
 * Skin for iPad-sized screens: the basic skin's settings plus the large tab pane UI.
 */
package com.cyvitia.common.client.utils;

import javax.swing.UIManager;

/**
 * 适合于IPad尺寸的皮肤
 * 
 * 
 * 
 */
public class SBTIPadSkin implements SBTSkin {

    private final SBTSkin basicSkin = new SBTBasicSkin();

    /* (non-Javadoc)
     * @see com.cyvitia.common.client.utils.SBTSkin#initSkinParams()
     */
    public void initSkinParams() {
        // Basic settings go first, so the tab pane entry put afterwards replaces any value the
        // basic skin put under the same key.
        basicSkin.initSkinParams();

        // 大型TabPane
        UIManager.put(SBTSkin.BigTabPaneUIClassDef.classID, SBTSkin.BigTabPaneUIClassDef.className);
    }

}
