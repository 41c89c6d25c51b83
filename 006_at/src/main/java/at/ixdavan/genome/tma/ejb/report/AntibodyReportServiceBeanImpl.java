package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstantsGenerated;
import at.ixdavan.genome.tma.ejb.entity.Antibody;
import at.ixdavan.genome.tma.ejb.entity.AntibodyUtil;
import at.ixdavan.genome.tma.ejb.vos.AntibodyReportVO;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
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
 * It uses a VO which is build through an abstraction layer (ValueTreeBuilder).
 *  It creates the Search Criteria vector which is used as 
 * the search parameter for the genericDAO.
 */
public class AntibodyReportServiceBeanImpl extends AntibodyReportServiceBean
    implements SessionBean {
    /**
     * Transient, so ejbActivate recreates the logger after passivation.
     */
    transient private Logger log_ = Logger.getLogger(getClass());
    SessionContext sessionContext;
    private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;

    public void ejbActivate(){
        log_ = Logger.getLogger(getClass());
        super.log = org.apache.commons.logging.LogFactory.getLog(getClass());
        // The DAO is transient and lost on passivation, so it is obtained again here before any
        // query runs.
        super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

        log_.info("list: " + list_);
        log_.info("currentIndex: " + currentIndex_);

        // restore the list iterator at the stored position
        if (list_ != null) {
            // Rebuilds the iterator at the saved index so paging resumes where it stopped before
            // passivation; with no list, an empty one is used so later paging does not hit null.
            listIterator_ = list_.listIterator(currentIndex_);
        } else {
            list_ = new LinkedList();
            listIterator_ = list_.listIterator();
        }

        log_.info("ejbActivate()");
    }

    /**
     * This method is responsible that an instance of a GenericDAO will be created.
     */
    public void ejbCreate() throws CreateException {
        super.genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory")
                                             .getDAO();

        try {
            // If this lookup fails, only the error is logged and the interface stays null, so a
            // later "userid" search fails inside executeQuery and is logged there.
            usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager.getInstance()
                                                                                                .getJNDIProperties());
        } catch (Exception e) {
            log_.error(e);
        }
    }

    public void ejbPassivate(){
        log_.info("ejbPassivate()");
    }

    public void ejbRemove(){
        log_.info("ejbRemove");
    }

    public void executeQuery(Collection searchCriteria, Long id) {
        executeQuery(searchCriteria, id, null, null);
    }

    public void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy) {
        executeQuery(searchCriteria, id, orderBy, null);
    }

    /**
     * Executes a query for antibody. User names given in "userid" criteria are
     * replaced by the matching user ids before searching.
     */
    public void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy, String direction) {
        log_.info("executeSearch");

        try {
            List resultList = null;

            Vector searchcriteria = null;
            log_.info("searchCriteria: " + searchCriteria);

            if (searchCriteria == null) {
                searchcriteria = new Vector();
            } else {
                // The criteria are copied into a new Vector, but the fields inside are shared, so
                // rewriting their search values below also changes the caller's objects.
                searchcriteria = new Vector(searchCriteria);
            }

            for (Iterator it = searchcriteria.iterator(); it.hasNext();) {
                SearchableField field = (SearchableField) it.next();

                // Users search by user name, but the column holds ids, so each name is replaced by
                // the matching id before querying.
                if (field.getDBFieldName().equalsIgnoreCase("userid")) {
                    String searchValue = parseSearchValue(field);
                    System.out.println("searchValue: " + searchValue);
                    // parseSearchValue returns "" when the value has the wrong form, and splitting
                    // that gives one empty name.
                    String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                    log_.info("field.getOperator: " + field.getOperator());
                    if (!field.getOperator().equalsIgnoreCase("like")) {
                        log_.info("operator: " + field.getOperator());
                        String correctedSearchValue = "";
                        for (int i = 0; i < newSearchValues.length; i++) {
                            System.out.println(
                                "newSerchValues[i]: " + newSearchValues[i]);
                            Long submitterID = null;
                            submitterID = usermUtilitiesInterface.getIdByUserName(
                                    newSearchValues[i]);

                            // Names with no id are skipped; a comma is only placed between ids
                            // that were found, for example "4" for "alice,nobody".
                            if (submitterID != null) {
                                if (correctedSearchValue.length() > 0) {
                                    correctedSearchValue = correctedSearchValue + ",";
                                }
                                correctedSearchValue = correctedSearchValue +
                                        submitterID.toString();
                            }
                        }

                        field.setSearchValue(correctedSearchValue);
                    } else {
                        log_.info("LIKE operator: " + field.getOperator());
                        String correctedSearchValue = "";
                        // With LIKE, each name can match several ids, all joined by commas; a name
                        // with no match adds no separator.
                        for (int i = 0; i < newSearchValues.length; i++) {
                            System.out.println(
                                "newSerchValues[i]: " + newSearchValues[i]);
                            Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(
                                    newSearchValues[i]);

                            for (int j = 0; j < submitterIDs.size(); j++) {
                                if (correctedSearchValue.length() > 0) {
                                    correctedSearchValue = correctedSearchValue + ",";
                                }
                                correctedSearchValue = correctedSearchValue +
                                        submitterIDs.elementAt(j).toString();
                            }
                        }
                        field.setSearchValue(correctedSearchValue);
                    }
                }
            }

            // With no criteria, every antibody id is selected; otherwise the rewritten criteria
            // filter the ids.
            if ((searchcriteria == null) || (searchcriteria.size() == 0)) {
                resultList = super.genericDAO_.selectAll("antibody",
                        "AntibodyID", orderBy, direction);
            } else {
                resultList = super.genericDAO_.selectCustom("antibody",
                        "AntibodyID", searchcriteria, orderBy, direction);
            }

            // Stores only ids; value objects are built later, one page at a time. Any failure is
            // just logged, and the list is then left empty.
            setList(new LinkedList(resultList));
        } catch (Exception e) {
            log_.error(e);
            setList(new LinkedList());
        }
    }

    /**
     * Returns null when the id no longer has an entity, but a JNDI failure becomes an
     * IteratorException.
     */
    public Object getCurrentElement() throws IteratorException {
        //// 1. convert id Long to Entity
        //// 2. Convert Entity -> VO
        //// 3. Return a ReportVO
        Long id = (Long) super.getCurrentElement();

        Antibody entity = null;

        try {
            entity = AntibodyUtil.getLocalHome().findByPrimaryKey(id);

            // The include tree names the relations loaded into the value object; the list view in
            // getElements also loads Sectionimages.
            AntibodyVO antibodyVO = (AntibodyVO) ValueTreeBuilder.getValueTree(entity,
                    ValueTreeBuilder.createIncludeTree(
                        "Antigens,DatadictionaryCompany,DatadictionarySpecies,DatadictionaryIgtype,DatadictionaryType"));

            return new AntibodyReportVO(antibodyVO);
        } catch (FinderException fex) {
            super.log.error("findAntibodyById(id=" + id +
                ")" + ": FinderException thrown");
            super.log.error(fex);

            return null;
        } catch (NamingException nex) {
            super.log.error("findAntibodyById(id=" + id +
                ")" + ": NamingException thrown");
            throw new IteratorException(nex.getMessage());
        }
    }

    /**
     * Builds report value objects in id order. An unknown id makes the whole call return null,
     * while a JNDI failure returns the objects built so far.
     */
    public List getElements(List idList) {
        //// 1. convert id Long to Entity
        //// 2. Convert Entity -> VO
        //// 3. Return a ReportVO
        ArrayList arrayList = new ArrayList();

        Antibody entity = null;

        Long id = null;

        try {
            Iterator iterator = idList.iterator();

            while (iterator.hasNext()) {
                id = (Long) iterator.next();

                entity = AntibodyUtil.getLocalHome().findByPrimaryKey(id);

                AntibodyVO antibodyVO = (AntibodyVO) ValueTreeBuilder.getValueTree(entity,
                     ValueTreeBuilder.createIncludeTree(
                        "Antigens,DatadictionaryCompany,DatadictionarySpecies,DatadictionaryIgtype,DatadictionaryType,Sectionimages"));

                AntibodyReportVO returnVO = new AntibodyReportVO(antibodyVO);
                arrayList.add(returnVO);
            }

            return arrayList;
        } catch (FinderException fex) {
            super.log.error("findAntibodyById(id=" + id +
                ")" + ": FinderException thrown");
            super.log.error(fex);

            return null;
        } catch (NamingException nex) {
            super.log.error("findAntibodyById(id=" + id +
                ")" + ": NamingException thrown");
            super.log.error(nex);
        }

        return arrayList;
    }

    /**
     * Gets the operators attribute of the AntibodyReportServiceBeanImpl object
     *
     * @return The operators value
     */
    public Collection getOperators() {
        return GlobalConstantsGenerated.getSearchOperators();
    }

    /**
     * Gets the searchableFields attribute of the AntibodyReportServiceBeanImpl object
     *
     * @return The searchableFields value
     */
    public Collection getSearchableFields() {
        Vector dbFields = new Vector();

        DatabaseTableField dbField = null;

        // STRING
        dbField = new DatabaseTableField("antibody", "Antibodyname",
                "Antibodyname", false);
        dbFields.add(dbField);
        // STRING
        dbField = new DatabaseTableField("antibody", "Clonenumber",
                "Clonenumber", false);
        dbFields.add(dbField);

        return dbFields;
    }

    /*
 * This function parses the searchValue according to the set operator.
 * For IN and NOT IN operator only comma separated
 * single values are allowed (eg.: aaaa,bbbb,cccc),
 * for BETWEEN and NOT BETWEEN only two (comma separated) values are allowed  (eg.: aaaa,ffff)
 * For other operators return searchValue (without parsing)
 * 
 * @param field SearchableField which should be parsed
 * @return parsed searchValue
 */
