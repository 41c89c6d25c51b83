/*
 * Struts form bean that holds a file name and a selection flag, defaulting to an empty string and
 * false.
 */
package at.ixdavan.genome.genesis.web.beans;

import org.apache.struts.action.ActionForm;

public class FileBean extends ActionForm {
    private String file = "";
    private boolean selected = false;

    public String getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
