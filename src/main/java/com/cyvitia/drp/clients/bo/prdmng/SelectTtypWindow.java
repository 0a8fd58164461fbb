/*
 * Window for ticking which product categories belong to a size group. The checkbox choices come
 * from the product category map. The selection lives on a ProductBaseSizeGroupBean found by the id
 * given to setDyDataID. loadSelectedMembers reads that bean's selection, and saveValueToData
 * writes it back. Nothing is sent to the server from here. setDyDataID must therefore be called
 * before loading or saving, or the lookup may find no bean.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.DefaultMembersData;
import com.cyvitia.common.dydata.MembersData;
import com.cyvitia.drp.clients.report.MembersDataSelecter;
import com.cyvitia.drp.clients.utils.SelectConfig;

public class SelectTtypWindow extends MembersDataSelecter<Integer> {

    /**
     * One shared instance; the bean id it holds is overwritten by each setDyDataID call.
     */
    public static final SelectTtypWindow INSTANCE = new SelectTtypWindow();

    private int sizegroup_bean_id;

    private static final long serialVersionUID = 20100915L;

    public SelectTtypWindow() {
        super(new DefaultMembersData<>());
    }

    @Override
    public RunnableOnce createDataPreparationTask() {
        return null;
    }

    @Override
    protected SelectionItemMap<Integer> getAllCheckBoxValues() {
        return SelectConfig.getProductCategoryMap();
    }

    @Override
    protected String getTitle() {
        return "选择尺寸组的产品类别";
    }

    @Override
    public void setDyDataID(int id) {
        sizegroup_bean_id = id;
    }

    @Override
    public int getDyDataID() {
        return sizegroup_bean_id;
    }

    @Override
    public boolean saveValueToData() {
        // The cast assumes the window was built with a DefaultMembersData, as the constructor
        // does.
        @SuppressWarnings("unchecked")
		DefaultMembersData<SBTSelectionItem> memberData_ = (DefaultMembersData<SBTSelectionItem>) getMembersData();
        ProductBaseSizeGroupBean theSizeGroupBean = getProductBaseSizeGroupBean();
        // The selection is attached to the bean before the base save runs; if no bean matches the
        // id, only the base save happens.
        if (theSizeGroupBean != null)
            theSizeGroupBean.setSelectedProductTypes(memberData_);
        boolean rtn = super.saveValueToData();
        return rtn;
    }

    /**
     * 不在此处向服务器保存数据。
     */
    @Override
 public RunnableWithMessage getSaveDataToServerRunnable(
            int editingRow_, int editingCol_) {
        return null;
    }

    @Override
    public MembersData<SBTSelectionItem> loadSelectedMembers() {
        DefaultMembersData<SBTSelectionItem> rtn = null;
        ProductBaseSizeGroupBean theSizeGroupBean = getProductBaseSizeGroupBean();
        if (theSizeGroupBean != null)
            rtn = theSizeGroupBean.getProductSelectedTypes();
        // When the bean has no selection yet, an empty one is created and attached to it, so later
        // saves and loads share that object; with no bean, the empty set stays detached.
        if (rtn == null) {
            rtn = new DefaultMembersData<SBTSelectionItem>();
            if (theSizeGroupBean != null)
                theSizeGroupBean.setSelectedProductTypes(rtn);
        }

        return rtn;
    }

    public ProductBaseSizeGroupBean getProductBaseSizeGroupBean() {
        int sizegroup_bean_id_ = getDyDataID();
        // The bean is looked up by id through the DUMMY instance's findObject and cast to
        // ProductBaseSizeGroupBean.
        ProductBaseSizeGroupBean theSizeGroupBean = (ProductBaseSizeGroupBean) ProductBaseSizeGroupBean.DUMMY
                .findObject(sizegroup_bean_id_);
        return theSizeGroupBean;
    }
}
