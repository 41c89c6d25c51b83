package at.ixdavan.genome.genesis.promoser;

import java.util.Vector;

/**
 * A warning of a PromoSer result: its type, text and the accessions it concerns.
 */
public class PromoserWarning {

  private String type;

  private String text;

  /**
   * Starts empty and is never null. getAccessions returns this same Vector, so adding to it
   * changes the warning.
   */
  private Vector accessions = new Vector();

  public String getType() {
    return type;
  }

  public void setType( String type ) {
    this.type = type;
  }

  public String getText() {
    return text;
  }

  public void setText( String text ) {
    this.text = text;
  }

  public Vector getAccessions() {
    return accessions;
  }

  /**
   * Throws for an index outside 0 to size - 1.
   */
  public String getAccession( int index ) {
    return (String) accessions.get( index );
  }

  public void addAccession( String accession ) {
    accessions.add( accession );
  }
}
