package at.ixdavan.genome.genesis.web.beans;

import java.io.Serializable;

/**
 * A tile of a split tree image of a hierarchical clustering (NewPictureDrawer keeps them in a grid).
 */
public class TreeImage implements Serializable {
}
