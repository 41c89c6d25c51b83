/*
 * Implemented by the MySQL and Oracle generators, each returning a key for the given table name.
 */
package at.ixdavan.genome.dbutilities;

public interface PKGenerator
{
    public Long getPrimaryKey(String tableName);
}
