/*
 * Local home for protocol type entities, which creates one from a bare key or from a value object
 * and finds all of them or one by key.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProtocoltypeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ProtocoltypeHome
    extends EJBLocalHome
{

    Protocoltype create(Long id)
                throws CreateException;

    Protocoltype create(ProtocoltypeVO protocoltypeVO)
                throws CreateException;


    Collection findAll()
                        throws FinderException;

    /**
     * Fails with ObjectNotFoundException, a FinderException subtype, when no entity has that key.
     */
    Protocoltype findByPrimaryKey(Long id)
                            throws FinderException;

}
