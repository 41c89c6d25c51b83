/*
 * Names of key-generation strategies; START_SEQUENCE is the first value OraclePKGenerator gives a
 * newly created sequence.
 */
package at.ixdavan.genome.dbutilities;

public class Keygenerators {
    // naming-convention:
    // uppercase/Underscore

    public static final String HSQL="HSQL";
    public static final String MYSQL="MYSQL";
    public static final String ORACLE="ORACLE";
    public static final String POSTGRESQL="POSTGRESQL";

    public static final String START_SEQUENCE="100000";

    public static final String THESERVERSIDEGUID="THESERVERSIDEGUID";
}
