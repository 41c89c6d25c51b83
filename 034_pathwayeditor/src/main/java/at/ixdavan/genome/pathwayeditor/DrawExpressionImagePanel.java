/*
 * Draws a pathway diagram in which each element's fill is a grid of colours built from gene
 * expression values, one row per accession number and one column per time point. The constructor
 * measures the time point names and enlarges the inherited canvas by a strip twice the widest name
 * to hold a legend, then places an experiment header in that strip. paintPathway repaints
 * everything in a fixed order on each call: white background, optional grid, legend, scale,
 * connections, elements, then texts. Later steps paint over earlier ones.
 */
package at.ixdavan.genome.pathwayeditor;

import at.ixdavan.genome.pathwayeditor.utils.ConnectionObject;
import at.ixdavan.genome.pathwayeditor.utils.ElementObject;
import at.ixdavan.genome.pathwayeditor.utils.GeneObject;
import at.ixdavan.genome.pathwayeditor.utils.GenesisFileObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.PathwayEditorProperties;
import at.ixdavan.genome.pathwayeditor.utils.TextObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class DrawExpressionImagePanel
    extends DrawPanel
{
  private GenesisFileObject genesisObject;
  private int maxStringLength = 0;
  private int maxStringHeight = 0;
  public DrawExpressionImagePanel(PathwayInternalFrame parentFrame, GenesisFileObject theGenesisObject, PathwayData thePathwayData)
  {
    super(parentFrame);
    pathway = thePathwayData;
    genesisObject = theGenesisObject;

    int timePointNumber = genesisObject.getNumberOfTimePoints();

    Font timepointFont = new Font("Dialog", Font.ITALIC, 8);
    FontMetrics metrics = getFontMetrics(timepointFont);
    for (int i = 0; i < timePointNumber; i++) {
      metrics = getFontMetrics(timepointFont);

      if (metrics.stringWidth((genesisObject.getTimePointObject(i)).getTimePointOriginalName()) > maxStringLength)
        maxStringLength = metrics.stringWidth((genesisObject.getTimePointObject(i)).getTimePointOriginalName());
    }
    // Padding on the widest label, e.g. a widest name of 60 px gives 100.
    maxStringLength = maxStringLength + 40;
    // One line of the 8-point label font plus 20 px; used as the legend row height.
    maxStringHeight = metrics.getHeight() + 20;
    // Adds two legend-width strips below the existing canvas, e.g. 200 px for a padded width of
    // 100.
    screenSize = new Dimension(screenSize.width, screenSize.height + (maxStringLength * 2));

    Font headerFont = new Font("Dialog", Font.ITALIC, 20);
    FontMetrics metricsOfHeader = getFontMetrics(headerFont);
    String header = "Experiments: (" + genesisObject.getDataFileName() + ")";

    // The y value is half a strip into the added area, e.g. old height 600 and width 100 give 800
    // - 200 + 50 = 650.
    addText(10, screenSize.height - 2 * maxStringLength + maxStringLength / 2, header, "black", "Italic", 24, metricsOfHeader.stringWidth(header) + 35, metricsOfHeader.getHeight(), -1);
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (g instanceof Graphics2D)
    {
      Graphics2D g2D = (Graphics2D)g;
      try {
        paintPathway(g2D, PathwayEditorProperties.getInstance());
      } catch (Exception ex) {}
    }
  }


  public void paintPathway(Graphics2D g2D, PathwayEditorProperties prop)
      throws Exception
  {
    //Enable anti-aliasing for shapes and text
    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    g2D.setColor(Color.white);
    // Keeps the component's preferred size equal to the enlarged canvas on every paint.
    setPreferredSize(screenSize);
    g2D.setColor(Color.white);
    g2D.fillRect(0, 0, screenSize.width, screenSize.height);

    if (parentFrame.isGridOn())
    {
      drawGrid(g2D, screenSize);
    }

    ElementObject[] Elements = pathway.getElementArray();
    ConnectionObject[] Connections = pathway.getConnectionArray();
    TextObject[] Texts = pathway.getTextArray();

    BufferedImage[] images = createColoredImages(prop);

    // Legend starts at the top of the added strip, below the original drawing area.
    drawExpressionImageLegend(g2D, genesisObject, 10, screenSize.height - 2 * maxStringLength,
                              maxStringLength, maxStringHeight);

    drawScale(g2D, prop, 2, 2);

    for (int i = 0; i < pathway.connectionIndex; i++) {
      drawConnection(g2D, Connections[i], Elements, pathway.elementIndex);
    }

    for (int i = 0; i < pathway.elementIndex; i++) {
      Vector accsNrs = Elements[i].getNCBI_NM_AccsNrs();
      // Rows are accession numbers and columns are time points; zero rows when the element has no
      // numbers.
      Color[][] colorMatrix = new Color[accsNrs.size()][genesisObject.getNumberOfTimePoints()];

      if (accsNrs.size() != 0)
      {
        int colorRowLength = colorMatrix.length;
        // Safe only because this branch requires at least one accession number.
        int colorColumnLength = colorMatrix[0].length;

        Elements[i].setLbColor("darkyellow");

        for (int j = 0; j < colorRowLength; j++)
        {
          // Names are trimmed before lookup; a name with no gene object gives a white row.
          GeneObject currentGenesisFileObject = genesisObject.getGeneObjectByName( ( (String) accsNrs.get(j)).trim());

          for (int k = 0; k < colorColumnLength; k++)
          {
            if (currentGenesisFileObject != null) {
              Color color = getColor(currentGenesisFileObject.getElementByNumber(k), images[0], images[1], prop);
              colorMatrix[j][k] = color;
            }
            else
              colorMatrix[j][k] = Color.white;

          }
        }

        // A row counts as missing when its first or last cell is white. Example: three genes, one
        // unknown, leaves two rows. If every row is dropped, a single white cell is used instead.
        if (prop.isSkipMissingGenes())
        {
          Vector colorVector = new Vector();

          for (int j = 0; j < colorRowLength; j++)
            if ( (!colorMatrix[j][0].equals(Color.white)) &&
                (!colorMatrix[j][colorColumnLength - 1].equals(Color.white)))
            {
              colorVector.add(colorMatrix[j]);
            }
          if (colorVector.size() != 0)
          {
            colorMatrix = new Color[colorVector.size()][colorColumnLength];
            for (int j = 0; j < colorVector.size(); j++) {
              colorMatrix[j] = (Color[]) colorVector.get(j);
            }
          }
          else {
            colorMatrix = new Color[1][1];
            colorMatrix[0][0] = Color.white;
          }

        }
      }
      else {
        // Elements without accession numbers get one white cell and a black label, versus dark
        // yellow when genes are attached.
        colorMatrix = new Color[1][1];
        colorMatrix[0][0] = Color.white;
        Elements[i].setLbColor("black");
      }

      Elements[i].setRealBgColor(colorMatrix);

      // Elements with two or more genes are always drawn as rectangles so the colour grid fits.
      // Form codes outside 1–5 draw nothing.
      if (accsNrs.size() < 2)
      {
        switch (Elements[i].getForm())
        {
          case 1:
            drawRectangle(g2D, Elements[i]);
            break;
          case 2:
            drawRoundRectangle(g2D, Elements[i]);
            break;
          case 3:
            drawEllipse(g2D, Elements[i]);
            break;
          case 4:
            drawCircle(g2D, Elements[i]);
            break;
          case 5:
            drawJoint(g2D, Elements[i], pathway.connectionIndex, Connections);
            break;
        }

      }
      else
      {
        drawRectangle(g2D, Elements[i]);
      }
    }

    for (int i = 0; i < pathway.textIndex; i++)
      drawText(g2D, Texts[i]);
  }

}
