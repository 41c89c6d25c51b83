/*
 * Shows the progress of an SSH file transfer in a ProgressBar dialog by answering the j2ssh
 * FileTransferProgress callbacks. started() decides once per transfer whether a bar exists and
 * fixes the byte-to-step scale. progressed() and completed() act only when that flag is set, so
 * started() must run first for each transfer. Cancellation is never requested.
 */
package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.util.FileUtils;

import com.sshtools.j2ssh.FileTransferProgress;

import java.awt.Color;
import java.awt.Frame;

public class GenesisSSHFileTransferProgress implements FileTransferProgress{

    private final static int megabyte=1024*1024;
    ProgressBar progressBar;
    double progressFactor;
    Frame parentFrame;
    int currentProgress;
    int oldProgress;
    boolean displayProgressBar;
            
    public GenesisSSHFileTransferProgress(Frame parentFrame) {
        this.parentFrame=parentFrame;
    }

    public void started(long bytesTotal, String remoteFile) {
        oldProgress=0;
        // only show a progress bar for transfers larger than one megabyte
        displayProgressBar=bytesTotal>megabyte;
        if(displayProgressBar){
            // Scales bytes onto the 250 steps given as the bar's maximum below; with 4194304 bytes
            // in total, 2097152 bytes done gives step 125.
            progressFactor=250.0/((double)bytesTotal);
            progressBar=new ProgressBar(parentFrame,
                                        FileUtils.getFileName(remoteFile)+" ("+(bytesTotal/megabyte+" MBytes)"),
                                        new Color(0, 0, 128),
                                        new Color(0, 128, 255),
                                        Color.black,
                                        Color.black,
                                        250);
        }
    } 
    
    public boolean isCancelled(){
        return false;
    }
    
    public void progressed(long bytesSoFar){
        if(!displayProgressBar)return;
        currentProgress=(int)(((double)bytesSoFar)*progressFactor);
        // Only a larger step redraws the bar.
        if(currentProgress>oldProgress){
            progressBar.set(currentProgress);
            oldProgress=currentProgress;
        }
    }
            
    public void completed(){
        if(!displayProgressBar)return;       
        progressBar.dispose();
    }
}
