package at.ixdavan.genome.scid.model;

/**
 * One trial (study) of Trial.xml: its number, name, description and creation time, all as the
 * text of the file.
 */
public class TrialModel
{
  /**
   * Fields start empty, so getName gives "" until setName is called. A null passed in is stored as
   * null.
   */
  private String id = "";
  private String name = "";
  private String description = "";
  private String dateCreated = "";

  public void setId( String id ) { this.id = id; }
  public void setName( String name ) { this.name = name; }
  public void setDescription( String description ) { this.description = description; }
  public void setDateCreated( String dateCreated ) { this.dateCreated = dateCreated; }

  public String getName() { return name; }
}
