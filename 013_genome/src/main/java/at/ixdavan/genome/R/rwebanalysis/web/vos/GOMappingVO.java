/*
 * Holds the settings of a GO mapping analysis and turns them into a Sweave document whose R chunks
 * read gene identifier lists, compute hypergeometric p values per chosen ontology, draw the GO
 * graph and save result tables. prepareAnalysis must run before writeToSweave: it copies utils.R
 * and the input files into the job directory and sets username, analysis_id, reduceVerbosity and
 * saveRImage, which the writing methods read. writeToSweave reads the gene lists once, then for
 * each selected ontology in the order CC, BP, MF emits the p value, graph and table sections.
 * These sections share the R variables myLLs, allLLs and myGO across chunks. User-supplied strings
 * go through rString before they are placed inside R string literals.
 */
package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.util.Strings;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.util.SweaveFile;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Category;

/**
 * This class is a value object holding the form for the GO mapping analysis.
 * In this class here, the functions to write the content to a SWEAVE file are contained.
 */
public class GOMappingVO implements IAnalysisForm, Serializable {

    public static String GOANALYSIS_TYPE="GO analysis";

    /**
     * goFile in directory path is the tab-separated file of interesting genes; llColumn names the
     * header of its identifier column.
     */
    private String goFile = "";
    private String path = "";
    private String llColumn = "";
    /**
     * Optional background gene file; the empty string means none was given, which selects
     * use.all=TRUE in processCalculateP unless affy is set.
     */
    private String allGoFile = "";
    private String allLlColumn = "";
    private String allPath = "";
    /**
     * When affy is true the named chip becomes the background, taking precedence over allGoFile in
     * processCalculateP.
     */
    private boolean affy = false;
    private String affyChip = "";


    private boolean drawDAG = true;
    private boolean colorP = true;
    /**
     * Kept as text and converted by as.numeric inside the generated R code, so it reaches R
     * exactly as entered.
     */
    private String pCut = "0.05";
    private boolean nrNotGO = true;

    /**
     * Base name of the result tables: ".txt" is removed and the ontology code plus ".txt"
     * appended, so "res.txt" becomes "resCC.txt" for the CC table.
     */
    private String filename="";

    /**
     * Select which ontology sections writeToSweave emits; with all three false only the file
     * reading chunks are written.
     */
    private boolean mf=false;
    private boolean bp=false;
    private boolean cc=false;


    /**
     * Both are null until prepareAnalysis runs; writeToSweave uses them in the error header and
     * the first chunk label.
     */
    private String username;
    private String analysis_id;

    private boolean saveRImage=false;

    private boolean reduceVerbosity=false;

    public String getType() {
        return "GOMAPPING";
    }

    public String getKey() {
        return "GOMAPPING";
    }

    /**
     * Copies the R helper and input files into the user's analysis directory for job_id and
     * records the user settings that the Sweave output depends on.
     */
    public void prepareAnalysis(UserDataObject user_o, String job_id) throws Exception {

        //copy all files required for the analysis into the analysis directory
        String analysis_path = user_o.getUserDirectory() +
                CARMAwebConstants.ANALYSIS_DIRECTORY_NAME + "/" + job_id;

        // The generated code sources utils.R by a relative name, so it must sit in the analysis
        // directory.
        Files.copyFile(new File(CARMAwebConstants.PATH_TO_WEBAPP+"/WEB-INF/classes/utils.R"),
                new File(analysis_path,"utils.R"), false);

        // The source is checked against the user directory and the destination against the
        // analysis directory; if either check fails, IllegalArgumentException is thrown before
        // this file is copied.
        if (!ArrayNormalizationVO.isWithin(new File(this.getPath(), this.getGoFile()), user_o.getUserDirectory()) ||
                !ArrayNormalizationVO.isWithin(new File(analysis_path, this.getGoFile()), analysis_path))
            throw new IllegalArgumentException("Invalid file: " + this.getGoFile());
        Files.copyFile(new File(this.getPath(), this.getGoFile()),
                new File(analysis_path, this.getGoFile()), false);
        
        // The background file is copied only when one was named, with the same two checks as the
        // gene file.
        if (!getAllGoFile().equals("")) {
            if (!ArrayNormalizationVO.isWithin(new File(this.getAllPath(), this.getAllGoFile()), user_o.getUserDirectory()) ||
                    !ArrayNormalizationVO.isWithin(new File(analysis_path, this.getAllGoFile()), analysis_path))
                throw new IllegalArgumentException("Invalid file: " + this.getAllGoFile());
            Files.copyFile(new File(this.getAllPath(), this.getAllGoFile()),
                    new File(analysis_path, this.getAllGoFile()), false);
        }


        // These fields are not set anywhere else in the class, so calling writeToSweave without
        // this step writes null user and job values.
        this.username = user_o.getUsername();
        this.analysis_id = job_id;
        this.reduceVerbosity=user_o.getUserProperties().isReduceVerbosity();

        saveRImage=user_o.getUserProperties().isSaveRImage();

    }


