/*
 * Holds the settings of one comparative genomics run, read from an XML project file, and turns
 * them into the BLAST tasks that run needs. readProject parses the file and hands each top-level
 * element to parseNode. parseNode fills the fields, rewrites leading-dot paths against the project
 * file's directory and infers the run type from the elements it sees. readProject then stores the
 * tasks required by that type in taskMap under the string keys "0", "1" and so on. check writes
 * the settings and tasks to the log, and the many getters, several of them aliases for one field,
 * give the processors these values once readProject has run.
 */
package at.ixdavan.genome.genesis.comparativegenomics;

import at.ixdavan.genome.genesis.blast.BlastTask;
import at.ixdavan.genome.genesis.clusterclient.CompareChipsProcessor;
import at.ixdavan.genome.genesis.clusterclient.GOAnnotationProcessor;
import at.ixdavan.genome.util.XMLHandler;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances are mutable and are filled field by field, first by parseNode during readProject and
 * afterwards by any setter; nothing here resets them between reads, so one instance per project
 * file keeps type detection and task indexes from mixing.
 */
public class ComparativeGenomicsProject
{
  /**
   * Run type codes kept in type; parseNode picks one from the elements it meets, and readProject,
   * check and getTaskName branch on it.
   */
  public final static int PROTEINS=1;
  public final static int ORTHOLOGS=2;
  public final static int GO=3;
  public final static int PARTITIONING=4;

  /**
   * These defaults stay when the project file lacks the matching element. NumberOfJobs,
   * MaxNumberOfPartsToProcess and UpdateInterval are read with Integer.parseInt and no trim, so a
   * value with spaces or letters throws NumberFormatException out of readProject.
   */
  private int maxNumberOfPartsToProcess=1000;
  private int numberOfJobs=48;
  private int updateInterval=1000;
  /**
   * -1 means no type decided yet; the InputFile and InputFile1 branches of parseNode set a type
   * only while it is still negative.
   */
  private int type=-1;
  /**
   * Maps a task index string to its BlastTask. check and getTasks look tasks up by String.valueOf
   * of a counter, so the keys must run without gaps from "0": with keys "0", "1" and "3", getTasks
   * returns only the first two.
   */
  private HashMap taskMap=new HashMap();
  private Log log;
  private String blastParameters=null;
  private String hostName=null;
  private String inputDirectory=null;
  private String indexingDirectory=null;
  private String idMappingFile=null;
  private String logDirectory=null;
  private String dtdRootDirectory=null;
  private String mclProgramDirectory=null;
  /**
   * Used when MCLInflationParameter is absent or cannot be parsed as a float.
   */
  private float mclInflationParameter=1.2f;
  private String jobStorageFile=null;
  private String name=null;
  private String outputDirectory=null;
  private String password=null;
  private String querySequencesIndex=null;
  private String proteinFilesDirectory=null;
  private String remoteJavaDirectory=null;
  private String remoteBlastDatabaseDirectory=null;  
  private String remoteBlastExecutableDirectory=null;  
  private String remoteInputDirectory=null;
  private String remoteResultDirectory=null;
  private String userName=null;
  private String inputFile=null;
  private String taskName=null;
  private String goSequencesFile=null;
  private String proteinSequencesFile=null;
  
  /**
   * Parent directory of the project file, set by readProject before parsing so that values
   * starting with '.' can be rewritten relative to it.
   */
  private String projectFileDirectoryPath=null;
  private String clusterServiceUrl=null;
  /**
   * SSH port, replaced by the trimmed integer of a Port element.
   */
  private int port=22;
  private boolean interactive=true;

  /**
   * The two-slot arrays below keep the first organism's value at index 0 and the second's at index
   * 1; any other index throws ArrayIndexOutOfBoundsException in the indexed getters and setters.
   */
  private String[] inputFiles=new String[2];//for ortholog determination
  private String[] partNames=new String[2];
  private String[] organismNames=new String[2];
  private String[] querySequencesFastaParserClasses=new String[2];//there can be two
  private String[] promoserAnnotationFiles=new String[2];
  private String[] promoserSequenceFiles=new String[2];
  private String[] promoserReportFiles=new String[2];
  /**
   * False by default, which selects the tab layout in check; true pads labels with spaces instead.
   */
  private boolean monospace;

    /** Creates a new instance of ComparativeGenomicsProject */
    public ComparativeGenomicsProject()
    {
    // Logger named "main" until setLog replaces it; calling setLog before readProject sends the
    // parsing messages to the new logger as well.
    log = LogFactory.getLog("main");
    }

    public void setLog(Log log)
    {
    this.log = log;
    }

