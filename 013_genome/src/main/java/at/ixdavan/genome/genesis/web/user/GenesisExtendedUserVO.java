package at.ixdavan.genome.genesis.web.user;

import at.ixdavan.genome.usermanagement.utils.IdentificationInterface;

import java.io.Serializable;

/**
 * The user that logged on, kept in the session under "VO": name, user id and, with the genome user
 * management, the identification the login returned.
 */
public class GenesisExtendedUserVO implements Serializable {

    private String name;

    private String userID;

    /**
     * Java serialization of this object succeeds only if the object held here is Serializable too.
     * The field is null until its setter is called.
     */
    private IdentificationInterface identificationInterface;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setIdentificationInterface(IdentificationInterface identificationInterface) {
        this.identificationInterface = identificationInterface;
    }
}
