/*
 * Draws primary keys from a per-table Oracle sequence, named as the table name followed by "seq",
 * by reading nextval from dual through a JNDI data source. If the sequence does not exist, it
 * creates one starting at Keygenerators.START_SEQUENCE (100000) in steps of 1 and reads its first
 * value, so a new table's first key is 100000. Any other failure is printed and the method returns
 * null.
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

public class OraclePKGenerator
    implements PKGenerator {

  private static OraclePKGenerator instance_ = null;

  private OraclePKGenerator() {
  }

  /**
   * Creates the instance on the first call and returns the same one afterwards.
   */
  public static OraclePKGenerator getInstance() {
    if (instance_ == null) instance_ = new OraclePKGenerator();
    return instance_;
  }

  public Long getPrimaryKey(String tableName) {
    Long pk=null;
    Connection con = null;
    Statement stmt= null;
    try {
      Context context = new InitialContext();
      DataSource ds = (DataSource) context.lookup("java:comp/env/OracleDS");
      con = ds.getConnection();
      // The table name is concatenated directly into the sequence name, so together with the seq
      // suffix it must form a valid Oracle identifier.
      String sqlQuery      ="select "+tableName+"seq.nextval from dual";
      stmt       =con.createStatement();
      ResultSet rs         =stmt.executeQuery(sqlQuery);
      if (rs.next()) {
        pk=new Long(rs.getLong(1));
      }
      rs         .close();
      stmt       .close();
    } catch (NamingException namingExc) {
      namingExc.printStackTrace();
    } catch (SQLException sqlExc) {
      // ORA-02289: the sequence does not exist yet
      if (sqlExc.getMessage().startsWith("ORA-02289")) {
        System.out.println("create sequence");
        String sqlQuery      ="CREATE SEQUENCE "+tableName+"seq ";
        sqlQuery   +="INCREMENT BY 1 ";
        sqlQuery   +="START WITH "+Keygenerators.START_SEQUENCE+" ";
        sqlQuery   +="MINVALUE 100 ";
        sqlQuery   +="MAXVALUE 999999999999999999999999999 ";
        sqlQuery   +="CACHE 20";
        try {
          stmt       =con.createStatement();
          stmt       .execute(sqlQuery);
          stmt       .close();
          sqlQuery             ="SELECT "+tableName+"seq.nextval from dual";
          stmt                 =con.createStatement();
          ResultSet rs         =stmt.executeQuery(sqlQuery);
          if (rs.next()) {
            pk=new Long(rs.getLong(1));
          }
          rs                   .close();
          stmt                 .close();
        } catch (SQLException createSQLExc) {
          createSQLExc.printStackTrace();
        }
      } else {
        sqlExc.printStackTrace();
      }
    } finally {
      try {
        // Closing again here covers paths where an exception skipped the earlier close calls.
        if (stmt != null) stmt.close();
        if (con != null) con.close();
      } catch (SQLException sqlExc) {
        sqlExc.printStackTrace();
      }
    }
    return pk;
  }

  public String toString(){
    return "OraclePKGenerator";
  }
}
