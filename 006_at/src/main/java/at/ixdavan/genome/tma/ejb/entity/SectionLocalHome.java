/*
 * Local home for Section entities: callers create one either from separate field values or from a
 * SectionVO, and look entities up by primary key or fetch all of them.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Home interface for Section.
 *
 */
public interface SectionLocalHome
    extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/SectionLocal";
    /**
     * Same string as the local-jndi-name declared on SectionBeanCMP.
     */
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Section/LocalHome";

    /**
     * The eight parameters match SectionBeanCMP's persistent fields other than the sectionId key.
     */
    public Section create(Integer sectionnumber, 
                          Integer series, 
                          Integer stained, 
                          Long barcodeId, 
                          Integer counter, 
                          Long userid, 
                          Date date,
                          Integer thickness
                          ) throws CreateException;

    public Section create(SectionVO vo) throws CreateException;

    /**
     * Backed by the finder query on SectionBeanCMP that selects every Section.
     */
    public Collection findAll() throws FinderException;

    public Section findByPrimaryKey(Long id) throws FinderException;
}
