/*
 * Draws a histogram in a Swing panel, with a slider below it that picks between 1 and 200 bins.
 * setValues stores a list of floats and derives their maximum, their mean and a rounded x-axis
 * range; setMatrix instead stores a grid whose columns are bins. calculateBins runs on every paint
 * and on every slider change. It counts values into bins and derives a rounded y-axis range.
 * paintHistogram then reads those shared fields to draw bars, axes, ticks, a summary line and a
 * mean marker, so setValues or setMatrix must be called before the first paint. A mouse listener
 * tracks the pointer inside the plot and opens a popup whose one item writes the bin table through
 * saveBins.
 */
package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.HCL.HCL;
import at.ixdavan.genome.util.ExtendedFileUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

/**
 *  This is a histogram for visualisation of vector data.
 */

public class GenesisHistogram extends JPanel implements ChangeListener, ActionListener {
  /**
   * When true, setValues rounds the mean to the nearest whole number; it has no effect on values
   * already set.
   */
  private boolean integerData = false;
  private float[] values;
  private float[][] matrix;
  private float maximum;
  private float maximumBin;
  /**
   * Width of one bin in value units, range divided by numberOfBins; calculateBins sets it, and
   * saveBins and the summary label read it.
   */
  private float binSize;
  private float minimum;
  /**
   * Power of ten used as the x-axis tick step; setValues sets range to the next multiple of it
   * above the maximum.
   */
  private float power;
  /**
   * Same scheme as power and range, applied to the largest bin count and used for the y-axis.
   */
  private float binPower;
  private float range;
  private float binRange;
  private float mean;
  /**
   * Starts at 100 to match the slider's initial value; the slider or setMatrix replaces it.
   */
  private int numberOfBins = 100;
  private int[] bins;
  /**
   * Left edge of the plot area in pixels, set while painting from leftBorder plus the width of the
   * binRange label; the mouse listener reads it for hit tests.
   */
  private int offsetX;
  private int maximumBinIndex;
  /**
   * -1 means no pointer position is being tracked.
   */
  private int mouseX = -1;
  private int mouseY = -1;
  /**
   * Last row and column whose one-pixel strips were repainted, or -1 if none, so the next move can
   * refresh them.
   */
  private int previousMouseX = -1;
  private int previousMouseY = -1;
  private int leftBorder = 20;
  private int rightBorder = 20;
  private int topBorder = 20;
  /**
   * The bottom margin is larger so it can hold the x-axis labels and the summary line under the
   * plot.
   */
  private int bottomBorder = 40;
  private JSlider slider;
  private JLabel binLabel;
  private JPanel drawingArea;
  /**
   * Shared formatter with two fraction digits; saveBins changes its digit settings, and later
   * labels use whatever saveBins left.
   */
  private DecimalFormat decimalFormat = new DecimalFormat();
  private JPopupMenu popupMenu;

