/*
 * Converts text to pinyin by encoding each character in GB2312 and looking up its two-byte code in
 * a sorted table of the codes where each syllable starts. getSpell does the lookup for one
 * character. getFullSpell and getFirstSpell walk a string one char at a time and append either the
 * whole syllable or its first letter. Characters that get no syllable are copied through
 * unchanged. SPELL_CODES and SPELLS are parallel arrays: entry i of one belongs to entry i of the
 * other. SPELL_CODES must stay ascending for the binary search to work.
 */
package com.cyvitia.common.client.utils;

import java.nio.charset.Charset;

/**
 * Converts Chinese text to its pinyin spelling, without tones. The
 * characters of GB2312 level 1 (the 3755 common characters, which GB2312
 * orders by pinyin) are converted; any other character, including letters and
 * digits, is kept as it is.
 */
public class ChineseToSpell
{
	/**
	 * Looked up once when the class loads; getBytes with this charset turns a character into its
	 * GB2312 byte pair.
	 */
	private static final Charset GB2312 = Charset.forName("GB2312");

	/**
	 * GB2312 code (high byte * 256 + low byte - 65536) of the first character
	 * of each pinyin syllable, in the order of SPELLS.
	 */
	private static final int[] SPELL_CODES = {
		-20319, -20317, -20304, -20295, -20292, -20283, -20265, -20257, -20242, -20230, -20051, -20036,
		-20032, -20026, -20002, -19990, -19986, -19982, -19976, -19805, -19784, -19775, -19774, -19763,
		-19756, -19751, -19746, -19741, -19739, -19728, -19725, -19715, -19540, -19531, -19525, -19515,
		-19500, -19484, -19479, -19467, -19289, -19288, -19281, -19275, -19270, -19263, -19261, -19249,
		-19243, -19242, -19238, -19235, -19227, -19224, -19218, -19212, -19038, -19023, -19018, -19006,
		-19003, -18996, -18977, -18961, -18952, -18783, -18774, -18773, -18763, -18756, -18741, -18735,
		-18731, -18722, -18710, -18697, -18696, -18526, -18518, -18501, -18490, -18478, -18463, -18448,
		-18447, -18446, -18239, -18237, -18231, -18220, -18211, -18201, -18184, -18183, -18181, -18012,
		-17997, -17988, -17970, -17964, -17961, -17950, -17947, -17931, -17928, -17922, -17759, -17752,
		-17733, -17730, -17721, -17703, -17701, -17697, -17692, -17683, -17676, -17496, -17487, -17482,
		-17468, -17454, -17433, -17427, -17417, -17202, -17185, -16983, -16970, -16942, -16915, -16733,
		-16708, -16706, -16689, -16664, -16657, -16647, -16474, -16470, -16465, -16459, -16452, -16448,
		-16433, -16429, -16427, -16423, -16419, -16412, -16407, -16403, -16401, -16393, -16220, -16216,
		-16212, -16205, -16202, -16187, -16180, -16171, -16169, -16158, -16155, -15959, -15958, -15944,
		-15933, -15920, -15915, -15903, -15889, -15878, -15707, -15701, -15681, -15667, -15661, -15659,
		-15652, -15640, -15631, -15625, -15454, -15448, -15436, -15435, -15419, -15416, -15408, -15394,
		-15385, -15377, -15375, -15369, -15363, -15362, -15183, -15180, -15165, -15158, -15153, -15150,
		-15149, -15144, -15143, -15141, -15140, -15139, -15128, -15121, -15119, -15117, -15110, -15109,
		-14941, -14937, -14933, -14930, -14929, -14928, -14926, -14922, -14921, -14914, -14908, -14902,
		-14894, -14889, -14882, -14873, -14871, -14857, -14678, -14674, -14670, -14668, -14663, -14654,
		-14645, -14630, -14594, -14429, -14407, -14399, -14384, -14379, -14368, -14355, -14353, -14345,
		-14170, -14159, -14151, -14149, -14145, -14140, -14137, -14135, -14125, -14123, -14122, -14112,
		-14109, -14099, -14097, -14094, -14092, -14090, -14087, -14083, -13917, -13914, -13910, -13907,
		-13906, -13905, -13896, -13894, -13878, -13870, -13859, -13847, -13831, -13658, -13611, -13601,
		-13406, -13404, -13400, -13398, -13395, -13391, -13387, -13383, -13367, -13359, -13356, -13343,
		-13340, -13329, -13326, -13318, -13147, -13138, -13120, -13107, -13096, -13095, -13091, -13076,
		-13068, -13063, -13060, -12888, -12875, -12871, -12860, -12858, -12852, -12849, -12838, -12831,
		-12829, -12812, -12802, -12607, -12597, -12594, -12585, -12556, -12359, -12346, -12320, -12300,
		-12120, -12099, -12089, -12074, -12067, -12058, -12039, -11867, -11861, -11847, -11831, -11798,
		-11781, -11604, -11589, -11536, -11358, -11340, -11339, -11324, -11303, -11097, -11077, -11067,
		-11055, -11052, -11045, -11041, -11038, -11024, -11020, -11019, -11018, -11014, -10838, -10832,
		-10815, -10800, -10790, -10780, -10764, -10587, -10544, -10533, -10519, -10331, -10329, -10328,
		-10322, -10315, -10309, -10307, -10296, -10281, -10274, -10270, -10262, -10260, -10256, -10254
	};

