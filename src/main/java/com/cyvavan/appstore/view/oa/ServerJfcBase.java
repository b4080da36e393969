/*
 * Builds the Swing views for Server objects in the model's Hub: tree nodes, tables, lists, combo
 * boxes, buttons, menu items, toolbars, a card panel, tabbed edit panels and a modeless edit
 * dialog. Most create methods first test an allow flag on ServerModel and return null when it is
 * off, so every caller null-checks before adding the result. The list and edit cards are built
 * lazily on first show, and tree selection, search, New and Insert all route through showCardPanel
 * to switch between them. Child controllers for app users, environments and server applications
 * are created on demand, one level deeper, and registered through OAModelJfcUtil.setParent.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.ServerModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.ServerPP;
import com.cyvavan.appstore.model.search.ServerSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubAutoAdd;
import com.cyvavan.image.ScaledImageIcon;
import com.cyvavan.jfc.OAAutoCompleteTextField;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateTimeTextField;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OALabel;
import com.cyvavan.jfc.OAList;
import com.cyvavan.jfc.OAMenuItem;
import com.cyvavan.jfc.OAPopup;
import com.cyvavan.jfc.OAResizePanel;
import com.cyvavan.jfc.OAScroller;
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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * UI Controls for the Server OAObject: trees, tables, lists, combo boxes, toolbars, menus and edit panels, all bound to the
 * model's Hub.
 * <p>
 * PP_ values are the property paths used to display a Server.
 */
public class ServerJfcBase implements OAModelJfcInterface {

    /**
     * The logger takes its name from the ServerJfc class rather than this base class, so output
     * from the base and its subclass goes to one logger name.
     */
    protected static Logger LOG = Logger.getLogger(ServerJfc.class.getName());

    /**
     * PP_Display is the display path passed to the table combo, search tree and autocomplete
     * field. The remaining PP_ values are null and are handed unchanged to the icon, image, color
     * and font property setters of nodes, labels, combos and lists.
     */
    public static final String PP_Display = OAString.cpp("calcName");
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;
    /**
     * Set by every constructor and never null afterwards; each component is bound to
     * model.getHub(), either directly or through a filter Hub.
     */
    protected ServerModel model;

    /**
     * Holds the first created tree node that is attached to a tree. getTreeUsed reads it so that
     * search actions can select their result in that tree.
     */
    protected OATreeNode lastTreeNode;

    /**
     * titleNode, node, cbo, cboTable and lst are caches filled by their get methods; the matching
     * create methods always build new instances and leave the caches untouched.
     */
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * Held weakly, so the dialog can be garbage collected once nothing else refers to it;
     * getEditDialog builds a new one when the reference comes back empty.
     */
    private WeakReference<JDialog> wrEditDialog;

    /**
     * CARD_List and CARD_Edit are the names the lazy CardLayout in getCardPanel recognises.
     * CARD_ServerApplications is added to the card panel only on demand, inside showCardPanel.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    protected static final String CARD_ServerApplications = "ServerApplications";

    /**
     * Stays -1 until createEditPanel adds the Applications tab. The tab change listener and the
     * embedded child's showCardPanel both compare against it, and the child only selects it once
     * it is zero or more.
     */
    protected int TAB_ServerApplications = -1;

    /**
     * cardPanel and its lazy cardLayout are created together in getCardPanel. tabbedPane is owned
     * by the first edit panel that claims it; later panels are given their own panes.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    protected JTabbedPane tabbedPane;

    // jfc object controls
    protected ServerSearchJfc jfcSearch;
    /**
     * jfcSearchHub searches within the current Hub (see getSearchHubJfc), while jfcAdd backs the
     * dialog that onAdd uses to pick a Server to append.
     */
    protected ServerSearchJfc jfcSearchHub;
    protected ServerSearchJfc jfcAdd;
    protected OADateTimeTextField dttxtCreated; // focus component for new/insert menu items.
    protected OADateTimeTextField tableDtTxtCreated; // focus component for table popup and toolbar new/insert commands.
    /**
     * The child controllers below are created lazily by their get methods and then reused for
     * every later call.
     */
    protected AppUserJfc jfcAppUser;
    protected EnvironmentJfc jfcEnvironment;
    protected ServerApplicationJfc jfcServerApplications;

    /**
     * Nesting depth of this controller. Children are given level plus one, and split panes at
     * level 2 or deeper push their divider to its maximum.
     */
    private int level;

    /**
     * Set to true by createCombinedPanel; nothing in this class reads it again.
     */
    protected boolean bHasCombinedPanel;

    /**
     * Each constructor ends up with a model flagged for Swing use and registers this instance with
     * OAModelJfcUtil.
     */
    public ServerJfcBase() {
        model = new ServerModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Wraps the given Hub in a new ServerModel, so every component built here binds to that Hub.
     */
    public ServerJfcBase(Hub<Server> hubServer) {
        model = new ServerModel(hubServer);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * A null model is replaced with a new, empty ServerModel instead of being rejected.
     */
    public ServerJfcBase(ServerModel modelServer) {
        if (modelServer == null) {
            model = new ServerModel();
        } else {
            model = modelServer;
        }
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    @Override
    public Hub<Server> getHub() {
        return model.getHub();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public ServerModel getModel() {
        return model;
    }

    public static Icon getIcon() {
        return Resource.getJarIcon("server.gif");
    }

    public static Icon getTitleIcon() {
        return Resource.getJarIcon("servers.gif");
    }

    /**
     * Returns null until some node created here has been attached to a tree.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) {
            return lastTreeNode.getTree();
        }
        return null;
    }

    /**
     * Keeps the first node that is actually in a tree. While the stored node has no tree yet it
     * can still be replaced; for example, a title node built before being added to a tree is
     * overwritten by the next node that gets created.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }

    /**
     * Lazily creates the title node once and returns the same instance on later calls.
     */
    public OATreeTitleNode getTreeTitleNode() {
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }

    /**
     * Used to create a titleNode for a tree. Selecting it shows the list panel.
     */
    public OATreeTitleNode createTreeTitleNode() {
        // Title node labelled with the plural display name; selecting it switches to the list
        // card, and it is rendered in italics.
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
                // Keeps the first JLabel renderer it sees and re-derives an italic font from it on
                // every paint, so the title node stays italic whenever its row is redrawn.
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

        // The popup menu is built once here and fixed for this node.
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));

        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);

        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Used to create a popup menu that is displayed when a TitleNode is right clicked. Used by createTreeTitleNode()
     *
     */
    public JPopupMenu createTreeTitleNodePopupMenu(final OATreeNode tn) {
        // Menu order is search, new, insert, paste, then collapse-others. Insert exists only when
        // New exists, because both test getAllowNew, so checking miNew in the separator test also
        // covers Insert.
        JPopupMenu menu = new JPopupMenu();
        JMenuItem mi;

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

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }

        // Collapse-others never returns null, so it is always the last entry in the menu.
        mi = createCollapseOthersMenuItem(tn);
        menu.add(mi);

        return menu;
    }

    /**
     * Creates a menu item that calls onAdd() to select an existing Server and add it to getHub().
     * <p>
     * getAllowAdd must be true, else null will be returned.
     */
    public OAMenuItem createAddMenuItem() {
        // Returns null when adding is not allowed. The item does no Hub work of its own:
        // onActionPerformed defers to onAdd, which shows the add dialog and appends the chosen
        // Server.
        if (!getModel().getAllowAdd()) {
            return null;
        }

        final OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                ServerJfcBase.this.onAdd();
                return true;
            }
        };

