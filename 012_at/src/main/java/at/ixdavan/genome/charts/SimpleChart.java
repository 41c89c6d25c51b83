/*
 * A JFreeChart whose text sizes follow the drawing area. Before each title is drawn, it rebuilds
 * the fonts of the main title, every text subtitle and, for category or XY plots, the axis label
 * and tick label fonts, each at a fixed fraction of the area height and keeping its family and
 * style. The copying constructor builds a chart over another chart's title and plot and then
 * copies that chart's visual settings.
 */
package at.ixdavan.genome.charts;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;

public class SimpleChart extends JFreeChart {

	private static final long serialVersionUID = -9095591653910082509L;

	/**
	 * The source chart must have a title, since its text and font are read first. Properties that
	 * are null on the source are skipped, so the defaults set by the superclass constructor stay.
	 */
	public SimpleChart(JFreeChart chart, boolean createLegend) {
		this(chart.getTitle().getText(), chart.getTitle().getFont(), chart.getPlot(),
				createLegend);

		if (chart.getBackgroundImage() != null)
			setBackgroundImage(chart.getBackgroundImage());
		if (chart.getBackgroundPaint() != null)
			setBackgroundPaint(chart.getBackgroundPaint());
		if (chart.getBorderStroke() != null)
			setBorderStroke(chart.getBorderStroke());
		if (chart.getPadding() != null)
			setPadding(chart.getPadding());
		if (chart.getRenderingHints() != null)
			setRenderingHints(chart.getRenderingHints());
		if (chart.getSubtitles() != null)
			setSubtitles(chart.getSubtitles());
		if (chart.getTextAntiAlias() != null)
			setTextAntiAlias(chart.getTextAntiAlias());
		setAntiAlias(chart.getAntiAlias());
		setBackgroundImageAlignment(chart.getBackgroundImageAlignment());
		setBackgroundImageAlpha(chart.getBackgroundImageAlpha());
		setBorderVisible(chart.isBorderVisible());
		// The notification flag is applied after every other property, so the setters above run
		// under the new chart's own flag.
		setNotify(chart.isNotify());
	}

	/**
	 * Copies the chart without asking the superclass for a legend.
	 */
	public SimpleChart(JFreeChart chart) {
		this(chart, false);
	}

	public SimpleChart(Plot plot) {
		super(plot);
	}

	public SimpleChart(String title, Plot plot) {
		super(title, plot);
	}

	public SimpleChart(String title, Font titlefont, Plot plot, boolean createLegend) {
		super(title, titlefont, plot, createLegend);
	}

	/**
	 * Fonts are resized from the height of the area passed in, just before the superclass draws t.
	 * With a height of 600 the title becomes 22 points, axis labels 16, and subtitles and tick
	 * labels 13. The new fonts stay on the title, axis and subtitle objects until the next call.
	 * Heights under 44 truncate the subtitle and tick sizes to 0.
	 */
	protected EntityCollection drawTitle(Title t, java.awt.Graphics2D g2, Rectangle2D area, boolean entities) {
		float titlefont_size_factor = 0.037f;
		float axisfont_size_factor = 0.027f;
		float subtitlefont_size_factor = 0.023f;
		float ticklabelfont_size_factor = 0.023f;

		if (t instanceof TextTitle) {
			TextTitle title = (TextTitle) t;
			Font of = title.getFont();
			title.setFont(new Font(of.getFamily(), of
					.getStyle(), (int) (area.getHeight() * titlefont_size_factor)));
		}
		// A plot cannot be both a CategoryPlot and an XYPlot, so at most one branch below picks
		// the axes.
		if (getPlot() instanceof CategoryPlot || getPlot() instanceof XYPlot) {
			Axis domainaxis = null;
			Axis rangeaxis = null;
			if (getPlot() instanceof CategoryPlot) {
				domainaxis = ((CategoryPlot) getPlot()).getDomainAxis();
				rangeaxis = ((CategoryPlot) getPlot()).getRangeAxis();
			}
			if (getPlot() instanceof XYPlot) {
				domainaxis = ((XYPlot) getPlot()).getDomainAxis();
				rangeaxis = ((XYPlot) getPlot()).getRangeAxis();
			}
			if (domainaxis != null && rangeaxis != null) {
				Font df = domainaxis.getLabelFont();
				Font rf = rangeaxis.getLabelFont();
				Font dtlf = domainaxis.getTickLabelFont();
				Font rtlf = rangeaxis.getTickLabelFont();
				domainaxis.setLabelFont(new Font(df.getFamily(), df
						.getStyle(), (int) (area.getHeight() * axisfont_size_factor)));
				rangeaxis.setLabelFont(new Font(rf.getFamily(), rf
						.getStyle(), (int) (area.getHeight() * axisfont_size_factor)));
				domainaxis.setTickLabelFont(new Font(dtlf.getFamily(), dtlf
						.getStyle(), (int) (area.getHeight() * ticklabelfont_size_factor)));
				rangeaxis.setTickLabelFont(new Font(rtlf.getFamily(), rtlf
						.getStyle(), (int) (area.getHeight() * ticklabelfont_size_factor)));
			}
		}

		// Runs over all subtitles on every call, not only the one being drawn. Subtitles that are
		// not TextTitles keep their fonts.
		for (int i = 0; i < getSubtitleCount(); i++) {
			Title subtitle = getSubtitle(i);
			if (subtitle instanceof TextTitle) {
				TextTitle title = (TextTitle) subtitle;
				Font of = title.getFont();
				title.setFont(new Font(of.getFamily(), of
						.getStyle(), (int) (area.getHeight() * subtitlefont_size_factor)));
			}

		}

		return super.drawTitle(t, g2, area, entities);
	}

}
