/*
 * Local interface for a protocol record: name, description and owner id as plain values, plus
 * links to one Protocoltype and two Upload entities, one for a doc file and one for a txt file.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

public interface Protocol extends EJBLocalObject {
	public Long getId();

	public void setProtocolname(String pname);
	public String getProtocolname();

	public void setDescription(String description);
	public String getDescription();

	public void setUserid(Long userid);
	public Long getUserid();

	public void setProtocoltype(Protocoltype vo);
	public Protocoltype getProtocoltype();

	public void setUploaddoc(Upload vo);
	public Upload getUploaddoc();
    public void setUploadtxt(Upload vo);
	public Upload getUploadtxt();

	/**
	 * The bean resolves the type and both uploads again from the ids in the VO, and a null part
	 * clears that link.
	 */
	public void update(ProtocolVO valueObject) throws EJBServerException;

	/**
	 * Looks up the submitter data for this protocol's user id through the UserSB session bean.
	 */
	public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;
}
