/*
 * Session bean behind the staining report: executeQuery runs a search through the generic DAO and
 * keeps the matching StainingID values as the bean's list between calls. getElements and
 * getCurrentElement turn those IDs back into StainingReportVO objects. Before the search, criteria
 * on the EnteredBy field are rewritten from user names to user IDs. That rewrite uses the
 * user-utilities service obtained in ejbCreate, after parseSearchValue has normalised the
 * comma-separated input. ejbActivate rebuilds the transient logger, the DAO and the list iterator
 * at the saved index, so iteration resumes after passivation.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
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

public class StainingReportServiceBeanImpl extends StainingReportServiceBean implements SessionBean
{
	
	SessionContext sessionContext;
	/**
	 * Transient, so it comes back null after the bean is serialized for passivation; ejbActivate
	 * creates it again.
	 */
	private transient Logger log_ = Logger.getLogger(this.getClass());
	/**
	 * Set only in ejbCreate. It is used by the EnteredBy rewriting and by the submitter lookups in
	 * getCurrentElement and getElements.
	 */
	private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;

	public void ejbRemove() 
	{
		log_.info("ejbRemove");
	}

	public void ejbActivate()
	{
		// Re-created before the log calls below, because a transient field is null after
		// deserialization.
		log_ = Logger.getLogger(this.getClass());
		log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
		genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

		log_.info("list: "+list_);
		log_.info("currentIndex: "+currentIndex_);

		// A restored list keeps its position by rebuilding the iterator at currentIndex_. With no
		// list, an empty one is made so later iteration still has a list to walk.
		if(list_!=null)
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

	public void ejbPassivate()
	{
		log_.info("ejbPassivate()");
	}

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	/**
	 * Runs the search and replaces the ID list; any failure is logged and
	 * leaves an empty list.
	 */
	public void executeQuery(Collection searchCriteria, Long userIdentity, DatabaseTableField orderField, String orderMode) 
	{
		log_.info("executeSearch");

		try
		{
			List resultList = null;
			Vector searchcriteria = null;
			
			log_.info("searchCriteria: "+searchCriteria);
			
			if(searchCriteria == null)
			{
				searchcriteria = new Vector();
			}
			else
			{
				// The new Vector copies only references. The caller's collection keeps its size,
				// but the SearchableField objects are shared, so the setSearchValue calls below
				// also change the caller's criteria.
				searchcriteria = new Vector(searchCriteria);
			}

			Iterator it = searchcriteria.iterator();

			while(it.hasNext())
			{
				SearchableField field = (SearchableField)it.next();
				
				// Only EnteredBy criteria are rewritten: the names typed by the user are replaced
				// with user IDs before the DAO builds its query.
				if(field.getDBFieldName().equalsIgnoreCase("EnteredBy"))
				{
					String searchValue = parseSearchValue(field);
					
					System.out.println("searchValue: "+searchValue);

					// Splits on commas together with any surrounding whitespace: " ann , bob " is
					// trimmed and gives ["ann", "bob"].
					String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");

					log_.info("field.getOperator: "+field.getOperator());

					// Every operator other than LIKE maps each name exactly, giving at most one ID
					// per name. LIKE instead expands each pattern to all IDs it matches.
					if(!field.getOperator().equalsIgnoreCase("like"))
					{
						log_.info("operator: "+field.getOperator());
						
						String correctedSearchValue = "";

						for(int i=0;i<newSearchValues.length;i++)
						{
							System.out.println("newSerchValues[i]: "+newSearchValues[i]);
							Long submitterID = null;

							// Needs usermUtilitiesInterface from ejbCreate, which fails creation
							// when that lookup fails.
							submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);

							if(submitterID!=null)
							{
								// An unknown name is skipped, and a comma is only placed between
								// IDs found: names "a,x" with only "a" known give "5".
								if(correctedSearchValue.length()>0)
								{
									correctedSearchValue += ",";
								}
								correctedSearchValue += submitterID.toString();
							}
						}

						// The joined IDs replace the names, so this same criterion now compares
						// the column against IDs.
						field.setSearchValue(correctedSearchValue);
					}
					else // LIKE
					{
						log_.info("LIKE operator: "+field.getOperator());
						String correctedSearchValue = "";

						for(int i=0;i<newSearchValues.length;i++)
						{
							System.out.println("newSerchValues[i]: "+newSearchValues[i]);
							Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);

							// Every match of every pattern is joined: "ab,cd" matching IDs 1,2 and
							// 3 gives "1,2,3"; a pattern with no match adds no comma.
							for(int j=0;j<submitterIDs.size();j++)
							{
								if(correctedSearchValue.length()>0)
								{
									correctedSearchValue += ",";
								}
								correctedSearchValue += submitterIDs.elementAt(j).toString();
							}

						}
						
						field.setSearchValue(correctedSearchValue);
					}
				}
			}

			// With no criteria, every staining row is selected; otherwise the DAO filters by the
			// criteria. Both calls pass the same order field and mode.
			if(searchcriteria == null || searchcriteria.size() == 0)
			{
				resultList = genericDAO_.selectAll("staining", "StainingID", orderField, orderMode);
			}
			else
			{
				resultList = genericDAO_.selectCustom("staining", "StainingID", searchcriteria, orderField, orderMode);
			}

			// The result is copied into a new LinkedList, and setList replaces whatever list an
			// earlier query left.
			setList(new LinkedList(resultList));
		}
		catch(Exception e)
		{
			log_.error(e);
			setList(new LinkedList());
		}
	}

	/**
	 * Loads the entity for the ID at the current position and copies it into a StainingVO with the
	 * DatadictionaryColor, Antibody, Antigen and Sectionimages relations. It then attaches the
	 * submitter's user record and wraps the result. A FinderException or UserSecurityException is
	 * logged and gives null; a NamingException is rethrown as IteratorException.
	 */
	public Object getCurrentElement()
	throws IteratorException
	{
		Long id = (Long)super.getCurrentElement();

		Staining entity = null;

		try
		{
			entity = StainingUtil.getLocalHome().findByPrimaryKey(id);
			StainingVO stainingVO = (StainingVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("DatadictionaryColor,Antibody,Antigen,Sectionimages"));
			stainingVO.setUserVO(usermUtilitiesInterface.getSubmitter(stainingVO.getUserid()));

			StainingReportVO returnVO = new StainingReportVO(stainingVO);

			return returnVO;
		}
		catch(FinderException fex)
		{
			log.error("findStainingById(id="+id+"): FinderException thrown");
			log.error(fex);
		}
		catch(NamingException nex)
		{
			log.error("findStainingById(id="+id+"): NamingException thrown");
			throw new IteratorException(nex.getMessage());
		}
		catch (UserSecurityException usx)
		{
			log.error("getSubmitterById: UserSecurityException thrown");
			log.error(usx);
		}

		return null;
	}

	/**
	 * Passes a null order mode. The two-argument overload below also passes a null order field;
	 * both nulls go to the DAO as given.
	 */
	public void executeQuery(Collection searchCriteria,Long userIdentity, DatabaseTableField orderField)
	{
		executeQuery(searchCriteria, userIdentity, orderField, null);
	}

	public void executeQuery(Collection searchCriteria, Long userIdentity) 
	{
		executeQuery(searchCriteria, userIdentity, null, null);
	}

	/**
	 * Builds one StainingReportVO per ID in list order, like getCurrentElement but without
	 * Sectionimages. A FinderException for any ID makes the whole call return null. A naming or
	 * user-security failure stops at that ID and returns the objects built before it.
	 */
	public List getElements(List idList)
	{
		ArrayList arrayList = new ArrayList();
		Staining entity = null;

		try
		{
			for(Iterator iterator = idList.iterator();iterator.hasNext();)
			{
				Long id = (Long)iterator.next();

				entity = StainingUtil.getLocalHome().findByPrimaryKey(id);
				StainingVO stainingVO = (StainingVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("DatadictionaryColor,Antibody,Antigen"));
				stainingVO.setUserVO(usermUtilitiesInterface.getSubmitter(stainingVO.getUserid()));

				StainingReportVO returnVO = new StainingReportVO(stainingVO);

				arrayList.add(returnVO);
			}
		}
		catch(FinderException fex)
		{
			log.error("findStainingById(id="+id+"): FinderException thrown");
			log.error(fex);
			return null;
		}
		catch(NamingException nex)
		{
			log.error("findStainingById(id="+id+"): NamingException thrown");
			log.error(nex);
		}
		catch(UserSecurityException usx)
		{
			log.error("getSubmitterById: UserSecurityException thrown");
			log.error(usx);
		}

		return arrayList;
	}

    public Collection getOperators()
    {
        return GlobalConstants.getSearchOperators();
    }

	/**
	 * Builds a fresh list of the eight staining columns offered for searching. Only the AntigenID,
	 * AntibodyID and ColorID entries pass true and use the longer constructor, naming another
	 * table and two of its columns. getDatabaseTableField in the base class searches this list by
	 * display name.
	 */
	public Collection getSearchableFields()
	{
		Vector dbFields = new Vector();
		DatabaseTableField dbField = null;
		
		dbField = new DatabaseTableField("staining", "Stainingname", "Stainingname", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("staining", "Comment", "Comment", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("staining", "AntigenID", "Antigen", true, "Antigenname", "antigen", "AntigenID", "Antigenname");
		dbFields.add(dbField);
		dbField = new DatabaseTableField("staining", "AntibodyID", "Antibody", true, "Antibodyname", "antibody", "AntibodyID", "Antibodyname");
		dbFields.add(dbField);
		dbField = new DatabaseTableField("staining", "ColorID", "Color", true, "Datavalue", "datadictionary", "DataID", "Datavalue");
		dbFields.add(dbField);
		dbField = new DatabaseTableField("staining", "EnteredBy", "Entered by", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("staining", "Protocolfilename", "Protocolfilename", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("staining", "Date", "Date", false);
		dbFields.add(dbField);

		return dbFields;
	}

	public void setValueObjectParameters(Collection valueObjectParameters) 
	{
		//intentionally left blank
	}

	/**
	 * Normalises the text of a criterion according to its operator. between and not between need
	 * exactly two values; in and not in need one or more values. Every other operator gets the
	 * search value back unchanged.
	 */
	private String parseSearchValue(SearchableField field)
	{
		String retValue = "";
		
		if (     field.getOperator().equalsIgnoreCase("between")
			  || field.getOperator().equalsIgnoreCase("not between"))
			{
				String searchValue = field.getSearchValue();
				searchValue = searchValue.trim();

            	// Two runs of letters, digits, underscores or spaces around a single comma: " 12 ,
            	// 40 " becomes "12,40". Input that does not match, such as three parts, leaves the
            	// result empty.
            	Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
            	Matcher matcher = pattern.matcher(searchValue);

            	//check if search string matches the pattern for the filters
            	if(matcher.matches())
            	{
            		System.out.println("MATCH BETWEEN");
        			String value1 = matcher.group(1).trim();
        			String value2 = matcher.group(2).trim();

        			retValue = value1+","+value2;
            	}
			}
		else // IN as well as =, LIKE, !=, NOT LIKE
			{
				if (     field.getOperator().equalsIgnoreCase("in")
					  || field.getOperator().equalsIgnoreCase("not in"))
				{
					String searchValue = field.getSearchValue();
					searchValue = searchValue.trim();

					// A trailing comma is added only for the pattern check, so "a,b" and "a,b,"
					// both match; the original is returned with the whitespace around its commas
					// removed.
					if (!searchValue.endsWith(","))
						searchValue+=",";

					// One or more comma-terminated runs of letters, digits, underscores or spaces.
					// A value containing any other character, such as a hyphen or a dot, fails and
					// leaves the result empty.
					Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
					Matcher matcher = pattern.matcher(searchValue);

					//check if search string matches the pattern for the filters
					if (matcher.matches())
					{
						System.out.println("MATCH IN");
	        			// Example: " ann ,bob " becomes "ann,bob".
	        			retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
					}
				}
				else
					retValue = field.getSearchValue();
			}

		return retValue;
	}

	public void ejbCreate() 
	throws CreateException
	{
		// Uses the same DAO factory as ejbActivate, so a new instance and a reactivated one query
		// through the same kind of DAO.
		genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
		
		try
		{
			// Without the user service every EnteredBy search and every submitter lookup would
			// fail later, so creation fails as well.
			usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
		}
		catch(Exception e)
		{
			log_.error(e);
			throw new CreateException(e.getMessage());
		}
	}
}
