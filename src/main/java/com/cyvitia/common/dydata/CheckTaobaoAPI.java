/*
 * Decides whether a Taobao API request should be sent. Requests with no parameters or no "method"
 * are refused, and taobao.item.recommend.add is allowed only while the shop has showcase slots
 * left. Every other method passes. One lazily created instance holds a TbClientComm for a store
 * nick.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.taobao.utils.TbClientComm;

import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;

/**
 *检查调用淘宝API前的判断情况
 *1.是否需要调用淘宝API接口
 *2.调用淘宝API出参数的情况调用前的预判断
 */
public class CheckTaobaoAPI {
	
	private final String taobaoStoreNick;
	
	private TbClientComm theComm;
	
	private static CheckTaobaoAPI instance=null;
	
	/**
	 * The nick only matters on the first call; later calls get the existing instance whatever nick
	 * they pass.
	 */
	public static CheckTaobaoAPI getInstance(String taobaoStoreNick_) {
		if(instance==null) {
			instance=new CheckTaobaoAPI(taobaoStoreNick_);
		}
		return instance;
	}
	
	private CheckTaobaoAPI(String taobaoStoreNick_) {
		taobaoStoreNick=taobaoStoreNick_;
		theComm=new TbClientComm(taobaoStoreNick);
	}
	
	/**
	 *判断是否对这个API
	 *进行调用淘宝API接口
	 *没有对应判断的API接口
	 *返回的是true
	 */
	public boolean validate(TreeMap<String,String> props) {
		boolean rtn=true;
		if(GF.isBlank(props)==true) {
			rtn=false;
		}else {
			String taobaoAPI=props.get("method");
			if(GF.isBlank(taobaoAPI)==true) {
				rtn=false;
			}else {
				if("taobao.item.recommend.add".equals(taobaoAPI)==true) {
					 rtn=checkApiItemRecommendAdd();
				}
			}
		}
		return rtn;
	}

	/**
	 *调用API接口:taobao.item.recommend.add（添加橱窗推荐宝贝） 前验证
	 *验证规则：
	 *1.查询店铺可用橱窗数量已使用完不能再调用推荐API接口
	 *@return boolean true表示还可以推荐新品
	 */
	private boolean checkApiItemRecommendAdd() {
		boolean rtn=true;
		StringBuffer sb=new StringBuffer();
		sb.append("&");
		sb.append("method=taobao.shop.remainshowcase.get");
		String query_=sb.toString();
		// If there is no response or no shop node, the check passes and true is returned.
		Document doc=theComm.getQueryResult(query_);
		
		if(GF.isBlank(doc)==false) {
			//获取根元素
			Element rootElement=doc.getRootElement();
			//获取根元素下的shop节点
			Element shopNode=rootElement.getChild("shop");
			if(GF.isBlank(shopNode)==false) {
				Element remainCountNode=shopNode.getChild("remain_count");
				String remain_count=remainCountNode.getTextTrim();
				// For example, remain_count "0" blocks the recommendation and "3" allows it.
				if(Integer.parseInt(remain_count)<=0) {
					rtn=false;
				}
			}
		}
		
		
		return rtn;
	}
	
	
}
