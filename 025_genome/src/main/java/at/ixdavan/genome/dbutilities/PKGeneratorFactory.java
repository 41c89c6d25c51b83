/*
 * Maps a Databases constant to its key generator singleton; MYSQL or any unmatched name yields
 * null, and a null name throws.
 */
package at.ixdavan.genome.dbutilities;

public class PKGeneratorFactory {

  public static PKGenerator getPKGenerator(String database) {

    if (database.equals(Databases.ORACLE)) {
      return OraclePKGenerator.getInstance();
    }
    else if (database.equals(Databases.POSTGRESQL))
      return PostgreSQLPKGenerator.getInstance();
    else if (database.equals(Databases.HSQL))
      return HSQLPKGenerator.getInstance();

    return null;
  }

}
