/*
 * Builds SQL text for pathway, gene, compound and accession-number searches, counts, deletes and a
 * share-flag update; nothing here runs a query. Three of the four search methods share one join
 * chain, from accession numbers through element details and pathway elements to pathways and
 * organisms, and then append optional clauses. Every `?` is left for the caller to bind, in the
 * order the clauses are appended: the user and institute placeholders for non-admins come before
 * the search pattern or the organism key. The search methods write the organism filter into the
 * text as a literal number instead of a placeholder.
 */
package at.ixdavan.genome.pathwaydb.utils;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;

public class SQLStatements
{
    /**
     * There is no WHERE clause and no placeholder, so this returns the accession number of every
     * ACCESSIONNUMBERNCBI row.
     */
    public static final String SELECT_ACCNR =
        "SELECT A.NUCLEOTIDE_ACC_NR_NCBI " +
        "FROM ACCESSIONNUMBERNCBI A ";
    
    /**
     * Returns pathway and gene details for accession numbers that match a LIKE pattern. With
     * isAdmin false the text has three placeholders, bound as user key, institute key, then
     * pattern; with isAdmin true it has only the pattern.
     */
    public static final String SELECT_ACCNR_INFO(boolean isAdmin, Long filterOrganism, boolean caseSensitiv )
    {
       return new StringBuffer()
           .append("SELECT DISTINCT E.PATHWAY_PK ,E.PATHWAY_ID, D.ELEMENT_NR AS ELEMENT_NR , F.NAME AS ORGANISMNAME, E.NAME AS PATHWAYNAME , C.GENENAME , A.NUCLEOTIDE_ACC_NR_NCBI , C.SYMBOLNAME AS SYMBOLNAME ")
           .append("FROM ACCESSIONNUMBERNCBI A, ELEMENTDETAIL_ACCNRNCBI B, ELEMENTDETAIL C, PATHWAYELEMENT D, PATHWAY E,ORGANISM F ")
           .append("WHERE (E.PATHWAY_PK = D.THE_PATHWAY_FK) ")
           .append("AND (E.THE_ORGANISM_FK = F.ORGANISM_PK) ")
           .append("AND (D.ELEMENT_PK = C.THE_PATHWAY_ELEMENT_FK) ")
           .append("AND (C.ELEMENTDETAIL_PK = B.THE_ELEMENTDETAIL_FK) ")
           .append("AND (B.THE_ACCESSIONNUMBER_NCBI_FK = A.ACCESSIONNUMBERNCBI_PK) ")
           .append( (isAdmin ? "" : " AND (E.USER_FK = ? OR E.IS_SHARED = 1 OR E.INSTITUTE_FK = ?) ") )
           .append( ((filterOrganism == null) ? "" : 
                   new StringBuffer().append( " AND (E.THE_ORGANISM_FK = ").append(filterOrganism.longValue()).append(") ").toString() ) )
           .append(
        caseSensitiv ?
            " AND (A.NUCLEOTIDE_ACC_NR_NCBI LIKE ?)"
            :
            " AND (LOWER(A.NUCLEOTIDE_ACC_NR_NCBI) LIKE ?) " +
            " ORDER BY E.NAME ASC ")
            .toString();
    }
    
    /**
     * Uses the same joins and bind order as SELECT_ACCNR_INFO; only the searched column differs,
     * with the LIKE pattern matched against C.SYMBOLNAME.
     */
    public static final String SELECT_COMPOUND_INFO(boolean isAdmin, Long filterOrganism, boolean caseSensitiv )
    {
       return new StringBuffer()
           .append("SELECT DISTINCT E.PATHWAY_PK ,E.PATHWAY_ID, D.ELEMENT_NR AS ELEMENT_NR , F.NAME AS ORGANISMNAME, E.NAME AS PATHWAYNAME , C.GENENAME , A.NUCLEOTIDE_ACC_NR_NCBI , C.SYMBOLNAME AS SYMBOLNAME ")
           .append("FROM ACCESSIONNUMBERNCBI A, ELEMENTDETAIL_ACCNRNCBI B, ELEMENTDETAIL C, PATHWAYELEMENT D, PATHWAY E,ORGANISM F ")
           .append("WHERE (E.PATHWAY_PK = D.THE_PATHWAY_FK) ")
           .append("AND (E.THE_ORGANISM_FK = F.ORGANISM_PK) ")
           .append("AND (D.ELEMENT_PK = C.THE_PATHWAY_ELEMENT_FK) ")
           .append("AND (C.ELEMENTDETAIL_PK = B.THE_ELEMENTDETAIL_FK) ")
           .append("AND (B.THE_ACCESSIONNUMBER_NCBI_FK = A.ACCESSIONNUMBERNCBI_PK) ")
           .append( (isAdmin ? "" : " AND (E.USER_FK = ? OR E.IS_SHARED = 1 OR E.INSTITUTE_FK = ?) ") )
           .append( ((filterOrganism == null) ? "" : 
                   new StringBuffer().append( " AND (E.THE_ORGANISM_FK = ").append(filterOrganism.longValue()).append(") ").toString() ) )
           .append(
        caseSensitiv ?
            " AND (C.SYMBOLNAME LIKE ?)"
            :
            " AND (LOWER(C.SYMBOLNAME) LIKE ?) " +
            " ORDER BY E.NAME ASC ")
            .toString();
    }
    
