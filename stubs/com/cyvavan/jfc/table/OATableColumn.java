// Stand-in for the framework's OATableColumn: only what this program calls.
package com.cyvavan.jfc.table;

import com.cyvavan.jfc.OATextFieldFilter;

import javax.swing.JComponent;

/** A column of an OATable: heading, the bound component that shows/edits it, its filter field and header tooltip. */
public class OATableColumn {
    private final String heading;
    private final JComponent component;
    private final Runnable onChange;
    private OATextFieldFilter filter;
    private String toolTipText;

    /** onChange runs when the filter or tooltip is set. */
    public OATableColumn(String heading, JComponent component, Runnable onChange) {
        this.heading = heading;
        this.component = component;
        this.onChange = onChange;
    }

    /** Filter field shown above this column: rows whose value does not contain its text are hidden. */
    public void setFilterComponent(OATextFieldFilter filter) {
        this.filter = filter;
        onChange.run();
    }
    public OATextFieldFilter getFilterComponent() {
        return filter;
    }
    /** Tooltip of the column heading. */
    public void setToolTipText(String s) {
        toolTipText = s;
        onChange.run();
    }
    public String getToolTipText() {
        return toolTipText;
    }
    public String getHeading() {
        return heading;
    }
    public JComponent getComponent() {
        return component;
    }
}
