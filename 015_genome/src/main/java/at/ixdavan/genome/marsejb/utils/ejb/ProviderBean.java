/*
 * Container-managed-persistence entity bean behind the provider view. The container implements the
 * abstract accessors and stores the fields, and this class only fills them on creation and on
 * update. Both create paths set the id, which the container takes as the primary key. The
 * value-object path also copies every other field, and update repeats that copy without the id.
 * The life-cycle callbacks are empty because the container does the loading and storing.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class ProviderBean
    implements EntityBean
{
    /**
     * Set by setEntityContext and cleared by unsetEntityContext, so it is null outside that span.
     */
    EntityContext entityContext;

    /**
     * These are abstract CMP accessors; the container generates their bodies and maps each getter
     * and setter pair to a persistent field.
     */
    abstract public void setId(Long id);

    abstract public void setName(String name);

    abstract public void setDescr(String descr);

    abstract public void setDepositor(String depositor);

    abstract public void setLaboratory(String laboratory);

    abstract public void setStreet(String street);

    abstract public void setCity(String city);

    abstract public void setProvince(String province);

    abstract public void setCountry(String country);

    abstract public void setPhone(String phone);

    abstract public void setFax(String fax);

    abstract public void setEmail(String email);

    abstract public void setUrl(String url);

    abstract public void setContactpersonname(String contactpersonname);

    abstract public void setContactpersonphone(String contactpersonphone);

    abstract public void setContactpersonmobil(String contactpersonmobil);

    abstract public void setContactpersonemail(String contactpersonemail);

    abstract public void setAbbreviation(String abbreviation);

    abstract public Long getId();

    abstract public String getName();

    abstract public String getDescr();

    abstract public String getDepositor();

    abstract public String getLaboratory();

    abstract public String getStreet();

    abstract public String getCity();

    abstract public String getProvince();

    abstract public String getCountry();

    abstract public String getPhone();

    abstract public String getFax();

    abstract public String getEmail();

    abstract public String getUrl();

    abstract public String getContactpersonname();

    abstract public String getContactpersonphone();

    abstract public String getContactpersonmobil();

    abstract public String getContactpersonemail();

    abstract public String getAbbreviation();

    /**
     * Creates a provider with only its key; under CMP the other fields start at the Java defaults,
     * so every string stays null until it is set.
     */
    public Long ejbCreate(Long id)
                throws javax.ejb.CreateException
    {
        setId(id);

        // CMP requires ejbCreate to return null; the container builds the primary key from the id
        // field set above.
        return null;
    }

    public void ejbPostCreate(Long id)
                       throws javax.ejb.CreateException
    {
    }

    public Long ejbCreate(ProviderVO providerVO)
                throws javax.ejb.CreateException
    {
        // A null providerVO throws NullPointerException on this first getter, before any field is
        // set.
        setId(providerVO.getId());
        setAbbreviation(providerVO.getAbbreviation());
        setCity(providerVO.getCity());
        setContactpersonemail(providerVO.getContactpersonemail());
        // The value object names this getter contactpersonmobile while the entity field is
        // contactpersonmobil; renaming either side has to keep this pairing.
        setContactpersonmobil(providerVO.getContactpersonmobile());
        setContactpersonname(providerVO.getContactpersonname());
        setContactpersonphone(providerVO.getContactpersonphone());
        setCountry(providerVO.getCountry());
        setDepositor(providerVO.getDepositor());
        setDescr(providerVO.getDescr());
        setEmail(providerVO.getEmail());
        setFax(providerVO.getFax());
        setLaboratory(providerVO.getLaboratory());
        setName(providerVO.getName());
        setPhone(providerVO.getPhone());
        setProvince(providerVO.getProvince());
        setStreet(providerVO.getStreet());
        setUrl(providerVO.getUrl());


        return null;

    }

    public void ejbPostCreate(ProviderVO providerVO)
                       throws javax.ejb.CreateException
    {
    }

    /**
     * Empty because the container deletes the row itself; nothing related to the provider is
     * cleaned up here.
     */
    public void ejbRemove()
            throws javax.ejb.RemoveException
    {
    }

    /**
     * Load, store, activate and passivate need no code, because the container keeps the abstract
     * fields in step with the database.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }

    public void setEntityContext(EntityContext ctx)
    {
        this.entityContext = ctx;
    }


    /**
     * Overwrites all fields but the id with the value object's values, nulls included, so a partly
     * filled value object clears the rest. The id is left alone because a CMP primary key may not
     * change after creation.
     */
    public void update(ProviderVO providerVO)
    {
        setAbbreviation(providerVO.getAbbreviation());
        setCity(providerVO.getCity());
        setContactpersonemail(providerVO.getContactpersonemail());
        setContactpersonmobil(providerVO.getContactpersonmobile());
        setContactpersonname(providerVO.getContactpersonname());
        setContactpersonphone(providerVO.getContactpersonphone());
        setCountry(providerVO.getCountry());
        setDepositor(providerVO.getDepositor());
        setDescr(providerVO.getDescr());
        setEmail(providerVO.getEmail());
        setFax(providerVO.getFax());
        setLaboratory(providerVO.getLaboratory());
        setName(providerVO.getName());
        setPhone(providerVO.getPhone());
        setProvince(providerVO.getProvince());
        setStreet(providerVO.getStreet());
        setUrl(providerVO.getUrl());
    }

}
