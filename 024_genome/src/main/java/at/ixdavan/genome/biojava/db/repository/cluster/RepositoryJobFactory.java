/*
 * Builds cluster jobs for a repository service. Each request becomes a ClusterJob whose job type
 * is the service name and whose string parameters are command-line-style flags. A caller picks one
 * of the integer task codes and may pass an argument object. getInstance maps the code to a "-c"
 * command name and, when the argument is present, copies fields from a DatabaseDefinition or
 * ProcessorDefinition into further flags. The only state is the service name, which the factory
 * fills with a default on the first job it creates if none was given.
 */
package at.ixdavan.genome.biojava.db.repository.cluster;

import at.ixdavan.genome.biojava.db.DatabaseDefinition;
import at.ixdavan.genome.biojava.db.processor.definition.ProcessorDefinition;
import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;

public class RepositoryJobFactory
{


    /**
     * Task codes accepted by getInstance. Each one selects the "-c" command string written into
     * the job, and any code outside 0..13 produces a job with no parameters.
     */
    public static final int GET_ALL_DATABASES = 0;  
    public static final int DEFINE_PARSING_RULES = 1;
    public static final int GET_PARSING_RULES = 2;
    public static final int CHECK_DATABASE = 3;
    public static final int ADD_DATABASE = 4;
    public static final int ADD_ADDITIONAL_DATABASE_FILE = 5;
    public static final int PROCESS_DATABASE = 6;
    public static final int INDEX_REFRESH = 7;
    public static final int PARSE_ENTRIES = 8;
    public static final int DEFINE_PROCESSOR = 9;
    public static final int REMOVE_PROCESSOR = 10;
    public static final int GET_ENTRIES_BY_ACCESSION_RULE = 11;
    public static final int GET_AMOUNT_OF_ENTRIES_BY_DATABASE = 12;
    public static final int REMOVE_DATABASE = 13;
    
    /**
     * Job type for every created job. If the constructor received null, it stays null until the
     * first job is built, when createClusterRepositoryJob replaces it with the default service
     * name.
     */
    private String service_name_ = null;

    public RepositoryJobFactory(String service_name)
    {
        service_name_ = service_name;
    }
    
    /**
     * Overload with no argument object, so every task gets only its "-c" flag. GET_ALL_DATABASES,
     * for example, then carries no "-b" flag.
     */
    public ClusterJobInterface getInstance(int job_task)
    {
        return getInstance(job_task, null);
    }
    
    /**
     * Creates the job first, fills a fresh map on each call, then hands the map over in one
     * setStringParameters call. Returns null if that call fails, so callers must check the result.
     * The argument must match the task: database tasks cast it to DatabaseDefinition and processor
     * tasks to ProcessorDefinition, so an object of the wrong type throws ClassCastException.
     */
    public ClusterJobInterface getInstance(int job_task, Object object)
    {
        ClusterJobInterface new_job = createClusterRepositoryJob();
        HashMap<String, String> parameters = new HashMap<String, String>();
        switch(job_task)
        {
            case GET_ALL_DATABASES :
                parameters.put("-c", "get_all_databases");
                if (object != null)
                {
                    // Any object is accepted here and passed on as its toString value, unlike the
                    // other tasks, which cast the argument.
                    parameters.put("-b", object.toString());
                }
                break;
            case DEFINE_PARSING_RULES :
                parameters.put("-c", "define_parsingrules");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                    // The input flag gets a fixed marker string rather than a path taken from the
                    // definition. The same marker is also used for additional files and for
                    // accession lookups.
                    parameters.put("-i", "##-STD_INPUTFILE-##");
                }
                break;
            case GET_PARSING_RULES :
                parameters.put("-c", "get_all_parsingrules");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                }
                break;
            case CHECK_DATABASE :
                parameters.put("-c", "check_database");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                }
                break;
            case ADD_DATABASE :
                parameters.put("-c", "add_database");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                    parameters.put("-s", definition.getFileSuffix());
                    
                    // A description of "   " trims to empty, so, like null, it adds no "-p" entry.
                    if (definition.getDescription() != null && !"".equalsIgnoreCase(definition.getDescription().trim())) 
                    {
                        // pass parameter only if value != null && value != ""
                        parameters.put("-p", definition.getDescription());
                    } 
                }
                break;
            case ADD_ADDITIONAL_DATABASE_FILE :
                parameters.put("-c", "add_additional_file");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                    parameters.put("-i", "##-STD_INPUTFILE-##");
                }
                break;
            case PROCESS_DATABASE :
                parameters.put("-c", "run_all_processor_off_database");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                }
                break;
            case INDEX_REFRESH :
                parameters.put("-c", "refresh_index");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                }
                break;
            case PARSE_ENTRIES :
                parameters.put("-c", "parse_entries");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                }
                break;
            case DEFINE_PROCESSOR :
                parameters.put("-c", "define_processor");
                if (object != null)
                {
                  ProcessorDefinition processor = (ProcessorDefinition) object;
                  parameters.put("-n", processor.getName());
                  // Only the Java and system-call execution types map to an "-e" value. A
                  // processor of any other type yields a job with just "-c" and "-n".
                  if (processor.getProcessExecutionType() == ProcessorDefinition.EXECTYPE_JAVA_PROCESSOR)
                  {
                      parameters.put("-e", "java");
                  }
                  if (processor.getProcessExecutionType() == ProcessorDefinition.EXECTYPE_SYSTEMCALL_PROCESSOR)
                  {
                      parameters.put("-e", "system");
                  }
                }
                break;
            case REMOVE_PROCESSOR :
                parameters.put("-c", "remove_processor");
                if (object != null)
                {
                  ProcessorDefinition processor = (ProcessorDefinition) object;
                  parameters.put("-n", processor.getName());
                }
                break;
            case GET_ENTRIES_BY_ACCESSION_RULE :
                parameters.put("-c", "get_entries_by_accession");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                    parameters.put("-i", "##-STD_INPUTFILE-##");
                }
                break;
            case GET_AMOUNT_OF_ENTRIES_BY_DATABASE :
                parameters.put("-c", "get_amount_of_entries_by_processors_from_database");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                }
                break;
            case REMOVE_DATABASE :
                parameters.put("-c", "remove_database");
                if (object != null)
                {
                    DatabaseDefinition definition = (DatabaseDefinition) object;
                    parameters.put("-d", definition.getName());
                    parameters.put("-v", definition.getVersion());
                }
                break;
            // Unknown task codes fall through with an empty map, so the returned job carries only
            // its job type.
            default:
                break;
        }
        
        try
        {
            new_job.setStringParameters(parameters);
        }
        catch (ClusterJobException e)
        {
            // Failure is reported only by the printed stack trace and the null return; the partly
            // built job is discarded.
            e.printStackTrace();
            return null;
        }
        
        return new_job;
    }

    /**
     * Returns a new ClusterJob on each call, so two jobs never share parameter state.
     */
    private ClusterJobInterface createClusterRepositoryJob()
    {
        ClusterJob job = new ClusterJob();
        // The default is stored back into the field, so it is chosen once and reused for all later
        // jobs from this factory.
        if (service_name_ == null)
        {
            service_name_ = "REPOSITORYMANAGER";
        }
        job.setJobType(service_name_);
        return job;
    }
    
}
