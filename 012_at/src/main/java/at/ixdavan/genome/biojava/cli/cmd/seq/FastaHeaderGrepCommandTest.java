/*
 * Declares an empty class with no fields or test methods.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

public class FastaHeaderGrepCommandTest 
{
}
