// Stand-in for the Bio-Formats importer (loci.plugins, not served): opens the file with ImageJ's own readers.
package loci.plugins;

import ij.IJ;
import ij.ImagePlus;

/**
 * Opens what ImageJ itself can read (TIFF, JPEG, PNG, GIF, BMP, PGM, ...) and shows it; formats
 * only Bio-Formats reads (ICS/IDS, ZVI, ...) are reported as not readable.
 */
public class Importer {

	private final LociImporter plugin;

	public Importer(LociImporter plugin) {
		this.plugin = plugin;
	}

	public void run(String path) {
		ImagePlus image = IJ.openImage(path);
		if (image == null) {
			IJ.error("Bio-Formats Importer", "Bio-Formats is not available; ImageJ cannot read " + path);
			return;
		}
		image.show();
	}
}
