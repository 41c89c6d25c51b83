/*
 * Draws a network view's Swing component into a PDF page of the same size with iText, through a
 * Graphics2D made on the page's direct content.
 */
package at.ixdavan.genome.cytoscapeplugin.cluego.utils;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import cytoscape.view.CyNetworkView;

import java.awt.Graphics2D;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JComponent;

/**
 * Writes a network view as a one-page PDF of the view's size.
 */
public class ClueGOPDFExporter
{
	public void export(CyNetworkView view, OutputStream stream) throws IOException
	{
		JComponent component = view.getComponent();
		// A component that has not been laid out can report zero size, and a page needs at least 1
		// by 1.
		int width = Math.max(component.getWidth(), 1);
		int height = Math.max(component.getHeight(), 1);
		Document document = new Document(new Rectangle(width, height));
		try
		{
			PdfWriter writer = PdfWriter.getInstance(document, stream);
			document.open();
			PdfContentByte content = writer.getDirectContent();
			Graphics2D graphics = content.createGraphics(width, height);
			component.print(graphics);
			graphics.dispose();
		}
		catch (DocumentException e)
		{
			// Only the message of the DocumentException is kept.
			throw new IOException(e.getMessage());
		}
		finally
		{
			// Runs on success and on failure, so the document is closed either way.
			document.close();
		}
	}
}
