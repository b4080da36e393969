// Stand-in for the framework's OATree: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree built from OATreeNode definitions: a title node is one fixed row, an object node one row per object (of its
 * hub, or reached from the parent row's object), each with rows for its child definitions. Rows are built when
 * expanded and follow the hubs' changes; the selection follows the active object of each node's update hub.
 */
public class OATree extends JTree {
    private final List<OATreeNode> roots = new ArrayList<>();
    private final Row root = new Row(null, null, null, null);
    private final DefaultTreeModel model = new DefaultTreeModel(root);
    /** Rows whose children come from a hub. */
    private final Map<Hub, Set<Row>> hubRows = new WeakHashMap<>();
    /** Update hubs whose active object the selection follows. */
    private final Set<Hub> aoHubs = Collections.newSetFromMap(new WeakHashMap<>());
    private boolean selecting, following;
    private boolean allowDnD;
    private int columns;
    private Row dragFrom;

    public OATree() {
        setModel(model);
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new Renderer());
        addTreeSelectionListener(e -> rowsSelected());
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                TreePath tp = getPathForLocation(e.getX(), e.getY());
                dragFrom = tp == null || !allowDnD ? null : (Row) tp.getLastPathComponent();
                if (tp != null && e.isPopupTrigger()) popup(tp, e);
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                TreePath tp = getPathForLocation(e.getX(), e.getY());
                if (tp != null && e.isPopupTrigger()) popup(tp, e);
                Row to = tp == null ? null : (Row) tp.getLastPathComponent();
                if (dragFrom != null && to != null && to != dragFrom && to.source == dragFrom.source && to.source != null
                        && dragFrom.def.canDrag()) {
                    to.source.move(to.source.indexOf(dragFrom.obj), to.source.indexOf(to.obj));
                }
                dragFrom = null;
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                TreePath tp = getPathForLocation(e.getX(), e.getY());
                if (tp != null && e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                    Row r = (Row) tp.getLastPathComponent();
                    r.def.onDoubleClick(r.obj, e);
                }
            }
        });
    }
    /** Width in characters. */
    public OATree(int columns) {
        this();
        this.columns = columns;
    }
    public OATree(int rows, int columns) {
        this(columns);
        setVisibleRowCount(rows);
    }

    public void setPreferredSize(int rows, int columns) {
        setVisibleRowCount(rows);
        this.columns = columns;
    }
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        Dimension d = super.getPreferredScrollableViewportSize();
        if (columns > 0) d.width = OAJfcUtil.getCharWidth(columns);
        return d;
    }
    /** Rows can be dragged to another place in their list (where their node allows it). */
    public void setAllowDnD(boolean b) {
        allowDnD = b;
    }

    /** Adds a root definition. */
    public void add(OATreeNode node) {
        roots.add(node);
        attach(node);
        reload(root);
    }
    /** Marks node and its children as shown in this tree. */
    void attach(OATreeNode node) {
        attach(node, new HashSet<>());
    }
    private void attach(OATreeNode node, Set<OATreeNode> done) {
        if (!done.add(node)) return;
        if (node.tree == null) node.tree = this;
        Hub h = node.getUpdateHub();
        if (h != null && aoHubs.add(h)) {
            h.addHubListener(new com.cyvavan.hub.HubListener() {
                @Override
                public void afterChangeActiveObject(com.cyvavan.hub.HubEvent e) {
                    later(() -> followAO(h));
                }
            });
        }
        for (OATreeNode n : node.children) attach(n, done);
    }

    // ---- rows

    /** One row: a definition with its object (for a title row, the parent row's object). */
    private class Row implements TreeNode {
        final OATreeNode def;
        final Object obj;
        final Row parent;
        final Hub source;
        List<Row> children;

        Row(OATreeNode def, Object obj, Row parent, Hub source) {
            this.def = def;
            this.obj = obj;
            this.parent = parent;
            this.source = source;
        }
        List<Row> kids() {
            if (children == null) {
                List<Row> list = new ArrayList<>();
                for (OATreeNode d : def == null ? roots : def.children) addRows(list, d, this);
                children = list;
            }
            return children;
        }
        /** Property path of the row text. */
        String displayPath() {
            if (def == null || def.getHub() != null || def.pp == null || parent == null || parent.obj == null) return def == null ? null : def.pp;
            String[] lead = leading(def, parent.obj);
            return lead[1];
        }
        @Override
        public TreeNode getChildAt(int i) {
            return kids().get(i);
        }
        @Override
        public int getChildCount() {
            return kids().size();
        }
        @Override
        public TreeNode getParent() {
            return parent;
        }
        @Override
        public int getIndex(TreeNode node) {
            return kids().indexOf(node);
        }
        @Override
        public boolean getAllowsChildren() {
            return true;
        }
        @Override
        public boolean isLeaf() {
            return def != null && def.children.isEmpty();
        }
        @Override
        public Enumeration<? extends TreeNode> children() {
            return Collections.enumeration(kids());
        }
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Row)) return false;
            Row r = (Row) o;
            return r.def == def && r.obj == obj && Objects.equals(r.parent, parent);
        }
        @Override
        public int hashCode() {
            return Objects.hash(System.identityHashCode(def), System.identityHashCode(obj), parent);
        }
    }

    /**
     * Splits a path node's property path into the part leading from the parent object to its objects (up to the
     * first list, else the first step) and the text's path: {leading, display}.
     */
    private static String[] leading(OATreeNode def, Object parentObj) {
        String[] ps = def.pp.split("\\.");
        for (int i = 1; i < ps.length; i++) {
            String lead = String.join(".", java.util.Arrays.copyOfRange(ps, 0, i));
            if (OAJfcController.getValue(parentObj, lead) instanceof Hub) {
                return new String[] {lead, String.join(".", java.util.Arrays.copyOfRange(ps, i, ps.length))};
            }
        }
        return new String[] {ps[0], ps.length > 1 ? def.pp.substring(ps[0].length() + 1) : ""};
    }

    /** Adds the rows of definition d under parent. */
    private void addRows(List<Row> list, OATreeNode d, Row parent) {
        if (d.tree == null) d.tree = this;
        if (d instanceof OATreeTitleNode) {
            list.add(new Row(d, parent.obj, parent, null));
            return;
        }
        Object v = d.getHub();
        if (v == null && parent.obj != null && d.pp != null) v = OAJfcController.getValue(parent.obj, leading(d, parent.obj)[0]);
        if (v instanceof Hub) {
            Hub h = (Hub) v;
            watch(h, parent);
            for (Object o : h) list.add(new Row(d, o, parent, h));
        }
        else if (v != null) list.add(new Row(d, v, parent, null));
    }

    /** Rebuilds parent's rows when h changes; repaints them when a property changes. */
    private void watch(Hub h, Row parent) {
        Set<Row> rows = hubRows.get(h);
        if (rows == null) {
            hubRows.put(h, rows = new HashSet<>());
            final Set<Row> set = rows;
            h.addHubListener(new com.cyvavan.hub.HubListener() {
                @Override
                public void onNewList(com.cyvavan.hub.HubEvent e) {
                    later(() -> set.forEach(OATree.this::reload));
                }
                @Override
                public void afterAdd(com.cyvavan.hub.HubEvent e) {
                    onNewList(e);
                }
                @Override
                public void afterRemove(com.cyvavan.hub.HubEvent e) {
                    onNewList(e);
                }
                @Override
                public void afterMove(com.cyvavan.hub.HubEvent e) {
                    onNewList(e);
                }
                @Override
                public void afterPropertyChange(com.cyvavan.hub.HubEvent e) {
                    later(() -> {
                        set.removeIf(r -> !isLive(r));
                        for (Row r : set) {
                            if (r.children != null) r.children.forEach(model::nodeChanged);
                        }
                    });
                }
            });
        }
        rows.add(parent);
    }
    /** False for a row left behind when one of its parents' rows was rebuilt. */
    private boolean isLive(Row r) {
        for (Row x = r; x.parent != null; x = x.parent) {
            Row c = x;
            if (x.parent.children == null || x.parent.children.stream().noneMatch(y -> y == c)) return false;
        }
        return true;
    }
    private static void later(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) r.run();
        else SwingUtilities.invokeLater(r);
    }

    /** Rebuilds a row's children, keeping expanded and selected rows that are still there. */
    private void reload(Row r) {
        if (r.children == null) return;
        TreePath tp = path(r);
        List<TreePath> expanded = new ArrayList<>();
        Enumeration<TreePath> en = getExpandedDescendants(tp);
        while (en != null && en.hasMoreElements()) expanded.add(en.nextElement());
        TreePath[] sel = getSelectionPaths();
        r.children = null;
        model.nodeStructureChanged(r);
        for (TreePath p : expanded) expandPath(p);
        if (sel != null) setSelectionPaths(sel);
    }
    private TreePath path(Row r) {
        return r.parent == null ? new TreePath(r) : path(r.parent).pathByAddingChild(r);
    }

    // ---- selection

    private void rowsSelected() {
        TreePath tp = getSelectionPath();
        Row r = tp == null ? null : (Row) tp.getLastPathComponent();
        if (r != null) {
            selecting = true;
            for (Object o : following ? new Object[0] : tp.getPath()) {
                Row a = (Row) o;
                if (a.def == null || a.def instanceof OATreeTitleNode) continue;
                Hub h = a.def.getUpdateHub();
                if (h != null && a.obj != null && !h.contains(a.obj) && a.source != null && a.source.getObjectClass() == h.getObjectClass()) {
                    h.setSharedHub(a.source);
                }
                if (a != r && h != null) h.setAO(a.obj);
            }
            if (!following) r.def.objectSelected(r.obj);
            selecting = false;
            Hub sh = r.def.getSelectedHub();
            if (sh != null) {
                sh.clear();
                for (TreePath p : getSelectionPaths()) {
                    Row x = (Row) p.getLastPathComponent();
                    if (x.def == r.def) sh.add(x.obj);
                }
            }
        }
        if (!following) nodeSelected(r == null ? null : r.def);
    }

    /**
     * The active object of update hub h changed, not by a row selection here (New, a table, a wizard): a selected row
     * of h and the selected hub follow it, to its row if the tree has one, else to none; not when a selected row
     * shows it or the selected hub (a table's Select column) holds it. The rows' hooks are not called.
     */
    private void followAO(Hub h) {
        Object ao = h.getAO();
        TreePath[] sel = getSelectionPaths();
        Row s = sel == null ? null : (Row) sel[0].getLastPathComponent();
        if (selecting || s == null || s.def == null || s.def.getUpdateHub() != h) return;
        Hub sh = s.def.getSelectedHub();
        if (ao != null && (sh != null && sh.contains(ao) || Arrays.stream(sel).anyMatch(p -> Arrays.stream(p.getPath()).anyMatch(o -> ((Row) o).obj == ao)))) return;
        Row r = ao == null ? null : findRow(root, h, ao);
        following = true;
        try {
            if (r != null) {
                setSelectionPath(path(r));
                scrollPathToVisible(path(r));
            }
            else {
                clearSelection();
                if (sh != null) sh.clear();
            }
        }
        finally {
            following = false;
        }
    }
    /** The built row of an update hub's object. */
    private Row findRow(Row r, Hub h, Object obj) {
        for (Row x : r.children == null ? new ArrayList<Row>() : r.children) {
            Row f = x.obj == obj && x.def.getUpdateHub() == h ? x : findRow(x, h, obj);
            if (f != null) return f;
        }
        return null;
    }

    /** The selected row's object (null for none or a title row). */
    Object getSelectedObject() {
        TreePath tp = getSelectionPath();
        Row r = tp == null ? null : (Row) tp.getLastPathComponent();
        return r == null || r.def instanceof OATreeTitleNode ? null : r.obj;
    }

    private void popup(TreePath tp, MouseEvent e) {
        setSelectionPath(tp);
        JPopupMenu pm = ((Row) tp.getLastPathComponent()).def.getPopupMenu();
        if (pm != null) pm.show(this, e.getX(), e.getY());
    }

    /** Selects the (first) row showing obj. */
    public void setSelectedNode(Object obj) {
        setSelectedNode(new Object[] {obj});
    }
    /** Selects the row of the last object, found by going down through the rows of the objects before it. */
    public void setSelectedNode(Object[] objs) {
        Row r = root;
        for (Object obj : objs) {
            if (obj == null) continue;
            Row found = find(r, obj, 4);
            if (found == null) return;
            r = found;
        }
        if (r == root) return;
        TreePath tp = path(r);
        setSelectionPath(tp);
        scrollPathToVisible(tp);
    }
    private Row find(Row r, Object obj, int depth) {
        List<Row> level = new ArrayList<>(r.kids());
        for (int d = 0; d < depth && !level.isEmpty(); d++) {
            List<Row> next = new ArrayList<>();
            for (Row x : level) {
                if (x.obj == obj && !(x.def instanceof OATreeTitleNode)) return x;
                if (!x.isLeaf()) next.addAll(x.kids());
            }
            level = next;
        }
        return null;
    }

    /** Collapses every row that does not lead to the selected row. */
    public void expandOnlySelectedTreeNode() {
        TreePath sel = getSelectionPath();
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (sel == null || !getPathForRow(i).isDescendant(sel)) collapseRow(i);
        }
    }

    /** Builds the rows of the first levels now (may run off the event thread). */
    public void preload() {
        preload(root, 3);
    }
    private void preload(Row r, int depth) {
        if (depth > 0 && !r.isLeaf()) {
            for (Row c : r.kids()) preload(c, depth - 1);
        }
    }

    /** Hook: a row of node was selected (null: none); shows the selected row. */
    public void nodeSelected(OATreeNode node) {
        if (node != null && getSelectionPath() != null) scrollPathToVisible(getSelectionPath());
    }

    private class Renderer extends DefaultTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            Row r = (Row) value;
            String text = r.def == null ? "" : r.def instanceof OATreeTitleNode ? r.def.pp : r.def.props.text(r.obj, r.displayPath());
            JLabel lbl = (JLabel) super.getTreeCellRendererComponent(tree, text, sel, expanded, leaf, row, hasFocus);
            if (r.def == null) return lbl;
            lbl.setFont(tree.getFont());
            r.def.props.apply(lbl, r.def instanceof OATreeTitleNode ? null : r.obj);
            return r.def.getTreeCellRendererComponent(lbl, tree, r.obj, sel, expanded, leaf, row, hasFocus);
        }
    }
}
