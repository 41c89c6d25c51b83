/*
 * Small dialog that shows an info icon, one or two title lines and a sliding spin-bar strip. The
 * constructor loads both images and builds a panel whose painting goes to OnPaint. It then centres
 * and shows the dialog. OnPaint keeps the strip moving by scheduling its own repaints until stop
 * is set.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.Timer;

import at.ixdavan.genome.genesis.InformationPanel;

public class WaitingDialog extends JDialog
{
  private JPanel DrawingArea;
  private ImageIcon SpinBarIcon;
  private BufferedImage SpinBarImage;
  private ImageIcon InfoIcon;
  private BufferedImage InfoImage;
  public boolean stop = false;
  private int Offset = 0;
  private String Title1;
  private String Title2;

  public WaitingDialog(Frame ParentFrame, String title)
  {
    this(ParentFrame, null, title);
  }

  public WaitingDialog(Frame ParentFrame, String title1, String title2)
  {
    super(ParentFrame);
    Title1 = title1;
    Title2 = title2;
    // Painting goes through OnPaint so the stripes, texts and spin bar are drawn over the white
    // background.
    DrawingArea = new JPanel() {
      protected void paintComponent(Graphics g)
      {
        super.paintComponent(g);
        OnPaint(g);
      }
    };
    DrawingArea.setPreferredSize(new Dimension(220, 100));
    DrawingArea.setBackground(Color.white);

    // Each icon is copied into a BufferedImage of the icon's own size, drawn at the origin, and
    // OnPaint draws from these copies.
    SpinBarIcon = new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/SpinBar.png"));
    SpinBarImage = new BufferedImage(SpinBarIcon.getIconWidth(), SpinBarIcon.getIconHeight(),
                                     BufferedImage.TYPE_INT_RGB);
    Graphics2D SpinBarContext = SpinBarImage.createGraphics();
    SpinBarContext.drawImage(SpinBarIcon.getImage(), 0, 0, null);

    InfoIcon = new ImageIcon(InformationPanel.class.getResource("/at/ixdavan/genome/genesis/images/GenesisInformationIcon.gif"));
    InfoImage = new BufferedImage(InfoIcon.getIconWidth(), InfoIcon.getIconHeight(),
                                  BufferedImage.TYPE_INT_RGB);
    Graphics2D InfoContext = InfoImage.createGraphics();
    InfoContext.drawImage(InfoIcon.getImage(), 0, 0, null);

    this.getContentPane().add(DrawingArea, null);
    this.setSize(220, 100);
    //Centering the bar
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension barSize = this.getSize();
    // Centring uses the 220 x 100 size set just above, and pack runs only after it.
    this.setLocation((screenSize.width - barSize.width) / 2, (screenSize.height - barSize.height) / 2);
    pack();
    // The dialog is shown from a separate low-priority thread, so the constructor does not wait
    // for it.
    Thread MyThread = new Thread()
      {
        public void run()
        {
          show();
        }
      };
    MyThread.setPriority(java.lang.Thread.MIN_PRIORITY);
    MyThread.start();
  }

  public void stop()
  {
    stop = true;
  }

  /**
   * Repaints all content on each call, driven by the panel's paintComponent and the strip
   * repaints.
   */
  public void OnPaint(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setColor(new Color(240, 240, 240));
    // Light horizontal stripes every 3 px from y=3 to y=96.
    for (int i = 1; i < 33; i++) {
      g2.drawLine(0, i * 3, this.getWidth(), i * 3);
    }
    g2.drawImage(InfoImage, 20, 22, this);

    g2.setFont(new Font("Dialog", Font.BOLD, 11));
    g2.setColor(Color.black);
    // Title1 is null when the two-argument constructor is used, and then only Title2 is drawn.
    if (Title1 != null) g2.drawString(Title1, 70, 30);
    g2.drawString(Title2, 70, 50);
    // The clip limits the spin-bar image to the 180 x 12 window at (20, 70), the strip the timer
    // repaints, so shifting it by Offset slides its content within that window.
    g2.setClip(20, 70, 180, 12);
    g2.drawImage(SpinBarImage, Offset, 70, this);
    // Each paint advances Offset (0 to 16, then back to 0) and has a one-shot Timer repaint only the
    // strip 100 ms later, which keeps the animation going. Setting stop ends the cycle after the
    // current frame; a hidden dialog is not repainted, which ends it too.
    if (!stop) {
      Offset++;
      if (Offset == 17) Offset = 0;
      Timer nextFrame = new Timer(100, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          DrawingArea.repaint(20, 70, 180, 12);
        }
      });
      nextFrame.setRepeats(false);
      nextFrame.start();
    }
  }
}
