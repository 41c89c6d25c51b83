/*
 * Holds the definition of one questionnaire item, filled in through setters, and decides where
 * navigation goes after it. Criteria selections and SCID-number checks each arrive as three
 * separate setter calls. Once all three pending parts of a triple are non-null, they are packed
 * into a CriteriaSelection or CheckScidNr, appended to a vector, and reset to null. The three
 * calls may therefore come in any order, but one triple must be complete before the next begins.
 * isBranch tests the checks against answers held in a ScidIDs table, may write the outcome back
 * into it, and reports whether gotoQ applies; next and goto targets named "JumpBack" are resolved
 * through JumpStack.
 */
package at.ixdavan.genome.scid.model;

import java.util.Vector;

public class Question
{
  private String id           = null;
  
   private boolean invisible  = false;
  
  private String quText       = null;
  private String crText       = null;
  private String quSelMode    = null;
  private String quScidID     = null;
  
  /**
   * True selects value buttons and false selects selection buttons; getButtonType turns this into
   * the answer type 0 or 1 that ScidIDs stores with the pressed button.
   */
  private boolean valueMode   = false;
  
  private String nextQ        = null;
  private String gotoQ        = null;

  private String saveAs       = null;
  private String recode       = null;
  private boolean verify = true;

  /**
   * Read only when there are two or more checks: isBranch compares the number of fulfilled checks
   * against sumCompVal with this operator.
   */
  private String sumCompOp = null;
  private int sumCompVal = 0;
  
  private String jumpButtonText = null;
  private String jumpButtonAddress = null;

  
  private Vector checkVec     = null;
  private Vector critSelVec     = null;
  
  /**
   * Pending parts of a check triple; they stay null until set and are cleared again once the
   * triple is added.
   */
  private String check_scidRef    = null;
  private String check_op         = null; 
  private String check_compValue  = null; 
  
  /**
   * Pending parts of a criteria-selection triple, handled the same way as the check parts above.
   */
  private String crSelMode        = null; 
  private String crSelText        = null; 
  private String crSelScidID      = null; 
  
    
  public Question()
  {
    // Empty strings let the equals and equalsIgnoreCase tests below run without null checks, while
    // the pending triple fields stay null as the triple setters require.
    id = new String();
   invisible = false;
    quText = new String();
    crText = new String();
    quSelMode = new String();
    quScidID = new String();
    
    nextQ = new String();
    gotoQ = new String();
    saveAs = new String();
    recode = new String();
    verify = true;

    sumCompOp = new String();
    sumCompVal = 0;
    
    jumpButtonText = new String();

    jumpButtonAddress = new String();
    
    
    checkVec = new Vector(10,2);
    critSelVec = new Vector(10,2);

  }
  
  
  /**
   * Resets the item for reuse; invisible and valueMode keep their values, and jumpButtonAddress
   * becomes null, which isJumpButton treats like an empty address.
   */
  public void clear()
  {
    id = "";
    quText = "";
    crText = "";
    quSelMode = "";
    quScidID = "";
    nextQ = "";
    gotoQ = "";
    saveAs = "";
    recode = "";
    verify = true;

    checkVec.clear();
    critSelVec.clear();

    sumCompOp = "";
    sumCompVal = 0;
    
    check_scidRef = null;
    check_op = null;
    check_compValue = null;
    crSelMode = null;
    crSelText = null;
    crSelScidID = null;
    
    jumpButtonText = "";
    jumpButtonAddress = null;

  }
  
  
  // Setter
 public void setId(String id) { this.id = id; }
 public void setInvisible() { this.invisible = true; }
 public void setInvisible( boolean invisible) { this.invisible = invisible; }
  
  // Set the text for the question
 public void setQuestionTxt(String quTxt) { quText = quTxt; }
 public void setQuestionMode(String quSelMode){ this.quSelMode = quSelMode; }
 public void setQuestionScidID(String quSelID) { quScidID = quSelID; }
 
 
 public void setCriteriaTxt(String crTxt){ crText = crTxt; }

