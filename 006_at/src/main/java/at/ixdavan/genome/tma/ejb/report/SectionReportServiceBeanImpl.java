/*
 * Searches section records and pages through the matching SectionID values, turning each id into a
 * SectionReportVO on demand. executeQuery rewrites the criteria first: "Entered by" user names
 * become user ids through the usermUtilities bean, and Stainingname and Dyeing become fake
 * criteria on sectionimages. It then runs selectCustom, or selectAll when there are no criteria,
 * on the section table and hands the id list to setList for the inherited paging. getElement loads
 * each entity by primary key, builds its value tree, attaches the submitter and wraps the result.
 * ejbCreate must set up the DAO and the remote interface before queries or element lookups run,
 * and ejbActivate restores them after passivation.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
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

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

/**
 * ReportSessionBean zum Suchen von Section Objekten
 */

public class SectionReportServiceBeanImpl extends SectionReportServiceBean implements SessionBean
{

  /**
   * Transient, so ejbActivate creates it again after passivation.
   */
  private transient Logger log_ = Logger.getLogger(this.getClass());
  SessionContext sessionContext;
  /**
   * Set in ejbCreate and stays null if that lookup fails; executeQuery and getElement both call
   * it.
   */
  private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;
  /**
   * Holds the criteria built by setArrayblockQuery for a caller to fetch; executeQuery never reads
   * it.
   */
  private Collection arrayblockQuery = null;


  public void ejbActivate()
  {
    log_ = Logger.getLogger(this.getClass());
    super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
    // The DAO is rebuilt here as in ejbCreate, so queries run after passivation still reach the
    // database.
    super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

    log_.info("list: " + this.list_);
    log_.info("currentIndex: " + this.currentIndex_);

    // Resumes iteration at the saved index. With no list, an empty one is created so paging calls
    // still find an iterator.
    if(list_!=null)
      this.listIterator_ = list_.listIterator(this.currentIndex_);
    else
    {
      list_ = new LinkedList();
      this.listIterator_ = list_.listIterator();
    }
    log_.info("ejbActivate()");
  }

  public void ejbCreate() throws CreateException
  {
    super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

    // remote connection to usermUtilities EJB
    try {
      // A failed lookup is only logged, so the bean is still created without the remote interface.
      usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
    } catch (Exception e) {
      log_.error(e);
    }

  }


  /**
   * @see javax.ejb.SessionBean#ejbPassivate()
   */
  public void ejbPassivate()
  {
    log_.info("ejbPassivate()");
  }

  /**
   * @see javax.ejb.SessionBean#ejbRemove()
   */
  public void ejbRemove()
  {
    log_.info("ejbRemove");
  }

  public void executeQuery(Collection searchCriteria, Long id)
  {
    // Default ordering is looked up by the display name "BarcodeId" among getSearchableFields.
    DatabaseTableField orderBy=this.getDatabaseTableField("BarcodeId");
    this.executeQuery(searchCriteria, id, orderBy, null);
  }

  public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
  {
    // A null direction is passed on, leaving the DAO's default order in place.
    this.executeQuery(searchCriteria, id, orderBy, null); 
  }



