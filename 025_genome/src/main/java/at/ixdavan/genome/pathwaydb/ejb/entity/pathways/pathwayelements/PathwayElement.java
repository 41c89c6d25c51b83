/*
 * Local component interface of a pathway element entity. It has accessors for position, size,
 * form, colours, label, tooltip, element number and marked flag. It also has relationships to its
 * owning Pathway and to a collection of element details, plus the value-object pair getValueObject
 * and update.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;

public interface PathwayElement extends javax.ejb.EJBLocalObject {
    public java.lang.String getBgcolor();

    /**
     * ElementNr is an Integer kept apart from the Long key elementPk; it has the same type as
     * PathwayConnection's fromelement and toelement.
     */
    public Integer getElementNr();

    public Long getElementPk();

    /**
     * The element-detail relationship is a raw Collection, so its member type is not checked at
     * compile time.
     */
    public java.util.Collection getElementdetails();

    public Integer getElementform();

    public Integer getElementheight();

    public Integer getElementwidth();

    public java.lang.String getLabel();

    public java.lang.String getLabelcolor();

    public Boolean getMarked();

    public Pathway getPathway();

    public java.lang.String getTooltip();

    public at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO getValueObject();

    public Integer getXpos();

    public Integer getYpos();

    public void setBgcolor(java.lang.String bgcolor);

    public void setElementNr(Integer elementNr);

    public void setElementPk(Long elementPk);

    public void setElementdetails(java.util.Collection elementdetails);

    public void setElementform(Integer elementform);

    public void setElementheight(Integer elementheight);

    public void setElementwidth(Integer elementwidth);

    public void setLabel(java.lang.String label);

    public void setLabelcolor(java.lang.String labelcolor);

    public void setMarked(Boolean marked);

    public void setPathway(Pathway pathway);

    public void setTooltip(java.lang.String tooltip);

    public void setXpos(Integer xpos);

    public void setYpos(Integer ypos);

    /**
     * Declares the same three checked exceptions as PathwayConnection.update, where they come from
     * resolving the related Pathway.
     */
    public void update(at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO value)
        throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException;

}