 /**
  * The new String copy throws NullPointerException for a null argument, so none of the triple
  * setters can be used to clear a pending part.
  */
 public void setCriteriaSelectionMode(String crSelMode){ this.crSelMode = new String( crSelMode ); 
   if ( this.crSelMode != null && crSelText != null && crSelScidID != null )
     addCriteriaSelection( this.crSelMode, crSelText, crSelScidID );
 }
 public void setCriteriaSelectionText(String crSelText){ this.crSelText = new String ( crSelText);
   if ( crSelMode != null  && this.crSelText != null && crSelScidID != null )
     addCriteriaSelection( crSelMode, this.crSelText, crSelScidID );
 }
 public void setCriteriaSelectionScidID(String crSelScidID){ this.crSelScidID = new String ( crSelScidID );
   if ( crSelMode != null  && crSelText != null && this.crSelScidID != null )
     addCriteriaSelection( crSelMode, crSelText, this.crSelScidID );
 }

 // Add to Vector... reset crSel<...> values
 private void addCriteriaSelection( String mode, String text, String scidId ){
   CriteriaSelection cs = new CriteriaSelection( mode, text, scidId );
   
   critSelVec.add( cs );
   
   crSelMode = null;
   crSelText = null;
   crSelScidID = null;
 }

 
 public void setJumpButtonText( String text ){ jumpButtonText = text; }
 
 public void setJumpButtonAddress( String jumpTo ){ jumpButtonAddress = jumpTo; }
 
 
 public void setSumCompOp( String op ){ sumCompOp = op; }
 /**
  * Integer.parseInt throws NumberFormatException for non-numeric text, so the argument must be a
  * decimal integer such as "3", which gives 3.
  */
 public void setSumCompVal( String compVal ){ sumCompVal = Integer.parseInt ( compVal, 10 ); }
 // Convenience method
 public void setSumComp( String op, int compVal )
 {
   sumCompOp = op;
   sumCompVal = compVal;
 }
 
 
 /**
  * Any of the three check setters can complete the triple; for example, setting ref, then op, then
  * compValue adds one CheckScidNr on the third call and leaves all three pending fields null
  * again.
  */
 public void setCheckScidNrRef( String scidRef ){
   check_scidRef = new String( scidRef );
   // Check for validity
   if ( check_scidRef != null && check_op != null && check_compValue != null ){
     addCheckScidNr( check_scidRef, check_op, check_compValue );
    
     check_scidRef = null;
     check_op = null;
     check_compValue = null;
   }
 }
 
 public void setCheckScidNrOp( String op ){
   check_op = new String ( op );
   // Check for validity
   if ( check_scidRef != null && check_op != null && check_compValue != null ){
     addCheckScidNr( check_scidRef, check_op, check_compValue );
    
     check_scidRef = null;
     check_op = null;
     check_compValue = null;
   }
 }
 
  public void setCheckScidNrCompVal( String val ){
    check_compValue = new String( val );
   // Check for validity
   if ( check_scidRef != null && check_op != null && check_compValue != null ){
     addCheckScidNr( check_scidRef, check_op, check_compValue );
    
     check_scidRef = null;
     check_op = null;
     check_compValue = null;
   }
 }
  
  
  /**
   * Only "?", "1", "2" and "3" are told apart; "?" and any other string give 0.
   */
  private void addCheckScidNr( String scidRef, String op, String compValue ){
    int cV = 0;
    if ( compValue.equals("?") )
      cV = 0;
    else if ( compValue.equals("1") )
      cV = 1;
    else if ( compValue.equals("2") )
      cV = 2;
    else if ( compValue.equals("3") )
      cV = 3;
    
    CheckScidNr oCSN = new CheckScidNr( scidRef, op, cV );
    checkVec.add( oCSN );
  }
  
 
 public void setNext( String next ){ nextQ = next; }
 public void setGoto( String gotoQ ){ this.gotoQ = gotoQ; }
 
 public void setSaveAs( String saveAs ){ this.saveAs = saveAs; }
 public void setRecode( String recode ){ this.recode = recode; }

