/*
 * Comparator that sorts JDOM Elements in ascending order of their integer item_index attribute and
 * puts null objects last.
 */
package com.cyvitia.common.client.utils;

import java.util.Comparator;

import org.jdom.Element;

/**
 * @ClassName: ItemComparator 
 * @Description:  比较两个结点element的索引的排序大小 
 *
 */
public class ItemComparator implements Comparator {
    /**
     * 如果obj1>obj2,return 1<br>
     * 如果obj1<obj2,return -1;<br>
     * 如果有空值，空节点排在后面 <br>
     * 其它情况，return 0
     * 注意，obj1,obj2都应该是Element类型的对象，item_index属性。
     * @param obj1 Object
     * @param obj2 Object
     * @return int
     */
    public int compare(Object obj1, Object obj2) {
        if(obj1 == null && obj2 == null) {
            return 0;
        }
        // A null sorts after any element: compare(null, e) is 1 and compare(e, null) is -1.
        if(obj1 == null && obj2 != null) {
            return 1;
        }
        if(obj2 == null && obj1 != null) {
            return -1;
        }
        Element e1 = (Element) obj1;
        Element e2 = (Element) obj2;
        String item_index1_ = e1.getAttributeValue("item_index");
        String item_index2_ = e2.getAttributeValue("item_index");
        int i1=GF.parseInt(item_index1_);
        int i2=GF.parseInt(item_index2_);
        // Equal indices give 0, so a stable sort such as Collections.sort keeps their input order.
        if(i1 >i2) {
           return 1;
        } else if (i1<i2) {
           return -1;
        } else {
            return 0;
        }
    }
}
