/*
 * Queries an Ensembl core database for genes matching a list of identifiers and writes the results
 * either as a tab-separated annotation file or as an XML document of 3' UTR sequences, plus one
 * FASTA file per gene. A processor is built with an external log or creates its own log panel, and
 * the server flag suppresses every Swing progress bar. connect must succeed before fetchUTRs,
 * which uses the driver it stores; annotate instead takes its gene adaptor from the shared
 * EnsemblDatabaseConnection singleton. All three working methods print exceptions instead of
 * throwing, so callers see failures only in the log and console.
 */
package at.ixdavan.genome.genesis.ensembl;

import at.ixdavan.genome.biojava.fasta.FastaUtils;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.ExtendedFileUtils;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.GeneralUtils;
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

public class EnsemblProcessor {
	
	/**
	 * When true, neither processing method creates or updates a ProgressBar.
	 */
	private boolean server = false;
	/**
	 * Set at the start of connect and used only to time the connection.
	 */
	private long programStartTime;
	private GenesisLog log;
	/**
	 * Assigned by connect; fetchUTRs takes its gene and sequence adaptors from it, so connect has
	 * to succeed first.
	 */
	private CoreDriver coreDriver;
	/**
	 * Only set when the constructor builds its own log; otherwise it stays null and getLogPanel
	 * returns null.
	 */
	private LogPanel logPanel;
	/**
	 * Formats the percentages in log messages with exactly two fraction digits, so 2 of 3 prints
	 * as 66.67.
	 */
	private DecimalFormat format;
	
	
	public EnsemblProcessor() {
		this(null, false);
	}
	
	/**
	 * A null log makes the processor create its own LogPanel and a GenesisLog bound to this class.
	 */
	public EnsemblProcessor(GenesisLog log, boolean server) {
 
		// initialize routine
		this.server = server;
		this.log = log;
		
		if (log==null) {
  
			logPanel 	  = new LogPanel();				
			this.log 	  = new GenesisLog(getClass(), logPanel);				
		}
		
		format = new DecimalFormat();
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
	}
	
	public LogPanel getLogPanel() {
	
		return logPanel;
	}
	
	/**
	 * Returns true once the driver is created; any exception is printed and false returned,
	 * leaving coreDriver as it was.
	 */
	public boolean connect() {
		
		boolean connected = false;
		
		try  {
			
			programStartTime = System.currentTimeMillis();
			
			log.info("Connecting to database");
			coreDriver = CoreDriverFactory.createCoreDriverUsingDatabasePrefix("ensembl-mirror.example", 3306, "mus_musculus_core", "ensembl", "PASSWORD");
			
			log.info("Connection done in " + (System.currentTimeMillis() - programStartTime + " ms"));
			connected = true;

		} catch(Exception e) {

			e.printStackTrace();

		} 
		
		return connected;
	}
	
	
	
