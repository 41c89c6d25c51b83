/*
 * A session bean searches arrayblock rows, keeps the matching ArrayblockID values as an inherited
 * list with an iterator, and turns those IDs into report objects when they are asked for.
 * executeQuery first rewrites any "EnteredBy" criterion from user names to user IDs through the
 * user-utilities service, then asks the DAO to select all rows or only the matching ones.
 * getCurrentElement and getElements load each Arrayblock entity by ID and build a value tree of
 * its array type, customer, sections and donors. They then attach the submitter and wrap the
 * result in an ArrayblockReportVO with stained and unstained section flags. ejbCreate sets up the
 * DAO and the user service that the other methods rely on, and ejbActivate restores the logger,
 * DAO and iterator position after passivation.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Arrayblock;
import at.ixdavan.genome.tma.ejb.entity.ArrayblockUtil;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockReportVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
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

import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * Bean implementation class for Enterprise Bean: ArrayblockReportService
 */
public class ArrayblockReportServiceBeanImpl extends at.ixdavan.genome.tma.ejb.report.ArrayblockReportServiceBean implements javax.ejb.SessionBean
{
    /**
     * Transient, so it is null after passivation; ejbActivate assigns it again.
     */
    private transient Logger log_ = Logger.getLogger(this.getClass());
	
	/**
	 * Stored by setSessionContext and not read anywhere else in this class.
	 */
	SessionContext sessionContext;
    	
    /**
     * Set once in ejbCreate and stays null if that lookup throws, so the EnteredBy rewrite and
     * submitter loading both depend on ejbCreate succeeding.
     */
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;
    
    public void ejbActivate()
    {
    	log_ = Logger.getLogger(this.getClass());
    	// The logger and DAO are rebuilt here because the container does not call ejbCreate again
    	// when a passivated bean is activated.
    	super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
    	super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

    	log_.info("list: " + list_);
        log_.info("currentIndex: " + currentIndex_);  
        
        // Recreates the iterator at the saved index so that paging continues where it stopped
        // before passivation, or starts on an empty list if there is none.
        if (list_ != null)
        {
        	listIterator_ = list_.listIterator(currentIndex_);
        }
        else
        {
        	list_ = new LinkedList();
        	listIterator_ = list_.listIterator();
        }
        
        log_.info("ejbActivate()");
    }

