/*
 * Signs in once for the class, then drives two Excel jobs through the client's own screens and
 * buttons. The export test saves a card type directly, finds it with the screen's search, exports,
 * and reads the .xls back from the temp folder. The import test writes a two-product sheet, feeds
 * it to the import window, and reads one product back by its number. Every check and click goes
 * through onEdt, and waits poll through waitUntil.
 */
package com.cyvitia.common.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.CardTypeContainer;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ImportProductWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/**
 * Excel jobs (jxl) of the distribution edition after sign-in: a list exported through its 导出
 * button (JTableObject.exportDataToExcel) and products imported from an .xls this test writes,
 * through 产品管理's 导入 window (ImportProductWindow, ProductsImport).
 */
public class ExcelJobsTest {

	private static StandInServer server;

	@BeforeClass
	public static void signIn() throws Exception {
		server = EditionLogin.startPaidServer();
		EditionLogin.start(TotalApplication.class, server);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 90);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void theCardTypeListIsExportedToAnExcelFile() throws Exception {
		DyCardType gold = DyCardType.getNewInstance();
		gold.setTypeName("\u91d1\u5361");
		gold.setTypeDesc("0.9");
		gold.setIntegral("100");
		assertTrue(gold.save(null).getID() != null);
		openScreen("\u4f1a\u5458\u5361\u7c7b\u578b");
		// Taken before the search and export; the file scan below accepts only .xls files modified
		// no earlier than one second before this.
		final long before = System.currentTimeMillis();
		onEdt(new Callable<Object>() {
			public Object call() {
				CardTypeContainer.getInstance().getToolBarPanel().getBtnSearch().doClick();
				return null;
			}
		});
		// The search runs on the client, so the first row is polled until its first column holds
		// the saved card type's name, for up to about 30 s.
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return CardTypeContainer.getInstance().getSearchResultTable().getRowCount() > 0
						&& "\u91d1\u5361".equals(String.valueOf(CardTypeContainer.getInstance().getSearchResultTable().getValueAt(0, 0)));
			}
		}));
		// doClick runs the export's listeners on the EDT before onEdt returns, so the temp folder
		// is scanned only after they have run.
		onEdt(new Callable<Object>() {
			public Object call() {
				CardTypeContainer.getInstance().getToolBarPanel().getBtnExport().doClick();
				return null;
			}
		});
		File exported = null;
		// When several files match, the last one in listFiles order is kept, and that order is not
		// specified.
		for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
			if (f.getName().startsWith("\u4f1a\u5458\u5361\u7c7b\u578b\u5bfc\u51fa\u8868") && f.getName().endsWith(".xls") && f.lastModified() >= before - 1000) {
				exported = f;
			}
		}
		assertNotNull("no export file in " + System.getProperty("java.io.tmpdir"), exported);
		Workbook book = Workbook.getWorkbook(exported);
		Sheet sheet = book.getSheet(0);
		// top title, a blank line, the column titles, then the rows as shown
		assertEquals("\u4f1a\u5458\u5361\u7c7b\u578b\u5bfc\u51fa\u8868", sheet.getCell(1, 0).getContents());
		assertEquals("\u5361\u7c7b\u578b", sheet.getCell(0, 2).getContents());
		assertEquals("\u91d1\u5361", sheet.getCell(0, 3).getContents());
		assertEquals("0.90", sheet.getCell(1, 3).getContents());
		assertEquals("100", sheet.getCell(2, 3).getContents());
		book.close();
	}

	@Test
	public void productsAreImportedFromAnExcelFile() throws Exception {
		final File xls = File.createTempFile("s4products", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		String[][] rows = { { "\u8d27\u53f7", "\u540d\u79f0", "\u96f6\u552e\u4ef7", "\u6279\u53d1\u4ef7" },
				{ "S4X1", "\u5bfc\u5165\u54c1\u4e00", "20", "15" }, { "S4X2", "\u5bfc\u5165\u54c1\u4e8c", "30", "25" } };
		// Label takes column, row and text, so rows[r][k] lands at column k of row r: the header
		// on row 0, then S4X1 and S4X2.
		for (int r = 0; r < rows.length; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new Label(k, r, rows[r][k]));
			}
		}
		book.write();
		book.close();

		openScreen("\u4ea7\u54c1\u7ba1\u7406");
		// the 导入 button of 产品管理's tool bar
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					AbstractButton b = w.isShowing() ? find(w, "\u5bfc\u5165") : null;
					if (b != null) {
						b.doClick();
						return true;
					}
				}
				return false;
			}
		}));
		// Besides waiting, EditionLogin.waitFor answers no to any option pane showing meanwhile.
		final ImportProductWindow window = EditionLogin.waitFor(ImportProductWindow.class, 20);
		onEdt(new Callable<Object>() {
			public Object call() {
				window.getTxtFilePath().setText(xls.getPath());
				find(window.getContentPane(), "\u5bfc\u5165").doClick();
				return null;
			}
		});
		final AtomicReference<String> said = new AtomicReference<String>();
		// Keeps the message of the first showing option pane and answers it OK, which ends the
		// wait.
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					JOptionPane box = w.isShowing() ? find(w, JOptionPane.class) : null;
					if (box != null) {
						said.set(String.valueOf(box.getMessage()));
						box.setValue(JOptionPane.OK_OPTION);
						return true;
					}
				}
				return false;
			}
		}));
		// Passing the message as the failure text shows what the program said when the import did
		// not succeed.
		assertTrue(said.get(), said.get().contains("\u5bfc\u5165\u6210\u529f"));
		ProductJxc imported = ProductJxc.findProductBeanByNo("S4X2");
		assertNotNull(imported);
		assertEquals("\u5bfc\u5165\u54c1\u4e8c", imported.getProductName());
	}

	/**
	 * Opens a screen as its menu item does, then fails unless the main panel's screen takes that
	 * label as its name within about 30 s.
	 */
	private static void openScreen(final String label) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).actionChangePanel(label);
				return null;
			}
		});
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return label.equals(((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen().getScreenName());
			}
		}));
	}

	/**
	 * Runs the job through invokeAndWait and rethrows its Exception on the test thread. An Error
	 * thrown by the job is not caught here and reaches the caller wrapped by invokeAndWait.
	 */
	private static <T> T onEdt(final Callable<T> job) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(job.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/**
	 * Polls up to 120 times 250 ms apart, about 30 s, and returns false instead of throwing; the
	 * condition must not return null, since the result is unboxed.
	 */
	private static boolean waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 120; i++) {
			if (onEdt(condition)) {
				return true;
			}
			Thread.sleep(250);
		}
		return false;
	}

	/**
	 * Walks depth-first and skips the root itself, returning the first showing button whose text
	 * equals the given text exactly.
	 */
	private static AbstractButton find(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && k.isShowing()) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = find((Container) k, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike the text search, this one checks the root too and ignores whether the component is
	 * showing.
	 */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				T t = find(k, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
