package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyTestStatVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Form implementation for the affy test statistic dialog.</p>
 */
public class AffyTestStatForm extends ActionForm implements Serializable
{

	public static String FORM_NAME="AffyTestStatForm";
	
	/**
	 * This field is public and is also set by resetAll to the same "groupdef" value it starts
	 * with.
	 */
	public String tab="groupdef"; // holds the currently active tab
	
    private String nrGroups = "2"; // holds the number of groups
    /**
     * Entry i labels entry i of files. The label "skip" drops the file, and "1" and "0" select the
     * treatment and control groups. The array must be at least as long as files, or the loops
     * below fail.
     */
    private String[] classlabels = null; // holds the class labels of the files
	private String[] pair = null; // the pairings
    private String teststat = "";
    private String test = "t";
    private boolean nonpara=false;
    private boolean maxT=false;
    private boolean minP=false;
    /**
     * This string is the only source for isMaxT and isMinP. The maxT and minP boolean fields are
     * set but never read by those getters.
     */
    private String maxTOrMinP = "maxT";
    private String b="10000"; // number of permutations
    private String side="abs";
    /** the filenames for all the files (even the skipped ones) */
    private Vector files= new Vector();
    private boolean paired = false;
    private boolean exact = false;
    private boolean adjBonferroni = false;
    private boolean adjHolm = false;
    private boolean adjHochberg = false;
    private boolean adjSidakSS = false;
	private boolean adjSidakSD = false;
	private boolean adjBH=false;
	private boolean adjBY=false;
	private boolean adjMaxT=false;
	private boolean adjMinP=false;
	private String filename="";
	private boolean averageM=false;
	private String averageMethod="mean"; 
	private boolean includeAnnotation=false;
	private boolean includeData=false;
	
	private boolean averageMAplot=false;
	private boolean volcanoPlot=false;
	private boolean volcanoPlotOnlyRawP=false;
	
	/**
	 * This is kept as text and passed on unparsed, unlike b and nrGroups. It is also used to build
	 * the default SAM file name.
	 */
	private String  topX="100";
	private boolean  saveTopX=false;
	
	private String percent="0";
	
	/**
	 * The default name carries "top100" to match the default samTopX of "100". If the name is
	 * blanked, getSamFilename rebuilds it from topX, not from samTopX.
	 */
	private String samFilename = "SAM-top100-significant-genes.txt";
	private boolean samSaveTopX=false;	
	private String samTopX = "100";
   	private String samNDelta = "10";

	private boolean samPlots = false;
	private boolean samSaveDelta = false;
    /**
     * Returns an Affy Test Stat VO filled with the values of this form.
     */
    public AffyTestStatVO getVO()
    {
        AffyTestStatVO vo=new AffyTestStatVO();
        vo.setAdjBH(this.isAdjBH());
        vo.setAdjBonferroni(this.isAdjBonferroni());
        vo.setAdjBY(this.isAdjBY());
        vo.setAdjHochberg(this.isAdjHochberg());
        vo.setAdjHolm(this.isAdjHolm());
		    vo.setAdjMinP(this.isAdjMinP());
        vo.setAdjMaxT(this.isAdjMaxT());
		    vo.setAdjSidakSD(this.isAdjSidakSD());
        vo.setAdjSidakSS(this.isAdjSidakSS());        
        // With the default "10000" this gives 10000 permutations. A blank or non-numeric value
        // throws at this point.
        vo.setB(Integer.parseInt(this.getB()));
        vo.setClasslabels(this.getClasslabels());
        vo.setExact(this.isExact());
        vo.setMaxT(this.isMaxT());
        vo.setMinP(this.isMinP());
        vo.setNonpara(this.isNonpara());
        vo.setPaired(this.isPaired());
        vo.setSide(this.getSide());
        vo.setTest(this.getTest());
        vo.setTeststat(this.getTeststat());
        // The form's own vector is handed over, not a copy, so later changes through either
        // reference are seen by both.
        vo.setFiles(this.files);
        // After resetAll, nrGroups is a single space, so calling getVO before a group count is set
        // throws here.
        vo.setNrOfGroups(Integer.parseInt(this.getNrGroups()));
				vo.setFilename(this.filename);
				vo.setAverageM(this.averageM);
				vo.setAverageMethod(this.averageMethod);
				vo.setIncludeAnnotation(this.isIncludeAnnotation());
				vo.setTopX(topX);
				vo.setSaveTopX(saveTopX);
				vo.setIncludeData(includeData);
	
				vo.setAverageMAplot(averageMAplot);
				vo.setVolcanoPlot(volcanoPlot);
				vo.setVolcanoPlotOnlyRawP(volcanoPlotOnlyRawP);
				
				vo.setPercent(percent);					
				
				vo.setSamFilename(this.getSamFilename());
				vo.setSamSaveTopX(this.isSamSaveTopX());
				vo.setSamTopX(this.getSamTopX());
				vo.setSamSaveDelta(this.isSamSaveDelta());
				vo.setSamNDelta(this.getSamNDelta());
				vo.setSamPlots(this.isSamPlots());				
	
				vo.setPair(pair);
	
        return vo;
    }

