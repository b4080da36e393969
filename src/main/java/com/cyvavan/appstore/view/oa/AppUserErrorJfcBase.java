/*
 * Builds the Swing pieces for showing, choosing and editing AppUserError objects, all bound to the
 * hub of one AppUserErrorModel: tree nodes, combos, lists, tables, toolbars, popup menus, a card
 * panel and a cached edit dialog. Every widget reads the model's getAllow* flags, so one model
 * decides which commands exist in every view built from it. Several methods rely on call order:
 * the edit and table builders store date-time fields that later new/insert items use as focus
 * targets, and card switching only works after getCardPanel has built the card panel. Search,
 * hub-search and add dialogs are created on first use and kept in fields for reuse.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.AppUserErrorModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.propertypath.AppUserErrorPP;
import com.cyvavan.appstore.model.search.AppUserErrorSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAAutoCompleteTextField;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OALabel;
import com.cyvavan.jfc.OAList;
import com.cyvavan.jfc.OAMenuItem;
import com.cyvavan.jfc.OAResizePanel;
import com.cyvavan.jfc.OAScroller;
import com.cyvavan.jfc.OASplitPane;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATableComboBox;
import com.cyvavan.jfc.OATableScrollPane;
import com.cyvavan.jfc.OATextArea;
import com.cyvavan.jfc.OATextField;
import com.cyvavan.jfc.OATextFieldFilter;
import com.cyvavan.jfc.OATree;
import com.cyvavan.jfc.OATreeComboBox;
import com.cyvavan.jfc.OATreeNode;
import com.cyvavan.jfc.OATreeTitleNode;
import com.cyvavan.jfc.border.CustomLineBorder;
import com.cyvavan.jfc.control.OAJfcControllerFactory;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

public class AppUserErrorJfcBase implements OAModelJfcInterface {

    protected static Logger LOG = Logger.getLogger(AppUserErrorJfc.class.getName());

    //=============================================================================================================================

    // general purpose property paths for common properties
    public static final String PP_Display = OAString.cpp("dateTime");
    /**
     * These property paths are null and are passed unchanged to the tree node, label, combo and
     * list setters for image, color and font properties, while PP_Display supplies the text shown
     * for each object.
     */
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;

    //=============================================================================================================================

    // Models
    protected AppUserErrorModel model;

    // Trees
    protected OATreeNode lastTreeNode;
    /**
     * Cached by getTreeTitleNode and getTreeNode so each of those getters hands out one node per
     * instance; the create* methods make a fresh node on every call.
     */
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;

    // Combos
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;

    /**
     * Held weakly so the edit dialog can be collected once nothing else refers to it;
     * getEditDialog then builds a new one on its next call.
     */
    private WeakReference<JDialog> wrEditDialog;

    // JCards
    public static final String CARD_List = "list";
    /**
     * Names under which the list panel and the edit panel are registered in cardPanel and later
     * looked up by showCardPanel.
     */
    public static final String CARD_Edit = "edit";

    // Jfc Panels
    protected JPanel cardPanel;
    /**
     * Both are set by getCardPanel; showCardPanel does nothing while cardPanel is still null.
     */
    protected CardLayout cardLayout;

    // Jfc Searches
    protected AppUserErrorSearchJfc jfcSearch, jfcSearchHub, jfcAdd;

    // needed for focus
    protected OADateTimeTextField dttxtDateTime;
    /**
     * dttxtDateTime is assigned by createEditPanel and this one by createTableColumns; new/insert
     * items and buttons read whichever value the field holds when they are built, so they get null
     * if the matching builder has not run yet.
     */
    protected OADateTimeTextField tableDtTxtDateTime;

    // other JFCs
    protected AppUserLoginJfc jfcAppUserLogin;

    /**
     * Nesting depth of this view; child views such as the AppUserLogin one get this value plus
     * one, and split panes collapse their bottom part when the level is above 1.
     */
    private int level;
    /**
     * Set to true once createCombinedPanel has run.
     */
    protected boolean bHasCombinedPanel;

    // create JFC with a new model
    public AppUserErrorJfcBase() {
        // Each constructor ends the same way: the model is marked as used for JFC and this
        // instance is registered with OAModelJfcUtil.
        model = new AppUserErrorModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    // with a root hub
    public AppUserErrorJfcBase(Hub<AppUserError> hubAppUserError) {
        // The model is built around the given hub instead of creating its own.
        model = new AppUserErrorModel(hubAppUserError);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    public AppUserErrorJfcBase(AppUserErrorModel modelAppUserError) {
        // A null model is accepted and replaced by a new default model, so the model field is
        // never null after construction.
        if (modelAppUserError == null) {
            this.model = new AppUserErrorModel();
        } else {
            this.model = modelAppUserError;
        }
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Every widget in this class binds to this hub, so it is the shared current object and list
     * for all views created from one instance.
     */
    public Hub<AppUserError> getHub() {
        return model.getHub();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AppUserErrorModel getModel() {
        return model;
    }

    public static Icon getIcon() {
        return Resource.getJarIcon("appUserError.gif");
    }

    public static Icon getTitleIcon() {
        return Resource.getJarIcon("appUserErrors.gif");
    }

    /**
     * Returns the tree holding the remembered node, or null when no node was created yet or the
     * remembered one has no tree.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) {
            return lastTreeNode.getTree();
        }
        return null;
    }

    /**
     * Only the first remembered node is kept while it sits in a tree; a new node replaces it only
     * if none is stored or the stored one has no tree. Search commands use this to reselect the
     * found object in that tree.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }
    //-------------------------------------------------------------------------------------
    /**
     * Create a tree for selecting from a list. The Title node always opens List panel when clicked.
     * Pass this to OATree.add(OATreeNode...).
     */
    public OATreeTitleNode getTreeTitleNode() {
        // Created once and reused, so adding the result to two trees shares a single node object.
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }

    public OATreeTitleNode createTreeTitleNode() {
        // Selecting the title node first runs the normal selection and then flips the card panel
        // to the list card.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;

            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                onShowListPanel();
            }

            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                // The renderer component is kept after the first time it turns out to be a JLabel,
                // and its font is switched to italic on every paint.
                if (lbl == null && comp instanceof JLabel) {
                    lbl = (JLabel) comp;
                }
                if (lbl != null) {
                    lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                }
                return comp;
            }
        };
        // Images on this node are capped at 20 pixels high and 32 wide, the same limits used on
        // the item nodes, labels, combos and lists.
        treeTitleNode.setIcon(getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));

        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Builds search, new and insert items as the flags allow, then paste, then collapse-others; a
     * null from a factory just leaves that item out.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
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
        // The insert item requires the same getAllowNew flag as the new item, so checking search
        // and new covers all three items in the first group.
        if (miSearch != null || miNew != null) {
            menu.addSeparator();
        }

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }

        // The collapse item is always added, so the menu is never empty even when every model flag
        // is off.
        menu.add(createCollapseOthersMenuItem(tn));
        return menu;
    }

    public OAMenuItem createAddMenuItem() {
        // Returns null when adding is off; otherwise the item runs onAdd, which opens the add
        // search dialog and puts the chosen object in the hub.
        if (!getModel().getAllowAdd()) {
            return null;
        }

        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                AppUserErrorJfcBase.this.onAdd();
                return true;
            }
        };
        mi.setText("Add a " + getModel().getDisplayName());
        mi.setToolTipText("Add a " + getModel().getDisplayName());
        return mi;
    }

    public OAMenuItem createNewMenuItem() {
        return createNewMenuItem(getHub());
    }

    public OAMenuItem createNewMenuItem(Hub<AppUserError> hub) {
        // Returns null when new is off; otherwise after the item's own action it calls
        // onNewAppUserErrorCreated, which by default flips to the edit card.
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                AppUserErrorJfcBase.this.onNewAppUserErrorCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // The focus target is read from the field now, so it is null if createEditPanel has not
        // run before this item is built.
        mi.setFocusComponent(this.dttxtDateTime); // dont use a table, since table could be empty
        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }

    public OAMenuItem createInsertMenuItem(Hub<AppUserError> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                AppUserErrorJfcBase.this.onNewAppUserErrorCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_I);
        mi.setText("Insert a new " + getModel().getDisplayName());
        mi.setToolTipText("Insert a new " + getModel().getDisplayName());
        mi.setFocusComponent(dttxtDateTime); // dont use a table, since table could be empty
        return mi;
    }

    public JMenuItem createCollapseOthersMenuItem(OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The tree is fetched when clicked rather than when built, so the item works even
                // if the node is added to a tree later.
                OATree t = tn.getTree();
                if (t != null) {
                    t.expandOnlySelectedTreeNode();
                }
            }
        });
        mi.setMnemonic(KeyEvent.VK_C);
        mi.setText("Collapse others");
        mi.setToolTipText("Collapse other tree nodes");
        return mi;
    }

    //-------------------------------------------------------------------------------------
    /**
     * Create a tree for showing a list/array of objects that are using the same TreeNode.
     */
    public OATreeNode getTreeNode() {
        // Built once with no leading path and no root hub, which makes the node use the model's
        // own hub as its root.
        if (this.node != null) {
            return this.node;
        }
        this.node = createTreeNode(null, null, true);
        return this.node;
    }

    public OATreeNode createTreeNode(final String leadingPropertyPath, Hub<AppUserError> hubRoot, boolean bIncludeChildren,
            OATreeNode... parentNodes) {

        // Only when both the root hub and the leading path are missing does the node fall back to
        // the model hub; otherwise the given values are used as they are.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }

        // The node's path is the leading path joined with dateTime, and the model hub is passed as
        // the node's hub alongside the root hub.
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "dateTime"), hubRoot, getHub()) {

            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // getCardPanel is called first because showCardPanel returns without doing
                // anything while cardPanel is null; this makes sure selecting a node can show the
                // edit card.
                getCardPanel();
                onShowEditPanel();
            }

            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }

            @Override
            public JPopupMenu getPopupMenu() {
                // The popup menu is built on first request and stored on the node, so later
                // right-clicks reuse it.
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
        node.setAllowDnD(true);
        node.setAllowDrop(true);
        node.setAllowDrag(true);

        node.setFontProperty(PP_Font);

        node.setSuffix(null);

        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);

        setLastTreeNode(node);

        // With multi-select on, the node's selection is tied to the model's multi-select hub,
        // which cut, copy, save, remove and delete also use.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        // When children are not wanted the node is returned straight away; the shown code returns
        // the same node on both paths.
        if (!bIncludeChildren) {
            return node;
        }

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }

    /**
     * Finds a parent node that has no hub and whose property path starts with the given property path.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
        // Scans the given nodes in order and returns the first one that has no hub and whose path
        // begins with the given path plus a dot, ignoring case; a null path gives null.
        if (propertyPath == null) {
            return null;
        }
        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() != null) {
                continue;
            }
            String pp = tn.getPropertyPath();
            // For example, a path of appUserLogin matches a node path AppUserLogin.appUser but not
            // appUserLoginX, since a dot must follow the prefix.
            if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase() + ".")) {
                return tn;
            }
        }
        return null;
    }

    /** 
     * Popup menu for each tree node.
     */
    public JPopupMenu createTreeNodePopupMenu(OATreeNode tn) {
        // Items come in groups (search/new/insert, remove/delete, cut/copy/paste, collapse), and a
        // separator follows a group only when at least one of its items was made.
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

    public OAMenuItem createSearchMenuItem() {
        // Returns null when searching is off; otherwise the item opens the search dialog through
        // onSearch and hands the chosen object to OAMenuItem as the search result.
        if (!getModel().getAllowSearch()) {
            return null;
        }

        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
                OAButton.SEARCH) {
            public Object getSearchObject() {
                // onSearch gives null when the user closes the dialog without choosing anything.
                AppUserError appUserError = AppUserErrorJfcBase.this.onSearch();
                return appUserError;
            }

            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                // After the search the tree that holds the remembered node is made to select the
                // hub's new active object, then the edit card is shown.
                OATree tree = getTreeUsed();
                if (tree != null) {
                    // update tree to match search
                    tree.setSelectedNode(new Object[] { getHub().getAO() });
                }
                onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }

    public JMenuItem createHubSearchMenuItem() {
        // Unlike the search item, this one only opens the hub search dialog, which searches within
        // the current hub.
        if (!getModel().getAllowHubSearch()) {
            return null;
        }

        JMenuItem mi = new JMenuItem(getModel().getDisplayName() + " table search ...",
                Resource.getJarIcon("hubsearch16.png"));
        mi.setMnemonic(KeyEvent.VK_I);
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onHubSearch();
            }
        });
        return mi;
    }

    public OAMenuItem createCutMenuItem() {
        if (!getModel().getAllowCut()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut " + getModel().getDisplayName());
        // With multi-select on, cut, copy, save, remove and delete act on the model's multi-select
        // hub instead of only the active object.
        if (getModel().getAllowMultiSelect()) {
            mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }

    public OAMenuItem createCopyMenuItem() {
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

    public OAMenuItem createPasteMenuItem() {
        if (!getModel().getAllowPaste()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste " + getModel().getDisplayName());
        mi.setToolTipText("Paste " + getModel().getDisplayName());
        // Paste asks for confirmation before running.
        mi.setConfirmMessage("Ok to paste?");
        return mi;
    }

    public OAMenuItem createSaveMenuItem() {
        if (!getModel().getAllowSave()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save " + getModel().getDisplayName());
        mi.setMnemonic(KeyEvent.VK_S);
        mi.setToolTipText("Save " + getModel().getDisplayName());
        return mi;
    }

    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic(KeyEvent.VK_D);
        // Delete runs in a SwingWorker with a processing message, and first asks to confirm
        // deleting the object from the system.
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        return mi;
    }

    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }

    //----------------------------------------------------------------------------------------------------
    public OALabel createLabel() {
        // A label bound to the hub's active object showing dateTime, 15 columns wide by default
        // and kept between 7 and 16 columns.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("dateTime"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                    boolean wasChanged, boolean wasMouseOver) {
                // The label's render and tooltip hooks look up the object by row with
                // getHub().getAt(row) before passing it to the overridable customizeRenderer and
                // getToolTipText of this class.
                AppUserErrorJfcBase.this.customizeRenderer(lbl, AppUserErrorJfcBase.this.getHub().getAt(row), isSelected,
                        hasFocus, row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppUserErrorJfcBase.this.getToolTipText(AppUserErrorJfcBase.this.getHub().getAt(row), row,
                        defaultValue);
            }
        };
        lbl.setMaximumColumns(16);
        lbl.setMinimumColumns(7);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }

    /** Provides oportunity to customize the JLabel.*/
    protected void customizeRenderer(JLabel lbl, AppUserError appUserError, boolean isSelected, boolean hasFocus, int row,
            boolean wasChanged, boolean wasMouseOver) {
    }

    /** called to get the tooltip to use.*/
    protected String getToolTipText(AppUserError appUserError, int row, String defaultValue) {
        // Default tooltip hook passes the framework text through unchanged; subclasses override it
        // to change tooltips for labels and combos.
        return defaultValue;
    }

    //-------------------------------------------------------------------------------------
    /**
     * Create a combo for selecting AppUserErrors.
     */
    public OAComboBox getComboBox() {
        // Made once and reused, so all callers share one combo.
        if (cbo == null) {
            cbo = createComboBox();
        }
        return cbo;
    }

    public OAComboBox createComboBox() {
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("dateTime"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                    boolean wasChanged, boolean wasMouseOver) {
                // Unlike the label, the combo passes the object given to it rather than looking it
                // up by row.
                AppUserErrorJfcBase.this.customizeRenderer(lbl, (AppUserError) object, isSelected,
                        hasFocus, row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppUserErrorJfcBase.this.getToolTipText((AppUserError) object, row,
                        defaultValue);
            }
        };
        cbo.setPopupColumns(15);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(16);
        cbo.setMinimumColumns(7);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        // Shown in gray italics when the hub has no active object.
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);
        return cbo;
    }

    // table based combobox
    public OATableComboBox getTableComboBox() {
        if (cboTable == null) {
            cboTable = createTableComboBox();
        }
        return cboTable;
    }

    public OATableComboBox createTableComboBox() {
        // The popup table shows the hub with a counter column and the search view's columns; DnD
        // and sorting are off and the table is sized to 15 columns by 5 rows.
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        // Columns come from getSearchJfc, so building this combo also creates and caches the
        // search view if needed.
        getSearchJfc().createTableColumns(table); // use the search jfc 

        table.setPreferredSize(15, 5, true);
        table.resizeColumnsToFitHeading();

        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            // The clear button empties the hub's active object instead of changing the list.
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);

        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(15);
        cboTable.setMaximumColumns(16);
        return cboTable;
    }

    //-------------------------------------------------------------------------------------
    /**
     * Create a list for selecting AppUserErrors.
     */
    public OAList getList() {
        if (lst == null) {
            lst = createList();
        }
        return lst;
    }

    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("dateTime"), 12, 15) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                // The list passes false for wasChanged and wasMouseOver, since its renderer gives
                // neither value.
                AppUserErrorJfcBase.this.customizeRenderer(label, AppUserErrorJfcBase.this.getHub().getAt(index),
                        isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(5);
        lst.setMaximumColumns(16);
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
        // With multi-select on, list selection goes into the model's multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }

        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }

    /**
     * Creates a panel that has a Growing list and toolbar for
     * goto-edit, add, new, delete, remove, refresh.
     * List has a 1 px grey line border.
     */
    public JPanel createGrowingList() {
        // Uses a new list rather than the cached one from getList, shown one row high by default
        // with a gray line border; buttons whose factory returns null are left out.
        OAList lst = createList();
        lst.setVisibleRowCount(1);

        lst.setBorder(new LineBorder(Color.gray, 1));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);

        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        OAButton cmd;

        cmd = this.createGotoEditButton();
        if (cmd != null) {
            panx.add(cmd);
        }

        cmd = this.createAddButton();
        if (cmd != null) {
            panx.add(cmd);
        }

        cmd = this.createNewButton();
        if (cmd != null) {
            panx.add(cmd);
        }

        cmd = this.createDeleteButton();
        if (cmd != null) {
            panx.add(cmd);
        }

        cmd = this.createRemoveButton();
        if (cmd != null) {
            panx.add(cmd);
        }

        cmd = this.createRefreshButton();
        if (cmd != null) {
            panx.add(cmd);
        }

        pan.add(panx, BorderLayout.SOUTH);
        return pan;
    }

    //----------------------------------------------------------------------------------------------------
    public OATreeComboBox createSearchTreeComboBox() {
        // The combo's popup is a fresh search tree, and the chosen object is shown by PP_Display.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(15);
        return cbo;
    }

    public OATree createSearchTree() {
        // The tree has a title node with one child node for the hub's objects; double-clicking an
        // object opens the edit dialog if goto-edit is allowed.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 19);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(AppUserErrorJfc.getTitleIcon());
        tree.add(tnode);

        OATreeNode node = new OATreeNode(AppUserErrorJfc.PP_Display, getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        node.setIcon(AppUserErrorJfc.getIcon());
        node.setForegroundColorProperty(AppUserErrorJfc.PP_ForeColor);
        node.setBackgroundColorProperty(AppUserErrorJfc.PP_BackColor);
        node.setIconColorProperty(AppUserErrorJfc.PP_IconColor);
        node.setImageProperty(AppUserErrorJfc.PP_Icon);
        node.setFontProperty(AppUserErrorJfc.PP_Font);

        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        return tree;
    }

    //-------------------------------------------------------------------------------------
    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }

    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        // The table sits in the center with an optional find toolbar above and a command toolbar
        // below, each wrapped in an OAScroller.
        OATable table = createTable();

        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);

        if (bIncludeNorthToolbar) {
            // createTable runs before this toolbar is made, so tableDtTxtDateTime is already set
            // when the new and insert buttons read it.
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

    public JPanel createReadOnlyTablePanel() {
        // Only the south toolbar is added here; the read-only table still gets the full table
        // popup menu.
        OATable table = createReadOnlyTable();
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
     * Creates a panel that has a table at the top and edit panel at bottom.
     * <p>
     * Note: use this if there are not many columns to display, or for smaller screens.
     */
    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }

    /**
     * Creates a panel that has a table at the top and edit panel at bottom.
     * <p>
     * Note: use this if there are not many columns to display, or for smaller screens.
     *
     * @param bUseList if true, then use a list on the left, else a table at the top
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        // The edit part gets a 5 by 5 minimum size so the split divider can move nearly all the
        // way over it.
        bHasCombinedPanel = true;
        final JComponent comp = new JScrollPane(createEditPanel(false));
        Dimension d = new Dimension(5, 5);
        comp.setMinimumSize(d);
        // With bUseList the list sits on the left in a horizontal split; otherwise the table sits
        // above the edit panel in a vertical split.
        final JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), comp) {
                    @Override
                    public void addNotify() {
                        // When the pane becomes displayable and the edit panel wants more height
                        // than the pane has, the top part's share of extra space drops to a
                        // quarter.
                        super.addNotify();
                        Dimension d = getSize();
                        Dimension d2 = comp.getPreferredSize();
                        if (!bUseList && d2.height > d.height) {
                            setResizeWeight(.25);
                        }
                        if (!bUseList && getLevel() > 1) {
                            // For nested views (level above 1) in the vertical layout, a very
                            // large divider location moves the divider as far down as the pane
                            // allows, giving the table most of the space.
                            setDividerLocation(9999);
                        }
                    }
                };

        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // By default the top table gets 95% of any extra space in the vertical split, while the
        // list on the left gets none in the horizontal split.
        splitPane.setResizeWeight(bUseList ? .0 : .95);
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }

    /**
     * Creates a panel that has a split pane, with an optional toolbar.
     */
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
        // The bottom part gets a 5 by 5 minimum size so the divider can move nearly onto it; the
        // same rules as the combined panel apply, but only for vertical splits.
        compBottom.setMinimumSize(new Dimension(5, 5));
        final JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom) {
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

    //-------------------------------------------------------------------------------------
    public JPopupMenu createTablePopupMenu() {
        // Unlike the tree popup, separators here follow only remove and delete, and each of those
        // gets its own separator.
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi;
        mi = createGotoEditMenuItem();
        if (mi != null) {
            pmenu.add(mi);
        }

        mi = createTableNewMenuItem();
        if (mi != null) {
            // The new and insert items focus the table's date-time editor, which is only set once
            // createTableColumns has run.
            mi.setFocusComponent(tableDtTxtDateTime); // new row will be added to a table
            pmenu.add(mi);
        }

        mi = createInsertMenuItem();
        if (mi != null) {
            mi.setFocusComponent(tableDtTxtDateTime); // new row will be added to a table
            pmenu.add(mi);
        }

        mi = createSaveMenuItem();
        if (mi != null) {
            pmenu.add(mi);
        }

        mi = createRemoveMenuItem();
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
        if (mi != null) {
            pmenu.add(mi);
        }
        mi = createCopyMenuItem();
        if (mi != null) {
            pmenu.add(mi);
        }
        mi = createPasteMenuItem();
        if (mi != null) {
            pmenu.add(mi);
        }
        return pmenu;
    }

    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        // Opens the cached edit dialog (or builds it) with this item as the reference component
        // for choosing the owner window.
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }

    /**
     * Menuitem for creating a new AppUserError row that is added to a table.
     * Focus is set to the table's Date Time column.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        // Same gate as the other new item, but there is no follow-up that flips to the edit card.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtDateTime); // new row will be added to a table
        return mi;
    }
    //-------------------------------------------------------------------------------------

    public OATableScrollPane createTableScrollPane(OATable table) {
        // The second argument is passed to OATableScrollPane as given.
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }

    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }

    public OATable createTable() {
        // With table filtering on, the table gets its own hub linked to the model hub by
        // setMasterFilterHub; otherwise it shows the model hub directly.
        Hub<AppUserError> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(AppUserError.class);
        } else {
            hubTable = getModel().getHub();
        }

        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column,
                    boolean wasChanged, boolean wasMouseOver) {
            }

            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }

            public void onDoubleClick() {
                if (AppUserErrorJfcBase.this.getModel().getAllowGotoEdit()) {
                    getEditDialog(this).setVisible(true);
                }
            }
        };

        // The check matches the filter flag above: a new hub was made only when filtering is on.
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }

        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());

        table.addCounterColumn();
        if (getModel().getAllowMultiSelect()) {
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }

        // Columns are added after the counter and selection columns, so Date Time is the first
        // data column.
        createTableColumns(table);

        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        // The popup is built after createTableColumns so its new and insert items pick up the
        // freshly created tableDtTxtDateTime.
        table.setComponentPopupMenu(createTablePopupMenu());

        return table;
    }

    /**
     * Every call replaces tableDtTxtDateTime with the editor from the table being built, so
     * focus-aware items made later target the newest table.
     */
    public void createTableColumns(OATable table) {
        OATableColumn tc;
        OALabel lbl;

        // this is used by the new/insert menuitems
        tableDtTxtDateTime = createDateTimeDateTimeTextField();
        tc = table.addColumn("Date Time", 15, tableDtTxtDateTime);

        // The User column and its filter appear only when the AppUserLogin model allows its UI,
        // following the appUserLogin, appUser, displayName path.
        if (getModel().getAppUserLoginModel().getCreateUI()) {
            lbl = new OALabel(getHub(), AppUserErrorPP.appUserLogin().appUser().displayName(), 28);
            lbl.setToolTipText("App User Display Name");
            tc = table.addColumn("User", 22, lbl);
            if (getModel().getAllowTableFilter()) {
                tc.setFilterComponent(new OATextFieldFilter(AppUserErrorPP.appUserLogin().appUser().displayName()));
            }
        }

        tc = table.addColumn("Message", 25, createMessageTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("message"));
        }

        // The Reviewed column uses the same date combo as the edit panel, with a text editor bound
        // to reviewed.
        tc = table.addColumn("Reviewed", 8, createReviewedDateComboBox());
    }

    /** read only table */
    public OATable createReadOnlyTable() {
        // Mirrors createTable, but all columns are labels and the selection column is 6 wide
        // instead of 5.
        Hub<AppUserError> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(AppUserError.class);
        } else {
            hubTable = getModel().getHub();
        }

        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                    int column, boolean wasChanged, boolean wasMouseOver) {
            }

            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }

            public void onDoubleClick() {
                if (AppUserErrorJfcBase.this.getModel().getAllowGotoEdit()) {
                    getEditDialog(this).setVisible(true);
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

        // The read-only columns do not assign tableDtTxtDateTime, so its popup new and insert
        // items use the value from any earlier createTableColumns or createEditPanel call, or
        // null.
        createReadOnlyTableColumns(table);
        table.resizeColumnsToFitHeading();
        table.setPreferredSize(3, 2, true);
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }

    /** read only table columns */
    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn tc;

        // The User column is added here without checking the AppUserLogin model's UI flag.
        lbl = new OALabel(getHub(), "dateTime", 15);
        tc = table.addColumn("Date Time", 15, lbl);

        lbl = new OALabel(getHub(), AppUserErrorPP.appUserLogin().appUser().displayName(), 28);
        lbl.setToolTipText("App User Display Name");
        tc = table.addColumn("User", 22, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(AppUserErrorPP.appUserLogin().appUser().displayName()));
        }

        lbl = new OALabel(getHub(), "message", 35);
        tc = table.addColumn("Message", 25, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("message"));
        }

        lbl = new OALabel(getHub(), "reviewed", 8);
        tc = table.addColumn("Reviewed", 8, lbl);
    }

    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        // Uses the GOTO command and opens the edit dialog after the button's own action.
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                getEditDialog(this).setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected " + getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }

    /** Used for Manual Adds, where an existing object is added.*/
    public OAButton createAddButton() {
        // Used for adding an existing object: onAdd shows the add dialog and adds the chosen
        // object to the hub and makes it active.
        if (!getModel().getAllowAdd()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                AppUserErrorJfcBase.this.onAdd();
                return true;
            }
        };
        // Each command button inherits the model's view-only setting through its controller.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }

    /**
     * Creates new AppUserError and calls onNewAppUserErrorCreated().
    */
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                AppUserErrorJfcBase.this.onNewAppUserErrorCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("New");
        cmd.setup();
        cmd.setToolTipText("Create new " + getModel().getDisplayName());
        return cmd;
    }

    /**
     * Inserts new AppUserError and calls onNewAppUserErrorCreated().
    */
    public OAButton createInsertButton() {
        // Unlike the insert menu item, the insert button needs both new and move to be allowed.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                AppUserErrorJfcBase.this.onNewAppUserErrorCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Insert");
        cmd.setup();
        cmd.setToolTipText("Insert a new " + getModel().getDisplayName());
        return cmd;
    }

    public OAButton createSaveButton() {
        if (!getModel().getAllowSave()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.SAVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Save");
        // Save can act on every object in the multi-select hub when multi-select is on.
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setup();
        cmd.setToolTipText("Save " + getModel().getDisplayName());
        return cmd;
    }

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
        cmd.setToolTipText("Remove " + getModel().getDisplayName() + " from this list");
        return cmd;
    }

    public OAButton createDeleteButton() {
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
        // Delete runs in a SwingWorker and first shows the confirm text set above.
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        cmd.setToolTipText("Delete " + getModel().getDisplayName());
        return cmd;
    }

    public OAButton createRefreshButton() {
        if (!getModel().getAllowRefresh()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh " + getModel().getDisplayName() + " from DataSource");
        return cmd;
    }

    public OAButton createMoveUpButton() {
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

    //-------------------------------------------------------------------------------------
    /**
     * Menus and buttons & toolbars to allow for configurable commands in toolbars 
     */
    public JToolBar createToolBar(ToolBarOptions tbo) {
        // The toolbar starts with a 10 pixel strut and ends with glue, which pushes every added
        // item to the left.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));

        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }

    /** 
     * Updates the toolbar based on tbo settings.
     */
    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {
        JButton jcmd;

        // Items are added in a fixed order: go-back, icon, label, goto, command buttons, search,
        // find, hub search, custom commands, download; most items are followed by a spacing strut.
        if (tbo.bGoBack) {
            jcmd = createGotoListButton();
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
            OALabel lbl = new OALabel(getHub(), OAString.cpp("dateTime"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("dateTime"));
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
                // When command buttons follow, the goto button gets no strut so it sits next to
                // them.
                if (!tbo.bCommands) {
                    toolBar.add(Box.createHorizontalStrut(10));
                }
            }
        }
        if (tbo.bCommands) {
            OAButton cmd;

            cmd = createMoveUpButton();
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

            // The new and insert buttons focus tableDtTxtDateTime, so a table must be built before
            // this toolbar for the focus to land on its date-time cell.
            cmd = createNewButton();
            if (cmd != null) {
                cmd.setFocusComponent(this.tableDtTxtDateTime);
                toolBar.add(cmd);
            }

            cmd = createInsertButton();
            if (cmd != null) {
                cmd.setFocusComponent(this.tableDtTxtDateTime);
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
            jcmd = createSearchButton();
            if (jcmd == null) {
                // The options object is changed here: when no search button can be made bSearch
                // turns false, which lets the hub search button below appear in its place.
                tbo.bSearch = false;
            } else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (tbo.bFind) {
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Search using Date Time");
                // The Find label is tied to the hub so it applies only while the hub has objects.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);

                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        // For example, with bSearch and bHubSearch both true and searching allowed, only the
        // search button is shown; with searching off, the hub search button is shown instead.
        if (!tbo.bSearch && tbo.bHubSearch) {
            jcmd = createHubSearchButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (tbo.bCustom) {
            addCustomCommands(toolBar);
        }

        if (tbo.bDownload) {
            jcmd = createDownloadButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
    }

    public void addCustomCommands(JToolBar toolBar) {
        // Hook for subclasses, called by updateToolBar when bCustom is set; the base version adds
        // nothing.
        if (toolBar == null) {
            return;
        }
        // overwritten to add any custom commands
    }

    public JButton createGoBackButton() {
        return null;
    }

    public JButton createGotoListButton() {
        // The Listing button flips the card panel back to the list card; it does nothing if
        // getCardPanel was never called.
        if (!getModel().getAllowGotoList()) {
            return null;
        }
        JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showCardPanel(CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createSearchButton() {
        return createSearchButton(false);
    }

    public OAButton createSearchButton(boolean bForSuperUser) {
        // With bForSuperUser the button is made even when searching is off, but its visibility is
        // then limited through addOnlySuperAdmin on the hub.
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
                OAButton.SEARCH) {
            public Object getSearchObject() {
                AppUserError appUserError = AppUserErrorJfcBase.this.onSearch();
                return appUserError;
            }

            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = getTreeUsed();
                if (tree != null) {
                    // update tree to match search
                    tree.setSelectedNode(new Object[] { getHub().getAO() });
                }
                onShowEditPanel();
            }
        };
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(this.getHub());
        }
        return cmd;
    }

    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) {
            return null;
        }

        // Runs onHubSearch, which updates the hub's active object or multi-select hub, before the
        // button's normal follow-up.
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

    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) {
            return null;
        }
        JButton cmd = new JButton("Download ...");
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Download")));
        cmd.setToolTipText("download data to csv file");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDownload();
            }
        });
        // The download button applies only while the hub has objects.
        OAJfcControllerFactory.createOnlyHubNotEmpty(this.getHub(), cmd);

        OAButton.setup(cmd);
        return cmd;
    }

    protected void onDownload() {

        // A dialog over the current hub gets its columns from addDownloadProperties and then runs
        // the download.
        DownloadDialog dd = new DownloadDialog(this.getHub());
        addDownloadProperties(dd);

        dd.download();
    }

    protected void addDownloadProperties(DownloadDialog dd) {
        // Each entry pairs a column title with the property path read for it; subclasses can
        // override this to change the exported columns.
        dd.addProperty("Id", "id");
        dd.addProperty("dateTime", "dateTime");
        dd.addProperty("appUserLogin.appUser.displayName", AppUserErrorPP.appUserLogin().appUser().displayName());
        dd.addProperty("message", "message");
        dd.addProperty("reviewed", "reviewed");
    }

    //-------------------------------------------------------------------------------------
    /** 
     * This Card panel will show the list or edit panel.  This is used in the single panel using card flipping.  Called from onShow*Panel() methods.
     */
    public JPanel getCardPanel() {
        if (cardPanel != null) {
            return cardPanel;
        }
        // This layout creates each card the first time it is shown, so the list and edit panels
        // are only built when needed.
        cardLayout = new CardLayout(5, 5) {
            JPanel panList;
            JPanel panEdit;

            @Override
            public void show(Container parent, String name) {
                // The show override reads the cardPanel field, which is why cardPanel is assigned
                // before the first show call below.
                if (CARD_List.equals(name)) {
                    if (panList == null) {
                        panList = createListCardPanel();
                        cardPanel.add(panList, CARD_List);
                    }
                } else if (CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        panEdit = createEditCardPanel();
                        cardPanel.add(panEdit, CARD_Edit);
                    }
                }
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);
        // A placeholder label is registered first under CARD_Edit; the first show of CARD_Edit
        // builds the real edit panel and adds it under that same name.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER), CARD_Edit);
        // Showing the list card here builds the table panel right away, so the list is the
        // starting card.
        cardLayout.show(cardPanel, CARD_List);
        return cardPanel;
    }

    public JPanel createListCardPanel() {
        // The list card is the full table panel with both toolbars.
        JPanel pan = createTablePanel();
        return pan;
    }

    public JPanel createEditOnePanel() {
        return createEditOnePanel(null);
    }

    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        // The tabbed pane argument is not used here; it builds an edit panel with the one-object
        // toolbar above it.
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);

        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
        return pan;
    }

    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }

    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        // Like createEditOnePanel, but with the edit-panel toolbar options.
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);

        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }

    public CardLayout getCardLayout() {
        // Only makes a plain CardLayout when getCardPanel has not set one; the lazy card creation
        // lives only in the layout that getCardPanel makes.
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }

    /**
     * Create an Edit panel to show attributes for a AppUserError object.
     *
     * @see #createEditPanel(boolean)
     */
    public JPanel createEditPanel() {
        return createEditPanel(true);
    }

    /**
     * Create an Edit panel to show attributes for a AppUserError object.
     */
    public JPanel createEditPanel(boolean bUseCombinedDetail) {
        // Rows are laid out with GridBagLayout: each label takes one cell, then its field uses
        // REMAINDER to end the row, and the constraints are reset after each row so the next label
        // starts at the default.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));

        JLabel lbl;
        OATextField txt;
        final OATextArea txta;
        JButton cmd;
        OADateTimeTextField dttxt;
        OADateComboBox dcbo;
        // AppUserLogin Name
        if (getModel().getAppUserLoginModel().getCreateUI()) {
            lbl = new JLabel("App User Login:");
            gc.anchor = GridBagConstraints.WEST;
            panel.add(lbl, gc);

            gc.anchor = GridBagConstraints.NORTHWEST;
            // The login row appears only when the AppUserLogin model allows its UI, and it shows
            // that view's label with its goto button next to it.
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            OALabel olbl = createAppUserLoginLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(getModel().getViewOnly());
            }
            // The row's caption label is tied to the hub so it applies only while there is an
            // active object.
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);

            cmd = createAppUserLoginCommand();

            JComponent comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.anchor = GridBagConstraints.WEST;
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }

        //=========================================================================
        // DateTime
        lbl = new JLabel("Date Time:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createDateTimeDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(getModel().getViewOnly());
        }
        dttxt.setLabel(lbl);
        // Stored so new and insert items built after this panel focus this field.
        this.dttxtDateTime = dttxt; // this is used by the new/insert buttons and menus

        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // The field is wrapped in an OAResizePanel with 95 and fills the row horizontally.
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1; // reset

        //=========================================================================
        // Message
        lbl = new JLabel("Message:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createMessageTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(getModel().getViewOnly());
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1; // reset

        //=========================================================================
        // Reviewed
        lbl = new JLabel("Reviewed:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dcbo = createReviewedDateComboBox();
        if (getModel().getViewOnly()) {
            dcbo.getController().setViewOnly(getModel().getViewOnly());
        }
        dcbo.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dcbo, 95), gc);
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1; // reset

        //=========================================================================
        // ReviewNote
        lbl = new JLabel("Review Note:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createReviewNoteTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(getModel().getViewOnly());
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1; // reset

        //=========================================================================
        // StackTrace
        lbl = new JLabel("Stack Trace:");
        // The Stack Trace caption takes a whole row on its own, and the text area goes on the next
        // row.
        gc.anchor = GridBagConstraints.NORTHWEST;

        gc.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(lbl, gc);
        txta = createStackTraceTextArea();
        if (getModel().getViewOnly()) {
            txta.getController().setViewOnly(getModel().getViewOnly());
        }
        txta.setLabel(lbl);

        // The text area gets weight .75 in both directions so it takes most of the extra space,
        // and is indented 10 pixels on the left.
        gc.insets = new Insets(0, 10, 0, 0);
        gc.weightx = .75;
        gc.weighty = .75;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(new OAResizePanel(new JScrollPane(txta), 90, true), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = gc.weighty = 0;
        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridwidth = 1; // reset

        //=========================================================================
        lbl = new JLabel("");
        // Empty labels fill the last row; the final one gets weight .25 so some extra space stays
        // below the fields.
        panel.add(lbl, gc);
        lbl = new JLabel("");
        panel.add(lbl, gc);

        lbl = new JLabel("");
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = .25;
        gc.weighty = .25;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);

        gc.gridwidth = 1; // reset
        gc.weighty = gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        return panel;
    }

    public JDialog getEditDialog(Component comp) {
        // The cached dialog is returned while the weak reference still holds it; otherwise a new
        // dialog is built and cached.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) {
                return dlgEdit;
            }
        }

        // The owner is the window that holds the given component, or the main window when there is
        // none or comp is null.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }

        // The dialog is modeless and repaints each time it is shown.
        final JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                if (b) {
                    super.repaint();
                }
            }
        };

        // Cached before the contents are built, so the Escape action below, which calls
        // getEditDialog(null), finds this same dialog.
        wrEditDialog = new WeakReference<>(dlgEdit);

        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }

        // The edit panel comes from a new AppUserErrorJfc that shares this model, so it edits the
        // same hub's active object.
        AppUserErrorJfc jfc = new AppUserErrorJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(new JScrollPane(panEdit), BorderLayout.CENTER);

        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape anywhere in the dialog's window hides the cached dialog instead of
                // closing it.
                getEditDialog(null).setVisible(false);
            }
        });

        OAJfcUtil.pack(dlgEdit);

        Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        } else {
            dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        }
        Dimension dim = dlgEdit.getSize();

        // For example, a packed 400x300 dialog in a 1000x800 window becomes 500x375, stays under
        // the 1000x800 limit, then is raised to 75% of the window, 750x600.
        dim.width *= 1.25;
        dim.height *= 1.25;

        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);

        // The floor is 75% of the owner window, or of the screen when there is no owner, so the
        // dialog is never smaller than that.
        dimMax.width *= .75;
        dimMax.height *= .75;

        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);

        dlgEdit.setSize(dim);

        if (win != null) {
            dlgEdit.setLocationRelativeTo(win);
        }

        return dlgEdit;
    }

    /**
    * id
    */
    public OALabel createIdLabel() {
        OALabel lbl = new OALabel(getHub(), "id", 5);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    /**
    * dateTime
    */
    public OADateTimeTextField createDateTimeDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "dateTime", 15);
        // The minimum of 0 columns lets the field shrink as far as its layout needs, up to 22
        // columns at most.
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    /**
    * message
    */
    public OATextField createMessageTextField() {
        OATextField txt = new OATextField(getHub(), "message", 35);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }

    /**
    * stackTrace
    */
    public OATextArea createStackTraceTextArea() {
        // The text area wraps at word boundaries and gets spell checking plus a right-click hint
        // in its tooltip through setup.
        OATextArea txta = new OATextArea(getHub(), "stackTrace", 2, 40);
        txta.setLineWrap(true);
        txta.setWrapStyleWord(true);
        setup(txta);
        return txta;
    }

    /**
    * stackTrace
    */
    public OALabel createStackTraceLabel() {
        OALabel lbl = new OALabel(getHub(), "stackTrace", 25);
        return lbl;
    }

    /**
    * reviewed
    */
    public OADateComboBox createReviewedDateComboBox() {
        OADateComboBox dcbo = new OADateComboBox(getHub(), "reviewed", 8);
        dcbo.setMaximumColumns(14);
        // The date combo uses a text field bound to the same reviewed property as its editor.
        OATextField txt = new OATextField(getHub(), "reviewed", 10);
        dcbo.setEditor(txt);
        return dcbo;
    }

    /**
    * reviewNote
    */
    public OATextField createReviewNoteTextField() {
        OATextField txt = new OATextField(getHub(), "reviewNote", 40);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }

    /**
    * AppUserLogin Name Label
    */
    public OALabel createAppUserLoginLabel() {
        OALabel lbl = getAppUserLoginJfc().createLabel();
        return lbl;
    }

    /**
    * AppUserLogin Name Command
    */
    public JButton createAppUserLoginCommand() {
        JButton cmd = null;
        cmd = getAppUserLoginJfc().createGotoEditButton();
        return cmd;
    }

    protected void setup(final JTextComponent txt) {
        // An OATextController with the resource spell checker is attached to the text component.
        new com.cyvavan.jfc.text.OATextController(txt, Resource.getSpellChecker(), true);

        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) {
            // For example, a tooltip of Note becomes <html>Note<br><small><i>Right click for more
            // options, and an empty tooltip becomes <html><small><i>Right click for more options.
            s = "<html>" + s + "<br>";
        } else {
            s = "<html>";
        }
        s += "<small><i>Right click for more options";
        txt.setToolTipText(s);
    }

    /**
     * Autocomplete enabled textfield, to find AppUserErrors using Display.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }

    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        // The field finds objects in the hub by the given property path, 15 columns wide by
        // default and at most 16.
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 15);
        txt.setMaximumColumns(16);
        txt.setToolTipText("Search using Date Time");
        return txt;
    }

    //-------------------------------------------------------------------------------------
    public AppUserLoginJfc getAppUserLoginJfc() {
        if (jfcAppUserLogin != null) {
            return jfcAppUserLogin;
        }
        // Created once from the AppUserLogin model that belongs to this model, and reused for the
        // login label and goto button in the edit panel.
        jfcAppUserLogin = new AppUserLoginJfc(getModel().getAppUserLoginModel()) {
        };
        // The child view is one level deeper and is linked to this view as its parent.
        jfcAppUserLogin.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppUserLogin, this);
        return jfcAppUserLogin;
    }

    //------------------------------
    // Editor panel methods =======================================================================

    /**
     * This will show a named Card from the CardPanel.
     */
    public void showCardPanel(String name) {
        // A null name or a card panel that was never built makes this a no-op, so callers need
        // getCardPanel first.
        if (name == null) {
            return;
        }
        if (cardPanel == null) {
            return;
        }
        getCardLayout().show(getCardPanel(), name);
    }

    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }

    /**
     * These are the default tree and new-object reactions; subclasses can override them to change
     * where the card panel goes.
     */
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    /**
     * After a new or insert command the edit card is shown so the new object can be filled in.
     */
    protected void onNewAppUserErrorCreated() {
        onShowEditPanel();
    }

    protected void onDoubleClickTreeNode() {
        // Double-clicking a tree node opens the cached edit dialog only when goto-edit is allowed.
        if (getModel().getAllowGotoEdit()) {
            getEditDialog(null).setVisible(true);
        }
    }

    // select multiple values
    public AppUserErrorSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) {
            return jfcSearchHub;
        }
        // The hub search model searches within this view's hub, and multi-select follows this
        // model's setting.
        AppUserErrorSearchModel modelSearch = new AppUserErrorSearchModel();
        modelSearch.setSearchFromHub(getHub());
        // The from panel and tree panel are turned off, so the dialog only shows search fields and
        // results.
        jfcSearchHub = new AppUserErrorSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
            @Override
            public JPanel createSearchFromPanel() {
                return null; // dont show the from panel
            }

            @Override
            public JPanel createSearchTreePanel() {
                return null; // dont show the tree panel
            }
        };
        return jfcSearchHub;
    }

    protected void onHubSearch() {
        // The result is read right after setVisible(true) returns, which only gives the user's
        // choice if that dialog blocks until closed.
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) {
            return;
        }

        if (getModel().getAllowMultiSelect()) {
            // The multi-select hub is cleared and refilled with only those chosen objects that are
            // in this hub, then its first entry becomes the active object.
            getModel().getMultiSelectHub().clear();
            for (AppUserError appUserError : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(appUserError)) {
                    getModel().getMultiSelectHub().add(appUserError);
                }
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        } else {
            // In single-select mode the chosen object becomes active only if this hub already
            // contains it; anything else is ignored.
            AppUserError appUserError = getSearchHubJfc().getSelected();
            if (appUserError != null && getHub().contains(appUserError)) {
                getHub().setAO(appUserError);
            }
        }
    }

    //-------------------------------------------------------------------------------------
    // search dialog for searching other objects that could be added
    protected AppUserErrorSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            // Created once with default settings and reused by onSearch and by createTableComboBox
            // for its columns.
            jfcSearch = new AppUserErrorSearchJfc();
        }
        return jfcSearch;
    }

    protected AppUserError onSearch() {
        // beforeInput is called on the search model before each showing of the dialog.
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        AppUserError appUserError = null;
        // Returns null when the dialog closed without a selection.
        if (getSearchJfc().wasSelected()) {
            appUserError = getSearchJfc().getSelected();
        }
        return appUserError;
    }

    protected AppUserErrorSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new AppUserErrorSearchJfc();
        }
        return jfcAdd;
    }

    protected void onAdd() {
        // The add dialog is a separate search view from the one used by onSearch.
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) {
            return;
        }
        AppUserError appUserError = getAddJfc().getSelected();
        if (appUserError == null) {
            return;
        }
        // The chosen object is appended to the hub and then made the active object.
        getHub().add(appUserError);
        getHub().setAO(appUserError);
    }

    //-------------------------------------------------------------------------------------

    public static void main(String[] args) {
        // Standalone test run: a local admin user login is set up, sample data is created, and a
        // frame shows the tree, card panel and sample widgets.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);

        // create some test data
        TestDelegate td = new TestDelegate();
        // Sample data is made before any widget is built, so the views start with objects to show.
        td.createSampleData(null);

        // The local user hub becomes the context hub for the admin and super-admin checks in the
        // UI.
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // This test subclass makes the search view share its result hub with the model's original
        // hub after each search.
        AppUserErrorJfc ui = new AppUserErrorJfc() {
            @Override
            protected AppUserErrorSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new AppUserErrorSearchJfc(false) {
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
                // After each search the original hub is set to share the search result hub, so the
                // main views show the search results.
                getModel().getOriginalHub().setSharedHub(getSearchJfc().getModel().getHub());
            }
        };

        // New and delete are turned on so the menu below shows those items.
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
        // The title node and the item node are the cached instances, so they are the same nodes
        // the view later uses for tree and card switching.
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());

        String cmd = "esc";
        // Pressing Escape anywhere in the frame ends the program.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        frm.setLayout(new BorderLayout());

        // getCardPanel builds the card panel here, so tree selections can flip cards from then on.
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(ui.getCardPanel());
        // The toolbar is built after the card panel, whose list card already created a table, so
        // new and insert buttons focus that table's date-time cell.
        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) {
            frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }

        // These check boxes edit the local user's EditProcessed and Admin flags, so changing them
        // at runtime switches which features the views offer.
        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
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
        // The list fills the rest of the sample tab, and the empty label after it ends the last
        // row.
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);

        // fill line
        pan.add(new JLabel(), gc);

        panx.add(new JScrollPane(pan), BorderLayout.CENTER);

        tabbedPane.add("Sample", panx);

        // The tree sits on the left and the tabbed pane on the right, with a 6 pixel divider.
        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
        OAJfcUtil.pack(frm);
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // The packed frame is made to fit within the screen minus 80 pixels each way and is placed
        // at 40,40.
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);

        frm.setLocation(new java.awt.Point(40, 40));

        frm.setVisible(true);
    }
}
