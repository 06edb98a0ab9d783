/*
 * Checks DatabaseConnection and its connector against the database that OracleStandIn starts: the
 * table list, row and column counts, key and unique columns, reading and CSV export of PLAIN, and
 * the exceptions thrown when nothing is connected. Each test opens its own connection through
 * OracleStandIn.connect and closes it at the end. watchStatements has to be called before the
 * connector runs its queries, or assertAllClosed cannot see their statements.
 */
package de.valnonia.TANE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DatabaseConnectionTest
{
	@Test
	public void connectListsTablesWithRowsAndColumns() throws Exception
	{
		DatabaseConnection db = OracleStandIn.connect();
		AbstractDatabaseConnector con = db.getDBConnection();
		// The connection is wrapped before the metadata calls, so each Statement they create is
		// recorded; assertAllClosed then fails if none was created or if any is still open.
		List<Statement> statements = OracleStandIn.watchStatements(con);
		assertEquals("[EMPLOYEE, PLAIN]", con.getAccessibleTables().toString());
		assertEquals(7, con.getNumberOfRows("EMPLOYEE"));
		assertEquals("[CITY, DEPT, EMAIL, ID, NAME]", con.getColumns("EMPLOYEE").toString());
		OracleStandIn.assertAllClosed(statements);
		db.closeConnection();
	}

	@Test
	public void primaryKeyAndUniqueColumns() throws Exception
	{
		DatabaseConnection db = OracleStandIn.connect();
		AbstractDatabaseConnector con = db.getDBConnection();
		List<Statement> statements = OracleStandIn.watchStatements(con);
		// A lower-case table name still yields ID, so the key lookup is expected to ignore the
		// case of the name.
		assertEquals("ID", con.getPrimaryKey("employee").serializeWithoutBrackets());
		assertEquals("EMAIL", con.getUniqueConstraints("EMPLOYEE").serializeWithoutBrackets());
		// PLAIN was created with no key and no unique column, so both sets are expected to be
		// empty.
		assertTrue(con.getPrimaryKey("PLAIN").isEmpty());
		assertTrue(con.getUniqueConstraints("PLAIN").isEmpty());
		OracleStandIn.assertAllClosed(statements);
		db.closeConnection();
	}

	@Test
	public void tableDataAndCsvExport() throws Exception
	{
		DatabaseConnection db = OracleStandIn.connect();
		db.setTable("PLAIN");
		assertEquals(3, db.getTable_rows());
		ResultSet rs = db.getTableData();
		// PLAIN was created as (B, A), yet column 1 is expected to be A.
		assertEquals("A", rs.getMetaData().getColumnName(1));
		int rows = 0;
		while (rs.next())
		{
			rows++;
		}
		assertEquals(3, rows);
		File csv = File.createTempFile("export", ".csv");
		db.exportDataToCSV(csv.getPath());
		// The rows inserted as (x,1), (NULL,2) and (x,2) are expected with A first, and the NULL
		// written as ?.
		assertEquals(Arrays.asList("1,x", "2,?", "2,x"), Files.readAllLines(csv.toPath()));
		db.closeConnection();
	}

	@Test
	public void errorsWhenNotConnected() throws Exception
	{
		DatabaseConnection db = new DatabaseConnection();
		try
		{
			// A fresh DatabaseConnection has never connected, so closing it must throw
			// SQLException.
			db.closeConnection();
			fail("closed a connection that is not open");
		}
		catch (SQLException expected)
		{
		}
		try
		{
			// The database user is tane with password tane, so this password must be refused.
			db.connect(DatabaseConnection.DBvendors.Oracle10gSeries, "localhost", "" + OracleStandIn.port(), "XE", "tane", "wrong");
			fail("connected with a wrong password");
		}
		catch (SQLException expected)
		{
		}
		try
		{
			// After the refused connect, getDBConnection must still throw, so a failed connect is
			// expected to leave no connector behind.
			db.getDBConnection();
			fail("a failed connect left a connection");
		}
		catch (SQLException expected)
		{
		}
		try
		{
			new DatabaseConnection().exportDataToCSV("never.csv");
			fail("exported with no table selected");
		}
		catch (Exception expected)
		{
			// The message is compared character for character, so any change to its text breaks
			// this test.
			assertEquals("Your are not connected or not table is selected.", expected.getMessage());
		}
	}
}
