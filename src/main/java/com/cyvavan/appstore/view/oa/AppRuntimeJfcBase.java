/*
 * Builds the Swing screens for AppRuntime objects around one AppRuntimeModel: tree nodes, combo
 * boxes, lists, tables, toolbars, menu items, an edit form, a modeless edit dialog, and a card
 * panel that switches between a list view and an edit view. Every widget is bound to the model's
 * Hub, so choosing a row, node or combo entry changes the hub's active object and the other
 * widgets on that hub follow it. Permission flags on the model decide which buttons and menu items
 * exist; each factory returns null when its flag is off, and callers skip nulls. AppRuntimeErrors
 * are shown through a lazily created child AppRuntimeErrorJfc embedded as a tab of the edit view,
 * with its card navigation sent back into this card panel. A main method builds sample data and a
 * frame for trying the widgets by hand.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.AppRuntimeModel;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.search.AppRuntimeSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.image.ScaledImageIcon;
import com.cyvavan.jfc.OAAutoCompleteTextField;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OAConsole;
import com.cyvavan.jfc.OADateComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OALabel;
import com.cyvavan.jfc.OAList;
import com.cyvavan.jfc.OAMenuItem;
import com.cyvavan.jfc.OAResizePanel;
import com.cyvavan.jfc.OAScroller;
import com.cyvavan.jfc.OASplitPane;
import com.cyvavan.jfc.OATabbedPane;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATableComboBox;
import com.cyvavan.jfc.OATableScrollPane;
import com.cyvavan.jfc.OATextField;
import com.cyvavan.jfc.OATree;
import com.cyvavan.jfc.OATreeComboBox;
import com.cyvavan.jfc.OATreeNode;
import com.cyvavan.jfc.OATreeTitleNode;
import com.cyvavan.jfc.border.CustomLineBorder;
import com.cyvavan.jfc.control.OAJfcControllerFactory;
import com.cyvavan.jfc.control.TabbedPaneController;
import com.cyvavan.jfc.table.OATableColumn;
import com.cyvavan.jfc.text.OATextController;
import com.cyvavan.jfcapp.ToolBarOptions;
import com.cyvavan.util.OAArray;
import com.cyvavan.util.OAString;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Each constructor registers the instance with OAModelJfcUtil after setting up the model. The
 * widget fields below are caches that their get methods fill on first use. The create methods
 * build a fresh widget on every call.
 */
public class AppRuntimeJfcBase implements OAModelJfcInterface {
    /**
     * The logger is keyed to the AppRuntimeJfc class name, so this base class and that class log
     * under one name.
     */
    protected static Logger LOG = Logger.getLogger(AppRuntimeJfc.class.getName());
    /**
     * Property path that gives the text shown by the table combo, the tree combo and the
     * auto-complete find field. Labels, combos and lists pass the same "created" path through
     * OAString.cpp directly.
     */
    public static final String PP_Display = OAString.cpp("created");
    /**
     * A null path leaves the icon, image, color and font bindings off for every widget that
     * receives these constants. Giving one a property path turns that binding on for all of them
     * at once.
     */
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;

    /**
     * Never null once a constructor has run, because each constructor assigns it. Its hub is the
     * one that nearly every widget below binds to.
     */
    protected AppRuntimeModel model;  // Root Model

    /**
     * The tree node kept by setLastTreeNode. getTreeUsed reads its tree so that a search result
     * can be selected in the tree.
     */
    protected OATreeNode lastTreeNode;
    /**
     * Cached by getTreeTitleNode, getTreeNode, getComboBox, getTableComboBox and getList. Each is
     * built once on first request and reused after that.
     */
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;

    /**
     * The edit dialog is held weakly. It is reused while it is still reachable elsewhere, for
     * example while it is displayed. Once the garbage collector clears it, getEditDialog builds a
     * new one.
     */
    private WeakReference<JDialog> wrEditDialog;

    // List/Edit CardPanel
    public static final String CARD_List = "list";
    /**
     * Names of the two cards in cardPanel. The CardLayout made in getCardPanel builds each card's
     * panel the first time that name is shown.
     */
    public static final String CARD_Edit = "edit";

    // cardPanel to switch between list and edit panels
    protected static final String CARD_AppRuntimeErrors = "AppRuntimeErrors";
    /**
     * Index of the AppRuntimeErrors tab in tabbedPane, or -1 until an edit panel adds that tab.
     * The embedded errors Jfc selects this index only when it is 0 or more.
     */
    protected int TAB_AppRuntimeErrors = -1;

    /**
     * Built together by getCardPanel, which always replaces cardLayout. A layout that
     * getCardLayout made earlier is dropped at that point.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;

    // tabbed pane for combinded list/detail
    protected JTabbedPane tabbedPane;
    /**
     * jfcSearch backs the search menu item, the search button and the table combo's columns.
     * jfcSearchHub searches only inside the current hub. jfcAdd picks objects for onAdd. All three
     * are created lazily.
     */
    protected AppRuntimeSearchJfc jfcSearch;
    protected AppRuntimeSearchJfc jfcSearchHub;
    protected AppRuntimeSearchJfc jfcAdd;
    /**
     * dcboCreated is the Created editor of the last edit form built by createDefaultEditPanel.
     * tableDcboCreated is the Created editor of the last table built. Menu items and buttons store
     * whichever value is present when they are made as their focus component, so ones made before
     * those widgets exist get null.
     */
    protected OADateComboBox dcboCreated;
    protected OADateComboBox tableDcboCreated;
    /**
     * The child Jfc for AppRuntimeErrors. Whether it exists yet also decides which branch
     * getEditDialog takes.
     */
    protected AppRuntimeErrorJfc jfcAppRuntimeErrors;

