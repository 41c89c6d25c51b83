/*
 * Holds one molecule record as a serializable value object with plain fields, getters and setters.
 * There are two ways to fill it. One copies every field from a Molecule entity and, for a positive
 * level, also builds a nested LibraryVO and takes the entity's ProviderVO. The other takes the
 * values as arguments, checks a few of them and sets a default for clonename. The id can be set
 * only once, and equals and hashCode compare the same thirty fields, leaving out providerVO,
 * controltype and controltypevalue.
 */
package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Molecule;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Instances are built by one of the two constructors and then changed through public setters. The
 * library reference can only be set by a constructor, because its setter is private.
 */
public class MoleculeVO implements Serializable {
    // Fields
    private java.lang.Long id;
    private java.math.BigDecimal moleculelength;
    private java.lang.String cloneid;
    private java.lang.String genbankaccnumber;
    /**
     * Only the argument constructor limits chromosome to at most 3 characters; the entity
     * constructor and setChromosome store any length.
     */
    private java.lang.String chromosome;
    private java.lang.String cytoband;
    private java.lang.String genename;
    private java.lang.String markers;
    /**
     * Only the argument constructor limits locuslink to at most 13 characters; setLocuslink and
     * the entity copy accept any length.
     */
    private java.lang.String locuslink;
    private java.math.BigDecimal omim;
    /**
     * The argument constructor rejects a null lastupdate, but setLastupdate and the entity
     * constructor store null without complaint.
     */
    private java.sql.Date lastupdate;
    /**
     * The argument constructor replaces a null or blank clonename with "unknown"; the entity copy
     * and setClonename store the value exactly as given.
     */
    private java.lang.String clonename;
    /**
     * provider holds a plain Long copied from the entity or the arguments, while providerVO holds
     * the object form that only the entity constructor fills, and only when level is above 0.
     */
    private java.lang.Long provider;
    private java.lang.String sequencegenomic;
    private java.lang.String sequenceorf;
    private java.lang.String sequenceest;
    private java.lang.String sequencetc;
    private java.lang.String tcnumber;
    private java.lang.String unigenenumber;
    private java.lang.String swissprotid;
    private java.lang.String geneontology;
    private java.lang.String geneannotation;
    private java.lang.String probectrlqualendogenous;
    private java.lang.String probectrlqualexogenous;
    private java.lang.String description;
    private java.lang.String meltingtemperature;
    private java.lang.String oligoctrlqualologoconcentratio;
    private java.lang.String oligoctrlqualmsverified;
    private java.math.BigDecimal block;
    /**
     * library is assigned only inside the constructors, either as a LibraryVO built from the
     * entity or as the passed-in libraryVO, and it stays null otherwise.
     */
    private LibraryVO library;
    private ProviderVO providerVO;
    /**
     * controltype and controltypevalue are copied and have accessors, but equals, hashCode and
     * toString ignore them, so two objects that differ only here compare equal.
     */
    private java.lang.String controltype;
    private java.lang.String controltypevalue;


