/*
 * Checks ProduceHTMLCodeForIdentities against a running MariaDB with an identitydata table: one
 * table row per stored value, only the header row for an unknown id, and later rows kept when a
 * value has a tag with no column. The third test also compares the server's Threads_connected
 * count before and after, to show that building the page closes its own connection.
 */
package edu.peldelin.oysterweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/** Needs the MariaDB of stubs/mariadb.sh, reached through AppEngineDriver and the stubs/ driver. */
public class ProduceHTMLCodeForIdentitiesTest {
	/**
	 * The header row the tests expect at the top of every generated table, newlines included.
	 */
	private static final String HEADER = "<tr>\n<th>FirstName</th>\n<th>LastName</th>\n<th>Address</th>\n</tr>\n";

	@Test
	public void showsOneRowPerValue() throws Exception {
		String html = new ProduceHTMLCodeForIdentities("0FSRJKVDZZZ0V740").getHTMLCode();
		assertTrue(html.contains("<title>0FSRJKVDZZZ0V740</title>"));
		// The stored apostrophe must come out as &#39;, so cell values are expected to be
		// HTML-escaped.
		assertTrue(html.contains(HEADER
				+ "<tr>\n<td>MARY</td>\n<td>O&#39;BRIEN</td>\n<td>4 OAK ST</td>\n</tr>\n"
				+ "<tr>\n<td>MARIE</td>\n<td>OBRIEN</td>\n<td>4 OAK STREET</td>\n</tr>\n</table>"));
		html = new ProduceHTMLCodeForIdentities("02AUA0VAYGTR8CT2").getHTMLCode();
		// A value without an address still gets an empty third cell.
		assertTrue(html.contains("<tr>\n<td>JON</td>\n<td>SMITH</td>\n<td></td>\n</tr>\n"));
	}

	@Test
	public void unknownIdentityShowsHeaderOnly() throws Exception {
		String html = new ProduceHTMLCodeForIdentities("NOSUCHID").getHTMLCode();
		assertTrue(html.contains("<title>NOSUCHID</title>"));
		assertTrue(html.endsWith(HEADER + "</table></body></html>"));
	}

	@Test
	public void unknownTagKeepsLaterRowsAndConnectionIsClosed() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:google:rdbms://project.example:app-id:instance-name/firstone")) {
			PreparedStatement ps = c.prepareStatement("INSERT INTO identitydata VALUES (?, ?)");
			ps.setString(1, "UNKNOWNTAG");
			// The first value holds an X tag that the page has no column for.
			ps.setString(2, "<Value>F^ANN|X^1</Value><Value>F^ANNA|L^LEE</Value>");
			ps.executeUpdate();
			try {
				// Taken before the page is built, so a connection left open by getHTMLCode shows
				// up as one extra thread.
				int open = threadsConnected(c);
				String html = new ProduceHTMLCodeForIdentities("UNKNOWNTAG").getHTMLCode();
				assertTrue(html.contains("<tr>\n<td>ANNA</td>\n<td>LEE</td>\n<td></td>\n</tr>\n</table>"));
				// The server counts a closed connection out a moment after the client closes it
				for (int i = 0; i < 20 && threadsConnected(c) != open; i++) {
					Thread.sleep(100);
				}
				assertEquals(open, threadsConnected(c));
			} finally {
				// The cleanup runs even when an assertion fails, so the inserted row cannot affect
				// later runs.
				ps = c.prepareStatement("DELETE FROM identitydata WHERE oysterid=?");
				ps.setString(1, "UNKNOWNTAG");
				ps.executeUpdate();
			}
		}
	}

	private static int threadsConnected(Connection c) throws Exception {
		// Each status row is a name and then a value, so column 2 holds the count.
		ResultSet rs = c.createStatement().executeQuery("SHOW STATUS LIKE 'Threads_connected'");
		rs.next();
		return rs.getInt(2);
	}
}
