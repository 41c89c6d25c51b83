/*
 * Form bean for one tissue record with three parallel sets of fields: display strings, a per-field
 * "Selected" flag, and Long dictionary IDs. setDisplayForm copies readable values out of a
 * TissueVO, and setForm copies its IDs. setIcdo builds a composite code string, while setAll and
 * setDefault switch the flags wholesale. validate checks the required IDs and the sample id only
 * when formAction is "New" or "CreateEdit", so formAction must be set to a non-null value before
 * validate runs.
 */
package at.ixdavan.genome.tma.web.forms;

import at.ixdavan.genome.tma.ejb.vos.TissueVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class TissuesReportForm
	extends ActionForm
{

    /**
     * Read only by validate. "New" and "CreateEdit" turn the checks on, any other non-null value
     * skips them, and null makes validate throw a NullPointerException.
     */
    private String formAction = null;

    // These fields are for data display, including data dictionary
    private String sampleid = null;
    private String species = null;
    private String site = null;
    private String sourcedb = null;
    private String tissuecomment = null;
    private String morphology = null;
    private String topography = null;
    private String behaviour = null;
    private String grade = null;
    private String icdo = null;
    private String stagingT = null;
    private String stagingN = null;
    private String stagingM = null;
    private String stagingR = null;

    /**
     * Each flag holds either "on" (the value a checked HTML checkbox posts by default) or null.
     * setAll and setDefault are the only methods here that set them in bulk.
     */
    private String sampleidSelected = null;
    private String speciesSelected = null;
    private String siteSelected = null;
    private String sourcedbSelected = null;
    private String tissuecommentSelected = null;
    private String morphologySelected = null;
    private String topographySelected = null;
    private String behaviourSelected = null;
    private String gradeSelected = null;
    private String icdoSelected = null;
    private String stagingTSelected = null;
    private String stagingNSelected = null;
    private String stagingMSelected = null;
    private String stagingRSelected = null;

    /**
     * Dictionary identifiers. setForm(TissueVO) stores 0 when an entry is absent, and validate
     * treats null and 0 alike as "not chosen" for species, behaviour, grade, topography and
     * morphology only; site, source and the four staging IDs are never checked.
     */
    private Long siteID = null;
    private Long sourceID = null;
    private Long behaviourID = null;
    private Long gradeID = null;
    private Long speciesID = null;
    private Long morphologyID = null;
    private Long topographyID = null;
    private Long stagingTID = null;
    private Long stagingNID = null;
    private Long stagingMID = null;
    private Long stagingRID = null;

    /**
     * These assignments repeat the field initializers, so a new form starts with every ID null,
     * and formAction is also null until it is set.
     */
    public TissuesReportForm()
    {
        super();

        this.morphologyID = null;
        this.behaviourID = null;
        this.gradeID = null;
        this.stagingTID = null;
        this.stagingNID = null;
        this.stagingMID = null;
        this.stagingRID = null;
    }

    public String getBehaviour()
    {
        return this.behaviour;
    }

    public Long getBehaviourID()
    {
        return this.behaviourID;
    }

    public String getBehaviourSelected()
    {
        return this.behaviourSelected;
    }

    public String getFormAction()
    {
        return formAction;
    }

    public String getGrade()
    {
        return this.grade;
    }

    public Long getGradeID()
    {
        return this.gradeID;
    }

    public String getGradeSelected()
    {
        return this.gradeSelected;
    }

    public String getIcdo()
    {
        return this.icdo;
    }

    public String getIcdoSelected()
    {
        return this.icdoSelected;
    }

    public String getMorphology()
    {
        return this.morphology;
    }

    public Long getMorphologyID()
    {
        return this.morphologyID;
    }

    public String getMorphologySelected()
    {
        return this.morphologySelected;
    }

    public String getSampleid()
    {
        return this.sampleid;
    }

    public String getSampleidSelected()
    {
        return this.sampleidSelected;
    }

    public String getSite()
    {
        return this.site;
    }

    public Long getSiteID()
    {
        return this.siteID;
    }

    public String getSiteSelected()
    {
        return this.siteSelected;
    }

    public Long getSourceID()
    {
        return this.sourceID;
    }

    public String getSourcedb()
    {
        return this.sourcedb;
    }

    public String getSourcedbSelected()
    {
        return this.sourcedbSelected;
    }

    public String getSpecies()
    {
        return this.species;
    }

    public Long getSpeciesID()
    {
        return this.speciesID;
    }

    public String getSpeciesSelected()
    {
        return this.speciesSelected;
    }

    public String getStagingM()
    {
        return this.stagingM;
    }

    public Long getStagingMID()
    {
        return this.stagingMID;
    }

    public String getStagingMSelected()
    {
        return this.stagingMSelected;
    }

    public String getStagingN()
    {
        return this.stagingN;
    }

    public Long getStagingNID()
    {
        return this.stagingNID;
    }

    public String getStagingNSelected()
    {
        return this.stagingNSelected;
    }

    public String getStagingR()
    {
        return this.stagingR;
    }

    public Long getStagingRID()
    {
        return this.stagingRID;
    }

    public String getStagingRSelected()
    {
        return this.stagingRSelected;
    }

    public String getStagingT()
    {
        return stagingT;
    }

    public Long getStagingTID()
    {
        return stagingTID;
    }

    public String getStagingTSelected()
    {
        return stagingTSelected;
    }

    public String getTissuecomment()
    {
        return this.tissuecomment;
    }

    public String getTissuecommentSelected()
    {
        return this.tissuecommentSelected;
    }

    public String getTopography()
    {
        return this.topography;
    }

    public Long getTopographyID()
    {
        return this.topographyID;
    }

    public String getTopographySelected()
    {
        return this.topographySelected;
    }

    /**
     * Turns on all fourteen flags, one for each display field, icdo included.
     */
    public void setAll()
    {
        siteSelected = "on";
        sourcedbSelected = "on";
        sampleidSelected = "on";
        tissuecommentSelected = "on";
        behaviourSelected = "on";
        gradeSelected = "on";
        icdoSelected = "on";
        topographySelected = "on";
        speciesSelected = "on";
        morphologySelected = "on";
        stagingTSelected = "on";
        stagingNSelected = "on";
        stagingMSelected = "on";
        stagingRSelected = "on";
    }

    public void setBehaviour(String behaviour)
    {
        this.behaviour = behaviour;
    }

    public void setBehaviourID(Long id)
    {
        this.behaviourID = id;
    }

    public void setBehaviourSelected(String change)
    {
        this.behaviourSelected = change;
    }

    /**
     * Leaves only sampleid, tissuecomment and icdo on and clears the other eleven flags to null.
     */
    public void setDefault()
    {
        siteSelected = null;
        sourcedbSelected = null;
        sampleidSelected = "on";
        tissuecommentSelected = "on";
        icdoSelected = "on";
        behaviourSelected = null;
        gradeSelected = null;
        morphologySelected = null;
        speciesSelected = null;
        topographySelected = null;
        stagingTSelected = null;
        stagingNSelected = null;
        stagingMSelected = null;
        stagingRSelected = null;
    }

    /**
     * Fills the display strings only; IDs, flags and icdo are untouched, and icdo comes from
     * setIcdo instead. A guarded field whose source is null keeps whatever value it already held
     * rather than being cleared.
     */
    public void setDisplayForm(TissueVO tvo)
    {
        if (tvo.getSampleId() != null)
        {
            // toString turns the sample id into text, so it can later pass the Long.valueOf check
            // in validate.
            sampleid = tvo.getSampleId().toString();
        }
        if (tvo.getDatadictionarySite() != null)
        {
            site = tvo.getDatadictionarySite().getDatavalue();
        }
        if (tvo.getDatadictionarySource() != null)
        {
            sourcedb = tvo.getDatadictionarySource().getDatavalue();
        }
        // Copied unguarded, so a null comment overwrites any earlier text.
        tissuecomment = tvo.getTissuecomment();

        // These five lookups are not null-checked, so the TissueVO must carry species, grade,
        // behaviour, morphology and topography, or a NullPointerException is thrown here.
        species = tvo.getDatadictionarySpecies().getDatavalue();
        grade = tvo.getGrade().getGrade();
        behaviour = tvo.getBehaviour().getBehaviour();
        morphology = tvo.getMorphology().getMorphology();
        topography = tvo.getTopography().getTopography();

        if (tvo.getDatadictionaryStagingT() != null)
        {
            stagingT = tvo.getDatadictionaryStagingT().getDatavalue();
        }
        if (tvo.getDatadictionaryStagingN() != null)
        {
            stagingN = tvo.getDatadictionaryStagingN().getDatavalue();
        }
        if (tvo.getDatadictionaryStagingM() != null)
        {
            stagingM = tvo.getDatadictionaryStagingM().getDatavalue();
        }
        if (tvo.getDatadictionaryStagingR() != null)
        {
            stagingR = tvo.getDatadictionaryStagingR().getDatavalue();
        }
    }

    /**
     * Collects every ID from the value object and passes them to the thirteen-argument overload.
     * Species, site, source and staging fall back to 0 when their dictionary object is missing.
     * Grade, behaviour, morphology and topography are read directly and must be present.
     */
    public void setForm(TissueVO tvo)
    {
        String sid = null;
        if (tvo.getSampleId() != null)
        {
            sid = tvo.getSampleId().toString();
        }

        // The 0 default is what validate reads as "not chosen" for species; for site, source and
        // staging it passes through unchecked.
        Long siteId = new Long(0);
        if (tvo.getDatadictionarySite() != null)
        {
            siteId = tvo.getDatadictionarySite().getDataId();
        }

        Long speciesId = new Long(0);
        if (tvo.getDatadictionarySpecies() != null)
        {
            speciesId = tvo.getDatadictionarySpecies().getDataId();
        }

        Long sourceId = new Long(0);
        if (tvo.getDatadictionarySource() != null)
        {
            sourceId = tvo.getDatadictionarySource().getDataId();
        }

        Long stagingTId = new Long(0);
        if (tvo.getDatadictionaryStagingT() != null)
        {
            stagingTId = tvo.getDatadictionaryStagingT().getDataId();
        }

        Long stagingNId = new Long(0);
        if (tvo.getDatadictionaryStagingN() != null)
        {
            stagingNId = tvo.getDatadictionaryStagingN().getDataId();
        }

        Long stagingMId = new Long(0);
        if (tvo.getDatadictionaryStagingM() != null)
        {
            stagingMId = tvo.getDatadictionaryStagingM().getDataId();
        }

        Long stagingRId = new Long(0);
        if (tvo.getDatadictionaryStagingR() != null)
        {
            stagingRId = tvo.getDatadictionaryStagingR().getDataId();
        }

        // The argument order must match the overload's parameter list, which puts speciesId before
        // siteId and gradeId before behaviourId; swapping two Long arguments would still compile
        // but would store the IDs in the wrong fields.
        setForm(sid, tvo.getTissuecomment(), speciesId, siteId, sourceId, tvo.getGrade().getGradeId(),
            tvo.getBehaviour().getBehaviourId(), tvo.getMorphology().getMorphologyId(), tvo.getTopography()
                .getTopographyId(), stagingTId, stagingNId, stagingMId, stagingRId);
    }

    /**
     * Assigns all thirteen values as given, nulls included, so it fully replaces sampleid,
     * tissuecomment and every ID. Display strings other than those two, and all flags, stay as
     * they were.
     */
    public void setForm(String sampleid, String tissuecomment, Long speciesId, Long siteId, Long sourceId,
        Long gradeId, Long behaviourId, Long morphologyId, Long topographyId, Long stagingTId, Long stagingNId,
        Long stagingMId, Long stagingRId)
    {
        this.sampleid = sampleid;
        this.tissuecomment = tissuecomment;
        siteID = siteId;
        sourceID = sourceId;
        behaviourID = behaviourId;
        gradeID = gradeId;
        morphologyID = morphologyId;
        speciesID = speciesId;
        topographyID = topographyId;
        stagingTID = stagingTId;
        stagingNID = stagingNId;
        stagingMID = stagingMId;
        stagingRID = stagingRId;

    }

    public void setFormAction(String action)
    {
        this.formAction = action;
    }

    public void setGrade(String grade)
    {
        this.grade = grade;
    }

    public void setGradeID(Long id)
    {
        this.gradeID = id;
    }

    public void setGradeSelected(String change)
    {
        this.gradeSelected = change;
    }

    public void setIcdo(String icdo)
    {
        this.icdo = icdo;
    }

    /**
     * Builds "C<topographyId> M-<morphologyId>/<behaviourId minus one> <gradeId>". For example,
     * topography 34, morphology 8140, behaviour 4 and grade 2 give "C34 M-8140/3 2". All four
     * objects on the TissueVO must be present.
     */
    public void setIcdo(TissueVO tvo)
    {
        StringBuffer buftmp = new StringBuffer("C");
        buftmp.append(tvo.getTopography().getTopographyId());
        buftmp.append(" M-");
        buftmp.append(tvo.getMorphology().getMorphologyId());
        buftmp.append("/");
        // The behaviour ID is lowered by one before printing, so ID 1 shows as 0 and ID 4 as 3. A
        // null behaviour ID throws here on intValue.
        int bid = tvo.getBehaviour().getBehaviourId().intValue() - 1;
        buftmp.append(bid);
        buftmp.append(" ");
        buftmp.append(tvo.getGrade().getGradeId());
        this.icdo = buftmp.toString();
    }

    public void setIcdoSelected(String change)
    {
        this.icdoSelected = change;
    }

    public void setMorphology(String morphology)
    {
        this.morphology = morphology;
    }

    public void setMorphologyID(Long id)
    {
        this.morphologyID = id;
    }

    public void setMorphologySelected(String change)
    {
        this.morphologySelected = change;
    }

    public void setSampleid(String sampleid)
    {
        this.sampleid = sampleid;
    }

    public void setSampleidSelected(String change)
    {
        this.sampleidSelected = change;
    }

    public void setSite(String site)
    {
        this.site = site;
    }

    public void setSiteID(Long id)
    {
        this.siteID = id;
    }

    public void setSiteSelected(String change)
    {
        this.siteSelected = change;
    }

    public void setSourceID(Long id)
    {
        this.sourceID = id;
    }

    public void setSourcedb(String sourcedb)
    {
        this.sourcedb = sourcedb;
    }

    public void setSourcedbSelected(String change)
    {
        this.sourcedbSelected = change;
    }

    public void setSpecies(String species)
    {
        this.species = species;
    }

    public void setSpeciesID(Long id)
    {
        this.speciesID = id;
    }

    public void setSpeciesSelected(String change)
    {
        this.speciesSelected = change;
    }

    public void setStagingM(String stagingM)
    {
        this.stagingM = stagingM;
    }

    public void setStagingMID(Long id)
    {
        this.stagingMID = id;
    }

    public void setStagingMSelected(String change)
    {
        this.stagingMSelected = change;
    }

    public void setStagingN(String stagingN)
    {
        this.stagingN = stagingN;
    }

    public void setStagingNID(Long id)
    {
        this.stagingNID = id;
    }

    public void setStagingNSelected(String change)
    {
        this.stagingNSelected = change;
    }

    public void setStagingR(String stagingR)
    {
        this.stagingR = stagingR;
    }

    public void setStagingRID(Long id)
    {
        this.stagingRID = id;
    }

    public void setStagingRSelected(String change)
    {
        this.stagingRSelected = change;
    }

    public void setStagingT(String stagingT)
    {
        this.stagingT = stagingT;
    }

    public void setStagingTID(Long id)
    {
        this.stagingTID = id;
    }

    public void setStagingTSelected(String change)
    {
        this.stagingTSelected = change;
    }

    public void setTissuecomment(String tissuecomment)
    {
        this.tissuecomment = tissuecomment;
    }

    public void setTissuecommentSelected(String change)
    {
        this.tissuecommentSelected = change;
    }

    public void setTopography(String topography)
    {
        this.topography = topography;
    }

    public void setTopographyID(Long id)
    {
        this.topographyID = id;
    }

    public void setTopographySelected(String change)
    {
        this.topographySelected = change;
    }

    /**
     * Struts calls this after populating the form. An empty ActionErrors lets the request through,
     * and a non-empty one sends the user back with the messages.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();
        // When formAction is anything other than these two actions, no check runs and the returned
        // error list is empty.
        if (formAction.equals("New") || formAction.equals("CreateEdit"))
        {
            
            // Exactly one sample error can arise. Null or "" gives "required", and text that
            // Long.valueOf rejects, such as "12a" or " 5" with a leading space, gives "notLong". A
            // signed value such as "-5" parses and passes.
            if (sampleid != null && sampleid.length() > 0)
            {
                try
                {
                    // The parsed value is thrown away; only the exception matters, since the field
                    // stays a String.
                    Long.valueOf(sampleid);
                } 
                catch (NumberFormatException nfe)
                {
                    errors.add("sample_", new ActionError("error.sampleid.notLong"));
                }
            }
            else
            {
                errors.add("sample_", new ActionError("error.sampleid.required"));
            }

            // A zero ID means no dictionary entry was chosen, which matches the 0 default that
            // setForm(TissueVO) assigns; a null ID, not posted, counts the same.
            if (speciesID == null || speciesID.intValue() == 0)
            {
                errors.add("species_", new ActionError("error.species.required"));
            }

            // The zero test uses intValue, which keeps only the low 32 bits of the Long, so the
            // comparison is made on those bits.
            if (behaviourID == null || behaviourID.intValue() == 0)
            {
                errors.add("behaviour_", new ActionError("error.behaviour.required"));
            }

            if (gradeID == null || gradeID.intValue() == 0)
            {
                errors.add("grade_", new ActionError("error.grade.required"));
            }

            // A missing topography or a missing morphology also sets the request attribute tmerror
            // to "true". Both write the same attribute, so one or both failures look the same to
            // whatever reads it. The other checks leave it alone.
            if (topographyID == null || topographyID.intValue() == 0)
            {
                request.setAttribute("tmerror", "true");
                errors.add("topography_", new ActionError("error.topography.required"));
            }

            if (morphologyID == null || morphologyID.intValue() == 0)
            {
                request.setAttribute("tmerror", "true");
                errors.add("morphology_", new ActionError("error.morphology.required"));
            }

            // A single general "error" entry is added on top of any field errors. For example,
            // missing species and grade yield three entries: species_, grade_ and error.
            if (errors.isEmpty() == false)
            {
                errors.add("error", new ActionError("error.occurred"));
            }
        }

        // Returns a fresh ActionErrors on every call, so errors never carry over between requests.
        return errors;
    }
}