  public GenesisHistogram() {

    this.decimalFormat.setMaximumFractionDigits(2);
    this.decimalFormat.setMinimumFractionDigits(2);
    this.setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());
    // super.paintComponent clears the background before the histogram is drawn over it.
    this.drawingArea = new JPanel() {
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        GenesisHistogram.this.paintHistogram(g);
      }
    };

    this.drawingArea.setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());

    // One listener instance handles both click and motion events on the drawing area.
    MyListener myListener = new MyListener();

    this.drawingArea.addMouseListener(myListener);
    this.drawingArea.addMouseMotionListener(myListener);

    this.slider = new JSlider();

    this.slider.setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());
    if ((ProgramProperties.getInstance().getGenesis().themeMode == 1) && !Genesis.isWindowsLookAndFeel()) {
        this.slider.setUI(new GenesisSliderUI());
    }

    this.slider.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
    // A minimum of 1 keeps numberOfBins positive, so range / numberOfBins never divides by zero.
    this.slider.setMinimum(1);
    // Set while the maximum is still JSlider's default of 100, so 100 is in range. Raising the
    // maximum afterwards fires a change event, which stateChanged ignores here because values is
    // still null.
    this.slider.setValue(this.numberOfBins);
    this.slider.addChangeListener(this);
    this.slider.setMaximum(200);


    // calculateBins replaces this text with the bin count and bin size.
    this.binLabel = new JLabel("Number of Bins = " + this.numberOfBins) {

      protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        if (ProgramProperties.getInstance().isAntiAliasingTextEnabled()) {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        else {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        super.paintComponent(g);
      }
    };

    this.binLabel.setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());
    this.binLabel.setForeground(ProgramProperties.getInstance().getPanelFontColor());

    // Style 0 is Font.PLAIN.
    this.binLabel.setFont(new Font("Dialog", 0, 10));
    this.binLabel.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 5));

    JPanel sliderPanel = new JPanel();
    sliderPanel.setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());

    sliderPanel.setLayout(new BorderLayout());

    sliderPanel.add(this.slider, BorderLayout.CENTER);
    sliderPanel.add(this.binLabel, BorderLayout.WEST);

    this.setLayout(new BorderLayout());

    this.add(this.drawingArea, BorderLayout.CENTER);
    this.add(sliderPanel, BorderLayout.SOUTH);

    this.createPopup();
  }

  /**
   * Builds a one-item menu whose action goes to actionPerformed on this panel.
   */
  public void createPopup() {
    this.popupMenu = new JPopupMenu();

    JMenuItem menuItem;

      menuItem = new JMenuItem("Save bins...", new ImageIcon(HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif")));

    menuItem.addActionListener(this);

    this.popupMenu.add(menuItem);
  }

  public void actionPerformed(ActionEvent e) {
    AbstractButton source = (AbstractButton) e.getSource();

    // Both strings are the same interned literal as in createPopup, so the reference comparison
    // matches that item.
    if (source.getText() == "Save bins...") {
        this.saveBins();
    }
  }


  /**
   * Writes a tab-separated table with one line per bin: the index, the bin's value range and its
   * count. Needs bins from calculateBins. A first pass measures every boundary's text, so all
   * ranges share one width.
   */
  public void saveBins() {
    StringBuffer stringBuffer = new StringBuffer();
    DecimalFormat integerFormat = new DecimalFormat();
    DecimalFormat floatFormat = new DecimalFormat();
    String binCountText = String.valueOf(this.bins.length);
    int intMaximum = 0;
    int floatMaximum = 0;
    String fromText;
    String toText;
    float fromFloat;
    float toFloat;


    // Pads the index to the digit count of the bin total; with 100 bins, bin 1 prints as 001.
    integerFormat.setMinimumIntegerDigits(binCountText.length());
    this.decimalFormat.setMinimumFractionDigits(3);
    this.decimalFormat.setMaximumFractionDigits(3);

    for (int i = 0; i < this.bins.length; i++) {
        fromText = String.valueOf(i*this.binSize);
        toText = String.valueOf((i+1)*this.binSize);

        // The position of "." gives the digits before the point, and the rest gives the digits
        // after it; "12.5" counts 2 and 1.
        intMaximum = Math.max(intMaximum, Math.max(fromText.indexOf("."), toText.indexOf(".")));
        floatMaximum = Math.max(floatMaximum, Math.max(fromText.length() - fromText.indexOf(".") - 1, toText.length() - toText.indexOf(".") - 1));
    }

    this.decimalFormat.setMinimumIntegerDigits(intMaximum);
    this.decimalFormat.setMinimumFractionDigits(floatMaximum);
    // Fraction digits are capped at three, however long the measured text was.
    this.decimalFormat.setMaximumFractionDigits(3);

    for (int i = 0; i < this.bins.length; i++) {
        fromFloat = i*this.binSize;
        toFloat = (i+1)*this.binSize;

        stringBuffer.append(integerFormat.format(i + 1) + "\t" + this.decimalFormat.format(fromFloat) + " - " + this.decimalFormat.format(toFloat) + "\t" + String.valueOf(this.bins[i]) + "\n");
    }

    ExtendedFileUtils.writeStringToFile(null, stringBuffer.toString());
  }


  /**
   * Every element must be a Float, because each one is cast. The mean sums all values and then
   * divides by the count, so an empty vector gives 0/0, which is NaN.
   */
  public void setValues(Vector valuresVector) {
    this.values = new float[valuresVector.size()];
    // Float.MIN_VALUE is the smallest positive float, so if every value is zero or negative the
    // maximum stays at that tiny positive number.
    this.maximum = Float.MIN_VALUE;
    this.mean = 0;

    for (int i = 0; i < this.values.length; i++) {
        this.values[i] = ((Float)valuresVector.get(i)).floatValue();
        this.mean += this.values[i];

        if (this.values[i] > this.maximum)
            this.maximum = this.values[i];
    }

    float scaledMaximum = this.maximum;

    this.power = 1;

    // Divides by ten until the value is at most 10. For a maximum of 347: 34.7, then 3.47, so
    // power is 100 and range is ceil(3.47)*100 = 400. A maximum of 7.2 keeps power 1 and gives
    // range 8.
    while (scaledMaximum > 10) {
        scaledMaximum /= 10;
        this.power *= 10;
    }

    this.range = ((float)Math.ceil(scaledMaximum)) * this.power;
    this.mean /= (float)this.values.length;

    if (this.integerData)
        this.mean = Math.round(this.mean);
  }

  /**
   * Each column of the matrix is one bin, and the bin count comes from the first row's length. The
   * maximum is taken over all cells, and mean, power and range are set to fixed constants instead
   * of being derived from the data.
   */
  public void setMatrix(float[][] matrix) {
    this.matrix = matrix;
    this.setNumberOfBins(this.matrix[0].length);
    System.out.println("Number of Bins = " + this.numberOfBins);

    this.maximum = Float.MIN_VALUE;

    for (int i = 0; i < this.matrix.length; i++) {
        for (int j = 0; j < this.matrix[0].length; j++) {
            if (this.matrix[i][j] > this.maximum)
                this.maximum = this.matrix[i][j];
        }
    }

    this.mean = 5000;
    this.power = 500;
    this.range = 5500;

    System.out.println("Maximum: " + this.maximum);
    System.out.println("Power: " + this.power);
    System.out.println("Range: " + this.range);
  }

  /**
   * Updates neither the slider nor the bins; the new count takes effect at the next calculateBins.
   */
  public void setNumberOfBins(int numberOfBins) {
    this.numberOfBins = numberOfBins;
  }

  /**
   * With values set, it counts each value into a bin and finds the fullest bin. With only a
   * matrix, it uses the matrix maximum as the height to scale to and leaves bins all zero. In both
   * cases it then derives binRange and binPower the same way setValues derives range.
   */
  public void calculateBins() {
    this.bins = new int[this.numberOfBins];

    float binSize = this.range/this.numberOfBins;

    if (this.values != null) {
        for (int i = 0; i < this.values.length; i++) {
            // The index is capped at the last bin, so a value equal to range is counted there.
            // With range 500 and 100 bins (size 5), the value 500 gives 100, capped to 99. Values
            // below zero are counted in the first bin.
            this.bins[(int)Math.floor(Math.max(0, Math.min(this.values[i]/binSize, this.bins.length - 1)))]++;
        }

        // The strict > keeps the first of any tied bins. If every bin is empty, no bin passes, and
        // maximumBinIndex keeps its earlier value.
        this.maximumBin = Float.MIN_VALUE;

        for (int i = 0; i < this.bins.length; i++) {
            if (this.bins[i] > this.maximumBin) {
                this.maximumBin = this.bins[i];
                this.maximumBinIndex = i;
            }
        }
    }
    else
        this.maximumBin = this.maximum;

    float scaledMaximumBin = this.maximumBin;

    this.binPower = 1;

    // For a largest count of 37: 3.7, so binPower is 10 and binRange is 40.
    while (scaledMaximumBin > 10) {
        scaledMaximumBin /= 10;
        this.binPower *= 10;
    }

    this.binRange = ((float)Math.ceil(scaledMaximumBin)) * this.binPower;

    this.binSize = this.range/this.numberOfBins;

    this.binLabel.setText("Bins = " + this.numberOfBins + " / Bin Size = " + this.decimalFormat.format(binSize));
  }

  /**
   * Recomputes the bins on every paint, so slider changes and resizes always show current counts.
   * The plot spans offsetX to width - rightBorder across, and topBorder to height - bottomBorder
   * down.
   */
  protected void paintHistogram(Graphics g) {
      this.calculateBins();

    Graphics2D g2 = (Graphics2D) g;

    if (ProgramProperties.getInstance().isAntiAliasingEnabled()) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    else {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    if (ProgramProperties.getInstance().isAntiAliasingTextEnabled()) {
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    else {
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    g2.setFont(new Font("Dialog", 0, 10));

    // to get string sizes.
    Rectangle2D textRect = g2.getFontMetrics().getStringBounds(String.valueOf(this.binRange), g2);
    int width = this.drawingArea.getWidth();
    int height = this.drawingArea.getHeight();
    Color color;

    color = new Color(200, 200, 200);
    g2.setColor(color);

    int x = this.leftBorder + (int)textRect.getWidth();

    int y;

    this.offsetX = x;

    float binSizeFactorX = (width - this.offsetX - this.rightBorder)/this.numberOfBins;
    // Pixels per unit of count, taken from the plot height divided by binRange.
    float binStepFactorY = (float)(height - this.topBorder - this.bottomBorder)/this.binRange;

    int previousX = this.offsetX;
    int currentX;
    int currentY;
    // Each bar's right edge is computed from offsetX as (i+1)*factor, so rounding never
    // accumulates. Each bar starts at the previous bar's edge; a 400 px plot with 100 bins gives 4
    // px bars.
    float binStepFactorX = (float)(width - this.offsetX - this.rightBorder)/(float)this.numberOfBins;

    if (this.values != null) {
        for (int i = 0; i < this.numberOfBins; i++) {
                currentX = this.offsetX + (int)((i + 1)*binStepFactorX);
                // Screen y grows downward, so a larger count gives a higher bar top.
                currentY = height - this.bottomBorder - (int)(binStepFactorY*this.bins[i]);

                color = new Color(245, 245, 245);

                g2.setColor(color);
                g2.fillRect(previousX, currentY, currentX - previousX, height - currentY - this.bottomBorder);
                color = new Color(200, 200, 200);
                g2.setColor(color);
                g2.drawRect(previousX, currentY, currentX - previousX, height - currentY - this.bottomBorder);

                previousX = currentX;
        }
    }
    else {
        // For each bin column, every row with a positive value there draws a small translucent
        // square at that height. The square is at least 1 px wide.
        for (int i = 0; i < this.numberOfBins; i++) {
            currentX = this.offsetX + (int)((i + 1)*binStepFactorX);

            for (int j = 0; j < this.matrix.length; j++) {
                if (this.matrix[j][i] > 0) {
                    currentY = height - this.bottomBorder - (int)(binStepFactorY*this.matrix[j][i]);
                    g2.setColor(new Color(160, 160, 160, 128));

                    int size = Math.max(currentX - previousX, 1);
                    g2.drawRect(previousX, currentY - 1, size, size);
                }
            }

            previousX = currentX;
        }
    }

    color = new Color(0, 0, 128);

    g2.setColor(color);
    // Top and right frame lines; the axes below overhang by 5 px to form the zero ticks.
    g2.drawLine(this.offsetX, this.topBorder, width - this.rightBorder, this.topBorder);
    g2.drawLine(width - this.rightBorder, this.topBorder, width - this.rightBorder, height - this.bottomBorder);

    color = new Color(0, 0, 128);
    g2.setColor(color);
    g2.drawLine(this.offsetX - 5, height - this.bottomBorder, width - this.rightBorder, height - this.bottomBorder);
    g2.drawLine(this.offsetX, this.topBorder, this.offsetX, height - this.bottomBorder + 5);

    // Tick count is binRange / binPower, for example 40/10 = 4. Below 5 it is multiplied by 5 (20
    // ticks of 2). This overwrites binPower, which calculateBins rebuilds on the next paint.
    int stepsY = (int)(this.binRange/this.binPower);
    String text;

    if (stepsY < 5) {
        stepsY *= 5;
        this.binPower /= 5;
    }

    float stepFactorY = (float)(height - this.topBorder - this.bottomBorder)/(float)stepsY;

    // Ticks run from the top down and are labelled binRange minus i steps. The baseline gets no
    // tick in this loop; "0.0" is drawn there separately.
    for (int i = 0; i < stepsY; i++) {
        y = this.topBorder + (int)(i*stepFactorY);
        // draw tick mark
        g2.drawLine(this.offsetX - 5, y, this.offsetX + 5, y);

        text = String.valueOf(this.binRange - i*this.binPower);
        textRect = g2.getFontMetrics().getStringBounds(text, g2);

        g2.drawString(text, this.offsetX - (int)textRect.getWidth() - 10, y + 4);
    }

    textRect = g2.getFontMetrics().getStringBounds("0.0", g2);
    g2.drawString("0.0", this.offsetX - (int)textRect.getWidth() - 10, height - this.bottomBorder + 6);

    // With range 400 and power 100, this gives 4 ticks labelled 400, 300, 200 and 100, placed
    // leftward from the right edge; 0 is drawn at offsetX afterwards.
    int stepsX = (int)(this.range/this.power);

    float stepFactorX = (float)(width - this.offsetX - this.rightBorder)/(float)stepsX;

    for (int i = 0; i < stepsX; i++) {
        x = (width - this.rightBorder) - (int)(i*stepFactorX);
        // draw tick mark
        g2.drawLine(x, height - this.bottomBorder - 5, x, height - this.bottomBorder + 5);

        text = String.valueOf((int)(this.range - i*this.power));
        textRect = g2.getFontMetrics().getStringBounds(text, g2);

        g2.drawString(text, x - (int)(textRect.getWidth()/2.0), height - 20);
    }

    textRect = g2.getFontMetrics().getStringBounds("0", g2);
    g2.drawString("0", this.offsetX - (int)(textRect.getWidth()/2.0), height - 20);

    // Reports the fullest bin's count and its value range, using the bins and binSize set by
    // calculateBins.
    text = "Maximum Bin: " + this.bins[this.maximumBinIndex] + " Items (Range: " + this.decimalFormat.format(this.binSize*this.maximumBinIndex) + " - " + this.decimalFormat.format(this.binSize*(this.maximumBinIndex + 1)) + ")";

    // textRect still holds the bounds of "0", so the summary starts under the zero label.
    x = this.offsetX - (int)(textRect.getWidth()/2.0);

    g2.drawString(text, x, height - 5);

    textRect = g2.getFontMetrics().getStringBounds(text, g2);
    // The mean text starts 10 px after the end of the summary text (20 minus the 10 taken off
    // below).
    x += 20 + (int)textRect.getWidth();
    text = "Mean : " + String.valueOf((int)this.mean);
    g2.drawString(text, x - 10, height - 5);

    g2.setColor(Color.magenta);
    // Pixels per value unit. With a 400 px plot and range 400, a mean of 150 puts the marker 150
    // px right of offsetX.
    float factor = ((width - this.offsetX - this.rightBorder)/this.range);

    x = this.offsetX + Math.round(this.mean*factor);
    g2.drawLine(x, this.topBorder, x, height - this.bottomBorder);
  }

  /**
   * Returns only the drawing area, without the slider panel.
   */
  public JPanel getHistogramPanel() {
    return this.drawingArea;
  }

  public void stateChanged(ChangeEvent e) {
      // Acts only when values are set, so in matrix mode the slider does not change the bins.
      if ((e.getSource() == this.slider) && (this.values != null)) {
        this.numberOfBins = this.slider.getValue();
        this.calculateBins();
        this.drawingArea.repaint();
      }
  }

  public void setIntegerData(boolean integerData) {
    this.integerData = integerData;
  }





  /**
   * Active only when mouse roll-over is enabled. Inside the plot it shows a crosshair cursor and
   * repaints one-pixel strips at the old and new pointer row and column. Leaving the plot area is
   * handled as a mouse exit.
   */
  private class MyListener extends MouseInputAdapter {

    public void mouseMoved(MouseEvent e) {
        if (!ProgramProperties.getInstance().isMouseRollOver())
            return;

        int x = e.getX();
        int y = e.getY();

        // Strict bounds exclude the axis and frame lines themselves.
        if ((x > GenesisHistogram.this.offsetX) && (x < (GenesisHistogram.this.drawingArea.getWidth() - GenesisHistogram.this.rightBorder)) && (y > GenesisHistogram.this.topBorder) && (y < (GenesisHistogram.this.drawingArea.getHeight() - GenesisHistogram.this.bottomBorder))) {

            GenesisHistogram.this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

            GenesisHistogram.this.mouseX = x;
            GenesisHistogram.this.mouseY = y;

            if (GenesisHistogram.this.previousMouseY != -1)
                GenesisHistogram.this.drawingArea.repaint(new Rectangle(GenesisHistogram.this.offsetX, GenesisHistogram.this.previousMouseY, GenesisHistogram.this.drawingArea.getWidth(), 1));

            if (GenesisHistogram.this.previousMouseX != -1)
                GenesisHistogram.this.drawingArea.repaint(new Rectangle(GenesisHistogram.this.previousMouseX, GenesisHistogram.this.topBorder, 1, GenesisHistogram.this.drawingArea.getHeight()));

            GenesisHistogram.this.drawingArea.repaint(new Rectangle(GenesisHistogram.this.offsetX, y, GenesisHistogram.this.drawingArea.getWidth(), 1));
            GenesisHistogram.this.drawingArea.repaint(new Rectangle(GenesisHistogram.this.mouseX, GenesisHistogram.this.topBorder, 1, GenesisHistogram.this.drawingArea.getHeight()));

            GenesisHistogram.this.previousMouseX = GenesisHistogram.this.mouseX;
            GenesisHistogram.this.previousMouseY = GenesisHistogram.this.mouseY;
        }
        else
            this.mouseExited(e);
    }

    /**
     * Restores the default cursor, repaints the last tracked strips and resets all tracked
     * positions to -1.
     */
    public void mouseExited(MouseEvent e) {
        GenesisHistogram.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        if (GenesisHistogram.this.previousMouseY != -1)
            GenesisHistogram.this.drawingArea.repaint(new Rectangle(GenesisHistogram.this.offsetX, GenesisHistogram.this.previousMouseY, GenesisHistogram.this.drawingArea.getWidth(), 1));

        if (GenesisHistogram.this.previousMouseX != -1)
            GenesisHistogram.this.drawingArea.repaint(new Rectangle(GenesisHistogram.this.previousMouseX, GenesisHistogram.this.topBorder, 1, GenesisHistogram.this.drawingArea.getHeight()));

        GenesisHistogram.this.mouseX = -1;
        GenesisHistogram.this.mouseY = -1;
        GenesisHistogram.this.previousMouseX = -1;
        GenesisHistogram.this.previousMouseY = -1;
    }

    /**
     * Checked on both press and release, because platforms differ on which event is the popup
     * trigger.
     */
    public void mouseReleased(MouseEvent e) {
        this.maybeShowPopup(e);
    }

    public void mousePressed(MouseEvent e) {
        this.maybeShowPopup(e);
    }

    public void mouseDragged(MouseEvent e) {
    }

    private void maybeShowPopup(MouseEvent e) {
        // A right-button event also opens the menu, even when it is not the platform's popup
        // trigger.
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
          GenesisHistogram.this.popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

  }
}
