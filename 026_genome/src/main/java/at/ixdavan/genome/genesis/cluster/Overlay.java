/*
 * Shows 2D images as textured quads placed in front of the viewer, so they stay fixed on screen
 * over a 3D scene. attachImages must run first: it stores the canvas size and works out how many
 * world units one pixel spans at distance scale. createImageQuad, toWorldX and toWorldY read those
 * values. The quads go into a new detachable BranchGroup added to the given PlatformGeometry, and
 * detach removes it. The static helpers size textures and draw halo text for subclasses.
 */
package at.ixdavan.genome.genesis.cluster;

import com.sun.j3d.utils.image.TextureLoader;
import com.sun.j3d.utils.universe.PlatformGeometry;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

/**
 * Overlays can be attached to the canvas to get some labels on top of the
 * 3D view.
 */
public class Overlay
{
    /**
     * Distance of the quad plane along -z; it also scales the visible width.
     */
    private float scale = 0.7f;
    /**
     * World units covered by one canvas pixel on the quad plane; it stays zero until attachImages
     * runs.
     */
    private float unitsPerPixel;
    private int canvasWidth;
    private int canvasHeight;
    private SimpleUniverse universe;
    private PlatformGeometry platformGeometry;
    private BranchGroup branchGroup;

    public Overlay(SimpleUniverse universe, float scale)
    {
        this.universe = universe;
        this.scale = scale;
    }

    public void attachImages(Component component, PlatformGeometry pg, BufferedImage leftImage, BufferedImage rightImage, int tickDx, int tickDy)
    {
        // The visible width at distance scale is 2·tan(fov/2)·scale. Dividing it by the canvas
        // width gives unitsPerPixel, so each image pixel lands on one screen pixel.
        float fov = (float) Math.tan(((float) universe.getCanvas().getView().
                getFieldOfView()) / 2.0) * scale * 2;

        canvasWidth = component.getSize().width;
        canvasHeight = component.getSize().height;
      
        unitsPerPixel = fov / canvasWidth;
        float fh = canvasHeight * fov / canvasWidth;

        platformGeometry = pg;
        branchGroup = new BranchGroup();
        // ALLOW_DETACH lets detach remove this group from a live scene graph.
        branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
        branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

        if (leftImage != null)
        {
            Shape3D shape3D = createImageQuad(tickDx, tickDy, leftImage);
            branchGroup.addChild(shape3D);
        }
        if (rightImage != null)
        {
            // This placement expects a 256-pixel-wide image. On an 800-pixel canvas with tickDx
            // 20, it starts at x 524 and ends 20 pixels from the right edge.
            Shape3D shape3D = createImageQuad(canvasWidth - tickDx - 256,
                    tickDy, rightImage);
            branchGroup.addChild(shape3D);
        }
        // Each call creates a new group and overwrites the field, so detach removes only the most
        // recent one.
        platformGeometry.addChild(branchGroup);
    }

