/*
 * Drives the product-management screens of the Swing client as a user would, checking what the
 * server keeps. Most tests open a screen through JobScreens, wait until it has laid out, add rows
 * with 新增, type into cells or the editing page, save, and then use 查询 to read the rows back. The
 * helpers newProduct, save, addCategory and addBrand build test data the same way each time. A row
 * counts as saved once its key turns positive; a newly added row has a negative key. Component
 * work goes through JobScreens.onEdt, while waits poll through waitUntil or a sleep loop, so the
 * test thread itself never blocks inside an event handler.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.component.CalculatorDialog;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.NewPurchaseContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.drp.clients.bo.basmng.CategoryContainer;
import com.cyvitia.drp.clients.bo.basmng.CategoryListTable;
import com.cyvitia.drp.clients.bo.basmng.DistCategoryContainer;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.discount.CustomerPriceMngContainer;
import com.cyvitia.drp.clients.discount.DiscountPrice;
import com.cyvitia.drp.clients.report.PostedOrders;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

/** Products and product attributes, base codes and barcodes; product and branch categories. */
public class ProductJobsTest {

	/**
	 * Signs in once for the whole class, so every test shares one session and the screens' shared
	 * instances from getTheInstance; rows one test leaves on a screen may still be there in the
	 * next.
	 */
	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	/**
	 * Saves two products through the editing page and checks that each got its own key. It then
	 * checks that 查询 lists both and that a ProductJxc built from the first one's key alone reads
	 * back the same 货号 and 名称.
	 */
	@Test
	public void aProductIsSavedAndFoundAgain() throws Exception {
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		// showNewData and the editing page are only touched once the screen reports its components
		// initialised; until then the calls below act on a screen still being built.
		JobScreens.waitUntil("the screen has laid out", 20, new Callable<Boolean>() {
			public Boolean call() {
				return screen.getInitComponentStatus() == SBTControlComponentContainer.InitComponentStatus.FINISHED;
			}
		});
		// 新增 adds a row to the list; its 更多 button opens the product's editing page beside the list
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				screen.showNewData();
				screen.showDataDetailEditingPage(null);
				return null;
			}
		});
		// JobScreens.save fills the page's 货号 field, so the wait needs both the page visible and
		// that field showing, not merely present.
		JobScreens.waitUntil("the editing page's 货号 field shows", 20, new Callable<Boolean>() {
			public Boolean call() {
				SBTTextFieldWrapper no = JobScreens.named((Component) screen.getDyDataEditingPage(), "货号");
				return screen.isEditingPageVisible() && no != null && no.isShowing();
			}
		});
		// The arguments after the screen go in name, value pairs: 货号 then A1001, 名称 then 衬衫.
		ProductBean p = JobScreens.save(screen, "货号", "A1001", "名称", "衬衫");
		assertEquals("A1001", p.getProductNo());
		assertEquals("衬衫", p.getPropertyValue("名称"));
		// a second product made right after the first with the editing page still open (save presses 新增 first)
		ProductBean q = JobScreens.save(screen, "货号", "A1002", "名称", "长裤");
		assertEquals("A1002", q.getProductNo());
		// Different keys prove the second save made a new product instead of overwriting the first
		// one while its page was still open.
		assertTrue(q.getKey().getValue() != p.getKey().getValue());
		JobScreens.search(screen);
		JobScreens.waitUntil("the search finds A1001 and A1002", 20, new Callable<Boolean>() {
			public Boolean call() {
				ProductListTable found = (ProductListTable) screen.getSearchResultTable();
				String nos = "";
				for (int i = 0; i < found.getRowCount(); i++) {
					ProductBean row = found.getDyDataAt(i);
					// Only rows with a positive key are counted, so a new, unsaved row left by 新增
					// never adds its 货号.
					if (row != null && row.getKey().getValue() > 0) {
						nos += row.getProductNo() + ";";
					}
				}
				// Each number is followed by ';', so "A1001;" cannot be matched by a longer number
				// such as A10010.
				return nos.contains("A1001;") && nos.contains("A1002;");
			}
		});
		// as order screens read a product: 18004 findProductByKey
		ProductJxc again = new ProductJxc(new JxcProductKey(p.getKey().getValue()));
		// The ProductJxc is given only the key; readProdcutInfo must bring back 货号 and 名称 by
		// itself for the asserts to pass.
		again.readProdcutInfo();
		assertEquals("A1001", again.getProductNo());
		assertEquals("衬衫", again.getProductName());
	}

	/**
	 * Adds two categories, one with no 备注, then checks that 刷新类别 first shows its loading prompt
	 * and later lists both again with the 备注 that was typed.
	 */
	@Test
	public void productCategoriesAreSavedAndReadBack() throws Exception {
		assertEquals("产品类别", JobScreens.open("产品类别"));
		final ProductCategoryContainer screen = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(screen);
		// The screen's table is read as a CategoryListTable, whose rows are DyCategory beans
		// holding prompt and comment.
		final CategoryListTable<?> table = (CategoryListTable<?>) screen.getHistListTable();
		// the first with its 备注 never typed
		addCategory(screen, table, "上衣", null);
		addCategory(screen, table, "裤子", "秋冬款");
		// 刷新类别 shows a loading prompt in place of the table until the children are read back from the server
		assertFalse(JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "刷新类别");
				return table.isShowingTable();
			}
		}));
		JobScreens.waitUntil("刷新类别 lists 上衣 and 裤子 (秋冬款)", 20, new Callable<Boolean>() {
			public Boolean call() {
				String shown = "";
				for (int i = 0; i < table.getRowCount(); i++) {
					DyCategory c = table.getDyDataAt(i);
					// The first category's comment was never typed and its text is not fixed, so
					// only "上衣/" is sought; 裤子 is matched up to the closing ';' with its 备注.
					shown += c == null ? "" : c.getPrompt() + "/" + c.getComment() + ";";
				}
				return table.isShowingTable() && shown.contains("上衣/") && shown.contains("裤子/秋冬款;");
			}
		});
	}

	/**
	 * Makes two categories, saves one product with each, and requires 查询 to show every product's
	 * own category name in its 产品类别 cell.
	 */
	@Test
	public void productsAreSavedWithTheCategoryChosenInTheirRow() throws Exception {
		// 产品类别 is opened from 产品管理, whose category lists have loaded before the categories are made
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		assertEquals("产品类别", JobScreens.open("产品类别"));
		ProductCategoryContainer categories = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "外套", null);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "鞋", null);
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		saveWithCategory(screen, table, "C3001", "风衣", "外套");
		saveWithCategory(screen, table, "C3002", "短靴", "鞋");
		JobScreens.search(screen);
		JobScreens.waitUntil("查询 lists C3001 as 外套 and C3002 as 鞋", 20, new Callable<Boolean>() {
			public Boolean call() {
				String shown = "";
				for (int i = 0; i < table.getRowCount(); i++) {
					ProductBean row = table.getDyDataAt(i);
					if (row != null && row.getKey().getValue() > 0) {
						// The column is found by its model name and converted to a view index,
						// because JTable.getValueAt takes view coordinates and columns may have
						// been moved.
						shown += row.getProductNo() + "/"
								+ table.getValueAt(i, table.convertColumnIndexToView(table.getColumnIndexByModel("产品类别"))) + ";";
					}
				}
				return shown.contains("C3001/外套;") && shown.contains("C3002/鞋;");
			}
		});
	}

	/**
	 * 产品管理: a product keyed in the row under one 查询 listed starts from that row's values; each
	 * keeps the 最后成本 and 批发价 typed in its own row, on the list and as 查询 reads them back.
	 */
	@Test
	public void aProductKeyedUnderAnotherKeepsItsOwnPrices() throws Exception {
		assertEquals("产品类别", JobScreens.open("产品类别"));
		ProductCategoryContainer categories = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "衬衣", null);
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		final ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		String shown = "";
		// shown is overwritten on every pass, so only the last pass, after both products are
		// saved, is asserted.
		for (String[] p : new String[][] { { "F1001", "50", "80" }, { "F1002", "60", "90" } }) {
			int row = newProduct(screen, table, p[0], "衬衣" + p[0], "衬衣");
			JobScreens.typeIntoCell(table, row, "最后成本", p[1]);
			JobScreens.typeIntoCell(table, row, "批发价", p[2]);
			save(screen, table, row, p[0]);
			// The list as it stands after the save and the list 查询 reads back are joined with '|',
			// so one string carries both views.
			shown = prices(table) + "|" + listed(screen, table);
		}
		// Prices print as floats, so 50 and 80 become "F1001/50.0/80.0;". The leading ".*" allows
		// other saved products before them, but F1001 and F1002 must be adjacent and in that
		// order, on both sides of '|'.
		assertTrue(shown, shown.matches(".*F1001/50.0/80.0;F1002/60.0/90.0;\\|.*F1001/50.0/80.0;F1002/60.0/90.0;"));
	}

	/**
	 * 产品管理 with the 产品编辑 page open: a product's 货号 and 名称 typed into its row's cells, 新增 and
	 * the next one's typed the same way, each row clicked and saved; 查询 lists both as typed.
	 */
	@Test
	public void productsTypedInTheListAreSavedWithTheEditingPageOpen() throws Exception {
		assertEquals("产品类别", JobScreens.open("产品类别"));
		ProductCategoryContainer categories = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "针织", null);
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		final ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		// The beans are kept so the second loop can find each row again by its bean instead of
		// trusting an index taken before the next 新增 added a row.
		final ProductBean[] typed = new ProductBean[2];
		for (int i = 0; i < 2; i++) {
			// Clicks 新增, opens the editing page and answers the view row of the screen's current
			// data, the row just added.
			final int row = JobScreens.onEdt(new Callable<Integer>() {
				public Integer call() {
					JobScreens.clickStartingWith(screen.getToolBarPanel(), "新增");
					screen.showDataDetailEditingPage(null);
					return table.getRowIndexInTableView(screen.getDyData());
				}
			});
			JobScreens.waitUntil("the editing page's 货号 field shows", 20, new Callable<Boolean>() {
				public Boolean call() {
					SBTTextFieldWrapper no = JobScreens.named((Component) screen.getDyDataEditingPage(), "货号");
					return screen.isEditingPageVisible() && no != null && no.isShowing();
				}
			});
			// With i as 0 and 1 this types H1000 and H1001.
			JobScreens.typeIntoCell(table, row, "货号", "H100" + i);
			JobScreens.typeIntoCell(table, row, "名称", i == 0 ? "毛衣" : "围巾");
			// Opening the 产品类别 cell's editor yields its combo box, in which JobScreens.pick
			// chooses 针织.
			JobScreens.pick(JobScreens.onEdt(new Callable<SBTComboBox>() {
				public SBTComboBox call() {
					table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("产品类别")));
					return (SBTComboBox) table.getEditorComponent();
				}
			}), "针织");
			typed[i] = table.getDyDataAt(row);
		}
		// each row clicked and saved, the one 新增 left first
		for (int i = 0; i < 2; i++) {
			final int row = table.getRowIndexInTableView(typed[i]);
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					// Selects the row's 名称 cell as a click would, so the screen's current product
					// is that row's product before save calls saveData.
					table.changeSelection(row, table.convertColumnIndexToView(table.getColumnIndexByModel("名称")), false, false);
					return null;
				}
			});
			save(screen, table, row, "H100" + i);
		}
		// 查询 asks first whether to drop rows an earlier job left edited: yes
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(screen.getSearchConditionalPanel(), "查询");
			}
		});
		Callable<String> listing = new Callable<String>() {
			public String call() {
				String shown = "";
				// Nothing is counted while the loading prompt stands in for the table, so a
				// half-loaded list never matches.
				for (int i = 0; table.isShowingTable() && i < table.getRowCount(); i++) {
					ProductBean row = table.getDyDataAt(i);
					shown += row != null && row.getKey().getValue() > 0 ? row.getProductNo() + "/" + row.getPropertyValue("名称") + ";" : "";
				}
				return shown;
			}
		};
		String shown = "";
		// At most 80 polls of 250 ms, about 20 seconds; the loop ends early once both products are
		// listed with their names.
		for (int i = 0; i < 80 && !(shown.contains("H1000/毛衣;") && shown.contains("H1001/围巾;")); i++) {
			Thread.sleep(250);
			// Any message up by now, such as the question about dropping edited rows, is closed
			// with YES before the list is read.
			JobScreens.closeMessages(JOptionPane.YES_OPTION);
			shown = JobScreens.onEdt(listing);
		}
		assertTrue(shown, shown.contains("H1000/毛衣;") && shown.contains("H1001/围巾;"));
	}

	/**
	 * 产品管理: the calculator of a new row's 建议零售价 cell puts 12*3 into the cell as 36, after one
	 * begun for its 最后成本 was left unfinished; 12345*12345 reaches the cell's editor with all its
	 * digits, as 152399025.00.
	 */
	@Test
	public void aCellsCalculatorPutsItsResultIntoTheCell() throws Exception {
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		final ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		// showNewData adds the row and answers its index, which every calculate call below reuses.
		final int row = JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return screen.showNewData();
			}
		});
		// A calculator begun in 最后成本 and given only "40" with no "=" is left unfinished; its edit
		// is still ended.
		calculate(table, row, "最后成本", "40");
		// The value is parsed as a float, so 36 passes whether the cell holds 36 or 36.0.
		assertEquals(36f, Float.parseFloat(calculate(table, row, "建议零售价", "12*3=")), 0f);
		// 12345 times 12345 is 152399025, nine digits. Here the editor's text is read before any
		// commit, with two decimals.
		assertEquals("152399025.00", calculate(table, row, "建议零售价", "12345*12345=", false));
	}

	/**
	 * Opens the calculator by the button of the cell's editor, presses its keys and ends the edit,
	 * one after the other as a user does (the keyboard focus the calculator takes is not waited
	 * for); answers the cell's value.
	 */
	private static String calculate(ProductListTable table, int row, String column, String keys) throws Exception {
		// Ends the edit and answers the cell's committed value.
		return calculate(table, row, column, keys, true);
	}

	/**
	 * As above; without ending the edit, answers the text the calculator put into the cell's editor
	 * and cancels the edit, as Esc does.
	 */
	private static String calculate(final ProductListTable table, final int row, final String column, final String keys,
			final boolean end) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				// One view column index serves both editCellAt and the final getValueAt.
				int col = table.convertColumnIndexToView(table.getColumnIndexByModel(column));
				table.editCellAt(row, col);
				// Clicks the button inside the cell's editor component, which opens the
				// CalculatorDialog that the loop below looks for.
				JobScreens.find((Component) table.getEditorComponent(), AbstractButton.class, null).doClick();
				for (Window w : Window.getWindows()) {
					// Only a showing CalculatorDialog gets the keys, one character at a time (for
					// "12*3=": 1, 2, *, 3, =), each clicked as the button with that text; any
					// other window gets an empty array.
					for (String key : w instanceof CalculatorDialog && w.isShowing() ? keys.split("") : new String[0]) {
						JobScreens.click(((CalculatorDialog) w).getContentPane(), key);
					}
				}
				// Without ending, the editor's text is what the calculator wrote; cancelling then
				// leaves the cell's earlier value in place.
				if (!end) {
					String shown = ((SBTTextFieldWrapper) table.getEditorComponent()).getText();
					table.getCellEditor().cancelCellEditing();
					return shown;
				}
				// stopCellEditing commits the editor's text to the cell before the value is read
				// back.
				table.getCellEditor().stopCellEditing();
				return String.valueOf(table.getValueAt(row, col));
			}
		});
	}

	/** 产品管理's 查询 by a 产品类别 lists only that category's products, by a 品牌 only that brand's. */
	@Test
	public void productsAreSearchedByCategoryAndByBrand() throws Exception {
		assertEquals("产品类别", JobScreens.open("产品类别"));
		ProductCategoryContainer categories = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "裙装", null);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "童装", null);
		// addBrand saves each brand on 产品属性 before 产品管理 is opened to use them.
		addBrand("B01", "甲牌");
		addBrand("B02", "乙牌");
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		final ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		for (String[] p : new String[][] { { "G1001", "裙装", "甲牌" }, { "G1002", "童装", "乙牌" } }) {
			int row = newProduct(screen, table, p[0], "服装" + p[0], p[1]);
			// The 品牌 is picked on the editing page beside the list, while the category was picked
			// in the row.
			JobScreens.pick(PostedOrders.named((Component) screen.getDyDataEditingPage(), SBTComboBox.class, "品牌"), p[2]);
			save(screen, table, row, p[0]);
		}
		Component conditions = screen.getSearchConditionalPanel();
		// 查询 filtered by 裙装 must list G1001 and not G1002.
		JobScreens.pick(PostedOrders.named(conditions, SBTComboBox.class, "产品类别"), "裙装");
		String byCategory = listed(screen, table);
		// Picking "" clears the condition, so the 品牌 search that follows, and later uses of this
		// shared screen, are not also narrowed by category.
		JobScreens.pick(PostedOrders.named(conditions, SBTComboBox.class, "产品类别"), "");
		JobScreens.pick(PostedOrders.named(conditions, SBTComboBox.class, "品牌"), "乙牌");
		String byBrand = listed(screen, table);
		JobScreens.pick(PostedOrders.named(conditions, SBTComboBox.class, "品牌"), "");
		// Matching "G1001/" with its slash keeps a longer number that starts with G1001 from
		// counting.
		assertTrue(byCategory, byCategory.contains("G1001/") && !byCategory.contains("G1002/"));
		assertTrue(byBrand, byBrand.contains("G1002/") && !byBrand.contains("G1001/"));
	}

	/** 产品属性's 品牌 tab: 新增, the row's 代码 and 名称 typed, 保存, until the brand has its server key. */
	public static void addBrand(String code, String name) throws Exception {
		assertEquals("产品属性", JobScreens.open("产品属性"));
		final ProductBaseMgrContainer screen = ProductBaseMgrContainer.getTheInstance();
		JobScreens.laidOut(screen);
		// The brand table is fetched once on the EDT and reused by the wait and the typing below.
		final HistListTable<?> table = JobScreens.onEdt(new Callable<HistListTable<?>>() {
			public HistListTable<?> call() {
				return screen.getProductBasePanel(118).getHistListTable();
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "新增");
				return null;
			}
		});
		// A one-element array lets the anonymous Callable set the row, since it can only capture
		// final locals.
		final int[] row = { -1 };
		JobScreens.waitUntil("新增 adds a row", 20, new Callable<Boolean>() {
			public Boolean call() {
				// Rows are scanned from the bottom up and each unsaved match overwrites row[0], so
				// the topmost one wins. For example, with unsaved rows at 1 and 3, row[0] becomes
				// 3, then 1.
				for (int i = table.getRowCount() - 1; i >= 0; i--) {
					Key k = (Key) table.getKeyValueByViewIndex(i);
					row[0] = k != null && k.getValue() < 0 && table.getDyDataAt(i) != null ? i : row[0];
				}
				return row[0] >= 0;
			}
		});
		JobScreens.typeIntoCell(table, row[0], "代码", code);
		JobScreens.typeIntoCell(table, row[0], "名称", name);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "保存");
				return null;
			}
		});
		// The brand is saved once its row's bean carries a positive key from the server.
		JobScreens.waitUntil(name + " is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.getDyDataAt(row[0]).getKey().getValue() > 0;
			}
		});
	}

	/** 查询, until the table is back from its loading prompt; answers {@link #prices} of what it lists. */
	private static String listed(final ProductListContainer screen, final ProductListTable table) throws Exception {
		// Clicks 查询 and reads isShowingTable in the same EDT call; it must be false, proving the
		// table gave way to its prompt before the wait below sees it come back.
		assertFalse(JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				JobScreens.click(screen.getSearchConditionalPanel(), "查询");
				return table.isShowingTable();
			}
		}));
		// Once the table shows again, the rows are those 查询 read.
		JobScreens.waitUntil("查询 lists the products", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.isShowingTable();
			}
		});
		return prices(table);
	}

	/** Each saved product the list shows, as "货号/最后成本/批发价;". */
	private static String prices(final ProductListTable table) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				String shown = "";
				for (int i = 0; i < table.getRowCount(); i++) {
					ProductBean row = table.getDyDataAt(i);
					if (row != null && row.getKey().getValue() > 0) {
						// A product with 最后成本 50 and 批发价 80 appears as "F1001/50.0/80.0;".
						shown += row.getProductNo() + "/" + row.getPropertyFloatValue("最后成本") + "/" + row.getPropertyFloatValue("批发价") + ";";
					}
				}
				return shown;
			}
		});
	}

	/**
	 * 新增 with the editing page beside the list, 货号 and 名称 typed there, the 产品类别 picked in
	 * the product's row, and 保存, until the product has its server key.
	 */
	private static void saveWithCategory(final ProductListContainer screen, final ProductListTable table, String no,
			String name, String category) throws Exception {
		// newProduct answers the row it filled, which save then stores under the 货号 given for its
		// wait message.
		save(screen, table, newProduct(screen, table, no, name, category), no);
	}

	/** 新增 with the editing page beside the list, 货号 and 名称 typed there, the 产品类别 picked in the row; answers the row. */
	public static int newProduct(final ProductListContainer screen, final ProductListTable table, String no, String name,
			String category) throws Exception {
		// showNewData answers the new row's index; the editing page is opened for that new
		// product.
		final int row = JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				int r = screen.showNewData();
				screen.showDataDetailEditingPage(null);
				return r;
			}
		});
		// Typing below needs the editing page and its 货号 field on screen first.
		JobScreens.waitUntil("the editing page's 货号 field shows", 20, new Callable<Boolean>() {
			public Boolean call() {
				SBTTextFieldWrapper no = JobScreens.named((Component) screen.getDyDataEditingPage(), "货号");
				return screen.isEditingPageVisible() && no != null && no.isShowing();
			}
		});
		// Each pass fills one page field: 货号 first, then 名称.
		for (final String[] typed : new String[][] { { "货号", no }, { "名称", name } }) {
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					// the row's cell editor 新增 opened ends as the focus goes to the page
					if (table.isEditing()) {
						table.getCellEditor().stopCellEditing();
					}
					SBTTextFieldWrapper field = JobScreens.named((Component) screen.getDyDataEditingPage(), typed[0]);
					// Sets the field's text and then fires its value-changed event explicitly.
					field.setTextTriggeredValueChanged(typed[1]);
					field.fireValueChangedEvent();
					return null;
				}
			});
		}
		// The category is picked in the row's 产品类别 cell editor, not on the page.
		final SBTComboBox box = JobScreens.onEdt(new Callable<SBTComboBox>() {
			public SBTComboBox call() {
				table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("产品类别")));
				return (SBTComboBox) table.getEditorComponent();
			}
		});
		JobScreens.pick(box, category);
		return row;
	}

	/** 保存, until the row's product has its server key; answers the product. */
	public static ProductBean save(final ProductListContainer screen, final ProductListTable table, final int row, String no)
			throws Exception {
		// A cell still being edited is committed first, so saveData(true) stores what was typed
		// last.
		String msg = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				return screen.saveData(true);
			}
		});
		// saveData answers a message; null or blank means it raised no complaint, and any other
		// text becomes the failure message.
		assertTrue(msg, msg == null || msg.trim().isEmpty());
		// The bean is taken from the row once, and the wait then watches that same object for its
		// server key.
		final ProductBean p = JobScreens.onEdt(new Callable<ProductBean>() {
			public ProductBean call() {
				return table.getDyDataAt(row);
			}
		});
		JobScreens.waitUntil(no + " is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return p.getKey().getValue() > 0;
			}
		});
		return p;
	}

	/** 新增, the row's 名称 (and 备注) typed, 保存表格, until the row has its server key. */
	public static void addCategory(final CategoryContainer<?> screen, final CategoryListTable<?> table, String name,
			String comment, String... system) throws Exception {
		// Clicks 新增 on the category screen's toolbar; the new row is then found by its negative
		// key.
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "新增");
				return null;
			}
		});
		// Unlike addBrand, the scan keeps the first unsaved row from the top and, once row[0] is
		// set, never moves it on later polls.
		final int[] row = { -1 };
		JobScreens.waitUntil("新增 adds a row", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < table.getRowCount(); i++) {
					Key k = (Key) table.getKeyValueByViewIndex(i);
					if (row[0] < 0 && k != null && k.getValue() < 0 && table.getDyDataAt(i) != null) {
						row[0] = i;
					}
				}
				return row[0] >= 0;
			}
		});
		JobScreens.typeIntoCell(table, row[0], "名称", name);
		// A null comment leaves 备注 untouched rather than typing an empty text.
		if (comment != null) {
			JobScreens.typeIntoCell(table, row[0], "备注", comment);
		}
		// Each value in system is picked in the row's 登陆系统 cell; product categories pass none, so
		// this loop does not run for them.
		for (String picked : system) {
			// a 机构类别's 登陆系统
			JobScreens.pick(JobScreens.onEdt(new Callable<JComboBox<?>>() {
				public JComboBox<?> call() {
					table.editCellAt(row[0], table.convertColumnIndexToView(table.getColumnIndexByModel("登陆系统")));
					return (JComboBox<?>) table.getEditorComponent();
				}
			}), picked);
		}
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// The last typed cell is committed before 保存表格, or its text would still sit in the
				// editor.
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "保存表格");
				return null;
			}
		});
		// The category is saved once the bean in the found row has a positive key.
		JobScreens.waitUntil(name + " is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.getDyDataAt(row[0]).getKey().getValue() > 0;
			}
		});
	}

	/**
	 * A search for a 货号 that matches nothing replaces the table with a prompt. 新增 must then bring
	 * the table back with a new row, writing nothing the log check rejects.
	 */
	@Test
	public void aNewProductIsAddedAfterASearchThatFindsNothing() throws Exception {
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		final ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// The 货号 condition is set to NO-SUCH so that 查询 lists nothing.
				JobScreens.named(screen.getSearchConditionalPanel(), "货号").setTextTriggeredValueChanged("NO-SUCH");
				return null;
			}
		});
		JobScreens.search(screen);
		// the table gives way to the prompt that nothing was found
		JobScreens.waitUntil("the search finds nothing", 20, new Callable<Boolean>() {
			public Boolean call() {
				return !table.isShowingTable();
			}
		});
		// The log's current length marks where to start, so only entries written during 新增 are
		// checked.
		int from = JobScreens.log().length();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "新增");
				return null;
			}
		});
		JobScreens.waitUntil("新增 shows the table with a new product row", 20, new Callable<Boolean>() {
			public Boolean call() {
				// Row 0 holding a bean with a negative key is the new, unsaved product.
				ProductBean row = table.getRowCount() > 0 ? table.getDyDataAt(0) : null;
				return table.isShowingTable() && row != null && row.getKey().getValue() < 0;
			}
		});
		// Only the slice of the log written since from is passed to assertClean.
		JobScreens.assertClean(JobScreens.log().substring(from));
		// the next 查询 lists all products again
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.named(screen.getSearchConditionalPanel(), "货号").setTextTriggeredValueChanged("");
				return null;
			}
		});
	}

	/**
	 * 产品导入 saves the products of an Excel file; on 采购单 the 货号 drop-down's 刷新 lists them
	 * and a typed 货号 fills the line from the imported product.
	 */
	@Test
	public void anImportedProductIsTypedByItsNumberOnAnOrderLine() throws Exception {
		// The workbook's first row holds the titles, and each later row is one product under them.
		final File xls = File.createTempFile("products", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		String[][] rows = { { "货号", "名称", "零售价", "批发价" }, { "B2001", "导入一", "20", "15" }, { "B2002", "导入二", "30", "25" } };
		for (int r = 0; r < rows.length; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new Label(k, r, rows[r][k]));
			}
		}
		// jxl writes the cells on write(); close() then releases the file for the import window to
		// read.
		book.write();
		book.close();
		assertEquals("产品管理", JobScreens.open("产品管理"));
		JobScreens.laidOut(ProductListContainer.getTheInstance());
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(ProductListContainer.getTheInstance().getToolBarPanel(), "导入");
				return null;
			}
		});
		// The import window is awaited by its class after 导入 is clicked on the toolbar.
		final ImportProductWindow window = EditionLogin.waitFor(ImportProductWindow.class, 20);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// The path and the click happen in one EDT call, so 导入 reads this file's path.
				window.getTxtFilePath().setText(xls.getPath());
				JobScreens.click(window.getContentPane(), "导入");
				return null;
			}
		});
		String said = "";
		// Up to 80 polls of 250 ms, each closing any shown message with OK and keeping its text,
		// until one appears.
		for (int i = 0; i < 80 && said.isEmpty(); i++) {
			Thread.sleep(250);
			said = JobScreens.closeMessages(JOptionPane.OK_OPTION);
		}
		assertTrue(said, said.contains("导入成功"));

		JobScreens.open("采购单");
		final NewPurchaseContainer order = NewPurchaseContainer.getTheInstance();
		JobScreens.laidOut(order);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(order.getToolBarPanel(), "新增");
				return null;
			}
		});
		final JOrderItemTable items = order.getItemTable();
		final SBTComboBox numbers = JobScreens.onEdt(new Callable<SBTComboBox>() {
			public SBTComboBox call() {
				// Opens the first line's 货号 editor on the new order and clicks the 刷新 button among
				// the combo box's components, so the list includes the imported products.
				items.editCellAt(0, items.convertColumnIndexToView(items.getColumnIndexByModel("货号")));
				SBTComboBox box = (SBTComboBox) items.getEditorComponent();
				for (Component item : box.getComponentList()) {
					if (item instanceof AbstractButton && "刷新".equals(((AbstractButton) item).getText())) {
						((AbstractButton) item).doClick();
					}
				}
				return box;
			}
		});
		// The combo box can now select B2001 by its key.
		JobScreens.waitUntil("刷新 lists B2001", 20, new Callable<Boolean>() {
			public Boolean call() {
				return numbers.getSBTSelectionByKey("B2001") != null;
			}
		});
		// typeIntoCell answers the cell's value after typing, which must still be B2001.
		assertEquals("B2001", String.valueOf(JobScreens.typeIntoCell(items, 0, "货号", "B2001")));
		// The line's 名称 must come from the imported product, 导入一.
		assertEquals("导入一", String.valueOf(JobScreens.onEdt(new Callable<Object>() {
			public Object call() {
				return items.getValueAt(0, items.convertColumnIndexToView(items.getColumnIndexByModel("名称")));
			}
		})));
	}

	/** A branch saved with a 机构类别 picked in its row is listed by 查询 with the category's name. */
	@Test
	public void aBranchIsListedWithItsCategorysName() throws Exception {
		// A 机构类别 is made with 分销系统 picked in its 登陆系统 cell. A branch saved with it must then be
		// listed by 查询 under the category's name.
		assertEquals("机构类别", JobScreens.open("机构类别"));
		DistCategoryContainer categories = DistCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "加盟店", null, "分销系统");
		assertEquals("分支机构", JobScreens.open("分支机构"));
		final DistListContainer screen = DistListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		final JTableObject table = (JTableObject) screen.getSearchResultTable();
		// showNewData answers the index of the new branch row.
		final int row = JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return screen.showNewData();
			}
		});
		JobScreens.typeIntoCell(table, row, "机构名称", "湖滨店");
		JobScreens.pick(JobScreens.onEdt(new Callable<JComboBox<?>>() {
			public JComboBox<?> call() {
				table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("机构类别")));
				return (JComboBox<?>) table.getEditorComponent();
			}
		}), "加盟店");
		// The edit is committed, the data saved and the message checked within one EDT call, and
		// the row's bean is returned for the wait.
		final DyDist branch = JobScreens.onEdt(new Callable<DyDist>() {
			public DyDist call() {
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				String msg = screen.saveData(true);
				assertTrue(msg, msg == null || msg.trim().isEmpty());
				return screen.getSearchResultTable().getDyDataAt(row);
			}
		});
		JobScreens.waitUntil("湖滨店 is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return branch.getKey().getValue() > 0;
			}
		});
		JobScreens.search(screen);
		JobScreens.waitUntil("查询 lists 湖滨店 as 加盟店", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < table.getRowCount(); i++) {
					// 机构名称 is read by model index, 机构类别 by view index; both refer to the same row
					// i.
					if ("湖滨店".equals(String.valueOf(table.getValueAtColumnModelIndex(i, table.getColumnIndexByModel("机构名称"))))
							&& "加盟店".equals(String.valueOf(table.getValueAt(i,
									table.convertColumnIndexToView(table.getColumnIndexByModel("机构类别")))))) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/** 批发折扣: a plan whose row is keyed by a 产品类别 picked in it, with no 货号, is saved. */
	@Test
	public void aWholesalePlanWithACategoryRowIsSaved() throws Exception {
		// A discount plan on 批发折扣 is given a name, a start and end date, and one item row keyed
		// only by 产品类别, then saved.
		assertEquals("产品类别", JobScreens.open("产品类别"));
		ProductCategoryContainer categories = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "配饰", null);
		JobScreens.open("批发折扣");
		final CustomerPriceMngContainer c = CustomerPriceMngContainer.getTheInstance();
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "新增");
				return null;
			}
		});
		final DiscountPrice plan = JobScreens.onEdt(new Callable<DiscountPrice>() {
			public DiscountPrice call() {
				// Name, start and end are set on the plan's editing page before the item row is
				// touched.
				SBTTextFieldWrapper name = JobScreens.named((Component) c.getDyDataEditingPage(), "名称");
				name.setTextTriggeredValueChanged("配饰八折");
				name.fireValueChangedEvent();
				PostedOrders.named((Component) c.getDyDataEditingPage(), DateField.class, "开始时间").setValue(new Date());
				// The end lies 30 days on: 30L*24*3600*1000 is 2,592,000,000 ms, past int's
				// maximum of 2,147,483,647, hence the long literal.
				PostedOrders.named((Component) c.getDyDataEditingPage(), DateField.class, "结束时间")
						.setValue(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
				return c.getDyData();
			}
		});
		final JTableObject items = c.getItemTable();
		JobScreens.pick(JobScreens.onEdt(new Callable<JComboBox<?>>() {
			public JComboBox<?> call() {
				// The item row's category column is found by
				// DiscountPrice.ItemColumns.PRODUCT_TTYP, and its editor is the combo box in which
				// 配饰 is picked.
				items.editCellAt(0, items.convertColumnIndexToView(items.getColumnIndexByModel(DiscountPrice.ItemColumns.PRODUCT_TTYP)));
				return (JComboBox<?>) items.getEditorComponent();
			}
		}), "配饰");
		// The discount column's name is taken from the plan itself, and 0.8 is typed into it.
		JobScreens.typeIntoCell(items, 0, plan.getDiscountName(), "0.8");
		// Saving is posted with invokeLater, so any message it shows cannot hold the test thread;
		// the loop closes messages meanwhile.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "保存");
			}
		});
		StringBuilder said = new StringBuilder();
		// At most 40 polls of 250 ms, about 10 seconds, ending once the plan has a positive key;
		// the text of closed messages is kept for the failure message.
		for (int i = 0; i < 40 && plan.getKey().getValue() <= 0; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the plan was not saved: " + said, plan.getKey().getValue() > 0);
	}

	/**
	 * Esc in a cell's editor goes back to that cell's own value, not to the text last typed in
	 * another cell: a product's 建议零售价 and then its 批发价 typed in its row, Esc in 建议零售价's
	 * editor, and the product is saved with both prices.
	 */
	@Test
	public void escapeInAProductCellKeepsItsPrice() throws Exception {
		// The product is keyed with category 帽子, made first on 产品类别.
		assertEquals("产品类别", JobScreens.open("产品类别"));
		ProductCategoryContainer categories = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "帽子", null);
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		final ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		final int row = newProduct(screen, table, "E1001", "长裤", "帽子");
		// 建议零售价 is typed first and 批发价 last, so Esc in 建议零售价 must not fall back to the 25 typed
		// most recently.
		JobScreens.typeIntoCell(table, row, "建议零售价", "40");
		JobScreens.typeIntoCell(table, row, "批发价", "25");
		escapeInCell(table, row, "建议零售价");
		final ProductBean p = save(screen, table, row, "E1001");
		assertEquals(40f, p.getPropertyFloatValue("建议零售价"), 0f);
		assertEquals(25f, p.getPropertyFloatValue("批发价"), 0f);
	}

	/**
	 * 采购单: line 2's 实际售价 typed before line 1's, then Esc in line 2's 实际售价 editor and the
	 * edit ended as 保存 ends it; line 2 keeps its own price, not line 1's.
	 */
	@Test
	public void escapeInAPurchaseLineKeepsItsPrice() throws Exception {
		// Both products are saved straight through ProductJxc, each polled up to 80 times 250 ms
		// until its key is positive, before the order screen uses them.
		String[] nos = { "E2001", "E2002" };
		for (String no : nos) {
			ProductJxc p = ProductJxc.getNewInstance();
			p.setPropertyValue("货号", no);
			p.setPropertyValue("名称", "商品" + no);
			p.save();
			for (int i = 0; i < 80 && p.getKey().getValue() < 0; i++) {
				Thread.sleep(250);
			}
		}
		JobScreens.open("采购单");
		final NewPurchaseContainer order = NewPurchaseContainer.getTheInstance();
		JobScreens.laidOut(order);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(order.getToolBarPanel(), "新增");
				return null;
			}
		});
		final JOrderItemTable items = order.getItemTable();
		// Line i of the order gets product nos[i] with quantity 2.
		for (int i = 0; i < nos.length; i++) {
			JobScreens.typeIntoCell(items, i, "货号", nos[i]);
			JobScreens.typeIntoCell(items, i, "数量", "2");
		}
		JobScreens.typeIntoCell(items, 1, "实际售价", "60");
		JobScreens.typeIntoCell(items, 0, "实际售价", "32");
		escapeInCell(items, 1, "实际售价");
		assertEquals(60f, Float.parseFloat(String.valueOf(JobScreens.onEdt(new Callable<Object>() {
			public Object call() {
				if (items.isEditing()) {
					items.getCellEditor().stopCellEditing();
				}
				return items.getValueAt(1, items.convertColumnIndexToView(items.getColumnIndexByModel("实际售价")));
			}
		}))), 0f);
	}

	/** Opens the cell's editor as a click does, gives its field the keyboard focus and presses Esc. */
	private static void escapeInCell(final JTableObject table, final int row, final String column) throws Exception {
		// The editor is opened as a click opens it, and the text field inside the wrapper is asked
		// for the focus.
		final Component field = JobScreens.onEdt(new Callable<Component>() {
			public Component call() {
				table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel(column)));
				Component c = ((SBTTextFieldWrapper) table.getEditorComponent()).getTextField();
				c.requestFocus();
				return c;
			}
		});
		// requestFocus gives no promise the focus moves at once, so Esc waits until the field
		// really owns it.
		JobScreens.waitUntil("the keyboard focus in " + column, 10, new Callable<Boolean>() {
			public Boolean call() {
				return field.isFocusOwner();
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// A KEY_PRESSED for VK_ESCAPE is delivered to the field through the focus manager.
				// A pressed event carries no character, hence CHAR_UNDEFINED.
				KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(field,
						new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
				return null;
			}
		});
	}

	/**
	 * Opens 产品属性 and 基础代码, waits 3000 ms for their loading, and checks that nothing written to the
	 * log since from fails assertClean.
	 */
	@Test
	public void attributeAndCodeScreensOpen() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("产品属性", JobScreens.open("产品属性"));
		assertEquals("基础代码", JobScreens.open("基础代码"));
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/**
	 * 查询 on 条形码 with no 货号 typed must answer with the message 货号不能为空.
	 */
	@Test
	public void barcodesAreSearchedByProductNumber() throws Exception {
		assertTrue(JobScreens.openAndClick("条形码", "查询").contains("货号不能为空"));
	}
}
