/*
 * Marker type that bounds the entry types parsers and stores handle.
 */
package at.ixdavan.genome.biojava.io;

public interface ParsedEntry {
}
