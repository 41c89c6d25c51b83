/*
 * Returns the Oracle PKGenerator singleton for "ORACLE" and null for any other name, and the
 * no-argument form always returns the Oracle one.
 */
package at.ixdavan.genome.dbutilities;

public class PKGeneratorFactory
{
  public static PKGenerator getPKGenerator(String database)
  {
  
    if(database.equals("ORACLE"))
    {
      return OraclePKGenerator.getInstance();
    }
    else
    {
      return null;
    }
  }
  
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
}
