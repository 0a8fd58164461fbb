/*
 * Helpers for calling the Taobao item API. Static getters return the comma-separated field lists
 * sent as the fields parameter, and the request methods build taobao.item.get or taobao.items.get
 * calls and return the raw JDOM Document. readFromTaobaoByItemWrapper repeats the single-item
 * request until TaobaoReturnedDocErrorChecker validates the reply. It then takes the first item
 * element, parses its SKUs into a TaobaoSkuMap, and packs the element, map and any error text into
 * a TbReturnedBaobeiInfoStruct.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.constants.GenericTaobaoReader;
import com.cyvitia.constants.TaobaoReturnedDocErrorChecker;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.taobao.utils.TbClientComm;

import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class TBProductFunc {

    /**
     * Each getter below returns a fixed comma-separated list of Taobao item field names for the
     * fields request parameter.
     */
    public static String getTBProductPartFields() {
        return "approve_status,num_iid,title,nick,type,cid,pic_url,num,props,valid_thru,list_time,price,has_discount,has_invoice,has_warranty,has_showcase,modified,delist_time,postage_id,seller_cids,outer_id,is_fenxiao";
    }

    public static String getBaobeiAllFields() {
        return "detail_url,num_iid,title,nick,type,cid,seller_cids,props,input_pids,input_str,desc,pic_url,num,valid_thru,list_time,delist_time,stuff_status,location,price,post_fee,express_fee,ems_fee,has_discount,freight_payer,has_invoice,has_warranty,has_showcase,modified,increment,approve_status,postage_id,product_id,auction_point,property_alias,item_img,prop_img,sku,video,outer_id,is_virtual,barcode,is_fenxiao";
    }

    /**
     * Same as getBaobeiAllFields without desc, item_img and prop_img.
     */
    public static String getBaobeiMajorFields() {
        return "detail_url,num_iid,title,nick,type,cid,seller_cids,props,input_pids,input_str,pic_url,num,valid_thru,list_time,delist_time,stuff_status,location,price,post_fee,express_fee,ems_fee,has_discount,freight_payer,has_invoice,has_warranty,has_showcase,modified,increment,approve_status,postage_id,product_id,auction_point,property_alias,sku,video,outer_id,is_virtual,barcode,is_fenxiao";
    }

    /**
     * Compared with getBaobeiMajorFields, drops detail_url, pic_url, video and is_fenxiao, while
     * keeping sku and property_alias.
     */
    public static String getBaobeiSkuFields() {
        return "num_iid,title,nick,type,cid,seller_cids,props,input_pids,input_str,num,valid_thru,list_time,delist_time,stuff_status,location,price,post_fee,express_fee,ems_fee,has_discount,freight_payer,has_invoice,has_warranty,has_showcase,modified,increment,approve_status,postage_id,product_id,auction_point,property_alias,sku,outer_id,is_virtual,barcode";
    }

    /**
     * Narrowest item list, used by readSkuValuesFromTaobaoByItem to fetch only SKU data and
     * property aliases.
     */
    public static String getTBProductSkuFields() {
        return "property_alias,sku";
    }

    public static String getPartTBProductFields() {
        return "num_iid,title,nick,pic_url,cid,price,type,delist_time,post_fee,score,volume";
    }

    public static String getAllTBProductPropsFields() {
        return "pid,name,must,multi,parent_pid,prop_values,is_key_prop,is_sale_prop,is_color_prop,is_enum_prop,is_input_prop,is_item_prop,child_path";
    }

    /**
     * The reader performs the request and its Document is returned unchecked; validation is left
     * to callers such as readFromTaobaoByItemWrapper.
     */
    private static Document readFromTaobaoByItem(String taobaoStoreNick_,
            String iid, GenericTaobaoReader comm_, String fields) {
        HashMap parameters = new HashMap();
        parameters.put("method", "taobao.item.get");
        parameters.put("fields", fields);
        parameters.put("num_iid", iid);

        Document rtn = comm_.getResult(parameters);
        return rtn;
    }

    /**
     * Keeps retrying until validation succeeds. A warning sleeps 200 ms and gives up after 6
     * retries (retry_count > 5). Error code 530 retries with the same delay and shares the same
     * retry limit. Any other error returns with errMsg set.
     */
    public static TbReturnedBaobeiInfoStruct readFromTaobaoByItemWrapper(int tenant_id_, String nick_, String iid_, GenericTaobaoReader comm_,
            String fields_) {
        TbReturnedBaobeiInfoStruct rtn_ = new TbReturnedBaobeiInfoStruct();
        Document tbProdReturnedDoc_;
        int retry_count = 0;
        while (true) { //-- waiting until return validated successfully.
            tbProdReturnedDoc_ = TBProductFunc.readFromTaobaoByItem(nick_, iid_, comm_, fields_);
            TaobaoReturnedDocErrorChecker.TBReturnStatusStructure taobaoStatus_ = TaobaoReturnedDocErrorChecker.validateTaobaoReturnedDoc(tbProdReturnedDoc_);
            if (taobaoStatus_.status.equals(CSConstants.HttpCommReturnStatus.VALIDATE_SUCCESS)) {
                break;
            } else if (taobaoStatus_.status.equals(CSConstants.HttpCommReturnStatus.VALIDATE_WARNING)) {
                retry_count++;
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    CSF.logMesg(e);
                }
                // The limit is checked after sleeping, so the sixth warning still waits 200 ms
                // before returning the connection error.
                if (retry_count > 5) {
                    rtn_.errMsg = "TBProductParser : 淘宝网连接错误：" + taobaoStatus_.toString();
                    return rtn_;
                }
            } else {
                // The post-increment compares the old count, so 530 is retried while the shared
                // count is 0 to 4. Example: three warnings leave the count at 3, 530 replies are
                // then retried at 3 and 4, and the next 530 fails with the count at 6.
                if ("530".equals(taobaoStatus_.err_code) && retry_count++ < 5){
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        CSF.logMesg(e);
                    }
                    continue;
                }
                rtn_.errMsg = "TBProductParser : 读取宝贝详细信息错误："
                        + taobaoStatus_.toString();
                return rtn_;
            }
        }

        // Only reached after a successful validation; just the first item child is used.
        Element rootEle_ = tbProdReturnedDoc_.getRootElement();
        List<Element> le = CSF.castList(Element.class, rootEle_.getChildren("item"));
        if (le.size() > 0) {
            rtn_.itemElement = le.get(0);
            TaobaoSkuMap skusMap_ = new TaobaoSkuMap(tenant_id_, iid_, rtn_.itemElement);
            // errMsg takes whatever parse returns, so a validated reply can still carry SKU
            // parsing errors in the struct.
            rtn_.errMsg = skusMap_.parse();
            rtn_.taobaoSkuMap = skusMap_;
        } else {
            // With no item element, itemElement and errMsg keep their default null.
            rtn_.taobaoSkuMap = null;
        }
        return rtn_;
    }

    public static Document readSkuValuesFromTaobaoByItem(String taobaoStoreNick_,
            String iid, GenericTaobaoReader comm_) {
        Document rtn = TBProductFunc.readFromTaobaoByItem(taobaoStoreNick_, iid, comm_, getTBProductSkuFields());
        return rtn;
    }

    /**
     * Searches items by title through q, creating a TbClientComm for the store nick; unlike the
     * single-item wrapper, the reply is returned without validation or retry.
     */
    public static Document readFromTaobaoByItems(String taobaoStoreNick_, String title) {
        HashMap parameters = new HashMap();
        parameters.put("method", "taobao.items.get");
        parameters.put("fields", TBProductFunc.getPartTBProductFields());
        parameters.put("q", title);
        TbClientComm comm = new TbClientComm(taobaoStoreNick_);

        Document rtn = comm.getResult(parameters);
        return rtn;
    }

    /**
     * errMsg is set either on request failure, with the other fields left null, or from SKU
     * parsing; taobaoSkuMap is null when the reply had no item.
     */
    public static class TbReturnedBaobeiInfoStruct {

        public Element itemElement;
        public TaobaoSkuMap taobaoSkuMap;
        public String errMsg;
    }
}