        mi.setText("Add a " + getModel().getDisplayName());
        mi.setToolTipText("Add a " + getModel().getDisplayName());
        return mi;
    }

    /**
     * Create a new Server, using the Hub getHub().
     */
    public OAMenuItem createNewMenuItem() {
        return createNewMenuItem(getHub());
    }

    /**
     * Create a new Server, using the specified Hub.
     */
    public OAMenuItem createNewMenuItem(Hub<Server> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }

        // The NEW item creates the object in the given Hub. afterActionPerformed then runs
        // onNewServerCreated before super, which switches to the edit card and selects its first
        // tab.
        final OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewServerCreated();
                super.afterActionPerformed();
            }
        };

        mi.setMnemonic('N');
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // dttxtCreated is only assigned inside createEditPanel, so an item built before any edit
        // panel exists holds a null focus component.
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }

    /**
     * Create a New Server after the current OA, using the Hub getHub().
     */
    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }

    /**
     * Create a New Server after the current OA, using the specified Hub.
     */
    public OAMenuItem createInsertMenuItem(Hub<Server> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }

        // Same flow as the New item, but uses the INSERT command on the given Hub.
        final OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewServerCreated();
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
     * The tree is looked up at click time because the node may not be in a tree yet when the menu
     * is built; if the node still has no tree, the click does nothing.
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
     * @return root node for a Tree.
     */
    public OATreeNode getTreeNode() {
        // Root node for a tree: no leading path, model Hub as root, children included. It is built
        // once and cached.
        if (node != null) {
            return node;
        }
        node = createTreeNode(null, null, true);
        return node;
    }

    /**
     *
     * @param leadingPropertyPath is the propertyPath to get to the TreeNode from its parentNode
     *
     * @param hubRoot is root Hub for the TreeNode, defaults to getModel().getHub() when no leadingPropertyPath is given.
     * @param bIncludeChildren if child nodes are to be created
     * @param parentNodes array of tree nodes that contain a node for any of the children that can be used.
     * @return the new tree node
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<Server> hubRoot, boolean bIncludeChildren,
        OATreeNode... parentNodes) {

        // The model Hub is the default root only when no leading path is given either. When a
        // leading path is given, a null hubRoot is passed through unchanged.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }

        // The node's path is the leading path joined to calcName by OAString.cpp.
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "calcName"), hubRoot, getHub()) {

            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // showCardPanel returns early while cardPanel is null, so getCardPanel is called
                // first to make sure the edit card can actually be shown.
                getCardPanel();
                onShowEditPanel();
            }

            public void onDoubleClick(final Object obj, final MouseEvent e) {
                ServerJfcBase.this.onDoubleClickTreeNode();
            }

            @Override
            public JPopupMenu getPopupMenu() {
                // The popup is built on first request and stored on the node, so later
                // right-clicks reuse it.
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = ServerJfcBase.this.createTreeNodePopupMenu(this);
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
        node.setAllowDrop(true); // move children
        node.setAllowDrag(true); // move children
        node.setFontProperty(PP_Font);
        node.setSuffix(null);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);

        setLastTreeNode(node);

        // With multi-select on, the tree's selections are collected in the model's multi-select
        // Hub, the same Hub that tables, lists, cut, copy, save, remove and delete use.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        // Without children the node is returned bare, with no Applications title node beneath it.
        if (!bIncludeChildren) {
            return node;
        }

        // nodes holds the parent nodes plus this node. It is passed down to the child controller
        // so that deeper levels can find and reuse nodes through findNode.
        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);
        OATreeTitleNode ttn;
        // node for serverApplications
        ttn = getServerApplicationsJfc().getTreeTitleNode();
        // If a parent node already covers the serverApplications path it is reused; otherwise a
        // new child node is created for it, with drag and drop turned off.
        OATreeNode node2 = findNode("serverApplications", parentNodes);
        if (node2 == null) {
            node2 = getServerApplicationsJfc().createTreeNode("serverApplications", null, true, nodes);
            node2.setAllowDnd(false);
        }
        ttn.add(node2);
        node.add(ttn);
        return node;
    }

    /**
     * Only nodes without their own Hub, that is nodes reached by a property path, are considered.
     * A node matches when its path starts with propertyPath plus a dot, ignoring case. For
     * example, "serverApplications" matches "ServerApplications.server.calcName" but not
     * "serverApplications" or "serverApplicationsX.calcName". A null propertyPath or no match
     * returns null.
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
            if (pp != null) {
                if (pp.toLowerCase().startsWith(propertyPath.toLowerCase() + ".")) {
                    return tn;
                }
            }
        }
        return null;
    }

    /**
     * Gets the default popup menu for a tree node.<br>
     * 
     */
    public JPopupMenu createTreeNodePopupMenu(final OATreeNode tn) {
        // Adds the same search, new and insert group as the title-node menu, then New and Add for
        // server applications, then remove/delete, cut/copy/paste and collapse-others. Each group
        // gets a separator only if it produced an item.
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

        // These items come from the child controller, so they act on the server applications Hub,
        // not on the Server Hub.
        OAMenuItem mi1 = getServerApplicationsJfc().createNewMenuItem();
        if (mi1 != null) {
            menu.add(mi1);
        }
        mi1 = getServerApplicationsJfc().createAddMenuItem();
        if (mi1 != null) {
            menu.add(mi1);
        }

        // This separator is added every time, even when the child's New and Add items are both
        // absent.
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

    /**
     * Create a menu item that can be used to search for a Server, using onSearch().<br>
     * Returns null if getAllowSearch() is false.
     */
    public OAMenuItem createSearchMenuItem() {
        // Returns null when search is not allowed. getSearchObject hands the command the Server
        // chosen in the search dialog, or null.
        if (!getModel().getAllowSearch()) {
            return null;
        }

        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
            OAButton.SEARCH) {
            public Object getSearchObject() {
                Server server = ServerJfcBase.this.onSearch();
                return server;
            }

            @Override
            public void afterActionPerformed() {
                // After the command finishes, the Hub's active object is selected in the tree
                // being used, if there is one, and the edit card is shown.
                super.afterActionPerformed();

                OATree tree = ServerJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(new Object[] { getHub().getAO() });
                }

                onShowEditPanel();
            }
        };

        mi.setMnemonic('S');
        return mi;
    }

    /**
     * Opens the in-Hub search through onHubSearch. It returns null unless hub search is allowed.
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

        // With multi-select on, the command acts on the multi-select Hub instead of only on the
        // active object. The copy item below follows the same rule.
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut " + getModel().getDisplayName());

        if (getModel().getAllowMultiSelect()) {
            mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }

    public OAMenuItem createCopyMenuItem() {
        if (!getModel().getAllowCopy()) {
            return null;
        }

        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.COPY);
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

        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste " + getModel().getDisplayName());
        mi.setToolTipText("Paste " + getModel().getDisplayName());
        // Paste asks for confirmation before it runs.
        mi.setConfirmMessage("Ok to paste?");
        return mi;
    }

    public OAMenuItem createSaveMenuItem() {
        if (!getModel().getAllowSave()) {
            return null;
        }

        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save " + getModel().getDisplayName());
        mi.setMnemonic('S');
        mi.setToolTipText("Save " + getModel().getDisplayName());

        return mi;
    }

    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) {
            return null;
        }
        // Delete asks for confirmation, then runs in a SwingWorker with the given progress text.
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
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
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic('R');
        return mi;
    }

    /**
     * Create a Label that can be used for Server.
     *
     */
    public OALabel createLabel() {
        // The renderer and tooltip hooks look up the Server by row index in getHub(), not from the
        // object the label passes in.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("calcName"), 20) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                boolean wasChanged, boolean wasMouseOver) {
                ServerJfcBase.this.customizeRenderer(lbl, ServerJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged,
                    wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return ServerJfcBase.this.getToolTipText(ServerJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(45);
        lbl.setMinimumColumns(10);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }

    /**
     * Empty hook that subclasses override to restyle labels, combo rows and list rows. Note that
     * the list calls it after its own super renderer has run.
     */
    protected void customizeRenderer(JLabel lbl, Server server, boolean isSelected, boolean hasFocus, int row, boolean wasChanged,
        boolean wasMouseOver) {
    }

    /**
     * Hook for per-Server tooltips; by default it returns the value it is given.
     */
    protected String getToolTipText(Server server, int row, String defaultValue) {
        return defaultValue;
    }

    public OAComboBox getComboBox() {
        if (cbo == null) {
            cbo = createComboBox();
        }
        return cbo;
    }

    /**
     * Create a ComboBox that can be used for Server
     */
    public OAComboBox createComboBox() {
        // Unlike the label, the combo passes its own row object, cast to Server, to the hooks.
        // With no selection it shows an HTML placeholder.
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("calcName"), 20) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                boolean wasChanged, boolean wasMouseOver) {
                ServerJfcBase.this.customizeRenderer(lbl, (Server) object, isSelected, hasFocus, row, wasChanged,
                    wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return ServerJfcBase.this.getToolTipText((Server) object, row, defaultValue);
            }
        };
        cbo.setPopupColumns(32);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(45);
        cbo.setMinimumColumns(10);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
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
     * Create a TableComboBox (aka Grid lookup) that can be used for Server
     */
    public OATableComboBox createTableComboBox() {
        // The dropdown table shows the same columns as the search panel, plus a counter column,
        // and has sorting and drag and drop turned off.
        OATable table = new OATable(getHub());

        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 5, true);
        table.resizeColumnsToFitHeading();
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            // The clear button clears the Hub's active object by setting it to null.
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(20);
        cboTable.setMaximumColumns(45);
        return cboTable;
    }

    public OAList getList() {
        if (lst == null) {
            lst = createList();
        }
        return lst;
    }

    /**
     * Create a List that can be used for Server
     */
    public OAList createList() {
        // Visible size is given as 12 and 20 in the constructor. The extra renderer hook is passed
        // false for wasChanged and wasMouseOver, because the list's renderer signature does not
        // provide them.
        OAList lst = new OAList(getHub(), OAString.cpp("calcName"), 12, 20) {
            @Override
            public void customizeRenderer(
                JLabel label,
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                ServerJfcBase.this.customizeRenderer(label, ServerJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index,
                    false, false);
            }
        };
        lst.setMinimumColumns(6);
        lst.setMaximumColumns(45);
        lst.setAllowDnD(true);
        // Users may remove items from this list but not delete or insert them.
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);

        lst.setImageProperty(null);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);

        lst.setDoubleClickButton(null);

        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }

    /**
     * Builds a new list, not the cached one, shown one row high with a line of optional buttons
     * below it. Buttons whose allow flag is off return null and are left out.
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
     * Used for a popup select, using the tree from createSearchTree().
     */
    public OATreeComboBox createSearchTreeComboBox() {
        // The dropdown tree selects into getHub() and displays PP_Display.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(20);
        return cbo;
    }

    /**
     * Used to create a full tree with TitleNode, with a list of children that can be used to select Server.
     */
    public OATree createSearchTree() {
        // A standalone tree with a title node over one node bound directly to getHub().
        // Double-clicking a node opens the edit dialog when allowed.
        final OATree tree = new OATree();
        tree.setPreferredSize(10, 24);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(ServerJfc.getTitleIcon());
        tree.add(tnode);

        OATreeNode node = new OATreeNode(ServerJfc.PP_Display, getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                ServerJfcBase.this.onDoubleClickTreeNode();
            }
        };

        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        node.setIcon(ServerJfc.getIcon());
        node.setForegroundColorProperty(ServerJfc.PP_ForeColor);
        node.setBackgroundColorProperty(ServerJfc.PP_BackColor);
        node.setIconColorProperty(ServerJfc.PP_IconColor);
        node.setImageProperty(ServerJfc.PP_Icon);
        node.setFontProperty(ServerJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);

        return tree;
    }

    /**
     * Create a JPanel with a table grid and toolbars to work with the Server
     */
    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }

    /**
     * Table in the center, with optional find and command toolbars above and below, each wrapped
     * in an OAScroller.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        OATable table = createTable();
        final OATableScrollPane tableScrollPane = createTableScrollPane(table);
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
     * Same layout as the table panel, but uses read-only columns and has only the south toolbar.
     */
    public JPanel createReadOnlyTablePanel() {
        OATable table = createReadOnlyTable();
        final OATableScrollPane tableScrollPane = createTableScrollPane(table);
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
     * Create a JPanel with a table grid, detail on selected object and toolbar to work with the Server
     */
    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }

    /**
     * @param bUseList if true, then a list will be used, otherwise table is used
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        // The first combined panel claims the shared tabbedPane through getTabbedPane; later calls
        // get a new pane of their own, so two combined panels never share one JTabbedPane.
        bHasCombinedPanel = true;
        Dimension d = new Dimension(5, 5);

        JTabbedPane tp;
        if (tabbedPane == null) {
            tp = getTabbedPane();
        } else {
            tp = createTabbedPane();
        }

        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        if (tabbedPane == null) {
            tp = getTabbedPane();
        }

        // Passing false makes the Applications tab open as a table panel instead of a combined
        // panel. The tiny minimum size lets the divider squeeze the detail panel.
        final JComponent comp = createEditPanel(tp, false);
        comp.setMinimumSize(d);

        // With a list, the split is side by side with the list on the left. With a table, the
        // table sits above the detail panel.
        JSplitPane splitPane = new OASplitPane(
            bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
            bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()),
            comp) {
            @Override
            public void addNotify() {
                // Runs once the pane is on screen. If the detail panel wants more height than the
                // pane has, the table gets only 25 percent of any extra space. At level 2 or
                // deeper, a divider location of 9999 is past any realistic height, so the divider
                // goes to its maximum.
                super.addNotify();
                final Dimension d = getSize();
                final Dimension d2 = comp.getPreferredSize();
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25); // make top panel smaller
                }
                if (!bUseList && ServerJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);
                }

            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A table split gives 95 percent of extra space to the table, unless addNotify later
        // lowers it to .25. A list split gives all extra space to the detail side.
        splitPane.setResizeWeight(bUseList ? 0 : .95);

        JPanel pan = new JPanel(new BorderLayout());

        pan.add(splitPane, BorderLayout.CENTER);
        JToolBar tb = createToolBar(ToolBarOptions.createTableToolBar());
        pan.add(new OAScroller(tb), BorderLayout.NORTH);

        return pan;
    }

    /**
     * General form of the combined split. Only vertical splits get the addNotify adjustments, and
     * a null tbOptions leaves out the toolbar.
     */
    public JPanel createSplitPanel(int splitType, ToolBarOptions tbOptions, final JComponent compTop,
        final JComponent compBottom) {
        compBottom.setMinimumSize(new Dimension(5, 5));
        JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom) {
            @Override
            public void addNotify() {
                super.addNotify();
                final Dimension d = getSize();
                final Dimension d2 = compBottom.getPreferredSize();
                if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) {
                    setResizeWeight(.25); // make top panel smaller
                }
                if (splitType == JSplitPane.VERTICAL_SPLIT && ServerJfcBase.this.getLevel() > 1) {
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
     * Popup menu for tables. New and Insert focus the table's created-date field; remove and
     * delete each add a separator after themselves.
     */
    public JPopupMenu createTablePopupMenu() {
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi;

        mi = createGotoEditMenuItem();
        if (mi != null) {
            pmenu.add(mi);
        }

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

        // Opens the edit dialog positioned near the window that holds this item.
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic('G');

        return mi;
    }

    /**
     * Used by the table popup menu.
     */
    public OAMenuItem createTableNewMenuItem() {
        // Unlike createNewMenuItem, this item does not override afterActionPerformed, so it
        // creates the object without switching cards or tabs.
        if (!getModel().getAllowNew()) {
            return null;
        }

        final OAMenuItem miNew = new OAMenuItem(getHub(), OAMenuItem.NEW);
        miNew.setMnemonic('N');
        miNew.setText("Create a new " + getModel().getDisplayName());
        miNew.setFocusComponent(tableDtTxtCreated);

        return miNew;
    }

    /**
     * Used to create a table scroll pane to select and work with Server
     * 
     * @param table to add to the TableScrollPane
     */
    public OATableScrollPane createTableScrollPane(OATable table) {
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }

    /**
     * Customize the Tooltip in the table.
     */
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }

    /**
     * Create a Table for Server
     */
    public OATable createTable() {
        // With table filtering on, the table uses its own Hub, which setMasterFilterHub links to
        // the model's Hub, so the column filters operate on a Hub other than the model's. Without
        // filtering, the table binds straight to the model's Hub.
        Hub<Server> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<Server>(Server.class);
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

            // Double-click opens the edit dialog only when goto-edit is allowed; otherwise it does
            // nothing.
            public void onDoubleClick() {
                if (ServerJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = getEditDialog(this);
                    dlg.setVisible(true);
                }
            }
        };
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }

        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());

        table.addCounterColumn();
        // The check column writes into the multi-select Hub. The read-only table makes the same
        // column 6 wide instead of 5.
        if (getModel().getAllowMultiSelect()) {
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }

        createTableColumns(table);
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }

    /**
     * Customize columns for table.
     */
    public void createTableColumns(OATable table) {
        OALabel lbl;

        // Table cells edit through the same text fields as the edit panel. Each column gets a
        // filter bound to its property only when table filtering is on.
        OATableColumn tc = table.addColumn("Name", 20, createNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }

        tc = table.addColumn("Host", 18, createHostTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("host"));
        }

        tc = table.addColumn("IP Address", 16, createIpAddressTextField());
        tc.setToolTipText("Ip Address");
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("ipAddress"));
        }

        // The Applications column shows serverApplications.calcName and is added only when the
        // child model asks for UI. The read-only table always adds it.
        if (getModel().getServerApplicationsModel().getCreateUI()) {
            lbl = new OALabel(getHub(), OAString.cpp("serverApplications", "calcName"));
            tc = table.addColumn("Applications", 25, lbl);
        }
    }

    public OATable createReadOnlyTable() {
        Hub<Server> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<Server>(Server.class);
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
                if (ServerJfcBase.this.getModel().getAllowGotoEdit()) {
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

    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;

        // Read-only columns use labels on the same properties, so the values show but cannot be
        // edited.
        lbl = new OALabel(getHub(), "name", 20);
        OATableColumn tc = table.addColumn("Name", 20, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }

        lbl = new OALabel(getHub(), "host", 20);
        tc = table.addColumn("Host", 18, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("host"));
        }

        lbl = new OALabel(getHub(), "ipAddress", 20);
        lbl.setToolTipText("Ip Address");
        tc = table.addColumn("IP Address", 16, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("ipAddress"));
        }

        lbl = new OALabel(getHub(), OAString.cpp("serverApplications", "calcName"));
        tc = table.addColumn("Applications", 25, lbl);
    }

    /**
     * Button that will Goto and show the edit window for this.getHub()
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        // The button runs its GOTO command, then opens the edit dialog before super's
        // afterActionPerformed.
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

    /**
     * Create a Button that calls onAdd() to select an existing Server and add it to this.getHub().
     */
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                ServerJfcBase.this.onAdd();
                return true;
            }
        };
        // Every command button follows the model's view-only flag through its controller.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");

        OAButton.setup(cmd);
        return cmd;
    }

    /**
     * Create a Button that can be used to create a new Server and set the AO.
     */
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) {
            return null;
        }

        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewServerCreated();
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
        // Insert places the new object at a position in the Hub, so it needs both the new and move
        // permissions.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) {
            return null;
        }

        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewServerCreated();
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
     * Create a Button that when clicked, will save the AO in the Hub.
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

    /**
     * Create a Button that can be used to remove from the Hub the current AO.<br>
     * Note: this will not delete the AO, just remove it from the Hub.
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
        cmd.setToolTipText("Remove " + getModel().getDisplayName() + " from this list");
        return cmd;
    }

    /**
     * Create a Button that can be used to delete current AO.
     */
    public OAButton createDeleteButton() {
        if (!getModel().getAllowDelete()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }

        // Delete asks for confirmation and then runs in a SwingWorker. The embedded child's
        // createDeleteButton relabels it and turns that worker off.
        cmd.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());

        cmd.setToolTipText("Delete " + getModel().getDisplayName());
        return cmd;
    }

    /**
     * Create a Button that can be used to refresh from the DataSource.
     */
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

    /**
     * Create a Toolbar with commands depending on which ToolBarOptions are enabled.<br>
     * Will only add commands that are allowed (ex: getAllowAdd(), getAllowDelete(), etc)
     * <p>
     * see {@link ToolBarOptions}
     */
    public JToolBar createToolBar(ToolBarOptions tbo) {
        // Not floatable. A 10-pixel leading strut and trailing glue keep the commands packed at
        // the left.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        toolBar.add(Box.createHorizontalStrut(10));

        updateToolBar(toolBar, tbo);

        toolBar.add(Box.createHorizontalGlue()); // keeps left aligned
        return toolBar;
    }

    /**
     * Will update a ToolBar with commands depending on which ToolBarOptions are enabled.
     */
    public void updateToolBar(final JToolBar toolBar, final ToolBarOptions tbo) {
        // Sections are added in a fixed order: back, icon title, current-name label, goto,
        // commands, search, find, hub search, custom, download. Each section runs only if its
        // option is set.
        if (tbo.bGoBack) {
            JButton jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }

        if (tbo.bIcon) {
            final Icon icon = getTitleIcon();
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, SwingConstants.LEFT);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }

        // Shows the active Server's calcName, also as the tooltip, limited to 20 columns, with a
        // gray line on its right edge.
        if (tbo.bLabel) {
            OALabel lbl = new OALabel(getHub(), OAString.cpp("calcName"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("calcName"));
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
                // The trailing gap is skipped when commands follow, because the command section
                // ends with its own strut.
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
            cmd = createNewButton();
            if (cmd != null) {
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

        // When no search button can be made, bSearch is cleared on the caller's options object,
        // which lets the hub-search check further down add its button in place of search.
        if (tbo.bSearch) {
            JButton jcmd = createSearchButton();
            if (jcmd == null) {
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
                lbl.setToolTipText("enter name, host, ip, or server app name");
                // The Find label is tied to the Hub not being empty through createOnlyHubNotEmpty.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);

                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        // Hub search is added only when no search button was added.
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
     * Used to add custom commands to existing Toolbar (bCustom must be true in ToolBarOptions)
     */
    public void addCustomCommands(JToolBar toolBar) {
        // Extension point for subclasses; by default it adds nothing.
        if (toolBar == null) {
            return;
        }
    }

    /**
     * Returns null here; the embedded server-applications controller overrides it to return to
     * this Server's edit card.
     */
    public JButton createGoBackButton() {
        return null;
    }

    /**
     * Returns null unless going to the list is allowed; clicking shows the list card.
     */
    public JButton createGotoListButton() {
        if (!getModel().getAllowGotoList()) {
            return null;
        }

        JButton cmd = new JButton();
        Icon ico = Resource.getJarIcon(Resource.getValue("Image.GoBack"));
        cmd.setIcon(ico);
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showCardPanel(ServerJfcBase.this.CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    /**
     * Create a Button that can be used to search for a Server.
     */
    public OAButton createSearchButton() {
        return createSearchButton(false);
    }

    /**
     * With search disallowed and bForSuperUser set, the button is still built, but its visibility
     * is tied to super-admin status through the visible-change listener. With both false, null is
     * returned.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
            OAButton.SEARCH) {
            public Object getSearchObject() {
                Server server = ServerJfcBase.this.onSearch();
                return server;
            }

            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();

                OATree tree = ServerJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(new Object[] { getHub().getAO() });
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
     * Enablement is tied to the Hub not being empty; clicking runs onDownload.
     */
    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) {
            return null;
        }

        JButton cmd = new JButton("Download ...");
        Icon ico = Resource.getJarIcon(Resource.getValue("Image.Download"));
        cmd.setIcon(ico);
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
     * Builds a download dialog over the current Hub, adds columns through addDownloadProperties,
     * then starts it.
     */
    protected void onDownload() {
        DownloadDialog dd = new DownloadDialog<Server>(getHub());
        addDownloadProperties(dd);
        dd.download();
    }

    /**
     * Each call maps a column heading to a property path; the last one reaches each server
     * application's calcName.
     */
    protected void addDownloadProperties(DownloadDialog dd) {
        dd.addProperty("Id", "id");
        dd.addProperty("name", "name");
        dd.addProperty("host", "host");
        dd.addProperty("ipAddress", "ipAddress");

        dd.addProperty("serverApplications.calcName", ServerPP.serverApplications().calcName());
    }

    /**
     * Builds the card panel once. Its CardLayout creates the list or edit panel the first time
     * that card is shown.
     */
    public JPanel getCardPanel() {
        if (cardPanel != null) {
            return cardPanel;
        }

        cardLayout = new CardLayout(5, 5) {
            JPanel panList, panEdit;

            @Override
            public void show(Container parent, String name) {
                if (CARD_List.equals(name)) {
                    if (panList == null) {
                        panList = createListCardPanel();
                        // cardPanel must already be assigned before the first show, because this
                        // override adds the new panel to that field.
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
        // A loading placeholder is registered as CARD_Edit. When the real edit panel is later
        // added under the same name, CardLayout points the name at the new panel.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);

        // Showing the list immediately builds the table panel, so the list card exists as soon as
        // the panel is returned.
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

    /**
     * A null pane is resolved like createEditPanel does: the shared pane if it is unclaimed,
     * otherwise a new one. The result goes under the one-object toolbar.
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
     * Same as createEditOnePanel, but with the edit-panel toolbar. The lazy CardLayout builds this
     * for CARD_Edit.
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
     * Gives a plain CardLayout if getCardPanel has not run yet. getCardPanel replaces it with its
     * lazy layout without checking for an existing one.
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
     * The parameter shadows the field. A null argument takes the shared pane when unclaimed,
     * otherwise a new one. A non-null argument claims the shared field when it is still empty.
     */
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        if (tabbedPane == null) {
            if (this.tabbedPane == null) {
                tabbedPane = getTabbedPane();
            } else {
                tabbedPane = createTabbedPane();
            }
        } else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane;
        }

        // Each row is a label anchored WEST, followed by a field with gridwidth REMAINDER and
        // horizontal fill. Resetting gridwidth to 1 and fill to NONE afterwards makes the next
        // label start a new row.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        JPanel panMain = new JPanel(new BorderLayout());

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));

        JLabel lbl;
        JComponent comp;

        lbl = new JLabel("Id:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        OALabel olbl = createIdLabel();
        if (getModel().getViewOnly()) {
            olbl.getController().setViewOnly(true);
        }
        olbl.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;

        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;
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
        // The created field of the most recent edit panel becomes the focus target for New and
        // Insert items built afterwards.
        dttxtCreated = dttxt;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        if (getModel().getEnvironmentModel().getCreateUI()) {
            lbl = new JLabel("Environment:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            gc.anchor = gc.NORTHWEST;
            gc.gridwidth = gc.REMAINDER;
            gc.fill = gc.HORIZONTAL;
            olbl = createEnvironmentLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            // The Environment label is tied to the Hub having an active object. The label sits in
            // a resize panel together with the environment search button.
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl); // show only if exists
            JButton cmd = createEnvironmentCommand();
            comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }

        lbl = new JLabel("Name:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        OATextField txt = createNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("Host:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        txt = createHostTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("Ip Address:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        txt = createIpAddressTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        if (getModel().getAppUserModel().getCreateUI()) {
            lbl = new JLabel("App User:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            gc.anchor = gc.NORTHWEST;
            gc.gridwidth = gc.REMAINDER;
            gc.fill = gc.HORIZONTAL;
            OAComboBox cbo = createAppUserComboBox();
            if (getModel().getViewOnly()) {
                cbo.getController().setViewOnly(true);
            }
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl); // show only if exists
            JButton cmd = createAppUserCommand();
            comp = cbo;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }

        // The same filler label is added a second time with weight 1 and BOTH fill. It takes the
        // leftover space, so the rows stay packed at the top left.
        lbl = new JLabel("");
        panel.add(lbl, gc);

        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 1;
        gc.weightx = 1;

        gc.fill = gc.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        // The first tab is the scrollable Server field panel; onNewServerCreated selects this tab
        // by index 0.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);
        panMain.add(tabbedPane, BorderLayout.CENTER);

        Icon icon = Resource.getJarIcon("serverApplication.gif");

        icon = new ScaledImageIcon(icon, 32, 20);

        // create the Applications tab panel the first time its tab is selected
        tabbedPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int ix = tp.getSelectedIndex();

                // Only a tab still holding its JLabel placeholder is replaced, so the Applications
                // panel is built once, the first time its tab is selected.
                if (ix >= 0 && ix == TAB_ServerApplications) {
                    Component comp = tp.getComponentAt(ix);
                    if (comp instanceof JLabel) {
                        if (bUseCombinedDetail) {
                            comp = getServerApplicationsJfc().createCombinedPanel();
                        } else {
                            comp = getServerApplicationsJfc().createTablePanel();
                        }
                        tp.setComponentAt(ix, comp);
                    }
                }
            }
        });

        // The index is the tab count before adding, which is where the new tab lands. For example,
        // on a fresh pane the Server tab is 0, so Applications becomes 1 and
        // TAB_ServerApplications is 1.
        if (getModel().getServerApplicationsModel().getCreateUI()) {
            TAB_ServerApplications = tabbedPane.getTabCount();
            if (TAB_ServerApplications == 0) {
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getServerApplicationsJfc().createCombinedPanel();
                } else {
                    panThis = getServerApplicationsJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_ServerApplications, panThis);
            } else {
                tabbedPane.addTab("Applications", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"),
                    SwingConstants.CENTER), "Server Applications");
            }
        }

        // Callers get panMain, which holds the tabbed pane; the field grid is inside its first
        // tab.
        panel = panMain;

        return panel;
    }

    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = createTabbedPane();
        }
        return tabbedPane;
    }

    /**
     * Every pane made here is handed to a TabbedPaneController bound to getHub() and scrolls its
     * tabs.
     */
    public JTabbedPane createTabbedPane() {

        final JTabbedPane tabbedPane = new JTabbedPane();
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }

    /**
     * Reuses the dialog while the weak reference still holds it. A rebuilt dialog belongs to the
     * component's window, or the main window if there is none, and is modeless, so the rest of the
     * UI stays usable.
     */
    public JDialog getEditDialog(Component comp) {
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) {
                return dlgEdit;
            }
        }

        // Once the server-applications child exists, the dialog is built by a separate ServerJfc
        // over the same model, and its reference is kept here.
        if (jfcServerApplications != null) {
            ServerJfc jfc = new ServerJfc(getModel());
            JDialog dlgEdit = jfc.getEditDialog(comp);
            wrEditDialog = new WeakReference<JDialog>(dlgEdit);
            return dlgEdit;
        }

        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }

        final JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                if (b) {
                    super.repaint();
                }
            }
        };
        wrEditDialog = new WeakReference<JDialog>(dlgEdit);
        // Hiding on close keeps the dialog for reuse through the weak reference.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());
        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }
        // The panel comes from a separate ServerJfc over the same model, so the dialog's tabbed
        // pane and its created-date field are not this controller's.
        ServerJfc jfc = new ServerJfc(getModel());

        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape hides whatever dialog getEditDialog currently returns, which is the
                // cached one while the reference holds.
                getEditDialog(null).setVisible(false);
            }
        });
        OAJfcUtil.pack(dlgEdit);

        final Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        } else {
            dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        }
        final Dimension dim = dlgEdit.getSize();

        // The packed size is grown 25 percent, capped at the window, then raised to at least 75
        // percent of the window. For example, packed 400x300 in a 1000x800 window gives 500x375,
        // then 750x600. Packed 900x700 gives 1125x875, capped to 1000x800.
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
     * Create a new label to display Server.Id
     */
    public OALabel createIdLabel() {
        // The Id is shown as a label, so it cannot be edited; 6 columns wide, growing to at most
        // 8.
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    /**
     * Create a new text field to edit Server.Created
     */
    public OADateTimeTextField createCreatedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    /**
     * Create a new text field to edit Server.Name
     */
    public OATextField createNameTextField() {
        OATextField txt = new OATextField(getHub(), "name", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(55);
        return txt;
    }

    /**
     * Create a new text field to edit Server.Host
     */
    public OATextField createHostTextField() {
        OATextField txt = new OATextField(getHub(), "host", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(35);
        return txt;
    }

    /**
     * Create a new text field to edit Server.IpAddress
     */
    public OATextField createIpAddressTextField() {
        OATextField txt = new OATextField(getHub(), "ipAddress", 20);
        txt.setMinimumColumns(15);
        txt.setMaximumColumns(20);
        return txt;
    }

    /**
     * Create a read only text field to display Server.CalcName
     *
     */
    public OATextField createCalcNameTextField() {
        OATextField txt = new OATextField(getHub(), "calcName", 20);
        // The enabled listener always reports false, so this calculated field can never be edited.
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(45);
        return txt;
    }

    public OAComboBox createAppUserComboBox() {
        OAComboBox cbo = getAppUserJfc().createComboBox();
        return cbo;
    }

    /**
     * The search button is cast to OAButton to apply the model's view-only flag. Its label is
     * shortened to "Search ...".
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

    public OALabel createEnvironmentLabel() {
        OALabel lbl = getEnvironmentJfc().createLabel();
        return lbl;
    }

    public JButton createEnvironmentCommand() {
        JButton cmd = null;

        cmd = getEnvironmentJfc().createSearchButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
        }
        return cmd;
    }

    /**
     * Adds a text controller with the SpellChecker to the text component, and a tooltip hint for its right click options.
     */
    protected void setup(JTextComponent txt) {
        // Appends a right-click hint to any tooltip. For example, "Host" becomes
        // "<html>Host<br><small><i>Right click for more options", and an empty tooltip becomes
        // "<html><small><i>Right click for more options".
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

    /**
     * Used by the toolbar find field.
     *
     */
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }

    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txtSearch = new OAAutoCompleteTextField(getHub(), propertyPath, 20);
        txtSearch.setMaximumColumns(35);
        txtSearch.setToolTipText("enter name, host, ip, or server app name");

        // Typed text is matched against name, host, IP and server application names; the
        // suggestions show only name, host and IP.
        txtSearch.setSearchTemplate(
            "<%=name%>, <%=host%>, <%=ipAddress%>, <%=serverApplications.calcName%>");
        txtSearch.setDisplayTemplate("<%=name%>, <%=host%>, <%=ipAddress%>");

        return txtSearch;
    }

    public AppUserJfc getAppUserJfc() {
        if (jfcAppUser != null) {
            return jfcAppUser;
        }
        // Built once from the app-user select-from model. Its search dialog limits results to
        // 1000, set on the search model before the search controller is created.
        jfcAppUser = new AppUserJfc(getModel().getAppUserSelectFromModel()) {
            @Override
            protected AppUserSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                ServerJfcBase.this.getModel().getAppUserSearchModel().getAppUserSearch().setMaxResults(1000);
                jfcSearch = new AppUserSearchJfc(ServerJfcBase.this.getModel().getAppUserSearchModel());
                return jfcSearch;
            }
        };
        jfcAppUser.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppUser, this);
        return jfcAppUser;
    }

    public EnvironmentJfc getEnvironmentJfc() {
        if (jfcEnvironment != null) {
            return jfcEnvironment;
        }
        // Same pattern as app users, but for environments; results are also limited to 1000.
        jfcEnvironment = new EnvironmentJfc(getModel().getEnvironmentSelectFromModel()) {
            @Override
            protected EnvironmentSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                ServerJfcBase.this.getModel().getEnvironmentSearchModel().getEnvironmentSearch().setMaxResults(1000);
                jfcSearch = new EnvironmentSearchJfc(ServerJfcBase.this.getModel().getEnvironmentSearchModel());
                return jfcSearch;
            }
        };
        jfcEnvironment.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcEnvironment, this);
        return jfcEnvironment;
    }

    public ServerApplicationJfc getServerApplicationsJfc() {
        if (jfcServerApplications == null) {
            jfcServerApplications = createServerApplicationsJfc();
        }
        return jfcServerApplications;
    }

    /**
     * Always builds a new embedded child and overwrites the field. Use getServerApplicationsJfc to
     * reuse the existing one.
     */
    public ServerApplicationJfc createServerApplicationsJfc() {
        return createServerApplicationsJfc(true);
    }

    public ServerApplicationJfc createServerApplicationsJfc(final boolean bIsEmbedded) {
        jfcServerApplications = new ServerApplicationJfc(getModel().getServerApplicationsModel()) {

            @Override
            public JPanel getCardPanel() {
                // In embedded mode the child's card panel has a single "edit" card holding its
                // toolbar and edit panel. In non-embedded mode the child uses its normal card
                // panel.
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

            @Override
            public void showCardPanel(String name) {
                // In non-embedded mode the child shows its own card, and the parent shows a card
                // with the same name.
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    ServerJfcBase.this.showCardPanel(name);
                    return;
                }
                // list and edit both show this Server's edit panel with the Applications tab selected
                if (name.equals("list")) {
                    ServerJfcBase.this.showCardPanel("edit");
                    if (ServerJfcBase.this.TAB_ServerApplications >= 0) {
                        ServerJfcBase.this.getTabbedPane().setSelectedIndex(ServerJfcBase.this.TAB_ServerApplications);
                    }
                } else if (name.equals("edit")) {
                    ServerJfcBase.this.showCardPanel("edit");
                    if (ServerJfcBase.this.TAB_ServerApplications >= 0) {
                        ServerJfcBase.this.getTabbedPane().setSelectedIndex(ServerJfcBase.this.TAB_ServerApplications);
                    }
                } else {
                    // Any other name shows the child's card inside this Server's card panel, then
                    // the child's own card by that name.
                    ServerJfcBase.this.showCardPanel(CARD_ServerApplications);
                    super.showCardPanel(name);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                Icon ico = Resource.getJarIcon(Resource.getValue("Image.GoBack"));
                cmd.setIcon(ico);
                cmd.setToolTipText("Go to " + ServerJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Going back shows this Server's edit card, then calls resetAO on this
                        // Server's Hub.
                        ServerJfcBase.this.showCardPanel("edit");
                        ServerJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }

            // In this embedded view, deleting a server application is presented as removing an
            // application type from the Server. It asks for confirmation and runs without a
            // SwingWorker.
            @Override
            public OAButton createDeleteButton() {
                OAButton cmd = super.createDeleteButton();
                if (cmd == null) {
                    return null;
                }
                cmd.setText("Remove ...");
                cmd.setConfirmMessage("OK to remove this Application Type from this Server?");
                cmd.setUseSwingWorker(false);

                cmd.setToolTipText("remove this Application Type from this Server?");

                return cmd;
            }

            @Override
            public OAButton createAddButton() {
                // The Add button opens a popup with a table of application types, plus OK, Search
                // and Cancel buttons.
                if (!getModel().getAllowAdd()) {
                    return null;
                }

                final ApplicationTypeModel modelApplicationType = ServerJfcBase.this.getModel()
                    .getServerApplicationsPickFromApplicationTypeModel();
                ApplicationTypeJfcBase jfcApplicationType = new ApplicationTypeJfcBase(modelApplicationType) {
                    @Override
                    protected ApplicationTypeSearchJfc getSearchJfc() {
                        if (jfcSearch != null) {
                            return jfcSearch;
                        }
                        jfcSearch = new ApplicationTypeSearchJfc(
                            ServerJfcBase.this.getModel().getServerApplicationsPickFromApplicationTypeSearchModel(),
                            true, true) {
                            @Override
                            protected void onShowDialog() {
                                // start with an empty result list
                                getHub().clear();
                            }

                            @Override
                            protected void onSelect(Hub<ApplicationType> hub) {
                                super.onSelect(hub);
                                // After a search selection, a HubAutoAdd is built over the
                                // Server's applications Hub, keyed on applicationType, from the
                                // selected Hub, and update is called on it.
                                HubAutoAdd<ServerApplication, ApplicationType> ham = new HubAutoAdd(
                                    ServerJfcBase.this.getModel().getServerApplications(),
                                    "applicationType", hub, true);
                                ham.update();
                            }
                        };
                        return jfcSearch;
                    }
                };

                JPanel panPopup = new JPanel(new BorderLayout());
                final OATable table = jfcApplicationType.createReadOnlyTable();
                table.setPreferredColumns(5);
                panPopup.add(new JScrollPane(table), BorderLayout.CENTER);

                JPanel panCommand = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
                panPopup.add(panCommand, BorderLayout.SOUTH);

                OAButton cmdOk = new OAButton(ServerJfcBase.this.getHub(), OAButton.OK) {
                    protected boolean onActionPerformed() {
                        // OK with no application type chosen changes nothing. Otherwise it adds a
                        // new ServerApplication for the chosen type, clears the pick, and makes
                        // the new row the active one.
                        ApplicationType applicationType = modelApplicationType.getHub().getAO();
                        if (applicationType != null) {
                            ServerApplication serverApplication = new ServerApplication();
                            serverApplication.setApplicationType(applicationType);
                            ServerJfcBase.this.getModel().getServerApplications().add(serverApplication);
                            modelApplicationType.getHub().setAO(null);

                            ServerJfcBase.this.getModel().getServerApplications().setAO(serverApplication);
                        }
                        return true;
                    }
                };
                cmdOk.setText("Ok");
                panCommand.add(cmdOk);

                OAButton cmdSearch = jfcApplicationType.createSearchButton();
                if (cmdSearch != null) {
                    cmdSearch.setText("Search ...");
                    panCommand.add(cmdSearch);
                }

                OAButton cmdCancel = new OAButton(ServerJfcBase.this.getHub(), OAButton.CANCEL);
                // Cancel is manual. It does nothing of its own, and, like OK and Search, it closes
                // the popup because it is registered as a close command.
                cmdCancel.setManual(true);
                cmdCancel.setText("Cancel");
                panCommand.add(cmdCancel);

                final OAButton cmdAdd = new OAButton(this.getHub(), OAButton.ADD_MANUAL);
                cmdAdd.setText("Add ...");
                cmdAdd.setToolTipText("Select an Application Type to add to Server Applications list.");

                OAPopup popup = new OAPopup(panPopup, cmdAdd) {
                    @Override
                    protected void showPopup(Component comp) {
                        // Before each show, the table height is clamped between 5 and 14 rows. For
                        // example, 3 types give 5 rows, 9 give 9, and 20 give 14.
                        table.setPreferredRows(Math.max(5, Math.min(14, modelApplicationType.getHub().getSize())));
                        super.showPopup(comp);
                    }
                };
                popup.addCloseCommand(cmdOk);
                popup.addCloseCommand(cmdSearch);
                popup.addCloseCommand(cmdCancel);

                return cmdAdd;
            }
        };
        // The child sits one level below this controller and is registered as its child.
        jfcServerApplications.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcServerApplications, this);
        return jfcServerApplications;
    }

    /**
     * Does nothing for a null name or before getCardPanel has built the card panel.
     */
    public void showCardPanel(String name) {
        if (name == null) {
            return;
        }

        if (cardPanel == null) {
            return;
        }

        // the child's card panel is added to this card panel the first time it is shown
        if (name.equalsIgnoreCase(CARD_ServerApplications)) {
            // The child's card panel is added only if it is not already one of this panel's
            // components, so repeated calls add it just once. The name is compared ignoring case.
            if (!OAArray.contains(cardPanel.getComponents(), getServerApplicationsJfc().getCardPanel())) {
                cardPanel.add(getServerApplicationsJfc().getCardPanel(), CARD_ServerApplications);
            }
        }

        getCardLayout().show(getCardPanel(), name);
    }

    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }

    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    /**
     * Shows the edit card, then selects the first tab, which holds the Server fields, so a new
     * object opens on those fields.
     */
    protected void onNewServerCreated() {
        onShowEditPanel();
        if (getTabbedPane().getTabCount() > 0) {
            getTabbedPane().setSelectedIndex(0);
        }
    }

    /**
     * Tree double-clicks open the shared edit dialog, but only when goto-edit is allowed.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            getEditDialog(null).setVisible(true);
        }
    }

    // Used by hubSearch
    public ServerSearchJfc getSearchHubJfc() {
        // The search model searches only within getHub(). The from-panel and tree-panel overrides
        // return null, so those panels are left out of the dialog.
        if (jfcSearchHub != null) {
            return jfcSearchHub;
        }
        ServerSearchModel modelSearch = new ServerSearchModel();
        modelSearch.setSearchFromHub(getHub());

        jfcSearchHub = new ServerSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
            @Override
            public javax.swing.JPanel createSearchFromPanel() {
                return null;
            }

            @Override
            public javax.swing.JPanel createSearchTreePanel() {
                return null;
            }
        };
        return jfcSearchHub;
    }

    /**
     * Returns without any change if nothing was selected.
     */
    protected void onHubSearch() {
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) {
            return;
        }
        // With multi-select on, the selections are rebuilt from the dialog's picks that are also
        // in getHub(), and the first one becomes the active object.
        if (getModel().getAllowMultiSelect()) {
            getModel().getMultiSelectHub().clear();

            for (Server server : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(server)) {
                    getModel().getMultiSelectHub().add(server);
                }
            }

            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        } else {
            // With a single pick, the Server becomes active only if it is in getHub().
            Server server = getSearchHubJfc().getSelected();
            if (server != null && getHub().contains(server)) {
                getHub().setAO(server);
            }
        }
    }

    protected ServerSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            jfcSearch = new ServerSearchJfc();
        }
        return jfcSearch;
    }

    /**
     * beforeInput runs on the search model before the dialog is shown. Null is returned unless the
     * dialog reports a selection.
     */
    protected Server onSearch() {
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        Server server = null;
        if (getSearchJfc().wasSelected()) {
            server = getSearchJfc().getSelected();
        }
        return server;
    }

    protected ServerSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new ServerSearchJfc();
        }
        return jfcAdd;
    }

    /**
     * The chosen Server is appended to getHub() and made active. Nothing happens if nothing was
     * chosen or the selection is null.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) {
            return;
        }
        Server server = getAddJfc().getSelected();
        if (server == null) {
            return;
        }
        getHub().add(server);
        getHub().setAO(server);
    }

    /**
     * Demo runner: logs in as an admin app user, creates sample data, then shows a frame with a
     * tree on the left and tabs for the card panel and for sample controls.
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

        ServerJfc ui = new ServerJfc() {
            @Override
            protected ServerSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new ServerSearchJfc(false) {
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
                // After each search, the model's original Hub is made to share the search dialog's
                // result Hub.
                getModel().getOriginalHub().setSharedHub(getSearchJfc().getModel().getHub());
            }
        };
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

        OATreeTitleNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        // The root node goes under the title node, giving a title over Servers, with each Server's
        // Applications beneath it.
        tn.add(ui.getTreeNode());

        String cmd = "esc";
        // Escape anywhere in the frame exits the JVM.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        frm.setLayout(new BorderLayout());
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(ui.getCardPanel());

        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) {
            frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }

        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
        // These check boxes edit the logged-in user's edit-processed and admin flags, so
        // permission-dependent controls can be tried out live.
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
        gc.anchor = gc.WEST;
        pan.add(new JLabel("Label: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("List: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.BOTH;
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

        // The packed size is capped at the screen minus 80 pixels in each direction. For example,
        // a 1400x1100 pack on a 1280x1024 screen becomes 1200x944, placed at 40,40.
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);

        frm.setLocation(new java.awt.Point(40, 40));

        frm.setVisible(true);
    }

}
