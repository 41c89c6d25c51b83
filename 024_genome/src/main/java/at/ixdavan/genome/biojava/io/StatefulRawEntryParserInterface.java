/*
 * Marker subtype of the parser contract that adds no methods.
 */
package at.ixdavan.genome.biojava.io;

public interface StatefulRawEntryParserInterface<T extends ParsedEntry> extends RawEntryParserInterface<T> {
}
