/*
 * Flattens a donor value object and its tissue into plain fields for one report row: ids, comment,
 * submitter, date, topography and morphology text, a person value, the image count and a deletable
 * marker. Only the DonorVO constructor fills these fields; the no-arg constructor leaves them null
 * or zero.
 */
package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.util.Date;

public class DonorReportVO
  implements Serializable
{
	private Long barcodeid;
	private String corecomment;
	private Date date;
	private String deletable;
	private Long donorid;
	private int donorimages;
	private String morphology;
	private String person;
	private Long sampleid;
	private Long smallimageid;
	private Long tissueid;
	private String topography;
	private SubmitterVO userVO;
	private Long userid;

	/**
	 * vo must have a non-null tissue, topography, morphology, person entry, image collection and
	 * array block collection, or a NullPointerException follows.
	 */
	public DonorReportVO(DonorVO vo)
	{
		this.userVO = null;
		this.deletable = null;
		this.smallimageid = null;

		this.donorid = vo.getDonorId();
		this.barcodeid = vo.getBarcodeId();
		this.corecomment = vo.getCorecomment();

		this.userVO = vo.getUserVO();
		this.userid = vo.getUserid();
		this.date = vo.getDate();

		TissueVO tissue = vo.getTissue();
		this.tissueid = tissue.getTissueId();
		this.sampleid = tissue.getSampleId();

		this.topography = tissue.getTopography().getTopography();
		this.morphology = tissue.getMorphology().getMorphology();
		this.person = vo.getDatadictionaryPerson().getDatavalue();

		this.donorimages = vo.getDonorimages().size();

		// A small image id is taken only when there is exactly one image. toArray fills the
		// one-slot array because its size matches the collection.
		if (this.donorimages == 1)
		{
			DonorimageVO[] divoa = new DonorimageVO[1];
			vo.getDonorimages().toArray(divoa);

			this.smallimageid = divoa[0].getSmallimage().getSmallimageId();
		}

		// deletable becomes "on" only when vo has no array blocks; otherwise it stays null.
		if (vo.getArrayblocks().isEmpty())
		{
			this.deletable = "on";
		}
	}

	public DonorReportVO()
	{
		this.userVO = null;
		this.deletable = null;
		this.smallimageid = null;
	}

	public Long getBarcodeid()
	{
		return this.barcodeid;
	}

	public String getCorecomment()
	{
		return this.corecomment;
	}

	public Date getDate()
	{
		return this.date;
	}

	public String getDeletable()
	{
		return this.deletable;
	}

	public Long getDonorid()
	{
		return this.donorid;
	}

	/**
	 * Returns the image count as text, so two images give "2".
	 */
	public String getDonorimages()
	{
		return Integer.toString(this.donorimages);
	}

	public String getMorphology()
	{
		return this.morphology;
	}

	public String getPerson()
	{
		return this.person;
	}

	public Long getSampleid()
	{
		return this.sampleid;
	}

	public Long getSmallimageid()
	{
		return this.smallimageid;
	}

	public Long getTissueid()
	{
		return this.tissueid;
	}

	public String getTopography()
	{
		return this.topography;
	}

	public SubmitterVO getUserVO()
	{
		return this.userVO;
	}

	public Long getUserid()
	{
		return this.userid;
	}
}
