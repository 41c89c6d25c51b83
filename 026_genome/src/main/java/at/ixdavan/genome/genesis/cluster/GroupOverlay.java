/*
 * Builds group-colour legend textures and hands them to the inherited overlay code, which shows
 * them over the 3D view. attachLegend renders the sample groups, the gene groups or both, skipping
 * null or empty lists. It passes them to attachImages as the left and right images.
 * createLegendImage first measures the labels, then paints a translucent panel, a heading, an
 * Unclassified swatch and one swatch per group into a 256-wide ARGB image.
 */
package at.ixdavan.genome.genesis.cluster;

import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.ProgramProperties;

import com.sun.j3d.utils.universe.PlatformGeometry;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class GroupOverlay extends Overlay
{

    public GroupOverlay(SimpleUniverse universe)
    {
        // Passes 0.7 as the scale, so the legend quads lie on the plane z = -0.7 in view-platform
        // units.
        super(universe, 0.7f);
    }

    public void attachLegend(Component component, PlatformGeometry pg, ExpressionMatrix ceuMMgr, boolean genes, boolean arrays, boolean darkTheme)
    {
        BufferedImage arrayImage = null;
        BufferedImage geneImage = null;
        if ((ceuMMgr.getSampleGroups() != null) && arrays && (ceuMMgr.getSampleGroups().size() > 0))
        {
            arrayImage = createLegendImage(ceuMMgr.getSampleGroups(), darkTheme);
        }

        if ((ceuMMgr.getGeneGroups() != null) && genes && (ceuMMgr.getGeneGroups().size() > 0))
        {
            geneImage = createLegendImage(ceuMMgr.getGeneGroups(), darkTheme);
        }

        // Either image may still be null here; attachImages then leaves that side out.
        super.attachImages(component, pg, arrayImage, geneImage,
                20, 30);
    }

    /**
     * The vector must not be empty: the first group's type picks the heading and placement, and
     * get(0) throws on an empty vector.
     */
    public static BufferedImage createLegendImage(Vector groups, boolean darkTheme)
    {
        Font font = new Font("Dialog", Font.PLAIN, 11);
        // A throwaway image supplies font metrics so the panel width is known before the real
        // texture is created.
        BufferedImage dummy = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D dummyG = (Graphics2D) dummy.getGraphics();
        dummyG.setFont(font);
        FontMetrics fm = dummyG.getFontMetrics();

        // Null names are measured with the same Cluster fallback used when drawing, so every drawn
        // label fits the panel.
        int textWidth = fm.stringWidth("Unclassified");
        for (int i = 0; i < groups.size(); i++)
        {
            String name = ((Group) groups.get(i)).getName();
            if (name == null)
            {
                name = "Cluster" + String.valueOf(i);
            }
            int w = fm.stringWidth(name);
            if (w > textWidth)
            {
                textWidth = w;
            }
        }

        String title = "";
        Group firstGroup = (Group) groups.get(0);
        // The heading and Unclassified rows take 52 pixels plus 15 per group: with 3 groups
        // bgHeight is 97, the texture height becomes 128 and the panel starts 31 pixels down.
        int bgHeight = 52 + groups.size() * 15;
        int height = nextPowerOfTwo(bgHeight);
        int width = 256;

        // background sits at the bottom of the power-of-two texture
        int bgHeightOffset = height - bgHeight;
        int legendX = 0;
        int textDx = 50;
        int sqDx = 15;

        switch (firstGroup.getType())
        {
            case 0:
            {
                title = "Genes";
                break;
            }
            case 1:
            {
                title = "Samples";
                break;
            }
            default:
                break;
        }

        // Labels start 50 pixels in, so a 140-pixel name gives a 190-pixel panel; the panel is
        // never narrower than 175.
        int bgWidth = Math.max(textDx + textWidth, 175);

        // Gene legends sit flush right in the texture, because attachImages places the right image
        // against the canvas's right margin.
        if (firstGroup.getType() == 0)
        {
            legendX = width - bgWidth;
        }

        BufferedImage texture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D) texture.getGraphics();

        // Turn off anti-aliasing
        if (!ProgramProperties.getInstance().isAntiAliasingEnabled())
        {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);

            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }

        if (darkTheme)
        {
            g2d.setColor(new Color(230, 230, 230, 160));
        }
        else
        {
            g2d.setColor(new Color(80, 80, 80, 160));
        }

        g2d.fillRect(legendX, bgHeightOffset, bgWidth, bgHeight);

        g2d.setFont(font);

        g2d.setColor(Color.white);
        drawOutlinedText(g2d, "Coloring: " + title, legendX + sqDx, bgHeightOffset + 20, darkTheme);

        // drawOutlinedText leaves its centre-text colour set, so this swatch is filled black on
        // the dark theme and white on the light one.
        g2d.fillRect(legendX + sqDx, bgHeightOffset + 30, 10, 10);
        if (darkTheme)
        {
            g2d.setColor(Color.white);
        }
        else
        {
            g2d.setColor(Color.black);
        }

        g2d.drawRect(legendX + sqDx, bgHeightOffset + 30, 10, 10);
        drawOutlinedText(g2d, "Unclassified", legendX + sqDx + 20, bgHeightOffset + 40, darkTheme);

        for (int i = 0; i < groups.size(); i++)
        {
            Group g = (Group) groups.get(i);

            g2d.setColor(g.getColor());
            // Row i's swatch top is at 45 + 15i, and its label baseline is 10 pixels lower at 55 +
            // 15i.
            g2d.fillRect(legendX + sqDx, bgHeightOffset + 45 + (i * 15), 10, 10);
            if (darkTheme)
            {
                g2d.setColor(Color.white);
            }
            else
            {
                g2d.setColor(Color.black);
            }

            g2d.drawRect(legendX + sqDx, bgHeightOffset + 45 + (i * 15), 10, 10);
            String groupName = g.getName();

            if (groupName == null)
            {
                groupName = "Cluster" + String.valueOf(i);
            }

            drawOutlinedText(g2d, groupName, legendX + sqDx + 20, bgHeightOffset + 55 + (i * 15), darkTheme);
        }

        return texture;
    }
}
