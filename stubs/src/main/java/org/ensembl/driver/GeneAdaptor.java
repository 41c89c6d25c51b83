// Stand-in for the Ensembl Java API (ensj): reads genes, their transcripts and cross references from the core schema.
package org.ensembl.driver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.ensembl.datamodel.ExternalRef;
import org.ensembl.datamodel.Gene;
import org.ensembl.datamodel.Location;
import org.ensembl.datamodel.Transcript;

/**
 * Reads genes with SQL on the core tables over the driver's connection. fetch queries the gene
 * row, then its cross-reference labels, then its transcripts. Each transcript with a translation
 * gets one more query for its exons. fetchBySynonym finds stable ids and calls fetch for each, and
 * every column arrives as a string through query.
 */
public class GeneAdaptor {

    private CoreDriver driver;

    GeneAdaptor(CoreDriver driver) {
        this.driver = driver;
    }

    private List query(String sql, String[] values) throws SQLException {
        PreparedStatement statement = driver.getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setString(i + 1, values[i]);
        }
        ResultSet result = statement.executeQuery();
        int columns = result.getMetaData().getColumnCount();
        List rows = new ArrayList();
        while (result.next()) {
            String[] row = new String[columns];
            for (int i = 0; i < columns; i++) {
                row[i] = result.getString(i + 1);
            }
            rows.add(row);
        }
        result.close();
        statement.close();
        return rows;
    }

    /**
     * The gene with the stable id (e.g. ENSG00000139618), or null.
     */
    public Gene fetch(String accessionID) throws AdaptorException {
        try {
            List rows = query("SELECT g.gene_id, g.stable_id, g.biotype, g.source, g.description, x.display_label"
                    + " FROM gene g LEFT JOIN xref x ON x.xref_id = g.display_xref_id WHERE g.stable_id = ?", new String[] {accessionID});
            if (rows.isEmpty()) {
                return null;
            }
            String[] row = (String[]) rows.get(0);
            Gene gene = new Gene(row[1], row[2], row[3], row[4], row[5], "");
            gene.setExternalRefs(fetchExternalRefs(row[0]));
            gene.setTranscripts(fetchTranscripts(row[0]));
            return gene;
        } catch (SQLException e) {
            throw new AdaptorException("Can not read gene " + accessionID + ": " + e.getMessage(), e);
        }
    }

    /**
     * The genes that have the name (a cross reference's label or accession, or one of its
     * synonyms).
     */
    public List fetchBySynonym(String synonym) throws AdaptorException {
        try {
            List rows = query("SELECT DISTINCT g.stable_id FROM gene g, object_xref ox, xref x"
                    + " WHERE ox.ensembl_object_type = 'Gene' AND ox.ensembl_id = g.gene_id AND x.xref_id = ox.xref_id"
                    + " AND (x.display_label = ? OR x.dbprimary_acc = ? OR x.xref_id IN"
                    + " (SELECT s.xref_id FROM external_synonym s WHERE s.synonym = ?))",
                    new String[] {synonym, synonym, synonym});
            List genes = new ArrayList();
            for (int i = 0; i < rows.size(); i++) {
                Gene gene = fetch(((String[]) rows.get(i))[0]);
                if (gene != null) {
                    genes.add(gene);
                }
            }
            return genes;
        } catch (SQLException e) {
            throw new AdaptorException("Can not read the genes of " + synonym + ": " + e.getMessage(), e);
        }
    }

    private List fetchExternalRefs(String geneId) throws SQLException {
        List rows = query("SELECT x.display_label FROM object_xref ox, xref x WHERE ox.ensembl_object_type = 'Gene'"
                + " AND ox.ensembl_id = ? AND x.xref_id = ox.xref_id ORDER BY x.display_label", new String[] {geneId});
        List refs = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            refs.add(new ExternalRef(((String[]) rows.get(i))[0]));
        }
        return refs;
    }

    private List fetchTranscripts(String geneId) throws SQLException {
        List rows = query("SELECT t.transcript_id, t.stable_id, t.biotype, x.display_label, r.name, t.seq_region_strand,"
                + " tl.seq_end, tl.end_exon_id FROM transcript t JOIN seq_region r ON r.seq_region_id = t.seq_region_id"
                + " LEFT JOIN xref x ON x.xref_id = t.display_xref_id LEFT JOIN translation tl ON tl.transcript_id = t.transcript_id"
                + " WHERE t.gene_id = ? ORDER BY t.stable_id", new String[] {geneId});
        List transcripts = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.get(i);
            Transcript transcript = new Transcript(row[1], row[2], "", row[3]);
            if (row[6] != null) {
                transcript.setThreePrimeUTR(threePrimeUTR(row[0], row[4], Integer.parseInt(row[5]), Integer.parseInt(row[6]), row[7]));
            }
            transcripts.add(transcript);
        }
        return transcripts;
    }

    /**
     * The 3' UTR of a coding transcript: the part of the last coding exon after the coding end and
     * the exons after it, in transcript order.
     */
    private List threePrimeUTR(String transcriptId, String seqRegionName, int strand, int codingEnd, String endExonId)
            throws SQLException {
        List exons = query("SELECT e.exon_id, e.seq_region_start, e.seq_region_end FROM exon e, exon_transcript et"
                + " WHERE et.exon_id = e.exon_id AND et.transcript_id = ? ORDER BY et.rank", new String[] {transcriptId});
        List utr = new ArrayList();
        boolean afterCoding = false;
        for (int i = 0; i < exons.size(); i++) {
            String[] exon = (String[]) exons.get(i);
            int start = Integer.parseInt(exon[1]);
            int end = Integer.parseInt(exon[2]);
            if (afterCoding) {
                utr.add(new Location(seqRegionName, start, end, strand));
            } else if (exon[0].equals(endExonId)) {
                // seq_end counts 1-based within the end exon. With exon 1000-1200 and seq_end 50,
                // the plus-strand UTR starts at 1050 and the minus-strand UTR ends at 1150.
                afterCoding = true;
                // the coding end counts from the exon's 5' end in transcript direction
                if (strand >= 0 && start + codingEnd <= end) {
                    utr.add(new Location(seqRegionName, start + codingEnd, end, strand));
                } else if (strand < 0 && end - codingEnd >= start) {
                    utr.add(new Location(seqRegionName, start, end - codingEnd, strand));
                }
            }
        }
        return utr;
    }
}
