/*
 * Holds the settings for a fold-change run over ABI array data as a Struts form bean and copies
 * them into an ABIFoldChangeVO. setNrComparisons sizes the per-comparison arrays: names, M and A
 * cutoffs, and draw and save MA flags. It or the matching setters must run before the name and
 * cutoff getters are called, since those loop over the arrays. The red and green channel arrays
 * are not sized there and only arrive through their setters. The name and cutoff getters fill
 * empty slots with defaults in place, getSamples pads the sample list to the assay count, and the
 * check methods test the numeric text fields.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.ABIFoldChangeVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: ABIFoldChangeForm</p>
 *
 * <p>Description: Form for calculating fold change values for Array data.
 * </p>
 *
 */
public class ABIFoldChangeForm extends ActionForm {

    public static String FORM_NAME = "ABIFoldChangeForm";
    private Vector assays = new Vector();
    private Vector samples = new Vector();
    /**
     * Count of comparisons kept as entered text; setNrComparisons parses it to size the
     * per-comparison arrays below, which are indexed 0 to count-1.
     */
    private String nrComparisons = "";
    private String[] comparisons = null;
    private String[] choices = null;
    private String[] redChannel = null;
    private String[] greenChannel = null;
    private boolean[] drawMA = null;
    private boolean[] saveMA = null;
    private String[] cutoffM = null;
    private String[] cutoffA = null;
    /**
     * These initial values are the same ones resetAll restores, so a changed default has to be
     * changed in both places.
     */
    private String mup = "0";
    private String mdown = "0";
    private String A = "-5";
    private String inComparisons = "1";
    private boolean saveCombined = false;

    /**
     * Default Constructor, does nothing
     */
    public ABIFoldChangeForm() {

    }

    /**
     * Struts calls reset before filling the form from a request; the empty body keeps all earlier
     * values, so returning to defaults needs resetAll.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }

    /**
     * Returns the according vo
     * @return ABIFoldChangeVO
     */
    public ABIFoldChangeVO getVO() {
        // Arrays are handed over straight from the fields, not through the getters, so name and
        // cutoff defaults appear only if those getters ran earlier; samples alone go through
        // getSamples and are padded to the assay count.
        ABIFoldChangeVO vo = new ABIFoldChangeVO();
        vo.setA(A);
        vo.setComparisons(comparisons);
        vo.setCutoffA(cutoffA);
        vo.setCutoffM(cutoffM);
        vo.setDrawMA(drawMA);
        vo.setGreenChannel(greenChannel);
        vo.setInComparisons(inComparisons);
        vo.setMdown(mdown);
        vo.setMup(mup);
        vo.setRedChannel(redChannel);
        vo.setSaveCombined(saveCombined);
        vo.setSaveMA(saveMA);
        vo.setSamples(getSamples());
        vo.setAssays(assays);
        return vo;
    }

    /**
     * Creates fresh vectors instead of clearing the old ones, so lists already handed out by
     * getAssays or getSamples keep their entries.
     */
    public void resetAll(ActionMapping mapping, HttpServletRequest request) {
        assays = new Vector();
        samples = new Vector();
        nrComparisons = "";
        comparisons = null;
        choices = null;
        redChannel = null;
        greenChannel = null;
        drawMA = null;
        saveMA = null;
        cutoffM = null;
        cutoffA = null;
        mup = "0";
        mdown = "0";
        A = "-5";
        inComparisons = "1";
        saveCombined = false;
    }

    /**
     * writes the whole used data set into the log
     */
    public void printInfo() {
        Category cat = Category.getInstance(this.getClass());
        cat.debug("[ABIFoldChangeForm]_____________________________________");
        cat.debug("[ABIFoldChangeForm]|             SETTINGS              |");
        cat.debug("[ABIFoldChangeForm]>nrComparisons       : " + nrComparisons);
            cat.debug("[ABIFoldChangeForm]>------------------------------------");
            // Uses comparisons.length as the bound and reads the channel, cutoff and MA arrays at
            // the same index, so each of them is expected to hold at least that many entries.
            for (int i = 0; i < comparisons.length; i++) {
                    cat.debug("[ABIFoldChangeForm]>comparison " + i + ": " +
                              comparisons[i]);
                    cat.debug("[ABIFoldChangeForm]>red channel   : " +
                              redChannel[i]);
                    cat.debug("[ABIFoldChangeForm]>green channel : " +
                              greenChannel[i]);
                    cat.debug("[ABIFoldChangeForm]>cutoffM       : " +
                              cutoffM[i]);
                    cat.debug("[ABIFoldChangeForm]>cutoffA       : " +
                              cutoffA[i]);
                    cat.debug("[ABIFoldChangeForm]>saveMA        : " +
                              saveMA[i]);
                    cat.debug("[ABIFoldChangeForm]>drawMA        : " +
                              drawMA[i]);
            }
            cat.debug("[ABIFoldChangeForm]>------------------------------------");
            cat.debug("[ABIFoldChangeForm]>mup                 : " + mup);
            cat.debug("[ABIFoldChangeForm]>mdown               : " + mdown);
            cat.debug("[ABIFoldChangeForm]>a                   : " + A);
            cat.debug("[ABIFoldChangeForm]>inComparisons       : " +
                      inComparisons);
            cat.debug("[ABIFoldChangeForm]>saveCombined        : " +
                      saveCombined);
    }

    /**
     * Tests if all M cutoffs are floatable values
     * @return true if all values are floatable
     */

