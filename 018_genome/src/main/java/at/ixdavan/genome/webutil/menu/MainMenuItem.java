/*
 * Holds one menu entry's text, link, target and numeric type, and is used both in the parsed tree
 * and in the per-request list.
 */
package at.ixdavan.genome.webutil.menu;

public class MainMenuItem {
	private String text;
	private int type;
	private String image;
	private String link;
	private String target;

	public MainMenuItem(String text, String link, String target, int type) {
		this.text = text;
		this.link = link;
		this.type = type;
		this.target = target;
	}

	public MainMenuItem(String text, String link, int type) {
		this(text, link, "", type);
	}

	public String getLink() {
		return link;
	}

	public String getTarget() {
		return target;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public boolean hasImage() {
		return image != null && !"".equals(image);
	}

	/**
	 * Target is "" when none was given; a null target still counts as present here.
	 */
	public boolean hasTarget() {
		return !"".equals(target);
	}

}
