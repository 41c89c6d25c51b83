package at.ixdavan.genome.genesis.web.cluster.hcl.form;

import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean holding the hierarchical clustering request, progress and view state; it is
 * also serializable so it can be stored and restored between requests.
 */
public class HCLForm
    extends ActionForm
    implements Serializable {
  /**
   * Numeric code kept as a string; getCalculationMethod parses it, so it must stay an integer
   * string such as "0", "-1" or "1".
   */
  private String method = "0"; //the cluster method
  private String distance = "0"; //the distance measure

  private boolean absoluteDistance = false; //if absolute values shall be considered

  private String jobName = ""; //name of actual dataset
  private String jobId = ""; //id of actual dataset
  private String imageID; //the id of an image, that can be shown
  private String progressstring; //progress information : percent and elapsed time

  private String algo = "HCL"; //the algorithm

  private boolean calculateGenes = true; //if calculate genes should be performed or not
  private boolean calculateSamples = false; //if calculate samples should be performed or not

  private String ready = "false";

  private String distanceFunction = "";
  private String calculationMethod = "";

  private String progress = "";
  private String calculationTime = "";

  private int firstGene = 0; //the lower boarder will be set
  private int lastGene = 0; //the higher boarder will be set
  private int offset = 0; //the offset will be set

  private int node = 0; //the clicked node

  /**
   * Painting parameters are kept as strings exactly as entered; nothing in this class parses or
   * range-checks them.
   */
  private String thresholdGene = "0.05"; //the threshold
  private String minpixeldistanceGene = "2"; //the minpixeldistance
  private String maxpixeldistanceGene = "500"; //the maxpixeldistance

  private String thresholdSample = "0.05"; //the threshold
  private String minpixeldistanceSample = "2"; //the minpixeldistance
  private String maxpixeldistanceSample = "500"; //the maxpixeldistance

  private Vector colors; //the colors

  private boolean clusterMarked = false; //if clusters are marked
  /**
   * Built once from the web application name, so the default target follows that constant without
   * per-request work.
   */
  private String link = Constants.WEB_APP_NAME + "/hcl/markcluster.do"; //the default link for the

  //marked clusters to classify

  private boolean sampleCluster = false;

  private Vector table;
  private Vector leaforder;
  private String row = "none";
  private String column = "none";

  private int x;
  private int y;

  private int headerheight;

  private String dummy;

  private int genesPerPage = 0;

  public HCLForm() {
  }

  /**
   * HTMLform reset method
   *
   * @param mapping ActionMapping
   * @param request HttpServletRequest
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) {
    // Struts calls reset before populating the form, so every field set here falls back to this
    // value when a request leaves it out.
    System.out.println("JO -> [HCLForm] reset called");
    method = "0";
    distance = "0";

    absoluteDistance = false;
    // calculateGenes resets to false although its field starts at true, so an unticked checkbox
    // reads as false; the true default only holds before the first reset.
    calculateGenes = false;
    calculateSamples = false;
    jobName = "";

    ready = "false";
    jobId = "";
    distanceFunction = "";
    calculationMethod = "";
    progress = "";
    calculationTime = "";
    // Reset to null rather than an empty string, unlike the other progress fields, so callers must
    // handle a null progress string.
    progressstring = null;

    // Fields not listed here (thresholds, pixel distances, colors, table, node, gene range, link)
    // survive reset and keep their last values across requests.
    row = "none";
    column = "none";
  }

  /**
   * returns absolute distance
   *
   * @return boolean absoluteDistance
   */
  public boolean getAbsoluteDistance() {
    return absoluteDistance;
  }

  /**
   * sets absolute distance
   *
   * @param abs boolean absoluteDistance
   */
  public void setAbsoluteDistance(boolean abs) {
    this.absoluteDistance = abs;
  }

  /**
   * return true if gene calculation is chosen, false if not
   *
   * @return boolean calculateGenes
   */
  public boolean getCalculateGenes() {
    return this.calculateGenes;
  }

  /**
   * return true if sample calculation is chosen, false if not
   *
   * @return boolean calculateSamples
   */
  public boolean getCalculateSamples() {
    return this.calculateSamples;
  }

  /**
   * returns actual distance
   *
   * @return String distance
   */
  public String getDistance() {
    return this.distance;
  }

  /**
   * returns actual dataset name
   *
   * @return String jobName
   */
  public String getJobName() {
    return this.jobName;
  }

  /**
   * return actual cluster method
   *
   * @return String method
   */
  public String getMethod() {
    return this.method;
  }

  /**
   * sets gene calculation
   *
   * @param calculateGenes boolean calculateGenes
   */
  public void setCalculateGenes(boolean calculateGenes) {
    this.calculateGenes = calculateGenes;
  }

  /**
   * sets sample calculation
   *
   * @param calculateSamples boolean calculateSamples
   */
  public void setCalculateSamples(boolean calculateSamples) {
    this.calculateSamples = calculateSamples;
  }

  /**
   * sets actual distance
   *
   * @param distance String distance
   */
  public void setDistance(String distance) {
    this.distance = distance;
  }

  /**
   * sets actual dataset name
   *
   * @param jobName String jobName
   */
  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  /**
   * sets actual cluster method
   *
   * @param method String method
   */
  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * returns ready string
   *
   * @return String ready
   */
  public String getReady() {
    return this.ready;
  }

  /**
   * sets ready string. Ready is true if results are calculated and have been transfered to client
   *
   * @param ready String ready
   */
  public void setReady(String ready) {
    this.ready = ready;
  }

  /**
   * returns calculation method
   *
   * @return String CalculationMethod
   */
  public String getCalculationMethod() {
    // Maps the method code to a label: 0 average, -1 single, 1 complete linkage; any other integer
    // yields an empty string, and a non-numeric method throws NumberFormatException.
    String CalculationMethod = "";
    switch (Integer.parseInt(method)) {
      case 0:
        CalculationMethod = "Average linkage clustering";
        break;

      case -1:
        CalculationMethod = "Single linkage clustering";
        break;
      case 1:
        CalculationMethod = "Complete linkage clustering";
        break;
    }
    return CalculationMethod;
  }

  /**
   * returns job id
   *
   * @return String jobId
   */
  public String getJobId() {
    return this.jobId;
  }

  /**
   * sets job id
   *
   * @param jobId String jobId
   */
  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  /**
   * sets calculation method
   *
   * @param calculationMethod String calculationMethod
   */
  public void setCalculationMethod(String calculationMethod) {
    this.calculationMethod = calculationMethod;
  }

  /**
   * sets distance function
   *
   * @param distanceFunction String distanceFunction
   */
  public void setDistanceFunction(String distanceFunction) {
    this.distanceFunction = distanceFunction;
  }

  /**
   * sets progress string. Progress is a String containing the percent to this job is completed.
   *
   * @param progress String
   */
  public void setProgress(String progress) {
    this.progress = progress;
  }

  /**
   * return progress string
   *
   * @return String progress
   */
  public String getProgress() {
    return this.progress;
  }

  /**
   * returns actual calculation time
   *
   * @return String calculationTime
   */
  public String getCalculationTime() {
    return this.calculationTime;
  }

  /**
   * sets calculation time
   *
   * @param calculationTime String calculationTime
   */
  public void setCalculationTime(String calculationTime) {
    this.calculationTime = calculationTime;
  }

  /**
   * returns distance function
   *
   * @return String distanceFunction
   */
  public String getDistanceFunction() {
    return this.distanceFunction;
  }

  /**
   * returns offset
   *
   * @return int offset
   */
  public int getOffset() {
    return this.offset;
  }

  /**
   * sets offset
   *
   * @param offset int offset
   */
  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * returns first gene
   *
   * @return int firstGene
   */
  public int getFirstGene() {
    return this.firstGene;
  }

  /**
   * sets first gene, the lower boarder for view
   *
   * @param firstGene int firstGene
   */
  public void setFirstGene(int firstGene) {
    this.firstGene = firstGene;
  }

  /**
   * returns last gene
   *
   * @return int lastGene
   */
  public int getLastGene() {
    return this.lastGene;
  }

  /**
   * sets last gene, the higher boarder for view
   *
   * @param lastGene int lastGene
   */
  public void setLastGene(int lastGene) {
    this.lastGene = lastGene;
  }

  /**
   * returns the currently clicked node
   *
   * @return int node
   */
  public int getNode() {
    return this.node;
  }

  /**
   * sets node
   *
   * @param node int node
   */
  public void setNode(int node) {
    this.node = node;
  }

  /**
   * returns maxpixeldistanceGene parameter for image painting for gene branches
   *
   * @return String maxpixeldistanceGene
   */
  public String getMaxpixeldistanceGene() {
    return maxpixeldistanceGene;
  }

  /**
   * returns minpixeldistanceGene parameter for image painting for gene branches
   *
   * @return String minpixeldistanceGene
   */
  public String getMinpixeldistanceGene() {
    return minpixeldistanceGene;
  }

  /**
   * returns thresholdGene parameter for image painting for gene branches
   *
   * @return String thresholdGene
   */
  public String getThresholdGene() {
    return thresholdGene;
  }

  /**
   * sets thresholdGene parameter for image painting for gene branches
   *
   * @param threshold String
   */
  public void setThresholdGene(String threshold) {
    System.out.println("JO -> [HCLForm] Treshold set: " + threshold);
    this.thresholdGene = threshold;
  }

  /**
   * sets minpixelers for a cluster node for image painting
   *
   * @param minpixeldistance String
   */
  public void setMinpixeldistanceGene(String minpixeldistance) {
    System.out.println("JO -> [HCLForm] miinpixel set: " + minpixeldistance);
    this.minpixeldistanceGene = minpixeldistance;
  }

  /**
   * sets maxpixelers for a cluster node for image painting
   *
   * @param maxpixeldistance String
   */
  public void setMaxpixeldistanceGene(String maxpixeldistance) {
    System.out.println("JO -> [HCLForm] maxpixel set: " + maxpixeldistance);
    this.maxpixeldistanceGene = maxpixeldistance;
  }

  /**
   * sets colors for painting. The number of colors must be equal or greater then the number of
   * clusters that have been generated!
   *
   * @param colors Vector
   */
  public void setColors(Vector colors) {
    this.colors = colors;
  }

  /**
   * returns colors for painting
   *
   * @return Vector
   */
  public Vector getColors() {
    return this.colors;
  }

  public void setMaxpixeldistanceSample(String maxpixeldistanceSample) {
    this.maxpixeldistanceSample = maxpixeldistanceSample;
  }

  public String getMaxpixeldistanceSample() {
    return maxpixeldistanceSample;
  }

  public void setMinpixeldistanceSample(String minpixeldistanceSample) {
    this.minpixeldistanceSample = minpixeldistanceSample;
  }

  public String getMinpixeldistanceSample() {
    return minpixeldistanceSample;
  }

  public void setThresholdSample(String thresholdSample) {
    this.thresholdSample = thresholdSample;
  }

  public String getThresholdSample() {
    return thresholdSample;
  }

  /**
   * Default serialization only; every non-transient field is written, including the colors, table
   * and leaforder vectors.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  private void readObject(ObjectInputStream ois) throws
      ClassNotFoundException, IOException {
    ois.defaultReadObject();
  }

  public String getAlgo() {
    return algo;
  }

  public void setAlgo(String algo) {
    this.algo = algo;
  }

  public boolean getClusterMarked() {
    return clusterMarked;
  }

  public void setClusterMarked(boolean clusterMarked) {
    this.clusterMarked = clusterMarked;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getColumn() {
    return column;
  }

  public void setColumn(String column) {
    System.out.println("JO -> [HCLForm] column " + column);
    this.column = column;
  }

  public int getHeaderheight() {
    return headerheight;
  }

  public void setHeaderheight(int headerheight) {
    this.headerheight = headerheight;
  }

  public String getRow() {
    return row;
  }

  public void setRow(String row) {
    System.out.println("JO -> [HCLForm] row " + row);
    this.row = row;
  }

  public Vector getTable() {
    // Logs the size before returning, or null while table has never
    // been set.
    System.out.println("JO -> [HCLForm] getTable " + (table == null ? "null" : String.valueOf(table.size())));
    return table;
  }

  public void setTable(Vector table) {
    this.table = table;
    // The size is read after assignment, so a null table is stored and then throws
    // NullPointerException.
    System.out.println("JO -> [HCLForm] table size " + table.size());
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    System.out.println("JO -> [HCLForm] x " + x);
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    System.out.println("JO -> [HCLForm] y " + y);
    this.y = y;
  }

  public String getDummy() {
    return dummy;
  }

  public void setDummy(String dummy) {
    this.dummy = dummy;
    System.out.println("JO -> [HCLForm] dummy value " + this.dummy);
  }

  public Vector getLeaforder() {
    return leaforder;
  }

  public void setLeaforder(Vector leaforder) {
    this.leaforder = leaforder;
  }

  public int getGenesPerPage() {
    return genesPerPage;
  }

  public void setGenesPerPage(int genesPerPage) {
    this.genesPerPage = genesPerPage;
  }

  public boolean isSampleCluster() {
    return sampleCluster;
  }

  public void setSampleCluster(boolean sampleCluster) {
    this.sampleCluster = sampleCluster;
  }

  public String getImageID() {
    return imageID;
  }

  public void setImageID(String imageID) {
    this.imageID = imageID;
  }

  public String getProgressstring() {
    return progressstring;
  }

  public void setProgressstring(String progressstring) {
    this.progressstring = progressstring;
  }
}