    /**
     * Matches pathway names only, so it joins just PATHWAY and ORGANISM and returns one row per
     * matching pathway, not one per element. The bind order is the same as in the other search
     * methods.
     */
    public static final String SELECT_PATHWAY_INFO(boolean isAdmin, Long filterOrganism, boolean caseSensitiv )
    {
       return new StringBuffer()
           .append("SELECT DISTINCT E.PATHWAY_PK ,E.PATHWAY_ID, F.NAME AS ORGANISMNAME, E.NAME AS PATHWAYNAME ")
           .append("FROM PATHWAY E,ORGANISM F ")
           .append("WHERE (E.THE_ORGANISM_FK = F.ORGANISM_PK) ")
           .append( (isAdmin ? "" : " AND (E.USER_FK = ? OR E.IS_SHARED = 1 OR E.INSTITUTE_FK = ?) ") )
           .append( ((filterOrganism == null) ? "" : 
                   new StringBuffer().append( " AND (E.THE_ORGANISM_FK = ").append(filterOrganism.longValue()).append(") ").toString() ) )
           .append(
        caseSensitiv ?
            " AND (E.NAME LIKE ?)"
            :
            " AND (LOWER(E.NAME) LIKE ?) " +
            " ORDER BY E.NAME ASC ")
            .toString();
    }
    
    /**
     * Like SELECT_ACCNR_INFO, but the pattern is matched against C.GENENAME. The joins are inner
     * joins through accession numbers, so a gene with no linked accession number gives no row.
     */
    public static final String SELECT_GENE_INFO(boolean isAdmin, Long filterOrganism, boolean caseSensitiv )
    {
       return new StringBuffer()
           .append("SELECT DISTINCT E.PATHWAY_PK ,E.PATHWAY_ID, D.ELEMENT_NR AS ELEMENT_NR , F.NAME AS ORGANISMNAME, E.NAME AS PATHWAYNAME , C.GENENAME , A.NUCLEOTIDE_ACC_NR_NCBI , C.SYMBOLNAME AS SYMBOLNAME ")
           .append("FROM ACCESSIONNUMBERNCBI A, ELEMENTDETAIL_ACCNRNCBI B, ELEMENTDETAIL C, PATHWAYELEMENT D, PATHWAY E,ORGANISM F ")
           .append("WHERE (E.PATHWAY_PK = D.THE_PATHWAY_FK) ")
           .append("AND (E.THE_ORGANISM_FK = F.ORGANISM_PK) ")
           .append("AND (D.ELEMENT_PK = C.THE_PATHWAY_ELEMENT_FK) ")
           .append("AND (C.ELEMENTDETAIL_PK = B.THE_ELEMENTDETAIL_FK) ")
           .append("AND (B.THE_ACCESSIONNUMBER_NCBI_FK = A.ACCESSIONNUMBERNCBI_PK) ")
           .append( (isAdmin ? "" : " AND (E.USER_FK = ? OR E.IS_SHARED = 1 OR E.INSTITUTE_FK = ?) ") )
           .append( ((filterOrganism == null) ? "" : 
                   new StringBuffer().append( " AND (E.THE_ORGANISM_FK = ").append(filterOrganism.longValue()).append(") ").toString() ) )
           .append(
        caseSensitiv ?
            " AND (C.GENENAME LIKE ?)"
            :
            " AND (LOWER(C.GENENAME) LIKE ?) " +
            " ORDER BY E.NAME ASC ")
            .toString();
    }
    
