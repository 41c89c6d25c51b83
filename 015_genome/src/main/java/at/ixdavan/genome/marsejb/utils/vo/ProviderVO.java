/*
 * Carries a provider's name, description, address, phone, email, web address and contact-person
 * details as a serializable value, copied either from a Provider entity or from individual
 * strings. Both constructors fill the fields through the public setters, except the id, which only
 * the entity constructor or setId sets. equals and hashCode use every field except abbreviation,
 * so two providers that differ only in abbreviation count as equal, and toString leaves
 * abbreviation out as well.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Provider;

import java.io.Serializable;

public class ProviderVO implements Serializable
{
    /**
     * Null until the entity constructor copies it or setId assigns it; setId refuses to replace a
     * value that is already present.
     */
    private Long id;
    private String name;
    private String abbreviation;
    /**
     * These strings have no constraints: any of them may be null or empty at any time, since their
     * setters store whatever they are given.
     */
    private String descr;
    private String depositor;
    private String laboratory;
    private String street;
    private String city;
    private String province;
    private String country;
    private String phone;
    private String fax;
    private String email;
    private String url;
    private String contactpersonname;
    private String contactpersonphone;
    /**
     * Filled from the entity's getContactpersonmobil and from the constructor parameter
     * contactpersonmobil, despite the longer field name.
     */
    private String contactpersonmobile;
    private String contactpersonemail;

    /**
     * The id is copied directly instead of through setId, so a null entity id passes without error
     * and leaves setId usable later. The other fields go through their setters, which keep each
     * value unchanged.
     */
    public ProviderVO(Provider entity)
    {
        this.id = entity.getId();
        this.setName(entity.getName());
        this.setAbbreviation(entity.getAbbreviation());
        this.setDescr(entity.getDescr());
        this.setDepositor(entity.getDepositor());
        this.setLaboratory(entity.getLaboratory());
        this.setStreet(entity.getStreet());
        this.setCity(entity.getCity());
        this.setProvince(entity.getProvince());
        this.setCountry(entity.getCountry());
        this.setPhone(entity.getPhone());
        this.setFax(entity.getFax());
        this.setEmail(entity.getEmail());
        this.setUrl(entity.getUrl());
        this.setContactpersonname(entity.getContactpersonname());
        this.setContactpersonphone(entity.getContactpersonphone());
        this.setContactpersonmobile(entity.getContactpersonmobil());
        this.setContactpersonemail(entity.getContactpersonemail());
    }

    /**
     * Builds a provider with no id yet. The parameters map in order onto the setters, and every
     * one of them may be null because none of those setters checks its input.
     */
    public ProviderVO(
        String name, 
        String abbreviation,
        String descr, 
        String depositor, 
        String laboratory,
        String street, 
        String city, 
        String province,
        String country, 
        String phone, 
        String fax,
        String email, 
        String url, 
        String contactpersonname,
        String contactpersonphone, 
        String contactpersonmobil, 
        String contactpersonemail)
    {
        this.setName(name);
        this.setAbbreviation(abbreviation);
        this.setDescr(descr);
        this.setDepositor(depositor);
        this.setLaboratory(laboratory);
        this.setStreet(street);
        this.setCity(city);
        this.setProvince(province);
        this.setCountry(country);
        this.setPhone(phone);
        this.setFax(fax);
        this.setEmail(email);
        this.setUrl(url);
        this.setContactpersonname(contactpersonname);
        this.setContactpersonphone(contactpersonphone);
        this.setContactpersonmobile(contactpersonmobil);
        this.setContactpersonemail(contactpersonemail);
    }

    /**
     * For a provider built from strings this stays null until setId has been called.
     */
    public Long getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public String getAbbreviation()
    {
        return this.abbreviation;
    }

    public String getDescr()
    {
        return this.descr;
    }

    public String getDepositor()
    {
        return this.depositor;
    }

    public String getLaboratory()
    {
        return this.laboratory;
    }

    public String getStreet()
    {
        return this.street;
    }

    public String getCity()
    {
        return this.city;
    }

    public String getProvince()
    {
        return this.province;
    }

    public String getCountry()
    {
        return this.country;
    }

    public String getPhone()
    {
        return this.phone;
    }

    public String getFax()
    {
        return this.fax;
    }

    public String getEmail()
    {
        return this.email;
    }

    public String getUrl()
    {
        return this.url;
    }

    public String getContactpersonname()
    {
        return this.contactpersonname;
    }

    public String getContactpersonphone()
    {
        return this.contactpersonphone;
    }

    /**
     * Pairs with setContactpersonmobile, whose parameter is named contactpersonmobil.
     */
    public String getContactpersonmobile()
    {
        return this.contactpersonmobile;
    }

    public String getContactpersonemail()
    {
        return this.contactpersonemail;
    }

    /**
     * Refuses a second assignment before it checks for null, so once an id is present every
     * further call throws, whatever the argument.
     */
    public void setId(Long id)
        throws ValidationException
    {
        if (this.id != null)
        {			
            throw new ValidationException("Id is already set !", this.getClass());
        }

        if (id == null)
        {
            throw new ValidationException("null not allowed !", this.getClass());
        }

        this.id = id;
    }

    /**
     * This and the following setters store the value as given, with no trimming or null check;
     * only the id has a guarded assignment.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public void setAbbreviation(String abbreviation)
    {
        this.abbreviation = abbreviation;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public void setDepositor(String depositor)
    {
        this.depositor = depositor;
    }

    public void setLaboratory(String laboratory)
    {
        this.laboratory = laboratory;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setContactpersonname(String contactpersonname)
    {
        this.contactpersonname = contactpersonname;
    }

    public void setContactpersonphone(String contactpersonphone)
    {
        this.contactpersonphone = contactpersonphone;
    }

    public void setContactpersonmobile(String contactpersonmobil)
    {
        this.contactpersonmobile = contactpersonmobil;
    }

    public void setContactpersonemail(String contactpersonemail)
    {
        this.contactpersonemail = contactpersonemail;
    }

    /**
     * Builds a multi-line dump with one "type name = value" line per field, where null prints as
     * "null". Abbreviation has no line, and the contactpersonmobile field appears under the label
     * contactpersonmobil.
     */
    public String toString()
    {
        // A new StringBuffer is made on each call, so separate calls never share a buffer.
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.utils.vo.ProviderVO {");
        _ret.append("\n");
        _ret.append("java.lang.Long id = ");
        _ret.append(this.id);
        _ret.append("\n");
        _ret.append("java.lang.String name = ");
        _ret.append(this.name);
        _ret.append("\n");
        _ret.append("java.lang.String descr = ");
        _ret.append(this.descr);
        _ret.append("\n");
        _ret.append("java.lang.String depositor = ");
        _ret.append(this.depositor);
        _ret.append("\n");
        _ret.append("java.lang.String laboratory = ");
        _ret.append(this.laboratory);
        _ret.append("\n");
        _ret.append("java.lang.String street = ");
        _ret.append(this.street);
        _ret.append("\n");
        _ret.append("java.lang.String city = ");
        _ret.append(this.city);
        _ret.append("\n");
        _ret.append("java.lang.String province = ");
        _ret.append(this.province);
        _ret.append("\n");
        _ret.append("java.lang.String country = ");
        _ret.append(this.country);
        _ret.append("\n");
        _ret.append("java.lang.String phone = ");
        _ret.append(this.phone);
        _ret.append("\n");
        _ret.append("java.lang.String fax = ");
        _ret.append(this.fax);
        _ret.append("\n");
        _ret.append("java.lang.String email = ");
        _ret.append(this.email);
        _ret.append("\n");
        _ret.append("java.lang.String url = ");
        _ret.append(this.url);
        _ret.append("\n");
        _ret.append("java.lang.String contactpersonname = ");
        _ret.append(this.contactpersonname);
        _ret.append("\n");
        _ret.append("java.lang.String contactpersonphone = ");
        _ret.append(this.contactpersonphone);
        _ret.append("\n");
        _ret.append("java.lang.String contactpersonmobil = ");
        _ret.append(this.contactpersonmobile);
        _ret.append("\n");
        _ret.append("java.lang.String contactpersonemail = ");
        _ret.append(this.contactpersonemail);
        _ret.append("\n");
        _ret.append("}");

        return _ret.toString();
    }

    /**
     * Compares field by field with the same null-safe test each time: two values match when both
     * are null, or when both are non-null and equal by String or Long equals. Each test runs only
     * if all earlier ones matched, so the first mismatch settles the result and the tests after it
     * are skipped.
     */
    public boolean equals(Object o)
    {
        // An object always equals itself, even before any field has been set.
        if (this == o)
        {
            return true;
        }

        if (o == null)
        {
            return false;
        }

        // Subclasses of ProviderVO also pass this test and are compared field by field.
        if (o instanceof ProviderVO)
        {
            ProviderVO obj = (ProviderVO) o;
            boolean res = true;
            // The id comes first: a provider without an id can equal another provider without an
            // id when all other compared fields match, but never one that has an id.
            res = ((this.id == obj.getId()) || ((this.id != null) 
                 && (obj.getId() != null) && this.id.equals(obj.getId())));
            if (res)
            {
                res = ((this.name == obj.getName()) || ((this.name != null) && 
                      (obj.getName() != null) && this.name.equals(obj.getName())));
                if (res)
                {
                    // The comparison moves from name straight to descr without looking at
                    // abbreviation; hashCode leaves the same field out so the two stay consistent.
                    res = ((this.descr == obj.getDescr()) || ((this.descr != null) && 
                          (obj.getDescr() != null) && this.descr.equals(obj.getDescr())));
                    if (res)
                    {
                        res = ((this.depositor == obj.getDepositor()) || 
                               ((this.depositor != null) && 
                               (obj.getDepositor() != null) && 
                               this.depositor.equals(obj.getDepositor())));
                        if (res)
                        {
                            res = ((this.laboratory == obj.getLaboratory()) || 
                                   ((this.laboratory != null) && 
                                   (obj.getLaboratory() != null) && 
                                   this.laboratory.equals(obj.getLaboratory())));
                            if (res)
                            {
                                // The address fields follow in the order street, city, province,
                                // country; a city of "Vienna" against a null city gives false and
                                // skips every later test.
                                res = ((this.street == obj.getStreet()) || 
                                       ((this.street != null) && 
                                       (obj.getStreet() != null) && 
                                       this.street.equals(obj.getStreet())));
                                if (res)
                                {
                                    res = ((this.city == obj.getCity()) || 
                                           ((this.city != null) && 
                                           (obj.getCity() != null) && 
                                           this.city.equals(obj.getCity())));
                                    if (res)
                                    {
                                        res = ((this.province == obj.getProvince()) 
                                               || ((this.province != null) && 
                                                  (obj.getProvince() != null) && 
                                                  this.province.equals(obj.getProvince())));
                                        if (res)
                                        {
                                            res = ((this.country == obj.getCountry()) 
                                                   || ((this.country != null) && 
                                                      (obj.getCountry() != null) && 
                                                      this.country.equals(obj.getCountry())));
                                            if (res)
                                            {
                                                // Phone, fax, email and url come next. String equals
                                                // is case-sensitive, so two emails that differ only
                                                // in letter case do not match.
                                                res = ((this.phone == obj.getPhone()) 
                                                       || ((this.phone != null) && 
                                                          (obj.getPhone() != null) && 
                                                          this.phone.equals(obj.getPhone())));
                                                if (res)
                                                {
                                                    res = ((this.fax == obj.getFax()) 
                                                           || ((this.fax != null) && 
                                                              (obj.getFax() != null) && 
                                                              this.fax.equals(obj.getFax())));
                                                    if (res)
                                                    {
                                                        res = 
                                                            ((this.email == obj.getEmail()) 
                                                             || ((this.email != null) && 
                                                                (obj.getEmail() != null) && 
                                                                this.email.equals(
                                                                    obj.getEmail())));
                                                        if (res)
                                                        {
                                                            res = 
                                                                ((this.url == obj.getUrl()) 
                                                                 || ((this.url != null) && 
                                                                    (obj.getUrl() != null) && 
                                                                    this.url.equals(
                                                                        obj.getUrl())));
                                                            if (res)
                                                            {
                                                                // The four contact-person fields close the chain;
                                                                // contactpersonemail is the last test, so its result
                                                                // is what gets returned when everything before it
                                                                // matched.
                                                                res = 
                                                                    ((this.contactpersonname == 
                                                                      obj.getContactpersonname()) 
                                                                     || ((this.contactpersonname != 
                                                                        null) && 
                                                                        (obj.getContactpersonname() 
                                                                         != null) && 
                                                                        this.contactpersonname.equals(
                                                                            obj.getContactpersonname())));
                                                                if (res)
                                                                {
                                                                    res = 
                                                                        ((this.contactpersonphone == 
                                                                          obj.getContactpersonphone()) 
                                                                         || ((this.contactpersonphone != 
                                                                            null) && 
                                                                            (obj.getContactpersonphone() 
                                                                             != null) && 
                                                                            this.contactpersonphone.equals(
                                                                                obj.getContactpersonphone())));
                                                                    if (res)
                                                                    {
                                                                        res = 
                                                                            ((this.contactpersonmobile == 
                                                                              obj.getContactpersonmobile()) 
                                                                             || ((this.contactpersonmobile != 
                                                                                null) && 
                                                                                (obj.getContactpersonmobile() 
                                                                                 != null) && 
                                                                                this.contactpersonmobile.equals(
                                                                                    obj.getContactpersonmobile())));
                                                                        if (res)
                                                                        {
                                                                            res = 
                                                                                ((this.contactpersonemail == 
                                                                                  obj.getContactpersonemail()) 
                                                                                 || ((this.contactpersonemail != 
                                                                                    null) && 
                                                                                    (obj.getContactpersonemail() 
                                                                                     != null) && 
                                                                                    this.contactpersonemail.equals(
                                                                                        obj.getContactpersonemail())));
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // True only when every compared field matched.
            return res;
        }

        // An object of any other type is never equal.
        return false;
    }

    /**
     * Uses the same fields as equals, so abbreviation is left out.
     */
    public int hashCode()
    {
        // Lists the fields in the same order as equals and without abbreviation, so objects that
        // equals treats as equal get equal hash codes.
        Object[] fields = {
            this.id, this.name, this.descr, this.depositor, this.laboratory, this.street,
            this.city, this.province, this.country, this.phone, this.fax, this.email, this.url,
            this.contactpersonname, this.contactpersonphone, this.contactpersonmobile,
            this.contactpersonemail};
        // Starts at 17 and folds each field in as 31 * h plus that field's hash, with null
        // counting as 0. With id 1 the first step gives 31 * 17 + 1 = 528, and a null name next
        // gives 528 * 31 = 16368. int arithmetic wraps on overflow, and the wrapped value is
        // returned as is.
        int h = 17;
        for (int i = 0; i < fields.length; i++)
        {
            h = 31 * h + ((fields[i] == null) ? 0 : fields[i].hashCode());
        }

        // Changing any compared field changes this result, so an object changed after being stored
        // in a hash-based collection may no longer be found there under its old code.
        return h;
    }
}
