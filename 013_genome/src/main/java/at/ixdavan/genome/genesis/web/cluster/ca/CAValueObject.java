/*
 * Bean of CA job settings (job id and name, file, 3-D flag, distance options) that writes itself
 * as XML with java.beans.XMLEncoder. XMLEncoder records the properties exposed by the get/is/set
 * pairs, so renaming an accessor changes the property name in the XML.
 */
package at.ixdavan.genome.genesis.web.cluster.ca;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CAValueObject extends MainValueObject
{
    private String jobid;
    private String jobname;
    private boolean threeD = false;
    private String file;
    private boolean absolutDistance = false;
    private int distance = 0;
    private String distanceFuncion;


    /**
     * XMLEncoder needs this public no-argument constructor to describe the object, and a decoder
     * uses it to rebuild one.
     */
    public CAValueObject()
    {
    }

    /**
     * Creates the url directory and any parents first; if the directory still does not exist, the
     * FileOutputStream throws FileNotFoundException. An existing file is overwritten, and close
     * writes the end of the XML document, so the file is incomplete until it runs.
     */
    public void serializeObjectAsXML(String url, String file) throws FileNotFoundException
    {
        File dirfile = new File(url);
        dirfile.mkdirs();
        XMLEncoder out = null;
        out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(new File(url, file))));
        out.writeObject(this);
        out.flush();
        out.close();
    }

    public boolean isAbsolutDistance()
    {
        return absolutDistance;
    }

    public int getDistance()
    {
        return distance;
    }

    public String getDistanceFuncion()
    {
        return distanceFuncion;
    }

    public String getFile()
    {
        return file;
    }

    public String getJobid()
    {
        return jobid;
    }

    public String getJobname()
    {
        return jobname;
    }

    public boolean isThreeD()
    {
        return threeD;
    }


    public void setAbsolutDistance(boolean absolutDistance)
    {
        this.absolutDistance = absolutDistance;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public void setDistanceFuncion(String distanceFuncion)
    {
        this.distanceFuncion = distanceFuncion;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public void setJobid(String jobid)
    {
        this.jobid = jobid;
    }

    public void setJobname(String jobname)
    {
        this.jobname = jobname;
    }


    public void setThreeD(boolean threeD)
    {
        this.threeD = threeD;
    }
}
