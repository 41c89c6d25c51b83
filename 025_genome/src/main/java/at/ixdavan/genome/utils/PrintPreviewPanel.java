/*
 * Shows a page-shaped preview of one image in a scroll pane, with buttons to print the image,
 * change the page format and close the owning dialog. The constructor stores the image and page
 * geometry, and jbInit then builds a PrintPreviewImagePanel from those values. jbInit also
 * registers one adapter per button, each built with this panel. Print encodes the image to PNG
 * bytes in memory and submits them through the Java Print Service. Page Format copies the chosen
 * page geometry into the preview panel. Both dialogs share aSet_, so attributes chosen in one are
 * passed on to the next.
 */
package at.ixdavan.genome.utils;

import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.PNGEncodeParam;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PrintPreviewPanel extends JPanel
{
  /**
   * Created in jbInit from the image and geometry fields, so those fields must be assigned before
   * jbInit runs; the Page Format handler later updates this panel in place.
   */
  private PrintPreviewImagePanel previewImagePanel_ = null;
    
  private BufferedImage image_ = null;
  private double imageableX_ = 0.0;
  private double imageableY_ = 0.0;
  /**
   * These defaults of 100 reach the preview only through the private constructor, which passes no
   * geometry.
   */
  private double imageableWidth_ = 100;
  private double imageableHeight_ = 100;
  private double pageWidth_ = 100;
  private double pageHeight_ = 100;

  private PageFormat pf_;
  
  /**
   * Shared request attributes: printDialog and pageDialog both read and update this set, so a page
   * setup chosen with Page Format is offered again in the print dialog and is then passed to
   * print().
   */
  private PrintRequestAttributeSet aSet_;
  
  private BorderLayout borderLayout1 = new BorderLayout();
  private JScrollPane imageScrollPane = new JScrollPane();
  
  private JPanel buttonPanel = new JPanel();
  private JButton printButton = new JButton();
  private JButton printDialogButton = new JButton();
  private JButton closeButton = new JButton();
  /**
   * The dialog hosting this panel; the Close button disposes it.
   */
  private JDialog invoker_ = null;


  private PrintPreviewPanel()
  {
    invoker_ = null;
    pf_ = null;
    aSet_ = new HashPrintRequestAttributeSet();
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public PrintPreviewPanel(JDialog invoker, PageFormat pf,
    final BufferedImage image, final double imageableX, final double imageableY,
    final double imageableWidth, final double imageableHeight,
    final double pageWidth, final double pageHeight)
  {
    invoker_ = null;
    pf_ = null;
    aSet_ = new HashPrintRequestAttributeSet();
    try
    {
      // Fields are assigned before jbInit because jbInit hands them to the preview panel; an
      // exception from jbInit is only printed, which can leave the panel partly built.
      invoker_ =  invoker;
      pf_ = pf;
      image_ = image;
      imageableX_ = imageableX;
      imageableY_ = imageableY;
      imageableWidth_ = imageableWidth;
      imageableHeight_ = imageableHeight ;
      pageWidth_ = pageWidth;
      pageHeight_ = pageHeight;
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  void closeButton_actionPerformed(ActionEvent e)
  {
    invoker_.dispose();
  }
  
  void jbInit()
    throws Exception
  {
    previewImagePanel_ = new PrintPreviewImagePanel(image_, imageableX_, imageableY_, imageableWidth_, imageableHeight_, pageWidth_, pageHeight_);
    
    this.setLayout(borderLayout1);

    printButton.setText("Print");
    printButton.addActionListener(new PrintPreviewPanel_printButton_actionAdapter(this));
    
    printDialogButton.setText("Page Format");
    printDialogButton.addActionListener(new PrintPreviewPanel_printDialogButton_actionAdapter(this));    
    
    closeButton.setText("Close");
    closeButton.addActionListener(new PrintPreviewPanel_closeButton_actionAdapter(this));

    this.add(buttonPanel, BorderLayout.NORTH);
    buttonPanel.add(printButton, null);
    buttonPanel.add(printDialogButton, null);
    buttonPanel.add(closeButton, null);
    this.add(imageScrollPane, BorderLayout.CENTER);
    // Adding the preview to the viewport makes it the scrolled view, so a page larger than the
    // dialog can be scrolled.
    imageScrollPane.getViewport().add(previewImagePanel_, null);
  }

  /**
   * Encodes the image as PNG and sends it to the selected printer.
   */
  void printButton_actionPerformed(ActionEvent aEvt)
  {
    boolean errorOccured = false;
    ByteArrayOutputStream out = null;
    try
    {
      // create byte array and encode the image
      out = new ByteArrayOutputStream();
      // The whole PNG is built in memory with default parameters derived from image_; any encoder
      // exception only sets the error flag, so the message dialog below reports it.
      PNGEncodeParam encodeParam = PNGEncodeParam.getDefaultEncodeParam(image_);
      ImageEncoder encoder = ImageCodec.createImageEncoder("PNG", out,
        encodeParam);
      encoder.encode(image_);
    }
    catch (Exception e)
    {
      errorOccured = true;
    }

    // Printing is attempted only when encoding finished without an exception.
    if ((out != null) && (!errorOccured))
    {
      PrinterJob printerJob;
      DocPrintJob printJob;
      // The flavor declares the byte array to be PNG data; if the chosen service does not accept
      // this flavor, print() throws a PrintException, which is reported as an error.
      DocFlavor flavor = DocFlavor.BYTE_ARRAY.PNG;

      // create SimpleDoc from the encoded PNG bytes
      SimpleDoc doc = new SimpleDoc(out.toByteArray(), flavor, null);

      // create PrinterJob instance
      printerJob = PrinterJob.getPrinterJob();
      // A cancelled dialog returns false and the method ends with no message, and a null service
      // is also skipped without a message. Only encoding failures and PrintException reach the
      // error dialog.
      if (printerJob.printDialog(aSet_))
      {
        // get PrintService instance
        PrintService service = printerJob.getPrintService();
        if (service != null)
        {
          // create PrintJob instance
          printJob = service.createPrintJob();

          // start printing with the chosen attributes
          try
          {
            printJob.print(doc, aSet_);
          }
          catch (PrintException pExc)  { errorOccured = true; }
        }
      }
    }
    else    {
      errorOccured = true;
    }

    if (errorOccured)
    {
      errorOccured = false;
      // Shown as a confirm dialog with Yes and No buttons; the answer is not read.
      JOptionPane.showConfirmDialog(this, "Error occured during printing",
        "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * PAGE FORMAT
   */
  void printDialogButton_actionPerformed(ActionEvent e)
  {
    // set print page format
    pf_ = PrinterJob.getPrinterJob().pageDialog(aSet_);

    // update the preview with the new page format
    if (pf_ != null)
    {
      // A cancelled pageDialog returns null, so the preview keeps its old geometry while pf_ now
      // holds null. PageFormat sizes are in 1/72 inch, and its width and height already take the
      // orientation into account.
      previewImagePanel_.setPageHeight(pf_.getHeight());
      previewImagePanel_.setPageWidth(pf_.getWidth());
      previewImagePanel_.setImageableHeight(pf_.getImageableHeight());
      previewImagePanel_.setImageableWidth(pf_.getImageableWidth());
      previewImagePanel_.setImageableX(pf_.getImageableX());
      previewImagePanel_.setImageableY(pf_.getImageableY());

      previewImagePanel_.revalidate();
      previewImagePanel_.repaint();

      previewImagePanel_.setOrientation(pf_.getOrientation());
    }
  }

}
