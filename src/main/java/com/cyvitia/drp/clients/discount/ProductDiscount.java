package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DiscountRate;
import com.cyvitia.common.component.SuggestedRetailPrice;
import com.cyvitia.common.component.WholesalesPrice;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductDiscount;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 包含了“产品到特定客户/销售的”折扣，销售建议价，批发价。
 * 本对象保存在文件中。
 * 本对象经常发生变化。所以保持CacheName不变是很必要的。
 *
 */
public class ProductDiscount extends DyData
{
    /**
     * Shared prototype keyed by NULL_PD_KEY; the static finders and purge methods go through it to
     * reach the common cache, so it must exist before any lookup.
     */
    public static ProductDiscount DUMMY = new ProductDiscount(ProductDiscountKey.NULL_PD_KEY);


    /** 此Key用于存储本对象的cache，是很重要的。不要轻易修改 */
    @SuppressWarnings("hiding")
    public static final String PROD_DISCOUNT_CACHE_ID = "PROD_DISCOUNT_CACHE_ID";

    /** 客户端折扣/销售建议价格/批发价格 */
    private HashMap<Integer, DiscountRate> discountRateMap;
    /**
     * All three maps are keyed by discount package id and are replaced together by parse(); they
     * stay null until a server read or a saveDiscounts call fills them.
     */
    private HashMap<Integer, SuggestedRetailPrice> suggestedRetailPriceMap;
    private HashMap<Integer, WholesalesPrice> wholesalesPriceMap;

    protected ProductDiscount(){ super(); }
    public ProductDiscount(ProductDiscountKey productDiscountKey)
    {
        super(productDiscountKey);
    }



    /**
     * Final so that subclasses keep the fixed cache name; files saved under PROD_DISCOUNT_CACHE_ID
     * can only be found again while this string stays the same.
     */
    @Override
	public final String getCacheName()
    {
        //本类经常发生变化，所以不使用类名作为myCache的名字
        return PROD_DISCOUNT_CACHE_ID;
    }

    @Override
	protected String getDeleteString()
    {
        return null;
    }


    /**
     * Only keys with a positive sales id trigger a server read; a key such as NULL_PD_KEY, or any
     * key with tsales_id <= 0, yields an empty object whose getters return the defaults 1, 0 or
     * null.
     */
    @Override
	protected DyData getNewInstance(Key key)
    {
        ProductDiscountKey pdKey = (ProductDiscountKey)key;
        ProductDiscount rtn = new ProductDiscount(pdKey);
        if(pdKey.getTsalesID() > 0)
        {
            rtn.synchronizeFromServer();
        }
        return rtn;
    }

    /**
     * Posting and saving are not supported for this type; both only call promptOverWrite and
     * return null.
     */
    @Override
	public DTObject post(SBTAsynWorker synchWorker_)
    {
        promptOverWrite("post()");
        return null;
    }

    @Override
	public DTObject save(SBTAsynWorker synchWorker_)
    {
        promptOverWrite("save()");
        return null;
    }

    @Override
	protected Object readResolve()
    {
        return super.readResolve();
    }

    /**
     * Returns null without touching the maps or the cache when the query gives no result. On
     * success the maps are replaced and the object is added to the cache.
     */
    @Override
	protected CSTObject readFromServer()
    {
        String urlWithParams_ = "18004&mode=getAllProductDiscounts&tsales_id="+
        getSales_id() + "&tcustomer_id=" + getCustomer_id();
        CSTObject svObj_ = SbtHttpComm.getQueryResult(urlWithParams_);
        if(svObj_ == null)
        {
            return null;
        }
        DTProductDiscount rtnDiscount = (DTProductDiscount)svObj_.getReturnObject();
        parse(rtnDiscount);
        addToCache();
        return svObj_;
    }

    @Override
	public boolean isSavableToFile()
    {
        return true;
    }


    /**
     *  根据当前日期productBean_的折扣
     * @param productBean_
     * @return
     */
    public ClientDiscountPrice getDiscountPackage(ProductBean productBean_)
    {
        DiscountPrice rtn_ = getDiscountPackage(productBean_, ClientDiscountPrice.DUMMY);
        return (ClientDiscountPrice)rtn_;
    }

