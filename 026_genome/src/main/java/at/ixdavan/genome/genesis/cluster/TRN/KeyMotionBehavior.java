package at.ixdavan.genome.genesis.cluster.TRN;

import com.sun.j3d.utils.behaviors.keyboard.KeyNavigatorBehavior;

import javax.media.j3d.TransformGroup;

/**
 * Moves the viewer through the terrain with the arrow and page keys.
 */
public class KeyMotionBehavior extends KeyNavigatorBehavior {

    /**
     * The group is the view platform's transform, so the keys move the viewer, not the scene.
     */
    public KeyMotionBehavior(TransformGroup viewTransform) {
        super(viewTransform);
    }
}
