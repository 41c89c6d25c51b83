package at.ixdavan.genome.biojava.seq.fasta.parser;

import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;

/**
 * parser for sequences of Roche 454 runs: the accession is the read name, the description the key=value fields after it (rank, x, y, length, uaccno)
 */
public class Roche454SequenceParser extends GenericFastaParser
{
  public static final String ACCESSION_PATTERN = ">(\\S+)";
  /**
   * The accession ends at the first whitespace, so the key=value fields go only into the
   * description.
   */
  public static final String DESCRIPTION_PATTERN = ">\\S+\\s+(.*)";

  public Roche454SequenceParser()
  {
    this(true);
  }

  public Roche454SequenceParser(boolean parse_accession)
  {
    super(ACCESSION_PATTERN, DESCRIPTION_PATTERN, parse_accession);
  }
}
