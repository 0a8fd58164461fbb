/*
 * Writes one or more orders to a new .xls file in the Windows temp directory using JXL, then opens
 * that file. Several orders are first merged into one. The sheet gets a large title in row 0, then
 * small header fields three per row, then one row of column titles, then one row per print item.
 * export returns null on success and an error message otherwise.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class OrderExcelExporter {

    public OrderExcelExporter(OrderFashion[] orders_, OrderContainer orderContainer_) {
		orders = orders_;
		orderContainer = orderContainer_;
	}

	public OrderExcelExporter(OrderFashion order_, OrderContainer orderContainer_) {
		orders = new OrderFashion[1];
		orders[0] = order_;
		orderContainer = orderContainer_;
	}
	
	private final OrderFashion[] orders;
    private final OrderContainer orderContainer;
    
    /**
     * Lazy: a single order is used as is, and several are combined through the first order's
     * mergeOrders; the result is kept for later calls. An empty array throws
     * ArrayIndexOutOfBoundsException at orders[0].
     */
    public OrderFashion getMergedOrder() {
		if (mergedOrder == null) {
			if (orders.length == 1) {
				mergedOrder = orders[0];
			} else {
				mergedOrder = (OrderFashion) orders[0].mergeOrders(orders, null);
			}
		}
		return mergedOrder;
	}
	private OrderFashion mergedOrder;

	/**
     * 导入到excel,成功返回null,否则返回任务失败缘故
     * 
     * @return String
     */
    public String export() {
        OrderFashion mergedOrder_ = getMergedOrder();
        mergedOrder_.resetItemPrintData();
        String topTitle = mergedOrder_.getDataDescription();
        Vector<?> smallTitle = orderContainer
                .getSmallTitleVector(); 

        WritableWorkbook wwb = null; // 定义一工作簿
        WritableSheet ws = null; // 定义一页signal的sheet表
        
        int topTitleColum = 0, topTitleRow = 0;
        String winTempDir = GF.getWinTempDir();
        // The server time in milliseconds is appended to the order description, so repeated
        // exports of the same order get distinct file names.
        String filepath = topTitle + SBTCtapi.getCurrentServerTimeMillis() + ".xls";
        FileOutputStream fos;
        try {
            GF.checkDirectory(winTempDir);
            File fileWrite = new File(winTempDir, filepath);
            // Any existing file of that name is deleted first, so the workbook always starts from
            // an empty file.
            fileWrite.delete();
            fileWrite.createNewFile(); // 創建xls文件
            fos = new FileOutputStream(fileWrite); // 新建一個xls文件写流
            wwb = Workbook.createWorkbook(fos); // 建立一個xls文件工作簿
            ws = wwb.createSheet("sheet", 0); // 加張名叫sheet的s


        } catch (Exception ex) {
            GF.logMesg(ex);
            // Returning here skips the second try block, so its finally never runs with a null
            // workbook.
            return "无法创建文件" + filepath;
        }
        
        try {
            // ---создаем титулины
            WritableFont wf = new WritableFont(WritableFont.TIMES, 18,
                    WritableFont.BOLD, false);
            WritableCellFormat wcf = new WritableCellFormat(wf);

            List<String> vec_Title = mergedOrder_.getImportToExcelTitles();
            // Places the big title near the middle; for example, 8 column titles put it in column
            // 3.
            topTitleColum = vec_Title.size() / 2 - 1;

            Label labelcf = new Label(topTitleColum, topTitleRow, topTitle, wcf);
            ws.addCell(labelcf); // 把表头放入excel的单元格
            
            
            topTitleColum++;
            // 表头初始位置
            wf = new WritableFont(WritableFont.ARIAL, 10,
                    WritableFont.BOLD, false);
            wcf = new WritableCellFormat(wf);
            for (int i = 0; i < smallTitle.size(); i++) {
                // Three small titles per row at columns 0, 4 and 8; row 0 holds the big title, so
                // the first small row is 1. For example, 5 small titles fill rows 1 and 2.
                if (i % 3 == 0)
                    topTitleRow++;
                Label smallLabelcf = new Label(i % 3 * 4, topTitleRow, smallTitle.get(i).toString(), wcf);
                ws.addCell(smallLabelcf); // 把表头放入excel的单元格
            }
            // Moves past the last small-title row; with 5 small titles the column titles land in
            // row 3.
            topTitleRow++;
            // 表头初始位置
            wf = new WritableFont(WritableFont.TIMES, 10,WritableFont.BOLD, false);
            wcf = new WritableCellFormat(wf);
            wcf.setAlignment(Alignment.CENTRE);

            int colunmCount = vec_Title.size();
            // Integer division spreads a fixed width of 180 over the columns; for example, 9
            // columns get width 20 each.
            int weight = 180 / colunmCount;

            for (int i = 0; i < colunmCount; i++) {
                String col_Title = vec_Title.get(i);
                // 设置列宽度
                ws.setColumnView(i, weight);
                Label label = new Label(i, topTitleRow, col_Title, wcf);

                ws.addCell(label);
            }

            // 表体
            WritableCellFormat format = new WritableCellFormat();
            format.setAlignment(Alignment.CENTRE);
            format.setVerticalAlignment(VerticalAlignment.CENTRE);

            topTitleRow++;

            PrintItemDataVector itemPrintDataVector = JXCApplication
                    .getTheApplicationFunctions().getOrderPrintItemDataVector(
                            mergedOrder_);

            for (int rowIndex_ = 0; rowIndex_ < itemPrintDataVector
                    .getPrintRows(); rowIndex_++) {

                // The "ID" cell holds the product key, used to look up the product for the barcode
                // and brand columns.
                JxcProductKey key = (JxcProductKey) itemPrintDataVector
                        .getItemValueAt(rowIndex_, "ID");
                ProductBean product = ProductBean.findProductBeanByKey(key);
                for (int j = 0; j < vec_Title.size(); j++) {

                    String title = vec_Title.get(j);
                    String value = "";

                    // Barcode and brand come from the product rather than the print data; every
                    // other column is read from the print row by its title, with Qty values
                    // unwrapped to their plain value before encoding.
                    if ("条形码".equals(title)) {
                        value = product.getBarcode(rowIndex_, j ,mergedOrder_);
                    } else if ("品牌".equals(title)) {
                        KeyAccessed.KeyAccessedInterface brand_ = product.getProductBrand();
                        if (brand_ != null) {
                            value = brand_.getDisplay();
                        } else {
                            value = "";
                        }

                    } else {
                        Object cellValue_ = itemPrintDataVector
                                .getItemValueAt(rowIndex_, title);
                        if (cellValue_ instanceof Qty) {
                            cellValue_ = ((Qty) cellValue_).getValue();
                        }
                        value = GF.encodeToStr(cellValue_);
                    }

                    Label label = new Label(j, topTitleRow, value, format);
                    ws.addCell(label);
                }

                topTitleRow++;

            }


        } catch (Exception ex) {
            GF.logMesg(ex);
            return ex.getMessage();
        }  finally {            
            try {
                wwb.write();
                fos.flush();
                wwb.close(); // 关闭文件
                fos.close();
                String fullpath_ = winTempDir + filepath;
                GF.showFile(fullpath_);
            } catch (Exception ex) {
                GF.logMesg(ex);
                return ex.getMessage();
            }
        }

        
        // null signals success to the caller.
        return null;
    }


}
