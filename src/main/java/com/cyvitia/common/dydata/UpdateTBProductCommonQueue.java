/*
 * Queued batch job that makes one Taobao item API call per product. A queue built with a status
 * string calls listing or delisting, and a queue built with a boolean calls recommend add or
 * recommend delete. Four shared instances cover these cases. processClientData builds a key-sorted
 * parameter map and posts it through TbClientComm for the product's store. It then passes the
 * response root to the product's processNormalRsp and hands any non-blank message it returns to
 * addMessage.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.CSQueueScheduler;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.taobao.utils.TbClientComm;

import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;

public class UpdateTBProductCommonQueue extends CSQueueScheduler<TBProduct> {

    public static final UpdateTBProductCommonQueue ListingInstance = new UpdateTBProductCommonQueue("onsale");
    public static final UpdateTBProductCommonQueue DeListingInstance = new UpdateTBProductCommonQueue("instock");
    /**
     * 是否推荐，true: 推荐 false:不推荐
     */
    public static final UpdateTBProductCommonQueue RecommendInstance = new UpdateTBProductCommonQueue(true);
    /**
     * 是否推荐，true: 推荐 false:不推荐
     */
    public static final UpdateTBProductCommonQueue NotRecommendInstance = new UpdateTBProductCommonQueue(false);
    /**
     * Set only by the string constructor; when null, processClientData takes the recommend branch
     * driven by is_recommend.
     */
    private final String approve_status;
    private final boolean is_recommend;

    public UpdateTBProductCommonQueue(String approve_status_) {
        super("批量上、下架");
        approve_status = approve_status_;
        is_recommend = false;
    }

    public UpdateTBProductCommonQueue(boolean is_recommend_) {
        super("批量上、下架");
        is_recommend = is_recommend_;
        approve_status = null;
    }

    @Override
    protected DTObject processClientData(TBProduct product) throws Exception {
        TreeMap<String, String> apiParametersMap = new TreeMap<String, String>();
        // 可能是上架下架 也可能是推荐不推荐
        if (approve_status != null) {
            // Any status other than "onsale", including "instock", leads to delisting.
            boolean isOnSale = "onsale".equals(approve_status);
            if (isOnSale) {
                // taobao.item.update.listing (更新商品上架状态，带更新参数。)
                apiParametersMap.put("method", "taobao.item.update.listing");
            } else {
                // taobao.item.update.delisting (更新商品下架状态。)
                apiParametersMap.put("method", "taobao.item.update.delisting");
            }
            apiParametersMap.put("num_iid", product.getIID()); // 商品的ID
            // The total inventory is cast to int and sent as num for both listing and delisting.
            int num = (int) product.getTaobaoInventoryKey().getDyData().getTotalInv();
            apiParametersMap.put("num", String.valueOf(num));
        } else {
            if (is_recommend) {
                // taobao.item.recommend.add (推荐一个商品)
                apiParametersMap.put("method", "taobao.item.recommend.add");
            } else {
                // taobao.item.recommend.delete (取消推荐商品)
                apiParametersMap.put("method", "taobao.item.recommend.delete");
            }
            apiParametersMap.put("num_iid", product.getIID()); // 宝贝id
            // Only the recommend branch marks the product's Taobao properties as changed.
            product.setTaobaoPropertyChanged(true);// 标志
        }

        TbClientComm theComm_ = new TbClientComm(product.getStoreNick());
        theComm_.setApiParametersMap(apiParametersMap);

        // A null document is reported as an error object; otherwise a DTObjectNull is returned
        // whether or not processNormalRsp reported a message.
        Document doc = theComm_.getPostResultByHttpClient(apiParametersMap, null);
        if (doc == null) {
            return new DTErrorObject("淘宝更新错误！");
        }
        Element root = doc.getRootElement();

        String message = product.processNormalRsp(false, root);
        if (!GF.isBlank(message)) {
            addMessage(message);
        }
        return new DTObjectNull(null, true);
    }
    private static final long serialVersionUID = 20120831L;
}
