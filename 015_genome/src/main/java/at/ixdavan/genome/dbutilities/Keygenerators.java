/*
 * Constants naming the primary-key generator kinds, three of them matching the names in Databases.
 */
package at.ixdavan.genome.dbutilities;

public class Keygenerators
{
    public static final String ORACLE = "ORACLE";
    public static final String MYSQL  = "MYSQL"; 
    public static final String POSTGRESQL  = "POSTGRESQL"; 
    public static final String THESERVERSIDEGUID  = "THESERVERSIDEGUID"; 
}
