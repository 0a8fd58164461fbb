/*
 * Line table for wholesale returns. It ties the table to the sales-return dummy order and prices a
 * new line as tag price times the absolute discount, multiplied by the quantity for the amount.
 * Its standard price is the product's standard cost.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;

/**
 *
 * <p>Title: 批发退货单明细</p>
 *
 */
public class ItemSalesReturnTable extends JOrderItemReturnTable {
    private static final long serialVersionUID = 20090623;

    public ItemSalesReturnTable() {
        super("批发退货单明细表");
    }

    /**
     * 设置：吊牌零售价、折扣、售价、金额
     */
    protected void setPrice_Discount_AmountColumns(ProductBean product_,
                                                   OrderBean theOrder_,
                                                   ItemBean theNewItemBean_,
                                                   float total_qty_) {
        // Column positions are looked up by name, two of them through names supplied by the order.
        int indexStandPrice_ =
                this.getColumnIndexByModel("吊牌零售价");
        int indexDiscount_ = this.getColumnIndexByModel(getDiscountName());
        int indexSalesPrice_ =
                this.getColumnIndexByModel(theOrder_.getNamePriceSales());
        int meney =
                this.getColumnIndexByModel(theOrder_.getNameTotalAmount());

        float discount_=getDiscount(product_);
        float standPrice = product_.
                                       getPropertyFloatValue("建议零售价"); // 吊牌零售价
        // Only the size of the discount counts. For example, tag 150, discount -0.6 and quantity 2
        // give a unit price of 90 and an amount of 180.
        float discount = Math.abs(discount_);
        float sales = standPrice * discount;
        Amount amount_ = new Amount(total_qty_ * sales);
        theNewItemBean_.setElementAt(amount_, meney);
        // Tag price, discount and unit price are stored as AmountPositive, while the line amount
        // above is stored as Amount.
        theNewItemBean_.setElementAt(new AmountPositive(standPrice),
                                     indexStandPrice_); // 吊牌零售价
        theNewItemBean_.setElementAt(new AmountPositive(discount),
                                     indexDiscount_); //折扣
        theNewItemBean_.setElementAt(new AmountPositive(sales),
                                     indexSalesPrice_); //零售单价
    }

    /**
     *  批发退货的标准价取产品的标准成本。
     * @param product ProductBean
     * @return  标准成本
     */
    protected float getStandPrice(ProductBean product) {
        return product.getStandCost();
    }

    /**
     * Gives the shared OrderSalesReturn DUMMY instance to the base table.
     */
    protected OrderFashion getDUMMYOrder() {
        return OrderSalesReturn.getDUMMY();
    }
}
