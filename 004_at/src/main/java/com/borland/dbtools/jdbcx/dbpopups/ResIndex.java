/*
 * Names positions 0 to 2 for the New, Close and Open popup menu entries.
 */
package com.borland.dbtools.jdbcx.dbpopups;

public class ResIndex  {
  public static final int MenuOpen = 2;
  public static final int MenuClose = 1;
  public static final int MenuNew = 0;
}
