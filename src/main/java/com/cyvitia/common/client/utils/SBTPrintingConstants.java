package com.cyvitia.common.client.utils;

/**
 * 用于集中处理构建打印组件时的常量。
 * 
 * 
 */
public class SBTPrintingConstants {

	/**
	 * Has no members; it only lets PrintProperty keys be typed as PrintingPropertyValue.
	 */
	public interface PrintingPropertyValue {
	}

	public enum PrintProperty implements PrintingPropertyValue {
		/**
		 * Each trailing note gives the property's default value, then its meaning.
		 */
		PAGING, // NULL 缺省分页算法，1：根据单据内容的行数制定分页算法。
		CHROMATICITY, // NULL 缺省的打印页面颜色，Monochrome or Color
		COPIES, // 1 要打印的份数
		FIDELITY, // On 逼真性，On（逼真处理） OFF：无逼真处理
		SIDES, // OneSided/TumbleShort/TumbleLong 单 or 双面打印
		ORIENTATION, // Portrait/LandScape 纸张方位，横向或纵向
		MEDIA, // NULL 打印纸张类型名称。
		MEDIASIZE, // NULL 打印纸张，以JAXP的标准名称来指定，如 ISO-A4。
		TOPMARGIN, // 缺省顶部页边距
		BOTTOMMARGIN, // 缺省底部页边距
		LEFTMARGIN, // 缺省左侧页边距
		RIGHTMARGIN, // 缺省右侧页边距
		UNITS, // mm 缺省计量单位
		JOBNAME, // 打印作业名称
		JOBSHEETS, // 打印页面头或尾的打印类型，标准的 或者 不打印
		USEDIALOG, // true 是否使用系统打印对话框
		PREVIEW, // true 是否显示打印预览
	};
}
