package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.SubexperimentVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Subexperiment entities (java:comp/env/ejb/Subexperiment).
 */
public interface SubexperimentHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; the subexperiment belongs to the given experiment.
     */
    Subexperiment create(SubexperimentVO subexperimentVO, Experiment experiment)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException when no subexperiment has this id.
     */
    Subexperiment findByPrimaryKey(Long subexperimentId)
                throws FinderException;
}
