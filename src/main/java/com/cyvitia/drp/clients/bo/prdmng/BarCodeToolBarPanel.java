/*
 * Builds the toolbar for the barcode screen, with a single Save button. prepareAction rebuilds the
 * barcode map from the table, then stops if the table is empty or the map equals the product's
 * current one. doActionInBackground posts the map to the server for that product.
 * doneBackgroundJob reports the outcome. The local product record is updated only when the server
 * answers with the success text and no warnings.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductBardCodeCollection;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;

public class BarCodeToolBarPanel extends ImageToolBarPanel {
	private BarCodeContainer codeContainer;

	private static final long serialVersionUID = 20080603L;

	public BarCodeToolBarPanel(BarCodeContainer codeContainer) {
		this.codeContainer = codeContainer;
		init();
	}

	private void init() {
		// Fixes the toolbar height at 55 and draws a one-pixel grey line along its bottom edge.
		this.setPreferredSize(new Dimension(getWidth(), 55));
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
				new Color(153, 153, 153)));
	}

	@Override
	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();
		
		rtn.add(getBtnSave());
		return rtn;
	}

	/**
	 * Left empty, so no listeners are removed through this hook.
	 */
	@Override
	public void removeAllActionListener(ActionListener al_) {
	}

	/**
	 * Left empty, so no listeners are added through this hook.
	 */
	@Override
	public void addAllActionListener(ActionListener al_) {
	}

	@Override
	public void setDefaultProperties() {
	}
	
	@Override
	protected AsynActionListener getSaveActionListener() {
		AsynActionListener  rtn = new AsynActionListener() {
			private BarCodeListTable listTable;
			private CSTObject serverRtnObjFromSaving;
			private ProductJxc product;
			private ProductBardCodeCollection map;
			@Override
			public boolean prepareAction(ActionEvent e) {
				// Save state is carried from prepareAction to the later phases in the listener's
				// fields.
				listTable = codeContainer.getDetailPanel().getListTable();
				map = listTable.getBarcodeMap();
				if (map==null){
					return false;
				}
				// The product is found by the number that the last search stored on the table.
				product = (ProductJxc)ProductJxc.getDUMMY().findObjectByUserNo(listTable.getProductNo());
				ProductBardCodeCollection oldBarcodeMap = product.getBarCodeMap(); 
				
				//条码相同时,不进行更新.
				if(map.equals(oldBarcodeMap)){
					return false;
				}
				return true;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				// The map is posted with the product key in the query string, and the reply is
				// kept for the done phase.
				serverRtnObjFromSaving = SbtHttpComm.getPostResult("18036&mode=saveBarCode&productID="+product.getKey(), map);
			}
			
			@Override
			public void doneBackgroundJob(ActionEvent e) {
				// A null reply is reported as a save failure.
				if (serverRtnObjFromSaving == null) {
					FunctionWindow.displayErrorMesg("保存失败");
					return;
				}
				// Success is recognised only by this exact message text; any other message is
				// shown as an error.
				if ("保存成功".equals(serverRtnObjFromSaving.getMessage())) {
					Vector<String> warnMsg = serverRtnObjFromSaving.getWarnMesgVector();
					// When warnings come back, they are listed in one HTML message, and the
					// product's local barcode map is not replaced.
					if (warnMsg != null && !warnMsg.isEmpty()) {
						StringBuffer sb = new StringBuffer();
						sb.append("<html>修改完成<br>");
						for (int i = 0; i < warnMsg.size(); i++) {
							String str = warnMsg.get(i);
							// A warning such as "[BARCODE]12,34" is split at its first comma into
							// colour id 12 and size id 34, and is reported as that colour and
							// size's barcode not being modified.
							if (str.startsWith("[BARCODE]")) {
								String colorAndSize = str.substring("[BARCODE]".length());
								int pos = colorAndSize.indexOf(',');
								int colorID = Integer.parseInt(colorAndSize.substring(0, pos));
								int sizeID = Integer.parseInt(colorAndSize.substring(pos + 1));
								ColorString color = ColorString.valueOf(-1, colorID);
								SizeString size = SizeString.valueOf(-1, sizeID);
								sb.append(color + "," + size + " 的条形码没有进行修改<br>");
							} else if (str.startsWith("[BARCODE_ERROR]")) {
								String colorAndSize = str.substring("[BARCODE_ERROR]".length());
								int pos = colorAndSize.indexOf(',');
								int colorID = Integer.parseInt(colorAndSize.substring(0, pos));
								int sizeID = Integer.parseInt(colorAndSize.substring(pos + 1));
								ColorString color = ColorString.valueOf(-1, colorID);
								SizeString size = SizeString.valueOf(-1, sizeID);
								sb.append(color + "," + size + " 的条形码已存在," +
										"并且已经关联其他产品，请重新输入<br>");
							} else {
								// Warnings without a known prefix are appended unchanged.
								sb.append(str).append("<br>");
							}
						}
				        sb.append("</html>");

						FunctionWindow.displayInfoMesg(sb.toString());
					} else {
						FunctionWindow.displayInfoMesg("保存成功");
						// Only on a clean save is the new map stored on the product and written to
						// its local file.
						product.setBarCodeMap(map);
						product.saveToFile();
					}
				} else {
					FunctionWindow.displayErrorMesg(serverRtnObjFromSaving.getMessage());
				}
			}
		};
		return rtn;
	}
}
