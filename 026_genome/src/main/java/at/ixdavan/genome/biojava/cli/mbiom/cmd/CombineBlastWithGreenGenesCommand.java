/*
 * Joins tabular BLAST hits with GreenGenes taxonomy records and Roche 454 sequence headers into
 * one tab-separated output file. execute checks the arguments, reads the list of wanted GreenGenes
 * field names, and opens a disk index for the GreenGenes and Roche files through openIndex,
 * building the index first if it is missing. It then keeps one hit per BLAST query and, for each
 * one, calls buildLine to look up both indexed entries and format an output row. Rows come out in
 * HashMap key order, so their order is not that of the BLAST file.
 */
package at.ixdavan.genome.biojava.cli.mbiom.cmd;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.parser.Roche454PlateIDParser;
import at.ixdavan.genome.biojava.cli.mbiom.cmd.parser.Roche454SequenceParser;
import at.ixdavan.genome.biojava.db.io.utils.IndexedStore;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.seq.ParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesParser;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesSequence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class CombineBlastWithGreenGenesCommand extends AbstractCommand
{

  public CombineBlastWithGreenGenesCommand()
  {
    super();
  }

  /**
   * Returns null when the run ends or an I/O error is printed, and returns a message string when
   * arguments are bad or an index cannot be built.
   */
  @Override
  public String execute(CommandLine cmd, Options opts)
  {

    // Fixed to true, so the progress dots and counters in both loops are never printed.
    boolean silent = true;

    File blastall_inputfile = getInputFile(cmd, "b");
    File greengenes_inputfile = getInputFile(cmd, "g");
    File roche_inputfile = getInputFile(cmd, "s");
    File fieldfile = getInputFile(cmd, "f");


    if ((blastall_inputfile == null) || (greengenes_inputfile == null)
      || (roche_inputfile == null))
      return "Check input parameters of the -b -g -s Options";

    String outputfile = cmd.getOptionValue("o");
    if (outputfile == null)
      return "Mandatory outputfile is not specified";
    else
    {
      File of = new File(outputfile);
      if ((of == null) || of.isDirectory())
        return "Invalid outputfile " + outputfile + " specified";
    }

    // Holds the GreenGenes field names in file order, one name per trimmed line; they become the
    // trailing output columns.
    ArrayList all_fields = new ArrayList();
    try
    {
      String fline = null;

      BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fieldfile)));
      while ((fline = br.readLine()) != null)
      {
        all_fields.add(fline.trim());
      }
      br.close();
    } catch (FileNotFoundException e)
    {
      e.printStackTrace();
    } catch (IOException e)
    {
      e.printStackTrace();
    }




    try
    {
      System.out.println("\n  Opening Indices:");
      String line = null;
      IndexedStore greengenes_istore = openIndex(greengenes_inputfile, new GreenGenesParser());
      IndexedStore roche_istore = openIndex(roche_inputfile, new Roche454PlateIDParser());
      BufferedReader blastreader = new BufferedReader(new InputStreamReader(new FileInputStream(blastall_inputfile)));

      HashMap<String, BlastAllVO> best_blast = new HashMap<String, BlastAllVO>();
      double i = 0;
      System.out.print("  Reading Blast scores:(0.0)");
      while ((line = blastreader.readLine()) != null)
      {
        // Lines starting with "#" are comment lines in tabular BLAST output and carry no hit.
        if (!line.startsWith("#"))
        {

          // Splits on runs of whitespace; in tabular BLAST output column 0 is the query id, column
          // 1 the subject id and column 10 the e-value.
          String[] idots = line.split("[\\s]+");
          String id_source = idots[0];

          String id_targte = idots[1];
          String evalue = idots[10];

          // Keeps exactly one BlastAllVO per query id: the first line creates it, and any later
          // line for the same query is handed to updateIfBetter.
          BlastAllVO existing = best_blast.get(id_source);
          if (existing == null)
          {
            // best blast entry for the id_source so far
            best_blast.put(id_source, new BlastAllVO(id_source, id_targte, evalue));
          } else
          {
            // check if better
            existing.updateIfBetter(id_source, id_targte, evalue);
            best_blast.put(id_source, existing);
          }

        }
        // i counts every line read, comment lines included, and starts at 0, so the dot condition
        // already holds on the first line (0 % 10000 == 0).
        if (((i++ % 10000) == 0) && (!silent))
          System.out.print(".");
        if (((i % 500000) == 0) && (!silent))
          System.out.print("\n                       (" + (i / 500000) + ")");
      }

      // Prints the number of distinct queries against the total number of lines read, e.g. 3
      // queries from 10 lines prints "(3/10.0)" because i is a double.
      System.out.println("  Finished (" + best_blast.size() + "/" + i + ")");

      OutputStreamWriter lfw = new OutputStreamWriter(new FileOutputStream(new File(outputfile)));
      Set<String> kset = best_blast.keySet();
      Iterator<String> kiter = kset.iterator();

      i = 0;

      System.out.print("  Writing TaxInfo: ");
      while (kiter.hasNext())
      {
        String kl = kiter.next();
        BlastAllVO vo = best_blast.get(kl);
        String line_to_write = buildLine(vo.getQueryId(), roche_istore, vo.getTargetId(), greengenes_istore, all_fields, vo.getEvalue());
        // buildLine returns null when the GreenGenes entry cannot be parsed, and that query is
        // then left out of the output.
        if (line_to_write != null)
          lfw.write(line_to_write + "\n");

        if (((i++ % 10000) == 0) && (!silent))
          System.out.print(".");
        if (((i % 500000) == 0) && (!silent))
          System.out.print("\n                     ");
      }
      lfw.close();
      System.out.println("  Finished");

      roche_istore.close();
      greengenes_istore.close();
      return null;

    } catch (ParsingException e)
    {
      e.printStackTrace();
      return e.getMessage();
    } catch (FileNotFoundException e)
    {
      e.printStackTrace();
    } catch (IOException e)
    {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Builds one output row: Roche sequence id, GreenGenes id, duplicate count, best e-value, then
   * one column per requested field in the given order. Both entries are fetched by tag from their
   * indexed stores.
   */
  private String buildLine(String roche_tag, IndexedStore roche_istore, String greengene_tag, IndexedStore greengenes_istore, ArrayList fields, double best_evalue)
  {
    GreenGenesParser ggparser = new GreenGenesParser();
    Roche454SequenceParser parser = new Roche454SequenceParser();
    String roche_entry = roche_istore.readEntry(roche_tag);
    FastaSequence fseq = (FastaSequence) parser.parseSequence(roche_entry, true);

    // Takes the value after "duplicates=" in the FASTA header, e.g. ">R1 duplicates=5 len=240"
    // gives "5". A header without it counts as one read, hence the default "1".
    String dups = parser.extractGroup(roche_entry, Pattern.compile(">.* duplicates=([^\\s]*).*"), 1);
    if (dups == null)
      dups = "1";

    String green_genes_s = greengenes_istore.readEntry(greengene_tag);
    GreenGenesSequence gseq = (GreenGenesSequence) ggparser.parseEntry(green_genes_s);
    if (gseq == null)
    {
      // The failing GreenGenes entry is printed in full to stderr so the caller can see why the
      // row was skipped.
      System.err.println("Problems parsing :" + greengene_tag + " for plate_id " + roche_tag + " with " + " " + fseq.getId() + "\n" + green_genes_s + "\n");
      return null;
    }
    else
    {
      StringBuffer buf = new StringBuffer();
      buf.append(fseq.getId() + "\t");
      buf.append(gseq.getId() + "\t");
      buf.append(dups + "\t");
      buf.append(best_evalue + "\t");
      // A null or empty field list yields only the four fixed columns.
      if (fields != null && fields.size() > 0)
      {
        int i = 0;
        for (String s_field : (ArrayList<String>) fields)
        {
          buf.append((String) gseq.getField(s_field));
          if (i < fields.size())
            buf.append("\t");
        }
      }
      return buf.toString();
    }


  }


  /**
   * The index file sits beside the input with ".idx" appended, e.g. /data/gg.fasta uses
   * /data/gg.fasta.idx. It is built only when that file does not exist, and it is always loaded
   * before the store is returned.
   */
  private IndexedStore openIndex(File inputfile, ParserInterface parser) throws ParsingException
  {
    if (inputfile != null)
    {
      String infile = inputfile.getAbsolutePath();
      String idx_inputfile = infile + ".idx";
      IndexedStore istore = new IndexedStore(idx_inputfile, parser);
      if (!istore.fileExists())
      {
        System.out.println("Creating Index for: " + infile + " at: " + idx_inputfile);
        istore.buildIndex(infile, false);
      }
      istore.loadIndex();
      return istore;

    }
    else
      throw new ParsingException("Input file for index is null");

  }





  @Override
  public String toString()
  {
    return "Extracts from a blast file the blade id, from fasta file the seqences and from greengenes the taxid";
  }

  /**
   *
   * @param cmd the parsed command options
   * @return the error message, if something was faulty
   */
  @Override
  public String validate(CommandLine cmd)
  {
    // Only the -s sequence file is checked here; checkInputFile's message, or null, is returned
    // unchanged.
    String fasta_input_file = checkInputFile(cmd, "s");
    if (fasta_input_file != null)
      return fasta_input_file;

    return fasta_input_file;
  }

  /**
   * @return the options of this command
   */
  @Override
  public Options createOptions()
  {
    Options options = new Options();

    Option o2 = new Option("s", "sequencefile", true, "path to the sequence inputfile");
    o2.setRequired(true);
    options.addOption(o2);

    Option o3 = new Option("b", "blastfile", true, "path to the blastall inputfile");
    o3.setRequired(true);
    options.addOption(o3);

    Option o4 = new Option("g", "greengenesfile", true, "path to the greengeenes inputfile");
    o4.setRequired(true);
    options.addOption(o4);

    Option o5 = new Option("f", "greengenesfields", true, "fields from greengenes");
    o5.setRequired(true);
    options.addOption(o5);

    // Marked optional for the parser, but execute returns an error message when -o is absent.
    Option o6 = new Option("o", "outputfile", true, "path to the outputfile");
    o6.setRequired(false);
    options.addOption(o6);

    return options;
  }
}
