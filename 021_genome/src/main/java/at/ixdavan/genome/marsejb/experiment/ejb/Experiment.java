/*
 * Declares the local view of one experiment that ExperimentSB and the value objects use: its
 * columns, its annotations, subexperiments and hybridizations as value-object lists, the related
 * raw bioassay entities, the submitter, and an update that writes a value object back.
 */
package at.ixdavan.genome.marsejb.experiment.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the experiment table; its value object reads it through these getters.
 */
public interface Experiment
    extends EJBLocalObject
{
    public java.sql.Date getAddeddate();

    public String getDescr();

    public java.util.Collection getExperimentannotationVOs();

    public java.util.Collection getExperimenthybridizationVOs();

    /**
     * The level sets how deep each raw bioassay VO is loaded; the form without a level uses 1.
     */
    public java.util.Collection getExperimenthybridizationVOs(int level);

    public Long getId();

    public String getName();

    public String getQcdescription();

    public String getQcdyeswap();

    public String getQcreplicatesofslides();

    public String getQcreplicatesonarray();

    public java.util.Collection getSubExperimentVOs();

    public java.util.Collection getSubExperimentVOs(int level);

    public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

    public Long getUsecount();

    public Long getUserid();

    /**
     * The raw bioassays hybridized for this experiment (its hybridizations).
     */
    public java.util.Collection getRawbioassays();

    /**
     * Overwrites every scalar column from the VO and then applies its annotations.
     */
    public void update(at.ixdavan.genome.marsejb.experiment.vo.ExperimentVO experimentVO);
}
