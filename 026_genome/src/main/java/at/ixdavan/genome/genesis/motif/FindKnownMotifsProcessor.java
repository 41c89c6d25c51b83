/*
 * Loads a list of count matrices from a text file, scores every line of a sequence file against
 * each matrix, and exports the matches. runMotifSearch drives it: it parses the matrices into
 * TranscriptionFactor objects, precomputes their information content and maximum scores, calls
 * scoreSequence for each sequence and factor, and appends each hit to that factor's sequences
 * list. Factors with more than one hit become two nodes in the shared Genesis tree and get a
 * padded .fasta and .alignment file. scoreSequenceBothStrands is a wider scorer that also handles
 * long sequences, the reverse complement strand and an information-weighted mode. Hits travel as
 * instances of the inner pair class.
 */
package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;

/**
 * Holds no search state between runs; everything a run builds lives in local variables of
 * runMotifSearch except what it hands to the tree and writes to disk.
 */
public class FindKnownMotifsProcessor {

	/**
	 * Method codes: scoreSequence acts only on SCORE_SUM and returns null for any other code,
	 * while scoreSequenceBothStrands also handles SCORE_NORMALIZED.
	 */
	public static final int SCORE_SUM = 0;
    public static final int SCORE_NORMALIZED = 1;

	/**
	 * The logger is created with the same panel that getLogPanel hands out to callers.
	 */
	private Log logger;
    private LogPanel logPanel = new LogPanel();

	public FindKnownMotifsProcessor() {
        this.logger = new GenesisLog(getClass(), logPanel);
    }

    public LogPanel getLogPanel() { return this.logPanel; }

	/**
	 * Runs the job synchronously in three stages: read matrices, score sequences, export hits.
	 * Hits are only written out after both files have been read in full.
	 */
	public void runMotifSearch() {
		// Both inputs are fixed absolute paths; the sequence file is opened only after every
		// matrix has been loaded.
		String pwmfile = "Z:/PhD/Data/HumanMouseRepeatMasked/Promoser/PWM.txt";
        String sequencefile = "Z:/PhD/Data/HumanMouseRepeatMasked/Promoser/HumanSignificantMers.fasta";

		try {
			logger.info("Reading file " + pwmfile);
			long currentTime = System.currentTimeMillis();

			File input = new File(pwmfile);
			// Scales characters read onto a 0 to 250 bar: for a 10,000-byte file, 4,000 characters
			// read gives progress 100.
			double factor = 250.0 / input.length();

			int inputSize = 0; // characters read so far
			int outputSize = 0;
			int oldNumber = 0;	// last progress value shown
			ProgressBar progressBar = new ProgressBar(ProgramProperties.getInstance().getMainFrame(),
					"Reading PWSs", new Color(0, 0, 128), new Color(0, 128, 255), Color.black, Color.black, 250);

			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(input)));
			String currentLine = in.readLine();
			Vector tfs = new Vector();
			// isName and currentRow form a small state machine for records made of a name line,
			// four tab-separated count rows and a blank line; currentRow -1 means no count row is
			// expected, 1 to 4 select the next row, and 5 means all four were read.
			boolean isName = true;
			int currentRow = -1;
			TranscriptionFactor tf = new TranscriptionFactor();
			int[][] counts = null;
			// Turns false once any cell of the current record fails to parse; such a record is
			// still kept, with a warning.
			boolean valid = true;
			while (currentLine != null) {
				// The +1 counts the newline that readLine strips from each line.
				inputSize += currentLine.length() + 1; // add newline char

				int newProgress = (int) (inputSize * factor);
				// Only forward moves update the bar, so set runs once per increase rather than
				// once per line.
				if (newProgress > oldNumber) {
					progressBar.set(newProgress);
					oldNumber = newProgress;
				}

				// After the fourth count row the state goes back to -1, so the following line is
				// only checked for blankness and not parsed as counts.
				if (currentRow == 5) {
					currentRow = -1;
				}

				// Count rows are handled before the name check, so the name line, which sets
				// currentRow to 1 only afterwards, is never parsed as numbers.
				if (currentRow > 0) {
					String[] elements = currentLine.split("\t");
					if (currentRow == 1) {
						// The first count row fixes the matrix width; rows are stored in A, C, G,
						// T order, matching the indexes 0 to 3 the scorers use.
						counts = new int[4][elements.length];
					}

					for (int i = 0; i < elements.length; i++) {
						try {
							// A cell that is not an integer stays 0; a later row with more cells
							// than the first one throws out of bounds here, and the same catch
							// turns that into an invalid record.
							counts[currentRow - 1][i] = Integer.parseInt(elements[i]);
						} catch (Exception ex) {
							valid = false;
						}
					}

					currentRow++;
				}

				// The first line of every record is taken as its name whatever it contains, with
				// surrounding whitespace trimmed.
				if (isName) {
					tf.setName(currentLine.trim());
					currentRow = 1;
					isName = false;
				}

				// A blank line closes a record. A last record without a closing blank line is
				// added after the loop.
				if (currentLine.trim().length() == 0) {
					if (!valid) {
						logger.warn("Could not read: " + tf.getName());
					}
					// Adding before setCounts works because the Vector holds the same object that
					// setCounts then fills.
					tfs.add(tf);
					tf.setCounts(counts);
					isName = true;
					valid = true;
					// A fresh object per record keeps later names and counts from overwriting
					// factors already stored in tfs.
					tf = new TranscriptionFactor();
				}

				currentLine = in.readLine();
			}

