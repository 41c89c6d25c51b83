/*
 * Local home interface through which callers create, find and list query link entities.
 * QueryLinkUtil looks it up under JNDI_NAME, while COMP_NAME is the component-environment name.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;

public interface QueryLinkLocalHome extends javax.ejb.EJBLocalHome{

   /**
    * lookup name of home interface
    */

   public static final String COMP_NAME="java:comp/env/ejb/QueryLinkLocal";

   /**
    * JNDI location of home interface
    */

   public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables" + "/" + "QueryLink" + "/LocalHome";

    /**
     * Creating from a value object also links its pathways, once the new key exists.
     */
    public QueryLink create(QueryLinkVO data) throws javax.ejb.CreateException;

    /**
     * Sets only the scalar fields; this path links no pathways.
     */
    public QueryLink create(String nucleotideNcbi, String proteinNcbi, String protein3dNcbi, String pubmed, String swissprot, String description) throws javax.ejb.CreateException;

    public java.util.Collection findAll() throws javax.ejb.FinderException;

    public QueryLink findByPrimaryKey(java.lang.Long primaryKey) throws javax.ejb.FinderException;

}
