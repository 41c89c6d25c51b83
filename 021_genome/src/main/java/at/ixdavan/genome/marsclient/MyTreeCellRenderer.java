/*
 * Chooses the font, colors and icon for each tree node. getTreeCellRendererComponent lets the
 * default renderer set text and state, then sets white-on-navy colors for selected nodes, a bold
 * font for branches and a plain one for leaves. It picks the icon from the type code that
 * getNodeType reads from the node. All images load from the classpath relative to the Explorer
 * class, whose Class object is cached in a static field shared by every initializer.
 */
package at.ixdavan.genome.marsclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MyTreeCellRenderer extends DefaultTreeCellRenderer
{
	static Class class$at$ixdavan$genome$marsclient$Explorer;

	private ImageIcon ClosedIcon = new ImageIcon((class$at$ixdavan$genome$marsclient$Explorer == null ? (class$at$ixdavan$genome$marsclient$Explorer = MyTreeCellRenderer
					.class$("at.ixdavan.genome.marsclient.Explorer"))
					: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/Directory.gif"));

	private ImageIcon OpenIcon = new ImageIcon((class$at$ixdavan$genome$marsclient$Explorer == null ? (class$at$ixdavan$genome$marsclient$Explorer = MyTreeCellRenderer
					.class$("at.ixdavan.genome.marsclient.Explorer"))
					: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/Directory.gif"));

	private ImageIcon pageIcon = new ImageIcon(((class$at$ixdavan$genome$marsclient$Explorer == null)
					? (class$at$ixdavan$genome$marsclient$Explorer = MyTreeCellRenderer.class$("at.ixdavan.genome.marsclient.Explorer"))
					: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/TreePage.gif"));

	/**
	 * Loaded in the constructor; field initializers run first, so the cached Explorer class is
	 * already set when this and the gray directory icon are loaded.
	 */
	private ImageIcon pageDSIcon;

	private ImageIcon marsIcon = new ImageIcon(((class$at$ixdavan$genome$marsclient$Explorer == null)
					? (class$at$ixdavan$genome$marsclient$Explorer = MyTreeCellRenderer.class$("at.ixdavan.genome.marsclient.Explorer"))
					: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/mars16.gif"));

	private ImageIcon marsIconDisabled = new ImageIcon(((class$at$ixdavan$genome$marsclient$Explorer == null)
					? (class$at$ixdavan$genome$marsclient$Explorer = MyTreeCellRenderer.class$("at.ixdavan.genome.marsclient.Explorer"))
					: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/mars16-Disabled.gif"));

	private ImageIcon grayDirectoryIcon;

	public MyTreeCellRenderer()
	{
		pageDSIcon = new ImageIcon((class$at$ixdavan$genome$marsclient$Explorer == null ? (class$at$ixdavan$genome$marsclient$Explorer = class$("at.ixdavan.genome.marsclient.Explorer"))
						: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/TreePage-DS.gif"));
		grayDirectoryIcon = new ImageIcon((class$at$ixdavan$genome$marsclient$Explorer == null ? (class$at$ixdavan$genome$marsclient$Explorer = class$("at.ixdavan.genome.marsclient.Explorer"))
						: class$at$ixdavan$genome$marsclient$Explorer).getResource("/at/ixdavan/genome/marsclient/images/Directory-gray.gif"));
	}

	static Class class$(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	protected int getNodeType(Object o)
	{
		// Every node passed in must be a DefaultMutableTreeNode or the cast throws; nodes whose
		// user object is not a TreeNodeContent report type 0 and get the directory icon.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) o;

		if (node.getUserObject() instanceof TreeNodeContent)
		{
			TreeNodeContent nodeContent = (TreeNodeContent) node.getUserObject();
			nodeContent.getName();

			return nodeContent.getType();
		}

		return 0;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object o, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// The superclass call sets the node text and default state first; everything below only
		// adjusts that state on the one reused component.
		super.getTreeCellRendererComponent(tree, o, sel, expanded, leaf, row, hasFocus);

		if (sel)
		{
			// Selected rows get white text and a navy selection fill and border; unselected rows
			// keep the colors the superclass set.
			setForeground(Color.white);
			setOpaque(false);
			setBackgroundSelectionColor(new Color(0, 0, 128));
			setBorderSelectionColor(new Color(0, 0, 128));
		}
		else
		{
			setOpaque(true);
		}

		if (leaf)
		{
			setFont(new Font("Dialog", Font.PLAIN, 11));
		}
		else
		{
			setFont(new Font("Dialog", Font.BOLD, 11));
		}

		// Type codes map to icons: 0 directory, 1 the mars16 icon, 2 its disabled form, 30 gray
		// directory, 40 page, 41 page DS; any other code falls back to the directory icon whether
		// or not the node is expanded.
		switch (getNodeType(o))
		{
			case 0:
			{
				setIcon(ClosedIcon);
				// Every branch clears the tooltip so no text carries over from another row drawn
				// with the same component.
				setToolTipText(null);
				break;
			}

			case 1:
			{
				setIcon(marsIcon);
				setToolTipText(null);
				break;
			}

			case 2:
			{
				setIcon(marsIconDisabled);
				setToolTipText(null);
				break;
			}
			
			case 30:
			{
				setIcon(grayDirectoryIcon);
				setToolTipText(null);
				break;
			}

			case 40: // Page-Icon
			{
				setIcon(pageIcon);
				setToolTipText(null);
				break;
			}
			case 41: // PageDS-Icon
			{
				setIcon(pageDSIcon);
				setToolTipText(null);
				break;
			}

			default:
			{
				if (expanded)
				{
					setIcon(ClosedIcon);
				}
				else
				{
					setIcon(ClosedIcon);
				}

				setToolTipText(null);
			}
		}

		return this;
	}
}
