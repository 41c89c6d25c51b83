/*
 * Stateless operations for array blocks, their sections, stainings and antibodies, run inside an
 * EJB container through local entity homes. insertArrayblockData parses an uploaded tab-separated
 * file, matches each row's donor barcode against stored donors, and passes the assembled block VO
 * with donors and punch positions to addArrayblock. insertSectionSeries reads the highest section
 * and series numbers with a direct JDBC query and then creates one section per cut, marking the
 * transaction rollback-only if any create fails. The update methods all load an entity by primary
 * key, copy it into a VO tree with ValueTreeBuilder, overwrite only the arguments that are
 * non-null, and write the VO back with update. The private lookup helpers turn a finder miss into
 * null, except getArrayblockVO, which throws; naming failures become TmaGlobalException
 * everywhere.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.csvparser.CSVParser;
import at.ixdavan.genome.tma.ejb.entity.Antibody;
import at.ixdavan.genome.tma.ejb.entity.AntibodyUtil;
import at.ixdavan.genome.tma.ejb.entity.Antigen;
import at.ixdavan.genome.tma.ejb.entity.AntigenUtil;
import at.ixdavan.genome.tma.ejb.entity.Arrayblock;
import at.ixdavan.genome.tma.ejb.entity.ArrayblockUtil;
import at.ixdavan.genome.tma.ejb.entity.Arraypunchassociation;
import at.ixdavan.genome.tma.ejb.entity.ArraypunchassociationUtil;
import at.ixdavan.genome.tma.ejb.entity.Arraytype;
import at.ixdavan.genome.tma.ejb.entity.ArraytypeUtil;
import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryUtil;
import at.ixdavan.genome.tma.ejb.entity.Donor;
import at.ixdavan.genome.tma.ejb.entity.DonorUtil;
import at.ixdavan.genome.tma.ejb.entity.Section;
import at.ixdavan.genome.tma.ejb.entity.SectionUtil;
import at.ixdavan.genome.tma.ejb.entity.Staining;
import at.ixdavan.genome.tma.ejb.entity.StainingUtil;
import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;
import at.ixdavan.genome.voutils.ValueTreeBuilder;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Bean implementation class for Enterprise Bean: ArrayblockSectionStainingServiceBean
 */
public class ArrayblockSectionStainingServiceBeanImpl extends ArrayblockSectionStainingServiceBean implements javax.ejb.SessionBean
{
    /**
     * Set by the container through setSessionContext; insertSectionSeries uses it to mark the
     * current transaction rollback-only when a section insert fails.
     */
    private javax.ejb.SessionContext context;

    /**
	 * @ejb.interface-method
	 * @ejb.permission unchecked="true"
	 */
   public boolean existArrayblockBarcode (  java.lang.Long barcodeid ) throws TmaGlobalException
   {
    // existBarcode answers true when the block finder locates a block with this barcode and false
    // when the finder throws FinderException; only a naming failure reaches the caller as an
    // exception.
    return existBarcode(barcodeid);
   }

