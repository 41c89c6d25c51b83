/*
 * Constants shared by exome steps: filter names and expression, an annotation list, name suffixes,
 * the Picard memory option pair, and a hook to register options.
 */
package at.garreren.exome.pipeline;

import org.apache.commons.cli.Options;

public interface ExomeCLIOptionsInterface {
	
	public static final String HARD_TO_VALIDATE_FILTER_NAME = "HARD_TO_VALIDATE";
    /**
     * Multiplying by 1.0 forces floating-point division: MQ0=5 and DP=40 give 0.125, so both
     * conditions hold.
     */
    public static final String HARD_TO_VALIDATE_FILTER = "MQ0>=4&&((MQ0/(1.0*DP))>0.1)";
    
    public static final String LOW_QUAL_FILTER_NAME = "LowQual";
    
    public static final String RECAL_VQ_ANNOTATIONS = "QD,SB,HaplotypeScore,HRun";
	
	public static final String MAPPING_FILTER_SUFFIX = "_MAPPING";
	
	public static final String REGION_FILTER_SUFFIX = "_REGION";
	
	public static final String DIP_SUFFIX = "_DIP";    
	
	public static final String SNP_SUFFIX = "_SNP";
	
	public static final String OPTS_PICARD_MAX_RAM = "pmr"; 
    
    public static final String OPTL_PICARD_MAX_RAM = "picard-max-ram";
	
	public void addExomeOptions(Options allOpt);		
}