			if (!isName) {
				if (!valid) {
					logger.warn("Could not read: " + tf.getName());
				}
				tfs.add(tf);
				tf.setCounts(counts);
			}

			logger.info(tfs.size() + " PWMs imported.");

			in.close();
			progressBar.dispose();

			logger.info("Reading file " + sequencefile);
			currentTime = System.currentTimeMillis();

			input = new File(sequencefile);
			factor = 250.0 / input.length();

			// Counters are reset so the second bar tracks only the sequence file.
			inputSize = 0; // characters read so far
			outputSize = 0;
			oldNumber = 0;	// last progress value shown
			progressBar = new ProgressBar(ProgramProperties.getInstance().getMainFrame(),
					"Processing sequences", new Color(0, 0, 128), new Color(0, 128, 255), Color.black, Color.black, 250);

			in = new BufferedReader(new InputStreamReader(new FileInputStream(input)));
			currentLine = in.readLine();
			tf = new TranscriptionFactor();

            Genesis g = ProgramProperties.getInstance().getGenesis();

            // Information content and per-column maximum scores are computed once per factor
            // before any sequence is scanned; scoreSequenceBothStrands reads both arrays in its
            // SCORE_NORMALIZED mode.
            for (int i=0; i<tfs.size(); i++) {
                tf = (TranscriptionFactor) tfs.get(i);
                tf.computeInformationContent();
                tf.computeMaxScores();
            }

            pair best = null, bestComplementary = null;
            while (currentLine != null) {
                inputSize += currentLine.length() + 1; // add newline char

                int newProgress = (int) (inputSize * factor);
				if (newProgress > oldNumber) {
					progressBar.set(newProgress);
					oldNumber = newProgress;
				}

				// Lines starting with > are headers and are skipped; every other line counts as a
				// whole sequence, so a sequence split over several lines is scored piece by piece.
				if (!currentLine.startsWith(">")) {
                    best = null;
                    bestComplementary = null;

                    String currentSequence = currentLine.trim();

                    for (int i=0; i<tfs.size(); i++) {
                        tf = (TranscriptionFactor) tfs.get(i);
                        // Each factor is tried with threshold 0.98 under SCORE_SUM; null means no
                        // offset reached it.
                        pair result = scoreSequence(currentSequence, tf, 0.98f, SCORE_SUM);
                        if (result != null) {
                            result.sequence = currentSequence;
                            // Every hit stays on its factor, so one sequence line can be listed
                            // under several factors.
                            tf.sequences.add(result);
                            // best tracks the highest-scoring factor for this line; only a
                            // strictly greater score replaces it, so ties keep the factor that
                            // comes earlier in tfs.
                            if (best == null) {
                                best = new pair(result.score, result.position, result.complementary);
                                best.factor = tf;
                            } else {
                                if (result.score > best.score) {
                                    best = new pair(result.score, result.position, result.complementary);
                                    best.factor = tf;
                                }
                            }
                        }
                    }
                }
                currentLine = in.readLine();
            }

