/*
 * Sets up one in-memory H2 database in MySQL mode with antigen, datadictionary and antibody
 * tables, binds it under the DAO's JNDI name and obtains the MySQL generic DAO once for all tests.
 * The helper ids runs one SearchableField against the antigen table and returns the AntigenID
 * values sorted by ID, so each assertion shows which rows an operator selects. Further tests check
 * ordering by the table's own columns and by linked columns. Another checks an antigen report bean
 * that pages its result through stubbed entity homes.
 */
package at.ixdavan.genome.dbutilities;

import static org.junit.Assert.assertEquals;

import at.ixdavan.genome.tma.ejb.TestNaming;
import at.ixdavan.genome.tma.ejb.entity.Antigen;
import at.ixdavan.genome.tma.ejb.entity.AntigenLocalHome;
import at.ixdavan.genome.tma.ejb.report.AntigenReportServiceBeanImpl;
import at.ixdavan.genome.tma.ejb.vos.AntigenReportVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The generic DAO of the report beans (through GenericDAOFactory, as they get it) turning
 * SearchableFields into SQL, run on an in-memory database in MySQL mode; and a report bean paging
 * its result.
 */
public class MysqlGenericDAOImplTest
{
    /**
     * Shared by every test; setUp fills it only after the tables exist.
     */
    private static GenericDAOInterface dao;
    private static final DatabaseTableField NAME = new DatabaseTableField("antigen", "Antigenname", "Antigenname", false);
    private static final DatabaseTableField GENE = new DatabaseTableField("antigen", "Genname", "Genname", false);
    private static final DatabaseTableField ID = new DatabaseTableField("antigen", "AntigenID", "AntigenId", false);
    // shown through the data dictionary entry it points to
    private static final DatabaseTableField DATABASE = new DatabaseTableField("antigen", "DatabaseID", "Database", true,
        "Datavalue", "datadictionary", "DataID", "Datavalue");

    @BeforeClass
    public static void setUp() throws Exception
    {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after the last connection
        // closes, so the setUp connection can be closed and later connections still see the
        // tables.
        ds.setURL("jdbc:h2:mem:tmadao;MODE=MySQL;DB_CLOSE_DELAY=-1");
        TestNaming.install();
        TestNaming.bind("java:comp/env/jdbc/MySqlDS", ds);
        Connection con = ds.getConnection();
        Statement st = con.createStatement();
        st.execute("CREATE TABLE antigen (AntigenID BIGINT, Antigenname VARCHAR(40), Genname VARCHAR(20), DatabaseID BIGINT)");
        st.execute("CREATE TABLE datadictionary (DataID BIGINT, Datavalue VARCHAR(40))");
        // The doubled quote is SQL escaping; it stores the name O'Neil antigen.
        st.execute("INSERT INTO antigen VALUES (1, 'p53', 'TP53', 10), (2, 'Ki-67', 'MKI67', 11),"
            + " (3, 'O''Neil antigen', 'ONA', 10), (4, 'HER2', 'ERBB2', 11)");
        st.execute("INSERT INTO datadictionary VALUES (10, 'UniProt'), (11, 'GenBank')");
        st.execute("CREATE TABLE antibody (AntibodyID BIGINT, Antibodyname VARCHAR(40), CompanyID BIGINT)");
        // MIB-1 has no CompanyID; it is needed by the test of ordering by a linked field.
        st.execute("INSERT INTO antibody VALUES (1, 'DO-7', 10), (2, 'MIB-1', NULL), (3, 'CB11', 11)");
        con.close();
        dao = GenericDAOFactory.getDAOFactory("at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory").getDAO();
    }

    private static List ids(DatabaseTableField field, String operator, String value)
    {
        Vector criteria = new Vector();
        criteria.add(new SearchableField(field, operator, value));
        return dao.selectCustom("antigen", "AntigenID", criteria, ID, "ASC");
    }

