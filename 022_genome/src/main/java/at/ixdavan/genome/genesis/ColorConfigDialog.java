/*
 * Shows a non-modal colour settings dialog whose swatches start from the shared ProgramProperties
 * colours and are edited in place. Each of the six colour rows (positive, negative, the two zero
 * colours, border, missing) is a 20x20 image that only its own Choose button changes. The six
 * preset buttons each repaint four of those rows and set Rainbow. Confirming is left to the parent
 * frame: it is registered as the OK listener and can read the public images and Rainbow, while
 * Cancel and closing the window only dispose the dialog.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * The same object is the ActionListener for all Choose, preset and Cancel buttons, so
 * actionPerformed tells them apart only by event source; OK is the one button it never receives.
 */
public class ColorConfigDialog extends JDialog implements ActionListener
{
	private JPanel panel1= new JPanel();
	private JPanel panel2= new JPanel();
	private JPanel panel3= new JPanel();
	private JPanel panel4= new JPanel();
	private JPanel Parameters1= new JPanel();
	private JPanel Parameters2= new JPanel();
	private JPanel Parameters3= new JPanel();
	private JPanel Parameters4= new JPanel();
	private JPanel Buttons= new JPanel();
	private JPanel insetsPanel= new JPanel();
	/**
	 * Public so the parent, which receives OK clicks, can compare its event source with this
	 * button.
	 */
	public JButton button1= new JButton();
	private JButton button2= new JButton();
	private JLabel label1= new JLabel();
	private JLabel label2= new JLabel();

	private JTextField textField1;
	private JTextField textField2;
	private JTextField textField3;
	private JTextField textField4;
	private JTextField textField5;
	private JComboBox List1,List2,List3;
	private BorderLayout borderLayout1= new BorderLayout();
	private BorderLayout borderLayout2= new BorderLayout();
	private BorderLayout borderLayout3= new BorderLayout();
	private BorderLayout borderLayout4= new BorderLayout();
	private GridLayout gridLayout= new GridLayout();
	private String text1, text2;
	private int PointSize = 0;
	private int SelectedPointSize =0;
	private Object Parent;
	public boolean Changed=false;

	/**
	 * Each image holds one chosen colour; the filled area is the 18x18 block from pixel 1 to 18,
	 * so reading any pixel there, such as (10,10), returns that colour.
	 */
	public BufferedImage PositiveImage, NegativeImage, ZeroImage, ZeroImage2, MissingImage, BorderImage;
	private JButton PositiveButton = new JButton();
	private JButton NegativeButton = new JButton();
	private JButton MissingButton = new JButton();
	private JButton BorderButton = new JButton();
	private JButton ZeroButton= new JButton();
	private JButton ZeroButton2= new JButton();

	private JButton ColorBar1,ColorBar2,ColorBar3,ColorBar4,ColorBar5, ColorBar6;
	private ImageIcon PositiveIcon, NegativeIcon, ZeroIcon, ZeroIcon2, BorderIcon, MissingIcon;
	private JLabel PositiveLabel, NegativeLabel, ZeroLabel, ZeroLabel2, BorderLabel, MissingLabel;
	private ExpressionMatrix ExpMatrix;
    /**
     * Starts from the stored property value and is overwritten by some actions: 0 by the Positive
     * and Zero positive choosers and presets 1 to 4, 2 by preset 5, 3 by preset 6.
     */
    public int Rainbow;

