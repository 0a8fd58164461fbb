/*
 * Exercises the memory tier on its own: eviction by recency when it holds too many entries, and
 * expiry by idle time or by an update's age.
 */
package com.pack.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MemoryCacheTest {

	/** The memory tier as CacheableDataCache sets it up, with small sizes. */
	private static MemoryCache cache(int size, int threshold) {
		MemoryCache rtn = new MemoryCache("utMemory", new TimeoutPolicy());
		rtn.setStorageSize(size);
		rtn.setStorageThreshold(threshold);
		return rtn;
	}

	@Test
	public void overfullCacheDropsTheLeastRecentlyUpdatedEntries() {
		MemoryCache m = cache(3, 1);
		m.update("a", "A", 0);
		m.update("b", "B", 0);
		m.update("c", "C", 0);
		assertEquals(3, m.getNumItems());
		// With room for 3 entries, the fourth update drops the oldest one, a.
		m.update("d", "D", 0);
		assertEquals(3, m.getNumItems());
		assertNull(m.get("a"));

		// Updating b again makes it the newest, so adding e evicts c instead.
		m.update("b", "B2", 0);
		m.update("e", "E", 0);
		assertNull(m.get("c"));
		assertEquals("B2", m.get("b"));
		assertEquals("D", m.get("d"));
	}

	@Test
	public void scheduledCleanDropsEntriesIdleLongerThanThePolicyAllows() throws Exception {
		MemoryCache m = cache(100, 10);
		m.getPolicy().setMaximuIdelTime(0);
		m.update("idle", "X", 0);
		m.clean();
		assertEquals("X", m.get("idle"));
		Thread.sleep(1100);
		m.clean();
		assertNull(m.get("idle"));
		assertEquals(0, m.getNumItems());

		m.getPolicy().setMaximuIdelTime(30);
		// An entry stamped 31 s ago exceeds the 30 s limit and is already absent on get, without a
		// clean.
		m.update("old", "O", System.currentTimeMillis() - 31000);
		assertNull(m.get("old"));
	}
}
