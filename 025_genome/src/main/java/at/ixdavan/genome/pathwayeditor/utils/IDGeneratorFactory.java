/*
 * Loads the flat files named in PathwayConstants once, in initialize, into static maps that the
 * static lookups then read. The maps are null until initialize runs, so every lookup needs it
 * first. Parsing order matters: gene info feeds the gene map, and the genes and organisms feed the
 * enzyme parser. Unknown keys give an empty string, a single space, null or a placeholder object,
 * depending on the method.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.parser.kegg.CompoundParser;
import at.ixdavan.genome.pathwayeditor.parser.kegg.EnzymeParser;
import at.ixdavan.genome.pathwayeditor.parser.kegg.Loc2GeneInfoParser;
import at.ixdavan.genome.pathwayeditor.parser.kegg.Loc2RefseqParser;
import at.ixdavan.genome.pathwayeditor.parser.kegg.OrganismParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public class IDGeneratorFactory{

	private static HashMap compounds = null,
		enzymes = null,
		organisms = null,
		genes = null,
		enzymeNumbers = null;

	private static IDGeneratorFactory instance = null;

	/**
	 * Any parser failure is rethrown as an Exception naming a file and carrying the parser's
	 * message.
	 */
	private IDGeneratorFactory() throws Exception {
	
		try {

			long start = System.currentTimeMillis();
			System.out.println("start:");

            CompoundParser cp;
			
			try {	    
			    File compoundFile = new File(  PathwayConstants.compoundFilePath );				
				File glycanFile = new File(  PathwayConstants.glycanFilePath );
				cp = new CompoundParser( compoundFile, glycanFile );
				compounds = cp.getCompoundInfoMap();
			} catch ( Exception ex ) {
			    throw new Exception( "Invalid " +  PathwayConstants.compoundFilePath + " Flatfile file\n"+ex.getMessage());
			} 
			
			try {
				File organismFile = new File(  PathwayConstants.organismsFilePath );
				OrganismParser parser = new OrganismParser(organismFile);
				organisms = parser.getOrgansismMap();
			} catch ( Exception ex ) {
			    throw new Exception( "Invalid " +  PathwayConstants.loc2refFilePath + " Flatfile file\n"+ex.getMessage());
			} 			
			
			HashMap gis = new HashMap();
			Loc2GeneInfoParser gp;
			try {
				File ll_out = new File(  PathwayConstants.llOutFilePath );
				gp = new Loc2GeneInfoParser(ll_out);	
				gis = gp.getLoc2GeneInfoMap(); 
			} catch ( Exception ex ) {
			    throw new Exception( "Invalid " +  PathwayConstants.llOutFilePath + " Flatfile file\n"+ex.getMessage());
			} 

			try {
				File loc2refFile = new File(  PathwayConstants.loc2refFilePath );
				Loc2RefseqParser parser = new Loc2RefseqParser( loc2refFile, gis );				
				genes = parser.getLoc2refseqMap();
			} catch ( Exception ex ) {
			    throw new Exception( "Invalid " +  PathwayConstants.loc2refFilePath + " Flatfile file\n"+ex.getMessage());
			}
			
			try {
				EnzymeParser parser = new EnzymeParser( new File(  PathwayConstants.enzymeFilePath ), genes, organisms);
				enzymeNumbers = parser.getGeneid2ecMap();
				enzymes = parser.getEc2gbMap();
			} catch ( Exception ex ) {
			    throw new Exception( "Invalid " +  PathwayConstants.loc2refFilePath + " Flatfile file\n"+ex.getMessage());
			}
			System.out.println("end:" + (System.currentTimeMillis()-start)/1000 + " [sec]");

		} catch ( IOException ex ) {
		    throw new Exception( "Organism XML file not found! If you have an appropriate file you can update the pathway afterwards with 'Update AccessionNrs'!\n"+ex.getMessage());
		} catch ( Exception ex ) {			    
		    // Each inner failure arrives here and gets a second "Invalid Flatfile file" prefix in
		    // front of its message.
		    throw new Exception( "Invalid Flatfile file\n"+ex.getMessage());
		}
	}

	/**
	 * Returns null until initialize has finished; it never triggers loading.
	 */
	public static IDGeneratorFactory getInstance() {
		return instance;
	}

    /**
     * Drops only the instance; the static maps stay filled, so lookups keep working. The next
     * initialize reloads every file because instance is null again.
     */
    public static void release(){
        instance = null;
        System.gc();
    }

	/**
	 * Returns null for an unknown compound.
	 */
	public static KeggCompoundVO getCompound( String compoundName ) {
		KeggCompoundVO ret = null;
		if (compounds.containsKey(compoundName)) {
			ret = (KeggCompoundVO)compounds.get(compoundName);
		}
		return ret;
	}

	public static String getEnzymeNumber( String enzymeName )  {
		String ret = "";
		if (enzymeNumbers.containsKey(enzymeName)) {
			ret = (String)enzymeNumbers.get(enzymeName);
		}
		return ret;
	}

	/**
	 * An unknown enzyme number gives a single space here and in getEnzymeName, but an empty string
	 * in getEnzymeNumber.
	 */
	public static String getEnzymeDescription( String enzymeNumber ) {
		String ret = " ";
		if (enzymes.containsKey(enzymeNumber)) {
			ret = ((KeggEnzymeVO)enzymes.get(enzymeNumber)).getDescription();
		}
		return ret;
	}

	public static String getEnzymeName( String enzymeNumber ) {
		String ret = " ";
		if (enzymes.containsKey(enzymeNumber)) {
			ret = ((KeggEnzymeVO)enzymes.get(enzymeNumber)).getName();
		}
		return ret;
	}

	/**
	 * For the matching organism, hsa, mmu and rno contribute the RefSeq nucleotide ids of each
	 * gene; other organisms contribute plain gene ids. An unknown enzyme or no matching organism
	 * gives an empty string.
	 */
	public static String getEnzymeNucleotideIds( String enzymeNumber, String organismId ) {
		String ret = "";
		if (enzymes.containsKey(enzymeNumber)) {
			Vector ids = new Vector();
			KeggEnzymeVO enzyme = (KeggEnzymeVO)enzymes.get(enzymeNumber);
			Vector orgs = new Vector(enzyme.getKeggOrganisms());
			for ( int i=0; i<orgs.size();i++ ) {
				KeggOrganismVO org = (KeggOrganismVO) orgs.get(i);
				if ( org.getOrganismId().equals(organismId) ) {
					Vector kgvs = new Vector(org.getKeggGenes());
					for ( int j=0; j<kgvs.size(); j++ ) {
						KeggGeneVO kgv = (KeggGeneVO)kgvs.get(j);
						if ( organismId.equals("hsa") || 
						     organismId.equals("mmu") || 
						     organismId.equals("rno") ) {

							Vector refseqs = new Vector(kgv.getRefseqs());
							for ( int k=0; k<refseqs.size(); k++) {
								RefseqVO ref = (RefseqVO)refseqs.get(k);
								ids.add(ref.getNucleotideId());
							}
						} else {
							ids.add( kgv.getGeneId() );
						}
					}
				}
			}
			return joinIds( ids.toArray() );
		}
		return ret;
	}

	/**
	 * Maps are reset before parsing. If loading fails, the maps parsed before the failure stay
	 * filled and instance stays null, so a later call tries again.
	 */
	public static void initialize()  throws Exception {
		if ( instance==null ) {
			genes = new HashMap();
			enzymeNumbers = new HashMap();
			compounds = new HashMap();
			enzymes= new HashMap();
			organisms= new HashMap();
			instance = new IDGeneratorFactory();	
		}
	}

	/**
	 * An unknown id gives a placeholder with a null first field and empty strings, never null.
	 */
	public static KeggGeneVO getGene( String geneId){
		        
		if ( genes.containsKey(geneId) ) {
			return (KeggGeneVO)genes.get(geneId);
		}
		return new KeggGeneVO(null,"","","","");
	}

	/**
	 * Unknown ids are skipped. Ids A, with RefSeqs N1 and N2, and an unknown B give "N1;N2;".
	 */
	public static String getNucleotideIdsForGenes( Object[] geneIds ){

		StringBuffer ret = new StringBuffer();
		for ( int i=0;i<geneIds.length; i++) {
			if ( genes.containsKey(geneIds[i])) {

				Vector v  = new Vector();
				KeggGeneVO kgv = (KeggGeneVO)genes.get(geneIds[i]);
				Vector refseqs = new Vector(kgv.getRefseqs());
				for ( int k=0; k<refseqs.size(); k++) {
					RefseqVO ref = (RefseqVO)refseqs.get(k);
					v.add(ref.getNucleotideId());
				}
				ret.append(joinIds(v.toArray()));
			}
		}
		return ret.toString();
	}

	/**
	 * Only hsa, mmu and rno yield protein ids; any other organism gives an empty string even when
	 * it matches.
	 */
	public static String getEnzymeProteinIds( String ec_number, String organismId ) {

		String ret = "";
		if (enzymes.containsKey(ec_number)) {

			Vector ids = new Vector();
			KeggEnzymeVO enzyme = (KeggEnzymeVO)enzymes.get(ec_number);
			Vector orgs = new Vector(enzyme.getKeggOrganisms());

			for ( int i=0; i<orgs.size();i++ ) {
				KeggOrganismVO org = (KeggOrganismVO) orgs.get(i);
				if ( org.getOrganismId().equals(organismId) ) {
					Vector kgvs = new Vector(org.getKeggGenes());
					for ( int j=0; j<kgvs.size(); j++ ) {
						KeggGeneVO kgv = (KeggGeneVO)kgvs.get(j);
						if ( organismId.equals("hsa") || 
						     organismId.equals("mmu") || 
						     organismId.equals("rno") ) {

							Vector refseqs = new Vector(kgv.getRefseqs());
							for ( int k=0; k<refseqs.size(); k++) {
								RefseqVO ref = (RefseqVO)refseqs.get(k);
								ids.add(ref.getProteinId());
							}
						}
					}
				}
			}
			return joinIds( ids.toArray() );
		}
		return ret;
	}

	/**
	 * Same as getNucleotideIdsForGenes, but collects protein ids.
	 */
	public static String getProteinIdsForGenes( Object[] geneIds ){

		StringBuffer ret = new StringBuffer();
		for ( int i=0;i<geneIds.length; i++) {
			if ( genes.containsKey(geneIds[i])) {

				Vector v= new Vector();
				KeggGeneVO kgv = (KeggGeneVO)genes.get(geneIds[i]);
				Vector refseqs = new Vector(kgv.getRefseqs());
				for ( int k=0; k<refseqs.size(); k++) {
					RefseqVO ref = (RefseqVO)refseqs.get(k);
					v.add(ref.getProteinId());
				}
				ret.append(joinIds(v.toArray()));
			}
		}
		return ret.toString();
	}

	/**
	 * Each non-empty element is followed by ';', so {"a","","b"} gives "a;b;" and an empty array
	 * gives "".
	 */
	public static String joinIds( Object[] data ) {
		StringBuffer sb = new StringBuffer();

		for ( int i=0; i< data.length; i++ ) {
			if ( !data[i].equals("")) 
				sb.append(data[i]+ ";");				
		}
		return sb.toString();	
	}
}
