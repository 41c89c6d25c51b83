// Stand-in for the Ensembl Java API (ensj): opens a driver on an Ensembl core database (MySQL or MariaDB, over JDBC).
package org.ensembl.driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CoreDriverFactory {

    /**
     * A driver on the newest core database of the server whose name starts with the prefix (e.g.
     * "homo_sapiens_core" finds "homo_sapiens_core_110_38"). The server (MySQL or MariaDB) is reached
     * through the MariaDB JDBC driver of the build.
     */
    public static CoreDriver createCoreDriverUsingDatabasePrefix(String host, int port, String databasePrefix, String user,
            String password) throws AdaptorException {
        String server = "jdbc:mariadb://" + host + ":" + port + "/";
        try {
            Connection connection = DriverManager.getConnection(server, user, password);
            String database = null;
            ResultSet result = connection.createStatement().executeQuery("SHOW DATABASES");
            while (result.next()) {
                String name = result.getString(1);
                if (name.startsWith(databasePrefix) && (database == null || name.compareTo(database) > 0)) {
                    database = name;
                }
            }
            result.close();
            if (database == null) {
                connection.close();
                throw new AdaptorException("No database " + databasePrefix + "* on " + server);
            }
            connection.setCatalog(database);
            return new CoreDriver(connection, database);
        } catch (SQLException e) {
            throw new AdaptorException("Can not connect to " + server + ": " + e.getMessage(), e);
        }
    }
}
