/*
 * Local EJB view of one Rawbioassaydata row. It holds numeric columns as Double or Long, a flag, a
 * saturation marker and a channel key. The row is tied to a Commonrawbioassaydata entity through
 * its local object. update writes a VO back and returns a VO, and callers have no checked
 * exception to handle.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassaydataVO;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the Entity Bean for the Rawbioassaydata table in the database.
 */
public interface Rawbioassaydata extends EJBLocalObject 
{

  public Long getId();

  public void setUsedchannel(Long usedchannel);

  public Long getUsedchannel();

  public void setFmedian(Double fmedian);

  public Double getFmedian();

  public void setFmean(Double fmean);

  public Double getFmean();

  public void setFstd(Double fstd);

  public Double getFstd();

  public void setBmedian(Double bmedian);

  public Double getBmedian();

  public void setBmean(Double bmean);

  public Double getBmean();

  public void setBstd(Double bstd);

  public Double getBstd();

  public void setPercpixelstd1(Double percpixelstd1);

  public Double getPercpixelstd1();

  public void setPercpixelstd2(Double percpixelstd2);

  public Double getPercpixelstd2();

  public void setPercpixelsaturated(Double percpixelsaturated);

  public Double getPercpixelsaturated();

  public void setNumberpixelsaturated(Long numberpixelsaturated);

  public Long getNumberpixelsaturated();

  /**
   * Unlike the numeric saturation columns, this value is a String, so compare it with equals and
   * not as a boolean.
   */
  public void setIssaturated(String issaturated);

  public String getIssaturated();

  public void setPvalfeateqbg(Double pvalfeateqbg);

  public Double getPvalfeateqbg();

  public void setNumpixolhi(Long numpixolhi);

  public Long getNumpixolhi();

  public void setNumpixollo(Long numpixollo);

  public Long getNumpixollo();

  public void setSnr(Double snr);

  public Double getSnr();

  public void setFpixel(Long fpixel);

  public Long getFpixel();

  public void setBpixel(Long bpixel);

  public Long getBpixel();

  public void setFlag(String flag);

  public String getFlag();

  /**
   * The relation takes the Commonrawbioassaydata local object itself, so that entity must exist
   * and be looked up before this row can point at it.
   */
  public void setCommonrawbioassaydata(Commonrawbioassaydata commonrawbioassaydata);

  public Commonrawbioassaydata getCommonrawbioassaydata();

  public void setChannelkey(String channelkey);

  public String getChannelkey();

  /**
   * Unlike Image.update, this returns a RawbioassaydataVO and declares no checked exceptions.
   */
  public RawbioassaydataVO update(RawbioassaydataVO rawbioassaydataVO);
}
