/*
 * Accepts FASTA records whose accession appears in an ID list loaded from a file with one ID per
 * line. The constructor reads the whole file into a set. accept then does an exact lookup of each
 * record's accession.
 */
package at.ixdavan.genome.biojava.seq.fasta.filter;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceAbstractFilter;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class Roche454IDFilter   
			   extends BioSequenceAbstractFilter<FastaSequence>{

	/**
	 * A set, so duplicate IDs in the file collapse into one entry.
	 */
	private final HashSet<String> id_map = new HashSet<String>();
	
	public Roche454IDFilter(File id_file) throws IOException{
		FileInputStream fis        = null;
		InputStreamReader reader   = null;
		BufferedReader br          = null;
		try{
			fis           = new FileInputStream(id_file);
			reader        = new InputStreamReader(fis);
			br            = new BufferedReader(reader);

			// Reading continues only while the reader reports ready input; each line is trimmed,
			// and a blank line adds the empty string.
			while(br.ready()){
				String line       = br.readLine().trim();
				id_map.add(line);
			}

		}
		catch(IOException e){
			// Rethrows so the caller sees the failure while finally still closes all three
			// readers.
			throw e;
		}
		finally{
			FileUtils.closeResource(br);
			FileUtils.closeResource(reader);
			FileUtils.closeResource(fis);
		}
	}
	
	public boolean accept(FastaSequence sequence) {
		if(sequence != null && sequence.getAccession() != null){
			// Matching is exact and case-sensitive against the trimmed IDs.
			if(id_map.contains(sequence.getAccession()) == true)
			return true;
		}
		return false;
	}

}
