/*
 * Holds one stored answer: question number, SCID ID, type and either an int or a string answer.
 * Each constructor and set overload writes only one of the two answer fields and leaves the other
 * unchanged.
 */
package at.ixdavan.genome.scid.model;

class ScidId 
{
  private String quNr;
  private String id;
  private int type;
  private int iAns;
  private String sAns;
  
  public ScidId()
  {
    quNr = "";
    id = "";
    type = -1;
    // sAns stays null here, so getAnsSting on a new or int-only record returns null.
    iAns = -1;
  }
  
  public ScidId( String quNr, String id, int type, int ans )
  { 
    this.quNr = quNr;
    this.id = id;
    this.type = type;
    this.iAns = ans;
  }
  
  public ScidId( String quNr, String id, int type, String ans )
  { 
    this.quNr = quNr;
    this.id = id;
    this.type = type;
    this.sAns = ans;
  }
  
  
  public void set( String quNr, String id, int type, int ans )
  { 
    this.quNr = quNr;
    this.id = id;
    this.type = type;
    this.iAns = ans;
  }
  
  public void set( String quNr, String id, int type, String ans )
  { 
    this.quNr = quNr; 
    this.id = id;
    this.type = type;
    this.sAns = ans;
  }
    

  // Getter
  public String getQuestionNr() { return quNr; }
  public String getId() { return id; }
  public int getType() { return type; }
  public int getAnsInt() { return iAns; }
  public String getAnsSting() { return sAns; }  
  
}
