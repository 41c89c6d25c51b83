package at.ixdavan.genome.biojava.db.processor.definition;

/**
 * Simple factory class that can be used to get a new instance
 * of the interface ProcessorDefinitionInterface according the 
 * execution type
 *
 */
public class ProcessorDefinitionFactory {
   
    /**
     * takes the execution type and creates the specific interface 
     * implementation for the execution type
     * @param execution_type can be one of the constants:
     *                       EXECTYPE_JAVA_PROCESSOR, EXECTYPE_SYSTEMCALL_PROCESSOR
     * @return the processor definition implementation or null if no 
     * processor definition for the execution type is found
     */
    public static ProcessorDefinitionInterface getInstanceFromExecType(int execution_type) {
        // Only the two EXECTYPE constants are mapped, so -1 or any other value falls through to
        // null.
        switch(execution_type) {
        case ProcessorDefinitionInterface.EXECTYPE_JAVA_PROCESSOR :
            return new JavaProcessorDefinition();
        case  ProcessorDefinitionInterface.EXECTYPE_SYSTEMCALL_PROCESSOR:
            return new SystemCallProcessorDefinition();
        }
        // Callers must check for null before using the result.
        return null;
    }
    
}
