/*
 * Holds one pathway diagram in memory and converts it between three forms: a pair of XML files on
 * disk (graphics and gene info), a value object loaded from or built for the database, and a deep
 * copy. Loading fills the inherited element, connection, text and gene info arrays and their fill
 * counters, tracks the highest element number and the drawing extent, and reports progress to an
 * optional listener on a 0 to 200 scale. Gene info entries are linked to elements only by sharing
 * the same number, so every lookup scans genInfoArray for a matching number. applyOrganism and
 * loadCompoundNames refresh that gene info through IDGeneratorFactory lookups, and the marking
 * methods set the flags those refreshes consult when not asked to process all elements.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;
import at.ixdavan.genome.pathwaydb.vo.ConnectionObject;
import at.ixdavan.genome.pathwaydb.vo.ElementObject;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;
import at.ixdavan.genome.pathwaydb.vo.GeneInfoObject;
import at.ixdavan.genome.pathwaydb.vo.KeggOrganismObject;
import at.ixdavan.genome.pathwaydb.vo.PathwayDataVO;
import at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO;
import at.ixdavan.genome.pathwaydb.vo.TextObject;
import at.ixdavan.genome.pathwayeditor.exceptions.InvalidXMLException;
import at.ixdavan.genome.pathwayeditor.xml.CreatePathwayXMLFiles;
import at.ixdavan.genome.pathwayeditor.xml.XMLParser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Adds editor state to the stored pathway value object: a background image, progress reporting,
 * query link templates, drawing extent and offsets, and the placeholder and modified flags. The
 * arrays and their index counters come from PathwayDataVO; every loop here reads only slots 0 up
 * to the matching counter, so the counters must always equal the number of filled slots.
 */
public class PathwayData extends PathwayDataVO implements Serializable, Cloneable {
    /**
     * Loaded from an image file next to the graphics file, decoded from database bytes, or set
     * directly; it stays null when none of these supplies an image.
     */
    private ImageIcon backgroundIcon;
    /**
     * May be null, and every progress call checks for that first; the write methods replace it
     * with the listener they are given.
     */
    private PathwayProgressListener progressListener;
    private Log log;
    /**
     * Query link templates, set to defaults in every constructor, then overwritten by the
     * QUERYINFO attributes of a gene info file or by the database query link; writeGenInfoXml
     * replaces blank ones with a single space.
     */
    private String nucleotideQuery;
    private String proteinQuery;
    private String threeDQuery;
    private String pmidQuery;
    private String swissprotQuery;
    /**
     * Set only through setOrganismQuery; no constructor assigns it, so it is null until that
     * setter runs, and clone does not copy it.
     */
    private String organismQuery;
    /**
     * Become true as soon as a text with mode 1 (legend) or mode 4 (title) is read, and are never
     * reset to false by loading.
     */
    private boolean hasLegendText;
    private boolean hasTitleText;
    /**
     * True only for objects made by the no-argument constructor; clone sets it back to false on
     * the copy it returns.
     */
    public boolean placeholder;
    /**
     * True when the file constructor was asked to load a modified pathway; in that case y
     * positions are shifted down by 50 and gene info is rebuilt from the KEGG labels after
     * parsing.
     */
    public boolean modified;
    /**
     * Rough bottom-right corner of the drawing, grown while elements and texts are read so a view
     * can size itself to the content.
     */
    private int extentX;
    private int extentY;
    /**
     * After any constructor except the no-argument one this is one above the highest element
     * number read, so it can serve as the number for the next new element.
     */
    private int maxElementNumber;
    /**
     * Added to every y position read from a file: 50 for modified loads, 0 otherwise; offsetX is
     * only ever assigned 0 in this class.
     */
    private int offsetY;
    private int offsetX;
    /**
     * Default to a single space; filled from the Properties sections of the files or from the
     * database object.
     */
    private String pathwayId;
    private String organismId;
    private String organismName;
    private String pathwayName;
    private String updateDate;
    /**
     * The file name passed to the file constructor, kept unchanged; all other constructors leave
     * it as a single space.
     */
    private String pathwayFile;
    /**
     * Shared by the constructors, the parse methods and the write methods; parseGraphics and the
     * write methods reset it, parseGeneInfo continues from whatever parseGraphics left behind.
     */
    private int progressCount;

    /**
     * Reads the pathway from its graphics file and the matching gene info file.
     * @param progressListener
     * @param fileName
     * @param modified
     * @throws InvalidXMLException
     * @throws IOException
     */
    public PathwayData(PathwayProgressListener progressListener, String fileName,
                       boolean modified) throws InvalidXMLException, IOException {
        super();
        maxElementNumber = 0;
        extentX = 0;
        extentY = 0;
        offsetX = 0;
        offsetY = 0;
        // Names and ids start as a single space, not null, so trim and concatenation on them work
        // before any value has been read.
        organismId = " ";
        organismName  = " ";
        pathwayId = " ";
        pathwayName = " ";
        hasLegendText = false;
        hasTitleText = false;
        placeholder = false;
        this.modified = false;        
        // Default query templates; a QUERYINFO section in the gene info file replaces each one it
        // names.
        nucleotideQuery = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Nucleotide&amp;cmd=Search&amp;term=";
        proteinQuery = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Protein&amp;cmd=Search&amp;term=";
        threeDQuery = "http://www3.ncbi.nlm.nih.gov/Structure/mmdb/mmdbsrv.cgi?form=6&db=t&Dopt=s&uid=";
        pmidQuery = "http://www3.ncbi.nlm.nih.gov:80/entrez/query.fcgi?cmd=Retrieve&db=PubMed&dopt=Abstract&list_uids=";
        swissprotQuery = "http://us.expasy.org/cgi-bin/sprot-search-ac?";
        updateDate = " ";
        pathwayFile = " ";
        progressCount = 0;
        log = LogFactory.getLog(this.getClass());
        
        this.progressListener = progressListener;
        XMLParser graphicsParser;
        XMLParser geneInfoParser;
        // Drops the last four characters of the given name (its extension) and appends the suffix;
        // for "hsa04110.xml" this yields "hsa04110.xml" for graphics, "hsa04110Info.xml" for gene
        // info and "hsa04110BackGround" as the image base name.
        String graphicsFileName = fileName.substring(0, fileName.length() - 4) + ".xml";
        this.pathwayFile = fileName;
        this.modified = modified;

        // Takes the three characters that precede the last nine, so "hsa04110.xml" yields "hsa";
        // an Organism property in either file replaces this value during parsing.
        organismId = this.pathwayFile.substring(this.pathwayFile.length() - 12,
                                                this.pathwayFile.length() - 9);
        String geneInfoFileName = fileName.substring(0, fileName.length() - 4) + "Info.xml";
        String bgName = fileName.substring(0, fileName.length() - 4) + "BackGround";

        // Tries gif, then png, then jpg, and uses the first that exists as a regular file; if none
        // exists the icon stays null.
        if (new File(bgName + ".gif").isFile()) {
            backgroundIcon = new ImageIcon(bgName + ".gif");
        } else if (new File(bgName + ".png").isFile()) {
            backgroundIcon = new ImageIcon(bgName + ".png");
        } else if (new File(bgName + ".jpg").isFile()) {
            backgroundIcon = new ImageIcon(bgName + ".jpg");
        }

        // The offset must be set before parsing, because parseElementNode and parseTextNode add it
        // to each coordinate as they read it.
        if (modified) {
            offsetY = 50;
        }

        // A Version property in either file replaces this value; the literature stays a single
        // space unless the gene info file provides PATHWAYLITERATURE.
        pathwayVersion = "V3.0b KEGG/BioCarta Support";
        pathwayLiterature = " ";

        // Graphics must be parsed before gene info: parseGraphics resets progressCount,
        // parseGeneInfo continues from it, and Properties read from the gene info file overwrite
        // those from the graphics file because they come second.
        try {
            graphicsParser = new XMLParser(new File(graphicsFileName));
            geneInfoParser = new XMLParser(new File(geneInfoFileName));
            parseGraphics(graphicsParser);
            parseGeneInfo(geneInfoParser);
            // Runs only after both files are parsed, since deriving gene info from KEGG labels
            // needs the elements and the gene info entries already present.
            if (modified) {
                applyOrganism(null, true);                    
            }
            // Turns the highest element number seen into the next free one; a file whose highest
            // ElementNR is 12 ends with maxElementNumber 13.
            maxElementNumber++;
        } catch (IOException e) {
            // An IOException from either parser is reported with the graphics file name in its
            // message.
            throw new IOException("Cannot find specified files " + graphicsFileName);
        } catch (ParserConfigurationException e) {
            // Both parser configuration and SAX errors become InvalidXMLException carrying the
            // cause's message.
            throw new InvalidXMLException("Invalid XML file\n" + e.getMessage());
        } catch (SAXException e) {
            throw new InvalidXMLException("Invalid XML file\n" + e.getMessage());
        }
    }

