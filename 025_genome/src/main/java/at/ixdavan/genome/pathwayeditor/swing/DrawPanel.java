/*
 * Renders and edits a pathway diagram held in a PathwayData model, which keeps fixed-size arrays
 * of elements, connections, gene infos and texts, each with a counter marking how much of the
 * array is in use. paintDiagram draws the diagram from the bottom layer up: white background,
 * optional grid, background image, connection lines with their arrowheads, element shapes by form
 * code, and texts on top. During drags, repaintElementArea and repaintTextArea redraw only a
 * clipped region through an offscreen image. The nested mouse handler turns presses, drags and
 * releases into marking, moving, rubber-band selection, panel resizing and the creation of
 * elements, connection points, connections and texts, and it keeps the owning frame's element
 * dialog in step. Removals move the last array entry into the freed slot, so array order changes
 * and a stored index such as selectedElementIndex can refer to a different object after a delete.
 */
package at.ixdavan.genome.pathwayeditor.swing;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.vo.ConnectionObject;
import at.ixdavan.genome.pathwaydb.vo.ElementObject;
import at.ixdavan.genome.pathwaydb.vo.GeneInfoObject;
import at.ixdavan.genome.pathwaydb.vo.TextObject;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.PathwayEditorProperties;
import at.ixdavan.genome.pathwayeditor.utils.TimePoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/***************************************************************************************************
 * Class to paint a pathway diagram.
 */
public class DrawPanel extends JPanel {

  /** index of the element hit by the last mouse press */
  protected int selectedElementIndex;

  /** index of the text hit by the last mouse press */
  protected int selectedTextIndex;

  /** this indicates the previous element, for linking */
  protected int previousElementIndex;

  /** copied element */
  protected ElementObject selectedElement;

  /** gene info of the copied element */
  protected GeneInfoObject selectedGeneInfo;

  /** copied text */
  protected TextObject selectedText;

  /** cap styles for the connection strokes */
  protected int[] capStyles;

  /**
   * Changed only in mouseReleased, on a click without drag on an unmarked element. It goes 0, 1,
   * 0, 1… because a value of 1 is first reduced to -1 and then incremented.
   */
  protected int clickCount;

  /** for selecting several markers */
  protected int firstMarkedIndex;

  /** metrics of the label font */
  protected FontMetrics fontMetrics;

  /** font of the element labels */
  protected Font font;

  /**
   * Set by mousePressed when the press lands inside an element's bounding box. While true, drags
   * move that element and the release is treated as a click on it.
   */
  protected boolean isDraggingElement;

  /**
   * Set by mousePressed when the press lands inside a text's hit box. Element dragging takes
   * precedence when both are set.
   */
  protected boolean isDraggingText;

  /** join styles for the connection strokes */
  protected int[] joinStyles;

  /** handles all the key actions */
  protected BasicKeyHandler keyHandler;

  /** previous position */
  protected int previousTextX;

  /**
   * Y partner of previousTextX; it holds the text's position before the latest drag step, so
   * repaintTextArea can cover both the old and the new place.
   */
  protected int previousTextY;

  /** where the mouse was pressed */
  protected int pressX;

  /**
   * Y partner of pressX. Together they anchor the rubber band drawn while dragging and the
   * rectangle used on release to toggle marks.
   */
  protected int pressY;

  /** previous position */
  protected int previousElementX;

  /**
   * Y partner of previousElementX; it holds the element position before the latest drag step and
   * is passed to repaintElementArea.
   */
  protected int previousElementY;

  /** handles all the mouse actions */
  protected DrawPanel.BasicMouseHandler mouseHandler = new DrawPanel.BasicMouseHandler(this);

  /** partial repaints happen first on the offscreenImage */
  protected Image offscreenImage;

  /** to access all the elements of the main window */
  protected PathwayInternalFrame frame;

  /**
   * The diagram model every method reads and changes. Its counters (getElementIndex,
   * getConnectionIndex, getTextIndex, getGenInfoIndex) are the number of used slots, and all loops
   * stop at them rather than at the array length.
   */
  protected PathwayData pathwayData;

  /** actual size of the panel where the pathway-diagram is painted */
  protected Dimension panelSize;

  /** for selecting several markers */
  protected int lastMarkedIndex;

  /** A own reference for inner classes. */
  protected DrawPanel thisPanel;

  /**
   * Set on a right-button release to "Element" or "Text", depending on which kind of object was
   * pressed before the context menu PM is shown.
   */
  protected String popupTarget;

  /** position of the last right click */
  protected int popupX;

  /**
   * Y partner of popupX; the last right-click position, where addSelectedElement and
   * addSelectedText place pasted items.
   */
  protected int popupY;

  /***************************************************************************************************
   * Constructor.
   */
  public DrawPanel(PathwayData pathwayData) {
    // A panel built from PathwayData alone registers no mouse listeners and leaves frame null, so
    // paintDiagram skips the grid and the scroll-pane update for it.
    keyHandler = new BasicKeyHandler();
    // All element labels use this 8-point Dialog font; fontMetrics is derived from it once, so
    // label widths are measured with the same font used to draw them.
    font = new Font("Dialog", Font.PLAIN, 8);
    // Indexes into the BasicStroke constants (CAP_BUTT 0, CAP_ROUND 1, CAP_SQUARE 2), so
    // capStyles[2] is CAP_ROUND. drawConnection uses only index 2.
    capStyles = new int[] { 2, 0, 1 };
    // Same idea for joins (JOIN_MITER 0, JOIN_ROUND 1, JOIN_BEVEL 2), so joinStyles[2] is
    // JOIN_ROUND for rounded solid lines.
    joinStyles = new int[] { 0, 2, 1 };

    // The component has no size yet at this point, so this value is only a placeholder until the
    // background or extent check below replaces it.
    panelSize = getSize();
    fontMetrics = getFontMetrics(font);
    isDraggingElement = false;
    isDraggingText = false;
    clickCount = 0;
    firstMarkedIndex = 0;
    lastMarkedIndex = 0;
    this.pathwayData = pathwayData;

    thisPanel = this;

    // The background image is drawn 50 px down in paintDiagram, so the panel is made 50 px taller
    // than the image. For example, a 600x400 image gives a 600x450 panel.
    if ((pathwayData.getBackgroundIcon() != null) && (pathwayData.getBackgroundIcon().getIconHeight() > 0)) {
      panelSize = new Dimension(pathwayData.getBackgroundIcon().getIconWidth(), 50 + pathwayData.getBackgroundIcon().getIconHeight());
    } else {
      // Without a usable background, the diagram extent plus a 100 px margin on each axis sets the
      // size.
      panelSize = new Dimension(pathwayData.getExtentX() + 100, pathwayData.getExtentY() + 100);
    }

    // The preferred size is what the surrounding scroll pane uses to size its view.
    setPreferredSize(panelSize);
  }

  /***************************************************************************************************
   * Constructor.
   */
  public DrawPanel(PathwayInternalFrame frame) {
    // Panel used inside a PathwayInternalFrame; the frame supplies the model, the dialogs and the
    // menu items that the editing methods switch on and off.
    keyHandler = new BasicKeyHandler();
    font = new Font("Dialog", Font.PLAIN, 8);
    capStyles = new int[] { 2, 0, 1 };
    joinStyles = new int[] { 0, 2, 1 };

    panelSize = getSize();
    fontMetrics = getFontMetrics(font);
    isDraggingElement = false;
    isDraggingText = false;
    clickCount = 0;
    firstMarkedIndex = 0;
    lastMarkedIndex = 0;
    this.frame = frame;

    thisPanel = this;

    // One handler object serves both motion and button events, so the drag and press state it
    // writes into this panel is shared.
    addMouseMotionListener(mouseHandler);
    addMouseListener(mouseHandler);

    pathwayData = frame.getPathway();

    // A placeholder pathway gets a fixed 800x600 canvas instead of a size derived from its
    // contents.
    if (!pathwayData.placeholder) {
      if ((pathwayData.getBackgroundIcon() != null) && (pathwayData.getBackgroundIcon().getIconHeight() > 0)) {
        panelSize = new Dimension(pathwayData.getBackgroundIcon().getIconWidth(), 50 + pathwayData.getBackgroundIcon().getIconHeight());
      } else {
        panelSize = new Dimension(pathwayData.getExtentX() + 100, pathwayData.getExtentY() + 100);
      }
    } else {
      panelSize = new Dimension(800, 600);
    }

    setPreferredSize(panelSize);
    // Makes the panel visible as soon as it is constructed.
    setVisible(true);
  }

  /***************************************************************************************************
   * Connects the two given elements; an existing connection between them is replaced.
   */
  public void connectElements(int a, int b) throws Exception {
    // a and b are array indexes, not element numbers. Connections refer to elements by
    // getNumber(), so both indexes are turned into numbers below. An index of -1, as passed by
    // mousePressed before a chain starts, throws here.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();
    // The width combo holds text such as " 2 "; parsing failures propagate, since the method
    // declares throws Exception and the callers in mousePressed catch it.
    int linewidth = Integer.parseInt(((String) frame.parentFrame.elementDialog.lineWidthCombo.getSelectedItem()).trim());
    String lineendstyle = ((String) frame.parentFrame.elementDialog.endStyleCombo.getSelectedItem()).trim();
    String linecolor = ((String) frame.parentFrame.elementDialog.lineColorCombo.getSelectedItem()).trim();
    // The dialog's three line-style radios map to the stored style names "normal", "dot" and
    // "dashdot", which drawConnection checks when choosing a stroke.
    String linestyle = "normal";

    if (frame.parentFrame.elementDialog.normalRadio.isSelected()) {
      linestyle = "normal";
    } else if (frame.parentFrame.elementDialog.dashedRadio.isSelected()) {
      linestyle = "dot";
    } else if (frame.parentFrame.elementDialog.dashedDottedRadio.isSelected()) {
      linestyle = "dashdot";
    }

    // The starting direction; the arrow radios below can override it. "inhibit" is checked last,
    // so it wins over any other arrow radio.
    String arrowdirection = "ArrowOut"; // ArrowOut; ArrowIn; ArrowInOut; noArrow; inhibit
    boolean found = false;
    int i = 0;

    // Linear search for an existing connection between the two elements in either direction. When
    // it ends, i is the match or equals the connection count.
    while ((i < pathwayData.getConnectionIndex()) && (found == false)) {
      if (((connectionArray[i].getFrom() == elementArray[a].getNumber()) &&
            (connectionArray[i].getTo() == elementArray[b].getNumber())) ||
            ((connectionArray[i].getTo() == elementArray[a].getNumber()) &&
              (connectionArray[i].getFrom() == elementArray[b].getNumber()))) {
        found = true;
      } else {
        i++;
      }
    }

    if (found == true) {
      // Swap-remove: the last connection fills slot i and the old last slot is cleared. The match
      // disappears, but connection order changes.
      connectionArray[i] = connectionArray[pathwayData.getConnectionIndex() - 1];
      connectionArray[pathwayData.getConnectionIndex() - 1] = null;
      pathwayData.decrementConnCounter();

      arrowdirection = "ArrowOut";

      // The replacement always runs from a to b. An old b-to-a connection is therefore stored
      // reversed, with the arrow settings currently shown in the dialog.
      if (frame.parentFrame.elementDialog.singleRadio.isSelected()) {
        arrowdirection = "ArrowOut";
      } else if (frame.parentFrame.elementDialog.noneRadio.isSelected()) {
        arrowdirection = "noArrow";
      } else if (frame.parentFrame.elementDialog.doubleRadio.isSelected()) {
        arrowdirection = "ArrowInOut";
      }

      if (frame.parentFrame.elementDialog.inhibitRadio.isSelected()) {
        arrowdirection = "inhibit";
      }

      // Connections are capped at 10000. In this branch a slot was just freed, so the guard always
      // passes here.
      if (pathwayData.getConnectionIndex() < 10000) {
        connectionArray[pathwayData.getConnectionIndex()] = new ConnectionObject(elementArray[a].getNumber(), elementArray[b].getNumber(), linewidth, linecolor, linestyle, arrowdirection, lineendstyle);
        pathwayData.incrementConnCounter();
      }
    } else {
      arrowdirection = "ArrowOut";

      if (frame.parentFrame.elementDialog.singleRadio.isSelected()) {
        arrowdirection = "ArrowOut";
      } else if (frame.parentFrame.elementDialog.noneRadio.isSelected()) {
        arrowdirection = "noArrow";
      } else if (frame.parentFrame.elementDialog.doubleRadio.isSelected()) {
        arrowdirection = "ArrowInOut";
      }

      if (frame.parentFrame.elementDialog.inhibitRadio.isSelected()) {
        arrowdirection = "inhibit";
      }

      // For a new pair, once 10000 connections exist the request is dropped silently.
      if (pathwayData.getConnectionIndex() < 10000) {
        connectionArray[pathwayData.getConnectionIndex()] = new ConnectionObject(elementArray[a].getNumber(), elementArray[b].getNumber(), linewidth, linecolor, linestyle, arrowdirection, lineendstyle);
        pathwayData.incrementConnCounter();
      }
    }

    // Queues a full repaint so the new or replaced line appears.
    repaint();

    // Splitting is offered only for single-arrow connections. Direction change and removal are
    // enabled for any connection just made.
    if (frame.parentFrame.elementDialog.singleRadio.isSelected()) {
      frame.parentFrame.elementDialog.splitButton.setEnabled(true);
    }

    frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(true);
    frame.parentFrame.elementDialog.removeButton.setEnabled(true);
  }

  /***************************************************************************************************
   * This function is invoked, when two elements were marked by the user, so that the elements are connected.
   */
  public void connectMarkedElements() {
    // Connects the two marked elements using the connection settings currently shown in the
    // dialog. Nothing happens unless exactly two elements are marked.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();
    int linewidth = Integer.parseInt(((String) frame.parentFrame.elementDialog.lineWidthCombo.getSelectedItem()).trim());
    String lineendstyle = ((String) frame.parentFrame.elementDialog.endStyleCombo.getSelectedItem()).trim();
    String linecolor = ((String) frame.parentFrame.elementDialog.lineColorCombo.getSelectedItem()).trim();
    String linestyle = "normal";

    if (frame.parentFrame.elementDialog.normalRadio.isSelected()) {
      linestyle = "normal";
    } else if (frame.parentFrame.elementDialog.dashedRadio.isSelected()) {
      linestyle = "dot";
    } else if (frame.parentFrame.elementDialog.dashedDottedRadio.isSelected()) {
      linestyle = "dashdot";
    }

    // **** First check if only two elements are marked.
    int marked = 0;

    // Counts marked elements over the used part of the array only.
    for (int i = 0; i < pathwayData.getElementIndex(); i++) {
      if (elementArray[i].isMarked()) {
        marked++;
      }
    }

    if (marked == 2) {
      int a = 0;

      // Finds the first marked index a. The second search starts at a+1, so b is the other marked
      // element.
      for (; (a < pathwayData.getElementIndex()) && !elementArray[a].isMarked(); a++) {
      }

      int b = a + 1;

      for (; (b < pathwayData.getElementIndex()) && !elementArray[b].isMarked(); b++) {
      }

      String arrowdirection = "";

      // The arrowhead goes to whichever of the pair was pressed most recently. Connections run
      // from a to b, and drawArrow puts an ArrowOut head at b and an ArrowIn head at a. With marks
      // at 2 and 7 and the last press on 7, the result is ArrowOut toward element 7.
      if (selectedElementIndex > a) {
        arrowdirection = "ArrowOut"; // ArrowOut; ArrowIn; ArrowInOut; noArrow; inhibit;
      } else {
        arrowdirection = "ArrowIn";
      }

      boolean found = false;
      int i = 0;

      // The same two-way search as in connectElements; a matching connection is replaced, not
      // duplicated.
      while ((i < pathwayData.getConnectionIndex()) && (found == false)) {
        if (((connectionArray[i].getFrom() == elementArray[a].getNumber()) &&
              (connectionArray[i].getTo() == elementArray[b].getNumber())) ||
              ((connectionArray[i].getTo() == elementArray[a].getNumber()) &&
                (connectionArray[i].getFrom() == elementArray[b].getNumber()))) {
          found = true;
        } else {
          i++;
        }
      }

      if (found == true) {
        connectionArray[i] = connectionArray[pathwayData.getConnectionIndex() - 1];
        connectionArray[pathwayData.getConnectionIndex() - 1] = null;
        pathwayData.decrementConnCounter();

        // The single-arrow radio keeps the direction computed from the press order. The other
        // radios replace it, and inhibit overrides all of them.
        String newArrowdirection = arrowdirection;

        if (frame.parentFrame.elementDialog.singleRadio.isSelected()) {
          newArrowdirection = arrowdirection;
        } else if (frame.parentFrame.elementDialog.noneRadio.isSelected()) {
          newArrowdirection = "noArrow";
        } else if (frame.parentFrame.elementDialog.doubleRadio.isSelected()) {
          newArrowdirection = "ArrowInOut";
        }

        if (frame.parentFrame.elementDialog.inhibitRadio.isSelected()) {
          newArrowdirection = "inhibit";
        }

        // A slot was just freed by the removal above, so the 10000-connection guard passes here.
        if (pathwayData.getConnectionIndex() < 10000) {
          connectionArray[pathwayData.getConnectionIndex()] = new ConnectionObject(elementArray[a].getNumber(), elementArray[b].getNumber(), linewidth, linecolor, linestyle, newArrowdirection, lineendstyle);
          pathwayData.incrementConnCounter();
        }
      } else {
        String newArrowdirection = arrowdirection;

        if (frame.parentFrame.elementDialog.singleRadio.isSelected()) {
          newArrowdirection = arrowdirection;
        } else if (frame.parentFrame.elementDialog.noneRadio.isSelected()) {
          newArrowdirection = "noArrow";
        } else if (frame.parentFrame.elementDialog.doubleRadio.isSelected()) {
          newArrowdirection = "ArrowInOut";
        }

        if (frame.parentFrame.elementDialog.inhibitRadio.isSelected()) {
          newArrowdirection = "inhibit";
        }

        // For a new pair, the connection is added only while fewer than 10000 exist.
        if (pathwayData.getConnectionIndex() < 10000) {
          connectionArray[pathwayData.getConnectionIndex()] = new ConnectionObject(elementArray[a].getNumber(), elementArray[b].getNumber(), linewidth, linecolor, linestyle, newArrowdirection, lineendstyle);
          pathwayData.incrementConnCounter();
        }
      }

      repaint();

      // Splitting is enabled only for a single-arrow connection, matching connectElements.
      if (frame.parentFrame.elementDialog.singleRadio.isSelected()) {
        frame.parentFrame.elementDialog.splitButton.setEnabled(true);
      }

      frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(true);
      frame.parentFrame.elementDialog.removeButton.setEnabled(true);
    } // **** End: First check if only two elements are marked.
  }

  /***************************************************************************************************
   * Adds an element to the element-array.
   */
  public void addElement(int x, int y, boolean mark, int number, int form, String title, String labelcolor, String bgcolor, String nuclaccnr, int width, int height, String tooltipText) {
    // Empty strings are stored as a single space, so later code that reads these fields sees a
    // non-empty value.
    if (nuclaccnr.equals("")) {
      nuclaccnr = " ";
    }

    if (title.equals("")) {
      title = " ";
    }

    if (tooltipText.equals("")) {
      tooltipText = " ";
    }

    // At most 5000 elements are kept. Beyond that the call does nothing and no error is reported.
    if (pathwayData.getElementIndex() < 5000) {
      ElementObject elementObject = new ElementObject(x, y, mark, number, form, bgcolor, title, labelcolor, width, height, tooltipText);
      // The mark argument is overridden, so a newly added element always starts unmarked.
      elementObject.setMarked(false);
      // Appends at the position given by the counter; the counter is incremented only after the
      // slot is filled.
      pathwayData.getElementArray()[pathwayData.getElementIndex()] = elementObject; // Sets an element of the array at the end.
      pathwayData.incrementElemCounter();
    }
  }

  /***************************************************************************************************
   * Adds a GeneInfoObject with the given ids to the gene info array.
   */
  public void addGeneInfo(String title, String nuclaccnr, String swissProtId, String izpId, String ensemblId, String omimId, String enzymeId, String locuslink, String refseq, String unigene, String hugo, String interpro, String pubmed, String chromosome, String alias, String generation, int number) {
    // A null title is tolerated here. The other ids are only tested for being empty, with equals
    // on the given string.
    if (title == null) {
      title = " ";
    }

    if (nuclaccnr.equals("")) {
      nuclaccnr = " ";
    }

    if (swissProtId.equals("")) {
      swissProtId = " ";
    }

    if (izpId.equals("")) {
      izpId = " ";
    }

    if (ensemblId.equals("")) {
      ensemblId = " ";
    }

    if (omimId.equals("")) {
      omimId = " ";
    }

    if (enzymeId.equals("")) {
      enzymeId = " ";
    }

    if (locuslink.equals("")) {
      locuslink = " ";
    }

    if (refseq.equals("")) {
      refseq = " ";
    }

    if (unigene.equals("")) {
      unigene = " ";
    }

    if (hugo.equals("")) {
      hugo = " ";
    }

    if (interpro.equals("")) {
      interpro = " ";
    }

    if (pubmed.equals("")) {
      pubmed = " ";
    }

    if (chromosome.equals("")) {
      chromosome = " ";
    }

    if (alias.equals("")) {
      alias = " ";
    }

    if (generation.equals("")) {
      generation = " ";
    }

    // Gene infos are capped at 5000. Each is tied to its element only through the shared number
    // argument, not through its array position.
    if (pathwayData.getGenInfoIndex() < 5000) {
      GeneInfoObject geneInfoObject = new GeneInfoObject(number, title, nuclaccnr, swissProtId, izpId, ensemblId, omimId, enzymeId, locuslink, refseq, unigene, hugo, interpro, pubmed, chromosome, alias, generation);
      pathwayData.getGenInfoArray()[pathwayData.getGenInfoIndex()] = geneInfoObject;
      pathwayData.incrementGeneInfoArrayCounter();
    }
  }