    /**
     * Constructor
     *
     * @param entity Molecule to copy the values from
     *
     */
    public MoleculeVO(Molecule entity, int level) {
        // Every copy happens inside one try block. If any getter or setter throws, the steps after
        // it are skipped and the exception is rethrown wrapped in a RuntimeException, so no
        // half-filled object is returned.
        try {
            // setId throws ValidationException when the entity's id is null, so an entity without
            // an id ends this constructor with a RuntimeException before any other field is
            // copied.
            this.setId(entity.getId());
            this.setMoleculelength(entity.getMoleculelength());
            this.setCloneid(entity.getCloneid());
            this.setGenbankaccnumber(entity.getGenbankaccnumber());
            this.setChromosome(entity.getChromosome());
            this.setCytoband(entity.getCytoband());
            this.setGenename(entity.getGenename());
            this.setMarkers(entity.getMarkers());
            this.setLocuslink(entity.getLocuslink());
            this.setOmim(entity.getOmim());
            this.setLastupdate(entity.getLastupdate());
            this.setClonename(entity.getClonename());
            this.setProvider(entity.getProvider());
            this.setSequencegenomic(entity.getSequencegenomic());
            this.setSequenceorf(entity.getSequenceorf());
            this.setSequenceest(entity.getSequenceest());
            this.setSequencetc(entity.getSequencetc());
            this.setTcnumber(entity.getTcnumber());
            this.setUnigenenumber(entity.getUnigenenumber());
            this.setSwissprotid(entity.getSwissprotid());
            this.setGeneontology(entity.getGeneontology());
            this.setGeneannotation(entity.getGeneannotation());
            this.setProbectrlqualendogenous(entity.getProbectrlqualendogenous());
            this.setProbectrlqualexogenous(entity.getProbectrlqualexogenous());
            this.setDescription(entity.getDescription());
            this.setMeltingtemperature(entity.getMeltingtemperature());
            this.setOligoctrlqualologoconcentratio(entity.getOligoctrlqualologoconcentratio());
            this.setOligoctrlqualmsverified(entity.getOligoctrlqualmsverified());
            this.setBlock(entity.getBlock());
            
            // level limits how deep the nested objects are built. With level 0 or any negative
            // level, library and providerVO stay null. With level 1, the library is built with
            // level 0, so it stops there. Each nesting step lowers the level by one, which keeps
            // the recursion finite.
            if(level > 0) {
                if(entity.getLibrary() != null) {
                    // The library is only built when the entity actually has one, so a molecule
                    // without a library keeps library null even at a positive level.
                    this.library = new LibraryVO(entity.getLibrary(), level-1);
                }
                // Unlike library, providerVO is taken as the entity returns it, with no new object
                // built and no null check. It can therefore be null even when level is above 0.
                this.providerVO = entity.getProviderVO();
            }
            
            // controltype and controltypevalue are copied after the library step, so a failure
            // while building the LibraryVO leaves them unset before the exception leaves the
            // constructor.
            this.setControltype(entity.getControltype());
            this.setControltypevalue(entity.getControltypevalue());
            
        }
        catch (ValidationException validationExc) {
            // Each checked exception is wrapped unchanged as the cause of a RuntimeException.
            // Callers of this constructor therefore do not declare these checked types and must
            // catch RuntimeException and inspect getCause to tell them apart.
            throw new RuntimeException(validationExc);
        }
        catch (EJBServerException serverExc) {
            throw new RuntimeException(serverExc);
        }
        catch (EJBFinderException finderExc) {
            throw new RuntimeException(finderExc);
        }
    }
    