    /**
      * Creates the pathway data from a pathway loaded from the database.
      * @param vo object which contains all loaded data from database
      */
    public PathwayData(PathwayProgressListener progressListener, ExtendedPathwayVO vo) {
        super();
        maxElementNumber = 0;
        extentX = 0;
        extentY = 0;
        offsetX = 0;
        offsetY = 0;
        organismId = " ";
        organismName = " ";
        pathwayId = " ";
        pathwayName = " ";
        hasLegendText = false;
        hasTitleText = false;
        placeholder = false;
        modified = false;
        nucleotideQuery = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Nucleotide&amp;cmd=Search&amp;term=";
        proteinQuery = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Protein&amp;cmd=Search&amp;term=";
        threeDQuery = "http://www3.ncbi.nlm.nih.gov/Structure/mmdb/mmdbsrv.cgi?form=6&db=t&Dopt=s&uid=";
        pmidQuery = "http://www3.ncbi.nlm.nih.gov:80/entrez/query.fcgi?cmd=Retrieve&db=PubMed&dopt=Abstract&list_uids=";
        swissprotQuery = "http://us.expasy.org/cgi-bin/sprot-search-ac?";
        updateDate = " ";
        pathwayFile = " ";
        progressCount = 0;
        log = LogFactory.getLog(this.getClass());
        
        ElementObject tmpElement;
        ConnectionObject tmpConnection;
        TextObject tmpText;
        GeneInfoObject tmpGen;
        
        this.progressListener = progressListener;
        // Identity, organism, version, literature, dates and query links are copied straight from
        // the database object; the date is kept in its toString form.
        pathwayPk = vo.getPathwayPk();
        pathwayId = vo.getPathwayId();
        pathwayName = vo.getName();
        organismId = vo.getOrganism().getId();
        organismName = vo.getOrganism().getName();
        pathwayVersion = vo.getVersion();
        pathwayLiterature = (String) vo.getLiterature();
        updateDate = vo.getUpdatedate().toString();
        nucleotideQuery = vo.getQueryLink().getNucleotideNcbi();
        proteinQuery = vo.getQueryLink().getProteinNcbi();
        threeDQuery = vo.getQueryLink().getProtein3dNcbi();
        swissprotQuery = vo.getQueryLink().getSwissprot();
        pmidQuery = vo.getQueryLink().getPubmed();
        pathwayDescription = vo.getDescription();

        // Copies of the database collections, so each can be read by index in the loops below.
        Vector elements = new Vector(vo.getPathwayElements());
        Vector conns = new Vector(vo.getPathwayConnections());        
        Vector texts = new Vector(vo.getPathwayTexts());

        progressCount = 0;
        // Spreads 200 progress units over all loaded items; 10 elements, 5 connections and 5 texts
        // give 10 units each, so the last item reports 200. With no items the loops never run and
        // nothing is reported.
        double progressSteps = 200.0 / (elements.size() + conns.size() + texts.size());
        
        for (int i = 0; i < elements.size(); i++) {
            tmpElement = new ElementObject((ElementVO) elements.get(i));
            int elementNr = tmpElement.getElementNr();
            elementArray[this.elementIndex] = tmpElement;
            // Only the first element detail is used; its gene info entry takes the element's
            // number, which is the only link between the two.
            if (tmpElement.getElementdetails().size() > 0) {
                tmpGen = new GeneInfoObject((ElementdetailVO) (new Vector(tmpElement.getElementdetails()).get(0)));
                tmpGen.setNumber(elementNr);
                genInfoArray[this.genInfoIndex] = tmpGen;    
                genInfoIndex++;
            }
            // Tracks the highest element number so that 1 can be added once all elements are read.
            if (elementNr > maxElementNumber) {
                maxElementNumber = elementNr;
            }
            // The extent grows only when a position lies beyond the current extent, and then
            // becomes that position plus the element's size; an element at x 300 with width 40
            // moves extentX from 200 to 340.
            if (tmpElement.getXpos().intValue() > extentX) {
                extentX = tmpElement.getXpos().intValue() + tmpElement.getElementwidth().intValue();
            }
            if (tmpElement.getYpos().intValue() > extentY) {
                extentY = tmpElement.getYpos().intValue() + tmpElement.getElementheight().intValue();
            }
            elementIndex++;

            // Progress is counted across all three loops, so the scale continues from the elements
            // through connections to texts.
            progressCount++;
            if (progressListener != null) {
                progressListener.setProgress((int) (progressSteps * progressCount));
            }
        }

        for (int i = 0; i < conns.size(); i++) {
            tmpConnection = new ConnectionObject((ConnectionVO) conns.get(i));
            connectionArray[this.connectionIndex] = tmpConnection;
            connectionIndex++;

            progressCount++;
            if (progressListener != null) {
                progressListener.setProgress((int) (progressSteps * progressCount));
            }
        }

        for (int i = 0; i < texts.size(); i++) {
            tmpText = new TextObject((TextVO) texts.get(i));
            textArray[this.textIndex] = tmpText;
            // Mode 4 marks a title text and mode 1 a legend text, matching the modes parseTextNode
            // checks.
            if (tmpText.getTextMode() == 4) {
                hasTitleText = true;
            }
            if (tmpText.getTextMode() == 1) {
                hasLegendText = true;
            }
            // Texts grow the extent the same way elements do, using text width and height.
            if (tmpText.getX() > extentX) {
                extentX = tmpText.getX() + tmpText.getTextWidth();
            }
            if (tmpText.getY() > extentY) {
                extentY = tmpText.getY() + tmpText.getTextHeight();
            }
            textIndex++;

            progressCount++;
            if (progressListener != null) {
                progressListener.setProgress((int) (progressSteps * progressCount));
            }
        }
        // One above the highest element number, as in the file constructor.
        maxElementNumber++;

        ByteArrayInputStream imgBytes = null;
        // The database keeps the image as boxed Byte values, so each is unboxed before decoding;
        // if ImageIO cannot recognise the format it returns null and no icon is set, and an
        // IOException is printed without stopping construction.
        Byte bgIm[] = vo.getBackgroundImage();
        if (bgIm != null) {
            byte bgImage[] = new byte[bgIm.length];
            for (int i = 0; i < bgIm.length; i++) {
                bgImage[i] = bgIm[i].byteValue();
            }
            try {
                imgBytes = new ByteArrayInputStream(bgImage);
                BufferedImage image = ImageIO.read(imgBytes);
                imgBytes.close();
                if (image != null) {
                    backgroundIcon = new ImageIcon(image);
                }
            } catch (IOException e) {
            e.printStackTrace();
            }
        }
    }

    public PathwayData() {
        super();
        maxElementNumber = 0;
        extentX = 0;
        extentY = 0;
        offsetX = 0;
        offsetY = 0;
        organismId = " ";
        organismName = " ";
        pathwayId = " ";
        pathwayName = " ";
        hasLegendText = false;
        hasTitleText = false;
        placeholder = false;
        modified = false;        
        nucleotideQuery = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Nucleotide&amp;cmd=Search&amp;term=";
        proteinQuery = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?db=Protein&amp;cmd=Search&amp;term=";
        threeDQuery = "http://www3.ncbi.nlm.nih.gov/Structure/mmdb/mmdbsrv.cgi?form=6&db=t&Dopt=s&uid=";
        pmidQuery = "http://www3.ncbi.nlm.nih.gov:80/entrez/query.fcgi?cmd=Retrieve&db=PubMed&dopt=Abstract&list_uids=";
        swissprotQuery = "http://us.expasy.org/cgi-bin/sprot-search-ac?";
        updateDate = " ";
        pathwayFile = " ";
        progressCount = 0;
        log = LogFactory.getLog(this.getClass());
        
        // The no-argument form produces an empty placeholder pathway; clone also starts from it
        // and overwrites what it copies.
        super.setPathwayVersion("3.0b");
        placeholder = true;
    }

    /**
     * Clones the object
     *
     * @return cloned object
     */
    public Object clone() {
        ElementObject[] cloneElemArray;
        ConnectionObject[] cloneConnArray;
        TextObject[] cloneTextArray;
        GeneInfoObject[] cloneGenInfArray;
        
        // The clone starts from the placeholder constructor. Any field not copied below keeps that
        // constructor's default, for example the organism query.
        PathwayData clone = new PathwayData();
        
        // New arrays of the same length; only slots below each counter are cloned, so any slots
        // beyond stay null in the copy.
        cloneElemArray = new ElementObject[this.elementArray.length];
        for (int i = 0; i < this.elementIndex; i++) {
            cloneElemArray[i] = (ElementObject) this.elementArray[i].clone();
        }
        clone.elementArray = cloneElemArray;
        cloneConnArray = new ConnectionObject[this.connectionArray.length];
        for (int i = 0; i < this.connectionIndex; i++) {
            cloneConnArray[i] = (ConnectionObject) this.connectionArray[i].clone();
        }
        clone.connectionArray = cloneConnArray;
        cloneTextArray = new TextObject[this.textArray.length];
        for (int i = 0; i < this.textIndex; i++) {
            cloneTextArray[i] = (TextObject) this.textArray[i].clone();
        }
        clone.textArray = cloneTextArray;
        cloneGenInfArray = new GeneInfoObject[this.genInfoArray.length];
        for (int i = 0; i < this.genInfoIndex; i++) {
            cloneGenInfArray[i] = (GeneInfoObject) this.genInfoArray[i].clone();
        }
        clone.genInfoArray = cloneGenInfArray;

        // Counters and extent are copied so loops over the copy cover exactly the cloned entries.
        clone.setElementIndex(new Integer(this.elementIndex));
        clone.maxElementNumber = new Integer(this.maxElementNumber);
        clone.setConnectionIndex(new Integer(this.connectionIndex));
        clone.setTextIndex(new Integer(this.textIndex));
        clone.setGenInfoIndex(new Integer(this.genInfoIndex));        
        clone.extentX = new Integer(this.extentX);
        clone.extentY = new Integer(this.extentY);
        // A copy is never a placeholder and starts unmodified, whatever the source's flags were.
        clone.setPlaceholder(false);
        clone.setModified(false);
        
        clone.setNucleotideQuery(new String(this.nucleotideQuery));
        clone.setProteinQuery(new String(this.proteinQuery));
        clone.set3dQuery(new String(this.threeDQuery));
        clone.setSwissprotQuery(new String(this.swissprotQuery));
        clone.setPmidQuery(this.pmidQuery);
        clone.pathwayName = this.pathwayName;
        clone.pathwayId = this.pathwayId;
        clone.organismId = this.organismId;
        clone.organismName = this.organismName;
        clone.setHasTitleText(this.hasTitleText);
        clone.setHasLegendText(this.hasLegendText);
        clone.setPathwayLiterature(this.pathwayLiterature);
        clone.setUpdateDate(new String(this.updateDate));
        clone.setPathwayVersion(new String(this.pathwayVersion));
        clone.setPathwayFile(new String(this.pathwayFile));
        // A source without a database key gets -1 in the copy rather than null.
        clone.setPathwayPk((this.pathwayPk != null) ? new Long(this.pathwayPk.longValue()) : new Long(-1));
        
        if (this.backgroundIcon != null) {
            // The new ImageIcon wraps the same Image object as the source's icon.
            clone.setBackgroundIcon(new ImageIcon(this.backgroundIcon.getImage()));
        }
                
        return clone;        
    }