    /**
     * Binds the pathway name, then the organism key. MAX over no matching rows returns one row
     * holding NULL, so a missing version shows up as null rather than as an empty result.
     */
    public static final String SELECT_MAX_VERSION_NR = 
        "SELECT  max(A.VERSION_NR) AS MAX_VERSION_NR " +
        "FROM PATHWAY A, ORGANISM B " +
        "WHERE (A.THE_ORGANISM_FK = B.ORGANISM_PK) " +
        "AND (A.NAME = ?) " + 
        "AND (B.ORGANISM_PK = ?)";

    /**
     * Has no placeholders. It returns one row per pathway that has a subsection, with the keys of
     * that subsection, its section and its global section.
     */
    public static final String SELECT_ALL_SECTIONS = 
        "SELECT H.GLOBALSECTION_PK AS GLOBALSECTION_PK, G.SECTION_PK AS SECTION_PK, F.SUBSECTION_PK AS SUBSECTION_PK, " +
        "A.PATHWAY_PK AS PATHWAY_PK " + 
        "FROM PATHWAY A, SUBSECTION F, SECTION G, GLOBALSECTION H " +
        "WHERE (G.THE_GLOBALSECTION_FK = H.GLOBALSECTION_PK) " +
        "AND (F.THE_SECTION_FK = G.SECTION_PK) " +
        "AND(A.THE_SUBSECTION_FK = F.SUBSECTION_PK) ";
    
    /**
     * Lists pathways with their organism, global section, subsection and each accession number on
     * elements of the form bound first. There is no DISTINCT, so a pathway repeats once per such
     * number. Binds in this order: element form, then the user and institute keys if not admin,
     * then the organism key unless it is ALL_ORGANISMS. For example, a non-admin asking for
     * organism 3 binds four values.
     */
    public static final String SELECT_ALL_PATHWAY_IDS(Long organismPK, boolean isAdmin)
    {
        String sqlStatement = "SELECT A.PATHWAY_PK AS PATHWAY_PK, A.PATHWAY_ID AS PATHWAY_ID, A.NAME AS PATHWAY_NAME, " +
                "B.ORGANISM_PK AS ORGANISM_PK, B.NAME AS ORGANISM_NAME, H.NAME AS GLOBALSECTION_NAME, C.NAME AS SUBSECTION_NAME, " +
                "G.NUCLEOTIDE_ACC_NR_NCBI AS UNIQ_ID " +
                "FROM PATHWAY A, ORGANISM B, GLOBALSECTION H, SECTION I, SUBSECTION C, " +
                "PATHWAYELEMENT D, ELEMENTDETAIL E, ELEMENTDETAIL_ACCNRNCBI F, ACCESSIONNUMBERNCBI G " +
                "WHERE (A.THE_ORGANISM_FK = B.ORGANISM_PK) AND (A.THE_SUBSECTION_FK = C.SUBSECTION_PK) " +
                "AND (I.THE_GLOBALSECTION_FK = H.GLOBALSECTION_PK) AND (C.THE_SECTION_FK = I.SECTION_PK) " +
                "AND (A.PATHWAY_PK = D.THE_PATHWAY_FK) AND (D.ELEMENTFORM = ?) " +
                "AND (D.ELEMENT_PK = E.THE_PATHWAY_ELEMENT_FK) " +
                "AND (E.ELEMENTDETAIL_PK = F.THE_ELEMENTDETAIL_FK) " +
                "AND (F.THE_ACCESSIONNUMBER_NCBI_FK = G.ACCESSIONNUMBERNCBI_PK) ";
        
        if ( !isAdmin )
        {
            sqlStatement += " AND (A.USER_FK = ? OR A.IS_SHARED = 1 OR A.INSTITUTE_FK = ?) ";
        }
        
        // organismPK must be non-null. The ALL_ORGANISMS value leaves the organism clause out.
        if (organismPK.longValue() != GlobalPathwayDBConstants.ALL_ORGANISMS.longValue())
        {
            sqlStatement  = sqlStatement + "AND (B.ORGANISM_PK = ? ) ";
        }
        
        return sqlStatement;
    }
    
