/*
 * Struts form bean for replicate handling. Each input file is assigned a 1-based number of the
 * condensed array it merges into. It also holds names for the merged arrays, the averaging method,
 * output-file options and spot filters. checkCondensedArrays verifies that every merged array
 * receives at least one file. getVO copies the settings into a CommonReplicateHandlingVO.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.CommonReplicateHandlingVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class CommonReplicateHandlingForm
		extends ActionForm
		implements Serializable
{
	public static String FORM_NAME = "CommonReplicateHandlingForm";
	/**
	 * Starts null, unlike samples. printInfo needs it set and index-aligned with averageTo.
	 */
	private Vector files = null;
	private Vector samples = new Vector();
	/**
	 * averaging method
	 */
	private String averagingMethod = "mean";
	/**
	 * names of the averaged arrays
	 */
	private String[] averagedFileNames = null;

	/**
	 * common analysis type
	 */
	private String type = "";

	/**
	 * Averaging - array -> number
	 */
	private String[] averageTo = null;

	/**
	 * number of combined arrays
	 */
	private String averageToNr = " ";

	/**
	 * save the file
	 */
	private boolean saveFile = false;

	/**
	 * filename of the output file
	 */
	private String filename = "";
	
	private boolean log2scale = false;
	
	private boolean averageGenes = false;
	
	/**
	 * Starts true, but reset and resetAll both set it to false. getVO passes its inverse to the VO
	 * as excludeFlagged.
	 */
	private boolean includeFlagged = true;
	
	private boolean onlyGoodSpots = false;
	
	public boolean isIncludeFlagged()
	{
		return includeFlagged;
	}
	
	public void setIncludeFlagged(boolean b)
	{
		includeFlagged = b;
	}
	
	public boolean isOnlyGoodSpots()
	{
		return onlyGoodSpots;
	}
	
	public void setOnlyGoodSpots(boolean b)
	{
		onlyGoodSpots = b;
	}

	/**
	 * Clears the five checkbox fields on every request, with no condition, so an unticked box
	 * reads false after binding.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		saveFile = false;
		log2scale = false;
		averageGenes = false;
		includeFlagged = false;
		onlyGoodSpots = false;
	}

	/**
	 * Returns the fields to their defaults, except that includeFlagged becomes false, not its
	 * declared true.
	 */
	public void resetAll(ActionMapping mapping, HttpServletRequest request)
	{
		files = null;

		averagingMethod = "mean";

		averagedFileNames = null;

		type = "";

		averageTo = null;

		averageToNr = " ";

		saveFile = false;

		log2scale = false;
		filename = "";

		samples = new Vector();
		
		averageGenes = false;
		includeFlagged = false;
		onlyGoodSpots = false;
	}

	/**
	 * Checks that every condensed array has at least one array assigned to it.
	 */
	public boolean checkCondensedArrays()
	{
		// Needs averagedFileNames and averageTo to be non-null. Each averageTo entry must be a
		// decimal number from 1 to nrCond. Anything else throws NumberFormatException or
		// ArrayIndexOutOfBoundsException.
		int nrCond = averagedFileNames.length;
		boolean[] ok = new boolean[nrCond];

		// Marks each target array. For example, with three names and averageTo {"1","1","3"}, ok
		// becomes {true,false,true}, and the check fails on array 2.
		for (int i=0;i<averageTo.length;i++)
			ok[Integer.parseInt(averageTo[i])-1] = true;

		for (int i=0;i<ok.length;i++)
			if (!ok[i]) return false;

		return true;
	}

	/**
	 * Prints the info
	 */
	public void printInfo()
	{
		Category cat = Category.getInstance(this.getClass());


		cat.debug("[CommonReplicateHandlingForm]_________________________________");
		cat.debug("[CommonReplicateHandlingForm]              INFO               ");
		cat.debug("[CommonReplicateHandlingForm]> averageToNr           : " + averageToNr);

		for (int i=0;i<averagedFileNames.length;i++)
		{
			cat.debug("[CommonReplicateHandlingForm]> array " + (i+1) + " name    : " + averagedFileNames[i]);
		}

		// Indexes averageTo with the positions of files, so averageTo must be at least as long as
		// files.
		for (int i=0;i<files.size();i++)
		{
			cat.debug("[CommonReplicateHandlingForm]> file " + files.get(i) + " condensedArray " + averageTo[i]+" ");
		}

		cat.debug("[CommonReplicateHandlingForm]> method                : " + averagingMethod);
		cat.debug("[CommonReplicateHandlingForm]> saveMvalues           : " + saveFile);
		cat.debug("[CommonReplicateHandlingForm]> filename              : " + filename);


		cat.debug("[CommonReplicateHandlingForm]_________________________________");
	}

	/**
	 * Reads averagedFileNames and filename directly. Their defaults appear in the VO only if the
	 * getters ran earlier and stored them.
	 */
	public CommonReplicateHandlingVO getVO()
	{
		CommonReplicateHandlingVO vo =
					new CommonReplicateHandlingVO();

		vo.setAveragedFileNames(averagedFileNames);
		vo.setAverageTo(averageTo);
		vo.setAverageToNr(averageToNr);
		vo.setAveragingMethod(averagingMethod);
		vo.setFilename(filename);
		vo.setSaveFile(saveFile);
		vo.setAnalysisType(getType());
		vo.setSamples(getSamples());
		vo.setFiles(files);
		vo.setAverageGenes(averageGenes);
		
		vo.setLog2scale(log2scale);
		vo.setOnlyGoodSpots(onlyGoodSpots);
		vo.setExcludeFlagged(!includeFlagged);

		return vo;
	}

	/**
	 * Builds a message-resource key from type. For example, type "x" gives
	 * "replicatehandling.x.header"; an empty type gives "replicatehandling..header".
	 */
	public String getReplicatehandlingHeader()
	{
		return "replicatehandling."+getType()+".header";
	}

	public String getReplicatehandlingCondense()
	{
		return "replicatehandling."+getType()+".condense";
	}

	public String getReplicatehandlingCondenseArrayName()
	{
		return "replicatehandling."+getType()+".condeseTo.arraynames";
	}


	private void writeObject(ObjectOutputStream oos)
			throws IOException
	{
		oos.defaultWriteObject();
	}


	private void readObject(ObjectInputStream ois)
			throws ClassNotFoundException,IOException
	{
		ois.defaultReadObject();
	}

	// GETTERS AND SETTERS

	public String[] getAveragedFileNames() {

		// Replaces null names in the stored array with a 1-based placeholder. For example,
		// {null,"B"} becomes {"Merged-array-1","B"}.
		if (averagedFileNames != null)
			for (int i=0;i<averagedFileNames.length;i++)
				if (averagedFileNames[i] == null)
					averagedFileNames[i] = "Merged-array-" + (i+1);

		return averagedFileNames;
	}

	public String getAveragingMethod() {
		return averagingMethod;
	}

	public Vector getFiles() {
		return files;
	}

	public void setAveragedFileNames(String[] averagedFileNames) {
		this.averagedFileNames = averagedFileNames;
	}

	public void setAveragingMethod(String averagingMethod) {
		this.averagingMethod = averagingMethod;
	}

	public void setFiles(Vector files) {
		this.files = files;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getAverageTo() {
		return averageTo;
	}

	public void setAverageTo(String[] averageTo) {
		this.averageTo = averageTo;
	}

	public String getAverageToNr() {
		return averageToNr;
	}

	public void setAverageToNr(String averageToNr) {
		this.averageToNr = averageToNr;
	}

	/**
	 * A null or empty name becomes "NormalizedMergedValues.txt" and is stored back in the form.
	 */
	public String getFilename() {
		if (filename == null
			|| filename.length() < 1)
			filename = "NormalizedMergedValues.txt";
		return filename;
	}

	public boolean isSaveFile() {
		return saveFile;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setSaveFile(boolean saveFile) {
		this.saveFile = saveFile;
	}

	public Vector getSamples()
	{
		// Recreates the list if setSamples stored null, so callers never get null from this
		// getter.
		if (samples == null)
			samples = new Vector();

		return samples;
	}

	public void setSamples(Vector samples)
	{
		this.samples = samples;
	}

	public boolean isLog2scale()
	{
		return log2scale;
	}

	public void setLog2scale(boolean log2scale)
	{
		this.log2scale = log2scale;
	}
	
	public boolean isAverageGenes()
	{
		return averageGenes;
	}
	
	public void setAverageGenes(boolean averageGenes) 
	{
		this.averageGenes = averageGenes;
	}
}
