/*
 * Builds a Swing panel that reads a tab-separated RefSeq mapping file plus a data-ID-to-RefSeq
 * mapping file, shows both ID sets in two linked lists, and renders mapping statistics and the
 * selected transcript's details. The RefSeq text field, the two lists and the shared selectedEntry
 * are kept in step by handlers that set the updating flag, so their own listener callbacks return
 * early. Fetching runs buildSequenceHandler on a background thread. It stacks genomic, primary and
 * aligned rows, marks UTR, exon, CDS and intron features on them, and hands the result to a
 * SequencePanel. Copy and save cut out one feature type through getSequenceText. Saving walks
 * every entry sorted by chromosome, so a reader that caches one chromosome loads each file once
 * per run.
 */
package at.ixdavan.genome.genesis.UCSC;

import at.ixdavan.genome.biojava.fasta.FastaFileReader;
import at.ixdavan.genome.biojava.fasta.FastaUtils;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.sequence.Feature;
import at.ixdavan.genome.genesis.sequence.SequenceHandler;
import at.ixdavan.genome.genesis.sequence.SequencePanel;
import at.ixdavan.genome.util.GeneralComparator;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisFileChooser;
import at.ixdavan.genome.util.GenesisStringUtils;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;
import at.ixdavan.genome.util.swing.GenesisList;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.batik.util.gui.MemoryMonitor;
import org.apache.commons.lang.StringUtils;

public class UCSCRefSeqPanel extends JPanel implements ActionListener
{
  /**
   * Each foreground/background pair colours both a legend label and the SequencePanel feature
   * whose type name is the matching label string below.
   */
  private static Color exonForeground = Color.blue;
  private static Color exonBackground = new Color(153, 204, 255);
  private static Color cdsForeground = Color.blue;
  private static Color cdsBackground = new Color(0, 255, 255);
  private static Color exon3Foreground = new Color(120, 80, 0);
  private static Color exon3Background = new Color(255, 236, 124);
  private static Color intronForeground = new Color(64, 64, 64);
  private static Color intronBackground = new Color(200, 200, 200);
  private static Color utr5Foreground = new Color(0, 128, 0);
  private static Color utr5Background = Color.GREEN;
  private static Color utr3Foreground = new Color(128, 0, 128);
  private static Color utr3Background = Color.MAGENTA;
  /**
   * These labels are the feature type names given to Feature objects. getSequenceText turns a
   * combo item into a type by cutting off " Alignment": for "5' UTR Alignment" indexOf gives 7,
   * substring(0, 6) gives "5' UTR". Combo items and feature labels must therefore stay in step.
   */
  private static String utr5Label = "5' UTR";
  private static String utr5AlignmentLabel = "5' UTR Alignment";
  private static String utr3Label = "3' UTR";
  private static String utr3AlignmentLabel = "3' UTR Alignment";
  private static String exon5Label = "5' EXON";
  private static String exon5AlignmentLabel = "5' EXON Alignment";
  private static String exon3Label = "3' EXON";
  private static String exon3AlignmentLabel = "3' EXON Alignment";
  private static String cdsLabel = "CDS EXON";
  private static String intronLabel = "INTRON";
  private Color blueColor = new Color(61, 123, 218);
  private Color lightBlueColor = new Color(89, 153, 229);
  private Color darkBlueColor = new Color(31, 92, 207);
  /**
   * Source of the logger, the alignment blocks for a chromosome region and the directory holding
   * the per-chromosome FASTA files.
   */
  private UCSCAlignment alignment = null;
  /**
   * Shared between painting and saving; saving changes its settings for the run and restores
   * grouping and minimum digits afterwards.
   */
  private DecimalFormat numberFormat = new DecimalFormat();
  /**
   * Parsed entries in file order, filled in the same loop as refSeqListModel, so a list index is
   * also an index into this vector.
   */
  private Vector mappingEntries = null;
  private Font boldFont = new Font("Dialog", 1, 11);
  private Font plainFont = new Font("Dialog", 0, 11);
  private Font monospacedFont = new Font("Monospaced", 0, 12);
  private JTextField refSeqIdField = null;
  private JTextField dataIdField = null;
  private JTextField flank5Field = null;
  private JTextField flank3Field = null;
  private GenesisList refSeqList = null;
  private GenesisList dataList = null;
  private DefaultListModel refSeqListModel;
  private DefaultListModel dataListModel;
  private UCSCRefSeqMappingEntry selectedEntry = null;
  /**
   * Set while a handler changes the field or a list, so the listeners fired by those changes
   * return at once instead of recursing.
   */
  private boolean updating = false;
  private JButton fetchButton;
  private JButton copyButton;
  private JButton saveButton;
  private SequenceHandler sequenceHandler;
  private SequencePanel sequencePanel = null;
  private JComboBox sequenceTypeBox;
  /**
   * Used as a set of known RefSeq IDs; only the keys matter, every value is an empty string.
   */
  private HashMap refSeqIds = null;
  /**
   * Data ID to the first RefSeq ID seen for it; later lines for the same data ID are counted as
   * double entries and not stored.
   */
  private HashMap dataMappings = new HashMap();
  /**
   * Number of data-mapping lines whose RefSeq ID is known, counted before the data-ID filter and
   * the duplicate check; -1 until the file has been read.
   */
  private int matchCount = -1;
  /**
   * Holds at most the one chromosome name whose sequence fastaReader currently caches, because
   * each load replaces the map.
   */
  private HashMap cachedChromosomes = new HashMap();
  private FastaFileReader fastaReader = null;

