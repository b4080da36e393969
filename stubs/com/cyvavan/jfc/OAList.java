// Stand-in for the framework's OAList: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;
import com.cyvavan.object.OAObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

/**
 * List of the hub's objects showing the property path; the selection is the hub's active object (with a selection
 * hub: all selected objects). Remove/delete/insert through the popup menu and keys when allowed, drag to move.
 */
public class OAList extends JList {
    private final OAJfcController controller;
    private final OAProps props = new OAProps();
    private Hub selectionHub;
    private JButton doubleClickButton;
    private boolean allowDnD, allowRemove, allowDelete, allowInsert, selecting;
    private int dragFrom = -1;

    public OAList(Hub hub, String pp, int visibleRows, int columns) {
        props.columns = columns;
        setVisibleRowCount(visibleRows);
        setModel(new Model(hub));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
                JLabel lbl = (JLabel) super.getListCellRendererComponent(list, props.text(value, pp), index, sel, focus);
                customizeRenderer(lbl, list, value, index, sel, focus);
                return lbl;
            }
        });
        controller = new OAJfcController(hub, pp, this, null, this::refresh);
        addListSelectionListener(e -> {
            if (selecting || e.getValueIsAdjusting()) return;
            if (selectionHub != null) {
                selectionHub.clear();
                for (Object o : getSelectedValuesList()) selectionHub.add(o);
            }
            Object obj = getSelectedValue();
            if (obj != null && obj != hub.getAO()) hub.setAO(obj);
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                dragFrom = allowDnD ? locationToIndex(e.getPoint()) : -1;
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                int to = locationToIndex(e.getPoint());
                if (dragFrom >= 0 && to >= 0 && to != dragFrom) {
                    Object ao = hub.getAO();
                    hub.move(dragFrom, to);
                    hub.setAO(ao);
                }
                dragFrom = -1;
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && doubleClickButton != null) doubleClickButton.doClick();
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DELETE) removeOrDelete(allowDelete);
                else if (e.getKeyCode() == KeyEvent.VK_INSERT) insert();
            }
        });
        controller.update();
    }

    private static class Model extends AbstractListModel {
        private final Hub hub;
        Model(Hub hub) {
            this.hub = hub;
        }
        @Override
        public int getSize() {
            return hub.getSize();
        }
        @Override
        public Object getElementAt(int i) {
            return hub.getAt(i);
        }
        void changed() {
            fireContentsChanged(this, 0, Integer.MAX_VALUE);
        }
    }

    /** Follows the hub's list and active object. */
    private void refresh() {
        selecting = true;
        ((Model) getModel()).changed();
        Object ao = controller.getAO();
        if (ao == null) clearSelection();
        else if (!isSelectedIndex(indexOf(ao))) setSelectedValue(ao, true);
        selecting = false;
    }
    private int indexOf(Object obj) {
        Hub hub = controller.getHub();
        for (int i = 0; i < hub.getSize(); i++) {
            if (hub.getAt(i) == obj) return i;
        }
        return -1;
    }

    private void removeOrDelete(boolean delete) {
        Object ao = controller.getAO();
        if ((delete ? !allowDelete : !allowRemove) || ao == null) return;
        if (delete) ((OAObject) ao).delete();
        else controller.getHub().remove(ao);
    }
    private void insert() {
        Hub hub = controller.getHub();
        if (!allowInsert || hub.getObjectClass() == null) return;
        try {
            Object obj = hub.getObjectClass().getDeclaredConstructor().newInstance();
            int pos = indexOf(hub.getAO());
            if (pos >= 0) hub.insert(obj, pos);
            else hub.add(obj);
            hub.setAO(obj);
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Right-click menu with the allowed Remove, Delete and Insert. */
    @Override
    public JPopupMenu getComponentPopupMenu() {
        JPopupMenu pm = new JPopupMenu();
        if (allowInsert) pm.add("Insert").addActionListener(e -> insert());
        if (allowRemove) pm.add("Remove").addActionListener(e -> removeOrDelete(false));
        if (allowDelete) pm.add("Delete").addActionListener(e -> removeOrDelete(true));
        return pm.getComponentCount() == 0 ? super.getComponentPopupMenu() : pm;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return props.size(super.getPreferredScrollableViewportSize());
    }

    /** Selected objects go into this hub (multi-select). */
    public void setSelectionHub(Hub hub) {
        selectionHub = hub;
        setSelectionMode(hub == null ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    public void setAllowDelete(boolean b) {
        allowDelete = b;
    }
    public void setAllowRemove(boolean b) {
        allowRemove = b;
    }
    public void setAllowInsert(boolean b) {
        allowInsert = b;
    }
    /** Drag an object to another row to move it. */
    public void setAllowDnD(boolean b) {
        allowDnD = b;
    }
    /** Double-click clicks this button (null = none). */
    public void setDoubleClickButton(JButton cmd) {
        doubleClickButton = cmd;
    }
    public void setMinimumColumns(int cols) {
        props.minColumns = cols;
    }
    public void setMaximumColumns(int cols) {
        props.maxColumns = cols;
    }
    public void setImageProperty(String pp) {
        props.imageProperty = pp;
    }
    public void setIconColorProperty(String pp) {
        props.iconColorProperty = pp;
    }
    public void setBackgroundColorProperty(String pp) {
        props.backgroundColorProperty = pp;
    }
    public void setMaxImageHeight(int h) {
        props.maxImageHeight = h;
    }
    public void setMaxImageWidth(int w) {
        props.maxImageWidth = w;
    }

    /** Hook for each row: sets icon and colours from the settings. */
    public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        props.apply(label, value);
    }
}