    @Test
    public void buildsTheWhereClauseForEachOperator()
    {
        // * stands for any run of characters, and the match ignores case: *ki* finds only Ki-67.
        assertEquals(Arrays.asList(2L), ids(NAME, "like", "*ki*"));
        // ? stands for exactly one character: ?53 matches p53.
        assertEquals(Arrays.asList(1L), ids(NAME, "like", "?53"));
        // The quote in the value reaches the database as part of the literal and finds row 3.
        assertEquals(Arrays.asList(3L), ids(NAME, "=", "O'Neil antigen"));
        assertEquals(Arrays.asList(1L, 4L), ids(GENE, "in", "TP53,ERBB2"));
        // between takes both bounds from a comma-separated pair and includes them: 2,3 gives IDs 2
        // and 3.
        assertEquals(Arrays.asList(2L, 3L), ids(ID, "between", "2,3"));
        // For a linked field the value is compared with the datadictionary's Datavalue: GenBank is
        // DataID 11, which antigens 2 and 4 hold.
        assertEquals(Arrays.asList(2L, 4L), ids(DATABASE, "=", "GenBank"));
    }

    @Test
    public void aSingleValueForBetweenOnALinkedFieldAddsNoCondition()
    {
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), ids(DATABASE, "between", "GenBank"));
    }

    @Test
    public void ordersByOwnAndLinkedFields()
    {
        // Descending by name in character order: p53, with its lower-case p, sorts above O'Neil
        // antigen, Ki-67 and HER2, giving 1, 3, 2, 4.
        assertEquals(Arrays.asList(1L, 3L, 2L, 4L), dao.selectAll("antigen", "AntigenID", NAME, "DESC"));
        Vector all = new Vector();
        // A bare * matches every name, so the criteria select all four rows and only the order is
        // under test.
        all.add(new SearchableField(NAME, "like", "*"));
        List byDatabase = dao.selectCustom("antigen", "AntigenID", all, DATABASE, "ASC");
        // GenBank sorts before UniProt, so antigens 2 and 4 come first; the order within each
        // source is not asserted, hence the sets.
        assertEquals(new HashSet(Arrays.asList(2L, 4L)), new HashSet(byDatabase.subList(0, 2)));
        assertEquals(new HashSet(Arrays.asList(1L, 3L)), new HashSet(byDatabase.subList(2, 4)));
    }

    @Test
    public void orderingByALinkedFieldKeepsRowsWithoutALink()
    {
        DatabaseTableField company = new DatabaseTableField("antibody", "CompanyID", "Company", true,
            "Datavalue", "datadictionary", "DataID", "Datavalue");
        // MIB-1 has no company, yet it is among the rows: a missing link does not drop a row from
        // the ordering.
        List byCompany = dao.selectAll("antibody", "AntibodyID", company, "ASC");
        assertEquals(new HashSet(Arrays.asList(1L, 2L, 3L)), new HashSet(byCompany));
    }

    @Test
    public void reportBeanPagesTheResult() throws Exception
    {
        TestNaming.home("at.ixdavan.genome.tma.ejb.entity/Antigen/LocalHome", AntigenLocalHome.class);
        // The home stub answers findByPrimaryKey with an entity whose value object carries the
        // requested ID.
        TestNaming.on("at.ixdavan.genome.tma.ejb.entity/Antigen/LocalHome", "findByPrimaryKey",
            a -> TestNaming.entity(Antigen.class, a[0], new AntigenVO((Long) a[0], "antigen " + a[0], "gene", "acc")));
        AntigenReportServiceBeanImpl report = new AntigenReportServiceBeanImpl();
        report.ejbCreate();
        // Empty criteria select all four antigens, ordered by name: HER2 (4), Ki-67 (2), O'Neil
        // antigen (3), p53 (1).
        report.executeQuery(new Vector(), null, NAME, "ASC");
        // Three per page gives ceil(4 / 3) = 2 pages, numbered from 1; page 1 starts with HER2,
        // and page 2 holds only p53.
        report.setPageCount(3);

        assertEquals(4, report.getNumberOfElements());
        assertEquals(2, report.getNumberOfPages());
        List page = report.getPage(2);
        assertEquals(1, page.size());
        assertEquals(Long.valueOf(1), ((AntigenReportVO) page.get(0)).getAntigenId());
        assertEquals(Long.valueOf(4), ((AntigenReportVO) report.getPage(1).get(0)).getAntigenId());
    }
}
