/*
 * Holds the settings a user picks for a statistical test on normalized data: a group label for
 * each sample, the test and its options, the permutation count, flags for p-value adjustments,
 * result and plot options, and SAM options. Struts fills the fields through the setters from
 * request parameters, after calling reset to clear the checkboxes of the statistics post, while
 * resetAll restores every default and must be called explicitly. getVO then copies the settings
 * into a NormalizedDataTestStatVO, parsing the number fields on the way. classlabels and samples
 * are parallel lists, and the label "skip" drops the sample at the same index from the filtered
 * views. Instances serialize with Java's default mechanism.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.vos.NormalizedDataTestStatVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class NormalizedDataTestStatForm extends ActionForm
    implements Serializable
{
    
    public static String FORM_NAME = "NormalizedDataTestStatForm";
    
    /**
     * The selected tab of the form; public and changed directly or through setTab, and resetAll
     * returns it to "groupdef".
     */
    public String tab = "groupdef";
    
    /**
     * Text of the group count; getVO runs it through Integer.parseInt, so the default " " throws
     * NumberFormatException there and a number must be set first.
     */
    private String nrGroups = " ";
    /**
     * One label per entry of samples, in the same order; an entry equal to "skip" leaves that
     * sample out of getNotSkippedLabels and getNotSkippedFiles. It is null until set, and those
     * methods and printInfo index it without a null check.
     */
    private String[] classlabels = null;
    /**
     * Stored and handed to the VO as is; resetAll sets it back to null.
     */
    private String[] pair;
    /**
     * reset uses the presence of the "teststat" request parameter to spot the statistics post;
     * resetAll sets this to "permutation", not to the empty initial value.
     */
    private String teststat = "";
    private String test = "t";
    private boolean nonpara = false;
    private boolean maxT = false;
    private boolean minP = false;
    /**
     * The single choice behind isMaxT and isMinP: "maxT" makes only isMaxT true, "minP" makes only
     * isMinP true, and any other text makes both false.
     */
    private String maxTOrMinP = "maxT";
    /**
     * Permutation count kept as text; getVO parses it, so "10000" becomes 10000 and non-numeric
     * text throws NumberFormatException.
     */
    private String b = "10000"; 
    private String side = "abs";
    
    /**
     * Handed to the VO directly by getVO; resetAll replaces it with a new empty Vector.
     */
    private Vector files = new Vector();
    /**
     * Parallel to classlabels: getNotSkippedFiles reads element i for label i, and printInfo pairs
     * them the same way.
     */
    private Vector samples = new Vector();
    
    private boolean paired = false;
    private boolean exact = false;
    
    private boolean adjBonferroni = false;
    private boolean adjHolm = false;
    private boolean adjHochberg = false; 
    private boolean adjSidakSS = false;
    private boolean adjSidakSD = false;
    private boolean adjBH = false;
    private boolean adjBY = false;
    private boolean adjMaxT = false;
    private boolean adjMinP = false;
    
    private String filename = "";
    private boolean averageM = false;
    private String averageMethod = "mean";
    
    private boolean includeAnnotation = true;
    private boolean includeData = false;
    
    private boolean averageMAplot = false;
    private boolean volcanoPlot = false;
    
    private boolean volcanoPlotOnlyRawP = false;
    /**
     * Kept as text and handed to the VO unparsed, unlike b and nrGroups.
     */
    private String topX = "100";
    private boolean saveTopX = false;
     
    private String percent = "0";
    
    private String signal = "SIGNAL";
    
    /**
     * SAM output options, all handed to the VO unchanged; resetAll restores these same initial
     * values.
     */
    private String samFilename = "SAM-top100-significant-genes.txt";
    private boolean samSaveTopX = false;
    private String samTopX = "100";
    private String samNDelta = "10";
    private boolean samPlots = false;
    private boolean samSaveDelta = false;
    
    /**
     * Clears the checkboxes of the statistics form before its post (it always sends teststat), as
     * the browser sends nothing for an unticked box; other requests keep them. resetAll() is the
     * real reset and must be called explicitly.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        if (request.getParameter("teststat") != null)
        {
            adjBonferroni = false;
            adjHolm = false;
            adjBH = false;
            adjBY = false;
            adjMaxT = false;
            adjMinP = false;
            // includeAnnotation starts as true, but it is cleared here too, so after a statistics
            // post it is true only if its box was ticked.
            includeAnnotation = false;
            saveTopX = false;
            volcanoPlot = false;
            averageMAplot = false;
        }
    }
    
    public void resetAll(ActionMapping mapping, HttpServletRequest request)
    {
        files = new Vector();
        samples = new Vector();
        b = "10000";
        classlabels = null;
        maxT = false;
        minP = false;
        nonpara = false;
        nrGroups = " ";
        side = "abs";
        test = "t";
        // Together with adjBH set to true below, the form starts a new analysis with the
        // permutation test and the BH adjustment selected, unlike the field initializers.
        teststat = "permutation";
        adjBH = true;
        adjBonferroni = false;
        adjBY = false;
        adjHochberg = false; 
        adjHolm = false;
        adjSidakSD = false;
        adjSidakSS = false;
        paired = false;
        exact = false;
        adjMaxT = false;
        adjMinP = false;
        filename = "";
        averageM = false;
        averageMethod = "mean";
        includeAnnotation = true;
        averageMAplot = false;
        volcanoPlot = false;
        volcanoPlotOnlyRawP = false;
        topX = "100";
        saveTopX = false;
        includeData = false;
        
        tab = "groupdef";
        
        percent = "0";
        
        signal = "SIGNAL";
        
        tab = "groupdef";
        
        pair = null;
        
        samFilename = "SAM-top100-significant-genes.txt";
        samSaveTopX = false;
        samTopX = "100";
        samNDelta = "10";
        samPlots = false;
        samSaveDelta = false;
        
    }
    
    /**
     * Logs the settings at debug level and then one line per sample with its group label. The loop
     * runs over samples and indexes classlabels, so classlabels must be non-null and at least as
     * long as samples whenever samples is not empty.
     */
    public void printInfo()
    {
        Category cat = Category.getInstance(this.getClass());
        cat.debug("[NormalizedTestStatForm]_______________________________________");
        cat.debug("[NormalizedTestStatForm]|             SETTINGS                |");
        cat.debug("[NormalizedTestStatForm]>teststat            : "+teststat);
        cat.debug("[NormalizedTestStatForm]>averageM            : "+averageM);
        cat.debug("[NormalizedTestStatForm]>adjBH               : "+adjBH);
        cat.debug("[NormalizedTestStatForm]>adjBonferroni       : "+adjBonferroni);
        cat.debug("[NormalizedTestStatForm]>adjBY               : "+adjBY);
        cat.debug("[NormalizedTestStatForm]>adjHochberg         : "+adjHochberg);
        cat.debug("[NormalizedTestStatForm]>adjHolme            : "+adjHolm);
        cat.debug("[NormalizedTestStatForm]>adjSidakSD          : "+adjSidakSD);
        cat.debug("[NormalizedTestStatForm]>adjSidakSS          : "+adjSidakSS);
        cat.debug("[NormalizedTestStatForm]>averageM            : "+averageM);
        cat.debug("[NormalizedTestStatForm]>averageMethod       : "+averageMethod);
        cat.debug("[NormalizedTestStatForm]>includeAnnotation   : "+includeAnnotation);
        cat.debug("[NormalizedTestStatForm]>averageMAplot       : "+averageMAplot);
        cat.debug("[NormalizedTestStatForm]>volcanoPlot         : "+volcanoPlot);
        cat.debug("[NormalizedTestStatForm]>volcanoPlotonlyRawP : "+volcanoPlotOnlyRawP);
        cat.debug("[NormalizedTestStatForm]>saveTopX            : "+saveTopX);
        cat.debug("[NormalizedTestStatForm]>includeData         : "+includeData);
        cat.debug("[NormalizedTestStatForm]>percent             : "+percent);
        cat.debug("[NormalizedTestStatForm]>------------------------------------<|");
        
        for(int i=0; i<samples.size();i++)
            cat.debug("[NormalizedTestStatForm]>assay: "+samples.get(i)+" group: "+classlabels[i]);
        cat.debug("[NormalizedTestStatForm]>------------------------------------<|");
        cat.debug("[NormalizedTestStatForm]|                                     |");
        cat.debug("[NormalizedTestStatForm]_______________________________________");
    }

    public void setPair(String[] pair)
    {
        this.pair = pair;
    }

    public String[] getPair()
    {
        return pair;
    }

    /**
     * Builds the value object from the current settings. b and nrGroups pass through
     * Integer.parseInt, so a value such as " " or "abc" throws NumberFormatException here. The
     * files and samples Vectors and the classlabels and pair arrays are handed over as the same
     * objects the form holds.
     */
    public NormalizedDataTestStatVO getVO()
    {
        NormalizedDataTestStatVO vo = new NormalizedDataTestStatVO();
       
        vo.setAdjBH(this.isAdjBH());
        vo.setAdjBonferroni(this.isAdjBonferroni());
        vo.setAdjBY(this.isAdjBY());
        vo.setAdjHochberg(this.isAdjHochberg());
        vo.setAdjHolm(this.isAdjHolm());
        vo.setAdjMinP(this.isAdjMinP());
        vo.setAdjMaxT(this.isAdjMaxT());
        vo.setAdjSidakSD(this.isAdjSidakSD());
        vo.setAdjSidakSS(this.isAdjSidakSS());
        // Example: b "10000" reaches the VO as the int 10000.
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
        vo.setFiles(files);
        // Unlike files in the line above, samples goes through its getter; both give the same
        // Vector.
        vo.setSamples(this.getSamples());
        // With nrGroups still at its initial " " this throws, so the group count has to be set
        // before this call.
        vo.setNrOfGroups(Integer.parseInt(this.getNrGroups()));
        vo.setFilename(filename);
        vo.setAverageM(averageM);
        vo.setAverageMethod(averageMethod);
        vo.setIncludeAnnotation(this.isIncludeAnnotation());
        vo.setTopX(topX);
        vo.setSaveTopX(saveTopX);
        vo.setIncludeData(includeData);
        vo.setAverageMAplot(averageMAplot);
        vo.setVolcanoPlot(volcanoPlot);
        vo.setVolcanoPlotOnlyRawP(volcanoPlotOnlyRawP);
        vo.setPercent(percent);
        vo.setSignal(signal);
        
        vo.setSamFilename(samFilename);
        vo.setSamNDelta(samNDelta);
        vo.setSamPlots(samPlots);
        vo.setSamSaveDelta(samSaveDelta);
        vo.setSamSaveTopX(samSaveTopX);
        vo.setSamTopX(samTopX);
        
        vo.setPair(pair);
        return vo;
    }
    
    /**
     * Collects the labels that are not "skip", keeping their order. For example, {"A", "skip",
     * "B"} gives {"A", "B"}. classlabels must be non-null and hold no null entries, because equals
     * is called on each one.
     */
    public String[] getNotSkippedLabels()
    {
       Vector labels = new Vector();
       for(int i=0; i<classlabels.length;i++)
       {
           if(classlabels[i].equals("skip")|| classlabels[i].equals("skip"))
           {
               continue;
           }
           else
           {
               labels.add(classlabels[i]);
           }
       }
       // The Vector goes through ArrayUtil.toArray to give the String[] that this method returns.
       return ArrayUtil.toArray(labels);
    }
    
    /**
     * Returns the samples entries, not the files entries, whose label at the same index is not
     * "skip". For example, labels {"A", "skip", "B"} with samples {s1, s2, s3} give {s1, s3}.
     * samples must be at least as long as classlabels, or get(i) throws
     * ArrayIndexOutOfBoundsException.
     */
    public Vector getNotSkippedFiles()
    {
        Vector sigs = new Vector();
        for(int i=0; i<classlabels.length;i++)
        {
            if(classlabels[i].equals("skip"))
            {
                continue;
            }
            else
            {
                sigs.add(samples.get(i));
            }
        }
        return sigs;
    }

    /**
     * Derived from maxTOrMinP rather than from the maxT field, so setting the choice string is
     * what changes this result.
     */
    public boolean isMaxT()
    {
        if(maxTOrMinP.equals("maxT"))
            return true;
        return false;
    }

    /**
     * True only for exactly "minP"; the comparison is case-sensitive, so "minp" gives false.
     */
    public boolean isMinP()
    {
        if(maxTOrMinP.equals("minP"))
            return true;
        return false;
    }

    /**
     * Default serialization writes every non-static, non-transient field, so the objects held in
     * files and samples must be serializable too.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        oos.defaultWriteObject();
    }

    /**
     * Restores the fields written by writeObject through the default mechanism.
     */
    private void readObject(ObjectInputStream ois)
        throws ClassNotFoundException, IOException
    {
        ois.defaultReadObject();
    }
    
    public boolean isAdjBH()
    {
        return adjBH;
    }

    public boolean isAdjBonferroni()
    {
        return adjBonferroni;
    }

    public boolean isAdjBY()
    {
        return adjBY;
    }

    public boolean isAdjHochberg()
    {
        return adjHochberg;
    }

    public boolean isAdjHolm()
    {
        return adjHolm;
    }

    public boolean isAdjMaxT()
    {
        return adjMaxT;
    }

    public boolean isAdjMinP()
    {
        return adjMinP;
    }

    public boolean isAdjSidakSD()
    {
        return adjSidakSD;
    }

    public boolean isAdjSidakSS()
    {
        return adjSidakSS;
    }

    public boolean isAverageM()
    {
        return averageM;
    }

    public boolean isAverageMAplot()
    {
        return averageMAplot;
    }

    public String getAverageMethod()
    {
        return averageMethod;
    }

    public String getB()
    {
        return b;
    }

    public String[] getClasslabels()
    {
        return classlabels;
    }

    public boolean isExact()
    {
        return exact;
    }

    public String getFilename()
    {
        return filename;
    }

    public Vector getFiles()
    {
        return files;
    }

    public boolean isIncludeAnnotation()
    {
        return includeAnnotation;
    }

    public boolean isIncludeData()
    {
        return includeData;
    }

    public String getMaxTOrMinP()
    {
        return maxTOrMinP;
    }

    public boolean isNonpara()
    {
        return nonpara;
    }

    public String getNrGroups()
    {
        return nrGroups;
    }

    public boolean isPaired()
    {
        return paired;
    }

    public String getPercent()
    {
        return percent;
    }

    public Vector getSamples()
    {
        return samples;
    }

    public boolean isSaveTopX()
    {
        return saveTopX;
    }

    public String getSide()
    {
        return side;
    }

    public String getSignal()
    {
        return signal;
    }

    public String getTab()
    {
        return tab;
    }

    public String getTest()
    {
        return test;
    }

    public String getTeststat()
    {
        return teststat;
    }

    public String getTopX()
    {
        return topX;
    }

    public boolean isVolcanoPlot()
    {
        return volcanoPlot;
    }

    public boolean isVolcanoPlotOnlyRawP()
    {
        return volcanoPlotOnlyRawP;
    }

    public void setAdjBH(boolean adjBH)
    {
        this.adjBH = adjBH;
    }

    public void setAdjBonferroni(boolean adjBonferroni)
    {
        this.adjBonferroni = adjBonferroni;
    }

    public void setAdjBY(boolean adjBY)
    {
        this.adjBY = adjBY;
    }

    public void setAdjHochberg(boolean adjHochberg)
    {
        this.adjHochberg = adjHochberg;
    }

    public void setAdjHolm(boolean adjHolm)
    {
        this.adjHolm = adjHolm;
    }

    public void setAdjMaxT(boolean adjMaxT)
    {
        this.adjMaxT = adjMaxT;
    }

    public void setAdjMinP(boolean adjMinP)
    {
        this.adjMinP = adjMinP;
    }

    public void setAdjSidakSD(boolean adjSidakSD)
    {
        this.adjSidakSD = adjSidakSD;
    }

    public void setAdjSidakSS(boolean adjSidakSS)
    {
        this.adjSidakSS = adjSidakSS;
    }

    public void setAverageM(boolean averageM)
    {
        this.averageM = averageM;
    }

    public void setAverageMAplot(boolean averageMAplot)
    {
        this.averageMAplot = averageMAplot;
    }

    public void setAverageMethod(String averageMethod)
    {
        this.averageMethod = averageMethod;
    }

    /**
     * Stored without any check; invalid text only shows up when getVO parses it.
     */
    public void setB(String b)
    {
        this.b = b;
    }

    /**
     * Its length should match samples, since both filter methods walk classlabels and index
     * samples in step with it.
     */
    public void setClasslabels(String[] classlabels)
    {
        this.classlabels = classlabels;
    }

    public void setExact(boolean exact)
    {
        this.exact = exact;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public void setFiles(Vector files)
    {
        this.files = files;
    }

    public void setIncludeAnnotation(boolean includeAnnotation)
    {
        this.includeAnnotation = includeAnnotation;
    }

    public void setIncludeData(boolean includeData)
    {
        this.includeData = includeData;
    }

    /**
     * Any value other than "maxT" or "minP" turns off both isMaxT and isMinP.
     */
    public void setMaxTOrMinP(String maxTOrMinP)
    {
        this.maxTOrMinP = maxTOrMinP;
    }

    public void setNonpara(boolean nonpara)
    {
        this.nonpara = nonpara;
    }

    /**
     * Must be numeric text before getVO is called, which parses it.
     */
    public void setNrGroups(String nrGroups)
    {
        this.nrGroups = nrGroups;
    }

    public void setPaired(boolean paired)
    {
        this.paired = paired;
    }

    public void setPercent(String percent)
    {
        this.percent = percent;
    }

    /**
     * Replaces the Vector that classlabels is matched against by index.
     */
    public void setSamples(Vector samples)
    {
        this.samples = samples;
    }

    public void setSaveTopX(boolean saveTopX)
    {
        this.saveTopX = saveTopX;
    }

    public void setSide(String side)
    {
        this.side = side;
    }

    public void setSignal(String signal)
    {
        this.signal = signal;
    }

    public void setTab(String tab)
    {
        this.tab = tab;
    }

    public void setTest(String test)
    {
        this.test = test;
    }

    public void setTeststat(String teststat)
    {
        this.teststat = teststat;
    }

    public void setTopX(String topX)
    {
        this.topX = topX;
    }

    public void setVolcanoPlot(boolean volcanoPlot)
    {
        this.volcanoPlot = volcanoPlot;
    }

    public void setVolcanoPlotOnlyRawP(boolean volcanoPlotOnlyRawP)
    {
        this.volcanoPlotOnlyRawP = volcanoPlotOnlyRawP;
    }

    public String getSamFilename()
    {
        return samFilename;
    }

    public String getSamNDelta()
    {
        return samNDelta;
    }

    public void setSamFilename(String samFilename)
    {
        this.samFilename = samFilename;
    }

    public void setSamNDelta(String samNDelta)
    {
        this.samNDelta = samNDelta;
    }

    public boolean isSamPlots()
    {
        return samPlots;
    }

    public boolean isSamSaveDelta()
    {
        return samSaveDelta;
    }

    public boolean isSamSaveTopX()
    {
        return samSaveTopX;
    }

    public String getSamTopX()
    {
        return samTopX;
    }

    /**
     * Kept as text and handed to the VO unparsed.
     */
    public void setSamTopX(String samTopX)
    {
        this.samTopX = samTopX;
    }

    public void setSamSaveTopX(boolean samSaveTopX)
    {
        this.samSaveTopX = samSaveTopX;
    }

    public void setSamSaveDelta(boolean samSaveDelta)
    {
        this.samSaveDelta = samSaveDelta;
    }

    public void setSamPlots(boolean samPlots)
    {
        this.samPlots = samPlots;
    }

}
