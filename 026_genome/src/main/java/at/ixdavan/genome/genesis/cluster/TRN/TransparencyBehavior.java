package at.ixdavan.genome.genesis.cluster.TRN;

import javax.media.j3d.Appearance;

/**
 * A slider that sets the transparency of an appearance of the terrain view: the slider value
 * times the scale (0 opaque, 1 invisible). A change of the slider is posted to the behaviour,
 * which sets the transparency in the Java 3D behaviour scheduler.
 */
public class TransparencyBehavior extends SliderBehavior {

    private Appearance appearance;

    public TransparencyBehavior(Appearance appearance) {
        // There is no transform group; sliderChanged is overridden, so a slider change never calls
        // updateTransform. The appearance must have transparency attributes that may be written
        // while live.
        super(null);
        this.appearance = appearance;
    }

    protected void sliderChanged() {
        appearance.getTransparencyAttributes().setTransparency((float) (slider.getValue() * scale));
    }
}
