// Stand-in for the Cytoscape 2 network view manager (not served): one internal frame per network view.
package cytoscape.view;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class NetworkViewManager {

	private final JDesktopPane desktopPane = new JDesktopPane();
	private final Map<CyNetworkView, JInternalFrame> frames = new HashMap<CyNetworkView, JInternalFrame>();

	public void addView(CyNetworkView view) {
		JInternalFrame frame = new JInternalFrame(view.getTitle(), true, true, true, true);
		frame.getContentPane().add(view.getComponent());
		frame.setSize(400, 400);
		desktopPane.add(frame);
		frame.setVisible(true);
		frames.put(view, frame);
	}

	public void removeView(CyNetworkView view) {
		JInternalFrame frame = frames.remove(view);
		if (frame != null)
			desktopPane.remove(frame);
	}

	public JInternalFrame getInternalFrame(CyNetworkView view) {
		return frames.get(view);
	}

	JDesktopPane getDesktopPane() {
		return desktopPane;
	}
}
