/*
 * Parses a GenBank flat file into GenBankEntry objects and searches one entry's sequence for an
 * exact pattern or a position weight matrix on both strands. scanGenBankFile, or getContig through
 * readGenBankFile, fills the contigs list by calling readGenBankHeader repeatedly on one reader.
 * Each call consumes lines up to the ORIGIN line of the next LOCUS record and records that
 * character offset as the entry's sequence offset. searchSequence and searchPWM later reopen the
 * file, skip to that offset and parse the numbered sequence lines, drawing a progress strip with
 * match marks on the entry's graphics while collecting Location results. checkLineTermination must
 * run on every new reader first, because readLine adds each line's terminator to filePosition, the
 * field that header parsing uses as a character offset and the searches use as a base count.
 */
package at.ixdavan.genome.genesis.GenBank;

import at.ixdavan.genome.genesis.motif.TranscriptionFactor;
import at.ixdavan.genome.genesis.motif.TranskriptionFactor;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GenBankFile {
    /**
     * Cleared when a scan starts and checked once per entry by the scan loop; abort and setStop
     * set it, so the loop ends before reading the next entry.
     */
    private boolean stop = false;
    /**
     * -1 until scanGenBankFile runs, and again after abort; after a scan that is not stopped it
     * equals the number of entries added to contigs.
     */
    private int numberOfContigs;
    /**
     * Characters added to filePosition for each line end: 1 for \n, 2 for \r\n.
     * checkLineTermination sets it from the first line and keeps the current value when it finds
     * neither.
     */
    private int lineTerminatorLength = 2;
    private Frame parentFrame;
    /**
     * Result of the last readGenBankFile; when opening the file fails, the earlier value (null at
     * first) is returned again.
     */
    private GenBankEntry entry;
    /**
     * While readGenBankHeader runs, filePosition is the character offset of the next unread line;
     * searchSequence and searchPWM reset it and use it to count the sequence bases of the lines
     * already scanned. lineNumber is counted by readLine, reset only by readGenBankFile, and shown
     * in error dialogs.
     */
    private long filePosition, lineNumber;
    private String filePath;
    /**
     * Entries in the order they occur in the file; the contig numbers passed to getContig and to
     * the searches index into this list.
     */
    private Vector contigs;

    public GenBankFile(Frame parentFrame, String filePath) {
        this.parentFrame = parentFrame;
        this.filePath = filePath;
        this.numberOfContigs = -1;
        contigs = new Vector();
        stop = false;
    }

    /**
     * When nothing is loaded yet, only the first entry is read and contigNumber is ignored; e.g.
     * getContig(3) on a fresh object returns entry 0 and leaves contigs with one element, which
     * later calls then index.
     */
    public GenBankEntry getContig(int contigNumber) {
        if (contigs.size() == 0) {
            return readGenBankFile();
        } else {
            return (GenBankEntry)contigs.get(contigNumber);
        }
    }

    /**
     * Empties the list and marks the count as unscanned, so the next getContig falls back to
     * reading the first entry again.
     */
    public void abort() {
        stop = true;
        contigs.removeAllElements();
        numberOfContigs = -1;
    }

    public void scanGenBankFile() {
        stop = false;
        String dummy = new String();
        String workString = new String();
        String firstLetter = new String();

        filePosition = 0;

        long currentProgress = 0;
        long oldCurrentProgress = 0;
        GenBankEntry currentGenBankEntry;
        BufferedReader in;

        // Counts from zero for this scan. The first header read below is not counted, but the
        // loop's increment runs once more when the final read returns null, so the two totals
        // agree.
        numberOfContigs = 0;
        File genBankFile = new File(filePath);
        long fileSize = genBankFile.length();
        // Maps characters read onto the 200-step progress bar; e.g. for a 1,000,000-byte file, a
        // filePosition of 500,000 gives step 100.
        double factor = (double)200 / (double)fileSize;

        ProgressBar progressBar = new ProgressBar(parentFrame, "Scaning GenBank file", new Color(0, 0, 128), new Color(0, 128, 255), Color.black, 200);

        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(genBankFile)));
            // Detects the terminator length and rewinds, so the offsets of the first header start
            // at character 0.
            checkLineTermination(in);
            contigs.add(readGenBankHeader(in));

            while (stop == false) {
                currentProgress = (long)((double)filePosition * factor);
                if (currentProgress > oldCurrentProgress) {
                    progressBar.set((int)currentProgress);
                    oldCurrentProgress = currentProgress;
                }
                // Trace for three entries: entry 1 is added before the loop, iterations 1 and 2
                // count 1 and 2 while adding entries 2 and 3, and iteration 3 counts 3 and gets
                // null, leaving numberOfContigs at 3.
                numberOfContigs++;
                currentGenBankEntry = readGenBankHeader(in);
                // null means the end of the file was reached without another LOCUS line, or
                // readGenBankHeader caught an exception; in either case no entry after that point
                // is read.
                if (currentGenBankEntry == null) {
                    break;
                } else {
                    contigs.add(currentGenBankEntry);
                }
            }
            in.close();
            progressBar.dispose();
        } catch (Exception e) {
            progressBar.dispose();
            JOptionPane.showMessageDialog(parentFrame, "Can not read file " + genBankFile.getName() + "!", e.toString() , JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first entry's header from a fresh reader, appends it to contigs and returns
     * it.
     */
    public GenBankEntry readGenBankFile() {
        String dummy = new String();
        String workString = new String();
        String firstLetter = new String();
        String oneLine = new String();

        filePosition = 0;

        long currentProgress = 0;
        long oldCurrentProgress = 0;
        int currentSequence = 0;

        BufferedReader in;

        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
            checkLineTermination(in);
            // Restarted here so that the line number in an error dialog counts from the first line
            // of the file.
            lineNumber = 0;
            entry = readGenBankHeader(in);
            contigs.add(entry);
            in.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parentFrame, "Can not read file " + filePath + "!", "Problem in line " + String.valueOf(lineNumber), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Finds every window of the chosen contig's sequence that matches searchString directly or as
     * its reverse complement, where 'N' in the pattern matches any base. Each hit becomes a
     * Location in the entry's search results. Progress and hits are drawn in a strip from x 20 to
     * width minus 20 and from y 300 to 330, and the total is shown in a dialog.
     */
    public void searchSequence(JPanel panel, int Contig, String searchString) {
        GenBankEntry genBankEntry = (GenBankEntry)contigs.get(Contig);
        Graphics2D g2 = (Graphics2D)genBankEntry.getGraphics();
        g2.setColor(new Color(220, 220, 220));
        // Grey background of the strip. Its width follows the panel, while all drawing goes to the
        // entry's graphics.
        g2.drawRect(20, 300, panel.getSize().width - 40, 30);
        g2.fillRect(20, 300, panel.getSize().width - 40, 30);
        g2.setColor(Color.magenta);

        String dummy = new String();
        String workString = new String();
        String firstLetter = new String();
        String previousWorkString = "";
        String sequence;

        int startPosition;

        filePosition = 0;
        boolean match = false;
        boolean complementaryMatch = false;
        int markPosition = 0;
        long currentProgress = 0;
        long oldCurrentProgress = 0;
        int counter = 0;

        // Results from a previous search are discarded first.
        genBankEntry.getSearchResults().removeAllElements();
        BufferedReader in;
        File genBankFile = new File(filePath);
        // Pixels per base; e.g. a panel 840 wide gives an 800-pixel strip, and a 40,000-base
        // sequence gives 0.02, so each 60-base line moves the marker 1.2 pixels.
        double factor = (double)(panel.getSize().width - 40) / (double)genBankEntry.getSequenceLength();

        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(genBankFile)));
            checkLineTermination(in);
            // The reader has just been rewound to the start of the file, so skipping the stored
            // offset lands on the first sequence line after ORIGIN. This holds only if the offset
            // was counted with the same terminator length.
            in.skip(genBankEntry.getSequenceOffset());
            dummy = in.readLine();
            workString = "";

            // Stops at the // terminator, at end of file, or at a line shorter than two
            // characters.
            while (dummy != null && dummy.length() >= 2 && dummy.substring(0, 2).compareTo("//") != 0) {
                previousWorkString = workString;
                // A sequence line has a 9-character position field, a space, and up to six groups
                // of 10 bases separated by single spaces, which makes 75 characters when full. For
                // a shorter final line, the group ranges 10..20, 21..31, and so on up to 65..75,
                // are clipped to the line length, so missing groups give empty strings; e.g. a
                // 14-character line yields only its bases at 10..13.
                if (dummy.length() < 75) {
                    workString = "";
                    for (int i = 1; i <= 6; i++) {
                        workString = workString.concat(dummy.substring(Math.min(i * 11 - 1, dummy.length()), Math.min(i * 11 + 9, dummy.length())));
                    }
                } else {
                    // A full line takes the five fixed groups, then everything from column 65 to
                    // the end.
                    workString = dummy.substring(10 , 20) + dummy.substring(21 , 31) + dummy.substring(32 , 42) + dummy.substring(43 , 53) + dummy.substring(54 , 64) + dummy.substring(65 , dummy.length());
                }

                // Only the sequence is uppercased, not searchString, so lowercase pattern letters
                // never match and only an uppercase N acts as a wildcard.
                workString = workString.toUpperCase();

                // Joining the previous line to this one lets a match span two lines.
                sequence = previousWorkString.concat(workString);
                if (previousWorkString.length() == 0) {
                    startPosition = 0;
                } else {
                    // The strict bound below left the windows starting in the last
                    // searchString.length() positions of the previous line untested, so scanning
                    // resumes there.
                    startPosition = previousWorkString.length() - searchString.length();
                }
                // The strict bound leaves out the window that ends at the last base of sequence.
                // E.g. with a 4-base pattern and two 60-base lines, this pass tests starts 56 to
                // 115; the next pass begins at 60 - 4 = 56 in its own text, which is 116 here, so
                // no window is tested twice.
                for (; startPosition + searchString.length() < sequence.length(); startPosition++) {
                    match = true;
                    complementaryMatch = true;
                    for (int i = 0; i < searchString.length(); i++) {
                        // Direct strand: every position equals the pattern letter, or the pattern
                        // has N there. The inner loop stops early only once both the direct and
                        // the complementary test have failed.
                        if (sequence.charAt(startPosition + i) != searchString.charAt(i) && searchString.charAt(i) != 'N') {
                            match = false;
                            if (complementaryMatch == false) break;
                        }
                        // Takes the complement of the base mirrored from the window's other end,
                        // so pattern position i is compared with the reverse complement of the
                        // window. Letters other than A, C, G and T are kept as they are.
                        switch(sequence.charAt(startPosition + searchString.length() - 1 - i)) {
                            case 'A': firstLetter = "T";
                                break;
                            case 'C' : firstLetter = "G";
                                break;
                            case 'G' : firstLetter = "C";
                                break;
                            case 'T' : firstLetter = "A";
                                break;
                            default: firstLetter = String.valueOf(sequence.charAt(startPosition + searchString.length() - 1 - i));
                                break;
                        }
                        if (firstLetter.charAt(0) != searchString.charAt(i) && searchString.charAt(i) != 'N') {
                            complementaryMatch = false;
                            if (match == false) break;
                        }
                    }
                    // The stored position is the zero-based base index of the window start:
                    // filePosition counts the bases before the current line, and startPosition
                    // minus the previous length is the offset into that line. E.g. filePosition
                    // 60, previous length 60 and start 58 give 58, a window spanning the two
                    // lines.
                    if (match == true) {
                        markPosition = 1;
                        counter++;
                        genBankEntry.getSearchResults().add(new Location((int)filePosition + startPosition - previousWorkString.length(), false, -1.0F, sequence.substring(startPosition, startPosition + searchString.length())));
                    }
                    // A window that is its own reverse complement, such as GAATTC, gives both a
                    // direct and a complementary Location and is counted twice.
                    if (complementaryMatch == true) {
                        markPosition = -1;
                        counter++;
                        genBankEntry.getSearchResults().add(new Location((int)filePosition + startPosition - previousWorkString.length(), true, -1.0F, sequence.substring(startPosition, startPosition + searchString.length())));
                    }
                }
                // Now the count of bases up to the end of this line, used for the next line's
                // positions and for the strip.
                filePosition += workString.length();
                currentProgress = (long)((double)filePosition * factor);
                // Drawing happens only when the strip advances a whole pixel. markPosition holds
                // the last kind of hit since the previous column: 1 for direct, -1 for
                // complementary (written last when both hit one window), 0 for none.
                if (currentProgress > oldCurrentProgress) {
                    switch (markPosition) {
                    	case -1:
                    		g2.setColor(new Color(0, 168, 196));
                    		break;
                    	case 0:
                    		g2.setColor(new Color(220, 220, 220));
                    		break;
                    	case 1:
                    		g2.setColor(new Color(0, 112, 168));
                    		break;
                    }
					// The column behind the cursor is coloured by that hit kind, and a magenta
					// line at the new position acts as the cursor; the mark is then cleared.
					g2.drawLine((19 + (int)currentProgress), 300, (19 + (int)currentProgress), 330);
					g2.setColor(Color.magenta);
					g2.drawLine((20 + (int)currentProgress), 300, (20 + (int)currentProgress), 330);
                    oldCurrentProgress = currentProgress;
                    markPosition = 0;
                }
            	dummy = in.readLine();
            }
            // After the last line, the cursor column itself is overwritten with the colour of any
            // hit since the last drawn column.
            switch (markPosition) {
	        	case -1:
	        		g2.setColor(new Color(0, 168, 196));
	        		break;
	        	case 0:
	        		g2.setColor(new Color(220, 220, 220));
	        		break;
	        	case 1:
	        		g2.setColor(new Color(0, 112, 168));
	        		break;
            }
            g2.drawLine((20 + (int)currentProgress), 300, (20 + (int)currentProgress), 330);

            in.close();
            // counter counts direct and complementary hits separately.
            JOptionPane.showMessageDialog(parentFrame, String.valueOf(counter) + " matches found!", "Seach results", JOptionPane.INFORMATION_MESSAGE);
    	} catch (Exception e) {
    		JOptionPane.showMessageDialog(parentFrame, "Can not read file " + genBankFile.getName() + "!", e.toString() , JOptionPane.ERROR_MESSAGE);
    		e.printStackTrace();
    	}
    }

    /**
     * 1 when the file was opened without scanning it ("scan" attribute "no" in Genesis.xml).
     */
    private int scanMode = 0;

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    /**
     * Scans a contig for the binding sites of a transcription factor, with its counts as the
     * weight matrix of searchPWM.
     */
    public void scanTranscriptionFactor(int contig, TranscriptionFactor factor, int scoreThreshold) {
        TranskriptionFactor pwm = new TranskriptionFactor(factor);
        // searchPWM reads the rows in the order A, T, C, G
        pwm.matrix = new int[][] { factor.counts[0], factor.counts[3], factor.counts[1], factor.counts[2] };
        // As searchPWM uses the rows, factor.counts must be in the order A, C, G, T. The threshold
        // is passed on unchanged and compared with a strict greater-than.
        searchPWM(contig, pwm, scoreThreshold);
    }

    /**
     * Walks the lines the same way as searchSequence, but scores each window of PWM.size bases by
     * summing one matrix value per position, both for the window itself and for its reverse
     * complement. A score above scoreThreshold on either strand becomes a Location carrying that
     * score. The strip width comes from the entry's own size rather than from a panel.
     */
    public void searchPWM(int contig, TranskriptionFactor PWM,  int scoreThreshold) {
        GenBankEntry myGenBankEntry = (GenBankEntry)contigs.get(contig);
        Graphics2D g2 = (Graphics2D)myGenBankEntry.getGraphics();
        g2.setColor(new Color(220, 220, 220));
        g2.drawRect(20, 300, myGenBankEntry.getSize().width - 40, 30);
        g2.fillRect(20, 300, myGenBankEntry.getSize().width - 40, 30);
        g2.setColor(Color.magenta);

        String dummy = new String();
        String workString = new String();
        String firstLetter = new String();
        String previousWorkString = "";
        String sequence;

        int startPosition , score , complementaryScore;

        filePosition = 0;
        int markPosition = 0;
        long currentProgress = 0;
        long oldCurrentProgress = 0;
        int counter = 0;

        myGenBankEntry.getSearchResults().removeAllElements();
        BufferedReader in;
        File genBankFile = new File(filePath);
        double Factor = (double)(myGenBankEntry.getSize().width - 40) / (double)myGenBankEntry.getSequenceLength();

        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(genBankFile)));
            checkLineTermination(in);
            in.skip(myGenBankEntry.getSequenceOffset());
            dummy = in.readLine();
            workString = "";

            while (dummy != null && dummy.length() >= 2 && dummy.substring(0, 2).compareTo("//") != 0) {
                previousWorkString = workString;
                if (dummy.length() < 75) {
                    workString = "";
                    for (int i = 1; i <= 6; i++) {
                        workString = workString.concat(dummy.substring(Math.min(i * 11 - 1, dummy.length()), Math.min(i * 11 + 9, dummy.length())));
                    }
                } else {
                    workString = dummy.substring(10 , 20) + dummy.substring(21 , 31) + dummy.substring(32 , 42) + dummy.substring(43 , 53) + dummy.substring(54 , 64) + dummy.substring(65 , dummy.length());
                }

                workString = workString.toUpperCase();

                sequence = previousWorkString.concat(workString);
                if (previousWorkString.length() == 0) {
                    startPosition = 0;
                } else {
                    // The same carry-over as in searchSequence, with PWM.size as the window
                    // length.
                    startPosition = previousWorkString.length() - PWM.size;
                }

                for (; startPosition + PWM.size < sequence.length(); startPosition++) {
                    score = 0;
                    complementaryScore = 0;
                    for (int i = 0; i < PWM.size; i++) {
                        // Rows are indexed 0 A, 1 T, 2 C, 3 G; any other letter, such as N, adds
                        // nothing to the score.
                        switch (sequence.charAt(startPosition + i)) {
                            case 'A': score += PWM.matrix[0][i];
                                break;
                            case 'C': score += PWM.matrix[2][i];
                                break;
                            case 'G': score += PWM.matrix[3][i];
                                break;
                            case 'T': score += PWM.matrix[1][i];
                                break;
                        }
                        // The reverse complement is scored against the same matrix. E.g. for
                        // window ACG, i = 0 reads G and scores C at column 0, i = 1 reads C and
                        // scores G at column 1, and i = 2 reads A and scores T at column 2, which
                        // is CGT.
                        switch (sequence.charAt(startPosition + PWM.size - 1 - i)) {
                            case 'A': firstLetter = "T";
                                break;
                            case 'C': firstLetter = "G";
                                break;
                            case 'G': firstLetter = "C";
                                break;
                            case 'T': firstLetter = "A";
                                break;
                            default: firstLetter = String.valueOf(sequence.charAt(startPosition + PWM.size - 1 - i));
                                break;
                        }
                        switch (firstLetter.charAt(0)) {
                            case 'A' : complementaryScore += PWM.matrix[0][i];
                                break;
                            case 'C' : complementaryScore += PWM.matrix[2][i];
                                break;
                            case 'G' : complementaryScore += PWM.matrix[3][i];
                                break;
                            case 'T' : complementaryScore += PWM.matrix[1][i];
                                break;
                        }
                    }
                    // The comparison is strict, so a score equal to the threshold is not reported.
                    // Both strands are always scored in full, and both may report the same window.
                    if (score > scoreThreshold) {
                        markPosition = 1;
                        counter++;
                        myGenBankEntry.getSearchResults().add(new Location((int)filePosition + startPosition - previousWorkString.length(), false, score, sequence.substring(startPosition, startPosition + PWM.size)));
                    }
                    if (complementaryScore > scoreThreshold) {
                        markPosition = -1;
                        counter++;
                        myGenBankEntry.getSearchResults().add(new Location((int)filePosition + startPosition - previousWorkString.length(), true, complementaryScore, sequence.substring(startPosition, startPosition + PWM.size)));
                    }
                }
                filePosition += workString.length();
                currentProgress = (long)((double)filePosition * Factor);
                if (currentProgress > oldCurrentProgress) {
                    switch (markPosition) {
	                    case -1:
	                    	g2.setColor(new Color(0, 168, 196));
	                    	break;
	                    case 0:
	                    	g2.setColor(new Color(220, 220, 220));
	                    	break;
	                    case 1:
	                    	g2.setColor(new Color(0, 112, 168));
	                    	break;
                    }
					g2.drawLine((19 + (int)currentProgress), 300, (19 + (int)currentProgress), 330);
					g2.setColor(Color.magenta);
					g2.drawLine((20 + (int)currentProgress), 300, (20 + (int)currentProgress), 330);
                    oldCurrentProgress = currentProgress;
                    markPosition = 0;
                }
                dummy = in.readLine();
            }
            switch (markPosition) {
        	case -1:
        		g2.setColor(new Color(0, 168, 196));
        		break;
        	case 0:
        		g2.setColor(new Color(220, 220, 220));
        		break;
        	case 1:
        		g2.setColor(new Color(0, 112, 168));
        		break;
            }
            g2.drawLine((20 + (int)currentProgress), 300, (20 + (int)currentProgress), 330);

            in.close();
            JOptionPane.showMessageDialog(parentFrame, String.valueOf(counter) + " matches found!", "Seach results", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parentFrame, "Can not read file " + genBankFile.getName() + "!", e.toString() , JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
    }

    /**
     * Reads lines from the current reader position, skipping everything until a LOCUS line. It
     * then parses that record's header, references, comment and gene features, and stops at the
     * record's // or at ORIGIN. Returns the entry, or null at end of file without a LOCUS line or
     * after any exception, which is reported in a dialog.
     */
    public GenBankEntry readGenBankHeader(BufferedReader in) {
        GenBankEntry myGenBankEntry = new GenBankEntry(parentFrame);
        String dummy = new String();
        String workString = new String();
        String value= new String();
        Location myLocation = new Location();
        Gene myGene = new Gene();
        StringTokenizer stringTokanizer;
        int position;

        try {
            dummy = readLine(in);
            while (dummy != null) {
                // Lines of five characters or fewer, and sequence lines left over from the
                // previous record, fall through to the read at the bottom of the loop.
                if(dummy.length() > 5 ) {
                    if (dummy.substring(0 , 5).compareTo("LOCUS") == 0) {
                        // Token order expected: LOCUS, name, length, a unit token that is skipped,
                        // molecule type, optional topology, division code and last update. The end
                        // base is set to the full length.
                        stringTokanizer = new StringTokenizer(dummy, " ");
                        stringTokanizer.nextToken();
                        myGenBankEntry.setLocusName(stringTokanizer.nextToken());
                        myGenBankEntry.setSequenceLength(Integer.parseInt(stringTokanizer.nextToken()));
                        stringTokanizer.nextToken();
                        myGenBankEntry.setSequenceEndBase(myGenBankEntry.getSequenceLength());
                        myGenBankEntry.setMoleculeType(stringTokanizer.nextToken());
                        workString = stringTokanizer.nextToken();
                        // Without a topology token, the token after the molecule type is already
                        // the division code; e.g. "... bp DNA PHG ..." gives shape linear and
                        // division code PHG.
                        if (workString.compareTo("circular") == 0) {
                            myGenBankEntry.setShape("circular");
                            workString = stringTokanizer.nextToken();
                        } else {
                            myGenBankEntry.setShape("linear");
                            if (workString.compareTo("linear") == 0) {
                                workString = stringTokanizer.nextToken();
                            }
                        }
                        // A code that is not in this list leaves the division text unset.
                        myGenBankEntry.setDivisionCode(workString);
                        if (myGenBankEntry.getDivisionCode().compareTo("PRI") == 0) {
                            myGenBankEntry.setDivision("primate sequences");                            
                        } 
                        if (myGenBankEntry.getDivisionCode().compareTo("ROD") == 0) {
                            myGenBankEntry.setDivision("rodent sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("MAM") == 0) {
                            myGenBankEntry.setDivision("other mammalian sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("VRT") == 0) {
                            myGenBankEntry.setDivision("other vertebrate sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("INV") == 0) {
                            myGenBankEntry.setDivision("invertebrate sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("PLN") == 0) {
                            myGenBankEntry.setDivision("plant, fungal, and algal sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("BCT") == 0) {
                            myGenBankEntry.setDivision("bacterial sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("VRL") == 0) {
                            myGenBankEntry.setDivision("viral sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("PHG") == 0) {
                            myGenBankEntry.setDivision("bacteriophage sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("SYN") == 0) {
                            myGenBankEntry.setDivision("synthetic sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("UNA") == 0) {
                            myGenBankEntry.setDivision("unannotated sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("EST") == 0) {
                            myGenBankEntry.setDivision("EST sequences (expressed sequence tags)");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("PAT") == 0) {
                            myGenBankEntry.setDivision("patent sequences");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("STS") == 0) {
                            myGenBankEntry.setDivision("STS sequences (sequence tagged sites)");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("GSS") == 0) {
                            myGenBankEntry.setDivision("GSS sequences (genome survey sequences)");
                        }
                        if (myGenBankEntry.getDivisionCode().compareTo("HTG") == 0) {
                            myGenBankEntry.setDivision("HTGS sequences (high throughput genomic sequences)");
                        }

                        myGenBankEntry.setLastUpdate(stringTokanizer.nextToken());

                        dummy = readLine(in);
                        // Header values start after the 11th character and are trimmed; the
                        // DEFINITION line is taken to be the line directly after LOCUS.
                        myGenBankEntry.setDefinition(dummy.substring(11).trim());
                        dummy = readLine(in);
                        // Every further line up to ACCESSION is appended to the definition after a
                        // single space.
                        while (dummy.substring(0 , 9).compareTo("ACCESSION") != 0) {
                            myGenBankEntry.setDefinition(myGenBankEntry.getDefinition() + " " + dummy.trim());
                            dummy = readLine(in);
                        }
                        // ACCESSION, VERSION, KEYWORDS, SOURCE and ORGANISM are read one line
                        // each, in exactly this order.
                        myGenBankEntry.setAccession(dummy.substring(11).trim());
                        dummy = readLine(in);
                        myGenBankEntry.setVersion(dummy.substring(11).trim());
                        dummy = readLine(in);
                        myGenBankEntry.setKeywords(dummy.substring(11).trim());
                        dummy = readLine(in);
                        myGenBankEntry.setSource(dummy.substring(11).trim());
                        dummy = readLine(in);
                        myGenBankEntry.setOrganism(dummy.substring(11).trim());
                        dummy = readLine(in);
                        // The lineage is the line after ORGANISM plus all lines up to the first
                        // REFERENCE, each trimmed and preceded by a space.
                        myGenBankEntry.setLineage(" " + dummy.trim());
                        dummy = readLine(in);
                        while (dummy.substring(0 , 9).compareTo("REFERENCE") != 0) {
                            myGenBankEntry.setLineage(myGenBankEntry.getLineage() + " " + dummy.trim());
                            dummy = readLine(in);
                        }
                        // One pass per REFERENCE block, until the COMMENT or FEATURES keyword.
                        while (dummy.substring(0, 7).compareTo("COMMENT") != 0 && dummy.substring(0, 8).compareTo("FEATURES") != 0) {
                            String general = "";
                            String authors= "";
                            String title = "";
                            String journal = "";
                            String medline = "";
                            String remark = "";
                            int line;

                            general = dummy.substring(11).trim();
                            dummy = readLine(in);
                            authors = dummy.substring(11).trim();
                            dummy = readLine(in);
                            line = 2;
                            while (dummy.substring(2 , 7).compareTo("TITLE") != 0 && dummy.substring(2 , 9).compareTo("JOURNAL") != 0) {
                                if (line == 2) {
                                    authors += " " + dummy.trim();
                                }
                                if (line == 3) {
                                    authors += " ...";
                                }
                                line ++;
                                dummy = readLine(in);
                            }
                            // TITLE is optional; all of its continuation lines up to JOURNAL are
                            // kept.
                            if (dummy.substring(2 , 7).compareTo("TITLE") == 0) {
                                title = dummy.substring(11).trim();
                                dummy = readLine(in);
                                while (dummy.substring(2 , 9).compareTo("JOURNAL") != 0) {
                                    title += " " + dummy.trim();
                                    dummy = readLine(in);
                                }
                            }
                            journal = dummy.substring(11).trim();
                            dummy = readLine(in);
                            line = 2;
                            // Journal continuations end at a MEDLINE or REMARK subkeyword or at
                            // the next top-level keyword, with the same two-line limit.
                            while (dummy.substring(2 , 9).compareTo("MEDLINE") != 0 && dummy.substring(2 , 8).compareTo("REMARK") != 0 && dummy.substring(0 , 7).compareTo("COMMENT") != 0 && dummy.substring(0, 8).compareTo("FEATURES") != 0 && dummy.substring(0 , 9).compareTo("REFERENCE") != 0) {
                                if (line == 2) {
                                    journal += " " + dummy.trim();
                                }
                                if (line == 3) {
                                    journal += " ...";
                                }
                                line ++;
                                dummy = readLine(in);
                            }
                            // MEDLINE and REMARK are optional and each is taken as a single line.
                            if (dummy.substring(2 , 9).compareTo("MEDLINE") == 0) {
                                medline = dummy.substring(11).trim();
                                dummy = readLine(in);
                            }
                            if (dummy.substring(2 , 8).compareTo("REMARK") == 0) {
                                remark = dummy.substring(11).trim();
                                dummy = readLine(in);
                            }
                            myGenBankEntry.addReference(general, authors, title, journal, medline, remark);
                        }
                        // The comment keeps its first line, one continuation, and " ..." when
                        // there are more, up to FEATURES.
                        if (dummy.substring(0 , 7).compareTo("COMMENT") == 0) {
                            myGenBankEntry.setComment(dummy.substring(11).trim());
                            dummy = readLine(in);
                            int line = 2;
                            while (dummy.substring(0 , 8).compareTo("FEATURES") != 0) {
                                if (line == 2) {
                                    myGenBankEntry.setComment(myGenBankEntry.getComment() + " " + dummy.trim());
                                }
                                if (line == 3) {
                                    myGenBankEntry.setComment(myGenBankEntry.getComment() + " ...");                                    
                                }
                                line ++;
                                dummy = readLine(in);
                            }
                        }
                        // Walks the feature table up to the record end, ORIGIN or BASE COUNT; only
                        // gene features are kept.
                        while (dummy.substring(0 , 2).compareTo("//") != 0 && dummy.substring(0 , 6).compareTo("ORIGIN") != 0 && dummy.substring(0 , 10).compareTo("BASE COUNT") != 0) {
                            // Feature keys start at column 5; the location is the trimmed text
                            // after column 11.
                            if (dummy.substring(5 , 9).compareTo("gene") == 0) {
                                myLocation = new Location();
                                myGene = new Gene();
                                workString = dummy.substring(11).trim();
                                // E.g. complement(<100..>250) sets the complement flag and becomes
                                // <100..>250. The leading < is then dropped, giving start 100, and
                                // the > is dropped before the end, giving 250.
                                if (workString.length() > 10 && workString.substring(0 , 10).compareTo("complement") == 0) {
                                    myLocation.complement = true;
                                    workString = workString.substring(11 , workString.length() - 1);
                                }
                                if (workString.charAt(0) == '<') workString = workString.substring(1 , workString.length());
                                // A location without a dot leaves start and end at the values of a
                                // new Location. Text that is not a plain number raises an
                                // exception, which ends the whole parse through the catch below.
                                position = workString.indexOf(".");
                                if (position > 0) {
                                    value = workString.substring(0 , position);
                                    myLocation.start = Integer.valueOf(value);
                                    workString = workString.substring(position + 2 , workString.length());
                                    if (workString.charAt(0) == '>') workString = workString.substring(1 , workString.length());
                                    value = workString;
                                    myLocation.end = Integer.valueOf(value);
                                }   
                                myGene.geneLocation = myLocation;
                                // Reads forward to the first /gene or /locus_tag qualifier at
                                // column 21; the lines it passes over are not checked for new
                                // features.
                                while (!((dummy.length() >= 27 && dummy.substring(21 , 26).compareTo("/locu") == 0) || (dummy.length() >= 27 && dummy.substring(21 , 26).compareTo("/gene") == 0))) {
                                    dummy = readLine(in);
                                }
                                // The name is the text between the first two double quotes of the
                                // line, e.g. /gene="lacZ" gives lacZ. The gene is added only when
                                // one of these two qualifiers is found.
                                if (dummy.substring(21 , 26).compareTo("/gene") == 0) {
                                    workString = dummy;
                                    position = workString.indexOf("\"");
                                    workString = workString.substring(position + 1 , workString.length());
                                    position = workString.indexOf("\"");
                                    workString = workString.substring(0 , position);
                                    myGene.name = workString;
                                    myGenBankEntry.getGenes().add(myGene);
                                }
                                // A /locus_tag line names the gene the same way when it comes
                                // before any /gene line.
                                if (dummy.startsWith("/locus_tag", 21)) {
                                    workString = dummy;
                                    position = workString.indexOf("\"");
                                    workString = workString.substring(position + 1 , workString.length());
                                    position = workString.indexOf("\"");
                                    workString = workString.substring(0 , position);
                                    myGene.name = workString;
                                    myGenBankEntry.getGenes().add(myGene);
                                }
                            }                            
                            dummy = readLine(in);
                        }
                        // A record with neither ORIGIN nor BASE COUNT ends here, with no sequence
                        // offset set.
                        if (dummy.substring(0 , 2).compareTo("//") == 0) return myGenBankEntry;
                        else {
                            // E.g. "BASE COUNT 1200 a 800 c 790 g 1210 t" gives A 1200, C 800, G
                            // 790 and T 1210: each number is the trimmed text before the next base
                            // letter, and the text is then cut just past that letter.
                            if (dummy.substring(0 , 10).compareTo("BASE COUNT") == 0) {
                                workString = dummy.substring(11).trim();
                                position = workString.indexOf("a");
                                value = workString.substring(0 , position).trim();
                                myGenBankEntry.setBaseCountA(Integer.valueOf(value));
                                workString = workString.substring(position + 1 , workString.length());
                                position = workString.indexOf("c");
                                value = workString.substring(0 , position).trim();
                                myGenBankEntry.setBaseCountC(Integer.valueOf(value));
                                workString = workString.substring(position + 1 , workString.length());
                                position = workString.indexOf("g");
                                value = workString.substring(0 , position).trim();
                                myGenBankEntry.setBaseCountG(Integer.valueOf(value));
                                workString = workString.substring(position + 1 , workString.length());
                                position = workString.indexOf("t");
                                value = workString.substring(0 , position).trim();
                                myGenBankEntry.setBaseCountT(Integer.valueOf(value));
                            }
                            // Moves from the BASE COUNT line to the next line, which is expected
                            // to be ORIGIN.
                            if (dummy.substring(0 , 6).compareTo("ORIGIN") != 0) dummy = readLine(in);
                            // filePosition now points just past the ORIGIN line, the first
                            // sequence line that the searches skip to. The offset is recorded only
                            // if ORIGIN ends the feature table or is the line after BASE COUNT.
                            if (dummy.substring(0 , 6).compareTo("ORIGIN") == 0){
                                myGenBankEntry.setSequenceOffset(filePosition);
                            }
                            // The reader is left just after ORIGIN, so the next call skips this
                            // record's sequence lines while looking for the next LOCUS.
                            return myGenBankEntry;
                        }
                    }
                } 
                dummy = readLine(in);
            }
            // End of file reached before any LOCUS line.
            return null;
        } catch (Exception e) {
            // Any exception, such as a substring on a line shorter than the keyword being tested
            // or a number that fails to parse, is shown together with the line number and the text
            // of the last line read.
            JOptionPane.showMessageDialog(parentFrame, "Can not read file " + filePath + "!" + "\n" +" Problem in line: "+ String.valueOf(lineNumber) + "\n" + dummy, e.toString(), JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the first line, then rereads it with one extra character to see what followed it, and
     * rewinds so that the caller starts at the first character.
     */
    public void checkLineTermination(BufferedReader in) {
        String dummy;
        char test[];
        try {
            // Marking lets the line be read and then rewound; the first line has to stay within
            // the 100-character read-ahead limit for reset to be guaranteed to work.
            in.mark(100);
            dummy = in.readLine();
            in.reset();
            in.mark(100);
            // readLine strips the terminator, so the character at index length is the terminator's
            // first character.
            test = new char[dummy.length() + 1];
            in.read(test, 0, dummy.length() + 1);

            if (String.valueOf(test[dummy.length()]).compareTo("\n") == 0) {
                lineTerminatorLength = 1;
            } else {
                if (String.valueOf(test[dummy.length()]).compareTo("\r") == 0) {
                    // A \r is taken to begin a \r\n pair, which gives 2.
                    lineTerminatorLength = 2;
                } else {
                    // The current value is kept: the default 2, unless an earlier check on this
                    // object set 1.
                    System.out.println("Line end termination not recordnized!");
                }
            }
            in.reset();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parentFrame, "Can not read file " + filePath + "!", e.toString() , JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
    }

    /**
     * Reads one line and keeps filePosition and lineNumber in step with it; returns null at end of
     * file.
     */
    public String readLine(BufferedReader in) {
        String dummy = "";
        try {
            dummy = in.readLine();
            lineNumber++;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parentFrame, "Can not read file " + filePath + "!", e.toString() , JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }
        // After a read error the caller gets an empty string rather than null, and filePosition
        // still advances by one terminator.
        if (dummy == null) {
            return null;
        } else {
            // E.g. with \r\n endings, an 80-character line advances filePosition by 82.
            filePosition += dummy.length() + lineTerminatorLength;
            return dummy;
        }
    }

    /**
     * -1 means there has been no completed scan since construction or the last abort.
     */
    public int getNumberOfContigs() {
        return numberOfContigs;
    }

    public void setNumberOfContigs(int numberOfContigs) {
        this.numberOfContigs = numberOfContigs;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }
}
