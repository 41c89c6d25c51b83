/*
 * Searches result records and keeps the matching result ids as a list, then turns the ids into
 * report value objects one page at a time. executeQuery rewrites the criteria first: user names
 * become user ids, and Section, Row and Column criteria become results.PunchID fields with an
 * AND-combined subquery field. It then runs the query through the generic DAO and stores the ids
 * with setList. setSectionResultIdList fills the same list from punch value objects instead.
 * getCurrentElement and getElements load each Result entity, build its value tree and attach the
 * submitter from the user management service. ejbCreate sets up the DAO and that service, and
 * ejbActivate rebuilds the logger, DAO and list iterator after passivation.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Result;
import at.ixdavan.genome.tma.ejb.entity.ResultUtil;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.ResultReportVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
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

public class ResultReportServiceBeanImpl extends ResultReportServiceBean
        implements SessionBean {
    /**
     * Transient, so it is not kept through passivation; ejbActivate creates it again.
     */
    private transient Logger log_ = Logger.getLogger(this.getClass());
    SessionContext sessionContext;
    /**
     * business interface to the remote user management utilities service
     */
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;

    /**
     * Restores the logger, the DAO and the list iterator after activation.
     */
    public void ejbActivate() {
        log_ = Logger.getLogger(this.getClass());
        // The superclass logger and DAO are reset here together with this class's logger.
        super.log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
        super.genericDAO_ = GenericDAOFactory.getDAOFactory(
                "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

        log_.info("list: " + list_);
        log_.info("currentIndex: " + currentIndex_);
        // list_ and currentIndex_ are inherited paging state. Reopening the iterator at
        // currentIndex_ keeps the caller's position after activation, and a missing list becomes
        // an empty one so later paging calls have an iterator to use.
        if (list_ != null) {
            listIterator_ = list_.listIterator(currentIndex_);
        } else {
            list_ = new LinkedList();
            listIterator_ = list_.listIterator();
        }

        log_.info("ejbActivate()");
    }

    public void ejbCreate() throws CreateException {
        super.genericDAO_ = GenericDAOFactory.getDAOFactory(
                "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

        try {
            // A failure is only logged, so creation still succeeds and the bean has no user
            // management interface.
            usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance().
                    getJNDIProperties());
        } catch (Exception ex) {
            log_.error(ex);
        }

    }

    public void ejbPassivate() {
        log_.info("ejbPassivate()");
    }

    public void ejbRemove() {
        log_.info("ejbRemove");
    }

    /**
     * Delegates with no ordering and no direction.
     */
    public void executeQuery(Collection searchCriteria, Long id) {
        executeQuery(searchCriteria, id, null, null);
    }

    public void executeQuery(Collection searchCriteria, Long id,
                             DatabaseTableField orderBy) {
        executeQuery(searchCriteria, id, orderBy, null);
    }

    /**
     * Runs the search and stores the matching result ids as the current list.
     * User names are translated into user ids, section, row and column
     * criteria are rewritten into subqueries over the punch table.
     *
     * @param searchCriteria search criteria, may be null.
     * @param id             unused.
     * @param orderBy        field to order by.
     * @param direction      order direction.
     */
    public void executeQuery(Collection searchCriteria, Long id,
                             DatabaseTableField orderBy, String direction) {
        
        log_.info("executeSearch");

        try {
            List resultList = null;

            Vector searchcriteria = null;
            log_.info("searchCriteria: " + searchCriteria);

            // new Vector copies only the references, so the SearchableField objects below are the
            // caller's own and are changed in place.
            if (searchCriteria == null) {
                searchcriteria = new Vector();
            } else {
                searchcriteria = new Vector(searchCriteria);
            }
             
                    

            Iterator it = searchcriteria.iterator();

            while (it.hasNext()) {


                SearchableField field = (SearchableField) it.next();
                // Both spellings are accepted; getSearchableFields offers "EnterdBy".
                if(field.getDBFieldName().equalsIgnoreCase("EnteredBy") || field.getDBFieldName().equalsIgnoreCase("EnterdBy")) {                        
                    String searchValue = parseSearchValue(field);

                    System.out.println("searchValue: " + searchValue);

                    // Splits on commas and the spaces around them, e.g. " anna , bob " gives
                    // ["anna", "bob"].
                    String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                    
                    log_.info("field.getOperator: " + field.getOperator());
                    // Any operator other than like treats each name as an exact user name that
                    // maps to at most one id.
                    if (!field.getOperator().equalsIgnoreCase("like")) {
                        log_.info("operator: " + field.getOperator());
                    
                        String correctedSearchValue = "";

                        for (int i = 0; i < newSearchValues.length; i++) {
                            System.out.println("newSerchValues[i]: " + newSearchValues[i]);

                            Long submitterID = null;
                            submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                            
                            // Unknown names are dropped, and a comma is only placed between ids
                            // found, e.g. "anna,bob,xx" with xx unknown gives "3,7".
                            if(submitterID != null) {
                                if (correctedSearchValue.length() > 0) {
                                    correctedSearchValue += ",";
                                }
                                correctedSearchValue += submitterID.toString();
                            }

                        }

                        // The names are replaced by the id list, which is an empty string when no
                        // name was found.
                        field.setSearchValue(correctedSearchValue);

                    } else {

                        log_.info("LIKE operator: " + field.getOperator());

                        String correctedSearchValue = "";

                        // Each name pattern can match several users, and all of their ids are
                        // joined into one list. A pattern that matches nobody adds no comma.
                        for (int i = 0; i < newSearchValues.length; i++) {
                            System.out.println("newSerchValues[i]: " + newSearchValues[i]);

                            Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(newSearchValues[i]);
                            
                            for (int j = 0; j < submitterIDs.size(); j++) {
                                if (correctedSearchValue.length() > 0) {
                                    correctedSearchValue += ",";
                                }
                                correctedSearchValue += submitterIDs.elementAt(j).toString();
                            }
                        }

                        field.setSearchValue(correctedSearchValue);
                    }
                    
                }
                
                // A Section criterion cannot be matched on the results table directly. The field
                // is retargeted to results.PunchID, and its operator and value move to a combined
                // field on the punch table.
                if(field.getDBFieldName().equalsIgnoreCase("Section")) {
                    
                    //creates the subquery field
                    DatabaseTableField sectionField = new DatabaseTableField("punch", "SectionID", "", true, "BarcodeID", "section", "SectionID", "BarcodeID");
                    // Built before the search value is cleared below, because it takes the
                    // original operator and value.
                    SearchableField combinedField = new SearchableField(sectionField, field.getOperator(), field.getSearchValue());
                    
                    field.setDBTableName("results");
                    field.setDBFieldName("PunchID");
                    field.setFakeDBTableField("PunchID");
                    field.setFakeTableName("Punch");
                    field.setFakeTableConnectorFieldName("PunchID");
                    field.setFake(true);
                    // The outer field no longer carries a value of its own; the combined field
                    // holds it.
                    field.setSearchValue(null);
                    field.addANDCombinedField(combinedField);
                    
                } 
                
                // Checked after the Section block, which renames its field to PunchID. Each field
                // is therefore rewritten by at most one of these blocks.
                if(field.getDBFieldName().equalsIgnoreCase("Row")) {
                    
                    //creates the subquery field
                    DatabaseTableField sectionField = new DatabaseTableField("punch", "ApassociationID", "", true, "Row", "arraypunchassociation", "ApassociationID", "row");
                    // As for Section, the original operator and value are read before they are
                    // cleared.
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
                
                // Same rewrite as Row, but on the column of the array punch association.
                if(field.getDBFieldName().equalsIgnoreCase("Column")) {
                    
                    //creates the subquery field
                    DatabaseTableField sectionField = new DatabaseTableField("punch", "ApassociationID", "", true, "Col", "arraypunchassociation", "ApassociationID", "col");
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

            // searchcriteria is never null at this point. An empty criteria list selects every
            // ResultID.
            if ((searchcriteria == null) || (searchcriteria.size() == 0)) {
                resultList = super.genericDAO_.selectAll("results",
                        "ResultID", orderBy, direction);
            } else {

                // The result list holds ResultID values, which getCurrentElement later casts to
                // Long.
                resultList = super.genericDAO_.selectCustom("results",
                        "ResultID", searchcriteria, orderBy, direction);
            }

            // Only ids are kept in the list, and value objects are built later for each page. An
            // exception is logged and leaves an empty list in place.
            setList(new LinkedList(resultList));

        } catch (Exception e) {
            log_.error(e);
            setList(new LinkedList());
        }
    }

    /**
     * Get current element from list.
     *
     * @return Current element from list.  @throws IteratorException When current
     *         element cannot be created.
     */
    public Object getCurrentElement() throws IteratorException {
        // The base class returns the stored id, which is turned into a ResultReportVO here.
        return getElement((Long) super.getCurrentElement());
    }

    /**
     * Create result report value object from result entity bean.
     *
     * @param id Primary key of element.
     * @return ResultReportVO that represents DB entry.  @throws
     *         IteratorException When Element is not accessible.
     */
    private Object getElement(Long id) throws IteratorException {
        Result entity = null;
        ResultReportVO returnVO = null;
        ResultVO resultVO = null;

        try {
            // Each call looks up the entity through the local home, once for every id shown.
            entity = ResultUtil.getLocalHome().findByPrimaryKey(id);
            
            // Comma-separated include paths: the algorithm, the punch, and the punch's section and
            // array punch association are loaded with the result.
            String value_tree = "Algorithm,Punch,Punch.Section,Punch.Arraypunchassociation";       
            resultVO = (ResultVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(value_tree));
            // The submitter is fetched from the user management service by the result's user id.
            resultVO.setUserVO(usermUtilitiesInterface.getSubmitter(resultVO.getUserid()));
            returnVO = new ResultReportVO(resultVO);
        } catch (FinderException fex) {
            super.log.error("findResultById(id=" + id
                    + "): FinderException thrown"); //$NON-NLS-1$
            super.log.error(fex);
        } catch (NamingException nex) {
            super.log.error("findResultById(id=" + id
                    + "): NamingException thrown"); //$NON-NLS-1$
            // Only naming failures are passed on to the caller, as an IteratorException.
            throw new IteratorException(nex.getMessage());
        } catch (UserSecurityException usex) {
            // resultVO is already set when getSubmitter fails, so its user id can be logged. The
            // method then returns null.
            super.log.error("findResultById(id=" + id
                    + "): UserSecurityException thrown (id="
                    + resultVO.getUserid() + ")"); //$NON-NLS-1$
        }

        return returnVO;
    }

    /**
     * Converts ids in list order. An id whose lookup throws IteratorException is skipped, so the
     * result can be shorter than idList.
     */
    public List getElements(List idList) {
        ArrayList arrayList = new ArrayList();

        Iterator iterator = idList.iterator();

        while (iterator.hasNext()) {
            try {
                arrayList.add(getElement((Long) iterator.next()));
            } catch (IteratorException ex) {
            }
        }

        return arrayList;
    }

    public Collection getOperators() {
        return GlobalConstantsGenerated.getSearchOperators();
    }

    /**
     * Builds a new list of search fields on every call. executeQuery rewrites the EnterdBy,
     * Section, Row and Column fields before querying.
     */
    public Collection getSearchableFields() {
        Vector dbFields = new Vector();
        DatabaseTableField dbField = null;

        dbField = new DatabaseTableField("results", "Resultname", "Resultname", false);
        dbFields.add(dbField);
        
        dbField = new DatabaseTableField("results", "Resultvalue", "Resultvalue", false);
        dbFields.add(dbField);
        
        // The name here is "EnterdBy"; executeQuery checks for it as well as "EnteredBy".
        dbField = new DatabaseTableField("results", "EnterdBy", "Userid", false);
        dbFields.add(dbField);

        dbField = new DatabaseTableField("results", "Date", "Date", false);
        dbFields.add(dbField);
    
        // Uses the same eight-argument form as the subquery fields built in executeQuery, here
        // with the algorithms table.
        dbField = new DatabaseTableField("results", "AlgorithmID", "Algorithmname", true, "Algoname", "algorithms", "AlgorithmID", "Algoname");
        dbFields.add(dbField);
        
        dbField = new DatabaseTableField("results", "Section", "Sectionbarcode", false);
        // The punch and section tables are added as extra tables for this field.
        dbField.addAdditionalTable("punch");
        dbField.addAdditionalTable("section");
        dbFields.add(dbField);
        
        dbField = new DatabaseTableField("results", "Row", "Sectionrow", false);
        // Row and Column both reach the array punch association through the punch table.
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
     * Validates the search value against the operator; returns an empty
     * string when an in or between value is malformed.
     */
    private String parseSearchValue (SearchableField field) {
        
        String retValue = "";
        
        // Both between operators go to the else branch, and every other operator is handled here.
        if(!field.getOperator().equalsIgnoreCase("between") && 
           !field.getOperator().equalsIgnoreCase("not between")) {
        

            // For in lists, a trailing comma is added so the pattern can require one per item. For
            // example, "a, b" becomes "a, b," and matches, and then "a,b" (the original value with
            // the spaces at its ends and around commas removed) is returned.
            if(field.getOperator().equalsIgnoreCase("in") || 
               field.getOperator().equalsIgnoreCase("not in")) {

                    String searchValue = field.getSearchValue();

                    searchValue = searchValue.trim();

                    // A comma is appended so the pattern below can require one after each item.
                    if (!searchValue.endsWith(",")) {
                        searchValue = searchValue + ",";
                    }

                    // Every item needs at least one letter, digit, underscore or space. "a,,b"
                    // fails, as does any item with a hyphen or dot, and the method then returns
                    // "".
                    Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
                    Matcher matcher = pattern.matcher(searchValue);

                    if (matcher.matches()) {
                        System.out.println("MATCH IN");

                        // Returns the original value, trimmed and with the spaces around commas
                        // removed, e.g. "a , b" gives "a,b".
                        retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
                    }

                } else {

                    // like, = and the other operators pass the value through unchanged.
                    retValue = field.getSearchValue();
                }
        } else {
            
            String searchValue = field.getSearchValue();

            searchValue = searchValue.trim();
            
            // Exactly two parts around one comma are required. " 3 , 9 " matches with groups "3 "
            // and " 9", which are trimmed to "3,9", while "3,9,12" does not match and gives "".
            Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
            Matcher matcher = pattern.matcher(searchValue);

            if (matcher.matches()) {
                System.out.println("MATCH BETWEEN");

                String value1 = matcher.group(1).trim();
                String value2 = matcher.group(2).trim();

                retValue = value1 + "," + value2;

            }
            
        }
        
        return retValue;
    }
    
    /**
     * Flattens the results of each punch into one id list, in punch order and then in result
     * order. Duplicate ids are kept.
     */
    public void setSectionResultIdList(Collection Punchs) {
        try {
            System.out.println("setSectionResultIdList:begin");
            ArrayList punchs = new ArrayList(Punchs);
            System.out.println("setSectionResultIdList:punchs arraylist");
            LinkedList resultIdList = new LinkedList();
            
            Iterator punch_iter = punchs.iterator();
            System.out.println("setSectionResultIdList:punchs iterator");
            while (punch_iter.hasNext()) {
                PunchVO punch = (PunchVO)punch_iter.next();
                Collection results_col = punch.getResults();
                ArrayList results = new ArrayList(results_col);
                Iterator result_iter = results.iterator();
                while (result_iter.hasNext()) {
                    ResultVO resultVO = (ResultVO)result_iter.next();
                    resultIdList.add(resultVO.getResultId());
                }
            }
            System.out.println("setSectionResultIdList:done");
            // The list is replaced only after every id was collected. An exception is logged and
            // leaves the previous list in place.
            setList(resultIdList);
         
        } catch (Exception e) {
            log_.error(e);
        } 
    }
    
    
    public void setValueObjectParameters(Collection parameters) {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

}