   /**
	 * @see at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceBeanImpl#addArrayblock(ArrayblockVO)
	 *
	 * @ejb.interface-method
	 * @ejb.permission unchecked="true"
	 */
   public java.lang.String insertArrayblockData (
			 java.lang.Long barcodeId,
			 java.lang.String arrayblockname,
			 java.lang.String cvsfilename,
			 byte[] cvsfile,
			 java.sql.Date date,
			 java.lang.Long arraytypeId,
			 java.lang.Long customerId,
			 java.lang.Long userId
  ) throws TmaGlobalException
   {

    // The block VO is built first, then donors and punch positions from the file are added to it,
    // and only at the end is it stored, so a parse failure stores nothing.
    log.debug("insertArrayblockData: begin");

    // The primary key is passed as null because this block does not exist yet; the raw file bytes
    // are kept in the VO as well as being parsed below.
    ArrayblockVO vo = new ArrayblockVO(
			null,
			barcodeId,
			userId,
			date,
			cvsfilename,
			cvsfile,
			arrayblockname);

    // getArraytypeVO and getDatadictionaryVO return null for an id with no match, and that null is
    // set on the VO unchanged rather than rejected here.
    vo.setArraytype(getArraytypeVO(arraytypeId));
    vo.setDatadictionaryCustomer(getDatadictionaryVO(customerId));

    String[][] data= (String[][]) null;
    // parseCsv throws TmaGlobalException on any parsing problem, which ends this method before
    // addArrayblock is reached.
    data = parseCsv(cvsfile);
    DonorVO donorVo_ = null;
    int donors_ok = 0;
    int donors_notok = 0;
    // Each parsed row is read by position: column 0 holds the donor barcode, columns 12 and 13 the
    // row and column of the punch in the section.
    for(int i = 0;i < data.length; i++){
        try {
            // A barcode that is not a number throws NumberFormatException, which the catch below
            // turns into a skipped row counted in donors_notok.
            Long id = new Long(data[i][0]);
            donorVo_ = getDonorVO(id);
            // getDonorVO searches by barcode, not primary key, and returns null when no donor
            // carries it, so unknown barcodes are counted and skipped without error.
            if(donorVo_==null){
                donors_notok++;
            }else{
                donors_ok++;
                vo.addDonor(donorVo_);
                // One association is created per matched row, pairing the donor with its grid
                // position; a donor listed on two rows gets two associations.
                ArraypunchassociationVO apaVo_ = new ArraypunchassociationVO();
                apaVo_.setSectrow(new Integer(data[i][12]));
                apaVo_.setSectcolumn(new Integer(data[i][13]));
                apaVo_.setDonor(donorVo_);
                vo.addArraypunchassociation(apaVo_);
            }
        }catch(NumberFormatException ex1) {
            // Only column 0 is printed, though a non-numeric value in column 12 or 13 reaches this
            // handler as well.
            System.out.println("Caught NumberformatExeption, ignoring this entry. (Error with this number:"+(data[i][0])+")");
            donors_notok++;
        }
    }
     // The block is stored even when no row matched a donor; it then carries no donors or punch
     // associations from the file.
     addArrayblock(vo);



   // The count compares matched rows with all parsed rows; for a file of 10 rows where 7 barcodes
   // exist, the text reads "Found 7 ... csv-file had 10 entries". donors_notok is tallied but not
   // reported.
   return new String("Success: Found " + donors_ok + " Donor-Barcodes in csv-file which really exist. (csv-file had "+ data.length+ " entries)");
   }

   /**
	 * Creates a series of sections for the given array block.
	 *
	 ** @ejb.interface-method
	 * @ejb.permission unchecked="true"
	 */
   public void insertSectionSeries(
			java.lang.Integer thickness,
            java.sql.Date date,
            java.lang.Long arrayblockId,
			java.lang.Long microtometypeId,
			java.lang.Long paraffinetypeId,
			java.lang.Long slidetypeId,
			java.lang.Long customerId,
			java.lang.Long cutterId,
			java.lang.Long personId,
            java.lang.Long userId,
			int numberofcuts
	)
		throws TmaGlobalException
    {
        log.debug("insertSectionSeries: begin");
        // numbers[0] holds the highest section number and numbers[1] the highest series for this
        // block. Both are 0 when the block has no sections; a failed query is raised by
        // maxSectionNumber.
        int[] numbers = maxSectionNumber(arrayblockId);

        // New sections continue after the highest existing number: with a current maximum of 4 and
        // numberofcuts 3, startsectionNum is 5, endsectionNum 8, and the loop creates sections 5,
        // 6 and 7. A numberofcuts of 0 or less creates none.
        int startsectionNum = numbers[0] + 1;
        int endsectionNum = startsectionNum + numberofcuts;

        // getArrayblockVO throws when the block does not exist, so nothing is inserted for an
        // unknown arrayblockId.
        ArrayblockVO arrayblockvo = getArrayblockVO(arrayblockId);
        // Section barcodes are block barcode times 1000 plus section number: block barcode 12 and
        // section 5 give 12005. The product is computed in int, so it fits only for block barcodes
        // up to 2147483.
        int startbcodeID = (arrayblockvo.getBarcodeId().intValue())*1000;

        // Dictionary entry 0 is the fallback for the optional lookups below; if it is missing the
        // whole series is refused before any insert.
        DatadictionaryVO undefined = getDatadictionaryVO(new Long(0L));
        if(undefined == null)
            throw new TmaGlobalException("undefined is null");
        // Microtome type and cutter are required, so an unknown id for either stops the method,
        // while the four lookups that follow fall back to entry 0.
        DatadictionaryVO microtometype = getDatadictionaryVO(microtometypeId);
        if(microtometype == null)
            throw new TmaGlobalException("Microtometype is null");
        DatadictionaryVO cutter = getDatadictionaryVO(cutterId);
        if(cutter == null)
            throw new TmaGlobalException("Cutter is null");

        DatadictionaryVO paraffinetype = getDatadictionaryVO(paraffinetypeId);
        if(paraffinetype == null)
            paraffinetype = undefined;
        DatadictionaryVO slidetype = getDatadictionaryVO(slidetypeId);
        if(slidetype == null)
            slidetype = undefined;
        DatadictionaryVO customer = getDatadictionaryVO(customerId);
        if(customer == null)
            customer = undefined;
        DatadictionaryVO person = getDatadictionaryVO(personId);
        if(person == null)
            person = undefined;

        for(int sectionNum = startsectionNum; sectionNum < endsectionNum; sectionNum++){
            // Every section of one call shares endsectionNum, zero cell punches, the thickness,
            // user, date and a series one above the stored maximum; only the section number and
            // barcode differ per iteration. With a stored maximum series of 2, all new sections
            // get series 3.
            SectionVO vo = new SectionVO(
					null,
					new Integer(endsectionNum),
					new Integer(0),  //number of cellpunchs
					new Integer(sectionNum),
					new Long(startbcodeID+sectionNum),
					thickness,
                    userId,
					date,
					new Integer(numbers[1] +1)
            );

            // All sections point to the same block and dictionary VOs resolved once before the
            // loop.
            vo.setArrayblock(arrayblockvo);
            vo.setDatadictionaryMicrotometype(microtometype);
            vo.setDatadictionaryCutter(cutter);
            vo.setDatadictionaryPerson(person);
            vo.setDatadictionarySlidetype(slidetype);
            vo.setDatadictionaryCustomer(customer);
            vo.setDatadictionaryParaffintype(paraffinetype);

            // insertSection reports failure as false instead of an exception, so the rollback has
            // to be requested here; setRollbackOnly keeps sections created in earlier iterations
            // from being committed, and the exception ends the loop.
            boolean sucsess = insertSection(vo);
            if(!sucsess){
                this.context.setRollbackOnly();
                throw new TmaGlobalException("Insert Error occured");
            }

        }
    }

