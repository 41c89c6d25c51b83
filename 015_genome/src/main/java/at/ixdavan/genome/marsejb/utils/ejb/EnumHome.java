/*
 * Local home for Enum entries: creates one from an id or a VO, lists all entries of a table,
 * narrows the list to one table and field pair, or fetches one entry by primary key.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.EnumVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Enum.
 */
public interface EnumHome extends EJBLocalHome {

  public Enum create(Long id) throws CreateException;
  
  public Enum create(EnumVO enumVO) throws CreateException;
		public Collection findByTableName(String tablename)
			throws FinderException;
		public Collection findByTableNameFieldName(String tablename,String fieldname)
			throws FinderException;
		public Enum findByPrimaryKey(Long id)
			throws FinderException;
}
