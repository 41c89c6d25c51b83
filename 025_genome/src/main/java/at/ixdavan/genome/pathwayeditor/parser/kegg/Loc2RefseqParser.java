/*
 * Reads a tab-separated file of locus ids and RefSeq accessions and builds one KeggGeneVO per
 * locus, holding every "nucleotide|protein" pair listed for it. When loc2geneInfoMap already has
 * an object for the locus, that same object receives the pairs and is shared by both maps.
 * Otherwise a new object is made, with the two fields that Loc2GeneInfoParser fills with alias and
 * name left empty.
 */
package at.ixdavan.genome.pathwayeditor.parser.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * This class parses a tab separated loc2refseq file.
 *
 */
public class Loc2RefseqParser {
    private HashMap loc2refseqMap = new HashMap();
    
    public Loc2RefseqParser(File loc2refseqFile, HashMap loc2geneInfoMap) throws Exception {
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2refseqFile)));
        boolean eof = false;
        String line = null;
        String[] splittedLine = null;
        String refseqVO = null;
        KeggGeneVO dummyGeneVO = null;
        String locusLink = null;
        String nucleotideId = null;
        String proteinId = null;
        String[] dummy = null;
        while (!eof) {
            line = buffreader.readLine();
            if (line == null) {
                eof = true;
                continue;
            }
            splittedLine = line.split("\t");
            locusLink = splittedLine[0];
            // Version suffixes are dropped, so "X.2" becomes "X"; the protein accession comes from
            // the fifth column, and a field made only of dots splits into no parts and gives "".
            nucleotideId = splittedLine[1].split("\\.")[0];
            dummy = splittedLine[4].split("\\.");
            proteinId = (dummy.length > 0) ? dummy[0] : "";
            refseqVO = nucleotideId + "|" + proteinId;
            // Only the first line for a locus picks or creates the gene object; later lines add
            // their pair to it, so a locus collects every pair listed for it.
            if (!this.loc2refseqMap.containsKey(locusLink)) {
                dummyGeneVO = (KeggGeneVO)loc2geneInfoMap.get(splittedLine[0]);
                if (dummyGeneVO != null) dummyGeneVO.getRefseqs().add(refseqVO);
        		else {
                    dummyGeneVO = new KeggGeneVO(null, locusLink, "", "", "");
                    dummyGeneVO.getRefseqs().add(refseqVO);
        		}
                this.loc2refseqMap.put(splittedLine[0], dummyGeneVO);
            }
            else ((KeggGeneVO)this.loc2refseqMap.get(locusLink)).getRefseqs().add(refseqVO);
        }
        buffreader.close();
    }
    
    public HashMap getLoc2refseqMap() {
        return this.loc2refseqMap;
    }
}
