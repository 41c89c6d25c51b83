package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.PunchVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the punch entity, usable only by callers in the same JVM.
 */
public interface PunchLocalHome extends EJBLocalHome {

//  COMP_NAME is used to look up a EJBLocalHome. This name is only valid in the
//  same ejb-jar file, were it is defined in the ejb-jar deployment descriptor.
    public static final String COMP_NAME = "java:comp/env/ejb/PunchLocal";

//  JNDI_NAME is used to look up a EJBLocalHome.
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Punch/LocalHome";

    /**
     * Keeps a key given in the value object, otherwise generates one, then builds the relations.
     */
    public Punch create(
            PunchVO data ) throws CreateException;

    /**
     * Always generates a new key and sets no relations.
     */
    public Punch create()
            throws javax.ejb.CreateException;

    public Punch findByPrimaryKey(
            Long primaryKey )
            throws javax.ejb.FinderException;

    public Collection findAll()
            throws FinderException;
}
