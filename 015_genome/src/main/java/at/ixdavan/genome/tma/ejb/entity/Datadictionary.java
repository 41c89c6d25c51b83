package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;

import javax.ejb.EJBLocalObject;

/**
 * LOCAL Interface of the Entity EJB
 *
 */
public interface Datadictionary
    extends
        EJBLocalObject {

   /**
    * Holds value of property dataId.
    */
    public Long getDataId();

    /**
     * The data dictionary holds typed value lists; datatype selects which list a row belongs to,
     * and datavalue is the entry itself.
     */
    public void setDataId(Long dataId);

    /**
     * Holds value of property datatype.
     */
    public String getDatatype();

    public void setDatatype(String datatype);

    /**
     * Holds value of property datavalue.
     */
    public String getDatavalue();

    public void setDatavalue(String datavalue);

    /**
     * Holds value of property disable.
     */
     public Integer getDisable();

    /**
     * The disable flag is an Integer; DatadictionaryLocalHome.findByDataType filters on it, so its
     * values decide which rows that query returns.
     */
    public void setDisable(Integer disable);

    /**
         * Holds value of property datadescription.
         */
        public String getDatadescription();

    public void setDatadescription(String datadescription);

    /**
     * Holds AntibodyVOs of property antibodyCMRFieldAntibodyCompanys.
     */
    public java.util.Collection getAntibodyCompanys();

    /**
     * Each collection in this interface is a container-managed relationship back to the entities
     * that use this dictionary row in one particular role, for example the company of an antibody.
     */
    public void setAntibodyCompanys(java.util.Collection antibodyCMRFieldAntibodyCompanys);

    /**
     * Holds AntibodyVOs of property antibodyCMRFieldAntibodySpeciess.
     */
    public java.util.Collection getAntibodySpeciess();

    public void setAntibodySpeciess(java.util.Collection antibodyCMRFieldAntibodySpeciess);

    /**
     * Holds AntibodyVOs of property antibodyCMRFieldAntibodyIgtypes.
     */
    public java.util.Collection getAntibodyIgtypes();

    public void setAntibodyIgtypes(java.util.Collection antibodyCMRFieldAntibodyIgtypes);

    /**
     * Holds AntibodyVOs of property antibodyCMRFieldAntibodyTypes.
     */
    public java.util.Collection getAntibodyTypes();

    public void setAntibodyTypes(java.util.Collection antibodyCMRFieldAntibodyTypes);

    /**
    * Holds TissueVOs of property tissueCMRFieldTissueSources.
    */
   public java.util.Collection getTissueSources();

   /**
    * The tissue relationships are split by role, such as source, species and site, so one
    * dictionary row can be linked to different tissues in each role.
    */
   public void setTissueSources(java.util.Collection tissueCMRFieldTissueSources);

   /**
    * Holds TissueVOs of property tissueCMRFieldTissueSpeciess.
    */
   public java.util.Collection getTissueSpeciess();

   public void setTissueSpeciess(java.util.Collection tissueCMRFieldTissueSpeciess);

   /**
    * Holds TissueVOs of property tissueCMRFieldTissueSites.
    */
   public java.util.Collection getTissueSites();

   public void setTissueSites(java.util.Collection tissueCMRFieldTissueSites);

   /**
    * Holds DonorVOs of property donorCMRFieldDonorPersons.
    */
   public java.util.Collection getDonorPersons();

   public void setDonorPersons(java.util.Collection donorCMRFieldDonorPersons);

   /**
    * Holds DonorVOs of property donorCMRFieldDonorimageCapturedBys.
    */
   public java.util.Collection getDonorimageCapturedBys();

   /**
    * Donors use dictionary rows both for a person and for who captured an image; these are
    * separate relationships, not one shared list.
    */
   public void setDonorimageCapturedBys(java.util.Collection donorCMRFieldDonorimageCapturedBys);

   /**
    * Holds ArrayblockVOs of property arrayblockCMRFieldArrayblockCustomers.
    */
   public java.util.Collection getArrayblockCustomers();

   public void setArrayblockCustomers(java.util.Collection arrayblockCMRFieldArrayblockCustomers);

   /**
    * Holds SectionVOs of property sectionCMRFieldSectionParaffintypes.
    */
   public java.util.Collection getSectionParaffintypes();

   public void setSectionParaffintypes(java.util.Collection sectionCMRFieldSectionParaffintypes);

   /**
    * Holds SectionVOs of property sectionCMRFieldSectionMicrotometypes.
    */
   public java.util.Collection getSectionMicrotometypes();

   public void setSectionMicrotometypes(java.util.Collection sectionCMRFieldSectionMicrotometypes);

   /**
    * Holds SectionVOs of property sectionCMRFieldSectionCutters.
    */
   public java.util.Collection getSectionCutters();

   public void setSectionCutters(java.util.Collection sectionCMRFieldSectionCutters);

   /**
    * Holds SectionVOs of property sectionCMRFieldSectionSlidetypes.
    */
   public java.util.Collection getSectionSlidetypes();

   public void setSectionSlidetypes(java.util.Collection sectionCMRFieldSectionSlidetypes);

   /**
    * Holds SectionVOs of property sectionCMRFieldSectionCustomers.
    */
   public java.util.Collection getSectionCustomers();

   public void setSectionCustomers(java.util.Collection sectionCMRFieldSectionCustomers);

   /**
    * Holds SectionVOs of property sectionCMRFieldSectionPersons.
    */
   public java.util.Collection getSectionPersons();

   public void setSectionPersons(java.util.Collection sectionCMRFieldSectionPersons);

   /**
    * Holds SectionimageVOs of property sectionimageCMRFieldSectionimageCapturedBys.
    */
   public java.util.Collection getSectionimageCapturedBys();

   public void setSectionimageCapturedBys(java.util.Collection sectionimageCMRFieldSectionimageCapturedBys);

   /**
    * Holds SectionimageVOs of property sectionimageCMRFieldSectionimageDeyingmethods.
    */
   public java.util.Collection getSectionimageDeyingmethods();

   public void setSectionimageDeyingmethods(java.util.Collection sectionimageCMRFieldSectionimageDeyingmethods);

    /**
     * Holds the related entities of property stainingCMRFieldStainingColors.
     */
    public java.util.Collection getStainingColors();

    /**
     * Relationship setters replace the whole collection managed by the container, so entities left
     * out of the argument lose their link to this row.
     */
    public void setStainingColors(java.util.Collection stainingCMRFieldStainingColors);

    /**
     * this method publishes the CMP-attributes of Datadictionary
     */
    public DatadictionaryVO getValueObject();


    /**
     * this method updates the CMP-attributes of Datadictionary
     * and the relationships.
     */
    public void update(DatadictionaryVO data)
        throws
            javax.ejb.FinderException,
            javax.naming.NamingException,
            javax.ejb.CreateException;

    /**
     * this method updates only the CMP-attributes Datadictionary.
     * The relationships are not affected.
     */
    public void updateCMP(DatadictionaryVO data)
        throws
            javax.ejb.FinderException,
            javax.naming.NamingException,
            javax.ejb.CreateException;


}
