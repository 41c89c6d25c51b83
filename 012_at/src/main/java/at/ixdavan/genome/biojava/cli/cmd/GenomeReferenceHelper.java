package at.ixdavan.genome.biojava.cli.cmd;

import at.ixdavan.genome.biojava.genome.GenomeDefinition;
import at.ixdavan.genome.biojava.genome.HG18Genome;
import at.ixdavan.genome.biojava.genome.HG19Genome;

import java.util.SortedMap;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.lang.math.LongRange;

/** 
 * this class is supporting the command line utilities regarding the usage
 * of genomic reference information. It provides centralized functionalities
 * like for example a common CLI message and symbolic prefixes for specific
 * reference genome releases.
 *
 */
public class GenomeReferenceHelper
{
    public final static String PREFIX_HG18 = "hg18";
    public final static String PREFIX_HG18_COL = "hg18.color";
    public final static String PREFIX_HG18_TEST = "hg18.test";
    public final static String PREFIX_HG18_COL_TEST = "hg18.color.test";
    public final static String PREFIX_HG19 = "hg19";
    public final static String PREFIX_HG19_COL = "hg19.color";
    public final static String PREFIX_HG19_TEST = "hg19.test";
    public final static String PREFIX_HG19_COL_TEST = "hg19.color.test";
    public final static String PREFIX_HG19_SMALL = "hg19.small";
    public final static String PREFIX_HG19_COL_SMALL = "hg19.color.small";
    
   
    /**
     * Lists only four of the accepted values; the test variants are accepted by checkParameters
     * without being shown here.
     */
    public final static String OPTION_MSG = "Prefix of the reference database. Currently values: " + PREFIX_HG18 + ", " + PREFIX_HG18_COL + 
        ", " + PREFIX_HG19 + ", and " + PREFIX_HG19_COL + "are allowed [default value: "+ PREFIX_HG19 + "]";
    
    
    
    /**
     * checks the given parameters
     * @param command the command line command
     * @param shortPrefix the short prefix of the corresponding option, e.g. 'n' (for -n)
     * @param longPrefix the long prefix of the corresponding option, e.g. 'reference' (for --reference)
     * @return null if everything is allright, otherwise an error message
     */
    public static String checkParameters( CommandLine command, String  shortPrefix, String longPrefix )
    {
        String indexPrefix;
        
        // A missing option is not an error; callers fall back to getDefaultValue().
        if ( command.hasOption( longPrefix ) )
        {
            indexPrefix = command.getOptionValue( longPrefix );
            if ( indexPrefix == null )
            {
                return "Invalid option value: Option " + shortPrefix + "|" + longPrefix + " must not be null.";
            }
            // check if valid
            if ( ! (PREFIX_HG18.equalsIgnoreCase( indexPrefix ) || PREFIX_HG18_COL.equalsIgnoreCase( indexPrefix )  
                    || PREFIX_HG19.equalsIgnoreCase( indexPrefix ) || PREFIX_HG19_COL.equalsIgnoreCase( indexPrefix ) 
                    || PREFIX_HG18_TEST.equalsIgnoreCase( indexPrefix ) || PREFIX_HG19_TEST.equalsIgnoreCase( indexPrefix ) 
                    || PREFIX_HG19_COL_TEST.equalsIgnoreCase( indexPrefix ) || PREFIX_HG18_COL_TEST.equalsIgnoreCase( indexPrefix )))
                return "Invalid option value: Option " + shortPrefix + "|" + longPrefix + " must be either of value " 
                    + PREFIX_HG18 + ", " + PREFIX_HG18_COL + ", " + PREFIX_HG19 + " or " + PREFIX_HG19_COL + ".";
        }
                
        // Null means valid.
        return null;
    }
    
