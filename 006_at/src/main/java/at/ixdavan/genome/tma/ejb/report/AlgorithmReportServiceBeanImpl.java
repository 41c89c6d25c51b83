/*
 * Algorithm report session bean. ejbCreate gets the MySQL DAO and the user-lookup service.
 * executeQuery turns any "userid" criterion from user names into a comma-joined list of numeric
 * ids, then stores the matching AlgorithmID values, or all of them when there are no criteria. The
 * paging methods look up each id's Algorithm entity with its Results. They wrap it in an
 * AlgorithmReportVO that also records whether a JNDI entry named after the algorithm exists.
 * ejbActivate rebuilds the transient loggers and the DAO, and puts the list cursor back at its
 * saved index.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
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

public class AlgorithmReportServiceBeanImpl extends AlgorithmReportServiceBean
	implements SessionBean
{

    /**
     * Transient, so ejbActivate creates it again.
     */
    private transient Logger log_ = Logger.getLogger(this.getClass());
    /**
     * Filled by this class's setSessionContext, apart from the base class's _ctx.
     */
    SessionContext sessionContext;


/**
 * Set only in ejbCreate. If that lookup failed it is null, and a "userid" criterion then fails
 * inside executeQuery's catch, which leaves an empty list.
 */
private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;













/**
 * The iterator is rebuilt at currentIndex_, so paging resumes where it stopped; with no saved list
 * an empty LinkedList is used.
 */
