package at.ixdavan.genome.R.rwebanalysis.web.forms.gomapping;

import at.ixdavan.genome.R.rwebanalysis.web.vos.GOMappingVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean for the GOMapping request form
 *
 */
public class GOMappingForm extends ActionForm implements Serializable {
    /**
     * Used as the key under which Struts stores this form, so it must match the form name in the
     * Struts configuration.
     */
    public static String FORM_NAME="GOMappingForm";

    private String goFile = "";
    private String allGoFile = "";
    private String allLlColumn="";
    private String allPath="";
    private String path = "";
    /**
     * availableFiles starts as an empty Vector, while lines and header start as null until set.
     */
    private Vector availableFiles = new Vector();
    private Vector lines = null;
    private Vector header = null;
    private String llColumn = "";
    private String analysisName="";
    private String description="";
    private String doAllFile = "FALSE";
    private boolean affy = false;
    private String affyChip="";
    private boolean drawDAG = true;
    private boolean colorP = true;
    private String pCut="0.05";
    private boolean nrNotGO = true;
    private String filename ="";
    private boolean mf = true;
    private boolean bp = false;
    private boolean cc = false;

    /** analysis name */
    private String analysisname ="";
    private boolean saveRImage=false;
    private boolean reduceVerbosity = false;

    /**
     * Creates a new GOMappingForm object.
     */
    public GOMappingForm() {
        super();
    }

    /**
     * according to the struts documentation, the reset method is
     * used to reset properties to their default (usually empty) state
     * before the request parameters are populated.
     * This implementation sets the boolean properties to 'false'.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        affy = false;
        colorP = false;
        mf = false;
        bp = false;
        cc = false;
        drawDAG = false;
        nrNotGO = false;
        saveRImage = false;
        reduceVerbosity = false;
    }

    /**
     * Restores the field defaults of a new form: drawDAG, colorP, nrNotGO and mf true; pCut
     * "0.05"; doAllFile "FALSE". saveRImage and reduceVerbosity are left unchanged.
     */
    public void resetAll(ActionMapping mapping, HttpServletRequest request) {
        goFile = "";
        path = "";
        availableFiles = new Vector();
        lines = null;
        header = null;
        llColumn = "";
        analysisName="";
        description="";
        allGoFile = "";
        allLlColumn="";
        allPath="";
        doAllFile = "FALSE";
        affy = false;
        affyChip="";
        drawDAG = true;
        colorP = true;
        pCut="0.05";
        nrNotGO = true;
        filename ="";
        mf = true;
        bp = false;
        cc = false;
        analysisname ="";
    }

    /**
     * extracts a GOMappingVO object from the data of this form.
     *
     * @return GOMappingVO object containing the user's decisions  for
     *         GOMapping
     */
    public GOMappingVO getVO() {
        // affyChip, colorP and allGoFile go through their getters, which may clear fields as a
        // side effect. Example: affy false, allGoFile "" gives affyChip "" and then colorP false.
        GOMappingVO vo = new GOMappingVO();

        vo.setPath(path);
        vo.setGoFile(goFile);
        vo.setLlColumn(llColumn);
        vo.setAffy(affy);
        vo.setAffyChip(getAffyChip());
        vo.setDrawDAG(drawDAG);
        vo.setColorP(isColorP());
        vo.setPCut(pCut);
        vo.setNrNotGO(nrNotGO);
        // The raw field is passed, so an empty filename reaches the VO as "" unless getFilename
        // ran earlier.
        vo.setFilename(filename);
        vo.setAllGoFile(getAllGoFile());
        vo.setAllLlColumn(getAllLlColumn());
        vo.setAllPath(getAllPath());
        vo.setBp(bp);
        vo.setCc(cc);
        vo.setMf(mf);
        
        return vo;
    }

