/*
 * Hands out primary keys for MySQL tables from a shared Sequence table holding one counter row per
 * upper-cased table name. A single lazily created instance is obtained through getInstance, and
 * getPrimaryKey then opens a pooled JNDI connection for each call, reads the current counter under
 * FOR UPDATE, writes back counter+1 and returns the value it read. When a table has no row yet,
 * control is routed through a tagged SQLException into a branch that inserts a row seeded with 10
 * and repeats the read-and-advance step. Failures are logged and give a null key.
 */
package at.ixdavan.genome.dbutilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** this class generates a primary key for any MYSQL table if insert more than one row to a table */
public class MYSQLPKGenerator implements PKGenerator {

    /**
     * Single instance shared by every caller; created on the first getInstance call.
     */
    private static MYSQLPKGenerator instance_ = null;

    /**
     * JNDI name looked up on every getPrimaryKey call, so each key costs one connection taken from
     * this data source.
     */
    private static String dataSource_ = "java:comp/env/OracleDS";
    protected static Log log = LogFactory.getLog(MYSQLPKGenerator.class);
    
    private MYSQLPKGenerator() 
    {
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; logs on every
     * call, not only on creation.
     */
    public static synchronized MYSQLPKGenerator getInstance() {
        log.info("create instance MYSQLPKGenerator");
     	if (instance_ == null) {
          instance_ = new MYSQLPKGenerator();
        }
        return instance_;
    }


	/**
	 * Synchronized on the single instance, so calls from this JVM run one at a time; the result is
	 * the counter value read before it is advanced.
	 */
	public synchronized Long getPrimaryKey(String tableName) {
                Long pk = null;
                Connection con = null;
                log.info("##create primary key##");
                try{
                        Context context = new InitialContext();
                  	DataSource ds = (DataSource)context.lookup(dataSource_);
                        con = ds.getConnection();

                        // Upper-casing makes "orders" and "ORDERS" share one counter row; FOR
                        // UPDATE locks the row that is read.
                        String sqlQuery = "SELECT PRIMARYKEY FROM Sequence WHERE (TABLENAME = '" + tableName.toUpperCase() + "') FOR UPDATE";
                        
                        Statement stmt = con.createStatement();

                        ResultSet rs = stmt.executeQuery(sqlQuery);

                        // A found row gives the key; otherwise the statements are closed and an
                        // SQLException with message "Column" is thrown to reach the creation
                        // branch below.
                        if(rs.next()){
                             pk = new Long(rs.getLong("PRIMARYKEY"));
                             log.info("PRIMARYKEY:"+pk.longValue()+" table name:"+tableName.toUpperCase());
                        }else{
                            rs.close();
                            stmt.close();
                            // no sequence entry for this table yet
                            throw new SQLException("Column");
                        }
                        stmt.close();
                       
                        PreparedStatement pStmt = con.prepareStatement("UPDATE Sequence SET PRIMARYKEY = ? WHERE (TABLENAME = ?)");
                        // Storing pk+1 means the next call gets the following number, e.g. stored
                        // 11 returns 11 and leaves 12.
                        pStmt.setLong(1, pk+1);
                        pStmt.setString(2, tableName.toUpperCase());
                                               
                        pStmt.executeUpdate();
                        pStmt.close();
                        
                        log.info("##successful##");
                }catch(NamingException namingExc){
                    log.error("primary key lookup failed for table " + tableName, namingExc);
                }catch(SQLException sqlExc){
                    log.info("## not entry -> create sequence ##");
                    // Any SQLException whose message begins with "Column" takes this creation
                    // path, whether thrown above or by the driver.
                    if(sqlExc.getMessage().startsWith("Column")){
                        // The new row is seeded with 10 and keyed by the current time in
                        // milliseconds; on a first call for a table the read below returns 10 and
                        // the update stores 11.
                        String sqlQuery = "INSERT INTO Sequence (SEQUENCE_PK,PRIMARYKEY,TABLENAME) VALUES ("
                        + System.currentTimeMillis() + ",10,'" + tableName.toUpperCase() + "')";
                        try{
                            Statement stmt = con.createStatement();
                            stmt.execute(sqlQuery);
                            stmt.close();
                            sqlQuery = "SELECT PRIMARYKEY FROM Sequence WHERE (TABLENAME = '" +
                                        tableName.toUpperCase() + "') FOR UPDATE";
                            stmt = con.createStatement();
                            ResultSet rs = stmt.executeQuery(sqlQuery);
                            if(rs.next()){
                                pk = new Long(rs.getLong("PRIMARYKEY"));
                            }
                            rs.close();
                            stmt.close();
                            
                            PreparedStatement pStmt= con.prepareStatement("UPDATE Sequence SET PRIMARYKEY = ? WHERE (TABLENAME = ?)");
                            pStmt.setLong(1, pk+1);
                            pStmt.setString(2, tableName.toUpperCase());
                            pStmt.executeUpdate();
                            pStmt.close();
                            
                            log.info("## sequence created!! ##");
                        }catch(SQLException createSQLExc){
                            log.error("sequence creation failed for table " + tableName, createSQLExc);
                        }
                    }else{
                        // Other SQL errors are only logged; pk keeps whatever was read before the
                        // failure, which is null if the SELECT itself failed.
                        log.error("primary key query failed for table " + tableName, sqlExc);
                    }
                }finally{
                    try{
                        // Closes the one connection opened in this call on every path, including
                        // the creation branch, which reuses it.
                        if(con != null) con.close();
                    } catch(SQLException sqlExc){
                        sqlExc.printStackTrace();
                    }
                }
		// Null when the JNDI lookup failed or no counter value could be read.
		return pk;
	}

    /**
    *generates a string representation of this object
    *@return string representation of this object
    */
    public String toString(){
            return "MYSQLPKGenerator";
    }
}
