/*
 * Checks the cache folder's signature lifecycle. A folder reads as new until a signature update
 * writes it, and a later instance on the same path reads back the tenant id and sync time.
 * Resetting makes the folder new again, and the signing client's version decides compatibility.
 */
package com.pack.utils.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheFolderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String oldVersion;
	private int oldMajor, oldMinor;

	@Before
	public void setVersions() {
		// These fields are static, so their earlier values are kept here and put back after each
		// test to stop settings leaking into other tests.
		oldVersion = CacheFolder.CURRENT_SIGNATURE_VERSION;
		oldMajor = CacheDirSignature.compatableVersionMajor;
		oldMinor = CacheDirSignature.compatableVersionMinor;
		// as JXCApplication and ApplicationFunctions set them
		CacheDirSignature.compatableVersionMajor = 3;
		CacheDirSignature.compatableVersionMinor = 5;
	}

	@After
	public void restoreVersions() {
		CacheFolder.CURRENT_SIGNATURE_VERSION = oldVersion;
		CacheDirSignature.compatableVersionMajor = oldMajor;
		CacheDirSignature.compatableVersionMinor = oldMinor;
	}

	/**
	 * Each call sets the running version, then opens a fresh folder on the same path, so
	 * successive calls act like restarts of clients of that version.
	 */
	private CacheFolder folder(String version) {
		CacheFolder.CURRENT_SIGNATURE_VERSION = version;
		return new CacheFolder(new File(tmp.getRoot(), "DrpMainServlet").getPath());
	}

	@Test
	public void folderStaysNewUntilAFullDownloadSignsIt() {
		CacheFolder root = folder("3.7.0 B201405191");
		assertTrue(root.isCompatable());
		assertTrue(root.isNew());
		root.setTenant_id(101);

		root.updateFolderSignature(1400000000000L);
		assertFalse(root.isNew());
		CacheFolder nextStart = folder("3.7.0 B201405191");
		assertFalse(nextStart.isNew());
		assertEquals(101, nextStart.getSignature().getTenant_id());
		assertEquals(1400000000000L, nextStart.getSignature().getLast_sync_time());

		nextStart.resetCacheFolder();
		assertTrue(folder("3.7.0 B201405191").isNew());
		assertEquals(101, nextStart.getSignature().getTenant_id());
	}

	@Test
	public void cachesFromClientsOlderThanTheCompatibleVersionAreRejected() {
		// A 3.4.9 signature is below the 3.5 minimum set in setVersions, so a 3.7.0 client rejects
		// it, and a version without numbers such as dev is rejected too.
		folder("3.4.9 B1").updateFolderSignature(1L);
		assertFalse(folder("3.7.0 B2").isCompatable());

		folder("3.5.0 B1").resetCacheFolder();
		assertTrue(folder("3.7.0 B2").isCompatable());

		folder("4.0.0 B1").resetCacheFolder();
		assertTrue(folder("3.7.0 B2").isCompatable());

		folder("dev").resetCacheFolder();
		assertFalse(folder("3.7.0 B2").isCompatable());
	}
}
