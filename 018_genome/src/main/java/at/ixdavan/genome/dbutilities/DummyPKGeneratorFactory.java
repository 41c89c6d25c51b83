/*
 * Picks a PKGenerator singleton by database name, and the no-argument form always yields the
 * Oracle one.
 */
package at.ixdavan.genome.dbutilities;

public class DummyPKGeneratorFactory
{
  
  public static PKGenerator getPKGenerator()
  {
    if("ORACLE".equals("ORACLE"))
    {
      return OraclePKGenerator.getInstance();  
    }
    else
    {
      return null;
    }
  }
  
  public static PKGenerator getPKGenerator(String database)
  {
    // A null name throws NullPointerException, and unrecognised names yield null.
    if(database.equals("ORACLE"))
    {
      return OraclePKGenerator.getInstance();  
    }
    else if(database.equals("THESERVERSIDEGUID"))
    {
      return MYSQLPKGenerator.getInstance();
    }
    else
    {
      return null;
    }
  }
}