	/**
	 * Returns the classlabels only for those files that are not skipped
	 */
	public String[] getNotSkippedLabels()
	{
		Vector labels = new Vector();
		// If classlabels is null, as it is after resetAll, this throws NullPointerException. An
		// empty array yields an empty result.
		for(int i=0;i<this.classlabels.length;i++)
		{
			if(!classlabels[i].equals("skip"))
				labels.add(classlabels[i]);
		}
		return ArrayUtil.toArray(labels);
	}
	
	/**
	 * Returns the vector of files but those that are skipped are removed
	 */
	public Vector getNotSkippedFiles()
	{
		Vector sigs = new Vector();
		// This walks the labels, not the files, so classlabels must be no longer than files. For
		// example, labels {"1","skip","0"} keep files 0 and 2 in their original order.
		for(int i=0;i<this.classlabels.length;i++)
		{	
			if(!classlabels[i].equals("skip"))
			{
				sigs.add(files.get(i));
			}
		}
		return sigs;
	}
	
	// dummy setter, the not skipped files are derived from files and classlabels
	public void setNotSkippedFiles(Vector f)
	{
		
	}
	
	/**
	 * Returns the files of a given group indicated through its class label
	 * @param which
	 */
	private Vector getGroup(String which)
	{
		// Labels are matched exactly. A file whose label is neither "1" nor "0" nor "skip" falls
		// into no group but still counts as not skipped.
		Vector labels = new Vector();
		for(int i=0;i<this.classlabels.length;i++)
		{
			if(classlabels[i].equals(which))
			{
				labels.add(files.get(i));
			}
		}
		return labels;
	}
	
	public String[] getPair()
	{
		if(pair==null)
			System.out.println("pair is null!");
		return pair;	
	}
	
	public void setPair(String[] s)
	{
		pair=s;
	}
	
	public Vector getTreatGroup()
	{
		return this.getGroup("1");
	}
	
	public Vector getControlGroup()
	{
		return this.getGroup("0");
	}
    public void loadWithVO(AffyTestStatVO vo)
    {
        // do nothing
    }

    public String getB()
    {
        return b;
    }

	public String[] getClasslabels()
	{
		return classlabels;
	}

	public Vector getFiles()
	{
		return files;
	}

	/**
	 * The comparison is case-sensitive. Any value other than "maxT" or "minP" makes both isMaxT
	 * and isMinP return false, and exactly one of them is true only for those two values.
	 */
	public boolean isMaxT()
	{
		if(maxTOrMinP.equals("maxT"))
			return true;
		return false;
	}

	public boolean isMinP()
	{
	    if(maxTOrMinP.equals("minP"))
            return true;
        return false;
	}

	public boolean isNonpara()
	{
		return nonpara;
	}

	public String getSide()
	{
		return side;
	}

	public String getTest()
	{
		return test;
	}

	public String getTeststat()
	{
		return teststat;
	}

	public void setB(String string)
	{
		b = string;
	}

	public void setFiles(Vector vector)
	{
		files = vector;
	}

	/**
	 * @param maxT The maxT to set.
	 */
	public void setMaxT(boolean maxT)
	{
		this.maxT = maxT;
	}

	/**
	 * @param minP The minP to set.
	 */
	public void setMinP(boolean minP)
	{
		this.minP = minP;
	}

	/**
	 * @param nonpara The nonpara to set.
	 */
	public void setNonpara(boolean nonpara)
	{
		this.nonpara = nonpara;
	}

	/**
	 * @param side The side to set.
	 */
	public void setSide(String side)
	{
		this.side = side;
	}

	/**
	 * @param test The test to set.
	 */
	public void setTest(String test)
	{
		this.test = test;
	}

	/**
	 * @param teststat The teststat to set.
	 */
	public void setTeststat(String teststat)
	{
		this.teststat = teststat;
	}

    /**
     * @return Returns the nrGroups.
     */
    public String getNrGroups()
    {
        return nrGroups;
    }
    
