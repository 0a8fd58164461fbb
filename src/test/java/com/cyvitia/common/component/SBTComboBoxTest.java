/*
 * Exercises SBTComboBox's key-based selection and its select-all entry on boxes built in the test,
 * with no window.
 */
package com.cyvitia.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.ItemEvent;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SBTComboBoxTest {

	@Test
	public void selectsByKeyWhateverTheKeyTypeAndOnlyInitSelectionIsSilent() {
		SBTComboBox box = new SBTComboBox();
		box.addItem(Integer.valueOf(1), "现金");
		box.addItem(Integer.valueOf(2), "刷卡");
		box.addItem(Integer.valueOf(3), "支票");
		final AtomicInteger events = new AtomicInteger();
		// Counts only SELECTED item events, so the deselection of the previous item adds nothing.
		box.addItemListener(e -> {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				events.incrementAndGet();
			}
		});

		// A Long 3 finds the Integer key 3, so keys match by value across types, and the Init
		// variant fires no event.
		box.setSelectedItemByKeyInit(Long.valueOf(3));
		assertEquals("支票", box.getSelectedItemDisplay());
		assertEquals(0, events.get());

		// The String "2" selects key 2 and, unlike the Init call, fires exactly one event.
		box.setSelectedItemByKey("2");
		assertEquals(Integer.valueOf(2), box.getSelectedItemKey());
		assertEquals(1, events.get());

		box.setSelectedItem(Integer.valueOf(1));
		assertEquals("现金", box.getSelectedItemDisplay());
		// setSelectedItem accepts either a key or a display text.
		box.setSelectedItem("支票");
		assertEquals(Integer.valueOf(3), box.getSelectedItemKey());

		// An unknown key leaves the selection on key 3, and no item is found for it.
		box.setSelectedItemByKey(9);
		assertEquals(Integer.valueOf(3), box.getSelectedItemKey());
		assertEquals("刷卡", box.getDisplayByKey(2L));
		assertNull(box.getSBTSelectionByKey(9));
	}

	@Test
	public void selectAllItemGoesFirstAndIsNotARealKey() {
		SBTComboBox box = new SBTComboBox();
		box.addItem(Integer.valueOf(5), "总仓");
		box.setSelectAll("全部");
		assertEquals(2, box.getItemCount());
		assertEquals(SBTSelectionItem.SELECT_ALL_KEY, box.getItemKeyAt(0));
		assertEquals(SBTSelectionItem.SELECT_ALL_KEY, box.getSelectedItemKey());
		// getFirstKey skips the select-all entry at index 0.
		assertEquals(Integer.valueOf(5), box.getFirstKey());
		// an empty display keeps the entry, shown empty; a box with its own blank entry takes that one as all
		box.setSelectAll("");
		assertEquals(2, box.getItemCount());
		assertEquals("", box.getSelectedItemDisplay());
		assertEquals(SBTSelectionItem.SELECT_ALL_KEY, box.getSelectedItemKey());
		box.addItem(SBTSelectionItem.SELECT_BLANK_KEY, "");
		// The count falls back to 2 from the three entries that followed the blank one, and key 5
		// stays the first real key.
		box.setSelectAll("");
		assertEquals(2, box.getItemCount());
		assertEquals(Integer.valueOf(5), box.getFirstKey());
	}
}
