/*
 * Downloads the finished job's result off the event thread while a waiting dialog is shown.
 * ResultVector is cleared first so a stale result is never applied. On success the parent is
 * marked as calculating on the server, gets this panel as its current panel, and reads the data
 * set with the job's plugin.
 */
package at.ixdavan.genome.genesis.cluster.Phyltree;

import at.ixdavan.genome.util.swing.WaitingDialog;

class ResultFetchThread extends Thread
{
	private final PhyltreeStatusPanel panel;

	ResultFetchThread(PhyltreeStatusPanel panel)
	{
		this.panel = panel;
	}
	
	public void run()
	{
		WaitingDialog MyWaitingDialog = new WaitingDialog(panel.MyParent,"Getting data","from server ...");
		try
		{
		panel.ResultVector = null;
		panel.getResultFromBean();
		if (panel.ResultVector != null)
		{
			try
			{
				panel.MyParent.CalculateOnServer = true;
				panel.MyParent.MyCurrentPanel = panel.thisPanel;

				panel.MyParent.ReadDataWithPlugin(panel.CurrentDataReaderSpi,panel.DataSetPath);
			} catch (Exception ex)
			{
				 ex.printStackTrace();
			}
		}
		} finally
		{
			// In the finally block the dialog is closed even when fetching or reading throws.
			MyWaitingDialog.stop=true;
			MyWaitingDialog.dispose();
		}
	}
}
