/*
 * Builds an ExtendedUserVO with one property of each kind (string, long, boolean, double, bytes),
 * wraps it in a UserVOToAdd with realm, period and version, and sends it through Java
 * serialization in memory. The checks then run on the copy that is read back, so they cover only
 * what survives writeObject and readObject. The boolean is expected back as a NumberEntityVO of
 * type 1 holding 1.
 */
package at.ixdavan.genome.usermanagement.server.user.VO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * The user that a client adds travels to the server (041 addUser) as a serialized UserVOToAdd:
 * its properties are copied by type, and the chosen password period goes with it.
 */
public class UserVOToAddTest
{
    @Test
    public void userTravelsWithItsPropertiesAndPeriod() throws Exception
    {
        ExtendedUserVO user = new ExtendedUserVO(new Long(7), "alice");
        user.setEmail("alice@mail.example");
        user.setFullname("Alice A.");
        user.setStartDate(new Long(1000));
        user.setExpireDate(new Long(2000));
        // The values go into the set that getProperties returns before the user is wrapped, and
        // the assertions below expect to find them on the received copy.
        PropertySetVO props = user.getProperties();
        props.setString("room", "B12");
        props.setLong("maxjobs", 5);
        props.setBoolean("admin", true);
        props.setDouble("quota", 2.5);
        props.setData("picture", new byte[] {1, 2, 3});

        // The second argument is the realm, which getRealm must give back after the round trip.
        UserVOToAdd toAdd = new UserVOToAdd(user, "tma");
        toAdd.setPeriode("yearly");
        toAdd.setVersion("00007");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(toAdd);
        // Closing flushes the object stream's buffered data, so toByteArray holds the whole
        // object.
        out.close();
        // Reading from those bytes gives a new object graph, so no assertion can pass just because
        // it sees the original instances.
        UserVOToAdd received = (UserVOToAdd) new ObjectInputStream(
            new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("yearly", received.getPeriode());
        assertEquals("00007", received.getVersion());
        assertEquals("tma", received.getRealm());
        ExtendedUserVO copy = received.getUserVO();
        assertEquals("alice", copy.getName());
        assertEquals("alice@mail.example", copy.getEmail());
        assertEquals("Alice A.", copy.getFullname());
        assertEquals(new Long(1000), copy.getStartDate());
        assertEquals(new Long(2000), copy.getExpireDate());
        PropertySetVO got = copy.getProperties();
        assertEquals("B12", got.getString("room"));
        assertEquals(5, got.getLong("maxjobs"));
        // The boolean is not read with a getter of its own but looked up in the map of number
        // entries under its key.
        NumberEntityVO admin = (NumberEntityVO) got.getNumberEntityVO().get("admin");
        assertEquals(1, admin.getType());
        assertEquals(new Long(1), admin.getNumber());
        // The double is expected in the decimal entries, wrapped in a Double so that it compares
        // with getValue's object.
        assertEquals(new Double(2.5), ((com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO)
            got.getDecimalEntityVO().get("quota")).getValue());
        // Arrays have no value equality, so assertArrayEquals compares the bytes one by one.
        assertArrayEquals(new byte[] {1, 2, 3}, ((com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO)
            got.getDataEntityVO().get("picture")).getBytes());
    }
}
