/*
 * Stand-in for Oracle's JDBC driver (no Oracle server can be had here): it accepts
 * jdbc:oracle:thin:@host:port:sid and hands on to H2's server in Oracle mode, which the script
 * stubs/oracle-server starts.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:thin:@";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		// Only the host:port:sid form passes, unlike Oracle's driver, which also takes
		// //host:port/service.
		return url != null && url.startsWith(PREFIX) && url.substring(PREFIX.length()).split(":").length == 3;
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String[] hostPortSid = url.substring(PREFIX.length()).split(":");
		return DriverManager.getConnection("jdbc:h2:tcp://" + hostPortSid[0] + ":" + hostPortSid[1] + "/./"
				+ hostPortSid[2] + ";MODE=Oracle", info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		// Fixed at 1, where Oracle's driver reports its own release.
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
