package at.ixdavan.genome.genesis.web.cluster;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

/**
 * data structure container class: describes the content of a dat file with different content for different algorithms
 * subclasses of this class must implement the following methods:
 *    - loadContent(File file) loads object data from the given file
 *    - serializeContent(File file) serializes the data in the object into the given file
 *    - getContentVector() returns the contents of the object as a vector
 *    - setContentVector(Vector vector) sets the contents of the object from a vector
 */
public abstract class AbstractDataObject {

    /**
     * Subclasses set this in their constructor. CAData sets it to "CA", so getAlgorithm returns
     * null only for a subclass that never assigns it.
     */
    protected String algorithm; // specifies the algorithm used to produce the data

    /* derived classes must implement all these abstract methods */

    /**
     * load data object content
     *
     * @param file
     * @throws java.lang.ClassCastException
     * @throws java.io.FileNotFoundException
     */
    public abstract void loadContent(File file) throws FileNotFoundException, ClassCastException;

    /**
     * @param Vector
     */
    public abstract void setContentVector(Vector Vector);

    /**
     * @return Vector
     */
    public abstract Vector getContentVector();

    /**
     * @param file
     */
    public abstract void serializeContent(File file);

    /**
     * @return algorithm
     */
    public String getAlgorithm() {
        return algorithm;
    }

}
