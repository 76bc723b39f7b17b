/*
 * Answers GET /search by running the q parameter through SearchIdentity, then prints the total hit
 * count and one link to /identity for each returned id.
 */
package edu.peldelin.oysterweb;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/search")
public class SearchIdentityServlet extends HttpServlet {
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		SearchIdentity si = new SearchIdentity();
		Map<String, Float> result = si.search(req.getParameter("q"));
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		// Read from the same instance after search, since that call sets the count.
		out.println("Hits: " + si.getTotalhit() + "<br>");
		for (Map.Entry<String, Float> entry : result.entrySet()) {
			// Each key is both the link's id parameter and its text; the entry's Float value
			// follows the link.
			out.println("<a href=\"identity?id=" + entry.getKey() + "\">" + entry.getKey() + "</a> "
					+ entry.getValue() + "<br>");
		}
	}
}
