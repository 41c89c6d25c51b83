/*
 * Builds and caches lookup tables read from flat files under the application server's flat-file
 * store, whose root directory comes from ApplicationServer.properties, loaded once by getProperty.
 * getLocusLinkHashMaps parses one pair of maps for each known label in
 * GlobalPathwayDBConstants.GENE_ID_LIBRARIES and keeps the pairs in a static cache keyed by label.
 * It then returns the pair for the first requested label found, with mergeHashMaps building the
 * combined RefSeq and GenBank pair. getEnzymeIDHashMap separately caches the map built from the
 * enzyme file and the additional_organisms directory. Both public methods lock on the class, so at
 * most one build runs at a time.
 */
package at.ixdavan.genome.pathwaydb.utils;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.utils.parser.EnzymeParser;
import at.ixdavan.genome.pathwaydb.utils.parser.Loc2AccParser;
import at.ixdavan.genome.pathwaydb.utils.parser.Loc2CitParser;
import at.ixdavan.genome.pathwaydb.utils.parser.Loc2GoParser;
import at.ixdavan.genome.pathwaydb.utils.parser.Loc2RefseqParser;
import at.ixdavan.genome.pathwaydb.utils.parser.Loc2UGParser;
import at.ixdavan.genome.pathwaydb.utils.parser.Loc2hCGParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EXTERNAL_DB
{
    //~ Static variables/initializers -------------------------------------------
    private static Log log = LogFactory.getLog(EXTERNAL_DB.class);
    /**
     * Cached result of getEnzymeIDHashMap; null until the first call, and replaced only when a
     * parse completes.
     */
    private static HashMap ec2geneIdHashMap = null;
    /**
     * Loaded lazily by getProperty; once non-null it is never reloaded, even after a failed load.
     */
    private static Properties cachedProperties = null;
    /**
     * Maps each library label to its HashMap[] pair; null means the next getLocusLinkHashMaps call
     * must rebuild every library.
     */
    private static HashMap locusLinkHashMapList = null;

    //~ Methods -----------------------------------------------------------------
    public static synchronized HashMap[] getLocusLinkHashMaps(boolean reset, String[] hashMapsToAdd) throws Exception
    {
        // Fresh empty pair returned when no requested label is cached, e.g. for an empty
        // hashMapsToAdd or a label not handled below.
        HashMap[] locusLinkHashMaps = { new HashMap(), new HashMap() };

        if(reset)
        {
            // A reset discards every library, so all of them are parsed again, not just the
            // requested one.
            locusLinkHashMapList = null;
        }

        if(locusLinkHashMapList == null)
        {
            locusLinkHashMapList = new HashMap();

            try
            {
                // Only labels listed in GENE_ID_LIBRARIES are built; the order matters because the
                // combined entry merges two earlier ones.
                for(int i = 0; i < GlobalPathwayDBConstants.GENE_ID_LIBRARIES.length; i++)
                {
                    // Labels are compared with equals, so spacing must match exactly, as in the
                    // double spaces of the hCG and ENZYME labels; a configured label matching no
                    // branch is skipped silently.
                    if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("RefSeqID (loc2ref)"))
                    {
                        log.info("Create new Locus2RefseqHashMap instance");

                        // Each file path joins appserver.root.dir, the store directory and a fixed
                        // file name with the platform separator.
                        HashMap[] loc2refHashMap = Loc2RefseqParser.parseLoc2Refseq(
                                new File(getProperty("appserver.root.dir") + File.separator +
                                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator + "gene2refseq"));
                        locusLinkHashMapList.put("RefSeqID (loc2ref)", loc2refHashMap);
                        log.info("Locus2RefseqHashMap finished");
                    }
                    else if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("GenBankID (loc2acc)"))
                    {
                        log.info("Create new Locus2AccHashMap instance");

                        HashMap[] loc2accHashMap = Loc2AccParser.parseLoc2Acc(
                                new File(getProperty("appserver.root.dir") + File.separator +
                                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator +
                                    "gene2accession"));
                        locusLinkHashMapList.put("GenBankID (loc2acc)", loc2accHashMap);
                        log.info("Locus2AccHashMap finished");
                    }
                    else if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("RefSeq (loc2ref) & GenBank (loc2acc)"))
                    {
                        // Merges the RefSeq pair and then the GenBank pair into a new pair, so both
                        // must come earlier in GENE_ID_LIBRARIES; their own pairs stay unchanged.
                        HashMap[] loc2refandloc2accHashMap = { new HashMap(), new HashMap() };
                        mergeHashMaps(loc2refandloc2accHashMap, (HashMap[]) locusLinkHashMapList.get("RefSeqID (loc2ref)"));
                        mergeHashMaps(loc2refandloc2accHashMap, (HashMap[]) locusLinkHashMapList.get("GenBankID (loc2acc)"));
                        locusLinkHashMapList.put("RefSeq (loc2ref) & GenBank (loc2acc)", loc2refandloc2accHashMap);
                        log.info("loc2refandloc2accHashMap finished");
                    }
                    else if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("UniGeneID (loc2UG)"))
                    {
                        log.info("Create new Locus2UGHashMap instance");

                        HashMap[] loc2UGHashMap = Loc2UGParser.parseLoc2UG(
                                new File(getProperty("appserver.root.dir") + File.separator +
                                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator +
                                    "gene2unigene"));
                        locusLinkHashMapList.put("UniGeneID (loc2UG)", loc2UGHashMap);
                        log.info("Locus2UGHashMap finished");
                    }
                    else if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("GeneOntologyID (loc2go)"))
                    {
                        log.info("Create new Locus2GoHashMap instance");

                        HashMap[] loc2goHashMap = Loc2GoParser.parseLoc2Go(
                                new File(getProperty("appserver.root.dir") + File.separator +
                                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator + "gene2go"));
                        locusLinkHashMapList.put("GeneOntologyID (loc2go)", loc2goHashMap);
                        log.info("Locus2GoHashMap finished");
                    }
                    else if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("PubMedID (loc2cit)"))
                    {
                        log.info("Create new Locus2CitHashMap instance");

                        HashMap[] loc2citHashMap = Loc2CitParser.parseLoc2Cit(
                                new File(getProperty("appserver.root.dir") + File.separator +
                                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator + "loc2cit"));
                        locusLinkHashMapList.put("PubMedID (loc2cit)", loc2citHashMap);
                        log.info("Locus2CitHashMap finished");
                    }
                    else if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("hCG  (gene2hcg)"))
                    {
                        log.info("Create new Locus2hCGHashMap instance");

                        HashMap[] gene2hCGHashMap = Loc2hCGParser.parseLoc2hCG(
                                new File(getProperty("appserver.root.dir") + File.separator +
                                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator + "gene2hCG"));
                        locusLinkHashMapList.put("hCG  (gene2hcg)", gene2hCGHashMap);
                        log.info("Locus2hCGHashMap finished");
                    }
                    else if(GlobalPathwayDBConstants.GENE_ID_LIBRARIES[i].equals("ENZYME  (gene2enzyme)"))
                    {
                        log.info("Create new Locus2EnzymeHashMap instance");

                        HashMap[] gene2enzymeHashMap = EnzymeParser.parseLoc2Enzyme(
                                new File(getProperty("appserver.root.dir") + File.separator +
                                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator + "enzyme"));
                        locusLinkHashMapList.put("ENZYME  (gene2enzyme)", gene2enzymeHashMap);
                        log.info("Locus2EnzymeHashMap  finished");
                    }
                }
            }
            catch(Exception e)
            {
                // Dropping the partly filled cache makes the next call start over instead of
                // serving only the libraries parsed before the failure.
                locusLinkHashMapList = null;
                throw e;
            }
        }

        // the first requested library that is loaded wins
        for(int i = 0; i < hashMapsToAdd.length; i++)
        {
            if(locusLinkHashMapList.containsKey(hashMapsToAdd[i]))
            {
                locusLinkHashMaps = (HashMap[]) locusLinkHashMapList.get(hashMapsToAdd[i]);
                break;
            }
        }

        // The returned pair is the cached instance itself, so changes a caller makes to its maps
        // are seen by later callers until a reset.
        return locusLinkHashMaps;
    }

    public static synchronized HashMap getEnzymeIDHashMap(boolean reset) throws Exception
    {
        // If parsing throws, the assignment below is skipped and the previous map, or null on the
        // first call, stays cached.
        if((ec2geneIdHashMap == null) || reset)
        {
            log.info("Create new Ec2geneIdHashMap instance");

            // listFiles gives null if the directory does not exist or is not a directory, and that
            // null is passed to the parser as is.
            File[] fileList = new File(getProperty("appserver.root.dir") + File.separator +
                    GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator + "additional_organisms")
                              .listFiles();
            ec2geneIdHashMap = EnzymeParser.parseKeggEnzyme(
                    new File(getProperty("appserver.root.dir") + File.separator +
                        GlobalPathwayDBConstants.DB_FLATFILE_STORE_DIR + File.separator + "enzyme"), fileList);
            log.info("Ec2geneIdHashMap finished");
        }

        return ec2geneIdHashMap;
    }

    /**
     * Reads a key from ApplicationServer.properties, found through the context class loader on
     * first use; an absent key yields null.
     */
    private static synchronized String getProperty(String key)
    {
        if(cachedProperties == null)
        {
            try
            {
                // The field is set before loading, so if the load fails this call returns an empty
                // string but later calls skip loading and look keys up in whatever was read,
                // getting null for anything absent.
                cachedProperties = new Properties();

                // getResource returns null when the file is not on the class path; openStream then
                // throws, and the catch turns that into the empty-string result.
                URL url = Thread.currentThread().getContextClassLoader().getResource(
                        "ApplicationServer.properties");
                InputStream strIn = url.openStream();
                cachedProperties.load(strIn);
                strIn.close();

                log.info("ApplicationServer.properties loaded = " + cachedProperties);
            }
            catch(Exception exception)
            {
                return "";
            }
        }

        return cachedProperties.getProperty(key);
    }

    /**
     * Appends each value of oldHashMap's two maps to the same key in newHashMap, adding a tab
     * after every appended value. Example: merging RefSeq value A and then GenBank value B for key
     * k gives A\t and then A\tB\t, while a key only in GenBank gets B\t. Keys only in newHashMap
     * stay unchanged, and oldHashMap is only read.
     */
    private static void mergeHashMaps(HashMap[] newHashMap, HashMap[] oldHashMap)
    {
        log.info("Start merge gene-id libraries:");

        long startTime = System.currentTimeMillis();

        // append the old values of the first map to the new ones
        Object[] keys = oldHashMap[0].keySet().toArray();

        for(int j = 0; j < keys.length; j++)
        {
            if(newHashMap[0].containsKey(keys[j]))
            {
                // Both values are cast to String here, while the else branch concatenates whatever
                // the old value's toString gives.
                newHashMap[0].put(
                    keys[j], (String) newHashMap[0].get(keys[j]) + (String) oldHashMap[0].get(keys[j]) + "\t");
            }
            else
            {
                newHashMap[0].put(keys[j], oldHashMap[0].get(keys[j]) + "\t");
            }
        }

        // do the same for the second map
        keys = oldHashMap[1].keySet().toArray();

        for(int j = 0; j < keys.length; j++)
        {
            if(newHashMap[1].containsKey(keys[j]))
            {
                newHashMap[1].put(
                    keys[j], (String) newHashMap[1].get(keys[j]) + (String) oldHashMap[1].get(keys[j]) + "\t");
            }
            else
            {
                newHashMap[1].put(keys[j], oldHashMap[1].get(keys[j]) + "\t");
            }
        }

        // The elapsed wall-clock time covers both maps together, in milliseconds.
        log.info("stop:" + (System.currentTimeMillis() - startTime) + "[ms]");
    }
}
