/*
 * String constants naming four key-generator kinds; each value equals its constant's name.
 */
package at.ixdavan.genome.dbutilities;

public class Keygenerators {
  public static final String POSTGRESQL = "POSTGRESQL";
  public static final String ORACLE = "ORACLE";
  public static final String MYSQL = "MYSQL";
  public static final String THESERVERSIDEGUID = "THESERVERSIDEGUID";
}