 /**
  * Only "false", in any letter case, turns verification off; every other string leaves it on.
  */
 public void setVerifyBranch( String booleanS )
 {
   if ( booleanS.equalsIgnoreCase( "false") )
     verify = false;
   else
     verify = true;
 }
 
 
 
  // Getter
 public String getQuId() { return id; }
 public boolean isInvisible(){ return invisible; }
 public String getQuestionTxt() { return quText; }
 public String getQuestionScidId() { return quScidID; }
 public String getCriteriaTxt() { return crText; }

 public int getCritSelCount(){ return critSelVec.size(); }
 /**
  * An index at or past the end gives -999 without reading the vector.
  */
 public int getCritSelType(int i ){ 
   if ( i < critSelVec.size() )
     return ((CriteriaSelection)critSelVec.get( i )).getType(); // Pass through
   else 
     return -999; // Invalid
 }
 public String getCritSelText(int i ){ 
   if ( i < critSelVec.size() )
     return ((CriteriaSelection)critSelVec.get( i )).getText(); // Pass through
   else 
     return null; // Invalid 
 }
 public String getCritSelScidId(int i ){   
   if ( i < critSelVec.size() )
     return ((CriteriaSelection)critSelVec.get( i )).getScidId(); // Pass through
   else 
     return null; // Invalid 
 }
 
 
 public String getQuestionAnswerMode(){ return quSelMode; }
 
 public String getJumpButtonAddress(){ return jumpButtonAddress; }
 public String getJumpButtonText(){ return jumpButtonText; }
 
 /*
  * ScidComparator does the value comparison
  */
 public boolean isBranch( ScidIDs iDs )
 {
   ScidComparator comparator = new ScidComparator();
   
   boolean bIsBranch = false;
   boolean brAnswer = false;
   int countTrue = 0;
   int brValue = ScidIDs.NOT_FOUND;
   
   // With no checks, the question never branches and nothing is written to iDs. Inside the loop, a
   // check whose SCID ID is absent from iDs is logged and counted as not fulfilled.
   if ( checkVec.size() > 0 )
   {
     // Loop over CSN's and count the fulfilled ones
     for ( int c=0; c< checkVec.size(); c++ )
     {
       CheckScidNr csn = (CheckScidNr) checkVec.get( c );
       int index = iDs.getIndex( csn.getScidId() );
       
       if ( index != ScidIDs.NOT_FOUND )
       {
         iDs.getIntValue( index );
         if ( comparator.compare( iDs.getIntValue( index ), csn.getOp() , csn.getCompValue() ) )
         {
           countTrue++;
         } 
         
       }
       else 
       {
         System.out.println("Throw not found exception here serching for Id: " + csn.getScidId() + " in Question.isBranch" +
             "doing branch in Q: " + id );
         
       }
     }
   
       // A single check branches whenever it holds, and sumCompOp is ignored. With more checks,
       // the count is compared instead: three checks with two fulfilled, sumCompOp "GT" and
       // sumCompVal 1 give compare(2, "GT", 1), which is true. An empty sumCompOp always gives
       // false.
       if ( checkVec.size() == 1  )
       {
         if ( countTrue > 0 )
           brAnswer = true;
         else
           brAnswer = false;
       }
       else
       {   
         brAnswer = comparator.compare( countTrue, sumCompOp, sumCompVal );
       }
       
      
     // Store to save branching answer
     if ( this.isSaveAs() ) {
       if ( brAnswer == true )
          brValue = 3;
       else
         brValue = 1;
       
       iDs.addScidId( id, getSaveAs(), 1, brValue );
     }
     
     if ( this.isRecode() ) {
      if ( brAnswer == true )
        brValue = 3;
      else
        brValue = 1;
      
      iDs.addScidId( id, getRecode(), 1, brValue );
     }
    

     // Branch if the answer is true and a goto address is given
     if ( gotoQ.equals("") )
     {
       bIsBranch = false;
     }
     else if ( brAnswer == true ) // In Branch and go to!
     {
       bIsBranch = true;
     }
     else
     {
       bIsBranch = false;
     }
   }
   // No CheckScidNr for BranchingQuestion found, abort
   else
   {
     bIsBranch = false;
   }
   
   return bIsBranch;
 }
 
