/*
 * Holds the module tree of a scoring form and flattens it into a map from score id to
 * ScoreValuesObject. buildScoreVector walks modules, sub-modules, their long-term, past-month and
 * text items and every nested button-group subscore, computing each automatic value along the way;
 * getScoresByScoreId and getScoreVector read that map afterwards, so they depend on
 * buildScoreVector having run.
 */
package at.ixdavan.genome.scid.model.scoring;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class ScoreObject {

    //--------------------------------------------------
    // Attributes

    Vector modules = null;
    /**
     * Despite its name this is a HashMap keyed by score id; it stays null until buildScoreVector
     * runs.
     */
    HashMap scoreVector = null;

    //--------------------------------------------------
    // Constructors
    public ScoreObject() {
        modules = new Vector();

    }

    //--------------------------------------------------
    // Methods
    public void addModule(ModuleObject mo) {
        modules.add(mo);
    }

    public boolean hasModule() {
        if (modules.size() > 0) {
            return ( true);
        } else {
            return ( false);
        }
    }

    public int nrOfModules() {
        return ( modules.size());
    }

    public ModuleObject getModule(int i) {
        return ( (ModuleObject) modules.get(i));
    }

    /**
     * Returns null before the map is built or for an unknown id.
     */
    public ScoreValuesObject getScoresByScoreId(String scoreId) {
        if (scoreVector != null) {
            return ( (ScoreValuesObject) scoreVector.get(scoreId));
        }

        return ( null);
    }

    public void buildScoreVector() {
        ModuleObject mo;
        SubModuleObject smo;
        LongTermObject lto;
        PastMonthObject pmo;
        ScoreValuesObject svo = null;
        // A fresh map on each call discards earlier entries, so modules added later appear only
        // after rebuilding.
        scoreVector = new HashMap();
        for (int iModule = 0; iModule < modules.size(); iModule++) {
            mo = (ModuleObject) modules.get(iModule);
            for (int iSubModule = 0; iSubModule < mo.nrOfSubModules(); iSubModule++) {
                smo = mo.getSubModule(iSubModule);
                // Assumes every sub-module has a long-term object; its calcAutoValue also stores
                // the computed value on that object.
                lto = smo.getLongTerm();
                svo = new ScoreValuesObject(lto.getScoreId(), lto.calcAutoValue(), lto.getManualValue());
                svo.setScoreType("LONG_TERM");
                // Entries are keyed by score id, so a later item with the same id replaces an
                // earlier one.
                scoreVector.put(lto.getScoreId(), svo);
                getButtonGroupInfo(lto);
                if (smo.hasPastMonth()) {
                    pmo = smo.getPastMonth();
                    svo = new ScoreValuesObject(pmo.getScoreId(), pmo.calcAutoValue(), pmo.getManualValue());
                    svo.setScoreType("PAST_MONTH");
                    scoreVector.put(pmo.getScoreId(), svo);
                    getButtonGroupInfo(pmo);
                }

                TextObject txo = smo.getText();
                if (txo != null) {
                    svo = new ScoreValuesObject(txo.getScoreId(), txo.getTextValue());
                    svo.setScoreType("TEXT");
                    scoreVector.put(txo.getScoreId(), svo);
                }
            }
        }

    }

    /**
     * Recurses because a SubscoreObject is itself a TermObject and may carry button groups of its
     * own, so subscores at any depth end up in the map with type SUBSCORE.
     */
    private void getButtonGroupInfo(TermObject to) {
        ButtonGroupObject bgo;
        SubscoreObject sso;
        ScoreValuesObject svo = null;
        for (int iBG = 0; iBG < to.getNrOfButtonGroups(); iBG++) {
            bgo = to.getButtonGroup(iBG);
            for (int iSubScore = 0; iSubScore < bgo.getNrOfSubscores(); iSubScore++) {
                sso = bgo.getSubScoreObject(iSubScore);
                svo = new ScoreValuesObject(sso.getScoreId(), sso.calcAutoValue(), sso.getManualValue());
                svo.setScoreType("SUBSCORE");
                scoreVector.put(sso.getScoreId(), svo);
                if (sso.hasButtonGroups()) {
                    getButtonGroupInfo(sso);
                }
            }
        }

    }

    /**
     * Needs buildScoreVector first, as scoreVector is null before that; the order follows HashMap
     * iteration, which is not defined.
     */
    public Vector getScoreVector() {
        Vector returnScore = new Vector();
        Iterator scoreIterator = scoreVector.values().iterator();
        int count = 0;
        while (scoreIterator.hasNext()) {
            returnScore.add( (ScoreValuesObject) scoreIterator.next());
            count++;

        }

        return ( returnScore);
    }

} //ScoreObject
