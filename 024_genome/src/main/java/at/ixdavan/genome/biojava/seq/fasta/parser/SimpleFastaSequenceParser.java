package at.ixdavan.genome.biojava.seq.fasta.parser;

import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;

/**
 * parser for fasta sequences with a simple header: the accession is the first word after '>', the description the rest of the line
 */
public class SimpleFastaSequenceParser extends GenericFastaParser
{
  /**
   * For ">seq1 some text" the accession is "seq1" and the description "some text".
   */
  public static final String ACCESSION_PATTERN = ">(\\S+)";
  /**
   * Without a blank after the first word there is no description match.
   */
  public static final String DESCRIPTION_PATTERN = ">\\S+\\s+(.*)";

  public SimpleFastaSequenceParser()
  {
    this(true);
  }

  public SimpleFastaSequenceParser(boolean parse_accession)
  {
    super(ACCESSION_PATTERN, DESCRIPTION_PATTERN, parse_accession);
  }
}
