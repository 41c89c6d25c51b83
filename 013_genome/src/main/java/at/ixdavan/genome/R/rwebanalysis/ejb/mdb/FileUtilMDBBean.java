/*
 * Zips a directory into a file inside that same directory when a JMS object message asks for it.
 * The message body is a HashMap holding the directory path and the target file name. A .ZIPPING
 * marker file exists in the directory for as long as the zip runs.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb.mdb;

import at.ixdavan.genome.R.rwebanalysis.util.Files;

import java.io.File;
import java.util.HashMap;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

public class FileUtilMDBBean implements MessageDrivenBean, MessageListener {

  MessageDrivenContext messageDrivenContext;

  public void ejbCreate() {
  }

  public void ejbRemove() {
  }
 
  public void onMessage(Message msg) {
      try {
          if (msg instanceof ObjectMessage) {
              // Only ObjectMessages are handled; any other message type is ignored. The map is
              // expected to hold String values under "directory" and "filename".
              HashMap map = (HashMap) ((ObjectMessage) msg).getObject();
              String directory = (String) map.get("directory");
              String filename = (String) map.get("filename");
              // The marker is created before zipping and removed in the finally block, so it is
              // deleted even when zipDirectory throws.
              File zipFile = new File(directory,".ZIPPING");
              zipFile.createNewFile();
              try {
                  // The archive is written into the directory being zipped; 7 is passed through to
                  // Files.zipDirectory unchanged.
                  Files.zipDirectory(new File(directory),new File(directory, filename), 7);
              } finally {
                  zipFile.delete();
              }

          }
      }catch(Exception e) {
          // Every exception is printed and swallowed, so no exception leaves onMessage.
          e.printStackTrace();
      }
  }

  public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext) {
      this.messageDrivenContext = messageDrivenContext;
  }

}
