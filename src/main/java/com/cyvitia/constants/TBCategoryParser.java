/*
 * Looks up one item category name through a GenericTaobaoReader. The no-argument parse sends a
 * taobao.itemcats.get request for the stored cid, then walks the reply's item_cats/item_cat/name
 * path and keeps the trimmed text. getCategoryName returns null until a parse has found a name.
 * getSearchURLParameters builds a similar request map without calling the reader.
 */
package com.cyvitia.constants;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSConstants;

import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;

public class TBCategoryParser implements TaobaoConstants,CSConstants 
{	
	public static final String PARENT_CID = "parent_cid";
	public static final String CIDS = "cids";	
	public static final String DATETIME = "datetime";	
		
	private final GenericTaobaoReader taobaoReader;
	private final String cid;
	
	private String cate_name;
	
	public TBCategoryParser(GenericTaobaoReader taobaoReader_,String cid_)
	{
		this.taobaoReader = taobaoReader_;
		this.cid = cid_;
	}
	
	public void parse()
	{
		HashMap<String,String> parameters_ = new HashMap<String,String>();
		
		parameters_.put("method", "taobao.itemcats.get");
		parameters_.put("fields", getAllFileds());
		parameters_.put("cids", cid);
		
		Document doc_ = this.taobaoReader.getResult(parameters_);
		parse(doc_);
	}	
	

	public String getCategoryName()
	{		
		return this.cate_name;
	}
	
	private void parse(Document doc_)
	{						
		Element rootE = doc_.getRootElement();

		GF.getStringByDocument(doc_);
		
		Element item_cats = rootE.getChild("item_cats");
		// A reply lacking item_cats or item_cat leaves cate_name as it was; a present item_cat is
		// assumed to have a name child.
		if (item_cats != null)
		{
			Element item_cat = item_cats.getChild("item_cat");
			if (item_cat != null)
			{
				Element nameNode = item_cat.getChild("name");
				this.cate_name = nameNode.getText().trim();
			}
		}
	}
	

	public static HashMap<String,String> getSearchURLParameters(String parent_id,String cid,String dateTime)
	{
		HashMap<String,String> rtn = new HashMap<String, String>();
		
		
		String apiName = "taobao.itemcats.get";
				
		rtn.put("method", apiName);
		
		// Each null argument is left out of the map; method and fields are always set.
		if (parent_id != null)
		{
			rtn.put(PARENT_CID, parent_id);
		}
		
		if (cid != null)
		{
			rtn.put(CIDS, cid);
		}
		
		if(dateTime != null)
		{
			rtn.put(DATETIME, dateTime);
		}
		
		rtn.put("fields", getAllFileds());
		

		
		return rtn;
	}
	
	public static String getAllFileds()
	{
		return "cid,parent_cid,name,is_parent,features";
	}
}
