/*
 * Read-only result produced by an algorithm: a named value for one punch, plus the image VOs it
 * was computed from.
 */
package at.ixdavan.genome.tma.AlgorithmAdapter;

import at.ixdavan.genome.tma.ejb.vos.PunchVO;

import java.util.Collection;

public class AlgorithmAdapterResult
{
	private String resultName=null;
	private String resultValue=null;
	private PunchVO punchvo=null;
	private Collection punchimages=null;

	/**
	 * The punch and image VOs are resolved here from the data object, so the ids should be images
	 * of that punch.
	 */
	public AlgorithmAdapterResult(AlgorithmAdapterPunchData data,Long[] punchimageIds,String resultName,String resultValue)
	{
    	this.resultName=resultName;
    	this.resultValue=resultValue;
		punchvo=data.getPunchVO();
		punchimages=data.getPunchimageVOs(punchimageIds);
	}	

	public PunchVO getPunchVO()
	{
		return punchvo;
	}	

	public Collection getPunchimages()
	{
		return punchimages;
	}	

    public String getResultName()
    {
    	return resultName;
    }	
	
    public String getResultValue()
    {
    	return resultValue;
    }	

}
