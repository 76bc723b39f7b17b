/*
 * Manual check that runs one search against the index held by a running App Engine server.
 */
package edu.peldelin.oysterweb;

import java.io.IOException;
import java.util.HashMap;

import com.google.appengine.tools.remoteapi.RemoteApiInstaller;
import com.google.appengine.tools.remoteapi.RemoteApiOptions;

public class TestSearchIdentity {
	public static void main(String[] args) {
		SearchIdentity si = new SearchIdentity();
		// The index lives in the running server's datastore, reached through its /remote_api
		RemoteApiInstaller installer = new RemoteApiInstaller();
		try {
			// Host and port come from the server.host and server.port system properties,
			// defaulting to localhost:8080.
			installer.install(new RemoteApiOptions()
					.server(System.getProperty("server.host", "localhost"), Integer.getInteger("server.port", 8080))
					.useDevelopmentServerCredential());
			try {
				HashMap<String, Float> searchresult = si.search("02AUA0VAYGTR8CT2");
				System.out.println(searchresult);
			} finally {
				// Uninstalling in finally detaches the remote API even if the search throws.
				installer.uninstall();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
