/*
 * Loads a pathway diagram and its gene annotations from a pair of XML files into fixed-size arrays
 * of elements, connections, texts and gene records, and hands them back to CreatePathwayXMLFiles
 * when saving. The path-taking constructor derives both file names from one path, runs the graphic
 * parse and then the gene parse, and for imports fills in accession ids through IDGeneratorFactory
 * lookups. Each array is paired with a public count field giving how many leading slots hold data,
 * and every loop over these arrays stops at that count. Gene records are tied to diagram elements
 * only by equal numbers: ElementNR on the element side, GENNUMBER on the gene side. Progress goes
 * to an optional listener, the graphic parse filling 0 to 50 and the gene steps ending at 200.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import at.ixdavan.genome.pathwayeditor.PathwayProgressListener;
import at.ixdavan.genome.pathwayeditor.exceptions.InvalidXMLException;
import at.ixdavan.genome.pathwayeditor.xml.CreatePathwayXMLFiles;
import at.ixdavan.genome.pathwayeditor.xml.IDGeneratorFactory;
import at.ixdavan.genome.pathwayeditor.xml.XMLParser;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Cloneable is declared so callers can use clone(), which here builds a fresh instance through the
 * empty constructor and copies state field by field instead of calling Object.clone.
 */
public class PathwayData implements Cloneable
{
    /**
     * Holds parsed and added diagram elements; only slots 0 to elementIndex-1 are filled. Parsing
     * more than 5000 ELEMENT nodes throws ArrayIndexOutOfBoundsException, which the graphic parse
     * turns into InvalidXMLException.
     */
    private ElementObject[] elementArray = new ElementObject[5000];
    /**
     * Number of filled element slots and also the slot the next element goes into; it is public
     * and is also changed by the setter and by incrementElementIdx and decrementElementIdx.
     */
    public int elementIndex = 0;
    /**
     * While parsing this holds the highest ElementNR seen; the loading constructor then adds one,
     * so it names the next unused element number, e.g. numbers 3, 7 and 5 give 7 and then 8.
     */
    public int maxThisElementIndex = 0;
    /**
     * Right and bottom extent of the drawing, grown while parsing element and text positions; see
     * initElementChildsInfo for how the width or height is added.
     */
    private int maxSizeX = 0;
    private int maxSizeY = 0;
    /**
     * Parsed connections, filled from slot 0 up to connectionIndex; capacity is 10000 entries.
     */
    private ConnectionObject connectionArray[] = new ConnectionObject[10000];
    public int connectionIndex = 0;
    /**
     * Becomes true when any parsed text has textMode 1; compoundTextExists does the same for
     * textMode 4. Parsing only ever sets them to true, so only the setters or clone reset them.
     */
    private boolean elementTextExists = false;
    private boolean compoundTextExists = false;
    /**
     * Parsed free texts, filled up to textIndex with a capacity of 6000; updateGeneIDs rewrites
     * the first one whose text starts with "organism".
     */
    private TextObject textArray[] = new TextObject[6000];
    public int textIndex = 0;    
    /**
     * Gene records from the Info file, filled up to genInfoIndex; each is matched to an element by
     * comparing their numbers, not by slot position.
     */
    private GeneInfoObject genInfoArray[] = new GeneInfoObject[5000];
    public int genInfoIndex = 0;    
    /**
     * A 100 by 3 table that this class only copies in clone; its count dataValueIndex and
     * legendIndex are added into the progress divisor of saveGraphicData.
     */
    private String[][] dataValues = new String[100][3];
    public int legendIndex = 0;
    public int dataValueIndex = 0;
    /**
     * True only for an instance made by the empty constructor; clone sets it to false on the copy.
     */
    public boolean isNew = false;
    /**
     * When the loading constructor receives true here, it runs updateGeneIDs(null) after both
     * parses so ids are looked up for the imported pathway.
     */
    public boolean fileImport = false;
    
    /**
     * Default query prefixes used until a QUERYINFO section in the Info file overrides them;
     * saveGenInfoData replaces any blank one with a single space before writing.
     */
    private String genQueryNCBI = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Nucleotide&amp;cmd=Search&amp;term=";
    private String proteinQueryNCBI = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Protein&amp;cmd=Search&amp;term=";
    private String d3QueryNCBI = "http://www3.ncbi.nlm.nih.gov/Structure/mmdb/mmdbsrv.cgi?form=6&db=t&Dopt=s&uid=";
    private String pmidQueryNCBI = "http://www3.ncbi.nlm.nih.gov:80/entrez/query.fcgi?cmd=Retrieve&db=PubMed&dopt=Abstract&list_uids=";
    private String proteinQuerySWISSPROT = "http://us.expasy.org/cgi-bin/sprot-search-ac?";
    /**
     * Starts as a single space and is replaced by the text found inside a PATHWAYLITERATURE
     * section; saveGenInfoData writes a single space when it is blank.
     */
    private String pathwayLiterature = " ";
    /**
     * The link, transcription-factor and reference tables (15x2, 15x2 and 30x1) are only read and
     * written through accessors and copied by clone.
     */
    private String[][] linkValues = new String[15][2];
    private String[][] transFacValues = new String[15][2];
    private String[][] referenceValues = new String[30][1];
    /**
     * Filled from a Date property when parsing; both save methods write the current date from
     * GetDate instead of this value.
     */
    private String pathwayDate = "";
    /**
     * Replaced by a Version property when one is parsed; saveGenInfoData writes this field, while
     * saveGraphicData writes its own fixed string.
     */
    private String pathwayVersion = "V2.2.0 KEGG KGML_v0.3 Support";
    /**
     * The full path handed to the loading constructor, kept so a clone carries it along.
     */
    private String pathwayFileName = "";
    /**
     * Three-letter organism code, first cut from the file name, then overridden by an Organism
     * property, and finally changed by updateGeneIDs when an organism file is given.
     */
    private String organism;
    /**
     * Text placed into the organism info text by updateGeneIDs; it is set only for the four
     * organisms that method recognises.
     */
    private String organismDesciption;
    /**
     * Step counter behind the listener percentages; the graphic parse and both save methods reset
     * it, the gene parse does not, so the gene parse continues the graphic count.
     */
    private int progress = 0;      
    /**
     * May be null, so every report first checks it; both save methods replace it with the listener
     * they are given.
     */
    private PathwayProgressListener listener;    
    
    
    