    public void ejbCreate() throws javax.ejb.CreateException
    {
    	// The DAO implementation is chosen by class name through the factory; the same call is
    	// repeated in ejbActivate.
    	super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
		try
		{
			usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        }
		catch(Exception e)
		{
			// A failed lookup is only logged, so the bean is still created without a user service.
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

    public void executeQuery(Collection searchCriteria, Long id)
    {
    	// Orders by the field with display name "BarcodeId" from getSearchableFields and passes a
    	// null sort direction.
    	DatabaseTableField orderBy = getDatabaseTableField("BarcodeId");
    	executeQuery(searchCriteria, id, orderBy, null);
    }
    
    public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
    {
    	executeQuery(searchCriteria, id, orderBy, null);
    }
        
    /**
     * Runs the search and replaces the held list with the matching ArrayblockID values. The
     * caller's collection is copied into a Vector, but the SearchableField objects are shared, so
     * the "EnteredBy" rewrite below changes the caller's fields too. Any exception is logged and
     * swallowed, and the held list is then emptied.
     */
    public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction)
    {        
        log_.info("executeSearch");
        try
        {
            List resultList = null;
            Vector searchcriteria = null;
            
            log_.info("searchCriteria: " + searchCriteria);
                        
            if(searchCriteria == null)
            {            
            	searchcriteria = new Vector();
            }
            else
            {
            	searchcriteria = new Vector(searchCriteria);
            }
            
            Iterator it = searchcriteria.iterator();
        	
            while(it.hasNext())
            {                
                SearchableField field = (SearchableField)it.next();
                // Only the criterion whose database column is EnteredBy (in any case) is
                // rewritten; all other criteria go to the DAO unchanged.
                if(field.getDBFieldName().equalsIgnoreCase("ENTEREDBY"))
                {
                	// For between and in operators, parseSearchValue returns an empty string when
                	// the text fails its pattern. In that case, the loop below gets a single empty
                	// name.
                	String searchValue = parseSearchValue(field);
                	
                	System.out.println("searchValue: " + searchValue);
                	
                	// Splits on commas and the whitespace around them, so " ann , bob " becomes
                	// ["ann", "bob"].
                	String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                	                	
                	log_.info("field.getOperator: " + field.getOperator());
                	
                	// For exact operators, names with no known ID are dropped, and a comma is only
                	// placed between IDs that were found: "ann,bob" with bob unknown becomes "17".
                	if(!field.getOperator().equalsIgnoreCase("like"))
                	{
                		log_.info("operator: " + field.getOperator());
                		String correctedSearchValue = "";
                		for(int i = 0; i < newSearchValues.length; i++)
                		{
                			System.out.println("newSerchValues[i]: " + newSearchValues[i]);
                			Long submitterID = null;

                			// A null result is taken to mean that no user has this name.
                			submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                			if(submitterID != null)
                			{
                				if(correctedSearchValue.length() > 0)
                				{
                					correctedSearchValue = correctedSearchValue + ",";
                				}
                				correctedSearchValue = correctedSearchValue + submitterID.toString();
                			}
                		}
                		
                		
                		// If no name resolves, the search value becomes an empty string and that
                		// criterion is still passed to the DAO.
                		field.setSearchValue(correctedSearchValue);
                	}
                	else
                	{
                		log_.info("LIKE operator: " + field.getOperator());                		
                    	String correctedSearchValue = "";
                    	for(int i = 0; i < newSearchValues.length; i++)
                		{
                			System.out.println("newSerchValues[i]: " + newSearchValues[i]);
                			Vector submitterIDs = null;

                			// For LIKE, the matches for each name are joined, and a comma is
                			// only placed between IDs. For example, "a,b" where only b matches 5
                			// gives "5".
                			submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                			for(int j = 0; j < submitterIDs.size(); j++)
                			{
                				if(correctedSearchValue.length() > 0)
                				{
                					correctedSearchValue = correctedSearchValue + ",";
                				}
                				correctedSearchValue = correctedSearchValue + submitterIDs.elementAt(j).toString();
                			}
                		}
                    	
                		field.setSearchValue(correctedSearchValue);
                	}                	
                }
            }
                        
            // searchcriteria was always assigned above, so in practice only the empty check picks
            // selectAll.
            if(searchcriteria == null || searchcriteria.size() == 0)
            {
                // Only the ArrayblockID column is selected, so the held list contains IDs that are
                // loaded as entities later.
                resultList = super.genericDAO_.selectAll("arrayblock", "ArrayblockID", orderBy, direction);
            }
            else
            {
            	resultList = super.genericDAO_.selectCustom("arrayblock", "ArrayblockID", searchcriteria, orderBy, direction);
            }
            
            // Replaces the held list with a fresh copy of the DAO result.
            setList(new LinkedList(resultList));
        }
        catch(Exception e)
        {
            log_.error(e);
            setList(new LinkedList());
        }
    }
    
    /**
     * Returns true as soon as one section has a stained value of 1, and false for a block with no
     * sections.
     */
    private boolean existStainedSections(ArrayblockVO vo)
    {
    	boolean hasStainedSection = false;
    	
    	ArrayList sections = new ArrayList(vo.getSections());
    	Iterator it = sections.iterator();
    	
    	while(it.hasNext())
    	{
    		SectionVO sectionVO = (SectionVO) it.next();
    		
    		if(sectionVO.getStained().intValue() == 1)
    		{
    			hasStainedSection = true;
    			break;
    		}
    	}
    	
    	System.out.println("existStainedSections: " + hasStainedSection);
    	
    	return hasStainedSection;
    }
    
    /**
     * Mirrors existStainedSections, but matches a value of 0. Values other than 0 and 1 set
     * neither flag, so both flags can be false even when sections exist.
     */
    private boolean existUnstainedSections(ArrayblockVO vo)
    {
    	boolean hasUnstainedSection = false;
    	
    	ArrayList sections = new ArrayList(vo.getSections());
    	Iterator it = sections.iterator();
    	
    	while(it.hasNext())
    	{
    		SectionVO sectionVO = (SectionVO) it.next();
    		
    		System.out.println(sectionVO.getStained());
    		
    		if(sectionVO.getStained().intValue() == 0)
    		{
    			hasUnstainedSection = true;
    			break;
    		}
    	}
    	
    	System.out.println("existUnstainedSections: " + hasUnstainedSection);
    	
    	return hasUnstainedSection;
    }
    
    /**
     * Takes the ID at the inherited iterator position and returns a full report object instead of
     * the bare ID.
     */
    public Object getCurrentElement() throws at.ixdavan.genome.dbutilities.exception.IteratorException 
    {
    	Long id = (Long)super.getCurrentElement();
    	Arrayblock entity = null;

        try
    	{
            entity = ArrayblockUtil.getLocalHome().findByPrimaryKey(id);
            // The include tree lists the relations to copy into the value object; the sections are
            // needed for the two flags below.
            ArrayblockVO arrayblockVO = (ArrayblockVO)ValueTreeBuilder.getValueTree(entity, 
                    ValueTreeBuilder.createIncludeTree("Arraytype,DatadictionaryCustomer,Sections,Donors"));
            arrayblockVO.setUserVO(usermUtilitiesInterface.getSubmitter(arrayblockVO.getUserid()));
            
            ArrayblockReportVO returnVO = new ArrayblockReportVO(arrayblockVO);
            returnVO.setExistStainedSections(existStainedSections(arrayblockVO));
            returnVO.setExistUnstainedSections(existUnstainedSections(arrayblockVO));

            return returnVO;
    	}    	
    	catch (javax.ejb.FinderException fex)
        {
    		super.log.error("findArrayblockById(id=" + id + "): FinderException thrown");
    		super.log.error(fex);
        }
    	catch (javax.naming.NamingException nex)
        {
    		super.log.error("findArrayblockById(id=" + id + "): NamingException thrown");
            throw new at.ixdavan.genome.dbutilities.exception.IteratorException(nex.getMessage());
        }
        catch (at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException usx)
        {
        	super.log.error("getSubmitterById: UserSecurityException thrown");
        	super.log.error(usx);
        }
        
        return null;
    }
    
    /**
     * Builds one report object for each ID, in the order of idList, using the same steps as
     * getCurrentElement.
     */
    public List getElements(List idList) 
    {
    	ArrayList arrayList = new ArrayList();
    	Arrayblock entity = null;
    	
        try
  	    {
        	Long id;
            Iterator iterator = idList.iterator();
            while(iterator.hasNext())
        	{
        		id = (Long)iterator.next();
	    		entity = ArrayblockUtil.getLocalHome().findByPrimaryKey(id);
        		ArrayblockVO arrayblockVO = (ArrayblockVO)ValueTreeBuilder.getValueTree(entity, 
		                ValueTreeBuilder.createIncludeTree("Arraytype,DatadictionaryCustomer,Sections,Donors"));
        		arrayblockVO.setUserVO(usermUtilitiesInterface.getSubmitter(arrayblockVO.getUserid()));
	        	
        		ArrayblockReportVO returnVO = new ArrayblockReportVO(arrayblockVO);
        		returnVO.setExistStainedSections(existStainedSections(arrayblockVO));
        		returnVO.setExistUnstainedSections(existUnstainedSections(arrayblockVO));       
        		        		
	        	arrayList.add(returnVO);
        	}
  	    }
        catch (javax.ejb.FinderException fex)
        {
    		// A FinderException discards everything built so far and returns null. Naming and
    		// user-security errors instead return the objects built before the failure.
    		super.log.error("findArrayblockById(id=" + super.id + "): FinderException thrown");
    		super.log.error(fex);
            return null;
        }
        catch (javax.naming.NamingException nex)
        {
    		super.log.error("findArrayblockById(id=" + super.id + "): NamingException thrown");
    		super.log.error(nex);
        }
        catch (at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException usx)
        {
        	super.log.error("getSubmitterById: UserSecurityException thrown");
        	super.log.error(usx);
        }
        
        return arrayList;
    }

    public java.util.Collection getOperators()
    {
    	// The operator list comes from the generated constants and is the same for every query.
    	return GlobalConstantsGenerated.getSearchOperators();
    }

    /**
     * Lists the fields a client may search on. executeQuery orders by the "BarcodeId" display name
     * and rewrites the "EnteredBy" column, so both rely on these entries. The two longer entries
     * also name a related table (arraytype, datadictionary) and columns from it.
     */
    public java.util.Collection getSearchableFields()
    {
        Vector dbFields = new Vector();
        DatabaseTableField dbField = null;
        
        dbField = new DatabaseTableField("arrayblock", "BarcodeID", "BarcodeId", false);
        dbFields.add(dbField);
        dbField = new DatabaseTableField("arrayblock", "Name", "Name", false);
        dbFields.add(dbField);
        dbField = new DatabaseTableField("arrayblock", "ArraytypeID", "Arraytype", true, "Arrayname", "arraytype", "ArraytypeID", "Arrayname");
        dbFields.add(dbField);
        dbField = new DatabaseTableField("arrayblock", "CustomerID", "Customer", true, "Datavalue", "datadictionary", "DataID", "Datavalue");
        dbFields.add(dbField);
        dbField = new DatabaseTableField("arrayblock", "EnteredBy", "Entered by", false);
        dbFields.add(dbField);
        dbField = new DatabaseTableField("arrayblock", "Date", "Date", false);
        dbFields.add(dbField);
        dbField = new DatabaseTableField("arrayblock", "Csvfilename", "Csvfilename", false);
        dbFields.add(dbField);

        return dbFields;
    }

    /**
     * Has an empty body, so the parameters are ignored.
     */
    public void setValueObjectParameters(java.util.Collection parameters) 
    {
        
    }

    /**
     * parse the searchvalue of the given SearchableField
     */
    private String parseSearchValue(SearchableField field)
    {
       // Stays empty when a between or in value fails its pattern.
       String retValue = "";
       
       if(field.getOperator().equalsIgnoreCase("between") 
               || field.getOperator().equalsIgnoreCase("not between"))
       {
           String searchValue = field.getSearchValue();
           searchValue = searchValue.trim();
           // Needs exactly two runs of letters, digits, underscores or spaces joined by one comma.
           // For example, " 3 , 7 " gives "3,7", while "1.5,2" matches nothing and gives "".
           Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");

           Matcher matcher = pattern.matcher(searchValue);
           
           if( matcher.matches() )
           {
               System.out.println("MATCH BETWEEN");
               String value1 = matcher.group(1).trim();
               String value2 = matcher.group(2).trim();
               retValue = value1 + "," + value2;
           }
       }
       else if(field.getOperator().equalsIgnoreCase("in") 
               || field.getOperator().equalsIgnoreCase("not in"))
       {           
           String searchValue = field.getSearchValue();
           searchValue = searchValue.trim();
           
           // A trailing comma is added so that every item, including the last, fits the repeated
           // "value," pattern; "a, b" is checked as "a, b,".
           if( !searchValue.endsWith(",") )
           {
               searchValue = searchValue + ",";
           }
           
           Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
           Matcher matcher = pattern.matcher(searchValue);
           
           if( matcher.matches() )
           {
               System.out.println("MATCH IN");
               // The result comes from the original value without the added comma, with spaces
               // around commas removed: "a , b" becomes "a,b".
               retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
           }
           
       }
       else
       {
           // Any other operator passes the value through unchanged, and it may be null.
           retValue = field.getSearchValue();
       }
              
       return retValue;
    }
    
    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }


	
}
