package at.ixdavan.genome.biojava.seq.fasta.parser;

import at.ixdavan.genome.biojava.seq.fasta.GenericFastaParser;

/**
 * parser for SOLiD colour space (csfasta) and quality files: the accession is the bead id (panel_x_y) without the tag suffix such as _F3, so the read, its qualities and its name in an alignment share one id
 */
public class CSFastaSequenceParser extends GenericFastaParser
{
  /**
   * For ">1_23_456_F3" the group is "1_23_456"; the "_F3" suffix lies outside the group.
   */
  public static final String ACCESSION_PATTERN = ">(\\d+_\\d+_\\d+)";
  /**
   * Needs whitespace after the id, so a header with no description does not match.
   */
  public static final String DESCRIPTION_PATTERN = ">\\S+\\s+(.*)";

  public CSFastaSequenceParser()
  {
    this(true);
  }

  public CSFastaSequenceParser(boolean parse_accession)
  {
    super(ACCESSION_PATTERN, DESCRIPTION_PATTERN, parse_accession);
  }
}
