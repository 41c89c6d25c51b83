/*
 * Concrete algorithm report bean. executeQuery turns search criteria into a list of AlgorithmID
 * values from the algorithms table, and the paging calls map those IDs to AlgorithmReportVO
 * objects. Criteria on the userid field are rewritten first: user names are replaced with user IDs
 * looked up through the user-utilities service set up in ejbCreate. Each ID is loaded as an
 * Algorithm entity and converted to an AlgorithmVO that includes its Results. That VO is paired
 * with a flag telling whether a JNDI name equal to the algorithm name can be looked up. On
 * activation the DAO and the list iterator are rebuilt at the saved index.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
import at.ixdavan.genome.tma.ejb.entity.Algorithm;
import at.ixdavan.genome.tma.ejb.entity.AlgorithmUtil;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmReportVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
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
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class AlgorithmReportServiceBeanImpl
		extends AlgorithmReportServiceBean
		implements SessionBean
{
	/**
	 * The ctx
	 */
	SessionContext sessionContext;
	/**
	 * The logger
	 */
	private transient Logger log_ =
			Logger.getLogger(getClass());

	/** Users Middleware service */
	private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;

	/**
	 * Method ejbRemove.
	 *
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove()
	{
		log_.info("ejbRemove");
	}

	/**
	 * Method ejbActivate.
	 *
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate()
	{
		// The loggers and the DAO are transient fields, so they are recreated here after
		// passivation.
		log_ = Logger.getLogger(getClass());
		log = org.apache.commons.logging.LogFactory.getLog(getClass());
		super.genericDAO_ = GenericDAOFactory.getDAOFactory(
				"at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").
				getDAO();

		log_.info("list: " + list_);
		log_.info("currentIndex: " + currentIndex_);
		// The iterator is rebuilt from the saved list at currentIndex_, so paging resumes where it
		// stopped. A missing list is replaced by an empty one, so later paging calls still find a
		// list and an iterator.
		if (list_ != null)
		{
			super.listIterator_ = list_.listIterator(currentIndex_);
		}
		else
		{
			super.list_ = new LinkedList();
			super.listIterator_ = super.list_.listIterator();
		}
		log_.info("ejbActivate()");
	}

	/**
	 * Method ejbPassivate.
	 *
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate()
	{
		log_.info("ejbPassivate()");
	}


	/**
	 * Method setSessionContext.
	 *
	 * @param sessionContext
	 * @see
	 *      javax.ejb.SessionBean#setSessionContext(SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	/**
	 * Analyzes the searchcriteria and queries the database for the IDs of the
	 * matching entries. The IDs are copied to a list for later use by the
	 * ValueListHandler. User names given for the "userid" field are converted
	 * to user IDs first.
	 */
	public void executeQuery(Collection searchCriteria, Long id,
							 DatabaseTableField orderBy, String direction)
	{

		log_.info("executeSearch");

		try
		{
			// Any exception is only logged, and the result list is then left empty.
			List resultList = null;
			Vector searchcriteria = null;

			log_.info("searchCriteria: " + searchCriteria);
			if (searchCriteria == null)
			{
				searchcriteria = new Vector();
			}
			else
			{
				// The Vector copies only references, so setSearchValue below also changes the
				// SearchableField objects the caller passed in.
				searchcriteria = new Vector(searchCriteria);
			}

			//
			// first we need to convert the users to user IDs
			//

			Iterator it = searchcriteria.iterator();
			SearchableField field;
			String searchValue;
			while (it.hasNext())
			{
				field = (SearchableField) it.next();
				// Only fields whose column name is userid, ignoring case, are rewritten; all other
				// criteria pass to the DAO unchanged.
				if (field.getDBFieldName().equalsIgnoreCase("userid"))
				{
					// For between or in values that fail its pattern, parseSearchValue returns an
					// empty string, which then splits into a single empty name.
					searchValue = parseSearchValue(field);
					System.out.println("searchValue: " + searchValue);
					// Splits on commas together with any surrounding whitespace, so " alice , bob
					// " gives alice and bob.
					String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");

					log_.info("field.getOperator: " + field.getOperator());

					// Every operator except like resolves each name to at most one exact ID.
					if (!field.getOperator().equalsIgnoreCase("like"))
					{

						log_.info("operator: " + field.getOperator());
						String correctedSearchValue = "";

						for (int i = 0; i < newSearchValues.length; i++)
						{
							System.out.println("newSerchValues[i]: " + newSearchValues[i]);
							Long submitterID = null;
							// If the service call throws, the catch at the end of the method
							// leaves an empty result list.
							submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
							if (submitterID != null)
							{
								// Names that resolve to no ID are skipped, and a comma is only
								// placed between IDs found, so "a,b" with b unknown gives "5".
								if (correctedSearchValue.length() > 0)
								{
									correctedSearchValue += ",";
								}
								correctedSearchValue += submitterID.toString();
							}
						}
						// The field now holds comma-separated IDs, or an empty string when no name
						// resolved.
						field.setSearchValue(correctedSearchValue);
					}
					else
					{
						log_.info("LIKE operator: " + field.getOperator());
						String correctedSearchValue = "";

						for (int i = 0; i < newSearchValues.length; i++)
						{
							System.out.println("newSerchValues[i]: " + newSearchValues[i]);
							// For like, each name may match several users, and all of their IDs
							// are joined with commas; a name with no matches adds no
							// separator.
							Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
							for (int j = 0; j < submitterIDs.size(); j++)
							{
								if (correctedSearchValue.length() > 0)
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


			// With no criteria, all IDs are read. Otherwise the DAO builds the query from the
			// rewritten criteria. In both cases orderBy and direction may be null.
			if (searchcriteria == null || searchcriteria.size() == 0)
			{
				resultList = genericDAO_.selectAll("algorithms", "AlgorithmID",
												   orderBy, direction);
			}
			else
			{
				resultList =
						genericDAO_.selectCustom("algorithms", "AlgorithmID", searchcriteria,
												 orderBy, direction);
			}

			setList(new LinkedList(resultList));

		}
		catch (Exception e)
		{
			log_.error(e);
			setList(new LinkedList());
		}
	}

	/**
	 * Returns the element at the cursor as an AlgorithmReportVO instead of the raw ID. A missing
	 * entity gives null, while a JNDI failure is rethrown as IteratorException.
	 */
	public Object getCurrentElement() throws IteratorException
	{

		Long id = (Long) super.getCurrentElement();

		Algorithm entity = null;

		try
		{
			entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
 			
			// The include tree names Results, so the value object also carries the algorithm's
			// results.
			AlgorithmVO algorithmVO = (AlgorithmVO) ValueTreeBuilder.getValueTree(entity,
											ValueTreeBuilder.createIncludeTree("Results"));
			
			// The flag is true when an object bound under the algorithm's name can be looked up.
			AlgorithmReportVO returnVO = new AlgorithmReportVO(
											algorithmVO, existJNDI(algorithmVO.getAlgorithmname()));
			
			return returnVO;

    	} catch (FinderException fex) {
        	log.error("findAlgorithmById(id="+id+"): FinderException thrown");
        	log.error(fex);
        	return null;

    	} catch (NamingException nex) {
        	log.error("findAlgorithmById(id="+id+"): NamingException thrown");
        	throw new IteratorException(nex.getMessage());
    	}

	}

	public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
	{
		// Same query with no sort direction.
		executeQuery(searchCriteria, id, orderBy, null);
	}

	public void executeQuery(Collection searchCriteria, Long id)
	{
		// Same query with neither an order field nor a direction.
		executeQuery(searchCriteria, id, null, null);
	}


	/**
	 * Maps IDs to report VOs in list order. A FinderException for any ID discards the whole page
	 * and returns null. A NamingException stops the loop but returns the VOs built up to that
	 * point.
	 */
	public List getElements(List idList)
	{

		ArrayList arrayList = new ArrayList();
		Algorithm entity = null;

		try
		{
			Iterator iterator = idList.iterator();
			while (iterator.hasNext())
			{
				Long id = (Long) iterator.next();

				entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
 
				AlgorithmVO algorithmVO =
				(AlgorithmVO) ValueTreeBuilder.getValueTree(entity,
											ValueTreeBuilder.createIncludeTree("Results"));
				
				AlgorithmReportVO returnVO = 
					new AlgorithmReportVO(
							algorithmVO, existJNDI(algorithmVO.getAlgorithmname()));
				
				arrayList.add(returnVO);
			}
  
		}
		catch (FinderException fex)
		{
			log.error("findAlgorithmById(id=" + id + "): FinderException thrown");
			log.error(fex);
			return null;

		}
		catch (NamingException nex)
		{
			log.error("findAlgorithmById(id=" + id + "): NamingException thrown");
			log.error(nex);

		}

		return arrayList;
	}

	public Collection getOperators()
	{
		return GlobalConstants.getSearchOperators();
	}

	/**
	 * Only two fields of the algorithms table, AlgorithmId and Algoname, are offered for search,
	 * and a new Vector is built on each call.
	 */
	public Collection getSearchableFields()
	{
		Vector dbFields = new Vector();
		DatabaseTableField dbField = null;


		dbField = new DatabaseTableField("algorithms", "AlgorithmId", "AlgorithmId", false);
		dbFields.add(dbField);

		dbField = new DatabaseTableField("algorithms", "Algoname", "Algorithmname", false);
		dbFields.add(dbField);


		return dbFields;
	}

	/**
	 * No value-object parameters are used, so the call does nothing.
	 */
	public void setValueObjectParameters(Collection parameters)
	{}

	/**
	 * This is a helper method which parses the searchValue of a SearchableField.
	 * For comma separated fields it removes the spaces.
	 * @param field SearchableField whose value has to be parsed
	 * @return parsed searchValue
	 */
	private String parseSearchValue(SearchableField field)
	{

		Matcher matcher;
		String retValue = "";

		// For between, the value must be two items made of letters, digits, underscores or spaces,
		// split by one comma. "a , b" becomes "a,b", and anything else gives an empty string.
		if (field.getOperator().equalsIgnoreCase("between") || field.getOperator().
				equalsIgnoreCase("not between"))
		{
			String searchValue = field.getSearchValue();
			searchValue = searchValue.trim();
			Pattern pattern =
					Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
			matcher = pattern.matcher(searchValue);
			if (matcher.matches())
			{
				System.out.println("MATCH BETWEEN");
				String value1 = matcher.group(1).trim();
				String value2 = matcher.group(2).trim();
				retValue = value1 + "," + value2;
			}
		}
		else if (field.getOperator().equalsIgnoreCase("in") || field.getOperator().
				equalsIgnoreCase("not in"))
		{
			String searchValue = field.getSearchValue();
			searchValue = searchValue.trim();
			// The pattern requires every item to end with a comma, so a trailing comma is added to
			// let the last item match: "x, y" is tested as "x, y,".
			if (!searchValue.endsWith(","))
			{
				searchValue = searchValue + ",";
			}
			Pattern pattern =
					Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
			matcher = pattern.matcher(searchValue);
			if (matcher.matches())
			{
				System.out.println("MATCH IN");
				// The original value is returned, not the padded one, with the spaces at its ends
				// and around items removed.
				retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
			}
		}
		else
		{
			// Other operators, such as like, return the value unchanged.
			retValue = field.getSearchValue();
		}
		return retValue;
	}

	public void ejbCreate() throws CreateException
	{
		// The DAO factory is picked by the same fixed class name that ejbActivate uses.
		genericDAO_ = GenericDAOFactory.getDAOFactory(
				"at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

		//init UsermUtilitiesService
		try
		{
			usermUtilitiesInterface =
					UsermUtilitiesServiceFactory.getInstance(
					ConnectionManager.getInstance().getJNDIProperties());
		}
		catch (Exception e)
		{
			log_.error(e);
		}
	}
	
	/**
	 * Returns true only when looking up the name in a default InitialContext succeeds. Any
	 * exception, including a name that is not bound, gives false.
	 */
	private boolean existJNDI(String algorithmname) {
	 
		log.debug("existJNDI: begin algorithmname="+algorithmname);
		try {
			InitialContext iniContext = new InitialContext();
			iniContext.lookup(algorithmname);
			iniContext.close();
			return true;
		} catch (Exception ex) {
			log.debug("existJNDI:caught Exception "+ex.getMessage());
			return false;
		}
	}
}
