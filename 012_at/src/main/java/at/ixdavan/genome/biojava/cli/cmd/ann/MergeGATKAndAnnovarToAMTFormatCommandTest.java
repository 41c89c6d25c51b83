/*
 * Runs MergeGATKAndAnnovarToAMTFormatCommand on the same fixed inputs as the CS test and compares
 * MD5 digests of what it writes. Every output path is built in full from getOutputDirectory(), and
 * no -od option is passed, so the command gets absolute targets. Each test passes its paths to
 * checkFile with false and appends all options before runCommandChecked. It then compares digests
 * and finally registers the whole output directory with addFileToDeleteAfterTest.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann;

import at.ixdavan.genome.biojava.cli.cmd.io.ann.MergeGATKAndAnnovarToAMTFormatCommand;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import org.junit.Test;

public class MergeGATKAndAnnovarToAMTFormatCommandTest extends AbstractCommandTest
{
	public MergeGATKAndAnnovarToAMTFormatCommandTest()
	{
		
	}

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
		// Only the sorted VCF path is handed to the command as -amtOV; the test still expects a
		// file with the .vcf.unsorted suffix next to it and checks its digest.
		String outputfile = getOutputDirectory() + "/" + "PE_SNP_merged.amt";
		String outputfilevcf_unsorted = getOutputDirectory() + "/" + "PE_SNP_merged.vcf.unsorted";
		String outputfilevcf_sorted = getOutputDirectory() + "/" + "PE_SNP_merged.vcf";
		String tracefile_m = getOutputDirectory() + "/" + "PE_SNP_missing.amt";
		String tracefile_z = getOutputDirectory() + "/" + "PE_SNP_zygosityconflict.amt";

		// The unsorted VCF path is checked here rather than the sorted one, which differs from
		// testMergingDIP below.
		checkFile(outputfile, false);
		checkFile(outputfilevcf_unsorted, false);
		checkFile(tracefile_m, false);
		checkFile(tracefile_z, false);

		appendCommandParameter("-amtA", SNPANNOVAR);
		appendCommandParameter("-amtGHet", SNPGATKHET);
		appendCommandParameter("-amtGHom", SNPGATKHOM);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtOV", outputfilevcf_sorted);
		appendCommandParameter("-amtsg", "PE_SNP_TEST");
		appendCommandParameter("-amtTZ", "GATK");
		appendCommandParameter("-amtTFM", tracefile_m);
		appendCommandParameter("-amtTFZ", tracefile_z);
		appendCommandParameter("-amtt", "SNP");
		
		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCommand());
		
		// The AMT, trace and sorted VCF digests equal those of the CS test for the same inputs;
		// the unsorted VCF digest is checked only in this class.
		checkMD5Sum(outputfile, "f098b10c46fd683ee72746aa2e37b304");
		checkMD5Sum(tracefile_m, "7da6d8ac923dd87bc6f359b78e20c5de");
		checkMD5Sum(tracefile_z, "3367c5098674d9cf471020988e6a339c");
		checkMD5Sum(outputfilevcf_unsorted, "beac7512ccbfb9c46d1645dc3ecaeae7");
		checkMD5Sum(outputfilevcf_sorted, "52ab4873eb3d865499db14eee558c232");

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void testMergingSNPTrustAnnovar()
	{
		String outputfile = getOutputDirectory() + "/" + "PE_SNP_merged.amt";
		String tracefile_m = getOutputDirectory() + "/" + "PE_SNP_missing.amt";
		String tracefile_z = getOutputDirectory() + "/" + "PE_SNP_zygosityconflict.amt";

		checkFile(outputfile, false);
		checkFile(tracefile_m, false);
		checkFile(tracefile_z, false);

		appendCommandParameter("-amtA", SNPANNOVAR);
		appendCommandParameter("-amtGHet", SNPGATKHET);
		appendCommandParameter("-amtGHom", SNPGATKHOM);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtsg", "PE_SNP_TEST");
		// Switching to ANNOVAR with otherwise identical SNP options yields the same AMT digest as
		// the matching CS test. Both trace digests stay unchanged from testMergingSNP.
		appendCommandParameter("-amtTZ", "ANNOVAR");
		appendCommandParameter("-amtTFM", tracefile_m);
		appendCommandParameter("-amtTFZ", tracefile_z);
		appendCommandParameter("-amtt", "SNP");
		
		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCommand());
		
		checkMD5Sum(outputfile, "d811c258ccae21aeeacc1f9e63149005");
		checkMD5Sum(tracefile_m, "7da6d8ac923dd87bc6f359b78e20c5de");
		checkMD5Sum(tracefile_z, "3367c5098674d9cf471020988e6a339c");

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void testMergingDIP()
	{
		String outputfile = getOutputDirectory() + "/" + "PE_DIP_merged.amt";
		String tracefile_m = getOutputDirectory() + "/" + "PE_DIP_missing.amt";
		String outputfilevcf_unsorted = getOutputDirectory() + "/" + "PE_DIP_merged.vcf.unsorted";
		String outputfilevcf_sorted = getOutputDirectory() + "/" + "PE_DIP_merged.vcf";
		String tracefile_z = getOutputDirectory() + "/" + "PE_DIP_zygosityconflict.amt";

		checkFile(outputfile, false);
		// The sorted VCF path is the one checked before the run in this test.
		checkFile(outputfilevcf_sorted, false);
		checkFile(tracefile_m, false);
		checkFile(tracefile_z, false);

		appendCommandParameter("-amtA", DIPANNOVAR);
		appendCommandParameter("-amtGHet", DIPGATKHET);
		appendCommandParameter("-amtGHom", DIPGATKHOM);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtOV", outputfilevcf_sorted);
		appendCommandParameter("-amtsg", "PE_DIP_TEST");
		appendCommandParameter("-amtTZ", "GATK");
		appendCommandParameter("-amtTFM", tracefile_m);
		appendCommandParameter("-amtTFZ", tracefile_z);
		appendCommandParameter("-amtt", "DIP");
		
		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCommand());
		
		checkMD5Sum(outputfile, "5da9af48f4a6b7cafa33d77fafa7cea");
		checkMD5Sum(tracefile_m, "91a7e5cf768860041839b9c876642edd");
		checkMD5Sum(tracefile_z, "c5dc9e7582b9c958f9b460fbf78bc4fc");
		// Both the unsorted and the sorted DIP VCF are pinned. A change in content before sorting
		// or in the final record order therefore fails at least one of these two checks.
		checkMD5Sum(outputfilevcf_unsorted, "32faf789938b5c0f16ef3ffea81fc9aa");
		checkMD5Sum(outputfilevcf_sorted, "4e0d40de7e3132ac24160df38b00f00b");

		addFileToDeleteAfterTest(getOutputDirectory());
	}

	@Test
	public void testMergingDIPNoTracing()
	{
		String outputfile = getOutputDirectory() + "/" + "PE_DIP_merged.amt";

		checkFile(outputfile, false);

		appendCommandParameter("-amtA", DIPANNOVAR);
		appendCommandParameter("-amtGHet", DIPGATKHET);
		appendCommandParameter("-amtGHom", DIPGATKHOM);
		appendCommandParameter("-amtOA", outputfile);
		appendCommandParameter("-amtsg", "PE_DIP_TEST");
		appendCommandParameter("-amtTZ", "GATK");
		appendCommandParameter("-amtt", "DIP");

		runCommandChecked(new MergeGATKAndAnnovarToAMTFormatCommand());
		
		// This matches testMergingDIP's AMT digest, so dropping the trace and VCF options must
		// leave the merged file byte-for-byte the same.
		checkMD5Sum(outputfile, "5da9af48f4a6b7cafa33d77fafa7cea");

		addFileToDeleteAfterTest(getOutputDirectory());
	}
}
