// Stand-in for the old Rserve Java client org.rosuda.JRclient (not served): the members the code calls, handed on to the served Rserve client org.rosuda.REngine.Rserve.
package org.rosuda.JRclient;

import org.rosuda.REngine.REXPMismatchException;

/**
 * The result of an evaluation in R, wrapping the served client's org.rosuda.REngine.REXP.
 */
public class REXP {

    private final org.rosuda.REngine.REXP value;

    REXP(org.rosuda.REngine.REXP value) {
        this.value = value;
    }

    /** the kind of R value, e.g. REXPDouble, REXPString, REXPNull */
    public String getType() {
        return value == null ? "REXPNull" : value.getClass().getSimpleName();
    }

    /** the value as plain Java objects (double[], int[], String[], ...), null for R's NULL */
    public Object getContent() {
        try {
            return value == null ? null : value.asNativeJavaObject();
        } catch (REXPMismatchException e) {
            return null;
        }
    }

    public String toString() {
        return value == null ? "NULL" : value.toDebugString();
    }
}