	/**
	 * Must have exactly as many entries as SPELL_CODES. Entry i is returned for every code from
	 * SPELL_CODES[i] up to just before SPELL_CODES[i + 1], and the last entry covers codes up to
	 * LAST_LEVEL1_CODE.
	 */
	private static final String[] SPELLS = {
		"a", "ai", "an", "ang", "ao", "ba", "bai", "ban", "bang", "bao", "bei", "ben",
		"beng", "bi", "bian", "biao", "bie", "bin", "bing", "bo", "bu", "ca", "cai", "can",
		"cang", "cao", "ce", "ceng", "cha", "chai", "chan", "chang", "chao", "che", "chen", "cheng",
		"chi", "chong", "chou", "chu", "chuai", "chuan", "chuang", "chui", "chun", "chuo", "ci", "cong",
		"cou", "cu", "cuan", "cui", "cun", "cuo", "da", "dai", "dan", "dang", "dao", "de",
		"deng", "di", "dian", "diao", "die", "ding", "diu", "dong", "dou", "du", "duan", "dui",
		"dun", "duo", "e", "en", "er", "fa", "fan", "fang", "fei", "fen", "feng", "fo",
		"fou", "fu", "ga", "gai", "gan", "gang", "gao", "ge", "gei", "gen", "geng", "gong",
		"gou", "gu", "gua", "guai", "guan", "guang", "gui", "gun", "guo", "ha", "hai", "han",
		"hang", "hao", "he", "hei", "hen", "heng", "hong", "hou", "hu", "hua", "huai", "huan",
		"huang", "hui", "hun", "huo", "ji", "jia", "jian", "jiang", "jiao", "jie", "jin", "jing",
		"jiong", "jiu", "ju", "juan", "jue", "jun", "ka", "kai", "kan", "kang", "kao", "ke",
		"ken", "keng", "kong", "kou", "ku", "kua", "kuai", "kuan", "kuang", "kui", "kun", "kuo",
		"la", "lai", "lan", "lang", "lao", "le", "lei", "leng", "li", "lia", "lian", "liang",
		"liao", "lie", "lin", "ling", "liu", "long", "lou", "lu", "lv", "luan", "lue", "lun",
		"luo", "ma", "mai", "man", "mang", "mao", "me", "mei", "men", "meng", "mi", "mian",
		"miao", "mie", "min", "ming", "miu", "mo", "mou", "mu", "na", "nai", "nan", "nang",
		"nao", "ne", "nei", "nen", "neng", "ni", "nian", "niang", "niao", "nie", "nin", "ning",
		"niu", "nong", "nu", "nv", "nuan", "nue", "nuo", "o", "ou", "pa", "pai", "pan",
		"pang", "pao", "pei", "pen", "peng", "pi", "pian", "piao", "pie", "pin", "ping", "po",
		"pu", "qi", "qia", "qian", "qiang", "qiao", "qie", "qin", "qing", "qiong", "qiu", "qu",
		"quan", "que", "qun", "ran", "rang", "rao", "re", "ren", "reng", "ri", "rong", "rou",
		"ru", "ruan", "rui", "run", "ruo", "sa", "sai", "san", "sang", "sao", "se", "sen",
		"seng", "sha", "shai", "shan", "shang", "shao", "she", "shen", "sheng", "shi", "shou", "shu",
		"shua", "shuai", "shuan", "shuang", "shui", "shun", "shuo", "si", "song", "sou", "su", "suan",
		"sui", "sun", "suo", "ta", "tai", "tan", "tang", "tao", "te", "teng", "ti", "tian",
		"tiao", "tie", "ting", "tong", "tou", "tu", "tuan", "tui", "tun", "tuo", "wa", "wai",
		"wan", "wang", "wei", "wen", "weng", "wo", "wu", "xi", "xia", "xian", "xiang", "xiao",
		"xie", "xin", "xing", "xiong", "xiu", "xu", "xuan", "xue", "xun", "ya", "yan", "yang",
		"yao", "ye", "yi", "yin", "ying", "yo", "yong", "you", "yu", "yuan", "yue", "yun",
		"za", "zai", "zan", "zang", "zao", "ze", "zei", "zen", "zeng", "zha", "zhai", "zhan",
		"zhang", "zhao", "zhe", "zhen", "zheng", "zhi", "zhong", "zhou", "zhu", "zhua", "zhuai", "zhuan",
		"zhuang", "zhui", "zhun", "zhuo", "zi", "zong", "zou", "zu", "zuan", "zui", "zun", "zuo"
	};

