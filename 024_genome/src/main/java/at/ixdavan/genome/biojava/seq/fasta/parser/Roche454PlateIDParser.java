package at.ixdavan.genome.biojava.seq.fasta.parser;

import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;

/**
 * parser for sequences of Roche 454 runs that takes the first nine characters of the read name, the plate (run and region), as accession, so all reads of one plate share one id
 */
public class Roche454PlateIDParser extends GenericFastaParser
{
  /**
   * For ">ABCDEFGHIJKLMN" the accession is "ABCDEFGHI". A name of fewer than nine word characters
   * does not match.
   */
  public static final String ACCESSION_PATTERN = ">(\\w{9})\\w*";
  public static final String DESCRIPTION_PATTERN = ">\\S+\\s+(.*)";

  public Roche454PlateIDParser()
  {
    this(true);
  }

  public Roche454PlateIDParser(boolean parse_accession)
  {
    super(ACCESSION_PATTERN, DESCRIPTION_PATTERN, parse_accession);
  }
}
