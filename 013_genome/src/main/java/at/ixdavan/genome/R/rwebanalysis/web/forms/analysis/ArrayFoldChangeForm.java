package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.ArrayFoldChangeVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts ActionForm bean of ArrayFoldChange
 *
 */
public class ArrayFoldChangeForm extends ActionForm {

    /**
     * Name of the form bean
     */
    public static String FORM_NAME = "ArrayFoldChangeForm";

    /**
     * the arrays files Vector
     */
    private Vector files = new Vector();

    /**
     * nr of comparisons to make <br>
     * consistency is not checked
     */
    private String nrComparisons = "";

    /**
     * the comparison names
     */
    private String[] comparisons = null;

    /**
     * the array names (choices don't change order) in the dropdowns
     */
    private String[] choices = null;

    /**
     * the names or indices of the red arrays
     */
    private String[] redChannel = null;

    /**
     * the names or indices of the green arrays
     */
    private String[] greenChannel = null;

    /**
     * make MA-plot?
     */
    private boolean[] drawMA = null;

    /**
     * save the MA values?
     */
    private boolean[] saveMA = null;

    /**
     * the M cut offs
     */
    private String[] cutoffM = null;

    /**
     * the A cut offs
     */
    private String[] cutoffA = null;

    /**
     * the up value
     */
    private String mup = "0";

    /**
     * the down value
     */
    private String mdown = "0";

    /**
     * the A cut off value
     */
    private String aCutoff = "0";

    /**
     * how many comparisons should be regarded
     */
    private String inComparisons = "1";

    /**
     * save the combined data?
     */
    private boolean saveCombined = false;

    public ArrayFoldChangeForm() {
    }

    public ArrayFoldChangeVO getVO() {
        // Uses the getters rather than the fields, so null names and cut-offs reach the value
        // object already defaulted. For that reason comparisons, cutoffA and cutoffM must already
        // be allocated. files, choices and nrComparisons are not passed on.
        ArrayFoldChangeVO vo = new ArrayFoldChangeVO();
        vo.setA(getA());
        vo.setComparisons(getComparisons());
        vo.setCutoffA(getCutoffA());
        vo.setCutoffM(getCutoffM());
        vo.setDrawMA(getDrawMA());
        vo.setGreenChannel(getGreenChannel());
        vo.setInComparisons(getInComparisons());
        vo.setMdown(getMdown());
        vo.setMup(getMup());
        vo.setRedChannel(getRedChannel());
        vo.setSaveCombined(isSaveCombined());
        vo.setSaveMA(getSaveMA());

        return vo;
    }


    /**
     * reset
     * @param mapping is the current mapping for this form
     * @param request is the request in that the form is used
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }

    /**
     * resets all fields. careful with sessionscoped stuff!
     * @param mapping is the current mapping for this form
     * @param request is the request in that the form is used
     */
    public void resetAll(ActionMapping mapping, HttpServletRequest request) {
        // Restores the same values as the field initializers, so keep the two lists in step when a
        // field is added. The arrays go back to null, so setNrComparisons must run again before
        // any getter that loops over them.
        files = new Vector();
        nrComparisons = "";
        comparisons = null;
        choices = null;
        redChannel = null;
        greenChannel = null;
        cutoffA = null;
        cutoffM = null;
        drawMA = null;
        saveMA = null;
        mup = "0";
        mdown = "0";
        aCutoff = "0";
        inComparisons = "1";
        saveCombined = false;
    }