    /**
     * Removes the block's punch associations one by one and then the block itself; a block with no
     * associations is handled by the else branch.
     */
    public void deleteArrayblock(ArrayblockVO arrayblockVO) throws TmaGlobalException {
        log.debug("deleteArrayblock:begin");

        // The punch associations are removed before the block; those ids come from the passed VO,
        // not from the database.
        if(!arrayblockVO.getArraypunchassociations().isEmpty()) {
            Collection arraypunchassociations = arrayblockVO.getArraypunchassociations();
            log.info("deleteArrayblock: found " + arraypunchassociations.size()
                    + " arraypunchassociations");
            Iterator iter = arraypunchassociations.iterator();
            while (iter.hasNext()) {
                ArraypunchassociationVO arraypunchassociationVO = (ArraypunchassociationVO) iter.next();
                // Each association is removed by its own id; a failing removal throws
                // TmaGlobalException and stops the loop, leaving later associations and the block
                // in place.
                removeArraypunchassociation(arraypunchassociationVO.getApassociationId());
            }
        } else {
            // A block with no associations is still removed, and then this exception is
            // thrown. Whether that removal is undone depends on how the container handles the
            // exception.
            removeArrayblock(arrayblockVO.getArrayblockId());
            throw new TmaGlobalException("No Arraypunchassociation found");
        }
        // The block is removed only after all its associations, which is reached when the
        // collection was non-empty.
        removeArrayblock(arrayblockVO.getArrayblockId());
    }



