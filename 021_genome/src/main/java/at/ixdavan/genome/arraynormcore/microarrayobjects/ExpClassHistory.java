package at.ixdavan.genome.arraynormcore.microarrayobjects;

import java.util.Vector;

/**
* <p>Description: class to keep track of analysis steps performed on ExperimentData objects</p>
*/

public class ExpClassHistory { 
  /**
   * class_histo_ holds the recorded steps in order. whole_histo_str_ keeps a separate
   * newline-joined log that starts with the creation message and is never cleared, not even by
   * setReset.
   */
  Vector class_histo_     =   null;
  String bkg_str_         =   "bkgrd corrected";
  String whole_histo_str_ =   null;
  String sep_             =   "\n";

  public ExpClassHistory()
  {
    this.class_histo_ = new Vector();
    whole_histo_str_  = "Class created successfully";
  }

  /**
   * Returns the whole analysis history as Vector
   * @return A Vector containing the whole analysis history
   */
  public Vector getClassHistory()
  {
    return this.class_histo_;
  }


  /**
   * Returns the last analysis history step
   * @return The last analysis history step only
   */
  public String getLastDMStep()
  {
    // Throws NoSuchElementException when no step is recorded, including right after setReset.
    return (String)class_histo_.lastElement();
  }


  /**
   * Joins all recorded analysis history steps
   * @return A comma-separated String of all analysis history steps
   */
  public String getNettoHistoryString()
  {
    String netto_str = "";
    for (int i=0;i<class_histo_.size();i++)
    {
      // A step is appended without ", " while the joined text is still under 2 characters. Steps
      // "norm","log" give "norm, log", but "a","b" give "ab".
      if (netto_str.length()<2)
      {
        netto_str = netto_str.concat("" + (String)(class_histo_.get(i)));
      }
      else
      {
        netto_str = netto_str.concat(", " + (String)(class_histo_.get(i)));
      }
    }

    return netto_str;
  }


  /**
   * Adds "bkgrd corrected" as new analysis step to the history
   */
  public void setBkgcorr()
  {
    this.class_histo_.add(bkg_str_);
    whole_histo_str_ = whole_histo_str_.concat(sep_);
    whole_histo_str_ = whole_histo_str_.concat(bkg_str_);
  }


  /**
   * Adds a specific analysis step to the history
   * @param str A String describing the applied analysis step
   */
  public void setHisto(String str)
  {
    this.class_histo_.add(str);
    whole_histo_str_ = whole_histo_str_.concat(sep_);
    whole_histo_str_ = whole_histo_str_.concat(str);
  }

  /**
   * Resets the given analysis history
   */
  public void setReset()
  {
    this.class_histo_.clear( );
    this.class_histo_.removeAllElements( );
    this.class_histo_.clear( );
    // The step list is now empty, but the log only gains a "data reset" line.
    whole_histo_str_ = whole_histo_str_.concat(sep_);
    whole_histo_str_ = whole_histo_str_.concat("data reset");
  }

}
