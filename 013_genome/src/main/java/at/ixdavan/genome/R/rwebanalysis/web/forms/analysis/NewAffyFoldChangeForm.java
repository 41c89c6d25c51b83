/*
 * Holds the settings of a fold-change run over several comparisons as a Struts form bean and hands
 * them to the analysis layer as a NewAffyFoldChangeVO through getVO. Per-comparison settings live
 * in parallel arrays, where index i belongs to comparison i, and setNrComparisons sizes five of
 * them. The M-up, M-down, A and in-comparisons thresholds are single strings. The check methods
 * report whether the threshold text parses as a float. Because reset keeps every value, the state
 * carries over from one request to the next until resetAll restores the declared defaults.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.NewAffyFoldChangeVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class NewAffyFoldChangeForm extends ActionForm implements Serializable{
	public static String FORM_NAME = "NewAffyFoldChangeForm";	
	
	/**
	 * printInfo reads red, green, drawMA, saveMA and both cutoffs at each index of comparisons, so
	 * these arrays must be at least as long as comparisons.
	 */
	private String[] samples = null;	
	private String nrComparisons		= "";
	private String[] comparisons 		= null;
	private String[] choices			= null;
	private String[] redChannel			= null;
	private String[] greenChannel 		= null;
	private boolean[] drawMA 			= null;
	private boolean[] saveMA 			= null;				
	private String[] cutoffM 			= null;
	private String[] cutoffA 			= null;
	
	/**
	 * Thresholds stay as the submitted text; checkMup, checkMdown and checkA tell whether they
	 * parse.
	 */
	private String mup 					= "0";
	private String mdown 				= "0";
	private String a 					= "0";
	private String inComparisons 		= "1";
	private boolean saveCombined		= false;
	
	/**
	 * Cleared by resetAll and serialized with the form, but getVO does not pass it to the VO.
	 */
	private Vector pcgs = new Vector();

	/**
	 * Passes the current arrays to the VO setters as they stand. comparisons is read from the
	 * field, so the "Comparison n" labels appear only if getComparisons ran earlier.
	 */
	public NewAffyFoldChangeVO getVO()
	{
		NewAffyFoldChangeVO vo = new NewAffyFoldChangeVO();		
		
		vo.setA(a);
		vo.setChoices(choices);
		vo.setComparisons(comparisons);
		vo.setCutoffA(cutoffA);
		vo.setCutoffM(cutoffM);
		vo.setDrawMA(drawMA);
		vo.setGreenChannel(greenChannel);
		vo.setInComparisons(inComparisons);
		vo.setMdown(mdown);
		vo.setMup(mup);
		vo.setNrComparisons(nrComparisons);
		vo.setRedChannel(redChannel);
		vo.setSamples(getSamples());
		vo.setSaveCombined(saveCombined);
		vo.setSaveMA(saveMA);				
		
		return vo;
	}	
	
	

	/**
	 * Restores every field to its declared default, including a fresh pcgs Vector; this is the
	 * only way to start a new run, since reset leaves the values untouched.
	 */
	public void resetAll(ActionMapping map, HttpServletRequest request)
	{
		samples 	= null;
		nrComparisons		= "";
		comparisons 		= null;
		choices			= null;
		redChannel			= null;
		greenChannel 		= null;
		drawMA 			= null;
		saveMA 			= null;				
		cutoffM 			= null;
		cutoffA 			= null;
		
		mup 					= "0";
		mdown 				= "0";
		a 					= "0";
		inComparisons 		= "1";
		saveCombined		= false;
		pcgs				= new Vector();
	}
	
	public void reset(ActionMapping map, HttpServletRequest request)
	{
		// form values are kept across requests; resetAll clears them
	}
	
	/**
	 * Logs every setting at debug level, one block per comparison. It throws NullPointerException
	 * while comparisons or any per-comparison array is null, for example right after resetAll.
	 */
	public void printInfo()
	{
		final Category cat = Category.getInstance(getClass());
		cat.debug("[NormalizedDataFoldChangeForm]@printInfo:");
		cat.debug("|>                INFO:");
		cat.debug("|> got "+nrComparisons+" comparisons");
		for(int i=0; i<comparisons.length; i++)
		{
			cat.debug("|> comparison "+comparisons[i]);
			cat.debug("|> red channel     : "+redChannel[i]);
			cat.debug("|> green channel   : "+greenChannel[i]);
			cat.debug("|> drawMA?         : "+drawMA[i]);
			cat.debug("|> m cut off       : "+cutoffM[i]);
			cat.debug("|> a cut off       : "+cutoffA[i]);
			cat.debug("|> save MA ?       : "+saveMA[i]);
			cat.debug("|>------------------");
		}
		cat.debug("|> multi comparisons : "+saveCombined);
		cat.debug("|> mup               : "+mup);
		cat.debug("|> mdown             : "+mdown);
		cat.debug("|> a                 : "+a);
		cat.debug("|> in comparisons    : "+inComparisons);
		cat.debug("|______________________________________________________|");
	}
	
	/**
	 * Float.parseFloat accepts text such as "1.5", "-2" or "NaN". Parsing "" or "abc" throws, and
	 * so does null; catching Exception covers all of these, so each of them yields false.
	 */
	public boolean checkMup()
	{
		try
		{
			Float.parseFloat(mup);
		}
		catch(Exception ex)
		{
			return false;
		}
		return true;
	}
	
	public boolean checkMdown()
	{
		try
		{
			Float.parseFloat(mdown);
		}
		catch(Exception ex)
		{
			return false;
		}
		return true;
	}
	
	public boolean checkA()
	{
		try
		{
			Float.parseFloat(a);
		}
		catch(Exception ex)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns false at the first cutoff that is null or not a float, and true for an empty array.
	 * A null array throws, because the loop sits outside the try. After setNrComparisons("2") with
	 * no cutoffs set later, both entries are null, so the result is false.
	 */
	public boolean checkMs()
	{
		for(int i=0; i<cutoffM.length; i++)
		{
			try
			{
				Float.parseFloat(cutoffM[i]);
			}
			catch(Exception ex)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Same rule as checkMs, applied to the A cutoffs.
	 */
	public boolean checkAs()
	{
		for(int i=0; i<cutoffA.length; i++)
		{
			try
			{
				Float.parseFloat(cutoffA[i]);
			}
			catch(Exception ex)
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Uses default serialization only, so every non-transient field, pcgs included, is written.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
  	{
  		oos.defaultWriteObject();  		
  	}
  	
  	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException
  	{
  		ois.defaultReadObject();  	
  	}

	public String getA()
	{
		return a;
	}

	public void setA(String a)
	{
		this.a = a;
	}

	public String[] getChoices()
	{
		return choices;
	}

	public String[] getComparisons()
	{
		// Fills null entries in place with one-based labels. After setNrComparisons("3"), the
		// first call returns "Comparison 1" to "Comparison 3", and the stored array keeps these
		// labels afterwards.
		for(int i=0; i<comparisons.length; i++)
			if(comparisons[i]==null)
				comparisons[i] = "Comparison "+(i+1);
			
		return comparisons;
	}

	public String[] getCutoffA()
	{
		return cutoffA;
	}

	public String[] getCutoffM()
	{
		return cutoffM;
	}

	public boolean[] getDrawMA()
	{
		return drawMA;
	}

	public String[] getGreenChannel()
	{
		return greenChannel;
	}

	public String getInComparisons()
	{
		return inComparisons;
	}

	public String getMdown()
	{
		return mdown;
	}

	public String getMup()
	{
		return mup;
	}

	public String getNrComparisons()
	{
		return nrComparisons;
	}

	public String[] getRedChannel()
	{
		return redChannel;
	}

	public void setChoices(String[] choices)
	{
		this.choices = choices;
	}

	public void setComparisons(String[] comparisons)
	{
		this.comparisons = comparisons;
	}

	public void setCutoffA(String[] cutoffA)
	{
		this.cutoffA = cutoffA;
	}

	public void setCutoffM(String[] cutoffM)
	{
		this.cutoffM = cutoffM;
	}

	public void setDrawMA(boolean[] drawMA)
	{
		this.drawMA = drawMA;
	}

	public void setGreenChannel(String[] greenChannel)
	{
		this.greenChannel = greenChannel;
	}

	public void setInComparisons(String inComparisons)
	{
		this.inComparisons = inComparisons;
	}

	public void setMdown(String mdown)
	{
		this.mdown = mdown;
	}

	public void setMup(String mup)
	{
		this.mup = mup;
	}

	public void setNrComparisons(String nrComparisons)
	{
		// Stores the count and reallocates the five arrays below to that length, which drops any
		// values already set in them; redChannel, greenChannel and choices are not resized. "" or
		// non-numeric text throws NumberFormatException, and a negative count throws
		// NegativeArraySizeException.
		this.nrComparisons = nrComparisons;
		comparisons = new String[Integer.parseInt(nrComparisons)];
		cutoffA 	= new String[Integer.parseInt(nrComparisons)];
		cutoffM 	= new String[Integer.parseInt(nrComparisons)];
		drawMA 		= new boolean[Integer.parseInt(nrComparisons)];
		saveMA 		= new boolean[Integer.parseInt(nrComparisons)];
	}

	public void setRedChannel(String[] redChannel)
	{
		this.redChannel = redChannel;
	}

	public void setSamples(String[] samples)
	{
		this.samples = samples;
	}

	public void setSaveCombined(boolean saveCombined)
	{
		this.saveCombined = saveCombined;
	}

	public void setSaveMA(boolean[] saveMA)
	{
		this.saveMA = saveMA;
	}

	/**
	 * Returns the live Vector rather than a copy.
	 */
	public Vector getPcgs() {
		return pcgs;
	}



	public void setPcgs(Vector pcgs) {
		this.pcgs = pcgs;
	}



	public String[] getSamples()
	{
		return samples;
	}



	public boolean isSaveCombined()
	{
		return saveCombined;
	}



	public boolean[] getSaveMA()
	{
		return saveMA;
	}

	
}
