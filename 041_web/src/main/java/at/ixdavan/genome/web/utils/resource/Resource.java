/*
 * Serializable record for one resource: its realm, resource key, free-text description and an
 * access string. All four are plain strings, set through the constructor in that order and each
 * replaceable by its setter. No value is checked or normalised, so null or empty strings pass
 * through unchanged.
 */
package at.ixdavan.genome.web.utils.resource;

import java.io.Serializable;

public class Resource implements Serializable{

    private String         realm_;
    private String         resourceKey_;
    private String         description_;
    private String         availAccess_;

    public Resource(String realm , String res,String descr,String access){
        realm_ = realm;
        resourceKey_ = res;
        description_=descr;
        availAccess_=access;
    }

    public String getRealm(){
           return realm_;
    }

    public void setRealm(String realm){
           realm_=realm;
    }

    public String getResourceKey(){
           return resourceKey_;
    }

    public void setResourceKey(String res){
           resourceKey_=res;
    }

    public String getDescription(){
           return description_;
    }

    public void setDescription(String des){
           description_=des;
    }

    public String getAvailAccess(){
           return availAccess_;
    }

    public void setAvailAccess(String access){
           availAccess_=access;
    }

}
