/*
 * Holds one genome entry of a PromoSer result as four unvalidated string properties, each with a
 * plain getter and setter. Each property stays null until its setter is called.
 */
package at.ixdavan.genome.genesis.promoser;

/**
 * A genome of a PromoSer result: its name, organism, release and note.
 */
public class PromoserGenome {

  private String name;

  private String organism;

  private String release;

  private String note;

  public String getName() {
    return name;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public String getOrganism() {
    return organism;
  }

  public void setOrganism( String organism ) {
    this.organism = organism;
  }

  public String getRelease() {
    return release;
  }

  public void setRelease( String release ) {
    this.release = release;
  }

  public String getNote() {
    return note;
  }

  public void setNote( String note ) {
    this.note = note;
  }
}
