/*
 * Searches arrayblock records, keeps the matching IDs in the inherited list_ and its iterator, and
 * turns IDs into ArrayblockReportVO objects when a caller pages or reads elements. executeQuery
 * first rewrites any "EnteredBy" criterion from user names to user IDs through
 * usermUtilitiesInterface, then asks genericDAO_ for the ArrayblockID column and stores the result
 * with setList. getCurrentElement and getElements load each ID as an Arrayblock entity, build its
 * value tree with Arraytype, DatadictionaryCustomer, Sections and Donors, attach the submitter and
 * set the stained and unstained flags. ejbCreate must run first, since it sets both the DAO and
 * the user service, and ejbActivate rebuilds the logging, DAO and iterator state after
 * passivation.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
import at.ixdavan.genome.tma.ejb.entity.Arrayblock;
import at.ixdavan.genome.tma.ejb.entity.ArrayblockUtil;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockReportVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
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

public class ArrayblockReportServiceBeanImpl extends ArrayblockReportServiceBean implements SessionBean
{
	SessionContext sessionContext;

	/**
	 * Transient, so it is not kept through passivation; ejbActivate assigns it again.
	 */
	private transient Logger log_ = Logger.getLogger(this.getClass());

	/**
	 * Set once in ejbCreate and stays null if the lookup there fails; every name-to-ID and
	 * submitter lookup goes through it.
	 */
	private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove()
	{
		log_.info("ejbRemove");

	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate()
	{
		// The logger, the commons log and the DAO are assigned again on activation so they are set
		// before the next business call.
		log_ = Logger.getLogger(this.getClass());
		log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
		genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
		
		log_.info("list: " + super.list_);
		log_.info("currentIndex: " + super.currentIndex_);
		// The iterator is recreated at the saved currentIndex_ so paging resumes where it stopped;
		// with no stored list an empty one is created, so later paging finds no elements instead
		// of a null list.
		if (list_ != null)
		{
			super.listIterator_ = super.list_.listIterator(currentIndex_);
		}
		else
		{
			super.list_ = new LinkedList<Long>();
			super.listIterator_ = super.list_.listIterator();
		}
		log_.info("ejbActivate()");
	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate()
	{
		log_.info("ejbPassivate()");

	}

	/* (non-Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;

	}

	/**
	 * Runs the search and replaces the stored ID list; limit is not used here. Any failure is logged
	 * and leaves an empty list.
	 */
	public void executeQuery(Collection searchCriteria, Long limit, DatabaseTableField orderBy, String direction)
	{
		log_.info("executeSearch");
		try
		{
			//the "entered by" search field holds user names,
			//which are replaced by the matching user IDs
			List resultList = null;
			Vector searchcriteria = null;

			log_.info("searchCriteria: " + searchCriteria);
			if (searchCriteria == null)
			{
				searchcriteria = new Vector();
			}
			else
			{
				// Only the Vector is copied; the SearchableField objects are shared, so the
				// setSearchValue calls below also change the caller's criteria.
				searchcriteria = new Vector(searchCriteria);
			}

			Iterator it = searchcriteria.iterator();
			while (it.hasNext())
			{
				SearchableField field = (SearchableField) it.next();

				// Matched case-insensitively, so it catches the "EnteredBy" field offered by
				// getSearchableFields.
				if (field.getDBFieldName().equalsIgnoreCase("ENTEREDBY"))
				{
					String searchValue = parseSearchValue(field);
					System.out.println("searchValue: " + searchValue);
					// parseSearchValue has already normalised the value for the operator;
					// splitting on commas with any spaces around them gives one name per entry,
					// e.g. " ann , bob " gives "ann" and "bob".
					String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
					log_.info("field.getOperator: " + field.getOperator());
					// Any operator other than like maps each name to at most one exact user ID.
					if (!field.getOperator().equalsIgnoreCase("like"))
					{
						log_.info("operator: " + field.getOperator());
						String correctedSearchValue = "";
						for (int i = 0; i < newSearchValues.length; i++)
						{
							System.out.println("newSerchValues[i]: " + newSearchValues[i]);
							Long submitterID = null;
							submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);

							// Unknown names are dropped; a comma is only placed between IDs found,
							// e.g. "a,b,x" with x unknown gives "3,5".
							if (submitterID != null)
							{
								if (correctedSearchValue.length() > 0)
								{
									correctedSearchValue = correctedSearchValue + ",";
								}
								correctedSearchValue = correctedSearchValue + submitterID.toString();
							}
						}
						field.setSearchValue(correctedSearchValue);
					}
					else
					{
						log_.info("LIKE operator: " + field.getOperator());
						String correctedSearchValue = "";
						for (int i = 0; i < newSearchValues.length; i++)
						{
							System.out.println("newSerchValues[i]: " + newSearchValues[i]);
							
							// A like pattern may match several users and every ID found is
							// appended, e.g. one pattern matching users 2 and 7 gives "2,7".
							@SuppressWarnings("unchecked")
							Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
							
							for(int j = 0; j<submitterIDs.size(); j++)
							{
								if (correctedSearchValue.length() > 0)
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

			// searchcriteria is never null at this point, so only an empty criteria list picks
			// selectAll over selectCustom.
			if ((searchcriteria == null) || (searchcriteria.size() == 0))
			{
				resultList = genericDAO_.selectAll("arrayblock", "ArrayblockID", orderBy, direction);
			}
			else
			{
				resultList = genericDAO_.selectCustom("arrayblock", "ArrayblockID", searchcriteria, orderBy, direction);
			}
			// The IDs are copied into a LinkedList, the same list type ejbActivate creates.
			setList(new LinkedList(resultList));
		}
		catch (Exception e)
		{
			log_.error(e);
			setList(new LinkedList());
		}
	}

	 /**
	  * The inherited current element is an ID, which is loaded and built the same way as in
	  * getElements. A missing entity or a UserSecurityException is logged and gives null, while a
	  * NamingException is turned into an IteratorException.
	  */
	 public Object getCurrentElement() throws IteratorException
	    {
	        Long id = (Long) super.getCurrentElement();
	        Arrayblock entity = null;
	        try
	        {
	            entity = ArrayblockUtil.getLocalHome().findByPrimaryKey(id);

	            ArrayblockVO arrayblockVO = (ArrayblockVO) ValueTreeBuilder.getValueTree(entity,
	                    ValueTreeBuilder.createIncludeTree("Arraytype,DatadictionaryCustomer,Sections,Donors"));

	            arrayblockVO.setUserVO(usermUtilitiesInterface.getSubmitter(arrayblockVO.getUserid()));

	            ArrayblockReportVO returnVO = new ArrayblockReportVO(arrayblockVO);
	            // Both flags scan the Sections collection included in the value tree above.
	            returnVO.setExistStainedSections(existStainedSections(arrayblockVO));
	            returnVO.setExistUnstainedSections(existUnstainedSections(arrayblockVO));
	            return returnVO;
	        }
	        catch (FinderException fex)
	        {
	            log.error("findArrayblockById(id=" + id + "): FinderException thrown");
	            log.error(fex);
	        }
	        catch (NamingException nex)
	        {
	            log.error("findArrayblockById(id=" + id + "): NamingException thrown");
	            throw new IteratorException(nex.getMessage());
	        }
	        catch (UserSecurityException usx)
	        {
	            log.error("getSubmitterById: UserSecurityException thrown");
	            log.error(usx);
	        }

	        return null;
	    }
	
	public void executeQuery(Collection searchCriteria, Long limit, DatabaseTableField orderBy)
	{
		executeQuery(searchCriteria, limit, orderBy, null);
	}

	/**
	 * Orders by the searchable field whose display name is "BarcodeId", passing no sort direction.
	 */
	public void executeQuery(Collection searchCriteria, Long limit)
	{
		DatabaseTableField orderBy = this.getDatabaseTableField("BarcodeId");
		executeQuery(searchCriteria, limit, orderBy, null);
	}
	
	/**
	 * Builds one ArrayblockReportVO per ID, in list order. A FinderException makes the whole
	 * result null, while a NamingException or UserSecurityException ends the loop and returns the
	 * objects built before the failing ID, e.g. IDs 4, 9 and 12 with 12 failing the submitter
	 * lookup return two objects.
	 */
	public List getElements(List idList)
    {
        ArrayList arrayList = new ArrayList();
        Arrayblock entity = null;
        Long id = null;
        try
        {
        	Iterator iterator = idList.iterator();
        	while (iterator.hasNext())
        	{
        		id = (Long) iterator.next();
        		entity = ArrayblockUtil.getLocalHome().findByPrimaryKey(id);
        		ArrayblockVO arrayblockVO = (ArrayblockVO) ValueTreeBuilder.getValueTree(entity,
		                ValueTreeBuilder.createIncludeTree("Arraytype,DatadictionaryCustomer,Sections,Donors"));
		        arrayblockVO.setUserVO(usermUtilitiesInterface.getSubmitter(arrayblockVO.getUserid()));
		
		        ArrayblockReportVO returnVO = new ArrayblockReportVO(arrayblockVO);
		        returnVO.setExistStainedSections(existStainedSections(arrayblockVO));
		        returnVO.setExistUnstainedSections(existUnstainedSections(arrayblockVO));
		        arrayList.add(returnVO);
		
        	}
        }
        catch (FinderException fex)
        {
            log.error("findArrayblockById(id=" + id + "): FinderException thrown");
            log.error(fex);
            return null;
        }
        catch (NamingException nex)
        {
            log.error("findArrayblockById(id=" + id + "): NamingException thrown");
            log.error(nex);
        }
        catch (UserSecurityException usx)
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
	 * Builds a new Vector on each call with seven fields of the arrayblock table; the two built
	 * with true also name a second table and two of its columns, from arraytype and
	 * datadictionary.
	 */
	public Collection getSearchableFields()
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
		// executeQuery replaces the user names entered for this field with user IDs.
		dbField = new DatabaseTableField("arrayblock", "EnteredBy", "Entered by", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("arrayblock", "Date", "Date", false);
		dbFields.add(dbField);
		dbField = new DatabaseTableField("arrayblock", "Csvfilename", "Csvfilename", false);
		dbFields.add(dbField);

		return dbFields;
	}

	/**
	 * No parameters are used for this report, so the call has no effect.
	 */
	public void setValueObjectParameters(Collection parameters)
	{

	}

	/**
	 * Normalises a criterion's value by operator. For between and not between the value must be
	 * two runs of letters, digits, underscores or spaces around one comma, e.g. " ann , bob "
	 * gives "ann,bob", and a value that does not fit gives "". For in and not in every
	 * comma-separated item must be non-empty, so "ann,,bob" gives "". Any other operator returns
	 * the value unchanged.
	 */
	private String parseSearchValue(SearchableField field)
	{
		String retValue = "";

		//extract the two values for between and not between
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
				retValue = value1 + "," + value2;
			}

		} //end 'between' handling
		else if (field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in"))
		{
			String searchValue = field.getSearchValue();
			searchValue = searchValue.trim();
			// A trailing comma is added only for the check, so "a,b" matches like "a,b,"; the
			// value is returned with the spaces at its ends and around commas removed.
			if (!searchValue.endsWith(","))
			{
				searchValue = searchValue + ",";
			}
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}"); //matches one or more groups of 
                                                                                                                //[a-zA-Z_0-9\\s]{1,} (ONE or more)
                                                                                                                //e.g. ZZZ,
			Matcher matcher = pattern.matcher(searchValue);
			if (matcher.matches())
			{
				System.out.println("MATCH IN");
				retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
			}

		} //end 'in' handling
		else
		{
			retValue = field.getSearchValue();
		}
		//end else - normal handling
		return retValue;
	}
	
	
	/**
	 * The DAO is set first; a failing user service lookup is only logged, so the bean is still
	 * created with usermUtilitiesInterface null.
	 */
	public void ejbCreate() throws CreateException
    {
        genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        try
        {
            usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        }
        catch (Exception e)
        {
            log_.error(e);
        }
    }

    /**
     * Returns true if the passed arrayblock has UNSTAINED sections.
     *
     * @return boolean - true if the passed arrayblock has UNSTAINED sections, false otherwise.
     */
    private boolean existUnstainedSections(ArrayblockVO vo)
    {
        boolean hasUnstainedSection = false;

        ArrayList sections = new ArrayList(vo.getSections());
        Iterator it = sections.iterator();

        while (it.hasNext())
        {
            SectionVO sectionVO = (SectionVO) it.next();
            System.out.println(sectionVO.getStained());
            // Only a stained value of 0 counts here and only 1 in existStainedSections, so a block
            // with no sections gets false from both.
            if (sectionVO.getStained().intValue() == 0)
            {
                hasUnstainedSection = true;
                break;
            }
        }
        System.out.println("existUnstainedSections: " + hasUnstainedSection);
        return hasUnstainedSection;
    }

    /**
     * Returns true if the passed arrayblock has STAINED sections.
     *
     * @return boolean - true if the passed arrayblock has STAINED sections, false otherwise.
     */
    private boolean existStainedSections(ArrayblockVO vo)
    {
        boolean hasStainedSection = false;

        ArrayList sections = new ArrayList(vo.getSections());
        Iterator it = sections.iterator();

        while (it.hasNext())
        {
            SectionVO sectionVO = (SectionVO) it.next();

            if (sectionVO.getStained().intValue() == 1)
            {
                hasStainedSection = true;
                break;
            }
        }
        System.out.println("existStainedSections: " + hasStainedSection);
        return hasStainedSection;
    }
}
