/*
 * Local component view of a provider entity. Callers read its fixed id and read or write each
 * descriptive, address and contact-person field one at a time, or replace them all at once by
 * passing a value object to update.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import javax.ejb.EJBLocalObject;

public interface Provider
    extends EJBLocalObject
{
    /**
     * There is no setter for the id because it is the primary key, which is fixed once the entity
     * is created.
     */
    Long getId();

    void setName(String name);

    String getName();

    void setDescr(String descr);

    String getDescr();

    void setDepositor(String depositor);

    String getDepositor();

    void setLaboratory(String laboratory);

    String getLaboratory();

    void setStreet(String street);

    String getStreet();

    void setCity(String city);

    String getCity();

    void setProvince(String province);

    String getProvince();

    void setCountry(String country);

    String getCountry();

    void setPhone(String phone);

    String getPhone();

    void setFax(String fax);

    String getFax();

    void setEmail(String email);

    String getEmail();

    void setUrl(String url);

    String getUrl();

    void setContactpersonname(String contactpersonname);

    String getContactpersonname();

    void setContactpersonphone(String contactpersonphone);

    String getContactpersonphone();

    void setContactpersonmobil(String contactpersonmobil);

    String getContactpersonmobil();

    void setContactpersonemail(String contactpersonemail);

    String getContactpersonemail();

    void setAbbreviation(String abbreviation);

    String getAbbreviation();

    /**
     * Copies every field except the id from the value object; the bean shows how each getter maps
     * to a field.
     */
    void update(ProviderVO providerVO);

}
