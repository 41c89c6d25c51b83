/*
 * Holds one menu entry's display text, link, optional target and integer type, all set through the
 * constructors and read back through getters.
 */
package at.ixdavan.genome.web.menu;

public class MainMenuItem  {
    private String text;
    private String link;
    private String target;
    private String image;
    private int type;

    public MainMenuItem(String text,String link,int type) {
      // Delegates with an empty string as the target, so entries built this way have no target.
      this(text,link,"",type);
    }

    public MainMenuItem(String text,String link,String target,int type) {
        super();
        this.text = text;
        this.link = link;
        this.type = type;
        this.target = target;
    }


    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public String getTarget(){
        return target;
    }

    public boolean hasTarget(){
        return (target != "");
    }

    public boolean hasImage(){
        return (image != null && !"".equals(image));
    }

}
