/*
 * Builds ready-made ClusterJob test requests by algorithm name. getInstance creates a throwaway
 * factory and matches the name against fixed strings. The first match calls a private builder.
 * Each builder sets the job type and fills a HashMap of options. Most builders use ClusterJob's
 * replacement constants instead of file paths for input and result, and set stdin from one of the
 * static strings. Unknown names yield null.
 */
package at.ixdavan.genome.clusterclient.test;

import at.ixdavan.genome.clusterclient.ClusterJob;

import java.util.HashMap;

/**
 * Factory to create test job for the different supported algorithm. 
 */
public class ClusterAlgorithmTestJobFactory {

	/**
	 * Private, so instances exist only inside getInstance.
	 */
	private ClusterAlgorithmTestJobFactory() {
	}
	
	/**
	 * A single FASTA record, a header line followed by sequence lines, shared by the MEGABLAST,
	 * BLAST and REPEATMASKER builders. Its bytes become the job's stdin.
	 */
	static String fasta_seq=
	">ri|4930578N11|PX00036E06|AK019817|712 contigs=12 ver=1 seqid=24862\n"+
			 				"GAACCGCCGCGCAGCGTCTTCCTGAGGGAGCCTTTTCTGTCAGCCCGCGG\n"+
			 				"ATCCCACCGCTCGCTCCCCACTGCCCGGTGGTTTTTGCGTGGGCTCATTG\n"+
			 				"ACTGACGGACAACAAAAATGGCGGAGCGGAGCCAGACAGCGCCAGAGGCA\n"+
			 				"GGCAATGATACAGGAAATGAGGATGCCATTGGAGGGAATGTGAACAAATA\n"+
			 				"CATAGTGCTTCCAAATGGATACTCTGGACAGCCCAAGAAAGGACATCTTA\n"+
			 				"CCTTTGATGCTTGCTTTGAAAGTGGTAACCTCGGCCGGGTTGAGCAAGTC\n"+
			 				"TCTGATTTTGAGTATGATCTGTTCATTAGGCCGGACACCTGTAATCCACG\n"+
			 				"CTTCCGAGTCTGGTTCAACTTTACTGTTGAAAATGTGAAAGAATTGCAGG\n"+
			 				"TAACCTCGGCCGGGTTGAGCAAGTCTCTGATTTTGAGTATGATCTGTTCA\n"+
			 				"TTAGGCCGGACACCTGTAATCCACGCTTCCGAGTCTGGTTCAACTTTACT\n"+
			 				"GTTGAAAATGTGAAAGAATTGCAGGANNNNNNNNNNNNNNNNNNNNNNNN\n"+
			 				"NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN\n"+
			 				"NNNNNNNNNNNNNNCACTACCTTGCAGAAAGATGAAATCTGGTAATAGAG\n"+
			 				"GGAAGCTCTGACATGAATGATATTTGCAAATAATAAGTTCCTGTTGTGGG\n"+
			 				"CTCTAAAATCTT\n";
	
	/**
	 * @return ClusterJob a job for a NCBI-MEGABLAST request
	 */
	private ClusterJob createMEGABlastJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-MEGABLAST");
		
		HashMap parameters = new HashMap();
		// The input option points at the stdin replacement constant rather than a file, which ties
		// it to the bytes set by setStdInput below.
		parameters.put("-i", ClusterJob.REPLACEMENT_STDINPUT);
		parameters.put("-d", 
			"/netapp/BioInfo/jdoe/blast/HumanRefSeq/HumanRefSeq.blast");
		parameters.put("-e", "10"); //expectation value
		parameters.put("-F", "m L"); //filter
		parameters.put("-U", "T");
		parameters.put("-W", "64");
		parameters.put("-m", "7");
		// The output option likewise uses the result replacement constant, so no result path is
		// fixed in the job.
		parameters.put("-o", ClusterJob.REPLACEMENT_RESULT);
		parameters.put("-p", "90");
		parameters.put("-v", "100");
		parameters.put("-b", "5");
		parameters.put("-D", "2");
		parameters.put("-a", "1");
		
		job.setParameters(parameters);
		// getBytes uses the platform default charset; the sequence text is plain ASCII.
		job.setStdInput(fasta_seq.getBytes());
		
