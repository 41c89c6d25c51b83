/*
 * Paints a Metal slider in Genesis colours: a 3-pixel gray bar centred in trackRect, and a thumb
 * inset 2 pixels, filled with the selection colour (gray when disabled) and outlined in white.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalSliderUI;

/**
 * The slider of the Genesis theme: a thin gray track and a flat thumb with the selection colour.
 */
public class GenesisSliderUI extends MetalSliderUI {

    public void paintTrack(Graphics g) {
        Rectangle track = trackRect;
        g.setColor(GenesisTheme.genesisGray);
        if (slider.getOrientation() == javax.swing.SwingConstants.HORIZONTAL) {
            // For example, a height of 20 gives y = track.y + 9, so the bar covers rows 9 to 11
            // around the centre at 10.
            int y = track.y + track.height / 2 - 1;
            g.fillRect(track.x, y, track.width, 3);
        } else {
            int x = track.x + track.width / 2 - 1;
            g.fillRect(x, track.y, 3, track.height);
        }
    }

    public void paintThumb(Graphics g) {
        Rectangle thumb = thumbRect;
        g.setColor(slider.isEnabled() ? GenesisTheme.selectionColor : GenesisTheme.genesisGray);
        g.fillRect(thumb.x + 2, thumb.y + 2, thumb.width - 4, thumb.height - 4);
        g.setColor(Color.white);
        // drawRect covers width + 1 pixels, so width - 5 puts the outline on the same last column
        // as the fill, x + width - 3.
        g.drawRect(thumb.x + 2, thumb.y + 2, thumb.width - 5, thumb.height - 5);
    }
}
