/*
 * Keeps the values of one transcription start site report as plain mutable fields. The constructor
 * sets all eleven at once, and each value can then be read or replaced on its own through a
 * matching getter and setter. Nothing is checked or derived, so strings and integers come back
 * exactly as they were passed in, including null strings.
 */
package at.ixdavan.genome.genesis.promoser;

/**
 * Holds details of a TSS (Transcription Start Site)
 */
public class PromoserReport {

  private String accession;
  private String sequential;
  private String organism;
  private String chromosome;
  private String strand;
  /**
   * Position of the start site as an int; neither this field nor setTss applies a range or sign
   * check.
   */
  private int tss;
  private int effectiveLength;
  /**
   * promoser internal Quality factor
   */
  private int quality;
  /**
   * Number of supporting sequences
   */
  private int supportingSequences;
  private int distanceFromTSSto5PrimeEnd;
  /**
   * Kept as text, whereas the result handler parses the UpstreamOverlap element into an int for
   * its promoter objects.
   */
  private String upstreamOverlap;

  /**
   * Arguments bind to fields purely by position. Because five String parameters are followed by
   * four ints, swapping two neighbours of the same type still compiles and silently stores the
   * values in the wrong fields.
   */
  public PromoserReport(
    String accession,
    String sequential,
    String organism,
    String chromosome,
    String strand,
    int tss,
    int effectiveLength,
    int quality,
    int supportingSequences,
    int distanceFromTSSto5PrimeEnd,
    String upstreamOverlap) {

    this.accession = accession;
    this.sequential = sequential;
    this.organism = organism;
    this.chromosome = chromosome;
    this.strand = strand;
    this.tss = tss;
    this.effectiveLength = effectiveLength;
    this.quality = quality;
    this.supportingSequences = supportingSequences;
    this.distanceFromTSSto5PrimeEnd = distanceFromTSSto5PrimeEnd;
    this.upstreamOverlap = upstreamOverlap;
  }

  public String getAccession() {
    return accession;
  }

  public void setAccession( String accession ) {
    this.accession = accession;
  }
  
  public String getChromosome() {
    return chromosome;
  }

  public void setChromosome( String chromosome ) {
    this.chromosome = chromosome;
  }

  public int getDistanceFromTSSto5PrimeEnd() {
    return distanceFromTSSto5PrimeEnd;
  }

  public void setDistanceFromTSSto5PrimeEnd( int distanceFromTSSto5PrimeEnd ) {
    this.distanceFromTSSto5PrimeEnd = distanceFromTSSto5PrimeEnd;
  }

  public int getEffectiveLength() {
    return effectiveLength;
  }

  public void setEffectiveLength( int effectiveLength ) {
    this.effectiveLength = effectiveLength;
  }

  public String getOrganism() {
    return organism;
  }

  public void setOrganism( String organism ) {
    this.organism = organism;
  }

  public String getUpstreamOverlap() {
    return upstreamOverlap;
  }

  public void setUpstreamOverlap( String upstreamOverlap ) {
    this.upstreamOverlap = upstreamOverlap;
  }

  public int getQuality() {
    return quality;
  }

  public void setQuality( int quality ) {
    this.quality = quality;
  }

  public String getSequential() {
    return sequential;
  }

  public void setSequential( String sequential ) {
    this.sequential = sequential;
  }

  public String getStrand() {
    return strand;
  }

  public void setStrand( String strand ) {
    this.strand = strand;
  }
  
  public int getSupportingSequences() {
    return supportingSequences;
  }
  
  public void setSupportingSequences(int supportingSequences) {
    this.supportingSequences = supportingSequences; 
  }
  
  public int getTss() {
    return tss;
  }
  
  public void setTss(int tss) {
    this.tss = tss;
  }

}
