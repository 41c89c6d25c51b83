/*
 * Turns the SAX events of a Promoser XML reply into a PromoserResult. startDocument makes a fresh
 * result, and startElement clears the text buffer. It then either opens a section (Genome, Option,
 * Warning, Promoters, Promoter), creating a new holder for all but Promoters, or records which
 * child element is being read. characters collects the text, and endElement copies it into the
 * field chosen by the element code, adds a finished holder to the result when its section tag
 * closes, and clears the element code. endDocument only walks the result for debug logging, and
 * getPromoserResult hands it out once parsing is done.
 */
package at.ixdavan.genome.genesis.promoser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <b>PromoserResultHandler</b> implements the DefaultHandler from the SAX in order to parse through the XML document
 * containing the Promoser results. The substance of this class also is described in the handling of the appropriate
 * tags.
 */
public class PromoserResultHandler extends DefaultHandler {
  // Constants to identify the current element.
  private static final int NOT_DEFINED = -1;

  /**
   * Element codes only have to be distinct for the switch in endElement. Top-level values are 1
   * and 2, and each section uses a hundreds value with its children numbered above it in the same
   * hundred.
   */
  private static final int VERSION = 1;

  private static final int DATASET = 2;

  // Current section.
  private static final int GENOME = 100;

  /**
   * Tags such as Name, Organism and Accession occur in more than one section, so the same tag maps
   * to different codes depending on currentSection. For example, Name gives GENOME_NAME inside
   * Genome but OPTION_NAME inside Option.
   */
  private static final int GENOME_NAME = 101;

  private static final int GENOME_ORGANISM = 102;
  
  private static final int GENOME_RELEASE = 103;

  private static final int GENOME_NOTE = 104;

  private static final int OPTION = 200;

  private static final int OPTION_NAME = 201;

  private static final int OPTION_VALUE = 202;
  
  private static final int WARNING = 400;

  private static final int WARNING_TYPE = 401;

  private static final int WARNING_TEXT = 402;
  
  /**
   * A warning can carry several Accession elements; each one is appended to the warning rather
   * than overwriting the one before.
   */
  private static final int WARNING_ACCESSION = 410;
  
  /**
   * Promoters is a container without its own holder object; its FASTA and IDs_found children are
   * written straight into the result.
   */
  private static final int PROMOTERS = 300;
  
  private static final int PROMOTERS_FASTA = 301;
  
  private static final int PROMOTERS_IDS_FOUND = 302;
  
  /**
   * Each Promoter element becomes one holder object, which is added to the result when its end tag
   * is seen.
   */
  private static final int PROMOTER = 310;
  
  private static final int PROMOTER_ACCESSION = 311;
  
  private static final int PROMOTER_SUBSEQUETIAL_ID = 312;
  
  private static final int PROMOTER_ORGANISM = 313;
  
  private static final int PROMOTER_CHROMOSOME = 314;
  
  private static final int PROMOTER_STRAND = 315;
  
  private static final int PROMOTER_TSS = 316;
  
  private static final int PROMOTER_LENGTH = 317;
  
  private static final int PROMOTER_QUALITY = 318;
  
  private static final int PROMOTER_SUPPORT = 319;
  
  private static final int PROMOTER_GENOMIC_EXTENSION = 320;
  
  private static final int PROMOTER_UPSTREAM_OVERLAP = 321;
  
  private static final int PROMOTER_SEQUENCE = 322;
  

  /**
   * Verbose level.
   */
  private int verbose = 0;

  /**
   * The current SAX element.
   */
  private int currentElement;

  /**
   * The current section.
   */
  private int currentSection;

  /**
   * Logger.
   */
  private Log log;

  /**
   * the PromoserResult object that is filled while parsing
   */
  private PromoserResult promoserResult;

  /**
   * contains PromoserGenome details from the XML file
   */
  private PromoserGenome currentPromoserGenome;

  /**
   * contains PromoserOption details from the XML file
   */
  private PromoserOption currentPromoserOption;

  /**
   * contains PromoserWarning details from the XML file
   */
  private PromoserWarning currentPromoserWarning;
  
  /**
   * contains PromoserPromoter details from the XML file
   */
  private PromoserPromoter currentPromoserPromoter;

  /**
   * Text of the element currently being read. SAX may deliver one element's text in several
   * characters calls, so the pieces are appended here and read only in endElement.
   */
  private StringBuffer stringBuffer;

  /**
   * Initialize start fields.
   */
  public void startDocument() throws SAXException {
    // The logger is looked up at the start of every document and is used only for the debug output
    // in endDocument.
    log = LogFactory.getLog( getClass() );

    // Create promoser result object.
    promoserResult = new PromoserResult();
  }

