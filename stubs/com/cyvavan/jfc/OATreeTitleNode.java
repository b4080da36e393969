// Stand-in for the framework's OATreeTitleNode: only what this program calls.
package com.cyvavan.jfc;

/** A fixed caption row with its child definitions under it (evaluated for the parent row's object). */
public class OATreeTitleNode extends OATreeNode {
    public OATreeTitleNode(String title) {
        super(title);
    }
}