  /***************************************************************************************************
   * Adds a text to the text-array.
   */
  public void addText(int x, int y, String text, String textcolor, String textstyle, int textSize, int textWidth, int textHeight, int textMode) {
    // Empty text becomes a single space; drawText skips texts that trim to empty, so such a text
    // is stored but not drawn.
    if (text.equals("")) {
      text = " ";
    }

    // Texts are capped at 6000. The text's number is its array index at the time it is added.
    if (pathwayData.getTextIndex() < 6000) {
      TextObject textObject = new TextObject(x, y, pathwayData.getTextIndex(), text, textcolor, textstyle, textSize, textWidth, textHeight, textMode);
      textObject.setMarked(false);
      pathwayData.getTextArray()[pathwayData.getTextIndex()] = textObject;
      pathwayData.incrementTextCounter();
    }
  }

  /***************************************************************************************************
   * This function is invoked, when two shapes are marked, so that their connection-arrow shall be switched from "ArrowIn" to "ArrowOut" or vice versa.
   */
  public void reverseConnectionArrow() {
    // Nothing changes unless exactly two elements are marked and a connection links them.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();

    // **** First check if only two elements are marked.
    int marked = 0;

    for (int i = 0; i < pathwayData.getElementIndex(); i++) {
      if (elementArray[i].isMarked()) {
        marked++;
      }
    }

    // Exactly two marks are required; a and b are found in the same way as in
    // connectMarkedElements.
    if (marked == 2) {
      int a = 0;

      for (; (a < pathwayData.getElementIndex()) && !elementArray[a].isMarked(); a++) {
      }

      int b = a + 1;

      for (; (b < pathwayData.getElementIndex()) && !elementArray[b].isMarked(); b++) {
      }

      boolean found = false;
      int i = 0;
      int j = 0;

      // j keeps the index of the connection found, for use after the loop.
      while ((i < pathwayData.getConnectionIndex()) && (found == false)) {
        if (((connectionArray[i].getFrom() == elementArray[a].getNumber()) &&
              (connectionArray[i].getTo() == elementArray[b].getNumber())) ||
              ((connectionArray[i].getTo() == elementArray[a].getNumber()) &&
                (connectionArray[i].getFrom() == elementArray[b].getNumber()))) {
          found = true;
          j = i;
        } else {
          i++;
        }
      } // Connection found?

      // Only ArrowIn and ArrowOut swap with each other; noArrow, ArrowInOut and inhibit
      // connections are left as they are, though a repaint is still queued.
      if (found == true) {
        if (connectionArray[j].getArrowdirection().equals("ArrowIn")) {
          connectionArray[j].setArrowdirection("ArrowOut");
        } else if (connectionArray[j].getArrowdirection().equals("ArrowOut")) {
          connectionArray[j].setArrowdirection("ArrowIn");
        }

        repaint();
      } // Connection found?
    } // **** End: First check if only two elements are marked.
  }

  /***************************************************************************************************
   * Stores a copy of the given element and its gene info.
   */
  protected void copySelection(ElementObject tempElement, GeneInfoObject tempGeneInfo) {
    // When no gene info is given, selectedGeneInfo keeps whatever it held before, so a later paste
    // may carry an older gene info.
    selectedElement = new ElementObject(tempElement);

    if (tempGeneInfo != null) {
      selectedGeneInfo = new GeneInfoObject(tempGeneInfo);
    }
  }

  /***************************************************************************************************
   * Stores a copy of the given text.
   */
  protected void setSelectedText(TextObject tempText) {
    selectedText = new TextObject(tempText);
  }

  /***************************************************************************************************
   * Copies the selected element and its gene info.
   */
  public void loadSelectedElement() {
    // Uses the element index recorded by the last mouse press inside an element; the element must
    // still exist at that index.
    ElementObject[] elementArray = pathwayData.getElementArray();
    selectedElement = new ElementObject(elementArray[selectedElementIndex]);

    GeneInfoObject[] geneInfoArray = pathwayData.getGenInfoArray();

    // Takes the first gene info whose number equals the element number. If none matches,
    // selectedGeneInfo keeps its previous value.
    for (int i = 0; i < pathwayData.getGenInfoIndex(); i++) {
      if (geneInfoArray[i].getNumber() == elementArray[selectedElementIndex].getNumber()) {
        selectedGeneInfo = new GeneInfoObject(geneInfoArray[i]);

        break;
      }
    }
  }

  /***************************************************************************************************
   * Copies the selected text.
   */
  public void loadSelectedText() {
    // Uses the text index recorded by the last mouse press inside a text.
    selectedText = new TextObject(pathwayData.getTextArray()[selectedTextIndex]);
  }

  /***************************************************************************************************
   * Creates the images used for the color gradients.
   */
  protected BufferedImage[] createGradientImages(PathwayEditorProperties properties) {
    // Builds two 256x1 colour strips that getColorForValue samples by pixel column.
    BufferedImage linegradientmappingImage = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
    BufferedImage gradientmappingImage = new BufferedImage(256, 1, BufferedImage.TYPE_3BYTE_BGR);
    // Note the pairing: g2gm paints the second returned strip with the high-to-high-mid gradient,
    // and g2lgm paints the first returned strip with the low-mid-to-low gradient.
    Graphics2D g2gm = (Graphics2D) gradientmappingImage.getGraphics();
    g2gm.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2gm.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    Graphics2D g2lgm = (Graphics2D) linegradientmappingImage.getGraphics();
    g2lgm.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2lgm.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    // Each gradient spans x 0 to 255, so column k gets the colour k/255 of the way from the first
    // colour to the second.
    GradientPaint linegradientval = new GradientPaint(0, 0, properties.getHighColor(), 255, 0, properties.getHighMidColor(), false);
    GradientPaint gradientval = new GradientPaint(0, 0, properties.getLowMidColor(), 255, 0, properties.getLowColor(), false);
    g2gm.setPaint(linegradientval);
    g2lgm.setPaint(gradientval);
    // drawRect with width 255 touches column 255, which fillRect with width 255 leaves out, so all
    // 256 columns are painted.
    g2gm.drawRect(0, 0, 255, 1);
    g2gm.fillRect(0, 0, 255, 1);
    g2lgm.drawRect(0, 0, 255, 1);
    g2lgm.fillRect(0, 0, 255, 1);

    // Index 0 holds the low-mid-to-low strip and index 1 the high-to-high-mid strip.
    return new BufferedImage[] { linegradientmappingImage, gradientmappingImage };
  }

  /***************************************************************************************************
   * Draws the arrow-head of connections between shapes in the direction the arrow shall point to.
   */
  protected void drawArrow(Graphics2D g2, ElementObject element1, ElementObject element2, String arrowdirection, int lineWidth) {
    // Puts the two element centres into double arrays for the angle and intersection arithmetic
    // below.
    double y = 0;
    double x = 0;

    x = Double.parseDouble(String.valueOf(element1.getX()));
    y = Double.parseDouble(String.valueOf(element1.getY()));

    double[] pointIn1 = new double[] { x, y };

    x = Double.parseDouble(String.valueOf(element2.getX()));
    y = Double.parseDouble(String.valueOf(element2.getY()));
    double[] pointIn2 = new double[] { x, y };

    // Arrowheads are 20x8 px for lines wider than 3 px and 11x6 px otherwise. The inhibit bar is
    // 10 px long and drawn with a 3 px stroke.
    double arwidth = 20;
    double arheight = 8;
    float inhwidth = 3;
    double inhheight = 10;
    double angle = 0;

    if ((lineWidth > 3)) {
      arwidth = 20;
      arheight = 8;
    } else {
      arwidth = 11;
      arheight = 6;
    }

    // atan gives only -90 to 90 degrees, so PI is added when dx is negative to get the full
    // direction from element1 to element2. Example: element1 (0,0), element2 (-10,10) gives PI +
    // atan(-1) = 3PI/4. A vertical line divides by zero and yields atan(±infinity) = ±PI/2.
    if (((pointIn2[0] - pointIn1[0]) >= 0) && ((pointIn2[1] - pointIn1[1]) >= 0)) {
      angle = Math.atan((pointIn2[1] - pointIn1[1]) / (pointIn2[0] - pointIn1[0]));
    } else if (((pointIn2[0] - pointIn1[0]) >= 0) && ((pointIn2[1] - pointIn1[1]) < 0)) {
      angle = Math.atan((pointIn2[1] - pointIn1[1]) / (pointIn2[0] - pointIn1[0]));
    } else {
      angle = Math.PI + Math.atan((pointIn2[1] - pointIn1[1]) / (pointIn2[0] - pointIn1[0]));
    }

    // ArrowIn puts a head at element1's border, ArrowOut at element2's, and ArrowInOut at both.
    // Any other value, such as noArrow, draws nothing here.
    if (arrowdirection.trim().equals("ArrowIn")) {
      drawArrowHead(g2, angle, pointIn1, pointIn2, element1, arwidth, arheight, "ArrowIn");
    } else if (arrowdirection.trim().equals("ArrowOut")) {
      drawArrowHead(g2, angle, pointIn1, pointIn2, element2, arwidth, arheight, "ArrowOut");
    } else if (arrowdirection.trim().equals("ArrowInOut")) {
      drawArrowHead(g2, angle, pointIn1, pointIn2, element1, arwidth, arheight, "ArrowIn");
      drawArrowHead(g2, angle, pointIn1, pointIn2, element2, arwidth, arheight, "ArrowOut");
    } else if (arrowdirection.trim().equals("inhibit")) {
      // An inhibit connection gets short bars perpendicular to the line, centred on both element
      // centres and drawn with a 3 px stroke.
      g2.setStroke(new BasicStroke(inhwidth));
      // The bar runs from centre minus to centre plus half the bar length along (sin, -cos) of the
      // angle, which is perpendicular to the line. For angle 0 this gives a vertical bar from y+5
      // to y-5.
      g2
        .drawLine(Integer.parseInt(Long.toString(Math.round(pointIn1[0] -
              ((inhheight / 2) * Math.sin(angle))))), Integer
        .parseInt(Long
          .toString(Math
            .round(pointIn1[1] +
              ((inhheight / 2) * Math.cos(angle))))), Integer.parseInt(Long.toString(Math.round(pointIn1[0] + ((inhheight / 2) *
                  Math.sin(angle))))), Integer
        .parseInt(Long.toString(Math.round(pointIn1[1] -
                ((inhheight / 2) * Math.cos(angle))))));
      // The same perpendicular bar at element2's centre.
      g2
        .drawLine(Integer.parseInt(Long.toString(Math.round(pointIn2[0] -
              ((inhheight / 2) * Math.sin(angle))))), Integer
        .parseInt(Long
          .toString(Math
            .round(pointIn2[1] +
              ((inhheight / 2) * Math.cos(angle))))), Integer.parseInt(Long.toString(Math.round(pointIn2[0] + ((inhheight / 2) *
                  Math.sin(angle))))), Integer
        .parseInt(Long.toString(Math.round(pointIn2[1] -
                ((inhheight / 2) * Math.cos(angle))))));
      // Restores a 1 px stroke so the following drawing is not made with the 3 px inhibit stroke.
      g2.setStroke(new BasicStroke(1));
    }
  }

  /***************************************************************************************************
   * Draws one arrowhead at the border of the given element.
   */
  private void drawArrowHead(Graphics2D g2, double angle, double[] pointIn1, double[] pointIn2, ElementObject element, double arwidth, double arheight, String arrowdirection) {
    // Draws a filled triangle whose tip touches the chosen element's border and whose base lies
    // arwidth back along the connection line.
    double[] originPoint = new double[] { 0, 0 };
    double xB = 0;
    double yB = 0;
    double xA = 0;
    double yA = 0;

    // getIntersectionPoints can return border points on both sides of the element, because the
    // centre line crosses the border twice. The point nearest the other end is the one facing the
    // connection.
    if (arrowdirection.equals("ArrowIn")) {
      // point on the border of the element facing the other end of the connection
      originPoint = nearestPoint(pointIn2, getIntersectionPoints(pointIn1, pointIn2, element));

      // **** Calculating the base point B and the tip A.
      xB = originPoint[0] + (arwidth * Math.cos(angle));
      // For ArrowIn the base B lies arwidth further along the angle, toward element2. The tip A
      // then comes back to the border point, rounded to whole pixels.
      yB = originPoint[1] + (arwidth * Math.sin(angle));
      // Subtracting the same offset from B puts A back at the rounded border point.
      xA = Math.round(xB - (arwidth * Math.cos(angle)));
      yA = Math.round(yB - (arwidth * Math.sin(angle)));
    } else {
      // For ArrowOut the border point nearest element1's centre is chosen, and the base lies
      // arwidth back toward element1.
      originPoint = nearestPoint(pointIn1, getIntersectionPoints(pointIn1, pointIn2, element));

      // **** Calculating the base point B and the tip A.
      xB = originPoint[0] - (arwidth * Math.cos(angle));
      yB = originPoint[1] - (arwidth * Math.sin(angle));
      // Adding the offset back puts the tip A on the border of element2.
      xA = Math.round(xB + (arwidth * Math.cos(angle)));
      yA = Math.round(yB + (arwidth * Math.sin(angle)));
    }

    // The base corners lie arheight/2 to each side of B, perpendicular to the line. Example: angle
    // 0, border point (100,50), arwidth 11, arheight 6 with ArrowOut gives B (89,50) and vertices
    // (89,53), (89,47), (100,50).
    int[] xCoordinates = new int[3];
    int[] yCoordinates = new int[3];

    xCoordinates[0] = Integer.parseInt(Long.toString(Math.round(xB - ((arheight / 2) * Math.sin(angle)))));
    xCoordinates[1] = Integer.parseInt(Long.toString(Math.round(xB + ((arheight / 2) * Math.sin(angle)))));
    xCoordinates[2] = Integer.parseInt(Long.toString((long) xA));
    yCoordinates[0] = Integer.parseInt(Long.toString(Math.round(yB + ((arheight / 2) * Math.cos(angle)))));
    yCoordinates[1] = Integer.parseInt(Long.toString(Math.round(yB - ((arheight / 2) * Math.cos(angle)))));
    yCoordinates[2] = Integer.parseInt(Long.toString((long) yA));

    // Drawing the outline as well as filling it gives the triangle a one-stroke edge in the
    // current colour.
    g2.drawPolygon(xCoordinates, yCoordinates, 3);
    g2.fillPolygon(xCoordinates, yCoordinates, 3);
  }

  /***************************************************************************************************
   * Draw and paint the round form.
   */
  protected void drawCircleElement(Graphics2D g2, ElementObject tempElement) {
    // A marked element is filled with the highlight colour. An unmarked one uses only the top-left
    // entry of its colour grid.
    if (!tempElement.isMarked()) {
      g2.setColor(tempElement.getRealBgColor()[0][0]);
    } else {
      g2.setColor(PathwayConstants.highlightColor);
    }

    // The width also comes from getHeight, so the circle's diameter is always the element height.
    int width = tempElement.getHeight();
    int height = tempElement.getHeight();
    int x = tempElement.getX();
    int y = tempElement.getY();
    String labelcolor = tempElement.getLabelcolor();
    g2.setStroke(new BasicStroke(1));
    // The element's x and y are its centre, so the bounding square starts half a diameter up and
    // to the left.
    g2.fillArc(x - (width / 2), y - (height / 2), width, height, 0, 360);
    g2.setColor(Color.black);
    g2.drawArc(x - (width / 2), y - (height / 2), width, height, 0, 360);
    g2.setFont(font);

    // The label is padded with a space on each side before it is measured, so the centred text has
    // a little margin.
    String text = " " + tempElement.getLabel() + " ";

    // Greek escape sequences in labels are converted before measuring, so the width matches the
    // text actually drawn.
    text = PathwayConstants.replaceGreekEscapes(text);

    int labelWidth = fontMetrics.stringWidth(text);
    int labelHeight = fontMetrics.getAscent();

    // An odd width is rounded up to even, so halving it below gives an exact centre.
    if ((labelWidth % 2) != 0) {
      ++labelWidth;
    }

    // x = left edge + (width - labelWidth)/2 centres the label. For x 100, diameter 20 and label
    // width 30, the label starts at 85 and spans 85 to 115. The baseline at centre + ascent/2
    // roughly centres it vertically.
    drawLabel(g2, text, GlobalPathwayDBConstants.getMatchingColor(labelcolor), x - (width / 2) + ((width - labelWidth) / 2), y + (labelHeight / 2));
  }

  /***************************************************************************************************
   * Draw the connections between two shapes when the shapes have been set.
   */
  protected void drawConnection(Graphics2D g2, ConnectionObject connection, ElementObject[] element, int nrElems) {
    // Endpoints default to (0,0) and to blank elements if a connection's from or to number matches
    // no element.
    int xInit = 0;
    int yInit = 0;
    int xTerm = 0;
    int yTerm = 0;
    ElementObject element1 = new ElementObject();
    ElementObject element2 = new ElementObject();

    // Determine the start and end points of the connection.
    for (int j = 0; j < nrElems; j++) {
      // Matches endpoints by element number, not array index. An element matching both from and to
      // is taken only as the start.
      if (connection.getFrom() == element[j].getNumber()) {
        xInit = element[j].getX();
        yInit = element[j].getY();
        element1 = element[j];
      } else if (connection.getTo() == element[j].getNumber()) {
        xTerm = element[j].getX();
        yTerm = element[j].getY();
        element2 = element[j];
      }
    }

    // Solid lines use a plain or a rounded stroke. Dotted and dash-dot lines use a dashed stroke
    // with square or round caps, chosen by lineendstyle.
    int linewidth = connection.getLineWidth();
    String linecolor = connection.getLinecolor().trim();
    String linestyle = connection.getLinestyle().trim();
    String arrowdirection = connection.getArrowdirection();
    String lineendstyle = connection.getLineendstyle();

    if (linestyle.equals("normal")) {
      BasicStroke stroke;

      // "edged" uses the default BasicStroke, which has square caps and mitred joins; any other
      // end style uses round caps and joins.
      if (lineendstyle.equals("edged")) {
        stroke = new BasicStroke(linewidth);
      } else {
        stroke = new BasicStroke(linewidth, capStyles[2], joinStyles[2]);
      }

      // Paint the Arrow
      g2.setColor(GlobalPathwayDBConstants.getMatchingColor(linecolor));
      // The arrowhead is drawn before the line stroke is set, and line and arrow share the line
      // colour.
      drawArrow(g2, element1, element2, arrowdirection, linewidth);

      // Paint the Line
      g2.setColor(GlobalPathwayDBConstants.getMatchingColor(linecolor));
      g2.setStroke(stroke);
      g2.drawLine(xInit, yInit, xTerm, yTerm);
    } else if (linestyle.equals("dot")) {
      // The dotted pattern is 6 px on, 6 px off.
      float[] dash1 = { 6, 6 };
      BasicStroke stroke;

      if (lineendstyle.equals("edged")) {
        stroke = new BasicStroke(linewidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1.0f, dash1, 0);
      } else {
        stroke = new BasicStroke(linewidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, dash1, 0);
      }

      // The arrowhead is outlined with a solid 1 px stroke, so the dash pattern does not break its
      // outline; the dashed stroke is applied only to the line.
      g2.setStroke(new BasicStroke(1));

      // Paint the Arrow
      g2.setColor(GlobalPathwayDBConstants.getMatchingColor(linecolor));
      drawArrow(g2, element1, element2, arrowdirection, linewidth);

      // Paint the Line
      g2.setColor(GlobalPathwayDBConstants.getMatchingColor(linecolor));
      g2.setStroke(stroke);
      g2.drawLine(xInit, yInit, xTerm, yTerm);
    } else if (linestyle.equals("dashdot")) {
      // The dash-dot pattern is a 15 px dash, 5 px gap, 2.5 px dot, 5 px gap.
      float[] dash1 = { 15, 5, 2.5f, 5 };
      BasicStroke stroke;

      if (lineendstyle.equals("edged")) {
        stroke = new BasicStroke(linewidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1.0f, dash1, 0);
      } else {
        stroke = new BasicStroke(linewidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, dash1, 0);
      }

      g2.setStroke(new BasicStroke(1));

      // Paint the Arrow
      g2.setColor(GlobalPathwayDBConstants.getMatchingColor(linecolor));
      drawArrow(g2, element1, element2, arrowdirection, linewidth);

      // Paint the Line
      g2.setColor(GlobalPathwayDBConstants.getMatchingColor(linecolor));
      g2.setStroke(stroke);
      g2.drawLine(xInit, yInit, xTerm, yTerm);
    }

    // Every path ends with a 1 px stroke, so element outlines drawn next are not affected by the
    // line width.
    g2.setStroke(new BasicStroke(1));
  }

