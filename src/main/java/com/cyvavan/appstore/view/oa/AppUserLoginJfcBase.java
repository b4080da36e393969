/*
 * Builds the Swing views for AppUserLogin objects held in the hub of an AppUserLoginModel: tree
 * nodes, popup menus, buttons, labels, combos, lists, tables, toolbars, a card panel, an edit
 * panel and an edit dialog. Every widget is bound to that one hub with a property path, so they
 * all work on the same active object, and the model's allow and view-only flags decide which
 * commands are built. The card panel switches between a list card (the table panel) and an edit
 * card (the field grid plus tabs for AppServers and AppUserErrors). These cards and the child tab
 * panels are built on first show, and child jfcs are made on first use one level deeper.
 * getCardPanel must run before showCardPanel has any effect, and the "Created" fields used as
 * focus targets exist only after createEditPanel or createTableColumns has run. main builds a
 * stand-alone frame with sample data to try all of this.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.AppUserLoginModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.propertypath.AppUserLoginPP;
import com.cyvavan.appstore.model.search.AppServerSearchModel;
import com.cyvavan.appstore.model.search.AppUserLoginSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubSelectDelegate;
import com.cyvavan.image.ScaledImageIcon;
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
import com.cyvavan.jfc.OATextField;
import com.cyvavan.jfc.OATextFieldFilter;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * Most create methods return null when the model's matching allow flag is off, and every caller
 * shown here tests for null before adding the result. The get methods build once and keep the
 * result in a field, while the create methods build a new widget on each call. Subclasses can
 * change behaviour through the protected hooks: customizeRenderer, getToolTipText,
 * addCustomCommands, onSearch, onAdd, onHubSearch, onDownload and the onShow and onNew callbacks.
 */
public class AppUserLoginJfcBase implements OAModelJfcInterface {
    /**
     * The logger is named after AppUserLoginJfc, so entries from this base class are grouped under
     * that subclass's name.
     */
    protected static Logger LOG = Logger.getLogger(AppUserLoginJfc.class.getName());

    /**
     * The display value of a login comes from its appUser's displayName.
     */
    public static final String PP_Display = OAString.cpp("appUser", "displayName");
    /**
     * These are left null, so the nodes, labels and combos below are given no icon, image, color
     * or font property.
     */
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;

    // this provides the model related methods for the ui
    protected AppUserLoginModel model;

    // treenode objects
    protected OATreeNode lastTreeNode;  // node used to find the tree
    /**
     * The title node is cached here by getTreeTitleNode, so every caller of that getter shares one
     * title node and one popup menu.
     */
    protected OATreeTitleNode titleNode;
    /**
     * Cached by getTreeNode: a node with no leading path and no root hub, so it is rooted at the
     * model hub. createTreeNode itself never writes this field; the local variable there has the
     * same name.
     */
    protected OATreeNode node;

    /**
     * These three fields are used only by getComboBox, getTableComboBox and getList. Calling
     * createComboBox, createTableComboBox or createList directly builds a widget that is not
     * stored here.
     */
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;

    /**
     * Only getEditDialog reads or writes this. No strong reference to the dialog is kept by this
     * class, so reuse depends on something else, such as the open window, keeping it reachable.
     */
    private WeakReference<JDialog> wrEditDialog;

    // cardPanel
    public static final String CARD_List = "list";
    /**
     * The card layout's show override in getCardPanel matches these two names with equals, so they
     * must be passed in exactly this case for the card to be built on demand.
     */
    public static final String CARD_Edit = "edit";

    /**
     * Card names for the child jfcs' own card panels. showCardPanel matches them ignoring case and
     * adds the child's panel to this card panel the first time one is asked for.
     */
    protected static final String CARD_AppServers = "AppServers";
    protected static final String CARD_AppUserErrors = "AppUserErrors";

    /**
     * Tab indices stay -1 until createEditPanel adds the tab. The lazy loaders and the embedded
     * child jfcs skip any negative index.
     */
    protected int TAB_AppServers = -1;
    protected int TAB_AppUserErrors = -1;

    /**
     * Created by getCardPanel. Until then showCardPanel returns at once, so tree selections and
     * list buttons have no effect before something asks for the card panel.
     */
    protected JPanel cardPanel;
    /**
     * getCardPanel always replaces this with its lazy-building subclass. A plain CardLayout made
     * earlier by getCardLayout is dropped at that point, and a later getCardLayout returns the new
     * one.
     */
    protected CardLayout cardLayout;
    /**
     * The shared pane. The first edit or combined panel either adopts a passed pane or creates
     * this one, and later panels get a fresh pane instead. onNewAppUserLoginCreated and the
     * embedded child jfcs select tabs on this pane, not on the later ones.
     */
    protected JTabbedPane tabbedPane;

    /**
     * Built by getSearchJfc with the default constructor. Besides onSearch, createTableComboBox
     * calls it to borrow its column layout.
     */
    protected AppUserLoginSearchJfc jfcSearch;
    /**
     * Built once by getSearchHubJfc to search inside the rows this hub already holds.
     */
    protected AppUserLoginSearchJfc jfcSearchHub;
    /**
     * Built by getAddJfc for onAdd. It is kept apart from jfcSearch, so the add dialog and the
     * search dialog keep separate state.
     */
    protected AppUserLoginSearchJfc jfcAdd;

    // label, textfields used by main AppUserLoginJfc
    protected OADateTimeTextField dttxtCreated;
    /**
     * Focus targets for new and insert actions. dttxtCreated is set by createEditPanel and read by
     * the tree and menu new and insert items. tableDtTxtCreated is set by createTableColumns and
     * read by the table popup and the toolbar buttons. Each stays null until its builder has run,
     * and each later build replaces it.
     */
    protected OADateTimeTextField tableDtTxtCreated;

    /**
     * Child jfcs, each made on first use with this jfc's level plus one and with this jfc
     * registered as its parent. Once jfcAppServers exists, getEditDialog builds its dialog through
     * a separate AppUserLoginJfc instead of building the panel itself.
     */
    protected AppUserJfc jfcAppUser;
    protected RunningAppJfc jfcRunningApp;
    protected AppServerJfc jfcAppServers;
    protected AppUserErrorJfc jfcAppUserErrors;
    /**
     * This is the nesting depth. Child jfcs are given this level plus one, and split panels at
     * level 2 or deeper push their divider to the bottom.
     */
    private int level;

    /**
     * This is set once createCombinedPanel has run.
     */
    protected boolean bHasCombinedPanel;

    public AppUserLoginJfcBase() {
        this.model = new AppUserLoginModel();
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * The given hub is wrapped in a new model, and getHub then returns whatever hub that model
     * reports.
     */
    public AppUserLoginJfcBase(Hub<AppUserLogin> hubAppUserLogin) {
        this.model = new AppUserLoginModel(hubAppUserLogin);
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * A null model is replaced by a new empty one. Every constructor marks the model for JFC use
     * and registers this jfc.
     */
    public AppUserLoginJfcBase(AppUserLoginModel modelAppUserLogin) {
        if (modelAppUserLogin == null) {
            modelAppUserLogin = new AppUserLoginModel();
        }
        this.model = modelAppUserLogin;
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    @Override
    public Hub<AppUserLogin> getHub() {
        // Read from the model on every call rather than held in a field here, so all widgets below
        // bind to whatever hub the model holds at build time.
        return model.getHub();
    }

    public int getLevel() {
        return level;
    }

    /**
     * A parent jfc sets this to its own level plus one right after making the child. The split
     * panels read it in addNotify, so it must be set before those panels are put on screen.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public AppUserLoginModel getModel() {
        return model;
    }

    /**
     * Loaded from the jar on each call. It is used for object tree nodes, the search trees and the
     * field tab of the edit panel.
     */
    public static Icon getIcon() {
        return Resource.getJarIcon("appUserLogin.gif");
    }

    public static Icon getTitleIcon() {
        return Resource.getJarIcon("appUserLogins.gif");
    }

    /**
     * Search actions use this to select the found object in whatever tree holds the remembered
     * node. The result is null when no node has been made or the node is not in a tree yet.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) {
            return lastTreeNode.getTree();
        }
        return null;
    }

    /**
     * The remembered node is replaced only when none is set or the current one is no longer in a
     * tree.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        // For example, if the title node is made first and then added to a tree, a tree node made
        // afterwards does not replace it. If the first node was never added to a tree, the next
        // node made takes its place.
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }

    public OATreeTitleNode getTreeTitleNode() {
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }

    public OATreeTitleNode createTreeTitleNode() {
        // The title is the model's plural display name. Selecting the title shows the list card,
        // while selecting an object node under it shows the edit card.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;

            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // Unlike the object node, this does not create the card panel first, so the list
                // card appears only if the card panel already exists.
                onShowListPanel();
            }

            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                // The first JLabel renderer is cached, and its font is derived to italic on every
                // paint so title nodes always show in italics.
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

        // The menu is built once, when the node is made. Allow flags changed on the model later do
        // not add or remove items from it.
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));

        // Images on the node are scaled to at most 32 pixels wide and 20 high. Every node, label,
        // combo and list built here uses the same limits.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Item order is search, new and insert, a separator, then paste with its own separator, and
     * finally collapse others. Collapse others is always added, so the menu is never empty.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        final JPopupMenu menu = new JPopupMenu();

        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) {
            menu.add(miSearch);
        }

        JMenuItem miNew = createNewMenuItem();
        if (miNew != null)
            menu.add(miNew);

        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null)
            menu.add(miInsert);

        // The insert item is omitted from this check because it requires the same getAllowNew as
        // the new item, so it can only exist when the new item does.
        if (miSearch != null || miNew != null) {
            menu.addSeparator();
        }

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }

        // The node is captured, so the action looks up its tree at click time rather than when the
        // menu is built.
        menu.add(createCollapseOthersMenuItem(tn));
        return menu;
    }

    /**
     * The text and tooltip read "Add a " followed by the model's singular display name, and the
     * item returns null when add is disallowed.
     */
    public OAMenuItem createAddMenuItem() {
        if (!getModel().getAllowAdd()) {
            return null;
        }
        // ADD_MANUAL sends the action to onAdd, which picks an existing login through the add
        // search dialog.
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                AppUserLoginJfcBase.this.onAdd();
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
     * The hub can differ from this jfc's hub. onNewAppUserLoginCreated still switches this jfc's
     * card and tabs after the new object is made.
     */
    public OAMenuItem createNewMenuItem(Hub<AppUserLogin> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }
        // onNewAppUserLoginCreated runs before the superclass afterActionPerformed.
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserLoginCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('N');
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }

    /**
     * This works the same as the new item but uses INSERT. Unlike createInsertButton, it needs
     * only allow-new and not allow-move.
     */
    public OAMenuItem createInsertMenuItem(Hub<AppUserLogin> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserLoginCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('I');
        mi.setText("Insert a new " + getModel().getDisplayName());
        mi.setToolTipText("Insert a new " + getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }

    /**
     * No allow flag is checked here, so this always returns an item.
     */
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                OATree t = tn.getTree();
                if (t != null) {
                    t.expandOnlySelectedTreeNode();
                }
            }
        });
        mi.setMnemonic('C');
        mi.setText("Collapse others");
        mi.setToolTipText("Collapse other tree nodes");
        return mi;
    }

