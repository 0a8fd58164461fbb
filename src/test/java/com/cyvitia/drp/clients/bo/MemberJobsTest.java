package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

/** J17 members and J18 member card types, on the distribution edition's screens. */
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
		assertEquals("会员卡类型", JobScreens.open("会员卡类型"));
		JobScreens.laidOut(CardTypeContainer.getInstance());
		final DyCardType t = JobScreens.onEdt(new Callable<DyCardType>() {
			public DyCardType call() {
				HistListTable<DyCardType> table = CardTypeContainer.getInstance().getHistListTable();
				DyCardType d = table.getDyDataAt(table.showNewData(false));
				d.setTypeName("金卡");
				d.setTypeDesc("0.9");
				assertEquals("", String.valueOf(table.saveData(d)).replace("null", ""));
				return d;
			}
		});
		JobScreens.waitUntil("金卡 has its server key", 20, new Callable<Boolean>() {
			public Boolean call() {
				return t.getKey().getValue() > 0;
			}
		});
		goldSaved = true;
	}

	/**
	 * 会员: 新增 gives a row, 姓名 and 卡号 are typed into its cells and 金卡 picked in its 卡类型
	 * cell, then 保存; answers the member once it has its key.
	 */
	public static DyMember newMember(final MemberContainer c, final String name, final String cardNo) throws Exception {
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
		JobScreens.waitUntil("金卡 in the row's 卡类型 list", 20, new Callable<Boolean>() {
			public Boolean call() {
				int col = table.convertColumnIndexToView(table.getColumnIndexByModel("卡类型"));
				if (!table.isEditing() || table.getEditingColumn() != col) {
					table.editCellAt(c.getSearchResultTable().getRowIndexInTableView(m), col);
				}
				javax.swing.JComboBox<?> types = JobScreens.find(table.getEditorComponent(), javax.swing.JComboBox.class, null);
				if (types == null || shown(types, "金卡") < 0) {
					return false;
				}
				types.setSelectedIndex(shown(types, "金卡"));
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
	 * J18 and J17: a card type saved on 会员卡类型 is offered in 会员's 卡类型 cells; two members
	 * with that card type are saved, one renamed and saved again, both found by 查询, one deleted
	 * with 删除 and no longer found.
	 */
	@Test
	public void membersAreSavedEditedFoundAndOneDeleted() throws Exception {
		goldCard();
		int from = JobScreens.log().length();
		assertEquals("会员", JobScreens.open("会员"));
		final MemberContainer c = MemberContainer.getInstance();
		final DyMember zhang = newMember(c, "张三", "VIP0001");
		final DyMember li = newMember(c, "李四", "VIP0002");
		// a saved row's cell is edited once the row is read again from the server, as a click starts it
		JobScreens.waitUntil("张三's 姓名 cell being edited", 20, new Callable<Boolean>() {
			public Boolean call() {
				JTableObject t = c.getSearchResultTable();
				int col = t.convertColumnIndexToView(t.getColumnIndexByModel("姓名"));
				return t.isEditing() && t.getEditingColumn() == col
						|| t.editCellAt(c.getSearchResultTable().getRowIndexInTableView(zhang), col);
			}
		});
		JobScreens.typeIntoCell(c.getSearchResultTable(), row(c, zhang), "姓名", "张三丰");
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
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		assertEquals("删除 leaves no 李四 " + said, "", found(c, "李四"));
		assertEquals("张三丰,", found(c, "张三"));
		JobScreens.assertClean(JobScreens.log().substring(from));
		assertTrue(li.getKey().getValue() > 0);
	}

	/**
	 * J17 导入: members read from an .xls written here through 会员's 导入 window; a row whose card
	 * type is not saved is refused and named, the others are found by 查询.
	 */
	@Test
	public void membersAreImportedFromAnExcelFile() throws Exception {
		goldCard();
		final File xls = File.createTempFile("members", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		String[][] rows = { { "名称", "卡号", "卡类型", "电话" }, { "王五", "IMP001", "金卡", "12345678" },
				{ "赵六", "IMP002", "金卡", "23456789" }, { "钱七", "IMP003", "银卡", "34567890" } };
		for (int r = 0; r < rows.length; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new Label(k, r, rows[r][k]));
			}
		}
		book.write();
		book.close();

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
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.getTxtFilePath().setText(xls.getPath());
				JobScreens.click(window.getContentPane(), "导入");
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 40 && !said.toString().contains("dialog"); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.OK_OPTION));
		}
		String s = said.toString();
		// the card type 银卡 does not exist: the whole file is refused by the importer's own check
		assertTrue(s, s.contains("银卡"));

		sheet = null;
		book = Workbook.createWorkbook(xls);
		sheet = book.createSheet("Sheet1", 0);
		for (int r = 0; r < rows.length - 1; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new Label(k, r, rows[r][k]));
			}
		}
		book.write();
		book.close();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(window.getContentPane(), "导入");
			}
		});
		said.setLength(0);
		for (int i = 0; i < 40 && !said.toString().contains("dialog"); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.OK_OPTION));
		}
		assertTrue(said.toString(), said.toString().contains("导入成功"));
		assertEquals("王五,", found(c, "王五"));
		assertEquals("赵六,", found(c, "赵六"));
	}
}

