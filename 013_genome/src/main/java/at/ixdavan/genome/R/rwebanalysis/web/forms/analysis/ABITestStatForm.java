/*
 * Holds the settings of a Struts form for a test-statistic analysis: a class label for each assay,
 * the test and its options, p-value adjustments, output choices and SAM parameters. Struts fills
 * the form through the setters. reset clears some checkboxes before the statistics post, and
 * resetAll restores the defaults for a new analysis. getVO copies the settings into an
 * ABITestStatVO and parses b and nrGroups as integers. The not-skipped helpers drop each assay
 * whose class label is "skip". classlabels, assays and samples line up by index, so code that
 * reads them together expects matching lengths.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.util.ArrayUtil;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABITestStatVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ABITestStatForm extends ActionForm implements Serializable {
	/**
	 * Static, so setFORM_NAME changes the name that every instance reports.
	 */
	public static String FORM_NAME = "ABITestStatForm";
	public String tab = "groupdef";
	/**
	 * Kept as text because it arrives from a form field; getVO parses it as an integer.
	 */
	private String nrGroups = "2";
	/**
	 * Holds one label per assay, at the same index as in assays; the label "skip" leaves that
	 * assay out of getNotSkippedLabels and getNotSkippedFiles.
	 */
	private String[] classlabels = null;
	private String[] pair = null;
	/**
	 * Empty until it is set. reset checks for the teststat request parameter, not for this field.
	 */
	private String teststat = "";
	private String test = "t";
	private boolean nonpara = false;
	private boolean maxT = false;
	private boolean minP = false;
	/**
	 * Radio choice behind isMaxT and isMinP. Only the values "maxT" and "minP" make either method
	 * return true; any other value makes both false.
	 */
	private String maxTOrMinP = "maxT";
	private String b = "10000";
	private String side = "abs";
	/**
	 * getVO passes files on as they are, while the not-skipped helpers and printInfo read assays
	 * instead.
	 */
	private Vector files = new Vector();
	private Vector assays = new Vector();
	/**
	 * getSamples fills or pads it so that its size follows assays.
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
	private boolean includeAnnotation = false;
	private boolean includeData = false;
	private boolean averageMAplot = false;
	private boolean volcanoPlot = false;
	private boolean volcanoPlotOnlyRawP = false;
	/**
	 * Kept as text and passed to the VO unparsed, unlike b and nrGroups.
	 */
	private String topX = "100";
	private boolean saveTopX = false;
	private String percent = "0";
        private String signal = "SIGNAL";

        // SAM parameters
        private String samFilename = "SAM-top100-significant-genes.txt";
        private boolean samSaveTopX = false;
        private String samTopX = "100";
        private String samNDelta = "10";
        private boolean samPlots = false;
        private boolean samSaveDelta = false;

	/**
	 * Clears the checkboxes of the statistics form before its post (it always sends teststat), as
	 * the browser sends nothing for an unticked box; other requests keep them. Use resetAll to
	 * clear all settings.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Flags not cleared here keep their last value through a statistics post, for example
		// adjHochberg, adjSidakSS, includeData, paired and the SAM boxes.
		if (request.getParameter("teststat") != null) {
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
	 * Returns the class labels other than "skip", in order. classlabels must be set, because a
	 * null array makes the loop throw. Example: {"A","skip","B"} collects "A" and "B".
	 */
	public String[] getNotSkippedLabels(){
		Vector labels = new Vector();

		for(int i=0; i < classlabels.length; i++){
			if(!classlabels[i].equals("skip"))
				labels.add(classlabels[i]);
		}

		return ArrayUtil.toArray(labels);
	}

	/**
	 * Takes entries from assays, not files, wherever the class label at the same index is not
	 * "skip". Example: labels {"A","skip","B"} select assays 0 and 2. assays needs at least as
	 * many entries as classlabels, or get throws.
	 */
	public Vector getNotSkippedFiles(){
		Vector sigs = new Vector();
		for(int i=0; i < classlabels.length; i++){
			if(!classlabels[i].equals("skip"))
				sigs.add(assays.get(i));
		}
		return sigs;
	}

	/**
	 * Restores the defaults for a new analysis, and some differ from the field initializers:
	 * teststat becomes "permutation", adjBH is ticked and nrGroups becomes " ". maxTOrMinP is not
	 * touched, so isMaxT and isMinP keep their previous answers. The mapping and request arguments
	 * are not read.
	 */
	public void resetAll(ActionMapping mapping, HttpServletRequest request) {
		files = new Vector();
		assays = new Vector();
		samples = new Vector();
		b = "10000";
		classlabels  = null;
		maxT = false;
		minP = false;
		nonpara = false;
		// Integer.parseInt rejects a blank, so nrGroups must be set again before getVO is called.
		nrGroups = " ";
		side = "abs";
		test = "t";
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
		includeAnnotation = false;
		averageMAplot = false;
		volcanoPlot = false;
		volcanoPlotOnlyRawP = false;
		topX = "100";
		saveTopX = false;
		includeData = false;
		tab="groupdef";
		percent = "0";
                signal = "SIGNAL";
		pair = null;

		samFilename = "SAM-top100-significant-genes.txt";
		samSaveTopX = false;
		samTopX = "100";
		samNDelta = "10";
		samPlots = false;
		samSaveDelta = false;
	}

        public void setPair(String[] p){
            this.pair = p;
        }

        public String[] getPair(){
            return this.pair;
        }

	/**
	 * Copies every setting into a new ABITestStatVO. b and nrGroups are parsed here, so a
	 * non-numeric value throws NumberFormatException; this includes the " " that resetAll leaves
	 * in nrGroups. maxT and minP come from isMaxT and isMinP, which means from maxTOrMinP. samples
	 * come through getSamples, which may first pad them to the size of assays.
	 */
	public ABITestStatVO getVO() {
		ABITestStatVO vo = new ABITestStatVO();
		vo.setAdjBH(isAdjBH());
		vo.setAdjBonferroni(isAdjBonferroni());
		vo.setAdjBY(isAdjBY());
		vo.setAdjHochberg(isAdjHochberg());
		vo.setAdjHolm(isAdjHolm());
		vo.setAdjMinP(isAdjMinP());
		vo.setAdjMaxT(isAdjMaxT());
		vo.setAdjSidakSD(isAdjSidakSD());
		vo.setAdjSidakSS(isAdjSidakSS());
		vo.setB(Integer.parseInt(getB()));
		vo.setClasslabels(getClasslabels());
		vo.setExact(isExact());
		vo.setMaxT(isMaxT());
		vo.setMinP(isMinP());
		vo.setNonpara(isNonpara());
		vo.setPaired(isPaired());
		vo.setSide(getSide());
		vo.setTest(getTest());
		vo.setTeststat(getTeststat());
		vo.setFiles(files);
		vo.setAssays(assays);
		vo.setSamples(getSamples());
		vo.setNrOfGroups(Integer.parseInt(getNrGroups()));
		vo.setFilename(filename);
		vo.setAverageM(averageM);
		vo.setAverageMethod(averageMethod);
		vo.setIncludeAnnotation(isIncludeAnnotation());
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
	 * Writes the settings at debug level through log4j, then one line per assay with its class
	 * label.
	 */
	public void printInfo(){
		Category cat = Category.getInstance(this.getClass());
		cat.debug("[ABITestStatForm]_______________________________________");
		cat.debug("[ABITestStatForm]|             SETTINGS                |");
		cat.debug("[ABITestStatForm]>teststat            : " + teststat);
		cat.debug("[ABITestStatForm]>averageM            : " + averageM);
		cat.debug("[ABITestStatForm]>adjBH               : " + adjBH);
		cat.debug("[ABITestStatForm]>adjBonferroni       : " + adjBonferroni);
		cat.debug("[ABITestStatForm]>adjBY               : " + adjBY);
		cat.debug("[ABITestStatForm]>adjHochberg         : " + adjHochberg);
		cat.debug("[ABITestStatForm]>adjHolme            : " + adjHolm);
		cat.debug("[ABITestStatForm]>adjSidakSD          : " + adjSidakSD);
		cat.debug("[ABITestStatForm]>adjSidakSS          : " + adjSidakSS);
		cat.debug("[ABITestStatForm]>averageM            : " + averageM);
		cat.debug("[ABITestStatForm]>averageMethod       : " + averageMethod);
		cat.debug("[ABITestStatForm]>includeAnnotation   : " + includeAnnotation);
		cat.debug("[ABITestStatForm]>averageMAplot       : " + averageMAplot);
		cat.debug("[ABITestStatForm]>volcanoPlot         : " + volcanoPlot);
		cat.debug("[ABITestStatForm]>volcanoPlotonlyRawP : " + volcanoPlotOnlyRawP);
		cat.debug("[ABITestStatForm]>saveTopX            : " + saveTopX);
		cat.debug("[ABITestStatForm]>includeData         : " + includeData);
		cat.debug("[ABITestStatForm]>percent             : " + percent);
		cat.debug("[ABITestStatForm]>------------------------------------<|");

		// Reads classlabels at each assay position, so classlabels needs at least as many entries
		// as assays.
		for(int i=0; i < assays.size(); i++)
			cat.debug("[ABITestStatForm]>assay: " + assays.get(i) + " group: " + classlabels[i]);
		cat.debug("[ABITestStatForm]>------------------------------------<|");
		cat.debug("[ABITestStatForm]|                                     |");
		cat.debug("[ABITestStatForm]_______________________________________");
	}

	/**
	 * Answers from maxTOrMinP, not from the maxT field that setMaxT writes. With maxTOrMinP set to
	 * "minP", this method returns false and isMinP returns true, so at most one of the two is
	 * true.
	 */
	public boolean isMaxT() {
	  if(maxTOrMinP.equals("maxT"))
	      return true;
	  return false;
	}

	public boolean isMinP() {
	  if(maxTOrMinP.equals("minP"))
	     return true;
	  return false;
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

	public boolean isAverageM() {
		return averageM;
	}

	public boolean isAverageMAplot() {
		return averageMAplot;
	}

	public String getAverageMethod() {
		return averageMethod;
	}

	public String getB() {
		return b;
	}

	public String[] getClasslabels() {
		return classlabels;
	}

	public boolean isExact() {
		return exact;
	}

	public String getFilename() {
		return filename;
	}

	public Vector getFiles() {
		return files;
	}

	public String getFORM_NAME() {
		return FORM_NAME;
	}

	public boolean isIncludeAnnotation() {
		return includeAnnotation;
	}

	public boolean isIncludeData() {
		return includeData;
	}

	public String getMaxTOrMinP() {
		return maxTOrMinP;
	}

	public boolean isNonpara() {
		return nonpara;
	}

	public String getNrGroups() {
		return nrGroups;
	}

	public boolean isPaired() {
		return paired;
	}

	public String getPercent() {
		return percent;
	}

	public boolean isSaveTopX() {
		return saveTopX;
	}

	public String getSide() {
		return side;
	}

	public String getTab() {
		return tab;
	}

	public String getTest() {
		return test;
	}

	public String getTeststat() {
		return teststat;
	}

	public String getTopX() {
		return topX;
	}

	public boolean isVolcanoPlot() {
		return volcanoPlot;
	}

	public boolean isVolcanoPlotOnlyRawP() {
		return volcanoPlotOnlyRawP;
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

	public void setIncludeData(boolean includeData) {
		this.includeData = includeData;
	}

	public void setIncludeAnnotation(boolean includeAnnotation) {
		this.includeAnnotation = includeAnnotation;
	}

	public void setFORM_NAME(String FORM_NAME) {
		ABITestStatForm.FORM_NAME = FORM_NAME;
	}

	public void setFiles(Vector files) {
		this.files = files;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setExact(boolean exact) {
		this.exact = exact;
	}

	public void setClasslabels(String[] classlabels) {
		this.classlabels = classlabels;
	}

	public void setB(String b) {
		this.b = b;
	}

	public void setAverageMethod(String averageMethod) {
		this.averageMethod = averageMethod;
	}

	public void setAverageMAplot(boolean averageMAplot) {
		this.averageMAplot = averageMAplot;
	}

	public void setAverageM(boolean averageM) {
		this.averageM = averageM;
	}

	public void setNonpara(boolean nonpara) {
		this.nonpara = nonpara;
	}

	public void setNrGroups(String nrGroups) {
		this.nrGroups = nrGroups;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setSaveTopX(boolean saveTopX) {
		this.saveTopX = saveTopX;
	}

	public void setSide(String side) {
		this.side = side;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public void setTeststat(String teststat) {
		this.teststat = teststat;
	}

	public void setTopX(String topX) {
		this.topX = topX;
	}

	public void setVolcanoPlot(boolean volcanoPlot) {
		this.volcanoPlot = volcanoPlot;
	}

	public void setVolcanoPlotOnlyRawP(boolean volcanoPlotOnlyRawP) {
		this.volcanoPlotOnlyRawP = volcanoPlotOnlyRawP;
	}

	public void setPaired(boolean paired) {
		this.paired = paired;
	}

	public void setMinP(boolean minP) {
		this.minP = minP;
	}

	/**
	 * This one string drives both isMaxT and isMinP.
	 */
	public void setMaxTOrMinP(String maxTOrMinP) {
		this.maxTOrMinP = maxTOrMinP;
	}

	public void setMaxT(boolean maxT) {
		this.maxT = maxT;
	}

	public Vector getAssays() {
		return assays;
	}

	public void setAssays(Vector assays) {
		this.assays = assays;
	}

        /**
         * Keeps samples the same length as assays. When the sizes differ, it drops the current
         * entries and builds a new Vector with one " " per assay. Example: 3 assays and 2 samples
         * give three " " entries, and the two samples are lost. When the sizes are equal, the
         * Vector is returned as it is.
         */
        public Vector getSamples() {
            if(samples.size() != assays.size()){
                samples = new Vector();
                for(int i = 0; i < assays.size(); i++){
                    samples.add(" ");
                }
            }
            return samples;
        }

        public void setSamples(Vector samples) {
            this.samples = samples;
        }

        public String getSignal() {
            return signal;
        }

        public void setSignal(String signal) {
            this.signal = signal;
        }

        /**
         * Uses default serialization, so every element of the Vectors must itself be serializable
         * for writing to succeed.
         */
        private void writeObject(ObjectOutputStream oos) throws IOException
        {
          oos.defaultWriteObject();
        }

        /**
         * Restores the fields written by defaultWriteObject.
         */
        private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
        {
          ois.defaultReadObject();
        }

	public String getSamFilename() {
		return samFilename;
	}

	public String getSamNDelta() {
		return samNDelta;
	}

	public boolean isSamPlots() {
		return samPlots;
	}

	public boolean isSamSaveDelta() {
		return samSaveDelta;
	}

	public boolean isSamSaveTopX() {
		return samSaveTopX;
	}

	public String getSamTopX() {
		return samTopX;
	}

	public void setSamTopX(String samTopX) {
		this.samTopX = samTopX;
	}

	public void setSamSaveTopX(boolean samSaveTopX) {
		this.samSaveTopX = samSaveTopX;
	}

	public void setSamSaveDelta(boolean samSaveDelta) {
		this.samSaveDelta = samSaveDelta;
	}

	public void setSamPlots(boolean samPlots) {
		this.samPlots = samPlots;
	}

	public void setSamNDelta(String samNDelta) {
		this.samNDelta = samNDelta;
	}

	public void setSamFilename(String samFilename) {
		this.samFilename = samFilename;
	}

}
