/*
 * Builds a map from locus id to a KeggGeneVO that holds the locus's alias and name, read from a
 * tab-separated file with one gene per line. The constructor reads the whole file.
 */
package at.ixdavan.genome.pathwayeditor.parser.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * This class parses a tab separated loc2gene_info file.
 *
 */
public class Loc2GeneInfoParser {
    private HashMap loc2GeneInfoMap = new HashMap();
    
    public Loc2GeneInfoParser(File loc2geneInfoFile) throws Exception {
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(loc2geneInfoFile)));
        boolean eof = false;
        String line = null;
        String[] splittedLine = null;
        String locusLink = null; 
        String geneAlias;
        String geneName;
        while (!eof) {
            line = buffreader.readLine();
            if (line == null) {
                eof = true;
                continue;
            }
            // Each line must split into at least seven fields: the first is the locus id, the
            // second the alias and the seventh the name. A locus repeated on a later line replaces
            // the earlier object.
            splittedLine = line.split("\t");
            locusLink = splittedLine[0];
            geneAlias = splittedLine[1];
            geneName = splittedLine[6];
            this.loc2GeneInfoMap.put(locusLink, new KeggGeneVO(null, locusLink, geneAlias, geneName, ""));
        }
        buffreader.close();
    }
    
    public HashMap getLoc2GeneInfoMap() {
        return this.loc2GeneInfoMap;
    }
}
