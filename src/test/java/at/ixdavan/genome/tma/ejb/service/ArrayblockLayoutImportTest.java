/*
 * Runs the layout import against entity homes from TestNaming. The finders build entities around
 * fixed value objects. The donor finder rejects barcodes above 700, and the arrayblock create
 * handler records the value object it receives. The test then checks the returned message, the one
 * created block and its punch associations.
 */
package at.ixdavan.genome.tma.ejb.service;

import static org.junit.Assert.assertEquals;

import at.ixdavan.genome.tma.ejb.TestNaming;
import at.ixdavan.genome.tma.ejb.entity.Arrayblock;
import at.ixdavan.genome.tma.ejb.entity.ArrayblockLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Arraytype;
import at.ixdavan.genome.tma.ejb.entity.ArraytypeLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Datadictionary;
import at.ixdavan.genome.tma.ejb.entity.DatadictionaryLocalHome;
import at.ixdavan.genome.tma.ejb.entity.Donor;
import at.ixdavan.genome.tma.ejb.entity.DonorLocalHome;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.FinderException;

import org.junit.Test;

/**
 * The arrayblock layout import (ArrayblockSectionStainingService.insertArrayblockData): a
 * tab-separated export with decimal commas, one punch a line, with donor barcode (column 0), core
 * index (8), core x/y (10, 11) and array row/column (12, 13).
 */
public class ArrayblockLayoutImportTest
{
    /**
     * Prefix of the JNDI names the homes are bound under, as E + entity + "/LocalHome"; a name
     * that differs from the one the service looks up fails with NameNotFoundException.
     */
    private static final String E = "at.ixdavan.genome.tma.ejb.entity/";

    @Test
    public void storesOnePunchPerKnownDonor() throws Exception
    {
        // Filled by the create handler, because that call is the only place the built ArrayblockVO
        // can be seen.
        final List<ArrayblockVO> created = new ArrayList<ArrayblockVO>();
        TestNaming.install();
        // home binds a proxy only the first time, and on() replaces the handler under the same
        // name, so repeated tests reuse the bound homes with fresh behaviour.
        TestNaming.home(E + "Arraytype/LocalHome", ArraytypeLocalHome.class);
        TestNaming.on(E + "Arraytype/LocalHome", "findByPrimaryKey", a -> TestNaming.entity(Arraytype.class, a[0],
            new ArraytypeVO((Long) a[0], "10x10", 10, 10, 1.0, 1.0, 0.6)));
        TestNaming.home(E + "Datadictionary/LocalHome", DatadictionaryLocalHome.class);
        TestNaming.on(E + "Datadictionary/LocalHome", "findByPrimaryKey", a -> TestNaming.entity(Datadictionary.class, a[0],
            new DatadictionaryVO((Long) a[0], 0, "CUSTOMER", "Lab", "")));
        TestNaming.home(E + "Donor/LocalHome", DonorLocalHome.class);
        // Barcodes above 700 throw FinderException, so 628 and 629 count as known and 999 does
        // not. A known donor's VO gets barcode + 1000 as its id.
        TestNaming.on(E + "Donor/LocalHome", "findDonorByBarcodeID", a -> {
            if (((Long) a[0]) > 700)
                throw new FinderException("no donor " + a[0]);
            return TestNaming.entity(Donor.class, a[0], new DonorVO((Long) a[0] + 1000, null, 11L, (Long) a[0], ""));
        });
        TestNaming.home(E + "Arrayblock/LocalHome", ArrayblockLocalHome.class);
        TestNaming.on(E + "Arrayblock/LocalHome", "create", a -> {
            created.add((ArrayblockVO) a[0]);
            return TestNaming.entity(Arrayblock.class, 55L, a[0]);
        });

        // The header and the '#' line are not counted, which gives 3 entries. Core x of 629 is
        // written with a decimal comma.
        String csv = "Donor\tx\tx\tx\tx\tx\tx\tx\tCore\tDiameter\tX\tY\tRow\tCol\n"
            + "# comment line\n"
            + "628\ta\tb\tc\td\te\tf\tg\t1\t0,7\t120\t340\t1\t2\n"
            + "629\ta\tb\tc\td\te\tf\tg\t2\t0,7\t12,5\t341\t1\t3\n"
            + "999\ta\tb\tc\td\te\tf\tg\t3\t0,7\t160\t342\t1\t4\n";

        ArrayblockSectionStainingServiceBeanImpl bean = new ArrayblockSectionStainingServiceBeanImpl();
        String message = bean.insertArrayblockData(42L, "block 42", "layout.txt", csv.getBytes("ISO-8859-1"),
            java.sql.Date.valueOf("2006-05-04"), 5L, 6L, 11L);

        assertEquals("Success: Found 2 Donor-Barcodes in csv-file which really exist. (csv-file had 3 entries)", message);
        // The whole file yields a single arrayblock carrying both known donors.
        assertEquals(1, created.size());
        ArrayblockVO block = created.get(0);
        assertEquals("10x10", block.getArraytype().getArrayname());
        assertEquals("Lab", block.getDatadictionaryCustomer().getDatavalue());
        assertEquals(2, block.getDonors().size());
        // The assertions below expect the associations in file order: 628 first, then 629.
        Iterator it = block.getArraypunchassociations().iterator();
        ArraypunchassociationVO first = (ArraypunchassociationVO) it.next();
        ArraypunchassociationVO second = (ArraypunchassociationVO) it.next();
        assertEquals(Long.valueOf(628), first.getDonor().getBarcodeId());
        assertEquals("row, col, core, x, y", "1 2 1 120 340", first.getRow() + " " + first.getCol() + " "
            + first.getCoreindex() + " " + first.getCorex() + " " + first.getCorey());
        // 12,5 is read as 12.5, no whole number: stored as -1
        assertEquals("1 3 2 -1 341", second.getRow() + " " + second.getCol() + " "
            + second.getCoreindex() + " " + second.getCorex() + " " + second.getCorey());
    }
}
