/*
 * Builds a fixed table of ten bean properties once, when the class loads. Each row holds four
 * strings: the property name, a description fetched through Res.resources, and the names of its
 * getter and setter.
 */
package com.borland.javax.sql.cons;

public class DataSourcePropertiesStringBean {
    // Each entry: property name, localized description, getter name, setter name
    public static final String[][] strings;
    static {
        // The rows are filled in a local array and only then assigned to strings, so the public
        // field never holds a partly built table.
        String[][] s1 = new String[10][];
        s1[0] = new String[] {"description",
            Res.resources.getString(13), "getDescription", "setDescription"};
        s1[1] = new String[] {"driver", Res.resources.getString(14),
            "getDriver", "setDriver"};
        s1[2] = new String[] {"loginTimeout", Res.resources.getString(3),
            "getLoginTimeout", "setLoginTimeout"};
        s1[3] = new String[] {"logWriter", Res.resources.getString(8),
            "getLogWriter", "setLogWriter"};
        s1[4] = new String[] {"password", Res.resources.getString(11),
            "getPassword", "setPassword"};
        s1[5] = new String[] {"properties", Res.resources.getString(10),
            "getProperties", "setProperties"};
        // This getter name uses the is prefix rather than get.
        s1[6] = new String[] {"readOnly", Res.resources.getString(9),
            "isReadOnly", "setReadOnly"};
        s1[7] = new String[] {"url", Res.resources.getString(1),
            "getUrl", "setUrl"};
        s1[8] = new String[] {"user", Res.resources.getString(6),
            "getUser", "setUser"};
        // This row asks for the same description index, 10, as the properties row.
        s1[9] = new String[] {"stringProperties",
            Res.resources.getString(10), "getStringProperties", "setStringProperties"};
        strings = s1;
    }
}
