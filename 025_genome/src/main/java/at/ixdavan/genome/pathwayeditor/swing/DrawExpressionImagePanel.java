package at.ixdavan.genome.pathwayeditor.swing;

import at.ixdavan.genome.pathwaydb.vo.ConnectionObject;
import at.ixdavan.genome.pathwaydb.vo.ElementObject;
import at.ixdavan.genome.pathwaydb.vo.GeneInfoObject;
import at.ixdavan.genome.pathwaydb.vo.TextObject;
import at.ixdavan.genome.pathwayeditor.utils.ExpressionDatasetObject;
import at.ixdavan.genome.pathwayeditor.utils.GeneObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.PathwayEditorProperties;
import at.ixdavan.genome.pathwayeditor.utils.TimePoint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Draws a pathwayData with each element coloured by expression values for the selected time points,
 * plus a legend and a header below the pathwayData.
 */
public class DrawExpressionImagePanel extends DrawPanel
{

    //the genesis object
    private ExpressionDatasetObject genesisObject;

    private int maxStringLength = 0;
    private int maxStringHeight = 0;

    public DrawExpressionImagePanel(PathwayInternalFrame parentFrame,
                                    ExpressionDatasetObject theGenesisObject,
                                    PathwayData thePathwayData,
                                    PathwayEditorProperties prop)
    {
        super(parentFrame);

        //clone the object in order to prevent changes outside of
        //this ExpressionImagePanel
        pathwayData = (PathwayData) thePathwayData.clone();

        frame.setPathway(pathwayData);

        //set the expressiondataset object
        genesisObject = theGenesisObject;

        thisPanel = this;

        int timePointNumber = genesisObject.getSelectedTimePointCount();

        Font timepointFont = new Font("Dialog", Font.ITALIC, 8);
        FontMetrics metrics = getFontMetrics(timepointFont);

        //compute size of this panel
        for (int i=0; i<timePointNumber; i++)
        {
            metrics = getFontMetrics(timepointFont);

            //the longest time point name?
            if (metrics.stringWidth(genesisObject.getSelectedTimePoint(i).getDescription()) > maxStringLength)
                maxStringLength = metrics.stringWidth(genesisObject.getSelectedTimePoint(i).getDescription());
        }

        //additional length
        maxStringLength += 40;

        // The height is taken from the 8 pt metrics, so it is the same even when there are no time
        // points.
        maxStringHeight = metrics.getHeight() + 20;

        //y-size of the panel
        panelSize = new Dimension(panelSize.width, panelSize.height + maxStringLength * 2);

        //add info panel text
        Font headerFont = new Font("Dialog", Font.ITALIC, 20);
        FontMetrics metricsOfHeader = getFontMetrics(headerFont);
        String header = "Experiments: (" + genesisObject.getDatasetName() + ")";
        // The header is placed half a legend block above the legend. For example, with
        // maxStringLength 100 and height 900 the header is at y 750 and the legend at 700.
        addText(10,
                panelSize.height - 2*maxStringLength + maxStringLength/2,
                header,
                "black",
                "Italic",
                24, metricsOfHeader.stringWidth(header) + 35,
                metricsOfHeader.getHeight(), -1);

        if (prop.isShowMappedGenesText())
            setMappedElementText();
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        if (g instanceof Graphics2D)
        {
            Graphics2D g2D = (Graphics2D) g;
            try
            {
                // Exceptions during painting are swallowed, so a failed paint leaves only the
                // white background and anything drawn before the failure.
                paintPathway(g2D, PathwayEditorProperties.getSharedInstance());
            }
            catch (Exception ex)
            {
            }
        }
    }

    //set the elements text from the selected gene objects
    public void setMappedElementText()
    {
        ElementObject[] Elements = pathwayData.getElementArray();
        GeneInfoObject[] GeneInfos = pathwayData.getGenInfoArray();
        //show the names of the elements which have a selected gene object
        for (int i = 0; i < pathwayData.getElementIndex(); i++)
        {
            Vector accsNrs = new Vector();

            //collect all gene accession numbers of this element
            for (int j = 0; j < pathwayData.getGenInfoIndex(); j++)
            {
                //own gene information for own element
                if (GeneInfos[j].getNumber() == Elements[i].getNumber())
                {
                    // If more than one gene info matches the element's number, the last one wins.
                    accsNrs = GeneInfos[j].getNCBI_NM_AccsNrsVector();
                }
            }

            if (accsNrs.size() != 0)
            {
                int colorRowLength = accsNrs.size();

                //loop over accession numbers and get the corresponding genesis objects
                for (int j = 0; j < colorRowLength; j++)
                {
                    GeneObject currentGenesisFileObject = genesisObject.useGene(((String) accsNrs.get(j)).trim());
                    if (currentGenesisFileObject != null)
                    {
                        // The element's name is shown once as soon as any one of its accession
                        // numbers matches a selected gene.
                        super.addTooltipText(i);
                        break;
                    }
                }
            }
        }
    }

    public void removeMappedElementText()
    {
        super.removeTextsWithMode1();
    }

