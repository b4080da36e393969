/*
 * Builds the Swing views for AppServer objects and binds them all to the hub held by one
 * AppServerModel: tree nodes, labels, combo boxes, a list, tables, tool bars, popup menus, an edit
 * form and a detail dialog. Most create methods read the model's allow flags and return null when
 * an action is disallowed, so callers add only the non-null pieces. Shared state lives in fields.
 * These hold lazily built singletons (combo, list, tree nodes, card panel, search views) and the
 * date fields that New and Insert commands later use as focus targets. Because of those focus
 * fields, tables and edit panels should be built before the commands that point at them. Card
 * switching, searches, adds and the edit dialog all act on the same model hub, and nested views
 * for the AppUserLogin reference get a higher level.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.AppServerModel;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.propertypath.AppServerPP;
import com.cyvavan.appstore.model.search.AppServerSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAAutoCompleteTextField;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OAFormattedTextField;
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
 * Registered with OAModelJfcUtil in every constructor. Subclasses change behavior through the
 * protected hooks (customizeRenderer, getToolTipText, onShow*, onSearch, onAdd, addCustomCommands,
 * addDownloadProperties) instead of rebuilding the widgets.
 */
@SuppressWarnings("all")
public class AppServerJfcBase implements OAModelJfcInterface {
    /**
     * Keyed by the AppServerJfc class name, so this base and that class write to one logger.
     */
    static protected Logger LOG = Logger.getLogger(AppServerJfc.class.getName());

    // property path used to display an AppServer
    public final static String PP_Display = OAString.cpp(new String[] { "appUserLogin", "hostName" });
    
    /**
     * Each style path is null and is passed unchanged to the node, label, combo and list setters;
     * since they are static final, a different path has to be set on the widget itself.
     */
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;
    
    /**
     * The one model every widget and command here reads: getHub returns its hub, and all allow
     * flags and the view-only flag come from it.
     */
    protected AppServerModel model;
    
    // gui components
    protected OATreeNode lastTreeNode;
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * Held weakly, so the cached edit dialog may be collected; getEditDialog rebuilds it when the
     * reference has been cleared.
     */
    private WeakReference<JDialog> wrEditDialog;
    /**
     * Card names in cardPanel; the CardLayout built in getCardPanel creates the matching panel the
     * first time each name is shown.
     */
    public final static String CARD_List = "list";
    public final static String CARD_Edit = "edit";
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    /**
     * jfcSearch backs onSearch and the table combo's columns, jfcSearchHub backs onHubSearch over
     * the current hub, and jfcAdd backs onAdd. Each is created once, on first use.
     */
    protected AppServerSearchJfc jfcSearch;
    protected AppServerSearchJfc jfcSearchHub;
    protected AppServerSearchJfc jfcAdd;
    /**
     * Set by createEditPanel and createTableColumns respectively. New and Insert commands take
     * them as focus targets, so they stay null until those builders have run, and a later build
     * replaces the earlier value.
     */
    protected OADateTimeTextField dttxtCreated;
    protected OADateTimeTextField tableDtTxtCreated;
    
    protected AppUserLoginJfc jfcAppUserLogin;
    /**
     * Nesting depth. The child view from getAppUserLoginJfc gets this level plus one, and vertical
     * split panes opened above level 1 push their bottom part out of view.
     */
    private int level;

