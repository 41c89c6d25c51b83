/*
 * Entry point for a sequence-file toolkit. main creates the program, whose constructor registers
 * 22 sub-commands under fixed keys, and the inherited run_main selects one of them through the
 * required -c/--command option. Only "c" is defined as a common option; every other option comes
 * from the chosen command's own definition.
 */
package at.ixdavan.genome.biojava.cli.cmd;

import at.ixdavan.genome.biojava.cli.AbstractCommandLineProgram;
import at.ixdavan.genome.biojava.cli.cmd.ann.gtf.GTFAttributeMapProducerCommand;
import at.ixdavan.genome.biojava.cli.cmd.ann.gtf.GTFValidatorCommand;
import at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3.CoverageStatisticsCommand;
import at.ixdavan.genome.biojava.cli.cmd.io.ann.MergeGATKAndAnnovarToAMTFormatCommand;
import at.ixdavan.genome.biojava.cli.cmd.io.ann.MergeICBIAndAnnotatorFilesCommand;
import at.ixdavan.genome.biojava.cli.cmd.io.csv.MultipleFileMergeCommand;
import at.ixdavan.genome.biojava.cli.cmd.rnaseq.MergeTranscriptsWithDeSeqPlus;
import at.ixdavan.genome.biojava.cli.cmd.seq.FastaHeaderGrepCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.FastaSplitterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.UniqSequenceCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.fastq.FastqGrepCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter.Fasta2FastqConverterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter.FastqConverterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.ApplyFastaFilterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.ApplyFastqFilterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.greengenes.GreenGenesToFastaCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.SamCSTaggerCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.SamRGTaggerCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FoldCoverageCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.SamStatisticCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.trimmer.ApplyFastqTrimmerCommand;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class SequenceUtilityCLP extends AbstractCommandLineProgram
{
    
    
    /**
     * super() fills the sub-command map through setSubCommands before this body runs.
     */
    public SequenceUtilityCLP()
    {
        super();
    }

    @Override
    public String getProgramName()
    {
        return "SequenceUtility";
    }
    
    @Override
    public String getUsageMessage()
    {
        return "CommonBioCommands... utilities for manipulating sequence files";
    }

    /**
     * Each key is the value users pass to -c, e.g. "-c split" runs FastaSplitterCommand. Keys are
     * case-sensitive, as in "seqsamCStagger", and putting an existing key a second time would
     * replace the earlier command without warning.
     */
    @Override
    public void setSubCommands()
    {
     // register commands
        
        sub_command_map_.put( "seqfafilter", new ApplyFastaFilterCommand() );
        sub_command_map_.put( "seqfqfilter", new ApplyFastqFilterCommand() );
        sub_command_map_.put( "seqfqtrimmer", new ApplyFastqTrimmerCommand() );
        sub_command_map_.put( "seqfqconverter", new FastqConverterCommand() );
        sub_command_map_.put( "seqfa2fqconverter", new Fasta2FastqConverterCommand() );
        sub_command_map_.put( "seqsamstatistic", new SamStatisticCommand() );
        sub_command_map_.put("foldcoverage",new  FoldCoverageCommand() );
        sub_command_map_.put( "seqsamfilter", new SamFilterCommand() );
        sub_command_map_.put( "seqsamCStagger", new SamCSTaggerCommand() );
        sub_command_map_.put( "seqsamRGtagger", new SamRGTaggerCommand() );
        sub_command_map_.put( "fqgrep", new FastqGrepCommand() );
        sub_command_map_.put( "sequniq", new UniqSequenceCommand() );
        sub_command_map_.put( "GTFAttributeMapProducer", new GTFAttributeMapProducerCommand() );
        sub_command_map_.put( "valGtf", new GTFValidatorCommand() );
        sub_command_map_.put( "mergeTranscriptsWithDeSeqPlus", new MergeTranscriptsWithDeSeqPlus() );
        sub_command_map_.put( "grep", new FastaHeaderGrepCommand() );
        sub_command_map_.put( "greengeenesfaconverter", new GreenGenesToFastaCommand() );
        sub_command_map_.put( "split", new FastaSplitterCommand() );
        sub_command_map_.put( "csvmerge", new MultipleFileMergeCommand() );
        sub_command_map_.put( "icbimerge", new MergeICBIAndAnnotatorFilesCommand() );
        sub_command_map_.put( "amtmerge", new MergeGATKAndAnnovarToAMTFormatCommand() );
        sub_command_map_.put( "bedcovstats", new CoverageStatisticsCommand() );
        
    }

    /**
     * A new Options object is built on every call, and the base class relies on this because it
     * adds command options to the returned set. Reusing one instance would carry options from one
     * call into the next.
     */
    @Override
    public Options getAllCommonOptions()
    {
        // create the Options
        Options all_common_options = new Options();
        
        // The help text repeats the 22 registered keys by hand, so adding or renaming a command in
        // setSubCommands needs a matching change here.
        Option a_option = new Option( "c", "command", true, "define one of these commands:\n\t[ foldcoverage | seqfafilter | seqfqfilter | seqfqtrimmer | seqfqconverter | seqfa2fqconverter | seqsamstatistic | seqsamfilter | csvmerge | icbimerge | seqsamCStagger | seqsamRGtagger | GTFAttributeMapProducer | mergeTranscriptsWithDeSeqPlus | bedcovstats | sequniq | greengeenesfaconverter | fqgrep | grep | split | valGtf | amtmerge]" );
        // Because this option is required, a run without -c fails in the first parse and prints
        // usage for the common options alone.
        a_option.setRequired( true );
        all_common_options.addOption( a_option );
        
        
        return all_common_options;
    }
    
    /**
     * main method for command line tool
     * @param args the command line parameters
     */
    public static void main( String[] args )
    {
        // Constructing the instance registers the commands. run_main then parses args and
        // dispatches, printing usage instead of throwing on bad input.
        SequenceUtilityCLP sequenceUtilityCLP = new SequenceUtilityCLP();
        sequenceUtilityCLP.run_main( args );
    }

}
