package at.ixdavan.genome.genesis.web.cluster.som.form;

import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Implementation of <strong>ActionForm </strong> 
 *
 */


public class SOMForm extends ActionForm implements Serializable
{
	/**
	 * This is the Struts form bean for a SOM job. All numeric settings are held as strings,
	 * exactly as entered.
	 */
	private String owner;
	private String jobId;
	private String dataSet; //Name of the dataset
	
	private String jobName; 
	
	private String progressstring;
	
	private String algo="SOM"; 
	
	private String topology = "Hexagonal";  //Default is hexagonal
	private String neighborhood = "Gaussian";  //Default is gaussian
	
	/**
	 * The grid dimensions also serve as the x and y coordinates of a single node when the form is
	 * built by SOMClusterAction.
	 */
	private String somdimensionx = "3";
	private String somdimensiony = "3";
	private String numberOfCodes;
	
	
	private String iterations = "2000";		
	private String alpha = "0.05";
	private String radius = "3.0";
	
	private String initialisation = "Random Genes";
	/**
	 * getDistanceFunction and getDistanceFunctionString both return this same value.
	 */
	private String DistanceFunction = "default distance"; //This holds the selected Distance function, it is set by setDistanceFunction method!
	/**
	 * This is the map error, shown for information only.
	 */
	private String distance= "0";   //Holds the error of the current SOM (Only for information purposes)
	private String calculationTime = "0";
	private String progress = "0%";
	
	//attributes for displaying intermediate results
	private String image = "";
	
	/**
	 * These vectors start empty rather than null, so pages can iterate them before a result
	 * exists.
	 */
	private Vector uniqueids=new Vector();
	private Vector samples=new Vector();
	private Vector genenames=new Vector();
	private Vector order=new Vector();
	
	private String page="";
	private String action;
	/**
	 * reset() restores this initial value.
	 */
	private String link = Constants.WEB_APP_NAME+"/som/somaction.do";
	
	private Vector colors=new Vector();
	
	private String jspage="../expression/clusterimage.jsp";
	
	/**
	 * This is cleared by reset(); RVInit is not reset.
	 */
	private boolean absoluteDistance = false;

        /**Initializes the self Organizing Map with unequal distribution of SOM codes (True) or Random Values (False)*/
	private boolean RVInit;
	
        /**True if SOMForm has all values to start the TreeView Plugin and the SOM is finished, otherwise false*/
	private String ready = "false";
	
        /**Link for setting the values coming from the SOMForm to the SOMClusterForm*/
	private String setlink = Constants.WEB_APP_NAME+"/som/somclusteraction.do";
	
        /**The number of Genes per subimage during Intermediate Result Display*/
	private int genesPerSubImage = 0; 

	private String clusterurl;

	
	private String headerheight;

	
	//some text information for display...
	private String info;

	//vector of String Array[3] jspage (name.jsp), image name, horizontal position
	private Vector expressionImageNames;
	
	/**
	 * This builds the query string for a node. For example, with dimensions "2" and "1" it returns
	 * "clusterx=2&clustery=1".
	 */
	public String getClusterparameter()
    {
        StringBuffer al = new StringBuffer();
        
        al.append("clusterx="+somdimensionx+"");
        al.append("&clustery="+somdimensiony+"");
        
        
        return al.toString();
    }
        /**
         * The getParameterNN methods differ only in the action value. Each passes the node as
         * "x|y"; for example, x "2" and y "1" give "2|1".
         */
        public HashMap getParameter01()
    {
        HashMap nameAndId = new HashMap();
        
        nameAndId.put("file",dataSet);
        nameAndId.put("jobid",jobId);
        nameAndId.put("action","showresult");
        nameAndId.put("node",somdimensionx+"|"+somdimensiony);
        
        return nameAndId;
    }

    public HashMap getParameter02()
    {
        HashMap nameAndId = new HashMap();
        
        nameAndId.put("file",dataSet);
        nameAndId.put("jobid",jobId);
        nameAndId.put("action","info");
        nameAndId.put("node",somdimensionx+"|"+somdimensiony);
        
        return nameAndId;
    }

    public HashMap getParameter03()
    {
        HashMap nameAndId = new HashMap();
        
        nameAndId.put("file",dataSet);
        nameAndId.put("jobid",jobId);
        nameAndId.put("action","centroid");
        nameAndId.put("node",somdimensionx+"|"+somdimensiony);
        
        return nameAndId;
    }

