package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;

/**
 * local component interface
 *
 */
public interface LocusLink extends javax.ejb.EJBLocalObject {

    /**
     * get method for field locuslinkPk
     * @return locuslinkPk
     */
    public java.lang.Long getLocuslinkPk();

    /**
     * get method for field locuslink
     * @return locuslink
     */
    public java.lang.String getLocuslink();

    /**
     * get method for field description
     * @return description
     */
    public java.lang.String getDescription();

    /**
     * Returns the related Elementdetail local objects, not value objects.
     */
    public java.util.Collection getElementdetails();

    /**
     * Get method to obtain data and all of the pks of sub entities
     * contained within an LocusLinkVO object
     * @return an object of the LocusLinkVO class
     */
    public LocusLinkVO getValueObject();

    /**
     * set method for field locuslinkPk
     * @param locuslinkPk the new value
     */
    public void setLocuslinkPk(java.lang.Long locuslinkPk);

    /**
     * set method for field locuslink
     * @param locuslink the new value
     */
    public void setLocuslink(java.lang.String locuslink);

    /**
     * set method for field description
     * @param description the new value
     */
    public void setDescription(java.lang.String description);

    /**
     * Expects Elementdetail local objects. To pass value objects, use update, which looks up or
     * creates each one.
     */
    public void setElementdetails(java.util.Collection elementdetails);

    /**
     * Overwrites locuslink and description, then rebuilds the element detail relation from the
     * value object's collection.
     */
    public void update(LocusLinkVO value)
        throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException;

}