  /**
   * Startelement event handler.
   */
  public void startElement(String namespaceURI, String localName, String qName,
      Attributes attr) throws SAXException {

    // Starting a new buffer at every start tag throws away any text that comes before a nested
    // child. As a result, at a leaf's end tag the buffer holds just that leaf's text.
    stringBuffer = new StringBuffer();

    // Select the element.
    if (qName.equals( "Version" )) {
      // Version and DataSet are matched in any section, before the section checks below.
      currentElement = VERSION;
      return;
    }
    
    if (qName.equals( "DataSet" )) {
      currentElement = DATASET;
      return;
    }
    
    // Section tags are tested before child tags, so they always win. The new holder replaces the
    // previous one, which was already stored when its own end tag closed.
    if (qName.equals( "Genome" )) {
      currentSection = GENOME;
      currentPromoserGenome = new PromoserGenome();
      return;
    }

    if (qName.equals( "Option" )) {
      currentSection = OPTION;
      currentPromoserOption = new PromoserOption();
      return;
    }
    
    if (qName.equals( "Warning" )) {
      currentSection = WARNING;
      currentPromoserWarning = new PromoserWarning();
      return;
    }
    
    // Only the section changes here; nothing is created.
    if (qName.equals( "Promoters" )) {
      currentSection = PROMOTERS;
      return;
    }

    // Opening a Promoter moves the section from PROMOTERS to PROMOTER, and its end tag later sets
    // NOT_DEFINED. FASTA and IDs_found are therefore recognised only while no Promoter has yet
    // started inside Promoters.
    if (qName.equals( "Promoter" )) {
      currentSection = PROMOTER;
      currentPromoserPromoter = new PromoserPromoter();
      return;
    }
    
    // Child tags count only inside the matching section. Any other tag leaves currentElement at a
    // value the switch in endElement ignores, so its text is dropped.
    if (currentSection == GENOME) {
      if (qName.equals( "Name" )) {
        currentElement = GENOME_NAME;
        return;
      }

      if (qName.equals( "Organism" )) {
        currentElement = GENOME_ORGANISM;
        return;
      }

      if (qName.equals( "Release" )) {
        currentElement = GENOME_RELEASE;
        return;
      }

      if (qName.equals( "Note" )) {
        currentElement = GENOME_NOTE;
        return;
      }
      
    }
    
    if (currentSection == OPTION) {
      if (qName.equals( "Name" )) {
        currentElement = OPTION_NAME;
        return;
      }

      if (qName.equals( "Value" )) {
        currentElement = OPTION_VALUE;
        return;
      }
      
    }
    
    if (currentSection == WARNING) {
      if (qName.equals( "Type" )) {
        currentElement = WARNING_TYPE;
        return;
      }

      if (qName.equals( "Text" )) {
        currentElement = WARNING_TEXT;
        return;
      }
      
      if(qName.equals("Accession")) {
        currentElement = WARNING_ACCESSION;
        return;
      }
    }
    
    if (currentSection == PROMOTERS) {
      if (qName.equals( "FASTA" )) {
        currentElement = PROMOTERS_FASTA;
        return;
      }

      if (qName.equals( "IDs_found" )) {
        currentElement = PROMOTERS_IDS_FOUND;
        return;
      }
      
    }
    
    if (currentSection == PROMOTER) {
      // The same Accession tag that feeds a warning's list here sets the promoter's single
      // accession.
      if (qName.equals( "Accession" )) {
        currentElement = PROMOTER_ACCESSION;
        return;
      }

      if (qName.equals( "SubseqID" )) {
        currentElement = PROMOTER_SUBSEQUETIAL_ID;
        return;
      }
      
      if (qName.equals( "Organism" )) {
        currentElement = PROMOTER_ORGANISM;
        return;
      }
      
      if (qName.equals( "Chrom" )) {
        currentElement = PROMOTER_CHROMOSOME;
        return;
      }

      if (qName.equals( "Strand" )) {
        currentElement = PROMOTER_STRAND;
        return;
      }
      
      if (qName.equals( "TSS" )) {
        currentElement = PROMOTER_TSS;
        return;
      }
      
      if (qName.equals( "Length" )) {
        currentElement = PROMOTER_LENGTH;
        return;
      }
      
      if (qName.equals( "Quality" )) {
        currentElement = PROMOTER_QUALITY;
        return;
      }
      
      if (qName.equals( "Support" )) {
        currentElement = PROMOTER_SUPPORT;
        return;
      }
      
      if (qName.equals( "GenomicExtension" )) {
        currentElement = PROMOTER_GENOMIC_EXTENSION;
        return;
      }
      
      if (qName.equals( "UpstreamOverlap" )) {
        currentElement = PROMOTER_UPSTREAM_OVERLAP;
        return;
      }
      
      if (qName.equals( "Sequence" )) {
        currentElement = PROMOTER_SEQUENCE;
        return;
      }
      

    }
    
  }