  public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction)
    {
      log_.info("executeSearch");

      try
      {
        List resultList = null;
        Vector searchcriteria = null;

        log_.info("searchCriteria: " + searchCriteria);
        // Only the Vector is new; it holds the same SearchableField objects, so the rewrites below
        // also change the caller's fields.
        if(searchCriteria==null)
          searchcriteria = new Vector();
        else 
          searchcriteria = new Vector(searchCriteria);
        // search for users that match the searchterms
        for(Iterator it=searchcriteria.iterator(); it.hasNext();){
          SearchableField field = (SearchableField)it.next();
          // Both spellings are accepted because getSearchableFields offers the field as
          // "EnterdBy".
          if (field.getDBFieldName().equalsIgnoreCase("EnteredBy") || field.getDBFieldName().equalsIgnoreCase("EnterdBy")) {
            // Returns "" for a malformed between or in value, which then splits into a single
            // empty name.
            String searchValue = this.parseSearchValue(field);
            System.out.println("searchValue: "+searchValue);

            // split the searh value:
            String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");

            log_.info("field.getOperator: "+field.getOperator());
            // For exact operators each name maps to at most one id, and names with no id are
            // dropped. If only "ab" resolves, to 7, "ab,cd" becomes "7"; if none resolve, the
            // value is "".
            if (!field.getOperator().equalsIgnoreCase("like")) {
              log_.info("operator: "+field.getOperator());
              String correctedSearchValue = "";
              for(int i=0; i<newSearchValues.length; i++){
                System.out.println("newSerchValues[i]: "+newSearchValues[i]);
                Long submitterID = null;
                submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                 if(submitterID!=null){
                   if(correctedSearchValue.length()>0)
                     correctedSearchValue = correctedSearchValue+",";
                   correctedSearchValue = correctedSearchValue+ submitterID.toString();
                }
              }
              field.setSearchValue(correctedSearchValue);
            } else {
              // LIKE patterns may match several users, and all their ids are joined with commas.
              log_.info("LIKE operator: "+field.getOperator());
              String correctedSearchValue = "";
              for(int i=0; i<newSearchValues.length; i++){
                Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                for(int j=0; j<submitterIDs.size(); j++){
                  if(correctedSearchValue.length()>0)
                     correctedSearchValue = correctedSearchValue+",";
                  correctedSearchValue = correctedSearchValue+ submitterIDs.elementAt(j).toString();
                }
              }
              field.setSearchValue(correctedSearchValue);
            }
          }
          // The staining name is reached through sectionimages. The field becomes a SectionID
          // criterion on sectionimages, and the real name condition moves to an AND-combined
          // field, taking the search value with it.
          if (field.getDBFieldName().equalsIgnoreCase("Stainingname")) {
            DatabaseTableField stainigField = new DatabaseTableField("sectionimages", "StainingID", "", true, "Stainigname", "staining", "StainingID", "Stainigname");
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
          // Same rewrite as for Stainingname, but the condition is on DyeingmethodID, resolved
          // through datadictionary DataID to Datavalue.
          if (field.getDBFieldName().equalsIgnoreCase("Dyeing")) {
            DatabaseTableField stainigField = new DatabaseTableField("sectionimages", "DyeingmethodID", "", true, "Datavalue", "datadictionary", "DataID", "Datavalue");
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

        // searchcriteria is never null at this point, so an empty criteria list is what leads to
        // selectAll.
        if(searchcriteria!=null && searchcriteria.size()!=0)
          resultList = super.genericDAO_.selectCustom("section", "SectionID", searchcriteria, orderBy, direction);
        else
          resultList = super.genericDAO_.selectAll("section", "SectionID", orderBy, direction);


        // create Linked List for the ValueListHandler!
        setList(new LinkedList(resultList));
      }catch(Exception e)
    {

        // On any exception the list is emptied, so no earlier result is paged.
        log_.error(e);
        setList(new LinkedList());
      }
    }

  public Collection getArrayblockQuery()
  {
    return arrayblockQuery;
  }

  public Object getCurrentElement() throws IteratorException
  {
    // The paged list holds SectionID Longs, and each one is turned into a report object here.
    return getElement((Long)super.getCurrentElement());
  }


 private Object getElement(Long id) throws  IteratorException {
    Section entity = null;
    try
    {
      entity = SectionUtil.getLocalHome().findByPrimaryKey(id);
      // Names the relations to load with the section; changing this list changes what the
      // SectionVO carries.
      String value_tree =   "Arrayblock,Punchs,"+
                            "DatadictionaryPerson,DatadictionaryStorage,"+
                            "DatadictionaryCutter,DatadictionaryMicrotometype,"+
                            "DatadictionaryParaffintype,DatadictionarySlidetype,"+
                            "DatadictionaryCustomer";

      SectionVO sectionVO = (SectionVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(value_tree));
      // The submitter is looked up by the section's user id and attached to the value object.
      sectionVO.setUserVO(usermUtilitiesInterface.getSubmitter(sectionVO.getUserid()));
      return new SectionReportVO(sectionVO);

    } catch (FinderException fex) {
      super.log.error("findSectionById(id=" + id  + "): FinderException thrown");
      super.log.error(fex);
    }  catch (NamingException nex) {
      super.log.error("findSectionById(id=" + id  + "): NamingException thrown");
      throw new IteratorException(nex.getMessage());
    } catch (UserSecurityException usx) {
      super.log.error("getSubmitterById: UserSecurityException thrown");
      super.log.error(usx);
    }
    // Reached only after a FinderException or a UserSecurityException, so the caller gets null for
    // that id. A NamingException is thrown on instead, as an IteratorException.
    return null;
  }

  /**
   * generate a list of dataTransferObjects fir further usage in the View!
   * @return The DataTransferobject
   */
  public List getElements(List idList) {
    ArrayList arrayList = new ArrayList();
    Iterator iterator = idList.iterator();
    while(iterator.hasNext()){
      try {
        // Ids that throw IteratorException are skipped, so the result can be shorter than idList.
        // Ids that return null still add a null entry.
        arrayList.add(this.getElement((Long)iterator.next()));
      } catch (IteratorException ex) {
      }
    }
    return arrayList;
  }


  /**
   * get the possible search operators
   * @return
   */
  public Collection getOperators()
  {
    return GlobalConstantsGenerated.getSearchOperators();
  }


  /**
   * list of searchabel db fields
   * @return
   */
  public Collection getSearchableFields() {
    Vector dbFields = new Vector();
    DatabaseTableField dbField = null;
    // Entries built with true and four more names are lookup fields, shown through datadictionary
    // DataID to Datavalue instead of the raw id.
    dbField = new DatabaseTableField("section", "BarcodeID", "BarcodeId", false);
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "Series", "Series", false);
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "Sectionnumber", "Sectionnumber", false);
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "Thickness", "Thickness", false);
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "Stained", "Stained", false);
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "StorageID", "Storage", true, "Datavalue","datadictionary","DataID","Datavalue");
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "CustomerID", "Customer", true, "Datavalue","datadictionary","DataID","Datavalue");
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "PersonID", "Person responsible", true, "Datavalue","datadictionary","DataID","Datavalue");
    dbFields.add(dbField);
    // Stainingname and Dyeing are not columns of section; executeQuery rewrites them before the
    // query runs.
    dbField = new DatabaseTableField("section", "Stainingname", "Stainingname", false);
    dbField.addAdditionalTable("staining");
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "Dyeing", "Dyeing-Method", false);
    dbField.addAdditionalTable("datadictionary");
    dbFields.add(dbField);
    // This spelling is why executeQuery also checks "EnterdBy".
    dbField = new DatabaseTableField("section", "EnterdBy", "Entered by", false);
    dbFields.add(dbField);
    dbField = new DatabaseTableField("section", "Date", "Date", false);
    dbFields.add(dbField);

    return dbFields;
  }


 /**
  * prueft die eingabe bei IN und BETWEEN
  * @param field
  * @return
  */
  private String parseSearchValue(SearchableField field){
    String retValue = "";
    // Between accepts exactly two comma-separated tokens made of letters, digits, underscores and
    // spaces, so " 3 , 9 " gives "3,9". Anything else gives "".
    if (field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")){
      String searchValue = field.getSearchValue();
      searchValue = searchValue.trim();
      Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
      Matcher matcher = pattern.matcher(searchValue);
      if (matcher.matches()){
        System.out.println("MATCH BETWEEN");
        String value1 = matcher.group(1).trim();
        String value2 = matcher.group(2).trim();
        retValue = value1+","+value2;
      }
    } else if (field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in")){
      String searchValue = field.getSearchValue();
      searchValue = searchValue.trim();
      // The pattern requires every token to end in a comma, so one is appended before matching,
      // e.g. "x,y" is tested as "x,y,". The original, with the spaces at its ends and around commas
      // removed, is what gets returned.
      if (!searchValue.endsWith(","))
        searchValue=searchValue+",";
      // Matches one or more tokens, each closed by a comma. "x,,y," fails because a token must
      // have at least one character, and the result is then "".
      Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
      Matcher matcher = pattern.matcher(searchValue);
      if (matcher.matches()){
        System.out.println("MATCH IN");
        retValue=field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
      }
    } else {
      // Other operators pass the value through unchanged, which may be null.
      retValue = field.getSearchValue();
    }
    return retValue;
  }

  /**
   * Spcial Query
   * @param arraybolckId Long
   * @param stained Integer 
   */
  public void setArrayblockQuery(Long arraybolckId, Integer stained)
  {
    Vector query=new Vector();
    DatabaseTableField dbField = new DatabaseTableField("section", "ArrayblockID", "ArrayblockID", false);
    // Both arguments must be non-null, because toString is called on each.
    SearchableField field = new SearchableField(dbField, "=", arraybolckId.toString());
    query.add(field);
    dbField = new DatabaseTableField("section","Stained", "Stained", false);
    field = new SearchableField(dbField, "=", stained.toString());
    query.add(field);
    // Replaces any earlier arrayblock query.
    this.arrayblockQuery = query;
    
  }

  /**
   * Special Query (stained Section ID's)
   * @param Sections
   */
  public void setArrayblockStainedSectionIdList(Collection Sections)
  {
    try
    {
      // Every element must be a SectionVO. Any exception, such as a null stained value, is logged
      // and the previous list is kept.
      ArrayList sections = new ArrayList(Sections);
      LinkedList sectionIdList = new LinkedList();
      for (Iterator it = sections.iterator(); it.hasNext(); ) {
        SectionVO sectionVO = (SectionVO) it.next();
        // Only sections with a stained value of exactly 1 are kept.
        if (sectionVO.getStained().intValue() == 1)
          sectionIdList.add(sectionVO.getSectionId());
      }

      // create Linked List for the ValueListHandler!
      setList(sectionIdList);
    } catch (Exception e) {
      log_.error(e);
    }
  }

  /**
   * Special Query (unstained Section ID's)
   * @param Sections Collection
   */
  public void setArrayblockUnstainedSectionIdList(Collection Sections)
  {
    try
    {
      ArrayList sections = new ArrayList(Sections);
      LinkedList sectionIdList = new LinkedList();
      for (Iterator it = sections.iterator(); it.hasNext(); ) {
        SectionVO sectionVO = (SectionVO) it.next();
        // Only a value of exactly 0 counts as unstained, so sections with other values appear in
        // neither list.
        if (sectionVO.getStained().intValue() == 0)
          sectionIdList.add(sectionVO.getSectionId());
      }

      // create Linked List for the ValueListHandler!
      setList(sectionIdList);
    } catch (Exception e) {
      log_.error(e);
    }
  }

  public void setSessionContext(SessionContext sessionContext)
  {
    this.sessionContext = sessionContext;
  }


  /**
   * Intentionally empty; this bean takes no value object parameters.
   */
  public void setValueObjectParameters(Collection parameters)
  {

  }


}
