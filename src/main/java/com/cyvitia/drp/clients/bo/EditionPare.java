/*
 * Holds a static lookup from one client class name to the class name of its paired edition, filled
 * once in the static block. addEditionPare logs a duplicate key and then overwrites it.
 * getToApplicationName returns null for an unknown name, and removeEditionPare deletes one mapping
 * and returns its old value. The map is a plain HashMap with no synchronization.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;

import java.util.HashMap;

/**
 * 版本对,用于进销存类的每个具有版本的Client间的引用
 */
public class EditionPare {
	private static final HashMap<String, String> editionPareLookUpMap = new HashMap<String, String>();

	static {
		// Each pair is registered in both directions, so a lookup works from either member; three
		// pairs give six entries.
		addEditionPare(
				"com.cyvitia.taobao.bo.TaobaoFshJXCSimLimitClient",
				"com.cyvitia.taobao.bo.TaobaoFshJXCSimClient");
		addEditionPare(
				"com.cyvitia.taobao.bo.TaobaoFshJXCSimClient",
				"com.cyvitia.taobao.bo.TaobaoFshJXCSimLimitClient");
		addEditionPare(
				"com.cyvitia.taobao.bo.TaobaoJXCSimLimitClient",
				"com.cyvitia.taobao.bo.TaobaoJXCSimClient");
		addEditionPare(
				"com.cyvitia.taobao.bo.TaobaoJXCSimClient",
				"com.cyvitia.taobao.bo.TaobaoJXCSimLimitClient");
		
		addEditionPare(
				"com.cyvitia.taobao.bo.TaobaoFshSingleClient",
				"com.cyvitia.taobao.bo.TaobaoFshSimClient");
		addEditionPare(
				"com.cyvitia.taobao.bo.TaobaoFshSimClient",
				"com.cyvitia.taobao.bo.TaobaoFshSingleClient");
	}

	public static String removeEditionPare(String fromApplicationName) {
		// Only the given key is removed; the reverse entry stays in place for later lookups.
		return editionPareLookUpMap.remove(fromApplicationName);
	}

	/**
	 * 增加版本对
	 *
	 * @param fromApplicationName 始版本
	 * @param toApplicationName   终版本
	 */
	private static void addEditionPare(String fromApplicationName, String toApplicationName) {
		// A duplicate key is logged through GF.logMesg instead of thrown, and the later put
		// replaces the earlier target.
		if (editionPareLookUpMap.containsKey(fromApplicationName)) {
			Exception e = new Exception("editionPareLookUpMap已经含有" + fromApplicationName + ",不能重复定义");
			GF.logMesg(e);
		}
		editionPareLookUpMap.put(fromApplicationName, toApplicationName);
	}

	/**
	 * 取得由始版本到终版本的映射
	 *
	 * @param fromApplicationName 始版本
	 * @return 始版本对应的终版本
	 */
	public static String getToApplicationName(String fromApplicationName) {
		return editionPareLookUpMap.get(fromApplicationName);
	}

}
