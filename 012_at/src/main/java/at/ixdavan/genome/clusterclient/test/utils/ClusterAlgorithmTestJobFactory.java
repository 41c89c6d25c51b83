/*
 * Builds ready-to-submit ClusterJob objects for tests from a type key passed to getInstance.
 * getInstance creates a fresh factory, compares the key against a fixed list and calls the
 * matching private creator. Each creator sets the job type and fills a parameter map with flags or
 * named keys, often using ##-...-## tokens instead of real file paths. It then attaches input
 * either as standard input bytes or as named DataHandlers. The three static strings supply shared
 * inline input; other inputs come from files under testdata or are generated. When a creator
 * catches an exception, it either returns null or fails the running test through an assertion.
 */
package at.ixdavan.genome.clusterclient.test.utils;

import at.ixdavan.genome.cluster.utils.FileUtils;
import at.ixdavan.genome.cluster.utils.datasource.StringDataSource;
import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ResourceParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;

import java.io.IOException;
import java.util.HashMap;

import javax.activation.DataHandler;

import junit.framework.Assert;

/**
 * Holds no instance state; instances exist only so getInstance can call the non-static creators.
 */
public class ClusterAlgorithmTestJobFactory {

	
	/**
	 * Three FASTA records; each record's sequence fragments are joined without line breaks, so
	 * every sequence sits on one line after its header, and the final record ends without a
	 * newline.
	 */
	static String fasta_seq="" +
	">000502_1577_0601 length=246 uaccno=FJC1PKF01D4QUJ\n" +
	"CAGCTCATTGGGTATAAAGGGTGCGTAGGCGGTTTGATAAGTTAGAGGTG" +
	"AAATACCGGGGCTCAACTCCGGAACTGCCTCTAATACTGTTGAACTAGAG" +
	"AGTAGTTGCGGTAGGCGGAATGTATGGTGTAGCGGTGAAATGCTTAGAGA" +
	"TCATACAGAACACCGATTGCGAAGGCAGCTTACCAAACTATATCTGACGT" +
	"TGAGGCACGAAAGCGTGGGGAGCAAACAGGATTAGATACCCCGGTA\n" +
	">000503_1541_1488 length=238 uaccno=FJC1PKF01D1LQ6\n" +
	"ATGCAGATTGGGCTTAAAGTGAGCGTAGATGGATGTTTAAGTCAGTTGTG" +
	"AAAGTTTGCGGCTCAACCGTAAAATTGCAGTTGATACTGGATATCTTGAGT" +
	"GCAGTTGAGGCAGGCGGAATTCGTGGTGTAGCGGTGAAATGCTTAGATATC" +
	"ACGAAGAACTCCGATTGCGAAGGCAGCCTGCTAAGCTGCAACTGACATTGA" +
	"GGCTCGAAAGTGTGGGTATCAAACAGGATTAGATA\n" +
	">000505_1688_0374 length=243 uaccno=FJC1PKF01EEHHK\n" +
	"CTCAGCATTGGGTGTAAAGCGTGCGTAGGTGGCAAGGCAAGTCTGAAGTG" +
	"AAAATCCGGGGCTCAACCCCGGAACTGCTTTGGAAACTGTTTAGCTGGAG" +
	"TACAGGAGAGGTAAGTGGAATTCCTAGTGTAGCGGTGAGATGCGTAGATA" +
	"TTAGGAGGAACACCAGTGGCGAAGGCGACTTACTGGACTGCTACTGACAC" +
	"TGAGGCACGAAAGCGTGGGGAGCAAACAGGATTAGAACTCCGT" +
	"";
	
	/**
	 * Parameters and standard input are set inside one try, so a failure in either skips the rest.
	 * Both catch branches fail the test instead of returning null, because Assert.assertNull on
	 * the caught, non-null exception always fails.
	 */
	private ClusterJob createMEGABlastJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-MEGABLAST");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		// The ##-STD_INPUTFILE-## and ##-RESULTFILE-## values are literal tokens stored unchanged;
		// nothing in this class replaces them with paths.
		parameters.put("-i" ,"##-STD_INPUTFILE-##");
		parameters.put("-d","/export/data/databases/blast/nr/nr");
		parameters.put("-e","10");
		// The space stays inside one value, so "m L" is stored as a single string under the -F
		// key.
		parameters.put("-F","m L");
		parameters.put("-U","T");
		parameters.put("-W","64");
		parameters.put("-m","7");
		parameters.put("-o", "##-RESULTFILE-##");
		parameters.put("-p", "90");
		parameters.put("-v", "100");
		parameters.put("-b", "5");
		parameters.put("-D", "2");
		parameters.put("-a", "1");

