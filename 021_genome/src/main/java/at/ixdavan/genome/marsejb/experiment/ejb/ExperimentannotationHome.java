/*
 * Local home for annotation entities; unlike the experiment's home, create takes the new primary
 * key as a separate argument rather than inside the value object.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.marsejb.experiment.vo.ExperimentannotationVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Experimentannotation entities (java:comp/env/ejb/Experimentannotation).
 */
public interface ExperimentannotationHome
    extends EJBLocalHome
{
    Experimentannotation create(Long id, ExperimentannotationVO experimentannotationVO)
                throws CreateException;

    Experimentannotation findByPrimaryKey(Long id)
                throws FinderException;
}
