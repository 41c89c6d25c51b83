/*
 * Runs a command-line tool that dispatches to named sub-commands. A subclass supplies the common
 * options, which must include "c" to name the sub-command, and registers its commands in
 * sub_command_map_ from the constructor. run_main first parses the arguments against every option
 * of every command, so any command's flags are accepted. executeCommand then looks up the command
 * by its "c" value and parses the same arguments again, against the common options plus that
 * command's own. The command's checkParameters and executeCommand each return null on success or
 * an error text, and every failure ends in printUsage rather than an exception.
 */
package at.ixdavan.genome.biojava.cli;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public abstract class AbstractCommandLineProgram implements CommandLineProgramInterface
{
    
    /**
     * Keyed by the exact "c" value, and HashMap lookup is case-sensitive, so "Split" does not find
     * a command registered as "split".
     */
    protected HashMap<String, CommandInterface> sub_command_map_ = new HashMap<String, CommandInterface>();
    
    public abstract Options getAllCommonOptions();
    
    public abstract String getProgramName();
    
    public abstract String getUsageMessage();
    
    /**
     * reconstruct all options
     * @return the resulting Options object
     */
    public Options reassembleAllOptions() throws CommandIntegrityException
    {
        Options all_cmd_options = getAllCommonOptions();
        
        // all options are optional for a generic case
        for ( CommandInterface cmd : sub_command_map_.values() )
        {
            
            Options cmd_options = cmd.getCommandSpecificOptions();
           
            Iterator it = cmd_options.getOptions().iterator();
            while ( it.hasNext() )
            {
              Option cmd_option = (Option)it.next();
              // Cleared so that the first parse, which sees every command's options, does not
              // reject the arguments for lacking an option that only some other command requires.
              // Common options are not touched here, so those marked required stay required.
              cmd_option.setRequired( false );
              all_cmd_options.addOption( cmd_option );
            }
     
        }
        
        return all_cmd_options;
    }
    
    public abstract void setSubCommands();
   
    public AbstractCommandLineProgram()
    {
        // Runs before any subclass field initializer or constructor body, so implementations
        // should only fill sub_command_map_, which is already initialized at this point.
        setSubCommands();
    }
    
    /**
     * retrieve the dedicated sub command to the given cli command
     * @param command the command linie command
     * @return the sub command interface
     */
    public CommandInterface getCurrentSubCommand( CommandLine command )
    {
        // Returns null when "c" is absent or names no registered command, and executeCommand
        // treats that as an unknown command.
        return sub_command_map_.get( command.getOptionValue( "c" ) );
    }
    
    /**
     * executes the command
     * @param command cli command
     */
    public void executeCommand( CommandLine command, String[] args )
    {
        // execute
        
        CommandInterface sub_command_interface = getCurrentSubCommand( command );
        
        if ( sub_command_interface != null )
        {
            // seems to be valid command
            Options parameters = getAllCommonOptions();
            Options additional_parameters = null;
            try
            {
                additional_parameters = sub_command_interface.getCommandSpecificOptions();
            }
            catch ( CommandIntegrityException e )
            {
                // A failure while the command defines its options is shown as usage text, and
                // nothing is parsed or run.
                printUsage( parameters, getProgramName() + " -c " + command.getOptionValue( "c") + " ... " + sub_command_interface.toString() + " \nError: " + e.toString() );
                return;
            }
            Iterator it = additional_parameters.getOptions().iterator();
            while ( it.hasNext() )
            {
              Option additional_option = (Option)it.next();
              parameters.addOption( additional_option );
            }
            CommandLineParser sub_command_parser = new BasicParser();
            
            CommandLine sub_command;
            try
            {
                // The full args are parsed again, so "c" and the command's own flags are checked
                // together against only this command's option set.
                sub_command = sub_command_parser.parse( parameters, args );
            }
            catch ( ParseException pe )
            {
                printUsage( parameters, getProgramName() + " -c " + command.getOptionValue( "c") + " ... " + sub_command_interface.toString() + " \nError: " + pe.toString() );
                return;
            }
            
          
            // Help is checked before checkParameters, so -h prints usage even when the other
            // parameters would be rejected. It is only recognised if one of the merged option sets
            // defines "h".
            if ( sub_command.hasOption( "h" ) )
            {
                printUsage( parameters, getProgramName() + " -c " + sub_command.getOptionValue( "c") + " ... help for " + sub_command_interface.toString() );
                return;
            }
            
            String error_message = sub_command_interface.checkParameters( sub_command );
            if ( error_message == null )
            {
                // With "o" the start and end messages share one line, e.g. "Command: [x] :
                // completed!". Without it, a "started" line and a separate "completed!" line are
                // printed.
                if ( sub_command.hasOption( "o" ) )
                {
                    System.out.print( "Command: [" + sub_command_interface + "] :" );
                }
                else
                    System.out.println( "Command: [" + sub_command_interface + "] : started" );
                
                error_message = sub_command_interface.executeCommand( sub_command, parameters );
                
                if ( error_message == null )
                {
                    if ( sub_command.hasOption( "o" ) )
                    {
                        System.out.println( " completed!" );
                    }
                    else
                        System.out.println( "Command: [" + sub_command_interface + "] : completed!" );
                    
                    return;
                }
            }
            // Reached when either checkParameters or executeCommand returned a message, which is
            // appended to the usage text.
            printUsage( parameters, getProgramName() + " -c " + command.getOptionValue( "c") + " ... " + sub_command_interface.toString() + " \nError: " + error_message );
        }
        else
        {
            try
            {
                // Lists every option of every command, since it is not known which command was
                // meant.
                printUsage( reassembleAllOptions(), "Unknown command");
            }
            catch (CommandIntegrityException e)
            {
                // Only a failure while building that union lands here, and it is printed as a
                // stack trace rather than as usage.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * prints the usage message if something is wrong with passed options
     * @param options the known options
     * @param exception_cause the cause and a message is right there ...
     */
    public void printUsage( Options options, String exception_cause  )
    {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp( getUsageMessage() + "\n\nERROR: " + exception_cause + "\n\n", options );
    }
    
    
    public void run_main( String[] args )
    {
        
        
        CommandLineProgramInterface cli = this;
        
        // create the command line parser
        CommandLineParser parser = new BasicParser();
    
        CommandLine command = null;
        try
        {
            // Because options that are required only by a command are relaxed in the union, this
            // first parse fails on missing options only when a common option is required.
            command = parser.parse( cli.reassembleAllOptions(), args );
        }
        catch ( ParseException pe )
        {
            // Usage after a failed first parse lists only the common options.
            cli.printUsage( cli.getAllCommonOptions(), pe.toString() );
            return;
        }
        catch ( CommandIntegrityException cie )
        {
            cli.printUsage( cli.getAllCommonOptions(), cie.toString() );
            return;
        }
        
        // execute command
        {
            
            cli.executeCommand( command, args );
            
           
        }
    }
    
    
    
  }
