package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
import at.ixdavan.genome.tma.ejb.entity.Antibody;
import at.ixdavan.genome.tma.ejb.entity.AntibodyUtil;
import at.ixdavan.genome.tma.ejb.vos.AntibodyReportVO;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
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
 * This is the actual implementation of the AntibodyReportServiceBean.
 * AntibodyReport executes queries and retrieves the result list
 * 
 */
public class AntibodyReportServiceBeanImpl extends AntibodyReportServiceBean implements SessionBean
{
  /** SessionContext of this EJB */
  SessionContext sessionContext;

  /** Log4j instance */
  private transient Logger log_ = Logger.getLogger(this.getClass());
  
  /** Usermanagement utilities interface */
  private UsermUtilitiesBusinessInterface usermUtilitiesInterface    = null;   

  
  /**
   * @see javax.ejb.SessionBean#ejbRemove()
   */
  public void ejbRemove()
  {
    log_.info("ejbRemove");
  }


  /**
   * @see javax.ejb.SessionBean#ejbActivate()
   */
  public void ejbActivate()
  {
	// Both the logger and the DAO are transient, so they are rebuilt after passivation.
	log_ = Logger.getLogger(this.getClass());
	log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
    super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

    log_.info("list: " + super.list_);
    log_.info("currentIndex: " + super.currentIndex_);
    // After activation the iterator is rebuilt at the saved currentIndex_. If there is no list
    // yet, an empty LinkedList is created so later paging calls find a valid iterator.
    if (list_ != null)
        super.listIterator_ = super.list_.listIterator(currentIndex_);
    else
    {
      super.list_ = new LinkedList();
      super.listIterator_ = super.list_.listIterator();
    }
    log_.info("ejbActivate()");
  }

  /**
   * @see javax.ejb.SessionBean#ejbPassivate()
   */
  public void ejbPassivate()
  {
    log_.info("ejbPassivate()");
  }


