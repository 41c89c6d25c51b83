package at.ixdavan.genome.applicationserver.genesis.Server;

import javax.swing.ImageIcon;

/**
 * An image of the client together with the memory it takes, as kept in ProgramProperties.ImageMap.
 */
public class ImageIconWithMemoryFootprint {

    private ImageIcon image;

    /**
     * The size comes from the caller. Nothing here computes it from the image or checks it.
     */
    private long size;

    public ImageIconWithMemoryFootprint(ImageIcon image, long size) {
        this.image = image;
        this.size = size;
    }

    public ImageIcon getImage() {
        return image;
    }

    public long getSize() {
        return size;
    }
}
