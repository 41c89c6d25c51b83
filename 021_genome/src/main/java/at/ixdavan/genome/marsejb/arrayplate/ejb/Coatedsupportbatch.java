/*
 * Declares the read-only local view of one coated support batch: its batch id, coating date and
 * description, the protocol and submitter both as raw ids and as value objects, and the solid
 * support batch and surface type as related local entities.
 */
package at.ixdavan.genome.marsejb.arrayplate.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the coatedsupportbatch table; its value object reads it through these getters.
 */
public interface Coatedsupportbatch
    extends EJBLocalObject
{
    public String getCoatedsupportbatchid();

    public java.sql.Date getCoatingdate();

    public String getDescription();

    public Long getId();

    public ProtocolVO getProtocolVO() throws EJBServerException, EJBFinderException;

    public Long getProtocolid();

    public Solidsupportbatch getSolidsupportbatch();

    public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

    public Long getSubmitterid();

    public Surfacetype getSurfacetype();
}
