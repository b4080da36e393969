// Stand-in for the framework's OASplitPane: only what this program calls.
package com.cyvavan.jfc;

import java.awt.Component;

import javax.swing.JSplitPane;

/** Split pane of two components; continuous layout while the divider is dragged. */
public class OASplitPane extends JSplitPane {
    public OASplitPane(int orientation, Component left, Component right) {
        super(orientation, true, left, right);
    }
}
