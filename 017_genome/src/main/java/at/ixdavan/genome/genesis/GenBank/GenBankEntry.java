/*
 * Holds the parsed fields of one GenBank record (header text, references, genes and nucleotide
 * search hits) and draws them as a scrollable Swing page. The current zoom window,
 * sequenceStartBase to sequenceEndBase, sets sequenceFactor in pixels per base. update() and
 * myPaint use that factor to place each gene on the strip at y 250 and to fill geneMap, a
 * per-pixel gene lookup that the mouse listener reads for hover highlights. mapExpressionMatrix
 * and calculateChromosomeCorrelationMap run findGenes and createChromosomeCorrelationMap on a
 * background thread. That thread shares mapHeight, mappedGenes and the correlation image with the
 * paint and mouse code. Mouse drags select a base range that becomes a new entry in the zoom
 * history, and the toolbar buttons move through that history.
 */
package at.ixdavan.genome.genesis.GenBank;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.swing.ProgressBar;
import at.ixdavan.genome.util.swing.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Container for one single entry of the GenBank file. Also draws the GenBank page.
 */
public class GenBankEntry extends JPanel implements ActionListener
{
    /**
     * Inner panel that does all page painting through myPaint and receives every mouse event,
     * while this outer panel only holds it and the toolbar.
     */
    private JPanel drawingArea;
    private JToolBar toolBar;
    private BufferedImage expressionMapImage;
    /**
     * Square image with one cell per pair of mapped genes, built by createChromosomeCorrelationMap
     * and drawn by myPaint at (20, 380 + mapHeight).
     */
    private BufferedImage chromosomeCorrelationMap;
    /**
     * True only while a drag is in progress; myPaint draws the translucent selection box only when
     * it is set.
     */
    private boolean selection = false;
    /**
     * Set by Abort and cleared at the end of the constructor.
     */
    private boolean stop = false;
    /**
     * Shared by two uses: the hover highlight of a gene on the strip and the drag selection box.
     * myPaint also fills in magenta any gene box that starts at its x.
     */
    private Rectangle rectToDraw = null;
    /**
     * Column overlay across the correlation map for the gene under the mouse; 53 is the matching
     * row overlay, and 54 is the strip highlight for the row's gene.
     */
    private Rectangle rectToDraw2 = null;
    private Rectangle rectToDraw3 = null;
    private Rectangle rectToDraw4 = null;
    /**
     * Keeps the bounds a rectangle had before its last move, so one repaint of the union erases
     * the old highlight and draws the new one; the same four objects are reused on every event.
     */
    private Rectangle previousRectDrawn = new Rectangle();
    private Rectangle previousRectDrawn2 = new Rectangle();
    private Rectangle previousRectDrawn3 = new Rectangle();
    private Rectangle previousRectDrawn4 = new Rectangle();
    private CompoundBorder buttonBorder; // a border for the buttons

    private DefaultMutableTreeNode searchResultLeaf = null;

    /**
     * Pixels per base, computed as (width - 40) / (sequenceEndBase - sequenceStartBase); for
     * example, a 1040-pixel panel showing bases 0 to 50000 gives 0.02.
     */
    private double sequenceFactor; // zoom factor on the genome map
    /**
     * -1 means no mapping has been made yet or one is running, 0 means the last mapping found no
     * genes, and any positive value makes myPaint draw the expression strip.
     */
    private int mapHeight = -1; // height of the displayed expression map
    /**
     * Side length in pixels of the square correlation image; myPaint and mouseMoved act on it only
     * when it is positive.
     */
    private int chromosomeCorrelationMapHeight = -1; // height of the displayed chromosome correlation map

    private int selectionStart = 0; // start of the selection in the map (pixels)
    private int selectionStartBase = 0; // start of the selection in the map (base number)
    private int selectionEnd = 0; // end of the selection in the map (pixels)
    private int selectionEndBase = 0; // end of the selection in the map (base number)
    private int sequenceStart = 0; // start of the complete sequence to be drawn
    private int sequenceEnd = 0; // end of the complete sequence to be drawn
    /**
     * This value and sequenceEndBase form the current zoom window, and every pixel-to-base
     * conversion adds this start after dividing by sequenceFactor.
     */
    private int sequenceStartBase = 0; // start of the displayed sequence
    private int sequenceEndBase = 0; // end of the displayed sequence

    private int baseCountA; // number of Base A in the genome
    private int baseCountC; // number of Base C in the genome
    private int baseCountG; // number of Base G in the genome
    private int baseCountT; // number of Base T in the genome
    /**
     * Set by findGenes to the number of matches, so it equals mappedGenes.size() after a run; each
     * matched gene gets the running count as its mapPosition.
     */
    private int numberOfMappedGenes; // number of genes mapped to the expression matrix
    private int sequenceLength;
    /**
     * Counts the 15-pixel text lines that myPaint reserves for references at the bottom of the
     * page: five per reference, minus one for each empty title, medline or remark.
     */
    private int referenceLines; // number of lines in the reference section
    private int numberOfContigs;
    /**
     * Index into zooms of the window now shown; the back and forward buttons move it and then load
     * that entry.
     */
    private int currentZoom;

    /**
     * Pixel height of the reference block from calculateReferenceOffset, used only to size
     * drawingArea; myPaint uses a local variable of the same name for its own layout.
     */
    private int referenceOffset;
    private long sequenceOffset; // offset of this sequence

    private Frame parentFrame;
    private ExpressionMatrix expressionMatrix;


    private String locusName;
    private String moleculeType;
    private String shape;
    private String divisionCode;
    private String division;
    private String lastUpdate;
    private String definition;
    private String accession;
    private String version;
    private String keywords;
    private String source; // short description
    private String organism;
    private String lineage;
    private String comment;
    private Vector references; // References
    private Vector genes; // genes in this sequence
    /**
     * Genes matched to the expression matrix, in the order of genes; it is null before any
     * mapping, while a new mapping starts, and after a mapping with no matches.
     */
    private Vector mappedGenes;
    private Vector searchResults; // results from a nucleotide search
    /**
     * Index is the pixel column minus 20; myPaint sizes it to width - 39 entries, so a hover at
     * any clamped x in the strip finds the gene there or null.
     */
    private Gene[] geneMap; // map of all the genes with the gene object
    // positions as array index

    private JButton zoomHomeButton;
    private JButton zoomBackButton;
    private JButton zoomForwardButton;
    /**
     * Zoom history of base windows; mouseReleased and the home button append to it, and
     * currentZoom points into it.
     */
    private Vector zooms = new Vector();


