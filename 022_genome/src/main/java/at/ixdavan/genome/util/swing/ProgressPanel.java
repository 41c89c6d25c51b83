/*
 * Swing panel that paints a gradient progress bar with a percentage, where Value counts up to
 * Units (200). A negative Value, set at start and by reset, paints only the background.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class ProgressPanel extends JPanel
{
  private int Units = 200;
  private int Value = 0;
  private Color BarColor1 = new Color(0, 0, 128);
  private Color BarColor2 = new Color(0, 128, 255);
  private Color TextColor = Color.black;

  public ProgressPanel()
  {
    Value = -1;
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (Value < 0) {
      return;
    }
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    GradientPaint gp = new GradientPaint(0, 0, BarColor1, 200, 10, BarColor2);
    g2.setPaint(gp);
    // At Value 50 of 200 the bar covers a quarter of the width minus 4, and the label reads 25%.
    // The gradient spans only the first 200 px.
    g2.fillRect(4, 4, Value * (getWidth() - 4) / Units, getHeight() - 7);
    g2.setColor(TextColor);
    g2.setFont(new Font("Dialog", Font.PLAIN, 10));
    g2.drawString(String.valueOf(new StringBuffer("").append(Value * 100 / Units).append("%")), getWidth() / 2, getHeight() / 2 + 5);
  }

  public void increment(int increment)
  {
    Value = Value + increment;
    repaint();
  }

  public void set(int newvalue)
  {
    Value = newvalue;
    repaint();
  }

  public void reset()
  {
    Value = -1;
    repaint();
  }

}
