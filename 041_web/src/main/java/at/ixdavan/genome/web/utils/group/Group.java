/*
 * Serializable holder for a group name, given at construction and replaceable through the setter
 * without any check.
 */
package at.ixdavan.genome.web.utils.group;

import java.io.Serializable;

public class Group implements Serializable{

  private String groupname_;

  public Group(String name){
        groupname_ = name;
    }

    public void setGroupname(String name){
         groupname_ = name;
    }

    public String getGroupname(){
         return groupname_;
    }

}
