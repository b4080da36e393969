/*
 * Builds the Swing views for Environment objects kept in the hub of an EnvironmentModel: tree
 * nodes, a label, combo boxes, a list, tables, popup menus, toolbars, a card panel that switches
 * between a list card and an edit card, and a modeless edit dialog. Each command factory reads a
 * flag on the model and returns null when that action is not allowed, and the menu and toolbar
 * builders leave null items out. Most pieces are built lazily and cached in fields, while the edit
 * dialog is held only through a weak reference. The Servers and MergeServerApplications child Jfc
 * objects are created on demand one nesting level deeper, and their showCardPanel overrides send
 * navigation back to this object's card panel and tabs.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.EnvironmentModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.search.EnvironmentSearchModel;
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
import com.cyvavan.object.OAObjectEnumDelegate;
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
 * Used for creating swing (Jfc) components for a model.
 * Model: Environment
 */
@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
public class EnvironmentJfcBase implements OAModelJfcInterface {
  // Logger.getLogger returns one shared logger per name, and the name used here is that of
  // EnvironmentJfc, so this base class and that subclass log under one name.
  protected static Logger LOG = Logger.getLogger(EnvironmentJfc.class.getName());
    
    /** 
        pp=name
    */
    public final static String PP_Display = OAString.cpp("name"); // name
    
    /** 
        pp=NULL
    */
    public static final String PP_Icon = null; // icon
    /** 
        pp=NULL
    */
    public static final String PP_Image = null; // image
    /** 
        pp=NULL
    */
    public static final String PP_ForeColor = null; // foreColor
    /** 
        pp=NULL
    */
    public static final String PP_BackColor = null; // backColor
    /** 
        pp=NULL
    */
    public static final String PP_IconColor = null; // iconColor
    /** 
        pp=NULL
    */
    public static final String PP_Font = null; // font
    
    // Source of the hub and of every allow and view-only flag that the factories below read; each
    // constructor leaves it non-null.
    protected EnvironmentModel model;

    // Tree node remembered by setLastTreeNode; getTreeUsed reads its tree so the search commands
    // can reselect the active object there after a search.
    protected OATreeNode lastTreeNode;
    // Lazily built instances returned by getTreeTitleNode, getTreeNode, getComboBox,
    // getTableComboBox and getList. The matching create methods build fresh components in local
    // variables and never assign these fields.
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    
    // Weak reference, so the cached edit dialog can be reclaimed once nothing else refers to it;
    // getEditDialog builds a new one whenever get() returns null.
    private WeakReference<JDialog> wrEditDialog;

    // Card names known to the CardLayout built in getCardPanel; the child Jfc overrides also pass
    // these names back into showCardPanel.
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";

    // card panel server id's
    protected static final String CARD_MergeServerApplications = "MergeServerApplications";
    // Names under which showCardPanel adds each child Jfc's card panel to this card panel before
    // showing it.
    protected static final String CARD_Servers = "Servers";

    // Tab positions of the lazily loaded child tabs, set by createEditPanel; -1 means the tab was
    // not created, and the child showCardPanel overrides select a tab only when the value is 0 or
    // more.
    protected int TAB_Servers = -1;
    protected int TAB_MergeServerApplications = -1;
    
    // cardPanel and cardLayout are created together by getCardPanel; tabbedPane is the shared pane
    // that createEditPanel fills when it is handed no other pane.
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    protected JTabbedPane tabbedPane;
    
    
    // Three separate search UIs: jfcSearch serves onSearch and supplies the table-combo columns,
    // jfcSearchHub searches inside the current hub for onHubSearch, and jfcAdd picks an existing
    // Environment for onAdd.
    protected EnvironmentSearchJfc jfcSearch;
    protected EnvironmentSearchJfc jfcSearchHub;
    protected EnvironmentSearchJfc jfcAdd;
    
    // Created field of the latest edit panel, used as the focus target of New and Insert commands.
    // It is null until createEditPanel has run, and commands built before then keep that null.
    protected OADateTimeTextField dttxtCreated;
    
    protected OADateTimeTextField tableDtTxtCreated;

    
    // Child Jfc objects made by getMergeServerApplicationsJfc and getServersJfc, each at this
    // object's level plus one.
    protected ServerApplicationJfc jfcMergeServerApplications;
    
    protected ServerJfc jfcServers;
    
    // Nesting depth; createCombinedPanel and createSplitPanel push their divider to the bottom
    // when it is greater than 1.
    private int level;
    protected boolean bHasCombinedPanel;

    public EnvironmentJfcBase() {
        // All three constructors end the same way: the model gets setForJfc(true) and this object
        // is registered with OAModelJfcUtil.
        model = new EnvironmentModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public EnvironmentJfcBase(Hub<Environment> hubEnvironment) {
        model = new EnvironmentModel(hubEnvironment);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public EnvironmentJfcBase(EnvironmentModel modelEnvironment) {
        // A null model is replaced by a new EnvironmentModel, so the field is set in every case.
        if (modelEnvironment == null) modelEnvironment = new EnvironmentModel();
        model = modelEnvironment;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    
    /**
     * This is the Hub that the ModelJfc is based on. to use for a different Hub
     * (shared) then use createXxx methods, since they will need to have new
     * listeners created.
     */
    @Override
    public Hub<Environment> getHub() {
        // Delegates to the model, so every component built here binds to this same hub unless a
        // create method is handed another one.
        return this.model.getHub();
    }
    
    /** level that this is in nested levels.  
     * 0=root/top, 1=2nd level, ...
     */
    public int getLevel() {
        return this.level;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public EnvironmentModel getModel() {
        return model;
    }
    
    public static Icon getIcon() {
        // Each call loads the icon from the jar resources again; nothing is cached here.
        Icon icon = Resource.getJarIcon("environment.gif");
        return icon;
    }
    
    public static Icon getTitleIcon() {
        Icon icon = Resource.getJarIcon("environments.gif");
        return icon;
    }

    /** find the last used tree that is currently on the screen. */
    public OATree getTreeUsed() {
        // Null until some tree node or title node has been built and recorded.
        if (lastTreeNode != null) {
            return lastTreeNode.getTree();
        }
        return null;
    }
    protected void setLastTreeNode(OATreeNode tn) {
        // The remembered node is only replaced when there is none or its tree is gone, so the
        // first node still attached to a tree keeps priority over nodes built later.
        if (lastTreeNode == null || lastTreeNode.getTree() == null)  {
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
        // The title node shows the model's plural display name; selecting it switches the card
        // panel to the list card through onShowListPanel.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                onShowListPanel();
            }
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                // The renderer component is kept the first time it is a JLabel, and on every paint
                // its font is made italic to set the title apart from data rows.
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
        // Images on tree nodes are capped at 20 pixels high and 32 wide, the same limits used by
        // the other components in this class.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        // Records this title node for getTreeUsed, unless a node that is still in a tree is
        // already recorded.
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }
    
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        // Items come from the create methods, each returning null when the model forbids that
        // action; null items are skipped so the menu only offers allowed actions.
        JPopupMenu menu = new JPopupMenu();
                    
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch); 

        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew); 
        
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert); 

        // A separator follows the first group when search or new produced an item.
        if (miSearch != null || miNew != null) menu.addSeparator();
        
        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add( miPaste );
            menu.addSeparator();
        }
                