    /**
     * checks the given parameters
     * @param command the command line command
     * @param optionName name of the corresponding option, e.g. 'reference' (for --reference)
     * @return null if everything is allright, otherwise an error message
     */
    public static String checkParameters( CommandLine command, String  optionName )
    {
        String indexPrefix;
        
        // Same check as the three-argument form, keyed only by the option name.
        if ( command.hasOption( optionName ) )
        {
            indexPrefix = command.getOptionValue( optionName );
            if ( indexPrefix == null )
            {
                return "Invalid option value: Option " + optionName + " must not be null.";
            }
            // check if valid
            if ( ! (PREFIX_HG18.equalsIgnoreCase( indexPrefix ) || PREFIX_HG18_COL.equalsIgnoreCase( indexPrefix )  
                    || PREFIX_HG19.equalsIgnoreCase( indexPrefix ) || PREFIX_HG19_COL.equalsIgnoreCase( indexPrefix ) 
                    || PREFIX_HG18_TEST.equalsIgnoreCase( indexPrefix ) || PREFIX_HG19_TEST.equalsIgnoreCase( indexPrefix ) 
                    || PREFIX_HG18_TEST.equalsIgnoreCase( indexPrefix ) || PREFIX_HG19_TEST.equalsIgnoreCase( indexPrefix ) 
                    || PREFIX_HG19_COL_TEST.equalsIgnoreCase( indexPrefix ) || PREFIX_HG18_COL_TEST.equalsIgnoreCase( indexPrefix )))
                return "Invalid option value: Option " + optionName + " must be either of value " 
                    + PREFIX_HG18 + ", " + PREFIX_HG18_COL + ", " + PREFIX_HG19 + " or " + PREFIX_HG19_COL + ".";
        }
        
        return null;
    }
    
    /** 
     * checks if the reference is allowing color space data
     * @param optionValue the option value, e.g. comming from the command line
     */
    public static boolean isCS( String optionValue )
    {
        // Color-space prefixes are exactly those that contain ".color"; a null value gives false.
        if ( PREFIX_HG18_COL.equalsIgnoreCase( optionValue ) || PREFIX_HG19_COL.equalsIgnoreCase( optionValue )  
            || PREFIX_HG19_COL_TEST.equalsIgnoreCase( optionValue ) || PREFIX_HG18_COL_TEST.equalsIgnoreCase( optionValue ))
            return true;
        else
            return false;
    }
    
    
    /**
     * checks if a given interval is within the borders of hg18
     * @param chrom chromosome
     * @param lowerLimit the lower limit of the sequence interval
     * @param upperLimit the upper limit of the sequence interval
     * @return true if it is within the limit
     */
    public static boolean isHg18IntervalInRange( String chrom, long lowerLimit, long upperLimit )
    {
        // A new genome definition is built on each call; callers checking many intervals pay that
        // cost each time.
        HG18Genome hg18Genome = new HG18Genome();
        SortedMap<String, LongRange> indexHg18 = hg18Genome.getPAMap();
        if ( indexHg18.containsKey( chrom ) )
        {   
            // The interval is inclusive at both ends; a chromosome name not in the map gives
            // false.
            if ( indexHg18.get( chrom ).containsRange( new LongRange( lowerLimit, upperLimit ) ) )
            {
                return true;
            }
        }
        return false;   
    }
    
    /**
     * checks if a given interval is within the borders of hg19
     * @param chrom chromosome
     * @param lowerLimit the lower limit of the sequence interval
     * @param upperLimit the upper limit of the sequence interval
     * @return true if it is within the limit
     */
    public static boolean isHg19IntervalInRange( String chrom, long lowerLimit, long upperLimit )
    {
        HG19Genome hg19Genome = new HG19Genome();
        SortedMap<String, LongRange> indexHg19 = hg19Genome.getPAMap();
        if ( indexHg19.containsKey( chrom ) )
        {   
            if ( indexHg19.get( chrom ).containsRange( new LongRange( lowerLimit, upperLimit ) ) )
            {
                return true;
            }
            
        }
        return false;
    }
    
    /**
     * returns the asked genome definition
     * @param prefix the prefix of the asked reference genome
     * @return the genome definition. if not known, the HG19 definition is returned as default
     */
    public static GenomeDefinition getGenomeDefinition( String prefix )
    {
        // Matching is by prefix and ignores case, so "hg18.color.test" and "HG18" both map
        // to HG18.
        if ( prefix == null )
            return new HG19Genome();
        
        if ( prefix.regionMatches( true, 0, PREFIX_HG18, 0, PREFIX_HG18.length() ) )
            return new HG18Genome();
        if ( prefix.startsWith( PREFIX_HG19 ) )
            return new HG19Genome();
        
        return new HG19Genome();
    }
    
    /**
     * get the default value
     * @return the default value
     */
    public static String getDefaultValue()
    {
        return PREFIX_HG19;
    }
}
