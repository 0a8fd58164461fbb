/*
 * Checks the file tier behind the cache manager. Each test roots the cache in a fresh temporary
 * folder and turns on batch writing. It then verifies that entries land in real files and are read
 * back into memory after the memory tier is dropped. It also checks that files disappear on
 * invalidation or when they cannot be read.
 */
package com.pack.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePersistCacheTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void batchMode() {
		FilePersistCache.setCacheRootFolderPath(tmp.getRoot().getPath());
		// batch saving (data download) writes the files at once instead of after minutes
		FileCacheWritingManager.Instance.setWriteMode(true);
	}

	/**
	 * Restores the normal write mode so later tests do not keep batch writing.
	 */
	@After
	public void normalMode() {
		FileCacheWritingManager.Instance.setWriteMode(false);
	}

	/**
	 * Polls up to 100 times at 100 ms (about 10 s), then waits 200 ms more so the writer can
	 * finish; the file is returned even if it never appeared, so the caller's assertion reports
	 * the failure.
	 */
	private static File waitFor(File f) throws InterruptedException {
		for (int i = 0; i < 100 && !f.exists(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		return f;
	}

	@Test
	public void entriesOutliveTheMemoryTierInRealFilesUntilInvalidated() throws Exception {
		CacheableDataCache cache = CacheManager.TheInstance.get("utPrd");
		ArrayList<String> value = new ArrayList<String>(Arrays.asList("红", "S", "3"));
		cache.update("P-001", value);
		File file = new File(new FilePersistCache("utPrd").getFileName("P-001", false));
		assertTrue(waitFor(file).exists());
		assertTrue(file.getParent().endsWith("utPrd"));

		// With the memory tier gone, get must read the file, and that read puts the entry back in
		// memory.
		CacheManager.TheInstance.destroyMemoryCache();
		assertNull(cache.getObjectFromMemoryCache("P-001"));
		assertEquals(value, cache.get("P-001"));
		assertEquals(value, cache.getObjectFromMemoryCache("P-001"));

		cache.invalidate("P-001");
		assertFalse(file.exists());
		assertNull(cache.get("P-001"));
	}

	@Test
	public void compressedFilesReadBackAndUnreadableFilesAreDropped() throws Exception {
		FilePersistCache files = new FilePersistCache("utInv");
		files.saveToFile("I-1", "库存", true);
		assertTrue(waitFor(new File(files.getFileName("I-1", true))).exists());
		assertFalse(new File(files.getFileName("I-1", false)).exists());
		assertEquals("库存", new FilePersistCache("utInv").get("I-1"));

		File broken = new File(files.getFileName("I-2", false));
		FileOutputStream out = new FileOutputStream(broken);
		out.write("not serialized".getBytes("UTF-8"));
		out.close();
		assertNull(files.get("I-2"));
		assertFalse(broken.exists());
	}
}
