// Stand-in for the framework's OALabel: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.StringJoiner;

import javax.swing.JLabel;
import javax.swing.ToolTipManager;

/** Read-only display of a property path of the hub's active object (blank when there is none). */
public class OALabel extends JLabel {
    private final OAJfcController controller;
    final OAProps props = new OAProps();
    private String toolTipPP;

    public OALabel(Hub hub, String pp) {
        this(hub, pp, 0);
    }
    public OALabel(Hub hub, String pp, int columns) {
        props.columns = columns;
        controller = new OAJfcController(hub, pp, this, null, this::refresh);
        controller.update();
    }

    public OAJfcController getController() {
        return controller;
    }
    public void setLabel(JLabel lbl) {
        controller.setLabel(lbl);
    }
    public void setFormat(String fmt) {
        props.format = fmt;
        controller.update();
    }
    public void setImageProperty(String pp) {
        props.imageProperty = pp;
        controller.update();
    }
    public void setIconColorProperty(String pp) {
        props.iconColorProperty = pp;
        controller.update();
    }
    public void setMaxImageHeight(int h) {
        props.maxImageHeight = h;
    }
    public void setMaxImageWidth(int w) {
        props.maxImageWidth = w;
    }
    public void setMinimumColumns(int cols) {
        props.minColumns = cols;
    }
    public void setMaximumColumns(int cols) {
        props.maxColumns = cols;
    }
    public void setMaxCols(int cols) {
        setMaximumColumns(cols);
    }
    /** The tooltip shows this property path's value of the active object. */
    public void setToolTipTextPropertyPath(String pp) {
        toolTipPP = pp;
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    /** Text shown for obj (also used when this is a table column). */
    String getText(Object obj) {
        return text(obj, controller.getPropertyPath());
    }
    /** A path through a many-link shows the linked objects' values, comma-separated. */
    private String text(Object obj, String pp) {
        int pos = pp == null ? -1 : pp.indexOf('.');
        if (pos < 0) return props.text(obj, pp);
        Object v = OAJfcController.getValue(obj, pp.substring(0, pos));
        if (!(v instanceof Hub)) return text(v, pp.substring(pos + 1));
        StringJoiner sj = new StringJoiner(", ");
        for (int i = 0; i < ((Hub) v).getSize(); i++) sj.add(text(((Hub) v).getAt(i), pp.substring(pos + 1)));
        return sj.toString();
    }
    int row(Object obj) {
        Hub h = controller.getHub();
        for (int i = 0; h != null && i < h.getSize(); i++) {
            if (h.getAt(i) == obj) return i;
        }
        return -1;
    }

    void refresh() {
        Object ao = controller.getAO();
        setText(getText(ao));
        customizeRenderer(this, ao, OAJfcController.getValue(ao, controller.getPropertyPath()), false, false, row(ao), false, false);
    }

    @Override
    public Dimension getPreferredSize() {
        return props.size(super.getPreferredSize());
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        Object ao = controller.getAO();
        String s = toolTipPP == null ? super.getToolTipText(e) : props.text(ao, toolTipPP);
        return getToolTipText(ao, row(ao), s);
    }

    /** Hook for each display of object (row = its position in the hub); sets icon, colours and font from the settings. */
    public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
            boolean wasChanged, boolean wasMouseOver) {
        props.apply(lbl, object);
    }
    /** Hook for the tooltip of object; returns defaultValue. */
    public String getToolTipText(Object object, int row, String defaultValue) {
        return defaultValue;
    }
}