    /**
     * Adds a hidden chunk that saves the R workspace plus a paragraph naming the file; nothing is
     * written unless saveRImage is set.
     */
    private void saveImage(SweaveFile swf){
        if (saveRImage) {

            String filename = "GOMapping.RData";
            // Filename is also assigned by each table section; saveImage runs last, so
            // \Sexpr{Filename} shows the workspace file name.
            String r_call = "Filename <- checkExistantFile(\"" + filename + "\")\n";
            r_call+="save.image(Filename)\n";
            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
             swf.printText("The R workspace with all objects created during the analysis described " +
                "in this chapter is saved to the file: \\Sexpr{Filename}. " +
                "This workspace can be transferred to an other computer and reloaded into R " +
                "using the \\texttt{load} R function.");

        }
    }


    /**
     * Writes the whole GO mapping chapter into file, appending when append is true, and closes the
     * file when done.
     */
    public void writeToSweave(File file, boolean append) throws FileNotFoundException {
            Category.getInstance(this.getClass()).info("[RWebAnalysis]: GOMappingVOVO@writeToSweave: file: "+file.getAbsolutePath());
        SweaveFile swf=new SweaveFile(file, append);

        swf.printChapter("GO mapping");
        swf.printSweaveOpts();

        swf.printText("In this analysis a set of genes represented by their EntrezGene (formerly LocusLink) identifiers is mapped to GO terms. The goal of the GO analysis is to determine whether these genes have a common function, are involved in common processes, or perhaps are co--located in some region of the cell.\n");

        swf.printText("BioConductor packages used in this analysis are the \\texttt{GO} and \\texttt{GOstats} packages, the \\texttt{Rgraphviz} package to draw the DAG and the \\texttt{utils.R} file for some additional functions.");

        // R errors are routed to .ERROR with a header naming the user and job.
        swf.writeErrorsTo(".ERROR", "User: "+username+" job ID: "+analysis_id,true);

        // The option string begins with username plus job id, which serves as this chunk's label.
        swf.printSweaveTag("library(GO)\n" +
            "library(GOstats)\n" +
            "library(Rgraphviz)\n" +
            "library(maDB)\n" +
            "source(\"utils.R\")",username+analysis_id+",results=hide");

        this.printInfo(swf,"GO mapping analysis started.");
        // Must come before the ontology sections, since their R code uses myLLs and allLLs.
        processReadFile(swf);

        // Each ontology runs three steps in order; the table step reads myGO from the same
        // ontology's p value step, and the next ontology overwrites myGO.
        if (cc){
            processCalculateP(swf,"CC");
            processProduceGraph(swf,"CC");
            processSaveTable(swf, "CC");
        }

        if (bp) {
            processCalculateP(swf,"BP");
            processProduceGraph(swf,"BP");
            processSaveTable(swf,"BP");
        }

        if (mf) {
            processCalculateP(swf,"MF");
            processProduceGraph(swf,"MF");
            processSaveTable(swf,"MF");
        }

        // Placed after all sections so the saved workspace holds every object they create.
        saveImage(swf);

        swf.close();


    }

    /**
     * CC and MF must match exactly, while BP is tested with endsWith, so any code ending in BP
     * matches; other codes give null.
     */
    public String getStringFromOntology(String onto){
        if (onto.equals("CC")) return "Cellular Component ontology";
        if (onto.endsWith("BP")) return "Biological Process ontology";
        if (onto.equals("MF")) return "Molecular Function ontology";
        return null;
    }

