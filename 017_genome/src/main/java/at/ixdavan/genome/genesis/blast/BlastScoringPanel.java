/*
 * Plots the per-column substitution score and identity of one BLAST HSP alignment as two line
 * charts in a Swing panel. setBlastHsp precomputes both arrays and the largest absolute score,
 * then requests a repaint; paintComponent scales the chart to the panel size on every paint,
 * drawing values about a horizontal zero line in the middle.
 */
package at.ixdavan.genome.genesis.blast;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class BlastScoringPanel extends JPanel
{

	/**
	 * One entry per alignment column; null when no HSP is set, which paintComponent treats as
	 * nothing to draw.
	 */
	private float[] scoringArray;

	/**
	 * 1 where the query and hit characters are equal, else 0.
	 */
	private int[] identityArray;

	/**
	 * Largest absolute score, used as the half-height of the vertical axis so the chart is
	 * symmetric around zero.
	 */
	private float maxScore;
	

	public BlastScoringPanel()
	{
	} // BlastScoringPanel()


	/**
	 * Passing null clears the chart. Arrays are sized by the alignment length while the loop runs
	 * over the query sequence, so the query may not be longer than that length and the hit
	 * sequence must be at least as long as the query.
	 */
	public void setBlastHsp(BlastHSP blastHsp)
	{
		if (blastHsp == null)
		{
			scoringArray = null;
			identityArray = null;
		}
		else
		{
			scoringArray = new float[blastHsp.getAlignmentLength()];
			identityArray = new int[blastHsp.getAlignmentLength()];
		}

		if (blastHsp != null)
		{
			String querySequence = blastHsp.getQuerySequence();
			String hitSequence = blastHsp.getHitSequence();
	
			maxScore = Float.MIN_VALUE;
	
			for (int i = 0; i < querySequence.length(); i++)
			{
				String queryCharacter = querySequence.substring(i, i + 1);
				String hitCharacter = hitSequence.substring(i, i + 1);
	
				scoringArray[i] = BlastMatrix.getInstance().getScore(queryCharacter, hitCharacter);
	
				if (Math.abs(scoringArray[i]) > maxScore)
				{
					maxScore = Math.abs(scoringArray[i]);
				}
				
				// Comparison is exact, so a case difference counts as a mismatch.
				if (queryCharacter.compareTo(hitCharacter) == 0)
				{
					identityArray[i] = 1;
				}
			}
		}

		repaint();
	} // setBlastHsp()


	@Override
	protected void paintComponent(Graphics g)
	{
		// Set before super.paintComponent so the background fill uses the currently configured
		// color.
		this.setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());
		
		super.paintComponent(g);

		if (scoringArray == null)
		{
			return;
		}

		Graphics2D g2 = (Graphics2D) g;

		// now activate antialiasing
		if (ProgramProperties.getInstance().isAntiAliasingEnabled())
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		else
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		}

		if (ProgramProperties.getInstance().isAntiAliasingTextEnabled())
		{
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		else
		{
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}

		g2.setFont(new Font("Dialog", Font.PLAIN, 11));

		Rectangle2D rectangle;

		// The width of the maxScore label sets the left margin: startX is 10 pixels of padding,
		// the label, then 10 more.
		rectangle = g2.getFontMetrics().getStringBounds(String.valueOf((int) maxScore), g2);

		int panelWidth = this.getWidth();
		int panelHeight = this.getHeight();

		int startX = 10 + (int) rectangle.getWidth() + 10;
		int startY = 10;

		double stepX = (double) (panelWidth - startX - 10) / (double) scoringArray.length;
		// Pixels per score unit. With a panel 200 high and maxScore 5, stepY is (100 - 10) / 5 =
		// 18, so a score of 5 lands at y 10, the top of the axis, and -5 at y 190.
		double stepY = (double) (panelHeight / 2 - 10) / (double) maxScore;

		g2.setColor(new Color(200, 200, 200));

		g2.drawLine(startX - 2, panelHeight / 2, panelWidth - 10, panelHeight / 2);

		g2.drawLine(startX, startY, startX, panelHeight - startY);

		g2.drawLine(startX - 2, startY, startX + 2, startY);
		g2.drawLine(startX - 2, panelHeight - startY, startX + 2, panelHeight - startY);

		int currentY = 0;

		// One tick on each side of zero for every whole score below maxScore.
		for (int i = 1; i < maxScore; i++)
		{
			currentY = panelHeight / 2 + (int) Math.round((double) i * stepY);

			g2.drawLine(startX - 2, currentY, startX + 2, currentY);

			currentY = panelHeight / 2 - (int) Math.round((double) i * stepY);

			g2.drawLine(startX - 2, currentY, startX + 2, currentY);
		}

		currentY = panelHeight / 2 + (int) Math.round((double) maxScore * stepY) + (int) (rectangle.getHeight() / 2);

		g2.drawString(String.valueOf((int) maxScore), 10, currentY);

		currentY = panelHeight / 2 - (int) Math.round((double) maxScore * stepY) + (int) (rectangle.getHeight() / 2) - 1;

		g2.drawString(String.valueOf((int) maxScore), 10, currentY);
		
		g2.drawString(BlastMatrix.getInstance().getMatrixName(), startX + 10, currentY);

		currentY = panelHeight / 2 + (int) (rectangle.getHeight() / 2);

		g2.drawString("0", 10, currentY);

		int previousX = startX;
		int previousY = panelHeight / 2 - (int) Math.round((double) scoringArray[0] * stepY);
		int currentX = 0;
		int middleX = 0;

		g2.setColor(new Color(49, 105, 182));

		// Starts at 1 because each segment joins the previous column's point to this one's.
		for (int i = 1; i < scoringArray.length; i++)
		{
			currentX = startX + (int) Math.round((double) i * stepX);
			middleX = previousX + (currentX - previousX) / 2;
			currentY = panelHeight / 2 - (int) Math.round((double) scoringArray[i] * stepY);

			g2.drawLine(previousX, previousY, currentX, currentY);

			previousX = currentX;
			previousY = currentY;
		}

		previousX = startX;
		previousY = panelHeight / 2 - (int) Math.round((double) identityArray[0] * stepY);

		g2.setColor(new Color(255, 0, 255));

		// Drawn as steps: each column's value is held up to the midpoint between columns, then
		// jumps vertically, so an identity shows one stepY above the zero line.
		for (int i = 0; i < scoringArray.length; i++)
		{
			currentX = startX + (int) Math.round((double) i * stepX);
			middleX = previousX + (currentX - previousX) / 2;
			currentY = panelHeight / 2 - (int) Math.round((double) identityArray[i] * stepY);

			g2.drawLine(previousX, previousY, middleX, previousY);
			g2.drawLine(middleX, previousY, middleX, currentY);

			g2.drawLine(middleX, currentY, currentX, currentY);

			previousX = currentX;
			previousY = currentY;
		}
	} // paintComponent()

} // BlastScoringPanel
