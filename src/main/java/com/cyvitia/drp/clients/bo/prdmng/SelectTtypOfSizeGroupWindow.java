/*
 * Category picker reused for size groups, with a title saying grey boxes mark categories already
 * in another size group.
 */
package com.cyvitia.drp.clients.bo.prdmng;

public class SelectTtypOfSizeGroupWindow extends SelectTtypWindow {

    private static final long serialVersionUID = 20100916L;

    @Override
    public String getTitle() {
        //灰色框代表该类别已属于其它尺码组
        return "尺码组选择 (灰色框代表该类别已属于其它尺码组)";
    }

}
