// Stand-in for the framework's OATreeNode: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

/**
 * Definition of tree rows: (pp, hub) one row per object of the hub; (pp) one row per object reached from the parent
 * row's object by the leading part of pp; the rest of pp is the row text. Selecting a row sets the active object of
 * the update hub (else of the hub). Child definitions are added with add.
 */
public class OATreeNode {
    final String pp;
    private final Hub hub, hubUpdate;
    final List<OATreeNode> children = new ArrayList<>();
    final OAProps props = new OAProps();
    private JPopupMenu popupMenu;
    private Hub selectedHub;
    private boolean allowDnD = true, allowDrag = true, allowDrop = true;
    OATree tree;

    public OATreeNode(String pp) {
        this(pp, null, null);
    }
    public OATreeNode(String pp, Hub hub) {
        this(pp, hub, null);
    }
    /** hubRoot null: objects come from the parent row's object; hubUpdate gets the selected object as active object. */
    public OATreeNode(String pp, Hub hubRoot, Hub hubUpdate) {
        this.pp = pp;
        this.hub = hubRoot;
        this.hubUpdate = hubUpdate;
    }

    public void add(OATreeNode child) {
        children.add(child);
        if (tree != null) tree.attach(child);
    }
    /** The root hub, null for a node whose objects come from a property path. */
    public Hub getHub() {
        return hub;
    }
    public String getPropertyPath() {
        return pp;
    }
    /** The tree this node is shown in, null until added to one. */
    public OATree getTree() {
        return tree;
    }
    /** The hub whose active object follows the selected row. */
    Hub getUpdateHub() {
        return hubUpdate != null ? hubUpdate : hub;
    }
    Hub getSelectedHub() {
        return selectedHub;
    }
    boolean canDrag() {
        return allowDnD && allowDrag && allowDrop;
    }

    public void setIcon(Icon icon) {
        props.icon = icon;
    }
    public void setFont(Font font) {
        props.font = font;
    }
    public void setMaxImageHeight(int h) {
        props.maxImageHeight = h;
    }
    public void setMaxImageWidth(int w) {
        props.maxImageWidth = w;
    }
    public void setBackgroundColorProperty(String pp) {
        props.backgroundColorProperty = pp;
    }
    public void setForegroundColorProperty(String pp) {
        props.foregroundColorProperty = pp;
    }
    public void setFontProperty(String pp) {
        props.fontProperty = pp;
    }
    public void setIconColorProperty(String pp) {
        props.iconColorProperty = pp;
    }
    public void setImageProperty(String pp) {
        props.imageProperty = pp;
    }
    /** Text added after each row's text. */
    public void setSuffix(String s) {
        props.suffix = s;
    }
    /** Selected rows of this node go into this hub (multi-select). */
    public void setSelectedHub(Hub h) {
        selectedHub = h;
    }
    public void setPopupMenu(JPopupMenu pm) {
        popupMenu = pm;
    }
    /** Rows of this node can be dragged to another place in their list. */
    public void setAllowDnD(boolean b) {
        allowDnD = b;
    }
    public void setAllowDnd(boolean b) {
        setAllowDnD(b);
    }
    public void setAllowDrag(boolean b) {
        allowDrag = b;
    }
    public void setAllowDrop(boolean b) {
        allowDrop = b;
    }

    /** Right-click menu of this node's rows. */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }
    /** A row of this node was selected: its object becomes the update hub's active object. */
    public void objectSelected(Object obj) {
        Hub h = getUpdateHub();
        if (h != null && obj != null && h.getObjectClass() != null && h.getObjectClass().isInstance(obj)) h.setAO(obj);
    }
    /** Hook for a double click on a row (the tree itself expands or collapses it). */
    public void onDoubleClick(Object obj, MouseEvent e) {
        // hook
    }
    /** Hook for each row's renderer component (already set up with text, icon, colours and font). */
    public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        return comp;
    }
}