private String parseSearchValue(SearchableField field){
    String retValue="";
    
    // BETWEEN needs exactly two word values, for example " a , b " becomes "a,b"; anything else
    // yields "", so the search value is cleared.
    if(field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")){
        String searchValue = field.getSearchValue();
        searchValue = searchValue.trim();
        Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
        Matcher matcher = pattern.matcher(searchValue);
        if(matcher.matches()){
            System.out.println("MATCH BETWEEN");
            String value1 = matcher.group(1).trim();
            String value2 = matcher.group(2).trim();
            retValue = value1+","+value2;
        }
    }else if(field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in")){
        String searchValue = field.getSearchValue();
        searchValue = searchValue.trim();
        // A trailing comma is added so every item fits the "item," pattern, for example "a,b" is
        // checked as "a,b,"; when it matches, the input is returned with the spaces at its ends
        // and around commas removed.
        if(!searchValue.endsWith(",")) searchValue = searchValue+",";
        Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
        Matcher matcher = pattern.matcher(searchValue);
        if(matcher.matches()){
            System.out.println("MATCH IN");
            retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
        }
    }else{
        retValue = field.getSearchValue();
    }
    return retValue;
}

    /*
 * (non-Javadoc)
 *
 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
 */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Value object parameters are not used by this bean.
     */
    public void setValueObjectParameters(Collection vch) {
    }
}
