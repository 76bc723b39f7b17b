/*
 * Serves GET /identity by passing the id request parameter to ProduceHTMLCodeForIdentities and
 * printing the HTML page it builds.
 */
package edu.peldelin.oysterweb;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/identity")
public class IdentityServlet extends HttpServlet {
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws IOException, ServletException {
		resp.setContentType("text/html");
		try {
			resp.getWriter().print(new ProduceHTMLCodeForIdentities(req.getParameter("id")).getHTMLCode());
		} catch (SQLException e) {
			// doGet may only throw IOException or ServletException, so the database error is
			// wrapped and kept as the cause.
			throw new ServletException(e);
		}
	}
}
