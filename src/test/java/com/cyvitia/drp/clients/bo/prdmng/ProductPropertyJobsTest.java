/*
 * Drives the 产品自定义属性 screen through its toolbar and table: two 字符型 properties are typed into rows
 * 0 and 1 and saved, 刷新 reloads the list and its rows are checked, the second row is deleted once
 * its confirmation is answered, and a new product saved with 面料 is read again by its key. The
 * helpers share the screen and its HistListTable. Each step waits on table or data state, polled
 * on the EDT, before the next one starts.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** 产品自定义属性, reached by 产品管理's 自定义属性 button. */
public class ProductPropertyJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	/**
	 * 面料 and 产地 (字符型) are saved, listed again after 刷新 as saved rows, 产地 is deleted; a
	 * product saved with 面料 on its editing page reads the value back from the server.
	 */
	@Test
	public void aPropertyIsSavedListedAgainAndOneDeleted() throws Exception {
		// The log's length here marks where this test's entries begin, so the final assertClean
		// checks only what was logged after it.
		int from = JobScreens.log().length();
		assertEquals("产品管理", JobScreens.open("产品管理"));
		final ProductListContainer products = ProductListContainer.getTheInstance();
		JobScreens.laidOut(products);
		final ProductDynaPropContainer screen = ProductDynaPropContainer.getTheInstance();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(products.getToolBarPanel(), "自定义属性");
				return null;
			}
		});
		// Typing into rows 0 and 1 starts only when the table shows, the property list is
		// initialized, row 1 exists and holds a key, and the table's data construction has
		// finished.
		JobScreens.waitUntil("产品自定义属性 shows its rows", 20, new Callable<Boolean>() {
			public Boolean call() {
				HistListTable<ProductDynaProperty> t = screen.getHistListTable();
				return t.isShowing() && ProductDynaProperty.isPropertyInitialized() && t.getRowCount() > 1 && t.getKeyValue(1) != null
						&& t.dataConstructionStage == JTableObject.DATA_STATUS.DATA_CONSTRUCTION_FINISHED;
			}
		});
		final HistListTable<ProductDynaProperty> table = screen.getHistListTable();
		property(screen, table, 0, "面料");
		property(screen, table, 1, "产地");
		refreshed(screen, table, "面料 字符型;产地 字符型;");

		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				table.setRowSelectionInterval(1, 1);
				return null;
			}
		});
		// The 删除 click is queued with invokeLater, so a modal confirmation it opens does not block
		// this thread, which closes that confirmation in the loop below.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "删除");
			}
		});
		// the question is answered yes; the list drops the row once the server has deleted it
		StringBuilder said = new StringBuilder();
		// While 产地 is still listed, each pass closes any open message with YES and keeps its text,
		// for at most 80 passes of 250 ms, about 20 seconds.
		for (int i = 0; i < 80 && JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return rows(table).contains("产地");
			}
		}); i++) {
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
			Thread.sleep(250);
		}
		refreshed(screen, table, "面料 字符型;");

		// the product's editing page offers 面料 and the product keeps its value
		assertEquals("产品管理", JobScreens.open("产品管理"));
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				products.showNewData();
				products.showDataDetailEditingPage(null);
				return null;
			}
		});
		JobScreens.waitUntil("the product's 面料 field shows", 20, new Callable<Boolean>() {
			public Boolean call() {
				SBTTextFieldWrapper f = JobScreens.named((Component) products.getDyDataEditingPage(), "面料");
				return f != null && f.isShowing();
			}
		});
		ProductBean p = JobScreens.save(products, "货号", "A3001", "名称", "衬衫", "面料", "纯棉");
		// A ProductJxc built from the saved key alone has to read the product again, so the 面料
		// value checked is the one read back, not the editing page's bean.
		ProductJxc again = new ProductJxc(new JxcProductKey(p.getKey().getValue()));
		again.readProdcutInfo();
		assertEquals("纯棉", again.getDynaProperty("面料"));
		// Only the delete's confirmation and success lines are stripped, so any other dialog text
		// is left over and fails the assertion, with the text in its message.
		assertEquals("删除 " + said, "", said.toString().replaceAll("dialog: [^\n]*(确定要删除|成功删除)[^\n]*\n", ""));
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** Types the name into the row's 名称 cell, picks 字符型 in its 类型 cell and presses 保存. */
	private static void property(final ProductDynaPropContainer screen, final HistListTable<ProductDynaProperty> table,
			final int row, final String name) throws Exception {
		JobScreens.typeIntoCell(table, row, "名称", name);
		SBTComboBox type = JobScreens.onEdt(new Callable<SBTComboBox>() {
			public SBTComboBox call() {
				// The model column 类型 is mapped to its view index before editCellAt, and the
				// editor component is then cast to the combo box the cell uses.
				table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("类型")));
				return (SBTComboBox) table.getEditorComponent();
			}
		});
		JobScreens.pick(type, "字符型");
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// Stopping the edit commits the chosen type from the editor to the row before 保存
				// is clicked, since the pick is otherwise held only in the editor.
				table.stopCellEditing();
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "保存");
				return null;
			}
		});
		JobScreens.waitUntil(name + " is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				ProductDynaProperty p = table.getDyDataAt(row);
				// A row counts as saved once its key is positive and it is no longer flagged as
				// edited.
				return p != null && p.getKey().getValue() > 0 && !p.getIsEdited();
			}
		});
	}

	/** Presses 刷新, which reads the properties from the server, and waits for the rows it lists, none left as edited. */
	private static void refreshed(final ProductDynaPropContainer screen, final HistListTable<ProductDynaProperty> table,
			final String rows) throws Exception {
		final Object before = JobScreens.onEdt(new Callable<Object>() {
			public Object call() {
				// The current list object is captured before 刷新 so that the wait below can tell
				// when the reload has replaced it.
				Object listed = ProductDynaProperty.getAllProductDynaProps();
				JobScreens.clickStartingWith(screen.getToolBarPanel(), "刷新");
				return listed;
			}
		});
		JobScreens.waitUntil("刷新 lists " + rows, 20, new Callable<Boolean>() {
			public Boolean call() {
				// The comparison is by identity: a table that already matches before the reload
				// does not end the wait until a new list object has arrived.
				return ProductDynaProperty.getAllProductDynaProps() != before && rows.equals(rows(table))
						&& table.dataConstructionStage == JTableObject.DATA_STATUS.DATA_CONSTRUCTION_FINISHED;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// Every row is checked, so a refresh that leaves any row flagged as edited fails
				// with that row's index.
				for (int i = 0; i < table.getRowCount(); i++) {
					ProductDynaProperty p = table.getDyDataAt(i);
					assertFalse("row " + i + " shown as edited", p != null && p.getIsEdited());
				}
				return null;
			}
		});
	}

	/** The 名称 and 类型 the table shows, row by row. */
	private static String rows(HistListTable<ProductDynaProperty> table) {
		int name = table.convertColumnIndexToView(table.getColumnIndexByModel("名称"));
		int type = table.convertColumnIndexToView(table.getColumnIndexByModel("类型"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < table.getRowCount(); i++) {
			Object n = table.getValueAt(i, name);
			// Rows with a blank name are skipped, so two saved properties read as "面料 字符型;产地 字符型;"
			// however many empty rows follow them.
			if (n != null && String.valueOf(n).trim().length() > 0) {
				sb.append(n).append(' ').append(table.getValueAt(i, type)).append(';');
			}
		}
		return sb.toString();
	}
}
