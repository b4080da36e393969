package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.AppUserModel;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.ServerApplicationModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.search.AppUserSearchModel;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubAutoAdd;
import com.cyvavan.image.ScaledImageIcon;
import com.cyvavan.jfc.OAAutoCompleteTextField;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OACheckBoxLabel;
import com.cyvavan.jfc.OAComboBox;
import com.cyvavan.jfc.OADateComboBox;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OALabel;
import com.cyvavan.jfc.OAList;
import com.cyvavan.jfc.OAMenuItem;
import com.cyvavan.jfc.OAMultiButtonSplitButton;
import com.cyvavan.jfc.OAPasswordField;
import com.cyvavan.jfc.OAPopup;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * Holds the shared state for one AppUser view: the model, cached widgets, the card panel and
 * tabbed pane, and the child jfcs. Wherever this code needs a fresh instance on the same model, as
 * in getEditDialog and main, it builds an AppUserJfc rather than this class.
 */
public class AppUserJfcBase implements OAModelJfcInterface {

    /**
     * The logger is named after AppUserJfc, not this class, so its messages appear under that
     * name.
     */
    protected static Logger LOG = Logger.getLogger(AppUserJfc.class.getName());

    /**
     * Property path for an AppUser's display text, used by the table combo box, the search tree
     * and its combo box, and the auto-complete find field.
     */
    public static final String PP_Display = OAString.cpp("displayName");

    /**
     * These are left null, so nodes, labels, combos and lists built here bind no icon, image,
     * color or font property.
     */
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;

    /**
     * Set once by each constructor and never null afterwards; every hub, child model and Allow
     * flag used below is read from it.
     */
    protected AppUserModel model;
    /**
     * The node whose tree getTreeUsed reports; the search commands use that tree to select the
     * chosen user's node after a search.
     */
    protected OATreeNode lastTreeNode;
    /**
     * Built on the first call to getTreeTitleNode and reused afterwards.
     */
    protected OATreeTitleNode titleNode;
    /**
     * Cached node from getTreeNode. createTreeNode always builds a new node and leaves this field
     * alone, since its local variable has the same name.
     */
    protected OATreeNode node;
    /**
     * Caches for getComboBox, getTableComboBox and getList. The matching create methods always
     * return new components and never assign these fields.
     */
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;

    /**
     * Weak cache for getEditDialog, so the dialog can be collected once nothing else holds it and
     * is then rebuilt on the next request.
     */
    private WeakReference<JDialog> wrEditDialog;

    /**
     * Names of the two cards that the layout built in getCardPanel creates on first show.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    /**
     * Card names for child jfc panels. showCardPanel compares them ignoring case and adds the
     * child's card panel under the name before showing it.
     */
    protected static final String CARD_ApplicationTypes = "ApplicationTypes";
    protected static final String CARD_AppUserLogins = "AppUserLogins";
    protected static final String CARD_ClientApps = "ClientApps";
    protected static final String CARD_MergeServerApplications = "MergeServerApplications";
    protected static final String CARD_SingleApps = "SingleApps";

    /**
     * Tab positions in the last pane createEditPanel filled, or -1 when that list has no tab. With
     * every child model asking for UI, the user's own tab is 0, then Logins 1, Application Types
     * 2, Available Apps 3, Client Apps 4 and Single Apps 5; if logins asks for none, each later
     * tab moves down by one.
     */
    protected int TAB_AppUserLogins = -1;
    protected int TAB_ApplicationTypes = -1;
    protected int TAB_MergeServerApplications = -1;
    protected int TAB_ClientApps = -1;
    protected int TAB_SingleApps = -1;

    /**
     * Built once by getCardPanel; until then showCardPanel returns without doing anything.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    /**
     * The shared tabbed pane: whichever pane getTabbedPane creates or createEditPanel receives
     * first. Later edit panels get fresh panes, but getTabbedPane keeps returning this one, and
     * child jfcs select tabs on it.
     */
    protected JTabbedPane tabbedPane;

    /**
     * Three separate search jfcs: jfcSearch backs onSearch and the search commands, jfcSearchHub
     * searches only within this hub, and jfcAdd picks a user for onAdd. Each is created on first
     * use and then reused with its state.
     */
    protected AppUserSearchJfc jfcSearch;
    protected AppUserSearchJfc jfcSearchHub;
    protected AppUserSearchJfc jfcAdd;
    /**
     * Assigned by each createEditPanel call; New and Insert menu items read it when they are
     * built, not when clicked.
     */
    protected OATextField txtFirstName; // used for default focus
    /**
     * Assigned by each createTableColumns call; the table popup and the toolbar's New and Insert
     * buttons take it as focus target when they are built.
     */
    protected OATextField tableTxtFirstName; // used for default focus;

    /**
     * Child jfcs, each created on the first call to its getter. They are parented to this jfc
     * through OAModelJfcUtil and run at getLevel() + 1.
     */
    protected ServerJfc jfcServer;
    protected ApplicationTypeJfc jfcApplicationTypes;
    protected AppUserLoginJfc jfcAppUserLogins;
    protected ClientAppJfc jfcClientApps;
    protected ServerApplicationJfc jfcMergeServerApplications;
    protected SingleAppJfc jfcSingleApps;

    /**
     * Nesting depth, 0 unless set. A child is one deeper than its parent, so a top-level user view
     * at 0 has children at 1 and grandchildren at 2; only level 2 and deeper open vertical split
     * panes with the divider pushed down.
     */
    private int level;
    /**
     * Set to true by createCombinedPanel and never cleared.
     */
    protected boolean bHasCombinedPanel;

    /**
     * All three constructors end the same way: the model is marked for JFC use and this jfc is
     * registered with OAModelJfcUtil.
     */
    public AppUserJfcBase() {
        this.model = new AppUserModel();
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Wraps the given hub in a new AppUserModel, so every widget built here binds to that hub.
     */
    public AppUserJfcBase(Hub<AppUser> hubAppUser) {
        this.model = new AppUserModel(hubAppUser);
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Gui model used by this JFC.
     */
    public AppUserJfcBase(AppUserModel modelAppUser) {
        // A null model is replaced by a default AppUserModel, so getModel never returns null.
        if (modelAppUser == null) {
            modelAppUser = new AppUserModel();
        }
        this.model = modelAppUser;
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * Read from the model on every call rather than stored in a field.
     */
    @Override
    public Hub<AppUser> getHub() {
        return model.getHub();
    }

    /**
     * Nesting depth; see the level field. Child jfcs get this value plus one when they are
     * created.
     */
    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public AppUserModel getModel() {
        return this.model;
    }

    /**
     * Icons come from jar resources by file name: the single icon marks user nodes and the first
     * edit tab, and the title icon marks the title node and the toolbar heading.
     */
    public static Icon getIcon() {
        return Resource.getJarIcon("appUser.gif");
    }

    public static Icon getTitleIcon() {
        return Resource.getJarIcon("appUsers.gif");
    }

    /**
     * Returns null until a node has been registered through setLastTreeNode, and also while that
     * node has not been added to any tree.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) {
            return lastTreeNode.getTree();
        }
        return null;
    }

    /**
     * Keeps the first node that is actually in a tree. It is replaced only while none is kept or
     * the kept node has no tree yet, so getTreeUsed follows the node shown first.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }

    /**
     * Builds the title node once; later calls return the same node with its popup menu.
     */
    public OATreeTitleNode getTreeTitleNode() {
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }

    /**
     * The title node shows the plural display name in italics with the title icon. Selecting it
     * shows the list card, and its popup offers search, new, insert, paste and collapse.
     */
    public OATreeTitleNode createTreeTitleNode() {
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            // Renderer label for this node instance, captured lazily by the override below.
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                // Base selection handling runs first, then the list card is shown; onShowListPanel
                // does nothing if getCardPanel has never been called.
                super.objectSelected(obj);
                onShowListPanel();
            }
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                // The renderer component is captured on the first call that returns a JLabel.
                // Every later render sets the italic font on that label again.
                if (lbl == null) {
                    if (comp instanceof JLabel) lbl = (JLabel) comp;
                }
                if (lbl != null) lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                return comp;
            }
        };
        treeTitleNode.setIcon(getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        // Images are bounded to 32 wide by 20 high, the same bounds used by every node, label,
        // combo box and list built here.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Same layout as the first groups of createTreeNodePopupMenu, without remove, delete, cut,
     * copy or the child commands.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        JPopupMenu menu = new JPopupMenu();
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew);
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert);

