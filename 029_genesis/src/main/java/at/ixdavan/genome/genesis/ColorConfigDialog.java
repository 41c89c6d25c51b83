/*
 * Shows a non-modal dialog where the user picks six display colors (positive, negative, zero
 * positive, zero negative, border and missing), either one at a time through a color chooser or as
 * a preset scheme from six image buttons. The constructor seeds six 20x20 swatch images from
 * ProgramProperties, lays out aligned label, swatch and button columns, centers the dialog and
 * shows it. actionPerformed then repaints swatch pixels and, for some buttons, changes the Rainbow
 * code. The public images and Rainbow hold the result. OK is wired to the parent frame's listener
 * rather than to this class, while Cancel and the close box only dispose the dialog.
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
 * Acts as the listener for its own choose, preset and Cancel buttons; OK is the only button whose
 * events go elsewhere.
 */
public class ColorConfigDialog extends JDialog implements ActionListener {
	
	private JPanel mainPanel = new JPanel();
	private JPanel southPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private JPanel westPanel = new JPanel();
	private JPanel labelPanel = new JPanel();
	private JPanel imagePanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JPanel swatchPanel = new JPanel();
	private JPanel okCancelPanel = new JPanel();
	private JPanel southWestPanel = new JPanel();
	/**
	 * Public, unlike the other buttons; its action events are delivered to the parent frame given
	 * to the constructor, not to this dialog.
	 */
	public JButton button1 = new JButton();
	private JButton cancelButton = new JButton();
	private JLabel label1 = new JLabel();
	private JLabel label2 = new JLabel();
	private JTextField textField1;
	private JTextField textField2;
	private JTextField textField3;
	private JTextField textField4;
	private JTextField textField5;
	private JComboBox comboBox1;
	private JComboBox comboBox2;
	private JComboBox comboBox3;
	private BorderLayout mainLayout = new BorderLayout();
	private BorderLayout southLayout = new BorderLayout();
	private BorderLayout northLayout = new BorderLayout();
	private BorderLayout spareLayout = new BorderLayout();
	private GridLayout gridLayout = new GridLayout();
	private String labelText1;
	private String labelText2;
	private int count1 = 0;
	private int count2 = 0;
	private Object parentComponent;
	
	public boolean Changed= false;
	/**
	 * The swatch images double as the color store: each chosen color lives in the 18x18 interior
	 * of a 20x20 image and is read back from pixel (10,10). This class never writes them back to
	 * ProgramProperties.
	 */
	public BufferedImage PositiveImage;
	public BufferedImage NegativeImage;
	public BufferedImage ZeroImage;
	public BufferedImage ZeroImage2;
	public BufferedImage BorderImage;
	public BufferedImage MissingImage;
	private JButton positiveChooseButton = new JButton();
	private JButton negativeChooseButton = new JButton();
	private JButton missingChooseButton = new JButton();
	private JButton borderChooseButton = new JButton();
	private JButton zeroChooseButton = new JButton();
	private JButton zero2ChooseButton = new JButton();
	private JButton colorBarButton1;
	private JButton colorBarButton2;
	private JButton colorBarButton3;
	private JButton colorBarButton4;
	private JButton colorBarButton5;
	private JButton colorBarButton6;
	private ImageIcon positiveIcon;
	private ImageIcon negativeIcon;
	private ImageIcon zeroIcon;
	private ImageIcon zero2Icon;
	private ImageIcon borderIcon;
	private ImageIcon missingIcon;
	private JLabel positiveLabel;
	private JLabel negativeLabel;
	private JLabel zeroLabel;
	private JLabel zero2Label;
	private JLabel borderLabel;
	private JLabel missingLabel;
	private ExpressionMatrix expressionMatrix;
	/**
	 * Starts from ProgramProperties and is set to 0 by the positive and zero-positive choosers and
	 * by the first four presets, to 2 by the fifth preset and to 3 by the sixth; the other
	 * choosers leave it as it is.
	 */
	public int Rainbow;
	
