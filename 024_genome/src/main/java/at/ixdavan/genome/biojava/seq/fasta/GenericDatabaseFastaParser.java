package at.ixdavan.genome.biojava.seq.fasta;

import at.ixdavan.genome.biojava.db.DatabaseDefinitionInterface;

/**
 * Parser for the FASTA files of a database: accession and description are read with the
 * parsing rules "accession_rule" and "description_rule" of the database definition.
 */
public class GenericDatabaseFastaParser extends GenericFastaParser
{
  public static final String ACCESSION_RULE = "accession_rule";
  public static final String DESCRIPTION_RULE = "description_rule";

  public GenericDatabaseFastaParser(DatabaseDefinitionInterface definition)
  {
    // Both rules must exist: Pattern.compile throws a NullPointerException for a missing rule.
    super(definition.getParsingRule(ACCESSION_RULE), definition.getParsingRule(DESCRIPTION_RULE));
  }
}