    public void readProject(File xmlFile) throws IOException
    {
    Element root;
    Document document;

    this.log.info("Reading xml file " + xmlFile + "...");

    // Must be set before parseNode runs, because the relative-path handling there prefixes this
    // value. For /data/proj/run.xml it is /data/proj.
    projectFileDirectoryPath=xmlFile.getParent();
    log.info("Project file directory = " + projectFileDirectoryPath);

    // XMLHandler reports a failed read by returning null, which is turned into an IOException
    // below, so callers see one failure path.
    document = XMLHandler.readXMLFile(null, this.log, xmlFile.getPath());

    if (document == null)
    {
      this.log.error("Could not read xml file " + xmlFile);

      throw(new IOException("Could not read xml file " + xmlFile));
    }

    root = document.getDocumentElement();
    // Merges adjacent text nodes in the tree, so that each element's getFirstChild() holds its
    // whole text value when parseNode reads it.
    root.normalize();

    // Only the root's direct children reach parseNode; whitespace text nodes among them are named
    // "#text" and match no branch. The children of Task elements are walked inside parseNode.
    NodeList list = root.getChildNodes();
    for(int k=0; k<list.getLength(); k++)
    {
      Node currentNode=list.item(k);
      parseNode(currentNode);
    }

    // Set after parsing; getProjectName and getComparisonName derive the project name from this
    // file name.
    this.name=xmlFile.getName();
    BlastTask currentBlastTask=null;

    // Builds the tasks implied by the run type only after every element is read, so
    // blastParameters holds its final value whatever the element order. A put here replaces any
    // Task element parsed under the same index.
    switch(this.type)
    {
      // A protein search keeps the Task elements from the file and names its task after the
      // project file.
      case PROTEINS:
        this.taskName=this.name;
        break;
      // Four tasks over organisms A and B: index 0 is A-B, 1 is B-A, 2 is A-A and 3 is B-B. All
      // four use database type 13, NCBI-BLAST and the project-level BLAST parameters.
      case ORTHOLOGS:
        currentBlastTask=new BlastTask();
        currentBlastTask.setIndex("0");
        currentBlastTask.setName(this.organismNames[0]+"-"+this.organismNames[1]);
        currentBlastTask.setDatabaseType(13);
        currentBlastTask.setType("NCBI-BLAST");
        currentBlastTask.setParameters(this.blastParameters);
        this.taskMap.put(currentBlastTask.getIndex(), currentBlastTask);
      
        currentBlastTask=new BlastTask();
        currentBlastTask.setIndex("1");
        currentBlastTask.setName(this.organismNames[1]+"-"+this.organismNames[0]);
        currentBlastTask.setDatabaseType(13);
        currentBlastTask.setType("NCBI-BLAST");
        currentBlastTask.setParameters(this.blastParameters);
        this.taskMap.put(currentBlastTask.getIndex(), currentBlastTask);
        
        currentBlastTask=new BlastTask();
        currentBlastTask.setIndex("2");
        currentBlastTask.setName(this.organismNames[0]+"-"+this.organismNames[0]);
        currentBlastTask.setDatabaseType(13);
        currentBlastTask.setType("NCBI-BLAST");
        currentBlastTask.setParameters(this.blastParameters);
        this.taskMap.put(currentBlastTask.getIndex(), currentBlastTask);

        currentBlastTask=new BlastTask();
        currentBlastTask.setIndex("3");
        currentBlastTask.setName(this.organismNames[1]+"-"+this.organismNames[1]);
        currentBlastTask.setDatabaseType(13);
        currentBlastTask.setType("NCBI-BLAST");
        currentBlastTask.setParameters(this.blastParameters);
        this.taskMap.put(currentBlastTask.getIndex(), currentBlastTask);
        
        // Part names are derived from the two rewritten input files through CompareChipsProcessor;
        // getPartName returns them, and for the other run types they stay null.
        this.partNames[0]=CompareChipsProcessor.getTaskName(this.inputFiles[0]);
        this.partNames[1]=CompareChipsProcessor.getTaskName(this.inputFiles[1]);        
        
        break;
      case GO:
        // A GO run has a single task at index 0, named from the single input file through
        // GOAnnotationProcessor.
        this.taskName=GOAnnotationProcessor.getTaskName(this.inputFile);
        
        currentBlastTask=new BlastTask();
        currentBlastTask.setIndex("0");
        currentBlastTask.setName(this.taskName);
        currentBlastTask.setDatabaseType(13);
        currentBlastTask.setType("NCBI-BLAST");
        currentBlastTask.setParameters(this.blastParameters);
        this.taskMap.put(currentBlastTask.getIndex(), currentBlastTask);
        break;
      // Partitioning compares the first organism with itself in one task, A-A at index 0; control
      // then falls into the empty default.
      case PARTITIONING:
        currentBlastTask=new BlastTask();
        currentBlastTask.setIndex("0");
        currentBlastTask.setName(this.organismNames[0]+"-"+this.organismNames[0]);
        currentBlastTask.setDatabaseType(13);
        currentBlastTask.setType("NCBI-BLAST");
        currentBlastTask.setParameters(this.blastParameters);
        this.taskMap.put(currentBlastTask.getIndex(), currentBlastTask);
     default:
       break;
    }
  }
    
