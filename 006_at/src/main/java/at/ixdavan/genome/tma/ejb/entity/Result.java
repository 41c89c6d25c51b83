package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ResultVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local view of a result entity. As a local interface it can be used only within the same JVM.
 */
public interface Result extends EJBLocalObject {

	/**
	 * Gets the resultId for this Result.
	 * @return the resultId for this Result.
	 */
	public Long getResultId();

	/**
	 * Sets the resultId for this Result.
	 * @param resultId the resultId for this Result.
	 */
	public void setResultId(Long resultId);

	public String getResultvalue();

    public void setResultvalue(String resultvalue);

	public String getResultname();

    public void setResultname(String resultname);

	/**
	 * Uses java.sql.Date, a date value without a time-of-day part.
	 */
	public Date getDate();

    public void setDate(Date date);

	public Long getUserid();

    public void setUserid(Long userid);

    /**
	 * Gets the Punchimages for this Result.
	 * @return Collection the Punchimages for this Result.
	 */
	public Collection getPunchimages();

	/**
	 * Sets the Punchimages for this Result.
	 */
	public void setPunchimages(Collection punchimage);

    /**
     * PunchBean.setResultVOs sets this for every result it links to a punch. PunchimageBean does
     * not.
     */
    public void setPunch(Punch punch);

    public Punch getPunch();

    public void setAlgorithm(Algorithm algorithm);

    public Algorithm getAlgorithm();

    public ResultVO getValueObject();

  public void update(ResultVO value)
          throws FinderException, NamingException, CreateException;

  public void updateCMP(ResultVO value)
          throws FinderException, NamingException, CreateException;

}