    /**
     * Loads a pathway from disk: the graphic file and the Info file are derived from one path,
     * parsed in that order, optionally enriched with looked-up ids, and the element number counter
     * is advanced.
     */
    public PathwayData(PathwayProgressListener listener,String fileAbsolutPath, boolean fileImport) throws InvalidXMLException, IOException
    {
        this.listener = listener;
        XMLParser graphicInfo, genInfo;
        
        // Drops the last four characters and appends ".xml", e.g. a path ending "hsa00010.abc"
        // gives one ending "hsa00010.xml"; a path already ending in ".xml" maps to itself.
        String graphicXML = fileAbsolutPath.substring(0, fileAbsolutPath.length() - 4) + ".xml";
        pathwayFileName = fileAbsolutPath;
        this.fileImport = fileImport;
        // Takes the three characters that sit 12 to 9 from the end, e.g. "hsa00010.xml" yields
        // "hsa". A path shorter than 12 characters throws StringIndexOutOfBoundsException before
        // any file is opened.
        organism = pathwayFileName.substring(pathwayFileName.length()-12, pathwayFileName.length()-9);
        // Same stem with "Info.xml" appended, e.g. "hsa00010Info.xml".
        String genInfoXML = fileAbsolutPath.substring(0, fileAbsolutPath.length() - 4) + "Info.xml";
        
        try
        {
            // Both parsers are built before either parse runs, so a missing Info file fails the
            // load before any graphic data is stored.
            graphicInfo = new XMLParser(new File(graphicXML));
            genInfo = new XMLParser(new File(genInfoXML));
            parsePathwayGraphicInfo(graphicInfo);
            // Runs after the graphic parse so its Organism and Version properties overwrite those
            // from the graphic file and its progress continues the graphic count.
            parsePathwayGenInfo(genInfo);            
            
            // The import step must come after both parses because updateGeneIDs walks the element
            // and gene arrays and uses the organism read from them.
            if (fileImport)
            {
                updateGeneIDs(null);
            }
            
            // Turns the highest parsed ElementNR into the next free number for new elements.
            maxThisElementIndex++;
        }
        catch (IOException io)
        {
            // The message names only the graphic file, even when the Info file is the one that
            // could not be read.
            throw new IOException("Cannot find specified files "+graphicXML);
        }
        catch (ParserConfigurationException grEx)
        {
            // Parser setup and SAX errors both surface as InvalidXMLException carrying the
            // parser's message on a second line.
            throw new InvalidXMLException("Invalid XML file" + "\n" + grEx.getMessage());
        }
        catch (SAXException grEx)
        {
            throw new InvalidXMLException("Invalid XML file" + "\n" + grEx.getMessage());            
        }
    }    
    
    
    
    
    
    
    // constructor generates a new empty instance
    public PathwayData()
    {
        // Every other field keeps its initializer: empty arrays, zero counts, default query
        // prefixes, and organism left null.
        isNew = true;
    }
    
    
    
    
    /**
     * Produces an independent pathway: filled slots of the four object arrays are cloned one by
     * one, counts and sizes are copied, and the copy is marked as neither new nor imported.
     */
    public Object clone()
    {
        PathwayData clonedPathway = new PathwayData();

        // The new array keeps the original capacity; slots at or beyond the count stay null, just
        // as in the source.
        ElementObject[] clonedElementArray = new ElementObject[elementArray.length];
        for (int i=0; i<elementIndex; i++)
        {
            // Relies on every slot below elementIndex being non-null; a gap there would throw
            // NullPointerException.
            clonedElementArray[i] = (ElementObject) elementArray[i].clone();
        }        
        clonedPathway.setElementArray(clonedElementArray);

        ConnectionObject[] clonedConnectionArray = new ConnectionObject[connectionArray.length];
        for (int i=0; i<connectionIndex; i++)
        {
            clonedConnectionArray[i] = (ConnectionObject) connectionArray[i].clone();
        }
        clonedPathway.setConnectionArray(clonedConnectionArray);

        TextObject[] clonedTextArray = new TextObject[textArray.length];
        for (int i=0; i<textIndex; i++)
        {
            clonedTextArray[i] = (TextObject) textArray[i].clone();
        }
        clonedPathway.setTextArray(clonedTextArray);

        GeneInfoObject[] clonedGeneInfoArray = new GeneInfoObject[genInfoArray.length];
        for (int i=0; i<genInfoIndex; i++)
        {
            clonedGeneInfoArray[i] = (GeneInfoObject) genInfoArray[i].clone();
        }
        clonedPathway.setGenInfoArray(clonedGeneInfoArray);

        // Cloning a String[][] copies only the outer array, so the row arrays are shared and
        // writing dataValues[r][c] on either pathway is seen by both; the same holds for the three
        // tables below.
        clonedPathway.setDataValues((String[][]) dataValues.clone());
        clonedPathway.setLinkValues((String[][]) linkValues.clone());
        clonedPathway.setTransFacValues((String[][]) transFacValues.clone());
        clonedPathway.setReferenceValues((String[][]) referenceValues.clone());
        // The Integer objects are unboxed into the int setters; the values are copied as plain
        // numbers.
        clonedPathway.setElementIndex(new Integer(elementIndex));                
        clonedPathway.setMaxThisElementIndex(new Integer(maxThisElementIndex));
        clonedPathway.setConnectionIndex(new Integer(connectionIndex));        
        clonedPathway.setTextIndex(new Integer(textIndex));
        clonedPathway.setGenInfoIndex(new Integer(genInfoIndex));        
        clonedPathway.setLegendIndex(new Integer(legendIndex));
        clonedPathway.setDataValueIndex(new Integer(dataValueIndex));
        clonedPathway.setMaxSizeX(new Integer(maxSizeX));
        clonedPathway.setMaxSizeY(new Integer(maxSizeY));        
        // Clearing both flags means the copy is treated as an existing, non-import pathway.
        clonedPathway.setIsNew(false);
        clonedPathway.setFileImport(false);
        
        clonedPathway.setGenQueryNCBI(new String(genQueryNCBI));
        clonedPathway.setProteinQueryNCBI(new String(proteinQueryNCBI));
        clonedPathway.setD3QueryNCBI(new String(d3QueryNCBI));
        // Strings are immutable, so passing this one directly instead of through new String gives
        // the copy the same value as the others.
        clonedPathway.setPmidQueryNCBI(pmidQueryNCBI);
        clonedPathway.setProteinQuerySWISSPROT(new String(proteinQuerySWISSPROT));
        // Organism fields are assigned directly because no setters exist; the listener and
        // progress counter are not copied, so a clone reports nothing until a save hands it a
        // listener.
        clonedPathway.organism = organism;
        clonedPathway.organismDesciption = organismDesciption;
        clonedPathway.setElementTextExists(elementTextExists);
        clonedPathway.setCompoundTextExists(compoundTextExists);
        clonedPathway.setPathwayLiterature(new String(pathwayLiterature));
        clonedPathway.setPathwayDate(new String(pathwayDate));
        clonedPathway.setPathwayVersion(new String(pathwayVersion));
        clonedPathway.setPathwayFileName(new String(pathwayFileName));
       
        return clonedPathway;
    }
    
    
    
    
    
    // function is used to parse the graphic information of a pathway
	public void parsePathwayGraphicInfo(XMLParser elements) throws InvalidXMLException
	{
        // Everything below runs inside one try that catches Exception, so a non-numeric value, a
        // full array or a DOM error all end up as InvalidXMLException with the "Invalid KEGG XML
        // File" message.
        try
        {
            Document doc = elements.getDocument();
            Node currentNode, currentPropNode;

            // Graphic Information
            NodeList graphic = doc.getElementsByTagName("GRAPHIC");
            
            if (listener != null)
            {
                // Starts the bar at 0 for the graphic half of the load.
                listener.setProgress(0);
            }
            
            // Only a document with exactly one GRAPHIC element is read; with none or several,
            // nothing is stored and no error is raised.
            if (graphic.getLength() == 1)
            {
                Node rootNode = graphic.item(0);
                ElementObject currentElement;
                ConnectionObject currentConnection;
                TextObject currentText;
                progress = 0;
                
                // Spreads 50 percent over all child nodes of GRAPHIC, whitespace text nodes
                // included; e.g. 10 children give 5 per child, so after the fourth child the bar
                // shows 20 and after the last it shows 50.
                double graphicInfoProgressFactor = (double)50/(double)(rootNode.getChildNodes().getLength());

                for (currentNode = rootNode.getFirstChild(); currentNode != null;
                currentNode = currentNode.getNextSibling())
                {
                    // Counted for every child, including whitespace and unknown tags, so the final
                    // value equals the child count used in the factor.
                    progress++;
                    // store the Properties of the pathway
                    if (currentNode.getNodeName().equalsIgnoreCase("PROPERTIES"))
                    {
                        for (currentPropNode = currentNode.getFirstChild(); currentPropNode != null;
                        currentPropNode = currentPropNode.getNextSibling())
                        {
                            // PROPERTIES children set date, version and organism; other property
                            // tags are ignored.
                            initPropertyChildsInfo(currentPropNode);
                        }
                        
                        if (listener != null)
                        {
                            listener.setProgress((int)(graphicInfoProgressFactor*progress));
                        }                        
                    }

                    
                    // store the elements 
                    else if (currentNode.getNodeName().equalsIgnoreCase("ELEMENT"))
                    {
                        // Each ELEMENT gets a fresh object whose fields are filled from its
                        // children in document order; fields with no matching child keep the
                        // ElementObject defaults.
                        currentElement = new ElementObject();
                        for (currentPropNode = currentNode.getFirstChild(); currentPropNode != null;
                        currentPropNode = currentPropNode.getNextSibling())
                        {
                            initElementChildsInfo(currentPropNode, currentElement);
                        }
                            
                        // Stored in the next free slot; the count is advanced only after all
                        // children were read, so a failure midway leaves the count unchanged.
                        elementArray[elementIndex] = currentElement;
                        elementIndex++;
                        
                        if (listener != null)
                        {
                            listener.setProgress((int)(graphicInfoProgressFactor*progress));
                        }
                    }

                    
                    // store the connections 
                    else if (currentNode.getNodeName().equalsIgnoreCase("CONNECTION"))
                    {
                        // Connections are built the same way as elements, from their child tags in
                        // document order.
                        currentConnection = new ConnectionObject();
                        for (currentPropNode = currentNode.getFirstChild(); currentPropNode != null;
                        currentPropNode = currentPropNode.getNextSibling())
                        {
                            initConnectionChildsInfo(currentPropNode, currentConnection);
                        }
                            
                        // Next free connection slot; more than 10000 connections overflow the
                        // array and end in InvalidXMLException.
                        connectionArray[connectionIndex] = currentConnection;
                        connectionIndex++;
                        
                        if (listener != null)
                        {
                            listener.setProgress((int)(graphicInfoProgressFactor*progress));
                        }
                    }

                    
                    // store the texts 
                    else if (currentNode.getNodeName().equalsIgnoreCase("TEXT"))
                    {
                        // Texts are built the same way; their children may also set the two
                        // text-existence flags and the drawing extent.
                        currentText = new TextObject();
                        for (currentPropNode = currentNode.getFirstChild(); currentPropNode != null;
                        currentPropNode = currentPropNode.getNextSibling())
                        {
                            initTextChildsInfo(currentPropNode, currentText);
                        }
                            
                        // Next free text slot; more than 6000 texts overflow the array and end in
                        // InvalidXMLException.
                        textArray[textIndex] = currentText;
                        textIndex++;
                        
                        if (listener != null)
                        {
                            listener.setProgress((int)(graphicInfoProgressFactor*progress));
                        }
                    }

                    
                    else
                    {
                        // Whitespace text nodes and unrecognised tags only advance the progress
                        // bar.
                        if (listener != null)
                        {
                            listener.setProgress((int)(graphicInfoProgressFactor*progress));
                        }
                    }
                }
                // Completion is only written to standard output; callers learn nothing else about
                // it.
                System.out.println("Parsing for Pathway Graphics Finished");
            }
        }
        catch (Exception ex)
        {
            throw new InvalidXMLException("Invalid KEGG XML File"+ "\n" + ex.getMessage());
        }
    }
                
    

    
    
