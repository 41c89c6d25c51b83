/*
 * Reads FASTA text into parallel per-sequence lists (sequence text, header ID, and the character
 * offsets of each within a combined text), then scans one chosen sequence on both strands, either
 * with a position weight matrix or with a literal search string. Each scan appends Location hits
 * to that sequence's feature list and adds one SearchResult holding per-position scores for both
 * strands. readFASTAFile must therefore run first, because it creates the per-sequence lists that
 * the scans, the getters and createTree index into. createTree then hangs a node for each sequence
 * under a given folder and attaches a sample results table to the first sequence. Progress bars
 * and message dialogs are owned by the frame given to the constructor.
 */
package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.GenBank.Location;
import at.ixdavan.genome.genesis.InformationPanel;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class represents the sequence object. It extracts the sequences,
 * the IDs, the start-positions and the end-positions from text.
 * It also searches in these sequences using different search methods.
 */
public class SequenceHandler
{

  /**
   * Parallel lists indexed by sequence number: readFASTAFile appends one entry to each of these,
   * and to features and searchResults, per record, so entry k of every list describes the same
   * sequence.
   */
  private Vector sequences;
  private Vector uniqueIDs;
  private Vector uniqueIDStartPositions;
  private Vector uniqueIDEndPositions;
  private Vector sequenceStartPositions;
  private Vector sequenceEndPositions;
  /**
   * The found features, one vector of Locations per sequence
   */
  private Vector features;
  /**
   * One Vector of SearchResult per sequence, created empty while reading; each scan call appends
   * one element to its sequence's vector.
   */
  private Vector searchResults;
  /**
   * Owner of the progress bars and dialogs; stays null when the no-argument constructor is used.
   */
  private Frame parentFrame;
  /**
   * Both stay -1 until readFASTAFile resets them to 0 and accumulates sequence lengths into them.
   */
  private int maxSequenceSize = -1;
  private int totalNucleotides = -1;
  /**
   * Set to the file name by readFASTAFile.
   */
  private String name = "";
  /**
   * The tree to visualize the
   * search results
   */
  private JTree tree;

  private DefaultTreeModel treeModel;

  /**
   * Sized by createTree to getNumberOfSequences(); sequenceNodes holds one tree node per sequence
   * and searchResultNodes the results folder placed beneath it.
   */
  private DefaultMutableTreeNode[] nodes;
  private DefaultMutableTreeNode[] searchResultNodes;
  private DefaultMutableTreeNode[] sequenceNodes;

  /**
   * Values for the method argument of scanWithPWM, which switches on 0 and 1; METHODS gives the
   * display name for each of these indices.
   */
  public static final int PWM_SEARCH_STRAIGHTFORWARD = 0;
  public static final int PWM_SEARCH_MATINSPECTOR = 1;
  public static final int NUMBER_OF_METHODS = 2;
  public static final String[] METHODS = new String[]{"Straightforward","MatInspector"};

  /**
   * Constructor of SequenceHandler
   * @param parentFrame the parent frame of this object
   */
  public SequenceHandler(Frame parentFrame)
  {
    // Delegates to the no-argument constructor so all lists exist before the frame is stored.
    this();
    this.parentFrame=parentFrame;
  }

  /**
   * Constructor of SequenceHandler
   */
  public SequenceHandler()
  {
    // Every list starts empty, so the index-based getters throw until a file has been read.
    sequences = new Vector();
    uniqueIDs = new Vector();
    sequenceStartPositions = new Vector();
    sequenceEndPositions = new Vector();
    uniqueIDStartPositions = new Vector();
    uniqueIDEndPositions = new Vector();
    searchResults = new Vector();
    features = new Vector();
  }

  /**
   * @returns the number of sequences which have been read from file (at most 200)
   */
  public int getNumberOfSequences()
  {
    // Capped at 200: readFASTAFile stores every record, but createTree and any caller looping up
    // to this count see only the first 200.
    return Math.min(sequences.size(), 200);
  }

  /**
   * @param the index of the requested sequence
   * @return requested sequence
   */
  public String getSequence(int index)
  {
    // Returns the stored upper-cased, trimmed text; an index outside the read range throws from
    // Vector.get.
    return (String) sequences.get(index);
  }

  /**
   * @param the index of the requested sequence
   * @return the length of the requested sequence
   */
  public int getSequenceLengh(int index)
  {
    return ( (String) sequences.get(index)).length();
  }

