package de.valnonia.TANE;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * Starts the Oracle stand-in once for the tests, as stubs/oracle-server does, on a free loopback
 * port; besides the example table it holds PLAIN, with no key, no unique column and a NULL.
 */
public class OracleStandIn
{
	private static Server server = null;

	public static int port() throws Exception
	{
		if (server == null)
		{
			File dir = Files.createTempDirectory("oracle").toFile();
			String url = "jdbc:h2:" + dir + "/XE;MODE=Oracle";
			RunScript.execute(url, "tane", "tane", "stubs/oracle-setup.sql", StandardCharsets.UTF_8, false);
			Connection con = DriverManager.getConnection(url, "tane", "tane");
			con.createStatement().execute("CREATE TABLE PLAIN (B VARCHAR(5), A INT)");
			PreparedStatement insert = con.prepareStatement("INSERT INTO PLAIN VALUES (?, ?)");
			for (Object[] row : new Object[][] {{"x", 1}, {null, 2}, {"x", 2}})
			{
				insert.setObject(1, row[0]);
				insert.setObject(2, row[1]);
				insert.execute();
			}
			con.close();
			server = Server.createTcpServer("-tcpPort", "0", "-tcpDaemon", "-baseDir", dir.getPath()).start();
		}
		return server.getPort();
	}

	/**
	 * Keeps every statement the connector creates from now on, to see that each one is closed
	 */
	public static List<Statement> watchStatements(AbstractDatabaseConnector connector)
	{
		Connection real = connector.con;
		List<Statement> statements = new ArrayList<Statement>();
		connector.con = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class<?>[] {Connection.class}, (proxy, method, args) -> {
					Object result = method.invoke(real, args);
					if (result instanceof Statement)
					{
						statements.add((Statement) result);
					}
					return result;
				});
		return statements;
	}

	public static void assertAllClosed(List<Statement> statements) throws Exception
	{
		org.junit.Assert.assertFalse(statements.isEmpty());
		for (Statement statement : statements)
		{
			org.junit.Assert.assertTrue(statement + " left open", statement.isClosed());
		}
	}

	public static DatabaseConnection connect() throws Exception
	{
		DatabaseConnection db = new DatabaseConnection();
		db.connect(DatabaseConnection.DBvendors.Oracle10gSeries, "localhost", "" + port(), "XE", "tane", "tane");
		return db;
	}
}