  /**
   * Reads both mapping files, then lays out all controls with absolute bounds. A failure while
   * reading is printed and construction goes on, so the lists hold whatever was read before the
   * error.
   */
  public UCSCRefSeqPanel(UCSCAlignment alignment, String refSeqPath)
  {
    this.setLayout(null);
    this.alignment = alignment;
    this.setBackground(ProgramProperties.getInstance().getBackgroundColor());
    numberFormat.setGroupingSize(3);
    numberFormat.setMaximumFractionDigits(2);
    refSeqListModel = new DefaultListModel();
    dataListModel = new DefaultListModel();
    try
    {
      alignment.logger.info("Reading refseq mapping file " + refSeqPath + "...");
      long startTime = System.currentTimeMillis();
      // Each line becomes one UCSCRefSeqMappingEntry. The RefSeq ID is recorded in the set, the
      // list model and the entry vector.
      BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(refSeqPath)));
      this.mappingEntries = new Vector();
      String line;
      UCSCRefSeqMappingEntry entry;
      this.refSeqIds = new HashMap();
      while((line = reader.readLine()) != null)
      {
        entry = new UCSCRefSeqMappingEntry(line);
        this.mappingEntries.add(entry);
        // A repeated RefSeq ID keeps one key here but two list items and two entries, so list
        // indices still match mappingEntries.
        this.refSeqIds.put(entry.getRefSeqId(), "");
        this.refSeqListModel.addElement(entry.getRefSeqId());
      }