		return job;
	}
	
	/**
	 * @return ClusterJob a job for a NCBI-BLAST request
	 */
	private ClusterJob createBlastJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-BLAST");
		
		HashMap parameters = new HashMap();
		parameters.put("-p", "blastx");
		parameters.put("-i", ClusterJob.REPLACEMENT_STDINPUT);
		parameters.put("-d", "/netapp/BioInfo/jdoe/blast/NR/NR.blast");
		parameters.put("-e", "1e-20");
		parameters.put("-F", "T");
		parameters.put("-M", "blosum62");
		parameters.put("-a", "2");
		parameters.put("-m", "7");
		parameters.put("-o", ClusterJob.REPLACEMENT_RESULT);
		
		job.setParameters(parameters);
		job.setStdInput(fasta_seq.getBytes());
		
		return job;
	}
	
	/**
	 * Newline-separated identifiers, one per line, used as stdin for the GETFASTAFROMGB job.
	 */
	static String gb_ids=
		"L06463\nAW538629\nAW545552\nAE002249\nasdfasdfasdfjasdklfaskdlfjasdf\n";					
	
	/**
	 * @return ClusterJob a job for a GETFASTAFROMGB request
	 */
	private ClusterJob createGetFASTAJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("GETFASTAFROMGB");
		
		HashMap parameters = new HashMap();
		// Here the keys are plain names ("input", "result") rather than dash options, but the
		// values are the same replacement constants.
		parameters.put("input", ClusterJob.REPLACEMENT_STDINPUT);
		parameters.put("result", ClusterJob.REPLACEMENT_RESULT);
		
		job.setParameters(parameters);
		job.setStdInput(gb_ids.getBytes());		
		return job;
	}
	
	/**
	 * @return ClusterJob a job for a LS request
	 */
	private ClusterJob createLSJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("LS");
		// The LS job carries an empty parameter map and no stdin.
		HashMap parameters = new HashMap();
		
		job.setParameters(parameters);		
		job.setParameters(parameters);
		return job;
	}
	
	/**
	 * @return ClusterJob a job for a SRS request
	 */
	private ClusterJob createSRSJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("SRS");
		HashMap parameters = new HashMap();
		parameters.put("query", "[REFSEQ-ID:NM_005707]");
		// HashMap accepts null values, so "-e" is present as a key with no value, unlike leaving
		// it out.
		parameters.put("-e", null);
		
		job.setParameters(parameters);
		return job;
	}
	
	/**
	 * Three RefSeq-style identifiers, one per line, fed as stdin to the GETENTRYFROMGBREFSEQ job.
	 */
	static String rs_ids=
		"NM_033135\nNM_018573\nNM_004867\n";
	
	/**
	 * @return ClusterJob a job for a GETENTRYFROMGBREFSEQ request
	 */
	private ClusterJob createGETENTRYFROMGBREFSEQJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("GETENTRYFROMGBREFSEQ");
		
		HashMap parameters = new HashMap();
		parameters.put("input", ClusterJob.REPLACEMENT_STDINPUT);
		parameters.put("result", ClusterJob.REPLACEMENT_RESULT);
		
		job.setParameters(parameters);
		job.setStdInput(rs_ids.getBytes());
		
		return job;
	}
	
	/**
	 * Matching uses compareTo()==0, so it is exact and case-sensitive. For example, "ncbi-blast"
	 * falls through every test and returns null. A null job_type throws NullPointerException at
	 * the first compareTo. The checks run in order and the first hit wins.
	 */
	public static ClusterJob getInstance(String job_type) {
		ClusterAlgorithmTestJobFactory job_factory=new ClusterAlgorithmTestJobFactory();
		if (job_type.compareTo("SRS")==0) return job_factory.createSRSJob();
		if (job_type.compareTo("BLAT")==0) return job_factory.createSRSJob();
		if (job_type.compareTo("GETFASTAFROMGB")==0) return job_factory.createGetFASTAJob();
		if (job_type.compareTo("NCBI-BLAST")==0) return job_factory.createBlastJob();
		if (job_type.compareTo("LS")==0) return job_factory.createLSJob();
		if (job_type.compareTo("GETENTRYFROMGBREFSEQ")==0) return job_factory.createGETENTRYFROMGBREFSEQJob();
		if (job_type.compareTo("RepeatMasker")==0) return job_factory.createRepeatMarkerJob();
		if (job_type.compareTo("NCBI-MEGABLAST")==0) return job_factory.createMEGABlastJob();
		if (job_type.compareTo("SRSBATCH")==0) return job_factory.createSRSBatchJob();
		return null;
	}

	/**
	 * @return ClusterJob a job for a SRSBATCH request
	 */
	private ClusterJob createSRSBatchJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("SRSBATCH");
		
		HashMap parameters = new HashMap();
		parameters.put("input", ClusterJob.REPLACEMENT_STDINPUT);
		parameters.put("result", ClusterJob.REPLACEMENT_RESULT);
		// The query holds a ##--INPUTLINE--## token and stdin holds the identifiers, so the query
		// is paired with input supplied line by line.
		parameters.put("query", "([libs={genbank refseq}-ID:##--INPUTLINE--##] > ENSEMBL)");
		parameters.put("view", "FastaSeqs");
		parameters.put("entry_delimiter", ">");
		
		job.setParameters(parameters);
		// Stdin here is an inline list of three newline-separated identifiers rather than one of
		// the shared static strings.
		job.setStdInput("L06463\nNM_013196\nL06463123\n".getBytes());
		
		return job;
	}

	/**
	 * @return ClusterJob a job for a REPEATMASKER request
	 */
	private ClusterJob createRepeatMarkerJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("REPEATMASKER");
		
		HashMap parameters = new HashMap();
		// Only an input option is set; no result replacement is given for this job.
		parameters.put("input", ClusterJob.REPLACEMENT_STDINPUT);
		
		job.setParameters(parameters);
		job.setStdInput(fasta_seq.getBytes());
		
		return job;
	}
}
