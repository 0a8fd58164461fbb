/*
 * Adds function-group ids to those inherited from DrpFuncGrpIdDef. The first four take successive
 * DrpFuncGrpIdGenerator.nextID() results in declaration order when the interface initialises, and
 * the rest are fixed Integers from 163 to 173.
 */
package com.cyvitia.constants;

import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;

public interface TaobaoFuncGrpIdDef extends DrpFuncGrpIdDef {
    /**
     * Implicitly final but not compile-time constants, so these calls run on first initialisation,
     * top to bottom.
     */
    public static Integer TBProductHitManager = DrpFuncGrpIdGenerator.nextID();
    public static Integer TBImportOrder = DrpFuncGrpIdGenerator.nextID();
    public static Integer TBImportProduct = DrpFuncGrpIdGenerator.nextID();
    public static Integer TBStoreManager = DrpFuncGrpIdGenerator.nextID();  //淘宝店铺信息资料Id
    public static final Integer TBPurchaseManager =163;
    public static final Integer TBField_Purchase_PurchaseDiscount =164;
    public static final Integer TBField_Purchase_Price=165;
    public static final Integer TBField_Purchase_SubTotal=166;
    public static final Integer TBField_Purchase_Inventory=167;

    public static final Integer TBProductManager=168;
    public static final Integer TBOrderManager=169;
    public static final Integer TBHandOrderManger=170;
    public static final Integer TBRetailstatManger=171;
    public static final Integer TBPurchasesstatManger=172;
    public static final Integer TBOrderStatManger=173;//订单统计

}
