package com.cyvavan.appstore.view.oa;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OALabel;
import com.cyvavan.jfc.OATable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shared part of the XSearchJfc screens: a modal dialog with the criteria fields of an
 * XSearchModel, a Search button that fills the model's result hub, a table of the results and a
 * Select button that hands the chosen object (with multi select: the checked ones) back.
 * A subclass adds its criteria fields and result columns.
 * <p>
 * Every XSearchModel has the same members (getHub, getMultiSelectHub, performSearch, onSelect)
 * but no common type, so this class calls them by name.
 */
public abstract class SearchJfcBase<T, M> {
    protected final M model;
    // false: a plain search, its results are read from getModel().getHub() (no Select button)
    protected final boolean bAllowSelect;
    // true: rows are checked into getModel().getMultiSelectHub() and Select hands that hub back
    protected final boolean bAllowMultiSelect;
    private final String title;
    private JDialog dlg;
    private JPanel panCriteria;
    private boolean bWasSelected;
    private T selected;

    protected SearchJfcBase(String title, M model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        this.title = title;
        this.model = model;
        this.bAllowSelect = bAllowSelect;
        this.bAllowMultiSelect = bAllowMultiSelect;
    }

    public M getModel() {
        return model;
    }

    // the search results
    @SuppressWarnings("unchecked")
    public Hub<T> getHub() {
        return (Hub<T>) callModel("getHub");
    }

    public boolean wasSelected() {
        return bWasSelected;
    }

    public T getSelected() {
        return selected;
    }

    /** Adds the criteria fields, each row with add(label, fields). */
    protected abstract void createCriteria();

    /** Adds the result columns to a table whose hub holds objects of this search. */
    public abstract void createTableColumns(OATable table);

    protected void add(String label, JComponent... comps) {
        JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        for (JComponent comp : comps) {
            pan.add(comp);
        }
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = panCriteria.getComponentCount() / 2;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(2, 5, 2, 5);
        panCriteria.add(new JLabel(label), gc);
        panCriteria.add(pan, gc);
    }

    // pairs of column heading and property path
    protected void addColumns(OATable table, String... headingsAndPaths) {
        for (int i = 0; i + 1 < headingsAndPaths.length; i += 2) {
            table.addColumn(headingsAndPaths[i], 15, new OALabel(table.getHub(), headingsAndPaths[i + 1], 15));
        }
    }

    public JDialog getDialog() {
        if (dlg != null) {
            return dlg;
        }
        dlg = new JDialog(OAJfcUtil.getMainWindow(), "Search " + title, Dialog.ModalityType.APPLICATION_MODAL) {
            @Override
            public void setVisible(boolean b) {
                if (b) {
                    bWasSelected = false;
                    selected = null;
                    onShowDialog();
                }
                super.setVisible(b);
            }
        };
        panCriteria = new JPanel(new GridBagLayout());
        createCriteria();
        JButton cmdSearch = new JButton("Search");
        cmdSearch.addActionListener(e -> onSearch(cmdSearch));
        add("", cmdSearch);

        OATable table = new OATable(getHub()) {
            @Override
            public void onDoubleClick() {
                if (bAllowSelect) {
                    SearchJfcBase.this.select();
                }
            }
        };
        table.addCounterColumn();
        if (bAllowMultiSelect) {
            table.addSelectionColumn((Hub) callModel("getMultiSelectHub"), "Select", 5);
        }
        createTableColumns(table);

        JPanel pan = new JPanel(new BorderLayout(5, 5));
        pan.add(panCriteria, BorderLayout.NORTH);
        pan.add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel panSide = createSearchFromPanel();
        if (panSide != null) {
            pan.add(panSide, BorderLayout.WEST);
        }
        panSide = createSearchTreePanel();
        if (panSide != null) {
            pan.add(panSide, BorderLayout.EAST);
        }

        JPanel panCommand = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (bAllowSelect) {
            JButton cmd = new JButton("Select");
            cmd.addActionListener(e -> select());
            panCommand.add(cmd);
        }
        JButton cmd = new JButton(bAllowSelect ? "Cancel" : "Close");
        cmd.addActionListener(e -> dlg.setVisible(false));
        panCommand.add(cmd);
        pan.add(panCommand, BorderLayout.SOUTH);

        dlg.setContentPane(pan);
        dlg.pack();
        dlg.setLocationRelativeTo(dlg.getOwner());
        return dlg;
    }

    // where to search from (none here); a screen that has such a panel overrides this
    public JPanel createSearchFromPanel() {
        return null;
    }

    // a tree to pick from (none here); a screen that has one overrides this
    public JPanel createSearchTreePanel() {
        return null;
    }

    // can be overwritten: called each time the dialog is shown
    protected void onShowDialog() {
    }

    // comp is the Search button: it shows a wait cursor while the search runs
    protected void onSearch(JComponent comp) {
        comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            callModel("performSearch");
        } finally {
            comp.setCursor(null);
        }
    }

    // Select button and double click on a result
    @SuppressWarnings("unchecked")
    void select() {
        if (bAllowMultiSelect) {
            Hub<T> hub = (Hub<T>) callModel("getMultiSelectHub");
            if (hub.getSize() > 0) {
                onSelect(hub);
            }
        } else if (getHub().getAO() != null) {
            onSelect(getHub().getAO(), getHub());
        }
    }

    protected void onSelect(T obj, Hub<T> hub) {
        selected = obj;
        bWasSelected = true;
        callModel("onSelect", obj, hub);
        if (dlg != null) {
            dlg.setVisible(false);
        }
    }

    protected void onSelect(Hub<T> hub) {
        selected = hub.getAt(0);
        bWasSelected = true;
        callModel("onSelect", hub);
        if (dlg != null) {
            dlg.setVisible(false);
        }
    }

    private Object callModel(String name, Object... args) {
        for (Method m : model.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(model, args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException(model.getClass().getName() + " has no " + name);
    }
}
