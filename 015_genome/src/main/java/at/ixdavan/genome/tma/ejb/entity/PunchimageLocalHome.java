/*
 * Local home for Punchimage entities: it creates one from image bytes and a name, or from a
 * PunchimageVO with its relations, and finds all of them or one by Long key. PunchimageUtil finds
 * it through JNDI_NAME.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface PunchimageLocalHome extends EJBLocalHome
{
   final static String COMP_NAME = "java:comp/env/ejb/PunchimageLocal";
   final static String JNDI_NAME = 
           "at.ixdavan.genome.tma.ejb.entity/Punchimage/LocalHome";
   
   /**
    * This variant sets no relations, because its post-create step is empty.
    */
   public Punchimage create(byte[] image, String imagename)
                          throws CreateException;
   
   public Punchimage create(PunchimageVO data) throws CreateException;
   
   public Collection findAll() throws FinderException;
   
   public Punchimage findByPrimaryKey(Long id) throws FinderException;
}