    /**
     * Reads unitsPerPixel and the canvas size, so it gives a degenerate quad if attachImages has
     * not set them.
     */
    public Shape3D createImageQuad(int dx, int dy, BufferedImage image)
    {
        float s1 = 1f;
        float s2 = 0f;
        float t1 = 1f;
        float t2 = 0f;
        float a = 1f;
        float b = 1f;

        float pixelSize = unitsPerPixel;
        float zOffset = -pixelSize * 0.5f;

        float x1 = 0; // to the left x1 < x2 in device pixels
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;

        x1 = toWorldX(dx) + x1;
        y1 = toWorldY(dy) + y1;
        // Adding one pixel size past the last pixel's position covers that pixel in full, so the
        // quad spans exactly width by height pixels.
        x2 = toWorldX(dx + image.getWidth() - 1) + pixelSize;
        y2 = toWorldY(dy + image.getHeight() - 1) + pixelSize;
        double[] coordinates = {
                x2, y1, -scale,
                x2, y2, -scale,
                x1, y2, -scale,
                x1, y1, -scale
        };

        float[] textureCoordinates = {
                s1, t2,
                s1, t1,
                s2, t1,
                s2, t2
        };

        // Opaque white vertex colours under MODULATE leave the texture's colours and alpha as they
        // are.
        float[] colors = {
                a, a, a, b,
                a, a, a, b,
                a, a, a, b,
                a, a, a, b
        };

        QuadArray quad = new QuadArray(4, QuadArray.COORDINATES |
                QuadArray.TEXTURE_COORDINATE_2 | QuadArray.COLOR_4);

        quad.setCoordinates(0, coordinates);
        quad.setColors(0, colors);

        quad.setTextureCoordinates(0, 0, textureCoordinates);

        Shape3D shape3D = new Shape3D();

        shape3D.setGeometry(quad);

        Appearance appearance = new Appearance();

        Color3f black = new Color3f(0f, 0f, 0f);
        Color3f white = new Color3f(1f, 1f, 1f);

        PolygonAttributes pa = new PolygonAttributes();

        pa.setCullFace(PolygonAttributes.CULL_NONE);
        appearance.setPolygonAttributes(pa);

        RenderingAttributes ra = new RenderingAttributes();

        ra.setDepthBufferEnable(true);
        ra.setIgnoreVertexColors(false);
        appearance.setRenderingAttributes(ra);

        TextureAttributes ta = new TextureAttributes();

        ta.setPerspectiveCorrectionMode(TextureAttributes.FASTEST);
        ta.setTextureMode(TextureAttributes.MODULATE);
        appearance.setTextureAttributes(ta);

        TransparencyAttributes tra = new TransparencyAttributes();

        // BLENDED with zero transparency lets the ARGB texture's per-pixel alpha decide what shows
        // through.
        tra.setTransparencyMode(TransparencyAttributes.BLENDED);
        tra.setTransparency(0.0f);
        appearance.setTransparencyAttributes(tra);

        TextureLoader tl = new TextureLoader(image, "ARGB", new Panel());

        Texture texture = tl.getTexture();

        // Point sampling keeps text pixels sharp, and clamping stops edge texels wrapping onto the
        // opposite side.
        texture.setMagFilter(Texture.BASE_LEVEL_POINT);
        texture.setMinFilter(Texture.BASE_LEVEL_POINT);
        texture.setBoundaryModeS(Texture.CLAMP);
        texture.setBoundaryModeT(Texture.CLAMP);
        texture.setBoundaryColor(1f, 0f, 0f, 0f);

        appearance.setTexture(texture);

        Material material = new Material();

        material.setLightingEnable(false);
        material.setEmissiveColor(0.2f, 0.2f, 0.2f);
        material.setAmbientColor(1.0f, 1.0f, 1.0f);
        material.setDiffuseColor(0.2f, 0.2f, 0.2f);
        material.setSpecularColor(0f, 0f, 0f);

        appearance.setMaterial(material);

        shape3D.setAppearance(appearance);

        return shape3D;
    }

    /**
     * Returns the smallest power of two that is at least 64 and not below value. For example, 97
     * gives 128, and 64 or anything smaller gives 64.
     */
    public static int nextPowerOfTwo(int value)
    {
        int p2 = 64;

        while (value > p2)
        {
            p2 *= 2;
        }

        return p2;
    }

    /**
     * Draws the text four times, each offset by one pixel, in the halo colour, then once on top in
     * the contrasting colour. The graphics colour is left at that last colour.
     */
    public static void drawOutlinedText(Graphics2D g2d, String text, int x, int y, boolean darkTheme)
    {
        if (darkTheme)
        {
            g2d.setColor(Color.white);
        }
        else
        {
            g2d.setColor(Color.black);
        }

        g2d.drawString(text, x - 1, y);
        g2d.drawString(text, x + 1, y);
        g2d.drawString(text, x, y - 1);
        g2d.drawString(text, x, y + 1);

        if (darkTheme)
        {
            g2d.setColor(Color.black);
        }
        else
        {
            g2d.setColor(Color.white);
        }

        g2d.drawString(text, x, y);
    }

    public float toWorldX(int x)
    {
        // Measures from the canvas centre, so on an 800-wide canvas pixel 400 maps to 0 and pixel
        // 0 maps to -400 times unitsPerPixel.
        return (x - (canvasWidth / 2)) * unitsPerPixel;
    }

    public float toWorldY(int y)
    {
        return (y - (canvasHeight / 2)) * unitsPerPixel;
    }

    public void detach()
    {
        // Does nothing if attachImages was never called.
        if (branchGroup != null)
        {
            branchGroup.detach();
        }
    }
}
