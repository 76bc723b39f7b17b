/*
 * Rebuilds the search index on every GET to /index by running CreateIndex, then answers with one
 * fixed plain-text line.
 */
package edu.peldelin.oysterweb;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/index")
public class CreateIndexServlet extends HttpServlet {
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// This runs before anything is written, so an exception from it reaches the container with
		// no partial reply sent.
		new CreateIndex().run();
		resp.setContentType("text/plain");
		resp.getWriter().println("The index was built.");
	}
}
