/*
 * Builds the tables that the export reads in an H2 memory database: two spots of raw bioassay 5
 * with a Cy5 and a Cy3 row each, and one spot of raw bioassay 6. It binds the data source and the
 * entity homes through TestNaming, then drives ImageAcquisitionSB directly. It checks the channel
 * keys and the fields that hold values. It then reads two exported files, one with mean values and
 * the snr field, one with medians and no fields.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata;

import static org.junit.Assert.assertEquals;

import at.ixdavan.genome.dbutilities.fileparser.ejb.FileparserHome;
import at.ixdavan.genome.marsejb.clientconnector.dbaccess.DatabaseField;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.CommonrawbioassaydataHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.HardwareHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.ImageHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.ImageacquisitionHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.ImageacquisitiondetailsHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.RawbioassayHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.RawbioassaydataHome;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.SoftwareHome;
import at.ixdavan.genome.tma.ejb.TestNaming;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/**
 * ImageAcquisitionSB's spot raw data export, the file the MARS Explorer loads into Genesis: the
 * fields that hold values, then one line per spot with the foreground/background values of each
 * channel (means or medians by the calculation method) and the selected fields.
 */
public class SpotRawdataExportTest
{
    @Test
    public void exportsOneLinePerSpotWithEveryChannel() throws Exception
    {
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:marsspots;DB_CLOSE_DELAY=-1");
        try (Connection c = ds.getConnection(); Statement s = c.createStatement())
        {
            s.execute("create table molecule (id bigint, genbankaccnumber varchar(20), genename varchar(20))");
            s.execute("create table commonrawbioassaydata (id bigint, rawbioassayid bigint, element bigint, molecule bigint,"
                + " block bigint, numcol bigint, numrow bigint, x double, y double)");
            StringBuilder columns = new StringBuilder();
            // Makes one column per export field: flag and issaturated as text, every other field
            // as double.
            for (Object field : ImageAcquisitionSBBean.SPOT_RAWDATA_FIELDS)
                columns.append(", ").append(field).append(field.equals("flag") || field.equals("issaturated") ? " varchar(5)" : " double");
            s.execute("create table rawbioassaydata (id bigint, commonrawbioassaydataid bigint, channelkey varchar(10)" + columns + ")");
            s.execute("insert into molecule values (9, 'AA001', 'TP53')");
            // Columns run id, rawbioassayid, element, molecule, block, numcol, numrow, x, y. Spot
            // 21 is in column 2 with molecule 9, spot 20 is in column 1 with no molecule, and spot
            // 30 belongs to raw bioassay 6.
            s.execute("insert into commonrawbioassaydata values (21, 5, 1, 9, 1, 2, 1, 10.5, 20.5),"
                + " (20, 5, 1, null, 1, 1, 1, 0.5, 20.5), (30, 6, 1, 9, 1, 1, 1, 0, 0)");
            // Fields left out of this column list stay null, and so does flag, so only fmean,
            // bmean, fmedian, bmedian and snr hold values.
            s.execute("insert into rawbioassaydata (id, commonrawbioassaydataid, channelkey, fmean, bmean, fmedian, bmedian, snr, flag)"
                + " values (1, 20, 'Cy5', 100, 10, 90, 9, 3.5, null),"
                + " (2, 20, 'Cy3', 200, 20, 180, 18, 4.5, null), (3, 21, 'Cy5', 110, 11, 99, 8, 2.5, null),"
                + " (4, 21, 'Cy3', 220, 22, 199, 19, 1.5, null), (5, 30, 'Cy5', 1, 1, 1, 1, null, null)");
        }
        TestNaming.install();
        TestNaming.bind("java:comp/env/jdbc/DefaultDS", ds);
        Class[] homes = {HardwareHome.class, SoftwareHome.class, ImageacquisitionHome.class, ImageacquisitiondetailsHome.class,
            ImageHome.class, RawbioassayHome.class, RawbioassaydataHome.class, CommonrawbioassaydataHome.class, FileparserHome.class};
        // For example, HardwareHome is bound as java:comp/env/ejb/Hardware.
        for (Class home : homes)
            TestNaming.home("java:comp/env/ejb/" + home.getSimpleName().replace("Home", ""), home);

        ImageAcquisitionSBBean bean = new ImageAcquisitionSBBean();
        bean.ejbCreate();
        // Cy3 and Cy5 both come from spots 20 and 21; spot 30 belongs to raw bioassay 6.
        assertEquals("Cy3 Cy5", String.join(" ", bean.getChannelKeys(5L)));
        Vector fields = bean.getAvailableSpotRawdataFields(5L);
        StringBuilder names = new StringBuilder();
        for (Object f : fields)
            names.append(((DatabaseField) f).getFieldName()).append(' ');
        // flag and the other null fields are left out; each name is followed by a space, hence the
        // trailing one.
        assertEquals("fmedian fmean bmedian bmean snr ", names.toString());

        Vector snr = new Vector();
        // Index 4 of that list is snr.
        snr.add(fields.get(4));
        List<String> lines = Files.readAllLines(bean.getSpotRawdata(7L, 5L, snr, new Vector(), "Mean (FG) - Mean (BG)").toPath());
        // After the spot's position and gene come the foreground data of each channel, then the
        // background data, then each selected field per channel.
        assertEquals("#RawbioassaydataID\tBlock\tColumn\tRow\tX\tY\tGeneID\tGeneName"
            + "\tCy3.fdata\tCy5.fdata\tCy3.bdata\tCy5.bdata\tCy3.snr\tCy5.snr", lines.get(0));
        // Spot 20 has no molecule, so its gene ID and name print as null. With means, Cy3 gives
        // 200.0 and 20.0 and Cy5 gives 100.0 and 10.0, each double printed with its decimal point.
        assertEquals("20\t1\t1\t1\t0.5\t20.5\tnull\tnull\t200.0\t100.0\t20.0\t10.0\t4.5\t3.5", lines.get(1));
        assertEquals("21\t1\t2\t1\t10.5\t20.5\tAA001\tTP53\t220.0\t110.0\t22.0\t11.0\t1.5\t2.5", lines.get(2));
        // The header and two spots: spot 30 of raw bioassay 6 is not exported.
        assertEquals(3, lines.size());

        // With medians spot 21 gives 199.0 and 99.0 in the foreground and 19.0 and 8.0 in the
        // background; no field columns follow, since none is selected.
        File medians = bean.getSpotRawdata(7L, 5L, null, new Vector(), "Median (FG) - Median (BG)");
        assertEquals("21\t1\t2\t1\t10.5\t20.5\tAA001\tTP53\t199.0\t99.0\t19.0\t8.0", Files.readAllLines(medians.toPath()).get(2));
        medians.delete();
    }
}
