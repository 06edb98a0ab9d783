/*
 * Implements the Oracle connector. It opens a JDBC thin connection from host, port and database
 * name, then answers metadata questions by querying Oracle's dictionary views for the connected
 * user's schema. Each query method first checks the inherited isConnected flag and throws
 * SQLException when it is false, so connect must succeed before any other call. Results are
 * collected as names into a ComparableSet, and each statement is closed in a finally block.
 */
package de.valnonia.TANE;

import de.valnonia.TANE.util.ComparableSet;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Oracle10gConnector extends AbstractDatabaseConnector
{

	@Override
	public void connect(String url, String port, String database, String user, String password) throws SQLException 
	{

			try
			{
				// A second connect on the same instance fails instead of replacing the connection
				// already held in con.
				if(isConnected)
				{
					throw new SQLException("Exception in module Oracle10gConnector: You are already connected");

				}
				else
				{
					// Loads the driver so DriverManager can find it. A missing driver jar raises
					// ClassNotFoundException, which the catch below rethrows as SQLException.
					Class.forName ("oracle.jdbc.driver.OracleDriver");
					// Example: host "db", port "1521" and database "orcl" give
					// jdbc:oracle:thin:@db:1521:orcl. isConnected is set only after this call
					// returns, so a failed login leaves the connector disconnected.
					con = DriverManager.getConnection("jdbc:oracle:thin:@" + url + ":" + port + ":" + database, user,
						                  password);
					isConnected = true;
				}
		      }
			catch(ClassNotFoundException e)
			{
				isConnected = false;
				throw new SQLException("Exception in module Oracle10gConnector: Could not load the Oracle JDBC driver. Maybe the 'class.forname' String is not correct!");
			}
	}

	@Override
	public ComparableSet<String> getAccessibleTables() throws SQLException 
	{
		if(isConnected)
		{
			Statement statement = con.createStatement();
			try
			{
			// user_tables lists only tables owned by the connected user.
			ResultSet rs = statement.executeQuery("SELECT TABLE_NAME FROM user_tables");
			ComparableSet<String> resultSet = new ComparableSet<String>();
			
			 while(rs.next())
				 {
		                resultSet.add(rs.getString(1));
		          }
			 return resultSet;
			}
			finally
			{
				statement.close();
			}
		}
		else
		{
			throw new SQLException("Exception in module Oracle10gConnector: You are not connected to the database");
		}
		
	}


	@Override
	public ComparableSet<String> getPrimaryKey(String table)
			throws SQLException 
	{
		String query = null;
		ResultSet rs = null;
		
		// Upper-casing lets a name such as "emp" match the dictionary, which stores unquoted
		// identifiers in upper case.
		table = table.toUpperCase();
	
		if(isConnected)
		{
			// Keeps only the columns of constraints of type 'P' on the bound table. A composite
			// key yields one row per column, and a table without a key yields an empty set.
			query = "select column_name from user_cons_columns ucc, user_constraints uc where ucc.constraint_name = uc.constraint_name and uc.table_name=? and constraint_type='P'";
		      PreparedStatement statement = con.prepareStatement(query);
		      try
		      {
		      statement.setString(1, table);
		      rs = statement.executeQuery();
		      
		      ComparableSet<String> resultSet = new ComparableSet<String>();
		      
			 while(rs.next())
			 {
	                resultSet.add(rs.getString(1));
	          }
			 return resultSet;
		      }
		      finally
		      {
		      	statement.close();
		      }
		}
		else
		{
			throw new SQLException("Exception in module Oracle10gConnector: You have tried to execute a query without being connected.");
		}

	}


	@Override
	public ComparableSet<String> getUniqueConstraints(String table)
			throws SQLException
	{
		String query = null;
		ResultSet rs = null;
		
		table = table.toUpperCase();
	
		if(isConnected)
		{
			// Same join as in getPrimaryKey but for type 'U'. Columns from several unique
			// constraints end up in one result.
			query = "select column_name from user_cons_columns ucc, user_constraints uc where ucc.constraint_name = uc.constraint_name and uc.table_name=? and constraint_type='U'";
		      PreparedStatement statement = con.prepareStatement(query);
		      try
		      {
		      statement.setString(1, table);
		      rs = statement.executeQuery();
		      
		      ComparableSet<String> resultSet = new ComparableSet<String>();
		      
			 while(rs.next())
			 {
	                resultSet.add(rs.getString(1));
	          }
			 return resultSet;
		      }
		      finally
		      {
		      	statement.close();
		      }
		}
		else
		{
			throw new SQLException("Exception in module Oracle10gConnector: You have tried to execute a query without being connected.");
		}
	}


	@Override
	public ComparableSet<String> getColumns(String table) throws SQLException {
		String query = null;
		ResultSet rs = null;
		
		table = table.toUpperCase();
	
		if(isConnected)
		{
			query = "select COLUMN_NAME from USER_TAB_COLS where TABLE_NAME=?";
		    PreparedStatement statement = con.prepareStatement(query);
		    try
		    {
		    statement.setString(1, table);
		    rs = statement.executeQuery();
		      
		    ComparableSet<String> resultSet = new ComparableSet<String>();
		      
			 while(rs.next())
			 {
	                resultSet.add(rs.getString(1));
	          }
			 return resultSet;
		    }
		    finally
		    {
		    	statement.close();
		    }
		}
		else
		{
			throw new SQLException("Exception in module Oracle10gConnector: You have tried to execute a query without being connected.");
		}
	}


	@Override
	public String getDriverClassName() {
		// Must match the class name loaded in connect.
		return "oracle.jdbc.driver.OracleDriver";
	}

	
}