    public HashMap getParameter04()
    {
        HashMap nameAndId = new HashMap();
        
        nameAndId.put("file",dataSet);
        nameAndId.put("jobid",jobId);
        nameAndId.put("action","expression");
        nameAndId.put("node",somdimensionx+"|"+somdimensiony);
        
        return nameAndId;
    }

    public SOMForm(){}
	
	
        /**
         * A reset function, this reinitializes all values of the Form
         *
         * @param mapping Which ActionMapping belongs to this ActionForm
         * @param request The HttpServletRequest from the request which must be "side-step-ed" via the mapping
         */
	public void reset(ActionMapping mapping,HttpServletRequest request)
	{
		// ready is set to "false" twice; the second assignment has no further effect.
		ready = "false";
		topology = "Hexagonal";  //Default is hexagonal
		neighborhood = "Gaussian";  //Default is gaussian
		somdimensionx = "3";
		somdimensiony = "3";
		iterations = "2000";		
		alpha = "0.05";
		radius = "3.0";
		progress = "0%";

		initialisation = "Random Genes";
		absoluteDistance = false;
	
		distance = "0";  //Holds the error of the current SOM (Only for information purposes)
		calculationTime = "0";
	
		ready = "false";
		// After reset the link points to the /som/somaction.do used at construction.
		link = Constants.WEB_APP_NAME+"/som/somaction.do";
		DistanceFunction = "default distance"; //This holds the selected Distance function, it is set by setDistanceFunction method!
		progressstring = null;
	}
	
	

        public boolean getAbsoluteDistance()
        {
            return absoluteDistance;
        }
        
        public void setAbsoluteDistance(boolean absolutDistance)
        {
            absoluteDistance = absolutDistance;
        }
        
        public String getAlpha()
        {
            return alpha;
        }
        
        public void setAlpha(String Alpha)
        {
            alpha = Alpha;
        }

        public String getCalculationTime()
        {
            return calculationTime;
        }
        
        public void setCalculationTime(String CalculationTime)
        {
            calculationTime = CalculationTime;
        }
        
        public String getDataSet()
        {
            return dataSet;
        }
        
        public void setDataSet(String DataSet)
        {
            dataSet = DataSet;
        }

        public String getDistance()
        {
            return distance;
        }
        
        public void setDistance(String distance)
        {
            this.distance = distance;
        }
		
        public void setDistanceFunction(String DistanceFunction)
        {
            this.DistanceFunction = DistanceFunction;
        }
        
        public String getInitialisation()
        {
            return initialisation;
        }
        
        public void setInitialisation(String Initialisation)
        {
            initialisation = Initialisation;
        }


        public String getIterations()
        {
            return iterations;
        }
    
        public void setIterations(String Iterations)
        {
            iterations = Iterations;
        }

        public String getJobId()
        {
            return jobId;
        }
        
        public void setJobId(String JobID)
        {
            jobId = JobID;
        }
        
	
        public String getNeighborhood()
        {
            return neighborhood;
        }
		
        public void setNeighborhood(String Neighborhood)
        {
            neighborhood = Neighborhood;
        }
		
        public String getNumberOfCodes()
        {
            return numberOfCodes;
        }
		
        public void setNumberOfCodes(String NumberOfCodes)
        {
            numberOfCodes = NumberOfCodes;
        }

        public String getOwner()
        {
            return owner;
        }
		
        public void setOwner(String Owner)
        {
            owner = Owner;
        }
		
		
        public String getRadius()
        {
            return radius;
        }
		
        public void setRadius(String Radius)
        {
            radius = Radius;
        }
		
        public String getReady(){
            return ready;
        }
	
        public void setReady(String ready)
        {
            this.ready=ready;
        }

        public boolean getRVInit()
        {
            return RVInit;
        }
        
        public void setRVInit(boolean RVInit)
        {
            this.RVInit = RVInit;
        }

        public String getSomdimensionx()
        {
            return somdimensionx;
        }
		
        public void setSomdimensionx(String SOMDimensionX)
        {
            somdimensionx = SOMDimensionX;
        }

        public String getSomdimensiony()
        {
            return somdimensiony;
        }
		
