/*
 * Stand-in for App Engine's com.mysql.jdbc.GoogleNonRegisteringDriver, which only its production
 * runtime holds. It maps jdbc:google:rdbms://INSTANCE/DB to the MySQL server (here MariaDB) named
 * by the system properties cloudsql.host, cloudsql.port, cloudsql.user and cloudsql.password.
 */
package com.mysql.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class GoogleNonRegisteringDriver extends NonRegisteringDriver {
	public GoogleNonRegisteringDriver() throws SQLException {
	}

	protected String getAllowedPrefix() {
		return "jdbc:google:rdbms://";
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		return url != null && StringUtils.startsWithIgnoreCase(url, getAllowedPrefix());
	}

	// AppEngineDriver's subclass calls this only for URLs with the allowed prefix
	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		// The database follows the instance name's '/'
		String database = url.substring(url.indexOf('/', getAllowedPrefix().length()) + 1);
		Properties props = new Properties();
		if (info != null) {
			props.putAll(info);
		}
		props.setProperty("user", System.getProperty("cloudsql.user", "oysterweb"));
		props.setProperty("password", System.getProperty("cloudsql.password", "oysterweb"));
		return super.connect("jdbc:mysql://" + System.getProperty("cloudsql.host", "localhost") + ":"
				+ System.getProperty("cloudsql.port", "3306") + "/" + database, props);
	}
}
