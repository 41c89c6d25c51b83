/*
 * Local EJB view of an algorithm entity: its id and name, the collection of related Result
 * entities, a value-object snapshot, and two ways to write a value object back.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;

public interface Algorithm extends javax.ejb.EJBLocalObject
{
   // Local interface
   public java.lang.Long getAlgorithmId();

   public void setAlgorithmId(java.lang.Long AlgorithmId);

   public java.lang.String getAlgorithmname();

   public void setAlgorithmname(java.lang.String algorithmname);

   public java.util.Collection getResults();

   public void setResults(java.util.Collection Results);

   public AlgorithmVO getValueObject();

   public void updateCMP(AlgorithmVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException;

   /**
    * Unlike updateCMP, this also replaces the Results relation from the value object.
    */
   public void update(AlgorithmVO value)throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException;
}
