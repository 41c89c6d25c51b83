/*
 * Hands out numeric primary keys per table from a one-row MySQL table named after that table with
 * "seq" appended. getPrimaryKey reserves 50 ids from that row at a time, creating the table or its
 * row first if needed. It serves later calls from an in-memory list until the list is empty. Both
 * getInstance methods return one shared instance, and getPrimaryKey is synchronized on it.
 */
package at.ixdavan.genome.dbutilities;

import at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MYSQLPKGenerator implements PKGenerator {
  private static MYSQLPKGenerator instance_ = null;
  protected static Log log = LogFactory.getLog(MYSQLPKGenerator.class);
  /**
   * Maps a sequence table name to an ArrayList of unused Long keys from the current block; an
   * entry is removed once its list empties.
   */
  private Hashtable pkCache_ = null;
  private static MysqlDAOFactory daoFactory_ = null;
  private Hashtable existingSequences_ = null;
  /**
   * Number of consecutive keys reserved per database round trip.
   */
  private static int cacheSize_ = 50;


  private MYSQLPKGenerator() {
    pkCache_ = new Hashtable();
  }

  /**
   * Inserts the starting row with id 150 and closes the given connection in finally, even on
   * success; an insert failure is rethrown as IllegalStateException.
   */
  private void addRequiredProperties(String tableName, Connection con) {
    String sqlStatement = "INSERT INTO " + tableName + " VALUES (?)";
    PreparedStatement pStmt = null;
    try {
      pStmt = con.prepareStatement(sqlStatement);
        // 150 is the next free id after the caller serves the first block, 100..149, from memory.
        pStmt.setLong(1, 150);
        pStmt.executeUpdate();
        pStmt.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
      try {
        pStmt.close();
      } catch (SQLException ex1) {
      }
      throw new IllegalStateException("Could not initialise sequence table " + tableName, ex);
    } finally {
      try {
        con.close();
      } catch (SQLException sqlExc) {
        sqlExc.printStackTrace();
      }
    }
  }

  /**
   * Returns true only when COUNT(*) is above zero; any SQLException yields false.
   */
  private boolean checkEntryExists(String tableName, Connection con) {
    String sqlStatement = "SELECT COUNT(*) FROM " + tableName;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = con.prepareStatement(sqlStatement);
      rs = pStmt.executeQuery();
      Long nrOfEntries = new Long(0);

      if (rs.next()) {
        nrOfEntries = new Long(rs.getLong(1));
      }

      rs.close();
      pStmt.close();

      if (nrOfEntries <= 0) {
        return false;
      } else {
        return true;
      }
    } catch (SQLException ex) {
      try {
        pStmt.close();
      } catch (SQLException ex1) {
      }

      return false;
    }
  }

  /**
   * Runs SELECT * and discards the result; any SQLException counts as the table being absent.
   */
  private boolean checkTableExists(String tableName, Connection con) {
    String sqlStatement = "SELECT * FROM " + tableName;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = con.prepareStatement(sqlStatement);
      rs = pStmt.executeQuery();
      rs.close();
      pStmt.close();
      return true;
    } catch (SQLException ex) {
      try {
        pStmt.close();
      } catch (SQLException ex1) {
      }

      return false;
    }
  }

  private boolean createTable(String tableName, Connection con) {
    String sqlStatement = null;
    // The one row in this single-column table holds the next id to reserve.
    sqlStatement = "CREATE TABLE " + tableName + " (\n ID BIGINT(20)\n)";

    PreparedStatement pStmt = null;

    try {
      pStmt = con.prepareStatement(sqlStatement);
      pStmt.execute();
      pStmt.close();
      // Seeds the row, which also closes con.
      addRequiredProperties(tableName, con);

      return true;

    } catch (SQLException ex) {
      ex.printStackTrace();
      try {
        pStmt.close();
      } catch (SQLException ex1) {
      }

      return false;
    }
  }

  public static MYSQLPKGenerator getInstance() {
    log.info("create instance MYSQLPKGenerator");

    if (instance_ == null) {
      instance_ = new MYSQLPKGenerator();
    }

    return instance_;
  }
  
/**
 * Returns the same singleton as getInstance() and also replaces the static factory field.
 */
public static MYSQLPKGenerator getInstance(MysqlDAOFactory daoFactory) {
	  daoFactory_ = daoFactory;
	  if (instance_ == null) {
	      instance_ = new MYSQLPKGenerator();
	    }

	  return instance_;
}

  public synchronized Long getPrimaryKey(String tableName) {
    Long pk = null;
    log.debug("##create primary key##");
    // "Tma-Core" maps to "tma_coreseq": dashes become underscores and the name is lowercased.
    String sequenceTable = tableName.replaceAll("-", "_").toLowerCase() +
      "seq";

    ArrayList pkList = (ArrayList) pkCache_.get(sequenceTable);

    // With nothing cached, the branches below only set pk to the first id of a new block.
    if (pkList == null) {
      Connection con = MysqlDAOFactory.createConnection();
      ArrayList currentPKList = new ArrayList();

      if (!checkTableExists(sequenceTable, con)) {
        if (!createTable(sequenceTable, con)) {
          throw new IllegalStateException("Could not create sequence table " + sequenceTable);
        }

        // The new table was seeded with 150, so this call's block is 100..149.
        pk = new Long(100);
      } else if (!checkEntryExists(sequenceTable, con)) {
        addRequiredProperties(sequenceTable, con);
        pk = new Long(100);
      } else {
        try {
          String sqlQuery = "select id from " + sequenceTable;

          PreparedStatement stmt = con.prepareStatement(sqlQuery);
          ResultSet rs = stmt.executeQuery();

          if (rs.next()) {
            pk = new Long(rs.getLong(1));
          }

          rs.close();
          stmt.close();

          // The id advances only if it still holds the value just read; reading 150 writes 200,
          // and this process keeps 150..199.
          String sqlUpdate = "UPDATE " + sequenceTable +
            " SET id = ? WHERE (id = ?)";
          stmt = con.prepareStatement(sqlUpdate);
          stmt.setLong(1,
            pk +
            Long.parseLong(String.valueOf(
                cacheSize_)));
          stmt.setLong(2, pk);
          int updated = stmt.executeUpdate();

          stmt.close();

          // Zero rows updated means another writer changed the id between the read and the update.
          if (updated != 1) {
            throw new IllegalStateException("Sequence " + sequenceTable + " was changed concurrently");
          }

        } catch (SQLException sqlExc) {
          throw new IllegalStateException("Could not reserve keys from " + sequenceTable, sqlExc);
        } finally {
          try {
            con.close();
          } catch (SQLException sqlExc) {
            sqlExc.printStackTrace();
          }
        }
      }

      for (int i = 0; i < cacheSize_; i++) {
        currentPKList.add(pk);
        pk = new Long(pk.longValue() + 1);
      }

      // The first key is returned now, and the rest are cached under the sequence table name.
      pk = (Long) currentPKList.remove(0);
      pkCache_.put(sequenceTable, currentPKList);

      return pk;
    } else {
      Long cachedPK = (Long) pkList.remove(0);

      // Removing the emptied list sends the next call for this table back to the database.
      if (pkList.size() == 0) {
        pkCache_.remove(sequenceTable);
      }

      pk = cachedPK;

      return pk;
    }
  }

  public String toString() {
    return "MYSQLPKGenerator";
  }
}