    /**
     * @param nrGroups The nrGroups to set.
     */
    public void setNrGroups(String nrGroups)
    {
        this.nrGroups = nrGroups;
    }

    /**
     * <p>Implements the reset method.
     * Only the checkboxes are cleared, and only before a post of the statistics form (it always
     * sends teststat), as the browser sends nothing for an unticked box; use resetAll to restore
     * the defaults.</p>
     * @param ActionMapping mapping
     * @param HttpServletRequest request
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
    	if (request.getParameter("teststat") != null)
    	{
    		this.adjBonferroni = false;
    		this.adjHolm = false;
    		this.adjBH = false;
    		this.adjBY = false;
    		this.adjMaxT = false;
    		this.adjMinP = false;
    		this.includeAnnotation = false;
    		this.saveTopX = false;
    		this.volcanoPlot = false;
    		this.averageMAplot = false;
    	}
    }
   
    /**
     * <p>Implements a total reset method.
     * This one resets the form to reasonable default values for that action.
     * @param ActionMapping mapping
     * @param HttpServletRequest request
     */
    public void resetAll(ActionMapping mapping, HttpServletRequest request)
    {
    	// A new vector is used rather than clearing the old one, so a value object built earlier
    	// keeps its own list of files.
    	this.files= new Vector();
    	this.b="10000";
    	this.classlabels=null;
		this.pair=null;
    	this.maxT=false;
        this.minP=false;
        this.nonpara=false;
        // This is a single space, which makes getVO fail on parseInt until the user supplies a
        // group count.
        this.nrGroups=" ";
        this.side="abs";
        this.test="t";
        this.teststat="permutation";
        this.adjBH=true;
        this.adjBonferroni=false;
        this.adjBY=false;
        this.adjHochberg=false;
        this.adjHolm=false;
        this.adjSidakSD=false;
        this.adjSidakSS=false;
        this.paired=false;
        this.exact=false;
		this.adjMaxT=false;
		this.adjMinP=false;
		this.filename="";
		this.averageM=false;
		this.averageMethod="mean";
		this.includeAnnotation=false;
	
		this.averageMAplot=false;
		this.volcanoPlot=false;
		this.volcanoPlotOnlyRawP=false;
	
		this.topX="100";
		this.saveTopX=false;
		
		this.includeData=false;
		this.tab="groupdef";
  	this.percent="0";
  	
  	this.samFilename = "SAM-top100-significant-genes.txt";
		this.samSaveTopX=false;		
  	this.samTopX = "100";
  	this.samNDelta = "10";
  	
		this.samPlots = false;
		this.samSaveDelta = false;
    }
    /**
     * @param classlabels The classlabels to set.
     */
    public void setClasslabels(String[] classlabels)
    {
        this.classlabels = classlabels;
    }

    public String getMaxTOrMinP()
    {
        return maxTOrMinP;
    }
    
    public void setMaxTOrMinP(String string)
    {
        maxTOrMinP = string;
    }

    /**
     * <p>Logs all information about this object at debug level using log4j.
     * This method is used for debugging purposes.</p>
     */
    public void printInfo()
    {
        Category cat=Category.getInstance(this.getClass());
        cat.debug("|[AffyTestStatForm]@printInfo: printing information about this object:");
        cat.debug("|> nr groups       :"+this.getNrGroups());
        // Indexing classlabels with file positions fails if the labels are null or shorter than
        // files.
        for(int i=0;i<this.files.size();i++)
            cat.debug("|> files: "+files.get(i)+" belongs to group: "+classlabels[i]);
        
       cat.debug("|> test statistic  : "+teststat);
       cat.debug("|> test            : "+test);
       cat.debug("|> nonpara         : "+nonpara);
       cat.debug("|> permutation test: "+maxTOrMinP);
       cat.debug("|> b               : "+b);
       cat.debug("|> side            : "+side);
       cat.debug("|> paired          : "+paired);
       cat.debug("|> exact           : "+exact);
       cat.debug("| Correction settings:");
       cat.debug("|> Bonferroni      : "+adjBonferroni);
       cat.debug("|> Holm            : "+adjHolm);
       cat.debug("|> Hochberg        : "+adjHochberg);
       cat.debug("|> SidakSS         : "+adjSidakSS);
       cat.debug("|> SidakSD         : "+adjSidakSD);
       cat.debug("|> BH              : "+adjBH);
       cat.debug("|> BY              : "+adjBY);
       cat.debug("| File saving actions:");
       cat.debug("|> filenam         : "+this.filename);
       cat.debug("|> averageM        : "+averageM);
       cat.debug("|> averageMethod   : "+averageMethod);
	   cat.debug("|> volcano         : "+volcanoPlot);
		 cat.debug("|> volcanoRaw      : "+volcanoPlotOnlyRawP);	
       cat.debug("|____________________________________________________________________");
    }

