/*
 * Five int constants naming distinct indexes from 0 to 4, listed out of numeric order.
 */
package com.borland.javax.sql;

public class ResIndex {
    public static final int XACloseFailed = 1;
    public static final int FactoryNotSet = 2;
    public static final int CreateFailed = 4;
    public static final int UseXAResource = 3;
    public static final int TooManyCons = 0;
}