    /**
     * logs the content of the form at debug level
     */
    public void printInfo() {
        Category cat = Category.getInstance(this.getClass());
        cat.debug("[ArrayFoldChangeForm]___________________________________");
        cat.debug("[ArrayFoldChangeForm]                 INFO");
        cat.debug("[ArrayFoldChangeForm]> nrComparisons        : " + nrComparisons);
        // The loop length comes from redChannel. greenChannel, drawMA, saveMA and the comparison
        // and cut-off arrays must all be non-null and at least that long. The getters called here
        // fill missing names and cut-offs in place, so logging changes the stored arrays.
        for (int i = 0; i < redChannel.length; i++) {
            cat.debug("[ArrayFoldChangeForm]>--------------------------------");
            cat.debug("[ArrayFoldChangeForm]> comparison  : " + this.getComparisons()[i]);
            cat.debug("[ArrayFoldChangeForm]> redChannel  : " + redChannel[i] + "  greenChannel  : " + greenChannel[i]);
            cat.debug("[ArrayFoldChangeForm]> m cut off   : " + this.getCutoffM()[i]);
            cat.debug("[ArrayFoldChangeForm]> a cut off   : " + this.getCutoffA()[i]);
            cat.debug("[ArrayFoldChangeForm]> draw MA     : " + drawMA[i]);
            cat.debug("[ArrayFoldChangeForm]> save MA     : " + saveMA[i]);
            cat.debug("[ArrayFoldChangeForm]>--------------------------------");
        }
        cat.debug("[ArrayFoldChangeForm]> saveCombined          : " + saveCombined);
        cat.debug("[ArrayFoldChangeForm]> mup                   : " + mup);
        cat.debug("[ArrayFoldChangeForm]> mdown                 : " + mdown);
        cat.debug("[ArrayFoldChangeForm]> a                     : " + aCutoff);
        cat.debug("[ArrayFoldChangeForm]> inComparisons         : " + inComparisons);
        cat.debug("[ArrayFoldChangeForm]___________________________________");
    }

