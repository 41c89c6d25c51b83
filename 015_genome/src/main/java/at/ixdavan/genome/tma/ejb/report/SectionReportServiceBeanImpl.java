/*
 * Runs section searches for a paged report session bean and turns the stored section IDs into
 * report value objects. executeQuery rewrites some criteria in place: user names become user IDs,
 * and staining and dyeing names become joined conditions. It then asks the generic DAO for
 * matching SectionIDs and stores them with setList. The paging calls hand pages of those IDs to
 * getElements or getCurrentElement, which load each Section entity, build its value tree, attach
 * the submitter and wrap it in a SectionReportVO. The arrayblock methods set the ID list, or a
 * stored query, from arrayblock data instead of a search. ejbCreate must run first, since it sets
 * the DAO and the user utilities service.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
import at.ixdavan.genome.tma.ejb.entity.Section;
import at.ixdavan.genome.tma.ejb.entity.SectionUtil;
import at.ixdavan.genome.tma.ejb.vos.SectionReportVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesBusinessInterface;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesServiceFactory;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class SectionReportServiceBeanImpl extends SectionReportServiceBean implements SessionBean 
{
  SessionContext sessionContext;
  /**
   * Transient, so ejbActivate rebuilds it after passivation.
   */
  private transient Logger log_ = Logger.getLogger(this.getClass());
  /**
   * User lookup service, set in ejbCreate; it stays null if that lookup fails. executeQuery,
   * getCurrentElement and getElements all call it.
   */
  private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;
  /**
   * Criteria built by setArrayblockQuery and returned by getArrayblockQuery; null until the first
   * setArrayblockQuery call.
   */
  private Collection arrayblockQuery = null; 
   
  public SectionReportServiceBeanImpl() {
  }

  public void ejbRemove() {
    log_.info("ejbRemove");
  }

  /**
   * Restores state after passivation. The logger, commons log and DAO are created again, and the
   * iterator is rebuilt from list_ at currentIndex_ so paging resumes where it stopped. With no
   * list, an empty one is used so that later paging calls still find an iterator.
   */
  public void ejbActivate() {
    log_ = Logger.getLogger(this.getClass());
    log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
    genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
    log_.info("list: "+list_);
    log_.info("currentIndex: "+currentIndex_);
    if (list_ != null) {
      listIterator_ = list_.listIterator(currentIndex_);
    }
    else {
      list_ = new LinkedList();
      listIterator_ = list_.listIterator();
    }
    log_.info("ejbActivate()");
  }

  public void ejbPassivate() {
    log_.info("ejbPassivate()");
  }

  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }


  /**
   * The Vector copy holds the same field objects as searchCriteria, so the rewrites below also
   * change the caller's fields. The result is a list of SectionIDs from section, ordered by
   * orderBy and direction.
   */
  public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction) {
    log_.info("executeSearch");
    try {
      List resultList = null;
      Vector searchcriteria = null;
      log_.info("searchCriteria: "+searchCriteria);
      // A null collection becomes an empty Vector, which leads to selectAll below.
      if ( searchCriteria == null){
	  searchcriteria = new Vector();
      }
      else{
	  searchcriteria = new Vector(searchCriteria);
      }
      Iterator it = searchcriteria.iterator();
      while(it.hasNext()){
	  SearchableField field = (SearchableField) it.next();
	  if(field.getDBFieldName().equalsIgnoreCase("EnteredBy") || field.getDBFieldName().equalsIgnoreCase("EnterdBy")){
	      // The value is first checked against its operator's format; a between or in value that
	      // does not fit comes back as an empty string.
	      String searchValue = this.parseSearchValue(field);	      
	      System.out.println("searchValue: "+searchValue);
	      // Splits on commas and drops the spaces around them, so "x , y" becomes [x, y].
	      String newSearchValues[] = searchValue.trim().split("\\s*,\\s*");
	      // user names are replaced by the matching user ids
	      log_.info("field.getOperator: "+field.getOperator());
	      // For every operator except LIKE, each name is looked up exactly and gives at most one
	      // ID.
	      if(!field.getOperator().equalsIgnoreCase("like")){
		  log_.info("operator: "+field.getOperator());
		  String correctedSearchValue = "";
		  // Names that resolve to null are dropped, so "a,b" with b unknown gives "7".
		  for(int i=0; i< newSearchValues.length;i++){
		      System.out.println("newSerchValues[i]: "+newSearchValues[i]);
		      Long submitterID = null;
		      submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
		      if(submitterID!=null){
			  if(correctedSearchValue.length()>0)
			      correctedSearchValue = correctedSearchValue+",";
			  correctedSearchValue = correctedSearchValue+submitterID.toString();
		      }
		  }
		  // If no name resolves, the search value becomes an empty string.
		  field.setSearchValue(correctedSearchValue);
	      }
	      	else {		      
		  log_.info("LIKE operator: "+field.getOperator());
		  String correctedSearchValue = "";
		  Vector submitterIDs;
		  // With LIKE, each name pattern can match several users, and all their IDs are joined
		  // into one list. For example, patterns "a" giving {1,2} and "b" giving {5} produce
		  // "1,2,5". A pattern with no matches adds nothing.
		  for(int i=0; i< newSearchValues.length;i++){
		      submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
		      for(int j=0;j<submitterIDs.size();j++){
			  if(correctedSearchValue.length()>0)
			      correctedSearchValue = correctedSearchValue+",";
			  correctedSearchValue = correctedSearchValue+submitterIDs.elementAt(j).toString();
		      }
		  }
		  field.setSearchValue(correctedSearchValue);
	      }	      
	  }
	  // A staining name is not a section column. The field is rewritten as a condition on
	  // section.SectionID, marked fake with sectionimages as its table and SectionID as connector,
	  // and its own value is cleared. The original operator and value move to an AND-combined
	  // field on sectionimages.StainingID, shown through staining's Stainigname.
	  if(field.getDBFieldName().equalsIgnoreCase("Stainingname")){
	      DatabaseTableField stainigField = new DatabaseTableField("sectionimages", "StainingID", "", true, "Stainigname", "staining", "StainingID", "Stainigname" );
	      SearchableField combinedField = new SearchableField(stainigField, field.getOperator(), field.getSearchValue());
	      field.setDBTableName("section");
	      field.setDBFieldName("SectionID");	
	      field.setFakeDBTableField("SectionID");
	      field.setFakeTableName("sectionimages");
	      field.setFakeTableConnectorFieldName("SectionID");
	      field.setFake(true);
	      field.setSearchValue(null);
	      field.addANDCombinedField(combinedField);	      
	  }
	  // Same rewrite as for Stainingname, but the combined field tests
	  // sectionimages.DeyingmethodeID and shows the datadictionary Datavalue.
	  if(field.getDBFieldName().equalsIgnoreCase("Dyeing")){				      
	      DatabaseTableField stainigField = new DatabaseTableField("sectionimages", "DeyingmethodeID", "", true, "Datavalue", "datadictionary", "DataID", "Datavalue" );
	      SearchableField combinedField = new SearchableField(stainigField, field.getOperator(), field.getSearchValue());
	      field.setDBTableName("section");
	      field.setDBFieldName("SectionID");	
	      field.setFakeDBTableField("SectionID");
	      field.setFakeTableName("sectionimages");
	      field.setFakeTableConnectorFieldName("SectionID");
	      field.setFake(true);
	      field.setSearchValue(null);
	      field.addANDCombinedField(combinedField);	      
	  }	  
      }
      // With no criteria every section ID is selected; otherwise the criteria go to selectCustom.
      if(searchcriteria == null || searchcriteria.size() == 0)     
	  resultList = genericDAO_.selectAll("section", "SectionID", orderBy, direction);  
      else      
	  resultList = genericDAO_.selectCustom("section", "SectionID", searchcriteria, orderBy, direction);
      
      // The result is copied into a LinkedList, which replaces the paged ID list.
      setList(new LinkedList(resultList));
    } catch (Exception e) {
      // Any failure is logged, and the list is emptied, so no earlier result is paged.
      log_.error(e);
      setList(new LinkedList());
    }
  }

  /**
   * Loads the section for the ID at the current position. Only a NamingException reaches the
   * caller, as an IteratorException; a missing entity or a failed user lookup is logged and gives
   * null. Unlike getElements, the include tree here has no Punchs.
   */
  public Object getCurrentElement() throws IteratorException{
    Long id = (Long) super.getCurrentElement();
    SectionVO sectionVO = null;
    Section entity = null;
    try {
      entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
      // The include tree names the related entities that are copied into the value object.
      sectionVO = (SectionVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Arrayblock,DatadictionaryPerson,DatadictionaryCutter,DatadictionaryMicrotometype,DatadictionaryParaffintype,DatadictionarySlidetype,DatadictionaryCustomer"));
      // Submitter details come from the user service, looked up by the section's stored user id.
      sectionVO.setUserVO(usermUtilitiesInterface.getSubmitter(sectionVO.getUserid()));
      SectionReportVO returnVO = new SectionReportVO (sectionVO);
      return returnVO;
    } catch (FinderException fex) {
      log.error("findSectionById(id=" + id + "): FinderException thrown");
      log.error(fex);
    } catch (NamingException nex) {
      log.error("findSectionById(id=" + id + "): NamingException thrown");
      throw new IteratorException(nex.getMessage());
    } catch (UserSecurityException usx) {
      log.error("getSubmitterById: UserSecurityException thrown");
      log.error(usx);
    }
    return null;
  }
  
  
  /**
   * Helper method 
   * Set the idlist according to the stained property i.e. stained or unstained slides
   * @param Sections
   */
  public void setArrayblockStainedSectionIdList(Collection Sections){
	   
      // Stores, in the given order, the IDs of sections whose Stained value is 1 as the paged
      // list. Any exception, such as one from a null Stained value, is logged and leaves the
      // previous list in place.
      try {
	  	 ArrayList sections = new ArrayList(Sections);
	  	 LinkedList sectionIdList = new LinkedList();
      	 Iterator it = sections.iterator();
      	  	
      	 while(it.hasNext()){
      		 SectionVO sectionVO = (SectionVO)it.next();
      		 if(sectionVO.getStained().intValue() == 1){
      			sectionIdList.add(sectionVO.getSectionId());
      		 }      		
      	 }      	 
      	 setList(sectionIdList);
      } catch (Exception e) {
        log_.error(e);
      }
    }
  
  /**
   * Helper method 
   * Set the idlist according to the stained property i.e. stained or unstained slides
   * @param Sections
   */
  public void setArrayblockUnstainedSectionIdList(Collection Sections){
	   
      // Mirror of the stained variant that keeps sections whose Stained value is 0; a value other
      // than 0 or 1 goes into neither list.
      try {
	  	 ArrayList sections = new ArrayList(Sections);
	  	 LinkedList sectionIdList = new LinkedList();
      	 Iterator it = sections.iterator();
      	  	
      	 while(it.hasNext()){
      		 SectionVO sectionVO = (SectionVO)it.next();
      		 if(sectionVO.getStained().intValue() == 0){
      			sectionIdList.add(sectionVO.getSectionId());
      		 }
      	 }      	 
      	 setList(sectionIdList);
      } catch (Exception e) {
        log_.error(e);
      }
    }
  
  /**
   * Builds two equality criteria, section.ArrayblockID = arraybolckId and section.Stained =
   * stained, and keeps them for getArrayblockQuery; no search runs here. A null argument throws
   * NullPointerException from toString before the stored query changes.
   */
  public void setArrayblockQuery(Long arraybolckId, Integer stained){
      Vector query = new Vector();
	  DatabaseTableField dbField = new DatabaseTableField("section", "ArrayblockID", "ArrayblockID", false);
	  SearchableField field = new SearchableField(dbField,"=",arraybolckId.toString());
	  query.add(field);
      dbField= new DatabaseTableField("section", "Stained", "Stained", false);
      field = new SearchableField(dbField, "=", stained.toString());
      query.add(field);
      arrayblockQuery = query;
  }
  
  
  public Collection getArrayblockQuery(){
	  return(arrayblockQuery);
  }

  /**
   * Same as the four-argument form, with a null direction.
   */
  public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy) {
    executeQuery(searchCriteria, id, orderBy, null);
  }

  public void executeQuery(Collection searchCriteria, Long id) {
    // "BarcodeId" is the display name of the BarcodeID field, so results are ordered by barcode.
    DatabaseTableField orderBy = getDatabaseTableField("BarcodeId");
    executeQuery(searchCriteria, id, orderBy, null);
  }

  /**
   * Builds one SectionReportVO per ID, in list order, with Punchs included. A FinderException
   * returns null. A NamingException or a failed user lookup returns the objects built before it,
   * so the list can be shorter than idList.
   */
  public List getElements(List idList) {
    SectionVO sectionVO;
    ArrayList arrayList = new ArrayList();
    Section entity = null;
    try {
      Iterator iterator = idList.iterator();
      while (iterator.hasNext()) {
        Long id = (Long)iterator.next();
        entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
        sectionVO = (SectionVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Arrayblock,DatadictionaryPerson,DatadictionaryCutter,DatadictionaryMicrotometype,DatadictionaryParaffintype,DatadictionarySlidetype,DatadictionaryCustomer,Punchs"));
        sectionVO.setUserVO(usermUtilitiesInterface.getSubmitter(sectionVO.getUserid()));
	    SectionReportVO returnVO = new SectionReportVO (sectionVO);
        arrayList.add(returnVO);
      }
    } catch (FinderException fex) {
      log.error("findSectionById(id=" + id + "): FinderException thrown");
      log.error(fex);
      return null;
    } catch (NamingException nex) {
      log.error("findSectionById(id=" + id + "): NamingException thrown");
      log.error(nex);
    } catch (UserSecurityException usx) {
      log.error("getSubmitterById: UserSecurityException thrown");
      log.error(usx);
    }
    return (arrayList);
  }

  public Collection getOperators() {
    return GlobalConstants.getSearchOperators();
  }

   /**
    * Each entry pairs a section column with the display name that getDatabaseTableField matches;
    * lookup entries also name the table and columns used for display. Stainingname and Dyeing are
    * not section columns, and executeQuery rewrites them.
    */
   public Collection getSearchableFields() {
     Vector dbFields = new Vector();    

     DatabaseTableField dbField =null;

     dbField = new DatabaseTableField("section", "BarcodeID", "BarcodeId", false);dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "Series", "Series", false);dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "Sectionnumber", "Sectionnumber", false);dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "Thickness", "Thickness", false);dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "Stained", "Stained", false);dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "CustomerID", "Customer", true, "Datavalue", "datadictionary", "DataID", "Datavalue");dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "PersonID", "responsible Person", true, "Datavalue", "datadictionary", "DataID", "Datavalue");dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "Stainingname", "Stainingname", false);dbField.addAdditionalTable("staining"); dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "Dyeing", "Dyeing-Method", false);dbField.addAdditionalTable("datadictionary");dbFields.add(dbField);
      // The name here is "EnterdBY"; executeQuery checks for it, ignoring case, as well as
      // "EnteredBy".
      dbField = new DatabaseTableField("section", "EnterdBY", "Entered by", false);dbFields.add(dbField);
      dbField = new DatabaseTableField("section", "Date", "Date", false);dbFields.add(dbField);

     return dbFields;
   }

  /**
   * Accepts the parameters and ignores them.
   */
  public void setValueObjectParameters(Collection parameters) {
    // do nothing
  }
  
  /**
   * Checks the search value of the field against the format its operator expects.
   * @param field
   * @return the checked search value, or an empty string if it does not fit
   */
  private String parseSearchValue(SearchableField field){
	  
	  String retValue = "";
	  
	  // For example, a between value " 3 , 9 " trims to "3 , 9", matches, and returns "3,9", while
	  // "3-9" does not match and gives "". Each part may hold only letters, digits, underscores
	  // and spaces.
	  if(field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")){
		  String searchValue = field.getSearchValue();
		  searchValue = searchValue.trim();
		  Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");		  
		  Matcher matcher = pattern.matcher(searchValue);
		  if(matcher.matches()){
			  System.out.println("MATCH BETWEEN");
			  String value1 = matcher.group(1).trim();
			  String value2 = matcher.group(2).trim();
			  retValue = value1+","+value2;			  
		  }		  
	  }
	  else if(field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in")){
		  String searchValue = field.getSearchValue();
		  searchValue = searchValue.trim();
		  // A comma is appended so that every element matches the repeated "token," group. The
		  // original value, with the spaces at its ends and around commas removed, is returned, not
		  // the padded one.
		  if(!searchValue.endsWith(",")) searchValue = searchValue+",";
		  // For example, "x, y" becomes "x, y," and matches, and "x,y" is returned.
		  Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");		  
		  Matcher matcher = pattern.matcher(searchValue);
		  if(matcher.matches()){
			  System.out.println("MATCH IN");
			  retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
		  }
	  }
	  else{
		  // Other operators pass the value through unchanged, null included.
		  retValue = field.getSearchValue();
	  }
	  return retValue;
  }

  /**
   * Sets the DAO from the MySQL factory, and the user utilities service from the connection
   * manager's JNDI properties. A failed service lookup is only logged, so creation still succeeds.
   */
  public void ejbCreate() throws CreateException {
    genericDAO_ = GenericDAOFactory.getDAOFactory(
        "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
    try{
  	    usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
    }catch(Exception e){
	   log_.error(e);
    }
  }

}
