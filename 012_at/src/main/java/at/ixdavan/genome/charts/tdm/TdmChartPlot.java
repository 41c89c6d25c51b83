/*
 * Renders a lower-triangular matrix of values as a colour-coded grid inside a JFreeChart plot
 * area, with a colour legend beside it. The constructor paints a yellow-to-blue gradient into a
 * 1000-pixel strip. Both drawing methods use that strip as a lookup table, turning a value between
 * 0 and 1 into pixel index value*999. draw splits the area and calls DrawDiagramm, then
 * DrawHeatmapLegend. On every draw, both methods replace the shared font fields with new sizes,
 * keeping the previous name and style.
 */
package at.ixdavan.genome.charts.tdm;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;

public class TdmChartPlot extends Plot  {
	
	private static final long serialVersionUID = 1830529550526651552L;
	private static final String PLOT_TYPE = "tdmplot";
	private Font numberFont;
	private Font labelFont;
	private TdmChartDataset dataset;
	private static final Color MIN_C = Color.yellow;
	private static final Color MAX_C = Color.blue;
	/**
	 * One pixel high; the colour of each column is the table entry, indexed 0 to 999.
	 */
	private BufferedImage img;    
	
	public TdmChartPlot(TdmChartDataset dataset){
		this.dataset = dataset;
		this.numberFont = new Font("Verdana", Font.PLAIN, 16);
		this.labelFont = new Font("Verdana", Font.BOLD, 18);
		GradientPaint gp = new GradientPaint(new Point2D.Double(0, 0), MIN_C, new Point2D.Double(1000, 0), MAX_C);
		this.img = new BufferedImage(1000, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D img_g2 = (Graphics2D) img.getGraphics();
		img_g2.setPaint(gp);
		img_g2.fillRect(0, 0, 1000, 1);
	}
	
	@Override
	public void draw(Graphics2D g2, Rectangle2D rea, Point2D p2d, PlotState pst, PlotRenderingInfo pri) {
		int w = (int) rea.getWidth();
		int h = (int) rea.getHeight();
				
		// The grid starts 1 percent in and spans 80 percent of the width, and the legend starts at
		// 85 percent, so the two do not overlap.
		DrawDiagramm(g2, (int) (w*0.01), (int) (h*0.1), (int) (w*0.8), (int) (h*0.9));
		DrawHeatmapLegend(g2, (int) (w*0.85), (int) (h*0.1), (int) (w*0.15), (int) (h*0.8), 15);
	}

	@Override
	public String getPlotType() {
		return PLOT_TYPE;
	}

	/**
	 * Draws division+1 swatches, because a runs from 0 to division inclusive. Each swatch is
	 * heigth/division tall, computed with integer division, and is shrunk by 5 percent to leave a
	 * gap.
	 */
	protected void DrawHeatmapLegend(Graphics2D g, int posx, int posy, int length, int heigth, int division){	
		// Legende
		for(int a = 0; a <= division; a++){ 
			// Swatch a maps to index a/division*999; with division 15, a=5 gives 333.
			int cc = (int) ((1./division*a)*999);
			Color currentColor = new Color(img.getRGB(cc, 0));
			float minsize = Math.min(length/2f, heigth/(float)division);
			labelFont = new Font(labelFont.getName(), labelFont.getStyle(), (int)(minsize*0.5));
			// Draw color in a rectangle
			int x = posx;
			int y = posy + (int) ((1f/division*heigth)*a);
			g.setColor(currentColor);
			g.fillRect(x, y, (int) (length*0.47), (int) ((heigth/division*0.95)));
			g.setColor(Color.black);
			
			g.setFont(labelFont);
		    // The label is the fraction cut to four characters: a=5 of 15 gives 0.33333334, shown
		    // as 0.33.
		    String cv = String.valueOf(1f/division*a);
		    int endln = Math.min(4,cv.length());
		    g.drawString(cv.substring(0, endln), (int) (x + length/2f), (int) (y + heigth/(float)division*0.7));			
		}
	}
	
	/**
	 * Row a draws cells 0 to a, which gives the triangular shape. The left 10 percent of the width
	 * is left free for row labels.
	 */
	protected void DrawDiagramm(Graphics2D g2, int posx, int posy, int w, int h){	
		int elements = dataset.DatasetSize();
		
		g2.setColor(Color.black);
		// Returning here on an empty dataset avoids the divisions by elements below.
		if(elements == 0){ return;}	
		int minsize = Math.min(w, h);
		// minsize/elements is integer division: 400 and 5 give 80*0.3, a size of 24.
		this.numberFont = new Font(numberFont.getName(), numberFont.getStyle(), (int)((minsize/dataset.DatasetSize())*0.3));
		FontMetrics fm = g2.getFontMetrics(this.numberFont);
		
		int esx = (int) (((double)w/elements)*0.9);
		int esy = (int) (((double)h/elements)*0.85);
		int sl = 0;
		for(int a = 0; a < elements; a++){if (dataset.GetKey(a) != null) sl = Math.max(dataset.GetKey(a).length(), sl); }
		// If no key is non-empty, sl is 0 and the double division gives infinity. Its int cast is
		// Integer.MAX_VALUE, so the height term sets the size.
		int lFSize = Math.min((int)(w*0.1*0.4*3.3/sl), (int)(h/elements*0.4));
		labelFont = new Font(labelFont.getName(), labelFont.getStyle(), lFSize);
		
		for(int a = 0; a < elements; a++){
			String currentKey = dataset.GetKey(a) == null ? "" : dataset.GetKey(a);
			// Row 0 sits at the bottom: with 4 elements, row 0 gets y = 3*esy+posy and row 3 gets
			// posy.
			int y = esy*((elements-(a+1)))+posy;
			for(int b = 0; b <= a; b++){
				// Values must lie in 0..1; anything else indexes outside the 1000-pixel strip,
				// where getRGB may throw.
				int cc = (int) (dataset.GetCertainElement(a, b)*999); 
				// "0.##" keeps at most two decimals, so 0.456 shows as 0.46 and 0.5 as 0.5.
				DecimalFormat format = new DecimalFormat("0.##");
				Color currentColor = new Color(img.getRGB(cc, 0));
				String cs = format.format(dataset.GetCertainElement(a,b));
				fm = g2.getFontMetrics(this.numberFont);					
														
				int x = (int) (esx*b+w*0.1) + posx;
				g2.setColor(currentColor);
				g2.fillRect(x, y, esx-2, esy-2);
				int stringlength = fm.stringWidth(cs);
				int stringheigth = fm.getHeight();
				//Adapt textcolor					
				g2.setColor(Color.white);
				
				g2.setFont(this.numberFont);
				// The text is centred horizontally by its measured width.
				g2.drawString(cs, (int)(x+esx/2-stringlength/2.f), (int)(y+esy/2+stringheigth/2.4-1));						
			}		
			
			fm = g2.getFontMetrics(labelFont);
			// Draw row label
			int stringheigth = fm.getHeight();
			g2.setColor(Color.black);
			g2.setFont(labelFont);
			g2.drawString(currentKey, posx, y + esy/2 + stringheigth/2);				

			// rotate font
			AffineTransform at1 = new AffineTransform();
			// A -90 degree font transform makes the column label read bottom to top from its
			// baseline at posy+h.
			at1.rotate(Math.toRadians(-90));			
			Font rotatedFont = labelFont.deriveFont(at1);
			g2.setFont(rotatedFont);
			
			// Draw column label vertically
			g2.drawString(currentKey, (int)(w*0.12+esx*0.5+(a*esx)-stringheigth/2), posy+h);
		}		
	}	
}
