/*
 * Read-only local view of one sample entity: all getters, giving plain columns, the tissue as a
 * SampletissueVO, and parent samples and annotations as untyped collections.
 */
package at.ixdavan.genome.marsejb.samplehybridization.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.samplehybridization.vo.SampletissueVO;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the sample table; its value object reads it through these getters.
 */
public interface Sample
    extends EJBLocalObject
{
    public java.sql.Date getAddeddate();

    public String getDescr();

    public Long getId();

    public String getName();

    /**
     * Only the provider and submitter getters declare the project's server and finder exceptions,
     * so callers must handle both.
     */
    public ProviderVO getProviderVO() throws EJBServerException, EJBFinderException;

    /**
     * Raw Collection whose element type this interface does not fix, so callers cast each element;
     * the same holds for getSampleannotation.
     */
    public java.util.Collection getSampleParents();

    public java.util.Collection getSampleannotation();

    public String getSampleid();

    public SampletissueVO getSampletissue();

    public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

    public String getType();

    public Long getUsecount();

    public Long getUserid();
}
