/*
 * Parses several XML files into static lookup tables that map EC numbers, locus IDs and systematic
 * names to enzyme names, comments, references and RefSeq nm/np ID pairs, and compound or glycan
 * IDs to name-and-formula objects. A getInstance call must run before any lookup, because until
 * then every map field is null. On its first call it creates the maps and runs the private
 * constructor once to read the fixed files under PathwayConstants.ROOT_PATH. It then resets the
 * organism-specific maps and fills them from an organism code or a chosen file. The static lookup
 * methods read whatever the last getInstance or updateCompoundIDs call left in the shared fields,
 * and each parse_ method walks the direct children of one root element, handing per-entry work to
 * the find helpers.
 */
package at.ixdavan.genome.pathwayeditor.xml;

import at.ixdavan.genome.pathwayeditor.exceptions.InvalidXMLException;
import at.ixdavan.genome.pathwayeditor.utils.CompoundInfoObject;
import at.ixdavan.genome.pathwayeditor.utils.GeneHelperObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;


/**
 * Holds one instance only as a marker that the fixed files were read; every lookup is static and
 * reads the shared maps below, never the instance.
 */
public class IDGeneratorFactory {

    /**
     * Set only when the constructor finishes without an exception; null again after
     * disposeInstance, which makes the next getInstance reread all fixed files.
     */
    private static IDGeneratorFactory idGeneratorFactory = null;
    /**
     * EC number to an Object[] of GeneHelperObject, pooled from the REFSQ entries of every LOCUS
     * under that EC.
     */
    private static HashMap ec2refSeqMap = null;
    /**
     * EC number to its trimmed NAME text; the two-argument getInstance methods create this map
     * only on their first call, so names from enzyme.xml survive later organism loads.
     */
    private static HashMap ec2ec_name=null;
    private static HashMap ec2comment=null;
    private static HashMap ec2reference=null;
    /**
     * EC number to an Object[] of SYS_NAME name strings; filled only by parse_SCE_IDs.
     */
    private static HashMap ec2refSysNameMap=null;
    /**
     * Locus ID to an Object[] of GeneHelperObject read from loc2ref.xml; no getInstance call
     * replaces it once it exists.
     */
    private static HashMap locus2refSeqMap=null;
    /**
     * Locus ID to EC number; when a locus appears under several EC elements, the last one parsed
     * wins.
     */
    private static HashMap locus2ecMap=null;
    private static HashMap sysName2ecMap=null;
    /**
     * Compound and glycan IDs share this one key space, so a glycan with the same ID as a compound
     * replaces it, since glycans are parsed second.
     */
    private static HashMap compoundInfoMap=null;

    /**
     * Reads four fixed files in order: compounds, glycans, locus-to-RefSeq, then enzymes. A
     * failure stops the sequence, so later files stay unread, idGeneratorFactory stays null and
     * maps already filled keep their partial data. Parse errors name the failing file; a missing
     * file among the four gives the organism-file-not-found message.
     */
    private IDGeneratorFactory() throws InvalidXMLException {
        try{ 
        	try{
                File compoundXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/compounds/compound.xml");
                XMLParser compoundIDParser = new XMLParser(compoundXMLFile);
                parse_COMPOUND_IDs(compoundIDParser.getDocument());
            }
            catch(SAXException grEx){
                throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/compounds/compound.xml file\n" + grEx.getMessage());
            }
            
            try{
                File compoundXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/glycans/glycans.xml");
                XMLParser compoundIDParser = new XMLParser(compoundXMLFile);
                parse_GLYCAN_IDs(compoundIDParser.getDocument());
            }
            catch(SAXException grEx){
                throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/glycans/glycans.xml file\n" + grEx.getMessage());
            }
            
            try{
                File loc2refseqXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/loc2refseq/loc2ref.xml");
                XMLParser loc2refseqIDParser = new XMLParser(loc2refseqXMLFile);
                parse_LOC2REF_IDs(loc2refseqIDParser.getDocument());
            }
            catch(SAXException grEx){
                throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/loc2refseq/loc2ref.xml file\n" + grEx.getMessage());
            }
            
			try{
                File enzymeXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/enzyme/enzyme.xml");
                XMLParser enzymeNameParser = new XMLParser(enzymeXMLFile);
                // enzyme.xml goes through the same EC parser as the organism files; the
                // two-argument getInstance methods then replace every map it fills except
                // ec2ec_name.
                parse_HSA_RNO_IDs(enzymeNameParser.getDocument());
            }
            catch(SAXException grEx){
                throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/enzyme/enzyme.xml file\n" + grEx.getMessage());
            }
        }
		catch (IOException ex){
            throw new InvalidXMLException("Organism XML file not found! If you have an appropriate file you can update the pathway afterwards with 'Update AccessionNrs'!\n" + ex.getMessage());
        }
        catch (ParserConfigurationException grEx){
            throw new InvalidXMLException("Invalid XML file\n" + grEx.getMessage());
        }
    }

