package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.JTableObject;

import java.io.Serializable;

/**
 * 名前    ：Searchable
 * 役割    ：検索画面中の結果表を更新します。 
 * 説明    ：
 * 
 */
public interface Searchable {
	/**
	 * 検索結果のJTableに配置しようとするデータを取得する。
	 *  
	 * @param result：検査結果となるユニオンデータ
	 * 
	 * @return 検索結果のJTableに配置すべきデータを返す
	 */
	public TableDataVector<?> getSearchResultData(SBTVector<Serializable> result); 
	
	/**
	 * 検索結果の表を取得します。
	 * 
	 * @return 　　　　検索結果となる表
	 */
	public JTableObject getSearchResultTable(); 
}
