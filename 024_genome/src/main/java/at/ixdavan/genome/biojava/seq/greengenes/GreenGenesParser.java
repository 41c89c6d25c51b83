/*
 * Turns the text of one Greengenes entry into a GreenGenesSequence by reading it line by line and
 * storing each "name=value" line as an attribute; the prokMSA_id value is also set as accession
 * and the aligned_seq value as sequence. The RawEntry overload and getIds both go through
 * parseEntry(String), and parseFastaSequenceFromEntry builds a FASTA header from the parsed
 * accession and taxonomy. No state is kept between calls, so each call parses its content afresh.
 */
package at.ixdavan.genome.biojava.seq.greengenes;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.BioSequenceParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * Parses entries of the Greengenes database: lines "name=value" between the lines BEGIN and
 * END.
 */
public class GreenGenesParser implements BioSequenceParserInterface<GreenGenesSequence>
{
  public static final String ACCESSION_FIELD = "prokMSA_id";
  public static final String SEQUENCE_FIELD = "aligned_seq";
  public static final String TAXONOMY_FIELD = "ncbi_tax_string";

  public FormatDefinitionInterface getFormatDefinition()
  {
    return new GreenGenesFormat();
  }

  public GreenGenesSequence parseEntry(String content)
  {
    if (content == null) return null;
    GreenGenesSequence sequence = new GreenGenesSequence();
    BufferedReader reader = new BufferedReader(new StringReader(content));
    try
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        // Lines without '=' (such as BEGIN and END) or starting with it are skipped; the split is
        // at the first '=', so "a=b=c" gives name "a" and value "b=c".
        int separator = line.indexOf('=');
        if (separator > 0)
        {
          String name = line.substring(0, separator).trim();
          String value = line.substring(separator + 1).trim();
          sequence.addAttribute(name, value);
          if (ACCESSION_FIELD.equals(name))
          {
            sequence.setAccession(value);
          }
          else if (SEQUENCE_FIELD.equals(name))
          {
            sequence.setSequence(value);
          }
        }
      }
    }
    catch (IOException e)
    {
      // An IOException is only printed; the fields read up to then are still returned.
      e.printStackTrace();
    }
    return sequence;
  }

  public GreenGenesSequence parseEntry(RawEntry entry)
  {
    return parseEntry(entry.getContent());
  }

  /**
   * @return the prokMSA_id of the entry, null if it has none
   */
  public String[] getIds(String content)
  {
    String accession = parseEntry(content).getAccession();
    return accession == null ? null : new String[] { accession };
  }

  /**
   * @return the entry as FASTA sequence: header "&gt;prokMSA_id ncbi_tax_string" and the
   *         aligned sequence
   */
  public FastaSequence parseFastaSequenceFromEntry(String content)
  {
    GreenGenesSequence sequence = parseEntry(content);
    // With prokMSA_id 1234 and ncbi_tax_string "k__Bacteria" the header becomes ">1234
    // k__Bacteria".
    String header = ">" + sequence.getAccession();
    Object taxonomy = sequence.getAttribute(TAXONOMY_FIELD);
    if (taxonomy != null)
    {
      header += " " + taxonomy;
    }
    // An entry without aligned_seq gets an empty sequence rather than null.
    FastaSequence fasta_sequence = new FastaSequence(header, sequence.getSequence() == null ? "" : sequence.getSequence());
    fasta_sequence.setAccession(sequence.getAccession());
    return fasta_sequence;
  }
}