  /**
   * Logs a report of the settings that matter for the current type, then one block per task in
   * index order. Each setting is a label and its value, aligned with spaces when monospace is set
   * and with tabs otherwise. It reads only fields, so it reflects whatever readProject or the
   * setters stored.
   */
  public void check()
  {
    this.log.info("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");	
    
    String typeString=null;
    
    // An undecided type, such as -1 when no deciding element was read, leaves typeString null,
    // which string concatenation logs as "null".
    switch(this.type)
    {
      case PROTEINS:
        typeString="FIND PROTEINS"; 
        break;
      case ORTHOLOGS:
        typeString="FIND ORTHOLOGS";
        break;
      case GO:
        typeString="CREATE GO MAPPING";
        break;
      case PARTITIONING:
        typeString="PROTEIN PARTITIONING";
        break;
      default:;
    }
    
    if(monospace)
    {
     this.log.info("Task type                         = "+typeString);
    }
    else
    {
     this.log.info("Task type"+"\t\t\t\t\t\t\t = "+typeString);
    }
    
    // Type-specific settings: ORTHOLOGS lists both organisms, input files and part names, and
    // PARTITIONING the MCL directory and inflation value.
    switch(this.type)
    {
      case PROTEINS:
      {
        if(monospace)
        {
         this.log.info("Input file                        = "+this.inputFile);
        }
        else
        {
         this.log.info("Input file"+"\t\t\t\t\t\t\t = "+this.inputFile);
        }
      }
      break;
      case ORTHOLOGS:
      {
        if(monospace)
        {
         this.log.info("Organism name 1                   = "+this.organismNames[0]);
        }
        else
        {
         this.log.info("Organism name 1"+"\t\t\t\t\t = "+this.organismNames[0]);	
        }
        if(monospace)
        {
         this.log.info("Organism name 2                   = "+this.organismNames[1]);
        }
        else
        {
         this.log.info("Organism name 2"+"\t\t\t\t\t = "+this.organismNames[1]);	
        }
        if(monospace)
        {
         this.log.info("Input file 1                      = "+this.inputFiles[0]);
        }
        else
        {	
         this.log.info("Input file 1"+"\t\t\t\t\t\t = "+this.inputFiles[0]);
        }
        if(monospace)
        {
         this.log.info("Input file 2                      = "+this.inputFiles[1]);
        }
        else
        {
         this.log.info("Input file 2"+"\t\t\t\t\t\t = "+this.inputFiles[1]);
        }
        if(monospace)
        {
         this.log.info("Part name 1                       = "+this.partNames[0]);
        }
        else
        {
         this.log.info("Part name 1"+"\t\t\t\t\t\t = "+this.partNames[0]);
        }
        if(monospace)
        {
         this.log.info("Part name 2                       = "+this.partNames[1]);
        }
        else
        {
         this.log.info("Part name 2"+"\t\t\t\t\t\t = "+this.partNames[1]);         	
        }
      }
        break;
      case GO:
      {
        if(monospace)
        {
         this.log.info("Organism name"+"\t\t\t\t\t = " + this.organismNames[0]);
        }
        if(monospace)
        {
    	 this.log.info("Input file"+"\t\t\t\t\t\t\t = " + this.inputFile);	
        }
        if(monospace)
        {
    	 this.log.info("GO sequences file"+"\t\t\t\t = "+this.goSequencesFile);
        }
      }
        break;
      case PARTITIONING:
      {
        if(monospace)
        {
         this.log.info("Organism name                     = "+this.organismNames[0]);
        }
        else
        {
         this.log.info("Organism name"+"\t\t\t\t\t = "+this.organismNames[0]);	
        }
        if(monospace)
        {
         this.log.info("Input file                        = "+this.inputFile);
        }
        else
        {	
         this.log.info("Input file"+"\t\t\t\t\t\t\t = "+this.inputFile);
        }
        if(monospace)
        {
         this.log.info("MCL program directory             = "+this.mclProgramDirectory);
        }
        else
        {	
         this.log.info("MCL program directory"+"\t\t\t\t = "+this.mclProgramDirectory);
        }        
        if(monospace)
        {
         this.log.info("MCL inflation parameter             = "+this.mclInflationParameter);
        }
        else
        {	
         this.log.info("MCL inflation parameter"+"\t\t\t\t = "+this.mclInflationParameter);
        }        
      }
        break;
      default:;
    }
    
    if(monospace)
    {
     this.log.info("Input directory                   = "+this.inputDirectory);
    }
    else
    {
     this.log.info("Input directory"+"\t\t\t\t\t\t = "+this.inputDirectory);
    }
    if(monospace)
    {
     this.log.info("Output directory                  = "+this.outputDirectory);
    }
    else
    {
     this.log.info("Output directory"+"\t\t\t\t\t = "+this.outputDirectory);
    }
    if(monospace)
    {
     this.log.info("Indexing directory                = "+this.indexingDirectory);
    }
    else
    {
     this.log.info("Indexing directory"+"\t\t\t\t\t = "+this.indexingDirectory);
    }
    if(monospace)
    {
     this.log.info("Log directory                     = "+this.logDirectory);
    }
    else
    {
     this.log.info("Log directory"+"\t\t\t\t\t\t = "+this.logDirectory);
    }
    // The protein files directory is listed only for PROTEINS runs, where file-defined tasks build
    // their .faa paths from it.
    if(this.type==PROTEINS)
    {
     if(monospace)
     {
      this.log.info("Protein files directory           = "+this.proteinFilesDirectory);
     }
     else
     {
      this.log.info("Protein files directory"+"\t\t\t\t = "+this.proteinFilesDirectory);
     }
    }
    if(monospace)
    {
     this.log.info("dtd directory                     = "+this.dtdRootDirectory);
    }
    else
    {
     this.log.info("dtd directory"+"\t\t\t\t\t\t = "+this.dtdRootDirectory);
    }
    if(monospace)
    {
     this.log.info("Query sequences index             = "+this.querySequencesIndex);
    }
    else
    {
     this.log.info("Query sequences index"+"\t\t\t\t = "+this.querySequencesIndex);
    }
    if(monospace)
    {
     this.log.info("Query Sequences Fasta Parser 1    = "+this.querySequencesFastaParserClasses[0]);
    }
    else
    {
     this.log.info("Query Sequences Fasta Parser 1"+"\t\t = "+this.querySequencesFastaParserClasses[0]);
    }
    // The second parser class is listed only for ORTHOLOGS, the one type that reads two input
    // files.
    if(this.type==ORTHOLOGS)
    {
     if(monospace)
     {
      this.log.info("Query Sequences Fasta Parser 2    = "+this.querySequencesFastaParserClasses[1]);
     }
     else
     {
      this.log.info("Query Sequences Fasta Parser 2"+"\t\t = "+this.querySequencesFastaParserClasses[1]);
     }
    }
    if(monospace)
    {
     this.log.info("Job storage                       = "+this.jobStorageFile);
    }
    else
    {
     this.log.info("Job storage file"+"\t\t\t\t\t\t = "+this.jobStorageFile);
    }
    if(monospace)
    {
     this.log.info("Number of jobs                    = "+this.numberOfJobs);
    }
    else
    {
     this.log.info("Number of jobs"+"\t\t\t\t\t\t = "+this.numberOfJobs);
    }
    if(monospace)
    {
     this.log.info("Max number of parts to process    = "+this.maxNumberOfPartsToProcess);
    }
    else
    {
     this.log.info("Max number of parts to process"+"\t\t = "+this.maxNumberOfPartsToProcess);
    }
    if(monospace)
    {
     this.log.info("Update interval                   = "+this.updateInterval);
    }
    else
    {
     this.log.info("Update interval"+"\t\t\t\t\t\t = "+this.updateInterval);
    }
    // Host, user name and password are left out for PARTITIONING runs.
    if(this.type!=PARTITIONING)
    {
     if(monospace)
     {
      this.log.info("Host name                         = "+this.hostName);
     }
     else
     {
      this.log.info("Host name"+"\t\t\t\t\t\t = "+this.hostName);
     }
     if(monospace)
     {
      this.log.info("User name                         = "+this.userName);
     }
     else
     {
      this.log.info("User name"+"\t\t\t\t\t\t = "+this.userName);
     }
     // the password itself is never written to the log
     String maskedPassword=(this.password!=null ? "********" : null);
     if(monospace)
     {
      this.log.info("Password                          = "+maskedPassword);
     }
     else
     {
      this.log.info("Password"+"\t\t\t\t\t\t\t = "+maskedPassword);
     }
    }
    if(monospace)
    {
     this.log.info("Remote BLAST database directory   = "+this.remoteBlastDatabaseDirectory);
    }
    else
    {
     this.log.info("Remote BLAST database directory"+"\t\t = "+this.remoteBlastDatabaseDirectory);
    }
    if(monospace)
    {
     this.log.info("Remote input directory            = "+this.remoteInputDirectory);
    }
    else
    {
     this.log.info("Remote input directory"+"\t\t\t\t = "+this.remoteInputDirectory);
    }
    if(monospace)
    {
     this.log.info("Remote Result directory           = "+this.remoteResultDirectory);
    }
    else
    {
     this.log.info("Remote Result directory"+"\t\t\t\t = "+this.remoteResultDirectory);
    }
    // The remote BLAST and Java executable directories are listed only for ortholog runs.
    if(this.type==ORTHOLOGS)
    {
     if(monospace)
     {
      this.log.info("Remote BLAST executable directory = "+this.remoteBlastExecutableDirectory);
     }
     else
     {
      this.log.info("Remote BLAST executable directory"+" \t = "+this.remoteBlastExecutableDirectory);
     }
     if(monospace)
     {
      this.log.info("Remote JAVA executable directory = "+this.remoteJavaDirectory);
     }
     else
     {
      this.log.info("Remote JAVA executable directory"+" \t = "+this.remoteJavaDirectory);
     }
    }
    this.log.info("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");

    // Assumes the keys are exactly "0" to size-1, as the tasks readProject generates are; for
    // file-defined tasks the index attributes must follow the same pattern.
    for(int i=0;i<this.taskMap.size();i++)
    {
      BlastTask currentBlastTask=(BlastTask)this.taskMap.get(String.valueOf(i));
      this.log.info("Task:\t Name = "+currentBlastTask.getName()+", Index ="+currentBlastTask.getIndex());
      this.log.info("\t\t DatabaseType = "+currentBlastTask.getDatabaseTypeString()+" ("+currentBlastTask.getDatabaseType()+")");
      // Organism is set only from a Task's Organism child, so generated tasks skip this line.
      if(currentBlastTask.getOrganism()!=null)
        this.log.info("\t\t Organism = "+currentBlastTask.getOrganism());
      // Protein index and file are listed only for protein searches, whose tasks come from Task
      // elements.
      if(this.type==PROTEINS)
      {
        this.log.info("\t\t ProteinIndex = "+currentBlastTask.getProteinIndex());
        this.log.info("\t\t ProteinFile = "+currentBlastTask.getProteinFile());
      }
      this.log.info("\t\t BlastType = "+currentBlastTask.getType());
      this.log.info("\t\t BlastParameters = "+currentBlastTask.getParameters());
      this.log.info("------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");
    }
  }
    
