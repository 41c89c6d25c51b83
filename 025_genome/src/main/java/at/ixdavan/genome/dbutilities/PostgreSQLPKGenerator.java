/*
 * Hands out primary keys for PostgreSQL tables from one database sequence per table, named after
 * the table with "seq" appended. A lazily created single instance serves getPrimaryKey, which
 * looks up a JNDI data source, calls nextval on the table's sequence and, if the sequence does not
 * exist yet, creates it and calls nextval again. The connection may be closed on several paths;
 * failures are printed and yield a null key.
 */
package at.ixdavan.genome.dbutilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/** this class generates a primary key for any PostgreSQL table if insert more than one row to a table */
public class PostgreSQLPKGenerator implements PKGenerator {

    /**
     * Created on first use; getInstance is not synchronized.
     */
    private static PostgreSQLPKGenerator instance_ = null;

    private PostgreSQLPKGenerator() {
    }

    public static PostgreSQLPKGenerator getInstance() {
     	if (instance_ == null) {
          instance_ = new PostgreSQLPKGenerator();
        }
        return instance_;
    }


	/**
	 * The table name is used exactly as passed, without case change, to build the sequence name.
	 */
	public Long getPrimaryKey(String tableName) {
                Long pk = null;
                Connection con = null;
                try{
                        Context context = new InitialContext();
                  	DataSource ds = (DataSource)context.lookup("java:comp/env/OracleDS");
                        con = ds.getConnection();

                        // nextval advances the sequence inside the database, so concurrent callers
                        // get distinct values without any Java locking.
                        String sqlQuery = "SELECT nextval('"+tableName+"seq') ";
                        Statement stmt = con.createStatement();

                    try{
                            ResultSet rs = stmt.executeQuery(sqlQuery);

                            if(rs.next()){
                                 pk = new Long(rs.getLong(1));
                            }
                            rs.close();
                            stmt.close();
                    }catch(SQLException sqlExc){
                        // the sequence does not exist yet
                        if("42P01".equals(sqlExc.getSQLState()) || sqlExc.getMessage().replaceAll("\\s+", " ").toLowerCase().startsWith("error: relation")){
                            // Reached when the SQLSTATE is 42P01 (undefined table) or the
                            // lower-cased, whitespace-collapsed message starts with "error:
                            // relation"; any other error skips creation and leaves pk null.
                            System.out.println("create new sequence for "+tableName+" !");
                            // New sequence starts at 1000 and steps by 1, so the first key for the
                            // table is 1000 and the next 1001; CACHE 20 preallocates values per
                            // session.
                            sqlQuery = "CREATE SEQUENCE " + tableName + "seq ";
                            sqlQuery = sqlQuery + "INCREMENT 1 ";
                            sqlQuery = sqlQuery + "START 1000 ";
                            sqlQuery = sqlQuery + "MINVALUE 100 ";
                            sqlQuery = sqlQuery + "MAXVALUE 99999999999999999 ";
                            sqlQuery = sqlQuery + "CACHE 20";

                            stmt.execute(sqlQuery);
                            sqlQuery = "SELECT nextval('"+tableName+"seq') ";
                            try{
                                // Reuses the same Statement that just ran CREATE SEQUENCE.
                                ResultSet rs = stmt.executeQuery(sqlQuery);
                                if(rs.next()){
                                    pk = new Long(rs.getLong(1));
                                }
                                System.out.println("pk generated");
                                rs.close();
                                stmt.close();
                                // The connection is closed here already; the later close calls are
                                // no-ops because JDBC ignores close on a closed Connection.
                                con.close();
                                System.out.println("stmt closed");
                            }catch(SQLException createSQLExc){
                                stmt.close();
                                con.close();
                                createSQLExc.printStackTrace();
                            }
                        }else{
                            stmt.close();
                            con.close();
                            sqlExc.printStackTrace();
                        }
                    }
                    
                    // Closes the connection only when the nextval path succeeded and nothing
                    // closed it yet.
                    if(con.isClosed()==false)
                    {
                    	con.close();
                    }
                }catch(NamingException namingExc){
                    namingExc.printStackTrace();
                }catch(SQLException sqlExc){
                    sqlExc.printStackTrace();
                }finally{
                    try{
                        // Covers exits through the naming or SQL catch blocks, where the
                        // connection may still be open.
                        if(con != null) con.close();
                    } catch(SQLException sqlExc){
                        sqlExc.printStackTrace();
                    }
                }
                System.out.println("PK '"+pk+"' for "+tableName+" created!");
		// Null when the lookup, the nextval call or the sequence creation failed.
		return pk;
	}

        /**
        *generates a string representation of this object
        *@return string representation of this object
        */
        public String toString(){
                return "PostgreSQLPKGenerator";
        }
}