  /***************************************************************************************************
   * Draws the dotted selection rectangle from the press position to the given position.
   */
  protected void drawRubberBand(int x, int y) {
    // Draws straight onto the component's current Graphics instead of through paintComponent, so
    // the rectangle stays only until the next repaint.
    Graphics2D g2 = (Graphics2D) getGraphics();
    // The dotted pattern is 6 px on, 6 px off with a 1 px line.
    BasicStroke dotted = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1, new float[] { 6, 6 }, 0);
    g2.setColor(GlobalPathwayDBConstants.getMatchingColor("black"));
    g2.setStroke(dotted);
    // The rectangle is normalised so dragging up or left also works. Press (100,100) and mouse
    // (40,130) give a rectangle at (40,100) of size 60x30.
    g2
      .drawRect((x > pressX) ? pressX : x, (y > pressY) ? pressY : y, (x > pressX) ? (x - pressX) : (pressX - x), (y > pressY) ? (y - pressY) : (pressY -
          y));

    // Queues a full repaint. Until it runs the band stays visible, and the repaint then clears the
    // previous band.
    repaint();
  }

  /***************************************************************************************************
   * Draw the label/title of a shape.
   */
  protected void drawLabel(Graphics2D g2, String text, Color color, int x, int y) {
    g2.setColor(color);
    g2.drawString(text, x, y);
  }

  /***************************************************************************************************
   * Draw and paint the oval form.
   */
  protected void drawOvalElement(Graphics2D g2, ElementObject tempElement) {
    // Box-like shapes take a grid of colours from getRealBgColor. A marked element is replaced by
    // a single highlight cell.
    Color[][] bgcolor;

    if (!tempElement.isMarked()) {
      bgcolor = tempElement.getRealBgColor();
    } else {
      bgcolor = new Color[1][1];
      bgcolor[0][0] = PathwayConstants.highlightColor;
    }

    int width = tempElement.getWidth();
    int height = tempElement.getHeight();
    // Rows and columns come from the colour grid; each cell gets width/columns by height/rows
    // pixels, but at least 3x4.
    int nrrows = bgcolor.length;
    int nrcols = bgcolor[0].length;
    // Example: width 35 with 3 columns gives 11 px cells and a 33 px grid starting 16 px left of
    // centre. Width 6 with 3 columns would give 2 px, so the 3 px minimum applies.
    int gradientWidth = ((width / nrcols) > 3) ? (width / nrcols) : 3;
    int gradientHeight = ((height / nrrows) > 4) ? (height / nrrows) : 4;
    int gridWidth = gradientWidth * nrcols;
    int gridHeight = gradientHeight * nrrows;
    String labelcolor = tempElement.getLabelcolor();
    g2.setStroke(new BasicStroke(1));

    // With two or more colour columns, the oval is drawn as a grid of rectangles showing each
    // value. Otherwise a plain oval is drawn.
    if (nrcols >= 2) {
      for (int xi = 0; xi < nrcols; xi++) {
        for (int yi = 0; yi < nrrows; yi++) {
          g2.setColor(bgcolor[yi][xi]);
          g2
            .fillRect(tempElement.getX() - (gridWidth / 2) + (xi * gradientWidth), tempElement
              .getY() - (gridHeight / 2) + (yi * gradientHeight), gradientWidth, gradientHeight);
          g2.setColor(Color.gray);
          g2
            .drawRect(tempElement.getX() - (gridWidth / 2) + (xi * gradientWidth), tempElement
              .getY() - (gridHeight / 2) + (yi * gradientHeight), gradientWidth, gradientHeight);
        }
      }
    } else {
      // In the single-column case only bgcolor[0][0] is used, so any further rows of colours are
      // not shown.
      g2.setColor(bgcolor[0][0]);
      g2.fillOval(tempElement.getX() - (width / 2), tempElement.getY() - (height / 2), width, height);
      g2.setColor(Color.black);
      g2.drawOval(tempElement.getX() - (width / 2), tempElement.getY() - (height / 2), width, height);
    }

    g2.setFont(font);

    String text = " " + tempElement.getLabel() + " ";

    text = PathwayConstants.replaceGreekEscapes(text);

    int labelWidth = fontMetrics.stringWidth(text);
    int labelHeight = fontMetrics.getAscent();

    if ((labelWidth % 2) != 0) {
      ++labelWidth;
    }

    // The label is centred on the element centre in the same way as in drawCircleElement.
    drawLabel(g2, text, GlobalPathwayDBConstants.getMatchingColor(labelcolor), tempElement.getX() - (width / 2) + ((width - labelWidth) / 2), tempElement
      .getY() + (labelHeight / 2));
  }

  /***************************************************************************************************
   * Draws the time axis with the labels of the time points.
   */
  public void drawTimeAxis(Graphics2D g2, Vector timeList, int timeX1, int timeY1, int timeY2, int distance) {
    // Each entry of timeList is cast to TimePoint for its description.
    int timeSize = timeList.size();
    // Time descriptions use an italic 8-point Dialog font, unlike the plain label font.
    Font timeFont = new Font("Dialog", Font.ITALIC, 8);
    // These hints are set on the caller's Graphics2D and stay in effect after the method returns.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setColor(Color.black);
    g2.setFont(timeFont);

    // Rotating by -90 degrees makes the descriptions run upward. In the rotated space, x =
    // -(timeY1+timeY2+38) maps to screen y = timeY1+timeY2+38, and y maps to screen x.
    g2.rotate((-1 * Math.PI) / 2);

    // Description t is placed at screen x = timeX1 + distance*(t+1)/2 - 2, next to the tick for
    // the same time point.
    for (int t = 0; t < timeSize; t++) {
      g2
        .drawString((((TimePoint) timeList.get(t)).getDescription()), (-1 * timeY1) - timeY2 - 38, timeX1 +
          ((distance * (t + 1)) / 2) - 2);
    }

    // Undoes the rotation so the axis, numbers and ticks are drawn in normal orientation.
    g2.rotate(Math.PI / 2);

    // The start tick spans y+35 to y+45 around the axis line at timeY1+timeY2+40.
    g2.drawLine(timeX1, timeY1 + timeY2 + 35, timeX1, timeY1 + timeY2 + 45);

    // Point t sits at timeX1 + distance*(t+1)/2. With distance 40, ticks fall at +20, +40, +60.
    // The axis segment is redrawn from the start to each tick, and 1-based numbers go 10 px below
    // the axis.
    for (int t = 0; t < timeSize; t++) {
      g2
        .drawString(("" + (t + 1)), timeX1 - 10 + ((distance * (t + 1)) / 2), timeY1 +
          timeY2 + 50);
      g2.drawLine(timeX1, timeY1 + timeY2 + 40, timeX1 + ((distance * (t + 1)) / 2), timeY1 +
        timeY2 + 40);
      g2
        .drawLine(timeX1 + ((distance * (t + 1)) / 2), timeY1 + timeY2 + 35, timeX1 + ((distance *
            (t + 1)) / 2), timeY1 + timeY2 + 45);
    }
  }

  /***************************************************************************************************
   * Draws the grid as gray small dots.
   */
  protected void drawGrid(Graphics2D g2, Dimension panel_Dimen1) {
    // Draws a 2 px dash every 15 px in both directions across the whole panel size, giving a
    // dotted grid.
    g2.setColor(Color.gray);
    int cellWidth_x = 15;
    int cellHeight_y = 15;
    int x_pos = 0;

    // Rows start at y 0 and step by 15 while below the panel height; each row restarts at x 0.
    for (int point_y = 0; point_y < panel_Dimen1.height; point_y += cellHeight_y) {
      x_pos = 0;

      while (x_pos < panel_Dimen1.width) {
        g2.drawLine(x_pos, point_y, x_pos + 1, point_y);
        x_pos += cellWidth_x;
      }
    }
  }

  /***************************************************************************************************
   * Draws the small circle of a connection point element; unconnected points are drawn red.
   */
  protected void drawElementHandle(Graphics2D g2, ElementObject element, int nrConnections, ConnectionObject[] connection) {
    // Connection points are 5x5 markers centred on the element position. Their look depends on the
    // mark and on whether any connection uses them.
    boolean connected = false;
    boolean marked = false;

    // Scans every connection, without stopping early, for one that starts or ends at this
    // element's number.
    for (int j = 0; j < nrConnections; j++) {
      if ((connection[j].getFrom() == element.getNumber()) || (connection[j].getTo() == element.getNumber())) {
        connected = true;
      }
    }

    // Unmarked handles start fully transparent. Marked handles use the highlight colour for the
    // fill below.
    if (!element.isMarked()) {
      g2.setColor(new Color(255, 255, 255, 0));
      marked = false;
    } else {
      g2.setColor(PathwayConstants.highlightColor);
      marked = true;
    }

    // An unmarked, connected handle is drawn with a transparent colour, so only unconnected
    // handles show a red ring. A marked handle gets a highlight fill with a red ring.
    if (marked == false) {
      if (connected == true) {
        g2.setColor(new Color(255, 255, 255, 0));
        g2.drawArc(element.getX() - 2, element.getY() - 2, 5, 5, 0, 360);
      } else {
        g2.setColor(Color.red);
        g2.drawArc(element.getX() - 2, element.getY() - 2, 5, 5, 0, 360);
      }
    } else {
      g2.fillArc(element.getX() - 2, element.getY() - 2, 5, 5, 0, 360);
      g2.setColor(Color.red);
      g2.drawArc(element.getX() - 2, element.getY() - 2, 5, 5, 0, 360);
    }
  }

  /***************************************************************************************************
   * Draws a line from the given element to the mouse position.
   */
  protected void drawConnectionPreview(ElementObject firstElement, int x, int y) {
    // Draws a temporary line from the chain's current element to the mouse directly on the
    // component, then queues a repaint that later clears it.
    Graphics2D gPainter = (Graphics2D) getGraphics();

    BasicStroke bs = new BasicStroke(1f);
    gPainter.setColor(GlobalPathwayDBConstants.getMatchingColor("black"));
    gPainter.setStroke(bs);
    // The line starts at the element centre; the caller passes the current mouse position as the
    // end.
    gPainter.drawLine(firstElement.getX(), firstElement.getY(), x, y);

    repaint();
  }

  /***************************************************************************************************
   * Draw and paint the rectangular form.
   */
  protected void drawBoxElement(Graphics2D g2, ElementObject tempElement) {
    // Boxes always use the cell grid, even for a single colour, so a 1x1 grid is one filled
    // rectangle with a gray outline.
    Color[][] bgcolor;

    if (!tempElement.isMarked()) {
      bgcolor = tempElement.getRealBgColor();
    } else {
      bgcolor = new Color[1][1];
      bgcolor[0][0] = PathwayConstants.highlightColor;
    }

    int width = tempElement.getWidth();
    int height = tempElement.getHeight();
    int nrrows = bgcolor.length;
    int nrcols = bgcolor[0].length;
    // Cells are at least 3 px wide and 4 px tall; for a 1x1 grid the cell is the whole box, width
    // by height.
    int gradientWidth = ((width / nrcols) > 3) ? (width / nrcols) : 3;
    int gradientHeight = ((height / nrrows) > 4) ? (height / nrrows) : 4;
    int gridWidth = gradientWidth * nrcols;
    int gridHeight = gradientHeight * nrrows;
    String labelcolor = tempElement.getLabelcolor();
    g2.setStroke(new BasicStroke(1));

    // Columns run left to right from the centre minus half the grid width, and rows run top to
    // bottom.
    for (int xi = 0; xi < nrcols; xi++) {
      for (int yi = 0; yi < nrrows; yi++) {
        g2.setColor(bgcolor[yi][xi]);
        g2
          .fillRect(tempElement.getX() - (gridWidth / 2) + (xi * gradientWidth), tempElement
            .getY() - (gridHeight / 2) + (yi * gradientHeight), gradientWidth, gradientHeight);
        g2.setColor(Color.gray);
        g2
          .drawRect(tempElement.getX() - (gridWidth / 2) + (xi * gradientWidth), tempElement
            .getY() - (gridHeight / 2) + (yi * gradientHeight), gradientWidth, gradientHeight);
      }
    }

    // The label is centred the same way as for the other shapes.
    g2.setFont(font);

    String text = " " + tempElement.getLabel() + " ";

    text = PathwayConstants.replaceGreekEscapes(text);

    int labelWidth = fontMetrics.stringWidth(text);
    int labelHeight = fontMetrics.getAscent();

    if ((labelWidth % 2) != 0) {
      ++labelWidth;
    }

    drawLabel(g2, text, GlobalPathwayDBConstants.getMatchingColor(labelcolor), tempElement.getX() - (width / 2) + ((width - labelWidth) / 2), tempElement
      .getY() + (labelHeight / 2));
  }

  /***************************************************************************************************
   * Draw and paint the rounded form.
   */
  protected void drawRoundRectElement(Graphics2D g2, ElementObject tempElement) {
    // Rounded rectangles follow drawOvalElement: a grid for two or more colour columns, otherwise
    // a single rounded shape.
    Color[][] bgcolor;

    if (!tempElement.isMarked()) {
      bgcolor = tempElement.getRealBgColor();
    } else {
      bgcolor = new Color[1][1];
      bgcolor[0][0] = PathwayConstants.highlightColor;
    }

    int width = tempElement.getWidth();
    int height = tempElement.getHeight();
    int nrrows = bgcolor.length;
    int nrcols = bgcolor[0].length;
    int gradientWidth = ((width / nrcols) > 3) ? (width / nrcols) : 3;
    int gradientHeight = ((height / nrrows) > 4) ? (height / nrrows) : 4;
    int gridWidth = gradientWidth * nrcols;
    int gridHeight = gradientHeight * nrrows;
    String labelcolor = tempElement.getLabelcolor();
    g2.setStroke(new BasicStroke(1));

    if (nrcols >= 2) {
      for (int xi = 0; xi < nrcols; xi++) {
        for (int yi = 0; yi < nrrows; yi++) {
          g2.setColor(bgcolor[yi][xi]);
          g2
            .fillRect(tempElement.getX() - (gridWidth / 2) + (xi * gradientWidth), tempElement
              .getY() - (gridHeight / 2) + (yi * gradientHeight), gradientWidth, gradientHeight);
          g2.setColor(Color.gray);
          g2
            .drawRect(tempElement.getX() - (gridWidth / 2) + (xi * gradientWidth), tempElement
              .getY() - (gridHeight / 2) + (yi * gradientHeight), gradientWidth, gradientHeight);
        }
      }
    } else {
      g2.setColor(bgcolor[0][0]);
      // Corner arcs are 15 px wide and high.
      g2.fillRoundRect(tempElement.getX() - (width / 2), tempElement.getY() - (height / 2), width, height, 15, 15);
      g2.setColor(Color.black);
      g2.drawRoundRect(tempElement.getX() - (width / 2), tempElement.getY() - (height / 2), width, height, 15, 15);
    }

    g2.setFont(font);

    String text = " " + tempElement.getLabel() + " ";

    text = PathwayConstants.replaceGreekEscapes(text);

    int labelWidth = fontMetrics.stringWidth(text);
    int labelHeight = fontMetrics.getAscent();

    if ((labelWidth % 2) != 0) {
      ++labelWidth;
    }

    drawLabel(g2, text, GlobalPathwayDBConstants.getMatchingColor(labelcolor), tempElement.getX() - (width / 2) + ((width - labelWidth) / 2), tempElement
      .getY() + (labelHeight / 2));
  }

  /***************************************************************************************************
   * Draw the gradient color scale for expressionsets.
   */
  protected void drawColorScale(Graphics2D g2, PathwayEditorProperties properties, int paint_x, int paint_y) {
    // The scale is two 10 px high gradient bars placed 10 px in from paint_x: low to low-mid on
    // the left, high-mid to high on the right.
    int value = 10;
    // The first gradient runs across x paint_x+10 to paint_x+265; beyond its end points
    // GradientPaint keeps the end colour.
    GradientPaint colorscalePaint1 = new GradientPaint(value + paint_x, 0, properties.getLowColor(), value + 255 + paint_x, 0, properties.getLowMidColor(), false);
    GradientPaint colorscalePaint2 = new GradientPaint(value + 255 + paint_x, 0, properties.getHighMidColor(), value + 511 + paint_x, 0, properties.getHighColor(), false);
    g2.setPaint(colorscalePaint1);
    // Both bars are 265 px wide (value+255), so the first covers paint_x+10 to paint_x+275.
    g2.fillRect(value + paint_x, paint_y, value + 255, value);
    g2.setPaint(colorscalePaint2);
    // The second bar starts at paint_x+265, so it paints over the last 10 px of the first and ends
    // at paint_x+530.
    g2.fillRect(value + 255 + paint_x, paint_y, value + 255, value);

    g2.setColor(Color.black);
    g2.setFont(font);
    // The labels read -max at the left, 0.0 near paint_x+253 and +max near paint_x+505, 20 px
    // below the bar top.
    g2.drawString("-" + Float.toString(properties.getMaxValue()), value + paint_x, 20 + paint_y);
    g2.drawString("0.0", value + 243 + paint_x, 20 + paint_y);
    g2.drawString(Float.toString(properties.getMaxValue()), value + 495 + paint_x, 20 + paint_y);
  }

  /***************************************************************************************************
   * Draws a text into the canvas.
   */
  protected void drawText(Graphics2D g2, TextObject text) {
    // Each text has its own font built from its stored style and size; its metrics give the line
    // spacing for multi-line texts.
    Font textFont = new Font("Dialog", PathwayConstants.parseFontStyle(text.getTextstyle()), text.getTextSize());
    FontMetrics txtfontMetrics = getFontMetrics(textFont);

    // StringTokenizer drops empty tokens, so blank lines between newlines are not drawn and do not
    // add spacing.
    StringTokenizer linetokens = new StringTokenizer(text.getText(), "\n");
    int lineNumber = linetokens.countTokens();

    // Marked texts are drawn in the highlight colour instead of their own colour.
    if (!text.isMarked()) {
      g2.setColor(GlobalPathwayDBConstants.getMatchingColor(text.getTextcolor()));
    } else {
      g2.setColor(PathwayConstants.highlightColor);
    }

    // A text that is blank after trimming draws nothing, which also avoids nextToken on an empty
    // tokenizer.
    if (!text.getText().trim().equals("")) {
      g2.setFont(textFont);
      // The first line's baseline is the text's y; each further line moves down by one font
      // height.
      g2.drawString(PathwayConstants.replaceGreekEscapes(linetokens.nextToken()), text.getX(), text.getY());

      for (int lineAt = 1; lineAt < lineNumber; lineAt++) {
        g2
          .drawString(PathwayConstants.replaceGreekEscapes(linetokens.nextToken()), text.getX(), text.getY() +
            (lineAt * txtfontMetrics.getHeight()));
      }
    }
  }

  /***************************************************************************************************
   * Returns the point that lies half of the given height before point2 on the line from point1, or null if both points are equal.
   */
  private double[] offsetPoint(double[] point1, double[] point2, double height) {
    // Starting at point2, moves back toward point1 by height/2 along the line. Example: point1
    // (0,0), point2 (100,0), height 20 gives (90,0). getIntersectionPoints passes a circle's
    // centre as point2 and its width as height, so the result lies on the circle.
    double gradient_angle = 0;
    double moveX2 = height;
    double moveY2 = height;
    double xpos_offpoint = 0;
    double ypos_offpoint = 0;
    double[] offPoint = null;

    // *** Calculating the gradient-angle.
    if (((point2[0] - point1[0]) >= 0) && ((point2[1] - point1[1]) >= 0)) {
      // The same quadrant handling as in drawArrow, giving the direction from point1 to point2
      // over the full circle.
      gradient_angle = Math.atan((point2[1] - point1[1]) / (point2[0] - point1[0]));
    } else if (((point2[0] - point1[0]) >= 0) && ((point2[1] - point1[1]) < 0)) {
      gradient_angle = Math.atan((point2[1] - point1[1]) / (point2[0] - point1[0]));
    } else {
      gradient_angle = Math.PI + Math.atan((point2[1] - point1[1]) / (point2[0] - point1[0]));
    }

    // Splits the full offset into x and y parts; only half is applied below.
    moveX2 = moveX2 * Math.cos(gradient_angle);
    moveY2 = moveY2 * Math.sin(gradient_angle);

    xpos_offpoint = point2[0] - (moveX2 / 2);
    ypos_offpoint = point2[1] - (moveY2 / 2);

    // Equal points give no direction, so null is returned. This is how the element's own centre is
    // excluded in getIntersectionPoints.
    if ((point2[0] - point1[0] != 0) || (point2[1] - point1[1] != 0)) {
      offPoint = new double[] { xpos_offpoint, ypos_offpoint };
    }

    return offPoint;
  }

  /***************************************************************************************************
   * Finds the intersection between the line through the first two points and the side given by the last two points.
   */
  private double[] segmentIntersection(double[] line1X1, double[] line1X2, double[] line1X3, double[] line1X4) {
    // Writes both lines as y = m*x + offset. A vertical line divides by zero here and gets an
    // infinite slope, which the special cases below replace.
    double m1 = (line1X2[0] - line1X1[0]);
    m1 = (line1X2[1] - line1X1[1]) / m1;

    double offset1 = line1X1[1] - (m1 * line1X1[0]);

    double m2 = (line1X4[0] - line1X3[0]);
    m2 = (line1X4[1] - line1X3[1]) / m2;

    double offset2 = line1X3[1] - (m2 * line1X3[0]);

    // Solves m1*x + offset1 = m2*x + offset2, giving x = (offset1-offset2)/(m2-m1) and y =
    // (offset1*m2 - offset2*m1)/(m2-m1).
    double xPosition = (offset1 - offset2) / (m2 - m1);
    double yPosition = ((offset1 * m2) - (offset2 * m1)) / (m2 - m1);

    // For a vertical first line, x is that line's x and y comes from the side's equation.
    if ((line1X2[0] - line1X1[0]) == 0) {
      xPosition = line1X1[0];
      yPosition = (m2 * xPosition) + offset2;
    }

    // For a vertical side, x is the side's x and y comes from the first line's equation. For
    // horizontal sides m2 is 0, so y equals the side's own y exactly.
    if ((line1X4[0] - line1X3[0]) == 0) {
      xPosition = line1X3[0];
      yPosition = (m1 * xPosition) + offset1;
    }

    // Null means the crossing lies outside the side.
    double[] relevantPoint = null;

    // When the side's corners come in ascending order, as all four sides from
    // getIntersectionPoints do, only the side's bounds are checked. The first two points then act
    // as an infinite line, so both crossings of the border can qualify.
    if ((((xPosition >= line1X3[0]) && (xPosition <= line1X4[0])) &&
          ((yPosition >= line1X3[1]) && (yPosition <= line1X4[1]))) ||
          (((xPosition <= line1X3[0]) && (xPosition >= line1X4[0])) &&
            ((yPosition <= line1X3[1]) && (yPosition >= line1X4[1])) &&
            ((((xPosition >= line1X1[0]) && (xPosition <= line1X2[0])) &&
                ((yPosition >= line1X1[1]) && (yPosition <= line1X2[1]))) ||
              (((xPosition <= line1X1[0]) && (xPosition >= line1X2[0])) &&
                ((yPosition <= line1X1[1]) && (yPosition >= line1X2[1])))))) {
      relevantPoint = new double[] { xPosition, yPosition };
    }

    return relevantPoint;
  }

  /***************************************************************************************************
   * Returns the point of the list that is nearest to the reference point.
   */
  private double[] nearestPoint(double[] referenceVector, ArrayList pointVector) {
    // Returns the first point with the smallest distance, so ties go to the earlier entry. An
    // empty list returns (0,0).
    double checkDistance = 0;
    double[] shortDistance = new double[] { 0, 0 };

    // pointVector holds double[2] entries, as built by getIntersectionPoints.
    for (int p = 0; p < pointVector.size(); p++) {
      double[] currentPoint = (double[]) pointVector.get(p);
      double xdiff = Math.pow((referenceVector[0] - currentPoint[0]), 2);
      double ydiff = Math.pow((referenceVector[1] - currentPoint[1]), 2);
      double distance = Math.sqrt(xdiff + ydiff);

      // The first point seeds the minimum; later points replace it only when strictly closer.
      if (p == 0) {
        checkDistance = distance;
        shortDistance = currentPoint;
      } else {
        if (checkDistance > distance) {
          checkDistance = distance;
          shortDistance = currentPoint;
        }
      }
    }

    return shortDistance;
  }

  /***************************************************************************************************
   * Maps a value to a color of the gradient images.
   */
  protected Color getColorForValue(float rawValue, BufferedImage gradientmappingImage, BufferedImage linegradientmappingImage, PathwayEditorProperties properties) {
    // NaN means a missing measurement and gets the dedicated missing-value colour instead of a
    // gradient lookup.
    if (Float.isNaN(rawValue)) {
      return properties.getMissingValueColor();
    } else {
      // center is how many pixel columns one unit covers: with max 2, 255/2 = 127.5.
      float center = 255 / properties.getMaxValue();
      Color pcolor = null;
      // The cast truncates toward zero. Example with max 2 and scale 1: value -1 gives -127, value
      // 3 gives 382.
      int ref = (int) (rawValue * center * properties.getScaleFactor());

      // Zero and negative values read gradientmappingImage at column |ref|, capped at 255. So -1
      // reads column 127, and 0 reads column 0.
      if (ref <= 0) {
        ref = ref * -1;
        ref = (ref > 255) ? 255 : ref;
        pcolor = new Color(gradientmappingImage.getRGB(ref, 0));
      } else {
        // Positive values are capped at 255 and read the other strip from the right: 382 is capped
        // to 255 and reads column 0, and a small positive value reads near column 255.
        ref = (ref > 255) ? 255 : ref;
        pcolor = new Color(linegradientmappingImage.getRGB(255 - ref, 0));
      }

      return pcolor;
    }
  }

  /***************************************************************************************************
   * Detects the intersection points between a connection and the border of the element.
   */
  private ArrayList getIntersectionPoints(double[] point1, double[] point2, ElementObject tempElement) {
    // **** Forms: 1 = box, 2 = rounded rectangle, 3 = oval, 4 = circle, 5 = connection point.
    ArrayList intersectPoints = new ArrayList();

    // **** If element is different from circle and dot.
    if ((tempElement.getForm() == 1) || (tempElement.getForm() == 2) ||
          (tempElement.getForm() == 3)) {
      // For boxes, rounded rectangles and ovals, the border is treated as the axis-aligned
      // bounding rectangle, centred on the element position.
      double[] cornerTopLeft = new double[] { tempElement.getX() - (tempElement.getWidth() / 2), tempElement.getY() - (tempElement.getHeight() / 2) };

      double[] cornerTopRight = new double[] { tempElement.getX() + (tempElement.getWidth() / 2), tempElement.getY() - (tempElement.getHeight() / 2) };

      double[] cornerBottomLeft = new double[] { tempElement.getX() - (tempElement.getWidth() / 2), tempElement.getY() + (tempElement.getHeight() / 2) };

      double[] cornerBottomRight = new double[] { tempElement.getX() + (tempElement.getWidth() / 2), tempElement.getY() + (tempElement.getHeight() / 2) };

      // Each side is tested separately; the centre line through a box crosses two sides, so
      // normally two points are added.
      double[] reliablePoint;

      // hits the top-side?
      reliablePoint = segmentIntersection(point1, point2, cornerTopLeft, cornerTopRight);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }

      // hits the left-side?
      reliablePoint = segmentIntersection(point1, point2, cornerTopLeft, cornerBottomLeft);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }

      // hits the bottom-side?
      reliablePoint = segmentIntersection(point1, point2, cornerBottomLeft, cornerBottomRight);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }

      // hits the right-side?
      reliablePoint = segmentIntersection(point1, point2, cornerTopRight, cornerBottomRight);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }
    } // End: If element is different from circle and dot.
    else if (tempElement.getForm() == 4) {
      // A circle's border point is found by moving in from its centre toward each end of the
      // connection by half its width.
      double[] circleOrigin;
      double[] reliablePoint;
      // This value is the full width; offsetPoint moves only half of it, so the points land on the
      // circle's border.
      double circleRadius = tempElement.getWidth();

      circleOrigin = new double[] { tempElement.getX(), tempElement.getY() };

      // One of point1 and point2 is this element's own centre, and that call returns null. Only
      // the border point facing the other end is kept.
      reliablePoint = offsetPoint(point1, circleOrigin, circleRadius);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }

      reliablePoint = offsetPoint(point2, circleOrigin, circleRadius);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }
    } else {
      // Forms other than 1 to 4, such as connection points, use a radius of 0, so the arrow meets
      // the element's centre.
      double[] circleOrigin;
      double[] reliablePoint;
      double circleRadius = 0;

      circleOrigin = new double[] { tempElement.getX(), tempElement.getY() };

      reliablePoint = offsetPoint(point1, circleOrigin, circleRadius);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }

      reliablePoint = offsetPoint(point2, circleOrigin, circleRadius);

      if (reliablePoint != null) {
        intersectPoints.add(reliablePoint);
      }
    }

    return intersectPoints;
  }

  /***************************************************************************************************
   * Repaints only the area around a moved element and its connected elements.
   */
  public void repaintElementArea(int h1, int x1, int y1, int x2, int y2) {
    // h1 is the moved element's index, (x1, y1) its position before the move, and (x2, y2) extra
    // margins. Only the box covering the old and new positions and every connected neighbour is
    // redrawn.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();
    int nrConn = pathwayData.getConnectionIndex();

    // The offscreen image is created lazily at the current panel size; mouseDragged sets it to
    // null after a resize so it is rebuilt at the new size.
    if (offscreenImage == null) {
      offscreenImage = createImage(panelSize.width, panelSize.height);
    }

    // The box starts as the span between the old and the new centre.
    int maxX = 0;
    int minX = 0;
    int maxY = 0;
    int minY = 0;

    // i.e. it is moved left
    if (x1 > elementArray[h1].getX()) {
      maxX = x1;
      minX = elementArray[h1].getX();
    } else {
      maxX = elementArray[h1].getX();
      minX = x1;
    }

    // i.e. it is moved up
    if (y1 > elementArray[h1].getY()) {
      maxY = y1;
      minY = elementArray[h1].getY();
    } else {
      maxY = elementArray[h1].getY();
      minY = y1;
    }

    // Each connection touching the moved element widens the box to include the neighbour at its
    // other end, so the lines drawn to the neighbour are redrawn in full.
    for (int c = nrConn - 1; c >= 0; c--) {
      if ((connectionArray[c].getFrom() == elementArray[h1].getNumber()) ||
            (connectionArray[c].getTo() == elementArray[h1].getNumber())) {
        if (connectionArray[c].getFrom() == elementArray[h1].getNumber()) {
          int h2 = 0;

          // Looks up the neighbour by element number across up to 5000 slots.
          while ((h2 < 5000) && (elementArray[h2].getNumber() != connectionArray[c]
                            .getTo())) {
            ++h2;
          }

          if (elementArray[h1].getX() < minX) {
            minX = elementArray[h1].getX();
          }

          if (elementArray[h1].getX() > maxX) {
            maxX = elementArray[h1].getX();
          }

          if (elementArray[h1].getY() < minY) {
            minY = elementArray[h1].getY();
          }

          if (elementArray[h1].getY() > maxY) {
            maxY = elementArray[h1].getY();
          }

          if (elementArray[h2].getX() < minX) {
            minX = elementArray[h2].getX();
          }

          if (elementArray[h2].getX() > maxX) {
            maxX = elementArray[h2].getX();
          }

          if (elementArray[h2].getY() < minY) {
            minY = elementArray[h2].getY();
          }

          if (elementArray[h2].getY() > maxY) {
            maxY = elementArray[h2].getY();
          }
        } else {
          // The same widening for connections that end at the moved element, using the from side
          // as the neighbour.
          if (connectionArray[c].getTo() == elementArray[h1].getNumber()) {
            int h2 = 0;

            while ((h2 < 5000) && (elementArray[h2].getNumber() != connectionArray[c]
                              .getFrom())) {
              ++h2;
            }

            if (elementArray[h2].getX() < minX) {
              minX = elementArray[h2].getX();
            }

            if (elementArray[h2].getX() > maxX) {
              maxX = elementArray[h2].getX();
            }

            if (elementArray[h2].getY() < minY) {
              minY = elementArray[h2].getY();
            }

            if (elementArray[h2].getY() > maxY) {
              maxY = elementArray[h2].getY();
            }

            if (elementArray[h1].getX() < minX) {
              minX = elementArray[h1].getX();
            }

            if (elementArray[h1].getX() > maxX) {
              maxX = elementArray[h1].getX();
            }

            if (elementArray[h1].getY() < minY) {
              minY = elementArray[h1].getY();
            }

            if (elementArray[h1].getY() > maxY) {
              maxY = elementArray[h1].getY();
            }
          }
        }
      }
    }

    // The margins are full width and height on each side. An element moved from (100,100) to
    // (110,95) with 35x18 margins and no connections gives left 65, right 145, top 77 and bottom
    // 118.
    int right;
    int left;
    int bottom;
    int top;

    // small elements get an extra margin for their label
    if (elementArray[h1].getHeight() == 11) {
      // Height 11 is the small circle size; those elements get 60 px extra horizontally and 10 px
      // below for their label.
      right = maxX + x2 + 60;
      left = minX - x2 - 60;
      bottom = maxY + y2 + 10;
      top = minY - y2;
    } else {
      right = maxX + x2;
      left = minX - x2;
      bottom = maxY + y2;
      top = minY - y2;
    }

    // The whole diagram is painted into the offscreen image, but the clip limits the actual
    // drawing to the box.
    Graphics og = offscreenImage.getGraphics();
    og.clipRect(left, top, right - left, bottom - top);
    paintComponent(og);

    // Copies only the clipped box to the screen, which avoids a full repaint on every drag step.
    Graphics g = getGraphics();
    g.clipRect(left, top, right - left, bottom - top);
    g.drawImage(offscreenImage, 0, 0, this);
  }

  /***************************************************************************************************
   * Repaints only the area around a moved text.
   */
  public void repaintTextArea(int h, int x, int y) {
    // h is the text index and (x, y) its position before the move. The region spans both positions
    // plus the text's stored size.
    TextObject[] textArray = pathwayData.getTextArray();

    // Shares the lazily created offscreen image with repaintElementArea.
    if (offscreenImage == null) {
      offscreenImage = createImage(panelSize.width, panelSize.height);
    }

    int maxX = 0;
    int minX = 0;
    int maxY = 0;
    int minY = 0;

    // i.e. it is moved left
    if (x > textArray[h].getX()) {
      maxX = x;
      minX = textArray[h].getX();
    } else {
      maxX = textArray[h].getX();
      minX = x;
    }

    // i.e. it is moved up
    if (y > textArray[h].getY()) {
      maxY = y;
      minY = textArray[h].getY();
    } else {
      maxY = textArray[h].getY();
      minY = y;
    }

    // The text's own font height is used because y is a baseline: the first line reaches one font
    // height above it.
    Font textFont = new Font("Dialog", PathwayConstants.parseFontStyle(textArray[h].getTextstyle()), textArray[h]
                             .getTextSize());
    FontMetrics txtfontMetrics = getFontMetrics(textFont);

    // The region extends the stored text width plus 30 px to the right of the larger x.
    int x1 = maxX + textArray[h].getTextWidth() + 30;
    int x2 = minX;
    // The bottom adds the extra lines below the first baseline (textHeight minus one line) plus 10
    // px. The top starts one line height above the smaller y.
    int y1 = maxY + (textArray[h].getTextHeight() - txtfontMetrics.getHeight()) + 10;
    int y2 = minY - txtfontMetrics.getHeight();

    Graphics og = offscreenImage.getGraphics();
    og.clipRect(x2, y2, x1 - x2, y1 - y2);
    paintComponent(og);

    Graphics g = getGraphics();
    g.clipRect(x2, y2, x1 - x2, y1 - y2);
    g.drawImage(offscreenImage, 0, 0, this);
  }

  /**
   * Every Swing repaint comes through here and redraws the whole diagram; tooltip texts are not
   * generated on this path because no properties are passed.
   */
  @Override public void paintComponent(Graphics gr) {
    // The superclass call clears the area first.
    super.paintComponent(gr);

    // The painting code needs Graphics2D for strokes, gradients and rendering hints.
    if (gr instanceof Graphics2D) {
      Graphics2D g2 = (Graphics2D) gr;

      try {
        // An exception thrown while painting is caught here, so the remaining items are not drawn
        // and nothing reaches the Swing paint loop.
        paintDiagram(g2, (PathwayEditorProperties) null);
      } catch (Exception e) {
      }
    }
  }

  /***************************************************************************************************
   * Paints the background, the connections, the elements and the texts of the pathway.
   */
  public void paintDiagram(Graphics2D g2, PathwayEditorProperties properties) throws Exception {
    // Antialiasing is turned on for both shapes and text on the given Graphics2D.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    // Fills the whole panel with white so no earlier drawing remains in the clipped area.
    g2.setColor(Color.white);
    g2.fillRect(0, 0, panelSize.width, panelSize.height);

    // Only a panel with a frame shows the grid and pushes its size to the scroll pane.
    if (frame != null) {
      if (frame.isGridOn()) {
        drawGrid(g2, panelSize);
      }

      // panelSize can change during resize drags, so the preferred size is re-applied and the
      // scroll pane re-laid out on every paint.
      setPreferredSize(panelSize);
      frame.jScrollPane.revalidate(); // must revalidate because of the size
    }

    // The background image is drawn 50 px down, matching the 50 px added to the panel height in
    // the constructors and in setBackgroundIcon.
    if ((pathwayData.getBackgroundIcon() != null) && (pathwayData.getBackgroundIcon().getIconHeight() > 0)) {
      g2.drawImage(pathwayData.getBackgroundIcon().getImage(), 0, 50, null);
    }

    // **** Add the tooltips as texts into the diagram, if requested by the properties.
    if (properties != null) {
      // Tooltip texts are written into the model's text array, not just drawn. Earlier mode-1
      // texts are removed first, so repeated paints do not keep adding copies.
      if (properties.isShowBoxTooltips() && !pathwayData.hasLegendText()) {
        // remove the texts with textMode = 1, if they are existing
        removeTextsWithMode1();
        drawNormalTooltips();
      }

      // Circle tooltips go the same way as mode-4 texts, unless the pathway has title text.
      if (properties.isShowCircleTooltips() && !pathwayData.hasTitleText()) {
        // remove the texts with textMode = 4, if they are existing
        removeTextsWithMode4();
        addItalicTooltipTexts();
      }
    }

    // The arrays are read after tooltip handling, which may have added or removed texts.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();
    TextObject[] textArray = pathwayData.getTextArray();

    // **** Paint all the connections.
    for (int j = 0; j < pathwayData.getConnectionIndex(); j++) {
      // Connections are drawn first, so element shapes painted afterwards cover the line ends at
      // their centres.
      drawConnection(g2, connectionArray[j], elementArray, pathwayData.getElementIndex());
    } // **** End: Paint all the connections.

    // **** Paint all the shapes of the shape-array.
    for (int i = 0; i < pathwayData.getElementIndex(); i++) {
      // Form codes 1 to 5 pick the shape; any other code draws nothing.
      switch (elementArray[i].getForm()) {
        case 1: {
          drawBoxElement(g2, elementArray[i]); // *** Draw and paint the rectangular form.
          break;
        }

        case 2: {
          drawRoundRectElement(g2, elementArray[i]); // *** Draw and paint the rounded form.
          break;
        }

        case 3: {
          drawOvalElement(g2, elementArray[i]);
          break;
        }

        // Circles take their diameter from the element height only.
        case 4: {
          drawCircleElement(g2, elementArray[i]); // *** Draw and paint the round form.
          break;
        }

        // Connection points need the connection list to decide whether to show the red unconnected
        // ring.
        case 5: {
          drawElementHandle(g2, elementArray[i], pathwayData.getConnectionIndex(), connectionArray);
          break;
        }

        default:
          break;
      }
    } // **** End: Paint all the shapes of the shape-array.

    // Texts are drawn last, so they stay visible over shapes and lines.
    for (int i = 0; i < pathwayData.getTextIndex(); i++) {
      drawText(g2, textArray[i]);
    } // **** End: Paint all the texts.
  }

  /***************************************************************************************************
   * Adds the copied element at the position of the last right click.
   */
  protected void addSelectedElement() {
    // Pastes the clipboard element at the last right-click position. Nothing happens if nothing
    // was copied.
    if (selectedElement != null) {
      // Moves the clipboard object itself to the popup position before it is stored.
      selectedElement.setX(popupX);
      selectedElement.setY(popupY);
      selectedElement.setMarked(false);
      // The pasted element and its gene info both take the number from getMaxElementNumber, so
      // they stay linked by the same number.
      selectedElement.setNumber(pathwayData.getMaxElementNumber());

      // At 5000 elements the paste is skipped, and the gene info is not added either.
      if (pathwayData.getElementIndex() < 5000) {
        // The clipboard object itself is placed in the array, which is why a fresh clipboard
        // object is made after the paste.
        pathwayData.getElementArray()[pathwayData.getElementIndex()] = selectedElement; // Sets an element of the array at the end.

        // The gene info is added only if one was copied and fewer than 5000 exist.
        if ((pathwayData.getGenInfoIndex() < 5000) && (selectedGeneInfo != null)) {
          selectedGeneInfo.setNumber(pathwayData.getMaxElementNumber());
          (pathwayData.getGenInfoArray())[pathwayData.getGenInfoIndex()] = selectedGeneInfo; // Sets an GeneInfo of the array at the end.
          pathwayData.incrementGeneInfoArrayCounter();
        }

        pathwayData.incrementElemCounter();
      }

      // Builds new clipboard objects from the pasted ones, so a second paste does not insert the
      // same instance twice.
      copySelection(selectedElement, selectedGeneInfo);
      repaint();
    }
  }

  /***************************************************************************************************
   * Adds the copied text at the position of the last right click.
   */
  public void addSelectedText() {
    // Uses selectedText as stored by setSelectedText or loadSelectedText; its position becomes the
    // last right-click.
    selectedText.setX(popupX);
    selectedText.setY(popupY);
    // The text takes the current count as its number, as addText does.
    selectedText.setNumber(pathwayData.getTextIndex());
    selectedText.setMarked(false);

    // Texts are capped at 6000; beyond that the paste is skipped.
    if (pathwayData.getTextIndex() < 6000) {
      pathwayData.getTextArray()[pathwayData.getTextIndex()] = selectedText; // Sets an element of the array at the end.
      pathwayData.incrementTextCounter();
    }

    // Replaces the clipboard with a new object built from the pasted one, so the next paste does
    // not reuse the instance now in the array.
    setSelectedText(selectedText);
    repaint();
  }

  /***************************************************************************************************
   * Removes the texts with text mode 4 from the texts array, if they are existing.
   */
  public void removeTextsWithMode4() {
    TextObject[] textArray = pathwayData.getTextArray();

    // The loop walks downward, so the entry moved in from the end has already been checked and
    // kept.
    for (int x = pathwayData.getTextIndex() - 1; x > 0; x--) {
      if (textArray[x].getTextMode() == 4) {
        // Swap-remove: the last text fills the slot, and the count drops by one.
        textArray[x] = textArray[pathwayData.getTextIndex() - 1];
        textArray[pathwayData.getTextIndex() - 1] = null;
        pathwayData.decrementTextCounter();
      }
    }
  }

  /***************************************************************************************************
   * Removes the texts with text mode 1 from the texts array, if they are existing.
   */
  public void removeTextsWithMode1() {
    // Same removal as above for mode-1 tooltip texts, which drawNormalTooltips, addTooltipText and
    // drawMarkedTooltips create.
    TextObject[] textArray = pathwayData.getTextArray();

    for (int x = pathwayData.getTextIndex() - 1; x > 0; x--) {
      if (textArray[x].getTextMode() == 1) {
        textArray[x] = textArray[pathwayData.getTextIndex() - 1];
        textArray[pathwayData.getTextIndex() - 1] = null;
        pathwayData.decrementTextCounter();
      }
    }
  }

  /***************************************************************************************************
   * Removes the connection between the two marked elements.
   */
  public void removeConnectionBetweenMarked() {
    // Removes at most one connection, the first found between the two marked elements in either
    // direction.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();

    // **** First check if only two elements are marked.
    int marked = 0;

    for (int i = 0; i < pathwayData.getElementIndex(); i++) {
      if (elementArray[i].isMarked()) {
        marked++;
      }
    }

    // Exactly two marks are required; a and b are found by the usual scan for the first marked
    // index and the next one after it.
    if (marked == 2) {
      int a = 0;

      for (; (a < pathwayData.getElementIndex()) && !elementArray[a].isMarked(); a++) {
      }

      int b = a + 1;

      for (; (b < pathwayData.getElementIndex()) && !elementArray[b].isMarked(); b++) {
      }

      boolean found = false;
      int i = 0;

      while ((i < pathwayData.getConnectionIndex()) && (found == false)) {
        if (((connectionArray[i].getFrom() == elementArray[a].getNumber()) &&
              (connectionArray[i].getTo() == elementArray[b].getNumber())) ||
              ((connectionArray[i].getTo() == elementArray[a].getNumber()) &&
                (connectionArray[i].getFrom() == elementArray[b].getNumber()))) {
          found = true;
        } else {
          i++;
        }
      } // Connection found?

      if (found == true) {
        // Swap-remove, as elsewhere: the last connection takes slot i.
        connectionArray[i] = connectionArray[pathwayData.getConnectionIndex() - 1];
        connectionArray[pathwayData.getConnectionIndex() - 1] = null;
        pathwayData.decrementConnCounter();
      } // Connection found?

      // The connection-related buttons are disabled even when no connection was found.
      repaint();
      frame.parentFrame.elementDialog.splitButton.setEnabled(false);
      frame.parentFrame.elementDialog.removeButton.setEnabled(false);
      frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(false);
    } // **** End: First check if only two elements are marked.
  }

  /***************************************************************************************************
   * Deletes the selected element with its connections and its gene info, if it is marked.
   */
  public void deleteSelectedElement() {
    // Acts on the element at selectedElementIndex, and only if that element is marked.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();
    GeneInfoObject[] geneInfoArray = pathwayData.getGenInfoArray();

    // **** First delete all connections at this element.
    if (elementArray[selectedElementIndex].isMarked()) {
      // i is advanced only when the current connection is kept; after each removal the scan
      // restarts at 0 so the swapped-in connection is also checked.
      for (int i = 0; i < pathwayData.getConnectionIndex();) {
        if (((elementArray[selectedElementIndex].getNumber() == connectionArray[i].getFrom()) ||
              (elementArray[selectedElementIndex].getNumber() == connectionArray[i].getTo()))) {
          // **** 1. Move copy the last object on this position.
          connectionArray[i] = connectionArray[pathwayData.getConnectionIndex() - 1];
          // **** 2. Remove last object.
          connectionArray[pathwayData.getConnectionIndex() - 1] = null;
          pathwayData.decrementConnCounter();
          i = 0; // Because it starts by zero with each deletion of an element.
        } // If Connection is at this object.
        else {
          i++;
        }
      } // Through all connectionArray.

      // Elements with width or height 5 are connection points and have no gene info. The value
      // 5000 here only means that the gene info step is skipped.
      int elementNumber = 0;

      // connection points have no gene info
      if ((elementArray[selectedElementIndex].getWidth() != 5) &&
            (elementArray[selectedElementIndex].getHeight() != 5)) {
        elementNumber = elementArray[selectedElementIndex].getNumber();
      } else {
        elementNumber = 5000;
      }

      // Removes only the first gene info with the element's number.
      if (elementNumber != 5000) {
        // remove the corresponding geneInfo
        for (int i = 0; i < pathwayData.getGenInfoIndex(); ++i) {
          if (geneInfoArray[i].getNumber() == elementNumber) {
            geneInfoArray[i] = geneInfoArray[pathwayData.getGenInfoIndex() - 1];
            geneInfoArray[pathwayData.getGenInfoIndex() - 1] = null;
            pathwayData.decrementGeneInfoArrayCounter();
            break; // leave for at once
          }
        }
      }

      // **** 2. Delete the shape itself.
      elementArray[selectedElementIndex] = elementArray[pathwayData.getElementIndex() - 1];
      // Swap-remove: the last element now sits at selectedElementIndex, so that index now points
      // at a different element.
      elementArray[pathwayData.getElementIndex() - 1] = null;
      pathwayData.decrementElemCounter();
      // Copy and delete actions are disabled because no element remains selected.
      frame.miCopy.setEnabled(false);
      frame.miDelete.setEnabled(false);
      frame.miDeleteAll.setEnabled(false);
      frame.cutItem.setEnabled(false);
      frame.parentFrame.elementDialog.connectButton.setEnabled(false);
      frame.parentFrame.elementDialog.removeButton.setEnabled(false);
      frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(false);

      // The tools are enabled only when the diagram has no elements left.
      if (pathwayData.getElementIndex() == 0) {
        frame.parentFrame.setToolsEnabled(true);
      } else {
        frame.parentFrame.setToolsEnabled(false);
      }

      // Clears the element fields in the dialog so they no longer show the deleted element.
      frame.parentFrame.elementDialog.accessionField.setText("");
      frame.parentFrame.elementDialog.tooltipField.setText("");
      frame.parentFrame.elementDialog.elementLabelField.setText("");
      frame.parentFrame.elementDialog.updateButton.setEnabled(false);
      frame.parentFrame.elementDialog.detailsButton.setEnabled(false);
      frame.miDetails.setEnabled(false);

      repaint();
    }
  }

  /***************************************************************************************************
   * This function deletes all the marked elements together with their connections and gene infos.
   */
  public void deleteMarkedElements() {
    // Deletes every marked element together with its connections and its gene info.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();
    GeneInfoObject[] geneInfoArray = pathwayData.getGenInfoArray();

    // The loop bound is re-read on each pass, because each deletion lowers the element count.
    for (int j = 0; j < pathwayData.getElementIndex(); j++) {
      if (elementArray[j].isMarked()) {
        // **** First delete all connections at this shape.
        for (int i = 0; i < pathwayData.getConnectionIndex();) {
          // The connection scan restarts at 0 after each removal, as in deleteSelectedElement.
          if (((elementArray[j].getNumber() == connectionArray[i].getFrom()) ||
                (elementArray[j].getNumber() == connectionArray[i].getTo()))) {
            // **** 1. Move copy the last object on this position.
            connectionArray[i] = connectionArray[pathwayData.getConnectionIndex() - 1];
            // **** 2. Remove last object.
            connectionArray[pathwayData.getConnectionIndex() - 1] = null;
            pathwayData.decrementConnCounter();
            i = 0; // Because it starts by zero with each deletion of an element.
          } // If Connection is at this Shape.
          else {
            i++;
          }
        } // Through all connectionArray.

        // Gene info is matched by element number; the first match is removed.
        int elementNumber = elementArray[j].getNumber();

        // Only an element whose number equals 5000 skips the gene info removal.
        if (elementNumber != 5000) {
          // remove the corresponding geneInfo
          for (int i = 0; i < pathwayData.getGenInfoIndex(); ++i) {
            if (geneInfoArray[i].getNumber() == elementNumber) {
              geneInfoArray[i] = geneInfoArray[pathwayData.getGenInfoIndex() - 1];
              geneInfoArray[pathwayData.getGenInfoIndex() - 1] = null;
              pathwayData.decrementGeneInfoArrayCounter();
              break; // leave for at once
            }
          }
        }

        // **** 2. Delete the shape itself.
        elementArray[j] = elementArray[pathwayData.getElementIndex() - 1];
        // Swap-remove; the j-- below revisits the slot so the element moved in from the end is
        // checked too.
        elementArray[pathwayData.getElementIndex() - 1] = null;
        pathwayData.decrementElemCounter();
        // The dialog and menu updates run once for each deleted element; the end result is the
        // same as running them once.
        frame.miCopy.setEnabled(false);
        frame.miDelete.setEnabled(false);
        frame.miDeleteAll.setEnabled(false);
        frame.cutItem.setEnabled(false);
        frame.parentFrame.elementDialog.connectButton.setEnabled(false);
        frame.parentFrame.elementDialog.removeButton.setEnabled(false);
        frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(false);

        // Tools are enabled only when no elements remain.
        if (pathwayData.getElementIndex() == 0) {
          frame.parentFrame.setToolsEnabled(true);
        } else {
          frame.parentFrame.setToolsEnabled(false);
        }

        frame.parentFrame.elementDialog.accessionField.setText("");
        frame.parentFrame.elementDialog.tooltipField.setText("");
        frame.parentFrame.elementDialog.elementLabelField.setText("");
        frame.parentFrame.elementDialog.updateButton.setEnabled(false);
        frame.parentFrame.elementDialog.detailsButton.setEnabled(false);
        frame.miDetails.setEnabled(false);
        // Queues a repaint after each deletion; Swing merges queued repaints.
        repaint();

        // the last element was moved to this position, so check it again
        j--;
      } // If Shape j is marked.
    } // Through all the shapes.
  }

  /***************************************************************************************************
   * This function deletes all the marked texts.
   */
  public void deleteMarkedTexts() {
    // Removes every marked text from the array.
    TextObject[] textArray = pathwayData.getTextArray();
    // Clears the text editor in the dialog first, so it no longer shows a text that may be
    // deleted.
    frame.parentFrame.elementDialog.descriptionArea.setText("");

    int j = 0;

    // j advances only when the text stays, so the text swapped in from the end is checked in the
    // same slot.
    while (j < pathwayData.getTextIndex()) {
      // Null slots within the used range are passed over.
      if ((textArray[j] != null) && (textArray[j].isMarked())) {
        textArray[j] = textArray[pathwayData.getTextIndex() - 1];
        textArray[pathwayData.getTextIndex() - 1] = null;
        pathwayData.decrementTextCounter();
      } else {
        j++;
      }
    }

    // Text-related actions are disabled because no text remains marked.
    frame.parentFrame.elementDialog.updateButton.setEnabled(false);
    frame.parentFrame.elementDialog.detailsButton.setEnabled(false);
    frame.parentFrame.elementDialog.removeButton.setEnabled(false);
    frame.miDetails.setEnabled(false);
    frame.miCopy.setEnabled(false);
    frame.cutItem.setEnabled(false);
    frame.miDelete.setEnabled(false);
    frame.miDeleteAll.setEnabled(false);

    repaint();
  }

  /***************************************************************************************************
   * Sets the background image and enlarges the panel to fit it.
   */
  public void setBackgroundIcon(ImageIcon icon) {
    // Stores the new background in the model, then grows the panel if needed.
    pathwayData.setBackgroundIcon(icon);
    // The panel only grows, to fit the image plus 50 px of top offset. An 800x600 panel with a
    // 1000x500 image becomes 1000x600, since 550 is under 600.
    panelSize = new Dimension((panelSize.width > icon.getIconWidth()) ? panelSize.width : icon.getIconWidth(), (panelSize.height > (icon.getIconHeight() + 50)) ? panelSize.height : (icon.getIconHeight() + 50));
    // Makes the scroll pane pick up the new size, then queues a repaint that draws the image.
    frame.jScrollPane.revalidate();
    repaint();
  }

  /***************************************************************************************************
   * Adds the tooltip-texts of all circle elements below the elements.
   */
  public void addItalicTooltipTexts() {
    // Adds a text below every circle element (form 4), using its tooltip, in 9-point italic black,
    // with text mode 4.
    int fontSize = 9;
    String fontStyle = "Italic";
    ElementObject[] elementArray = pathwayData.getElementArray();

    // This local font and its metrics hide the panel's label font of the same name; they are used
    // only to measure tooltip size.
    Font font = new Font("Dialog", PathwayConstants.parseFontStyle(fontStyle), fontSize);

    FontMetrics fontMetrics = getFontMetrics(font);

    // Scans all elements; only circles get a tooltip text here.
    for (int i = 0; i < pathwayData.getElementIndex(); i++) {
      // **** Only the tooltips of circles
      if (elementArray[i].getForm() == 4) {
        // Centres the text horizontally under the element. Its baseline is one line height plus 5
        // px below the element centre.
        String tooltipText = elementArray[i].getTooltip();
        int stringWidth = fontMetrics.stringWidth(tooltipText);
        int stringHeight = fontMetrics.getHeight();

        // Mode 4 marks these texts as generated, so removeTextsWithMode4 can find and remove them.
        addText(elementArray[i].getX() - (stringWidth / 2), elementArray[i].getY() + stringHeight + 5, tooltipText, "black", fontStyle, fontSize, stringWidth, stringHeight, 4);
      }
    }
  }

  /***************************************************************************************************
   * Adds the tooltip-texts of all box elements below the elements.
   */
  public void drawNormalTooltips() {
    // The same generation for box elements (form 1), in a plain 9-point font with text mode 1.
    int fontSize = 9;
    String fontStyle = "Normal";
    ElementObject[] elementArray = pathwayData.getElementArray();

    Font font = new Font("Dialog", PathwayConstants.parseFontStyle(fontStyle), fontSize);

    FontMetrics fontMetrics = getFontMetrics(font);

    for (int i = 0; i < pathwayData.getElementIndex(); i++) {
      // **** Draw only the tooltips with box-form
      if (elementArray[i].getForm() == 1) {
        // The tooltip width from the plain font is stored as the text width, which the mouse hit
        // tests use.
        String tooltipText = elementArray[i].getTooltip();
        int stringWidth = fontMetrics.stringWidth(tooltipText);
        int stringHeight = fontMetrics.getHeight();

        // Mode 1 lets removeTextsWithMode1 remove these texts again.
        addText(elementArray[i].getX() - (stringWidth / 2), elementArray[i].getY() +
          stringHeight + 5, tooltipText, "black", fontStyle, fontSize, stringWidth, stringHeight, 1);
      }
    }
  }

  /***************************************************************************************************
   * Adds the tooltip of one element as a text below the element.
   */
  public void addTooltipText(int element) {
    // Adds one tooltip text for the element at the given array index, below that element, with
    // text mode 1.
    int fontSize = 9;
    String fontStyle = "Normal";
    ElementObject[] elementArray = pathwayData.getElementArray();

    Font font = new Font("Dialog", PathwayConstants.parseFontStyle(fontStyle), fontSize);

    FontMetrics fontMetrics = getFontMetrics(font);

    // For a circle the size is measured with italic metrics; the style stored with the text is
    // still "Normal".
    if (elementArray[element].getForm() == 4) {
      font = new Font("Dialog", PathwayConstants.parseFontStyle("Italic"), fontSize);
      fontMetrics = getFontMetrics(font);
    }

    // The width and height come from the chosen metrics and are stored with the text for hit
    // testing.
    String tooltipText = elementArray[element].getTooltip();
    int stringWidth = fontMetrics.stringWidth(tooltipText);
    int stringHeight = fontMetrics.getHeight();

    // Placed like the bulk tooltips: centred horizontally, with the baseline one line height plus
    // 5 px below the centre.
    addText(elementArray[element].getX() - (stringWidth / 2), elementArray[element]
      .getY() + stringHeight + 5, tooltipText, "black", fontStyle, fontSize, stringWidth, stringHeight, 1);
  }

  /***************************************************************************************************
   * Adds the tooltips of all marked elements as texts below the elements.
   */
  public void drawMarkedTooltips() {
    // Adds tooltip texts only for marked elements, again as mode-1 texts.
    int fontSize = 9;
    String fontStyle = "Normal";
    ElementObject[] elementArray = pathwayData.getElementArray();

    Font font = new Font("Dialog", PathwayConstants.parseFontStyle(fontStyle), fontSize);

    FontMetrics fontMetrics = getFontMetrics(font);

    // Scans the used element range; unmarked elements are skipped.
    for (int i = 0; i < pathwayData.getElementIndex(); i++) {
      // **** Draw only the marked tooltips.
      if (elementArray[i].isMarked()) {
        if (elementArray[i].getForm() == 4) {
          font = new Font("Dialog", PathwayConstants.parseFontStyle("Italic"), fontSize);
          fontMetrics = getFontMetrics(font);
        }

        // Each tooltip is measured with whichever metrics are current at that point in the loop.
        String tooltipText = elementArray[i].getTooltip();
        int stringWidth = fontMetrics.stringWidth(tooltipText);
        int stringHeight = fontMetrics.getHeight();

        // Positioned the same way as in addTooltipText.
        addText(elementArray[i].getX() - (stringWidth / 2), elementArray[i].getY() +
          stringHeight + 5, tooltipText, "black", fontStyle, fontSize, stringWidth, stringHeight, 1);
      }
    }
  }

  /***************************************************************************************************
   * Inserts a connection point between the two marked elements and splits their connection into two.
   */
  public void insertElementBetweenMarked() {
    // Splits the connection between the first two marked elements by inserting a new connection
    // point between them.
    ElementObject[] elementArray = pathwayData.getElementArray();
    ConnectionObject[] connectionArray = pathwayData.getConnectionArray();

    // a is the first marked element and b the next marked one after it.
    int a = 0;

    for (; (a < pathwayData.getElementIndex()) && !elementArray[a].isMarked(); a++) {
      ;
    }

    int b = a + 1;

    for (; (b < pathwayData.getElementIndex()) && !elementArray[b].isMarked(); b++) {
      ;
    }

    // The usual two-way search for the connection between a and b.
    boolean found = false;
    int i = 0;

    while ((i < pathwayData.getConnectionIndex()) && (found == false)) {
      if (((connectionArray[i].getFrom() == elementArray[a].getNumber()) &&
            (connectionArray[i].getTo() == elementArray[b].getNumber())) ||
            ((connectionArray[i].getTo() == elementArray[a].getNumber()) &&
              (connectionArray[i].getFrom() == elementArray[b].getNumber()))) {
        found = true;
      } else {
        i++;
      }
    }

    // Without a connection between the two elements there is nothing to split, so the marks and
    // buttons are left unchanged.
    if (!found) {
      return;
    }

    // The new point goes to the integer midpoint of the two centres, rounded toward the smaller
    // coordinate. Example: (10,20) and (31,5) give (20,12). If both centres are equal, no case
    // matches and the point stays at (0,0).
    int x1 = elementArray[a].getX();
    int y1 = elementArray[a].getY();
    int x2 = elementArray[b].getX();
    int y2 = elementArray[b].getY();
    int value1 = 0;
    int value2 = 0;

    // **** Calculate the position of the new point.
    if ((x2 > x1) && (y2 > y1)) {
      // Both coordinates rise from a to b: halfway from a.
      value1 = x1 + ((x2 - x1) / 2);
      value2 = y1 + ((y2 - y1) / 2);
    } else if ((x2 < x1) && (y2 < y1)) {
      value1 = x2 + ((x1 - x2) / 2);
      value2 = y2 + ((y1 - y2) / 2);
    } else if ((x2 < x1) && (y1 < y2)) {
      value1 = x2 + ((x1 - x2) / 2);
      value2 = y1 + ((y2 - y1) / 2);
    } else if ((x1 < x2) && (y2 < y1)) {
      value1 = x1 + ((x2 - x1) / 2);
      value2 = y2 + ((y1 - y2) / 2);
    }

    // These checks run after the diagonal cases and cover equal y; the next block covers equal x.
    if ((x1 < x2) && (y1 == y2)) {
      value1 = x1 + ((x2 - x1) / 2);
      value2 = y1;
    } else if ((x1 > x2) && (y2 == y1)) {
      value1 = x2 + ((x1 - x2) / 2);
      value2 = y1;
    }

    // Vertical alignment: x is shared, and y is halfway between the two.
    if ((x1 == x2) && (y1 < y2)) {
      value1 = x1;
      value2 = y1 + ((y2 - y1) / 2);
    } else if ((x1 == x2) && (y1 > y2)) {
      value1 = x1;
      value2 = y2 + ((y1 - y2) / 2);
    }

    // **** Save the connection settings.
    String color = connectionArray[i].getLinecolor();
    // The old connection's style is saved before its slot is overwritten by the swap-remove.
    String linestyle = connectionArray[i].getLinestyle();
    int linewidth = connectionArray[i].getLineWidth();
    String lineendstyle = connectionArray[i].getLineendstyle();
    String arrowdirection = connectionArray[i].getArrowdirection();

    // **** 1. Move copy the last object on this position.
    connectionArray[i] = connectionArray[pathwayData.getConnectionIndex() - 1];

    // **** 2. Remove last object.
    connectionArray[pathwayData.getConnectionIndex() - 1] = null;
    // Removing first also frees a slot, so the two new connections fit up to the 10000 cap.
    pathwayData.decrementConnCounter();

    // **** Add the connection point.
    addElement(value1, value2, false, pathwayData.getMaxElementNumber(), 5, " ", "transparent", "transparent", " ", 5, 5, " ");

    // **** Add the two connections.
    if (pathwayData.getConnectionIndex() < 10000) {
      // The new point is the last element added. The first half runs from a to the point with the
      // old style and direction.
      ConnectionObject newConnection1 = new ConnectionObject(elementArray[a].getNumber(), elementArray[pathwayData
          .getElementIndex() - 1].getNumber(),
          linewidth, color, linestyle, arrowdirection, lineendstyle);
      // Appended at the end of the connection array.
      connectionArray[pathwayData.getConnectionIndex()] = newConnection1;
      pathwayData.incrementConnCounter();
    }

    if (pathwayData.getConnectionIndex() < 10000) {
      // The second half runs from the point to b. Both halves point from a toward b, whatever
      // order the old connection had.
      ConnectionObject newConnection2 = new ConnectionObject(elementArray[pathwayData.getElementIndex() -
          1].getNumber(), elementArray[b].getNumber(), linewidth, color, linestyle, arrowdirection,
          lineendstyle);
      connectionArray[pathwayData.getConnectionIndex()] = newConnection2;
      pathwayData.incrementConnCounter();
    }

    // **** Delete the marks on the two shapes.
    for (int element = 0; element < pathwayData.getElementIndex(); element++) {
      // Unmarks all elements so the split does not leave a two-element selection behind.
      if (elementArray[element].isMarked()) {
        elementArray[element].setMarked(false);
      }
    }

    repaint();
    // Buttons that need two marked elements are disabled, since nothing is marked now.
    frame.parentFrame.elementDialog.splitButton.setEnabled(false);
    frame.parentFrame.elementDialog.connectButton.setEnabled(false);
    frame.parentFrame.elementDialog.removeButton.setEnabled(false);
    frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(false);
  }

  /***************************************************************************************************
   * Updates the selected element
   */
  public void updateSelectedElement() {
    // Applies the dialog's label, colours, tooltip and shape settings to the element at
    // selectedElementIndex.
    ElementObject[] elementArray = pathwayData.getElementArray();
    GeneInfoObject[] geneInfoArray = pathwayData.getGenInfoArray();

    // Empty fields in the dialog are set to a single space before they are read, matching the
    // spaces addElement stores.
    if (frame.parentFrame.elementDialog.accessionField.getText().equals("")) {
      frame.parentFrame.elementDialog.accessionField.setText(" ");
    }

    // The same placeholder for the tooltip field.
    if (frame.parentFrame.elementDialog.tooltipField.getText().equals("")) {
      frame.parentFrame.elementDialog.tooltipField.setText(" ");
    }

    // Changes apply only if that slot holds an element that is still marked; a repaint is queued
    // either way.
    if ((elementArray[selectedElementIndex] != null) && elementArray[selectedElementIndex].isMarked()) {
      // The label is trimmed; the tooltip below is stored untrimmed.
      elementArray[selectedElementIndex].setLabel(frame.parentFrame.elementDialog.elementLabelField.getText().trim());
      elementArray[selectedElementIndex].setLabelcolor(((String) frame.parentFrame.elementDialog.labelColorCombo.getSelectedItem()).trim());
      elementArray[selectedElementIndex].setBgColor(((String) frame.parentFrame.elementDialog.backgroundColorCombo.getSelectedItem()).trim());
      elementArray[selectedElementIndex].setTooltip(frame.parentFrame.elementDialog.tooltipField.getText());

      // **** Update the corresponding GeneInfo
      for (int i = 0; i < pathwayData.getGenInfoIndex(); ++i) {
        // Every gene info with the element's number is updated, not only the first.
        if (geneInfoArray[i].getNumber() == elementArray[selectedElementIndex].getNumber()) {
          geneInfoArray[i].setSymbolname(frame.parentFrame.elementDialog.elementLabelField.getText());
          geneInfoArray[i].setNucleotideAccNrNcbi(frame.parentFrame.elementDialog.accessionField.getText());
        }
      }

      // **** Look at the actual state of the form_button.
      int new_form = -1;
      // Default size for boxes, rounded rectangles and ovals when no size radio matches, for
      // example "small", which these shapes ignore.
      int new_width = 35;
      int new_height = 18;

      // Only the first selected shape toggle counts, in the order rectangle, rounded rectangle,
      // ellipse, circle, joint.
      if (frame.parentFrame.elementDialog.rectangleToggle.isSelected()) {
        // BOXFORM
        new_form = 1;

        if (frame.parentFrame.elementDialog.middleRadio.isSelected()) {
          new_width = 35;
          new_height = 18;
        } else if (frame.parentFrame.elementDialog.largeRadio.isSelected()) {
          // "Large" is 54x27 for non-circle shapes.
          new_width = 54;
          new_height = 27;
        } else if (frame.parentFrame.elementDialog.userDefinedRadio.isSelected()) {
          // User-defined sizes come from the shared PathwayConstants values, which mouse presses
          // and releases overwrite with the clicked element's size.
          new_width = PathwayConstants.customWidth;
          new_height = PathwayConstants.customHeight;
        }
      } else if (frame.parentFrame.elementDialog.roundRectToggle.isSelected()) {
        // ROUNDRECTFORM
        new_form = 2;

        if (frame.parentFrame.elementDialog.middleRadio.isSelected()) {
          new_width = 35;
          new_height = 18;
        } else if (frame.parentFrame.elementDialog.largeRadio.isSelected()) {
          new_width = 54;
          new_height = 27;
        } else if (frame.parentFrame.elementDialog.userDefinedRadio.isSelected()) {
          new_width = PathwayConstants.customWidth;
          new_height = PathwayConstants.customHeight;
        }
      } else if (frame.parentFrame.elementDialog.ellipseToggle.isSelected()) {
        // OVALFORM
        new_form = 3;

        if (frame.parentFrame.elementDialog.middleRadio.isSelected()) {
          new_width = 35;
          new_height = 18;
        } else if (frame.parentFrame.elementDialog.largeRadio.isSelected()) {
          new_width = 54;
          new_height = 27;
        } else if (frame.parentFrame.elementDialog.userDefinedRadio.isSelected()) {
          new_width = PathwayConstants.customWidth;
          new_height = PathwayConstants.customHeight;
        }
      } else if (frame.parentFrame.elementDialog.circleToggle.isSelected()) {
        // CIRCLEFORM
        new_form = 4;

        // Circles are square: small 11, middle 20, large 36, or the custom circle size.
        if (frame.parentFrame.elementDialog.smallRadio.isSelected()) {
          new_width = 11;
          new_height = 11;
        } else if (frame.parentFrame.elementDialog.middleRadio.isSelected()) {
          new_width = 20;
          new_height = 20;
        } else if (frame.parentFrame.elementDialog.largeRadio.isSelected()) {
          new_width = 36;
          new_height = 36;
        } else if (frame.parentFrame.elementDialog.userDefinedRadio.isSelected()) {
          new_width = PathwayConstants.customCircleSize;
          new_height = PathwayConstants.customCircleSize;
        }
      } else if (frame.parentFrame.elementDialog.jointToggle.isSelected()) {
        // A joint becomes a 5x5 connection point, whatever size radio is selected.
        new_width = 5;
        new_height = 5;
        new_form = 5;
      }

      // -1 means no shape toggle was selected, so form and size stay unchanged.
      if (new_form != -1) {
        elementArray[selectedElementIndex].setForm(new_form);
        elementArray[selectedElementIndex].setWidth(new_width);
        elementArray[selectedElementIndex].setHeight(new_height);
      }

      // Edit actions are disabled after an update; the next click on an element enables them
      // again.
      frame.miDelete.setEnabled(false);
      frame.miDeleteAll.setEnabled(false);
      frame.parentFrame.elementDialog.removeButton.setEnabled(false);
      frame.cutItem.setEnabled(false);
      frame.miCopy.setEnabled(false);
    }

    repaint();
  }

  /***************************************************************************************************
   * Updates the marked text with the settings of the tool panel.
   */
  public void updateSelectedText() {
    // Applies the dialog's text settings to the last marked text, or to index 0 if none is marked.
    TextObject[] textArray = pathwayData.getTextArray();
    int selected = 0;

    // No break: a later marked text overrides an earlier one, so the highest marked index wins.
    for (int i = 0; i < pathwayData.getTextIndex(); i++) {
      if (textArray[i].isMarked()) {
        selected = i;
      }
    }

    // The new text and its colour, style and size are read from the dialog's text tab.
    String text = frame.parentFrame.elementDialog.descriptionArea.getText();
    String color = ((String) frame.parentFrame.elementDialog.fontColorCombo.getSelectedItem()).trim();
    String textstyle = ((String) frame.parentFrame.elementDialog.fontStyleCombo.getSelectedItem()).trim();
    // The size combo holds text that must parse as an integer; otherwise parseInt throws.
    int fontsize = Integer.parseInt(((String) frame.parentFrame.elementDialog.fontSizeCombo.getSelectedItem()).trim());
    StringTokenizer linetokens = new StringTokenizer(text, "\n");

    // Texts of six or more lines are refused; nothing changes and nothing is repainted.
    if (linetokens.countTokens() < 6) {
      Font textFont = new Font("Dialog", PathwayConstants.parseFontStyle(textstyle), fontsize);
      FontMetrics txtfontMetrics = getFontMetrics(textFont);
      // A fresh tokenizer is needed because countTokens does not consume tokens, and the line loop
      // below does.
      linetokens = new StringTokenizer(text, "\n");

      int lineNumber = linetokens.countTokens();
      // The stored height is one font height per non-empty line.
      int textHeight = lineNumber * txtfontMetrics.getHeight();
      int textWidth = 0;
      // One width per line; the widest line sets the text width.
      int[] stringWidth = new int[lineNumber];

      for (int lineAt = 0; lineAt < lineNumber; lineAt++) {
        stringWidth[lineAt] = txtfontMetrics.stringWidth(linetokens.nextToken());
      }

      if (!text.trim().equals("")) {
        // Only non-blank text takes its width from PathwayConstants.sortAndGetMax over the line
        // widths.
        textWidth = PathwayConstants.sortAndGetMax(stringWidth);
      }

      // A single line's width is used directly.
      if (lineNumber == 1) {
        textWidth = stringWidth[0];
      }

      // Odd widths are rounded up to even, as for labels.
      if ((textWidth % 2) != 0) {
        ++textWidth;
      }

      // bold texts get a tenth more width
      if (textstyle.equals("Bold") || textstyle.equals("Bold+Italic")) {
        // Example: 101 rounds to 102, then gains 10 to reach 112.
        textWidth += textWidth / 10;
      }

      // The rounded sizes are stored in final copies before use.
      final int finalStringWidth = textWidth;
      final int finalStringHeight = textHeight;

      // Set the values into the array
      if (!text.trim().equals("")) {
        // Blank text is not stored, so a text cannot be emptied through this update.
        textArray[selected].setText(text);
        textArray[selected].setTextcolor(color);
        textArray[selected].setTextstyle(textstyle);
        textArray[selected].setTextSize(fontsize);
        textArray[selected].setTextWidth(finalStringWidth);
        textArray[selected].setTextHeight(finalStringHeight);
        repaint();
      }
    }
  }

  /***************************************************************************************************
   * This class here handles all the mouse events.
   */
  protected static class BasicMouseHandler extends MouseInputAdapter {

    /** reference to the parent panel */
    private final DrawPanel drawPanel;

    /***************************************************************************************************
     * Creates a new BasicMouseHandler object.
     * @param  drawPanel  the DrawPanel that mouse-events are handled for
     */
    protected BasicMouseHandler(DrawPanel drawPanel) {
      // The handler is static, so it reaches the panel state through this reference, which the
      // field initializer sets to the owning panel.
      this.drawPanel = drawPanel;
    }

    /**
     * Dragging either moves the grabbed element or text, resizes the panel when a resize cursor is
     * active, or draws a rubber band over empty space.
     */
    @Override public void mouseDragged(MouseEvent e) {
      // The arrays are fetched on every event, since removals and additions change the model
      // between events.
      ElementObject[] elementArray = drawPanel.pathwayData.getElementArray();
      TextObject[] textArray = drawPanel.pathwayData.getTextArray();

      // The mouse coordinates are panel coordinates, directly comparable with element centres.
      int mx = e.getX();
      int my = e.getY();

      // An element follows the mouse only while the pointer is more than 10 px from the top and
      // left edges and inside the panel.
      if (drawPanel.isDraggingElement && (my > 10) && (mx > 10) && (my < drawPanel.panelSize.getHeight()) && (mx < drawPanel.panelSize.getWidth())) {
        // The move cursor shows for the rest of the drag; mouseReleased resets it.
        drawPanel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
        // The old centre is saved before the move, so repaintElementArea can clear where the
        // element was.
        drawPanel.previousElementX = elementArray[drawPanel.selectedElementIndex].getX();
        drawPanel.previousElementY = elementArray[drawPanel.selectedElementIndex].getY();
        // The element centre jumps to the pointer, so it is recentred under the mouse rather than
        // keeping the grab offset.
        elementArray[drawPanel.selectedElementIndex].setX(mx);
        elementArray[drawPanel.selectedElementIndex].setY(my);

        int width = elementArray[drawPanel.selectedElementIndex].getWidth();
        int height = elementArray[drawPanel.selectedElementIndex].getHeight();

        // Connection points are only 5x5, so their repaint margin is multiplied by 4, to 20 px,
        // which also covers their handle ring.
        if (elementArray[drawPanel.selectedElementIndex].getForm() == 5) {
          width = width * 4;
          height = height * 4;
        }
        // Redraws only the region around the old position, the new position and connected
        // neighbours.
        drawPanel.repaintElementArea(drawPanel.selectedElementIndex, drawPanel.previousElementX, drawPanel.previousElementY, width, height);
      }

      // Texts move only when no element is being dragged, and stay at least 50 px inside the right
      // and bottom edges.
      if (drawPanel.isDraggingText && !drawPanel.isDraggingElement && (my > 10) && (mx > 10) && (my < (drawPanel.panelSize.getHeight() - 50)) && (mx < (drawPanel.panelSize
                        .getWidth() - 50))) {
        // The old position is saved for the partial repaint.
        drawPanel.previousTextX = textArray[drawPanel.selectedTextIndex].getX();
        drawPanel.previousTextY = textArray[drawPanel.selectedTextIndex].getY();
        textArray[drawPanel.selectedTextIndex].setX(mx);
        textArray[drawPanel.selectedTextIndex].setY(my);
        // Repaints a region sized from the text's stored width and height.
        drawPanel.repaintTextArea(drawPanel.selectedTextIndex, drawPanel.previousTextX, drawPanel.previousTextY);
      }

      // Any drag event marks the gesture as a move, so mouseReleased does not treat it as a click.
      drawPanel.frame.moved = true;

      // Which resize applies depends on the cursor type set in mouseMoved. The pointer may then
      // move up to 300 px past the edge. The corner cursor changes both dimensions.
      if ((mx > (drawPanel.panelSize.width - 300)) && (my > (drawPanel.panelSize.height - 300)) &&
            (mx < (drawPanel.panelSize.width + 300)) &&
            (my < (drawPanel.panelSize.height + 300)) &&
            (drawPanel.getCursor().getType() == Cursor.SE_RESIZE_CURSOR)) {
        // i.e. resizing of the panel
        drawPanel.panelSize = new Dimension(mx, my);
        drawPanel.offscreenImage = null; // must recreate offscreen image because of size change.
        drawPanel.repaint();
      } else if ((mx > (drawPanel.panelSize.width - 300)) && (mx < (drawPanel.panelSize.width + 300)) &&
                   (drawPanel.getCursor().getType() == Cursor.E_RESIZE_CURSOR)) {
        // i.e. resizing of the panel
        drawPanel.panelSize = new Dimension(mx, drawPanel.panelSize.height);
        // Width-only resize, driven by the east-resize cursor.
        drawPanel.offscreenImage = null; // must recreate offscreen image because of size change.
        drawPanel.repaint();
      } else if ((my > (drawPanel.panelSize.height - 300)) &&
                   (my < (drawPanel.panelSize.height + 300)) &&
                   (drawPanel.getCursor().getType() == Cursor.S_RESIZE_CURSOR)) {
        // i.e. resizing of the panel
        drawPanel.panelSize = new Dimension(drawPanel.panelSize.width, my);
        drawPanel.offscreenImage = null; // must recreate offscreen image because of size change.
        drawPanel.repaint();
      } else {
        // A rubber band is drawn only when the element dialog is hidden and the press hit nothing.
        if (!drawPanel.frame.parentFrame.elementDialog.isVisible() && !drawPanel.isDraggingElement &&
              !drawPanel.isDraggingText && (my > 10) && (mx > 10) && (my < drawPanel.panelSize.getHeight()) && (mx < drawPanel.panelSize.getWidth())) {
          // The band is drawn from the press point recorded in mousePressed to the current point.
          drawPanel.drawRubberBand(mx, my);
        }
      }
    } // end mouseDragged()

    /**
     * Updates the cursor and tooltip for what lies under the pointer, draws the connection
     * preview, and switches to resize cursors near the panel edge.
     */
    @Override public void mouseMoved(MouseEvent e) {
      int mx = e.getX();
      int my = e.getY();

      ElementObject[] elementArray = drawPanel.pathwayData.getElementArray();
      TextObject[] textArray = drawPanel.pathwayData.getTextArray();

      // The element and text checks use bounding boxes, as in mousePressed.
      boolean overobject = false;
      boolean overtext = false;

      String tooltipText = "";

      // Only positions within 2 px past the panel edge are handled; farther out the default cursor
      // is set.
      if ((mx < (drawPanel.panelSize.width + 2)) && (my < (drawPanel.panelSize.height + 2))) {
        // Every element is tested, so the last one hit supplies the tooltip, matching the element
        // drawn on top.
        for (int i = 0; i < drawPanel.pathwayData.getElementIndex(); i++) {
          if ((mx >= (elementArray[i].getX() - (elementArray[i].getWidth() / 2))) &&
                (mx <= (elementArray[i].getX() + (elementArray[i].getWidth() / 2))) &&
                (my >= (elementArray[i].getY() - (elementArray[i].getHeight() / 2))) &&
                (my <= (elementArray[i].getY() + (elementArray[i].getHeight() / 2)))) {
            overobject = true;
            tooltipText = elementArray[i].getTooltip();
          }
        }

        // A new font and metrics are built for each text on each move, to size its hit box.
        for (int i = 0; i < drawPanel.pathwayData.getTextIndex(); i++) {
          Font textFont = new Font("Dialog", PathwayConstants.parseFontStyle(textArray[i] // init text font
                            .getTextstyle()), textArray[i].getTextSize());
          FontMetrics txtfontMetrics = drawPanel.getFontMetrics(textFont); // Get the font-metrics

          // The text hit box spans from x to x + textWidth, and vertically from 3/4 of a line
          // above the first baseline to the last line's baseline. With line height 12, a one-line
          // text at y 100 is hit from 91 to 100.
          if ((mx >= textArray[i].getX()) && (mx <= (textArray[i].getX() + textArray[i].getTextWidth())) &&
                (my >= (textArray[i].getY() - ((txtfontMetrics.getHeight() / 2) + (txtfontMetrics
                            .getHeight() / 4)))) &&
                (my <= (textArray[i].getY() + textArray[i].getTextHeight() - txtfontMetrics
                  .getHeight()))) {
            overtext = true;
          }
        }

        // Over nothing: crosshair cursor and no tooltip. Over something: hand cursor, with a
        // tooltip only for elements.
        if ((overobject == false) && (overtext == false)) {
          drawPanel.setToolTipText(null);

          drawPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        } else {
          drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));

          // Texts change the cursor but never set a tooltip.
          if (overobject == true) {
            drawPanel.setToolTipText(tooltipText);
          }
        }

        // Tab 1 is the connection tab. With previousElementIndex at -1 the array access throws and
        // the empty catch absorbs it, so no preview shows until a start element is chosen.
        if ((drawPanel.frame.parentFrame.selectedOptionsTab == 1)) {
          try {
            drawPanel.drawConnectionPreview(elementArray[drawPanel.previousElementIndex], mx, my);
          } catch (Exception e2) {
          }
        } else {
          // Leaving the connection tab ends any connection chain.
          drawPanel.previousElementIndex = -1;
        }

        // Within 10 px of the right edge the cursor becomes east-resize, which mouseDragged
        // checks.
        if ((mx > (drawPanel.panelSize.width - 10)) && (mx < (drawPanel.panelSize.width + 10))) {
          // east-resize (horizontal change)
          drawPanel.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
        }

        // Within 10 px of the bottom edge the cursor becomes south-resize.
        if ((my > (drawPanel.panelSize.height - 10)) && (my < (drawPanel.panelSize.height + 10))) {
          // south-resize (vertical change)
          drawPanel.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
        }

        // Checked last, so in the corner area the south-east cursor replaces the other two.
        if ((mx > (drawPanel.panelSize.width - 10)) && (mx < (drawPanel.panelSize.width + 10)) &&
              (my > (drawPanel.panelSize.height - 10)) &&
              (my < (drawPanel.panelSize.height + 10))) {
          // southeast-resize (both directions)
          drawPanel.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
        }
      } else {
        // Outside the panel plus 2 px, the normal cursor is restored.
        drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }

    /**
     * Records the press, finds the element and text under it, and then handles a left or a right
     * press.
     */
    @Override public void mousePressed(MouseEvent e) {
      // Any press in the panel cancels a selected image icon and enables saving and the tools.
      drawPanel.frame.imageIconSelected = false;
      drawPanel.frame.parentFrame.setSaveEnabled(true);
      drawPanel.frame.parentFrame.setToolsEnabled(true);

      int x = e.getX();
      int y = e.getY();
      // The press point anchors rubber-band drawing and the selection rectangle on release.
      drawPanel.pressX = x;
      drawPanel.pressY = y;
      int i = 0;
      // Both drag flags are cleared before hit testing, so only objects hit by this press count.
      drawPanel.isDraggingElement = false;
      drawPanel.isDraggingText = false;

      ElementObject[] elementArray = drawPanel.pathwayData.getElementArray();
      TextObject[] textArray = drawPanel.pathwayData.getTextArray();

      // **** Test which of the elements has been hit by the mouse pointer.
      for (i = 0; i < drawPanel.pathwayData.getElementIndex(); i++) {
        // No break: the highest index hit wins, which is the element painted last, on top.
        if ((x >= (elementArray[i].getX() - (elementArray[i].getWidth() / 2))) &&
              (x <= (elementArray[i].getX() + (elementArray[i].getWidth() / 2))) &&
              (y >= (elementArray[i].getY() - (elementArray[i].getHeight() / 2))) &&
              (y <= (elementArray[i].getY() + (elementArray[i].getHeight() / 2)))) {
          // A hit element makes the gesture an element drag, and its index becomes the current
          // selection.
          drawPanel.isDraggingElement = true;
          drawPanel.selectedElementIndex = i;
        }
      }

      // **** Test which of the texts has been hit by the mousepointer.
      for (i = 0; (i < drawPanel.pathwayData.getTextIndex()) && (drawPanel.isDraggingText == false); i++) {
        // Text metrics are rebuilt for each text to size its hit box, as in mouseMoved.
        Font textFont = new Font("Dialog", PathwayConstants.parseFontStyle(textArray[i] // init text font
                          .getTextstyle()), textArray[i].getTextSize());
        FontMetrics txtfontMetrics = drawPanel.getFontMetrics(textFont); // Get the font-metrics

        // The loop stops at the first text hit, so the lowest index wins, unlike elements.
        if ((x >= textArray[i].getX()) && (x <= (textArray[i].getX() + textArray[i].getTextWidth())) &&
              (y >= (textArray[i].getY() - ((txtfontMetrics.getHeight() / 2) + (txtfontMetrics
                          .getHeight() / 4)))) &&
              (y <= (textArray[i].getY() + textArray[i].getTextHeight() - txtfontMetrics
                .getHeight()))) {
          drawPanel.isDraggingText = true;
          drawPanel.selectedTextIndex = i;
        }
      }

      // Test if a text is already selected.
      boolean sel = false;

      // Checks whether any text is marked; this decides how a left press is handled.
      for (int t = 0; t < drawPanel.pathwayData.getTextIndex(); t++) {
        if (textArray[t].isMarked()) {
          sel = true;
        }
      }

      // Left presses only; a right press or popup trigger goes to the else branch.
      if (!e.isPopupTrigger() && !SwingUtilities.isRightMouseButton(e)) {
        // While texts are marked, a left press only unmarks all elements and returns. Text clicks
        // and drags are then completed in mouseReleased.
        if (sel) {
          for (int element = 0; element < drawPanel.pathwayData.getElementIndex(); element++) {
            if (elementArray[element].isMarked()) {
              elementArray[element].setMarked(false); // deselect all elements if texts are marked
            }
          }

          drawPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

          return;
        }

        // **** In text mode a new text is added where nothing has been hit.
        if ((drawPanel.isDraggingText != true) && (drawPanel.isDraggingElement != true) &&
              (drawPanel.frame.parentFrame.selectedOptionsTab == 2) && drawPanel.frame.parentFrame.elementDialog.isVisible()) {
          // Tab 2 is the text tab. A press on empty space more than 10 px inside the panel, with
          // the dialog open, adds the text from the description field.
          if ((y > 10) && (x > 10) && (y < drawPanel.panelSize.getHeight()) && (x < drawPanel.panelSize.getWidth())) {
            // Colour, style and size are read from the dialog's text controls.
            String color = ((String) drawPanel.frame.parentFrame.elementDialog.fontColorCombo.getSelectedItem()).trim();
            String textstyle = ((String) drawPanel.frame.parentFrame.elementDialog.fontStyleCombo.getSelectedItem()).trim();
            int fontsize = Integer
              .parseInt(((String) drawPanel.frame.parentFrame.elementDialog.fontSizeCombo.getSelectedItem()).trim());
            String title = (drawPanel.frame.parentFrame.elementDialog.descriptionArea).getText();
            // Counts lines first; texts with six or more lines are refused.
            StringTokenizer linetokens = new StringTokenizer(title, "\n");

            if (linetokens.countTokens() < 6) {
              Font textFont = new Font("Dialog", PathwayConstants.parseFontStyle(textstyle), fontsize);
              FontMetrics txtfontMetrics = drawPanel.getFontMetrics(textFont);
              linetokens = new StringTokenizer(title, "\n");

              int lineNumber = linetokens.countTokens();
              // Height and width are computed as in updateSelectedText.
              int textHeight = lineNumber * txtfontMetrics.getHeight();
              int textWidth = 0;
              int[] stringWidth = new int[lineNumber];

              for (int lineAt = 0; lineAt < lineNumber; lineAt++) {
                stringWidth[lineAt] = txtfontMetrics.stringWidth(linetokens.nextToken());
              }

              if (!title.trim().equals("")) {
                // The widest line, as returned by sortAndGetMax, sets the width; a single line
                // uses its own width below.
                textWidth = PathwayConstants.sortAndGetMax(stringWidth);
              }

              if (lineNumber == 1) {
                textWidth = stringWidth[0];
              }

              if ((textWidth % 2) != 0) {
                ++textWidth;
              }

              // bold texts get a tenth more width
              if (textstyle.equals("Bold") || textstyle.equals("Bold+Italic")) {
                textWidth += textWidth / 10;
              }

              final int finalStringWidth = textWidth;
              final int finalStringHeight = textHeight;

              // Set the values into the array
              if (!title.trim().equals("")) {
                // Added at the press point with mode -1, a user-made text that the tooltip
                // clean-up leaves alone. The field is cleared for the next text.
                drawPanel.addText(x, y, title, color, textstyle, fontsize, finalStringWidth, finalStringHeight, -1);
                drawPanel.frame.parentFrame.elementDialog.descriptionArea.setText("");
                drawPanel.repaint();
              }
            }
          }
        }

        // Records whether the pressed element was already marked.
        boolean elementAlreadyMarked = false;

        // The slot at selectedElementIndex can be null after deletions, hence the check.
        if (elementArray[drawPanel.selectedElementIndex] != null) {
          if (elementArray[drawPanel.selectedElementIndex].isMarked()) {
            elementAlreadyMarked = true;
          }
        }

        // In the connection tab, each pressed element is connected to the previous one, which
        // builds a chain.
        if (drawPanel.isDraggingElement && (drawPanel.frame.parentFrame.selectedOptionsTab == 1)) {
          try {
            // Pressing the same element twice does not connect it to itself.
            if (drawPanel.previousElementIndex != drawPanel.selectedElementIndex) {
              // With previousElementIndex at -1 this throws on the array access, and the catch
              // ignores it. The pressed element then becomes the start of the chain.
              drawPanel.connectElements(drawPanel.previousElementIndex, drawPanel.selectedElementIndex);
            }
          } catch (Exception e2) {
          }

          // The pressed element becomes the start of the next connection.
          drawPanel.previousElementIndex = drawPanel.selectedElementIndex;
        }

        // A press on empty space in the element tab (0) or the connection tab (1), with the dialog
        // open, creates something new.
        if (!drawPanel.isDraggingElement && !drawPanel.isDraggingText && ((drawPanel.frame.parentFrame.selectedOptionsTab == 0) || (drawPanel.frame.parentFrame.selectedOptionsTab ==
                      1)) &&
              drawPanel.frame.parentFrame.elementDialog.isVisible()) {
          // Creation is refused within 10 px of the top and left edges and outside the panel.
          if ((y > 10) && (x > 10) && (y < drawPanel.panelSize.getHeight()) && (x < drawPanel.panelSize.getWidth())) {
            // Set new element
            if (drawPanel.frame.parentFrame.selectedOptionsTab == 1) {
              // In the connection tab an empty-space press adds a 5x5 connection point there and
              // links it to the chain.
              drawPanel.addElement(x, y, false, drawPanel.pathwayData.getMaxElementNumber(), 5, " ", "transparent", "transparent", " ", 5, 5, " ");

              try {
                // As above, a chain that has not started yet (-1) makes connectElements throw,
                // which is caught; only the point is added then.
                drawPanel.connectElements(drawPanel.previousElementIndex, drawPanel.pathwayData.getElementIndex() - 1);
              } catch (Exception e2) {
              }

              // The new point, always the last element, continues the chain.
              drawPanel.previousElementIndex = drawPanel.pathwayData.getElementIndex() - 1;
            } else {
              // In the element tab a new element is built from the dialog's label, accession,
              // tooltip and colour fields.
              String title = drawPanel.frame.parentFrame.elementDialog.elementLabelField.getText().trim();
              String nuclaccnr = drawPanel.frame.parentFrame.elementDialog.accessionField.getText().trim();
              String tooltipText = drawPanel.frame.parentFrame.elementDialog.tooltipField.getText().trim();
              String fontsel = ((String) drawPanel.frame.parentFrame.elementDialog.labelColorCombo.getSelectedItem()).trim();
              String bgColor = ((String) drawPanel.frame.parentFrame.elementDialog.backgroundColorCombo.getSelectedItem()).trim();

              // **** Look at the actual state of the form_button.
              int new_form = -1;
              // This size is the default when no size radio is selected.
              int new_width = 35;
              int new_height = 18;

              // The first selected shape toggle sets the form; -1 means none, and then nothing is
              // added.
              if (drawPanel.frame.parentFrame.elementDialog.rectangleToggle.isSelected()) {
                // BOXFORM
                new_form = 1;
              } else if (drawPanel.frame.parentFrame.elementDialog.roundRectToggle.isSelected()) {
                // ROUNDRECTFORM
                new_form = 2;
              } else if (drawPanel.frame.parentFrame.elementDialog.ellipseToggle.isSelected()) {
                // OVALFORM
                new_form = 3;
              } else if (drawPanel.frame.parentFrame.elementDialog.circleToggle.isSelected()) {
                // CIRCLEFORM
                new_form = 4;
              } else if (drawPanel.frame.parentFrame.elementDialog.jointToggle.isSelected()) {
                // connection point
                new_form = 5;
              }

              // "Small" gives 11x11 for any form; the other sizes differ between circles and the
              // other shapes.
              if (drawPanel.frame.parentFrame.elementDialog.smallRadio.isSelected()) {
                new_width = 11;
                new_height = 11;
              } else if (drawPanel.frame.parentFrame.elementDialog.middleRadio.isSelected()) {
                if (new_form == 4) {
                  new_width = 20;
                  new_height = 20;
                } else {
                  new_width = 35;
                  new_height = 18;
                }
              } else if (drawPanel.frame.parentFrame.elementDialog.largeRadio.isSelected()) {
                if (new_form == 4) {
                  new_width = 36;
                  new_height = 36;
                } else {
                  new_width = 54;
                  new_height = 27;
                }
              } else if (drawPanel.frame.parentFrame.elementDialog.userDefinedRadio.isSelected()) {
                if (new_form == 4) {
                  new_width = PathwayConstants.customCircleSize;
                  new_height = PathwayConstants.customCircleSize;
                } else {
                  new_width = PathwayConstants.customWidth;
                  new_height = PathwayConstants.customHeight;
                }
              }

              // The element and its gene info share one number, which links them.
              int number = drawPanel.pathwayData.getMaxElementNumber();

              // Regular shapes get a gene info holding the label and accession number, and then
              // the dialog fields are cleared.
              if (!drawPanel.frame.parentFrame.elementDialog.jointToggle.isSelected() && (new_form != -1)) {
                drawPanel.addElement(x, y, false, number, new_form, title, fontsel, bgColor, nuclaccnr, new_width, new_height, tooltipText);
                drawPanel.addGeneInfo(title, nuclaccnr, "", "", "", "", "", "", "", "", "", "", "", "", "", "", number);
                drawPanel.frame.parentFrame.elementDialog.accessionField.setText("");
                drawPanel.frame.parentFrame.elementDialog.tooltipField.setText("");
                drawPanel.frame.parentFrame.elementDialog.elementLabelField.setText("");
              } else if (new_form != -1) {
                // The joint toggle adds a plain connection point without a gene info.
                drawPanel.addElement(x, y, false, number, 5, " ", "transparent", "transparent", " ", 5, 5, " ");
              }

              drawPanel.repaint();
              drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }
          }
        }

        // Reset so the next drag starts from a clean state.
        drawPanel.frame.moved = false;

        // **** Set the hand cursor, when dragging is in progress.
        if (drawPanel.isDraggingElement || drawPanel.isDraggingText) {
          drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }

        // Pressing an element loads its size into the shared custom sizes and tells the dialog
        // through an ActionEvent from a button labelled "UpdateSpinners".
        if (drawPanel.isDraggingElement) {
          // The start position is saved for the first repaintElementArea call.
          drawPanel.previousElementX = elementArray[drawPanel.selectedElementIndex].getX();
          drawPanel.previousElementY = elementArray[drawPanel.selectedElementIndex].getY();
          // The custom circle size is taken from the width here, but from the height in
          // mouseReleased.
          PathwayConstants.customCircleSize = elementArray[drawPanel.selectedElementIndex].getWidth();
          PathwayConstants.customHeight = elementArray[drawPanel.selectedElementIndex].getHeight();
          PathwayConstants.customWidth = elementArray[drawPanel.selectedElementIndex].getWidth();
          drawPanel.frame.parentFrame.elementDialog.actionPerformed(new ActionEvent(new JButton("UpdateSpinners"), 0, null));
        }

        // The start position of a pressed text is saved in the same way.
        if (drawPanel.isDraggingText) {
          drawPanel.previousTextX = textArray[drawPanel.selectedTextIndex].getX();
          drawPanel.previousTextY = textArray[drawPanel.selectedTextIndex].getY();
        }
      } else {
        // **** Right click.
        drawPanel.popupX = x;
        // The right-click position is kept for pasting.
        drawPanel.popupY = y;

        // A right press on empty space, within 30 px past the right edge, either ends a connection
        // chain or shows menu PM1.
        if (!drawPanel.isDraggingElement && !drawPanel.isDraggingText && (x < (drawPanel.panelSize
                          .getWidth() + 30))) {
          // leave the connection mode: deselect all elements and redraw
          if (drawPanel.previousElementIndex != -1) {
            // Ending a chain unmarks all elements and returns without showing the menu.
            for (int element = 0; element < drawPanel.pathwayData.getElementIndex(); element++) {
              elementArray[element].setMarked(false);
            }

            drawPanel.repaint();
            drawPanel.isDraggingElement = false;
            // -1 means no chain is active; later presses in the connection tab start a new one.
            drawPanel.previousElementIndex = -1;

            return;
          }

          // PM1 is the context menu for empty space; paste actions use popupX and popupY.
          drawPanel.frame.PM1.show(drawPanel.thisPanel, x, y);
        }
      }
    } // end mousePressed()

    /**
     * Completes a gesture: rubber-band selection, a click on an element or text (when nothing
     * moved), a repaint, and the context menu for right clicks.
     */
    @Override public void mouseReleased(MouseEvent e) {
      int mx = e.getX();
      int my = e.getY();

      // reset cursor
      if (drawPanel.frame.moved) {
        // After a drag the cursor goes back to the default.
        drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }

      // The arrays are read fresh, since the press may have added elements or texts.
      ElementObject[] elementArray = drawPanel.pathwayData.getElementArray();
      GeneInfoObject[] geneInfoArray = drawPanel.pathwayData.getGenInfoArray();
      ConnectionObject[] connectionArray = drawPanel.pathwayData.getConnectionArray();
      TextObject[] textArray = drawPanel.pathwayData.getTextArray();

      // **** if the selection rectangle is drawn, all elements and texts inside the rectangle toggle their mark
      if (!drawPanel.frame.parentFrame.elementDialog.isVisible() && !drawPanel.isDraggingElement && !drawPanel.isDraggingText) {
        // With the dialog hidden and nothing grabbed, the rectangle from press to release toggles
        // the mark of everything whose centre or anchor lies strictly inside.
        int left, right, top, bottom;
        // Normalised corners: release (40,130) after press (100,100) gives left 40, right 100, top
        // 100, bottom 130.
        left = (mx > drawPanel.pressX) ? drawPanel.pressX : mx;
        top = (my > drawPanel.pressY) ? drawPanel.pressY : my;

        right = (mx > drawPanel.pressX) ? mx : drawPanel.pressX;
        bottom = (my > drawPanel.pressY) ? my : drawPanel.pressY;

        // A click without a drag gives an empty rectangle, so the strict comparisons toggle
        // nothing.
        for (int element = 0; element < drawPanel.pathwayData.getElementIndex(); element++) {
          if ((elementArray[element].getX() > left) && (elementArray[element].getX() < right) &&
                (elementArray[element].getY() > top) &&
                (elementArray[element].getY() < bottom)) {
            // Marks are toggled, not set, so dragging a band over marked items unmarks them.
            elementArray[element].setMarked(!elementArray[element].isMarked());
          }
        }

        // Texts are tested by their anchor point (baseline start), not their full size.
        for (int text = 0; text < drawPanel.pathwayData.getTextIndex(); text++) {
          if ((textArray[text].getX() > left) && (textArray[text].getX() < right) &&
                (textArray[text].getY() > top) && (textArray[text].getY() < bottom)) {
            textArray[text].setMarked(!textArray[text].isMarked());
          }
        }

        drawPanel.repaint();
      }

      // The element branch runs only for a click; a drag leaves marks as they were.
      if (drawPanel.isDraggingElement && !drawPanel.frame.moved) {
        if (!elementArray[drawPanel.selectedElementIndex].isMarked()) {
          // Moves clickCount between 0 and 1 on each click on an unmarked element.
          if (drawPanel.clickCount == 1) {
            drawPanel.clickCount -= 2;
          }

          drawPanel.clickCount++;
        }

        // shape is marked and trigger menu was shown -> all other shapes will be deselected
        if (elementArray[drawPanel.selectedElementIndex].isMarked() &&
              (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {
          // A right click on a marked element keeps only that element marked.
          for (int element = 0; element < drawPanel.pathwayData.getElementIndex(); element++) {
            if ((element != drawPanel.selectedElementIndex) && elementArray[element].isMarked()) {
              elementArray[element].setMarked(false); // deselect all other elements but this
            }
          }
        }
        // element is not marked and trigger menu was shown -> element will be marked, all others
        // will be deselected
        else if (!elementArray[drawPanel.selectedElementIndex].isMarked() &&
                   (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {
          // A right click on an unmarked element unmarks all others and then marks this one.
          for (int element = 0; element < drawPanel.pathwayData.getElementIndex(); element++) {
            if ((element != drawPanel.selectedElementIndex) && elementArray[element].isMarked()) {
              elementArray[element].setMarked(false); // deselect all other elements but this
            }
          }

          elementArray[drawPanel.selectedElementIndex].setMarked(true); // mark the one element
        }
        // left click on this element --> toggle its mark
        else {
          // A left click toggles the element's mark, so elements can be added to or removed from
          // the selection one by one.
          elementArray[drawPanel.selectedElementIndex].setMarked(!elementArray[drawPanel.selectedElementIndex]
              .isMarked());
        }

        // Show the settings of the marked element
        if (elementArray[drawPanel.selectedElementIndex].isMarked()) {
          // Sets the dialog's shape toggles to match the marked element's form, with exactly one
          // of the five selected.
          switch (elementArray[drawPanel.selectedElementIndex].getForm()) {
            case 1: {
              // rect
              drawPanel.frame.parentFrame.elementDialog.rectangleToggle.setSelected(true);
              drawPanel.frame.parentFrame.elementDialog.roundRectToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.ellipseToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.circleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.jointToggle.setSelected(false);

              break;
            }

            case 2: {
              // roundrect
              drawPanel.frame.parentFrame.elementDialog.rectangleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.roundRectToggle.setSelected(true);
              drawPanel.frame.parentFrame.elementDialog.ellipseToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.circleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.jointToggle.setSelected(false);

              break;
            }

            case 3: {
              // oval
              drawPanel.frame.parentFrame.elementDialog.rectangleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.roundRectToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.ellipseToggle.setSelected(true);
              drawPanel.frame.parentFrame.elementDialog.circleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.jointToggle.setSelected(false);

              break;
            }

            case 4: {
              // circle
              drawPanel.frame.parentFrame.elementDialog.rectangleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.roundRectToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.ellipseToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.circleToggle.setSelected(true);
              drawPanel.frame.parentFrame.elementDialog.jointToggle.setSelected(false);

              break;
            }

            case 5: {
              // connection point
              drawPanel.frame.parentFrame.elementDialog.rectangleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.roundRectToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.ellipseToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.circleToggle.setSelected(false);
              drawPanel.frame.parentFrame.elementDialog.jointToggle.setSelected(true);

              break;
            }

            default:
              break;
          }

          // Shows the element's label in the dialog.
          drawPanel.frame.parentFrame.elementDialog.elementLabelField.setText(elementArray[drawPanel.selectedElementIndex].getLabel());

          // **** Show the accession number of the corresponding GeneInfo
          for (int i = 0; i < drawPanel.pathwayData.getGenInfoIndex(); ++i) {
            if (geneInfoArray[i].getNumber() == elementArray[drawPanel.selectedElementIndex]
                  .getNumber()) {
              // No break: the last gene info with the element's number supplies the accession
              // number.
              drawPanel.frame.parentFrame.elementDialog.accessionField.setText(geneInfoArray[i].getNucleotideAccNrNcbi());
            }
          }

          // The tooltip and the two colour combos follow the element; colour names are mapped to
          // combo indexes.
          drawPanel.frame.parentFrame.elementDialog.tooltipField.setText(elementArray[drawPanel.selectedElementIndex].getTooltip());
          drawPanel.frame.parentFrame.elementDialog.labelColorCombo.setSelectedIndex(PathwayConstants.colorNameToIndex(elementArray[drawPanel.selectedElementIndex]
              .getLabelcolor()
              .trim()));
          drawPanel.frame.parentFrame.elementDialog.backgroundColorCombo.setSelectedIndex(PathwayConstants.colorNameToIndex(elementArray[drawPanel.selectedElementIndex]
              .getBgcolor()
              .trim()));
          // The custom sizes become the clicked element's size, so "user-defined" in the dialog
          // keeps it unchanged.
          PathwayConstants.customWidth = elementArray[drawPanel.selectedElementIndex].getWidth();
          PathwayConstants.customHeight = elementArray[drawPanel.selectedElementIndex].getHeight();

          // The circle size is taken from the height, which is also the diameter drawCircleElement
          // uses.
          PathwayConstants.customCircleSize = elementArray[drawPanel.selectedElementIndex].getHeight();
          // Selects the user-defined size radio, so an update keeps the element's current size.
          drawPanel.frame.parentFrame.elementDialog.userDefinedRadio.setSelected(true);
        } else {
          // With the element now unmarked, the dialog is cleared and element actions are disabled.
          drawPanel.frame.parentFrame.elementDialog.rectangleToggle.setSelected(false);
          drawPanel.frame.parentFrame.elementDialog.roundRectToggle.setSelected(false);
          drawPanel.frame.parentFrame.elementDialog.ellipseToggle.setSelected(false);
          drawPanel.frame.parentFrame.elementDialog.circleToggle.setSelected(false);
          drawPanel.frame.parentFrame.elementDialog.jointToggle.setSelected(false);
          drawPanel.frame.parentFrame.elementDialog.accessionField.setText("");
          drawPanel.frame.parentFrame.elementDialog.tooltipField.setText("");
          drawPanel.frame.parentFrame.elementDialog.elementLabelField.setText("");
          drawPanel.frame.parentFrame.elementDialog.updateButton.setEnabled(false);
          drawPanel.frame.parentFrame.elementDialog.detailsButton.setEnabled(false);
          drawPanel.frame.miDetails.setEnabled(false);
          drawPanel.frame.miCopy.setEnabled(false);
          drawPanel.frame.miDelete.setEnabled(false);
          drawPanel.frame.miDeleteAll.setEnabled(false);
        }

        // Count the marked elements
        int marked = 0;

        // The rest of the release configures the dialog by the number of marked elements: 2, 1, or
        // any other count.
        for (int i = 0; i < drawPanel.pathwayData.getElementIndex(); i++) {
          if (elementArray[i].isMarked()) {
            marked++;
          }
        }

        // With two elements marked, the connection tab reflects the connection between them, if
        // there is one.
        if (marked == 2) {
          // If two elements are selected, the connection settings are shown.
          drawPanel.frame.twoElementsMarked = true;

          int a = 0;
          int b = 0;

          // a and b are the two marked elements, found by the same scan as elsewhere.
          for (; (a < drawPanel.pathwayData.getElementIndex()) && !elementArray[a].isMarked(); a++) {
          }

          b = a + 1;

          for (; (b < drawPanel.pathwayData.getElementIndex()) && !elementArray[b].isMarked(); b++) {
          }

          boolean found = false;
          int i = 0;

          // When the connection is found, its style, arrow, colour, end style and width are loaded
          // into the dialog.
          while ((i < drawPanel.pathwayData.getConnectionIndex()) && (found == false)) {
            if (((connectionArray[i].getFrom() == elementArray[a].getNumber()) &&
                  (connectionArray[i].getTo() == elementArray[b].getNumber())) ||
                  ((connectionArray[i].getTo() == elementArray[a].getNumber()) &&
                    (connectionArray[i].getFrom() == elementArray[b].getNumber()))) {
              found = true;

              if (connectionArray[i].getLinestyle().equals("normal")) {
                drawPanel.frame.parentFrame.elementDialog.normalRadio.setSelected(true);
              } else if (connectionArray[i].getLinestyle().equals("dot")) {
                drawPanel.frame.parentFrame.elementDialog.dashedRadio.setSelected(true);
              } else if (connectionArray[i].getLinestyle().equals("dashdot")) {
                drawPanel.frame.parentFrame.elementDialog.dashedDottedRadio.setSelected(true);
              }

              // ArrowIn and ArrowOut both show as a single arrow; the direction itself is changed
              // with the change-direction button.
              if (connectionArray[i].getArrowdirection().equals("noArrow")) {
                drawPanel.frame.parentFrame.elementDialog.noneRadio.setSelected(true);
              } else if (connectionArray[i].getArrowdirection().equals("ArrowIn")) {
                drawPanel.frame.parentFrame.elementDialog.singleRadio.setSelected(true);
              } else if (connectionArray[i].getArrowdirection().equals("ArrowOut")) {
                drawPanel.frame.parentFrame.elementDialog.singleRadio.setSelected(true);
              } else if (connectionArray[i].getArrowdirection().equals("ArrowInOut")) {
                drawPanel.frame.parentFrame.elementDialog.doubleRadio.setSelected(true);
              } else if (connectionArray[i].getArrowdirection().equals("inhibit")) {
                // An inhibit connection has no direction to reverse, so change-direction is
                // disabled.
                drawPanel.frame.parentFrame.elementDialog.inhibitRadio.setSelected(true);
                drawPanel.frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(false);
              }

              // The combos are set by item value, so stored values must match combo entries,
              // including the width as text.
              drawPanel.frame.parentFrame.elementDialog.lineColorCombo.setSelectedItem(connectionArray[i].getLinecolor());
              drawPanel.frame.parentFrame.elementDialog.endStyleCombo.setSelectedItem(connectionArray[i].getLineendstyle());
              drawPanel.frame.parentFrame.elementDialog.lineWidthCombo.setSelectedItem(String.valueOf(connectionArray[i]
                  .getLineWidth()));

              // A second pass over the line style, this time trimmed; any style other than normal
              // or dot selects dash-dot.
              if (connectionArray[i].getLinestyle().trim().equals("normal")) {
                drawPanel.frame.parentFrame.elementDialog.normalRadio.setSelected(true);
              } else if (connectionArray[i].getLinestyle().trim().equals("dot")) {
                drawPanel.frame.parentFrame.elementDialog.dashedRadio.setSelected(true);
              } else {
                drawPanel.frame.parentFrame.elementDialog.dashedDottedRadio.setSelected(true);
              }
            } else {
              i++;
            }
          }

          // With an existing connection, connect (which replaces it), update, delete and remove
          // are offered.
          if (found == true) {
            drawPanel.frame.parentFrame.elementDialog.connectButton.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.updateButton.setEnabled(true);
            drawPanel.frame.miDelete.setEnabled(true);
            drawPanel.frame.miDeleteAll.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(true);

            // For non-inhibit connections, direction change is offered, and the connection tab
            // opens if the dialog is visible.
            if (!connectionArray[i].getArrowdirection().equals("inhibit")) {
              drawPanel.frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(true);
              drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(true);

              if (drawPanel.frame.parentFrame.elementDialog.isVisible()) {
                drawPanel.frame.parentFrame.elementDialog.mainTabs.setSelectedIndex(1);
              }
            }
          } else {
            // Without a connection, only connect is offered.
            drawPanel.frame.parentFrame.elementDialog.connectButton.setEnabled(true);
          }

          boolean found1 = false;

          // Records the first and last marked indexes; with exactly two marked these are the pair.
          for (i = 0; i < drawPanel.pathwayData.getElementIndex(); i++) {
            if (elementArray[i].isMarked()) {
              if (found1 == false) {
                drawPanel.firstMarkedIndex = i;
                found1 = true;
              }
              drawPanel.lastMarkedIndex = i;
            }
          }

          // Width 5 identifies connection points. When both or neither are points, a selected
          // inhibit radio is switched to "none"; inhibit stays enabled in every branch.
          if ((elementArray[drawPanel.firstMarkedIndex].getWidth() == 5) &&
                (elementArray[drawPanel.lastMarkedIndex].getWidth() == 5)) {
            if (drawPanel.frame.parentFrame.elementDialog.inhibitRadio.isSelected()) {
              drawPanel.frame.parentFrame.elementDialog.noneRadio.setSelected(true);
            }

            drawPanel.frame.parentFrame.elementDialog.inhibitRadio.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.noneRadio.requestFocus();
          } else if ((elementArray[drawPanel.firstMarkedIndex].getWidth() == 5) ||
                       (elementArray[drawPanel.lastMarkedIndex].getWidth() == 5)) {
            drawPanel.frame.parentFrame.elementDialog.inhibitRadio.setEnabled(true);
          } else {
            if (drawPanel.frame.parentFrame.elementDialog.inhibitRadio.isSelected()) {
              drawPanel.frame.parentFrame.elementDialog.noneRadio.setSelected(true);
            }

            drawPanel.frame.parentFrame.elementDialog.inhibitRadio.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.noneRadio.requestFocus();
          }

          // Splitting and removal are enabled whenever two elements are marked, even if no
          // connection exists.
          drawPanel.frame.parentFrame.elementDialog.splitButton.setEnabled(true);
          drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(true);
        } else if (marked == 1) {
          // One element is marked.
          int j = 0;
          // c ends as the only marked index.
          int c = 0;

          // Get the marked element.
          for (j = 0; j < drawPanel.pathwayData.getElementIndex(); j++) {
            if (elementArray[j].isMarked()) {
              c = j;
            }
          }

          // Height 5 means a connection point, which cannot be copied and has no details or
          // element settings; it can still be cut or deleted.
          if (elementArray[c].getHeight() != 5) {
            drawPanel.repaint();
            drawPanel.frame.miCopy.setEnabled(true);
            drawPanel.frame.miDelete.setEnabled(true);
            drawPanel.frame.miDeleteAll.setEnabled(true);
            drawPanel.frame.cutItem.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.updateButton.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.detailsButton.setEnabled(true);
            drawPanel.frame.miDetails.setEnabled(true);
          } else {
            drawPanel.repaint();
            drawPanel.frame.miCopy.setEnabled(false);
            drawPanel.frame.miDetails.setEnabled(false);
            drawPanel.frame.miDelete.setEnabled(true);
            drawPanel.frame.miDeleteAll.setEnabled(true);
            drawPanel.frame.cutItem.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(true);
            drawPanel.frame.parentFrame.elementDialog.updateButton.setEnabled(false);
            drawPanel.frame.parentFrame.elementDialog.detailsButton.setEnabled(false);
          }
        } else {
          // Not 2 or 1 marked elements.
          drawPanel.repaint();
          // For 0 or 3+ marked elements, the two-element mode is left and all connection buttons
          // are disabled.
          drawPanel.frame.twoElementsMarked = false;
          drawPanel.frame.parentFrame.elementDialog.inhibitRadio.setEnabled(true);
          drawPanel.frame.parentFrame.elementDialog.connectButton.setEnabled(false);
          drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(false);
          drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(false);
          drawPanel.frame.parentFrame.elementDialog.changeDirectionButton.setEnabled(false);
          drawPanel.frame.parentFrame.elementDialog.splitButton.setEnabled(false);
        }
      }

      // A click on a text, with no drag, switches to the text tab and leaves at most this text
      // marked.
      if (drawPanel.isDraggingText && !drawPanel.frame.moved) {
        drawPanel.frame.parentFrame.selectedOptionsTab = 2;

        // All other texts are unmarked first, so text selection is always single.
        for (int h = 0; h < drawPanel.pathwayData.getTextIndex(); h++) {
          if (textArray[h].isMarked() && (h != drawPanel.selectedTextIndex)) {
            textArray[h].setMarked(false);
          }
        }

        // A right click keeps a marked text marked. A left click toggles it, and a right click
        // marks an unmarked one.
        if (textArray[drawPanel.selectedTextIndex].isMarked() &&
              (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {
          for (int h = 0; h < drawPanel.pathwayData.getTextIndex(); h++) {
            if ((h != drawPanel.selectedTextIndex) && textArray[h].isMarked()) {
              textArray[h].setMarked(false);
            }
          }
        } else if (!textArray[drawPanel.selectedTextIndex].isMarked() &&
                     (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {
          for (int h = 0; h < drawPanel.pathwayData.getTextIndex(); h++) {
            if ((h != drawPanel.selectedTextIndex) && textArray[h].isMarked()) {
              textArray[h].setMarked(false);
            }
          }

          textArray[drawPanel.selectedTextIndex].setMarked(true);
        } else {
          textArray[drawPanel.selectedTextIndex].setMarked(!textArray[drawPanel.selectedTextIndex]
              .isMarked());
        }

        // A marked text loads its content, colour, style and size into the dialog and opens tab 2.
        if (textArray[drawPanel.selectedTextIndex].isMarked()) {
          drawPanel.frame.parentFrame.elementDialog.descriptionArea.setText(textArray[drawPanel.selectedTextIndex].getText());
          drawPanel.frame.parentFrame.elementDialog.fontColorCombo.setSelectedItem(textArray[drawPanel.selectedTextIndex]
              .getTextcolor()
              .trim());
          drawPanel.frame.parentFrame.elementDialog.fontStyleCombo.setSelectedItem(textArray[drawPanel.selectedTextIndex]
              .getTextstyle()
              .trim());
          drawPanel.frame.parentFrame.elementDialog.fontSizeCombo.setSelectedItem(String.valueOf(textArray[drawPanel.selectedTextIndex]
              .getTextSize())
              .trim());
          drawPanel.frame.miCopy.setEnabled(true);
          drawPanel.frame.miDelete.setEnabled(true);
          drawPanel.frame.miDeleteAll.setEnabled(true);
          drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(true);
          drawPanel.frame.cutItem.setEnabled(true);
          drawPanel.frame.parentFrame.elementDialog.updateButton.setEnabled(true);

          drawPanel.frame.parentFrame.elementDialog.mainTabs.setSelectedIndex(2);
        } else {
          // An unmarked text clears the editor and disables the text actions.
          drawPanel.frame.parentFrame.elementDialog.descriptionArea.setText("");
          drawPanel.frame.parentFrame.elementDialog.updateButton.setEnabled(false);
          drawPanel.frame.parentFrame.elementDialog.removeButton.setEnabled(false);
          drawPanel.frame.miCopy.setEnabled(false);
          drawPanel.frame.miDelete.setEnabled(false);
          drawPanel.frame.miDeleteAll.setEnabled(false);
          drawPanel.frame.cutItem.setEnabled(false);
        }
      }

      // Repaints after element-tab releases and after any grab, so changed marks and positions
      // show.
      if ((drawPanel.frame.parentFrame.selectedOptionsTab == 0) || drawPanel.isDraggingElement || drawPanel.isDraggingText) {
        drawPanel.repaint();
      }

      // **** With this statement the elements can be dragged again.
      drawPanel.frame.moved = false;

      // A right release over an element shows menu PM. "Load pathway" is enabled only when the
      // database is available, and shown only when the model has a non-empty marked pathway id.
      if (drawPanel.isDraggingElement && (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {
        drawPanel.popupTarget = "Element";
        drawPanel.frame.miLoadPathway.setEnabled(drawPanel.frame.parentFrame.isDatabaseAvailable());
        drawPanel.frame.miLoadPathway.setVisible(!drawPanel.pathwayData.getMarkedPathwayId().equals(""));
        drawPanel.frame.PM.show(drawPanel.thisPanel, e.getX(), e.getY());
      }

      // A right release over a text shows the same menu with "load pathway" hidden.
      if (drawPanel.isDraggingText && (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {
        drawPanel.popupTarget = "Text";
        drawPanel.frame.miLoadPathway.setVisible(false);
        drawPanel.frame.PM.show(drawPanel.thisPanel, e.getX(), e.getY());
      }
    } // end mouseReleased()
  }

  /***************************************************************************************************
   * This class here handles the keyboard-actions.
   */
  protected class BasicKeyHandler implements KeyListener {

    /**
     * Prints each pressed key's character to standard output.
     */
    public void keyPressed(KeyEvent ke) {
      System.out.println("Hallo" + ke.getKeyChar());

      // Key code 127 is KeyEvent.VK_DELETE; the branch has no statements.
      if (ke.getKeyCode() == 127) { // DEL
      }
    }

    public void keyReleased(KeyEvent ke) {
    }

    public void keyTyped(KeyEvent ke) {
      // Prints each typed character to standard output. For key-typed events Java reports
      // VK_UNDEFINED as the key code.
      System.out.println("keyTyped:" + ke.getKeyChar());

      if (ke.getKeyCode() == 127) { // DEL
      }
    }
  }
}
