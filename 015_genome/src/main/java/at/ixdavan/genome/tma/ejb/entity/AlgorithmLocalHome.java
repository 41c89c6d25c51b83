/*
 * Local home for algorithm entities, reached through JNDI_NAME by AlgorithmUtil. It offers
 * creation from a name alone or from a full value object, and lookup of one algorithm by name, of
 * all algorithms, or by primary key.
 */
package at.ixdavan.genome.tma.ejb.entity;

public interface AlgorithmLocalHome extends javax.ejb.EJBLocalHome
{
   // Constants
   final public static String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Algorithm/LocalHome";

   final public static String COMP_NAME="java:comp/env/ejb/AlgorithmLocal";

   // Create
   /**
    * Create for arguments (algorithmname)
    */
   public at.ixdavan.genome.tma.ejb.entity.Algorithm create(java.lang.String algorithmname)throws javax.ejb.CreateException;

   /**
    * Create for arguments (AlgorithmVO)
    */
   public at.ixdavan.genome.tma.ejb.entity.Algorithm create(at.ixdavan.genome.tma.ejb.vos.AlgorithmVO data)throws javax.ejb.CreateException;

   // Finder
   /**
    * findAlgorithmByAlgorithmname(java.lang.String algorithmname)
    */
   public at.ixdavan.genome.tma.ejb.entity.Algorithm findAlgorithmByAlgorithmname(java.lang.String algorithmname)throws javax.ejb.FinderException;

   /**
    * find all
    */
   public java.util.Collection findAll()throws javax.ejb.FinderException;

   /**
    * The key is the Long that the create methods either take from the value object or generate.
    */
   public at.ixdavan.genome.tma.ejb.entity.Algorithm findByPrimaryKey(java.lang.Long pk)throws javax.ejb.FinderException;
}
