/*
 * Local component interface of a pathway connection entity, which holds from/to element numbers
 * and line styling. It has one accessor pair per persistent field and a relationship to its owning
 * Pathway. Two bulk operations move data: getValueObject copies the fields out into a
 * ConnectionVO, and update writes a ConnectionVO back.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;

public interface PathwayConnection extends javax.ejb.EJBLocalObject {
    public java.lang.String getArrowdirection();

    public Long getConnectionPk();

    /**
     * Fromelement and toelement are plain Integer values rather than PathwayElement references, so
     * nothing here enforces that the numbered elements exist.
     */
    public Integer getFromelement();

    public java.lang.String getLinecolor();

    public java.lang.String getLineendstyle();

    public java.lang.String getLinestyle();

    public Integer getLinewidth();

    public Pathway getPathway();

    public Integer getToelement();

    public at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO getValueObject();

    public void setArrowdirection(java.lang.String arrowdirection);

    public void setConnectionPk(Long connectionPk);

    public void setFromelement(Integer fromelement);

    public void setLinecolor(java.lang.String linecolor);

    public void setLineendstyle(java.lang.String lineendstyle);

    public void setLinestyle(java.lang.String linestyle);

    public void setLinewidth(Integer linewidth);

    public void setPathway(Pathway pathway);

    public void setToelement(Integer toelement);

    /**
     * Update declares finder, naming and create exceptions because it may look up or create the
     * related Pathway from the value object.
     */
    public void update(at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO value)
        throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException;

}