    /**
     *  取得包含该产品、开始日期最近的折扣包
     * @param productBean_
     * @return
     */
    private DiscountPrice getDiscountPackage(ProductBean productBean_, DiscountPrice typeClassDummy_)
    {
        // Empty or missing discount map gives null, not a dummy, so callers must check for null.
        if(discountRateMap == null || discountRateMap.size() == 0)
        {
            return null;
        }
        Iterator<Integer> it = discountRateMap.keySet().iterator();
        int last_modified_package_id = - 1;
        long latest_begin_time_ = 0;
        DiscountPrice rtn_ = null;
        while(it.hasNext())
        {
            int package_id_ = it.next().intValue();
            DiscountPrice theDiscountPrice_ = (DiscountPrice)typeClassDummy_.findObject(package_id_);
            // Packages whose type differs from the dummy's class, or that do not contain the
            // product, are skipped, so a client lookup never returns a customer package.
            if(!typeClassDummy_.getClass().isInstance(theDiscountPrice_) || !theDiscountPrice_.containsProduct(productBean_))
            {
                continue;
            }
            //按打折的开始时间选取；同一天开始的，取包号较大的
            long beginTime = theDiscountPrice_.getBeginTime().getTime();
            // Selection rule: the latest begin date wins, compared by date only; on the same day
            // the larger package id wins. For example, packages 5 and 9 both starting the same day
            // give 9. A begin time at or before 0 is never chosen, because the start value is 0
            // and ties at 0 still need an id above -1.
            int time_diff_ = CSF.compareDatePart(beginTime, latest_begin_time_);
            if(time_diff_ == 0)
            {
                if(package_id_ > last_modified_package_id)
                {
                    last_modified_package_id = package_id_;
                    rtn_ = theDiscountPrice_;
                }
            }
            else if(time_diff_ > 0)
            {
                latest_begin_time_ = beginTime;
                last_modified_package_id = package_id_;
                rtn_ = theDiscountPrice_;
            }
        }
        return rtn_;
    }

    /**
     * 当前用户与销售的当前折扣。
     * @param productBean_
     * @return
     */
    public float getDiscount(ProductBean productBean_, DiscountPrice typeClassDummy_)
    {
        // Unlike the method above, this loop does not check the type. Every
        // id in the map must resolve through findObject to a DiscountPrice with a begin time.
        if(discountRateMap == null || discountRateMap.size() == 0)
        {
            return 1;
        }
        Iterator<Integer> it = discountRateMap.keySet().iterator();
        int last_modified_package_id = - 1;
        long latest_begin_time_ = 0;
        while(it.hasNext())
        {
            int package_id_ = it.next().intValue();
            DiscountPrice theDiscountPrice_ = (DiscountPrice)typeClassDummy_.findObject(package_id_);
            if(!theDiscountPrice_.containsProduct(productBean_))
            {
                continue;
            }
            //按打折的开始时间选取
            long beginTime = theDiscountPrice_.getBeginTime().getTime();
            int time_diff_ = CSF.compareDatePart(beginTime, latest_begin_time_);
            if(time_diff_ == 0)
            {
                if(package_id_ > last_modified_package_id)
                {
                    last_modified_package_id = package_id_;
                }
            }
            else if(time_diff_ > 0)
            {
                latest_begin_time_ = beginTime;
                last_modified_package_id = package_id_;
            }
        }
        // If no package is chosen, -1 is passed on; there is normally no entry under -1, so the
        // result falls back to 1.
        return getDiscount(productBean_, last_modified_package_id);
    }
    /**
     * 当前用户与销售的当前销售建议价
     * @param productBean_
     * @return
     */
    public float getSuggested_retail_price(ProductBean productBean_)
    {
        if(suggestedRetailPriceMap == null || suggestedRetailPriceMap.size() == 0)
        {
            return 0.0f;
        }
        Iterator<Integer> it = suggestedRetailPriceMap.keySet().iterator();
        int last_modified_package_id = - 1;
        long latest_begin_time_ = 0;
        while(it.hasNext())
        {
            int package_id_ = it.next().intValue();
            // Package ids are resolved as client discount packages, even though the map comes from
            // the server object.
            DiscountPrice theDiscountPrice_ = (DiscountPrice)ClientDiscountPrice.DUMMY.findObject(package_id_);
            if(!theDiscountPrice_.containsProduct(productBean_))
            {
                continue;
            }
            //按打折的开始时间选取
            long beginTime = theDiscountPrice_.getBeginTime().getTime();
            int time_diff_ = CSF.compareDatePart(beginTime, latest_begin_time_);
            if(time_diff_ == 0)
            {
                if(package_id_ > last_modified_package_id)
                {
                    last_modified_package_id = package_id_;
                }
            }
            else if(time_diff_ > 0)
            {
                latest_begin_time_ = beginTime;
                last_modified_package_id = package_id_;
            }
        }
        return getSuggested_retail_price(productBean_, last_modified_package_id);
    }


