/*
 * Holds standalone test routines that drive the Affymetrix reader plugin and the KEGG and dataset
 * mapping parsers against fixed local files, and also serves as the progress listener handed to
 * that reader. main runs only the Affymetrix routine, which imports a flat file and writes
 * pair-averaged values to a tab-separated file. affymetrixMappingParser builds a
 * dataset-ID-to-RefSeq map from every file in one directory. testKeggParser chains four KEGG
 * flat-file parsers, where later parsers consume the maps built by earlier ones. Failures are
 * either printed or rethrown as plain Exceptions whose message carries a file path and the cause's
 * message.
 */
package at.ixdavan.genome.pathwayeditor.parser;

import at.ixdavan.genome.genesis.plugins.DataReader;
import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.parser.kegg.EnzymeParser;
import at.ixdavan.genome.pathwayeditor.parser.kegg.Loc2GeneInfoParser;
import at.ixdavan.genome.pathwayeditor.parser.kegg.Loc2RefseqParser;
import at.ixdavan.genome.pathwayeditor.parser.kegg.OrganismParser;
import at.ixdavan.genome.pathwayeditor.parser.mapping.AffyMetrixDatasetMappingParser;
import at.ixdavan.genome.pathwayeditor.parser.mapping.Dataset2RefseqMapping;
import at.ixdavan.genome.pathwayeditor.plugins.AffimetrixFlatfileReaderSpi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Vector;

public class MappingParser implements GenesisDataReadProgressListener{
    
    /** Creates a new instance of MappingParser */
    public MappingParser() {
    }


    public static void main(String[] args){
        testAffymetrixPlugin();
    }
    
    
    private static void testAffymetrixPlugin() {
        
        AffimetrixFlatfileReaderSpi readerSpi = new AffimetrixFlatfileReaderSpi();
        
        try{
            // Open, listener registration, import and close run in this order; the name vectors
            // and the values are read only afterwards, from the closed reader.
            DataReader reader = readerSpi.createReaderInstance();
            reader.open("", "/home/user/JavaDevelopment/tmp/U133A+GNF1B_101402.AD.txt");
            
            reader.setProgressListener(new MappingParser());
            
            reader.StartDataImportWithoutThread();
            reader.close();
            
            Vector samples = reader.getExperimentNames();     
            Vector uniqIDs = reader.getGeneIdentifiers();
            Vector genes = reader.getGeneNames();
            
            System.out.println("Experiments:" + samples.size());
            
        BufferedWriter bufferedWriter = new BufferedWriter(
                 new OutputStreamWriter(new FileOutputStream("/home/user/JavaDevelopment/tmp/affytest.txt")));
           String header = "UNIQID\t";
           
            // Only even column indices add a sample name, one per averaged column pair; e.g. 4
            // columns give the names at indices 0 and 2.
            for (int i=0; i < reader.getNumberOfColumns();i++){
                if (i % 2 == 0){
                    header += samples.get(i) + "\t";
                }
            }
            
            bufferedWriter.write(header + "\n");

            
            for (int i=0; i < reader.getNumberOfRows();i++){
                
                
                bufferedWriter.write(uniqIDs.get(i) + "\t" + genes.get(i) + "\t");
                
                // averages each pair of neighbouring sample columns
                double currentValue = 0;
                // Odd j stores column j-1, and even j adds column j-1, halves the sum and writes
                // it; e.g. values 2.0 and 4.0 give 3.0. With 4 columns, j=2 ends with a tab and
                // j=4 (4 >= 3) ends with a newline; with an odd count the last column is stored
                // but never written.
                for (int j=1; j <= reader.getNumberOfColumns();j++){
                    if (j %2 == 0){
                        
                        currentValue += reader.getValue(j-1, i);
                        currentValue /= 2;
                        bufferedWriter.write("" + currentValue + (j>=reader.getNumberOfColumns()-1?"\n":"\t")); 
                        
                        currentValue = 0;
                    }
                    else{
                        currentValue = reader.getValue(j-1, i);
                    }
                }
            }
       
                   
        bufferedWriter.close();
            
        }
        catch (Exception ex){
            // Any failure, including a missing input file, is only printed, so main returns
            // normally.
            ex.printStackTrace();
        }
    }
    
    
    public static HashMap affymetrixMappingParser() throws Exception{
        System.out.println("start:");
        
        HashMap testMap= new HashMap();
        
        try{
            // listFiles returns null when the directory is missing or is not a directory, and that
            // null is passed on to the parser unchanged.
            File[] affyMetrixFiles = new File("/home/user/JavaDevelopment/PathwayDB/mapping/gene_atlas").listFiles();
            
            // The header row index and these column positions go to the parser, and ';' is set as
            // the RefSeq separator before parsing. startParsing receives the positions in the
            // order ID, RefSeq, gene name, description rather than in column order.
            int headerPosition = 0;
            int geneNamePosition = 1;
            int affyIDPosition = 2;
            int refSeqPosition = 6;
            int descriptionPosition = 11;
            
            Dataset2RefseqMapping testParser = new AffyMetrixDatasetMappingParser(affyMetrixFiles,headerPosition);
            
            testParser.setRefseqSplitter(";");
            testParser.startParsing(new int[]{affyIDPosition,refSeqPosition,geneNamePosition,descriptionPosition});
            
            
            
            testMap = testParser.getDatasetId2RefseqMap();
            
            System.out.println("finished !");
            
            
        }
        catch (Exception grEx){
            
            // Any failure is wrapped in a new Exception whose message cites
            // PathwayConstants.organismsFilePath plus the cause's message; the cause itself is not
            // attached, so its stack trace is lost.
            throw new Exception("Invalid " + PathwayConstants.organismsFilePath + " Flatfile file\n" + grEx.getMessage());
            
        }
        
        
        return testMap;
        
    }
    
    
    