    /**
     * Only the counter changes; the slot is neither cleared nor compacted, so a caller removing an
     * entry must keep slots 0 up to the new count filled, because every loop here reads exactly
     * those slots.
     */
    public void decrementConnCounter() {
        connectionIndex--;
    }

    public void decrementElemCounter() {
        elementIndex--;
    }

    public void decrementGeneInfoArrayCounter() {
        genInfoIndex--;
    }

    public void decrementTextCounter() {
        textIndex--;
    }

    public ImageIcon getBackgroundIcon() {
        return backgroundIcon;
    }

    /**
     * Looks up a compound and stores its name and formula in the element and its gene info.
     * The compound id comes from the element's KEGG label if id is set, otherwise from the
     * first NCBI accession of the gene info.
     */
    private void fetchCompoundName(int i, boolean id, boolean all) {
        KeggCompoundVO comp = null;
        String compName = "", compFormula = "";
        String compId = "";
        // Without the id flag only marked elements are handled unless all is requested; the
        // compound id is the first NCBI accession of the gene info sharing the element's number,
        // and stays empty if none has one.
        if (id == false) {
            if (all == false && elementArray[i].isMarked() == false) {
                return;
            }
            for (int k = 0; k < genInfoIndex; k++) {
                if (genInfoArray[k].getNumber() == elementArray[i].getNumber()) {
                    if (genInfoArray[k].getNCBI_NM_AccsNrsVector().size() > 0) {                                    
                        compId = (String) genInfoArray[k].getNCBI_NM_AccsNrsVector().get(0);
                        break;
                    }
                }
            }
        } else {
            compId = "";            
            // The KEGG label is split on colons and the second token used, so "cpd:C00031" gives
            // "C00031"; a label without a colon leaves the id empty.
            StringTokenizer tokenizer = new StringTokenizer(elementArray[i].getKeggElementLabel(), ":");
            if (tokenizer.countTokens() > 1) {
                tokenizer.nextToken();
                compId = tokenizer.nextToken().trim();
            }
        }
        try {
            // Any failure of the lookup, including a compound that cannot be found, only logs the
            // id and leaves the element and gene info as they were.
            comp = IDGeneratorFactory.getCompound(compId);
            compName = comp.getName();
            compFormula = comp.getFormula();
            elementArray[i].setTooltip(compName);

            // Every gene info entry with the element's number receives the id and a symbol of the
            // form "name (formula)".
            for (int k = 0; k < genInfoIndex; k++) {
                if (genInfoArray[k].getNumber() == elementArray[i].getNumber()) {
                    genInfoArray[k].setNucleotideAccNrNcbi(compId);
                    genInfoArray[k].setSymbolname(compName + " (" + compFormula + ")");
                }
            }
        } catch (Exception e) {
            log.info("Compound not found:" + compId);
        }
    }

    /**
     * Returns the live array, not a copy; only the first getConnectionIndex() entries are
     * meaningful.
     */
    public ConnectionObject[] getConnectionArray() {
        return this.connectionArray;
    }

    public int getConnectionIndex() {
        return this.connectionIndex;
    }

    public String get3dQuery() {
        return this.threeDQuery;
    }

    /**
     * Returns the live array; only the first getElementIndex() entries are meaningful.
     */
    public ElementObject[] getElementArray() {
        return this.elementArray;
    }

    public int getElementIndex() {
        return this.elementIndex;
    }

    public GeneInfoObject[] getGenInfoArray() {
        return this.genInfoArray;
    }

    public int getGenInfoIndex() {
        return this.genInfoIndex;
    }

    public String getNucleotideQuery() {
        return this.nucleotideQuery;
    }

    public String getOrganismQuery() {
        return this.organismQuery;
    }

    public int getExtentX() {
        return this.extentX;
    }

    public int getExtentY() {
        return this.extentY;
    }

    /**
     * One above the highest element number after loading, raised further by incrementElemCounter.
     */
    public int getMaxElementNumber() {
        return this.maxElementNumber;
    }

    public String getOrganismId() {
        return this.organismId;
    }

    public String getOrganismName() {
        return this.organismName;
    }

