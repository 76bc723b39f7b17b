/*
 * Runs CreateIndex and SearchIdentity on App Engine's local datastore, which
 * LocalServiceTestHelper sets up fresh before each test and removes after it. Because of this,
 * each test starts with no index.
 */
package edu.peldelin.oysterweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.appengine.tools.development.testing.LocalDatastoreServiceTestConfig;
import com.google.appengine.tools.development.testing.LocalServiceTestHelper;

public class SearchIdentityTest {
	private final LocalServiceTestHelper helper = new LocalServiceTestHelper(
			new LocalDatastoreServiceTestConfig());

	@Before
	public void setUp() {
		helper.setUp();
	}

	@After
	public void tearDown() {
		helper.tearDown();
	}

	@Test
	public void findsIndexedIdentityByIdentifierAndStemmedWord() throws Exception {
		new CreateIndex().run();
		SearchIdentity si = new SearchIdentity();
		// A search by identifier returns exactly that one id.
		assertEquals(Collections.singleton("02AUA0VAYGTR8CT2"), si.search("02AUA0VAYGTR8CT2").keySet());
		assertEquals(1, si.getTotalhit());
		// "runs" and the indexed "RUNNING" both stem to "run"
		assertEquals(Collections.singleton("02AUA0VAYGTR8CT2"), si.search("runs").keySet());
	}

	@Test
	public void badQueryOrMissingIndexGivesEmptyMap() throws Exception {
		// No index has been built yet in this test, and the search gives an empty map rather than
		// an error.
		assertTrue(new SearchIdentity().search("02AUA0VAYGTR8CT2").isEmpty());
		new CreateIndex().run();
		// A query that cannot be parsed also gives an empty map instead of throwing.
		assertTrue(new SearchIdentity().search("AND (").isEmpty());
	}
}
