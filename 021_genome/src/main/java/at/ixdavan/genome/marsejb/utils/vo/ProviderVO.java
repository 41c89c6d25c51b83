/*
 * Holds one provider's descriptive, address and contact strings, together with an id, a user id
 * and an institute id, as a mutable serializable value object. There are two ways to fill it. The
 * entity constructor copies the fields and the id from a Provider. The string constructor takes
 * every field plus a user id and leaves the id null, to be assigned once through setId. equals and
 * hashCode compare the same seventeen fields. Both of them, and toString, ignore abbreviation,
 * userID and instituteID, so two objects that differ only in those fields count as equal.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Provider;

import java.io.Serializable;

/**
 * Value-Object for a provider.
 */
public class ProviderVO implements Serializable {

    /**
     * Null until the entity constructor copies it or setId assigns it. After that, setId refuses
     * any change, so the value stays fixed for the object's lifetime.
     */
    private Long id;

    private java.lang.String name;

    private java.lang.String abbreviation;

    private java.lang.String descr;

    private java.lang.String depositor;

    private java.lang.String laboratory;

    private java.lang.String street;

    private java.lang.String city;

    private java.lang.String province;

    private java.lang.String country;

    private java.lang.String phone;

    private java.lang.String fax;

    private java.lang.String email;

    private java.lang.String url;

    private java.lang.String contactpersonname;

    private java.lang.String contactpersonphone;

    private java.lang.String contactpersonmobile;

    private java.lang.String contactpersonemail;

    /**
     * Only the string constructor and setUserid fill this field. The entity constructor never
     * copies a user id, so an entity-built object starts with null here.
     */
    private Long userID;

    /**
     * Only the entity constructor and setInstituteid fill this field. The string constructor has
     * no institute parameter, so objects built from strings start with null here.
     */
    private Long instituteID;

    /**
     * Copies every field except the user id from the entity. The id is assigned directly rather
     * than through setId, so a null id on the entity is accepted without the null check. A null
     * providerEntity fails with a NullPointerException on the first getter call.
     */
    public ProviderVO ( Provider providerEntity )
    {
        // Writing the field directly bypasses the one-time guard in setId. If the entity id is
        // null, setId can still assign an id later. If it is non-null, every later setId call
        // throws.
        this.id = providerEntity.getId();
        this.setName(providerEntity.getName());
        this.setAbbreviation(providerEntity.getAbbreviation());
        this.setDescr(providerEntity.getDescr());
        this.setDepositor(providerEntity.getDepositor());
        this.setLaboratory(providerEntity.getLaboratory());
        this.setStreet(providerEntity.getStreet());
        this.setCity(providerEntity.getCity());
        this.setProvince(providerEntity.getProvince());
        this.setCountry(providerEntity.getCountry());
        this.setPhone(providerEntity.getPhone());
        this.setFax(providerEntity.getFax());
        this.setEmail(providerEntity.getEmail());
        this.setUrl(providerEntity.getUrl());
        this.setContactpersonname(providerEntity.getContactpersonname());
        this.setContactpersonphone(providerEntity.getContactpersonphone());
        // The entity getter is spelled getContactpersonmobil, but its value lands in the
        // contactpersonmobile field.
        this.setContactpersonmobile(providerEntity.getContactpersonmobil());
        this.setContactpersonemail(providerEntity.getContactpersonemail());
        // The institute id comes from the entity. The user id is not copied, so getUserid returns
        // null for objects built here.
        this.setInstituteid(providerEntity.getInstituteid());
    }

