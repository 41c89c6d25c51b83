package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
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
 *  Implementation of the TissuesReportServiceBean SessionBean.
 */
public class TissuesReportServiceBeanImpl
		extends TissuesReportServiceBean
		implements SessionBean
{

    //----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	//------------------------------Variables-------------------------------------
	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------

	/**
	 * Use this context if necessary.
	 */
	SessionContext sessionContext;
	
	
	private transient Logger log_ = Logger.getLogger(getClass());
    
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;


	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------
	//------------------------Auxiliary Methods-----------------------------------
	//----------------------------------------------------------------------------
	//----------------------------------------------------------------------------

	/**
	 * Removes the bean instance. May be overwritten.
	 */
	public void ejbRemove()
	{
		log_.info("ejbRemove");
	}

	/**
	 * Re-initializes the bean after activation: restores the logger, the DAO
	 * and the list iterator.
	 */
	public void ejbActivate()
	{
		// The logger is transient, so it is recreated after activation before anything logs.
		log_ = Logger.getLogger(getClass());
		log = org.apache.commons.logging.LogFactory.getLog(getClass());
		// The DAO is rebuilt on every activation; the factory name selects the MySQL
		// implementation.
		super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
		
		
		this.log_.info("list: " + this.list_);
		this.log_.info("currentIndex: " + this.currentIndex_);
		
		// Restores the iterator at the saved position so a client resumes where it stopped before
		// passivation; with no list yet, an empty list is installed so iteration calls still have
		// an iterator.
		if ( list_ != null)
		{
			this.listIterator_ = super.list_.listIterator(currentIndex_);
		}
		else
		{
			super.list_ = new LinkedList();
			this.listIterator_ = super.list_.listIterator();
		}

		log_.info("ejbActivate()");
		
	}

	/**
	 * Called before the bean is passivated.
	 */
	public void ejbPassivate()
	{
		log_.info("ejbPassivate()");
	}
	
	
	/**
	  * Sets the session enterprise bean's context. 
	  * Use the context to retrieve information about 
	  * its environment. May be overwritten.
	  */
	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}
	
	
	/**
	 * Runs the tissue search and stores the matching TissueIDs as the bean's list; any exception
	 * is logged and leaves an empty list.
	 */
	public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction)
	{
		log_.info("executeSearch");
		// orderBy is dereferenced here, so a null orderBy ends in the catch block and no query
		// runs.
		System.out.println(" AdditionalTables: "+orderBy.getAdditionalTables()+" DBFieldDisplayName: "+orderBy.getDBFieldDisplayName()+" DBFieldName: "+orderBy.getDBFieldName()+" DBTableAlias: "+orderBy.getDBTableAlias()+" FakeTableName: "+orderBy.getFakeTableName()+" Key: "+orderBy.getKey()+" SQLSubStatement: "+orderBy.getSQLSubStatement()+" isFake: "+orderBy.isFake());
		
		try
		{
			List resultList = null;
			
			//Need to Convert SearchCriteria because of Underlying Table structure which stores
			//userid and updateinitials of the users
			Vector searchcriteria = null;
			
			//DEBUG
			log_.info("searchCriteria: " + searchCriteria);
			//DEBUG END
			
			if (searchCriteria == null)
			{
				searchcriteria = new Vector();
			}
			else
			{
				// A copy is taken, but the SearchableField objects are shared, so the
				// setSearchValue calls below also change the caller's criteria.
				searchcriteria = new Vector(searchCriteria);
			}
						
			Iterator it = searchcriteria.iterator();
			
			
			while (it.hasNext())
			{
				SearchableField field = (SearchableField) it.next();
				
				System.out.println("AdditionalTables: "+field.getAdditionalTables()+" FieldDisplayName: "+field.getDBFieldDisplayName()+" DBFieldName: "+field.getDBFieldName()+" DBTableAlias: "+ field.getDBTableAlias()+" FakeDBTableField: "+field.getFakeDBTableField()+" FakeOrderByField: "+field.getFakeOrderByField()+" FakeTableAlias: "+field.getFakeTableAlias()+ " FakeTableConnectorFieldName: "+field.getFakeTableConnectorFieldName()+" Operator: "+field.getOperator()+" SearchValue: "+field.getSearchValue()+" Key: "+field.getKey()+" SQLSubStatement: "+field.getSQLSubStatement()+" isFake: "+field.isFake());
				
				// User columns hold numeric ids, so user names typed by the client are translated
				// to ids before the query is built.
				if (field.getDBFieldName().equalsIgnoreCase("userid"))
				{
					//parse searchValue
					
					String searchValue = parseSearchValue(field);
					
					System.out.println("searchValue: " + searchValue);
					
					// For example "anna,bob" becomes two names, each looked up on its own.
					String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
					
					//DEBUG
					log_.info("field.getOperator: " + field.getOperator());
					//DEBUG END
					
					if (!field.getOperator().equalsIgnoreCase("like"))
					{
						//DEBUG
						log_.info("operator: " + field.getOperator());
						//DEBUG END
						
						String correctedSearchValue = "";
						
						for (int i = 0; i < newSearchValues.length; i++ )
						{
						
							System.out.println("newSerchValues[i]: " + newSearchValues[i]);
							
							
							Long submitterID = null;  
							
							// usermUtilitiesInterface stays null if ejbCreate failed to obtain it;
							// the resulting exception is caught below and the search is dropped.
							submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
							
							
							// Unknown names are skipped; a comma left at the end by an unknown
							// last name is removed after the loop: "a,x" gives "7".
							if(submitterID != null)
							{

								if (i < (newSearchValues.length-1))
								{
									correctedSearchValue = correctedSearchValue + submitterID.toString() + ",";
								}
								else
								{
									correctedSearchValue = correctedSearchValue + submitterID.toString();
								}
								
							}
						}
						
						if (correctedSearchValue.endsWith(","))
						{
							correctedSearchValue = correctedSearchValue.substring(0, correctedSearchValue.length()-1);
						}
						// If no name resolves, the search value becomes the empty string.
						field.setSearchValue(correctedSearchValue);
					}
					else
					{
						//DEBUG
						log_.info("LIKE operator: " + field.getOperator());
						//DEBUG END
						
						String correctedSearchValue = "";
						
						for (int i = 0; i < newSearchValues.length; i++ )
						{
						
							System.out.println("newSerchValues[i]: " + newSearchValues[i]);
							
							
							Vector submitterIDs = null;  
							
							// For LIKE, each pattern may match several users; all their ids are
							// joined with commas, e.g. ids 3 and 5 for one pattern and 9 for
							// another give "3,5,9".
							submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
							
							for (int j = 0; j < submitterIDs.size(); j++)
							{
	
								if (j < (submitterIDs.size()-1))
								{
									correctedSearchValue = correctedSearchValue + submitterIDs.elementAt(j).toString() + ",";
								}
								else
								{
									correctedSearchValue = correctedSearchValue + submitterIDs.elementAt(j).toString();
								}
									
							}
							
							// Only a pattern matching users adds its separator; a comma left at
							// the end is removed after the loop.
							if (submitterIDs.size() > 0 && i < (newSearchValues.length-1))
							{
								correctedSearchValue = correctedSearchValue + ",";
							}
							
						}
						
						if (correctedSearchValue.endsWith(","))
						{
							correctedSearchValue = correctedSearchValue.substring(0, correctedSearchValue.length()-1);
						}
						field.setSearchValue(correctedSearchValue);
						
					}
				}
			}
							
					
			//Execute search. If the searchCriteria are null, select everything
			if ((searchcriteria == null) || (searchcriteria.size() == 0))
			{
				// No criteria means every tissue row, ordered by the given field.
				resultList = genericDAO_.selectAll("tissues", "TissueID", orderBy, direction);
			}
			else
			{
				resultList = (List) genericDAO_.selectCustom("tissues", "TissueID", searchcriteria, orderBy, direction);
			}

			// The result is copied into a LinkedList, which ejbActivate later reopens at
			// currentIndex_.
			setList(new LinkedList(resultList));
			

		}
		catch (Exception e)
		{
			log_.error(e);
			setList(new LinkedList());
		}
	}
	
	/** 
	 * Returns the element that the list iterator is currently pointing at.
	 * This creates a new <code>TissueReportVO</code> based on the current ID in the 
	 * iterator, and returns it. If that element does not exist, <code>null</code>
	 * is returned. A <code>NamingException</code> is wrapped into an
	 * <code>IteratorException</code> and rethrown.
	 *
 	 * @return TissueReportVO or null if no element is available.
 	 */
	public Object getCurrentElement()
			throws IteratorException
	{
		// The superclass iterator yields only TissueIDs; the value object is built here on demand.
		log.debug("getCurrentElement");
		            
		// We need to retrieve first the ID of the current element in the search result:
		Long id = (Long) super.getCurrentElement();
		            
		// Now we can get the corresponding Tissue entity from the Home and
		// return a value object to the client: 
		Tissue entity = null;
		try
		{
			entity = TissueUtil.getLocalHome().findByPrimaryKey(id);
			
            // The include tree names the related entities loaded into the value object.
            TissueVO tissVO = (TissueVO) ValueTreeBuilder.getValueTree(entity, 
                    ValueTreeBuilder.createIncludeTree("Topography,Morphology,Grade,Behaviour,DatadictionarySpecies,DatadictionarySite,DatadictionarySource,Donors"));
            TissueReportVO returnVO = new TissueReportVO(tissVO);
			return returnVO;
		}
		catch (FinderException fex)
		{
			log.error("findTissuesById(id=" + id + "): FinderException thrown");
			log.error(fex);
			// A missing row yields null instead of an exception, so callers must handle null.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findTissuesById(id=" + id + "): NamingException thrown");
			// Naming failures are wrapped so they reach the caller through the iterator contract.
			throw new IteratorException(nex.getMessage());
		} 
	}
	
	public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
	{
		executeQuery(searchCriteria, id, orderBy, null);
	}
  
	/**
	 * Without an explicit order, results are sorted by the SampleId field.
	 */
	public void executeQuery(Collection searchCriteria, Long id)
	{
		DatabaseTableField orderBy = this.getDatabaseTableField("SampleId");
		
		executeQuery(searchCriteria, id, orderBy, null);
	}
  
	/**
	 * Builds one report value object per id, in the order of idList.
	 */
	public List getElements(List idList)
	{
		log.debug("getElements");
		ArrayList arrayList = new ArrayList();
		            
		// Get the corresponding Tissue entity for each ID from the Home and
		// return value objects to the client: 
		Tissue entity = null;
		try
		{
			
			Iterator iterator = idList.iterator();
			while (iterator.hasNext())
			{
				Long id = (Long) iterator.next();
				entity = TissueUtil.getLocalHome().findByPrimaryKey(id);
				
                TissueVO tissVO = (TissueVO) ValueTreeBuilder.getValueTree(entity, 
                        ValueTreeBuilder.createIncludeTree("Topography,Morphology,Grade,Behaviour,DatadictionarySpecies,DatadictionarySite,DatadictionarySource,Donors"));
                TissueReportVO returnVO = new TissueReportVO(tissVO);
				
				arrayList.add(returnVO);
			}
		}
		catch (FinderException fex)
		{
			log.error("findTissuesById(id=" + this.id + "): FinderException thrown");
			log.error(fex);
			// One missing id discards the whole batch and returns null.
			return null;
		}
		catch (NamingException nex)
		{
			log.error("findTissuesById(id=" + this.id + "): NamingException thrown");
			// A naming failure returns the objects built so far, which may be a partial or empty
			// list.
			log.error(nex);
		} 
		  
		log.debug("done");
		return arrayList;
	}
	
	
	public Collection getOperators()
	{
		
		return GlobalConstants.getSearchOperators();
	}
	
	
	/**
	 * Each entry maps a display name to a tissues column; entries with true join a lookup table on
	 * its key and search its text column instead of the raw id.
	 */
	public Collection getSearchableFields()
	{
		
		Vector dbFields = new Vector();
		DatabaseTableField dbField = null;
		
		// create database field objects for the dao to translate the displayname to 
		//the corresponding fieldname
		
			dbField = new DatabaseTableField("tissues", "SiteID", "Site", true, "Datavalue", "datadictionary", "DataID", "Datavalue");
			dbFields.add(dbField);
			
			dbField = new DatabaseTableField("tissues", "SourceID", "Sourcedb", true, "Datavalue", "datadictionary", "DataID", "Datavalue");
			dbFields.add(dbField);
			
			dbField = new DatabaseTableField("tissues", "SampleID", "SampleId", false);
			dbFields.add(dbField);
			
			dbField = new DatabaseTableField("tissues", "Tissuecomment", "Tissuecomment", false);
			dbFields.add(dbField);
			
			dbField = new DatabaseTableField("tissues", "GradeID", "Grade", true, "Grade", "grade", "GradeID", "Grade");
			dbFields.add(dbField);
			
			dbField = new DatabaseTableField("tissues", "TopographyID", "Topography", true, "Topography", "topography", "TopographyID", "Topography");
			dbFields.add(dbField);
			
			dbField = new DatabaseTableField("tissues", "MorphologyID", "Morphology", true, "Morphology", "morphology", "MorphologyID", "Morphology");
			dbFields.add(dbField);
			
			// The display name "Classification" maps to the behaviour lookup.
			dbField = new DatabaseTableField("tissues", "BehaviourID", "Classification", true, "Behaviour", "behaviour", "BehaviourID", "Behaviour");
			dbFields.add(dbField);
			
			dbField = new DatabaseTableField("tissues", "SpeciesID", "Species", true, "Datavalue", "datadictionary", "DataID", "Datavalue");
			dbFields.add(dbField);
			
		return dbFields;
	}
	
	
	public void setValueObjectParameters(Collection parameters)
	{
		
	}
	
	
	/**
	 * Normalises a search value for the given operator; for between and in, input that fails the
	 * pattern gives the empty string.
	 */
	private String parseSearchValue(SearchableField field)
	{
		
		String retValue = "";
		
		if (field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between"))
		{
			// parse String
			String searchValue = field.getSearchValue();
			
			searchValue = searchValue.trim();
			
			// Accepts exactly two comma-separated tokens of letters, digits, underscores and
			// whitespace, e.g. " a , b " becomes "a,b".
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
			
			Matcher matcher = pattern.matcher(searchValue);
			
			if (matcher.matches())
			{
				
				System.out.println("MATCH BETWEEN");
				
				String value1 = null;
				String value2 = null;
				value1 = matcher.group(1).trim();
				value2 = matcher.group(2).trim();


				retValue = value1 + ",";
				retValue = retValue + value2;
			}
		}
		else if (field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in"))
		{
			//parse String
			String searchValue = field.getSearchValue();
			
			searchValue = searchValue.trim();
			
			// A trailing comma is appended only for the check, so every token including the last
			// matches "token,".
			if (!searchValue.endsWith(","))
			{
				searchValue = searchValue + ",";
			}
			
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
			
			Matcher matcher = pattern.matcher(searchValue);
			
			if (matcher.matches())
			{
				System.out.println("MATCH IN");
			
				// The original value is returned, not the comma-padded one used for matching, with
				// the spaces at its ends and around commas removed.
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
	  * Initialises the session enterprise bean.
	  */
	public void ejbCreate()
		throws javax.ejb.CreateException
	{
		// The DAO is set up here for new instances; ejbActivate repeats this after passivation.
		this.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
		
		try
		{
	    	// A failed lookup is only logged, leaving the interface null; user-id searches then
	    	// fail inside executeQuery.
	    	usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
		}
		catch( Exception e )
		{
	    	log_.error(e);
		}

	}
	

	 
}
