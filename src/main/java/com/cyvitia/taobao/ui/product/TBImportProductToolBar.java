/*
 * Toolbar for importing Taobao products. It builds seven buttons, six preset searches and one
 * advanced query, and routes all of them to one shared TaobaoSearchActionListener. Each button
 * title is a key into NamedTBProductSearchConditions, which gives the tooltip and image. The
 * listener is created on first use with the import container's desktop pane, the advanced-query
 * dialog and the container itself. Result frames are fetched by title from the
 * ImportProductContainer singleton.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTInternalFrame;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.taobao.ui.component.SearchMoreConditionFrame;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.ui.component.TaobaoSearchActionListener;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;

public class TBImportProductToolBar extends TBProductToolBarPanel {
	private TaobaoSearchActionListener<TBProduct> defaultActionListener;
	private TBProductSearchCondDialog dialog;
	private SBTInternalFrame productLinkFrame = null;
	private AsynActionListener productLinkActionListener = null;
	private static final long serialVersionUID = 20110226L;

	public TBImportProductToolBar(ImportProductContainer theImportProductContainer_) {
		super(theImportProductContainer_);
	}



	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		
		CustomImageButton sellingBtn = makeTheButton("出售中的宝贝");
		CustomImageButton wareHouseBtn = makeTheButton("仓库中的宝贝");
		CustomImageButton recommand = makeTheButton("橱窗推荐的宝贝");
		CustomImageButton disrecommand = makeTheButton("未橱窗推荐的宝贝");
		CustomImageButton discount = makeTheButton("参与会员折扣的宝贝");
		CustomImageButton unDiscount = makeTheButton("不参与会员折扣的宝贝");

		CustomImageButton other = makeTheButton("高级查询");
		// Only the advanced query button gets separate text for usage statistics.
		other.setUserStatRecordingText("宝贝高级查询");
		
		rtn.add(sellingBtn);
		rtn.add(wareHouseBtn);
		rtn.add(recommand);
		rtn.add(disrecommand);
		rtn.add(discount);
		rtn.add(unDiscount);
		rtn.add(other);
		
		return rtn;
	}
	
	
	
	private CustomImageButton makeTheButton(String title){
		CustomImageButton button  = new CustomImageButton(title, -1);
		// The title must be a name known to NamedTBProductSearchConditions, because its property
		// supplies the tooltip and the image.
		NamedTBProductSearchConditions.TBProductConditionProperty property = NamedTBProductSearchConditions.getSearchConditionProperty(title);
		button.setToolTipText(property.tooltip_text);
		setImageButtonProperties(button, property.imageURL);
		button.addActionListener(getDefaultActionListener());
		return button;
	}
	

	protected SearchResultInternalFrame<TBProduct> getNewSearchResultFrame(String title) {
		ImportProductContainer theImportContainer_ = ImportProductContainer.getTheInstance();
		// The frame comes from the singleton container looked up by title, not from
		// getDyDataContainer.
		ImportProductFrame rtn = theImportContainer_.getFrame(title);
		return rtn;
	}
	
	protected HashMap<String, String> getSearchCondionDom(){
		return new HashMap<String, String>();
	}

	protected SearchMoreConditionFrame<TBProduct> initMoreConditionFrame() {
		return null;
	}
	
	private TBProductSearchCondDialog getConditionDialog(){
		if(dialog==null){
			// The modal dialog is owned by the top container, which must be a JFrame; it is
			// created and packed once, then reused.
			JFrame frame = (JFrame) SBTUIManager.getTopContainer();
			dialog = new TBProductSearchCondDialog("高级查询", frame, true);
			dialog.pack();
		}
		return dialog;
	}
	
	
	private AsynActionListener getDefaultActionListener() {
		if(defaultActionListener == null){
			// The data container given to the constructor must be an ImportProductContainer.
			ImportProductContainer importProductContainer_ = (ImportProductContainer)getDyDataContainer();
			defaultActionListener = new TaobaoSearchActionListener<TBProduct>(importProductContainer_.getDesktopPane(), getConditionDialog(), importProductContainer_, "高级查询");
		}
		return defaultActionListener;
	}


	 
}
