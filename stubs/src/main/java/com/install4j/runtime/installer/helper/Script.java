// Stand-in for the install4j installer runtime: base class of the scripts compiled from an installer project.
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

/**
 * The installer evaluates a script with the arguments of its kind (the context first, then the
 * action, screen, form environment or file it is about) and uses the result: a wrapped boolean
 * for conditions and filters, any value for value scripts.
 */
public abstract class Script implements Serializable {

    protected abstract Object evaluate(Object[] arguments) throws Exception;
}
