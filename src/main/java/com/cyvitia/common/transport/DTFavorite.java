/*
 * Describes one saved favourite entry: its string id, an owner id and a target id as ints, an
 * order and a type number, a name, and a JDOM Document holding its condition. The favorite_id
 * given to the constructor is also what getID returns, so setFavorite_id changes both at once.
 * Every field other than the id starts at null or 0.
 */
package com.cyvitia.common.transport;

import org.jdom.Document;

/**
 * 商品收藏夹传输对象
 * */
public class DTFavorite extends DTObject {
	
	private static final long serialVersionUID = 20080702L;
	private String favorite_id;
	private int tuser_id;
	private int target_id;
	private int order;
	private int type;
	private String favorite_name;
	/**
	 * The condition Document is stored by reference, so edits made to it after setting are seen
	 * through this object.
	 */
	private Document conditionDom;
	
	
	public DTFavorite(SyncTimeStamper syncTime_, String fid) {
		super(syncTime_);
		this.favorite_id = fid;
	}

	@Override
	public String getID() {
		return favorite_id;
	}

	public String getFavorite_id() {
		return favorite_id;
	}

	public void setFavorite_id(String fid) {
		this.favorite_id = fid;
	}

	public int getTuser_id() {
		return tuser_id;
	}

	public void setTuser_id(int tuser_id) {
		this.tuser_id = tuser_id;
	}

	public int getTarget_id() {
		return target_id;
	}

	public void setTarget_id(int target_id) {
		this.target_id = target_id;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFavorite_name() {
		return favorite_name;
	}

	public void setFavorite_name(String favorite_name) {
		this.favorite_name = favorite_name;
	}

	public Document getConditionDom() {
		return conditionDom;
	}

	public void setConditionDom(Document conditionDom) {
		this.conditionDom = conditionDom;
	}
}
