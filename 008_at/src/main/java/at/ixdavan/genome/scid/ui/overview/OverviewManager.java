/*
 * Holds one shared set of seven modal question dialogs and drives them as a page-by-page wizard.
 * getInstance creates the manager and all the dialogs on the first call, and start shows the pages
 * in order, moving by each page's button code. store then copies every page's answers into one
 * model. setNull drops the dialogs and the shared instance, so the next getInstance builds fresh
 * ones.
 */
package at.ixdavan.genome.scid.ui.overview;

import at.ixdavan.genome.scid.Constants;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.DemographicDataModel;

import java.io.File;

import org.w3c.dom.Document;

public class OverviewManager {
    private static OverviewManager overviewManager_ = null;

    /**
     * Page indices used by start; their order is the order in which pages are shown, and each
     * page's button code (-1, 0 or 1) is added to the current index.
     */
    private final static int demographic = 0;
    private final static int education = 1;
    private final static int overview_I = 2;
    private final static int overview_II = 3;
    private final static int overview_III = 4;
    private final static int overview_IV = 5;
    private final static int overview_V = 6;

    private DemographicDataDialog demographics = null;
    private EducationAndWorkHistoryDialog eaw = null;
    private Overview_I_Dialog ovI = null;
    private Overview_II_Dialog ovII = null;
    private Overview_III_Dialog ovIII = null;
    private Overview_IV_Dialog ovIV = null;
    private Overview_V_Dialog ovV = null;

    protected OverviewManager(Document doc) {
        System.out.println("Protected Constructor singelton");
        // The path is the home directory string with "Trial.xml" appended directly, so that string
        // must already end with a separator; the loaded document goes only to the demographic
        // dialog.
        XMLFileLoader trialXMLFile = new XMLFileLoader(new File(String.valueOf(String.valueOf(Constants.getInstance().getHomeDirectory())).concat("Trial.xml")));
        // Every dialog is modal, so setVisible(true) in start blocks until that page hides itself.
        demographics = new DemographicDataDialog(null, "", true, doc, trialXMLFile.getDocument());
        eaw = new EducationAndWorkHistoryDialog(null, "", true, doc);
        ovI = new Overview_I_Dialog(null, "", true, doc);
        ovII = new Overview_II_Dialog(null, "", true, doc);
        ovIII = new Overview_III_Dialog(null, "", true, doc);
        ovIV = new Overview_IV_Dialog(null, "", true, doc);
        ovV = new Overview_V_Dialog(null, "", true, doc);

    }

    /**
     * The doc argument matters only on the first call, or the first after setNull; later calls
     * return the existing manager and ignore it.
     */
    public static OverviewManager getInstance(Document doc) {
        if (overviewManager_ == null) {
            overviewManager_ = new OverviewManager(doc);
        }
        return overviewManager_;
    }

    /**
     * Must come after any store or start call, because both dereference the dialog fields cleared
     * here.
     */
    public void setNull() {
        demographics = null;
        eaw = null;
        ovI = null;
        ovII = null;
        ovIII = null;
        ovIV = null;
        ovV = null;
        overviewManager_ = null;
    }

    /**
     * Loops until the last page returns Next or any page is cancelled. Prev on the first page
     * keeps currentDlg on the first page, so that page is shown again. Returns false if
     * the wizard ended by cancel.
     */
    public boolean start() {
        int currentDlg = demographic;
        boolean proceed = true;
        // Next on the last page takes the index from 6 to 7, which ends the loop with proceed
        // still true.
        while (currentDlg < overview_V + 1 && proceed) {
            switch (currentDlg) {
                case demographic:
                    demographics.setVisible(true);
                    currentDlg = Math.max(demographic, currentDlg + demographics.getPressedButton());
                    // Cancel leaves the button code at 0, so the index is unchanged and the loop
                    // ends through proceed instead.
                    proceed = !demographics.wasCancel();
                    break;

                case education:
                    eaw.setVisible(true);
                    currentDlg += eaw.getPressedButton();
                    proceed = !eaw.wasCancel();
                    break;
                case overview_I:
                    ovI.setVisible(true);
                    currentDlg += ovI.getPressedButton();
                    proceed = !ovI.wasCancel();
                    break;
                case overview_II:
                    ovII.setVisible(true);
                    currentDlg += ovII.getPressedButton();
                    proceed = !ovII.wasCancel();
                    break;
                case overview_III:
                    ovIII.setVisible(true);
                    currentDlg += ovIII.getPressedButton();
                    proceed = !ovIII.wasCancel();
                    break;
                case overview_IV:
                    ovIV.setVisible(true);
                    currentDlg += ovIV.getPressedButton();
                    proceed = !ovIV.wasCancel();
                    break;
                case overview_V:
                    ovV.setVisible(true);
                    currentDlg += ovV.getPressedButton();
                    proceed = !ovV.wasCancel();
                    break;
            }

        }
        return proceed;
    }

    /**
     * The same model goes to each page's storeData in wizard order, including
     * EducationAndWorkHistoryDialog's, which accepts it as an Overviews.
     */
    public void store(DemographicDataModel overviewdata) {
        demographics.storeData(overviewdata);
        eaw.storeData(overviewdata);
        ovI.storeData(overviewdata);
        ovII.storeData(overviewdata);
        ovIII.storeData(overviewdata);
        ovIV.storeData(overviewdata);
        ovV.storeData(overviewdata);
    }

    /**
     * Only the demographic page is filled from the model; the other pages keep their current
     * inputs.
     */
    public void setData(DemographicDataModel overviewdata) {
        demographics.setData(overviewdata);
    }

    public DemographicDataDialog getDemographicDataDialog() {
        return demographics;
    }

}
