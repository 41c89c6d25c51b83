/*
 * Local home for Punch entities: it creates one empty or from a PunchVO, and finds all of them or
 * one by its Long key. PunchUtil locates it through JNDI_NAME.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.PunchVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PunchLocalHome extends EJBLocalHome
{
   /**
    * COMP_NAME is the component-environment reference name, and JNDI_NAME is the global lookup
    * name.
    */
   final static String COMP_NAME = "java:comp/env/ejb/PunchLocal";
   final static String JNDI_NAME = 
           "at.ixdavan.genome.tma.ejb.entity/Punch/LocalHome";
   
   public Punch create(PunchVO data) throws CreateException;
   
   public Punch create() throws CreateException;
   
   public Collection findAll() throws FinderException;
   
   public Punch findByPrimaryKey(Long id) throws FinderException;
}
