/*
 * Builds the Swing user interface for ClientApp records held in a hub. It provides tree nodes,
 * labels, combo boxes, lists, tables, toolbars, popup menus, a card panel that switches between a
 * listing and a tabbed edit form, and a modeless edit dialog. Every component binds to the hub of
 * the ClientAppModel chosen at construction, and the model's allow flags decide which commands get
 * built; a disallowed command comes back as null and callers skip it. Views for AppUser,
 * RunningApp, ServerApplication and PropertyValue are created lazily, each one nesting level
 * deeper, and the property-values view is embedded both as a tab and as an extra card. The get
 * methods cache what the create methods build. The edit panel records the shared tabbed pane, the
 * property-values tab index and the focus field that later commands read.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.ClientAppModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.appstore.model.oa.propertypath.ClientAppPP;
import com.cyvavan.appstore.model.search.ClientAppSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * Behaviour is changed by overriding the protected on... hooks and the create... factories. The
 * internal paths, such as tree selection, menus and buttons, all call back through them rather
 * than building components directly.
 */
public class ClientAppJfcBase implements OAModelJfcInterface {
    protected static Logger LOG = Logger.getLogger(ClientAppJfc.class.getName());
    /**
     * Property path from a ClientApp to its server application's calculated name. The table combo,
     * the search tree and the default auto-complete field use it as their display text.
     */
    public static final String PP_Display = OAString.cpp("serverApplication", "calcName");
    /**
     * These are left null, so the nodes, labels and combos configured from them receive null for
     * image, color and font properties. The column builders test the matching constants of the
     * related views for null before appending them to a path.
     */
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;
    /**
     * Supplies the hub, the multi-select hub, the child models and every allow flag. A constructor
     * sets it once, never to null, and marks it for Swing use.
     */
    protected ClientAppModel model;

    /**
     * Read by getTreeUsed, so that search results can be selected in whichever tree shows this
     * view's nodes.
     */
    protected OATreeNode lastTreeNode;
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    /**
     * These fields back getComboBox, getTableComboBox and getList, which build each component on
     * first request and then reuse it. The matching create methods return a new component on every
     * call.
     */
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * The edit dialog is held weakly. It is reused while it is still reachable, and getEditDialog
     * rebuilds it once it has been collected.
     */
    private WeakReference<JDialog> wrEditDialog;

    // cardPanel
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    protected static final String CARD_PropertyValues = "PropertyValues";
    /**
     * Index of the property-values tab in the shared tabbed pane, or -1 until createEditPanel adds
     * that tab. Each call of createEditPanel overwrites it, and the tab change listener reads it
     * when an event arrives, not when the listener is created.
     */
    protected int TAB_PropertyValues = -1;

    /**
     * Stays null until getCardPanel runs. While it is null, showCardPanel returns without doing
     * anything.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    /**
     * The first call of getTabbedPane, or of createEditPanel with a given pane, claims the shared
     * tabbed pane. Panels built after it is set get a new tabbed pane of their own.
     */
    protected JTabbedPane tabbedPane;
    // searchJfc
    protected ClientAppSearchJfc jfcSearch;

    //searchHubJfc
    protected ClientAppSearchJfc jfcSearchHub;
    // addJfc
    protected ClientAppSearchJfc jfcAdd;

    // ui components
    protected OADateTimeTextField dttxtCreated;
    /**
     * Passed as the focus component to the new and insert commands of the table popup menu and the
     * command toolbar.
     */
    protected OADateTimeTextField tableDtTxtCreated;
    // uiChildren
    protected AppUserJfc jfcAppUser;
    protected RunningAppJfc jfcRunningApp;
    protected ServerApplicationJfc jfcServerApplication;
    protected PropertyValueJfc jfcPropertyValues;
    /**
     * Nesting depth. Each lazily built child view gets this value plus one. Vertical split panels
     * at a level above 1 push their divider toward the bottom when they are first shown.
     */
    private int level;
    /**
     * Set to true by createCombinedPanel to mark that a combined list-and-edit panel has been
     * built.
     */
    protected boolean bHasCombinedPanel;