    /**
     * Create the default JFC for AppRuntime
     */
    public AppRuntimeJfcBase() {
        // Starts a model with its own new hub. setForJfc(true) and registration happen in every
        // constructor, in that order.
        model = new AppRuntimeModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Create UI with existing Hub.
     */
    public AppRuntimeJfcBase(Hub<AppRuntime> hubAppRuntime) {
        // Wraps the caller's hub, so all widgets built here show and change that hub's objects.
        model = new AppRuntimeModel(hubAppRuntime);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Create UI with existing Model.
     */
    public AppRuntimeJfcBase(AppRuntimeModel modelAppRuntime) {
        // A null model is replaced by a fresh one, which keeps the rule that model is never null.
        if (modelAppRuntime == null) {
            model = new AppRuntimeModel();
        }
        else {
            this.model = modelAppRuntime;
        }
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Read from the model on every call instead of being cached, so any hub change made inside the
     * model is seen by later widgets.
     */
    public Hub<AppRuntime> getHub() {
        return model.getHub();
    }

    /**
     * Nesting depth of this Jfc. A child errors Jfc gets this level plus one, and split panes at a
     * level above 1 push their divider to the far end when first shown.
     */
    private int level;
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public AppRuntimeModel getModel() {
        return model;
    }

    /**
     * Icons are loaded by file name from the jar through Resource on each call.
     */
    public static Icon getIcon() {
        return Resource.getJarIcon("appRuntime.gif");
    }
    public static Icon getTitleIcon() {
        return Resource.getJarIcon("appRuntimes.gif");
    }

    /**
     * Returns null when no tree node has been created yet, or when the kept node has not been
     * added to a tree.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) {
            return lastTreeNode.getTree();
        }
        return null;
    }

    /**
     * The kept node is replaced only while it is missing or not yet in a tree. Example: a title
     * node and then a tree node are created before either is added to a tree; the second call
     * replaces the first. Once the kept node sits in a tree, later nodes are ignored.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }

    /**
     * The node is built once and cached, so every caller gets the same title node and its popup
     * menu.
     */
    public OATreeTitleNode getTreeTitleNode() {
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }

    /**
     * Selecting the title node shows the list card. Its renderer makes the label italic, and the
     * node is offered to setLastTreeNode.
     */
    public OATreeTitleNode createTreeTitleNode() {
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                // The superclass handles the selection first, then the card panel switches to the
                // list.
                super.objectSelected(obj);
                onShowListPanel();
            }
            public @Override
            java.awt.Component getTreeCellRendererComponent(java.awt.Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
                int row, boolean hasFocus) {
                // The first JLabel returned by the renderer is kept in lbl. The font is derived
                // again on every render, so the label stays italic even when the superclass resets
                // its font.
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                if (lbl == null && comp instanceof JLabel) {
                    lbl = (JLabel) comp;
                }
                if (lbl != null) {
                    lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                }
                return comp;
            }
        };
        treeTitleNode.setIcon(getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        // The same 20 by 32 image limit is used by every node, label, combo and list in this
        // class.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }
    /**
     * Items appear in this order: search, new, insert, a separator, paste with its own separator,
     * and collapse others. Items whose permission is off are left out.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(final OATreeNode tn) {
        final JPopupMenu menu = new JPopupMenu();
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) {
            menu.add(miSearch);
        }
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) {
            menu.add(miNew);
        }
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) {
            menu.add(miInsert);
        }
        // Insert depends on the same AllowNew flag as new, so insert never appears without new. A
        // separator follows whenever search or new is present.
        if (miSearch != null || miNew != null) {
            menu.addSeparator();
        }

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }

        // createCollapseOthersMenuItem never returns null, so the collapse item is always present.
        JMenuItem mi = createCollapseOthersMenuItem(tn);
        menu.add(mi);

        return menu;
    }
    
   /**  Menuitem to run the add() method. */
   public OAMenuItem createAddMenuItem() {
       // Returns null unless the model allows add. The ADD_MANUAL item runs onAdd, which shows the
       // add dialog and puts the chosen object into the hub.
       if (!getModel().getAllowAdd()) return null;
       OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
           public boolean onActionPerformed() throws Exception {
               onAdd();
               return true;  // call afterAction()
           }
       };
       mi.setText("Add a "+ getModel().getDisplayName());
       mi.setToolTipText("Add a "+ getModel().getDisplayName());
       return mi;
   }

    /**  Menuitem for adding a new Object. */
    public OAMenuItem createNewMenuItem() {
        // Uses the model's hub. The overload below can target any hub of AppRuntime.
        return createNewMenuItem(getHub());
    }
    /**  Menuitem to create a new object and add to the calling hub. */
    public OAMenuItem createNewMenuItem(Hub<AppRuntime> hub) {
        // Null when new is not allowed. After the NEW command runs, onNewAppRuntimeCreated
        // switches to the edit card and then the superclass finishes its after-action work. The
        // focus target is dcboCreated as it stands at this call.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppRuntimeCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new "+ getModel().getDisplayName());
        mi.setToolTipText("Create a new "+ getModel().getDisplayName());
        mi.setFocusComponent(dcboCreated);
        return mi;
    }

    /**  Menuitem for inserting a new Object. */
    public OAMenuItem createInsertMenuItem() {
        // Uses the model's hub with the INSERT command.
        return createInsertMenuItem(getHub());
    }
    /**  Menuitem to create a new object and add to the calling hub. */
    public OAMenuItem createInsertMenuItem(Hub<AppRuntime> hub) {
        // Same as the NEW item except for the command and the mnemonic. It also switches to the
        // edit card after the object is created.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppRuntimeCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_I);
        mi.setText("Insert a new "+ getModel().getDisplayName());
        mi.setToolTipText("Insert a new "+ getModel().getDisplayName());
        mi.setFocusComponent(dcboCreated);
        return mi;
    }
    
    /**
     * The tree is looked up when the item is clicked, not when it is built, because the node may
     * be added to a tree later. A click does nothing while the node is in no tree.
     */
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
            public @Override void actionPerformed(ActionEvent e) {
                final OATree t = tn.getTree();
                if (t != null) t.expandOnlySelectedTreeNode();
            }
        });
        mi.setMnemonic(KeyEvent.VK_C);
        mi.setText("Collapse others");
        mi.setToolTipText("Collapse other tree nodes");
        return mi;
    }
    
    
    /**
     * Cached. The null path and null hub make createTreeNode fall back to the model's hub, and
     * children are included.
     */
    public OATreeNode getTreeNode() {
        if (node != null) return node;
        node = createTreeNode(null, null, true);
        return node;
    }

    public OATreeNode createTreeNode(String lppAppRuntime, Hub<AppRuntime> hubAppRuntime, boolean bIncludeChildren, OATreeNode ... parentNodes) {
        // When the node is given neither a hub nor a property path from a parent, it lists the
        // model's own hub.
        if (hubAppRuntime == null && OAString.isEmpty(lppAppRuntime)) {
            hubAppRuntime = getModel().getHub();
        }
        OATreeNode node = new OATreeNode(OAString.cpp(lppAppRuntime, "created"), hubAppRuntime, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // getCardPanel is called first because showCardPanel returns at once while the
                // card panel has not been built, so the edit card would never appear.
                getCardPanel();
                onShowEditPanel();
            }
            public void onDoubleClick(Object obj, MouseEvent evt) {
                onDoubleClickTreeNode();
            }
            @Override
            public JPopupMenu getPopupMenu() {
                // The popup menu is built on first request and stored on the node, so later
                // right-clicks reuse it. Building it also creates the errors Jfc, through
                // createTreeNodePopupMenu.
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = createTreeNodePopupMenu(this);
                    setPopupMenu(pm);
                }
                return pm;
            }
        };
        node.setIcon(getIcon());
        node.setForegroundColorProperty(PP_ForeColor);
        node.setBackgroundColorProperty(PP_BackColor);
        node.setIconColorProperty(PP_IconColor);
        node.setImageProperty(PP_Icon);
        // Drag and drop is turned on both for dragging and for dropping on this node.
        node.setAllowDnD(true);
        node.setAllowDrop(true);
        node.setAllowDrag(true);
        node.setFontProperty(PP_Font);
        node.setSuffix(null);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        setLastTreeNode(node);
        // With multi-select, the node's selection is bound to the model's multi-select hub, which
        // the cut, copy, save, remove and delete commands then use.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        // Without children the node is returned at once, before the parent chain is extended.
        if (!bIncludeChildren) return node;

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }
    /**
     * Returns the first node without a hub whose property path starts with the name and a dot,
     * ignoring case. Example: name "abc" matches "ABC.def" but not "abcd.def". A null name returns
     * null, and nodes that have a hub are never matched.
     */
    protected OATreeNode findNode(String name, OATreeNode ... nodes) {
        if (name == null) return null;
        for (OATreeNode tn : nodes) {
            if (tn.getHub() == null) {
                String pp = tn.getPropertyPath();
                if (pp != null && pp.toLowerCase().startsWith(name.toLowerCase() + ".")) return tn;
            }
        }
        return null;        
    }
    
    
   /**
    * Same leading items as the title menu, then the errors Jfc's new and add items, remove and
    * delete, cut, copy and paste, and collapse. The separator after the errors items is added even
    * when both of those items are null.
    */
   public JPopupMenu createTreeNodePopupMenu(OATreeNode tn) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) {
            menu.add(miSearch);
        }
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) {
            menu.add(miNew);
        }
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) {
            menu.add(miInsert);
        }
        if (miSearch != null || miNew != null) {
            menu.addSeparator();
        }

        // getAppRuntimeErrorsJfc creates the child Jfc here if it does not exist yet. That also
        // changes which branch getEditDialog takes afterwards.
        OAMenuItem mi = getAppRuntimeErrorsJfc().createNewMenuItem();
        if (mi != null) menu.add(mi);
        mi = getAppRuntimeErrorsJfc().createAddMenuItem();
        if (mi != null) menu.add(mi);
        menu.addSeparator();

        
        JMenuItem miRemove = createRemoveMenuItem();
        if (miRemove != null) {
            menu.add(miRemove);
        }
        JMenuItem miDelete = createDeleteMenuItem();
        if (miDelete != null) {
            menu.add(miDelete);
        }
        if (miRemove != null || miDelete != null) {
            menu.addSeparator();
        }

        JMenuItem miCut = createCutMenuItem();
        if (miCut != null) {
            menu.add(miCut);
        }
        JMenuItem miCopy = createCopyMenuItem();
        if (miCopy != null) {
            menu.add(miCopy);
        }
        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
        }
        if (miCut != null || miCopy != null || miPaste != null) {
            menu.addSeparator();
        }

        JMenuItem miCollapse = createCollapseOthersMenuItem(tn);
        if (miCollapse != null) {
            menu.add(miCollapse);
        }

        return menu;
    }

    /**  Menuitem for running the search(). */
    public OAMenuItem createSearchMenuItem() {
        // Null unless search is allowed. The SEARCH command gets its object from getSearchObject,
        // which calls onSearch and returns the chosen AppRuntime or null.
        if (!getModel().getAllowSearch()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                AppRuntime appRuntime = onSearch();
                return appRuntime;
            }
            @Override
            public void afterActionPerformed() {
                // After the command, the hub's active object is selected in the tree, if a tree is
                // known, and the edit card is shown.
                super.afterActionPerformed();
                OATree tree = getTreeUsed();
                if (tree != null) tree.setSelectedNode(getHub().getAO());
                onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }

    public JMenuItem createHubSearchMenuItem() {
        // Unlike the search item, this searches only the objects already in the hub, through
        // onHubSearch.
        if (!getModel().getAllowHubSearch()) {
            return null;
        }
        JMenuItem mi = new JMenuItem(getModel().getDisplayName() + " table search ...", Resource.getJarIcon("hubsearch16.png"));
        mi.setMnemonic(KeyEvent.VK_I);
        mi.addActionListener(new ActionListener() {
            public @Override void actionPerformed(ActionEvent e) {
                onHubSearch();
            }
        });
        return mi;
    }

    /**  Menuitem to cut selected/current AppRuntime(s) to clipboard. */
    public OAMenuItem createCutMenuItem() {
        // With multi-select, the cut acts on the objects in the multi-select hub rather than only
        // on the active one.
        if (!getModel().getAllowCut()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut " + getModel().getDisplayName());
        if (getModel().getAllowMultiSelect()) {
            mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }

    /**  Menuitem to copy selected/current AppRuntime(s) to clipboard. */
    public OAMenuItem createCopyMenuItem() {
        // Copy uses the multi-select hub in the same way as cut.
        if (!getModel().getAllowCopy()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.COPY);
        mi.setText("Copy " + getModel().getDisplayName());        
        mi.setToolTipText("Create a copy of " + getModel().getDisplayName());
        if (getModel().getAllowMultiSelect()) {
            mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }

    /**  Menuitem to paste cut/copied AppRuntime(s) to clipboard. */
    public OAMenuItem createPasteMenuItem() {
        // Paste always asks for confirmation first.
        if (!getModel().getAllowPaste()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste " + getModel().getDisplayName());        
        mi.setToolTipText("Paste " + getModel().getDisplayName());
        mi.setConfirmMessage("Ok to paste?");
        return mi;
    }

    /**  MenuItem to save AppRuntime to datasource. */
    public OAMenuItem createSaveMenuItem() {
        // Save works on the model's hub. Unlike the save button, it does not use the multi-select
        // hub.
        if (!getModel().getAllowSave()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save " + getModel().getDisplayName());
        mi.setMnemonic(KeyEvent.VK_S);
        mi.setToolTipText("Save " + getModel().getDisplayName());
        return mi;
    }

    /**  Menuitem to physically delete selected AppRuntime from the datasource. */
    public OAMenuItem createDeleteMenuItem() {
        // The confirmation and the processing texts both include the model's display name.
        // setUseSwingWorker(true) runs the delete through a SwingWorker while the processing text
        // is shown.
        if (!getModel().getAllowDelete()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic(KeyEvent.VK_D);

        final String msgProcessing = "Processing ...";
        final String msgExplainProcessing = "Please wait while deleting " + getModel().getDisplayName();
        mi.setUseSwingWorker(true);
        mi.setProcessingText(msgProcessing, msgExplainProcessing);
        return mi;
    }

    /**  Menuitem to remove selected AppRuntime from this Hub, without physically deleting from the datasource. */
    public OAMenuItem createRemoveMenuItem() {
        // Remove takes the object out of this hub only. The tooltip says "from the list" to set it
        // apart from delete.
        if (!getModel().getAllowRemove()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }

    /**
     * A label bound to the hub's active object. Its renderer and tooltip hooks look up the object
     * with hub.getAt(row) and pass it to the overridable customizeRenderer and getToolTipText
     * below.
     */
    public OALabel createLabel() {
        OALabel lbl = new OALabel(getHub(), OAString.cpp("created"), 8) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                AppRuntimeJfcBase.this.customizeRenderer(label, AppRuntimeJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppRuntimeJfcBase.this.getToolTipText(AppRuntimeJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(14);
        lbl.setMinimumColumns(4);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(OALabel.TOP);
        return lbl;
    }

    /**
     * Hook for subclasses. The base version leaves the label unchanged. Labels, combos and lists
     * all route their rendering through it.
     */
    protected void customizeRenderer(JLabel lbl, AppRuntime appRuntime, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }

    /**
     * Hook for subclasses. The base version returns the default tooltip unchanged.
     */
    protected String getToolTipText(AppRuntime appRuntime, int row, String defaultValue) {
        return defaultValue;
    }

    /**
     * Built once and cached. Use createComboBox for a separate instance.
     */
    public OAComboBox getComboBox() {
        if (cbo == null) cbo = createComboBox();
        return cbo;
    }
    /**
     * The renderer casts the row object straight to AppRuntime. When nothing is selected, the HTML
     * null description is shown as a gray italic prompt.
     */
    public OAComboBox createComboBox() {
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("created"), 8) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                AppRuntimeJfcBase.this.customizeRenderer(lbl, (AppRuntime) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppRuntimeJfcBase.this.getToolTipText((AppRuntime) object, row, defaultValue);
            }
        };
        cbo.setPopupColumns(11);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(14);
        cbo.setMinimumColumns(4);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);
        return cbo;
    }
    
    /**
     * Built once and cached, like getComboBox.
     */
    public OATableComboBox getTableComboBox() {
        if (cboTable == null) cboTable = createTableComboBox();
        return cboTable;
    }
    /**
     * The drop-down is a table over the hub, with a counter column and the search Jfc's columns.
     * getSearchJfc creates jfcSearch here if needed. The clear button sets the hub's active object
     * to null.
     */
    public OATableComboBox createTableComboBox() {
        final OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 4, true);
        table.resizeColumnsToFitHeading();

        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(8);
        cboTable.setMaximumColumns(14);
        return cboTable;
    }
    
    /**
     * Built once and cached, like getComboBox.
     */
    public OAList getList() {
        if (lst == null) lst = createList();
        return lst;
    }

    /**
     * The renderer looks up the object by list index in the hub and passes false for both the
     * changed flag and the mouse-over flag. Remove is allowed, while delete and insert are not.
     */
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("created"), 12, 8) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                AppRuntime appRuntime = AppRuntimeJfcBase.this.getHub().getAt(index);
                AppRuntimeJfcBase.this.customizeRenderer(label, appRuntime, isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(2);
        lst.setMaximumColumns(14);
        lst.setAllowDnD(true);
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);
        lst.setImageProperty(null);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);
        lst.setDoubleClickButton(null);
        // With multi-select, the list's selection is bound to the model's multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }

    /**
     * Uses a fresh list, not the cached one. The visible row count of 1 sets the starting height.
     * The button row below adds goto, add, new, delete, remove and refresh in that order and skips
     * any that are not allowed.
     */
    public JPanel createGrowingList() {
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);
        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

        OAButton cmd = createGotoEditButton();
        if (cmd != null) {
            panx.add(cmd);
        }
        cmd = createAddButton();
        if (cmd != null) {
            panx.add(cmd);
        }
        cmd = createNewButton();
        if (cmd != null) {
            panx.add(cmd);
        }
        cmd = createDeleteButton();
        if (cmd != null) {
            panx.add(cmd);
        }
        cmd = createRemoveButton();
        if (cmd != null) {
            panx.add(cmd);
        }
        cmd = createRefreshButton();
        if (cmd != null) {
            panx.add(cmd);
        }

        pan.add(panx, BorderLayout.SOUTH);
        return pan;
    }

    /**
     * A combo whose drop-down is the search tree. The chosen object is shown through PP_Display.
     */
    public OATreeComboBox createSearchTreeComboBox() {
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(12);
        return cbo;
    }
    /**
     * The tree has a title node with one child node. That child lists a shared hub made from
     * ModelDelegate.getCreateOneAppRuntimeHub(), with getHub() passed as the node's second hub.
     * Double-click opens the edit dialog when goto-edit is allowed.
     */
    public OATree createSearchTree() {
        final OATree tree = new OATree();
        tree.setPreferredSize(10, 12);
        final OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(AppRuntimeJfc.getTitleIcon());
        tree.add(tnode);

        OATreeNode node = new OATreeNode(AppRuntimeJfc.PP_Display, ModelDelegate.getCreateOneAppRuntimeHub().createSharedHub(), getHub()) {
            public void onDoubleClick(Object obj, MouseEvent evt) {
                onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        node.setIcon(AppRuntimeJfc.getIcon());
        node.setForegroundColorProperty(AppRuntimeJfc.PP_ForeColor);
        node.setBackgroundColorProperty(AppRuntimeJfc.PP_BackColor);
        node.setIconColorProperty(AppRuntimeJfc.PP_IconColor);
        node.setImageProperty(AppRuntimeJfc.PP_Icon);
        node.setFontProperty(AppRuntimeJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);

        return tree;
    }

    /**
     * Includes both the north find toolbar and the south table toolbar.
     */
    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }
    /**
     * Each toolbar is wrapped in an OAScroller and added only when its flag is true.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        final OATable table = createTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);

        if (bIncludeNorthToolbar) {
            JToolBar toolBar = createToolBar(ToolBarOptions.createTableFindToolBar());
            if (toolBar != null) {
                pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
            }
        }
        if (bIncludeSouthToolbar) {
            JToolBar toolBar = createToolBar(ToolBarOptions.createSouthTableToolBar());
            if (toolBar != null) {
                pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
            }
        }
        return pan;
    }
    /**
        JPanel used to view a Table, with sorting, searching, etc
    */
    public JPanel createReadOnlyTablePanel() {
        // The columns are plain labels built by createReadOnlyTableColumns, and only the south
        // toolbar is added.
        final OATable table = createReadOnlyTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);

        JToolBar toolBar = createToolBar(ToolBarOptions.createSouthTableToolBar());
        if (toolBar != null) {
            pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        }
        return pan;
    }


    /**
     * Set to true once a combined panel has been built, and never set back.
     */
    protected boolean bHasCombinedPanel;

    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }
    /**
     * Puts the list or table beside or above the edit panel in a split pane, with the table
     * toolbar on top. If this instance has no tabbed pane yet, the shared one is created and used;
     * otherwise a new tabbed pane is made for this panel.
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        bHasCombinedPanel = true;

        final Dimension d = new Dimension(5, 5);

        JTabbedPane tp;
        if (tabbedPane == null) tp = this.getTabbedPane();
        else tp = createTabbedPane();
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        if (tabbedPane == null) tp = getTabbedPane();
        final JComponent comp = createEditPanel(tp, false);
        comp.setMinimumSize(d);

        // A list splits side by side, with the edit panel on the right. A table splits top and
        // bottom, with the edit panel below.
        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), comp) {
            @Override
            public void addNotify() {
                // addNotify runs when the split pane joins a displayed component tree, so sizes
                // can be read here. If the edit panel wants more height than the split has, the
                // weight drops to 0.25. Above level 1, a divider location of 9999 pushes the
                // divider as far down as it goes, leaving the space to the table.
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (!bUseList && getLevel() > 1) {
                    setDividerLocation(9999);
                }
            }
        };

        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A weight of 0.0 gives extra width to the edit panel beside a list. A weight of 0.95
        // gives most extra height to the table above the edit panel.
        splitPane.setResizeWeight(bUseList ? 0.0 : 0.95);
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }

    /**
     * A general version of the combined panel for any two components. The same addNotify sizing
     * applies only to vertical splits, and the toolbar is skipped when tbOptions is null.
     */
    public JPanel createSplitPanel(int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
        compBottom.setMinimumSize(new Dimension(5, 5));
        JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = compBottom.getPreferredSize();
                if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (splitType == JSplitPane.VERTICAL_SPLIT && getLevel() > 1) {
                    setDividerLocation(9999);
                }
            }
        };

        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        if (tbOptions != null) {
            pan.add(new OAScroller(createToolBar(tbOptions)), BorderLayout.NORTH);
        }
        return pan;
    }

    /**
     * Every item that is allowed is added in this order: details, new, insert, save, remove,
     * delete, then cut, copy and paste. New and insert focus the table's Created editor.
     */
    public JPopupMenu createTablePopupMenu() {
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi = createGotoEditMenuItem();
        if (mi != null) {
            pmenu.add(mi);
        }
        mi = createTableNewMenuItem();
        if (mi != null) {
            mi.setFocusComponent(tableDcboCreated);
            pmenu.add(mi);
        }
        mi = createInsertMenuItem();
        if (mi != null) {
            // Replaces the focus target that createInsertMenuItem set from dcboCreated.
            mi.setFocusComponent(tableDcboCreated);
            pmenu.add(mi);
        }
        mi = createSaveMenuItem();
        if (mi != null) {
            pmenu.add(mi);
        }
        mi = createRemoveMenuItem();
        // A separator follows remove and another follows delete, each only when that item exists.
        if (mi != null) {
            pmenu.add(mi);
            pmenu.addSeparator();
        }
        mi = createDeleteMenuItem();
        if (mi != null) {
            pmenu.add(mi);
            pmenu.addSeparator();
        }
                
        mi = createCutMenuItem();
        if (mi != null) pmenu.add(mi);
        mi = createCopyMenuItem();
        if (mi != null) pmenu.add(mi);
        mi = createPasteMenuItem();
        if (mi != null) pmenu.add(mi);

        return pmenu;
    }

    /**
     * Null unless goto-edit is allowed. The item opens the edit dialog, and returning true lets
     * the framework run its after-action step.
     */
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                JDialog dlg = getEditDialog(this);
                dlg.setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }
    /**
     * Unlike createNewMenuItem, this item has no after-action override, so a new row made from the
     * table popup does not switch cards.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(tableDcboCreated);
        return mi;
    }

    /**
     * A scroll pane made around the given table.
     */
    public OATableScrollPane createTableScrollPane(OATable table) {
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }

    /**
     * Hook for cell tooltips. The base version returns the default.
     */
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }

    /**
     * When table filtering is allowed, the table gets its own empty hub filled from the model's
     * hub through setMasterFilterHub. Otherwise it binds the model's hub directly. Double-click
     * opens the edit dialog only when goto-edit is allowed.
     */
    public OATable createTable() {
        Hub<AppRuntime> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<>(AppRuntime.class);
        }
        else {
            hubTable = getModel().getHub();
        }
        final OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            public @Override
            String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                if (AppRuntimeJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = getEditDialog(this);
                    dlg.setVisible(true);
                }
            }
        };
        // Compared by identity: only a separate filter hub gets a master hub.
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            // With multi-select, the "Select" checkbox column of width 5 is bound to the
            // multi-select hub.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }

        // createTableColumns also replaces tableDcboCreated, so the last table built decides which
        // editor new and insert focus.
        createTableColumns(table);

        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }

    /**
     * The Created column edits with a date combo, and Started and Stopped edit with date-time
     * fields. The new combo is stored in tableDcboCreated before it becomes a column editor.
     */
    public void createTableColumns(OATable table) {
        OATableColumn col;
        tableDcboCreated = createCreatedDateComboBox();
        
        col = table.addColumn("Created", 8, tableDcboCreated);

        col = table.addColumn("Started", 15, createStartedDateTimeTextField());

        col = table.addColumn("Stopped", 15, createStoppedDateTimeTextField()); 
    }

    /**
     * Same hub choice as createTable, but the filter is set by checking the flag again rather than
     * by comparing hubs. The selection column is width 6, and show-changes is not turned on.
     */
    public OATable createReadOnlyTable() {
        Hub<AppRuntime> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<>(AppRuntime.class);
        }
        else {
            hubTable = getModel().getHub();
        }
        final OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            public @Override
            String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                if (AppRuntimeJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = getEditDialog(this);
                    dlg.setVisible(true);
                }
            }
        };
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        if (getModel().getAllowTableFilter()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 6);
        }

        createReadOnlyTableColumns(table);

        table.resizeColumnsToFitHeading();
        table.setPreferredSize(3, 2, true);
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }

    /**
     * Each column shows its property through an OALabel bound to getHub(), so the cells display
     * values without editors.
     */
    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn col;

        lbl = new OALabel(getHub(), "created", 8);
        col = table.addColumn("Created", 8, lbl);

        lbl = new OALabel(getHub(), "started", 15);
        col = table.addColumn("Started", 15, lbl);

        lbl = new OALabel(getHub(), "stopped", 15);
        col = table.addColumn("Stopped", 15, lbl);

    }

    /**
     * The edit dialog opens after the GOTO command runs, and then the superclass finishes its
     * after-action work.
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        OAButton cmd;
        cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                JDialog dlg = getEditDialog(this);
                dlg.setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected " + getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createAddButton() {
        // Null unless add is allowed. The view-only flag is copied to the button's controller.
        if (!getModel().getAllowAdd())
            return null;
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                onAdd();
                return true;  // call afterAction()
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }
    
    /**
     * Null unless new is allowed. After creating the object it switches to the edit card, as the
     * NEW menu item does.
     */
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppRuntimeCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("New");
        cmd.setup();
        cmd.setToolTipText("Create new "+ model.getDisplayName());
        return cmd;
    }
    public OAButton createInsertButton() {
        // Needs both new and move to be allowed, so insert is offered only where the order can
        // change.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppRuntimeCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Insert");
        cmd.setup();
        cmd.setToolTipText("Insert a new " + model.getDisplayName());
        return cmd;
    }

    /**
     * With multi-select, save covers the objects in the multi-select hub.
     */
    public OAButton createSaveButton() {
        if (!getModel().getAllowSave()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.SAVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Save");
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setup();
        cmd.setToolTipText("Save "+ getModel().getDisplayName());
        return cmd;
    }
    /**
     * With multi-select, remove takes every object in the multi-select hub out of this hub.
     */
    public OAButton createRemoveButton() {
        if (!getModel().getAllowRemove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.REMOVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setText("Remove");
        cmd.setup();
        cmd.setToolTipText("Remove "+ getModel().getDisplayName()+" from this list");
        return cmd;
    }
    /**  Button to physically delete selected AppRuntime from the datasource. */
    public OAButton createDeleteButton() {
        // Confirms with the user first. setUseSwingWorker(true) runs the delete through a
        // SwingWorker while the processing text is shown, and multi-select deletes the
        // multi-select hub's objects.
        if (!getModel().getAllowDelete()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        cmd.setToolTipText("Delete "+ getModel().getDisplayName());
        return cmd;
    }

    /**  Button to refresh selected AppRuntime from the datasource. */
    public OAButton createRefreshButton() {
        // Refresh reloads the active object. It is null unless refresh is allowed.
        if (!getModel().getAllowRefresh()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh "+ getModel().getDisplayName() + " from DataSource");
        return cmd;
    }
    
    /**  Button to move current highlighted AppRuntime up in the Hub. */
    public OAButton createMoveUpButton() {
        // Up and down both need the move flag and copy the view-only flag.
        if (!getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.UP);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " up in the list");
        return cmd;
    }
    
    public OAButton createMoveDownButton() {
        if (!getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.DOWN);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " down in the list");
        return cmd;
    }

    /**
     * A toolbar that cannot float. It starts with a 10-pixel gap, and the glue at the end keeps
     * the content on the left.
     */
    public JToolBar createToolBar(ToolBarOptions tbo) {
        final JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));
        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }

    /**
     * Adds sections in a fixed order from the option flags: go back, title icon, active-object
     * label, goto, commands, search, find, hub search, custom and download. Each section brings
     * its own trailing gap.
     */
    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {
        if (tbo.bGoBack) {
            JButton jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }
        if (tbo.bIcon) {
            Icon icon = getTitleIcon();
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, SwingConstants.LEFT);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bLabel) {
            OALabel lbl = new OALabel(getHub(), OAString.cpp("created"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("created"));
            lbl.setMaxCols(20);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            lbl.setBorder(new CustomLineBorder(0, 0, 0, 1, Color.gray));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bGoto) {
            OAButton cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The gap is added only when no commands follow, because the commands section ends
                // with its own gap.
                if (!tbo.bCommands) toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bCommands) {
            OAButton cmd = createMoveUpButton();
            if (cmd != null) {
                toolBar.add(cmd);
            }
            cmd = createMoveDownButton();
            if (cmd != null) {
                toolBar.add(cmd);
            }
            cmd = createSaveButton();
            if (cmd != null) {
                toolBar.add(cmd);
            }
            cmd = createAddButton();
            if (cmd != null) {
                toolBar.add(cmd);
            }
            cmd = createNewButton();
            if (cmd != null) {
                // New and insert from a toolbar focus the table's Created editor as it stands when
                // the toolbar is built.
                cmd.setFocusComponent(tableDcboCreated);
                toolBar.add(cmd);
            }
            cmd = createInsertButton();
            if (cmd != null) {
                cmd.setFocusComponent(tableDcboCreated);
                toolBar.add(cmd);
            }
            cmd = createRemoveButton();
            if (cmd != null) {
                toolBar.add(cmd);
            }
            cmd = createDeleteButton();
            if (cmd != null) {
                toolBar.add(cmd);
            }
            cmd = createRefreshButton();
            if (cmd != null) {
                toolBar.add(cmd);
            }
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bSearch) {
            JButton jcmd = createSearchButton();
            if (jcmd == null) {
                // Clears bSearch on the caller's options object when search is not allowed, so the
                // hub search button below is offered instead. The change stays on that options
                // object for later use.
                tbo.bSearch = false;
            }
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bFind) {
            // The find field autocompletes on PP_Display. Its "Find:" label is passed with the hub
            // to OAJfcControllerFactory.createOnlyHubNotEmpty.
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                
                lbl.setText("Find:");
                lbl.setToolTipText("Search using Created");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // Hub search is shown only when no regular search button was added.
        if (!tbo.bSearch && tbo.bHubSearch) {
            JButton jcmd = createHubSearchButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bCustom) {
            addCustomCommands(toolBar);
        }

        if (tbo.bDownload) {
            JButton jcmd = createDownloadButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        
    }
    /**
     * Extension point for extra toolbar buttons. The base version adds nothing.
     */
    public void addCustomCommands(JToolBar toolBar) {
        if (toolBar == null) {
            return;
        }
    }

    /**
     * The base version has no go-back button. The embedded errors Jfc overrides this method.
     */
    public JButton createGoBackButton() {
        return null;
    }

    /**
     * Null unless goto-list is allowed. A click shows the list card of this card panel.
     */
    public JButton createGotoListButton() {
        if (!getModel().getAllowGotoList()) {
            return null;
        }
        JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            public @Override
            void actionPerformed(ActionEvent e) {
                showCardPanel(CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    /**
     * Equal to the overload with bForSuperUser set to false.
     */
    public OAButton createSearchButton() {
        return createSearchButton(false);
    }
    /**
     * Examples: with search allowed, a normal button is made. With search off and bForSuperUser
     * true, the button is made but its visibility is limited through addOnlySuperAdmin. With both
     * off, the result is null.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                AppRuntime appRuntime = onSearch();
                return appRuntime;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                // After the search, the found active object is selected in the tree when one is
                // known, and the edit card is shown.
                OATree tree = getTreeUsed();
                if (tree != null) tree.setSelectedNode(getHub().getAO());
                onShowEditPanel();
            }
        };
        
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }

    /**
     * Null unless hub search is allowed. onHubSearch runs before the superclass after-action step.
     */
    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            @Override
            public void afterActionPerformed() {
                onHubSearch();
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }

    /**
     * Null unless download is allowed. The button is passed with the hub to createOnlyHubNotEmpty,
     * and a click runs onDownload.
     */
    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) {
            return null;
        }
        JButton cmd = new JButton("Download ...");
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Download")));
        cmd.setToolTipText("download data to csv file");
        cmd.addActionListener(new ActionListener() {
            public @Override void actionPerformed(ActionEvent e) {
                onDownload();
            }
        });
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);
        return cmd;
    }
    /**
     * Builds a DownloadDialog over the hub, lets addDownloadProperties choose the columns, and
     * then starts the download.
     */
    protected void onDownload() {
        DownloadDialog dd = new DownloadDialog<>(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    
    /**
     * Each call adds a column heading and the property path it reads. Subclasses can override this
     * to change the columns.
     */
    protected void addDownloadProperties(DownloadDialog dd) {
        dd.addProperty("Id", "id");
        dd.addProperty("created", "created");
        dd.addProperty("started", "started");
        dd.addProperty("stopped", "stopped");
    }    
    
    
    
    /**
     * Built once. The custom CardLayout builds the list panel or the edit panel the first time its
     * name is shown and adds it under that name. Later shows reuse the built panel.
     */
    public JPanel getCardPanel() {
        if (cardPanel != null) {
            return cardPanel;
        }

        cardLayout = new CardLayout(5, 5) {
            JPanel panList;
            JPanel panEdit;

            public @Override
            void show(Container parent, String name) {
                if (CARD_List.equals(name)) {
                    if (panList == null) {
                        // The show override uses the cardPanel field, so that field must be
                        // assigned before the first show call below.
                        panList = createListCardPanel();
                        cardPanel.add(panList, CARD_List);
                    }
                }
                else if (CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        panEdit = createEditCardPanel();
                        cardPanel.add(panEdit, CARD_Edit);
                    }
                }
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);
        // A loading label is added under CARD_Edit first. When the real edit panel is later added
        // under the same name, CardLayout maps the name to the new panel.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);

        // Shows the list card first, which builds the table panel right away.
        cardLayout.show(cardPanel, CARD_List);
        return cardPanel;
    }
    /**
     * The list card is the table panel with both toolbars.
     */
    public JPanel createListCardPanel() {
        JPanel pan = createTablePanel();
        return pan;
    }
    public JPanel createEditOnePanel() {
        return createEditOnePanel(null);
    }
    /**
     * With no pane given, the shared tabbed pane is used if it does not exist yet; otherwise a new
     * pane is made, so two panels never share one pane.
     */
    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        if (tp == null) {
            if (tabbedPane == null) {
                tp = this.getTabbedPane();
            }
            else {
                tp = createTabbedPane();
            }
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
        return pan;
    }
    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }
    /**
     * Same choice of tabbed pane as createEditOnePanel, but with the edit-panel toolbar.
     */
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        if (tp == null) {
            if (tabbedPane == null) {
                tp = this.getTabbedPane();
            }
            else {
                tp = createTabbedPane();
            }
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }

    /**
     * Creates a plain layout only when none exists. getCardPanel replaces it with the layout that
     * builds cards on demand.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }

    /**
     * Passes a null pane and combined detail set to true.
     */
    public JPanel createEditPanel() {
        return createEditPanel(null, true);
    }
    /**
     * Wraps the main tabbed pane built by createAppRuntime_MainTabTabbedPane. That method makes
     * and stores its own pane when given null.
     */
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createAppRuntime_MainTabTabbedPane(tabbedPane, bUseCombinedDetail), BorderLayout.CENTER);
        return panel;
    }

    /**
     * A fuller form than the info panel: it adds Env Name, Is Prod, Version and the console, plus
     * an AppRuntimeErrors tab built lazily. A passed pane is adopted as this.tabbedPane only when
     * none is stored yet.
     */
    public JPanel createDefaultEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        if (tabbedPane == null) {
            if (this.tabbedPane == null) {
                tabbedPane = this.getTabbedPane();
            }
            else {
                tabbedPane = createTabbedPane();
            }
        }
        else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane;
        }

        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;

        JLabel lbl;
        OALabel olbl;
        OADateComboBox dcbo;
        OATextField txt;
        OACheckBox chk;
        OADateTimeTextField dttxt;
        OAConsole con;
        JPanel panMain;
        
        panMain = new JPanel(new BorderLayout());
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));

        // Each row has the same pattern. The label is anchored WEST, and the field is anchored
        // NORTHWEST and ends the row with REMAINDER and horizontal fill. Fill and gridwidth are
        // then reset so the next label starts a new row.
        lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createIdLabel();
        // The model's view-only flag is copied to every field's controller.
        if (getModel().getViewOnly()) {
            olbl.getController().setViewOnly(true);
        }
        olbl.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dcbo = createCreatedDateComboBox();
        if (getModel().getViewOnly()) {
            dcbo.getController().setViewOnly(true);
        }
        dcbo.setLabel(lbl);
        // This form's Created combo becomes the focus target for menu items created after it.
        dcboCreated = dcbo;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dcbo, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Env Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createEnvNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Is Prod:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        chk = createIsProdCheckBox();
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Started:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createStartedDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        dttxt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Stopped:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createStoppedDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        dttxt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Version:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createVersionTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Console:");
        gc.anchor = GridBagConstraints.NORTHWEST;
        // The console label takes a whole row, so the console sits on the next row.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(lbl, gc);
        con = createConsoleConsole();
        if (getModel().getViewOnly()) {
            con.getController().setViewOnly(true);
        }
        con.setLabel(lbl);
        gc.insets = new Insets(0, 10, 0, 0);
        // The console takes 0.75 of the spare space, and the 0.25 filler label below takes the
        // rest. Weights and insets are reset right after.
        gc.weightx = .75;
        gc.weighty = .75;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(new OAResizePanel(new JScrollPane(con), 90, true), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridwidth = 1;

        lbl = new JLabel("");
        panel.add(lbl, gc);
        lbl = new JLabel("");
        panel.add(lbl, gc);

        lbl = new JLabel("");
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = .25;
        gc.weighty = .25;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        // The form is added as a scrollable tab in the chosen pane.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);

        panMain.add(tabbedPane, BorderLayout.CENTER);

        Icon icon = Resource.getJarIcon("appRuntimeError.gif");
        icon = new ScaledImageIcon(icon, 32, 20);
        // replaces the "loading ..." placeholder of the errors tab once it gets selected
        tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            // The listener builds the errors panel the first time its tab is selected and replaces
            // the loading label. Other tabs, and a tab that already holds a panel, are left alone.
            public @Override
            void stateChanged(javax.swing.event.ChangeEvent evt) {
                JTabbedPane tp = (JTabbedPane) evt.getSource();
                int pos = tp.getSelectedIndex();
                if (pos < 0 || pos != TAB_AppRuntimeErrors) {
                    return;
                }
                Component comp = tp.getComponentAt(pos);
                // Only the placeholder is a JLabel, so this check makes the panel get built once.
                if (!(comp instanceof JLabel)) {
                    return;
                }
                JPanel pan;
                // Combined detail builds a list-and-edit panel; otherwise a table panel is built.
                if (bUseCombinedDetail) {
                    pan = getAppRuntimeErrorsJfc().createCombinedPanel();
                }
                else {
                    pan = getAppRuntimeErrorsJfc().createTablePanel();
                }
                tp.setComponentAt(pos, pan);
            }
        });

        if (getModel().getAppRuntimeErrorsModel().getCreateUI()) {
            // The stored index is the tab count before the tab is added, so it is the index the
            // new tab will get. Example: one info tab gives a count of 1, and the errors tab lands
            // at index 1.
            if ((TAB_AppRuntimeErrors = tabbedPane.getTabCount()) == 0) {
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getAppRuntimeErrorsJfc().createCombinedPanel();
                }
                else {
                    panThis = getAppRuntimeErrorsJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_AppRuntimeErrors, panThis);
            }
            else {
                tabbedPane.addTab("App Runtime Errors", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "App Runtime Errors");
            }
        }
        // Returns the panel holding the tabbed pane, not the form itself.
        panel = panMain;
        return panel;
    }

    /**
     * Created once and shared by the edit panels that are given no pane.
     */
    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = createTabbedPane();
        }
        return tabbedPane;
    }
    /**
     * The TabbedPaneController links the new pane to the hub.
     */
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }
    
    /**
        Used to show a dialog for editing an AppRuntime.
    */
    public JDialog getEditDialog(Component jfcParent) {
        // Returns the dialog still held by the weak reference, if any.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) {
                return dlgEdit;
            }
        }
        
        // Once the child errors Jfc exists, the dialog is built by a fresh AppRuntimeJfc over the
        // same model, which has no errors Jfc yet, and that dialog is cached here.
        if (jfcAppRuntimeErrors != null) {
            AppRuntimeJfc jfc = new AppRuntimeJfc(getModel());
            JDialog dlgEdit = jfc.getEditDialog(jfcParent);
            wrEditDialog = new WeakReference<JDialog>(dlgEdit);
            return dlgEdit;
        }
        
        // The parent window is the window of the given component, or the main window when there is
        // none.
        Window win = JfcDelegate.getWindow(jfcParent);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }

        // A modeless dialog that repaints itself each time it is shown.
        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            public @Override void setVisible(boolean b) {
                super.setVisible(b);
                if (b) {
                    super.repaint();
                }
            }
        };        
        wrEditDialog = new WeakReference<JDialog>(dlgEdit);

        // Closing hides the dialog instead of disposing of it, so it can be shown again.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }
        
        // The form is built by a separate AppRuntimeJfc sharing the model. Its tabbed pane and
        // field caches are set on that object, not on this one.
        AppRuntimeJfc jfc = new AppRuntimeJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);

        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape hides the cached dialog, which getEditDialog(null) returns while the weak
                // reference still holds it.
                getEditDialog(null).setVisible(false);
            }
        });

        OAJfcUtil.pack(dlgEdit);

        // adjust size
        Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        }
        else {
            dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        }
        Dimension dim = dlgEdit.getSize();
        // Integer fields with compound assignment keep the truncated result. Example: packed at
        // 400 by 300 in a 1000 by 800 window, the dialog scales to 500 by 375, is capped at 1000
        // by 800, and is then raised to at least 750 by 600. The final size always lies between
        // 75% of the window and the full window.
        dim.width *= 1.25;
        dim.height *= 1.25;
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);
        dimMax.width *= .75;
        dimMax.height *= .75;
        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);
        dlgEdit.setSize(dim);
        
        // Centered over the parent window when one was found.
        if (win != null) {
            dlgEdit.setLocationRelativeTo(win);
        }
        
        return dlgEdit;
    }
    


    /**
     * The form has Id, Created, Env Name, Is Prod, Started, Stopped and Version, with no console
     * and no errors tab. The closing filler with weight 1 pushes the rows to the top left.
     */
    protected JPanel createAppRuntime_MainTab_InfoPanel(boolean bUseCombinedDetail) {
        bUseCombinedDetail = false;
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.NORTHWEST;

        JPanel panel = new JPanel(new GridBagLayout());
        Border border = new EmptyBorder(5, 5, 3, 3);
        panel.setBorder(border);
        JLabel lbl;
        OALabel olbl;
        OADateComboBox dcbo;
        OATextField txt;
        OACheckBox chk;
        OADateTimeTextField dttxt;
        
        lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createIdLabel();
        olbl.setLabel(lbl);
        if (getModel().getViewOnly()) {
            olbl.getController().setViewOnly(true);
        }
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dcbo = createCreatedDateComboBox();
        dcbo.setLabel(lbl);
        if (getModel().getViewOnly()) {
            dcbo.getController().setViewOnly(true);
        }
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dcbo, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Env Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createEnvNameTextField();
        txt.setLabel(lbl);
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Is Prod:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        chk = createIsProdCheckBox();
        chk.setLabel(lbl);
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Started:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createStartedDateTimeTextField();
        dttxt.setLabel(lbl);
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Stopped:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createStoppedDateTimeTextField();
        dttxt.setLabel(lbl);
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Version:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createVersionTextField();
        txt.setLabel(lbl);
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;


        gc.gridwidth = 1;
        lbl = new JLabel("");
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1;
        gc.weighty = 1;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        return panel;
    }
    //    ---- Main Tab

    protected JTabbedPane createAppRuntime_MainTabTabbedPane(boolean bUseCombinedDetail) {
        // Passes null so the method makes and stores its own pane.
        return createAppRuntime_MainTabTabbedPane(null, bUseCombinedDetail);
    }
    /**
     * When given null, this creates an OATabbedPane, stores it as this.tabbedPane and links it to
     * the hub. A pane that is passed in is used but not stored. Either way the info tab is added
     * and the pane is returned.
     */
    protected JTabbedPane createAppRuntime_MainTabTabbedPane(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        JComponent comp;

        if (tabbedPane == null) {
            tabbedPane = new OATabbedPane(JTabbedPane.TOP);
            this.tabbedPane = tabbedPane;
            tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            tabbedPane.setFocusable(true);
            new TabbedPaneController(getHub(), tabbedPane);
        }

        comp = createAppRuntime_MainTab_InfoPanel(bUseCombinedDetail);
        comp = new JScrollPane(comp);
        tabbedPane.addTab("App Runtime Info", getTitleIcon(), comp);
        return tabbedPane;
    }
    /**
     * The Id label is read-only, with its width limited to 6 to 8 columns.
     */
    public OALabel createIdLabel() {
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    public OADateComboBox createCreatedDateComboBox() {
        // The date combo edits through a text field bound to the same "created" property.
        OADateComboBox dcbo = new OADateComboBox(getHub(), "created", 8);
        dcbo.setMaximumColumns(14);
        OATextField txt = new OATextField(getHub(), "created", 10);
        dcbo.setEditor(txt);
        return dcbo;
    }
    /**
     * Text and date-time fields may shrink to zero columns and grow to their stated maximum.
     */
    public OATextField createEnvNameTextField() {
        OATextField txt = new OATextField(getHub(), "envName", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(20);
        return txt;
    }
    public OACheckBox createIsProdCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "isProd");
        return chk;
    }
    public OADateTimeTextField createStartedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "started", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }
    public OADateTimeTextField createStoppedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "stopped", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }
    public OATextField createVersionTextField() {
        OATextField txt = new OATextField(getHub(), "version", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(20);
        return txt;
    }
    public OAConsole createConsoleConsole() {  
        // The console bound to "console" is 20 columns wide. createConsoleLabel gives a read-only
        // label for the same property.
        OAConsole con = new OAConsole(getHub(), "console", 20);
        return con;
    }
    public OALabel createConsoleLabel() {  
        OALabel lbl = new OALabel(getHub(), "console", 20);
        return lbl;
    }
    /**
     * Adds a spell-checking text controller and adds a right-click hint to the tooltip. Example:
     * "Name" becomes "<html>Name<br><small><i>Right click for more options". An empty tooltip
     * becomes the hint alone after "<html>".
     */
    protected void setup(JTextComponent txt) {
        new OATextController(txt, Resource.getSpellChecker(), true);
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) s = "<html>"+s+"<br>";
        else s ="<html>";
        s += "<small><i>Right click for more options";
        txt.setToolTipText(s);        
    }

    /**
     * Autocompletes on PP_Display.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 8);
        txt.setMaximumColumns(14);
        txt.setToolTipText("Search using Created");
        return txt;
    }
    
    /**
     * Jfc for Hub: AppRuntimeErrors.<br>
     */
    public AppRuntimeErrorJfc getAppRuntimeErrorsJfc() {
        // Created once. Later calls return the same child unless createAppRuntimeErrorsJfc is
        // called again, which replaces it.
        if (jfcAppRuntimeErrors == null) {
            jfcAppRuntimeErrors = createAppRuntimeErrorsJfc();
        }
        return jfcAppRuntimeErrors;
    }    
    /**
     * Create Jfc for Hub: AppRuntimeErrors.<br>
     */
    public AppRuntimeErrorJfc createAppRuntimeErrorsJfc() {
        // Creates the child in embedded mode.
        return createAppRuntimeErrorsJfc(true);
    }
    /**
     * Create Jfc for Hub: AppRuntimeErrors.<br>
     */
    public AppRuntimeErrorJfc createAppRuntimeErrorsJfc(boolean bIsEmbedded) {
        // Assigns the field directly, so every call replaces the cached child. When embedded, the
        // child's card panel holds only its edit card, and its list and edit requests go to this
        // parent's edit card with the errors tab selected. When not embedded, the child switches
        // cards and the parent shows the same card name.
        jfcAppRuntimeErrors = new AppRuntimeErrorJfc(getModel().getAppRuntimeErrorsModel()) {
            public @Override
            JPanel getCardPanel() {
                // Built once; later calls return the same panel.
                if (cardPanel != null) return cardPanel;
                if (!bIsEmbedded) return super.getCardPanel();
                cardPanel = new JPanel(this.getCardLayout());
                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                pan.add(createEditPanel(), BorderLayout.CENTER);
                cardPanel.add(pan, CARD_Edit);
                return cardPanel;
            }
            public @Override
            void showCardPanel(final String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppRuntimeJfcBase.this.showCardPanel(name);
                    return;
                }
                
                if (name.equals(CARD_List)) {
                    AppRuntimeJfcBase.this.showCardPanel(AppRuntimeJfcBase.CARD_Edit);
                    if (AppRuntimeJfcBase.this.TAB_AppRuntimeErrors >= 0) {
                        AppRuntimeJfcBase.this.getTabbedPane().setSelectedIndex(AppRuntimeJfcBase.this.TAB_AppRuntimeErrors);
                    }
                }
                else if (name.equals(CARD_Edit)) {
                    AppRuntimeJfcBase.this.showCardPanel(AppRuntimeJfcBase.CARD_Edit);
                    if (AppRuntimeJfcBase.this.TAB_AppRuntimeErrors >= 0) {
                        AppRuntimeJfcBase.this.getTabbedPane().setSelectedIndex(AppRuntimeJfcBase.this.TAB_AppRuntimeErrors);
                    }
                }
                else {
                    // Other card names show the parent's errors card first, then the child's own
                    // card.
                    AppRuntimeJfcBase.this.showCardPanel(AppRuntimeJfcBase.CARD_AppRuntimeErrors);
                    super.showCardPanel(name);
                }
            }
            public @Override
            JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppRuntimeJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    public @Override
                    void actionPerformed(ActionEvent e) {
                        // Going back shows the parent's edit card and calls resetAO on the parent
                        // hub.
                        AppRuntimeJfcBase.this.showCardPanel(AppRuntimeJfcBase.CARD_Edit);
                        AppRuntimeJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };
        // The child is one level deeper, which changes its split pane divider behavior.
        jfcAppRuntimeErrors.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppRuntimeErrors, this);
        
        return jfcAppRuntimeErrors;
    }

    /**
     * A null name does nothing, and nothing happens until the card panel exists, so getCardPanel
     * must be called first. The errors card adds the child's card panel only when it is not
     * already a component of this panel.
     */
    public void showCardPanel(String name) {
        if (name == null) return;
        if (cardPanel == null) return;
        if (name.equalsIgnoreCase(CARD_AppRuntimeErrors)) {
            if (!OAArray.contains(cardPanel.getComponents(), getAppRuntimeErrorsJfc().getCardPanel())) {
                cardPanel.add(getAppRuntimeErrorsJfc().getCardPanel(), CARD_AppRuntimeErrors);
            }
        }
        getCardLayout().show(getCardPanel(), name);
    }


    ////////////////// events
    protected void onShowListPanel() {
        // Events redirect to showCardPanel, so overriding these changes what selection and
        // creation do.
        showCardPanel(CARD_List);
    }

    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    /**
     * A newly created object moves the view to the edit card.
     */
    protected void onNewAppRuntimeCreated() {
        onShowEditPanel();
    }
    
    /**
     * Opens the edit dialog for the active object only when goto-edit is allowed. A null parent
     * makes the dialog fall back to the main window.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            JDialog dlg = getEditDialog(null);
            dlg.setVisible(true);
        }
    }

    /**
     * Built once. The search model searches within this hub, and the overrides drop the
     * search-from panel and the search tree panel.
     */
    public AppRuntimeSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) return jfcSearchHub;
        AppRuntimeSearchModel modelSearch = new AppRuntimeSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new AppRuntimeSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
            public @Override JPanel createSearchFromPanel() { return null; };
            public @Override JPanel createSearchTreePanel() { return null; };
        };
        return jfcSearchHub;
    }
    protected void onHubSearch() {
        // open Search dialog
        getSearchHubJfc().getDialog().setVisible(true);
        // Nothing changes when the dialog closes without a selection.
        if (!getSearchHubJfc().wasSelected()) return;

        // use selected
        if (getModel().getAllowMultiSelect()) {
            // The multi-select hub is cleared and then refilled only with chosen objects that are
            // also in this hub. Example: 3 chosen with 2 in the hub keeps 2, and the first kept
            // one becomes the active object. getAt(0) gives null when none were kept.
            getModel().getMultiSelectHub().clear();
            for (AppRuntime appRuntime : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(appRuntime)) {
                    getModel().getMultiSelectHub().add(appRuntime);
                }
            }
            getHub().setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            final AppRuntime appRuntime = getSearchHubJfc().getSelected();
            if (appRuntime == null) return;
            // A single selection becomes the active object only when this hub contains it.
            if (getHub().contains(appRuntime)) {
                getHub().setAO(appRuntime);
            }
        }
    }

    // contains search.forms/views/etc for the search dialog
    protected AppRuntimeSearchJfc getSearchJfc() {
        // Built once with the default search Jfc. main overrides this method to share the search
        // results.
        if (jfcSearch == null) {
            jfcSearch = new AppRuntimeSearchJfc();        
        }
        return jfcSearch;
    }
    protected AppRuntime onSearch() {
        // beforeInput prepares the search model before the dialog opens. The result is null when
        // nothing is chosen.
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        AppRuntime appRuntime = null;
        if (getSearchJfc().wasSelected()) {
            appRuntime = getSearchJfc().getSelected();
        }
        return appRuntime;
    }


    /**
     * A separate search Jfc used only for picking objects to add.
     */
    protected AppRuntimeSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new AppRuntimeSearchJfc();
        }
        return jfcAdd;
    }
    /**
     * The chosen object is added to the hub and made active. A cancelled dialog or a null
     * selection changes nothing.
     */
    protected void onAdd() {
        // open Search dialog
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;

        // use selected
        AppRuntime appRuntime = getAddJfc().getSelected();
        if (appRuntime == null) return;
        getHub().add(appRuntime);
        getHub().setAO(appRuntime);
    }
    
    
    /**
        MAIN used to open a frame/dialog for this object, to be able to manually run/test in a GUI.
    */
    public static void main(String[] args) {
        // Logs in a local admin user, creates sample data and sets the context hub before any UI
        // is built, so permission checks see that user.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);
        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // The test UI shows a shared hub. Its search override makes the original hub share the
        // search result hub, so found rows show up in the tree and the table.
        final AppRuntimeJfc ui = new AppRuntimeJfc(ModelDelegate.getCreateOneAppRuntimeHub().createSharedHub()) {
            @Override
            protected AppRuntimeSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new AppRuntimeSearchJfc(false) {
                        @Override
                        protected void onSearch(JComponent comp) {
                            super.onSearch(comp);
                            afterSearchCustom();
                        }                        
                    };
                }
                return jfcSearch;
            }
            private void afterSearchCustom() {
                getModel().getOriginalHub().setSharedHub(getSearchJfc().getModel().getHub());
            }
        };
        // New and delete are turned on for the menu below.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);

        JFrame frm = new JFrame();
        JfcDelegate.setMainWindow(frm);
        frm.setTitle(ui.getModel().getDisplayName());
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu(ui.getModel().getPluralDisplayName());
        menu.add(ui.createNewMenuItem());
        menu.add(ui.createSaveMenuItem());
        menu.addSeparator();
        menu.add(ui.createDeleteMenuItem());
        menuBar.add(menu);
        frm.setJMenuBar(menuBar);
        
        OATree tree = new OATree(15, 17);
        tree.setAllowDnD(true);
        // The tree holds the title node with the object node beneath it. Escape anywhere in the
        // window exits.
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());

        String cmd = "esc";
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        
        frm.setLayout(new BorderLayout());
        JPanel pan = new JPanel(new BorderLayout());
        // The card panel is built here, which also builds the list card.
        pan.add(ui.getCardPanel());
        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);


        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
        // The checkboxes edit the logged-in user's EditProcessed and Admin flags, so permission
        // changes can be tried live.
        AppUserJfc jfcAU = new AppUserJfc(ModelDelegate.getLocalAppUserHub());
        OACheckBox chk = jfcAU.createEditProcessedCheckBox();
        chk.setText("Edit Processed");
        toolBar.add(chk);
        chk = jfcAU.createAdminCheckBox();
        chk.setText("Is Admin");
        toolBar.add(chk);
        JPanel panx = new JPanel(new BorderLayout());
        panx.add(toolBar, BorderLayout.NORTH);

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add("Main", pan);
        
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20, 20, 10, 10));
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        pan.add(new JLabel("Label: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // The Sample tab shows a label, a combo, a table combo and a list, all bound to the same
        // hub.
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
        pan.add(new JLabel("Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
        pan.add(new JLabel("List: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 1;
        gc.weightx = 1;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);
        pan.add(new JLabel(), gc);
        
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);
        
        tabbedPane.add("Sample", panx);
        
        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
        
        OAJfcUtil.pack(frm);
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // The packed frame is capped at the screen size minus 80 pixels each way and placed at
        // 40,40.
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        
        frm.setLocation(new Point(40,40));      
        frm.setVisible(true);
    }
    
}
