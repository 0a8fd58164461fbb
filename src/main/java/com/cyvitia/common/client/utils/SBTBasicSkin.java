/*
 * Fills the static SBTSkin definitions with this skin's values: the tab pane UI class, button icon
 * resource paths, the frame title font and colour, and RGB colours for windows, selection, focus,
 * header and content areas and table rows. Nothing is returned; the values reach only code that
 * reads those static fields after initSkinParams runs, and calling it again rewrites the same
 * values.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;

public class SBTBasicSkin implements SBTSkin {

	public void initSkinParams() {

		// The name comes from PlasticTabbedPaneUI.class, so it stays correct if that class is
		// renamed or moved.
		SBTSkin.BigTabPaneUIClassDef.className = PlasticTabbedPaneUI.class
				.getName();

		// button icon set
		SBTSkin.UiImagePath.TabbedPaneBg.path = null;
		// Each path begins with a slash, which Class.getResource treats as relative to the
		// classpath root.
		SBTSkin.UiImagePath.BtnDefaultIcon.path = "/com/cyvitia/common/images/newFace/toolbarBackground.jpg";
		SBTSkin.UiImagePath.BtnSearchIcon.path = "/com/cyvitia/common/images/btnPause.gif";
		SBTSkin.UiImagePath.BtnNextIcon.path = "/com/cyvitia/common/images/newUI/btnnext.gif";
		SBTSkin.UiImagePath.BtnDelRowIcon.path = "/com/cyvitia/common/images/newUI/buttonIcon/delRow.png";
		SBTSkin.UiImagePath.BtnAddRowIcon.path = "/com/cyvitia/common/images/newUI/buttonIcon/addRow.png";
		SBTSkin.UiImagePath.BtnPostAllIcon.path = "/com/cyvitia/common/images/newUI/buttonIcon/postAll.png";
		SBTSkin.UiImagePath.BtnShowTotalIcon.path = "/com/cyvitia/common/images/allordershow.gif";
		SBTSkin.UiImagePath.BtnPrintAddrIcon.path = "/com/cyvitia/common/images/newUI/buttonIcon/printAddr.png";

		// font def
		SBTSkin.FontDef.FrameTitleFont.font = GF.UI.SBT_CLIENT_FONT_16_BLOD;
		// The title colour is a Color(red, green, blue) value with each channel from 0 to 255.
		SBTSkin.FontDef.FrameTitleFont.fontColor = new Color(252, 138, 61);

		SBTSkin.BigTabPaneUIClassDef.className = PlasticTabbedPaneUI.class
				.getName();

		// color def
		SBTSkin.ColorValue.TabbedPaneBckColor.color = Color.RED;

		SBTSkin.ColorValue.COLOR_WINDOW_BCK.color = new Color(255, 255, 255);
		SBTSkin.ColorValue.COLOR_UNEDITABLE_BCK.color = new Color(248, 248, 248);
		SBTSkin.ColorValue.SBT_CLIENT_FONT_COLOR.color = new Color(77, 104, 125);
		SBTSkin.ColorValue.COLOR_UNDERLINE.color = new Color(117, 152, 227);
		SBTSkin.ColorValue.COLOR_WHITE.color = new Color(255, 255, 255);
		SBTSkin.ColorValue.COLOR_BLACK.color = new Color(0, 0, 0);
		SBTSkin.ColorValue.COLOR_JPANEL_DEFAULT_BCK.color = new Color(245, 245,
				245);
		SBTSkin.ColorValue.COLOR_TABLESELECTED_DEFAULT_BCK.color = new Color(
				49, 106, 197);
		SBTSkin.ColorValue.COLOR_SELECTION_DEFAULT_BCK.color = new Color(204,
				204, 255);
		SBTSkin.ColorValue.COLOR_ROWSELECTED_DEFAULT_BCK.color = new Color(201,
				225, 245);
		SBTSkin.ColorValue.COLOR_MOUSECLICKED_ROW_BCK.color = new Color(255,
				201, 201);

		SBTSkin.ColorValue.COLOR_GAINED_FOCUS.color = new Color(206, 204, 247);
		SBTSkin.ColorValue.COLOR_LOST_FOCUS.color = new Color(255, 255, 255);
		SBTSkin.ColorValue.COLOR_TEXT_SELECTION_BCK.color = new Color(49, 106,
				197);
		SBTSkin.ColorValue.COLOR_TEXT_SELECTION_FORE.color = new Color(255,
				255, 255);
		SBTSkin.ColorValue.COLOR_TAAB_ALL_SELECTION.color = new Color(150, 150,
				220);
		SBTSkin.ColorValue.COLOR_TAAB_LOCAL_SELECTION.color = new Color(210,
				210, 255);
		// lightblue
		SBTSkin.ColorValue.COLOR_MAINSOFT_LIGHTBLUE.color = new Color(196, 232,
				248);
		SBTSkin.ColorValue.COLOR_BORDER_LIGHTBLUE.color = new Color(199, 204,
				202);
		SBTSkin.ColorValue.COLOR_MAINSOFT_SKYBLUE.color = new Color(186, 212,
				249);

		// header
		SBTSkin.ColorValue.COLOR_TOP_BEGAIN.color = new Color(255, 255, 255);
		SBTSkin.ColorValue.COLOR_TOP_END.color = new Color(250, 250, 250);
		// content
		SBTSkin.ColorValue.COLOR_CONTENT_BEGAIN.color = new Color(255, 255, 255);
		SBTSkin.ColorValue.COLOR_CONTENT_END.color = new Color(250, 250, 250);
		// title
		SBTSkin.ColorValue.COLOR_TITLE_BEGAIN.color = new Color(255, 255, 255);
		SBTSkin.ColorValue.COLOR_TITLE_END.color = new Color(216, 235, 247);
		// syssetup down
		SBTSkin.ColorValue.COLOR_SYSSET_DOWN_BEGAIN.color = new Color(237, 245,
				252);
		SBTSkin.ColorValue.COLOR_SYSSET_DOWN_END.color = new Color(236, 241,
				245);
		// syssetup top

		SBTSkin.ColorValue.COLOR_SYSSET_TOP_BEGAIN.color = new Color(224, 232,
				240);
		SBTSkin.ColorValue.COLOR_SYSSET_TOP_END.color = new Color(229, 237,
				244);

		// sbttable

		SBTSkin.ColorValue.COLOR_TABLE_WHITE.color = new Color(255, 255, 255);
		// The table colours are three distinct row backgrounds, starting from plain white.
		SBTSkin.ColorValue.COLOR_TABLE_LIGHTYELLOW.color = new Color(255, 248,
				238);
		SBTSkin.ColorValue.COLOR_TABLE_LIGHTRED.color = new Color(255, 228, 225);

		SBTSkin.ColorValue.COLOR_BCK_CONTRNT.color = new Color(217, 217, 217);

	}
}
