/*
 * Local EJB interface for a protocol record; it is callable only inside the same container and so
 * declares no RemoteException. It offers scalar getters and setters, links to two Upload objects,
 * a bulk update from a ProtocolVO and a SubmitterVO lookup, which ProtocolVO calls when built with
 * a positive level.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

public interface Protocol
    extends EJBLocalObject
{
    /**
     * Only a getter is declared, so the id cannot be changed through this interface.
     */
    public Long getId();

    public void setProtocolname(String protocolname);

    public String getProtocolname();

    public void setDescription(String description);

    public String getDescription();

    public void setUserid(Long userid);

    public Long getUserid();

    public void setUploaddoc(Upload uploaddoc);

    public Upload getUploaddoc();

    public void setUploadtxt(Upload uploadtxt);

    public Upload getUploadtxt();

    public void setSubmitterid(Long submitterid);

    public Long getSubmitterid();

    public void setInstituteid(Long instituteid);

    public Long getInstituteid();

    public void setType(String type);

    public String getType();

    public void update(ProtocolVO vo)
        throws EJBServerException;

    public SubmitterVO getSubmitterVO()
        throws EJBServerException, EJBFinderException;
}
