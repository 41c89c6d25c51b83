package at.ixdavan.genome.genesis.web.cluster.kmc.form;

import at.ixdavan.genome.genesis.web.util.Constants;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for the k-means clustering page. Numeric inputs are kept as strings so that bad
 * user input can reach validate() instead of failing while the request is bound.
 */
public class KMCForm extends ActionForm
{
    private String algo = "KMC"; //selected algorithm	
	private String iterations = "50"; //number of iterations	
	private String clusters = "10"; //number of clusters
	private String ready = "false"; //false, when no clustering available
	private String distance = "0"; // distance function
	private String distanceFunctionString;
	private boolean absoluteDistance = false; //whether absolute distance should be used	
	private String calculationTime = "0"; // calculation time for algorithm
	private String progress = "0%"; //progressbar
	private String jobName; //name of job
	private String jobId; //job id
	private String progressstring;
	private String clusterurl;
	private String page = "1"; //whether status display page shall be started
	private String jspage = "../expression/clusterimage.jsp";
	
	private String headerheight = "0"; //information about first line height
	
	private int currentCluster = 0;
	private Vector uniqueids;
	private Vector genenames;
	private int genesPerSubImage;
	private Vector expressionImageNames;
	
	private Vector order;
	private String info;
	private String clusterparameter;
	
	private Vector colors;

	
	//standard URL's are given 
	private String link = Constants.WEB_APP_NAME+"/kmc/drawkmcaction.do"; // action name to get the first image or image anchor     
	private String setlink = Constants.WEB_APP_NAME+"/kmc/setkmccluster.do";   
	
	public String getClusterparameter() {
		// Without an explicit parameter, the link targets the current cluster, e.g. currentCluster
		// 3 gives "cluster=3".
		if (clusterparameter == null) return "cluster="+Integer.toString(currentCluster);
		return clusterparameter;
	}
	
	public String getInfo() {
		// Null info and info shorter than two characters are both replaced by a default label,
		// e.g. "Cluster 3".
		if ((info == null) || (info.length()<2)) return "Cluster "+currentCluster;		
		return info;
	}
	
	/**
	 * getParameter01 to 04 build the query maps for the result links. They differ only in
	 * "action". Each call returns a new map, and a null jobName or jobId is stored as a null
	 * value.
	 */
	public HashMap getParameter01() {
		HashMap nameAndId = new HashMap();
		nameAndId.put("file",jobName);
		nameAndId.put("jobid",jobId);
		nameAndId.put("action","showresult");
		nameAndId.put("node",Integer.toString(currentCluster));
		return nameAndId;
	}
	
	public HashMap getParameter02() {
		HashMap nameAndId = new HashMap();
		nameAndId.put("file",jobName);
		nameAndId.put("jobid",jobId);
		nameAndId.put("action","info");
		nameAndId.put("node",Integer.toString(currentCluster));
		return nameAndId;
	}
	
	public HashMap getParameter03() {
		HashMap nameAndId = new HashMap();
		nameAndId.put("file",jobName);
		nameAndId.put("jobid",jobId);
		nameAndId.put("action","centroid");
		nameAndId.put("node",Integer.toString(currentCluster));
		return nameAndId;
	}
	
	public HashMap getParameter04() {
		HashMap nameAndId = new HashMap();
		nameAndId.put("file",jobName);
		nameAndId.put("jobid",jobId);
		nameAndId.put("action","expression");
		nameAndId.put("node",Integer.toString(currentCluster));
		return nameAndId;
	}
	
	/**
	 * @return algorithm
	 */
	public String getAlgo() {
		return algo;
	}
	
	/**
	 * @return number of clusters
	 */
	public String getClusters() {
		return clusters;
	}
	
	/**
	 * set number of clusters
	 * @param clusters to set
	 */
	public void setClusters(String clusters) {
		this.clusters = clusters;
	}	
	
	/**
	 * @return number of iterations
	 */
	public String getIterations() {
		return iterations;
	}
	
	/**
	 * set number of iterations
	 * @param iterations
	 */
	public void setIterations(String iterations) {
		this.iterations = iterations;
	}	
	