	/**
	   * @return Returns the exact.
	   */
	  public boolean isExact()
	  {
	      return exact;
	  }
		/**
		 * @param exact The exact to set.
		 */
		public void setExact(boolean exact)
		{
			this.exact = exact;
		}
	  /**
	   * @return Returns the paired.
	   */
	  public boolean isPaired()
	  {
	      return paired;
	  }
		/**
		 * @param paired The paired to set.
		 */
		public void setPaired(boolean paired)
		{
			this.paired = paired;
		}
		  /**
		   * @return Returns the adjBH.
		   */
		  public boolean isAdjBH()
		  {
		      return adjBH;
		  }
			/**
			 * @return Returns the adjBonferroni.
			 */
			public boolean isAdjBonferroni()
			{
				return adjBonferroni;
			}
			/**
			 * @return Returns the adjBY.
			 */
			public boolean isAdjBY()
			{
				return adjBY;
			}
		  /**
		   * @return Returns the adjHochberg.
		   */
		  public boolean isAdjHochberg()
		  {
		      return adjHochberg;
		  }
			/**
			 * @return Returns the adjHolm.
			 */
			public boolean isAdjHolm()
			{
				return adjHolm;
			}
		  /**
		   * @return Returns the adjSidakSD.
		   */
		  public boolean isAdjSidakSD()
		  {
		      return adjSidakSD;
		  }
		  /**
		   * @return Returns the adjSidakSS.
		   */
		  public boolean isAdjSidakSS()
		  {
		      return adjSidakSS;
		  }

    /**
     * @param adjSidakSS The adjSidakSS to set.
     */
    public void setAdjSidakSS(boolean adjSidakSS)
    {
        this.adjSidakSS = adjSidakSS;
    }

    /**
     * @param adjSidakSD The adjSidakSD to set.
     */
    public void setAdjSidakSD(boolean adjSidakSD)
    {
        this.adjSidakSD = adjSidakSD;
    }

    /**
     * @param adjHolm The adjHolm to set.
     */
    public void setAdjHolm(boolean adjHolm)
    {
        this.adjHolm = adjHolm;
    }

    /**
     * @param adjHochberg The adjHochberg to set.
     */
    public void setAdjHochberg(boolean adjHochberg)
    {
        this.adjHochberg = adjHochberg;
    }

    /**
     * @param adjBY The adjBY to set.
     */
    public void setAdjBY(boolean adjBY)
    {
        this.adjBY = adjBY;
    }

    /**
     * @param adjBonferroni The adjBonferroni to set.
     */
    public void setAdjBonferroni(boolean adjBonferroni)
    {
        this.adjBonferroni = adjBonferroni;
    }

    /**
     * @param adjBH The adjBH to set.
     */
    public void setAdjBH(boolean adjBH)
    {
        this.adjBH = adjBH;
    }

	/**
	 * @return Returns the adjMaxT.
	 */
	public boolean isAdjMaxT()
	{
		return adjMaxT;
	}
	
	/**
	 * @return Returns the adjMinP.
	 */
	public boolean isAdjMinP()
	{
		return adjMinP;
	}
	
	/**
	 * @param adjMaxT The adjMaxT to set.
	 */
	public void setAdjMaxT(boolean adjMaxT)
	{
		this.adjMaxT = adjMaxT;
	}
	
	/**
	 * @param adjMinP The adjMinP to set.
	 */
	public void setAdjMinP(boolean adjMinP)
	{
		this.adjMinP = adjMinP;
	}

	/**
	 * @return Returns the averageM.
	 */
	public boolean isAverageM()
	{
		return averageM;
	}
	/**
	 * @return Returns the averageMethod.
	 */
	public String getAverageMethod()
	{
		return averageMethod;
	}
	/**
	 * @param averageM The averageM to set.
	 */
	public void setAverageM(boolean averageM)
	{
		this.averageM = averageM;
	}
	/**
	 * @param averageMethod The averageMethod to set.
	 */
	public void setAverageMethod(String averageMethod)
	{
		this.averageMethod = averageMethod;
	}
	/**
	 * @return Returns the filename.
	 */
	public String getFilename()
	{
		return filename;
	}
	/**
	 * @param filename The filename to set.
	 */
	public void setFilename(String filename)
	{
		this.filename = filename;
	}
	/**
	 * @return Returns the includeAnnotation.
	 */
	public boolean isIncludeAnnotation()
	{
		return includeAnnotation;
	}
	/**
	 * @param includeAnnotation The includeAnnotation to set.
	 */ 
	public void setIncludeAnnotation(boolean includeAnnotation)
	{
		this.includeAnnotation = includeAnnotation;
	}
	
