package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.rtl.RetailJobsTest;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderHeadPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

/** Members and member card types, on the distribution edition's screens. */
public class MemberJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	private static boolean goldSaved;

	/** 会员卡类型: a card type 金卡 edited in a row of the screen's table and saved by the table, once for the class. */
	public static void goldCard() throws Exception {
		if (goldSaved) {
			return;
		}
		cardType("金卡", "0.9");
		goldSaved = true;
	}

	/** 会员卡类型: a card type of that name and discount edited in a row of the screen's table and saved by the table. */
	public static void cardType(final String name, final String discount) throws Exception {
		assertEquals("会员卡类型", JobScreens.open("会员卡类型"));
		JobScreens.laidOut(CardTypeContainer.getInstance());
		final DyCardType t = JobScreens.onEdt(new Callable<DyCardType>() {
			public DyCardType call() {
				HistListTable<DyCardType> table = CardTypeContainer.getInstance().getHistListTable();
				DyCardType d = table.getDyDataAt(table.showNewData(false));
				d.setTypeName(name);
				d.setTypeDesc(discount);
				assertEquals("", String.valueOf(table.saveData(d)).replace("null", ""));
				return d;
			}
		});
		JobScreens.waitUntil(name + " has its server key", 20, new Callable<Boolean>() {
			public Boolean call() {
				return t.getKey().getValue() > 0;
			}
		});
	}

	/**
	 * 会员: 新增 gives a row, 姓名 and 卡号 are typed into its cells and 金卡 picked in its 卡类型
	 * cell, then 保存; answers the member once it has its key.
	 */
	public static DyMember newMember(final MemberContainer c, final String name, final String cardNo) throws Exception {
		return newMember(c, name, cardNo, "金卡");
	}

	/** 会员: as above, with the card type of that name picked in the row's 卡类型. */
	public static DyMember newMember(final MemberContainer c, final String name, final String cardNo, final String type) throws Exception {
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "新增");
				return null;
			}
		});
		final DyMember m = JobScreens.onEdt(new Callable<DyMember>() {
			public DyMember call() {
				return c.getDyData();
			}
		});
		final JTableObject table = c.getSearchResultTable();
		JobScreens.typeIntoCell(table, row(c, m), "姓名", name);
		JobScreens.typeIntoCell(table, row(c, m), "卡号", cardNo);
		JobScreens.waitUntil(type + " in the row's 卡类型 list", 20, new Callable<Boolean>() {
			public Boolean call() {
				int col = table.convertColumnIndexToView(table.getColumnIndexByModel("卡类型"));
				if (!table.isEditing() || table.getEditingColumn() != col) {
					table.editCellAt(c.getSearchResultTable().getRowIndexInTableView(m), col);
				}
				javax.swing.JComboBox<?> types = JobScreens.find(table.getEditorComponent(), javax.swing.JComboBox.class, null);
				if (types == null || shown(types, type) < 0) {
					return false;
				}
				types.setSelectedIndex(shown(types, type));
				if (table.getCellEditor() != null) {
					table.getCellEditor().stopCellEditing();
				}
				return true;
			}
		});
		save(c, m);
		return m;
	}

	private static int row(final MemberContainer c, final DyMember m) throws Exception {
		return JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return c.getSearchResultTable().getRowIndexInTableView(m);
			}
		});
	}

	private static void save(final MemberContainer c, final DyMember m) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "保存");
				return null;
			}
		});
		JobScreens.waitUntil("the member is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return m.getKey().getValue() > 0 && !m.getIsEdited();
			}
		});
	}

	static int shown(javax.swing.JComboBox<?> combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (text.equals(String.valueOf(combo.getItemAt(i)))) {
				return i;
			}
		}
		return -1;
	}

	/** The 姓名 of the search result table's rows, each followed by a comma, after 查询 with that 姓名. */
	private static String found(final MemberContainer c, final String name) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.named(c.getSearchConditionalPanel(), "姓名").setTextTriggeredValueChanged(name);
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(c.getSearchConditionalPanel(), "查询");
			}
		});
		Thread.sleep(1500);
		JobScreens.closeMessages(JOptionPane.YES_OPTION);
		Thread.sleep(1500);
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				JTableObject t = c.getSearchResultTable();
				StringBuilder sb = new StringBuilder();
				for (int r = 0; r < t.getModel().getRowCount(); r++) {
					Object v = t.getValueAtModelIndex(r, t.getColumnIndexByModel("姓名"));
					if (v != null && String.valueOf(v).trim().length() > 0) {
						sb.append(String.valueOf(v).trim()).append(',');
					}
				}
				return sb.toString();
			}
		});
	}

	/**
	 * A card type saved on 会员卡类型 is offered in 会员's 卡类型 cells; two members
	 * with that card type are saved, one renamed and saved again (its row's own 保存, its question
	 * closed, saves nothing), both found by 查询, one deleted with 删除 and no longer found.
	 */
	@Test
	public void membersAreSavedEditedFoundAndOneDeleted() throws Exception {
		goldCard();
		int from = JobScreens.log().length();
		assertEquals("会员", JobScreens.open("会员"));
		final MemberContainer c = MemberContainer.getInstance();
		final DyMember zhang = newMember(c, "张三", "VIP0001");
		final DyMember li = newMember(c, "李四", "VIP0002");
		edit(c, zhang, "姓名");
		JobScreens.typeIntoCell(c.getSearchResultTable(), row(c, zhang), "姓名", "张三丰");
		rowSave(c, zhang);
		String asked = JobScreens.messagesUntil(null, JOptionPane.CLOSED_OPTION, 20);
		assertTrue("the row's 保存 did not ask " + asked, asked.contains("一旦录入"));
		assertTrue("saved though the question was closed " + asked, c.getSearchResultTable().getItemInfo(row(c, zhang)).isRowNumberCellMarked());
		save(c, zhang);
		assertEquals("张三丰,", found(c, "张三"));
		assertEquals("李四,", found(c, "李四"));

		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JTableObject t = c.getSearchResultTable();
				t.setRowSelectionInterval(0, 0);
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "删除");
			}
		});
		String said = JobScreens.messagesUntil(null, JOptionPane.YES_OPTION, 12);
		assertEquals("删除 leaves no 李四 " + said, "", found(c, "李四"));
		assertEquals("张三丰,", found(c, "张三"));
		JobScreens.assertClean(JobScreens.log().substring(from));
		assertTrue(li.getKey().getValue() > 0);
	}

	/** The row's own 保存 button in its 操作 cell clicked, as a click there does. */
	private static void rowSave(final MemberContainer c, final DyMember member) throws Exception {
		final int row = row(c, member);
		final AbstractButton save = JobScreens.onEdt(new Callable<AbstractButton>() {
			public AbstractButton call() {
				JTable header = c.getSearchResultTable().getRowHeaderTable();
				header.editCellAt(row, header.getColumnModel().getColumnIndex("操作"));
				for (Component b : ((Container) header.getEditorComponent()).getComponents()) {
					if (String.valueOf(((JComponent) b).getClientProperty("CELL_RENDER_OF_TABLE")).startsWith("保存")) {
						return (AbstractButton) b;
					}
				}
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				save.doClick();
			}
		});
	}

	/**
	 * The member's cell of that column being edited: a saved row's cell is edited once the row is
	 * read again from the server, as a click starts it.
	 */
	private static void edit(final MemberContainer c, final DyMember member, final String column) throws Exception {
		JobScreens.waitUntil(member.getKey() + "'s " + column + " cell being edited", 20, new Callable<Boolean>() {
			public Boolean call() {
				JTableObject t = c.getSearchResultTable();
				int col = t.convertColumnIndexToView(t.getColumnIndexByModel(column));
				return t.isEditing() && t.getEditingColumn() == col || t.editCellAt(c.getSearchResultTable().getRowIndexInTableView(member), col);
			}
		});
	}

	/**
	 * abc typed into a member's 生日 cell and Enter is refused with a warning, the cell staying
	 * in editing; 1990-05-01 typed there instead is taken, shown in the cell and kept by 保存.
	 */
	@Test
	public void memberBirthdayThatIsNoDateIsRefused() throws Exception {
		goldCard();
		int from = JobScreens.log().length();
		assertEquals("会员", JobScreens.open("会员"));
		final MemberContainer c = MemberContainer.getInstance();
		final DyMember wu = newMember(c, "吴生", "VIP0009");
		final JTableObject t = c.getSearchResultTable();
		edit(c, wu, "生日");
		final Component field = JobScreens.typeInto(t.getEditorComponent(), "abc");
		assertTrue("abc in 生日 is refused, the cell still being edited", JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return t.isEditing() && field.isShowing()
						&& t.getEditingColumn() == t.convertColumnIndexToView(t.getColumnIndexByModel("生日"));
			}
		}));
		assertTrue(JobScreens.log().substring(from).contains("生日：abc格式不对"));
		// the warning closed, the user clicks into the cell again and types over its text
		JobScreens.waitUntil("the focus back in the 生日 cell", 20, new Callable<Boolean>() {
			public Boolean call() {
				field.requestFocus();
				return field.isFocusOwner();
			}
		});
		JobScreens.typeInto(field, "1990-05-01");
		JobScreens.waitUntil("the edit of 生日 ends", 20, new Callable<Boolean>() {
			public Boolean call() {
				return !field.isShowing();
			}
		});
		save(c, wu);
		assertEquals("1990-05-01", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				int row = c.getSearchResultTable().getRowIndexInTableView(wu);
				int col = t.convertColumnIndexToView(t.getColumnIndexByModel("生日"));
				return ((javax.swing.JLabel) t.prepareRenderer(t.getCellRenderer(row, col), row, col)).getText().trim();
			}
		}));
	}

	/**
	 * 导入: members read from an .xls written here, picked through 会员's 导入 window's
	 * 选择 and file chooser; a file with a card type not saved is refused and named, the other's
	 * members are found by 查询, and an imported member's card number on 零售单 prices two lines at
	 * its card type 金卡's discount 0.9.
	 */
	@Test
	public void membersImportedFromAnExcelFileBuyAtTheirCardDiscount() throws Exception {
		goldCard();
		final ProductJxc shirt = ProductJxc.getNewInstance();
		shirt.setPropertyValue("货号", "P301");
		shirt.setPropertyValue("名称", "衬衫");
		shirt.setPropertyAmountValue("建议零售价", 100f);
		shirt.save();
		final ProductJxc trousers = ProductJxc.getNewInstance();
		trousers.setPropertyValue("货号", "P302");
		trousers.setPropertyValue("名称", "裤子");
		trousers.setPropertyAmountValue("建议零售价", 50f);
		trousers.save();
		String[][] rows = { { "名称", "卡号", "卡类型", "电话" }, { "王五", "IMP001", "金卡", "12345678" },
				{ "赵六", "IMP002", "金卡", "23456789" }, { "钱七", "IMP003", "银卡", "34567890" } };

		assertEquals("会员", JobScreens.open("会员"));
		final MemberContainer c = MemberContainer.getInstance();
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "导入");
				return null;
			}
		});
		final ImportMemberWindow window = EditionLogin.waitFor(ImportMemberWindow.class, 20);
		// the card type 银卡 does not exist: the whole file is refused by the importer's own check
		String s = importFile(window, xls(rows, 4));
		assertTrue(s, s.contains("银卡"));
		s = importFile(window, xls(rows, 3));
		assertTrue(s, s.contains("导入成功"));
		assertEquals("王五,", found(c, "王五"));
		assertEquals("赵六,", found(c, "赵六"));

		JobScreens.waitUntil("P301 and P302 saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return shirt.getKey().getValue() > 0 && trousers.getKey().getValue() > 0;
			}
		});
		int from = JobScreens.log().length();
		JobScreens.open("零售单");
		final RetailOrderContainer sale = (RetailOrderContainer) JobScreens.onEdt(new Callable<Object>() {
			public Object call() {
				return ((JXCMainPagePane) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen()).getTargetContainer();
			}
		});
		final RetailOrderHeadPanel head = sale.getTheRetailOrderHeadPanel();
		JobScreens.waitUntil("会员卡号 on 零售单", 20, new Callable<Boolean>() {
			public Boolean call() {
				return head.getCardNoTxt().isShowing();
			}
		});
		JobScreens.typeInto(head.getCardNoTxt(), "IMP001");
		sell(sale, "P301", "2", 0);
		sell(sale, "P302", "1", 1);
		assertEquals("P301 2 0.90 90.00 180.00 P302 1 0.90 45.00 45.00", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (int r = 0; r < 2; r++) {
					for (String col : new String[] { "货号", "数量", "折扣", "实际售价", "折后金额" }) {
						sb.append(cell(sale.getItemTable(), r, col)).append(' ');
					}
				}
				return sb.toString().trim();
			}
		}));
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** A sheet Sheet1 of the first n rows, written to a new .xls file. */
	private static File xls(String[][] rows, int n) throws Exception {
		File xls = File.createTempFile("members", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		for (int r = 0; r < n; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new Label(k, r, rows[r][k]));
			}
		}
		book.write();
		book.close();
		return xls;
	}

	/** 选择 on the import window, the file picked on the file chooser it shows, then 导入; returns what the program said. */
	private static String importFile(final ImportMemberWindow window, final File file) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(window.getContentPane(), "选择");
			}
		});
		JobScreens.waitUntil("the file chooser", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					JFileChooser chooser = w.isShowing() ? JobScreens.find(w, JFileChooser.class, null) : null;
					if (chooser != null) {
						chooser.setSelectedFile(file);
						chooser.approveSelection();
						return true;
					}
				}
				return false;
			}
		});
		JobScreens.waitUntil("the file picked", 20, new Callable<Boolean>() {
			public Boolean call() {
				return file.getPath().equals(window.getTxtFilePath().getText());
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(window.getContentPane(), "导入");
			}
		});
		return JobScreens.messagesUntil("dialog", JOptionPane.OK_OPTION, 40);
	}

	/** The product number typed into 零售单's 货号 and Enter (the head fills its discount and 1), the quantity into 数量 and Enter: the line at row. */
	private static void sell(final RetailOrderContainer sale, final String productNo, String qty, final int row) throws Exception {
		final RetailOrderHeadPanel head = sale.getTheRetailOrderHeadPanel();
		JobScreens.typeInto(RetailJobsTest.productNoInput(head), productNo);
		JobScreens.waitUntil("the quantity 1 for " + productNo, 20, new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(head.getFirstQtyTxt().getText());
			}
		});
		JobScreens.typeInto(head.getFirstQtyTxt(), qty);
		JobScreens.waitUntil("the line of " + productNo, 20, new Callable<Boolean>() {
			public Boolean call() {
				return productNo.equals(cell(sale.getItemTable(), row, "货号"));
			}
		});
	}

	private static String cell(JOrderItemTable t, int row, String column) {
		return String.valueOf(t.getValueAt(row, t.convertColumnIndexToView(t.getColumnIndexByModel(column)))).trim();
	}
}

