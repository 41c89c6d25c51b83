/*
 * Concrete antigen report session bean. executeQuery builds the antigen id list through the
 * generic DAO, and the paging methods inherited from the base turn ids into AntigenReportVO
 * objects by loading each Antigen entity through its local home. Before the query runs, each
 * criterion on the userid column has its user names rewritten into comma-separated numeric ids
 * through a user-management service obtained in ejbCreate. ejbActivate rebuilds the transient
 * loggers and the DAO, and repositions the list iterator at the saved index. Query failures are
 * logged and leave an empty list instead of propagating.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.tma.ejb.entity.Antigen;
import at.ixdavan.genome.tma.ejb.entity.AntigenUtil;
import at.ixdavan.genome.tma.ejb.vos.AntigenReportVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesBusinessInterface;
import at.ixdavan.genome.usermUtilities.remote.UsermUtilitiesServiceFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p>Title: Tissue MicroArrays (TMA)</p>
 * <p>Description: Tissue MicroArrays (TMA)</p>
 * <p> </p>
 */
public class AntigenReportServiceBeanImpl extends AntigenReportServiceBean implements SessionBean{

    /**
     * A log4j logger used alongside the inherited commons-logging log; it is transient, so
     * ejbActivate assigns it again.
     */
    private transient org.apache.log4j.Logger log_=org.apache.log4j.Logger.getLogger(this.getClass());
    SessionContext sessionContext;


    /**
     * Set once in ejbCreate and not looked up again in ejbActivate; executeQuery uses it to map
     * user names to ids.
     */
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;