	/**
	 * The parent must also implement ActionListener, because the OK wiring casts it. Any other
	 * Frame makes the constructor throw ClassCastException before the dialog is shown.
	 */
	public ColorConfigDialog( Frame parent, ExpressionMatrix expMatrix) {
		super(parent, "Color Configuration");
		// Window events are delivered to processWindowEvent only when their mask is enabled or a
		// listener is registered, so this call is what lets the close box dispose the dialog.
		enableEvents( AWTEvent.WINDOW_EVENT_MASK);
		
		this.setResizable(true);
		parentComponent = parent;
		labelText1 = ProgramProperties.GetInstance().DialogLabelText1;
		labelText2 = ProgramProperties.GetInstance().DialogLabelText2;
		expressionMatrix = expMatrix;
		// Copied once here, so a session that touches only the border, missing, negative or
		// zero-negative choosers leaves the starting value unchanged.
		Rainbow = ProgramProperties.GetInstance().Rainbow;
		
		mainPanel.setLayout( mainLayout);
		southPanel.setLayout( southLayout);
		northPanel.setLayout( northLayout);
		southWestPanel.setLayout( gridLayout);
		mainPanel.setBorder(new EmptyBorder(10,10,10,10));  //top,left,bottom,right
		southPanel.setBorder(new EmptyBorder(10,0,0,0));
		westPanel.setBorder(new EmptyBorder(10,10,10,5));
		
		//Create and add the widgets to the panels
		labelPanel.setLayout(new GridLayout(0,1, 10,0));
		
		JLabel imageControl1 = new JLabel();
		ImageIcon imageIcon = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/GeneBar2.gif"));
		imageControl1.setIcon(imageIcon);
		
		JLabel imageControl2 = new JLabel();
		ImageIcon imageIcon2 = new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/images/TIGR-logo.gif"));
		imageControl2.setIcon(imageIcon2);
		
		// Six rows in the fixed order used by the image and button columns as well, so each
		// caption, swatch and Choose button share a row; changing the order in one column
		// misaligns all three.
		labelPanel.setLayout(new GridLayout(6,1, 10,10));
		labelPanel.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		labelPanel.add(new JLabel("Positive"));
		labelPanel.add(new JLabel("Negative"));
		labelPanel.add(new JLabel("Zeropos."));
		labelPanel.add(new JLabel("Zeroneg."));
		labelPanel.add(new JLabel("Border"));
		labelPanel.add(new JLabel("Missing"));
		
		// TYPE_3BYTE_BGR has no alpha and starts with every byte zero, so the untouched one-pixel
		// frame around each swatch stays black.
		PositiveImage = new BufferedImage(20,20,BufferedImage.TYPE_3BYTE_BGR);
		NegativeImage = new BufferedImage(20,20,BufferedImage.TYPE_3BYTE_BGR);
		ZeroImage = new BufferedImage(20,20,BufferedImage.TYPE_3BYTE_BGR);
		ZeroImage2 = new BufferedImage(20,20,BufferedImage.TYPE_3BYTE_BGR);
		BorderImage = new BufferedImage(20,20,BufferedImage.TYPE_3BYTE_BGR);
		MissingImage = new BufferedImage(20,20,BufferedImage.TYPE_3BYTE_BGR);
		// Fills columns and rows 1 through 18 only. For a 20-pixel side that is 18 x 18 = 324
		// pixels per image, leaving index 0 and index 19 as the black frame.
		for(int i = 1; i<19; i++){
		    for (int j = 1;j<19;j++){
		        PositiveImage.setRGB(i,j,ProgramProperties.GetInstance().PositiveColor.getRGB());
		        NegativeImage.setRGB(i,j,ProgramProperties.GetInstance().NegativeColor.getRGB());
		        ZeroImage.setRGB(i,j,ProgramProperties.GetInstance().ZeroColor.getRGB());
		        ZeroImage2.setRGB(i,j,ProgramProperties.GetInstance().ZeroColor2.getRGB());
		        BorderImage.setRGB(i,j,ProgramProperties.GetInstance().BorderColor.getRGB());
		        MissingImage.setRGB(i,j,ProgramProperties.GetInstance().MissingColor.getRGB());
			}
		}
		positiveIcon = new ImageIcon(PositiveImage);
        negativeIcon = new ImageIcon(NegativeImage);
        zeroIcon = new ImageIcon(ZeroImage);
        zero2Icon = new ImageIcon(ZeroImage2);
        borderIcon = new ImageIcon(BorderImage);
        missingIcon = new ImageIcon(MissingImage);
        positiveLabel = new JLabel(positiveIcon);
        negativeLabel = new JLabel(negativeIcon);
        zeroLabel = new JLabel(zeroIcon);
        zero2Label = new JLabel(zero2Icon);
        borderLabel = new JLabel(borderIcon);
        missingLabel = new JLabel(missingIcon);
		// Same six-row order as the label column, with a 25-pixel side margin that spaces the
		// swatches away from the captions and buttons.
		imagePanel.setLayout(new GridLayout(6,1, 10,7));
		imagePanel.setBorder(BorderFactory.createEmptyBorder(0,25,0,25));
		imagePanel.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		imagePanel.add(positiveLabel);
		imagePanel.add(negativeLabel);
		imagePanel.add(zeroLabel);
		imagePanel.add(zero2Label);
		imagePanel.add(borderLabel);
		imagePanel.add(missingLabel);
		
		positiveChooseButton.setText("Choose");
		positiveChooseButton.addActionListener(this);
		positiveChooseButton.setFocusPainted(false);
		negativeChooseButton.setText("Choose");
		negativeChooseButton.addActionListener(this);
		negativeChooseButton.setFocusPainted(false);
		missingChooseButton.setText("Choose");
		missingChooseButton.addActionListener(this);
		missingChooseButton.setFocusPainted(false);
		borderChooseButton.setText("Choose");
		borderChooseButton.addActionListener(this);
		borderChooseButton.setFocusPainted(false);
		zeroChooseButton.setText("Choose");
		zeroChooseButton.addActionListener(this);
		zeroChooseButton.setFocusPainted(false);
		zero2ChooseButton.setText("Choose");
		zero2ChooseButton.addActionListener(this);
		zero2ChooseButton.setFocusPainted(false);
		
		// Button order repeats the label order, so the third button edits ZeroImage and the fourth
		// edits ZeroImage2.
		buttonPanel.setLayout(new GridLayout(6,1, 10,0));
		buttonPanel.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		buttonPanel.add(positiveChooseButton);
		buttonPanel.add(negativeChooseButton);
		buttonPanel.add(zeroChooseButton);
		buttonPanel.add(zero2ChooseButton);
		buttonPanel.add(borderChooseButton);
		buttonPanel.add(missingChooseButton);

		// Each preset button shows an image loaded from the classpath. The colors it applies are
		// hard-coded in actionPerformed, not read from the image.
		colorBarButton1 = new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar1.jpg")));
		colorBarButton2 = new JButton( new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar2.jpg")));
		colorBarButton3 = new JButton( new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar3.jpg")));
		colorBarButton4 = new JButton( new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar4.jpg")));
		colorBarButton5 = new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar5.jpg")));
		colorBarButton6 = new JButton(new ImageIcon(ColorConfigDialog.class.getResource("/at/ixdavan/genome/genesis/cluster/SOM/ColorBar6.jpg")));
		colorBarButton1.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		colorBarButton2.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		colorBarButton3.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		colorBarButton4.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		colorBarButton5.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		colorBarButton6.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		colorBarButton1.setBorder(BorderFactory.createEmptyBorder());
		colorBarButton2.setBorder(BorderFactory.createEmptyBorder());
		colorBarButton3.setBorder(BorderFactory.createEmptyBorder());
		colorBarButton4.setBorder(BorderFactory.createEmptyBorder());
		colorBarButton5.setBorder(BorderFactory.createEmptyBorder());
		colorBarButton6.setBorder(BorderFactory.createEmptyBorder());
		colorBarButton1.addActionListener(this);
		colorBarButton1.setFocusPainted(false);
		colorBarButton2.addActionListener(this);
		colorBarButton2.setFocusPainted(false);
		colorBarButton3.addActionListener(this);
		colorBarButton3.setFocusPainted(false);
		colorBarButton4.addActionListener(this);
		colorBarButton4.setFocusPainted(false);
		colorBarButton5.addActionListener(this);
		colorBarButton5.setFocusPainted(false);
		colorBarButton6.addActionListener(this);
		colorBarButton6.setFocusPainted(false);
		colorBarButton1.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		// Stacks the six preset buttons vertically in the center of the north panel, beside the
		// color column.
		swatchPanel.setLayout(new GridLayout(6,1, 10,0));
		swatchPanel.setBorder(new EmptyBorder(15,0,10,35));
		swatchPanel.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		swatchPanel.add(colorBarButton1);
		swatchPanel.add(colorBarButton2);
		swatchPanel.add(colorBarButton3);
		swatchPanel.add(colorBarButton4);	
		swatchPanel.add(colorBarButton5);
		swatchPanel.add(colorBarButton6);	
		
		// Two rows by one column, so the two property-supplied captions stack at the lower left.
		gridLayout.setRows(2);            
	    gridLayout.setColumns(1); 
	    label1.setText(labelText1);
	    label2.setText(labelText2);
	    button1.setText( "OK");
	    // The cast assumes the parent implements ActionListener; clicking OK runs the parent's
	    // handler and never reaches actionPerformed in this class.
	    button1.addActionListener( (ActionListener)parent);
	    button1.setFocusPainted(false);
	    cancelButton.setText( "Cancel");
	    cancelButton.addActionListener( this);
	    cancelButton.setFocusPainted(false);
	    
	    //Add south panel to main panel
	    mainPanel.add(southPanel, BorderLayout.SOUTH);
	    
	    //Layout the panes
	    //Layout south panel
		southPanel.add(southWestPanel, BorderLayout.WEST);
		southWestPanel.add(label1, null);
		southWestPanel.add(label2, null);
		okCancelPanel.setLayout(new GridLayout(0, 2, 10, 10));
		okCancelPanel.add(button1);
		okCancelPanel.add(cancelButton);
		westPanel.setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
		// westPanel keeps JPanel's default FlowLayout, which ignores these BorderLayout
		// constraints. The three columns appear left to right in the order they are added.
		westPanel.add(labelPanel, BorderLayout.WEST);
		westPanel.add(imagePanel, BorderLayout.CENTER);
		westPanel.add(buttonPanel, BorderLayout.EAST);
		southPanel.add(okCancelPanel, BorderLayout.EAST);
		mainPanel.add(northPanel, BorderLayout.NORTH);
		northPanel.setForeground(ProgramProperties.GetInstance().PanelBackgroundColor);
		//Compound border for the color panel
		MatteBorder MyPanelBorder1 = new MatteBorder(1,1,1,1,Color.gray);
		MatteBorder MyPanelBorder2 = new MatteBorder(0,0,1,1,Color.white);
		// Outer white line on the bottom and right around an inner gray line on all four sides.
		CompoundBorder MyPanelBorder = new CompoundBorder(MyPanelBorder2, MyPanelBorder1);
		northPanel.setBorder(MyPanelBorder);
		northPanel.add(imageControl1,BorderLayout.NORTH);
		northPanel.setBackground(new Color(0, 0, 128));
		northPanel.add(westPanel, BorderLayout.WEST);
		northPanel.add(swatchPanel, BorderLayout.CENTER);
		
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		// pack must come before getSize so that the centering below uses the packed preferred size
		// rather than zero.
		this.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Dimension barSize = getSize();
		// Centers on the screen. For example, on a 1280x1024 screen a 400x300 dialog is placed at
		// x = (1280-400)/2 = 440 and y = (1024-300)/2 = 362.
		setLocation( (screenSize.width-barSize.width)/2, (screenSize.height-barSize.height)/2);
		// The dialog is not modal, so the constructor returns once it is shown and the caller
		// continues while the user edits.
		setVisible( true);
	}
	
	//Dispose the dialog when the window is closed
	protected void processWindowEvent( WindowEvent e) {
		// Disposes first, then passes the event on, so registered window listeners still receive
		// the closing event.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
	    }
		super.processWindowEvent(e);
	}
	
	/**
	 * A chain of independent source checks. Any event matches at most one branch, because every
	 * button is a distinct instance.
	 */
	public void actionPerformed( ActionEvent e) {

		// No return follows, which is harmless because the cancel button matches none of the later
		// checks.
		if (e.getSource() == cancelButton) {
			dispose();
		}
		if(e.getSource() == positiveChooseButton){
			// Seeds the chooser with the swatch's current color from its interior pixel (10,10);
			// that pixel always holds the last color chosen for this swatch. showDialog blocks
			// until the chooser closes and returns null if the user cancels it.
			Color newColor = JColorChooser.showDialog(
							this,
							"Choose Positive Color",
							new Color(PositiveImage.getRGB(10,10)));
			// On a null result the swatch and its stored color stay as they were.
			if( newColor != null){
			    for(int i = 1;i<19;i++){
        		    for (int j = 1;j<19;j++){
        		        PositiveImage.setRGB(i,j,newColor.getRGB());
                    }
        		}
        		// A fresh ImageIcon is set because JLabel only revalidates and repaints when the
        		// icon instance changes, and the image was edited in place.
        		positiveIcon = new ImageIcon(PositiveImage);
                positiveLabel.setIcon(positiveIcon);
			}
			// Set outside the null check, so even cancelling the chooser sets Rainbow to 0.
			Rainbow = 0;
		 }
		// Same flow as the positive chooser, but Rainbow is left unchanged.
		if(e.getSource() == negativeChooseButton){
			Color newColor = JColorChooser.showDialog(
					this,
					"Choose Negative Color",
					new Color(NegativeImage.getRGB(10,10)));
			if( newColor != null){
			    for(int i = 1;i<19;i++){
        		    for (int j = 1;j<19;j++){
        		        NegativeImage.setRGB(i,j,newColor.getRGB());
                    }
        		}
        		negativeIcon = new ImageIcon(NegativeImage);
                negativeLabel.setIcon(negativeIcon);
        	}
		 }
		// Edits the zero-positive swatch and, like the positive chooser, sets Rainbow to 0 whether
		// or not a color was picked.
		if(e.getSource() == zeroChooseButton){
			Color newColor = JColorChooser.showDialog(
					this,
					"Choose Zero Positive Color",
					new Color(ZeroImage.getRGB(10,10)));
			if( newColor != null){
			    for(int i = 1;i<19;i++){
        		    for (int j = 1;j<19;j++){
        		        ZeroImage.setRGB(i,j,newColor.getRGB());
                    }
        		}
        		zeroIcon = new ImageIcon(ZeroImage);
                zeroLabel.setIcon(zeroIcon);
        	}
			Rainbow = 0;
		 }
		// Edits the zero-negative swatch. Rainbow is left unchanged.
		if(e.getSource() == zero2ChooseButton){
			Color newColor = JColorChooser.showDialog(
					this,
					"Choose Zero Negative Color",
					new Color(ZeroImage2.getRGB(10,10)));
			if( newColor != null){
			    for(int i = 1;i<19;i++){
        		    for (int j = 1;j<19;j++){
        		        ZeroImage2.setRGB(i,j,newColor.getRGB());
                    }
        		}
        		zero2Icon = new ImageIcon(ZeroImage2);
                zero2Label.setIcon(zero2Icon);
        	}
		 }
		// Edits the border swatch, which no preset button touches. Rainbow is left unchanged.
		if(e.getSource() == borderChooseButton){
			Color newColor = JColorChooser.showDialog(
					this,
					"Choose Border Color",
					new Color(BorderImage.getRGB(10,10)));
			if( newColor != null){
			    for(int i = 1;i<19;i++){
        		    for (int j = 1;j<19;j++){
        		        BorderImage.setRGB(i,j,newColor.getRGB());
                    }
        		}
			    borderIcon = new ImageIcon(BorderImage);
                borderLabel.setIcon(borderIcon);
        	}
		 }
		// Edits the missing swatch, which is likewise untouched by the presets.
		if(e.getSource() == missingChooseButton){
			Color newColor = JColorChooser.showDialog(
					this,
					"Choose Missing Color",
					new Color(MissingImage.getRGB(10,10)));
			if( newColor != null){
			    for(int i = 1;i<19;i++){
        		    for (int j = 1;j<19;j++){
        		        MissingImage.setRGB(i,j,newColor.getRGB());
        		    }
        		}
			    missingIcon = new ImageIcon(MissingImage);
                missingLabel.setIcon(missingIcon);
        	}
		 }
		// Each preset overwrites only the positive, negative and both zero swatches. Border and
		// missing keep their current colors. This one gives red positive, green negative and black
		// for both zeros.
		if(e.getSource() == colorBarButton1){
		    for(int i = 1;i<19;i++){
        		for (int j = 1;j<19;j++){
        		    PositiveImage.setRGB(i,j,Color.red.getRGB());
        		    NegativeImage.setRGB(i,j,Color.green.getRGB());
        		    ZeroImage.setRGB(i,j,Color.black.getRGB());
        		    ZeroImage2.setRGB(i,j,Color.black.getRGB());
        		}
        	}
		    // All four labels get new icons so each edited swatch is repainted.
		    positiveIcon = new ImageIcon(PositiveImage);
            positiveLabel.setIcon(positiveIcon);
            negativeIcon = new ImageIcon(NegativeImage);
            negativeLabel.setIcon(negativeIcon);
            zeroIcon = new ImageIcon(ZeroImage);
            zeroLabel.setIcon(zeroIcon);
            zero2Icon = new ImageIcon(ZeroImage2);
            zero2Label.setIcon(zero2Icon);
            Rainbow = 0;
		}
		// Same as the first preset except that negative becomes blue.
		if(e.getSource() == colorBarButton2){
		    for(int i = 1;i<19;i++){
        		for (int j = 1;j<19;j++){
        		    PositiveImage.setRGB(i,j,Color.red.getRGB());
        		    NegativeImage.setRGB(i,j,Color.blue.getRGB());
        		    ZeroImage.setRGB(i,j,Color.black.getRGB());
        		    ZeroImage2.setRGB(i,j,Color.black.getRGB());
        		}
        	}
		    positiveIcon = new ImageIcon(PositiveImage);
            positiveLabel.setIcon(positiveIcon);
            negativeIcon = new ImageIcon(NegativeImage);
            negativeLabel.setIcon(negativeIcon);
            zeroIcon = new ImageIcon(ZeroImage);
            zeroLabel.setIcon(zeroIcon);
            zero2Icon = new ImageIcon(ZeroImage2);
            zero2Label.setIcon(zero2Icon);
            Rainbow = 0;
		}
		// Positive becomes the light blue (150,150,255) and negative becomes yellow, with black
		// for both zeros.
		if(e.getSource() == colorBarButton3){
		    Color PositiveColor = new Color( 150, 150, 255);

		    for(int i = 1;i<19;i++){
        		for (int j = 1;j<19;j++){
        		    PositiveImage.setRGB(i,j,PositiveColor.getRGB());
        		    NegativeImage.setRGB(i,j,Color.yellow.getRGB());
        		    ZeroImage.setRGB(i,j,Color.black.getRGB());
        		    ZeroImage2.setRGB(i,j,Color.black.getRGB());
        		}
        	}
		    positiveIcon = new ImageIcon(PositiveImage);
            positiveLabel.setIcon(positiveIcon);
            negativeIcon = new ImageIcon(NegativeImage);
            negativeLabel.setIcon(negativeIcon);
            zeroIcon = new ImageIcon(ZeroImage);
            zeroLabel.setIcon(zeroIcon);
            zero2Icon = new ImageIcon(ZeroImage2);
            zero2Label.setIcon(zero2Icon);
            Rainbow = 0;
		}
		// Unlike the first three presets, the two zero swatches differ here: zero positive is
		// yellow, zero negative is (0,0,128), and negative is (0,128,255).
		if(e.getSource() == colorBarButton4){
			Color Color1 = new Color(0,128,255);
			Color Color2 = new Color(0,0,128);
		    for(int i = 1;i<19;i++){
        		for (int j = 1;j<19;j++){
        		    PositiveImage.setRGB(i,j,Color.red.getRGB());
        		    ZeroImage.setRGB(i,j,Color.yellow.getRGB());
        		    ZeroImage2.setRGB(i,j,Color2.getRGB());
        		    NegativeImage.setRGB(i,j,Color1.getRGB());
        		}
        	}
		    positiveIcon = new ImageIcon(PositiveImage);
            positiveLabel.setIcon(positiveIcon);
            negativeIcon = new ImageIcon(NegativeImage);
            negativeLabel.setIcon(negativeIcon);
            zeroIcon = new ImageIcon(ZeroImage);
            zeroLabel.setIcon(zeroIcon);
            zero2Icon = new ImageIcon(ZeroImage2);
            zero2Label.setIcon(zero2Icon);
            Rainbow = 0;
		}
		// Both zero swatches get (0,0,128) and negative gets (0,128,255).
		if(e.getSource() == colorBarButton5){
			Color Color1 = new Color(0,0,128);
			Color Color2 = new Color(0,128,255);
		    for(int i = 1;i<19;i++){
        		for (int j = 1;j<19;j++){
        		    PositiveImage.setRGB(i,j,Color.red.getRGB());
        		    ZeroImage.setRGB(i,j,Color1.getRGB());
        		    ZeroImage2.setRGB(i,j,Color1.getRGB());
        		    NegativeImage.setRGB(i,j,Color2.getRGB());
        		    
        		}
        	} 
		    positiveIcon = new ImageIcon(PositiveImage);
            positiveLabel.setIcon(positiveIcon);
            negativeIcon = new ImageIcon(NegativeImage);
            negativeLabel.setIcon(negativeIcon);
            zeroIcon = new ImageIcon(ZeroImage);
            zeroLabel.setIcon(zeroIcon);
            zero2Icon = new ImageIcon(ZeroImage2);
            zero2Label.setIcon(zero2Icon);
            // The first preset to set a non-zero Rainbow value.
            Rainbow = 2;
		}
		// Differs from the fifth preset only in a magenta zero-positive swatch and a Rainbow value
		// of 3.
		if(e.getSource() == colorBarButton6){
			Color Color1 = new Color(0,0,128);
			Color Color2 = new Color(0,128,255);
		    for(int i = 1;i<19;i++){
        		for (int j = 1;j<19;j++){
        		    PositiveImage.setRGB(i,j,Color.red.getRGB());
        		    ZeroImage.setRGB(i,j,Color.magenta.getRGB());
        		    ZeroImage2.setRGB(i,j,Color1.getRGB());
        		    NegativeImage.setRGB(i,j,Color2.getRGB());
        		    
        		}
        	} 
		    positiveIcon = new ImageIcon(PositiveImage);
            positiveLabel.setIcon(positiveIcon);
            negativeIcon = new ImageIcon(NegativeImage);
            negativeLabel.setIcon(negativeIcon);
            zeroIcon = new ImageIcon(ZeroImage);
            zeroLabel.setIcon(zeroIcon);
            zero2Icon = new ImageIcon(ZeroImage2);
            zero2Label.setIcon(zero2Icon);
            // The last assignment in the chain, so after this click Rainbow stays 3 until another
            // button resets it.
            Rainbow = 3;
		}
	}
 }
