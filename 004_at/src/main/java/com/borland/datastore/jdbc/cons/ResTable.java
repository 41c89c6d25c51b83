/*
 * Supplies English descriptions of server settings such as the listening port, log directory and
 * error reporting.
 */
package com.borland.datastore.jdbc.cons;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Seven fixed texts at positions 0 to 6, none with placeholders.
    strings = new String[] {
            "Automatically log server status events",
            "Report errors relating to instantiating/connection/disconnecting a ServerConnection",
            "Port to listen for JDBC requests on",
            "Report errors relating to DataStoreServer",
            "Temporary directory for all new datastore connections",
            "Directory where log files are written",
            "Report connecting/disconnecting a ServerConnection"
    };
  }
}