    ///////////// sessionBean Operations (following naming conventions) ////////////////////////
    public void ejbActivate(){
       // Transient members have no usable value after passivation, so each one is reassigned here
       // before the bean serves calls again.
       log_= org.apache.log4j.Logger.getLogger(this.getClass());
       super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
       // The DAO factory is picked by class name; ejbCreate uses the same setup.
       super.genericDAO_= at.ixdavan.genome.dbutilities.GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
       log_.info("list: " +list_);
       log_.info("currentIndex: " +currentIndex_);
       // Rebuilds the iterator over the restored list at currentIndex_, so the next page call
       // continues from the saved position. With no list, an empty one is created so the paging
       // calls still find an iterator.
       if(list_ != null){
            listIterator_=list_.listIterator(currentIndex_);
       }else{
            list_= new java.util.LinkedList();
            listIterator_=list_.listIterator();
       }

       log_.info("ejbActivate()");
    }
    public void ejbCreate() throws javax.ejb.CreateException {
       super.genericDAO_= at.ixdavan.genome.dbutilities.GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
       
       try{
            
            // A lookup failure is only logged, leaving the interface null, so any later userid
            // search throws and executeQuery leaves an empty result list.
            this.usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().getJNDIProperties());
            
       }catch(Exception e){
            log_.error(e);
       }

    }
    /**
     * Only logs; the transient members are rebuilt in ejbActivate.
     */
    public void ejbPassivate(){
       log_.info("ejbPassivate()");

    }

    public void ejbRemove(){
       log_.info("ejbRemove");
    }

    /**
     * The shorter overloads pass null ordering and direction on to the full executeQuery.
     */
    public void executeQuery(Collection searchCriteria, Long id) {
        executeQuery(searchCriteria,id,null, null);
    }
    public void executeQuery(Collection searchCriteria, Long id, at.ixdavan.genome.dbutilities.DatabaseTableField orderBy) {
        executeQuery(searchCriteria,id,orderBy, null);
    }
    /**
     * Copies the criteria and rewrites userid values from names to ids. It then selects all
     * antigen ids when there are no criteria, or a filtered set otherwise, and the result replaces
     * the handler's list.
     */
    public void executeQuery(Collection searchCriteria, Long id, at.ixdavan.genome.dbutilities.DatabaseTableField orderBy, String direction) {
        log_.info("executeSearch");
        try{
            List resultList=null;
            Vector searchcriteria = null;
            log_.info("searchCriteria: " +searchCriteria);
            if(searchCriteria==null){
                searchcriteria= new Vector();
            }else{
                // The Vector copy is shallow, so the setSearchValue calls below also change the
                // caller's field objects.
                searchcriteria = new Vector(searchCriteria);
            }

            Iterator it = searchcriteria.iterator();
            String searchValue="";
            while(it.hasNext()){
                SearchableField field = (SearchableField)it.next();
                
                // Only the userid column is rewritten, matched case-insensitively; all other
                // fields reach the DAO as given.
                if(field.getDBFieldName().equalsIgnoreCase("userid")){
                    
                    // parseSearchValue normalises the value by operator and returns an empty
                    // string when the input does not fit the operator.
                    searchValue=this.parseSearchValue(field);
                    System.out.println("searchValue: " +searchValue);
                    // Splits on commas together with any whitespace around them: " ann , bob " is
                    // trimmed to "ann , bob" and gives ["ann", "bob"]. An empty value gives one
                    // empty name.
                    String [] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                    
                    log_.info("field.getOperator: " +field.getOperator());
                    
                    //MODIFY THE SEARCH CRITERIA FOR OPERATORS != LIKE
                    if(!field.getOperator().equalsIgnoreCase("like")){
                        
                        log_.info("operator: " +field.getOperator());
                        String correctedSearchValue = "";
                        for(int i=0; i<newSearchValues.length; i++){
                            System.out.println("newSerchValues[i]: " +newSearchValues[i]);
                            
                            Long submitterID = null;
                            submitterID = this.usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                            // Unknown names are dropped; a comma is only placed between ids that
                            // were found, e.g. "a,b,zz" gives "4,7".
                            if(submitterID != null){
                              //OK, SUBMITTER_ID IS THERE
                              if(correctedSearchValue.length()>0){
                                  correctedSearchValue+=",";
                              }
                              correctedSearchValue+= submitterID.toString();
                            }
                        }

                        // If none of the names is found, the search value becomes the empty
                        // string.
                        field.setSearchValue(correctedSearchValue);
                        
                    //MODIFY THE SEARCH CRITERIA FOR OPERATOR == LIKE
                    }else{
                        
                        log_.info("LIKE operator: " +field.getOperator());
                        
                        String correctedSearchValue = "";
                        // Under like, each part can match several users and every returned id is
                        // appended, so a part matching users 3 and 9 gives "3,9".
                        for(int i=0; i<newSearchValues.length; i++){
                            System.out.println("newSerchValues[i]: " +newSearchValues[i]);
                            
                            Vector submitterIDs=null;
                            submitterIDs = this.usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                            
                            for(int j=0; j<submitterIDs.size(); j++){
                                  // A comma goes only between ids, also across different parts.
                                  if(correctedSearchValue.length()>0){
                                      correctedSearchValue+=",";
                                  }
                                  correctedSearchValue+= submitterIDs.elementAt(j).toString();
                            }
                        }
                        field.setSearchValue(correctedSearchValue);
                        
                    }
                    
                    
                }
            }
            if(searchcriteria==null || searchcriteria.size()==0){
              // With no criteria, every row of the antigen table is read, keyed by AntigenID, with
              // orderBy and direction passed through.
              resultList = super.genericDAO_.selectAll("antigen", "AntigenID" ,orderBy, direction);
            }else{
              resultList = super.genericDAO_.selectCustom("antigen", "AntigenID" , searchcriteria, orderBy, direction);
            }
            // Any exception before this point is logged and the result list is cleared.
            setList(new LinkedList(resultList));
            
        }catch(Exception e){
            // The list is replaced with an empty one, so paging shows no rows instead of the
            // previous results.
            log_.error(e);
            setList(new LinkedList());
        }
    }
    /**
     * The handler stores ids, so the current entry is cast to Long and loaded as a report object.
     */
    public Object getCurrentElement() throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        return getElement((Long)super.getCurrentElement());
    }

    /**
     * Finds the entity by primary key, copies it into an AntigenVO using the include tree built
     * from "DatadictionaryDatabase", and wraps that in an AntigenReportVO. A missing antigen
     * (FinderException) is logged and yields null; a JNDI failure becomes an IteratorException.
     */
    private Object getElement(Long id) throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        /** test if antigen exists **/
     
            Antigen entity = null;
            AntigenReportVO returnVO = null;

            try   {
                entity = AntigenUtil.getLocalHome().findByPrimaryKey(id);
               
                // use the value building mechanics
                String value_tree = "DatadictionaryDatabase";
            
                AntigenVO agvo =  
                            (AntigenVO) at.ixdavan.genome.voutils.ValueTreeBuilder.getValueTree(   
                            entity, 
                            at.ixdavan.genome.voutils.ValueTreeBuilder.createIncludeTree(value_tree)); 

                returnVO= new AntigenReportVO(agvo);
                

                
            }   catch (javax.ejb.FinderException fex)   {
                super.log.error("findAntigenById(id=" + id + "): FinderException thrown");
                super.log.error(fex);
            }catch (javax.naming.NamingException nex){
	            super.log.error("findAntigenById(id=" + id + "): NamingException thrown");
	            throw new at.ixdavan.genome.dbutilities.exception.IteratorException(nex.getMessage());
            }

            return returnVO;
    }
    /**
     * Keeps the order of idList. A null from a missing antigen is added as it is, but an id whose
     * lookup throws IteratorException is left out, so the result can be shorter than idList.
     */
    public List getElements(List idList){
        ArrayList arrayList = new ArrayList();
        Iterator iterator = idList.iterator();
        while(iterator.hasNext()){
            try{
                arrayList.add(getElement((Long)iterator.next()));
            }catch(at.ixdavan.genome.dbutilities.exception.IteratorException e){
            }

        }
    return arrayList;
    }
    /**
     * The operator list comes from the generated constants class.
     */
    public Collection getOperators(){
        return at.ixdavan.genome.tma.GlobalConstantsGenerated.getSearchOperators();
    }
    /**
     * Built again on every call and walked by the base's getDatabaseTableField. It holds five
     * fields: four antigen columns and the database id.
     */
    public Collection getSearchableFields(){
        Vector dbFields = new Vector();
        at.ixdavan.genome.dbutilities.DatabaseTableField dbField = null;

        //ANTIGEN
        dbField = new at.ixdavan.genome.dbutilities.DatabaseTableField("antigen","AntigenID","AntigenId",false);
        dbFields.add(dbField);
        dbField = new at.ixdavan.genome.dbutilities.DatabaseTableField("antigen","Antigenname","Antigenname",false);
        dbFields.add(dbField);
        dbField = new at.ixdavan.genome.dbutilities.DatabaseTableField("antigen","Genname","Genname",false);
        dbFields.add(dbField);
        dbField = new at.ixdavan.genome.dbutilities.DatabaseTableField("antigen","Accession","Accession",false);
        dbFields.add(dbField);

        //DATABASE
        dbField = new at.ixdavan.genome.dbutilities.DatabaseTableField("database","DatabaseID","DatabaseId",false);
        dbFields.add(dbField);


        return dbFields;
    }


    /**
     *
     * this method parses the entered search value
     * for operator "BETWEEN" and "NOT BETWEEN" the commata is a separator
     * for operator "IN" and "NOT IN" the commata separates the list elements
     * @param field contains the searchable field
     * @return the parsed search value, or an empty string if it does not fit the operator
     */
    private String parseSearchValue(SearchableField field){
        
        String retValue=""; 
        
        //CASE BETWEEN OR NOT BETWEEN:
        if(field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")){
            // For between, the value must be exactly one comma separating two runs of letters,
            // digits, underscores and whitespace. "  5 , 10 " matches with groups "5 " and " 10"
            // and gives "5,10"; "2.5,7" contains a dot and gives "".
            String searchValue=field.getSearchValue();
            //erase leading and ending spaces
            searchValue=searchValue.trim();
            
            //must generealize the expression to: even if entered on input before/between/after the separator something strange
            Pattern p = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
            Matcher m = p.matcher(searchValue);
            if(m.matches()){
                System.out.println("MATCH BETWEEN");
                String value1=m.group(1);
                value1=value1.trim();
                
                String value2=m.group(2);
                value2=value2.trim();
                retValue=value1 + "," + value2;
            }
            
        //CASE IN OR NOT IN
        }else if(field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in")){
            String searchValue=field.getSearchValue();
            //erase leading and ending spaces
            searchValue=searchValue.trim();
            
            //case: value enterd without ending ','
            if(!searchValue.endsWith(",")){
                 // The added comma lets the pattern treat each item as text followed by a comma.
                 // "a, b" becomes "a, b," and matches, giving "a,b"; "a,,b" fails on the empty
                 // item and gives "".
                 searchValue+=",";  
            }          
            Pattern p = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
            Matcher m = p.matcher(searchValue);
            if(m.matches()){
                System.out.println("MATCH IN");
                // On a match the input, without the added comma and with the spaces at its ends
                // and around commas removed, is returned.
                retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
            }
            
        //OTHERWISE
        }else{
            // All other operators keep the value exactly as entered, without trimming.
            retValue=field.getSearchValue();
        }    
        return retValue;
        
    }
    
   
    public void setValueObjectParameters(java.util.Collection parameters){
    
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }
}
