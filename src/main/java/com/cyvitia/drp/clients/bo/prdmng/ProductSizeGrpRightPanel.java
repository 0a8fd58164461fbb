/*
 * Adds a read-only product-category field to the size-group product panel, backed by a category
 * selection window. Clicking the field opens the window. The window's selected key value is
 * written into the bean's memo by getProductBaseBean, and read back from the memo by initProduct.
 * The window is created only in initSelectWindow, so clear, showTtypWindow, getProductBaseBean and
 * initProduct need that method to have run first.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

/**
 * <pre>
 * Description:
 *    个人客户规格组资料维护主界面右边的产品信息界面类
 * </pre>
 * 
 */
public class ProductSizeGrpRightPanel extends ProductBaseGrpRightPanel {

	/** 叶子节点类别选择窗口 */
	private SelectTtypOfSizeGroupWindow ttypWindow;
	/** 产品种类文本框 （此文本框改为只读属性） */ 
	private TextInputLine cbTtyp;	

	private static final long serialVersionUID = 20070213L;


	
	public ProductSizeGrpRightPanel(ProductBasePanel<ProductBaseGroupBean> productBasePanel) {
		super(productBasePanel);
	}

	/**
	 * 
	 * 功能描述 : <p>获取产品类别的文本框实例</p>
	 * 
	 * @return  产品类别的文本框实例
	 */
	protected TextInputLine getCbTtyp() {
		// The field is created once on first call, so the form layout and the selection window
		// both get the same instance.
		if (cbTtyp == null) {
			cbTtyp = new TextInputLine(10);
			cbTtyp.setName("产品类别");
			
			//设置字符居左
			cbTtyp.setHorizontalAlignment(JTextField.LEFT);
			cbTtyp.addMouseListener(new AsynMouseEventListener() {
				@Override
				public boolean prepareAction(MouseEvent e) {
					showTtypWindow();
					return false;
				}
			});
			//设置产品种类文本框为只读
			cbTtyp.setEditable(false);
		}
		
		return cbTtyp;
	}
	
	/** 
	 * <p>初始化产品信息面板</p>
  	 */
	@Override
	protected SBTClientPanel getContactorInfPanel() {

		SBTClientPanel panel = super.getContactorInfPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.gridwidth = 1;
		
		makeLabeledField(panel, getCbTtyp(), gridbag, c);
		// REMAINDER on the empty trailing label ends the grid row, so the next field starts on a
		// new line.
		c.gridwidth = GridBagConstraints.REMAINDER; // 换行
		makeField(panel, new SBTLabel(), gridbag, c);

		return panel;
	}
	
	/**
	 * <p>类别选择子面板的显示</p>
  	 */
	public void showTtypWindow() {
		// ===============================================
		// 打开子面板，显示组件信息
		// ===============================================
		ttypWindow.show();
	}

	
	/**
	  * <p>
	  * 产品组基本信息录入区域清空
	  * </p>
	  */
	@Override
	public void clear() {
		super.clear();
		// Passing an empty string clears the window's selection, the same value initProduct uses
		// when the memo is null.
		ttypWindow.parseKeyValues("");		
	}

	/**
	  * <p>
	  * 取得产品组信息
	  * </p>
	  */
	@Override
	public ProductBaseBean getProductBaseBean() {
		// 取得产品组信息，并设置所选类别
		ProductBaseBean pbase = super.getProductBaseBean();
		
		// The memo field carries the selected category key value, which initProduct later parses
		// back.
		pbase.setMemo(ttypWindow.getSelectedKeyValue());
		return pbase;
	}

	/**
	 * 
	 * 功能描述 : <p>初期化产品信息显示区域，显示客户信息中已经保存的产品组信息</p>
	 * 
	 * @param productBase  客户信息中心的产品组信息
	 * @return  是否初期化成功
	 */
	@Override
	public boolean initProduct(ProductBaseGroupBean productBase) {
		
		boolean rtn =  super.initProduct(productBase);
		// ===============================================
		// 特殊处理
		// ===============================================
		if (rtn) {
			String memo = productBase.getMemo();
			// Only runs when the parent initialisation succeeded; a null memo is turned into an
			// empty string before parsing.
			ttypWindow.parseKeyValues(memo == null ? "": memo);
		}
		// ===============================================
		// 返回处理结果
		// ===============================================
		return rtn;
	}

	/**
	 * 
	 * 功能描述 : <p>初期化各种类别的选择弹出窗口</p>
	 * 
	 */
	@Override
	protected void initSelectWindow() {

		super.initSelectWindow();
		// ===============================================
		// 特殊处理 
		// ===============================================
		ttypWindow = new SelectTtypOfSizeGroupWindow();
		// Binds the shared category field from getCbTtyp to the new window.
		ttypWindow.setAttachText(getCbTtyp());
	}

}
