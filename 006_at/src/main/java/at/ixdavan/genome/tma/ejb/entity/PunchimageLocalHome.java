package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the punch image entity, reachable only within the same JVM.
 */
public interface PunchimageLocalHome extends EJBLocalHome {

//  COMP_NAME is used to look up a EJBLocalHome. This name is only valid in the
//  same ejb-jar file, were it is defined in the ejb-jar deployment descriptor.
    public static final String COMP_NAME = "java:comp/env/ejb/PunchimageLocal";

//  JNDI_NAME is used to look up a EJBLocalHome.
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Punchimage/LocalHome";

    /**
     * Reuses a key given in the value object, otherwise generates one, and then sets the
     * relations.
     */
    public Punchimage create(
            PunchimageVO data ) throws CreateException;

    /**
     * Stores only image bytes and name under a freshly generated key. Relations stay unset.
     */
    public Punchimage create(
            byte[] image, String imagename )
            throws CreateException;

    public Punchimage findByPrimaryKey(
            Long primaryKey )
            throws javax.ejb.FinderException;

    public Collection findAll()
            throws FinderException;
}
