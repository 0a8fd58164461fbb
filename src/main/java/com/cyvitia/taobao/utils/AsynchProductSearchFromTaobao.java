/*
 * Downloads products from Taobao for a product list table. doSearchByCondition copies a named set
 * of conditions and starts the search, and getSearchParameters turns them into API parameters,
 * choosing the on-sale or in-stock method from the selectItem key. getTBProductFromTaobaoElement
 * turns each returned item into a TBProduct. Unless a full download was asked for, it reuses a
 * locally cached product; otherwise it reads the details by num_iid and saves the product to file.
 * shouldInclude can then filter the results by merchant code.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.constants.TBCSConstants;
import com.cyvitia.taobao.ui.product.NamedTBProductSearchConditions;
import com.cyvitia.taobao.ui.product.TbProductListTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>从淘宝异步下载宝贝：出售中的宝贝(taobao.items.onsale.get)或仓库中的宝贝(taobao.items.inventory.get)，
 * 由条件selectItem(onsale/instock)决定，其它条件(has_showcase、has_discount等)原样提交。</p>
 * <p>列表中每个宝贝再按num_iid读取详细信息；不要求全部重新下载时，本地已有的宝贝直接显示。</p>
 */
public class AsynchProductSearchFromTaobao extends TaobaoSearchAction<TBProduct> {

	private static final long serialVersionUID = 20120918L;

	private static final String SELECT_ITEM = "selectItem";
	private static final String IN_STOCK = "instock";

	public AsynchProductSearchFromTaobao(TbProductListTable resultTable_, boolean isToDownloadAll_) {
		super("下载淘宝宝贝", resultTable_.getNicks(), resultTable_);
		setResultTable(resultTable_);
		setIsToDownloadAll(isToDownloadAll_);
		setFirstTimeLoadingPrompt("正在从淘宝下载宝贝...");
		setLoadingPrompt("正在从淘宝下载宝贝...");
		setNoDataPrompt("没有可以下载的宝贝。");
	}

	/**
	 * 按名称取NamedTBProductSearchConditions中的条件下载
	 */
	public void doSearchByCondition(String name) {
		NamedTBProductSearchConditions.TBProductConditionProperty property_ = NamedTBProductSearchConditions.getSearchConditionProperty(name);
		// Copying leaves the shared named conditions untouched.
		HashMap<String, String> condition_ = new HashMap<String, String>();
		if (property_ != null && property_.search_conditions != null) {
			condition_.putAll(property_.search_conditions);
		}
		setSearchCondition(condition_);
		setName(name);
		doSearch();
	}

	@Override
	protected HashMap<String, String> getSearchParameters() {
		HashMap<String, String> rtn = new HashMap<String, String>();
		HashMap<String, String> condition_ = getSearchCondition();
		String method_ = "taobao.items.onsale.get";
		if (condition_ != null) {
			Iterator<Map.Entry<String, String>> ite_ = condition_.entrySet().iterator();
			while (ite_.hasNext()) {
				Map.Entry<String, String> entry_ = ite_.next();
				if (SELECT_ITEM.equals(entry_.getKey())) {
					// selectItem itself is never sent; only the value "instock" switches to the
					// inventory method, and any other value, or no key, keeps the on-sale method.
					if (IN_STOCK.equals(entry_.getValue())) {
						method_ = "taobao.items.inventory.get";
					}
				} else if (entry_.getKey() != null && !GF.isBlank(entry_.getValue())) {
					rtn.put(entry_.getKey(), entry_.getValue());
				}
			}
		}
		// Text from the input box is sent as q and replaces any q from the conditions, since it is
		// put after them.
		if (!GF.isBlank(getInput_Str())) {
			rtn.put("q", getInput_Str());
		}
		// method and fields are put last, so they replace any same-named condition keys.
		rtn.put("method", method_);
		rtn.put("fields", "num_iid,title,nick,modified,outer_id,price,num,approve_status");
		return rtn;
	}

	@Override
	public List<Element> getItemElements(Document doc) {
		List<Element> rtn = new ArrayList<Element>();
		if (doc == null) {
			return rtn;
		}
		Element items_ = doc.getRootElement().getChild("items");
		if (items_ != null) {
			rtn.addAll(GF.castList(Element.class, items_.getChildren("item")));
		}
		return rtn;
	}

	@Override
	public ReturnMultiResults<TBProduct> parseElement(Element aElement, boolean isToDownloadAll_) throws Exception {
		ReturnMultiResults<TBProduct> rtn = new ReturnMultiResults<TBProduct>();
		rtn.Object = getTBProductFromTaobaoElement(aElement, isToDownloadAll_);
		rtn.status = rtn.Object != null;
		return rtn;
	}

	/**
	 * 设置了商家编码条件时，只保留商家编码包含该文字的宝贝
	 */
	@Override
	protected boolean shouldInclude(ReturnMultiResults<TBProduct> rtnMulti, Element anElement) {
		if (rtnMulti == null || rtnMulti.Object == null) {
			return false;
		}
		String outer_id_ = getOuter_Id();
		// With no merchant code set, every product that could be built is kept.
		if (GF.isBlank(outer_id_)) {
			return true;
		}
		String element_outer_id_ = anElement.getChildText("outer_id");
		// A case-sensitive substring test on the item's outer_id; e.g. filter "A10" keeps "A102"
		// but drops "a10" and items without outer_id.
		return element_outer_id_ != null && element_outer_id_.indexOf(outer_id_) >= 0;
	}

	@Override
	protected HistTableDataVector<TBProduct> parseTaobaoData(Document doc) throws Exception {
		HistTableDataVector<TBProduct> rtn = new HistTableDataVector<TBProduct>(TBProduct.getTBProductDUMMY());
		List<Element> elements_ = getItemElements(doc);
		for (int i = 0; i < elements_.size(); i++) {
			TBProduct product_ = getTBProductFromTaobaoElement(elements_.get(i), isToDownloadAll());
			// Items whose product cannot be found are skipped.
			if (product_ != null) {
				rtn.add(product_.getRowDataVector());
			}
		}
		return rtn;
	}

	private TBProduct getTBProductFromTaobaoElement(Element element_, boolean toRefreshFromTaobao_) {
		String iid_ = element_.getChildText("num_iid");
		String nick_ = element_.getChildText("nick");
		// Without a refresh request, a cached product is returned as it is, without reading
		// details or saving.
		if (!toRefreshFromTaobao_) {
			TBProduct cached_ = TBProduct.findTBProductByIIDFromLocalCache(iid_, nick_);
			if (cached_ != null) {
				return cached_;
			}
		}
		TBProduct product_ = TBProduct.findTBProductByIID(iid_, nick_);
		if (product_ == null) {
			return null;
		}
		Date modified_ = TBCSConstants.parseTaobaoTime(element_.getChildText("modified"));
		// When the modified text gives no date, CSF.ZeroTimeValue is stored instead.
		product_.setBaobeiModifiedTime(modified_ == null ? CSF.ZeroTimeValue : modified_.getTime());
		try {
			// A failed detail read is only logged; the product is still stamped, saved and
			// returned.
			product_.readFromTaoBaoByIID(iid_, true);
		} catch (Exception e) {
			GF.logMesg(e);
		}
		product_.updateSyncTiemApproximate();
		product_.saveToFile();
		return product_;
	}
}
