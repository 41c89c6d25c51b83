// Stand-in for the Ensembl Java API (ensj): reads the DNA of a location from the core schema (dna and assembly tables).
package org.ensembl.driver;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.ensembl.datamodel.Location;
import org.ensembl.datamodel.Sequence;

/**
 * Reads DNA from the dna table. A region without a dna row is filled from the overlapping assembly
 * components, recursing down, and bases that no component covers stay N.
 */
public class SequenceAdaptor {

    private CoreDriver driver;

    SequenceAdaptor(CoreDriver driver) {
        this.driver = driver;
    }

    /**
     * The DNA of the location (reverse complement on the minus strand), or null if the region is
     * unknown. Regions without own DNA are assembled from their components.
     */
    public Sequence fetch(Location location) throws AdaptorException {
        try {
            PreparedStatement statement = driver.getConnection().prepareStatement(
                    "SELECT seq_region_id FROM seq_region WHERE name = ? ORDER BY coord_system_id");
            statement.setString(1, location.getSeqRegionName());
            ResultSet result = statement.executeQuery();
            String region = result.next() ? result.getString(1) : null;
            result.close();
            statement.close();
            if (region == null) {
                return null;
            }
            String dna = read(region, location.getStart(), location.getEnd());
            return new Sequence(location.getStrand() < 0 ? reverseComplement(dna) : dna);
        } catch (SQLException e) {
            throw new AdaptorException("Can not read the sequence of " + location + ": " + e.getMessage(), e);
        }
    }

    /**
     * The DNA of the region from start to end (1-based, inclusive); gaps are N.
     */
    private String read(String region, int start, int end) throws SQLException {
        PreparedStatement statement = driver.getConnection().prepareStatement(
                "SELECT SUBSTRING(sequence, ?, ?) FROM dna WHERE seq_region_id = ?");
        statement.setInt(1, start);
        statement.setInt(2, end - start + 1);
        statement.setString(3, region);
        ResultSet result = statement.executeQuery();
        if (result.next()) {
            String dna = result.getString(1);
            result.close();
            statement.close();
            return dna;
        }
        result.close();
        statement.close();
        char[] dna = new char[end - start + 1];
        java.util.Arrays.fill(dna, 'N');
        statement = driver.getConnection().prepareStatement("SELECT cmp_seq_region_id, asm_start, asm_end, cmp_start, cmp_end, ori"
                + " FROM assembly WHERE asm_seq_region_id = ? AND asm_end >= ? AND asm_start <= ?");
        statement.setString(1, region);
        statement.setInt(2, start);
        statement.setInt(3, end);
        result = statement.executeQuery();
        while (result.next()) {
            int asmStart = result.getInt(2);
            int cmpStart = result.getInt(4);
            int cmpEnd = result.getInt(5);
            int from = Math.max(start, asmStart);
            int to = Math.min(end, result.getInt(3));
            String part;
            if (result.getInt(6) >= 0) {
                part = read(result.getString(1), cmpStart + from - asmStart, cmpStart + to - asmStart);
            } else {
                // On a reversed component the range maps from cmpEnd: with asmStart 100, cmpEnd
                // 50, from 110 and to 119, it reads 31..40 and reverse-complements it.
                part = reverseComplement(read(result.getString(1), cmpEnd - (to - asmStart), cmpEnd - (from - asmStart)));
            }
            part.getChars(0, Math.min(part.length(), to - from + 1), dna, from - start);
        }
        result.close();
        statement.close();
        return new String(dna);
    }

    private static String reverseComplement(String dna) {
        StringBuffer complement = new StringBuffer(dna.length());
        for (int i = dna.length() - 1; i >= 0; i--) {
            char c = dna.charAt(i);
            int index = "ACGTNacgtn".indexOf(c);
            complement.append(index < 0 ? c : "TGCANtgcan".charAt(index));
        }
        return complement.toString();
    }
}
