package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.ConnectionManager;
import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOFactory;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.tma.GlobalConstants;
import at.ixdavan.genome.tma.ejb.entity.Donor;
import at.ixdavan.genome.tma.ejb.entity.DonorUtil;
import at.ixdavan.genome.tma.ejb.vos.DonorReportVO;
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

import org.apache.log4j.Logger;

/**
 * <p/>
 * <p/>
 * This class is able to directly get LocalObjects and reload them, so the calling class don't has to
 * care about that max. 500 value-issue ...<br>
 * For this complete class (and all subclasses!) its absolutely necessary that all lists are typed (
 * with correct objects) - otherwise an exception is thrown. <br>
 * The things to do in the applied class are:
 * <p/>
 * <ol>
 * <li>setList - (If a list was created, use setList with a LinkedList created from the list)
 * <li>getCurrentElement() -> has to set the elements from getCurrentElement() too
 * </ol>
 */
public class DonorReportServiceBeanImpl extends DonorReportServiceBean implements SessionBean
{
   /**
    * Set by the container through setSessionContext.
    */
   SessionContext sessionContext;

   /** comment, this variable will be used in the overridden methods */
   private transient Logger log_ = Logger.getLogger(getClass());


   /**
    * Set in ejbCreate. It stays null when that lookup fails, and then EnteredBy searches and
    * element loading cannot resolve users.
    */
   private UsermUtilitiesBusinessInterface usermUtilitiesInterface = null;


   /**
    * Only stored here and handed back through getArrayblockQuery. executeQuery does not add it to
    * the search criteria.
    */
   private SearchableField arrayblockQuery = null;

   /**
    *
    */
   public void ejbRemove()
   {
       log_.info("ejbRemove");
   }

