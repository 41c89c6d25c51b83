package at.ixdavan.genome.genesis.promoser;

import at.ixdavan.genome.biojava.fasta.FastaUtils;
import at.ixdavan.genome.genesis.comparativegenomics.ComparativeGenomicsProject;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the PromoSer results of one organism of a comparative genomics project (the parts
 * organism.partNN.xml that PromoserRequestProcessor stored in the project's Promoser directory)
 * and writes the organism's promoters: the report file (one line per transcription start site:
 * accession, subsequence id, organism, chromosome, strand, TSS, length, quality, supporting
 * sequences, genomic extension and upstream overlap, tab separated) and the sequence file (FASTA,
 * header "accession|subsequence id|chromosome|strand|TSS"). Without file names in the project they
 * are organism.promoters.txt and organism.promoters.fasta in the Promoser directory.
 */
public class PromoserParsingProcessor {

  private GenesisLog log;

  public PromoserParsingProcessor( GenesisLog log ) {
    this.log = log;
  }

  public static String getPromoserDirectory( ComparativeGenomicsProject project ) {
    return project.getOutputDirectory() + "/Promoser";
  }

  public static String getReportFile( ComparativeGenomicsProject project, int organism ) {
    String file = project.getPromoserReportFile( organism );
    // For example, an organism named "human" without a project setting gives the Promoser
    // directory plus "/human.promoters.txt".
    return file != null ? file : getPromoserDirectory( project ) + "/" + project.getOrganismName( organism ) + ".promoters.txt";
  }

  public static String getSequenceFile( ComparativeGenomicsProject project, int organism ) {
    String file = project.getPromoserSequenceFile( organism );
    return file != null ? file : getPromoserDirectory( project ) + "/" + project.getOrganismName( organism ) + ".promoters.fasta";
  }

  /**
   * Parses the PromoSer results of the organism (0 or 1) and writes its report and sequence file.
   */
  public void parse( ComparativeGenomicsProject project, int organism ) {
    long startTime = System.currentTimeMillis();
    String name = project.getOrganismName( organism );
    int promoters = 0;
    int parts = 0;
    try {
      // Both files are created, and truncated, before any part is read. An organism without parts
      // still gets a report with only the header line and an empty sequence file.
      BufferedWriter report = new BufferedWriter( new FileWriter( getReportFile( project, organism ) ) );
      BufferedWriter sequences = new BufferedWriter( new FileWriter( getSequenceFile( project, organism ) ) );
      report.write( "Accession\tSubseqID\tOrganism\tChromosome\tStrand\tTSS\tLength\tQuality\tSupport\tGenomicExtension\tUpstreamOverlap\n" );
      Vector results = readResults( getPromoserDirectory( project ), name, log );
      for (int r = 0; r < results.size(); r++) {
        PromoserResult result = (PromoserResult) results.get( r );
        for (int i = 0; i < result.getWarnings().size(); i++) {
          // Warnings are only logged. They do not stop the promoters of the same part from being
          // written.
          log.warn( "PromoSer: " + result.getWarning( i ).getType() + ": " + result.getWarning( i ).getText() + " "
              + result.getWarning( i ).getAccessions() );
        }
        for (int i = 0; i < result.getPromoters().size(); i++) {
          PromoserPromoter promoter = result.getPromoter( i );
          PromoserReport tss = new PromoserReport( promoter.getAccession(), promoter.getSubsequentialID(), promoter.getOrganism(),
              promoter.getChromosome(), promoter.getStrand(), promoter.getTSS(), promoter.getLength(), promoter.getQuality(),
              promoter.getSupport(), promoter.getGenomicExtension(), String.valueOf( promoter.getUpstreamOverlap() ) );
          report.write( tss.getAccession() + "\t" + tss.getSequential() + "\t" + tss.getOrganism() + "\t" + tss.getChromosome()
              + "\t" + tss.getStrand() + "\t" + tss.getTss() + "\t" + tss.getEffectiveLength() + "\t" + tss.getQuality() + "\t"
              + tss.getSupportingSequences() + "\t" + tss.getDistanceFromTSSto5PrimeEnd() + "\t" + tss.getUpstreamOverlap() + "\n" );
          // A promoter without a sequence still gets a report line but no FASTA entry, so the two
          // files can hold different counts.
          if (promoter.getSequence() != null) {
            // Whitespace inside the sequence is removed before it is wrapped as FASTA.
            sequences.write( FastaUtils.getFasta( tss.getAccession() + "|" + tss.getSequential() + "|" + tss.getChromosome() + "|"
                + tss.getStrand() + "|" + tss.getTss(), promoter.getSequence().replaceAll( "\\s", "" ) ).toString() );
          }
          promoters++;
        }
        parts++;
      }
      report.close();
      sequences.close();
    }
    catch (Exception ex) {
      // Any failure ends this organism with an error in the log. The summary below is still
      // logged, with the counts reached so far.
      log.error( "Could not parse the promoters of " + name, ex );
    }
    log.info( promoters + " promoters of " + name + " read from " + parts + " part(s) in " + GeneralUtils.getTime( startTime ) );
  }

  /**
   * Reads the PromoSer results stored as taskName.part01.xml, taskName.part02.xml, ... in the
   * directory (by PromoserRequestProcessor), in part order.
   */
  public static Vector readResults( String directory, String taskName, GenesisLog log ) throws Exception {
    DecimalFormat format = new DecimalFormat();
    // Part numbers have at least two digits: part 1 becomes "01" and part 12 becomes "12".
    format.setMinimumIntegerDigits( 2 );
    Vector results = new Vector();
    // Parts are read from 1 upward until the first missing number. A gap, such as part03 missing,
    // hides every later part, and a missing part01 gives an empty result.
    for (int part = 1; ; part++) {
      File file = new File( directory + "/" + taskName + ".part" + format.format( part ) + ".xml" );
      if (!file.exists()) {
        break;
      }
      log.info( "Parsing " + file );
      // A new handler for each file, so each result holds only its own part.
      PromoserResultHandler handler = new PromoserResultHandler();
      SAXParserFactory.newInstance().newSAXParser().parse( file, handler );
      results.add( handler.getPromoserResult() );
    }
    return results;
  }

  /**
   * Same as parse.
   */
  public void execute( ComparativeGenomicsProject project, int organism ) {
    parse( project, organism );
  }
}