	/**
	 * @return Returns the averageMAplot.
	 */
	public boolean isAverageMAplot()
	{
		return averageMAplot;
	}
	/**
	 * @param averageMAplot The averageMAplot to set.
	 */
	public void setAverageMAplot(boolean averageMAplot)
	{
		this.averageMAplot = averageMAplot;
	}
	/**
	 * @return Returns the volcanoPlot.
	 */
	public boolean isVolcanoPlot()
	{
		return volcanoPlot;
	}
	/**
	 * @param volcanoPlot The volcanoPlot to set.
	 */
	public void setVolcanoPlot(boolean volcanoPlot)
	{
		this.volcanoPlot = volcanoPlot;
	}
	
	/**
	 * @return Returns the volcanoPlotOnlyRawP.
	 */
	public boolean isVolcanoPlotOnlyRawP()
	{
		return volcanoPlotOnlyRawP;
	}
	
	/**
	 * @param volcanoPlotOnlyRawP The volcanoPlotOnlyRawP to set.
	 */
	public void setVolcanoPlotOnlyRawP(boolean volcanoPlotOnlyRawP)
	{
		this.volcanoPlotOnlyRawP = volcanoPlotOnlyRawP;
	}

	/**
	 * @return Returns the topX.
	 */
	public String getTopX()
	{
		return topX;
	}
	/**
	 * @param topX The topX to set.
	 */
	public void setTopX(String topX)
	{
		this.topX = topX;
	}
	/**
	 * @return Returns the saveTopX.
	 */
	public boolean isSaveTopX()
	{
		return saveTopX;
	}
	/**
	 * @param saveTopX The saveTopX to set.
	 */
	public void setSaveTopX(boolean saveTopX)
	{
		this.saveTopX = saveTopX;
	}
	/**
	 * @return Returns the includeData.
	 */
	public boolean isIncludeData()
	{
		return includeData;
	}
	/**
	 * @param includeData The includeData to set.
	 */
	public void setIncludeData(boolean includeData)
	{
		this.includeData = includeData;
	}
	
	/**
	 * @return Returns the tab.
	 */
	public String getTab()
	{
		return tab;
	}
	
	/**
	 * @param tab The tab to set.
	 */
	public void setTab(String tab)
	{
		this.tab = tab;
	}

	/**
	 * @return Returns the percent.
	 */
	public String getPercent()
	{
		return percent;
	}

	/**
	 * @param percent The percent to set.
	 */
	public void setPercent(String percent)
	{
		this.percent = percent;
	}
	
	/**
	 * Only default serialization is used. files is a raw Vector, so its elements must themselves
	 * be serializable for this to succeed.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.defaultWriteObject();
	}
			
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
	{
		ois.defaultReadObject();
	}
	
	public String getSamFilename()
	{
		// A null name or one shorter than two characters is replaced and stored. For example, with
		// topX "50" the name becomes "SAM-top50-significant-genes.txt".
		if(samFilename==null || samFilename.length()<2)
			this.samFilename = "SAM-top" + this.topX + "-significant-genes.txt";
		return samFilename;
	}
	
	public boolean isSamSaveTopX()
	{
		return samSaveTopX;
	}
	
	public String getSamTopX()
	{
		return samTopX;
	}
	
	public void setSamFilename(String samFilename)
	{
		this.samFilename = samFilename;
	}
	
	public void setSamSaveTopX(boolean samSaveTopX)
	{
		this.samSaveTopX = samSaveTopX;
	}
	public void setSamTopX(String samTopX)
	{
		this.samTopX = samTopX;
	}

	
	
	
	
	public String getSamNDelta()
	{
		return samNDelta;
	}
	
	public boolean isSamPlots()
	{
		return this.samPlots;
	}

	public boolean isSamSaveDelta()
	{
		return this.samSaveDelta;
	}
	
	public void setSamNDelta(String samNDelta)
	{
		this.samNDelta = samNDelta;
	}

	public void setSamPlots(boolean samPlots)
	{
		this.samPlots = samPlots;
	}

	public void setSamSaveDelta(boolean samSaveDelta)
	{
		this.samSaveDelta = samSaveDelta;
	}
	
	
}