    public void paintPathway(Graphics2D g2D, PathwayEditorProperties prop)
            throws Exception
    {
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        g2D.setColor(Color.white);
        // The preferred size is set on every paint, so the scroll pane takes the enlarged height
        // that includes the legend.
        this.setPreferredSize(panelSize);
        g2D.setColor(Color.white);
        g2D.fillRect(0, 0, panelSize.width, panelSize.height);

        if (pathwayData.getBackgroundIcon() != null)
            if (pathwayData.getBackgroundIcon().getIconHeight() > 0)
                g2D.drawImage(pathwayData.getBackgroundIcon().getImage(), 0, 50, null);

        // show a grid in the panel
        if (frame.isGridOn())
            drawGrid(g2D, panelSize);

        // create arrays to easy work with vectors (get PathwayVectors from the PathwayData Object)
        ElementObject[] Elements = pathwayData.getElementArray();
        GeneInfoObject[] GeneInfos = pathwayData.getGenInfoArray();
        ConnectionObject[] Connections = pathwayData.getConnectionArray();
        TextObject[] Texts = pathwayData.getTextArray();

        // images[0] and images[1] are passed to getColor as the two colour scales.
        BufferedImage[] images = createGradientImages(prop);

        //draw the image legend containing color codes and timepoints
        drawTimeAxis(g2D,
                genesisObject.getSelectedTimePoints(),
                10,
                panelSize.height - 2 * maxStringLength,
                maxStringLength,
                maxStringHeight);

        //draw the scale
        drawColorScale(g2D, prop, 2, 2);


        //draw the connections between elements first to get them in the background
        for (int i = 0; i < pathwayData.getConnectionIndex(); i++)
            drawConnection(g2D, Connections[i], Elements, pathwayData.getElementIndex());

        //drawing the protein(s) in their specific form and position
        for (int i = 0; i < pathwayData.getElementIndex(); i++)
        {
            Vector accsNrs = new Vector();

            //collect all gene accession numbers, which are necessary for gene specific color selection
            for (int j = 0; j < pathwayData.getGenInfoIndex(); j++)
            {
                //own gene information for own element
                if (GeneInfos[j].getNumber() == Elements[i].getNumber())
                {
                    accsNrs = GeneInfos[j].getNCBI_NM_AccsNrsVector();
                }
            }

            Color[][] colorMatrix;

            // Elements with no accession numbers, or with no selected time points, get a single
            // white cell and a black label.
            if (accsNrs.size() == 0 || genesisObject.getSelectedTimePointCount() == 0)
            {
                colorMatrix = new Color[1][1];
                colorMatrix[0][0] = Color.white;
                Elements[i].setLabelcolor("black");
            }
            else
            {
                colorMatrix = new Color[accsNrs.size()][genesisObject.getSelectedTimePointCount()];

                int colorRowLength = colorMatrix.length;
                int colorColumnLength = colorMatrix[0].length;
                Elements[i].setLabelcolor(prop.getUnmappedLabelColor());

                //loop over accession numbers and fill the colorMatrix store
                for (int j = 0; j < colorRowLength; j++)
                {
                    GeneObject currentGenesisFileObject = genesisObject.useGene(((String) accsNrs.get(j)).trim());

                    //loop over all selected timepoints
                    for (int k = 0; k < colorColumnLength; k++)
                    {
                        if (currentGenesisFileObject != null)
                        {
                            // Column k of the matrix is the k-th selected time point, read from
                            // that time point's own column in the gene's data.
                            TimePoint timePoint = genesisObject.getSelectedTimePoint(k);

                            //get the correct color for the specified protein at this time point (column 'k')
                            Color color = getColorForValue(currentGenesisFileObject.getValue(timePoint.getIndex()),
                                    images[0],
                                    images[1],
                                    prop);
                            //save the color for further computations
                            colorMatrix[j][k] = color;
                        }
                        else
                            colorMatrix[j][k] = Color.white;
                    }
                }

                //remove rows whose first or last color is white
                if (prop.isSkipMissingGenes())
                {
                    Vector colorVector = new Vector();
                    for (int j = 0; j < colorRowLength; j++)
                    {
                        // A row is dropped only if its first or last time point is white. White
                        // cells in the middle are kept. If every row is dropped, the matrix
                        // becomes a single white cell.
                        if (!(colorMatrix[j][0].equals(Color.white) || colorMatrix[j][colorColumnLength - 1].equals(Color.white)))
                        {
                            colorVector.add(colorMatrix[j]);
                        }
                    }

                    if (colorVector.size() != 0)
                    {
                        colorMatrix = new Color[colorVector.size()][colorColumnLength];
                        for (int j = 0; j < colorVector.size(); j++)
                            colorMatrix[j] = (Color[]) colorVector.get(j);
                    }
                    else
                    {
                        colorMatrix = new Color[1][1];
                        colorMatrix[0][0] = Color.white;
                    }
                }
            }
            Elements[i].setRealBgColor(colorMatrix);

            // Elements with two or more accession numbers are always drawn as rectangles, whatever
            // their form, presumably to fit the multi-row colour matrix. An unknown form with
            // fewer than two is not drawn.
            if (accsNrs.size() < 2)
            {
                switch (Elements[i].getForm())
                {
                    case 1:
                        drawBoxElement(g2D, Elements[i]);
                        break;
                    case 2:
                        drawRoundRectElement(g2D, Elements[i]);
                        break;
                    case 3:
                        drawOvalElement(g2D, Elements[i]);
                        break;
                    case 4:
                        drawCircleElement(g2D, Elements[i]);
                        break;
                    case 5:
                        drawElementHandle(g2D, Elements[i], pathwayData.getConnectionIndex(), Connections);
                        break;
                }
            }
            else
                drawBoxElement(g2D, Elements[i]);
        }

        //drawing the text boxes
        for (int i = 0; i < pathwayData.getTextIndex(); i++)
            drawText(g2D, Texts[i]);

    }




}
