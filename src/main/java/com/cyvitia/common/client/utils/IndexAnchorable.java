/*
 * Interface for objects that keep an anchor row index to highlight, with sentinels for the first
 * and last rows.
 */
package com.cyvitia.common.client.utils;

/**
 * <p>
 * Title:便于数据锚亮显的接口
 * </p>
 * 
 */

public interface IndexAnchorable {
    int LAST_ROW = Integer.MAX_VALUE;

    int FIRST_ROW = Integer.MIN_VALUE;
    
    int getAnchorIndex();
    
    void setAnchorIndex(int anchorIndex);
}
