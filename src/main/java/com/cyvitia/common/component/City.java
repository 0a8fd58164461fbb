/*
 * Static lookup of Chinese city names by province. getCHNCities turns a province code or selection
 * item into a string and picks that province's table. getCityCode searches that table by Chinese
 * name, tolerating a missing or different administrative suffix. Each table getter is static
 * synchronized, fills its Hashtable on the first call, caches it in a static field and returns
 * that same instance afterwards. A change a caller makes to a returned table therefore shows in
 * every later lookup. City codes are unique only within one province, and several keys repeat
 * across tables.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * 中国各省（直辖市、自治区、特别行政区）的城市：城市代码（全拼，首字母大写）到城市名称。
 * 省份代码与StateSelectionItem.getCHNStates()的键相同。
 */
public class City {

	/**
	 * 按省份代码取该省的城市；省份代码也可以是以它为键值的选择项。未知的省份返回空表。
	 */
	public static Hashtable<String, String> getCHNCities(Object province) {
		// A selection item contributes its key string, and any other object its String.valueOf
		// text. null matches no province code and ends with the empty table.
		String province_code;
		if (province instanceof StringAccessedInterface) {
			province_code = KeyAccessed.getKeyString(province);
		} else {
			province_code = (province == null) ? "" : String.valueOf(province);
		}
		Hashtable<String, String> rtn;
		// Codes compare exactly and case-sensitively, so "anhui" or " Anhui" with a leading space
		// gets the empty table.
		if ("Anhui".equals(province_code)) {
			rtn = getAnhuiHashtable();
		} else if ("Beijing".equals(province_code)) {
			rtn = getBeijingHashtable();
		} else if ("Chongqing".equals(province_code)) {
			rtn = getChongqingHashtable();
		} else if ("Fujian".equals(province_code)) {
			rtn = getFujianHashtable();
		} else if ("Gansu".equals(province_code)) {
			rtn = getGanshuHashtable();
		} else if ("Guangdong".equals(province_code)) {
			rtn = getGuangdongHashtable();
		} else if ("Guangxi".equals(province_code)) {
			rtn = getGuangxiHashtable();
		} else if ("Guizhou".equals(province_code)) {
			rtn = getGuizhouHashtable();
		} else if ("Hainan".equals(province_code)) {
			rtn = getHainanHashtable();
		} else if ("Hebei".equals(province_code)) {
			rtn = getHebeiHashtable();
		} else if ("Heilongjiang".equals(province_code)) {
			rtn = getHeilongjiangHashtable();
		} else if ("Henan".equals(province_code)) {
			rtn = getHenanHashtable();
		} else if ("Hubei".equals(province_code)) {
			rtn = getHubeiHashtable();
		} else if ("Hunan".equals(province_code)) {
			rtn = getHunanHashtable();
		} else if ("Inner Mongloia".equals(province_code)) {
			// The code must match this spelling exactly to reach getNeimengHashtable.
			rtn = getNeimengHashtable();
		} else if ("Jiangsu".equals(province_code)) {
			rtn = getJiangshuHashtable();
		} else if ("Jiangxi".equals(province_code)) {
			rtn = getJiangxiHashtable();
		} else if ("Jilin".equals(province_code)) {
			rtn = getJilinHashtable();
		} else if ("Liaoning".equals(province_code)) {
			rtn = getLiaoningHashtable();
		} else if ("Ningxia".equals(province_code)) {
			rtn = getNingxiaHashtable();
		} else if ("Qinghai".equals(province_code)) {
			rtn = getQinghaiHashtable();
		} else if ("Shandong".equals(province_code)) {
			rtn = getShandongHashtable();
		} else if ("Shanghai".equals(province_code)) {
			rtn = getShanghaiHashtable();
		} else if ("Shanxi".equals(province_code)) {
			// Shanxi and Shaxi select different tables: Shanxi the one with 太原市, Shaxi
			// getShanxHashtable with 西安市.
			rtn = getShanxiHashtable();
		} else if ("Shaxi".equals(province_code)) {
			rtn = getShanxHashtable();
		} else if ("Sichuan".equals(province_code)) {
			rtn = getSichuangHashtable();
		} else if ("Tianjin".equals(province_code)) {
			rtn = getTianjinHashtable();
		} else if ("Tibet".equals(province_code)) {
			rtn = getXizangHashtable();
		} else if ("Xinjiang".equals(province_code)) {
			rtn = getXinjiangHashtable();
		} else if ("Yunnan".equals(province_code)) {
			rtn = getYunnanHashtable();
		} else if ("Zhejiang".equals(province_code)) {
			rtn = getZhejiangHashtable();
		} else if ("Hongkong".equals(province_code)) {
			rtn = getHongkongHashtable();
		} else if ("Macau".equals(province_code)) {
			rtn = getMacauHashtable();
		} else if ("Taiwan".equals(province_code)) {
			rtn = getTaiwanHashtable();
		} else if ("other".equals(province_code) || "Others".equals(province_code)) {
			rtn = getOtherHashtable();
		} else {
			// A new table is made on each call and not cached, so adding to it changes nothing for
			// later calls.
			rtn = new Hashtable<String, String>();
		}
		// For a known province this is the cached table itself, not a copy. A caller that changes
		// it changes every later lookup and getCityCode search for that province.
		return rtn;
	}