    /**
     * Creates the drawing area.
     *
     * @param parent
     */
    public GenBankEntry(Frame parent)
    {
        // Used later as the owner of the search progress bar and of the "no matches" dialog.
        parentFrame = parent;
        setLayout(new BorderLayout());

        setBackground(Color.white);
        // Anonymous panel that lets Swing clear it, applies the configured text hints and then
        // hands all drawing to myPaint.
        drawingArea = new JPanel()
        {
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g;

                if (ProgramProperties.getInstance().isAntiAliasingEnabled())
                {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_OFF);
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }

                myPaint(g2);
            }
        };

        // The lists start empty rather than null, because myPaint, getMaxLength and the table
        // model call size() on them before any data is set.
        references = new Vector();
        genes = new Vector();
        searchResults = new Vector();
        referenceLines = 0;
        numberOfContigs = 1;

        // Toolbar that adds stripes on top of its default painting through paintToolBar.
        toolBar = new JToolBar()
        {
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g;

                if (ProgramProperties.getInstance().isAntiAliasingEnabled())
                {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_OFF);
                    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                }

                paintToolBar(g2, getWidth(), getHeight());
            }
        };
        toolBar.setBackground(Color.white);
        // Only the height of 25 has an effect here, since the NORTH slot of BorderLayout stretches
        // the toolbar to the panel width.
        toolBar.setPreferredSize(new Dimension(10, 25));
        
        // Enable dragging.
        toolBar.setFloatable(true);
        toolBar.setBorder(new MatteBorder(0, 0, 1, 0, Color.gray));
        addButtons(toolBar);
        add(toolBar, BorderLayout.NORTH);
        add(drawingArea, BorderLayout.CENTER);

        // Adding Listeners
        MyListener myListener = new MyListener();
        // One listener instance receives both the press and release events and the move and drag
        // events, because selection state is carried from one event to the next.
        drawingArea.addMouseListener(myListener);
        drawingArea.addMouseMotionListener(myListener);

        stop = false;
    }


    /**
     * Adds the buttons to the toolbar.
     *
     * @param toolBar
     */
    public void addButtons(JToolBar toolBar)
    {
        // Each button builds a new compound border on every call: a white top and left line inside
        // a gray right line, which separates the buttons on the striped toolbar.
        zoomBackButton = new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisBack24.gif")))
        {
            public Border getBorder()
            {
                MatteBorder buttonBorder1 = new MatteBorder(1, 1, 0, 0, Color.white);
                MatteBorder buttonBorder2 = new MatteBorder(0, 0, 0, 1, Color.gray);

                return new CompoundBorder(buttonBorder2, buttonBorder1);
            }
        };
        // All three buttons report to this object, and actionPerformed tells them apart by
        // comparing the event source.
        zoomBackButton.addActionListener(this);
        zoomBackButton.setFocusPainted(false);
        toolBar.add(zoomBackButton);

        zoomForwardButton = new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisForward24.gif")))
        {
            public Border getBorder()
            {
                MatteBorder buttonBorder1 = new MatteBorder(1, 1, 0, 0, Color.white);
                MatteBorder buttonBorder2 = new MatteBorder(0, 0, 0, 1, Color.gray);

                return new CompoundBorder(buttonBorder2, buttonBorder1);
            }
        };
        zoomForwardButton.addActionListener(this);
        zoomForwardButton.setFocusPainted(false);
        toolBar.add(zoomForwardButton);

        zoomHomeButton = new JButton(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisZoomHome24.gif")))
        {
            public Border getBorder()
            {
                MatteBorder buttonBorder1 = new MatteBorder(1, 1, 0, 0, Color.white);
                MatteBorder buttonBorder2 = new MatteBorder(0, 0, 0, 1, Color.gray);

                return new CompoundBorder(buttonBorder2, buttonBorder1);
            }
        };
        zoomHomeButton.addActionListener(this);
        zoomHomeButton.setFocusPainted(false);
        toolBar.add(zoomHomeButton);
    }


    /**
     * Sets the stop flag.
     */
    public void Abort()
    {
        // Only raises the flag.
        stop = true;
    }


    /**
     * Updates this GenBankEntry draw.
     */
    public void update()
    {
        // When a mapping exists, the map height is taken again from the matrix, for example a gene
        // width of 10 and 12 samples give 120 pixels, and the preferred height adds 310 for the
        // header and strip, the reference block, 120 for the legend rows and both maps.
        if (mappedGenes != null)
        {
            mapHeight = expressionMatrix.getGeneWidth() * expressionMatrix.getNumberOfSamples();
            drawingArea.setPreferredSize(new Dimension(chromosomeCorrelationMapHeight + 40, 310 + referenceOffset + 120 + mapHeight + chromosomeCorrelationMapHeight));
            revalidate();
        }

        // The factor is recomputed for the new window; for example, a width of 840 with bases 1000
        // to 5000 gives 800 / 4000 = 0.2 pixels per base.
        sequenceFactor = (double) (getWidth() - 40) / (sequenceEndBase - sequenceStartBase);
        Gene currentGene;

        // Clears every slot first so that pixels of genes now outside the window do not keep old
        // entries; geneMap stays null until myPaint first allocates it.
        if (geneMap != null)
        {
            for (int j = 0; j < geneMap.length; j++)
            {
                geneMap[j] = null;
            }
        }

        for (int i = 0; i < genes.size(); i++)
        {
            currentGene = (Gene) genes.get(i);

            // A gene counts as visible when any part of it overlaps the window, so genes cut by
            // either edge are included.
            if ((currentGene.geneLocation.end >= sequenceStartBase) &&
                    (currentGene.geneLocation.start <= sequenceEndBase))
            {
                currentGene.visible = true;
                // For example, a gene at bases 1200 to 1500 with window start 1000 and factor 0.2
                // lands at pixels 40 to 100.
                int geneStart = (int) Math.round((currentGene.geneLocation.start - sequenceStartBase) * sequenceFactor);
                int geneEnd = (int) Math.round((currentGene.geneLocation.end - sequenceStartBase) * sequenceFactor);
                // Clamping to 0 and width - 40 cuts partly visible genes at the strip edges.
                currentGene.startPixelPosition = Math.max(0, geneStart);
                currentGene.endPixelPosition = Math.min(getWidth() - 40, geneEnd);

                // Fills the half-open pixel range start to end, and where genes share a pixel the
                // later gene in genes overwrites the earlier one.
                for (int j = currentGene.startPixelPosition; j < currentGene.endPixelPosition; j++)
                {
                    try
                    {
                        geneMap[j] = currentGene;
                    }
                    catch (Exception e2)
                    {
                        // An index past the end of geneMap is caught and printed together with the
                        // array length, and the loop goes on with the next pixel.
                        System.out.println(j + "    " + geneMap.length);
                    }
                }
            }
            else
            {
                currentGene.visible = false;
            }
        }

        // myPaint reuses the pixel positions set here unless the panel width changed, in which
        // case it reallocates geneMap and computes them again.
        drawingArea.repaint();
    }


    /**
     * Returns the maximum length of text in a line.
     *
     * @return
     */
    public int getMaxLength()
    {
        // Compares lengths in characters, not pixels, over the four header strings and all five
        // text fields of every reference.
        int maxLength = 0;

        maxLength = Math.max(maxLength, definition.length());
        maxLength = Math.max(maxLength, source.length());
        maxLength = Math.max(maxLength, organism.length());
        maxLength = Math.max(maxLength, lineage.length());

        for (int i = 0; i < references.size(); i++)
        {
            maxLength = Math.max(maxLength, ((Reference) references.get(i)).authors.length());
            maxLength = Math.max(maxLength, ((Reference) references.get(i)).title.length());
            maxLength = Math.max(maxLength, ((Reference) references.get(i)).journal.length());
            maxLength = Math.max(maxLength, ((Reference) references.get(i)).medline.length());
            maxLength = Math.max(maxLength, ((Reference) references.get(i)).remark.length());
        }

        return maxLength;
    }


    /**
     * Adds a reference to this GenBankEntry.
     *
     * @param general
     * @param authors
     * @param title
     * @param journal
     * @param medline
     * @param remark
     */
    public void addReference(String general, String authors, String title, String journal,
                             String medline, String remark)
    {
        // The general field is stored but is not read by myPaint or getMaxLength.
        Reference newReference = new Reference();

        newReference.general = general;
        newReference.authors = authors;
        newReference.title = title;
        newReference.journal = journal;
        newReference.medline = medline;
        newReference.remark = remark;

        references.add(newReference);
        // Five lines are counted per reference, one for each of title, authors, journal, medline
        // and remark, and each empty optional field removes one; a reference with a title but no
        // medline and no remark counts 3.
        referenceLines += 5;

        if (title.length() == 0)
        {
            referenceLines--;
        }

        if (medline.length() == 0)
        {
            referenceLines--;
        }

        if (remark.length() == 0)
        {
            referenceLines--;
        }
    }


    /**
     * Plain holder for one reference, filled by addReference and read by getMaxLength,
     * calculateReferenceOffset and myPaint.
     */
    public class Reference
    {
        public String general;
        public String authors;
        public String title;
        public String journal;
        public String medline;
        public String remark;
    }


    /**
     * Returns a table model with the search results.
     *
     * @return
     */
    public AbstractTableModel getTableModel()
    {
        // Returns a new model on each call. The model reads the searchResults field whenever it is
        // asked, so it follows both changes to that Vector and its replacement by
        // setSearchResults.
        return new MyTableModel();
    }


    /**
     * Each row is one Location in searchResults, shown as a 1-based number, start position,
     * sequence, strand flag and score.
     */
    class MyTableModel extends AbstractTableModel
    {
        final String[] columnNames =
                {
                        "Number",
                        "Position",
                        "Sequence",
                        "Complementary",
                        "Score"
                };


        public int getColumnCount()
        {
            return columnNames.length;
        }


        public int getRowCount()
        {
            return searchResults.size();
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
                    // Numbers rows from 1 rather than 0.
                    returnObject = String.valueOf(row + 1);
                    break;
                case 1:
                    returnObject = String.valueOf(((Location) searchResults.get(row)).start);
                    break;
                case 2:
                    returnObject = ((Location) searchResults.get(row)).sequence;
                    break;
                case 3:
                    // Wrapped as Boolean so that getColumnClass reports Boolean for this column
                    // and a JTable can show a check box.
                    returnObject = new Boolean(((Location) searchResults.get(row)).complement);
                    break;
                case 4:
                    // The cast to int drops the fraction, so a score of 7.8 shows as 7.
                    returnObject = new Integer((int) ((Location) searchResults.get(row)).score);
                    break;
                default:
                    returnObject = "";
                    break;
            }

            return returnObject;
        }


        public Class getColumnClass(int c)
        {
            // Takes each column's class from the value in row 0: String for number, position and
            // sequence, Boolean for the strand and Integer for the score, so at least one result
            // has to exist when the table asks.
            return getValueAt(0, c).getClass();
        }
    }


    /**
     * Finds genes of this GenBank entry in the expression matrix.
     *
     * @param expMatrix
     */
    public void findGenes(ExpressionMatrix expMatrix)
    {
        // Modal progress display scaled to 200 steps, owned by the parent frame.
        ProgressBar progressBar = new ProgressBar(parentFrame, "Searching genes",
                new Color(0, 0, 128),
                new Color(0, 128, 225),
                Color.black, 200);
        int currentProgress = 0;
        int oldCurrentProgress = 0;

        // Resets the count and starts a new list so that a second mapping does not add to the
        // first.
        numberOfMappedGenes = 0;
        mappedGenes = new Vector();
        Gene currentGene;

        // Steps per gene; for example, 400 genes give 0.5, so the bar is set only on every second
        // gene when the whole-number step rises.
        double progressFactor = 200.0 / genes.size();
        for (int j = 0; j < genes.size(); j++)
        {
            currentProgress = (int) (j * progressFactor);

            if (currentProgress > oldCurrentProgress)
            {
                progressBar.set(currentProgress);
                oldCurrentProgress = currentProgress;
            }

            // Linear scan of all matrix rows for each gene, comparing the gene name with the
            // trimmed unique ID without case; the first match wins. The method reads the
            // expressionMatrix field, not its parameter, and both callers assign the field before
            // they call it.
            for (int i = 0; i < expressionMatrix.getNumberOfGenes(); i++)
            {
                currentGene = (Gene) genes.get(j);
                if (currentGene.name.compareToIgnoreCase(expressionMatrix.getUniqueID(i).trim()) == 0)
                {
                    // mapPosition equals the gene's index in mappedGenes.
                    currentGene.mapPosition = numberOfMappedGenes;
                    numberOfMappedGenes++;
                    // Matrix row number, later passed to getValue when drawing and to
                    // getGeneDistance when building the correlation map.
                    currentGene.expressionMatrixIndex = i;

                    mappedGenes.add(currentGene);

                    break;
                }
            }
        }

        // Closes the progress display once every gene has been checked.
        progressBar.dispose();
    }


    /**
     * Calculates the chromosome correlation map in a separate thread.
     *
     * @param expMatrix
     */
    public void calculateChromosomeCorrelationMap(ExpressionMatrix expMatrix)
    {
        // Assigned before the thread starts, because findGenes and createChromosomeCorrelationMap
        // read the field, not a parameter.
        expressionMatrix = expMatrix;
        // The old mapping is dropped before the thread starts, so myPaint and mouseMoved never
        // mix it with the new matrix or with the mappedGenes that findGenes is still filling.
        mapHeight = -1;
        chromosomeCorrelationMapHeight = -1;
        mappedGenes = null;

        // The work runs off the event thread at minimum priority so the window stays responsive
        // during the matrix scan.
        Thread thread = new Thread()
        {
            public void run()
            {
                findGenes(expressionMatrix);
                // When nothing matches, the state is set to mapHeight 0 with no correlation map
                // and a repaint, so the page shows only the header and gene strip.
                if (mappedGenes.size() == 0)
                {
                    JOptionPane.showMessageDialog(parentFrame, "No gene matches found!", "", JOptionPane.INFORMATION_MESSAGE);
                    mapHeight = 0;
                    chromosomeCorrelationMapHeight = -1;
                    mappedGenes = null;
                    drawingArea.repaint();

                    return;
                }
                // The reference height has to be known before the preferred size below is
                // computed.
                calculateReferenceOffset();
                createChromosomeCorrelationMap();

                // This path leaves mapHeight at -1, so myPaint skips the expression strip and
                // draws only the correlation image, starting at y 379.
                drawingArea.setPreferredSize(new Dimension(0, 310 + referenceOffset + 50 + mapHeight + chromosomeCorrelationMapHeight));
                revalidate();
                drawingArea.repaint();
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }


    /**
     * Creates the gene correlation map.
     */
    public void createChromosomeCorrelationMap()
    {
        // create a buffered image in which we can store the visualization (for faster display)
        int numberOfFoundGenes = mappedGenes.size();
        // Side of the square image; for example, 50 mapped genes with a gene height of 3 give 150
        // pixels.
        chromosomeCorrelationMapHeight = numberOfFoundGenes * ProgramProperties.getInstance().getGeneHeight();
        chromosomeCorrelationMap = new BufferedImage(chromosomeCorrelationMapHeight,
                chromosomeCorrelationMapHeight,
                BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g2 = (Graphics2D) (chromosomeCorrelationMap.getGraphics());
        Color myColor;

        // temporarily switch to a fixed distance function for the visualization
        int distanceFunction = expressionMatrix.getDistanceFunction();
        // The previous choice is saved here and restored after the loop; the colors below turn
        // values from -1 to 1 into channel values from 0 to 255.
        expressionMatrix.setDistanceFunction(1);

        // code for printing a progress bar
        int currentProgress = 0;
        // The counter feeds the shared progress panel on a 400-step scale, spread over the n by n
        // cells.
        int oldCurrentProgress = 0;
        double progressFactor = 400.0 / (numberOfFoundGenes * numberOfFoundGenes);
        ProgressPanel progressPanel = ProgramProperties.getInstance().getProgressBar();
        long counter = 0;

        float correlation;
        Gene currentGene1;
        Gene currentGene2;

        // Only the lower triangle, j up to i, is computed, and the same color is painted at the
        // mirrored cell, so each pair costs one distance call.
        for (int i = 0; i < numberOfFoundGenes; i++)
        {
            currentGene1 = (Gene) mappedGenes.get(i);

            for (int j = 0; j <= i; j++)
            {
                currentGene2 = (Gene) mappedGenes.get(j);

                currentProgress = (int) (counter * progressFactor);
                counter++;

                if (currentProgress > oldCurrentProgress)
                {
                    progressPanel.set(currentProgress);
                    oldCurrentProgress = currentProgress;
                }

                correlation = expressionMatrix.getGeneDistance(currentGene1.expressionMatrixIndex,
                        currentGene2.expressionMatrixIndex, null);
                // Positive values give a red shade, and negative or zero values give a green
                // shade; for example, 0.5 gives (127, 0, 0), -0.2 gives (0, 51, 0) and 0 gives
                // black.
                if (correlation > 0)
                {
                    myColor = new Color((int) (correlation * 255), 0, 0);
                }
                else
                {
                    myColor = new Color(0, (int) ((-correlation) * 255), 0);
                }
                g2.setColor(myColor);
                // Rows are placed from the bottom up: with 50 genes and height 3, gene i = 0 sits
                // at y 147, so gene 0 occupies the bottom row and the left column.
                g2.fillRect(j * ProgramProperties.getInstance().getGeneHeight(),
                        chromosomeCorrelationMapHeight - (i + 1) * ProgramProperties.getInstance().getGeneHeight(),
                        ProgramProperties.getInstance().getGeneHeight(),
                        ProgramProperties.getInstance().getGeneHeight());
                // The diagonal cell is painted only once.
                if (i != j)
                {
                    g2.fillRect(i * ProgramProperties.getInstance().getGeneHeight(),
                            chromosomeCorrelationMapHeight - (j + 1) * ProgramProperties.getInstance().getGeneHeight(),
                            ProgramProperties.getInstance().getGeneHeight(),
                            ProgramProperties.getInstance().getGeneHeight());
                }
            }
        }

        // Clears the shared progress panel after the last cell.
        progressPanel.reset();

        // changing distance function back again
        expressionMatrix.setDistanceFunction(distanceFunction);
    }


    /**
     * Calculates the offset of the references.
     */
    public void calculateReferenceOffset()
    {
        // Sums 45 pixels per reference for title, authors and journal, 15 more for a medline line,
        // 15 more for a remark and 5 as a gap; two references, one with a remark, give 50 + 65 =
        // 115. This matches the spacing that myPaint uses.
        referenceOffset = 0;
        for (int i = 0; i < references.size(); i++)
        {
            referenceOffset += 45;
            if (((Reference) references.get(i)).medline.length() != 0)
            {
                referenceOffset += 15;
            }
            if (((Reference) references.get(i)).remark.length() != 0)
            {
                referenceOffset += 15;
            }
            referenceOffset += 5;
        }
    }


    /**
     * Maps an expression matrix onto this GenBank entry.
     *
     * @param expMatrix
     */
    public void mapExpressionMatrix(ExpressionMatrix expMatrix)
    {
        // Assigned before the thread starts, because findGenes reads this field.
        expressionMatrix = expMatrix;
        // The old mapping is dropped before the thread starts, so myPaint and mouseMoved never
        // mix it with the new matrix or with the mappedGenes that findGenes is still filling.
        mapHeight = -1;
        chromosomeCorrelationMapHeight = -1;
        mappedGenes = null;

        Thread thread = new Thread()
        {
            public void run()
            {
                findGenes(expressionMatrix);

                // With no match, mapHeight 0, no correlation map and a null mappedGenes make
                // myPaint and update() skip the map drawing.
                if (mappedGenes.size() == 0)
                {
                    JOptionPane.showMessageDialog(parentFrame, "No gene matches found!", "", JOptionPane.INFORMATION_MESSAGE);
                    mapHeight = 0;
                    chromosomeCorrelationMapHeight = -1;
                    mappedGenes = null;
                    drawingArea.repaint();

                    return;
                }

                // Gene width times sample count; for example, a width of 10 and 12 samples give a
                // strip 120 pixels tall.
                mapHeight = expressionMatrix.getGeneWidth() *
                        expressionMatrix.getNumberOfSamples();

                calculateReferenceOffset();
                // Repainting here shows the expression strip while the slower correlation image is
                // still being built.
                drawingArea.repaint();
                createChromosomeCorrelationMap();

                // Width is the image width plus 40 for the margins, and height stacks the header
                // block at 310, the references, 120 for the legend rows, the strip and the image.
                drawingArea.setPreferredSize(new Dimension(chromosomeCorrelationMap.getWidth() + 40,
                        310 + referenceOffset + 120 + mapHeight + chromosomeCorrelationMapHeight));
                drawingArea.revalidate();
                drawingArea.repaint();
            }
        };
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }


    /**
     * Paints the toolbar.
     *
     * @param g2
     * @param width
     * @param height
     */
    public void paintToolBar(Graphics2D g2, int width, int height)
    {
        g2.setColor(new Color(240, 240, 240));
        int n = width / 3;
        for (int i = 1; i < n; i++)
        {
            g2.drawLine(0, i * 3, getWidth(), i * 3);
        }
   }


    /**
     * Draws onto the GenBankEntry.
     *
     * @param g2
     */
    public void myPaint(Graphics2D g2)
    {
        // The whole drawing area is refilled first, because every section below paints over a
        // fixed layout.
        g2.setColor(ProgramProperties.getInstance().getPanelBackgroundColor());
        g2.fillRect(0, 0, drawingArea.getWidth(), drawingArea.getHeight());

        if (ProgramProperties.getInstance().isAntiAliasingEnabled())
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }

        g2.setColor(ProgramProperties.getInstance().getPanelHeadlineColor());
        Font headlineFont = new Font("Dialog", Font.BOLD, 20);
        Font referenceFont = new Font("Dialog", Font.BOLD, 12);
        g2.setFont(headlineFont);

        // A null definition means the record has not been read yet, so only a placeholder line is
        // drawn.
        if (definition == null)
        {
            g2.drawString("reading file ...", 20, 40);

            return;
        }
        g2.drawString(definition, 20, 40);

        g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        Font infoFont = new Font("Dialog", Font.PLAIN, 12);
        g2.setFont(infoFont);

        // The header facts are laid out in three columns at x 20, 250 and 500, on baselines 15
        // pixels apart.
        g2.drawString("Accession number: " + accession, 20, 75);
        g2.drawString("Total Bases: " + String.valueOf(sequenceLength) + " bp", 20, 90);
        g2.drawString("Last update: " + lastUpdate, 20, 105);

        g2.drawString("Version: " + version, 250, 75);
        g2.drawString("Molecule type: " + moleculeType, 250, 90);
        g2.drawString("Shape: " + shape, 250, 105);

        // Division and comment are optional, and their lines are drawn only when the values are
        // set.
        if (division != null)
        {
            g2.drawString("Division: " + division, 500, 75);
        }

        g2.drawString("Source: " + source, 20, 130);
        g2.drawString("Organism: " + organism, 20, 145);
        g2.drawString("Lineage: " + lineage, 20, 160);

        if (comment != null)
        {
            g2.drawString("Comment: " + comment, 20, 185);
        }

        // The legend squares use the same two blues as the direct and complementary strand genes
        // drawn below.
        g2.drawString(genes.size() + " Genes", 20, 235);
        g2.setColor(new Color(0, 112, 168));
        g2.fillRect(20, 200, 12, 12);
        g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
        g2.drawString("Coding region on direct strand", 40, 210);
        g2.setColor(new Color(0, 168, 196));
        g2.fillRect(250, 200, 12, 12);
        g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
        g2.drawString("Coding region on complementary strand", 270, 210);

        // References are anchored to the bottom of the panel: with a height of 900, two references
        // and 7 counted lines, the first title is drawn at 900 - 30 - 10 - 105 = 755.
        int referenceOffset = (getHeight() - 30 - references.size() * 5 - referenceLines * 15);
       
        for (int i = 0; i < references.size(); i++)
        {
            g2.setFont(referenceFont);
            g2.drawString(((Reference) references.get(i)).title, 20, referenceOffset);
            referenceOffset += 15;

            g2.setFont(infoFont);
            g2.drawString(((Reference) references.get(i)).authors, 20, referenceOffset);
            referenceOffset += 15;
            g2.drawString(((Reference) references.get(i)).journal, 20, referenceOffset);
            referenceOffset += 15;

            if (((Reference) references.get(i)).medline.length() != 0)
            {
                g2.drawString("Medline: " + ((Reference) references.get(i)).medline,
                        20, referenceOffset);
                referenceOffset += 15;
            }
            if (((Reference) references.get(i)).remark.length() != 0)
            {
                g2.drawString("Remark: " + ((Reference) references.get(i)).remark,
                        20, referenceOffset);
                referenceOffset += 15;
            }

            referenceOffset += 5;
        }

        // Gray background of the gene strip, 30 pixels tall, with a 20-pixel margin on each side.
        g2.setColor(new Color(220, 220, 220));
        g2.drawRect(20, 250, getWidth() - 40, 30);
        g2.fillRect(20, 250, getWidth() - 40, 30);
        // Recomputed on every paint so that a resize changes the scale at once.
        sequenceFactor = (double) (getWidth() - 40) / (sequenceEndBase - sequenceStartBase);
        Gene currentGene;
        int test = 0;
        boolean flag = false; // flag to redo the gene positions

        // geneMap is reallocated only when the width has changed. The new flag then makes this
        // loop compute every visible gene's pixels again; otherwise the positions set by update
        // are reused.
        if ((geneMap == null) || (geneMap.length != (getWidth() - 39)))
        {
            geneMap = new Gene[getWidth() - 39];
            flag = true;
        }

        FontMetrics myMetrics = g2.getFontMetrics();
        for (int i = 0; i < genes.size(); i++)
        {
            currentGene = (Gene) genes.get(i);

            if (currentGene.visible)
            {
                int geneStart;
                int geneEnd;

                if (flag)
                {
                    geneStart = Math.max(0, (int) Math.round((currentGene.geneLocation.start - sequenceStartBase) * sequenceFactor));
                    geneEnd = Math.min(getWidth() - 40, (int) Math.round((currentGene.geneLocation.end - sequenceStartBase) * sequenceFactor));
                    currentGene.startPixelPosition = geneStart;
                    currentGene.endPixelPosition = geneEnd;

                    for (int j = geneStart; j < geneEnd; j++)
                    {
                        // The index is clamped to the last slot so a gene reaching the right edge
                        // cannot write past the array.
                        geneMap[Math.min(j, geneMap.length - 1)] = currentGene;
                    }
                }
                else
                {
                    geneStart = currentGene.startPixelPosition;
                    geneEnd = currentGene.endPixelPosition;
                }


                // The direct strand is drawn in dark blue and the complementary strand in a
                // lighter blue.
                if (((Gene) genes.get(i)).geneLocation.complement)
                {
                    // complement strand
                    g2.setColor(new Color(0, 168, 196));
                }
                else
                {
                    // direct strand
                    g2.setColor(new Color(0, 112, 168));
                }


                // A gene wider than one pixel gets a filled box, and a narrower gene gets a
                // one-pixel vertical line so it stays visible.
                if ((geneEnd - geneStart) > 1)
                {
                    // The gene whose box starts where the hover rectangle starts is drawn in
                    // magenta instead of its strand color.
                    if ((rectToDraw != null) && (rectToDraw.x == (20 + geneStart)))
                    {
                        g2.setColor(Color.magenta);
                    }
                    g2.drawRect(20 + geneStart, 250, geneEnd - geneStart, 30);
                    g2.fillRect(20 + geneStart, 250, geneEnd - geneStart, 30);
                }
                else
                {
                    g2.drawLine(20 + geneStart, 250, 20 + geneStart, 280);
                }

                int textWidth = myMetrics.stringWidth(currentGene.name);

                // The name is drawn only when it fits inside the box, centered on baseline 270.
                if (textWidth < (geneEnd - geneStart))
                {
                    g2.setColor(Color.white);
                    g2.drawString(currentGene.name, 20 + geneStart + ((geneEnd - geneStart) / 2) - (textWidth / 2), 270);
                }
            }
        }

        // draw the expression map
        if (mapHeight > 0)
        {
            // Header and summary text go below the strip; the strip itself is one row per sample,
            // each gene width tall, starting at y 310.
            expressionMatrix.paintHeader(g2, 20, 335 + mapHeight, 200, null, false);

            g2.setFont(infoFont);
            g2.drawString("Mapped: " + String.valueOf(expressionMatrix.getNumberOfSamples()) + " Experiments and " + String.valueOf(numberOfMappedGenes) + " Genes", 480, 348 + mapHeight);

            g2.setColor(new Color(220, 220, 220));
            // One pixel taller than the strip so the last row's outline is covered.
            g2.fillRect(20, 310, getWidth() - 40, mapHeight + 1);
            Gene currentGene2;

            for (int j = 0; j < mappedGenes.size(); j++)
            {
                currentGene2 = (Gene) mappedGenes.get(j);
                if (currentGene2.visible)
                {
                    int geneStart = currentGene2.startPixelPosition;
                    int geneEnd = currentGene2.endPixelPosition;

                    for (int k = 0; k < expressionMatrix.getNumberOfSamples(); k++)
                    {
                        // Each cell's color comes from the sample's value in the gene's matrix
                        // row; the horizontal span reuses the pixel positions from the gene strip.
                        g2.setColor(expressionMatrix.getColor(expressionMatrix.getValue(k,
                                currentGene2.expressionMatrixIndex)));

                        if ((geneEnd - geneStart) > 1)
                        {
                            g2.drawRect(20 + geneStart, 310 + (k * expressionMatrix.getGeneWidth()),
                                    geneEnd - geneStart, expressionMatrix.getGeneWidth());
                            g2.fillRect(20 + geneStart, 310 + (k * expressionMatrix.getGeneWidth()),
                                    geneEnd - geneStart, expressionMatrix.getGeneWidth());
                        }
                        else
                        {
                            g2.drawLine(20 + geneStart, 310 + (k * expressionMatrix.getGeneWidth()),
                                    20 + geneStart, 310 + ((k + 1) * expressionMatrix.getGeneWidth()));
                        }
                    }
                }
            }

            // draw box border
            if (ProgramProperties.getInstance().viewBorder())
            {
                // Separator lines between sample rows are drawn in the background color across the
                // full width.
                g2.setColor(ProgramProperties.getInstance().getPanelBackgroundColor());

                for (int i = 1; i < expressionMatrix.getNumberOfSamples(); i++)
                {
                    g2.drawLine(0, 310 + (i * expressionMatrix.getGeneWidth()), getWidth(),
                            310 + (i * expressionMatrix.getGeneWidth()));
                }
            }
        }

        // draw chromosome correlation map
        if (chromosomeCorrelationMapHeight > 0)
        {
            // Drawn at y 380 + mapHeight, the same origin that mouseMoved uses to turn mouse
            // positions into gene indices.
            g2.drawImage(chromosomeCorrelationMap, 20, 380 + mapHeight, this);

            // draw color scales
            GradientPaint gp = new GradientPaint(250, 0, Color.green, 350, 0, Color.black);
            // The two gradient bars run green to black over x 250 to 350 and black to red over x
            // 350 to 450, matching the cell colors in createChromosomeCorrelationMap.
            g2.setPaint(gp);
            g2.drawRect(250, 335 + mapHeight, 100, 15);
            g2.fillRect(250, 335 + mapHeight, 100, 15);

            gp = new GradientPaint(350, 0, Color.black, 450, 0, Color.red);
            g2.setPaint(gp);
            g2.drawRect(350, 335 + mapHeight, 100, 15);
            g2.fillRect(350, 335 + mapHeight, 100, 15);

            //mark scale
            Font geneFont = new Font("Dialog", Font.PLAIN, 10);
            g2.setColor(ProgramProperties.getInstance().getPanelFontColor());
            g2.setFont(geneFont);
            FontMetrics geneFontMetrics = g2.getFontMetrics();
            int height = geneFontMetrics.getHeight();
            int maxTextWidth = 0;
            int textWidth;

            // Labels are -1.0 left-aligned at 250, 0.0 centered at 350 and 1.0 right-aligned to
            // end at 450.
            g2.drawString("-" + String.valueOf(1.0), 250, 360 + mapHeight);

            textWidth = geneFontMetrics.stringWidth("0.0");
            g2.drawString("0.0", 350 - (textWidth / 2), 360 + mapHeight);

            textWidth = geneFontMetrics.stringWidth(String.valueOf(1.0));
            g2.drawString(String.valueOf(1.0), 450 - textWidth, 360 + mapHeight);
        }

        // draw search results
        if (searchResults.size() > 0)
        {
            // Each hit is drawn as one vertical line at its start base, using the same factor and
            // window start as the genes.
            g2.setColor(new Color(220, 220, 220));
            g2.drawRect(20, 300, getWidth() - 40, 30);
            g2.fillRect(20, 300, getWidth() - 40, 30);

            for (int i = 0; i < searchResults.size(); i++)
            {
                int geneStart = (int) Math.round((((Location) searchResults.get(i)).start - sequenceStartBase) * sequenceFactor);

                if (((Location) searchResults.get(i)).complement)
                {
                    // complement strand
                    g2.setColor(new Color(0, 168, 196));
                }
                else
                {
                    // direct strand
                    g2.setColor(new Color(0, 112, 168));
                }
                g2.drawLine(20 + geneStart, 300, 20 + geneStart, 330);
            }
        }

        if ((rectToDraw != null) && selection)
        {
            // The selection box is drawn as a blue outline with a half-transparent light blue
            // fill, so the genes stay visible beneath it.
            g2.setColor(new Color(49, 106, 197));
            g2.drawRect(rectToDraw.x, rectToDraw.y, rectToDraw.width, rectToDraw.height);
            g2.setColor(new Color(198, 214, 239, 128));
            g2.fillRect(rectToDraw.x, rectToDraw.y, rectToDraw.width, rectToDraw.height);
        }

        // ---Mouse over
        // draw gene
        if (rectToDraw4 != null)
        {
            // The gene for the hovered row of the correlation map is filled in magenta over the
            // strip.
            g2.setColor(Color.magenta);
            g2.drawRect(rectToDraw4.x, rectToDraw4.y, rectToDraw4.width, rectToDraw4.height);
            g2.fillRect(rectToDraw4.x, rectToDraw4.y, rectToDraw4.width, rectToDraw4.height);
        }
        // draw box
        if (rectToDraw2 != null)
        {
            // Half-transparent white overlays mark the hovered column and row of the correlation
            // map.
            g2.setColor(new Color(255, 255, 255, 128));
            g2.fillRect(rectToDraw2.x, rectToDraw2.y, rectToDraw2.width, rectToDraw2.height);
        }
        if (rectToDraw3 != null)
        {
            g2.setColor(new Color(255, 255, 255, 128));
            g2.fillRect(rectToDraw3.x, rectToDraw3.y, rectToDraw3.width, rectToDraw3.height);
        }
        // ---end mouse over

        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }


    /**
     * Button actionperformed.
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        AbstractButton source = (AbstractButton) e.getSource();

        // Home loads the full sequence and appends it as a new history entry, so back returns to
        // the window shown before.
        if (e.getSource() == zoomHomeButton)
        {
            sequenceStartBase = 0;
            sequenceEndBase = sequenceLength;
            zooms.add(new Zoom(sequenceStartBase, sequenceEndBase));
            currentZoom = zooms.size() - 1;
            update();
        }

        if (e.getSource() == zoomBackButton)
        {
            // Back and forward do nothing until at least one window has been stored.
            if (zooms.size() == 0)
            {
                return;
            }
            // The index is clamped to the range 0 to size - 1; with three entries and currentZoom
            // 0, it stays at 0.
            currentZoom = Math.min(Math.max(0, currentZoom - 1), zooms.size() - 1);
            Zoom myZoom = (Zoom) zooms.get(currentZoom);
            sequenceStartBase = myZoom.sequenceStartBase;
            sequenceEndBase = myZoom.sequenceEndBase;
            update();
        }

        if (e.getSource() == zoomForwardButton)
        {
            if (zooms.size() == 0)
            {
                return;
            }
            // At the last entry the index stays put, so forward reloads the same window.
            currentZoom = Math.max(Math.min(zooms.size() - 1, currentZoom + 1), 0);
            Zoom myZoom = (Zoom) zooms.get(currentZoom);
            sequenceStartBase = myZoom.sequenceStartBase;
            sequenceEndBase = myZoom.sequenceEndBase;
            update();
        }
    }


    /**
     * One stored window of the zoom history, given as a start and end base.
     */
    public class Zoom
    {
        int sequenceStartBase;
        int sequenceEndBase;


        public Zoom(int sequenceStartBase, int sequenceEndBase)
        {
            this.sequenceStartBase = sequenceStartBase;
            this.sequenceEndBase = sequenceEndBase;
        }
    }


    /**
     * Handles the events for the drawing panel.
     */
    class MyListener extends MouseInputAdapter
    {
        public void mouseMoved(MouseEvent e)
        {
            // Hover feedback is switched off entirely by the program setting.
            if (!ProgramProperties.getInstance().isMouseRollOver())
            {
                return;
            }

            int x = e.getX();
            int y = e.getY();
            int position;
            Gene currentGene;

            // The gene strip covers y 250 to 280. x is clamped to the range 20 to width - 20, so
            // geneMap[x - 20] covers indices 0 to width - 40, which fits the width - 39 array.
            // With a factor of 0.2 and start 1000, x = 120 is base 1500.
            if ((y >= 250) && (y < 280) && (x >= 10) && (x < getWidth() - 10))
            {
                x = Math.max(x, 20);
                x = Math.min(x, getWidth() - 20);
                position = (int) ((x - 20) / sequenceFactor) + sequenceStartBase;
                currentGene = geneMap[x - 20];

                if (rectToDraw != null)
                {
                    // The old bounds are saved before the move, so that repainting the union
                    // erases the old highlight and draws the new one; the +1 covers the right and
                    // bottom outline pixels.
                    previousRectDrawn.setBounds(rectToDraw.x, rectToDraw.y, rectToDraw.width, rectToDraw.height);
                    if (currentGene != null)
                    {
                        rectToDraw.setBounds(currentGene.startPixelPosition + 20,
                                250,
                                currentGene.endPixelPosition - currentGene.startPixelPosition,
                                30);
                    }
                    else
                    {
                        // Over empty strip the rectangle becomes zero width instead of null, so
                        // the object is kept for the next move.
                        rectToDraw.setBounds(x, 250, 0, 30);
                    }
                    Rectangle totalRepaint = rectToDraw.union(previousRectDrawn);                    
                    drawingArea.repaint(totalRepaint.x, totalRepaint.y,
                            totalRepaint.width + 1,
                            totalRepaint.height + 1);
                }
                else
                {
                    if (currentGene != null)
                    {
                        rectToDraw = new Rectangle(currentGene.startPixelPosition + 20,
                                250,
                                currentGene.endPixelPosition - currentGene.startPixelPosition,
                                30);
                    }
                    else
                    {
                        rectToDraw = new Rectangle(x, 250, 0, 30);
                    }
                    drawingArea.repaint(rectToDraw.x, rectToDraw.y, rectToDraw.width + 1, rectToDraw.height + 1);
                }


                // The status line shows the base under the mouse, plus the gene name when there is
                // one.
                if (currentGene != null)
                {
                    ProgramProperties.getInstance().getStatusLabel().
                            setText(" Position:" + String.valueOf(position) + " Gene:" + currentGene.name);
                }
                else
                {
                    ProgramProperties.getInstance().getStatusLabel().
                            setText(" Position:" + String.valueOf(position));
                }
            }
            // box
            else if ((y >= 380 + mapHeight) && (y < 380 + mapHeight + chromosomeCorrelationMapHeight) && (x >= 20) && (x < 20 + chromosomeCorrelationMapHeight))
            {
                // Region of the correlation map: the column gives the first gene counted from the
                // left, and the row counted from the top gives the second gene as size - 1 - row,
                // because rows are drawn from the bottom. With 50 genes and height 3, y offset 9
                // gives row 3, which is gene 46.
                int positionX = (x - 20) /
                        ProgramProperties.getInstance().getGeneHeight();
                int positionY = (y - 380 - mapHeight) /
                        ProgramProperties.getInstance().getGeneHeight();
                positionX = Math.max(positionX, 0);
                positionX = Math.min(positionX, mappedGenes.size() - 1);
                currentGene = (Gene) mappedGenes.get(positionX);
                Gene currentGene2 = (Gene) mappedGenes.get(mappedGenes.size() - 1 - positionY);

                // redraw exact rectangle where the gene has been before
                if (rectToDraw != null)
                {
                    // The column's gene is highlighted on the strip only if it is in the current
                    // window; otherwise the old highlight is repainted away and dropped.
                    previousRectDrawn.setBounds(rectToDraw.x, rectToDraw.y, rectToDraw.width, rectToDraw.height);
                    if (currentGene.visible)
                    {
                        rectToDraw.setBounds(currentGene.startPixelPosition + 20,
                                250,
                                currentGene.endPixelPosition - currentGene.startPixelPosition,
                                30);
                        Rectangle totalRepaint = rectToDraw.union(previousRectDrawn);                        
                        drawingArea.repaint(totalRepaint.x, totalRepaint.y,
                                totalRepaint.width + 1,
                                totalRepaint.height + 1);
                    }
                    else
                    {
                        drawingArea.repaint(rectToDraw.x, rectToDraw.y,
                                rectToDraw.width + 1, rectToDraw.height + 1);
                        rectToDraw = null;
                    }
                }
                else if (currentGene.visible)
                {
                    rectToDraw = new Rectangle(currentGene.startPixelPosition + 20,
                            250,
                            currentGene.endPixelPosition - currentGene.startPixelPosition,
                            30);
                    drawingArea.repaint(rectToDraw.x, rectToDraw.y,
                            rectToDraw.width + 1, rectToDraw.height + 1);
                }


                // Paint map ranges
                if (rectToDraw2 != null)
                {
                    // The column overlay is one gene height wide and spans the full height of the
                    // map.
                    previousRectDrawn2.setBounds(rectToDraw2.x, rectToDraw2.y, rectToDraw2.width, rectToDraw2.height);
                    rectToDraw2.setBounds(positionX *
                            ProgramProperties.getInstance().getGeneHeight() +
                            20,
                            380 + mapHeight,
                            ProgramProperties.getInstance().getGeneHeight(),
                            chromosomeCorrelationMapHeight);
                    Rectangle totalRepaint = rectToDraw2.union(previousRectDrawn2);                    
                    drawingArea.repaint(totalRepaint.x, totalRepaint.y,
                            totalRepaint.width + 1,
                            totalRepaint.height + 1);
                }
                else
                {
                    rectToDraw2 = new Rectangle(positionX *
                            ProgramProperties.getInstance().getGeneHeight() +
                            20,
                            380 + mapHeight,
                            ProgramProperties.getInstance().getGeneHeight(),
                            chromosomeCorrelationMapHeight);
                    drawingArea.repaint(rectToDraw2.x, rectToDraw2.y,
                            rectToDraw2.width + 1, rectToDraw2.height + 1);
                }

                // Paint map ranges
                if (rectToDraw3 != null)
                {
                    // The row overlay is one gene height tall and spans the full width of the map.
                    previousRectDrawn3.setBounds(rectToDraw3.x, rectToDraw3.y, rectToDraw3.width, rectToDraw3.height);
                    rectToDraw3.setBounds(20,
                            380 + mapHeight + positionY *
                            ProgramProperties.getInstance().getGeneHeight(),
                            chromosomeCorrelationMapHeight,
                            ProgramProperties.getInstance().getGeneHeight());
                    Rectangle totalRepaint = rectToDraw3.union(previousRectDrawn3);                    
                    drawingArea.repaint(totalRepaint.x, totalRepaint.y,
                            totalRepaint.width + 1,
                            totalRepaint.height + 1);
                }
                else
                {
                    rectToDraw3 = new Rectangle(20,
                            380 + mapHeight + positionY *
                            ProgramProperties.getInstance().getGeneHeight(),
                            chromosomeCorrelationMapHeight,
                            ProgramProperties.getInstance().getGeneHeight());
                    drawingArea.repaint(rectToDraw3.x, rectToDraw3.y,
                            rectToDraw3.width + 1, rectToDraw3.height + 1);
                }

                // Second Gene
                if (rectToDraw4 != null)
                {
                    // The row's gene gets its own strip highlight, kept in rectToDraw4, so both
                    // genes of the hovered pair are marked together.
                    previousRectDrawn4.setBounds(rectToDraw4.x, rectToDraw4.y, rectToDraw4.width, rectToDraw4.height);
                    if (currentGene2.visible)
                    {
                        rectToDraw4.setBounds(currentGene2.startPixelPosition + 20,
                                250,
                                currentGene2.endPixelPosition - currentGene2.startPixelPosition,
                                30);
                        Rectangle totalRepaint = rectToDraw4.union(previousRectDrawn4);                        
                        drawingArea.repaint(totalRepaint.x, totalRepaint.y,
                                totalRepaint.width + 1,
                                totalRepaint.height + 1);
                    }
                    else
                    {
                        drawingArea.repaint(rectToDraw4.x, rectToDraw4.y,
                                rectToDraw4.width + 1, rectToDraw4.height + 1);
                        rectToDraw4 = null;
                    }
                }
                else if (currentGene2.visible)
                {
                    rectToDraw4 = new Rectangle(currentGene2.startPixelPosition + 20,
                            250,
                            currentGene2.endPixelPosition - currentGene2.startPixelPosition,
                            30);
                    drawingArea.repaint(rectToDraw4.x, rectToDraw4.y,
                            rectToDraw4.width + 1, rectToDraw4.height + 1);
                }
            }
            else
            {
                // Outside both regions every overlay is repainted away and set to null.
                if (rectToDraw != null)
                {
                    drawingArea.repaint(rectToDraw.x, rectToDraw.y, rectToDraw.width + 1, rectToDraw.height + 1);
                    rectToDraw = null;
                }
                if (rectToDraw2 != null)
                {
                    drawingArea.repaint(rectToDraw2.x, rectToDraw2.y, rectToDraw2.width + 1, rectToDraw2.height + 1);
                    rectToDraw2 = null;
                }
                if (rectToDraw3 != null)
                {
                    drawingArea.repaint(rectToDraw3.x, rectToDraw3.y, rectToDraw3.width + 1, rectToDraw3.height + 1);
                    rectToDraw3 = null;
                }
                if (rectToDraw4 != null)
                {
                    drawingArea.repaint(rectToDraw4.x, rectToDraw4.y, rectToDraw4.width + 1, rectToDraw4.height + 1);
                    rectToDraw4 = null;
                }
            }
        }


        public void mouseDragged(MouseEvent e)
        {
            int x = e.getX();
            int y = e.getY();

            // selectionEnd stays the raw mouse x; the selection box reaches from the press point
            // to here.
            selectionEnd = x;
            // Converts the drag pixel to a base in the same way as mouseMoved. The offset from the
            // left edge is kept within the current window before the window start is added.
            selectionEndBase = Math.min((int) ((x - 20) / sequenceFactor), sequenceEndBase - sequenceStartBase) + sequenceStartBase;

            // Marks a drag in progress, which both makes myPaint draw the box and lets
            // mouseReleased apply it.
            selection = true;

            if ((x >= 10) && (x < getWidth() - 10))
            {
                x = Math.max(x, 20);
                x = Math.min(x, getWidth() - 20);

                // The box starts 10 pixels above the strip and is 50 tall, so it frames the strip
                // with a margin.
                if (rectToDraw != null)
                {
                    previousRectDrawn.setBounds(rectToDraw.x, rectToDraw.y, rectToDraw.width, rectToDraw.height);
                    rectToDraw.setBounds(selectionStart,
                            240,
                            selectionEnd - selectionStart,
                            50);
                    Rectangle totalRepaint = rectToDraw.union(previousRectDrawn);                    
                    drawingArea.repaint(totalRepaint.x, totalRepaint.y,
                            totalRepaint.width + 1,
                            totalRepaint.height + 1);
                }
                else
                {
                    rectToDraw = new Rectangle(selectionStart,
                            240,
                            selectionEnd - selectionStart,
                            50);
                }

                // With an expression map shown, the box is stretched down over it; height is reset
                // by setBounds on each drag before this adds 30 + mapHeight.
                if (mapHeight > 0)
                {
                    rectToDraw.height += 30 + mapHeight;
                }
                drawingArea.repaint(rectToDraw.x, rectToDraw.y, rectToDraw.width + 1, rectToDraw.height + 1);
                ProgramProperties.getInstance().getStatusLabel().
                        setText("Selection start: " + String.valueOf(selectionStartBase) +
                        "   Selection end: " + String.valueOf(selectionEndBase));
            }
            else
            {
                // Dragging past either side margin removes the box.
                if (rectToDraw != null)
                {
                    drawingArea.repaint(rectToDraw.x, rectToDraw.y, rectToDraw.width + 1, rectToDraw.height + 1);
                    rectToDraw = null;
                }
            }
        }


        public void mousePressed(MouseEvent e)
        {
            // Press records the start pixel, and selectionEnd = -1 marks that no drag has happened
            // yet, so a plain click does not zoom.
            selectionStart = e.getX();

            selectionEnd = -1;
            // A press left of the strip is clamped to the window start; x = 10 gives a negative
            // offset, which becomes 0.
            selectionStartBase = Math.max((int) ((e.getX() - 20) / sequenceFactor), 0) + sequenceStartBase;
        }


        public void mouseReleased(MouseEvent e)
        {
            // The drag ends here, so the box is repainted away whatever happens next.
            selection = false;
            if (rectToDraw != null)
            {
                drawingArea.repaint(rectToDraw.x, rectToDraw.y, rectToDraw.width + 1, rectToDraw.height + 1);
            }
            rectToDraw = null;

            // A click without a drag, or a drag that ends at or before its start, leaves the
            // window unchanged.
            if (selectionEnd == -1 || selectionEndBase <= selectionStartBase)
            {
                return;
            }

            // After moving back in the history, the window being left is appended first, so back
            // from the new zoom returns to it; with history [full, A] at index 0, a zoom to B
            // gives [full, A, full, B] at index 3.
            if (currentZoom < zooms.size() - 1)
            {
                zooms.add(new Zoom(sequenceStartBase, sequenceEndBase));
            }
            sequenceStartBase = selectionStartBase;
            sequenceEndBase = selectionEndBase;
            // The first zoom seeds the history with the whole sequence so back can return to it.
            if (zooms.size() == 0)
            {
                zooms.add(new Zoom(0, sequenceLength));
            }
            // The new window becomes the current entry, and update places the genes for it.
            zooms.add(new Zoom(sequenceStartBase, sequenceEndBase));
            currentZoom = zooms.size() - 1;
            update();
        }
    }


    // ---------------------------------------------------------------------------------
    // -- getter and setter
    // ---------------------------------------------------------------------------------
    public JPanel getDrawingArea()
    {
        return drawingArea;
    }


    /**
     * Replaces only the reference; the panel added in the constructor stays in the layout with its
     * listener.
     */
    public void setDrawingArea(JPanel drawingArea)
    {
        this.drawingArea = drawingArea;
    }


    public String getLocusName()
    {
        return locusName;
    }


    public void setLocusName(String locusName)
    {
        this.locusName = locusName;
    }


    public DefaultMutableTreeNode getSearchResultLeaf()
    {
        return searchResultLeaf;
    }


    public void setSearchResultLeaf(DefaultMutableTreeNode searchResultLeaf)
    {
        this.searchResultLeaf = searchResultLeaf;
    }


    public String getAccession()
    {
        return accession;
    }


    public void setAccession(String accession)
    {
        this.accession = accession;
    }


    public int getBaseCountA()
    {
        return baseCountA;
    }


    public void setBaseCountA(int baseCountA)
    {
        this.baseCountA = baseCountA;
    }


    public int getBaseCountC()
    {
        return baseCountC;
    }


    public void setBaseCountC(int baseCountC)
    {
        this.baseCountC = baseCountC;
    }


    public int getBaseCountG()
    {
        return baseCountG;
    }


    public void setBaseCountG(int baseCountG)
    {
        this.baseCountG = baseCountG;
    }


    public int getBaseCountT()
    {
        return baseCountT;
    }


    public void setBaseCountT(int baseCountT)
    {
        this.baseCountT = baseCountT;
    }


    public String getComment()
    {
        return comment;
    }


    public void setComment(String comment)
    {
        this.comment = comment;
    }


    public Vector getSearchResults()
    {
        return searchResults;
    }


    /**
     * Any list set here is what myPaint draws and what all table models read, and it has to be
     * non-null because both call size() on it.
     */
    public void setSearchResults(Vector searchResults)
    {
        this.searchResults = searchResults;
    }


    public String getDefinition()
    {
        return definition;
    }


    /**
     * While this stays null, myPaint shows only the "reading file ..." line.
     */
    public void setDefinition(String definition)
    {
        this.definition = definition;
    }


    public String getDivision()
    {
        return division;
    }


    /**
     * A null division leaves the division line out of the header.
     */
    public void setDivision(String division)
    {
        this.division = division;
    }


    public String getDivisionCode()
    {
        return divisionCode;
    }


    public void setDivisionCode(String divisionCode)
    {
        this.divisionCode = divisionCode;
    }


    public Vector getGenes()
    {
        return genes;
    }


    /**
     * Replaces the list that update and myPaint loop over; visibility and pixel positions are only
     * set for the new genes on the next update.
     */
    public void setGenes(Vector genes)
    {
        this.genes = genes;
    }


    public String getKeywords()
    {
        return keywords;
    }


    public void setKeywords(String keywords)
    {
        this.keywords = keywords;
    }


    public String getLastUpdate()
    {
        return lastUpdate;
    }


    public void setLastUpdate(String lastUpdate)
    {
        this.lastUpdate = lastUpdate;
    }


    public String getLineage()
    {
        return lineage;
    }


    public void setLineage(String lineage)
    {
        this.lineage = lineage;
    }


    public String getMoleculeType()
    {
        return moleculeType;
    }


    public void setMoleculeType(String moleculeType)
    {
        this.moleculeType = moleculeType;
    }


    public String getOrganism()
    {
        return organism;
    }


    public void setOrganism(String organism)
    {
        this.organism = organism;
    }


    public int getSequenceEndBase()
    {
        return sequenceEndBase;
    }


    /**
     * This end and sequenceStartBase, which starts at 0, define the window whose width in bases
     * sequenceFactor divides the panel width by.
     */
    public void setSequenceEndBase(int sequenceEndBase)
    {
        this.sequenceEndBase = sequenceEndBase;
    }


    public int getSequenceLength()
    {
        return sequenceLength;
    }


    /**
     * The home button and the first zoom both use this length as the end of the full window.
     */
    public void setSequenceLength(int sequenceLength)
    {
        this.sequenceLength = sequenceLength;
    }


    public String getShape()
    {
        return shape;
    }


    public void setShape(String shape)
    {
        this.shape = shape;
    }


    public String getSource()
    {
        return source;
    }


    public void setSource(String source)
    {
        this.source = source;
    }


    public long getSequenceOffset()
    {
        return sequenceOffset;
    }


    /**
     * Only stored and returned by the getter.
     */
    public void setSequenceOffset(long sequenceOffset)
    {
        this.sequenceOffset = sequenceOffset;
    }


    public String getVersion()
    {
        return version;
    }


    public void setVersion(String version)
    {
        this.version = version;
    }
}