	/**
	 * The parent must implement ActionListener, because it is cast to one for the OK button; any
	 * other Frame makes the constructor throw ClassCastException before the dialog is shown.
	 */
	public ColorConfigDialog(Frame parent, ExpressionMatrix expMatrix)
	{
		super(parent, "Color Configuration");
		// Turns on window-event delivery so processWindowEvent sees WINDOW_CLOSING even with no
		// WindowListener attached.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setResizable(true);

		Parent = parent;
		text1= ProgramProperties.GetInstance().DialogLabelText1;
		text2= ProgramProperties.GetInstance().DialogLabelText2;
        ExpMatrix = expMatrix;
        Rainbow = ProgramProperties.GetInstance().Rainbow;

		panel1.setLayout(borderLayout1);
		panel2.setLayout(borderLayout2);
		panel3.setLayout(borderLayout3);
		insetsPanel.setLayout(gridLayout);
		panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel2.setBorder(new EmptyBorder(10, 0, 0, 0));
		panel4.setBorder(new EmptyBorder(10, 10, 10, 5));
		Parameters1.setLayout(new GridLayout(0, 1, 10, 0));

	        JLabel imageControl1 = new JLabel();
        	ImageIcon imageIcon = new
			ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/GeneBar2.gif"));

	        //sets the image to be displayed as an icon
        	imageControl1.setIcon(imageIcon);
        	JLabel imageControl2 = new JLabel();
        	ImageIcon imageIcon2 = new
			ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/TIGR-logo.gif"));

	        //sets the image to be displayed as an icon
        	imageControl2.setIcon(imageIcon2);

		// Six rows with 10 pixels between them; the swatch and button columns also use six
		// single-column rows, so row k of each column stays level with the other two.
		Parameters1.setLayout(new GridLayout(6,1,10,10));
		Parameters1.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		Parameters1.add(new JLabel("Positive"));
		Parameters1.add(new JLabel("Negative"));
		Parameters1.add(new JLabel("Zeropos."));
		Parameters1.add(new JLabel("Zeroneg."));
		Parameters1.add(new JLabel("Border"));
		Parameters1.add(new JLabel("Missing"));

		// A new TYPE_3BYTE_BGR image starts all black, and the loops below fill only pixels 1 to
		// 18, so each swatch keeps a one-pixel black frame around its colour.
		PositiveImage = new BufferedImage(20, 20, BufferedImage.TYPE_3BYTE_BGR);
		NegativeImage = new BufferedImage(20, 20, BufferedImage.TYPE_3BYTE_BGR);
		ZeroImage = new BufferedImage(20, 20, BufferedImage.TYPE_3BYTE_BGR);
		ZeroImage2 = new BufferedImage(20, 20, BufferedImage.TYPE_3BYTE_BGR);
		BorderImage = new BufferedImage(20, 20, BufferedImage.TYPE_3BYTE_BGR);
		MissingImage = new BufferedImage(20, 20, BufferedImage.TYPE_3BYTE_BGR);

		// Copies the current shared colours into the swatches; the shared properties themselves
		// are not written anywhere in this file.
		for(int i=1;i<19;i++)
			for(int j=1;j<19;j++){
				PositiveImage.setRGB(i,j,ProgramProperties.GetInstance().PositiveColor.getRGB());
				NegativeImage.setRGB(i,j,ProgramProperties.GetInstance().NegativeColor.getRGB());
				ZeroImage.setRGB(i,j,ProgramProperties.GetInstance().ZeroColor.getRGB());
				ZeroImage2.setRGB(i,j,ProgramProperties.GetInstance().ZeroColor2.getRGB());
				BorderImage.setRGB(i,j,ProgramProperties.GetInstance().BorderColor.getRGB());
				MissingImage.setRGB(i,j,ProgramProperties.GetInstance().MissingColor.getRGB());
			}

		PositiveIcon= new ImageIcon(PositiveImage);
		NegativeIcon= new ImageIcon(NegativeImage);
		ZeroIcon= new ImageIcon(ZeroImage);
		ZeroIcon2= new ImageIcon(ZeroImage2);
		BorderIcon= new ImageIcon(BorderImage);
		MissingIcon= new ImageIcon(MissingImage);

		PositiveLabel=new JLabel(PositiveIcon);
		NegativeLabel=new JLabel(NegativeIcon);
		ZeroLabel=new JLabel(ZeroIcon);
		ZeroLabel2=new JLabel(ZeroIcon2);
		BorderLabel=new JLabel(BorderIcon);
		MissingLabel=new JLabel(MissingIcon);

		// The 7-pixel vertical gap, not the 10 used for the label column, is what this column is
		// laid out with; the 25-pixel side borders space it from its neighbours.
		Parameters2.setLayout(new GridLayout(6,1,10,7));
		Parameters2.setBorder(BorderFactory.createEmptyBorder(0,25,0,25));
		Parameters2.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		Parameters2.add(PositiveLabel);
		Parameters2.add(NegativeLabel);
		Parameters2.add(ZeroLabel);
		Parameters2.add(ZeroLabel2);
		Parameters2.add(BorderLabel);
		Parameters2.add(MissingLabel);

		PositiveButton.setText("Choose");
		PositiveButton.addActionListener(this);
		PositiveButton.setFocusPainted(false);
		NegativeButton.setText("Choose");
		NegativeButton.addActionListener(this);
		NegativeButton.setFocusPainted(false);
		MissingButton.setText("Choose");
		MissingButton.addActionListener(this);
		MissingButton.setFocusPainted(false);
		BorderButton.setText("Choose");
		BorderButton.addActionListener(this);
		BorderButton.setFocusPainted(false);
		ZeroButton.setText("Choose");
		ZeroButton.addActionListener(this);
		ZeroButton.setFocusPainted(false);
		ZeroButton2.setText("Choose");
		ZeroButton2.addActionListener(this);
		ZeroButton2.setFocusPainted(false);

		Parameters3.setLayout(new GridLayout(6,1,10,0));
		Parameters3.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		Parameters3.add(PositiveButton);
		Parameters3.add(NegativeButton);
		Parameters3.add(ZeroButton);
		Parameters3.add(ZeroButton2);
		Parameters3.add(BorderButton);
		Parameters3.add(MissingButton);

		// Each preset is a button whose only content is an image loaded from the classpath; the
		// empty border and panel background make it look like a plain picture.
		ColorBar1= new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar1.jpg")));
	ColorBar2= new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar2.jpg")));
	ColorBar3= new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar3.jpg")));
	ColorBar4= new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar4.jpg")));
	ColorBar5= new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar5.jpg")));
	ColorBar6= new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar6.jpg")));
	ColorBar1.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
	ColorBar2.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
	ColorBar3.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
    ColorBar4.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
	ColorBar5.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
    ColorBar6.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
	ColorBar1.setBorder(BorderFactory.createEmptyBorder());
	ColorBar2.setBorder(BorderFactory.createEmptyBorder());
	ColorBar3.setBorder(BorderFactory.createEmptyBorder());
    ColorBar4.setBorder(BorderFactory.createEmptyBorder());
	ColorBar5.setBorder(BorderFactory.createEmptyBorder());
    ColorBar6.setBorder(BorderFactory.createEmptyBorder());

	ColorBar1.addActionListener(this);
	ColorBar1.setFocusPainted(false);
	ColorBar2.addActionListener(this);
	ColorBar2.setFocusPainted(false);
	ColorBar3.addActionListener(this);
	ColorBar3.setFocusPainted(false);
    ColorBar4.addActionListener(this);
	ColorBar4.setFocusPainted(false);
	ColorBar5.addActionListener(this);
	ColorBar5.setFocusPainted(false);
	ColorBar6.addActionListener(this);
	ColorBar6.setFocusPainted(false);

	ColorBar1.setForeground(ProgramProperties.GetInstance().PanelFontColor);

		// Six rows line the presets up one per row; the right border of 35 pixels leaves space
		// after the images.
		Parameters4.setLayout(new GridLayout(6,1,10,0));
		Parameters4.setBorder(new EmptyBorder(15, 0, 10, 35));
		Parameters4.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		Parameters4.add(ColorBar1);
		Parameters4.add(ColorBar2);
		Parameters4.add(ColorBar3);
		Parameters4.add(ColorBar4);
		Parameters4.add(ColorBar5);
		Parameters4.add(ColorBar6);

		// Two rows, one column: the two text labels from ProgramProperties stack vertically. The
		// grid reads these values at layout time, so setting them after setLayout still applies.
		gridLayout.setRows(2);
		gridLayout.setColumns(1);

		label1.setText(text1);
		label2.setText(text2);
		button1.setText("OK");
                // OK is routed to the parent, not to this dialog, so this class never reacts to
                // OK; the parent decides what to do with the images and Rainbow and whether to
                // close.
                button1.addActionListener((java.awt.event.ActionListener) parent);
		button1.setFocusPainted(false);
		button2.setText("Cancel");
		button2.addActionListener(this);
		button2.setFocusPainted(false);

		// Final nesting: panel1 holds panel3 at the top and panel2 at the bottom; panel2 holds the
		// text labels at its west edge and OK and Cancel at its east edge.
		panel1.add(panel2, BorderLayout.SOUTH);
		panel2.add(insetsPanel, BorderLayout.WEST);
		insetsPanel.add(label1, null);
		insetsPanel.add(label2, null);

		Buttons.setLayout(new GridLayout(0, 2, 10, 10));
		Buttons.add(button1);
		Buttons.add(button2);
		panel4.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		// Three columns, labels, swatches and Choose buttons, in panel4's default FlowLayout, so
		// they sit side by side at their preferred sizes.
		panel4.add( Parameters1,BorderLayout.WEST);
		panel4.add( Parameters2,BorderLayout.CENTER);
		panel4.add( Parameters3,BorderLayout.EAST);
		panel2.add(Buttons, BorderLayout.EAST);
		panel1.add(panel3, BorderLayout.NORTH);
		panel3.setForeground(ProgramProperties.GetInstance().PanelBackgroundColor);

			// Draws a one-pixel gray frame inside a white line on the bottom and right edges
			// around the colour area.
			MatteBorder MyPanelBorder1 =
			   new MatteBorder(1,1,1,1,Color.gray);
			MatteBorder MyPanelBorder2 =
			   new MatteBorder(0,0,1,1,Color.white);
			
			CompoundBorder MyPanelBorder =
			   new CompoundBorder(MyPanelBorder2, MyPanelBorder1);
		
		panel3.setBorder(MyPanelBorder);
		panel3.add(imageControl1, BorderLayout.NORTH);
		panel3.setBackground(new Color(0,0,128));
		panel3.add(panel4, BorderLayout.WEST);
		panel3.add(Parameters4, BorderLayout.CENTER);
		// The content pane's default layout is BorderLayout, so panel1 fills the whole dialog;
		// pack then sizes the dialog to the preferred sizes of everything added above.
		getContentPane().add(panel1, BorderLayout.CENTER);
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension barSize = this.getSize();
		// Centres the packed dialog, e.g. a 1920x1080 screen and a 400x300 dialog give the
		// location (760, 390).
		this.setLocation((screenSize.width-barSize.width)/2,(screenSize.height-barSize.height)/2);
		// Shown at the end of construction; the dialog is non-modal, so the constructor returns
		// while it is still open.
		setVisible(true);

	}

