package de.valnonia.TANE;

import de.valnonia.TANE.util.ComparableSet;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeSet;

public class DatabaseConnection
{
	public enum DBvendors {Oracle10gSeries};
	
	private AbstractDatabaseConnector con = null;
	private String hostname, databasename, username;
	private boolean isConnected = false;
	
	// Currently selected table with its columns and row count
	private String table = null;
	private ComparableSet<String> table_columns = null;
	private int table_rows = 0;
	
	int foundFDs = 0;
	
	public void closeConnection() throws SQLException 
	{
		if(isConnected)
		{
			con.closeConnection();
			con = null;
			isConnected = false;
		}
		else
		{
			throw new SQLException("You have tried to close a connection although no connection has been establisched.");
		}
	}
	
	
	/**
	 * connects to the specifed database
	 * @param vendor refernces to the database vendor
	 * @param url host
	 * @param port port of the host
	 * @param database name of the database instance
	 * @param user name of the user that will be logged in
	 * @param password password to authenticate the user
	 * @throws SQLException if problem occur during the connection processs
	 */
	public void connect(DBvendors vendor, String url, String port, String database, String user, String password) throws SQLException, IllegalArgumentException
	{
		// Only connect if not connected yet
		if (!isConnected)
		{
		switch(vendor)
		{
			case Oracle10gSeries:
				con = new Oracle10gConnector();
				con.connect(url, port, database, user, password);
				isConnected = true;
				hostname = url + ":" + port;
				databasename = database;
				username = user;
				break;
			default:
				throw new IllegalArgumentException("DB not supported.");
		}
		}
	}
	
	public AbstractDatabaseConnector getDBConnection() throws SQLException
	{
		if(isConnected)
		{
			return con;
		}
		else
		{
			throw new SQLException("You are not connected to a Database.");
		}
	}
	
	/**
	 * Set the active (user specified) database table
	 * @param t table name
	 * @throws SQLException
	 */
	public void setTable(String t) throws SQLException
	{
		table = t;
		table_columns = con.getColumns(t);
		table_rows = con.getNumberOfRows(t);
	}
	
	/**
	 * Returns a list of all supported database vendors
	 * @return sorted vendor names
	 */
	public String[] supportedVendors()
	{
		TreeSet<String> temp = new TreeSet<String>();
		for (DBvendors v : DBvendors.values())
		{
			temp.add(v.toString());
		}
		String[] result = new String[temp.size()];
		int i = 0;
		for(String c : temp)
		{
			result[i] = c;
			i++;
		}
		return result;
	}

	public String getDatabasename()
	{
		return databasename;
	}

	public String getHostname()
	{
		return hostname;
	}

	public String getUsername()
	{
		return username;
	}


	public String getTable()
	{
		return table;
	}
	
	/**
	 * Exports the selected table to a csv file
	 * @param file Complete filename
	 * @throws Exception
	 */
	public void exportDataToCSV(String file) throws Exception
	{
		if(table != null && con != null)
		{
			BufferedWriter out = new BufferedWriter(new FileWriter(file));
			String separator = ",";
			Statement stm = null;
			try
			{
			stm = con.getConnection().createStatement();
			ResultSet result = stm.executeQuery("select " + table_columns.serializeWithoutBrackets() + " from " + table);
			
			while(result.next())
			{
				for(int i=1;i <= table_columns.size(); i++)
				{
					Object value = result.getObject(i);
					if (value == null)
					{
						out.write("?");
					}
					else
					{
						out.write(value.toString());
					}
					if(i != table_columns.size())
					{
						out.write(separator);
					}
				}
				out.newLine();
			}
			}
			finally
			{
			//Close the output stream and the statement, also when the query or a write fails
			out.close();
			if (stm != null)
			{
				stm.close();
			}
			}
		}
		else
		{
			throw new Exception("Your are not connected or not table is selected.");
		}

	}
	
	/**
	 * Returns all data wrt. the selected columns to the selected table
	 * @return result set of the selected table
	 * @throws SQLException
	 */
	public ResultSet getTableData() throws SQLException
	{
		Statement stm = con.getConnection().createStatement();
		ResultSet result = stm.executeQuery("select " + table_columns.serializeWithoutBrackets() + " from " + table);
		return result;
	}
	
	public ComparableSet<String> getTableColumns()
	{
		return table_columns;
	}

	public int getTable_rows()
	{
		return table_rows;
	}
}
