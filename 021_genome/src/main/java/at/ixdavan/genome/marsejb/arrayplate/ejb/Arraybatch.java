/*
 * Lists only getters for one array batch. They return plain column values (dates, and humidity,
 * temperature and print duration as strings), ids of related rows, the related Arraytype and
 * Coatedsupportbatch objects, and the singlearray collection. Three getters instead build value
 * objects for organism, protocol and submitter, and these can fail with the project's server or
 * finder exceptions.
 */
package at.ixdavan.genome.marsejb.arrayplate.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.molecule.vo.OrganismVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the arraybatch table; its value object reads it through these getters.
 */
public interface Arraybatch
    extends EJBLocalObject
{
    public java.sql.Date getAddeddate();

    public Arraytype getArraytype();

    public Coatedsupportbatch getCoatedsupportbatch();

    public String getDescr();

    public String getFeatureattachement();

    public String getHumidity();

    public String getHumiditymax();

    public String getHumiditymin();

    public Long getId();

    /**
     * Unlike getMainorganismid, which returns only the stored id, this builds an OrganismVO and
     * can throw.
     */
    public OrganismVO getMainOrganismVO() throws EJBServerException, EJBFinderException;

    public Long getMainorganismid();

    public String getName();

    public String getPrintduration();

    public java.sql.Date getPrintenddate();

    public java.sql.Date getPrintstartdate();

    public Long getProtocol();

    public ProtocolVO getProtocolVO() throws EJBServerException, EJBFinderException;

    public java.util.Collection getSinglearray();

    public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

    public String getTemperature();

    public String getType();

    public Long getUserid();
}
