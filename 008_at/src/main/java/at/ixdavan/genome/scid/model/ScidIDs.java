/*
 * Stores answers as one ScidId record per SCID ID and exposes them as a three-column Swing table
 * model. addAnswer gathers a question's button answer, criteria values and extra note from the UI
 * panels. addScidId inserts or overwrites a record found by getIndex's case-insensitive linear
 * search. Question.isBranch reads integer answers back through getIndex and getIntValue and may
 * store its outcome here. Types 0 to 2 carry integer answers and types 3 to 6 carry strings.
 */
package at.ixdavan.genome.scid.model;

import at.ixdavan.genome.scid.ui.AnswerSelectionPanel;
import at.ixdavan.genome.scid.ui.CriteriaSelectionPanel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ScidIDs extends AbstractTableModel
{
  // Column names for the table
  public static final String[] colNames = { "SCID ID", "TYPE", "ANSWER" };

  /**
   * Returned by getIndex for an unknown ID and by getIntValue for a missing or non-integer entry.
   */
  public static final int NOT_FOUND = -1;

  private Vector scidIdVec = null;
  
  public ScidIDs(){ scidIdVec = new Vector(1000); }
  
  
  /* 
   * The answers are collected and stored here along with the QuestionID
   */
  public void addAnswer( Question question, AnswerSelectionPanel answerSelPanel, 
      CriteriaSelectionPanel criteriaSelPanel, String jTextAreaNoteString)
  {
    // Answer of the question's buttons
    if ( question.haveButtonsScidId() )    
      addScidId(  question.getQuId(), question.getQuestionScidId(), question.getButtonType(), answerSelPanel.getPressedButton() );
    
    // Types 0-2 hold int answers, 3 and 4 hold text
    for ( int i=0; i<question.getCritSelCount(); i++ ){
      // Each criterion is stored under its own SCID ID with its criteria type. The panel value is
      // fetched with the same index i, so panel entries must follow the question's criteria order.
      // Types outside 0 to 4 are skipped.
      switch ( question.getCritSelType( i ) ){
        case 0:
        case 1:
        case 2: {
          addScidId(  question.getQuId(), question.getCritSelScidId( i ), question.getCritSelType( i ), criteriaSelPanel.getIntValue( i ) );
          break;
        }
        case 3: {
          addScidId(  question.getQuId(), question.getCritSelScidId( i ), question.getCritSelType( i ), criteriaSelPanel.getStringValue( i ) );
            break;
        }
        case 4: {
          System.out.println( "Adding Note" );
        addScidId(  question.getQuId(), question.getCritSelScidId( i ), question.getCritSelType( i ), criteriaSelPanel.getStringValue( i ) );
      
          break;
      }
        default: {
          break;
      } 

    }
    }
    
    // Add AdditonalNotes (Textfield)
    // The note is stored under the button's or the first criterion's SCID ID with the suffix "Note"
    if ( ! jTextAreaNoteString.equals( "" ) ) {
      System.out.print( "Adding Additional Note");
    // When getPressedButton() returns -2, the note goes under the first criterion's SCID ID
    // instead; a criterion "A1" yields the note ID "A1Note", stored as type 5.
    if ( answerSelPanel.getPressedButton() != -2 ){
        System.out.println( " from Button Id");
        addScidId(  question.getQuId(), question.getQuestionScidId() + "Note", 5, jTextAreaNoteString );
      }
      else  {
        System.out.println( " from Criteria Id");
        addScidId(  question.getQuId(), question.getCritSelScidId( 0 ) + "Note", 5, jTextAreaNoteString );
      }
    }
  }
 
  /**
   * An existing ID has its record overwritten in place, including quNr and type, and any int
   * answer from an earlier int call stays in the record. A new record is appended only after set
   * has filled it.
   */
  public void addScidId( String quNr, String id, int type, String ans )
  {
    ScidId scidId = null;
    int index = getIndex( id );
    
    if ( index != NOT_FOUND )
    {
      scidId = (ScidId)scidIdVec.get( index );
      System.out.print( "Updated to ");
    }
    else
    {
      scidId = new ScidId();
      System.out.print( "Added to ");
    }
    
    scidId.set( quNr, id, type, ans );
    
    if ( index == NOT_FOUND )
      scidIdVec.add( scidId );
    
    System.out.println( ":" + quNr + " " + id + " Type:" + type + " Ans :" + ans + " STRING" );
  }
  
  /**
   * Int counterpart of the string overload; a string answer set earlier stays in the record.
   */
  public void addScidId( String quNr, String id, int type, int ans )
  {
    ScidId scidId = null;
    int index = getIndex( id );
    
    if ( index != NOT_FOUND )
    {
      scidId = (ScidId)scidIdVec.get( index );
      System.out.print( "Updated to ");
    }
    else
    {
      scidId = new ScidId();
      System.out.print( "Added to ");
    }
    
    scidId.set( quNr, id, type, ans );
    
    if ( index == NOT_FOUND )
      scidIdVec.add( scidId );
    
    System.out.println( ":" + quNr + " " + id + " Type:" + type + " Ans :" + ans + " INT" );
  }
  
  
  /**
   * Matching ignores letter case, so "a1" and "A1" share one record, and the search time grows
   * with the number of stored answers.
   */
  public int getIndex( String scidId )
  {    
    for ( int i=0; i< scidIdVec.size(); i++ )
    {
      ScidId scidIdObj = (ScidId)scidIdVec.get(i);
      
      if ( scidIdObj.getId().equalsIgnoreCase( scidId ) )
      {
        return i;
      }
    }
    
    return NOT_FOUND;
  }
  
  /* 
   * Getter for the int answers (types 0, 1 and 2)
   */
  public int getIntValue( int index )
  {    
    // A NOT_FOUND index from getIndex arrives here as -1 and is returned unchanged. Only types 0,
    // 1 and 2 are read as integers; other types also give NOT_FOUND.
    if ( index > -1 )
    {
    ScidId scidIdObj = (ScidId)scidIdVec.get( index );
    
    if ( ( scidIdObj.getType() == 2 
           || scidIdObj.getType() == 0
           || scidIdObj.getType() == 1 ) ) {
        return scidIdObj.getAnsInt();
    } else {
      System.out.println( "Throw exception here : SCIDIDs getValue" );
      return NOT_FOUND;
    }
    }
    else 
    {
      System.out.println("ScidId not found !");
      return NOT_FOUND;
    }
  }
  
  public int getIntValue( String scidId ){
    return getIntValue( getIndex( scidId )  );
  }
  
  /*
   * Obj methods
   */
  public int size(){ return scidIdVec.size(); } 
  
  public String getQuNr( int index ){
    return ((ScidId)scidIdVec.get( index )).getQuestionNr(); }
  public String getId( int index ){
    return ((ScidId)scidIdVec.get( index )).getId(); }
  public String getType( int index ){
    return "" + ((ScidId)scidIdVec.get( index )).getType(); }
  /**
   * Types 0 to 2 are rendered from the int answer and types 3 to 6 from the string answer. Unknown
   * types and a negative index give "". The string answer is also printed on every call.
   */
  public String getValue( int index ){
    
    if ( index >= 0 ){
      System.out.println( ((ScidId)scidIdVec.get( index )).getAnsSting() );
      
      String result = "";
      int type = ((ScidId)scidIdVec.get( index )).getType();
      
      if ( type == 0  || type == 1  )
        result = "" + ((ScidId)scidIdVec.get( index )).getAnsInt();
      else if ( type == 2  )
        result = "" + ((ScidId)scidIdVec.get( index )).getAnsInt();
      else if ( type == 3  )
        result = ((ScidId)scidIdVec.get( index )).getAnsSting();
      else if ( type == 4  )
        result = ((ScidId)scidIdVec.get( index )).getAnsSting();  
      else if ( type == 5  )
        result = ((ScidId)scidIdVec.get( index )).getAnsSting();
      else if ( type == 6  )
        result = ((ScidId)scidIdVec.get( index )).getAnsSting();
      
      return result;
    }
    else 
      return "";
  }    
  public String getValue( String scidId ){  
    return getValue( getIndex( scidId )  );
  }
  
  // Returns the first note of the question
  public String getNote( String quNr ){
    for ( int i=0; i< scidIdVec.size(); i++ ) {
      ScidId scidIdObj = (ScidId)scidIdVec.get(i);
      if ( scidIdObj.getQuestionNr().equalsIgnoreCase( quNr ) &&
           scidIdObj.getType() == 5 ){
        return scidIdObj.getAnsSting();
      }
    }
    return "";
  }
  
  // Returns the SCID ID of the first note of the question
  public String getNoteScidId( String quNr ){
    for ( int i=0; i< scidIdVec.size(); i++ ) {
      ScidId scidIdObj = (ScidId)scidIdVec.get(i);
      if ( scidIdObj.getQuestionNr().equalsIgnoreCase( quNr ) &&
           scidIdObj.getType() == 5 ){
        return scidIdObj.getId();
      }
    }
    return "";
  }
  
  
  
  /*
   * Table methods
   */  
  public int getRowCount() { return scidIdVec.size(); }
    
  public int getColumnCount() { return colNames.length; }

  /**
   * Unknown types give a null cell in the type and answer columns, and a column other than 0 to 2
   * gives an empty string.
   */
  public Object getValueAt( int row, int column ) 
  {
    ScidId scidIdObj = (ScidId)scidIdVec.get(row);
    
    String result = new String();
    
    switch (column) 
    {
      // SCID ID
      case 0: 
      {
        result = scidIdObj.getId();
        break;
      }
      // Type
      case 1: 
      {
        if ( scidIdObj.getType() == 1 )
          result = "Answer";
        else if ( scidIdObj.getType() == 0 )
          result = "Score";
        else if ( scidIdObj.getType() == 2 )
          result = "Criteria CheckBox";
        else if ( scidIdObj.getType() == 3 )
          result = "Criteria TextField";
        else if ( scidIdObj.getType() == 4 )
          result = "Note";
        else if ( scidIdObj.getType() == 5 )
         result = "Special Note";
        else
          return null;

        break;
      }
      // Answer
      case 2: 
      {
        if ( scidIdObj.getType() == 1 )
          result = scidIdObj.getAnsInt() + "";
        else if ( scidIdObj.getType() == 0 )
          result = scidIdObj.getAnsInt() + "";
        else if ( scidIdObj.getType() == 2 ){
          // A checkbox shows as selected only for the int answer 3; 1 and every other value show
          // as not selected.
          if ( scidIdObj.getAnsInt() == 3 )
          result = "Selected";
          else 
          result = "NotSelected";
        }
        else if ( scidIdObj.getType() == 3 ){
          result = scidIdObj.getAnsSting();
        }
        else if ( scidIdObj.getType() == 4 ){
          result = scidIdObj.getAnsSting();
        }
    else if ( scidIdObj.getType() == 5 ){
      result = scidIdObj.getAnsSting();
        }
        else 
          return null;
        break;
      }

    }

    return result;
  }
    
  public String getColumnName( int column ){ return colNames[column]; }
  
}
