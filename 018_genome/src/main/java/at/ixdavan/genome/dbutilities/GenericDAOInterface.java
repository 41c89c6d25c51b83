/*
 * Declares the query operations a generic DAO must offer. These are selects driven by string
 * arguments for distinct, tables and sort order, plus a DatabaseTableField to order by, all
 * returning raw Lists. It also declares helpers that derive table names and a WHERE clause from
 * collections.
 */
package at.ixdavan.genome.dbutilities;

import java.util.Collection;
import java.util.List;

/**+++++++++++++++++++++++++++++++++++
 * Interface to GenericDAO for all Implementations of GenericDAO.
 *
 +++++++++++++++++++++++++++++++++++*/

public interface GenericDAOInterface
{
  
  public List selectAll(String distinct, String tables, DatabaseTableField orderBy, String order);
  
  public List selectCustom(String distinct, String tables, String where, Collection values, DatabaseTableField orderBy, String order); 
  
  public List selectCustom(String distinct, String tables, Collection fields, DatabaseTableField orderBy, String order);
  
  public String[] getTableNames(Collection tableAndFieldNames);
  
  public String generateWhereClause(Collection values);
}
