package at.ixdavan.genome.scid.ui.result;

import at.ixdavan.genome.scid.model.scoring.GafScoreModel;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;

import org.w3c.dom.Document;

/**
 * The central class for initiating the scoring session. Steers the ResultDialog objects.
 */
public class ResultManager {

    private ScoreObject score = null;

    /**
     * Result manager constructor, this class starts the result dialogs
     * @param doc The Document of the session (not used)
     * @param score the ScoreObject that contains all the scoring information
     * @param gafModel The GAF score model shown in the GAF dialog
     */
    public ResultManager(Document doc, ScoreObject score, GafScoreModel gafModel) {
        GafScoreDialog gaf = new GafScoreDialog(gafModel);
        ResultDialog resultDialog = null;
        this.score = score;
        // Step -1 is the GAF dialog and steps 0..nrOfModules-1 are the modules; the loop ends when
        // count reaches nrOfModules.
        int count = -1;
        // Counts how many modules have been completed at least once; when revisiting a module
        // below this mark, its earlier answers are restored into the new dialog.
        int maxFilled = 0;
        while (count != score.nrOfModules()) {
            if (count >= 0) {
                resultDialog = new ResultDialog(score.getModule(count));
                resultDialog.setHeading(score.getModule(count).getHeading());
                if (count < maxFilled) {
                    resultDialog.setCheckedDiagnose(score.getModule(count));
                }
                if (count == (score.nrOfModules() - 1)) {
                    resultDialog.setLastQuestion();
                }
                resultDialog.setModuleNumber(count);
                resultDialog.setVisible(true);
                // Read after the modal dialog returns, through a static flag, so only one
                // ResultDialog may be open at a time.
                if (ResultDialog.nextStep == true) {
                    if (count == maxFilled) {
                        maxFilled++;
                    }
                    count++;
                } else {
                    count--;
                    // Going back from the GAF step would give -2; clamping to -1 shows the GAF
                    // dialog again.
                    if (count == -2) {
                        count++;
                    }
                }
            }
            else {
                // The same GAF dialog instance is reused, so after going back it opens again with
                // the slider where it was left.
                gaf.setVisible(true);
                count++;
            }
        }
    }

    public ScoreObject getScoredScid() {
        return score;
    }
}
