/*
 * A GenericDAOFactory subclass that hands out MysqlGenericDAOImpl instances and offers static
 * helpers to get a JDBC Connection from the JNDI DataSource at java:comp/env/jdbc/MySqlDS.
 */
package at.ixdavan.genome.dbutilities.dao;

import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.MysqlGenericDAOImpl;

import java.sql.Connection;

import javax.naming.Context;

/**+++++++++++++++++++++++++++++++++++
 * Returns a Mysql-DAO-Implementation 
 *
 +++++++++++++++++++++++++++++++++++*/

public class MysqlDAOFactory extends GenericDAOFactory
{
  /**
   * Naming and SQL failures are printed to standard output and swallowed, so callers get null
   * instead of an exception and must check the result. If getContext returned null, the lookup
   * throws an uncaught NullPointerException.
   */
  public static Connection createConnection()
  { 
      Context ctx = getContext();
      Connection con = null;
   try 
   {
      javax.sql.DataSource ds =(javax.sql.DataSource)ctx.lookup("java:comp/env/jdbc/MySqlDS");
      con= ds.getConnection();
   } 
   catch (javax.naming.NamingException namingExc) 
   {
      System.out.println(namingExc); 
   } 
   catch (java.sql.SQLException sqlExc)  
   { 
      System.out.println(sqlExc); 
   } 
   return con; 
  }
  
  public static Context getContext() 
  { 
    new java.util.Properties(); 
    javax.naming.Context ctx = null; 
    try 
    { 
      ctx = new javax.naming.InitialContext(); 
    } 
    catch (javax.naming.NamingException namingExc) 
    {
      System.out.println(namingExc); 
    }
    return ctx;
  }


  /**
   * Each call returns a new instance.
   */
  public at.ixdavan.genome.dbutilities.GenericDAOInterface getDAO()
  {
    return new MysqlGenericDAOImpl();
  }
}
