/*
 * Reads KEGG-style flat-file records, each ended by a "///" line, from a compound file and then a
 * glycan file into one shared map from entry id to a description string. The constructor runs
 * parseCompound before parseGlycan, and both skip ids already in the map, so an id found in both
 * files keeps its compound data. Values are "name|formula" for compounds and "name|composition"
 * for glycans, or just the name when the second field never appeared in the record.
 */
package at.ixdavan.genome.pathwayeditor.parser.kegg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * This class parses KEGG compound and glycan files.
 *
 */
public class CompoundParser {
    /**
     * Raw map from entry id to either "name|second field" or the name alone; both parse methods
     * fill it, and getCompoundInfoMap hands it out as is.
     */
    private HashMap compoundInfoMap = new HashMap();
    
    public CompoundParser(File compoundFile, File glycanFile) throws Exception {
        this.parseCompound(compoundFile);
        this.parseGlycan(glycanFile);
    }
    
    public void parseCompound(File compoundFile) throws Exception {
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(compoundFile)));
        boolean eof = false;
        boolean newEntry = false;
        String line = null;
        String[] splittedLine = null;
        String compoundEntry = "";
        String[] compoundData = null;
        while (!eof) {
            line = buffreader.readLine();
            if (line == null) {
                eof = true;
                continue;
            }
            if (line.startsWith("///")) {
                // An empty buffer means no ENTRY line has been seen yet, so a "///" before the
                // first record stores nothing.
                if (!compoundEntry.equals("")) {
                    // Example: the buffer "C00001|Water|H2O|" splits into three parts, because
                    // split drops the trailing empty string, and is stored as C00001 ->
                    // "Water|H2O"; a buffer holding only "C00001|" gives one part, and nothing is
                    // stored.
                    compoundData = compoundEntry.split("\\|");
                    // A repeated id keeps the value from its first record, across both files.
                    if (!compoundInfoMap.containsKey(compoundData[0])) {
                        if (compoundData.length > 2) {
                            compoundInfoMap.put(compoundData[0], compoundData[1] + "|" + compoundData[2]);
                        }
                        else if (compoundData.length > 1) {
                            compoundInfoMap.put(compoundData[0], compoundData[1]);
                        }
                    }
                    // Clearing the flag stops NAME and FORMULA lines from being appended until the
                    // next ENTRY line, though the old buffer itself stays until then.
                    newEntry = false;
                }
                continue;
            }
            // The pattern splits where a whitespace character is followed by any character and
            // more whitespace, so "NAME        Water" gives ["NAME", "Water"]; indented
            // continuation lines get an empty first field and match none of the labels below.
            splittedLine = line.split("\\s.\\s*");
            if (splittedLine[0].equals("ENTRY")) {
                // An ENTRY line starts a fresh buffer with the id, discarding whatever the
                // previous record left.
                compoundEntry = splittedLine[1] + "|";
                newEntry = true;
            }
            else if (splittedLine[0].equals("NAME") && newEntry) {
                // Only the first line of a NAME field is kept, because further names sit on
                // indented continuation lines.
                compoundEntry += splittedLine[1] + "|";
            }
            else if (splittedLine[0].equals("FORMULA") && newEntry) {
                compoundEntry += splittedLine[1] + "|";
            }            
        }
        buffreader.close();        
    }
    
    public void parseGlycan(File glucanFile) throws Exception {
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(glucanFile)));
        boolean eof = false;
        boolean newEntry = false;
        String line = null;
        String[] splittedLine = null;
        String glycanEntry = "";
        String[] glycanData = null;
        while (!eof) {
            line = buffreader.readLine();
            if (line == null) {
                eof = true;
                continue;
            }
            if (line.startsWith("///")) {
                if (!glycanEntry.equals("")) {
                    glycanData = glycanEntry.split("\\|");
                    // Same record scheme as parseCompound, with COMPOSITION as the second kept
                    // field; because the map is shared, glycan ids already stored by parseCompound
                    // are not overwritten.
                    if (!compoundInfoMap.containsKey(glycanData[0])) {
                        if (glycanData.length > 2) {
                            compoundInfoMap.put(glycanData[0], glycanData[1] + "|" + glycanData[2]);
                        }
                        else if (glycanData.length > 1) {
                            compoundInfoMap.put(glycanData[0], glycanData[1]);
                        }
                    }
                    newEntry = false;
                }
                continue;
            }
            splittedLine = line.split("\\s.\\s*");
            if (splittedLine[0].equals("ENTRY")) {
                glycanEntry = splittedLine[1] + "|";
                newEntry = true;
            }
            else if (splittedLine[0].equals("NAME") && newEntry) {
                glycanEntry += splittedLine[1] + "|";
            }
            else if (splittedLine[0].equals("COMPOSITION") && newEntry) {
                glycanEntry += splittedLine[1] + "|";
            }            
        }
        buffreader.close();        
    }
    
    public HashMap getCompoundInfoMap() {
        // Returns the live map, so changes a caller makes are visible through this parser too.
        return this.compoundInfoMap;
    }
}
