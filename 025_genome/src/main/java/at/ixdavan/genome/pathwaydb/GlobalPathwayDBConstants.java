package at.ixdavan.genome.pathwaydb;

import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.awt.Color;
import java.io.File;

/**
 * Global constants for PathwayDB, including:
 * <ul>
 * <li> application name
 * <li> DEFAULT_ORGANISM and ALL_ORGANISMS IDs
 * <li> Implicit IDs, such as node names
 * <li> Query strings
 * </ul>
 */
public class GlobalPathwayDBConstants {

	/**
	 * The default application name "pathwayDB"
	 */
	public static final String APPLICATION = "pathwayDB";
	
	public static final String PATHWAY_USER_RESOURCE = "pathwaymapper";
	
	/**
	 * DATABASETYPE is a compile-time constant, so returning it here works even though it is
	 * declared further down.
	 */
	public static String getDatabase() {
		return DATABASETYPE;
	}

	/**
	 * The password of pathwayDB, read from the application's configuration
	 * @return the applications password
	 */
	public static String getMYAPPLICATIONKEY()
	{
		// The configuration is looked up on every call and nothing is cached. If
		// "applicationPassword" is absent, Properties returns null.
		ConfigLoader aasConfig = null;
	    aasConfig = ConfigLoader.getInstance(APPLICATION);
	    return aasConfig.getProperties().getProperty("applicationPassword");
	}

	/**
	 * The directory where the images are stored
	 */
	public static final String IMAGE_STORE_DIR = "datastore" + File.separator + "images";

	/** Folder of the NCBI flat files below appserver.root.dir (gene2refseq, gene2accession, ...). */
	public static final String DB_FLATFILE_STORE_DIR = "datastore" + File.separator + "flatfiles";

	/** The gene id libraries EXTERNAL_DB builds, in build order (the combined one merges loc2ref and loc2acc). */
	public static final String[] GENE_ID_LIBRARIES = {"RefSeqID (loc2ref)", "GenBankID (loc2acc)",
		"RefSeq (loc2ref) & GenBank (loc2acc)", "UniGeneID (loc2UG)", "GeneOntologyID (loc2go)",
		"PubMedID (loc2cit)", "hCG  (gene2hcg)", "ENZYME  (gene2enzyme)"};
	
	/**
	 * The database to be used
	 */
	public static final String DATABASETYPE = "ORACLE";
	public static final String KEYGENERATORTYPE = "ORACLE";
	
	/**
	 * The maximal number of elements (reactions) in a pathway
	 */
	public static final int MAX_ELEMENTS = 5000;
	/**
	 * The maximal number of gene information objects for each pathway
	 */
	public static final int MAX_GEN_INFO = 5000;
	/**
	 * The maximal number of texts per pathway
	 */
	public static final int MAX_TEXTS = 6000;

	/**
	 * The maximal number of opened connections
	 */
	public static final int MAX_CONNECTIONS = 10000;
	/**
	 * 600000 ms is 10 minutes.
	 */
	public static final int BINDING_CONNECTION_TIMEOUT = 600000; // in msecs
	
	/**
	 * Tree node IDs
	 */
	public static final int ROOT_NODE = 0;
	/**
	 * Node type IDs must stay distinct; ROOT_NODE is 0.
	 */
	public static final int GLOBALSECTION_NODE = 1;
	public static final int SECTION_NODE = 2;
	public static final int SUBSECTION_NODE = 3;
	public static final int PATHWAY_NODE = 4;
	public static final int ORGANISM_NODE = 5;
	public static final int SUB_ORGANISM_NODE = 6;
	public static final int GENE_NODE = 7;
	
	/**
	 * Default organism IDs
	 */
	public static final Long DEFAULT_ORGANISM = new Long(0);
	/**
	 * -1 selects all organisms and stays apart from DEFAULT_ORGANISM (0).
	 */
	public static final Long ALL_ORGANISMS = new Long(-1);
		
	public static final String AUTHENTICATION_VO = "AUTHENTICATION_VO";

	/**
	 * The access levels of PathwayDB
	 */
	public static final String GUEST_ACCESS_LEVEL = "R";
	public static final String VIEW_ACCESS_LEVEL = "U";
	public static final String EDIT_ACCESS_LEVEL = "W";
	public static final String DELETE_ACCESS_LEVEL = "D";
	public static final String ADMIN_ACCESS_LEVEL = "N";
	/**
	 * Holds every single-letter level above (R, W, U, N, D), so one string grants all of them.
	 */
	public static final String ADMINISTRATION_ACCESS_LEVEL = "RWUND";
	
	public static final String DATABASE_JNDI_NAME = "java:comp/env/OracleDS";
	
	public static final String ANONYMOUS = "anonymous";
	public static final String ANONYMOUS_PASSWORD = "ANONYMOUS_PASSWORD_PLACEHOLDER";
	/**
	 * ConnectionManager uses this as both IDs of the anonymous AuthenticationVO.
	 */
	public static final long ANONYMOUS_ID = -1000;
	public static final String ANONYMOUS_MAPPER = "anonymous_mapper";

	public static final String ACCNR_QUERY = "Accession No.";
	public static final String PATHWAY_QUERY = "Pathway Name";
	public static final String GENENAME_QUERY = "Gene Name";
	public static final String COMPOUND_QUERY = "Compound Name";
	public static final String GENE_SYMBOLNAME_QUERY = "Gene Symbol Name";
	
	/**
	 * Returns the color matching the given String representation.
	 * 
	 * @param color the String representation of the color
	 * @return the matching color object
	 */
	public static Color getMatchingColor(String color)
	{
		// Matching is exact and case-sensitive, and a null name throws NullPointerException.
		// Several names map to custom RGB values rather than the java.awt constants, e.g. "green"
		// is (48, 116, 51), not Color.green.
		if(color.equals("black"))
			return Color.black;
		
		else if(color.equals("blue"))
			return Color.blue;
		
		else if(color.equals("gray"))
			return Color.gray;
		
		else if(color.equals("cyan"))
			return Color.cyan;
		
		else if(color.equals("green"))
			return new Color(48, 116, 51);
		
		else if(color.equals("magenta"))
			return Color.magenta;
		
		else if(color.equals("red"))
			return Color.red;

		else if(color.equals("brown"))
			return new Color(198, 117, 57);

		else if(color.equals("darkyellow"))
			return new Color(242, 207, 13);
		
		else if(color.equals("yellow"))
			return Color.yellow;
		
		else if(color.equals("lightgreen"))
			return new Color(167, 224, 124);
		
		else if(color.equals("lightred"))
			return new Color(253, 217, 196);
		
		else if(color.equals("lightblue"))
			return new Color(216, 235, 254);
		
		else if(color.equals("transparent"))
			return new Color(255, 255, 255, 0);
		
		else if(color.equals("lightyellow"))
			return new Color(255, 255, 206);
		
		else if(color.equals("lightbrown"))
			return new Color(214, 173, 143);
		
		else if(color.equals("orange"))
			return new Color(249, 225, 170);
		
		else if(color.equals("turquoise"))
			return new Color(173, 226, 215);
		
		else if(color.equals("lightgrey"))
			return new Color(223, 223, 223);
		
		else if(color.equals("violetred"))
			return new Color(210, 89, 135);
		
		else if(color.equals("steelblue"))
			return new Color(165, 192, 207);
		
		else if(color.equals("olive"))
			return new Color(193, 193, 0);
		
		else if(color.equals("purple"))
			return new Color(199, 174, 213);

		// Any name not listed, including "white", falls back to white.
		return Color.white;
	}
}