   /**
    *
    */
   public void ejbActivate()
   {
       // The logger is transient, so it is rebuilt on activation before anything logs. The DAO is
       // recreated here as well.
       log_ = Logger.getLogger(getClass());
       log = org.apache.commons.logging.LogFactory.getLog(getClass());
       super.genericDAO_ = GenericDAOFactory.getDAOFactory(
           "at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
       //copy elements
       log_.info("list: " + super.list_);
       log_.info("currentIndex: " + super.currentIndex_);
       // The iterator is rebuilt at the saved index so paging resumes where it stopped. Without a
       // list, an empty one is used so later iterator calls never meet null.
       if (list_ != null)
       {
           super.listIterator_ = super.list_.listIterator(currentIndex_);
       }
       else
       {
           super.list_ = new LinkedList();
           super.listIterator_ = super.list_.listIterator();
       }
       log_.info("ejbActivate()");
   }

   /**
    *
    */
   public void ejbPassivate()
   {
       log_.info("ejbPassivate()");
   }

   /**
    * @param sessionContext
    */
   public void setSessionContext(SessionContext sessionContext)
   {
       this.sessionContext = sessionContext;
   }

   /**
    * @param searchCriteria
    * @param limit
    * @param orderBy
    * @param direction
    */
   public void executeQuery(Collection searchCriteria, Long limit, DatabaseTableField orderBy,
       String direction)
   {
       // The criteria are copied into a Vector of the same SearchableField objects, so the
       // EnteredBy, Topography and Morphology rewrites below change the caller's fields and
       // orderBy in place. Any exception is logged and leaves an empty list.
       log_.info("executeSearch");

       try
       {
           List resultList = null;
           Vector searchcriteria = null;


           log_.info("searchCriteria: " + searchCriteria);
           // Null criteria count as empty, which selects every donor.
           if (searchCriteria == null)
           {
               searchcriteria = new Vector();
           }
           else
           {
               searchcriteria = new Vector(searchCriteria);
           }

           SearchableField field;
           for (Iterator it = searchcriteria.iterator(); it.hasNext();)
           {
               field = (SearchableField) it.next();
               if (field.getDBFieldName().equalsIgnoreCase("EnteredBy"))
               {
                   // parseSearchValue returns "" when a between or in value does not fit its
                   // pattern. The split then yields a single empty name.
                   String searchValue = parseSearchValue(field);
                   System.out.println("searchValue: " + searchValue);

                   // Names are trimmed at the split, so "a, b" looks up "a" and "b".
                   String[] newSearchValues = searchValue.trim().split("\\s*,\\s*");
                   log_.info("field.getOperator: " + field.getOperator());
                   // Every operator except like maps each name to exactly one user id. For
                   // example, "a,b" with ids 3 and 7 becomes "3,7".
                   if (!field.getOperator().equalsIgnoreCase("like"))
                   {
                       log_.info("operator: " + field.getOperator());

                       //means we would have an "is" -> for this stick with the '='

                       //means we would have an "in" -> for this, iterate over all names and
                       // replace them with the corresponding user-ids.

                       String correctedSearchValue = "";
                       for (int i = 0; i < newSearchValues.length; i++)
                       {
                           System.out.println("newSerchValues[i]: " + newSearchValues[i]);
                           Long submitterID = null;
                           submitterID = usermUtilitiesInterface.getIdByUserName(newSearchValues[i]);
                           // A name without a matching user adds no id.
                           if (submitterID != null)
                           {
                               if (correctedSearchValue.length() > 0)
                                   correctedSearchValue += ",";
                               correctedSearchValue += submitterID.toString();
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
                           // With like, each pattern can expand to many ids. All of them are
                           // joined in order, so "a%" matching 3 and 4 plus "b%" matching 9 gives
                           // "3,4,9".
                           Vector submitterIDs = usermUtilitiesInterface.getIDsByUserNameLike(
                               newSearchValues[i]);

                           // This separates the id groups of consecutive patterns; a pattern
                           // that matches nobody adds no comma.
                           if (submitterIDs.size() > 0 && correctedSearchValue.length() > 0)
                               correctedSearchValue += ",";
                           for (int j = 0; j < submitterIDs.size(); j++)
                           {
                               if (j < submitterIDs.size() - 1)
                               {
                                   correctedSearchValue += submitterIDs.elementAt(j).toString()
                                       + ",";
                               }
                               else
                               {
                                   correctedSearchValue += submitterIDs.elementAt(j).toString();
                               }
                           }
                       }
                       field.setSearchValue(correctedSearchValue);
                   }
               }

               // Topography is not a donor column. The field becomes a joined lookup of
               // donor.TissueID through tissues, and the real condition on TopographyID is ANDed
               // on with the caller's operator and value.
               if (field.getDBFieldName().equalsIgnoreCase("Topography"))
               {
                   DatabaseTableField topoField = new DatabaseTableField("tissues", "TopographyID",
                       "", true, "Topography", "topography", "TopographyID", "Topography");


                   SearchableField combinedField = new SearchableField(topoField,
                       field.getOperator(), field.getSearchValue());

                   field.setDBTableName("donor");
                   field.setDBFieldName("TissueID");
                   field.setFakeDBTableField("TissueID");
                   field.setFakeTableName("tissues");
                   field.setFakeTableConnectorFieldName("TissueID");
                   field.setFake(true);
                   // The value was copied into combinedField above, so it must be cleared only
                   // afterwards. This keeps TissueID itself from being compared with it.
                   field.setSearchValue(null);

                   field.addANDCombinedField(combinedField);
               }

               if (field.getDBFieldName().equalsIgnoreCase("Morphology"))
               {
                   DatabaseTableField morphField = new DatabaseTableField("tissues", "MorphologyID",
                       "", true, "Morphology", "morphology", "MorphologyID", "Morphology");


                   SearchableField combinedField = new SearchableField(morphField,
                       field.getOperator(), field.getSearchValue());

                   //the original field is mapped onto TissueID and gets the combined field
                   field.setDBTableName("donor");
                   field.setDBFieldName("TissueID");
                   field.setFakeDBTableField("TissueID");
                   field.setFakeTableName("tissues");
                   field.setFakeTableConnectorFieldName("TissueID");
                   field.setFake(true);
                   field.setSearchValue(null);

                   field.addANDCombinedField(combinedField);
               }
           }

           //now do the same for ORDER BY

           if (orderBy != null)
           {
               // Sorting by Topography goes through tissues and orders by TopographyID.
               if (orderBy.getDBFieldName().equalsIgnoreCase("Topography"))
               {
                   orderBy.setDBFieldName("TissueID");
                   orderBy.setFake(true);
                   orderBy.setFakeTableName("tissues");
                   orderBy.setFakeTableConnectorFieldName("TissueID");
                   orderBy.setFakeOrderByField("TopographyID");
               }

               // Sorting by Morphology goes through tissues and orders by MorphologyID.
               if (orderBy.getDBFieldName().equalsIgnoreCase("Morphology"))
               {
                   orderBy.setDBFieldName("TissueID");
                   orderBy.setFake(true);
                   orderBy.setFakeTableName("tissues");
                   orderBy.setFakeTableConnectorFieldName("TissueID");
                   orderBy.setFakeOrderByField("MorphologyID");
               }
           }


           // Empty criteria select all donors ordered as requested. Otherwise the rewritten
           // criteria are applied.
           if (searchcriteria == null || searchcriteria.size() == 0)
           {
               //means search over all entries

               resultList = genericDAO_.selectAll("donor", "DonorID", orderBy, direction);
           }
           else
           {
               //try to query
               resultList = genericDAO_.selectCustom("donor", "DonorID", searchcriteria, orderBy,
                   direction);
           }

           // The ids are copied into a LinkedList, as setList expects.
           setList(new LinkedList(resultList));
       }
       catch (Exception e)
       {
           log_.error(e);
           setList(new LinkedList());
       }
   }

   /**
    * Set the ID-List of the donors to iterate over.
    *
    * @param Donors
    * - the DonorVO objects whose ids are used
    */
   public void setArrayblockDonorIdList(Collection Donors)
   {
       try
       {
           // Every element must be a DonorVO. A null collection or another element type is only
           // logged, and the current list stays as it was.
           Vector donors = new Vector(Donors);


           LinkedList donorIdList = new LinkedList();

           for (Iterator it = donors.iterator(); it.hasNext();)
           {
               at.ixdavan.genome.tma.ejb.vos.DonorVO donorVO = (at.ixdavan.genome.tma.ejb.vos.DonorVO) it
                   .next();
               donorIdList.add(donorVO.getDonorId());
           }

           // The list holds donor ids, not value objects; getCurrentElement and getElements load
           // them.
           setList(donorIdList);
       }
       catch (Exception e)
       {
           log_.error(e);
       }
   }

   /**
    * Set the query to be used when querying donors from the database - this is used for the
    * arrayblockselection
    *
    * @param arraybolckId
    * - the arraybolckId of the arrayblock to be shown in the Donor-Table.
    */
   public void setArrayblockQuery(Long arraybolckId)
   {
       DatabaseTableField dbField = new DatabaseTableField("donor", "DonorID", "ArrayblockID", true,
           "THE_ARRAYBLOCK_FK", "Donorarrayassosiation", "THE_DONOR_FK", "THE_DONOR_FK");

       // arraybolckId must not be null, because toString is called on it. The query is only
       // stored, not run.
       SearchableField query = new SearchableField(dbField, "=", arraybolckId.toString());

       arrayblockQuery = query;
   }

   /**
    * Returns the Query to be used when querying donors from the database
    *
    * @return SearchableField - the query specified for the arrayblock search
    */
   public SearchableField getArrayblockQuery()
   {
       return arrayblockQuery;
   }

   /**
    * Returns the current element as a DonorReportVO, loaded from its id.
    *
    * @return
    * @throws IteratorException
    *
    */
   public Object getCurrentElement() throws IteratorException
   {
       // The list holds Long donor ids, and each call loads the entity again. FinderException and
       // UserSecurityException give null, while NamingException becomes an IteratorException.
       Long id = (Long) super.getCurrentElement();
       Donor entity = null;
       at.ixdavan.genome.tma.ejb.vos.DonorVO donorVO;

       try
       {
           entity = DonorUtil.getLocalHome().findByPrimaryKey(id);
           // This include list must stay the same as the one in getElements, so both paths fill
           // the same relations.
           donorVO = (at.ixdavan.genome.tma.ejb.vos.DonorVO) ValueTreeBuilder
               .getValueTree(
                   entity,
                   ValueTreeBuilder
                       .createIncludeTree("Tissue,Tissue.Topography,Tissue.Morphology,DatadictionaryPerson,Arrayblocks"));

           //replace user-ids
           donorVO.setUserVO(usermUtilitiesInterface.getSubmitter(donorVO.getUserid()));

           DonorReportVO returnVO = new DonorReportVO(donorVO);

           return returnVO;
       }
       catch (FinderException fex)
       {
           log.error("findDonorById(id=" + id + "): " + "FinderException thrown");
           log.error(fex);
       }
       catch (javax.naming.NamingException nex)
       {
           log.error("findDonorById(id=" + id + "): " + "NamingException thrown");
           throw new IteratorException(nex.getMessage());
       }
       catch (UserSecurityException usx)
       {
           log.error("getSubmitterById: UserSecurityException thrown");
           log.error(usx);
       }

       return null;
   }

   /***
    * executes the query for this object
    *
    * @param searchCriteria - the serach condition
    * @param limit - passed on to the four-argument method
    * @param orderedby - the type to order by
    */
   public void executeQuery(Collection searchCriteria, Long limit, DatabaseTableField orderedby)
   {
       // A null direction is passed on to the DAO.
       this.executeQuery(searchCriteria, limit, orderedby, null);
   }

   /**
    * executes the query for this object, ordered by BarcodeId
    *
    * @param searchCriteria - the serach condition
    * @param ArrayblockId - passed on to the four-argument method
    */
   public void executeQuery(Collection searchCriteria, Long ArrayblockId)
   {
       // The lookup is by display name, so "BarcodeId" finds the BarcodeID column. If no display
       // name matches, orderBy is null and the result is unordered. ArrayblockId is passed in the
       // limit position.
       DatabaseTableField orderBy = getDatabaseTableField("BarcodeId");
       this.executeQuery(searchCriteria, ArrayblockId, orderBy, null);
   }


   /**
    * Implementation of the abstract method is needed here.
    *
    * @param idList
    * @return
    */
   public List getElements(List idList)
   {
       // Stops at the first failure. A FinderException returns null, while the other exceptions
       // return the value objects built so far.
       ArrayList arrayList = new ArrayList();
       Long id = null;
       Donor entity = null;
       at.ixdavan.genome.tma.ejb.vos.DonorVO donorVO;

       try
       {
           for (Iterator iterator = idList.iterator(); iterator.hasNext();)
           {
               id = (Long) iterator.next();
               entity = DonorUtil.getLocalHome().findByPrimaryKey(id);
               donorVO = (at.ixdavan.genome.tma.ejb.vos.DonorVO) ValueTreeBuilder
                   .getValueTree(
                       entity,
                       ValueTreeBuilder
                           .createIncludeTree("Tissue,Tissue.Topography,Tissue.Morphology,DatadictionaryPerson,Arrayblocks"));

               //replace the user-ids with the real user-info
               donorVO.setUserVO(usermUtilitiesInterface.getSubmitter(donorVO.getUserid()));

               DonorReportVO returnVO = new DonorReportVO(donorVO);

               arrayList.add(returnVO);
           }
       }
       catch (FinderException fex)
       {
           log.error("findDonorById(id=" + id + "): " + "FinderException thrown");
           log.error(fex);
           return null;
       }
       catch (javax.naming.NamingException nex)
       {
           log.error("findDonorById(id=" + id + "): " + "NamingException thrown");
           log.error(nex);
       }
       catch (UserSecurityException usx)
       {
           log.error("getSubmitterById: UserSecurityException thrown");
           log.error(usx);
       }

       return arrayList;
   }

   /**
    * Returns the search-operators possible for the searchtable. Only possible operators are
    * returned.
    *
    * @return Collection - a collection of DBOperator objects.
    */
   public Collection getOperators()
   {
       return GlobalConstants.getSearchOperators();
   }

   /**
    * returns the searchable Fields which can be selected to be included in the search and the view
    *
    * @return Collection - the collection of all fields-objects which represent the fields. These
    * fiels are DatabaseTableFieds objects.
    */
   public Collection getSearchableFields()
   {
       // The display names here are what getDatabaseTableField matches. The Topography and
       // Morphology column names must stay equal to the names executeQuery checks, because those
       // two are rewritten there.
       Vector dbFields = new Vector();
       DatabaseTableField dbField = null;

       dbField = new DatabaseTableField("donor", "Date", "Date", false);
       dbFields.add(dbField);

       dbField = new DatabaseTableField("donor", "EnteredBy", "Entered by", false);
       dbFields.add(dbField);

       // Its display name "BarcodeId" is the default sort key of executeQuery(Collection, Long).
       dbField = new DatabaseTableField("donor", "BarcodeID", "BarcodeId", false);
       dbFields.add(dbField);

       dbField = new DatabaseTableField("donor", "Corecomment", "Corecomment", false);
       dbFields.add(dbField);

       //because datavalue is a 'joined field'...
       dbField = new DatabaseTableField("donor", "PersonID", "Person", true, "Datavalue",
           "datadictionary", "DataID", "Datavalue");
       dbFields.add(dbField);

       //Tissue
       dbField = new DatabaseTableField("donor", "TissueID", "SampleId", true, "SampleID", "tissues",
           "TissueID", "SampleID");
       dbFields.add(dbField);

       dbField = new DatabaseTableField("donor", "Topography", "Topography", false);
       dbField.addAdditionalTable("tissues");
       dbField.addAdditionalTable("topography");

       dbFields.add(dbField);

       dbField = new DatabaseTableField("donor", "Morphology", "Morphology", false);
       dbField.addAdditionalTable("tissues");
       dbField.addAdditionalTable("morphology");

       dbFields.add(dbField);

       return dbFields;
   }

   /**
    * set the parameters which are the ucomming data for the programm - value objects which are used
    * to operate on.
    *
    * @param parameters
    */
   public void setValueObjectParameters(Collection parameters)
   {
       //Donors have no initialized dropdowns etc.
   }

   /**
    * Implements the value which was searched - according to fields like BETWEEN an IN
    *
    * @param field - the database table fiel from which the searchable field is to be created.
    */
   private String parseSearchValue(SearchableField field)
   {
       // Returns "" when a between or in value does not fit its pattern. Only letters, digits,
       // underscore and whitespace are allowed in the values.
       String retValue = "";

       if (field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase(
           "not between"))
       {
           String searchValue = field.getSearchValue();

           searchValue = searchValue.trim();

           //create a regular expression of the search - value
           Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]+),([a-zA-Z_0-9\\s]+)");
           Matcher matcher = pattern.matcher(searchValue);

           // Exactly two values are allowed, trimmed around the comma, e.g. " 3 , 9 " gives "3,9".
           if (matcher.matches())
           {
               System.out.println("MATCH BETWEEN");
               String value1 = matcher.group(1).trim();
               String value2 = matcher.group(2).trim();

               retValue = value1 + "," + value2;
           }
       }
       else if (field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase(
           "not in"))
       {
           String searchValue = field.getSearchValue();

           searchValue = searchValue.trim();

           // A trailing comma lets every item match the repeated "item," group, e.g. "a,b" is
           // checked as "a,b,".
           if (!searchValue.endsWith(","))
               searchValue = searchValue + ",";

           //create a regular expression of the search - value
           Pattern pattern = Pattern.compile("([a-zA-Z_0-9\\s]{1,},){1,}");
           Matcher matcher = pattern.matcher(searchValue);

           if (matcher.matches())
           {
               System.out.println("MATCH IN");
               // The unpadded original value, with the spaces at its ends and around commas
               // removed, is returned, not the checked copy.
               retValue = field.getSearchValue().trim().replaceAll("\\s*,\\s*", ",");
           }
       }
       else
       {
           //can just return it
           retValue = field.getSearchValue();
       }

       return retValue;
   }


   /**
    * @throws javax.ejb.CreateException
    *
    */
   public void ejbCreate() throws CreateException
   {
       // The DAO is created first. A failed service lookup is only logged, so creation still
       // succeeds with a null user service.
       genericDAO_ = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();

       try
       {
           //connect to the UsermUtilities service
           this.usermUtilitiesInterface = UsermUtilitiesServiceFactory.getInstance(ConnectionManager
               .getInstance().getJNDIProperties());
       }
       catch (Exception e)
       {
           log_.error(e);
       }
   }

}
