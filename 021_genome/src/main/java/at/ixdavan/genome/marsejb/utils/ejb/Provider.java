/*
 * Local EJB interface for a provider record. It has String getter and setter pairs for name,
 * description, depositor, laboratory, postal address, phone, fax, email, url, abbreviation and
 * four contact-person details, plus a Long institute id and a bulk update from a ProviderVO.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import javax.ejb.EJBLocalObject;

public interface Provider
    extends EJBLocalObject
{
    /**
     * The id has only a getter here, so it cannot be set through this interface.
     */
    public Long getId();

    public void setName(String id);

    public String getName();

    public void setDescr(String id);

    public String getDescr();

    public void setDepositor(String id);

    public String getDepositor();

    public void setLaboratory(String id);

    public String getLaboratory();

    public void setStreet(String id);

    public String getStreet();

    public void setCity(String id);

    public String getCity();

    public void setProvince(String id);

    public String getProvince();

    public void setCountry(String id);

    public String getCountry();

    public void setPhone(String id);

    public String getPhone();

    public void setFax(String id);

    public String getFax();

    public void setEmail(String id);

    public String getEmail();

    public void setUrl(String id);

    public String getUrl();

    public void setContactpersonname(String id);

    public String getContactpersonname();

    public void setContactpersonphone(String id);

    public String getContactpersonphone();

    public void setContactpersonmobil(String id);

    public String getContactpersonmobil();

    public void setContactpersonemail(String id);

    public String getContactpersonemail();

    public void setAbbreviation(String id);

    public String getAbbreviation();

    public void setInstituteid(Long id);

    public Long getInstituteid();

    /**
     * Unlike Protocol.update, this declares no checked exception, so only unchecked exceptions can
     * escape it.
     */
    public void update(ProviderVO vo);

}
