/*
 * Struts form bean for a statistical test page. It holds the test settings as strings and
 * booleans, and initializeArrays turns the file list into per-channel signal names. classlabels
 * and signals are index-aligned, one label per signal. The expected order is: set files and
 * signal, call initializeArrays, bind the labels, then call getNotSkippedLabels or
 * getNotSkippedFiles. getVO copies every setting into an ArrayTestStatVO.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayTestStatVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ArrayTestStatForm
	extends ActionForm
	implements Serializable
{
	public static String FORM_NAME =
		"ArrayTestStatForm";
	
	private String tab ="groupdef";

	private String method = "";

	/** The signal method (M,E) */
	private String signal = " ";

	/** The class labels of the samples */
	private String[] classlabels = null;

	/**
	 * Signal names, index-aligned with classlabels. initializeArrays fills this from files: one
	 * entry per file for "M", or a Red and a Green entry per file for "E".
	 */
	private String[] signals = null;
	
	/**
	 * Passed unchanged to the VO by getVO; reset leaves it alone and only resetAll sets it back to
	 * null.
	 */
	private String[] pair = null;

	/** Names of the files */
	private Vector files = new Vector();

	/**
	 * Because every post of the statistics form sends this field, reset uses its presence as the
	 * signal to clear the checkboxes.
	 */
	private String teststat = "permutation";

	private String test = "t";

	private boolean nonpara = false;
	private boolean maxT = false;
	private boolean minP = false;

	/**
	 * Radio value read by isMaxT and isMinP. Any text other than "maxT" or "minP" makes both of
	 * them return false.
	 */
	private String maxTOrMinP = "maxT";

	/** B - no of permutation */
	private String b = "10000";

	private String side = "abs";

	private boolean paired = false;

	private boolean exact = false;


	/** Adjustments */
	private boolean adjBonferroni = false;
	private boolean adjHolm = false;
	private boolean adjHochberg = false;
	private boolean adjSidakSS = false;
	private boolean adjSidakSD = false;
	/**
	 * adjBH and adjBY both start true. resetAll restores adjBH to true but sets adjBY to false.
	 */
	private boolean adjBH = true;
	private boolean adjBY = true;
	private boolean adjMaxT = false;
	private boolean adjMinP = false;
	
	/** Filename */
	private String filename = "";	
	
	private boolean averageM = false;
	private String averageMethod = "mean";
	
	private boolean includeAnnotation = true;
	private boolean averageMAplot = false;
	
	private boolean volcanoPlot = false;
	private boolean volcanoPlotOnlyRawP = false;

	/**
	 * Numeric settings such as topX and percent stay text; the form never parses them and passes
	 * them to the VO as typed.
	 */
	private String topX = "100";
	private boolean saveTopX = false;
	private boolean includeData = false;
	private String percent = "0";

	/** SAM */
	private String samFilename = "SAM-top100-significant-genes.txt";
	/**
	 * The SAM settings are carried only into the VO. No other method here reads them.
	 */
	private boolean samSaveTopX = false;
	private String samTopX = "100";
	private String samNDelta = "10";
	private boolean samPlots = false;
	private boolean samSaveDelta = false;


	/**
	 * Clears the checkboxes of the statistics form before its post (it always sends teststat), as
	 * the browser sends nothing for an unticked box; other requests keep them. Use resetAll for a
	 * full reset.
	 */
	public void reset(ActionMapping mapping,
					  HttpServletRequest request)
	{
		// Only the ten flags below are cleared. Other boolean fields keep their last value between
		// posts.
		if (request.getParameter("teststat") != null)
		{
			adjBonferroni = false;
			adjHolm = false;
			adjBH = false;
			adjBY = false;
			adjMaxT = false;
			adjMinP = false;
			includeAnnotation = false;
			saveTopX = false;
			volcanoPlot = false;
			averageMAplot = false;
		}
	}
	
	/**
	 * Returns the labels that are not "skip", in their original order. For example,
	 * {"A","skip","B"} gives {"A","B"}.
	 */
	public String[] getNotSkippedLabels()
	{
		Vector labels = new Vector();
		
		// Throws if classlabels is null or holds a null entry. It therefore needs initializeArrays
		// or setClasslabels first, and every label must be bound.
		for (int i=0;i<classlabels.length;i++)
			if (!classlabels[i].equals("skip"))
				labels.add(classlabels[i]);
		
		return ArrayUtil.toArray(labels);				
	}	

	/**
	 * Returns the signal names, not the files, at the indices whose label is not "skip". For
	 * example, labels {"A","skip","B"} with signals {"s1","s2","s3"} give ["s1","s3"]. signals
	 * must be at least as long as classlabels.
	 */
	public Vector getNotSkippedFiles()
	{
		Vector sigs = new Vector();
		
		for (int i=0;i<classlabels.length;i++)
			if (!classlabels[i].equals("skip"))
				sigs.add(signals[i]);
		
		return sigs;				
	}
	
	public void setPair(String[] p){
		pair = p;
	}
	
	public String[] getPair(){
		return pair;
	}

  

	/**
	 * Restores every field to its declared default, including tab and pair, which reset never
	 * touches. Unlike reset, it ignores the request.
	 */
	public void resetAll(ActionMapping mapping,
						 HttpServletRequest request)
	{
		method = "";
		signal = " ";

		classlabels = null;
		signals = null;
		files = new Vector();

		test = "t";
		teststat = "permutation";
		nonpara = false;
		maxT = false;
		minP = false;
		maxTOrMinP = "maxT";

		b = "10000";

		side = "abs";
		paired = false;

		exact = false;


		adjBonferroni = false;
		adjHolm = false;
		adjHochberg = false;
		adjSidakSS = false;
		adjSidakSD = false;
		adjBH = true;
		adjBY = false;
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
		
		samFilename = "SAM-top100-significant-genes.txt";
		samSaveTopX = false;
		samTopX = "100";
		samNDelta = "10";
		samPlots = false;
		samSaveDelta = false;		
		
		pair = null;
	}

	/**
	 * Sizes classlabels and signals from files and fills the signal names; every label starts as
	 * null. It must run again whenever files or signal changes, or the arrays fall out of step
	 * with the file list.
	 */
	public void initializeArrays()
	{
		// Any other signal value, including the default single space, leaves both arrays as they
		// were.
		if (signal.equals("M"))
		{
			classlabels = new String[files.size()];
			signals = new String[files.size()];

			for (int i=0;i<files.size();i++)
				signals[i] = (String) files.get(i);
		}
		else	if (signal.equals("E"))
		{
			// Each file gives two channels. For example, files ["a","b"] give the signals ["a
			// Red","a Green","b Red","b Green"] and four empty labels.
			classlabels = new String[2*files.size()];
			signals = new String[classlabels.length];

			for (int i=0;i<files.size();i++)
			{
				signals[i*2] = (String) files.get(i) + " Red";
				signals[i*2+1] = (String) files.get(i) + " Green";
			}
		}
	}

	/**
	 * Copies the fields into a new VO. maxT and minP come from maxTOrMinP rather than from the
	 * boolean fields.
	 */
	public ArrayTestStatVO getVO()
	{
		ArrayTestStatVO vo = new ArrayTestStatVO();

		vo.setAdjBH(adjBH);
		vo.setAdjBonferroni(adjBonferroni);
		vo.setAdjBY(adjBY);
		vo.setAdjHochberg(adjHochberg);
		vo.setAdjHolm(adjHolm);
		vo.setAdjMaxT(adjMaxT);
		vo.setAdjMinP(adjMinP);
		vo.setAdjSidakSD(adjSidakSD);
		vo.setAdjSidakSS(adjSidakSS);
		vo.setAverageM(averageM);
		vo.setAverageMAplot(averageMAplot);
		vo.setAverageMethod(averageMethod);
		vo.setB(b);
		vo.setClasslabels(classlabels);
		vo.setExact(exact);
		// A name shorter than two characters, or null, becomes "PValues.txt". The default is also
		// stored back in the form, so later reads see it.
		if (filename == null || filename.length() < 2)
			filename = "PValues.txt";
		vo.setFilename(filename);
		vo.setFiles(files);
		vo.setIncludeAnnotation(includeAnnotation);
		vo.setMaxT(isMaxT());
		vo.setMethod(method);
		vo.setMinP(isMinP());
		vo.setNonpara(nonpara);
		vo.setPaired(paired);
		vo.setSaveTopX(saveTopX);
		vo.setSide(side);
		vo.setSignal(signal);
		vo.setSignals(signals);
		vo.setTest(test);
		vo.setTeststat(teststat);
		vo.setTopX(topX);
		vo.setVolcanoPlot(volcanoPlot);
		vo.setVolcanoPlotOnlyRawP(volcanoPlotOnlyRawP);
		vo.setIncludeData(includeData);
		vo.setPercent(percent);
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
	 * Logs at debug level. Throws if signals or classlabels is null, or if classlabels is shorter
	 * than signals.
	 */
	public void printInfo()
	{
		Category cat = Category.getInstance(this.getClass());


		cat.debug("[ArrayTestStatForm]___________________________________");
		cat.debug("[ArrayTestStatForm]                 INFO");

		cat.debug("[ArrayTestStatForm]> signal                : " + signal);
		cat.debug("[ArrayTestStatForm]> The signals           : ");
		for (int i=0;i<signals.length;i++)
			cat.debug("[ArrayTestStatForm]> " + signals[i] + " group: " + classlabels[i]);

		cat.debug("[ArrayTestStatForm]> teststat              : " + teststat);

		cat.debug("[ArrayTestStatForm]___________________________________");
	}


	// *********************** GETTERS AND SETTERS **********************

	public String getMethod() {
		return method;
	}
	public String getSignal() {
		return signal;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setSignal(String signal) {
		this.signal = signal;
	}

	public String[] getClasslabels() {
		return classlabels;
	}
	public void setClasslabels(String[] classlabels) {
		this.classlabels = classlabels;
	}
	public String[] getSignals() {
		return signals;
	}
	public void setSignals(String[] signals) {
		this.signals = signals;
	}
	public Vector getFiles() {
		return files;
	}
	public void setFiles(Vector files) {
		this.files = files;
	}
	public boolean isAdjBH() {
		return adjBH;
	}
	public boolean isAdjBonferroni() {
		return adjBonferroni;
	}
	public boolean isAdjBY() {
		return adjBY;
	}
	public boolean isAdjHochberg() {
		return adjHochberg;
	}
	public boolean isAdjHolm() {
		return adjHolm;
	}
	public boolean isAdjMaxT() {
		return adjMaxT;
	}
	public boolean isAdjMinP() {
		return adjMinP;
	}
	public boolean isAdjSidakSD() {
		return adjSidakSD;
	}
	public boolean isAdjSidakSS() {
		return adjSidakSS;
	}
	public String getB() {
		return b;
	}

	public boolean isExact() {
		return exact;
	}

	/**
	 * True only for the exact text "maxT". setMaxT does not change this result.
	 */
	public boolean isMaxT() {
		return maxTOrMinP.equals("maxT");
	}

	public String getMaxTOrMinP() {
		return maxTOrMinP;
	}

	public boolean isMinP() {
		return maxTOrMinP.equals("minP");
	}

	public boolean isNonpara() {
		return nonpara;
	}

	public boolean isPaired() {
		return paired;
	}

	public String getSide() {
		return side;
	}

	public String getTeststat() {
		return teststat;
	}

	public String getTest() {
		return test;
	}

	public void setTeststat(String teststat) {
		this.teststat = teststat;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public void setMinP(boolean minP) {
		this.minP = minP;
	}

	public void setNonpara(boolean nonpara) {
		this.nonpara = nonpara;
	}

	public void setPaired(boolean paired) {
		this.paired = paired;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public void setMaxT(boolean maxT) {
		this.maxT = maxT;
	}

	public void setMaxTOrMinP(String maxTOrMinP) {
		this.maxTOrMinP = maxTOrMinP;
	}

	public void setExact(boolean exact) {
		this.exact = exact;
	}

	public void setAdjBH(boolean adjBH) {
		this.adjBH = adjBH;
	}

	public void setAdjBonferroni(boolean adjBonferroni) {
		this.adjBonferroni = adjBonferroni;
	}

	public void setAdjBY(boolean adjBY) {
		this.adjBY = adjBY;
	}

	public void setAdjHochberg(boolean adjHochberg) {
		this.adjHochberg = adjHochberg;
	}

	public void setAdjHolm(boolean adjHolm) {
		this.adjHolm = adjHolm;
	}

	public void setAdjMaxT(boolean adjMaxT) {
		this.adjMaxT = adjMaxT;
	}

	public void setAdjMinP(boolean adjMinP) {
		this.adjMinP = adjMinP;
	}

	public void setAdjSidakSD(boolean adjSidakSD) {
		this.adjSidakSD = adjSidakSD;
	}

	public void setAdjSidakSS(boolean adjSidakSS) {
		this.adjSidakSS = adjSidakSS;
	}

	public void setB(String b) {
		this.b = b;
	}

	public boolean isAverageM() {
		return averageM;
	}

	public boolean isAverageMAplot() {
		return averageMAplot;
	}

	public String getAverageMethod()
	{
		return averageMethod;
	}

	public void setAverageMethod(String averageMethod)
	{
		this.averageMethod = averageMethod;
	}

	public void setAverageMAplot(boolean averageMAplot) {
		this.averageMAplot = averageMAplot;
	}

	public void setAverageM(boolean averageM) {
		this.averageM = averageM;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public boolean isIncludeAnnotation()
	{
		return includeAnnotation;
	}

	public void setIncludeAnnotation(boolean includeAnnotation)
	{
		this.includeAnnotation = includeAnnotation;
	}

	public boolean isSaveTopX()
	{
		return saveTopX;
	}

	public void setSaveTopX(boolean saveTopX)
	{
		this.saveTopX = saveTopX;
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

	public boolean isIncludeData()
	{
		return includeData;
	}

	public void setIncludeData(boolean includeData)
	{
		this.includeData = includeData;
	}

	public String getTab()
	{
		return tab;
	}

	public void setTab(String tab)
	{
		this.tab = tab;
	}

	public String getPercent()
	{
		return percent;
	}

	public void setPercent(String percent)
	{
		this.percent = percent;
	}
	


	/**
	 * Default serialization of all non-static fields. The matching readObject below restores them
	 * the same way.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
   {
       oos.defaultWriteObject() ;
   }


	private void readObject(ObjectInputStream ois) throws ClassNotFoundException,IOException
	{
		ois.defaultReadObject();
	}

	public String getSamFilename()
	{
		return samFilename;
	}

	public String getSamNDelta()
	{
		return samNDelta;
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

	public void setSamNDelta(String samNDelta)
	{
		this.samNDelta = samNDelta;
	}

	public void setSamFilename(String samFilename)
	{
		this.samFilename = samFilename;
	}
}
