/*
 * Serializable holder for a single access-level string, given at construction and replaceable
 * through the setter without any check.
 */
package at.ixdavan.genome.web.utils.acl;

import java.io.Serializable;

public class AccessLevel implements Serializable{
    private String accessLevel_;
    
    
    public String getAccessLevel(){
         return accessLevel_ ;
    }

     public void setAccessLevel(String level){
         accessLevel_ = level;
    }

    public AccessLevel(String level){
          accessLevel_ = level;
    }

}
