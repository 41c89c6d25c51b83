/*
 * Gathers one parsed response: the version and data-set text, four lists of genomes, promoters,
 * options and warnings, plus the FASTA text and a count of found IDs. The constructor creates the
 * four lists empty so the add methods work at once. PromoserResultHandler fills the object while
 * parsing, and callers read it afterwards. The lists are raw Vectors, so the indexed getters cast
 * each element and throw ClassCastException if a list holds another type.
 */
package at.ixdavan.genome.genesis.promoser;

import java.util.Vector;

/**
 * PromoserResult is an object representation of a response given out by the PromoSeR query
 */
public class PromoserResult {

  private String version;

  private String dataSet;

  private Vector genomes;

  private Vector promoters;

  private Vector options;

  private Vector warnings;
  
  /**
   * These two fields are public, so code can write them directly without the setters; the count
   * stays 0 if it is never set.
   */
  public String PromotersFASTA;
  
  public int PromotersIDsFound;

  public PromoserResult() {
    genomes = new Vector();
    options = new Vector();
    warnings = new Vector();
    promoters = new Vector();
  }

  public String getDataSet() {
    return dataSet;
  }

  public void setDataSet( String dataSet ) {
    this.dataSet = dataSet;
  }

  public Vector getGenomes() {
    return genomes;
  }

  public PromoserGenome getGenome( int index ) {
    return (PromoserGenome) this.genomes.get( index );
  }

  /**
   * Replaces the whole list rather than copying into it. After setGenomes(null), both addGenome
   * and getGenome throw NullPointerException, and the same holds for the other three list setters.
   */
  public void setGenomes( Vector genomes ) {
    this.genomes = genomes;
  }

  public void addGenome( PromoserGenome genome ) {
    this.genomes.add( genome );
  }

  public Vector getOptions() {
    return options;
  }

  public PromoserOption getOption( int index ) {
    return (PromoserOption) this.options.get( index );
  }

  public void setOptions( Vector options ) {
    this.options = options;
  }

  public void addOption( PromoserOption option ) {
    this.options.add( option );
  }

  public Vector getPromoters() {
    return promoters;
  }

  public PromoserPromoter getPromoter( int index ) {
    return (PromoserPromoter) promoters.get( index );
  }

  public void setPromoters( Vector promoters ) {
    this.promoters = promoters;
  }

  public void addPromoter( PromoserPromoter promoter ) {
    this.promoters.add( promoter );
  }

  public String getVersion() {
    return version;
  }

  public void setVersion( String version ) {
    this.version = version;
  }

  public Vector getWarnings() {
    return warnings;
  }

  public PromoserWarning getWarning( int index ) {
    return (PromoserWarning) warnings.get( index );
  }

  public void setWarnings( Vector warnings ) {
    this.warnings = warnings;
  }

  public void addWarning( PromoserWarning warning ) {
    this.warnings.add( warning );
  }

  public String getPromotersFASTA() {
    return PromotersFASTA;
  }

  public void setPromotersFASTA( String promotersFASTA ) {
    PromotersFASTA = promotersFASTA;
  }

  public int getPromotersIDsFound() {
    return PromotersIDsFound;
  }

  public void setPromotersIDsFound( int promotersIDsFound ) {
    PromotersIDsFound = promotersIDsFound;
  }

}
