/*
 * Supplies MergeRNASeqOutputStream with each exon's value by reading column 2 of that exon's DSV
 * entry; the base class calls it only for exons present in the map.
 */
package at.ixdavan.genome.biojava.cli.cmd.rnaseq.outputStream;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class ExonPValueOutputStream extends MergeRNASeqOutputStream
{

	public ExonPValueOutputStream(File file) throws FileNotFoundException
	{
		super(file);
	}

	protected String getValue(HashMap<Integer, DSVEntry> exonValueMap, Integer exon)
	{
		return exonValueMap.get(exon).getColumn(2);
	}

}
