package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;

/**
 * local component interface
 *
 */
public interface QueryLink
    extends javax.ejb.EJBLocalObject {

    //public api related Methods:

    /**
     * Get method to access the Primary-Key
     * @return PK for the object
     */
    public java.lang.Long getQuerylinkPk();

    /**
     * Get method to access the nucleotide NCBI entry
     * @return nucleotide NCBI entry
     */
    public java.lang.String getNucleotideNcbi();

    /**
     * Get method to access field Protein NCBI entry.
     * @return Protein NCBI entry
     */
    public java.lang.String getProteinNcbi();

    /**
     * Get method to access the description
     * @return description of the query
     */
    public java.lang.String getDescription();

    /**
     * Get method to access the swissprot entry code
     * @return swissprot entry code
     */
    public java.lang.String getSwissprot();

    /**
     * Get method to access the pubmed entry code
     * @return pubmed entry code
     */
    public java.lang.String getPubmed();

    /**
     * get method for field protein3dNcbi
     * @return protein3dNcbi
     */
    public java.lang.String getProtein3dNcbi();

    //public core related methods:

    /**
    * get method for getter relation pathways
    * @return getter pathways
    */
    public java.util.Collection getPathways();

    /**
     * Get method to obtain data and all of the pks of sub entities
     * contained within an Querylink object
     * @return an object of the QueryLinkVO class.
     */
    public QueryLinkVO getValueObject();

    //setters
    /**
     * Set method to modify the Primary-Key
     * @param querylinkPk PK for the object
     */
    public void setQuerylinkPk(java.lang.Long querylinkPk);

    /**
     * Set method to modify the nucleotide NCBI entry
     * @param nucleotideNcbi nucleotide NCBI entry
     */
    public void setNucleotideNcbi(java.lang.String nucleotideNcbi);

    /**
     * Set method to modify the protein NCBI entry
     * @param proteinNcbi protein NCBI entry
     */
    public void setProteinNcbi(java.lang.String proteinNcbi);

    /**
     * Set method to modify the description
     * @param description description of the query
     */
    public void setDescription(java.lang.String description);

    /**
     * Set method to modify the swissprot entry.
     * @param swissprot code of the swissprot entry
     */
    public void setSwissprot(java.lang.String swissprot);

    /**
     * Set method to modify the pubmed entry
     * @param pubmed pubmed entry
     */
    public void setPubmed(java.lang.String pubmed);

    /**
     * set method for field protein3dNcbi
     * @param protein3dNcbi the new value
     */
    public void setProtein3dNcbi(java.lang.String protein3dNcbi);

    /**
     * sets the collection pathways
     *
     * @param pathways collection
     */
    public void setPathways(java.util.Collection pathways);

    /**
     * Applies the values of the given value object to this entity. It declares the same three
     * checked exceptions as the update methods of the other entity interfaces, so callers must
     * handle FinderException, NamingException and CreateException.
     */
    public void update(QueryLinkVO value)
        throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException;

}
