/*
 * Polls the server for the panel's job and copies its progress into the panel's widgets and
 * ProgressPane until panel.Stop is set or the thread is interrupted. Each reply vector holds an
 * int[] of two progress values, a boolean[] of finished and canceled flags, a time string and a
 * status text. A null reply ends observing as a refused connection. Either flag ends the loop and
 * disables the connect box, so observing cannot restart for this job.
 */
package at.ixdavan.genome.genesis.cluster.Phyltree;

import at.ixdavan.genome.genesis.GenesisServerConnection;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.util.Vector;

class ProgressObserveThread extends Thread {
    
    private final PhyltreeStatusPanel panel;

    ProgressObserveThread(PhyltreeStatusPanel panel) {
        this.panel = panel;
    }

    public void run() {
        // The cancel buttons are enabled only when no stop was requested before the thread ran.
        if (panel.Stop == false) {
            panel.CancelJobButton.setEnabled(true);
            panel.ProgressPane.cancel.setEnabled(true);
        }
        int ii = 0;
        // A ticked and enabled check box clears Stop, so the loop still runs if the box stayed on.
        if (panel.ConnectedCheckBox.isSelected() && panel.ConnectedCheckBox.isEnabled()) {
            panel.Stop = false;
        }


        String s = "";
        try {
            // Each round asks for progress once and then sleeps ServerUpdateInterval milliseconds.
            while (panel.Stop == false) {
                ii++;
                Vector vect = GenesisServerConnection.GetInstance().getJobProgress(panel.JOBID);
                // No reply means the job is gone, and the panel is switched to a disconnected,
                // canceled state.
                if (vect == null) {
                    panel.setCheckBox(false);
                    panel.ConnectedCheckBox.setEnabled(false);
                    panel.ProgressPane.setNotConnected();
                    panel.CancelJobButton.setEnabled(false);
                    panel.ProgressBar1Label.setText("Calculation Canceled");
                    panel.Stop = true;
                    panel.MyMessageDialog = new MessageDialog(panel.MyParent, "Server connection refused!\nYour Job was canceled by the Administrator",
                            "ex.toString()", "", 10);
                    break;
                }
                int[] ServerProgress = (int[]) vect.get(0);
                // The first server value is halved with rounding up, for example 37 gives (37+1)/2
                // = 19; the second value is shown unchanged.
                panel.ProgressBar1.setValue((ServerProgress[0] + 1) / 2);
                panel.ProgressBar1Percent.setText(Integer.toString((ServerProgress[0] + 1) / 2) + "%");
                panel.ProgressBar2.setValue(ServerProgress[1]);
                panel.ProgressBar2Percent.setText(Integer.toString(ServerProgress[1]) + "%");
                boolean[] bool = (boolean[]) vect.get(1);

                panel.ProgressPane.setEntireProgress(ServerProgress[1], "Calculation Time: " + (String) vect.get(2));

                s = (String) vect.get(3);
                panel.ProgressBar1Label.setText(s);

                panel.setCalculationTime((String) vect.get(2));

                // job finished
                if (bool[0] == true) {
                    panel.CancelJobButton.setEnabled(false);
                    panel.Stop = true;
                    panel.ProgressBar1.setValue(100);
                    panel.ProgressBar1Percent.setText("100%");
                    panel.ProgressBar1Label.setText("Calculation Finished");
                    panel.ProgressBar2.setValue(100);
                    panel.ProgressBar2Percent.setText("100%");
                    panel.FetchResultButton.setEnabled(true);

                    panel.setCalculationTime((String) vect.get(2));
                    panel.ProgressPane.setFinished(100, "Calculation Time: " + (String) vect.get(2));
                    panel.setCheckBox(false);
                    panel.ConnectedCheckBox.setEnabled(false);
                    panel.ConnectedCheckBox.setSelected(false);
                    ProgramProperties.GetInstance().Connection.setEnabled(false);
                }
                // job canceled
                if (bool[1] == true) {
                    panel.CancelJobButton.setEnabled(false);
                    if (s.equals("Server has gone out of memory")) {
                        panel.ProgressBar1Label.setText(s);
                    } else {
                        panel.ProgressBar1Label.setText("Calculation Canceled");
                    }
                    panel.Stop = true;
                    panel.ProgressPane.setCanceled();
                    panel.setCheckBox(false);
                    panel.ConnectedCheckBox.setEnabled(false);
                    panel.ConnectedCheckBox.setSelected(false);
                }

                // StopProgressObserve interrupts this sleep, and the InterruptedException leaves
                // the loop.
                Thread.sleep(GenesisServerConnection.GetInstance().ServerUpdateInterval);

            }
        } catch (InterruptedException e) {
        }
        // Runs on every exit, so the connection indicator is always off after observing ends.
        ProgramProperties.GetInstance().Connection.setEnabled(false);
    }
}