        // Insert is built only when new is, since both check getAllowNew, so testing search and
        // new also covers the insert item.
        if (miSearch != null || miNew != null) menu.addSeparator();

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }

        // The collapse item is always added, so this menu is never empty.
        menu.add(createCollapseOthersMenuItem(tn));

        return menu;
    }

    /**
     * The item runs onAdd from onActionPerformed, which picks an existing user in a dialog and
     * adds it to this hub; returning true reports the action as handled.
     */
    public OAMenuItem createAddMenuItem() {
        if (!getModel().getAllowAdd()) {
            return null;
        }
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

    /**
     * Uses this jfc's hub; the overload lets a caller bind the item to another hub of users.
     */
    public OAMenuItem createNewMenuItem() {
        return createNewMenuItem(getHub());
    }

    public OAMenuItem createNewMenuItem(Hub<AppUser> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }
        // After the built-in New action, onNewAppUserCreated shows the edit card and selects its
        // first tab before the base after-action step runs.
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('N');
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // txtFirstName is read now, not on click. An item built before the first createEditPanel
        // call gets null, and a newer field from a later edit panel is not picked up.
        mi.setFocusComponent(txtFirstName);
        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }

    public OAMenuItem createInsertMenuItem(Hub<AppUser> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('I');
        mi.setText("Insert a new " + getModel().getDisplayName());
        mi.setToolTipText("Insert a new " + getModel().getDisplayName());
        mi.setFocusComponent(txtFirstName);
        return mi;
    }

    /**
     * The node passed in is captured by the listener, so each menu item serves only that node.
     */
    public JMenuItem createCollapseOthersMenuItem(OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The tree is looked up when clicked, because the node may be placed in a tree
                // after the menu is built.
                OATree t = tn.getTree();
                if (t != null) t.expandOnlySelectedTreeNode();
            }
        });
        mi.setMnemonic('C');
        mi.setText("Collapse others");
        mi.setToolTipText("Collapse other tree nodes");
        return mi;
    }

    /**
     * Builds the root-level node once: no leading path, the model hub as root, children included.
     */
    public OATreeNode getTreeNode() {
        if (node != null) {
            return node;
        }
        node = createTreeNode(null, null, true);
        return node;
    }

    /**
     * leadingPropertyPath lets a node reach users through a property of its parent's objects;
     * hubRoot, when given, is the hub the node lists. With bIncludeChildren false the node is
     * returned right after setup.
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<AppUser> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {
        // With no root hub and no leading path, the node is rooted at the model hub. With a
        // leading path, its objects come through that path from the parent node. The node's
        // selection always goes to this jfc's hub.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }
        // The node's text path is displayName, combined with the leading path by OAString.cpp when
        // one is given.
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "displayName"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);

                // Creates the card panel first, since showCardPanel does nothing until it exists.
                getCardPanel();
                onShowEditPanel();
            }
            // Double-click opens the edit dialog, but only when the model allows going to edit.
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
            // The popup menu is built on first request and then stored on the node, so its items
            // reflect the model's permissions at that moment.
            public @Override JPopupMenu getPopupMenu() {
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = createTreeNodePopupMenu(this);
                    setPopupMenu(pm);
                }
                return pm;
            }
        };
        // Node drawing: user icon, no color, image or font properties since every PP_ constant is
        // null, drag and drop on, and no suffix.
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

        // With multi-select allowed, node selection is also bound to the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        // Callers that ask for no children get the configured node straight back.
        if (!bIncludeChildren) {
            return node;
        }

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }

    /**
     * Returns the first node that has no hub of its own and whose path continues the given one,
     * ignoring case. For example "appUserLogins" matches "AppUserLogins.displayName" but not
     * "appUserLoginsOld.name". A null path, or no match, returns null.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
        if (propertyPath == null) {
            return null;
        }
        for (OATreeNode tn : parentNodes) {
            // Nodes bound to their own hub are skipped, so only nodes that reach objects through a
            // property path can match.
            if (tn.getHub() != null) continue;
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
     * Menu for a user node, in groups: search, new and insert; new and add items from the logins,
     * client apps and single apps jfcs; remove and delete; cut, copy and paste; collapse. Building
     * it creates those three child jfcs if they do not exist yet.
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

        OAMenuItem mi;

        // Each child item comes from that child jfc and is left out when the child's model
        // disallows it. The separator after this group is always added.
        mi = getAppUserLoginsJfc().createNewMenuItem();
        if (mi != null) {
            menu.add(mi);
        }
        mi = getAppUserLoginsJfc().createAddMenuItem();
        if (mi != null) {
            menu.add(mi);
        }

        mi = getClientAppsJfc().createNewMenuItem();
        if (mi != null) {
            menu.add(mi);
        }
        mi = getClientAppsJfc().createAddMenuItem();
        if (mi != null) {
            menu.add(mi);
        }

        mi = getSingleAppsJfc().createNewMenuItem();
        if (mi != null) {
            menu.add(mi);
        }
        mi = getSingleAppsJfc().createAddMenuItem();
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
     * getSearchObject shows the search dialog through onSearch and hands back the picked user, or
     * null when the dialog closed without a pick.
     */
    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) {
            return null;
        }

        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                AppUser appUser = onSearch();
                return appUser;
            }

            // After a search picks a user, the tree selects that user's node (when a tree has been
            // used), and the edit card is shown.
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();

                // getTreeUsed stays null until a node of this jfc has been placed in a tree; until
                // then the tree step is skipped and only the edit card is shown.
                OATree tree = getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(getHub().getAO());
                }

                onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }

    /**
     * Unlike the search item, this is a plain JMenuItem whose click runs onHubSearch directly,
     * with no command mode.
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

    /**
     * When multi-select is on, the item is also given the model's multi-select hub; the copy item
     * below does the same.
     */
    public OAMenuItem createCutMenuItem() {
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

    /**
     * Paste asks for confirmation before it runs; unlike cut and copy, it gets no multi-select
     * hub.
     */
    public OAMenuItem createPasteMenuItem() {
        if (!getModel().getAllowPaste()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste " + getModel().getDisplayName());
        mi.setToolTipText("Paste " + getModel().getDisplayName());
        mi.setConfirmMessage("Ok to paste?");
        return mi;
    }

    public OAMenuItem createSaveMenuItem() {
        if (!getModel().getAllowSave()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save " + getModel().getDisplayName());
        mi.setMnemonic('S');
        mi.setToolTipText("Save " + getModel().getDisplayName());
        return mi;
    }

    /**
     * Delete removes the user from the system, as its confirm message says, and asks before doing
     * so.
     */
    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic('D');

        // Deleting runs in a background worker behind a processing message, so the event thread is
        // not blocked while the delete runs.
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        return mi;
    }

    /**
     * Remove only takes the user out of this list, per its tooltip, and sets no confirm message
     * here.
     */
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
     * The label's renderer hooks look the user up with getHub().getAt(row) rather than using the
     * object argument, then defer to customizeRenderer and getToolTipText below. Width is 28
     * columns, allowed to shrink to 14 and grow to 50.
     */
    public OALabel createLabel() {
        final OALabel lbl = new OALabel(getHub(), OAString.cpp("displayName"), 28) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                AppUserJfcBase.this.customizeRenderer(lbl, AppUserJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppUserJfcBase.this.getToolTipText(AppUserJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(50);
        lbl.setMinimumColumns(14);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }

    /**
     * Hook for subclasses, empty here. The label, combo box and list call it for each rendered
     * user, so one override restyles all three.
     */
    protected void customizeRenderer(JLabel lbl, AppUser appUser, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }

    /**
     * Hook for subclasses; returns the tooltip the component would show anyway.
     */
    protected String getToolTipText(AppUser appUser, int row, String defaultValue) {
        return defaultValue;
    }

    /**
     * Built once and cached; use createComboBox for a separate instance.
     */
    public OAComboBox getComboBox() {
        if (cbo == null) {
            cbo = createComboBox();
        }
        return cbo;
    }

    /**
     * Unlike the label, the combo passes its own row object, cast to AppUser, to the hooks. With
     * no selection it shows a gray italic prompt. The popup is 39 columns wide and lists up to 15
     * rows.
     */
    public OAComboBox createComboBox() {
        final OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("displayName"), 28) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                AppUserJfcBase.this.customizeRenderer(lbl, (AppUser) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return AppUserJfcBase.this.getToolTipText((AppUser) object, row, defaultValue);
            }
        };
        cbo.setPopupColumns(39);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(50);
        cbo.setMinimumColumns(14);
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
     * The drop-down is a small table of users whose columns come from the search jfc, so it
     * matches the search dialog's table. Sorting and drag and drop are off, and the first column
     * counts rows.
     */
    public OATableComboBox createTableComboBox() {
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 8, true);
        table.resizeColumnsToFitHeading();
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            public void onClear() {
                // The clear button empties the active user of this hub.
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(28);
        cboTable.setMaximumColumns(50);
        return cboTable;
    }

    /**
     * Built once and cached; use createList for a separate instance.
     */
    public OAList getList() {
        if (lst == null) {
            lst = createList();
        }
        return lst;
    }

    /**
     * After the base renderer, the hook is called with the user at that index of this hub;
     * wasChanged and wasMouseOver are always false for lists. Remove is allowed, delete and insert
     * are not, and double-click runs no button.
     */
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("displayName"), 12, 28) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                AppUserJfcBase.this.customizeRenderer(label, AppUserJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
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
        // With multi-select allowed, list selection goes to the model's multi-select hub instead
        // of a single active user.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }

    /**
     * One visible row and a line border; the buttons sit under the list, and any button the model
     * disallows is left out.
     */
    public JPanel createGrowingList() {
        // A fresh list each call, not the cached one from getList.
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);

        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        OAButton cmd;

        cmd = createGotoEditButton();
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
     * Wraps a new search tree in a combo box bound to this hub, 28 columns wide.
     */
    public OATreeComboBox createSearchTreeComboBox() {
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(28);
        return cbo;
    }

    /**
     * A standalone tree: a title node over one node listing every user from a shared hub of
     * ModelDelegate's users. Unlike createTreeNode, the node has no popup menu and no drag and
     * drop set.
     */
    public OATree createSearchTree() {
        OATree tree = new OATree();
        tree.setPreferredSize(10, 32);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(AppUserJfc.getTitleIcon());
        tree.add(tnode);
        // The search tree lists every user through a shared hub, while the selected node sets this
        // jfc's hub.
        OATreeNode node = new OATreeNode(AppUserJfc.PP_Display, ModelDelegate.getAppUsers().createSharedHub(), getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        node.setIcon(AppUserJfc.getIcon());
        node.setForegroundColorProperty(AppUserJfc.PP_ForeColor);
        node.setBackgroundColorProperty(AppUserJfc.PP_BackColor);
        node.setIconColorProperty(AppUserJfc.PP_IconColor);
        node.setImageProperty(AppUserJfc.PP_Icon);
        node.setFontProperty(AppUserJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        return tree;
    }

    /**
     * Defaults to both toolbars: find options on top, table commands below.
     */
    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }

    /**
     * The table sits in a titled scroll pane in the center; each requested toolbar is wrapped in
     * an OAScroller.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        final OATable table = createTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);

        JToolBar toolBar;
        if (bIncludeNorthToolbar) {
            ToolBarOptions tbo = ToolBarOptions.createTableFindToolBar();
            toolBar = createToolBar(tbo);
            if (toolBar != null) {
                pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
            }
        }

        if (bIncludeSouthToolbar) {
            ToolBarOptions tbo = ToolBarOptions.createSouthTableToolBar();
            toolBar = createToolBar(tbo);
            if (toolBar != null) {
                pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
            }
        }
        return pan;
    }

    /**
     * Read-only variant: labels instead of editors, and only the south toolbar.
     */
    public JPanel createReadOnlyTablePanel() {
        final OATable table = createReadOnlyTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);
        JToolBar toolBar;
        ToolBarOptions tbo = ToolBarOptions.createSouthTableToolBar();
        toolBar = createToolBar(tbo);
        if (toolBar != null) {
            pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        }
        return pan;
    }

    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }

    /**
     * Table or list beside the edit panel in one split pane, with the table toolbar on top. The
     * first call on a fresh jfc uses the shared tabbed pane; later calls get a new pane each.
     */
    public JPanel createCombinedPanel(boolean bUseList) {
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
        // false asks createEditPanel to fill the related-list tabs with plain table panels rather
        // than further split panels.
        final JComponent comp = createEditPanel(tp, false);
        // A 5x5 minimum lets the divider move close to the bottom edge without the edit panel
        // blocking it.
        comp.setMinimumSize(d);

        // A list goes on the left of a horizontal split; a table goes on top of a vertical split.
        JSplitPane splitPane = new OASplitPane(bUseList?JSplitPane.HORIZONTAL_SPLIT:JSplitPane.VERTICAL_SPLIT, bUseList?new JScrollPane(createList()):createTableScrollPane(createTable()), comp) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                // When the edit panel wants more height than the split pane has, the table's share
                // of extra space drops to a quarter.
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (!bUseList && getLevel() > 1) {
                    // 9999 is past any real height, so the divider goes as far down as the split
                    // pane's layout allows. At nested levels this leaves the table with the space
                    // and the edit panel at its minimum size.
                    setDividerLocation(9999);
                }
            }
        };
        // One-touch arrows and a 12-pixel divider let the user collapse either side with one
        // click.
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);

        // With a list on the left, the list keeps its width and the edit panel takes any extra
        // space. With a table on top, the table takes 95% of any extra height.
        splitPane.setResizeWeight(bUseList ? 0.0 : 0.95);

        // The split pane fills the panel and the table toolbar sits above it.
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        // createToolBar always returns a bar, so the scroller never wraps null here.
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }

    /**
     * General form of createCombinedPanel for any two components. The addNotify rules apply only
     * to vertical splits, the toolbar is added only when options are given, and no resize weight
     * is set beyond the addNotify case.
     */
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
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
     * Popup for table rows. New and Insert focus the table's first-name editor, which createTable
     * sets up by calling createTableColumns before building this menu. Remove and delete are each
     * followed by their own separator.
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
            mi.setFocusComponent(tableTxtFirstName);
            pmenu.add(mi);
        }
        mi = createInsertMenuItem();
        if (mi != null) {
            mi.setFocusComponent(tableTxtFirstName);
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

    /**
     * Opens the shared edit dialog; the menu item itself is passed so the dialog can find its
     * owner window.
     */
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                JDialog dlg = AppUserJfcBase.this.getEditDialog(this);
                // The dialog is modeless, so this returns as soon as it is shown.
                dlg.setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }

    /**
     * Unlike createNewMenuItem, this one has no after-action hook, so creating from a table does
     * not switch to the edit card.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic('N');
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(tableTxtFirstName);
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
     * Builds an editable table and its popup menu; whether the table gets its own hub decides
     * filtering, as below.
     */
    public OATable createTable() {
        Hub<AppUser> hubTable;
        // When table filters are allowed, the table shows its own Hub, filtered from the model
        // hub, so filtering does not change the model hub. Without filters the table shows the
        // model hub directly.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(AppUser.class);
        } else {
            hubTable = getModel().getHub();
        }
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                // Double-clicking opens the edit dialog only when going to edit is allowed;
                // otherwise it does nothing.
                if (AppUserJfcBase.this.getModel().getAllowGotoEdit()) {
                    AppUserJfcBase.this.getEditDialog(this).setVisible(true);
                }
            }
        };
        // Only a table with its own hub is given the model hub as master filter hub; a table
        // showing the model hub directly needs none.
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        table.setAllowDnD(false);
        // Sorting follows the model flag, and the first column is a row counter.
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            // A 5-column select column bound to the multi-select hub; the read-only table uses 6.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }
        // The columns must be created before the popup menu. createTableColumns sets
        // tableTxtFirstName, which the New and Insert items take as their focus component.
        createTableColumns(table);
        // setShowChanges marks changed values, and column widths are fitted to headings once every
        // column exists.
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();

        JPopupMenu pmenu = createTablePopupMenu();
        table.setComponentPopupMenu(pmenu);

        return table;
    }

    /**
     * Each column's editor comes from the same field factory the edit panel uses, so settings made
     * there apply to table cells too. The three text columns also get a filter field when the
     * model allows filtering.
     */
    public void createTableColumns(OATable table) {
        // This field is replaced every time a table is built, and New and Insert buttons created
        // later focus the newest one. Before any table exists it is null.
        tableTxtFirstName = createFirstNameTextField();
        OATableColumn tc;
        tc = table.addColumn("First Name", 12, tableTxtFirstName);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("firstName"));
        }
        tc = table.addColumn("Last Name", 12, createLastNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("lastName"));
        }
        tc = table.addColumn("Login Id", 12, createLoginIdTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("loginId"));
        }
        // Boolean columns edit through check boxes and carry the same tooltips as the edit panel's
        // check boxes.
        tc = table.addColumn("Admin", 5, createAdminCheckBox());
        tc.setToolTipText("allows setting up new users");
        tc = table.addColumn("Edit Processed", 5, createEditProcessedCheckBox());
        tc.setToolTipText("allows user to edit processed data");
        tc = table.addColumn("Super Admin", 11, createSuperAdminCheckBox());
        tc.setToolTipText("gives user the permissions to change anything in the system.");
        tc = table.addColumn("Inactive Date", 8, createInactiveDateDateComboBox());
    }

    /**
     * Same hub choice as createTable, but the columns are labels and the counter column is added
     * after the filter hub is set.
     */
    public OATable createReadOnlyTable() {
        Hub<AppUser> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(AppUser.class);
        } else {
            hubTable = getModel().getHub();
        }
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                if (AppUserJfcBase.this.getModel().getAllowGotoEdit()) {
                    AppUserJfcBase.this.getEditDialog(this).setVisible(true);
                }
            }
        };
        table.setAllowDnD(false);
        // Sorting follows the same model flag as in createTable.
        table.setAllowSorting(getModel().getAllowTableSorting());

        // The filter hub applies only when filters are allowed, matching how hubTable was chosen
        // above.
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
        // The read-only table gets the same popup menu as the editable one.
        JPopupMenu pmenu = createTablePopupMenu();
        table.setComponentPopupMenu(pmenu);

        return table;
    }

    /**
     * Labels bound to this jfc's hub show each property without an editor, so cells cannot be
     * typed into.
     */
    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn tc;

        lbl = new OALabel(getHub(), "firstName", 12);
        tc = table.addColumn("First Name", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("firstName"));
        }
        lbl = new OALabel(getHub(), "lastName", 12);
        tc = table.addColumn("Last Name", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("lastName"));
        }
        lbl = new OALabel(getHub(), "loginId", 12);
        tc = table.addColumn("Login Id", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("loginId"));
        }
        // The boolean properties show through OACheckBoxLabel, with the same tooltips as the
        // editable check boxes.
        lbl = new OACheckBoxLabel(getHub(), "admin", 5);
        lbl.setToolTipText("allows setting up new users");
        tc = table.addColumn("Admin", 5, lbl);
        lbl = new OACheckBoxLabel(getHub(), "editProcessed", 5);
        lbl.setToolTipText("allows user to edit processed data");
        tc = table.addColumn("Edit Processed", 5, lbl);
        lbl = new OACheckBoxLabel(getHub(), "superAdmin", 5);
        lbl.setToolTipText("gives user the permissions to change anything in the system.");
        tc = table.addColumn("Super Admin", 11, lbl);
        lbl = new OALabel(getHub(), "inactiveDate", 8);
        tc = table.addColumn("Inactive Date", 8, lbl);
    }

    /**
     * The GOTO command runs first, then the edit dialog opens for the active user.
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

    /**
     * The button runs onAdd from onActionPerformed, which picks an existing user in a dialog.
     */
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                onAdd();
                return true;
            }
        };
        // View-only mode disables the button through its controller instead of leaving it out, so
        // toolbar layout stays the same.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }

    /**
     * New runs, then onNewAppUserCreated shows the edit card and its first tab.
     */
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserCreated();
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
        // Insert puts a new user at a position in the list, so it needs moving allowed as well as
        // creating. The menu version checks only for creating.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewAppUserCreated();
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
     * With multi-select on, Save also gets the model's multi-select hub.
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
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setText("Remove");
        cmd.setup();
        cmd.setToolTipText("Remove " + getModel().getDisplayName() + " from this list");
        return cmd;
    }

    /**
     * Same confirm message and background worker as the delete menu item.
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
        cmd.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        cmd.setToolTipText("Delete " + getModel().getDisplayName());
        return cmd;
    }

    /**
     * Refresh rereads the users from the data source, per its tooltip.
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

    /**
     * Move up and move down both require the model's move flag and are view-only when the model
     * is.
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
     * Always returns a toolbar, though it may hold only the spacer and glue when every option is
     * off or every command is disallowed.
     */
    public JToolBar createToolBar(ToolBarOptions tbo) {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);

        // Leading strut and trailing glue keep the buttons off the left edge and pack them to the
        // left.
        toolBar.add(Box.createHorizontalStrut(10));

        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }

    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {
        JButton jcmd;
        OAButton cmd;
        // The options are applied in a fixed order, so toolbar groups always appear in this
        // sequence regardless of which ones are on.
        if (tbo.bGoBack) {
            // Back to the list card, followed by a 7-pixel gap; nothing is added when going to the
            // list is not allowed.
            jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }
        if (tbo.bIcon) {
            Icon icon = getTitleIcon();
            // Static heading: the plural name with the title icon, in italics.
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, SwingConstants.LEFT);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bLabel) {
            // Live label of the active user's display name, also used as its tooltip, limited to
            // 20 columns with a gray line on its right edge.
            OALabel lbl = new OALabel(getHub(), OAString.cpp("displayName"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("displayName"));
            lbl.setMaxCols(20);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            lbl.setBorder(new CustomLineBorder(0, 0, 0, 1, Color.gray));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bGoto) {
            cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The spacer after the goto button is added only when no command group follows it,
                // since that group ends with its own spacer.
                if (!tbo.bCommands) {
                    toolBar.add(Box.createHorizontalStrut(10));
                }
            }
        }
        if (tbo.bCommands) {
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
            // The focus target is the table's first name editor, so a new user opens with that
            // cell ready. It is null if no table has been built yet.
            if (cmd != null) {
                cmd.setFocusComponent(tableTxtFirstName);
                toolBar.add(cmd);
            }
            cmd = createInsertButton();
            if (cmd != null) {
                cmd.setFocusComponent(tableTxtFirstName);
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
            // A 10-pixel gap always ends the command group, even when none of its buttons was
            // added.
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bSearch) {
            // When no search button is available, bSearch is cleared on the caller's
            // ToolBarOptions object. The hub search button below then takes its place, and later
            // calls with the same options skip the search button.
            jcmd = createSearchButton();
            if (jcmd == null) {
                tbo.bSearch = false;
            } else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // The find field auto-completes on the display name and is wrapped in an OAResizePanel;
        // its label is tied to this hub through createOnlyHubNotEmpty.
        if (tbo.bFind) {
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Search using Display Name");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // The table search button appears only when the regular search button is not on the
        // toolbar.
        if (!tbo.bSearch && tbo.bHubSearch) {
            jcmd = createHubSearchButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // addCustomCommands is empty here and meant for subclasses.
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
     * Hook for subclass buttons; does nothing here, and a null toolbar is ignored.
     */
    public void addCustomCommands(JToolBar toolBar) {
        if (toolBar == null) return;
    }


    /**
     * Returns null here. The child jfcs built by this class override it with a button back to this
     * user's edit card.
     */
    public JButton createGoBackButton() {
        return null;
    }

    /**
     * Built only when the model allows going to the list; clicking shows the list card.
     */
    public JButton createGotoListButton() {
        if (!getModel().getAllowGotoList()) return null;

        JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showCardPanel(AppUserJfcBase.CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createSearchButton() {
        return createSearchButton(false);
    }

    /**
     * bForSuperUser builds the button even when search is disallowed, and such a button is then
     * shown only to super admins; createServerCommand uses this for the server search. Otherwise
     * the button acts like the search menu item.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                AppUser appUser = onSearch();
                return appUser;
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
        // When search is not allowed but a button was requested anyway, it is still built and is
        // only visible to a super admin of this hub.
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }

    /**
     * After the built-in HUBSEARCH step, onHubSearch opens the in-hub search dialog and applies
     * its picks.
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
     * Exports this hub to a CSV file through DownloadDialog; the button is tied to this hub
     * through createOnlyHubNotEmpty.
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
     * Properties are added before download so the dialog knows which columns to write.
     */
    protected void onDownload() {
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    /**
     * Eight properties are exported; password, note, display name and the remaining flags are not.
     */
    protected void addDownloadProperties(DownloadDialog dd) {
        dd.addProperty("Id", "id");
        dd.addProperty("firstName", "firstName");
        dd.addProperty("lastName", "lastName");
        dd.addProperty("loginId", "loginId");
        dd.addProperty("admin", "admin");
        dd.addProperty("editProcessed", "editProcessed");
        dd.addProperty("superAdmin", "superAdmin");
        dd.addProperty("inactiveDate", "inactiveDate");
    }

    /**
     * Builds the card panel and its layout once; later calls return the cached panel.
     */
    public JPanel getCardPanel() {
        if (cardPanel != null) {
            return cardPanel;
        }
        // The first show of the list or edit card builds that card's panel, so panels that are
        // never shown are never built. This override reads the cardPanel field, so cardPanel must
        // be assigned before show is first called.
        cardLayout = new CardLayout(5, 5) {
            // Each card's panel is created on its first show and kept here, so later shows reuse
            // it.
            JPanel panList, panEdit;
            @Override
            public void show(Container parent, String name) {
                if (CARD_List.equals(name)) {
                    if (panList == null) {
                        panList = createListCardPanel();
                        // Added under CARD_List, which has no placeholder, so this simply becomes
                        // the list card.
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
        // Placeholder for the edit card. When the edit card is first shown, the real panel is
        // added under the same name, and CardLayout then maps that name to the new panel.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);
        // This show creates the list panel, so the list card is what a new card panel displays
        // first.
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
     * Same as createEditCardPanel but with the one-record toolbar options. A null tp follows the
     * usual rule: the shared pane if none exists yet, else a new one.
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
        JToolBar tb = createToolBar(ToolBarOptions.createOneToolBar());
        pan.add(new OAScroller(tb), BorderLayout.NORTH);
        return pan;
    }

    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }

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
        JToolBar tb = createToolBar(ToolBarOptions.createEditPanelToolBar());
        pan.add(new OAScroller(tb), BorderLayout.NORTH);
        return pan;
    }

    /**
     * Before getCardPanel runs this returns a plain layout; getCardPanel then stores its own lazy
     * layout in this field either way.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }

    /**
     * Default entry point: the pane is chosen by the rule below, and related tabs use combined
     * panels.
     */
    public JPanel createEditPanel() {
        return createEditPanel(null, true);
    }

    /**
     * @param tabbedPane optional
     */
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {

        // With no pane passed in, the first call takes over the shared tabbedPane and later calls
        // get a fresh pane each time. A pane passed in becomes the shared one only if none is
        // stored yet.
        if (tabbedPane == null) {
            if (this.tabbedPane == null) {
                tabbedPane = getTabbedPane();
            } else {
                tabbedPane = createTabbedPane();
            }
        } else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane;
        }

        // One constraints object serves the whole form; anchors switch between WEST for labels and
        // NORTHWEST for fields.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;

        JPanel panMain = new JPanel(new BorderLayout());
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));

        JLabel lbl;
        OALabel olbl;
        OATextField txt;
        OAPasswordField ptxt;
        OACheckBox chk;
        OADateComboBox dcbo;

        lbl = new JLabel("Id:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;

        // Id is a read-only label, 5 columns wide and at most 8.
        olbl = createIdLabel();
        // Each field is made view-only one by one, so a view-only model still shows every field.
        if (getModel().getViewOnly()) {
            olbl.getController().setViewOnly(true);
        }
        olbl.setLabel(lbl);

        // Label in column one, field spanning the rest of the row. Fill and width are reset after
        // each field so the next label starts a new row at its natural size.
        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("First Name:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        txt = createFirstNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        // This is the default focus target for the New and Insert menu items. Items created before
        // the first edit panel get null here.
        txtFirstName = txt;
        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Last Name:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        txt = createLastNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Login Id:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        txt = createLoginIdTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Password:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        // The password field is bound to the password property and is made view-only like any
        // other field.
        ptxt = createPasswordPasswordField();
        if (getModel().getViewOnly()) {
            ptxt.getController().setViewOnly(true);
        }
        ptxt.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(ptxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Admin:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        chk = createAdminCheckBox();
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Super Admin:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        chk = createSuperAdminCheckBox();
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Edit Processed:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        chk = createEditProcessedCheckBox();
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Disable Auto Login:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        chk = createDisableAutoLoginCheckBox();
        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Inactive Date:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        // Inactive date uses the date combo whose text editor is also bound to inactiveDate.
        dcbo = createInactiveDateDateComboBox();
        if (getModel().getViewOnly()) {
            dcbo.getController().setViewOnly(true);
        }
        dcbo.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dcbo, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;
        lbl = new JLabel("Display Name:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        // Display name is calculated and never editable; see createDisplayNameTextField.
        txt = createDisplayNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        gc.gridwidth = 1;

        lbl = new JLabel("Note:");
        gc.anchor = gc.NORTHWEST;
        // The Note label takes a full row, and the text area below it gets most of the spare width
        // and height.
        gc.gridwidth = gc.REMAINDER;
        panel.add(lbl, gc);
        OATextArea txta = createNoteTextArea();
        if (getModel().getViewOnly()) {
            txta.getController().setViewOnly(true);
        }
        txta.setLabel(lbl);
        // The note area is indented 10 pixels; insets are then set to none, so the rows below it
        // lose the 2-pixel padding used above.
        gc.insets = new Insets(0, 10, 0, 0);
        gc.weightx = 0.75;
        gc.weighty = 0.75;
        gc.fill = gc.BOTH;
        panel.add(new OAResizePanel(new JScrollPane(txta), 90, true), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.insets = new Insets(0, 0, 0, 0);
        gc.gridwidth = 1;

        // server jfc
        if (getModel().getServerModel().getCreateUI()) {
            lbl = new JLabel("Server:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            gc.anchor = gc.NORTHWEST;

            gc.gridwidth = gc.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            olbl = createServerLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);

            JButton cmd = createServerCommand();
            JComponent comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }

        // A check-box label, so this flag is shown but cannot be changed in this panel.
        lbl = new JLabel("Show App Store Servers:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        olbl = createShowAppStoreServersLabel();
        if (getModel().getViewOnly()) {
            olbl.getController().setViewOnly(true);
        }
        olbl.setLabel(lbl);

        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;

        // Filler row of empty labels carrying weight. It takes the leftover space, so the fields
        // above stay packed at the top.
        gc.gridwidth = 1;
        lbl = new JLabel("");
        panel.add(lbl, gc);
        lbl = new JLabel("");
        panel.add(lbl, gc);
        lbl = new JLabel("");
        gc.gridwidth = gc.REMAINDER;
        gc.weightx = 0.25;
        gc.weighty = .25;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0.0;
        gc.weightx = 0.0;
        gc.fill = gc.NONE;

        // The user's own fields always take the first tab of whatever pane is used, so the
        // related-list tabs below never start at index zero.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);
        panMain.add(tabbedPane, BorderLayout.CENTER);

        // Each tab icon is scaled to 32 by 20 before use.
        Icon icon = Resource.getJarIcon("appUserLogin.gif");

        icon = new ScaledImageIcon(icon, 32, 20);
        // The TAB_ index is read when the event fires, not when the listener is added. Building
        // another edit panel moves the indexes to that newest pane, and the check against
        // getTabCount keeps a stale index from going out of range.
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // create the tab's panel the first time the tab is selected
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int pos = TAB_AppUserLogins;
                if (pos < 0 || pos >= tp.getTabCount() || tp.getSelectedIndex() != pos) {
                    return;
                }
                // Only the "loading ..." label is replaced, so the real panel is built once, on
                // the first selection of its tab.
                if (!(tp.getComponentAt(pos) instanceof JLabel)) {
                    return;
                }
                // With TAB_AppUserLogins at 1, the first selection of tab 1 reaches here and
                // builds the panel; later selections stop at the JLabel check above.
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getAppUserLoginsJfc().createCombinedPanel();
                } else {
                    panThis = getAppUserLoginsJfc().createTablePanel();
                }
                tp.setComponentAt(pos, panThis);
            }
        });

        if (getModel().getAppUserLoginsModel().getCreateUI()) {
            // The tab index is taken before addTab, so it is the position the new tab lands in. It
            // stays -1 when this model asks for no UI, and the listener above then ignores every
            // change.
            TAB_AppUserLogins = tabbedPane.getTabCount();
            if (TAB_AppUserLogins == 0) {
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getAppUserLoginsJfc().createCombinedPanel();
                } else {
                    panThis = getAppUserLoginsJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_AppUserLogins, panThis);
            } else {
                // A placeholder label stands in until the tab is first selected; the listener
                // above then swaps in the real panel.
                tabbedPane.addTab("Logins", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "App User Logins");
            }
        }

        icon = Resource.getJarIcon("applicationType.gif");

        icon = new ScaledImageIcon(icon, 32, 20);
        // Unlike the other related lists, this panel is built at once rather than on first
        // selection of its tab.
        JPanel pan = getApplicationTypesJfc().createReadOnlyTablePanel();

        if (getModel().getApplicationTypesModel().getCreateUI()) {
            // Index taken before addTab; see the TAB_ fields for the resulting numbers.
            TAB_ApplicationTypes = tabbedPane.getTabCount();
            tabbedPane.addTab("Application Types", icon, pan, null);
        }

        icon = Resource.getJarIcon("serverApplication.gif");

        icon = new ScaledImageIcon(icon, 32, 20);
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // create the tab's panel the first time the tab is selected
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int pos = TAB_MergeServerApplications;
                if (pos < 0 || pos >= tp.getTabCount() || tp.getSelectedIndex() != pos) {
                    return;
                }
                if (!(tp.getComponentAt(pos) instanceof JLabel)) {
                    return;
                }
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getMergeServerApplicationsJfc().createCombinedPanel();
                } else {
                    panThis = getMergeServerApplicationsJfc().createTablePanel();
                }
                tp.setComponentAt(pos, panThis);
            }
        });

        if (getModel().getMergeServerApplicationsModel().getCreateUI()) {
            TAB_MergeServerApplications = tabbedPane.getTabCount();
            if (TAB_MergeServerApplications == 0) {
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getMergeServerApplicationsJfc().createCombinedPanel();
                } else {
                    panThis = getMergeServerApplicationsJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_MergeServerApplications, panThis);
            } else {
                tabbedPane.addTab("Available Apps", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Server Applications");
            }
        }

        icon = Resource.getJarIcon("clientApp.gif");

        icon = new ScaledImageIcon(icon, 32, 20);
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // create the tab's panel the first time the tab is selected
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int pos = TAB_ClientApps;
                if (pos < 0 || pos >= tp.getTabCount() || tp.getSelectedIndex() != pos) {
                    return;
                }
                if (!(tp.getComponentAt(pos) instanceof JLabel)) {
                    return;
                }
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getClientAppsJfc().createCombinedPanel();
                } else {
                    panThis = getClientAppsJfc().createTablePanel();
                }
                tp.setComponentAt(pos, panThis);
            }
        });

        if (getModel().getClientAppsModel().getCreateUI()) {
            TAB_ClientApps = tabbedPane.getTabCount();
            if (TAB_ClientApps == 0) {
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getClientAppsJfc().createCombinedPanel();
                } else {
                    panThis = getClientAppsJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_ClientApps, panThis);
            } else {
                tabbedPane.addTab("Client Apps", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Client Apps");
            }
        }

        icon = Resource.getJarIcon("singleApp.gif");

        icon = new ScaledImageIcon(icon, 32, 20);
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // create the tab's panel the first time the tab is selected
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int pos = TAB_SingleApps;
                if (pos < 0 || pos >= tp.getTabCount() || tp.getSelectedIndex() != pos) {
                    return;
                }
                if (!(tp.getComponentAt(pos) instanceof JLabel)) {
                    return;
                }
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getSingleAppsJfc().createCombinedPanel();
                } else {
                    panThis = getSingleAppsJfc().createTablePanel();
                }
                tp.setComponentAt(pos, panThis);
            }
        });

        if (getModel().getSingleAppsModel().getCreateUI()) {
            TAB_SingleApps = tabbedPane.getTabCount();
            if (TAB_SingleApps == 0) {
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getSingleAppsJfc().createCombinedPanel();
                } else {
                    panThis = getSingleAppsJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_SingleApps, panThis);
            } else {
                tabbedPane.addTab("Single Apps", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Single Apps");
            }
        }

        // The returned panel holds the tabbed pane; the form itself lives in the first tab's
        // scroll pane.
        panel = panMain;
        return panel;
    }
    /**
     * Created once and shared; createEditPanel, createCombinedPanel, onNewAppUserCreated and the
     * child jfcs' card routing all reach the same pane through here.
     */
    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = createTabbedPane();
        }
        return tabbedPane;
    }
    /**
     * Each call makes a new pane with scrolling tabs, bound to this hub by a TabbedPaneController.
     */
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // The controller ties the tab pane to this hub.
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }

    /**
     * Returns the cached dialog while the weak reference still holds it; otherwise builds and
     * caches a new one.
     */
    public JDialog getEditDialog(Component comp) {
        // The dialog is cached only through a weak reference. Callers must not keep their own
        // handle on a dialog they got earlier; if it has been collected, the next call builds a
        // new one.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }

        // Once this instance has created its application types jfc, the dialog is built by a
        // separate AppUserJfc on the same model. That dialog's tab pane and child jfcs are then
        // not shared with the panels this instance already built.
        if (jfcApplicationTypes != null) {
            // The edit panel comes from a new AppUserJfc sharing this model, so the dialog's panel
            // and child jfcs are separate from this instance's.
            AppUserJfc jfc = new AppUserJfc(getModel());
            JDialog dlgEdit = jfc.getEditDialog(comp);
            wrEditDialog = new WeakReference<>(dlgEdit);
            return dlgEdit;
        }

        // The owner is the window holding comp, or the main window when that lookup finds none.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }
        // The dialog is modeless, and closing it only hides it. Later calls reuse the same
        // instance while the weak reference still holds it.
        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                // Each show is followed by a repaint, because a hidden dialog is shown again
                // instead of being rebuilt.
                if (b) {
                    super.repaint();
                }
            }
        };
        wrEditDialog = new WeakReference<>(dlgEdit);
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());
        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }
        // A separate AppUserJfc on the same model builds the dialog's edit panel, so this
        // instance's tab pane and TAB_ indexes are not reused for it.
        AppUserJfc jfc = new AppUserJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);
        // Escape anywhere in the dialog goes through getEditDialog(null), which returns the cached
        // dialog, so the action has no window reference of its own.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });

        // Packing first gives the natural size that the sizing below scales and bounds.
        OAJfcUtil.pack(dlgEdit);

        Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        } else {
            // Without an owner window the screen size bounds the dialog.
            dimMax =  Toolkit.getDefaultToolkit().getScreenSize();
        }

        // The size is derived from the packed size, then bounded by the owner window (or the
        // screen). Packed 400x300 in a 1000x800 window grows by a quarter to 500x375, stays under
        // 1000x800, then is raised to 750x600, three quarters of the window. The result always
        // lies between 75% and 100% of that bound. The Dimension fields are ints, so each scaled
        // value is truncated.
        Dimension dim = dlgEdit.getSize();
        dim.width *= 1.25;
        dim.height *= 1.25;
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);
        // dimMax is a fresh Dimension from getSize or getScreenSize, so scaling it here changes
        // neither the window nor the screen.
        dimMax.width *= .75;
        dimMax.height *= .75;
        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);

        dlgEdit.setSize(dim);

        // Centered over the owner when there is one; otherwise the default location is kept.
        if (win != null) {
            dlgEdit.setLocationRelativeTo(win);
        }

        return dlgEdit;
    }

    public OALabel createIdLabel() {
        OALabel lbl = new OALabel(getHub(), "id", 5);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    /**
     * Field factories: each call returns a new component bound to one property of this hub. The
     * edit panel and the table columns both use them, so a change here reaches both.
     */
    public OATextField createLoginIdTextField() {
        OATextField txt = new OATextField(getHub(), "loginId", 12);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }
    /**
     * A masked field, 12 columns wide and up to 50.
     */
    public OAPasswordField createPasswordPasswordField() {
        OAPasswordField ptxt = new OAPasswordField(getHub(), "password", 12);
        ptxt.setMaximumColumns(50);
        return ptxt;
    }
    public OACheckBox createAdminCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "admin");
        chk.setToolTipText("allows setting up new users");
        return chk;
    }
    public OACheckBox createSuperAdminCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "superAdmin");
        chk.setToolTipText("gives user the permissions to change anything in the system.");
        return chk;
    }
    public OACheckBox createEditProcessedCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "editProcessed");
        chk.setToolTipText("allows user to edit processed data");
        return chk;
    }
    public OATextField createFirstNameTextField() {
        OATextField txt = new OATextField(getHub(), "firstName", 12);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }
    public OATextField createLastNameTextField() {
        OATextField txt = new OATextField(getHub(), "lastName", 12);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }
    public OADateComboBox createInactiveDateDateComboBox() {
        OADateComboBox dcbo = new OADateComboBox(getHub(), "inactiveDate", 8);
        dcbo.setMaximumColumns(14);
        OATextField txt = new OATextField(getHub(), "inactiveDate", 10);
        // The editor field is bound to the same property, so typed dates edit inactiveDate
        // directly.
        dcbo.setEditor(txt);
        return dcbo;
    }
    /**
     * Two rows by 20 columns, wrapping at word boundaries; setup adds spell checking and a
     * right-click hint to the tooltip.
     */
    public OATextArea createNoteTextArea() {
        OATextArea txta = new OATextArea(getHub(), "note", 2, 20);
        txta.setLineWrap(true);
        txta.setWrapStyleWord(true);
        setup(txta);
        return txta;
    }
    public OALabel createNoteLabel() {
        OALabel lbl = new OALabel(getHub(), "note", 15);
        return lbl;
    }

    public OACheckBox createDisableAutoLoginCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "disableAutoLogin");
        return chk;
    }
    public OATextField createFullNameTextField() {
        OATextField txt = new OATextField(getHub(), "fullName", 23);
        // Display and full name can never be edited here; the enabled listener is pinned to false.
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }
    public OATextField createDisplayNameTextField() {
        OATextField txt = new OATextField(getHub(), "displayName", 28);
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(50);
        return txt;
    }
    /**
     * Shown as a check-box label, so it is read-only wherever it is used.
     */
    public OALabel createShowAppStoreServersLabel() {
        OALabel lbl = new OACheckBoxLabel(getHub(), "showAppStoreServers", 5);
        lbl.setMaximumColumns(5);
        return lbl;
    }
    /**
     * The label comes from the server jfc, so it is bound to the server model's hub rather than
     * this one.
     */
    public OALabel createServerLabel() {
        OALabel lbl = getServerJfc().createLabel();
        return lbl;
    }
    /**
     * Builds a split button whose choices are the server's goto-edit and search buttons plus a
     * Clear command, each view-only when this model is. The master button cannot be changed and
     * the button takes no focus.
     */
    public JButton createServerCommand() {
        JButton cmd = null;
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup( (OASplitButton) mscmd);

        cmd = getServerJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
        }

        // Passing true makes the server search button exist even when server search is not
        // allowed; it is then visible only to super admins.
        cmd = getServerJfc().createSearchButton(true);
        // Search is renamed so the split button shows a short label.
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }

        boolean b = true;
        if (b) {
            // Clear empties the selected server through the server hub, not the user hub.
            cmd = new OAButton(getModel().getServerHub(), OAButton.CLEARAO);
            cmd.setText("Clear");
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
        return mscmd;
    }
    // adds spell checking, and a hint about the right click options to the tooltip
    protected void setup(JTextComponent txt) {
        new OATextController(txt, Resource.getSpellChecker(), true);
        // Builds an HTML tooltip from any existing one. "Notes" becomes
        // "<html>Notes<br><small><i>Right click for more options". With no tooltip, only the hint
        // is shown.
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
     * Auto-completes users by display name in this hub, 28 columns wide and up to 50.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }

    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 28);
        txt.setMaximumColumns(50);
        txt.setToolTipText("Search using Display Name");
        return txt;
    }

    /**
     * Created once and cached. The override gives the server search a model from this user model
     * and shows it as a dialog.
     */
    public ServerJfc getServerJfc() {
        if (jfcServer != null) {
            return jfcServer;
        }
        jfcServer = new ServerJfc(getModel().getServerModel()) {
            @Override
            protected ServerSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }

                // The server search is limited to 1000 results. The limit is set on the shared
                // search model before the search jfc is first created, and that jfc is then
                // cached.
                AppUserJfcBase.this.getModel().getServerSearchModel().getServerSearch().setMaxResults(1000);
                jfcSearch = new ServerSearchJfc(AppUserJfcBase.this.getModel().getServerSearchModel());
                return jfcSearch;
            }

            @Override
            protected Server onSearch() {
                // wasSelected is read right after setVisible returns, so this expects the search
                // dialog to block until closed; closing without a pick gives null.
                getSearchJfc().getDialog().setVisible(true);
                if (!getSearchJfc().wasSelected()) {
                    return null;
                }
                Server server = getSearchJfc().getSelected();
                return server;
            }
        };
        // Nested jfcs are one level deeper than their parent. createCombinedPanel and
        // createSplitPanel use a level above 1 to open with the divider pushed down.
        jfcServer.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcServer, this);
        return jfcServer;
    }

    /**
     * Cached here, but createApplicationTypesJfc also assigns the field itself, so calling it
     * directly replaces the cached child.
     */
    public ApplicationTypeJfc getApplicationTypesJfc() {
        if (jfcApplicationTypes == null) {
            jfcApplicationTypes = createApplicationTypesJfc();
        }
        return jfcApplicationTypes;
    }

    public ApplicationTypeJfc createApplicationTypesJfc() {
        return createApplicationTypesJfc(true);
    }

    /**
     * bIsEmbedded true, the default, keeps the child inside this user's edit panel: its card panel
     * holds only an edit card and its card requests go to this jfc's tab. With false the child
     * keeps its own card panel and also forwards each card name to this jfc.
     */
    public ApplicationTypeJfc createApplicationTypesJfc(boolean bIsEmbedded) {
        jfcApplicationTypes = new ApplicationTypeJfc(getModel().getApplicationTypesModel()) {
            @Override
            protected ApplicationTypeSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }

                // The search model comes from this user model, so repeated searches share its
                // state.
                ApplicationTypeSearchModel model = AppUserJfcBase.this.getModel().getApplicationTypesSearchModel();
                jfcSearch = new ApplicationTypeSearchJfc(model, true, true);
                return jfcSearch;
            }

            @Override
            public JPanel getCardPanel() {
                // Embedded mode gives the child a card panel holding only its edit card, with the
                // edit toolbar on top. It is built once and then cached in cardPanel.
                if (cardPanel != null) {
                    return cardPanel;
                }
                if (!bIsEmbedded) {
                    return super.getCardPanel();
                }

                // The child's own card layout holds a single card, named CARD_Edit, with the edit
                // toolbar above the edit panel.
                cardPanel = new JPanel(getCardLayout());

                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                pan.add(createEditPanel(), BorderLayout.CENTER);

                cardPanel.add(pan, AppUserJfcBase.CARD_Edit);
                return cardPanel;
            }

            // Embedded routing: list and edit requests both show this user's edit card and select
            // the Application Types tab; any other name shows this jfc's ApplicationTypes card and
            // then the child's own card.
            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppUserJfcBase.this.showCardPanel(name);
                    return;
                }

                if (name.equals(AppUserJfcBase.CARD_List)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    // Skipped when there is no Application Types tab, that is when the index is
                    // -1.
                    if (AppUserJfcBase.this.TAB_ApplicationTypes >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_ApplicationTypes);
                    }
                } else if (name.equals(AppUserJfcBase.CARD_Edit)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_ApplicationTypes >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_ApplicationTypes);
                    }
                } else {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_ApplicationTypes);
                    super.showCardPanel(name);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppUserJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                        // The go back button returns to the parent's edit card and calls resetAO
                        // on the parent hub.
                        AppUserJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }

            // Add builds a popup around a table of selectable application types with Ok, Search
            // and Cancel under it; the returned Add button opens it.
            @Override
            public OAButton createAddButton() {
                if (!getModel().getAllowAdd()) {
                    return null;
                }
                // Add opens a popup listing application types from the select-from model.
                // Ctrl-click builds a multi-selection there, and Ok adds every selected type to
                // this user.
                ApplicationTypeModel modelApplicationType = AppUserJfcBase.this.getModel().getApplicationTypesSelectFromModel();
                // A separate jfc on the select-from model supplies the picker table and its search
                // button.
                ApplicationTypeJfcBase jfcApplicationType = new ApplicationTypeJfcBase(modelApplicationType) {
                    @Override
                    protected ApplicationTypeSearchJfc getSearchJfc() {
                        if (jfcSearch != null) {
                            return jfcSearch;
                        }
                        // Shares the search model used by the child's own search jfc above.
                        jfcSearch = new ApplicationTypeSearchJfc(AppUserJfcBase.this.getModel().getApplicationTypesSearchModel(), true, true) {
                            @Override
                            protected void onShowDialog() {
                                // Clears the earlier results each time the search dialog opens, so
                                // the selection starts from an empty list.
                                getHub().clear();
                            }
                            @Override
                            protected void onSelect(Hub<ApplicationType> hub) {
                                // A search pick adds all the found types to this user's
                                // application types directly, without the Ok button.
                                super.onSelect(hub);
                                AppUserJfcBase.this.getModel().getApplicationTypes().add(hub);
                            }
                        };
                        return jfcSearch;
                    }
                };

                JPanel panPopup = new JPanel(new BorderLayout());
                OATable table = jfcApplicationType.createReadOnlyTable();
                table.setMultiSelectControlKey(true);
                // Ok reads the picker's multi-select hub, so selecting rows with ctrl must fill
                // that hub.
                table.setSelectHub(modelApplicationType.getMultiSelectHub());
                table.setPreferredColumns(5);
                JScrollPane temp = new JScrollPane(table);
                panPopup.add(temp, BorderLayout.CENTER);
                JPanel panCommand = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
                panPopup.add(panCommand, BorderLayout.SOUTH);

                // Ok is bound to this user's hub and adds the picker's multi-selected types to
                // this user's list.
                OAButton cmdOk = new OAButton(AppUserJfcBase.this.getHub(), OAButton.OK) {
                    protected boolean onActionPerformed() {
                        AppUserJfcBase.this.getModel().getApplicationTypes().add(modelApplicationType.getMultiSelectHub());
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
                OAButton cmdCancel = new OAButton(AppUserJfcBase.this.getHub(), OAButton.CANCEL);
                cmdCancel.setManual(true);
                cmdCancel.setText("Cancel");
                panCommand.add(cmdCancel);

                OAButton cmdAdd = new OAButton(getHub(), OAButton.ADD_MANUAL);
                cmdAdd.setText("Add ...");
                cmdAdd.setToolTipText("Add to list of Application Types");

                OAPopup popup = new OAPopup(panPopup, cmdAdd) {
                    protected @Override void showPopup(Component comp) {
                        // The table height follows the number of choices, clamped to 5..14 rows: 3
                        // types show 5 rows, 9 show 9, 40 show 14.
                        table.setPreferredRows(Math.max(5, Math.min(14, modelApplicationType.getHub().getSize())));
                        super.showPopup(comp);
                    }
                };
                // Ok, Search and Cancel each close the popup when pressed.
                popup.addCloseCommand(cmdOk);
                popup.addCloseCommand(cmdSearch);
                popup.addCloseCommand(cmdCancel);

                return cmdAdd;
            }
        };
        // One level deeper than this jfc and parented to it.
        jfcApplicationTypes.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcApplicationTypes, this);
        return jfcApplicationTypes;
    }

    public AppUserLoginJfc getAppUserLoginsJfc() {
        if (jfcAppUserLogins == null) {
            jfcAppUserLogins = createAppUserLoginsJfc();
        }
        return jfcAppUserLogins;
    }

    public AppUserLoginJfc createAppUserLoginsJfc() {
        return createAppUserLoginsJfc(true);
    }

    /**
     * Same embedded routing as application types, targeting the Logins tab; this child does not
     * override the add or delete buttons here.
     */
    public AppUserLoginJfc createAppUserLoginsJfc(boolean bIsEmbedded) {
        jfcAppUserLogins = new AppUserLoginJfc(getModel().getAppUserLoginsModel()) {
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

                cardPanel.add(pan, AppUserJfcBase.CARD_Edit);
                return cardPanel;
            }

            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppUserJfcBase.this.showCardPanel(name);
                    return;
                }

                if (name.equals(AppUserJfcBase.CARD_List)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_AppUserLogins >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_AppUserLogins);
                    }
                } else if (name.equals(AppUserJfcBase.CARD_Edit)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_AppUserLogins >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_AppUserLogins);
                    }
                } else {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_AppUserLogins);
                    super.showCardPanel(name);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppUserJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                        AppUserJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }

        };
        jfcAppUserLogins.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppUserLogins, this);
        return jfcAppUserLogins;
    }

    public ClientAppJfc getClientAppsJfc() {
        if (jfcClientApps == null) {
            jfcClientApps = createClientAppsJfc();
        }
        return jfcClientApps;
    }

    public ClientAppJfc createClientAppsJfc() {
        return createClientAppsJfc(true);
    }

    /**
     * Same routing with the Client Apps tab. Delete is relabeled as remove, and Add picks a server
     * application from a popup.
     */
    public ClientAppJfc createClientAppsJfc(boolean bIsEmbedded) {
        jfcClientApps = new ClientAppJfc(getModel().getClientAppsModel()) {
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

                cardPanel.add(pan, AppUserJfcBase.CARD_Edit);
                return cardPanel;
            }

            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppUserJfcBase.this.showCardPanel(name);
                    return;
                }

                if (name.equals(AppUserJfcBase.CARD_List)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_ClientApps >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_ClientApps);
                    }
                } else if (name.equals(AppUserJfcBase.CARD_Edit)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_ClientApps >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_ClientApps);
                    }
                } else {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_ClientApps);
                    super.showCardPanel(name);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppUserJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                        AppUserJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }

            @Override
            public OAButton createDeleteButton() {
                // Starts from the child's standard delete button; when that is disallowed, null is
                // returned.
                OAButton cmd = super.createDeleteButton();
                if (cmd == null) return null;
                cmd.setText("Remove ...");
                // Delete acts as remove here. It runs without a background worker, so it completes
                // on the event thread before the button returns.
                cmd.setConfirmMessage("OK to remove this Server Application from this App User?");
                cmd.setUseSwingWorker(false);
                cmd.setToolTipText("remove this Server Application from this App User?");
                return cmd;
            }

            @Override
            public OAButton createAddButton() {
                if (!getModel().getAllowAdd()) {
                    return null;
                }

                // The Ok button adds one ClientApp for the active server application in the
                // picker. The picker's active row is then cleared, so reopening starts with none
                // picked, and the new ClientApp becomes active.
                ServerApplicationModel modelServerApplication = AppUserJfcBase.this.getModel().getClientAppsPickFromServerApplicationModel();
                ServerApplicationJfcBase jfcServerApplication = new ServerApplicationJfcBase(modelServerApplication) {
                    @Override
                    protected ServerApplicationSearchJfc getSearchJfc() {
                        if (jfcSearch != null) {
                            return jfcSearch;
                        }
                        jfcSearch = new ServerApplicationSearchJfc(AppUserJfcBase.this.getModel().getClientAppsPickFromServerApplicationSearchModel(), true, true) {
                            @Override
                            protected void onShowDialog() {
                                getHub().clear();
                            }
                            @Override
                            protected void onSelect(Hub<ServerApplication> hub) {
                                super.onSelect(hub);
                                // A search pick goes through HubAutoAdd on the serverApplication
                                // property of the user's ClientApps, instead of the Ok path.
                                HubAutoAdd<ClientApp, ServerApplication> ham = new HubAutoAdd(AppUserJfcBase.this.getModel().getClientApps(), "serverApplication", hub, true);
                                ham.update();
                            }
                        };
                        return jfcSearch;
                    }
                };

                JPanel panPopup = new JPanel(new BorderLayout());
                OATable table = jfcServerApplication.createReadOnlyTable();
                table.setPreferredColumns(5);
                JScrollPane temp = new JScrollPane(table);
                panPopup.add(temp, BorderLayout.CENTER);
                JPanel panCommand = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
                panPopup.add(panCommand, BorderLayout.SOUTH);

                OAButton cmdOk = new OAButton(AppUserJfcBase.this.getHub(), OAButton.OK) {
                    protected boolean onActionPerformed() {
                        // Unlike the application types popup, this table gets no ctrl
                        // multi-select; Ok uses only the picker's active row.
                        ServerApplication serverApplication = modelServerApplication.getHub().getAO();
                        if (serverApplication != null) {
                            ClientApp clientApp = new ClientApp();
                            clientApp.setServerApplication(serverApplication);
                            AppUserJfcBase.this.getModel().getClientApps().add(clientApp);
                            modelServerApplication.getHub().setAO(null);
                            AppUserJfcBase.this.getModel().getClientApps().setAO(clientApp);
                        }
                        return true;
                    }
                };
                cmdOk.setText("Ok");
                panCommand.add(cmdOk);
                OAButton cmdSearch = jfcServerApplication.createSearchButton();
                if (cmdSearch != null) {
                    cmdSearch.setText("Search ...");
                    panCommand.add(cmdSearch);
                }
                OAButton cmdCancel = new OAButton(AppUserJfcBase.this.getHub(), OAButton.CANCEL);
                cmdCancel.setManual(true);
                cmdCancel.setText("Cancel");
                panCommand.add(cmdCancel);

                OAButton cmdAdd = new OAButton(getHub(), OAButton.ADD_MANUAL);
                cmdAdd.setText("Add ...");
                cmdAdd.setToolTipText("Select a Server Application to add to Client Apps list.");

                OAPopup popup = new OAPopup(panPopup, cmdAdd) {
                    protected @Override void showPopup(Component comp) {
                        // Same 5 to 14 row clamp as the application types popup.
                        table.setPreferredRows(Math.max(5, Math.min(14, modelServerApplication.getHub().getSize())));
                        super.showPopup(comp);
                    }
                };
                popup.addCloseCommand(cmdOk);
                popup.addCloseCommand(cmdSearch);
                popup.addCloseCommand(cmdCancel);

                return cmdAdd;
            }
        };
        jfcClientApps.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcClientApps, this);
        return jfcClientApps;
    }

    public ServerApplicationJfc getMergeServerApplicationsJfc() {
        if (jfcMergeServerApplications == null) {
            jfcMergeServerApplications = createMergeServerApplicationsJfc();
        }
        return jfcMergeServerApplications;
    }

    public ServerApplicationJfc createMergeServerApplicationsJfc() {
        return createMergeServerApplicationsJfc(true);
    }

    /**
     * Same embedded routing as the other children, targeting the Available Apps tab, with no
     * command overrides.
     */
    public ServerApplicationJfc createMergeServerApplicationsJfc(boolean bIsEmbedded) {
        jfcMergeServerApplications = new ServerApplicationJfc(getModel().getMergeServerApplicationsModel()) {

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

                cardPanel.add(pan, AppUserJfcBase.CARD_Edit);
                return cardPanel;
            }

            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppUserJfcBase.this.showCardPanel(name);
                    return;
                }

                if (name.equals(AppUserJfcBase.CARD_List)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_MergeServerApplications >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_MergeServerApplications);
                    }
                } else if (name.equals(AppUserJfcBase.CARD_Edit)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_MergeServerApplications >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_MergeServerApplications);
                    }
                } else {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_MergeServerApplications);
                    super.showCardPanel(name);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppUserJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                        AppUserJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };
        jfcMergeServerApplications.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcMergeServerApplications, this);
        return jfcMergeServerApplications;
    }

    public SingleAppJfc getSingleAppsJfc() {
        if (jfcSingleApps == null) {
            jfcSingleApps = createSingleAppsJfc();
        }
        return jfcSingleApps;
    }

    public SingleAppJfc createSingleAppsJfc() {
        return createSingleAppsJfc(true);
    }

    /**
     * Same routing with the Single Apps tab; delete is relabeled as remove and Add picks an
     * application type from a popup.
     */
    public SingleAppJfc createSingleAppsJfc(boolean bIsEmbedded) {
        jfcSingleApps = new SingleAppJfc(getModel().getSingleAppsModel()) {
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

                cardPanel.add(pan, AppUserJfcBase.CARD_Edit);
                return cardPanel;
            }

            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    AppUserJfcBase.this.showCardPanel(name);
                    return;
                }

                if (name.equals(AppUserJfcBase.CARD_List)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_SingleApps >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_SingleApps);
                    }
                } else if (name.equals(AppUserJfcBase.CARD_Edit)) {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                    if (AppUserJfcBase.this.TAB_SingleApps >= 0) {
                        AppUserJfcBase.this.getTabbedPane().setSelectedIndex(AppUserJfcBase.this.TAB_SingleApps);
                    }
                } else {
                    AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_SingleApps);
                    super.showCardPanel(name);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + AppUserJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        AppUserJfcBase.this.showCardPanel(AppUserJfcBase.CARD_Edit);
                        AppUserJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }

            @Override
            public OAButton createDeleteButton() {
                OAButton cmd = super.createDeleteButton();
                if (cmd == null) return null;
                cmd.setText("Remove ...");
                // Delete acts as remove here and runs on the event thread, with no background
                // worker.
                cmd.setConfirmMessage("OK to remove this Application Type from this App User?");
                cmd.setUseSwingWorker(false);
                cmd.setToolTipText("remove this Application Type from this App User?");
                return cmd;
            }

            @Override
            public OAButton createAddButton() {
                if (!getModel().getAllowAdd()) {
                    return null;
                }

                // Same pattern as client apps: Ok wraps the picked application type in a new
                // SingleApp, clears the picker, then makes the new SingleApp active.
                ApplicationTypeModel modelApplicationType = AppUserJfcBase.this.getModel().getSingleAppsPickFromApplicationTypeModel();
                ApplicationTypeJfcBase jfcApplicationType = new ApplicationTypeJfcBase(modelApplicationType) {
                    @Override
                    protected ApplicationTypeSearchJfc getSearchJfc() {
                        if (jfcSearch != null) {
                            return jfcSearch;
                        }
                        jfcSearch = new ApplicationTypeSearchJfc(AppUserJfcBase.this.getModel().getSingleAppsPickFromApplicationTypeSearchModel(), true, true) {
                            @Override
                            protected void onShowDialog() {
                                getHub().clear();
                            }
                            @Override
                            protected void onSelect(Hub<ApplicationType> hub) {
                                super.onSelect(hub);
                                HubAutoAdd<SingleApp, ApplicationType> ham = new HubAutoAdd(AppUserJfcBase.this.getModel().getSingleApps(), "applicationType", hub, true);
                                ham.update();
                            }
                        };
                        return jfcSearch;
                    }
                };

                JPanel panPopup = new JPanel(new BorderLayout());
                OATable table = jfcApplicationType.createReadOnlyTable();
                table.setPreferredColumns(5);
                panPopup.add(new JScrollPane(table), BorderLayout.CENTER);
                JPanel panCommand = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
                panPopup.add(panCommand, BorderLayout.SOUTH);

                OAButton cmdOk = new OAButton(AppUserJfcBase.this.getHub(), OAButton.OK) {
                    protected boolean onActionPerformed() {
                        // Uses the picker's active application type; with none active, Ok adds
                        // nothing but still returns true.
                        ApplicationType applicationType = modelApplicationType.getHub().getAO();
                        if (applicationType != null) {
                            SingleApp singleApp = new SingleApp();
                            singleApp.setApplicationType(applicationType);
                            AppUserJfcBase.this.getModel().getSingleApps().add(singleApp);
                            modelApplicationType.getHub().setAO(null);
                            AppUserJfcBase.this.getModel().getSingleApps().setAO(singleApp);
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
                OAButton cmdCancel = new OAButton(AppUserJfcBase.this.getHub(), OAButton.CANCEL);
                cmdCancel.setManual(true);
                cmdCancel.setText("Cancel");
                panCommand.add(cmdCancel);

                OAButton cmdAdd = new OAButton(getHub(), OAButton.ADD_MANUAL);
                cmdAdd.setText("Add ...");
                cmdAdd.setToolTipText("Select an Application Type to add to Single Apps list.");

                OAPopup popup = new OAPopup(panPopup, cmdAdd) {
                    @Override
                    protected void showPopup(Component comp) {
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
        jfcSingleApps.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcSingleApps, this);
        return jfcSingleApps;
    }

    /**
     * A null name is ignored.
     */
    public void showCardPanel(String name) {
        if (name == null) {
            return;
        }
        // Nothing is shown until getCardPanel has been called at least once. That is why tree
        // selection calls getCardPanel before asking for the edit card.
        if (cardPanel == null) {
            return;
        }

        // The child card names are compared ignoring case. Each child jfc's card panel is added on
        // first request, and the contains check keeps it from being added twice.
        if (name.equalsIgnoreCase(CARD_ApplicationTypes)) {
            // getCardPanel is called twice here and returns the same cached child panel both
            // times.
            if (!OAArray.contains(cardPanel.getComponents(), getApplicationTypesJfc().getCardPanel())) {
                cardPanel.add(getApplicationTypesJfc().getCardPanel(), CARD_ApplicationTypes);
            }
        } else if (name.equalsIgnoreCase(CARD_AppUserLogins)) {
            if (!OAArray.contains(cardPanel.getComponents(), getAppUserLoginsJfc().getCardPanel())) {
                cardPanel.add(getAppUserLoginsJfc().getCardPanel(), CARD_AppUserLogins);
            }
        } else if (name.equalsIgnoreCase(CARD_ClientApps)) {
            if (!OAArray.contains(cardPanel.getComponents(), getClientAppsJfc().getCardPanel())) {
                cardPanel.add(getClientAppsJfc().getCardPanel(), CARD_ClientApps);
            }
        } else if (name.equalsIgnoreCase(CARD_MergeServerApplications)) {
            if (!OAArray.contains(cardPanel.getComponents(), getMergeServerApplicationsJfc().getCardPanel())) {
                cardPanel.add(getMergeServerApplicationsJfc().getCardPanel(), CARD_MergeServerApplications);
            }
        } else if (name.equalsIgnoreCase(CARD_SingleApps)) {
            if (!OAArray.contains(cardPanel.getComponents(), getSingleAppsJfc().getCardPanel())) {
                cardPanel.add(getSingleAppsJfc().getCardPanel(), CARD_SingleApps);
            }
        }
        // A CARD_List or CARD_Edit name also builds that card on first show, through the layout
        // installed by getCardPanel.
        getCardLayout().show(getCardPanel(), name);
    }

    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }

    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    /**
     * Called after the New and Insert commands.
     */
    protected void onNewAppUserCreated() {
        onShowEditPanel();
        // Index 0 is the user's own fields tab when createEditPanel filled this pane. The tab
        // count is checked because an unused pane has no tabs.
        if (getTabbedPane().getTabCount() > 0) {
            getTabbedPane().setSelectedIndex(0);
        }
    }

    /**
     * Passes no component, so a new dialog's owner is the main window; a cached dialog is returned
     * as it is.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            JDialog dlg = getEditDialog(null);
            dlg.setVisible(true);
        }
    }

    /**
     * Created once; later calls return the same dialog jfc with its earlier state.
     */
    public AppUserSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) {
            return jfcSearchHub;
        }

        AppUserSearchModel modelSearch = new AppUserSearchModel();
        // This search runs over the objects already in this hub. The from panel and tree panel are
        // left out because the source is fixed.
        modelSearch.setSearchFromHub(getHub());

        // Multi-select in the dialog follows the model's flag.
        jfcSearchHub = new AppUserSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
            @Override
            public JPanel createSearchFromPanel() {
                // do nothing
                return null;
            }

            @Override
            public JPanel createSearchTreePanel() {
                // do nothing
                return null;
            }

        };
        return jfcSearchHub;
    }

    /**
     * Opens the in-hub search dialog; nothing changes if it closes without a pick.
     */
    protected void onHubSearch() {
        getSearchHubJfc().getDialog().setVisible(true);

        if (!getSearchHubJfc().wasSelected()) {
            return;
        }

        // The multi-select hub is rebuilt from the dialog's picks, keeping only users already in
        // this hub. The first kept user becomes active; when none is kept, getAt(0) gives null and
        // the active user is cleared.
        if (getModel().getAllowMultiSelect()) {
            // If the dialog returns A, B and C and only B and C are in this hub, the multi-select
            // hub becomes B, C and B becomes active.
            getModel().getMultiSelectHub().clear();
            for (AppUser appUser : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(appUser)) {
                    getModel().getMultiSelectHub().add(appUser);
                }
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        } else {
            // A single pick becomes active only if it is already in this hub; otherwise the active
            // user is left as it was.
            AppUser appUser = getSearchHubJfc().getSelected();
            if (appUser != null) {
                if (getHub().contains(appUser)) {
                    getHub().setAO(appUser);
                }
            }
        }
    }

    /**
     * Default search jfc, created once; subclasses may override it, as main does.
     */
    protected AppUserSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            jfcSearch = new AppUserSearchJfc();
        }
        return jfcSearch;
    }

    /**
     * Returns the picked user, or null when the dialog closed without one.
     */
    protected AppUser onSearch() {
        getSearchJfc().getModel().beforeInput();
        // wasSelected is read right after setVisible returns, so this relies on the search dialog
        // blocking until it is closed. beforeInput runs first, so the model is prepared before the
        // dialog appears.
        getSearchJfc().getDialog().setVisible(true);

        AppUser appUser = null;
        if (getSearchJfc().wasSelected()) {
            appUser = getSearchJfc().getSelected();
        }
        return appUser;
    }

    /**
     * Separate from getSearchJfc, so the add and search dialogs keep their own state.
     */
    protected AppUserSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new AppUserSearchJfc();
        }
        return jfcAdd;
    }

    /**
     * Uses its own search jfc, separate from search. Cancel or an empty pick adds nothing;
     * otherwise the user is added and made active.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);

        if (!getAddJfc().wasSelected()) {
            return;
        }
        AppUser appUser = getAddJfc().getSelected();
        if (appUser == null) {
            return;
        }
        // The user is added to this hub and then made active, so bound editors show it.
        getHub().add(appUser);
        getHub().setAO(appUser);
    }

    /**
     * Demo frame: the user tree on the left and tabs on the right holding the card panel and a
     * sample of each widget kind, run with sample data and a local admin login.
     */
    public static void main(String[] args) {
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);

        // Test harness: a local admin login that may edit processed data, sample data, and that
        // user's hub as the context for permission checks.
        ModelDelegate.setLocalAppUserLogin(userLogin);
        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // The view lists a shared hub of every user; the override below narrows it after each
        // search.
        AppUserJfc ui = new AppUserJfc(ModelDelegate.getAppUsers().createSharedHub()) {
            @Override
            protected AppUserSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new AppUserSearchJfc(false) {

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
                // After each search the results hub becomes the source that the original hub
                // shares, so the tree and table show only the hits.
                getModel().getOriginalHub().setSharedHub(getSearchJfc().getModel().getHub());
            }
        };
        // New and delete are switched on for the demo, so the menu below gets their items.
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
        // The tree holds the title node with the user node under it; selecting a user shows the
        // edit card through getCardPanel.
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());

        String cmd = "esc";
        // Escape anywhere in the frame exits the test program.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        frm.setLayout(new BorderLayout());

        JPanel pan = new JPanel(new BorderLayout());
        // getCardPanel builds the panel and shows the list card first.
        pan.add(ui.getCardPanel());
        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) {
            frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }
        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
        // A second jfc on the local login's user hub; its check boxes edit that user's admin and
        // edit-processed flags, which the harness set to true at the start.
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
        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // Each sample widget comes from a create method, so it is separate from the cached
        // getComboBox and getList instances.
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("Combo: "), gc);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);

        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);

        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
        pan.add(new JLabel("List: "), gc);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        // The list row takes all extra space in both directions.
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);

        pan.add(new JLabel(), gc);
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);

        tabbedPane.add("Sample", panx);

        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);

        // Pack first, then clamp the size to the screen as below.
        OAJfcUtil.pack(frm);

        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();

        // The frame is kept 80 pixels smaller than the screen and placed at 40,40, leaving a 40
        // pixel margin. A packed 1400x900 frame on a 1366x768 screen becomes 1286x688.
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        frm.setLocation(new Point(40, 40));

        frm.setVisible(true);
    }
}
