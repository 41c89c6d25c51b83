/*
 * An XY scatter plot of two principal components whose axis labels and ranges are recomputed from
 * the dataset on every draw. The dataset names the two components by 1-based number and supplies
 * their variances and a coordinate matrix. draw labels each axis with its component and optionally
 * the variance, sets a range symmetric around zero, and turns on gridlines and crosshairs. XYPlot
 * then renders the points.
 */
package at.ixdavan.genome.charts.pca;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.List;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.DefaultXYItemRenderer;
import org.jfree.data.Range;

/**
 * This class provides the mechanisms to display PC vs PC plots.
 * It requires a dataset with principal components and the specific
 * PC coordinates for your dataset.
 * 
 * It's recommended to add the PCvsPCPlot to a JFreeChart and set
 * additional attributes like the chart title etc.
 * 
 * You can visualize your data with JFreeChart using new ChartFrame(chartname, chart);
 */

public class PCvsPCPlot extends XYPlot
{

	private static final long serialVersionUID = 4697296813753046148L;
	public static final String PLOT_TYPE = "PCAPlotRenderer";
	public static final int AXIS_0CENTERED = 0;
	public static final int AXIS_0BOTTOMLEFT = 1;
	
	/**
	 * Both flags are read at each draw and their setters fire no event, so changes show on the
	 * next repaint.
	 */
	private boolean displayVariance = true;
	private boolean displayVarianceAsPercentage = true;
	
	public PCvsPCPlot(PCvsPCDataset dataset)
	{
		super(dataset, new NumberAxis(), new NumberAxis(), null);
		super.setRenderer(new DefaultXYItemRenderer());
	}

	public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState, PlotRenderingInfo info)
	{
		PCvsPCDataset dataset = (PCvsPCDataset)getDataset();
    	
    	// Component numbers are 1-based; each is reduced by 1 to index the variances and
    	// coordinate columns.
    	int xcomponent = dataset.getAxisXComponent();
    	int ycomponent = dataset.getAxisYComponent();

    	String xvariancestr = "";
    	String yvariancestr = "";
    	
    	if (this.displayVariance) {
	    	List<Float> variances = dataset.getVariances();
	    	
	    	float xvariance = variances.get(xcomponent-1).floatValue();
	    	float yvariance = variances.get(ycomponent-1).floatValue();
	    	
	    	String percent = "";
	    	
	    	// Turns variances into shares of the total. With variances 6, 3 and 1 and PC1 against
	    	// PC2, factor is 10 and the labels read PC1 (60%) and PC2 (30%).
	    	if (this.displayVarianceAsPercentage) {
	    		percent = "%";
	    		float sum = 0f;
	    		for (Float cur : variances) {
	    			sum += cur;
	    		}
	    		float factor = 100/sum;
    			xvariance *= factor;
    			yvariance *= factor;
	    	}
	    	
	    	
	    	// The pattern 0.## prints at most two decimals and drops trailing zeros.
	    	xvariancestr = new StringBuilder(" (").append( new DecimalFormat("0.##").format(xvariance) ).append(percent).append(")").toString();
	    	yvariancestr = new StringBuilder(" (").append( new DecimalFormat("0.##").format(yvariance) ).append(percent).append(")").toString();
    	
    	}
		super.getDomainAxis().setLabel( new StringBuilder("PC").append(xcomponent).append(xvariancestr).toString() );
		super.getRangeAxis().setLabel( new StringBuilder("PC").append(ycomponent).append(yvariancestr).toString() );
	
		float highest_xvalue = 0f;
		float highest_xpositive_value = 0f;
		float highest_yvalue = 0f;
		float highest_ypositive_value = 0f;
		
		// NaN coordinates are skipped; the largest absolute value on each axis sets that axis's
		// range.
		for (int i=0; i<dataset.getCoordinates().getRowDimension(); i++) {
			
			float curx = dataset.getCoordinates().get(i, xcomponent-1);
			float cury = dataset.getCoordinates().get(i, ycomponent-1);
			
			if (!Float.isNaN(curx)) {
				if (curx > 0)	highest_xpositive_value = Math.max(curx, highest_xpositive_value);
				
				highest_xvalue = Math.max(highest_xvalue, Math.abs(curx));
			}
			if (!Float.isNaN(cury)) {
				if (cury > 0)	highest_ypositive_value = Math.max(cury, highest_ypositive_value);
			
				highest_yvalue = Math.max(highest_yvalue, Math.abs(cury));
			}
		}
		
		// Adds a 20% margin: a largest absolute x of 2.5 gives a domain of -3 to 3.
		float axismaxfactor = 1.2f;
		
		// When getNormalizedAgainst() exceeds -1, both axes are fixed to -1..1 with no margin.
		if (dataset.getNormalizedAgainst() > -1f) {
			highest_xpositive_value = 1f;
			highest_ypositive_value = 1f;
			highest_yvalue = 1f;
			highest_xvalue = 1f;
			axismaxfactor = 1f;
		}
		
		// true turns auto-range off so these bounds stay; false sets them without sending an axis
		// change event.
		super.getDomainAxis().setRange(new Range(highest_xvalue*axismaxfactor*-1f, highest_xvalue*axismaxfactor), true, false);
		super.getRangeAxis().setRange(new Range(highest_yvalue*axismaxfactor*-1f, highest_yvalue*axismaxfactor), true, false);
		
    	super.setRangeCrosshairVisible(true);
    	super.setRangeGridlinesVisible(true);
    	
    	super.setDomainGridlinesVisible(true);
    	super.setDomainCrosshairVisible(true);
    	super.draw(g2,area,anchor,parentState,info);
	}

	
	public boolean isDisplayVariance() {
		return displayVariance;
	}

	public void setDisplayVariance(boolean displayVariance) {
		this.displayVariance = displayVariance;
	}

	public boolean isDisplayVarianceAsPercentage() {
		return displayVarianceAsPercentage;
	}

	public void setDisplayVarianceAsPercentage(boolean displayVarianceAsPercentage) {
		this.displayVarianceAsPercentage = displayVarianceAsPercentage;
	}

	/**
	 * The cast fails if a dataset of another type was set on the plot.
	 */
	public PCvsPCDataset getDataset() {
		return (PCvsPCDataset)super.getDataset();
	}

	public String getPlotType() {
		return PLOT_TYPE;
	}

}