    /**
     * The model is flagged for Swing use before the view registers, so registration sees a fully
     * set model.
     */
    public AppServerJfcBase() {
        model = new AppServerModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    /**
     * Wraps the caller's hub in a fresh model; the widgets then bind to that hub.
     */
    public AppServerJfcBase(Hub<AppServer> hubAppServer) {
        model = new AppServerModel(hubAppServer);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public AppServerJfcBase(AppServerModel modelAppServer) {
        // A null model is replaced by a new empty one, so getModel never returns null after
        // construction.
        if (modelAppServer == null) {
            model = new AppServerModel();
        }
        else model = modelAppServer;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    public Hub<AppServer> getHub() {
        return model.getHub();
    }
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public AppServerModel getModel() {
        return model;
    }

    public static Icon getIcon() {
        return Resource.getJarIcon("appServer.gif");
    }
    public static Icon getTitleIcon() {
        return Resource.getJarIcon("appServers.gif");
    }

    
    public OATree getTreeUsed() {
        // Returns null until a tree node or title node from this view has been placed in a tree.
        if (lastTreeNode != null) return lastTreeNode.getTree();
        return null;
    }

    
    protected void setLastTreeNode(OATreeNode tn) {
        // Keeps the first node unless it was never attached to a tree. For example, if the title
        // node is created and added to a tree, a later createTreeNode leaves lastTreeNode as the
        // title node; if the title node is never placed in a tree, the next node created replaces
        // it.
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }


    // Title Node
    public OATreeTitleNode getTreeTitleNode() {
        // Created once and reused; calling createTreeTitleNode directly builds a separate node
        // each time.
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }
    public OATreeTitleNode createTreeTitleNode() {
        // Selecting the title switches the card panel to the list card, and every render
        // italicizes the label.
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
                // Caches the first JLabel renderer the superclass hands back and derives an italic
                // font on each paint, so the title stays italic whether it is selected or not.
                if (lbl == null && (comp instanceof JLabel)) {
                    lbl = (JLabel) comp;
                }
                if (lbl != null) {
                    
                    lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                }
                return comp;
            }
        };

        treeTitleNode.setIcon(AppServerJfcBase.getTitleIcon());
        // The popup gets this node so its "Collapse others" item can find the node's tree later.
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);

        // May become lastTreeNode if no attached node was recorded before.
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }
    public JPopupMenu createTreeTitleNodePopupMenu(final OATreeNode tn) {
        // Order is search, new, insert, paste, then collapse others. The first separator is added
        // only when a search or a new item exists, paste brings its own trailing separator, and
        // collapse others is appended without a null check.
        JPopupMenu menu = new JPopupMenu();

        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew);
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert);
        if (miSearch != null || miNew != null) menu.addSeparator();

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }
        
        menu.add(createCollapseOthersMenuItem(tn)); 
        
        return menu;
    }

    // Cmd
    public OAMenuItem createAddMenuItem() {
        // Returns null when adding is disallowed, and callers check for null. The action runs
        // onAdd, which picks an existing AppServer from a search dialog rather than making one;
        // returning true reports the action as handled.
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                onAdd();
                return true;
            }
        };
        mi.setText("Add a " + getModel().getDisplayName());
        mi.setToolTipText("Add a " + getModel().getDisplayName());
        return mi;
    }    
    public OAMenuItem createNewMenuItem() {
        // Uses the model hub; the overload below lets a caller bind the item to another hub.
        return createNewMenuItem(getHub());
    }
    public OAMenuItem createNewMenuItem(Hub<AppServer> hub) {
        // After the base action, onNewAppServerCreated switches to the edit card. The focus target
        // is whatever createEditPanel last stored in dttxtCreated, which is null if no edit panel
        // has been built yet.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppServerCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }
    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }
    public OAMenuItem createInsertMenuItem(Hub<AppServer> hub) {
        // Same as the new item but with INSERT and mnemonic I. It needs only allowNew, whereas
        // createInsertButton also needs allowMove.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppServerCreated();
                super.afterActionPerformed();
            }
        };
        
        mi.setMnemonic(KeyEvent.VK_I);
        
        mi.setText("Insert a new " + getModel().getDisplayName());
        mi.setToolTipText("Insert a new " + getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        // The tree is looked up at click time because tn may not be in a tree when the menu is
        // built; with no tree the click does nothing.
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final OATree t = tn.getTree();
                if (t != null) t.expandOnlySelectedTreeNode();
            }
        });
        mi.setMnemonic(KeyEvent.VK_C);
        mi.setText("Collapse others");
        mi.setToolTipText("Collapse other tree nodes");
        return mi;
    }

    public OATreeNode getTreeNode() {
        // Cached node with no leading path and no root hub, so createTreeNode falls back to the
        // model's hub and includes children.
        if (node != null) return node;
        node = createTreeNode(null, null, true);
        return node;
    }
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<AppServer> hubRoot, boolean bIncludeChildren, OATreeNode ... parentNodes) {
        // The model hub becomes the root only when both hubRoot and leadingPropertyPath are
        // missing. When a leading path is given with no root, the hub stays null, which is the
        // case findNode looks for.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) hubRoot = getModel().getHub();
        // The display path is joined by OAString.cpp from the optional leading path and
        // appUserLogin.hostName. Selecting an object shows the edit card, a double click may open
        // the edit dialog, and the popup is built on first request.
        OATreeNode node = new OATreeNode(OAString.cpp(new String[] {leadingPropertyPath, "appUserLogin", "hostName"}), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // move view over to edit panel
                getCardPanel();
                onShowEditPanel();
            }
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
            @Override
            public JPopupMenu getPopupMenu() {
                JPopupMenu pm = super.getPopupMenu();
                // Built once per node on the first request and stored, so later requests return
                // the same menu.
                if (pm == null) {
                    pm = createTreeNodePopupMenu(this);
                    setPopupMenu(pm);
                }
                return pm;
            }
        };
        node.setIcon(AppServerJfcBase.getIcon());
        node.setForegroundColorProperty(AppServerJfcBase.PP_ForeColor);
        node.setBackgroundColorProperty(AppServerJfcBase.PP_BackColor);
        node.setIconColorProperty(AppServerJfcBase.PP_IconColor);
        node.setImageProperty(AppServerJfcBase.PP_Icon);
        node.setAllowDnD(true);
        node.setAllowDrop(true);
        node.setAllowDrag(true);
        node.setFontProperty(AppServerJfcBase.PP_Font);

        node.setSuffix(null);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);

        setLastTreeNode(node);
        
        // With multi-select on, the node's selected objects go to the model's multi-select hub,
        // the same hub the table selection column, list and cut/copy/save/remove/delete commands
        // use.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        
        if (!bIncludeChildren) return node;
        
        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);        
        
        return node;
    }
    /**
     * Returns the first given node that has no hub and whose property path starts with
     * propertyPath plus a dot, ignoring case. For example, "appUserLogin" matches
     * "AppUserLogin.hostName" but not "appUserLoginX.name", nor "appUserLogin" alone. A null path
     * or no match returns null.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode ... parentNodes) {
        if (propertyPath == null) return null;
        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() ==  null) {
                String pp = tn.getPropertyPath();
                if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase() + ".")) {
                    return tn;
                }
            }
        }
        return null;
    }

    public JPopupMenu createTreeNodePopupMenu(final OATreeNode tn) {
        // Groups are search/new/insert, remove/delete, cut/copy/paste and collapse. Each separator
        // follows its group only when that group has an item; the first group checks only search
        // and new.
        JPopupMenu menu = new JPopupMenu();

        
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew);
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert);
        if (miSearch != null || miNew != null) menu.addSeparator();

        JMenuItem miRemove = createRemoveMenuItem();
        if (miRemove != null) menu.add(miRemove);
        JMenuItem miDelete = createDeleteMenuItem();
        if (miDelete != null) menu.add(miDelete);
        if (miRemove != null || miDelete != null) menu.addSeparator();
        
        JMenuItem miCut = createCutMenuItem();
        if (miCut != null) menu.add(miCut);
        JMenuItem miCopy = createCopyMenuItem();
        if (miCopy != null) menu.add(miCopy);
        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) menu.add(miPaste);
        if (miCut != null || miCopy != null || miPaste != null) menu.addSeparator();

        JMenuItem miCollapse = createCollapseOthersMenuItem(tn);
        if (miCollapse != null) menu.add(miCollapse);
        return menu;
    }

    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) return null;
        // getSearchObject runs onSearch, which opens the search dialog and yields the chosen
        // AppServer or null. After the base action, the tree used by this view selects the hub's
        // AO and the edit card is shown.
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                AppServer appServer = AppServerJfcBase.this.onSearch();
                return appServer;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = getTreeUsed();
                if (tree !=  null) {
                    tree.setSelectedNode(new Object[] {getHub().getAO()});
                }
                onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }
    public JMenuItem createHubSearchMenuItem() {
        // Opens the hub search through onHubSearch, whose search model is pointed at this view's
        // hub.
        if (!getModel().getAllowHubSearch()) return null;
        JMenuItem mi = new JMenuItem(getModel().getDisplayName() + " table search ...", Resource.getJarIcon("hubsearch16.png"));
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
        if (!getModel().getAllowCut()) return null;
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut " + getModel().getDisplayName());
        // Cut and copy get the multi-select hub when multi-select is allowed, so they act on the
        // same selection as the table and list. Paste does not, and it asks for confirmation
        // first.
        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub(getModel().getMultiSelectHub());
        return mi;
    }
    public OAMenuItem createCopyMenuItem() {
        if (!getModel().getAllowCopy()) return null;
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.COPY);
        mi.setText("Copy " + getModel().getDisplayName());
        mi.setToolTipText("Create a copy of " + getModel().getDisplayName());
        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub(getModel().getMultiSelectHub());
        return mi;
    }

    public OAMenuItem createPasteMenuItem() {
        if (!getModel().getAllowPaste()) return null;
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste " + getModel().getDisplayName());
        mi.setToolTipText("Paste " + getModel().getDisplayName());
        mi.setConfirmMessage("Ok to paste?");
        return mi;
    }

    public OAMenuItem createSaveMenuItem() {
        if (!getModel().getAllowSave()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save " + getModel().getDisplayName());
        mi.setMnemonic(KeyEvent.VK_S);
        mi.setToolTipText("Save " + getModel().getDisplayName());
        return mi;
    }

    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic(KeyEvent.VK_D);
        // Delete asks for confirmation, then runs on a Swing worker while the processing text is
        // shown.
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        return mi;
    }
    // Cmd
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;
        // Needs only allowRemove; the model decides separately whether delete is offered.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }


    public OALabel createLabel() {
        // The renderer hooks look the object up by row in the hub with getAt(row) rather than
        // using the object argument. A subclass overrides customizeRenderer and getToolTipText
        // once to affect the label, combo and list.
        OALabel lbl = new OALabel(getHub(), OAString.cpp(new String[] {"appUserLogin", "hostName"}), 14) {
            public void customizeRenderer(final JLabel lbl, final Object object, final Object value, final boolean isSelected, final boolean hasFocus, final int row, boolean wasChanged, boolean wasMouseOver) {
                AppServerJfcBase.this.customizeRenderer(lbl, AppServerJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(final Object object, final int row, String defaultValue) {
                return AppServerJfcBase.this.getToolTipText(AppServerJfcBase.this.getHub().getAt(row), row, defaultValue);
            }

        };
        lbl.setMaximumColumns(35);
        lbl.setMinimumColumns(7);
        lbl.setIconColorProperty(AppServerJfcBase.PP_IconColor);
        lbl.setImageProperty(AppServerJfcBase.PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }
    /**
     * Empty hook for per-object styling, called from the label, combo and list renderers; the list
     * always passes false for wasChanged and wasMouseOver.
     */
    protected void customizeRenderer(final JLabel lbl, final AppServer appServer, final boolean isSelected, final boolean hasFocus, final int row, boolean wasChanged, boolean wasMouseOver) {
    }
    /**
     * Passes the default tooltip through; override to build a per-object tooltip.
     */
    protected String getToolTipText(final AppServer appServer, final int row, String defaultValue) {
        return defaultValue;
    }
    public OAComboBox getComboBox() {
        // Built once and shared, so every caller of getComboBox gets the same component.
        if (cbo == null) cbo = createComboBox();
        return cbo;
    }
    public OAComboBox createComboBox() {
        // Unlike the label, these hooks cast the object argument to AppServer. The null
        // description shows a gray italic "select" when no value is chosen.
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp(new String[] {"appUserLogin", "hostName"}), 14) {
            public void customizeRenderer(final JLabel lbl, final Object object, final Object value, final boolean isSelected, final boolean hasFocus, final int row, boolean wasChanged, boolean wasMouseOver) {
                AppServerJfcBase.this.customizeRenderer(lbl, (AppServer) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(final Object object, final int row, String defaultValue) {
                return AppServerJfcBase.this.getToolTipText((AppServer) object, row, defaultValue);
            }
        };
        cbo.setPopupColumns(24);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(35);
        cbo.setMinimumColumns(7);
        cbo.setIconColorProperty(AppServerJfcBase.PP_IconColor);
        cbo.setImageProperty(AppServerJfcBase.PP_Icon);
        cbo.setFormat(null);
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);
        return cbo;
    }

    // TableComboBox
    public OATableComboBox getTableComboBox() {
        // Cached like the plain combo; createTableComboBox builds a new one on each call.
        if (cboTable == null) cboTable = createTableComboBox();
        return cboTable;
    }
    public OATableComboBox createTableComboBox() {
        // Columns come from getSearchJfc().createTableColumns, so the drop-down shows the search
        // view's columns and not this class's. Sorting and drag and drop are off.
        final OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 7, true);
        table.resizeColumnsToFitHeading();
        
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), AppServerJfcBase.PP_Display) {
            public void onClear() {
                // The clear button empties the selection by setting the hub's AO to null.
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(AppServerJfcBase.PP_IconColor);
        cboTable.setColumns(14);
        cboTable.setMaximumColumns(35);
        return cboTable;
    }

    // List
    public OAList getList() {
        // Built once and shared; createGrowingList makes its own list instead.
        if (lst == null) {
            lst = createList();
        }
        return lst;
    }
    public OAList createList() {
        // The list allows removal but not delete or insert, has no double-click button, and uses
        // the multi-select hub for selection when multi-select is on.
        OAList lst = new OAList(getHub(), OAString.cpp(new String[] {"appUserLogin", "hostName"}), 12, 14) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                AppServerJfcBase.this.customizeRenderer(label, AppServerJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(4);
        lst.setMaximumColumns(35);
        lst.setAllowDnD(true);
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);
        lst.setImageProperty(null);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        lst.setIconColorProperty(AppServerJfcBase.PP_IconColor);
        lst.setBackgroundColorProperty(null);
        lst.setDoubleClickButton(null);

        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }

    public JPanel createGrowingList() {
        // A fresh list that starts at one visible row, with a row of buttons below. Each button
        // factory returns null when its action is disallowed, so only the permitted buttons
        // appear.
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst, BorderLayout.CENTER);
        
        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        
        OAButton cmd;
        if ( (cmd = createGotoEditButton()) != null) panx.add(cmd);
        if ( (cmd = createAddButton()) != null) panx.add(cmd);
        if ( (cmd = createNewButton()) != null) panx.add(cmd);
        if ( (cmd = createDeleteButton()) != null) panx.add(cmd);
        if ( (cmd = createRemoveButton()) != null) panx.add(cmd);
        if ( (cmd = createRefreshButton()) != null) panx.add(cmd);
        
        pan.add(panx, BorderLayout.SOUTH);        
        
        return pan;
    }
    
    // TreeComboBox
        public OATreeComboBox createSearchTreeComboBox() {
        // Wraps the search tree below, and its drop-down shows the PP_Display path.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), AppServerJfcBase.PP_Display);
        cbo.setColumns(14);
        return cbo;
    }
    public OATree createSearchTree() {
        // The tree has one title node whose child lists a shared hub of
        // ModelDelegate.getCreateOneAppServerHub, linked to this view's hub. AppServerJfc statics
        // resolve to the ones inherited from this class unless that subclass hides them.
        final OATree tree = new OATree();
        tree.setPreferredSize(10, 18);
        
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(AppServerJfc.getTitleIcon());
        tree.add(tnode);
    
        OATreeNode node = new OATreeNode(AppServerJfc.PP_Display, ModelDelegate.getCreateOneAppServerHub().createSharedHub(), getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
        };
        
        // With multi-select on, objects chosen in the tree land in the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        
        node.setIcon(AppServerJfc.getIcon());
        node.setForegroundColorProperty(AppServerJfc.PP_ForeColor);
        node.setBackgroundColorProperty(AppServerJfc.PP_BackColor);
        node.setIconColorProperty(AppServerJfc.PP_IconColor);
        node.setImageProperty(AppServerJfc.PP_Icon);
        node.setFontProperty(AppServerJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
    
        return tree;
    }

    // Table
    public JPanel createTablePanel() {
        // Shows both the north find tool bar and the south command tool bar.
        return createTablePanel(true, true);
    }
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        // The table is built first, so createTableColumns has set tableDtTxtCreated before the
        // south tool bar's New and Insert buttons take it as their focus target.
        OATable table = createTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);
        
        JToolBar toolBar;
        if (bIncludeNorthToolbar) {
            ToolBarOptions tbo2 = ToolBarOptions.createTableFindToolBar();
            toolBar = createToolBar(tbo2);
            if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }
        if (bIncludeSouthToolbar) {
            ToolBarOptions tbo1 = ToolBarOptions.createSouthTableToolBar();
            toolBar = createToolBar(tbo1);
            if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        }
        return pan;
    }
    public JPanel createReadOnlyTablePanel() {
        // The read-only table does not set tableDtTxtCreated, so any New or Insert button here
        // focuses the field of an earlier editable table, or nothing.
        OATable table = createReadOnlyTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);
        ToolBarOptions tbo = ToolBarOptions.createSouthTableToolBar();

        JToolBar toolBar = createToolBar(tbo);
        if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        return pan;
    }
    
    
    // Combine List/Table with an Edit Panel
    protected boolean bHasCombinedPanel;
    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }
    public JPanel createCombinedPanel(boolean bUseList) {
        // Marks that a combined panel exists. The edit panel inside the split is built directly
        // rather than through a card panel.
        bHasCombinedPanel = true;
        final JScrollPane sp = new JScrollPane(createEditPanel(false)); // don't use the combined panel
        Dimension d = new Dimension(5, 5);
        // The 5x5 minimum lets the one-touch divider almost close the edit side.
        sp.setMinimumSize(d);
        
        // With bUseList the list sits on the left of a horizontal split; otherwise the table sits
        // on top of a vertical split, and the edit panel takes the other side.
        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, 
                bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()),
               sp) {
            // Runs when the pane joins a displayable hierarchy. In table mode, if the edit panel
            // prefers more height than the pane has (say 520 against 400), the weight drops to .25
            // so the edit side gets 75% of extra height. Above level 1 the divider goes to 9999,
            // pushing the edit part out of view.
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = sp.getPreferredSize();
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
        // A weight of 0 gives all extra width to the edit side of a list split; .95 gives 95% of
        // extra height to the table in a vertical split, until addNotify may lower it.
        splitPane.setResizeWeight(bUseList ? 0.0 : .95D);
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        
        ToolBarOptions tbo1 = ToolBarOptions.createTableToolBar();
        // Built after the table, so the New and Insert buttons in this tool bar get
        // tableDtTxtCreated.
        pan.add(new OAScroller(createToolBar(tbo1)), BorderLayout.NORTH);
        return pan;
    }
    public JPanel createSplitPanel(int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
        // Uses the same addNotify rule as the combined panel, but only for vertical splits. No
        // resize weight is set, so JSplitPane's default applies unless addNotify changes it; a
        // null tbOptions means no tool bar.
        compBottom.setMinimumSize(new Dimension(5, 5));
        
        JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom) {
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

    
    public JPopupMenu createTablePopupMenu() {
        // The new and insert items take tableDtTxtCreated as their focus target; for insert this
        // replaces the edit panel field set by createInsertMenuItem. Remove and delete are each
        // followed by their own separator.
        final JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi;

        mi = createGotoEditMenuItem();
        if (mi != null) pmenu.add(mi);
        
        mi = createTableNewMenuItem();
        if (mi != null) {
            mi.setFocusComponent(tableDtTxtCreated);
            pmenu.add(mi);
        }
        mi = createInsertMenuItem();
        if (mi != null) {
            mi.setFocusComponent(tableDtTxtCreated);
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
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) return null;
        // Opens, or reuses, this view's edit dialog owned by the item's window; returning true
        // reports the action as handled.
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        
        return mi;
    }
    public OAMenuItem createTableNewMenuItem() {
        // Unlike createNewMenuItem, there is no after-action hook, so creating from the table does
        // not switch cards.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());

        mi.setFocusComponent(tableDtTxtCreated);

        return mi;
    }
    
    
    public OATableScrollPane createTableScrollPane(final OATable table) {
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }
    /**
     * Returns the default unchanged; it is a cell-tooltip hook for subclasses.
     */
    protected String getToolTipText(final OATable table, final int row, final int col, String defaultValue) {
        return defaultValue;
    }
    
    public OATable createTable() {
        // With table filtering on, the table gets its own empty hub and the model hub becomes its
        // master filter hub; otherwise the table binds straight to the model hub.
        Hub<AppServer> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<AppServer>(AppServer.class);
        }
        else hubTable = getModel().getHub();
        
        final OATable table = new OATable(hubTable) {
            // This empty override adds no per-cell styling, and the tooltip override only returns
            // the superclass result.
            public void customizeRenderer(final JLabel lbl, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column, boolean wasChanged, boolean wasMouseOver) {
            }
            public String getToolTipText(final int row, final int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                // A double click opens the edit dialog only when goto-edit is allowed.
                if (AppServerJfcBase.this.getModel().getAllowGotoEdit()) {
                    getEditDialog(this).setVisible(true);                    
                }
            }
        };
        // The identity test is true only in filter mode, when the table has its own hub.
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            // A selection column 5 wide writes checked rows into the multi-select hub.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }

        // Columns are added before the popup is built, because createTableColumns sets
        // tableDtTxtCreated, which createTablePopupMenu then uses.
        createTableColumns(table);

        
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);

        table.resizeColumnsToFitHeading();
        
        table.setComponentPopupMenu(createTablePopupMenu());
        
        return table;
    }
    
    public void createTableColumns(final OATable table) {
        OALabel lbl;
        OATextFieldFilter tff;
        OATableColumn tc; 
        

        // Each call stores a new date field here, replacing any earlier one, so the most recently
        // built table supplies the focus target for New and Insert.
        tableDtTxtCreated = createCreatedDateTimeTextField();
        tc = table.addColumn("Created", 15, tableDtTxtCreated);

        tc = table.addColumn("Started", 15, createStartedDateTimeTextField());
        
        // Each of the four appUserLogin columns appears only when the AppUserLogin model's
        // createUI flag is set, and each gets a text filter when table filtering is allowed.
        if (getModel().getAppUserLoginModel().getCreateUI()) {
            lbl = new OALabel(getHub(), AppServerPP.appUserLogin().hostName(), 14);
            tc = table.addColumn("App User Login Host Name", 10, lbl);
            if (getModel().getAllowTableFilter()) {
                tff = new OATextFieldFilter(AppServerPP.appUserLogin().hostName());
                tc.setFilterComponent(tff);
            }
        }
        if (getModel().getAppUserLoginModel().getCreateUI()) {
            lbl = new OALabel(getHub(), AppServerPP.appUserLogin().ipAddress(), 15);
            tc = table.addColumn("App User Login Ip Address", 15, lbl);
            if (getModel().getAllowTableFilter()) {
                tff = new OATextFieldFilter(AppServerPP.appUserLogin().ipAddress());
                tc.setFilterComponent(tff);
            }
        }
        if (getModel().getAppUserLoginModel().getCreateUI()) {
            lbl = new OALabel(getHub(), AppServerPP.appUserLogin().totalMemory(), 5);
            tc = table.addColumn("App User Login Total Memory", 5, lbl);
            if (getModel().getAllowTableFilter()) {
                tff = new OATextFieldFilter(AppServerPP.appUserLogin().totalMemory());
                tc.setFilterComponent(tff);
            }
        }
        if (getModel().getAppUserLoginModel().getCreateUI()) {
            lbl = new OALabel(getHub(), AppServerPP.appUserLogin().freeMemory(), 5);
            tc = table.addColumn("App User Login Free Memory", 5, lbl);
            if (getModel().getAllowTableFilter()) {
                tff = new OATextFieldFilter(AppServerPP.appUserLogin().freeMemory());
                tc.setFilterComponent(tff);
            }
        }
        
    }

    
    public OATable createReadOnlyTable() {
        // Shows labels instead of editors; unlike createTable, the appUserLogin columns are
        // unconditional and the selection column is 6 wide.
        Hub<AppServer> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<AppServer>(AppServer.class);
        }
        else hubTable = getModel().getHub();
        
        final OATable table = new OATable(hubTable) {
            public void customizeRenderer(final JLabel lbl, final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column, boolean wasChanged, boolean wasMouseOver) {
            }
            public String getToolTipText(final int row, final int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                if (AppServerJfcBase.this.getModel().getAllowGotoEdit()) {
                    getEditDialog(this).setVisible(true);                    
                }
            }
        };

        
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());

        // Tested on the flag itself; this is the same condition under which the table got its own
        // hub.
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
    
    protected void createReadOnlyTableColumns(final OATable table) {
        OALabel lbl;
        OATextFieldFilter tff;
        OATableColumn tc; 

        // Created and started are shown as labels bound by plain property names, so the dates
        // cannot be edited here.
        lbl = new OALabel(getHub(), "created", 15);
        tc = table.addColumn("Created", 15, lbl);

        lbl = new OALabel(getHub(), "started", 15);
        tc = table.addColumn("Started", 15, lbl);
        
        lbl = new OALabel(getHub(), AppServerPP.appUserLogin().hostName(), 14);
        tc = table.addColumn("App User Login Host Name", 10, lbl);
        if (getModel().getAllowTableFilter()) {
            tff = new OATextFieldFilter(AppServerPP.appUserLogin().hostName());
            tc.setFilterComponent(tff);
        }
        lbl = new OALabel(getHub(), AppServerPP.appUserLogin().ipAddress(), 15);
        tc = table.addColumn("App User Login Ip Address", 15, lbl);
        if (getModel().getAllowTableFilter()) {
            tff = new OATextFieldFilter(AppServerPP.appUserLogin().ipAddress());
            tc.setFilterComponent(tff);
        }
        lbl = new OALabel(getHub(), AppServerPP.appUserLogin().totalMemory(), 5);
        tc = table.addColumn("App User Login Total Memory", 5, lbl);
        if (getModel().getAllowTableFilter()) {
            tff = new OATextFieldFilter(AppServerPP.appUserLogin().totalMemory());
            tc.setFilterComponent(tff);
        }
        lbl = new OALabel(getHub(), AppServerPP.appUserLogin().freeMemory(), 5);
        tc = table.addColumn("App User Login Free Memory", 5, lbl);
        if (getModel().getAllowTableFilter()) {
            tff = new OATextFieldFilter(AppServerPP.appUserLogin().freeMemory());
            tc.setFilterComponent(tff);
        }
    }
      
    
    // GotoEditButton
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        // The edit dialog is shown before the superclass's after-action step runs.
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
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) return null;
        // Runs onAdd, which adds an existing object chosen in the add dialog; view-only mode comes
        // from the model.
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                onAdd();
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
        // After the base action, onNewAppServerCreated switches to the edit card.
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppServerCreated();
                super.afterActionPerformed();
            }
        };
        
        cmd.getController().setViewOnly(getModel().getViewOnly());
        
        cmd.setText("New");
        cmd.setup();
        cmd.setToolTipText("Create new " + getModel().getDisplayName());
        return cmd;
    }
    public OAButton createInsertButton() {
        // Needs both allowNew and allowMove, unlike the insert menu item.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppServerCreated();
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
        if (!getModel().getAllowSave()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.SAVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Save");
        // Bound to the multi-select hub when allowed, so the save covers the selected objects.
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        cmd.setup();
        cmd.setToolTipText("Save " + getModel().getDisplayName());
        return cmd;
    }
    // Cmd
    public OAButton createRemoveButton() {
        if (!getModel().getAllowRemove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.REMOVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        cmd.setText("Remove");
        cmd.setup();
        cmd.setToolTipText("Remove " + getModel().getDisplayName() + " from this list");
        return cmd;
    }
    public OAButton createDeleteButton() {
        if (!getModel().getAllowDelete()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());

        
        // With multi-select the delete covers the multi-select hub; it asks for confirmation and
        // runs on a Swing worker.
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub());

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
        // The tooltip says it reloads from the data source; the refresh itself is done by
        // OAButton.REFRESH.
        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh " + getModel().getDisplayName() + " from DataSource");
        return cmd;
    }

    // Cmd
    public OAButton createMoveUpButton() {
        // Move up and move down both need allowMove and act on the hub's order.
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
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " down in the list");
        return cmd;
    }
    
    
    public JToolBar createToolBar(ToolBarOptions tbo) {
        // Not floatable, rollover on, with a 10-pixel leading strut. Content comes from
        // updateToolBar, and the trailing glue keeps everything pushed to the left.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));

        updateToolBar(toolBar, tbo);
        
        toolBar.add(Box.createHorizontalGlue());  
        return toolBar;
    }

    /**
     * Adds pieces in a fixed order, each guarded by a tbo flag: back, icon title, label, goto,
     * commands, search, find, hub search, custom, download. Any factory may return null, in which
     * case its spacing is skipped too.
     */
    public void updateToolBar(final JToolBar toolBar, final ToolBarOptions tbo) {
        JButton jcmd;
        OAButton cmd;
        OAAutoCompleteTextField txt;
        JLabel lbl;
        if (tbo.bGoBack) {
            jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }
        if (tbo.bIcon) {
            Icon icon = getTitleIcon();
            lbl = new JLabel(getModel().getPluralDisplayName(), icon, SwingConstants.LEFT);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }

        if (tbo.bLabel) {
            // Bound to appUserLogin.hostName, with the same path as its tooltip and at most 20
            // columns shown.
            OALabel olbl = new OALabel(getHub(), OAString.cpp(new String[] {"appUserLogin", "hostName"}));
            olbl.setToolTipTextPropertyPath(OAString.cpp(new String[] {"appUserLogin", "hostName"}));
            olbl.setMaxCols(20);
            olbl.setFont(olbl.getFont().deriveFont(Font.ITALIC));
            olbl.setBorder(new CustomLineBorder(0,0,0,1,Color.gray));
            toolBar.add(olbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bGoto) {
            cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The gap after goto is added only when no command group follows, since that group
                // ends with its own strut.
                if (!tbo.bCommands) toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bCommands) {
            if ( (cmd = createMoveUpButton()) != null) toolBar.add(cmd);
            if ( (cmd = createMoveDownButton()) != null) toolBar.add(cmd);
            if ( (cmd = createSaveButton()) != null) toolBar.add(cmd);
            if ( (cmd = createAddButton()) != null) toolBar.add(cmd);
            if ( (cmd = createNewButton()) != null) {
                // The focus target is tableDtTxtCreated, which is null if no editable table has
                // been built by this view yet.
                cmd.setFocusComponent(tableDtTxtCreated);
                toolBar.add(cmd);
            }
            if ( (cmd = createInsertButton()) != null) {
                cmd.setFocusComponent(tableDtTxtCreated);
                toolBar.add(cmd);
            }
            if ( (cmd = createRemoveButton()) != null) toolBar.add(cmd);
            if ( (cmd = createDeleteButton()) != null) toolBar.add(cmd);
            if ( (cmd = createRefreshButton()) != null) toolBar.add(cmd);

            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bSearch) {
            jcmd = createSearchButton();
            // Clears bSearch on the caller's options object when no search button can be built,
            // which then lets the hub search button below be added; reusing that object keeps
            // bSearch false.
            if (jcmd == null) tbo.bSearch = false;
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (tbo.bFind) {
            txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                // The auto-complete field searches on PP_Display; the label's state is tied to the
                // hub through OAJfcControllerFactory.createOnlyHubNotEmpty.
                lbl.setToolTipText("Search using App User Login Host Name");
                
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        
        // The hub search button is added only when the regular search button is absent.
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

    /**
     * Empty extension point, called only when tbo.bCustom is set; a subclass adds its own buttons
     * here.
     */
    public void addCustomCommands(final JToolBar toolBar) {
        if (toolBar == null) return;
    }
    
    public JButton createGoBackButton() {
        // Returns null in this class; the tool bar uses createGotoListButton for its back button.
        return null;
    }
    
    public JButton createGotoListButton() {
        if (!getModel().getAllowGotoList()) return null;
        JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");

        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // showCardPanel ignores this while the card panel has not been built.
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
        // When search is disallowed but bForSuperUser is true, the button is still built; its
        // visibility is then tied to the hub through addOnlySuperAdmin.
        final boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        
        // After the base action, the button does the same as the search menu item: it reselects
        // the hub's AO in the tree used by this view and shows the edit card.
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                AppServer appServer = AppServerJfcBase.this.onSearch();
                return appServer;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = getTreeUsed();
                if (tree !=  null) {
                    tree.setSelectedNode(new Object[] {getHub().getAO()});
                }

                onShowEditPanel();
            }
        };
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }
    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) return null;
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            public void afterActionPerformed() {
            
                // The hub search dialog runs before the superclass's after-action step.
                onHubSearch();
                
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }
    
    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) return null;
        JButton cmd = new JButton("Download ...");
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Download")));
        cmd.setToolTipText("download data to csv file");
        cmd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDownload();
            }
        });
        // Its state is tied to the hub through createOnlyHubNotEmpty; clicks go to onDownload.
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);
        return cmd;
    }
    protected void onDownload() {
        // Builds a dialog over the current hub, lets addDownloadProperties choose the columns,
        // then starts the download.
        DownloadDialog<AppServer> dd = new DownloadDialog<AppServer>(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    
    protected void addDownloadProperties(final DownloadDialog dd) {
        // Pairs of column title and property path: id, created, started and four appUserLogin
        // paths. Override this to change the exported columns.
        dd.addProperty("Id", "id");
        dd.addProperty("created", "created");
        dd.addProperty("started", "started");
        dd.addProperty("appUserLogin.hostName", AppServerPP.appUserLogin().hostName());
        dd.addProperty("appUserLogin.ipAddress", AppServerPP.appUserLogin().ipAddress());
        dd.addProperty("appUserLogin.totalMemory", AppServerPP.appUserLogin().totalMemory());
        dd.addProperty("appUserLogin.freeMemory", AppServerPP.appUserLogin().freeMemory());
    }
    
    public JPanel getCardPanel() {
        // Built once. The custom CardLayout creates the list and edit panels the first time each
        // name is shown and adds them under that name.
        if (cardPanel != null) return cardPanel;
        cardLayout = new CardLayout(5, 5) {
            JPanel panList;
            JPanel panEdit;
            @Override
            public void show(Container parent, String name) {
                // cardPanel is assigned before the first show call runs, so it is non-null here.
                if (CARD_List.equals(name)) {
                    if (panList == null) {
                        panList = createListCardPanel();
                        cardPanel.add(panList, CARD_List);
                    }
                }
                else if (CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        // The real edit panel is added under the same name as the placeholder, and
                        // CardLayout maps that name to the newest component, so show then displays
                        // it.
                        panEdit = createEditCardPanel();
                        cardPanel.add(panEdit, CARD_Edit);
                    }
                }
                
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);
        
        // placeholder edit card, until the real edit panel is created
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);
        
        // The first show builds the list card now, so the table panel, and with it
        // tableDtTxtCreated, exist once getCardPanel returns.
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
        // Uses the one-object tool bar options above a scrollable edit form.
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);

        return pan;
    }    
    
    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        // Building this edit form also stores its created field in dttxtCreated for later New and
        // Insert items.
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);

        return pan;
    }
    public CardLayout getCardLayout() {
        // After getCardPanel this returns the card panel's own layout. Before that it makes a
        // plain CardLayout, and showCardPanel never reaches it because it returns while cardPanel
        // is null.
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }
    
    // single/detail edit panel
    public JPanel createEditPanel() {
        return createEditPanel(true);
    }
    public JPanel createEditPanel(boolean bUseCombinedDetail) {
        // Grid-bag form with labels in the first column and each editor filling the rest of its
        // row. Every editor is view-only when the model is. The Session row appears only when the
        // AppUserLogin model's createUI flag is set.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2,2,2,2);
        gc.anchor = GridBagConstraints.WEST;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5,5,3,3));
        
        JLabel lbl;
        OADateTimeTextField dttxt;
        OACheckBox chk;

        
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        dttxt.setLabel(lbl);
        // Kept in the field so New and Insert items built later focus this field.
        dttxtCreated = dttxt;
        // REMAINDER ends the row. Resetting to width 1 and no fill afterwards makes the next label
        // start a new row at its natural size.
        gc.gridwidth = GridBagConstraints.REMAINDER;gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;gc.gridwidth = 1;

        lbl = new JLabel("Started:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createStartedDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        dttxt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;gc.gridwidth = 1;

        // AppUserLogin   
        if (getModel().getAppUserLoginModel().getCreateUI()) {
            lbl = new JLabel("Session:");
            gc.anchor = GridBagConstraints.WEST;
            panel.add(lbl, gc);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridwidth = GridBagConstraints.REMAINDER; gc.fill = GridBagConstraints.HORIZONTAL;
            // Pairs a tree combo from the child AppUserLogin view with a split button of its
            // commands; the label's state is tied to the hub through createOnlyAoNotNull.
            OATreeComboBox tcbo = createAppUserLoginTreeComboBox();
            if (getModel().getViewOnly()) {
                tcbo.getController().setViewOnly(true);
            }
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            JButton cmd = createAppUserLoginCommand();
            JComponent comp = tcbo;    

            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1; gc.fill = GridBagConstraints.NONE;
        }       
         
        lbl = new JLabel("Demo Mode:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        chk = createDemoModeCheckBox();
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;gc.gridwidth = 1;

        lbl = new JLabel("Release:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        OAFormattedTextField ftxt = createReleaseFormattedTextField();
        if (getModel().getViewOnly()) {
            ftxt.getController().setViewOnly(true);
        }
        ftxt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(ftxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;gc.gridwidth = 1;
        
        lbl = new JLabel("");
        panel.add(lbl, gc);

        // A filler cell with both weights 1 soaks up leftover space, so the rows stay packed at
        // the top left as the panel grows.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0.0;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;
        
        return panel;
    }

    public JDialog getEditDialog(final Component comp) {
        // Returns the cached dialog while it is still reachable. Otherwise it builds a modeless
        // dialog owned by comp's window, or the main window when comp gives none.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }
        
        final JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                // Repaints after showing, so a reused dialog redraws its contents.
                if (b) super.repaint();
            }
        };
        wrEditDialog = new WeakReference<JDialog>(dlgEdit);
        
        // Closing hides the dialog rather than disposing it, so the cached instance can be shown
        // again.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }

        // separate ui instance for the dialog's edit panel
        AppServerJfc jfc = new AppServerJfc(getModel());
        // The form comes from a second AppServerJfc on the same model. Its createEditPanel writes
        // dttxtCreated on that instance and leaves this one's field alone, while both views share
        // one hub.
        final JPanel panEdit = jfc.createEditPanel();
        
        dlgEdit.add(new JScrollPane(panEdit), BorderLayout.CENTER);
        
        // Escape hides the dialog while it has focus; the handler finds it through
        // getEditDialog(null), which returns the cached dialog while the weak reference holds.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc" );
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });  
        
        OAJfcUtil.pack(dlgEdit);
        
        Dimension dimMax;
        // Without an owner window the screen size is the limit.
        if (win != null) dimMax = win.getSize();
        else dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dim = dlgEdit.getSize();
        // Worked example: packed at 400x300 in a 1000x800 owner, the size grows to 500x375, stays
        // under 1000x800, then rises to the 75% floor of 750x600. The result lies between 75% and
        // 100% of the owner.
        dim.width = (int) (((double) dim.width) * 1.25);
        dim.height = (int) (((double) dim.height) * 1.25);
        
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);

        dimMax.width = (int) (((double) dimMax.width) * .75);
        dimMax.height = (int) (((double) dimMax.height) * .75);
        
        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);

        dlgEdit.setSize(dim);
        
        // Centered on the owner when there is one.
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        
        return dlgEdit;
    } 
    


    public OALabel createIdLabel() {
        // Read-only id shown at 5 columns, growing to at most 8.
        OALabel lbl = new OALabel(getHub(), "id", 5);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    public OADateTimeTextField createCreatedDateTimeTextField() {
        // Starts at 15 columns, may shrink to 0 and grow to 22; the started field below uses the
        // same sizes.
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }
    public OADateTimeTextField createStartedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "started", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }
    public OACheckBox createDemoModeCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "demoMode");
        return chk;
    }
    public OAFormattedTextField createReleaseFormattedTextField() {
        OAFormattedTextField ftxt = new OAFormattedTextField(getHub(), "release", 18, "#", "", true, true);
        return ftxt;
    }

    public OATreeComboBox createAppUserLoginTreeComboBox() {
        // Delegates to the child AppUserLogin view, so its tree and hubs are the ones used for the
        // Session field.
        OATreeComboBox tcbo = getAppUserLoginJfc().createSearchTreeComboBox();
        return tcbo;
    }
    public JButton createAppUserLoginCommand() {
        // Collects the child view's goto, new and search buttons plus a clear button into one
        // split button. Each button is made view-only according to this model, and the split
        // button is returned rather than any single child.
        JButton cmd = null;

        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);        
        mscmd.setFocusPainted(false);
        
        OAButton.setup((OASplitButton) mscmd);
        
        cmd = getAppUserLoginJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        cmd = getAppUserLoginJfc().createNewButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }


        // Built with bForSuperUser true, so the button exists even when the child model disallows
        // search.
        cmd = getAppUserLoginJfc().createSearchButton(true);  // allow even, if not for super user
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }
        
        // allow clear of reference
        boolean b = true;
        if (b) {
            // The clear button is added without any allow check and is bound to the model's
            // AppUserLogin hub with CLEARAO.
            cmd = new OAButton(getModel().getAppUserLoginHub(), OAButton.CLEARAO);
            cmd.setText("Clear");
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        
        return mscmd;
        
    }
    
    protected void setup(JTextComponent txt) {
        // Example: a tooltip "Name" becomes "<html>Name<br><small><i>Right click for more
        // options"; an empty or missing tooltip gives "<html><small><i>Right click for more
        // options".
        new OATextController(txt, Resource.getSpellChecker(), true);
        
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) s = "<html>" +s + "<br>";
        else s = "<html>"; 
        
        s += "<small><i>Right click for more options";
        txt.setToolTipText(s);
        
    }

    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField(final String propertyPath) {
        // The tooltip names App User Login Host Name whatever propertyPath is passed.
        final OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 14);
        txt.setMaximumColumns(35);
        txt.setToolTipText("Search using App User Login Host Name");
        return txt;
    }

        public AppUserLoginJfc getAppUserLoginJfc() {
            // Built once and given the child model from this model, with a search view and a
            // new-object hook overridden.
            if (jfcAppUserLogin != null) {
                return jfcAppUserLogin;
            }
            jfcAppUserLogin = new AppUserLoginJfc(getModel().getAppUserLoginModel()) {
                @Override
                protected AppUserLoginSearchJfc getSearchJfc() {
                    if (jfcSearch != null) return jfcSearch;
                    // overwrite defaults
                    AppServerJfcBase.this.getModel().getAppUserLoginSearchModel().getAppUserLoginSearch().setMaxResults(1000);
                    jfcSearch = new AppUserLoginSearchJfc(AppServerJfcBase.this.getModel().getAppUserLoginSearchModel());
                    return jfcSearch;
                }

                @Override
                protected void onNewAppUserLoginCreated() {
                    // A new AppUserLogin opens this view's edit dialog, owned by the card panel's
                    // window; getCardPanel builds the card panel if it is missing.
                    getEditDialog(AppServerJfcBase.this.getCardPanel()).setVisible(true);
                }
            };
            // The child sits one level deeper and is registered with this view as its parent.
            jfcAppUserLogin.setLevel(getLevel()+1);
            OAModelJfcUtil.setParent(jfcAppUserLogin, this);
            return jfcAppUserLogin;
        }        
    
    
    // Card Panel
    public void showCardPanel(String name) {
        // A null name, or a card panel not built yet, makes this return without doing anything.
        if (name == null) return;
        if (cardPanel == null) return;
        getCardLayout().show(getCardPanel(), name);
    }
    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }
    /**
     * Hook for new and insert commands; by default it shows the edit card.
     */
    protected void onNewAppServerCreated() {
        onShowEditPanel();
    }
    protected void onDoubleClickTreeNode() {
        // Passing null makes the dialog owned by the main window, unless a dialog is already
        // cached.
        if (getModel().getAllowGotoEdit()) getEditDialog(null).setVisible(true);
    }

    // popup hub search
    public AppServerSearchJfc getSearchHubJfc() {
        // Built once, with a search model pointed at this hub and the model's multi-select flag.
        // The from and tree panels are suppressed by returning null.
        if (jfcSearchHub != null) return jfcSearchHub;
        AppServerSearchModel modelSearch = new AppServerSearchModel();
        modelSearch.setSearchFromHub(getHub());
        
        jfcSearchHub = new AppServerSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
            @Override
            public JPanel createSearchFromPanel() {
                return null;
            }
            @Override
            public JPanel createSearchTreePanel() {
                return null;
            }
        };
        return jfcSearchHub;
    }
    protected void onHubSearch() {
        // The result is read right after setVisible returns; nothing changes if no selection was
        // made.
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) return;

        if (getModel().getAllowMultiSelect()) {
            // With multi-select, the multi-select hub is cleared and refilled with only the chosen
            // objects that are in this hub, and the AO becomes the first one kept.
            getModel().getMultiSelectHub().clear();
            for (AppServer appServer : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(appServer)) {
                    getModel().getMultiSelectHub().add(appServer);
                }
            }
            getHub().setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            AppServer appServer = getSearchHubJfc().getSelected();
            if (appServer == null) return;
            // The chosen object becomes the AO only if this hub contains it.
            if (getHub().contains(appServer)) { // might not be in this hub because of filter
                getHub().setAO(appServer);
            }
        }
    }
    
    // full/expanded search 
    protected AppServerSearchJfc getSearchJfc() {
        // Default search view, built once; subclasses and the demo override this method to supply
        // their own.
        if (jfcSearch == null) {
            jfcSearch = new AppServerSearchJfc();
        }
        return jfcSearch;
    }
    protected AppServer onSearch() {
        // beforeInput runs on the search model before the dialog opens; the selection is returned
        // only when wasSelected is true, otherwise null.
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        AppServer appServer = null;
        if (getSearchJfc().wasSelected()) {
            appServer = getSearchJfc().getSelected();
        }
        return appServer;
    }
    
    // add
    protected AppServerSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new AppServerSearchJfc();
        }
        return jfcAdd;
    }    
    protected void onAdd() {
        // After the add dialog, a chosen object is appended to the hub and made its AO; cancelling
        // or choosing nothing leaves the hub unchanged.
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;

        AppServer appServer = getAddJfc().getSelected();
        if (appServer == null) return;
        getHub().add(appServer);
        getHub().setAO(appServer);
    }    

    
    /**
     * Stand-alone demo that builds an admin login, sample data, and a frame with a tree, the card
     * panel and a tab of sample widgets.
     */
    public static void main(String[] args) {

        // The local login and its admin user are set before the sample data is created, and the
        // user hub becomes the context hub.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);

        TestDelegate td = new TestDelegate();
        td.createSampleData(null);


        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // Runs the demo on a shared hub. After each search, the original hub is made to share the
        // search result hub through afterSearchCustom.
        AppServerJfc ui = new AppServerJfc(ModelDelegate.getCreateOneAppServerHub().createSharedHub()) {
            @Override
            protected AppServerSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new AppServerSearchJfc(false) {
                        @Override
                        protected void onSearch(JComponent jc) {
                            super.onSearch(jc);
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
        
        // Turns on new and delete so those menu items are built for the demo.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        
        JFrame frm = new JFrame();
        JfcDelegate.setMainWindow(frm);
        frm.setTitle( ui.getModel().getDisplayName() );
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();

        JMenu menu = new JMenu(ui.getModel().getPluralDisplayName());
        menu.add(ui.createNewMenuItem());
        menu.add(ui.createSaveMenuItem());
        menu.addSeparator();

        menu.add(ui.createDeleteMenuItem());

        
        menuBar.add(menu);
        frm.setJMenuBar(menuBar);


        final OATree tree = new OATree(15, 17);
        tree.setAllowDnD(true);
        // The tree node is added under the title node, so both appear in the left tree.
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());
        
        String cmd = "esc";
        // In the demo, Escape anywhere in the frame exits the program.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd );
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });  

        
        frm.setLayout(new BorderLayout());  // Content Pane
    
        JPanel pan = new JPanel(new BorderLayout());
        // The Main tab holds the card panel, which opens on the list card.
        pan.add(ui.getCardPanel());
    
        ToolBarOptions tbo = ToolBarOptions.createNorthTableSearchToolBar();
        JToolBar toolBar = ui.createToolBar(tbo);
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
            
        // Check boxes bound to the local user's edit processed and admin flags, shown above the
        // sample widgets.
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

    
        // test panel
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20,20,10,10));
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2,2,2,2);
        gc.anchor = GridBagConstraints.WEST;
        
        // The sample tab lays out a label, combo, table combo and list, with the list filling the
        // leftover space.
        pan.add(new JLabel("Label: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        gc.gridwidth = 1;gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);
        gc.gridwidth = 1;gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);
        gc.gridwidth = 1;gc.fill = GridBagConstraints.NONE;
        
        pan.add(new JLabel("List: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER; gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        pan.add(new OAResizePanel(new JScrollPane( ui.createList()), 75, true), gc);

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
        // Caps the packed size 80 pixels short of the screen; for example, 2000x900 packed on a
        // 1920x1080 screen becomes 1840x900.
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        
        frm.setLocation(new Point(40, 40));
        frm.setVisible(true);
        
    }
    
    
}