	/**
	 * Writes one line per unique id to ensemble.txt inside filePath, holding the matching gene
	 * accessions and their external reference names.
	 */
	public void annotate(Vector<String> ids, String filePath) {
		
		try {
			
			long startTime   = System.currentTimeMillis();
			int oldProgress  = 0;
			ProgressBar progressBar = null;
			double progressFactor;
			
			if (!server) {

				progressBar = new ProgressBar(ProgramProperties.getInstance().getFrame(),
											  "Retrieving data from Ensembl",
											  new Color(0, 0, 128),
											  new Color(0, 128, 255),
											  Color.black,
											  Color.black,
											  250);
			}
			
			BufferedWriter out = new BufferedWriter(new FileWriter(filePath + "/ensemble.txt"));
			int i = 0;
			
			// initialze ensembl adaptors
			GeneAdaptor geneAdaptor   = EnsemblDatabaseConnection.getInstance().getConnection().getGeneAdaptor();			
						
			// Keys give the unique ids, and found counts repeats: for ids A, B, A, A it ends at 2,
			// with 2 unique ids left.
			HashMap<String, String> uniqueIds = new HashMap<String, String>();
			int found = 0;
			
			for(String id : ids) {
				
				if (uniqueIds.get(id) != null) {
					
					found++;					
				} 
				
				uniqueIds.put(id, "");				
			}
			
			log.info(found + " double entries, remaining " + uniqueIds.keySet().size() + " unique ids to query");
			// Maps the id count onto the bar's 250 steps; with 1000 unique ids the factor is 0.25,
			// so the bar moves every fourth id.
			progressFactor = 250.0 / (double) uniqueIds.size();
			
			found           		= 0;
			
			int notfound = 0;
			
			// iterate all ids
			for(String id : uniqueIds.keySet()) {
				
				if (!server) {
					
					// The bar is only touched when the truncated value grows, avoiding a repaint
					// for every id.
					int currentProgress = (int) (i++ * progressFactor);
					
					if (currentProgress > oldProgress) {
						
						progressBar.set(currentProgress);
						oldProgress = currentProgress;
					}
				}
				
				try {
					
					log.info("Fetching ensembl genes for " + id);
					
					List genes = null;
					
					if(id.startsWith("ENS")) { // ensembl ids are fetched directly, others by synonym
						
						genes = new Vector();						
						Gene gene = geneAdaptor.fetch(id);
						
						if(gene != null) {
							
							genes.add(gene);
						}									
						
					} else {
						
						genes = geneAdaptor.fetchBySynonym(id);						
					}   			
					
					// An id whose lookup throws AdaptorException is counted neither as found nor
					// as not found, and writes no line.
					if (genes.size() < 1) {
						
						log.info(" Could not get information about item " + id);
						notfound++;
						
					} else {
						
						found++;
					}
					
					// Builds "accessions TAB refs"; genes G1 with refs X and Y, and G2 with ref Z,
					// give "G1|G2\tX|Y|Z".
					StringBuffer buffer = new StringBuffer();
					StringBuffer externalRefs = new StringBuffer();
					
					for(int j = 0; j < genes.size(); j++) {
						
						Gene gene = (Gene)genes.get(j);
						buffer.append(gene.getAccessionID());
						buffer.append("|");
						
						List<ExternalRef> refs = gene.getExternalRefs();
						int k = 0;
						
						for(ExternalRef ref : refs) {
							
							externalRefs.append(ref.getDisplayID());
							externalRefs.append("|");
						}		
					}
					
					// Removes the trailing separator left by the loop.
					if (buffer.length()>0) {
						
						buffer.deleteCharAt(buffer.length() - 1);
					}
					
					// The tab is written even for an empty result, so an id with no genes yields a
					// line holding only a tab.
					buffer.append("\t");
					
					if (externalRefs.length()>0) {
						
						externalRefs.deleteCharAt(externalRefs.length() - 1);
						buffer.append(externalRefs.toString());
					}
									
					out.write(buffer.toString() + "\n");
					
				} catch(AdaptorException e) {

					e.printStackTrace();
				}				
			}			
							
			out.flush();
			out.close();		
			
			if (!server) {
				
				progressBar.set(250);
				progressBar.dispose();
			}
		
			// Found is taken as a share of unique ids: 150 of 200 logs 75.00%.
			log.info(found + " genes of " + uniqueIds.keySet().size() + " (" + format.format((100.0 / (double) uniqueIds.keySet().size()) * (double) found) + "%) annotated in " + GeneralUtils.getTime(startTime) + " (" + notfound + " not found)");
			
		} catch(Exception ex) {

			ex.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Reads gene ids from column five of a tab-separated file, fetches each gene's transcripts and
	 * 3' UTR sequences, saves them as XML to outFilePath and writes a FASTA file per gene under a
	 * UTRs folder beside the input.
	 */
	public void fetchUTRs(String inFilePath, String outFilePath) {
	
		log.info("------------------------------------------------------------------------------------------------");		
	
		try {
			
			Vector<String> ids = new Vector();
			DecimalFormat format = new DecimalFormat();
			format.setMinimumFractionDigits(2);
			format.setMaximumFractionDigits(2);
			
			try {

				BufferedReader in  = new BufferedReader(new InputStreamReader(new FileInputStream(inFilePath)));	
				// creates or truncates the output file
				new BufferedWriter(new FileWriter(outFilePath));
						
				// skip the header line
				String line        = in.readLine();
				String[] parts     = null;	
				int total          = 0;
				
				// The first readLine consumed the header; lines with fewer than five tab fields
				// are skipped and duplicate ids are kept.
				while((line = in.readLine()) != null) {

					total++;

					if (total % 1000 == 0) {

						log.info(total + " query ids done");
					}

					parts = line.split("\t");

					if (parts.length < 5) {
						
						continue;
					}

					ids.add(parts[4]);
				}

				in.close();

				log.info(ids.size() + " Ensemble gene ids found out of " + total + " ids (" + format.format((100.0 / (double) total) * (double) ids.size()) + "%)");
				
			} catch(Exception e) {

				// A read failure is printed and processing continues with the ids collected so
				// far.
				e.printStackTrace();
			}
			
			DocumentBuilderFactory factory = null;
			DocumentBuilder builder        = null;
			Document document              = null;
			Element rootNode      		   = null;
			// Same 250-step scaling as in annotate, over all collected ids including duplicates.
			double progressFactor 		   = 250.0 / (double) ids.size();
			int oldProgress      		   = 0;
			ProgressBar progressBar        = null;
			
			if (!server) {
			
				progressBar = new ProgressBar(ProgramProperties.getInstance().getFrame(),
											  "Retrieving data from Ensembl",
											  new Color(0, 0, 128),
											  new Color(0, 128, 255),
											  Color.black,
											  Color.black,
											  250);
			}		
					  		
			int i = 0;
			
			factory = DocumentBuilderFactory.newInstance();    		
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();						
			// The root carries the program release as its version attribute.
			rootNode  = document.createElement("EnsembleUTRs");
			rootNode.setAttribute("version", ProgramProperties.getInstance().getRelease());
			document.appendChild(rootNode);		
			
			// initialze ensembl adaptors
			GeneAdaptor geneAdaptor         = coreDriver.getGeneAdaptor();
			SequenceAdaptor sequenceAdaptor = coreDriver.getSequenceAdaptor();
			
			int geneCounter       			= 0;
			int transcriptCounter 			= 0;
			int locationCounter   			= 0;						
			
			
			// UTR FASTA files go to a UTRs folder in the input file's directory.
			String utrDirectory = FileUtils.getDirectory(inFilePath) + "/UTRs";
			FileUtils.createDirectory(utrDirectory);
			BufferedWriter currentOut = null;
			
			// iterate all ids
			for(String id : ids) {
				
				if (!server) {
					
					int currentProgress = (int) (i++ * progressFactor);
					
					if (currentProgress > oldProgress) {
						
						progressBar.set(currentProgress);
						oldProgress = currentProgress;
					}
				}
				
				if (i % 1000 == 0) {

					log.info(i + " query ids done");
				}
				
				try {
					
					Gene gene = geneAdaptor.fetch(id);					
					
					// Ids with no gene are skipped before any counter or element is touched.
					if(gene==null) {
						
						log.warn("could not get gene: " + id);						
						continue;
					}
					
					StringBuffer currentBuffer = new StringBuffer();
							
					geneCounter++;
					
					String dummy;
					Element geneElement = document.createElement("Gene");
					geneElement.setAttribute("geneID", gene.getAccessionID());
					geneElement.setAttribute("bioType", gene.getBioType());
					geneElement.setAttribute("source", gene.getSource());
					
					dummy = gene.getDisplayName();
					
					// Display name and description become attributes only when present and
					// non-empty.
					if ((dummy!=null) && (dummy.length()>0)) {					
					
						geneElement.setAttribute("displayName", dummy);					
					}
					
					dummy = gene.getDescription();
					
					if ((dummy!=null) && (dummy.length()>0)) {					
					
						geneElement.setAttribute("description", gene.getDescription());					
					}
					
					geneElement.setAttribute("status", gene.getStatus());
					rootNode.appendChild(geneElement);
										
					List<Transcript> transcripts = gene.getTranscripts();	
					
					// Counts genes that have at least one transcript, not the transcripts
					// themselves.
					if (transcripts.size()>0) {
						
						transcriptCounter++;
					}
					
					Element trascriptElement, locationElement;
					List<Location> threePrimeUTRs;
					Sequence sequence;
					boolean locationFound = false;
					
					for(Transcript transcript: transcripts) {						
						
						trascriptElement = document.createElement("Transcript");
						trascriptElement.setAttribute("transcriptID", transcript.getAccessionID());
						trascriptElement.setAttribute("bioType", transcript.getBioType());
						trascriptElement.setAttribute("status", transcript.getStatus());
						
						dummy = transcript.getDisplayName();
						
						if ((dummy!=null) && (dummy.length()>0)) {					
						
							trascriptElement.setAttribute("displayName", dummy);					
						}
																	
						// The transcript element is kept even when it has no UTR locations.
						geneElement.appendChild(trascriptElement);
						
						threePrimeUTRs = transcript.getThreePrimeUTR();
						
						if(threePrimeUTRs == null) {
							
							continue;
						}
									
						for(Location location: threePrimeUTRs) {
							
							sequence = sequenceAdaptor.fetch(location);					
							
							// Only a non-empty sequence marks the gene as having a UTR, but an
							// empty one still gets a Location element and a FASTA record below.
							if ((sequence!=null) && (sequence.getString().length()>0)) {
								
								locationFound = true;
							} 
							
							if (sequence == null) {
								
								continue;
							}
							
							locationElement = document.createElement("Location");
							locationElement.setAttribute("length", String.valueOf(location.getLength()));
							locationElement.setAttribute("seqRegionName", location.getSeqRegionName());
							// A location whose sequence cannot be fetched has already been
							// skipped above, so the sequence is non-null here.
							XMLHandler.appendNode(document, locationElement, "Sequence", sequence.getString());
							
							// The header names transcript, region and strand, such as
							// transcript|T1|seqRegionName|5|strand|1|.
							currentBuffer.append(FastaUtils.getFasta("transcript|" + transcript.getAccessionID() + "|seqRegionName|" + location.getSeqRegionName() + "|strand|" + location.getStrand() + "|", sequence.getString()));
														
							trascriptElement.appendChild(locationElement);
						}				
					}
					
					// One file per gene, named after its accession; a later id with the same gene
					// overwrites it.
					if (currentBuffer.length()>0) {
						
						currentOut = new BufferedWriter(new FileWriter(utrDirectory + "/" + gene.getAccessionID() + ".fasta"));
						currentOut.write(currentBuffer.toString());
						currentOut.flush();
						currentOut.close();					
					}
					
					// Counts genes with at least one non-empty UTR sequence, once per gene.
					if (locationFound) {
						
						locationCounter++;
					}
					
				} catch(AdaptorException e) {

					e.printStackTrace();
				}
			}			
			
			if (!server) {
					
				progressBar.set(250);
				progressBar.dispose();		
			}
			
			log.info("Writing XML file...");
			// The whole document is held in memory and written in a single save after all ids.
			ExtendedFileUtils.saveXMLFile(ProgramProperties.getInstance().getGenesis(), outFilePath, document);
			log.info("Writing done");						
				
			// Each ratio uses the full id count: 300 genes out of 400 ids logs 75.00%.
			log.info(geneCounter + " genes have been found out of " + ids.size() + " ids (" + format.format((100.0 / (double) ids.size()) * (double) geneCounter) + "%)");
			log.info(transcriptCounter + " genes have a transcript out of " + ids.size() + " ids (" + format.format((100.0 / (double) ids.size()) * (double) transcriptCounter) + "%)");
			log.info(locationCounter + " genes have a 3 prime UTR out of " + ids.size() + " ids (" + format.format((100.0 / (double) ids.size()) * (double) locationCounter) + "%)");
				
		} catch(Exception ex) {

			ex.printStackTrace();
		}
	}
}
