/*
 * Resolves code strings on the client through SBTCodeBean records, caching one SBTCodeBeanKey per
 * code id in a static map. Display text depends on the login parameter SIZE_DISPLAY_MODE. Default
 * size and color CodeStrings, with their names, are set up per code type when the class loads, and
 * getDefaultCodeID falls back to fixed ids when no default is registered.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTSelectionItem;

import java.util.HashMap;

/**
 * 客户端使用的编码字符串来源，在本地维护编码ID到SBTCodeBeanKey的对应表
 */
public class ClientCodeStringSource implements CodeStringSource {

	/**
	 * 根据SIZE_DISPLAY_MODE参数决定显示编码、名称或两者
	 * 
	 * @param cs
	 * 
	 * @return
	 */
	@Override
	public String getDisplay(CodeString cs) {
		// A negative code id returns the raw name without checking the mode, and that name may be
		// null.
		String name = cs.getName();
		if(cs.getCodeid()<0){
			return name;
		}
		String code = cs.getCode();
		String rtn = name;
		if (code != null) {
			// Example with code "S" and name "Small": CODE gives "S", BOTH gives "S-Small", and
			// any other mode gives "Small". Without a LoginInfo instance, BOTH is used.
			String sizeDisplay = "BOTH";
			if (LoginInfo.TheInstance != null) {
				sizeDisplay = GF.encodeToStr(LoginInfo.TheInstance.getParameter("SIZE_DISPLAY_MODE"));
			}
			if ("CODE".equals(sizeDisplay)) {
				rtn = code;
			} else if ("BOTH".equals(sizeDisplay)) {
				if (name != null) {
					rtn = code + "-" + name;
				}

			}
		}
		if (rtn == null) {
			rtn = "";
		}
		return rtn;
	}

	@Override
	public void setDisplay(CodeString cs, String name) {
		SBTCodeBean theBean = null;
		// The long id is narrowed to int, and the rename is saved at once.
		theBean = getSBTCodeBean(cs.getType(), (int) cs.getCodeid().longValue());
		theBean.setName(name);
		theBean.save();
	}

	/**
	 * 通过key找到相应的name
	 */
	public String getName(SBTCodeBeanKey key) {
		if (key == null) {
			return "";
		}
		SBTCodeBean theBean = key.getDyData();
		String rtn = theBean.getName();

		return rtn;

	}

	public String getFullName(SBTCodeBeanKey key) {
		if (key == null) {
			return "";
		}
		SBTCodeBean theBean = key.getDyData();
		String rtn = theBean.getFullName();
		return rtn;
	}

	@Override
	public String getCodeString(int tenant_id, int type, long codeid) {
		SBTCodeBean theBean = getSBTCodeBean(type, (int) codeid);
		return theBean.getCode();
	}

	@Override
	public String getName(int tenant_id, int type, long codeid) {
		SBTCodeBean theBean = getSBTCodeBean(type, (int) codeid);
		return theBean.getName();
	}

	@Override
	public String getFullName(int tenant_id, int type, long codeid) {
		SBTCodeBean theBean = getSBTCodeBean(type, (int) codeid);
		return theBean.getFullName();
	}

	public SBTCodeBean getSBTCodeBean(final int type, final int code_id) {
		// The first request for an id creates its key, stores it and resolves it through
		// getDyData; later requests look it up through the dummy's findObject.
		SBTCodeBeanKey key = KeyMap.get(code_id);
		SBTCodeBean theBean;
		if (GF.isBlank(key)) {
			key = new SBTCodeBeanKey(code_id);
			KeyMap.put(code_id, key);
			theBean = key.getDyData();
		} else {
			theBean = (SBTCodeBean) SBTCodeBean.getDUMMY().findObject(key);
		}
		// Id -101 always gets the name "小计" and is not given a type; other ids get initType only
		// when the type is positive.
		if (code_id==-101) {
			theBean.setName("小计");
		}else if (type > 0) {
			theBean.initType(type);
		}
		return theBean;
	}

	/**
	 * 获取编码的ID
	 */
	@Override
	public long getTCode_ID(int tenant_id, int tcode_type_, String tcode_code, String tcode_name, String tcode_desc, String tcode_memo) {
		return SBTCodeBean.getDUMMY().getCodeIdByTCodeCodeNameFast(tcode_type_, tcode_code, tcode_name, tcode_desc, tcode_memo);

	}
	@Override
	public int getDefaultCodeID(int tenant_id,int type) {
		// On a DRP system, a default registered for the type wins. Otherwise 102 gives the color
		// default, 101 the size default, and anything else the blank selection key.
		if (SBTCtapi.isDrpSystem()) {	
			CodeString defaultCodeString =getDefaultCodeStringByType(type);
			if(defaultCodeString!=null){
				return (int)defaultCodeString.getCodeid().longValue();
			}		
		}
		if (type==102){
			return ColorString.DEFAULT_COLOR_ID_INT;
		}else if (type==101){
			return SizeString.DEFAULT_SIZE_ID_INT;
		}else{
			return SBTSelectionItem.SELECT_BLANK_KEY;
		}
	}
	
	private final static HashMap<Integer, SBTCodeBeanKey> KeyMap = new HashMap<Integer, SBTCodeBeanKey>();

	// 系统默认的均码和统色
	private static final SizeString DefaultSizeString = new SizeString(SBTCtapi.getTenant_id(),SizeString.DEFAULT_SIZE_ID_INT);
	/**
	 * These defaults are built when the class loads, using the tenant id SBTCtapi reports at that
	 * moment.
	 */
	private static final ColorString DefaultColorString = new ColorString(SBTCtapi.getTenant_id(),ColorString.DEFAULT_COLOR_ID_INT);

	// 编码类型对应的默认CodeString
	private static final HashMap<Integer, CodeString> defaultCodeStringLookupMapByType = new HashMap<Integer, CodeString>();

	// 编码类型对应的默认codeString的名称
	private static final HashMap<Integer, String> defaultCodeStringNameLookupMapByType = new HashMap<Integer, String>();

	static {
		// 尺码
		pairDefaultProperties(DefaultSizeString.getType(), DefaultSizeString, "均码");
		// 颜色
		pairDefaultProperties(DefaultColorString.getType(), DefaultColorString, "统色");
	}

	/**
	 * Both maps are keyed by the CodeString's own type, so lookups by type return the matching
	 * default object and its name.
	 */
	private static void pairDefaultProperties(int type, CodeString defaultCodeString, String defaultCodeStringName) {
		defaultCodeStringLookupMapByType.put(type, defaultCodeString);
		defaultCodeStringNameLookupMapByType.put(type, defaultCodeStringName);
	}

	public static CodeString getDefaultCodeStringByType(int type) {

		return defaultCodeStringLookupMapByType.get(type);

	}

	public static String getDefaultCodeStringNameByType(int type) {

		return defaultCodeStringNameLookupMapByType.get(type);

	}

}
