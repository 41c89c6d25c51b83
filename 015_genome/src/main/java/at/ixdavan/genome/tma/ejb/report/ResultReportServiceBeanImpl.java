/*
 * Session bean that serves paged reports of analysis results. It keeps the inherited id list
 * (list_, listIterator_, currentIndex_) as its shared state. executeQuery fills that list through
 * genericDAO_ from caller search criteria: it first rewrites EnteredBy user names into user ids
 * and Section, Row and Column criteria into punch-table joins. setSectionResultIdList fills the
 * same list from punch value objects instead. getCurrentElement and getElements then load ids from
 * the list as Result entities and turn them into value objects. ejbCreate has to run before a
 * query that uses EnteredBy, because only ejbCreate sets usermUtilitiesInterface.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
import at.ixdavan.genome.tma.ejb.entity.Result;
import at.ixdavan.genome.tma.ejb.entity.ResultUtil;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.ResultReportVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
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

public class ResultReportServiceBeanImpl extends ResultReportServiceBean implements SessionBean
{
    SessionContext sessionContext;
	/**
	 * Transient, so it is lost on passivation; ejbActivate creates it again.
	 */
	private transient Logger log_ = Logger.getLogger(this.getClass());
    /**
     * Set in ejbCreate and stays null if that lookup fails. An EnteredBy criterion then throws
     * inside executeQuery, whose catch leaves an empty list.
     */
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;

    public void ejbRemove()
    {
        log_.info("ejbRemove");
    }
    
    /**
     * Transient members do not survive passivation, so the loggers and the DAO are rebuilt here.
     * The iterator is reopened at the saved index so paging resumes where it stopped, or over a
     * new empty list when none was kept.
     */
    public void ejbActivate()
    {
    	log_ = Logger.getLogger(this.getClass());
    	log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
        super.genericDAO_ = GenericDAOFactory.getDAOFactory(
        							"at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        log_.info("list: " + super.list_);
        log_.info("currentIndex: " + super.currentIndex_);
        if(list_!=null)
        {
        	
        	// listIterator(currentIndex_) places the cursor so the next call returns the element
        	// at currentIndex_; an index larger than the list size throws
        	// IndexOutOfBoundsException.
        	super.listIterator_ = super.list_.listIterator(currentIndex_);
        }
        else
        {

        	super.list_ = new LinkedList<Long>();
        	super.listIterator_ = super.list_.listIterator();
        }
        
        log_.info("ejbActivate()");
    }
    
    
    public void ejbPassivate()
    {
    	log_.info("ejbPassivate()");
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * The Vector is a new container but holds the caller's SearchableField objects, which the loop
     * below changes in place. A null collection gives an empty vector and so a selectAll of every
     * result.
     */
    public void executeQuery(Collection searchCriteria, Long id, 
            DatabaseTableField orderBy, String direction)
    {
    	log_.info("executeSearch");

    	try
    	{
    		List resultList = null;
            Vector<SearchableField> searchcriteria = null;
            log_.info("searchCriteria: "+searchCriteria);
            if(searchCriteria==null)
            {
                searchcriteria = new Vector<SearchableField>();
            }
            else
            {
                searchcriteria = new Vector<SearchableField>(searchCriteria);
            }
            
            Iterator it = searchcriteria.iterator();
            while(it.hasNext())
            {
            	SearchableField field = (SearchableField)it.next();
            	// The criterion carries user names, and each name is replaced by the matching user
            	// ids before the DAO sees it.
            	if(field.getDBFieldName().equalsIgnoreCase("EnteredBy"))
            	{
            		// parseSearchValue returns "" when a between or in value fails its pattern,
            		// and that splits into a single empty name.
            		String searchValue = parseSearchValue(field);
            		System.out.println("searchValue: "+searchValue);            		
            		// Splits on commas and any whitespace around them, e.g. " ann , bob " becomes
            		// ["ann","bob"].
            		String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");  
            		log_.info("field.getOperator: "+field.getOperator());
            		
            		// Operators other than like need exact ids, so each name is looked up exactly;
            		// like looks up every user matching each pattern.
            		if(!field.getOperator().equalsIgnoreCase("like"))
            		{
                		//Replace the user names by their user ids
                		log_.info("operator: "+field.getOperator());
                        String correctedSearchValue = "";
                        for(int i = 0; i < newSearchValues.length; i++)
                        {
                        	System.out.println("newSerchValues[i]: "+newSearchValues[i]);
                        	
                        	Long submitterID = null;
                            submitterID = this.usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                        	                            
                        	// Names with no matching user are dropped, and a comma is only placed
                        	// between ids found, e.g. "ann,bob" with only ann known gives "7".
                        	if(submitterID!=null)
                            {
                                if(correctedSearchValue.length() > 0)
                                {
                                    correctedSearchValue += ",";
                                }
                                correctedSearchValue += submitterID.toString();
                                
                            }
                            
                        }
                        
                        // If no name matched, the search value becomes an empty string.
                        field.setSearchValue(correctedSearchValue);
            		}
                    else
                    {
	            		//Replace the user name patterns by the ids of all matching users
                		log_.info("LIKE operator: "+field.getOperator());
                        String correctedSearchValue = "";
                        for(int i = 0; i < newSearchValues.length; i++)
                        {
                        	System.out.println("newSerchValues[i]: "+newSearchValues[i]);
                        	
                        	// Each pattern may match several users, and all of their ids are
                        	// appended in order. For example, patterns p and q matching ids 3, 9
                        	// and 4 give "3,9,4"; a user matching both patterns appears twice.
                        	Vector submitterIDs = this.usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                        	                            
                    		for(int j=0; j<submitterIDs.size(); j++)
                    		{
                                if(correctedSearchValue.length() > 0)
                                {
                                    correctedSearchValue += ",";
                                }
                                correctedSearchValue += submitterIDs.elementAt(j).toString();
                    		}
                            
                        }
                        
                        field.setSearchValue(correctedSearchValue);
                    }         		
            	}
            	
            	
            	// Section, Row and Column criteria are turned into a PunchID criterion on results
            	// marked as fake. The original operator and value move into an AND-combined field
            	// built on the punch table, and the outer value is cleared. After the rewrite the
            	// field name is PunchID, so the later Row and Column checks in the same pass do
            	// not fire again.
            	if(field.getDBFieldName().equalsIgnoreCase("Section"))
            	{
	            	DatabaseTableField sectionField = new DatabaseTableField("punch", "SectionID", "", true, "BarcodeID", "section", "SectionID", "BarcodeID"); 
	            	SearchableField combinedField = new SearchableField(sectionField, field.getOperator(), field.getSearchValue());
	            	field.setDBTableName("results");
	            	field.setDBFieldName("PunchID");
	            	field.setFakeDBTableField("PunchID");
	            	field.setFakeTableName("Punch");
	            	field.setFakeTableConnectorFieldName("PunchID");
	            	field.setFake(true);
	            	field.setSearchValue(null);
	            	field.addANDCombinedField(combinedField);
            	}
            	if(field.getDBFieldName().equalsIgnoreCase("Row"))
            	{
	            	// Same rewrite as for Section; only the combined field differs.
	            	DatabaseTableField sectionField = new DatabaseTableField("punch", "ApassociationID", "", true, "Sectrow", "arraypunchassociation", "ApassociationID", "sectrow");
	            	SearchableField combinedField = new SearchableField(sectionField, field.getOperator(), field.getSearchValue());
	            	field.setDBTableName("results");
	            	field.setDBFieldName("PunchID");
	            	field.setFakeDBTableField("PunchID");
	            	field.setFakeTableName("Punch");
	            	field.setFakeTableConnectorFieldName("PunchID");
	            	field.setFake(true);
	            	field.setSearchValue(null);
	            	field.addANDCombinedField(combinedField);
            	}
            	if(field.getDBFieldName().equalsIgnoreCase("Column"))
            	{
	            	DatabaseTableField sectionField = new DatabaseTableField("punch", "ApassociationID", "", true, "Sectcolumn", "arraypunchassociation", "ApassociationID", "sectcolumn");
	            	SearchableField combinedField = new SearchableField(sectionField, field.getOperator(), field.getSearchValue());
	            	field.setDBTableName("results");
	            	field.setDBFieldName("PunchID");
	            	field.setFakeDBTableField("PunchID");
	            	field.setFakeTableName("Punch");
	            	field.setFakeTableConnectorFieldName("PunchID");
	            	field.setFake(true);
	            	field.setSearchValue(null);
	            	field.addANDCombinedField(combinedField);
            	}
            }
            
            // An empty criteria list reads all result ids. orderBy and direction may be null when
            // called through the shorter overloads.
            if(searchcriteria != null && searchcriteria.size() != 0)
        	{
            	resultList = 
            		genericDAO_.selectCustom("results", "ResultID", searchcriteria, orderBy, direction);
        	}
        	else
        	{
        		resultList = 
            		genericDAO_.selectAll("results", "ResultID", orderBy, direction);
        	}
    		
    		setList(new LinkedList(resultList));
    	}
    	catch(Exception e)
    	{
    		log_.error(e);
    		// Any failure, including a DAO or user lookup error, replaces the previous list with
    		// an empty one rather than keeping it.
    		setList(new LinkedList());
    	}


    }
    
    /**
     * The base class yields the id at the cursor, which is loaded and converted to a plain
     * ResultVO rather than a ResultReportVO. A missing entity returns null, while a JNDI failure
     * becomes an IteratorException.
     */
    public Object getCurrentElement() throws IteratorException
    {
    	Long id = (Long)super.getCurrentElement();
    	
    	Result entity = null;
        try
        {
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
            ResultVO returnVO = (ResultVO)ValueTreeBuilder.getValueTree(entity,
                                        ValueTreeBuilder.createIncludeTree(""));
            return returnVO;
        }
        catch (FinderException fex)
        {
        	log.error("findResultById(id="+id+"): FinderException thrown");
        	log.error(fex);
            return null;
        }
        catch (NamingException nex)
        {
        	log.error("findResultById(id="+id+"): NamingException thrown");
            throw new IteratorException(nex.getMessage());
        }
    }

    
    /**
     * Convenience overloads; the missing order and direction are passed as null.
     */
    public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
    {
        executeQuery(searchCriteria, id, orderBy, null);
    }
    public void executeQuery(Collection searchCriteria, Long id)
    {
        executeQuery(searchCriteria, id, null, null);
    }

    /**
     * Loads each id in list order and copies the named related objects (Algorithm, Punch and the
     * punch's Section and Arraypunchassociation) into the value tree. Each tree is wrapped as a
     * ResultReportVO. A single missing id makes the whole call return null, but a JNDI failure
     * returns the elements built so far.
     */
    public List getElements(List idList)
    {
        ArrayList arrayList = new ArrayList();
        Result entity = null;
        try
        {
            Iterator iterator = idList.iterator();
            
            while(iterator.hasNext())
            {   
                Long id =(Long)iterator.next(); 
                
                entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
                ResultVO resultVO = (ResultVO)ValueTreeBuilder.getValueTree(entity,
                        ValueTreeBuilder.createIncludeTree("Algorithm,Punch,Punch.Section,Punch.Arraypunchassociation"));
                ResultReportVO returnVO = new ResultReportVO(resultVO);
                arrayList.add(returnVO);
            }
		}
		catch (FinderException fex)
		{
		    log.error("findResultById(id="+this.id+"): FinderException thrown");
		    log.error(fex);
		    return null;
		}
		catch (NamingException nex)
		{
		    log.error("findResultById(id="+this.id+"): NamingException thrown");
		    log.error(nex);
		}
        
        return arrayList;

    }

    /**
     * Does nothing; the parameters are ignored.
     */
    public void setValueObjectParameters(Collection parameters) {

    }

    public Collection getOperators()
    {
        return GlobalConstants.getSearchOperators();
    }

    /**
     * Builds the fields offered for searching. The Section, Row and Column names declared here on
     * results are the ones executeQuery matches and rewrites into punch-table joins, so the names
     * in both places must stay in step.
     */
    public Collection getSearchableFields()
    {
        Vector<DatabaseTableField> dbFields = new Vector<DatabaseTableField>();
        DatabaseTableField dbField = null;
		dbField = new DatabaseTableField("results", "Resultname", "Resultname", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("results", "Resultvalue", "Resultvalue", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("results", "AlgorithmID", "Algorithmname", 
                            true, "Algoname", "algorithms", "AlgorithmID", "Algoname");
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField("results", "Section", "Sectionbarcode", false);
		dbField.addAdditionalTable("punch");
		dbField.addAdditionalTable("section");
		dbFields.add(dbField);
		
    	dbField = new DatabaseTableField("results", "Row", "Sectionrow", false);
    	dbField.addAdditionalTable("punch");
    	dbField.addAdditionalTable("arraypunchassociation");
        dbFields.add(dbField);
    	
		dbField = new DatabaseTableField("results", "Column", "Sectioncolumn", false);
		dbField.addAdditionalTable("punch");
		dbField.addAdditionalTable("arraypunchassociation");
		dbFields.add(dbField);

        return dbFields;
    }

    
    /**
     * Flattens the results of each PunchVO into ids, in punch order and then result order, and
     * replaces the list. For example, p1 with results 5 and 6 followed by p2 with 8 gives [5,6,8].
     * Any exception, such as a non-PunchVO element, is logged and the previous list is kept.
     */
    public void setSectionResultIdList(Collection Punchs)
    {
    	try{
    	System.out.println("setSectionResultIdList:begin");
    	ArrayList punchs = new ArrayList(Punchs);
    	System.out.println("setSectionResultIdList:punchs arraylist");

    	//collect the result ids of all punches in the given order
    	LinkedList resultIdList = new LinkedList();
    	
    	Iterator punch_iter = punchs.iterator();
    	Collection results_col;
    	List results;
    	Iterator result_iter;
    	ResultVO resultVO;
    	PunchVO punchVO;
    	System.out.println("setSectionResultIdList:punchs iterator");
    	while(punch_iter.hasNext())
    	{
    		punchVO = (PunchVO)punch_iter.next();
    		results_col = punchVO.getResults();
    		results = new ArrayList(results_col);
    		
    		result_iter = results.iterator();
    		while(result_iter.hasNext())
    		{
    			resultVO = (ResultVO)result_iter.next();
    			resultIdList.add(resultVO.getResultId());
    		}
    	}
    	
    	System.out.println("setSectionResultIdList:done");
        setList(resultIdList);
    	}catch (Exception e)
    	{
    		log_.error(e);
    	}
    }

    
    
    /**
     * Normalises a search value by operator. For between and not between, exactly two
     * comma-separated tokens of letters, digits, underscores or spaces are returned trimmed ("a ,
     * b" gives "a,b"). For in and not in, a list of such tokens is returned without spaces around
     * commas. A value that fails its pattern gives "", and other operators return the value
     * unchanged, which may be null.
     */
    private String parseSearchValue(SearchableField field)
    {
    	String retValue = "";
		if(field.getOperator().equalsIgnoreCase(
												"between") || 
						field.getOperator().equalsIgnoreCase(
													"not between"))
		{
			String searchValue = field.getSearchValue();
			searchValue = searchValue.trim();
			// Both groups allow inner spaces, which are kept; only the ends of each group are
			// trimmed.
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
			Matcher matcher=pattern.matcher(searchValue);
			if(matcher.matches()) 
			{
				System.out.println("MATCH BETWEEN");
				String value1 = matcher.group(1).trim();
				String value2 = matcher.group(2).trim();
				retValue = value1+","+value2;
			}      
		}
		
		else if(field.getOperator().equalsIgnoreCase(
														"in") || 
										field.getOperator().equalsIgnoreCase(
																			"not in"))
		{
			
			String searchValue = field.getSearchValue();
			searchValue = searchValue.trim();
			// The added comma lets the repeated "token," group match lists written without a
			// trailing comma, e.g. "a, b" is tested as "a, b,".
			if(!searchValue.endsWith(","))
			{
				searchValue += ",";
			}
			
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
			Matcher matcher=pattern.matcher(searchValue);
			if(matcher.matches()) 
			{
				System.out.println("MATCH IN");
				// The original, with the spaces at its ends and around commas removed, is
				// returned, not the value with the added comma.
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
     * The DAO is created first. A failure to obtain the user utilities service is only logged, so
     * creation still succeeds and usermUtilitiesInterface stays null.
     */
    public void ejbCreate() throws CreateException
    {
        genericDAO_ = GenericDAOFactory.getDAOFactory(
                "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        

        try
        {
            usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(
                    ConnectionManager.getInstance().getJNDIProperties());
        }catch(Exception e)
        {
        	log_.error(e);
        }
    }

}