    public boolean checkMs() {
        // Returns false at the first entry Float.parseFloat rejects; a null entry also fails,
        // because parseFloat throws NullPointerException and the catch takes any Exception. For
        // {"1.5", "abc"} it stops at index 1, and an empty array returns true.
        for (int i = 0; i < cutoffM.length; i++) {
            try {
                Float.parseFloat(cutoffM[i]);
            }
            catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests if all A cutoffs are floatable values
     * @return true if all values are floatable
     */
    public boolean checkAs() {
        // Same rule as checkMs applied to the A cutoffs; "-5" or " 2.0 " pass, since parseFloat
        // trims surrounding whitespace.
        for (int i = 0; i < cutoffA.length; i++) {
            try {
                Float.parseFloat(cutoffA[i]);
            }
            catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public void setNrComparisons(String nrComparisons) {
        this.nrComparisons = nrComparisons;
        // Each array gets length parseInt(nrComparisons), so "3" gives three slots. Non-numeric
        // text throws NumberFormatException and a negative count throws
        // NegativeArraySizeException. Earlier entries are discarded, while redChannel,
        // greenChannel and choices are left as they were.
        comparisons = new String[(Integer.parseInt(nrComparisons))];
        cutoffA = new String[(Integer.parseInt(nrComparisons))];
        cutoffM = new String[(Integer.parseInt(nrComparisons))];
        drawMA = new boolean[(Integer.parseInt(nrComparisons))];
        saveMA = new boolean[(Integer.parseInt(nrComparisons))];
    }

    /**
     * Returns the comparisons, default values="Comparison i" for comparison i
     * @return String[]
     */
    public String[] getComparisons() {
        // Null slots are filled in place, so the defaults stay in the array afterwards; slot 0
        // becomes "Comparison 1" and slot 2 becomes "Comparison 3".
        for (int i = 0; i < comparisons.length; i++) {
            if (comparisons[i] == null) {
                comparisons[i] = "Comparison " + (i + 1);
            }
        }
        return comparisons;
    }

    /**
     * Returns the cutoffs for A, default values=-5 for comparison i
     * @return String[]
     */
    public String[] getCutoffA() {
        // Empty A cutoffs become "-5", the same value as the global A default.
        for (int i = 0; i < cutoffA.length; i++) {
            if (cutoffA[i] == null) {
                cutoffA[i] = "-5";
            }
        }
        return cutoffA;
    }

    /**
     * Returns the cutoffs for M, default values=0 for comparison i
     * values
     * @return String[]
     */
    public String[] getCutoffM() {
        // Empty M cutoffs become "0", matching the mup and mdown defaults.
        for (int i = 0; i < cutoffM.length; i++) {
            if (cutoffM[i] == null) {
                cutoffM[i] = "0";
            }
        }
        return cutoffM;
    }

    /**
     * Tests if Mup is a floatable value
     * @return true if Mup is floatable
     */
    public boolean checkMup() {
        // Any Exception, including NullPointerException from a null mup, counts as not numeric.
        try {
            Float.parseFloat(mup);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Tests if Mdown is a floatable value
     * @return true if Mdown is floatable
     */
    public boolean checkMdown() {
        try {
            Float.parseFloat(mdown);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Tests if A is a floatable value
     * @return true if A is floatable
     */
    public boolean checkA() {
        // Accepts anything Float.parseFloat takes, such as "-5", "1e3" or "NaN".
        try {
            Float.parseFloat(A);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }

    public Vector getAssays() {
        return assays;
    }

    public void setAssays(Vector assays) {
        this.assays = assays;
    }

    public String[] getChoices() {
        return choices;
    }

    public void setChoices(String[] choices) {
        this.choices = choices;

    }

    public void setComparisons(String[] comparisons) {
        this.comparisons = comparisons;
    }

    public void setCutoffA(String[] cutoffA) {
        this.cutoffA = cutoffA;
    }

    public void setCutoffM(String[] cutoffM) {
        this.cutoffM = cutoffM;
    }

    public boolean[] getDrawMA() {
        return drawMA;
    }

    public void setDrawMA(boolean[] drawMA) {
        this.drawMA = drawMA;
    }

    public String[] getGreenChannel() {
        return greenChannel;
    }

    public void setGreenChannel(String[] greenChannel) {
        this.greenChannel = greenChannel;

    }

    public String getInComparisons() {
        return inComparisons;
    }

    public void setInComparisons(String inComparisons) {
        this.inComparisons = inComparisons;
    }

    public String getMdown() {
        return mdown;
    }

    public void setMdown(String mdown) {
        this.mdown = mdown;
    }

    public String getMup() {
        return mup;
    }

    public void setMup(String mup) {
        this.mup = mup;
    }

    public String getNrComparisons() {
        return nrComparisons;
    }

    public String[] getRedChannel() {
        return redChannel;
    }

    public void setRedChannel(String[] redChannel) {
        this.redChannel = redChannel;
    }

    public Vector getSamples() {
        // When the sample count differs from the assay count, the old samples are dropped and
        // replaced by one single-space string per assay. With 3 assays and 2 samples the result is
        // three entries of " ", and equal sizes leave the list untouched.
        if (samples.size() != assays.size()) {
            samples = new Vector();
            for (int i = 0; i < assays.size(); i++) {
                samples.add(" ");
            }
        }
        return samples;
    }

    public void setSamples(Vector samples) {
        this.samples = samples;
    }

    public boolean isSaveCombined() {
        return saveCombined;
    }

    public void setSaveCombined(boolean saveCombined) {
        this.saveCombined = saveCombined;
    }

    public boolean[] getSaveMA() {
        return saveMA;
    }

    public void setSaveMA(boolean[] saveMA) {
        this.saveMA = saveMA;

    }
}