	/**
	 * Disposing here releases the dialog on close; the event is still passed to the superclass so
	 * its own closing handling runs afterwards.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * The checks are separate ifs, not else-ifs, but each button is a different object, so one
	 * event matches at most one branch. Cancel disposes and falls through without matching
	 * anything else.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Color newColor;
		if (e.getSource()==button2)
			dispose();
		// The chooser opens on the swatch's current colour read from pixel (10,10); returning null
		// means the user cancelled, and then the image is left unchanged.
		if(e.getSource()==PositiveButton)
			{newColor=JColorChooser.showDialog(this,"Choose Positive Color",new Color(PositiveImage.getRGB(10,10)));
			// The image is changed in place, and a new ImageIcon goes to setIcon because JLabel
			// only repaints when the icon it is given differs from the one it holds.
			if(newColor!=null){
				for(int i=1;i<19;i++)
					for(int j=1;j<19;j++){
						PositiveImage.setRGB(i,j,newColor.getRGB());
					}
				PositiveIcon= new ImageIcon(PositiveImage);
				PositiveLabel.setIcon(PositiveIcon);
			}
			// Runs whether or not a colour was picked, so opening and cancelling this chooser
			// still sets Rainbow to 0.
			Rainbow=0;
			}
			// The negative, zero negative, border and missing choosers follow the same pattern but
			// leave Rainbow unchanged.
			if(e.getSource()==NegativeButton){
				newColor=JColorChooser.showDialog(this,"Choose Negative Color",new Color(NegativeImage.getRGB(10,10)));
				if(newColor!=null){
					for(int i=1;i<19;i++)
						for(int j=1;j<19;j++){
							NegativeImage.setRGB(i,j,newColor.getRGB());
						}
					NegativeIcon= new ImageIcon(NegativeImage);
					NegativeLabel.setIcon(NegativeIcon);
				}
			}
			if(e.getSource()==ZeroButton){
				newColor=JColorChooser.showDialog(this,"Choose Zero Positive Color",new Color(ZeroImage.getRGB(10,10)));
				if(newColor!=null){
					for(int i=1;i<19;i++)
						for(int j=1;j<19;j++){
							ZeroImage.setRGB(i,j,newColor.getRGB());
						}
					ZeroIcon= new ImageIcon(ZeroImage);
					ZeroLabel.setIcon(ZeroIcon);
				}
			// Like the positive chooser, this reset sits outside the null check and happens even
			// when the chooser is cancelled.
			Rainbow=0;
			}
			if(e.getSource()==ZeroButton2){
				newColor=JColorChooser.showDialog(this,"Choose Zero Negative Color",new Color(ZeroImage2.getRGB(10,10)));
				if(newColor!=null){
					for(int i=1;i<19;i++)
						for(int j=1;j<19;j++){
							ZeroImage2.setRGB(i,j,newColor.getRGB());
						}
					ZeroIcon2= new ImageIcon(ZeroImage2);
					ZeroLabel2.setIcon(ZeroIcon2);
				}
			}
			// The border and missing swatches change only through their own choosers; no preset
			// below touches them.
			if(e.getSource()==BorderButton){
				newColor=JColorChooser.showDialog(this,"Choose Border Color",new Color(BorderImage.getRGB(10,10)));
				if(newColor!=null){
					for(int i=1;i<19;i++)
						for(int j=1;j<19;j++){
							BorderImage.setRGB(i,j,newColor.getRGB());
						}
					BorderIcon= new ImageIcon(BorderImage);
					BorderLabel.setIcon(BorderIcon);
				}
			}
			// Same in-place update as the other choosers: read the colour at (10,10), repaint
			// pixels 1 to 18, swap in a new icon.
			if(e.getSource()==MissingButton){
				newColor=JColorChooser.showDialog(this,"Choose Missing Color",new Color(MissingImage.getRGB(10,10)));
				if(newColor!=null){
					for(int i=1;i<19;i++)
						for(int j=1;j<19;j++){
							MissingImage.setRGB(i,j,newColor.getRGB());
						}
					MissingIcon= new ImageIcon(MissingImage);
					MissingLabel.setIcon(MissingIcon);
				}
			}
		// Preset 1 sets positive red, negative green and both zero colours black, then swaps in
		// new icons so all four labels repaint.
		if(e.getSource()==ColorBar1)
			{
				for(int i=1;i<19;i++)
					for(int j=1;j<19;j++)
					{PositiveImage.setRGB(i,j,Color.red.getRGB());
					 NegativeImage.setRGB(i,j,Color.green.getRGB());
					 ZeroImage.setRGB(i,j,Color.black.getRGB());
					 ZeroImage2.setRGB(i,j,Color.black.getRGB());
					}

					PositiveIcon= new ImageIcon(PositiveImage);
   					PositiveLabel.setIcon(PositiveIcon);
					NegativeIcon= new ImageIcon(NegativeImage);
   					NegativeLabel.setIcon(NegativeIcon);
   					ZeroIcon= new ImageIcon(ZeroImage);
   					ZeroLabel.setIcon(ZeroIcon);
				    ZeroIcon2= new ImageIcon(ZeroImage2);
   					ZeroLabel2.setIcon(ZeroIcon2);
   					Rainbow=0;
			}
		// Preset 2 differs from preset 1 only in using blue for negative.
		if(e.getSource()==ColorBar2)
			{
				for(int i=1;i<19;i++)
					for(int j=1;j<19;j++)
					{PositiveImage.setRGB(i,j,Color.red.getRGB());
					 NegativeImage.setRGB(i,j,Color.blue.getRGB());
					 ZeroImage.setRGB(i,j,Color.black.getRGB());
					 ZeroImage2.setRGB(i,j,Color.black.getRGB());
					}

					PositiveIcon= new ImageIcon(PositiveImage);
   					PositiveLabel.setIcon(PositiveIcon);
					NegativeIcon= new ImageIcon(NegativeImage);
   					NegativeLabel.setIcon(NegativeIcon);
   					ZeroIcon= new ImageIcon(ZeroImage);
   					ZeroLabel.setIcon(ZeroIcon);
				    ZeroIcon2= new ImageIcon(ZeroImage2);
   					ZeroLabel2.setIcon(ZeroIcon2);
   					Rainbow=0;
			}
		// Preset 3 uses a light blue (150,150,255) for positive, yellow for negative and black for
		// both zeros.
		if(e.getSource()==ColorBar3)
			{
				Color PositiveColor = new Color(150,150,255);
				for(int i=1;i<19;i++)
					for(int j=1;j<19;j++)
					{PositiveImage.setRGB(i,j,PositiveColor.getRGB());
					 NegativeImage.setRGB(i,j,Color.yellow.getRGB());
					 ZeroImage.setRGB(i,j,Color.black.getRGB());
					 ZeroImage2.setRGB(i,j,Color.black.getRGB());
					}

					PositiveIcon= new ImageIcon(PositiveImage);
   					PositiveLabel.setIcon(PositiveIcon);
					NegativeIcon= new ImageIcon(NegativeImage);
   					NegativeLabel.setIcon(NegativeIcon);
   					ZeroIcon= new ImageIcon(ZeroImage);
   					ZeroLabel.setIcon(ZeroIcon);
				    ZeroIcon2= new ImageIcon(ZeroImage2);
   					ZeroLabel2.setIcon(ZeroIcon2);
   					Rainbow=0;
			}
	// Preset 4 sets positive red, zero positive yellow, zero negative dark blue (0,0,128) and
	// negative medium blue (0,128,255). Color1 and Color2 here are the reverse of the same-named
	// locals in presets 5 and 6.
	if(e.getSource()==ColorBar4)
			{
				Color Color1 = new Color(0,128,255);
				Color Color2 = new Color(0,0,128);
				for(int i=1;i<19;i++)
					for(int j=1;j<19;j++)
					{PositiveImage.setRGB(i,j,Color.red.getRGB());
					 ZeroImage.setRGB(i,j,Color.yellow.getRGB());
					 ZeroImage2.setRGB(i,j,Color2.getRGB());
					 NegativeImage.setRGB(i,j,Color1.getRGB());
					}

					PositiveIcon= new ImageIcon(PositiveImage);
   					PositiveLabel.setIcon(PositiveIcon);
					NegativeIcon= new ImageIcon(NegativeImage);
   					NegativeLabel.setIcon(NegativeIcon);
				   	ZeroIcon= new ImageIcon(ZeroImage);
   					ZeroLabel.setIcon(ZeroIcon);
				    ZeroIcon2= new ImageIcon(ZeroImage2);
   					ZeroLabel2.setIcon(ZeroIcon2);
   					Rainbow=0;
			}
	// Preset 5 sets positive red, both zero colours dark blue (0,0,128) and negative medium blue
	// (0,128,255), and is one of two presets that store a nonzero Rainbow.
	if(e.getSource()==ColorBar5)
	{
		Color Color1 = new Color(0,0,128);
		Color Color2 = new Color(0,128,255);
		for(int i=1;i<19;i++)
			for(int j=1;j<19;j++)
			{PositiveImage.setRGB(i,j,Color.red.getRGB());
			 ZeroImage.setRGB(i,j,Color1.getRGB());
			 ZeroImage2.setRGB(i,j,Color1.getRGB());
			 NegativeImage.setRGB(i,j,Color2.getRGB());
			}

			PositiveIcon= new ImageIcon(PositiveImage);
   			PositiveLabel.setIcon(PositiveIcon);
			NegativeIcon= new ImageIcon(NegativeImage);
   			NegativeLabel.setIcon(NegativeIcon);
		   	ZeroIcon= new ImageIcon(ZeroImage);
   			ZeroLabel.setIcon(ZeroIcon);
		    ZeroIcon2= new ImageIcon(ZeroImage2);
   			ZeroLabel2.setIcon(ZeroIcon2);	
   			Rainbow =2;
	}
	// Preset 6 matches preset 5 except that zero positive is magenta, and it stores Rainbow 3
	// instead of 2.
	if(e.getSource()==ColorBar6)
	{
		Color Color1 = new Color(0,0,128);
		Color Color2 = new Color(0,128,255);
		for(int i=1;i<19;i++)
			for(int j=1;j<19;j++)
			{PositiveImage.setRGB(i,j,Color.red.getRGB());
			 ZeroImage.setRGB(i,j,Color.magenta.getRGB());
			 ZeroImage2.setRGB(i,j,Color1.getRGB());
			 NegativeImage.setRGB(i,j,Color2.getRGB());
			}

			PositiveIcon= new ImageIcon(PositiveImage);
   			PositiveLabel.setIcon(PositiveIcon);
			NegativeIcon= new ImageIcon(NegativeImage);
   			NegativeLabel.setIcon(NegativeIcon);
		   	ZeroIcon= new ImageIcon(ZeroImage);
   			ZeroLabel.setIcon(ZeroIcon);
		    ZeroIcon2= new ImageIcon(ZeroImage2);
   			ZeroLabel2.setIcon(ZeroIcon2);
   			Rainbow = 3;
	}
	}
}
