package at.ixdavan.genome.genesis.cluster.TRN;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnBehaviorPost;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A slider that moves a transform group of the terrain view up and down: the group is lifted by
 * the slider value times the scale. A change of the slider is posted to the behaviour, which
 * sets the transform in the Java 3D behaviour scheduler.
 */
public class SliderBehavior extends Behavior implements ChangeListener {

    private static final int SLIDER_CHANGED = 1;

    protected JSlider slider = new JSlider();

    private TransformGroup transformGroup;

    protected double scale = 1.0;

    public SliderBehavior(TransformGroup transformGroup) {
        this.transformGroup = transformGroup;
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
        // A wakeup condition fires once; processStimulus must arm it again, or only the first
        // slider change would be applied.
        wakeupOn(new WakeupOnBehaviorPost(this, SLIDER_CHANGED));
    }

    public void processStimulus(Enumeration criteria) {
        sliderChanged();
        wakeupOn(new WakeupOnBehaviorPost(this, SLIDER_CHANGED));
    }

    public void stateChanged(ChangeEvent e) {
        // Changes made before the behaviour is live are not posted; updateTransform can be called
        // directly to apply the current value.
        if (isLive()) {
            postId(SLIDER_CHANGED);
        }
    }

    /**
     * What a change of the slider does, in the behaviour scheduler: sets the height.
     */
    protected void sliderChanged() {
        updateTransform();
    }

    /**
     * Sets the height of the transform group from the slider.
     */
    public void updateTransform() {
        Transform3D transform = new Transform3D();
        // The current transform is read and only its y translation replaced, so rotation, x and z
        // are kept. The group needs transform read and write capabilities.
        transformGroup.getTransform(transform);
        javax.vecmath.Vector3d translation = new javax.vecmath.Vector3d();
        transform.get(translation);
        // For example, value 20 with scale 0.01 lifts the group by 0.2.
        translation.y = slider.getValue() * scale;
        transform.setTranslation(translation);
        transformGroup.setTransform(transform);
    }
}
