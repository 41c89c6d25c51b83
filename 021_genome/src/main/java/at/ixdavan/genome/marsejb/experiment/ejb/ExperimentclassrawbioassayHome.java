package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.ExperimentClassRawbioassayVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Experimentclassrawbioassay entities (java:comp/env/ejb/Experimentclassrawbioassay):
 * the assignment of a raw bioassay to an experiment class of a subexperiment.
 */
public interface ExperimentclassrawbioassayHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key, the raw bioassay id, pairs index and dye swap flag.
     */
    Experimentclassrawbioassay create(ExperimentClassRawbioassayVO experimentClassRawbioassayVO,
        Experimentclass experimentclass, Subexperiment subexperiment)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException for an unknown id. The single-object finder below likewise
     * fails with FinderException when no assignment, or more than one, matches the pair.
     */
    Experimentclassrawbioassay findByPrimaryKey(Long id)
                throws FinderException;

    /**
     * The assignment of one raw bioassay to one experiment class.
     */
    Experimentclassrawbioassay findByRawbioassayidAndExperimentclass(Long rawbioassayid, Long experimentclassId)
                throws FinderException;
}
