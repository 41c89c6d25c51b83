/*
 * Holds the text, link, target and type of one main menu entry, read through getters and the
 * hasTarget and hasImage checks.
 */
package at.ixdavan.genome.web.menu;

public class MainMenuItem {

  private String text;
  private String link;
  private String target;
  private String image;
  private int type;

  public MainMenuItem(String text, String link, int type)
  {
    // Passes an empty target, which hasTarget then reports as no target.
    this(text, link, "", type);
  }

  public MainMenuItem(String text, String link, String target, int type)
  {
    this.text = text;
    this.link = link;
    this.type = type;
    this.target = target;
    this.image = image;
  }

  public String getText() { return text; }
  public String getLink(){ return link; }
  public int getType(){ return type; }
  public String getTarget(){ return target; }

  public boolean hasTarget() { return !"".equals(target); }
  public boolean hasImage() { return image != null && !"".equals(image); }
}
