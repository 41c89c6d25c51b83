package at.ixdavan.genome.pathwaydb.vo;

import java.io.Serializable;

/**
 * Value object for authentication objects which can be passed between different clients and the server where all
 * information which are saved in this object are checked aganist the backend to ensure that you are allowed to connect
 * to the database with other operations.
 */
public class AuthenticationVO implements Serializable{

    /**
     * Every field stays null when the no-argument constructor is used, until the matching setter
     * is called, and no constructor or setter checks its argument.
     */
    private String authenticationId;
    private Boolean isAdmin;
    private Long loggingPk;
    private String login;
    private Long userPk;

    /**
     * Creates a new AuthenticationVO object.
     *
     * @param login the login name from the user which requested these authentication object
     * @param authenticationId holds an authenticationId which was created in the backend
     * @param userPk the uniq id for the current user in the database table USERS
     * @param loggingPk the logging id
     * @param isAdmin indicates if the user is an administrator
     */
    public AuthenticationVO(String login, String authenticationId, Long userPk, Long loggingPk, Boolean isAdmin){
        // The values are stored exactly as given, so null is accepted for any of them and stays
        // until replaced through a setter.
        this.login = login;
        this.authenticationId = authenticationId;
        this.userPk = userPk;
        this.loggingPk = loggingPk;
        this.isAdmin = isAdmin;
    }

    /**
     * Creates a new AuthenticationVO object.
     */
    public AuthenticationVO(){
    }

    /**
     * getter method for authenticationId
     *
     * @return authenticationId
     */
    public String getAuthenticationId(){
        return authenticationId;
    }

    /**
     * getter method for isAdmin
     *
     * @return indicates if the user is an administrator
     */
    public Boolean getIsAdmin(){
        // The wrapper is returned as stored, so it is null unless set; unboxing it directly in a
        // condition throws a NullPointerException.
        return isAdmin;
    }

    /**
     * getter method for loggingPk
     *
     * @return the logging id
     */
    public Long getLoggingPk(){
        return loggingPk;
    }

    /**
     * getter method for login
     *
     * @return loginName the login name from the user which requested these authentication object
     */
    public String getLogin(){
        return login;
    }

    /**
     * getter method for userPk
     *
     * @return the uniq id for the current user in the database table USERS
     */
    public Long getUserPk(){
        // userPk and loggingPk are boxed Longs, so compare them with equals; == compares object
        // identity, not the numbers.
        return userPk;
    }

    /**
     * setter method for authenticationId
     *
     * @param authenticationId authenticationId which was created in the backend;
     */
    public void setAuthenticationId(String authenticationId){
        this.authenticationId = authenticationId;
    }

    /**
     * setter method for isAdmin
     *
     * @param isAdmin indicates if the user is an administrator
     */
    public void setIsAdmin(Boolean isAdmin){
        this.isAdmin = isAdmin;
    }

    /**
     * setter method for loggingPk
     *
     * @param loggingPk the logging id
     */
    public void setLoggingPk(Long loggingPk){
        this.loggingPk = loggingPk;
    }

    /**
     * setter method for login
     *
     * @param login the login name from the user which requested these authentication object
     */
    public void setLogin(String login){
        this.login = login;
    }

    /**
     * setter method for userPk
     *
     * @param userPk the uniq id for the current user in the database table USERS
     */
    public void setUserPk(Long userPk){
        this.userPk = userPk;
    }
}
