package at.ixdavan.genome.util.swing;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The flat buttons of the Genesis window (toolbar and program switch buttons): no focus frame,
 * the border is drawn only while the mouse is over the button.
 */
public class GenesisButton extends JButton {

    public GenesisButton() {
        super();
        init();
    }

    public GenesisButton(String text) {
        super(text);
        init();
    }

    public GenesisButton(Icon icon) {
        super(icon);
        init();
    }

    public GenesisButton(String text, Icon icon) {
        super(text, icon);
        init();
    }

    /**
     * Every constructor calls this, so all buttons look the same.
     */
    private void init() {
        setFocusPainted(false);
        // The border shown only under the mouse depends on the rollover state.
        setRolloverEnabled(true);
    }
}
