package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Experimentclass entities (java:comp/env/ejb/Experimentclass).
 */
public interface ExperimentclassHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; the class belongs to the given subexperiment.
     */
    Experimentclass create(ExperimentClassVO experimentClassVO, Subexperiment subexperiment)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException when no experiment class has this id.
     */
    Experimentclass findByPrimaryKey(Long experimentclassId)
                throws FinderException;
}
