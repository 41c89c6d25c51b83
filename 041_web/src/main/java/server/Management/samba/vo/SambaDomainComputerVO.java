/*
 * Serializable value object for one domain computer. The name is fixed at construction, while the
 * MAC address and the description can be replaced through setters.
 */
package server.Management.samba.vo;

import java.io.Serializable;

/**
 * A computer of the Samba domain: its name, MAC address and description.
 */
public class SambaDomainComputerVO implements Serializable
{
    /**
     * There is no setter, so only the constructor assigns the name.
     */
    private String name;
    private String macAddress;
    private String description;

    public SambaDomainComputerVO(String name, String macAddress, String description)
    {
        this.name = name;
        // The MAC address is stored as given, with no format check.
        this.macAddress = macAddress;
        this.description = description;
    }

    public String getName()
    {
        return name;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
