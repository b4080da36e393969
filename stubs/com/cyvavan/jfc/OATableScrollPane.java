// Stand-in for the framework's OATableScrollPane: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.jfc.table.OATableColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

/**
 * Scroll pane for an OATable: the first fixedColumns columns stay in place while the others scroll, and the
 * columns' filter fields are shown in a row under the headings.
 */
public class OATableScrollPane extends JScrollPane {
    private final OATable table;
    private final JPanel filterRow = new JPanel(null);

    public OATableScrollPane(OATable table, int fixedColumns) {
        super(table);
        this.table = table;
        if (fixedColumns > 0 && table.getColumnCount() > fixedColumns) {
            JTable fixed = new JTable(table.getModel(), new javax.swing.table.DefaultTableColumnModel());
            fixed.setSelectionModel(table.getSelectionModel());
            for (int i = 0; i < fixedColumns; i++) {
                TableColumn tc = table.getColumnModel().getColumn(0);
                table.removeColumn(tc);
                fixed.addColumn(tc);
            }
            fixed.setRowHeight(table.getRowHeight());
            fixed.setFocusable(false);
            fixed.setPreferredScrollableViewportSize(fixed.getPreferredSize());
            setRowHeaderView(fixed);
            setCorner(UPPER_LEFT_CORNER, fixed.getTableHeader());
        }
        JPanel header = new JPanel(new BorderLayout());
        header.add(table.getTableHeader(), BorderLayout.NORTH);
        header.add(filterRow, BorderLayout.CENTER);
        setColumnHeaderView(header);
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent e) {
                layoutFilters();
            }
            @Override
            public void columnRemoved(TableColumnModelEvent e) {
                layoutFilters();
            }
            @Override
            public void columnMoved(TableColumnModelEvent e) {
                layoutFilters();
            }
            @Override
            public void columnMarginChanged(ChangeEvent e) {
                layoutFilters();
            }
            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
                // not shown
            }
        });
        table.addPropertyChangeListener("oaColumns", e -> layoutFilters());
        layoutFilters();
    }

    /** Puts each column's filter field under its heading. */
    private void layoutFilters() {
        filterRow.removeAll();
        int h = 0;
        for (int i = 0; i < table.getColumnCount(); i++) {
            OATableColumn c = table.getOAColumns().get(table.convertColumnIndexToModel(i));
            if (c.getFilterComponent() == null) continue;
            Rectangle r = table.getCellRect(0, i, true);
            h = c.getFilterComponent().getPreferredSize().height;
            c.getFilterComponent().setBounds(r.x, 0, r.width, h);
            filterRow.add(c.getFilterComponent());
        }
        filterRow.setPreferredSize(new Dimension(table.getColumnModel().getTotalColumnWidth(), h));
        filterRow.revalidate();
        filterRow.repaint();
    }
}
