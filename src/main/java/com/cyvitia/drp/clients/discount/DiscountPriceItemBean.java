/*
 * Holds one item row of a discount price plan as a vector with one slot per item column of the
 * owning DiscountPrice, whose index getters locate the category, product number, price and
 * discounted price cells. Reads go through getRealValue and writes through setElementAt.
 * DiscountItemBeanVector creates and edits these rows for a table model, and it hands every row
 * the same DiscountPrice so that all rows share one column layout.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.io.Serializable;

public class DiscountPriceItemBean extends SBTVector<Serializable> {
    private final DiscountPrice discountPrice;

    public DiscountPriceItemBean(DiscountPrice discountPrice_) {
        discountPrice = discountPrice_;
        // Sizing the row to the column count up front gives every index returned by DiscountPrice
        // a slot, so setElementAt on a fresh row has somewhere to write.
        setSize(discountPrice.getItemColumnIdentifiers().size());
    }

    public Serializable getDiscountProperty(String property_name_) {
        int property_index_ = discountPrice.getItemColumnIdentifiers().indexOf(property_name_);
        Serializable rtn_ = (Serializable) getRealValue(property_index_);

        return rtn_;
    }

    /**
     * A row counts as a series row only when its category cell holds an item whose Integer key is
     * above zero. A blank cell is checked as BLANKITEM, and a key of 0 or below gives false.
     */
    public boolean isSeries() {
        int ttypColumnIndex_ = discountPrice.getTtypIndex();
        Object ttypIDObject = getRealValue(ttypColumnIndex_);

        KeyAccessed.KeyAccessedInterface ttyp;
        if (GF.isBlank(ttypIDObject))
            ttyp = SBTSelectionItem.BLANKITEM;
        else
            ttyp = (KeyAccessed.KeyAccessedInterface) ttypIDObject;

        if (ttyp == null || (Integer) ttyp.getKeyValue() <= 0)
            return false;

        return true;
    }

    public String getProductNo() {
        // a cell edited on the plan's table holds its value wrapped in a ColortableData
        String productNo_ = (String) getRealValue(discountPrice.getProductNoIndex());
        return productNo_;
    }

    public KeyAccessed.KeyAccessedInterface getTtyp() {
        int ttyp_id_index_ = discountPrice.getTtypIndex();
        Object ttyp_id_ = getRealValue(ttyp_id_index_);

        if (GF.isBlank(ttyp_id_))
            return null;
        return (KeyAccessed.KeyAccessedInterface) ttyp_id_;
    }

    /**
     * Switching a row to a category empties its product side: both prices become Amount 0 and the
     * product number becomes an empty string, while the looked-up category item goes into its
     * cell.
     */
    public void setTtyp(int ttyp_id_) {
        KeyAccessed.KeyAccessedInterface ttypItem = SelectConfig.getProductCategoryMap().get(ttyp_id_);
        setElementAt(ttypItem, discountPrice.getTtypIndex());
        setElementAt(new Amount(0f), discountPrice.getDiscountedPriceIndex());
        setElementAt(new Amount(0f), discountPrice.getPriceIndex());
        setElementAt("", discountPrice.getProductNoIndex());
    }

    private static final long serialVersionUID = 20130428;

    public static class DiscountItemBeanVector extends TableDataVector<DiscountPriceItemBean> {
        private final DiscountPrice discountPrice;

        public DiscountItemBeanVector(DiscountPrice discountPrice_) {
            discountPrice = discountPrice_;
        }

        @Override
        public void setValueAt(Serializable o_, int row_, int col_) {
            // Writes straight into the row bean at the model column, with no conversion of the
            // value.
            DiscountPriceItemBean rowData = get(row_);
            rowData.setElementAt(o_, col_);
        }

        @Override
        public DiscountPriceItemBean makeNewRow(int size) {
            return new DiscountPriceItemBean(discountPrice);
        }

        @Override
        protected DiscountItemBeanVector getNewInstance() {
            return new DiscountItemBeanVector(discountPrice);
        }

        private static final long serialVersionUID = 201304281;

    }

}