  /**
   * @param index the index of the requested sequence
   * @return the uniqe ID of the sequence
   */
  public String getUniqueID(int index)
  {
    return (String) uniqueIDs.get(index);
  }

  /**
   * @param index the index of the requested sequence
   * @return the start position of the text sequence in the whole text
   */
  public int getTextSequenceStartPosition(int index)
  {
    return ( (Integer) sequenceStartPositions.get(index)).intValue();
  }

  /**
   * @param index the index of the requested sequence
   * @return the end position of the text sequence in the whole text
   */
  public int getTextSequenceEndPosition(int index)
  {
    return ( (Integer) sequenceEndPositions.get(index)).intValue();
  }

  /**
   * @param index the index of the requested sequence
   * @return the start position of the Unique ID in the whole text
   */
  public int getTextSequenceUniqueIDStartPosition(int index)
  {
    return ( (Integer) uniqueIDStartPositions.get(index)).intValue();
  }

  /**
   * @param index the index of the requested sequence
   * @return the end position of the Unique ID in the whole text
   */
  public int getTextSequenceUniqueIDEndPosition(int index)
  {
    return ( (Integer) uniqueIDEndPositions.get(index)).intValue();
  }

  /**
   * @returns the name of the sequence object
   */
  public String getName()
  {
    return name;
  }

  /**
   * @returns the size of the largest sequence (number of nucleotides)
   */
  public long getMaxSequenceSize()
  {
    return maxSequenceSize;
  }

  /**
   * @returns the number of nucleotides of all sequences
   */
  public long getNumberOfNucleotides()
  {
    return totalNucleotides;
  }

  /**
   * @returns the number of features found in the sequence
   */
  public int getNumberOfFeatures(int index)
  {
    // Each sequence gets its own Vector of Location when read, and both scan methods append to it,
    // so repeated scans accumulate hits rather than replacing earlier ones.
    return ( (Vector) features.get(index)).size();
  }

  /**
   * @returns the requested feature found in the sequence
   */
  public Location getFeature(int seqIndex, int featIndex)
  {
    return (Location) ( (Vector) features.get(seqIndex)).get(featIndex);
  }

  /**
   * @return the number of search results
   * @param index the sequence index
   */
  public int getNumberOfSearchResults(int index) {
    // Guards against a null element; the vectors created by readFASTAFile are never null, so for
    // read sequences this returns the vector size.
    if (searchResults.get(index)==null) return 0;
    return ( (Vector) searchResults.get(index)).size();
  }

  /**
   * @return the requested search result
   * @param seqIndex sequence index
   * @param srIndex search-result index
   */
  public SearchResult getSearchResult(int seqIndex, int srIndex) {
    return (SearchResult) ( (Vector) searchResults.get(seqIndex)).get(srIndex);
  }