    /**
     * Creates a model with its own hub. Like the other constructors, it marks the model for Swing
     * use and registers the view with OAModelJfcUtil.
     */
    public ClientAppJfcBase() {
        this.model = new ClientAppModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    public ClientAppJfcBase(Hub<ClientApp> hubClientApp) {
        this.model = new ClientAppModel(hubClientApp);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    public ClientAppJfcBase(ClientAppModel modelClientApp) {
        // A null argument falls back to a new ClientAppModel, so every constructor leaves model
        // non-null.
        if (modelClientApp == null) {
            this.model = new ClientAppModel();
        } else {
            this.model = modelClientApp;
        }
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    @Override
    public Hub<ClientApp> getHub() {
        return model.getHub();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int x) {
        level = x;
    }

    @Override
    public ClientAppModel getModel() {
        return this.model;
    }

    public static Icon getIcon() {
        return Resource.getJarIcon("clientApp.gif");
    }

    public static Icon getTitleIcon() {
        return Resource.getJarIcon("clientApps.gif");
    }

    /**
     * This will return the tree that was used for getTreeNode() or getTreeTitleNode().
     */
    public OATree getTreeUsed() {
        // Returns null until createTreeTitleNode or createTreeNode has recorded a node.
        if (lastTreeNode != null) {
            return lastTreeNode.getTree();
        }
        return null;
    }

    protected void setLastTreeNode(OATreeNode tn) {
        // Keeps the first recorded node and replaces it only while that node is not yet in a tree.
        // For example, if a title node is created but not added and a tree node is created next,
        // the tree node wins. Once the recorded node sits in a tree, later calls leave it alone.
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }

    /*** default for Tree component */
    public OATreeTitleNode getTreeTitleNode() {
        // The title node is built once and reused, so it keeps its popup menu and renderer.
        if (titleNode == null) {
            this.titleNode = createTreeTitleNode();
        }
        return titleNode;
    }

    public OATreeTitleNode createTreeTitleNode() {
        // Selecting the title node shows the listing card. Its renderer keeps the first JLabel it
        // is given and sets an italic font on every paint. Deriving italic from a font that is
        // already italic keeps it italic, so repeated paints do not change the style further.
        final OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;

            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                ClientAppJfcBase.this.onShowListPanel();
            }

            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {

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
        // Images are limited to 20 pixels high and 32 wide, the same bounds the tree nodes,
        // labels, combos and lists use here.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        // Each item is added only when its factory returns one. The first separator follows when
        // search or new exists, and paste brings its own trailing separator. Collapse others is
        // always the last entry.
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
        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }

        menu.add(createCollapseOthersMenuItem(tn));
        return menu;
    }

    public OAMenuItem createAddMenuItem() {
        // Returns null when the model forbids adding. The manual add command runs onAdd, which
        // opens the add picker dialog and inserts the chosen ClientApp into the hub.
        if (!getModel().getAllowAdd()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                ClientAppJfcBase.this.onAdd();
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

    public OAMenuItem createNewMenuItem(Hub<ClientApp> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }
        // After the NEW command creates an object, onNewClientAppCreated shows the edit card and
        // selects its first tab. Only then does the superclass finishing step run.
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                ClientAppJfcBase.this.onNewClientAppCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // The focus component is the Created field saved by createEditPanel. An item built before
        // any edit panel exists receives null here.
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }

    public OAMenuItem createInsertMenuItem(Hub<ClientApp> hub) {
        if (!getModel().getAllowNew()) {
            return null;
        }
        // Same rules as the NEW item, but it uses the INSERT command. The new object goes in at
        // the current position instead of being appended.
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                ClientAppJfcBase.this.onNewClientAppCreated();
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
        JMenuItem mi = new JMenuItem();
        // The tree is looked up at click time, not when the menu is built, because the node may be
        // added to a tree later. A node that is not in any tree makes the click do nothing.
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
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

    /** default for Tree component */
    public OATreeNode getTreeNode() {
        // The default node is created once, rooted at the model's hub, with children included.
        if (node != null) {
            return node;
        }
        node = createTreeNode(null, null, true);
        return node;
    }

    /** default nodes for Tree component.
     * @param leadingPropertyPath is the propertyPath from Root to the property path for the hub, used when another model is used in this nodes path.
     * @param bIncludeChildren if false, then children will not be included
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<ClientApp> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {

        // When there is neither a root hub nor a leading path, the node roots at the model's hub.
        // When a leading path is given, the root hub stays as passed and may be null, and the path
        // reaches this view's hub from another model's root.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }

        // The displayed text path is the leading path joined with serverApplication.calcName. On
        // selection, getCardPanel is called first because showCardPanel does nothing while the
        // card panel is null.
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "serverApplication", "calcName"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                ClientAppJfcBase.this.getCardPanel();
                ClientAppJfcBase.this.onShowEditPanel();
            }

            public void onDoubleClick(Object obj, MouseEvent e) {
                ClientAppJfcBase.this.onDoubleClickTreeNode();
            }

            @Override
            public JPopupMenu getPopupMenu() {
                // The popup menu is built on the first request and stored on the node, so later
                // right-clicks reuse the same menu.
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = ClientAppJfcBase.this.createTreeNodePopupMenu(this);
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

        // With multi-select on, selections made in the tree are mirrored into the model's
        // multi-select hub.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }

        // When children are excluded, the node is returned before any parent chain is assembled.
        if (!bIncludeChildren) {
            return node;
        }

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }

    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
        // Looks only at parent nodes that have no hub of their own, and matches their path
        // case-insensitively against propertyPath plus a dot. For example, "serverApplication"
        // matches "ServerApplication.server". It does not match "serverApplications.x" or
        // "serverApplication" itself. A null path or no match returns null.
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

    public JPopupMenu createTreeNodePopupMenu(final OATreeNode tn) {
        // Groups the commands as search/new/insert, then property-value items, then remove/delete,
        // then cut/copy/paste, then collapse. A separator is added only when its group produced an
        // item, except the one after the property-value items, which is always added.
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

        // menu items that create or add propertyValues
        OAMenuItem mi;
        // Uses the lazily created property-values view, so the first time this menu is built it
        // also creates that child view.
        mi = getPropertyValuesJfc().createNewMenuItem();
        if (mi != null) {
            menu.add(mi);
        }
        mi = getPropertyValuesJfc().createAddMenuItem();
        if (mi != null) {
            menu.add(mi);
        }

        menu.addSeparator();

        // remove from list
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
        // getSearchObject returns what onSearch picked, which is null if the user selected
        // nothing. Afterwards the hub's active object is selected in the tree recorded by
        // setLastTreeNode, if there is one, and the edit card is shown.
        if (!getModel().getAllowSearch()) {
            return null;
        }

        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
                OAButton.SEARCH) {
            public Object getSearchObject() {
                ClientApp clientApp = ClientAppJfcBase.this.onSearch();
                return clientApp;
            }

            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = ClientAppJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(new Object[] { getHub().getAO() });
                }
                ClientAppJfcBase.this.onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }

    public JMenuItem createHubSearchMenuItem() {
        // Returns null when hub search is off. Otherwise onHubSearch opens a dialog that searches
        // only the ClientApps already in this hub.
        if (!getModel().getAllowHubSearch()) {
            return null;
        }

        JMenuItem mi = new JMenuItem(getModel().getDisplayName() + " table search ...", Resource.getJarIcon("hubsearch16.png"));
        mi.setMnemonic(KeyEvent.VK_I);
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ClientAppJfcBase.this.onHubSearch();
            }
        });
        return mi;
    }

    public OAMenuItem createCutMenuItem() {
        // With multi-select on, cut acts on every object in the multi-select hub, not only on the
        // active one. Copy below follows the same rule.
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

    public OAMenuItem createPasteMenuItem() {
        if (!getModel().getAllowPaste()) {
            return null;
        }
        // Paste asks "Ok to paste?" before it changes the hub.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste " + getModel().getDisplayName());
        mi.setToolTipText("Paste " + getModel().getDisplayName());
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
        // Delete asks for confirmation and then runs through a SwingWorker with a processing
        // message, so the event thread stays free while the delete runs.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic(KeyEvent.VK_D);
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting Client");
        return mi;
    }

    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) {
            return null;
        }
        // Remove takes the ClientApp out of this hub's list. Unlike delete, it does not ask for
        // confirmation.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }

    /**
     * Used to display object that is in a hub.
     */
    public OALabel createLabel() {
        // The renderer and tooltip hooks receive the hub's object at the rendered row, not the
        // object argument. For example, row 2 passes the third ClientApp in the hub. The label
        // sizes between 7 and 80 columns.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "calcName"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                    boolean wasChanged, boolean wasMouseOver) {
                ClientAppJfcBase.this.customizeRenderer(lbl, ClientAppJfcBase.this.getHub().getAt(row), isSelected, hasFocus,
                        row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return ClientAppJfcBase.this.getToolTipText(ClientAppJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(80);
        lbl.setMinimumColumns(7);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }

    /**
     * Empty hook shared by the label, combo and list renderers. Override it to restyle the label
     * drawn for one ClientApp.
     */
    protected void customizeRenderer(final JLabel lbl, ClientApp clientApp, boolean isSelected, boolean hasFocus, int row,
            boolean wasChanged, boolean wasMouseOver) {
    }

    /**
     * Tooltip hook for the label and the combo. By default it returns the default text unchanged.
     */
    protected String getToolTipText(ClientApp clientApp, int row, String defaultValue) {
        return defaultValue;
    }

    /**
     * Used to display and edit objects in hub.
     */
    public OAComboBox getComboBox() {
        if (cbo == null) {
            cbo = createComboBox();
        }
        return cbo;
    }

    public OAComboBox createComboBox() {
        // Unlike createLabel, the combo passes the rendered object straight to the hooks, cast to
        // ClientApp, rather than looking it up by row.
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("serverApplication", "calcName"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row,
                    boolean wasChanged, boolean wasMouseOver) {
                ClientAppJfcBase.this.customizeRenderer(lbl, (ClientApp) object, isSelected, hasFocus,
                        row, wasChanged, wasMouseOver);
            }

            public String getToolTipText(Object object, int row, String defaultValue) {
                return ClientAppJfcBase.this.getToolTipText((ClientApp) object, row, defaultValue);
            }
        };
        // this will allow the combo to popup wider than the combbox
        cbo.setPopupColumns(30);
        cbo.setMaximumRowCount(15);

        cbo.setMaximumColumns(80);
        cbo.setMinimumColumns(7);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        // While no ClientApp is selected, the combo shows a gray italic "select".
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);
        return cbo;
    }

    /**
     * ComboBox that uses a table to display the objects in the hub.
     */
    public OATableComboBox getTableComboBox() {
        if (cboTable == null) {
            cboTable = createTableComboBox();
        }
        return cboTable;
    }

    public OATableComboBox createTableComboBox() {
        // The popup table has no drag-and-drop and no sorting, shows a counter column, and takes
        // its columns from the search view. Its rows therefore look the same as search results.
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);

        table.setPreferredSize(15, 6, true);
        table.resizeColumnsToFitHeading();

        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            // The clear button empties the selection by setting the hub's active object to null.
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(15);
        cboTable.setMaximumColumns(80);

        return cboTable;
    }

    public OAList getList() {
        if (lst == null) {
            lst = createList();
        }
        return lst;
    }

    public OAList createList() {
        // The list shows 12 rows of 15 columns. Its renderer runs the default rendering first,
        // then calls the hook with the hub's object at that index and false for the changed and
        // mouse-over flags.
        OAList lst = new OAList(getHub(), OAString.cpp("serverApplication", "calcName"), 12, 15) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                ClientAppJfcBase.this.customizeRenderer(label, ClientAppJfcBase.this.getHub().getAt(index), isSelected,
                        cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(5);
        lst.setMaximumColumns(80);
        lst.setAllowDnD(true);
        // Users may remove entries from the list, but may neither delete nor insert them.
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);
        lst.setImageProperty(null);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);
        lst.setDoubleClickButton(null);

        // With multi-select on, the list's selection is kept in the model's multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }

    public JPanel createGrowingList() {
        // A fresh list that shows one row and has a gray border. Below it is a left-aligned row
        // with whichever command buttons the model allows, in the order goto, add, new, delete,
        // remove, refresh.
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
        // The dropdown holds the tree from createSearchTree and shows the selected ClientApp by
        // PP_Display.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(15);
        return cbo;
    }

    public OATree createSearchTree() {
        // Builds a tree that is separate from getTreeNode. The cached node and lastTreeNode are
        // left untouched. Double-clicking a node opens the edit dialog when the model allows it.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 19);

        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(ClientAppJfc.getTitleIcon());
        tree.add(tnode);
        OATreeNode node = new OATreeNode(ClientAppJfc.PP_Display, getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                ClientAppJfcBase.this.onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        node.setIcon(ClientAppJfc.getIcon());
        node.setForegroundColorProperty(ClientAppJfc.PP_ForeColor);
        node.setBackgroundColorProperty(ClientAppJfc.PP_BackColor);
        node.setIconColorProperty(ClientAppJfc.PP_IconColor);
        node.setImageProperty(ClientAppJfc.PP_Icon);
        node.setFontProperty(ClientAppJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        return tree;
    }

    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }

    /**
     * The table sits in a titled scroll pane. An optional find toolbar goes above and an optional
     * command toolbar below, each wrapped in an OAScroller so it can scroll when narrow.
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

    public JPanel createReadOnlyTablePanel() {
        // Uses the read-only columns and only the south command toolbar; there is no find toolbar
        // above.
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

    public JPanel createCombinedPanel(boolean bUseList) {
        // The edit half reuses the shared tabbed pane if none has been claimed yet, and otherwise
        // gets a new one. The 5×5 minimum size lets the divider move over most of the edit panel.
        bHasCombinedPanel = true;

        final Dimension d = new Dimension(5, 5);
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
        final JComponent comp = createEditPanel(tp, false);
        comp.setMinimumSize(d);

        // With bUseList, a scrolling list sits to the left of the edit panel. Otherwise a table
        // sits above it.
        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), comp) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (!bUseList && ClientAppJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // In list mode all extra width goes to the edit panel. In table mode 95% goes to the
        // table, unless addNotify lowers the weight later.
        splitPane.setResizeWeight(bUseList ? 0.0 : 0.95);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }

    /**
     * A general two-part split that applies the same addNotify rules as the combined panel, keyed
     * on the split type. The toolbar is added only when options are given.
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
                if (splitType == JSplitPane.VERTICAL_SPLIT && ClientAppJfcBase.this.getLevel() > 1) {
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
     * The table popup holds goto, new, insert, save, remove, delete, cut, copy and paste. Remove
     * and delete each bring their own trailing separator, and commands the model forbids are left
     * out.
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
        // Opens the edit dialog, placed over the window that contains this item.
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                ClientAppJfcBase.this.getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }

    /**
     * Unlike createNewMenuItem, this item does not call onNewClientAppCreated. Creating an object
     * from the table therefore leaves the card panel as it is.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtCreated);
        return mi;
    }

    public OATableScrollPane createTableScrollPane(OATable table) {
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }

    /**
     * Tooltip hook keyed by table cell. By default it returns the default text unchanged.
     */
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }

    public OATable createTable() {
        Hub<ClientApp> hubTable;
        // With table filtering on, the table gets its own empty hub, filtered from the model's
        // hub. Otherwise it shares the model's hub directly.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<ClientApp>(ClientApp.class);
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

            // Double-clicking a row opens the edit dialog, but only if the model allows goto-edit.
            public void onDoubleClick() {
                if (ClientAppJfcBase.this.getModel().getAllowGotoEdit()) {
                    ClientAppJfcBase.this.getEditDialog(this).setVisible(true);
                }
            }
        };
        if (hubTable != getModel().getHub()) {
            // the table uses its own hub, filtered from the model's hub
            table.setMasterFilterHub(getModel().getHub());
        }

        table.setAllowDnD(false);
        // Sorting follows the model flag. A counter column comes first, then a five-column-wide
        // selection column when multi-select is on, then the data columns.
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();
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
     * Creates table columns. Can be overwwritten to add/remove/modify columns.
     */
    public void createTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn tc;
        // The environment, server, type and port columns are added only when the server
        // application child UI is enabled. The App Name column is always added.
        if (getModel().getServerApplicationModel().getCreateUI()) {
            lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "server", "environment", "name"));
            // The environment's icon-color and image paths are appended only when the environment
            // view declares them. A null constant there means the label gets no icon binding.
            if (EnvironmentJfc.PP_IconColor != null) {
                lbl.setIconColorProperty(OAString.cpp("serverApplication", "server", "environment")
                        + "." + EnvironmentJfc.PP_IconColor);
            }
            if (EnvironmentJfc.PP_Icon != null) {
                lbl.setImageProperty(
                        OAString.cpp("serverApplication", "server", "environment") + "."
                                + EnvironmentJfc.PP_Icon);
            }
            lbl.setToolTipText("Environment");
            table.addColumn("Env", 15, lbl);
        }

        if (getModel().getServerApplicationModel().getCreateUI()) {
            lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "server", "calcName"));
            if (ServerJfc.PP_IconColor != null) {
                lbl.setIconColorProperty(OAString.cpp("serverApplication", "server") + "."
                        + ServerJfc.PP_IconColor);
            }
            if (ServerJfc.PP_Icon != null) {
                lbl.setImageProperty(
                        OAString.cpp("serverApplication", "server") + "." + ServerJfc.PP_Icon);
            }
            table.addColumn("Server", 22, lbl);
        }
        // App Name uses the calc-name text field as its cell component, so it is never editable.
        // It gets a text filter when table filtering is on.
        tc = table.addColumn("App Name", 16, createCalcNameTextField());
        tc.setToolTipText("Calc Name");
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcName"));
        }

        if (getModel().getServerApplicationModel().getCreateUI()) {
            lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "applicationType", "name"));
            if (ApplicationTypeJfc.PP_IconColor != null) {
                lbl.setIconColorProperty(
                        OAString.cpp("serverApplication", "applicationType") + "."
                                + ApplicationTypeJfc.PP_IconColor);
            }
            if (ApplicationTypeJfc.PP_Icon != null) {
                lbl.setImageProperty(
                        OAString.cpp("serverApplication", "applicationType") + "."
                                + ApplicationTypeJfc.PP_Icon);
            }
            lbl.setToolTipText("Application Type");
            tc = table.addColumn("App Type", 16, lbl);
        }

        if (getModel().getServerApplicationModel().getCreateUI()) {
            // The port is read through the typed ClientAppPP path and shown with the "###" format
            // in a narrow column.
            lbl = new OALabel(getHub(), ClientAppPP.serverApplication().calcClientPort(), 6);
            lbl.setToolTipText("Server Application Calc Client Port");
            lbl.setFormat("###");
            tc = table.addColumn("Port", 4, lbl);
            if (getModel().getAllowTableFilter()) {
                tc.setFilterComponent(new OATextFieldFilter(ClientAppPP.serverApplication().calcClientPort()));
            }
        }
    }

    public OATable createReadOnlyTable() {
        // Applies the same filter-hub rule as createTable, but the master filter hub is set only
        // inside the filter branch. The selection column is six columns wide.
        Hub<ClientApp> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<ClientApp>(ClientApp.class);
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
                if (ClientAppJfcBase.this.getModel().getAllowGotoEdit()) {
                    ClientAppJfcBase.this.getEditDialog(this).setVisible(true);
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
     * Creates cols for table. Can be overwwritten by subclass, to add/remove/modify columns.
     */
    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn tc;
        lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "server", "environment", "name"));

        lbl.setToolTipText("Environment");
        if (EnvironmentJfc.PP_IconColor != null) {
            lbl.setIconColorProperty(
                    OAString.cpp("serverApplication", "server", "environment") + "."
                            + EnvironmentJfc.PP_IconColor);
        }
        if (EnvironmentJfc.PP_Icon != null) {
            lbl.setImageProperty(OAString.cpp("serverApplication", "server", "environment") + "."
                    + EnvironmentJfc.PP_Icon);
        }
        tc = table.addColumn("Env", 15, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("serverApplication", "server", "environment", "name")));
        }

        lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "server", "calcName"));

        if (ServerJfc.PP_IconColor != null) {
            lbl.setIconColorProperty(OAString.cpp("serverApplication", "server") + "."
                    + ServerJfc.PP_IconColor);
        }
        if (ServerJfc.PP_Icon != null) {
            lbl.setImageProperty(OAString.cpp("serverApplication", "server") + "." + ServerJfc.PP_Icon);
        }
        tc = table.addColumn("Server", 22, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("serverApplication", "server", "calcName")));
        }

        lbl = new OALabel(getHub(), "calcName", 15);
        lbl.setToolTipText("Calc Name");
        tc = table.addColumn("App Name", 16, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcName"));
        }

        lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "applicationType", "name"));
        lbl.setToolTipText("Application Type");
        if (ApplicationTypeJfc.PP_IconColor != null) {
            lbl.setIconColorProperty(OAString.cpp("serverApplication", "applicationType") + "."
                    + ApplicationTypeJfc.PP_IconColor);
        }
        if (ApplicationTypeJfc.PP_Icon != null) {
            lbl.setImageProperty(OAString.cpp("serverApplication", "applicationType") + "."
                    + ApplicationTypeJfc.PP_Icon);
        }
        tc = table.addColumn("App Type", 16, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("serverApplication", "applicationType", "name")));
        }

        lbl = new OALabel(getHub(), ClientAppPP.serverApplication().calcClientPort(), 6);
        lbl.setFormat("###");
        lbl.setToolTipText("Server Application Calc Client Port");
        tc = table.addColumn("Port", 4, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(ClientAppPP.serverApplication().calcClientPort()));
        }
    }

    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) {
            return null;
        }
        // After the default goto step, the shared edit dialog is opened over this button's window.
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                ClientAppJfcBase.this.getEditDialog(this).setVisible(true);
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
                ClientAppJfcBase.this.onAdd();
                return true;
            }
        };
        // A view-only model makes the button's controller view-only as well. The other command
        // buttons below follow the same rule.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                ClientAppJfcBase.this.onNewClientAppCreated();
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
        // Insert needs both new and move to be allowed, because it places the new object at a
        // chosen position in the list.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                ClientAppJfcBase.this.onNewClientAppCreated();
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
        if (getModel().getAllowMultiSelect()) {
            // With multi-select on, save covers every selected ClientApp, and the remove and
            // delete buttons below act on the whole selection too.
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
        // Delete runs in a SwingWorker with a processing message after confirmation, keeping the
        // event thread free.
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
        // Move up and move down are built only when the model allows reordering the list.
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

    public JToolBar createToolBar(final ToolBarOptions tbo) {
        // The toolbar is fixed in place. It starts with a 10-pixel strut, and the trailing glue
        // keeps the added items packed to the left.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));
        updateToolBar(toolBar, tbo);
        // glue keeps the components aligned to the left
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }

    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {
        JButton jcmd;

        // Sections are added in a fixed order: go back, title, current-name label, goto, commands,
        // search, find, hub search, custom commands, download. Each section that adds something
        // ends with its own spacing strut.
        if (tbo.bGoBack) {
            jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }

        if (tbo.bIcon) {
            Icon icon = ClientAppJfcBase.getTitleIcon();
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, SwingConstants.LEFT);
            lbl.setFont(lbl.getFont().deriveFont(java.awt.Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }

        if (tbo.bLabel) {
            OALabel lbl = new OALabel(getHub(), OAString.cpp("serverApplication", "calcName"));
            lbl.setToolTipTextPropertyPath((OAString.cpp("serverApplication", "calcName")));
            lbl.setMaxCols(20);
            lbl.setFont(lbl.getFont().deriveFont(java.awt.Font.ITALIC));
            lbl.setBorder(new CustomLineBorder(0, 0, 0, 1, Color.gray));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }

        if (tbo.bGoto) {
            OAButton cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The strut after goto is skipped when command buttons follow directly, so goto
                // sits next to them.
                if (!tbo.bCommands) {
                    toolBar.add(Box.createHorizontalStrut(10));
                }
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
                // New and insert buttons on the toolbar move focus to tableDtTxtCreated once they
                // finish.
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
            jcmd = createSearchButton();
            // When no search button can be built, bSearch is set to false so that the hub search
            // button below appears in its place. This changes the options object the caller passed
            // in.
            if (jcmd == null) {
                tbo.bSearch = false;
            } else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (tbo.bFind) {
            // The find field is wrapped in an OAResizePanel, and its label is tied to the hub
            // through createOnlyHubNotEmpty.
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("enter client app name, server app name or app type");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));

                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (tbo.bSearch == false && tbo.bHubSearch) {
            jcmd = createHubSearchButton();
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
            jcmd = createDownloadButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
    }

    public void addCustomCommands(JToolBar toolBar) {
        // A null toolbar is ignored. Otherwise the Run button is added, which is the single custom
        // command here.
        if (toolBar == null) {
            return;
        }

        toolBar.add(createClientAppRunMethodButton());
    }

    /**
     * Returns null here; the embedded property-values view overrides it with a button that returns
     * to this view.
     */
    public JButton createGoBackButton() {
        return null;
    }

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
                // Switches the card panel back to the listing card. This does nothing if the card
                // panel has not been built yet.
                ClientAppJfcBase.this.showCardPanel(CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createSearchButton() {
        return createSearchButton(false);
    }

    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        // The button is built when search is allowed, or when the caller asks for the super-user
        // version. In that second case it is visible only to super admins.
        if (!bAllow && !bForSuperUser) {
            return null;
        }

        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"),
                OAButton.SEARCH) {
            public Object getSearchObject() {
                ClientApp clientApp = ClientAppJfcBase.this.onSearch();
                return clientApp;
            }

            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = ClientAppJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(new Object[] { getHub().getAO() });
                }
                ClientAppJfcBase.this.onShowEditPanel();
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
        // After the default hub-search step, onHubSearch opens the search dialog and applies the
        // user's choice to this hub.
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            @Override
            public void afterActionPerformed() {
                ClientAppJfcBase.this.onHubSearch();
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
                ClientAppJfcBase.this.onDownload();
            }
        });
        // The download button is tied to the hub through createOnlyHubNotEmpty.
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);
        return cmd;
    }

    protected void onDownload() {
        // The dialog exports the hub's rows. Columns are added by addDownloadProperties before
        // download runs.
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }

    protected void addDownloadProperties(DownloadDialog dd) {
        // Each entry pairs a column heading with a property path. The typed ClientAppPP paths
        // spell out the same dotted paths their headings name.
        dd.addProperty("Id", "id");
        dd.addProperty("serverApplication.server.environment.id", ClientAppPP.serverApplication().server().environment().id());
        dd.addProperty("serverApplication.server.environment.name", ClientAppPP.serverApplication().server().environment().name());
        dd.addProperty("serverApplication.server.id", ClientAppPP.serverApplication().server().id());
        dd.addProperty("serverApplication.server.calcName", ClientAppPP.serverApplication().server().calcName());
        dd.addProperty("calcName", "calcName");
        dd.addProperty("serverApplication.applicationType.id", ClientAppPP.serverApplication().applicationType().id());
        dd.addProperty("serverApplication.applicationType.name", ClientAppPP.serverApplication().applicationType().name());
        dd.addProperty("serverApplication.calcClientPort", ClientAppPP.serverApplication().calcClientPort());
    }

    /**
       This needs to be added to the overall layout
     */
    public JPanel getCardPanel() {
        // The card panel is built once. A caller must add it to a layout for any of the cards to
        // be seen.
        if (cardPanel != null) {
            return cardPanel;
        }
        // The listing and edit cards are built the first time each one is shown, not up front.
        // show reads cardPanel, so it must not run before cardPanel is assigned.
        cardLayout = new CardLayout(5, 5) {
            JPanel panList;
            JPanel panEdit;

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
                super.show(parent, name);
            }
        };

        cardPanel = new JPanel(cardLayout);
        // A "loading ..." label holds the edit card's name until the real edit panel is first
        // shown and added under the same name.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);
        // Showing the list first builds the listing panel straight away. This is why cardPanel is
        // assigned on the line above.
        cardLayout.show(cardPanel, CARD_List);
        return cardPanel;
    }

    public JPanel createListCardPanel() {
        JPanel pan = createTablePanel();
        return pan;
    }

    /**
       This can be added as a scrollPane to the overall layout, as an alternative to a card panel.
     */
    public JPanel createEditOnePanel() {
        return createEditOnePanel(null);
    }

    /**
     * A null tab pane is resolved as elsewhere: the shared pane if unclaimed, otherwise a new one.
     * This panel uses the one-record toolbar.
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

    public JPanel createEditCardPanel(JTabbedPane tp) {
        // Uses the same tab-pane resolution as createEditOnePanel, but puts the edit-panel toolbar
        // above.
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

    public CardLayout getCardLayout() {
        // Before getCardPanel runs, this returns a plain CardLayout without lazy card building.
        // Afterwards it returns the lazy layout created there.
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }

    /**
       This can be added as a scrollPane to a card panel, that uses this for edit mode.
     */
    public JPanel createEditPanel() {
        return createEditPanel(null, true);
    }

    public JPanel createEditPanel(JTabbedPane tabbedPane, final boolean bUseCombinedDetail) {
        // A null tab pane becomes the shared pane if unclaimed, otherwise a new one. A given pane
        // is adopted as the shared pane only if none has been claimed yet.
        if (tabbedPane == null) {
            if (this.tabbedPane == null) {
                tabbedPane = getTabbedPane();
            } else {
                tabbedPane = createTabbedPane();
            }
        } else {
            if (this.tabbedPane == null) {
                this.tabbedPane = tabbedPane;
            }
        }
        // Each row puts a label in the first cell and then a component spanning the remaining
        // width. The width and fill are reset after each row so the next label starts a new row.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = gc.WEST;

        JPanel panMain = new JPanel(new BorderLayout());

        // detail data
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));
        JLabel lbl;
        OALabel olbl;

        lbl = new JLabel("Id:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        olbl = createIdLabel();
        // With a view-only model, every field on this form gets a view-only controller.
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
        // The new and insert menu items read dttxtCreated when they are built. Only items built
        // after this point get this field as their focus target.
        OADateTimeTextField dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) {
            dttxt.getController().setViewOnly(true);
        }
        dttxt.setLabel(lbl);
        dttxtCreated = dttxt; // save for focus
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("Name:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        OATextField txt = createNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("Calc Name:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        txt = createCalcNameTextField();
        if (getModel().getViewOnly()) {
            txt.getController().setViewOnly(true);
        }
        txt.setLabel(lbl);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;

        // Each related-object row is added only when that child model's UI is enabled. It shows a
        // label for the related object next to a command button.
        if (getModel().getAppUserModel().getCreateUI()) {
            lbl = new JLabel("App User:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            gc.anchor = gc.NORTHWEST;
            gc.gridwidth = gc.REMAINDER;
            gc.fill = gc.HORIZONTAL;
            olbl = createAppUserLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            // The row's caption is tied to the hub through createOnlyAoNotNull.
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            JButton cmd = createAppUserCommand();
            JComponent comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = gc.NONE;
        }

        if (getModel().getServerApplicationModel().getCreateUI()) {
            lbl = new JLabel("Server Application:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            gc.anchor = gc.NORTHWEST;
            gc.gridwidth = gc.REMAINDER;
            gc.fill = gc.HORIZONTAL;
            olbl = createServerApplicationLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            JButton cmd = createServerApplicationCommand();
            JComponent comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = gc.NONE;
        }

        if (getModel().getRunningAppModel().getCreateUI()) {
            lbl = new JLabel("Running App:");
            gc.anchor = gc.WEST;
            panel.add(lbl, gc);
            gc.anchor = gc.NORTHWEST;
            gc.gridwidth = gc.REMAINDER;
            gc.fill = gc.HORIZONTAL;
            olbl = createRunningAppLabel();
            if (getModel().getViewOnly()) {
                olbl.getController().setViewOnly(true);
            }
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            JButton cmd = createRunningAppCommand();
            JComponent comp = olbl;
            panel.add(new OAResizePanel(comp, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = gc.NONE;
        }

        lbl = new JLabel("Auto Login:");
        gc.anchor = gc.WEST;
        panel.add(lbl, gc);
        gc.anchor = gc.NORTHWEST;
        OACheckBox chk = createAutoLoginCheckBox();

        if (getModel().getViewOnly()) {
            chk.getController().setViewOnly(true);
        }
        chk.setLabel(lbl);
        gc.gridwidth = gc.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;

        // add empty label that can grow
        lbl = new JLabel("");
        // The last row has weight 1 in both directions and fills both ways. It soaks up the extra
        // space so that the fields stay packed at the top.
        panel.add(lbl, gc);
        gc.gridwidth = gc.REMAINDER;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.fill = gc.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = gc.NONE;

        // add tabs
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);

        // The tabbed pane holds the detail form as its first tab added here, wrapped in a
        // JScrollPane.
        panMain.add(tabbedPane, BorderLayout.CENTER);

        Icon icon = Resource.getJarIcon("propertyValue.gif");
        // The property-values icon is scaled to 32 by 20 to match the image bounds used elsewhere.
        icon = new ScaledImageIcon(icon, 32, 20);

        // replaces the "loading ..." placeholder once its tab is selected
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                JTabbedPane tabbedPane = (JTabbedPane) evt.getSource();
                int idx = tabbedPane.getSelectedIndex();
                // Acts only when the property-values tab is selected. A -1 index never matches a
                // real selection.
                if (idx < 0 || idx != TAB_PropertyValues) {
                    return;
                }
                // Once the placeholder label has been replaced, later selections find a panel
                // there and return, so the panel is built only once.
                if (!(tabbedPane.getComponentAt(idx) instanceof JLabel)) {
                    return;
                }
                JPanel panThis;
                if (bUseCombinedDetail) {
                    panThis = getPropertyValuesJfc().createCombinedPanel();
                } else {
                    panThis = getPropertyValuesJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(idx, panThis);
            }
        });

        if (getModel().getPropertyValuesModel().getCreateUI()) {
            // The tab count before the add is the index the new tab will receive. For example,
            // with only the detail tab present the count is 1, so property values becomes tab 1.
            TAB_PropertyValues = tabbedPane.getTabCount();
            JPanel panThis;
            if (TAB_PropertyValues == 0) {
                if (bUseCombinedDetail) {
                    panThis = getPropertyValuesJfc().createCombinedPanel();
                } else {
                    panThis = getPropertyValuesJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_PropertyValues, panThis);
            } else {
                // A "loading ..." placeholder tab goes in first. The change listener swaps in the
                // real panel when the tab is first selected.
                tabbedPane.addTab("Property Values", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER),
                        "Property Values");
            }
        }

        return panMain;
    }

    public JTabbedPane getTabbedPane() {
        // The first caller creates the shared tabbed pane and every later caller gets the same
        // one.
        if (tabbedPane == null) {
            tabbedPane = createTabbedPane();
        }
        return tabbedPane;
    }

    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // TabbedPaneController ties the tabbed pane to the hub.
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }

    public JDialog getEditDialog(Component comp) {
        // The cached dialog is returned while the weak reference still holds it.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) {
                return dlgEdit;
            }
        }

        JDialog dlgEdit;
        // Once the property-values view exists, a separate ClientAppJfc over the same model builds
        // the dialog, and its result is cached here as well.
        if (jfcPropertyValues != null) {
            ClientAppJfc jfc = new ClientAppJfc(getModel());
            dlgEdit = jfc.getEditDialog(comp);
            wrEditDialog = new WeakReference<JDialog>(dlgEdit);
            return dlgEdit;
        }

        // The owner is the window that holds comp, falling back to the main window. A null comp,
        // as in the escape action, also falls back to the main window.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }

        // The dialog is modeless, so the main window stays usable. It repaints each time it is
        // shown.
        dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                if (b) {
                    super.repaint();
                }
            }
        };
        wrEditDialog = new WeakReference<JDialog>(dlgEdit);

        // Closing the dialog only hides it, so the cached instance can be shown again.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }

        // The edit panel comes from a separate view over the same model. Its tabbed pane and
        // fields belong to that view, while both views share the same hub.
        ClientAppJfc jfc = new ClientAppJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);

        // escape key hides the dialog
        panEdit.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape looks up the cached dialog through getEditDialog and hides it.
                getEditDialog(null).setVisible(false);
            }
        });

        OAJfcUtil.pack(dlgEdit);

        Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        } else {
            dimMax = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        }

        // Example with an owner window of 1000×800 and a packed size of 400×300: enlarging by 25%
        // gives 500×375, which the cap at the window size leaves unchanged. Raising it to at least
        // 75% of the window gives 750×600. The final size always lies between 75% and 100% of the
        // owner, or of the screen when there is no owner.
        Dimension dim = dlgEdit.getSize();
        dim.width = (int) (dim.width * 1.25);
        dim.height = (int) (dim.height * 1.25);
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);

        dimMax.width = (int) (dimMax.width * .75);
        dimMax.height = (int) (dimMax.height * .75);

        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);

        dlgEdit.setSize(dim);
        if (win != null) {
            dlgEdit.setLocationRelativeTo(win);
        }

        return dlgEdit;
    }

    public OALabel createIdLabel() {
        // Shows the id in 6 columns, growing to at most 8.
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    public OADateTimeTextField createCreatedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    public OATextField createNameTextField() {
        OATextField txt = new OATextField(getHub(), "name", 18);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(55);
        return txt;
    }

    public OACheckBox createAutoLoginCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "autoLogin");
        return chk;
    }

    public OATextField createCalcNameTextField() {
        OATextField txt = new OATextField(getHub(), "calcName", 15);
        // The enabled listener always answers false, so the calculated name is shown but never
        // editable.
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(40);
        return txt;
    }

    public OAButton createClientAppRunMethodButton() {
        // With multi-select on, the button runs as a hub method; otherwise it runs on the single
        // active object.
        OAButton cmd = new OAButton(getHub(), "Run", getModel().getAllowMultiSelect() ? OAButton.HUB_METHOD : OAButton.OBJECT_METHOD) {
            public boolean onActionPerformed() throws Exception {
                // With multi-select on and a selection present, each selected ClientApp runs in
                // turn. The loop stops and returns false at the first one that fails to start.
                if (ClientAppJfcBase.this.getModel().getAllowMultiSelect()
                        && ClientAppJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
                    for (ClientApp clientApp : ClientAppJfcBase.this.getModel().getMultiSelectHub()) {
                        if (!performAction(clientApp)) {
                            return false;
                        }
                    }
                } else {
                    // Without a selection, only the active object runs. The result is ignored, so
                    // the action reports true even when the hub has no active object.
                    ClientApp clientApp = ClientAppJfcBase.this.getHub().getAO();
                    performAction(clientApp);
                }
                return true;
            }

            boolean performAction(ClientApp clientApp) throws Exception {
                // A null ClientApp is skipped and reported as false; otherwise run is called on
                // it.
                if (clientApp == null) {
                    return false;
                }
                clientApp.run();
                return true;
            }
        };
        cmd.setIcon(Resource.getJarIcon("command16.png"));

        // The run happens in a SwingWorker and cannot be cancelled. Output is shown through the
        // running app's console property.
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Run", "Processing ...");
        cmd.setAllowCancel(false);
        cmd.setConsoleProperty(ClientAppPP.runningApp().console());
        cmd.setMethodName("run");
        cmd.setup();
        return cmd;
    }

    public OALabel createAppUserLabel() {
        OALabel lbl = getAppUserJfc().createLabel();
        return lbl;
    }

    public JButton createAppUserCommand() {
        JButton cmd = null;

        // The app user's search button, made view-only to match this model and relabelled "Search
        // ...". It is null when that view builds none.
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

    public JButton createRunningAppCommand() {
        JButton cmd = null;

        // multi button
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        cmd = getRunningAppJfc().createGotoEditButton();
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

        return mscmd;
    }

    public OALabel createServerApplicationLabel() {
        OALabel lbl = getServerApplicationJfc().createLabel();
        return lbl;
    }

    public JButton createServerApplicationCommand() {
        JButton cmd = null;

        // multi button
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        cmd = getServerApplicationJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        cmd = getServerApplicationJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }

        return mscmd;
    }

    protected void setup(JTextComponent txt) {
        // Attaches a controller with the resource spell checker. It then extends the tooltip as
        // HTML; for example, "Name" becomes "<html>Name<br><small><i>Right click for more
        // options".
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

    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {

        // Matches typed text against the given property path, 15 to 45 columns wide. The search
        // template lists the name, the server's calc name and the application type for each
        // suggestion.
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 15);
        txt.setMaximumColumns(45);

        txt.setToolTipText("enter client app name, server app name or app type");

        txt.setSearchTemplate(
                "<%=name%>, <%=serverApplication.server.calcName%>, <%=serverApplication.applicationType.name%>");
        return txt;
    }

    public AppUserJfc getAppUserJfc() {
        if (jfcAppUser != null) {
            return jfcAppUser;
        }
        // The child view lists app users to choose from. Its own search view is built once, with
        // results capped at 1000.
        jfcAppUser = new AppUserJfc(getModel().getAppUserSelectFromModel()) {
            @Override
            protected AppUserSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                ClientAppJfcBase.this.getModel().getAppUserSearchModel().getAppUserSearch().setMaxResults(1000);
                jfcSearch = new AppUserSearchJfc(ClientAppJfcBase.this.getModel().getAppUserSearchModel());
                return jfcSearch;
            }
        };
        // The child view sits one level deeper and is registered with this view as its parent.
        jfcAppUser.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppUser, this);
        return jfcAppUser;
    }

    public RunningAppJfc getRunningAppJfc() {
        if (jfcRunningApp != null) {
            return jfcRunningApp;
        }
        // Built like the app user view, but over the running-app model, with its search also
        // capped at 1000 results.
        jfcRunningApp = new RunningAppJfc(getModel().getRunningAppModel()) {
            @Override
            protected RunningAppSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                ClientAppJfcBase.this.getModel().getRunningAppSearchModel().getRunningAppSearch().setMaxResults(1000);
                jfcSearch = new RunningAppSearchJfc(ClientAppJfcBase.this.getModel().getRunningAppSearchModel());
                return jfcSearch;
            }
        };
        jfcRunningApp.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcRunningApp, this);
        return jfcRunningApp;
    }

    public ServerApplicationJfc getServerApplicationJfc() {
        if (jfcServerApplication != null) {
            return jfcServerApplication;
        }
        // Lists server applications to choose from, and its search view is capped at 1000 results.
        jfcServerApplication = new ServerApplicationJfc(getModel().getServerApplicationSelectFromModel()) {
            @Override
            protected ServerApplicationSearchJfc getSearchJfc() {
                if (jfcSearch != null) {
                    return jfcSearch;
                }
                ClientAppJfcBase.this.getModel().getServerApplicationSearchModel().getServerApplicationSearch().setMaxResults(1000);
                jfcSearch = new ServerApplicationSearchJfc(ClientAppJfcBase.this.getModel().getServerApplicationSearchModel());
                return jfcSearch;
            }
        };
        jfcServerApplication.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcServerApplication, this);
        return jfcServerApplication;
    }

    public PropertyValueJfc getPropertyValuesJfc() {
        // The property-values view is created once on first use, in embedded mode.
        if (this.jfcPropertyValues == null) {
            this.jfcPropertyValues = createPropertyValuesJfc();
        }
        return this.jfcPropertyValues;
    }

    public PropertyValueJfc createPropertyValuesJfc() {
        return createPropertyValuesJfc(true);
    }

    public PropertyValueJfc createPropertyValuesJfc(final boolean bIsEmbedded) {
        // This also stores the new view in jfcPropertyValues. Calling it directly therefore
        // replaces the view that getPropertyValuesJfc returns.
        jfcPropertyValues = new PropertyValueJfc(getModel().getPropertyValuesModel()) {
            @Override
            public JPanel getCardPanel() {
                // In embedded mode the card panel holds only an edit card, with its toolbar above.
                // It is reached through this view's property-values card.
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

                cardPanel.add(pan, ClientAppJfcBase.CARD_Edit);
                return cardPanel;
            }

            @Override
            public void showCardPanel(String card) {
                // When not embedded, the child shows its own card and this view shows the same
                // card name.
                if (!bIsEmbedded) {
                    super.showCardPanel(card);
                    ClientAppJfcBase.this.showCardPanel(card);
                    return;
                }

                // When embedded, both the list and edit requests show this view's edit card with
                // the property-values tab selected, if that tab exists.
                if (card.equals(ClientAppJfcBase.CARD_List)) {
                    ClientAppJfcBase.this.showCardPanel(ClientAppJfcBase.CARD_Edit);
                    if (ClientAppJfcBase.this.TAB_PropertyValues >= 0) {
                        ClientAppJfcBase.this.getTabbedPane().setSelectedIndex(ClientAppJfcBase.this.TAB_PropertyValues);
                    }
                } else if (card.equals(ClientAppJfcBase.CARD_Edit)) {
                    ClientAppJfcBase.this.showCardPanel(ClientAppJfcBase.CARD_Edit);
                    if (ClientAppJfcBase.this.TAB_PropertyValues >= 0) {
                        ClientAppJfcBase.this.getTabbedPane().setSelectedIndex(ClientAppJfcBase.this.TAB_PropertyValues);
                    }
                } else {
                    // Any other card name shows this view's property-values card first, then the
                    // child's own card.
                    ClientAppJfcBase.this.showCardPanel(ClientAppJfcBase.CARD_PropertyValues);
                    super.showCardPanel(card);
                }
            }

            @Override
            public JButton createGoBackButton() {
                JButton cmd;
                cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to " + ClientAppJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Returns to this view's edit card and resets the hub's active object.
                        ClientAppJfcBase.this.showCardPanel(ClientAppJfcBase.CARD_Edit);
                        ClientAppJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };
        // Nests one level deeper and registers this view as the parent.
        jfcPropertyValues.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcPropertyValues, this);
        return jfcPropertyValues;
    }

    public void showCardPanel(String card) {
        // A null card name, or a card panel that has not been built yet, makes this do nothing.
        if (card == null) {
            return;
        }
        if (cardPanel == null) {
            return;
        }

        if (card.equalsIgnoreCase(CARD_PropertyValues)) {
            // The property-values card panel is added only if it is missing, so repeated requests
            // do not add it twice.
            if (!OAArray.contains(cardPanel.getComponents(), getPropertyValuesJfc().getCardPanel())) {
                cardPanel.add(getPropertyValuesJfc().getCardPanel(), CARD_PropertyValues);
            }
        }

        getCardLayout().show(getCardPanel(), card);
    }

    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }

    /**
     * Shows the edit card for the ClientApp.
     */
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    protected void onNewClientAppCreated() {
        // Shows the edit card and, if the shared tabbed pane has tabs, selects the first one, the
        // detail form, for the new record.
        onShowEditPanel();
        if (getTabbedPane().getTabCount() > 0) {
            // select the first tab
            getTabbedPane().setSelectedIndex(0);
        }
    }

    protected void onDoubleClickTreeNode() {
        // Opens the edit dialog on the main window when goto-edit is allowed; otherwise a
        // double-click does nothing.
        if (getModel().getAllowGotoEdit()) {
            getEditDialog(null).setVisible(true);
        }
    }

    public ClientAppSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) {
            return jfcSearchHub;
        }
        // The search model searches within the current hub. Its search-from and tree panels are
        // turned off by returning null.
        ClientAppSearchModel modelSearch = new ClientAppSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new ClientAppSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
        getSearchHubJfc().getDialog().setVisible(true);
        // Returns early when the dialog closes without a selection.
        if (!getSearchHubJfc().wasSelected()) {
            return;
        }

        if (getModel().getAllowMultiSelect()) {
            // The old selection is cleared, and only results that are still in this hub are kept.
            // The first of them becomes the active object, or null if none remain.
            getModel().getMultiSelectHub().clear();
            for (ClientApp clientApp : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(clientApp)) {
                    getModel().getMultiSelectHub().add(clientApp);
                }
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        } else {
            ClientApp clientApp = getSearchHubJfc().getSelected();
            // A single result becomes the active object only when it is already in this hub.
            if (clientApp != null && getHub().contains(clientApp)) {
                getHub().setAO(clientApp);
            }
        }
    }

    protected ClientAppSearchJfc getSearchJfc() {
        // Built once with the default constructor, and shared by the search menu item, the search
        // button and the table combo's columns.
        if (jfcSearch == null) {
            jfcSearch = new ClientAppSearchJfc();
        }
        return jfcSearch;
    }

    protected ClientApp onSearch() {
        // Prepares the search input, then shows the dialog. The result is non-null only when the
        // user confirmed a selection.
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        ClientApp clientApp = null;
        if (getSearchJfc().wasSelected()) {
            clientApp = getSearchJfc().getSelected();
        }
        return clientApp;
    }

    protected ClientAppSearchJfc getAddJfc() {
        // Kept separate from the search view so that an add pick does not disturb the search
        // state.
        if (jfcAdd == null) {
            jfcAdd = new ClientAppSearchJfc();
        }
        return jfcAdd;
    }

    protected void onAdd() {
        // Cancelling or choosing nothing leaves the hub unchanged. A chosen ClientApp is appended
        // and made active.
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) {
            return;
        }
        ClientApp clientApp = getAddJfc().getSelected();
        if (clientApp == null) {
            return;
        }

        getHub().add(clientApp);
        getHub().setAO(clientApp);

    }

    /**
     * Used for standalone implementations.
     */
    public static void main(String[] args) {
        // Signs in a local admin user who may edit processed records, creates sample data, and
        // sets the user hub as the context hub.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);

        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);

        TestDelegate td = new TestDelegate();
        td.createSampleData(null);

        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // The demo view shares each new search result hub with the model's original hub, so search
        // results replace what the tree and table show.
        ClientAppJfc ui = new ClientAppJfc() {
            @Override
            protected ClientAppSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new ClientAppSearchJfc(false) {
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
                // share the search results with the original hub
                getModel().getOriginalHub().setSharedHub(getSearchJfc().getModel().getHub());
            }

        };

        // New and delete are enabled for the demo, so those menu items appear.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);

        JFrame frm = new JFrame();
        JfcDelegate.setMainWindow(frm);

        frm.setTitle(ui.getModel().getDisplayName());

        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JMenuBar menuBar = new JMenuBar();
        JMenu menu;

        menu = new JMenu(ui.getModel().getPluralDisplayName());
        menu.add(ui.createNewMenuItem());
        menu.add(ui.createSaveMenuItem());
        menu.addSeparator();
        menu.add(ui.createDeleteMenuItem());
        menuBar.add(menu);

        frm.setJMenuBar(menuBar);

        // The tree shows the title node with the default ClientApp node under it. Escape anywhere
        // in the window exits the program.
        OATree tree = new OATree(15, 17);
        tree.setAllowDnD(true);

        OATreeTitleNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());

        String cmd = "esc";
        tree.getInputMap(JTree.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), cmd);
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

        // The checkboxes edit the signed-in user's edit-processed and admin flags.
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

        // add sample controls
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20, 20, 10, 10));

        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = gc.WEST;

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
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);

        pan.add(new JLabel(), gc);

        panx.add(new JScrollPane(pan), BorderLayout.CENTER);

        tabbedPane.add("Sample", panx);

        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);

        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);

        OAJfcUtil.pack(frm);

        // The packed size is capped at the screen size minus 80 pixels; for example, 1400×900 on a
        // 1280×1024 screen becomes 1200×900. The frame is then placed at 40,40.
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        frm.setLocation(new Point(40, 40));
        frm.setVisible(true);
    }

}
