/*
 * Declares the local home for the Antibody entity, reachable under either constant name. create
 * takes a full value object or just a name and clone number. The finders return all antibodies or
 * one by its Long key.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface AntibodyLocalHome extends EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/AntibodyLocal";
    public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Antibody/LocalHome";

    public Antibody create(AntibodyVO data) throws CreateException;

    public Antibody create(String antibodyname, String clonenumber) throws CreateException;

    public Collection findAll() throws FinderException;

    public Antibody findByPrimaryKey(Long pk) throws FinderException;

}