	/** GB2312 code of the last level 1 character. */
	private static final int LAST_LEVEL1_CODE = -10247;

	/**
	 * Only static methods are offered, so no instances are made.
	 */
	private ChineseToSpell()
	{
	}

	/**
	 * The pinyin of one character, or null if it is not a GB2312 level 1
	 * character.
	 */
	public static String getSpell(char ch)
	{
		// Characters below 0x80 are single-byte and can never fall in the table, so they are
		// rejected before any encoding is done.
		if (ch < 0x80)
		{
			return null;
		}
		byte[] bytes = String.valueOf(ch).getBytes(GB2312);
		// A character GB2312 cannot encode comes back as a single replacement byte, so any length
		// other than two means there is no GB2312 code to look up.
		if (bytes.length != 2)
		{
			return null;
		}
		// The & 0xff undoes Java's signed bytes, and subtracting 65536 moves the code into the
		// negative range the table uses. For example, bytes 0xC0 and 0xB4 give 192*256 + 180 -
		// 65536 = -16204.
		int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff) - 65536;
		// Without the upper bound, every code above the table would get the last syllable. Without
		// the lower bound, the search below would have no valid starting entry.
		if (code < SPELL_CODES[0] || code > LAST_LEVEL1_CODE)
		{
			return null;
		}
		// Finds the last index whose code is not above the character's code. Because the check
		// above guarantees code >= SPELL_CODES[0], index low always meets that condition.
		int low = 0;
		int high = SPELL_CODES.length - 1;
		while (low < high)
		{
			// Rounding mid up makes every step shrink the range. With low 0 and high 1, mid is 1,
			// so the loop ends whether low becomes 1 or high becomes 0. Rounding down would give
			// mid 0 and set low to 0 again forever.
			int mid = (low + high + 1) >>> 1;
			if (SPELL_CODES[mid] <= code)
				low = mid;
			else
				high = mid - 1;
		}
		// The loop ends with low equal to high, the entry whose range contains the code.
		return SPELLS[low];
	}

	/**
	 * The full pinyin of the text, in lower case, e.g. 北京 gives "beijing".
	 */
	public static String getFullSpell(String str)
	{
		return getFullSpell(str, false);
	}

	/**
	 * The full pinyin of the text; with capitalized set its first letter is
	 * upper case, e.g. 北京 gives "Beijing". A null text gives null.
	 */
	public static String getFullSpell(String str, boolean capitalized)
	{
		if (str == null)
		{
			return null;
		}
		// Four chars per character is only a starting capacity; the builder grows if the syllables
		// are longer.
		StringBuilder sb = new StringBuilder(str.length() * 4);
		for (int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			String spell = getSpell(ch);
			// Letters, digits, punctuation and characters outside level 1 are appended as they
			// are, so mixed text keeps its non-Chinese parts.
			if (spell == null)
				sb.append(ch);
			else
				sb.append(spell);
		}
		// The length check covers an empty string. toUpperCase changes only letters, so a kept
		// non-letter first character stays as it is.
		if (capitalized && sb.length() > 0)
		{
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
		}
		return sb.toString();
	}

	/**
	 * The first letter of the pinyin of each character, e.g. 北京 gives "bj".
	 * A null text gives null.
	 */
	public static String getFirstSpell(String str)
	{
		if (str == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char ch = str.charAt(i);
			String spell = getSpell(ch);
			// Only the lower-case first letter of the syllable is taken, while kept characters are
			// appended whole. For example, "A北" gives "Ab".
			if (spell == null)
				sb.append(ch);
			else
				sb.append(spell.charAt(0));
		}
		return sb.toString();
	}
}
