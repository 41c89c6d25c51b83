/*
 * Local EJB view linking an algorithm to a section: the algorithm is kept only as a plain Long id,
 * while the section is a container-managed relation.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;

public interface Algorithmspersection extends javax.ejb.EJBLocalObject
{
   // Local interface
   public java.lang.Long getApersectionId();

   public void setApersectionId(java.lang.Long ApersectionId);

   public java.lang.Long getAlgorithmId();

   public void setAlgorithmId(java.lang.Long algorithmId);

   public at.ixdavan.genome.tma.ejb.entity.Section getSection();

   public void setSection(at.ixdavan.genome.tma.ejb.entity.Section Section);

   public AlgorithmspersectionVO getValueObject();

   public void updateCMP(AlgorithmspersectionVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException;

   /**
    * Also resets the section, which is found by its id or created when it has none.
    */
   public void update(AlgorithmspersectionVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException;
}
