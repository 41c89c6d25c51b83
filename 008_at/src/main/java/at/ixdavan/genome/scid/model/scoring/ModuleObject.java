/*
 * Groups SubModuleObject entries under one heading; ScoreObject iterates them with nrOfSubModules
 * and getSubModule to collect each sub-module's scores.
 */
package at.ixdavan.genome.scid.model.scoring;

import java.util.Vector;

/**
 * Used in scoring object
 */

public class ModuleObject {

    //-------------------------------------------------------------------------------------------
    // Attributes

    String heading = null;
    /**
     * Package-private, so classes in this package can reach the list directly besides going
     * through the methods.
     */
    Vector subModules = null;

    //--------------------------------------------------
    // Constructors
    public ModuleObject(String heading) {
        this.heading = heading;
        subModules = new Vector();
    }

    public ModuleObject() {
        // Delegates so the sub-module list is created in one place.
        this(null);
    }

    //-------------------------------------------------------------------------------------------
    // Methods
    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void addSubModule(SubModuleObject smo) {
        subModules.add(smo);
    }

    public boolean hasSubModule() {
        if (subModules.size() > 0) {
            return ( true);
        } else {
            return ( false);
        }
    }

    public int nrOfSubModules() {
        return ( subModules.size());
    }

    /**
     * The index must lie within 0..nrOfSubModules()-1, or Vector throws.
     */
    public SubModuleObject getSubModule(int i) {
        return ( (SubModuleObject) subModules.get(i));
    }

    public String getHeading() {
        return ( heading);
    }

}