    /**
     * Builds a new molecule from separate values, with id left null so that setId can assign it
     * once later. The constructor throws ValidationException when chromosome is longer than 3
     * characters, when locuslink is longer than 13 or when lastupdate is null. It stores null for
     * providerVO. The checks run between the setter calls, but the exception leaves the
     * constructor, so the caller never receives the partly set object.
     */
    public MoleculeVO(java.math.BigDecimal moleculeLength, java.lang.String cloneid, java.lang.String genbankaccnumber,
    				   java.lang.String chromosome, java.lang.String cytoband, java.lang.String genename,
    				   java.lang.String markers, java.lang.String locuslink, java.math.BigDecimal omim,
    				   java.sql.Date lastupdate, java.lang.String clonename, java.lang.Long provider,
    				   java.lang.String sequencegenomic, java.lang.String sequenceorf, java.lang.String sequenceest,
    				   java.lang.String sequencetc, java.lang.String tcnumber, java.lang.String unigenenumber,
    				   java.lang.String swissprotid, java.lang.String geneontology, java.lang.String geneannotation,
    				   java.lang.String probectrlqualendogenous, java.lang.String probectrlqualexogenous, java.lang.String description,
    				   java.lang.String meltingtemperature, java.lang.String oligoctrlqualologoconcentration, java.lang.String oligoctrlqualmsverified, BigDecimal block,
                       LibraryVO libraryVO, String controltype, String controltypevalue)
        throws ValidationException {
        
        // The parameter is named moleculeLength but fills the moleculelength field, and
        // oligoctrlqualologoconcentration fills the shorter-named oligoctrlqualologoconcentratio
        // field.
        this.setMoleculelength(moleculeLength);
        this.setCloneid(cloneid);
        this.setGenbankaccnumber(genbankaccnumber);
        // A null chromosome passes this check. For example, "X" and "12" pass, while "1234" has
        // length 4 and throws before setChromosome runs.
        if(chromosome != null && chromosome.length() > 3) {
            throw new ValidationException("chromosome in MoleculeVO is longer than 3 characters", this.getClass());
        }
        this.setChromosome(chromosome);
        this.setCytoband(cytoband);
        this.setGenename(genename);
        this.setMarkers(markers);
        // locuslink may be null or at most 13 characters. A 14-character value throws here, and
        // all fields set before this line are discarded along with the object.
        if(locuslink != null && locuslink.length() > 13) {
            throw new ValidationException("locuslink in MoleculeVO is longer than 13 characters", this.getClass());
        }
        this.setLocuslink(locuslink);
        this.setOmim(omim);
        // lastupdate is the only argument that must not be null. Every other value except
        // clonename is stored as passed, null included.
        if(lastupdate == null) {
            throw new ValidationException("lastupdate in MoleculeVO is NULL", this.getClass());
        }
        this.setLastupdate(lastupdate);
        // The null test runs first because trim on a null clonename would throw
        // NullPointerException.
        if(clonename == null) {
            clonename = "unknown";
        }
        // After the null case, this catches empty and whitespace-only names. For example, "   "
        // trims to length 0 and becomes "unknown", while " abc " is kept with its spaces, because
        // only the test uses the trimmed value.
        if(clonename.trim().length() == 0) {
            clonename = "unknown";
        }
        this.setClonename(clonename);
        this.setProvider(provider);
        this.setSequencegenomic(sequencegenomic);
        this.setSequenceorf(sequenceorf);
        this.setSequenceest(sequenceest);
        this.setSequencetc(sequencetc);
        this.setTcnumber(tcnumber);
        this.setUnigenenumber(unigenenumber);
        this.setSwissprotid(swissprotid);
        this.setGeneontology(geneontology);
        this.setGeneannotation(geneannotation);
        this.setProbectrlqualendogenous(probectrlqualendogenous);
        this.setProbectrlqualexogenous(probectrlqualexogenous);
        this.setDescription(description);
        this.setMeltingtemperature(meltingtemperature);
        this.setOligoctrlqualologoconcentratio(oligoctrlqualologoconcentration);
        this.setOligoctrlqualmsverified(oligoctrlqualmsverified);
        this.setBlock(block);
        // setLibrary is private, so this constructor and the entity constructor are the only
        // places that set library.
        this.setLibrary(libraryVO);
        this.setControltype(controltype);
        this.setControltypevalue(controltypevalue);
    }

    /**
     * Returns null for objects made by the argument constructor until setId has been called.
     */
    public java.lang.Long getId() {
        return id;
    }

    public java.math.BigDecimal getMoleculelength() {
        return moleculelength;
    }

    public java.lang.String getCloneid() {
        return cloneid;
    }

    public java.lang.String getGenbankaccnumber() {
        return genbankaccnumber;
    }

    public java.lang.String getChromosome() {
        return chromosome;
    }

    public java.lang.String getCytoband() {
        return cytoband;
    }

    public java.lang.String getGenename() {
        return genename;
    }

    public java.lang.String getMarkers() {
        return markers;
    }

    public java.lang.String getLocuslink() {
        return locuslink;
    }

    public java.math.BigDecimal getOmim() {
        return omim;
    }