    /**
     * Counts pathways that have an organism and a subsection, under the same access rule. It does
     * not join elements, so the count can differ from the row count of SELECT_ALL_PATHWAY_IDS. The
     * organism key goes into the text, so the only placeholders are the two non-admin ones, and an
     * admin count binds nothing.
     */
    public static final String SELECT_ALL_PATHWAY_ID_LENGTH(Long organismPK, boolean isAdmin)
    {
        String sqlStatement = "SELECT COUNT(A.PATHWAY_PK) AS PATHWAY_NUMBER " +
                "FROM PATHWAY A, ORGANISM B, SUBSECTION C " +
                "WHERE (A.THE_ORGANISM_FK = B.ORGANISM_PK) AND (A.THE_SUBSECTION_FK = C.SUBSECTION_PK) ";
        
        if ( !isAdmin )
        {
            sqlStatement += " AND (A.USER_FK = ? OR A.IS_SHARED = 1 OR A.INSTITUTE_FK = ?) ";
        }
        
        if (organismPK.longValue() != GlobalPathwayDBConstants.ALL_ORGANISMS.longValue())
        {
            sqlStatement += "AND (B.ORGANISM_PK = " + organismPK.longValue() + ") ";
        }

        return sqlStatement;
    }
    
    /**
     * Binds one pathway ID and returns the key of every pathway row carrying it.
     */
    public static final String SELECT_PATHWAY_PK_BY_PATHWAY_ID =
        "SELECT A.PATHWAY_PK AS PATHWAY_PK FROM PATHWAY A " +
        "WHERE (A.PATHWAY_ID = ?) ";
      
    /**
     * Has no WHERE clause, so it returns the key of every pathway.
     */
    public static final String SELECT_WHOLE_PATHWAY_LITERATURE_INFO =
        "SELECT A.PATHWAY_PK AS PATHWAY_PK FROM PATHWAY A ";
    
    /**
     * Binds an element form and returns the element detail keys of all elements of that form,
     * across all pathways.
     */
    public static final String SELECT_FROM_GENE_PATHWAY_LITERATURE_INFO = 
        "SELECT  B.ELEMENTDETAIL_PK AS ELEMENTDETAIL_PK " +
        "FROM PATHWAYELEMENT A, ELEMENTDETAIL B " +
        "WHERE  (A.ELEMENT_PK = B.THE_PATHWAY_ELEMENT_FK) " +
        "AND (A.ELEMENTFORM = ?) ";
    
    /**
     * Binds the element form, then the pathway key. The SQL does not remove duplicates, so a
     * number linked twice appears twice.
     */
    public final static String SELECT_ALL_DISTINCT_ACCNR_FROM_PATHWAY =
        "SELECT E.NUCLEOTIDE_ACC_NR_NCBI AS UNIQ_ID " +
        "FROM PATHWAY A, PATHWAYELEMENT B, ELEMENTDETAIL C, ELEMENTDETAIL_ACCNRNCBI D, ACCESSIONNUMBERNCBI E " + 
        "WHERE (D.THE_ACCESSIONNUMBER_NCBI_FK = E.ACCESSIONNUMBERNCBI_PK) AND (C.ELEMENTDETAIL_PK = D.THE_ELEMENTDETAIL_FK) " +
        "AND (B.ELEMENT_PK = C.THE_PATHWAY_ELEMENT_FK) AND (B.ELEMENTFORM = ?) AND (A.PATHWAY_PK = B.THE_PATHWAY_FK) AND (A.PATHWAY_PK = ?) ";
    
    /**
     * Binds a subsection key and returns that subsection's distinct pathway names in ascending
     * order.
     */
    public final static String SELECT_UNIQ_PATHWAYNAMES_FROM_SUBSECTION = 
        "SELECT DISTINCT A.NAME FROM PATHWAY A, SUBSECTION B " +
        "WHERE (A.THE_SUBSECTION_FK = B.SUBSECTION_PK) AND (B.SUBSECTION_PK = ?) " +
        "ORDER BY A.NAME ASC";
    
    /**
     * Removes only the link rows for one bound element detail key; the accession numbers and the
     * detail row stay.
     */
    public final static String DELETE_ACCNR_RELATIONS = 
        "DELETE FROM ELEMENTDETAIL_ACCNRNCBI WHERE THE_ELEMENTDETAIL_FK = ?";
    
    /**
     * Same as DELETE_ACCNR_RELATIONS, but for locus-link rows of the bound element detail.
     */
    public final static String DELETE_LOCUSLINK_RELATIONS = 
        "DELETE FROM ELEMENTDETAIL_LOCUSLINK WHERE THE_ELEMENTDETAIL_FK = ?";
    
    /**
     * Binds the new IS_SHARED value, then the pathway key. A value of 1 is what the search access
     * rule treats as shared.
     */
    public final static String UPDATE_PATHWAY_SHARE = 
        "UPDATE PATHWAY SET IS_SHARED = ? WHERE PATHWAY_PK = ?";
        
}
