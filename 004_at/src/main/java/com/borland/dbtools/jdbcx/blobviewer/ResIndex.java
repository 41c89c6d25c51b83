/*
 * Names positions 0 and 1 for the blob viewer's Caption and None texts.
 */
package com.borland.dbtools.jdbcx.blobviewer;

public class ResIndex  {
  public static final int None = 1;
  public static final int Caption = 0;
}
