package at.ixdavan.genome.arraynormcore.microarrayobjects;

import java.util.HashMap;
import java.util.Vector;

/**
* <p>Description: HashMap object listing gene-indices according to corresponding gene-ids</p>
*/

public class GeneIdIndexMap extends HashMap { 
  
  String[] gene_id_;
  String[] gene_name_;
  Vector id_vec_      = new Vector();
  Vector name_vec_    = new Vector();
  int[] index_        ;
  Vector indices_     ;
  int[] is_ctrl_;
  Vector isctrl_vec_;
  String key_         ;
  

  /**
   * Maps each gene id to a Vector of the Integer row indices where it occurs. For ids
   * {"A","B","A"} this gives A→[0,2] and B→[1]. The unique id, name and control lists keep
   * first-occurrence order and take the name and flag from the first row of each id. gene_names
   * and is_ctrl must be at least as long as gene_ids.
   */
  public GeneIdIndexMap(String[] gene_ids, String[] gene_names, int[] is_ctrl) 
  {
    this.isctrl_vec_   = new Vector();
    this.gene_id_      = new String[gene_ids.length];
    this.gene_name_    = new String[gene_ids.length];
    this.index_        = new int[this.gene_id_.length];
    this.is_ctrl_      = new int[gene_ids.length];
    // gene_id_, gene_name_ and is_ctrl_ end up referring to the caller's arrays. index_ is the
    // only array built here.
    this.gene_id_      = gene_ids;
    this.gene_name_    = gene_names;
    this.is_ctrl_      = is_ctrl;
    
    //set array of Integers
    for (int i=0; i<this.index_.length; i++)
    {
      this.index_[i] = i;
    }
    
    //fill "vector" with the key & value pairs
    for (int i=0;i<this.gene_id_.length;i++)
    {
      key_ = this.gene_id_[i];
      // A Java null id would throw here. The literal text "null" gets its row index appended, so
      // row 5 becomes key "null5" and never merges with other rows.
      if (key_.equals("null"))
      {
        key_ = "null" + i;          //make "null" ids unique keys in the hashmap
      }
      
      indices_ = (Vector)get(key_);
      
      if (indices_ == null)          
      {
        id_vec_.add(key_);
        name_vec_.add(this.gene_name_[i]);
        isctrl_vec_.add(new Integer(this.is_ctrl_[i]));
        indices_   = new  Vector();
        indices_.add(new Integer(this.index_[i]));
        
      } else {
        indices_.add(new Integer(this.index_[i]));
      }
      put(key_, indices_);
    }
    id_vec_   = (this.id_vec_   != null) ? this.id_vec_   : null;
    name_vec_   = (this.name_vec_   != null) ? this.name_vec_   : null;
    isctrl_vec_   = (this.isctrl_vec_   != null) ? this.isctrl_vec_   : null;
  }
  
  /* constructor for initialisations*/
  public GeneIdIndexMap() 
  {
    // Leaves id_vec_ and name_vec_ empty, so the list getters return empty arrays, not null.
    this.isctrl_vec_=new Vector();
  }
  
  
  /**
   * gets the indices matching a given gene_id(key)
   * @param key Gene-ID-string to be found in map-object
   * @return Returns indices for the given key (gene-id)
   */
  public int[] getIndicesFromKey(String key)
  {
    int[] index;
    // Indices come back in ascending row order. An unknown key, including a bare "null" that was
    // renamed, returns null.
    Vector indic = (Vector)get(key);
    if (indic != null)
    {
      index = new int[indic.size()];
      Object[] ind_ob = indic.toArray();
      for (int i=0; i<index.length; i++)
      {
        index[i] = ((Integer)ind_ob[i]).intValue();
      }
      return index;   //array of indices for the given key
    }
    else
    {
      return null;
    }
  }
  
  /**
   * helping method to retrieve values from the GeneIdIndexMap-object
   */
  public int[] getListOfControls()
  {
    int ctrl[];
    if (this.isctrl_vec_!=null)
    {
      ctrl = new int [this.isctrl_vec_.size()];
      for (int i=0; i<ctrl.length; i++)
      {
        Integer val=(Integer)this.isctrl_vec_.get(i);
        // Every element is an Integer added by the constructor, so the cast and unboxing hold.
        ctrl[i]=(int)val;
        
      }
      return ctrl;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * helping method to retrieve values from the GeneIdIndexMap-object
   */
  public String[] getListOfUniqIds()
  {
    // Same length and order as getListOfUniqNames and getListOfControls: entry i of each describes
    // the same unique id.
    String[] uniq_ids;
    if (id_vec_ != null)
    {
      uniq_ids = new String [id_vec_.size()];
      for (int i=0; i<uniq_ids.length; i++)
      {
        String str= (String)id_vec_.get(i);
        uniq_ids[i] = str;
      }
      return uniq_ids;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * helping method to retrieve values from the GeneIdIndexMap-object
   */
  public String[] getListOfUniqNames()
  {
    String[] uniq_names;
    if (name_vec_ != null)
    {
      uniq_names = new String [name_vec_.size()];
      for (int i=0; i<uniq_names.length; i++){
        String str= (String)name_vec_.get(i);
        uniq_names[i]=str;
      }
      return uniq_names;
    }
    else
    {
      return null;
    }
  }


}
