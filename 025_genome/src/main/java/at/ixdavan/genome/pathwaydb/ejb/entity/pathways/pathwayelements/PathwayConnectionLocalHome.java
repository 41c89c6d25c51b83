/*
 * Local home for pathway connections. It creates them from a ConnectionVO or from the seven
 * non-key values, lists all of them, or finds one by its Long key.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;

public interface PathwayConnectionLocalHome extends javax.ejb.EJBLocalHome {
    public static final String COMP_NAME="java:comp/env/ejb/PathwayConnectionLocal";
    /**
     * JNDI_NAME is the global name that PathwayConnectionUtil looks up. COMP_NAME is the reference
     * name under a component's own java:comp/env.
     */
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements/PathwayConnection/LocalHome";

    /**
     * Only this form links the Pathway carried in the value object; the field-by-field form below
     * creates a connection without one.
     */
    public PathwayConnection create(ConnectionVO argVO)
        throws javax.ejb.CreateException;

    public PathwayConnection create(Integer fromelement,Integer toelement,Integer linewidth,java.lang.String linecolor,java.lang.String linestyle,java.lang.String arrowdirection,java.lang.String lineendstyle)
        throws javax.ejb.CreateException;

    public java.util.Collection findAll()
        throws javax.ejb.FinderException;

    public PathwayConnection findByPrimaryKey(Long connectionPk)
        throws javax.ejb.FinderException;

}
