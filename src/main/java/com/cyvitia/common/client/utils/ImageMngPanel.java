package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.dydata.ProductBean;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ImageMngPanel extends ImagePanel {
	public static final String DELETE = "删除";
	public static final String MAGNIFY = "放大";
	
	private ProductBean currentProduct;
	private SBTButton delBtn;
	private SBTButton magBtn;
	private AsynActionListener defaultActionListener;
	private static final long serialVersionUID = 20070712L;
	private static ZoomInWindow roomInWindow = new ZoomInWindow();
	
	public void setProduct(ProductBean product) {
		currentProduct = product;
	}
	
	@Override
	public void clear() {
		currentProduct = null;
		super.clear();
	}
	@Override
	protected void initButtonPanel() {
		delBtn = new SBTButton(DELETE);
		delBtn.setActionCommand(DELETE);
		delBtn.addActionListener(getDefaultActionListener());
		
		magBtn = new SBTButton(MAGNIFY);
		magBtn.setActionCommand(MAGNIFY);
		magBtn.addActionListener(getDefaultActionListener());
		
		buttonPanel.setLayout(new GridLayout(1,2));
		buttonPanel.add(delBtn);
		buttonPanel.add(magBtn);
	}
	@Override
	protected String getRealUrl(Object urlKey) {
		// Returns null for a null key or a blank path; callers must have set a product first,
		// because its getImageUrl is called here.
		if(urlKey == null) {
			return null;
		}
		
		String url = currentProduct.getImageUrl(urlKey);
		if(GF.isBlank(url)) {
			return null;
		}
		
		return "http://" + GF.getHost() + url;
	}
	private void magnify(){
		if(img == null) {
			return;
		}

		roomInWindow.setImageUrl(getRealUrl(img));
		roomInWindow.show();
	}
	
	private void delImage() {
		if(img == null) {
			return;
		}
		if(JOptionPane.showConfirmDialog(this, "确定要删除吗?", "提示", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
			String msg = currentProduct.deleteImage(img);
			// Only the exact success text from deleteImage clears the panel; any other text is
			// shown and the image stays.
			if("删除成功".equals(msg)){
				setNullImage();
			}
			
			FunctionWindow.displayInfoMesg(msg);
		}
	}

	private AsynActionListener getDefaultActionListener(){
		if(defaultActionListener == null){
			defaultActionListener = new AsynActionListener(){
				@Override
				public boolean prepareAction(ActionEvent e) {
					if(e.getActionCommand().equals(DELETE)){
						delImage();
					}else if(e.getActionCommand().equals(MAGNIFY)) {
					   magnify();
					}

					return false;
				}
			};
		}
		return defaultActionListener;
	}
}