   /**
	 * @ejb.interface-method
	 * @ejb.permission unchecked="true"
	 */
   public void updateSectionData(
            java.lang.Long sectionId,
			java.lang.Integer thickness,
            java.sql.Date date,
			java.lang.Long microtometypeId,
			java.lang.Long customerId,
			java.lang.Long paraffintypeId,
			java.lang.Long slidetypeId,
			java.lang.Long cutterId,
			java.lang.Long personId
      )throws TmaGlobalException
   {
    // Same pattern as the other update methods: find by key, copy the entity into a VO tree,
    // overwrite the non-null arguments, then call update with that VO.
    log.info("updateSectionData: begin sectionID ="+ sectionId);

    // The key is checked before any lookup so a null id never reaches the finder.
    if(sectionId==null)
        throw new TmaGlobalException("updateSectionData: the primaryKey of the vo is null!");

    Section entity = null;
    try
    {
        // An id with no section throws FinderException, reported to the caller as
        // TmaGlobalException with the finder's message.
        entity = SectionUtil.getLocalHome().findByPrimaryKey( sectionId );

        // The include tree loads the listed related objects into the VO, so the VO handed back to
        // update carries those relations alongside the changed fields.
        SectionVO oldVO = (SectionVO) ValueTreeBuilder.getValueTree( entity,
                ValueTreeBuilder.createIncludeTree(
                        "Arrayblock,Sectionimages,Punchs,Algorithmspersections,DatadictionaryMicrotometype,DatadictionaryParaffintype," +
                        "DatadictionarySlidetype,DatadictionaryCustomer,DatadictionaryCutter,DatadictionaryPerson"));

        // A null argument leaves the stored value untouched, so this method cannot be used to
        // clear a field.
        if(date != null)
            oldVO.setDate(date);
        if(thickness !=null)
            oldVO.setThickness(thickness);
        // A non-null id that matches no dictionary entry yields null from getDatadictionaryVO, so
        // the relation is set to null rather than left unchanged.
        if(microtometypeId !=null)
            oldVO.setDatadictionaryMicrotometype(getDatadictionaryVO(microtometypeId));
        
        if(customerId !=null)
            oldVO.setDatadictionaryCustomer(getDatadictionaryVO(customerId));
        if(paraffintypeId !=null)
            oldVO.setDatadictionaryParaffintype(getDatadictionaryVO(paraffintypeId));
        if(slidetypeId !=null)
            oldVO.setDatadictionarySlidetype(getDatadictionaryVO(slidetypeId));
        if(cutterId !=null)
            oldVO.setDatadictionaryCutter(getDatadictionaryVO(cutterId));
        if(personId !=null)
            oldVO.setDatadictionaryPerson(getDatadictionaryVO(personId));
            
        // Changes reach the entity only through this call; if an exception occurs earlier, none of
        // the new values are written.
        entity.update( oldVO );
    }
    catch (FinderException fex)
    {
        log.error("updateSectionData: FinderException thrown");
        log.error(fex);
        throw new TmaGlobalException(fex.getMessage());
    }
    catch (NamingException nex)
    {
        log.error("updateSectionData: NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
    }
    catch (javax.ejb.CreateException cex)
    {
        log.error("updateSectionData: javax.ejb.CreateException thrown");
        log.error(cex);
        throw new TmaGlobalException(cex.getMessage());
    }
   log.info("updateSectionData: finished successfuly");
   }

   /**
	 * @ejb.interface-method
	 * @ejb.permission unchecked="true"
	 */
   public void updateStainingData(
            java.lang.Long stainingId,
			java.lang.String stainingname,
			java.lang.String comment,
			java.lang.String protocolfilename,
			byte[] protocol,
			java.sql.Date date,
			java.lang.Long colorId,
			java.lang.Long antigenId,
			java.lang.Long antibodyId
      )throws TmaGlobalException
   {
    log.info("updateStainingData: begin stainingID ="+ stainingId);

    // Rejects a missing key before the finder is called, as in the other update methods.
    if(stainingId==null)
        throw new TmaGlobalException("updateSectionData: the primaryKey of the vo is null!");

    Staining entity = null;
    try
    {
        entity = StainingUtil.getLocalHome().findByPrimaryKey( stainingId );

        // Antibody, antigen and section images are loaded with the staining so the VO returned to
        // update keeps those relations.
        StainingVO oldVO = (StainingVO) ValueTreeBuilder.getValueTree( entity,
                ValueTreeBuilder.createIncludeTree(
                        "Antibody,Antigen,Sectionimages"));

        if(stainingname != null)
            oldVO.setStainingname(stainingname);
        if(comment != null)
            oldVO.setComment(comment);
        // The protocol file and its name are replaced together or not at all; passing only one of
        // them changes neither.
        if((protocolfilename != null) && (protocol != null)){
            oldVO.setStainingprotocol(protocol);
            oldVO.setProtocolfilename(protocolfilename);
        }
        if(date != null)
            oldVO.setDate(date);
        // As with the dictionary lookups, an unknown color, antibody or antigen id sets that
        // relation to null because the lookup helpers return null on a finder miss.
        if(colorId != null)
            oldVO.setDatadictionaryColor(getDatadictionaryVO(colorId));
        if(antibodyId != null)
            oldVO.setAntibody(getAntibodyVO(antibodyId));
        if(antigenId != null)
            oldVO.setAntigen(getAntigenVO(antigenId));
    
        // Writes back the VO with only the supplied fields changed.
        entity.update( oldVO );
    }
    catch (FinderException fex)
    {
        log.error("updateStainingData: FinderException thrown");
        log.error(fex);
        throw new TmaGlobalException(fex.getMessage());
    }
    catch (NamingException nex)
    {
        log.error("updateStainingData: NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
    }
    catch (javax.ejb.CreateException cex)
    {
        log.error("updateStainingData: javax.ejb.CreateException thrown");
        log.error(cex);
        throw new TmaGlobalException(cex.getMessage());
    }
   log.info("updateStainingData: finished successfuly");
   }

   /**
	 * @ejb.interface-method
	 * @ejb.permission unchecked="true"
	 */
   public void updateAntibodyData(
            java.lang.Long antibodyId,
			java.lang.String antibodyname,
			java.lang.String clonenumber,
			java.lang.Long antibodytypeId,
			java.lang.Long companyId,
			java.lang.Long speciesId,
			java.lang.Long igtypeId
      )throws TmaGlobalException
   {
    log.info("updateAntibodyData: begin stainingID ="+ antibodyId);

    // A null key is refused before the finder runs.
    if(antibodyId==null)
        throw new TmaGlobalException("updateAntibodyData: the primaryKey of the vo is null!");

    Antibody entity = null;
    try
    {
        entity = AntibodyUtil.getLocalHome().findByPrimaryKey( antibodyId );

        // The antibody is loaded with its antigens and stainings so these relations travel back
        // with the VO passed to update.
        AntibodyVO oldVO = (AntibodyVO) ValueTreeBuilder.getValueTree( entity,
                ValueTreeBuilder.createIncludeTree(
                "Antigens,Stainings"));

        if(antibodyname != null)
            oldVO.setAntibodyname(antibodyname);
        if(clonenumber != null)
            oldVO.setClonenumber(clonenumber);
        // Each of the four dictionary relations is replaced only when its id is given; an id with
        // no entry clears that relation.
        if(antibodytypeId != null)
            oldVO.setDatadictionaryType(getDatadictionaryVO(antibodytypeId));
        if(companyId != null)
            oldVO.setDatadictionaryCompany(getDatadictionaryVO(companyId));
        if(speciesId != null)
            oldVO.setDatadictionarySpecies(getDatadictionaryVO(speciesId));
        if(igtypeId != null)
            oldVO.setDatadictionaryIgtype(getDatadictionaryVO(igtypeId));

        // The update applies every field of oldVO, including those left as loaded.
        entity.update( oldVO );
    }
    catch (FinderException fex)
    {
        log.error("updateAntibodyData: FinderException thrown");
        log.error(fex);
        throw new TmaGlobalException(fex.getMessage());
    }
    catch (NamingException nex)
    {
        log.error("updateAntibodyData: NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
    }
    catch (javax.ejb.CreateException cex)
    {
        log.error("updateAntibodyData: javax.ejb.CreateException thrown");
        log.error(cex);
        throw new TmaGlobalException(cex.getMessage());
    }
   log.info("updateAntibodyData: finished successfuly");
   }

   /**
	 * @ejb.interface-method
	 * @ejb.permission unchecked="true"
	 */
   public void updateArrayblockData(
            java.lang.Long arrayblockId,
			java.lang.Long barcodeId,
            java.lang.String name,
            java.sql.Date date,
            java.lang.Long customerId
      )throws TmaGlobalException
   {
    log.info("updateArrayblockData: begin arrayblockId ="+ arrayblockId);

    // A null key is refused before the finder runs.
    if(arrayblockId==null)
        throw new TmaGlobalException("updateArrayblockData: the primaryKey of the vo is null!");

    Arrayblock entity = null;
    try
    {
        entity = ArrayblockUtil.getLocalHome().findByPrimaryKey( arrayblockId );

        // Donors, sections, array type and punch associations are loaded so the VO passed back to
        // update still holds them.
        ArrayblockVO oldVO = (ArrayblockVO) ValueTreeBuilder.getValueTree( entity,
                ValueTreeBuilder.createIncludeTree(
                        "Donors,Sections,Arraytype,Arraypunchassociations"));

        // Only the block's own barcode field changes here; existing section barcodes, derived from
        // the old block barcode in insertSectionSeries, keep their values. This method does not
        // consult existArrayblockBarcode.
        if(barcodeId != null)
            oldVO.setBarcodeId(barcodeId);
        if(name != null)
            oldVO.setName(name);
        if(date != null)
            oldVO.setDate(date);
        if(customerId != null)
            oldVO.setDatadictionaryCustomer(getDatadictionaryVO(customerId));

        // Writes the block back with only the supplied fields changed.
        entity.update( oldVO );
    }
    catch (FinderException fex)
    {
        log.error("updateArrayblockData: FinderException thrown");
        log.error(fex);
        throw new TmaGlobalException(fex.getMessage());
    }
    catch (NamingException nex)
    {
        log.error("updateArrayblockData: NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
    }
    catch (javax.ejb.CreateException cex)
    {
        log.error("updateArrayblockData: javax.ejb.CreateException thrown");
        log.error(cex);
        throw new TmaGlobalException(cex.getMessage());
    }
   log.info("updateArrayblockData: finished successfuly");
   }


    /**
     * Returns null when no dictionary entry has this id, logging the miss as an error; a naming
     * failure is raised instead. Callers rely on the null, as insertSectionSeries does for its
     * fallback to entry 0.
     */
    private DatadictionaryVO getDatadictionaryVO( Long id  )
           throws TmaGlobalException
    {
          log.debug("getDatadictionaryVO: begin id="+ id);

          Datadictionary entity = null;
          try
          {
                entity = DatadictionaryUtil.getLocalHome().findByPrimaryKey( id );
          }
          catch (FinderException fex)
          {
              log.error("getDatadictionaryVO(id="+ id +"): FinderException thrown");
              log.error(fex);
              return null;
          }
          catch (NamingException nex)
          {
              log.error("getDatadictionaryVO(id="+ id +"): NamingException thrown");
              log.error(nex);
              throw new TmaGlobalException(nex.getMessage());
          }

          // The empty include tree copies only the entry's own fields, without related objects.
          DatadictionaryVO returnVO = (DatadictionaryVO) ValueTreeBuilder.getValueTree( entity,
               ValueTreeBuilder.createIncludeTree(""));

         log.info("getDatadictionaryVO: finished successfuly returnVO=" + returnVO);
         return returnVO;
    }

    /**
     * Same lookup as getDatadictionaryVO for antibodies: a miss returns null, a naming failure
     * throws.
     */
    private AntibodyVO getAntibodyVO( Long id  )
           throws TmaGlobalException
    {
          log.debug("getAntibodyVO: begin id="+ id);

          Antibody entity = null;
          try
          {
                entity = AntibodyUtil.getLocalHome().findByPrimaryKey( id );
          }
          catch (FinderException fex)
          {
              log.error("getAntibodyVO(id="+ id +"): FinderException thrown");
              log.error(fex);
              return null;
          }
          catch (NamingException nex)
          {
              log.error("getAntibodyVO(id="+ id +"): NamingException thrown");
              log.error(nex);
              throw new TmaGlobalException(nex.getMessage());
          }

          AntibodyVO returnVO = (AntibodyVO) ValueTreeBuilder.getValueTree( entity,
            ValueTreeBuilder.createIncludeTree(""));

          log.info("getAntibodyVO: finished successfuly returnVO=" + returnVO);
          return returnVO;
    }

    /**
     * Same lookup for antigens: a miss returns null, a naming failure throws.
     */
    private AntigenVO getAntigenVO( Long id  )
           throws TmaGlobalException
    {
          log.debug("getAntigenVO: begin id="+ id);

          Antigen entity = null;
          try
          {
                entity = AntigenUtil.getLocalHome().findByPrimaryKey( id );
          }
          catch (FinderException fex)
          {
              log.error("getAntigenVO(id="+ id +"): FinderException thrown");
              log.error(fex);
              return null;
          }
          catch (NamingException nex)
          {
              log.error("getAntigenVO(id="+ id +"): NamingException thrown");
              log.error(nex);
              throw new TmaGlobalException(nex.getMessage());
          }

          AntigenVO returnVO = (AntigenVO) ValueTreeBuilder.getValueTree( entity,
            ValueTreeBuilder.createIncludeTree(""));

          log.info("getAntigenVO: finished successfuly returnVO=" + returnVO);
          return returnVO;
    }

    /**
     * Same lookup for array types; insertArrayblockData sets the result on the block without
     * checking it.
     */
    private ArraytypeVO getArraytypeVO( Long id  )
           throws TmaGlobalException
    {
          log.debug("getArraytypeVO: begin id="+ id);

          Arraytype entity = null;
          try
          {
                entity = ArraytypeUtil.getLocalHome().findByPrimaryKey( id );
          }
          catch (FinderException fex)
          {
              log.error("getArraytypeVO(id="+ id +"): FinderException thrown");
              log.error(fex);
              return null;
          }
          catch (NamingException nex)
          {
              log.error("getArraytypeVO(id="+ id +"): NamingException thrown");
              log.error(nex);
              throw new TmaGlobalException(nex.getMessage());
          }

          ArraytypeVO returnVO = (ArraytypeVO) ValueTreeBuilder.getValueTree( entity,
            ValueTreeBuilder.createIncludeTree(""));

          log.info("getArraytypeVO: finished successfuly returnVO=" + returnVO);
          return returnVO;
    }


    /**
     * Turns the uploaded bytes into comma-separated text and hands it to CSVParser, returning one
     * string array per row.
     */
    private String[][] parseCsv( byte[] csv_) throws TmaGlobalException
    {
        CSVParser parser = null;
        String[][] data_ = (String[][]) null;

        try {
            // The input is read in chunks of up to 1024 bytes, each byte converted and appended as
            // one char.
            byte[] buf = new byte[1024];
            ByteArrayInputStream bs = new ByteArrayInputStream(csv_);
            StringBuffer sb = new StringBuffer();
            int n;
            // read returns -1 at the end of the array, which ends the loop; an empty upload leaves
            // the buffer empty.
            while((n = bs.read(buf)) > 0) {
                for (int i = 0; i < n; ++i) {
                    // The comma check must come before the tab check: a byte changed from tab to
                    // comma in the second step is not seen again by the first, so "12,5" followed
                    // by a tab and "3" becomes "12.5,3". In the reverse order the new separators
                    // would turn into periods.
                    if(buf[i] == 44) buf[i] = 46;  //Komma in einen Punkt wandeln
                    if(buf[i] == 9) buf[i] = 44;   //reichlich umstaendliche Art um das csv format in das erwartete format umzuwandeln
                    sb.append((char) buf[i]);
                    }
                }

            StringReader sr = new StringReader(sb.toString());

            parser = new CSVParser(sr);
            // Comment markers and escape pairs are configured on the parser before getAllValues
            // reads the whole text.
            parser.setCommentStart( "#;!" );
            parser.setEscapes( "nrtf", "\n\r\t\f" );
            data_ = parser.getAllValues();
        }
        catch ( Exception ex ) {
          // Any exception from reading or parsing is replaced by this one fixed message; the
          // original cause is not passed on.
          throw new TmaGlobalException("Caught IOException in insertArrayblockData():parseCsv");
        }
    return data_;
    }

    /**
     * Finds a donor by its barcode through findDonorByBarcodeID rather than by primary key; a miss
     * returns null and is logged only at debug level, since unmatched rows are expected during
     * import.
     */
    private DonorVO getDonorVO( Long id  ) throws TmaGlobalException
    {
          log.debug("getDonorVO: begin id="+ id);

          Donor entity = null;
          try
          {
                entity = DonorUtil.getLocalHome().findDonorByBarcodeID( id );
                // The VO holds only the donor's own fields because of the empty include tree.
                DonorVO returnVO = (DonorVO) ValueTreeBuilder.getValueTree( entity,
                    ValueTreeBuilder.createIncludeTree(""));
                
                log.info("getDonorVO: finished successfuly returnVO=" + returnVO);
                return returnVO;
          }
          catch (FinderException fex)
          {
              log.debug("getDonorVO(id="+ id +"): FinderException thrown");
              return null;
          }
          catch (NamingException nex)
          {
              log.debug("getDonorVO: NamingException thrown");
              throw new TmaGlobalException(nex.getMessage());
          }

          
    }

   /**
    * Runs one aggregate query over the section table for the given block and returns {highest
    * section number, highest series}.
    */
   private int[] maxSectionNumber(java.lang.Long arryblockID) throws TmaGlobalException{
       // Default {0, 0} is returned when the block has no sections. In that case section
       // numbering starts at 1 and the series at 1. SQL or naming errors are raised.
       int[] ret_ = {0, 0};

       try {
                javax.naming.Context ctx = new InitialContext();
                java.sql.Connection con = null;
                // The data source is looked up from the component's JNDI environment on each call.
                DataSource ds= (DataSource)ctx.lookup("java:comp/env/jdbc/MySqlDS");

                // Statement anlegen.
                con = ds.getConnection();

                StringBuffer sql = new StringBuffer("SELECT ");
                sql.append("MAX(Sectionnumber) AS Sectionnumber ,MAX(Series) AS Series ");
                sql.append("FROM section ");
                // The block id is written into the query as a quoted string literal.
                sql.append("WHERE ArrayBlockID='");
                sql.append(arryblockID.toString());
                sql.append("'");

                java.sql.PreparedStatement ps = con.prepareStatement(sql.toString());
                java.sql.ResultSet rs = ps.executeQuery();

                // The aggregate query always yields one row; MAX over no matching rows is SQL
                // NULL, which getInt reads as 0, giving the {0, 0} default.
                rs.first();
                ret_[0] = rs.getInt("Sectionnumber");
                ret_[1] = rs.getInt("Series");

                // Result set, statement and connection are closed in that order after both values
                // are read.
                rs.close();
                ps.close();
                con.close();

                System.out.println("Sectionnumber:"+ ret_[0]);
                System.out.println("Series:"+ ret_[1]);
            }
            catch (SQLException ex) {
                // Both catch branches print the stack trace and rethrow the message as
                // TmaGlobalException, so insertSectionSeries stops before creating sections.
                System.out.println("Caught SQLException");
                ex.printStackTrace();
                throw new TmaGlobalException(ex.getMessage());
            }
            catch (NamingException ex) {
                System.out.println("Caught NamingException!");
                ex.printStackTrace();
                throw new TmaGlobalException(ex.getMessage());
            }
     
        return ret_;
    }

    /**
     * Deletes the block through its local home by primary key; a RemoveException or naming failure
     * becomes TmaGlobalException.
     */
    private void removeArrayblock(java.lang.Long id) throws TmaGlobalException
    {
       log.info("removeArrayblock: begin id=" + id);

       Arrayblock entity = null;
       try
       {
       ArrayblockUtil.getLocalHome().remove(id);
    }
    catch (javax.ejb.RemoveException rex)
    {
        log.error("removeArrayblock(id=" + id + "): RemoveException thrown");
        log.error(rex);
        throw new TmaGlobalException(rex.getMessage());
     }
    catch (javax.naming.NamingException nex)
    {
        log.error("removeArrayblock(id=" + id + "): NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
    }
    log.info("removeArrayblock: finished successfuly");

    }

    /**
     * Deletes one punch association by primary key, with the same exception translation as
     * removeArrayblock.
     */
    private void removeArraypunchassociation(java.lang.Long id) throws TmaGlobalException
    {
       log.info("removeArraypunchassociation: begin id=" + id);

       Arraypunchassociation entity = null;
       try
       {
       ArraypunchassociationUtil.getLocalHome().remove(id);
    }
    catch (javax.ejb.RemoveException rex)
    {
        log.error("removeArraypunchassociatio(id=" + id + "): RemoveException thrown");
        log.error(rex);
        throw new TmaGlobalException(rex.getMessage());
     }
    catch (javax.naming.NamingException nex)
    {
        log.error("removeArraypunchassociation(id=" + id + "): NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
    }
    log.info("removeArraypunchassociation: finished successfuly");
    }


    /**
     * The found block is discarded; only whether the finder throws FinderException decides the
     * result.
     */
    private boolean existBarcode( Long barcodeid  ) throws TmaGlobalException
    {
      log.debug("existArrayblockBarcode(java.lang.Long barcodeid): begin");
      try{
        ArrayblockUtil.getLocalHome().findArrayblockByBarcodeID(barcodeid);
        return true;
      }
      catch (FinderException fex)
      {
        log.debug("BarcodeID not exists");
        return false;
      }
      catch (NamingException nex)
      {
        log.error("findByBarcodeID: NamingException thrown");
        log.error(nex);
        throw new TmaGlobalException(nex.getMessage());
      }
    }

    /**
     * Unlike the other lookup helpers, a missing block throws instead of returning null, so
     * callers never receive a null block.
     */
    private ArrayblockVO getArrayblockVO( Long id  )
           throws TmaGlobalException
    {
          log.debug("getArrayblockVO: begin id="+ id);

          Arrayblock entity = null;
          try
          {
                entity = ArrayblockUtil.getLocalHome().findByPrimaryKey( id );
          }
          catch (FinderException fex)
          {
              log.error("getArrayblockVO(id="+ id +"): FinderException thrown");
              log.error(fex);
              throw new TmaGlobalException("getArrayblockVO(id="+ id +"): FinderException thrown");
          }
          catch (NamingException nex)
          {
              log.error("getArrayblockVO(id="+ id +"): NamingException thrown");
              log.error(nex);
              throw new TmaGlobalException(nex.getMessage());
          }

          // Only the block's own fields are copied, which is all insertSectionSeries needs to link
          // and number new sections.
          ArrayblockVO returnVO = (ArrayblockVO) ValueTreeBuilder.getValueTree( entity,
                ValueTreeBuilder.createIncludeTree(""));

         log.info("getArrayblockVO: finished successfuly returnVO=" + returnVO);
         return returnVO;
    }

    /**
     * Creates the section entity from the VO; naming and create failures are both reported as
     * false and their exceptions discarded, leaving the rollback decision to insertSectionSeries.
     */
    private boolean insertSection(SectionVO vo)
    {
                log.debug("insertSection: begin vo=" + vo);
                Section entity = null;

                try
                {
                  entity = SectionUtil.getLocalHome().create( vo );
                  return true;
                }
                catch (NamingException e)
                {
                   return false;
                }
                catch (CreateException e)
                {
                  return false;
                }
    }

   /**
    * Called by the container before any business method, so context is available when
    * insertSectionSeries needs it.
    */
   public void setSessionContext(javax.ejb.SessionContext ctx)
   {
      context = ctx;
   }

   /**
    * The lifecycle callbacks do nothing; apart from the session context, this class has no state
    * of its own to set up or release.
    */
   public void ejbRemove() {}

   public void ejbPassivate() {}

   public void ejbActivate() {}

   public void ejbCreate() throws CreateException {}

}
