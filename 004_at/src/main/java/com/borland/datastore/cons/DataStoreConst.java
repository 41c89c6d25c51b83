/*
 * Shared datastore constants; as interface fields they are implicitly public, static and final,
 * reachable by name or by implementing the interface.
 */
package com.borland.datastore.cons;

public interface DataStoreConst {

  static final int READONLYTX_SAVE_LOG_COUNT = 1;
  static final int NOTE_RESTART = 4;
  static final int NOTE_ROLLBACKED = 3;
  static final int NOTE_ROLLBACKING = 2;
  static final int NOTE_COMMITING = 1;
  static final int PROB_INTERVAL = 500;
  static final int MAX_PULSE_PROBES = 15;
  static final int B_LOG_ANCHOR_BLOCK = 5;
  static final int A_LOG_ANCHOR_BLOCK = 4;
  static final int GROW_CACHE_SIZE = 128;
  static final int DEFAULT_CACHE_SIZE = 512;
  static final int MIN_CACHE_SIZE = 48;
  static final int TABLE_KEY_COUNT = 1;
  static final String SECOND_INDEX_ORDER = "_OrDeR#_";
  static final String SECOND_INDEX_ORDINAL = "_OrDiNaL#_";
  /**
   * The CON_ codes take 0 to 3 and the NOTE_ codes 1 to 4, each value distinct within its group.
   */
  static final int CON_OPENER = 3;
  static final int CON_DELETER = 2;
  static final int CON_CHECKPOINTER = 1;
  static final int CON_USER = 0;
  static final String EXTENSION = ".jds";
}