      reader.close();
      alignment.logger.info("Done in " + (System.currentTimeMillis() - startTime) + " ms (" + this.numberFormat.format((long)this.mappingEntries.size()) + " mappings)");
      String dataMappingPath = "D:/Data/UCSC/mm7/Mapping-02.txt";
      alignment.logger.info("Reading refseq data mapping file " + dataMappingPath + "...");
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(dataMappingPath)));
      this.dataMappings = new HashMap();
      HashMap dataIds = null;
      // With an expression matrix loaded, its unique IDs form a filter set. Without one, dataIds
      // stays null and every data ID with a known RefSeq ID is kept.
      if(ProgramProperties.getInstance().getExpressionMatrix() != null)
      {
        dataIds = new HashMap();

        for(int index = 0; index < ProgramProperties.getInstance().getExpressionMatrix().getUniqueIDs().size(); ++index)
        {
          dataIds.put(ProgramProperties.getInstance().getExpressionMatrix().getUniqueID(index), "");
        }
      }

      this.matchCount = 0;
      int doubleEntries = 0;

      // Each line is split on tabs: column 0 is a data ID and column 1 a RefSeq ID. Lines with an
      // empty RefSeq column are skipped entirely.
      while((line = reader.readLine()) != null)
      {
        String[] columns = GenesisStringUtils.split(line, '\t');
        if(columns[1].length() > 0)
        {
          // Trace: "A\tNM_1" with NM_1 known and A in the matrix raises matchCount and stores
          // A→NM_1. A second "A\tNM_2" raises matchCount again but only adds to doubleEntries. An
          // unknown ID starting with "XM" also adds to doubleEntries; other unknown IDs are
          // ignored.
          if(this.refSeqIds.get(columns[1]) != null)
          {
            this.matchCount += 1;
            if(dataIds == null || dataIds.get(columns[0]) != null)
            {
              if(this.dataMappings.get(columns[0]) == null)
              {
                this.dataMappings.put(columns[0], columns[1]);
                this.dataListModel.addElement(columns[0]);
              }
              else
              {
                doubleEntries += 1;
              }
            }
          }
          else if(columns[1].startsWith("XM"))
          {
            doubleEntries += 1;
          }
        }
      }

      reader.close();
      alignment.logger.info("Double entries for " + doubleEntries + " ids");
      // startTime was taken before the first file, so this time covers reading both files.
      alignment.logger.info("Done in " + (System.currentTimeMillis() - startTime) + " ms (" + this.numberFormat.format((long)this.dataMappings.size()) + " mappings)");
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }

    // Absolute layout: y moves down one row at a time, with the RefSeq column at x=20 and the data
    // column at x=350.
    int y = 100;
    JLabel refSeqIdLabel = new JLabel("RefSeq ID");
    refSeqIdLabel.setBounds(20, y, 200, 20);
    refSeqIdLabel.setFont(this.boldFont);
    JLabel dataIdLabel = new JLabel("Data ID");
    dataIdLabel.setBounds(350, y, 200, 20);
    dataIdLabel.setFont(this.boldFont);
    y += 20;
    this.refSeqIdField = new JTextField();
    this.refSeqIdField.setBounds(20, y, 300, 20);
    this.refSeqIdField.setFont(this.plainFont);
    // Every insert, remove or attribute change in the RefSeq field runs the prefix search in
    // onRefSeqTextChanged.
    DocumentListener refSeqTextListener = new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        UCSCRefSeqPanel.this.onRefSeqTextChanged(e);
      }

      public void changedUpdate(DocumentEvent e)
      {
        UCSCRefSeqPanel.this.onRefSeqTextChanged(e);
      }

      public void removeUpdate(DocumentEvent e)
      {
        UCSCRefSeqPanel.this.onRefSeqTextChanged(e);
      }
    };
    this.refSeqIdField.getDocument().addDocumentListener(refSeqTextListener);
    // Pressing Enter here fires actionPerformed, but that only reacts to the three buttons, so
    // nothing happens.
    this.refSeqIdField.addActionListener(this);
    this.dataIdField = new JTextField();
    this.dataIdField.setBounds(350, y, 300, 20);
    this.dataIdField.setFont(this.plainFont);
    this.dataIdField.addActionListener(this);
    y += 30;
    this.refSeqList = new GenesisList(this.refSeqListModel);
    // 0 selects single selection and vertical layout in the Swing constants.
    this.refSeqList.setSelectionMode(0);
    this.refSeqList.setLayoutOrientation(0);
    this.refSeqList.setFont(new Font("Dialog", 0, 11));
    this.refSeqList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Selection clears inside this panel happen while updating is set, so the -1 index they
        // report stops at the guard in selectRefSeqIndex.
        UCSCRefSeqPanel.this.selectRefSeqIndex(UCSCRefSeqPanel.this.refSeqList.getSelectedIndex());
      }
    });
    JScrollPane refSeqScrollPane = new JScrollPane(this.refSeqList);
    refSeqScrollPane.setBounds(20, y, 300, 200);
    this.dataList = new GenesisList(this.dataListModel);
    this.dataList.setSelectionMode(0);
    this.dataList.setLayoutOrientation(0);
    this.dataList.setFont(new Font("Dialog", 0, 11));
    this.dataList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        UCSCRefSeqPanel.this.selectDataIndex(UCSCRefSeqPanel.this.dataList.getSelectedIndex());
      }
    });
    JScrollPane dataScrollPane = new JScrollPane(this.dataList);
    dataScrollPane.setBounds(350, y, 300, 200);
    y += 205;
    JLabel flank5Label = new JLabel("5\' Flanking sequence");
    flank5Label.setBounds(20, y, 150, 20);
    flank5Label.setFont(this.boldFont);
    JLabel flank3Label = new JLabel("3\' Flanking sequence");
    flank3Label.setBounds(175, y, 150, 20);
    flank3Label.setFont(this.boldFont);
    y += 20;
    // Both flanks default to 1000 bases. The text is parsed with Integer.parseInt only when
    // fetching or saving, so non-numeric input throws there.
    this.flank5Field = new JTextField("1000");
    this.flank5Field.setBounds(20, y, 145, 20);
    this.flank5Field.setFont(this.plainFont);
    this.flank5Field.addActionListener(this);
    this.flank3Field = new JTextField("1000");
    this.flank3Field.setBounds(175, y, 145, 20);
    this.flank3Field.setFont(this.plainFont);
    this.flank3Field.addActionListener(this);
    y += 35;
    this.fetchButton = new JButton("Fetch Sequence");
    this.fetchButton.setBounds(20, y, 300, 25);
    this.fetchButton.addActionListener(this);
    // Stays disabled until a RefSeq entry is selected by typing, by the RefSeq list or by the data
    // list.
    this.fetchButton.setEnabled(false);
    y += 30;
    JLabel sequenceTypeLabel = new JLabel("Sequence type");
    sequenceTypeLabel.setBounds(20, y, 300, 20);
    sequenceTypeLabel.setFont(this.boldFont);
    y += 20;
    // Index 0 is an empty item meaning no type chosen. The listener below enables saving only for
    // index > 0, and getSequenceText rejects the empty item.
    String[] sequenceTypes = new String[]{"", utr5Label, utr5AlignmentLabel, utr3Label, utr3AlignmentLabel, exon5Label, exon5AlignmentLabel, exon3Label, exon3AlignmentLabel};
    this.sequenceTypeBox = new JComboBox(sequenceTypes);
    this.sequenceTypeBox.setBounds(20, y, 300, 20);
    this.sequenceTypeBox.setFont(this.boldFont);
    this.sequenceTypeBox.setFocusable(false);
    this.sequenceTypeBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // Only the save button is gated here; the copy button depends on a completed fetch.
        UCSCRefSeqPanel.this.saveButton.setEnabled(UCSCRefSeqPanel.this.sequenceTypeBox.getSelectedIndex() > 0);
      }
    });
    y += 35;
    this.copyButton = new JButton("Copy Sequence");
    this.copyButton.setBounds(20, y, 300, 25);
    this.copyButton.addActionListener(this);
    this.copyButton.setEnabled(false);
    y += 35;
    this.saveButton = new JButton("Save all Sequences");
    this.saveButton.setBounds(20, y, 300, 25);
    this.saveButton.addActionListener(this);
    this.saveButton.setEnabled(false);
    // Legend boxes in the right column use the same colour pairs as the feature colours set at the
    // end of the constructor.
    y = 440;
    JLabel exon5Legend = new JLabel(" 5\' Exon");
    exon5Legend.setBounds(450, y, 100, 20);
    exon5Legend.setBackground(exonBackground);
    exon5Legend.setForeground(exonForeground);
    exon5Legend.setOpaque(true);
    exon5Legend.setFont(this.monospacedFont);
    JLabel intronLegend = new JLabel(" Intron");
    intronLegend.setBounds(590, y, 100, 20);
    intronLegend.setBackground(intronBackground);
    intronLegend.setForeground(intronForeground);
    intronLegend.setOpaque(true);
    intronLegend.setFont(this.monospacedFont);
    y += 30;
    JLabel cdsLegend = new JLabel(" CDS Exon");
    cdsLegend.setBounds(450, y, 100, 20);
    cdsLegend.setBackground(cdsBackground);
    cdsLegend.setForeground(cdsForeground);
    cdsLegend.setOpaque(true);
    cdsLegend.setFont(this.monospacedFont);
    JLabel utr5Legend = new JLabel(" 5\' UTR");
    utr5Legend.setBounds(590, y, 100, 20);
    utr5Legend.setBackground(utr5Background);
    utr5Legend.setForeground(utr5Foreground);
    utr5Legend.setOpaque(true);
    utr5Legend.setFont(this.monospacedFont);
    y += 30;
    JLabel exon3Legend = new JLabel(" 3\' Exon");
    exon3Legend.setBounds(450, y, 100, 20);
    exon3Legend.setBackground(exon3Background);
    exon3Legend.setForeground(exon3Foreground);
    exon3Legend.setOpaque(true);
    exon3Legend.setFont(this.monospacedFont);
    JLabel utr3Legend = new JLabel(" 3\' UTR");
    utr3Legend.setBounds(590, y, 100, 20);
    utr3Legend.setBackground(utr3Background);
    utr3Legend.setForeground(utr3Foreground);
    utr3Legend.setOpaque(true);
    utr3Legend.setFont(this.monospacedFont);
    this.setLayout(null);
    this.add(refSeqIdLabel);
    this.add(dataIdLabel);
    this.add(this.refSeqIdField);
    this.add(this.dataIdField);
    this.add(refSeqScrollPane);
    this.add(dataScrollPane);
    this.add(flank5Label);
    this.add(this.flank5Field);
    this.add(flank3Label);
    this.add(this.flank3Field);
    this.add(this.fetchButton);
    this.add(sequenceTypeLabel);
    this.add(this.sequenceTypeBox);
    this.add(this.copyButton);
    this.add(this.saveButton);
    this.add(exon5Legend);
    this.add(cdsLegend);
    this.add(exon3Legend);
    this.add(intronLegend);
    this.add(utr5Legend);
    this.add(utr3Legend);
    // Starts with an empty handler; fetchSequence replaces both this field and the panel's
    // handler.
    this.sequenceHandler = new SequenceHandler();
    this.sequencePanel = new SequencePanel(this.sequenceHandler);
    this.sequencePanel.setFeatureColor(exon5Label, exonForeground, exonBackground);
    this.sequencePanel.setFeatureColor(cdsLabel, cdsForeground, cdsBackground);
    this.sequencePanel.setFeatureColor(exon3Label, exon3Foreground, exon3Background);
    // The intron colours are written out here with the same values as intronForeground and
    // intronBackground.
    this.sequencePanel.setFeatureColor(intronLabel, new Color(64, 64, 64), new Color(200, 200, 200));
    this.sequencePanel.setFeatureColor(utr5Label, utr5Foreground, utr5Background);
    this.sequencePanel.setFeatureColor(utr3Label, utr3Foreground, utr3Background);
  }

  /**
   * Selects the first entry in file order whose RefSeq ID starts with the typed text. Typing
   * "NM_00" picks the first "NM_00…" entry and scrolls the list to it. selectedEntry is
   * overwritten on every pass of the loop, so when nothing matches it is reset to null below.
   */
  private void onRefSeqTextChanged(DocumentEvent e)
  {
    if(!this.updating)
    {
      boolean found = false;
      this.updating = true;
      if(this.refSeqIdField.getText().length() > 0)
      {
        for(int index = 0; index < this.mappingEntries.size(); ++index)
        {
          this.selectedEntry = (UCSCRefSeqMappingEntry)this.mappingEntries.get(index);
          if(this.selectedEntry.getRefSeqId().startsWith(this.refSeqIdField.getText()))
          {
            // setSelectedValue fires the RefSeq list listener, which returns at once because
            // updating is set.
            this.refSeqList.setSelectedValue(this.selectedEntry.getRefSeqId(), true);
            this.fetchButton.setEnabled(true);
            found = true;
            break;
          }
        }
      }

      // Empty text also lands here, clearing the selection and disabling fetch.
      if(!found)
      {
        this.fetchButton.setEnabled(false);
        this.selectedEntry = null;
        this.refSeqList.getSelectionModel().clearSelection();
      }

      this.repaint();
      // Typing a RefSeq ID always drops any data-side selection, so the two sides never show
      // unrelated IDs.
      this.dataList.getSelectionModel().clearSelection();
      this.dataIdField.setText("");
      this.updating = false;
    }
  }

  /**
   * Depends on list index matching mappingEntries index. setText triggers the document listener,
   * which returns at once under the flag.
   */
  public void selectRefSeqIndex(int index)
  {
    if(!this.updating)
    {
      this.updating = true;
      this.selectedEntry = (UCSCRefSeqMappingEntry)this.mappingEntries.get(index);
      this.refSeqIdField.setText(this.selectedEntry.getRefSeqId());
      this.fetchButton.setEnabled(true);
      this.dataList.getSelectionModel().clearSelection();
      this.dataIdField.setText("");
      this.repaint();
      this.updating = false;
    }
  }

  /**
   * The field and list are changed under the flag, so their listeners do not run. selectedEntry
   * follows the mapped RefSeq entry and fetching is enabled for it.
   */
  public void selectDataIndex(int index)
  {
    if(!this.updating)
    {
      this.updating = true;
      // The data ID is read from the list model and looked up in dataMappings, which were filled
      // together in the constructor.
      String dataId = this.dataListModel.getElementAt(index).toString();
      String refSeqId = (String)this.dataMappings.get(dataId);
      if(refSeqId != null)
      {
        this.refSeqIdField.setText(refSeqId);
        this.refSeqList.setSelectedValue(refSeqId, true);
        // setSelectedValue selects the first list item equal to the ID, so with duplicate RefSeq
        // IDs the entry from the first matching line is used.
        this.selectedEntry = (UCSCRefSeqMappingEntry)this.mappingEntries.get(this.refSeqList.getSelectedIndex());
        this.fetchButton.setEnabled(true);
        this.repaint();
      }
      else
      {
        // With no mapping, the field is cleared but selectedEntry and the fetch button keep their
        // previous state.
        this.refSeqIdField.setText("");
        this.alignment.logger.debug("Not found!");
      }

      this.updating = false;
    }
  }

  /**
   * Paints the title, the mapping counts and the selected entry's fields directly onto the panel,
   * with labels at x=700 and values at x=850 beside the absolutely placed controls.
   */
  @Override
  protected void paintComponent(Graphics graphics)
  {
    super.paintComponent(graphics);
    Graphics2D g2d = (Graphics2D)graphics;
    if(ProgramProperties.getInstance().isAntialiasing())
    {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    g2d.setColor(ProgramProperties.getInstance().getHeadlineColor());
    g2d.setFont(new Font("Dialog", 1, 20));
    g2d.drawString("RefSeq Mapping", 20, 40);
    g2d.setColor(ProgramProperties.getInstance().getTextColor());
    Font valueFont = new Font("Dialog", 0, 11);
    g2d.setFont(this.boldFont);
    g2d.drawString("Total mappings:", 20, 75);
    g2d.drawString("Mappings for chip:", 200, 75);
    if(ProgramProperties.getInstance().getExpressionMatrix() != null)
    {
      g2d.drawString("Mappings for data:", 450, 75);
    }

    g2d.setFont(valueFont);
    g2d.drawString(this.numberFormat.format((long)this.mappingEntries.size()), 120, 75);
    // Share of all entries matched by the data mapping file. With 30,000 entries and matchCount
    // 15,000: 100.0 / 30000 * 15000 = 50, drawn as "15,000 (50%)". At most two fraction digits are
    // shown.
    double chipPercentage = 100.0 / this.mappingEntries.size() * this.matchCount;
    g2d.drawString(this.numberFormat.format((long)this.matchCount) + " (" + this.numberFormat.format(chipPercentage) + "%)", 320, 75);
    if(ProgramProperties.getInstance().getExpressionMatrix() != null)
    {
      // Share of the matrix's genes that got a stored mapping, counting each data ID once.
      double dataPercentage = 100.0 / ProgramProperties.getInstance().getExpressionMatrix().getNumberOfGenes() * this.dataMappings.size();
      g2d.drawString(this.numberFormat.format((long)this.dataMappings.size()) + " (" + this.numberFormat.format(dataPercentage) + "%)", 570, 75);
    }

    g2d.setFont(this.boldFont);
    int labelX = 700;
    g2d.drawString("Currently Selected RefSeq:", labelX, 133);
    g2d.drawString("Gene Name: ", labelX, 160);
    g2d.drawString("RefSeq ID: ", labelX, 180);
    g2d.drawString("Chromosome Name:", labelX, 200);
    g2d.drawString("Strand:", labelX, 220);
    g2d.drawString("Transcription Start:", labelX, 240);
    g2d.drawString("Transcription End:", labelX, 260);
    g2d.drawString("Transcription Length:", labelX, 280);
    g2d.drawString("Coding Region Start:", labelX, 300);
    g2d.drawString("Coding region End:", labelX, 320);
    g2d.drawString("Coding region Length:", labelX, 340);
    g2d.drawString("Number of Exons:", labelX, 360);
    g2d.drawString("Exon Start Positions:", labelX, 380);
    g2d.drawString("Exon End Positions:", labelX, 400);
    int valueX = 850;
    // Values are drawn only while an entry is selected; the labels are always drawn.
    if(this.selectedEntry != null)
    {
      g2d.setFont(valueFont);
      g2d.drawString(this.selectedEntry.getGeneName(), valueX, 160);
      g2d.drawString(this.selectedEntry.getRefSeqId(), valueX, 180);
      g2d.drawString(this.selectedEntry.getChromosomeName(), valueX, 200);
      g2d.drawString(this.selectedEntry.getStrand(), valueX, 220);
      g2d.drawString(this.numberFormat.format(this.selectedEntry.getTxStart()), valueX, 240);
      g2d.drawString(this.numberFormat.format(this.selectedEntry.getTxEnd()), valueX, 260);
      g2d.drawString(this.numberFormat.format(this.selectedEntry.getTxLength()), valueX, 280);
      g2d.drawString(this.numberFormat.format(this.selectedEntry.getCdsStart()), valueX, 300);
      g2d.drawString(this.numberFormat.format(this.selectedEntry.getCdsEnd()), valueX, 320);
      g2d.drawString(this.numberFormat.format(this.selectedEntry.getCdsLength()), valueX, 340);
      g2d.drawString(this.numberFormat.format(this.selectedEntry.getExonCount()), valueX, 360);
      g2d.drawString(this.selectedEntry.getExonStarts(), valueX, 380);
      g2d.drawString(this.selectedEntry.getExonEnds(), valueX, 400);
    }

  }

  /**
   * Shows the wait cursor (3) and builds the handler on a minimum-priority thread. The thread
   * reads selectedEntry and the flank fields when it runs, not when the button was pressed. It
   * uses the uncached path, so each fetch opens a new reader for the chromosome file.
   */
  public void fetchSequence()
  {
    ProgramProperties.getInstance().getMainPanel().setCursor(Cursor.getPredefinedCursor(3));
    Thread fetchThread = new Thread()
    {
      @Override
      public void run()
      {
        UCSCRefSeqPanel.this.alignment.logger.info("Fetching sequence " + UCSCRefSeqPanel.this.selectedEntry.getRefSeqId());
        int flank5 = Integer.parseInt(UCSCRefSeqPanel.this.flank5Field.getText());
        int flank3 = Integer.parseInt(UCSCRefSeqPanel.this.flank3Field.getText());
        UCSCRefSeqPanel.this.sequenceHandler = UCSCRefSeqPanel.this.buildSequenceHandler(UCSCRefSeqPanel.this.selectedEntry, flank5, flank3, false);
        UCSCRefSeqPanel.this.sequencePanel.setSequenceHandler(UCSCRefSeqPanel.this.sequenceHandler);
        // Cursor 0 is the default cursor; copy becomes available only after a handler has been
        // built and shown.
        ProgramProperties.getInstance().getMainPanel().setCursor(Cursor.getPredefinedCursor(0));
        UCSCRefSeqPanel.this.copyButton.setEnabled(true);
      }
    };
    fetchThread.setPriority(1);
    fetchThread.start();
  }

  /**
   * Disables copy during the run. Nothing is written unless the save dialog returns 0, the approve
   * option. A background thread then writes one record per mapping entry to the chosen file.
   */
  public void saveAllSequences()
  {
    this.copyButton.setEnabled(false);
    final GenesisFileChooser fileChooser = new GenesisFileChooser(ProgramProperties.getInstance().getLastDirectory());
    fileChooser.setPreferredSize(new Dimension(600, 500));
    fileChooser.addChoosableFileFilter(new ExpressionFileFilter());
    fileChooser.setFileView(new ExpressionFileView());
    if(fileChooser.showSaveDialog(ProgramProperties.getInstance().getMainFrame()) == 0)
    {
      Thread saveThread = new Thread()
      {
        @Override
        public void run()
        {
          try
          {
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileChooser.getSelectedFile()));
            new MemoryMonitor().setVisible(true);
            long startTime = System.currentTimeMillis();
            // The progress bar range is the entry count, matching the one update per entry in the
            // loop below.
            ProgressBar progressBar = new ProgressBar(ProgramProperties.getInstance().getMainFrame(), "Saving sequences", UCSCRefSeqPanel.this.mappingEntries.size());
            int flank5 = Integer.parseInt(UCSCRefSeqPanel.this.flank5Field.getText());
            int flank3 = Integer.parseInt(UCSCRefSeqPanel.this.flank3Field.getText());
            int count = 0;
            // numberFormat is shared with paintComponent, so both the success path and the failure
            // path restore grouping and the zero minimum digits.
            UCSCRefSeqPanel.this.numberFormat.setMinimumIntegerDigits(5);
            UCSCRefSeqPanel.this.numberFormat.setGroupingUsed(false);
            // Sorting by chromosome lets the one-chromosome cache load each chromosome file once
            // per run. A copy is sorted, so mappingEntries keeps the list order.
            Vector sortedEntries = new Vector(UCSCRefSeqPanel.this.mappingEntries);
            Collections.sort(sortedEntries, new GeneralComparator("at.ixdavan.genome.genesis.UCSC.UCSCRefSeqMappingEntry", "getChromosome", "java.lang.String"));
            String sequenceType = UCSCRefSeqPanel.this.sequenceTypeBox.getSelectedItem().toString();
            // An item containing "Alignment" switches the output to a raw header plus the three
            // alignment rows instead of FASTA.
            int alignmentIndex = sequenceType.indexOf("Alignment");
            boolean isAlignment = false;
            if(alignmentIndex > 0)
            {
              sequenceType.substring(0, alignmentIndex - 1);
              isAlignment = true;
            }

            for(Iterator iterator = sortedEntries.iterator(); iterator.hasNext(); )
            {
              UCSCRefSeqMappingEntry entry = (UCSCRefSeqMappingEntry)iterator.next();
              // The update reports entries finished before this one, so the first call passes 0.
              progressBar.update(count);
              ++count;
              // useCache is true: entries are sorted by chromosome, so the cached whole-chromosome
              // sequence is reused until the chromosome changes.
              SequenceHandler handler = UCSCRefSeqPanel.this.buildSequenceHandler(entry, flank5, flank3, true);
              String sequenceText = UCSCRefSeqPanel.this.getSequenceText(handler);
              if(isAlignment)
              {
                // Alignment records are written as a header line followed by the three rows
                // exactly as getSequenceText returned them, without line wrapping.
                writer.write(">ref|" + entry.getRefSeqId() + "| " + entry.getGeneName() + "\n" + sequenceText + "\n");
              }
              else
              {
                writer.write(FastaUtils.getFasta("ref|" + entry.getRefSeqId() + "| " + entry.getGeneName(), sequenceText).toString());
              }
            }

            writer.flush();
            writer.close();
            UCSCRefSeqPanel.this.numberFormat.setGroupingUsed(true);
            UCSCRefSeqPanel.this.numberFormat.setMinimumIntegerDigits(0);
            progressBar.dispose();
            UCSCRefSeqPanel.this.copyButton.setEnabled(true);
            // Dropping the reader and cache map frees the chromosome sequence after the run.
            // buildSequenceHandler checks the map for null and creates a new one, so a later save
            // starts fresh.
            UCSCRefSeqPanel.this.fastaReader = null;
            UCSCRefSeqPanel.this.cachedChromosomes = null;
            System.gc();
            UCSCRefSeqPanel.this.alignment.logger.info(UCSCRefSeqPanel.this.mappingEntries.size() + " sequences done in " + GeneralUtils.getTime(startTime));
          }
          catch(Exception exception)
          {
            exception.printStackTrace();
            UCSCRefSeqPanel.this.numberFormat.setGroupingUsed(true);
            UCSCRefSeqPanel.this.numberFormat.setMinimumIntegerDigits(0);
            UCSCRefSeqPanel.this.copyButton.setEnabled(true);
            new MessageDialog(ProgramProperties.getInstance().getMainFrame(), "Saving sequences failed!", "Save Error", "Save all Sequences", 10);
          }

        }
      };
      saveThread.setPriority(1);
      saveThread.start();
    }
  }

  /**
   * Collects the alignment blocks for the transcript widened by the flanks and joins each block's
   * row 0 into primary and row 1 into aligned. Gaps are padded so positions follow genome
   * coordinates. It then fetches the genomic bases, aligns them to primary, and converts
   * transcript coordinates into alignment columns to place features. The rows are 0 Genomic, 1
   * Primary, 2 Aligned; on the minus strand, 3 is blank and 4 to 6 are reverse complements.
   */
  public SequenceHandler buildSequenceHandler(UCSCRefSeqMappingEntry entry, int flank5, int flank3, boolean useCache)
  {
    long txStart = entry.getTxStart();
    long txEnd = entry.getTxEnd();
    long cdsStart = entry.getCdsStart();
    long cdsEnd = entry.getCdsEnd();
    // Example: txStart 10,000, txEnd 12,000 and both flanks 1000 give the region 9,000 to 13,000.
    long regionStart = txStart - (long)flank5;
    long regionEnd = txEnd + (long)flank3;
    long startTime = System.currentTimeMillis();
    Vector alignmentEntries = this.alignment.getEntries(entry.getChromosomeName(), regionStart, regionEnd);
    long previousEnd = -1L;
    StringBuffer primary = new StringBuffer();
    StringBuffer aligned = new StringBuffer();
    long sequenceStart = -1L;

    for(Iterator iterator = alignmentEntries.iterator(); iterator.hasNext(); )
    {
      UCSCAlignmentEntry alignmentEntry = (UCSCAlignmentEntry)iterator.next();
      long gap = 0L;
      if(previousEnd > -1L)
      {
        // Block ends are inclusive: a block ending at 100 followed by one starting at 105 leaves
        // positions 101 to 104, which gives 4 spaces.
        gap = alignmentEntry.getStart() - previousEnd - 1L;
      }
      else
      {
        // For the first block, a start after regionStart is padded back to regionStart. With the
        // region starting at 9,000 and the first block at 9,050, there are 50 spaces and
        // sequenceStart becomes 9,000. A block starting earlier keeps its own start.
        sequenceStart = alignmentEntry.getStart();
        if(sequenceStart > regionStart)
        {
          gap = sequenceStart - regionStart;
          sequenceStart = regionStart;
        }
      }

      // pad the uncovered positions so both rows stay in genomic coordinates
      if(gap > 0L)
      {
        StringBuffer padding = new StringBuffer((int)gap);

        for(int index = 0; (long)index < gap; ++index)
        {
          padding.append(" ");
        }

        primary.append(padding);
        aligned.append(padding);
      }

      primary.append(alignmentEntry.getSequence(0));
      aligned.append(alignmentEntry.getSequence(1));
      previousEnd = alignmentEntry.getEnd();
    }

    StringUtils.countMatches(primary.toString(), "-");

    // The genomic request runs from sequenceStart through regionEnd inclusive (9,000 to 13,000 is
    // 4,001), or uses primary's length if that is longer, for example when alignment gap
    // characters widen it.
    int sequenceLength = (int)Math.max(regionEnd - sequenceStart + 1L, (long)primary.length());
    String genomicSequence;
    // The cached path receives sequenceStart - 1 while the uncached path receives sequenceStart
    // unchanged.
    if(useCache)
    {
      if(this.cachedChromosomes == null || this.cachedChromosomes.get(entry.getChromosomeName()) == null)
      {
        // On a chromosome change the old map and reader are dropped before the next file is read
        // in full, so only one chromosome sequence is held at a time.
        this.cachedChromosomes = null;
        System.gc();
        this.cachedChromosomes = new HashMap();
        this.fastaReader = null;
        System.gc();
        this.fastaReader = new FastaFileReader(this.alignment.getDataDirectory() + "/chr" + entry.getChromosomeName() + ".fa");
        this.alignment.logger.info("Chaching sequence " + this.alignment.getDataDirectory() + "/chr" + entry.getChromosomeName() + ".fa");
        startTime = System.currentTimeMillis();
        this.fastaReader.next(true);
        System.gc();
        this.alignment.logger.info("Done in " + (System.currentTimeMillis() - startTime));
        this.cachedChromosomes.put(entry.getChromosomeName(), "");
        System.gc();
      }

      genomicSequence = this.fastaReader.getSequenceFromChache((int)sequenceStart - 1, sequenceLength);
    }
    else
    {
      this.fastaReader = new FastaFileReader(this.alignment.getDataDirectory() + "/chr" + entry.getChromosomeName() + ".fa");
      genomicSequence = this.fastaReader.getSequence(sequenceStart, sequenceLength);
    }

    // A short genomic result is padded with '-' to the requested length plus five more: 3,990
    // bases returned of 4,001 gives 16 dashes.
    if(genomicSequence.length() < sequenceLength)
    {
      genomicSequence = genomicSequence + StringUtils.repeat("-", sequenceLength - genomicSequence.length() + 5);
    }

    String genomic = SequenceHandler.alignSequence(genomicSequence, primary.toString());
    // Primary and aligned are padded with spaces to the aligned genomic length so the three rows
    // have equal length. If genomic is not longer, StringUtils.repeat with a count of 0 or less
    // adds nothing.
    String padding = StringUtils.repeat(" ", genomic.length() - primary.length());
    primary.append(padding);
    aligned.append(padding);
    SequenceHandler handler = new SequenceHandler();
    handler.addSequence("Genomic", genomic);
    handler.addSequence("Primary", primary.toString());
    handler.addSequence("Aligned", aligned.toString());
    startTime = System.currentTimeMillis();
    // Each genomic coordinate becomes an offset from sequenceStart and is converted through row 1
    // (Primary) into an alignment column. cdsStart 10,200 with sequenceStart 9,000 gives offset
    // 1,200.
    long cdsStartPosition = handler.getAlignedPosition(1, cdsStart - sequenceStart);
    long cdsEndPosition = handler.getAlignedPosition(1, cdsEnd - sequenceStart);
    long txStartPosition = handler.getAlignedPosition(1, txStart - sequenceStart);
    long txEndPosition = handler.getAlignedPosition(1, txEnd - sequenceStart);
    long regionStartPosition = handler.getAlignedPosition(1, regionStart - sequenceStart);
    long regionEndPosition = handler.getAlignedPosition(1, regionEnd - sequenceStart);
    startTime = System.currentTimeMillis();
    // Rows 0 and 1 receive the same features, so either row can be cut by feature bounds later.
    handler.addFeature(0, new Feature(cdsStartPosition, cdsEndPosition, cdsLabel));
    handler.addFeature(1, new Feature(cdsStartPosition, cdsEndPosition, cdsLabel));
    Vector primaryFeatures;
    // Minus strand: the region slice of each row is reverse complemented and left-padded with
    // regionStartPosition spaces so it starts in the same column. The empty row 3 separates the
    // forward rows from rows 4 to 6. The left flank is labelled 3' UTR, the right flank 5' UTR,
    // and the exon labels swap too.
    if(entry.getStrand().equals("-"))
    {
      String region = genomic.substring((int)regionStartPosition, (int)regionEndPosition);
      String complement = StringUtils.repeat(" ", (int)regionStartPosition) + SequenceHandler.reverseComplement(region);
      region = primary.toString().substring((int)regionStartPosition, (int)regionEndPosition);
      String primaryComplement = StringUtils.repeat(" ", (int)regionStartPosition) + SequenceHandler.reverseComplement(region);
      region = aligned.toString().substring((int)regionStartPosition, (int)regionEndPosition);
      String alignedComplement = StringUtils.repeat(" ", (int)regionStartPosition) + SequenceHandler.reverseComplement(region);
      handler.setReverseStrand(true);
      handler.addSequence("", "");
      handler.addSequence("Complement", complement);
      handler.addSequence("Primary", primaryComplement);
      handler.addSequence("Aligned", alignedComplement);
      primaryFeatures = new Vector();
      // Flank features exist only for a positive flank; with a flank of 0 there is no UTR feature
      // of that kind.
      if(regionStart < txStart)
      {
        handler.addFeature(0, new Feature(regionStartPosition, txStartPosition, utr3Label));
        handler.addFeature(1, new Feature(regionStartPosition, txStartPosition, utr3Label));
        primaryFeatures.add(new UCSCRefSeqPanel.PrimaryFeature(regionStartPosition, txStartPosition, utr3Label));
      }

      if(regionEnd > txEnd)
      {
        handler.addFeature(0, new Feature(txEndPosition, regionEndPosition, utr5Label));
        handler.addFeature(1, new Feature(txEndPosition, regionEndPosition, utr5Label));
        primaryFeatures.add(new UCSCRefSeqPanel.PrimaryFeature(txEndPosition, regionEndPosition, utr5Label));
      }

      handler.addFeature(0, new Feature(txStartPosition, cdsStartPosition, exon3Label));
      handler.addFeature(1, new Feature(txStartPosition, cdsStartPosition, exon3Label));
      handler.addFeature(0, new Feature(cdsEndPosition, txEndPosition, exon5Label));
      handler.addFeature(1, new Feature(cdsEndPosition, txEndPosition, exon5Label));
    }
    else
    {
      handler.setReverseStrand(false);
      // Plus strand: the left flank is the 5' UTR, the right flank the 3' UTR, txStart to cdsStart
      // the 5' exon, and cdsEnd to txEnd the 3' exon.
      if(regionStart < txStart)
      {
        handler.addFeature(0, new Feature(regionStartPosition, txStartPosition, utr5Label));
        handler.addFeature(1, new Feature(regionStartPosition, txStartPosition, utr5Label));
      }

      if(regionEnd > txEnd)
      {
        handler.addFeature(0, new Feature(txEndPosition, regionEndPosition, utr3Label));
        handler.addFeature(1, new Feature(txEndPosition, regionEndPosition, utr3Label));
      }

      handler.addFeature(0, new Feature(txStartPosition, cdsStartPosition, exon5Label));
      handler.addFeature(1, new Feature(txStartPosition, cdsStartPosition, exon5Label));
      handler.addFeature(0, new Feature(cdsEndPosition, txEndPosition, exon3Label));
      handler.addFeature(1, new Feature(cdsEndPosition, txEndPosition, exon3Label));
    }

    // Needs at least one exon in the entry. Each intron runs from the end of one exon to the start
    // of the next, converted to columns like the other features.
    Feature previousExon = (Feature)entry.getExons().get(0);

    for(int index = 1; index < entry.getExons().size(); ++index)
    {
      Feature exon = (Feature)entry.getExons().get(index);
      long intronStart = handler.getAlignedPosition(1, previousExon.getEnd() - sequenceStart);
      long intronEnd = handler.getAlignedPosition(1, exon.getStart() - sequenceStart);
      handler.addFeature(0, new Feature(intronStart, intronEnd, intronLabel));
      handler.addFeature(1, new Feature(intronStart, intronEnd, intronLabel));
      previousExon = exon;
    }

    // mirror the features onto the reverse complement rows
    if(entry.getStrand().equals("-"))
    {
      // Row 0 features are mirrored inside the region [L, R]: [s, e] becomes [R - (e - L), R - (s
      // - L)]. With L=100, R=500, a feature at 150 to 200 maps to 400 to 450. Only rows 4 and 5
      // receive them.
      for(Iterator iterator = handler.getFeatures(0).iterator(); iterator.hasNext(); )
      {
        Feature feature = (Feature)iterator.next();
        handler.addFeature(4, new Feature(regionEndPosition - (feature.getEnd() - regionStartPosition), regionEndPosition - (feature.getStart() - regionStartPosition), feature.getType()));
        handler.addFeature(5, new Feature(regionEndPosition - (feature.getEnd() - regionStartPosition), regionEndPosition - (feature.getStart() - regionStartPosition), feature.getType()));
      }
    }

    return handler;
  }

  /**
   * Uses selectedEntry's strand, not an argument. With region 100 to 500 and position 150, the
   * result is 50 on "+" and 250 otherwise.
   */
  public long toStrandCoordinate(long regionStart, long regionEnd, long position, String type)
  {
    return this.selectedEntry.getStrand().equals("+")?position - regionStart:regionEnd - regionStart - position;
  }

  /**
   * Dispatches by event source. Enter in the text fields also arrives here but matches none of the
   * buttons.
   */
  public void actionPerformed(ActionEvent event)
  {
    if(event.getSource() == this.fetchButton)
    {
      this.fetchSequence();
    }

    if(event.getSource() == this.copyButton)
    {
      this.copySequenceToClipboard();
    }

    if(event.getSource() == this.saveButton)
    {
      this.saveAllSequences();
    }

  }

  public SequencePanel getSequencePanel()
  {
    return this.sequencePanel;
  }

  /**
   * Copies from the handler of the last fetch, using the type currently chosen in the combo box.
   * Any exception is printed and the clipboard is left unchanged.
   */
  public void copySequenceToClipboard()
  {
    try
    {
      Clipboard clipboard = this.getToolkit().getSystemClipboard();
      StringSelection selection = new StringSelection(this.getSequenceText(this.sequenceHandler).toString());
      clipboard.setContents(selection, selection);
    }
    catch(Exception exception)
    {
      System.err.println(exception.toString());
    }

  }

  /**
   * Chooses the sequence row for the handler's strand: 0 on the forward strand, 4 when reversed.
   * Finds the features whose type matches the combo item, with " Alignment" cut off. At least one
   * such feature must exist, and only the first is used; more than one is logged as a warning.
   */
  public String getSequenceText(SequenceHandler handler)
  {
    if(this.sequenceTypeBox.getSelectedItem().toString().length() == 0)
    {
      new MessageDialog(ProgramProperties.getInstance().getMainFrame(), "No sequence type selected!", "Input Error", "Sequence type", 10);
      return null;
    }
    else
    {
      int row = 0;
      if(handler.isReverseStrand())
      {
        row += 4;
      }

      String sequenceType = this.sequenceTypeBox.getSelectedItem().toString();
      int alignmentIndex = sequenceType.indexOf("Alignment");
      boolean isAlignment = false;
      if(alignmentIndex > 0)
      {
        sequenceType = sequenceType.substring(0, alignmentIndex - 1);
        isAlignment = true;
      }

      Vector features = handler.getFeaturesByType(row, sequenceType);
      if(features.size() > 1)
      {
        this.alignment.logger.warn("Multiple Features " + sequenceType + "for sequence " + row);
      }

      // The cut runs over the feature's start and end columns, cast to int.
      String sequence = handler.getSequence(row, (int)((Feature)features.get(0)).getStart(), (int)((Feature)features.get(0)).getEnd());
      String result;
      if(!isAlignment)
      {
        // The plain form removes the alignment gaps from the single row.
        result = SequenceHandler.removeGaps(sequence);
      }
      else
      {
        // The alignment form joins the selected row and the next two over the same columns,
        // separated by newlines.
        result = sequence + "\n";
        result = result + handler.getSequence(row + 1, (int)((Feature)features.get(0)).getStart(), (int)((Feature)features.get(0)).getEnd()) + "\n";
        result = result + handler.getSequence(row + 2, (int)((Feature)features.get(0)).getStart(), (int)((Feature)features.get(0)).getEnd());
      }

      return result;
    }
  }

  /**
   * Holds the start, end and type of a feature in public fields; the minus-strand branch of
   * buildSequenceHandler creates these for the UTR flanks.
   */
  public class PrimaryFeature
  {
    public long start;
    public long end;
    public String type;

    public PrimaryFeature(long start, long end, String type)
    {
      this.start = start;
      this.end = end;
      this.type = type;
    }
  }
}
