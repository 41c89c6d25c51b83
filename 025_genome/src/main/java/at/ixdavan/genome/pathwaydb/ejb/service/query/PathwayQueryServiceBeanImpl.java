/*
 * Runs the pathway database's read-only queries: per-pathway ranking tables, a merged literature
 * list, and searches by pathway, accession number, gene or compound name. Each public method first
 * gets the user-management server connection and throws at once if there is none. The ranking and
 * search methods then ask that server whether the login has the "pathwaymapper" level and fetch
 * the extended user record. They open a connection from the JNDI data source
 * "java:comp/env/OracleDS" and bind user ID, institute ID and organism into SQL built by
 * SQLStatements. Result set, statement and connection are closed in each method's finally block,
 * and every failure is rethrown as GlobalPathwayDBException carrying only the original message.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables.QueryLinkUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.UsermanagementServerConnectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.data.PathwaydataServiceUtil;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.utils.SQLStatements;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.DetailInfoVO;
import at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO;
import at.ixdavan.genome.pathwaydb.vo.ReferencesVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Concrete session bean. It keeps no query state between calls, so any instance can serve any
 * request.
 */
public class PathwayQueryServiceBeanImpl extends PathwayQueryServiceBean 
                                         implements SessionBean
{
    private final int ELEMENT_FORM = 1;

    /**
     * Filled by the container through setSessionContext.
     */
    private SessionContext context;


    /**
     * Removes a leading "(n)" numbering prefix, the form that findWholePathwayLiterature writes at
     * its end, and returns the trimmed rest. For "(3) Smith J", ")" is at index 2, so the result
     * is "Smith J". For "(3)" alone the result is "". A "(" with no ")" keeps the whole text
     * trimmed. The argument must not be null, because trim is called on it.
     */
    private String checkFirstPart(String firstPart)
    {
       String fP = "";

       if(! firstPart.trim().equals(""))
       {
          // The "(" test uses the trimmed text, but indexOf works on the original. Leading blanks
          // only shift the index, and the substring is trimmed again.
          if(firstPart.trim().substring(0, 1).equals("("))
          {
             int index = firstPart.indexOf(")");

             if(index != -1)
             {
                if((index + 1) < firstPart.length())
                {
                   fP = firstPart.substring((index + 1), firstPart.length()).trim();
                }
                else
                {
                   fP = "";
                }
             }
             else
             {
                fP = firstPart.trim();
             }
          }
          else
          {
             fP = firstPart.trim();
          }
       }
       else
       {
          fP = "";
       }

       return fP;
    }


    /**
     * Turns the user wildcard '*' into the SQL LIKE wildcard '%', so "kin*se" becomes "kin%se". A
     * null query yields "" rather than null.
     */
    private String convertQueryString(String queryString)
    {
       char[] chars = null;

       if(queryString != null)
       {
          chars = queryString.toCharArray();
          for(int i = 0; i < chars.length; i++)
          {
             if ((chars[i] == '*'))
             {
                chars[i] = '%';
             }
          }
          return (new String(chars));
       }
       else
       {
          return "";
       }
    }


    /**
     * No fields hold connections or statements, so the lifecycle callbacks have nothing to acquire
     * or release.
     */
    public void ejbActivate()
    {
    }


    public void ejbPassivate()
    {
    }


    public void ejbRemove()
    {
    }


    /**
     * Returns a Hashtable keyed by pathway primary key (Long). Each value is a DetailInfoVO that
     * collects every UNIQ_ID the query returns for that pathway. The query yields one row per
     * pathway and ID pair, and the rows are folded together here.
     */
    public Hashtable findRankingForAllUniqAccNrsForAllPathways(Long restrictOrganismPk,
                                                               AuthenticationVO authenticationVO) 
             throws GlobalPathwayDBException
    {
       log.debug("findAllUniqAccNrsForAllPathways(): begin");

       PreparedStatement pStmt = null;
       Connection con = null;
       ResultSet rs = null;

       Hashtable pathwayHashtable = new Hashtable();

       Long pk = null;
       String pathwayId = null;
       String pathwayName = null;
       String subsectionName = null;
       String organismName = null;
       String uniqID = null;

       DetailInfoVO details = null;

       boolean isAdmin = false;
       ExtendedUserVO userVO = null;

       ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
       
       if(serverConnection != null)
       {

          try
          {
          // The admin flag decides both which SQL text SQLStatements builds and how many
          // parameters must be bound below.
          isAdmin = serverConnection.hasUserAccessLevel(authenticationVO.getLogin(),
                                                              authenticationVO.getAuthenticationId(),
                                                              "pathwayDB",
                                                              "pathwaymapper",
                                                              "N",
                                                              GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
          
          userVO = serverConnection.getUserVOExtended(authenticationVO.getLogin(),
                                                         authenticationVO.getAuthenticationId(),
                                                         "pathwayDB",
                                                         GlobalPathwayDBConstants.getMYAPPLICATIONKEY());

          // This local Context shadows the session context field; it is used only for the data
          // source lookup.
          Context context = new InitialContext();
          DataSource ds = (DataSource)context.lookup("java:comp/env/OracleDS"); 

          con = ds.getConnection();

          // The placeholders depend on the same two arguments given to SELECT_ALL_PATHWAY_IDS. The
          // binds below must match them exactly, or execution fails with an SQLException.
          pStmt = con.prepareStatement(SQLStatements.SELECT_ALL_PATHWAY_IDS(restrictOrganismPk, isAdmin));
          // Parameter 1 is always bound to the constant 1, for both admins and other users.
          pStmt.setInt(1, 1);
          if(! isAdmin)
          {
             // Without a user record, -1000 is bound for user and institute in place of real IDs.
             pStmt.setLong(2, (userVO != null) ? userVO.getID().longValue() : -1000);
             pStmt.setLong(3, (userVO != null) ? userVO.getInstitut().getId().longValue() : -1000);

             // The organism placeholder is bound only when the restriction is not ALL_ORGANISMS.
             // For non-admins it is the fourth parameter.
             if(restrictOrganismPk.longValue() != GlobalPathwayDBConstants.ALL_ORGANISMS.longValue())
             {
                pStmt.setLong(4, restrictOrganismPk.longValue());
             }
          }
          else
          {
             // Admins have no user or institute parameters, so the organism filter moves to
             // position 2.
             if(restrictOrganismPk.longValue() != GlobalPathwayDBConstants.ALL_ORGANISMS.longValue())
             {
                pStmt.setLong(2, restrictOrganismPk.longValue());
             }
          }

          rs = pStmt.executeQuery();
          

  		    while(rs.next())
		      {
		         pk = new Long(rs.getLong("PATHWAY_PK"));
		         pathwayId = rs.getString("PATHWAY_ID");

                	 subsectionName = rs.getString("SUBSECTION_NAME");
        		     pathwayName = rs.getString("PATHWAY_NAME");
      	           organismName = rs.getString("ORGANISM_NAME");
		           uniqID = rs.getString("UNIQ_ID");

                 // Later rows for a pathway already in the table only add their ID. Putting the ID
                 // as both key and value makes a repeated ID a no-op.
                 if(pathwayHashtable.containsKey(pk))
                 {
                    details = (DetailInfoVO)pathwayHashtable.get(pk);
                    details.getUniqIDTable().put(uniqID, uniqID);
                 }
                 else
                 {
                    // The VO stores the requested restrictOrganismPk, not an organism key taken
                    // from the row.
                    details = new DetailInfoVO(subsectionName, 
		                                           pathwayName,
		                                           organismName,
                                               restrictOrganismPk);
                    details.setPathwayPk(pk);
                    details.setPathwayId(pathwayId);
                    details.getUniqIDTable().put(uniqID, uniqID);

                    pathwayHashtable.put(pk, details);
                 }
		      }

		      rs.close();

          pStmt.close();

          // Returning inside try still runs the finally block, which closes the connection.
          return pathwayHashtable;

         
       }
       catch(NamingException ne)
       {
          throw new GlobalPathwayDBException(ne.getMessage());
       }
       catch(SQLException sqlE)
       {
		       sqlE.printStackTrace();
		       throw new GlobalPathwayDBException(sqlE.getMessage());
       }
       catch(Exception ex)
       {
          // Catches anything not caught above, such as a NullPointerException from a null
          // authenticationVO, and wraps only its message.
          log.debug(ex.getStackTrace());
		      throw new GlobalPathwayDBException(ex.getMessage());
       }
       finally
       {
	        try
	        {
	           if(rs != null) 
		         {
		            rs.close();
		         }

		         if(pStmt != null) 
		         {
	              pStmt.close();
		         }
		   
		         if(con != null) 
		         {
	              con.close();
		         }
         }
         catch(SQLException sqlE)
         {
	            throw new GlobalPathwayDBException(sqlE.getMessage());
         }
       }
        
       }
       else
       {
          // Reached before any database work when the user-management server cannot be contacted.
          throw new GlobalPathwayDBException("No connection to server !");
       } 
    }


    /**
     * Does the same per-pathway grouping as the method above, but also records which pathway IDs
     * appear among the caller's passed and not-passed accession numbers. It stores the input array
     * lengths as totals and the global section of each pathway. Both arrays must be non-null; an
     * empty array simply yields empty mapped tables.
     */
    public Hashtable findRankingForUniqMappedAccNrsForAllPathways(String[] passedAccNrs,
                                                                  String[] notPassedAccNrs,
                                                                  Long restrictOrganismPk,
                                                                  AuthenticationVO authenticationVO) 
             throws GlobalPathwayDBException
    {
       log.debug("findUniqMappedAccNrsForAllPathways(java.lang.String[] accNrs): begin");

       PreparedStatement pStmt = null;
       Connection con = null;
       ResultSet rs = null;

       Hashtable foundPassedAccNrs = null;
       Hashtable foundNotPassedAccNrs = null;
       Hashtable allAccNrs = null;
       Hashtable pathwayHashtable = null;

       Long pk = null;
       String uniqID = null;
       String pathwayId = null;
       String pathwayName = null;
       String globalSection = null;
       String subsectionName = null;
       String organismName = null;

       DetailInfoVO details = null;

       boolean isAdmin = false;
       ExtendedUserVO userVO = null;

       ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
       
       if(serverConnection != null)
       {
          try
          {
          isAdmin = serverConnection.hasUserAccessLevel(authenticationVO.getLogin(),
                                                              authenticationVO.getAuthenticationId(),
                                                              "pathwayDB",
                                                              "pathwaymapper",
                                                              "N",
                                                              GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
          
          userVO = serverConnection.getUserVOExtended(authenticationVO.getLogin(),
                                                         authenticationVO.getAuthenticationId(),
                                                         "pathwayDB",
                                                         GlobalPathwayDBConstants.getMYAPPLICATIONKEY());

          Context context = new InitialContext();
          DataSource ds = (DataSource)context.lookup("java:comp/env/OracleDS"); 

          con = ds.getConnection();



          foundPassedAccNrs = new Hashtable();
          foundNotPassedAccNrs = new Hashtable();
          allAccNrs = new Hashtable();


          // Loads every NCBI nucleotide accession number into allAccNrs, so the inputs can be
          // checked against known numbers without one query per number.
          pStmt = con.prepareStatement("SELECT A.NUCLEOTIDE_ACC_NR_NCBI " +
                                       "FROM ACCESSIONNUMBERNCBI A ");

          rs = pStmt.executeQuery();

          while(rs.next())
          {
           	  allAccNrs.put(rs.getString("NUCLEOTIDE_ACC_NR_NCBI"), rs.getString("NUCLEOTIDE_ACC_NR_NCBI"));
          }

	       rs.close();


          // Keeps only passed numbers that exist in the table. With passed {"A1","X9"} and only A1
          // stored, foundPassedAccNrs holds just "A1". Duplicates in the input collapse to one
          // key.
          for(int i = 0; i < passedAccNrs.length; i++)
          {
             if(allAccNrs.containsKey(passedAccNrs[i]))
             {
                foundPassedAccNrs.put(passedAccNrs[i], passedAccNrs[i]);
             }
          }


          // Performs the same filtering for the not-passed numbers. A number given in both arrays
          // can end up in both tables.
          for(int i = 0; i < notPassedAccNrs.length; i++)
          {
             if(allAccNrs.containsKey(notPassedAccNrs[i]))
             {
                foundNotPassedAccNrs.put(notPassedAccNrs[i], notPassedAccNrs[i]);
             }
          }
                                 

          pathwayHashtable = new Hashtable();

          pStmt = con.prepareStatement(SQLStatements.SELECT_ALL_PATHWAY_IDS(restrictOrganismPk, isAdmin));
          pStmt.setInt(1, 1);
          if(! isAdmin)
          {
             pStmt.setLong(2, (userVO != null) ? userVO.getID().longValue() : -1000);
             pStmt.setLong(3, (userVO != null) ? userVO.getInstitut().getId().longValue() : -1000);

             if(restrictOrganismPk.longValue() != GlobalPathwayDBConstants.ALL_ORGANISMS.longValue())
             {
                pStmt.setLong(4, restrictOrganismPk.longValue());
             }
          }
          else
          {
             if(restrictOrganismPk.longValue() != GlobalPathwayDBConstants.ALL_ORGANISMS.longValue())
             {
                pStmt.setLong(2, restrictOrganismPk.longValue());
             }
          }

          rs = pStmt.executeQuery();
          
  		    while(rs.next())
		      {
		         pk = new Long(rs.getLong("PATHWAY_PK"));
		         pathwayId = rs.getString("PATHWAY_ID");

                	 globalSection = rs.getString("GLOBALSECTION_NAME");
                 subsectionName = rs.getString("SUBSECTION_NAME");
        		     pathwayName = rs.getString("PATHWAY_NAME");
      	           organismName = rs.getString("ORGANISM_NAME");
		           uniqID = rs.getString("UNIQ_ID");

                 if(pathwayHashtable.containsKey(pk))
                 {
                    details = (DetailInfoVO)pathwayHashtable.get(pk);
                    details.getUniqIDTable().put(uniqID, uniqID);


                    // A pathway ID counts as mapped only if it equals one of the found accession
                    // numbers. Comparison is exact string equality on Hashtable keys.
                    if(foundPassedAccNrs.containsKey(uniqID))
                    {
                       details.getMappedPassedUniqIDTable().put(uniqID, uniqID);
                    }

                    if(foundNotPassedAccNrs.containsKey(uniqID))
                    {
                       details.getMappedNotPassedUniqIDTable().put(uniqID, uniqID);
                    }
                 }
                 else
                 {
                    details = new DetailInfoVO(subsectionName, 
		                                           pathwayName,
		                                           organismName,
                                               restrictOrganismPk);

                    // Totals come from the raw array lengths, not from the filtered tables. With 2
                    // passed numbers of which 1 is known, NoOfAllPassedGenes is 2 while the mapped
                    // table can hold at most 1 ID.
                    details.setNoOfAllPassedGenes(new Integer(passedAccNrs.length));
                    details.setNoOfAllNotPassedGenes(new Integer(notPassedAccNrs.length));
                    // Only the first row of each pathway sets the section, name and organism.
                    // Later rows just add IDs.
                    details.setCurrentSection(globalSection);
                    details.setPathwayPk(pk);
                    details.setPathwayId(pathwayId);
                    details.getUniqIDTable().put(uniqID, uniqID);
                    if(foundPassedAccNrs.containsKey(uniqID))
                    {
                       details.getMappedPassedUniqIDTable().put(uniqID, uniqID);
                    }

                    if(foundNotPassedAccNrs.containsKey(uniqID))
                    {
                       details.getMappedNotPassedUniqIDTable().put(uniqID, uniqID);
                    }

                    pathwayHashtable.put(pk, details);
                 }
		      }

		      rs.close();

          pStmt.close();

		      con.close();
                 
                

          log.debug("finished findSingnificantPathwaysForIDs(java.lang.String[] significantIDs)");
          return pathwayHashtable;

       }
       catch(NamingException ne)
       {
          throw new GlobalPathwayDBException(ne.getMessage());
       }
       catch(SQLException sqlE)
       {
		       sqlE.printStackTrace();
		       throw new GlobalPathwayDBException(sqlE.getMessage());
       }
       catch(Exception ex)
       {
          log.debug(ex.getStackTrace());
		      throw new GlobalPathwayDBException(ex.getMessage());
       }
       finally
       {
	        try
	        {
	           if(rs != null) 
		         {
		            rs.close();
		         }

		         if(pStmt != null) 
		         {
	              pStmt.close();
		         }
		   
		         if(con != null) 
		         {
	              con.close();
		         }
         }
         catch(SQLException sqlE)
         {
	            throw new GlobalPathwayDBException(sqlE.getMessage());
         }
       }
       }
       else
       {
          throw new GlobalPathwayDBException("No connection to server !");
       } 
    }


  /**
   * Builds a single list of literature references drawn from every pathway. Duplicates are merged
   * by PMID, or by the first 12 characters of the cleaned reference text when there is no PMID.
   * The result is numbered "(1) ", "(2) ", and so on.
   */
  public Collection findWholePathwayLiterature(AuthenticationVO authenticationVO) 
             throws GlobalPathwayDBException
  {
     log.debug("findWholePathwayLiterature(): begin");

       PreparedStatement pStmt = null;
       Connection con = null;
       ResultSet rs = null;

       String pmidQueryString = "";
       String firstPart = "";

       Enumeration e;

       ReferencesVO rm = null;
       ReferencesVO rm1 = null;

       Hashtable hashTable;

       Vector pmidLinksLiteratureVector;
       Vector literatureVector;

       ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();

       if(serverConnection != null)
       {
          
          try
          {

            // The PubMed link prefix comes from the query-link entry with primary key 0. It is
            // later concatenated with each PMID.
            pmidQueryString = QueryLinkUtil.getLocalHome().findByPrimaryKey(new Long(0)).getPubmed();

	    firstPart = "";
	    hashTable = new Hashtable();

          Context context = new InitialContext();
          DataSource ds = (DataSource)context.lookup("java:comp/env/OracleDS"); 

          con = ds.getConnection();

          // Only primary keys are read here. The literature text for each pathway is fetched
          // separately through the pathway data service.
          pStmt = con.prepareStatement("SELECT A.PATHWAY_PK AS PATHWAY_PK FROM PATHWAY A ");

          rs = pStmt.executeQuery();
          

  		    while(rs.next())
		    {
             // A new pathway data service bean is created for every row, and "" is passed as the
             // second argument of findPathwayById.
             Object pathwayLiterature = PathwaydataServiceUtil.getLocalHome().create().findPathwayById(new Long(rs.getLong("PATHWAY_PK")), "").getLiterature();
             if((pathwayLiterature != null) &&
		(! pathwayLiterature.toString().trim().equals("")))
             {
		     // Splits the pathway's free-text literature into ReferencesVO entries; see
		     // getPMIDLinks.
		     pmidLinksLiteratureVector = getPMIDLinks(pathwayLiterature.toString(),
							      pmidQueryString);


		     if(pmidLinksLiteratureVector.size() > 0)
		     {	
			     Iterator iteratorPMID = pmidLinksLiteratureVector.iterator();

			     // references are keyed by PMID, or by the start of their text if they have none
			     while (iteratorPMID.hasNext())
			     {
				     rm = (ReferencesVO)iteratorPMID.next();

				     // The numbering prefix is stripped before the key is formed, so a reference
				     // numbered in one pathway and not in another still gets the same text key.
				     firstPart = checkFirstPart(rm.getFirstPart());

				     // The text key is at most 12 characters. "Smith J, Doe K. Title" becomes
				     // "Smith J, Doe", so different references sharing that start overwrite each
				     // other.
				     if(firstPart.trim().length() > 12)
				     {
					     firstPart = firstPart.substring(0, 12) .trim();
				     }
				     else
				     {
					     firstPart = firstPart.substring(0, firstPart.length()).trim();
				     }

				     String pmid = rm.getPmid().trim();

				     // A PMID takes priority as the key. A later reference with the same key
				     // replaces the earlier one, so each PMID appears once in the result.
				     if(! pmid.equals(""))
				     {
					     rm.setFirstPart(checkFirstPart(rm.getFirstPart()));
					     hashTable.put(pmid, rm);
				     }
				     else if(! firstPart.trim().equals(""))
				     {
					     rm.setFirstPart(checkFirstPart(rm.getFirstPart()));
					     hashTable.put(firstPart, rm);
				     }
			     }
		     }
	     }

          }

		    // Hashtable enumeration order is not insertion order, so the numbering below follows
		    // the table's internal order rather than pathway order.
		    e = hashTable.elements();

		    int i = 1;

		    literatureVector = new Vector();
		    rm1 = null;

		    while (e.hasMoreElements())
		    {
			    rm1 = (ReferencesVO)e.nextElement();
			    firstPart = rm1.getFirstPart();
			    // Removes bracketed single digits such as "[3]". Two-digit markers like "[12]" are
			    // left untouched, because \d matches one digit.
			    firstPart = firstPart.replaceAll("\\[\\d\\]", "");

			    if(!firstPart.trim().equals(""))
			    {

				    // Only non-empty texts get the "(i) " prefix, but i advances for every entry.
				    // An empty text therefore leaves a gap in the numbering.
				    firstPart = "(" + i + ") " + firstPart;
			    }
			    rm1.setFirstPart(firstPart);

			    literatureVector.addElement(rm1);
			    i++;
		    }

		    rs.close();

          pStmt.close();

          return literatureVector;

         
       }
       catch(NamingException ne)
       {
		    ne.printStackTrace();
          throw new GlobalPathwayDBException(ne.getMessage());
       }
       catch(SQLException sqlE)
       {
		       sqlE.printStackTrace();
		       throw new GlobalPathwayDBException(sqlE.getMessage());
       }
       catch(Exception ex)
       {
		       ex.printStackTrace();
          log.debug(ex.getMessage());
		      throw new GlobalPathwayDBException(ex.getMessage());
       }
       finally
	 {
	        try
	        {
	           if(rs != null) 
		         {
		            rs.close();
		         }

		         if(pStmt != null) 
		         {
	              pStmt.close();
		         }
		   
		         if(con != null) 
		         {
	              con.close();
		         }
         }
         catch(SQLException sqlE)
         {
		       sqlE.printStackTrace();
	            throw new GlobalPathwayDBException(sqlE.getMessage());
         }
       }
      }
      else
      {
        throw new GlobalPathwayDBException("No connection to server !");
      }
  }


  /**
   * Splits one literature text into references. Newlines become "<br>", and a blank line (now
   * "<br><br>") separates references. Each reference with "PMID:" is split into the text up to and
   * including "PMID:", the digits that follow, and the rest. Texts without "PMID:" are kept whole,
   * with an empty PMID and the bare query prefix.
   */
  private Vector getPMIDLinks(String references, String pmidQueryString) 
  {
      String newRef = "";
      String ref = "";
      String pmid = "";
      String zw = "";

      String[] refArray = new String[100];

      ReferencesVO rm;

      Vector pmidLinkVector = new Vector();

      newRef = references;
      int stringLength = references.length();
      StringBuffer b = new StringBuffer(newRef);
      int pos = newRef.indexOf("\n");
      // Each pass replaces the first remaining "\n" and searches the grown buffer again, until
      // none is left.
      while((pos < stringLength) && (pos != -1))
      {
	      b.replace(pos, pos+1, "<br>");
	      stringLength = b.length();
	      pos =  b.toString().indexOf("\n");
      }

      zw = b.toString();
		
      // single references are separated by an empty line
      b = new StringBuffer(zw);
      stringLength = zw.length();
      pos =  zw.indexOf("<br><br>");

      int i = 0;
      // "A<br><br>B" gives refArray[0] = "A". The remaining "B" is not followed by a separator, so
      // it is stored after the loop.
      while(pos < stringLength && pos != -1)
      {
	      refArray[i] = b.substring(0, pos); 
	      // Skips the 8 characters of "<br><br>" and trims the remainder, so extra blanks between
	      // references do not start the next one.
	      b = new StringBuffer(b.substring(pos + 8, b.length()).trim());
	      stringLength = b.length();
	      pos =  b.toString().indexOf("<br><br>");
	      i++;
      }

      if(! b.toString().trim().equals(""))
      {
	      refArray[i] = b.toString();
      }

      // Reading stops at the first null slot, so the stored pieces must be contiguous from index
      // 0.
      i = 0;

      while(refArray[i] != null)
      {
	      rm = new ReferencesVO();
	      ref = refArray[i].trim();

	      if(ref.indexOf("PMID:") != -1)
	      {
		      int pos2 = ref.indexOf("PMID:");
		      rm.setFirstPart(ref.substring(0, pos2 + 5));
		      int pmidPos = pos2 + 5;

		      ref = ref.substring(pmidPos, ref.length());

		      // Collects the digits right after "PMID:" once blanks are trimmed, stopping at the
		      // first non-digit. For " 12345 Review", j becomes 5 and pmid is "12345".
		      char[] source = ref.trim().toCharArray();
		      char[] result = new char[source.length];
		      int j=0;

		      for(int k = 0; k < result.length; k++)
		      {
			      if(Character.isDigit(source[k]))
			      {
				      result[j++] = source[k];
			      }
			      else
			      {
				      break;
			      }
		      }

			pmid = new String(result, 0, j).trim();
	 
	 	rm.setPmid(pmid.trim());
	 

		// Continuing that example, ref " 12345 Review" loses its single leading blank, and the
		// second part is the text after the 5 digits: " Review".
		if(ref.length() > j)
		{
			if(ref.substring(0, 1).trim().equals(""))
			{
				ref = ref.substring(1, ref.length());
			}
			rm.setSecondPart(ref.substring(j, ref.length()));
		}
		else
		{
			 // When nothing follows the digits, the second part is a single blank rather than "".
			 rm.setSecondPart(" ");
		}

		// The link is the PubMed prefix followed directly by the PMID. An empty PMID yields just
		// the prefix.
		rm.setPmidQuery(pmidQueryString + pmid.trim());
			
		pmidLinkVector.addElement(rm);	
	}
	else
	{
		rm.setFirstPart(ref);
		rm.setPmid("");
		rm.setSecondPart("");
		rm.setPmidQuery(pmidQueryString);
		pmidLinkVector.addElement(rm);
	}

	i++;
      }

      return pmidLinkVector;
  }


    /**
     * Searches by one of four query types and returns one QueryDetailsVO per result row. Matching
     * is a substring match, optionally case-insensitive. The organism restriction and case flag
     * are passed only to the SQL builders and are never bound as parameters here.
     */
    public Collection getQueryInformation(String searchString,
                                          Long restrictOrganismPk,
                                          String queryType,
                                          Boolean caseSentitive,
                                          AuthenticationVO authenticationVO) 
             throws GlobalPathwayDBException
    {
       log.debug("getQueryInformation(): begin for searchString:" + searchString);

       PreparedStatement pStmt = null;
       Connection con = null;
       ResultSet rs = null;

       String nucleotideACCNR = "";
       int elementNr = -1;
       String geneName = "";
       String symbolName = "";

       Vector returnData = new Vector();

       boolean isAdmin = false;
       ExtendedUserVO userVO = null;

       ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
       
       if(serverConnection != null)
       {

          try
          {
          isAdmin = serverConnection.hasUserAccessLevel(authenticationVO.getLogin(),
                                                              authenticationVO.getAuthenticationId(),
                                                              "pathwayDB",
                                                              "pathwaymapper",
                                                              "N",
                                                              GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
          
          userVO = serverConnection.getUserVOExtended(authenticationVO.getLogin(),
                                                         authenticationVO.getAuthenticationId(),
                                                         "pathwayDB",
                                                         GlobalPathwayDBConstants.getMYAPPLICATIONKEY());

          Context context = new InitialContext();
          DataSource ds = (DataSource)context.lookup("java:comp/env/OracleDS"); 

          con = ds.getConnection();


          // queryType must equal one of the four exact labels "Pathway Name", "Accession No.",
          // "Gene Name" or "Compound Name" to select a statement.
          if(queryType.equals("Pathway Name"))
          {
             pStmt = con.prepareStatement(SQLStatements.SELECT_PATHWAY_INFO(isAdmin,
                                                                            restrictOrganismPk,
                                                                            caseSentitive.booleanValue()));

          }
          else if(queryType.equals("Accession No."))
          {
             pStmt = con.prepareStatement(SQLStatements.SELECT_ACCNR_INFO(isAdmin,
                                                                          restrictOrganismPk,
                                                                          caseSentitive.booleanValue()));
          }
          else if(queryType.equals("Gene Name"))
          {
             pStmt = con.prepareStatement(SQLStatements.SELECT_GENE_INFO(isAdmin,
                                                                          restrictOrganismPk,
                                                                          caseSentitive.booleanValue()));
          }
          else if(queryType.equals("Compound Name"))
          {
             pStmt = con.prepareStatement(SQLStatements.SELECT_COMPOUND_INFO(isAdmin,
                                                                          restrictOrganismPk,
                                                                          caseSentitive.booleanValue()));
          }

 	  // Wraps the term in % for a LIKE substring match. Without case sensitivity it is lowercased,
 	  // so "ATP" becomes "%atp%".
 	  String convertedSearchString = (caseSentitive.booleanValue()) ?
	     "%"+searchString+"%" :
	     ("%"+searchString+"%").toLowerCase();
	  // Non-admins bind user and institute first, then the term as parameter 3. Admins bind only
	  // the term.
	  if(! isAdmin)
          {
             pStmt.setLong(1, (userVO != null) ? userVO.getID().longValue() : -1000);
             pStmt.setLong(2, (userVO != null) ? userVO.getInstitut().getId().longValue() : -1000);
             pStmt.setString(3,convertedSearchString);
          }
          else
          {
             pStmt.setString(1, convertedSearchString);
          }

          rs = pStmt.executeQuery();
          
          QueryDetailsVO queryDetails;

  		    while(rs.next())
		      {
		         // Pathway-name rows carry no gene columns, so those fields keep their initial ""
		         // and -1 values in every VO.
		         if(! queryType.equals("Pathway Name"))
		         {
		            geneName = rs.getString("GENENAME");
		            symbolName = rs.getString("SYMBOLNAME");
		            nucleotideACCNR = rs.getString("NUCLEOTIDE_ACC_NR_NCBI");
		            elementNr = rs.getInt("ELEMENT_NR");
		         }
                  queryDetails = new QueryDetailsVO(new Long(rs.getLong("PATHWAY_PK")),
                                                    rs.getString("ORGANISMNAME"),
                                                    rs.getString("PATHWAYNAME"),
                                                    rs.getString("PATHWAY_ID"),
                                                    geneName,
		                                                symbolName,
                                                    nucleotideACCNR,
                                                    new Integer(elementNr));

                  returnData.add(queryDetails);
                   
		      }

		      rs.close();

          pStmt.close();

          return returnData;

       }
       catch(NamingException ne)
       {
          throw new GlobalPathwayDBException(ne.getMessage());
       }
       catch(SQLException sqlE)
       {
		       sqlE.printStackTrace();
		       throw new GlobalPathwayDBException(sqlE.getMessage());
       }
       catch(Exception ex)
       {
          log.debug(ex.getStackTrace());
		      throw new GlobalPathwayDBException(ex.getMessage());
       }
       finally
       {
	        try
	        {
	           if(rs != null) 
		         {
		            rs.close();
		         }

		         if(pStmt != null) 
		         {
	              pStmt.close();
		         }
		   
		         if(con != null) 
		         {
	              con.close();
		         }
         }
         catch(SQLException sqlE)
         {
	            throw new GlobalPathwayDBException(sqlE.getMessage());
         }
       }
       }
       else
       {
          throw new GlobalPathwayDBException("No connection to server !");
       } 
    }

    
      /**
       * Called by the container before any business method; the context is only stored.
       */
      public void setSessionContext(SessionContext ctx)
      {
         context = ctx;
      }

}
