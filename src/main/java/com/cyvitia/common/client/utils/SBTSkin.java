/*
 * Holds the client skin as shared slots: static fields in nested interfaces, each pointing to a
 * small holder object (a colour, an image path, or a font with its colour). Interface fields are
 * implicitly final, so the holder references never change, but their public or package-visible
 * contents can be set, and every reader sees the same holder. The holders start empty, with a null
 * colour, null path and null font, until code such as an initSkinParams implementation assigns
 * values.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.Font;

/** common client file class
 * 客户端风格定义，主要是关于界面设计的色彩、字体、各种状态的字体色彩值和图片
 * 之类的大固定值定义。
 */
public interface SBTSkin
{
	/**
	 * Implementations can fill the holders below; anything read before that gets the null
	 * defaults.
	 */
	public void initSkinParams();

	/**
	 * The class ID is fixed here, while className stays null until assigned.
	 */
	public static ClassID2NameStruct BigTabPaneUIClassDef = new ClassID2NameStruct("TabPaneWithBigTabUIClassID");

	/**字体定义
	 */
	public static interface FontDef
	{
		/**
		 * FontProp fields are package-private, so only code in this package can set or read the
		 * font and its colour.
		 */
		public static FontProp FrameTitleFont = new FontProp();
	}

	/**颜色值定义
	 */
	public static interface ColorValue
	{
		/**
		 * Each holder is shared by all users, so assigning its color changes it for every reader
		 * at once.
		 */
		public static BckColor TabbedPaneBckColor   = new BckColor();

		public static BckColor COLOR_WINDOW_BCK     = new BckColor();
		public static BckColor COLOR_UNEDITABLE_BCK = new BckColor();
		public static BckColor SBT_CLIENT_FONT_COLOR = new BckColor();

		public static BckColor COLOR_UNDERLINE      = new BckColor();
		public static BckColor COLOR_WHITE          = new BckColor();
		public static BckColor COLOR_BLACK          = new BckColor();

		public static BckColor COLOR_JPANEL_DEFAULT_BCK     = new BckColor();
		public static BckColor COLOR_TABLESELECTED_DEFAULT_BCK = new BckColor();
		public static BckColor COLOR_SELECTION_DEFAULT_BCK = new BckColor();
		public static BckColor COLOR_ROWSELECTED_DEFAULT_BCK = new BckColor();//选中状态
	    public static BckColor COLOR_MOUSECLICKED_ROW_BCK = new BckColor();
	    public static BckColor COLOR_GAINED_FOCUS = new BckColor();//取得焦点
	    public static BckColor COLOR_LOST_FOCUS = new BckColor(); //失去焦点
	    public static BckColor COLOR_TEXT_SELECTION_BCK = new BckColor(); //文本选中
	    public static BckColor COLOR_TEXT_SELECTION_FORE = new BckColor();

	    public static BckColor COLOR_TAAB_ALL_SELECTION = new BckColor();
	    public static BckColor COLOR_TAAB_LOCAL_SELECTION = new BckColor();
		public static BckColor COLOR_MAINSOFT_LIGHTBLUE = new BckColor();
		public static BckColor COLOR_BORDER_LIGHTBLUE = new BckColor();
		public static BckColor COLOR_MAINSOFT_SKYBLUE = new BckColor();
		public static BckColor COLOR_TOP_BEGAIN = new BckColor();
		public static BckColor COLOR_TOP_END = new BckColor();
		public static BckColor COLOR_CONTENT_BEGAIN = new BckColor();
		public static BckColor COLOR_CONTENT_END = new BckColor();
		public static BckColor COLOR_TITLE_BEGAIN = new BckColor();
		public static BckColor COLOR_TITLE_END = new BckColor();
		public static BckColor COLOR_SYSSET_DOWN_BEGAIN = new BckColor();
		public static BckColor COLOR_SYSSET_DOWN_END = new BckColor();
		public static BckColor COLOR_SYSSET_TOP_BEGAIN = new BckColor();
		public static BckColor COLOR_SYSSET_TOP_END = new BckColor();
		public static BckColor COLOR_TABLE_WHITE = new BckColor();
		public static BckColor COLOR_TABLE_LIGHTYELLOW = new BckColor();
		public static BckColor COLOR_TABLE_LIGHTRED = new BckColor();
		public static BckColor COLOR_BCK_CONTRNT = new BckColor();
	}

	/** 图片资源路径定义
	 */
	public static interface UiImagePath
	{
		/**
		 * Each image path stays null until assigned.
		 */
		public static ImagePath TabbedPaneBg = new ImagePath();
		public static ImagePath BtnNextIcon = new ImagePath();
		public static ImagePath BtnDelRowIcon = new ImagePath();
		public static ImagePath BtnAddRowIcon = new ImagePath();
		public static ImagePath BtnPostAllIcon = new ImagePath();
		public static ImagePath BtnShowTotalIcon = new ImagePath();
		public static ImagePath BtnPrintAddrIcon = new ImagePath();
		public static ImagePath BtnDefaultIcon = new ImagePath();
		public static ImagePath BtnSearchIcon = new ImagePath();
	}

	/** 类ID与类名的对应结构
	 */
	public static class ClassID2NameStruct
	{
		/**
		 * Final, so the ID cannot change after construction, unlike className.
		 */
		public final String classID;
		public String        className;

		public
		ClassID2NameStruct(String classID_) {
			this.classID = classID_;
		}
	}

	/**
	 * No constructor sets color, so it starts null.
	 */
	public static class BckColor{
		public Color color;
	}

	public static class ImagePath{
		public String path = null;
	}

	/**
	 * Until set, font is null while fontColor already defaults to black.
	 */
	public static class FontProp{
		Font             font = null;
		Color            fontColor = Color.BLACK;
	}
}
