/*
 * Declares one method, returning a value object's Long primary key.
 */
package at.ixdavan.genome.pathwaydb.vo;

public interface ValueObjectInterface
{
    public Long getPrimaryKey();
}
