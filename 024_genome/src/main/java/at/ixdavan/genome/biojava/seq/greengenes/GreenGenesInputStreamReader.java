/*
 * Wraps a stream of Greengenes entries in the generic EntryReader so it yields GreenGenesSequence
 * objects. The reader is given either a new GreenGenesFormat or a caller's GreenGenesParser.
 */
package at.ixdavan.genome.biojava.seq.greengenes;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;

import java.io.InputStream;

/**
 * Reads the entries of a Greengenes database stream.
 */
public class GreenGenesInputStreamReader extends EntryReader<GreenGenesSequence>
{
  public GreenGenesInputStreamReader(InputStream input_stream) throws RawEntryReaderException
  {
    super(input_stream, new GreenGenesFormat());
  }

  public GreenGenesInputStreamReader(InputStream input_stream, GreenGenesParser parser) throws RawEntryReaderException
  {
    super(input_stream, parser);
  }
}
