/*
 * Runs MergeGATKAndAnnovarToAMTFormatCSCommand end to end on fixed test inputs and compares the
 * MD5 digests of the files it writes. Each test first passes its output paths to checkFile with
 * false. It then appends every command-line option with appendCommandParameter, runs the command
 * through runCommandChecked and compares digests, so all options must be appended before the run.
 * Output names are given bare and resolved against the directory passed as -od. The tests vary the
 * variant type, the -amtTZ value, and whether trace files and a VCF are requested.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann;

import at.ixdavan.genome.biojava.cli.cmd.io.ann.MergeGATKAndAnnovarToAMTFormatCSCommand;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class MergeGATKAndAnnovarToAMTFormatCSCommandTest extends AbstractCommandTest
{
	public MergeGATKAndAnnovarToAMTFormatCSCommandTest()
	{
		
	}

	/**
	 * Input paths are relative, and BASE prefixes each one: per variant type there are a hom and a
	 * het GATK VCF plus one Annovar CSV.
	 */
	private static final String BASE = "testdata/amtmerger/";
	private static final String SNPGATKHOM = BASE + "PE_SNP.hom.gatkannotated.vcf";
	private static final String SNPGATKHET = BASE + "PE_SNP.het.gatkannotated.vcf";
	private static final String SNPANNOVAR = BASE + "PE_SNP.annovarannotated.csv";
	private static final String DIPGATKHOM = BASE + "PE_DIP.hom.gatkannotated.vcf";
	private static final String DIPGATKHET = BASE + "PE_DIP.het.gatkannotated.vcf";
	private static final String DIPANNOVAR = BASE + "PE_DIP.annovarannotated.csv";
	
	@Test
	public void testMergingSNP()
	{
		// Only the AMT, VCF and two trace outputs are digested; the stdout and stderr file names
		// are passed to the command but never checked.
		String stdoutfile = "PE_SNP_merged.log";
		String stderrfile = "PE_SNP_merged.err";
		String outputfile = "PE_SNP_merged.amt";
		String outputfilevcf = "PE_SNP_merged.vcf";
		String tracefile_m = "PE_SNP_missing.amt";
		String tracefile_z = "PE_SNP_zygosityconflict.amt";

		checkFile(getOutputDirectory() + "/" + outputfile, false);
		checkFile(getOutputDirectory() + "/" + outputfilevcf, false);
		checkFile(getOutputDirectory() + "/" + tracefile_m, false);
		checkFile(getOutputDirectory() + "/" + tracefile_z, false);

		appendCommandParameter("-amtA", SNPANNOVAR);
		appendCommandParameter("-amtGHet", SNPGATKHET);
		appendCommandParameter("-amtGHom", SNPGATKHOM);
		appendCommandParameter("-amtStdo", stdoutfile);
		appendCommandParameter("-amtStde", stderrfile);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtOV", outputfilevcf);
		appendCommandParameter("-amtsg", "PE_SNP_TEST");
		appendCommandParameter("-amtTZ", "GATK");
		appendCommandParameter("-amtTFM", tracefile_m);
		appendCommandParameter("-amtTFZ", tracefile_z);
		appendCommandParameter("-amtt", "SNP");
		// The output names above are bare, so -od supplies the directory they land in, and every
		// digest check rebuilds the same directory plus slash plus name.
		appendCommandParameter("-od", getOutputDirectory());
		
		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCSCommand());
		
		// These digests pin the exact bytes, and each one equals the digest for the same output in
		// the non-CS command test, so both commands must keep writing identical files for these
		// inputs.
		checkMD5Sum(getOutputDirectory() + "/" + outputfile, "f098b10c46fd683ee72746aa2e37b304");
		checkMD5Sum(getOutputDirectory() + "/" + tracefile_m, "7da6d8ac923dd87bc6f359b78e20c5de");
		checkMD5Sum(getOutputDirectory() + "/" + tracefile_z, "3367c5098674d9cf471020988e6a339c");
		checkMD5Sum(getOutputDirectory() + "/" + outputfilevcf, "52ab4873eb3d865499db14eee558c232");

		// One call covers every output, since the whole directory is passed rather than each file.
		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void testMergingSNPTrustAnnovar()
	{
		String outputfile = "PE_SNP_merged.amt";
		String tracefile_m = "PE_SNP_missing.amt";
		String tracefile_z = "PE_SNP_zygosityconflict.amt";

		checkFile(getOutputDirectory() + "/" + outputfile, false);
		checkFile(getOutputDirectory() + "/" + tracefile_m, false);
		checkFile(getOutputDirectory() + "/" + tracefile_z, false);

		appendCommandParameter("-amtA", SNPANNOVAR);
		appendCommandParameter("-amtGHet", SNPGATKHET);
		appendCommandParameter("-amtGHom", SNPGATKHOM);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtsg", "PE_SNP_TEST");
		// Same inputs as testMergingSNP but with ANNOVAR here. The merged AMT digest differs while
		// both trace digests stay the same, so in this data the option changes only the merged
		// file.
		appendCommandParameter("-amtTZ", "ANNOVAR");
		appendCommandParameter("-amtTFM", tracefile_m);
		appendCommandParameter("-amtTFZ", tracefile_z);
		appendCommandParameter("-amtt", "SNP");
		appendCommandParameter("-od", getOutputDirectory());
		
		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCSCommand());
		
		checkMD5Sum(getOutputDirectory() + "/" + outputfile, "d811c258ccae21aeeacc1f9e63149005");
		checkMD5Sum(getOutputDirectory() + "/" + tracefile_m, "7da6d8ac923dd87bc6f359b78e20c5de");
		checkMD5Sum(getOutputDirectory() + "/" + tracefile_z, "3367c5098674d9cf471020988e6a339c");

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void testMergingDIP()
	{
		String outputfile = "PE_DIP_merged.amt";
		String tracefile_m = "PE_DIP_missing.amt";
		String outputfilevcf = "PE_DIP_merged.vcf";
		String tracefile_z = "PE_DIP_zygosityconflict.amt";

		checkFile(getOutputDirectory() + "/" + outputfile, false);
		checkFile(getOutputDirectory() + "/" + outputfilevcf, false);
		checkFile(getOutputDirectory() + "/" + tracefile_m, false);
		checkFile(getOutputDirectory() + "/" + tracefile_z, false);

		appendCommandParameter("-amtA", DIPANNOVAR);
		appendCommandParameter("-amtGHet", DIPGATKHET);
		appendCommandParameter("-amtGHom", DIPGATKHOM);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtOV", outputfilevcf);
		appendCommandParameter("-amtsg", "PE_DIP_TEST");
		appendCommandParameter("-amtTZ", "GATK");
		appendCommandParameter("-amtTFM", tracefile_m);
		appendCommandParameter("-amtTFZ", tracefile_z);
		// DIP selects the second variant type, paired with the DIP input files above; mixing DIP
		// files with SNP here would break every digest below.
		appendCommandParameter("-amtt", "DIP");
		appendCommandParameter("-od", getOutputDirectory());
		
		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCSCommand());
		
		checkMD5Sum(getOutputDirectory() + "/" + outputfile, "5da9af48f4a6b7cafa33d77fafa7cea");
		checkMD5Sum(getOutputDirectory() + "/" + tracefile_m, "91a7e5cf768860041839b9c876642edd");
		checkMD5Sum(getOutputDirectory() + "/" + tracefile_z, "c5dc9e7582b9c958f9b460fbf78bc4fc");
		checkMD5Sum(getOutputDirectory() + "/" + outputfilevcf, "4e0d40de7e3132ac24160df38b00f00b");

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void testMergingDIPNoTracing()
	{
		String outputfile = "PE_DIP_merged.amt";

		checkFile(getOutputDirectory() + "/" + outputfile, false);

		appendCommandParameter("-amtA", DIPANNOVAR);
		appendCommandParameter("-amtGHet", DIPGATKHET);
		appendCommandParameter("-amtGHom", DIPGATKHOM);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtsg", "PE_DIP_TEST");
		appendCommandParameter("-amtTZ", "GATK");
		appendCommandParameter("-amtt", "DIP");
		appendCommandParameter("-od", getOutputDirectory());

		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCSCommand());
		
		// This is the same digest as the AMT check in testMergingDIP, so leaving out -amtTFM,
		// -amtTFZ and -amtOV must not change the merged file.
		checkMD5Sum(getOutputDirectory() + "/" + outputfile, "5da9af48f4a6b7cafa33d77fafa7cea");

		addFileToDeleteAfterTest(getOutputDirectory());
	}
}
