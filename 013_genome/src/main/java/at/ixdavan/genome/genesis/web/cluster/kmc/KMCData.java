/*
 * Holds one clustering result (iteration count, cluster count, calculation time, convergence flag,
 * dataset, job id, owner, the cluster vector and per-cluster display arrays) and saves it to or
 * restores it from a file. serializeKMCData writes the fields in a fixed order and loadKMCData
 * reads them back in exactly that order, so any added or moved field must be changed in both
 * methods together. setNumberOfClusters must run before any indexed per-cluster setter, because it
 * is what allocates the four per-cluster arrays.
 */
package at.ixdavan.genome.genesis.web.cluster.kmc;

import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class KMCData
    implements Serializable {
  private String jobid;
  private int iterations; //how many iterations
  private int numberOfClusters; //the number of the clusters
  private long calculationTime; //calculation time
  private String dataset; //the dataset
  private boolean converged; //converged or diverged

  /**
   * Not written by serializeKMCData or read by loadKMCData, so after a load it keeps whatever
   * value this object already had.
   */
  private int currentCluster; // just for the status to count

  /**
   * The four arrays here and below hold one slot per cluster index and are sized by
   * setNumberOfClusters.
   */
  private int genesperClusterImage[]; //count of genes for each cluster, only to display
  private int imagesPerCluster[]; //count of images per cluster
  private String distanceFunction;
  private int headerHeight[];

  private String imageID[]; //the id of the image of this cluster

  private String owner = "unknown";
  private String version = "1.0";

  private Vector clusters; //the cluster data, first dimension is cluster number

  public KMCData() {
  }

  /**
   * Creates the directory url and any missing parents, then writes to url/file+extension; for
   * example "res", "job1", ".kmc" gives res/job1.kmc.
   */
  public void serializeKMCData(String url, String file, String extension) {
    try {
      //make the directories
      File dir = new File(url);
      dir.mkdirs();

      //open file
      ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(new File(dir, file + extension))));

      //write the cluster data into stream
      out.writeObject(version); //the version
      // Primitive writes must match the readInt, readLong and readBoolean calls in loadKMCData
      // type for type, or the stream reads back shifted values.
      out.writeInt(iterations);
      out.writeInt(numberOfClusters);
      out.writeLong(calculationTime);
      out.writeBoolean(converged);
      out.writeObject(dataset);
      out.writeObject(jobid);
      out.writeObject(owner);
      out.writeObject(clusters);

      // If setNumberOfClusters was never called these arrays are null; writeObject stores null,
      // and loadKMCData's casts turn it back into null.
      out.writeObject(genesperClusterImage);
      out.writeObject(imagesPerCluster);
      out.writeObject(headerHeight);
      out.writeObject(distanceFunction);
      out.writeObject(imageID);

      // Close is only reached when no exception is thrown; any failure is printed and rethrown
      // unchecked, so callers learn that the write failed.
      out.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException("Could not write cluster result", e);
    }
  }

  /**
   * Overwrites this object's fields from url/file+extension. Any failure (missing file, short
   * file, wrong type in a cast) ends as a ClusterResultNotFoundException that carries the original
   * stack trace.
   */
  public void loadKMCData(String url, String file, String extension) throws
      ClusterResultNotFoundException {
    try {
      //make the directories
      File dir = new File(url);
      dir.mkdirs();

      ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(new File(dir, file + extension))));

      // The stored version is only read into a local, so getVersion keeps returning this object's
      // own version field.
      String fileversion = (String) in.readObject();
      iterations = in.readInt();
      numberOfClusters = in.readInt();
      calculationTime = in.readLong();
      converged = in.readBoolean();
      dataset = (String) in.readObject();
      jobid = (String) in.readObject();
      owner = (String) in.readObject();
      // The cast checks only that this is a Vector; its elements are not checked here.
      clusters = (Vector) in.readObject();

      genesperClusterImage = (int[]) in.readObject();
      imagesPerCluster = (int[]) in.readObject();
      headerHeight = (int[]) in.readObject();
      distanceFunction = (String) in.readObject();
      imageID = (String[]) in.readObject();

      in.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw
          new ClusterResultNotFoundException(
              e.getStackTrace());

    }
  }

  /**
   * Default hooks for plain Java serialization of the whole object, which, unlike
   * serializeKMCData, includes currentCluster.
   */
  private void readObject(ObjectInputStream ois) throws
      ClassNotFoundException, IOException {
    ois.defaultReadObject();
  }

  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  public long getCalculationTime() {
    return calculationTime;
  }

  public Vector getClusters() {
    return clusters;
  }

  public boolean isConverged() {
    return converged;
  }

  public String getDataset() {
    return dataset;
  }

  public int getIterations() {
    return iterations;
  }

  public String getJobid() {
    return jobid;
  }

  public int getNumberOfClusters() {
    return numberOfClusters;
  }

  public String getOwner() {
    return owner;
  }

  public String getVersion() {
    return version;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  /**
   * Replaces all four per-cluster arrays, dropping earlier values; with 3 the int arrays become
   * {0,0,0} and imageID becomes {" "," "," "}. A negative count throws NegativeArraySizeException.
   */
  public void setNumberOfClusters(int numberOfClusters) {
    this.numberOfClusters = numberOfClusters;
    genesperClusterImage = new int[numberOfClusters];
    imagesPerCluster = new int[numberOfClusters];
    headerHeight = new int[numberOfClusters];
    imageID = new String[numberOfClusters];
    for (int i = 0; i < numberOfClusters; i++)
      imageID[i] = " ";
  }

  public void setJobid(String jobid) {
    this.jobid = jobid;
  }

  public void setIterations(int iterations) {
    this.iterations = iterations;
  }

  public void setDataset(String dataset) {
    this.dataset = dataset;
  }

  public void setClusters(Vector clusters) {
    this.clusters = clusters;
  }

  public void setCalculationTime(long calculationTime) {
    this.calculationTime = calculationTime;
  }

  public void setConverged(boolean converged) {
    this.converged = converged;
  }

  public int getCurrentCluster() {
    return currentCluster;
  }

  public void setCurrentCluster(int currentCluster) {
    this.currentCluster = currentCluster;
  }

  public int[] getGenesperClusterImage() {
    return genesperClusterImage;
  }

  public void setGenesperClusterImage(int[] genesperClusterImage) {
    this.genesperClusterImage = genesperClusterImage;
  }

  /**
   * The index must lie in 0..numberOfClusters-1 of the last allocation, or an
   * ArrayIndexOutOfBoundsException follows; the other indexed accessors share this rule.
   */
  public void setGenesperClusterImage(int index, int value) {
    genesperClusterImage[index] = value;
  }

  public int getGenesperClusterImage(int index) {
    return genesperClusterImage[index];
  }

  public int[] getImagesPerCluster() {
    return imagesPerCluster;
  }

  public void setImagesPerCluster(int[] imagesPerCluster) {
    this.imagesPerCluster = imagesPerCluster;
  }

  public void setImagesPerCluster(int index, int value) {
    this.imagesPerCluster[index] = value;
  }

  public int getImagesPerCluster(int index) {
    return imagesPerCluster[index];
  }

  public int[] getHeaderHeight() {
    return headerHeight;
  }

  public void setHeaderHeight(int[] headerHeight) {
    this.headerHeight = headerHeight;
  }

  public void setHeaderHeight(int index, int value) {
    this.headerHeight[index] = value;
  }

  public int getHeaderHeight(int index) {
    return headerHeight[index];
  }

  public String getDistanceFunction() {
    return distanceFunction;
  }

  public void setDistanceFunction(String distanceFunction) {
    this.distanceFunction = distanceFunction;
  }

  public String[] getImageID() {
    return imageID;
  }

  public void setImageID(String[] imageID) {
    this.imageID = imageID;
  }

  public String getImageID(int index) {
    return imageID[index];
  }

  public void setImageID(int index, String value) {
    this.imageID[index] = value;
  }
}