  /**
   * Creates a tree to display the search results of the analyzed sequences.
   * @param sequenceInformationFolder - the folder-node to append the sub-trees
   * @param tree - the tree to visualize the search result
   */
  public void createTree(DefaultMutableTreeNode sequenceInformationFolder, JTree tree)
  {
    this.tree = tree;
    this.treeModel = (DefaultTreeModel) tree.getModel();
    // The arrays are sized by the capped count, so only the first 200 sequences get nodes.
    searchResultNodes = new DefaultMutableTreeNode[this.getNumberOfSequences()]; //the folders
    nodes = new DefaultMutableTreeNode[this.getNumberOfSequences()]; //the data nodes
    sequenceNodes = new DefaultMutableTreeNode[this.getNumberOfSequences()]; //the folders

    // The Overview leaf is appended after any children already under the folder; the numeric
    // arguments to LeafInfo are passed through as given.
    DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(new LeafInfo("Overview",
        150,
        0,
        0));

    this.treeModel.insertNodeInto(leaf, sequenceInformationFolder,sequenceInformationFolder.getChildCount());
    tree.scrollPathToVisible(new TreePath(leaf.getPath()));

    // Each sequence node shows its unique ID and carries its index i.
    for (int i = 0; i < this.getNumberOfSequences(); i++)
    {
      DefaultMutableTreeNode p = new DefaultMutableTreeNode(new
          LeafInfo(this.getUniqueID(i),
          151,
          i,
          0));
      sequenceNodes[i] = p;
      this.treeModel.insertNodeInto(p, sequenceInformationFolder,sequenceInformationFolder.getChildCount());
    }

    // Only sequence 0 gets a results folder and a table here.
    int sequenceIndex=0;
    if (searchResultNodes[sequenceIndex] == null) {
      leaf = new DefaultMutableTreeNode(new LeafInfo("PWM Search Results",
         0,
         sequenceIndex,
         0));
      searchResultNodes[sequenceIndex] = leaf;
      this.treeModel.insertNodeInto(leaf, sequenceNodes[sequenceIndex],sequenceNodes[sequenceIndex].getChildCount());
    }

    // The table shows MyTableModel's fixed ten rows; MyTableCellRenderer is registered for Object,
    // which covers the String columns, while the image column uses JTable's own icon renderer
    // because getColumnClass reports ImageIcon for it.
    JTable table = new JTable(new MyTableModel(sequenceIndex));
    MyTableCellRenderer myCellRenderer = new MyTableCellRenderer();

    table.setDefaultRenderer(Object.class, myCellRenderer);
    table.setGridColor(new Color(217, 217, 217));
    // Rows are 100 pixels tall, and with horizontal lines hidden only the vertical grid lines
    // show.
    table.setRowHeight(100);
    table.setShowHorizontalLines(false);
    TableColumn column = null;

    // Limit the width of the number and score columns
    for (int i = 0; i < 5; i++)
    {
      // Columns 1 to 3 get no maximum and take the remaining width.
      column = table.getColumnModel().getColumn(i);
      switch (i)
      {
        case 0:
          column.setMaxWidth(100);
          break;
        case 4:
          column.setMaxWidth(100);
          break;
      }
    }

    // The table is placed in the content of a LeafInfo leaf under the results folder of sequence
    // 0.
    LeafInfo myLeafInfo = new LeafInfo("Test",152, sequenceIndex, 0);
    myLeafInfo.getContent().add(table);
    leaf = new DefaultMutableTreeNode(myLeafInfo);
    this.treeModel.insertNodeInto(leaf, searchResultNodes[sequenceIndex],
                                   searchResultNodes[sequenceIndex].getChildCount());

  }