            in.close();
            progressBar.dispose();

            for (int i=0; i<tfs.size(); i++) {
                tf = (TranscriptionFactor) tfs.get(i);
                // Only factors with at least two hits are exported; those with zero or one get no
                // tree node and no file.
                if (tf.sequences.size() > 1) {
                    LeafInfo li = new LeafInfo(tf.getName(), 10, 0, 0);
                    li.getContent().add(tf);

                    // add the transcription factor to the tree
                    DefaultMutableTreeNode node = new DefaultMutableTreeNode(li);
                    // Inserting at index getChildCount puts each new node last under the sequences
                    // node, so nodes follow the order of the matrix file.
                    g.treeModel.insertNodeInto(node, g.sequencesNode, g.sequencesNode.getChildCount());

                    li = new LeafInfo(tf.getName() + ".fasta", 10, 0, 0);

                    // The second node carries an empty factor flagged as FASTA-loaded, with the
                    // output file path added to its system info list.
                    TranscriptionFactor tf2 = new TranscriptionFactor();
                    tf2.fastaLoaded = true;
                    li.getContent().add(tf2);

                    li.getSystemInfo().add("D:/" + tf.getName() + ".fasta");

                    node = new DefaultMutableTreeNode(li);
                    g.treeModel.insertNodeInto(node, g.sequencesNode, g.sequencesNode.getChildCount());

                    FileOutputStream fastaOut = new FileOutputStream("D:/" + tf.getName() + ".fasta");
                    FileOutputStream alignmentOut = new FileOutputStream("D:/" + tf.getName() + ".alignment");

                    for (int j=0; j<tf.sequences.size(); j++) {
                        pair bestFit = (pair) tf.sequences.get(j);
                        String s = "";
                        // Each hit is shifted right by its offset and padded on the right to the
                        // matrix length: offset 3, sequence ACGT and length 10 give three spaces,
                        // ACGT, then three spaces. Lines are never cut, so a longer line keeps its
                        // length.
                        for (int k=0; k<bestFit.position; k++) s += " ";
                        s += bestFit.sequence;
                        while (s.length() < tf.length) s += " ";
                        alignmentOut.write((s + "\n").getBytes());
                        // The header records score and strand flag; the body is the same padded
                        // line written to the alignment file.
                        fastaOut.write(("> (score=" + bestFit.score + ", complementary=" + bestFit.complementary + ")\n").getBytes());
                        fastaOut.write((s + "\n").getBytes());
                    }
                    fastaOut.flush(); fastaOut.close();
                    alignmentOut.flush(); alignmentOut.close();
                }
            }
        } catch (Exception ex) {
			// One catch covers all three stages, so an error midway stops the job, leaving any
			// nodes and files already made.
			logger.error("Could not execute job", ex);
		}
	}

    /**
     * Scores a sequence shorter than the matrix by sliding it along the matrix columns and summing
     * the count of each base in the column under it. Each offset's sum is divided by the sum of
     * the largest counts in the covered columns, giving a fraction of the best achievable score.
     * Example: sequence AC, column 0 with A=8 C=1 G=1 T=0 and column 1 with A=2 C=6 G=1 T=1;
     * offset 0 scores 8+6=14 out of 14, ratio 1.0, which passes 0.98. Returns null when no offset
     * qualifies, when the sequence is not shorter, or when method is not SCORE_SUM.
     */
    public pair scoreSequence(String currentSequence, TranscriptionFactor tf, float minimumScore, int method) {
        float maxScorePossible = Float.MAX_VALUE;
        float minScorePossible = minimumScore;
        float currentScore = 0;
        float currentComplementaryScore = 0;
        int positionForward = 0;
        int positionReverse = 0;

        int experiments = 0;
        int scoreSequence = currentSequence.length();
        int pwm = tf.length;
        // The array length is the length difference plus one, one slot per offset. An
        // equal-length or longer sequence skips the loop and gets null.
        int elementsPWM = Math.max(scoreSequence, pwm) - Math.min(scoreSequence, pwm) + 1;
        float[] scoresForwardPWM = new float[elementsPWM];
        float[] scoresReversePWM = new float[elementsPWM];
        double factor = 200.0 / currentSequence.length();

        int i, j, inti;
        // only sequences shorter than the matrix are scored here
        if (currentSequence.length() < tf.length) {
            // Offsets run from 0 to tf.length minus the sequence length inclusive, so a 2-base
            // sequence against a 5-column matrix is tried at 4 offsets.
            for (i=0; i<=tf.length-currentSequence.length(); i++) {
                currentScore = 0;
                currentComplementaryScore = 0;
                float maxPossibleScore = 0;
                float minPossibleScore = 0;
                for (j=0; j<currentSequence.length(); j++) {
                    // Only uppercase A, C, G and T add to the score; any other character, such as
                    // N or a lowercase base, adds nothing while its column still adds to
                    // maxPossibleScore, which lowers the ratio.
                    char currentChar = currentSequence.charAt(j);
                    inti = i + j;
                    switch (method) {
                        case SCORE_SUM :
                            switch (currentChar) {
                                case 'A' : {
                                    currentScore += tf.counts[0][inti];
                                    break;
                                }
                                case 'C' : {
                                    currentScore += tf.counts[1][inti];
                                    break;
                                }
                                case 'G' : {
                                    currentScore += tf.counts[2][inti];
                                    break;
                                }
                                case 'T' : {
                                    currentScore += tf.counts[3][inti];
                                    break;
                                }
                            }

                            maxPossibleScore += Math.max(Math.max(tf.counts[0][inti], tf.counts[1][inti]), Math.max(tf.counts[2][inti], tf.counts[3][inti]));
                            minPossibleScore += Math.min(Math.min(tf.counts[0][inti], tf.counts[1][inti]), Math.min(tf.counts[2][inti], tf.counts[3][inti]));
                    }
                }

                switch (method) {
                    case SCORE_SUM : {
                        // With an empty sequence and a nonempty matrix both sums stay 0, and 0/0
                        // gives NaN, which fails the threshold test, so the result is null.
                        float positionScore = currentScore / maxPossibleScore;
                        scoresForwardPWM[i] = positionScore;
                        scoresReversePWM[i] = currentComplementaryScore / maxPossibleScore;
                        // experiments counts qualifying offsets; it uses the same float comparison
                        // as the selection loop below, so a positive count guarantees that loop
                        // finds an index.
                        if (positionScore >= minScorePossible) {
                            experiments++;
                        }
                    }
                }
            }
        }

        double maxScoreForward = Double.MIN_VALUE;
        int maxIndexForward = -1;
        boolean complementaryForward = false;

        // This selection takes the highest offset score that reaches minimumScore, and ties keep
        // the earlier offset.
        if (experiments > 0) {
            for (i=0; i<scoresForwardPWM.length; i++) {
                if (scoresForwardPWM[i] >= minimumScore && (maxIndexForward == -1 || scoresForwardPWM[i] > maxScoreForward)) {
                    maxScoreForward = scoresForwardPWM[i];
                    maxIndexForward = i;
                    complementaryForward = false;
                }
            }

            // The float ratio is widened to double; complementary is always false here because
            // only the forward strand is scored.
            return new pair(maxScoreForward, maxIndexForward, complementaryForward);
        } else {
            return null;
        }
    }

    /**
     * Scores both strands under either method. A sequence at least as long as the matrix has every
     * window scored on the forward strand and as its reverse complement; a shorter one slides
     * along the matrix forward only. SCORE_SUM compares raw counts to a threshold derived from the
     * best achievable sum, while SCORE_NORMALIZED weights each count by its column's information
     * content and divides by the weighted maximum. Returns the best forward or reverse offset, or
     * null when no strand at any offset reached the threshold.
     */
    public pair scoreSequenceBothStrands(String currentSequence, TranscriptionFactor tf, float minimumScore, int method) {
        float minScorePossible = Float.MAX_VALUE;
        float maxPossibleScore = 0;
        float minPossibleScore = 0;
        float currentScore = 0;
        float currentScoreSum = 0;
        float currentComplementaryScore = 0;
        int positionForward = 0;
        int positionReverse = 0;
        char currentChar;

        int experiments = 0;
        int scoreSequence = currentSequence.length();
        int pwm = tf.length;
        int elementsPWM = Math.max(scoreSequence, pwm) - Math.min(scoreSequence, pwm) + 1;
        float[] scoresForwardPWM = new float[elementsPWM];
        float[] scoresReversePWM = new float[elementsPWM];
        double factor = 200.0 / currentSequence.length();

        // The threshold is set up front: for SCORE_SUM it is the full-matrix maximum times
        // minimumScore truncated to a whole number, so 40 and 0.98 give 39.2 and then 39.
        switch (method) {
            case SCORE_SUM : {
                for (int i=0; i<tf.length; i++) {
                    maxPossibleScore += Math.max(Math.max(tf.counts[0][i], tf.counts[1][i]), Math.max(tf.counts[2][i], tf.counts[3][i]));
                    minPossibleScore += Math.min(Math.min(tf.counts[0][i], tf.counts[1][i]), Math.min(tf.counts[2][i], tf.counts[3][i]));
                }
                minScorePossible = (int) (maxPossibleScore * minimumScore);
                break;
            }
            // The normalized mode uses 1 as the ratio cap and compares ratios to minimumScore
            // directly.
            case SCORE_NORMALIZED : {
                maxPossibleScore = 1;
                minScorePossible = minimumScore;
            }
        }

        int i, j, inti;
        if (currentSequence.length() >= tf.length) {
            // Offsets run from 0 to the length difference, which matches the array size.
            // A sequence exactly as long as the matrix therefore yields one offset.
            for (i = 0; i<=currentSequence.length() - tf.length; i++) {
                currentScore = 0;
                currentScoreSum = 0;
                currentComplementaryScore = 0;
                for (j=0; j<tf.length; j++) {
                    inti = i + j;
                    // Since i never exceeds the length difference, i + j stays inside the sequence
                    // for every column in this branch.
                    if (inti < currentSequence.length()) {
                        currentChar = currentSequence.charAt(inti);
                        switch (method) {
                            case SCORE_SUM : {
                                switch (currentChar) {
                                    case 'A': {
                                        currentScore += tf.counts[0][j];
                                        break;
                                    }
                                    case 'C': {
                                        currentScore += tf.counts[1][j];
                                        break;
                                    }
                                    case 'G': {
                                        currentScore += tf.counts[2][j];
                                        break;
                                    }
                                    case 'T': {
                                        currentScore += tf.counts[3][j];
                                        break;
                                    }
                                }
                                break;
                            }
                            case SCORE_NORMALIZED : {
                                switch (currentChar) {
                                    case 'A': {
                                        currentScore += tf.informationContent[j] * tf.counts[0][j];
                                        break;
                                    }
                                    case 'C': {
                                        currentScore += tf.informationContent[j] * tf.counts[1][j];
                                        break;
                                    }
                                    case 'G': {
                                        currentScore += tf.informationContent[j] * tf.counts[2][j];
                                        break;
                                    }
                                    case 'T': {
                                        currentScore += tf.informationContent[j] * tf.counts[3][j];
                                        break;
                                    }
                                }

                                // This sum covers every matrix column and is also the divisor for
                                // the reverse strand below.
                                currentScoreSum += tf.informationContent[j] * tf.maxScores[j];
                            }
                        }
                    }

                    // The reverse strand reads the window backwards and complements each base
                    // before scoring it in column j, so the columns see the reverse complement.
                    // For window AAC, column 0 scores C as G and columns 1 and 2 score A as T,
                    // which is GTT.
                    inti = i + tf.length - 1 - j;
                    if (inti < currentSequence.length()) {
                        currentChar = currentSequence.charAt(inti);

                        // Characters other than A, C, G and T pass through unchanged and then add
                        // nothing in the scoring switch.
                        switch (currentChar) {
                            case 'A': {
                                currentChar = 'T';
                                break;
                            }
                            case 'C': {
                                currentChar = 'G';
                                break;
                            }
                            case 'G': {
                                currentChar = 'C';
                                break;
                            }
                            case 'T': {
                                currentChar = 'A';
                                break;
                            }
                        }

                        switch (method) {
                            case SCORE_SUM : {
                                switch (currentChar) {
                                    case 'A': {
                                        currentComplementaryScore += tf.counts[0][j];
                                        break;
                                    }
                                    case 'C': {
                                        currentComplementaryScore += tf.counts[1][j];
                                        break;
                                    }
                                    case 'G': {
                                        currentComplementaryScore += tf.counts[2][j];
                                        break;
                                    }
                                    case 'T': {
                                        currentComplementaryScore += tf.counts[3][j];
                                        break;
                                    }
                                }
                                break;
                            }
                            case SCORE_NORMALIZED : {
                                switch (currentChar) {
                                    case 'A': {
                                        currentComplementaryScore += tf.informationContent[j] * tf.counts[0][j];
                                        break;
                                    }
                                    case 'C': {
                                        currentComplementaryScore += tf.informationContent[j] * tf.counts[1][j];
                                        break;
                                    }
                                    case 'G': {
                                        currentComplementaryScore += tf.informationContent[j] * tf.counts[2][j];
                                        break;
                                    }
                                    case 'T': {
                                        currentComplementaryScore += tf.informationContent[j] * tf.counts[3][j];
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                switch (method) {
                    case SCORE_SUM : {
                        scoresForwardPWM[i] = currentScore / maxPossibleScore;
                        scoresReversePWM[i] = currentComplementaryScore / maxPossibleScore;
                        // SCORE_SUM stores the ratio but tests the raw sum against the
                        // whole-number threshold, and each strand counts separately, so one offset
                        // can add two to experiments.
                        if (currentScore >= minScorePossible) {
                            experiments++;
                        }
                        if (currentComplementaryScore >= minScorePossible) {
                            experiments++;
                        }
                    }
                    break;
                    case SCORE_NORMALIZED : {
                        float positionForwardScore = currentScore / currentScoreSum;
                        float positionReverseScore = currentComplementaryScore / currentScoreSum;

                        // Capping at maxPossibleScore, which is 1 in this mode, stores any score
                        // above the reference as exactly 1, and it still qualifies.
                        float dataPositionForwardScore = Math.min(positionForwardScore, maxPossibleScore);
                        float dataPositionReverseScore = Math.min(positionReverseScore, maxPossibleScore);

                        scoresForwardPWM[i] = dataPositionForwardScore;
                        scoresReversePWM[i] = dataPositionReverseScore;

                        if (dataPositionForwardScore >= minScorePossible && dataPositionForwardScore <= 1) {
                            experiments++;
                        }
                        if (dataPositionReverseScore >= minScorePossible && dataPositionReverseScore <= 1) {
                            experiments++;
                        }
                    }
                }
            }
        } else {
            // Mirrors the sliding of scoreSequence: base j of the sequence lands in matrix column
            // i + j.
            for (i=0; i<=tf.length-currentSequence.length(); i++) {
                currentScore = 0;
                currentScoreSum = 0;
                currentComplementaryScore = 0;
                for (j=0; j<currentSequence.length(); j++) {
                    inti = i + j;
                    currentChar = currentSequence.charAt(j);
                    switch (method) {
                        case SCORE_SUM : {
                            switch (currentChar) {
                                case 'A': {
                                    currentScore += tf.counts[0][inti];
                                    break;
                                }
                                case 'C': {
                                    currentScore += tf.counts[1][inti];
                                    break;
                                }
                                case 'G': {
                                    currentScore += tf.counts[2][inti];
                                    break;
                                }
                                case 'T': {
                                    currentScore += tf.counts[3][inti];
                                    break;
                                }
                            }

                            // reference score taken from the current column only
                            float maxColumnScore = 0;
                            float minColumnScore = 0;
                            maxColumnScore += Math.max(Math.max(tf.counts[0][inti], tf.counts[1][inti]), Math.max(tf.counts[2][inti], tf.counts[3][inti]));
                            minColumnScore += Math.min(Math.min(tf.counts[0][inti], tf.counts[1][inti]), Math.min(tf.counts[2][inti], tf.counts[3][inti]));
                            maxPossibleScore = maxColumnScore;

                            minScorePossible = (int) (maxPossibleScore * minimumScore);

                            break;
                        }
                        case SCORE_NORMALIZED : {
                            switch (currentChar) {
                                case 'A': {
                                    currentScore += tf.informationContent[inti] * tf.counts[0][inti];
                                    break;
                                }
                                case 'C': {
                                    currentScore += tf.informationContent[inti] * tf.counts[1][inti];
                                    break;
                                }
                                case 'G': {
                                    currentScore += tf.informationContent[inti] * tf.counts[2][inti];
                                    break;
                                }
                                case 'T': {
                                    currentScore += tf.informationContent[inti] * tf.counts[3][inti];
                                    break;
                                }
                            }

                            // Here the normalizing sum covers only the columns under the sequence,
                            // so the ratio is measured against the best achievable over that
                            // stretch.
                            currentScoreSum += tf.informationContent[inti] * tf.maxScores[inti];
                        }
                    }
                }

                // the reverse strand is not scored here, so its score stays 0
                switch (method) {
                    case SCORE_SUM : {
                        scoresForwardPWM[i] = currentScore / maxPossibleScore;
                        scoresReversePWM[i] = currentComplementaryScore / maxPossibleScore;
                        if (currentScore >= minScorePossible) {
                            experiments++;
                        }
                        if (currentComplementaryScore >= minScorePossible) {
                            experiments++;
                        }
                    }
                    break;
                    case SCORE_NORMALIZED : {
                        float positionForwardScore = currentScore / currentScoreSum;
                        float positionReverseScore = currentComplementaryScore / currentScoreSum;

                        float dataPositionForwardScore = Math.min(positionForwardScore, maxPossibleScore);
                        float dataPositionReverseScore = Math.min(positionReverseScore, maxPossibleScore);

                        scoresForwardPWM[i] = dataPositionForwardScore;
                        scoresReversePWM[i] = dataPositionReverseScore;

                        if (dataPositionForwardScore >= minScorePossible && dataPositionForwardScore <= 1) {
                            experiments++;
                        }
                        if (dataPositionReverseScore >= minScorePossible && dataPositionReverseScore <= 1) {
                            experiments++;
                        }
                    }
                }
            }
        }

        // Both per-offset arrays, the requested threshold and the factor name are gathered into a
        // SearchResult.
        SearchResult sr = new SearchResult();
        sr.forwardScores = scoresForwardPWM;
        sr.reverseScores = scoresReversePWM;
        sr.minimumScore = minimumScore;
        sr.offset = 0;
        sr.scoreRatio = maxPossibleScore / maxPossibleScore;
        sr.factorName = tf.name;

        // Double.MIN_VALUE is the smallest positive double, so an offset whose ratio is 0 or
        // negative is never picked.
        double maxScoreForward = Double.MIN_VALUE;
        int maxIndexForward = -1;
        boolean complementaryForward = false;

        if (experiments > 0) {
            // Unlike scoreSequence, this pass does not recheck the threshold and picks the overall
            // highest ratio. Only a strictly greater value replaces the best, so earlier offsets
            // win ties and forward beats reverse at the same offset; complementary is true when a
            // reverse score wins.
            for (i=0; i<scoresForwardPWM.length; i++) {
                if (scoresForwardPWM[i] > maxScoreForward) {
                    maxScoreForward = scoresForwardPWM[i];
                    maxIndexForward = i;
                    complementaryForward = false;
                }
                if (scoresReversePWM[i] > maxScoreForward) {
                    maxScoreForward = scoresReversePWM[i];
                    maxIndexForward = i;
                    complementaryForward = true;
                }
            }

            return new pair(maxScoreForward, maxIndexForward, complementaryForward);
        } else {
            return null;
        }
    }

    /**
     * Carries one hit: the ratio score, the offset of the best placement, and whether the reverse
     * strand won; runMotifSearch fills factor and sequence afterwards.
     */
    private class pair implements Cloneable {
        public double score;
        public int position;
        public boolean complementary;
        public TranscriptionFactor factor;
        public String sequence;

        public pair(double score, int position, boolean complementary) {
            this.score = score;
            this.position = position;
            this.complementary = complementary;
        }

        /**
         * Returns a shallow copy from Object.clone, so factor and sequence are shared with the
         * original; if cloning throws, the trace is printed and null is returned.
         */
        @Override
        public Object clone() {
            Object o = null;
            try {
                o = super.clone();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            return(o);
        }
    }
}