    /**
     * Built once with no leading path and no root hub, so it lists the model hub with children
     * included. Later calls return the cached node.
     */
    public OATreeNode getTreeNode() {
        if (node != null) {
            return node;
        }
        node = createTreeNode(null, null, true);
        return node;
    }

    /**
     * The root hub defaults to the model hub only when there is neither a root hub nor a leading
     * path. With a leading path, the node's property path becomes
     * leadingPropertyPath.appUser.displayName.
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<AppUserLogin> hubRoot, boolean bIncludeChildren,
            OATreeNode... parentNodes) {

        // For example, createTreeNode(null, null, true) roots the node at the model hub.
        // createTreeNode("x", null, true) leaves hubRoot null and gives the node the path
        // "x.appUser.displayName".
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }
        OATreeNode node = new OATreeNode(
                OAString.cpp(leadingPropertyPath, "appUser", "displayName"),
                hubRoot,
                getHub()) {
            // Touching the card panel first makes sure it exists, because showCardPanel does
            // nothing while it is null.
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                getCardPanel();
                onShowEditPanel();
            }

            public void onDoubleClick(Object obj, MouseEvent e) {
                // Double-click opens the edit dialog rather than switching cards.
                // onDoubleClickTreeNode checks the goto-edit flag first.
                onDoubleClickTreeNode();
            }

            // The popup is built on first request and then kept on the node.
            @Override
            public JPopupMenu getPopupMenu() {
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
        // Only the first node that is still attached to a tree is kept for getTreeUsed.
        setLastTreeNode(node);

        // With multi-select on, checked nodes feed the model's multi-select hub. The cut, copy,
        // save, remove and delete commands built below are given that same hub.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        // Without children the node is returned as it is. The lines below only change the local
        // array.
        if (!bIncludeChildren) {
            return node;
        }
        parentNodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }

    /**
     * Only nodes without their own hub are considered, and the property path must start with the
     * given path plus "." ignoring case. For example, "appuser" matches "appUser.displayName" but
     * neither "appUser" nor "appUserX.name". A null path returns null.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
        if (propertyPath == null) {
            return null;
        }
        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() != null) {
                continue;
            }
            String pp = tn.getPropertyPath();
            if (pp == null) {
                continue;
            }
            if (pp.toLowerCase().startsWith(propertyPath.toLowerCase() + ".")) {
                return tn;
            }
        }
        return null;
    }

    /**
     * Called lazily from an object node's getPopupMenu. The groups are search, new and insert; the
     * AppUserErrors child's new and add items; remove and delete; cut, copy and paste; and
     * collapse others. A separator follows a group only when that group added something, except
     * the one after the child items, which is always added.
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

        // create/add new TreeNodes
        OAMenuItem mi = getAppUserErrorsJfc().createNewMenuItem();
        if (mi != null) {
            menu.add(mi);
        }
    
        mi = getAppUserErrorsJfc().createAddMenuItem();
        if (mi != null) {
            menu.add(mi);
        }
    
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

        // cut/copy/paste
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
     * getSearchObject returns whatever onSearch returns, which is null when the search dialog
     * closes without a selection.
     */
    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
                OAButton.SEARCH) {
            public Object getSearchObject() {
                AppUserLogin appUserLogin = AppUserLoginJfcBase.this.onSearch();
                return appUserLogin;
            }

            @Override
            public void afterActionPerformed() {
                // The superclass runs first so that the found object is already active when the
                // tree node is selected and the edit card is shown.
                super.afterActionPerformed();
                OATree tree = getTreeUsed();
                if (tree != null) {
                    // Selecting the active object in the remembered tree keeps the tree in step
                    // with the search result. With no remembered tree, only the edit card is
                    // shown.
                    tree.setSelectedNode(getHub().getAO());
                }
                onShowEditPanel();
            }
        };
        mi.setMnemonic('S');
        return mi;
    }

    /**
     * This is a plain JMenuItem and not bound to the hub. It only calls onHubSearch, which
     * searches within this hub's current rows.
     */
    public JMenuItem createHubSearchMenuItem() {
        if (!getModel().getAllowHubSearch()) {
            return null;
        }
        JMenuItem mi = new JMenuItem(getModel().getDisplayName() + " table search ...", Resource.getJarIcon("hubsearch16.png"));
        mi.setMnemonic('I');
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
        // With multi-select on, cut acts on the multi-select hub. The copy item below is set up
        // the same way.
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
        // Paste asks for confirmation first and is given no multi-select hub.
        mi.setConfirmMessage("Ok to paste?");
        return mi;
    }

    public OAMenuItem createSaveMenuItem() {
        if (!getModel().getAllowSave()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save " + getModel().getDisplayName());
        mi.setMnemonic('S');
        mi.setToolTipText("Save " + getModel().getDisplayName());
        return mi;
    }

    /**
     * Unlike the delete button, the menu item is not given the multi-select hub. Both ask for
     * confirmation and run the delete in a SwingWorker.
     */
    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic('D');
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
        mi.setMnemonic('R');
        return mi;
    }

    /**
     * Each call builds a new label that starts at 28 columns and is kept between 14 and 50.
     */
    public OALabel createLabel() {
        OALabel lbl = new OALabel(getHub(), OAString.cpp("appUser", "displayName"), 28) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                    boolean wasChanged, boolean wasMouseOver) {
                // The renderer hooks resolve the object by row from this hub rather than from the
                // value passed in, so subclasses always receive an AppUserLogin or null.
                AppUserLoginJfcBase.this.customizeRenderer(lbl, AppUserLoginJfcBase.this.getHub().getAt(row), isSelected,
                        hasFocus, row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppUserLoginJfcBase.this.getToolTipText(AppUserLoginJfcBase.this.getHub().getAt(row), row,
                        defaultValue);
            }
        };
        lbl.setMaximumColumns(50);
        lbl.setMinimumColumns(14);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);

        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(JLabel.TOP);
        return lbl;
    }

    /**
     * This hook is empty here. The label and list pass the object at the rendered row of this hub,
     * while the combo passes its own rendered object cast to AppUserLogin.
     */
    protected void customizeRenderer(JLabel lbl, AppUserLogin appUserLogin, boolean isSelected, boolean hasFocus, int row,
            boolean wasChanged, boolean wasMouseOver) {
    }

    /**
     * This hook returns the given default unchanged. The label and combo route their tooltips
     * through it.
     */
    protected String getToolTipText(AppUserLogin appUserLogin, int row, String defaultValue) {
        return defaultValue;
    }

    public OAComboBox getComboBox() {
        if (cbo == null) {
            cbo = createComboBox();
        }
        return cbo;
    }

    public OAComboBox createComboBox() {
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("appUser", "displayName"), 28) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                    boolean wasChanged, boolean wasMouseOver) {
                AppUserLoginJfcBase.this.customizeRenderer(lbl, (AppUserLogin) object, isSelected,
                        hasFocus, row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppUserLoginJfcBase.this.getToolTipText((AppUserLogin) object, row,
                        defaultValue);
            }
        };
        cbo.setPopupColumns(39);

        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(50);
        cbo.setMinimumColumns(14);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);

        // Shown in gray italics when the combo has no object selected.
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);
        return cbo;
    }

    public OATableComboBox getTableComboBox() {
        if (cboTable == null) {
            cboTable = createTableComboBox();
        }
        return cboTable;
    }

    /**
     * The dropdown table shows this hub with sorting and drag and drop off, plus a counter column,
     * and its size is set before the columns are fitted to their headings.
     */
    public OATableComboBox createTableComboBox() {
        OATable table = new OATable(getHub());

        table.setAllowDnD(false);
        table.setAllowSorting(false);

        table.addCounterColumn();

        // The dropdown table reuses the search jfc's column layout.
        AppUserLoginSearchJfc jfc = getSearchJfc();
        jfc.createTableColumns(table);

        table.setPreferredSize(15, 10, true);
        table.resizeColumnsToFitHeading();

        // Clearing the combo clears the active object of this hub.
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);

        cboTable.setColumns(28);
        cboTable.setMaximumColumns(50);
        return cboTable;
    }

    public OAList getList() {
        if (lst == null) {
            lst = createList();
        }
        return lst;
    }

    /**
     * Remove is allowed from the list, while delete and insert are not. Drag and drop stays on,
     * and a double-click triggers no button.
     */
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("appUser", "displayName"), 12, 28) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The superclass renderer runs first, so the hook only adjusts the label it has
                // already filled.
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                // The list has no changed or mouse-over state, so false is passed for both.
                AppUserLoginJfcBase.this.customizeRenderer(label, AppUserLoginJfcBase.this.getHub().getAt(index),
                        isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(9);
        lst.setMaximumColumns(50);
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
        // With multi-select on, the list's selection goes to the model's multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }

    /**
     * This is a one-row list in a gray line border, with goto, add, new, delete, remove and
     * refresh buttons below it. Each button is left out when its create method returns null, so
     * with every flag off only the list remains.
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

    public OATreeComboBox createSearchTreeComboBox() {
        // The tree comes from createSearchTree, so it falls back the same way, and a picked login
        // becomes this hub's active object.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(28);
        return cbo;
    }

    /**
     * The select-where hub is looked for on this hub, then its link hub, then its master hub. The
     * property path is then read from whichever hub was last checked, which can be null.
     */
    public OATree createSearchTree() {
        // For example, if neither this hub nor its link hub has a select-where hub but the master
        // hub does, h ends at the master hub and the path is read from it.
        Hub h = getHub();

        // find the select-where hub from this hub, its link hub or its master hub
        Hub h2 = HubSelectDelegate.getSelectWhereHub(h);
        if (h2 == null) {
            h = getHub().getLinkHub(true);
            if (h != null) {
                h2 = HubSelectDelegate.getSelectWhereHub(h);
            }
            if (h2 == null) {
                h = getHub().getMasterHub();
                if (h != null) {
                    h2 = HubSelectDelegate.getSelectWhereHub(h);
                }
            }
        }
        String pp = HubSelectDelegate.getSelectWhereHubPropertyPath(h);

        // A null tree means there was no select-where hub or its path was empty. The fallback then
        // lists all app users with their logins.
        OATree tree = createSearchTree(h2, pp);
        if (tree == null) {
            tree = createSearchTree2();
        }
        return tree;
    }

    protected OATree createSearchTree(Hub hubSelectWhere, String selectWhereHubPropertyPath) {
        if (hubSelectWhere == null) {
            return null;
        }
        if (OAString.isEmpty(selectWhereHubPropertyPath)) {
            return null;
        }
        OATree tree = new OATree();
        tree.setPreferredSize(10, 32);

        OATreeNode node = null;
        OATreeNode node2 = null;

        boolean bRootCreated = false;
        boolean bUsing;
        bUsing = false;

        // Only a select-where hub of AppUser class produces nodes. Any other class returns an
        // empty tree, not null, so createSearchTree2 is not used in that case.
        bUsing = hubSelectWhere.getObjectClass().equals(AppUser.class);
        if (bUsing) {
            if (!bRootCreated) {
                // The root node lists that AppUser's appUserLogins detail hub. Selecting a node
                // updates this jfc's hub.
                Hub hub = hubSelectWhere.getDetailHub("appUserLogins");
                node2 = new OATreeNode(AppUserLoginJfc.PP_Display, hub, getHub());
                bRootCreated = true;
            } else {
                OATreeTitleNode tnode = new OATreeTitleNode("AppUserLogins");
                tnode.setIcon(AppUserLoginJfc.getTitleIcon());
                if (node == null) {
                    tree.add(tnode);
                } else {
                    node.add(tnode);
                }
                node = tnode;
                node2 = new OATreeNode(OAString.cpp("appUserLogins", AppUserJfc.PP_Display), getHub());
            }
            node2.setIcon(getIcon());
            // Login nodes are drawn in bold, using this tree's font.
            node2.setFont(tree.getFont().deriveFont(Font.BOLD));
            node2.setForegroundColorProperty(PP_ForeColor);
            node2.setBackgroundColorProperty(PP_BackColor);
            node2.setIconColorProperty(PP_IconColor);
            node2.setImageProperty(PP_Icon);
            node2.setFontProperty(PP_Font);

            node2.setMaxImageHeight(20);
            node2.setMaxImageWidth(32);

            if (getModel().getAllowMultiSelect()) {
                node2.setSelectedHub(getModel().getMultiSelectHub());
            }

            if (node == null) {
                tree.add(node2);
            } else {
                node.add(node2);
            }
            node = node2;
        }
        return tree;
    }

    /**
     * This fallback tree lists all app users from a shared hub, each with its logins as children.
     * A selected login updates this jfc's hub.
     */
    protected OATree createSearchTree2() {
        // Each call builds a new tree and a new shared hub of the app users, so separate search
        // trees do not share one hub object.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 32);
        OATreeNode node, node2;

        OATreeTitleNode tnode = new OATreeTitleNode("App Users");
        tnode.setIcon(AppUserJfc.getTitleIcon());
        tree.add(tnode);
        node = new OATreeNode(AppUserJfc.PP_Display, ModelDelegate.getAppUsers().createSharedHub());
        node.setIcon(AppUserJfc.getIcon());
        node.setForegroundColorProperty(AppUserJfc.PP_ForeColor);
        node.setBackgroundColorProperty(AppUserJfc.PP_BackColor);
        node.setIconColorProperty(AppUserJfc.PP_IconColor);
        node.setImageProperty(AppUserJfc.PP_Icon);
        node.setFontProperty(AppUserJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);

        // The child path comes out as "appUserLogins.appUser.displayName". Each user's logins are
        // listed by their user's display name, and the node is bound to this hub.
        node2 = new OATreeNode(OAString.cpp("appUserLogins", PP_Display), getHub());
        node2.setIcon(getIcon());
        node2.setFont(tree.getFont().deriveFont(Font.BOLD));
        node2.setForegroundColorProperty(PP_ForeColor);
        node2.setBackgroundColorProperty(PP_BackColor);
        node2.setIconColorProperty(PP_IconColor);
        node2.setImageProperty(PP_Icon);
        node2.setFontProperty(PP_Font);
        node2.setMaxImageHeight(20);
        node2.setMaxImageWidth(32);
        if (getModel().getAllowMultiSelect()) {
            node2.setSelectedHub(getModel().getMultiSelectHub());
        }

        node.add(node2);
        return tree;
    }

    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }

    /**
     * The find toolbar goes north and the table toolbar south, each wrapped in an OAScroller.
     * Either one is left out when its flag is false or its toolbar is null.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        OATable table = createTable();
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
     * This has the same layout as the table panel but uses the read-only table and has only the
     * south toolbar.
     */
    public JPanel createReadOnlyTablePanel() {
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

    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }

    /**
     * The table, or the list when bUseList is set, sits above or to the left of the edit panel,
     * and the table toolbar goes north. Calling this sets bHasCombinedPanel.
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        bHasCombinedPanel = true;

        Dimension d = new Dimension(5, 5);

        JTabbedPane tp;
        // The combined panel uses the shared tabbed pane when none exists yet, and a fresh one
        // otherwise.
        if (tabbedPane == null) {
            tp = getTabbedPane();
        } else {
            tp = createTabbedPane();
        }
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        if (tabbedPane == null) {
            tp = getTabbedPane();
        }

        // Passing false means the child tabs inside this edit panel load plain table panels rather
        // than combined panels.
        JComponent comp = createEditPanel(tp, false);
        // A 5x5 minimum lets the divider be dragged almost over the edit panel.
        comp.setMinimumSize(d);

        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), comp) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                // This runs once the split pane has a parent and a size. If the edit panel wants
                // more height than the pane has, resize weight .25 gives the top only a quarter of
                // any extra space. A nested instance (level above 1) moves the divider as far down
                // as the pane allows.
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (!bUseList) {
                    if (getLevel() > 1) {
                        setDividerLocation(9999);
                    }
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // With a vertical split the table on top gets 95% of extra space. With the horizontal list
        // layout the list keeps its width.
        splitPane.setResizeWeight(bUseList ? 0 : .95);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        // Unlike createSplitPanel, this always adds a toolbar.
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }

    /**
     * This is the same divider handling as createCombinedPanel, for any pair of components. The
     * toolbar is added only when options are given.
     */
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
        // For example, a vertical split whose bottom prefers 600 pixels in a 400 pixel pane gets
        // resize weight .25 when first shown. A horizontal split never changes its weight or
        // divider here.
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
                if (splitType == JSplitPane.VERTICAL_SPLIT) {
                    if (getLevel() > 1) {
                        setDividerLocation(9999);
                    }
                }
            }
        };
        // No starting resize weight is set, so the JSplitPane default applies unless addNotify
        // changes it.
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
     * Each call builds a new menu, used by both tables. Remove and delete each add a separator
     * after themselves, and cut, copy and paste end the menu with none.
     */
    public JPopupMenu createTablePopupMenu() {
        OAMenuItem mi;
        JPopupMenu pmenu = new JPopupMenu();

        mi = createGotoEditMenuItem();
        if (mi != null)
            pmenu.add(mi);

        mi = createTableNewMenuItem();
        if (mi != null) {
            // The table's Created editor is the focus target. createTable builds its columns
            // before this menu, so the field is set in time there.
            mi.setFocusComponent(tableDtTxtCreated);
            pmenu.add(mi);
        }

        // createInsertMenuItem already set the edit panel's Created field as focus, and this
        // replaces it with the table's field.
        mi = createInsertMenuItem();
        if (mi != null) {
            mi.setFocusComponent(tableDtTxtCreated);
            pmenu.add(mi);
        }
        mi = createSaveMenuItem();
        if (mi != null)
            pmenu.add(mi);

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
        if (mi != null)
            pmenu.add(mi);
        mi = createCopyMenuItem();
        if (mi != null)
            pmenu.add(mi);
        mi = createPasteMenuItem();
        if (mi != null)
            pmenu.add(mi);
        return pmenu;
    }

    /**
     * The icon file name is looked up in resources under the "Image.Goto" key and then loaded from
     * the jar.
     */
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                // The dialog is shown for whatever object is active in the hub.
                JDialog dlg = getEditDialog(this);
                dlg.setVisible(true);
                return true;
            }
        };
        mi.setMnemonic('G');
        return mi;
    }

    /**
     * Unlike createNewMenuItem, this item does not call onNewAppUserLoginCreated, so the card and
     * tab stay as they are after a new row.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic('N');
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtCreated);
        return mi;
    }

    public OATableScrollPane createTableScrollPane(OATable table) {
        // Each table is wrapped in its own OATableScrollPane.
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }

    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }

    /**
     * Each call builds a new table whose popup menu is built with it. Its tooltip override only
     * calls super, and its renderer hook is empty.
     */
    public OATable createTable() {
        Hub<AppUserLogin> hubTable;
        // With table filters on, the table shows a separate hub of filtered rows. The model hub is
        // its master filter source, so filtering never changes the model hub itself.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(AppUserLogin.class);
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
                if (AppUserLoginJfcBase.this.getModel().getAllowGotoEdit()) {
                    // The table is passed as the component, so the dialog's owner is looked up
                    // from the table.
                    JDialog dlg = getEditDialog(this);
                    dlg.setVisible(true);
                }
            }
        };
        // A reference comparison is enough here. It is true only when the filter hub was created
        // above.
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        table.setAllowDnD(false);

        // Sorting follows the model flag, while drag and drop is always off for this table.
        table.setAllowSorting(getModel().getAllowTableSorting());

        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            // The selection column is 5 wide here and 6 in the read-only table.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }
        createTableColumns(table);

        // The preferred size is set before resizeColumnsToFitHeading, which then adjusts columns
        // to their headings.
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();

        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }

    /**
     * The Created, Disconnected and App User Admin columns never get a filter. Every other column
     * gets one when table filters are on.
     */
    public void createTableColumns(OATable table) {
        // The "Created" column editor is stored in tableDtTxtCreated, and each call replaces it.
        // Table new and insert items use it as their focus target.
        OATableColumn tc = table.addColumn("Id", 5, createConnectionIdTextField());
        tc.setToolTipText("Connection Id");
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("connectionId"));
        }

        tableDtTxtCreated = createCreatedDateTimeTextField();
        tc = table.addColumn("Created", 15, tableDtTxtCreated);

        tc = table.addColumn("Disconnected", 15, createDisconnectedDateTimeTextField());

        // Table uses visibility of the property in the AppUserModel
        if (getModel().getAppUserModel().getCreateUI()) {
            // The four AppUser columns are read-only labels reached through the appUser reference,
            // even in this editable table. All four depend on the same createUI flag.
            OALabel lbl = new OALabel(getHub(), AppUserLoginPP.appUser().loginId(), 12);
            tc = table.addColumn("App User Login Id", 12, lbl);
            if (getModel().getAllowTableFilter()) {
                tc.setFilterComponent(new OATextFieldFilter(AppUserLoginPP.appUser().loginId()));
            }
        }
        if (getModel().getAppUserModel().getCreateUI()) {
            OALabel lbl = new OALabel(getHub(), AppUserLoginPP.appUser().firstName(), 12);
            tc = table.addColumn("App User First Name", 12, lbl);
            if (getModel().getAllowTableFilter()) {
                tc.setFilterComponent(new OATextFieldFilter(AppUserLoginPP.appUser().firstName()));
            }
        }
        if (getModel().getAppUserModel().getCreateUI()) {
            OALabel lbl = new OALabel(getHub(), AppUserLoginPP.appUser().lastName(), 12);
            tc = table.addColumn("App User Last Name", 12, lbl);
            if (getModel().getAllowTableFilter()) {
                tc.setFilterComponent(new OATextFieldFilter(AppUserLoginPP.appUser().lastName()));
            }
        }
        if (getModel().getAppUserModel().getCreateUI()) {
            OALabel lbl = new OACheckBoxLabel(getHub(), AppUserLoginPP.appUser().admin(), 5);
            lbl.setToolTipText("allows setting up new users");
            tc = table.addColumn("App User Admin", 5, lbl);
        }
        tc = table.addColumn("Host Name", 10, createHostNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("hostName"));
        }

        tc = table.addColumn("Location", 14, createLocationTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("location"));
        }

        tc = table.addColumn("Computer Name", 12, createComputerNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("computerName"));
        }

        tc = table.addColumn("Total Memory", 12, createTotalMemoryTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("totalMemory"));
        }

        tc = table.addColumn("Free Memory", 12, createFreeMemoryTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("freeMemory"));
        }
    }

    /**
     * Every column is a label, so no cell can be edited. Unlike createTable, columns are fitted to
     * their headings before the preferred size is set, and setShowChanges is not called.
     */
    public OATable createReadOnlyTable() {
        Hub<AppUserLogin> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(AppUserLogin.class);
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
                if (AppUserLoginJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = getEditDialog(this);
                    dlg.setVisible(true);
                }
            }
        };
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        // The filter source is set straight from the flag. This agrees with createTable's
        // reference check, because the separate hub is made under the same flag.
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
     * Unlike the editable table, every AppUser column is always added here, whatever the AppUser
     * model's createUI setting.
     */
    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn tc;

        lbl = new OALabel(getHub(), "connectionId", 5);
        lbl.setToolTipText("Connection Id");
        tc = table.addColumn("Id", 5, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("connectionId"));
        }

        lbl = new OALabel(getHub(), "created", 15);
        tc = table.addColumn("Created", 15, lbl);

        lbl = new OALabel(getHub(), "disconnected", 15);
        tc = table.addColumn("Disconnected", 15, lbl);

        lbl = new OALabel(getHub(), AppUserLoginPP.appUser().loginId(), 12);
        tc = table.addColumn("App User Login Id", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(AppUserLoginPP.appUser().loginId()));
        }

        lbl = new OALabel(getHub(), AppUserLoginPP.appUser().firstName(), 12);
        tc = table.addColumn("App User First Name", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(AppUserLoginPP.appUser().firstName()));
        }

        lbl = new OALabel(getHub(), AppUserLoginPP.appUser().lastName(), 12);
        tc = table.addColumn("App User Last Name", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(AppUserLoginPP.appUser().lastName()));
        }

        lbl = new OACheckBoxLabel(getHub(), AppUserLoginPP.appUser().admin(), 5);
        lbl.setToolTipText("allows setting up new users");
        tc = table.addColumn("App User Admin", 5, lbl);

        // The label is built 14 wide while its column is 10. Location (18 against 14) and Computer
        // Name (32 against 12) differ in the same way.
        lbl = new OALabel(getHub(), "hostName", 14);
        tc = table.addColumn("Host Name", 10, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("hostName"));
        }

        lbl = new OALabel(getHub(), "location", 18);
        tc = table.addColumn("Location", 14, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("location"));
        }

        lbl = new OALabel(getHub(), "computerName", 32);
        tc = table.addColumn("Computer Name", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("computerName"));
        }

        lbl = new OALabel(getHub(), "totalMemory", 5);
        tc = table.addColumn("Total Memory", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("totalMemory"));
        }

        lbl = new OALabel(getHub(), "freeMemory", 5);
        tc = table.addColumn("Free Memory", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("freeMemory"));
        }
    }

    /**
     * Unlike the command buttons below, this one is not given the model's view-only flag. The
     * dialog is shown after the GOTO action and before the superclass afterActionPerformed.
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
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
        if (!getModel().getAllowAdd()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                AppUserLoginJfcBase.this.onAdd();
                return true;
            }
        };
        // Every command button follows the model's view-only flag.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }

    /**
     * No focus target is set here. updateToolBar sets the table's Created field after making the
     * button.
     */
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserLoginCreated();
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
        // Insert requires both new and move to be allowed.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserLoginCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Insert");
        cmd.setup();
        cmd.setToolTipText("Insert a new " + getModel().getDisplayName());
        return cmd;
    }

    /**
     * With multi-select on, save acts on the multi-select hub.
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
        cmd.setToolTipText("Save " + getModel().getDisplayName());
        return cmd;
    }

    public OAButton createRemoveButton() {
        if (!getModel().getAllowRemove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.REMOVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        // With multi-select on, remove acts on the multi-select hub, like delete below.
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
        // With multi-select, delete acts on the selected set rather than only the active object.
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        cmd.setText("Delete ...");
        cmd.setup();

        // The delete runs in a SwingWorker while processing text is shown.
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

    /**
     * Both move buttons need allow-move. createInsertButton needs it too.
     */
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

    /**
     * Each call builds a new non-floating toolbar: a 10 pixel lead strut, the sections chosen by
     * tbo, then glue that takes the spare width, which keeps the contents at the left.
     */
    public JToolBar createToolBar(final ToolBarOptions tbo) {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));

        updateToolBar(toolBar, tbo);

        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }

    /**
     * Sections are added in a fixed order: back, icon, label, goto, commands, search, find, hub
     * search, custom, download. The options object is changed as a side effect: bSearch is cleared
     * when no search button can be made, so the hub search button appears in its place.
     */
    public void updateToolBar(JToolBar toolBar, final ToolBarOptions tbo) {
        if (tbo.bGoBack) {
            // bGoBack adds the listing button from createGotoListButton, which returns null when
            // goto-list is disallowed, and then the strut is skipped as well.
            JButton jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }

        // A static title: the plural display name with the title icon, in italics.
        if (tbo.bIcon) {
            Icon icon = getTitleIcon();
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, JLabel.LEFT);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }

        if (tbo.bLabel) {
            // This bound label shows the active login's user display name, with the same text as
            // its tooltip. It is capped at 20 columns and has a gray rule on its right.
            OALabel lbl = new OALabel(getHub(), OAString.cpp("appUser", "displayName"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("appUser", "displayName"));
            lbl.setMaxCols(20);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            lbl.setBorder(new CustomLineBorder(0,0,0,1, Color.gray));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }

        if (tbo.bGoto) {
            OAButton cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The spacer is added here only when no command buttons follow, because the
                // commands section adds its own trailing spacer.
                if (!tbo.bCommands) {
                    toolBar.add(Box.createHorizontalStrut(10));
                }
            }
        }

        if (tbo.bCommands) {
            // The command order is up, down, save, add, new, insert, remove, delete and refresh.
            // Each missing button is skipped, but the trailing strut is always added.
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
                // New and insert move focus to the table's "Created" editor. That field exists
                // only after createTableColumns has run.
                cmd.setFocusComponent(tableDtTxtCreated);
                toolBar.add(cmd);
            }
            cmd = createInsertButton();
            if (cmd != null) {
                cmd.setFocusComponent(tableDtTxtCreated);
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
            // The change stays in tbo, so a later toolbar built from the same options skips
            // straight to the hub search button.
            JButton jcmd = createSearchButton();
            if (jcmd == null) {
                // Clearing the flag lets the hub search section below add its button instead.
                tbo.bSearch = false;
            } else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (tbo.bFind) {
            // The find field autocompletes on this hub by PP_Display.
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Search using App User Display Name");

                // The Find label is tied to the hub not being empty.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));

                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        // For example, with bSearch and bHubSearch both set and search allowed, only the search
        // button appears. With search disallowed, bSearch was cleared above and the hub search
        // button is added.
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
     * This hook does nothing here. A subclass adds its own buttons to the toolbar.
     */
    public void addCustomCommands(JToolBar toolBar) {
        if (toolBar == null) {
            return;
        }
    }

    /**
     * This returns null here. The AppServers and AppUserErrors child jfcs made below override
     * their own version to return to this jfc's edit card.
     */
    public JButton createGoBackButton() {
        return null;
    }

    /**
     * This button only shows the list card, which builds the table panel the first time.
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
                showCardPanel(CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createSearchButton() {
        return createSearchButton(false);
    }

    /**
     * for this object, not sub objects
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        // If search is not allowed, a button is still made when bForSuperUser is set, but its
        // visibility is limited to super admins.
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
                OAButton.SEARCH) {
            public Object getSearchObject() {
                AppUserLogin appUserLogin = AppUserLoginJfcBase.this.onSearch();
                return appUserLogin;
            }

            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(getHub().getAO());
                }
                onShowEditPanel();
            }
        };
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }

    /**
     * Unlike the hub search menu item, this is an OAButton bound to the hub with HUBSEARCH. It
     * runs onHubSearch before the superclass afterActionPerformed.
     */
    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            @Override
            public void afterActionPerformed() {
                AppUserLoginJfcBase.this.onHubSearch();
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }

    /**
     * The button is tied to the hub not being empty, and it exports this hub's rows.
     */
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
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);

        return cmd;
    }

    /**
     * The columns must be registered before download runs, so subclasses extend
     * addDownloadProperties rather than this method.
     */
    protected void onDownload() {
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }

    /**
     * Each call pairs a column heading with a property path. "Id" maps to the id property here,
     * while in the tables the "Id" heading shows connectionId. ipAddress and timeZone, shown only
     * in the edit panel, are not exported.
     */
    protected void addDownloadProperties(DownloadDialog dd) {
        dd.addProperty("Id", "id");

        dd.addProperty("connectionId", "connectionId");
        dd.addProperty("created", "created");
        dd.addProperty("disconnected", "disconnected");
        dd.addProperty("appUser.loginId", AppUserLoginPP.appUser().loginId());
        dd.addProperty("appUser.firstName", AppUserLoginPP.appUser().firstName());
        dd.addProperty("appUser.lastName", AppUserLoginPP.appUser().lastName());
        dd.addProperty("appUser.admin", AppUserLoginPP.appUser().admin());
        dd.addProperty("hostName", "hostName");
        dd.addProperty("location", "location");
        dd.addProperty("computerName", "computerName");
        dd.addProperty("totalMemory", "totalMemory");
        dd.addProperty("freeMemory", "freeMemory");
    }

    public JPanel getCardPanel() {
        if (cardPanel != null) {
            return cardPanel;
        }
        // Card panels are built on first show, not up front. The first request for "list" or
        // "edit" creates that panel and adds it under its name. CardLayout then binds the name to
        // the newly added panel, so the "loading ..." placeholder stops being the edit card once
        // the real edit panel exists.
        cardLayout = new CardLayout(5, 5) {
            JPanel panList, panEdit;

            @Override
            public void show(Container parent, String name) {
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
                // super.show runs after any new card has been added, so the newly built panel is
                // the one shown.
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);
        // This placeholder takes the edit name until the edit panel is first shown. The show call
        // below builds the list panel at once, so the card panel opens on the listing.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER), CARD_Edit);
        // This immediately builds the list card through the overridden show above.
        cardLayout.show(cardPanel, CARD_List);
        return cardPanel;
    }

    /**
     * The list card is the full table panel with both toolbars.
     */
    public JPanel createListCardPanel() {
        JPanel pan = createTablePanel();
        return pan;
    }

    public JPanel createEditOnePanel() {
        return createEditOnePanel(null);
    }

    /**
     * This is the same as the edit card panel but uses the one-object toolbar instead of the
     * edit-panel toolbar.
     */
    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        if (tp == null) {
            if (tabbedPane == null) {
                tp = getTabbedPane();
            } else {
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
     * The card layout calls this the first time the edit card is shown, through the no-argument
     * overload.
     */
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());

        if (tp == null) {
            if (tabbedPane == null) {
                tp = getTabbedPane();
            } else {
                tp = createTabbedPane();
            }
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }

    /**
     * A plain layout is made only when this is called before getCardPanel, which then replaces it.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }

    public JPanel createEditPanel() {
        return createEditPanel(null, true);
    }

    /**
     * If no tabbed pane is passed, the shared pane is used when none exists yet; otherwise a fresh
     * one is made. A pane that is passed in is adopted as the shared pane only when there is none
     * yet. The first tab added here always holds the field grid, so onNewAppUserLoginCreated can
     * select index 0.
     */
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        if (tabbedPane == null) {
            if (this.tabbedPane == null) {
                tabbedPane = getTabbedPane();
            } else {
                tabbedPane = createTabbedPane();
            }
        } else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane; // uses the passed in tabbedPane
        }

        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);

        gc.anchor = GridBagConstraints.WEST;

        JPanel panMain = new JPanel(new BorderLayout());
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));

        JLabel lbl;
        OALabel olbl;
        OATextField txt;
        OADateTimeTextField dttxt;

        // Fields
        // 0.0
        lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        // Id is shown as a label rather than a field. Its view-only setting follows the model like
        // the fields below.
        olbl = createIdLabel();
        if (getModel().getViewOnly()) {
            olbl.getController().setViewOnly(true);
        }
        olbl.setLabel(lbl);

        // Each row follows the same pattern. The label goes in one cell, and the field takes the
        // rest of the row through REMAINDER. gridwidth and fill are then reset so the next label
        // starts a new row.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.1
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        dttxt.setLabel(lbl);
        // This keeps the edit panel's "Created" field as the focus target for new and insert menu
        // items. Items created before this runs read whatever value the field holds at that
        // moment.
        dttxtCreated = dttxt;
        gc.gridwidth = GridBagConstraints.REMAINDER;

        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.2
        lbl = new JLabel("Computer Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createComputerNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.3 AppUser
        JComponent comp;
        // This row is built only when the AppUser model allows UI. It holds the user's label with
        // the command from createAppUserCommand beside it.
        if (getModel().getAppUserModel().getCreateUI()) {
            lbl = new JLabel("App User:");
            gc.anchor = GridBagConstraints.WEST;
            panel.add(lbl, gc);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            olbl = createAppUserLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            // The caption is tied to the hub having an active object, so it follows whether a
            // login is selected.
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            JButton cmd = createAppUserCommand();
            comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }

        // 0.4
        lbl = new JLabel("Location:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createLocationTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.5
        lbl = new JLabel("Disconnected:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createDisconnectedDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        dttxt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.6
        lbl = new JLabel("Host Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createHostNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.7
        lbl = new JLabel("Ip Address:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createIpAddressTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.8
        lbl = new JLabel("Time Zone:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createTimeZoneTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.9
        lbl = new JLabel("Connection Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createConnectionIdTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.10
        lbl = new JLabel("Total Memory:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createTotalMemoryTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.11
        lbl = new JLabel("Free Memory:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createFreeMemoryTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // 0.12 RunningApp
        if (getModel().getRunningAppModel().getCreateUI()) {
            lbl = new JLabel("Running App:");
            gc.anchor = GridBagConstraints.WEST;
            panel.add(lbl, gc);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            olbl = createRunningAppLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            JButton cmd = createRunningAppCommand();
            comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }

        // This trailing filler takes all spare weight, which keeps the field rows packed at the
        // top of the scroll pane.
        lbl = new JLabel("");
        panel.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0.0;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;

        // The field grid is always the first tab, named by the display name, and the pane goes in
        // panMain. The child tabs are added after it.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);
        // A Swing component has only one parent, so adding the shared pane here takes it out of
        // any container it was in before.
        panMain.add(tabbedPane, BorderLayout.CENTER);

        // AppServers
        Icon icon = Resource.getJarIcon("appServer.gif");
        icon = new ScaledImageIcon(icon, 32, 20);

        // load the panel the first time its tab is selected
        tabbedPane.addChangeListener(new ChangeListener() {
            boolean bLoaded;

            @Override
            public void stateChanged(ChangeEvent e) {
                JTabbedPane tp = (JTabbedPane) e.getSource();
                // For example, the field tab is index 0, so TAB_AppServers becomes 1. Selecting
                // tab 1 replaces the loading label once, and bLoaded stops any later reload.
                if (bLoaded || TAB_AppServers < 0 || tp.getSelectedIndex() != TAB_AppServers) {
                    return;
                }
                bLoaded = true;
                JPanel panThis;
                // bUseCombinedDetail is captured, so each pane's tab loads the kind of child panel
                // chosen when that pane was built.
                if (bUseCombinedDetail) {
                    panThis = getAppServersJfc().createCombinedPanel();
                } else {
                    panThis = getAppServersJfc().createTablePanel();
                }
                tp.setComponentAt(TAB_AppServers, panThis);
            }
        });
        if (getModel().getAppServersModel().getCreateUI()) {
            if (tabbedPane.getTabCount() == 0) {
                TAB_AppServers = tabbedPane.getTabCount();
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getAppServersJfc().createCombinedPanel();
                } else {
                    panThis = getAppServersJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_AppServers, panThis);
            } else {
                // The tab index is recorded as the count before adding, so it is the index of the
                // tab added next. The lazy listener above depends on this value.
                TAB_AppServers = tabbedPane.getTabCount();
                tabbedPane.addTab("App Servers", icon,
                        new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER), "App Servers");
            }
        }
        // AppUserErrors
        icon = Resource.getJarIcon("appUserError.gif");
        icon = new ScaledImageIcon(icon, 32, 20);

        // load the panel the first time its tab is selected
        tabbedPane.addChangeListener(new ChangeListener() {
            boolean bLoaded;

            @Override
            public void stateChanged(ChangeEvent e) {
                JTabbedPane tp = (JTabbedPane) e.getSource();
                // With both children shown, the Errors tab is index 2. If AppServers has no UI, it
                // is index 1.
                if (bLoaded || TAB_AppUserErrors < 0 || tp.getSelectedIndex() != TAB_AppUserErrors) {
                    return;
                }
                bLoaded = true;
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getAppUserErrorsJfc().createCombinedPanel();
                } else {
                    panThis = getAppUserErrorsJfc().createTablePanel();
                }
                tp.setComponentAt(TAB_AppUserErrors, panThis);
            }
        });
        if (getModel().getAppUserErrorsModel().getCreateUI()) {
            if (tabbedPane.getTabCount() == 0) {
                TAB_AppUserErrors = tabbedPane.getTabCount();
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getAppUserErrorsJfc().createCombinedPanel();
                } else {
                    panThis = getAppUserErrorsJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_AppUserErrors, panThis);
            } else {
                TAB_AppUserErrors = tabbedPane.getTabCount();
                tabbedPane.addTab("Errors", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER),
                        "App User Errors");
            }
        }
        // The returned panel holds the tabbed pane, which in turn holds the field grid and the
        // child tabs.
        return panMain;
    }

    /**
     * The pane is created on first call and then shared. The embedded child jfcs and
     * onNewAppUserLoginCreated select their tabs on it.
     */
    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = createTabbedPane();
        }
        return tabbedPane;
    }

    /**
     * The controller ties the pane to this hub. Scroll layout keeps many tabs on one row.
     */
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }

    /**
     * The edit dialog is reused while the weak reference still holds it. Once it has been
     * collected, a new one is built.
     */
    public JDialog getEditDialog(Component comp) {
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) {
                return dlgEdit;
            }
        }

        // Once the AppServers child jfc exists, a separate AppUserLoginJfc on the same model
        // builds the dialog, and only a weak reference to it is kept here.
        if (jfcAppServers != null) {
            AppUserLoginJfc jfc = new AppUserLoginJfc(getModel());
            JDialog dlgEdit = jfc.getEditDialog(comp);
            wrEditDialog = new WeakReference<JDialog>(dlgEdit);
            return dlgEdit;
        }

        // Tree double-click and the Escape action pass null for comp.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }

        // The dialog is modeless so the main window stays usable. It is repainted each time it is
        // made visible.
        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                if (b) {
                    super.repaint();
                }
            }
        };
        wrEditDialog = new WeakReference<JDialog>(dlgEdit);

        // Closing only hides the dialog, so the weakly held instance can be shown again.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }

        // A separate jfc on the same model builds the dialog's edit panel. Its tabbed pane, tab
        // indices and child jfcs therefore stay apart from the ones this instance shows in its own
        // card panel.
        AppUserLoginJfc jfc = new AppUserLoginJfc(getModel()); // separate from this jfc
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);

        // hide the dialog on escape
        ((JComponent) panEdit).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                "esc");
        // getEditDialog(null) returns the cached dialog while the weak reference still holds it,
        // so Escape hides the same dialog that is showing.
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });

        // Packing first gives the natural size that the scaling below starts from.
        OAJfcUtil.pack(dlgEdit);

        Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        } else {
            dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        }
        Dimension dim = dlgEdit.getSize();

        // Dialog size is max(min(1.25 x packed, owner), 0.75 x owner), using the screen when there
        // is no owner window. For example, packed 400x300 in a 1000x800 window gives 500x375 after
        // scaling, unchanged by the cap. The floor of 750x600 then wins, so the dialog is at least
        // three quarters of the owner. The int compound assignments truncate fractions.
        dim.width *= 1.25;
        dim.height *= 1.25;
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);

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
     * The id is a label 5 columns wide and at most 8.
     */
    public OALabel createIdLabel() {
        OALabel lbl;
        lbl = new OALabel(getHub(), "id", 5);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    /**
     * A minimum of 0 columns lets the field shrink fully, up to 22 columns.
     */
    public OADateTimeTextField createCreatedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    public OATextField createLocationTextField() {
        OATextField txt = new OATextField(getHub(), "location", 18);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }

    public OATextField createComputerNameTextField() {
        OATextField txt = new OATextField(getHub(), "computerName", 32);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }

    public OATextField createTimeZoneTextField() {
        OATextField txt = new OATextField(getHub(), "timeZone", 15);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(60);
        return txt;
    }

    public OADateTimeTextField createDisconnectedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "disconnected", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    /**
     * This field is used both in the edit grid and as the editable "Id" column of the table.
     */
    public OATextField createConnectionIdTextField() {
        OATextField txt = new OATextField(getHub(), "connectionId", 5);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        return txt;
    }

    public OATextField createHostNameTextField() {
        OATextField txt = new OATextField(getHub(), "hostName", 14);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }

    public OATextField createIpAddressTextField() {
        OATextField txt = new OATextField(getHub(), "ipAddress", 15);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }

    public OATextField createTotalMemoryTextField() {
        OATextField txt = new OATextField(getHub(), "totalMemory", 5);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        return txt;
    }

    public OATextField createFreeMemoryTextField() {
        OATextField txt = new OATextField(getHub(), "freeMemory", 5);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        return txt;
    }

    /**
     * The label comes from the AppUser child jfc, which is built over the model's select-from
     * model for AppUser.
     */
    public OALabel createAppUserLabel() {
        OALabel lbl = getAppUserJfc().createLabel();
        return lbl;
    }

    /**
     * Only a search button is offered for the AppUser. It returns null when the AppUser model
     * disallows search.
     */
    public JButton createAppUserCommand() {
        JButton cmd = null;

        cmd = getAppUserJfc().createSearchButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
        }

        return cmd;
    }

    public OALabel createRunningAppLabel() {
        OALabel lbl = getRunningAppJfc().createLabel();
        return lbl;
    }

    /**
     * Goto, new, search and clear for the RunningApp are grouped into one split button. Search is
     * requested with bForSuperUser set, so it exists even when the RunningApp model disallows
     * search. Clear acts on the RunningApp hub, not on this hub.
     */
    public JButton createRunningAppCommand() {
        JButton cmd = null;

        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        // The cast picks the OASplitButton form of setup for the split button.
        OAButton.setup((OASplitButton) mscmd);

        cmd = getRunningAppJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        cmd = getRunningAppJfc().createNewButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        cmd = getRunningAppJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }

        boolean b = true;
        if (b) {
            cmd = new OAButton(getModel().getRunningAppHub(), OAButton.CLEARAO);
            cmd.setText("Clear");
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        return mscmd;
    }

    /**
     * The HTML tooltip shows the existing tip with a hint line added. For example, "Name" becomes
     * "<html>Name<br><small><i>Right click for more options". An empty or null tip gives just the
     * hint.
     */
    protected void setup(JTextComponent txt) {
        // A text controller with the spell checker is attached before the tooltip is rewritten.
        new OATextController(txt, Resource.getSpellChecker(), true);
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) {
            s = "<html>" + s + "<br>";
        } else {
            s = "<html>";
        }
        s += "<small><i>Right click for more options";
        txt.setToolTipText(s);
    }

    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }

    /**
     * The field is bound to this hub and the given path, 28 columns up to 50. The tooltip names
     * the user display name even when another path is passed.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField(final String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 28);
        txt.setMaximumColumns(50);
        txt.setToolTipText("Search using App User Display Name");
        return txt;
    }

    public AppUserJfc getAppUserJfc() {
        if (jfcAppUser != null) {
            return jfcAppUser;
        }
        jfcAppUser = new AppUserJfc(getModel().getAppUserSelectFromModel()) {
            @Override
            protected AppUserSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                // allow up to 1000 results
                AppUserLoginJfcBase.this.getModel().getAppUserSearchModel().getAppUserSearch().setMaxResults(1000);
                jfcSearch = new AppUserSearchJfc(AppUserLoginJfcBase.this.getModel().getAppUserSearchModel());
                return jfcSearch;
            }
        };
        // Level and parent are set once, when the child is made, and reused after that.
        jfcAppUser.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppUser, this);
        return jfcAppUser;
    }

    public RunningAppJfc getRunningAppJfc() {
        if (jfcRunningApp != null) {
            return jfcRunningApp;
        }
        jfcRunningApp = new RunningAppJfc(getModel().getRunningAppModel()) {
            @Override
            protected RunningAppSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                // allow up to 1000 results
                AppUserLoginJfcBase.this.getModel().getRunningAppSearchModel().getRunningAppSearch().setMaxResults(1000);
                jfcSearch = new RunningAppSearchJfc(AppUserLoginJfcBase.this.getModel().getRunningAppSearchModel());
                return jfcSearch;
            }

            // Creating a RunningApp opens an edit dialog anchored to this jfc's card panel. The
            // card panel is created if it does not exist yet.
            @Override
            protected void onNewRunningAppCreated() {
                JDialog dlg = getEditDialog(AppUserLoginJfcBase.this.getCardPanel());
                dlg.setVisible(true);
            }

            // A null return means the dialog closed without a selection.
            @Override
            protected RunningApp onSearch() {
                RunningAppSearchJfc jfc = getSearchJfc();
                jfc.getDialog().setVisible(true);
                if (!jfc.wasSelected()) {
                    return null;
                }
                RunningApp runningApp = jfc.getSelected();
                return runningApp;
            }
        };
        jfcRunningApp.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcRunningApp, this);
        return jfcRunningApp;
    }

    /**
     * Unlike the AppUser and RunningApp getters, this delegates to a create method, so a subclass
     * can change how the child is built.
     */
    public AppServerJfc getAppServersJfc() {
        if (jfcAppServers == null) {
            jfcAppServers = createAppServersJfc();
        }
        return jfcAppServers;
    }

    /**
     * The child is embedded by default, which routes its list and edit requests into this jfc's
     * AppServers tab.
     */
    public AppServerJfc createAppServersJfc() {
        return createAppServersJfc(true);
    }

    /**
     * An embedded child keeps only an edit card, with its own toolbar. A request for its list or
     * edit card shows this jfc's edit card and selects the AppServers tab. Other names switch this
     * jfc to the AppServers card first. A child that is not embedded shows the card on both itself
     * and this jfc.
     */
    public AppServerJfc createAppServersJfc(final boolean bIsEmbedded) {
        // The create method stores the new child in jfcAppServers itself, so calling it again
        // replaces the cached child.
        jfcAppServers = new AppServerJfc(getModel().getAppServersModel()) {
            @Override
            protected AppServerSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                // The search and add dialogs share the model's AppServers search model and differ
                // only in the first flag passed.
                AppServerSearchModel model = AppUserLoginJfcBase.this.getModel().getAppServersSearchModel();
                jfcSearch = new AppServerSearchJfc(model, false, false);
                return jfcSearch;
            }

            @Override
            protected AppServerSearchJfc getAddJfc() {
                if (jfcAdd != null) {
                    return jfcAdd;
                }
                AppServerSearchModel model = AppUserLoginJfcBase.this.getModel().getAppServersSearchModel();
                jfcAdd = new AppServerSearchJfc(model, true, false);
                return jfcAdd;
            }

            @Override
            public JPanel getCardPanel() {
                if (cardPanel != null) {
                    return cardPanel;
                }
                if (!bIsEmbedded) {
                    return super.getCardPanel();
                }
                // An embedded child's card panel holds only the edit card, under the name "edit",
                // built right away with its toolbar.
                cardPanel = new JPanel(getCardLayout());
                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                pan.add(createEditPanel(), BorderLayout.CENTER);

                cardPanel.add(pan, "edit");
                return cardPanel;
            }

            // Embedded AppServers children keep their listing inside the parent's AppServers tab
            // rather than on a card of their own.
            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppUserLoginJfcBase.this.showCardPanel(name);
                    return;
                }
                if (name.equals("list")) {
                    AppUserLoginJfcBase.this.showCardPanel("edit");
                    if (AppUserLoginJfcBase.this.TAB_AppServers >= 0) {
                        AppUserLoginJfcBase.this.getTabbedPane().setSelectedIndex(AppUserLoginJfcBase.this.TAB_AppServers);
                    }
                } else if (name.equals("edit")) {
                    AppUserLoginJfcBase.this.showCardPanel("edit");
                    if (AppUserLoginJfcBase.this.TAB_AppServers >= 0) {
                        AppUserLoginJfcBase.this.getTabbedPane().setSelectedIndex(AppUserLoginJfcBase.this.TAB_AppServers);
                    }
                } else {
                    // Any other name first shows the AppServers card here, which adds the child's
                    // card panel to this jfc's panel, and then switches the child's own card.
                    AppUserLoginJfcBase.this.showCardPanel("AppServers");
                    super.showCardPanel(name);
                }
            }

            // The back button returns to this jfc's edit card and then calls resetAO on this hub.
            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppUserLoginJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        AppUserLoginJfcBase.this.showCardPanel("edit");
                        // The active object of this hub is reset after returning to the edit card.
                        AppUserLoginJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };
        jfcAppServers.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppServers, this);
        return jfcAppServers;
    }

    public AppUserErrorJfc getAppUserErrorsJfc() {
        if (jfcAppUserErrors == null) {
            jfcAppUserErrors = createAppUserErrorsJfc();
        }
        return jfcAppUserErrors;
    }

    public AppUserErrorJfc createAppUserErrorsJfc() {
        return createAppUserErrorsJfc(true);
    }

    /**
     * This mirrors createAppServersJfc for AppUserErrors, using the "AppUserErrors" card and tab
     * index.
     */
    public AppUserErrorJfc createAppUserErrorsJfc(final boolean bIsEmbedded) {
        // Unlike the AppServers child, this one overrides no search or add dialogs.
        jfcAppUserErrors = new AppUserErrorJfc(getModel().getAppUserErrorsModel()) {
            @Override
            public JPanel getCardPanel() {
                if (cardPanel != null) {
                    return cardPanel;
                }
                if (!bIsEmbedded) {
                    return super.getCardPanel();
                }
                cardPanel = new JPanel(getCardLayout());
                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                pan.add(createEditPanel(), BorderLayout.CENTER);

                cardPanel.add(pan, "edit");
                return cardPanel;
            }

            // For an embedded child, the list and edit requests both land on the parent's edit
            // card with the Errors tab selected.
            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppUserLoginJfcBase.this.showCardPanel(name);
                    return;
                }
                if (name.equals("list")) {
                    AppUserLoginJfcBase.this.showCardPanel("edit");
                    if (AppUserLoginJfcBase.this.TAB_AppUserErrors >= 0) {
                        AppUserLoginJfcBase.this.getTabbedPane().setSelectedIndex(AppUserLoginJfcBase.this.TAB_AppUserErrors);
                    }
                } else if (name.equals("edit")) {
                    AppUserLoginJfcBase.this.showCardPanel("edit");
                    if (AppUserLoginJfcBase.this.TAB_AppUserErrors >= 0) {
                        AppUserLoginJfcBase.this.getTabbedPane().setSelectedIndex(AppUserLoginJfcBase.this.TAB_AppUserErrors);
                    }
                } else {
                    AppUserLoginJfcBase.this.showCardPanel("AppUserErrors");
                    super.showCardPanel(name);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppUserLoginJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        AppUserLoginJfcBase.this.showCardPanel("edit");
                        AppUserLoginJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };
        jfcAppUserErrors.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppUserErrors, this);
        return jfcAppUserErrors;
    }

    /**
     * This does nothing until getCardPanel has created the card panel. That is why the tree node's
     * objectSelected calls getCardPanel before showing the edit card. Names are compared ignoring
     * case. A child's card panel is added the first time its name is requested, and the contains
     * check stops it being added twice.
     */
    public void showCardPanel(String name) {
        if (name == null) {
            return;
        }
        if (cardPanel == null) {
            return;
        }
        if (name.equalsIgnoreCase(CARD_AppServers)) {
            // The child's getCardPanel is called twice. An embedded child caches its panel, so
            // both calls give the same panel.
            if (!OAArray.contains(cardPanel.getComponents(), getAppServersJfc().getCardPanel())) {
                cardPanel.add(getAppServersJfc().getCardPanel(), CARD_AppServers);
            }
        } else if (name.equalsIgnoreCase(CARD_AppUserErrors)) {
            if (!OAArray.contains(cardPanel.getComponents(), getAppUserErrorsJfc().getCardPanel())) {
                cardPanel.add(getAppUserErrorsJfc().getCardPanel(), CARD_AppUserErrors);
            }
        }
        // getCardPanel returns the existing panel here, because a null panel was ruled out above.
        getCardLayout().show(getCardPanel(), name);
    }

    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }

    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    /**
     * After a new or inserted login, the edit card is shown with its first tab, which holds the
     * fields.
     */
    protected void onNewAppUserLoginCreated() {
        onShowEditPanel();
        if (getTabbedPane().getTabCount() > 0) {
            getTabbedPane().setSelectedIndex(0);
        }
    }

    /**
     * This opens the dialog rather than switching cards, and does nothing when goto-edit is
     * disallowed.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            JDialog dlg = getEditDialog(null);
            dlg.setVisible(true);
        }
    }

    public AppUserLoginSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) {
            return jfcSearchHub;
        }
        AppUserLoginSearchModel modelSearch = new AppUserLoginSearchModel();
        // This search runs over the current contents of this hub. The search-from and tree panels
        // are suppressed.
        modelSearch.setSearchFromHub(getHub());
        // The flag passed in and the model's multi-select setting decide how results can be
        // picked.
        jfcSearchHub = new AppUserLoginSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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

    /**
     * Only objects still present in this hub are taken from the search. With multi-select, the
     * selection hub is rebuilt from them and its first entry becomes the active object.
     */
    protected void onHubSearch() {
        AppUserLoginSearchJfc jfc = getSearchHubJfc();
        jfc.getDialog().setVisible(true);
        if (!jfc.wasSelected()) {
            return;
        }
        if (getModel().getAllowMultiSelect()) {
            getModel().getMultiSelectHub().clear();
            for (AppUserLogin appUserLogin : jfc.getModel().getMultiSelectHub()) {
                if (getHub().contains(appUserLogin)) {
                    getModel().getMultiSelectHub().add(appUserLogin);
                }
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        } else {
            AppUserLogin appUserLogin = jfc.getSelected();
            // For example, a selection that is no longer in this hub leaves the active object
            // unchanged.
            if (appUserLogin != null && getHub().contains(appUserLogin)) {
                getHub().setAO(appUserLogin);
            }
        }
    }

    /**
     * Built once with the default constructor. The table combo uses its columns and onSearch uses
     * its dialog.
     */
    protected AppUserLoginSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            jfcSearch = new AppUserLoginSearchJfc();
        }
        return jfcSearch;
    }

    /** called by the search button/menuItem to get the selected object. */
    protected AppUserLogin onSearch() {
        AppUserLoginSearchJfc jfc = getSearchJfc();
        // beforeInput is called on the search model each time, before the dialog is shown.
        jfc.getModel().beforeInput();
        jfc.getDialog().setVisible(true);
        AppUserLogin appUserLogin = null;
        if (jfc.wasSelected()) {
            appUserLogin = jfc.getSelected();
        }
        return appUserLogin;
    }

    /** search dialog used by onAdd. */
    protected AppUserLoginSearchJfc getAddJfc() {
        // This is kept separate from the search jfc, so the add dialog has its own state.
        if (jfcAdd == null) {
            jfcAdd = new AppUserLoginSearchJfc();
        }

        return jfcAdd;
    }

    /**
     * Nothing changes unless the dialog reports a selection and the selected object is not null.
     * It is then added to the hub and made the active object.
     */
    protected void onAdd() {
        AppUserLoginSearchJfc jfc = getAddJfc();
        jfc.getDialog().setVisible(true);
        if (!jfc.wasSelected()) {
            return;
        }
        AppUserLogin appUserLogin = jfc.getSelected();
        if (appUserLogin == null) {
            return;
        }
        // The object is added before setAO, so it is already in the hub when it becomes active.
        getHub().add(appUserLogin);
        getHub().setAO(appUserLogin);
    }

    /**
     * This stand-alone harness sets a local login whose user is admin with edit processed, and
     * loads sample data. It shows the tree, card panel and sample widgets, and Escape exits.
     */
    public static void main(String[] args) {
        // Admin and edit-processed are set on the local user before the sample data loads.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);

        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // After each search, the search result hub is shared into the original hub.
        AppUserLoginJfc ui = new AppUserLoginJfc() {
            @Override
            protected AppUserLoginSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new AppUserLoginSearchJfc(false) {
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
        // New and delete are switched on for the trial, so the menu gets those items. Other allow
        // flags keep the model's values.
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

        // The tree holds the title node with the object node under it. Selecting either switches
        // the card panel between the list and edit cards.
        OATree tree = new OATree(15, 17);
        tree.setAllowDnD(true);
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
        // Creating the card panel here also builds the list card through the layout's show
        // override.
        pan.add(ui.getCardPanel());

        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());

        if (toolBar != null) {
            frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }

        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));

        // These check boxes edit the local app user, so admin and edit processed can be toggled
        // while testing.
        AppUserJfc jfcAU = new AppUserJfc(ModelDelegate.getLocalAppUserHub());
        OACheckBox chk = jfcAU.createEditProcessedCheckBox();
        chk.setText("Edit Processed");
        toolBar.add(chk);
        chk = jfcAU.createAdminCheckBox();
        chk.setText("Is Admin");
        toolBar.add(chk);

        JPanel panx = new JPanel(new BorderLayout());
        panx.add(toolBar, BorderLayout.NORTH);

        // The Main tab holds the card panel. The Sample tab shows the label, combo, table combo
        // and list, all bound to the same hub.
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
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);

        pan.add(new JLabel(), gc);
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);

        tabbedPane.add("Sample", panx);

        // The tree sits to the left of the tabs with a 6 pixel divider.
        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
        OAJfcUtil.pack(frm);
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame is kept 80 px smaller than the screen and placed at 40,40, which leaves a 40
        // px margin. For example, on 1920x1080 it is at most 1840x1000.
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        frm.setLocation(new Point(40, 40));

        frm.setVisible(true);
    }
}
