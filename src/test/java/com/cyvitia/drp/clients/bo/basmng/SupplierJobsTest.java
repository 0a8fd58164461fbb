package com.cyvitia.drp.clients.bo.basmng;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.transport.DistColumnIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Suppliers and branches on the distribution edition: saved, one changed in place on its
 * row, and found again by part of its name.
 */
public class SupplierJobsTest {

	/**
	 * Signs in once for the whole class. Every test below reuses that session.
	 */
	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void aSupplierIsChangedInPlaceAndFoundByName() throws Exception {
		assertEquals("供应商", JobScreens.open("供应商"));
		SpprListContainer suppliers = SpprListContainer.getTheInstance();
		SpprBean first = JobScreens.save(suppliers, "供应商名称", "远东纺织", "联系人", "张三");
		JobScreens.save(suppliers, "供应商名称", "华南纺织", "联系人", "李四");
		// The first supplier is changed after the second is saved, so the edit goes to a row that
		// is no longer the newest.
		changed(suppliers, first, "供应商名称", "远东纺织集团");
		// Only the changed name may match 远东. A leftover row under the old name, or a second
		// record, would add an entry to the list.
		assertEquals("[远东纺织集团]", String.valueOf(found(suppliers, "供应商名称", "远东")));
		// the listed row shows the supplier's own fields, its 固定电话 left blank
		final ShowSearchableHistListTable<?> table = suppliers.getSearchResultTable();
		assertEquals("张三|", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return cell(table, "联系人") + "|" + cell(table, "固定电话");
			}
		}));
		// read back as the server keeps it
		assertEquals("远东纺织集团", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				first.synchronizeFromServerForcing();
				return first.getCompanyName();
			}
		}));
	}

	@Test
	public void aBranchIsChangedInPlaceAndFoundByName() throws Exception {
		assertEquals("分支机构", JobScreens.open("分支机构"));
		// The branch name column takes its title from DistColumnIdentifier, so the condition and
		// column lookups use that title.
		String name = DistColumnIdentifier.INSTANCE.getCompanyNameTitle();
		DistListContainer branches = DistListContainer.getTheInstance();
		DyDist east = JobScreens.save(branches, name, "城东店", "联系人", "王五");
		JobScreens.save(branches, name, "城西店", "联系人", "赵六");
		changed(branches, east, name, "城东旗舰店");
		// 城西店 lacks 旗舰, so the list must hold the changed branch alone.
		assertEquals("[城东旗舰店]", String.valueOf(found(branches, name, "旗舰")));
	}

	/** The data changed on its row and saved by the screen's 保存, keeping its key. */
	private static <T extends DyData> void changed(final DyDataSearchContainer<T> container, final T data, final String property,
			final Object value) throws Exception {
		// The key is taken before the save so the last assertion proves the same record was
		// updated and no new one was made.
		final long key = data.getKey().getValue();
		String msg = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				container.showDyData(data);
				data.setPropertyValue(property, (java.io.Serializable) value);
				return container.saveData(true);
			}
		});
		// A null or blank message from saveData counts as success. Any other text fails the test.
		assertEquals("", msg == null ? "" : msg.trim());
		JobScreens.waitUntil("the change is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold: the edit flag is cleared and the save is no longer in progress.
				return !data.getIsEdited() && data.getDataStatus() != DyData.DataStatus.BEING_SAVED;
			}
		});
		assertEquals(key, data.getKey().getValue());
	}

	/** The text of the first listed row's cell in that column. */
	private static String cell(ShowSearchableHistListTable<?> table, String column) {
		Object v = table.getValueAtColumnModelIndex(0, table.getColumnIndexByModel(column));
		// A null cell reads as "", so a blank 固定电话 compares equal to the empty part after "|".
		return v == null ? "" : String.valueOf(v).trim();
	}

	/** The names in the search result after 查询 with the text in the condition of that name. */
	private static List<String> found(final DyDataSearchContainer<?> container, final String condition, final String text)
			throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.named(container.getSearchConditionalPanel(), condition).setTextTriggeredValueChanged(text);
				return null;
			}
		});
		final ShowSearchableHistListTable<?> table = container.getSearchResultTable();
		final Callable<List<String>> names = new Callable<List<String>>() {
			public List<String> call() {
				List<String> rtn = new ArrayList<String>();
				int col = table.getColumnIndexByModel(condition);
				// Blank cells are skipped, so rows with nothing in this column add no entry.
				for (int i = 0; i < table.getRowCount(); i++) {
					Object v = table.getValueAtColumnModelIndex(i, col);
					if (v != null && String.valueOf(v).trim().length() > 0) {
						rtn.add(String.valueOf(v).trim());
					}
				}
				return rtn;
			}
		};
		JobScreens.search(container);
		// until the answer replaces the rows listed before it: each row shown then has the text
		JobScreens.waitUntil("the search shows rows with " + text + " alone", 20, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				List<String> shown = names.call();
				for (String name : shown) {
					if (!name.contains(text)) {
						return false;
					}
				}
				// An empty list would pass the contains check, so it is not taken as the search's
				// answer.
				return !shown.isEmpty();
			}
		});
		// The names are read once more on the EDT after the wait, and that read is what is
		// returned.
		return JobScreens.onEdt(names);
	}
}
