/*
 * Hands out increasing numeric keys per table from a SEQUENCES table, which stores the next key to
 * issue under the upper-cased table name. getPrimaryKey returns the stored value and writes
 * value+1 back. When no row exists, it creates one seeded at 10, so a new table receives 10, then
 * 11 and so on. Failures are printed and yield null, so callers must check the result.
 */
package at.ixdavan.genome.dbutilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class HSQLPKGenerator
    implements PKGenerator {

  /**
   * JNDI name looked up on every call to obtain a connection.
   */
  private static String dataSource_="java:comp/env/OracleDS";
  private static HSQLPKGenerator instance_ = null;

  private HSQLPKGenerator() {
  }

  public static synchronized HSQLPKGenerator getInstance() {
    // Lazy singleton, synchronised so that only one instance is created.
    if (instance_ == null) instance_ = new HSQLPKGenerator();
    return instance_;
  }

  public synchronized Long getPrimaryKey(String tableName) {
    Long pk=null;
    Connection con = null;
    try {
      Context context = new InitialContext();
      DataSource ds = (DataSource) context.lookup(dataSource_);
      con = ds.getConnection();
      String sqlQuery      ="SELECT pk FROM sequences WHERE (tablename = ?)";
      PreparedStatement stmt =con.prepareStatement(sqlQuery);
      stmt.setString(1, tableName.toUpperCase());
      ResultSet rs         =stmt.executeQuery();
      if (rs.next()) {
        pk=new Long(rs.getLong(1));
      } else { // throw an exception that no primary key is available
        rs.close();
        stmt.close();
        // The message text "Column" is what routes this case to the catch block below, which
        // creates the missing row.
        throw new SQLException("Column");}
      stmt.close();
      // The read and the update are separate statements; the method is synchronised so that
      // concurrent callers do not receive the same key.
      sqlQuery   ="UPDATE sequences SET pk = ? WHERE (tablename = ?)";
      stmt=con.prepareStatement(sqlQuery);
      stmt.setLong(1, pk.longValue()+1);
      stmt.setString(2, tableName.toUpperCase());
      stmt.executeUpdate();
      rs         .close();
      stmt       .close();
    } catch (NamingException namingExc) {
      namingExc.printStackTrace();
    } catch (SQLException sqlExc) {
      if (sqlExc.getMessage().startsWith("Column")) {
        // Seeds the new row with pk 10; SEQUENCEPK takes the current time in milliseconds as its
        // value.
        String sqlQuery      ="INSERT INTO SEQUENCES (SEQUENCEPK,PK,TABLENAME) VALUES (?,10,?)";
        try {
          PreparedStatement stmt =con.prepareStatement(sqlQuery);
          stmt.setLong(1, System.currentTimeMillis());
          stmt.setString(2, tableName.toUpperCase());
          stmt.execute();
          stmt       .close();
          sqlQuery             ="SELECT pk FROM sequences WHERE (tablename = ?)";
          stmt                 =con.prepareStatement(sqlQuery);
          stmt.setString(1, tableName.toUpperCase());
          ResultSet rs         =stmt.executeQuery();
          if (rs.next()) {
            pk=new Long(rs.getLong(1));
          }
          rs                   .close();
          stmt                 .close();
          String sqlQuery2  ="UPDATE sequences SET pk = ? WHERE (tablename = ?)";
          stmt=con.prepareStatement(sqlQuery2);
          // After the read returns 10, this stores 11, so the next call continues from there.
          stmt.setLong(1, pk.longValue()+1);
          stmt.setString(2, tableName.toUpperCase());
          stmt.executeUpdate();
          stmt       .close();
        } catch (SQLException createSQLExc) {
          createSQLExc.printStackTrace();
        }
      } else {
        // Any other SQL failure, like a naming failure, leaves pk null.
        sqlExc.printStackTrace();
      }
    } finally {
      try {
        // The connection is closed on every path, including after the insert branch.
        if (con != null) con.close();
      } catch (SQLException sqlExc) {
        sqlExc.printStackTrace();
      }
    }
    return pk;
  }

  public String toString(){
    return "HSQLPKGenerator";
  }

}