    /**
     * The generated R reads the file with a header row, takes the named column as text, then
     * removes duplicates, NA and empty entries; for example values "1", "1", "", NA, "7" become
     * "1", "7".
     */
    private void processReadFile(SweaveFile swf){
        swf.printText("Getting the EntrezGene (LocusLink) identifiers of the \\textit{interesting} genes from the file: \\textit{"+Strings.formatLatex(getGoFile())+"}.");
        String r_call="dummy <- read.table(\""+rString(goFile)+"\",sep=\"\\t\",header=TRUE,as.is=TRUE,comment.char=\"\",quote=\"\",check.names=FALSE)\n";
        r_call+="myLLs <- as.character(dummy[,\""+rString(llColumn)+"\"])\n";
        r_call+="myLLs <- unique(myLLs)\n";
        r_call+="myLLs <- myLLs[!is.na(myLLs)]\n";
        r_call+="myLLs <- myLLs[!myLLs==\"\"]\n";

        // With reduceVerbosity the chunk runs with its code and output hidden from the report.
        if (reduceVerbosity) {
            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
        } else {
            swf.printSweaveTag(r_call);
        }
            // allLLs is created only here, so later chunks that use it depend on allGoFile being
            // non-empty.
            if (!allGoFile.equals("")) {
                swf.printText("Retrieving all EntrezGene IDs present on the microarray used in this experiment from the file: \\textit{"+Strings.formatLatex(allGoFile)+"}.");

                r_call="dummy <- read.table(\""+rString(allGoFile)+"\",sep=\"\\t\",header=TRUE,as.is=TRUE,comment.char=\"\",quote=\"\",check.names=FALSE)\n";
                r_call+="allLLs <- as.character(dummy[,\""+rString(allLlColumn)+"\"])\n";
                r_call+="allLLs <- unique(allLLs)\n";
                r_call+="allLLs <- allLLs[!is.na(allLLs)]\n";
                r_call+="allLLs <- allLLs[!allLLs==\"\"]\n";
                if (reduceVerbosity) {
                    swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
                } else {
                    swf.printSweaveTag(r_call);
                }
    }

    }


    /**
     * Emits the explanatory text and the calculateGOHyperG call for one ontology, storing the
     * result in the R variable myGO.
     */
    private void processCalculateP(SweaveFile swf, String ontology){
    swf.printSection("Calculating hypergeometric p values, "+getStringFromOntology(ontology));

    swf.printText("The list of \\textit{interesting} genes is mapped in this section to the "+getStringFromOntology(ontology)+".\n");

    swf.printText("The function \\texttt{calculateGOHyperG} used below calculates (just like the \\texttt{GOHyperG} function from the \\texttt{GOstats} package) hypergeometric p--values for over--representation of the selected genes to all GO terms in the induced GO graph (contains all GO terms the selected genes map to).\n\n" +
            "The tests are not independent and some kind of correction should be performed, but to date no suitable method that accounts also for the dependence structure of the data is known.\n\n");

    String r_call="myGO <- calculateGOHyperG(myLLs,";

    // The background is chosen in priority order, chip first, then supplied file, then all genes;
    // with no file and affy false the call becomes myGO <-
    // calculateGOHyperG(myLLs,use.all=TRUE,what="CC") for CC.
    if (getAllGoFile().equals("") & (!affy)){
        swf.printText("The set of EntrezGene IDs present on the microarray used in the analysis is not submitted and therefore the p--values are calculated by comparing the set of \\textit{interesting} genes that map to a specific GO term with the whole set of genes that map to this term.");
         r_call+="use.all=TRUE,";
      } else if (!getAllGoFile().equals("") & (!affy)) {
       swf.printText("The amount of \\textit{interesting} genes mapped to the specific GO terms is compared to the amount of genes supplied by the file \\textit{"+Strings.formatLatex(allGoFile)+"} that are present in the same GO terms.");
       r_call+="allLLs,";
      } else if (affy){
        swf.printText("The amount of \\textit{interesting} genes mapped to the specific GO terms is compared to the amount of genes present on the Affymetrix GeneChip "+Strings.formatLatex(affyChip)+" that are mapped in the same GO terms.");
        r_call+="chip=\""+rString(affyChip)+"\",";
      }
     r_call+="what=\""+ontology+"\")\n";
      // Chunk label is "gohyperg" plus the ontology code, for example "gohypergCC".
      swf.printSweaveTag(r_call,"gohyperg"+ontology);

    }

