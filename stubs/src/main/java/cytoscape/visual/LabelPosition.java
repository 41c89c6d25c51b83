// Stand-in for the Cytoscape 2 node label position (not served): anchors, justification and offsets.
package cytoscape.visual;

public class LabelPosition {

	private final int targetAnchor;
	private final int labelAnchor;
	private final int justify;
	private final double offsetX;
	private final double offsetY;

	/** Centred label, no offset. */
	public LabelPosition() {
		this(4, 4, 64, 0.0, 0.0);
	}

	public LabelPosition(int targetAnchor, int labelAnchor, int justify, double offsetX, double offsetY) {
		this.targetAnchor = targetAnchor;
		this.labelAnchor = labelAnchor;
		this.justify = justify;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
}