    /**
     * checks if all cut offs in the comapre section are floats
     */
    public boolean checkMs() {
        for (int i = 0; i < cutoffM.length; i++) {
            try {
                // Float.parseFloat trims surrounding whitespace and also accepts forms such as
                // "1e-2", "NaN" and "Infinity", so these pass. A null entry throws
                // NullPointerException, which the Exception catch turns into false. An empty array
                // returns true.
                Float.parseFloat(cutoffM[i]);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * checks if all a cut offs in the comapre section are floats
     */
    public boolean checkAs() {
        for (int i = 0; i < cutoffA.length; i++) {
            try {
                // Same parsing rules as checkMs: whitespace is trimmed, "NaN" and exponent forms
                // pass, a null entry gives false, and an empty array gives true.
                Float.parseFloat(cutoffA[i]);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * checks if the upper m cut off in the combine session is a float
     */
    public boolean checkMup() {
        try {
            // A null mup makes parseFloat throw, so this returns false instead of failing.
            Float.parseFloat(mup);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * checks if the lower m cut off in the combine session is a float
     */
    public boolean checkMdown() {
        try {
            // A null mdown makes parseFloat throw, so this returns false instead of failing.
            Float.parseFloat(mdown);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * checks if the a cut off in the combine session is a float
     */
    public boolean checkA() {
        try {
            // A null aCutoff makes parseFloat throw, so this returns false instead of failing.
            Float.parseFloat(aCutoff);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * the files
     * @return the arrays files Vector
     */
    public Vector getFiles() {
        return files;
    }

    /**
     * sets the files
     * @param files the arrays files Vector
     */
    public void setFiles(Vector files) {
        this.files = files;
    }

    /**
     * the nrComparisons
     * @return the nr of comparisons
     */
    public String getNrComparisons() {
        return nrComparisons;
    }

    /**
     * sets the nr of comaprisons and prepares the arrays
     * @param nrComparisons is the nr of comparisons
     */
    public void setNrComparisons(String nrComparisons) {
        // Replaces comparisons, cutoffA, cutoffM, drawMA and saveMA with new arrays of this
        // length, so any values set on them earlier are dropped. Call it before the per-comparison
        // values are filled in. "3" gives five arrays of length 3, with the booleans all false and
        // the strings null until the getters default them. Integer.parseInt throws
        // NumberFormatException on "" or non-digits, and a negative count fails when the arrays
        // are created. redChannel and greenChannel keep their own length.
        this.nrComparisons = nrComparisons;
        comparisons = new String[Integer.parseInt(nrComparisons)];
        cutoffA = new String[Integer.parseInt(nrComparisons)];
        cutoffM = new String[Integer.parseInt(nrComparisons)];
        drawMA = new boolean[Integer.parseInt(nrComparisons)];
        saveMA = new boolean[Integer.parseInt(nrComparisons)];
    }

    /**
     * returns the choices
     * @return the choices
     */
    public String[] getChoices() {
        return choices;
    }

    /**
     * sets the choices
     * @param choices the choices
     */
    public void setChoices(String[] choices) {
        this.choices = choices;
    }

    /**
     * the greenChannel
     * @return the green array files
     */
    public String[] getGreenChannel() {
        return greenChannel;
    }

    /**
     * sts the greenChannel
     * @param greenChannel the green array files
     */
    public void setGreenChannel(String[] greenChannel) {
        this.greenChannel = greenChannel;
    }

    /**
     * sets the red channel
     * @param redChannel the arrays to use
     */
    public void setRedChannel(String[] redChannel) {
        this.redChannel = redChannel;
    }

    /**
     * the red channel
     * @return the red array files
     */
    public String[] getRedChannel() {
        return redChannel;
    }

    /*
     * the comparisons
     * @return the comparisons
     */
    public String[] getComparisons() {
        for (int i = 0; i < comparisons.length; i++) {
            if (comparisons[i] == null) {
                // Null entries are replaced in the stored array itself with a 1-based label, so
                // later calls and getVO see the same names. {null, "wt vs ko", null} becomes
                // {"Comparison 1", "wt vs ko", "Comparison 3"}. Throws if comparisons was never
                // allocated by setNrComparisons or setComparisons.
                comparisons[i] = "Comparison "+(i+1);
            }
        }
        return comparisons;
    }

    /**
     * sets the comparisons
     * @param comparisons the comparisons
     */
    public void setComparisons(String[] comparisons) {
        this.comparisons = comparisons;
    }

    /**
     * the a cutoff values
     * @return the a values
     */
    public String[] getCutoffA() {
        for (int i = 0; i < cutoffA.length; i++) {
            if (cutoffA[i] == null) {
                // A missing A cut-off becomes "0" in the stored array. checkAs reads the field
                // directly, so a null entry fails that check unless this getter has run first.
                cutoffA[i] = "0";
            }
        }
        return cutoffA;
    }

    /**
     * the m cutoff values
     * @return the m values
     */
    public String[] getCutoffM() {
        for (int i = 0; i < cutoffM.length; i++) {
            if (cutoffM[i] == null) {
                // A missing M cut-off becomes "0" in the stored array. checkMs reads the field
                // directly, so a null entry fails that check unless this getter has run first.
                cutoffM[i] = "0";
            }
        }
        return cutoffM;
    }

    /**
     * the drawMA values
     * @return the drawMA or not values
     */
    public boolean[] getDrawMA() {
        return drawMA;
    }

    /**
     * sets the drwaMA values
     * @param drawMA the values
     */
    public void setDrawMA(boolean[] drawMA) {
        this.drawMA = drawMA;
    }

    /**
     * sets the m cut offs
     * @param cutoffM the cut off values
     */
    public void setCutoffM(String[] cutoffM) {
        this.cutoffM = cutoffM;
    }

    /**
     * sets the a cut offs
     * @param cutoffA the cut off values
     */
    public void setCutoffA(String[] cutoffA) {
        this.cutoffA = cutoffA;
    }

    /**
     * the save MA values
     * @return the save MA or not values
     */
    public boolean[] getSaveMA() {
        return saveMA;
    }

    /**
     * sets the save MA values
     * @param saveMA the values
     */
    public void setSaveMA(boolean[] saveMA) {
        this.saveMA = saveMA;
    }

    /**
     * the a value
     * @return the a value
     */
    public String getA() {
        return aCutoff;
    }

    /**
     * sets the a value
     * @param aCutoff the a value
     */
    public void setA(String aCutoff) {
        this.aCutoff = aCutoff;
    }

    /**
     * how many comparisons should be regarded
     * @return the nr of how many at least in comparisons
     */
    public String getInComparisons() {
        return inComparisons;
    }

    /**
     * sets in how many comaprisons at least the gene should differ
     * @param inComparisons the nr
     */
    public void setInComparisons(String inComparisons) {
        this.inComparisons = inComparisons;
    }

    /**
     * get mdown
     * @return the down value
     */
    public String getMdown() {
        return mdown;
    }

    /**
     * sets the mdown
     * @param mdown the down value
     */
    public void setMdown(String mdown) {
        this.mdown = mdown;
    }

    /**
     * get the mup
     * @return the up value
     */
    public String getMup() {
        return mup;
    }

    /**
     * sets the mup
     * @param mup the up value
     */
    public void setMup(String mup) {
        this.mup = mup;
    }

    /**
     * should the combined data be saved
     * @return true if yes else false
     */
    public boolean isSaveCombined() {
        return saveCombined;
    }

    /**
     * sets whether the combined data should be saved
     * @param saveCombined true if save this data
     */
    public void setSaveCombined(boolean saveCombined) {
        this.saveCombined = saveCombined;
    }
}
