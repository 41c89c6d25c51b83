package at.ixdavan.genome.marsejb.molecule.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the celltype table; its value object reads it through these getters.
 */
public interface Celltype
    extends EJBLocalObject
{
    public String getDescription();

    public Long getId();

    public String getName();

    /**
     * Unlike getUserid, which returns only the stored id, this builds a SubmitterVO and can throw.
     */
    public SubmitterVO getUserVO() throws EJBServerException, EJBFinderException;

    public Long getUserid();
}
