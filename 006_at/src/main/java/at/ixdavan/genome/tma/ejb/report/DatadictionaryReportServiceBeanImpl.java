/*
 * Runs searches over the datadictionary table through a generic DAO, keeps the matching DataID
 * values as the handler's list, and builds a DatadictionaryVO for an ID only when it is read, by
 * finding the entity and building its value tree. Before querying, any criterion on the userid
 * column is rewritten from user names to numeric IDs through the user-management service obtained
 * in ejbCreate. So ejbCreate must run before executeQuery. ejbActivate rebuilds the transient
 * logger, the DAO and the list iterator when the bean is brought back. Errors during a search are
 * logged and leave an empty list instead of propagating.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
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
 * Bean implementation class for Enterprise Bean: DatadictionaryReportService
 */
public class DatadictionaryReportServiceBeanImpl extends DatadictionaryReportServiceBean implements SessionBean {

    /**
     * Transient, so it is left out of the saved state; ejbActivate creates it again.
     */
    private transient Logger log_ = Logger.getLogger(this.getClass());
    SessionContext sessionContext;
    
    /**
     * Set once in ejbCreate and used only in executeQuery to map user names to IDs; ejbActivate
     * does not set it again.
     */
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;
    
    
    public void ejbActivate() { 
        log_ = Logger.getLogger(this.getClass());        
        super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
        // The DAO is fetched again on each activation, as in ejbCreate, so queries run after
        // activation have one to use.
        genericDAO_ = GenericDAOFactory.getDAOFactory(
                                      "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
         
        log_.info("list: " + list_);
        log_.info("currentIndex: " + currentIndex_);
        // A kept list resumes at currentIndex_, so with index 10 the next read returns the
        // eleventh ID. With no list, an empty one is created so the iteration calls find a list
        // and an iterator instead of null.
        if (list_ != null) {
            listIterator_ = list_.listIterator(currentIndex_);
        } else {
            list_ = new LinkedList();
            listIterator_ = list_.listIterator();
        }
        
        
        log_.info("ejbActivate()"); 
    }
    
    
    /**
     * If the user-management lookup fails, the error is only logged and the bean is still created,
     * so a later "userid" search fails inside executeQuery and leaves an empty result list.
     */
    public void ejbCreate() throws CreateException {
        // executeQuery needs both the DAO and the user-management service, so both are set here
        // before any search.
        genericDAO_ = GenericDAOFactory.getDAOFactory(
                "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

       try
       {
          usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
       }
       catch(Exception e)
       {
          log_.error(e);
       }       
    }
    
    public void ejbPassivate() { log_.info("ejbPassivate()"); }
    public void ejbRemove() { log_.info("ejbRemove"); }
        
    /**
     * Sorts by the searchable field displayed as Datatype and passes a null order to the DAO.
     */
    public void executeQuery(Collection searchCriteria, Long id) {
        DatabaseTableField orderBy =
        	getDatabaseTableField("Datatype");
        executeQuery(searchCriteria, id, orderBy, null);
    }

 
    /**
     * Same as the four-argument form with a null order.
     */
    public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy) {
        executeQuery(searchCriteria, id, orderBy, null);
    }
    
    /**
     * Copies the criteria into a Vector and rewrites any "userid" criterion from user names into
     * numeric IDs before querying. Any exception is logged and swallowed, and the result list is
     * cleared.
     */
    public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String order) {
        log_.info("executeSearch");

        try
        {
            List resultList = null;
            Vector searchcriteria = null;


            log_.info("searchCriteria: " +searchCriteria);
            // Copying into a new Vector leaves the caller's collection as it was, but the
            // SearchableField objects inside are shared, so the userid rewrite below changes the
            // caller's objects in place.
            if (searchCriteria == null) {
                searchcriteria = new Vector();
            } else {
                searchcriteria = new Vector(searchCriteria);
            }
            
            
            //Evaluate search criteria and convert submitter names to IDs
            Iterator it = searchcriteria.iterator();
            while(it.hasNext())
            {
                SearchableField field = (SearchableField)it.next();
                
                // Only criteria on the userid column are rewritten, matched regardless of case;
                // every other criterion goes to the DAO unchanged.
                if (field.getDBFieldName().equalsIgnoreCase("userid"))
                {
                    // For between and in lists the value is normalised, and a value that fails the
                    // pattern comes back as an empty string; for other operators the stored value
                    // comes back unchanged.
                    String searchValue = this.parseSearchValue(field);
                    
                    System.out.println("searchValue: "+searchValue);
                    // Splits on commas and the spaces around them, so " anna , bob " gives "anna"
                    // and "bob".
                    String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                    
                    log_.info("field.getOperator: "+field.getOperator());
                    
                    // With an exact operator each name maps to at most one ID; unknown names are
                    // dropped, and a comma is only placed between IDs found, e.g. "anna,xyz" with
                    // anna as 7 becomes "7".
                    if (!(field.getOperator().equalsIgnoreCase("like")))
                    {                    
                        log_.info("operator: "+field.getOperator());
                        String correctedSearchValue = "";
                                        
                        for(int i=0; i<newSearchValues.length; i++)
                        {  
                            System.out.println("newSerchValues[i]: "+newSearchValues[i]);
                            
                            Long submitterID = null;
                            // A null result means the name is unknown; that name then adds nothing
                            // to the value.
                            submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);

                            if (submitterID != null)
                            {
                               if (correctedSearchValue.length() > 0)
                               {
                                  correctedSearchValue = correctedSearchValue+",";
                               }
                               correctedSearchValue = correctedSearchValue+submitterID.toString();
                            }
                        }
                                
                        // If no name is found the value becomes an empty string, and the criterion
                        // is still sent to the DAO.
                        field.setSearchValue(correctedSearchValue);
                        
                    }else
                    {
                        // With LIKE each name pattern can match many IDs; all are joined by
                        // commas, e.g. patterns "a%,b%" matching 3,5 and 8 give "3,5,8". A pattern
                        // with no match adds no separator.
                        log_.info("LIKE operator: "+field.getOperator());
                        String correctedSearchValue = "";
                        for(int i=0; i<newSearchValues.length; i++)
                        {  
                            System.out.println("newSerchValues[i]: "+newSearchValues[i]);

                            Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                            for(int j=0; j<submitterIDs.size(); j++)
                            {                                    
                               if (correctedSearchValue.length() > 0)
                               {
                                  correctedSearchValue = correctedSearchValue+",";
                               }
                               correctedSearchValue = correctedSearchValue+submitterIDs.elementAt(j).toString();
                            }
                        }
                        
                        // The operator stays as it was; only the value is replaced by the joined
                        // IDs, or by an empty string if no pattern matched.
                        field.setSearchValue(correctedSearchValue);
                    }
                        
                }
            }
            
            
            // With no criteria every row is selected; otherwise the DAO builds a filtered query.
            // Both calls name DataID as the key column, and the list they return holds the IDs
            // that getCurrentElement and getElements later cast to Long.
            if (searchcriteria == null || searchcriteria.size() == 0) {
                resultList = super.genericDAO_.selectAll("datadictionary",
                                                         "DataID", orderBy, order);
            } else {
                resultList = super.genericDAO_.selectCustom("datadictionary",
                                                            "DataID", searchcriteria, orderBy, order);
            }
            
            
            // The result is copied into a new LinkedList before it replaces the handler's list.
            setList(new LinkedList( resultList));
            
        }catch(Exception e)
        {
           log_.error(e);
           // On any failure the handler gets an empty list, so later paging returns nothing
           // instead of the previous search's results.
           setList(new LinkedList());
        }    
    }
    
    /**
     * Reads the ID at the handler's current position and returns the full value object for it. A
     * missing entity is logged and gives null; a JNDI failure becomes an IteratorException.
     */
    public Object getCurrentElement() throws IteratorException {
        Long id =( Long)super.getCurrentElement();

        Datadictionary entity = null;
        try {
            entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
            DatadictionaryVO returnVO = (DatadictionaryVO) ValueTreeBuilder.getValueTree(
                                                      entity, ValueTreeBuilder.createIncludeTree(""));
            return returnVO;
        } catch (FinderException fex) {
            super.log.error("findDatadictionaryById(id=" + id + "): FinderException thrown");
            super.log.error(fex);
        } catch (javax.naming.NamingException nex) {
            super.log.error("findDatadictionaryById(id=" + id + "): NamingException thrown");
            throw new IteratorException(nex.getMessage());
        }

        return null;
    }

    /**
     * Maps each ID in order to its value object, so the list keeps the order of idList. If any ID
     * has no entity the whole call returns null; if the home lookup fails, the objects built so
     * far are returned.
     */
    public List getElements(List idList) {
        ArrayList arrayList = new ArrayList();

        Datadictionary entity = null;
        try {
            Long id = null;
            Iterator iterator = idList.iterator();
            while (iterator.hasNext()) {
                id =( Long)iterator.next();
                entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
                DatadictionaryVO returnVO = (DatadictionaryVO) ValueTreeBuilder.getValueTree(
                                                          entity, ValueTreeBuilder.createIncludeTree(""));
                arrayList.add(returnVO);
            }
            return arrayList;
        } catch (FinderException fex) {
            super.log.error("findDatadictionaryById(id=" + super.id + "): FinderException thrown");
            super.log.error(fex);
            return null;
        } catch (javax.naming.NamingException nex) {
            super.log.error("findDatadictionaryById(id=" + super.id + "): NamingException thrown");
            super.log.error(nex);
        }

        return arrayList;
    }

    public Collection getOperators() {
        return GlobalConstantsGenerated.getSearchOperators();
    }

    /**
     * Builds a new Vector of the three searchable columns on each call. The Datatype entry is the
     * one the two-argument executeQuery sorts by.
     */
    public Collection getSearchableFields() {
        Vector dbFields = new Vector();
        DatabaseTableField dbField = null;

        dbField = new DatabaseTableField("datadictionary",
                "Datatype", "Datatype", false);

        dbFields.add(dbField);

        dbField = new DatabaseTableField("datadictionary",
                "Datavalue", "Datavalue", false);

        dbFields.add(dbField);

        dbField = new DatabaseTableField("datadictionary",
                "Datadescription", "Datadescription", false);

        dbFields.add(dbField);

        return dbFields;
    }
    
    
     /**
     * Parses valid search values and returns the found value in a string.
     * 
     * @param field SearchableField field from a search widget containing the search paramters
     * @return String the is parsed, only valid values are returned or an empty string
     */
    private String parseSearchValue(SearchableField field)
    {
       // Stays empty unless one of the branches below sets it.
       String retValue = "";
        
        // For between and not between, matched regardless of case, the value must be exactly two
        // parts made of letters, digits, underscores or spaces, joined by one comma. For example "
        // ab , cd " becomes "ab,cd", while "a,b,c" or "a-b,c" gives an empty string.
        if (field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between"))
        {
            String searchValue = field.getSearchValue();
            
            searchValue = searchValue.trim();
            Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
            Matcher matcher = pattern.matcher(searchValue);

            if (matcher.matches())
            {
                System.out.println("MATCH BETWEEN");
                String value1 = matcher.group(1).trim();
                String value2 = matcher.group(2).trim();

                               
                
                retValue = value1+","+value2;
            }
        }else if(field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in"))
        {
            String searchValue = field.getSearchValue();
            
            searchValue = searchValue.trim();
            
            // A trailing comma is added only for matching, so "1,2" and "1,2," both pass; the
            // original value is returned with the spaces at its ends and around commas removed.
            if(!(searchValue.endsWith(",")))
            {
                searchValue = searchValue+",";
            }
            
            // One or more non-empty items, each ending in a comma. For example "x1, y2" is tested
            // as "x1, y2," and matches, giving "x1,y2", while "a,,b" fails because an item may not
            // be empty.
            Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
            Matcher matcher = pattern.matcher(searchValue);

            if (matcher.matches())
            {
                System.out.println("MATCH IN");
                
                retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
            }
        }
        else{
           // Every other operator gets the stored value as it is, with no pattern check.
           retValue = field.getSearchValue();
        }
                
        return  retValue;
    }

   
    public void setValueObjectParameters(Collection parameters) {
    }

    /**
     * Stores the context in this class's own sessionContext field; no superclass method is called.
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
}
