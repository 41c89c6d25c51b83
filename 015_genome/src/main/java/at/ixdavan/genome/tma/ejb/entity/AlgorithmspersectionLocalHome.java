/*
 * Local home for algorithm-per-section links, reached through JNDI_NAME by
 * AlgorithmspersectionUtil. Links are created from an algorithm id or a value object, and are
 * found by key, all together, or by algorithm id.
 */
package at.ixdavan.genome.tma.ejb.entity;

public interface AlgorithmspersectionLocalHome extends javax.ejb.EJBLocalHome
{
   // Constants
   final public static String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Algorithmspersection/LocalHome";

   final public static String COMP_NAME="java:comp/env/ejb/AlgorithmspersectionLocal";

   // Create
   /**
    * Create for arguments (algorithmId)
    */
   public at.ixdavan.genome.tma.ejb.entity.Algorithmspersection create(java.lang.Long algorithmId)throws javax.ejb.CreateException;

   /**
    * Create for arguments (AlgorithmspersectionVO)
    */
   public at.ixdavan.genome.tma.ejb.entity.Algorithmspersection create(at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO data)throws javax.ejb.CreateException;

   // Finder
   /**
    * findByAlgorithmId(java.lang.Long algorithmId)
    */
   public java.util.Collection findByAlgorithmId(java.lang.Long algorithmId)throws javax.ejb.FinderException;

   /**
    * find all
    */
   public java.util.Collection findAll()throws javax.ejb.FinderException;

   /**
    * When a link is created from a value object, it keeps that object's primary key if one is set
    * and gets a generated one otherwise.
    */
   public at.ixdavan.genome.tma.ejb.entity.Algorithmspersection findByPrimaryKey(java.lang.Long pk)throws javax.ejb.FinderException;
}