  /**
   * Gather text into buffers
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
    // Append to buffer
    stringBuffer.append( ch, start, length );
  }

  /**
   * QName and node raw data.
   */
  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {

    // Integer.parseInt throws NumberFormatException on empty or non-numeric text. The catch below
    // drops such a value, leaving the field unchanged, and parsing carries on.
    try {

      // Rewrite the value and store it correctly in the appropriate class object
      switch (currentElement) {
      
        // The element code chosen in startElement decides which setter receives the buffered text.
        // NOT_DEFINED, as at the close of a section tag, matches no case and stores nothing.
        case VERSION:
          promoserResult.setVersion( stringBuffer.toString());
          break;

        case DATASET:
          promoserResult.setDataSet( stringBuffer.toString());
          break;

        case GENOME_NAME:
          currentPromoserGenome.setName( stringBuffer.toString());
          break;

        case GENOME_ORGANISM:
          currentPromoserGenome.setOrganism( stringBuffer.toString());
          break;

        case GENOME_RELEASE:
          currentPromoserGenome.setRelease( stringBuffer.toString());
          break;

        case GENOME_NOTE:
          currentPromoserGenome.setNote( stringBuffer.toString());
          break;

        case OPTION_NAME:
          currentPromoserOption.setName( stringBuffer.toString());
          break;

        case OPTION_VALUE:
          currentPromoserOption.setValue( stringBuffer.toString());
          break;
          
        case PROMOTERS_FASTA:
          promoserResult.setPromotersFASTA( stringBuffer.toString());
          break;
          
        case PROMOTERS_IDS_FOUND:
          promoserResult.setPromotersIDsFound( Integer.parseInt( stringBuffer.toString() ));
          break;

        case PROMOTER_ACCESSION:
          currentPromoserPromoter.setAccession( stringBuffer.toString());
          break;
        
        case PROMOTER_SUBSEQUETIAL_ID:
          currentPromoserPromoter.setSubsequentialID( stringBuffer.toString());
          break;
          
        case PROMOTER_ORGANISM:
          currentPromoserPromoter.setOrganism( stringBuffer.toString());
          break;
          
        case PROMOTER_CHROMOSOME:
          currentPromoserPromoter.setChromosome( stringBuffer.toString());
          break;
          
        case PROMOTER_STRAND:
          currentPromoserPromoter.setStrand( stringBuffer.toString());
          break;
          
        // Example: inside a Promoter, <TSS>1234</TSS> sets PROMOTER_TSS and leaves "1234" in the
        // buffer, so setTSS(1234) runs. The text " 1234 " with spaces would fail parseInt and be
        // skipped silently.
        case PROMOTER_TSS:
          currentPromoserPromoter.setTSS( Integer.parseInt( stringBuffer.toString()));
          break;
          
        case PROMOTER_LENGTH:
          currentPromoserPromoter.setLength( Integer.parseInt( stringBuffer.toString()));
          break;
          
        case PROMOTER_QUALITY:
          currentPromoserPromoter.setQuality( Integer.parseInt( stringBuffer.toString()));
          break;
          
        case PROMOTER_SUPPORT:
          currentPromoserPromoter.setSupport( Integer.parseInt( stringBuffer.toString()));
          break;
          
        case PROMOTER_GENOMIC_EXTENSION:
          currentPromoserPromoter.setGenomicExtension( Integer.parseInt( stringBuffer.toString()));
          break;
          
        case PROMOTER_UPSTREAM_OVERLAP:
          currentPromoserPromoter.setUpstreamOverlap( Integer.parseInt( stringBuffer.toString()));
          break;
          
        case PROMOTER_SEQUENCE:
          currentPromoserPromoter.setSequence( stringBuffer.toString());
          break;
          
        case WARNING_TYPE:
          currentPromoserWarning.setType( stringBuffer.toString());
          break;
          
        case WARNING_TEXT:
          currentPromoserWarning.setText( stringBuffer.toString());
          break;
        case WARNING_ACCESSION:
          // Adds rather than sets, so a warning with three Accession elements ends up with three
          // entries.
          currentPromoserWarning.addAccession( stringBuffer.toString());
          break;
      }

    } catch (Exception ex) {
      // Nothing to do.
    }

    // Store the finished object in the result when its section ends
    if (qName.equals( "Genome" )) {
      // Runs after the switch, so the holder is complete when it is added. Resetting the section
      // stops later child tags from writing into it until the next section starts.
      promoserResult.addGenome( currentPromoserGenome );
      currentSection = NOT_DEFINED;
    }

    if (qName.equals( "Option" )) {
      promoserResult.addOption( currentPromoserOption );
      currentSection = NOT_DEFINED;
    }
    
    if (qName.equals( "Warning" )) {
      promoserResult.addWarning( currentPromoserWarning );
      currentSection = NOT_DEFINED;
    }

    if (qName.equals( "Promoter" )) {
      promoserResult.addPromoter( currentPromoserPromoter );
      currentSection = NOT_DEFINED;
    }

    // Reset element counter.
    currentElement = NOT_DEFINED;
  }

