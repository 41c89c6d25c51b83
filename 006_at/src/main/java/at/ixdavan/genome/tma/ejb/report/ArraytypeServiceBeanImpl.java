/*
 * Session bean that searches the arraytype table and returns the matching rows page by page as
 * ArraytypeVO objects. executeQuery first rewrites any userid criterion by resolving user names to
 * ids through the user management service. It then asks the generic DAO for ArraytypeID values and
 * stores them with setList. getCurrentElement and getElements load each stored id through the
 * Arraytype local home and convert it with ValueTreeBuilder. Loggers and the DAO are transient, so
 * ejbActivate re-creates them and puts the list iterator back at the saved index.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Arraytype;
import at.ixdavan.genome.tma.ejb.entity.ArraytypeUtil;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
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

public class ArraytypeServiceBeanImpl extends ArraytypeServiceBean implements SessionBean {
	
    /**
     * Transient, so it is reassigned in ejbActivate; a transient field is not carried through
     * passivation.
     */
    private transient Logger log_ = Logger.getLogger(this.getClass());
    SessionContext sessionContext;
    
    /**
     * Set in ejbCreate and used only by executeQuery for userid criteria; it stays null if the
     * service lookup in ejbCreate failed.
     */
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;
	
	/**
	 * Restores what passivation dropped. It rebuilds both loggers and the DAO, then reopens the
	 * iterator at currentIndex_ so the next page continues where the client stopped. With no list
	 * yet, it starts an empty one so later iterator calls have a list to work on.
	 */
	public void ejbActivate() {
        log_ = Logger.getLogger(this.getClass());
        super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
		// The DAO factory is chosen by class name; ejbCreate uses the same name, so both must
		// change together.
		super.genericDAO_=GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        log_.info("list: "+list_);
        log_.info("currentIndex: "+currentIndex_);
        if (list_!=null){
        	listIterator_=list_.listIterator(currentIndex_);    
        }else{
			list_=new LinkedList();
			listIterator_=list_.listIterator();

        }
        
		log_.info("ejbActivate()");
	}

    /**
     * A failure to get the user management service is only logged, so creation still succeeds with
     * usermUtilitiesInterface left null.
     */
    public void ejbCreate() throws CreateException {
        super.genericDAO_=GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
        try{
        	usermUtilitiesInterface=UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
        }catch (Exception e){
        	log_.error(e);
        }
    }

	public void ejbPassivate() {
		log_.info("ejbPassivate()");
	}

	public void ejbRemove() {
		log_.info("ejbRemove");
	}

	/**
	 * Delegates with no ordering field and no direction; the nulls are passed on unchanged to the
	 * DAO.
	 */
	public void executeQuery(Collection searchCriteria, Long id) {
		executeQuery(searchCriteria, id, null, null);
	}
	
	/**
	 * Delegates with no sort direction.
	 */
	public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy) {
		executeQuery(searchCriteria, id, orderBy, null);
	}

	/**
	 * Null criteria become an empty Vector, which selects every row; any exception is logged and
	 * the list is left empty.
	 */
	public void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction) {
        log_.info("executeSearch");
        try{
        	List resultList=null;
        	Vector searchcriteria=null;
        	log_.info("searchCriteria: "+searchCriteria);
            // The Vector is a shallow copy, so setSearchValue on a userid field changes the
            // caller's own SearchableField object too.
            if (searchCriteria==null){
            	searchcriteria=new Vector();
            }else{
            	searchcriteria=new Vector(searchCriteria);
            }       	
        	Iterator it = searchcriteria.iterator();
        	SearchableField field;
        	String parsedSearchValue = "";
            while (it.hasNext()){        	
            	field = (SearchableField)it.next();
            	//user names are resolved to user ids via the user management service
            	if(field.getDBFieldName().equalsIgnoreCase("userid")){
                	// For between and in, a value that does not fit the operator comes back as an
                	// empty string and yields a single empty name. For example, "ann , bob" with
                	// operator "=" is returned unchanged and splits into "ann" and "bob".
                	parsedSearchValue=parseSearchValue(field);
            		System.out.println("searchValue: "+parsedSearchValue);
                	String [] newSearchValues =parsedSearchValue.trim().split("\\s*,\\s*");
                	log_.info("field.getOperator: "+field.getOperator());
            		// Exact operators map each name to one id. Unknown names are skipped, e.g.
            		// "ann,zz" with zz unknown gives "7".
            		if(!field.getOperator().equalsIgnoreCase("like")){
            			log_.info("operator: "+field.getOperator());
            			String correctedSearchValue = "";
            			for (int i=0;i<newSearchValues.length;++i){
            				System.out.println("newSerchValues[i]: "+newSearchValues[i]);
    	                	Long submitterID=null;
    	                	submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
    	                	if(submitterID!=null){
    	                		if(correctedSearchValue.length()>0){ 
    	                			correctedSearchValue +=","+submitterID.toString();
    	                		}else{    	                		
    	                			correctedSearchValue +=submitterID.toString();    	                		
    	                		}
    	                	}
    	                }
            			// If no name resolves, the criterion's search value becomes an empty
            			// string.
            			field.setSearchValue(correctedSearchValue);
            		}else{
            			log_.info("LIKE operator: "+field.getOperator());
            			String correctedSearchValue = "";
            			// LIKE maps each name to every matching id. Patterns with no match add
            			// nothing, e.g. "a%,b%" giving {3,4} and {}
            			// becomes "3,4".
            			for (int i=0;i<newSearchValues.length;++i){
            				System.out.println("newSerchValues[i]: "+newSearchValues[i]);
    	                	Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
    	                	for (int j=0;j<submitterIDs.size();++j){
    	                		if(correctedSearchValue.length()>0){ 
    	                			correctedSearchValue +=","+submitterIDs.elementAt(j).toString();
    	                		}else{    	                		
    	                			correctedSearchValue +=submitterIDs.elementAt(j).toString();    	                		
    	                		}
    	                	}
    	                	
    	                }
            			field.setSearchValue(correctedSearchValue);
            		}
            		
            	}
            }

        	// searchcriteria is never null at this point; an empty list selects the whole table.
        	// Both calls take ArraytypeID as the id column, and the list later holds the Long ids
        	// that getCurrentElement casts.
        	if ((searchcriteria!=null) && (searchcriteria.size()!=0)){
            	resultList=super.genericDAO_.selectCustom("arraytype", "ArraytypeID", searchcriteria,orderBy,direction);
        	}else{
                resultList=super.genericDAO_.selectAll("arraytype", "ArraytypeID", orderBy, direction);
        	}
        	this.setList(new LinkedList(resultList));
        }catch(Exception e){
        	log_.error(e);
        	this.setList(new LinkedList());
        }
    }
	
	

	/**
	 * The base class yields the id at the current position. If no row has that id, the error is
	 * logged and null is returned; a JNDI failure is rethrown as IteratorException.
	 */
	public Object getCurrentElement() throws IteratorException {
		
		Long id = (Long) super.getCurrentElement();
		
		Arraytype entity = null;
		
		try{
			entity = ArraytypeUtil.getLocalHome().findByPrimaryKey(id);
			return (ArraytypeVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
		}catch(FinderException fex){
			super.log.error("findArraytypeById(id="+id+"): FinderException thrown");
			super.log.error(fex);
			return null;
		}catch(NamingException nex){
			super.log.error("findArraytypeById(id="+id+"): NamingException thrown");
			throw new IteratorException(nex.getMessage());
		}	
	}


	/**
	 * Turns a page of ids into value objects in the order of idList; the base paging methods pass
	 * their id pages here. A FinderException on any id discards the page and returns null. A
	 * NamingException returns the objects built before it.
	 */
	public List getElements(List idList) {
		ArrayList arrayList = new ArrayList();
		Arraytype entity = null;
		
		try{
			
			for(Iterator iterator = idList.iterator(); iterator.hasNext();){
				Long id = (Long)iterator.next();
				entity = ArraytypeUtil.getLocalHome().findByPrimaryKey(id);
				ArraytypeVO returnVO = (ArraytypeVO)ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
				arrayList.add(returnVO);
			}
			
		}catch(FinderException fex){
			super.log.error("findArraytypeById(id="+this.id+"): FinderException thrown");
			super.log.error(fex);
			return null;
		}catch(NamingException nex){
			super.log.error("findArraytypeById(id="+this.id+"): NamingException thrown");
			super.log.error(nex);
		
		}
		
		return arrayList;
	}

	public Collection getOperators() {
		// Delegates to the generated constant list, so every report bean offers the same
		// operators.
		return GlobalConstantsGenerated.getSearchOperators();
	}

	/**
	 * Each entry gives table, column and display name. Display names can differ in case from
	 * column names, e.g. column RowOffset is shown as Rowoffset, so a lookup by display name must
	 * use the third argument.
	 */
	public Collection getSearchableFields() {
		Vector dbFields = new Vector();
		DatabaseTableField dbField = null;

		dbField = new DatabaseTableField("arraytype", "ArraytypeID", "ArraytypeId", false);
		dbFields.add(dbField);

		dbField = new DatabaseTableField("arraytype", "Arrayname", "Arrayname", false);
		dbFields.add(dbField);

		dbField = new DatabaseTableField("arraytype", "Rows", "Rows", false);
		dbFields.add(dbField);

		dbField = new DatabaseTableField("arraytype", "Cols", "Cols", false);
		dbFields.add(dbField);

		dbField = new DatabaseTableField("arraytype", "RowOffset", "Rowoffset", false);
		dbFields.add(dbField);

		dbField = new DatabaseTableField("arraytype", "ColOffset", "Coloffset", false);
		dbFields.add(dbField);

		dbField = new DatabaseTableField("arraytype", "CoreDiameter", "Corediameter", false);
		dbFields.add(dbField);
		
		return dbFields;
	}
	/**
	 * Validates the search value of a field against its operator
	 * @param field
	 * @return the search value, or an empty string if it does not fit the operator
	 */
	private String parseSearchValue(SearchableField field){
		String retValue="";
		// Between needs exactly two comma-separated values of letters, digits, underscores or
		// spaces. For example, " 1 , 5 " trims to "1 , 5", matches as "1 " and " 5", and returns
		// "1,5"; "1,2,3" or "1.5,2" returns an empty string.
		if(field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")){
			String searchValue = field.getSearchValue();
			searchValue=searchValue.trim();			
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");			
		    Matcher matcher = pattern.matcher(searchValue);	
		    if(matcher.matches()) 
		    { 
		       System.out.println("MATCH BETWEEN"); 
		       String value1 = (matcher.group(1)).trim();
		       String value2 = (matcher.group(2)).trim();
		       retValue=value1+","+value2;
		    } 
		}else if(field.getOperator().equalsIgnoreCase("in")||field.getOperator().equalsIgnoreCase("not in")){
			String searchValue = field.getSearchValue();
			searchValue=searchValue.trim();
			// A trailing comma is added so that every item matches the repeated "value," group;
			// e.g. "a, b" is checked as "a, b,". The caller's original text, with the spaces at its
			// ends and around commas removed, is what is returned.
			if(!searchValue.endsWith(",")){
				searchValue = searchValue+",";
			}
			Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
			
		    Matcher matcher = pattern.matcher(searchValue);	
		    if(matcher.matches()) 
		    { 
		       System.out.println("MATCH IN");
		       // The result drops only the spaces at the ends and around commas, e.g. "a , b c"
		       // becomes "a,b c".
		       retValue=field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
		    		   
		    }
		}else{
			// Other operators get the search value back unchecked.
			retValue=field.getSearchValue();
		}	
		
		return retValue;
	}
	


	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * Parameters are ignored; value objects are always built with the same include tree.
	 */
	public void setValueObjectParameters(Collection parameters) {}
}
