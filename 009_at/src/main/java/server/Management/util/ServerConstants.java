/*
 * Gathers string keys, default values and integer status codes used on the server side as public
 * static fields, so callers read them without creating an instance.
 */
package server.Management.util;

import java.io.Serializable;

/**
 * The constants decribe contansts values for the server side of the userManagement.
 */
public class ServerConstants implements Serializable
{
    public static final String CONFIG_FILE = "UsermanagementEJB.properties";
    public static final String ADMIN_USERNAME = "admin";

    public static final String MAIL_RELAY = "mailrelay";
    public static final String MAIL_FROM = "from";

    public static final String SAMBA_SERVER_ENABLED = "sambaServerEnabled";
    public static final String ACTIVE_DOMAIN = "activeDomain";

    public static String PERIODE_NEVER = "never";
    public static String PERIODE_WEEKLY = "weekly";
    public static String PERIODE_MONTHLY = "monthly";
    public static String PERIODE_YEARLY = "yearly";

    // Status Codes of isApplicationRegistered
    public static final int APPLICATION_IS_NOT_REGISTERED = 0;
    /**
     * Together with 0 above, these match the three results documented for isApplicationRegistered:
     * 1 means registered, and 2 means the application is known but its key version is invalid.
     */
    public static final int APPLICATION_IS_REGISTERED = 1;
    public static final int APPLICATION_KEY_VERSION_IS_INVALID = 2;


}
