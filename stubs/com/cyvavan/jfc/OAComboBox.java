// Stand-in for the framework's OAComboBox: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Drop-down of the hub's objects showing the property path; choosing one makes it the hub's active object (a hub
 * linked to a property thereby sets that property).
 */
public class OAComboBox extends JComboBox {
    final OAJfcController controller;
    final OAProps props = new OAProps();
    private String nullDescription;
    private int popupColumns;
    private JPopupMenu popup;
    private final Hub link;

    public OAComboBox(Hub hub, String pp, int columns) {
        props.columns = columns;
        link = hub.getLinkHub(true);
        controller = new OAJfcController(hub, pp, this, this::canEdit, this::refresh);
        controller.watch(link);
        setModel(new Model());
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
                JLabel lbl = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
                lbl.setText(value == null && nullDescription != null ? nullDescription : OAComboBox.this.getText(value));
                int row = index >= 0 ? index : indexOf(value);
                customizeRenderer(lbl, value, OAJfcController.getValue(value, pp), isSelected, hasFocus, row, false, false);
                lbl.setToolTipText(OAComboBox.this.getToolTipText(value, row, null));
                return lbl;
            }
        });
        addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                SwingUtilities.invokeLater(() -> showPopupComponent());
            }
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                // nothing to undo
            }
            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
                // nothing to undo
            }
        });
        controller.update();
    }

    /** The hub's objects; the selected item is the hub's active object (a popup component leaves the list empty). */
    private class Model extends AbstractListModel implements ComboBoxModel {
        @Override
        public int getSize() {
            return popup != null ? 0 : controller.getHub().getSize();
        }
        @Override
        public Object getElementAt(int i) {
            return controller.getHub().getAt(i);
        }
        @Override
        public Object getSelectedItem() {
            return controller.getAO();
        }
        @Override
        public void setSelectedItem(Object obj) {
            if (obj != controller.getAO()) controller.getHub().setAO(obj);
        }
        void changed() {
            fireContentsChanged(this, -1, -1);
        }
    }

    /** A linked hub needs the linked-to object, others a valid hub. */
    boolean canEdit() {
        return link != null ? link.getAO() != null : OAJfcController.isHubValid(controller.getHub());
    }
    void refresh() {
        ((Model) getModel()).changed();
    }
    String getText(Object obj) {
        return props.text(obj, controller.getPropertyPath());
    }
    private int indexOf(Object obj) {
        Hub h = controller.getHub();
        for (int i = 0; i < h.getSize(); i++) {
            if (h.getAt(i) == obj) return i;
        }
        return -1;
    }

    /** Used instead of the list as the drop-down (table, tree or calendar). */
    void setPopupComponent(JComponent comp) {
        popup = new JPopupMenu();
        popup.add(comp);
    }
    void hidePopupComponent() {
        if (popup != null) popup.setVisible(false);
    }
    /** Called as the drop-down opens: shows the popup component, or widens the list to the popup columns. */
    void showPopupComponent() {
        if (popup != null) {
            hidePopup();
            popup.show(this, 0, getHeight());
            return;
        }
        Object child = getAccessibleContext().getAccessibleChild(0);
        if (popupColumns > 0 && child instanceof JPopupMenu && isPopupVisible()) {
            JPopupMenu pm = (JPopupMenu) child;
            Dimension d = pm.getPreferredSize();
            d.width = Math.max(getWidth(), OAJfcUtil.getCharWidth(popupColumns));
            pm.setPopupSize(d);
            pm.pack();
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return props.size(super.getPreferredSize());
    }

    public OAJfcController getController() {
        return controller;
    }
    public void setLabel(JLabel lbl) {
        controller.setLabel(lbl);
    }
    public void setMinimumColumns(int cols) {
        props.minColumns = cols;
    }
    public void setMaximumColumns(int cols) {
        props.maxColumns = cols;
    }
    /** Width of the drop-down list in characters. */
    public void setPopupColumns(int cols) {
        popupColumns = cols;
    }
    public void setFormat(String fmt) {
        props.format = fmt;
    }
    public void setIconColorProperty(String pp) {
        props.iconColorProperty = pp;
    }
    public void setImageProperty(String pp) {
        props.imageProperty = pp;
    }
    public void setMaxImageHeight(int h) {
        props.maxImageHeight = h;
    }
    public void setMaxImageWidth(int w) {
        props.maxImageWidth = w;
    }
    /** Shown when there is no active object (may be html). */
    public void setNullDescription(String s) {
        nullDescription = s;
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
