package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Drawing helpers shared by the colour settings and the expression image drawers.
 */
public class Utility {

    /**
     * Draws a rainbow colour scale into a rectangle, one column of pixels a colour: mode 2 runs
     * from blue through green and yellow to red, mode 3 the other way round; other modes draw
     * nothing.
     */
    public static void drawRainbow(Graphics2D g2, int x, int y, int width, int height, int rainbow) {
        if (rainbow != 2 && rainbow != 3) {
            return;
        }
        for (int i = 0; i < width; i++) {
            // Runs from 0 to 1 across the width; one pixel wide gives 0 and avoids dividing by
            // zero. Example: width 5 gives 0, 0.25, 0.5, 0.75, 1.
            float share = width > 1 ? (float) i / (width - 1) : 0f;
            if (rainbow == 3) {
                share = 1f - share;
            }
            // hue 2/3 is blue, 0 is red
            g2.setColor(Color.getHSBColor((1f - share) * 2f / 3f, 1f, 1f));
            g2.fillRect(x + i, y, 1, height);
        }
    }
}