    // function is used to parse the gene information of a pathway
	public void parsePathwayGenInfo(XMLParser geninfo) throws InvalidXMLException
	{
        // Unlike the graphic parse there is no try here, so a runtime failure, such as a GEN
        // without an AccNr attribute or a non-numeric GENNUMBER, leaves this method unwrapped and
        // is not caught by the constructor either.
        Document doc = geninfo.getDocument();
        Node currentNode, currentPropNode;

        // Gene Information
        NodeList links = doc.getElementsByTagName("GENINFO");

        // Only a document with exactly one GENINFO element is read; otherwise nothing is stored,
        // and the progress bar never receives the final 200.
        if (links.getLength() == 1)
        {
            Node rootNode = links.item(0);
            GeneInfoObject currentGenInfo;
            // The factor is 50 over this root's child count, but progress is not reset and
            // continues from the graphic count; e.g. after 10 graphic children and with 20 gene
            // children the factor is 2.5 and the first gene child reports 27.
            double graphicInfoProgressFactor = (double)50/(double)(rootNode.getChildNodes().getLength());

            for (currentNode = rootNode.getFirstChild(); currentNode != null;
            currentNode = currentNode.getNextSibling())
            {
                progress++;
                // store the Properties of the pathway
                if (currentNode.getNodeName().equalsIgnoreCase("PROPERTIES"))
                {
                    for (currentPropNode = currentNode.getFirstChild(); currentPropNode != null;
                    currentPropNode = currentPropNode.getNextSibling())
                    {
                        // This runs after the graphic parse, so a Date, Version or Organism found
                        // here replaces the value from the graphic file.
                        initPropertyChildsInfo(currentPropNode);
                    }
                    
                    if (listener != null)
                    {
                        listener.setProgress((int)(graphicInfoProgressFactor*progress));
                    }                        
                }
                    
                // store the query string information
                else if (currentNode.getNodeName().equalsIgnoreCase("QUERYINFO"))
                {
                    for (currentPropNode = currentNode.getFirstChild(); currentPropNode != null;
                    currentPropNode = currentPropNode.getNextSibling())
                    {
                        // Each recognised query child replaces the matching default prefix.
                        initQueryInfoChildsInfo(currentPropNode);
                    }
                        
                    if (listener != null)
                    {
                        listener.setProgress((int)(graphicInfoProgressFactor*progress));
                    }                        
                }
                    
                // store the pathway literature of the pathway 
                else if (currentNode.getNodeName().equalsIgnoreCase("PATHWAYLITERATURE"))
                {
                    // check if we have children or not at <PATHWAYLITERATURE>
                    if(currentNode.hasChildNodes() && currentNode.getFirstChild().hasChildNodes())
                        pathwayLiterature = currentNode.getFirstChild().getFirstChild().getNodeValue();
            
                    if (listener != null)
                    {
                        listener.setProgress((int)(graphicInfoProgressFactor*progress));
                    }
                }
                
                // store the genstructures of the pathway
                else if (currentNode.getNodeName().equalsIgnoreCase("GEN"))
                {
                    currentGenInfo = new GeneInfoObject();
                    // The AccNr attribute is read before the children; getNamedItem returns null
                    // when it is missing, and calling getNodeValue on that throws
                    // NullPointerException.
                    currentGenInfo.setGenAccNrNCBI(currentNode.getAttributes().getNamedItem("AccNr").getNodeValue());
                    for (currentPropNode = currentNode.getFirstChild(); currentPropNode != null;
                    currentPropNode = currentPropNode.getNextSibling())
                    {
                        // Each child section of GEN, such as GENSEQUENCE or FUNCTION, is handled
                        // by initGenInfoChildsInfo.
                        initGenInfoChildsInfo(currentPropNode, currentGenInfo);
                    }
                    // The GEN branch does not report progress, so the bar only moves at the next
                    // non-GEN child or at the final 200.
                    genInfoArray[genInfoIndex] = currentGenInfo;
                    genInfoIndex++;
                }
                            
                else
                {
                    if (listener != null)
                    {
                        listener.setProgress((int)(graphicInfoProgressFactor*progress));
                    }
                }
            }
            System.out.println("Parsing for Pathway Geninfo Finished");
            
            if (listener != null)
            {
                // Sets the bar to its end value of 200 whenever a GENINFO root was found, whatever
                // value the counter reached.
                listener.setProgress(200);
            }
        }
    }

    
    
    
    /**
     * Copies one child tag of an ELEMENT into the element: names match case-insensitively, only
     * the first matching branch runs, and empty tags are skipped so the default stays. Numeric
     * tags use Integer(String), which throws NumberFormatException on non-numeric text; the
     * graphic parse turns that into InvalidXMLException.
     */
    private void initElementChildsInfo(Node child, ElementObject currentElement) throws InvalidXMLException
    {
        if (child.getNodeName().equalsIgnoreCase("XPos") && child.hasChildNodes())
        {
            currentElement.setX(new Integer(child.getFirstChild().getNodeValue()));
            // The extent grows only when this X exceeds the current maximum, and then becomes X
            // plus the width already read for this element; a Width tag that comes after XPos is
            // not included. E.g. maximum 100, X 150, width 40 gives 190; a later X of 180 leaves
            // 190 in place.
            if(currentElement.getX() > maxSizeX)
            {
               maxSizeX = currentElement.getX() + currentElement.getWidth();
            }                                      
        }
        else
        {
            if (child.getNodeName().equalsIgnoreCase("YPos") && child.hasChildNodes())
            {
                currentElement.setY(new Integer(child.getFirstChild().getNodeValue()));
                // Same rule for Y with the height read so far, e.g. maximum 80, Y 120, height 30
                // gives 150.
                if(currentElement.getY() > maxSizeY)
                {
                   maxSizeY = currentElement.getY() + currentElement.getHeight();
                }                              
            }
            else
            {
                if (child.getNodeName().equalsIgnoreCase("Marked") && child.hasChildNodes())
                {
                    // Boolean(String) yields true only for the text "true" in any case; anything
                    // else, such as "1", gives false.
                    currentElement.setMarked(new Boolean(child.getFirstChild().getNodeValue()));
                }
                else
                {
                    if (child.getNodeName().equalsIgnoreCase("ElementNR") && child.hasChildNodes())
                    {
                        // Tracks the largest element number, e.g. 12 replaces an earlier maximum
                        // of 9; the constructor later adds one.
                        currentElement.setNumber(new Integer(child.getFirstChild().getNodeValue()));
                        if(currentElement.getNumber() > maxThisElementIndex)
                        maxThisElementIndex = currentElement.getNumber();                                
                    }
                    else
                    {
                        if (child.getNodeName().equalsIgnoreCase("Form") && child.hasChildNodes())
                        {
                            currentElement.setForm(new Integer(child.getFirstChild().getNodeValue()));
                        }
                        else
                        {
                            if (child.getNodeName().equalsIgnoreCase("BgColor") && child.hasChildNodes())
                            {
                                currentElement.setBgColor(child.getFirstChild().getNodeValue());
                            }
                            else
                            {
                                if (child.getNodeName().equalsIgnoreCase("Label") && child.hasChildNodes())
                                {
                                    currentElement.setLabel(child.getFirstChild().getNodeValue());
                                }
                                else
                                {
                                    if (child.getNodeName().equalsIgnoreCase("LbColor") && child.hasChildNodes())
                                    {
                                        currentElement.setLbColor(child.getFirstChild().getNodeValue());
                                    }
                                    else
                                    {
                                        if (child.getNodeName().equalsIgnoreCase("AccNr") && child.hasChildNodes())
                                        {
                                            // AccNr fills both the link and the KEGG label;
                                            // updateGeneIDs later overwrites the link with
                                            // looked-up ids but reads the label, so the label
                                            // keeps the value from the file.
                                            currentElement.setLink(child.getFirstChild().getNodeValue());
                                            currentElement.setKeggElementLabel(child.getFirstChild().getNodeValue());
                                        }
                                        else
                                        {
                                            if (child.getNodeName().equalsIgnoreCase("Width") && child.hasChildNodes())
                                            {
                                                currentElement.setWidth(new Integer(child.getFirstChild().getNodeValue()));
                                            }
                                            else
                                            {
                                                if (child.getNodeName().equalsIgnoreCase("Height") && child.hasChildNodes())
                                                {
                                                    currentElement.setHeight(new Integer(child.getFirstChild().getNodeValue()));
                                                }
                                                else
                                                {
                                                    if (child.getNodeName().equalsIgnoreCase("Elementdescription") && child.hasChildNodes())
                                                    {
                                                        // The tag name is matched as "Elementdescription"
                                                        // ignoring case; any other tag of an element falls
                                                        // through every branch and is ignored.
                                                        currentElement.setDescription(child.getFirstChild().getNodeValue());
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
    
    
    
    /**
     * Copies one child tag of a CONNECTION into the connection with the same first-match,
     * case-insensitive rules; from, to and lineWidth must be whole numbers, and the style and
     * color tags are stored as text.
     */
    private void initConnectionChildsInfo(Node child, ConnectionObject currentConnection) throws InvalidXMLException
    {
        if (child.getNodeName().equalsIgnoreCase("from") && child.hasChildNodes())
        {
            currentConnection.setFrom(new Integer(child.getFirstChild().getNodeValue()));
        }
        else
        {
            if (child.getNodeName().equalsIgnoreCase("to") && child.hasChildNodes())
            {
                currentConnection.setTo(new Integer(child.getFirstChild().getNodeValue()));                               
            }
            else
            {
                if (child.getNodeName().equalsIgnoreCase("lineWidth") && child.hasChildNodes())
                {
                    currentConnection.setLineWidth(new Integer(child.getFirstChild().getNodeValue()));
                }
                else
                {
                    if (child.getNodeName().equalsIgnoreCase("lineColor") && child.hasChildNodes())
                    {
                        currentConnection.setLineColor(child.getFirstChild().getNodeValue());
                    }
                    else
                    {
                        if (child.getNodeName().equalsIgnoreCase("lineStyle") && child.hasChildNodes())
                        {
                            currentConnection.setLineStyle(child.getFirstChild().getNodeValue());
                        }
                        else
                        {
                            if (child.getNodeName().equalsIgnoreCase("arrowDirection") && child.hasChildNodes())
                            {
                                currentConnection.setArrowDirection(child.getFirstChild().getNodeValue());
                            }
                            else
                            {
                                if (child.getNodeName().equalsIgnoreCase("lineEndStyle") && child.hasChildNodes())
                                {
                                    currentConnection.setLineEndStyle(child.getFirstChild().getNodeValue());
                                }
                            }
                        }
                    }                                                               
                }
            }               
        }               
    }
    
    
    
    /**
     * Copies one child tag of a TEXT into the text object; textXPos and textYPos also grow the
     * drawing extent using the text width and height already read, in the same way as for
     * elements.
     */
    private void initTextChildsInfo(Node child, TextObject currentText) throws InvalidXMLException
    {
        if (child.getNodeName().equalsIgnoreCase("textXPos") && child.hasChildNodes())
        {
            currentText.setX(new Integer(child.getFirstChild().getNodeValue()));
            if(currentText.getX() > maxSizeX)
            {
               // Uses the text width read so far, e.g. maximum 300, X 320, width 50 gives 370.
               maxSizeX = currentText.getX() + currentText.getTextWidth();
            }
        }
        else
        {
            if (child.getNodeName().equalsIgnoreCase("textYPos") && child.hasChildNodes())
            {
                currentText.setY(new Integer(child.getFirstChild().getNodeValue()));
                if(currentText.getY() > maxSizeY)
                {
                   // Uses the text height read so far, e.g. maximum 200, Y 210, height 15 gives
                   // 225.
                   maxSizeY = currentText.getY() + currentText.getTextHeight();
                }
            }        
            else
            {
                if (child.getNodeName().equalsIgnoreCase("textMarked") && child.hasChildNodes())
                {
                    currentText.setMarked(new Boolean(child.getFirstChild().getNodeValue()));
                }        
                else
                {
                    if (child.getNodeName().equalsIgnoreCase("textNR") && child.hasChildNodes())
                    {
                        currentText.setNumber(new Integer(child.getFirstChild().getNodeValue()));
                    }        
                    else
                    {
                        if (child.getNodeName().equalsIgnoreCase("textText") && child.hasChildNodes())
                        {
                            currentText.setText(child.getFirstChild().getNodeValue());
                        }        
                        else
                        {
                            if (child.getNodeName().equalsIgnoreCase("textColor") && child.hasChildNodes())
                            {
                                currentText.setTextColor(child.getFirstChild().getNodeValue());
                            }        
                            else
                            {
                                if (child.getNodeName().equalsIgnoreCase("textStyle") && child.hasChildNodes())
                                {
                                    currentText.setTextStyle(child.getFirstChild().getNodeValue());
                                }        
                                else
                                {
                                    if (child.getNodeName().equalsIgnoreCase("textSize") && child.hasChildNodes())
                                    {
                                        currentText.setTextSize(new Integer(child.getFirstChild().getNodeValue()));
                                    }        
                                    else
                                    {
                                        if (child.getNodeName().equalsIgnoreCase("textWidth") && child.hasChildNodes())
                                        {
                                            currentText.setTextWidth(new Integer(child.getFirstChild().getNodeValue()));
                                        }        
                                        else
                                        {
                                            if (child.getNodeName().equalsIgnoreCase("textHeight") && child.hasChildNodes())
                                            {
                                                currentText.setTextHeight(new Integer(child.getFirstChild().getNodeValue()));
                                            }        
                                            else
                                            {
                                                if (child.getNodeName().equalsIgnoreCase("textMode") && child.hasChildNodes())
                                                {
                                                    // The mode is stored first and then inspected: mode
                                                    // 1 raises elementTextExists, mode 4 raises
                                                    // compoundTextExists, and any other mode changes
                                                    // neither flag.
                                                    currentText.setTextMode(new Integer(child.getFirstChild().getNodeValue()));
                                                    if(currentText.getTextMode() == 1)
                                                    {
                                                        elementTextExists = true;
                                                    }
                                                    else if (currentText.getTextMode() == 4)
                                                    {
                                                        compoundTextExists = true;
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

    
    
    /**
     * Stores Date, Version and Organism from a PROPERTIES child; called by both parses, so the
     * later parse wins. Other tags and empty tags change nothing.
     */
    private void initPropertyChildsInfo(Node child)
    {
        if (child.getNodeName().equalsIgnoreCase("Date") && child.hasChildNodes())
        {
            pathwayDate = child.getFirstChild().getNodeValue();
        }
        else
        {
            if (child.getNodeName().equalsIgnoreCase("Version") && child.hasChildNodes())
            {
                pathwayVersion = child.getFirstChild().getNodeValue();                                
            }
            else
            {
                if (child.getNodeName().equalsIgnoreCase("Organism") && child.hasChildNodes())
                {
                    // Replaces the organism code cut from the file name, which is what
                    // updateGeneIDs then uses when no organism file is given.
                    organism = child.getFirstChild().getNodeValue();
                }
            }               
        }               
    }    
    
    
    
    /**
     * Replaces one query prefix from the QueryString attribute of a QUERYINFO child; tags without
     * any attributes are skipped, but a tag with attributes lacking QueryString throws
     * NullPointerException, and this method is called only from the gene parse, which does not
     * catch it.
     */
    private void initQueryInfoChildsInfo(Node child) throws InvalidXMLException
    {
        if (child.getNodeName().equalsIgnoreCase("GenQueryNCBI") && child.hasAttributes())
        {
            genQueryNCBI = child.getAttributes().getNamedItem("QueryString").getNodeValue();
        }                    
        else
        {
            if (child.getNodeName().equalsIgnoreCase("ProteinQueryNCBI") && child.hasAttributes())
            {
                proteinQueryNCBI = child.getAttributes().getNamedItem("QueryString").getNodeValue();
            }                                            
            else
            {
                if (child.getNodeName().equalsIgnoreCase("ThreeDimStructureQueryNCBI") && child.hasAttributes())
                {
                    d3QueryNCBI = child.getAttributes().getNamedItem("QueryString").getNodeValue();
                }                                                        
                else
                {
                    if (child.getNodeName().equalsIgnoreCase("PMIDQueryNCBI") && child.hasAttributes())
                    {
                        pmidQueryNCBI = child.getAttributes().getNamedItem("QueryString").getNodeValue();                
                    }                                                                    
                    else
                    {
                        if (child.getNodeName().equalsIgnoreCase("ProteinQuerySWISSPROT") && child.hasAttributes())
                        {
                            proteinQuerySWISSPROT = child.getAttributes().getNamedItem("QueryString").getNodeValue();                                
                        }                                                                                
                    }
                }
            }
        }               
    }    

    
    
    /**
     * Fills one gene record from one child section of GEN, chosen by the section name; sections
     * with nested tags are walked child by child, and within a section later matching tags
     * overwrite earlier ones.
     */
    private void initGenInfoChildsInfo(Node rootNode, GeneInfoObject currentGenInfo) throws InvalidXMLException
    {
        Node currentNode;
        // GENSEQUENCE supplies the gene symbol and gene name.
        if (rootNode.getNodeName().equalsIgnoreCase("GENSEQUENCE"))
        {
            for(currentNode = rootNode.getFirstChild(); currentNode != null; currentNode = currentNode.getNextSibling())
            {
                if (currentNode.getNodeName().equalsIgnoreCase("SymbolName") && currentNode.hasChildNodes())
                currentGenInfo.setSymbolName(currentNode.getFirstChild().getNodeValue());
                else
                {
                    if (currentNode.getNodeName().equalsIgnoreCase("GenName") && currentNode.hasChildNodes())
                    currentGenInfo.setGenName(currentNode.getFirstChild().getNodeValue());
                }
            }
        }
        else
        {
            // PROTEINSEQUENCE supplies the three protein accession fields, which updateGeneIDs
            // later reads and overwrites.
            if (rootNode.getNodeName().equalsIgnoreCase("PROTEINSEQUENCE"))
            {
                for(currentNode = rootNode.getFirstChild(); currentNode != null; currentNode = currentNode.getNextSibling())
                {
                    if (currentNode.getNodeName().equalsIgnoreCase("AccNrNCBI") && currentNode.hasChildNodes())
                    currentGenInfo.setProteinAccNrNCBI(currentNode.getFirstChild().getNodeValue());
                    else
                    {
                        if (currentNode.getNodeName().equalsIgnoreCase("AccNrSWISSPROT") && currentNode.hasChildNodes())
                        currentGenInfo.setProteinAccNrSP(currentNode.getFirstChild().getNodeValue());
                        else
                        {
                            if (currentNode.getNodeName().equalsIgnoreCase("AccNrEC") && currentNode.hasChildNodes())
                            currentGenInfo.setProteinAccNrEC(currentNode.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            else
            {
                // LOCUSLINKS keeps its own text as a single string; updateGeneIDs splits it on
                // ";".
                if (rootNode.getNodeName().equalsIgnoreCase("LOCUSLINKS"))
                {
                    if(rootNode.hasChildNodes())
                        currentGenInfo.setLocusLinks(rootNode.getFirstChild().getNodeValue());
                }
                else
                {
                    // Only MMDB_ID children are read in this section; other children are ignored.
                    if (rootNode.getNodeName().equalsIgnoreCase("ThreeDimensional_PDB"))
                    {
                        // The ID is read from the text of the MMDB_ID child.
                        for(currentNode = rootNode.getFirstChild(); currentNode != null; currentNode = currentNode.getNextSibling())
                        {
                            if (currentNode.getNodeName().equalsIgnoreCase("MMDB_ID") && currentNode.hasChildNodes())
                            currentGenInfo.setMmdB3D_ID(currentNode.getFirstChild().getNodeValue());
                        }
                    }
                    else
                    {
                        // The tag is matched as "Promotors" and stored with setPromoters.
                        if (rootNode.getNodeName().equalsIgnoreCase("REGULATION"))
                        {
                            for(currentNode = rootNode.getFirstChild(); currentNode != null; currentNode = currentNode.getNextSibling())
                            {
                                if (currentNode.getNodeName().equalsIgnoreCase("Promotors") && currentNode.hasChildNodes())
                                currentGenInfo.setPromoters(currentNode.getFirstChild().getNodeValue());
                                else
                                {
                                    if (currentNode.getNodeName().equalsIgnoreCase("TranscriptionFactors") && currentNode.hasChildNodes())
                                    currentGenInfo.setTranscription(currentNode.getFirstChild().getNodeValue());
                                }
                            }
                        }
                        else
                        {
                            // FUNCTION supplies location, classification and description.
                            if (rootNode.getNodeName().equalsIgnoreCase("FUNCTION"))
                            {
                                for(currentNode = rootNode.getFirstChild(); currentNode != null; currentNode = currentNode.getNextSibling())
                                {
                                    if (currentNode.getNodeName().equalsIgnoreCase("Location") && currentNode.hasChildNodes())
                                    currentGenInfo.setLocation(currentNode.getFirstChild().getNodeValue());
                                    else
                                    {
                                        if (currentNode.getNodeName().equalsIgnoreCase("Classification") && currentNode.hasChildNodes())
                                        currentGenInfo.setClassification(currentNode.getFirstChild().getNodeValue());
                                        else
                                        {
                                            if (currentNode.getNodeName().equalsIgnoreCase("Description") && currentNode.hasChildNodes())
                                            currentGenInfo.setDescription(currentNode.getFirstChild().getNodeValue());
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // References takes the text of the tag; for several Links blocks
                                // the last LinkDescription and Link read are kept.
                                if (rootNode.getNodeName().equalsIgnoreCase("LITERATURE"))
                                {
                                    Node childchild;
                                    for(currentNode = rootNode.getFirstChild(); currentNode != null; currentNode = currentNode.getNextSibling())
                                    {
                                        if (currentNode.getNodeName().equalsIgnoreCase("References") 
                                        && currentNode.hasChildNodes())
                                        {
                                            currentGenInfo.setReferences(currentNode.getFirstChild().getNodeValue());
                                        }
                                        else
                                        {
                                            if(currentNode.getNodeName().equalsIgnoreCase("Links"))
                                            {
                                                for(childchild = currentNode.getFirstChild(); childchild != null; childchild = childchild.getNextSibling())
                                                {
                                                    if(childchild.getNodeName().equalsIgnoreCase("LinkDescription") && childchild.hasChildNodes())
                                                        currentGenInfo.setLinkDescription(childchild.getFirstChild().getNodeValue());
                                                    else
                                                        if(childchild.getNodeName().equalsIgnoreCase("Link") && childchild.hasChildNodes())
                                                            currentGenInfo.setLink(childchild.getFirstChild().getNodeValue());
                                                }
                                            }
                                        }
                                    }                 
                                } 
                                else
                                {
                                    // The number that ties this record to an element with the same
                                    // ElementNR; an empty GENNUMBER tag has no first child and
                                    // throws NullPointerException, a non-numeric one
                                    // NumberFormatException.
                                    if (rootNode.getNodeName().equalsIgnoreCase("GENNUMBER"))
                                    {
                                        currentGenInfo.setNumber(new Integer(rootNode.getFirstChild().getNodeValue()));
                                    }
                                }
                            }                        
                        }                        
                    }
                }
            }
        }        
    }

    
    /**
     * Builds a new GRAPHIC document and hands the pathway properties, then every element,
     * connection and text to CreatePathwayXMLFiles together with the target name and that
     * document, reporting progress from 0 to 100 on the way.
     */
    public void saveGraphicData(PathwayProgressListener listener, String fName)
    {
        this.listener = listener;
        // The counter restarts so this save's percentages are independent of any earlier parse or
        // save.
        progress = 0;
        File testFile = new File(fName);
        Document newDoc = null;
        DocumentType docType = null;
        ElementObject[] Elements = getElementArray();
        ConnectionObject[] Connections = getConnectionArray();
        TextObject[] TextArray = getTextArray();
        String savePathwayDate = null, savePathwayVersion = null;
        String[][] DataValues = getDataValues();
        
        // The divisor adds five counts, but only elements, connections and texts advance the
        // counter here; e.g. 6 elements, 2 connections and 2 texts give 10 per step and end at
        // 100, while adding legendIndex 5 gives about 6.67 per step and ends at 66. With every
        // count zero the factor is infinite, but no loop runs to use it.
        double graphicInfoProgressFactor = (double)100/(double)(elementIndex + connectionIndex +  dataValueIndex
        + textIndex + legendIndex);
        
        CreatePathwayXMLFiles saveElements = new CreatePathwayXMLFiles();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        
        try
        {   
            
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation implement = builder.getDOMImplementation();
            factory.setValidating(true);               

            // The document type names GRAPHIC as root with an empty public id and "Graphic.dtd" as
            // system id.
            docType = implement.createDocumentType("GRAPHIC", "", "Graphic.dtd");                
            newDoc = implement.createDocument("", "GRAPHIC", docType);


//add the pathway properties
            savePathwayDate = new GetDate().getDate();
            // The version written is this fixed string, not the pathwayVersion field.
            savePathwayVersion = "V2.2.0 KEGG KGML_v0.3 Support";

            // Properties are added before any element, so they come first among the document's
            // children.
            saveElements.addPathwayProperties(savePathwayDate, savePathwayVersion, fName, newDoc);


//add the elements of the pathway
            for(int i=0; i<elementIndex; i++)
            {
                progress++;
                // Every value is passed as text; a label or description that is empty or only
                // whitespace is replaced by a single space.
                saveElements.addElements(String.valueOf(Elements[i].getX()), String.valueOf(Elements[i].getY()), 
                String.valueOf(Elements[i].isMarked()), String.valueOf(Elements[i].getNumber()), 
                String.valueOf(Elements[i].getForm()), Elements[i].getBgColor()
                ,String.valueOf(Elements[i].getLabel()).trim().equals("") ? " " : Elements[i].getLabel()
                , Elements[i].getLbColor(), Elements[i].getLink(), String.valueOf(Elements[i].getWidth()), 
                String.valueOf(Elements[i].getHeight()), 
                String.valueOf(Elements[i].getDescription()).trim().equals("") ? 
                " " : Elements[i].getDescription(), fName, newDoc);

                if (this.listener != null)
                {
                    this.listener.setProgress((int)(graphicInfoProgressFactor*progress));
                }            
            }


//add the connections of the pathway
            for(int i=0; i<connectionIndex; i++)
            {
                progress++;
                // Connections follow all elements, in array order, with from, to and line width
                // converted to text.
                saveElements.addConnections(String.valueOf(Connections[i].getFrom()), 
                String.valueOf(Connections[i].getTo()), String.valueOf(Connections[i].getLineWidth()),
                Connections[i].getLineColor(), Connections[i].getLineStyle(), 
                Connections[i].getLineEndStyle(), Connections[i].getArrowDirection(), fName, newDoc);
                if (this.listener != null)
                {
                    this.listener.setProgress((int)(graphicInfoProgressFactor*progress));
                }                        
            }

//adds the text of the pathway
            for(int i=0; i<textIndex; i++)
            {
                progress++;
                // Texts follow all connections; numeric fields, including the mode that sets the
                // two existence flags on reload, are converted to text.
                saveElements.addText(String.valueOf(TextArray[i].getX()), String.valueOf(TextArray[i].getY()), 
                String.valueOf(TextArray[i].isMarked()), String.valueOf(TextArray[i].getNumber()), 
                TextArray[i].getText(), TextArray[i].getTextColor(), TextArray[i].getTextStyle(), 
                String.valueOf(TextArray[i].getTextSize()), String.valueOf(TextArray[i].getTextWidth()), 
                String.valueOf(TextArray[i].getTextHeight()), String.valueOf(TextArray[i].getTextMode()), fName, newDoc);                        

                if (this.listener != null)
                {
                    this.listener.setProgress((int)(graphicInfoProgressFactor*progress));
                }                        
            }                    

        }
        catch (ParserConfigurationException pce)
        {
            // A parser setup failure is only printed; the caller gets no exception and nothing is
            // handed on for saving.
            pce.printStackTrace();
        }   
    }
    
    
    /**
     * Builds a new GENINFO document and hands query prefixes, properties, literature and then
     * every gene record to CreatePathwayXMLFiles, reporting progress from 100 to 200.
     */
    public void saveGenInfoData(PathwayProgressListener listener, String fName)
    {
        this.listener = listener;
        
        // Blank prefixes are replaced with a single space through the setters, so the pathway
        // keeps the space after saving.
        if(getGenQueryNCBI().trim().equals("")) setGenQueryNCBI(" ");
        if(getProteinQueryNCBI().trim().equals("")) setProteinQueryNCBI(" ");
        if(getD3QueryNCBI().trim().equals("")) setD3QueryNCBI(" ");
        if(getPmidQueryNCBI().trim().equals("")) setPmidQueryNCBI(" ");
        if(getProteinQuerySWISSPROT().trim().equals("")) setProteinQuerySWISSPROT(" ");
        
        // One share of 100 per gene record; with no records the factor is infinite, but the loop
        // below never runs.
        double graphicInfoProgressFactor = (double)100/(double)(genInfoIndex);
        progress = 0;
        
        CreatePathwayXMLFiles saveElements = new CreatePathwayXMLFiles();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try
        {   
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation implement = builder.getDOMImplementation();
            factory.setValidating(true);               

            // The document type names GENINFO as root with an empty public id and "GenInfo.dtd" as
            // system id.
            DocumentType docType = implement.createDocumentType("GENINFO", "", "GenInfo.dtd");                
            Document newDoc1 = implement.createDocument("", "GENINFO", docType);

        
            // Query prefixes go in first, then properties and literature, then the genes.
            saveElements.addQueryStrings(getGenQueryNCBI(), getProteinQueryNCBI(), getD3QueryNCBI(),getPmidQueryNCBI(), getProteinQuerySWISSPROT(), fName, newDoc1);
            String savePathwayDate = new GetDate().getDate();
            // Unlike the graphic save, the stored version is written here.
            String savePathwayVersion = getPathwayVersion(); 

            saveElements.addPathwayProperties(savePathwayDate, savePathwayVersion, fName, newDoc1);
            // Blank literature is written as a single space.
            saveElements.addPathwayLiterature(getPathwayLiterature().trim().equals("") ? " " : getPathwayLiterature(), fName, newDoc1);

            GeneInfoObject[] GenInfos = getGenInfoArray();

            // add one gene information entry per gene
            for(int i=0; i<genInfoIndex; i++)
            {
                progress++;
                // A blank symbol name is replaced by a single space; the argument after
                // getTranscription is always a single space, and the record number is passed as
                // text.
                saveElements.addGenInfo(GenInfos[i].getGenAccNrNCBI(), GenInfos[i].getSymbolName().trim().equals("") ? " " : GenInfos[i].getSymbolName(),
                GenInfos[i].getGenName(), GenInfos[i].getProteinAccNrNCBI(), 
                GenInfos[i].getProteinAccNrSP(), GenInfos[i].getProteinAccNrEC(), GenInfos[i].getLocusLinks(), GenInfos[i].getMmdB3D_ID(), 
                GenInfos[i].getPromoters(), GenInfos[i].getTranscription(), " ", GenInfos[i].getLocation(), GenInfos[i].getClassification(), 
                GenInfos[i].getDescription(), GenInfos[i].getReferences(), GenInfos[i].getLinkDescription(), GenInfos[i].getLink(), 
                String.valueOf(GenInfos[i].getNumber()) ,fName ,newDoc1);

                if (this.listener != null)
                {
                    // The 100 offset puts this save after the graphic save on the same bar, e.g. 4
                    // records report 125, 150, 175 and 200.
                    this.listener.setProgress((int)(graphicInfoProgressFactor*progress)+100);
                }            
            }
        }
        catch (ParserConfigurationException pce)
        {
            // A parser setup failure is only printed; the caller gets no exception.
            pce.printStackTrace();
        }            
    }
    
    
    
    

    /**
     * Prints the three counts and then one line per element, connection and gene record to
     * standard output; every slot below the counts must be non-null.
     */
    public void dataInfo()
    {
	System.out.println("elementIndex:"+elementIndex+
        " connectionIndex:"+connectionIndex+
        " geneInfoIndex:"+genInfoIndex);
	for(int i=0; i<elementIndex;i++)
	{
		System.out.println("element idx:"+i+" elementNr:"+elementArray[i].getNumber()+" marked:"+elementArray[i].isMarked()
                + " form:"+elementArray[i].getForm());
	}

	for(int i=0; i<connectionIndex;i++)
	{
            System.out.println("connection idx:"+i+" from:"+connectionArray[i].getFrom()+
            " to:"+connectionArray[i].getTo());
	}
        
        for(int i=0; i<genInfoIndex;i++)
	{
            System.out.println("geneInfo idx:"+i+" elementNr:"+genInfoArray[i].getNumber()+
            " geneName:"+genInfoArray[i].getGenName());
	}        
    }



    /**
     * Fills the name and formula for the compound element at the given slot and copies them into
     * every gene record with the same number.
     */
    private void getCompoundIDs(int index)
    {
        // only compounds are handled here
        if(elementArray[index].getForm() == 4)
	    {                        
            // the compound id is the second token of the link
            StringTokenizer tokinzer = new StringTokenizer(elementArray[index].getLink(), ":");                                    
            // Kept outside the try so the catch can print the token that failed.
            String currentToken = ""; 
            try
            {

                // A link with only one colon-separated token, e.g. one without a ":", is left
                // untouched; with "cpd:ABC" the second token "ABC" becomes the id.
                if (tokinzer.countTokens() > 1)
                {
                    tokinzer.nextToken(); // don't need the cpd token
                    currentToken = tokinzer.nextToken().trim();
        
                    // Any failure in the lookup or in using its result, including a null result,
                    // is caught below; changes already made to the element stay.
                    CompoundInfoObject info = IDGeneratorFactory.getCompoundInfo(currentToken);
                    
                    String compoundName = info.getName();
                    String compoundFormula = info.getFormula();
                                                        
                    // The element description becomes the compound name, replacing whatever was
                    // parsed.
                    elementArray[index].setDescription(compoundName);
                    // Every gene record with the element's number is updated, e.g. name "X" and
                    // formula "Y" give the symbol "X (Y)" and the id as accession.
                    for(int j=0;j<genInfoIndex;j++)
                    {
                       if(genInfoArray[j].getNumber() == elementArray[index].getNumber())
                       {
                            genInfoArray[j].setGenAccNrNCBI(currentToken);
                            genInfoArray[j].setSymbolName(compoundName+" ("+compoundFormula+")");
                       }
                    }
                }

            }
            catch (Exception ex)
            {
                // Lookup failures are only printed, so the loop in the caller goes on with the
                // next element.
                System.out.println("compound not found:"+currentToken);
            }            

        }    
    }
    
    
    
    /**
     * Loads compound data from the given file into IDGeneratorFactory and then refreshes every
     * compound element from it.
     */
    public void updateCompoundIDs(File compoundDataFile) throws InvalidXMLException
    {       
        IDGeneratorFactory.updateCompoundIDs(compoundDataFile);
        
        for (int i=0; i<elementIndex; i++)
        {
            if(elementArray[i].getForm() == 4) // compound
            {
                // getCompoundIDs repeats the form check, so calling it only for form 4 skips no
                // work there.
                getCompoundIDs(i);
            }            
        }
    }

    
    
    /**
     * Recomputes accession ids, names, descriptions and references for all elements and their gene
     * records from the organism data. With a file, that file is loaded and the organism is chosen
     * by its name; with null, data for the current organism code is loaded and ids are read from
     * each element's KEGG label.
     */
    public void updateGeneIDs(File organismDataFile) throws InvalidXMLException
    {
        // Keeps the code in force before this call, because gene record links are rewritten from
        // it to the new code further down.
        String oldOrganism = new String(organism);
        
        // Of these flags only sce is read later, where it switches EC lookups to systematic names.
        boolean hsa = false;
        boolean rno = false;
        boolean sce = false;
        boolean mmu=false;
        boolean other = false;
        
        if(organismDataFile != null)
        {
            // The organism data is loaded before the code is changed, straight from the given
            // file.
            IDGeneratorFactory.getInstance(organismDataFile);

            // The file name must match exactly, e.g. "hsa.xml"; any other name gives the code
            // "other" and leaves the previous description in place.
            if(organismDataFile.getName().equals("hsa.xml"))
            {
                hsa = true;
                organism = "hsa";
                organismDesciption = "Organism: Homo sapiens (hsa)";
            }
            else
                if(organismDataFile.getName().equals("rno.xml"))
                {
                    rno = true;
                    organism = "rno";
                    organismDesciption = "Organism: Rattus norvegicus (rno)";
                }
                else
                    if(organismDataFile.getName().equals("sce.xml"))
                    {
                        sce = true;
                        organism = "sce";
                        organismDesciption = "Organism: Saccharomyces cerevisae (sce)";                        
                    }
                    else
                        if(organismDataFile.getName().equals("mmu.xml"))
                        {
                            mmu = true;
                            organism = "mmu";
                            organismDesciption = "Organism: Mus musculus (mmu)";                        
                        }    
                        else
                        {
                            other = true;
                            organism = "other";
                        }    
        }
        else
        {
            // Without a file the factory is loaded by the current code, which came from the file
            // name or an Organism property.
            IDGeneratorFactory.getInstance(organism);    

            // For the four known codes only the description is set; an unknown code keeps the
            // previous description.
            if(organism.equals("hsa"))
            {
                hsa = true;
                organism = "hsa";
                organismDesciption = "Organism: Homo sapiens (hsa)";
            }
            else
                if(organism.equals("rno"))
                {
                    rno = true;
                    organism = "rno";
                    organismDesciption = "Organism: Rattus norvegicus (rno)";
                }
                else
                    if(organism.equals("sce"))
                    {
                        sce = true;
                        organism = "sce";
                        organismDesciption = "Organism: Saccharomyces cerevisae (sce)";                        
                    }   
                    else
                        if(organism.equals("mmu"))
                        {
                            mmu = true;
                            organism = "mmu";
                            organismDesciption = "Organism: Mus musculus (mmu)";                        
                        }                          
        }   
        
        //update the description in the infobox if there is one!
        for(int i=0;i<textIndex;i++)
        {
            // The match ignores case and only the first text starting with "organism" is
            // rewritten.
            if(textArray[i].getText().toLowerCase().startsWith("organism"))
            {            
                textArray[i].setText(organismDesciption);
                break;
            }
        }        
        
        // Each element takes one of three paths: with an organism file and a non-compound form,
        // ids come from its gene records; compounds go to getCompoundIDs; all other elements are
        // read from their KEGG label.
        for (int i=0; i<elementIndex; i++)
        {
            if(organismDataFile != null && (elementArray[i].getForm() != 4))
            {
                // The trimmed label serves as the EC id when a record has neither locus links nor
                // an EC number.
                String label  = elementArray[i].getLabel().trim(); 

                for(int j=0;j<genInfoIndex;j++)
                {
                   // Every record with the element's number is updated, not just the first.
                   if(genInfoArray[j].getNumber() == elementArray[i].getNumber()) // we found the geninfo connection
                   {                       
                       String acc_nm_Nrs = ""; 
                       String acc_np_Nrs = "";
                       String ecID = genInfoArray[j].getProteinAccNrEC().trim(); 
                       String locusIdList = genInfoArray[j].getLocusLinks().trim();

                       // this is for Locus Links
                       if (!locusIdList.equals(""))
                       {
                           // Locus ids are separated by ";", e.g. "12;34" becomes the two ids "12"
                           // and "34".
                           String[] locusIds = locusIdList.split(";");

                           acc_nm_Nrs = IDGeneratorFactory.getRefSeq_NM_IDsByLocusIDs(locusIds);
                           acc_np_Nrs = IDGeneratorFactory.getRefSeq_NP_IDsByLocusIDs(locusIds);                           
                       }
                       else
                       {
                           // this is for E.C. Numbers                          
                           if (!ecID.equals(""))
                           {                               
                               ecID = ecID.split(":").length > 1 ? ecID.split(":")[1] : ecID;                               

                               // For sce the systematic name is stored in both the gene and the
                               // protein accession fields.
                               acc_nm_Nrs = sce ? IDGeneratorFactory.getSysNameByECNumber(ecID) : IDGeneratorFactory.getRefSeq_NM_IDsByECNumber(ecID);
                               acc_np_Nrs = sce ? IDGeneratorFactory.getSysNameByECNumber(ecID) : IDGeneratorFactory.getRefSeq_NP_IDsByECNumber(ecID);                                                                                                       
                               genInfoArray[j].setProteinAccNrEC(ecID);

                               // When the EC lookup finds nothing the value is retried as locus
                               // ids; on success it moves to the locus links, the EC field becomes
                               // a single space, and the EC derived from the first locus id drives
                               // the name, comment and reference lookups below.
                               if (acc_nm_Nrs.equals(""))
                               {
                                   String[] locusIds = ecID.split(";");

                                   acc_nm_Nrs = IDGeneratorFactory.getRefSeq_NM_IDsByLocusIDs(locusIds);
                                   acc_np_Nrs = IDGeneratorFactory.getRefSeq_NP_IDsByLocusIDs(locusIds);

                                   if(!acc_nm_Nrs.equals(""))
                                   {
                                       genInfoArray[j].setLocusLinks(ecID);
                                       genInfoArray[j].setProteinAccNrEC(" ");

                                       ecID = IDGeneratorFactory.getECIDByLocusID(locusIds[0]);
                                   }
                               }
                           }
                           else
                           {
                               // this is for ec labels
                               ecID = label;  

                               // The label is used as an EC id, and it is stored as the EC number
                               // only when the gene lookup found something.
                               acc_nm_Nrs = sce ? IDGeneratorFactory.getSysNameByECNumber(ecID) : IDGeneratorFactory.getRefSeq_NM_IDsByECNumber(ecID);
                               acc_np_Nrs = sce ? IDGeneratorFactory.getSysNameByECNumber(ecID) : IDGeneratorFactory.getRefSeq_NP_IDsByECNumber(label);    

                               if(!acc_nm_Nrs.trim().equals(""))
                               {
                                   genInfoArray[j].setProteinAccNrEC(ecID);
                               }
                           }
                       }
                
                       // The name is looked up by the EC id as it stands after the branches above.
                       // The statement after this replaces every match of the old organism code in
                       // the record's link with the new one, and replaceAll reads the old code as
                       // a regular expression, e.g. "hsa" to "mmu".
                       String geneName = IDGeneratorFactory.getEnzymeNameByECNumber(ecID);

                       // update the link
                       genInfoArray[j].setLink(genInfoArray[j].getLink().replaceAll(oldOrganism, organism));                                                                              

                       // Both accession fields are overwritten even when the lookups returned
                       // empty strings.
                       genInfoArray[j].setGenAccNrNCBI(acc_nm_Nrs);
                       genInfoArray[j].setProteinAccNrNCBI(acc_np_Nrs);

                       // A found name is applied only when the element has no description yet, so
                       // existing descriptions survive.
                       if(!geneName.trim().equals("") && elementArray[i].getDescription().trim().equals(""))
                       {
                           genInfoArray[j].setGenName(geneName);
                           elementArray[i].setDescription(geneName);
                       }   

                       // update the description
                       genInfoArray[j].setDescription(IDGeneratorFactory.getEnzymeCommentByECNumber(ecID));

                       // update the references
                       genInfoArray[j].setReferences(IDGeneratorFactory.getEnzymeReferenceByECNumber(ecID));

                       // set the new link for the element
                       elementArray[i].setLink(acc_nm_Nrs);
                   }
                }
            }      
            // this is for the compound ids
            else if(elementArray[i].getForm() == 4) // compound
            {
                // Compounds get their ids through getCompoundIDs in both the file and the no-file
                // case.
                getCompoundIDs(i);                                 
            }
            // all other elements: derive the ids from the KEGG element label
            else
            {
                // Any exception while handling this element, such as an "ec" with no value after
                // it, is caught and printed, and the loop goes on; fields set before the failure
                // stay.
                try
                {
                    StringTokenizer tokenizer = new StringTokenizer(elementArray[i].getKeggElementLabel()," ");                                    
                    Vector locusIDs = new Vector();
                    Vector sceIDs = new Vector();    
                    Vector pathwayIDs = new Vector();   
                    
                    String currentToken = "";
                    String ecID = "";
                    String locusIDString = "";
                    
                    while(tokenizer.hasMoreTokens())
                    {
                        currentToken = tokenizer.nextToken();
                        StringTokenizer idTokenizer = new StringTokenizer(currentToken, ":");
                        while(idTokenizer.hasMoreTokens())
                        {
                            String idName = idTokenizer.nextToken();

                            // An "ec" prefix takes the next piece as EC id; with several ec tokens
                            // the last one wins.
                            if(idName.equals("ec"))
                            {
                                ecID = idTokenizer.nextToken(); 
                            }                         
                            else
                                if(idName.length() == 3) // 3 letters means that this is a locus token
                                {
                                    // For sce the value is a systematic name rather than a locus
                                    // id; a prefix of any other length than three or four is
                                    // skipped and its value is then read as the next prefix.
                                    if(organism.equals("sce"))
                                        sceIDs.add(idTokenizer.nextToken());
                                    else
                                        locusIDs.add(idTokenizer.nextToken());
                                }
                                else
                                    // 4 letters means that this is a pathway token
                                    if(idName.length() == 4)
                                    {                                      
                                        pathwayIDs.add(idTokenizer.nextToken());
                                    }                                                   
                        }                        
                    }
                    
                    // derive the ec number from the first locus id if there is one
                    if(locusIDs.size() > 0)
                    {
                        // A locus id makes the EC come from the first locus, overriding any ec
                        // token; the EC branch below then runs unless that lookup returned an
                        // empty string.
                        ecID = IDGeneratorFactory.getECIDByLocusID((String)locusIDs.get(0));
                    }                                       
                    
                    String acc_nm_Nrs = "";
                    String acc_np_Nrs = "";
                    String label = elementArray[i].getLabel();
                    
                    // Priority is EC first, then systematic names, then locus ids; with none of
                    // them both accession strings stay empty.
                    if(ecID != "")
                    {
                        acc_nm_Nrs = IDGeneratorFactory.getRefSeq_NM_IDsByECNumber(ecID);
                        acc_np_Nrs = IDGeneratorFactory.getRefSeq_NP_IDsByECNumber(ecID);
                    }
                    else
                        if(sceIDs.size() > 0)
                        {
                            // For sce names only the gene accession is set, as a list of the
                            // names, and the EC comes from the first name.
                            acc_nm_Nrs = IDGeneratorFactory.listIDs(sceIDs.toArray());
                            ecID = IDGeneratorFactory.getECIDBySysName((String)sceIDs.get(0));                            
                        }                            
                        else    
                            if(locusIDs.size() > 0)
                            {
                                acc_nm_Nrs = IDGeneratorFactory.getRefSeq_NM_IDsByLocusIDs(locusIDs.toArray());
                                acc_np_Nrs = IDGeneratorFactory.getRefSeq_NP_IDsByLocusIDs(locusIDs.toArray());      
                                // The locus string is set only on this path, so on the other paths
                                // the records below get an empty locus links field.
                                locusIDString = IDGeneratorFactory.listIDs(locusIDs.toArray());
                            }
                        
                    // With no EC id this lookup is done with an empty string.
                    String geneName = IDGeneratorFactory.getEnzymeNameByECNumber(ecID);
                    // The element link is replaced by the gene accessions, which may be empty.
                    elementArray[i].setLink(acc_nm_Nrs);                                      

                    // A found name always replaces the description here, unlike the file-based
                    // path, which keeps an existing one.
                    if(!geneName.trim().equals(""))
                        elementArray[i].setDescription(geneName);                     
                    elementArray[i].setLabel(label);
                    
                    // Every record with the element's number receives the same set of values,
                    // including the label as symbol name and the locus string.
                    for(int j=0;j<genInfoIndex;j++)
                    {
                       if(genInfoArray[j].getNumber() == elementArray[i].getNumber())
                       {
                               genInfoArray[j].setGenAccNrNCBI(acc_nm_Nrs); 
                               
                                if(!geneName.trim().equals("")) 
                                    genInfoArray[j].setGenName(geneName);
                                
                                genInfoArray[j].setDescription(IDGeneratorFactory.getEnzymeCommentByECNumber(ecID));
                                genInfoArray[j].setReferences(IDGeneratorFactory.getEnzymeReferenceByECNumber(ecID));
                                genInfoArray[j].setSymbolName(label);
                                genInfoArray[j].setProteinAccNrNCBI(acc_np_Nrs);
                                genInfoArray[j].setProteinAccNrEC(ecID);      
                                genInfoArray[j].setLocusLinks(locusIDString);
                       }
                    }
                }
                catch(Exception ex)
                {
                    System.out.println("Label:"+elementArray[i].getKeggElementLabel()+" caused a problem!");
                }
            }            
        }
    }    
    
    
    
    
    
    /**
     * Returns the array field itself, so writes by the caller change this pathway; only slots
     * below elementIndex are meaningful.
     */
    public ElementObject []	getElementArray()
    {
            return elementArray;
    }

    
    
    
    /**
     * Replaces the array without touching elementIndex; the caller must keep the count in step
     * with the new array.
     */
    public void setElementArray(ElementObject[]	elementArray) 
    {
            this.elementArray = elementArray;
    }

    
    
    
    /**
     * Moves the element count and the next free number together, so an added element gets both a
     * slot and a new number.
     */
    public void incrementElementIdx()
    {
            elementIndex++;
            maxThisElementIndex++;
    }

    
    
    
    /**
     * Lowers only the count; maxThisElementIndex stays, so numbers already handed out are not
     * reused.
     */
    public void decrementElementIdx()
    {
            elementIndex--;
    }

    
    
    
    public int getElementIndex()
    {
            return elementIndex;
    }

    
    
    public int getMaxThisElementIndex()
    {
            return maxThisElementIndex;
    }

    
    
    public ConnectionObject[] getConnectionArray()
    {
            return connectionArray;
    }

    
    
    /**
     * Replaces the array without touching connectionIndex, which must be set separately.
     */
    public void setConnectionArray(ConnectionObject[] connectionArray)
    {
            this.connectionArray = connectionArray;
    }

    
    
    public int getConnectionIndex()
    {
            return connectionIndex;
    }

    
    
    public void setConnectionIndex(int connectionIndex)
    {
            this.connectionIndex = connectionIndex;
    }    

    
    
    /**
     * Changes only the count; the array and maxThisElementIndex are not touched.
     */
    public void setElementIndex(int elementIndex)
    {
            this.elementIndex = elementIndex;
    }

    
    
    /**
     * clone uses this to carry the next free element number over to the copy.
     */
    public void setMaxThisElementIndex(int maxThisElementIndex)
    {
            this.maxThisElementIndex = maxThisElementIndex;
    }
    
    
    
    public void setElementTextExists(boolean elementTextExists)
    {
        this.elementTextExists = elementTextExists;
    }

    
    
    public boolean isElementTextExists()
    {
        return elementTextExists;
    }

    
    
    public TextObject[] getTextArray()
    {
            return textArray;
    }

    
    
    /**
     * Replaces the array without touching textIndex, which must be set separately.
     */
    public void setTextArray(TextObject[] textArray)
    {
            this.textArray = textArray;
    }

    
    
    public int getTextIndex()
    {
            return textIndex;
    }

    
    
    public void setTextIndex(int textIndex)
    {
            this.textIndex = textIndex;
    }        

    
    
    public GeneInfoObject[] getGenInfoArray()
    {
        return genInfoArray;
    }

    
    
    /**
     * Replaces the array without touching genInfoIndex, which must be set separately.
     */
    public void setGenInfoArray(GeneInfoObject[] genInfoArray)
    {
        this.genInfoArray = genInfoArray;
    }

    
    
    public int getGenInfoIndex()
    {
        return genInfoIndex;
    }

    
    
    public void setGenInfoIndex(int genInfoIndex)
    {
        this.genInfoIndex = genInfoIndex;
    }
    
    
    
    public String[][] getDataValues()
    {
        return dataValues;
    }
    
    
    
    public void setDataValues(String[][] dataValues)
    {
        this.dataValues = dataValues;
    }

    
    
    public int getLegendIndex()
    {
            return legendIndex;
    }
    
    
    
    public void setLegendIndex(int legendIndex)
    {
            this.legendIndex = legendIndex;
    }

    
    
    public int getDataValueIndex()
    {
            return dataValueIndex;
    }
    
    
    
    /**
     * This count is part of the progress divisor in saveGraphicData.
     */
    public void setDataValueIndex(int dataValueIndex)
    {
            this.dataValueIndex = dataValueIndex;
    }

    
    
    public int getMaxSizeX()
    {
        return maxSizeX;
    }

    
    
    /**
     * Overwrites the extent that parsing grows; later parsing only raises it when a position
     * exceeds it.
     */
    public void setMaxSizeX(int maxSizeX)
    {
        this.maxSizeX = maxSizeX;
    }

    
    
    public int getMaxSizeY()
    {
        return maxSizeY;
    }

    
    public void setMaxSizeY(int maxSizeY)
    {
        this.maxSizeY = maxSizeY;
    }

    
    /**
     * True only for instances made by the empty constructor, unless changed through the setter.
     */
    public boolean isIsNew()
    {
            return isNew;
    }

    
    public void setIsNew(boolean isNew)
    {
            this.isNew = isNew;
    }

    
    public String getGenQueryNCBI()
    {
        return genQueryNCBI;
    }

    
    public void setGenQueryNCBI(String genQueryNCBI)
    {
        this.genQueryNCBI = genQueryNCBI;
    }

    
    public String getProteinQueryNCBI()
    {
        return proteinQueryNCBI;
    }

    
    public void setProteinQueryNCBI(String proteinQueryNCBI)
    {
        this.proteinQueryNCBI = proteinQueryNCBI;
    }

    
    public String getD3QueryNCBI()
    {
        return d3QueryNCBI;
    }

    
    public void setD3QueryNCBI(String d3QueryNCBI)
    {
        this.d3QueryNCBI = d3QueryNCBI;
    }

    
    public String getPmidQueryNCBI()
    {
        return pmidQueryNCBI;
    }

    
    public void setPmidQueryNCBI(String pmidQueryNCBI)
    {
        this.pmidQueryNCBI = pmidQueryNCBI;
    }

    
    public String getProteinQuerySWISSPROT()
    {
        return proteinQuerySWISSPROT;
    }

    
    public void setProteinQuerySWISSPROT(String proteinQuerySWISSPROT)
    {
        this.proteinQuerySWISSPROT = proteinQuerySWISSPROT;
    }

    
    public String getPathwayLiterature()
    {
        return pathwayLiterature;
    }

    
    public void setPathwayLiterature(String pathwayLiterature)
    {
        this.pathwayLiterature = pathwayLiterature;
    }

    
    public String[][] getLinkValues()
    {
        return linkValues;
    }

    
    public void setLinkValues(String[][] linkValues)
    {
        this.linkValues = linkValues;
    }

    
    public String[][] getTransFacValues()
    {
        return transFacValues;
    }

    
    public void setTransFacValues(String[][] transFacValues)
    {
        this.transFacValues = transFacValues;
    }

    
    public String[][] getReferenceValues()
    {
        return referenceValues;
    }

    
    public void setReferenceValues(String[][] referenceValues)
    {
        this.referenceValues = referenceValues;
    }

    
    public String getPathwayDate()
    {
        return pathwayDate;
    }

    
    public void setPathwayDate(String pathwayDate)
    {
        this.pathwayDate = pathwayDate;
    }

    
    public String getPathwayVersion()
    {
        return pathwayVersion;
    }

    
    public void setPathwayVersion(String pathwayVersion)
    {
        this.pathwayVersion = pathwayVersion;
    }

    
    public String getPathwayFileName()
    {
        return pathwayFileName;
    }

    
    public void setPathwayFileName(String pathwayFileName)
    {
        this.pathwayFileName = pathwayFileName;
    }
    
    
    public void setCompoundTextExists(boolean compoundTextExists)
    {
        this.compoundTextExists = compoundTextExists;
    }        
    
    
    public boolean isCompoundTextExists()
    {
        return compoundTextExists;
    }          
    
    
    /**
     * Reports the flag given to the loading constructor; clone sets it to false on the copy.
     */
    public boolean isFileImport()
    {
        return fileImport;
    }

    
    public void setFileImport(boolean fileImport)
    {
        this.fileImport = fileImport;
    }

}
