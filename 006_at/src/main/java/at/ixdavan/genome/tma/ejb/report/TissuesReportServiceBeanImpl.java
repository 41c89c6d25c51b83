/*
 * A session bean that runs a tissue search, keeps the matching tissue IDs in its inherited list,
 * and turns IDs into report value objects when they are read. The three executeQuery overloads
 * meet in the four-argument one: the shorter two sort by "SampleId" with a null order type. That
 * method rewrites "userid" criteria from user names into submitter IDs through the user-management
 * service, then asks the generic DAO for "TissueID" values from "tissues". getCurrentElement and
 * getElements load each Tissue by primary key and wrap its value tree in a TissueReportVO.
 * ejbCreate and ejbActivate must run first, since they set up the DAO the queries use.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Tissue;
import at.ixdavan.genome.tma.ejb.entity.TissueUtil;
import at.ixdavan.genome.tma.ejb.vos.TissueReportVO;
import at.ixdavan.genome.tma.ejb.vos.TissueVO;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesBusinessInterface;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesServiceFactory;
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

/**
 * The implementation of TissuesReportService EJB. This service is used for generating
 * report.
 */
public class TissuesReportServiceBeanImpl extends TissuesReportServiceBean
  implements SessionBean
{
  /**
   * Transient, so it is not carried over passivation; ejbActivate creates it again before logging.
   */
  private transient Logger log_ = Logger.getLogger(this.getClass());

  /**
   * Stored by setSessionContext and not read anywhere else in this class.
   */
  SessionContext sessionContext;

  /***********************************************************************************************
  * UsermUtilities Interface
  **********************************************************************************************/

  private UsermUtilitiesBusinessInterface usermUtilitiesInterface= null;

   

  /**
   * Rebuilds both loggers and the DAO, then reopens iteration where it stopped before passivation.
   */
  public void ejbActivate()
  {
    log_ = Logger.getLogger(this.getClass());
    super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());

    // Same MySQL factory, chosen by class name, as in ejbCreate.
    super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

    log_.info("list: " + list_);
    log_.info("currentIndex: " + currentIndex_);

    // listIterator(currentIndex_) starts at that position, so with index 3 the next call returns
    // the fourth ID. With no list, an empty one is started so later iteration has a list to work
    // on.
    if (list_ != null)
    {
      // restore listIterator
      listIterator_ = list_.listIterator(currentIndex_);
    }
    else
    {
      list_ = new LinkedList();
      listIterator_ = list_.listIterator();
    }

    log_.info("ejbActivate()");
  }

  /**
   * Sets up the DAO and the user-management service that executeQuery needs for "userid" criteria.
   */
  public void ejbCreate() throws CreateException
  {
    super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

   

    // A failed lookup is only logged and leaves usermUtilitiesInterface null. A later "userid"
    // criterion then fails inside executeQuery's try, and the list ends up empty.
    try
    {
      usermUtilitiesInterface=
        UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance()
                                                                  .getJNDIProperties());
    }
    catch (Exception e)
    {
      log_.error(e);
    }
  }

  public void ejbPassivate()
  {
    log_.info("ejbPassivate()");
  }

  public void ejbRemove()
  {
    log_.info("ejbRemove");
  }

  /**
   * Sorts by the "SampleId" field, with no order type given.
   */
  public void executeQuery(Collection searchCriteria, Long requestorId)
  {
    DatabaseTableField orderBy = this.getDatabaseTableField("SampleId");
    this.executeQuery(searchCriteria, requestorId, orderBy, null);
  }

  /**
   * Same as the four-argument form with a null order type.
   */
  public void executeQuery(Collection searchCriteria, Long requestorId,
    DatabaseTableField orderBy)
  {
    this.executeQuery(searchCriteria, requestorId, orderBy, null);
  }

  /**
   * Rewrites any "userid" criteria from user names to numeric submitter IDs, then selects tissue
   * IDs into the bean's list. Any error is logged and swallowed, and the list is then left empty.
   */
  public void executeQuery(Collection searchCriteria, Long requestorId,
                           DatabaseTableField orderBy, String orderType)
  {
    log_.info("executeSearch");
    // This runs before the try, so a null orderBy throws a NullPointerException to the caller
    // instead of being logged.
    System.out.println(
        " AdditionalTables: " + orderBy.getAdditionalTables() +
        " DBFieldDisplayName: " + orderBy.getDBFieldDisplayName() +
        " DBFieldName: " + orderBy.getDBFieldName() + " DBTableAlias: " +
        orderBy.getDBTableAlias() + " FakeTableName: " +
        orderBy.getFakeTableName() + " Key: " + orderBy.getKey() +
        " SQLSubStatement: " + orderBy.getSQLSubStatement() + " isFake: " +
        orderBy.isFake());
    try
    {
      // execute select
      List resultList = null;
      Vector searchcriteria = null;
      log_.info("searchCriteria: " + searchCriteria);
      // A null criteria collection becomes an empty Vector, which leads to selectAll below.
      if (searchCriteria == null)
      {
        searchcriteria = new Vector();
      }
      else
      {
        // The Vector is a new collection but holds the caller's SearchableField objects, so the
        // setSearchValue calls below change the caller's criteria too.
        searchcriteria = new Vector(searchCriteria);
      }
      Iterator it = searchcriteria.iterator();
      while(it.hasNext()){
          SearchableField field = (SearchableField)it.next();
          System.out.println("AdditionalTables: " + field.getAdditionalTables() +
              " FieldDisplayName: " + field.getDBFieldDisplayName() +
              " DBFieldName: " + field.getDBFieldName() +
              " DBTableAlias: " + field.getDBTableAlias() +
              " FakeDBTableField: " + field.getFakeDBTableField() +
              " FakeOrderByField: " + field.getFakeOrderByField() +
              " FakeTableAlias: " + field.getFakeTableAlias() +
              " FakeTableConnectorFieldName: " +
              field.getFakeTableConnectorFieldName() +
              " Operator: " + field.getOperator() + " SearchValue: " +
              field.getSearchValue() + " Key: " + field.getKey() +
              " SQLSubStatement: " + field.getSQLSubStatement() + " isFake: " +
              field.isFake());
          // Only "userid" fields are rewritten; every other criterion reaches the DAO unchanged.
          // getDBFieldName must not return null here.
          if(field.getDBFieldName().equalsIgnoreCase("userid")){
            //get all affected submitterIDs
            String searchValue=parseSearchValue(field);
            System.out.println("searchValue: "+searchValue);
            // Splits on commas and drops the spaces around them, so " ann , bob " becomes ["ann",
            // "bob"].
            String[] newSearchValues= searchValue.trim().split("\\s*,\\s*");
            log_.info("field.getOperator: "+field.getOperator());

            // Any operator except LIKE resolves each name exactly to at most one ID.
            if(!field.getOperator().equalsIgnoreCase("like")){
              log_.info("operator: "+field.getOperator());
              String correctedSearchValue="";
              for(int i=0; i<newSearchValues.length;i++ ){
                System.out.println("newSerchValues[i]: " + newSearchValues[i]);
                Long submitterID= null;
                submitterID=usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                // Unknown names are dropped. A comma left at the end by an unknown last name is
                // removed after the loop: "a,x" with x unknown gives "7".
                if(submitterID != null){
                    // A comma follows each found ID except the one at the last position; for
                    // "ann,bob" with IDs 7 and 9 this gives "7,9".
                    if (i < (newSearchValues.length - 1)) {
                        correctedSearchValue =
                                correctedSearchValue+submitterID.toString()+ ",";
                      } else {
                          correctedSearchValue = correctedSearchValue+ submitterID.toString();
                                          }
                }
              }
              if(correctedSearchValue.endsWith(",")){
                correctedSearchValue=correctedSearchValue.substring(0, correctedSearchValue.length()-1);
              }
              // If no name is known, the search value becomes "".
              field.setSearchValue(correctedSearchValue);
            }else{
              log_.info("LIKE operator: "+field.getOperator());
              String correctedSearchValue="";
              for(int i=0; i<newSearchValues.length;i++ ){
                System.out.println("newSerchValues[i]: " + newSearchValues[i]);
                // With LIKE, each pattern may match several users. All their IDs are joined by
                // commas, so "a%" matching 3 and 5 gives "3,5".
                Vector submitterIDs=usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                for(int j=0; j<submitterIDs.size();j++){
                  if(j<submitterIDs.size()-1){
                          correctedSearchValue=correctedSearchValue+submitterIDs.elementAt(j).toString()+",";
                  }else{
                      correctedSearchValue =correctedSearchValue+ submitterIDs.elementAt(j).toString();
                  }
                }

                // A comma is added after a pattern only when it matched someone; a comma left at
                // the end is removed after the loop, so "a,b" with b unmatched gives "3".
                if(submitterIDs.size()>0 && i<(newSearchValues.length-1)){
                    correctedSearchValue=correctedSearchValue+",";
                }
              }
              if(correctedSearchValue.endsWith(",")){
                correctedSearchValue=correctedSearchValue.substring(0, correctedSearchValue.length()-1);
              }
              field.setSearchValue(correctedSearchValue);
            }
          }//end if
      }//end While
      // No criteria means every tissue is selected; otherwise the criteria, now holding IDs,
      // filter the select.
      if ((searchcriteria == null) || (searchcriteria.size() == 0))
      {
        // select all
        resultList = super.genericDAO_.selectAll("tissues", "TissueID",
            orderBy, orderType);
      }
      else
      {
        // select custom
        resultList = super.genericDAO_.selectCustom("tissues", "TissueID",
            searchcriteria, orderBy, orderType);
      }

      // fill list
      this.setList(new LinkedList(resultList));

      return;
    }
    catch (Exception e)
    {
      // Any failure, including one from the user lookups, leaves an empty result list rather than
      // the previous one.
      log_.error(e);
      this.setList(new LinkedList());
    }
  }


  /**
   * Converts the ID at the inherited iterator position into a report object. A missing tissue is
   * logged and returns null, while a JNDI failure becomes an IteratorException.
   */
  public Object getCurrentElement() throws IteratorException
  {

    log_.debug("getCurrentElement");

    Long id = (Long)super.getCurrentElement();
    Tissue entity = null;

    try
    {
      entity = TissueUtil.getLocalHome().findByPrimaryKey(id);
      // Names the related entities that the value tree includes; getElements uses the same list.
      String value_tree = "Topography,Morphology,Grade,Behaviour,DatadictionarySpecies,DatadictionaryStagingT,DatadictionaryStagingN,DatadictionaryStagingM,DatadictionaryStagingR,DatadictionarySite,DatadictionarySource,Donors";

      TissueVO tissVO = (TissueVO)ValueTreeBuilder.getValueTree(entity,
      ValueTreeBuilder.createIncludeTree(value_tree));

      return new TissueReportVO(tissVO);
    }
    catch (FinderException fex)
    {
      super.log.error("findTissuesById(id=" + id + "): FinderException thrown");
      super.log.error(fex);
      return null;
    }
    catch (NamingException nex)
    {
      super.log.error("findTissuesById(id=" + id + "): NamingException thrown");
      throw new IteratorException(nex.getMessage());
    }

  }

  /**
   * Builds a report object for each ID, in order. If one ID is not found, the whole call returns
   * null. A naming failure is logged and returns only the objects built before it. An empty idList
   * gives an empty list.
   */
  public List getElements(List idList)
  {
    log_.debug("getElements");
    ArrayList arrayList = new ArrayList();
    Tissue entity = null;

    try {
      for (Iterator iterator = idList.iterator(); iterator.hasNext();) {
        Long id = (Long) iterator.next();
        entity = TissueUtil.getLocalHome().findByPrimaryKey(id);
        String value_tree =
            "Topography,Morphology,Grade,Behaviour,DatadictionarySpecies,DatadictionaryStagingT,DatadictionaryStagingN,DatadictionaryStagingM,DatadictionaryStagingR,DatadictionarySite,DatadictionarySource,Donors";

        TissueVO tissVO = (TissueVO) ValueTreeBuilder.getValueTree(entity,
            ValueTreeBuilder.
            createIncludeTree(value_tree));
          TissueReportVO returnVO = new TissueReportVO(tissVO);
          arrayList.add(returnVO);
      }
    } catch (FinderException fex) {
      super.log.error("findTissuesById(id=" + super.id +
                      "): FinderException thrown");
      super.log.error(fex);
      return null;
    } catch (NamingException nex) {
      super.log.error("findTissuesById(id=" + super.id +
                      "): NamingException thrown");
      super.log.error(nex);
    }

    log_.debug("done");
    return arrayList;
  }

  /**
   * The operator list comes from the generated constants, not from this bean.
   */
  public Collection getOperators()
  {
    return GlobalConstantsGenerated.getSearchOperators();
  }

  /**
   * Lists the fields that can be searched on "tissues". The four-argument form is for plain
   * columns. The eight-argument form, used with true, adds (per the inline comments) the join
   * select, the joined table, its key and the column shown.
   */
  public Collection getSearchableFields()
  {
    Vector dbFields = new Vector();
    DatabaseTableField dbField = null;

    // Species is looked up in "datadictionary" by DataID and shown as Datavalue. The staging, site
    // and source fields below use the same table.
    dbField = new DatabaseTableField("tissues",
        "SpeciesID", "Species", true,
        "Datavalue",
        "datadictionary",
        "DataID",
        "Datavalue");
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
                                     "SampleID", "SampleId", false);
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
                                   "Tissuecomment", "Tissuecomment",
                                   false);
  dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "GradeID", "Grade", true,
        "Grade", //join select
        "grade", //table name
        "GradeID", //table key
        "Grade"); //joina additional display field;
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "TopographyID",
        "Topography", true,
        "Topography", //join select
        "topography", //table name
        "TopographyID", //table key
        "Topography"); //joina additional display field;
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "MorphologyID",
        "Morphology", true,
        "Morphology", //join select
        "morphology", //table name
        "MorphologyID", //table key
        "Morphology"); //joina additional display field;
    dbFields.add(dbField);

    // Behaviour is offered under the display name "Classification".
    dbField = new DatabaseTableField("tissues",
        "BehaviourID",
        "Classification", true,
        "Behaviour", //join select
        "behaviour", //table name
        "BehaviourID", //table key
        "Behaviour"); //joina additional display field;
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "StagingTID",
        "StagingT", true,
        "Datavalue", //join select
        "datadictionary", //table name
        "DataID", //table key
        "Datavalue"); //joina additional display field;
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "StagingNID",
        "StagingN", true,
        "Datavalue", //join select
        "datadictionary", //table name
        "DataID", //table key
        "Datavalue"); //joina additional display field;
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "StagingMID",
        "StagingM", true,
        "Datavalue", //join select
        "datadictionary", //table name
        "DataID", //table key
        "Datavalue"); //joina additional display field;
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "StagingRID",
        "StagingR", true,
        "Datavalue", //join select
        "datadictionary", //table name
        "DataID", //table key
        "Datavalue"); //joina additional display field;
    dbFields.add(dbField);

    dbField = new DatabaseTableField("tissues",
        "SiteID",
        "Site", true,
        "Datavalue", //join select
        "datadictionary", //table name
        "DataID", //table key
        "Datavalue"); //joina additional display field;
    dbFields.add(dbField);

    // Source is offered under the display name "Sourcedb".
    dbField = new DatabaseTableField("tissues",
        "SourceID",
        "Sourcedb", true,
        "Datavalue", //join select
        "datadictionary", //table name
        "DataID", //table key
        "Datavalue"); //joina additional display field;
    dbFields.add(dbField);

    return dbFields;
  }

  /**
   * Normalizes the search value according to the operator. For between, " 3 , 8 " becomes "3,8".
   * For in, " ann , bob " becomes "ann,bob". A between or in value that fails its pattern, for
   * example one with "-" or ".", yields "". Any other operator returns the value as it is.
   */
  private String parseSearchValue(SearchableField field)
  {
    String retValue = "";
    // parsing searchValue:
    if (field.getOperator().equalsIgnoreCase("between") ||
        field.getOperator().equalsIgnoreCase("not between")) {
      // parse between: get values
      String searchValue = field.getSearchValue();
      searchValue = searchValue.trim();
      // The character classes exclude commas, so exactly one comma must separate the two values
      // and "a,b,c" does not match.
      Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
      Matcher matcher = pattern.matcher(searchValue);

      if (matcher.matches()) {
        System.out.println("MATCH BETWEEN");
        // get values
        String value1 = (matcher.group(1)).trim();
        String value2 = (matcher.group(2)).trim();
        retValue = value1 + "," + value2;
      }
    } else if (field.getOperator().equalsIgnoreCase("in") ||
               field.getOperator().equalsIgnoreCase("not in")) {
      // parse in: get numbers
      String searchValue = field.getSearchValue();
      searchValue = searchValue.trim();

      // A trailing comma is added so that every item fits the repeated "item," group. "1,2" is
      // tested as "1,2,". The returned value has the spaces at its ends and around commas removed.
      if (!searchValue.endsWith(",")) {
        searchValue = searchValue + ",";

      }

      Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
      Matcher matcher = pattern.matcher(searchValue);

      if (matcher.matches()) {
        System.out.println("MATCH IN");
        // Works on the original value, not the comma-padded copy used for matching, so no extra
        // trailing comma is returned.
        retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");

      }

    } else {
      // equals, does not equal, greater than, less than, like, not like
      retValue = field.getSearchValue();

    }
    return retValue;

  }


  /**
   *
   * @param sessionContext SessionContext
   */
  public void setSessionContext(SessionContext sessionContext)
  {
    this.sessionContext = sessionContext;
  }

  /**
   * Accepts the collection and does nothing with it.
   */
  public void setValueObjectParameters(Collection collection)
  {

  }

}
