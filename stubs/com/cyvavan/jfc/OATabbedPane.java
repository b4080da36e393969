// Stand-in for the framework's OATabbedPane: only what this program calls.
package com.cyvavan.jfc;

import javax.swing.JTabbedPane;

/** Tabbed pane whose tabs scroll when they do not fit in one row. */
public class OATabbedPane extends JTabbedPane {
    public OATabbedPane(int tabPlacement) {
        super(tabPlacement, SCROLL_TAB_LAYOUT);
    }
}
