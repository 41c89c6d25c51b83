/*
 * Local home of the protocol entity. Callers in the same container use it to create a protocol
 * from a bare key, or from a value object together with its PDF and text content as raw bytes.
 * They can find a single protocol by key, or get collections of all protocols, of those with a
 * type id, or of those with a type name.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ProtocolHome
    extends EJBLocalHome
{

    Protocol create(Long protocolId)
                throws CreateException;

    Protocol create(ProtocolVO protocolVO, byte[] protocolpdf, byte[] protocoltxt)
                throws CreateException;

    Collection findAll()
                throws FinderException;

    Collection findByProtocoltypeId(Long protocoltypeid)
                throws FinderException;

    Collection findByProtocoltype(String protocoltypename)
                throws FinderException;

    Protocol findByPrimaryKey(Long protocolId)
                      throws FinderException;

}
