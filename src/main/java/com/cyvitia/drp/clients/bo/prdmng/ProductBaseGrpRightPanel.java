/*
 * Right-hand panel for viewing and editing one product base-data group. It turns the description
 * combo box into a read-only "成员" field that opens a member selector when clicked. The selector is
 * one of three static instances picked by code type in initSelectWindow. setDescText and getDesc
 * route the description through that selector's selected value instead of the combo box text.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.drp.clients.report.ColorSelecter;
import com.cyvitia.drp.clients.report.ProductCodeSelecter;
import com.cyvitia.drp.clients.report.SizeSelecter;

import java.awt.event.MouseEvent;

/**
 * 面向基础数据组的右侧面板，用于显示与编辑其内容信息
 *
 */

public class ProductBaseGrpRightPanel extends ProductBaseRightPanel<ProductBaseGroupBean> {
	public static String SAVE = "保存";
	private ProductCodeSelecter<?>  showGrpWindow;
	private final static ColorSelecter COLOR_SELECTER_INSTANCE   = new ColorSelecter();
	private final static SizeSelecter  SIZE_SELECTER_INSTANCE    = new SizeSelecter();
	private final static MaterialSelecter  MATERIAL_SELECTER_INSTANCE    = new MaterialSelecter();
	public ProductBaseGrpRightPanel(ProductBasePanel<ProductBaseGroupBean> productBasePanel) {
		super(productBasePanel);
				
		
	}
	private static final long serialVersionUID = 20070903L;



	/**
	 * 初始化，生成所有相关的GUI组件并进行布局
	 */
	protected void init() {
		// initSelectWindow runs after the parent init, so the selector is assigned only once the
		// combo box has been set up.
		super.init();

		getCbDesc().setName("成员");
		getCbDesc().addMouseListener(new AsynMouseEventListener() {
			public boolean prepareAction(MouseEvent e) {
				showGrpMemberWindow();
				return false;
			}			
		});
		// Not editable, so members change only through the selector window.
		getCbDesc().setEditable(false);		
		initSelectWindow();
			
	}

	/**
	 * Loads the desc string into the selector as its initial selection; getDesc reads the current
	 * selection back.
	 */
	protected void setDescText(String desc) {
		showGrpWindow.initSelectedValue(desc);
	}
	protected String getDesc() {
		return showGrpWindow.getSelectedValue();
	}
	
	public void showGrpMemberWindow() {
		showGrpWindow.show();
	}

	protected void initSelectWindow() {
		// Types 122, 113 and 112 map to the material, colour and size selectors. Any other type
		// leaves showGrpWindow unassigned.
		int type = getCodeType();
		if(type == 122) {
			showGrpWindow = MATERIAL_SELECTER_INSTANCE;
		}
		else if(type == 113) {
			showGrpWindow = COLOR_SELECTER_INSTANCE;
		}
		else if(type == 112) {
			showGrpWindow = SIZE_SELECTER_INSTANCE;
		}
	}
}
