package com.cyvitia.common.dydata;

/**
 * 锚定行（如合计行）中的标记值；统计图等按数据取值时跳过这类值。
 */
public interface AnchorableObject {
}
