/*
 * Converts a GreenGenes sequence file into a FASTA file in the output directory. Along the way it
 * can keep only records that pass header-pattern, minimum-length and N-count filters, and it can
 * strip alignment gaps. executeCommandImplementation reads raw entries one at a time through
 * GreenGenesInputStreamReader and turns each into a FastaSequence with GreenGenesParser. It then
 * hands each sequence to a FilteringBioSequenceOutputStream that wraps the FASTA writer. The
 * option letters declared in getCommandSpecificOptionsImplementation are the keys read back during
 * execution, and errors are returned as message strings.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.greengenes;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.filter.HeaderPatternFilter;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesInputStreamReader;
import at.ixdavan.genome.biojava.seq.greengenes.GreenGenesParser;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceLengthFilter;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceNFilter;
import at.ixdavan.genome.biojava.seq.io.filter.FilteringBioSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class GreenGenesToFastaCommand extends AbstractPipelineCommand
{

    @Override
    protected String executeCommandImplementation( CommandLine command, Options parameters )
    {
        // A null result from getParameterFile ends the command with a message before any output
        // file is opened.
        File sequence_file = getParameterFile( command, "s" );
        
        if ( sequence_file == null )
        {
            return "Invalid sequence files specified: ("
                    + command.getOptionValue( "s" ) + ")";
        }
        
        System.out.println( "Reading sequence file: "
                + sequence_file.getAbsolutePath() );

        String pattern = command.getOptionValue( "p" );
        
        int length = getParameterInt( command, "m" );
        
        int namount = getParameterInt( command, "n" );
        
        boolean convert_aligned = command.hasOption( "ca" );

        String output_filename = command.getOptionValue( "o" );

        if ( output_filename == null )
        {
            return "Mandatory outputfile is not specified";
        }

        // The -o value is resolved against the output directory, so it is a name relative to that
        // directory. A directory at that path is rejected, while an existing file is overwritten
        // by FileOutputStream.
        File output_file = new File( getOutputDirectory()
                + File.separator + output_filename );
        if ( output_file.isDirectory() )
        {
            return "Invalid outputfile " + output_filename + " specified";
        }
        
        
        RawEntry current_entry = null;
        GreenGenesParser parser = new GreenGenesParser();
        FilteringBioSequenceOutputStream<FastaSequence> output_stream = null;
        try
        {
            // The FASTA writer is wrapped so that each write first passes the filters added below.
            // Filters must be attached here, before the read loop begins writing.
            output_stream = new FilteringBioSequenceOutputStream<FastaSequence>(
                    new FastaSequenceOutputStream( new FileOutputStream(
                            output_file ) ) );
          
            
            if ( pattern != null )
            {
                output_stream.addFilter( new HeaderPatternFilter( pattern ) );
            }
            
            // The length filter is attached only for positive values; with -m 150 it is added with
            // 150 as its MINIMUM bound.
            if ( length > 0 )
            {
                output_stream.addFilter( new BioSequenceLengthFilter<FastaSequence>(
                        length,
                        BioSequenceLengthFilter.LENGTH_IS.MINIMUM ) );
            }
            
            // Unlike the length check, zero counts as a usable N limit, so the N filter is
            // attached for any value of zero or more.
            if ( namount >= 0 )
            {
                output_stream.addFilter( new BioSequenceNFilter<FastaSequence>(
                        namount ) );
            }

            FastaSequence fasta_sequence;
            GreenGenesInputStreamReader sequence_file_reader = new GreenGenesInputStreamReader(
                    new FileInputStream( sequence_file ) );

            System.out.print( "\tProgress:" );
            long seq_counter = 0;
            long match_counter = 0;
            // Entries are pulled until next() returns null. Each one is parsed from its raw
            // content, optionally gap-stripped, and written, and the boolean returned by write
            // counts how many sequences passed the filters.
            while ( ( current_entry = sequence_file_reader.next() ) != null )
            {
                fasta_sequence = parser.parseFastaSequenceFromEntry( current_entry.getContent() );
                
                // With -ca, every '.', '-' and '|' character is removed, so "AC-.G" becomes "ACG".
                // Without -ca the aligned sequence is written unchanged.
                if ( convert_aligned )
                {
                    // strip alignment gap characters
                    fasta_sequence.setSequence( fasta_sequence.getSequence().replaceAll(
                            "[.|-]",
                            "" ) );
                }
                
                if ( output_stream.write( fasta_sequence ) )
                {
                    match_counter++;
                }
                
                
                // The counter is tested before it is incremented, so a dot is printed when its old
                // value is 0, 10000, 20000 and so on. After the loop it equals the number of
                // entries read.
                if ( seq_counter++ % 10000 == 0 )
                {
                    System.out.print( "." );
                }
            }
             

            System.out.println( "\tdone" );
            System.out.println( "\t" + match_counter + "/"
                    + seq_counter + " matching sequences" );
        }
        catch ( Exception e )
        {
            // A failure while opening files, parsing or writing is printed and its message
            // returned as the command's error. The finally block still closes the output stream.
            e.printStackTrace();
            return e.getMessage();
        }
        finally
        {
            FileUtils.closeResource( output_stream );
        }
        
        // Null signals that the conversion ran to the end without an error.
        return null;
    }



    @Override
    public String getCommandName()
    {
        return "GreenGenesToFastaCommand";
    }

    @Override
    protected Options getCommandSpecificOptionsImplementation()
    {
        // Declares the options read back in executeCommandImplementation. Only -s and -o are
        // required, and -ca is a flag that takes no value.
        Options headermatcher_options = new Options();

        Option option = new Option( "s", "sequencefile", true,
                "path to the fasta sequence inputfile" );
        option.setRequired( true );
        headermatcher_options.addOption( option );

        option = new Option( "o", "outputfile", true,
                "path to the fasta sequence ouputfile" );
        option.setRequired( true );
        headermatcher_options.addOption( option );
        

        option = new Option( "p", "pattern", true,
                "pattern to match in the header" );
        option.setRequired( false );
        headermatcher_options.addOption( option );
        
        option = new Option( "m", "minimallength", true,
                "minimal length of sequence e.g. 150" );
        option.setRequired( false );
        headermatcher_options.addOption( option );

        option = new Option( "n", "maximaln", true,
                "minimal amount of N's in the sequence" );
        option.setRequired( false );
        headermatcher_options.addOption( option );        
        
        
        option = new Option( "ca", "convertaligned", false,
                "convert aligned to unaligned sequence" );
        option.setRequired( false );
        headermatcher_options.addOption( option );

        return headermatcher_options;
    }


    /**
     * Nothing is prepared or validated up front; all checks happen inside
     * executeCommandImplementation.
     */
    @Override
    protected String initializeCommandImplementation( CommandLine command, Options parameters )
    {
        return null;
    }

    @Override
    public String checkParameters( CommandLine command )
    {
        return null;
    }

}
