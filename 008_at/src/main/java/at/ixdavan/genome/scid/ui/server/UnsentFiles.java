package at.ixdavan.genome.scid.ui.server;

import at.ixdavan.genome.scid.Constants;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.server.ServerConversation;
import at.ixdavan.genome.scid.utils.FileFilterXML;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Sends every result file under Results whose TRANSMISSION is still NOT_SENT to the server
 * (ServerConversation.sendXML marks a file SENT once the server stored it). When the server
 * reports a SCID version it did not know yet, the questionnaire Scid.xml is sent to it as that
 * version. At the end the user sees what was sent and what was not.
 */
public class UnsentFiles
{
    /**
     * Does nothing but show the summary when no result file is unsent. The server is contacted
     * only once a file qualifies.
     */
    public void checkAndSend()
    {
        File resultDir = new File( Constants.getInstance().getHomeDirectory() + "Results" );
        // listFiles returns null when Results is missing or is not a directory. In that case only
        // "0 file(s) sent." appears.
        File[] files = resultDir.listFiles();
        FileFilterXML filter = new FileFilterXML();
        ServerConversation serverConversation = null;
        int sent = 0;
        StringBuffer problems = new StringBuffer();

        if ( files != null )
        {
            for ( int i = 0; i < files.length; i++ )
            {
                // FileFilterXML also accepts directories, so isFile is checked first. isUnsent
                // parses the whole file, so it runs last.
                if ( !files[i].isFile() || !filter.accept( files[i] ) || !isUnsent( files[i] ) )
                {
                    continue;
                }
                // A single conversation is created lazily and reused for all later files.
                if ( serverConversation == null )
                {
                    serverConversation = new ServerConversation();
                }
                Vector answers = serverConversation.sendXML( files[i].getName() );
                // An empty answer means the server could not be reached.
                if ( answers.size() < 3 )
                {
                    problems.append( files[i].getName() ).append( ": not sent\n" );
                    continue;
                }
                // Going by the messages, flag 2 means already in the database, flag 1 means the
                // hospital number is unique, and flag 0 means stored. They are tested in that
                // order.
                boolean[] answer = ( boolean[] ) answers.elementAt( 0 );
                if ( answer[2] )
                {
                    problems.append( files[i].getName() ).append( ": already in the database\n" );
                }
                else if ( !answer[1] )
                {
                    String[] noUnique = ( String[] ) answers.elementAt( 1 );
                    problems.append( files[i].getName() ).append( ": hospital number " ).append( noUnique[0] )
                            .append( " is already used for " ).append( noUnique[1] ).append( "\n" );
                }
                else if ( answer[0] )
                {
                    sent++;
                    // "exists" means the server already knew this SCID version. Any other value
                    // names the version Scid.xml is sent as.
                    String version = ( String ) answers.elementAt( 2 );
                    if ( !"exists".equals( version ) )
                    {
                        serverConversation.sendNewVersionFile( "SCID.xml",
                                Constants.getInstance().getHomeDirectory() + "Scid.xml", version );
                    }
                }
                else
                {
                    problems.append( files[i].getName() ).append( ": not stored by the server\n" );
                }
            }
        }
        // The warning icon is used as soon as any file produced a problem line.
        JOptionPane.showMessageDialog( null, sent + " file(s) sent.\n" + problems, "Transfer",
                problems.length() == 0 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.WARNING_MESSAGE );
    }

    /**
     * true when the result file is marked NOT_SENT
     */
    private boolean isUnsent( File file )
    {
        // A file that cannot be parsed counts as sent, so it is skipped rather than reported.
        Document doc = new XMLFileLoader( file ).getDocument();
        if ( doc == null )
        {
            return false;
        }
        NodeList transmission = doc.getElementsByTagName( "TRANSMISSION" );
        // Only the first TRANSMISSION element counts. A missing attribute yields "", which is not
        // NOT_SENT.
        return transmission.getLength() > 0
                && "NOT_SENT".equalsIgnoreCase( ( ( Element ) transmission.item( 0 ) ).getAttribute( "SENT_PROPERLY" ) );
    }
}