    private static void testKeggParser(){
        
          
        try {
            long startTime = System.currentTimeMillis();
            System.out.println("start:");
            
            
            
            // The maps start empty and are replaced stage by stage. The stages must run in this
            // order because Loc2RefseqParser takes the gene-info map and EnzymeParser takes the
            // RefSeq and organism maps.
            HashMap organismMap = new HashMap();
            HashMap loc2refSeqMap = new HashMap();
            HashMap loc2GeneInfoMap = new HashMap();
            HashMap ec2gbMap = new HashMap();
            // Each stage rethrows with its own file path, which ends the run at the first bad
            // file; the outer catch then prints it.
            try {
                File organismFile = new File(PathwayConstants.organismsFilePath);  
                OrganismParser organismParser = new OrganismParser(organismFile);
                organismMap = organismParser.getOrgansismMap();
            }
            catch (Exception grEx){

                throw new Exception("Invalid " + PathwayConstants.organismsFilePath + " Flatfile file\n" + grEx.getMessage());

            }
            
            try {
                File loc2geneInfo = new File(PathwayConstants.llOutFilePath);
                Loc2GeneInfoParser loc2GeneInfo = new Loc2GeneInfoParser(loc2geneInfo);
                loc2GeneInfoMap = loc2GeneInfo.getLoc2GeneInfoMap();
            }
            catch (Exception grEx){
                
                throw new Exception("Invalid " + PathwayConstants.llOutFilePath + " Flatfile file\n" + grEx.getMessage());
                
            }
            
            
            
            try {
                File loc2reffile = new File(PathwayConstants.loc2refFilePath);
                Loc2RefseqParser loc2refsecParser = new Loc2RefseqParser(loc2reffile,loc2GeneInfoMap);
                loc2refSeqMap = loc2refsecParser.getLoc2refseqMap();
            }
            catch (Exception grEx){
                grEx.printStackTrace();
                
                throw new Exception("Invalid " + PathwayConstants.loc2refFilePath + " Flatfile file\n" + grEx.getMessage());
                
            }
                                
            try {
                
                
                File keggEnzymefile = new File(PathwayConstants.enzymeFilePath);                
                EnzymeParser enzymeParser = new EnzymeParser(keggEnzymefile, loc2refSeqMap,organismMap);
                ec2gbMap = enzymeParser.getEc2gbMap();
            }
            catch (Exception grEx){
                grEx.printStackTrace();
                
                throw new Exception("Invalid " + PathwayConstants.enzymeFilePath + " Flatfile file\n" + grEx.getMessage());
                
            }


            // Elapsed milliseconds are divided by 1000 in long arithmetic, so 2500 ms prints as 2.
            System.out.println("end:" + (System.currentTimeMillis() - startTime)/1000 + " [sec]");
            
            System.out.println("Size ec2gb:" + ec2gbMap.size());
            
            String enzymeID = "2.7.1.41";
                        
            // A missing key yields null, which the cast allows and the concatenation prints as
            // "null"; a found entry prints through its toString.
            System.out.println("Size:" + (KeggEnzymeVO)ec2gbMap.get(enzymeID));

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    
    
    
    /**
     * Start, abort and completion need no action in this test listener.
     */
    public void dataImportStarted(DataReader source) {
        
    }
    
    public void dataImportProgress(DataReader source, float percentageDone) {
        
        // Prints only whole multiples of ten such as 10.0 or 20.0, since float % 10 is zero only
        // there; 10.5 is skipped.
        if (percentageDone % 10 == 0){
            System.out.println(percentageDone);
        }
    }
    
    public void dataImportAbborted(DataReader source) {
        
    }
    
    public void dataImportComplete(DataReader source) {
        
    }
    
    public float getProgressIncrementStep(DataReader source) {
        // Reported to the calling reader as this listener's progress increment step.
        return 0.5f;
    }
}
