/*
 * A Swing panel that paints an ExpressionMatrix in one of three ways, chosen by the parent Genesis
 * frame's drawingMode. Mode 80 paints straight into a square the size of the panel's smaller side.
 * Mode 81 shows a square image rendered on a low-priority thread by calculateExpressionView. Every
 * other mode draws the header, expression image, annotation, optional sequence bars with motif
 * hits, and overlays. The inner mouse listener writes the hover, tooltip, highlight and selection
 * fields that paintComponent reads on the next repaint. The popup menu and actionPerformed act on
 * the current geneGroup, and print renders one page through the same painting.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.motif.Motif;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class DrawingArea extends JPanel implements ActionListener, Printable
{
  /**
   * Source of the image, header, annotation, sequences and selection state; the normal paint
   * branch and the mouse handlers return early when it is null.
   */
  public ExpressionMatrix expressionMatrix;
  /**
   * Square image written by calculateExpressionView's thread, with a side equal to the panel's
   * smaller dimension at that moment; mode 81 with offscreenRendering on reads its size, so
   * calculateExpressionView must have run first.
   */
  private BufferedImage offscreenImage;

  /**
   * When true, deleting the group from the popup also drops geneGroup and clears the selection.
   */
  public boolean geneGroupDeletable = true;

  /**
   * Horizontal shift of the expression image; paintComponent resets it to 0, mouseMoved subtracts
   * it from the mouse x and adds it back when placing hoverRect.
   */
  private int expressionOffsetX = 0;
  /**
   * Top y of the expression image, equal to the header height after a normal paint; it stays -1
   * until then, which getSelectionY clamps to 0.
   */
  private int imageOffsetY = -1;

  /**
   * Bounds of the first motif hit, relative to the start of tooltipText; each is -1 when it lies
   * outside the tooltip window.
   */
  private int highlightStart = -1;
  private int highlightEnd = -1;
  /**
   * Left x of the sequence bars: image width plus annotation width plus 20, set on each normal
   * paint that shows sequences.
   */
  private int sequenceX;
  /**
   * Top y of the row under the mouse; the tooltip text baseline and the magenta marker are placed
   * from it.
   */
  private int tooltipLineY;
  /**
   * Length of the hovered sequence, used to clamp the marker line to the bar's right end.
   */
  private int sequenceLength;

  /**
   * Size of the last drawn content; the square modes store the square side, the normal mode stores
   * the width.
   */
  private int contentWidth = 0;
  private int contentHeight = 0;

  private int pendingSelection = -1;

  /**
   * Built by createPopup; showPopup enables create only when the group is not public, and delete,
   * color and text only when it is.
   */
  private JMenuItem createGroupItem;
  private JMenuItem deleteGroupItem;
  private JMenuItem changeColorItem;
  private JMenuItem changeTextItem;
  private JMenuItem saveGroupItem;

  /**
   * Outline of the cell under the mouse in panel coordinates, or null when the mouse is outside
   * the image; a missing-value click needs it set.
   */
  private Rectangle hoverRect = null;
  /**
   * Reused to hold the previous hover bounds, so one repaint of the union erases the old outline
   * and draws the new one.
   */
  private Rectangle oldHoverRect = new Rectangle();
  /**
   * Box of the sequence tooltip, or null when hidden; oldTooltipRect plays the same role as
   * oldHoverRect.
   */
  private Rectangle tooltipRect = null;
  private Rectangle oldTooltipRect = new Rectangle();
  /**
   * Up to 20 characters of the hovered sequence, starting at the mouse position.
   */
  private String tooltipText = new String();

  private Frame parentFrame;

  /**
   * Rectangles of cells set to NaN by missing-value clicks; each normal paint fills them with the
   * missing-value color.
   */
  public Vector additionalMissingValues = new Vector();
  /**
   * In mode 81, true draws offscreenImage and false paints the matrix directly during paint.
   */
  public boolean offscreenRendering = true;
  public boolean elementSelected = false;
  /**
   * When non-null, rows map through the group's positions and elements instead of the matrix's
   * gene index mapping.
   */
  public Group geneGroup = null;

  public JPopupMenu popupMenu = null;

  /**
   * Genes marked in the image (Integer indexes).
   */
  public Vector selectedGenes = new Vector();

  /**
   * One MyListener serves both plain and motion mouse events; the small preferred size is replaced
   * by each paint.
   */
  public DrawingArea(Frame parentFrame, ExpressionMatrix expressionMatrix)
  {
    this.parentFrame = parentFrame;
    this.expressionMatrix = expressionMatrix;
    DrawingArea.MyListener myListener = new DrawingArea.MyListener();

    setLayout(new BorderLayout());

    addMouseListener(myListener);
    addMouseMotionListener(myListener);

    setPreferredSize(new Dimension(10, 10));

    createPopup();
  }

  /**
   * Builds the five popup entries with this panel as their listener; actionPerformed tells them
   * apart by label, so each label here must match the text compared there. The icon paths start
   * with a slash, so they resolve from the classpath root whichever class loads them.
   */
  public void createPopup()
  {
    popupMenu = new JPopupMenu();

    createGroupItem = new JMenuItem("Create public group...", new ImageIcon(at.ixdavan.genome.genesis.cluster.SOM.SOM.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif")));
    createGroupItem.setDisabledIcon(new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16-Disabled.gif")));
    createGroupItem.addActionListener(this);
    popupMenu.add(createGroupItem);

    changeColorItem = new JMenuItem("Change color...", new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif")));
    changeColorItem.setDisabledIcon(new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16-Disabled.gif")));
    changeColorItem.addActionListener(this);
    popupMenu.add(changeColorItem);

    changeTextItem = new JMenuItem("Change text...", new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif")));
    changeTextItem.setDisabledIcon(new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16-Disabled.gif")));
    changeTextItem.addActionListener(this);
    popupMenu.add(changeTextItem);

    saveGroupItem = new JMenuItem("Save group...", new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif")));
    saveGroupItem.setDisabledIcon(new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-Disabled-2.gif")));
    saveGroupItem.addActionListener(this);
    popupMenu.add(saveGroupItem);

    deleteGroupItem = new JMenuItem("Delete group...", new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-2.gif")));
    deleteGroupItem.setDisabledIcon(new ImageIcon(at.ixdavan.genome.genesis.cluster.HCL.HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-Disabled-2.gif")));
    deleteGroupItem.addActionListener(this);
    popupMenu.add(deleteGroupItem);
  }

  protected void paintComponent(Graphics g)
  {
    // Only used as the top of the sample selection lines, which start at 12 + 4 = 16.
    int textHeight = 12;
    super.paintComponent(g);

    // The fill done by super.paintComponent above used the old background, so a changed panel
    // color shows from a later paint.
    setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());

    Graphics2D g2 = (Graphics2D) g;

    if (ProgramProperties.getInstance().isAntiAliasingEnabled())
    {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    else
    {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    if (ProgramProperties.getInstance().isAntiAliasingTextEnabled())
    {
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    else
    {
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    // Mode 80: the matrix is painted directly into a square with the smaller panel side, e.g. a
    // 300x500 panel gives a 300x300 drawing and contentWidth = contentHeight = 300; with a group,
    // only its elements are passed.
    if (((Genesis)parentFrame).drawingMode == 80)
    {
      removeAll();
      int width = getWidth();
      int height = getHeight();
      int offsetX = 0;
      int offsetY = 0;

      if (width < height)
      {
        if (geneGroup == null)
        {
          expressionMatrix.paintExpression(g2, offsetX, offsetY, width, width, getWidth(), getHeight(), 1, null, null);
        }
        else
        {
          expressionMatrix.paintExpression(g2, offsetX, offsetY, width, width, getWidth(), getHeight(), 1, geneGroup.getElements(), null);
        }

        contentWidth = 2 * offsetX + width;
        contentHeight = width;
      }
      else
      {
        if (geneGroup == null)
        {
          expressionMatrix.paintExpression(g2, offsetX, offsetY, height, height, getWidth(), getHeight(), 1,
                                           null, null);
        }
        else
        {
          expressionMatrix.paintExpression(g2, offsetX, offsetY, height, height, getWidth(), getHeight(), 1,
                                           geneGroup.getElements(), null);
        }

        contentWidth = 2 * offsetX + height;
        contentHeight = height;
      }

      // A small preferred size lets the layout shrink the panel, since the drawing is sized from
      // the current panel size.
      setPreferredSize(new Dimension(10, 10));
      revalidate();
      return;
    }

    // Mode 81: nothing is drawn while the matrix reports its image invalid, which
    // calculateExpressionView sets before starting its thread.
    if (((Genesis)parentFrame).drawingMode == 81)
    {
      if (offscreenRendering && !expressionMatrix.isImageValid()) return;
      removeAll();
      int width = getWidth();
      int height = getHeight();
      int offsetX = 0;
      int offsetY = 0;

      // With equal sides the else branch runs, so the square follows the height.
      if (width < height)
      {
        if (offscreenRendering)
        {
          // When the stored square no longer matches the panel's smaller side, a rebuild starts
          // and this paint ends; the thread's repaint comes back here. Example: the panel grows
          // from 400x600 to 500x600, the 400-wide image differs from 500, and a 500x500 image is
          // rendered.
          if (offscreenImage.getWidth() != width)
          {
            calculateExpressionView();
            return;
          }

          g2.drawImage(offscreenImage, 0, 0, this);
        }
        else
        {
          expressionMatrix.paintExpression(g2, offsetX, offsetY, width, width, getWidth(), getHeight(), 2,
                                           null, null);
        }

        contentWidth = 2 * offsetX + width;
        contentHeight = width;
      }
      else
      {
        if (offscreenRendering)
        {
          if (offscreenImage.getHeight() != height)
          {
            calculateExpressionView();
            return;
          }

          g2.drawImage(offscreenImage, 0, 0, this);
        }
        else
        {
          expressionMatrix.paintExpression(g2, offsetX, offsetY, height, height, getWidth(), getHeight(), 2,
                                           null, null);
        }

        contentWidth = 2 * offsetX + height;
        contentHeight = height;
      }

      setPreferredSize(new Dimension(100, 100));
      revalidate();
      return;
    }

    // The normal view turns shape antialiasing off whatever the property says.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

    if (expressionMatrix == null || !expressionMatrix.isImageValid() || expressionMatrix.getExpressionImage() == null) return;

    // The header height becomes imageOffsetY, which the mouse handlers and getSelectionY use to
    // turn y into a row.
    expressionMatrix.paintHeader(g2, 0, 0);
    expressionOffsetX = 0;

    imageOffsetY = expressionMatrix.getHeaderHeight();

    g2.drawImage(expressionMatrix.getExpressionImage(), 0, imageOffsetY, this);

    // Annotation is drawn only for rows at least 10 px tall; otherwise its width is set to 0 so
    // sequenceX and contentWidth reserve no space for it.
    if (expressionMatrix.getGeneHeight() >= 10)
    {
      expressionMatrix.paintAnnotation(g2, expressionMatrix.getExpressionImage().getWidth() + 10, imageOffsetY);
    }
    else
    {
      expressionMatrix.setAnnotationWidth(0);
    }

    int width = 0;
    int maxwidth2 = 0;

    if (expressionMatrix.getSequenceFlag())
    {
      g2.setColor(new Color(220, 220, 220));

      int t = 0;
      int k = 0;
      int position = 0;

      // Bars start 20 px right of the annotation; one pixel per base.
      sequenceX = expressionMatrix.getExpressionImage().getWidth() + expressionMatrix.getAnnotationWidth() + 20;

      //background rect for each visible sequence
      for (int i = 0; i < expressionMatrix.getGenesPerPage(); i++)
      {
        g2.setColor(new Color(220, 220, 220));
        //set width of rect (length of sequence)
        width = expressionMatrix.getSequence(expressionMatrix.getFirstVisibleGene() + i - 1).length();
        // The longest visible sequence sets the extra width added to the preferred size.
        if (width > maxwidth2) maxwidth2 = width;
        g2.fillRect(sequenceX, imageOffsetY + i * expressionMatrix.getGeneHeight(), width, expressionMatrix.getGeneHeight() - 1);

        //draw motifs
        if (((Genesis)parentFrame).motifHits != null)
        {
          int row = expressionMatrix.getFirstVisibleGene() + i - 1;
          for (t = 0; t < ((Genesis)parentFrame).motifHits[row].size(); t++)
          {
            position = ((Motif)((Genesis)parentFrame).motifHits[row].get(t)).position;

            for (k = 0; k < ((Motif)((Genesis)parentFrame).motifHits[row].get(t)).length; k++)
            {
              switch (expressionMatrix.getSequence(row).charAt(position + k))
              {
                case 'A': g2.setColor(new Color(0,255,0));
                          break;
                case 'C': g2.setColor(new Color(0,0,255));
                           break;
                case 'G': g2.setColor(new Color(255,255,0));
                           break;
                case 'T': g2.setColor(new Color(255,0,0));
                          break;
              }

              g2.drawLine(sequenceX + position + k, imageOffsetY + i * expressionMatrix.getGeneHeight(),
                        sequenceX + position + k, imageOffsetY + i * expressionMatrix.getGeneHeight() +
                        expressionMatrix.getGeneHeight() - 2);
            }
          }
        }
      }

      // add 200 px for sequence text
      maxwidth2 = maxwidth2 + 200;

    }

    g2.setColor(Color.white);

    // The tooltip is a half-transparent white box with a black border; its x + 10 is the mouse x,
    // since mouseMoved places it 10 px left of the mouse.
    if (tooltipRect != null)
    {
      g2.setColor(new Color(255, 255, 255, 128));
      g2.fillRect(tooltipRect.x, tooltipRect.y, tooltipRect.width, tooltipRect.height);

      g2.setColor(Color.black);
      g2.drawRect(tooltipRect.x, tooltipRect.y, tooltipRect.width, tooltipRect.height);

      g2.setColor(Color.magenta);

      // The magenta marker follows the mouse column but is held at the bar's start when left of it
      // and at its end when right of it.
      if (tooltipRect.x + 10 < sequenceX)
      {
        g2.drawLine(sequenceX, tooltipLineY, sequenceX, tooltipLineY + expressionMatrix.getGeneHeight() - 2);
      }
      else if (tooltipRect.x + 10 > sequenceX + sequenceLength)
      {
        g2.drawLine(sequenceX + sequenceLength, tooltipLineY, sequenceX + sequenceLength, tooltipLineY + expressionMatrix.getGeneHeight() - 2);
      }
      else
      {
        g2.drawLine(tooltipRect.x + 10, tooltipLineY, tooltipRect.x + 10, tooltipLineY + expressionMatrix.getGeneHeight() - 2);
      }

      // The text is drawn in up to three pieces (before, inside and after the highlight), each
      // placed by the FontMetrics width of the preceding prefix. Example: highlightStart 3 and
      // highlightEnd 7 draw characters 0-2 black, 3-6 magenta at x + 20 + width of the first 3,
      // and the rest black at x + 20 + width of the first 7.
      FontMetrics metrics = g2.getFontMetrics();

      // mouseMoved keeps a relative start only when it is greater than 0, so 0 here means no start
      // inside the window.
      if (highlightStart > 0)
      {
        width = metrics.stringWidth(tooltipText.substring(0, highlightStart));

        g2.setColor(Color.black);
        g2.drawString(tooltipText.substring(0, highlightStart), tooltipRect.x + 20, tooltipLineY + 8);

        if (highlightEnd > 0)
        {
          g2.setColor(Color.magenta);
          g2.drawString(tooltipText.substring(highlightStart, highlightEnd), tooltipRect.x + 20 + width, tooltipLineY + 8);

          width = metrics.stringWidth(tooltipText.substring(0, highlightEnd));

          g2.setColor(Color.black);
          g2.drawString(tooltipText.substring(highlightEnd, tooltipText.length()), tooltipRect.x + 20 + width, tooltipLineY + 8);
        }
        else
        {
          g2.setColor(Color.magenta);
          g2.drawString(tooltipText.substring(highlightStart, tooltipText.length()), tooltipRect.x + 20 + width, tooltipLineY + 8);
        }
      }
      else
      {
        if (highlightEnd > 0)
        {
          // The hit began before the window, so the prefix up to highlightEnd is drawn in magenta,
          // still the color set for the marker line.
          g2.drawString(tooltipText.substring(0, highlightEnd), tooltipRect.x + 20, tooltipLineY + 8);
          width = metrics.stringWidth(tooltipText.substring(0, highlightEnd));

          g2.setColor(Color.black);
          g2.drawString(tooltipText.substring(highlightEnd, tooltipText.length()), tooltipRect.x + 20 + width, tooltipLineY + 8);
        }
        else
        {
          g2.setColor(Color.black);
          g2.drawString(tooltipText, tooltipRect.x + 20, tooltipLineY + 8);
        }
      }
    }

    // The offsets per mode adjust the recorded outline: with borders the fill starts 1 px lower
    // and is 1 px wider, without them it starts 1 px left, 2 px wider and 1 px taller.
    if (additionalMissingValues.size() > 0)
    {
      g2.setColor(ProgramProperties.getInstance().getMissingColor());

      Rectangle dummyRect;

      for (int i = 0; i < additionalMissingValues.size(); i++)
      {
        dummyRect = (Rectangle)additionalMissingValues.get(i);

        if (ProgramProperties.getInstance().viewBorder())
        {
          g2.fillRect(dummyRect.x, dummyRect.y + 1, dummyRect.width + 1, dummyRect.height);
        }
        else
        {
          g2.fillRect(dummyRect.x - 1, dummyRect.y, dummyRect.width + 2, dummyRect.height + 1);
        }
      }
    }

    if (hoverRect != null)
    {
      g2.setColor(Color.white);
      g2.drawRect(hoverRect.x, hoverRect.y, hoverRect.width, hoverRect.height);
    }

    g2.setColor(new Color(198, 214, 239));

    // The selected gene is bracketed by two lines. Without a group its row is the reverse mapping
    // minus the first visible gene plus 1: reverse index 12 with first visible 11 gives row 2, so
    // y = imageOffsetY + 2 * geneHeight. With a group, the group's position is used.
    if (expressionMatrix.getSelectedGene() >= 0)
    {
      int geneHeight = expressionMatrix.getGeneHeight();
      int y;

      if (geneGroup == null)
      {
        y = imageOffsetY + (expressionMatrix.getReverseGeneIndexMapping(expressionMatrix.getSelectedGene()) - expressionMatrix.getFirstVisibleGene() + 1) * geneHeight;
      }
      else
      {
        y = imageOffsetY + geneGroup.getPosition(expressionMatrix.getSelectedGene()) * geneHeight;
      }

      g2.drawLine(0, y, getWidth(), y);
      g2.drawLine(0, y + geneHeight, getWidth(), y + geneHeight);
    }


    // The selected sample gets two vertical lines at its column edges, sample * geneWidth and one
    // column later, from below the header text to the bottom.
    if (expressionMatrix.getSelectedSample() >= 0)
    {
      int geneWidth = expressionMatrix.getGeneWidth();
      int x = expressionMatrix.getSelectedSample() * geneWidth;

      g2.drawLine(x, textHeight + 4, x, getHeight());
      g2.drawLine(x + geneWidth, textHeight + 4, x + geneWidth, getHeight());
    }

    // The preferred size spans image, annotation and sequences plus their 200 px text margin, and
    // the header plus image in height, so an enclosing scroll pane can reach all of it.
    contentWidth = expressionMatrix.getExpressionImage().getWidth() + expressionMatrix.getAnnotationWidth() + maxwidth2;

    setPreferredSize(new Dimension(contentWidth, imageOffsetY + expressionMatrix.getExpressionImage().getHeight()));
    revalidate();
  }

  /**
   * Prints what the panel shows, scaled down to the page if it is larger.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex)
  {
    // Only page 0 exists. The panel is moved into the printable area and shrunk, never enlarged,
    // to fit it; Math.max(1, ...) avoids dividing by a zero panel size. Example: a 1000x500 panel
    // on a 500x700 area gives min(1, min(0.5, 1.4)) = 0.5.
    if (pageIndex > 0) return NO_SUCH_PAGE;
    Graphics2D g2 = (Graphics2D) g;
    g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    double scale = Math.min(1.0, Math.min(pageFormat.getImageableWidth() / Math.max(1, getWidth()), pageFormat.getImageableHeight() / Math.max(1, getHeight())));
    g2.scale(scale, scale);
    paint(g2);
    return PAGE_EXISTS;
  }

  public Group getGroup()
  {
    return geneGroup;
  }

  /**
   * Shows only the genes of a group, or all genes with null.
   */
  public void setGroup(Group group)
  {
    // Does not repaint; the caller must trigger it.
    geneGroup = group;
  }

  /**
   * The program tree's views call this with null to show the plain expression image again.
   */
  public void setContent(Object content)
  {
    // The argument is ignored; only a repaint is queued.
    repaint();
  }

  /**
   * Builds the expression image again and repaints it.
   */
  public void rebuild()
  {
    // The repaint is queued even when there is no matrix.
    if (expressionMatrix != null)
    {
      expressionMatrix.buildImage();
    }
    repaint();
  }

  /**
   * The y position of the selected gene in the panel, as paintComponent draws its marks.
   */
  public int getSelectionY()
  {
    // Uses the same row formula as the selection lines in paintComponent and returns 0 when no
    // gene is selected; an imageOffsetY still at -1 is clamped to 0.
    if (expressionMatrix == null || expressionMatrix.getSelectedGene() < 0) return 0;
    int offsetY = Math.max(imageOffsetY, 0);
    if (geneGroup == null)
    {
      return offsetY + (expressionMatrix.getReverseGeneIndexMapping(expressionMatrix.getSelectedGene()) - expressionMatrix.getFirstVisibleGene() + 1) * expressionMatrix.getGeneHeight();
    }
    return offsetY + geneGroup.getPosition(expressionMatrix.getSelectedGene()) * expressionMatrix.getGeneHeight();
  }

  public void calculateExpressionView()
  {
    // Marking the image invalid makes mode 81 paints return early until rendering finishes.
    expressionMatrix.setImageIsValid(false);

    setPreferredSize(new Dimension(100, 100));
    revalidate();

    Thread t = new Thread()
                 {
                   public void run()
                   {
                     // The panel size is read when the thread runs, not when it is started.
                     int width = getWidth();
                     int height = getHeight();

                     int offsetX = 0;
                     int offsetY = 0;

                     if (width < height)
                     {
                       // The square side is the smaller panel side; the image type has no alpha,
                       // so it is filled with the panel color before the matrix is painted.
                       offscreenImage = new BufferedImage(getWidth(), getWidth(), BufferedImage.TYPE_3BYTE_BGR);
                     }
                     else
                     {
                       offscreenImage = new BufferedImage(getHeight(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
                     }

                     Graphics2D g2 = (Graphics2D)offscreenImage.getGraphics();

                     g2.setColor(ProgramProperties.getInstance().getPanelBackgroundColor());
                     g2.fillRect(0, 0, offscreenImage.getWidth(), offscreenImage.getHeight());

                     if (ProgramProperties.getInstance().isAntiAliasingEnabled())
                     {
                       g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                     }
                     else
                     {
                       g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                     }

                     if (ProgramProperties.getInstance().isAntiAliasingTextEnabled())
                     {
                       g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                     }
                     else
                     {
                       g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                     }

                     if (geneGroup == null)
                     {
                       expressionMatrix.paintExpression(g2, offsetX, offsetY, offscreenImage.getWidth(), offscreenImage.getHeight(), getWidth(), getHeight(), 2, null, null);
                     }
                     else
                     {
                       expressionMatrix.paintExpression(g2, offsetX, offsetY, offscreenImage.getWidth(), offscreenImage.getHeight(), getWidth(), getHeight(), 2, geneGroup.getElements(), null);
                     }

                     // repaint only queues a paint, so the new image reaches paintComponent on the
                     // event thread.
                     repaint();
                   }
                 };

    // The minimum priority keeps rendering behind interactive work.
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  public void reset()
  {
    // Clears both selections without repainting.
    expressionMatrix.setSelectedSample( -1);
    expressionMatrix.setSelectedGene( -1);
  }

  public void setClusterText()
  {
  }

  private class MyListener extends MouseInputAdapter
  {
    public void mouseMoved(MouseEvent event)
    {
      // The status label is cleared before the drawingMode check, so it is blanked in every mode.
      if (!ProgramProperties.getInstance().isMouseRollOver()) return;

      highlightStart = -1;
      highlightEnd = -1;

      ProgramProperties.getInstance().getStatusLabel().setText(" ");

      int y = event.getY();
      int x = event.getX();
      x = x - expressionOffsetX;

      int sample;
      int gene;
      int borderOffset = 0;

      // Hover and sequence tracking run only in drawingMode 1.
      if (((Genesis)parentFrame).drawingMode != 1) return;

      if (expressionMatrix != null && expressionMatrix.isImageValid() && expressionMatrix.getExpressionImage() != null)
      {
        if (y >= imageOffsetY && y < imageOffsetY + expressionMatrix.getExpressionImage().getHeight() && x >= 0 && x < expressionMatrix.getExpressionImage().getWidth())
        {
          // The cell is found by integer division: geneWidth 8 and x 37 give sample 4;
          // imageOffsetY 50, geneHeight 10 and y 83 give row 3. Sample and group row are clamped
          // to their last valid index.
          sample = Math.min(x / expressionMatrix.getGeneWidth(), expressionMatrix.getNumberOfSamples() - 1);
          gene = (y - imageOffsetY) / expressionMatrix.getGeneHeight();

          if (geneGroup != null)
          {
            gene = Math.min(gene, geneGroup.getSize() - 1);
          }

          borderOffset = 0;

          if (ProgramProperties.getInstance().viewBorder())
          {
            borderOffset = 1;
          }

          if (hoverRect != null)
          {
            oldHoverRect.setBounds(hoverRect.x, hoverRect.y, hoverRect.width, hoverRect.height);
            // The outline is inset 1 px from the top and by the border width from the left, with
            // height geneHeight - 2 floored at 0; the repaint adds 1 because drawRect strokes one
            // pixel beyond width and height.
            hoverRect.setBounds(expressionOffsetX + sample * expressionMatrix.getGeneWidth() + borderOffset, imageOffsetY + gene * expressionMatrix.getGeneHeight() + 1, expressionMatrix.getGeneWidth() - 1 - borderOffset, Math.max(expressionMatrix.getGeneHeight() - 2, 0));

            Rectangle totalRepaint = hoverRect.union(oldHoverRect);

            repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
          }
          else
          {
            hoverRect = new Rectangle(expressionOffsetX + sample * expressionMatrix.getGeneWidth() + borderOffset, imageOffsetY + gene * expressionMatrix.getGeneHeight() + 1, expressionMatrix.getGeneWidth() - 1 - borderOffset, Math.max(expressionMatrix.getGeneHeight() - 2, 0));

            repaint(hoverRect.x, hoverRect.y, hoverRect.width + 1, hoverRect.height + 1);
          }

          // The row becomes a 1-based-offset gene index; the status text shows gene and sample
          // counted from 1 together with the cell value.
          gene = gene + expressionMatrix.getFirstVisibleGene() - 1;

          if (geneGroup == null)
          {
            if (gene >= expressionMatrix.getNumberOfGenes())
            {
              gene = expressionMatrix.getNumberOfGenes() - 1;
            }

            ProgramProperties.getInstance().getStatusLabel().setText("Gene[" + (gene + 1) + "]:" + expressionMatrix.getUniqueID(expressionMatrix.getGeneIndexMapping(gene)) + " Sample[" + (sample + 1) + "]:" + expressionMatrix.getSampleName(sample) + " Value:" + expressionMatrix.get(expressionMatrix.getGeneIndexMapping(gene), sample));
          }
          else
          {
            gene = Math.min(gene, geneGroup.getSize() - 1);

            ProgramProperties.getInstance().getStatusLabel().setText("Gene[" + (gene + 1) + "]:" + expressionMatrix.getUniqueID(geneGroup.getElement(gene)) + " Sample[" + (sample + 1) + "]:" + expressionMatrix.getSampleName(sample) + " Value:" + expressionMatrix.get(geneGroup.getElement(gene), sample));
          }
        }
        else
        {
          // Leaving the image erases the old outline and drops hoverRect.
          if (hoverRect != null)
          {
            repaint(hoverRect.x, hoverRect.y, hoverRect.width + 1, hoverRect.height + 1);
            hoverRect = null;
          }
        }
      }

      if (expressionMatrix != null && expressionMatrix.getSequenceFlag())
      {
        // The sequence tooltip is checked on every move while sequences are shown, also outside
        // the image.
        gene = (y - imageOffsetY) / expressionMatrix.getGeneHeight();

        tooltipLineY = gene * expressionMatrix.getGeneHeight() + imageOffsetY;

        gene = gene + expressionMatrix.getFirstVisibleGene() - 1;

        // The active zone runs from 9 px left of the bar to 9 px beyond its end, which is why
        // position is clamped to 0 and the sequence length.
        if (y >= imageOffsetY && gene < expressionMatrix.getNumberOfGenes() && x > sequenceX - 10 && x <= sequenceX + 9 + expressionMatrix.getSequence(gene).length())
        {
          java.awt.Image dummy;
          dummy = java.awt.Toolkit.getDefaultToolkit().getImage("cursor.gif");
          setCursor(Toolkit.getDefaultToolkit().createCustomCursor(dummy, new Point(0,0), ""));

          int position = x - sequenceX;

          if (position < 0) position = 0;

          position = Math.min(position, expressionMatrix.getSequence(gene).length());
          // The window is at most 20 bases: a 100-base sequence with the mouse at sequenceX + 90
          // gives position 90, endPosition 100 and a 10-character tooltip.
          int endPosition = Math.min(position + 20, expressionMatrix.getSequence(gene).length());

          // Only the first motif hit of the gene is highlighted.
          if (((Genesis)parentFrame).motifHits != null && ((Genesis)parentFrame).motifHits[gene].size() != 0)
          {
            highlightStart = ((Motif)((Genesis)parentFrame).motifHits[gene].get(0)).position;
            highlightEnd = ((Motif)((Genesis)parentFrame).motifHits[gene].get(0)).position + ((Motif)((Genesis)parentFrame).motifHits[gene].get(0)).length;
          }
          else
          {
            highlightStart = -1;
            highlightEnd = -1;
          }

          // Each bound is kept only when strictly inside the window and then made relative to it;
          // a hit at 95 with length 3 in window 90-100 gives start 5 and end 8.
          if (highlightStart > position && highlightStart < endPosition)
          {
            highlightStart = highlightStart - position;
          }
          else
          {
            highlightStart = -1;
          }

          if (highlightEnd > position && highlightEnd < endPosition)
          {
            highlightEnd = highlightEnd - position;
          }
          else
          {
            highlightEnd = -1;
          }

          tooltipText = expressionMatrix.getSequence(gene).substring(position, endPosition);
          sequenceLength = expressionMatrix.getSequence(gene).length();

          if (tooltipRect != null)
          {
            oldTooltipRect.setBounds(tooltipRect.x, tooltipRect.y, tooltipRect.width, tooltipRect.height);
            // The box sits 10 px left of and 15 px above the mouse, 180x35 px.
            tooltipRect.setBounds(x - 10, y - 15, 180, 35);

            Rectangle totalRepaint = tooltipRect.union(oldTooltipRect);

            repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 1, totalRepaint.height + 1);
          }
          else
          {
            tooltipRect = new Rectangle(x - 10, y - 15, 180, 35);

            repaint(tooltipRect.x, tooltipRect.y, tooltipRect.width + 1, tooltipRect.height + 1);
          }
        }
        else
        {
          // Outside the zone the default cursor returns and the tooltip area is erased.
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

          if (tooltipRect != null)
          {
            repaint(tooltipRect.x, tooltipRect.y, tooltipRect.width + 1, tooltipRect.height + 1);
            tooltipRect = null;
          }
        }
      }
    }

    public void mouseExited(MouseEvent event)
    {
      // Clears status, cursor and both overlays when the mouse leaves the panel.
      ProgramProperties.getInstance().getStatusLabel().setText(" ");

      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      if (hoverRect != null)
      {
        repaint(hoverRect.x, hoverRect.y, hoverRect.width + 1, hoverRect.height + 1);
        hoverRect = null;
      }

      if (tooltipRect != null)
      {
        repaint(tooltipRect.x, tooltipRect.y, tooltipRect.width + 1, tooltipRect.height + 1);
        tooltipRect = null;
      }
    }

    public void mousePressed(MouseEvent event)
    {
      // Presses that are neither popup triggers nor right button presses change the selection; the
      // others go to showPopup.
      if (!event.isPopupTrigger() && !SwingUtilities.isRightMouseButton(event))
      {
        int y = event.getY();
        int x = event.getX();

        if (expressionMatrix == null) return;
        if (expressionMatrix.getExpressionImage() == null) return;

        int gene = (y - imageOffsetY) / expressionMatrix.getGeneHeight();

        // Clicks below the visible page are ignored; clicks above the image give gene -1 and
        // clicks right of it give sample -1.
        if (gene >= expressionMatrix.getGenesPerPage()) return;

        if (y >= imageOffsetY)
        {
          gene = gene + expressionMatrix.getFirstVisibleGene() - 1;
          gene = Math.max(0, gene);
        }
        else
        {
          gene = -1;
        }

        int sample;

        if (x <= expressionMatrix.getExpressionImage().getWidth())
        {
          sample = Math.min(x / expressionMatrix.getGeneWidth(), expressionMatrix.getNumberOfSamples() - 1);
        }
        else
        {
          sample = -1;
        }

        if (ProgramProperties.getInstance().isMissingValueMode())
        {
          // In missing-value mode, the click needs hoverRect from a preceding mouse move. The
          // value at the mapped gene and sample becomes NaN, and the outline is kept so
          // paintComponent fills it.
          if (hoverRect == null) return;
          additionalMissingValues.add(hoverRect.clone());
          expressionMatrix.set(geneGroup == null ? expressionMatrix.getGeneIndexMapping(gene) : geneGroup.getElement(gene), sample, Float.NaN);

          repaint(hoverRect.x, hoverRect.y, hoverRect.width + 1, hoverRect.height + 1);
        }
        else if (((Genesis)parentFrame).drawingMode == 1)
        {
          boolean geneSelectedFlag = false;
          boolean sampleSelectedFlag = false;

          if (gene >= 0)
          {
            if (expressionMatrix.getGeneIndexMapping(gene) != expressionMatrix.getSelectedGene())
            {
            }


            if (expressionMatrix.getGeneIndexMapping(gene) != expressionMatrix.getSelectedGene() && (geneGroup == null || geneGroup.getElement(gene) != expressionMatrix.getSelectedGene()))
            {
              if (geneGroup == null)
              {
                expressionMatrix.setSelectedGene(expressionMatrix.getGeneIndexMapping(gene));
              }
              else
              {
                expressionMatrix.setSelectedGene(geneGroup.getElement(gene));
              }

              geneSelectedFlag = true;
            }
            else
            {
              if (sample == expressionMatrix.getSelectedSample() || sample < 0)
              {
                expressionMatrix.setSelectedGene( -1);
                pendingSelection = -1;
                geneSelectedFlag = false;
              }
            }
          }
          else
          {
            if (sample == expressionMatrix.getSelectedSample())
            {
              expressionMatrix.setSelectedGene( -1);
              pendingSelection = -1;
              geneSelectedFlag = false;
            }
          }

          if (sample == expressionMatrix.getSelectedSample())
          {
            if (gene >= 0)
            {
              if (expressionMatrix.getGeneIndexMapping(gene) != expressionMatrix.getSelectedGene() && (geneGroup == null || geneGroup.getElement(gene) != expressionMatrix.getSelectedGene()))
              {
                expressionMatrix.setSelectedSample( -1);
                sampleSelectedFlag = false;
              }
            }
            else
            {
              expressionMatrix.setSelectedSample( -1);
              sampleSelectedFlag = false;
            }
          }
          else
          {
            if (sample >= 0)
            {
              expressionMatrix.setSelectedSample(sample);
              sampleSelectedFlag = true;
            }
            else
            {
              if (gene >= 0)
              {
                if (expressionMatrix.getGeneIndexMapping(gene) != expressionMatrix.getSelectedGene())
                {
                  expressionMatrix.setSelectedSample( -1);
                  sampleSelectedFlag = false;
                }
              }
            }
          }

          repaint();
        }
      }
      else
      {
        showPopup(event);
      }
    }

    public void mouseDragged(MouseEvent event) {}

    /**
     * Both press and release route to showPopup, since the popup trigger comes on press on some
     * platforms and on release on others.
     */
    public void mouseReleased(MouseEvent event)
    {
      showPopup(event);
    }

    private void showPopup(MouseEvent event)
    {
      if (event.isPopupTrigger() || SwingUtilities.isRightMouseButton(event))
      {
        // The menu appears only with a group, but selection is cleared and the panel repainted on
        // every right click.
        if (geneGroup != null)
        {
          popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }

        boolean on = (geneGroup != null) && geneGroup.isPublic(expressionMatrix);

        createGroupItem.setEnabled(!on);
        deleteGroupItem.setEnabled(on);
        changeColorItem.setEnabled(on);
        changeTextItem.setEnabled(on);

        expressionMatrix.setSelectedGene( -1);
        expressionMatrix.setSelectedSample( -1);

        repaint();
      }
    }
  }

  public void actionPerformed(ActionEvent event)
  {
    // Entries are told apart by comparing label strings with ==, which matches only the same
    // string objects passed as labels in createPopup.
    AbstractButton aButton = (AbstractButton)event.getSource();

    // A cancelled chooser returns null and changes nothing; otherwise the group color, its tree
    // label, e.g. "Color: (255,0,0)", and the view are updated.
    if (aButton.getText() == "Change color...")
    {
      Color initialcolor = new Color(128, 128, 128);

      Color color = JColorChooser.showDialog(parentFrame, "Choose color", initialcolor);

      if (color != null)
      {
        geneGroup.setColor(color);

        ((LeafInfo)geneGroup.getColorNode().getUserObject()).setLeafName("Color: (" + String.valueOf(color.getRed()) + "," + String.valueOf(color.getGreen()) + "," + String.valueOf(color.getBlue()) + ")");
        ((Genesis)parentFrame).treeModel.reload(geneGroup.getColorNode());

        ((Genesis)parentFrame).refreshView();
      }
    }

    // A cancelled or empty entry leaves the name unchanged; otherwise the group and its tree root
    // label are renamed.
    if (aButton.getText() == "Change text...")
    {
      String groupName = javax.swing.JOptionPane.showInputDialog(parentFrame, "Group text");

      if (groupName != null && groupName.length() > 0)
      {
        geneGroup.setName(groupName);
        ((LeafInfo)geneGroup.getRootNode().getUserObject()).setLeafName(groupName);
        ((Genesis)parentFrame).treeModel.reload(geneGroup.getRootNode());
      }
    }

    if (aButton.getText() == "Save group...")
    {
      // Saves only the rows of the current group.
      expressionMatrix.SaveSubset(parentFrame, null, geneGroup.getElements());

      repaint();
    }

    if (aButton.getText() == "Delete group...")
    {
      // A deletable group is removed from the matrix, any other is only detached;
      // geneGroupDeletable then decides whether the panel drops it too.
      if (geneGroup.isDeletable())
      {
        expressionMatrix.deleteGroup(geneGroup);
      }
      else
      {
        expressionMatrix.detatchGroup(geneGroup);
      }

      if (geneGroupDeletable)
      {
        geneGroup = null;
        reset();
      }

      ((Genesis)parentFrame).refreshView();
    }

    // The color is chosen first and set on the group before the name is asked, so cancelling the
    // name dialog keeps the new color but does not register the group; an empty name is accepted.
    if (aButton.getText() == "Create public group...")
    {
      Color initialcolor = new Color(128, 128, 128);

      Color color = JColorChooser.showDialog(parentFrame, "Choose color", initialcolor);

      if (color != null)
      {
        geneGroup.setColor(color);

        String groupName = javax.swing.JOptionPane.showInputDialog(parentFrame, "Group name");

        if (groupName != null)
        {
          geneGroup.setName(groupName);

          expressionMatrix.makeGroup(geneGroup);

          ((Genesis)parentFrame).addGroupToTree(geneGroup, true);

          ((Genesis)parentFrame).refreshView();
        }
      }
    }
  }
}
