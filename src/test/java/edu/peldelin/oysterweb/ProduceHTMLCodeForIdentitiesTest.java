package edu.peldelin.oysterweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Needs the MariaDB of stubs/mariadb.sh, reached through AppEngineDriver and the stubs/ driver. */
public class ProduceHTMLCodeForIdentitiesTest {
	private static final String HEADER = "<tr>\n<th>FirstName</th>\n<th>LastName</th>\n<th>Address</th>\n</tr>\n";

	@Test
	public void showsOneRowPerValue() throws Exception {
		String html = new ProduceHTMLCodeForIdentities("0FSRJKVDZZZ0V740").getHTMLCode();
		assertTrue(html.contains("<title>0FSRJKVDZZZ0V740</title>"));
		assertTrue(html.contains(HEADER
				+ "<tr>\n<td>MARY</td>\n<td>O&#39;BRIEN</td>\n<td>4 OAK ST</td>\n</tr>\n"
				+ "<tr>\n<td>MARIE</td>\n<td>OBRIEN</td>\n<td>4 OAK STREET</td>\n</tr>\n</table>"));
		html = new ProduceHTMLCodeForIdentities("02AUA0VAYGTR8CT2").getHTMLCode();
		assertTrue(html.contains("<tr>\n<td>JON</td>\n<td>SMITH</td>\n<td></td>\n</tr>\n"));
	}

	@Test
	public void unknownIdentityShowsHeaderOnly() throws Exception {
		String html = new ProduceHTMLCodeForIdentities("NOSUCHID").getHTMLCode();
		assertTrue(html.contains("<title>NOSUCHID</title>"));
		assertTrue(html.endsWith(HEADER + "</table></body></html>"));
	}
}
