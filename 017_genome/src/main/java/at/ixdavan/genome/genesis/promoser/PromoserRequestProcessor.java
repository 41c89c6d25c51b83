package at.ixdavan.genome.genesis.promoser;

import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisLog;

import java.text.DecimalFormat;

/**
 * The <b>PromoserRequestProcessor</b> class is responsible for processing the Promoser retrieval of the promoter
 * sequences. The user can provide a set of accession numbers to process. These are then grouped
 * into parts of NUMBER_OF_SEQUENCES_PER_PART accession numbers per request. The results are stored in files named
 * taskName.part01.xml, taskName.part01.fasta, taskName.part02.xml ...
 */
public class PromoserRequestProcessor {

  private int NUMBER_OF_SEQUENCES_PER_PART = 1000;

  private long programStartTime;
  
  private GenesisLog log ;

  private DecimalFormat format;

  public PromoserRequestProcessor( GenesisLog log ) {
    this.log = log;

    format = new DecimalFormat();
    // Pads part numbers to at least two digits, giving part01 to part09, then part10.
    format.setMinimumIntegerDigits( 2 );
  }
  
  /**
   * Executes the Promoser request given by the input parameters containing:
   * <BR>   a comma delimited list containing Accession Numbers to be found
   * <BR>   the directory to store the results
   * <BR>   the base name of the XML and FASTA file(s) containing the results
   */
  public void execute( String accessionNumbers, String outputDirectory, String taskName) {
    try {
      programStartTime = System.currentTimeMillis();
      log.info( "Starting program" );

      PromoserConnection promoserConnection = new PromoserConnection( log );

      // split input String as given as the list of the wanted Accession Numbers 
      String[] accessionNumbersArray = accessionNumbers.split( "," );      
      log.info( "Accession number to process = " + accessionNumbersArray.length );
      
      // Rounds up so a partial last part still gets a request: 2500 accessions give 3 parts of
      // 1000, 1000 and 500. Because split drops trailing empty entries, the input "," yields 0
      // parts and nothing is requested. An empty string yields 1 part holding one empty accession.
      int numberOfParts = (int) Math.ceil( (double) accessionNumbersArray.length / (double) NUMBER_OF_SEQUENCES_PER_PART );
      log.info( "Number of parts = " + numberOfParts );

      // the requests are split into chunks of numberOfParts
      StringBuffer[] multipleAccessionNumbers = new StringBuffer[ numberOfParts ];
      int numberOfPromosers[] = new int[ numberOfParts ];
      int partCounter = -1;

      // Split them into parts of NUMBER_OF_SEQUENCES_PER_PART
      for (int counter = 0; counter < accessionNumbersArray.length; counter++) {

        // partCounter starts at -1, so index 0 opens part 0, and each later multiple of the part
        // size opens the next buffer.
        if( counter % NUMBER_OF_SEQUENCES_PER_PART  == 0) {
          partCounter++;

          multipleAccessionNumbers[ partCounter ] = new StringBuffer();
        }

        multipleAccessionNumbers[ partCounter ].append( accessionNumbersArray[ counter ] );
        multipleAccessionNumbers[ partCounter ].append( "," );
        numberOfPromosers[ partCounter ] ++;
      }

      // Remove last comma.
      for (int counter = 0; counter < multipleAccessionNumbers.length; counter++) {
        // Every part received at least one entry followed by a comma, so the buffer is never empty
        // at this point.
        multipleAccessionNumbers[ counter ] = multipleAccessionNumbers[ counter ].deleteCharAt( 
            multipleAccessionNumbers[ counter ].length() - 1 );
      }

      // Execute Promoser request for each part.
      for (int counter = 0; counter < multipleAccessionNumbers.length; counter++) {
        log.info( 
            "------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" );

        // Logs zero-based indexes: with 2500 accessions the second part reads 1000 to 1999 and the
        // third 2000 to 2499.
        log.info(
          "Getting promoters for sequences " +
            (counter * NUMBER_OF_SEQUENCES_PER_PART) +
            " to " +
            (counter * NUMBER_OF_SEQUENCES_PER_PART + numberOfPromosers[ counter ] - 1) +
            " ...");

        FileUtils.createDirectory( outputDirectory );
        
        try {
          String result = promoserConnection.promoSerSOAPPortSubmitJob(
            multipleAccessionNumbers[ counter ].toString(),  
            "5000",
            "500",
            "0",
            "0");
          
          // A null job result skips both fetches for this part, but the XML path is still logged
          // below. Each fetch loop repeats, with no count or pause, until the fetch reports
          // success.
          if (result != null) {
            // retry until the XML result has been fetched
            while (
              !promoserConnection.fetchPromoserResult(
                result, 
                outputDirectory + "/" + taskName + ".part" + format.format( counter + 1 ) + ".xml") ) {

              log.info( "Fetching of result data failed, retrying request!" );
            }
            
            // Must stay after the XML fetch, which uses the unaltered job result. Every "xml" in
            // the result is removed before it addresses the FASTA output.
            result = result.replaceAll( "xml", "" );

            // retry until the FASTA result has been fetched
            while (
              !promoserConnection.fetchPromoserResult(
                result, 
                outputDirectory + "/" + taskName + ".part" + format.format( counter + 1 ) + ".fasta") ) {

              log.info( "Fetching of FASTA data failed, retrying request!" );
            }
          }

          log.info( outputDirectory + "/" + taskName + ".part" + format.format( counter + 1 ) + ".xml" );
        }
        catch (Exception ex) {
          // A failure in one part is printed, and processing continues with the next part.
          ex.printStackTrace();
        }
      }

      log.info(
          "------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------" );
      log.info( "Promoser requests executed in " + GeneralUtils.getTime(programStartTime) );

    } catch (Exception ex) {
      // Reached for failures outside the per-part loop, such as a null accession list.
      ex.printStackTrace();
    }
  }

  /**
   * Same as execute: requests the promoters of the accession numbers and stores the results.
   */
  public void requestPromoters( String accessionNumbers, String outputDirectory, String taskName) {
    execute( accessionNumbers, outputDirectory, taskName );
  }

}