public void ejbActivate()
{
    log_ = Logger.getLogger(this.getClass());
    super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());

    this.genericDAO_ = GenericDAOFactory.getDAOFactory(
            "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
    this.log_.info("list: " + super.list_);
    this.log_.info("currentIndex: " + super.currentIndex_);

    if (super.list_ != null)
    {
        super.listIterator_ = super.list_.listIterator(super.currentIndex_);
    }
    else
    {
        super.list_ = new LinkedList();
        super.listIterator_ = super.list_.listIterator();
    }
    this.log_.info("ejbActivate()");
}

    /**
     * A failed user-service lookup is only logged, so creation still succeeds.
     */
    public void ejbCreate() throws CreateException
    {
        this.genericDAO_ = GenericDAOFactory.getDAOFactory(
            "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        try
        {
            this.usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        } catch (Exception e) {
            this.log_.error(e);
        }
    }
		  
public void ejbPassivate()
{
    this.log_.info("ejbPassivate()");
}

public void ejbRemove()
{
    this.log_.info("ejbRemove");
}

    /**
     * Same as the full form with no ordering and no direction.
     */
    public void executeQuery(Collection searchCriteria, Long id)
    {
        this.executeQuery(searchCriteria, id, null, null);
    }




    public void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy)
    {
        this.executeQuery(searchCriteria, id, orderBy, null);
    }

    /**
     * Errors are only logged; the result list is then left empty.
     */
    public void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy, String direction)
    {
        this.log_.info("executeSearch");
        
        try
        {
            List resultList = null;
            Vector searchcriteria = null;
            this.log_.info("searchCriteria: " + searchCriteria);
          
            // A null input becomes an empty Vector, which later selects all rows. The copy holds
            // the same field objects, so the rewritten search values are visible to the caller.
            if (searchCriteria == null)
            {
                searchcriteria = new Vector();
            }
            else
            {
                searchcriteria = new Vector(searchCriteria);
            }
           
            Iterator it = searchcriteria.iterator();
            while (it.hasNext())
            {
                SearchableField field = (SearchableField) it.next();
                // Only criteria on the "userid" column, in any case, are rewritten from names to
                // ids.
                if(field.getDBFieldName().equalsIgnoreCase("userid")){
                	String searchValue = this.parseSearchValue(field);
                	System.out.println("searchValue: "+searchValue);
                	// Splits on commas and trims the spaces around them: " alpha , beta " gives
                	// ["alpha", "beta"].
                	String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                	this.log_.info("field.getOperator: "+field.getOperator());
                	// For exact operators each name maps to at most one id, and unknown names are
                	// dropped. If alpha is 7 and beta is unknown, the value becomes "7"; if no
                	// name is found, it becomes empty.
                	if(!field.getOperator().equalsIgnoreCase("like")){
                		this.log_.info("operator: "+field.getOperator());
                		String correctedSearchValue = "";
                		for(int i=0;i<newSearchValues.length;i++){
                			System.out.println("newSerchValues[i]: "+newSearchValues[i]);
                    		Long submitterID = null;
                    		submitterID = this.usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                    		if(submitterID != null){
                    			if(correctedSearchValue.length()>0){
                    				correctedSearchValue = correctedSearchValue+",";
                    			}
                    			correctedSearchValue = correctedSearchValue+submitterID.toString();
                    		}
                    	}
                		field.setSearchValue(correctedSearchValue);
                	}
                	else{
                		// For LIKE, every id matching each pattern is appended in order and
                		// duplicates are kept: matches [3, 4] and [9] give "3,4,9".
                		this.log_.info("LIKE operator: "+field.getOperator());
                		String correctedSearchValue = "";
                		for(int i=0;i<newSearchValues.length;i++){
                			System.out.println("newSerchValues[i]: "+newSearchValues[i]);
                			Vector submitterIDs = this.usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                    		for(int j=0;j<submitterIDs.size();j++){
                   				if(correctedSearchValue.length()>0){
                   					correctedSearchValue = correctedSearchValue+",";
                   				}
                   				correctedSearchValue = correctedSearchValue+submitterIDs.elementAt(j).toString();
                			}
                		}
                		field.setSearchValue(correctedSearchValue);
                	}
                }
            }
            

            // With no criteria every AlgorithmID is selected; otherwise selectCustom filters by
            // the criteria. Both calls take orderBy and direction, which the shorter overloads
            // pass as null.
            if ((searchcriteria == null) || (searchcriteria.size() == 0))
            {
                resultList = super.genericDAO_.selectAll("algorithms",
                        "AlgorithmID", orderBy, direction);
            }
            else
            {
                resultList = super.genericDAO_.selectCustom("algorithms",
                        "AlgorithmID", searchcriteria, orderBy, direction);
            }

            // The ids are copied into a LinkedList before being handed to the list handler.
            this.setList(new LinkedList(resultList));
        }
        catch (Exception e)
        {
            this.log_.error(e);
            this.setList(new LinkedList());
        }
    }
    
    /**
     * Returns true only when a lookup of the algorithm name succeeds; any exception, including a
     * name that is not bound, gives false.
     */
    private boolean existJNDI(String algorithmname){
		this.log_.debug("existJNDI: begin algorithmname="+algorithmname);
		try{
			InitialContext iniContext = new InitialContext ();
		  	iniContext.lookup (algorithmname);
		  	iniContext.close();
		  	return true;
		}
		catch (Exception ex){
			this.log_.debug ("existJNDI:caught Exception "+ex.getMessage());
			return false;
		}
    }

    public Object getCurrentElement() throws IteratorException
    {
        // The handler returns a Long id, which is then resolved to its entity.
        Long id = ((Long) super.getCurrentElement());

            Algorithm entity = null;
          try
          {
              entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);
              // The include tree "Results" asks ValueTreeBuilder to fill in the algorithm's
              // results along with the algorithm itself.
              AlgorithmVO algorithmVO = (AlgorithmVO)ValueTreeBuilder
                      .getValueTree(entity,
                              ValueTreeBuilder.createIncludeTree("Results"));
              return new AlgorithmReportVO(algorithmVO, existJNDI(algorithmVO.getAlgorithmname()));
        }
        catch (FinderException fex)
        {
        	  // A missing entity is logged, and null is returned in place of an element.
        	  super.log.error( "findAlgorithmById(id=" +id+ "): FinderException thrown");
            super.log.error(fex);
        }
        catch (NamingException nex)
        {
        	super.log.error("findAlgorithmById(id=" +id+ "): NamingException thrown");
      	  // Lookup failures go to the caller as IteratorException.
      	  throw new IteratorException(nex.getMessage());
        }
		
        return null;
    }

    /**
     * Builds one report object per id, in list order. A missing entity discards everything and
     * returns null. A naming failure logs and returns the objects built before it, so the list may
     * be shorter than idList.
     */
    public List getElements(List idList){
        ArrayList arrayList = new ArrayList();

        Algorithm entity = null;
        try
        {
        	Iterator iterator = idList.iterator();
			while(iterator.hasNext()){
			    Long id = (Long) iterator.next();

                entity = AlgorithmUtil.getLocalHome().findByPrimaryKey(id);

                AlgorithmVO algorithmVO = (AlgorithmVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Results"));
                AlgorithmReportVO returnVO = new AlgorithmReportVO(algorithmVO, existJNDI(algorithmVO.getAlgorithmname()));
                arrayList.add(returnVO);
			}
        }
        catch (FinderException fex)
        {
            super.log.error("findAlgorithmById(id=" + this.id +
                "): FinderException thrown");
            super.log.error(fex);
            return null;
        }
        catch (NamingException nex)
        {
            super.log.error("findAlgorithmById(id=" + this.id +
                "): NamingException thrown");
            super.log.error(nex);
        }

        return arrayList;
    }

    public Collection getOperators()
    {
        return GlobalConstantsGenerated.getSearchOperators();
    }


    /**
     * Two searchable fields on the algorithms table, built as a new Vector on every call.
     */
    public Collection getSearchableFields()
    {
    	DatabaseTableField dbField = null;
		
        
		Vector dbFields = new Vector();
		
		dbField = new DatabaseTableField("algorithms", "AlgorithmId", "AlgorithmId", false);
		dbFields.add(dbField);
		
		dbField = new DatabaseTableField("algorithms", "Algoname", "Algorithmname", false);
		dbFields.add(dbField);
		        
        return dbFields;
    }

/**
 * Checks and normalises a search value by operator. between and not between need exactly two
 * comma-separated items, and in and not in accept one or more. Any other operator returns the
 * value unchanged and untrimmed. A value failing the check yields "".
 */
private String parseSearchValue(SearchableField field){
	String retValue = "";
	if(field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")){
		String searchValue = field.getSearchValue();
		searchValue = searchValue.trim();
		
		// Items may hold only letters, digits, underscore and whitespace: " 3 , 8 " gives groups
		// "3 " and " 8", returned as "3,8", while "1.5,2" fails and yields "".
		Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
		Matcher intBetweenOperator = pattern.matcher(searchValue);
		if(intBetweenOperator.matches()){
			System.out.println("MATCH BETWEEN");
			String value1 = intBetweenOperator.group(1).trim();
			String value2 = intBetweenOperator.group(2).trim();
			retValue = value1+","+value2;
		}
	}
	else{
		if(field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in")){
			 
			String searchValue = field.getSearchValue();
			searchValue = searchValue.trim();
			// The IN pattern needs every item to end in a comma, so one is added before matching
			// only; the value is returned with the spaces at its ends and around commas removed.
			if(!searchValue.endsWith(",")){
				searchValue = searchValue+",";
			}
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
			  
	   		Matcher intBetweenOperator = pattern.matcher(searchValue);
	   		if(intBetweenOperator.matches()){
	   			System.out.println("MATCH IN");
       			// The value is rebuilt from the original rather than the padded copy: "a , b" is
       			// returned as "a,b".
       			retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
	   		}
			}
		else{
			retValue = field.getSearchValue();
		}
	}
	return retValue;
}




public void setSessionContext(SessionContext sessionContext)
{
    this.sessionContext = sessionContext;
}




public void setValueObjectParameters(Collection parameters)
{
}




}