    /**
     * Builds a provider that has no id yet, for example one not stored so far. Both id and
     * instituteID stay null, and the caller must call setId exactly once to give it an id. The
     * parameter contactpersonmobil fills the contactpersonmobile field.
     */
    public ProviderVO(java.lang.String name, java.lang.String abbreviation,
                      java.lang.String descr, java.lang.String depositor,
                      java.lang.String laboratory, java.lang.String street,
                      java.lang.String city, java.lang.String province,
                      java.lang.String country, java.lang.String phone,
                      java.lang.String fax, java.lang.String email,
                      java.lang.String url, java.lang.String contactpersonname,
                      java.lang.String contactpersonphone,
                      java.lang.String contactpersonmobil,
                      java.lang.String contactpersonemail, Long userID)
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
        // The user id is the only identifier this constructor sets.
        this.setUserid(userID);
    }

    public void setUserid(Long userID_) {
        this.userID = userID_;
    }

    public Long getUserid() {
        return this.userID;
    }

    public void setInstituteid(Long instituteID_) {
        this.instituteID = instituteID_;
    }

    public Long getInstituteid() {
        return this.instituteID;
    }

    public Long getId() {
        return this.id;
    }

    public java.lang.String getName() {
        return this.name;
    }

    public java.lang.String getAbbreviation() {
        return this.abbreviation;
    }

    public java.lang.String getDescr() {
        return this.descr;
    }

    public java.lang.String getDepositor() {
        return this.depositor;
    }

    public java.lang.String getLaboratory() {
        return this.laboratory;
    }

    public java.lang.String getStreet() {
        return this.street;
    }

    public java.lang.String getCity() {
        return this.city;
    }

    public java.lang.String getProvince() {
        return this.province;
    }

    public java.lang.String getCountry() {
        return this.country;
    }

    public java.lang.String getPhone() {
        return this.phone;
    }

    public java.lang.String getFax() {
        return this.fax;
    }

    public java.lang.String getEmail() {
        return this.email;
    }

    public java.lang.String getUrl() {
        return this.url;
    }

    public java.lang.String getContactpersonname() {
        return this.contactpersonname;
    }

    public java.lang.String getContactpersonphone() {
        return this.contactpersonphone;
    }

    public java.lang.String getContactpersonmobile() {
        return this.contactpersonmobile;
    }

    public java.lang.String getContactpersonemail() {
        return this.contactpersonemail;
    }

    /**
     * Allows the id to be assigned once, from null to a non-null value. For an object from the
     * string constructor, setId(5L) succeeds and a following setId(6L) throws "Id is already set
     * !". Calling setId(null) on a fresh object throws "null not allowed !" and leaves the id
     * null, so a later valid call still succeeds. An entity-built object with a non-null id
     * rejects every call.
     */
    public void setId(Long id) throws ValidationException {
        if (this.id == null) {
            // The null check runs only while no id is stored. Once an id is set, even a null
            // argument gets the "already set" error instead.
            if ( id == null )
                throw new ValidationException("null not allowed !",this.getClass());

            this.id = id;
        } else {
            throw new ValidationException("Id is already set !",this.getClass());
        }
    }

    public void setName(java.lang.String name_) {
        this.name = name_;
    }

    public void setAbbreviation(java.lang.String abbreviation_) {
        this.abbreviation = abbreviation_;
    }

    public void setDescr(java.lang.String descr_) {
        this.descr = descr_;
    }

    public void setDepositor(java.lang.String depositor_) {
        this.depositor = depositor_;
    }

    public void setLaboratory(java.lang.String laboratory_) {
        this.laboratory = laboratory_;
    }

    public void setStreet(java.lang.String street_) {
        this.street = street_;
    }

    public void setCity(java.lang.String city_) {
        this.city = city_;
    }

    public void setProvince(java.lang.String province_) {
        this.province = province_;
    }

    public void setCountry(java.lang.String country_) {
        this.country = country_;
    }

    public void setPhone(java.lang.String phone_) {
        this.phone = phone_;
    }

    public void setFax(java.lang.String fax_) {
        this.fax = fax_;
    }

    public void setEmail(java.lang.String email_) {
        this.email = email_;
    }

    public void setUrl(java.lang.String url_) {
        this.url = url_;
    }

    public void setContactpersonname(java.lang.String contactpersonname_) {
        this.contactpersonname = contactpersonname_;
    }

    public void setContactpersonphone(java.lang.String contactpersonphone_) {
        this.contactpersonphone = contactpersonphone_;
    }

    public void setContactpersonmobile(java.lang.String contactpersonmobil_) {
        this.contactpersonmobile = contactpersonmobil_;
    }

    public void setContactpersonemail(java.lang.String contactpersonemail_) {
        this.contactpersonemail = contactpersonemail_;
    }

    /**
     * Builds a multi-line dump with one "type name = value" line per field, in the same order that
     * equals uses. StringBuffer.append(Object) writes null values as the text "null".
     * Abbreviation, userID and instituteID do not appear. The mobile line is labelled
     * contactpersonmobil although it prints the contactpersonmobile field.
     */
    public java.lang.String toString() {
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
     * Compares the id and sixteen string fields in a fixed order. Each nested block runs only
     * while every earlier field matched, so the first mismatch decides the result. Abbreviation,
     * userID and instituteID are not compared.
     */
    public boolean equals( Object obj )
    {
        if ( this == obj )
            return true;

        if ( obj == null )
            return false;

        // instanceof also accepts subclasses of ProviderVO, and those are compared on the same
        // fields.
        if ( obj instanceof ProviderVO )
        {
        	ProviderVO theObj = (ProviderVO)obj;

            boolean res = true;

            // Null-safe equality: it is true when both sides are the same reference, which covers
            // both being null. Otherwise both must be non-null and equal by equals. If exactly one
            // side is null, the result is false. For the Long id, == only matches identical
            // objects, so two distinct Long objects holding 7 reach the equals branch and still
            // compare equal.
            res = this.id == theObj.getId() ||
                   (this.id != null && theObj.getId() != null && this.id.equals(theObj.getId()));

            if ( res )
            {
                // Every following field uses the same null-safe pattern as the id, read through
                // the other object's getter.
                res = this.name == theObj.getName() ||
                       (this.name != null && theObj.getName() != null && this.name.equals(theObj.getName()));

            	if ( res )
                {
                    res = this.descr == theObj.getDescr() ||
                           (this.descr != null && theObj.getDescr() != null && this.descr.equals(theObj.getDescr()));

                	if ( res )
                    {
                        res = this.depositor == theObj.getDepositor() ||
                               (this.depositor != null && theObj.getDepositor() != null && this.depositor.equals(theObj.getDepositor()));

                    	if ( res )
                        {
                            res = this.laboratory == theObj.getLaboratory() ||
                                   (this.laboratory != null && theObj.getLaboratory() != null && this.laboratory.equals(theObj.getLaboratory()));

                        	if ( res )
                            {
                                res = this.street == theObj.getStreet() ||
                                       (this.street != null && theObj.getStreet() != null && this.street.equals(theObj.getStreet()));

                            	if ( res )
                                {
                                    res = this.city == theObj.getCity() ||
                                           (this.city != null && theObj.getCity() != null && this.city.equals(theObj.getCity()));

                                	if ( res )
                                    {
                                        res = this.province == theObj.getProvince() ||
                                               (this.province != null && theObj.getProvince() != null && this.province.equals(theObj.getProvince()));

                                    	if ( res )
                                        {
                                            res = this.country == theObj.getCountry() ||
                                                   (this.country != null && theObj.getCountry() != null && this.country.equals(theObj.getCountry()));

                                        	if ( res )
                                            {
                                                res = this.phone == theObj.getPhone() ||
                                                       (this.phone != null && theObj.getPhone() != null && this.phone.equals(theObj.getPhone()));

                                            	if ( res )
                                                {
                                                    res = this.fax == theObj.getFax() ||
                                                           (this.fax != null && theObj.getFax() != null && this.fax.equals(theObj.getFax()));

                                                	if ( res )
                                                    {
                                                        res = this.email == theObj.getEmail() ||
                                                               (this.email != null && theObj.getEmail() != null && this.email.equals(theObj.getEmail()));

                                                    	if ( res )
                                                        {
                                                            res = this.url == theObj.getUrl() ||
                                                                   (this.url != null && theObj.getUrl() != null && this.url.equals(theObj.getUrl()));

                                                        	if ( res )
                                                            {
                                                                res = this.contactpersonname == theObj.getContactpersonname() ||
                                                                       (this.contactpersonname != null && theObj.getContactpersonname() != null && this.contactpersonname.equals(theObj.getContactpersonname()));

                                                            	if ( res )
                                                                {
                                                                    res = this.contactpersonphone == theObj.getContactpersonphone() ||
                                                                           (this.contactpersonphone != null && theObj.getContactpersonphone() != null && this.contactpersonphone.equals(theObj.getContactpersonphone()));

                                                                	if ( res )
                                                                    {
                                                                        // The mobile field is compared through
                                                                        // getContactpersonmobile. This is the last step
                                                                        // before the email check that closes the chain.
                                                                        res = this.contactpersonmobile == theObj.getContactpersonmobile() ||
                                                                               (this.contactpersonmobile != null && theObj.getContactpersonmobile() != null && this.contactpersonmobile.equals(theObj.getContactpersonmobile()));

                                                                    	if ( res )
                                                                        {
                                                                            res = this.contactpersonemail == theObj.getContactpersonemail() ||
                                                                                   (this.contactpersonemail != null && theObj.getContactpersonemail() != null && this.contactpersonemail.equals(theObj.getContactpersonemail()));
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
            // Holds the outcome of the last comparison that ran. Because each step ran only after
            // the previous ones matched, true here means all seventeen fields matched.
            return res;
        }
		else return false;
    }

    /**
     * Uses the same fields as equals, so abbreviation, userID and instituteID are left out.
     */
    public int hashCode()
    {
        // Lists exactly the fields that equals compares, in the same order. This keeps equal
        // objects producing equal hash codes. Adding a field to one method without the other would
        // break that.
        Object[] fields = {
            this.id, this.name, this.descr, this.depositor, this.laboratory, this.street,
            this.city, this.province, this.country, this.phone, this.fax, this.email, this.url,
            this.contactpersonname, this.contactpersonphone, this.contactpersonmobile,
            this.contactpersonemail};
        // Starts from 17 and folds each field in with factor 31. If the id is 5L, whose Long hash
        // is 5, the first step gives 31 * 17 + 5 = 532. Later steps multiply the running value by
        // 31 again, and int overflow simply wraps around.
        int h = 17;
        for (int i = 0; i < fields.length; i++)
        {
            // A null field adds 0, so two objects whose nulls fall in the same positions still
            // hash alike, matching equals, which treats two nulls as equal.
            h = 31 * h + ((fields[i] == null) ? 0 : fields[i].hashCode());
        }

        return h;
    }
}
