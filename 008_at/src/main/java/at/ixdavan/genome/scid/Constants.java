package at.ixdavan.genome.scid;

import java.io.File;

public class Constants {

   /**
    * Null until the first getInstance call creates the single shared instance.
    */
   static private Constants constants_ = null;
   public final static String VERSION_NUMBER = "1.0";   // Current version
   public final static String REGISTRYFILE = "Registry.txt";
   public final static String LOGINFILE = "Login.xml";
   public final static String TRIALFILE = "Trial.xml";

   // Values that changed questions/answers can use to determine what to do
   public final static int TYPE_VALUE_BUTTON = 0;
   public final static int TYPE_ANS_BUTTON = 1;
   public final static int TYPE_CRITERIA_CHECKBOX = 2;
   public final static int TYPE_CRITERIA_TEXTFIELD = 3;
   public final static int TYPE_NOTE = 4;
   public final static int TYPE_NOTE_ADD = 5;
   public final static int TYPE_DO_NOT_MATTER = 6;

   public final static String TYPE_LONG_TERM = "LONG_TERM";
   public final static String TYPE_PAST_MONTH = "PAST_MONTH";
   public final static String TYPE_SUBSCORE = "SUBSCORE";
   public final static String TYPE_TEXT = "TEXT";

   /**
    * Checkbox states reuse the score scale: checked equals SCORE_VALUE_TRUE (3) and unchecked
    * equals SCORE_VALUE_FALSE (1).
    */
   public final static int CHECKBOX_CHECKED = 3;
   public final static int CHECKBOX_UNCHECKED = 1;

   // Values for AnsButton
   public final static int ANS_BUTTONVALUE_QMARK = 0;
   public final static int ANS_BUTTONVALUE_1 = 1;
   public final static int ANS_BUTTONVALUE_2 = 2;
   public final static int ANS_BUTTONVALUE_3 = 3;

   // Value of ValueButton, AnsButton, Or Scoring buttons
   public final static int MAN_SCORE_NOTSELECTED = 4;

   // Scoring values for buttons
   public final static int SCORE_VALUE_FALSE = 1;
   public final static int SCORE_VALUE_TRUE = 3;

   // The Home directory for SCID
   private String homeDir = "";

   // Java singleton design pattern
   protected Constants() {
   }

   /**
    * Singleton
    */
   public static Constants getInstance() {
      if (constants_ == null) {
         constants_ = new Constants();
      }
      return constants_;
   }

   /**
    * Sets the home directory where all the files are located
    *
    * @param dir home directory
    */
   public void setHomeDirectory(String dir) {

      // The separator is appended so file names can be concatenated directly, e.g. "home" plus
      // "Registry.txt" gives "home/Registry.txt" on Unix.
      homeDir = dir + File.separator;
   }


   /**
    * Gets the home directory
    *
    * @return Dir
    */
   public String getHomeDirectory() {

      // Empty until setHomeDirectory is called, so file names then resolve against the working
      // directory.
      return homeDir;

   }

}