    public java.sql.Date getLastupdate() {
        return lastupdate;
    }

    public java.lang.String getClonename() {
        return clonename;
    }

    /**
     * Returns the plain Long provider, which is separate from getProviderVO and may be set even
     * when providerVO is null.
     */
    public java.lang.Long getProvider() {
        return provider;
    }
    
    /**
     * Non-null only for objects made from an entity with level above 0 whose entity returned a
     * ProviderVO.
     */
    public ProviderVO getProviderVO() {
        return this.providerVO;
    }

    public java.lang.String getSequencegenomic() {
        return sequencegenomic;
    }

    public java.lang.String getSequenceorf() {
        return sequenceorf;
    }

    public java.lang.String getSequenceest() {
        return sequenceest;
    }

    public java.lang.String getSequencetc() {
        return sequencetc;
    }

    public java.lang.String getTcnumber() {
        return tcnumber;
    }
    
    public java.lang.String getUnigenenumber() {
        return unigenenumber;
    }

    public java.lang.String getSwissprotid() {
        return swissprotid;
    }

    public java.lang.String getGeneontology() {
        return geneontology;
    }

    public java.lang.String getGeneannotation() {
        return geneannotation;
    }

    public java.lang.String getProbectrlqualendogenous() {
        return probectrlqualendogenous;
    }