  /**
   * Sets the session context to the EJB container
   * 
   * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
   */
  public void setSessionContext(SessionContext sessionContext)
  {
    // This keeps the context in its own field, so the superclass field _ctx and
    // getSessionContext() are never set.
    this.sessionContext = sessionContext;
  }

  
  /**
   * Executes the search and stores the resulting antibody IDs as the current list.
   * User names given for the field "userid" are replaced by the matching user IDs.
   * 
   * @param searchCriteria Collection containing the searchcriteria
   */
  public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction)
  {
    log_.info("executeSearch");
    try
    {
      java.util.List resultList = null;
      Vector searchcriteria = null;
      log_.info("searchCriteria: " + searchCriteria);
      // The criteria are copied into a Vector because the userid fields below are rewritten in
      // place with setSearchValue.
      if (searchCriteria == null)
        searchcriteria = new Vector();
      else
        searchcriteria = new Vector(searchCriteria);

      String searchValue = null;
      String operator = null;
      for (Iterator it = searchcriteria.iterator(); it.hasNext();)
      {
        SearchableField field = (SearchableField)it.next();
        // Users search by user name, but the table stores user IDs, so the names are translated
        // into IDs before the query is run.
        if (field.getDBFieldName().equalsIgnoreCase("userid"))
        {
          searchValue = parseSearchValue(field);
          
          System.out.println("searchValue: " + searchValue);
          
          // The value is split on commas, and whitespace around each name is dropped.
          String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
          
          log_.info("field.getOperator: " + field.getOperator());
          
          if (!field.getOperator().equalsIgnoreCase("like"))
          {
            operator = field.getOperator();
            
            log_.info("operator: " + operator);
            
            String correctedSearchValue = "";
            for (int i = 0;i < newSearchValues.length;i++)
            {
              System.out.println("newSerchValues[i]: " + newSearchValues[i]);
              
              Long submitterID = null;
              // Names with no matching user are skipped. A comma is only placed between IDs
              // found: "x,unknown" becomes "7".
              submitterID = this.usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
              
              if (submitterID != null)
              {
                //correct search value
                if (correctedSearchValue.length() > 0)
                  correctedSearchValue += ",";
                correctedSearchValue += submitterID.toString();
              }
            }
            field.setSearchValue(correctedSearchValue);
          }
          else
          {
            log_.info("LIKE operator: " + field.getOperator());
            
            String correctedSearchValue = "";
            for (int i = 0;i < newSearchValues.length;i++)
            {
              System.out.println("newSerchValues[i]: " + newSearchValues[i]);
              
              //returns a Vector of possible submitter IDs
              Vector submitterIDs = this.usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
              
              // A LIKE pattern can match several users, and all of their IDs are joined with
              // commas. A pattern that matches nobody adds no separator.
              for (int j = 0;j < submitterIDs.size();j++)
              {
                if (correctedSearchValue.length() > 0)
                  correctedSearchValue += ",";
                correctedSearchValue += submitterIDs.elementAt(j).toString();
              }
            }
            field.setSearchValue(correctedSearchValue);
          }
        }
      }

      // With no criteria, every antibody ID is selected; otherwise the query is built from the
      // rewritten criteria.
      if (searchcriteria == null || searchcriteria.size() == 0)
        resultList = genericDAO_.selectAll("antibody", "AntibodyID", orderBy, direction);
      else
        resultList = genericDAO_.selectCustom(
            "antibody", "AntibodyID", searchcriteria, orderBy, direction);

      // A LinkedList copy is stored as the new list, replacing the previous results.
      setList(new LinkedList(resultList));
    }
    catch (Exception e)
    {
      // All failures are logged and swallowed, and the list is then left empty.
      log_.error(e);
      setList(new LinkedList());
    }
  }


  /**
   * @see at.ixdavan.genome.dbutilities.ValueListHandlerInterface#getCurrentElement()
   */
  public Object getCurrentElement() throws IteratorException
  {
    // The key held by ValueListHandler is an antibody primary key and is resolved into a report
    // object here.
    Long id = (Long)super.getCurrentElement();
    Antibody entity = null;
    try
    {
      entity = AntibodyUtil.getLocalHome().findByPrimaryKey(id);
      // The include tree names the related data loaded into the value object. It has no
      // Sectionimages entry, unlike getElements.
      AntibodyVO antibodyVO = (AntibodyVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(
          "Antigens,DatadictionaryCompany,DatadictionarySpecies,DatadictionaryIgtype,DatadictionaryType"));
      AntibodyReportVO returnVO = new AntibodyReportVO(antibodyVO);
      return returnVO;
    }
    catch (FinderException fex)
    {
      log.error("findAntibodyById(id=" + id + "): FinderException thrown");
      log.error(fex);
      // A missing antibody yields null instead of an exception, while a naming failure below is
      // raised as an IteratorException.
      return null;
    }
    catch (NamingException nex)
    {
      log.error("findAntibodyById(id=" + id + "): NamingException thrown");
      throw new IteratorException(nex.getMessage());
    }
  }


  /**
   * @see at.ixdavan.genome.dbutilities.ValueListHandlerInterface#executeQuery(java.util.Collection,
   *      java.lang.Long, at.ixdavan.genome.dbutilities.DatabaseTableField)
   */
  public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
  {
    executeQuery(searchCriteria, id, orderBy, null);
  }


  /**
   * @see at.ixdavan.genome.dbutilities.ValueListHandlerInterface#executeQuery(java.util.Collection,
   *      java.lang.Long)
   */
  public void executeQuery(Collection searchCriteria, Long id)
  {
    executeQuery(searchCriteria, id, null, null);
  }


  /**
   * @see at.ixdavan.genome.tma.ejb.report.AntibodyReportServiceBean#getElements(java.util.List)
   */
  public List getElements(List idList)
  {
    ArrayList arrayList = new ArrayList();
    Antibody entity = null;
    try
    {
      Iterator iterator = idList.iterator();
      while (iterator.hasNext())
      {
        // Each ID needs its own finder call, so a page of 25 IDs means 25 lookups.
        Long id = (Long)iterator.next();
        entity = AntibodyUtil.getLocalHome().findByPrimaryKey(id);
        AntibodyVO antibodyVO = (AntibodyVO) ValueTreeBuilder.getValueTree(entity,ValueTreeBuilder.createIncludeTree(
            "Antigens,DatadictionaryCompany,DatadictionarySpecies,DatadictionaryIgtype,DatadictionaryType,Sectionimages"));
        AntibodyReportVO returnVO = new AntibodyReportVO(antibodyVO);
        arrayList.add(returnVO);
      }
    }
    catch (FinderException fex)
    {
      log.error("findAntibodyById(id=" + this.id + "): FinderException thrown");
      log.error(fex);
      // If any single ID is not found, the whole result is null, not a partial list.
      return null;
    }
    catch (NamingException nex)
    {
      // this.id is logged here, not the loop's ID. After a naming failure the items already built
      // are still returned.
      log.error("findAntibodyById(id=" + this.id + "): NamingException thrown");
      log.error(nex);
    }
    return arrayList;
  }
  
  
  /**
   * Gets the value of the operators
   * 
   * @return a Collection with the operators
   */
  public Collection getOperators()
  {
    return GlobalConstants.getSearchOperators();
  }

  
  /**
   * Returns a Collection of Search Fields e.g if we want to search in the Antibody name field the it should contain a 
   * DatabaseTableField object with the table name and column name
   * 
   * @return a Collection of SearchableField objects
   */
  public Collection getSearchableFields()
  {
    // Only these two columns are offered for searching. getDatabaseTableField matches against the
    // third constructor argument, assumed to be the display name.
    Vector dbFields = new Vector();

    DatabaseTableField dbField = null;
    dbField = new DatabaseTableField("antibody", "Antibodyname", "Antibodyname", false);
    dbFields.add(dbField);
    dbField = new DatabaseTableField("antibody", "Clonenumber", "Clonenumber", false);
    dbFields.add(dbField);

    return dbFields;
  }


  /** 
   * Method for setting the value object parameters
   * 
   * @see at.ixdavan.genome.tma.ejb.report.AntibodyReportServiceBean#setValueObjectParameters(java.util.Collection)
   */
  public void setValueObjectParameters(Collection params)
  {
        
  }

  
  /**
   * Reads the search value of the field and checks it according to the search operator
   * <p>
   * If the search operator is "between" or "not between" the value must consist of
   * two comma separated values, which are returned trimmed as "value1,value2".
   * <p> 
   * If the search operator is "in" or "not in" the value must be a comma separated
   * list; it is then returned unchanged.
   * <p>
   * For all other operators the value is returned unchanged. If a check fails an
   * empty string is returned.
   * 
   * @param field the searchable field
   * @return a string containing the searchValue
   */
  private String parseSearchValue(SearchableField field)
  {
    String retValue = "";

    // Operators are compared without regard to case. When a check fails, the value becomes an
    // empty string, and executeQuery then sets the userid search value to empty.
    if (field.getOperator().equalsIgnoreCase("between") 
        || field.getOperator().equalsIgnoreCase("not between"))
    {
      String searchValue = field.getSearchValue();
      searchValue = searchValue.trim();
      // Only letters, digits, underscore and whitespace are allowed on each side of the one comma.
      // For example "a , b" gives "a,b".
      Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
      Matcher matcher = pattern.matcher(searchValue);
      if (matcher.matches())
      {
        System.out.println("MATCH BETWEEN");
        
        String value1 = matcher.group(1).trim();
        String value2 = matcher.group(2).trim();
        
        retValue = value1 + "," + value2;
      }
    }
    else if (field.getOperator().equalsIgnoreCase("in")
                    || field.getOperator().equalsIgnoreCase("not in"))
    {
      String searchValue = field.getSearchValue();
      searchValue = searchValue.trim();
      // A trailing comma is added so the repeated "item," pattern can match the last item too. The
      // value returned is the original, with the spaces at its ends and around commas removed.
      if (!searchValue.endsWith(","))
      {
        searchValue += ",";
      }
      Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
      Matcher matcher = pattern.matcher(searchValue);
      if (matcher.matches())
      {
        System.out.println("MATCH IN");
        retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");

      }
    }
    else
    { 
      retValue = field.getSearchValue();
    }    

    return retValue;
  }

    
  /**
   * Creates a SessionBean instance
   * 
   * @see at.ixdavan.genome.tma.ejb.report.AntibodyReportServiceBean#ejbCreate()
   */
  public void ejbCreate() throws CreateException
  {
    super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
    try
    {
      // If the user service cannot be obtained, the error is only logged. userid searches will
      // then fail inside executeQuery and be logged there as well.
      usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
    }
    catch(Exception e)
    {
      log_.error(e);
    }    
  }
}
