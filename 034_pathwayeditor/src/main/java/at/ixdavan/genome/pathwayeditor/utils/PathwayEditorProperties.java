/*
 * Holds the editor's display switches and its expression-image coloring settings in one shared,
 * serializable object. getInstance creates that object on first use and returns the same one
 * afterwards. setMyProperties replaces the shared object for every later caller. The constructor
 * fills the five colors with defaults, while the other fields keep their declared values or null.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.awt.Color;
import java.io.Serializable;

public class PathwayEditorProperties implements Serializable {

	/**
	 * Static, so serializing an instance neither writes nor restores this reference.
	 */
	private static PathwayEditorProperties myProperties;

	private boolean showElementText;
	private boolean showCompoundText;
	private int colorSchema = 1;
	private String fileName;
	private float maximumAbsolut = 3.0f;
	private Color zeroColor;
	private Color zeroColor2;
	private Color negativeColor;
	private Color positiveColor;
	private Color missingColor;
	private float flipColors = 1.0f;
	private boolean skipMissingGenes = true;
	private int rainbow = 0;
	private String mapping = "0";
	private String temporaryfilename;

	public PathwayEditorProperties() {
		setDefaultExpressionImageColors();
	}

	public int getColorSchema() {
		return colorSchema;
	}

	public String getFileName() {
		return fileName;
	}

	public float getFlipColors() {
		return flipColors;
	}

	/**
	 * Creates the object on the first call only; later calls return the stored object until
	 * setMyProperties replaces it.
	 */
	public static PathwayEditorProperties getInstance() {
		if (myProperties == null)
			myProperties = new PathwayEditorProperties();
		return myProperties;
	}

	public String getMapping() {
		return mapping;
	}

	public float getMaximumAbsolut() {
		return maximumAbsolut;
	}

	public Color getMissingColor() {
		return missingColor;
	}

	/**
	 * Returns the shared static instance, not necessarily this object; it is null if neither
	 * getInstance nor setMyProperties has run.
	 */
	public PathwayEditorProperties getMyProperties() {
		return myProperties;
	}

	public Color getNegativeColor() {
		return negativeColor;
	}

	public Color getPositiveColor() {
		return positiveColor;
	}

	public int getRainbow() {
		return rainbow;
	}

	public String getTemporaryfilename() {
		return temporaryfilename;
	}

	public Color getZeroColor() {
		return zeroColor;
	}

	public Color getZeroColor2() {
		return zeroColor2;
	}

	public boolean isShowCompoundText() {
		return showCompoundText;
	}

	public boolean isShowElementText() {
		return showElementText;
	}

	public boolean isSkipMissingGenes() {
		return skipMissingGenes;
	}

	public void setColorSchema(int colorSchema) {
		this.colorSchema = colorSchema;
	}

	/**
	 * Resets only the five colors, each to a new Color: positive red, negative green, both zero
	 * colors black and missing mid-grey. All other settings are left as they are.
	 */
	public void setDefaultExpressionImageColors() {
		positiveColor = new Color(255, 0, 0);
		negativeColor = new Color(0, 255, 0);
		zeroColor = new Color(0, 0, 0);
		zeroColor2 = new Color(0, 0, 0);
		missingColor = new Color(128, 128, 128);
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFlipColors(float flipColors) {
		this.flipColors = flipColors;
	}

	public void setMapping(String mapping) {
		this.mapping = mapping;
	}

	public void setMaximumAbsolut(float maximumAbsolut) {
		this.maximumAbsolut = maximumAbsolut;
	}

	public void setMissingColor(Color missingColor) {
		this.missingColor = missingColor;
	}

	/**
	 * Writes the static field through an instance, which changes what getInstance returns
	 * everywhere; passing null makes the next getInstance build a fresh object with default
	 * colors.
	 */
	public void setMyProperties(PathwayEditorProperties myProperties) {
		PathwayEditorProperties.myProperties = myProperties;
	}

	public void setNegativeColor(Color negativeColor) {
		this.negativeColor = negativeColor;
	}

	public void setPositiveColor(Color positiveColor) {
		this.positiveColor = positiveColor;
	}

	public void setRainbow(int rainbow) {
		this.rainbow = rainbow;
	}

	public void setShowCompoundText(boolean showCompoundText) {
		this.showCompoundText = showCompoundText;
	}

	public void setShowElementText(boolean showElementText) {
		this.showElementText = showElementText;
	}

	public void setSkipMissingGenes(boolean skipMissingGenes) {
		this.skipMissingGenes = skipMissingGenes;
	}

	public void setTemporaryfilename(String temporaryfilename) {
		this.temporaryfilename = temporaryfilename;
	}

	public void setZeroColor(Color zeroColor) {
		this.zeroColor = zeroColor;
	}

	public void setZeroColor2(Color zeroColor2) {
		this.zeroColor2 = zeroColor2;
	}

}
