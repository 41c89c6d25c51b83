package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ResultVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Home interface for Result.
 * @generated for Result
 */
public interface ResultLocalHome
   extends EJBLocalHome
{
   public static final String COMP_NAME="java:comp/env/ejb/ResultLocal";
   public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.entity/Result/LocalHome";

   public Collection findAll()
      throws FinderException;

   public Result findByPrimaryKey(Long id)
      throws FinderException;

   public Result create(ResultVO vo)
      throws CreateException;

   public Result create(java.lang.String resultname, java.lang.String resultvalue, java.lang.Long userid, Date date_)
      throws CreateException;

}
