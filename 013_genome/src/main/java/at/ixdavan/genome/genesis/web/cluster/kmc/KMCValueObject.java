/*
 * Carries the settings of a KMCForm so they can be stored as XML and later put back into a form.
 * loadWithFormValues parses the form's string fields into ints, loadFormWithValues turns them back
 * into strings, and serializeObjectAsXML writes the object through java.beans.XMLEncoder using its
 * getters and setters.
 */
package at.ixdavan.genome.genesis.web.cluster.kmc;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;
import at.ixdavan.genome.genesis.web.cluster.kmc.form.KMCForm;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * <p>Title: KMCValueObject</p>
 * <p>Description: Holds KMCForm values. Needed for serialization</p>
 */
public class KMCValueObject
    extends MainValueObject {
  private String file;
  private String jobname;
  private String jobid;
  private String distanceFunction;
  private boolean absolutDistance;
  private int distance;
  private int clusters;
  private int iterations;

  /**
   * loads the KMCForm with the values from this object
   *
   * @param form KMCForm
   */
  public void loadFormWithValues(KMCForm form) {
    form.setJobId(jobid);
    form.setJobName(jobname);
    form.setDistanceFunctionString(distanceFunction);
    // Ints go back to the form as decimal strings, for example 5 becomes "5".
    form.setDistance(Integer.toString(distance));
    form.setAbsoluteDistance(absolutDistance);
    form.setClusters(Integer.toString(clusters));
    form.setIterations(Integer.toString(iterations));
  }

  /**
   * loads the KMCForm values into this Object
   *
   * @param form KMCForm
   */
  public void loadWithFormValues(KMCForm form, String jobid, String owner,
                                 String file) {
    this.file = file;
    this.jobid = jobid;
    // The job name is taken from the file argument, not from the form's job name.
    this.jobname = file;
    // Owner is kept in the parent object rather than in a field here.
    super.setOwner(owner);

    // Integer.parseInt throws NumberFormatException for empty or non-numeric form input; "10"
    // gives 10 but "" or "ten" fails.
    distance = Integer.parseInt(form.getDistance());
    distanceFunction = form.getDistanceFunctionString();
    absolutDistance = form.isAbsoluteDistance();
    clusters = Integer.parseInt(form.getClusters());
    iterations = Integer.parseInt(form.getIterations());
  }

  /**
   * serializes the object as XML to the given directory and file
   *
   * @param url String
   * @param file String
   * @throws FileNotFoundException
   */
  public void serializeObjectAsXML(String url, String file) throws
      FileNotFoundException {
    // Missing directories are created first so the FileOutputStream can open url/file.
    File dirfile = new File(url);
    dirfile.mkdirs();

    // XMLEncoder writes bean properties through the get/set pairs below and skips those still
    // equal to a fresh instance's defaults.
    XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new
        FileOutputStream(new File(url,
        file))));
    out.writeObject(this);

    out.flush();
    out.close();
  }

  public boolean isAbsolutDistance() {
    return absolutDistance;
  }

  public int getClusters() {
    return clusters;
  }

  public int getDistance() {
    return distance;
  }

  public String getDistanceFunction() {
    return distanceFunction;
  }

  public String getFile() {
    return file;
  }

  public int getIterations() {
    return iterations;
  }

  public String getJobid() {
    return jobid;
  }

  public String getJobname() {
    return jobname;
  }

  public void setAbsolutDistance(boolean absolutDistance) {
    this.absolutDistance = absolutDistance;
  }

  public void setClusters(int clusters) {
    this.clusters = clusters;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public void setDistanceFunction(String distanceFunction) {
    this.distanceFunction = distanceFunction;
  }

  public void setFile(String file) {
    this.file = file;
  }

  public void setIterations(int iterations) {
    this.iterations = iterations;
  }

  public void setJobid(String jobid) {
    this.jobid = jobid;
  }

  public void setJobname(String jobname) {
    this.jobname = jobname;
  }
}
