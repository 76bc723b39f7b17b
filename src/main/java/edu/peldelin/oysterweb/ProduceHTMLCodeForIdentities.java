/*
 * Builds a complete HTML page that shows every stored value of one identity as a table.
 * getHTMLCode() first reads the tag and attribute-name pairs from identitymetadata to fix the
 * column headers. It then reads the identity's rows from identitydata and turns each Value element
 * in their content into one table row. The identifier, headers and cells pass through escapeHtml()
 * before they go into the markup.
 */
package edu.peldelin.oysterweb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Given a oysterid, provide the one to one relationship between tag and attribute name in HTML format.
 * Every line will provide value for each attribute.
 * 
 * */

public class ProduceHTMLCodeForIdentities {
	String identifier;

	public ProduceHTMLCodeForIdentities(String identifier) {
		this.identifier = identifier;
	}

	public String getHTMLCode() throws SQLException {
		String html = "<!DOCTYPE html><html><head><title>" + escapeHtml(identifier) + "</title>"
				+ "\n</head><body style=\"font-size:140%\"><br>OYSTER ID:&nbsp;";
		html += escapeHtml(identifier);
		html += "<br><br><table border=\"1\" style=\"font-size:80%\">\n";

		// metadata maps attribute name to tag and keeps query order, which sets both header order
		// and cell order; reversemetadata maps a tag back to its name for parsing values.
		LinkedHashMap<String, String> metadata = new LinkedHashMap<String, String>();
		HashMap<String, String> reversemetadata = new HashMap<String, String>();

		Connection c = DriverManager.getConnection("jdbc:google:rdbms://project.example:app-id:instance-name/firstone");
		try {
			Statement stmt = c.createStatement();
			String query = "SELECT tag, attributeName FROM identitymetadata";

			ResultSet rs = stmt.executeQuery(query);

			while (rs.next()) {
				String tag = rs.getString("tag");
				String attributeName = rs.getString("attributeName");
				metadata.put(attributeName, tag);
				reversemetadata.put(tag, attributeName);
			}
			html += "<tr>\n";
			for (String key : metadata.keySet()) {
				html += "<th>" + escapeHtml(key) + "</th>\n";
			}
			html += "</tr>\n";

			query = "SELECT * FROM identitydata WHERE oysterid=?;";

			PreparedStatement ps = c.prepareStatement(query);
			// The identifier is bound as a parameter rather than concatenated into the SQL.
			ps.setString(1, identifier);
			rs = ps.executeQuery();
			while (rs.next()) {
				String content = rs.getString("content");
				String valuecontent = "";
				// Element 0 is whatever precedes the first <Value> and is skipped below; e.g.
				// "<Value>A^x</Value><Value>B^y</Value>" gives three elements and two table rows.
				String[] valueArray = content.split("<Value>");
				for (int i = 0; i < valueArray.length; i++) {
					// A fresh copy with every column blank, so cells missing from this value
					// render as empty cells in header order.
					LinkedHashMap<String, String> linedata = ClearMapValue(metadata);
					if (i != 0) {
						html += "<tr>\n";
						valuecontent = valueArray[i].split("</Value>")[0];

						// The fields of a value are delimited by "|", each as tag^value
						String[] dividearray = valuecontent.split("\\|");
						for (String field : dividearray) {
							// The tag is translated to its attribute name so the value lands in
							// that column.
							String key = reversemetadata.get(field.split("\\^")[0]);
							linedata.put(key, field.split("\\^")[1]);
						}

						for (String value : linedata.values()) {
							html += "<td>" + escapeHtml(value) + "</td>\n";
						}

						html += "</tr>\n";
					}
				}
			}
		} finally {
			// Closing the connection also closes its statements and result sets.
			c.close();
		}
		html += "</table></body></html>";
		return html;
	}

	/**
	 * Replaces the five characters that are special in HTML text and attribute values with entity
	 * references; null is returned unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Copies only the keys, in insertion order, each paired with an empty string; the argument
	 * itself is not modified.
	 */
	private LinkedHashMap<String, String> ClearMapValue(LinkedHashMap<String, String> linedata) {
		LinkedHashMap<String, String> newlinedata = new LinkedHashMap<String, String>();
		for (String key : linedata.keySet()) {
			newlinedata.put(key, "");
		}
		return newlinedata;
	}
}