    /**
     * 某个调整记录id的销售建议价
     * @param productBean_
     * @return
     */
    public float getSuggested_retail_price(ProductBean productBean_, int desc_id)
    {
        // A missing map or an unknown id gives 0, meaning no suggested price. A rate of 1 means no
        // discount.
        if(suggestedRetailPriceMap == null)
        {
            return 0.0f;
        }

        SuggestedRetailPrice rate = suggestedRetailPriceMap.get(desc_id);
        if(rate == null)
        {
            return 0.0f;
        }

        return rate.getSuggestedRetailPrice(productBean_);
    }

    /**
     * 取得开始日期最近的批发价折扣包id，没有时返回-1。
     * @return
     */
    private int getDefaultDiscountPackageID()
    {
        if(wholesalesPriceMap == null || wholesalesPriceMap.size() == 0)
        {
            return -1;
        }
        Iterator<Integer> it = wholesalesPriceMap.keySet().iterator();
        int last_modified_package_id = - 1;
        long latest_begin_time_ = 0;
        while(it.hasNext())
        {
            int package_id_ = it.next().intValue();
            // Wholesale package ids are resolved as customer discount packages; the same
            // date-then-id rule applies.
            DiscountPrice theDiscountPrice_ = (DiscountPrice)CustomerDiscountPrice.CUSTOMERDISCOUNT_DUMMY.findObject(package_id_);
            long beginTime = theDiscountPrice_.getBeginTime().getTime();
            int time_diff_ = CSF.compareDatePart(beginTime, latest_begin_time_);
            if(time_diff_ == 0)
            {
                if(package_id_ > last_modified_package_id)
                {
                    last_modified_package_id = package_id_;
                }
            }
            else if(time_diff_ > 0)
            {
                latest_begin_time_ = beginTime;
                last_modified_package_id = package_id_;
            }
        }
        return last_modified_package_id;
    }

    /**
     * 某个折扣包的批发价；折扣包id小于0时使用默认折扣包
     * @param productBean_
     * @return
     */
    public float getWholesalesPrice(ProductBean productBean_, int tdiscount_package_id_)
    {
        if(wholesalesPriceMap == null)
        {
            return 0.0f;
        }
        // A negative id asks for the default package. It is checked twice because the default
        // lookup can itself return -1.
        if(tdiscount_package_id_ < 0)
        {
            tdiscount_package_id_ = getDefaultDiscountPackageID();
        }
        if(tdiscount_package_id_ < 0)
        {
            return 0.0f;
        }

        WholesalesPrice rate = wholesalesPriceMap.get(tdiscount_package_id_);
        if(rate == null)
        {
            return 0.0f;
        }

        return rate.getWholesalesPrice(productBean_);
    }

    /**
     * 获得当前产品的某个调整记录id的折扣
     * @param productBean_
     * @param desc_id
     * @return
     */
    public float getDiscount(ProductBean productBean_, int desc_id)
    {
        if(discountRateMap == null)
        {
            return 1.0f;
        }

        DiscountRate rate = discountRateMap.get(desc_id);
        if(rate == null)
        {
            return 1.0f;
        }

        return rate.getDiscount(productBean_);
    }

