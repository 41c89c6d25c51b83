/*
 * Runs the session-level work on array blocks, their punch associations, sections, stainings and
 * antibodies through local entity homes. Private get...VO helpers find one entity and turn it into
 * a value object with ValueTreeBuilder. The update methods load an entity, overwrite only the
 * fields whose arguments are non-null, and pass the VO back to the entity's update.
 * insertArrayblockData parses an uploaded CSV, matches donors by barcode and attaches a punch
 * association per match. insertSectionSeries numbers new sections after the highest existing
 * number and uses the stored SessionContext to roll back when an insert fails.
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
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ArrayblockSectionStainingServiceBeanImpl
extends ArrayblockSectionStainingServiceBean
implements SessionBean
{
	/**
	 * Set by the container in setSessionContext; insertSectionSeries uses it to mark the
	 * transaction for rollback.
	 */
	private SessionContext context;
	
	
	
	/**
	 * Instance state counting CSV rows skipped or values unusable during an import;
	 * insertArrayblockData resets it to 0, and both its donor loop and getValue increment it.
	 */
	private int donors_notok=0;
	
	public void ejbActivate()
	{
	}
	public void ejbCreate() throws javax.ejb.CreateException
	{
	}
	public void ejbPassivate()
	{
	}
	public void ejbRemove()
	{
	}
	/**
	 * Keeps the container's context so later business calls can reach setRollbackOnly.
	 */
	public void setSessionContext(SessionContext ctx)
	{
		this.context = ctx;
	}
    
    
    /**
     * Works only from the passed VO: association ids come from its collection rather than from a
     * fresh lookup, so the VO must have been loaded with its associations or the else branch is
     * taken.
     */
    public void deleteArrayblock
    (
        at.ixdavan.genome.tma.ejb.vos.ArrayblockVO arrayblockVO
    )
        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
        super.log.debug("deleteArrayblock:begin");
        // The associations carried in the VO are removed first, one by one, by their own ids.
        // The block is removed afterwards; a block without associations is removed before the
        // exception is thrown.
        if (!arrayblockVO.getArraypunchassociations().isEmpty()) {
        	ArraypunchassociationVO arraypunchassociationVO;
        	Collection arraypunchassociations=arrayblockVO.getArraypunchassociations();
        	super.log.info("deleteArrayblock: found "+arraypunchassociations.size()+" arraypunchassociations");
        	
        	Iterator iter = arraypunchassociations.iterator();
        	while (iter.hasNext()) {
                arraypunchassociationVO = (ArraypunchassociationVO) iter.next();           		
        		// Each association is removed through its own home by id before the block removal
        		// at the end of the method.
        		this.removeArraypunchassociation(arraypunchassociationVO.getApassociationId());
        	}
        } else {
            this.removeArrayblock(arrayblockVO.getArrayblockId());
			throw new TmaGlobalException("No Arraypunchassociation found");
        }
        this.removeArrayblock(arrayblockVO.getArrayblockId());
    }
    
    /**
     * Public entry that delegates to existBarcode.
     */
    public boolean existArrayblockBarcode

    (

        java.lang.Long barcodeid

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
        return this.existBarcode(barcodeid);
    }
  
    private boolean existBarcode

    (

        java.lang.Long barcodeid

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
        super.log.debug("existArrayblockBarcode(java.lang.Long barcodeid): begin");
        try {
           	// Existence is decided by the finder's outcome alone: a returned entity means true and
           	// is discarded, while FinderException means false.
           	ArrayblockUtil.getLocalHome().findArrayblockByBarcodeID(barcodeid);
           	return true;
		} catch (FinderException fex) {
			super.log.debug("BarcodeID not exists");
           	return false;
        } catch (NamingException nex) {
			super.log.error("findByBarcodeID: NamingException thrown");
			super.log.error(nex);
			// A lookup failure of the home is not treated as "absent"; it is raised so callers
			// cannot mistake it for a free barcode.
			throw new TmaGlobalException(nex.getMessage());
		}   
    }
    /**
     * Finds the antibody by primary key and returns null when none exists; only a naming failure
     * is thrown.
     */
    private AntibodyVO getAntibodyVO
    (
        java.lang.Long id
    )
		throws TmaGlobalException  {
		super.log.debug("getAntibodyVO: begin id="+id);
		Antibody entity=null;
		try {
			entity =  AntibodyUtil.getLocalHome().findByPrimaryKey(id);
		} catch (FinderException fex) {
			super.log.error("getAntibodyVO(id="+id+"): FinderException thrown");
			super.log.error(fex);
			return null;
		} catch (NamingException nex) {
			super.log.error("getAntibodyVO(id="+id+"): NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		// An empty include tree is passed here, unlike the update methods, which name the
		// relations they load.
		AntibodyVO returnVO = (AntibodyVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
		super.log.info("getAntibodyVO: finished successfuly returnVO="+returnVO);
		return returnVO;
	}
/**
 * Same pattern as getAntibodyVO for antigens: null when the key is unknown, TmaGlobalException on
 * a naming failure.
 */
private AntigenVO getAntigenVO
    (
        java.lang.Long id
    )
		throws TmaGlobalException  {
		super.log.debug("getAntigenVO: begin id="+id);
		Antigen entity=null;
		try {
			entity =  AntigenUtil.getLocalHome().findByPrimaryKey(id);
		} catch (FinderException fex) {
			super.log.error("getAntigenVO(id="+id+"): FinderException thrown");
			super.log.error(fex);
			return null;
		} catch (NamingException nex) {
			super.log.error("getAntigenVO(id="+id+"): NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		AntigenVO returnVO = (AntigenVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
		super.log.info("getAntigenVO: finished successfuly returnVO="+returnVO);
		return returnVO;
	}
    
    
/**
 * Unlike the other lookups, a missing block is thrown rather than returned as null, so
 * insertSectionSeries can use the result without a null check.
 */
private ArrayblockVO getArrayblockVO
    (
        java.lang.Long id
    )
		throws TmaGlobalException 
		{
		super.log.debug("getArrayblockVO: begin id="+id);
		Arrayblock entity=null;
		try {
			entity =  ArrayblockUtil.getLocalHome().findByPrimaryKey(id);
		} catch (FinderException fex) {
			super.log.error("getArrayblockVO(id="+id+"): FinderException thrown");
			super.log.error(fex);
			throw new TmaGlobalException("getArrayblockVO(id="+id+"): FinderException thrown");
		} catch (NamingException nex) {
			super.log.error("getArrayblockVO(id="+id+"): NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		ArrayblockVO returnVO = (ArrayblockVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
		super.log.info("getArrayblockVO: finished successfuly returnVO="+returnVO);
		return returnVO;
	}
    
    /**
     * Returns null for an unknown key, so insertArrayblockData stores a block with no arraytype
     * instead of failing.
     */
    private ArraytypeVO getArraytypeVO
    (
        java.lang.Long id
    )
		throws TmaGlobalException  {
		super.log.debug("getArraytypeVO: begin id="+id);
		Arraytype entity=null;
		try {
			entity =  ArraytypeUtil.getLocalHome().findByPrimaryKey(id);
		} catch (FinderException fex) {
			super.log.error("getArraytypeVO(id="+id+"): FinderException thrown");
			super.log.error(fex);
			return null;
		} catch (NamingException nex) {
			super.log.error("getArraytypeVO(id="+id+"): NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		ArraytypeVO returnVO = (ArraytypeVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
		super.log.info("getArraytypeVO: finished successfuly returnVO="+returnVO);
		return returnVO;
	}
    /**
     * Returns null for an unknown key; insertSectionSeries relies on that null to throw or to fall
     * back to entry 0, and the update methods store the null as the new reference.
     */
    private DatadictionaryVO getDatadictionaryVO
    (
        java.lang.Long id
    )
		throws TmaGlobalException  {
		super.log.debug("getDatadictionaryVO: begin id="+id);
		Datadictionary entity=null;
		try {
			entity =  DatadictionaryUtil.getLocalHome().findByPrimaryKey(id);
		} catch (FinderException fex) {
			super.log.error("getDatadictionaryVO(id="+id+"): FinderException thrown");
			super.log.error(fex);
			return null;
		} catch (NamingException nex) {
			super.log.error("getDatadictionaryVO(id="+id+"): NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		}
		DatadictionaryVO returnVO = (DatadictionaryVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
		super.log.info("getDatadictionaryVO: finished successfuly returnVO="+returnVO);
		return returnVO;
	}
    /**
     * Get the donor with the given id
     * @param id the barcode-id of the donor to look for
     * @return the value-object of the donor, or null if no donor was found
     */
    private DonorVO getDonorVO
    (
        java.lang.Long id
    )
		throws TmaGlobalException 
		{
		super.log.debug("getDonorVO: begin id="+id);
		Donor entity=null;
		
		try {
			// Looks the donor up by its barcode finder, not by primary key, because the CSV
			// carries barcodes in column 0.
			entity =  DonorUtil.getLocalHome().findDonorByBarcodeID(id);
		    DonorVO returnVO = (DonorVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree(""));
			super.log.info("getDonorVO: finished successfuly returnVO="+returnVO);
			return returnVO;
		} catch (FinderException fex) {
			super.log.debug("getDonorVO(id="+id+"): FinderException thrown");
			// A missing donor is logged at debug level only; insertArrayblockData counts the null
			// result as a skipped row.
			return null;
		} catch (NamingException nex) {
			super.log.debug("getDonorVO: NamingException thrown");
			throw new TmaGlobalException(nex.getMessage());
		} 
		
	}
    
    /**
     * Reads an integer value from the data parsed out of the CSV-file.
     *
     * @param data the data-array which contains the data included in the csv-file
     * @param row the row to examine
     * @param col the column to examine
     * @return an Integer corresponding to the given data, or -1 if the value is missing
     * or not a number
     */
    private Integer getValue
    (
    	String[][] data,
    	int row,
		int col
    ){
    	// Stays -1 when parsing fails. For example, parseCsv turns "12,5" into "12.5", which new
    	// Integer rejects, so the cell yields -1 and donors_notok rises by one.
    	Integer ret_val=new Integer(-1);
		
		try{
		// A row with fewer fields than col+1 throws ArrayIndexOutOfBoundsException here. For
		// example, asking a 12-field row for column 13 ends in the second catch.
		ret_val=new Integer(data[row][col]);
		}
		catch(NumberFormatException ex){
			// Column 0 of the row is the donor barcode, used here only to identify the row in the
			// message.
			System.out.println("Invalid number in row "+row+" column "+col+" - ignoring value for barcode:"+data[row][0]+")");
			donors_notok++;
		}
		catch(ArrayIndexOutOfBoundsException ex){
			System.out.println("Missing data in in row "+row+" column "+col+" - ignoring value for barcode:"+data[row][0]+")");
			donors_notok++;
		}
		return ret_val;
	}
    
   /**
    * Builds one block from its arguments and the uploaded CSV. Each row whose column 0 barcode
    * matches a donor adds that donor and one punch association to the block; the assembled VO is
    * then given to addArrayblock. Returns a summary of how many rows matched.
    */
   public java.lang.String insertArrayblockData

    (

        java.lang.Long barcodeId, 

        java.lang.String arrayblockname, 

        java.lang.String cvsfilename, 

        byte[] cvsfile, 

        Date date, 

        java.lang.Long arraytypeId,
        
        java.lang.Long customerId,
        
        java.lang.Long userId

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
    		super.log.debug("insertArrayblockData: begin");
    		
    		// The id is passed as null; the raw CSV bytes and file name are stored on the block
    		// along with the other arguments.
    		ArrayblockVO vo = new ArrayblockVO(null, barcodeId, userId, date,cvsfilename, cvsfile, arrayblockname);
    		// Both lookups return null for unknown ids, so an unknown arraytype or customer leaves
    		// the reference empty rather than stopping the import.
    		vo.setArraytype(this.getArraytypeVO(arraytypeId));
    		vo.setDatadictionaryCustomer(this.getDatadictionaryVO(customerId));
    		
    		String[][] data=null;
    		
    		data=this.parseCsv(cvsfile);
    	
    		ArraypunchassociationVO apaVo_=null;
    		int donors_ok=0;
    		// Reset because the counter is an instance field that keeps its value between calls on
    		// the same bean instance.
    		this.donors_notok=0;
    		for (int i=0;i<data.length;i++) {
    				// A non-numeric barcode makes new Long throw NumberFormatException, which is
    				// not caught here and ends the whole import.
    				Long id=new Long(data[i][0]);
    				DonorVO donorvo_=this.getDonorVO(id);
    				// Rows without a matching donor are only counted and printed; they add neither
    				// a donor nor an association.
    				if(donorvo_==null){
    					System.out.println("No donor found for barcode: " +
    							data[i][0]+" ignoring this entry in csv-file");
    					this.donors_notok++;
    				}
					else{
						donors_ok++;
						vo.addDonor(donorvo_);
						apaVo_ =new ArraypunchassociationVO();
						// Fixed column layout: row from 12, col from 13, coreindex from 8, corex
						// from 10, corey from 11. For example, "3" in column 12 and "7" in column
						// 13 give row 3, col 7; unusable cells become -1.
						apaVo_.setRow(getValue(data, i, 12));
						apaVo_.setCol(getValue(data, i, 13));
						apaVo_.setCoreindex(getValue(data, i, 8));
						apaVo_.setCorex(getValue(data, i, 10));
						apaVo_.setCorey(getValue(data, i, 11));
						apaVo_.setDonor(donorvo_);
						vo.addArraypunchassociation(apaVo_);
					}
    		}
    		
    		// Persistence happens only here, after every row is processed, so no row is stored
    		// while the loop is still running.
    		this.addArrayblock(vo);
    		
    		// For example, 96 CSV rows of which 90 match a donor give "Found 90 ... (csv-file had
    		// 96 entries)".
    		return new String("Success: Found "+donors_ok+" Donor-Barcodes in csv-file which really exist." +
    				" (csv-file had "+data.length+" entries)");
	}
    

    /**
     * Creates the section entity from the VO and reports failure as false instead of throwing,
     * leaving the rollback decision to insertSectionSeries.
     */
    private  boolean insertSection

    (

        at.ixdavan.genome.tma.ejb.vos.SectionVO vo

    )
    {
	super.log.debug("insertSection: begin vo="+vo);
		Section entity=null;
		try {
			entity=  SectionUtil.getLocalHome().create(vo);
			
		} catch (NamingException ex) {
			return false;
		} catch (CreateException ex) {
			return false;
		}
		return true;
    }

    /**
     * Creates numberofcuts consecutive sections for one block. They are numbered after the block's
     * highest section number, all share a series one above its highest series, and each gets a
     * barcode derived from the block barcode. A numberofcuts of zero or less inserts nothing,
     * though all lookups still run and can still throw.
     */
    public void insertSectionSeries

    (

        java.lang.Integer thickness, 

        Date date, 

        java.lang.Long arrayblockId, 

        java.lang.Long storageId, 

        java.lang.Long microtometypeId, 

        java.lang.Long paraffinetypeId, 

        java.lang.Long slidetypeId, 

        java.lang.Long customerId, 

        java.lang.Long cutterId, 

        java.lang.Long personId, 

        java.lang.Long userId,
        
        int numberofcuts

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {

		super.log.debug("insertSectionSeries: begin");
		
		// Element 0 is the highest section number and element 1 the highest series; both are 0 for
		// a block without sections, so numbering and the series then start at 1.
		int[] numbers=this.maxSectionNumber(arrayblockId);
		int startsectionNum=numbers[0]+1;
		// endsectionNum is exclusive. For example, with a highest number of 10 and 5 cuts, start
		// is 11, end is 16, and sections 11 to 15 are made.
		int endsectionNum=startsectionNum+numberofcuts;
		
		
		ArrayblockVO arrayblockvo=this.getArrayblockVO(arrayblockId); 
		
		// Computed in int; e.g. block barcode 42 gives 42000, so section 11 gets barcode 42011.
		// The product stays within int range only for barcodes up to 2147483.
		int startbcodeID=arrayblockvo.getBarcodeId().intValue()*1000;
		
		// Dictionary entry 0 must exist, because it is the fallback for the optional references
		// below.
		DatadictionaryVO undefined=this.getDatadictionaryVO(new Long(0));
		if (undefined==null) throw new TmaGlobalException("undefined is null");
		// Storage, microtometype and cutter are mandatory: an unknown id stops the method before
		// any section is created.
		DatadictionaryVO storage=this.getDatadictionaryVO(storageId);
		if (storage==null) throw new TmaGlobalException("Storage is null");
		DatadictionaryVO microtometype=this.getDatadictionaryVO(microtometypeId);
		if (microtometype==null) throw new TmaGlobalException("Microtometype is null");
		DatadictionaryVO cutter=this.getDatadictionaryVO(cutterId);
		if (cutter==null) throw new TmaGlobalException("Cutter is null");
		DatadictionaryVO paraffinetype=this.getDatadictionaryVO(paraffinetypeId);
		// Paraffin type, slide type, customer and person are optional and fall back to entry 0
		// when their id is unknown.
		if (paraffinetype==null) paraffinetype=undefined;
		DatadictionaryVO slidetype=this.getDatadictionaryVO(slidetypeId);
		if (slidetype==null) slidetype=undefined;
		DatadictionaryVO customer=this.getDatadictionaryVO(customerId);
		if (customer==null) customer=undefined;
		DatadictionaryVO person=this.getDatadictionaryVO(personId);
		if (person==null) person=undefined;
		
		
		for(int sectionNum=startsectionNum;sectionNum<endsectionNum;sectionNum++) {
			// The second argument is endsectionNum, the same for every section of the series, and
			// the last is the new series number, one above the highest found.
			SectionVO vo = new SectionVO(null, new Integer(endsectionNum), new Integer(0), new Integer(sectionNum), new Long(startbcodeID+sectionNum), thickness, userId, date, new Integer(numbers[1]+1));
			vo.setArrayblock(arrayblockvo);
			vo.setDatadictionaryStorage(storage);
			vo.setDatadictionaryMicrotometype(microtometype);
			vo.setDatadictionaryCutter(cutter);
			vo.setDatadictionaryPerson(person);
			vo.setDatadictionarySlidetype(slidetype);
			vo.setDatadictionaryCustomer(customer);
			vo.setDatadictionaryParaffintype(paraffinetype);
			boolean sucsess=this.insertSection(vo);
			if (!sucsess) {
				// Marks the container transaction for rollback so the sections already created
				// earlier in this loop are undone with it, not committed.
				this.context.setRollbackOnly();
				throw new TmaGlobalException("Insert Error occured");
			}
		}
			
		
    }
    /**
     * Method maxSectionNumber()
     * 
     * @param arrayblockID
     * 
     * @return int[]
     * 
     * @throws TmaGlobalException
     */
    private int[] maxSectionNumber(Long arrayblockID)
        throws TmaGlobalException
    {
        // These zeros are replaced by the query result. A failure of the lookup or the query is
        // raised as TmaGlobalException.
        int[] ret_={0,0};
    
        try
        {
            // The data source is looked up by its JNDI name on every call, and the connection is
            // opened and closed within this call.
            Context ctx = new InitialContext();
            Connection con=null;
            DataSource ds = (DataSource) ctx.lookup("java:comp/env/jdbc/MySqlDS");
            con=ds.getConnection();
    
            StringBuffer sql = new StringBuffer("SELECT ");
            // An aggregate query without GROUP BY returns exactly one row, so reading the first
            // row covers both the empty and non-empty cases.
            sql.append("MAX(Sectionnumber) AS Sectionnumber, MAX(Series) AS Series ");
            sql.append("FROM section ");
            sql.append("WHERE ArrayBlockID='" + arrayblockID.toString() + "'");

            PreparedStatement ps = con.prepareStatement(sql.toString());
            ResultSet rs = ps.executeQuery();
            rs.first();
            // getInt returns 0 for an SQL NULL, which is what MAX yields when the block has no
            // sections yet.
            ret_[0]=rs.getInt("Sectionnumber");
            ret_[1]=rs.getInt("Series");
            rs.close();
            ps.close();
            con.close();
    
            System.out.println("Sectionnumber:" + ret_[0]);
            System.out.println("Series:" + ret_[1]);
    
        } catch (SQLException ex)
        {
            super.log.error("maxSectionNumber(id="+arrayblockID+"): SQLException thrown");
            super.log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
    
        } catch (NamingException ex)
        {
            super.log.error("maxSectionNumber(id="+arrayblockID+"): NamingException thrown");
            super.log.error(ex);
            throw new TmaGlobalException(ex.getMessage());
        }
    
        return ret_;
    }
    
    /**
   * Parses the csv-data included in the given byte-array.
   * Commas are replaced by dots and tabs by commas before parsing.
   *
   * @param csv_ the content of the csv-file
   * @return the parsed values, one array per line
   */
   private String[][] parseCsv(byte[] csv_) throws TmaGlobalException
   {
	    CSVParser parser = null;
	    String[][] data_=null;
		try {
			// Bytes are read in chunks of 1024, and each byte becomes one char on its own, with no
			// character-set decoding.
			byte[] buf = new byte[1024];
			ByteArrayInputStream bs= new ByteArrayInputStream(csv_);
			int read;
			// replace "," with "."
			StringBuffer sb = new StringBuffer();
			while ((read = bs.read(buf)) > 0) {
				for (int i = 0; i < read; i++) {
					// The order matters: commas become dots before tabs become commas. For
					// example, "1,5\t3" turns into "1.5,3"; in the reverse order the tab would end
					// up as a dot.
					if (buf[i] == (byte) ',') buf[i] = (byte) '.';
					// REPLACE tab with ","
					if (buf[i] == (byte) '\t') buf[i] = (byte) ',';
					sb.append((char) buf[i]);
				}
			}
			
			// remove header entry
			if (sb.indexOf("Donor") == 0) {
				// The first line is dropped only when the text starts with "Donor". If no newline
				// exists, indexOf gives -1 and delete(0, 0) removes nothing.
				int pos = sb.indexOf("\n");
				sb = sb.delete(0, pos + 1);
			}
			
			StringReader sr = new StringReader(sb.toString());
			parser = new CSVParser(sr);
			parser.setCommentStart("#;!");
			parser.setEscapes("nrtf", "\n\r\t\f");
			// Each inner array holds one parsed line; insertArrayblockData reads column 0 and
			// columns 8 to 13 from it.
			data_ = parser.getAllValues();
			
			
			return data_;
		} catch (Exception ex) {
			// Any exception from reading or parsing becomes this one TmaGlobalException, and the
			// cause's message is not passed on.
			throw new TmaGlobalException(
					"Caught IOException in insertArrayblockData():parseCsv");
		}
	}
   /**
    * Method removeArrayblock()
    * 
    * @param id
    * 
    * @throws TmaGlobalException
    */
   private void removeArrayblock(Long id)
       throws TmaGlobalException
   {
       super.log.info("removeArrayblock: begin id=" + id);
       Arrayblock entity=null;
       try
       {
           // Removes by primary key through the local home; RemoveException and NamingException
           // are both raised as TmaGlobalException with the original message.
           ArrayblockUtil.getLocalHome().remove(id);
       } catch (javax.ejb.RemoveException rex)
       {
           super.log.error("removeArrayblock(id="+id+"): RemoveException thrown");
           super.log.error(rex);
           throw new TmaGlobalException(rex.getMessage());
       } catch (NamingException nex)
       {
           super.log.error("removeArrayblock(id="+id+"): NamingException thrown");
           super.log.error(nex);
           throw new TmaGlobalException(nex.getMessage());
       }
       super.log.info("removeArrayblock: finished successfuly");
   }
   
   /**
    * Method removeArraypunchassociation()
    * 
    * @param id
    * 
    * @throws TmaGlobalException
    */
   private void removeArraypunchassociation(Long id)
       throws TmaGlobalException
   {
       super.log.info("removeArraypunchassociation: begin id=" + id);
       Arraypunchassociation entity=null;
       try
       {
           // Same removal pattern as removeArrayblock, applied to one punch association by its id.
           ArraypunchassociationUtil.getLocalHome().remove(id);
       } catch (javax.ejb.RemoveException rex)
       {
           super.log.error("removeArraypunchassociatio(id="+id+"): RemoveException thrown");
           super.log.error(rex);
           throw new TmaGlobalException(rex.getMessage());
       } catch (NamingException nex)
       {
           super.log.error("removeArraypunchassociation(id="+id+"): NamingException thrown");
           super.log.error(nex);
           throw new TmaGlobalException(nex.getMessage());
       }
       super.log.info("removeArraypunchassociation: finished successfuly");
   }

    /**
     * A null argument keeps the current value; a non-null dictionary id that matches nothing sets
     * that reference to null, because getDatadictionaryVO returns null for unknown keys.
     */
    public void updateAntibodyData

    (

        java.lang.Long antibodyId, 

        java.lang.String antibodyname, 

        java.lang.String clonenumber, 

        java.lang.Long antibodytypeId, 

        java.lang.Long companyId, 

        java.lang.Long speciesId, 

        java.lang.Long igtypeId

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
    	super.log.info("updateAntibodyData: begin stainingID ="+antibodyId);
		Antibody entity=null;
		// Checked before any lookup so a null key is reported with this message rather than as a
		// finder failure.
		if (antibodyId==null) 
			throw new TmaGlobalException("updateAntibodyData: the primaryKey of the vo is null!");
		try {
			entity= AntibodyUtil.getLocalHome().findByPrimaryKey(antibodyId);
			
			// The VO is built with Antigens and Stainings included, so the object handed back to
			// update carries those relations as they were loaded.
			AntibodyVO oldVO=(AntibodyVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Antigens,Stainings"));
			if (antibodyname!=null) oldVO.setAntibodyname(antibodyname);
			if (clonenumber!=null) oldVO.setClonenumber(clonenumber);
			if (antibodytypeId!=null) oldVO.setDatadictionaryType(this.getDatadictionaryVO(antibodytypeId));				
			if (companyId!=null) oldVO.setDatadictionaryCompany(this.getDatadictionaryVO(companyId));	
			if (speciesId!=null) oldVO.setDatadictionarySpecies(this.getDatadictionaryVO(speciesId));	
			if (igtypeId!=null) oldVO.setDatadictionaryIgtype(this.getDatadictionaryVO(igtypeId));	
			
			// The whole VO is written back, so fields not named in the arguments are passed
			// through with their loaded values.
			entity.update(oldVO);
		} catch (FinderException fex) {
			super.log.error("updateAntibodyData: FinderException thrown");
			super.log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		} catch (NamingException nex) {
			super.log.error("updateAntibodyData: NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		} catch (javax.ejb.CreateException cex) {
			super.log.error("updateAntibodyData: javax.ejb.CreateException thrown");
			super.log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}				
		super.log.info("updateAntibodyData: finished successfuly");
    }
    
    /**
     * Same load, patch and write-back pattern as updateAntibodyData; only the customer is resolved
     * through the dictionary, so an unknown customerId clears it.
     */
    public void updateArrayblockData

    (

        java.lang.Long arrayblockId, 

        java.lang.Long barcodeId, 

        java.lang.String name, 

        Date date, 

        java.lang.Long customerId

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
    	super.log.info("updateArrayblockData: begin arrayblockId ="+arrayblockId);
		Arrayblock entity=null;
		if (arrayblockId==null) 
			throw new TmaGlobalException("updateArrayblockData: the primaryKey of the vo is null!");
		try {
			entity= ArrayblockUtil.getLocalHome().findByPrimaryKey(arrayblockId);
			
			// Donors, Sections, Arraytype and Arraypunchassociations are included so they are
			// present in the VO passed to update.
			ArrayblockVO oldVO=(ArrayblockVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Donors,Sections,Arraytype,Arraypunchassociations"));
			if (barcodeId!=null) oldVO.setBarcodeId(barcodeId);
			if (name!=null) oldVO.setName(name);
			if (date!=null) oldVO.setDate(date);
			if (customerId!=null) oldVO.setDatadictionaryCustomer(this.getDatadictionaryVO(customerId));				
			
			entity.update(oldVO);
		} catch (FinderException fex) {
			super.log.error("updateArrayblockData: FinderException thrown");
			super.log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		} catch (NamingException nex) {
			super.log.error("updateArrayblockData: NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		} catch (javax.ejb.CreateException cex) {
			super.log.error("updateArrayblockData: javax.ejb.CreateException thrown");
			super.log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}				
		super.log.info("updateArrayblockData: finished successfuly");
    }

    /**
     * Every dictionary reference follows the same rule: a null id keeps the current reference, and
     * an id with no entry replaces it with null.
     */
    public void updateSectionData

    (

        java.lang.Long sectionId, 

        java.lang.Integer thickness, 

        Date date, 

        java.lang.Long storageId, 

        java.lang.Long microtometypeId, 

        java.lang.Long customerId, 

        java.lang.Long paraffintypeId, 

        java.lang.Long slidetypeId, 

        java.lang.Long cutterId, 

        java.lang.Long personId

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
    	super.log.info("updateSectionData: begin sectionID ="+sectionId);
		Section entity=null;
		if (sectionId==null) 
			throw new TmaGlobalException("updateSectionData: the primaryKey of the vo is null!");
		try {
			entity= SectionUtil.getLocalHome().findByPrimaryKey(sectionId);
			
			// The include list names the relations loaded into the VO before it is patched and
			// passed back to update.
			SectionVO oldVO=(SectionVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Arrayblock,Sectionimages,Punchs,Algorithmspersections,DatadictionaryMicrotometype,DatadictionaryParaffintype,DatadictionarySlidetype,DatadictionaryCustomer,DatadictionaryCutter,DatadictionaryPerson"));
			if (date!=null) oldVO.setDate(date);
			if (thickness!=null) oldVO.setThickness(thickness);
			if (storageId!=null) oldVO.setDatadictionaryStorage(this.getDatadictionaryVO(storageId));				
			if (microtometypeId!=null) oldVO.setDatadictionaryMicrotometype(this.getDatadictionaryVO(microtometypeId));	
			if (customerId!=null) oldVO.setDatadictionaryCustomer(this.getDatadictionaryVO(customerId));	
			if (paraffintypeId!=null) oldVO.setDatadictionaryParaffintype(this.getDatadictionaryVO(paraffintypeId));	
			if (slidetypeId!=null) oldVO.setDatadictionarySlidetype(this.getDatadictionaryVO(slidetypeId));					
			if (cutterId!=null) oldVO.setDatadictionaryCutter(this.getDatadictionaryVO(cutterId));	
			if (personId!=null) oldVO.setDatadictionaryPerson(this.getDatadictionaryVO(personId));	
			
			entity.update(oldVO);
		} catch (FinderException fex) {
			super.log.error("updateSectionData: FinderException thrown");
			super.log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		} catch (NamingException nex) {
			super.log.error("updateSectionData: NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		} catch (javax.ejb.CreateException cex) {
			super.log.error("updateSectionData: javax.ejb.CreateException thrown");
			super.log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}				
		super.log.info("updateSectionData: finished successfuly");
    }

    /**
     * The protocol is changed only when both the file name and the bytes are given; either one
     * alone is ignored. Unknown antibody or antigen ids set those references to null through
     * getAntibodyVO and getAntigenVO.
     */
    public void updateStainingData

    (

        java.lang.Long stainingId, 

        java.lang.String stainingname, 

        java.lang.String comment, 

        java.lang.String protocolfilename, 

        byte[] protocol, 

        Date date, 

        java.lang.Long colorId, 

        java.lang.Long antigenId, 

        java.lang.Long antibodyId

    )

        throws at.ixdavan.genome.tma.exceptions.TmaGlobalException
    {
        super.log.info("updateStainingData: begin stainingID ="+stainingId);
		Staining entity=null;
		if (stainingId==null) 
			throw new TmaGlobalException("updateSectionData: the primaryKey of the vo is null!");
		try {
			entity= StainingUtil.getLocalHome().findByPrimaryKey(stainingId);
			
			// Antibody, Antigen and Sectionimages are included so they are present in the VO
			// written back by update.
			StainingVO oldVO=(StainingVO) ValueTreeBuilder.getValueTree(entity, ValueTreeBuilder.createIncludeTree("Antibody,Antigen,Sectionimages"));
			if (stainingname!=null) oldVO.setStainingname(stainingname);
			if (comment!=null) oldVO.setComment(comment);
			if (protocolfilename!=null && protocol!=null) {
				oldVO.setStainingprotocol(protocol);
				oldVO.setProtocolfilename(protocolfilename);
			}
			if (date!=null) oldVO.setDate(date);
			if (colorId!=null) oldVO.setDatadictionaryColor(this.getDatadictionaryVO(colorId));				
			if (antibodyId!=null) oldVO.setAntibody(this.getAntibodyVO(antibodyId));	
			if (antigenId!=null) oldVO.setAntigen(this.getAntigenVO(antigenId));				
			
			// CreateException is caught below alongside the finder and naming failures, and each
			// is raised as TmaGlobalException.
			entity.update(oldVO);
		} catch (FinderException fex) {
			super.log.error("updateStainingData: FinderException thrown");
			super.log.error(fex);
			throw new TmaGlobalException(fex.getMessage());
		} catch (NamingException nex) {
			super.log.error("updateStainingData: NamingException thrown");
			super.log.error(nex);
			throw new TmaGlobalException(nex.getMessage());
		} catch (javax.ejb.CreateException cex) {
			super.log.error("updateStainingData: javax.ejb.CreateException thrown");
			super.log.error(cex);
			throw new TmaGlobalException(cex.getMessage());
		}				
		super.log.info("updateStainingData: finished successfuly");
    }
}
