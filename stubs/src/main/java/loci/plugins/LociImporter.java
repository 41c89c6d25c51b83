// Stand-in for the Bio-Formats ImageJ plug-in (loci.plugins, not served): the importer plug-in the Importer works for.
package loci.plugins;

import ij.plugin.PlugIn;

public class LociImporter implements PlugIn {

	public void run(String arg) {
		new Importer(this).run(arg);
	}
}
