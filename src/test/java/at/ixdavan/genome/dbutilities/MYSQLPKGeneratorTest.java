package at.ixdavan.genome.dbutilities;

import static org.junit.Assert.assertEquals;

import at.ixdavan.genome.tma.ejb.TestNaming;

import java.sql.Connection;
import java.sql.ResultSet;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/**
 * The primary keys of the TMA entities: DummyPKGeneratorFactory's "THESERVERSIDEGUID" generator
 * hands out keys from a &lt;table&gt;seq table (java:comp/env/jdbc/MySqlDS) in blocks of 50 from 100.
 */
public class MYSQLPKGeneratorTest
{
    @Test
    public void handsOutKeysInBlocksFromTheSequenceTable() throws Exception
    {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database, with its sequence tables, alive after
        // the last connection closes.
        ds.setURL("jdbc:h2:mem:tmapk;MODE=MySQL;DB_CLOSE_DELAY=-1");
        TestNaming.install();
        // The wrapper makes a missing sequence table fail at execution, as it would on MySQL,
        // rather than at prepare time.
        TestNaming.bind("java:comp/env/jdbc/MySqlDS", ClientSidePrepare.wrap(ds));

        PKGenerator generator = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID");
        assertEquals(Long.valueOf(100), generator.getPrimaryKey("Tissue-Core"));
        for (long k = 101; k < 150; k++)
            assertEquals(Long.valueOf(k), generator.getPrimaryKey("Tissue-Core"));
        // the first block is used up: the next one is reserved in the table
        assertEquals(Long.valueOf(150), generator.getPrimaryKey("Tissue-Core"));
        // another table counts on its own
        assertEquals(Long.valueOf(100), generator.getPrimaryKey("Donor"));

        Connection con = ds.getConnection();
        // The keys for "Tissue-Core" live in the table tissue_coreseq.
        ResultSet rs = con.createStatement().executeQuery("SELECT ID FROM tissue_coreseq");
        rs.next();
        // Two blocks have been reserved, 100..149 and 150..199, so the table holds the next start,
        // 200.
        assertEquals(200L, rs.getLong(1));
        con.close();
    }
}
