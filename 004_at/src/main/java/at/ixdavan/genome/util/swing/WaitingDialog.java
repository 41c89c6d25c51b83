/*
 * Shows a small dialog with an information image, one or two lines of text and a bar image that
 * slides inside a fixed strip until the public stop flag is set. The constructor loads both
 * images, copies them into RGB buffers, sizes and centres the dialog, and shows it from a
 * low-priority thread. The inner panel sends each paint to OnPaint. Each painted frame arms a
 * one-shot Swing timer that repaints only the strip 100 ms later, so the animation is a chain of
 * repaints rather than a loop.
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

/**
 * Simple animated 'waiting bar'
 */
public class WaitingDialog extends JDialog
{
  private ImageIcon spinBarIcon;
  private BufferedImage spinBarImage;

  private ImageIcon infoIcon;
  private BufferedImage infoImage;

  private JPanel panel;

  public boolean stop = false;

  private int spinOffset = 0;

  private String titleLine1;
  private String titleLine2;

  public WaitingDialog(Frame ParentFrame, String Title)
  {
    // Passing null as the first line makes OnPaint draw only the second line, at y 50.
    this(ParentFrame, null, Title);
  }

  public WaitingDialog(Frame ParentFrame, String TitleLine1, String TitleLine2)
  {
    super(ParentFrame);

    titleLine1 = TitleLine1;
    titleLine2 = TitleLine2;

    // The panel fills its white background before calling OnPaint, so the stripes, images and text
    // are drawn over a cleared area on every repaint.
    panel = new JPanel()
    {
      private final WaitingDialog dialog = WaitingDialog.this;

      protected void paintComponent(Graphics g)
      {
        super.paintComponent(g);
        dialog.OnPaint(g);
      }
    };

    panel.setPreferredSize(new Dimension(220, 100));
    panel.setBackground(Color.white);

    // The image is looked up relative to a class loaded by name and cached in
    // informationPanelClass; if that class is absent, classForName raises NoClassDefFoundError and
    // construction fails.
    spinBarIcon = new ImageIcon((informationPanelClass == null ? (informationPanelClass = classForName("at.ixdavan.genome.genesis.InformationPanel")) : informationPanelClass).getResource("/at/ixdavan/genome/genesis/images/SpinBar.png"));
    spinBarImage = new BufferedImage(spinBarIcon.getIconWidth(),
                                     spinBarIcon.getIconHeight(),
                                     BufferedImage.TYPE_INT_RGB);

    Graphics2D SpinBarContext = (Graphics2D)spinBarImage.createGraphics();
    SpinBarContext.drawImage(spinBarIcon.getImage(), 0, 0, null);

    infoIcon = new ImageIcon((informationPanelClass == null ? (informationPanelClass = classForName("at.ixdavan.genome.genesis.InformationPanel")) : informationPanelClass).getResource("/at/ixdavan/genome/genesis/images/GenesisInformationIcon.gif"));
    infoImage = new BufferedImage(infoIcon.getIconWidth(),
                                  infoIcon.getIconHeight(),
                                  BufferedImage.TYPE_INT_RGB);

    Graphics2D InfoContext = (Graphics2D)infoImage.createGraphics();
    InfoContext.drawImage(infoIcon.getImage(), 0, 0, null);

    getContentPane().add(panel, null);

    setSize(220, 100);
    Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension BarSize = this.getSize();
    this.setLocation((ScreenSize.width - BarSize.width) / 2, 
                     (ScreenSize.height - BarSize.height) / 2);
    pack();

    // The constructor returns without waiting, because the dialog is made visible from a separate
    // thread at minimum priority.
    Thread MyThread = new Thread()
    {
      private final WaitingDialog dialog = WaitingDialog.this;

      public void run()
      {
        dialog.show();
      }
    };

    MyThread.setPriority(Thread.MIN_PRIORITY);
    MyThread.start();
  }

  /**
   * Called by the panel for every repaint. Each call draws one frame. Unless stop is set, it then
   * advances the offset and asks for the next frame 100 ms later.
   */
  public void OnPaint(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;

    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    g2.setColor(new Color(240, 240, 240));
    // With i from 1 to 32, the stripes fall every 3 pixels at y 3, 6, ... 96, across the full
    // panel width.
    for(int i = 1; i < 33; i++)
    {
      g2.drawLine(0, i * 3, (int)getWidth(), i * 3);
    }

    g2.drawImage(infoImage, 20, 22, this);

    g2.setFont(new Font("Dialog", Font.BOLD, 11));
    g2.setColor(Color.black);
    if(titleLine1 != null)
    {
      g2.drawString(titleLine1, 70, 30);
    }

    // titleLine2 must not be null, because Graphics2D.drawString throws NullPointerException for a
    // null string.
    g2.drawString(titleLine2, 70, 50);
    // The clip is set after the text is drawn, so it limits only the bar image, to the 180 by 12
    // strip at (20, 70).
    g2.setClip(20, 70, 180, 12);

    g2.drawImage(spinBarImage, spinOffset, 70, this);

    if(!stop)
    {
      spinOffset++;
      // The offset counts from 0 to 16 and then wraps: at 16 it becomes 17, which is reset to 0,
      // so the bar moves one pixel right per frame and jumps back every 17 frames.
      if(spinOffset == 17)
      {
        spinOffset = 0;
      }

      // If stop is set, the current frame finishes and no further timer is armed.
      Timer nextFrame = new Timer(100, new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          panel.repaint(20, 70, 180, 12);
        }
      });
      nextFrame.setRepeats(false);
      nextFrame.start();
    }
  }

         static Class informationPanelClass;
         /**
          * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, so callers
          * need not declare a checked exception.
          */
         static Class classForName(String name)
         {
             try
             {
                 return Class.forName(name);
             }
             catch (ClassNotFoundException e)
             {
                 throw new NoClassDefFoundError(e.getMessage());
             }
         }
}