        public void setSomdimensiony(String SOMDimensionY)
        {
            somdimensiony = SOMDimensionY;
        }

        public String getTopology()
        {
            return topology;
        }
		
        public void setTopology(String Topology)
        {
            topology = Topology;
        }			

	public String getDistanceFunction()
	{
		return DistanceFunction;
	}
	
	public String getDistanceFunctionString()
	{
		return DistanceFunction;
	}
	
	
    /**
     * These use default serialization only, so every non-transient field, including the vectors,
     * is written.
     */
    private void writeObject(ObjectOutputStream oos)
     throws IOException
    {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois)
        throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
    }
		
	public String getJobName(){
		return jobName;
	}

	public void setJobName(String jobName){
		this.jobName=jobName;
	}
		
	public String getAlgo(){
		return algo;
	}
	
	public void setAlgo(String algo){
		this.algo=algo;
	}

	public String getProgress(){
		return progress;
	}
	
	public void setProgress(String progress){
		this.progress=progress;
	}
	
	/**
	 * @return Returns the image.
	 */
	public String getImage() {
		return image;
	}
	/**
	 * @param image The image to set.
	 */
	public void setImage(String image) {
		this.image = image;
	}
	/**
	 * @return Returns the genenames.
	 */
	public Vector getGenenames() {
		return genenames;
	}
	/**
	 * @param genenames The genenames to set.
	 */
	public void setGenenames(Vector genenames) {
		this.genenames = genenames;
	}
	/**
	 * @return Returns the samples.
	 */
	public Vector getSamples() {
		return samples;
	}
	/**
	 * @param samples The samples to set.
	 */
	public void setSamples(Vector samples) {
		this.samples = samples;
	}
	/**
	 * @return Returns the uniqueids.
	 */
	public Vector getUniqueids() {
		return uniqueids;
	}
	/**
	 * @param uniqueids The uniqueids to set.
	 */
	public void setUniqueids(Vector uniqueids) {
		this.uniqueids = uniqueids;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public Vector getColors(){
		return colors;
	}
	/**
	 * @param colors The colors to set.
	 */
	public void setColors(Vector colors) {
		this.colors = colors;
	}
	/**
	 * @return Returns the order.
	 */
	public Vector getOrder() {
		return order;
	}
	/**
	 * @param order The order to set.
	 */
	public void setOrder(Vector order) {
		this.order = order;
	}
	/**
	 * @return Returns the jspage.
	 */
	public String getJspage() {
		return jspage;
	}
	/**
	 * @param jspage The jspage to set.
	 */
	public void setJspage(String jspage) {
		this.jspage = jspage;
	}
	/**
	 * @return Returns the clusterurl.
	 */
	public String getClusterurl() {
		return clusterurl;
	}
	/**
	 * @param clusterurl The clusterurl to set.
	 */
	public void setClusterurl(String clusterurl) {
		this.clusterurl = clusterurl;
	}

	/**
	 * @return Returns the expressionImageNames.
	 */
	public Vector getExpressionImageNames() {
		return expressionImageNames;
	}
	/**
	 * @param expressionImageNames The expressionImageNames to set.
	 */
	public void setExpressionImageNames(Vector expressionImageNames) {
		this.expressionImageNames = expressionImageNames;
	}

	/**
	 * @return Returns the genesPerSubImage.
	 */
	public int getGenesPerSubImage() {
		return genesPerSubImage;
	}
	/**
	 * @param genesPerSubImage The genesPerSubImage to set.
	 */
	public void setGenesPerSubImage(int genesPerSubImage) {
		this.genesPerSubImage = genesPerSubImage;
	}

	/**
	 * @return Returns the headerheight.
	 */
	public String getHeaderheight() {
		return headerheight;
	}
	/**
	 * @param headerheight The headerheight to set.
	 */
	public void setHeaderheight(String headerheight) {
		this.headerheight = headerheight;
	}
	/**
	 * @return Returns the info.
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @param info The info to set.
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	public String getSetlink(){
		return setlink;
	}
	/**
	 * @param setlink The link for setting the values to the SOMClusterForm.
	 */
	public void setSetlink(String setlink) {
		this.setlink = setlink;
	}

	public String getProgressstring()
	{
	    return progressstring;
	}
	
	public void setProgressstring(String progressstring)
	{
	    this.progressstring = progressstring;
	}
}