  /**
   * Compares the element name exactly and case-sensitively against every known name. The checks
   * are independent ifs, so an unknown name changes nothing and a repeated element simply
   * overwrites the earlier value. Each matched element needs a text child, since its value is read
   * through getFirstChild().getNodeValue().
   */
  public void parseNode(Node node)
  {
   // OrganismName1 and OrganismName both fill slot 0; whichever comes later in the file wins.
   if(node.getNodeName().compareTo("OrganismName1")==0)
   {
    this.organismNames[0]=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("OrganismName")==0)
   {
    this.organismNames[0]=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("OrganismName2")==0)
   {
    this.organismNames[1]=node.getFirstChild().getNodeValue();
   }
   // InputFile marks a protein search only while no type is set. GOSequencesFile and
   // Type=Partitioning set their type unconditionally, so a file with InputFile and
   // GOSequencesFile is GO in either order, while InputFile before InputFile1 yields PROTEINS and
   // the reverse order yields ORTHOLOGS.
   if(node.getNodeName().compareTo("InputFile")==0)
   {
    this.inputFile=node.getFirstChild().getNodeValue();
    
    if(this.type<0)
    	this.type=PROTEINS;
   }
   
   if(node.getNodeName().compareTo("IDMappingFile")==0)
   {
	this.idMappingFile=node.getFirstChild().getNodeValue(); 
	
	// A leading '.' is replaced by the project file's directory: with the file in /data/proj,
	// "./ids.txt" becomes "/data/proj/ids.txt". The local paths below get the same rewrite;
	// InputFile, the index, job storage, Promoser files and the remote directories are taken as
	// written.
	if(this.idMappingFile.startsWith("."))
	  this.idMappingFile=this.projectFileDirectoryPath+this.idMappingFile.substring(1);	
   }
   

   if(node.getNodeName().compareTo("GOSequencesFile")==0)
   {
    this.goSequencesFile=node.getFirstChild().getNodeValue(); 
    
    // Overrides any type set before, so GOSequencesFile decides the type wherever it appears,
    // unless a later Type=Partitioning element changes it again.
    this.type=GO;
   }


   if(node.getNodeName().compareTo("Type")==0)
   {
	 String typeString=node.getFirstChild().getNodeValue();
	 // Only "Partitioning", in any letter case, changes the type; any other Type value is ignored.
	 if(typeString.compareToIgnoreCase("Partitioning")==0)
	 {
	   this.type=PARTITIONING;
	 }
   }


   if(node.getNodeName().compareTo("InputFile1")==0)
   {
    this.inputFiles[0]=node.getFirstChild().getNodeValue();
    
    // The first input file of a pair marks an ortholog run, but only while no earlier element has
    // set a type.
    if(this.type<0)
    	this.type=ORTHOLOGS;
    
    if(this.inputFiles[0].startsWith("."))
        this.inputFiles[0]=this.projectFileDirectoryPath+this.inputFiles[0].substring(1);
   }
   if(node.getNodeName().compareTo("InputFile2")==0)
   {
    this.inputFiles[1]=node.getFirstChild().getNodeValue();
    
    if(this.inputFiles[1].startsWith("."))
        this.inputFiles[1]=this.projectFileDirectoryPath+this.inputFiles[1].substring(1);
   }
   if(node.getNodeName().compareTo("InputDirectory")==0)
   {
    this.inputDirectory=node.getFirstChild().getNodeValue();
    
    if(this.inputDirectory.startsWith("."))
      this.inputDirectory=this.projectFileDirectoryPath+this.inputDirectory.substring(1);
   }

   if(node.getNodeName().compareTo("IndexingDirectory")==0)
   {
    this.indexingDirectory=node.getFirstChild().getNodeValue();
    
    if(this.indexingDirectory.startsWith("."))
      this.indexingDirectory=this.projectFileDirectoryPath+this.indexingDirectory.substring(1);
   }
   if(node.getNodeName().compareTo("LogDirectory")==0)
   {
    this.logDirectory=node.getFirstChild().getNodeValue();
    
    if(this.logDirectory.startsWith("."))
      this.logDirectory=this.projectFileDirectoryPath+this.logDirectory.substring(1);	
   }
   if(node.getNodeName().compareTo("dtdDirectory")==0)
   {
    this.dtdRootDirectory=node.getFirstChild().getNodeValue();
    
    if(this.dtdRootDirectory.startsWith("."))
      this.dtdRootDirectory=this.projectFileDirectoryPath+this.dtdRootDirectory.substring(1);
   }
   if(node.getNodeName().compareTo("ProteinFilesDirectory")==0)
   {
    this.proteinFilesDirectory=node.getFirstChild().getNodeValue();
    
    if(this.proteinFilesDirectory.startsWith("."))
      this.proteinFilesDirectory=this.projectFileDirectoryPath+this.proteinFilesDirectory.substring(1);
   }
   if(node.getNodeName().compareTo("MCLProgramDirectory")==0)
   {
    this.mclProgramDirectory=node.getFirstChild().getNodeValue();
    
    if(this.mclProgramDirectory.startsWith("."))
      this.mclProgramDirectory=this.projectFileDirectoryPath+this.mclProgramDirectory.substring(1);
   }
   
   if(node.getNodeName().compareTo("MCLInflationParameter")==0)
   {
	   // Unlike the integer settings below, a malformed inflation value does not stop the read;
	   // the previous value, 1.2 unless changed, remains.
	   try{
           this.mclInflationParameter=Float.parseFloat(node.getFirstChild().getNodeValue());		   
	   }
	   catch(NumberFormatException nfe)
	   {
	     // keep the default value
	   }
   }


   if(node.getNodeName().compareTo("PromoserAnnotationFile1")==0)
   {
    this.promoserAnnotationFiles[0]=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("PromoserAnnotationFile2")==0)
   {
    this.promoserAnnotationFiles[1]=node.getFirstChild().getNodeValue();
   }
   
   if(node.getNodeName().compareTo("PromoserSequenceFile1")==0)
   {
    this.promoserSequenceFiles[0]=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("PromoserSequenceFile2")==0)
   {
    this.promoserSequenceFiles[1]=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("PromoserReportFile1")==0)
   {
    this.promoserReportFiles[0]=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("PromoserReportFile2")==0)
   {
    this.promoserReportFiles[1]=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("QuerySequencesIndex")==0)
   {
    this.querySequencesIndex=node.getFirstChild().getNodeValue();
   }

   // QuerySequencesFastaParserClass and QuerySequencesFastaParserClass1 both fill slot 0; the
   // later element wins.
   if(node.getNodeName().compareTo("QuerySequencesFastaParserClass")==0)
   {
    this.querySequencesFastaParserClasses[0]=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("QuerySequencesFastaParserClass1")==0)
   {
    this.querySequencesFastaParserClasses[0]=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("QuerySequencesFastaParserClass2")==0)
   {
    this.querySequencesFastaParserClasses[1]=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("JobStorageFile")==0)
   {
    this.jobStorageFile=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("RemoteInputDirectory")==0)
   {
    this.remoteInputDirectory=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("OutputDirectory")==0)
   {
    this.outputDirectory=node.getFirstChild().getNodeValue();
    
    if(this.outputDirectory.startsWith("."))
      this.outputDirectory=this.projectFileDirectoryPath+this.outputDirectory.substring(1);
   }

   if(node.getNodeName().compareTo("RemoteJavaDirectory")==0)
   {
    this.remoteJavaDirectory=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("RemoteBlastDatabaseDirectory")==0)
   {
    this.remoteBlastDatabaseDirectory=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("RemoteBlastExecutableDirectory")==0)
   {
    this.remoteBlastExecutableDirectory=node.getFirstChild().getNodeValue();
   }

   // Parsed without trim, unlike Port below.
   if(node.getNodeName().compareTo("NumberOfJobs")==0)
   {
    this.numberOfJobs=Integer.parseInt(node.getFirstChild().getNodeValue());
   }
   if(node.getNodeName().compareTo("MaxNumberOfPartsToProcess")==0)
   {
    this.maxNumberOfPartsToProcess=Integer.parseInt(node.getFirstChild().getNodeValue());
   }
   if(node.getNodeName().compareTo("UpdateInterval")==0)
   {
    this.updateInterval=Integer.parseInt(node.getFirstChild().getNodeValue());
   }

   if(node.getNodeName().compareTo("HostName")==0)
   {
    this.hostName=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("Port")==0)
   {
    this.port=Integer.parseInt(node.getFirstChild().getNodeValue().trim());
   }
   if(node.getNodeName().compareTo("ClusterServiceURL")==0)
   {
    this.clusterServiceUrl=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("RemoteResultDirectory")==0)
   {
    this.remoteResultDirectory=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("UserName")==0)
   {
    this.userName=node.getFirstChild().getNodeValue();
   }

   if(node.getNodeName().compareTo("Password")==0)
   {
    this.password=node.getFirstChild().getNodeValue();
   }
   if(node.getNodeName().compareTo("BlastParameters")==0)
   {
    this.blastParameters=node.getFirstChild().getNodeValue();
   }
   // A Task element becomes a BlastTask stored under its index attribute. Its name attribute also
   // serves as the default database and gives the default protein index, so name "ecoli" yields
   // "ecoliProtein.index".
   if(node.getNodeName().compareTo("Task")==0)
   {
    BlastTask blastTask=new BlastTask();
    blastTask.setIndex(node.getAttributes().getNamedItem("index").getNodeValue());
    blastTask.setName(node.getAttributes().getNamedItem("name").getNodeValue());
    blastTask.setDatabaseToUse(node.getAttributes().getNamedItem("name").getNodeValue());
    blastTask.setProteinIndex(blastTask.getName()+"Protein.index");
    
    // Children are applied in document order, so a ProteinIndex or ProteinFile after DatabaseToUse
    // overrides the values DatabaseToUse derived, and one placed before it is overwritten.
    NodeList list = node.getChildNodes();
    for(int k=0; k<list.getLength(); k++)
    {
     node=list.item(k);
     if(node.getNodeName().compareTo("DatabaseType")==0)
     {
      // Here the database type arrives as element text and goes to the String form of
      // setDatabaseType, whereas readProject passes the number 13.
      blastTask.setDatabaseType(node.getFirstChild().getNodeValue());
     }

     if(node.getNodeName().compareTo("ProteinIndex")==0)
     {
      blastTask.setProteinIndex(node.getFirstChild().getNodeValue());
     }
     if(node.getNodeName().compareTo("ProteinFile")==0)
     {
      blastTask.setProteinFile(node.getFirstChild().getNodeValue());
     }
     if(node.getNodeName().compareTo("BlastType")==0)
     {
      blastTask.setType(node.getFirstChild().getNodeValue());
     }
     if(node.getNodeName().compareTo("BlastParameters")==0)
     {
      blastTask.setParameters(node.getFirstChild().getNodeValue());
     }
     if(node.getNodeName().compareTo("DatabaseToUse")==0)
     {
      // With ProteinFilesDirectory "/p" and DatabaseToUse "nr", the index becomes
      // "nrProtein.index" and the file "/p/nr/nr.faa". The directory is read at this moment, so
      // ProteinFilesDirectory must come before the Task element; otherwise the path starts with
      // "null".
      blastTask.setDatabaseToUse(node.getFirstChild().getNodeValue());
      blastTask.setProteinIndex(blastTask.getDatabaseToUse()+"Protein.index");
      blastTask.setProteinFile(this.proteinFilesDirectory+"/"+blastTask.getDatabaseToUse()+"/"+blastTask.getDatabaseToUse()+".faa");
     }
     if(node.getNodeName().compareTo("Organism")==0)
     {
      blastTask.setOrganism(node.getFirstChild().getNodeValue());
     }
     if(node.getNodeName().compareTo("IndexParameter")==0)
     {
      blastTask.setIndexParameter(node.getFirstChild().getNodeValue());
     }
    }
    // Without DatabaseToUse or ProteinFile, the file path is built from the task name the same
    // way: name "ecoli" under "/p" gives "/p/ecoli/ecoli.faa".
    if(blastTask.getProteinFile()==null)
    {
     blastTask.setProteinFile(this.proteinFilesDirectory+"/"+blastTask.getName()+"/"+blastTask.getName()+".faa");	
    }
    // A later Task with the same index replaces this one.
    this.taskMap.put(blastTask.getIndex(), blastTask);
   }
  }

