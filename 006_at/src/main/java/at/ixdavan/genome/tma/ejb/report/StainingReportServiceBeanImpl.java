package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Staining;
import at.ixdavan.genome.tma.ejb.entity.StainingUtil;
import at.ixdavan.genome.tma.ejb.vos.StainingReportVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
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

/**
 * This is the implementation class of the stainingReportService EJB. It searches stainings in the database and
 * returns them as report value objects.
 */
public class StainingReportServiceBeanImpl extends StainingReportServiceBean implements SessionBean
{
    /**
     * The logger is transient, so it is not serialized with the bean and has to be recreated after
     * activation.
     */
    private transient Logger log_ = Logger.getLogger(this.getClass());
    SessionContext sessionContext;
    
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;
    
    /**
     * Standard EJB activation resource callback (see EJB standard)
     */
    public void ejbActivate()
    {
        // Transient fields come back null after passivation, so the logger and the DAO are rebuilt
        // here before anything uses them.
        log_ = Logger.getLogger(this.getClass());
        log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
        super.genericDAO_ = GenericDAOFactory.getDAOFactory(
                "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        log_.info("list: " + list_);
        log_.info("currentIndex: " + currentIndex_);
        
        // The result list survives passivation but its iterator does not, so the iterator is
        // reopened at the saved index; without a list an empty one is created so later paging
        // calls do not hit a null iterator.
        if(list_ != null)
            listIterator_ = list_.listIterator(currentIndex_);
        else
        {
            list_ = new LinkedList();
            listIterator_ = list_.listIterator();
        }
        
        log_.info("ejbActivate()");
    }
    
    /**
     * EJB creation callback (see EJB standard). Sets up the DAO and the interface to the usermUtilities bean.
     *
     * @throws CreateException declared by the EJB standard
     */
    public void ejbCreate() throws CreateException
    {
        // The DAO is transient and is set here, and again in ejbActivate, because it is not
        // restored on its own.
        super.genericDAO_ = GenericDAOFactory.getDAOFactory(
                "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        
        // A lookup failure fails the creation, as the later user lookups in executeQuery and
        // getCurrentElement need usermUtilitiesInterface.
        try
        {
            // get an instance of the remote interface for interactions with the usermUtilities bean
            usermUtilitiesInterface = UsermUtilitiesServiceFactory
                    .getInstance(ConnectionManager.getInstance().getJNDIProperties());
        }
        catch(java.lang.Exception ex)
        {
            log_.error(ex);
            throw new CreateException(ex.getMessage());
        }
        
    }
    
    /**
     * Standard EJB passivation callback, called before passivation (see EJB standard).
     */
    public void ejbPassivate()
    {
        log_.info("ejbPassivate()");
    }
    
    /**
     * Standard EJB resource release callback, called before entity is removed (see EJB standard).
     */
    public void ejbRemove()
    {
        log_.info("ejbRemove");
    }
    
    /**
     * Searches for stainings satisfying the search criteria given in the parameter.
     *
     * @param searchCriteria Collection the chosen search criteria (of type SearchableField).
     * @param id Long not used by this implementation
     */
    public void executeQuery(Collection searchCriteria, Long id)
    {
        // upcall to the other signature of this method
        executeQuery(searchCriteria, id, null, null);
        
    }
    
    /**
     * Searches for stainings satisfying the search criteria given in the parameter. Furthermore, the ordering of the
     * output values may be given via the orderBy parameter.
     *
     * @param searchCriteria Collection the chosen search criteria (of type SearchableField).
     * @param id Long not used by this implementation
     * @param orderBy DatabaseTableField a field determining according to what order criteria the result should be
     *        ordered
     */
     public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
     {
        executeQuery(searchCriteria, id, orderBy, null);        
     }
    
    /**
     * Searches for stainings satisfying the search criteria given in the parameter. Furthermore, the ordering of the
     * output values may be given via the orderBy parameter and direction. User names given for the "EnteredBy" field
     * are replaced by the matching user ids.
     *
     * @param searchCriteria Collection the chosen search criteria (of type SearchableField).
     * @param id Long not used by this implementation
     * @param orderBy DatabaseTableField a field determining according to what order criteria the result should be
     *        ordered
     * @param direction String (null for default or "ASC" for ascending order or "DESC" for descending order
     */
    public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction)
    {
        
        log_.info("executeSearch");
        
        try
        {
            List resultList = null;
            Vector searchcriteria = null;
            
            log_.info("searchCriteria: " + searchCriteria);
            // A null criteria collection means no filter; it is copied into a Vector so the fields
            // can be rewritten without touching the caller's collection object (the
            // SearchableField objects inside are shared).
            if(searchCriteria == null)
                // all records
                searchcriteria = new Vector();
            else
                searchcriteria = new Vector(searchCriteria);
            
            Iterator it = searchcriteria.iterator();
            // check enteredBy
            while(it.hasNext())
            {
                SearchableField field = (SearchableField) it.next();
                
                // The EnteredBy column holds user ids, while callers search by user name, so the
                // names are mapped to ids before the query runs.
                if(field.getDBFieldName().equalsIgnoreCase("EnteredBy"))
                {
                    // parseSearchValue returns "" when a between/in value does not match its
                    // pattern, so split yields one empty name and the lookup gets "".
                    String searchValue = "";
                    // first get the search value(s) and parse them
                    searchValue = parseSearchValue(field);
                    System.out.println("searchValue: " + searchValue);
                    
                    String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                    
                    // and then recreate the searchValue with real entered by IDs
                    log_.info("field.getOperator: " + field.getOperator());
                    // For exact operators each name maps to at most one id; names that are unknown
                    // are dropped.
                    if(!field.getOperator().equalsIgnoreCase("like"))
                    {
                        log_.info("operator: " + field.getOperator());
                        
                        String correctedSearchValue = "";
                        Long submitterID = null;
                        for(int i = 0; i < newSearchValues.length; i++)
                        {
                            System.out.println("newSerchValues[i]: " + newSearchValues[i]);
                            submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                            
                            if(submitterID != null)
                            {
                                // A comma is only placed between ids that were found, e.g.
                                // "alice,bob,nobody" gives "3,5".
                                if(correctedSearchValue.length() > 0)
                                    correctedSearchValue = correctedSearchValue + ",";
                                correctedSearchValue = correctedSearchValue + submitterID.toString();
                            }
                        }
                        
                        field.setSearchValue(correctedSearchValue);
                    }
                    else
                    {
                        log_.info("LIKE operator: " + field.getOperator());
                        String correctedSearchValue = "";
                        for(int i = 0; i < newSearchValues.length; i++)
                        {
                            System.out.println("newSerchValues[i]: " + newSearchValues[i]);
                            // LIKE names may match several users; all matching ids are joined with
                            // commas, e.g. two names matching [3,5] and [7] give "3,5,7".
                            Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                            
                            for(int j = 0; j < submitterIDs.size(); j++)
                            {
                                if(correctedSearchValue.length() > 0)
                                    correctedSearchValue = correctedSearchValue + ",";
                                correctedSearchValue = correctedSearchValue + submitterIDs.elementAt(j).toString();
                            }
                        }
                        
                        field.setSearchValue(correctedSearchValue);
                    }
                }
            }
            
            // Without criteria every staining is selected; both paths return staining ids only,
            // which getCurrentElement and getElements later resolve to value objects.
            if((searchcriteria == null) || (searchcriteria.size() == 0))
                resultList = super.genericDAO_.selectAll("staining", "StainingID", orderBy, direction);
            else
                resultList = super.genericDAO_.selectCustom("staining", "StainingID", searchcriteria,
                        orderBy, direction);
            
            // The list is copied into a LinkedList because ejbActivate reopens it with
            // listIterator(currentIndex_).
            setList(new LinkedList(resultList));
        }
        catch(java.lang.Exception ex)
        {
            // Any error is logged and the result list is emptied.
            log_.error(ex);
            setList(new LinkedList());
        }
    }
    
    /**
     * Returns a value tree object for the element on the current position of the list iterator.
     *
     * @return Object the report value object for the element on the current iterator position, or null on failure.
     *
     * @throws IteratorException in case when an error happens during getting the current element
     */
    public Object getCurrentElement() throws IteratorException
    {
        // The base list holds staining ids (Long), not entities.
        Long id = (Long) super.getCurrentElement();
        
        StainingReportVO returnVO = null;        
        Staining entity = null;
        
        try
        {
            entity = StainingUtil.getLocalHome().findByPrimaryKey(id);
            // The single element also loads its section images, unlike the page lookup in
            // getElements, which leaves them out.
            StainingVO stainingVO = (StainingVO) ValueTreeBuilder.getValueTree(entity, 
                    ValueTreeBuilder.createIncludeTree("DatadictionaryColor,Antibody,Antigen,Sectionimages"));
            
            stainingVO.setUserVO(usermUtilitiesInterface.getSubmitter(stainingVO.getUserid()));

            returnVO = new StainingReportVO(stainingVO);            
        }
        catch(FinderException fex)
        {
            // A missing staining or a failed submitter lookup returns null; only a naming failure
            // is raised as IteratorException.
            log.error("findStainingById(id=" + id + "): FinderException thrown");
            log.error(fex);            
        }
        catch(NamingException nex)
        {
            log.error("findStainingById(id=" + id + "): NamingException thrown");
            throw new IteratorException(nex.getMessage());
        } catch(UserSecurityException usx)
        {
            log.error("getSubmitterById: UserSecurityException thrown");
            log.error(usx);
        }

        return returnVO;
    }
    
    /**
     * Returns value tree objects for the elements with the ids listed int he parameter.
     *
     * @param idList List List of Long ids for getting the search results
     *
     * @return List List of value tree objects for the elements with the ids listed in the parameter
     */
    public List getElements(List idList)
    {   
        ArrayList returnList = new ArrayList();

               
        StainingReportVO returnVO = null;        
        Staining entity = null;
        
        try
        {
            Iterator iterator = idList.iterator();
            
            while(iterator.hasNext())
            {
                Long id =  (Long) iterator.next();
                
                entity = StainingUtil.getLocalHome().findByPrimaryKey(id);
                StainingVO stainingVO = (StainingVO) ValueTreeBuilder.getValueTree(entity, 
                        ValueTreeBuilder.createIncludeTree("DatadictionaryColor,Antibody,Antigen"));
                stainingVO.setUserVO(usermUtilitiesInterface.getSubmitter(stainingVO.getUserid()));
                returnVO = new StainingReportVO(stainingVO);
                returnList.add(returnVO);
            }
        }
        catch(FinderException fex)
        {
            // A missing id makes the whole page null, while naming and user errors return the
            // elements collected so far.
            log.error("findStainingById(id=" + super.id + "): FinderException thrown");
            log.error(fex);       
            return null;
        }
        catch(NamingException nex)
        {
            log.error("findStainingById(id=" + super.id + "): NamingException thrown");
            log.error(nex);
        }  catch(UserSecurityException usx)
        {
            log.error("getSubmitterById: UserSecurityException thrown");
            log.error(usx);
        }

        return returnList;
    }
    
    /**
     * Returns a list of available search operators (of type SearchOperator) Which particular fields for search are
     * available is returned by the method getSearchableFields.
     *
     * @return Collection the collection of available search operators for search fields.
     */
    public Collection getOperators()
    {
        return GlobalConstantsGenerated.getSearchOperators();
    }
    
    /**
     * Returns a list of search fields useable for a query (of type DatabaseTableField). Moreover, the fields in the
     * list determine the order in which field names are displayed in the web client.
     *
     * @return Collection list of available search fields.
     */
    public Collection getSearchableFields()
    {
        Vector dbFields = new Vector();
        DatabaseTableField dbField = null;
        
        // The order of this list is the order in which the web client shows the fields; the
        // foreign-key fields name the joined table and its display column.
        dbField = new DatabaseTableField("staining", "Stainingname", "Stainingname", false);
        dbFields.add(dbField);
        
        dbField = new DatabaseTableField("staining", "Comment", "Comment", false);
        dbFields.add(dbField);

        dbField = new DatabaseTableField("staining", "AntigenID", "Antigen", true,
                "Antigenname", "antigen", "AntigenID", "Antigenname");
        dbFields.add(dbField);

        dbField = new DatabaseTableField("staining", "AntibodyID", "Antibody", true,
                "Antibodyname", "antibody", "AntibodyID", "Antibodyname");
        dbFields.add(dbField);
                
        dbField = new DatabaseTableField("staining", "ColorID", "Color", true, "Datavalue",
                "datadictionary", "DataID", "Datavalue");
        dbFields.add(dbField);

        // This field is declared as plain text but holds user ids; executeQuery turns the names
        // typed in it into ids.
        dbField = new DatabaseTableField("staining", "EnteredBy", "Entered by", false);
        dbFields.add(dbField);        

        dbField = new DatabaseTableField("staining", "Protocolfilename", "Protocolfilename", false);
        dbFields.add(dbField);

        dbField = new DatabaseTableField("staining", "Date", "Date", false);
        dbFields.add(dbField);

        return dbFields;
    }
    
    /**
     * Not used by this bean.
     *
     * @param parameters Collection the value object parameters
     */
    public void setValueObjectParameters(Collection parameters)
    {
        // nothing to do here
    }

    /**
     * Parses the search value of the field (special for operators 'in','not in','between' and 'not between'). Checks
     * if this value matches the required search pattern for discriminating different query values and extracts the
     * values
     *
     * @param field SearchableField with the search value to be parsed
     *
     * @return String the parsed search value (emtpy String ("") for no match or that parsed search values).
     */
    private String parseSearchValue(SearchableField field)
    {
        String retValue = "";
        
        if(field.getOperator().equalsIgnoreCase("between") ||
                field.getOperator().equalsIgnoreCase("not between"))
        {
            String searchValue = field.getSearchValue();
            searchValue = searchValue.trim();
            
            // Exactly two comma-separated parts of letters, digits, underscore or whitespace,
            // trimmed, e.g. " a , b " gives "a,b".
            Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
            Matcher matcher = pattern.matcher(searchValue);
            
            if(matcher.matches())
            {
                System.out.println("MATCH BETWEEN");
                String value1 = matcher.group(1);
                String value2 = matcher.group(2);
                value1 = value1.trim();
                value2 = value2.trim();
                retValue = value1 + "," + value2;
            }
        }
        else if(field.getOperator().equalsIgnoreCase("in") ||
                field.getOperator().equalsIgnoreCase("not in"))
        {
            String searchValue = field.getSearchValue();
            searchValue = searchValue.trim();
            
            // A trailing comma is appended so that each item matches "item," in the pattern; the
            // original value is returned with the whitespace around its commas removed.
            if(!searchValue.endsWith(","))
                searchValue = searchValue + ",";
            
            Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
            Matcher matcher = pattern.matcher(searchValue);
            
            if(matcher.matches())
            {
                System.out.println("MATCH IN");
                retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
            }
        }
        else
            retValue = field.getSearchValue();
        
        return retValue;
    }

    @Override
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
}