    /**
     * Emits the DAG section only when drawDAG is set, building Attrs for node color and labels
     * before plotting.
     */
    private void processProduceGraph(SweaveFile swf, String ontology){
    String r_call;

    if (drawDAG) {
        swf.printSection("DAG graph, "+getStringFromOntology(ontology));

        swf.printText("The directed acyclic graph (DAG) (figure \\ref{DAG:"+ontology+"}) contains all GO terms the set of \\textit{interesting} genes map to, this includes the most specific terms and all less specific ones up to the root node (term) of the selected ontology ("+getStringFromOntology(ontology)+").");

        r_call="GOg <- makeGOGraph(myLLs,\""+ontology+"\",TRUE)\n";
        r_call+="Attrs <- list()\n";
        // Nodes whose p value in myGO is below pCut are filled red, all others light blue.
        if (colorP){
            swf.printText("The nodes of the DAG are colored in red, if their p value is less than "+Strings.formatLatex(pCut));
            r_call+="PVals <- myGO$pvalues[nodes(GOg)]\n";
             r_call+="nodeCol <- ifelse(PVals < as.numeric(\""+rString(pCut)+"\"),\"red\",\"lightblue\")\n";
            r_call+="names(nodeCol) <- names(PVals)\n";
            r_call+="Attrs$fillcolor = nodeCol\n";
           }

        // Each node is labelled with its position among names(myGO$pvalues); this equals the index
        // column of the table, whose rows follow the same order. Nodes without a p value, such as
        // the root, are labelled with the ontology code.
        if (nrNotGO) {
             swf.printText("\nIf the DAG contains many nodes it is usefull to label the nodes with numbers instead of GO terms. The result table contains an additional column with these numbers allowing to link the information of the table with the graph.");
            r_call+="NLabels <- match(nodes(GOg),names(myGO$pvalues))\n";
            r_call+="NLabels[is.na(NLabels)] <- \""+ontology+"\"\n";
            r_call+="names(NLabels) <- nodes(GOg)\n";
            r_call+="Attrs$label <- NLabels\n";
         } else {
            r_call+="NLabels <- nodes(GOg)\n";
            r_call+="names(NLabels) <- nodes(GOg)\n";
            r_call+="Attrs$label <- NLabels\n";
         }
         swf.printSweaveTag(r_call,"gograph"+ontology);

         r_call="plot(GOg,nodeAttrs=Attrs)";
         // The figure label "DAG:" plus ontology is what the section text and table text
         // reference.
         swf.printFigure(SweaveFile.sweaveTag(r_call,"fig=TRUE"),null,"GO graph of the submitted set of genes, "+ getStringFromOntology(ontology),"DAG:"+ontology);

       }
    }


    /**
     * Builds the result table from myGO, writes it to a text file and prints the first rows as a
     * LaTeX table.
     */
    private void processSaveTable(SweaveFile swf, String ontology){
     swf.printSection("Saving the result table, "+getStringFromOntology(ontology));

      swf.printText("A table is created containing the GO terms of the "+getStringFromOntology(ontology)+" the set of submitted \\textit{interesting} genes map to. The GO terms are ordered in the table according to their p value. The first \\Sexpr{max(20,length(myGO$pvalues))} GO terms are listed in table \\ref{GOTable:"+ontology+"}.\n\n");

      String text="The column \\textit{nr.int} contains the number of interesting genes that are present in the GO term";
      // Uses the same condition as the nr.array column below, so the description matches the
      // columns actually produced.
      if (affy | !getAllGoFile().equals("")) text+=", the column \\textit{nr.array} contains the number of genes present on the microarray used that are mapped to the according GO term";
      text+=" and the column \\textit{nr.all} contains the number of all genes mapped to the GO term.";

     if (nrNotGO) text+="The column \\textit{index} represents the node labels in the graph in figure \\ref{DAG:"+ontology+"}.\n";

     swf.printText(text);

     swf.printText("The table is saved to the file: \\textit{"+Strings.formatLatex(filename.replaceAll(".txt","")+ontology+".txt")+"}.\n");



     String r_call="RTable <- data.frame(p=myGO$pvalues,nr.int=myGO$intCounts,";
     if (affy | !getAllGoFile().equals("")) r_call+="nr.array=myGO$goCounts,";

     r_call+="nr.all=myGO$allCounts)\n";

     // Each cbind prepends, so the final column order is GO.id, index when nrNotGO, term name, p,
     // nr.int, nr.array when a background exists, nr.all.
     r_call+="RTable <- cbind(data.frame("+ontology+"=getGOTerm(names(myGO$pvalues))),RTable)\n";

      if (nrNotGO) {
        r_call+="RTable <- cbind(data.frame(index=1:nrow(RTable)),RTable)\n";
      }
        r_call+="RTable <- cbind(data.frame(GO.id=names(myGO$pvalues)),RTable)\n";

       if (reduceVerbosity) {
           swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
       } else {
           swf.printSweaveTag(r_call);
       }
    
        // The file name is derived as for the text above and escaped with rString before entering
        // the R literal.
        r_call="Filename <- checkExistantFile(\""+rString(filename.replaceAll(".txt","")+ontology+".txt")+"\")\n";
        r_call+="write.table(RTable,file=Filename,sep=\"\\t\",row.names=FALSE,quote=FALSE)\n";
        if (reduceVerbosity) {
            swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
        } else {
           swf.printSweaveTag(r_call);
        }


        // Cells are formatted for LaTeX, p is converted back to numeric, and at most the first 20
        // rows are printed; results=tex puts the xtable output straight into the document.
        String table_call="RTable <- apply(RTable,c(1,2),format.latex)\n";
        table_call+="RTable[,\"p\"] <- as.numeric(RTable[,\"p\"])\n";
        table_call+="XTable <- xtable(RTable"+"[1:min(c(length(myGO$pvalues),20)),], ";
        table_call+="caption=\"Result of the GO mapping, GO terms, p values and counts, "+getStringFromOntology(ontology)+"\",";
        table_call+=" label=\"GOTable:"+ontology+"\"";
        table_call+=")\n";

        table_call+="print(XTable,size=\"scriptsize\")\n";

        swf.printSweaveTag(table_call,"echo=false,results=tex");

    }