	/**
	 * validates input data
	 * @param mapping struts mapping
	 * @param request
	 * @return errors containing error string, or null when all input is valid
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Only checks that both values parse as int. Zero, negative and huge-but-in-range values
		// pass. A null field makes parseInt throw, which is caught here like any other bad input.
		boolean allOk = true;
		ActionErrors errors = new ActionErrors();
		//check cluster number		
		try {
			Integer.parseInt(clusters);			
		} catch(Exception e) {
			allOk = false;
			// Each field is checked on its own, so both errors can be reported at once.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error", "error.cluster.field.error"));			
			e.printStackTrace();
		}
		
		//check iteration number		
		try {
			Integer.parseInt(iterations);			
		} catch(Exception e) {
			allOk = false;
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error", "error.iteration.field.error"));			
			e.printStackTrace();
		}
		// Struts treats a null result as "no errors". An empty ActionErrors is never returned.
		if (allOk) return null;			
		return errors;
	}	
	
	/**
	 * @return ready is set to true when clustering is ready and set to false when not ready
	 */
	public String getReady() {
		return ready;
	}
	
	/**
	 * set ready flag
	 * @param ready
	 */
	public void setReady(String ready) {
		this.ready = ready;
	}

	/**
	 * @return distance function
	 */
	public String getDistance() {
		return distance;
	}
	
	/**
	 * set distance function
	 * @param distance
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	/**
	 * reset KMCForm to default values
	 * @param mapping struts mapping
	 * @param request request
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Keep these defaults in step with the field initializers. Fields not listed here
		// (jobName, jobId, page, jspage, setlink, headerheight, currentCluster,
		// distanceFunctionString and the vectors) keep their values from earlier requests.
		this.absoluteDistance = false;
		this.clusters = "10";
		this.distance = "0";
		this.iterations = "50";
		this.ready = "false";
		this.calculationTime = "0";
		this.progress = "0%";
		this.clusterurl = "";
		clusterparameter = null;
		info = null;	
		this.progressstring = null;	
		// Restored because setLink may have pointed it at another action.
		this.link = Constants.WEB_APP_NAME+"/kmc/drawkmcaction.do";
	}
	
	/**
	 * @return true when absolute distance should be used, otherwise false, default=false
	 */
	public boolean isAbsoluteDistance() {
		return absoluteDistance;
	}
	
	/**
	 * set absolute distance
	 * @param absoluteDistance
	 */
	public void setAbsoluteDistance(boolean absoluteDistance) {
		this.absoluteDistance = absoluteDistance;
	}
	
	public String getDistanceFunctionString() {
		return distanceFunctionString;
	}
	
	public void setDistanceFunctionString(String distanceFunctionString) {
		this.distanceFunctionString = distanceFunctionString;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getCalculationTime() {
		return calculationTime;
	}

	public void setCalculationTime(String calculationTime) {
		this.calculationTime = calculationTime;
	}

	public String getJobId() {
		return jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getClusterurl() {
		return clusterurl;
	}

	public void setClusterurl(String clusterurl) {
		this.clusterurl = clusterurl;
	}

	public String getJspage() {
		return jspage;
	}

	public String getLink() {
		return link;
	}

	public String getPage() {
		return page;
	}

	public void setJspage(String jspage) {
		this.jspage = jspage;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getHeaderheight() {
		return headerheight;
	}

	public void setHeaderheight(String headerheight) {
		this.headerheight = headerheight;
	}

	public int getCurrentCluster() {
		return currentCluster;
	}

	public void setCurrentCluster(int currentCluster) {
		this.currentCluster = currentCluster;
	}	

	public Vector getGenenames() {
		return genenames;
	}

	public void setGenenames(Vector genenames) {
		this.genenames = genenames;
	}
	
	public Vector getUniqueids() {
		return uniqueids;
	}

	public void setUniqueids(Vector uniqueids) {
		this.uniqueids = uniqueids;
	}

	public Vector getExpressionImageNames() {
		return expressionImageNames;
	}

	public void setExpressionImageNames(Vector expressionImageNames) {
		this.expressionImageNames = expressionImageNames;
	}

	public int getGenesPerSubImage() {
		return genesPerSubImage;
	}

	public void setGenesPerSubImage(int genesPerSubImage) {
		this.genesPerSubImage = genesPerSubImage;
	}

	public Vector getOrder() {
		return order;
	}

	public void setOrder(Vector order) {
		this.order = order;
	}
	
	public String getSetlink() {
		return setlink;
	}

	public Vector getColors() {
		return colors;
	}

	public void setColors(Vector colors) {
		this.colors = colors;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setClusterparameter(String clusterparameter) {
		this.clusterparameter = clusterparameter;
	}

	public void setSetlink(String setlink) {
		this.setlink = setlink;
	}

	public String getProgressstring() {
		return progressstring;
	}

	public void setProgressstring(String progressstring) {
		this.progressstring = progressstring;
	}
}
