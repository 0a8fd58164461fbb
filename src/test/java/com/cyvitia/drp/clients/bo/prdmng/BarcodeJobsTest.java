package com.cyvitia.drp.clients.bo.prdmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.DyBarCode;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Barcodes on 产品管理: 条形码生成 builds them by the rule (a rule without <货号> refused),
 * 条形码导入 joins the imported ones to their products (an unknown product's row refused, and a
 * barcode another product has, the product keeping its own); each product read again from the
 * server carries its barcode, as the product export shows it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BarcodeJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
		for (String no : new String[] { "A001", "B002" }) {
			ProductJxc product = ProductJxc.getNewInstance();
			product.setPropertyValue("货号", no);
			product.setPropertyValue("名称", "衬衫" + no);
			product.setPropertyValue("建议零售价", new Amount("50"));
			product.save();
			for (int i = 0; i < 80 && product.getKey().getValue() < 0; i++) {
				Thread.sleep(250);
			}
		}
	}

	@Test
	public void a_barcodesAreBuiltByTheRule() throws Exception {
		JobScreens.openAndClick("产品管理", "条形码生成");
		final BuildBarcodeWindow window = EditionLogin.waitFor(BuildBarcodeWindow.class, 20);
		click(window, "编辑");
		final BuildBarcodePatternWindow rule = EditionLogin.waitFor(BuildBarcodePatternWindow.class, 20);
		assertTrue(typed(rule, "69货号", "确定").contains("须有货号"));
		assertTrue(typed(rule, "69<货号>", "确定").contains("保存成功"));
		assertEquals("69<货号>", window.getPatternString());
		click(window, "生成");
		assertTrue(messages().contains("生成成功"));
		assertEquals("69A001", barcodeOf("A001"));
		assertEquals("69B002", barcodeOf("B002"));
	}

	@Test
	public void b_importedBarcodesAreJoinedToTheirProducts() throws Exception {
		JobScreens.openAndClick("产品管理", "条形码导入");
		final ImportBarcodeWindow window = EditionLogin.waitFor(ImportBarcodeWindow.class, 20);
		String said = typed(window, xls(new String[][] { { "B002", "6900002" }, { "Z999", "6900009" } }), "导入");
		assertTrue(said, said.contains("货号Z999不存在"));
		assertEquals("6900002", barcodeOf("B002"));

		// a barcode another product has is refused: a scan of it still finds B002, and A001 keeps its own
		said = typed(window, xls(new String[][] { { "A001", "6900002" } }), "导入");
		assertTrue(said, said.contains("条形码6900002已存在对应的货号B002"));
		assertEquals("B002 69A001", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				int tenant = SBTCtapi.getTenant_id();
				return DyBarCode.find("6900002").getProductNo() + " " + ProductJxc.findProductBeanByNoFromCache("A001")
						.getBarCode(CodeStringFactory.getDefaultColor_id(tenant), CodeStringFactory.getDefaultSize_id(tenant));
			}
		}));
	}

	/** An Excel file of 货号 and 条形码 rows under their titles; answers its path. */
	private static String xls(String[][] rows) throws Exception {
		final File xls = File.createTempFile("barcodes", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		sheet.addCell(new Label(0, 0, "货号"));
		sheet.addCell(new Label(1, 0, "条形码"));
		for (int r = 0; r < rows.length; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new Label(k, r + 1, rows[r][k]));
			}
		}
		book.write();
		book.close();
		return xls.getPath();
	}

	/** The barcode of the product's default colour and size, the product read again from the server. */
	private static String barcodeOf(final String productNo) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				ProductJxc p = ProductJxc.findProductBeanByNo(productNo);
				p.synchronizeFromServerForcing();
				int tenant = SBTCtapi.getTenant_id();
				return p.getBarCode(CodeStringFactory.getDefaultColor_id(tenant), CodeStringFactory.getDefaultSize_id(tenant));
			}
		});
	}

	/** Clicks the window's button, later on the EDT. */
	private static void click(final Window window, final String text) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(window, text);
			}
		});
	}

	/** Types the text into the window's input line, clicks the button and returns the messages shown. */
	private static String typed(final Window window, final String text, String button) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(window, TextInputLine.class, null).setText(text);
				return null;
			}
		});
		click(window, button);
		return messages();
	}

	/** The messages shown (closed) within the next seconds. */
	private static String messages() throws Exception {
		final StringBuilder said = new StringBuilder();
		for (int i = 0; i < 40 && said.length() == 0; i++) {
			Thread.sleep(250);
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					for (Window w : Window.getWindows()) {
						JOptionPane pane = w.isShowing() ? JobScreens.find(w, JOptionPane.class, null) : null;
						if (pane != null) {
							said.append(pane.getMessage());
							w.dispose();
						}
					}
					return null;
				}
			});
		}
		return said.toString();
	}
}