		try {
			job.setStringParameters(parameters);
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
		
		return job;
	}

	/**
	 * Setting parameters and setting input use separate try blocks. Either failure prints the
	 * trace and returns null instead of failing the test, so callers must check for null.
	 */
	private ClusterJob createBlastJob(){
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-BLAST");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		parameters.put("-p", "blastx");
		parameters.put("-i" ,"##-STD_INPUTFILE-##");
		parameters.put("-d","/export/data/databases/blast/nr/nr");
		parameters.put("-e","1e-20");
		parameters.put("-F","T");
		parameters.put("-M","blosum62");
		parameters.put("-a","2");
		parameters.put("-m","7");
		parameters.put("-o", "##-RESULTFILE-##");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	private ClusterJob createBlatJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("BLATWRAPPER");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		parameters.put("-i" ,"##-STD_INPUTFILE-##");
		// The result token goes under -r here, not under -o as in the BLAST creators.
		parameters.put("-r", "##-RESULTFILE-##");
		parameters.put("-m", "100");
		parameters.put("-d", "100");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	/**
	 * Four short identifiers and one long letter string, one per line, each line ending in a
	 * newline; used as standard input for the GETFASTAFROMGB job.
	 */
	static String gb_ids="" +
	"L06463\n"+
	"AW538629\n"+
	"AW545552\n"+
	"AE002249\n"+
	"asdfasdfasdfjasdklfaskdlfjasdf\n"+
	"";
	
	private ClusterJob createGetFASTAJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("GETFASTAFROMGB");
		HashMap<String,String> parameters = new HashMap<String,String>();
		// Parameters are keyed by plain names rather than dash flags, with the same two tokens as
		// values.
		parameters.put("input", "##-STD_INPUTFILE-##");
		parameters.put("result", "##-RESULTFILE-##");
		try{
		job.setStringParameters(parameters);
		}catch(ClusterJobException e){
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInput(gb_ids.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}
	
	/**
	 * Uses setParameters with typed ParameterValueInterface values instead of setStringParameters,
	 * so the directory is wrapped in a StringParameterValue.
	 */
	private ClusterJob createLSJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("LS");
		HashMap<String,ParameterValueInterface> parameters = new HashMap<String,ParameterValueInterface>();
		parameters.put("directory", new StringParameterValue("/"));
		try {
		job.setParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
		// Standard input is set to the FASTA text even though the only parameter is a directory.
		try {
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
		return job;		
	}
	
	/**
	 * This is the only creator declared protected, so it is reachable from subclasses as well. The
	 * directory is given as a ResourceParameterValue named root instead of a plain string.
	 */
	protected ClusterJob createJMSLSJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("JMSLS");
		HashMap<String,ParameterValueInterface> parameters = new HashMap<String,ParameterValueInterface>();
		ResourceParameterValue params = new ResourceParameterValue("root");
		parameters.put("directory", params);
		try {
			job.setParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
		try {
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
		return job;
	}
	
	/**
	 * Sets no standard input; the query string is the only parameter with content.
	 */
	private ClusterJob createSRSJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("SRS");
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("query", "[REFSEQ-ID:NM_005707]");
		// HashMap permits a null value, so -e is present as a key with nothing attached.
		parameters.put("-e", null);
		try {
			job.setStringParameters(parameters);
		}catch(ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}
	
	/**
	 * Three newline-terminated identifiers, used as standard input for the GETENTRYFROMGBREFSEQ
	 * job.
	 */
	static String rs_ids="" +
	"NM_033135\n"+
	"NM_018573\n"+
	"NM_004867\n"+
	"";
	
	
	
	private ClusterJob createGETENTRYFROMGBREFSEQJob(){
		ClusterJob job = new ClusterJob();
		job.setJobType("GETENTRYFROMGBREFSEQ");
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("input", "##-STD_INPUTFILE-##");
		parameters.put("result", "##-RESULTFILE-##");
		try{
		job.setStringParameters(parameters);
		}catch(ClusterJobException e){
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInput(rs_ids.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}
	/**
	 * The key is matched with compareTo == 0, an exact, case-sensitive comparison checked top to
	 * bottom; a null job_type throws NullPointerException at the first test. Several keys differ
	 * from the type the job receives: BLAT yields BLATWRAPPER, RepeatMasker yields REPEATMASKER,
	 * and both MULTIPLE-INPUT-OUTPUT and HUGE-MULTIPLE-INPUT-OUTPUT yield MIMOTEST. An unmatched
	 * key returns null, and so do creators that catch an exception, so a null result does not tell
	 * the two cases apart.
	 */
	public static ClusterJob getInstance(String job_type){
		// A new factory is made per call, and the creators share only the static input strings, so
		// calls do not affect each other.
		ClusterAlgorithmTestJobFactory job_factory = new ClusterAlgorithmTestJobFactory();
		if (job_type.compareTo("SRS") == 0)
			return job_factory.createSRSJob();
		if (job_type.compareTo("BLAT") == 0)
			return job_factory.createBlatJob();
		if (job_type.compareTo("GETFASTAFROMGB") == 0)
			return job_factory.createGetFASTAJob();
		if (job_type.compareTo("NCBI-BLAST") == 0)
			return job_factory.createBlastJob();
		if (job_type.compareTo("LS") == 0)
			return job_factory.createLSJob();
		if (job_type.compareTo("JMSLS") == 0)
			return job_factory.createJMSLSJob();
		if (job_type.compareTo("GETENTRYFROMGBREFSEQ") == 0)
			return job_factory.createGETENTRYFROMGBREFSEQJob();
		if (job_type.compareTo("RepeatMasker") == 0)
			return job_factory.createRepeatMarkerJob();
		if (job_type.compareTo("NCBI-MEGABLAST") == 0)
			return job_factory.createMEGABlastJob();
		if (job_type.compareTo("SRSBATCH") == 0)
			return job_factory.createSRSBatchJob();
		if (job_type.compareTo("SRSBATCHWITHFIELDS") == 0)
			return job_factory.createSRSBatchJobWithFields();
		if (job_type.compareTo("WISEDBA") == 0)
			return job_factory.createWISEDBAJob();
		if (job_type.compareTo("CHROMOMAPPER") == 0)
			return job_factory.createChromomapperJob();
		if (job_type.compareTo("GITOPROTEINSEQUENCE") == 0)
			return job_factory.createGITOPROTEINSEQUENCEJob();
		if (job_type.compareTo("MSDBIDTOPROTEINSEQUENCE") == 0)
			return job_factory.createMSDBIDTOPROTEINSEQUENCEJob();
		if (job_type.compareTo("MULTIPLE-INPUT-OUTPUT") == 0)
			return job_factory.createMIMOJob();
		if (job_type.compareTo("HUGE-MULTIPLE-INPUT-OUTPUT") == 0)
				return job_factory.createHugeMIMOJob();
		if (job_type.compareTo("NCBI-FORMATANDBLAST") == 0)
			return job_factory.createNCBIFORMATANDBLASTJob();
		if (job_type.compareTo("PROF") == 0)
			return job_factory.createProfJob();
		
		// Reached for any key not listed above, including a listed key written in different case,
		// such as "ls".
		return null;
	}
	
	/**
	 * The query embeds a ##--INPUTLINE--## token, written with double dashes, next to the usual
	 * input and result tokens, and entry_delimiter is set to ">".
	 */
	private ClusterJob createSRSBatchJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("SRSBATCH");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		parameters.put("input" ,"##-STD_INPUTFILE-##");
		parameters.put("result", "##-RESULTFILE-##");
		parameters.put("query", "([libs={genbank refseq}-ID:##--INPUTLINE--##] > ENSEMBL)");
		parameters.put("view", "FastaSeqs");
		parameters.put("entry_delimiter", ">");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// This three-line inline input is repeated verbatim in createSRSBatchJobWithFields.
			job.setStdInput("L06463\nNM_013196\nL06463123\n".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	private ClusterJob createSRSBatchJobWithFields() {
		ClusterJob job = new ClusterJob();
		job.setJobType("SRSBATCHWITHFIELDS");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		parameters.put("input" ,"##-STD_INPUTFILE-##");
		parameters.put("result", "##-RESULTFILE-##");
		parameters.put("query", "([libs={genbank refseq}-acc:##--INPUTLINE--##])");
		// field is one string holding two space-separated names, acc and des.
		parameters.put("field", "acc des");
		parameters.put("entry_delimiter", "ACCESSION");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInput("L06463\nNM_013196\nL06463123\n".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	/**
	 * Registered in getInstance under the key RepeatMasker, while the job type set here is
	 * REPEATMASKER. Only an input token is given, with no result parameter.
	 */
	private ClusterJob createRepeatMarkerJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("REPEATMASKER");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		parameters.put("input" ,"##-STD_INPUTFILE-##");

		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	private ClusterJob createWISEDBAJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("WISEDBA");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		parameters.put("input" ,"##-STD_INPUTFILE-##");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// Input bytes come from a file under testdata rather than an inline string; an
			// IOException while reading returns null like the other failures.
			job.setStdInput(FileUtils.getFileContentAsByteArray("testdata/wise_input.fa"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
		
	}
	
	private ClusterJob createChromomapperJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("CHROMOMAPPER");
		HashMap<String,String> parameters = new HashMap<String,String>();
		
		parameters.put("input" ,"##-STD_INPUTFILE-##");
		parameters.put("organism", "H_sapiens");
		parameters.put("minimum-hit-length", "150");
		parameters.put("wordsize", "64");		
		parameters.put("identity-percentage", "95");
		parameters.put("e-value", "1e-40");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// Hands the file path to setStdInputFromFile instead of loading bytes here as
			// createWISEDBAJob does.
			job.setStdInputFromFile("testdata/chromomapper_input.fa");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	private ClusterJob createGITOPROTEINSEQUENCEJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("GITOPROTEINSEQUENCE");
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("input" ,"##-STD_INPUTFILE-##");
		parameters.put("output", "##-RESULTFILE-##");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInputFromFile("testdata/gitoproteinsequence2.txt");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	private ClusterJob createMSDBIDTOPROTEINSEQUENCEJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("MSDBIDTOPROTEINSEQUENCE");
		HashMap<String,String> parameters = new HashMap<String,String>();
		parameters.put("input" ,"##-STD_INPUTFILE-##");
		parameters.put("output", "##-RESULTFILE-##");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			job.setStdInputFromFile("testdata/msdbidtoproteinsequence.txt");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	/**
	 * Sets no parameters; the two inputs are attached by name as DataHandlers over in-memory
	 * strings, each ending in a newline.
	 */
	private ClusterJob createMIMOJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("MIMOTEST");
		
		try {
			job.setInputDataHandlerByName("inputfile1",new DataHandler(new StringDataSource("This is the first part to merge\n"))); 
			job.setInputDataHandlerByName("inputfile2",new DataHandler(new StringDataSource("This is the second part to merge\n")));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	private ClusterJob createHugeMIMOJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("MIMOTEST");
		
		// Uses the same job type and second input as createMIMOJob; only the first input is
		// replaced by a generated stream.
		try {
			// The size is computed in long. 1024*1024*1024 is 1073741824, which fits in int, but
			// times 3 it gives 3221225472, past the int limit of 2147483647, so the casts before
			// multiplying keep the product from wrapping. The true argument is the text flag of
			// RandomStreamDataSource.
			job.setInputDataHandlerByName("inputfile1",new DataHandler(new RandomStreamDataSource((long)3*(long)(1024*1024*1024), true)));
			job.setInputDataHandlerByName("inputfile2",new DataHandler(new StringDataSource("This is the second part to merge\n")));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return job;
	}
	
	
	private ClusterJob createProfJob(){
		// A single protein record whose last line has no trailing newline.
		String fasta="" +
		">gi|4758230|ref|NP_004206.1| estrogen receptor binding site associated antigen 9 [Homo sapiens]\n" +
		"MAITQFRLFKFCTCLATVFSFLKRLICRSGRGRKLSGDQITLPTTVDYSSVPKQTDVEEWTSWDEDAPTS\n" +
		"VKIEGGNGNVATQQNSLEQLEPDYFKDMTPTIRKTQKIVIKKREPLNFGIPDGSTGFSSRLAATQDLPFI\n" +
		"HQSSELGDLDTWQENTNAWEEEEDAAWQAEEVLRQQKLADREKRAAEQQRKKMEKEAQRLMKKEQNKIGV\n" +
		"KLS" + 
		"";
		
		ClusterJob job = new ClusterJob();
		job.setJobType("PROF");
		HashMap<String,String> parameters = new HashMap<String,String>();
		// -c and -v map to null, so they are present as keys without values; -m and -b carry
		// strings.
		parameters.put("-c",null);
		parameters.put("-v",null);
		parameters.put("-m","0");
		parameters.put("-b","nr");
		
		try {
			job.setStringParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// The sequence is attached under the name fasta-inputfile rather than as standard
			// input.
			job.setInputDataHandlerByName("fasta-inputfile", new DataHandler(new StringDataSource(fasta)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}
	
	private ClusterJob createNCBIFORMATANDBLASTJob(){
		String fasta=""+
		">gi|4758230|ref|NP_004206.1| estrogen receptor binding site associated antigen 9 [Homo sapiens]\n" +
		"MAITQFRLFKFCTCLATVFSFLKRLICRSGRGRKLSGDQITLPTTVDYSSVPKQTDVEEWTSWDEDAPTS\n" +
		"VKIEGGNGNVATQQNSLEQLEPDYFKDMTPTIRKTQKIVIKKREPLNFGIPDGSTGFSSRLAATQDLPFI\n" +
		"HQSSELGDLDTWQENTNAWEEEEDAAWQAEEVLRQQKLADREKRAAEQQRKKMEKEAQRLMKKEQNKIGV\n" +
		"KLS" + 
		"";
		// Four identical copies of the query record, each ending in a newline, so the db input
		// contains the query sequence itself.
		String fastadb=""+
		">gi|4758230|ref|NP_004206.1| estrogen receptor binding site associated antigen 9 [Homo sapiens]\n" +
		"MAITQFRLFKFCTCLATVFSFLKRLICRSGRGRKLSGDQITLPTTVDYSSVPKQTDVEEWTSWDEDAPTS\n" +
		"VKIEGGNGNVATQQNSLEQLEPDYFKDMTPTIRKTQKIVIKKREPLNFGIPDGSTGFSSRLAATQDLPFI\n" +
		"HQSSELGDLDTWQENTNAWEEEEDAAWQAEEVLRQQKLADREKRAAEQQRKKMEKEAQRLMKKEQNKIGV\n" +
		"KLS\n" + 
		">gi|4758230|ref|NP_004206.1| estrogen receptor binding site associated antigen 9 [Homo sapiens]\n" +
		"MAITQFRLFKFCTCLATVFSFLKRLICRSGRGRKLSGDQITLPTTVDYSSVPKQTDVEEWTSWDEDAPTS\n" +
		"VKIEGGNGNVATQQNSLEQLEPDYFKDMTPTIRKTQKIVIKKREPLNFGIPDGSTGFSSRLAATQDLPFI\n" +
		"HQSSELGDLDTWQENTNAWEEEEDAAWQAEEVLRQQKLADREKRAAEQQRKKMEKEAQRLMKKEQNKIGV\n" +
		"KLS\n" + 
		">gi|4758230|ref|NP_004206.1| estrogen receptor binding site associated antigen 9 [Homo sapiens]\n" +
		"MAITQFRLFKFCTCLATVFSFLKRLICRSGRGRKLSGDQITLPTTVDYSSVPKQTDVEEWTSWDEDAPTS\n" +
		"VKIEGGNGNVATQQNSLEQLEPDYFKDMTPTIRKTQKIVIKKREPLNFGIPDGSTGFSSRLAATQDLPFI\n" +
		"HQSSELGDLDTWQENTNAWEEEEDAAWQAEEVLRQQKLADREKRAAEQQRKKMEKEAQRLMKKEQNKIGV\n" +
		"KLS\n" + 
		">gi|4758230|ref|NP_004206.1| estrogen receptor binding site associated antigen 9 [Homo sapiens]\n" +
		"MAITQFRLFKFCTCLATVFSFLKRLICRSGRGRKLSGDQITLPTTVDYSSVPKQTDVEEWTSWDEDAPTS\n" +
		"VKIEGGNGNVATQQNSLEQLEPDYFKDMTPTIRKTQKIVIKKREPLNFGIPDGSTGFSSRLAATQDLPFI\n" +
		"HQSSELGDLDTWQENTNAWEEEEDAAWQAEEVLRQQKLADREKRAAEQQRKKMEKEAQRLMKKEQNKIGV\n" +
		"KLS\n" + 
		"";
		
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-FORMATANDBLAST");
		// No parameters are set; the job receives only the two named inputs, query and db.
		try {
			job.setInputDataHandlerByName("query", new DataHandler(new StringDataSource(fasta)));
			job.setInputDataHandlerByName("db", new DataHandler(new StringDataSource(fastadb)));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}
}
