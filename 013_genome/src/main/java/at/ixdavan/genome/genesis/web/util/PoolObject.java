/*
 * Abstract base whose subclasses must return a type string and implement reset.
 */
package at.ixdavan.genome.genesis.web.util;

abstract public class PoolObject 
{
    private String type;

    abstract public String getType();

    abstract public void reset();
}