    /**
     * checks whether the p-value cutoff is a numeric constant of
     * floating point type
     *
     * @return boolean
     */
    public boolean numbersOK() {
        // Accepts any text Float can parse, such as "0.05", "1e-3" or "2"; the range is not
        // checked. null or "abc" give false.
        try {
            Float.parseFloat(pCut);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

   
    public void printInfo() {
        Category cat = Category.getInstance(this.getClass());
        cat.debug("[GOMappingForm]_________________________________________");
        cat.debug("[GOMappingForm]|               SETTINGS                |");
        cat.debug("[GOMappingForm]>goFile         : " + goFile);
        cat.debug("[GOMappingForm]>path           : " + path);
        cat.debug("[GOMappingForm]>llColumn       : " + llColumn);
        cat.debug("[GOMappingForm]>allGoFile      : " + allGoFile);
        cat.debug("[GOMappingForm]>allPath        : " + allPath);
        cat.debug("[GOMappingForm]>allLlColumn    : " + allLlColumn);
        cat.debug("[GOMappingForm]>affy           : " + affy);
        cat.debug("[GOMappingForm]>affyChip       : " + getAffyChip());
        cat.debug("[GOMappingForm]>drawDAG        : " + drawDAG);
        cat.debug("[GOMappingForm]>colorP         : " + isColorP());
        cat.debug("[GOMappingForm]>pCut           : " + pCut);
        cat.debug("[GOMappingForm]>nrNotGO        : " + nrNotGO);
        cat.debug("[GOMappingForm]>filename       : " + filename);
        cat.debug("[GOMappingForm]>bp             : " + bp);
        cat.debug("[GOMappingForm]>cc             : " + cc);
        cat.debug("[GOMappingForm]>mf             : " + mf);
        cat.debug("[GOMappingForm]|                                       |");
        cat.debug("[GOMappingForm]_________________________________________");
    }

    /**
     * Default serialization only; the Vector fields are written with their elements, so those
     * elements must be serializable too.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois)
        throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    /**
     * Returns the availableFiles.
     *
     * @return Vector
     */
    public Vector getAvailableFiles() {
        return availableFiles;
    }

    /**
     * Returns the goFile.
     *
     * @return String
     */
    public String getGoFile() {
        return goFile;
    }

    /**
     * Sets the availableFiles.
     *
     * @param availableFiles The availableFiles to set
     */
    public void setAvailableFiles(Vector availableFiles) {
        this.availableFiles = availableFiles;
    }

    /**
     * Sets the goFile.
     *
     * @param goFile The goFile to set
     */
    public void setGoFile(String goFile) {
        this.goFile = goFile;
    }

    /**
     * Returns the header.
     *
     * @return Vector
     */
    public Vector getHeader() {
        return header;
    }

    /**
     * Returns the lines.
     *
     * @return Vector
     */
    public Vector getLines() {
        return lines;
    }

    /**
     * Returns the llColumn.
     *
     * @return String
     */
    public String getLlColumn() {
        return llColumn;
    }

    /**
     * Sets the header.
     *
     * @param header The header to set
     */
    public void setHeader(Vector header) {
        this.header = header;
    }

    /**
     * Sets the lines.
     *
     * @param lines The lines to set
     */
    public void setLines(Vector lines) {
        this.lines = lines;
    }

    /**
     * Sets the llColumn.
     *
     * @param llColumn The llColumn to set
     */
    public void setLlColumn(String llColumn) {
        this.llColumn = llColumn;
    }

    /**
     * Returns the path.
     *
     * @return String
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the path.
     *
     * @param path The path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the analysisName.
     *
     * @return String
     */
    public String getAnalysisName() {
        return analysisName;
    }

    /**
     * Sets the analysisName.
     *
     * @param analysisName The analysisName to set
     */
    public void setAnalysisName(String analysisName) {
        this.analysisName = analysisName;
    }

    /**
     * Returns the description.
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     * @param description The description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the allGoFile.
     *
     * @return String
     */
    public String getAllGoFile() {
        // In Affymetrix mode the per-gene-list file is dropped, so the field itself is cleared and
        // stays empty even if affy is later switched off.
        if (affy) {
            allGoFile = "";
        }
        
        return allGoFile;
    }

    /**
     * Returns the allLlColumn.
     *
     * @return String
     */
    public String getAllLlColumn() {
        return allLlColumn;
    }

    /**
     * Returns the allPath.
     *
     * @return String
     */
    public String getAllPath() {
        return allPath;
    }

    /**
     * Sets the allPath.
     *
     * @param allPath The allPath to set
     */
    public void setAllPath(String allPath) {
        this.allPath = allPath;
    }

    /**
     * Sets the allLlColumn.
     *
     * @param allLlColumn The allLlColumn to set
     */
    public void setAllLlColumn(String allLlColumn) {
        this.allLlColumn = allLlColumn;
    }

    /**
     * Sets the allGoFile.
     *
     * @param allGoFile The allGoFile to set
     */
    public void setAllGoFile(String allGoFile) {
        this.allGoFile = allGoFile;
    }

    /**
     * Returns the doAllFile.
     *
     * @return String
     */
    public String getDoAllFile() {
        return doAllFile;
    }

    /**
     * Sets the doAllFile.
     *
     * @param doAllFile The doAllFile to set
     */
    public void setDoAllFile(String doAllFile) {
        this.doAllFile = doAllFile;
    }

    /**
     * Returns the affy.
     *
     * @return boolean
     */
    public boolean isAffy() {
        return affy;
    }

    /**
     * Sets the affy.
     *
     * @param affy The affy to set
     */
    public void setAffy(boolean affy) {
        this.affy = affy;
    }

    /**
     * Returns the affyChip.
     *
     * @return String
     */
    public String getAffyChip() {
        // A chip name only counts in Affymetrix mode; otherwise the stored value is cleared
        // permanently.
        if (!affy) {
            affyChip = "";
        }
        
        return affyChip;
    }

    /**
     * Sets the affyChip.
     *
     * @param affyChip The affyChip to set
     */
    public void setAffyChip(String affyChip) {
        this.affyChip = affyChip;
    }

    /**
     * Returns the colorP.
     *
     * @return boolean
     */
    public boolean isColorP() {
        // Colouring is forced off when there is neither an allGoFile nor a chip, e.g. allGoFile
        // null and affy false. The field is overwritten, so a later true from setColorP is needed
        // to turn it back on.
        if ((allGoFile == null || allGoFile.equals("")) & "".equals(this.getAffyChip())) {
            colorP = false;
        }

        return colorP;
    }

    /**
     * Sets the colorP.
     *
     * @param colorP The colorP to set
     */
    public void setColorP(boolean colorP) {
        this.colorP = colorP;
    }

    /**
     * Returns the drawDAG.
     *
     * @return boolean
     */
    public boolean isDrawDAG() {
        return drawDAG;
    }

    /**
     * Sets the drawDAG.
     *
     * @param drawDAG The drawDAG to set
     */
    public void setDrawDAG(boolean drawDAG) {
        this.drawDAG = drawDAG;
    }

    /**
     * Returns the filename.
     *
     * @return String
     */
    public String getFilename() {
        // An empty name is replaced by "GO-Mapping-result.txt" and stored; null is returned
        // unchanged.
        if ("".equals(filename)) {
            filename = "GO-Mapping-result.txt";
        }
        
        return filename;
    }

    /**
     * Sets the filename.
     *
     * @param filename The filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Returns the nrNotGO.
     *
     * @return boolean
     */
    public boolean isNrNotGO() {
        return nrNotGO;
    }

    /**
     * Sets the nrNotGO.
     *
     * @param nrNotGO The nrNotGO to set
     */
    public void setNrNotGO(boolean nrNotGO) {
        this.nrNotGO = nrNotGO;
    }

    /**
     * Returns the pcut.
     *
     * @return String
     */
    public String getPcut() {
        // The accessor names make the bean property "pcut", so the request parameter must be
        // "pcut", not "pCut".
        return pCut;
    }

    /**
     * Sets the pcut.
     *
     * @param pcut The pcut to set
     */
    public void setPcut(String pcut) {
        this.pCut = pcut;
    }

    /**
     * Returns the bp.
     *
     * @return boolean
     */
    public boolean isBp() {
        return bp;
    }

    /**
     * Sets the bp.
     *
     * @param bp The bp to set
     */
    public void setBp(boolean bp) {
        this.bp = bp;
    }

    /**
     * Returns the cc.
     *
     * @return boolean
     */
    public boolean isCc() {
        return cc;
    }

    /**
     * Sets the cc.
     *
     * @param cc The cc to set
     */
    public void setCc(boolean cc) {
        this.cc = cc;
    }

    /**
     * Returns the mf.
     *
     * @return boolean
     */
    public boolean isMf() {
        return mf;
    }

    /**
     * Sets the mf.
     *
     * @param mf The mf to set
     */
    public void setMf(boolean mf) {
        this.mf = mf;
    }

    public boolean isReduceVerbosity() {
        return reduceVerbosity;
    }

    public void setReduceVerbosity(boolean reduceVerbosity) {
        this.reduceVerbosity = reduceVerbosity;
    }

    /**
     * @param saveRImage The saveRImage to set.
     */
    public void setSaveRImage(boolean saveRImage) {
        this.saveRImage = saveRImage;
    }

    /**
     * @return Returns the saveRImage.
     */
    public boolean isSaveRImage() {
        return saveRImage;
    }


}
