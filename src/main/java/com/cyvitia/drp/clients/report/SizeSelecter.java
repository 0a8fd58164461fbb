/*
 * Size picker for statistics queries, built on ProductCodeSelecter with a ProductSizeSet. Its
 * check boxes come from the code map that SelectConfig returns for code 101. Its base bean is the
 * ProductBaseSizeGroupBean found under the current dynamic-data ID, which the constructor fixes at
 * -1.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseSizeGroupBean;
import com.cyvitia.drp.clients.utils.SelectConfig;

/**
 * 这是STAT查询中选择尺码的容器
 */
public class SizeSelecter extends ProductCodeSelecter<SizeString> {

	private static final long serialVersionUID = 20080927L;

    public SizeSelecter() {
        super(new ProductSizeSet());
        // The ID is set right after construction, so getProductBaseBean looks up -1 unless
        // something later changes it.
        setDyDataID(-1); // 固定为-1
    } // end of constructor()

    @Override
    protected ProductBaseSizeGroupBean getProductBaseBean() { // 获得ProductBaseSizeGroupBean对象
        int productBaseBeanId = getDyDataID();
        // The bean is found through the DUMMY instance's findObject using the current ID and then
        // cast to the size-group type.
        ProductBaseSizeGroupBean theProductBaseSizeGroupBean = (ProductBaseSizeGroupBean)ProductBaseSizeGroupBean.DUMMY.findObject(productBaseBeanId);
        return theProductBaseSizeGroupBean;
    } // end of getProductBaseBean()

    @Override
    protected SBTCode.CodeMap getCheckBoxesMap() {
        // Code 101 selects the size code table in SelectConfig.
        final SBTCode.CodeMap rtnMap = SelectConfig.getFashionCodeMap(101); // 尺码的代码表
        return rtnMap;
    } // end of getCheckBoxesMap()

    @Override
    protected String getTitle() {
        return "选择尺码";
    } // end of getTitle()

} // end of class