  public String getBlastParameters()
  {
    return blastParameters;
  }

  public void setBlastParameters(String blastParameters)
  {
    this.blastParameters = blastParameters;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getIndexingDirectory()
  {
    return indexingDirectory;
  }

  public void setIndexingDirectory(String indexingDirectory)
  {
    this.indexingDirectory = indexingDirectory;
  }

  public String getInputDirectory()
  {
    return inputDirectory;
  }

  public void setInputDirectory(String inputDirectory)
  {
    this.inputDirectory = inputDirectory;
  }

  public String[] getInputFiles()
  {
    return inputFiles;
  }

  /**
   * Replaces the two-slot array itself; readProject, getPartName's source and the indexed getters
   * then use the new array, and a shorter one makes index 1 lookups throw.
   */
  public void setInputFiles(String[] inputFiles)
  {
    this.inputFiles = inputFiles;
  }

  public String getJobStorageFile()
  {
    return jobStorageFile;
  }

  public void setJobStorageFile(String jobStorageFile)
  {
    this.jobStorageFile = jobStorageFile;
  }

  public int getMaxNumberOfPartsToProcess()
  {
    return maxNumberOfPartsToProcess;
  }

  public void setMaxNumberOfPartsToProcess(int maxNumberOfPartsToProcess)
  {
    this.maxNumberOfPartsToProcess = maxNumberOfPartsToProcess;
  }

  public String getName()
  {
    return this.name;
  }
  
  /**
   * Returns the file name up to its first dot, so "run.v2.xml" gives "run". The name must contain
   * a dot, because with none indexOf returns -1 and substring throws
   * StringIndexOutOfBoundsException.
   */
  public String getProjectName()
  {
    return this.name.substring(0,this.name.indexOf("."));	  
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getOutputDirectory()
  {
    return outputDirectory;
  }

  public void setOutputDirectory(String outputDirectory)
  {
    this.outputDirectory = outputDirectory;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  /**
   * Index 0 is the parser for the first or only query file, index 1 the parser for an ortholog
   * run's second file.
   */
  public String getQuerySequencesFastaParserClass(int index)
  {
    return querySequencesFastaParserClasses[index];
  }

  public void setQuerySequencesFastaParserClass(String querySequencesFastaParserClass,int index)
  {
    this.querySequencesFastaParserClasses[index] = querySequencesFastaParserClass;
  }

  public String getQuerySequencesIndex()
  {
    return querySequencesIndex;
  }

  public void setQuerySequencesIndex(String querySequencesIndex)
  {
    this.querySequencesIndex = querySequencesIndex;
  }

  public String getRemoteBlastDatabaseDirectory()
  {
    return remoteBlastDatabaseDirectory;
  }

  public void setRemoteBlastDatabaseDirectory(String remoteBlastDatabaseDirectory)
  {
    this.remoteBlastDatabaseDirectory = remoteBlastDatabaseDirectory;
  }

  public String getRemoteBlastExecutableDirectory()
  {
    return remoteBlastExecutableDirectory;
  }

  public void setRemoteBlastExecutableDirectory(String remoteBlastExecutableDirectory)
  {
    this.remoteBlastExecutableDirectory = remoteBlastExecutableDirectory;
  }

  public String getRemoteInputDirectory()
  {
    return remoteInputDirectory;
  }

  public void setRemoteInputDirectory(String remoteInputDirectory)
  {
    this.remoteInputDirectory = remoteInputDirectory;
  }

  public String getRemoteResultDirectory()
  {
    return remoteResultDirectory;
  }

  public void setRemoteResultDirectory(String remoteResultDirectory)
  {
    this.remoteResultDirectory = remoteResultDirectory;
  }

  public int getNumberOfJobs()
  {
    return numberOfJobs;
  }

  public void setNumberOfJobs(int numberOfJobs)
  {
    this.numberOfJobs = numberOfJobs;
  }

  public int getUpdateInterval()
  {
    return updateInterval;
  }

  public void setUpdateInterval(int updateInterval)
  {
    this.updateInterval = updateInterval;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }
  
  /**
   * For ORTHOLOGS the name comes from the generated task at that index, so index 1 with organisms
   * A and B gives "B-A". The other types ignore the index and return taskName, which readProject
   * never sets for PARTITIONING.
   */
  public String getTaskName(int index)
  {
	switch(this.type)
	{
	 case PROTEINS:
		return this.taskName;
	 case ORTHOLOGS:
	 {
		// Only indexes 0 to 3 have generated ortholog tasks; any other index gives a null task
		// here.
		BlastTask currentBlastTask=(BlastTask)this.taskMap.get(String.valueOf(index));  
		return currentBlastTask.getName();
	 }
	 default: return this.taskName;
	}
  }

  /**
   * Filled by readProject only for ortholog runs; for other types it returns null unless the array
   * was replaced.
   */
  public String getPartName(int index)
  {
    return this.partNames[index];
  }

  public String getTaskName()
  {
	return this.taskName;
  }
  
  public void setTaskName(String taskName)
  {
	this.taskName=taskName;
  }
  /**
   * Returns -1 when no element decided the type.
   */
  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Walks the keys from "0" upward and stops at the first missing index, so the result is in index
   * order and omits every task after a gap. Each call builds a new Vector, but the BlastTask
   * objects in it are the same ones held in taskMap.
   */
  public Collection getTasks()
  {
    Vector tasksVector=new Vector();
    int counter=0;  
    BlastTask currentBlastTask=(BlastTask)this.taskMap.get(String.valueOf(counter));
    while(currentBlastTask!=null)
    {
      tasksVector.add(currentBlastTask);
      counter++;
      currentBlastTask=(BlastTask)this.taskMap.get(String.valueOf(counter));
    }
    return tasksVector;
  }

  /**
   * Returns null when no task is stored under that index.
   */
  public BlastTask getTask(int index)
  {
    return (BlastTask)this.taskMap.get(String.valueOf(index));
  }

  /**
   * Get the value of logDirectory.
   * @return value of logDirectory.
   */
  public String getLogDirectory()
  {
    return logDirectory;
  }

  /**
   * Set the value of logDirectory.
   * @param logDirectory  Value to assign to logDirectory.
   */
  public void setLogDirectory(String logDirectory)
  {
    this.logDirectory = logDirectory;
  }
  
  /**
   * Get the value of inputFile.
   * @return value of inputFile.
   */
  public String getInputFile()
  {
    return inputFile;
  }

    /**
   * Get the value of inputFiles[index].
   * @return value of inputFiles[index].
   */
  public String getInputFile(int index)
  {
    return inputFiles[index];
  }

  /**
   * Set the value of inputFile.
   * @param inputFile  Value to assign to inputFile.
   */
  public void setInputFile(String inputFile)
  {
    this.inputFile = inputFile;
  }
  /** @return dtdRootDirectory */
  public String getDtdRootDirectory()
  {
    return dtdRootDirectory;
  }

  /** @param dtdRootDirectory the dtd directory to set */
  public void setDtdRootDirectory(String dtdRootDirectory)
  {
    this.dtdRootDirectory = dtdRootDirectory;
  }  
    /**
   * Get the value of promoserAnnotationFiles[index].
   * @return value of promoserAnnotationFiles[index].
   */
  public String getPromoserAnnotationFile(int index)
  {
    return promoserAnnotationFiles[index];
  }

  /**
   * Replaces the whole array; readProject writes the two Promoser annotation slots only into the
   * array present at parse time.
   */
  public void setPromoserAnnotationFiles(String[] promoserAnnotationFiles)
  {
    this.promoserAnnotationFiles = promoserAnnotationFiles;
  }

  public String getPromoserReportFile(int index)
  {
    return promoserReportFiles[index];
  }

    /**
     * Sets one slot, 0 or 1, of the Promoser report files.
     */
    public void setPromoserReportFiles(int index,String promoserReportFile)
  {
    this.promoserReportFiles[index] = promoserReportFile;
  }
  
  public String getPromoserSequenceFile(int index)
  {
    return promoserSequenceFiles[index];
  }
  
  public void setPromoserSequenceFiles(int index,String promoserSequenceFile)
  {
    this.promoserSequenceFiles[index] = promoserSequenceFile;
  }
  
  /** @return organismNames[index] */
  public String getOrganismName(int index)
  {
    return this.organismNames[index];
  }
  
  /** @return organismNames[0] */
  public String getOrganismName()
  {
    return this.organismNames[0];
  }

  /**
   * Sets one organism slot; readProject uses slots 0 and 1 to name the generated tasks, so a
   * change after readProject does not rename them.
   */
  public void setOrganismNames(int index,String organismName)
  {
    this.organismNames[index] = organismName;
  }  
  
  public String getGoSequencesFile()
  {
	return goSequencesFile;
  }

  
  public void setGoSequencesFile(String goSequencesFile)
  {
	this.goSequencesFile=goSequencesFile;
  }
  
  public String getMclProgramDirectory()
  {
    return mclProgramDirectory;
  }

  
  public void setMclProgramDirectory(String mclProgramDirectory)
  {
    this.mclProgramDirectory=mclProgramDirectory;
  }
  
  public float getMclInflationParameter()
  {
    return mclInflationParameter;
  }

	public void setMclInflationParameter(float mclInflationParameter)
	{
	    this.mclInflationParameter=mclInflationParameter;
	}
  
  /** @return monospace */
  public boolean isMonospace()
  {
	return monospace;
  }
  
  /** @param monospace to set */
  public void setMonospace(boolean monospace)
  {
	this.monospace=monospace;
  }
  
  public String getIdMappingFile()
  {
	return this.idMappingFile;
  }
  
  public void setIdMappingFile(String idMappingFile)
  {
	this.idMappingFile=idMappingFile;
  }
  
  public String getRemoteJavaDirectory()
  {
	  return this.remoteJavaDirectory;
  }
  
  public void setRemoteJavaDirectory(String remoteJavaDirectory)
  {
	this.remoteJavaDirectory=remoteJavaDirectory;
  }

  // The processors of the later pipeline versions (FindProteins, CompareChips, GO annotation and
  // protein partitioning over SSH) name the project settings as follows.

  public void load(File xmlFile) throws IOException
  {
    // Same as readProject, with the same ordering and failure behavior.
    readProject(xmlFile);
  }

  public void readProjectFile(File xmlFile) throws IOException
  {
    readProject(xmlFile);
  }

  /**
   * Only logs the report; neither this nor checkTaskDefinitions validates anything.
   */
  public void checkProject()
  {
    check();
  }

  public void checkTaskDefinitions()
  {
    check();
  }

  /** @param interactive whether a user watches the run (false for command line runs) */
  public void setInteractive(boolean interactive)
  {
    this.interactive = interactive;
  }

  public boolean isInteractive()
  {
    return interactive;
  }

  /**
   * Same result and the same requirement as getProjectName: the project file name must contain a
   * dot.
   */
  public String getComparisonName()
  {
    return getProjectName();
  }

  /**
   * getHost, getSshHost and getClusterHost all return the HostName element's value.
   */
  public String getHost()
  {
    return hostName;
  }

  public String getSshHost()
  {
    return hostName;
  }

  public String getClusterHost()
  {
    return hostName;
  }

  /** @return the SSH port of the host (element Port, default 22) */
  public int getPort()
  {
    return port;
  }

  public String getUser()
  {
    return userName;
  }

  public String getSshUser()
  {
    return userName;
  }

  public String getSshPassword()
  {
    return password;
  }

  /** @return the URL of the cluster service (element ClusterServiceURL), or null for the configured one */
  public String getClusterServiceUrl()
  {
    return clusterServiceUrl;
  }

  /** @return milliseconds between two status checks of the jobs */
  public int getClusterSettings()
  {
    return updateInterval;
  }

  /**
   * Same field as getClusterSettings, the UpdateInterval setting.
   */
  public int getStatusInterval()
  {
    return updateInterval;
  }

  /**
   * Returns the project-level BlastParameters; tasks from Task elements may carry their own
   * parameters instead.
   */
  public String getBlastTaskDefinition()
  {
    return blastParameters;
  }

  /**
   * Returns RemoteBlastExecutableDirectory.
   */
  public String getBlastDirectory()
  {
    return remoteBlastExecutableDirectory;
  }

  /**
   * Returns RemoteJavaDirectory.
   */
  public String getJavaBinDirectory()
  {
    return remoteJavaDirectory;
  }

  /**
   * getRemoteRootDirectory, getRemoteBaseDirectory and getClusterDatabasePath all return
   * RemoteBlastDatabaseDirectory.
   */
  public String getRemoteRootDirectory()
  {
    return remoteBlastDatabaseDirectory;
  }

  public String getRemoteBaseDirectory()
  {
    return remoteBlastDatabaseDirectory;
  }

  public String getClusterDatabasePath()
  {
    return remoteBlastDatabaseDirectory;
  }

  /**
   * The remote job directory is the RemoteResultDirectory setting.
   */
  public String getRemoteJobDirectory()
  {
    return remoteResultDirectory;
  }

  /**
   * getRemotePartDirectory and getClusterInputPath both return RemoteInputDirectory.
   */
  public String getRemotePartDirectory()
  {
    return remoteInputDirectory;
  }

  public String getClusterInputPath()
  {
    return remoteInputDirectory;
  }

  /**
   * getPartCount and getNumberOfParts both return NumberOfJobs, 48 unless set.
   */
  public int getPartCount()
  {
    return numberOfJobs;
  }

  public int getNumberOfParts()
  {
    return numberOfJobs;
  }

  /**
   * Returns MaxNumberOfPartsToProcess, 1000 unless set.
   */
  public int getMaximumNumberOfParts()
  {
    return maxNumberOfPartsToProcess;
  }

  /**
   * Same slots as getOrganismName: 0 for the first organism, 1 for the second.
   */
  public String getSpeciesName(int index)
  {
    return organismNames[index];
  }

  public String getSpecies()
  {
    return organismNames[0];
  }

  /**
   * Returns the two-file input with any leading dot already rewritten by parseNode.
   */
  public String getFastaFile(int index)
  {
    return inputFiles[index];
  }

  /**
   * getFastaFileName, getQueryFileName and getQueryDatabaseFile all return the single InputFile,
   * taken as written without path rewriting.
   */
  public String getFastaFileName()
  {
    return inputFile;
  }

  public String getQueryFileName()
  {
    return inputFile;
  }

  public String getQueryDatabaseFile()
  {
    return inputFile;
  }

  /**
   * getFastaDirectory, getQueryPath and getDatabaseDirectory all return InputDirectory.
   */
  public String getFastaDirectory()
  {
    return inputDirectory;
  }

  public String getQueryPath()
  {
    return inputDirectory;
  }

  public String getDatabaseDirectory()
  {
    return inputDirectory;
  }

  /**
   * Both index getters return IndexingDirectory.
   */
  public String getIndexDirectory()
  {
    return indexingDirectory;
  }

  public String getIndexPath()
  {
    return indexingDirectory;
  }

  /**
   * Both return QuerySequencesIndex, taken as written.
   */
  public String getQueryIndexName()
  {
    return querySequencesIndex;
  }

  public String getIndexFileName()
  {
    return querySequencesIndex;
  }

  /**
   * getDtdDirectory, getDtdPath and getResourceDirectory all return the dtdDirectory setting.
   */
  public String getDtdDirectory()
  {
    return dtdRootDirectory;
  }

  public String getDtdPath()
  {
    return dtdRootDirectory;
  }

  public String getResourceDirectory()
  {
    return dtdRootDirectory;
  }

  /**
   * Both return JobStorageFile, taken as written.
   */
  public String getJobFile()
  {
    return jobStorageFile;
  }

  public String getJobFileName()
  {
    return jobStorageFile;
  }

  public String getOutputPath()
  {
    return outputDirectory;
  }

  /**
   * getFastaParserClass, getFastaParserClassName and getParserClassName all read the same two
   * parser slots.
   */
  public String getFastaParserClass(int index)
  {
    return querySequencesFastaParserClasses[index];
  }

  public String getFastaParserClassName(int index)
  {
    return querySequencesFastaParserClasses[index];
  }

  public String getParserClassName(int index)
  {
    return querySequencesFastaParserClasses[index];
  }

  /**
   * Returns MCLProgramDirectory.
   */
  public String getMclDirectory()
  {
    return mclProgramDirectory;
  }

  public String getGoSequenceFile()
  {
    return goSequencesFile;
  }

  /**
   * Returns IDMappingFile, with a leading dot already rewritten.
   */
  public String getNucleotideMappingFile()
  {
    return idMappingFile;
  }
}
