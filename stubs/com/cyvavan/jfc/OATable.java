// Stand-in for the framework's OATable: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.jfc.control.OAJfcController;
import com.cyvavan.jfc.table.OATableColumn;
import com.cyvavan.object.OAObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Grid of the hub's objects: one row per object, the selected row is the hub's active object. Each column shows and
 * edits a property through the bound component given to addColumn.
 */
public class OATable extends JTable {
    private final Hub hub;
    private final List<OATableColumn> columns = new ArrayList<>();
    /** Check-box columns: the hub holding the checked objects. */
    private final Map<OATableColumn, Hub> selectionColumns = new HashMap<>();
    private final Model model = new Model();
    private Hub masterFilterHub, selectHub;
    private boolean allowSorting, allowDnD, showChanges, selecting;
    private int sortColumn = -1, dragFrom = -1, preferredRows, preferredColumns;
    private boolean sortDescending;

    public OATable(Hub hub) {
        this.hub = hub;
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        hub.addHubListener(new OAJfcController.Watcher(() -> onEDT(this::hubChanged)) {
            @Override
            public void afterChangeActiveObject(HubEvent e) {
                onEDT(OATable.this::aoChanged);
            }
            @Override
            public void afterPropertyChange(HubEvent e) {
                onEDT(() -> {
                    int row = hub.indexOf(e.getObject());
                    if (row >= 0) model.fireTableRowsUpdated(row, row);
                });
            }
        });
        getSelectionModel().addListSelectionListener(e -> {
            if (!selecting && !e.getValueIsAdjusting()) rowsSelected();
        });
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int col = columnAtPoint(e.getPoint());
                if (allowSorting && col >= 0) sort(convertColumnIndexToModel(col), true);
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                dragFrom = allowDnD ? rowAtPoint(e.getPoint()) : -1;
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                int to = rowAtPoint(e.getPoint());
                if (dragFrom >= 0 && to >= 0 && to != dragFrom) {
                    Object ao = hub.getAO();
                    hub.move(dragFrom, to);
                    hub.setAO(ao);
                }
                dragFrom = -1;
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint()), col = columnAtPoint(e.getPoint());
                if (row < 0 || col < 0) return;
                OATableColumn c = columns.get(convertColumnIndexToModel(col));
                if (c.getComponent() instanceof OACheckBox && e.getClickCount() == 1) toggle((OACheckBox) c.getComponent(), row);
                else if (e.getClickCount() == 2 && !(c.getComponent() instanceof OAComboBox && isCellEditable(row, col))) onDoubleClick();
            }
        });
    }

    private static void onEDT(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) r.run();
        else SwingUtilities.invokeLater(r);
    }

    /** The hub whose objects are the rows. */
    public Hub getHub() {
        return hub;
    }

    // ---- hub <-> rows

    private class Model extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return hub.getSize();
        }
        @Override
        public int getColumnCount() {
            return columns.size();
        }
        @Override
        public String getColumnName(int col) {
            return columns.get(col).getHeading();
        }
        @Override
        public Class getColumnClass(int col) {
            return selectionColumns.containsKey(columns.get(col)) ? Boolean.class : Object.class;
        }
        @Override
        public Object getValueAt(int row, int col) {
            Hub h = selectionColumns.get(columns.get(col));
            return h != null ? (Object) h.contains(hub.getAt(row)) : hub.getAt(row);
        }
        @Override
        public boolean isCellEditable(int row, int col) {
            OATableColumn c = columns.get(col);
            JComponent comp = c.getComponent();
            if (selectionColumns.containsKey(c)) return true;
            if (comp == null || comp instanceof JLabel || comp instanceof OACheckBox) return false;
            OAJfcController ctl = controllerOf(comp);
            return ctl == null || !ctl.isViewOnly();
        }
        @Override
        public void setValueAt(Object value, int row, int col) {
            Hub h = selectionColumns.get(columns.get(col));
            Object obj = hub.getAt(row);
            if (h == null || obj == null) return;
            if (Boolean.TRUE.equals(value)) h.add(obj);
            else h.remove(obj);
        }
    }

    private int lastRowCount = -1;

    private void hubChanged() {
        if (!isEditing() || hub.getSize() != lastRowCount) {
            lastRowCount = hub.getSize();
            if (isEditing()) getCellEditor().cancelCellEditing();
            selecting = true;
            model.fireTableDataChanged();
            selecting = false;
        }
        else repaint();
        aoChanged();
    }

    /** The active object's row is selected; the rows and an edit in progress stay. */
    private void aoChanged() {
        if (masterFilterHub != null && hub.getAO() != null) masterFilterHub.setAO(hub.getAO());
        showAO();
    }

    private void showAO() {
        int row = hub.getPos();
        if (selectHub != null && row >= 0 && isRowSelected(row)) return;
        selecting = true;
        if (row < 0) clearSelection();
        else {
            setRowSelectionInterval(row, row);
            scrollRectToVisible(getCellRect(row, Math.max(getColumnModel().getSelectionModel().getLeadSelectionIndex(), 0), true));
        }
        selecting = false;
    }

    private void rowsSelected() {
        Object obj = hub.getAt(getSelectedRow());
        if (selectHub != null) {
            selectHub.clear();
            for (int row : getSelectedRows()) selectHub.add(hub.getAt(row));
        }
        if (obj != null && obj != hub.getAO()) hub.setAO(obj);
    }

    private void toggle(OACheckBox chk, int row) {
        OAJfcController ctl = chk.getController();
        Object obj = resolve(ctl.getHub(), hub.getAt(row));
        if (obj == null || ctl.isViewOnly()) return;
        try {
            OAJfcController.setValue(obj, ctl.getPropertyPath(), !Boolean.TRUE.equals(OAJfcController.getValue(obj, ctl.getPropertyPath())));
        }
        catch (Exception e) {
            java.awt.Toolkit.getDefaultToolkit().beep();
        }
    }

    // ---- columns

    /** Adds a column shown (and, unless it is a label, edited) by comp, which is bound to this table's hub. */
    public OATableColumn addColumn(String heading, int columns, JComponent comp) {
        OATableColumn c = new OATableColumn(heading, comp, this::columnChanged);
        addTableColumn(c, columns);
        if (comp != null) {
            OAJfcController ctl = controllerOf(comp);
            if (ctl != null && ctl.getHub() != hub) ctl.getHub().addHubListener(new OAJfcController.Watcher(this::repaint));
        }
        return c;
    }
    /** Row number column. */
    public void addCounterColumn() {
        addTableColumn(new OATableColumn("#", null, this::columnChanged), 3);
    }
    /** Check-box column: checked rows are the objects in hub. */
    public void addSelectionColumn(Hub hub, String heading, int columns) {
        OATableColumn c = new OATableColumn(heading, null, this::columnChanged);
        selectionColumns.put(c, hub);
        addTableColumn(c, columns);
        hub.addHubListener(new OAJfcController.Watcher(this::repaint));
    }

    private void addTableColumn(OATableColumn c, int chars) {
        columns.add(c);
        TableColumn tc = new TableColumn(columns.size() - 1, OAJfcUtil.getCharWidth(Math.max(chars, 2)));
        tc.setHeaderValue(c.getHeading());
        if (!selectionColumns.containsKey(c)) {
            tc.setCellRenderer(new Renderer());
            tc.setCellEditor(new Editor(c.getComponent()));
        }
        addColumn(tc);
    }

    private void columnChanged() {
        for (OATableColumn c : columns) {
            OATextFieldFilter f = c.getFilterComponent();
            if (f != null && f.getClientProperty(OATable.class) == null) {
                f.putClientProperty(OATable.class, this);
                f.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        refilter();
                    }
                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        refilter();
                    }
                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        refilter();
                    }
                });
            }
        }
        firePropertyChange("oaColumns", false, true);
    }
    List<OATableColumn> getOAColumns() {
        return columns;
    }

    static OAJfcController controllerOf(JComponent comp) {
        if (comp instanceof OALabel) return ((OALabel) comp).getController();
        if (comp instanceof OATextField) return ((OATextField) comp).getController();
        if (comp instanceof OAComboBox) return ((OAComboBox) comp).getController();
        if (comp instanceof OACheckBox) return ((OACheckBox) comp).getController();
        return null;
    }

    /** The object the component shows for the row's object: the same, or (a linked hub) the one its link points at. */
    private Object resolve(Hub h, Object obj) {
        if (h == null || obj == null || h == hub || h.getObjectClass() == null || h.getObjectClass().isInstance(obj)) return obj;
        if (h.getLinkHub(true) == null) return null;
        Object v = OAJfcController.getValue(obj, h.getLinkPath());
        return h.isLinkOnPos() ? (v instanceof Number ? h.getAt(((Number) v).intValue()) : null) : v;
    }

    /** Text of a column for the row's object. */
    private String text(OATableColumn c, int row) {
        JComponent comp = c.getComponent();
        if (comp == null) return "" + (row + 1);
        OAJfcController ctl = controllerOf(comp);
        if (ctl == null) return "";
        Object obj = resolve(ctl.getHub(), hub.getAt(row));
        if (comp instanceof OALabel) return ((OALabel) comp).getText(obj);
        if (comp instanceof OACheckBox) return Boolean.TRUE.equals(OAJfcController.getValue(obj, ctl.getPropertyPath())) ? "\u2611" : "\u2610";
        OAProps p = comp instanceof OATextField ? ((OATextField) comp).props : comp instanceof OAComboBox ? ((OAComboBox) comp).props : null;
        return p != null ? p.text(obj, ctl.getPropertyPath()) : OAJfcController.toText(OAJfcController.getValue(obj, ctl.getPropertyPath()), null);
    }

    private class Renderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            OATableColumn c = columns.get(table.convertColumnIndexToModel(col));
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, text(c, row), isSelected, hasFocus, row, col);
            lbl.setIcon(null);
            lbl.setHorizontalAlignment(c.getComponent() == null || c.getComponent() instanceof OACheckBox ? SwingConstants.CENTER : SwingConstants.LEFT);
            if (c.getComponent() == null) lbl.setForeground(Color.gray);
            boolean wasChanged = showChanges && value instanceof OAObject && ((OAObject) value).isChanged();
            OAJfcController ctl = controllerOf(c.getComponent());
            Object obj = ctl == null ? value : resolve(ctl.getHub(), value);
            if (c.getComponent() instanceof OALabel) {
                ((OALabel) c.getComponent()).customizeRenderer(lbl, obj, OAJfcController.getValue(obj, ctl.getPropertyPath()), isSelected, hasFocus, row, wasChanged, false);
            }
            else if (c.getComponent() instanceof OAComboBox) {
                ((OAComboBox) c.getComponent()).customizeRenderer(lbl, obj, OAJfcController.getValue(obj, ctl.getPropertyPath()), isSelected, hasFocus, row, wasChanged, false);
            }
            customizeRenderer(lbl, table, value, isSelected, hasFocus, row, col, wasChanged, false);
            return lbl;
        }
    }

    /** Edits with the bound component itself: the edited row is made the active object first. */
    private class Editor extends AbstractCellEditor implements TableCellEditor {
        private final JComponent comp;
        Editor(JComponent comp) {
            this.comp = comp;
        }
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
            if (hub.getAt(row) != hub.getAO()) hub.setAO(hub.getAt(row));
            return comp;
        }
        /** A click edits a combo box; text is edited by typing or F2 (a double click is onDoubleClick). */
        @Override
        public boolean isCellEditable(EventObject e) {
            return !(e instanceof MouseEvent) || comp instanceof OAComboBox;
        }
        @Override
        public boolean stopCellEditing() {
            Object b = comp.getClientProperty(OATextBinding.class);
            if (b != null) ((OATextBinding) b).commit();
            return super.stopCellEditing();
        }
        @Override
        public Object getCellEditorValue() {
            return null;
        }
    }

    // ---- filtering and sorting

    /** This table's own hub is filled from master with the objects that pass the column filters, and shares its active object. */
    public void setMasterFilterHub(Hub master) {
        masterFilterHub = master;
        master.addHubListener(new OAJfcController.Watcher(() -> onEDT(() -> {
            refilter();
            if (master.getAO() != hub.getAO()) hub.setAO(master.getAO());
        })));
        refilter();
    }

    private void refilter() {
        if (masterFilterHub == null) return;
        Object ao = masterFilterHub.getAO();
        List<Object> list = new ArrayList<>();
        for (Object obj : masterFilterHub) {
            boolean ok = true;
            for (OATableColumn c : columns) {
                if (c.getFilterComponent() != null && !c.getFilterComponent().isUsed(obj)) ok = false;
            }
            if (ok) list.add(obj);
        }
        if (list.equals(hub.toList())) return;
        hub.clear();
        for (Object obj : list) hub.add(obj);
        if (sortColumn >= 0) sort(sortColumn, false);
        if (ao != null) hub.setAO(ao);
    }

    /** Orders the hub by a column's value (a second click on the same column reverses it). */
    private void sort(int col, boolean click) {
        if (click) {
            sortDescending = col == sortColumn && !sortDescending;
            sortColumn = col;
        }
        OATableColumn c = columns.get(col);
        OAJfcController ctl = controllerOf(c.getComponent());
        if (ctl == null) return;
        List<Object> list = hub.toList();
        list.sort((a, b) -> {
            Object va = OAJfcController.getValue(resolve(ctl.getHub(), a), ctl.getPropertyPath());
            Object vb = OAJfcController.getValue(resolve(ctl.getHub(), b), ctl.getPropertyPath());
            int x = va == null ? (vb == null ? 0 : -1) : vb == null ? 1
                    : va instanceof Comparable && va.getClass() == vb.getClass() ? ((Comparable) va).compareTo(vb)
                    : va.toString().compareToIgnoreCase(vb.toString());
            return sortDescending ? -x : x;
        });
        Object ao = hub.getAO();
        for (int i = 0; i < list.size(); i++) hub.move(hub.indexOf(list.get(i)), i);
        hub.setAO(ao);
    }

    // ---- settings

    public void setAllowSorting(boolean b) {
        allowSorting = b;
    }
    /** Drag a row to another row to move the object. */
    public void setAllowDnD(boolean b) {
        allowDnD = b;
    }
    /** Rows whose object has unsaved changes are flagged (wasChanged in customizeRenderer). */
    public void setShowChanges(boolean b) {
        showChanges = b;
        repaint();
    }
    /** Ctrl/shift-click selects several rows (into the select hub). */
    public void setMultiSelectControlKey(boolean b) {
        setSelectionMode(b ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    }
    /** Hub that holds the selected rows' objects. */
    public void setSelectHub(Hub h) {
        selectHub = h;
    }
    /** Visible rows, and a width of all columns but at least columns characters. */
    public void setPreferredSize(int rows, int columns, boolean b) {
        setPreferredRows(rows);
        setPreferredColumns(columns);
    }
    public void setPreferredRows(int rows) {
        preferredRows = rows;
        revalidate();
    }
    public void setPreferredColumns(int columns) {
        preferredColumns = columns;
        revalidate();
    }
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        Dimension d = super.getPreferredScrollableViewportSize();
        if (preferredRows > 0) d.height = preferredRows * getRowHeight();
        if (preferredColumns > 0) d.width = Math.max(getColumnModel().getTotalColumnWidth(), OAJfcUtil.getCharWidth(preferredColumns));
        return d;
    }
    /** Widens each column to show its whole heading. */
    public void resizeColumnsToFitHeading() {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn tc = getColumnModel().getColumn(i);
            int w = getFontMetrics(getTableHeader().getFont()).stringWidth(String.valueOf(tc.getHeaderValue())) + 14;
            if (tc.getPreferredWidth() < w) tc.setPreferredWidth(w);
        }
    }

    /** An OATableScrollPane places the heading (with the filter row) itself. */
    @Override
    protected void configureEnclosingScrollPane() {
        if (!(SwingUtilities.getAncestorOfClass(OATableScrollPane.class, this) instanceof OATableScrollPane)) super.configureEnclosingScrollPane();
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
            @Override
            public String getToolTipText(MouseEvent e) {
                int col = columnAtPoint(e.getPoint());
                return col < 0 ? null : columns.get(convertColumnIndexToModel(col)).getToolTipText();
            }
        };
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint()), col = columnAtPoint(e.getPoint());
        if (row < 0 || col < 0) return null;
        OATableColumn c = columns.get(convertColumnIndexToModel(col));
        String s = text(c, row);
        if (c.getComponent() instanceof OALabel) s = ((OALabel) c.getComponent()).getToolTipText(hub.getAt(row), row, s);
        return getToolTipText(row, col, s == null || s.isEmpty() ? null : s);
    }

    // ---- hooks

    /** Hook for a cell's tooltip; returns defaultValue. */
    public String getToolTipText(int row, int col, String defaultValue) {
        return defaultValue;
    }
    /** Hook for a double click on a row that is not edited by it. */
    public void onDoubleClick() {
        if (getSelectedRow() >= 0) scrollRectToVisible(getCellRect(getSelectedRow(), 0, true));
    }
    /** Hook for each cell; a changed row shows blue. */
    public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column,
            boolean wasChanged, boolean wasMouseOver) {
        if (wasChanged && !isSelected) lbl.setForeground(Color.blue);
    }
    /** Hook for each cell; calls the form without the table. */
    public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column, boolean wasChanged, boolean wasMouseOver) {
        customizeRenderer(lbl, value, isSelected, hasFocus, row, column, wasChanged, wasMouseOver);
    }
}
