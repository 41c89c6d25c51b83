package com.opensymphony.module.propertyset.ejb.types.VO.exception;

/**
 * Thrown by a PropertySetVO when a property is asked for that it does not hold.
 */
public class PropertyException extends RuntimeException
{
    /**
     * Unchecked, so the throws clauses on PropertySetVO are not enforced by the compiler.
     */
    public PropertyException(String msg)
    {
        super(msg);
    }
}
