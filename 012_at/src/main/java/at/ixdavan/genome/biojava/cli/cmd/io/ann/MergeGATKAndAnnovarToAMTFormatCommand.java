/*
 * Merges two GATK-annotated VCF files, one of homozygous and one of heterozygous calls, with one
 * Annovar annotation file, and writes the merged records as AMT rows, VCF records, or both.
 * executeCommand opens the two GATK readers, the requested outputs and the optional trace streams,
 * then builds a disk index over the Annovar file. It then runs mergeMutationTable over the hom
 * file and then the het file, looking up each GATK entry in the index by an ID made from
 * chromosome, position, ref and alt. Zygosity conflicts and entries missing from Annovar are
 * reported on stderr and can also be written to trace files, while the trust option decides which
 * zygosity the AMT row keeps. VCF output is first written to a ".unsorted" file, then read back,
 * ordered in a TreeSet and written to the requested path.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.ann;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.IndexedStore;
import at.ixdavan.genome.biojava.io.dsv.annovar.AnnovarEntry;
import at.ixdavan.genome.biojava.io.dsv.annovar.AnnovarParser;
import at.ixdavan.genome.biojava.io.dsv.mutationtable.AMTEntry;
import at.ixdavan.genome.biojava.io.dsv.mutationtable.writer.AMTOutputStream;
import at.ixdavan.genome.biojava.io.vcf.VCFEntry;
import at.ixdavan.genome.biojava.io.vcf.VCFReader;
import at.ixdavan.genome.biojava.io.vcf.ann.GATKAnnotatedVCFReader;
import at.ixdavan.genome.biojava.io.vcf.ann.GATKAnnotatedVCFValidator;
import at.ixdavan.genome.biojava.io.vcf.annotations.AnnovarVCFAnnotations;
import at.ixdavan.genome.biojava.io.vcf.annotations.GATKVCFAnnotations;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFColumn;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeader;
import at.ixdavan.genome.biojava.io.vcf.header.VCFInfo;
import at.ixdavan.genome.biojava.io.vcf.writer.VCFOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeSet;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class MergeGATKAndAnnovarToAMTFormatCommand extends AbstractCommand 
{
	/**
	 * Both tool names are compared case-insensitively, both in doWeTrustAnnovar and in
	 * checkParameters.
	 */
	public static final String TOOL_ANNOVAR = "annovar";
	public static final String TOOL_GATK = "gatk";
	
	
	@CommandOption(longOption = "amt-gatk-hom",required = true, description = "the gatk annotated vcf file for homozygous mutations")
	public static final String OPT_GATK_HOM_VCF = "amtGHom";
	
	@CommandOption(longOption = "amt-gatk-het",required = true, description = "the gatk annotated vcf file for heterozygous mutations")
	public static final String OPT_GATK_HET_VCF = "amtGHet";
	
	@CommandOption(longOption = "amt-annovar",required = true, description = "the annovar annotated file containing hetero- and homozygous mutations")
	public static final String OPT_ANNOVAR = "amtA";
	
	@CommandOption(longOption = "amt-outputvcf", required = false, description = "the path to the outputfile in VCF format")
	public static final String OPT_OUTPUTVCF ="amtOV";
	
	@CommandOption(longOption = "amt-outputamt", required = false, description = "the path to the outputfile in AMT format")
	public static final String OPT_OUTPUTAMT ="amtOA";
	
	
	@CommandOption(longOption = "amt-tracefile-zygosityconflict", required = false, description = "the path to the outputfile where entries with conflicting zygosity between GATK and ANNOVAR should be written")
	public static final String OPT_TRACE_ZYGOSITY = "amtTFZ";
	
	@CommandOption(longOption = "amt-tracefile-missing", required = false, description = "the path to the outputfile where entries which only exist in one file should be written")
	public static final String OPT_TRACE_MISSING = "amtTFM";
	
	@CommandOption(longOption = "amt-trustzygosity", required = false, description = "Which tool do you trust with zygosity decision? [gatk] | annovar")
	public static final String OPT_TRUSTZYGOSITY = "amtTZ";
	
	@CommandOption(longOption = "amt-samplegroup", required = false, description = "The sample group as it should be written in the column. Defaults to annovar filename base.")
	public static final String OPT_SAMPLEGROUP = "amtsg";
	
	@CommandOption(longOption = "amt-type", required = true, description = "The input type. DIP or SNP.")
	public static final String OPT_TYPE = "amtt";
	
	
	/**
	 * Set to true only by initZygosityConflictTracing when the trace option is given;
	 * mergeMutationTable checks it before using traceZygosityStream, which stays null otherwise.
	 */
	private boolean traceZygosityconflict = false;
	private FileOutputStream traceZygosityFOStream = null;
	private AMTOutputStream traceZygosityStream = null;
	
	/**
	 * Set to true only by initMissingEntryTracing; mergeMutationTable checks it before writing to
	 * traceMissingStream.
	 */
	private boolean traceMissing = false;
	private FileOutputStream traceMissingFOStream = null;
	private AMTOutputStream traceMissingStream = null;
	
	/**
	 * False means the GATK zygosity (hom or het, taken from which input file the entry came from)
	 * is kept when the two tools disagree.
	 */
	private boolean trustAnnovarWithZygosityDecision = false;
	
	/**
	 * Copied into every AMT row; when the sample group option is absent it stays an empty string.
	 */
	private String sampleGroup = "";
	private String type = "";
	
	@Override
	public String executeCommand(CommandLine command, Options parameters) {
		
		
		this.trustAnnovarWithZygosityDecision =  doWeTrustAnnovar(command);
		
		
		// Upper-cased so the AMT type column reads "DIP" or "SNP" whatever case was given;
		// checkParameters already accepted either case.
		this.type =  command.getOptionValue(OPT_TYPE).toUpperCase();
		
		this.sampleGroup =  command.getOptionValue(OPT_SAMPLEGROUP);
		if(this.sampleGroup == null)
		  this.sampleGroup = "";
		
		File annovarFile = this.getParameterFile(command, OPT_ANNOVAR);
		
		File gatkHomFile = this.getParameterFile(command, OPT_GATK_HOM_VCF);
		File gatkHetFile = this.getParameterFile(command, OPT_GATK_HET_VCF);
		
		
		
		
		
		File mergedOutputVCFFileUnsorted = null;
		if(command.getOptionValue(OPT_OUTPUTVCF) != null){
			// merged entries are written here first and sorted into the final VCF afterwards
			mergedOutputVCFFileUnsorted = new File(command.getOptionValue(OPT_OUTPUTVCF)+".unsorted");
		}
		
		FileOutputStream mergedOutputVCFFOS = null;
		VCFOutputStream<VCFEntry> mergedVCFOutput = null;
		
		GATKAnnotatedVCFReader gatkHomReader = null;
		GATKAnnotatedVCFReader gatkHetReader = null;
		
		IndexedStore<AnnovarEntry> annovarIndex = null;
		
		
		File mergedOutputAMTFile = null;
		if(command.getOptionValue(OPT_OUTPUTAMT) != null){
			mergedOutputAMTFile = new File(command.getOptionValue(OPT_OUTPUTAMT));
		}
		
		FileOutputStream mergedOutputAMTFOS = null;
		AMTOutputStream mergedAMTOutput = null;
		
		
		
		
		// The finally block of this try runs on every early return inside it, so the readers,
		// outputs, trace streams and index opened so far are closed before the error message
		// reaches the caller.
		try{
			try {
				gatkHomReader = new GATKAnnotatedVCFReader(gatkHomFile);
				gatkHetReader = new GATKAnnotatedVCFReader(gatkHetFile);
			} catch (RawEntryReaderException e1) {
				e1.printStackTrace();
				return "Error reading input files.";	
				
			} catch (IOException e1) {
				e1.printStackTrace();
				return "Error reading input files.";
			}
			
			try{
				if(mergedOutputAMTFile != null){
					 mergedOutputAMTFOS = new FileOutputStream(mergedOutputAMTFile);
					 mergedAMTOutput = new AMTOutputStream(mergedOutputAMTFOS);
				}
			      
				if(mergedOutputVCFFileUnsorted != null){
					mergedOutputVCFFOS = new FileOutputStream(mergedOutputVCFFileUnsorted);
					// The het file's header is the base of the merged header; the GATK and Annovar
					// INFO definitions are added to it before the output stream is created, so the
					// header written out carries them.
					VCFHeader header = gatkHetReader.getVcfHeader().clone();
					
					for(VCFInfo info : GATKVCFAnnotations.getGATKAnnotationSpecificInfoHeaderEntries())
					{
						header.addInfo(info);
					}
					
					for(VCFInfo info : AnnovarVCFAnnotations.getAnnovarAnnotationSpecificHeaderEntries())
					{
						header.addInfo(info);
					}
					
					mergedVCFOutput = new VCFOutputStream<VCFEntry>(mergedOutputVCFFOS, header, (new GATKAnnotatedVCFValidator(header,false)));
					
				}
				
				
			} catch (IOException e) {
				e.printStackTrace();
				return "Could not write outputfile! " + e.getMessage();	
			}
			
			// Each tracing initializer returns null on success or when its option is absent, and
			// an error message otherwise, which aborts the command here.
			String ret = this.initZygosityConflictTracing(command);
			if(ret != null)
				return ret;
			
			ret = this.initMissingEntryTracing(command);
			if(ret != null)
				return ret;
			
			
			try {
				// Indexing runs only after all outputs opened, so a failure in an output path is
				// reported before the Annovar file is indexed.
				annovarIndex = this.initializeAnnovarIndex(annovarFile);
			} catch (ParsingException e) {
				e.printStackTrace();
				return "Error when generating index! " + e.getMessage();	
			}
			try{
				//do merge
				mergeMutationTable(gatkHomReader, annovarIndex, mergedAMTOutput, mergedVCFOutput,"hom");
				mergeMutationTable(gatkHetReader, annovarIndex, mergedAMTOutput, mergedVCFOutput, "het");
			}catch (FileNotFoundException e) {
				e.printStackTrace();
				return "Error reading " + gatkHomFile.getAbsolutePath()+ ". " +e.getMessage();
			} catch (RawEntryReaderException e) {
				e.printStackTrace();
				return "Error reading " + gatkHomFile.getAbsolutePath()+ ". " + e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				return e.getMessage();
			}
			
			
			
		
		
		}finally
		{
			FileUtils.closeResource(traceMissingStream);
			FileUtils.closeResource(traceMissingFOStream);
			FileUtils.closeResource(traceZygosityStream);
			FileUtils.closeResource(traceZygosityFOStream);
			FileUtils.closeResource(annovarIndex);
			FileUtils.closeResource(gatkHetReader);
			FileUtils.closeResource(gatkHomReader);
			FileUtils.closeResource(mergedAMTOutput);
			FileUtils.closeResource(mergedOutputAMTFOS);
			FileUtils.closeResource(mergedVCFOutput);
			FileUtils.closeResource(mergedOutputVCFFOS);
		}
		
		// Reached only when no return fired inside the try, i.e. both merge passes finished.
		System.out.println("Done with merging");
		
		
		// The unsorted VCF stream was closed by the finally block above, so the file is complete
		// before it is read back here.
		if(command.getOptionValue(OPT_OUTPUTVCF) != null){
			
			
			System.out.println("Now sorting the VCF File.");
			
			VCFReader mergedOutputVCFFileUnsortedReader = null;
			FileOutputStream mergedOutputVCFFileOutputStream = null;
			VCFOutputStream<VCFEntry> mergedOutputVCFOutputStream = null;
			
			try{
			
			
			
				mergedOutputVCFFileUnsortedReader = new VCFReader(mergedOutputVCFFileUnsorted);
				VCFHeader header = mergedOutputVCFFileUnsortedReader.getVcfHeader();// own header cloning not needed since it was written only by this command
				
				 
				// All entries are held in memory and kept in VCFEntry's natural order; by TreeSet
				// rules an entry that compares equal to one already present is not added, so such
				// entries appear once in the sorted file.
				TreeSet<VCFEntry> sorted_vcf_entries = new TreeSet<VCFEntry>();
				VCFEntry curr_read_entry = null;
				
				while( (curr_read_entry =  mergedOutputVCFFileUnsortedReader.nextParsedEntry()) != null){
					sorted_vcf_entries.add(curr_read_entry);
				}
				
				
	
				File mergedOutputVCFFile = new File(command.getOptionValue(OPT_OUTPUTVCF));
				
				mergedOutputVCFFileOutputStream = new FileOutputStream(mergedOutputVCFFile);
				// Unlike the unsorted stream, this stream is created without a validator; the
				// entries were already written once through the validating stream.
				mergedOutputVCFOutputStream = new VCFOutputStream<VCFEntry>(mergedOutputVCFFileOutputStream, header);
				
				for (VCFEntry currentry_to_write : sorted_vcf_entries) {
					mergedOutputVCFOutputStream.write(currentry_to_write);
				}
				
				// Null signals success to the caller; the ".unsorted" file is not removed by this
				// method.
				return null;
				
			} catch (RawEntryReaderException e) {
				// A read error is reported to the caller as an error message.
				// The sorted file may then be partial or empty.
				e.printStackTrace();
				return "Error reading " + mergedOutputVCFFileUnsorted.getAbsolutePath() + ". " + e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				return "Could not write outputfile! " + e.getMessage();
			}
			finally
			{
				FileUtils.closeResource(mergedOutputVCFFileUnsortedReader);
				FileUtils.closeResource(mergedOutputVCFOutputStream);
				FileUtils.closeResource(mergedOutputVCFFileOutputStream);
			}
		}
		return null;
	}
	
	
	/**
	 * The index is stored next to the input, e.g. "/data/s.txt" gives "/data/s.txt.idx".
	 * createIndex must run before open, and the store is returned open so mergeMutationTable can
	 * call getParsedEntry on it.
	 */
	private IndexedStore<AnnovarEntry> initializeAnnovarIndex(File annovarFile) throws ParsingException {
		IndexedStore<AnnovarEntry> annovarIndex;
		annovarIndex = new IndexedStore<AnnovarEntry>(annovarFile.getAbsolutePath()+".idx",new AnnovarParser());
		
		System.out.println("Generating Index for Annovar input file.");
		annovarIndex.createIndex(annovarFile.getAbsolutePath());
		System.out.println("Index generation completed");
		
		annovarIndex.open();
		return annovarIndex;
	}
	
	/**
	 * Opens the zygosity conflict trace as an AMT stream; returns null on success or when the
	 * option is absent, otherwise an error message naming the file.
	 */
	private String initZygosityConflictTracing(CommandLine command) {
		if(command.getOptionValue(OPT_TRACE_ZYGOSITY)!= null){
			this.traceZygosityconflict = true;
			try { 
				traceZygosityFOStream = new FileOutputStream(command.getOptionValue(OPT_TRACE_ZYGOSITY));
		        traceZygosityStream = new AMTOutputStream(traceZygosityFOStream);
		        
			} catch (IOException e) {
				e.printStackTrace();
				return "Error writing file " + command.getOptionValue(OPT_TRACE_ZYGOSITY);
			}
		        
		}
		return null;
	}

	/**
	 * Same pattern as initZygosityConflictTracing, for entries that GATK has but the Annovar index
	 * lacks.
	 */
	private String initMissingEntryTracing(CommandLine command) {
		if(command.getOptionValue(OPT_TRACE_MISSING)!= null){
			this.traceMissing = true;
			try { 
				traceMissingFOStream = new FileOutputStream(command.getOptionValue(OPT_TRACE_MISSING));
		        traceMissingStream = new AMTOutputStream(traceMissingFOStream);
		        
			} catch (IOException e) {
				e.printStackTrace();
				return "Error writing file " + command.getOptionValue(OPT_TRACE_MISSING);
			}
		        
		}
		return null;
	}


	/**
	 * Reads every entry of one GATK file; for each it builds an AMT row and a VCF copy, enriches
	 * both from the matching Annovar entry if one exists, and writes them to whichever merged
	 * outputs are non-null. The zygosity argument ("hom" or "het") labels every entry of this
	 * file.
	 */
	private void mergeMutationTable(VCFReader gatkreader, IndexedStore<AnnovarEntry> annovarIndex, AMTOutputStream mergedAMTWriter, VCFOutputStream<VCFEntry> mergedVCFWriter, String zygosity) throws IOException, RawEntryReaderException {
		VCFEntry gatkentry = gatkreader.nextParsedEntry();
		
		while(gatkentry != null)
		{
			String alt = gatkentry.getColumn(VCFColumn.ALT.ordinal());
			// The lookup only succeeds when this ID matches the key an Annovar entry has in the
			// index; otherwise the entry is treated as missing.
			String id = AnnovarEntry.getIDFromVCFEntry(gatkentry.getChromosome(), String.valueOf(gatkentry.getPosition()), gatkentry.getRef(), alt);
			AMTEntry amtentry = initAMTEntryFromGATKEntry(gatkentry, zygosity);
			// The VCF record is built from a clone, and the gatk.zygosity INFO value records which
			// input file the entry came from.
			VCFEntry vcfentry = gatkentry.clone();
			vcfentry.addInfoValue("gatk.zygosity", zygosity);
			AnnovarEntry annovarentry = annovarIndex.getParsedEntry(id);
			
			if(annovarentry != null){
				
				// An unknown Annovar zygosity only triggers a warning; it then also differs from
				// the GATK value below, so it counts as a conflict. Example: Annovar "unknown",
				// GATK "het" gives a warning, a conflict trace, and with Annovar trusted the AMT
				// row gets "unknown".
				if(!annovarentry.getZygosity().equalsIgnoreCase("hom") && !annovarentry.getZygosity().equalsIgnoreCase("het")){
					System.err.println("WARNING: Annovar entry with ID: "+annovarentry.getID()+ " has invalid zygosity entry. I don't know zygosity \""+annovarentry.getZygosity()+"\"");
				}
				
				
				if(!amtentry.getZygosity().equalsIgnoreCase(annovarentry.getZygosity())){
					System.err.println("Annovar and GATK disagree about zygosity of "+id);
					
					// The trace is written before any override, so traced rows always show the
					// GATK zygosity.
					if(this.traceZygosityconflict)
						this.traceZygosityStream.write(amtentry);
					
					// otherwise the GATK zygosity is kept
					if(trustAnnovarWithZygosityDecision)
					{
						amtentry.setZygosity(annovarentry.getZygosity());
					}
					
				}
				
				// Only the AMT row takes over the trusted zygosity; the VCF copy keeps
				// gatk.zygosity and gets annovar.zygosity as a separate key.
				mergeAMTEntryWithAnnovar(amtentry, annovarentry);
				mergeVCFEntryWithAnnovar(vcfentry, annovarentry);
			}else{
				// A missing entry is still written to the merged outputs below, with only the
				// GATK-derived fields filled.
				System.err.println("Missing entry in Annovar file "+ id);
				if(this.traceMissing)
				{
					this.traceMissingStream.write(amtentry);
				}
			}
			
			
			
			if(mergedAMTWriter != null)
				mergedAMTWriter.write(amtentry);
			
			if(mergedVCFWriter != null)
				mergedVCFWriter.write(vcfentry);
			
			gatkentry = gatkreader.nextParsedEntry();
		}
		
	}

	/**
	 * Fills the AMT row from GATK data: the mutation is "ref-alt", e.g. ref A and alt G give
	 * "A-G"; the dbSNP, GO, KEGG and RefSeq values come from GATK INFO keys. autoCalculateEndPos
	 * is called last, after start position and mutation are set.
	 */
	private AMTEntry initAMTEntryFromGATKEntry(VCFEntry gatkentry, String zygosity) {
		AMTEntry amtentry = new AMTEntry();
		
		amtentry.setChromosome(gatkentry.getChromosome());
		amtentry.setStartPos(""+gatkentry.getPosition());
		amtentry.setMutation(gatkentry.getRef()+"-"+gatkentry.getColumn(VCFColumn.ALT.ordinal()));
		 
		amtentry.setdbSNPIDs(gatkentry.getInfoValues("dbsnp.name"));
		amtentry.setdbSNPFunc(gatkentry.getInfoValue("dbsnp.func"));
		amtentry.setdbSNPValid(gatkentry.getInfoValue("dbsnp.valid"));
		
		amtentry.setGOids(gatkentry.getInfoValues("gene2go.GOids"));
		amtentry.setKeggIds(gatkentry.getInfoValues("gene2kegg.keggid"));
		amtentry.setKeggLinksFromIDs(gatkentry.getInfoValues("gene2kegg.keggid"));
		amtentry.setRefSeqIDs(gatkentry.getInfoValues("reflink.mrnaAcc"));
		amtentry.setRefseqLinksFromIDs(gatkentry.getInfoValues("reflink.mrnaAcc"));
		amtentry.setRefSeqnames(gatkentry.getInfoValues("reflink.name"));
		amtentry.setType(this.type);
		
		amtentry.setSampleGroup(sampleGroup);
		
		amtentry.setZygosity(zygosity);
		
		amtentry.autoCalculateEndPos();
		return amtentry;
		
		
	}

	private void mergeAMTEntryWithAnnovar(AMTEntry amtentry,
			AnnovarEntry annovarentry) {
		// The 1000GALL column is filled from the Annovar CEU value.
		amtentry.set1000GALL(annovarentry.get1000GALL_CEU());
	    amtentry.setAAChange(annovarentry.getAAChange());
	    amtentry.setConserved(annovarentry.getConserved());
	    amtentry.setdbSNP132(annovarentry.getdbSNP132());
	    amtentry.setExonicFunc(annovarentry.getExonicFunc());
	    amtentry.setFunc(annovarentry.getFunc());
	    amtentry.setGene(annovarentry.getGene());
	    amtentry.setLJBLRT(annovarentry.getLJBLRT());
	    amtentry.setLJBMutationTaster(annovarentry.getLJBMutationTaster());
	    amtentry.setLJBPhyloP(annovarentry.getLJBPhyloP());
	    amtentry.setPolyPhen2(annovarentry.getPolyPhen2());
	    amtentry.setSegDup(annovarentry.getSegDup());
	    amtentry.setSIFT(annovarentry.getSIFT());
	    // ZYGOSITY IS CORRECTED BEFORE
		
	}
	
	/**
	 * Each Annovar field is stored under an "annovar." INFO key through addToVCF, so every value
	 * is escaped for the INFO column.
	 */
	private void mergeVCFEntryWithAnnovar(VCFEntry vcfentry,
			AnnovarEntry annovarentry) {
		
		addToVCF(vcfentry,"annovar.1000GALL",annovarentry.get1000GALL_CEU());
		addToVCF(vcfentry,"annovar.aachange",annovarentry.getAAChange());
		addToVCF(vcfentry,"annovar.conserved",annovarentry.getConserved());
		addToVCF(vcfentry,"annovar.dbsnp132",annovarentry.getdbSNP132());
		addToVCF(vcfentry,"annovar.exonicfunc",annovarentry.getExonicFunc());
		addToVCF(vcfentry,"annovar.func",annovarentry.getFunc());
		addToVCF(vcfentry,"annovar.gene",annovarentry.getGene());
		addToVCF(vcfentry,"annovar.ljblrt",annovarentry.getLJBLRT());
		addToVCF(vcfentry,"annovar.ljbmutationtaster",annovarentry.getLJBMutationTaster());
		addToVCF(vcfentry,"annovar.ljbphylop",annovarentry.getLJBPhyloP());
		addToVCF(vcfentry,"annovar.polyphen2",annovarentry.getPolyPhen2());
		addToVCF(vcfentry,"annovar.segdup",annovarentry.getSegDup());
		addToVCF(vcfentry,"annovar.sift",annovarentry.getSIFT());
		addToVCF(vcfentry,"annovar.zygosity",annovarentry.getZygosity());
		
		
	}
	
	
	
	// replaces ';' and '=' so the value does not break the INFO column
	private void addToVCF(VCFEntry vcfentry, String key, String val){
		// replaceAll treats its first argument as a regex, but ";" and "=" are literal there; e.g.
		// "a=b;c" becomes "a-b,c". val must be non-null since it is dereferenced directly.
		val = val.replaceAll(";", ",");
		val = val.replaceAll("=", "-");
		
		vcfentry.addInfoValue(key, val);
	}

	/**
	 * Returns true only for "annovar" in any case; an absent option or "gatk" gives false.
	 */
	private boolean doWeTrustAnnovar(CommandLine command) {
		boolean trustAnnovar = false;
		
		// invalid values are caught by checkParameters; default is GATK
		String trustedTool = command.getOptionValue(OPT_TRUSTZYGOSITY);
		if(trustedTool != null){
			
		if(trustedTool.equalsIgnoreCase(TOOL_ANNOVAR)){
			trustAnnovar = true;
		}else if(trustedTool.equalsIgnoreCase(TOOL_GATK)){
			trustAnnovar = false;
		}
		}
		return trustAnnovar;
	}

	/**
	 * Returns the first problem found as a message, or null when the command line is usable: at
	 * least one output path, a known trust tool if given, valid input files, and a type of DIP or
	 * SNP.
	 */
	@Override
	public String checkParameters(CommandLine command) {
	
		if(command.getOptionValue(OPT_OUTPUTVCF) == null && command.getOptionValue(OPT_OUTPUTAMT) == null){
			return "You have to specify at least 1 outputfile. ("+OPT_OUTPUTVCF+" and/or "+OPT_OUTPUTAMT+")";
		}
		
		String trustedTool = command.getOptionValue(OPT_TRUSTZYGOSITY);
		if(trustedTool != null ){
			if(!(trustedTool.equalsIgnoreCase(TOOL_ANNOVAR) || trustedTool.equalsIgnoreCase(TOOL_GATK)))
			return "Invalid tool selected for Zygosity trust ("+trustedTool+"). Must be either [" + TOOL_GATK + "] | "+TOOL_ANNOVAR;
			
		}
		
		String ret = this.checkFileParameterValidity(command, OPT_GATK_HOM_VCF);
		if(ret != null) return ret;
		ret = this.checkFileParameterValidity(command, OPT_GATK_HET_VCF);
		if(ret != null) return ret;
		ret = this.checkFileParameterValidity(command, OPT_ANNOVAR);
		if(ret != null) return ret;
		String type = command.getOptionValue(OPT_TYPE);
		
		if(!type.equalsIgnoreCase("DIP") && !type.equalsIgnoreCase("SNP"))
		{
			return "Invalid input type defined! Must be either DIP or SNP!"; 
		}
		return null;
	}

}
