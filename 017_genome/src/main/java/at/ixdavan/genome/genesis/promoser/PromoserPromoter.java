/*
 * Carries one promoter of a PromoSer result as a mutable bean with no checks on its values.
 * PromoserParsingProcessor reads every getter to write one tab-separated report line and, when the
 * sequence is set, one FASTA record.
 */
package at.ixdavan.genome.genesis.promoser;

/**
 * A promoter of a PromoSer result: the transcript accession, where its transcription start site
 * lies in the genome, the quality and support of that site and the promoter sequence.
 */
public class PromoserPromoter {

  private String accession;

  /**
   * This id becomes the second report column and the second field of the FASTA header, between the
   * accession and the chromosome.
   */
  private String subsequentialID;

  private String organism;

  private String chromosome;

  private String strand;

  /**
   * The int fields start at 0, so a value never set appears in the report as 0 rather than as an
   * empty cell.
   */
  private int tss;

  private int length;

  private int quality;

  private int support;

  private int genomicExtension;

  private int upstreamOverlap;

  /**
   * The sequence may stay null; the parser then writes no FASTA record for this promoter.
   * Otherwise the parser strips all whitespace from it before writing.
   */
  private String sequence;

  public String getAccession() {
    return accession;
  }

  public void setAccession( String accession ) {
    this.accession = accession;
  }

  public String getSubsequentialID() {
    return subsequentialID;
  }

  public void setSubsequentialID( String subsequentialID ) {
    this.subsequentialID = subsequentialID;
  }

  public String getOrganism() {
    return organism;
  }

  public void setOrganism( String organism ) {
    this.organism = organism;
  }

  public String getChromosome() {
    return chromosome;
  }

  public void setChromosome( String chromosome ) {
    this.chromosome = chromosome;
  }

  public String getStrand() {
    return strand;
  }

  public void setStrand( String strand ) {
    this.strand = strand;
  }

  public int getTSS() {
    return tss;
  }

  public void setTSS( int tss ) {
    this.tss = tss;
  }

  public int getLength() {
    return length;
  }

  public void setLength( int length ) {
    this.length = length;
  }

  public int getQuality() {
    return quality;
  }

  public void setQuality( int quality ) {
    this.quality = quality;
  }

  public int getSupport() {
    return support;
  }

  public void setSupport( int support ) {
    this.support = support;
  }

  public int getGenomicExtension() {
    return genomicExtension;
  }

  public void setGenomicExtension( int genomicExtension ) {
    this.genomicExtension = genomicExtension;
  }

  public int getUpstreamOverlap() {
    return upstreamOverlap;
  }

  public void setUpstreamOverlap( int upstreamOverlap ) {
    this.upstreamOverlap = upstreamOverlap;
  }

  public String getSequence() {
    return sequence;
  }

  public void setSequence( String sequence ) {
    this.sequence = sequence;
  }
}