        // Collapse others is added unconditionally, so this menu always has at least one item.
        menu.add( createCollapseOthersMenuItem(tn) );
        return menu;
    }

    
    /** setup for adding a Environment that already exists, that will be selected and added to Hub. */
    public OAMenuItem createAddMenuItem() {
        // Returns null when the model does not allow adding existing objects.
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                // onAdd opens a picker dialog and, if an Environment is chosen, adds it to the hub
                // and makes it active; returning true lets afterActionPerformed run.
                onAdd();
                return true; // continue to call afterActionPerformed
            }
        };
        mi.setText("Add a "+getModel().getDisplayName());
        mi.setToolTipText("Add a "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createNewMenuItem() {
        return createNewMenuItem(getHub());
    }
    public OAMenuItem createNewMenuItem(Hub<Environment> hub) {
        // Returns null unless the model allows new objects. After the item creates the object,
        // onNewEnvironmentCreated switches to the edit card and selects the first tab before the
        // base after-processing.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewEnvironmentCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setToolTipText("Create a new "+getModel().getDisplayName());
        // The focus target is whatever dttxtCreated holds right now, so it is null when no edit
        // panel has been built yet.
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }
    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }
    public OAMenuItem createInsertMenuItem(Hub<Environment> hub) {
        // Same gate and follow-up as createNewMenuItem; only the menu action type differs.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewEnvironmentCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_I);
        mi.setText("Insert a new "+getModel().getDisplayName());
        mi.setToolTipText("Insert a new "+getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }
    
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        // Works on whichever tree holds tn at click time, collapsing every branch except the
        // selected one; nothing happens if tn is not in a tree.
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() { 
            public @Override void actionPerformed(ActionEvent e) {
                OATree t = tn.getTree();
                if (t != null) t.expandOnlySelectedTreeNode();
            }
        });
        mi.setMnemonic(KeyEvent.VK_C);
        mi.setText("Collapse others");
        mi.setToolTipText("Collapse other tree nodes");
        return mi;
    }    
 

    public OATreeNode getTreeNode() {
        // Built once with no leading path and no root hub, so createTreeNode roots it at the
        // model's hub and includes the Servers children.
        if (this.node != null) return this.node;
        return (node = createTreeNode(null, null, true));
    }
    
    /**
    @param parentNodes optional list of parentNodes to find node in, to see if already included. 
        ex:  getModel().getSomeHub() isn't from an owner, but want to show children, then pass in nodes that show some/hub nodes.
    */
    public OATreeNode createTreeNode(final String leadingPropertyPath, Hub<Environment> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {
        // When neither a root hub nor a leading path is given, the model's own hub becomes the
        // node's root hub.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) hubRoot = getModel().getHub();
        // The node's property path comes from OAString.cpp applied to the leading path and "name".
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "name"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                // getCardPanel must run before onShowEditPanel, because showCardPanel returns
                // without doing anything while cardPanel is still null.
                super.objectSelected(obj);
                getCardPanel();
                onShowEditPanel();
            }
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();                
            }
            @Override
            public JPopupMenu getPopupMenu() {
                // The popup menu is built on first request and then stored on the node, so its
                // items reflect the model flags at that moment.
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = createTreeNodePopupMenu(this);
                    setPopupMenu(pm);
                }
                return pm;
            }
        };
        node.setIcon( getIcon() );

        // All these property constants are null, so no color, icon-color, image or font property
        // is bound to the node.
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
        // With multi-select on, the node is given the model's multi-select hub through
        // setSelectedHub.
        if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());
        
        // Without children the node is returned here, before getServersJfc is called, so no child
        // Jfc gets created.
        if (!bIncludeChildren) return node;        

        // nodes holds the caller's ancestors plus this node; it is passed down so that nested
        // builders can find an ancestor through findNode and reuse it instead of building the same
        // branch again.
        final OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);
        
        OATreeTitleNode ttn;
        OATreeNode node2;

        // The title node comes from the child Jfc's cached getTreeTitleNode, so every call adds
        // that same title node object.
        ttn = getServersJfc().getTreeTitleNode();
        // An ancestor node already showing servers is reused; otherwise a new child node with the
        // "servers" leading path is built, including its own children.
        node2 = findNode("servers", parentNodes);
        if (node2 == null) {
            node2 = getServersJfc().createTreeNode("servers", null, true, nodes);    
            node2.setAllowDnd(false);  // dont let the node get moved
        }
        ttn.add(node2);
        node.add(ttn);

        
        return node;
    }
    protected OATreeNode findNode(String propertyPath, OATreeNode ... parentNodes) {
        // Null path gives null. Only nodes without their own hub are checked, and a match needs
        // the node's property path to start with the given path plus a dot, ignoring case: for
        // "servers", a path "Servers.environment" matches, while "servers" alone or "serverApps.x"
        // does not. An empty parentNodes array returns null.
        if (propertyPath == null) return null;
        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() == null) {
                String pp = tn.getPropertyPath();
                if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase()+".")) return tn;
            }
        }
        return null;
    }
    
    public JPopupMenu createTreeNodePopupMenu(OATreeNode tn) {
        // Order: own search, new and insert, then the Servers child's New and Add items, then
        // remove and delete, then cut, copy and paste, then collapse; each item may be null and is
        // skipped.
        JPopupMenu menu = new JPopupMenu();
                
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch); 
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew); 
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert); 
        if (miSearch != null || miNew != null) menu.addSeparator();

        OAMenuItem mi;
        mi = getServersJfc().createNewMenuItem();
        if (mi != null) menu.add(mi);
        mi = getServersJfc().createAddMenuItem();
        if (mi != null) menu.add(mi);

        // This separator is added unconditionally, while the ones after the remove and clipboard
        // groups depend on those groups producing an item.
        menu.addSeparator();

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
        if (miPaste != null ) menu.add(miPaste);
        if (miCut != null || miCopy != null || miPaste != null ) menu.addSeparator();

        JMenuItem miCollapse = createCollapseOthersMenuItem(tn);
        if (miCollapse != null) menu.add(miCollapse);
        
        return menu;
    }    

    public OAMenuItem createSearchMenuItem() {
        // Returns null when search is not allowed. getSearchObject supplies the object the item
        // acts on: onSearch opens the search dialog and returns the chosen Environment or null.
        if (!getModel().getAllowSearch()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                Environment environment = EnvironmentJfcBase.this.onSearch();
                return environment;
            }
            @Override
            public void afterActionPerformed() {
                // The base action runs first; then the hub's active object is reselected in the
                // last used tree, if any, and the card panel switches to the edit card.
                super.afterActionPerformed();
                OATree tree = EnvironmentJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(new Object[] {getHub().getAO()});
                }
                EnvironmentJfcBase.this.onShowEditPanel();
            }
        };
        mi.setMnemonic('S');
        return mi;
    }
    public JMenuItem createHubSearchMenuItem() {
        // A plain JMenuItem rather than an OAMenuItem; clicking runs onHubSearch, which searches
        // within the current hub.
        if (!getModel().getAllowHubSearch()) return null;
        JMenuItem mi = new JMenuItem(getModel().getDisplayName()+" table search ...", Resource.getJarIcon("hubsearch16.png"));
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
        // Returns null when cut is not allowed; with multi-select on, the item is given the
        // model's multi-select hub.
        if (!getModel().getAllowCut()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut "+getModel().getDisplayName());        

        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub(getModel().getMultiSelectHub()); 
        return mi;
    }
    public OAMenuItem createCopyMenuItem() {
        if (!getModel().getAllowCopy()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.COPY);
        mi.setText("Copy "+getModel().getDisplayName());
        mi.setToolTipText("Create a copy of "+getModel().getDisplayName());
        
        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub(getModel().getMultiSelectHub()); 
        return mi;
    }
    public OAMenuItem createPasteMenuItem() {
        // Returns null when paste is not allowed; the item asks for confirmation before pasting.
        if (!getModel().getAllowPaste()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste "+getModel().getDisplayName());
        mi.setToolTipText("Paste "+getModel().getDisplayName());
        mi.setConfirmMessage("Ok to paste?");   
        return mi;
    }
    public OAMenuItem createSaveMenuItem() {
        if (!getModel().getAllowSave()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.SAVE);
        mi.setText("Save "+getModel().getDisplayName());
        mi.setMnemonic('S');
        mi.setToolTipText("Save "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) return null;
        // Delete asks for confirmation, then runs with setUseSwingWorker(true) and shows the given
        // processing text while it works.
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete "+getModel().getDisplayName()+" ...");
        mi.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        mi.setMnemonic('D');
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove "+getModel().getDisplayName()+" ...");
        mi.setToolTipText("remove "+getModel().getDisplayName() +" from the list");
        mi.setMnemonic('R');
        return mi;
    }

    
    public OALabel createLabel() {
        // Shows "name" of the active Environment in 15 columns. The renderer hooks look the object
        // up with getHub().getAt(row) and pass it to the protected customizeRenderer and
        // getToolTipText methods, which subclasses override.
        final OALabel lbl = new OALabel(getHub(), OAString.cpp("name"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                Environment environment = EnvironmentJfcBase.this.getHub().getAt(row);
            	EnvironmentJfcBase.this.customizeRenderer(lbl, environment, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                Environment environment = EnvironmentJfcBase.this.getHub().getAt(row);
            	return EnvironmentJfcBase.this.getToolTipText(environment, row, defaultValue);
            }
        };        
        // Width may vary between 7 and 35 columns.
        lbl.setMaximumColumns(35);
        lbl.setMinimumColumns(7);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }
    
    // Shared renderer hook for the label, combo box and list; the default leaves the component as
    // the base renderer set it.
    protected void customizeRenderer(JLabel lbl, Environment environment, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }
    protected String getToolTipText(Environment environment, int row, String defaultValue) {
        // Default tooltip hook: the tooltip the component would show anyway is returned unchanged.
        return defaultValue;
    }
    
    /** returns a JComboBox that can be used to edit Environment references. */
    public OAComboBox getComboBox() {
        // Built on first call and reused afterwards; createComboBox always builds a new one.
        if (cbo == null) cbo = createComboBox();        
        return cbo;
    }
    public OAComboBox createComboBox() {
        final OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("name"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                // Combo renderers receive the row object itself, so it is cast directly instead of
                // being looked up by row as the label does.
                Environment environment = (Environment) object;
            	EnvironmentJfcBase.this.customizeRenderer(lbl, environment, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                Environment environment = (Environment) object;
            	return EnvironmentJfcBase.this.getToolTipText(environment, row, defaultValue);
            }
        };        
        cbo.setPopupColumns(25);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(35);
        cbo.setMinimumColumns(7);

        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        // HTML text shown in gray italics while no Environment is selected.
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);
        return cbo;
    }

    /** returns a JComboBox that contains a JTable for the popup. */
    public OATableComboBox getTableComboBox() {
        if (cboTable == null) {
            cboTable = createTableComboBox();
        }
        return cboTable;
    }
    public OATableComboBox createTableComboBox() {
        // The popup table shares the hub, has no sorting or drag and drop, and takes its columns
        // from getSearchJfc().createTableColumns, the same column set as the search dialog's
        // table.
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 4, true);
        table.resizeColumnsToFitHeading();
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            // Clearing the combo sets the hub's active object to null.
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(15);
        cboTable.setMaximumColumns(35);
        return cboTable;
    }
    
    /** returns a JList that can be used to edit Environment references. */
    public OAList getList() {
        if (lst == null) lst = createList();        
        return lst;
    }
    public OAList createList() {
        // List of "name" values; the renderer hook gets the object by index from the hub and
        // passes false for the changed and mouse-over flags.
        final OAList lst = new OAList(getHub(), OAString.cpp("name"), 12, 15) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                Environment environment = EnvironmentJfcBase.this.getHub().getAt(index);
            	EnvironmentJfcBase.this.customizeRenderer(label, environment, isSelected, cellHasFocus, index, false, false);
            }
        };        
        lst.setMinimumColumns(5);
        lst.setMaximumColumns(35);
        lst.setAllowDnD(true);
        // Users may remove entries from the list but not delete or insert them.
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);
        lst.setImageProperty(null);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);
        lst.setDoubleClickButton(null);
        // With multi-select on, the list uses the model's multi-select hub as its selection hub.
        if (model.getAllowMultiSelect()) lst.setSelectionHub(getModel().getMultiSelectHub());
        lst.setBorder(new EmptyBorder(3,3,1,1));
        return lst;
    }

    /** list that shows one row, with command buttons below it. */
    public JPanel createGrowingList() {
        // A fresh list, not the cached one, limited to one visible row inside a gray line border;
        // command buttons that the model forbids come back null and are left out of the row below
        // it.
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);

        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        
        OAButton cmd;
        
        cmd = createGotoEditButton();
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
    
    public OATreeComboBox createSearchTreeComboBox() {
        // Combo box whose popup is the tree from createSearchTree, showing PP_Display.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(15);
        return cbo;
    }
    public OATree createSearchTree() {
        OATree tree = new OATree();
        tree.setPreferredSize(10,19);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon( EnvironmentJfc.getTitleIcon() );
        tree.add(tnode);

        // The tree's node lists a shared hub made from ModelDelegate.getEnvironments() rather than
        // this Jfc's hub, with getHub() passed as its second hub; double click goes to
        // onDoubleClickTreeNode.
        OATreeNode node = new OATreeNode(EnvironmentJfc.PP_Display, ModelDelegate.getEnvironments().createSharedHub(), getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();                
            }
        };
        if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());
        node.setIcon( EnvironmentJfc.getIcon() );
        node.setForegroundColorProperty(EnvironmentJfc.PP_ForeColor);
        node.setBackgroundColorProperty(EnvironmentJfc.PP_BackColor);
        node.setIconColorProperty(EnvironmentJfc.PP_IconColor);
        node.setImageProperty(EnvironmentJfc.PP_Icon);
        node.setFontProperty(EnvironmentJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        return tree;
    } 
    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {        
        // Table inside a titled scroll pane at the center; the find toolbar on top and the command
        // toolbar at the bottom are each added only when requested.
        OATable table = createTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);        
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);

        if (bIncludeNorthToolbar) {
            JToolBar toolBar = createToolBar(ToolBarOptions.createTableFindToolBar());
            if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }
        if (bIncludeSouthToolbar) {
            JToolBar toolBar = createToolBar(ToolBarOptions.createSouthTableToolBar());
            if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        }
        return pan;
    }
    public JPanel createReadOnlyTablePanel() {
        // Read-only variant: label columns from createReadOnlyTable and only the south toolbar.
        OATable table = createReadOnlyTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);       
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);
        JToolBar toolBar = createToolBar(ToolBarOptions.createSouthTableToolBar());
        if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        return pan;
    }

    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }

	public JPanel createCombinedPanel(boolean bUseList) {
        // Records that a combined panel has been built for this Jfc.
        this.bHasCombinedPanel = true;

        JSplitPane splitPane;
        Dimension d = new Dimension(5, 5);

        JTabbedPane tp;
        // When no shared tabbed pane exists yet, getTabbedPane creates and stores it; otherwise a
        // fresh pane is made so this panel gets its own tabs.
        if (this.tabbedPane == null) tp = getTabbedPane();
		else tp = createTabbedPane();
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        
        if (this.tabbedPane == null) tp = getTabbedPane();
        // false means the child tabs inside this edit panel get plain table panels rather than
        // nested combined panels.
        JComponent comp = createEditPanel(tp, false);
        comp.setMinimumSize(d);

	    final JComponent compx = comp;
        // With bUseList, a horizontal split with the list on the left; otherwise a vertical split
        // with the table above the edit panel.
        splitPane = new OASplitPane(	(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT),
				(bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable())), 
				comp
			){
            @Override
            public void addNotify() {
                // Runs once the split pane joins a displayed hierarchy. In the table layout, if
                // the edit panel wants more height than the split has, the table's share of extra
                // space drops to a quarter; below level 1 the divider is set to 9999, pushing it
                // as far down as allowed so the table fills the view.
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = compx.getPreferredSize();
                if (!bUseList && d2.height > d.height) setResizeWeight(.25);
                if (!bUseList && EnvironmentJfcBase.this.getLevel() > 1) setDividerLocation(9999);
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // Resize weight is the left or top share of extra space: 0 gives all of it to the edit
        // panel beside the list, .95 gives 95% to the table; addNotify may lower the latter to
        // .25.
        splitPane.setResizeWeight(bUseList ? .00 : .95);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
		// The table toolbar is added in both layouts, including the list one.
		pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }
	
    public JPanel createSplitPanel(final int splitType, final ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {

        // Lets the split pane shrink the bottom component down to 5 by 5 pixels.
        compBottom.setMinimumSize(new Dimension(5, 5));
		
        JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = compBottom.getPreferredSize();
                // Same sizing rules as createCombinedPanel, applied only to vertical splits: a
                // quarter share for the top when the bottom wants more height, and the divider
                // pushed down below level 1.
                if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) setResizeWeight(.25);
                if (splitType == JSplitPane.VERTICAL_SPLIT && EnvironmentJfcBase.this.getLevel() > 1) setDividerLocation(9999);
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
		// The toolbar is optional; null options give a panel with only the split pane.
		if (tbOptions != null) pan.add(new OAScroller(createToolBar(tbOptions)), BorderLayout.NORTH);
        return pan;
    }    
    

    public JPopupMenu createTablePopupMenu() {
        // Popup order: details, new, insert, save, remove, delete, then cut, copy and paste; each
        // factory may return null and is skipped, and remove and delete each bring their own
        // separator.
        JPopupMenu pmenu = new JPopupMenu();
        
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
            pmenu.add( mi );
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
        // Returns null when go-to-edit is not allowed. The action shows the cached edit dialog;
        // returning true lets afterActionPerformed run.
        if (!getModel().getAllowGotoEdit()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                EnvironmentJfcBase.this.getEditDialog(this).setVisible(true);
                return true; // continue to call afterActionPerformed
            }
        };
        mi.setMnemonic('G');
        return mi;
    }
    
    /** setup for table to add a new Environment/create and then add to hub. */
    public OAMenuItem createTableNewMenuItem() {
        // Same gate as createNewMenuItem, but without the onNewEnvironmentCreated step, so
        // creating from the table does not switch to the edit card.
        if (!getModel().getAllowNew()) return null;
        final OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic('N');
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtCreated);
        return mi;
    }

    public OATableScrollPane createTableScrollPane(OATable table) {
        final OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }
    protected String getToolTipText(final OATable table, int row, int col, String defaultValue) {
    	return defaultValue;
    }

    
    public OATable createTable() {
        	       
        final Hub<Environment> hubTable;
        // With table filtering on, the table gets its own hub and setMasterFilterHub ties it to
        // the model hub; otherwise the table shows the model hub directly.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(Environment.class);
        }
        else {
            hubTable = getModel().getHub();
        }
        
        final OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            
            public void onDoubleClick() {
                // Double click opens the edit dialog only when go-to-edit is allowed.
                if (EnvironmentJfcBase.this.getModel().getAllowGotoEdit()) {
                    EnvironmentJfcBase.this.getEditDialog(this).setVisible(true);
                }
            }               
        };
        // Identity check: only the separate filter hub gets the model hub as master filter hub.
        if (hubTable != getModel().getHub() ) table.setMasterFilterHub(getModel().getHub());
        
        table.setAllowDnD(true);
        
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();
        // With multi-select on, a "Select" column is bound to the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) {
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }
        createTableColumns(table);
        
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        // Right click in the table opens the menu from createTablePopupMenu.
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }

    public void createTableColumns(OATable table) {
        OATableColumn tc;

        // Column editors come from the same factories the edit panel uses. Only Name and Abbrev
        // get filter fields; Type has none.
        tc = table.addColumn("Name", 15, createNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }
        tc = table.addColumn("Type", 16, createTypeComboBox());        
        tc = table.addColumn("Abbrev", 6, createAbbrevNameTextField());
        tc.setToolTipText("Abbrev Name");
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("abbrevName"));
        }
    }
            
    
    public OATable createReadOnlyTable() {
        final Hub<Environment> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(Environment.class);
        }
        else {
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
                if (EnvironmentJfcBase.this.getModel().getAllowGotoEdit()) {
                    EnvironmentJfcBase.this.getEditDialog(this).setVisible(true);
                }
            }        	
        };
        // Drag and drop is off here, while the editable table allows it.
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
        OATableColumn tc;
        // Columns use OALabel components instead of text fields or a combo box.
        lbl = new OALabel(getHub(), "name", 15);
        tc = table.addColumn("Name", 15, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }

        // Type goes through a shared hub of the enum's display-name values for "type", linked to
        // the model hub's "type" property with setLinkHubOnPos.
        Hub h = OAObjectEnumDelegate.getDisplayNameValues(Environment.class, "type").createSharedHub();
        h.setLinkHubOnPos(getModel().getHub(), "type");
        lbl = new OALabel(h, "");
        tc = table.addColumn("Type", 16, lbl);
        lbl = new OALabel(getHub(), "abbrevName", 5);
        lbl.setToolTipText("Abbrev Name");
        tc = table.addColumn("Abbrev", 6, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("abbrevName"));
        }
    }

    /**
     * Button with text "Details" that opens a "Details" Dialog.
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        // Button form of the details item: after the button's action the cached edit dialog is
        // shown first, then the base after-processing runs.
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            public @Override void afterActionPerformed() {
                EnvironmentJfcBase.this.getEditDialog(this).setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected "+getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }

    /** setup for adding a Environment that already exists, that will be selected and added to Hub. */
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) return null;
        // Returns null when adding is not allowed; onAdd does the picking, and the controller
        // takes the model's view-only flag.
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                EnvironmentJfcBase.this.onAdd();
                return true; // continue to call afterActionPerformed()
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) return null;
        // Returns null unless new objects are allowed; after creating, onNewEnvironmentCreated
        // switches to the edit card and its first tab.
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            public @Override void afterActionPerformed() {
                onNewEnvironmentCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("New");
        cmd.setup();
        cmd.setToolTipText("Create new "+getModel().getDisplayName());
        return cmd;
    }
    public OAButton createInsertButton() {
        // Insert needs both new objects and moving to be allowed, since it places the new object
        // at a position in the list.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            public @Override void afterActionPerformed() {
                onNewEnvironmentCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Insert");
        cmd.setup();
        cmd.setToolTipText("Insert a new "+getModel().getDisplayName());
        return cmd;
    }

    public OAButton createSaveButton() {
        if (!getModel().getAllowSave()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.SAVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());

        cmd.setText("Save");        
        // With multi-select on, save is given the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub()); 
        cmd.setup();
        cmd.setToolTipText("Save "+getModel().getDisplayName());
        return cmd;
    }
    public OAButton createRemoveButton() {
        if (!getModel().getAllowRemove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.REMOVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        // With multi-select on, remove is given the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub()); 
        cmd.setText("Remove");  
        cmd.setup();
        cmd.setToolTipText("Remove "+getModel().getDisplayName()+" from this list");
        return cmd;
    }
    public OAButton createDeleteButton() {
        if (!getModel().getAllowDelete()) return null;

        final OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        // Delete is given the multi-select hub when enabled, asks for confirmation, and runs with
        // setUseSwingWorker(true) and the processing text below.
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub());         
        cmd.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        cmd.setUseSwingWorker(true);
        
        cmd.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        
        cmd.setToolTipText("Delete "+getModel().getDisplayName());
        return cmd;
    }
    public OAButton createRefreshButton() {
        // Returns null when refresh is not allowed.
        if (!getModel().getAllowRefresh()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh "+getModel().getDisplayName()+" from DataSource");
        return cmd;
    }
    public OAButton createMoveUpButton() {
        // Move up and move down both return null unless moving is allowed.
        if (!getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.UP);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current "+getModel().getDisplayName()+" up in the list");
        return cmd;
    }
    public OAButton createMoveDownButton() {
        if (!getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.DOWN);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current "+getModel().getDisplayName()+" down in the list");
        return cmd;
    }
    
    
    /** create a toolbar that can be shared.
     */  
    public JToolBar createToolBar(ToolBarOptions tbo) {
        // Not floatable and with rollover buttons; a 10-pixel strut leads and trailing horizontal
        // glue takes the spare width, so the content stays at the left.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));
        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }
    
    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {
        // Sections are appended in a fixed order: back, icon, label, goto, commands, search, find,
        // hub search, custom, download. When a factory returns null, its spacer is skipped as
        // well.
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
            // Italic label showing the active object's name, with the same name as tooltip, capped
            // at 20 columns.
            OALabel lbl = new OALabel(getHub(), OAString.cpp("name"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("name"));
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
                // The spacer after Goto is left out when command buttons follow directly.
                if (!tbo.bCommands) toolBar.add(Box.createHorizontalStrut(10));
            }
        }

		if (tbo.bCommands) {
            OAButton cmd;
            cmd = createMoveUpButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createMoveDownButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createSaveButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createAddButton();
            if (cmd != null) toolBar.add(cmd);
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
            if (cmd != null) toolBar.add(cmd);
            cmd = createDeleteButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createRefreshButton();
            if (cmd != null) toolBar.add(cmd);
            toolBar.add(Box.createHorizontalStrut(10));
		}
		if (tbo.bSearch) {
	        JButton jcmd = createSearchButton();
	        // When search is not allowed, bSearch is cleared on the caller's options object, which
	        // lets the hub-search section below add its button instead; e.g. options with bSearch
	        // and bHubSearch true on a model without search end up with a hub search button. The
	        // change stays on that options object.
	        if (jcmd == null) tbo.bSearch = false;
	        else {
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
                lbl.setToolTipText("Search using Name");
                // The Find label gets a controller from createOnlyHubNotEmpty for this hub.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
		}
		// Hub search only appears when no search button was added.
		if (!tbo.bSearch && tbo.bHubSearch) {
	        JButton jcmd = createHubSearchButton();
            if (jcmd != null) {
    	        toolBar.add(jcmd);
            	toolBar.add(Box.createHorizontalStrut(10));
            }
		}
		if (tbo.bCustom) {
			// Hook for subclass buttons; the default addCustomCommands adds nothing.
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

	
    public void addCustomCommands(JToolBar toolBar) {
        // Default does nothing; subclasses add their own buttons to the toolbar here.
        if (toolBar == null) return;
    }
	
    public JButton createGoBackButton() {
        // Returns null here; the child Jfc objects built by createServersJfc and
        // createMergeServerApplicationsJfc override it with a back button.
        return null;
    }

    public JButton createGotoListButton() {
    	// Returns null unless go-to-list is allowed; the button switches the card panel to the
    	// list card.
    	if (!getModel().getAllowGotoList()) return null;
    	JButton cmd = new JButton();
        cmd.setIcon( Resource.getJarIcon(Resource.getValue("Image.GoBack")) );
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				showCardPanel(EnvironmentJfcBase.this.CARD_List);
			}
		});
        OAButton.setup(cmd);
        return cmd;
    }
	
    /** Button with Search picture.
    */
    public OAButton createSearchButton() {
        return createSearchButton(false);
    }
    public OAButton createSearchButton(boolean bForSuperUser) {
        // With bForSuperUser, the button is built even when search is not allowed, and is then
        // made visible only to super admins.
        final boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;

        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                Environment environment = EnvironmentJfcBase.this.onSearch();
                return environment;
            }
            @Override
            public void afterActionPerformed() {
                // Same follow-up as the search menu item: base action, reselect the active object
                // in the last used tree, then show the edit card.
                super.afterActionPerformed();
                OATree tree = EnvironmentJfcBase.this.getTreeUsed();
                if (tree != null) {
                    tree.setSelectedNode(new Object[] {getHub().getAO()});
                }
                EnvironmentJfcBase.this.onShowEditPanel();
            }
        };
        if (!bAllow) {
            // only visible to a super admin
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }
    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) return null;
        // onHubSearch runs before the base after-processing.
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            @Override
            public void afterActionPerformed() {
            	EnvironmentJfcBase.this.onHubSearch();
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }

    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) return null;
        JButton cmd = new JButton("Download ...");
        cmd.setIcon( Resource.getJarIcon(Resource.getValue("Image.Download")) );
        cmd.setToolTipText("download data to csv file");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDownload();
            }
        });
        // The button gets a controller from createOnlyHubNotEmpty for this hub.
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);
        return cmd;
    }


    protected void onDownload() {
        // Opens a DownloadDialog over the current hub; its columns come from
        // addDownloadProperties, which subclasses can extend before download runs.
        DownloadDialog dd = new DownloadDialog<Environment>(getHub());
        
        addDownloadProperties(dd);
        dd.download();
    }
    protected void addDownloadProperties(DownloadDialog dd) {
        // Four columns in this order, each call pairing a title with the property id, name, type
        // or abbrevName.
        dd.addProperty("Id", "id");
        dd.addProperty("name", "name");
        dd.addProperty("type", "type");
        dd.addProperty("abbrevName", "abbrevName");
    }    
    
	
    public JPanel getCardPanel() {
    	// Built once; later calls return the same panel.
    	if (this.cardPanel != null) return cardPanel;
    	// CardLayout subclass that builds the list panel and the edit panel the first time their
    	// card is shown, so a card that is never shown is never built.
    	cardLayout = new CardLayout(5, 5) {
    		JPanel panList, panEdit;
    		@Override
    		public void show(Container parent, String name) {
    			if (CARD_List.equals(name)) {
    				if (panList == null) {
    					// This reads the cardPanel field, so show must not run before that field
    					// is assigned below.
    					panList = createListCardPanel();
    					cardPanel.add(panList, CARD_List);
    				}
    			}
    			else if (CARD_Edit.equals(name)) {
    				if (panEdit == null) {
    					panEdit = createEditCardPanel();
    					// Adding under CARD_Edit again makes CardLayout map that name to the real
    					// edit panel in place of the loading label.
    					cardPanel.add(panEdit, CARD_Edit);
    				}
    			}
    			super.show(parent, name);
    		}
    	};
    			
    	cardPanel = new JPanel(cardLayout);

    	// Placeholder shown for the edit card until it is first requested.
    	cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);
    	// Showing the list card at once builds the table panel now; the edit panel waits until it
    	// is first shown.
    	cardLayout.show(cardPanel, CARD_List);
    	return cardPanel;
    }
    
    public JPanel createListCardPanel() {
        JPanel pan = createTablePanel();
        return pan;
    }

    
    /** called when the panel is only capable of editing for a single Environment object.
     */
   	public JPanel createEditOnePanel() {
   		return createEditOnePanel(null);
   	}
    public JPanel createEditOnePanel(JTabbedPane tp) {
	    JPanel pan = new JPanel(new BorderLayout());
        // With no pane given, the shared tabbed pane is created and used if none exists yet;
        // otherwise a new pane is made.
        if (tp == null) {
            if (this.tabbedPane == null) tp = getTabbedPane();
    		else tp = createTabbedPane();
		}

	    pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
		// Uses the one-object toolbar, while createEditCardPanel below uses the edit-panel
		// toolbar.
		pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
	    return pan;
    }
    
   	public JPanel createEditCardPanel() {
   		return createEditCardPanel(null);
    }
    public JPanel createEditCardPanel(JTabbedPane tp) {
	    JPanel pan = new JPanel(new BorderLayout());
        if (tp == null) {
            if (this.tabbedPane == null) tp = getTabbedPane();
    		else tp = createTabbedPane();
		}

	    pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
		pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
	    return pan;
    }

   	
   	public CardLayout getCardLayout() {
   		// Plain CardLayout while getCardPanel has not run; once it has, this returns the lazily
   		// building layout made there.
   		if (cardLayout == null) {
   	    	cardLayout = new CardLayout(5, 5);
   		}
   		return cardLayout;
   	}
    public JPanel createEditPanel() {
        // Passes true, so child tabs inside this edit panel use combined panels.
        return createEditPanel(null, true);
    }
    
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        // A missing pane is chosen as in createEditOnePanel; a passed pane becomes the shared one
        // only when none is stored yet.
        if (tabbedPane == null) {
            if (this.tabbedPane == null) tabbedPane = getTabbedPane();
    		else tabbedPane = createTabbedPane();
		}
        else if (this.tabbedPane == null) {
			this.tabbedPane = tabbedPane;
		}
    
    	// One GridBagConstraints is reused for every row, so each row resets gridwidth, fill and
    	// anchor before adding its label.
    	final GridBagConstraints gc = new GridBagConstraints();
    	gc.insets = new Insets(2, 2, 2, 2);
    	gc.anchor = GridBagConstraints.WEST;
    
    	JPanel panMain = new JPanel(new BorderLayout());
    	
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));
        JLabel lbl;
        OALabel olbl;
    
        //=== id
        lbl = new JLabel("Id:");
        // Each row: the label with gridwidth 1, then its field in an OAResizePanel with gridwidth
        // REMAINDER and horizontal fill, which ends the row.
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createIdLabel();
        // A view-only model makes each field view-only through its controller.
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        olbl.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc); // jump to next line
    
        //=== created
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        OADateTimeTextField dttxt;
        dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        dttxtCreated = dttxt;  // use this one for keyboard commands
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc); // jump to next line
    
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Type:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        // Type is edited through the enum display-name combo from createTypeComboBox.
        OAComboBox cbo = createTypeComboBox();
        if (getModel().getViewOnly()) cbo.getController().setViewOnly(true);
        cbo.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(cbo, 95), gc); // jump to next line
    
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        OATextField txt;
        txt = createNameTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc); // jump to next line
    
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Abbrev Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createAbbrevNameTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc); // jump to next line
    
        //=======================
        // add empty label to use remaining space
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Blank filler with weightx and weighty of 1 and BOTH fill takes the leftover space,
        // keeping the rows packed at the top.
        lbl = new JLabel("");
        panel.add(lbl, gc);
        
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
    
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;

        // The field grid goes into a scrollable tab titled with the display name.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);
        
        panMain.add(tabbedPane, BorderLayout.CENTER);
        
        
	    Icon icon;
	    icon = Resource.getJarIcon("server.gif");
        // Child tab icons are scaled to 32 by 20 pixels.
        icon = new ScaledImageIcon( icon, 32, 20);

        // replace the loading placeholder when the tab is first shown
        tabbedPane.addChangeListener(new ChangeListener() {
        	@Override
        	public void stateChanged(ChangeEvent e) {
        		JTabbedPane tp = (JTabbedPane)e.getSource();
        		int pos = tp.getSelectedIndex();

        		// Reacts only when the selected tab is the Servers tab and still holds the loading
        		// JLabel; once replaced, the tab holds a panel, so the child panel is built at
        		// most once.
        		if (pos < 0 || pos != TAB_Servers) return;
        		if (!(tp.getComponentAt(pos) instanceof JLabel)) return;

        		JPanel panThis;
        		if (bUseCombinedDetail) panThis = getServersJfc().createCombinedPanel();
        		else panThis = getServersJfc().createTablePanel();
        		tp.setComponentAt(pos, panThis);
        	}
        });
        
	    if (getModel().getServersModel().getCreateUI()) {
    		// TAB_Servers is set to the current tab count, which is the index addTab gives the new
    		// tab; with only the Environment tab present the count is 1, so Servers lands at index
    		// 1 and All Applications, if created too, at index 2.
    		if ((TAB_Servers = tabbedPane.getTabCount()) == 0) {
	            JPanel panThis;
	            if (bUseCombinedDetail) panThis = getServersJfc().createCombinedPanel();
		        else panThis = getServersJfc().createTablePanel();
                tabbedPane.setComponentAt(TAB_Servers, panThis);
    		}
    		else {
    	        tabbedPane.addTab("Servers", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Servers");
    		}
	    }
	    
	    
	    icon = Resource.getJarIcon("serverApplication.gif");
        icon = new ScaledImageIcon( icon, 32, 20);

        // replace the loading placeholder when the tab is first shown
        tabbedPane.addChangeListener(new ChangeListener() {
        	@Override
        	public void stateChanged(ChangeEvent e) {
        		JTabbedPane tp = (JTabbedPane)e.getSource();
        		int pos = tp.getSelectedIndex();

        		// Same lazy replacement as for Servers, keyed to TAB_MergeServerApplications.
        		if (pos < 0 || pos != TAB_MergeServerApplications) return;
        		if (!(tp.getComponentAt(pos) instanceof JLabel)) return;

        		JPanel panThis;
        		if (bUseCombinedDetail) panThis = getMergeServerApplicationsJfc().createCombinedPanel();
        		else panThis = getMergeServerApplicationsJfc().createTablePanel();
        		tp.setComponentAt(pos, panThis);
        	}
        });
        
	    if (getModel().getMergeServerApplicationsModel().getCreateUI()) {
    		// The index is taken from the tab count at this point, after the Servers tab was added
    		// when its UI is created.
    		if ((TAB_MergeServerApplications = tabbedPane.getTabCount()) == 0) {
	            JPanel panThis;
	            if (bUseCombinedDetail) panThis = getMergeServerApplicationsJfc().createCombinedPanel();
		        else panThis = getMergeServerApplicationsJfc().createTablePanel();
                tabbedPane.setComponentAt(TAB_MergeServerApplications, panThis);
    		}
    		else {
    	        tabbedPane.addTab("All Applications", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Server Applications");
    		}
	    }
	    
        panel = panMain;

        return panel;
    }
    
    public JTabbedPane getTabbedPane() {
        if (tabbedPane == null) tabbedPane = createTabbedPane();
        return tabbedPane;
    }
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // TabbedPaneController is set up on this hub and the pane; no reference to it is kept
        // here.
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }
    
    public JDialog getEditDialog(Component comp) {
        // Returns the cached dialog while the weak reference still holds it.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }
        // Once the MergeServerApplications child exists, the dialog comes from a new
        // EnvironmentJfc sharing this model, and that dialog is cached here.
        if (jfcMergeServerApplications != null) {
            EnvironmentJfc jfc = new EnvironmentJfc(getModel());
            JDialog dlgEdit = jfc.getEditDialog(comp);
            this.wrEditDialog = new WeakReference(dlgEdit);
            return dlgEdit;
        }
        
        // Owner is the window containing comp, or the main window when JfcDelegate.getWindow finds
        // none.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }
        final JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            // so that when dialog is re-shown, it will be repainted
            @Override
            public void setVisible(boolean b) {
                // Repaints after showing, so a dialog shown again draws its current content.
                super.setVisible(b);
                if (b) super.repaint();
            }
        };
        this.wrEditDialog = new WeakReference(dlgEdit);
            
        // Closing only hides the dialog, so the cached one can be shown again.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        
        // The edit panel comes from a new EnvironmentJfc on the same model, which gets its own
        // tabbed pane and child Jfc objects while showing the same hub.
        EnvironmentJfc jfc = new EnvironmentJfc(getModel());  // use parent model     
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);

        // Escape hides the dialog while it is the focused window, resolving it through
        // getEditDialog.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });
 
        // Size rule: pack, grow by a quarter, cap at the owner's size, then raise to at least
        // three quarters of it. Packed 400 by 300 under a 1000 by 800 window gives 500 by 375,
        // then 750 by 600.
        OAJfcUtil.pack(dlgEdit);
        Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        }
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

    // Id Label
    public OALabel createIdLabel() {
        // Id shown as a label, 6 columns wide and growing up to 8.
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);

        return lbl;
    }    

    // Created DateTimeTextField
    public OADateTimeTextField createCreatedDateTimeTextField() {    	
        // Created date and time, 15 columns, shrinking to 0 or growing to 22.
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        
        return dttxt;
    }    
    
    // Name TextField
    public OATextField createNameTextField() {    	
        OATextField txt = new OATextField(getHub(), "name", 15);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(35);
        
        return txt;
    }    
    
    // AbbrevName TextField
    public OATextField createAbbrevNameTextField() {    	
        OATextField txt = new OATextField(getHub(), "abbrevName", 5);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        
        return txt;
    }    
    
    // Type ComboBox
    public OAComboBox createTypeComboBox() {    	
        // Lists the display-name values of the "type" enum from a shared hub linked with
        // setLinkHubOnPos to the Environment hub's "type" property.
        Hub<String> hub = OAObjectEnumDelegate.getDisplayNameValues(Environment.class, "type").createSharedHub();
        hub.setLinkHubOnPos(getHub(), "type");
        OAComboBox cbo = new OAComboBox(hub, "", 16);
        cbo.setMaximumColumns(20);
        cbo.setPopupColumns(20);
        return cbo;
    }    

    // Seq Label
    public OALabel createSeqLabel() {
        OALabel lbl = new OALabel(getHub(), "seq", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }    
    
    protected void setup(JTextComponent txt) {

        // Adds an OATextController with the spell checker, then appends a right-click hint to the
        // tooltip: "Name" becomes "<html>Name<br><small><i>Right click for more options"; an empty
        // tooltip gives "<html><small><i>Right click for more options".
        new OATextController(txt, Resource.getSpellChecker(), true);

        String s = txt.getToolTipText();

        if (!OAString.isEmpty(s)) s = "<html>"+s+"<br>";
        else s = "<html>";
        s += "<small><i>Right click for more options";

        txt.setToolTipText(s);
    }
    
    
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField(final String propertyPath) {
        // Auto-complete over this hub on the given property path; the search template combines
        // name with abbrevName in parentheses.
        final OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 15);
        txt.setMaximumColumns(50);
        txt.setToolTipText("Search using Name");
        txt.setSearchTemplate("<%=name%> ("+ "<%=abbrevName%>)");
        return txt;
    }
    
    public ServerApplicationJfc getMergeServerApplicationsJfc() {
        // Lazy getter; the create method assigns the field itself as well.
        if (jfcMergeServerApplications == null) jfcMergeServerApplications = createMergeServerApplicationsJfc();
        return jfcMergeServerApplications;
    }
    public ServerApplicationJfc createMergeServerApplicationsJfc() {
        // Embedded by default, so the child works inside this object's tabs.
        return createMergeServerApplicationsJfc(true);
    }
    public ServerApplicationJfc createMergeServerApplicationsJfc(final boolean bIsEmbedded) {
        // Calling this directly replaces the cached child in jfcMergeServerApplications with a new
        // one.
        jfcMergeServerApplications = new ServerApplicationJfc(getModel().getMergeServerApplicationsModel()) {
        	@Override
        	public JPanel getCardPanel() {
                // Embedded children build no list card: their card panel holds only the edit panel
                // and its toolbar under CARD_Edit. Non-embedded children use the standard card
                // panel.
                if (cardPanel != null) return cardPanel;
        		if (!bIsEmbedded) return super.getCardPanel();
            	cardPanel = new JPanel(getCardLayout());
	    	    JPanel pan = new JPanel(new BorderLayout());
				pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
            	pan.add(createEditPanel(), BorderLayout.CENTER);
            	cardPanel.add(pan, EnvironmentJfcBase.CARD_Edit);
            	return cardPanel;
        	}
	    	@Override
	    	public void showCardPanel(String name) {
	    		// Not embedded: the child switches its own card and this parent shows the same
	    		// card name.
	    		if (!bIsEmbedded) {
	    			super.showCardPanel(name);
	    			EnvironmentJfcBase.this.showCardPanel(name);
	    			return;
	    		}
        		// List and edit requests both land on this parent's edit card with the child's tab
        		// selected, since the child's list lives in that tab.
        		if (name.equals(EnvironmentJfcBase.CARD_List)) {
        			EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_Edit);
        			if (EnvironmentJfcBase.this.TAB_MergeServerApplications >= 0) {
	        			EnvironmentJfcBase.this.getTabbedPane().setSelectedIndex(EnvironmentJfcBase.this.TAB_MergeServerApplications);
        			}
        		}
        		else if (name.equals(EnvironmentJfcBase.CARD_Edit)){
        			EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_Edit);
        			if (EnvironmentJfcBase.this.TAB_MergeServerApplications >= 0) {
        				EnvironmentJfcBase.this.getTabbedPane().setSelectedIndex(EnvironmentJfcBase.this.TAB_MergeServerApplications);
        			}
        		}
	    		else {
	    			// Any other card name shows the child's whole card panel in this parent first,
	    			// then lets the child switch within it.
	    			EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_MergeServerApplications);
	    			super.showCardPanel(name);
	    		}
	    	}

	    	@Override
	        public JButton createGoBackButton() {
	        	JButton cmd = new JButton();
	            cmd.setIcon( Resource.getJarIcon(Resource.getValue("Image.GoBack")) );
	            cmd.setToolTipText("Go to "+EnvironmentJfcBase.this.getModel().getDisplayName());
	            cmd.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
                        // Back goes to this parent's edit card and resets the parent hub's active
                        // object.
                        EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_Edit);
                        EnvironmentJfcBase.this.getHub().resetAO();
					}
				});
	            
	            OAButton.setup(cmd);
	            return cmd;
	        }				
        };
        // The child sits one level deeper and is registered with this object as its parent.
        this.jfcMergeServerApplications.setLevel(this.getLevel()+1);
        OAModelJfcUtil.setParent(this.jfcMergeServerApplications, this);
        return jfcMergeServerApplications;
    }
    public ServerJfc getServersJfc() {
        if (jfcServers == null) jfcServers = createServersJfc();
        return jfcServers;
    }
    public ServerJfc createServersJfc() {
        return createServersJfc(true);
    }
    public ServerJfc createServersJfc(final boolean bIsEmbedded) {
        // Same structure as the MergeServerApplications child, keyed to CARD_Servers and
        // TAB_Servers, and replacing the cached jfcServers.
        jfcServers = new ServerJfc(getModel().getServersModel()) {
        	@Override
        	public JPanel getCardPanel() {
                if (cardPanel != null) return cardPanel;
        		if (!bIsEmbedded) return super.getCardPanel();
            	cardPanel = new JPanel(getCardLayout());
	    	    JPanel pan = new JPanel(new BorderLayout());
				pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
            	pan.add(createEditPanel(), BorderLayout.CENTER);
            	cardPanel.add(pan, EnvironmentJfcBase.CARD_Edit);
            	return cardPanel;
        	}
	    	@Override
	    	public void showCardPanel(String name) {
	    		if (!bIsEmbedded) {
	    			super.showCardPanel(name);
	    			EnvironmentJfcBase.this.showCardPanel(name);
	    			return;
	    		}
        		if (name.equals(EnvironmentJfcBase.CARD_List)) {
        			EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_Edit);
        			if (EnvironmentJfcBase.this.TAB_Servers >= 0) {
	        			EnvironmentJfcBase.this.getTabbedPane().setSelectedIndex(EnvironmentJfcBase.this.TAB_Servers);
        			}
        		}
        		else if (name.equals(EnvironmentJfcBase.CARD_Edit)){
        			EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_Edit);
        			if (EnvironmentJfcBase.this.TAB_Servers >= 0) {
	        			EnvironmentJfcBase.this.getTabbedPane().setSelectedIndex(EnvironmentJfcBase.this.TAB_Servers);
        			}
        		}
	    		else {
	    			EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_Servers);
	    			super.showCardPanel(name);
	    		}
	    	}

	    	@Override
	        public JButton createGoBackButton() {
	        	JButton cmd = new JButton();
	            cmd.setIcon( Resource.getJarIcon(Resource.getValue("Image.GoBack")) );
	            cmd.setToolTipText("Go to "+EnvironmentJfcBase.this.getModel().getDisplayName());
	            cmd.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
                        EnvironmentJfcBase.this.showCardPanel(EnvironmentJfcBase.CARD_Edit);
                        EnvironmentJfcBase.this.getHub().resetAO();
					}
				});
	            
	            OAButton.setup(cmd);
	            return cmd;
	        }		        	
        };
        this.jfcServers.setLevel(this.getLevel()+1);
        OAModelJfcUtil.setParent(this.jfcServers, this);
        return jfcServers;
    }
    public void showCardPanel(String name) {
        // Does nothing before getCardPanel has created the panel.
        if (name == null) return;
        if (cardPanel == null) return;
        // A child card name adds that child's card panel once, checked by identity among the
        // current components, before showing it.
        if (name.equalsIgnoreCase(CARD_MergeServerApplications)) {
        	if (!OAArray.contains(cardPanel.getComponents(), getMergeServerApplicationsJfc().getCardPanel())) {
        		cardPanel.add(getMergeServerApplicationsJfc().getCardPanel(), CARD_MergeServerApplications);
        	}
        }
        else if (name.equalsIgnoreCase(CARD_Servers)) {
        	if (!OAArray.contains(cardPanel.getComponents(), getServersJfc().getCardPanel())) {
        		cardPanel.add(getServersJfc().getCardPanel(), CARD_Servers);
        	}
        }
        // Here getCardPanel returns the existing panel and getCardLayout the lazily building
        // layout made with it.
        getCardLayout().show(getCardPanel(), name);
    }
    
    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }
    protected void onNewEnvironmentCreated() {
        // Shows the edit card, then selects the first tab if there is one.
        onShowEditPanel();
        if (this.getTabbedPane().getTabCount() > 0) {
            this.getTabbedPane().setSelectedIndex(0);
        }
    }
    protected void onDoubleClickTreeNode() {
        // Opens the edit dialog only when go-to-edit is allowed; no component is passed for the
        // owner lookup.
        if (getModel().getAllowGotoEdit()) {
            this.getEditDialog(null).setVisible(true);
        }
    }

    public EnvironmentSearchJfc getSearchHubJfc() {
    	// Search limited to this hub through setSearchFromHub, with the search-from and tree
    	// panels left out by returning null; multi-select follows the model.
    	if (jfcSearchHub != null) return jfcSearchHub;
        EnvironmentSearchModel modelSearch = new EnvironmentSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new EnvironmentSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
        // The result is read after setVisible returns; nothing changes unless a selection was
        // made.
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) return;

        if (getModel().getAllowMultiSelect()) {
            // Multi-select: the model's multi-select hub is refilled with the chosen objects that
            // are also in this hub, and its first entry becomes the active object.
            getModel().getMultiSelectHub().clear();
            for (Environment environment : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(environment)) getModel().getMultiSelectHub().add(environment);
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            // Single selection: the object becomes active only if this hub contains it.
            Environment environment = getSearchHubJfc().getSelected();
            if (environment != null && getHub().contains(environment)) getHub().setAO(environment);
        }
    }
    
    
    protected EnvironmentSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            jfcSearch = new EnvironmentSearchJfc();
        }
        return jfcSearch;
    }
    protected Environment onSearch() {
        // beforeInput runs before the dialog opens; the selection is read after setVisible
        // returns, and null means nothing was chosen.
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        Environment environment = null;
        if (getSearchJfc().wasSelected()) {
            environment = getSearchJfc().getSelected();
        }
    	return environment;
    }


    protected EnvironmentSearchJfc getAddJfc() {
        if (jfcAdd == null) jfcAdd = new EnvironmentSearchJfc();
        return jfcAdd;
    }
    protected void onAdd() {
        // Nothing changes if the dialog closes without a selection or the selection is null; the
        // object is added before it is made active.
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        Environment environment = getAddJfc().getSelected();
        if (environment == null) return;
        
    	getHub().add(environment);
    	getHub().setAO(environment);
    }
    

    
    public static void main(String[] args) {
        // Demo launcher: signs in a local admin user, loads sample data, and shows this Jfc's
        // tree, card panel and sample controls in a frame.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);
        
        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        final EnvironmentJfc ui;
        // Subclass whose search dialog, after each search, makes the original hub share the search
        // model's hub, so results show in the tree and table.
        ui = new EnvironmentJfc(ModelDelegate.getEnvironments().createSharedHub()) {
            @Override
            protected EnvironmentSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new EnvironmentSearchJfc(false) {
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
        // New and delete are switched on for the demo whatever the model defaults are.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        
        JFrame frm = new JFrame();
        JfcDelegate.setMainWindow(frm);
        frm.setTitle(ui.getModel().getDisplayName());
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // create menu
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

        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);        
        // The Environment node goes under its title node, giving the tree its list and Servers
        // branches.
        tn.add(ui.getTreeNode()); 

        String cmd = "esc";
        // Escape anywhere in the frame exits the program.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        
      
        frm.setLayout(new BorderLayout());
        JPanel pan = new JPanel(new BorderLayout());
        
        // The card panel fills the Main tab, starting on its list card.
        pan.add(ui.getCardPanel());
        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);

        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
        
    	// Checkboxes bound to the local user's edit-processed and admin flags, so permissions can
    	// be toggled while the demo runs.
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

        // add some sample controls
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20,20,10,10));
        GridBagConstraints gc  = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        
        pan.add(new JLabel("Label: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        pan.add(new OAResizePanel(ui.createLabel(),75), gc);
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
        
        // The list takes the remaining space with weights of 1 in both directions.
        pan.add(new OAResizePanel( new JScrollPane(ui.createList()), 75, true), gc);

        
        pan.add(new JLabel(), gc);
        
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);

        tabbedPane.add("Sample", panx);
        
        JSplitPane sp;

        // Tree on the left, tabs on the right.
        sp = new OASplitPane( JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
        
        // Packed size is capped at the screen less 80 pixels each way: a 1400 by 900 frame on a
        // 1280 by 1024 screen becomes 1200 by 900, placed at 40,40.
        OAJfcUtil.pack(frm);
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        d.width = Math.min(d.width, dimScreen.width-80);
        d.height = Math.min(d.height, dimScreen.height-80);
        frm.setSize(d);
        frm.setLocation(new Point(40,40));
        frm.setVisible(true);
    }
}
