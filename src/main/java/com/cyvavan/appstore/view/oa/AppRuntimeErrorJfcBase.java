/*
 * Builds the Swing views for runtime-error records kept in a Hub: tree nodes, labels, combo boxes,
 * lists, tables, a card panel that switches between a table listing and an edit form, a modeless
 * edit dialog, toolbars and popup menus. Most widgets are bound to the model's hub through
 * getHub(), so the active object and any multi-selection are shared across every view built from
 * one instance. Permission flags on AppRuntimeErrorModel decide which commands each builder
 * returns; a builder returns null when its action is not allowed, and callers skip null results.
 * Several components are built lazily and cached in fields, and some builders depend on earlier
 * ones, since New and Insert commands take their focus field from whatever edit panel or table
 * columns were built before them. A main method assembles a demo frame that exercises these
 * builders together.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.AppRuntimeErrorModel;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.search.AppRuntimeErrorSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAAutoCompleteTextField;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OACheckBoxLabel;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OALabel;
import com.cyvavan.jfc.OAList;
import com.cyvavan.jfc.OAMenuItem;
import com.cyvavan.jfc.OAMultiButtonSplitButton;
import com.cyvavan.jfc.OAResizePanel;
import com.cyvavan.jfc.OAScroller;
import com.cyvavan.jfc.OASplitButton;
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

/**
 * The protected on* hooks and the create* builders are the points a subclass overrides, as main
 * does with getSearchJfc; instances register with OAModelJfcUtil on construction through this
 * interface.
 */
public class AppRuntimeErrorJfcBase implements OAModelJfcInterface {
    protected static Logger LOG = Logger.getLogger(AppRuntimeErrorJfc.class.getName());

    /**
     * PP_Display is the property path shown for each record by the table combo, the search tree
     * combo and the autocomplete field; the null PP_* constants below are passed unchanged to the
     * icon, color, image and font property setters of nodes, labels, combos and lists.
     */
    public static final String PP_Display = OAString.cpp("created");

    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;  
    public static final String PP_Font = null;

    /**
     * Holds the hub, the permission flags and the sub-models that every builder reads; each
     * constructor marks it for Jfc use and never leaves it null.
     */
    protected AppRuntimeErrorModel model;
    /**
     * The first node built by this instance that sits on a tree; getTreeUsed reads it so search
     * results can be reselected in that tree.
     */
    protected OATreeNode lastTreeNode;
    protected OATreeTitleNode titleNode;
    /**
     * Caches for getTreeNode, getComboBox, getTableComboBox and getList; the matching create*
     * methods build a new component on every call and do not touch these fields.
     */
    protected OATreeNode node; // Default tree node
    protected OAComboBox cbo; // Default oacombo
    protected OATableComboBox cboTable; // OATable combo
    protected OAList lst; // Default oalist

    /**
     * The dialog is held only weakly; getEditDialog returns it while the reference still resolves
     * and builds a new one once it has been cleared.
     */
    private WeakReference<JDialog> wrEditDialog; // default edit dialog
    
    /**
     * Keys under which the list and edit panels are registered in the card layout; showCardPanel
     * and the custom CardLayout in getCardPanel compare names against them.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";

    protected JPanel cardPanel;
    protected CardLayout cardLayout;

    /**
     * Separate search views for the search command, the hub search and the add dialog, each built
     * lazily, so their criteria and selections do not interfere with each other.
     */
    protected AppRuntimeErrorSearchJfc jfcSearch;
    protected AppRuntimeErrorSearchJfc jfcSearchHub;
    protected AppRuntimeErrorSearchJfc jfcAdd;
    /**
     * dttxtCreated is set by createEditPanel and tableDtTxtCreated by createTableColumns; New and
     * Insert commands take one of them as their focus component when they are built, so they get
     * null if built before the matching panel or table.
     */
    protected OADateTimeTextField dttxtCreated;
    protected OADateTimeTextField tableDtTxtCreated;    
    protected AppRuntimeJfc jfcAppRuntime;
    
    /**
     * Depth of nesting: a child view from getAppRuntimeJfc gets this value plus one, and split
     * panels collapse their bottom side when it is above 1.
     */
    private int level; // used when creating jfcs that point to another jfc
     
    // flag is set when the combined panel (which includes a JSplitPane) is created
    protected boolean bHasCombinedPanel;


    /**
     * Starts from a new, empty model rather than an existing hub.
     */
    public AppRuntimeErrorJfcBase() {
        this.model = new AppRuntimeErrorModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Wraps the caller's hub in a new model so every widget built here binds to that hub.
     */
    public AppRuntimeErrorJfcBase(Hub<AppRuntimeError> hubAppRuntimeError) {
        this.model = new AppRuntimeErrorModel(hubAppRuntimeError);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * A null model is replaced by a new one, so getModel() and getHub() callers never see a null
     * model.
     */
    public AppRuntimeErrorJfcBase(AppRuntimeErrorModel modelAppRuntimeError) {
        if (modelAppRuntimeError == null) modelAppRuntimeError = new AppRuntimeErrorModel();
        this.model = modelAppRuntimeError;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    
    /**
     * Delegates to the model on each call, so replacing the model's hub is reflected in widgets
     * built afterwards.
     */
    public @Override Hub<AppRuntimeError> getHub() { // convenience method
        return model.getHub();
    }
    
    // nested level
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public @Override AppRuntimeErrorModel getModel() {
        return model;
    }

    /**
     * Both icons are loaded from jar resources on each call; getIcon marks single records and
     * getTitleIcon the plural title node and toolbar label.
     */
    public static Icon getIcon() {
        return Resource.getJarIcon("appRuntimeError.gif");
    }

    public static Icon getTitleIcon() {
        return Resource.getJarIcon("appRuntimeErrors.gif");
    }

    /**
     * Returns null until a node built here has been attached to a tree, which is how search
     * commands know whether there is a tree selection to update.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode == null) {
            return null;
        }
        return lastTreeNode.getTree();
    }

    /**
     * Keeps the first node that is actually on a tree. In main, getTreeTitleNode runs, the title
     * node is added to the tree, then getTreeNode runs; at that point the stored title node
     * already has a tree, so the record node does not replace it.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }

    /**
     * Built once and reused, so the same title node and its popup menu appear wherever this is
     * called.
     */
    public OATreeTitleNode getTreeTitleNode() {
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }

    public OATreeTitleNode createTreeTitleNode() {

        // The title shows the model's plural display name; selecting it switches the card panel to
        // the listing and its renderer draws it in italics.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            // Selecting the title runs the default selection first, then asks for the list card;
            // showCardPanel ignores the call while no card panel has been built.
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                AppRuntimeErrorJfcBase.this.onShowListPanel();
            }
            // The first JLabel returned by the superclass renderer is kept and set to italic on
            // each paint, deriving from the label's current font; a non-label component is
            // returned unchanged.
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                if (lbl == null) {
                    if (comp instanceof JLabel) {
                        lbl = (JLabel) comp;
                    }
                }
                // show the title node in italics
                if (lbl != null) lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                return comp;
            }
        };
        treeTitleNode.setIcon(getTitleIcon());
        // The popup is built once here, with the menu items allowed at this moment; flags changed
        // later do not alter it.
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        treeTitleNode.setMaxImageHeight(20); // Icon
        treeTitleNode.setMaxImageWidth(32);

        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Menu for the title node: search, new and insert, then paste, then "Collapse others", which
     * is added without a null check because createCollapseOthersMenuItem always returns an item.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        JPopupMenu menu = new JPopupMenu();
        // search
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

        // Insert is not counted here, but in this class createInsertMenuItem and createNewMenuItem
        // both return null exactly when getAllowNew is false, so checking miNew covers both.
        if (miSearch != null || miNew != null) {
            menu.addSeparator();
        }
        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }

        JMenuItem mi = createCollapseOthersMenuItem(tn);
        menu.add(mi);
        return menu;
    }

    /**
     * Uses the ADD_MANUAL mode so the menu item leaves the work to onAdd, which opens the add
     * dialog and puts the chosen record into the hub.
     */
    public OAMenuItem createAddMenuItem() {
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                AppRuntimeErrorJfcBase.this.onAdd();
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
    /**
     * The New command is bound to the given hub; after the record is created the hook switches to
     * the edit card and resets the hub's sharing. Returns null when new records are not allowed.
     */
    public OAMenuItem createNewMenuItem(Hub<AppRuntimeError> hub) {

        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            public @Override void afterActionPerformed() {
                AppRuntimeErrorJfcBase.this.onNewAppRuntimeErrorCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // Captures dttxtCreated at build time, so the focus target is null unless createEditPanel
        // has already run on this instance.
        mi.setFocusComponent(this.dttxtCreated);
        
        return mi;
    }
    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }
    /**
     * Same as the New item but in INSERT mode with its own mnemonic, and shares the same
     * after-creation hook.
     */
    public OAMenuItem createInsertMenuItem(Hub<AppRuntimeError> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            public @Override void afterActionPerformed() {
                AppRuntimeErrorJfcBase.this.onNewAppRuntimeErrorCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_I);
        mi.setText("Insert a new " + getModel().getDisplayName());
        mi.setToolTipText("Insert a new " + getModel().getDisplayName());
        mi.setFocusComponent(this.dttxtCreated);
        return mi;
    }

    /**
     * The tree is looked up at click time, since the node may be added to a tree after this item
     * is built; nothing happens if it has none.
     */
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                OATree t = tn.getTree();
                if (t != null) t.expandOnlySelectedTreeNode();
            }
        });
        mi.setMnemonic(KeyEvent.VK_C);
        mi.setText("Collapse others");
        mi.setToolTipText("Collapse other tree nodes");
        return mi;
    }

    /**
     * Built once with no leading path and no root hub, so createTreeNode binds it to the model
     * hub.
     */
    public OATreeNode getTreeNode() {
        if (node != null) return node;
        node = createTreeNode(null, null, true);
        return node;
    }

    /**
     * Chooses the node's hub: with no root hub and no leading path it uses the model hub;
     * otherwise it keeps hubRoot, which stays null when only a leading path is given. The node's
     * display path is the leading path joined to "created" through OAString.cpp.
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, final Hub<AppRuntimeError> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {
        Hub<AppRuntimeError> hub = hubRoot;
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) hub = getModel().getHub();

        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "created"), hub, getHub()) {
            // getCardPanel is called first because showCardPanel returns early while cardPanel is
            // null; building it here lets the edit card appear on the first selection.
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                AppRuntimeErrorJfcBase.this.getCardPanel();
                AppRuntimeErrorJfcBase.this.onShowEditPanel();
            }
            // Double-click opens the edit dialog when goto-edit is allowed; see
            // onDoubleClickTreeNode.
            public @Override void onDoubleClick(Object obj, MouseEvent e) {
                AppRuntimeErrorJfcBase.this.onDoubleClickTreeNode();
            }
            // The popup is created on first request and stored with setPopupMenu, so later
            // requests reuse it and later permission changes do not affect it.
            public @Override JPopupMenu getPopupMenu() {
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = AppRuntimeErrorJfcBase.this.createTreeNodePopupMenu(this);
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
        node.setMaxImageHeight(20); // Icon
        node.setMaxImageWidth(32);

        setLastTreeNode(node);
        // In multi-select mode the node reports selections into the model's multi-select hub, the
        // same hub tables, lists and commands use.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        // Callers that only need the node itself return here; with children requested, this node
        // is appended to the parent chain before returning.
        if (!bIncludeChildren) {
            return node; // done
        }

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);
        
        return node;
    }

    /**
     * Looks only at parent nodes that have no hub of their own and compares case-insensitively
     * with a trailing dot. Example: "appRuntime" matches a node with path "AppRuntime.created" but
     * not one with "appRuntimeX.created" or plain "appRuntime". A null path, or no match, gives
     * null.
     */
    protected OATreeNode findNode(String propertyPath, final OATreeNode... parentNodes) {
        if (propertyPath == null) {
            return null;
        }

        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() == null) {
                String pp = tn.getPropertyPath();
                if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase() + ".")) {
                    return tn;
                }
            }
        }
        return null;
    }

    /**
     * Groups are search/new/insert, then remove/delete, then cut/copy/paste, then collapse; each
     * separator is added only when its group produced at least one item.
     */
    public JPopupMenu createTreeNodePopupMenu(OATreeNode tn) {
        JPopupMenu menu = new JPopupMenu();

        // Search Commands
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

        // Delete
        JMenuItem miDelete = createDeleteMenuItem();
        if (miDelete != null) {
            menu.add(miDelete);
        }

        if (miRemove != null || miDelete != null) {
            menu.addSeparator();
        }

        // copy&paste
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

    
    /**
     * Opens the search dialog through onSearch and hands the chosen record to the framework;
     * afterwards the tree, if any, selects the hub's active object and the edit card is shown.
     * Returns null when search is not allowed.
     */
    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            @Override
            public Object getSearchObject() {
                AppRuntimeError appRuntimeError = AppRuntimeErrorJfcBase.this.onSearch();
                return appRuntimeError;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = AppRuntimeErrorJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(getHub().getAO());
                }
                AppRuntimeErrorJfcBase.this.onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }

    /**
     * A plain menu item that opens the hub search dialog through onHubSearch; returns null when
     * hub search is not allowed.
     */
    public JMenuItem createHubSearchMenuItem() {
        if (!getModel().getAllowHubSearch()) {
            return null;
        }
        JMenuItem mi = new JMenuItem(getModel().getDisplayName() + " table search ...", Resource.getJarIcon("hubsearch16.png"));
        mi.setMnemonic(KeyEvent.VK_I);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AppRuntimeErrorJfcBase.this.onHubSearch();
            }
        });
        return mi;
    }
    /**
     * In multi-select mode the command is given the multi-select hub so it acts on all selected
     * records, not only the active one.
     */
    public OAMenuItem createCutMenuItem() {
        if (!getModel().getAllowCut()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut " + getModel().getDisplayName());
        if (getModel().getAllowMultiSelect()) {
            mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }

    public OAMenuItem createCopyMenuItem() {
        if (!getModel().getAllowCopy()) return null;

        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.COPY);
        mi.setText("Copy " + getModel().getDisplayName());
        mi.setToolTipText("Create a copy of " + getModel().getDisplayName());
        if (getModel().getAllowMultiSelect()) {
            mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }

    /**
     * Paste asks for confirmation before acting and, unlike cut and copy, is not given the
     * multi-select hub.
     */
    public OAMenuItem createPasteMenuItem() {
        if (!getModel().getAllowPaste()) return null;

        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste " + getModel().getDisplayName());
        mi.setToolTipText("Paste " + getModel().getDisplayName());
        mi.setConfirmMessage("Ok to paste?");
        return mi;
    }

    public OAMenuItem createSaveMenuItem() {
        if (!getModel().getAllowSave()) return  null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save " + getModel().getDisplayName());
        mi.setMnemonic(KeyEvent.VK_S);
        mi.setToolTipText("Save " + getModel().getDisplayName());
        return mi;
    }

    
    /**
     * Delete runs in a SwingWorker with a processing message and asks for confirmation first;
     * returns null when delete is not allowed.
     */
    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic(KeyEvent.VK_D);
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        return mi;
    }

    /**
     * Remove is for taking the record out of this list, as the tooltip says; it returns null when
     * remove is not allowed.
     */
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi =  new OAMenuItem(getHub(), OAMenuItem.REMOVE);  
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }

    /**
     * The renderer and tooltip callbacks pass the hub record at the given row, looked up with
     * getHub().getAt(row), to the overridable hooks below.
     */
    public OALabel createLabel() {
        OALabel lbl = new OALabel(getHub(), OAString.cpp("created"), 15) {
            public @Override void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                AppRuntimeErrorJfcBase.this.customizeRenderer(lbl, AppRuntimeErrorJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public @Override String getToolTipText(Object object, int row, String defaultValue) {
                return AppRuntimeErrorJfcBase.this.getToolTipText(AppRuntimeErrorJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(22);
        lbl.setMinimumColumns(7);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(JLabel.TOP);

        return lbl;
    }

    /**
     * Empty by default; the label, combo box and list all route their rendering here so one
     * override styles every view.
     */
    protected void customizeRenderer(JLabel lbl, AppRuntimeError appRuntimeError, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }

    /**
     * Returns the framework's default text unchanged unless overridden; used by the label and
     * combo box.
     */
    protected String getToolTipText(AppRuntimeError appRuntimeError, int row, String defaultValue) {
        return defaultValue;
    }

    public OAComboBox getComboBox() {
        if (cbo == null) cbo = createComboBox(); 
        return cbo;
    }
    
    /**
     * The combo box casts the rendered object to AppRuntimeError before calling the hooks; a null
     * row is shown with a gray italic "select" text.
     */
    public OAComboBox createComboBox() {
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("created"), 15) {
            public @Override void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                AppRuntimeErrorJfcBase.this.customizeRenderer(lbl, (AppRuntimeError) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public @Override String getToolTipText(Object object, int row, String defaultValue) {
                return AppRuntimeErrorJfcBase.this.getToolTipText((AppRuntimeError) object, row, defaultValue);
            }
        };
        // The popup is 18 columns wide and lists at most 15 rows before scrolling.
        cbo.setPopupColumns(18);// width of popup
        cbo.setMaximumRowCount(15);

        cbo.setMaximumColumns(22);
        cbo.setMinimumColumns(7);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);

        return cbo;
    }

    public OATableComboBox getTableComboBox() {      
        if (cboTable == null) cboTable = createTableComboBox(); 
        return cboTable;
    }
    
    /**
     * Builds a small table with the search view's columns (not this class's), and clearing the
     * combo sets the hub's active object to null.
     */
    public OATableComboBox createTableComboBox() {
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 4, true);
        table.resizeColumnsToFitHeading();

        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            @Override
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(15);
        cboTable.setMaximumColumns(22);
        return cboTable;
    }

    public OAList getList() {
        if (lst == null) lst = createList();
        return lst;
    }
    
    /**
     * The renderer runs the default first, then the hook with getHub().getAt(index), the hub
     * record at that row index rather than the rendered value.
     */
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("created"), 12, 15) {
            public @Override void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                AppRuntimeErrorJfcBase.this.customizeRenderer(label, AppRuntimeErrorJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(5);
        lst.setMaximumColumns(22);
        lst.setAllowDnD(true);
        lst.setAllowRemove(true); // false=Remove.setvisible(false) and hide popup menu item
        lst.setAllowDelete(false); // false=Delete.setvisible(false) and hide popup menu item
        lst.setAllowInsert(false); // false=Insert.setvisible(false) and hide popup menu item
        lst.setImageProperty(null);
        lst.setMaxImageHeight(20); // maximum height of image icon
        lst.setMaxImageWidth(32);

        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);
        lst.setDoubleClickButton(null);
        
        // In multi-select mode the list reports its selection into the shared multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3,3,1,1));
        return lst;
    }

    /**
     * A one-row list with a gray border above a left-aligned row of command buttons; each button
     * is added only when its builder returns non-null.
     */
    public JPanel createGrowingList() {
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);

        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        
        OAButton cmd = createGotoEditButton();
        if (cmd != null) panx.add(cmd);
            
        cmd = createAddButton();
        if (cmd != null) panx.add(cmd);
        cmd = createNewButton();
        if (cmd != null) panx.add(cmd);
        cmd = createDeleteButton();
        if (cmd != null) panx.add(cmd);
        cmd = createRemoveButton();
        if (cmd != null) panx.add(cmd);
        cmd = createRefreshButton();
        if (cmd != null) panx.add(cmd);
        pan.add(panx, BorderLayout.SOUTH);
        return pan;
    }

    
    /**
     * A combo box whose popup is a tree, showing records by PP_Display.
     */
    public OATreeComboBox createSearchTreeComboBox() {
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);  
        cbo.setColumns(18);
        return cbo;
    }

    /**
     * A separate tree with its own title node and one record node bound to the model hub;
     * double-clicking a record opens the edit dialog when allowed.
     */
    public OATree createSearchTree() {
        OATree tree = new OATree();
        tree.setPreferredSize(10, 19);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(AppRuntimeErrorJfc.getTitleIcon());
        tree.add(tnode);

        OATreeNode node = new OATreeNode(AppRuntimeErrorJfc.PP_Display, getHub()) {
            public @Override void onDoubleClick(Object obj, MouseEvent e) {
                AppRuntimeErrorJfcBase.this.onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        node.setIcon(AppRuntimeErrorJfc.getIcon());
        node.setForegroundColorProperty(AppRuntimeErrorJfc.PP_ForeColor);
        node.setBackgroundColorProperty(AppRuntimeErrorJfc.PP_BackColor);
        node.setIconColorProperty(AppRuntimeErrorJfc.PP_IconColor);
        node.setImageProperty(AppRuntimeErrorJfc.PP_Icon);
        node.setFontProperty(AppRuntimeErrorJfc.PP_Font);
        node.setMaxImageHeight(20); // Icon
        node.setMaxImageWidth(32);

        tnode.add(node);
        return tree;
    }

    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }
    /**
     * The table is created before the toolbars, so createTableColumns has already set
     * tableDtTxtCreated when the New and Insert buttons take it as their focus component.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        OATable table = createTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        {
            JPanel pan = new JPanel(new BorderLayout());
            pan.add(tableScrollPane, BorderLayout.CENTER);
            if (bIncludeNorthToolbar) {
                ToolBarOptions tbo = ToolBarOptions.createTableFindToolBar();
                JToolBar toolBar = createToolBar(tbo);
                if (toolBar != null) {
                    pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
                }
            }
            if (bIncludeSouthToolbar) {
                ToolBarOptions tbo = ToolBarOptions.createSouthTableToolBar();
                JToolBar toolBar = createToolBar(tbo);
                if (toolBar != null) {
                    pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
                }
            }
            return pan;
        }
    }

    /**
     * Builds the read-only table and only a south toolbar; read-only columns do not set
     * tableDtTxtCreated, so New and Insert focus on whatever an earlier table build left there.
     */
    public JPanel createReadOnlyTablePanel() {
        OATable table = createReadOnlyTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);

        ToolBarOptions tbo = ToolBarOptions.createSouthTableToolBar();
        JToolBar toolBar = createToolBar(tbo);
        if (toolBar != null) {
            pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        }
        return pan;
    }

    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }

    /**
     * Places the list or table on one side and a scrollable edit form on the other: horizontal
     * split with a list, vertical split with a table. The flag field records that such a panel
     * exists.
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        bHasCombinedPanel = true;
        JComponent comp = new JScrollPane(createEditPanel(false));
        Dimension d = new Dimension(5, 5);// prevent auto expand panel from making split wider
        comp.setMinimumSize(d);

        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), comp) {
            // Runs once the split is added to a displayable parent, when sizes are known. Example:
            // split height 400 and edit-form preferred height 600 give resize weight .25; at level
            // 2 or deeper the divider is moved to a very large location, pushing it to its end.
            public @Override void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                if (!bUseList) {
                    if (d2.height > d.height) {
                        setResizeWeight(.25); // give table more room
                    }
                }
                if (!bUseList && AppRuntimeErrorJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // Weight 0.0 gives all extra width to the edit form next to a list; .95 gives 95% of extra
        // height to the table.
        splitPane.setResizeWeight(bUseList ? 0.0 : .95);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);

        ToolBarOptions tbo = ToolBarOptions.createTableToolBar();
        // createToolBar never returns null, so the toolbar is added without a check.
        pan.add(new OAScroller(createToolBar(tbo)), BorderLayout.NORTH);
        return pan;
    }
    /**
     * Same sizing rules as the combined panel for a caller-supplied pair of components; the
     * toolbar is optional and skipped when tbo is null.
     */
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbo, JComponent compTop, final JComponent compBottom) {
        compBottom.setMinimumSize(new Dimension(5,5));
        JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom) {
            public @Override void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = compBottom.getPreferredSize();
                if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) {
                    setResizeWeight(.25); // give table more room
                }
                if (splitType == JSplitPane.VERTICAL_SPLIT && AppRuntimeErrorJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        if (tbo != null) pan.add(new OAScroller(createToolBar(tbo)), BorderLayout.NORTH);
        
        return pan;
    }

    /**
     * Table context menu; New and Insert focus the table's Created editor, which
     * createTableColumns sets before createTable builds this menu. Remove and delete are each
     * followed by their own separator.
     */
    public JPopupMenu createTablePopupMenu() {
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi;
        
        mi = createGotoEditMenuItem();
        if (mi != null) pmenu.add(mi);
                
        mi = createTableNewMenuItem();
        if (mi != null) {
            mi.setFocusComponent(this.tableDtTxtCreated);
            pmenu.add(mi);
        }
        
        mi = createInsertMenuItem();
        if (mi != null) {
            mi.setFocusComponent(this.tableDtTxtCreated);
            pmenu.add(mi);
        }
        mi = createSaveMenuItem();
        if (mi != null) pmenu.add(mi);
        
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
        if (mi != null) pmenu.add(mi);
        
        mi = createCopyMenuItem();
        if (mi != null) pmenu.add(mi);
        
        mi = createPasteMenuItem();
        if (mi != null) pmenu.add(mi);
        
        return pmenu;        
    }
    
    /**
     * Opens the shared edit dialog for the active record, found from this item's window; returns
     * null when goto-edit is not allowed.
     */
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public @Override boolean onActionPerformed() throws Exception {
                JDialog dlg = AppRuntimeErrorJfcBase.this.getEditDialog(this);
                dlg.setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;     
    }
    /**
     * Unlike createNewMenuItem it has no after-creation hook, so it neither switches cards nor
     * resets the hub's sharing.
     */
    public OAMenuItem createTableNewMenuItem() {        
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(this.tableDtTxtCreated);
        return mi;
    }
    
    public OATableScrollPane createTableScrollPane(OATable table) {
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }

    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }
    
    /**
     * With table filtering allowed the table gets its own empty hub filtered from the model hub,
     * so column filters do not change the model hub; otherwise it shows the model hub directly.
     */
    public OATable createTable() {
        final Hub<AppRuntimeError> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<AppRuntimeError>(AppRuntimeError.class);
        }
        else hubTable = getModel().getHub();
        
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            // Double-click opens the edit dialog only when goto-edit is allowed.
            public @Override void onDoubleClick() {
                if (AppRuntimeErrorJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = AppRuntimeErrorJfcBase.this.getEditDialog(this);
                    dlg.setVisible(true);
                }
            }            
        };
        
        // Only a separate filter hub needs the master hub; when the table shows the model hub
        // directly no filter link is made.
        if (hubTable != getModel().getHub()) table.setMasterFilterHub(getModel().getHub());
        
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();
        if (getModel().getAllowMultiSelect()) {
            // The selection column writes checked rows into the multi-select hub shared with the
            // other views.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }

        createTableColumns(table);
        table.setPreferredSize(3, 2, true);
        
        // Changed values are highlighted, and the popup menu is created last, after the columns
        // have set tableDtTxtCreated.
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        table.setComponentPopupMenu(createTablePopupMenu());
                
        return table;
    }

    /**
     * Editable columns for Created, Ack and Message. The Created editor is stored in
     * tableDtTxtCreated for New and Insert focus, and Message gets a text filter when table
     * filtering is allowed.
     */
    public void createTableColumns(OATable table) {
        OATableColumn tc;

        this.tableDtTxtCreated = createCreatedDateTimeTextField();
        tc = table.addColumn("Created", 15, this.tableDtTxtCreated);

        tc = table.addColumn("Ack", 5, createAckCheckBox());

        tc = table.addColumn("Message", 20, createMessageTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("message"));
        }

    }


    // This table will be readonly
    public OATable createReadOnlyTable() {
        // Same hub choice as createTable, but the columns are labels instead of editors and
        // changes are not highlighted.
        final Hub<AppRuntimeError> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<AppRuntimeError>(AppRuntimeError.class);
        }
        else hubTable = getModel().getHub();
            
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public @Override void onDoubleClick() {
                if (AppRuntimeErrorJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = AppRuntimeErrorJfcBase.this.getEditDialog(this);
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
     * Label-only columns matching createTableColumns; Ack uses a check-box label so the value is
     * still shown as a box.
     */
    protected void createReadOnlyTableColumns(OATable table) {
        OATableColumn tc;
        OALabel lbl;

        lbl = new OALabel(getHub(), "created", 15);
        tc = table.addColumn("Created", 15, lbl);

        lbl = new OACheckBoxLabel(getHub(), "ack", 5);
        tc = table.addColumn("Ack", 5, lbl);

        lbl = new OALabel(getHub(), "message", 20);
        tc = table.addColumn("Message", 20, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("message"));
        }
    }

    /**
     * After the GOTO action runs the edit dialog is shown; the dialog is located from this
     * button's window.
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            public @Override void afterActionPerformed() {
                JDialog dlg = AppRuntimeErrorJfcBase.this.getEditDialog(this);
                dlg.setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected " + getModel().getDisplayName());
        
        OAButton.setup(cmd);
        return cmd;     
    }

    /**
     * View-only mode is passed to the button's controller so the command follows the model's
     * read-only setting.
     */
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                AppRuntimeErrorJfcBase.this.onAdd();
                return true;
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        
        OAButton.setup(cmd);
        return cmd;        
    }

    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            public @Override void afterActionPerformed() {
                AppRuntimeErrorJfcBase.this.onNewAppRuntimeErrorCreated();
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
     * Insert needs both new and move permission, since it places a record at a position in the
     * list.
     */
    public OAButton createInsertButton() {
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            public @Override void afterActionPerformed() {
                AppRuntimeErrorJfcBase.this.onNewAppRuntimeErrorCreated();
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
        if (!getModel().getAllowSave())  return null;
         
        OAButton cmd = new OAButton(getHub(), OAButton.SAVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Save");
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setup();
        cmd.setToolTipText("Save " + getModel().getDisplayName());
        return cmd;
    }

    public OAButton createRemoveButton() {
        if (!getModel().getAllowRemove()) return null;
        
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

    /**
     * Delete works on the multi-select hub when multi-select is on, asks for confirmation and runs
     * in a SwingWorker with a processing message.
     */
    public OAButton createDeleteButton() {
        if (!getModel().getAllowDelete()) return null;
        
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
        cmd.setToolTipText("Delete " + getModel().getDisplayName());
        return cmd;        
    }
    

    public OAButton createRefreshButton() {
        if (!getModel().getAllowRefresh()) return null;
        
        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh " + getModel().getDisplayName()+" from DataSource");
        return cmd;        
    }
    public OAButton createMoveUpButton() {
        if (!getModel().getAllowMove()) return null;
        
        OAButton cmd = new OAButton(getHub(), OAButton.UP);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " up in the list");
        return cmd;
    }

    public OAButton createMoveDownButton() {
        if (!getModel().getAllowMove()) return null;
        
        OAButton cmd = new OAButton(getHub(), OAButton.DOWN);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() +" down in the list");
        return cmd;
    }

    /**
     * A fixed, rollover toolbar with a 10-pixel lead strut; trailing glue keeps the added items
     * packed to the left.
     */
    public JToolBar createToolBar(ToolBarOptions tbo) {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));
        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }

    /**
     * Adds sections in a fixed order from the option flags: back, title, label, goto, commands,
     * search, find, hub search, custom, download, table filter. Each section adds its items and
     * spacing only when its builder returns something.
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
                // The strut after goto is added only when no command buttons follow, since the
                // command section ends with its own strut.
                if (!tbo.bCommands) {
                    toolBar.add(Box.createHorizontalStrut(10));
                }
            }
        }

        if (tbo.bCommands) {
            OAButton cmd = createMoveUpButton();
            if (cmd != null) toolBar.add(cmd);
            
            cmd = createMoveDownButton();
            if (cmd != null) toolBar.add(cmd);

            cmd = createSaveButton();
            if (cmd != null) toolBar.add(cmd);
            
            cmd = createAddButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createNewButton();
            if (cmd != null) {
                // New and Insert focus the table's Created editor, which is only set if a table
                // has been built from this instance before the toolbar.
                cmd.setFocusComponent(this.tableDtTxtCreated);
                toolBar.add(cmd);
            }
            cmd = createInsertButton();
            if (cmd != null) {
                cmd.setFocusComponent(this.tableDtTxtCreated);
                toolBar.add(cmd);
            }
            cmd = createRemoveButton();
            if (cmd != null) toolBar.add(cmd);
            
            cmd = createDeleteButton();
            if (cmd != null) toolBar.add(cmd);
            
            cmd = createRefreshButton();
            if (cmd != null) toolBar.add(cmd);
            
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bSearch) {
            JButton jcmd = createSearchButton();
            // A missing search button clears tbo.bSearch, changing the caller's options; that lets
            // the hub search button below take its place. Example: search not allowed and
            // bHubSearch true gives a hub search button instead.
            if (jcmd == null) tbo.bSearch = false;
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bFind) {
            OAAutoCompleteTextField txt = this.createAutoCompleteTextField();
            
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Search using Created");
                // The Find label's state is tied to the hub being non-empty through
                // OAJfcControllerFactory.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));

                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (!tbo.bSearch && tbo.bHubSearch) {
            JButton jcmd = createHubSearchButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        
        if (tbo.bCustom) {
            toolBar.addSeparator();

            toolBar.add(Box.createHorizontalStrut(6));
            addCustomCommands(toolBar);
            toolBar.add(Box.createHorizontalStrut(10));
        }
            
        if (tbo.bDownload) {
            JButton jcmd = createDownloadButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        
        // The Table label and filter button are added only when createTableFilterButton returns a
        // button.
        if (tbo.bTable) {
            JButton jcmd = createTableFilterButton();
            if (jcmd != null) {
                toolBar.add(Box.createHorizontalStrut(5));
                JLabel lbl = new JLabel(Resource.getJarIcon("table16.png"));
                lbl.setText("Table:");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                if (jcmd != null) toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
    }

    /**
     * Adds the Acknowledge command; a null toolbar is ignored.
     */
    public void addCustomCommands(JToolBar toolBar) {
        if (toolBar == null) return;

        toolBar.add(createAppRuntimeErrorAcknowledgeMethodButton());
    }

    public JButton createGoBackButton() {
        return null;
    }

    /**
     * Switches back to the listing card; returns null when goto-list is not allowed.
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
            @Override
            public void actionPerformed(ActionEvent e) {
                AppRuntimeErrorJfcBase.this.showCardPanel(CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createSearchButton() {
        return createSearchButton(false);
    }

    /**
     * Normally returns null when search is not allowed; with bForSuperUser the button is still
     * built but its visibility is tied to the super-admin check on the hub.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public @Override Object getSearchObject() {
                AppRuntimeError appRuntimeError = AppRuntimeErrorJfcBase.this.onSearch();
                return appRuntimeError;
            }
            public @Override void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = AppRuntimeErrorJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(getHub().getAO());
                }
                AppRuntimeErrorJfcBase.this.onShowEditPanel();
            }
        };
        if (!bAllow) cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        return cmd;
    }

    /**
     * Runs the hub search dialog after the button's own action; returns null when hub search is
     * not allowed.
     */
    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            public @Override void afterActionPerformed() {
                AppRuntimeErrorJfcBase.this.onHubSearch();
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }

    /**
     * Download is tied to the hub being non-empty and returns null when download is not allowed.
     */
    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) return null;
        JButton cmd = new JButton("Download ...");
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Download")));
        cmd.setToolTipText("download data to csv file");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AppRuntimeErrorJfcBase.this.onDownload();
            }
        });
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);
        return cmd;
    }

    // called when the user clicks on the download button; can be overridden
    protected void onDownload() {
        // Builds a download dialog over the current hub, adds the chosen properties, then starts
        // it; addDownloadProperties must run before download().
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }    
    // properties included in the download; can be overridden
    protected void addDownloadProperties(DownloadDialog dd) {
        // Each pair is a heading and the property it reads: id, created, ack and message.
        dd.addProperty("Id", "id");
        dd.addProperty("created", "created");
        dd.addProperty("ack", "ack");
        dd.addProperty("message", "message");
    }
    
    /**
     * Built once. The custom CardLayout creates the list and edit panels the first time their card
     * is shown, so their cost is paid only when needed.
     */
    public JPanel getCardPanel() {
        if (cardPanel != null) return cardPanel;

        cardLayout = new CardLayout(5, 5) {
            JPanel panList, panEdit;
            @Override
            public void show(Container parent, String name) {
                if (CARD_List.equals(name)) {
                    if (panList == null) {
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
        // Until the edit card is first shown, its name maps to a "loading" label; the first show
        // of CARD_Edit adds the real edit panel under the same name.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);

        // Showing the list card at once builds the table panel now, while the edit panel waits for
        // the first edit request.
        cardLayout.show(cardPanel, CARD_List);
        return cardPanel;
    }

    
    public JPanel createListCardPanel() {
        JPanel pan = createTablePanel();
        return pan;
    }
    
    public JPanel createEditOnePanel() {
        return createEditOnePanel(null);
    }
    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
        return pan;
    }
    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }
    /**
     * Scrollable edit form with the edit-panel toolbar above it; the tabbed-pane argument is not
     * used here.
     */
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }
    /**
     * Returns the custom layout once getCardPanel has run; before that it creates a plain
     * CardLayout without the lazy panel building.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }
    
    public JPanel createEditPanel() {
        return createEditPanel(true);
    }
    
    /**
     * Lays out label/field rows with GridBagLayout: each label is anchored west and each field
     * ends its row with REMAINDER and horizontal fill, after which the constraints are reset for
     * the next row.
     */
    public JPanel createEditPanel(boolean bUseCombinedDetail) {
        JLabel lbl;
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));

        lbl = new JLabel("Id:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        
        gc.anchor = gc.NORTHWEST;
        OALabel olbl = createIdLabel();
        // In view-only mode each field's controller is set to view only, so the form shows values
        // without allowing edits.
        if (getModel().getViewOnly()) {
            olbl.getController().setViewOnly(true);
        }
        olbl.setLabel(lbl);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;
        
            lbl = new JLabel("Created:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            
            gc.anchor = gc.NORTHWEST;
            OADateTimeTextField dttxt = createCreatedDateTimeTextField();
            if (getModel().getViewOnly()) {
                dttxt.getController().setViewOnly(true);
            }
            dttxt.setLabel(lbl);
            // Kept so the New and Insert menu items built later can move focus to this field.
            this.dttxtCreated = dttxt;
            gc.gridwidth = gc.REMAINDER;
            gc.fill = gc.HORIZONTAL;
            panel.add(new OAResizePanel(dttxt, 95), gc);
            gc.fill = gc.NONE;
            gc.gridwidth = 1;
        lbl = new JLabel("Message:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        
        gc.anchor = gc.NORTHWEST;
        OATextField txt = createMessageTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Ack:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        
        gc.anchor = gc.NORTHWEST;
        OACheckBox chk = createAckCheckBox();
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Stack Trace:");
        gc.anchor = gc.NORTHWEST;
        gc.gridwidth = gc.REMAINDER;
        panel.add(lbl, gc);
        
        OATextArea txta = createStackTraceTextArea();
        if (getModel().getViewOnly()) {
            txta.getController().setViewOnly(true);
        }
        txta.setLabel(lbl);
        // The stack-trace area gets weight .75 in both directions and fills both ways, so it takes
        // most of the extra space; weights and insets are reset afterwards.
        gc.insets = new Insets(0, 10, 0, 0);
        gc.weightx = .75;
        gc.weighty = .75;
        gc.fill = gc.BOTH;
        panel.add(new OAResizePanel(new JScrollPane(txta), 90, true), gc);
        gc.fill = gc.NONE;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridwidth = 1;
        
        // The App Runtime row is added only when the app runtime sub-model asks for its UI; its
        // label shows only while the hub has an active object, and a search button sits beside it.
        if (getModel().getAppRuntimeModel().getCreateUI()) {
            lbl = new JLabel("App Runtime:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            
            gc.anchor = gc.NORTHWEST;
            gc.gridwidth = gc.REMAINDER;
            gc.fill = gc.HORIZONTAL;
            olbl = createAppRuntimeLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);

            JButton cmd = createAppRuntimeCommand();
            JComponent comp;
            comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = gc.NONE;
        }

        // Two empty cells and a last one with weight .25 and BOTH fill soak up leftover space so
        // the rows above keep their natural height.
        lbl = new JLabel("");
        
        panel.add(lbl, gc);
        lbl = new JLabel("");
        
        panel.add(lbl, gc);
        lbl = new JLabel("");

        gc.gridwidth = gc.REMAINDER;
        gc.weightx = .25;
        gc.weighty = .25;
        gc.fill = gc.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = gc.NONE;
        return panel;
    }

    /**
     * Reuses the cached dialog while the weak reference still resolves; otherwise builds a
     * modeless dialog owned by comp's window, or by the main window when none is found.
     */
    public JDialog getEditDialog(Component comp) {
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) {
                return dlgEdit;
            }
        }
        
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) win = OAJfcUtil.getMainWindow();
        
        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            public void setVisible(boolean b) {
                super.setVisible(b);
                if (b) super.repaint();
            }
        };
        this.wrEditDialog = new WeakReference<JDialog>(dlgEdit);
        
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }
        
        // The form comes from a new view sharing this model, so the dialog's fields are separate
        // from this instance's dttxtCreated.
        AppRuntimeErrorJfc jfc = new AppRuntimeErrorJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(new JScrollPane(panEdit), BorderLayout.CENTER);
     
        // Escape hides the dialog through getEditDialog(null), which returns the cached dialog
        // while it is still reachable.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });

        // Grows the packed size by 25%, caps it at the owner size, then raises it to at least 75%
        // of that size. Example: packed 400x300 in a 1000x800 window gives 500x375, then 750x600.
        OAJfcUtil.pack(dlgEdit);
        Dimension dimMax;
        if (win != null) dimMax = win.getSize();
        else dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dim = dlgEdit.getSize();
        dim.width *= 1.25;
        dim.height *= 1.25;
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);
        dimMax.width *= .75;
        dimMax.height *= .75;
        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);
        dlgEdit.setSize(dim);
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }
    
    
    public OALabel createIdLabel() {
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    
    /**
     * Minimum columns 0 lets the field shrink fully in tight layouts, while it grows to at most 22
     * columns.
     */
    public OADateTimeTextField createCreatedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }
    
    public OATextField createMessageTextField() {
        OATextField txt = new OATextField(getHub(), "message", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }
    
    public OACheckBox createAckCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "ack");
        return chk;
    }
    
    /**
     * A two-row, 30-column wrapping text area, given spell checking and a tooltip hint by setup.
     */
    public OATextArea createStackTraceTextArea() {
        OATextArea txta = new OATextArea(getHub(), "stackTrace", 2, 30);
        txta.setLineWrap(true);
        txta.setWrapStyleWord(true);
        setup(txta);
        return txta;
    }
    public OALabel createStackTraceLabel() {
        OALabel lbl = new OALabel(getHub(), "stackTrace", 20);
        return lbl;
    }

    /**
     * This can by used to create a button for calling AppRuntimeError.acknowledge()
     */
    public OAButton createAppRuntimeErrorAcknowledgeMethodButton() {
        // In multi-select mode with a non-empty selection the static acknowledge runs over the
        // whole selection; otherwise only the active record is acknowledged, and a null active
        // record does nothing.
        OAButton cmd = new OAButton(getHub(), "Acknowledge ...", getModel().getAllowMultiSelect() ? OAButton.HUB_METHOD : OAButton.OBJECT_METHOD) {
            public @Override boolean onActionPerformed() throws Exception {
                if (AppRuntimeErrorJfcBase.this.getModel().getAllowMultiSelect() && AppRuntimeErrorJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
                    AppRuntimeError.acknowledge(getMultiSelectHub());
                }
                else {
                    AppRuntimeError appRuntimeError = AppRuntimeErrorJfcBase.this.getHub().getAO();
                    performAction(appRuntimeError);
                }
                return true;
            }
            boolean performAction(AppRuntimeError appRuntimeError) throws Exception {
                if (appRuntimeError == null) return false;
                appRuntimeError.acknowledge();
                return true;
            }
        };

        cmd.setIcon(Resource.getJarIcon("command16.png"));
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        // In multi-select mode the command shows a read-only table of the selected records, built
        // from a view over the multi-select hub.
        if (getModel().getAllowMultiSelect()) {
            AppRuntimeErrorJfc jfc = new AppRuntimeErrorJfc(getModel().getMultiSelectHub());
            cmd.setDisplayComponent(jfc.createTableScrollPane(jfc.createReadOnlyTable()));
        }
        // Runs in a SwingWorker with a processing message and cannot be cancelled once started.
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Acknowledge", "Processing ...");
        cmd.setAllowCancel(false);

        cmd.setMethodName("acknowledge");
        cmd.setup();
        return cmd;
    }

    public OALabel createAppRuntimeLabel() {
        OALabel lbl = getAppRuntimeJfc().createLabel();
        return lbl;
    }

    /**
     * Reuses the app runtime view's search button, renamed and made view-only with this model;
     * returns null when that view does not allow search.
     */
    public JButton createAppRuntimeCommand() {
        JButton cmd = null;

        cmd = getAppRuntimeJfc().createSearchButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
        }
        return cmd;
    }
    
    /**
     * Adds spell checking and a right-click hint to the tooltip. Example: "Details" becomes
     * "<html>Details<br><small><i>Right click for more options"; an empty tooltip becomes
     * "<html><small><i>Right click for more options".
     */
    protected void setup(final JTextComponent txt) {
        new OATextController(txt, Resource.getSpellChecker(), true);

        // add line breaks in tooltip
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) {
            s = "<html>" + s + "<br>";
        }
        else s = "<html>";
        s += "<small><i>Right click for more options";

        txt.setToolTipText(s);
    }
    
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    
    /**
     * Autocompletes against the hub on the given property path, 15 columns wide and at most 22.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 15);
        txt.setMaximumColumns(22);
        txt.setToolTipText("Search using Created");
        return txt;
    }
    
    /**
     * Built once for the app runtime selection model at this level plus one and registered with
     * this view as its parent; its search view caps results at 1000 before the search view is
     * built and cached.
     */
    public AppRuntimeJfc getAppRuntimeJfc() {
        if (jfcAppRuntime != null) return jfcAppRuntime;
        jfcAppRuntime = new AppRuntimeJfc(getModel().getAppRuntimeSelectFromModel()) {
            @Override
            protected AppRuntimeSearchJfc getSearchJfc() {
                if (jfcSearch != null) return jfcSearch;
                AppRuntimeErrorJfcBase.this.getModel().getAppRuntimeSearchModel().getAppRuntimeSearch().setMaxResults(1000);
                jfcSearch = new AppRuntimeSearchJfc(AppRuntimeErrorJfcBase.this.getModel().getAppRuntimeSearchModel());
                return jfcSearch;
            }
        };
        jfcAppRuntime.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcAppRuntime, this);
        
        return jfcAppRuntime;
    }

    /**
     * Does nothing for a null name or before getCardPanel has built the panel, so hooks can call
     * it safely at any time.
     */
    public void showCardPanel(String name) {
        if (name == null) return;
        if (cardPanel == null) return;
        getCardLayout().show(getCardPanel(), name);
    }

    // helper method
    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }
    // helper method
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }
    // helper method
    protected void onNewAppRuntimeErrorCreated() {
        // Shows the edit card for the new record, then shares the model hub with the unfiltered
        // hub.
        onShowEditPanel();
        getModel().getHub().setSharedHub(getModel().getUnfilteredHub(), true);
    }
    
    // helper method
    protected void onDoubleClickTreeNode() {
        // The dialog is looked up with no component, so it is owned by the main window when first
        // built.
        if (getModel().getAllowGotoEdit()) {
            JDialog dlg = getEditDialog(null);
            dlg.setVisible(true);
        }
    }

    /**
     * Built once over the current hub with the search-from and search-tree panels removed, so it
     * only searches records already in this hub.
     */
    public AppRuntimeErrorSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) {
            return jfcSearchHub;
        }
        AppRuntimeErrorSearchModel modelSearch = new AppRuntimeErrorSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new AppRuntimeErrorSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
            public @Override JPanel createSearchFromPanel() {
                return null;
            }
            public @Override JPanel createSearchTreePanel() {
                return null;
            }
        };
        return jfcSearchHub;
    }

    // this wont just filter, but also allow user to select one or more from dialog window.
    protected void onHubSearch() {
        // Reads the result after setVisible returns, so it relies on the dialog blocking until
        // closed. In multi-select mode only records also in this hub are copied: three picked, two
        // in the hub gives a selection of two, and the first becomes active.
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) {
            return;
        }
        if (getModel().getAllowMultiSelect()) {
            getModel().getMultiSelectHub().clear();
            Hub<AppRuntimeError> hx = getSearchHubJfc().getModel().getMultiSelectHub();
            for (AppRuntimeError appRuntimeError : hx) {
                if (getHub().contains(appRuntimeError)) {
                    getModel().getMultiSelectHub().add(appRuntimeError);
                }
            }
            getHub().setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            AppRuntimeError appRuntimeError = getSearchHubJfc().getSelected();
            if (appRuntimeError != null) {
                if (getHub().contains(appRuntimeError)) {
                    getHub().setAO(appRuntimeError);
                }
            }
        }
    }
    /**
     * Created with the default constructor on first use and reused by onSearch and
     * createTableComboBox.
     */
    protected AppRuntimeErrorSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            jfcSearch = new AppRuntimeErrorSearchJfc();
        }
        return jfcSearch;
    }
    
    /**
     * beforeInput prepares the search model before the dialog opens; returns null when the user
     * closes it without selecting.
     */
    protected AppRuntimeError onSearch() {
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        AppRuntimeError appRuntimeError = null;
        if (getSearchJfc().wasSelected()) {
            appRuntimeError = getSearchJfc().getSelected();
        }
        return appRuntimeError;
    }

    protected AppRuntimeErrorSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new AppRuntimeErrorSearchJfc();
        }
        return jfcAdd;
    }
    
    /**
     * Adds the chosen record to the hub and makes it active; a cancelled dialog or a null
     * selection leaves the hub unchanged.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) {
            return;
        }
        AppRuntimeError appRuntimeError = getAddJfc().getSelected();
        if (appRuntimeError == null) {
            return;
        }
        getHub().add(appRuntimeError);
        getHub().setAO(appRuntimeError);
    }

    /**
     * Returns a split button only when at least two filter buttons were added; in this class both
     * builders always return a button, so the check passes unless one is overridden to return
     * null.
     */
    public OAMultiButtonSplitButton createTableFilterButton() {
        if (!getModel().getAllowFilter()) {
            return null;
        }
        
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(true);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        JButton cmd;
        cmd = createUnFilterButton();
        if (cmd != null) {
            mscmd.addButton(cmd);
        }
            
        cmd = createOpenFilterButton();
        if (cmd != null) {
            mscmd.addButton(cmd);
        }

        if (mscmd.getButtonCount() < 2) {
            return null;
        }
        mscmd.setBorderPainted(true);

        // The button's state follows whether the original hub is valid, not the hub currently in
        // use.
        OAJfcControllerFactory.createOnlyHubValid(getModel().getOriginalHub(), mscmd);
        return mscmd;
    }

    /**
    * table command
    */
    public JButton createUnFilterButton() {
        JButton cmd = new JButton("Unfiltered list");
        cmd.setFont(cmd.getFont().deriveFont(Font.ITALIC));
        cmd.setToolTipText("show default list, without filtering");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Asks the model for the unfiltered hub, then switches the view to use it.
                AppRuntimeErrorJfcBase.this.getModel().getUnfilteredHub();
                AppRuntimeErrorJfcBase.this.getModel().useUnfilteredHub();
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    /**
    * table command
    */
    public JButton createOpenFilterButton() {
        JButton cmd = new JButton("Open");
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Filter")));
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Refreshes the open-filter results before switching the view to that filtered
                // hub, so the list is current when shown.
                AppRuntimeErrorJfcBase.this.getModel().getAppRuntimeErrorOpenFilterModel().getFilter().refresh();
                AppRuntimeErrorJfcBase.this.getModel().useOpenFilteredHub();
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    
    
    
    /**
     * Demo harness: logs in a local admin user, creates sample data, sets the context hub, then
     * builds a frame with menus, a tree and tabs of sample widgets.
     */
    public static void main(String[] args) {
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        
        ModelDelegate.setLocalAppUserLogin(userLogin);
        
        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());
        
        // The override copies each search result into the original hub's sharing, so searches
        // change what the main views show.
        final AppRuntimeErrorJfc ui = new AppRuntimeErrorJfc() {
            
            @Override
            protected AppRuntimeErrorSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new AppRuntimeErrorSearchJfc(false) {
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
        
        
        // Turns on new and delete so the New and Delete menu items below are built rather than
        // returned as null.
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

        OATreeNode tn;
        tn = ui.getTreeTitleNode();
        tree.add(tn);

        // The record node sits under the title node; the title node was already on the tree, so it
        // stays the node getTreeUsed reads.
        tn.add(ui.getTreeNode());

        String cmd = "esc";
        // Escape anywhere in the focused window ends the demo process.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        frm.setLayout(new BorderLayout());

    
        JPanel pan = new JPanel(new BorderLayout()); 
        // Building the card panel here creates the table listing at once; the edit form waits
        // until a record is selected.
        pan.add(ui.getCardPanel());

        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) {
            frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }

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
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = gc.NONE;

        pan.add(new JLabel("Combo: "), gc);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = gc.NONE;

        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = gc.NONE;

        pan.add(new JLabel("List: "), gc);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.BOTH;
        gc.weighty = 1;
        gc.weightx = 1;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);

        pan.add(new JLabel(), gc); // filler
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);

        tabbedPane.add("Sample", panx);

        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);

        // Keeps the frame inside the screen with an 80-pixel margin. Example: packed 1600x1000 on
        // a 1440x900 screen gives 1360x820.
        OAJfcUtil.pack(frm);
        java.awt.Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);

        frm.setLocation(new Point(40, 40));
        frm.setVisible(true);
    }
}