    /**
     * Returns the current instance without loading anything; null means the fixed files have not
     * been loaded or were disposed.
     */
    public static IDGeneratorFactory checkInstance(){
        return idGeneratorFactory;
    }
    
    /**
     * Drops only the instance reference; the static maps keep their contents, and lookups keep
     * answering from them until the next getInstance rebuilds them.
     */
    public static void disposeInstance()
    {
        idGeneratorFactory = null;
        // Only a request to the JVM; the maps are still reachable through the static fields, so
        // this call does not free them.
        System.gc();
    }

    /**
     * Copies the text of Name and Formula children, matched case-insensitively, into newCompound.
     * Each such child must start with a text node, since item(0) is used without a check, and a
     * repeated tag overwrites the earlier value.
     */
    private static void findCompoundInfo(Node rootNode, CompoundInfoObject newCompound){

        Node currentNode = null;

        for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeName().equalsIgnoreCase("Name")) {
            	NodeList currentNodeList = child.getChildNodes();
            	currentNode = currentNodeList.item(0);
            	newCompound.setName(currentNode.getNodeValue());
            }
            
            if (child.getNodeName().equalsIgnoreCase("Formula")) {
            	NodeList currentNodeList = child.getChildNodes();
            	currentNode = currentNodeList.item(0);
            	newCompound.setFormula(currentNode.getNodeValue());
            }
        }
	}
    
    /**
     * Handles one EC element: NAME, COMMENT and REFERENCE text go to their EC maps (first child
     * node only, and only NAME is trimmed), each LOCUS is linked back to this EC, and the REFSQ
     * pairs of all its loci are pooled. Example: locus L1 with two REFSQ and L2 with one give this
     * EC an array of three objects. An EC id seen twice replaces the earlier array rather than
     * extending it.
     */
    private static void findLocusIDs(Node rootNode, String currentECID){
    	Node currentNode = null;
        NamedNodeMap atts;
        Node att;
        String currentECName;
        String currentComment;
        String currentReference;
        String currentLocusID;
        
        Vector<Object> globalRefSecIDVector = new Vector<Object>();

        for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
        {
        	
        	if (child.getNodeName().equalsIgnoreCase("NAME") && child.hasChildNodes()) {

       			currentNode = child.getFirstChild();
       			currentECName = currentNode.getNodeValue();
       			ec2ec_name.put(currentECID,currentECName.trim());
       		}
        	else if (child.getNodeName().equalsIgnoreCase("COMMENT") && child.hasChildNodes()) {

       			currentNode = child.getFirstChild();
       			currentComment = currentNode.getNodeValue();
       			ec2comment.put(currentECID,currentComment);
       		}
        	else if (child.getNodeName().equalsIgnoreCase("REFERENCE") && child.hasChildNodes()) {

       			currentNode = child.getFirstChild();
       			currentReference = currentNode.getNodeValue();
       			ec2reference.put(currentECID,currentReference);
       		}
        	else if (child.getNodeName().equalsIgnoreCase("LOCUS")) {

        		atts = child.getAttributes();

        		att = atts.getNamedItem("id");
        		currentLocusID = att.getNodeValue();

        		// Passing the shared vector makes findRefSecIDs append this locus's pairs to the
        		// EC-wide pool; the per-locus vector it returns is not needed here.
        		findRefSecIDs(child,globalRefSecIDVector);


        		// The locus is linked to the EC even when it has no REFSQ children.
        		locus2ecMap.put(currentLocusID, currentECID);
        	}
		}
        		

    	// Stored even when no LOCUS was found, so the EC then maps to an empty array and the NM/NP
    	// lookups return an empty string rather than failing.
    	ec2refSeqMap.put(currentECID,globalRefSecIDVector.toArray());
    }

    /**
     * Builds a GeneHelperObject from the nm_id and np_id attributes of every direct REFSQ child,
     * and both attributes must be present. Returns a new vector of this node's pairs and, when
     * refSecIDVector is non-null, also appends each pair to it so callers can pool pairs across
     * nodes.
     */
    private static Vector findRefSecIDs(Node rootNode, Vector refSecIDVector){
        NamedNodeMap atts;
        Node nm_id;
        Node np_id;
        GeneHelperObject geneHelperObject;
        Vector<Object> currentRefSeqIDVector = new Vector<Object>();

        for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
        {
			if (child.getNodeName().equalsIgnoreCase("REFSQ")) {

	           	atts = child.getAttributes();

	           	nm_id = atts.getNamedItem("nm_id");
				np_id = atts.getNamedItem("np_id");
				geneHelperObject = new GeneHelperObject(nm_id.getNodeValue(), np_id.getNodeValue());
				currentRefSeqIDVector.add(geneHelperObject);
				if(refSecIDVector!=null){
					refSecIDVector.add(geneHelperObject);	
				}
			}
		}


    	return currentRefSeqIDVector;
    }
    
    /**
     * Same walk as findLocusIDs for sce-style EC elements, but instead of LOCUS entries it
     * collects each SYS_NAME name attribute for the EC and maps each name back to the EC.
     */
    private static void findSysNames(Node rootNode, String currentECID){
    	Node currentNode = null;
        NamedNodeMap atts;
        Node att;
        String currentECName;
        String currentComment;
        String currentReference;
        String currentSysName;
        
        Vector<Object> globalSysNameVector = new Vector<Object>();

        for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
        {
        	
        	if (child.getNodeName().equalsIgnoreCase("NAME") && child.hasChildNodes()) {
       			currentNode = child.getFirstChild();
       			currentECName = currentNode.getNodeValue();
       			ec2ec_name.put(currentECID,currentECName.trim());
       		}
        	else if (child.getNodeName().equalsIgnoreCase("COMMENT") && child.hasChildNodes()) {
       			currentNode = child.getFirstChild();
       			currentComment = currentNode.getNodeValue();
       			ec2comment.put(currentECID,currentComment);
       		}
        	else if (child.getNodeName().equalsIgnoreCase("REFERENCE") && child.hasChildNodes()) {
       			currentNode = child.getFirstChild();
       			currentReference = currentNode.getNodeValue();
       			ec2reference.put(currentECID,currentReference);
       		}
        	else if (child.getNodeName().equalsIgnoreCase("SYS_NAME")) {
           		atts = child.getAttributes();
           		att = atts.getNamedItem("name");
           		currentSysName = att.getNodeValue();
           		globalSysNameVector.add(currentSysName);
           		// A systematic name listed under several EC elements keeps only the last EC.
           		sysName2ecMap.put(currentSysName, currentECID);
			}
		}
        	
    	// An EC without SYS_NAME children still gets an empty array, so getSysNameByECNumber then
    	// returns an empty string instead of the single-space default.
    	ec2refSysNameMap.put(currentECID,globalSysNameVector.toArray());
    }
    
    /**
     * Returns null for an unknown ID, so callers must check the result before using it.
     */
    public static CompoundInfoObject getCompoundInfo(String compoundID){
    	CompoundInfoObject info = null;
    	
    	if(compoundInfoMap.containsKey(compoundID)){
    			info = (CompoundInfoObject) compoundInfoMap.get(compoundID);
    	}
    	return info;
    }
    
    /**
     * Falls back to an empty string, unlike getECIDBySysName, which falls back to its input.
     */
    public static String getECIDByLocusID(String locusID){
    	String id = "";
    	
    	if(locus2ecMap.containsKey(locusID)){
    			id = (String) locus2ecMap.get(locusID);
    	}
    	return id;
    }
    
    /**
     * Returns the input unchanged when it is not a known systematic name, so a miss can only be
     * told from a hit by comparing the result with sysName.
     */
    public static String getECIDBySysName(String sysName){
    	String id = sysName;
    	
    	if(sysName2ecMap.containsKey(sysName)){
    			id = (String) sysName2ecMap.get(sysName);
    	}
    	return id;
    }
    
    /**
     * Unknown EC numbers give a single space, not an empty string; the name and reference getters
     * follow the same rule.
     */
    public static String getEnzymeCommentByECNumber(String ecNumber){
    	String enzymeComment = " ";
    	
    	if(ec2comment.containsKey(ecNumber)){
    		enzymeComment = (String) ec2comment.get(ecNumber);
    	}
    	
    	
    	return enzymeComment;
    }

    public static String getEnzymeNameByECNumber(String ecNumber){
    	String enzymeName = " ";
    	
    	if(ec2ec_name.containsKey(ecNumber)){
    		enzymeName = (String) ec2ec_name.get(ecNumber);
    	}
    	
    	
    	return enzymeName;
    }
    
    public static String getEnzymeReferenceByECNumber(String ecNumber){
    	String enzymeReference = " ";
    	
    	if(ec2reference.containsKey(ecNumber)){
    		enzymeReference = (String) ec2reference.get(ecNumber);
    	}
    	
    	
    	return enzymeReference;
    }

    /**
     * The first call creates the shared maps and runs the constructor. Every call then swaps in
     * empty EC, locus-to-EC and systematic-name maps and fills them from dataFile.
     * compoundInfoMap, locus2refSeqMap and ec2ec_name keep their contents. ec2refSysNameMap and
     * sysName2ecMap are still null while the constructor runs; that raises no error only because
     * the enzyme.xml parsing never touches them.
     */
    public static IDGeneratorFactory getInstance(File dataFile)throws InvalidXMLException
    {
    	if (idGeneratorFactory == null){
            locus2refSeqMap = new HashMap();
            compoundInfoMap = new HashMap();
            ec2ec_name=new HashMap();
            ec2refSeqMap = new HashMap();
            ec2comment = new HashMap();
            ec2reference = new HashMap();
            locus2ecMap=new HashMap();
    		idGeneratorFactory = new IDGeneratorFactory();
        }
        // Fresh maps here keep entries from a previously loaded organism from mixing with the new
        // one.
        ec2refSeqMap = new HashMap();
        ec2comment = new HashMap();
        ec2reference = new HashMap();
        ec2refSysNameMap=new HashMap();
        locus2ecMap=new HashMap();
        sysName2ecMap=new HashMap();
        setHashMaps(dataFile);
        return idGeneratorFactory;
    }
    
	/**
	 * Same sequence as the File variant, but the organism code picks a file under
	 * ROOT_PATH/xml/organisms; an unrecognised code parses nothing and leaves the reset maps
	 * empty.
	 */
	public static IDGeneratorFactory getInstance(String organism)throws InvalidXMLException
    {
    	if (idGeneratorFactory == null) {
            locus2refSeqMap = new HashMap();
            compoundInfoMap = new HashMap();
            ec2ec_name=new HashMap();
            ec2refSeqMap = new HashMap();
            ec2comment = new HashMap();
            ec2reference = new HashMap();
            locus2ecMap=new HashMap();
    		idGeneratorFactory = new IDGeneratorFactory();
    	}
        ec2refSeqMap = new HashMap();
        ec2comment = new HashMap();
        ec2reference = new HashMap();
        ec2refSysNameMap=new HashMap();
        locus2ecMap=new HashMap();
        sysName2ecMap=new HashMap();
        setHashMaps(organism);
        return idGeneratorFactory;
    }
	
    /**
     * Acts only while no instance exists, creating every map including the systematic-name ones;
     * it never resets maps or loads organism data, and with an instance present it does nothing.
     */
    public static void getInstance() throws InvalidXMLException
    {
		if (idGeneratorFactory == null)
	   	{
	        locus2refSeqMap = new HashMap();
	        compoundInfoMap = new HashMap();
	        ec2ec_name=new HashMap();
	        ec2refSeqMap = new HashMap();
	        ec2comment = new HashMap();
	        ec2reference = new HashMap();
	        ec2refSysNameMap=new HashMap();
	        locus2ecMap=new HashMap();
	        sysName2ecMap=new HashMap();
	        idGeneratorFactory = new IDGeneratorFactory();
         }
    }

    /**
     * Joins the nm IDs of every pair stored for the EC through listIDs; for example, pairs with nm
     * IDs a, empty and b give "a;b;". An unknown EC yields an empty string.
     */
    public static String getRefSeq_NM_IDsByECNumber(String ecNumber){
    	String refseqIds = "";
    	
    	if(ec2refSeqMap.containsKey(ecNumber)){
			
	    	Object[] refseqElements = (Object[]) ec2refSeqMap.get(ecNumber);
			
			String[] refseq_nm_ids = new String[refseqElements.length];
	
	    	for(int i=0; i<refseqElements.length; i++){
	    		refseq_nm_ids[i] = ((GeneHelperObject) refseqElements[i]).getRefseq_nm_id();
	    	}
	    	
	    	refseqIds = listIDs(refseq_nm_ids);
	    	return refseqIds;
    	}
    	return refseqIds;

    }

    /**
     * Appends the listIDs output of each known locus in input order and skips unknown ones; every
     * piece ends in a semicolon, so they stay separated, e.g. loci with nm IDs {a} and {b, c} give
     * "a;b;c;". A locus repeated in the input is listed twice.
     */
    public static String getRefSeq_NM_IDsByLocusIDs(Object[] locusIDs){
    	StringBuffer buffer = new StringBuffer();
    	for (int i = 0; i < locusIDs.length; i++) {
	    	if(locus2refSeqMap.containsKey(locusIDs[i])){
				Object[] refseqElements = (Object[]) locus2refSeqMap.get(locusIDs[i]);
				String[] refseq_nm_ids = new String[refseqElements.length];
		    	for(int j=0; j<refseqElements.length; j++){
		    		refseq_nm_ids[j] = ((GeneHelperObject) refseqElements[j]).getRefseq_nm_id();
		    	}
		    	buffer.append(listIDs(refseq_nm_ids));
	    	}
    	}
    	
    	return buffer.toString();
    }
    
    /**
     * Same as the nm variant but reads the np ID of each pair.
     */
    public static String getRefSeq_NP_IDsByECNumber(String ecNumber){
    	String refseqIds = "";
    	
    	if(ec2refSeqMap.containsKey(ecNumber)){
			
	    	Object[] refseqElements = (Object[]) ec2refSeqMap.get(ecNumber);
			
			String[] refseq_np_ids = new String[refseqElements.length];
	
	    	for(int i=0; i<refseqElements.length; i++){
	    		refseq_np_ids[i] = ((GeneHelperObject) refseqElements[i]).getRefseq_np_id();
	    	}
	    	
	    	refseqIds = listIDs(refseq_np_ids);
	    	return refseqIds;
    	}
    	return refseqIds;
    }
    
    /**
     * np counterpart of getRefSeq_NM_IDsByLocusIDs, built the same way.
     */
    public static String getRefSeq_NP_IDsByLocusIDs(Object[] locusIDs){
    	StringBuffer buffer = new StringBuffer();
    	for (int i = 0; i < locusIDs.length; i++) {
	    	if(locus2refSeqMap.containsKey(locusIDs[i])){
	    		Object[] refseqElements = (Object[]) locus2refSeqMap.get(locusIDs[i]);
	    		String[] refseq_np_ids = new String[refseqElements.length];
		    	for(int j=0; j<refseqElements.length; j++){
		    		refseq_np_ids[j] = ((GeneHelperObject) refseqElements[j]).getRefseq_np_id();
		    	}
		    	buffer.append(listIDs(refseq_np_ids));
	    	}
    	}
    	return buffer.toString();
    }
    
    /**
     * Unknown EC numbers give a single space; known ones give the semicolon-terminated list of
     * systematic names.
     */
    public static String getSysNameByECNumber(String ecNumber){
    	String ids = " ";
    	
    	if(ec2refSysNameMap.containsKey(ecNumber)){
    		ids = listIDs((Object[]) ec2refSysNameMap.get(ecNumber));
    	}

    	return ids;
    }
    
    /**
     * Appends each element's string form plus a semicolon and skips elements equal to the empty
     * string, so a non-empty result ends in a semicolon and an empty array gives an empty string.
     * Elements must be non-null, since equals is called on each.
     */
    public static String listIDs(Object[] ids){
    	
    	StringBuffer buffer = new StringBuffer();
    	
	    for(int i=0; i<ids.length; i++){
	    	if(!(ids[i].equals(""))){
	    		buffer.append(ids[i]+";");
	    	}
	    }
    	return buffer.toString(); 	
    }
    
    /**
     * Adds the COMPOUND children of the root COMPOUNDS element to compoundInfoMap, keyed by their
     * id attribute, on top of what the map already holds; a document with zero or several
     * COMPOUNDS elements is skipped without any error.
     */
    private static void parse_COMPOUND_IDs(Document doc) {
        Node rootNode;
        NamedNodeMap atts;

        NodeList compoundIDs = doc.getElementsByTagName("COMPOUNDS");

        if (compoundIDs.getLength() == 1)
        {
            rootNode = compoundIDs.item(0);

            for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
            {
	   			if (child.getNodeName().equalsIgnoreCase("COMPOUND")) {

		           	atts = child.getAttributes();

		           	CompoundInfoObject newCompound = new CompoundInfoObject();

		       		findCompoundInfo(child, newCompound);

					// A later COMPOUND with the same id replaces the earlier entry.
					compoundInfoMap.put(atts.getNamedItem("id").getNodeValue(), newCompound);
	           	}
            }
            System.out.println("Parsing for CompoundInfo Finished");
        }
    }
  
   /**
    * Same as parse_COMPOUND_IDs for GLYCANS and GLYCAN elements, writing into the shared
    * compoundInfoMap.
    */
   private static void parse_GLYCAN_IDs(Document doc) {
	   Node rootNode;
	   NamedNodeMap atts;

	   NodeList compoundIDs = doc.getElementsByTagName("GLYCANS");

	   if (compoundIDs.getLength() == 1)
	   {
		   rootNode = compoundIDs.item(0);

		   for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
		   {
		   		if (child.getNodeName().equalsIgnoreCase("GLYCAN")) {

			       	atts = child.getAttributes();

			       	CompoundInfoObject newCompound = new CompoundInfoObject();

			       	findCompoundInfo(child, newCompound);

			       	compoundInfoMap.put(atts.getNamedItem("id").getNodeValue(), newCompound);
		       	}
		   	}
		   	System.out.println("Parsing for GlycanInfo Finished");
	   }
   }
   
   /**
    * Handles the EC layout used by enzyme.xml and the hsa, rno and mmu files: each EC child of the
    * single ECIDS root goes to findLocusIDs with its id attribute. Without exactly one ECIDS
    * element nothing is read.
    */
   private static void parse_HSA_RNO_IDs(Document doc) {
	   Node rootNode;
	   NamedNodeMap atts;
	   String currentECID;

	   NodeList ecIDs = doc.getElementsByTagName("ECIDS");

	   if (ecIDs.getLength() == 1)
	   {
		   rootNode = ecIDs.item(0);

		   for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
		   {
	   			if (child.getNodeName().equalsIgnoreCase("EC")) {

		           	atts = child.getAttributes();

		           	currentECID = atts.getNamedItem("id").getNodeValue();

		           	findLocusIDs(child, currentECID);
	           	}
	    	}
	   		System.out.println("Parsing for HSA IDS Finished");
	   }
   }
   
   /**
    * Fills locus2refSeqMap from the single LOCUSIDS root, mapping each LOCUS child to the array of
    * its own REFSQ pairs.
    */
   private static void parse_LOC2REF_IDs(Document doc) {
	   Node rootNode;
	   NamedNodeMap atts;
	   Node att;
	   String currentLocusID;

	   NodeList locusIDs = doc.getElementsByTagName("LOCUSIDS");

	   if (locusIDs.getLength() == 1)
	   {
		   rootNode = locusIDs.item(0);

		   for (Node child = rootNode.getFirstChild(); child != null; child = child.getNextSibling())
		   {
	   			if (child.getNodeName().equalsIgnoreCase("LOCUS")) {

					atts = child.getAttributes();
					// Takes the first attribute by position, not by name; with one attribute that
					// is the locus ID, and with several the choice follows the DOM map's order.
					att = atts.item(0);
					currentLocusID = att.getNodeValue();
		           	
					// Null means no pool across loci is kept; only the returned per-locus vector
					// is stored.
					Vector currentRefSeqIDVector = findRefSecIDs(child,null);
		           	
					// A repeated locus ID replaces the earlier array.
					locus2refSeqMap.put(currentLocusID, currentRefSeqIDVector.toArray());

		        }
		   }
		   System.out.println("Parsing for LOCUS IDS Finished");
	   }
   }

 	/**
 	 * Sce-style counterpart of parse_HSA_RNO_IDs: EC children of the single ECIDS root go to
 	 * findSysNames instead of findLocusIDs.
 	 */
 	private static void parse_SCE_IDs(Document doc) {
		Node rootNode;
		NamedNodeMap atts;
		Node att;
		String currentECID;

		NodeList ecIDs=doc.getElementsByTagName("ECIDS");

		if(ecIDs.getLength() == 1){
			rootNode=ecIDs.item(0);
			for(Node child=rootNode.getFirstChild(); child != null; child=child.getNextSibling()){
				if (child.getNodeName().equalsIgnoreCase("EC")) {
					atts=child.getAttributes();
					att=atts.getNamedItem("id");
					currentECID=att.getNodeValue();
					findSysNames(child, currentECID);
				}
			}
			System.out.println("Parsing for SCE IDS Finished");
		}
	}
  	
   /**
    * Picks a parser from the file's exact, case-sensitive name: sce.xml uses the systematic-name
    * parser, compound.xml adds to compoundInfoMap, and hsa.xml, rno.xml, mmu.xml or any other name
    * use the EC/locus parser. IO and parser-configuration failures become InvalidXMLException, so
    * callers handle a single checked type.
    */
   private static void setHashMaps(File dataFile)throws InvalidXMLException
   {
        try
        {
        	if(dataFile.getName().equals("hsa.xml")){
        		try{
                    XMLParser refseqIDParser = new XMLParser(dataFile);
                    parse_HSA_RNO_IDs(refseqIDParser.getDocument());
                }
                catch (SAXException grEx){
                    throw new InvalidXMLException("Invalid file " + dataFile.getAbsolutePath() + " " + grEx.getMessage());
                }
        	}
        	
        	else if(dataFile.getName().equals("rno.xml")){
				try{
                    XMLParser refseqIDParser = new XMLParser(dataFile);
                    parse_HSA_RNO_IDs(refseqIDParser.getDocument());
                }
                catch (SAXException grEx){
                    throw new InvalidXMLException("Invalid file " + dataFile.getAbsolutePath() + " " + grEx.getMessage());
                }
        	}
        	
        	else if(dataFile.getName().equals("sce.xml")){
				try{
                    XMLParser refseqIDParser = new XMLParser(dataFile);
                    parse_SCE_IDs(refseqIDParser.getDocument());
                }
                catch (SAXException grEx){
                    throw new InvalidXMLException("Invalid file " + dataFile.getAbsolutePath() + " " + grEx.getMessage());
                }
        	}
        	
			else if(dataFile.getName().equals("mmu.xml")){
				try{
                    XMLParser refseqIDParser = new XMLParser(dataFile);
                    parse_HSA_RNO_IDs(refseqIDParser.getDocument());
                }
                catch (SAXException grEx){
                    throw new InvalidXMLException("Invalid file " + dataFile.getAbsolutePath() + " " + grEx.getMessage());
                }
        	}
        	
			else if(dataFile.getName().equals("compound.xml")){
				try{
                    XMLParser refseqIDParser = new XMLParser(dataFile);
                    // compoundInfoMap is not cleared on this path, so compounds from the file are
                    // merged over existing ones; updateCompoundIDs is the path that replaces the
                    // map.
                    parse_COMPOUND_IDs(refseqIDParser.getDocument());
                }
                catch (SAXException grEx){
                    throw new InvalidXMLException("Invalid file " + dataFile.getAbsolutePath() + " " + grEx.getMessage());
                }
        	}
        	
        	else{
				try{
                    XMLParser refseqIDParser = new XMLParser(dataFile);
                    // Names that match none of the above, including the listed names in another
                    // letter case, fall through to the EC/locus parser.
                    parse_HSA_RNO_IDs(refseqIDParser.getDocument());
                }
                catch (SAXException grEx){
                    throw new InvalidXMLException("Invalid file " + dataFile.getAbsolutePath() + " " + grEx.getMessage());
                }
        	}
		}
       	catch(IOException ex){
        	throw new InvalidXMLException("Organism XML file not found! If you have an appropriate file you can update the pathway afterwards with 'Update AccessionNrs'!\n" + ex.getMessage());
       	}
        catch(ParserConfigurationException grEx){
            throw new InvalidXMLException("Invalid XML file\n" + grEx.getMessage()); 
        }
   }
   
   /**
    * Matches the organism code case-insensitively against hsa, rno, mmu and sce and parses the
    * matching file under ROOT_PATH/xml/organisms. The tests exclude each other, so at most one
    * file is read, and any other code reads none.
    */
   private static void setHashMaps(String organism)throws InvalidXMLException
   {
	   try{
		   if(organism.equalsIgnoreCase("hsa")){
			   File hsaXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/organisms/hsa.xml");
			   try{
		           XMLParser refseqIDParser = new XMLParser(hsaXMLFile);
		           parse_HSA_RNO_IDs(refseqIDParser.getDocument());
	           }
	           catch (SAXException grEx){
	               throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/organisms/hsa.xml file\n" + grEx.getMessage());
	           }
		   }
		   
		   else if(organism.equalsIgnoreCase("rno")){
			   File rnoXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/organisms/rno.xml");
			   try{
		           XMLParser refseqIDParser = new XMLParser(rnoXMLFile);
		           parse_HSA_RNO_IDs(refseqIDParser.getDocument());
	           }
	           catch (SAXException grEx){
	               throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/organisms/rno.xml file\n" + grEx.getMessage());
	           }
		   }
			   
		   if(organism.equalsIgnoreCase("mmu")){
			   	File mmuXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/organisms/mmu.xml");
			   	try{
		           XMLParser refseqIDParser = new XMLParser(mmuXMLFile);
		           parse_HSA_RNO_IDs(refseqIDParser.getDocument());
	           	}
	           	catch (SAXException grEx){
	               throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/organisms/mmu.xml file\n" + grEx.getMessage());
	           	}
		   }
		   
		   if(organism.equalsIgnoreCase("sce")){
			   	File sceXMLFile = new File(PathwayConstants.ROOT_PATH + "/xml/organisms/sce.xml");
			   	try{
		           XMLParser refseqIDParser = new XMLParser(sceXMLFile);
		           // Unlike the other three organisms, sce is read with parse_SCE_IDs, so it fills
		           // the systematic-name maps instead of the locus maps.
		           parse_SCE_IDs(refseqIDParser.getDocument());
	           	}
	           	catch (SAXException grEx){
	               throw new InvalidXMLException("Invalid " + PathwayConstants.ROOT_PATH + "/xml/organisms/sce.xml file\n" + grEx.getMessage());
	           	}
		   }
	   }
	   catch(IOException ex){
    	   throw new InvalidXMLException("Organism XML file not found! If you have an appropriate file you can update the pathway afterwards with 'Update AccessionNrs'!\n" + ex.getMessage());
       }
       catch(ParserConfigurationException grEx){
           throw new InvalidXMLException("Invalid XML file\n" + grEx.getMessage()); 
       }
   }
   
   /**
    * Prints every compound key with its name and formula to standard output, in HashMap iteration
    * order, which is not fixed.
    */
   public static void testHashMaps(){
	   System.out.println("Compounds");
	   Object[] keySet = compoundInfoMap.keySet().toArray();
	   for(int i = 0; i< keySet.length; i++){
		   CompoundInfoObject info = (CompoundInfoObject)compoundInfoMap.get(keySet[i]);
		   System.out.println("key:" + keySet[i] + " name:" + info.getName() + " formula:" + info.getFormula());
	   }
   }
   
   /**
    * Replaces compoundInfoMap with an empty map before parsing dataFile, so compounds and glycans
    * read earlier are gone even if parsing then fails. Unlike the constructor's messages, these
    * errors name the given file's absolute path.
    */
   public static void updateCompoundIDs(File dataFile) throws InvalidXMLException{
	   try{
		   compoundInfoMap = new HashMap();
		   try{
			   XMLParser compoundIDParser = new XMLParser(dataFile);
			   parse_COMPOUND_IDs(compoundIDParser.getDocument());
		   } catch (SAXException grEx) {
			   throw new InvalidXMLException("Invalid file " + dataFile.getAbsolutePath() + " " + grEx.getMessage());
		   }
	   }
       catch(IOException ex){
    	   throw new InvalidXMLException("XML file " + dataFile.getAbsolutePath() + " not found! " + ex.getMessage());
       }
       catch(ParserConfigurationException grEx){
           throw new InvalidXMLException("Invalid XML file " + dataFile.getAbsolutePath() + "\n" + grEx.getMessage()); 
       }
   }
}
