/*
 * Builds a dark one-row control strip holding a map-position slider and a transparency slider,
 * each preceded by a label that shows the slider step times 0.01 with two decimals. The sliders
 * belong to a SliderBehavior that drives the given TransformGroup and a TransparencyBehavior that
 * drives the given Appearance, and both behaviours are scheduled by the same BoundingLeaf. The
 * panel itself listens to the map slider and keeps the last scaled value in mapPosition, while an
 * anonymous listener updates the transparency label. The behaviours are exposed as Java 3D
 * Behavior nodes, which only act once they are part of a live scene graph.
 */
package at.ixdavan.genome.genesis.cluster.TRN;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.text.DecimalFormat;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingLeaf;
import javax.media.j3d.TransformGroup;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GenesisControlPanel 
extends JPanel
implements ChangeListener 
{
	private SliderBehavior sliderBehavior;
	private TransparencyBehavior transparencyBehavior;
	/**
	 * Turns integer slider steps into displayed values and is also handed to both behaviours
	 * through setScale; for example, map step -30 becomes -0.30 and transparency step 100 becomes
	 * 1.00.
	 */
	private double sliderScale = 0.01;
	/**
	 * Written only in stateChanged, so it stays 0.00 until the map slider first reports a change.
	 */
	private double mapPosition = 0.00;
	/**
	 * Set up in the constructor to print exactly two fraction digits, so 0.3 is shown as 0.30.
	 */
	private DecimalFormat decimalFormat;
	private JLabel mapLabel;
	private JLabel transparencyLabel;

	public GenesisControlPanel(TransformGroup aTransformGroup, 
			                       Appearance anAppearance,
			                       KeyMotionBehavior aKeyMotionBehavior,
			                       BoundingLeaf aBoundingLeaf) 
	{
		setBackground(new Color(50,50,50));
		setForeground(Color.white);
        
		setLayout(new GridBagLayout());
		
		// The preferred height of 25 matches the preferred height given to both labels below.
		setPreferredSize(new Dimension(10, 25));
   
		decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setMinimumFractionDigits(2);

		// One constraints object is reused for all four cells; GridBagLayout copies the
		// constraints on each add, so only gridx and weightx need to change between adds.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.weightx = 0;
	    
	    // Text antialiasing is switched on before the normal label painting. The initial text has
	    // one decimal until the first change event reformats it with two.
	    mapLabel = new JLabel("Map position: 0.0"){
	    	  protected void paintComponent(Graphics aGraphics) 
	          {
	              Graphics2D graphics2D = (Graphics2D) aGraphics;
	              graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
	                                          RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

	              super.paintComponent(aGraphics);
	          }	    	  
	    };
	    mapLabel.setForeground(Color.white);
		mapLabel.setFont(new Font("Dialog", Font.BOLD, 11));
	    mapLabel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));	
	    mapLabel.setPreferredSize(new Dimension(110, 25));
	    mapLabel.setMinimumSize(new Dimension(110, 25));
	    add(mapLabel, gridBagConstraints);
	    
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 0;
	    // Sliders get weight 5 and labels weight 0, so all extra width goes to the two sliders and
	    // is split evenly between them.
	    gridBagConstraints.weightx = 5;
	    	
	    // Passing this registers stateChanged on the map slider, so mapPosition and mapLabel
	    // follow every move of that slider.
	    sliderBehavior = createSliderBehavior(aTransformGroup, aBoundingLeaf, this);
	    sliderBehavior.getSlider().setBackground(new Color(50,50,50));
	    if (ProgramProperties.getInstance().getDisplaySettings().lookAndFeelMode == 1)
	    	Genesis.isWindowsLookAndFeel();
	    sliderBehavior.getSlider().setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));

	    add(sliderBehavior.getSlider(), gridBagConstraints);
	    
	    gridBagConstraints.gridx = 2;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.weightx = 0;
	    
	    transparencyLabel = new JLabel("Transparancy: 0.0"){
	    	  protected void paintComponent(Graphics aGraphics) 
	          {
	              Graphics2D graphics2D = (Graphics2D) aGraphics;
	              graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
	                                          RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

	              super.paintComponent(aGraphics);
	          }	    	  
	    };
	    transparencyLabel.setForeground(Color.white);
	    transparencyLabel.setFont(new Font("Dialog", Font.BOLD, 11));
	    transparencyLabel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));	
	    transparencyLabel.setPreferredSize(new Dimension(120, 25));
	    transparencyLabel.setMinimumSize(new Dimension(120, 25));
	    add(transparencyLabel, gridBagConstraints);
	    
	    gridBagConstraints.gridx = 3;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.weightx = 5;
		    
	    // The transparency slider gets its own listener because stateChanged always overwrites
	    // mapPosition; this one only reformats the label and stores nothing.
	    transparencyBehavior = createTransparencyBehavior(anAppearance,
	                                                      aBoundingLeaf, 
	                                                      new ChangeListener() {
	                                                      	  public void stateChanged(ChangeEvent anEvent) {
	                                                      	    transparencyLabel.setText("Transparancy: " +
	                                                      			                          decimalFormat.format(sliderScale * ((JSlider) anEvent.getSource()).getValue()));
	                                                      	  }
	                                                      });
	    
	    transparencyBehavior.getSlider().setBackground(new Color(50,50,50));
	    if (ProgramProperties.getInstance().getDisplaySettings().lookAndFeelMode == 1)
		    Genesis.isWindowsLookAndFeel();
	    transparencyBehavior.getSlider().setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		
	    add(transparencyBehavior.getSlider(), gridBagConstraints);
	}

	public Behavior getSliderBehavior() {
		return sliderBehavior;
	}
	
	public Behavior getTransparencyBehavior() {
		return transparencyBehavior;
	}
	
	public double getMapPosition() {
		return mapPosition;
	}

	/**
	 * The behaviour recomputes its transform right away. If the value actually changed, the
	 * JSlider also notifies its listeners, which updates mapPosition and the label.
	 */
	public void setSliderValue(int newValue) 
	{
		((SliderBehavior) getSliderBehavior()).getSlider().setValue(newValue);
		((SliderBehavior) getSliderBehavior()).updateTransform();
	}
	
	public int getSliderValue()
	{
		return ((SliderBehavior) getSliderBehavior()).getSlider().getValue();
	}

	/**
	 * Receives map slider events only, and the cast requires a JSlider source. Example: value 12
	 * gives mapPosition 0.12 and the text "Map position: 0.12".
	 */
	public void stateChanged(ChangeEvent anEvent) 
	{
		mapPosition = sliderScale * ((JSlider) anEvent.getSource()).getValue();
		mapLabel.setText("Map position: " + decimalFormat.format(mapPosition));
	}
	
	/**
	 * Called from the constructor, so an override runs before any subclass fields are initialised.
	 * A range of -30..30 with scale 0.01 gives map positions from -0.30 to 0.30, starting at 0.
	 */
	protected SliderBehavior createSliderBehavior(TransformGroup aTransformGroup, 
			                                      BoundingLeaf aBoundingLeaf,
			                                      ChangeListener aListener) {
		final SliderBehavior sliderBehavior = new SliderBehavior(aTransformGroup);
	    sliderBehavior.setSchedulingBoundingLeaf(aBoundingLeaf);
	    sliderBehavior.getSlider().addChangeListener(aListener);
	    sliderBehavior.setOrientation(0);
	    sliderBehavior.setMinimum(-30);
	    sliderBehavior.setMaximum(30);
	    sliderBehavior.setValue(0);
	    sliderBehavior.setScale(sliderScale);
	    return sliderBehavior;
	}
	
	/**
	 * A range of 0..100 with the same 0.01 scale gives transparency values from 0.00 to 1.00,
	 * starting at 0.
	 */
	protected TransparencyBehavior createTransparencyBehavior(Appearance anAppearance,
			                                                  BoundingLeaf aBoundingLeaf,
			                                                  ChangeListener aListener) {
		final TransparencyBehavior transparencyBehavior = new TransparencyBehavior(anAppearance);
		transparencyBehavior.setSchedulingBoundingLeaf(aBoundingLeaf);
		transparencyBehavior.getSlider().addChangeListener(aListener);
		transparencyBehavior.setOrientation(0);
		transparencyBehavior.setMinimum(0);
		transparencyBehavior.setMaximum(100);
		transparencyBehavior.setValue(0);
		transparencyBehavior.setScale(sliderScale);
	    return transparencyBehavior;
	}
}
