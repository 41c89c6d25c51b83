package at.ixdavan.genome.R.rwebanalysis.web.navigationtree;

import at.ixdavan.genome.tkfi.sum.web.usermanagement.SimpleUserVO;

/**
* Builds the navigation Tree from an xml file
*/

public interface ITreeBuilder {
    /**
     * Returns the root of the menu tree visible to that user.
     */
    public  MutableTreeNode getTree(SimpleUserVO logged_user, String xmlpath_with_filename);
}
