/*
 * Looks up genes in an Ensembl core database and writes the results to files. writeGeneAnnotations
 * uses the shared EnsemblDatabaseConnection driver to resolve each unique id to genes and writes
 * one tab-separated line per id. exportUtrs uses the driver set by this class's own connect, reads
 * gene ids from a tab-separated file, and writes an XML tree of genes, transcripts and 3' UTR
 * locations, plus FASTA files. Both show a 250-step progress bar unless quiet is set, and both end
 * by logging counts and percentages.
 */
package at.ixdavan.genome.genesis.ensembl;

import at.ixdavan.genome.biojava.fasta.FastaUtils;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.XMLHandler;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ensembl.datamodel.ExternalRef;
import org.ensembl.datamodel.Gene;
import org.ensembl.datamodel.Location;
import org.ensembl.datamodel.Sequence;
import org.ensembl.datamodel.Transcript;
import org.ensembl.driver.AdaptorException;
import org.ensembl.driver.CoreDriver;
import org.ensembl.driver.CoreDriverFactory;
import org.ensembl.driver.GeneAdaptor;
import org.ensembl.driver.SequenceAdaptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnsemblProcessor 
{
    /**
     * When true, no progress bar is created and every progress update is skipped.
     */
    private boolean quiet = false;
    private long startTime;
    private GenesisLog log;
    /**
     * Set only by connect and read by exportUtrs, so connect must succeed before exportUtrs runs.
     */
    private CoreDriver driver;
    /**
     * Created only when no log is passed in; otherwise getLogPanel returns null.
     */
    private LogPanel logPanel;
    private DecimalFormat percentFormat;
    
    public EnsemblProcessor()
    {
    	this(null, false);
    }
    public EnsemblProcessor(GenesisLog log, boolean quiet)
    {
    	this.quiet = quiet;
    	this.log = log;
        if (log == null)
        {
            logPanel = new LogPanel();
            this.log = new GenesisLog(this.getClass(), logPanel);
        }
		// Two fixed fraction digits, so 12.3456 prints as 12.35 and 80 prints as 80.00.
		percentFormat = new DecimalFormat();
		percentFormat.setMinimumFractionDigits(2);
		percentFormat.setMaximumFractionDigits(2);
    }

    public LogPanel getLogPanel()
    {
    	return logPanel;
    }

    /**
     * Opens a driver for the "mus_musculus_core" prefix on a fixed host and port with fixed
     * credentials. On failure it prints the stack trace and returns false.
     */
    public boolean connect() 
    {
    	try
    	{

    		startTime = System.currentTimeMillis();
    		log.info("Connecting to database");
    		driver  = CoreDriverFactory.createCoreDriverUsingDatabasePrefix("ensembl-db.example", 3306, "mus_musculus_core", "ensembl", "PASSWORD_PLACEHOLDER");
    		log.info("Connection done in "+(System.currentTimeMillis()-startTime)+" ms");	
    		return true;
    	} catch (Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * Writes ensemble.txt into outputDirectory. Each line holds gene accessions joined by '|', a
     * tab, then the display ids of all their external references joined by '|'. The queried ids
     * are not written, and lines follow HashMap iteration order, not the order of ids.
     */
    public void writeGeneAnnotations(Vector ids, String outputDirectory)
    {	
    	try
    	{
    		long startTime = System.currentTimeMillis();
    		int prevProgress = 0;
    		
    		ProgressBar progressBar = null;
    		if (!quiet)
    		{
    			progressBar = new ProgressBar(ProgramProperties.getInstance().getMainFrame(), "Retrieving data from Ensembl", new Color(0,0,128),
                        new Color(0,128,255), Color.black, Color.black, 250);
    		}	
    		BufferedWriter bw = new BufferedWriter(new FileWriter(outputDirectory+"/ensemble.txt"));
    		int count = 0;
    		
    		GeneAdaptor geneAdaptor = EnsemblDatabaseConnection.getInstance().getDriver().getGeneAdaptor();
    		String id;
    		
    		// to brute force delete a possible existing double entries
    	    HashMap h = new HashMap();
    	    int doubleEntries = 0;
    	    // The HashMap serves as a set: a repeated id raises doubleEntries and is queried once,
    	    // so [a, b, a] gives 1 double entry and 2 unique ids.
    	    for(int i = 0; i != ids.size(); i++)
    	    {
    	    	id = (String)ids.get(i);
    	         if(h.get(id)!=null) doubleEntries++;
    	    	h.put(id, "");
    	    }
            log.info(doubleEntries+" double entries, remaining "+h.keySet().size()+" unique ids to query");
            // Spreads the unique ids over the 250 bar steps. With 500 ids the step is 0.5, so the
            // bar moves one step every second id; it is set only when the integer progress grows.
            double step = 250/(double)h.size(); 
            int found = 0;
            int notFound = 0;
    		for(Iterator it = h.keySet().iterator(); it.hasNext();)
    		{	
     			if(!quiet)
    			{
    				int progress = (int)(count++*step);
    				if(progress>prevProgress)
    				{
    					progressBar.set(progress);
    					prevProgress=progress;
    				}
    			}
    			try
    			{
    				id = (String)it.next();
    				log.info("Fetching ensembl genes for "+id);
    				
    				
    				List l;
    				// An id starting with ENS is fetched directly as an accession and yields at
    				// most one gene. Any other id is looked up as a synonym and may yield several
    				// genes.
    				if(id.startsWith("ENS")) 
    				{
    					l = new Vector();
    					Gene gene = geneAdaptor.fetch(id);
	    				if(gene!=null) l.add(gene);
    				}
    				else l = geneAdaptor.fetchBySynonym(id);
    					
    				
    				// An id with no genes still gets a line, holding only the tab.
    				if(l.size()<1) {
    					log.info(" Could not get information about item "+id);
    					notFound++;
    				}
    				else found++;
    				
    				
    				
    				StringBuffer geneIds = new StringBuffer();
    				StringBuffer names = new StringBuffer();
    				for(int i = 0; i < l.size();i++)
    				{
    					Gene gene = (Gene)l.get(i);				
    					geneIds.append(gene.getAccessionID());
    					geneIds.append("|");
    					List refs = gene.getExternalRefs(); 
    					for(int j = 0; j!=refs.size(); j++)
    					{
    						ExternalRef ref = (ExternalRef)refs.get(j);
    						names.append(ref.getDisplayID());
    						names.append("|");
    					}
    				}
    				// Drops the trailing '|'; genes G1 and G2 with one reference X give "G1|G2", a
    				// tab, then "X".
    				if(geneIds.length()>0)
    					geneIds.deleteCharAt(geneIds.length()-1);
    				
    				geneIds.append("\t");
    				if(names.length()>0)
    				{	
    					names.deleteCharAt(names.length()-1);
    					geneIds.append(names.toString());
    				}
			
    				bw.write(geneIds.toString()+"\n");
    			} catch ( AdaptorException ae) {
    				// An adaptor failure skips this id without writing a line, and the loop goes
    				// on.
    				ae.printStackTrace();
    			}
     		}
    		bw.flush();
    		bw.close();
    		if(!quiet)
    		{
    			progressBar.set(250);
    			progressBar.dispose();
    		}
			// Computes 100 / unique * found, so 40 found among 50 unique ids logs 80.00%.
			log.info(found+" genes of "+h.keySet().size()+" ("+percentFormat.format(100/(double)h.keySet().size()*found)+"%) annotated in "+GeneralUtils.getTime(startTime)+" ("+notFound+" not found)");
 
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    
    
    /**
     * For each gene with at least one fetched UTR sequence, writes a FASTA file named after the
     * gene accession into a UTRs folder beside the input file.
     */
    public void exportUtrs(String fileNameLabeledData, String xmlFile)
    {
    	log.info("------------------------------------------------------------------------------------------------");
    	try
    	{
    		Vector ensembleIds = new Vector();
    		DecimalFormat percentFormat = new DecimalFormat();
    		percentFormat.setMinimumFractionDigits(2);
    		percentFormat.setMaximumFractionDigits(2);
    		try
    		{
    			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileNameLabeledData)));
    			BufferedWriter bw = new BufferedWriter(new FileWriter(xmlFile));

    			String line;
    			br.readLine();
    			String[] lineData = null;
    			int lineNumber=0;
    			while((line=br.readLine())!=null) {
    				lineNumber++;
    				if(lineNumber%1000 == 0) log.info(lineNumber+" query ids done");
    				lineData = line.split("\t");
    				// The first line is skipped as a header. Lines with fewer than five fields are
    				// ignored but still counted in lineNumber, so 900 ids in 1000 data lines logs
    				// 90.00%.
    				if(lineData.length < 5) continue;
    				ensembleIds.add(lineData[4]);
    			}
   			br.close();
    			log.info(ensembleIds.size()+" Ensemble gene ids found out of "+lineNumber+" ids ("+percentFormat.format(100/(double)lineNumber*ensembleIds.size())+"%)");
    			
    			
    		} catch(Exception e)
    		{
    			// A read failure is only printed, and processing continues with whatever ids were
    			// collected before it.
    			e.printStackTrace();
    		}
    		
    		double step = 250/(double)ensembleIds.size(); 
    		int prevProgress = 0;

    		ProgressBar progressBar = null;
    		if (!quiet)
    		{
    			progressBar = new ProgressBar(ProgramProperties.getInstance().getMainFrame(), "Retrieving data from Ensembl", new Color(0,0,128),
                        new Color(0,128,255), Color.black, Color.black, 250);
    		}	
    		int count = 0;


    		// create XML doc
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder docBuilder = factory.newDocumentBuilder();
    		Document xmlDoc = docBuilder.newDocument();

    		// create the root node of the XML doc
    		Element rootNode = xmlDoc.createElement("EnsembleUTRs");
    		rootNode.setAttribute("version", ProgramProperties.getInstance().getVersion());

    		xmlDoc.appendChild(rootNode);

    		GeneAdaptor geneAdaptor = driver.getGeneAdaptor();
    		SequenceAdaptor sequenceAdaptor = driver.getSequenceAdaptor();


    		String id;

    		int genes = 0;
    		int genesWithTranscript = 0;
    		int genesWith3PrimeUTR = 0;
    		
    		// The UTRs folder is created before any FASTA file is written into it.
    		String utrDirectory = GenesisFileUtils.getDirectory(fileNameLabeledData)+"/UTRs";
    		GenesisFileUtils.createDirectory(utrDirectory);
    		
    		// Ids are taken in file order, duplicates included, so a repeated id is fetched again
    		// and adds a second Gene element.
    		for (int i=0; i < ensembleIds.size(); i++) {

    			if(!quiet) 
    			{
    				int progress = (int)(count++*step);
    				if(progress>prevProgress)
    				{
    					progressBar.set(progress);
    					prevProgress=progress;
    				}
    			}
    			if(count%1000==0) log.info(count+" query ids done");


    			try {

    				id = (String)ensembleIds.get(i);

    				Gene gene = geneAdaptor.fetch(id);
    				// A missing gene is logged and skipped; it adds no element and is not counted
    				// in genes.
    				if(gene == null) {
    					log.warn("could not get gene: "+id);
    					continue;
    				}
    				genes++;
    				Element geneNode = xmlDoc.createElement("Gene");
    				geneNode.setAttribute("geneID", gene.getAccessionID());
    				geneNode.setAttribute("bioType", gene.getBioType());
    				geneNode.setAttribute("source", gene.getSource());
    				String name = gene.getDisplayName();
    				// displayName and description are set only when non-empty, so an absent
    				// attribute means no value.
    				if(name != null && name.length() > 0)
    				{
    					geneNode.setAttribute("displayName", name);
    				}
    				String description = gene.getDescription();
					if(description != null && description.length() > 0)
					{
						geneNode.setAttribute("description", gene.getDescription());
					}
	    			geneNode.setAttribute("status", gene.getStatus());

    				rootNode.appendChild(geneNode);

    				List l = gene.getTranscripts();
    				if(l.size() > 0) genesWithTranscript++;
    				boolean withUTR = false;
    				
    				StringBuffer fasta = new StringBuffer();
    				for(int j = 0; j < l.size(); j++) {
    					Transcript t = (Transcript)l.get(j);

    					Element transcriptNode = xmlDoc.createElement("Transcript");
    					transcriptNode.setAttribute("transcriptID", t.getAccessionID());
    					transcriptNode.setAttribute("bioType", t.getBioType());
    					transcriptNode.setAttribute("status", t.getStatus());
    					String transcriptName = t.getDisplayName();
    					if(transcriptName != null && transcriptName.length() > 0)
    						transcriptNode.setAttribute("displayName", transcriptName);

    					geneNode.appendChild(transcriptNode);

    					List l3pUTR = t.getThreePrimeUTR();
    					// A transcript with no 3' UTR list keeps its Transcript element but gets
    					// no Location children.
    					if(l3pUTR == null) continue;
    					for(int k = 0; k < l3pUTR.size(); k++) {
    						Location loc = (Location)l3pUTR.get(k);
    						 // get the UTR sequence from the given location
    						Sequence sequence = sequenceAdaptor.fetch(loc);
    						// withUTR needs a non-empty sequence, but a Location element is added
    						// for any non-null sequence. A gene whose UTR sequences are all empty
    						// therefore gets Location elements but is not counted in
    						// genesWith3PrimeUTR.
    						if(sequence != null && sequence.getString().length() > 0)
    							withUTR = true;
    						if(sequence == null) continue;
    						
    						Element l3pUTRNode = xmlDoc.createElement("Location");
    						l3pUTRNode.setAttribute("length", String.valueOf(loc.getLength()));
    						l3pUTRNode.setAttribute("seqRegionName", loc.getSeqRegionName());
    						XMLHandler.appendNode(xmlDoc, l3pUTRNode, "Sequence", sequence.getString());
    						// Labels and values are joined with '|', for example
    						// transcript|T1|seqRegionName|5|strand|1|; all UTR entries of a gene
    						// collect in one buffer.
    						String header = "transcript|"+t.getAccessionID()+"|seqRegionName|"+loc.getSeqRegionName()+"|strand|"+loc.getStrand()+"|";
    						fasta.append(FastaUtils.getFasta(header, sequence.getString()));
    						transcriptNode.appendChild(l3pUTRNode);
    					} // end lUTR
    				} // end l 
    				// One FASTA file per gene, written only when something was appended; an
    				// existing file of the same name is replaced.
    				if(fasta.length() > 0)
    				{
    					BufferedWriter bw = new BufferedWriter(new FileWriter(utrDirectory+"/"+gene.getAccessionID()+".fasta"));
    					bw.write(fasta.toString());
    					bw.flush();
    					bw.close();
    				}
    				if(withUTR) genesWith3PrimeUTR++;
    			} catch (AdaptorException ae) {
    				ae.printStackTrace();
    			}
    		} // end for
    		if(!quiet) 
    		{
    			progressBar.set(250);
    			progressBar.dispose();
    		}	
    		log.info("Writing XML file...");
    		// The document is built completely in memory and is saved only after every id has been
    		// processed.
    		GenesisFileUtils.saveXMLFile(ProgramProperties.getInstance().getMainFrame(), xmlFile, xmlDoc);
    		log.info("Writing done");
    		// All three percentages divide by the number of ids read, duplicates included; 45
    		// genes from 50 ids logs 90.00%.
    		log.info(genes+" genes have been found out of "+ensembleIds.size()+" ids ("+percentFormat.format(100/(double)ensembleIds.size()*genes)+"%)");
    		log.info(genesWithTranscript+" genes have a transcript out of "+ensembleIds.size()+" ids ("+percentFormat.format(100/(double)ensembleIds.size()*genesWithTranscript)+"%)");
    		log.info(genesWith3PrimeUTR+" genes have a 3 prime UTR out of "+ensembleIds.size()+" ids ("+percentFormat.format(100/(double)ensembleIds.size()*genesWith3PrimeUTR)+"%)");
    	}   catch(Exception e) {
    		e.printStackTrace();
    	}
    }
}
