/*
 * Compares a scored value with a reference using an operator name in any letter case: EQ, LT, LTQ
 * or GT. Any other name gives false.
 */
package at.ixdavan.genome.scid.model;

public class ScidComparator
{
  String refValue = null;
  String op = null;
  String value = null;
  
  public ScidComparator(){}
  
  /**
   * The int overload is called with scoredValue and refValue in their own positions;
   * unparseable input gives false.
   */
  public boolean compare( String scoredValue, String op, String refValue ) 
  {
    try {
      int iRefValue     = Integer.parseInt( refValue );
      int iScoredValue  = Integer.parseInt( scoredValue );
      
      return compare( iScoredValue, op, iRefValue );
    
    }
    catch ( NumberFormatException nfe)
    {
     return false; 
    }
    
  }
  
  public boolean compare( int scoredValue, String op, int refValue ) 
  {
    // LT also requires scoredValue above 0, so compare(0, "LT", 2) and compare(-1, "LT", 2) are
    // false, while LTQ accepts both.
    if ( op.equalsIgnoreCase( "EQ" ) )
    {
      if ( scoredValue == refValue )
        return true;
      else
        return false; 
    }
    else if ( op.equalsIgnoreCase( "LT" ) )
    {
      if ( scoredValue < refValue && scoredValue > 0 )
        return true;
      else
        return false; 
    }
    else if ( op.equalsIgnoreCase( "LTQ" ) )
    {
      if ( scoredValue < refValue )
        return true;
      else
        return false; 
    }
    else if ( op.equalsIgnoreCase( "GT" ) )
    {
      if ( scoredValue > refValue )
        return true;
      else
        return false; 
    }
    else
      return false;
  }

}
