package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

public class ProductDiscountKey extends Key implements GetDataByKeyable<ProductDiscount>
{
    /**
     * Both parts resolve to -1, the same values as the int fields' defaults.
     */
    public static final ProductDiscountKey NULL_PD_KEY = new ProductDiscountKey(DyUsersKey.NULL_DYUSERS_KEY, DyUsersKey.NULL_DYUSERS_KEY);

    private int tsales_id = -1;
    private int tcustomer_id = -1;

    /**
     * Each part may be a Key, whose value is used, or any other object, which is parsed from its
     * text; null becomes -1.
     */
    public ProductDiscountKey(DyUsersKey tsales_id_, DyUsersKey tcustomer_id_)
    {
        super(null);
        setElemenets(tsales_id_, tcustomer_id_);
    }

    public ProductDiscountKey(int tsales_id_, int tcustomer_id_)
    {
        super(null);
        tsales_id = tsales_id_;
        tcustomer_id = tcustomer_id_;
    }

    public ProductDiscountKey(String tsales_id_, String tcustomer_id_)
    {
        super(null);
        setElemenets(tsales_id_, tcustomer_id_);
    }

    /**
     * Leaves both ids at -1.
     */
    private ProductDiscountKey(long kyevalue)
    {
        super(null);
    }

    @Override
    public boolean equals(Object o_)
    {
        if(this == o_)
        {
            return true;
        }
        if(o_ instanceof ProductDiscountKey)
        {
            ProductDiscountKey pd = (ProductDiscountKey)o_;
            if(tsales_id==pd.tsales_id && tcustomer_id==pd.tcustomer_id)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // This sum agrees with equals but collides when the parts are swapped, for example 3@5 and
        // 5@3. Changing a field through a setter changes the hash, so a key already used in a map
        // must not be modified.
        return tsales_id+tcustomer_id;
    }

    public void setTsalesID(int tsales_id_)
    {
        tsales_id = tsales_id_;
    }

    public int getTsalesID()
    {
        return tsales_id;
    }

    public void setTcustomer_id(int tcustomer_id_)
    {
        this.tcustomer_id = tcustomer_id_;
    }

    public int getTcustomer_id()
    {
        return tcustomer_id;
    }

    @Override
    public String toString()
    {
        // Format is sales@customer, for example "12@-1".
        return ""+tsales_id+"@"+tcustomer_id;
    }

    @Override
    public ProductDiscount getDyData()
    {
        // Looks the key up in the shared cache; on a miss this may create the object and read it
        // from the server.
        return (ProductDiscount) ProductDiscount.DUMMY.findObject(this);
    }

    @Override
    public String getDisplay()
    {
        return String.valueOf(getDyData());
    }

    private void setElemenets(Object tsales_id_, Object tcustomer_id_)
    {
        tsales_id = getElement(tsales_id_);
        tcustomer_id = getElement(tcustomer_id_);
    }

    private int getElement(Object o_)
    {
        if(o_ == null)
        {
            return -1;
        }
        if(o_ instanceof Key)
        {
            return (int)((Key)o_).getValue();
        }
        else
        {
            return GF.parseInt(o_.toString());
        }
    }

    private static final long serialVersionUID = 20061209L;



}
