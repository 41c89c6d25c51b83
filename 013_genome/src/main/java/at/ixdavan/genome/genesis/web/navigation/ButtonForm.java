package at.ixdavan.genome.genesis.web.navigation;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean of the navigation buttons: the action of the button pressed.
 */
public class ButtonForm extends ActionForm {

    /**
     * Struts fills this from the request; it names the button pressed.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