  /**
   * Called at the end of the document.
   */
  public void endDocument() throws SAXException {
    // Printout debug information if verbose level is set.
    if (verbose > 0) {
      log.debug( "=======================================" );
      log.debug( "Version    = " + promoserResult.getVersion());
      log.debug( "DataSet    = " + promoserResult.getDataSet());
    }

    // These loops run at any verbose level but only reassign the current holder fields. With
    // verbose at 0 they log nothing, and afterwards those fields point at the last genome, option
    // and warning.
    for (int counter = 0; counter < promoserResult.getGenomes().size(); counter++) {
      if (verbose > 0) {
        log.debug( "=======================================" );
      }
      currentPromoserGenome = promoserResult.getGenome( counter );

      if (verbose > 0) {
        log.debug( "   Genome Name\t\t\t\t= "
            + String.valueOf( currentPromoserGenome.getName() ) );
        log.debug( "   Genome Organism\t\t= "
            + String.valueOf( currentPromoserGenome.getOrganism() ) );
        log.debug( "   Genome Release\t\t\t= "
            + String.valueOf( currentPromoserGenome.getRelease() ) );
        log.debug( "   Genome Note\t\t\t\t= "
            + String.valueOf( currentPromoserGenome.getNote() ) );
      }
        
    }
    for (int counter = 0; counter < promoserResult.getOptions().size(); counter++) {
      if (verbose > 0) {
        log.debug( "=======================================" );
      }
      currentPromoserOption = promoserResult.getOption( counter );

      if (verbose > 0) {
        log.debug( "   Option Name\t\t\t\t\t= "
            + String.valueOf( currentPromoserOption.getName() ) );
        log.debug( "   Option Value\t\t\t\t\t= "
            + String.valueOf( currentPromoserOption.getValue() ) );       
      }
        
    }
    for (int counter = 0; counter < promoserResult.getWarnings().size(); counter++) {
      if (verbose > 0) {
        log.debug( "=======================================" );
      }
      currentPromoserWarning = promoserResult.getWarning( counter );

      if (verbose > 0) {
        log.debug( "   Warning Type\t\t\t\t= "
            + String.valueOf( currentPromoserWarning.getType() ) );
        log.debug( "   Warning Text\t\t\t\t\t= "
            + String.valueOf( currentPromoserWarning.getText() ) );       
        // Only warnings list nested values; promoters are not logged at all.
        for (int counter2 = 0; counter2 < currentPromoserWarning.getAccessions().size(); counter2++) {
          log.debug( "      Warning Accession\t\t\t\t\t= "
                + String.valueOf( currentPromoserWarning.getAccession( counter2 ) ) );
        }
      }
        
    }
    if (verbose > 0) {
      log.debug( "=======================================" );
    }
  }

  /**
   * Holds a usable value only after parsing: before startDocument it is null, and each new parse
   * with this handler replaces it.
   */
  public PromoserResult getPromoserResult() {
    return promoserResult;
  }

  /**
   * startDocument overwrites this value with a new result, so setting it before a parse has no
   * effect on what the parse fills.
   */
  public void setPromoserResult(PromoserResult promoserResult) {
    this.promoserResult = promoserResult;
  }

  /**
   * Get the verbose level.
   */
  public int getVerbose() {
    return verbose;
  }

  /**
   * Set the verbose level.
   */
  public void setVerbose(int verbose) {
    // Any value above 0 turns on the debug output, and it must be set before the parser reaches
    // endDocument.
    this.verbose = verbose;
  }
}
