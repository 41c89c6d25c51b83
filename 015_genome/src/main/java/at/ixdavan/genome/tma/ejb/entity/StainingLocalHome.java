/*
 * Local home for the staining entity, exposing its two create forms, a find-all and a lookup by
 * primary key, together with its JNDI names.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.StainingVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 *  The local home interface for the Staining entity bean.
 *
 */
public interface StainingLocalHome
extends EJBLocalHome
{
   public static final String COMP_NAME = "java:comp/env/ejb/StainingLocal";

   /**
    * StainingUtil looks up this global name, not the component-environment name above.
    */
   public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Staining/LocalHome";

   public Staining create(Long userid, String stainingname, String comment, 
       Date date, byte[] stainingprotocol, String protocolfilename)
    throws CreateException;

   /**
    * Runs StainingBean's VO-based create, so the VO's key is used if present and its nested
    * relations are created or found.
    */
   public Staining create(StainingVO aVO)
    throws CreateException;

   public Collection findAll()
    throws FinderException;

   public Staining findByPrimaryKey(Long id)
    throws FinderException;

}
