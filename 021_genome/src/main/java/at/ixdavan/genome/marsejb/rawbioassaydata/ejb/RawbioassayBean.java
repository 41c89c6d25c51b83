/*
 * Stores one raw bioassay record as a container-managed entity tied to an image acquisition and a
 * software, with related spot records and labeled extracts. Creation copies the VO's key and
 * scalars, then links acquisition and software in ejbPostCreate. update copies the scalars and
 * re-resolves both links by id through their homes. The read methods build value objects:
 * per-channel measurements come through the Rawbioassaydata finder, labeled extracts from the
 * relationship, and submitter and upload details from the UserSB and FilesSB session beans.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassaydataVO;
import at.ixdavan.genome.marsejb.samplehybridization.ejb.Labeledextract;
import at.ixdavan.genome.marsejb.samplehybridization.vo.LabeledextractVO;
import at.ixdavan.genome.marsejb.utils.FilesSBHome;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Entity bean class RawbioassayBean: the data read from one scan (image acquisition) with a
 * feature extraction software, its spots (Commonrawbioassaydata, each with per-channel
 * Rawbioassaydata) and the labeled extracts hybridized on it (one per channel, keyed by their
 * label).
 */
public abstract class RawbioassayBean
    implements EntityBean
{
    /**
     * Set and cleared by the container; no method here reads it.
     */
    EntityContext entityContext;

    /**
     * @param valueObject carries the primary key
     */
    public Long ejbCreate(RawbioassayVO valueObject, Imageacquisition imageacquisition, Software software)
        throws CreateException
    {
        // No key is generated here: the VO's id becomes the primary key, and null is returned, as
        // container-managed persistence requires.
        setId(valueObject.getId());
        setScalars(valueObject);
        return null;
    }

    public void ejbPostCreate(RawbioassayVO valueObject, Imageacquisition imageacquisition, Software software)
        throws CreateException
    {
        // Both links are relationship fields, so they are set here, after the entity exists; null
        // arguments leave them empty.
        setImageacquisition(imageacquisition);
        setSoftware(software);
    }

    /**
     * The scalar fields, and the image acquisition and software of the VO.
     */
    public void update(RawbioassayVO valueObject)
        throws EJBServerException, EJBFinderException
    {
        setScalars(valueObject);
        try
        {
            InitialContext ic = new InitialContext();
            // Each link is changed only when the VO carries it. A null acquisition or software
            // leaves the current link as it is, so update cannot clear a link.
            if (valueObject.getImageacquisition() != null)
                setImageacquisition(((ImageacquisitionHome)ic.lookup("java:comp/env/ejb/Imageacquisition"))
                    .findByPrimaryKey(valueObject.getImageacquisition().getId()));
            if (valueObject.getSoftware() != null)
                setSoftware(((SoftwareHome)ic.lookup("java:comp/env/ejb/Software")).findByPrimaryKey(valueObject.getSoftware().getId()));
        }
        catch (NamingException ne)
        {
            // A failed lookup becomes an EJBServerException, and a missing acquisition or software
            // becomes an EJBFinderException, both through the project's factory.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
        }
        catch (FinderException fe)
        {
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
        }
    }

    /**
     * Shared by ejbCreate and update. The VO's upload id feeds the upload field; submitterid and
     * instituteid are not copied.
     */
    private void setScalars(RawbioassayVO valueObject)
    {
        setName(valueObject.getName());
        setDescription(valueObject.getDescription());
        setUserid(valueObject.getUserid());
        setAddeddate(valueObject.getAddeddate());
        setFeaturedate(valueObject.getFeaturedate());
        setFilename(valueObject.getFilename());
        setUsecount(valueObject.getUsecount());
        setSpots(valueObject.getSpots());
        setUpload(valueObject.getUploadID());
        setMeasurementunit(valueObject.getMeasurementunit());
    }

    /**
     * @return the per-channel measurements of all spots
     */
    public Collection getRawbioassaydataVOs()
    {
        // Looks the measurements up through the Rawbioassaydata finder by this bean's id. The bean
        // has no direct relationship field to them, only to the spot records.
        Vector vos = new Vector();
        try
        {
            RawbioassaydataHome home = (RawbioassaydataHome)new InitialContext().lookup("java:comp/env/ejb/Rawbioassaydata");
            for (Iterator it = home.findByRawbioassay(getId()).iterator(); it.hasNext();)
                vos.add(new RawbioassaydataVO((Rawbioassaydata)it.next()));
        }
        catch (NamingException ne)
        {
            // Unlike update, failures here are wrapped in the unchecked EJBException, so this
            // method declares no checked exceptions.
            throw new javax.ejb.EJBException(ne);
        }
        catch (FinderException fe)
        {
            throw new javax.ejb.EJBException(fe);
        }
        // Empty when the finder matches nothing.
        return vos;
    }

    public SubmitterVO getSubmitterVO()
        throws EJBServerException
    {
        try
        {
            // Creates a UserSB session bean on each call and asks it for the submitter of the
            // stored user id.
            UserSBHome home = (UserSBHome)new InitialContext().lookup("java:comp/env/UserSB");
            return home.create().getSubmitter(getUserid());
        }
        catch (Exception e)
        {
            // Any failure is reported with its message only; the null below is returned only if
            // this factory call does not throw.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), e.getMessage());
        }
        return null;
    }

    /**
     * The uploaded file the raw bioassay was read from, from the FilesSB session bean.
     */
    public FileUploadVO getUploadVO()
        throws EJBServerException, EJBFinderException
    {
        try
        {
            // Creates a FilesSB session bean on each call and fetches the upload record for the
            // stored upload id.
            FilesSBHome home = (FilesSBHome)new InitialContext().lookup("java:comp/env/FilesSB");
            return home.create().getFileUploadVO(getUpload());
        }
        catch (EJBFinderException fe)
        {
            // An EJBFinderException from the session bean is passed on unchanged. This catch has
            // to come first, so that the general catch below does not turn it into a server
            // exception.
            throw fe;
        }
        catch (Exception e)
        {
            // Every other failure, including a failed lookup or create, becomes an
            // EJBServerException carrying only the message.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), e.getMessage());
        }
        return null;
    }

    /**
     * @return the labeled extracts hybridized on this raw bioassay, keyed by their label (the
     *         channel)
     */
    public Hashtable getLabeledExtracts()
        throws EJBServerException, EJBFinderException
    {
        // Keyed by each extract's label. If two extracts share a label, only the one iterated last
        // is kept, and a null label makes Hashtable.put throw NullPointerException.
        Hashtable table = new Hashtable();
        for (Iterator it = getLabeledextracts().iterator(); it.hasNext();)
        {
            Labeledextract le = (Labeledextract)it.next();
            table.put(le.getLabel(), new LabeledextractVO(le, 1));
        }
        return table;
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setName(String name);
    public abstract String getName();
    public abstract void setDescription(String description);
    public abstract String getDescription();
    public abstract void setUserid(Long userid);
    public abstract Long getUserid();
    public abstract void setAddeddate(Date addeddate);
    public abstract Date getAddeddate();
    public abstract void setFeaturedate(Date featuredate);
    public abstract Date getFeaturedate();
    public abstract void setFilename(String filename);
    public abstract String getFilename();
    public abstract void setUsecount(BigDecimal usecount);
    public abstract BigDecimal getUsecount();
    public abstract void setSpots(BigDecimal spots);
    public abstract BigDecimal getSpots();
    public abstract void setUpload(Long upload);
    public abstract Long getUpload();
    public abstract void setSubmitterid(Long submitterid);
    public abstract Long getSubmitterid();
    public abstract void setInstituteid(Long instituteid);
    public abstract Long getInstituteid();
    public abstract void setMeasurementunit(String measurementunit);
    public abstract String getMeasurementunit();
    /**
     * Container-managed relationship accessors. Only imageacquisition and software are set in this
     * class; the two collections are read here but never set.
     */
    public abstract void setImageacquisition(Imageacquisition imageacquisition);
    public abstract Imageacquisition getImageacquisition();
    public abstract void setSoftware(Software software);
    public abstract Software getSoftware();
    public abstract void setCommonrawbioassaydata(Collection commonrawbioassaydata);
    public abstract Collection getCommonrawbioassaydata();
    public abstract void setLabeledextracts(Collection labeledextracts);
    public abstract Collection getLabeledextracts();

    /**
     * Empty: the container does all loading, storing and removal.
     */
    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setEntityContext(EntityContext entityContext)
    {
        this.entityContext = entityContext;
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }
}