    public java.lang.String getProbectrlqualexogenous() {
        return probectrlqualexogenous;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public java.lang.String getMeltingtemperature() {
        return meltingtemperature;
    }

    public java.lang.String getOligoctrlqualologoconcentratio() {
        return oligoctrlqualologoconcentratio;
    }

    public java.lang.String getOligoctrlqualmsverified() {
        return oligoctrlqualmsverified;
    }
    
    public java.math.BigDecimal getBlock() {
        return block;
    }
    
    /**
     * Returns the nested LibraryVO or null. The object is returned without a copy, so changes made
     * through it show up in this molecule.
     */
    public LibraryVO getLibrary() {
        return library;
    }

    /**
     * Enforces a write-once id. A null argument always throws, and a second call throws even with
     * the same value. For example, setId(5L) on a fresh object works, and a later setId(5L) throws
     * ValidationException.
     */
    public void setId(java.lang.Long id)
             throws ValidationException {
        // The null check comes first, so setId(null) throws the NULL message even when an id is
        // already stored.
        if (id == null) {
            throw new ValidationException("id in MoleculeVO is NULL", this.getClass());
        } else if (this.id != null) {
            throw new ValidationException("is in MoleculeVO was already set", this.getClass());
        } else {
            this.id = id;
        }
    }

    public void setMoleculelength(java.math.BigDecimal moleculelength) {
        this.moleculelength = moleculelength;
    }

    public void setCloneid(java.lang.String cloneid) {
        this.cloneid = cloneid;
    }

    public void setGenbankaccnumber(java.lang.String genbankaccnumber) {
        this.genbankaccnumber = genbankaccnumber;
    }

    public void setChromosome(java.lang.String chromosome) {
        this.chromosome = chromosome;
    }

    public void setCytoband(java.lang.String cytoband) {
        this.cytoband = cytoband;
    }

    public void setGenename(java.lang.String genename) {
        this.genename = genename;
    }

    public void setMarkers(java.lang.String markers) {
        this.markers = markers;
    }

    public void setLocuslink(java.lang.String locuslink) {
        this.locuslink = locuslink;
    }

    public void setOmim(java.math.BigDecimal omim) {
        this.omim = omim;
    }

    public void setLastupdate(java.sql.Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setClonename(java.lang.String clonename) {
        this.clonename = clonename;
    }

    public void setProvider(java.lang.Long provider) {
        this.provider = provider;
    }

    public void setSequencegenomic(java.lang.String sequencegenomic) {
        this.sequencegenomic = sequencegenomic;
    }

    public void setSequenceorf(java.lang.String sequenceorf) {
        this.sequenceorf = sequenceorf;
    }

    public void setSequenceest(java.lang.String sequenceest) {
        this.sequenceest = sequenceest;
    }

    public void setSequencetc(java.lang.String sequencetc) {
        this.sequencetc = sequencetc;
    }

    public void setTcnumber(java.lang.String tcnumber) {
        this.tcnumber = tcnumber;
    }
    
    public void setUnigenenumber(java.lang.String unigenenumber) {
        this.unigenenumber = unigenenumber;
    }

    public void setSwissprotid(java.lang.String swissprotid) {
        this.swissprotid = swissprotid;
    }

    public void setGeneontology(java.lang.String geneontology) {
        this.geneontology = geneontology;
    }

    public void setGeneannotation(java.lang.String geneannotation) {
        this.geneannotation = geneannotation;
    }

    public void setProbectrlqualendogenous(java.lang.String probectrlqualendogenous) {
        this.probectrlqualendogenous = probectrlqualendogenous;
    }

    public void setProbectrlqualexogenous(java.lang.String probectrlqualexogenous) {
        this.probectrlqualexogenous = probectrlqualexogenous;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public void setMeltingtemperature(java.lang.String meltingtemperature) {
        this.meltingtemperature = meltingtemperature;
    }

    public void setOligoctrlqualologoconcentratio(java.lang.String oligoctrlqualologoconcentratio) {
        this.oligoctrlqualologoconcentratio = oligoctrlqualologoconcentratio;
    }

    public void setOligoctrlqualmsverified(java.lang.String oligoctrlqualmsverified) {
        this.oligoctrlqualmsverified = oligoctrlqualmsverified;
    }
    
    public void setBlock(java.math.BigDecimal block) {
        this.block = block;
    }
    
    /**
     * Private so that code outside this class cannot swap the nested library after construction.
     */
    private void setLibrary(LibraryVO library) {
        this.library = library;
    }
    
    /**
     * Plain setter with no validation. Changes here do not affect equals or hashCode, because
     * those skip controltype.
     */
    public void setControltype(java.lang.String controltype)  {
        this.controltype = controltype;
    }  
    
    public java.lang.String getControltype()  {
        return controltype;
    } 
    
    public void setControltypevalue(java.lang.String controltypevalue)  {
        this.controltypevalue = controltypevalue;
    }  
    
    public java.lang.String getControltypevalue()  {
        return controltypevalue;
    } 
    
    /**
     * Method toString.
     * 
     * @return String
     */
    public String toString() {
      // Builds a multi-line text with one "type name = value" line per field, using the type
      // labels written in the strings rather than the declared field types. Null fields print as
      // "null". Library prints through its own toString, and providerVO, controltype and
      // controltypevalue do not appear.
      StringBuffer result = new StringBuffer();
      result.append("at.ixdavan.genome.marsejb.molecule.vo.MoleculeVO {");
      result.append("\n");
      result.append("java.lang.Long id = ");
      result.append(this.id);
      result.append("\n");
      result.append("java.math.BigDecimal moleculelength = ");
      result.append(this.moleculelength);
      result.append("\n");
      result.append("java.lang.String cloneid = ");
      result.append(this.cloneid);
      result.append("\n");
      result.append("java.lang.String genbankaccnumber = ");
      result.append(this.genbankaccnumber);
      result.append("\n");
      result.append("java.lang.String chromosome = ");
      result.append(this.chromosome);
      result.append("\n");
      result.append("java.lang.String cytoband = ");
      result.append(this.cytoband);
      result.append("\n");
      result.append("java.lang.String genename = ");
      result.append(this.genename);
      result.append("\n");
      result.append("java.lang.String markers = ");
      result.append(this.markers);
      result.append("\n");
      result.append("java.lang.String locuslink = ");
      result.append(this.locuslink);
      result.append("\n");
      result.append("java.math.BigDecimal omim = ");
      result.append(this.omim);
      result.append("\n");
      result.append("java.sql.Date lastupdate = ");
      result.append(this.lastupdate);
      result.append("\n");
      result.append("java.lang.String clonename = ");
      result.append(this.clonename);
      result.append("\n");
      result.append("java.lang.String provider = ");
      result.append(this.provider);
      result.append("\n");
      result.append("java.sql.Clob sequencegenomic = ");
      result.append(this.sequencegenomic);
      result.append("\n");
      result.append("java.sql.Clob sequenceorf = ");
      result.append(this.sequenceorf);
      result.append("\n");
      result.append("java.sql.Clob sequenceest = ");
      result.append(this.sequenceest);
      result.append("\n");
      result.append("java.sql.Clob sequencetc = ");
      result.append(this.sequencetc);
      result.append("\n");
      result.append("java.lang.String tcnumber = ");
      result.append(this.tcnumber);
      result.append("\n");
      result.append("java.lang.String unigenenumber = ");
      result.append(this.unigenenumber);
      result.append("\n");
      result.append("java.lang.String swissprotid = ");
      result.append(this.swissprotid);
      result.append("\n");
      result.append("java.lang.String geneontology = ");
      result.append(this.geneontology);
      result.append("\n");
      result.append("java.lang.String geneannotation = ");
      result.append(this.geneannotation);
      result.append("\n");
      result.append("java.lang.String probectrlqualendogenous = ");
      result.append(this.probectrlqualendogenous);
      result.append("\n");
      result.append("java.lang.String probectrlqualexogenous = ");
      result.append(this.probectrlqualexogenous);
      result.append("\n");
      result.append("java.lang.String description = ");
      result.append(this.description);
      result.append("\n");
      result.append("java.lang.String meltingtemperature = ");
      result.append(this.meltingtemperature);
      result.append("\n");
      result.append("java.lang.String oligoctrlqualologoconcentratio = ");
      result.append(this.oligoctrlqualologoconcentratio);
      result.append("\n");
      result.append("java.lang.String oligoctrlqualmsverified = ");
      result.append(this.oligoctrlqualmsverified);
      result.append("\n");
      result.append("java.math.BigDecimal block = ");
      result.append(this.block);
      result.append("\n");
      result.append("at.ixdavan.genome.marsejb.molecule.ejb.Library library = ");
      // StringBuffer.append(Object) calls String.valueOf, so a null library prints "null" instead
      // of throwing.
      result.append(this.library);
      result.append("\n");
      result.append("}");
      return result.toString();
    }

    /**
     * Method equals.
     * 
     * @param o
     * @return boolean
     */
    public boolean equals(Object o)
    {
      // Compares identity, then null, then type, then thirty fields one after another. The nested
      // ifs stop at the first field that differs, so later fields are not compared once res is
      // false.
      if (this == o)
      {
         return true;
      }

      if (o == null)
      {
         return false;
      }

      // instanceof accepts subclasses of MoleculeVO, so a subclass instance that holds the same
      // field values also counts as equal.
      if (o instanceof MoleculeVO)
      {
         MoleculeVO obj = (MoleculeVO) o;
         boolean res = true;

        // Each field test counts two nulls as equal through ==, and one null against a non-null
        // value as unequal. Otherwise it uses the field's equals, so a null id matches only
        // another null id.
        res = ((this.id == obj.getId()) || (this.id != null && obj.getId() != null && this.id.equals(obj.getId())));

        if (res)
        {
          // BigDecimal.equals also compares scale, so a length of 1.0 and one of 1.00 make the
          // objects unequal, and the same holds for omim and block.
          res = ((this.moleculelength == obj.getMoleculelength()) || (this.moleculelength != null && obj.getMoleculelength() != null && this.moleculelength.equals(obj.getMoleculelength())));

          if (res)
          {
            res = ((this.cloneid == obj.getCloneid()) || (this.cloneid != null && obj.getCloneid() != null && this.cloneid.equals(obj.getCloneid())));

            if (res)
            {
              res = ((this.genbankaccnumber == obj.getGenbankaccnumber()) || (this.genbankaccnumber != null && obj.getGenbankaccnumber() != null && this.genbankaccnumber.equals(obj.getGenbankaccnumber())));

              if (res)
              {
                res = ((this.chromosome == obj.getChromosome()) || (this.chromosome != null && obj.getChromosome() != null && this.chromosome.equals(obj.getChromosome())));

                if (res)
                {
                  res = ((this.cytoband == obj.getCytoband()) || (this.cytoband != null && obj.getCytoband() != null && this.cytoband.equals(obj.getCytoband())));

                  if (res)
                  {
                    res = ((this.genename == obj.getGenename()) || (this.genename != null && obj.getGenename() != null && this.genename.equals(obj.getGenename())));

                    if (res)
                    {
                      res = ((this.markers == obj.getMarkers()) || (this.markers != null && obj.getMarkers() != null && this.markers.equals(obj.getMarkers())));

                      if (res)
                      {
                        res = ((this.locuslink == obj.getLocuslink()) || (this.locuslink != null && obj.getLocuslink() != null && this.locuslink.equals(obj.getLocuslink())));

                        if (res)
                        {
                          res = ((this.omim == obj.getOmim()) || (this.omim != null && obj.getOmim() != null && this.omim.equals(obj.getOmim())));

                          if (res)
                          {
                            // java.sql.Date equality follows the stored millisecond value, so two
                            // dates on the same day with different time parts inside them compare
                            // unequal.
                            res = ((this.lastupdate == obj.getLastupdate()) || (this.lastupdate != null && obj.getLastupdate() != null && this.lastupdate.equals(obj.getLastupdate())));

                            if (res)
                            {
                              res = ((this.clonename == obj.getClonename()) || (this.clonename != null && obj.getClonename() != null && this.clonename.equals(obj.getClonename())));

                              if (res)
                              {
                                res = ((this.provider == obj.getProvider()) || (this.provider != null && obj.getProvider() != null && this.provider.equals(obj.getProvider())));

                                if (res)
                                {
                                  res = ((this.sequencegenomic == obj.getSequencegenomic()) || (this.sequencegenomic != null && obj.getSequencegenomic() != null && this.sequencegenomic.equals(obj.getSequencegenomic())));

                                  if (res)
                                  {
                                    res = ((this.sequenceorf == obj.getSequenceorf()) || (this.sequenceorf != null && obj.getSequenceorf() != null && this.sequenceorf.equals(obj.getSequenceorf())));

                                    if (res)
                                    {
                                      res = ((this.sequenceest == obj.getSequenceest()) || (this.sequenceest != null && obj.getSequenceest() != null && this.sequenceest.equals(obj.getSequenceest())));

                                      if (res)
                                      {
                                        res = ((this.sequencetc == obj.getSequencetc()) || (this.sequencetc != null && obj.getSequencetc() != null && this.sequencetc.equals(obj.getSequencetc())));

                                        if (res)
                                        {
                                          res = ((this.tcnumber == obj.getTcnumber()) || (this.tcnumber != null && obj.getTcnumber() != null && this.tcnumber.equals(obj.getTcnumber())));

                                          if (res)
                                          {
                                            res = ((this.unigenenumber == obj.getUnigenenumber()) || (this.unigenenumber != null && obj.getUnigenenumber() != null && this.unigenenumber.equals(obj.getUnigenenumber())));

                                            if (res)
                                            {
                                              res = ((this.swissprotid == obj.getSwissprotid()) || (this.swissprotid != null && obj.getSwissprotid() != null && this.swissprotid.equals(obj.getSwissprotid())));

                                              if (res)
                                              {
                                                res = ((this.geneontology == obj.getGeneontology()) || (this.geneontology != null && obj.getGeneontology() != null && this.geneontology.equals(obj.getGeneontology())));

                                                if (res)
                                                {
                                                  res = ((this.geneannotation == obj.getGeneannotation()) || (this.geneannotation != null && obj.getGeneannotation() != null && this.geneannotation.equals(obj.getGeneannotation())));

                                                  if (res)
                                                  {
                                                    res = ((this.probectrlqualendogenous == obj.getProbectrlqualendogenous()) || (this.probectrlqualendogenous != null && obj.getProbectrlqualendogenous() != null && this.probectrlqualendogenous.equals(obj.getProbectrlqualendogenous())));

                                                    if (res)
                                                    {
                                                      res = ((this.probectrlqualexogenous == obj.getProbectrlqualexogenous()) || (this.probectrlqualexogenous != null && obj.getProbectrlqualexogenous() != null && this.probectrlqualexogenous.equals(obj.getProbectrlqualexogenous())));

                                                      if (res)
                                                      {
                                                        res = ((this.description == obj.getDescription()) || (this.description != null && obj.getDescription() != null && this.description.equals(obj.getDescription())));

                                                        if (res)
                                                        {
                                                          res = ((this.meltingtemperature == obj.getMeltingtemperature()) || (this.meltingtemperature != null && obj.getMeltingtemperature() != null && this.meltingtemperature.equals(obj.getMeltingtemperature())));

                                                          if (res)
                                                          {
                                                            res = ((this.oligoctrlqualologoconcentratio == obj.getOligoctrlqualologoconcentratio()) || (this.oligoctrlqualologoconcentratio != null && obj.getOligoctrlqualologoconcentratio() != null && this.oligoctrlqualologoconcentratio.equals(obj.getOligoctrlqualologoconcentratio())));

                                                            if (res)
                                                            {
                                                              res = ((this.oligoctrlqualmsverified == obj.getOligoctrlqualmsverified()) || (this.oligoctrlqualmsverified != null && obj.getOligoctrlqualmsverified() != null && this.oligoctrlqualmsverified.equals(obj.getOligoctrlqualmsverified())));

                                                              if (res)
                                                              {
                                                                res = ((this.block == obj.getBlock()) || (this.block != null && obj.getBlock() != null && this.block.equals(obj.getBlock())));

                                                                if (res)
                                                                {
                                                                  // library is compared with LibraryVO's own equals,
                                                                  // so nested comparison depends on that class. It is
                                                                  // the last field tested, and providerVO is never
                                                                  // compared.
                                                                  res = ((this.library == obj.getLibrary()) || (this.library != null && obj.getLibrary() != null && this.library.equals(obj.getLibrary())));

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

        // res is true only when every compared field matched, because each field test runs only
        // while all earlier ones have succeeded.
        return res;
      }

      // Reached only for a non-null object that is not a MoleculeVO.
      return false;
    }

    public int hashCode()
    {
      // Hashes the same thirty fields that equals compares, in the same order, so equal objects
      // always give equal hash codes. Arrays.hashCode starts at 1 and, for each element,
      // multiplies by 31 and adds the element's hash, with null adding 0. Changing any of these
      // fields after the object is stored in a HashSet or HashMap changes its hash, and the stored
      // object can then no longer be found there.
      return java.util.Arrays.hashCode(new Object[] {
          this.id, this.moleculelength, this.cloneid, this.genbankaccnumber, this.chromosome,
          this.cytoband, this.genename, this.markers, this.locuslink, this.omim, this.lastupdate,
          this.clonename, this.provider, this.sequencegenomic, this.sequenceorf, this.sequenceest,
          this.sequencetc, this.tcnumber, this.unigenenumber, this.swissprotid, this.geneontology,
          this.geneannotation, this.probectrlqualendogenous, this.probectrlqualexogenous,
          this.description, this.meltingtemperature, this.oligoctrlqualologoconcentratio,
          this.oligoctrlqualmsverified, this.block, this.library});
    }
}
