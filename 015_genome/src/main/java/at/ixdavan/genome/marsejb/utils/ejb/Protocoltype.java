/*
 * Local view of a protocol type entity, with a fixed id, a writable name and a bulk update from
 * its value object.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProtocoltypeVO;

import javax.ejb.EJBLocalObject;

public interface Protocoltype
    extends EJBLocalObject
{
    Long getId();

    void setName(String name);

    String getName();

    void update(ProtocoltypeVO protocoltypeVO);

}