	/**
	 * 按城市名称取城市代码；名称可省略"市"等后缀。找不到时返回null。
	 */
	public static String getCityCode(String province_code, String city_name) {
		// A blank name returns null before any table is built.
		if (GF.isBlank(city_name)) {
			return null;
		}
		// Only surrounding whitespace is removed; spaces inside the name stay.
		String name_ = city_name.trim();
		// An unknown province gives the empty table, so the loop finds nothing and null is
		// returned.
		Hashtable<String, String> cities = getCHNCities(province_code);
		// Hashtable iteration order is unspecified. If two entries ever matched the same input,
		// which code comes back would not be fixed.
		Iterator<Map.Entry<String, String>> it = cities.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String full_name_ = entry.getValue();
			// Tries an exact match first, then compares both sides without their suffix. "西城" and
			// "西城区" both become "西城". "密云区" matches "密云县" because each strips to "密云".
			if (full_name_.equals(name_) || stripSuffix(full_name_).equals(stripSuffix(name_))) {
				return entry.getKey();
			}
		}
		return null;
	}

	private static String stripSuffix(String name_) {
		// The order matters here. "地区" is tried before "区", so "大兴安岭地区" becomes "大兴安岭" and not
		// "大兴安岭地".
		String[] suffixes = { "市", "地区", "区", "县", "盟" };
		for (int i = 0; i < suffixes.length; i++) {
			// At least two characters must remain after stripping: "东区" (two characters) stays
			// whole, while "湾仔区" becomes "湾仔". Only the first matching suffix is removed, so
			// "浦东新区" becomes "浦东新".
			if (name_.length() > suffixes[i].length() + 1 && name_.endsWith(suffixes[i])) {
				return name_.substring(0, name_.length() - suffixes[i].length());
			}
		}
		// Names with none of these suffixes, such as prefectures ending in 自治州, come back
		// unchanged, so only their full name matches.
		return name_;
	}

	/**
	 * Null until the first getAnhuiHashtable call. Each province below has the same pair of a
	 * cache field and a lazy getter.
	 */
	private static Hashtable<String, String> anhuiCities;

	/**
	 * static synchronized locks on City.class, which every table getter here shares. A table is
	 * filled once and no caller sees it half-built; later calls return the same instance.
	 */
	public static synchronized Hashtable<String, String> getAnhuiHashtable() {
		if (anhuiCities == null) {
			anhuiCities = new Hashtable<String, String>();
			anhuiCities.put("Hefei", "合肥市");
			anhuiCities.put("Wuhu", "芜湖市");
			anhuiCities.put("Bengbu", "蚌埠市");
			anhuiCities.put("Huainan", "淮南市");
			anhuiCities.put("Maanshan", "马鞍山市");
			anhuiCities.put("Huaibei", "淮北市");
			anhuiCities.put("Tongling", "铜陵市");
			anhuiCities.put("Anqing", "安庆市");
			anhuiCities.put("Huangshan", "黄山市");
			anhuiCities.put("Chuzhou", "滁州市");
			anhuiCities.put("Fuyang", "阜阳市");
			// Key Suzhou also appears in the Jiangsu table for another city, since codes are
			// unique only within one province.
			anhuiCities.put("Suzhou", "宿州市");
			anhuiCities.put("Chaohu", "巢湖市");
			anhuiCities.put("Luan", "六安市");
			anhuiCities.put("Bozhou", "亳州市");
			anhuiCities.put("Chizhou", "池州市");
			anhuiCities.put("Xuancheng", "宣城市");
		}
		return anhuiCities;
	}

	private static Hashtable<String, String> beijingCities;

	/**
	 * Districts end in 区 and counties in 县, and both strip, so "延庆" finds Yanqing and "海淀" finds
	 * Haidian.
	 */
	public static synchronized Hashtable<String, String> getBeijingHashtable() {
		if (beijingCities == null) {
			beijingCities = new Hashtable<String, String>();
			beijingCities.put("Dongcheng", "东城区");
			beijingCities.put("Xicheng", "西城区");
			// Key Chaoyang also appears in the Liaoning table, there for 朝阳市.
			beijingCities.put("Chaoyang", "朝阳区");
			beijingCities.put("Fengtai", "丰台区");
			beijingCities.put("Shijingshan", "石景山区");
			beijingCities.put("Haidian", "海淀区");
			beijingCities.put("Mentougou", "门头沟区");
			beijingCities.put("Fangshan", "房山区");
			beijingCities.put("Tongzhou", "通州区");
			beijingCities.put("Shunyi", "顺义区");
			beijingCities.put("Changping", "昌平区");
			beijingCities.put("Daxing", "大兴区");
			beijingCities.put("Huairou", "怀柔区");
			beijingCities.put("Pinggu", "平谷区");
			beijingCities.put("Miyun", "密云县");
			beijingCities.put("Yanqing", "延庆县");
		}
		return beijingCities;
	}

	private static Hashtable<String, String> chongqingCities;

	/**
	 * "开县" has only two characters, so it is never stripped and "开" alone finds nothing, while
	 * "梁平" does find Liangping.
	 */
	public static synchronized Hashtable<String, String> getChongqingHashtable() {
		if (chongqingCities == null) {
			chongqingCities = new Hashtable<String, String>();
			chongqingCities.put("Yuzhong", "渝中区");
			chongqingCities.put("Dadukou", "大渡口区");
			chongqingCities.put("Jiangbei", "江北区");
			chongqingCities.put("Shapingba", "沙坪坝区");
			chongqingCities.put("Jiulongpo", "九龙坡区");
			chongqingCities.put("Nanan", "南岸区");
			chongqingCities.put("Beibei", "北碚区");
			chongqingCities.put("Yubei", "渝北区");
			chongqingCities.put("Banan", "巴南区");
			chongqingCities.put("Wanzhou", "万州区");
			chongqingCities.put("Fuling", "涪陵区");
			// Key Qianjiang also appears in the Hubei table, there for 潜江市.
			chongqingCities.put("Qianjiang", "黔江区");
			chongqingCities.put("Changshou", "长寿区");
			chongqingCities.put("Jiangjin", "江津区");
			chongqingCities.put("Hechuan", "合川区");
			chongqingCities.put("Yongchuan", "永川区");
			chongqingCities.put("Nanchuan", "南川区");
			chongqingCities.put("Qijiang", "綦江区");
			chongqingCities.put("Dazu", "大足区");
			chongqingCities.put("Bishan", "璧山区");
			chongqingCities.put("Tongliang", "铜梁区");
			chongqingCities.put("Tongnan", "潼南区");
			chongqingCities.put("Rongchang", "荣昌区");
			chongqingCities.put("Kaixian", "开县");
			chongqingCities.put("Liangping", "梁平县");
			chongqingCities.put("Wulong", "武隆县");
		}
		return chongqingCities;
	}

	private static Hashtable<String, String> fujianCities;

	/**
	 * All names end in 市, so each matches with or without it. Key Fuzhou also appears in the
	 * Jiangxi table, there for 抚州市.
	 */
	public static synchronized Hashtable<String, String> getFujianHashtable() {
		if (fujianCities == null) {
			fujianCities = new Hashtable<String, String>();
			fujianCities.put("Fuzhou", "福州市");
			fujianCities.put("Xiamen", "厦门市");
			fujianCities.put("Putian", "莆田市");
			fujianCities.put("Sanming", "三明市");
			fujianCities.put("Quanzhou", "泉州市");
			fujianCities.put("Zhangzhou", "漳州市");
			fujianCities.put("Nanping", "南平市");
			fujianCities.put("Longyan", "龙岩市");
			fujianCities.put("Ningde", "宁德市");
		}
		return fujianCities;
	}

	private static Hashtable<String, String> ganshuCities;

	/**
	 * Linxia and Gannan end in 自治州, which stripSuffix leaves alone, so they match only by full
	 * name. The 市 entries match with or without the suffix.
	 */
	public static synchronized Hashtable<String, String> getGanshuHashtable() {
		if (ganshuCities == null) {
			ganshuCities = new Hashtable<String, String>();
			ganshuCities.put("Lanzhou", "兰州市");
			ganshuCities.put("Jiayuguan", "嘉峪关市");
			ganshuCities.put("Jinchang", "金昌市");
			ganshuCities.put("Baiyin", "白银市");
			ganshuCities.put("Tianshui", "天水市");
			ganshuCities.put("Wuwei", "武威市");
			ganshuCities.put("Zhangye", "张掖市");
			ganshuCities.put("Pingliang", "平凉市");
			ganshuCities.put("Jiuquan", "酒泉市");
			ganshuCities.put("Qingyang", "庆阳市");
			ganshuCities.put("Dingxi", "定西市");
			ganshuCities.put("Longnan", "陇南市");
			ganshuCities.put("Linxia", "临夏回族自治州");
			ganshuCities.put("Gannan", "甘南藏族自治州");
		}
		return ganshuCities;
	}

	private static Hashtable<String, String> guangdongCities;

	/**
	 * Every name ends in 市, so, for example, "深圳" and "深圳市" both find Shenzhen.
	 */
	public static synchronized Hashtable<String, String> getGuangdongHashtable() {
		if (guangdongCities == null) {
			guangdongCities = new Hashtable<String, String>();
			guangdongCities.put("Guangzhou", "广州市");
			guangdongCities.put("Shaoguan", "韶关市");
			guangdongCities.put("Shenzhen", "深圳市");
			guangdongCities.put("Zhuhai", "珠海市");
			guangdongCities.put("Shantou", "汕头市");
			guangdongCities.put("Foshan", "佛山市");
			guangdongCities.put("Jiangmen", "江门市");
			guangdongCities.put("Zhanjiang", "湛江市");
			guangdongCities.put("Maoming", "茂名市");
			guangdongCities.put("Zhaoqing", "肇庆市");
			guangdongCities.put("Huizhou", "惠州市");
			guangdongCities.put("Meizhou", "梅州市");
			guangdongCities.put("Shanwei", "汕尾市");
			guangdongCities.put("Heyuan", "河源市");
			guangdongCities.put("Yangjiang", "阳江市");
			guangdongCities.put("Qingyuan", "清远市");
			guangdongCities.put("Dongguan", "东莞市");
			guangdongCities.put("Zhongshan", "中山市");
			guangdongCities.put("Chaozhou", "潮州市");
			guangdongCities.put("Jieyang", "揭阳市");
			guangdongCities.put("Yunfu", "云浮市");
		}
		return guangdongCities;
	}

	private static Hashtable<String, String> guangxiCities;

	/**
	 * Key Yulin also appears in the table of getShanxHashtable, there for 榆林市.
	 */
	public static synchronized Hashtable<String, String> getGuangxiHashtable() {
		if (guangxiCities == null) {
			guangxiCities = new Hashtable<String, String>();
			guangxiCities.put("Nanning", "南宁市");
			guangxiCities.put("Liuzhou", "柳州市");
			guangxiCities.put("Guilin", "桂林市");
			guangxiCities.put("Wuzhou", "梧州市");
			guangxiCities.put("Beihai", "北海市");
			guangxiCities.put("Fangchenggang", "防城港市");
			guangxiCities.put("Qinzhou", "钦州市");
			guangxiCities.put("Guigang", "贵港市");
			guangxiCities.put("Yulin", "玉林市");
			guangxiCities.put("Baise", "百色市");
			guangxiCities.put("Hezhou", "贺州市");
			guangxiCities.put("Hechi", "河池市");
			guangxiCities.put("Laibin", "来宾市");
			guangxiCities.put("Chongzuo", "崇左市");
		}
		return guangxiCities;
	}

	private static Hashtable<String, String> guizhouCities;

	/**
	 * The three 自治州 entries match only by their full names; the 市 entries also match without the
	 * suffix.
	 */
	public static synchronized Hashtable<String, String> getGuizhouHashtable() {
		if (guizhouCities == null) {
			guizhouCities = new Hashtable<String, String>();
			guizhouCities.put("Guiyang", "贵阳市");
			guizhouCities.put("Liupanshui", "六盘水市");
			guizhouCities.put("Zunyi", "遵义市");
			guizhouCities.put("Anshun", "安顺市");
			guizhouCities.put("Tongren", "铜仁市");
			guizhouCities.put("Bijie", "毕节市");
			guizhouCities.put("Qianxinan", "黔西南布依族苗族自治州");
			guizhouCities.put("Qiandongnan", "黔东南苗族侗族自治州");
			guizhouCities.put("Qiannan", "黔南布依族苗族自治州");
		}
		return guizhouCities;
	}

	private static Hashtable<String, String> hainanCities;

	/**
	 * The name Hainan is both this table's province code and a city key in the Qinghai table.
	 * Values from getCityCode are keys within one province and are not province codes.
	 */
	public static synchronized Hashtable<String, String> getHainanHashtable() {
		if (hainanCities == null) {
			hainanCities = new Hashtable<String, String>();
			hainanCities.put("Haikou", "海口市");
			hainanCities.put("Sanya", "三亚市");
			hainanCities.put("Wuzhishan", "五指山市");
			hainanCities.put("Qionghai", "琼海市");
			hainanCities.put("Danzhou", "儋州市");
			hainanCities.put("Wenchang", "文昌市");
			hainanCities.put("Wanning", "万宁市");
			hainanCities.put("Dongfang", "东方市");
		}
		return hainanCities;
	}

	private static Hashtable<String, String> hebeiCities;

	/**
	 * Codes are scoped to the province; the Tianjin table also has the key Hebei, for 河北区.
	 */
	public static synchronized Hashtable<String, String> getHebeiHashtable() {
		if (hebeiCities == null) {
			hebeiCities = new Hashtable<String, String>();
			hebeiCities.put("Shijiazhuang", "石家庄市");
			hebeiCities.put("Tangshan", "唐山市");
			hebeiCities.put("Qinhuangdao", "秦皇岛市");
			hebeiCities.put("Handan", "邯郸市");
			hebeiCities.put("Xingtai", "邢台市");
			hebeiCities.put("Baoding", "保定市");
			hebeiCities.put("Zhangjiakou", "张家口市");
			hebeiCities.put("Chengde", "承德市");
			hebeiCities.put("Cangzhou", "沧州市");
			hebeiCities.put("Langfang", "廊坊市");
			hebeiCities.put("Hengshui", "衡水市");
		}
		return hebeiCities;
	}

	private static Hashtable<String, String> heilongjiangCities;

	/**
	 * Key Yichun also appears in the Jiangxi table, there for 宜春市.
	 */
	public static synchronized Hashtable<String, String> getHeilongjiangHashtable() {
		if (heilongjiangCities == null) {
			heilongjiangCities = new Hashtable<String, String>();
			heilongjiangCities.put("Haerbin", "哈尔滨市");
			heilongjiangCities.put("Qiqihaer", "齐齐哈尔市");
			heilongjiangCities.put("Jixi", "鸡西市");
			heilongjiangCities.put("Hegang", "鹤岗市");
			heilongjiangCities.put("Shuangyashan", "双鸭山市");
			heilongjiangCities.put("Daqing", "大庆市");
			heilongjiangCities.put("Yichun", "伊春市");
			heilongjiangCities.put("Jiamusi", "佳木斯市");
			heilongjiangCities.put("Qitaihe", "七台河市");
			heilongjiangCities.put("Mudanjiang", "牡丹江市");
			heilongjiangCities.put("Heihe", "黑河市");
			heilongjiangCities.put("Suihua", "绥化市");
			// Relies on 地区 being tried before 区 in stripSuffix, so "大兴安岭" finds Daxinganling.
			heilongjiangCities.put("Daxinganling", "大兴安岭地区");
		}
		return heilongjiangCities;
	}

	private static Hashtable<String, String> henanCities;

	/**
	 * All names end in 市, so, for example, "济源" finds Jiyuan.
	 */
	public static synchronized Hashtable<String, String> getHenanHashtable() {
		if (henanCities == null) {
			henanCities = new Hashtable<String, String>();
			henanCities.put("Zhengzhou", "郑州市");
			henanCities.put("Kaifeng", "开封市");
			henanCities.put("Luoyang", "洛阳市");
			henanCities.put("Pingdingshan", "平顶山市");
			henanCities.put("Anyang", "安阳市");
			henanCities.put("Hebi", "鹤壁市");
			henanCities.put("Xinxiang", "新乡市");
			henanCities.put("Jiaozuo", "焦作市");
			henanCities.put("Puyang", "濮阳市");
			henanCities.put("Xuchang", "许昌市");
			henanCities.put("Luohe", "漯河市");
			henanCities.put("Sanmenxia", "三门峡市");
			henanCities.put("Nanyang", "南阳市");
			henanCities.put("Shangqiu", "商丘市");
			henanCities.put("Xinyang", "信阳市");
			henanCities.put("Zhoukou", "周口市");
			henanCities.put("Zhumadian", "驻马店市");
			henanCities.put("Jiyuan", "济源市");
		}
		return henanCities;
	}

	private static Hashtable<String, String> hubeiCities;

	/**
	 * 神农架林区 strips to 神农架林, so "神农架" alone finds nothing. The Enshi prefecture matches only in
	 * full.
	 */
	public static synchronized Hashtable<String, String> getHubeiHashtable() {
		if (hubeiCities == null) {
			hubeiCities = new Hashtable<String, String>();
			hubeiCities.put("Wuhan", "武汉市");
			hubeiCities.put("Huangshi", "黄石市");
			hubeiCities.put("Shiyan", "十堰市");
			hubeiCities.put("Yichang", "宜昌市");
			hubeiCities.put("Xiangyang", "襄阳市");
			hubeiCities.put("Ezhou", "鄂州市");
			hubeiCities.put("Jingmen", "荆门市");
			hubeiCities.put("Xiaogan", "孝感市");
			hubeiCities.put("Jingzhou", "荆州市");
			hubeiCities.put("Huanggang", "黄冈市");
			hubeiCities.put("Xianning", "咸宁市");
			hubeiCities.put("Suizhou", "随州市");
			hubeiCities.put("Enshi", "恩施土家族苗族自治州");
			hubeiCities.put("Xiantao", "仙桃市");
			hubeiCities.put("Qianjiang", "潜江市");
			hubeiCities.put("Tianmen", "天门市");
			hubeiCities.put("Shennongjia", "神农架林区");
		}
		return hubeiCities;
	}

	private static Hashtable<String, String> hunanCities;

	/**
	 * The Xiangxi prefecture matches only by its full name; the other entries match with or
	 * without 市.
	 */
	public static synchronized Hashtable<String, String> getHunanHashtable() {
		if (hunanCities == null) {
			hunanCities = new Hashtable<String, String>();
			hunanCities.put("Changsha", "长沙市");
			hunanCities.put("Zhuzhou", "株洲市");
			hunanCities.put("Xiangtan", "湘潭市");
			hunanCities.put("Hengyang", "衡阳市");
			hunanCities.put("Shaoyang", "邵阳市");
			hunanCities.put("Yueyang", "岳阳市");
			hunanCities.put("Changde", "常德市");
			hunanCities.put("Zhangjiajie", "张家界市");
			hunanCities.put("Yiyang", "益阳市");
			hunanCities.put("Chenzhou", "郴州市");
			hunanCities.put("Yongzhou", "永州市");
			hunanCities.put("Huaihua", "怀化市");
			hunanCities.put("Loudi", "娄底市");
			hunanCities.put("Xiangxi", "湘西土家族苗族自治州");
		}
		return hunanCities;
	}

	private static Hashtable<String, String> neimengCities;

	/**
	 * The 盟 entries strip the same way as 市, so "锡林郭勒" finds Xilinguolemeng and "兴安" finds
	 * Xinganmeng.
	 */
	public static synchronized Hashtable<String, String> getNeimengHashtable() {
		if (neimengCities == null) {
			neimengCities = new Hashtable<String, String>();
			neimengCities.put("Huhehaote", "呼和浩特市");
			neimengCities.put("Baotou", "包头市");
			neimengCities.put("Wuhai", "乌海市");
			neimengCities.put("Chifeng", "赤峰市");
			neimengCities.put("Tongliao", "通辽市");
			neimengCities.put("Eerduosi", "鄂尔多斯市");
			neimengCities.put("Hulunbeier", "呼伦贝尔市");
			neimengCities.put("Bayannaoer", "巴彦淖尔市");
			neimengCities.put("Wulanchabu", "乌兰察布市");
			neimengCities.put("Xinganmeng", "兴安盟");
			neimengCities.put("Xilinguolemeng", "锡林郭勒盟");
			neimengCities.put("Alashanmeng", "阿拉善盟");
		}
		return neimengCities;
	}

	private static Hashtable<String, String> jiangshuCities;

	/**
	 * Keys Suzhou and Taizhou also appear in the Anhui and Zhejiang tables, for other cities.
	 */
	public static synchronized Hashtable<String, String> getJiangshuHashtable() {
		if (jiangshuCities == null) {
			jiangshuCities = new Hashtable<String, String>();
			jiangshuCities.put("Nanjing", "南京市");
			jiangshuCities.put("Wuxi", "无锡市");
			jiangshuCities.put("Xuzhou", "徐州市");
			jiangshuCities.put("Changzhou", "常州市");
			jiangshuCities.put("Suzhou", "苏州市");
			jiangshuCities.put("Nantong", "南通市");
			jiangshuCities.put("Lianyungang", "连云港市");
			jiangshuCities.put("Huaian", "淮安市");
			jiangshuCities.put("Yancheng", "盐城市");
			jiangshuCities.put("Yangzhou", "扬州市");
			jiangshuCities.put("Zhenjiang", "镇江市");
			jiangshuCities.put("Taizhou", "泰州市");
			jiangshuCities.put("Suqian", "宿迁市");
		}
		return jiangshuCities;
	}

	private static Hashtable<String, String> jiangxiCities;

	/**
	 * Keys Fuzhou and Yichun repeat keys in the Fujian and Heilongjiang tables, for other cities.
	 */
	public static synchronized Hashtable<String, String> getJiangxiHashtable() {
		if (jiangxiCities == null) {
			jiangxiCities = new Hashtable<String, String>();
			jiangxiCities.put("Nanchang", "南昌市");
			jiangxiCities.put("Jingdezhen", "景德镇市");
			jiangxiCities.put("Pingxiang", "萍乡市");
			jiangxiCities.put("Jiujiang", "九江市");
			jiangxiCities.put("Xinyu", "新余市");
			jiangxiCities.put("Yingtan", "鹰潭市");
			jiangxiCities.put("Ganzhou", "赣州市");
			jiangxiCities.put("Jian", "吉安市");
			jiangxiCities.put("Yichun", "宜春市");
			jiangxiCities.put("Fuzhou", "抚州市");
			jiangxiCities.put("Shangrao", "上饶市");
		}
		return jiangxiCities;
	}

	private static Hashtable<String, String> jilinCities;

	/**
	 * Key Jilin equals the province code; here it names 吉林市. The Yanbian prefecture matches only
	 * in full.
	 */
	public static synchronized Hashtable<String, String> getJilinHashtable() {
		if (jilinCities == null) {
			jilinCities = new Hashtable<String, String>();
			jilinCities.put("Changchun", "长春市");
			jilinCities.put("Jilin", "吉林市");
			jilinCities.put("Siping", "四平市");
			jilinCities.put("Liaoyuan", "辽源市");
			jilinCities.put("Tonghua", "通化市");
			jilinCities.put("Baishan", "白山市");
			jilinCities.put("Songyuan", "松原市");
			jilinCities.put("Baicheng", "白城市");
			jilinCities.put("Yanbian", "延边朝鲜族自治州");
		}
		return jilinCities;
	}

	private static Hashtable<String, String> liaoningCities;

	/**
	 * Key Chaoyang also appears in the Beijing table, there for 朝阳区.
	 */
	public static synchronized Hashtable<String, String> getLiaoningHashtable() {
		if (liaoningCities == null) {
			liaoningCities = new Hashtable<String, String>();
			liaoningCities.put("Shenyang", "沈阳市");
			liaoningCities.put("Dalian", "大连市");
			liaoningCities.put("Anshan", "鞍山市");
			liaoningCities.put("Fushun", "抚顺市");
			liaoningCities.put("Benxi", "本溪市");
			liaoningCities.put("Dandong", "丹东市");
			liaoningCities.put("Jinzhou", "锦州市");
			liaoningCities.put("Yingkou", "营口市");
			liaoningCities.put("Fuxin", "阜新市");
			liaoningCities.put("Liaoyang", "辽阳市");
			liaoningCities.put("Panjin", "盘锦市");
			liaoningCities.put("Tieling", "铁岭市");
			liaoningCities.put("Chaoyang", "朝阳市");
			liaoningCities.put("Huludao", "葫芦岛市");
		}
		return liaoningCities;
	}

	private static Hashtable<String, String> ningxiaCities;

	/**
	 * Five cities, all ending in 市.
	 */
	public static synchronized Hashtable<String, String> getNingxiaHashtable() {
		if (ningxiaCities == null) {
			ningxiaCities = new Hashtable<String, String>();
			ningxiaCities.put("Yinchuan", "银川市");
			ningxiaCities.put("Shizuishan", "石嘴山市");
			ningxiaCities.put("Wuzhong", "吴忠市");
			ningxiaCities.put("Guyuan", "固原市");
			ningxiaCities.put("Zhongwei", "中卫市");
		}
		return ningxiaCities;
	}

	private static Hashtable<String, String> qinghaiCities;

	/**
	 * 海东地区 strips to 海东, while the 自治州 entries need full names. Key Hainan here means 海南藏族自治州, not
	 * the province.
	 */
	public static synchronized Hashtable<String, String> getQinghaiHashtable() {
		if (qinghaiCities == null) {
			qinghaiCities = new Hashtable<String, String>();
			qinghaiCities.put("Xining", "西宁市");
			qinghaiCities.put("Haidong", "海东地区");
			qinghaiCities.put("Haibei", "海北藏族自治州");
			qinghaiCities.put("Huangnan", "黄南藏族自治州");
			qinghaiCities.put("Hainan", "海南藏族自治州");
			qinghaiCities.put("Guoluo", "果洛藏族自治州");
			qinghaiCities.put("Yushu", "玉树藏族自治州");
			qinghaiCities.put("Haixi", "海西蒙古族藏族自治州");
		}
		return qinghaiCities;
	}

	private static Hashtable<String, String> shandongCities;

	/**
	 * All names end in 市, so each matches with or without it.
	 */
	public static synchronized Hashtable<String, String> getShandongHashtable() {
		if (shandongCities == null) {
			shandongCities = new Hashtable<String, String>();
			shandongCities.put("Jinan", "济南市");
			shandongCities.put("Qingdao", "青岛市");
			shandongCities.put("Zibo", "淄博市");
			shandongCities.put("Zaozhuang", "枣庄市");
			shandongCities.put("Dongying", "东营市");
			shandongCities.put("Yantai", "烟台市");
			shandongCities.put("Weifang", "潍坊市");
			shandongCities.put("Jining", "济宁市");
			shandongCities.put("Taian", "泰安市");
			shandongCities.put("Weihai", "威海市");
			shandongCities.put("Rizhao", "日照市");
			shandongCities.put("Laiwu", "莱芜市");
			shandongCities.put("Linyi", "临沂市");
			shandongCities.put("Dezhou", "德州市");
			shandongCities.put("Liaocheng", "聊城市");
			shandongCities.put("Binzhou", "滨州市");
			shandongCities.put("Heze", "菏泽市");
		}
		return shandongCities;
	}

	private static Hashtable<String, String> shanghaiCities;

	/**
	 * 浦东新区 loses only its last 区 and becomes 浦东新, so "浦东" finds nothing. "崇明" finds Chongming
	 * through 县.
	 */
	public static synchronized Hashtable<String, String> getShanghaiHashtable() {
		if (shanghaiCities == null) {
			shanghaiCities = new Hashtable<String, String>();
			shanghaiCities.put("Huangpu", "黄浦区");
			shanghaiCities.put("Xuhui", "徐汇区");
			shanghaiCities.put("Changning", "长宁区");
			shanghaiCities.put("Jingan", "静安区");
			shanghaiCities.put("Putuo", "普陀区");
			shanghaiCities.put("Zhabei", "闸北区");
			shanghaiCities.put("Hongkou", "虹口区");
			shanghaiCities.put("Yangpu", "杨浦区");
			shanghaiCities.put("Minhang", "闵行区");
			shanghaiCities.put("Baoshan", "宝山区");
			shanghaiCities.put("Jiading", "嘉定区");
			shanghaiCities.put("Pudong", "浦东新区");
			shanghaiCities.put("Jinshan", "金山区");
			shanghaiCities.put("Songjiang", "松江区");
			shanghaiCities.put("Qingpu", "青浦区");
			shanghaiCities.put("Fengxian", "奉贤区");
			shanghaiCities.put("Chongming", "崇明县");
		}
		return shanghaiCities;
	}

	private static Hashtable<String, String> shanxiCities;

	/**
	 * Reached through province code Shanxi; all its names end in 市.
	 */
	public static synchronized Hashtable<String, String> getShanxiHashtable() {
		if (shanxiCities == null) {
			shanxiCities = new Hashtable<String, String>();
			shanxiCities.put("Taiyuan", "太原市");
			shanxiCities.put("Datong", "大同市");
			shanxiCities.put("Yangquan", "阳泉市");
			shanxiCities.put("Changzhi", "长治市");
			shanxiCities.put("Jincheng", "晋城市");
			shanxiCities.put("Shuozhou", "朔州市");
			shanxiCities.put("Jinzhong", "晋中市");
			shanxiCities.put("Yuncheng", "运城市");
			shanxiCities.put("Xinzhou", "忻州市");
			shanxiCities.put("Linfen", "临汾市");
			shanxiCities.put("Lvliang", "吕梁市");
		}
		return shanxiCities;
	}

	private static Hashtable<String, String> shanxCities;

	/**
	 * Reached through province code Shaxi, not Shanxi. Key Yulin repeats one in the Guangxi table.
	 */
	public static synchronized Hashtable<String, String> getShanxHashtable() {
		if (shanxCities == null) {
			shanxCities = new Hashtable<String, String>();
			shanxCities.put("Xian", "西安市");
			shanxCities.put("Tongchuan", "铜川市");
			shanxCities.put("Baoji", "宝鸡市");
			shanxCities.put("Xianyang", "咸阳市");
			shanxCities.put("Weinan", "渭南市");
			shanxCities.put("Yanan", "延安市");
			shanxCities.put("Hanzhong", "汉中市");
			shanxCities.put("Yulin", "榆林市");
			shanxCities.put("Ankang", "安康市");
			shanxCities.put("Shangluo", "商洛市");
		}
		return shanxCities;
	}

	private static Hashtable<String, String> sichuangCities;

	/**
	 * The Aba, Ganzi and Liangshan prefectures need full names; the 市 entries also match without
	 * the suffix.
	 */
	public static synchronized Hashtable<String, String> getSichuangHashtable() {
		if (sichuangCities == null) {
			sichuangCities = new Hashtable<String, String>();
			sichuangCities.put("Chengdu", "成都市");
			sichuangCities.put("Zigong", "自贡市");
			sichuangCities.put("Panzhihua", "攀枝花市");
			sichuangCities.put("Luzhou", "泸州市");
			sichuangCities.put("Deyang", "德阳市");
			sichuangCities.put("Mianyang", "绵阳市");
			sichuangCities.put("Guangyuan", "广元市");
			sichuangCities.put("Suining", "遂宁市");
			sichuangCities.put("Neijiang", "内江市");
			sichuangCities.put("Leshan", "乐山市");
			sichuangCities.put("Nanchong", "南充市");
			sichuangCities.put("Meishan", "眉山市");
			sichuangCities.put("Yibin", "宜宾市");
			sichuangCities.put("Guangan", "广安市");
			sichuangCities.put("Dazhou", "达州市");
			sichuangCities.put("Yaan", "雅安市");
			sichuangCities.put("Bazhong", "巴中市");
			sichuangCities.put("Ziyang", "资阳市");
			sichuangCities.put("Aba", "阿坝藏族羌族自治州");
			sichuangCities.put("Ganzi", "甘孜藏族自治州");
			sichuangCities.put("Liangshan", "凉山彝族自治州");
		}
		return sichuangCities;
	}

	private static Hashtable<String, String> tianjinCities;

	/**
	 * "蓟县" has two characters and is never stripped, and 滨海新区 strips to 滨海新. Key Hebei here means
	 * 河北区.
	 */
	public static synchronized Hashtable<String, String> getTianjinHashtable() {
		if (tianjinCities == null) {
			tianjinCities = new Hashtable<String, String>();
			tianjinCities.put("Heping", "和平区");
			tianjinCities.put("Hedong", "河东区");
			tianjinCities.put("Hexi", "河西区");
			tianjinCities.put("Nankai", "南开区");
			tianjinCities.put("Hebei", "河北区");
			tianjinCities.put("Hongqiao", "红桥区");
			tianjinCities.put("Binhai", "滨海新区");
			tianjinCities.put("Dongli", "东丽区");
			tianjinCities.put("Xiqing", "西青区");
			tianjinCities.put("Jinnan", "津南区");
			tianjinCities.put("Beichen", "北辰区");
			tianjinCities.put("Wuqing", "武清区");
			tianjinCities.put("Baodi", "宝坻区");
			tianjinCities.put("Ninghe", "宁河县");
			tianjinCities.put("Jinghai", "静海县");
			tianjinCities.put("Jixian", "蓟县");
		}
		return tianjinCities;
	}

	private static Hashtable<String, String> xizangCities;

	/**
	 * All entries but Lasa end in 地区 and strip cleanly, so "日喀则" finds Rikaze.
	 */
	public static synchronized Hashtable<String, String> getXizangHashtable() {
		if (xizangCities == null) {
			xizangCities = new Hashtable<String, String>();
			xizangCities.put("Lasa", "拉萨市");
			xizangCities.put("Changdu", "昌都地区");
			xizangCities.put("Shannan", "山南地区");
			xizangCities.put("Rikaze", "日喀则地区");
			xizangCities.put("Naqu", "那曲地区");
			xizangCities.put("Ali", "阿里地区");
			xizangCities.put("Linzhi", "林芝地区");
		}
		return xizangCities;
	}

	private static Hashtable<String, String> xinjiangCities;

	/**
	 * The 地区 entries strip, so "喀什" finds Kashi, but the 自治州 ones need full names.
	 */
	public static synchronized Hashtable<String, String> getXinjiangHashtable() {
		if (xinjiangCities == null) {
			xinjiangCities = new Hashtable<String, String>();
			xinjiangCities.put("Wulumuqi", "乌鲁木齐市");
			xinjiangCities.put("Kelamayi", "克拉玛依市");
			xinjiangCities.put("Tulufan", "吐鲁番地区");
			xinjiangCities.put("Hami", "哈密地区");
			xinjiangCities.put("Changji", "昌吉回族自治州");
			xinjiangCities.put("Boertala", "博尔塔拉蒙古自治州");
			xinjiangCities.put("Bayinguoleng", "巴音郭楞蒙古自治州");
			xinjiangCities.put("Akesu", "阿克苏地区");
			xinjiangCities.put("Kezilesu", "克孜勒苏柯尔克孜自治州");
			xinjiangCities.put("Kashi", "喀什地区");
			xinjiangCities.put("Hetian", "和田地区");
			xinjiangCities.put("Yili", "伊犁哈萨克自治州");
			xinjiangCities.put("Tacheng", "塔城地区");
			xinjiangCities.put("Aletai", "阿勒泰地区");
			xinjiangCities.put("Shihezi", "石河子市");
		}
		return xinjiangCities;
	}

	private static Hashtable<String, String> yunnanCities;

	/**
	 * Key Baoshan also appears in the Shanghai table. The eight 自治州 entries match only by their
	 * full names.
	 */
	public static synchronized Hashtable<String, String> getYunnanHashtable() {
		if (yunnanCities == null) {
			yunnanCities = new Hashtable<String, String>();
			yunnanCities.put("Kunming", "昆明市");
			yunnanCities.put("Qujing", "曲靖市");
			yunnanCities.put("Yuxi", "玉溪市");
			yunnanCities.put("Baoshan", "保山市");
			yunnanCities.put("Zhaotong", "昭通市");
			yunnanCities.put("Lijiang", "丽江市");
			yunnanCities.put("Puer", "普洱市");
			yunnanCities.put("Lincang", "临沧市");
			yunnanCities.put("Chuxiong", "楚雄彝族自治州");
			yunnanCities.put("Honghe", "红河哈尼族彝族自治州");
			yunnanCities.put("Wenshan", "文山壮族苗族自治州");
			yunnanCities.put("Xishuangbanna", "西双版纳傣族自治州");
			yunnanCities.put("Dali", "大理白族自治州");
			yunnanCities.put("Dehong", "德宏傣族景颇族自治州");
			yunnanCities.put("Nujiang", "怒江傈僳族自治州");
			yunnanCities.put("Diqing", "迪庆藏族自治州");
		}
		return yunnanCities;
	}

	private static Hashtable<String, String> zhejiangCities;

	/**
	 * Taizhou here is 台州市; the Jiangsu table uses the same key for 泰州市.
	 */
	public static synchronized Hashtable<String, String> getZhejiangHashtable() {
		if (zhejiangCities == null) {
			zhejiangCities = new Hashtable<String, String>();
			zhejiangCities.put("Hangzhou", "杭州市");
			zhejiangCities.put("Ningbo", "宁波市");
			zhejiangCities.put("Wenzhou", "温州市");
			zhejiangCities.put("Jiaxing", "嘉兴市");
			zhejiangCities.put("Huzhou", "湖州市");
			zhejiangCities.put("Shaoxing", "绍兴市");
			zhejiangCities.put("Jinhua", "金华市");
			zhejiangCities.put("Quzhou", "衢州市");
			zhejiangCities.put("Zhoushan", "舟山市");
			zhejiangCities.put("Taizhou", "台州市");
			zhejiangCities.put("Lishui", "丽水市");
		}
		return zhejiangCities;
	}

	private static Hashtable<String, String> hongkongCities;

	/**
	 * 东区, 南区 and 北区 have two characters and match only in full. The rest lose their 区, so "湾仔"
	 * finds Wanzai.
	 */
	public static synchronized Hashtable<String, String> getHongkongHashtable() {
		if (hongkongCities == null) {
			hongkongCities = new Hashtable<String, String>();
			hongkongCities.put("Zhongxi", "中西区");
			hongkongCities.put("Wanzai", "湾仔区");
			hongkongCities.put("Dongqu", "东区");
			hongkongCities.put("Nanqu", "南区");
			hongkongCities.put("Youjianwang", "油尖旺区");
			hongkongCities.put("Shenshuibu", "深水埗区");
			hongkongCities.put("Jiulongcheng", "九龙城区");
			hongkongCities.put("Huangdaxian", "黄大仙区");
			hongkongCities.put("Guantang", "观塘区");
			hongkongCities.put("Quanwan", "荃湾区");
			hongkongCities.put("Tunmen", "屯门区");
			hongkongCities.put("Yuanlang", "元朗区");
			hongkongCities.put("Beiqu", "北区");
			hongkongCities.put("Dapu", "大埔区");
			hongkongCities.put("Xigong", "西贡区");
			hongkongCities.put("Shatian", "沙田区");
			hongkongCities.put("Kuiqing", "葵青区");
			hongkongCities.put("Lidao", "离岛区");
		}
		return hongkongCities;
	}

	private static Hashtable<String, String> macauCities;

	/**
	 * None of these names ends in a suffix that stripSuffix knows, so only exact names match after
	 * trimming.
	 */
	public static synchronized Hashtable<String, String> getMacauHashtable() {
		if (macauCities == null) {
			macauCities = new Hashtable<String, String>();
			macauCities.put("Aomenbandao", "澳门半岛");
			macauCities.put("Dangzai", "氹仔");
			macauCities.put("Luhuan", "路环");
		}
		return macauCities;
	}

	private static Hashtable<String, String> taiwanCities;

	/**
	 * All names end in 市, so "台北" finds Taibei.
	 */
	public static synchronized Hashtable<String, String> getTaiwanHashtable() {
		if (taiwanCities == null) {
			taiwanCities = new Hashtable<String, String>();
			taiwanCities.put("Taibei", "台北市");
			taiwanCities.put("Gaoxiong", "高雄市");
			taiwanCities.put("Jilong", "基隆市");
			taiwanCities.put("Taizhong", "台中市");
			taiwanCities.put("Tainan", "台南市");
			taiwanCities.put("Xinzhu", "新竹市");
			taiwanCities.put("Jiayi", "嘉义市");
		}
		return taiwanCities;
	}

	private static Hashtable<String, String> otherCities;

	/**
	 * A single entry whose key, other, equals one of the two province codes that select this
	 * table.
	 */
	public static synchronized Hashtable<String, String> getOtherHashtable() {
		if (otherCities == null) {
			otherCities = new Hashtable<String, String>();
			otherCities.put("other", "海外");
		}
		return otherCities;
	}

}
