/*
 * String constants naming the supported databases; the factories compare a caller's database
 * argument against them.
 */
package at.ixdavan.genome.dbutilities;

public class Databases {
    public static final String POSTGRESQL="POSTGRESQL";

    public static final String MYSQL="MYSQL";

    public static final String ORACLE="ORACLE";

    public static final String HSQL="HSQL";

}
