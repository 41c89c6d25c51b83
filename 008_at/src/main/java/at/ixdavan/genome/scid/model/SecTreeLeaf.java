package at.ixdavan.genome.scid.model;

// toString() returns the heading, so the leaf shows it when displayed
public class SecTreeLeaf 
{
  private String sHeading;
  private String sFirstQuestion;
  
  public void setHeading( String heading )
  {
    sHeading = heading;
  }
  
  public void setFirstQuestion( String nr )
  {
    sFirstQuestion = nr;
  }
  
  /**
   * Returning the heading makes the leaf show it wherever it is rendered as a string.
   */
  public String toString()
  {
    return sHeading;
  }
  public String getHeading()
  {
    return sHeading;
  }
  public String getQuestionNr()
  {
    return sFirstQuestion;
  }  
}
