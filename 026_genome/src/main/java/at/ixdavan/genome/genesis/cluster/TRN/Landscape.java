/*
 * Renders an n×n height grid as a Java 3D triangle-strip surface whose x and z run from 0 to 1 and
 * whose y is the height. Three flat buffers hold coordinates, RGBA colours and normals, and they
 * are filled from the heights by fillCoordinates, fillColors and fillNormals. Each fill method
 * pushes its buffer into geometryArray once that array exists; in the constructor the fills run
 * first, and createGeometry then copies the buffers in. setHeights reuses the buffers and geometry
 * while the grid size stays the same and rebuilds both when it changes. Colours come from a
 * one-pixel-high scale image chosen by colorMode, and the appearance adds a mirrored tiling
 * texture and screen-door transparency.
 */
package at.ixdavan.genome.genesis.cluster.TRN;

import at.ixdavan.genome.genesis.ProgramProperties;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.media.j3d.TriangleStripArray;
import javax.swing.ImageIcon;
import javax.vecmath.Color3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * An landscape is a contour of an n*n grid of heights
 */
public class Landscape 
extends Shape3D
implements GeometryUpdater 
{
	/**
	 * Must be square with at least two rows, because every fill method uses its length for both
	 * dimensions and reads row i+1.
	 */
	private float[][] heights;
	/**
	 * Laid out as n-1 strips of 2n vertices. For grid point (i,j) the row-i vertex comes first,
	 * then the row-(i+1) vertex, with 3 floats each for coordinates and normals and 4 for colours.
	 */
	private float[] vertices;
	private float[] colors;
	private float[] normals;
	public final static int MODE_PLAIN = 0;
	public final static int MODE_LANDSCAPE = 1;
	public final static int MODE_PREFERENCE = 2;
	
	/**
	 * LOW_COLOR to MEDIUM_COLOR spans the lower half of the landscape scale, and
	 * MEDIUM_COLOR_UPPER to HIGH_COLOR spans the upper half. The two middle colours are equal, so
	 * the halves join without a jump.
	 */
	public static final Color LOW_COLOR = new Color(0,153,102);
	public static final Color MEDIUM_COLOR = new Color(255,255,0);
	public static final Color MEDIUM_COLOR_UPPER = new Color(255,255,0);
	public static final Color HIGH_COLOR = new Color(255,0,0);
	
	/**
	 * Read only in fillColors, so a change made through setColorMode shows after the next
	 * setHeights.
	 */
	private int colorMode = MODE_LANDSCAPE;
	/**
	 * Kept so that setTextured(true) can put the texture back after it has been removed.
	 */
	private Texture texture;
	/**
	 * Rebuilt with width n on every fillColors call, including the constructor's call, so
	 * getScaleColor reads the colour that is given to height 0.
	 */
	private BufferedImage scaleImage;
	private GeometryArray geometryArray;

	/**
	 * Create a landscape, the height map is stored in an n*n array.
	 * The contour is determined between the points.
	 * @param anArray heights
	 * @param aColorMode the color model for the lanscape
	 */
	public Landscape(float[][] anArray, int aColorMode) 
	{
		colorMode = aColorMode;
	    heights = anArray;
	    // Java 3D capabilities can only be set before the node becomes live or compiled, which is
	    // why they are set in the constructor.
	    setCapability(12);     
	    setCapability(13);
	    setCapability(14);
	    setCapability(1);
	    
	    // While these fill calls run, geometryArray is still null, so they only fill the buffers.
	    allocateBuffers(anArray.length);
	    // initilize data
	    fillCoordinates(vertices, heights);
	    fillColors(colors, heights);
	    fillNormals(normals, heights);
	    setGeometry(createGeometry(anArray.length, 
	                               vertices, 
	                               colors, 
	                               normals));
	    
	    setAppearance(createAppearance());
	}
	
	public void setTextured(boolean isTextured)
	{		
		if (isTextured)
		  getAppearance().setTexture(texture);
		else
		  getAppearance().setTexture(null);
	}
	
	public void setColorMode(int aColorMode)
	{
		colorMode = aColorMode;
	}
	
	public Color getScaleColor()
	{
		return new Color(scaleImage.getRGB(0, 0));
	}
	
	private void allocateBuffers(int resolution) 
	{
		// Example n=3: 2 strips × 3 grid points × 2 vertices = 12 vertices, which gives 36
		// coordinate floats, 48 colour floats and 36 normal floats.
		vertices = new float[(resolution - 1) * resolution * 2 * 3];
		colors = new float[(resolution - 1) * resolution * 2 * 4];
		normals = new float[(resolution - 1) * resolution * 2 * 3];
	}
	
	public void setHeights(float[][] anArray) 
	{
	    // A new size needs new buffers and a new geometry, which start out as zeros and are filled
	    // by updateData below. With the same size, the existing buffers are simply refilled and
	    // uploaded again.
	    if (heights.length != anArray.length) {
			allocateBuffers(anArray.length);
			setGeometry(createGeometry(anArray.length, vertices, colors, normals));
		}
		heights = anArray;
		updateData(getGeometry());
	}
	public void setPolygonMode2(int aMode)
	{
		// This relies on the capability flags that createAppearance sets on the PolygonAttributes.
		getAppearance().getPolygonAttributes().setPolygonMode(aMode);
	}
	
	private Geometry createGeometry(int resolution, float[] coords, float[] aColors, float[] normals) 
	{
	    int[] stripCounts = new int[resolution - 1];
	    // Each of the n-1 strips zigzags across one pair of rows with 2n vertices, matching the
	    // buffer layout.
	    Arrays.fill(stripCounts, resolution * 2);
	    // Created without BY_REFERENCE, so Java 3D keeps its own copy of the data; each fill
	    // method therefore uploads its buffer again after refilling it.
	    geometryArray = new TriangleStripArray(coords.length / 3, GeometryArray.COORDINATES |
		                                                      GeometryArray.COLOR_4 | 
		                                                      GeometryArray.NORMALS |
		                                                      GeometryArray.TEXTURE_COORDINATE_2,
		                                       stripCounts);

	    geometryArray.setCapability(8);
	    geometryArray.setCapability(17);
	    geometryArray.setCapability(0);
	    geometryArray.setCapability(1);
	    geometryArray.setCapability(2);
	    geometryArray.setCapability(3);
	    geometryArray.setCapability(4);
	    geometryArray.setCapability(5);
	    geometryArray.setCapability(21);
	    geometryArray.setCapability(19);
	    geometryArray.setCapability(18);
	    
	    geometryArray.setCoordinates(0, coords);
	    geometryArray.setColors(0, aColors);
	    geometryArray.setNormals(0, normals);
	    
	    TexCoord2f[] texCoords = new TexCoord2f[coords.length / 3];
	    for (int i = 0; i < texCoords.length; i++) {
		    texCoords[i] = new TexCoord2f(i, 0);
	    }
	    
	    final int xTextures;
	    final int yTextures;
	    final float xStep;
	    final float yStep;
	    int xLen = resolution;
	    int yLen = resolution;
	    // Sets the number of texture steps across the grid. xStep needs at least two steps: one
	    // step gives an infinite xStep and zero steps give a negative one. Example: a density of 1
	    // and resolution 50 give round(41.67) = 42 and an xStep of 1/41.
	    xTextures = (int) Math.round(ProgramProperties.getInstance().getTextureDensity() * resolution / 1.2);
	    yTextures = (int) Math.round(ProgramProperties.getInstance().getTextureDensity() * resolution / 1.2);
	    xStep = 1f / (xTextures - 1);
	    yStep = 1f / (yTextures - 1);
	    int index = 0;
	    float x = 0;
	    float y = 1;
	    boolean right = true;
	    boolean upDownBool = false;
	    // texture coordinates run back and forth over the texture (mirrored tiling)
	    for (int i = yLen - 1; i > 0; i--) {
		    for (int j = 0; j < xLen; j++) {
		    	texCoords[index++] = new TexCoord2f(x, y);
		    	// The second vertex of each pair lies one grid row further on, so its v coordinate
		    	// is one step further in the current vertical direction.
		    	if (upDownBool)
		    		texCoords[index++] = new TexCoord2f(x, y + yStep);
		    	else
		    		texCoords[index++] = new TexCoord2f(x, y - yStep);
		    	if (right)
		    		x += xStep;
		    	else
		    		x -= xStep;
			    if (x > 1) {
			    	x = 1 - xStep;
			    	right = false;
			    }
			    if (x < 0) {
				    x = 0 + xStep;
				    right = true;
				    }
			    }
		    // Every row restarts at the left edge of the texture, regardless of where the previous
		    // row ended.
		    x = 0;
		    right = true;
		    if (upDownBool)
		    	y += yStep;
		    else
		      y -= yStep;
		    if (y >= 1) {
		    	y = 1;
		    	upDownBool = false;
		    	}
		    if (y <= 0) {
		    	y = 0;
		    	upDownBool = true;
		    	}
		    }

	    geometryArray.setTextureCoordinates(0, 0, texCoords);
	    return geometryArray;
    }

	/**
	 * @return the default Appearance of the landscape
	 */
	public Appearance createAppearance() 
	{
		PolygonAttributes polygonAttributes = new PolygonAttributes();
		polygonAttributes.setCapability(3);
		// Culling is off, so the surface is visible from below as well as from above.
		polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
		final Appearance appearance = new Appearance();
		appearance.setCapability(14);
		appearance.setCapability(15);
		appearance.setCapability(10);
		appearance.setCapability(11);
		appearance.setPolygonAttributes(polygonAttributes);
	    appearance.setCapability(2);
	    appearance.setCapability(3);
	    appearance.setCapability(0);
	    // All material colours are black, with the maximum shininess of 128, and lighting is
	    // enabled.
	    Color3f ambientColour = new Color3f(0.0f, 0.0f, 0.0f);
	    Color3f emissiveColour = new Color3f(0.0f, 0.0f, 0.0f);
	    Color3f diffuseColour = new Color3f(0.0f, 0.0f, 0.0f);
	    Color3f specularColour = new Color3f(0.0f, 0.0f, 0.0f);
	    Material material = new Material(ambientColour, 
	                                     emissiveColour, 
	                                     diffuseColour,
	                                     specularColour, 
	                                     128.0f);
	    material.setCapability(1);
	    material.setLightingEnable(true);
	    appearance.setMaterial(material);
	    ImageIcon imageIcon = new ImageIcon(Landscape.class.getResource("/at/ixdavan/genome/genesis/images/Texture.jpg"));
	    texture = new TextureLoader(imageIcon.getImage(), 
	                                "ARGB", 
	                                ProgramProperties.getInstance().getMainComponent()).getTexture();
	    appearance.setTexture(texture);
	    TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
	    // Screen-door transparency starts at 0, which means fully opaque.
	    transparencyAttributes.setTransparencyMode(TransparencyAttributes.SCREEN_DOOR);
	    transparencyAttributes.setTransparency(0.0f);
	    transparencyAttributes.setCapability(1);
	    transparencyAttributes.setCapability(2);
	    transparencyAttributes.setCapability(3);
	    appearance.setTransparencyAttributes(transparencyAttributes);
	    TextureAttributes textureAttributes = new TextureAttributes();
	    // MODULATE multiplies the texture by the object's colour, so the scale colours still show
	    // through the texture.
	    textureAttributes.setTextureMode(TextureAttributes.MODULATE);
	    appearance.setTextureAttributes(textureAttributes);
	    
	    return appearance;
 	}
	
	/**
	 * Passing null reloads the built-in texture from the classpath; any other value is passed to
	 * TextureLoader as a file name. In both cases the field is updated, so setTextured uses the
	 * newest texture.
	 */
	public void loadTexture(String aFileName)
	{
		if (aFileName == null) {
			ImageIcon imageIcon = new ImageIcon(Landscape.class.getResource("/at/ixdavan/genome/genesis/images/Texture.jpg"));
	        texture = new TextureLoader(imageIcon.getImage(), 
	                                    "ARGB", 
	                                    ProgramProperties.getInstance().getMainComponent()).getTexture();
	        getAppearance().setTexture(texture);
		}
		else {
		  texture = new TextureLoader(aFileName, 
		                              ProgramProperties.getInstance().getMainComponent()).getTexture();
		  getAppearance().setTexture(texture);
		}
	}
	
	// GeometryUpdater interface
	
	public void updateData(Geometry ignore) 
	{
	  // Called directly from setHeights, and refills all three buffers from the
	  // current heights.
	  fillCoordinates(vertices, heights);
	  fillColors(colors, heights);
	  fillNormals(normals, heights);
	}
	
	public void fillCoordinates(float[] coords, float[][] anArray) 
	{
	  int n = anArray.length;
	  int index = 6; // 3 values per vertex (x,y,z), 2 vertices per grid point
	  float delta = 1f / (n - 1);
	  float x = 0f;
	  float y = 0f;
	
	  for (int i = 0; i < n - 1; i++) {
	    for (int j = 0; j < n; j++ ) {
	      // index is the offset into the array
	      index = (i * n + j) * 6;
	      coords[index++] = x;
	      // The row-i vertex sits at (x, h[i][j], y) and the row-(i+1) vertex one delta further in
	      // z. Because delta is 1/(n-1), n=3 gives x and z values of 0, 0.5 and 1.
	      coords[index++] = anArray[i][j];
	      coords[index++] = y;
	      coords[index++] = x;
	      coords[index++] = anArray[i + 1][j];
	      coords[index++] = y + delta;
	      x += delta;
	    }
	    x = 0f;
	    y += delta;
	  }
	  
	  if (geometryArray != null) {
		  geometryArray.setCoordinates(0, coords);
	  }
	}
	
	public void fillColors(float[] colors, float[][] anArray) 
	{
	  int n = anArray.length;
	  // 4 values per vertex (r,g,b,a)
	  int index = 8; // because of 2 vertices per grid point
	  float delta = 1f / n;
	  float x = delta / 2f;
	  float y = delta / 2f;
	  int rgb0, rgb1;
	  // Maps the largest height to the last pixel, n-1, and the int cast truncates. Example: n=50
	  // and a maximum of 0.2 give a scaleFactor of 245, so height 0.1 reads pixel 24. Heights must
	  // not be negative, because a negative index makes getRGB throw. If all heights are 0, the
	  // factor is infinite, 0 times it is NaN, and the cast gives pixel 0.
	  float scaleFactor = (n - 1) / maxHeight(anArray);
	  // create the scale
	  
	  switch (colorMode)
	  {
	    case MODE_PLAIN : scaleImage = DomainUtil.createWhiteImage(n);
	                      break;
	    case MODE_LANDSCAPE : scaleImage = DomainUtil.createLandscapeScaleImage(n);
	                          break;
		case MODE_PREFERENCE : scaleImage = DomainUtil.createPreferenceScaleImage(n);
		                       break;
		// Any unknown mode falls back to the landscape scale.
		default : scaleImage = DomainUtil.createLandscapeScaleImage(n);
		          break;
	  }
	    
	  for (int i = 0; i < n - 1; i++) {
	    for (int j = 0; j < n; j++) {
		  index = (i * n + j) * 8;
		  rgb0 = scaleImage.getRGB((int) (anArray[i][j] * scaleFactor), 0);
		  rgb1 = scaleImage.getRGB((int) (anArray[i + 1][j] * scaleFactor), 0);
		  // red
		  colors[index++] = ((rgb0 >> 16) & 0xFF) / 255f;
		  // green
		  colors[index++] = ((rgb0 >> 8) & 0xFF) / 255f;
		  // blue
		  colors[index++] = ((rgb0 >> 0) & 0xFF) / 255f;
		  // alpha
		  colors[index++] = 1f;
		  // red
		  colors[index++] = ((rgb1 >> 16) & 0xFF) / 255f;
		  // green
		  colors[index++] = ((rgb1 >> 8) & 0xFF) / 255f;
		  // blue
		  colors[index++] = ((rgb1 >> 0) & 0xFF) / 255f;
		  // alpha
		  colors[index++] = 1f;
		  x += delta;
	    }
	    x = delta / 2f;
	    y += delta;
	  }
	  
	  if (geometryArray != null) {
		  geometryArray.setColors(0, colors);
	  }
	}
	
	/**
	 * Initialize the normalized normals of the object.
	 */
	protected void fillNormals(float[] normals, float[][] anArray) 
	{
	  int n = anArray.length;
	  // Normals are computed once per grid point and then copied to every vertex that uses that
	  // point, so neighbouring strips share normals along their common row.
	  float[][][] bufferedNormals = new float[n][n][3];
	  int index;
	  float delta = 1f / n;
	  Vector3f front = new Vector3f();
	  Vector3f right = new Vector3f();
	  Vector3f normal = new Vector3f();
	  Vector3f p = new Vector3f();
	  
	  // compute normals for every vertice
	  for (int i = 0; i < n; i++) {
	    for (int j = 0; j < n; j++) {
		  // calculate two vectors on the surface
		  if (i == n - 1) {
			// On the last row and the last column, the missing neighbour height is taken as 0.
			front.set(0f, 0f, delta);
		  }
		  else {
			front.set(0f, anArray[i + 1][j], delta);
		  }

		  if (j == n - 1) {
		    right.set(delta, 0f, 0f);
		  } 
		  else {
		    right.set(delta, anArray[i][j + 1], 0f);
		  }

		  // the vertice
		  p.set(0f, anArray[i][j], 0f);

		  // two vectors on the surface 
		  front.sub(p);
		  right.sub(p);

		  // calculate the cross product == the normal on the surface
		  normal.cross(front, right);

		  // normalize the vector
		  normal.normalize();
		  // With a the height step to the next row, b the step to the next column and d = delta,
		  // front×right is (-d·b, d², -a·d). Its y part is always positive, so the normal points
		  // upward, and a flat grid gives (0, 1, 0) after normalising.
		  bufferedNormals[i][j][0] = normal.x;
		  bufferedNormals[i][j][1] = normal.y;
		  bufferedNormals[i][j][2] = normal.z;
	    }
	  }

	  // transfer the normals
	  for (int i = 0; i < n - 1; i++) {
	    for (int j = 0; j < n; j++ ) {
		  // Uses the same layout as the coordinates: the normal for row i first, then the normal
		  // for row i+1.
		  index = (i * n + j) * 6;
		  normals[index++] = bufferedNormals[i][j][0];
		  normals[index++] = bufferedNormals[i][j][1];
		  normals[index++] = bufferedNormals[i][j][2];
		  normals[index++] = bufferedNormals[i + 1][j][0];
		  normals[index++] = bufferedNormals[i + 1][j][1];
		  normals[index++] = bufferedNormals[i + 1][j][2];
	    }
	  }
	  
	  if (geometryArray != null) {
		  geometryArray.setNormals(0, normals);
	  }
	}
	
	/**
	 * Returns -Float.MAX_VALUE for an empty grid.
	 */
	private static float maxHeight(float[][] anArray) 
	{
		int n = anArray.length;
		float result = - Float.MAX_VALUE;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				result = Math.max(result, anArray[i][j]);
			}
		}
		return result;
	}
}