  /**
   * Reads in a fasta file.
   * @param the sequence file to read in
   */
  public void readFASTAFile(File sequenceFile)
  {
    // The file name becomes the object's name before reading starts, even if reading then fails.
    name = sequenceFile.getName();

    String dummy = new String();
    String sequence = new String();
    String ID = new String();
    // Progress is tracked in bytes read, and factor maps the file length onto the 200 steps of the
    // progress bar.
    long currentBytes=0;
    long currentProgress=0;
    long oldCurrentProgress=0;
    int currentSequence=0;
    maxSequenceSize=0;
    totalNucleotides=0;
    int uniqueIDOffset = 0;
    int correctionOffset=0;

    // For a 1000-byte file factor is 0.2, so after 12 bytes of lines currentProgress is 2.
    double factor = 200d/sequenceFile.length();

    ProgressBar progressBar = new ProgressBar(this.parentFrame,
                                              "Reading sequence file",
                                              new Color(0, 0, 128),
                                              new Color(0, 128, 255),
                                              Color.black,
                                              200);
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(new
          FileInputStream(
          sequenceFile)));
      dummy = in.readLine();
      while (dummy != null)
      {
        // Adds one per line for the line terminator that readLine strips.
        currentBytes+=dummy.length()+1;
        currentProgress = (long) ((double) currentBytes*factor);

        // The bar advances by one step whenever the scaled value rises, even if the value rose by
        // more than one.
        if (currentProgress>oldCurrentProgress)
        {
          progressBar.increment(1);
          oldCurrentProgress=currentProgress;
        }

        // A header line closes the record collected so far; lines before the first header are
        // gathered too and saved with an empty ID when that header appears.
        if (dummy.startsWith(">")) //The end of a sequence
        {
          // Consecutive headers with no sequence lines between them add no record, and the earlier
          // ID is overwritten.
          if (sequence.length() != 0)
          {
            if (sequence.length() > maxSequenceSize)
              maxSequenceSize = sequence.length();
            // The stored text is upper-cased so that the scans can compare it against 'A', 'C',
            // 'G' and 'T'.
            sequences.add(sequence.toUpperCase().trim());
            uniqueIDs.add(ID);
            this.features.add(new Vector<Location>());
            this.searchResults.add(new Vector<SearchResult>());
            // For records s1=ACGT then s2=GG, sequence starts are 0 and 5 and ends are 5 and 8,
            // while the IDs start at 0 and 3 and end at 3 and 6; each end equals the next record's
            // start.
            sequenceStartPositions.add(new Integer(this.totalNucleotides+correctionOffset));
            uniqueIDStartPositions.add(new Integer( (uniqueIDOffset+correctionOffset)));
            // correctionOffset counts the records stored so far and is raised between computing
            // start and end, so each end lies one past start plus length.
            correctionOffset++;
            this.totalNucleotides+= sequence.length();
            uniqueIDOffset += ID.length();
            sequenceEndPositions.add(new Integer(this.totalNucleotides+correctionOffset));
            uniqueIDEndPositions.add(new Integer( (uniqueIDOffset+correctionOffset)));
            sequence = "";
          }
          // The header minus '>' is cut at the first tab, else at the first space, else at the
          // first '|': "chr1 human" gives "chr1" and "a|b" gives "a".
          dummy = dummy.substring(1, dummy.length());
          int position = dummy.indexOf('\t'); //find the unique ID
          if (position==-1) position = dummy.indexOf(" ");
          if (position==-1) position = dummy.indexOf("|");

          if (position==-1)
            ID = dummy;
          else
          {
            ID = dummy.substring(0, position);
          }
          currentSequence++;
        }
        else
        {
          // Sequence lines are joined without separators, so wrapped FASTA lines form one
          // continuous string.
          sequence = sequence.concat(dummy);
        }
        dummy = in.readLine();
      }
      // The last record has no following header, so it is stored here with the same bookkeeping.
      if (sequence.length() != 0)
      {
        if (sequence.length() > maxSequenceSize)
          maxSequenceSize = sequence.length();
        sequences.add(sequence.toUpperCase().trim());
        uniqueIDs.add(ID);
        this.features.add(new Vector<Location>());
        this.searchResults.add(new Vector<SearchResult>());

        sequenceStartPositions.add(new Integer(this.totalNucleotides+correctionOffset));
        uniqueIDStartPositions.add(new Integer( (uniqueIDOffset+correctionOffset)));
        correctionOffset++;
        uniqueIDOffset += ID.length();
        this.totalNucleotides+= sequence.length();
        sequenceEndPositions.add(new Integer(this.totalNucleotides+correctionOffset));
        uniqueIDEndPositions.add(new Integer( (uniqueIDOffset+correctionOffset)));
      }
      // Any exception ends reading; records stored before the failure stay in the lists and the
      // user sees an error dialog.
      progressBar.dispose();
    }
    catch (Exception e2)
    {
      progressBar.dispose();
      JOptionPane.showMessageDialog(parentFrame,
                                    "Can not read file " +
                                    sequenceFile.getName() + "!",
                                    "Error",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Search sequence with a position weight matrix
   * @param sequenceIndex sequence to analyse
   * @param pwm - the position weight matrix to search with
   * @param userScoreThreshold - the threshold to find features
   * @param method - the search algorithm
   */
  public void scanWithPWM(int sequenceIndex, TranskriptionFactor pwm,
                          float userScoreThreshold, int method)
  {
    float scoreThreshold=Float.MAX_VALUE;
    float score=0;
    float maxScore=0;
    float minScore=0;
    int currentProgress=0;
    int oldCurrentProgress=0;
    int counter = 0;

    String workingSequence = this.getSequence(sequenceIndex);

    ProgressBar progressBar = new ProgressBar(this.parentFrame,
                                              "Scanning sequence",
                                              new Color(0, 0, 128),
                                              new Color(0, 128, 255),
                                              Color.black,
                                              200);

    int NumberOfNucleotides=this.getSequenceLengh(sequenceIndex);

    float[] directScoreValueArray = new float[workingSequence.length()];
    float[] complementaryScoreValueArray = new float[workingSequence.length()];

    double factor = 200d/this.totalNucleotides;

    switch (method) {
      case 0:
        // Straightforward: maxScore sums each column's best base weight; the threshold is the user
        // fraction of maxScore cast to int, so maxScore 10.0 and fraction 0.85 give 8.5, truncated
        // to 8.
        for (int i = 0; i < pwm.size; i++)
        {
          maxScore += Math.max(Math.max(pwm.matrix[0][i],
                                        pwm.matrix[1][i]),
                               Math.max(pwm.matrix[2][i], pwm.matrix[3][i]));
          minScore += Math.min(Math.min(pwm.matrix[0][i],
                                        pwm.matrix[1][i]),
                               Math.min(pwm.matrix[2][i], pwm.matrix[3][i]));
        }
        scoreThreshold = (int) (maxScore * userScoreThreshold);
        break;
      case 1:
        // MatInspector: scores are normalized to 0..1 below, so maxScore is 1 and the user
        // fraction is compared directly; the ci and maxScore vectors on pwm must be computed
        // before the loop reads them.
        maxScore = 1;
        scoreThreshold = userScoreThreshold;
        pwm.calculateCiVector();
        pwm.calculateMaxScoreVector();
    }

    char currentBase;

    // Each start position i scores a window of pwm.size bases on both strands; windows running
    // past the end are scored only on the bases that exist.
    for (int i = 0; i < NumberOfNucleotides; i++)
    {
      currentProgress=(int)((double)i*factor);

      if (currentProgress>oldCurrentProgress)
      {
        progressBar.set(currentProgress);
        oldCurrentProgress=currentProgress;
      }

      score = 0;
      float scoreTemp = 0;
      float complementaryScore = 0;

      for (int j = 0; j < pwm.size; j++)
      {
        // Matrix rows 0 to 3 stand for A, C, G and T; any other character, such as N, adds
        // nothing.
        int l=i+j;
        if (l < NumberOfNucleotides) {
          currentBase = workingSequence.charAt(l);
          switch (method) {
            case 0:
              switch (currentBase)
              {
                case 'A':
                  score += pwm.matrix[0][j];
                  break;
                case 'C':
                  score += pwm.matrix[1][j];
                  break;
                case 'G':
                  score += pwm.matrix[2][j];
                  break;
                case 'T':
                  score += pwm.matrix[3][j];
                  break;
              }
              break;
            case 1:
              switch (currentBase)
              {
                case 'A':
                  score += pwm.ci[j] * pwm.matrix[0][j];
                  break;
                case 'C':
                  score += pwm.ci[j] * pwm.matrix[1][j];
                  break;
                case 'G':
                  score += pwm.ci[j] * pwm.matrix[2][j];
                  break;
                case 'T':
                  score += pwm.ci[j] * pwm.matrix[3][j];
                  break;
              }
              // scoreTemp collects the best achievable weighted score over the same in-range
              // positions, and is used below to normalize.
              scoreTemp += pwm.ci[j] * pwm.maxScore[j];
          }
        }
        // Complementary strand: column j reads base i+size-1-j and complements it, so the matrix
        // is applied to the reverse complement; with size 3, column 0 uses base i+2.
        l=i+pwm.size-1-j;
        if (l < NumberOfNucleotides) {
          currentBase = workingSequence.charAt(l);
          switch (currentBase)
          {
            case 'A':
              currentBase = 'T';
              break;
            case 'C':
              currentBase = 'G';
              break;
            case 'G':
              currentBase = 'C';
              break;
            case 'T':
              currentBase = 'A';
              break;
          }
          switch (method) {
            case 0:
              switch (currentBase)
              {
                case 'A':
                  complementaryScore += pwm.matrix[0][j];
                  break;
                case 'C':
                  complementaryScore += pwm.matrix[1][j];
                  break;
                case 'G':
                  complementaryScore += pwm.matrix[2][j];
                  break;
                case 'T':
                  complementaryScore += pwm.matrix[3][j];
                  break;
              }
              break;
            case 1:
              switch (currentBase)
              {
                case 'A':
                  complementaryScore += pwm.ci[j] * pwm.matrix[0][j];
                  break;
                case 'C':
                  complementaryScore += pwm.ci[j] * pwm.matrix[1][j];
                  break;
                case 'G':
                  complementaryScore += pwm.ci[j] * pwm.matrix[2][j];
                  break;
                case 'T':
                  complementaryScore += pwm.ci[j] * pwm.matrix[3][j];
                  break;
              }
              break;
          }
        }
      }
      switch (method) {
        case 0:
          // Straightforward: the threshold test uses raw scores, while the stored per-position
          // values and Location scores are divided by maxScore.
          directScoreValueArray[i] = score / maxScore;
          complementaryScoreValueArray[i] = complementaryScore / maxScore;
          if (score >= scoreThreshold)
          {
            counter++;
            ((Vector) features.get(sequenceIndex)).add(new Location(i, pwm.size, false,
                directScoreValueArray[i]));
          }
          if (complementaryScore >= scoreThreshold)
          {
            ((Vector) features.get(sequenceIndex)).add(new Location(i, pwm.size, true,
                complementaryScoreValueArray[i]));
            counter++;
          }
          break;
        case 1:
          // MatInspector: the weighted score is divided by the best achievable one and capped at 1
          // by min, and only values from the threshold up to 1 become features.
          score/=scoreTemp;
          complementaryScore/=scoreTemp;
          score=Math.min(score,maxScore);
          complementaryScore=Math.min(complementaryScore,maxScore);

          directScoreValueArray[i] = score;
          complementaryScoreValueArray[i] = complementaryScore;
          if (score >= scoreThreshold && score<=1)
          {
            counter++;
            ((Vector) features.get(sequenceIndex)).add(new Location(i, pwm.size, false,
                score));
          }
          if (complementaryScore >= scoreThreshold && complementaryScore <= 1)
          {
            ((Vector) features.get(sequenceIndex)).add(new Location(i, pwm.size, true,
                complementaryScore));
            counter++;
          }

      }
    }

    // One SearchResult per scan is appended to this sequence's list, holding both per-position
    // score arrays and the user's fraction as the threshold.
    SearchResult thisSearchResult = new SearchResult();
    thisSearchResult.directScoreValues = directScoreValueArray;
    thisSearchResult.complementaryScoreValues = complementaryScoreValueArray;
    thisSearchResult.scoreThreshold = userScoreThreshold;
    thisSearchResult.searchMethod = 0;
    thisSearchResult.maximumScore = maxScore / maxScore;
    thisSearchResult.searchSequence = pwm.name;
    ((Vector) searchResults.get(sequenceIndex)).add(thisSearchResult);
    progressBar.dispose();
    // counter counts direct and complementary hits separately, so a position matching on both
    // strands counts twice.
    JOptionPane.showMessageDialog(parentFrame,
                                  String.valueOf(counter) + " matches found!",
                                  "Seach results",
                                  JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Scans the sequence with the given search sequence
   * @param sequenceIndex the sequence index
   * @param searchSequence the sequence to search with
   * @param scoreThreshold the minimum number of matching bases
   */
  public void scanWithSequence(int sequenceIndex, String searchSequence,
                               float scoreThreshold)
  {
    int currentProgress=0;
    int oldCurrentProgress=0;
    int counter = 0;
    boolean match =false;
    boolean complementaryMatch = false;
    // Early exit is only allowed when every base must match: once both strands have a mismatch,
    // neither count can reach the threshold.
    boolean abbortAllowed = (scoreThreshold == searchSequence.length());

    String workingSequence = this.getSequence(sequenceIndex);

    ProgressBar progressBar = new ProgressBar(this.parentFrame,
                                              "Scanning sequence",
                                              new Color(0, 0, 128),
                                              new Color(0, 128, 255),
                                              Color.black,
                                              200);

    int NumberOfNucleotides=this.getSequenceLengh(sequenceIndex);

    float[] directScoreValueArray = new float[workingSequence.length()];
    float[] complementaryScoreValueArray = new float[workingSequence.length()];

    // Here progress is scaled by this sequence's own length.
    double factor = 200d/NumberOfNucleotides;

    char currentBase;

    for (int i = 0; i < NumberOfNucleotides; i++)
    {
      currentProgress=(int)((double)i*factor);

      if (currentProgress>oldCurrentProgress)
      {
        progressBar.set(currentProgress);
        oldCurrentProgress=currentProgress;
      }

      // match and complementaryMatch only drive the early exit; the hit test below uses the
      // counted scores.
      match = true;
      complementaryMatch = true;
      int directScore = 0;
      int complementaryScore = 0;

      for (int j = 0; j < searchSequence.length(); j++)
      {
        int l = i + j;
        if (l < NumberOfNucleotides) {
          currentBase = workingSequence.charAt(l);
          // An 'N' in the search string accepts any base without failing the match, but the score
          // rises only on an exact character match.
          if (currentBase!=searchSequence.charAt(j))
          {
            if (searchSequence.charAt(j)=='N') //accept all bases
            {

            }
            else {
              match = false;
              if (!complementaryMatch && abbortAllowed) break;
            }
          }
          else directScore++;
        }

        // Walks the window backwards and compares each complemented base with the search letter,
        // so the complementary strand matches the reverse complement: search "ACG" matches window
        // "CGT".
        l=i+searchSequence.length()-1-j;
        if (l < NumberOfNucleotides) {
          currentBase = workingSequence.charAt(l);
          switch (currentBase)
          {
            case 'A':
              currentBase = 'T';
              break;
            case 'C':
              currentBase = 'G';
              break;
            case 'G':
              currentBase = 'C';
              break;
            case 'T':
              currentBase = 'A';
              break;
          }
          if (currentBase !=
              searchSequence.
              charAt(j))
          {
            if (searchSequence.charAt(j) == 'N') {
              //accept all bases
            }
            else {
              complementaryMatch = false;
              if (!match && abbortAllowed) break;
            }
          }
          else complementaryScore++;
        }
      }

      // Scores are counts of matching bases, so threshold 5 with a 6-letter search accepts windows
      // with one mismatch; hits are recorded with the raw count as their score.
      if (directScore >= scoreThreshold)
      {
        counter++;
        ((Vector) features.get(sequenceIndex)).add(new Location(i,searchSequence.length(),false,directScore));
      }
      if (complementaryScore >= scoreThreshold)
      {
        counter++;
        ((Vector) features.get(sequenceIndex)).add(new Location(i,searchSequence.length(),true,complementaryScore));
      }
      directScoreValueArray[i] = directScore;
      complementaryScoreValueArray[i] = complementaryScore;
    }
    SearchResult thisSearchResult = new SearchResult();
    thisSearchResult.directScoreValues = directScoreValueArray;
    thisSearchResult.complementaryScoreValues = complementaryScoreValueArray;
    thisSearchResult.scoreThreshold = scoreThreshold;
    thisSearchResult.searchMethod = 0;
    // The search length is the highest count a window can reach.
    thisSearchResult.maximumScore =searchSequence.length();
    thisSearchResult.searchSequence = searchSequence;
    ((Vector) searchResults.get(sequenceIndex)).add(thisSearchResult);
    progressBar.dispose();
    JOptionPane.showMessageDialog(parentFrame,String.valueOf(counter) + " matches found!","Seach results",JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Supplies a fixed table of placeholder text and a waiting image, with the column names listed
   * below.
   */
  class MyTableModel
      extends AbstractTableModel
  {

    final String[] columnNames =
        new String[]
        {
        "Number", "Position", "Sequence", "Complementary", "Score"};
    int sequenceIndex = -1;

    public MyTableModel(int i)
    {
      sequenceIndex = i;
    }

    public int getColumnCount()
    {
      return columnNames.length;
    }

    public int getRowCount()
    {
      // Always ten rows, whatever search results are stored.
      return 10;
    }

    public String getColumnName(int col)
    {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
      Object returnObject = null;
      switch (col)
      {
        case 0:
          // Column 0 numbers rows from 1, column 2 loads the image from the classpath on every
          // call, and every other column shows "Test".
          returnObject = String.valueOf(row + 1);
          break;
        case 2:
          returnObject = new ImageIcon(InformationPanel.class.getResource(
              "/at/ixdavan/genome/genesis/images/Waiting.jpg"));
          break;
        default:
          returnObject = "Test";
          break;
      }
      return returnObject;
    }

    public Class  getColumnClass(int c)
    {
      // Column classes come from row 0, which is String for most columns and ImageIcon for column
      // 2.
      return getValueAt(0, c).getClass();
    }

  }

  /**
   * Draws cells as striped, opaque labels, with their own colors for selected rows.
   */
  private class MyTableCellRenderer
      extends DefaultTableCellRenderer
  {

    public MyTableCellRenderer()
    {
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column)
    {
      JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value,
          isSelected, hasFocus, row, column);
      // Opaque so that the background colors set below are actually painted.
      cell.setOpaque(true);
      cell.setHorizontalTextPosition(JLabel.LEFT);

      // Odd rows get a light blue band and even rows white; selection then overrides both
      // background and text color.
      if (row % 2 == 1)
      {
        cell.setBackground(new Color(237, 243, 254));
      }
      else
      {
        cell.setBackground(Color.white);
      }

      if (isSelected)
      {
        cell.setBackground(new Color(198, 214, 239));
        cell.setForeground(new Color(49, 106, 197));
      }
      else
      {
        cell.setForeground(Color.black);
      }

      return cell;
    }
  }

}
