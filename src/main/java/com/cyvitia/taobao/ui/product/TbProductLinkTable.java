/*
 * Searchable result table of product links, built on the DyTbProductLink dummy row and the given
 * container, and marked as a search-result table with a prompt for when nothing matches.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.dydata.DyTbProductLink;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

/**
 * 宝贝关联的查询结果表：每行一个宝贝(宝贝iid、宝贝名称、关联状态)，选中一行即在下方编辑该宝贝的关联。
 */
public class TbProductLinkTable extends ShowSearchableHistListTable<DyTbProductLink> {

	private static final long serialVersionUID = 20130201L;

	public TbProductLinkTable(TbProductLinkContainer container_, String name_) {
		super(name_, DyTbProductLink.DUMMY, container_);
		setIsSearchResultTable(true);
		setNoDataPrompt("没有找到宝贝关联。");
	}
}