  /**
   * Escapes text for use inside a double-quoted R literal, returning "" for null. The backslash is
   * doubled first so backslashes added by later replacements stay single; a"b becomes a\"b.
   */
  private static String rString(String s){
    if (s == null) return "";
    return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
  }

  /**
   * Adds a hidden chunk appending a timestamped line to .INFO; what is placed unescaped inside an
   * R string literal.
   */
  public void printInfo(SweaveFile swf,String what){
    swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": "+what+".\"),append=TRUE)\n","echo=FALSE,results=hide");
  }

  public void serializeObjectAsXML(File file) throws FileNotFoundException{
    XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
    out.writeObject(this);
    out.flush();
    out.close();
  }
    /**
     * Default serialization, unlike the XML form, includes the private fields set by
     * prepareAnalysis.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    public String getGoFile() {
        return goFile;
    }

    public String getLlColumn() {
        return llColumn;
    }

    public String getPath() {
        return path;
    }


    public void setGoFile(String goFile) {
        this.goFile = goFile;
    }

    public void setLlColumn(String llColumn) {
        this.llColumn = llColumn;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public boolean isAffy() {
        return affy;
    }

    public String getAffyChip() {
        return affyChip;
    }

    public void setAffy(boolean affy) {
        this.affy = affy;
    }

    public void setAffyChip(String affyChip) {
        this.affyChip = affyChip;
    }

    public boolean isColorP() {
        return colorP;
    }

    public void setColorP(boolean colorP) {
        this.colorP = colorP;
    }

    public boolean isDrawDAG() {
        return drawDAG;
    }

    public void setDrawDAG(boolean drawDAG) {
        this.drawDAG = drawDAG;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isNrNotGO() {
        return nrNotGO;
    }

    public void setNrNotGO(boolean nrNotGO) {
        this.nrNotGO = nrNotGO;
    }

    /**
     * The threshold stays a string here; its numeric conversion happens only in the generated R
     * code.
     */
    public String getPCut() {
        return pCut;
    }

    public void setPCut(String pCut) {
        this.pCut = pCut;
    }

    /**
     * An empty value, the default, is how the other methods detect that no background file was
     * supplied.
     */
    public String getAllGoFile() {
        return allGoFile;
    }

    public void setAllGoFile(String allGoFile) {
        this.allGoFile = allGoFile;
    }

    public String getAllLlColumn() {
        return allLlColumn;
    }

    public void setAllLlColumn(String allLlColumn) {
        this.allLlColumn = allLlColumn;
    }

    public String getAllPath() {
        return allPath;
    }

    public void setAllPath(String allPath) {
        this.allPath = allPath;
    }

    /**
     * The cc, mf and bp flags are read only by writeToSweave to decide which ontology sections
     * appear.
     */
    public void setCc(boolean c) {
        this.cc = c;
    }

    public boolean isCc() {
        return cc;
    }

    public void setMf(boolean m) {
        this.mf = m;
    }

    public boolean isMf() {
        return mf;
    }

    public void setBp(boolean b) {
        this.bp = b;
    }

    public boolean isBp() {
        return bp;
    }
}
