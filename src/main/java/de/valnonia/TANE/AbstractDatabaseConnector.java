package de.valnonia.TANE;

import de.valnonia.TANE.util.ComparableSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public abstract class AbstractDatabaseConnector
{
	protected Connection con = null;
	
	protected boolean isConnected = false;
	
	/**
	 * Closes the connection to a database. Throws an exception if the connection has not been established previously.
	 * @throws SQLException
	 */
	public void closeConnection() throws SQLException 
	{
		if(isConnected)
		{
			con.close();
			isConnected = false;
			con = null;
		}
		else
		{
			throw new SQLException("Exception in module DatabaseConnector: You have tried to close a connection although no connection has been established.");
		}

	}
	
	/**
	 * Establishes a connection to the database
	 * @param url Host of the database server
	 * @param port Database server port
	 * @param database Database name
	 * @param user Username
	 * @param password Password
	 * @throws SQLException
	 */
	public abstract void connect(String url, String port, String database, String user, String password) throws SQLException;
	
	/**
	 * Returns all tables for the current user
	 * @return Set of tables that are conntected to the current user
	 * @throws SQLException 
	 */
	public abstract ComparableSet<String> getAccessibleTables() throws SQLException; 
	
	/**
	 * Return the actual connection
	 * @return active connection
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException 
	{
		if(isConnected)
		{
			return con;
		}
		else
		{
			throw new SQLException("Exception in module DatabaseConnector: getConnection() fails because of being not connected");
		}
	}
	
	/**
	 * Returns the primary key columns of the given table
	 * @param table Table name
	 * @return set of columns that build the primary key
	 * @throws SQLException if the user is not connected
	 */
	public abstract ComparableSet<String> getPrimaryKey(String table) throws SQLException;
	
	/**
	 * Returns all columns of a table that may not contain duplicate values due
	 * to a unique constraint
	 * @param table Table name
	 * @return set of columns that contain unique constraints
	 * @throws SQLException if the user is not connected
	 */
	public abstract ComparableSet<String> getUniqueConstraints(String table) throws SQLException;
	
	/**
	 * Returns whether the user has established a connection to the database
	 */
	public boolean isConnected()
	{
		return isConnected;
	}
	
	/**
	 * Returns all columns of a particular table in the Database
	 * @param table Table name
	 * @return set of column names
	 * @throws SQLException
	 */
	public abstract ComparableSet<String> getColumns(String table) throws SQLException;
	
	/**
	 * Returns the number of rows for a particular table
	 * @param table Table name
	 * @return number of rows in the table
	 * @throws SQLException
	 */
	public int getNumberOfRows(String table) throws SQLException
	{
		String query = null;
		ResultSet rs = null;
		int result = -1;
		
		table = table.toUpperCase();
	
		if(isConnected)
		{
			query = "select count(*) from " + table;
		      Statement statement = con.createStatement();
		      try
		      {
		      rs = statement.executeQuery(query);
  			  rs.next();
  			  result = rs.getInt(1);
		      }
		      finally
		      {
		    	  statement.close();
		      }

		}
		else
		{
			throw new SQLException("Exception in module DatabaseConnector: You have tried to execute a query without being connected.");
		}
        return result;
	}
	
	/**
	 * Returns the name of the database driver class
	 * @return Name of the class
	 */
	public abstract String getDriverClassName();
	
	
}