    /**
     * <p>给此客户端折扣对象添加属性。比如折扣价格、销售建议价。</P/>
     * <p>不刷新myCache。所以，本方法是放在一个外界循环中使用的</p>
     * @param dtDiscount_
     */
    private void parse(DTProductDiscount dtDiscount_)
    {
        discountRateMap = dtDiscount_.getDiscountRateMap();
        suggestedRetailPriceMap = dtDiscount_.getSuggestedRetailPriceMap();
        wholesalesPriceMap = dtDiscount_.getWholesalesPriceMap();
    }

    /**
     * 一个通用的预存折扣的方法。
     * 完全不考虑目前myCache中的内容
     * @param myDiscounts
     */
    public static void saveDiscounts(ArrayList<DTProductDiscount> myDiscounts)
    {
        if(myDiscounts == null || myDiscounts.size()<=0)
        {
            return;
        }

        // Each entry is evicted from the cache before it is written to file, so the next find
        // reloads the stored copy.
        for(int i=0; i<myDiscounts.size(); i++)
        {
            DTProductDiscount dtDiscount_ = myDiscounts.get(i);
            ProductDiscount theDiscount_ = new ProductDiscount(new ProductDiscountKey(dtDiscount_.getTsales_id(),
                    dtDiscount_.getTcustomer_id()));
            theDiscount_.parse(dtDiscount_);
            theDiscount_.removeFromCache();
            theDiscount_.saveToFile();
        }
    }

    /**
     * <p>一个通用的purge方法，供预存数据时调用。company_ids_str为逗号分隔的公司id</P>
     * @param company_ids_str
     * @param isClient
     */
    public static void purge(String company_ids_str, boolean isClient)
    {
        if(GF.isBlank(company_ids_str))
        {
            return;
        }
        // Ids are separated by commas, for example "3,7" gives [3, 7].
        ArrayList<Integer> strs = GF.getIntegerArrayListByStr(company_ids_str, ",");
        purge(strs, isClient);
    }

    /**
     * Destroys the whole shared cache, for every sales and customer pair.
     */
    public static void purgeAll()
    {
        DUMMY.getMyCache().destroy();
    }
    
    public static void purge(Collection<Integer> company_ids, boolean isClient)
    {
        if(company_ids == null || company_ids.isEmpty())
        {
            return;
        }
        
        for(Integer company_id_s : company_ids)
        {
            if(GF.isBlank(company_id_s))
            {
                continue;
            }
            int tsales_id = -1;
            int tcustomer_id = -1;

            // On the client side each id is a sales id and the customer stays -1. Otherwise each
            // id is a customer and the sales side is the logged-in company; the key must match how
            // the entry was created or nothing is evicted.
            if(isClient)
            {
                tsales_id = GF.parseInt(company_id_s);
            }
            else
            {
                tcustomer_id = GF.parseInt(company_id_s);
                tsales_id = SBTCtapi.getLoginCompanyUserID();
            }

            ProductDiscountKey key = new ProductDiscountKey(tsales_id, tcustomer_id);
            // Checked first so that purging does not trigger find, which would create and load a
            // missing entry.
            if(DUMMY.isObjInCacheByKey(key))
            {
                ProductDiscount discount = DUMMY.find(key);
                discount.removeFromCache();
            }
        }
    }

    public ProductDiscount find(ProductDiscountKey key_)
    {
        return (ProductDiscount)findObject(key_);
    }


    public int getSales_id()
    {
        int id = ((ProductDiscountKey)getKey()).getTsalesID();
        return id;
    }


    /**
     * 返回key中的客户id
     * @return
     */
    public int getCustomer_id()
    {
        int id = ((ProductDiscountKey)getKey()).getTcustomer_id();
        return id;
    }
    @Override
	public String getDataDescription()
    {
        return "产品折扣";
    }

    @Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v)
    {
        // Not supported: prints a stack trace and returns null.
        Exception e = new Exception("不知道如何定义本方法");
        e.printStackTrace();
        return null;
    }

    @Override
	protected void populateValueByDyDataInfo()
    {
        Exception e = new Exception("不知道如何定义本方法");
        e.printStackTrace();
    }

    @Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject)
    {
        Exception e = new Exception("不知道如何定义本方法");
        e.printStackTrace();
        return null;
    }

    @Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames()
    {
        return null;
    }

    @Override
	public DyDataUserNo getUserNo()
    {
        return null;
    }

    private static final long serialVersionUID = 200812132L;
}
