/*
 * Holds a label and a link for a documentation entry, both empty until set, plus an image path
 * with a fixed default and no accessor.
 */
package at.ixdavan.genome.R.rwebanalysis.web.beans;

public class DocumentationLink {

    private String label = "";
    private String link = "";
    private String linkImage = "/jsps/images/acroread.png";

    public DocumentationLink() {

    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public void setLabel(String l) {
        label = l;
    }

    public void setLink(String l) {
        link = l;
    }

}
