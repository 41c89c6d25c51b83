package at.ixdavan.genome.genesis.cluster.TRN;

import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.WakeupOnBehaviorPost;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A slider that sets the transparency of an appearance of the terrain view: the slider value
 * times the scale (0 opaque, 1 invisible). A change of the slider is posted to the behaviour,
 * which sets the transparency in the Java 3D behaviour scheduler.
 */
public class TransparencyBehavior extends Behavior implements ChangeListener {

    private static final int SLIDER_CHANGED = 2;

    private JSlider slider = new JSlider();

    private Appearance appearance;

    private double scale = 1.0;

    public TransparencyBehavior(Appearance appearance) {
        this.appearance = appearance;
        slider.addChangeListener(this);
    }

    public JSlider getSlider() {
        return slider;
    }

    public void setOrientation(int orientation) {
        slider.setOrientation(orientation);
    }

    public void setMinimum(int minimum) {
        slider.setMinimum(minimum);
    }

    public void setMaximum(int maximum) {
        slider.setMaximum(maximum);
    }

    public void setValue(int value) {
        slider.setValue(value);
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void initialize() {
        wakeupOn(new WakeupOnBehaviorPost(this, SLIDER_CHANGED));
    }

    public void processStimulus(Enumeration criteria) {
        appearance.getTransparencyAttributes().setTransparency((float) (slider.getValue() * scale));
        wakeupOn(new WakeupOnBehaviorPost(this, SLIDER_CHANGED));
    }

    public void stateChanged(ChangeEvent e) {
        if (isLive()) {
            postId(SLIDER_CHANGED);
        }
    }
}
