// Stand-in for the PrizeTags tree tag library: applies the tree clicks of a request to the tree.
package com.jenkov.prizetags.tree.impl;

import com.jenkov.prizetags.tree.itf.ITree;

import javax.servlet.http.HttpServletRequest;

/**
 * A click on a tree node in the page sends the node id in the request parameter "select" (the
 * node becomes the selected one and is shown) or "collapse"; update() applies it to the tree.
 * Without a tree nothing happens.
 */
public class TreeUpdater {

    private final HttpServletRequest request;
    private final ITree tree;

    public TreeUpdater(HttpServletRequest request, ITree tree) {
        this.request = request;
        this.tree = tree;
    }

    public void update() {
        if (tree == null) {
            return;
        }
        String select = request.getParameter("select");
        if (select != null) {
            tree.select(select);
            tree.expandParent(select);
        }
        String collapse = request.getParameter("collapse");
        if (collapse != null) {
            tree.collapse(collapse);
        }
    }
}
