package at.ixdavan.genome.scid.ui.result;

import at.ixdavan.genome.scid.model.scoring.ButtonGroupObject;
import at.ixdavan.genome.scid.model.scoring.SubscoreObject;
import at.ixdavan.genome.scid.model.scoring.TermObject;

/**
 * Resets manual selections recursively through nested button groups.
 */
public class SubScoreUtils {

    /**
     * Deletes the values of the SubscoreObjects to prevent falsification due to multiple calls. SubscoreObjects
     * de facto are values in buttons (e.g. yes/no) in GUIs.
     * @param termObject The term object that contains and inludes the SubscoreObjects
     */
    public void deleteSubScoreValues(TermObject termObject) {
        SubscoreObject subscore;
        ButtonGroupObject buttonGroup;
        // This only logs; a null argument still fails on the next line.
        if (termObject == null) {
            System.out.println("TermObject was null !!!");
        }
        if (termObject.hasButtonGroups() == true) {
            for (int i = 0; i != termObject.getNrOfButtonGroups(); i++) {
                buttonGroup = termObject.getButtonGroup(i);
                for (int j = 0; j != buttonGroup.getNrOfSubscores(); j++) {
                    subscore = buttonGroup.getSubScoreObject(j);
                    subscore.setManualValue(false);
                    // Recurses into each subscore as a TermObject, clearing nested groups to any
                    // depth.
                    deleteSubScoreValues(subscore);
                }
            }
        }
    }
}
