package server.Management.util;

import java.io.Serializable;

public class ServerConstants
    implements Serializable {
//filename of the configfile
    public static final String CONFIG_FILE = "UsermanagementEJB.properties";

//the administrator's name
    public static final String ADMIN_USERNAME = "admin";

//mailproperties
    public static final String MAIL_RELAY = "mailrelay";
    /**
     * Key names looked up in the config file, not the values themselves.
     */
    public static final String MAIL_FROM = "from";

//get the boolean value of local samba server installation
    public static final String SAMBA_SERVER_ENABLED = "sambaServerEnabled";

    public static final String ACTIVE_DOMAIN = "activeDomain";

//names of the periods
    public static String PERIODE_NEVER="never";
    public static String PERIODE_WEEKLY="weekly";
    public static String PERIODE_MONTHLY="monthly";
    public static String PERIODE_BI_YEARLY="bi-yearly";
    public static String PERIODE_YEARLY="yearly";

//used as return value in isApplicationRegistered
    public static final int APPLICATION_IS_NOT_REGISTERED = 0;
    public static final int APPLICATION_IS_REGISTERED = 1;
    public static final int APPLICATION_KEY_VERSION_IS_INVALID = 2;

}
