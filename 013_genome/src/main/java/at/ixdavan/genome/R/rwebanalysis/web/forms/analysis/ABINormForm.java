/*
 * Collects the settings for normalizing ABI expression files as a Struts form bean and copies them
 * into an ABINormalizationVO. The chosen files sit in abiFiles as ABIFile objects. addFile,
 * availableFiles and colsToAdd stay on the form and are not passed into the VO. reset keeps values
 * between requests, resetAll puts back the declared defaults, and printInfo logs the settings and
 * each file's selected assay headers at debug level.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.ABIFile;
import at.ixdavan.genome.R.rwebanalysis.web.vos.ABINormalizationVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: ABINormForm</p>
 *
 * <p>Description: Form for calculating normalized values.
 * </p>
 *
 */
public class ABINormForm extends ActionForm {

    public static String FORM_NAME = "ABINormForm";

    private String addFile = "";
    /**
     * Starts as null, unlike abiFiles, and resetAll sets it back to null rather than to an empty
     * vector.
     */
    private Vector availableFiles;
    /**
     * Every element is expected to be an ABIFile; printInfo casts each entry to that type and
     * throws ClassCastException on any other object.
     */
    private Vector abiFiles = new Vector();
    private Boolean[] colsToAdd;

    /**
     * These initial values are the same ones resetAll restores, so a changed default has to be
     * changed in both places.
     */
    private String signal = "SIGNAL";
    private String norm_method = "quantiles";
    private String flagabove = "100";
    private boolean hist_raw = false;
    private boolean hist_norm = false;
    private boolean preBox = false;
    private boolean postBox = false;

    private boolean saveValues = false;
    private String saveFileName = "NormalizedExpressionValues.txt";

    /**
     * Returns the according vo
     * @return ABINormalizationVO
     */
    public ABINormalizationVO getVO() {
        // Goes through getAbiFiles, so the VO gets an empty vector rather than null even after
        // setAbiFiles(null).
        ABINormalizationVO vo = new ABINormalizationVO();
        vo.setAbiFiles(getAbiFiles());
        vo.setFlagabove(flagabove);
        vo.setNorm_method(norm_method);
        vo.setSignal(signal);
        vo.setHist_norm(hist_norm);
        vo.setHist_raw(hist_raw);
        vo.setSaveFileName(saveFileName);
        vo.setSaveValues(saveValues);
        vo.setPostBox(postBox);
        vo.setPreBox(preBox);
        return vo;
    }

    /**
     * Default constructor, does nothing
     */
    public ABINormForm() {
    }

    /**
     * Struts calls reset before filling the form from a request; the empty body keeps earlier
     * selections such as abiFiles, so resetAll is the way back to defaults.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    /**
     * Builds a new abiFiles vector instead of clearing the old one, so a list already handed out
     * by getAbiFiles keeps its entries.
     */
    public void resetAll(ActionMapping mapping, HttpServletRequest request) {
        addFile = "";
        availableFiles = null;
        abiFiles = new Vector();
        colsToAdd = null;
        signal = "SIGNAL";
        norm_method = "quantiles";
        flagabove = "100";
        hist_norm = false;
        hist_raw = false;
        saveValues = false;
        preBox = false;
        postBox = false;
        saveFileName = "NormalizedExpressionValues.txt";
    }

    /**
     * writes the used data set into the log
     */
    public void printInfo() {
        Category cat = Category.getInstance(this.getClass());
        cat.debug("[ABINormForm]___________________________________________");
        cat.debug("[ABINormForm]|               SETTINGS                  |");
        cat.debug("[ABINormForm]|>signal        : " + signal);
        cat.debug("[ABINormForm]|>norm_method   : " + norm_method);
        cat.debug("[ABINormForm]|>flagabove     : " + flagabove);
        cat.debug("[ABINormForm]|>hist_raw      : " + hist_raw);
        cat.debug("[ABINormForm]|>hist_norm     : " + hist_norm);
        cat.debug("[ABINormForm]|>preBox     : " + preBox);
        cat.debug("[ABINormForm]|>postBox     : " + postBox);
        cat.debug("[ABINormForm]|>saveValues    : " + saveValues);
        cat.debug("[ABINormForm]|>saveFileNames : " + saveFileName);
        // Reads abiFiles directly rather than through getAbiFiles, and logs the file count before
        // listing the files one by one.
        cat.debug("[ABINormForm]|>nr. of files  : " + abiFiles.size());
        for (int i = 0; i < abiFiles.size(); i++) {
            ABIFile a = (ABIFile) abiFiles.get(i);
            cat.debug("[ABINormForm]|-----------------------------------------|");
            cat.debug("[ABINormForm]|>file name   : " + a.getFile_name());
            // One debug line per selected assay header of the current file, in vector order.
            Vector assaynames = a.getSelectedAssayHeaderNames();
            for (int j = 0; j < assaynames.size(); j++) {
                cat.debug("[ABINormForm]|>assay name: " +
                          assaynames.get(j));
            }
            cat.debug("[ABINormForm]|-----------------------------------------|");
        }
        cat.debug("[ABINormForm]|                                         |");
        cat.debug("[ABINormForm]___________________________________________");
    }

    public boolean isPreBox() {
        return preBox;
    }

    public boolean isPostBox() {
        return postBox;
    }

    public void setPreBox(boolean b) {
        preBox = b;
    }

    public void setPostBox(boolean b) {
        postBox = b;
    }

    public String getAddFile() {
        return addFile;
    }

    public void setAddFile(String addFile) {
        this.addFile = addFile;
    }

    public Vector getAvailableFiles() {
        return availableFiles;
    }

    public void setAvailableFiles(Vector availableFiles) {
        this.availableFiles = availableFiles;
    }

    /**
     * Replaces a null list with an empty one and stores it, so later calls and getVO share that
     * same vector.
     */
    public Vector getAbiFiles() {
        if (abiFiles == null)
            abiFiles = new Vector();
        return abiFiles;
    }

    public void setAbiFiles(Vector abiFiles) {
        this.abiFiles = abiFiles;
    }

    public Boolean[] getColsToAdd() {
        return colsToAdd;
    }

    public void setColsToAdd(Boolean[] colsToAdd) {
        this.colsToAdd = colsToAdd;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public String getNorm_method() {
        return norm_method;
    }

    public void setNorm_method(String norm_method) {
        this.norm_method = norm_method;
    }

    public String getFlagabove() {
        return flagabove;
    }

    public void setFlagabove(String flagabove) {
        this.flagabove = flagabove;
    }

    public boolean isHist_norm() {
        return hist_norm;
    }

    public boolean isHist_raw() {
        return hist_raw;
    }

    public void setHist_raw(boolean hist_raw) {
        this.hist_raw = hist_raw;
    }

    public void setHist_norm(boolean hist_norm) {
        this.hist_norm = hist_norm;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public boolean isSaveValues() {
        return saveValues;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setSaveValues(boolean saveValues) {
        this.saveValues = saveValues;
    }

}