    /**
     * Builds a database value object for saving this pathway as a new record: all primary keys are
     * cleared, each element carries the gene info entries with its number as element details, and
     * subsection and organism are referenced only by their keys. The keys are cleared on this
     * pathway's own objects, not on copies, so after the call they no longer hold their earlier
     * database keys.
     */
    public ExtendedPathwayVO createExtendedVo(String pathName, String pathId, Long orgPk,
                 Long subSectionPk, Boolean isShared) {
        ExtendedPathwayVO pathVo = new ExtendedPathwayVO();
        pathVo.setPathwayPk((Long) null);
        pathVo.setPathwayId(pathId);
        pathVo.setName(pathName);
        // First upload and update date are both set to the current time.
        pathVo.setFirstupload(new Date(System.currentTimeMillis()));
        pathVo.setUpdatedate(new Date(System.currentTimeMillis()));        
        pathVo.setVersion(super.getPathwayVersion());
        pathVo.setVersionNr(new Integer(0));
        // The description falls back to the literature text when no description is set.
        pathVo.setDescription((pathwayDescription != null) ? pathwayDescription : super.getPathwayLiterature());
        pathVo.setLiterature(super.getPathwayLiterature());
        pathVo.setIsShared(isShared);

        Vector connVos = new Vector();

        // Keys are nulled before each value object is built, so the new objects carry no key from
        // an earlier save.
        for (int i = 0; i < super.getConnectionIndex(); i++) {
            super.getConnectionArray()[i].setConnectionPk((Long) null);
            connVos.add(new ConnectionVO(super.getConnectionArray()[i]));            
        }

        Vector textVos = new Vector();

        for (int i = 0; i < super.getTextIndex(); i++) {
            super.getTextArray()[i].setTextPk((Long) null);
            textVos.add(new TextVO(super.getTextArray()[i]));
        }

        Vector elemVos = new Vector();

        for (int i = 0; i < super.getElementIndex(); i++) {
            super.getElementArray()[i].setElementPk((Long) null);
            // Element details are emptied first so only the gene info entries matched below end up
            // attached.
            super.getElementArray()[i].setElementdetails(new Vector());
            ElementVO elemVo = new ElementVO(super.getElementArray()[i]);

            // Each gene info entry with the element's number becomes one element detail; several
            // matches give several details.
            for (int j = 0; j < super.getGenInfoIndex(); j++) {
                if (super.getGenInfoArray()[j].getNumber() == super.getElementArray()[i].getNumber()) {
                    super.getGenInfoArray()[j].setElementdetailPk((Long) null);
                    ElementdetailVO elemDetVo = new ElementdetailVO(super.getGenInfoArray()[j]);
                    // A missing literature becomes an empty string.
                    if (elemDetVo.getLiterature() == null) {
                      elemDetVo.setLiterature("");
                    }
                    elemDetVo.setDescriptionclob(((String) elemDetVo.getDescriptionclob()).trim());
                    // Accession numbers and locus links are rebuilt as fresh objects holding only
                    // their value, with key and owner left null.
                    ArrayList al = new ArrayList(elemDetVo.getAccessionnumberNcbis());
                    elemDetVo.clearAccessionnumberNcbis();

                    for (int k = 0; k < al.size(); k++) {
                        elemDetVo.addAccessionnumberNcbi(new AccessionnumberNcbiVO(null, 
                                ((AccessionnumberNcbiVO) al.get(k)).getNucleotideAccNrNcbi(), null));
                    }
                     
                    al = new ArrayList(elemDetVo.getLocusLinks());
                    elemDetVo.clearLocusLinks();

                    for (int k = 0; k < al.size(); k++) {
                        elemDetVo.addLocusLink(new LocusLinkVO(null, 
                                ((LocusLinkVO) al.get(k)).getLocuslink(), null));
                    }
                    
                    // Descriptions longer than 1000 characters are cut: a 1500-character
                    // description keeps its first 1000 and the cut is logged with the gene name.
                    if (((String) elemDetVo.getDescriptionclob()).length() > 1000) {
                        elemDetVo.setDescriptionclob(((String) elemDetVo.getDescriptionclob()).substring(0, 1000));
                        log.info(elemDetVo.getGenename() + " is cutted to 1000[chars]");
                    }
                    elemVo.addElementdetail(elemDetVo);
                }
            }
            elemVos.add(elemVo);
        }
        
        pathVo.setPathwayConnections(connVos);
        pathVo.setPathwayTexts(textVos);
        // Subsection and organism objects are built only to carry the given keys.
        SubsectionVO subSecVo = new SubsectionVO();
        subSecVo.setSubsectionPk(subSectionPk);
        pathVo.setSubsection(subSecVo);
        OrganismVO orgVo = new OrganismVO();
        orgVo.setOrganismPk(orgPk);
        pathVo.setOrganism(orgVo);
        QueryLinkVO querVo = new QueryLinkVO();
        // The query link is referenced with key 0 rather than with this pathway's query templates.
        querVo.setQuerylinkPk(new Long(0));
        pathVo.setQueryLink(querVo);
        pathVo.setPathwayElements(elemVos);
        if (backgroundIcon != null) {
            // The background is drawn onto an opaque RGB image filled white first, so transparent
            // areas become white in the stored image.
            BufferedImage bufImg = new BufferedImage(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics bgGraphics = bufImg.createGraphics();
            bgGraphics.setColor(Color.white);
            bgGraphics.fillRect(0, 0, backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
            bgGraphics.drawImage(backgroundIcon.getImage(), 0, 0, null);
            byte[] bgImg = null;
            Byte[] bgIm = null;
            ByteArrayOutputStream imgBytes = null;
            try {
                imgBytes = new ByteArrayOutputStream();
                // The image is stored as PNG whatever its original format; on an IOException the
                // trace is printed and the stored image becomes null.
                ImageIO.write(bufImg, "png", imgBytes);
                bgImg = imgBytes.toByteArray();
                imgBytes.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each byte is boxed into a Byte because the value object holds a Byte array.
            if (bgImg != null) {
                bgIm = new Byte[bgImg.length];
                for (int i = 0; i < bgImg.length; i++) {
                    bgIm[i] = new Byte(bgImg[i]);
                }
            }
            pathVo.setBackgroundImage(bgIm);
        }

        return pathVo;
    }

    public String getUpdateDate() {
        return this.updateDate;
    }

    public String getPathwayFile() {
        return this.pathwayFile;
    }

    public String getPathwayId2() {
        return pathwayId;
    }

    /**
     * Returns the pathway id of the gene info matching a marked element; with several marked
     * elements the last match wins, and with none it returns an empty string.
     */
    public String getMarkedPathwayId() {
        String id = "";
        
        for (int i = 0; i < getElementIndex(); i++) {
            if (elementArray[i].isMarked()) {
                for (int j = 0; j < getGenInfoIndex(); j++) {
                    if (genInfoArray[j].getNumber() == elementArray[i].getNumber()) {
                        id = genInfoArray[j].getPathwayId();
                    }
                }
            }
        }
        
        return id;
    }   
    public String getPathwayLiterature() {
        return this.pathwayLiterature;
    }

    public String getPathwayName() {
        return this.pathwayName;
    }

    public Long getPathwayPk() {
        return this.pathwayPk;
    }

    public String getPathwayVersion() {
        return this.pathwayVersion;
    }

    public String getPmidQuery() {
        return this.pmidQuery;
    }

    public String getProteinQuery() {
        return this.proteinQuery;
    }

    public String getSwissprotQuery() {
        return this.swissprotQuery;
    }

    public TextObject[] getTextArray() {
        return this.textArray;
    }

    public int getTextIndex() {
        return this.textIndex;
    }

    public void incrementConnCounter() {
        connectionIndex++;
    }

    /**
     * Raises maxElementNumber together with the count, so the next new element number stays above
     * every number in use.
     */
    public void incrementElemCounter() {
        maxElementNumber++;
        elementIndex++;
    }

    public void incrementGeneInfoArrayCounter() {
        genInfoIndex++;
    }

    public void incrementTextCounter() {
        textIndex++;
    }

    /**
     * Reads one child of a CONNECTION element, chosen by tag name ignoring case; tags not listed
     * and tags without text are skipped. A non-numeric from, to or lineWidth throws a
     * NumberFormatException, which parseGraphics turns into an InvalidXMLException.
     */
    private void parseConnectionNode(Node st_element, ConnectionObject connObj) throws
            InvalidXMLException {
        if (st_element.getNodeName().equalsIgnoreCase("from") && st_element.hasChildNodes()) {
            connObj.setFrom(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("to") && st_element.hasChildNodes()) {
            connObj.setTo(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("lineWidth") &&
                   st_element.hasChildNodes()) {
            connObj.setLinewidth(new Integer(st_element.getFirstChild().getNodeValue()).intValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("lineColor") &&
                   st_element.hasChildNodes()) {
            connObj.setLinecolor(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("lineStyle") &&
                   st_element.hasChildNodes()) {
            connObj.setLinestyle(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("arrowDirection") &&
                   st_element.hasChildNodes()) {
            connObj.setArrowdirection(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("lineEndStyle") &&
                   st_element.hasChildNodes()) {
            connObj.setLineendstyle(st_element.getFirstChild().getNodeValue());
        }
    }

    /**
     * Reads one child of an ELEMENT element into the given object; positions get the current
     * offsets added, and unknown or empty tags are skipped.
     */
    private void parseElementNode(Node st_element, ElementObject elementObj) throws
            InvalidXMLException {
        if (st_element.getNodeName().equalsIgnoreCase("XPos") && st_element.hasChildNodes()) {
            // The extent adds the width the object holds at this moment, so it reflects Width only
            // if that tag came before XPos in the element.
            elementObj.setX(new Integer(st_element.getFirstChild().getNodeValue()).intValue() +
                            offsetX);
            if (elementObj.getX() > extentX) {
                extentX = elementObj.getX() + elementObj.getWidth();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("YPos") &&
                   st_element.hasChildNodes()) {
            elementObj.setY(new Integer(st_element.getFirstChild().getNodeValue()).intValue() +
                            offsetY);
            if (elementObj.getY() > extentY) {
                extentY = elementObj.getY() + elementObj.getHeight();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("Marked") &&
                   st_element.hasChildNodes()) {
            // Boolean parsing yields true only for "true" in any case; any other text gives false.
            elementObj.setMarked(new Boolean(st_element.getFirstChild().getNodeValue()).booleanValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("ElementNR") &&
                   st_element.hasChildNodes()) {
            // Keeps the highest element number seen across all elements read so far.
            elementObj.setNumber(new Integer(st_element.getFirstChild().getNodeValue()));
            if (elementObj.getNumber() > maxElementNumber) {
                maxElementNumber = elementObj.getNumber();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("Form") &&
                   st_element.hasChildNodes()) {
            elementObj.setForm(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("BgColor") &&
                   st_element.hasChildNodes()) {
            elementObj.setBgColor(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("Label") &&
                   st_element.hasChildNodes()) {
            elementObj.setLabel(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("LbColor") &&
                   st_element.hasChildNodes()) {
            elementObj.setLabelcolor(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("AccNr") &&
                   st_element.hasChildNodes()) {
            // The AccNr text becomes the KEGG label that applyOrganism and fetchCompoundName later
            // split into prefixed ids.
            elementObj.setKeggElementLabel(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("Width") &&
                   st_element.hasChildNodes()) {
            elementObj.setWidth(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("Height") &&
                   st_element.hasChildNodes()) {
            elementObj.setHeight(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("Elementdescription") &&
                   st_element.hasChildNodes()) {
            elementObj.setTooltip(st_element.getFirstChild().getNodeValue());
        }
    }

    /**
     * Reads one child of a GEN element; most sections hold named sub-elements whose text fills the
     * gene info fields, and unknown names are skipped.
     */
    private void parseGeneInfoNode(Node st_element, GeneInfoObject genInfObj) throws
            InvalidXMLException {
        if (st_element.getNodeName().equalsIgnoreCase("GENSEQUENCE")) {
            Node tmp = st_element.getFirstChild();
            while (tmp != null) {
                if (tmp.getNodeName().equalsIgnoreCase("SymbolName") && tmp.hasChildNodes()) {
                    genInfObj.setSymbolname(tmp.getFirstChild().getNodeValue());
                } else if (tmp.getNodeName().equalsIgnoreCase("GenName") && tmp.hasChildNodes()) {
                    genInfObj.setGenename(tmp.getFirstChild().getNodeValue());
                }
                tmp = tmp.getNextSibling();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("PROTEINSEQUENCE")) {
            Node tmp = st_element.getFirstChild();
            while (tmp != null) {
                if (tmp.getNodeName().equalsIgnoreCase("AccNrNCBI") && tmp.hasChildNodes()) {
                    genInfObj.setProteinAccNrNcbi(tmp.getFirstChild().getNodeValue());
                } else if (tmp.getNodeName().equalsIgnoreCase("AccNrSWISSPROT") &&
                           tmp.hasChildNodes()) {
                    genInfObj.setProtIdSwissprot(tmp.getFirstChild().getNodeValue());
                } else if (tmp.getNodeName().equalsIgnoreCase("AccNrEC") && tmp.hasChildNodes()) {
                    genInfObj.setProtIdEnzyme(tmp.getFirstChild().getNodeValue());
                }
                tmp = tmp.getNextSibling();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("LOCUSLINKS")) {
            // LOCUSLINKS holds its ids as direct text rather than in sub-elements.
            if (st_element.hasChildNodes()) {
                genInfObj.setLocusLinkIds(st_element.getFirstChild().getNodeValue());
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("ThreeDimensional_PDB")) {
            // The value is read from the text of the MMDB_ID child.
            Node tmp = st_element.getFirstChild();
            while (tmp != null) {
                if (tmp.getNodeName().equalsIgnoreCase("MMDB_ID") && tmp.hasChildNodes()) {
                    genInfObj.setMmdbId(tmp.getFirstChild().getNodeValue());
                }
                tmp = tmp.getNextSibling();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("REGULATION")) {
            Node tmp = st_element.getFirstChild();
            while (tmp != null) {
                if (tmp.getNodeName().equalsIgnoreCase("Promotors") && tmp.hasChildNodes()) {
                    genInfObj.setPromotors(tmp.getFirstChild().getNodeValue());
                } else if (tmp.getNodeName().equalsIgnoreCase("TranscriptionFactors") &&
                           tmp.hasChildNodes()) {
                    genInfObj.setTranscriptionfactors(tmp.getFirstChild().getNodeValue());
                }
                tmp = tmp.getNextSibling();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("FUNCTION")) {
            Node tmp = st_element.getFirstChild();
            while (tmp != null) {
                if (tmp.getNodeName().equalsIgnoreCase("Location") && tmp.hasChildNodes()) {
                    genInfObj.setLocation(tmp.getFirstChild().getNodeValue());
                } else if (tmp.getNodeName().equalsIgnoreCase("Classification") &&
                           tmp.hasChildNodes()) {
                    genInfObj.setClassification(tmp.getFirstChild().getNodeValue());
                } else if (tmp.getNodeName().equalsIgnoreCase("Description") && tmp.hasChildNodes()) {
                    genInfObj.setDescriptionclob(tmp.getFirstChild().getNodeValue());
                }
                tmp = tmp.getNextSibling();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("LITERATURE")) {
            Node tmp = st_element.getFirstChild();
            while (tmp != null) {
                if (tmp.getNodeName().equalsIgnoreCase("References") && tmp.hasChildNodes()) {
                    genInfObj.setReferences(tmp.getFirstChild().getNodeValue());
                } else if (tmp.getNodeName().equalsIgnoreCase("Links")) {
                    Node tmp2 = tmp.getFirstChild();
                    while (tmp2 != null) {
                        if (tmp2.getNodeName().equalsIgnoreCase("LinkDescription") &&
                            tmp2.hasChildNodes()) {
                            genInfObj.setLinkdescription(tmp2.getFirstChild().getNodeValue());
                        } else if (tmp2.getNodeName().equalsIgnoreCase("Link") &&
                                   tmp2.hasChildNodes()) {
                            genInfObj.setLink(tmp2.getFirstChild().getNodeValue());
                        }
                        tmp2 = tmp2.getNextSibling();
                    }
                }
                tmp = tmp.getNextSibling();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("GENNUMBER")) {
            // GENNUMBER gives the number of the element this gene info belongs to; it is the only
            // link between the two.
            genInfObj.setNumber(new Integer(st_element.getFirstChild().getNodeValue()));
        }
    }

    /**
     * Reads one child of a Properties section; each call overwrites the matching field, so the
     * file parsed last wins for any property present in both.
     */
    private void parsePropertyNode(Node st_element) {
        if (st_element.getNodeName().equalsIgnoreCase("Date") && st_element.hasChildNodes()) {
            this.updateDate = st_element.getFirstChild().getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("Version") &&
                   st_element.hasChildNodes()) {
            this.pathwayVersion = st_element.getFirstChild().getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("Name") && st_element.hasChildNodes()) {
            this.pathwayName = st_element.getFirstChild().getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("Id") && st_element.hasChildNodes()) {
            this.pathwayId = st_element.getFirstChild().getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("Organism") &&
                   st_element.hasChildNodes()) {
            this.organismId = st_element.getFirstChild().getNodeValue();            
        }
    }

    /**
     * Query templates are taken from the QueryString attribute, not from element text.
     */
    private void parseQueryNode(Node st_element) throws InvalidXMLException {
        if (st_element.getNodeName().equalsIgnoreCase("GenQueryNCBI") && st_element.hasAttributes()) {
            nucleotideQuery = st_element.getAttributes().getNamedItem("QueryString").getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("ProteinQueryNCBI") &&
                   st_element.hasAttributes()) {
            proteinQuery = st_element.getAttributes().getNamedItem("QueryString").getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("ThreeDimStructureQueryNCBI") &&
                   st_element.hasAttributes()) {
            threeDQuery = st_element.getAttributes().getNamedItem("QueryString").getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("PMIDQueryNCBI") &&
                   st_element.hasAttributes()) {
            pmidQuery = st_element.getAttributes().getNamedItem("QueryString").getNodeValue();
        } else if (st_element.getNodeName().equalsIgnoreCase("ProteinQuerySWISSPROT") &&
                   st_element.hasAttributes()) {
            swissprotQuery = st_element.getAttributes().getNamedItem("QueryString").getNodeValue();
        }
    }

    /**
     * Reads one child of a TEXT element; positions get the current offsets added and also grow the
     * extent.
     */
    private void parseTextNode(Node st_element, TextObject textObj) throws InvalidXMLException {
        if (st_element.getNodeName().equalsIgnoreCase("textXPos") && st_element.hasChildNodes()) {
            textObj.setX(new Integer(st_element.getFirstChild().getNodeValue()).intValue() +
                         offsetX);
            if (textObj.getX() > extentX) {
                extentX = textObj.getX() + textObj.getTextWidth();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("textYPos") && st_element.hasChildNodes()) {
            textObj.setY(new Integer(st_element.getFirstChild().getNodeValue()).intValue() +
                         offsetY);

            if (textObj.getY() > extentY) {
                extentY = textObj.getY() + textObj.getTextHeight();
            }
        } else if (st_element.getNodeName().equalsIgnoreCase("textMarked") &&
                   st_element.hasChildNodes()) {
            textObj.setMarked(new Boolean(st_element.getFirstChild().getNodeValue()).booleanValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("textNR") && st_element.hasChildNodes()) {
            textObj.setNumber(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("textText") && st_element.hasChildNodes()) {
            textObj.setText(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("textColor") &&
                   st_element.hasChildNodes()) {
            textObj.setTextcolor(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("textStyle") &&
                   st_element.hasChildNodes()) {
            textObj.setTextstyle(st_element.getFirstChild().getNodeValue());
        } else if (st_element.getNodeName().equalsIgnoreCase("textSize") &&
                   st_element.hasChildNodes()) {
            textObj.setTextSize(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("textWidth") &&
                   st_element.hasChildNodes()) {
            textObj.setTextWidth(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("textHeight") &&
                   st_element.hasChildNodes()) {
            textObj.setTextHeight(new Integer(st_element.getFirstChild().getNodeValue()));
        } else if (st_element.getNodeName().equalsIgnoreCase("textMode") &&
                   st_element.hasChildNodes()) {
            // Mode 1 sets the legend flag and mode 4 the title flag; other modes set neither.
            textObj.setTextMode(new Integer(st_element.getFirstChild().getNodeValue()));
            if (textObj.getTextMode() == 1) {
                hasLegendText = true;
            } else if (textObj.getTextMode() == 4) {
                hasTitleText = true;
            }
        }
    }

    public boolean hasTitleText() {
        return hasTitleText;
    }
    
    
    public boolean hasLegendText() {
        return hasLegendText;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isPlaceholder() {
        return this.placeholder;
    }

    /**
     * Reads the gene info file: Properties, query templates, pathway literature and one gene info
     * entry per GEN element, appended after any entries already stored.
     */
    private void parseGeneInfo(XMLParser parser) throws InvalidXMLException {
        GeneInfoObject genInfObj;
        Node gen_element;
        log.info("Start parsing for Pathway Geninfo:");
        
        Document document = parser.getDocument();
        NodeList genInfo = document.getElementsByTagName("GENINFO");
        
        // Exactly one GENINFO element is required; otherwise nothing is read and no final progress
        // is reported.
        if (genInfo.getLength() == 1) {
            gen_element = genInfo.item(0);
            Node tmp, tmp2;
            // Each child of GENINFO gets an equal share of 50 units, counted on top of the
            // progressCount left by parseGraphics.
            double progress = 50.0 / gen_element.getChildNodes().getLength();
            for (tmp = gen_element.getFirstChild(); tmp != null; tmp = tmp.getNextSibling()) {
                progressCount++;
                if (tmp.getNodeName().equalsIgnoreCase("PROPERTIES")) {
                    for (tmp2 = tmp.getFirstChild(); tmp2 != null; tmp2 = tmp2.getNextSibling()) {
                        parsePropertyNode(tmp2);
                    }
                    if (progressListener != null) {
                        progressListener.setProgress((int) (progress * progressCount));
                    }
                } else if (tmp.getNodeName().equalsIgnoreCase("QUERYINFO")) {
                    for (tmp2 = tmp.getFirstChild(); tmp2 != null; tmp2 = tmp2.getNextSibling()) {
                        parseQueryNode(tmp2);
                    }
                    if (progressListener != null) {
                        progressListener.setProgress((int) (progress * progressCount));
                    }
                } else if (tmp.getNodeName().equalsIgnoreCase("PATHWAYLITERATURE")) {
                    if (tmp.hasChildNodes()) {
                        if (tmp.getFirstChild().hasChildNodes()) {
                            // The literature text is read two levels below PATHWAYLITERATURE, from
                            // the first child's first child.
                            pathwayLiterature = tmp.getFirstChild().getFirstChild().getNodeValue();
                        }
                    }
                    if (progressListener != null) {
                        progressListener.setProgress((int) (progress * progressCount));
                    }
                } else if (tmp.getNodeName().equalsIgnoreCase("GEN")) {                
                    genInfObj = new GeneInfoObject();
                    // The AccNr attribute of GEN becomes the nucleotide accession before the
                    // children are read, and GENSEQUENCE and the other sections fill the rest.
                    genInfObj.setNucleotideAccNrNcbi(tmp.getAttributes().getNamedItem("AccNr").getNodeValue());
                    for (tmp2 = tmp.getFirstChild(); tmp2 != null; tmp2 = tmp2.getNextSibling()) {
                        parseGeneInfoNode(tmp2, genInfObj);
                    }
                    // Entries are appended in file order; GEN children report no progress of their
                    // own.
                    genInfoArray[this.genInfoIndex] = genInfObj;                            
                    genInfoIndex++;
                } else {
                    if (progressListener != null) {
                        progressListener.setProgress((int) (progress * progressCount));
                    }
                }
            }
            log.info("Parsing for Pathway Geninfo Finished!");
            if (progressListener != null) {
                // Reports 200 once the gene info is read, which closes the scale used by the file
                // constructor.
                progressListener.setProgress(200);
            }
        }
    }

    /**
     * Reads the graphics file into elements, connections and texts, appended at the current
     * counters; any exception, such as a bad number in a child, becomes an InvalidXMLException.
     */
    private void parseGraphics(XMLParser parser) throws InvalidXMLException {
        Node graphic_element;
        ElementObject elemObj;
        ConnectionObject connObj;
        TextObject textObj;
        try {
            log.info("Start parsing for Pathway Graphics:");
            Document document = parser.getDocument();
            NodeList graphElm = document.getElementsByTagName("GRAPHIC");
            
            if (progressListener != null) {
                // Progress starts from 0 here, so the file constructor's scale begins with
                // graphics.
                progressListener.setProgress(0);
            }
            
            if (graphElm.getLength() == 1) {
                graphic_element = graphElm.item(0);
                Node tmp, tmp2;
                progressCount = 0;
                // Each child of GRAPHIC gets an equal share of 50 units; with 10 children each
                // step adds 5.
                double progress = 50.0 / graphic_element.getChildNodes().getLength();
                
                for (tmp = graphic_element.getFirstChild(); tmp != null; tmp = tmp.getNextSibling()) {
                    progressCount++;
                    if (tmp.getNodeName().equalsIgnoreCase("PROPERTIES")) {
                        for (tmp2 = tmp.getFirstChild(); tmp2 != null; tmp2 = tmp2.getNextSibling()) {
                            parsePropertyNode(tmp2);
                        }
                        if (progressListener != null) {
                            progressListener.setProgress((int) (progress * progressCount));
                        }
                    } else if (tmp.getNodeName().equalsIgnoreCase("ELEMENT")) {
                        elemObj = new ElementObject();
                        for (tmp2 = tmp.getFirstChild(); tmp2 != null; tmp2 = tmp2.getNextSibling()) {
                            parseElementNode(tmp2, elemObj);
                        }
                        // Elements of form 5 are always drawn as 5 by 5 dots, whatever Width and
                        // Height the file gave.
                        if (elemObj.getForm() == 5) { //making small dots
                            elemObj.setWidth(5);
                            elemObj.setHeight(5);
                        }
                        elementArray[this.elementIndex] = elemObj;
                        elementIndex++;
                        if (progressListener != null) {
                            progressListener.setProgress((int) (progress * progressCount));
                        }
                    } else if (tmp.getNodeName().equalsIgnoreCase("CONNECTION")) {
                        connObj = new ConnectionObject();
                        for (tmp2 = tmp.getFirstChild(); tmp2 != null; tmp2 = tmp2.getNextSibling()) {
                            parseConnectionNode(tmp2, connObj);
                        }
                        connectionArray[this.connectionIndex] = connObj;
                        connectionIndex++;
                        if (progressListener != null) {
                            progressListener.setProgress((int) (progress * progressCount));
                        }
                    } else if (tmp.getNodeName().equalsIgnoreCase("TEXT")) {
                        textObj = new TextObject();
                        for (tmp2 = tmp.getFirstChild(); tmp2 != null; tmp2 = tmp2.getNextSibling()) {
                            parseTextNode(tmp2, textObj);
                        }
                        textArray[this.textIndex] = textObj;
                        textIndex++;
                        if (progressListener != null) {
                            progressListener.setProgress((int) (progress * progressCount));
                        }
                    } else {
                        if (progressListener != null) {
                            progressListener.setProgress((int) (progress * progressCount));
                        }
                    }
                }
                log.info("Parsing for Pathway Graphics Finished!");
            }
        } catch (Exception e) {
            throw new InvalidXMLException("Invalid KEGG XML File\n" + e.getMessage());
        }
    }

    /**
     * Writes a geneinfo file corresponding to the actual pathway.
     *
     * @param progressListener listener informed about the progress, may be null
     * @param savePath path of the file to write
     */
    public void writeGenInfoXml(PathwayProgressListener progressListener, String savePath) {
        
        this.progressListener = progressListener;
        
        String literature = "";
        String nuclQ = "", protQ = "", pmidQ = "", tdQ = "", swissQ = "";
        
        // Blank templates are replaced by a single space on this object itself, so later getters
        // also return the space.
        if (getNucleotideQuery().trim().equals("")) {
            nuclQ = " ";
            setNucleotideQuery(nuclQ);
        }
        if (getProteinQuery().trim().equals("")) {
            protQ = " ";
        setProteinQuery(protQ);
        }
        if (get3dQuery().trim().equals("")) {
            tdQ = " ";
            set3dQuery(tdQ);
        }
        if (getPmidQuery().trim().equals("")) {
            pmidQ = " ";
            setPmidQuery(pmidQ);
        }
        if (getSwissprotQuery().trim().equals("")) {
            swissQ = " ";
            setSwissprotQuery(swissQ);
        }
        
        // Progress runs from 100 to 200: with 4 entries each adds 25, reporting 125, 150, 175 and
        // 200.
        double progress = 100.0 / genInfoIndex;
        progressCount = 0;
          
        GetDate date = new GetDate();
        CreatePathwayXMLFiles files = new CreatePathwayXMLFiles();
        DocumentBuilderFactory xmlFact = DocumentBuilderFactory.newInstance();      
        
        try {            
            DocumentBuilder builder = xmlFact.newDocumentBuilder();
            
            DOMImplementation impl = builder.getDOMImplementation();
            xmlFact.setValidating(true); 
            
            // The document type names GENINFO as root with GenInfo.dtd as system id and an empty
            // public id.
            DocumentType doctype = impl.createDocumentType("GENINFO", 
                                                           "",
                                                           "GenInfo.dtd");

            Document doc = impl.createDocument("", "GENINFO", doctype);
            
            files.writeQueryInfo(getNucleotideQuery(),
                                 getProteinQuery(),
                                 get3dQuery(),
                                 getPmidQuery(),
                                 getSwissprotQuery(),
                                 savePath,
                                 doc);
            
            // The update date written is the current date, not the stored updateDate; null
            // properties are written as a single space.
            String updateDate = date.getDate();
            String pathwayVersion = this.getPathwayVersion();
    
            files.writeProperties(updateDate, 
                    ((pathwayVersion != null) ? pathwayVersion : " "), 
                    ((this.pathwayName != null) ? this.pathwayName : " "),
                    ((this.pathwayId != null) ? this.pathwayId : " "),
                    ((this.organismId != null) ? this.organismId : " "),                    
                    savePath,
                    doc);            
            
            if (getPathwayLiterature() != null) {
                literature = getPathwayLiterature();
            } else {
                literature = " ";
            }
            
            files.writeLiterature(literature, savePath, doc);
            
            GeneInfoObject[] genInfos = getGenInfoArray();
            
            for (int i = 0; i < genInfoIndex; i++) {
                
                progressCount++;
                
                // Every null field is written as a single space; one argument is always a single
                // space.
                files.writeGen(((genInfos[i].getNucleotideAccNrNcbi() != null) ? genInfos[i].getNucleotideAccNrNcbi() : " "),
                                ((genInfos[i].getSymbolname() != null) ? genInfos[i].getSymbolname() : " "),
                                ((genInfos[i].getGenename() != null) ? genInfos[i].getGenename() : " "),
                                ((genInfos[i].getProteinAccNrNcbi() != null) ? genInfos[i].getProteinAccNrNcbi() : " "),
                                ((genInfos[i].getProtIdSwissprot() != null) ? genInfos[i].getProtIdSwissprot() : " "),
                                ((genInfos[i].getProtIdEnzyme() != null) ? genInfos[i].getProtIdEnzyme() : " "),
                                ((genInfos[i].getLocusLinkIds() != null) ? genInfos[i].getLocusLinkIds() : " "),
                                ((genInfos[i].getMmdbId() != null) ? genInfos[i].getMmdbId() : " "),
                                ((genInfos[i].getPromotors() != null) ? (String) genInfos[i].getPromotors() : " "),
                                ((genInfos[i].getTranscriptionfactors() != null) ? (String) genInfos[i].getTranscriptionfactors() : " "),
                                " ",
                                ((genInfos[i].getLocation() != null) ? (String) genInfos[i].getLocation() : " "),
                                ((genInfos[i].getClassification() != null) ? (String) genInfos[i].getClassification() : " "),
                                ((genInfos[i].getDescriptionclob() != null) ? (String) genInfos[i].getDescriptionclob() : " "),
                                ((genInfos[i].getReferences() != null) ? (String) genInfos[i].getReferences() : " "),
                                ((genInfos[i].getLinkdescription() != null) ? genInfos[i].getLinkdescription() : " "),
                                ((genInfos[i].getLink() != null) ? genInfos[i].getLink() : " "),
                                String.valueOf(genInfos[i].getNumber()),
                                savePath,
                                doc);
                
                if (this.progressListener != null) {
                    this.progressListener.setProgress(((int) (progress * progressCount) + 100));
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a graphics file corresponding to the actual pathway.
     *
     * @param progressListener listener informed about the progress, may be null
     * @param savePath path of the file to write
     */
    public void writeGraphicXml(PathwayProgressListener progressListener, String savePath) {
        
        this.progressListener = progressListener;        
                
        progressCount = 0;
        double progressSteps;
        
        ElementObject[] elements = getElementArray();
        ConnectionObject[] connections = getConnectionArray();
        TextObject[] texts = getTextArray();
        
        // Progress runs from 0 to 100 over all items; 3 elements, 1 connection and 1 text give 20
        // units each.
        progressSteps = 100.0 / (elementIndex + connectionIndex + textIndex);
        
        GetDate date = new GetDate();
        CreatePathwayXMLFiles files = new CreatePathwayXMLFiles();
        DocumentBuilderFactory xmlFact = DocumentBuilderFactory.newInstance();      
        File graphFile = new File(savePath);
        
        try {
            DocumentBuilder builder = xmlFact.newDocumentBuilder();
            
            DOMImplementation impl = builder.getDOMImplementation();
            xmlFact.setValidating(true);            
            
            DocumentType dType = impl.createDocumentType("GRAPHIC",
                                                         "",
                                                         "Graphic.dtd");
            
            Document doc = impl.createDocument("", "GRAPHIC", dType); 
            
            // The version written is always the fixed graphics version string, not pathwayVersion.
            files.writeProperties(date.getDate(), 
                                  "V3.0b KEGG/BioCarta Support",
                                  this.pathwayName, 
                                  this.pathwayId,
                                  this.organismId,
                                  savePath,
                                  doc);
            
            for (int i = 0; i < elementIndex; i++) {                
                
                progressCount++;      
                
                // All numeric and boolean fields are written as text; a label or colour that is
                // empty after trimming is written as a single space.
                files.writeElement(String.valueOf(elements[i].getX()),
                                   String.valueOf(elements[i].getY()),
                                   String.valueOf(elements[i].isMarked()),
                                   String.valueOf(elements[i].getNumber()),
                                   String.valueOf(elements[i].getForm()),
                                   ((String.valueOf(elements[i].getBgcolor()).trim().equals("")) ? " " : elements[i].getBgcolor()),
                                   ((String.valueOf(elements[i].getLabel()).trim().equals("")) ? " " : elements[i].getLabel()),
                                   ((String.valueOf(elements[i].getLabelcolor()).trim().equals("")) ? " " : elements[i].getLabelcolor()),
                                   String.valueOf(elements[i].getWidth()),
                                   String.valueOf(elements[i].getHeight()),
                                   ((String.valueOf(elements[i].getTooltip()).trim().equals("")) ? " " : elements[i].getTooltip()),
                                   savePath,
                                   doc);
                
                if (progressListener != null) {                
                    progressListener.setProgress((int) (progressSteps * progressCount));
                }
            }
            
            for (int i = 0; i < connectionIndex; i++) {
                
                progressCount++;
                
                files.writeConnection(String.valueOf(connections[i].getFrom()),
                                      String.valueOf(connections[i].getTo()),
                                      String.valueOf(connections[i].getLineWidth()),
                                      connections[i].getLinecolor(),
                                      connections[i].getLinestyle(),
                                      connections[i].getLineendstyle(),
                                      connections[i].getArrowdirection(),
                                      savePath,
                                      doc);
                
                if (progressListener != null) {
                    progressListener.setProgress((int) (progressSteps * progressCount));
                }
                                
            }
            
            for (int i = 0; i < textIndex; i++) {
                
                progressCount++;
                
                files.writeText (String.valueOf(texts[i].getX()),
                                 String.valueOf(texts[i].getY()),
                                 String.valueOf(texts[i].isMarked()),
                                 String.valueOf(texts[i].getNumber()),
                                 texts[i].getText(),
                                 texts[i].getTextcolor(),
                                 texts[i].getTextstyle(),
                                 String.valueOf(texts[i].getTextSize()),
                                 String.valueOf(texts[i].getTextWidth()),
                                 String.valueOf(texts[i].getTextHeight()),
                                 String.valueOf(texts[i].getTextMode()),
                                 savePath,
                                 doc);
                
                if (progressListener != null) {
                    progressListener.setProgress((int) (progressSteps * progressCount));
                }                
            }            
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }         
    }

    /**
     * If the search was successful the fetched elements are marked.
     *
     * @param query query with particular pathway key and element number.
     */
    public void markElementsByQuery(QueryDetailsVO query) {
        ElementObject tmpElement;

        // A pathway without a database key cannot match any query, so nothing is marked.
        if (pathwayPk == null) {
            return;
        }
        
        for (int i = 0; i < getElementIndex(); i++) {
            tmpElement = elementArray[i];

            if ((tmpElement.getNumber() == query.getElementNr().intValue()) &&
                    pathwayPk.longValue() == query.getPathwayPk().longValue()) {
                tmpElement.setMarked(true);
            }
        }
    }

    public void setBackgroundIcon(ImageIcon backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public void setHasTitleText(boolean hasTitle) {
        hasTitleText = hasTitle;
    }

    public void setConnectionIndex(int connectionCount) {
        this.connectionIndex = connectionCount;
    }

    public void set3dQuery(String threeDQuery) {
        this.threeDQuery = threeDQuery;
    }

    public void setElementIndex(int elementCount) {
        this.elementIndex = elementCount;
    }

    public void setHasLegendText(boolean hasLegendText) {
        this.hasLegendText = hasLegendText;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setGenInfoIndex(int geneInfoArrayCount) {
        this.genInfoIndex = geneInfoArrayCount;
    }

    public void setNucleotideQuery(String nucleotideQuery) {
        this.nucleotideQuery = nucleotideQuery;
    }

    public void setPlaceholder(boolean isPlaceholder) {
        this.placeholder = isPlaceholder;
    }

    public void setOrganismQuery(String organismQuery) {
        this.organismQuery = organismQuery;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setPathwayFile(String pathwayFile) {
        this.pathwayFile = pathwayFile;
    }

    public void setPathwayLiterature(String pathwayLiterature) {
        this.pathwayLiterature = pathwayLiterature;
    }

    public void setPathwayName(String pathwayName) {
        this.pathwayName = pathwayName;
    }

    public void setPathwayVersion(String pathwayVersion) {
        this.pathwayVersion = pathwayVersion;
    }

    public void setPmidQuery(String pmidQuery) {
        this.pmidQuery = pmidQuery;
    }

    public void setProteinQuery(String proteinQuery) {
        this.proteinQuery = proteinQuery;
    }

    public void setSwissprotQuery(String swissprotQuery) {
        this.swissprotQuery = swissprotQuery;
    }

    public void setTextIndex(int textCount) {
        this.textIndex = textCount;
    }

    /**
     * Clears the mark on every stored element; marks decide which elements loadCompoundNames and
     * applyOrganism handle when all is false.
     */
    public void unmarkAllElements() {
        for (int i = 0; i < getElementIndex(); i++) {
            this.elementArray[i].setMarked(false);
        }
    }

    /**
     * Form 4 elements are treated as compounds; with all false only the marked ones are looked up.
     */
    public void loadCompoundNames(boolean all) {
        for (int i = 0; i < elementIndex; i++) {
            if (elementArray[i].getForm() == 4) {
                fetchCompoundName(i, false, all);
            }
        }
    }

    /**
     * Refreshes the gene information of the elements. With an organism the entries are
     * looked up for that organism; without one they are derived from the KEGG labels.
     */
    public void applyOrganism(KeggOrganismObject org, boolean all) throws InvalidXMLException {
        // Taken as a copy before any change, so it can be replaced in link texts below; organismId
        // itself is not changed by this method.
        String oldOrganismId = new String(this.organismId);
        
        if (org != null) {
            // The first text beginning with "organism", ignoring case, is rewritten to name the
            // new organism; later such texts stay unchanged.
            for (int i = 0; i < this.textIndex; i++) {
                if (textArray[i].getText().toLowerCase().startsWith("organism")) {
                    textArray[i].setText("Organism: " + org.getName() + " (" + org.getOrganismId() + ")");
                    break;
                }
            }
        }
        
        for (int i = 0; i < this.elementIndex; i++) {
            if (org != null) {                
                // With an organism given, compounds (form 4) and unlabelled elements are skipped,
                // and unmarked ones too unless all is set.
                if (elementArray[i].getForm() != 4 && elementArray[i].getLabel() != null) {
                    if (!all && !elementArray[i].isMarked()) {
                        continue;
                    } 

                    // The element label, trimmed, is the symbol used when the gene info has
                    // neither locus link ids nor an enzyme id.
                    String symName = elementArray[i].getLabel().trim();
                    for (int j = 0; j < this.genInfoIndex; j++) {
                        if (genInfoArray[j].getNumber() == elementArray[i].getNumber()) {
                            String nucleotideAcc = "";
                            String proteinAcc = "";

                            String geneName = "";
                            String ecName = genInfoArray[j].getProtIdEnzyme().trim();
                            String llIds = genInfoArray[j].getLocusLinkIds().trim();

                            // Locus link ids are separated by semicolons; the gene name comes from
                            // the first id.
                            if (!llIds.equals("")) {
                                String[] accg = llIds.split(";");
                                nucleotideAcc = IDGeneratorFactory.getNucleotideIdsForGenes(accg);
                                proteinAcc = IDGeneratorFactory.getProteinIdsForGenes(accg);

                                geneName = IDGeneratorFactory.getGene(accg[0]).getGeneName();
                            } else if (!ecName.equals("")) {                                
                                String[] ecNrs;                                
                                ecName = (ecName.split(":").length > 1)? ecName.split(":")[1] : ecName;
                                nucleotideAcc = IDGeneratorFactory.getEnzymeNucleotideIds(ecName, org.getOrganismId());
                                proteinAcc = IDGeneratorFactory.getEnzymeProteinIds(ecName, org.getOrganismId());

                                genInfoArray[j].setProtIdEnzyme(ecName);

                                // If the enzyme lookup finds no nucleotide ids, the value is tried
                                // as semicolon-separated gene ids instead, and the enzyme number
                                // is replaced only when that lookup finds some.
                                if (nucleotideAcc.equals("")) {
                                    ecNrs = ecName.split(";");
                                    nucleotideAcc = IDGeneratorFactory.getNucleotideIdsForGenes(ecNrs);
                                    proteinAcc = IDGeneratorFactory.getProteinIdsForGenes(ecNrs);

                                    if (!nucleotideAcc.equals("")) {
                                        ecName = IDGeneratorFactory.getEnzymeNumber(ecNrs[0]);
                                        genInfoArray[j].setProtIdEnzyme(ecName);
                                    }
                                }
                            } else {
                                // The trimmed label is looked up as an enzyme name, and stored as
                                // enzyme id only when nucleotide ids are found.
                                ecName = symName;
                                nucleotideAcc = IDGeneratorFactory.getEnzymeNucleotideIds(ecName, org.getOrganismId());
                                proteinAcc = IDGeneratorFactory.getEnzymeProteinIds(ecName, org.getOrganismId());

                                if (!nucleotideAcc.trim().equals("")) {
                                    genInfoArray[j].setProtIdEnzyme(ecName);
                                }
                            }

                            // Without a gene name from the gene lookup, the enzyme name for the
                            // current enzyme value is used.
                            if (geneName.equals("")) {
                                geneName = IDGeneratorFactory.getEnzymeName(ecName);
                            }

                            // Every occurrence of the old organism id in the link is replaced;
                            // replaceAll treats the old id as a regular expression.
                            genInfoArray[j].setLink(genInfoArray[j].getLink().replaceAll(oldOrganismId, org.getOrganismId()));
                            
                            genInfoArray[j].setNucleotideAccNrNcbi(nucleotideAcc);
                            genInfoArray[j].setProteinAccNrNcbi(proteinAcc);

                            if (!geneName.equals("")) {
                                genInfoArray[j].setGenename(geneName);
                                elementArray[i].setTooltip(geneName);                                
                            }
                            // The description is always replaced by the enzyme description for the
                            // final enzyme value.
                            genInfoArray[j].setDescriptionclob(IDGeneratorFactory.getEnzymeDescription(ecName));
                        }
                    }
                }
            } else {
                if (elementArray[i].getForm() == 4) {
                    // Without an organism, compounds are looked up from their KEGG label whatever
                    // their mark.
                    fetchCompoundName(i, true, true);
                } else {
                    try {
                        String label = "";
                        String ecName = "";
                        String nucleotideAcc = "";
                        String proteinAcc = "";
                        String geneName = "";
                        String locuslink = "";
                        StringTokenizer tokenizer = new StringTokenizer(elementArray[i].getKeggElementLabel(), " ");
                        String[] split;
                        String prefix = "";
                        Vector ncbiIds = new Vector();
                        Vector swissprotIds = new Vector();
                        
                        while (tokenizer.hasMoreTokens()) {
                            split = tokenizer.nextToken().split(":");
                            
                            if (split.length > 1) {
                                prefix = split[0];
                                label = split[1];
                                if (prefix.equals("ec")) {
                                    ecName = label;
                                } else if (prefix.length() == 3) { // three-letter organism prefix
                                    ncbiIds.add(label);
                                } else if (prefix.length() == 4) {
                                    swissprotIds.add(label);
                                }
                            }
                        }

                        // When gene ids exist, the enzyme number is looked up from the first one
                        // and replaces any number from an "ec" token.
                        if (ncbiIds.size() > 0) {
                            ecName = IDGeneratorFactory.getEnzymeNumber((String) ncbiIds.get(0));
                        }
                        
                        String symbolName = elementArray[i].getLabel();

                        if (ecName != "") { 
                            nucleotideAcc = IDGeneratorFactory.getEnzymeNucleotideIds(ecName, this.organismId);
                            proteinAcc = IDGeneratorFactory.getEnzymeProteinIds(ecName, this.organismId);                            
                        } else if (ncbiIds.size() > 0) { // direct gene lookup
                            // For organisms other than hsa, mmu and rno the gene ids are only
                            // joined into the nucleotide field; for these three, accessions, locus
                            // links and gene name are looked up.
                            if ((!this.organismId.equals("hsa")) && (!this.organismId.equals("mmu")) && (!this.organismId.equals("rno"))) {
                                nucleotideAcc = IDGeneratorFactory.joinIds(ncbiIds.toArray());
                            } else {
                                nucleotideAcc = IDGeneratorFactory.getNucleotideIdsForGenes(ncbiIds.toArray());
                                proteinAcc = IDGeneratorFactory.getProteinIdsForGenes(ncbiIds.toArray());
                                locuslink = IDGeneratorFactory.joinIds(ncbiIds.toArray());

                                geneName = IDGeneratorFactory.getGene((String) ncbiIds.get(0)).getGeneName();
                            }
                        }

                        if (geneName.trim().equals("")) {
                            geneName = IDGeneratorFactory.getEnzymeName(ecName);
                        }

                        if (!geneName.equals("")) {
                            elementArray[i].setTooltip(geneName);
                        }

                        // The label is set back to its value read above.
                        elementArray[i].setLabel(symbolName);

                        // Every gene info entry with the element's number receives the new names,
                        // accessions and enzyme id.
                        for (int j = 0; j < this.genInfoIndex; j++) {
                            if (genInfoArray[j].getNumber() == elementArray[i].getNumber()) {
                                if (!geneName.equals("")) {
                                    genInfoArray[j].setGenename(geneName);
                                }
                                genInfoArray[j].setDescriptionclob(IDGeneratorFactory.getEnzymeDescription(ecName));
                                genInfoArray[j].setSymbolname(symbolName);
                                genInfoArray[j].setNucleotideAccNrNcbi(nucleotideAcc);
                                genInfoArray[j].setProteinAccNrNcbi(proteinAcc);                            
                                genInfoArray[j].setProtIdEnzyme(ecName);

                                // Without locus links from the label, a link described as a
                                // product is split after "?" on "+"; for "x?a+111+222" all three
                                // parts are looked up as gene ids and "111;222;" becomes the locus
                                // link text.
                                if (locuslink.equals("")) {
                                    String link = genInfoArray[j].getLink();
                                    
                                    if (genInfoArray[j].getLinkdescription().startsWith("Product")) {
                                        String[] split2 = link.split("\\?");
                                       
                                        if (split2 != null && split2.length == 2) {
                                            split = split2[1].split("\\+");
                                            
                                            genInfoArray[j].setNucleotideAccNrNcbi(IDGeneratorFactory.getNucleotideIdsForGenes(split));
                                            genInfoArray[j].setProteinAccNrNcbi(IDGeneratorFactory.getProteinIdsForGenes(split));
                                            
                                            if (split != null && split.length > 1) {
                                                for (int i1 = 1; i1 < split.length; i1++) {
                                                    locuslink += split[i1] + ";";
                                                }
                                            }
                                        }
                                    }
                                }

                                genInfoArray[j].setLocusLinkIds(locuslink);
                            }
                        }
                    } catch (Exception e) {
                        log.info("Label:" + elementArray[i].getKeggElementLabel() + " caused a problem!");
                    }
                }
            }
        }
    }
}
