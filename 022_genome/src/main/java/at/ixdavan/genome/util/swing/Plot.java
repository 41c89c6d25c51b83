/*
 * Draws a line chart of a double array onto a Graphics2D. plot sets the rendering hints, works out
 * a rounded y-axis top and step from the largest value, then paints the grid, labels, frame,
 * polyline and dots. setBounds, setPlotBorder and addData must have run before plot.
 * calculateYAxisParameters fills Steps, StepY and TopAxisValue, which drawPlotBorder then reads.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.math.BigDecimal;

public class Plot
{
  private boolean useAntialiasing = true;
  private boolean useTextAntialiasing = true;
  private int x;
  private int y;
  private int width;
  private int height;
  private int top;
  private int left;
  private int bottom;
  private int right;
  private int PlotWidth;
  private int PlotHeight;
  private int PlotX;
  private int PlotY;
  private BigDecimal Steps;
  private BigDecimal StepY;
	private double PixelStepY;
  private BigDecimal TopAxisValue;
  private double BottomAxisValue;
  private double[] Values;

  public void plot(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    if (useAntialiasing)
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			                    RenderingHints.VALUE_ANTIALIAS_ON);
		else
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			                    RenderingHints.VALUE_ANTIALIAS_OFF);
    if (useTextAntialiasing)
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		else
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    calculateYAxisParameters();
    drawPlotBorder(g2);
  }

  public void setAntialiasing(boolean useAntialiasing)
  {
    this.useAntialiasing = useAntialiasing;
	}

  public void setTextAntialiasing(boolean useTextAntialiasing)
  {
    this.useTextAntialiasing = useTextAntialiasing;
	}
  
  public void setPlotBorder(int top, int left, int bottom, int right)
  {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public void setBounds(int x, int y, int width, int height)
  {
    // Every drawing coordinate is shifted 5 px right and down from the given origin, while width
    // and height are kept as given.
    this.x = x + 5;
    this.y = y + 5;
    this.width = width;
    this.height = height;
  }

	public void addData(double[] Values)
	{
		this.Values = Values;
	}
	
  public void calculateLeftAxisFontWidth()
  {
    
  }

  /**
   * Chooses Steps, TopAxisValue and StepY so the y-axis runs from zero to a round value at or
   * above the largest sample, then prints them. A maximum of zero or less, including an empty
   * array, counts as 1.
   */
  public void calculateYAxisParameters()
  {
    double MaxValue = 0;
    for (int i = 0; i < Values.length; i++) {
      if (Values[i] > MaxValue) {
        MaxValue = Values[i];
      }
    }
    if (MaxValue <= 0) {
      MaxValue = 1;
    }
    double Scale = 1;
    int Magnitude = 1;
    // From 1 up to below 20 nothing is scaled, so 12 gives 12 steps of 1. From 20 on the maximum
    // is divided down below 10: 37 becomes 3.7 with Magnitude 10, giving Steps 4, TopAxisValue 40
    // and StepY 10.
    if (MaxValue >= 1) {
      if (MaxValue >= 20) {
        while (MaxValue >= 10) {
          MaxValue /= 10;
          Magnitude *= 10;
        }
      }
      Steps = new BigDecimal(Math.ceil(MaxValue));
      TopAxisValue = Steps.multiply(new BigDecimal((double)Magnitude));
      StepY = TopAxisValue.divide(Steps, 0);
    } else {
			// 0.37 becomes 3.7 with Magnitude 10, so Steps is 4, TopAxisValue is 4/10 rounded up
			// at scale 2 (the digit count of Magnitude) to 0.40, and StepY is 0.10.
			while (MaxValue <= 1) {
        MaxValue *= 10;
        Magnitude *= 10.0;
      }
      Steps = new BigDecimal(Math.ceil(MaxValue));
      TopAxisValue = Steps.divide(new BigDecimal((double)Magnitude), String.valueOf(Magnitude).length(), BigDecimal.ROUND_UP);
      StepY = TopAxisValue.divide(Steps, 0);
    }
    BottomAxisValue = 0;
		System.out.println("TopAxisValue=" + TopAxisValue);
		System.out.println("BottomAxisValue=" + BottomAxisValue);
		System.out.println("StepY=" + StepY);
		System.out.println("Steps=" + Steps);
		System.out.println("Magnitude=" + Magnitude);

  }

  /**
   * Lays out the plot rectangle inside bounds and borders, then draws the y and x grids with ticks
   * and labels, the frame, and the data. It relies on calculateYAxisParameters having run first.
   */
  public void drawPlotBorder(Graphics2D g2)
  {
    // 50 px of width and 20 px of height are held back for the axis labels.
    PlotWidth = width - left - right - 50;
    PlotHeight = height - top - bottom - 20;
    PlotX = x + left;
    PlotY = y + top;
		PixelStepY = PlotHeight / Steps.intValue();
    Font AxisFont = new Font("Dialog", Font.BOLD, 10);
    g2.setFont(AxisFont);
    FontMetrics AxisFontMetrics = g2.getFontMetrics();
		// Pixels per data unit: with PlotHeight 200 and TopAxisValue 40 it is 5, so a value of 10
		// sits 50 px above the bottom edge.
		double FactorY = PlotHeight / TopAxisValue.doubleValue();
    //Drawing the left Y-Axis
    int MaxTextWidth = 0;
    for (int i = 0; i < Steps.intValue(); i++) {
      int TextWidth = AxisFontMetrics.stringWidth(StepY.multiply(new BigDecimal((double)i)).toString());
      if (TextWidth > MaxTextWidth) {
        MaxTextWidth = TextWidth;
      }
    }
    // The widest y label moves the plot area right so the labels fit to its left.
    PlotX += MaxTextWidth;
    PlotWidth -= MaxTextWidth + 5;
		// The first sample sits on the left edge and the last on the right edge.
		double FactorX = (float)PlotWidth / (Values.length - 1);
		for (int i = 0; i <= Steps.intValue(); i++) {
      g2.setColor(new Color(250, 250, 250));
			g2.drawLine(PlotX + 1, PlotY + (int)Math.round(StepY.doubleValue() * i * FactorY), PlotX + PlotWidth - 1, PlotY + (int)Math.round(StepY.doubleValue() * i * FactorY));
      g2.setColor(Color.black);

			g2.drawLine(PlotX, PlotY + (int)Math.round(StepY.doubleValue() * i * FactorY), PlotX + 5, PlotY + (int)Math.round(StepY.doubleValue() * i * FactorY));
			String Text = StepY.multiply(new BigDecimal((double)i)).toString();
			int TextWidth = AxisFontMetrics.stringWidth(Text);
      g2.setColor(new Color(0, 0, 128));
			// Labels are placed from the bottom up, right-aligned 5 px left of the axis, with the
			// baseline 4 px below the level.
			g2.drawString(Text, PlotX - 5 - TextWidth, PlotY + PlotHeight + 4 - (int)Math.round(i * StepY.doubleValue() * FactorY));
    }
    //Drawing the X-Axis
		for (int i = 0; i < Values.length; i++) {
      g2.setColor(new Color(250, 250, 250));
			g2.drawLine(PlotX + (int)Math.round(i * FactorX), PlotY + 1, PlotX + (int)Math.round(i * FactorX), PlotY + PlotHeight);
      g2.setColor(Color.black);
			g2.drawLine(PlotX + (int)Math.round(i * FactorX), PlotY + PlotHeight - 5, PlotX + (int)Math.round(i * FactorX), PlotY + PlotHeight);
			// Sample numbers start at 1 and are centred under their tick.
			String Text = Integer.toString(i + 1);
			int TextWidth = AxisFontMetrics.stringWidth(Text);
      g2.setColor(new Color(0, 0, 128));
			g2.drawString(Text, PlotX - (int)Math.round(TextWidth / 2.0) + (int)Math.round(i * FactorX), PlotY + PlotHeight + 12);
    }
    g2.setColor(Color.black);
    g2.drawRect(PlotX, PlotY, PlotWidth, PlotHeight);
    g2.setColor(Color.magenta);
    // The clip keeps the polyline and dots inside the frame, and it stays set on g2 afterwards.
    g2.clipRect(PlotX, PlotY, PlotWidth, PlotHeight);
		// Screen y grows downward, so each value is negated and added to the bottom edge
		// ZeroValue.
		int PreviousValue = -(int)Math.round(Values[0] * FactorY);
		int ZeroValue = PlotY + PlotHeight;
	  for (int i = 1; i < Values.length; i++) {
			int CurrentValue = -(int)Math.round(Values[i] * FactorY);
      g2.drawLine(PlotX + (int)Math.round((i - 1) * FactorX), ZeroValue + PreviousValue, PlotX + (int)Math.round(i * FactorX), ZeroValue + CurrentValue);
			PreviousValue = CurrentValue;
    }
    g2.setColor(new Color(0, 0, 128));
		for (int i = 0; i < Values.length; i++) {
      int CurrentValue = -(int)Math.round(Values[i] * FactorY);
      g2.fillOval(PlotX + (int)Math.round(i * FactorX) - 3, ZeroValue + CurrentValue - 3, 6, 6);
    }
  }
}
