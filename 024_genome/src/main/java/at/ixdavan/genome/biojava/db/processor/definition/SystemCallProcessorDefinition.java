package at.ixdavan.genome.biojava.db.processor.definition;

/**
 * SystemCallProcessorDefinition
 * 
 * This class implements a definition of a Processor for a simple system
 * call processor.
 */
public class SystemCallProcessorDefinition extends ProcessorDefinition {

    /**
     * Null until setCommand is called, and it is not included in toString.
     */
    private String command_ = null;

    /**
     * Empty constructor initializes fields with default values
     */
    public SystemCallProcessorDefinition() {
        // Without this the type stays at the base default of -1 and the factory mapping breaks.
        execution_type_ = EXECTYPE_SYSTEMCALL_PROCESSOR;
    }

    /**
     * Returns the system command for the processor
     * @return system command
     */
    public String getCommand() {
        return command_;
    }
    
    /**
     * Changes the system command of the processor defintion
     * @param command_ the system command to set
     */
    public void setCommand(String command_) {
        this.command_ = command_;
    }
}
