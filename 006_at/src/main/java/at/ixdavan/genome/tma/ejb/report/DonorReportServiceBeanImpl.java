package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Donor;
import at.ixdavan.genome.tma.ejb.entity.DonorUtil;
import at.ixdavan.genome.tma.ejb.vos.DonorReportVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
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

public class DonorReportServiceBeanImpl
	extends DonorReportServiceBean
	implements SessionBean
{		
		
	private SearchableField arrayblockQuery;
	private transient Logger 		 	log_ =  Logger.getLogger(this.getClass()); 
	SessionContext sessionContext;
	private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;
	
	public DonorReportServiceBeanImpl() {	 		
		arrayblockQuery = null;
	}
	
	
	public void ejbActivate()
	{
		// The logger is transient and so null after passivation; it is rebuilt here before
		// anything below logs.
		log_ =  Logger.getLogger(this.getClass()); 
		super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
		//remember the generic DAOs are not serializable thats why they are declared
		//transient
		//on creation the factory determines the right DAO to use
		super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
		
		log_.info("list: "+list_);
		log_.info("currentIndex: "+currentIndex_);
		//if the list was created before than create the iterator in the right
		//place before there was the servlet invoked
		if (list_ != null)
		{
			// Restores the iterator at the position saved before passivation so paging continues
			// where the client left off.
			listIterator_ = list_.listIterator(currentIndex_);
		}
		else
		{
			// No list was built before passivation, so an empty list keeps later paging calls from
			// failing on null.
			list_ = new LinkedList();
			listIterator_ = list_.listIterator();
		}
		log_.info("ejbActivate()");
		
		
	
	}
	
	public void ejbCreate()
		throws CreateException
	{	
		// The DAO is transient, so it is created here and again in ejbActivate.
		super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
		
		try {
			//connection to usermUtilities
			usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
		}
		catch (Exception e){
			// A failed lookup is only logged; usermUtilitiesInterface then stays null and every
			// later submitter lookup will throw.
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
		Executes a search on the database.
		Creates a list of element IDs which are conform to the search criterion
		and sorted using the given criterion
	*/
	public void executeQuery(Collection collSearchCriteria, Long userId)
	{
		//by default the search is sorted by BarcodeId
		DatabaseTableField sortColumn = 
			this.getDatabaseTableField("BarcodeId");
		// Sorts by the field whose display name is "BarcodeId"; getDatabaseTableField returns null
		// if none matches, which leaves the result unsorted.
		this.executeQuery(collSearchCriteria, userId, sortColumn, null);
	}
		
	/**
		Executes a search on the database.
		Creates a list of element IDs which are conform to the search criterion
		and sorted using the given criterion
	*/	
	public void executeQuery(Collection collSearchCriteria, Long userId, 
		DatabaseTableField sortColumn)
	{
		this.executeQuery(collSearchCriteria, userId, sortColumn, null);

	}
	
	/**
		Executes a search on the database.
		Creates a list of element IDs which are conform to the search criterion
		and sorted using the given criterion
	*/			
	public void executeQuery(Collection collSearchCriteria, Long userId, 
		DatabaseTableField sortColumn, String sortOrder)
	{		
		log_.info("executeSearch");		
		try			
		{
			List result = null;
				
			Vector searchcriteria=null;
			log_.info("searchCriteria: "+collSearchCriteria);
			
			if (collSearchCriteria == null)   searchcriteria= new Vector();
			else		       searchcriteria= new Vector(collSearchCriteria);
			
			Iterator it = searchcriteria.iterator();
			while(it.hasNext())
			{
				SearchableField field=(SearchableField) it.next();
				// EnteredBy holds user names, but the database stores user IDs, so each
				// comma-separated name is replaced by its ID before the query runs.
				if(field.getDBFieldName().equalsIgnoreCase("EnteredBy"))
				{
					// parseSearchValue returns "" when the value does not fit the operator; split
					// then yields one empty name.
					String searchValue=parseSearchValue(field);
					System.out.println("searchValue: "+searchValue);
					
					//SearchValue enthält die Werte des Submitters, kommasepariert
					String[] newSearchValues=searchValue.trim().split("\\s*,\\s*");

					log_.info("field.getOperator: "+field.getOperator());
					
					//Scheint KEIN LIKE Statment zu sein
					if (!field.getOperator().equalsIgnoreCase("like"))
					{
						log_.info("operator: "+field.getOperator());
						
						String correctedSearchValue="";
						//durchlaufe die SearchValues und frage jeweils die ID ab
						for (int i=0; i<newSearchValues.length; i++)
						{
							System.out.println("newSerchValues[i]: "+newSearchValues[i]);
							Long submitterID =null;
							// Names with no ID are dropped; a comma is only placed between IDs
							// that were found.
							submitterID =this.usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
							
							if (submitterID!=null ){
								if (correctedSearchValue.length()>0) correctedSearchValue +=",";
								correctedSearchValue +=submitterID.toString();
							}	
						}
						
						//setzt neuen Suchcriteria 
						field.setSearchValue(correctedSearchValue);


					}
					//LIKE STATMENT
					else
					{
						log_.info("LIKE operator: "+field.getOperator());
					
						String correctedSearchValue="";
						
						//durchlaufe die SearchValues und frage jeweils die ID ab
						for (int i=0; i<newSearchValues.length; i++)
						{
							System.out.println("newSerchValues[i]: "+newSearchValues[i]);
							
							//It is possible that there are more submitters with different ID (User/Grupp/...) but 
							// a short part of the same NAME. That'so why
							//a collection of IDs is returned
							Vector submitterIDs=this.usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
							
								if (submitterIDs.size()>0 && correctedSearchValue.length()>0) correctedSearchValue +=",";
								for (int j=0; j<submitterIDs.size(); j++){
									if (j<submitterIDs.size()-1) correctedSearchValue +=submitterIDs.elementAt(j).toString()+",";
									else correctedSearchValue +=submitterIDs.elementAt(j).toString();;
								}
								
							// A name that matches nothing adds no comma.
						}
						
						//setzt neuen Suchcriteria 
						field.setSearchValue(correctedSearchValue);

					}
					
				}
							
				
				
				// Topography is not a donor column, so the field is rewritten to join
				// donor.TissueID to the tissues table, and the user's value moves to an
				// AND-combined condition on tissues.TopographyID.
				if (field.getDBFieldName().equalsIgnoreCase("Topography"))
				{
					DatabaseTableField andSearch = new DatabaseTableField (
						"tissues",
						"TopographyID",
						"",
						true,
						"Topography",
						"topography",
						"TopographyID",
						"Topography");
					// The operator and value are copied before field is cleared below; swapping
					// the order would lose the value.
					SearchableField
						sfand = new SearchableField (
						andSearch,
						field.getOperator(),
						field.getSearchValue() );
					field.setDBTableName("donor");
					field.setDBFieldName("TissueID");
					field.setFakeDBTableField("TissueID");
					field.setFakeTableName("tissues");
					field.setFakeTableConnectorFieldName("TissueID");
					field.setFake(true);
					field.setSearchValue(null);
					field.addANDCombinedField(sfand);
					
				}
				
				// Same rewrite as Topography, but the condition goes on tissues.MorphologyID.
				if (field.getDBFieldName().equalsIgnoreCase("Morphology"))
				{
					DatabaseTableField andSearch = new DatabaseTableField (
						"tissues",
						"MorphologyID",
						"",
						true,
						"Morphology",
						"morphology",
						"MorphologyID",
						"Morphology");
					SearchableField
						sfand = new SearchableField (
						andSearch,
						field.getOperator(),
						field.getSearchValue() );
					field.setDBTableName("donor");
					field.setDBFieldName("TissueID");
					field.setFakeDBTableField("TissueID");
					field.setFakeTableName("tissues");
					field.setFakeTableConnectorFieldName("TissueID");
					field.setFake(true);
					field.setSearchValue(null);
					field.addANDCombinedField(sfand);
				}
				
			}	
			
			if (sortColumn != null)
			{
				// Sorting by Topography or Morphology orders through the tissues join, because
				// donor has no such column; the passed sortColumn object itself is changed.
				if (sortColumn.getDBFieldName().equalsIgnoreCase("Topography"))
				{
					sortColumn.setDBFieldName("TissueID");
					sortColumn.setFake(true);
					sortColumn.setFakeTableName("tissues");
					sortColumn.setFakeTableConnectorFieldName("TissueID");
					sortColumn.setFakeOrderByField("TopographyID");
					
				}
				if (sortColumn.getDBFieldName().equalsIgnoreCase("Morphology"))
				{
					sortColumn.setDBFieldName("TissueID");
					sortColumn.setFake(true);
					sortColumn.setFakeTableName("tissues");
					sortColumn.setFakeTableConnectorFieldName("TissueID");
					sortColumn.setFakeOrderByField("MorphologyID");
				}						
			}
			
			// searchcriteria is never null here; an empty criteria collection selects all donors.
			if (searchcriteria == null || searchcriteria.size() == 0)
				{
					result =
					super.genericDAO_.selectAll("donor", "DonorID", sortColumn, sortOrder);
				}	
				else
				{
					 
					
					result = super.genericDAO_.selectCustom("donor", "DonorID", 
						searchcriteria, sortColumn, sortOrder);
				}
			// The result holds donor IDs; the list is reset, so any earlier paging position is
			// lost.
			setList(new LinkedList(result));	
		}
		catch(Exception e)
		{
			// Any failure is logged, and the earlier list is replaced by an empty one.
			log_.error(e);
			setList(new LinkedList());
		}		
	}	
	
	
	
	
	public SearchableField getArrayblockQuery()
	{
		return arrayblockQuery;
	}
	
	public Object getCurrentElement() throws IteratorException
	{
		// The list holds donor IDs; each one is loaded and turned into a report object only when
		// requested.
		Long id = (Long)super.getCurrentElement();
		Donor exp =null;
		
		try
		{
			exp = 
				DonorUtil.getLocalHome().
					findByPrimaryKey(id);
			//Entity zu ValueObject umwandeln
			String value_tree="Tissue,Tissue.Topography,Tissue.Morphology,DatadictionaryPerson,Arrayblocks,Donorimages,Donorimages.Smallimage";
			DonorVO donorVO =(DonorVO)ValueTreeBuilder.getValueTree(exp,ValueTreeBuilder.createIncludeTree (value_tree));
			
			//vom UserManagement holen
			donorVO.setUserVO(this.usermUtilitiesInterface.getSubmitter(donorVO.getUserid()));
			
			return new DonorReportVO (donorVO);
					
		}
		catch(FinderException fex)
		{
			super.log.error("findDonorById(id="+id+"): FinderException thrown");
			super.log.error(fex);
		}
		
		catch(NamingException nex)
		{
			super.log.error("findDonorById(id="+id+"): NamingException thrown");
			// Only a naming failure reaches the caller; a missing donor or a user-management error
			// returns null.
			throw new IteratorException(nex.getMessage());
		}
		catch (UserSecurityException usx){
			//TODO Exceptionhandling
			super.log.error("getSubmitterById: UserSecurityException thrown");
			super.log.error(usx);
		}
		return null;
	
	}
		
	/**
	 * Loads the given IDs in order. A missing donor returns null, while naming or security errors
	 * return the donors loaded so far.
	 */
	public List getElements(List idList)
	{
		ArrayList returnArray = new ArrayList();
		
		Donor exp = null;
		//complete searchony by donorId
		try
		{
			//for every Donorid do:
			Iterator it = idList.iterator();
			while(it.hasNext())
			{
				Long id = (Long) it.next();
				exp = 
					DonorUtil.getLocalHome().
						findByPrimaryKey(id);
			
				//Entity zu ValueObject umwandeln
				String value_tree="Tissue,Tissue.Topography,Tissue.Morphology,DatadictionaryPerson,Arrayblocks,Donorimages,Donorimages.Smallimage";
				DonorVO donorVO =(DonorVO)ValueTreeBuilder.getValueTree(exp,ValueTreeBuilder.createIncludeTree (value_tree));
				//vom UserManagement holen
				donorVO.setUserVO(this.usermUtilitiesInterface.getSubmitter(donorVO.getUserid()));
					
				DonorReportVO returnVO = new DonorReportVO (donorVO); 
				returnArray.add(returnVO);				
			}
				
			return returnArray;
		}
		catch(FinderException fex)
		{
			// super.id is logged, not the ID that failed.
			super.log.error("findDonorById(id="+super.id+"): FinderException thrown");
			super.log.error(fex);
			return null;
		}
		catch(NamingException nex)
		{
			super.log.error("findDonorById(id="+super.id+"): NamingException thrown");
			super.log.error(nex);
		}
		catch (UserSecurityException usx){
			//TODO Exceptionhandling
			super.log.error("getSubmitterById: UserSecurityException thrown");
			super.log.error(usx);
		}
		return returnArray;	
	}
		
	public Collection getOperators()
	{
		// Same operator set as the shared constants; nothing donor-specific.
		return GlobalConstantsGenerated.getSearchOperators();
	}
	
	/**
	 * A new list is built on each call; executeQuery's field rewrites act on the criteria passed
	 * in, not on these objects.
	 */
	public Collection getSearchableFields()
	{
		Vector dbFields = new Vector();
		//Date
		DatabaseTableField dbField = null;
		dbField = new DatabaseTableField(
			"donor", "Date", "Date", false);
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField(
			"donor", "EnteredBy", "Entered by", false);
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField(
			"donor", "BarcodeID", "BarcodeId", false);
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField(
			"donor", "Corecomment", "Corecomment", false);
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField(
			"donor", "PersonID", "Person", true,
			"Datavalue" , "datadictionary", "DataID", "Datavalue");
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField(
			"donor", "TissueID", "SampleId", true,
			"SampleID" , "tissues", "TissueID", "SampleID");
		dbFields.add(dbField);
		
		// Marked as not linked, with the extra tables listed; executeQuery turns a search on it
		// into a join through tissues.
		dbField = new DatabaseTableField (
			"donor",
			"Topography",
			"Topography",
			false);
		dbField.addAdditionalTable("tissues");
		dbField.addAdditionalTable("topography"); 
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField (
			"donor",
			"Morphology",
			"Morphology",
			false);
		dbField.addAdditionalTable("tissues");
		dbField.addAdditionalTable("morphology"); 
		dbFields.add(dbField);
		
		
		
		
		return dbFields;
	}

	// validates the search value against the operator; returns "" if it doesn't fit
	private String parseSearchValue(SearchableField field)
	{
		String retValue="";
		if((!field.getOperator().equalsIgnoreCase("between"))&&(!field.getOperator().equalsIgnoreCase("not between"))){
		
			if((!field.getOperator().equalsIgnoreCase("in"))&&(!field.getOperator().equalsIgnoreCase("not in"))){
				retValue=field.getSearchValue();
			}
			else{
				String searchValue = field.getSearchValue();
				// A null search value throws here for these operators.
				searchValue = searchValue.trim();
				if (!searchValue.endsWith(","))
					searchValue = searchValue + ",";
				Pattern pattern = 
						Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
					Matcher matcher = pattern.matcher(searchValue);
					if (matcher.matches())
					{
						System.out.println("MATCH IN");
						// The original value is returned with the spaces at its ends and around
						// commas removed, not the version with the added comma.
						retValue=field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
					}
			}
			
		}
		
		else{
			String searchValue = field.getSearchValue();
			searchValue = searchValue.trim();
			Pattern pattern = 
					Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
				Matcher matcher = pattern.matcher(searchValue);
				if (matcher.matches())
				{
					System.out.println("MATCH BETWEEN");
					String value1=matcher.group(1).trim();
					String value2=matcher.group(2).trim();
					retValue= value1+ "," + value2;
				}		
		}
		return retValue;
	}
	
	
	/**
	 * Sets the list to the donor IDs of the given donor value objects
	 * @param Donors collection of DonorVO
	 */
	public void setArrayblockDonorIdList(Collection Donors)
	{
		try{
			// The DonorVOs are copied into a Vector; a null collection ends in the catch and the
			// list stays as it was.
			Vector donors = new Vector(Donors);
			LinkedList donorIdList= new LinkedList();
			for (Iterator it = donors.iterator(); it.hasNext();)
			{
				DonorVO donorVO = (DonorVO) it.next();
				donorIdList.add(donorVO.getDonorId());
			}
			
			setList(donorIdList);
		}
		catch (Exception e){
			log_.error(e);
		}
	}
	
	public void setArrayblockQuery(Long arraybolckId)
	{
		 
		 
		
		// Links donors to an array block through the association table, where DonorID is matched
		// against THE_DONOR_FK for the given THE_ARRAYBLOCK_FK.
		DatabaseTableField dbField = new DatabaseTableField (
		"donor", "DonorID", "ArrayblockID", true,
	"THE_ARRAYBLOCK_FK", "Donorarrayassosiation", "THE_DONOR_FK", "THE_DONOR_FK");
		// A null id throws here.
		SearchableField query = new SearchableField(dbField, "=", arraybolckId.toString());
	
		arrayblockQuery = query;
	}
	
	/**
		is not needed 
		is implemented to fulfill the ValueListHandler interface
	*/
	public void setValueObjectParameters(Collection coll)
	{
		;
	}	
	
	
/** 
	 * Set context
	 * Set the session context
	 * @param sessionContext SessionContext
	 */	
	public void setSessionContext(
		SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}	
	
	
}
