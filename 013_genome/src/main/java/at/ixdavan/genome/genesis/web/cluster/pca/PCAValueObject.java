/*
 * Holds the settings of one PCA job (file, job id and name, distance options, mode, component
 * count) as a JavaBean and can write itself to an XML file. Form input reaches it through
 * loadWithFormValues, and the other fields through their setters.
 */
package at.ixdavan.genome.genesis.web.cluster.pca;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCAForm;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PCAValueObject extends MainValueObject{
    private String file;
    private String jobid;
    private String jobname;
    private boolean threeD=false;
    private boolean absolutDistance=false;
    private boolean calculateOverGenes=false;
    private int distance=0;
    private String distanceFuncion;
    private int mode;
    private int components;

    /**
     * java.beans.XMLEncoder needs this public no-argument constructor to write the bean.
     */
    public PCAValueObject(){}


    /**
     * Serialize this value object as xml in the given directory
     */
    public void serializeObjectAsXML (String url, String file)
            throws FileNotFoundException{
        File dirfile = new File(url);
        dirfile.mkdirs();
        // XMLEncoder writes the properties that have public getter and setter pairs, skipping
        // those still equal to a freshly constructed instance. The parent directories are created
        // first so the file can be opened.
        XMLEncoder out = new XMLEncoder
                (new BufferedOutputStream
                (new FileOutputStream(new File(url,file))));
        out.writeObject(this);
        out.flush();
        out.close();
    }

    /**
     * Only the absolute-distance flag is copied from the form; every other field keeps its current
     * value.
     */
    public void loadWithFormValues(PCAForm form){
        this.absolutDistance=form.isAbsoluteDistance();
    }


    public boolean isAbsolutDistance() {
        return absolutDistance;
    }

    public boolean isCalculateOverGenes() {
        return calculateOverGenes;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistanceFuncion() {
        return distanceFuncion;
    }

    public String getFile() {
        return file;
    }

    public String getJobid() {
        return jobid;
    }

    public String getJobname() {
        return jobname;
    }

    public boolean isThreeD() {
        return threeD;
    }

    public void setCalculateOverGenes(boolean calculateOverGenes) {
        this.calculateOverGenes = calculateOverGenes;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistanceFuncion(String distanceFuncion) {
        this.distanceFuncion = distanceFuncion;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setThreeD(boolean threeD) {
        this.threeD = threeD;
    }

    public void setAbsolutDistance(boolean absolutDistance) {
        this.absolutDistance = absolutDistance;
    }

    public int getComponents() {
        return components;
    }

    public void setComponents(int components) {
        this.components = components;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