 /**
  * ScidIDs labels the resulting types 0 and 1 as "Score" and "Answer".
  */
 public int getButtonType()
 {
   if ( valueMode )
     return 0;
   else // False or any other return : selection Mode
     return 1;
}
 
 // Shows whether Go to and Next Questions should be via jumpStack or not
 public boolean isJumpBack()
 {
   if (  nextQ.equalsIgnoreCase( "JumpBack" ) ||
         gotoQ.equalsIgnoreCase( "JumpBack" )
       )
   {
     System.out.println( " JumpBack" );
    return true;
 }
   else
     return false;
 }

 
 /**
  * Peeks only to log the target, then pops it, so each call removes one stack entry; peekGoto
  * reads it without removing.
  */
 public String popGoto(){
   if ( gotoQ.equalsIgnoreCase( "JumpBack" ) ) 
   {
     System.out.println( " (GOTO) Will pop from Jumpstack: " + JumpStack.getInstance().peek() );
    return (String)JumpStack.getInstance().pop();
   }
 else
     return gotoQ; 
 }

 public String peekGoto(){
   if ( gotoQ.equalsIgnoreCase( "JumpBack" ) ) 
   {
     System.out.println( " (GOTO) Will peek from Jumpstack: " + JumpStack.getInstance().peek() );
    return (String)JumpStack.getInstance().peek();
}
 else
     return gotoQ; 
 }

 /**
  * Same stack handling as popGoto, applied to the next target.
  */
 public String popNext(){
   if ( nextQ.equalsIgnoreCase( "JumpBack" ) ) 
   {
     System.out.println( " (NEXT) Will pop from Jumpstack: " + JumpStack.getInstance().peek() );
     return (String)JumpStack.getInstance().pop();
   }
 else
     return nextQ; 
 }


 public String peekNext(){
   if ( nextQ.equalsIgnoreCase( "JumpBack" ) ) 
   {
     System.out.println( " (NEXT) Will peek from Jumpstack: " + JumpStack.getInstance().peek() );
    return (String)JumpStack.getInstance().peek();
   }
 else
     return nextQ; 
 }
 
 
 public String getSaveAs()
 {
   return saveAs;
 }
 
 public String getRecode()
 {
   return recode;
 }
 
 /**
  * Logs a line on each true result, and isBranch calls it once per evaluation.
  */
 public boolean isSaveAs()
 {
   if ( saveAs.equals( "" ) )
     return false;
 else
 {
     System.out.println( "Save Branching info" );
    return true;
   
 }
 }
 
 public boolean isRecode()
 {
   if ( recode.equals( "" ) )
     return false;
 else
 {
     System.out.println( "Recode with branching info :" + quScidID );
    return true;
   }
 }

 public boolean isVerifyBranch(){ return verify; }


 /**
  * True when the buttons have a SCID ID under which ScidIDs.addAnswer stores the pressed button.
  */
 public boolean haveButtonsScidId(){
   if ( !"".equals( quScidID ) )
     return true;
 else
     return false;  
 }

 /**
  * A null or empty address counts as no jump button.
  */
 public boolean isJumpButton(){
   if ( jumpButtonAddress != null && !jumpButtonAddress.equals( "" ) )
     return true;
 else
     return false;  
 }

 
 public void setValueMode( boolean valueMode ){ this.valueMode = valueMode; }
 public void setValueMode (  ){ this.valueMode = true; }
 public void setSelMode( boolean answerMode ){ this.valueMode = !answerMode; }
 public void setSelMode (  ){ this.valueMode = false; }

 public boolean isValueButtons (){ return this.valueMode; }
 
 public boolean isLastQuestion(){
   if ( id.equalsIgnoreCase("LAST") ){
     System.out.println("Last Question found");
    return true;
   }
 else 
     return false;
 }
  
}
