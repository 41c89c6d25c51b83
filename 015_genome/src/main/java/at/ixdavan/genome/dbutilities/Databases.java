/*
 * Constants naming the supported database kinds and the JNDI name of the default data source.
 */
package at.ixdavan.genome.dbutilities;

public class Databases
{
    public static final String ORACLE = "ORACLE";
    public static final String MYSQL  = "MYSQL"; 
    public static final String POSTGRESQL  = "POSTGRESQL";
    
    public static final String DATABASE_JNDI_NAME = "java:comp/env/DefaultDS";
}
