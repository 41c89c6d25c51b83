/*
 * Swing panel that draws and edits a pathway diagram held in a shared PathwayData: elements of
 * five shapes, connections between them with arrow, dash and end styles, and free text blocks,
 * plus helpers for colour scales and legends. paintPathway paints everything in layers, and
 * paintComponent and the two clip repaint methods all route through it. The nested mouse handler
 * turns presses, drags and releases into selection, creation, moving and canvas resizing. The
 * public edit methods (add, remove, split, copy, paste, update) act on the marked items and read
 * their settings from the parent frame's element dialog. Items live in fixed-size arrays filled up
 * to counters on the pathway, and are removed by moving the last item into the freed slot, so
 * array positions are not stable; connections and gene info refer to elements by number, not by
 * position.
 */
package at.ixdavan.genome.pathwayeditor;

import at.ixdavan.genome.pathwayeditor.utils.ConnectionObject;
import at.ixdavan.genome.pathwayeditor.utils.ElementObject;
import at.ixdavan.genome.pathwayeditor.utils.GeneInfoObject;
import at.ixdavan.genome.pathwayeditor.utils.GenesisFileObject;
import at.ixdavan.genome.pathwayeditor.utils.LegendObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.PathwayEditorProperties;
import at.ixdavan.genome.pathwayeditor.utils.TextObject;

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
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class DrawPanel extends JPanel {

	/**
	 * Owning frame; through parentFrame.parentFrame the code reaches the element dialog and the
	 * menu items it enables and disables. It stays null when the panel is built from a PathwayData
	 * alone, and paintPathway checks for that before asking about the grid.
	 */
	protected PathwayInternalFrame parentFrame;
	/**
	 * Position the active element had before the current drag step; offpaint_clip uses it as the
	 * old corner of the area to repaint.
	 */
	protected int lastx;
	protected int lasty;
	/**
	 * Index, not element number, of the element last hit by a press. Because removals fill a hole
	 * with the last item, such an index is only valid until the next removal.
	 */
	protected int active_Element;
	/**
	 * Index of the text block last hit by a press, with the same validity rules as active_Element.
	 */
	protected int active_Text;
	/**
	 * Shared model: the element, connection, gene info and text arrays plus the counters that say
	 * how many slots are in use.
	 */
	protected PathwayData pathway;
	/**
	 * Back buffer for the clip repaints, created at screenSize.
	 */
	protected Image offscreen;
	/**
	 * Logical canvas size: painting fills it white, the grid covers it, and moves, creation and
	 * resizing are bounded by it.
	 */
	protected Dimension screenSize;
	/**
	 * Set by mousePressed when the press lands inside an element or text box, then read by the
	 * drag and release handlers to decide what the gesture acts on.
	 */
	protected boolean in_Element;
	protected boolean in_Text;
	/**
	 * Metrics of the 8-point label font, used by the shape painters to centre element labels.
	 */
	protected FontMetrics fm;
	/**
	 * Old baseline position of the text being dragged, passed to offpaint_clip1 as the corner the
	 * text left.
	 */
	protected int lastTextx;
	protected int lastTexty;
	/**
	 * Where the last right-click happened; pasteElement and pasteText place the copied item there.
	 */
	protected int x_coordinate_toPaste;
	protected int y_coordinate_toPaste;
	/**
	 * Clipboard copies filled by copyElement, copyText and the clone methods; paste inserts these
	 * very objects and then clones them again.
	 */
	protected ElementObject cachedElement;
	protected GeneInfoObject cachedGenInfo;
	protected DrawPanel thisPanel;
	protected TextObject cachedText;
	/**
	 * Alternates between 0 and 1 each time a click lands on an unmarked element, as traced in
	 * mouseReleased.
	 */
	protected int countMark;
	/**
	 * Lowest and highest array index among the marked elements, recorded by mouseReleased when
	 * exactly two are marked.
	 */
	protected int firstElement;
	protected int secondElement;
	/**
	 * Set to "Element" or "Text" just before the element popup menu is shown, so its actions know
	 * what the right-click was on.
	 */
	protected String whoIsSelected;
	/**
	 * Label font for element shapes; showAllCompoundNames and showAllElementNames declare a local
	 * font that hides this field.
	 */
	protected Font font = new Font("Dialog", Font.PLAIN, 8);
	/**
	 * Stroke cap and join choices; drawConnection uses entry 2 of each (round) for lines whose end
	 * style is not "edged".
	 */
	protected int[] caps = { BasicStroke.CAP_SQUARE, BasicStroke.CAP_BUTT,
			BasicStroke.CAP_ROUND };
	protected int[] joins = { BasicStroke.JOIN_MITER, BasicStroke.JOIN_BEVEL,
			BasicStroke.JOIN_ROUND };

	/**
	 * One handler object serves as both mouse and motion listener; only the frame-based
	 * constructor registers it.
	 */
	protected BasicMouseHandler mouseAdapter = new BasicMouseHandler(this);

	/**
	 * Builds a passive panel for a pathway without a frame: no mouse listeners are added and
	 * parentFrame stays null, so it can only paint. The preferred size is the pathway's largest
	 * extent plus a 100 pixel margin, e.g. maxima of 700 by 450 give 800 by 550.
	 */
	public DrawPanel(PathwayData pathway) {

		super();
		// getSize is still 0 by 0 at this point; the real size is assigned further down.
		screenSize = getSize();
		fm = getFontMetrics(font);

		in_Element = false;
		in_Text = false;

		countMark = 0;
		firstElement = 0;
		secondElement = 0;

		this.pathway = pathway;
		screenSize = new Dimension(pathway.getMaxSizeX() + 100, pathway
				.getMaxSizeY()
				+ 100);
		setPreferredSize(screenSize);

	}

	/**
	 * Builds the interactive panel: it takes the pathway from the frame and wires the mouse
	 * handler. A new pathway starts at 800 by 600, a loaded one at its extent plus 100 on each
	 * axis. The mouse handler and the edit methods all dereference parentFrame, so they need this
	 * constructor.
	 */
	public DrawPanel(PathwayInternalFrame parentFrame) {
		super();
		screenSize = getSize();
		fm = getFontMetrics(font);

		in_Element = false;
		in_Text = false;

		countMark = 0;
		firstElement = 0;
		secondElement = 0;

		this.parentFrame = parentFrame;
		// thisPanel is the component the popup menus are shown on.
		thisPanel = this;
		addMouseMotionListener(mouseAdapter);
		addMouseListener(mouseAdapter);

		pathway = parentFrame.getPathway();
		if (!pathway.isNew)
			screenSize = new Dimension(pathway.getMaxSizeX() + 100, pathway
					.getMaxSizeY()
					+ 100);
		else
			screenSize = new Dimension(800, 600);

		setPreferredSize(screenSize);
		setVisible(true);
	}

	/**
	 * Creates a connection between the two marked elements using the line width, end, colour,
	 * style and arrow settings of the element dialog. It acts only when exactly two elements are
	 * marked; the from end is the marked element with the lower array index. A connection already
	 * linking the pair, in either direction, is removed first, so this method never leaves the
	 * pair with two connections and the replacement ends up last in the array.
	 */
	public void addConnection() {
		ElementObject[] Elements = pathway.getElementArray();
		ConnectionObject[] Connections = pathway.getConnectionArray();
		int element1 = 0;
		int element2 = 0;
		// The width combo holds numeric text, e.g. " 3" trims to 3; anything else makes parseInt
		// throw NumberFormatException before any change is made.
		String linbuf = ((String) parentFrame.parentFrame.elementDialog.lineWidth
				.getSelectedItem()).trim();
		int lineWidth = Integer.parseInt(linbuf);
		String linEnd = ((String) parentFrame.parentFrame.elementDialog.lineEnd
				.getSelectedItem()).trim();
		String colbuf = ((String) parentFrame.parentFrame.elementDialog.lineColor
				.getSelectedItem()).trim();
		String arrowDirec = "ArrowIn";
		String lineStyle = "normal";
		// The dialog's style radios map to the stored names normal, dot and dashdot; with none
		// selected the style stays normal.
		if (parentFrame.parentFrame.elementDialog.normal.isSelected())
			lineStyle = "normal";
		else if (parentFrame.parentFrame.elementDialog.dashed.isSelected())
			lineStyle = "dot";
		else if (parentFrame.parentFrame.elementDialog.dashdotted.isSelected())
			lineStyle = "dashdot";
		// Counts marked elements; with any count other than two the method does nothing at all.
		int count = 0;
		for (int i = 0; i < pathway.elementIndex; i++) {
			if (Elements[i].isMarked()) {
				count++;
			}
		}
		if (count == 2) {
			element1 = 0;
			element2 = 0;
			// element1 becomes the first marked index and element2 the next marked index after it.
			for (element1 = 0; element1 < pathway.elementIndex; element1++) {
				if (Elements[element1].isMarked()) {
					break;
				}
			}
			for (element2 = element1 + 1; element2 < pathway.elementIndex; element2++) {
				if (Elements[element2].isMarked()) {
					break;
				}
			}
			boolean conExists = false;
			int lauf = 0;
			// Linear search for a connection joining the two element numbers in either direction;
			// when found, lauf holds its slot.
			while (lauf < pathway.connectionIndex && conExists == false) {
				if ((Connections[lauf].getFrom() == Elements[element1]
						.getNumber() && Connections[lauf].getTo() == Elements[element2]
						.getNumber())
						|| (Connections[lauf].getTo() == Elements[element1]
								.getNumber() && Connections[lauf].getFrom() == Elements[element2]
								.getNumber())) {
					conExists = true;
				} else {
					lauf++;
				}
			}
			if (conExists == true) {
				// an existing connection between the two elements is replaced
				Connections[lauf] = Connections[pathway.connectionIndex - 1];
				Connections[pathway.connectionIndex - 1] = null;
				pathway.connectionIndex--;
				arrowDirec = "ArrowIn";
				// Arrow radios map to ArrowIn, noArrow or ArrowInOut; the inhibit check runs
				// afterwards, so a selected inhibit overrides the radio choice.
				if (parentFrame.parentFrame.elementDialog.singleArrow
						.isSelected())
					arrowDirec = "ArrowIn";
				else if (parentFrame.parentFrame.elementDialog.noArrow
						.isSelected())
					arrowDirec = "noArrow";
				else if (parentFrame.parentFrame.elementDialog.doubleArrow
						.isSelected())
					arrowDirec = "ArrowInOut";
				if (parentFrame.parentFrame.elementDialog.inhibit.isSelected())
					arrowDirec = "inhibit";
				// The connection array holds at most 10000 entries; at that count the new
				// connection is not added.
				if (pathway.connectionIndex < 10000) {
					ConnectionObject con = new ConnectionObject(Elements[element1]
							.getNumber(), Elements[element2].getNumber(),
							lineWidth, colbuf, lineStyle, arrowDirec, linEnd);
					Connections[pathway.connectionIndex] = con;
					pathway.connectionIndex++;
				}
			} else {
				// Same arrow mapping as above, for a pair that had no connection yet.
				arrowDirec = "ArrowIn";
				if (parentFrame.parentFrame.elementDialog.singleArrow
						.isSelected())
					arrowDirec = "ArrowIn";
				else if (parentFrame.parentFrame.elementDialog.noArrow
						.isSelected())
					arrowDirec = "noArrow";
				else if (parentFrame.parentFrame.elementDialog.doubleArrow
						.isSelected())
					arrowDirec = "ArrowInOut";
				if (parentFrame.parentFrame.elementDialog.inhibit.isSelected())
					arrowDirec = "inhibit";
				if (pathway.connectionIndex < 10000) {
					ConnectionObject con = new ConnectionObject(Elements[element1]
							.getNumber(), Elements[element2].getNumber(),
							lineWidth, colbuf, lineStyle, arrowDirec, linEnd);
					Connections[pathway.connectionIndex] = con;
					pathway.connectionIndex++;
				}
			}
			// Changing direction only applies to single arrows, so that action is enabled only
			// when single arrow is selected; removing and splitting are enabled for any new
			// connection.
			repaint();
			if (parentFrame.parentFrame.elementDialog.singleArrow.isSelected()) {
				parentFrame.parentFrame.elementDialog.changeArrowDirection
						.setEnabled(true);
				parentFrame.miChangeConnection.setEnabled(true);
			}
			parentFrame.miRemoveConnection.setEnabled(true);
			parentFrame.parentFrame.elementDialog.splitConnectButton
					.setEnabled(true);
			parentFrame.miSplitConnection.setEnabled(true);
			parentFrame.parentFrame.elementDialog.remove.setEnabled(true);
		}
	}

	/**
	 * Appends an element built from the given values at slot pathway.elementIndex and then calls
	 * incrementElementIdx. Empty label, accession and description strings are stored as a single
	 * space. The marked argument reaches the constructor, but the element is then always set
	 * unmarked. When 5000 elements are stored nothing is added and no error is raised.
	 */
	public void addElement(int x, int y, boolean marked, int num, int form,
			String lbText, String lbColor, String bgColor, String accNr,
			int width, int height, String desc) {
		if (accNr.equals(""))
			accNr = " ";
		if (lbText.equals(""))
			lbText = " ";
		if (desc.equals(""))
			desc = " ";
		if (pathway.elementIndex < 5000) {
			ElementObject e = new ElementObject(x, y, marked, num, form, bgColor,
					lbText, lbColor, accNr, width, height, desc);
			e.setMarked(false);
			pathway.getElementArray()[pathway.elementIndex] = e;
			pathway.incrementElementIdx();
		}
	}

	/**
	 * Appends a gene info record whose number links it to the element with the same number. Every
	 * empty field is stored as a single space. Records beyond 5000 are dropped without notice.
	 */
	public void addGenInfo(String symbolName, String genAccNrNCBI,
			String genName, String proteinAccNrNCBI, String proteinAccNrSP,
			String proteinAccNrEC, String keggUpdateAccNr, String mmdB3D_ID,
			String promoters, String transFac, String location,
			String classification, String description, String references,
			String linkDescription, String link, int number) {
		if (symbolName.equals(""))
			symbolName = " ";
		if (genAccNrNCBI.equals(""))
			genAccNrNCBI = " ";
		if (genName.equals(""))
			genName = " ";
		if (proteinAccNrNCBI.equals(""))
			proteinAccNrNCBI = " ";
		if (proteinAccNrSP.equals(""))
			proteinAccNrSP = " ";
		if (proteinAccNrEC.equals(""))
			proteinAccNrEC = " ";
		if (keggUpdateAccNr.equals(""))
			keggUpdateAccNr = " ";
		if (mmdB3D_ID.equals(""))
			mmdB3D_ID = " ";
		if (promoters.equals(""))
			promoters = " ";
		if (transFac.equals(""))
			transFac = " ";
		if (location.equals(""))
			location = " ";
		if (classification.equals(""))
			classification = " ";
		if (description.equals(""))
			description = " ";
		if (references.equals(""))
			references = " ";
		if (linkDescription.equals(""))
			linkDescription = " ";
		if (link.equals(""))
			link = " ";

		if (pathway.genInfoIndex < 5000) {

			GeneInfoObject genInfo = new GeneInfoObject(number, symbolName,
					genAccNrNCBI, genName, proteinAccNrNCBI, proteinAccNrSP,
					proteinAccNrEC, keggUpdateAccNr, mmdB3D_ID, promoters,
					transFac, location, classification, description, references,
					linkDescription, link);
			pathway.getGenInfoArray()[pathway.genInfoIndex] = genInfo;
			pathway.genInfoIndex++;
		}
	}

	/**
	 * Appends a text block with its first baseline at (x, y); its number is the slot it takes,
	 * i.e. the text count before insertion. textMode tags where the text came from: the mouse
	 * handler passes -1 for typed text, showAllElementNames 1 and showAllCompoundNames 4, which
	 * the removeAll methods look for. Capacity is 6000.
	 */
	public void addText(int x, int y, String text, String textColor,
			String textStyle, int textSize, int textWidth, int textHeight,
			int textMode) {

		if (text.equals(""))
			text = " ";
		if (pathway.textIndex < 6000) {
			TextObject tex = new TextObject(x, y, pathway.textIndex, text,
					textColor, textStyle, textSize, textWidth, textHeight,
					textMode);
			tex.setMarked(false);
			pathway.getTextArray()[pathway.textIndex] = tex;
			pathway.textIndex++;
		}
	}

	/**
	 * Flips a single arrow on the connection between the two marked elements: ArrowIn becomes
	 * ArrowOut and back. Other arrow kinds, a marked count other than two, or a pair with no
	 * connection leave everything unchanged, and without a match no repaint happens.
	 */
	public void changeArrowDirection() {
		ElementObject[] Elements = pathway.getElementArray();
		ConnectionObject[] Connections = pathway.getConnectionArray();
		int element1 = 0;
		int element2 = 0;
		int count = 0;
		for (int i = 0; i < pathway.elementIndex; i++) {
			if (Elements[i].isMarked()) {
				count++;
			}
		}
		if (count == 2) {
			element1 = 0;
			element2 = 0;
			for (element1 = 0; element1 < pathway.elementIndex; element1++) {
				if (Elements[element1].isMarked()) {
					break;
				}
			}
			for (element2 = element1 + 1; element2 < pathway.elementIndex; element2++) {
				if (Elements[element2].isMarked()) {
					break;
				}
			}
			boolean conExists = false;
			int lauf = 0;
			int conNumber = 0;
			while (lauf < pathway.connectionIndex && conExists == false) {
				if ((Connections[lauf].getFrom() == Elements[element1]
						.getNumber() && Connections[lauf].getTo() == Elements[element2]
						.getNumber())
						|| (Connections[lauf].getTo() == Elements[element1]
								.getNumber() && Connections[lauf].getFrom() == Elements[element2]
								.getNumber())) {
					conExists = true;
					conNumber = lauf;
				} else {
					lauf++;
				}
			}
			if (conExists == true) {
				if (Connections[conNumber].getArrowDirection().equals("ArrowIn"))
					Connections[conNumber].setArrowDirection("ArrowOut");
				else if (Connections[conNumber].getArrowDirection().equals(
						"ArrowOut"))
					Connections[conNumber].setArrowDirection("ArrowIn");
				repaint();
			}
		}
	}

	/**
	 * Replaces the clipboard with fresh copies of the given objects; the gene info copy is
	 * replaced only when one is given.
	 */
	protected void cloneElement(ElementObject element_Clone,
			GeneInfoObject genInfo_Clone) {
		cachedElement = new ElementObject(element_Clone);
		if (genInfo_Clone != null) {
			cachedGenInfo = new GeneInfoObject(genInfo_Clone);
		}

	}

	protected void cloneText(TextObject text_Clone) {
		cachedText = new TextObject(text_Clone);
	}

	/**
	 * Copies the active element, and the gene info record with the same number if there is one,
	 * into the clipboard.
	 */
	public void copyElement() {
		ElementObject[] Elements = pathway.getElementArray();
		cachedElement = new ElementObject(Elements[active_Element]);
		GeneInfoObject[] GenInfos = pathway.getGenInfoArray();
		// Gene info is matched by element number, not by array position; the first match wins.
		for (int i = 0; i < pathway.genInfoIndex; i++) {
			if (GenInfos[i].getNumber() == Elements[active_Element].getNumber()) {
				cachedGenInfo = new GeneInfoObject(GenInfos[i]);
				break;
			}
		}
	}

	/**
	 * Copies the active text block into the clipboard; active_Text must point at a filled slot.
	 */
	public void copyText() {
		cachedText = new TextObject(pathway.getTextArray()[active_Text]);
	}

	/**
	 * Builds the two 256 by 1 lookup strips that getColor samples. The positive strip runs from
	 * the positive colour at x 0 to the zero colour at x 255; the negative strip from the second
	 * zero colour at x 0 to the negative colour at x 255. The returned order is {negative,
	 * positive}.
	 */
	protected BufferedImage[] createColoredImages(PathwayEditorProperties prop) {
		BufferedImage negImage = new BufferedImage(256, 1,
				BufferedImage.TYPE_INT_BGR);
		BufferedImage posImage = new BufferedImage(256, 1,
				BufferedImage.TYPE_INT_BGR);
		Graphics2D Graphics1 = (Graphics2D) posImage.getGraphics();

		Graphics1.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Graphics1.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Graphics2D Graphics2 = (Graphics2D) negImage.getGraphics();

		Graphics2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Graphics2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		GradientPaint gp1 = new GradientPaint(0, 0, prop.getPositiveColor(),
				255, 0, prop.getZeroColor());
		GradientPaint gp2 = new GradientPaint(0, 0, prop.getZeroColor2(), 255,
				0, prop.getNegativeColor());
		Graphics1.setPaint(gp1);
		Graphics2.setPaint(gp2);

		// fillRect with width 255 covers columns 0 to 254; drawRect outlines width plus one
		// pixels, so it also paints column 255, the last one getColor can read.
		Graphics1.drawRect(0, 0, 255, 1);
		Graphics1.fillRect(0, 0, 255, 1);
		Graphics2.drawRect(0, 0, 255, 1);
		Graphics2.fillRect(0, 0, 255, 1);

		return new BufferedImage[] { negImage, posImage };
	}

	/**
	 * Draws the arrow head (single, double or inhibit bars) of a connection.
	 * Single and double arrows are placed at the middle of the line, inhibit
	 * bars at both ends.
	 */
	protected void drawArrow(Graphics2D g, int elCount,
			ElementObject[] Elements, int x11, int y11, int x21, int y21,
			String arrowD, int lineWidth) {

		// direction picks which side of the midpoint a single arrow's tip goes to; chooseArrow
		// picks the shape: 0 single, 1 double, 2 none, 3 inhibit bars. An unrecognised string
		// keeps both at 0 and is drawn like ArrowIn.
		int direction = 0;
		int chooseArrow = 0;
		int zwsX = 0;
		int zwsY = 0;
		int zwsXl = 0;
		int zwsXr = 0;
		int zwsYl = 0;
		int zwsYr = 0;
		if (arrowD.trim().equals("ArrowIn")) {
			direction = 0;
			chooseArrow = 0;
		} else if (arrowD.trim().equals("ArrowOut")) {
			direction = 1;
			chooseArrow = 0;
		} else if (arrowD.trim().equals("ArrowInOut")) {
			direction = 2;
			chooseArrow = 1;
		} else if (arrowD.trim().equals("noArrow")) {
			direction = 3;
			chooseArrow = 2;
		} else if (arrowD.trim().equals("inhibit")) {
			direction = 4;
			chooseArrow = 3;
		}
		// The int end points become doubles for the circle and line intersections below.
		String zw1 = String.valueOf(x11);
		String zw2 = String.valueOf(y11);
		String zw3 = String.valueOf(x21);
		String zw4 = String.valueOf(y21);

		double x1 = Double.parseDouble(zw1);
		double y1 = Double.parseDouble(zw2);
		double x2 = Double.parseDouble(zw3);
		double y2 = Double.parseDouble(zw4);

		double eAInOutd;
		double e1AInOutd;
		int eAInOut;
		int e1AInOut;
		double eADoubled;
		double e1ADoubled;
		int eADouble;
		int e1ADouble;

		// Head size: the e1 values are the distance from the midpoint to a tip along the line, the
		// e values the half-width of the base across it. Lines wider than 3 get larger heads, e.g.
		// 18 and 7 instead of 12 and 4 for a single arrow.
		if (lineWidth > 3) {
			eAInOutd = 7;
			e1AInOutd = 18;
			eAInOut = 7;
			e1AInOut = 18;
			eADoubled = 8;
			e1ADoubled = 22;
			eADouble = 8;
			e1ADouble = 22;

		} else {
			eAInOutd = 4;
			e1AInOutd = 12;
			eAInOut = 4;
			e1AInOut = 12;
			eADoubled = 5;
			e1ADoubled = 14;
			eADouble = 5;
			e1ADouble = 14;
		}
		// Inhibit bars keep a fixed half-length of 4 whatever the line width.
		double eAInhibitd = 4;
		double e1AInhibitd = 12;
		int eAInhibit = 4;
		int e1AInhibit = 12;

		double mX;
		double mY;
		double k;
		double d;
		double p1;
		double q1;
		double h2;
		double csx1;
		double csx2;
		double csy1;
		double csy2;
		int zwsX1;
		int zwsY1;
		int zwsX2;
		int zwsY2;
		double kN;
		double dN;
		double p;
		double q;
		double h1;
		double cx1;
		double cx2;
		double cy1;
		double cy2;
		int zwX1;
		int zwY1;
		int zwX2;
		int zwY2;
		int zwX12;
		int zwY12;
		int zwX22;
		int zwY22;

		switch (chooseArrow) {
		// Single arrow: the base is centred on the midpoint M and the tip lies on the line at
		// distance e1AInOut from M.
		case 0:
			// Midpoint of the segment; e.g. (0,0) to (100,100) gives M = (50,50).
			mX = x1 + ((x2 - x1) / 2);
			mY = y1 + ((y2 - y1) / 2);

			// Slope k of y = kx + d. Every sloped case reduces to (y2 - y1)/(x2 - x1); a
			// horizontal line gets 0 and a vertical one the large value 1000 so the formulas stay
			// finite. Equal end points match no case and keep k = 0.
			k = 0;
			if (y21 > y11 && x21 > x11)
				k = (y2 - y1) / (x2 - x1);
			else if (y21 < y11 && x21 > x11)
				k = (y2 - y1) / (x2 - x1);
			else if (y21 > y11 && x21 < x11)
				k = -1 * (y2 - y1) / (x1 - x2);
			else if (y21 < y11 && x21 < x11)
				k = (y1 - y2) / (x1 - x2);
			else if (y21 == y11 && x21 < x11)
				k = 0;
			else if (y21 == y11 && x21 > x11)
				k = 0;
			else if (y21 < y11 && x21 == x11)
				k = 1000;
			else if (y21 > y11 && x21 == x11)
				k = 1000;
			d = y1 - k * x1;

			// Intersects the line with a circle of radius e1 around M: substituting y = kx + d
			// into (x - mX)^2 + (y - mY)^2 = r^2 and dividing by 1 + k^2 gives x^2 + p1 x + q1 =
			// 0, solved as x = -p1/2 plus or minus sqrt(p1^2/4 - q1). For the example, k = 1, d =
			// 0, r = 12: p1 = -100, q1 = 2428, sqrt(72) is about 8.49, so the candidates are about
			// (58,58) and (42,42).
			p1 = (2 * k * d - 2 * k * mY - 2 * mX) / (1 + k * k);
			q1 = (mX * mX + mY * mY + d * d - 2 * mY * d - e1AInOutd
					* e1AInOutd)
					/ (1 + (k * k));
			h2 = (p1 * p1) / 4;
			csx1 = -1 * (p1 / 2) + Math.sqrt(h2 - q1);
			csx2 = -1 * (p1 / 2) - Math.sqrt(h2 - q1);
			csy1 = k * csx1 + d;
			csy2 = k * csx2 + d;

			// Each rounded long becomes an int by way of its decimal text; Math.round of NaN,
			// which a negative root argument yields, gives 0, and a value outside the int range
			// would make parseInt throw.
			zwsX1 = Integer.parseInt(Long.toString(Math.round(csx1)));
			zwsY1 = Integer.parseInt(Long.toString(Math.round(csy1)));
			zwsX2 = Integer.parseInt(Long.toString(Math.round(csx2)));
			zwsY2 = Integer.parseInt(Long.toString(Math.round(csy2)));

			// Picks the tip and the perpendicular slope kN = -1/k. For ArrowIn the tip is the
			// candidate nearer the from end, so the arrow points at it: in the example (42,42),
			// nearer (0,0). Horizontal lines place the tip at mX plus or minus e1 and take kN =
			// 1000; vertical ones place it at mY plus or minus e1 with kN = 0.
			kN = 0;
			if (direction == 0) {
				if (y21 > y11 && x21 > x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX2;
					zwsY = zwsY2;
				} else if (y21 < y11 && x21 > x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX2;
					zwsY = zwsY2;

				} else if (y21 > y11 && x21 < x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX1;
					zwsY = zwsY1;

				} else if (y21 < y11 && x21 < x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX1;
					zwsY = zwsY1;

				} else if (y21 == y11 && x21 < x11) {
					kN = 1000;

					zwsX = Integer.parseInt(Long.toString(Math.round(mX)))
							+ e1AInOut;
					zwsY = zwsY1;

				} else if (y21 == y11 && x21 > x11) {
					kN = 1000;

					zwsX = Integer.parseInt(Long.toString(Math.round(mX)))
							- e1AInOut;
					zwsY = zwsY1;

				} else if (y21 < y11 && x21 == x11) {
					kN = 0;

					// A rounded 0 here, as from NaN, is replaced by the midpoint's x.
					if (zwsX1 == 0)
						zwsX = Integer.parseInt(Long.toString(Math.round(mX)));
					else
						zwsX = zwsX1;
					zwsY = Integer.parseInt(Long.toString(Math.round(mY)))
							+ e1AInOut;

				} else if (y21 > y11 && x21 == x11) {
					kN = 0;

					if (zwsX1 == 0)
						zwsX = Integer.parseInt(Long.toString(Math.round(mX)));
					else
						zwsX = zwsX1;
					zwsY = Integer.parseInt(Long.toString(Math.round(mY)))
							- e1AInOut;

				}

			} else if (direction == 1) {
				// ArrowOut mirrors ArrowIn: every case takes the other candidate or the opposite
				// sign, so the tip points at the to end.
				if (y21 > y11 && x21 > x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX1;
					zwsY = zwsY1;
				} else if (y21 < y11 && x21 > x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX1;
					zwsY = zwsY1;

				} else if (y21 > y11 && x21 < x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX2;
					zwsY = zwsY2;

				} else if (y21 < y11 && x21 < x11) {
					kN = -1 * (1 / k);

					zwsX = zwsX2;
					zwsY = zwsY2;

				} else if (y21 == y11 && x21 < x11) {
					kN = 1000;

					zwsX = Integer.parseInt(Long.toString(Math.round(mX)))
							- e1AInOut;
					zwsY = zwsY1;

				} else if (y21 == y11 && x21 > x11) {
					kN = 1000;

					zwsX = Integer.parseInt(Long.toString(Math.round(mX)))
							+ e1AInOut;
					zwsY = zwsY1;

				} else if (y21 < y11 && x21 == x11) {
					kN = 0;

					if (zwsX1 == 0)
						zwsX = Integer.parseInt(Long.toString(Math.round(mX)));
					else
						zwsX = zwsX1;
					zwsY = Integer.parseInt(Long.toString(Math.round(mY)))
							- e1AInOut;

				} else if (y21 > y11 && x21 == x11) {
					kN = 0;

					if (zwsX1 == 0)
						zwsX = Integer.parseInt(Long.toString(Math.round(mX)));
					else
						zwsX = zwsX1;
					zwsY = Integer.parseInt(Long.toString(Math.round(mY)))
							+ e1AInOut;

				}

			}

			// Second intersection: the perpendicular through M, y = kN x + dN, meets a circle of
			// radius eAInOut around M at the two base corners. For the example kN = -1, dN = 100,
			// p = -100, q = 2492, sqrt(8) is about 2.83, giving corners about (53,47) and (47,53);
			// with the tip (42,42) this is the drawn triangle.
			dN = mY - kN * mX;

			p = (2 * kN * dN - 2 * kN * mY - 2 * mX) / (1 + kN * kN);
			q = (mX * mX + mY * mY + dN * dN - 2 * mY * dN - eAInOutd
					* eAInOutd)
					/ (1 + (kN * kN));

			h1 = (p * p) / 4;
			cx1 = -1 * (p / 2) + Math.sqrt(h1 - q);
			cx2 = -1 * (p / 2) - Math.sqrt(h1 - q);
			cy1 = kN * cx1 + dN;
			cy2 = kN * cx2 + dN;

			zwX1 = Integer.parseInt(Long.toString(Math.round(cx1)));
			zwY1 = Integer.parseInt(Long.toString(Math.round(cy1)));
			zwX2 = Integer.parseInt(Long.toString(Math.round(cx2)));
			zwY2 = Integer.parseInt(Long.toString(Math.round(cy2)));
			// Rounded zeros fall back to M, shifted by the half-width in y, so degenerate results
			// still give a base across M.
			if (zwX1 == 0)
				zwX1 = Integer.parseInt(Long.toString(Math.round(mX)));
			if (zwX2 == 0)
				zwX2 = Integer.parseInt(Long.toString(Math.round(mX)));
			if (zwY1 == 0)
				zwY1 = Integer.parseInt(Long.toString(Math.round(mY)))
						+ eAInOut;
			if (zwY2 == 0)
				zwY2 = Integer.parseInt(Long.toString(Math.round(mY)))
						- eAInOut;
			// For a horizontal line kN = 1000 makes the base nearly vertical, so its corners are
			// set directly to mY plus and minus eAInOut.
			if (kN == 1000) {
				zwY1 = Integer.parseInt(Long.toString(Math.round(mY))) + eAInOut;
				zwY2 = Integer.parseInt(Long.toString(Math.round(mY))) - eAInOut;
			}

			int[] xPosition = new int[3];
			int[] yPosition = new int[3];
			xPosition[0] = zwX1;
			xPosition[1] = zwX2;
			xPosition[2] = zwsX;
			yPosition[0] = zwY1;
			yPosition[1] = zwY2;
			yPosition[2] = zwsY;

			// Outline and fill use the current colour and stroke, which drawConnection sets before
			// calling.
			g.drawPolygon(xPosition, yPosition, 3);
			g.fillPolygon(xPosition, yPosition, 3);
			break;
		// Double arrow: a four-point diamond with tips at distance e1ADouble on both sides of M
		// along the line and side corners at eADouble across it.
		case 1:
			mX = x1 + ((x2 - x1) / 2);
			mY = y1 + ((y2 - y1) / 2);
			k = 0;

			if (y21 > y11 && x21 > x11)
				k = (y2 - y1) / (x2 - x1);
			else if (y21 < y11 && x21 > x11)
				k = (y2 - y1) / (x2 - x1);
			else if (y21 > y11 && x21 < x11)
				k = -1 * (y2 - y1) / (x1 - x2);
			else if (y21 < y11 && x21 < x11)
				k = (y1 - y2) / (x1 - x2);
			else if (y21 == y11 && x21 < x11)
				k = 0;
			else if (y21 == y11 && x21 > x11)
				k = 0;
			else if (y21 < y11 && x21 == x11)
				k = 1000;
			else if (y21 > y11 && x21 == x11)
				k = 1000;

			d = y1 - k * x1;

			p1 = (2 * k * d - 2 * k * mY - 2 * mX) / (1 + k * k);
			q1 = (mX * mX + mY * mY + d * d - 2 * mY * d - e1ADoubled
					* e1ADoubled)
					/ (1 + (k * k));
			h2 = (p1 * p1) / 4;
			csx1 = -1 * (p1 / 2) + Math.sqrt(h2 - q1);
			csx2 = -1 * (p1 / 2) - Math.sqrt(h2 - q1);
			csy1 = k * csx1 + d;
			csy2 = k * csx2 + d;
			zwsX1 = Integer.parseInt(Long.toString(Math.round(csx1)));
			zwsY1 = Integer.parseInt(Long.toString(Math.round(csy1)));
			zwsX2 = Integer.parseInt(Long.toString(Math.round(csx2)));
			zwsY2 = Integer.parseInt(Long.toString(Math.round(csy2)));

			kN = 0;
			// zwsXr/zwsYr and zwsXl/zwsYl are the two opposite tips; which candidate goes where
			// depends on the quadrant, and horizontal or vertical lines set them from M directly.
			if (y21 > y11 && x21 > x11) {
				kN = -1 * (1 / k);
				zwsXr = zwsX1;
				zwsYr = zwsY1;
				zwsXl = zwsX2;
				zwsYl = zwsY2;
			} else if (y21 < y11 && x21 > x11) {
				kN = -1 * (1 / k);
				zwsXr = zwsX1;
				zwsYr = zwsY1;
				zwsXl = zwsX2;
				zwsYl = zwsY2;
			} else if (y21 > y11 && x21 < x11) {
				kN = -1 * (1 / k);
				zwsXr = zwsX2;
				zwsYr = zwsY2;
				zwsXl = zwsX1;
				zwsYl = zwsY1;
			} else if (y21 < y11 && x21 < x11) {
				kN = -1 * (1 / k);
				zwsXr = zwsX2;
				zwsYr = zwsY2;
				zwsXl = zwsX1;
				zwsYl = zwsY1;
			} else if (y21 == y11 && x21 < x11) {
				kN = 1000;
				zwsXr = Integer.parseInt(Long.toString(Math.round(mX)))
						- e1ADouble;
				zwsYr = zwsY2;
				zwsXl = Integer.parseInt(Long.toString(Math.round(mX)))
						+ e1ADouble;
				zwsYl = zwsY1;
			} else if (y21 == y11 && x21 > x11) {
				kN = 1000;
				zwsXr = Integer.parseInt(Long.toString(Math.round(mX)))
						+ e1ADouble;
				zwsYr = zwsY2;
				zwsXl = Integer.parseInt(Long.toString(Math.round(mX)))
						- e1ADouble;
				zwsYl = zwsY1;
			} else if (y21 < y11 && x21 == x11) {
				kN = 0;
				if (zwsX2 == 0)
					zwsXr = Integer.parseInt(Long.toString(Math.round(mX)));
				else
					zwsXr = zwsX2;
				zwsYr = Integer.parseInt(Long.toString(Math.round(mY)))
						- e1ADouble;

				if (zwsX1 == 0)
					zwsXl = Integer.parseInt(Long.toString(Math.round(mX)));
				else
					zwsXl = zwsX1;
				zwsYl = Integer.parseInt(Long.toString(Math.round(mY)))
						+ e1ADouble;
			} else if (y21 > y11 && x21 == x11) {
				kN = 0;
				if (zwsX2 == 0)
					zwsXr = Integer.parseInt(Long.toString(Math.round(mX)));
				else
					zwsXr = zwsX2;
				zwsYr = Integer.parseInt(Long.toString(Math.round(mY)))
						+ e1ADouble;

				if (zwsX1 == 0)
					zwsXl = Integer.parseInt(Long.toString(Math.round(mX)));
				else
					zwsXl = zwsX1;
				zwsYl = Integer.parseInt(Long.toString(Math.round(mY)))
						- e1ADouble;
			}

			dN = mY - kN * mX;
			p = (2 * kN * dN - 2 * kN * mY - 2 * mX) / (1 + kN * kN);
			q = (mX * mX + mY * mY + dN * dN - 2 * mY * dN - eADoubled
					* eADoubled)
					/ (1 + (kN * kN));
			h1 = (p * p) / 4;
			cx1 = -1 * (p / 2) + Math.sqrt(h1 - q);
			cx2 = -1 * (p / 2) - Math.sqrt(h1 - q);
			cy1 = kN * cx1 + dN;
			cy2 = kN * cx2 + dN;
			zwX1 = Integer.parseInt(Long.toString(Math.round(cx1)));
			zwY1 = Integer.parseInt(Long.toString(Math.round(cy1)));
			zwX2 = Integer.parseInt(Long.toString(Math.round(cx2)));
			zwY2 = Integer.parseInt(Long.toString(Math.round(cy2)));
			if (zwX1 == 0)
				zwX1 = Integer.parseInt(Long.toString(Math.round(mX)));
			if (zwX2 == 0)
				zwX2 = Integer.parseInt(Long.toString(Math.round(mX)));
			if (zwY1 == 0)
				zwY1 = Integer.parseInt(Long.toString(Math.round(mY)))
						+ eADouble;
			if (zwY2 == 0)
				zwY2 = Integer.parseInt(Long.toString(Math.round(mY)))
						- eADouble;
			if (kN == 1000) {
				zwY1 = Integer.parseInt(Long.toString(Math.round(mY))) + eADouble;
				zwY2 = Integer.parseInt(Long.toString(Math.round(mY))) - eADouble;
			}

			// Points run tip, side, opposite tip, side so the polygon outline does not cross
			// itself.
			int[] xPosition1 = new int[4];
			int[] yPosition1 = new int[4];
			xPosition1[0] = zwsXr;
			xPosition1[1] = zwX1;
			xPosition1[2] = zwsXl;
			xPosition1[3] = zwX2;
			yPosition1[0] = zwsYr;
			yPosition1[1] = zwY1;
			yPosition1[2] = zwsYl;
			yPosition1[3] = zwY2;

			g.drawPolygon(xPosition1, yPosition1, 4);
			g.fillPolygon(xPosition1, yPosition1, 4);
			// A 5-pixel white line between the two side corners cuts the diamond into two opposing
			// heads. Stroke and colour stay changed on return; drawConnection sets both again
			// before drawing its line.
			BasicStroke pen = new BasicStroke(5);
			g.setStroke(pen);

			g.setColor(Color.white);
			g.drawLine(zwX1, zwY1, zwX2, zwY2);

			break;
		// Inhibit: two short bars perpendicular to the line, one through each end point, each
		// reaching eAInhibit to either side. The circle intersections here are centred on the end
		// points instead of on M.
		case 3:

			k = 0;
			if (y21 > y11 && x21 > x11)
				k = (y2 - y1) / (x2 - x1);
			else if (y21 < y11 && x21 > x11)
				k = (y2 - y1) / (x2 - x1);
			else if (y21 > y11 && x21 < x11)
				k = -1 * (y2 - y1) / (x1 - x2);
			else if (y21 < y11 && x21 < x11)
				k = (y1 - y2) / (x1 - x2);
			else if (y21 == y11 && x21 < x11)
				k = 0;
			else if (y21 == y11 && x21 > x11)
				k = 0;
			else if (y21 < y11 && x21 == x11)
				k = 1000;
			else if (y21 > y11 && x21 == x11)
				k = 1000;
			d = y1 - k * x1;

			// Same quadratic as the single arrow, centred on the from point (x1, y1) with radius
			// e1AInhibit.
			p1 = (2 * k * d - 2 * k * y1 - 2 * x1) / (1 + k * k);
			q1 = (x1 * x1 + y1 * y1 + d * d - 2 * y1 * d - e1AInhibitd
					* e1AInhibitd)
					/ (1 + (k * k));
			h2 = (p1 * p1) / 4;
			csx1 = -1 * (p1 / 2) + Math.sqrt(h2 - q1);
			csx2 = -1 * (p1 / 2) - Math.sqrt(h2 - q1);
			csy1 = k * csx1 + d;
			csy2 = k * csx2 + d;
			zwsX1 = Integer.parseInt(Long.toString(Math.round(csx1)));
			zwsY1 = Integer.parseInt(Long.toString(Math.round(csy1)));
			zwsX2 = Integer.parseInt(Long.toString(Math.round(csx2)));
			zwsY2 = Integer.parseInt(Long.toString(Math.round(csy2)));

			kN = 0;
			if (y21 > y11 && x21 > x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX2;
				zwsY = zwsY2;

			} else if (y21 < y11 && x21 > x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX2;
				zwsY = zwsY2;

			} else if (y21 > y11 && x21 < x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX1;
				zwsY = zwsY1;

			} else if (y21 < y11 && x21 < x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX1;
				zwsY = zwsY1;

			} else if (y21 == y11 && x21 < x11) {
				kN = 1000;

				zwsX = Integer.parseInt(Long.toString(Math.round(x1)))
						+ e1AInhibit;
				zwsY = zwsY1;

			} else if (y21 == y11 && x21 > x11) {
				kN = 1000;

				zwsX = Integer.parseInt(Long.toString(Math.round(x1)))
						- e1AInhibit;
				zwsY = zwsY1;

			} else if (y21 < y11 && x21 == x11) {
				kN = 0;

				if (zwsX1 == 0)
					zwsX = Integer.parseInt(Long.toString(Math.round(x1)));
				else
					zwsX = zwsX1;
				zwsY = Integer.parseInt(Long.toString(Math.round(y1)))
						+ e1AInhibit;

			} else if (y21 > y11 && x21 == x11) {
				kN = 0;

				if (zwsX1 == 0)
					zwsX = Integer.parseInt(Long.toString(Math.round(x1)));
				else
					zwsX = zwsX1;
				zwsY = Integer.parseInt(Long.toString(Math.round(y1)))
						- e1AInhibit;

			}

			// Bar through the from end: the perpendicular meets a circle of radius 4 around (x1,
			// y1) at its two end points.
			dN = y1 - kN * x1;
			p = (2 * kN * dN - 2 * kN * y1 - 2 * x1) / (1 + kN * kN);
			q = (x1 * x1 + y1 * y1 + dN * dN - 2 * y1 * dN - eAInhibitd
					* eAInhibitd)
					/ (1 + (kN * kN));
			h1 = (p * p) / 4;
			cx1 = -1 * (p / 2) + Math.sqrt(h1 - q);
			cx2 = -1 * (p / 2) - Math.sqrt(h1 - q);
			cy1 = kN * cx1 + dN;
			cy2 = kN * cx2 + dN;
			zwX1 = Integer.parseInt(Long.toString(Math.round(cx1)));
			zwY1 = Integer.parseInt(Long.toString(Math.round(cy1)));
			zwX2 = Integer.parseInt(Long.toString(Math.round(cx2)));
			zwY2 = Integer.parseInt(Long.toString(Math.round(cy2)));
			if (zwX1 == 0)
				zwX1 = Integer.parseInt(Long.toString(Math.round(x1)));
			if (zwX2 == 0)
				zwX2 = Integer.parseInt(Long.toString(Math.round(x1)));
			if (zwY1 == 0)
				zwY1 = Integer.parseInt(Long.toString(Math.round(y1)))
						+ eAInhibit;
			if (zwY2 == 0)
				zwY2 = Integer.parseInt(Long.toString(Math.round(y1)))
						- eAInhibit;
			if (kN == 1000) {
				zwY1 = Integer.parseInt(Long.toString(Math.round(y1)))
						+ eAInhibit;
				zwY2 = Integer.parseInt(Long.toString(Math.round(y1)))
						- eAInhibit;
			}

			// The second pass repeats the perpendicular construction for the to end (x2, y2).
			kN = 0;
			if (y21 > y11 && x21 > x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX1;
				zwsY = zwsY1;

			} else if (y21 < y11 && x21 > x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX1;
				zwsY = zwsY1;

			} else if (y21 > y11 && x21 < x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX2;
				zwsY = zwsY2;

			} else if (y21 < y11 && x21 < x11) {
				kN = -1 * (1 / k);

				zwsX = zwsX2;
				zwsY = zwsY2;

			} else if (y21 == y11 && x21 < x11) {
				kN = 1000;

				zwsX = Integer.parseInt(Long.toString(Math.round(x2)))
						+ e1AInhibit;
				zwsY = zwsY2;

			} else if (y21 == y11 && x21 > x11) {
				kN = 1000;

				zwsX = Integer.parseInt(Long.toString(Math.round(x2)))
						- e1AInhibit;
				zwsY = zwsY2;

			} else if (y21 < y11 && x21 == x11) {
				kN = 0;

				if (zwsX1 == 0)
					zwsX = Integer.parseInt(Long.toString(Math.round(x2)));
				else
					zwsX = zwsX2;
				zwsY = Integer.parseInt(Long.toString(Math.round(y2)))
						+ e1AInhibit;

			} else if (y21 > y11 && x21 == x11) {
				kN = 0;

				if (zwsX1 == 0)
					zwsX = Integer.parseInt(Long.toString(Math.round(x2)));
				else
					zwsX = zwsX2;
				zwsY = Integer.parseInt(Long.toString(Math.round(y2)))
						- e1AInhibit;

			}

			dN = y2 - kN * x2;
			p = (2 * kN * dN - 2 * kN * y2 - 2 * x2) / (1 + kN * kN);
			q = (x2 * x2 + y2 * y2 + dN * dN - 2 * y2 * dN - eAInhibitd
					* eAInhibitd)
					/ (1 + (kN * kN));
			h1 = (p * p) / 4;
			cx1 = -1 * (p / 2) + Math.sqrt(h1 - q);
			cx2 = -1 * (p / 2) - Math.sqrt(h1 - q);
			cy1 = kN * cx1 + dN;
			cy2 = kN * cx2 + dN;
			zwX12 = 0;
			zwY12 = 0;
			zwX22 = 0;
			zwY22 = 0;
			zwX12 = Integer.parseInt(Long.toString(Math.round(cx1)));
			zwY12 = Integer.parseInt(Long.toString(Math.round(cy1)));
			zwX22 = Integer.parseInt(Long.toString(Math.round(cx2)));
			zwY22 = Integer.parseInt(Long.toString(Math.round(cy2)));
			if (zwX12 == 0)
				zwX12 = Integer.parseInt(Long.toString(Math.round(x2)));
			if (zwX22 == 0)
				zwX22 = Integer.parseInt(Long.toString(Math.round(x2)));
			if (zwY12 == 0)
				zwY12 = Integer.parseInt(Long.toString(Math.round(y2)))
						+ eAInhibit;
			if (zwY22 == 0)
				zwY22 = Integer.parseInt(Long.toString(Math.round(y2)))
						- eAInhibit;
			if (kN == 1000) {
				zwY12 = Integer.parseInt(Long.toString(Math.round(y2)))
						+ eAInhibit;
				zwY22 = Integer.parseInt(Long.toString(Math.round(y2)))
						- eAInhibit;
			}
			// Bars are drawn with a 4-pixel stroke, which is set back to 1 afterwards.
			BasicStroke st1 = new BasicStroke(4);
			g.setStroke(st1);

			g.drawLine(zwX1, zwY1, zwX2, zwY2);
			g.drawLine(zwX12, zwY12, zwX22, zwY22);
			st1 = new BasicStroke(1);
			g.setStroke(st1);

			break;
		// noArrow (chooseArrow 2) lands here and draws nothing.
		default:
			break;

		}

	}

	/**
	 * Paints a form-4 element as a filled circle whose diameter is the element height, centred on
	 * the element position, with a black outline and its label centred on top. A marked element is
	 * filled yellow instead of its first background colour.
	 */
	protected void drawCircle(Graphics2D g2D, ElementObject currentElement) {
		Color bgElementColor;
		if (!currentElement.isMarked())
			bgElementColor = currentElement.getRealBgColor()[0][0];
		else
			bgElementColor = Color.yellow;

		int widthCir = currentElement.getHeight();
		int heightCir = currentElement.getHeight();
		String elementLbColor = currentElement.getLbColor();
		BasicStroke pen = new BasicStroke(1);
		g2D.setStroke(pen);
		g2D.setColor(bgElementColor);
		g2D.fillArc(currentElement.getX() - widthCir / 2, currentElement.getY()
				- widthCir / 2, widthCir, heightCir, 0, 360);

		g2D.setColor(Color.black);
		g2D.drawArc(currentElement.getX() - widthCir / 2, currentElement.getY()
				- widthCir / 2, widthCir, heightCir, 0, 360);
		g2D.setFont(font);
		int q;
		int ascent;
		// checkLabel is applied to the label padded with one space on each side.
		String thisLabel = PathwayConstants.checkLabel(" "
				+ currentElement.getLabel() + " ");
		q = fm.stringWidth(thisLabel);
		ascent = fm.getAscent();
		// An odd label width is rounded up to even so halving it loses nothing. The label starts
		// at x - w/2 + (w - q)/2: for diameter 20 and label width 30 that is x - 15, so it
		// overhangs both sides equally. Lowering the baseline by half the ascent centres the text
		// vertically.
		if ((q % 2) != 0)
			q++;
		drawElementLabel(g2D, thisLabel, PathwayConstants
				.getMatchingColor(elementLbColor), currentElement.getX()
				- widthCir / 2 + (widthCir - q) / 2, currentElement.getY()
				+ ascent / 2);
	}

	/**
	 * Draws one connection: looks up both end positions by element number, builds the stroke for
	 * its style and end, draws the arrow head and then the line in the connection colour. The
	 * stroke is reset to width 1 at the end so later painters start from a thin pen.
	 */
	protected void drawConnection(Graphics2D g2D,
			ConnectionObject currentConnection, ElementObject[] Elements,
			int elCount) {
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		// An end whose number matches none of the first elCount elements keeps its start value
		// (0,0).
		for (int i = 0; i < elCount; i++) {
			if (currentConnection.getFrom() == Elements[i].getNumber()) {
				x1 = Elements[i].getX();
				y1 = Elements[i].getY();
			} else if (currentConnection.getTo() == Elements[i].getNumber()) {
				x2 = Elements[i].getX();
				y2 = Elements[i].getY();
			}

		}
		int lineWidth = currentConnection.getLineWidth();
		String lineColor = currentConnection.getLineColor().trim();
		String lineStyleC = currentConnection.getLineStyle().trim();
		String arrowDirection = currentConnection.getArrowDirection();
		String linE = currentConnection.getLineEndStyle();
		BasicStroke s4;
		BasicStroke pen;
		// "edged" keeps BasicStroke's default square cap; any other end style uses round caps and
		// joins. A style other than normal, dot or dashdot draws neither line nor arrow.
		if (lineStyleC.equals("normal")) {
			if (linE.equals("edged"))
				pen = new BasicStroke(lineWidth);
			else
				pen = new BasicStroke(lineWidth, caps[2], joins[2]);
			g2D.setColor(PathwayConstants.getMatchingColor(lineColor));
			// The head is drawn before this stroke is set, so its outline uses the pen left by the
			// previous painter; the colour is set again afterwards because the double arrow
			// switches to white.
			drawArrow(g2D, elCount, Elements, x1, y1, x2, y2, arrowDirection,
					lineWidth);
			g2D.setColor(PathwayConstants.getMatchingColor(lineColor));
			g2D.setStroke(pen);
			g2D.drawLine(x1, y1, x2, y2);
		} else if (lineStyleC.equals("dot")) {
			// Dashes of 6 on, 6 off.
			float[] dash_array = { 6f, 6f };
			if (linE.equals("edged"))
				s4 = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE,
						BasicStroke.JOIN_ROUND, 1.0f, dash_array, 0.0f);
			else
				s4 = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f, dash_array, 0.0f);
			// The head is drawn with a 1-pixel pen so the dash pattern does not break up its
			// outline.
			pen = new BasicStroke(1);
			g2D.setStroke(pen);
			g2D.setColor(PathwayConstants.getMatchingColor(lineColor));
			drawArrow(g2D, elCount, Elements, x1, y1, x2, y2, arrowDirection,
					lineWidth);
			g2D.setColor(PathwayConstants.getMatchingColor(lineColor));
			g2D.setStroke(s4);
			g2D.drawLine(x1, y1, x2, y2);
		} else if (lineStyleC.equals("dashdot")) {
			// Dash-dot pattern: 15 on, 5 off, 2.5 on, 5 off.
			float[] dash_array = { 15f, 5f, 2.5f, 5f };
			if (linE.equals("edged"))
				s4 = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE,
						BasicStroke.JOIN_ROUND, 1.0f, dash_array, 0.0f);
			else
				s4 = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f, dash_array, 0.0f);
			pen = new BasicStroke(1);
			g2D.setStroke(pen);
			g2D.setColor(PathwayConstants.getMatchingColor(lineColor));
			drawArrow(g2D, elCount, Elements, x1, y1, x2, y2, arrowDirection,
					lineWidth);
			g2D.setColor(PathwayConstants.getMatchingColor(lineColor));
			g2D.setStroke(s4);
			g2D.drawLine(x1, y1, x2, y2);
		}
		pen = new BasicStroke(1);
		g2D.setStroke(pen);
	}

	/**
	 * Draws a label with its baseline at y in the given colour.
	 */
	protected void drawElementLabel(Graphics2D g2D, String label,
			Color labelColor, int x, int y) {
		g2D.setColor(labelColor);
		g2D.drawString(label, x, y);

	}

	/**
	 * Paints a form-3 element as an oval of the element's width and height centred on its
	 * position, with the same fill, outline and label rules as drawCircle.
	 */
	protected void drawEllipse(Graphics2D g2D, ElementObject currentElement) {
		Color bgElementColor;
		if (!currentElement.isMarked())
			bgElementColor = currentElement.getRealBgColor()[0][0];
		else
			bgElementColor = Color.yellow;

		int widthElli = currentElement.getWidth();
		int heightElli = currentElement.getHeight();
		String elementLbColor = currentElement.getLbColor();
		BasicStroke pen = new BasicStroke(1);
		g2D.setStroke(pen);
		g2D.setColor(bgElementColor);
		g2D.fillOval(currentElement.getX() - widthElli / 2, currentElement
				.getY()
				- heightElli / 2, widthElli, heightElli);

		g2D.setColor(Color.black);
		g2D.drawOval(currentElement.getX() - widthElli / 2, currentElement
				.getY()
				- heightElli / 2, widthElli, heightElli);
		g2D.setFont(font);

		int q;
		int ascent;
		String thisLabel = PathwayConstants.checkLabel(" "
				+ currentElement.getLabel() + " ");
		q = fm.stringWidth(thisLabel);
		ascent = fm.getAscent();
		if ((q % 2) != 0)
			q++;
		drawElementLabel(g2D, thisLabel, PathwayConstants
				.getMatchingColor(elementLbColor), currentElement.getX()
				- widthElli / 2 + (widthElli - q) / 2, currentElement.getY()
				+ ascent / 2);
	}

	/**
	 * Draws the time axis of an expression image: time point names written vertically, a
	 * horizontal line with a tick per time point, and the numbers 1 to n under the ticks. Time
	 * point i sits at x_offset + maxStringHeight*(i+1)/2, e.g. with maxStringHeight 20 the first
	 * tick is at x_offset + 10 and the second at x_offset + 20.
	 */
	public void drawExpressionImageLegend(Graphics2D g2D,
			GenesisFileObject genesisObject, int x_offset, int y_offset,
			int maxStringLength, int maxStringHeight) {
		int timePointNumber = genesisObject.getNumberOfTimePoints();
		Font timepointFont = new Font("Dialog", Font.ITALIC, 8);
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2D.setColor(Color.black);
		g2D.setFont(timepointFont);
		// Rotating by -90 degrees about the origin maps a drawing point (u, v) to (v, -u), so each
		// name runs upward from x = x_offset + maxStringHeight*(i+1)/2 - 2, y = y_offset +
		// maxStringLength + 38. The rotation is undone before the axis is drawn.
		g2D.rotate(-(Math.PI / 2));
		for (int i = 0; i < timePointNumber; i++)
			g2D.drawString(genesisObject.getTimePointObject(i)
					.getTimePointOriginalName(), -(y_offset) - maxStringLength
					- 38, x_offset + (maxStringHeight * (i + 1)) / 2 - 2);
		g2D.rotate(Math.PI / 2);
		g2D.drawLine(x_offset, (y_offset + maxStringLength + 35), x_offset,
				(y_offset + maxStringLength + 45));
		// Each step draws the number, the axis line from x_offset to the current tick (covering
		// the earlier part again), and a 10-pixel vertical tick.
		for (int i = 0; i < timePointNumber; i++) {
			g2D.drawString("" + (i + 1), x_offset - 10
					+ ((maxStringHeight * (i + 1)) / 2), y_offset
					+ maxStringLength + 50);
			g2D
					.drawLine(x_offset, y_offset + maxStringLength + 40,
							(x_offset + (maxStringHeight * (i + 1)) / 2),
							(y_offset + maxStringLength + 40));
			g2D.drawLine((x_offset + (maxStringHeight * (i + 1)) / 2),
					(y_offset + maxStringLength + 35), (x_offset
							+ (maxStringHeight * (i + 1)) / 2),
					(y_offset + maxStringLength + 45));
		}
	}

	/**
	 * Marks a 15-pixel grid with two-pixel dots at every grid point inside screenSize.
	 */
	protected void drawGrid(Graphics2D g2D, Dimension screenSize) {
		g2D.setColor(Color.gray);
		int r = 0;
		for (int c = 0; c < screenSize.height; c += 15) {
			while (r < screenSize.width) {
				g2D.drawLine(r, c, r + 1, c);
				r += 15;
			}
			r = 0;
		}
	}

	/**
	 * Draws a form-5 joint as a 10-pixel circle. An unmarked joint that no connection uses gets a
	 * red ring; a connected unmarked one is drawn in fully transparent white, so nothing shows; a
	 * marked one is filled yellow and ringed red.
	 */
	protected void drawJoint(Graphics2D g2D, ElementObject currentElement,
			int connectionIndex, ConnectionObject[] Connections) {
		int jointIsMarked = 0;
		boolean transparent = false;

		// transparent becomes true once any connection starts or ends at this joint's number.
		for (int i = 0; i < connectionIndex; i++) {
			if (Connections[i].getFrom() == currentElement.getNumber()
					|| Connections[i].getTo() == currentElement.getNumber())
				transparent = true;
		}
		if (!currentElement.isMarked()) {
			g2D.setColor(new Color(255, 255, 255, 0));
			jointIsMarked = 0;
		} else {
			g2D.setColor(Color.yellow);
			jointIsMarked = 1;
		}
		if (jointIsMarked == 0) {
			if (transparent) {
				g2D.setColor(new Color(255, 255, 255, 0));
				g2D.drawArc(currentElement.getX() - 5,
						currentElement.getY() - 5, 10, 10, 0, 360);
			} else {
				g2D.setColor(Color.red);
				g2D.drawArc(currentElement.getX() - 5,
						currentElement.getY() - 5, 10, 10, 0, 360);
			}
		} else {
			g2D.fillArc(currentElement.getX() - 5, currentElement.getY() - 5,
					10, 10, 0, 360);
			g2D.setColor(Color.red);
			g2D.drawArc(currentElement.getX() - 5, currentElement.getY() - 5,
					10, 10, 0, 360);
		}
	}

	/**
	 * Draws a legend column at descXmin: a header and one row per legend entry, each with a sample
	 * line or shape in the entry colour and its description to the right. The descYmin argument is
	 * overwritten: the first row uses 60 and each later row lies 40 pixels further down. Styles
	 * other than those handled below draw nothing for that entry.
	 */
	protected void drawLegend(Graphics2D g, int legendIndex,
			LegendObject[] Legends, String[][] dataValues, int descXmin,
			int descYmin) {
		int fontSizeLegend = 12;

		g.setColor(Color.black);
		g.setFont(new Font("Dialog", Font.ITALIC, fontSizeLegend));
		// The header text is drawn only when data values are given.
		if (dataValues != null)
			g.drawString("LEGEND", descXmin - 20, 60);
		else
			g.drawString("", descXmin - 20, 60);
		String description;
		String style;
		String color;

		int numLeg = legendIndex;
		BasicStroke pen;
		float lineWidth = 1;

		float[] dash_array;
		BasicStroke s4;
		for (int i = 0; i < numLeg; i++) {
			if (i == 0)
				descYmin = 60;
			else
				descYmin += 40;
			description = Legends[i].getDescription();
			style = Legends[i].getStyle();
			color = Legends[i].getColor();
			// Line samples are 30 pixels long (50 for dash-dot) with the text baseline 4 below the
			// line; shape samples are 50 by 25 boxes, and the circles are 30 and 15 across.
			if (style.equals("normal")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				pen = new BasicStroke(lineWidth);
				g.setStroke(pen);
				g.drawLine(descXmin, descYmin + 30, descXmin + 30,
						descYmin + 30);
				g.setColor(Color.black);
				g.drawString(description, descXmin + 60, descYmin + 34);
			} else if (style.equals("dashed")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				dash_array = new float[] { 6f, 6f };
				s4 = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE,
						BasicStroke.JOIN_ROUND, 1.0f, dash_array, 0.0f);
				g.setStroke(s4);
				g.drawLine(descXmin, descYmin + 30, descXmin + 30,
						descYmin + 30);
				g.setColor(Color.black);
				g.drawString(description, descXmin + 60, descYmin + 34);
			} else if (style.equals("dasheddotted")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				dash_array = new float[] { 10f, 4f, 2f, 4f };
				s4 = new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE,
						BasicStroke.JOIN_ROUND, 1.0f, dash_array, 0.0f);
				g.setStroke(s4);
				g.drawLine(descXmin, descYmin + 30, descXmin + 50,
						descYmin + 30);
				g.setColor(Color.black);
				g.drawString(description, descXmin + 60, descYmin + 34);
			} else if (style.equals("Rectangle")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				pen = new BasicStroke(1);
				g.setStroke(pen);
				g.fillRect(descXmin, descYmin + 30, 50, 25);
				g.setColor(Color.black);
				g.drawRect(descXmin, descYmin + 30, 50, 25);
				g.drawString(description, descXmin + 60, descYmin + 46);
			} else if (style.equals("Rounded Rectangle")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				pen = new BasicStroke(1);
				g.setStroke(pen);
				g.fillRoundRect(descXmin, descYmin + 30, 50, 25, 20, 20);
				g.setColor(Color.black);
				g.drawRoundRect(descXmin, descYmin + 30, 50, 25, 20, 20);
				g.drawString(description, descXmin + 60, descYmin + 46);
			} else if (style.equals("Ellipse")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				pen = new BasicStroke(1);
				g.setStroke(pen);
				g.fillOval(descXmin, descYmin + 30, 50, 25);
				g.setColor(Color.black);
				g.drawOval(descXmin, descYmin + 30, 50, 25);
				g.drawString(description, descXmin + 60, descYmin + 46);
			} else if (style.equals("Circle")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				pen = new BasicStroke(1);
				g.setStroke(pen);
				g.fillArc(descXmin + 10, descYmin + 30, 30, 30, 0, 360);
				g.setColor(Color.black);
				g.drawArc(descXmin + 10, descYmin + 30, 30, 30, 0, 360);
				g.drawString(description, descXmin + 60, descYmin + 48);
			} else if (style.equals("Small Circle")) {
				g.setColor(PathwayConstants.getMatchingColor(color));
				pen = new BasicStroke(1);
				g.setStroke(pen);
				g.fillArc(descXmin + 18, descYmin + 30, 15, 15, 0, 360);
				g.setColor(Color.black);
				g.drawArc(descXmin + 18, descYmin + 30, 15, 15, 0, 360);
				g.drawString(description, descXmin + 60, descYmin + 42);
			}
		}
	}

	/**
	 * Paints a form-1 element as a grid of coloured cells, one per entry of its background colour
	 * matrix, rows from the first index and columns from the second, each cell outlined black. A
	 * marked element is shown as one yellow cell filling the element.
	 */
	protected void drawRectangle(Graphics2D g2D, ElementObject currentElement) {
		Color[][] geneColors;
		if (!currentElement.isMarked())
			geneColors = currentElement.getRealBgColor();
		else {
			geneColors = new Color[1][1];
			geneColors[0][0] = Color.yellow;
		}
		int widthRec = currentElement.getWidth();
		int heightRec = currentElement.getHeight();

		int colorRowLength = geneColors.length;
		int colorColumnLength = geneColors[0].length;
		// Cell size is the element size divided by the matrix size, at least 3 wide and 4 high, so
		// the grid can be smaller or larger than the element: width 35 with 4 columns gives cells
		// of 8 and a 32-pixel block, with 20 columns cells of 3 and a 60-pixel block. The block is
		// centred on the element position.
		int dwidthRec = ((widthRec / colorColumnLength) > 3) ? (widthRec / colorColumnLength)
				: 3;
		int dheightRec = ((heightRec / colorRowLength) > 4) ? (heightRec / colorRowLength)
				: 4;

		int newMaxWidth = dwidthRec * colorColumnLength;
		int newMaxHeight = dheightRec * colorRowLength;

		String elementLbColor = currentElement.getLbColor();
		BasicStroke pen = new BasicStroke(1);
		g2D.setStroke(pen);

		// one cell per color, rows and columns of the color matrix
		for (int i = 0; i < colorColumnLength; i++)
			for (int j = 0; j < colorRowLength; j++) {
				g2D.setColor(geneColors[j][i]);
				g2D.fillRect(currentElement.getX() - newMaxWidth / 2 + i
						* dwidthRec, currentElement.getY() - newMaxHeight / 2
						+ j * dheightRec, dwidthRec, dheightRec);
				g2D.setColor(Color.black);
				g2D.drawRect(currentElement.getX() - newMaxWidth / 2 + i
						* dwidthRec, currentElement.getY() - newMaxHeight / 2
						+ j * dheightRec, dwidthRec, dheightRec);
			}
		g2D.setFont(font);
		int q;
		int ascent;
		String thisLabel = PathwayConstants.checkLabel(" "
				+ currentElement.getLabel() + " ");
		q = fm.stringWidth(thisLabel);
		ascent = fm.getAscent();
		if ((q % 2) != 0)
			q++;
		// The label is centred on the element's own width, not on the drawn block.
		drawElementLabel(g2D, thisLabel, PathwayConstants
				.getMatchingColor(elementLbColor), currentElement.getX()
				- widthRec / 2 + (widthRec - q) / 2, currentElement.getY()
				+ ascent / 2);
	}

	/**
	 * Paints a form-2 element as a rounded rectangle with corner arcs of 15, otherwise following
	 * the same rules as drawEllipse.
	 */
	protected void drawRoundRectangle(Graphics2D g2D,
			ElementObject currentElement) {
		Color bgElementColor;
		if (!currentElement.isMarked())
			bgElementColor = currentElement.getRealBgColor()[0][0];
		else
			bgElementColor = Color.yellow;

		int widthRRec = currentElement.getWidth();
		int heightRRec = currentElement.getHeight();
		String elementLbColor = currentElement.getLbColor();
		BasicStroke pen = new BasicStroke(1);
		g2D.setStroke(pen);
		g2D.setColor(bgElementColor);
		g2D.fillRoundRect(currentElement.getX() - widthRRec / 2, currentElement
				.getY()
				- heightRRec / 2, widthRRec, heightRRec, 15, 15);
		g2D.setColor(Color.black);
		g2D.drawRoundRect(currentElement.getX() - widthRRec / 2, currentElement
				.getY()
				- heightRRec / 2, widthRRec, heightRRec, 15, 15);
		g2D.setFont(font);
		int q;
		int ascent;
		String thisLabel = PathwayConstants.checkLabel(" "
				+ currentElement.getLabel() + " ");
		q = fm.stringWidth(thisLabel);
		ascent = fm.getAscent();
		if ((q % 2) != 0)
			q++;
		drawElementLabel(g2D, thisLabel, PathwayConstants
				.getMatchingColor(elementLbColor), currentElement.getX()
				- widthRRec / 2 + (widthRRec - q) / 2, currentElement.getY()
				+ ascent / 2);

	}

	/**
	 * Draws the colour bar for expression values: a 255-pixel gradient from the negative colour to
	 * the second zero colour, then one from the zero colour to the positive colour, with a white
	 * band below carrying the labels -max, 0.0 and max. Its ends agree with getColor when
	 * getFlipColors is 1: the most negative value gets the negative colour and the most positive
	 * the positive colour.
	 */
	protected void drawScale(Graphics2D g2D, PathwayEditorProperties prop,
			int x_offset, int y_offset) {
		GradientPaint gp1 = new GradientPaint(x_offset, 0, prop.getNegativeColor(),
				255 + x_offset, 0, prop.getZeroColor2());
		GradientPaint gp2 = new GradientPaint(255 + x_offset, 0, prop.getZeroColor(), 511 + x_offset,
				0, prop.getPositiveColor());
		g2D.setPaint(gp1);
		g2D.fillRect(x_offset, y_offset, 255, 10);
		g2D.setPaint(gp2);
		g2D.fillRect(255 + x_offset, y_offset, 255, 10);
		g2D.setColor(Color.white);
		g2D.fillRect(x_offset, 10 + y_offset, 511, 10);

		g2D.setColor(Color.black);
		g2D.setFont(font);
		g2D.drawString("-" + Float.toString(prop.getMaximumAbsolut()), x_offset,
				20 + y_offset);
		g2D.drawString("0.0", 243 + x_offset, 20 + y_offset);
		g2D.drawString(Float.toString(prop.getMaximumAbsolut()), 495 + x_offset,
				20 + y_offset);
	}

	/**
	 * Draws a text block line by line in Dialog with its style and size: the first line's baseline
	 * is at the block's y and each further line one font height lower. StringTokenizer drops empty
	 * lines, so blank lines in the text take no space. Marked text is yellow; text that is only
	 * whitespace draws nothing.
	 */
	protected void drawText(Graphics2D g, TextObject currentTextElement) {
		Font font3 = new Font("Dialog", PathwayConstants
				.getFontStyle(currentTextElement.getTextStyle()),
				currentTextElement.getTextSize());

		FontMetrics fm3 = getFontMetrics(font3);
		StringTokenizer st3 = new StringTokenizer(currentTextElement.getText(),
				"\n");
		int textrows1 = st3.countTokens();
		if (!currentTextElement.isMarked()) {
			String textColor = currentTextElement.getTextColor();
			g.setColor(PathwayConstants.getMatchingColor(textColor));
		} else
			g.setColor(Color.yellow);
		if (!currentTextElement.getText().trim().equals("")) {
			g.setFont(font3);
			g.drawString(
					PathwayConstants.checkLabel(st3.nextToken()),
					currentTextElement.getX(), currentTextElement.getY());
			for (int u = 1; u < textrows1; u++)
				g.drawString(PathwayConstants.checkLabel(st3.nextToken()),
						currentTextElement.getX(), currentTextElement.getY()
								+ (u * fm3.getHeight()));
		}
	}

	/**
	 * Maps an expression value to a colour by sampling the strips from createColoredImages. The
	 * index is value * 255 / maximumAbsolut * flipColors, cut toward zero and capped at 255 in
	 * size. Zero and negative indices read the negative strip at the index size, positive ones the
	 * positive strip at 255 - index. E.g. with maximum 2 and flip 1: 1.0 gives 127 and pixel 128
	 * of the positive strip; -3.0 gives -382, capped to pixel 255, the negative colour; NaN gives
	 * the missing colour.
	 */
	protected Color getColor(float Value, BufferedImage negImage,
			BufferedImage posImage, PathwayEditorProperties prop) {

		if (Float.isNaN(Value))
			return prop.getMissingColor();
		else {
			int ColorIndex = (int) (Value
					* (255f / prop.getMaximumAbsolut()) * prop.getFlipColors());
			Color color;
			if (ColorIndex <= 0) {
				ColorIndex *= -1;
				if (ColorIndex >= 256)
					ColorIndex = 255;
				color = new Color(negImage.getRGB(ColorIndex, 0));
			} else {

				if (ColorIndex >= 256)
					ColorIndex = 255;
				color = new Color(posImage.getRGB(255 - ColorIndex, 0));
			}
			return color;

		}
	}

	/**
	 * Repaints only the area touched by a dragged element and its
	 * connections.
	 */
	public void offpaint_clip(int kn_num, int last_x, int last_y, int widthE,
			int heightE) {
		// The area is the box around the element's old and new centre, grown to cover every
		// element connected to it, then widened by the element's width and height on each side.
		// Example without connections: a move from (100,100) to (110,105) with size 35 by 18 gives
		// x 65 to 145 and y 82 to 123.
		ElementObject[] Elements = pathway.getElementArray();
		ConnectionObject[] Connections = pathway.getConnectionArray();

		// The back buffer is created lazily at screenSize; resizing sets it to null so it is
		// rebuilt at the new size.
		if (offscreen == null)
			offscreen = createImage(screenSize.width, screenSize.height);

		int xmax, xmin;
		if (last_x > Elements[kn_num].getX()) {
			xmax = last_x;
			xmin = Elements[kn_num].getX();
		} else {
			xmax = Elements[kn_num].getX();
			xmin = last_x;
		}
		int ymax, ymin;
		if (last_y > Elements[kn_num].getY()) {
			ymax = last_y;
			ymin = Elements[kn_num].getY();
		} else {
			ymax = Elements[kn_num].getY();
			ymin = last_y;
		}
		// For each connection touching the element, the partner is found by scanning for its
		// number, and both positions are added to the box.
		for (int i = pathway.connectionIndex - 1; i >= 0; i--) {
			if (Connections[i].getFrom() == Elements[kn_num].getNumber()
					|| Connections[i].getTo() == Elements[kn_num].getNumber()) {
				int elementIdx;
				if (Connections[i].getFrom() == Elements[kn_num].getNumber()) {
					elementIdx = 0;
					while (elementIdx < 5000
							&& Elements[elementIdx].getNumber() != Connections[i]
									.getTo()) {
						elementIdx++;
					}
					if (Elements[kn_num].getX() < xmin)
						xmin = Elements[kn_num].getX();
					if (Elements[kn_num].getX() > xmax)
						xmax = Elements[kn_num].getX();
					if (Elements[kn_num].getY() < ymin)
						ymin = Elements[kn_num].getY();
					if (Elements[kn_num].getY() > ymax)
						ymax = Elements[kn_num].getY();
					if (Elements[elementIdx].getX() < xmin)
						xmin = Elements[elementIdx].getX();
					if (Elements[elementIdx].getX() > xmax)
						xmax = Elements[elementIdx].getX();
					if (Elements[elementIdx].getY() < ymin)
						ymin = Elements[elementIdx].getY();
					if (Elements[elementIdx].getY() > ymax)
						ymax = Elements[elementIdx].getY();
				} else if (Connections[i].getTo() == Elements[kn_num]
						.getNumber()) {
					elementIdx = 0;
					while (elementIdx < 5000
							&& Elements[elementIdx].getNumber() != Connections[i]
									.getFrom())
						elementIdx++;
					if (Elements[elementIdx].getX() < xmin)
						xmin = Elements[elementIdx].getX();
					if (Elements[elementIdx].getX() > xmax)
						xmax = Elements[elementIdx].getX();
					if (Elements[elementIdx].getY() < ymin)
						ymin = Elements[elementIdx].getY();
					if (Elements[elementIdx].getY() > ymax)
						ymax = Elements[elementIdx].getY();
					if (Elements[kn_num].getX() < xmin)
						xmin = Elements[kn_num].getX();
					if (Elements[kn_num].getX() > xmax)
						xmax = Elements[kn_num].getX();
					if (Elements[kn_num].getY() < ymin)
						ymin = Elements[kn_num].getY();
					if (Elements[kn_num].getY() > ymax)
						ymax = Elements[kn_num].getY();

				}

			}
		}
		// Height 11 is what the small size option sets; such elements get 60 more pixels on each
		// side and 10 more below.
		if (Elements[kn_num].getHeight() == 11) {
			xmax = xmax + widthE + 60;
			xmin = xmin - widthE - 60;
			ymax = ymax + heightE + 10;
			ymin = ymin - heightE;
		} else {
			xmax = xmax + widthE;
			xmin = xmin - widthE;
			ymax = ymax + heightE;
			ymin = ymin - heightE;
		}

		// The full pathway is painted into the back buffer through the clip, and only the clipped
		// part is then copied to the screen.
		Graphics g = offscreen.getGraphics();
		g.clipRect(xmin, ymin, xmax - xmin, ymax - ymin);
		paintComponent(g);
		g = getGraphics();
		g.clipRect(xmin, ymin, xmax - xmin, ymax - ymin);
		g.drawImage(offscreen, 0, 0, this);

	}

	/**
	 * Clipped repaint for a dragged text block. The box spans the old and new baseline positions,
	 * reaches textWidth + 30 to the right, one font height above the baseline and textHeight -
	 * fontHeight + 10 below it, since lines after the first extend downward from y.
	 */
	public void offpaint_clip1(int kn_num, int last_x, int last_y) {

		TextObject[] TextArray = pathway.getTextArray();

		if (offscreen == null) {
			offscreen = createImage(screenSize.width, screenSize.height);
		}
		int xmax, xmin;
		if (last_x > TextArray[kn_num].getX()) {
			xmax = last_x;
			xmin = TextArray[kn_num].getX();
		} else {
			xmax = TextArray[kn_num].getX();
			xmin = last_x;
		}
		int ymax, ymin;
		if (last_y > TextArray[kn_num].getY()) {
			ymax = last_y;
			ymin = TextArray[kn_num].getY();
		} else {
			ymax = TextArray[kn_num].getY();
			ymin = last_y;
		}
		Font font2 = new Font("Dialog", PathwayConstants
				.getFontStyle(TextArray[kn_num].getTextStyle()),
				TextArray[kn_num].getTextSize());
		FontMetrics fm2 = getFontMetrics(font2);

		xmax = xmax + TextArray[kn_num].getTextWidth() + 30;
		ymax = ymax + (TextArray[kn_num].getTextHeight() - fm2.getHeight())
				+ 10;
		ymin = ymin - fm2.getHeight();

		Graphics g = offscreen.getGraphics();
		g.clipRect(xmin, ymin, xmax - xmin, ymax - ymin);

		paintComponent(g);
		g = getGraphics();

		g.clipRect(xmin, ymin, xmax - xmin, ymax - ymin);
		g.drawImage(offscreen, 0, 0, this);
	}

	/**
	 * Swing paint entry: paints the pathway without expression properties. Any exception from
	 * paintPathway is caught and discarded, leaving whatever had been drawn before it.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2D;

		if (g instanceof Graphics2D) {
			g2D = (Graphics2D) g;
			try {
				paintPathway(g2D, null);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Paints the whole pathway in layers: white background over screenSize, the grid if the frame
	 * has it on, all connections, all elements by form, then all texts, so later layers cover
	 * earlier ones. With prop given and element or compound names requested but absent from the
	 * pathway, the name texts are rebuilt first.
	 */
	public void paintPathway(Graphics2D g2D, PathwayEditorProperties prop)
			throws Exception {

		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2D.setColor(Color.white);
		g2D.fillRect(0, 0, screenSize.width, screenSize.height);
		if (parentFrame != null && parentFrame.isGridOn())
			drawGrid(g2D, screenSize);
		if (prop != null) {
			if (prop.isShowElementText() && !pathway.isElementTextExists()) {
				// Existing names of the kind are removed before new ones are added so each is not
				// listed twice.
				removeAllElementNames();
				showAllElementNames();
			}
			if (prop.isShowCompoundText() && !pathway.isCompoundTextExists()) {
				removeAllCompoundNames();
				showAllCompoundNames();
			}
		}

		ElementObject[] Elements = pathway.getElementArray();
		ConnectionObject[] Connections = pathway.getConnectionArray();
		TextObject[] Texts = pathway.getTextArray();

		for (int i = 0; i < pathway.connectionIndex; i++)
			drawConnection(g2D, Connections[i], Elements, pathway.elementIndex);
		// Form codes: 1 rectangle, 2 rounded rectangle, 3 ellipse, 4 circle, 5 joint; any other
		// code is not drawn.
		for (int i = 0; i < pathway.elementIndex; i++) {
			switch (Elements[i].getForm()) {
			case 1:
				drawRectangle(g2D, Elements[i]);
				break;
			case 2:
				drawRoundRectangle(g2D, Elements[i]);
				break;
			case 3:
				drawEllipse(g2D, Elements[i]);
				break;
			case 4:
				drawCircle(g2D, Elements[i]);
				break;
			case 5:
				drawJoint(g2D, Elements[i], pathway.connectionIndex, Connections);
				break;
			}
		}
		for (int i = 0; i < pathway.textIndex; i++)
			drawText(g2D, (TextObject) Texts[i]);
	}

	/**
	 * Inserts the clipboard element at the last right-click position, unmarked, with the number
	 * maxThisElementIndex; its gene info copy, if any, gets the same number so the two stay
	 * linked. copyElement must have run before, since cachedElement is used without a null check.
	 */
	protected void pasteElement() {

		cachedElement.setX(x_coordinate_toPaste);
		cachedElement.setY(y_coordinate_toPaste);
		cachedElement.setMarked(false);
		cachedElement.setNumber(pathway.maxThisElementIndex);
		if (pathway.elementIndex < 5000) {
			pathway.getElementArray()[pathway.elementIndex] = cachedElement;
			if (pathway.genInfoIndex < 5000
					&& cachedGenInfo != null) {
				cachedGenInfo.setNumber(pathway.maxThisElementIndex);
				pathway.getGenInfoArray()[pathway.genInfoIndex] = cachedGenInfo;
				pathway.genInfoIndex++;
			}
			pathway.incrementElementIdx();
		}
		// The inserted object now belongs to the pathway, so the clipboard is refilled with new
		// copies; without this the next paste would move and renumber the element just added.
		cloneElement(cachedElement, cachedGenInfo);
		repaint();
	}

	/**
	 * Inserts the clipboard text at the last right-click position with the number of the slot it
	 * takes, then refills the clipboard with a copy for the same reason as pasteElement. copyText
	 * must have run before.
	 */
	public void pasteText() {

		cachedText.setX(x_coordinate_toPaste);
		cachedText.setY(y_coordinate_toPaste);
		cachedText.setNumber(pathway.textIndex);
		cachedText.setMarked(false);

		if (pathway.textIndex < 6000) {
			pathway.getTextArray()[pathway.textIndex] = cachedText;
			pathway.textIndex++;
		}
		cloneText(cachedText);
		repaint();
	}

	/**
	 * Removes the name texts that showAllCompoundNames adds (mode 4). It walks from the end so the
	 * text moved in from the last slot has already been checked.
	 */
	public void removeAllCompoundNames() {
		TextObject[] texts = pathway.getTextArray();
		for (int i = pathway.textIndex - 1; i > 0; i--) {
			if (texts[i].getTextMode() == 4) {
				texts[i] = texts[pathway.textIndex - 1];
				texts[pathway.textIndex - 1] = null;
				pathway.textIndex--;
			}
		}
	}

	/**
	 * Removes the name texts that showAllElementNames adds (mode 1), with the same backward
	 * swap-with-last walk.
	 */
	public void removeAllElementNames() {
		TextObject[] texts = pathway.getTextArray();
		for (int i = pathway.textIndex - 1; i > 0; i--) {
			if (texts[i].getTextMode() == 1) {
				texts[i] = texts[pathway.textIndex - 1];
				texts[pathway.textIndex - 1] = null;
				pathway.textIndex--;
			}
		}
	}

	/**
	 * Removes the connection between the two marked elements, whichever way it runs. Nothing
	 * happens unless exactly two are marked; with two marked the connection controls are disabled
	 * and the panel repaints even when no connection was found.
	 */
	public void removeConnection() {
		int lauf;
		int element1;
		int element2;
		ElementObject[] Elements = pathway.getElementArray();
		ConnectionObject[] Connections = pathway.getConnectionArray();
		int count = 0;
		for (int i = 0; i < pathway.elementIndex; i++) {
			if (Elements[i].isMarked()) {
				count++;
			}
		}
		if (count == 2) {
			element1 = 0;
			element2 = 0;
			for (element1 = 0; element1 < pathway.elementIndex; element1++) {
				if (Elements[element1].isMarked()) {
					break;
				}
			}
			for (element2 = element1 + 1; element2 < pathway.elementIndex; element2++) {
				if (Elements[element2].isMarked()) {
					break;
				}
			}
			boolean conExists = false;
			lauf = 0;
			while (lauf < pathway.connectionIndex && conExists == false) {
				if ((Connections[lauf].getFrom() == Elements[element1]
						.getNumber() && Connections[lauf].getTo() == Elements[element2]
						.getNumber())
						|| (Connections[lauf].getTo() == Elements[element1]
								.getNumber() && Connections[lauf].getFrom() == Elements[element2]
								.getNumber())) {
					conExists = true;
				} else {
					lauf++;
				}
			}
			if (conExists == true) {
				Connections[lauf] = Connections[pathway.connectionIndex - 1];
				Connections[pathway.connectionIndex - 1] = null;
				pathway.connectionIndex--;
			}
			repaint();
			parentFrame.parentFrame.elementDialog.changeArrowDirection.setEnabled(false);
			parentFrame.miChangeConnection.setEnabled(false);
			parentFrame.miRemoveConnection.setEnabled(false);
			parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
			parentFrame.miSplitConnection.setEnabled(false);
			parentFrame.parentFrame.elementDialog.splitConnectButton
					.setEnabled(false);
		}
	}

	/**
	 * Deletes the active element if it is marked, together with every connection that touches it
	 * and its gene info record, then clears the element dialog and disables the element and
	 * connection actions.
	 */
	public void removeElement() {

		int connectionCounter;
		ElementObject[] Elements = pathway.getElementArray();
		ConnectionObject[] Connections = pathway.getConnectionArray();
		GeneInfoObject[] GenInfos = pathway.getGenInfoArray();
		if (Elements[active_Element].isMarked()) {
			connectionCounter = 0;
			// After each removal the scan restarts at 0, because the connection moved into the
			// freed slot has not been checked yet.
			while (connectionCounter < pathway.connectionIndex) {
				if (Elements[active_Element].getNumber() == Connections[connectionCounter]
						.getFrom()
						|| Elements[active_Element].getNumber() == Connections[connectionCounter]
								.getTo()) {
					Connections[connectionCounter] = Connections[pathway.connectionIndex - 1];
					Connections[pathway.connectionIndex - 1] = null;
					pathway.connectionIndex--;
					connectionCounter = 0;
				} else
					connectionCounter++;
			}

			// joints carry no gene info
			int genInfoNr = 0;
			// A width or height of 10 identifies a joint and sets 5000 as the no-lookup value; any
			// other element removes the first gene info with its number.
			if (Elements[active_Element].getWidth() == 10
					|| Elements[active_Element].getHeight() == 10)
				genInfoNr = 5000;
			else
				genInfoNr = Elements[active_Element].getNumber();
			if (genInfoNr != 5000) {
				for (int i = 0; i < pathway.genInfoIndex; i++) {
					if (GenInfos[i].getNumber() == genInfoNr) {
						GenInfos[i] = GenInfos[pathway.genInfoIndex - 1];
						GenInfos[pathway.genInfoIndex - 1] = null;
						pathway.genInfoIndex--;
						break;
					}
				}
			}

			// Swap-with-last removal: the last element now sits at active_Element, so that index
			// no longer refers to the deleted element.
			Elements[active_Element] = Elements[pathway.elementIndex - 1];
			Elements[pathway.elementIndex - 1] = null;
			pathway.elementIndex--;

			parentFrame.miEdit.setEnabled(false);
			parentFrame.miDelete.setEnabled(false);
			parentFrame.miCopy.setEnabled(false);
			parentFrame.miConnect.setEnabled(false);
			parentFrame.parentFrame.elementDialog.addConnection
					.setEnabled(false);
			parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
			parentFrame.miRemoveConnection.setEnabled(false);
			parentFrame.parentFrame.elementDialog.splitConnectButton
					.setEnabled(false);
			parentFrame.miSplitConnection.setEnabled(false);
			// The frame's menu state is switched on whether any elements remain.
			if (pathway.elementIndex == 0)
				parentFrame.parentFrame.enableMenuItems();
			else
				parentFrame.parentFrame.disableMenuItems();

			parentFrame.parentFrame.elementDialog.accNrField.setText("");
			parentFrame.parentFrame.elementDialog.toolTipField.setText("");
			parentFrame.parentFrame.elementDialog.elementLabel.setText("");
			parentFrame.parentFrame.elementDialog.update.setEnabled(false);
			parentFrame.parentFrame.elementDialog.details.setEnabled(false);
			parentFrame.miDetails.setEnabled(false);
			repaint();
		}
	}

	/**
	 * Deletes every marked text block and clears the text editor and the text actions. When a text
	 * is removed kn stays put, so the text moved into that slot is checked too.
	 */
	public void removeText() {

		TextObject[] TextArray = pathway.getTextArray();
		parentFrame.parentFrame.elementDialog.textArea.setText("");
		int kn = 0;
		while (kn < pathway.textIndex) {
			if (TextArray[kn] != null && TextArray[kn].isMarked()) {
				TextArray[kn] = TextArray[pathway.textIndex - 1];
				TextArray[pathway.textIndex - 1] = null;
				pathway.textIndex--;
			} else {
				kn++;
			}
		}

		parentFrame.parentFrame.elementDialog.update.setEnabled(false);
		parentFrame.parentFrame.elementDialog.details.setEnabled(false);
		parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
		parentFrame.miDetails.setEnabled(false);
		parentFrame.miEdit.setEnabled(false);
		parentFrame.miCopy.setEnabled(false);
		parentFrame.miDelete.setEnabled(false);
		repaint();
	}

	/**
	 * Adds a name text under every form-4 element, built from its description in 9-point italic
	 * and tagged mode 4 so removeAllCompoundNames can find it. The text is centred horizontally on
	 * the element and placed one font height below its centre plus a random 0 to 15 pixels.
	 */
	public void showAllCompoundNames() {
		ElementObject[] elements = pathway.getElementArray();
		String text;
		int textWidth;
		int textHeight;
		int x;
		int y;

		int textSize = 9;
		String style = "Italic";

		Font font = new Font("Dialog", PathwayConstants.getFontStyle(style),
				textSize);
		FontMetrics fm = getFontMetrics(font);
		for (int i = 0; i < pathway.elementIndex; i++) {
			if (elements[i].getForm() == 4) {
				text = elements[i].getDescription();
				textWidth = fm.stringWidth(text);
				textHeight = fm.getHeight();
				// E.g. an element at (200,100) with a 40-pixel text and font height 12 gets x =
				// 180 and y between 112 and 127.
				x = elements[i].getX() - (textWidth / 2);
				y = elements[i].getY()
						+ textHeight
						+ Math.round((new Float(Math.random())).floatValue()
								* 15);

				addText(x, y, text, "black", style, textSize, textWidth,
						textHeight, 4);
			}
		}

	}

	/**
	 * Same as showAllCompoundNames for form-1 elements, in 9-point normal style and tagged mode 1.
	 */
	public void showAllElementNames() {
		ElementObject[] elements = pathway.getElementArray();
		String text;
		int textWidth;
		int textHeight;
		int x;
		int y;

		int textSize = 9;
		String style = "Normal";

		Font font = new Font("Dialog", PathwayConstants.getFontStyle(style),
				textSize);
		FontMetrics fm = getFontMetrics(font);
		for (int i = 0; i < pathway.elementIndex; i++) {
			if (elements[i].getForm() == 1) {
				text = elements[i].getDescription();
				textWidth = fm.stringWidth(text);
				textHeight = fm.getHeight();
				x = elements[i].getX() - (textWidth / 2);
				y = elements[i].getY()
						+ textHeight
						+ Math.round((new Float(Math.random())).floatValue()
								* 15);

				addText(x, y, text, "black", style, textSize, textWidth,
						textHeight, 1);
			}
		}

	}

	/**
	 * Replaces the connection between the two marked elements by a joint in
	 * its middle and two connections to that joint.
	 */
	public void splitConnection() {
		// Works on the first two marked elements in array order. mouseReleased and addConnection
		// enable the split actions once a connection between the two marked elements exists.
		int lauf;
		int element1;
		int element2;
		ElementObject[] Elements = pathway.getElementArray();
		ConnectionObject[] Connections = pathway.getConnectionArray();
		element1 = 0;
		element2 = 0;
		for (element1 = 0; element1 < pathway.elementIndex; element1++) {
			if (Elements[element1].isMarked()) {
				break;
			}
		}
		for (element2 = element1 + 1; element2 < pathway.elementIndex; element2++) {
			if (Elements[element2].isMarked()) {
				break;
			}
		}
		boolean conExists = false;
		lauf = 0;
		while (lauf < pathway.connectionIndex && conExists == false) {
			if ((Connections[lauf].getFrom() == Elements[element1].getNumber() && Connections[lauf]
					.getTo() == Elements[element2].getNumber())
					|| (Connections[lauf].getTo() == Elements[element1]
							.getNumber() && Connections[lauf].getFrom() == Elements[element2]
							.getNumber())) {
				conExists = true;

			} else {
				lauf++;
			}
		}

		int x1 = Elements[element1].getX();
		int y1 = Elements[element1].getY();
		int x2 = Elements[element2].getX();
		int y2 = Elements[element2].getY();

		int middleX = 0;
		int middleY = 0;

		// Midpoint by integer halving of the difference from the smaller end, e.g. (10,10) and
		// (31,20) give (20,15). Each case covers one arrangement of the end points; equal end
		// points match none and keep (0,0).
		if (x2 > x1 && y2 > y1) {
			middleX = x1 + ((x2 - x1) / 2);
			middleY = y1 + ((y2 - y1) / 2);
		} else if (x2 < x1 && y2 < y1) {
			middleX = x2 + ((x1 - x2) / 2);
			middleY = y2 + ((y1 - y2) / 2);
		} else if (x2 < x1 && y1 < y2) {
			middleX = x2 + ((x1 - x2) / 2);
			middleY = y1 + ((y2 - y1) / 2);
		} else if (x1 < x2 && y2 < y1) {
			middleX = x1 + ((x2 - x1) / 2);
			middleY = y2 + ((y1 - y2) / 2);
		}
		if (x1 < x2 && y1 == y2) {
			middleX = x1 + ((x2 - x1) / 2);
			middleY = y1;
		} else if (x1 > x2 && y2 == y1) {
			middleX = x2 + ((x1 - x2) / 2);
			middleY = y1;
		}
		if (x1 == x2 && y1 < y2) {
			middleX = x1;
			middleY = y1 + ((y2 - y1) / 2);
		} else if (x1 == x2 && y1 > y2) {
			middleX = x1;
			middleY = y2 + ((y1 - y2) / 2);
		}
		// Line attributes are saved before the connection is removed so both halves can reuse
		// them.
		String splitConLineColor = Connections[lauf].getLineColor();
		String splitConLineStyle = Connections[lauf].getLineStyle();
		int splitConLineWidth = Connections[lauf].getLineWidth();
		String splitConLineEndStyle = Connections[lauf].getLineEndStyle();
		String splitConArrowDirection = Connections[lauf].getArrowDirection();

		Connections[lauf] = Connections[pathway.connectionIndex - 1];
		Connections[pathway.connectionIndex - 1] = null;
		pathway.connectionIndex--;

		// The joint is a form-5, 10 by 10, transparent element; addElement appends it, so it is
		// read back as the last element.
		int newElementNr = pathway.maxThisElementIndex;

		addElement(middleX, middleY, false, newElementNr,
				5, " ", "transparent", "transparent",
				" ", 10, 10, " ");

		// The halves run from element1 to the joint and from the joint to element2, keeping the
		// original width, colour, style, arrow and end; each is skipped if 10000 connections are
		// stored.
		if (pathway.connectionIndex < 10000) {
			ConnectionObject con = new ConnectionObject(Elements[element1]
					.getNumber(), Elements[pathway.elementIndex - 1]
					.getNumber(), splitConLineWidth, splitConLineColor,
					splitConLineStyle, splitConArrowDirection,
					splitConLineEndStyle);
			Connections[pathway.connectionIndex] = con;
			pathway.connectionIndex++;
		}

		if (pathway.connectionIndex < 10000) {
			ConnectionObject con = new ConnectionObject(Elements[pathway.elementIndex - 1]
					.getNumber(), Elements[element2].getNumber(),
					splitConLineWidth, splitConLineColor, splitConLineStyle,
					splitConArrowDirection, splitConLineEndStyle);
			Connections[pathway.connectionIndex] = con;
			pathway.connectionIndex++;
		}

		// All marks are cleared, so no pair stays selected for the connection actions disabled
		// below.
		for (int i = 0; i < pathway.elementIndex; i++)
			if (Elements[i].isMarked())
				Elements[i].setMarked(false);

		repaint();
		parentFrame.parentFrame.elementDialog.changeArrowDirection.setEnabled(false);
		parentFrame.miChangeConnection.setEnabled(false);
		parentFrame.parentFrame.elementDialog.addConnection.setEnabled(false);
		parentFrame.miConnect.setEnabled(false);
		parentFrame.miRemoveConnection.setEnabled(false);
		parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
		parentFrame.parentFrame.elementDialog.splitConnectButton
				.setEnabled(false);
		parentFrame.miSplitConnection.setEnabled(false);
	}

	/**
	 * Writes the element dialog's label, colours, description, link, shape and size into the
	 * active element if it is marked, and copies label and accession into its linked gene info.
	 * Empty accession and description fields are set to a single space in the dialog before they
	 * are read.
	 */
	public void updateElement() {

		ElementObject[] Elements = pathway.getElementArray();
		GeneInfoObject[] GenInfos = pathway.getGenInfoArray();
		if (parentFrame.parentFrame.elementDialog.accNrField.getText().equals(""))
			parentFrame.parentFrame.elementDialog.accNrField.setText(" ");
		if (parentFrame.parentFrame.elementDialog.toolTipField.getText().equals(
				""))
			parentFrame.parentFrame.elementDialog.toolTipField.setText(" ");

		int thisForm;
		int thisWidth = 35;
		int thisHeight = 18;

		if (Elements[active_Element] != null
				&& Elements[active_Element].isMarked() == true) {
			Elements[active_Element]
					.setLabel(parentFrame.parentFrame.elementDialog.elementLabel
							.getText()
							.trim());
			Elements[active_Element]
					.setLbColor(((String) parentFrame.parentFrame.elementDialog.labelColor
							.getSelectedItem()).trim());
			Elements[active_Element]
					.setBgColor(((String) parentFrame.parentFrame.elementDialog.bgColor
							.getSelectedItem()).trim());
			Elements[active_Element]
					.setDescription(parentFrame.parentFrame.elementDialog.toolTipField
							.getText());
			Elements[active_Element]
					.setLink(parentFrame.parentFrame.elementDialog.accNrField
							.getText());

			// Every gene info record with the element's number is updated, not just the first.
			for (int i = 0; i < pathway.genInfoIndex; i++)
				if (GenInfos[i].getNumber() == Elements[active_Element]
						.getNumber()) {
					GenInfos[i]
							.setSymbolName(parentFrame.parentFrame.elementDialog.elementLabel
									.getText());
					GenInfos[i]
							.setGenAccNrNCBI(parentFrame.parentFrame.elementDialog.accNrField
									.getText());
				}

			// Shape and size come from the dialog radios: middle 35 by 18, large 54 by 27 and user
			// defined the shared PathwayConstants sizes for the three box shapes; circles use 11,
			// 20, 36 or the shared circle size; joints are always 10 by 10. With no size radio
			// selected the 35 by 18 defaults stay, also for circles, and with no shape radio the
			// element becomes a rectangle.
			thisForm = 1;
			if (parentFrame.parentFrame.elementDialog.rect.isSelected()) {
				thisForm = 1;

				if (parentFrame.parentFrame.elementDialog.middle.isSelected()) {
					thisWidth = 35;
					thisHeight = 18;
				} else if (parentFrame.parentFrame.elementDialog.large
						.isSelected()) {
					thisWidth = 54;
					thisHeight = 27;
				} else if (parentFrame.parentFrame.elementDialog.userDefined
						.isSelected()) {
					thisWidth = PathwayConstants.elementXLargeWidth;
					thisHeight = PathwayConstants.elementXLargeHeight;
				}
			} else if (parentFrame.parentFrame.elementDialog.roundRect
					.isSelected()) {
				thisForm = 2;
				if (parentFrame.parentFrame.elementDialog.middle.isSelected()) {
					thisWidth = 35;
					thisHeight = 18;
				} else if (parentFrame.parentFrame.elementDialog.large
						.isSelected()) {
					thisWidth = 54;
					thisHeight = 27;
				} else if (parentFrame.parentFrame.elementDialog.userDefined
						.isSelected()) {
					thisWidth = PathwayConstants.elementXLargeWidth;
					thisHeight = PathwayConstants.elementXLargeHeight;
				}

			} else if (parentFrame.parentFrame.elementDialog.ellipse
					.isSelected()) {
				thisForm = 3;
				if (parentFrame.parentFrame.elementDialog.middle.isSelected()) {
					thisWidth = 35;
					thisHeight = 18;
				} else if (parentFrame.parentFrame.elementDialog.large
						.isSelected()) {
					thisWidth = 54;
					thisHeight = 27;
				} else if (parentFrame.parentFrame.elementDialog.userDefined
						.isSelected()) {
					thisWidth = PathwayConstants.elementXLargeWidth;
					thisHeight = PathwayConstants.elementXLargeHeight;
				}
			} else if (parentFrame.parentFrame.elementDialog.circle.isSelected()) {
				thisForm = 4;
				if (parentFrame.parentFrame.elementDialog.small.isSelected()) {
					thisWidth = 11;
					thisHeight = 11;
				} else if (parentFrame.parentFrame.elementDialog.middle
						.isSelected()) {
					thisWidth = 20;
					thisHeight = 20;
				} else if (parentFrame.parentFrame.elementDialog.large
						.isSelected()) {
					thisWidth = 36;
					thisHeight = 36;
				} else if (parentFrame.parentFrame.elementDialog.userDefined
						.isSelected()) {
					thisWidth = PathwayConstants.circleXLargeDimension;
					thisHeight = PathwayConstants.circleXLargeDimension;
				}
			} else if (parentFrame.parentFrame.elementDialog.joint.isSelected()) {
				thisWidth = 10;
				thisHeight = 10;
				thisForm = 5;
			} else {
				thisForm = 1;
			}
			Elements[active_Element].setForm(thisForm);
			Elements[active_Element].setWidth(thisWidth);
			Elements[active_Element].setHeight(thisHeight);
			parentFrame.miDelete.setEnabled(false);
			parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
			parentFrame.miCopy.setEnabled(false);
			parentFrame.miEdit.setEnabled(false);
		}
		repaint();
	}

	/**
	 * Applies the text dialog's content, colour, style and size to a marked text and recomputes
	 * its box. The target is the highest-index marked text, or slot 0 if none is marked. Texts of
	 * six or more lines and blank texts are not applied.
	 */
	public void updateText() {

		TextObject[] TextArray = pathway.getTextArray();
		int MarkedTextPosition = 0;
		for (int i = 0; i < pathway.textIndex; i++) {
			if (TextArray[i].isMarked()) {
				MarkedTextPosition = i;
			}
		}
		String newText = parentFrame.parentFrame.elementDialog.textArea.getText();
		String newTextColor = ((String) parentFrame.parentFrame.elementDialog.textColorComboBox
				.getSelectedItem()).trim();
		String newTextStyle = ((String) parentFrame.parentFrame.elementDialog.textStyleComboBox
				.getSelectedItem()).trim();
		int newTextSize = Integer
				.parseInt(((String) parentFrame.parentFrame.elementDialog.textSizeComboBox
						.getSelectedItem()).trim());

		StringTokenizer st = new StringTokenizer(newText, "\n");
		int textrows = st.countTokens();
		if (textrows < 6) {

			Font font6 = new Font("Dialog", PathwayConstants
					.getFontStyle(newTextStyle), newTextSize);
			FontMetrics fm6 = getFontMetrics(font6);
			StringTokenizer st6 = new StringTokenizer(newText, "\n");
			int textrows6 = st6.countTokens();
			// Box height is line count times font height, e.g. 3 lines at height 16 give 48.
			int textrowsHeight = fm6.getHeight() * textrows6;
			int number = 0;
			int[] checkSize = new int[textrows6];
			for (int u = 0; u < textrows6; u++)
				checkSize[u] = fm6.stringWidth(st6.nextToken());
			// The width is the result of PathwayConstants.bubble_sort over the line widths; a
			// single line uses its own width directly. An odd width is rounded up to even, and
			// bold styles add a tenth: 95 becomes 96, then 105.
			if (!newText.trim().equals("")) {
				number = PathwayConstants.bubble_sort(checkSize);
			}
			if (textrows6 == 1)
				number = checkSize[0];
			if ((number % 2) != 0)
				number++;

			if (newTextStyle.equals("Bold")
					|| newTextStyle.equals("Bold+Italic")) {
				number += (number / 10);
			}
			int tWidth = number;
			int tHeight = textrowsHeight;

			if (!newText.trim().equals("")) {
				TextArray[MarkedTextPosition].setText(newText);
				TextArray[MarkedTextPosition].setTextColor(newTextColor);
				TextArray[MarkedTextPosition].setTextStyle(newTextStyle);
				TextArray[MarkedTextPosition].setTextSize(newTextSize);
				TextArray[MarkedTextPosition].setTextWidth(tWidth);
				TextArray[MarkedTextPosition].setTextHeight(tHeight);

				repaint();
			}
		}
	}
	/**
	 * Mouse handling for the panel, kept as a static class that holds its panel explicitly. Press
	 * records what was hit and creates new items, drag moves them or resizes the canvas, release
	 * updates marks and the dialog, and move sets cursor and tooltip. Every handler reads
	 * parentFrame, so the panel must come from the frame constructor.
	 */
	protected static class BasicMouseHandler extends MouseInputAdapter {

		private final DrawPanel drawPanel;

		protected BasicMouseHandler(DrawPanel drawPanel) {
			this.drawPanel = drawPanel;
		}

		/**
		 * Moves the pressed element or text to the pointer while it stays more than 10 pixels from
		 * the top and left and inside screenSize, repainting only the affected area. If a resize
		 * cursor is showing, the canvas size follows the pointer as well.
		 */
		public void mouseDragged(MouseEvent e) {

			ElementObject[] Elements = drawPanel.pathway.getElementArray();
			TextObject[] TextArray = drawPanel.pathway.getTextArray();

			int x = e.getX();
			int y = e.getY();

			if (drawPanel.in_Element && y > 10 && x > 10
					&& y < drawPanel.screenSize.getHeight()
					&& x < drawPanel.screenSize.getWidth()) {
				// The old position is saved before the move so offpaint_clip can repaint the area
				// the element left.
				drawPanel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
				drawPanel.lastx = Elements[drawPanel.active_Element].getX();
				drawPanel.lasty = Elements[drawPanel.active_Element].getY();

				Elements[drawPanel.active_Element].setX(x);
				Elements[drawPanel.active_Element].setY(y);
				int width = Elements[drawPanel.active_Element].getWidth();
				int height = Elements[drawPanel.active_Element].getHeight();
				drawPanel.offpaint_clip(drawPanel.active_Element, drawPanel.lastx,
						drawPanel.lasty, width, height);
			}
			// Text is moved only when no element was hit, so an element overlapping text takes
			// precedence.
			if (drawPanel.in_Text && !drawPanel.in_Element && y > 10 && x > 10
					&& y < drawPanel.screenSize.getHeight()
					&& x < drawPanel.screenSize.getWidth()) {
				drawPanel.lastTextx = TextArray[drawPanel.active_Text].getX();
				drawPanel.lastTexty = TextArray[drawPanel.active_Text].getY();

				TextArray[drawPanel.active_Text].setX(x);
				TextArray[drawPanel.active_Text].setY(y);
				drawPanel.offpaint_clip1(drawPanel.active_Text, drawPanel.lastTextx,
						drawPanel.lastTexty);
			}
			// moved tells mouseReleased this gesture was a drag, not a click, so marks are not
			// toggled.
			drawPanel.parentFrame.moved = true;
			// resizing the drawing area by dragging its border
			if (x > drawPanel.screenSize.width - 300
					&& y > drawPanel.screenSize.height - 300
					&& x < drawPanel.screenSize.width + 300
					&& y < drawPanel.screenSize.height + 300
					&& drawPanel.getCursor().getType() == Cursor.SE_RESIZE_CURSOR) {
				// The corner cursor resizes both axes while the pointer is within 300 pixels of
				// the old corner, e.g. from 800 by 600 a drag to (850,640) gives 850 by 640. The
				// back buffer is dropped so the clip repaints rebuild it at the new size.
				drawPanel.screenSize = new Dimension(x, y);
				drawPanel.parentFrame.jScrollPane.revalidate();
				drawPanel.offscreen = null;
				drawPanel.repaint();
			}
			if (x > drawPanel.screenSize.width - 300 && x < drawPanel.screenSize.width
					+ 300
					&& drawPanel.getCursor().getType() == Cursor.E_RESIZE_CURSOR) {
				// Right-edge cursor: only the width follows the pointer.
				drawPanel.screenSize = new Dimension(x, drawPanel.screenSize.height);
				drawPanel.parentFrame.jScrollPane.revalidate();
				drawPanel.offscreen = null;
				drawPanel.repaint();
			}
			if (y > drawPanel.screenSize.height - 300 && y < drawPanel.screenSize.height
					+ 300
					&& drawPanel.getCursor().getType() == Cursor.S_RESIZE_CURSOR) {
				// Bottom-edge cursor: only the height follows the pointer.
				drawPanel.screenSize = new Dimension(drawPanel.screenSize.width, y);
				drawPanel.parentFrame.jScrollPane.revalidate();
				drawPanel.offscreen = null;
				drawPanel.repaint();
			}
		}

		/**
		 * Sets the cursor and tooltip for the pointer position: hand over an element or text,
		 * crosshair on empty canvas, a resize cursor within 10 pixels of the right or bottom edge
		 * of screenSize, and the default cursor more than 2 pixels beyond either edge.
		 */
		public void mouseMoved(MouseEvent e) {

			int x = e.getX();
			int y = e.getY();

			ElementObject[] Elements = drawPanel.pathway.getElementArray();
			TextObject[] TextArray = drawPanel.pathway.getTextArray();
			String toolTipText = "";

			if (x < drawPanel.screenSize.width + 2 && y < drawPanel.screenSize.height + 2) {
				boolean in_E = false;
				// Hit test against the element's bounding box, w/2 and h/2 around its centre;
				// every element is checked, so the last hit in array order supplies the tooltip.
				for (int i = 0; i < drawPanel.pathway.elementIndex; i++) {
					if (x >= (Elements[i].getX() - Elements[i].getWidth() / 2)
							&& x <= (Elements[i].getX() + Elements[i].getWidth() / 2)
							&& y >= (Elements[i].getY() - Elements[i].getHeight() / 2)
							&& y <= (Elements[i].getY() + Elements[i].getHeight() / 2)) {
						in_E = true;
						toolTipText = Elements[i].getDescription();
					}
				}
				int j = 0;
				boolean in_T = false;
				while (j < drawPanel.pathway.textIndex) {

					Font font4 = new Font("Dialog", PathwayConstants
							.getFontStyle(TextArray[j].getTextStyle()),
							TextArray[j].getTextSize());
					FontMetrics fm4 = drawPanel.getFontMetrics(font4);

					// Text hit box: from three quarters of a font height above the baseline to
					// textHeight minus one font height below it. With font height 16, a one-line
					// text of height 16 spans y - 12 to y.
					if (x >= TextArray[j].getX()
							&& x <= (TextArray[j].getX() + TextArray[j].getTextWidth())
							&& y >= (TextArray[j].getY() - ((fm4.getHeight() / 2) + (fm4
									.getHeight() / 4)))
							&& y <= (TextArray[j].getY() + TextArray[j].getTextHeight() - fm4
									.getHeight())) {
						in_T = true;
					}
					j++;
				}

				if (in_E || in_T) {
					drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
					if (in_E) {
						drawPanel.setToolTipText(toolTipText);

					}
				} else {
					drawPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				}
				// Edge checks run last so they override the hand or crosshair, and the corner
				// check overrides both edges; mouseDragged resizes only while one of these cursors
				// is set.
				if (x > drawPanel.screenSize.width - 10
						&& x < drawPanel.screenSize.width + 10) {
					drawPanel.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
				}
				if (y > drawPanel.screenSize.height - 10
						&& y < drawPanel.screenSize.height + 10) {
					drawPanel.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
				}
				if (x > drawPanel.screenSize.width - 10
						&& x < drawPanel.screenSize.width + 10
						&& y > drawPanel.screenSize.height - 10
						&& y < drawPanel.screenSize.height + 10) {
					drawPanel.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
				}
			} else
				drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

		/**
		 * Handles a press: marks the pathway unsaved, finds the element and text under the
		 * pointer, then either shows the canvas popup (right button), creates a text (mode 2) or
		 * an element or joint (mode 0) on empty canvas, or records the start of a move.
		 */
		public void mousePressed(MouseEvent e) {

			drawPanel.parentFrame.pathwaySaved = false;
			drawPanel.parentFrame.parentFrame.setMenuSaveEnabled(true);
			drawPanel.parentFrame.parentFrame.enableMenuItems();
			int textSize1 = 14;
			int width1 = 35;
			int height1 = 18;
			int x = e.getX();
			int y = e.getY();
			int i = 0;
			drawPanel.in_Element = false;
			drawPanel.in_Text = false;
			ElementObject[] Elements = drawPanel.pathway.getElementArray();
			ConnectionObject[] Connections = drawPanel.pathway.getConnectionArray();
			TextObject[] TextArray = drawPanel.pathway.getTextArray();

			// All elements are tested, so with overlaps the last one in array order, which
			// paintPathway draws on top, becomes active.
			while (i < drawPanel.pathway.elementIndex) {

				if (x >= (Elements[i].getX() - Elements[i].getWidth() / 2)
						&& x <= (Elements[i].getX() + Elements[i].getWidth() / 2)
						&& y >= (Elements[i].getY() - Elements[i].getHeight() / 2)
						&& y <= (Elements[i].getY() + Elements[i].getHeight() / 2)) {
					drawPanel.in_Element = true;
					drawPanel.active_Element = i;
				}
				i++;
			}

			int j = 0;
			// Texts stop at the first hit.
			while (j < drawPanel.pathway.textIndex && drawPanel.in_Text == false) {

				Font font4 = new Font("Dialog", PathwayConstants
						.getFontStyle(TextArray[j].getTextStyle()),
						TextArray[j].getTextSize());
				FontMetrics fm4 = drawPanel.getFontMetrics(font4);

				if (x >= TextArray[j].getX()
						&& x <= (TextArray[j].getX() + TextArray[j].getTextWidth())
						&& y >= (TextArray[j].getY() - ((fm4.getHeight() / 2) + (fm4
								.getHeight() / 4)))
						&& y <= (TextArray[j].getY() + TextArray[j].getTextHeight() - fm4
								.getHeight())) {
					drawPanel.in_Text = true;
					drawPanel.active_Text = j;
				}
				j++;
			}
			boolean textMarked = false;
			for (int p = 0; p < drawPanel.pathway.textIndex; p++)
				if (TextArray[p].isMarked())
					textMarked = true;
			// A right press only stores the paste position and, on empty canvas up to 30 pixels
			// past the right edge, shows the canvas popup PM1; element and text popups come from
			// mouseReleased.
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {

				drawPanel.x_coordinate_toPaste = x;
				drawPanel.y_coordinate_toPaste = y;
				if (!drawPanel.in_Element && !drawPanel.in_Text
						&& x < drawPanel.screenSize.getWidth() + 30) {
					drawPanel.parentFrame.PM1.show(drawPanel.thisPanel, x, y);
				}

			} else {
				// While a text is marked, a left press clears element marks and returns, so no new
				// item is created.
				if (textMarked) {
					for (j = 0; j < drawPanel.pathway.elementIndex; j++)
						if (Elements[j].isMarked())
							Elements[j].setMarked(false);
					drawPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
					return;
				}

				// Mode 2 with the dialog visible: a press on empty canvas inside the margins
				// places the dialog's text at the click, at most five lines, and clears the text
				// area.
				if (!drawPanel.in_Text && !drawPanel.in_Element
						&& drawPanel.parentFrame.parentFrame.mode == 2
						&& drawPanel.parentFrame.parentFrame.elementDialog.isVisible()
						&& y > 10 && x > 10
						&& y < drawPanel.screenSize.getHeight()
						&& x < drawPanel.screenSize.getWidth()) {
					String textColor1 = ((String) drawPanel.parentFrame.parentFrame.elementDialog.textColorComboBox
							.getSelectedItem()).trim();
					String textStyle1 = ((String) drawPanel.parentFrame.parentFrame.elementDialog.textStyleComboBox
							.getSelectedItem()).trim();
					textSize1 = Integer
							.parseInt(((String) drawPanel.parentFrame.parentFrame.elementDialog.textSizeComboBox
									.getSelectedItem()).trim());
					String text = drawPanel.parentFrame.parentFrame.elementDialog.textArea.getText();
					StringTokenizer st1 = new StringTokenizer(text, "\n");
					int textrows = st1.countTokens();
					if (textrows < 6) {

						Font font1 = new Font("Dialog", PathwayConstants
								.getFontStyle(textStyle1), textSize1);
						FontMetrics fm1 = drawPanel.getFontMetrics(font1);
						StringTokenizer st2 = new StringTokenizer(text, "\n");
						int textrows1 = st2.countTokens();
						int textrowsHeight = fm1.getHeight() * textrows1;
						int number = 0;
						int[] checkSize = new int[textrows1];
						for (int u = 0; u < textrows1; u++)
							checkSize[u] = fm1.stringWidth(st2.nextToken());
						if (!text.trim().equals("")) {
							number = PathwayConstants.bubble_sort(checkSize);
						}
						if (textrows1 == 1)
							number = checkSize[0];
						if ((number % 2) != 0)
							number++;
						if (textStyle1.equals("Bold")
								|| textStyle1.equals("Bold+Italic")) {
							number += (number / 10);
						}
						int tWidth = number;
						int tHeight = textrowsHeight;

						if (!text.trim().equals("")) {
							// Mode -1 tags typed text, which the name removal methods leave alone.
							drawPanel.addText(x, y, text, textColor1,
									textStyle1, textSize1, tWidth, tHeight,
									-1);
							drawPanel.parentFrame.parentFrame.elementDialog.textArea
									.setText("");
							drawPanel.repaint();
						}
					}
				}

				// Mode 0 with the dialog visible: a press on empty canvas inside the margins
				// creates an element from the dialog, or a joint if the joint shape is selected.
				if (!drawPanel.in_Element && !drawPanel.in_Text
						&& drawPanel.parentFrame.parentFrame.mode == 0
						&& drawPanel.parentFrame.parentFrame.elementDialog.isVisible()
						&& y > 10 && x > 10
						&& y < drawPanel.screenSize.getHeight()
						&& x < drawPanel.screenSize.getWidth()) {

					if (!drawPanel.parentFrame.parentFrame.elementDialog.joint
							.isSelected()) {
						String label = drawPanel.parentFrame.parentFrame.elementDialog.elementLabel
								.getText()
								.trim();
						String accNr = drawPanel.parentFrame.parentFrame.elementDialog.accNrField
								.getText()
								.trim();
						String descri = drawPanel.parentFrame.parentFrame.elementDialog.toolTipField
								.getText()
								.trim();
						String lbColor = ((String) drawPanel.parentFrame.parentFrame.elementDialog.labelColor
								.getSelectedItem()).trim();
						String bgColor = ((String) drawPanel.parentFrame.parentFrame.elementDialog.bgColor
								.getSelectedItem()).trim();

						// Shape radios map to forms 1 to 4; with none of them selected form 5 is
						// used.
						int form;
						if (drawPanel.parentFrame.parentFrame.elementDialog.rect
								.isSelected())
							form = 1;
						else if (drawPanel.parentFrame.parentFrame.elementDialog.roundRect
								.isSelected())
							form = 2;
						else if (drawPanel.parentFrame.parentFrame.elementDialog.ellipse
								.isSelected())
							form = 3;
						else if (drawPanel.parentFrame.parentFrame.elementDialog.circle
								.isSelected())
							form = 4;
						else
							form = 5;

						// Small gives 11 by 11 for any shape; middle, large and user defined give
						// circle or box sizes as in updateElement; with no size selected the 35 by
						// 18 defaults apply.
						if (drawPanel.parentFrame.parentFrame.elementDialog.small
								.isSelected()) {
							width1 = 11;
							height1 = 11;
						} else if (drawPanel.parentFrame.parentFrame.elementDialog.middle
								.isSelected()) {
							if (form == 4) {
								width1 = 20;
								height1 = 20;
							} else {
								width1 = 35;
								height1 = 18;
							}
						} else if (drawPanel.parentFrame.parentFrame.elementDialog.large
								.isSelected()) {
							if (form == 4) {
								width1 = 36;
								height1 = 36;
							} else {
								width1 = 54;
								height1 = 27;
							}
						} else if (drawPanel.parentFrame.parentFrame.elementDialog.userDefined
								.isSelected()) {
							if (form == 4) {
								width1 = PathwayConstants.circleXLargeDimension;
								height1 = PathwayConstants.circleXLargeDimension;
							} else {
								width1 = PathwayConstants.elementXLargeWidth;
								height1 = PathwayConstants.elementXLargeHeight;
							}
						}

						// The new element and its gene info share the number maxThisElementIndex,
						// which links them; the dialog text fields are then cleared for the next
						// element.
						int newElementNr = drawPanel.pathway.maxThisElementIndex;
						drawPanel.addElement(x, y, false, newElementNr, form, label,
								lbColor, bgColor, accNr, width1, height1, descri);
						drawPanel.addGenInfo(label, accNr, "", "", "", "", "", "",
								"", "", "", "", "", "", "", "", newElementNr);
						drawPanel.parentFrame.parentFrame.elementDialog.accNrField.setText("");
						drawPanel.parentFrame.parentFrame.elementDialog.toolTipField
								.setText("");
						drawPanel.parentFrame.parentFrame.elementDialog.elementLabel
								.setText("");
						drawPanel.repaint();
						drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));

					} else {
						// Joints get no gene info record, which matches how removeElement treats
						// them.
						int newElementNr = drawPanel.pathway.maxThisElementIndex;
						drawPanel.addElement(x, y, false, newElementNr,
								5, " ", "transparent",
								"transparent", " ", 10,
								10, " ");
						drawPanel.repaint();
					}
				}
				// moved starts false for each press so mouseReleased can tell a click from a drag.
				drawPanel.parentFrame.moved = false;
				if (drawPanel.in_Element || drawPanel.in_Text) {
					drawPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}
				if (drawPanel.in_Element) {
					drawPanel.lastx = Elements[drawPanel.active_Element].getX();
					drawPanel.lasty = Elements[drawPanel.active_Element].getY();
					// The shared user-defined sizes take the pressed element's size, and the
					// dialog refreshes its spinners through a synthetic UpdateSpinners action.
					PathwayConstants.circleXLargeDimension = Elements[drawPanel.active_Element]
							.getWidth();
					PathwayConstants.elementXLargeHeight = Elements[drawPanel.active_Element]
							.getHeight();
					PathwayConstants.elementXLargeWidth = Elements[drawPanel.active_Element]
							.getWidth();
					drawPanel.parentFrame.parentFrame.elementDialog.actionPerformed(new ActionEvent(new JButton(
							"UpdateSpinners"), 0, null));
				}
				if (drawPanel.in_Text) {
					drawPanel.lastTextx = TextArray[drawPanel.active_Text].getX();
					drawPanel.lastTexty = TextArray[drawPanel.active_Text].getY();
				}
			}

		}

		/**
		 * Handles the end of a click (not a drag): updates marks on the element or text under the
		 * pointer, loads their values into the element dialog, enables the actions that fit the
		 * new selection, and opens the element or text popup on a right-click.
		 */
		public void mouseReleased(MouseEvent e) {

			if (drawPanel.parentFrame.moved) {
				drawPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			ElementObject[] Elements = drawPanel.pathway.getElementArray();
			ConnectionObject[] Connections = drawPanel.pathway.getConnectionArray();
			TextObject[] TextArray = drawPanel.pathway.getTextArray();

			// countMark alternates: 0 goes to 1, and 1 goes to -1 and then 0.
			if (drawPanel.in_Element && !drawPanel.parentFrame.moved) {
				drawPanel.parentFrame.parentFrame.mode = 0;

				if (Elements[drawPanel.active_Element].isMarked()) {
				} else {
					if (drawPanel.countMark == 1)
						drawPanel.countMark -= 2;
					drawPanel.countMark++;
				}

				// A right-click keeps or sets the mark on this element and clears all others; a
				// left click toggles only this element's mark.
				if (Elements[drawPanel.active_Element].isMarked()
						&& (e.isPopupTrigger()
						|| SwingUtilities.isRightMouseButton(e))) {
					for (int i = 0; i < drawPanel.pathway.elementIndex; i++) {
						if (i != drawPanel.active_Element
								&& Elements[i].isMarked()) {
							Elements[i].setMarked(false);
						}
					}

				} else if (!Elements[drawPanel.active_Element].isMarked()
						&& (e.isPopupTrigger()
						|| SwingUtilities.isRightMouseButton(e))) {
					for (int i = 0; i < drawPanel.pathway.elementIndex; i++)
						if (i != drawPanel.active_Element
								&& Elements[i].isMarked())
							Elements[i].setMarked(false);
					Elements[drawPanel.active_Element].setMarked(true);
				} else
					Elements[drawPanel.active_Element]
							.setMarked(!Elements[drawPanel.active_Element].isMarked());
				// A marked element fills the dialog with its shape, label, link, description and
				// colours, and its size becomes the shared user-defined size with the user-defined
				// radio selected.
				if (Elements[drawPanel.active_Element].isMarked()) {
					int form = Elements[drawPanel.active_Element].getForm();
					switch (form) {
					case 1:
						drawPanel.parentFrame.parentFrame.elementDialog.rect.setSelected(true);
						break;
					case 2:
						drawPanel.parentFrame.parentFrame.elementDialog.roundRect.setSelected(true);
						break;
					case 3:
						drawPanel.parentFrame.parentFrame.elementDialog.ellipse.setSelected(true);
						break;
					case 4:
						drawPanel.parentFrame.parentFrame.elementDialog.circle.setSelected(true);
						break;
					case 5:
						drawPanel.parentFrame.parentFrame.elementDialog.joint.setSelected(true);
						break;
					default:
						drawPanel.parentFrame.parentFrame.elementDialog.rect.setSelected(true);
						break;
					}
					drawPanel.parentFrame.parentFrame.elementDialog.elementLabel.setText(Elements[drawPanel.active_Element]
							.getLabel()
							.trim());
					drawPanel.parentFrame.parentFrame.elementDialog.accNrField.setText(Elements[drawPanel.active_Element]
							.getLink()
							.trim());
					drawPanel.parentFrame.parentFrame.elementDialog.toolTipField.setText(Elements[drawPanel.active_Element]
							.getDescription()
							.trim());
					drawPanel.parentFrame.parentFrame.elementDialog.labelColor.setSelectedIndex(PathwayConstants.getColorInt(Elements[drawPanel.active_Element]
							.getLbColor()
							.trim()));
					drawPanel.parentFrame.parentFrame.elementDialog.bgColor.setSelectedIndex(PathwayConstants.getColorInt(Elements[drawPanel.active_Element]
							.getBgColor()
							.trim()));
					PathwayConstants.elementXLargeWidth = Elements[drawPanel.active_Element]
							.getWidth();
					PathwayConstants.elementXLargeHeight = Elements[drawPanel.active_Element]
							.getHeight();
					PathwayConstants.circleXLargeDimension = Elements[drawPanel.active_Element]
							.getHeight();
					drawPanel.parentFrame.parentFrame.elementDialog.userDefined.setSelected(true);

				} else {
					drawPanel.parentFrame.parentFrame.elementDialog.accNrField.setText("");
					drawPanel.parentFrame.parentFrame.elementDialog.toolTipField.setText("");
					drawPanel.parentFrame.parentFrame.elementDialog.elementLabel.setText("");
					drawPanel.parentFrame.parentFrame.elementDialog.update.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.details.setEnabled(false);
					drawPanel.parentFrame.miDetails.setEnabled(false);
					drawPanel.parentFrame.miEdit.setEnabled(false);
					drawPanel.parentFrame.miDelete.setEnabled(false);

				}

				// Exactly two marked elements enable the connection actions; the first two in
				// array order form the pair.
				int count2 = 0;
				for (int i = 0; i < drawPanel.pathway.elementIndex; i++) {
					if (Elements[i].isMarked()) {
						count2++;
					}
				}
				if (count2 == 2) {
					drawPanel.parentFrame.twoElementsMarked = true;
					int element1 = 0;
					int element2 = 0;
					for (element1 = 0; element1 < drawPanel.pathway.elementIndex; element1++) {
						if (Elements[element1].isMarked()) {
							break;
						}
					}
					for (element2 = element1 + 1; element2 < drawPanel.pathway.elementIndex; element2++) {
						if (Elements[element2].isMarked()) {
							break;
						}
					}
					boolean conExists = false;
					int lauf = 0;
					// If the pair is connected, the dialog shows its style, arrow, colour, end and
					// width; an inhibit connection disables splitting.
					while (lauf < drawPanel.pathway.connectionIndex
							&& conExists == false) {
						if ((Connections[lauf].getFrom() == Elements[element1]
								.getNumber() && Connections[lauf].getTo() == Elements[element2]
								.getNumber())
								|| (Connections[lauf].getTo() == Elements[element1]
										.getNumber() && Connections[lauf]
										.getFrom() == Elements[element2]
										.getNumber())) {
							conExists = true;

							if (Connections[lauf].getLineStyle()
									.equals("normal"))
								drawPanel.parentFrame.parentFrame.elementDialog.normal.setSelected(true);
							else if (Connections[lauf].getLineStyle().equals(
									"dot"))
								drawPanel.parentFrame.parentFrame.elementDialog.dashed.setSelected(true);
							else if (Connections[lauf].getLineStyle().equals(
									"dashdot"))
								drawPanel.parentFrame.parentFrame.elementDialog.dashdotted.setSelected(true);
							if (Connections[lauf].getArrowDirection().equals(
									"noArrow"))
								drawPanel.parentFrame.parentFrame.elementDialog.noArrow.setSelected(true);
							else if (Connections[lauf].getArrowDirection()
									.equals("ArrowIn"))
								drawPanel.parentFrame.parentFrame.elementDialog.singleArrow.setSelected(true);
							else if (Connections[lauf].getArrowDirection()
									.equals("ArrowOut"))
								drawPanel.parentFrame.parentFrame.elementDialog.singleArrow.setSelected(true);
							else if (Connections[lauf].getArrowDirection()
									.equals("ArrowInOut"))
								drawPanel.parentFrame.parentFrame.elementDialog.doubleArrow.setSelected(true);
							else if (Connections[lauf].getArrowDirection()
									.equals("inhibit")) {
								drawPanel.parentFrame.parentFrame.elementDialog.inhibit.setSelected(true);
								drawPanel.parentFrame.miSplitConnection.setEnabled(false);
								drawPanel.parentFrame.parentFrame.elementDialog.splitConnectButton
										.setEnabled(false);
							}
							drawPanel.parentFrame.parentFrame.elementDialog.lineColor.setSelectedItem(Connections[lauf]
									.getLineColor());
							drawPanel.parentFrame.parentFrame.elementDialog.lineEnd.setSelectedItem(Connections[lauf]
									.getLineEndStyle());
							drawPanel.parentFrame.parentFrame.elementDialog.lineWidth.setSelectedItem(String
									.valueOf(Connections[lauf].getLineWidth()));
							// This second style check maps any style other than normal or dot to
							// dash-dotted.
							if (Connections[lauf].getLineStyle().trim().equals(
									"normal"))
								drawPanel.parentFrame.parentFrame.elementDialog.normal.setSelected(true);
							else if (Connections[lauf].getLineStyle().trim()
									.equals("dot"))
								drawPanel.parentFrame.parentFrame.elementDialog.dashed.setSelected(true);
							else
								drawPanel.parentFrame.parentFrame.elementDialog.dashdotted.setSelected(true);

						} else {
							lauf++;
						}
					}
					// An existing connection enables removal and, unless it inhibits, splitting,
					// and switches the dialog to its second tab.
					if (conExists == true) {
						drawPanel.parentFrame.parentFrame.elementDialog.addConnection.setEnabled(true);
						drawPanel.parentFrame.miConnect.setEnabled(true);
						drawPanel.parentFrame.miRemoveConnection.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.update.setEnabled(true);
						drawPanel.parentFrame.miDelete.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(true);
						if (!Connections[lauf].getArrowDirection().equals(
								"inhibit")) {
							drawPanel.parentFrame.parentFrame.elementDialog.splitConnectButton
									.setEnabled(true);
							drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(true);
							drawPanel.parentFrame.parentFrame.elementDialog.tabbedPane.setSelectedIndex(1);
							drawPanel.parentFrame.miSplitConnection.setEnabled(true);
						}
					} else {
						drawPanel.parentFrame.parentFrame.elementDialog.addConnection.setEnabled(true);
					}
					drawPanel.parentFrame.miConnect.setEnabled(true);
					drawPanel.parentFrame.parentFrame.elementDialog.tabbedPane.setSelectedIndex(1);
					// firstElement and secondElement become the lowest and highest marked indices.
					boolean isFirst = false;
					for (int i = 0; i < drawPanel.pathway.elementIndex; i++) {
						if (Elements[i].isMarked()) {
							if (!isFirst) {
								drawPanel.firstElement = i;
								isFirst = true;
							}
							drawPanel.secondElement = i;
						}
					}
					// inhibition is only allowed between a joint and a non-joint element
					if (Elements[drawPanel.firstElement].getWidth() == 10
							&& Elements[drawPanel.secondElement].getWidth() == 10) {
						// When inhibit is not allowed and was selected, the dialog falls back to
						// no arrow; width 10 identifies a joint here.
						if (drawPanel.parentFrame.parentFrame.elementDialog.inhibit.isSelected())
							drawPanel.parentFrame.parentFrame.elementDialog.noArrow.setSelected(true);
						drawPanel.parentFrame.parentFrame.elementDialog.inhibit.setEnabled(false);
						drawPanel.parentFrame.parentFrame.elementDialog.noArrow.requestFocus();
					} else if (Elements[drawPanel.firstElement].getWidth() != 10
							&& Elements[drawPanel.secondElement].getWidth() != 10) {
						if (drawPanel.parentFrame.parentFrame.elementDialog.inhibit.isSelected())
							drawPanel.parentFrame.parentFrame.elementDialog.noArrow.setSelected(true);
						drawPanel.parentFrame.parentFrame.elementDialog.inhibit.setEnabled(false);
						drawPanel.parentFrame.parentFrame.elementDialog.noArrow.requestFocus();
					} else {
						drawPanel.parentFrame.parentFrame.elementDialog.inhibit.setEnabled(true);
					}

					drawPanel.parentFrame.parentFrame.elementDialog.changeArrowDirection.setEnabled(true);
					drawPanel.parentFrame.miChangeConnection.setEnabled(true);

				} else {

					// Any other marked count switches the connection actions off and re-enables
					// inhibit.
					drawPanel.parentFrame.twoElementsMarked = false;
					drawPanel.parentFrame.parentFrame.elementDialog.inhibit.setEnabled(true);
					drawPanel.parentFrame.parentFrame.elementDialog.addConnection.setEnabled(false);
					drawPanel.parentFrame.miConnect.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
					drawPanel.parentFrame.miRemoveConnection.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.splitConnectButton
							.setEnabled(false);
					drawPanel.parentFrame.miSplitConnection.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.changeArrowDirection
							.setEnabled(false);
				}
				// With one element marked, jointNum ends as its index; a height of 10 marks a
				// joint, which allows copy and delete but not edit or details.
				if (count2 == 1) {
					int count4 = 0;
					int jointNum = 0;

					for (int i = 0; i < drawPanel.pathway.elementIndex; i++) {
						if (Elements[i].isMarked()) {
							jointNum = count4;
						}
						count4++;

					}
					if (Elements[jointNum].getHeight() != 10) {

						drawPanel.repaint();
						drawPanel.parentFrame.miEdit.setEnabled(true);
						drawPanel.parentFrame.miDelete.setEnabled(true);
						drawPanel.parentFrame.miCopy.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.update.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.details.setEnabled(true);
						drawPanel.parentFrame.miDetails.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.tabbedPane.setSelectedIndex(0);
					} else {
						drawPanel.repaint();
						drawPanel.parentFrame.miEdit.setEnabled(false);
						drawPanel.parentFrame.miDetails.setEnabled(false);
						drawPanel.parentFrame.miDelete.setEnabled(true);
						drawPanel.parentFrame.miCopy.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(true);
						drawPanel.parentFrame.parentFrame.elementDialog.update.setEnabled(false);
						drawPanel.parentFrame.parentFrame.elementDialog.details.setEnabled(false);
						drawPanel.parentFrame.parentFrame.elementDialog.tabbedPane.setSelectedIndex(0);
					}
				} else {
					// Zero or several marked elements disable the single-element actions.
					drawPanel.repaint();
					drawPanel.parentFrame.miEdit.setEnabled(false);
					drawPanel.parentFrame.miDelete.setEnabled(false);
					drawPanel.parentFrame.miCopy.setEnabled(false);
					drawPanel.parentFrame.miDetails.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.update.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.details.setEnabled(false);

				}
			}

			// A text click switches to mode 2 and first unmarks every other text, so at most one
			// text stays marked; the mark rules then match those for elements.
			if (drawPanel.in_Text && !drawPanel.parentFrame.moved) {
				int countMarkedText = 0;
				drawPanel.parentFrame.parentFrame.mode = 2;
				for (int i = 0; i < drawPanel.pathway.textIndex; i++) {
					if (TextArray[i].isMarked() && i != drawPanel.active_Text) {
						TextArray[i].setMarked(false);
					}
				}
				if (TextArray[drawPanel.active_Text].isMarked()
						&& (e.isPopupTrigger()
						|| SwingUtilities.isRightMouseButton(e))) {
					for (int i = 0; i < drawPanel.pathway.textIndex; i++) {
						if (i != drawPanel.active_Text
								&& TextArray[i].isMarked()) {
							TextArray[i].setMarked(false);
						}
					}
				} else if (!TextArray[drawPanel.active_Text].isMarked()
						&& (e.isPopupTrigger()
						|| SwingUtilities.isRightMouseButton(e))) {
					for (int i = 0; i < drawPanel.pathway.textIndex; i++)
						if (i != drawPanel.active_Text
								&& TextArray[i].isMarked())
							TextArray[i].setMarked(false);
					TextArray[drawPanel.active_Text].setMarked(true);
				} else
					TextArray[drawPanel.active_Text]
							.setMarked(!TextArray[drawPanel.active_Text].isMarked());
				// A marked text loads its content, colour, style and size into the text tab;
				// otherwise the editor is cleared and the text actions are disabled.
				if (TextArray[drawPanel.active_Text].isMarked()) {

					drawPanel.parentFrame.parentFrame.elementDialog.textArea.setText(TextArray[drawPanel.active_Text]
							.getText());
					drawPanel.parentFrame.parentFrame.elementDialog.textColorComboBox.setSelectedItem(TextArray[drawPanel.active_Text]
							.getTextColor()
							.trim());
					drawPanel.parentFrame.parentFrame.elementDialog.textStyleComboBox.setSelectedItem(TextArray[drawPanel.active_Text]
							.getTextStyle()
							.trim());
					drawPanel.parentFrame.parentFrame.elementDialog.textSizeComboBox.setSelectedItem(String
							.valueOf(TextArray[drawPanel.active_Text]
									.getTextSize())
							.trim());
					drawPanel.parentFrame.miEdit.setEnabled(true);
					drawPanel.parentFrame.miDelete.setEnabled(true);
					drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(true);
					drawPanel.parentFrame.miCopy.setEnabled(true);
					drawPanel.parentFrame.parentFrame.elementDialog.update.setEnabled(true);
					drawPanel.parentFrame.parentFrame.elementDialog.tabbedPane.setSelectedIndex(2);
				} else {
					drawPanel.parentFrame.parentFrame.elementDialog.textArea
							.setText("");
					drawPanel.parentFrame.parentFrame.elementDialog.update.setEnabled(false);
					drawPanel.parentFrame.parentFrame.elementDialog.remove.setEnabled(false);
					drawPanel.parentFrame.miEdit.setEnabled(false);
					drawPanel.parentFrame.miDelete.setEnabled(false);
					drawPanel.parentFrame.miCopy.setEnabled(false);
				}

			}
			// Repaints after any change of marks, and always in element mode.
			if (drawPanel.parentFrame.parentFrame.mode == 0 || drawPanel.in_Element
					|| drawPanel.in_Text)
				drawPanel.repaint();

			// moved is cleared so the next gesture starts as a click.
			drawPanel.parentFrame.moved = false;

			// The popup opens after marks are updated so its actions see the new selection; when
			// both an element and a text were hit, whoIsSelected ends as "Text".
			if (drawPanel.in_Element
					&& (e.isPopupTrigger() || SwingUtilities
							.isRightMouseButton(e))) {
				drawPanel.whoIsSelected = "Element";
				drawPanel.parentFrame.PM.show(drawPanel.thisPanel, e.getX(),
						e.getY());
			}
			if (drawPanel.in_Text
					&& (e.isPopupTrigger() || SwingUtilities
							.isRightMouseButton(e))) {
				drawPanel.whoIsSelected = "Text";
				drawPanel.parentFrame.PM.show(drawPanel.thisPanel, e.getX(),
						e.getY());
			}
		}

	}
}
