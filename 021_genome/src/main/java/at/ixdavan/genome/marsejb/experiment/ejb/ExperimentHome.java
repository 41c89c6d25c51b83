package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Experiment entities (java:comp/env/ejb/Experiment).
 */
public interface ExperimentHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; its annotations are stored with the experiment.
     */
    Experiment create(ExperimentVO experimentVO)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException, a FinderException, when no experiment has this id, rather
     * than returning null.
     */
    Experiment findByPrimaryKey(Long experimentId)
                throws FinderException;

    /**
     * The experiments a user owns; an empty collection when there are none.
     */
    Collection findByUserid(Long userid)
                throws FinderException;
}
