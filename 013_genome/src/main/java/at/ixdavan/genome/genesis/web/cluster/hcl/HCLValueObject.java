package at.ixdavan.genome.genesis.web.cluster.hcl;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;
import at.ixdavan.genome.genesis.web.cluster.hcl.form.HCLForm;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The business Object to read and write data to a page and persist it. No
 * function logic should be implemented in this Object.
 * 
 */
public class HCLValueObject extends MainValueObject
{

    private String file;
    private String jobname;
    private String jobid;

    private String distanceFunction;

    private int distance;
    private int method;
    private boolean absoluteDistance;
    private boolean calculateGenes;
    private boolean calculateSamples;

    /**
     * Loads the data for the Business Object into the form object.
     * @param form
     */
    public void loadFormWithValues(HCLForm form)
    {
        form.setAbsoluteDistance(this.absoluteDistance);
        form.setCalculateGenes(this.calculateGenes);
        form.setCalculateSamples(this.calculateSamples);

        // The form holds the method as a decimal string, for example 2 becomes "2", the same text
        // that loadWithFormProperties parses back.
        form.setMethod(Integer.toString(this.method));

        form.setDistanceFunction(this.distanceFunction);

        form.setJobId(this.jobid);
        form.setJobName(this.file);
    }

    /**
     * load the business object from th form object
     * @param form - the form containing the parameter data.
     */
    public void loadWithFormProperties(HCLForm form, String jobid, String filename)
    {
        this.absoluteDistance = form.getAbsoluteDistance();
        this.calculateGenes = form.getCalculateGenes();
        this.calculateSamples = form.getCalculateSamples();

        // Integer.parseInt throws NumberFormatException on a null or non-numeric string. The three
        // flags above are already assigned by then, so a failure leaves this object partly
        // updated.
        this.distance = Integer.parseInt(form.getDistance());

        this.jobid = jobid;
        this.jobname = form.getJobName();
        this.file = filename;

        // This parse runs last, so a bad method value fails after jobid, jobname and file have
        // already been replaced.
        this.method = Integer.parseInt(form.getMethod());
    }

    /**
     * Serializes the object as XML into the given URL under the given filename.
     * It creates the folderstructure necessary in the file system
     * If the File is there it gets overwritten in no warning.
     * @param url - the URL
     * @param file - the filename
     * @throws FileNotFoundException if operation fails.
     */
    public void serializeObjectAsXML(final String url, final String file) throws FileNotFoundException
    {
        File dirfile = new File(url);
        // The return value of mkdirs is ignored. If the folders cannot be created, the
        // FileOutputStream below throws FileNotFoundException instead.
        dirfile.mkdirs();

        // The file name is resolved relative to url. FileOutputStream truncates an existing file,
        // which is why it is overwritten without warning.
        XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(new File(url, file))));
        // XMLEncoder writes bean properties through the public getters and setters, and only those
        // that differ from a default-constructed instance. A field without both accessors is not
        // persisted.
        out.writeObject(this);
        out.flush();
        // Closing writes the closing XML tags and releases the file. Without it the output is
        // incomplete.
        out.close();
    }

    /**
     * @return Returns the absoluteDistance.
     */
    public boolean isAbsoluteDistance()
    {
        return absoluteDistance;
    }

    /**
     * @return Returns the calculateGenes.
     */
    public boolean isCalculateGenes()
    {
        return calculateGenes;
    }

    /**
     * @return Returns the calculateSamples.
     */
    public boolean isCalculateSamples()
    {
        return calculateSamples;
    }

    /**
     * @return Returns the distance.
     */
    public int getDistance()
    {
        return distance;
    }

    /**
     * @return Returns the distanceFunction.
     */
    public String getDistanceFunction()
    {
        return distanceFunction;
    }

    /**
     * Used within the application and later for serialization.
     * @return Returns the file.
     */
    public String getFile()
    {
        return file;
    }

    /**
     * Used within the application and later for serialization.
     * @return Returns the jobid.
     */
    public String getJobid()
    {
        return jobid;
    }

    /**
     * @return Returns the method.
     */
    public int getMethod()
    {
        return method;
    }

    /**
     * @param absoluteDistance The absoluteDistance to set.
     */
    public void setAbsoluteDistance(boolean absoluteDistance)
    {
        this.absoluteDistance = absoluteDistance;
    }

    /**
     * @param calculateGenes The calculateGenes to set.
     */
    public void setCalculateGenes(boolean calculateGenes)
    {
        this.calculateGenes = calculateGenes;
    }

    /**
     * @param calculateSamples The calculateSamples to set.
     */
    public void setCalculateSamples(boolean calculateSamples)
    {
        this.calculateSamples = calculateSamples;
    }

    /**
     * @param distance The distance to set.
     */
    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    /**
     * @param distanceFunction The distanceFunction to set.
     */
    public void setDistanceFunction(String distanceFunction)
    {
        this.distanceFunction = distanceFunction;
    }

    /**
     * @param file The file to set.
     */
    public void setFile(String file)
    {
        this.file = file;
    }

    /**
     * @param jobid The jobid to set.
     */
    public void setJobid(String jobid)
    {
        this.jobid = jobid;
    }

    /**
     * @param method The method to set.
     */
    public void setMethod(int method)
    {
        this.method = method;
    }

    /**
     * @return the jobname
     */
    public String getJobname()
    {
        return jobname;
    }

    /**
     * @param jobname the jobname to set
     */
    public void setJobname(String jobname)
    {
        this.jobname = jobname;
    }

}
