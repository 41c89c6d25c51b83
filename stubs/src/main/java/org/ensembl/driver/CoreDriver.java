// Stand-in for the Ensembl Java API (ensj): a connection to one Ensembl core database and its adaptors.
package org.ensembl.driver;

import java.sql.Connection;

public class CoreDriver {

    private Connection connection;

    private String database;

    CoreDriver(Connection connection, String database) {
        this.connection = connection;
        this.database = database;
    }

    public Connection getConnection() {
        return connection;
    }

    public String getDatabaseName() {
        return database;
    }

    /**
     * Whether the database still answers.
     */
    public boolean testConnection() {
        try {
            return connection.isValid(10);
        } catch (Exception e) {
            return false;
        }
    }

    public GeneAdaptor getGeneAdaptor() {
        return new GeneAdaptor(this);
    }

    public SequenceAdaptor getSequenceAdaptor() {
        return new SequenceAdaptor(this);
    }
}
