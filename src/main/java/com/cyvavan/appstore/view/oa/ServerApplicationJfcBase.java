/*
 * Builds the Swing views for ServerApplication objects: tree nodes, popup menus, command buttons,
 * tables, lists, combo boxes, edit panels, a list/edit card panel and an edit dialog, all bound to
 * the hub held by one ServerApplicationModel. Selection and edits go through that hub's active
 * object, so every view built here follows and changes the same current object. The model's allow
 * flags decide which factories build a component and which return null, and callers skip the
 * nulls. Most views, the tabbed pane and the nested JFCs for related objects are built on first
 * request and cached in fields. The model's type value picks which table view is visible.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.ServerApplicationModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.appstore.model.oa.propertypath.ServerApplicationPP;
import com.cyvavan.appstore.model.search.ServerApplicationSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListenerAdapter;
import com.cyvavan.hub.HubSelectDelegate;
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
import com.cyvavan.model.oa.VInteger;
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
 * All state hangs off one model, so the allow flags it holds decide, at the moment each factory
 * runs, whether a component is built at all. Changing a flag later does not add or remove
 * components that already exist.
 */
public class ServerApplicationJfcBase implements OAModelJfcInterface {

    /**
     * The logger is named after the ServerApplicationJfc subclass, so records from this base class
     * and from its subclass share one logger name.
     */
    protected static Logger LOG = Logger.getLogger(ServerApplicationJfc.class.getName());

    /**
     * PP_Display is the calcName property path. The table combo box, the search tree combo box and
     * the default auto-complete field show it as the text of the chosen object.
     */
    public static final String PP_Display = OAString.cpp("calcName");

    /**
     * A null property path means the feature is not used. Null icon, color and font paths are
     * passed on to the components as they are.
     */
    public static final String PP_Icon = null;
    /**
     * PP_Image is initialized from PP_Icon, so the two constants always hold the same value, which
     * is null here.
     */
    public static final String PP_Image = PP_Icon;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;


    /**
     * Never null once any constructor has run. It supplies the hub, the allow flags, the
     * multi-select hub, the type value that picks the table view, and the related models handed to
     * nested JFCs.
     */
    protected ServerApplicationModel model;
    /**
     * The node that getTreeUsed asks for its tree. setLastTreeNode keeps the first node it is
     * given for as long as that node stays attached to a tree.
     */
    protected OATreeNode lastTreeNode;
    /**
     * titleNode, node, cbo, cboTable and lst hold only what the get methods cache. The matching
     * create methods never assign them, so each create call returns a new, unshared component.
     */
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    private WeakReference<JDialog> wrEditDialog;


    /**
     * Card names for the list/edit card panel. The lazy layout in getCardPanel builds the matching
     * card the first time one of these two names is shown.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    /**
     * These two names belong to the card panels of the nested client apps and property values
     * JFCs. showCardPanel adds those panels to cardPanel under these names on first request.
     */
    protected static final String CARD_ClientApps = "ClientApps";
    protected static final String CARD_PropertyValues = "PropertyValues";


    /**
     * Index of the Property Values tab in the shared tabbed pane; it stays -1 until
     * createEditPanel adds that tab.
     */
    protected int TAB_PropertyValues = -1;


    /**
     * cardPanel and cardLayout are set together by getCardPanel. showCardPanel returns early while
     * cardPanel is still null, so card requests made before the card panel exists are dropped.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    /**
     * The shared edit tab pane. Whichever runs first of getTabbedPane, createEditPanel given a
     * pane, or createCombinedPanel sets it; later edit panels built without a pane get fresh panes
     * instead.
     */
    protected JTabbedPane tabbedPane;


    /**
     * Card names inside each table card panel. updateTableCardPanel maps model type 0, 1 and 2 to
     * these three names in that order.
     */
    public static final String TABLETYPE_Original = "Original";
    public static final String TABLETYPE_GroupByApplicationType = "GroupByApplicationType";
    public static final String TABLETYPE_GroupByEnvironment = "GroupByEnvironment";
    protected JPanel panCardTable;
    protected CardLayout cardLayoutTable;

    /**
     * jfcSearch backs onSearch and supplies the drop-down table's columns, jfcSearchHub searches
     * only within this hub's objects, and jfcAdd picks an object for onAdd. Each is built by its
     * getter on first use.
     */
    protected ServerApplicationSearchJfc jfcSearch;
    protected ServerApplicationSearchJfc jfcSearchHub;
    protected ServerApplicationSearchJfc jfcAdd;

    
    /**
     * dttxtCreated holds the Created field of the most recently built edit panel. New and insert
     * menu items read it when they are created and keep that value as their focus component.
     */
    protected OADateTimeTextField dttxtCreated;
    protected OADateTimeTextField tableDtTxtCreated;
    
    // nested JFCs
    protected ApplicationTypeJfc jfcApplicationType;
    /**
     * Each nested JFC is built once by its getter. Those for related objects get level + 1 and
     * this instance as parent, while the four grouping JFCs are created without either.
     */
    protected ApplicationVersionJfc jfcApplicationVersion;
    protected RunningAppJfc jfcRunningApp;
    protected ServerJfc jfcServer;
    protected ClientAppJfc jfcClientApps;
    protected PropertyValueJfc jfcPropertyValues;
    protected ApplicationTypeJfc jfcGroupByApplicationType;
    protected ServerApplicationJfc jfcServerApplicationsGroupByApplicationType;
    protected EnvironmentJfc jfcGroupByEnvironment;
    protected ServerApplicationJfc jfcServerApplicationsGroupByEnvironment;
    /**
     * Defaults to 0 and is set only through setLevel, which the owning JFC calls when it builds
     * this one as a nested JFC; a top-level instance keeps 0.
     */
    private int level;
    /**
     * Set to true by createCombinedPanel and never cleared in this class.
     */
    protected boolean bHasCombinedPanel;

        
    /**
     * Starts from a default model. As in the other two constructors, setForJfc runs before
     * OAModelJfcUtil.register, so registration sees a model already marked for JFC use.
     */
    public ServerApplicationJfcBase() {
        this.model = new ServerApplicationModel();
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    /**
     * Wraps the given hub in a new model. Each constructor marks the model for JFC use and
     * registers this instance.
     */
    public ServerApplicationJfcBase(Hub<ServerApplication> hub) {
        this.model = new ServerApplicationModel(hub);
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    /**
     * Passing an existing model lets several JFCs work on one hub and one set of flags.
     * getEditDialog relies on this: its edit panel comes from a second ServerApplicationJfc built
     * over this same model.
     */
    public ServerApplicationJfcBase(ServerApplicationModel model) {
        // A null model is replaced by a default one, so model is never null after construction.
        if (model == null) model = new ServerApplicationModel();
        this.model = model;
        this.model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    
    @Override
    public Hub<ServerApplication> getHub() {
        // Nearly every component here binds to this hub. Tables built while table filtering is
        // allowed are the exception: they get their own hub filtered from this one.
        return this.model.getHub();
    }

    public int getLevel() {
    	return level;
    }
    public void setLevel(int level) {
    	this.level = level;
    }
    
    @Override
    public ServerApplicationModel getModel() {
        return model;
    }
    
    
    
    

    /** the default icon for ServerApplication objects */
    public static Icon getIcon() {
        // The icon is loaded from the jar resources by file name on each call; nothing is cached
        // in this class.
        Icon iconx = Resource.getJarIcon("serverApplication.gif");
        return iconx;
    }
    public static Icon getTitleIcon() {
        Icon icon = Resource.getJarIcon("serverApplications.gif");
        return icon;
    }    
    /**
     * Returns null when no tree node has been created yet or when the kept node is not in a tree.
     * The search actions then skip selecting the found object in a tree.
     */
    public OATree getTreeUsed() {
    	if (lastTreeNode != null) {
    		return lastTreeNode.getTree();
    	}
    	return null;
    }
    /**
     * The first node is kept as the source for getTreeUsed; it is replaced only once that node no
     * longer belongs to a tree.
     */
    protected void setLastTreeNode(OATreeNode tn) {
    	// Example: a title node already in a tree stays the kept node when a tree node is created
    	// afterwards; once the title node is taken out of its tree, the next node passed in
    	// replaces it.
    	if (lastTreeNode == null || lastTreeNode.getTree() == null) lastTreeNode = tn;
    }
    
    public OATreeTitleNode getTreeTitleNode() {
        // Built on the first call; every later call returns that same node.
        if (titleNode != null) return titleNode;
        titleNode = createTreeTitleNode();
        return titleNode;
    }
    public OATreeTitleNode createTreeTitleNode() {
        // The title text is the model's plural display name.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                // The base selection handling runs first, and only then is the list card shown.
                super.objectSelected(obj);
                onShowListPanel();
            }
            // The renderer is reused, so the first JLabel it returns is cached and set to italic
            // on every paint.
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                if (lbl == null && (comp instanceof JLabel)) lbl = (JLabel) comp;
                // When the renderer returns something other than a JLabel, that component is
                // returned unstyled.
                if (lbl == null) return comp; 
                lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                return comp;
            }
        };
        // Images on this node are capped at 20 pixels high and 32 wide, the same cap used by every
        // node, label, combo box and list built in this class.
        treeTitleNode.setIcon(getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        // Registering the title node makes it the candidate tree source for getTreeUsed.
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }
    public JPopupMenu createTreeTitleNodePopupMenu(final OATreeNode tn) {
        // Item order: search, new, insert, a separator, paste followed by its own separator, then
        // collapse-others, which is always present.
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
        
        // The separator is added only when a search or new item is present.
        if (miSearch != null || miNew != null) menu.addSeparator();

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste);
            menu.addSeparator();
        }
        
        menu.add(createCollapseOthersMenuItem(tn));
        return menu;
    }

    
    public OAMenuItem createAddMenuItem() {
        // Returns null when adding is not allowed. The item runs onAdd, which picks an existing
        // object through a search dialog and adds it to the hub rather than creating a new one.
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                ServerApplicationJfcBase.this.onAdd();
                return true;
            }
        };        
        mi.setText("Add a "+getModel().getDisplayName());    
        mi.setToolTipText("Add a "+getModel().getDisplayName());    
        return mi;
    }
    public OAMenuItem createNewMenuItem() {
        // Binds the item to this JFC's hub; the overload below lets a caller bind the same kind of
        // item to another hub of server applications.
        return createNewMenuItem(getHub());
    }
    /**
     * After a new object is created, the edit card is shown with its first tab selected, then the
     * base handling runs. Focus goes to the Created field when an edit panel has already set it.
     */
    public OAMenuItem createNewMenuItem(Hub<ServerApplication> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewServerApplicationCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('N');
        mi.setText("Create a new "+getModel().getDisplayName());    
        mi.setToolTipText("Create a new "+getModel().getDisplayName());    
        mi.setFocusComponent(this.dttxtCreated);
        return mi;
    }
    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }
    /**
     * Insert checks only allowNew here, while createInsertButton also requires allowMove. Both run
     * the same follow-up as new, showing the edit card with its first tab.
     */
    public OAMenuItem createInsertMenuItem(Hub<ServerApplication> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewServerApplicationCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('I');
        mi.setText("Insert a new "+getModel().getDisplayName());    
        mi.setToolTipText("Insert a new "+getModel().getDisplayName());    
        mi.setFocusComponent(this.dttxtCreated);
        return mi;
    }
    public JMenuItem createCollapseOthersMenuItem(OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The tree is looked up when the item is clicked, not when the menu is built,
                    // so a node put into a tree after the menu exists still works. A node outside
                    // any tree makes the click do nothing.
                    OATree t = tn.getTree();
                    if (t != null) t.expandOnlySelectedTreeNode();
                }
            }
        );
            
        mi.setMnemonic('C');
        mi.setText("Collapse others");    
        mi.setToolTipText("Collapse other tree nodes");    
        return mi;
    }
    /**
     * The cached root-level node is built with no leading path and no root hub, so by
     * createTreeNode's rule it lists this JFC's own hub.
     */
    public OATreeNode getTreeNode() {
        if (node != null) return node;
        node = createTreeNode(null, null, true);
        return node;
    }
    /**
     * Each call builds a new node; only getTreeNode caches one. The selection of the node always
     * follows this JFC's hub, whichever root hub the node reads its objects from.
     */
    public OATreeNode createTreeNode(
        String leadingPropertyPath,
        Hub<ServerApplication> hubRoot, 
        boolean bIncludeChildren,
        OATreeNode ... parentNodes
        ) 
    {
        // When there is neither a root hub nor a leading path, the node is rooted on the model's
        // hub.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }
        
        // The display path is the leading path joined with "calcName"; the node's selection
        // follows this hub.
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "calcName"), hubRoot, getHub()) {        
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // showCardPanel does nothing while cardPanel is null, so the card panel is forced
                // into existence before the edit card is requested.
                getCardPanel();  // make sure that all panels have been initialized
                onShowEditPanel();
            }
            // A double-click goes to onDoubleClickTreeNode, which opens the edit dialog only when
            // goto-edit is allowed.
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
            @Override
            public JPopupMenu getPopupMenu() {
                // The popup menu is built the first time it is asked for and then stored on the
                // node, so the allow flags are read at that moment and not again for this node.
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = createTreeNodePopupMenu(this);
                    setPopupMenu(pm);
                }
                return pm;
            }
        };
        // The null PP_ constants mean no property drives this node's colors, image or font. Drag
        // and drop are turned on in both directions.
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
        
	    // With multi-select on, tree selection is tied to the model's multi-select hub, the same
	    // hub that the cut and copy items and the save, remove and delete buttons act on.
	    if (getModel().getAllowMultiSelect()) {
          	node.setSelectedHub(getModel().getMultiSelectHub());
        } 
        
        // With bIncludeChildren false the node is returned before the parent-node array is
        // extended.
        if (!bIncludeChildren) return node; //================================ RETURN ===========================

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);
        
        return node;
    }
    /**
     * Returns the first node without its own hub whose property path starts with the given path
     * followed by a dot, ignoring case. For example, "server" matches "Server.environment" but not
     * "serverApplications". A null path returns null.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode ... parentNodes) {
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
        // Items are added in groups: search, new and insert; property value new and add; remove
        // and delete; cut, copy and paste; then collapse-others.
        JPopupMenu menu = new JPopupMenu();
        JMenuItem mi;
        
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);
        
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew);

        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert);

        // Same separator rule as the title node menu.
        if (miSearch != null || miNew != null) menu.addSeparator();
        
        // The property value items come from getPropertyValuesJfc, which builds and caches that
        // nested JFC on its first call.
        mi = getPropertyValuesJfc().createNewMenuItem();
        if (mi != null) menu.add(mi);

        mi = getPropertyValuesJfc().createAddMenuItem();
        if (mi != null) menu.add(mi);
        
        
        // This separator is always added, even when neither property value item was built.
        menu.addSeparator();
        
        JMenuItem miRemove = createRemoveMenuItem();
        if (miRemove != null) menu.add(miRemove);

        JMenuItem miDelete = createDeleteMenuItem();
        if (miDelete != null) menu.add(miDelete);

        // A separator follows only when at least one of remove or delete is present.
        if (miRemove != null || miDelete != null) menu.addSeparator();

        JMenuItem miCut = createCutMenuItem();
        if (miCut != null) menu.add(miCut);

        JMenuItem miCopy = createCopyMenuItem();
        if (miCopy != null) menu.add(miCopy);

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) menu.add(miPaste);

        if (miCut != null || miCopy != null || miPaste != null) menu.addSeparator();
        
        // createCollapseOthersMenuItem never returns null, so collapse-others is always the last
        // item.
        JMenuItem miCollapse = createCollapseOthersMenuItem(tn);
        if (miCollapse != null) menu.add(miCollapse);

        return menu;
    }
    public OAMenuItem createSearchMenuItem() {
        // Returns null when search is not allowed. The SEARCH command obtains its object from
        // onSearch, which opens the search dialog and returns the chosen object or null.
        if (!getModel().getAllowSearch()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                Object obj = ServerApplicationJfcBase.this.onSearch();
                return obj;
            }
            
            @Override
            public void afterActionPerformed() {
                // After the base handling, the hub's active object is selected in the tree when a
                // tree is known, and the edit card is then shown.
                super.afterActionPerformed();
            	OATree tree = getTreeUsed();
            	if (tree != null) {
            		tree.setSelectedNode(new Object[] {getHub().getAO()});
            	}
                onShowEditPanel();
            }
        };
        mi.setMnemonic('S');
        return mi;
    }
    public JMenuItem createHubSearchMenuItem() {
        // The item's action calls onHubSearch directly, so it goes through no OAMenuItem command
        // handling.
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
        // Cut and copy act on the multi-select hub when multi-select is on; paste always works on
        // this hub and asks for confirmation first.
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
        mi.setText("Copy "+getModel().getDisplayName());    
        mi.setToolTipText("Create a copy of "+getModel().getDisplayName());    
        if (getModel().getAllowMultiSelect()) {
        	mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }
    public OAMenuItem createPasteMenuItem() {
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
    	// Unlike remove, delete asks for confirmation and runs in a SwingWorker with a processing
    	// message, matching the delete button's setup.
    	OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete "+getModel().getDisplayName()+" ...");    
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() +" from system?");
        mi.setMnemonic('D');
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createRemoveMenuItem() {
        // Going by the item texts, remove takes the object out of this list only, while delete
        // removes it from the system.
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove "+getModel().getDisplayName()+" ...");    
        mi.setToolTipText("remove "+getModel().getDisplayName()+" from the list");    
        mi.setMnemonic('R');
        return mi;
    }
    /**
     * The renderer and tooltip hooks fetch the object by row from this hub and pass it to the
     * overridable customizeRenderer and getToolTipText.
     */
    public OALabel createLabel() {
        OALabel lbl = new OALabel(getHub(), OAString.cpp("calcName"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean bWasChange, boolean bWasMouseOver) {
                ServerApplicationJfcBase.this.customizeRenderer(lbl, ServerApplicationJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, bWasChange, bWasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return ServerApplicationJfcBase.this.getToolTipText(ServerApplicationJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        // The label starts at 15 columns and may range from 7 to 80.
        lbl.setMaximumColumns(80);
        lbl.setMinimumColumns(7);
        
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);   
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);

        // Top alignment keeps the text at the top edge when the label is taller than one line.
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }
    /**
     * Does nothing by default; override it to adjust the label before it is drawn.
     */
    protected void customizeRenderer(JLabel lbl, ServerApplication serverApplication, boolean isSelected, boolean hasFocus, int row, boolean bWasChange, boolean bWasMouseOver) {
        // can be used to change the display settings
    }
    protected String getToolTipText(ServerApplication obj, int row, String defaultValue) {
        // can be used to customize the tooltip
        return defaultValue;
    }
    
    /**
     * Returns a cached combo box, while createComboBox returns a new one on every call. The same
     * applies to getList and getTableComboBox.
     */
    public OAComboBox getComboBox() {
        if (cbo == null) cbo = createComboBox();
        return cbo;
    }
    public OAComboBox createComboBox() {
        // Unlike the label and the list, the combo box passes the object it is handed straight to
        // customizeRenderer and getToolTipText instead of looking it up by row.
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("calcName"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean bWasChange, boolean bWasMouseOver) {
                ServerApplicationJfcBase.this.customizeRenderer(lbl, (ServerApplication) object, isSelected, hasFocus, row, bWasChange, bWasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return ServerApplicationJfcBase.this.getToolTipText((ServerApplication) object, row, defaultValue);
            }
        };
        // The popup is 30 columns wide and shows up to 15 rows before it scrolls.
        cbo.setPopupColumns(30);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(80);
        cbo.setMinimumColumns(7);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);   
        // With no object selected the box shows a gray, italic select prompt.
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
     * The drop-down table reuses the search JFC's columns, with sorting and drag and drop turned
     * off.
     */
    public OATableComboBox createTableComboBox() {
        // The drop-down table shows a row counter first, then the columns the search JFC adds;
        // getSearchJfc builds that search JFC on first use.
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 10, true);
        table.resizeColumnsToFitHeading();
        
        // Clearing the table combo box clears this hub's active object.
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            public void onClear() {
                getHub().setAO(null);
            }
        }; 
        // The clear button calls onClear, which sets this hub's active object to null.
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
    /**
     * Remove is allowed in the list, but delete and insert are not. With multi-select on, list
     * selection is bound to the model's multi-select hub.
     */
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("calcName"), 12, 15) {
            @Override
            public void customizeRenderer(JLabel label, JList list, 
                    Object value, int index, 
                    boolean isSelected, boolean cellHasFocus) {
                // The base renderer runs first, so customizeRenderer sees the list's default
                // styling and can override it. The change and mouse-over flags are always passed
                // as false.
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus); 
                ServerApplicationJfcBase.this.customizeRenderer(label, ServerApplicationJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
            }
            
        }; 

        lst.setMinimumColumns(5);
        lst.setMaximumColumns(80);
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

        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }
    
    /**
     * The list starts one row high and grows with its contents. Button factories that return null
     * are skipped, so only permitted actions appear below the list.
     */
    public JPanel createGrowingList() {
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));

        JPanel pan;
        JPanel pan2;
        
        pan = new JPanel(new BorderLayout());
        pan.add(lst);
        
        pan2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        
        OAButton cmd;
        cmd = createGotoEditButton();
        if (cmd != null) pan2.add(cmd);

        cmd = createAddButton();
        if (cmd != null) pan2.add(cmd);
        
        cmd = createNewButton();
        if (cmd != null) pan2.add(cmd);
        
        cmd = createDeleteButton();
        if (cmd != null) pan2.add(cmd);
        
        cmd = createRemoveButton();
        if (cmd != null) pan2.add(cmd);
        
        cmd = createRefreshButton();
        if (cmd != null) pan2.add(cmd);

        pan.add(pan2, BorderLayout.SOUTH);
        return pan;
    }

    public OATreeComboBox createSearchTreeComboBox() {
        // The drop-down shows the chosen object's PP_Display text, and the tree from
        // createSearchTree supplies the objects to choose from.
        OATreeComboBox cbo = new OATreeComboBox(
            createSearchTree(), 
            getHub(), 
            PP_Display
        );
        cbo.setColumns(19);
        return cbo;
    }
    /**
     * Returns a new OATree for searching, based on the select-where hub if one is available.
     */
    public OATree createSearchTree() {
        // Looks for a select-where hub on this hub, then on its link hub, then on its master hub.
        // The property path is read from whichever hub the last lookup used.
        Hub h = getHub();
        Hub h2 = HubSelectDelegate.getSelectWhereHub(h);
        
        if (h2 == null) {
            h = getHub().getLinkHub(true);
            if (h != null) h2 = HubSelectDelegate.getSelectWhereHub(h);
            if (h2 == null) {
                h = getHub().getMasterHub();
                if (h != null) h2 = HubSelectDelegate.getSelectWhereHub(h);
            }
        }
        
        String pp = HubSelectDelegate.getSelectWhereHubPropertyPath(h);
        
        // Falls back to createSearchTree2 only when createSearchTree returns null, which happens
        // when no select-where hub or no property path was found.
        OATree tree = createSearchTree(h2, pp);
        if (tree == null) {
            tree = createSearchTree2();
        }
        return tree;
    }
    
    /**
     * Returns null when either argument is missing. Otherwise it returns a tree; nodes are added
     * only when the select-where hub holds ApplicationType objects, in which case the root lists
     * that hub's serverApplications detail hub.
     */
    protected OATree createSearchTree(Hub hubSelectWhere, String selectWhereHubPropertyPath) {
        if (hubSelectWhere == null) return null;
        if (OAString.isEmpty(selectWhereHubPropertyPath)) return null;
        
        // The tree is made before the object class is checked, so a select-where hub of any other
        // class yields an empty, non-null tree, and createSearchTree2 is then not used.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 23);
        
        OATreeNode node = null;
        OATreeNode node2 = null;
        boolean bRootCreated = false;
        
        boolean bUsing;
 		bUsing = false;
        
        if (hubSelectWhere.getObjectClass().equals(ApplicationType.class)) {
            bUsing = true;
        }
        
        if (bUsing) {
            if (!bRootCreated) {
                // The root node shows the select-where hub's serverApplications detail hub and is
                // bound to this hub in the same way as the leaf nodes of createSearchTree2.
                Hub hub = hubSelectWhere.getDetailHub("serverApplications");
                node2 = new OATreeNode(ServerApplicationJfc.PP_Display, hub, getHub()); 
                bRootCreated = true;
            }
            else {
                // use title node
                OATreeTitleNode tnode = new OATreeTitleNode("ServerApplications");
                tnode.setIcon(ServerApplicationJfc.getTitleIcon());
                if (node == null) tree.add(tnode);
                else node.add(tnode);
                node = tnode;
                node2 = new OATreeNode(OAString.cpp("serverApplications", ApplicationTypeJfc.PP_Display), getHub());
            }

            
            node2.setIcon(getIcon());
            // Server application nodes are drawn in bold so they stand apart from their grouping
            // parents.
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

            
            // The node goes straight into the tree as its root.
            if (node == null) tree.add(node2);
            else node.add(node2);
            node = node2;
        }
        
        return tree;
    }

    /**
     * Default search tree. Server applications are reached under application types through
     * "serverApplications", under environments through "mergeServerApplications", and again under
     * environments through their servers. Each leaf node is bound to this hub, so choosing a leaf
     * sets this hub's active object.
     */
    protected OATree createSearchTree2() {
        // Three top-level title nodes are built. Each grouping node reads a shared hub created
        // from the global application type or environment list in ModelDelegate.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 19);
        
        OATreeNode node;
        OATreeTitleNode tnode;
    	OATreeNode node2;

    	tnode = new OATreeTitleNode("Application Types");
        tnode.setIcon(ApplicationTypeJfc.getTitleIcon());
        tree.add(tnode);

        node = new OATreeNode(ApplicationTypeJfc.PP_Display, ModelDelegate.getApplicationTypes().createSharedHub());
        node.setIcon(ApplicationTypeJfc.getIcon());
        node.setForegroundColorProperty(ApplicationTypeJfc.PP_ForeColor);
        node.setBackgroundColorProperty(ApplicationTypeJfc.PP_BackColor);
        node.setIconColorProperty(ApplicationTypeJfc.PP_IconColor);
        node.setImageProperty(ApplicationTypeJfc.PP_Icon);
        node.setFontProperty(ApplicationTypeJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        
        // The leaf under each application type lists its serverApplications and is bound to this
        // hub.
        node2 = new OATreeNode(OAString.cpp("serverApplications", PP_Display), getHub());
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
        
    	tnode = new OATreeTitleNode("Environments");
        tnode.setIcon(EnvironmentJfc.getTitleIcon());
        tree.add(tnode);

        node = new OATreeNode(EnvironmentJfc.PP_Display, ModelDelegate.getEnvironments().createSharedHub());
        node.setIcon(EnvironmentJfc.getIcon());
        node.setForegroundColorProperty(EnvironmentJfc.PP_ForeColor);
        node.setBackgroundColorProperty(EnvironmentJfc.PP_BackColor);
        node.setIconColorProperty(EnvironmentJfc.PP_IconColor);
        node.setImageProperty(EnvironmentJfc.PP_Icon);
        node.setFontProperty(EnvironmentJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        
        // Under each environment, mergeServerApplications lists its server applications directly,
        // without going through its servers.
        node2 = new OATreeNode(OAString.cpp("mergeServerApplications", PP_Display), getHub());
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
        
    	tnode = new OATreeTitleNode("Environments");
        tnode.setIcon(EnvironmentJfc.getTitleIcon());
        tree.add(tnode);
    	
        node = new OATreeNode(EnvironmentJfc.PP_Display, ModelDelegate.getEnvironments().createSharedHub());
        node.setIcon(EnvironmentJfc.getIcon());
        node.setForegroundColorProperty(EnvironmentJfc.PP_ForeColor);
        node.setBackgroundColorProperty(EnvironmentJfc.PP_BackColor);
        node.setIconColorProperty(EnvironmentJfc.PP_IconColor);
        node.setImageProperty(EnvironmentJfc.PP_Icon);
        node.setFontProperty(EnvironmentJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        
        
        // This middle node has no hub of its own; it walks each environment's servers, and its
        // child lists each server's serverApplications.
        node2 = new OATreeNode(OAString.cpp("servers", ServerJfc.PP_Display));
        node2.setIcon(ServerJfc.getIcon());
        node2.setForegroundColorProperty(ServerJfc.PP_ForeColor);
        node2.setBackgroundColorProperty(ServerJfc.PP_BackColor);
        node2.setIconColorProperty(ServerJfc.PP_IconColor);
        node2.setImageProperty(ServerJfc.PP_Icon);
        node2.setFontProperty(ServerJfc.PP_Font);
        node2.setMaxImageHeight(20);
        node2.setMaxImageWidth(32);

        node.add(node2);
        
        node = node2;
        
        
        node2 = new OATreeNode(OAString.cpp("serverApplications", PP_Display), getHub());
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
    
    
    
    /**
     * The cards here carry no toolbars of their own; one main toolbar, wrapped in an OAScroller,
     * sits above all three table views.
     */
    public JPanel createMainTableCardPanel() {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(createTableCardPanel(false, false), BorderLayout.CENTER);
        JToolBar toolBar = createToolBar(ToolBarOptions.createMainTableToolBar());
        pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
        return pan;
    }
    /**
     * The detail version gives each card a south toolbar and puts the find toolbar above the
     * cards, without an OAScroller.
     */
    public JPanel createDetailTableCardPanel() {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(createTableCardPanel(false, true), BorderLayout.CENTER);
        JToolBar toolBar = createToolBar(ToolBarOptions.createTableFindToolBar());
        pan.add(toolBar, BorderLayout.NORTH);
        return pan;
    }
    
    /**
     * Builds a CardLayout holding three views: the plain table, a split of application types over
     * their server applications, and a split of environments over theirs. The model's type picks
     * which view is visible.
     */
    public JPanel createTableCardPanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        // This local cardLayout shadows the field, so these table cards switch independently of
        // the list/edit layout. The layout uses gaps of 5 pixels.
        CardLayout cardLayout = new CardLayout(5, 5);
        JPanel panTable = new JPanel(cardLayout);
 
        
        // The literal card name equals TABLETYPE_Original, which updateTableCardPanel shows for
        // type 0. This card holds this JFC's own table panel built with the caller's toolbar
        // flags.
        JPanel pan = createTablePanel(bIncludeNorthToolbar, bIncludeSouthToolbar);
        panTable.add(pan, "Original");

        JSplitPane splitPane;
        
        // The upper read-only table lists application types from the grouping model; the lower
        // table comes from a separate ServerApplicationJfc over the grouped model and has no
        // toolbars of its own.
        splitPane = new OASplitPane(JSplitPane.VERTICAL_SPLIT, 
        		getGroupByApplicationTypeJfc().createReadOnlyTablePanel(), 
        		getServerApplicationsGroupedByApplicationTypeJfc().createTablePanel(false, false)
        );
        
        pan = new JPanel(new BorderLayout());
        
        // Each grouped card gets toolbars under the same flags as the original card, so all three
        // views carry the same toolbars.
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
        
        pan.add(splitPane, BorderLayout.CENTER); 
        
        panTable.add(pan, ServerApplicationJfcBase.TABLETYPE_GroupByApplicationType);

        splitPane = new OASplitPane(JSplitPane.VERTICAL_SPLIT, 
        		getGroupByEnvironmentJfc().createReadOnlyTablePanel(), 
        		getServerApplicationsGroupedByEnvironmentJfc().createTablePanel(false, false)
        );
        pan = new JPanel(new BorderLayout());
        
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
        
        pan.add(splitPane, BorderLayout.CENTER); 
        
        panTable.add(pan, ServerApplicationJfcBase.TABLETYPE_GroupByEnvironment);
        

        final JPanel panFinal = panTable;
        // Every call registers another type listener on the model, and each listener keeps its own
        // panel in step with the type.
        getModel().addTypeListener(new HubListenerAdapter<VInteger>() {
            public void afterPropertyChange(HubEvent<VInteger> evt) {
                updateTableCardPanel(panFinal, cardLayout);
            }
        });
        // Applies the current type immediately, because the listener only reacts to later changes.
        updateTableCardPanel(panTable, cardLayout);

        // A 5 by 5 minimum lets an enclosing split pane shrink this panel almost to nothing.
        panTable.setMinimumSize(new Dimension(5, 5));
        return panTable;
    }
    /**
     * Any type other than 0, 1 or 2 leaves the current card showing.
     */
    private void updateTableCardPanel(JPanel panTable, CardLayout cardLayout) {
        // model type: 0=original, 1=grouped by application type, 2=grouped by environment
        switch(getModel().getType()) {
        case 0:
            cardLayout.show(panTable, ServerApplicationJfcBase.TABLETYPE_Original);
            break;
        case 1:
            cardLayout.show(panTable, ServerApplicationJfcBase.TABLETYPE_GroupByApplicationType);
            break;
        case 2:
            cardLayout.show(panTable, ServerApplicationJfcBase.TABLETYPE_GroupByEnvironment);
            break;
        }
    }
    
    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
    	// The empty TitledBorder draws a frame with no title text around the table.
    	OATable table = createTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER); 
        JToolBar toolBar;

        if (bIncludeNorthToolbar) {
            toolBar = createToolBar(ToolBarOptions.createTableFindToolBar());
            if (toolBar != null) {
                pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
            }
        }
        if (bIncludeSouthToolbar) {
            toolBar = createToolBar(ToolBarOptions.createSouthTableToolBar());
            if (toolBar != null) {
                pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
            }
        }
        return pan;
    }    
    
    
    
    public JPanel createReadOnlyTablePanel() {
        // The read-only variant always adds the south toolbar and never a north one.
        OATable table = createReadOnlyTable();
        OATableScrollPane sp = createTableScrollPane(table);
        sp.setBorder(new TitledBorder(""));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(sp, BorderLayout.CENTER);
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
        bHasCombinedPanel = true;
        Dimension d = new Dimension(5,5);

        JTabbedPane tp;
        // Uses the shared tabbed pane when none exists yet, otherwise a new one.
        if (tabbedPane == null) tp = getTabbedPane();
        else tp = createTabbedPane();
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        
        if (tabbedPane == null) tp = getTabbedPane();

        // The edit panel is built with bUseCombinedDetail false, so its Property Values tab later
        // holds a plain table panel instead of a combined panel.
        JComponent comp = createEditPanel(tp, false); 
        comp.setMinimumSize(d);
        // The first side is either a scrolling list in a horizontal split or the table card panel
        // in a vertical split; the edit panel is always the second side.
        JSplitPane sp = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, 
                bUseList ? new JScrollPane(createList()) : createTableCardPanel(false, false),
                comp) {
            @Override
            public void addNotify() {
                super.addNotify();
                // Example: a pane 400 pixels high holding an edit panel that prefers 600 drops the
                // table's resize weight from 0.95 to 0.25 when the pane is first shown.
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                if (!bUseList && d2.height > d.height) setResizeWeight(.25);
                // When nested below the top level (level > 1), the divider moves as far down as it
                // can go; 9999 only has to exceed any real height.
                if (!bUseList && ServerApplicationJfcBase.this.getLevel() > 1) setDividerLocation(9999);
            }
        };
        
        // One-touch arrows and a 12-pixel divider let the user collapse either side quickly.
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(12);

        // At construction a list layout gives extra space to the edit side (0.0), while a table
        // layout gives 95% of it to the table. addNotify may lower the table weight later.
        sp.setResizeWeight(bUseList ? 0.0d : 0.95d);
        
        JPanel pan = new JPanel(new BorderLayout());

        pan.add(sp, BorderLayout.CENTER);
        
        // The table toolbar sits above both halves of the split.
        JToolBar tb = createToolBar(ToolBarOptions.createTableToolBar());
        pan.add(new OAScroller(tb), BorderLayout.NORTH);  
        return pan;
    }
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
        Dimension d = new Dimension(5,5);
        // Only the bottom component gets the 5 by 5 minimum size; the top keeps its own.
        compBottom.setMinimumSize(d);
        final JSplitPane sp = new OASplitPane(splitType, compTop, compBottom){
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = compBottom.getPreferredSize();
                // Both adjustments apply to vertical splits only; a horizontal split keeps the
                // default weight and divider place.
                if (splitType == JSplitPane.VERTICAL_SPLIT) {
                    if (d2.height > d.height) setResizeWeight(.25);
                }
                if (splitType == JSplitPane.VERTICAL_SPLIT) {
                    // make panel be at the bottom
                	if (ServerApplicationJfcBase.this.getLevel() > 1) setDividerLocation(9999);
                }
            }
        };
        
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(12);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(sp, BorderLayout.CENTER);
        
        if (tbOptions != null) {
            JToolBar tb = createToolBar(tbOptions);
            pan.add(new OAScroller(tb), BorderLayout.NORTH);  
        }
        return pan;
    }

    
    
    
    public JPopupMenu createTablePopupMenu() {
        // Item order: details, new, insert, save, then remove and delete, then cut, copy and
        // paste. Each factory may return null, and a missing item is skipped.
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

        // Remove and delete are each followed by a separator, so up to two can appear before the
        // clipboard items.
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
        // Returns null unless goto-edit is allowed. The Details item opens the edit dialog owned
        // by this item's window and reports the action as handled.
        if (!getModel().getAllowGotoEdit()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                getEditDialog(this).setVisible(true);
                return true;
            }
        };        

        mi.setMnemonic('G');
        return mi;
    }
    public OAMenuItem createTableNewMenuItem() {
        // Unlike createNewMenuItem, this item has no afterActionPerformed hook, so creating an
        // object from the table does not switch cards or tabs.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic('N');
        mi.setText("Create a new "+getModel().getDisplayName());    
        mi.setFocusComponent(tableDtTxtCreated);
        return mi;
    }
    
    public OATableScrollPane createTableScrollPane(OATable table) {
        OATableScrollPane spTable = new OATableScrollPane(table, 1);        
        return spTable;
    }
    
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        // can be used to customize tool tip
        return defaultValue;
    }

    public OATable createTable() {
    	Hub<ServerApplication> hubTable;
        // When table filtering is allowed, the table gets its own hub, filtered from the model hub
        // through setMasterFilterHub, so column filters narrow the view without changing the model
        // hub. Otherwise the table shares the model hub directly.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(ServerApplication.class);
        }
        else {
            hubTable = getModel().getHub();
        }
        
    	OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int col, boolean bWasChange, boolean bWasMouseOver) {
                // can use this method to customize the JLabel before it is rendered
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                // The base tooltip is returned unchanged.
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            
            
	        // Double-clicking a row opens the edit dialog only when goto-edit is allowed, the same
	        // check the tree node double-click uses.
	        public void onDoubleClick() {
                if (ServerApplicationJfcBase.this.getModel().getAllowGotoEdit()) {
                    getEditDialog(this).setVisible(true);
                }
	        }
        };
        
        
        // The master filter hub is set only when the table has its own hub, so a table sharing the
        // model hub is never filtered against itself.
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        
        
        table.setAllowDnD(false);
        // Sorting follows allowTableSorting. With multi-select on, a Select column bound to the
        // multi-select hub follows the counter column.
        table.setAllowSorting(this.getModel().getAllowTableSorting());
        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }
        
        createTableColumns(table);
        // setShowChanges is turned on for this editable table only; createReadOnlyTable never sets
        // it.
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        // Each table gets its own newly built popup menu.
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
        
    }
    public void createTableColumns(OATable table) {

	    // Related-object columns appear only when that related model's createUI flag is on; the
	    // Name column and the three port columns are always present.
	    if (getModel().getServerModel().getCreateUI()) {
	        OALabel lbl = new OALabel(getHub(), OAString.cpp("server", "environment", "name"));
	        if (EnvironmentJfc.PP_IconColor != null) {
	        	// The environment's icon color and image paths are prefixed with the
	        	// server.environment path and a dot, so they are read through this object; while
	        	// those constants are null nothing is set.
	        	lbl.setIconColorProperty(OAString.cpp("server","environment")+"."+EnvironmentJfc.PP_IconColor);
	        }
	        if (EnvironmentJfc.PP_Icon != null) {
	        	lbl.setImageProperty(OAString.cpp("server","environment")+"."+EnvironmentJfc.PP_Icon);
	        }
	        table.addColumn("Environment", 12, lbl);
	    }
        
	    if (getModel().getServerModel().getCreateUI()) {
	        OALabel olbl = createServerLabel();
	        olbl.setToolTipText("Server");
	        OATableColumn tc = table.addColumn("Server", 14, olbl);
	        
	        if (getModel().getAllowTableFilter()) {
	            // Only the Server column is filterable among the related-object columns gated by
	            // the server model; the Environment column gets no filter here, unlike in the
	            // read-only table.
	            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("server", "calcName")));
	        }
	    }
        // The Name column uses a text field from createNameTextField, the same factory as the edit
        // panel's name field.
        OATableColumn tc = table.addColumn("Name", 18, createNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }

	    if (getModel().getApplicationTypeModel().getCreateUI()) {
	        OALabel olbl = createApplicationTypeLabel();
	        olbl.setToolTipText("Application Type");
	        tc = table.addColumn("App Type", 12, olbl);
	        if (getModel().getAllowTableFilter()) {
	            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationType", "name")));
	        }
	    }

	    if (getModel().getApplicationVersionModel().getCreateUI()) {
	        // The Version column uses the application version drop-down table, while Release is a
	        // label read through the application version path.
	        OATableComboBox cboTable = createApplicationVersionTableComboBox();
	        cboTable.setToolTipText("Application Version");
	        tc = table.addColumn("Version", 6, cboTable);
	        if (getModel().getAllowTableFilter()) {
	            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationVersion", "version")));
	        }
	    }

	    if (getModel().getApplicationVersionModel().getCreateUI()) {
	        OALabel lbl2 = new OALabel(getHub(), ServerApplicationPP.applicationVersion().release(), 6);
	        lbl2.setFormat("#");
	        tc = table.addColumn("Release", 9, lbl2);
	        if (getModel().getAllowTableFilter()) {
	            tc.setFilterComponent(new OATextFieldFilter(ServerApplicationPP.applicationVersion().release()));
	        }
	    }

        // Each port column shows a calculated port and filters on that same calculated property.
        tc = table.addColumn("Port", 5, createCalcClientPortLabel());
        tc.setToolTipText("Calc Client Port");
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcClientPort"));
        }
        tc = table.addColumn("Http", 5, createCalcHttpPortLabel());
        tc.setToolTipText("Calc Http Port");
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcHttpPort"));
        }
        tc = table.addColumn("Https", 5, createCalcHttpsPortLabel());
        tc.setToolTipText("Calc Https Port");
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcHttpsPort"));
        }
    }    
    
    
    public OATable createReadOnlyTable() {
    	Hub<ServerApplication> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub(ServerApplication.class);
        }
        else {
            hubTable = getModel().getHub();
        }

    	OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean bWasChanged, boolean bWasMouseOver) {
            	// can use this method to customize the JLabel before it is rendered.
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
	        public void onDoubleClick() {
                if (ServerApplicationJfcBase.this.getModel().getAllowGotoEdit()) {
                    getEditDialog(this).setVisible(true);
                }
	        }
        };
        
        table.setAllowDnD(false);
        table.setAllowSorting(this.getModel().getAllowTableSorting());
        // Filtering rule as in createTable: the master filter hub is set only when the table got
        // its own hub.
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
        
        // Every column in this table is a label, and no column depends on a createUI flag, so the
        // column set is fixed.
        lbl = new OALabel(getHub(), OAString.cpp("server", "environment", "name"));
        if (EnvironmentJfc.PP_IconColor != null) {
        	lbl.setIconColorProperty(OAString.cpp("server","environment")+"."+EnvironmentJfc.PP_IconColor);
        }
        if (EnvironmentJfc.PP_Icon != null) {
        	lbl.setImageProperty(OAString.cpp("server","environment")+"."+EnvironmentJfc.PP_Icon);
        }
        OATableColumn tc = table.addColumn("Environment", 12, lbl);

        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("server", "environment", "name")));
        }
        
        lbl = new OALabel(getHub(), OAString.cpp("server","calcName"));
        lbl.setToolTipText("Server");
        if (ServerJfc.PP_IconColor != null) {
        	lbl.setIconColorProperty(OAString.cpp("server")+"."+ServerJfc.PP_IconColor);
        }
        if (ServerJfc.PP_Icon != null) {
        	lbl.setImageProperty(OAString.cpp("server")+"."+ServerJfc.PP_Icon);
        }
        tc = table.addColumn("Server", 14, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("server", "calcName")));
        }
 
        lbl = new OALabel(getHub(), "name", 18);
        tc = table.addColumn("Name", 18, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }
        
        lbl = new OALabel(getHub(), OAString.cpp("applicationType", "name"));
        lbl.setToolTipText("Application Type");
        if (ApplicationTypeJfc.PP_IconColor != null) {
        	lbl.setIconColorProperty(OAString.cpp("applicationType")+"."+ApplicationTypeJfc.PP_IconColor);
        }
        if (ApplicationTypeJfc.PP_Icon != null) {
        	lbl.setImageProperty(OAString.cpp("applicationType")+"."+ApplicationTypeJfc.PP_Icon);
        }
        tc = table.addColumn("App Type", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationType", "name")));
        }
        
        lbl = new OALabel(getHub(), OAString.cpp("applicationVersion","version"));
        lbl.setToolTipText("Application Version");
        if (ApplicationVersionJfc.PP_IconColor != null) {
        	lbl.setIconColorProperty(OAString.cpp("applicationVersion")+"."+ApplicationVersionJfc.PP_IconColor);
        }
        if (ApplicationVersionJfc.PP_Icon != null) {
        	lbl.setImageProperty(OAString.cpp("applicationVersion")+"."+ApplicationVersionJfc.PP_Icon);
        }
        tc = table.addColumn("Version", 6, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationVersion", "version")));
        }

        lbl = new OALabel(getHub(), ServerApplicationPP.applicationVersion().release(), 6);
        lbl.setFormat("#");
        tc = table.addColumn("Release", 9, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter(ServerApplicationPP.applicationVersion().release()));
        }
        
        lbl = new OALabel(getHub(), "calcClientPort", 6);
        lbl.setFormat("###");
        lbl.setToolTipText("Calc Client Port");
        tc = table.addColumn("Port", 5, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcClientPort"));
        }
        
        lbl = new OALabel(getHub(), "calcHttpPort", 6);
        lbl.setFormat("###");
        lbl.setToolTipText("Calc Http Port");
        tc = table.addColumn("Http", 5, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcHttpPort"));
        }
        
        lbl = new OALabel(getHub(), "calcHttpsPort", 6);
        lbl.setFormat("###");
        lbl.setToolTipText("Calc Https Port");
        tc = table.addColumn("Https", 5, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("calcHttpsPort"));
        }
        
    }    
    
    
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        // The edit dialog opens before the base afterActionPerformed runs.
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                getEditDialog(this).setVisible(true);
                super.afterActionPerformed();
            }
        };
        
        cmd.setToolTipText("go to the selected "+getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                ServerApplicationJfcBase.this.onAdd();
                return true;
            }
        }; 
        // Every command button from add through move-down passes the model's viewOnly flag to its
        // controller; the goto button does not.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) return null;
        // After the NEW command, onNewServerApplicationCreated shows the edit card and selects its
        // first tab, then the base handling runs.
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewServerApplicationCreated();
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
        // Insert needs both new and move permission, because it places a new object at a position
        // in the list.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewServerApplicationCreated();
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
        // Like Remove and Delete, Save applies to the multi-select hub when multi-select is on.
        if (!getModel().getAllowSave()) return null;

        OAButton cmd = new OAButton(getHub(), OAButton.SAVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Save");
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setup();
        cmd.setToolTipText("Save "+getModel().getDisplayName());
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
        cmd.setToolTipText("Remove "+getModel().getDisplayName()+" from this list");    
        return cmd;
    }
    public OAButton createDeleteButton() {
        if (!getModel().getAllowDelete()) return null;

        OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        cmd.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() +" from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        // Deleting runs in a SwingWorker with a processing message, so the UI thread is not
        // blocked.
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        cmd.setToolTipText("Delete "+getModel().getDisplayName());    
        return cmd;
    }
    /**
     * button that will refresh the current object/s from the data source.
     */
    public OAButton createRefreshButton() {
        if (!getModel().getAllowRefresh()) return null;

        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh "+getModel().getDisplayName()+" from DataSource");
        return cmd;        
    }
    public OAButton createMoveUpButton() {
        // Up and down need allowMove; per their tooltips they move the current object within the
        // list.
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
    

    
    
    
    /**
     * The leading strut and trailing glue keep the buttons off the left edge and push any spare
     * width to the right.
     */
    public JToolBar createToolBar(ToolBarOptions tbo) {
        JToolBar toolBar = new JToolBar();
        // Not floatable, and rollover mode draws button borders only while the mouse is over them.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        
        toolBar.add(Box.createHorizontalStrut(10));
        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue()); 
        return toolBar;
    }
    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {
        // Order of groups: go back, icon title, current-object label, goto, command buttons,
        // search, find, hub search, custom, download and table view, each only when its flag is
        // set.
        if (tbo.bGoBack) {
            JButton jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }
        if (tbo.bIcon) {
            Icon icon = getTitleIcon();
            // The title label shows the plural display name in italics.
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, SwingConstants.LEFT);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));  
        }
        if (tbo.bLabel) {
            // The label shows the active object's calcName in at most 20 columns, with the same
            // path as its tooltip and a one-pixel gray border line.
            OALabel lbl = new OALabel(getHub(), OAString.cpp("calcName"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("calcName"));
            lbl.setMaxCols(20);
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            lbl.setBorder(new CustomLineBorder(0,0,0,1,Color.gray));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));  
            
        }
        
        if (tbo.bGoto) {
            OAButton cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The spacer after Goto is added here only when no command buttons follow, because
                // the commands block ends with its own spacer.
                if (!tbo.bCommands) toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bCommands) {
            OAButton cmd;

            // Button order: up, down, save, add, new, insert, remove, delete, refresh. Any factory
            // may return null, and that button is skipped.
            cmd = createMoveUpButton();
            if (cmd != null) toolBar.add(cmd);

            cmd = createMoveDownButton();
            if (cmd != null) toolBar.add(cmd);
            
            cmd = createSaveButton();
            if (cmd != null) toolBar.add(cmd);
            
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
            if (cmd != null) toolBar.add(cmd);
            
            cmd = createDeleteButton();
            if (cmd != null) toolBar.add(cmd);
            
            cmd = createRefreshButton();
            if (cmd != null) toolBar.add(cmd);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        // When no search button can be made, this clears bSearch on the caller's ToolBarOptions
        // object, so the hub search button below is added in its place. This block must stay
        // before the hub search check.
        if (tbo.bSearch) {
            JButton jcmd = createSearchButton();
            if (jcmd == null) {
                tbo.bSearch = false;
            }
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bFind) {
            // The find field is an auto-complete box. Its Find label is enabled only while the hub
            // has objects.
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Enter app name or app type");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));                
            }
        }

        if (!tbo.bSearch) {
            // Example: with bSearch and bHubSearch both set and search not allowed, bSearch was
            // cleared above, so the hub search button appears here instead.
            if (tbo.bHubSearch) {
                JButton jcmd = createHubSearchButton();
                if (jcmd != null) {
                    toolBar.add(jcmd);
                    toolBar.add(Box.createHorizontalStrut(10));
                }
            }
        }
        // Custom commands follow a separator; in this class the only custom command is the Run
        // button.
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
        
        if (tbo.bTable) {
            // The Table label is enabled only while the hub has objects; the view split button
            // follows its own rule from createTableViewButton.
            JButton jcmd = createTableViewButton();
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
    
    public void addCustomCommands(JToolBar toolBar) {
        // A null toolbar is ignored. The Run button is built whatever the allow flags say.
        if (toolBar == null) return;
        toolBar.add(createServerApplicationRunMethodButton());
    }

    
    
    /**
     * Returns null here; the nested JFCs override it to return to this object's edit card.
     */
    public JButton createGoBackButton() {
        return null;  // by default, do not use
    }  
    public JButton createGotoListButton() {
        // Returns null unless goto-list is allowed. The button asks this JFC's card panel for the
        // list card, which does nothing until getCardPanel has run.
        if (!getModel().getAllowGotoList()) return null;
        JButton cmd = new JButton();
        
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
	    cmd.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(ActionEvent e) {
                ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_List);
	        }
	    });
        OAButton.setup(cmd);
        return cmd;
    } 
    
    
    public OAButton createSearchButton() {
        // Uses the normal rule, so no button is made when search is not allowed.
        return createSearchButton(false);
    }
    /**
     * If search is not allowed but bForSuperUser is true, the button is still made, and its
     * visibility is then limited to super admins. With neither condition, null is returned.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if ((!bAllow) && (!bForSuperUser)) return null;

        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                Object obj = ServerApplicationJfcBase.this.onSearch();
                return obj;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
            	OATree tree = getTreeUsed();
            	if (tree != null) {
            		tree.setSelectedNode(new Object[] {getHub().getAO()});
            	}
                onShowEditPanel();
            }
        }; 

        
        // Reached only when the button exists solely for super users.
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());                
        }
        return cmd;
    }

    
    public JButton createHubSearchButton() {
        // Returns null unless hub search is allowed. onHubSearch runs after the HUBSEARCH command
        // but before the base afterActionPerformed.
        if (!getModel().getAllowHubSearch()) return null;
        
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
     * The download button is enabled only while the hub has objects.
     */
    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) return null;
        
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
    
    protected void onDownload() {
        // Columns are added before download runs, so an override of addDownloadProperties decides
        // which columns are exported.
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    
    /**
     * The first argument of each property is the column heading and the second is the property
     * path it is read from.
     */
    protected void addDownloadProperties(DownloadDialog dd) {
		// Each related object contributes its id before its display fields, giving fourteen
		// columns in all.
		dd.addProperty("Id", "id");
	    dd.addProperty("server.environment.id", ServerApplicationPP.server().environment().id());
        dd.addProperty("server.environment.name", ServerApplicationPP.server().environment().name());
	    dd.addProperty("server.id", ServerApplicationPP.server().id());
        dd.addProperty("server.calcName", ServerApplicationPP.server().calcName());
        dd.addProperty("name", "name");
	    dd.addProperty("applicationType.id", ServerApplicationPP.applicationType().id());
        dd.addProperty("applicationType.name", ServerApplicationPP.applicationType().name());
	    dd.addProperty("applicationVersion.id", ServerApplicationPP.applicationVersion().id());
        dd.addProperty("applicationVersion.version", ServerApplicationPP.applicationVersion().version());
        dd.addProperty("applicationVersion.release", ServerApplicationPP.applicationVersion().release());
        dd.addProperty("calcClientPort", "calcClientPort");
        dd.addProperty("calcHttpPort", "calcHttpPort");
        dd.addProperty("calcHttpsPort", "calcHttpsPort");
	    
    }
    
    

    
    
    /**
     * Builds the list/edit card panel on first call. The overriding CardLayout creates each real
     * card the first time its name is shown, so neither the table nor the edit panel is built
     * until needed.
     */
    public JPanel getCardPanel() {
        if (cardPanel != null) return cardPanel;

        // this will create cards when first used
        cardLayout = new CardLayout(5, 5) {
            JPanel panList;
            JPanel panEdit;
            @Override
            public void show(Container parent, String name) {
                // Each of the two cards is built and added the first time its name reaches show;
                // any other name, such as a nested JFC's card, goes straight to CardLayout.show.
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
        
        
        // cardPanel must be assigned before the first show call, because the overridden show adds
        // new cards to this field.
        cardPanel = new JPanel(cardLayout);
        // placeholder card until the edit card is created
        cardPanel.add( new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER), "edit");
        
        // Showing the list card here builds it immediately, so the list card is the visible
        // default.
        cardLayout.show(cardPanel, CARD_List);

        return cardPanel;
    }
    
    public JPanel createListCardPanel() {
        // With search allowed, the table cards carry their own find and south toolbars; otherwise
        // the cards keep only the south toolbar and the main toolbar goes on top.
        JPanel pan = new JPanel(new BorderLayout());
        if (getModel().getAllowSearch()) {
            pan.add(createTableCardPanel(true, true), BorderLayout.CENTER);
        }
        else {
            pan.add(createTableCardPanel(false, true), BorderLayout.CENTER);
            JToolBar toolBar = createToolBar(ToolBarOptions.createMainTableToolBar());
            pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
        }
        return pan;
    }
    
    
    /**
	* Creates a stand alone Panel for a single object, using the detail (edit) panel.
    */
    public JPanel createEditOnePanel() {
    	return createEditOnePanel(null);
    }
    public JPanel createEditOnePanel(JTabbedPane tp) {
    	JPanel pan = new JPanel(new BorderLayout());
		// With no pane given, the shared pane is used while none exists yet, otherwise a fresh
		// one; createEditPanel makes the same choice.
		if (tp == null) {
        	if (tabbedPane == null) tp = getTabbedPane();
			else tp = createTabbedPane();
		}
    	pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
    	// createEditCardPanel differs from this method only in using the edit-panel toolbar
    	// instead of the one-object toolbar.
    	JToolBar toolBar = createToolBar(ToolBarOptions.createOneToolBar());
    	pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
    	return pan;
    }
    
    
    public JPanel createEditCardPanel() {
    	return createEditCardPanel(null);
    }
    public JPanel createEditCardPanel(JTabbedPane tp) {
    	JPanel pan = new JPanel(new BorderLayout());
		if (tp == null) {
        	if (tabbedPane == null) tp = getTabbedPane();
			else tp = createTabbedPane();
		}
    	pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
    	JToolBar toolBar = createToolBar(ToolBarOptions.createEditPanelToolBar());
    	pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
    	return pan;
    }
    public CardLayout getCardLayout() {
        // If this runs before getCardPanel, the plain layout made here is later replaced by
        // getCardPanel's lazy layout, which is the one cardPanel uses.
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }
    
    
    public JPanel createEditPanel() {
    	// Passes no pane and turns combined detail on.
    	return createEditPanel(null, true);
    }
    /**
     * If the given tabbed pane is null, the shared one is used while no shared one exists yet;
     * otherwise a fresh pane is created. A pane that is passed in becomes the shared field only
     * when that field is still null. TAB_PropertyValues refers to the shared pane, which nested
     * JFCs select by index.
     */
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        if (tabbedPane == null) {
            if (this.tabbedPane == null) tabbedPane = getTabbedPane();
            else tabbedPane = createTabbedPane();
        }
        else {
            if (this.tabbedPane == null) this.tabbedPane = tabbedPane;
        }
        
        GridBagConstraints gc = new GridBagConstraints();
        // Insets of 2 pixels on every side space all cells of the form.
        gc.insets = new Insets(2,2,2,2);
        gc.anchor = GridBagConstraints.WEST;

        JPanel panMain = new JPanel(new BorderLayout());
        
        // main
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5,5,3,3));
        JLabel lbl;
        
        // Each row follows one pattern: the label anchored WEST, then the field spanning to
        // REMAINDER with horizontal fill. Both constraints are reset afterwards so the next label
        // starts a new row at its natural width.
        lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        OALabel olbl = createIdLabel();
        // In view-only mode each field's controller is set to view only; captions and fields stay
        // in the form.
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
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
        OADateTimeTextField dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // dttxtCreated is only assigned here. New and insert actions created before an edit panel
        // exists get a null focus component.
        dttxtCreated = dttxt;  
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        JComponent comp;
	    if (getModel().getServerModel().getCreateUI()) {
	        lbl = new JLabel("Server:");
	        gc.anchor = GridBagConstraints.WEST;
	        panel.add(lbl, gc);
	        gc.anchor = GridBagConstraints.NORTHWEST;
	        gc.gridwidth = GridBagConstraints.REMAINDER;
	        gc.fill = GridBagConstraints.HORIZONTAL;

	        // The row pairs the server label with a split button from createServerCommand holding
	        // the server JFC's goto and search actions.
	        olbl = createServerLabel();
	        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
	        // The "Server:" label is tied to the hub's active object, so it follows whether an
	        // object is selected.
	        OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
	        
	        JButton cmd = createServerCommand();
            comp = olbl;
	        panel.add(new OAResizePanel(comp, cmd), gc);
	        gc.gridwidth = 1;
	        gc.fill = GridBagConstraints.NONE;
	    }
        
	    if (getModel().getApplicationTypeModel().getCreateUI()) {
	        lbl = new JLabel("Application Type:");
	        gc.anchor = GridBagConstraints.WEST;
	        panel.add(lbl, gc);
	        gc.anchor = GridBagConstraints.NORTHWEST;
	        gc.gridwidth = GridBagConstraints.REMAINDER;
	        gc.fill = GridBagConstraints.HORIZONTAL;

	        olbl = createApplicationTypeLabel();
	        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
	        OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
	        
	        JButton cmd = createApplicationTypeCommand();
            comp = olbl;
	        panel.add(new OAResizePanel(comp, cmd), gc);
	        gc.gridwidth = 1;
	        gc.fill = GridBagConstraints.NONE;
	    }
        
        
        lbl = new JLabel("Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        // This is a separate instance from the table's Name column field; both come from
        // createNameTextField.
        OATextField txt = createNameTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        
        
        lbl = new JLabel("Client Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createClientPortTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        
        
        lbl = new JLabel("Http Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createHttpPortTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        
        
        lbl = new JLabel("Https Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createHttpsPortTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        
        
        // The three calculated ports are read-only labels shown after the editable port fields
        // above.
        lbl = new JLabel("Calc Client Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createCalcClientPortLabel();
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        olbl.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        
            
        lbl = new JLabel("Calc Http Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createCalcHttpPortLabel();
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        olbl.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        
            
        lbl = new JLabel("Calc Https Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createCalcHttpsPortLabel();
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        olbl.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        

	    if (getModel().getApplicationVersionModel().getCreateUI()) {
	        lbl = new JLabel("Application Version:");
	        gc.anchor = GridBagConstraints.WEST;
	        panel.add(lbl, gc);
	        gc.anchor = GridBagConstraints.NORTHWEST;
	        gc.gridwidth = GridBagConstraints.REMAINDER;
	        gc.fill = GridBagConstraints.HORIZONTAL;

	        // The version is picked from a drop-down table rather than shown as a label, and its
	        // split button also offers Clear.
	        OATableComboBox cboTable = createApplicationVersionTableComboBox();
	        if (getModel().getViewOnly()) cboTable.getController().setViewOnly(true);
	        OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
	        
	        JButton cmd = createApplicationVersionCommand();
            comp = cboTable;
	        panel.add(new OAResizePanel(comp, cmd), gc);
	        gc.gridwidth = 1;
	        gc.fill = GridBagConstraints.NONE;
	    }


        lbl = new JLabel("Last Connect:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createLastConnectDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        

	    if (getModel().getRunningAppModel().getCreateUI()) {
	        lbl = new JLabel("Running App:");
	        gc.anchor = GridBagConstraints.WEST;
	        panel.add(lbl, gc);
	        gc.anchor = GridBagConstraints.NORTHWEST;
	        gc.gridwidth = GridBagConstraints.REMAINDER;
	        gc.fill = GridBagConstraints.HORIZONTAL;

	        olbl = createRunningAppLabel();
	        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
	        OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
	        
	        JButton cmd = createRunningAppCommand();
            comp = olbl;
	        panel.add(new OAResizePanel(comp, cmd), gc);
	        gc.gridwidth = 1;
	        gc.fill = GridBagConstraints.NONE;
	    }


        
        lbl = new JLabel("");
        panel.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        // This last cell takes all spare weight in both directions, so the field rows stay packed
        // at the top of the panel.
        gc.weighty = 1;
        gc.weightx = 1;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        

        // The main fields tab is titled with the display name and wrapped in a scroll pane, so a
        // short window scrolls the form.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);
        
        // When the shared pane is reused, adding it here takes it out of any earlier parent, since
        // a Swing component has one parent at a time.
        panMain.add(tabbedPane, BorderLayout.CENTER);
        
        
        // The Property Values tab icon is scaled to 32 by 20, the same image cap used throughout.
        Icon icon = Resource.getJarIcon("propertyValue.gif");
        icon = new ScaledImageIcon(icon, 32, 20);
        
        // replaces the "loading ..." placeholder with the real panel when its tab is selected
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int pos = tp.getSelectedIndex();
                // TAB_PropertyValues stays -1 until the Property Values tab is added, so this
                // listener ignores every selection until then.
                if (pos < 0 || pos != TAB_PropertyValues) return;
                // Once the real panel has replaced the label, later selections of the tab return
                // here, so the nested panel is built only once.
                if (!(tp.getComponentAt(pos) instanceof JLabel)) return;
                JPanel panThis;
                // The nested panel kind follows the bUseCombinedDetail value of the call that
                // added this listener.
                if (bUseCombinedDetail) {
                    panThis = getPropertyValuesJfc().createCombinedPanel();
                }
                else {
                    panThis = getPropertyValuesJfc().createTablePanel();
                }
                tp.setComponentAt(pos, panThis);
            }
        });

    
        // Property Values
        if (getModel().getPropertyValuesModel().getCreateUI()) {
            // TAB_PropertyValues takes the tab count before the new tab is added, which is the
            // index the added tab will get. Example: with only the main tab present the count is
            // 1, so the Property Values tab lands at index 1.
            if ((TAB_PropertyValues = tabbedPane.getTabCount()) == 0) {
            	JPanel panThis;
            	if (bUseCombinedDetail) {
            		panThis = this.getPropertyValuesJfc().createCombinedPanel();
            	}
            	else {
               		panThis = getPropertyValuesJfc().createTablePanel();
            	}
                tabbedPane.setComponentAt(TAB_PropertyValues, panThis);
            }
            else {
                tabbedPane.addTab("Property Values", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER), "Property Values");
            }
        } 
        return panMain;
    }
    
    public JTabbedPane getTabbedPane() {
        // Built on first call and kept as the shared pane.
        if (tabbedPane == null) tabbedPane = createTabbedPane();
        return tabbedPane;
    }
    
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // A TabbedPaneController is attached to the pane with this hub; no reference to it is kept
        // here.
        new TabbedPaneController(getHub(), tabbedPane);

        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }

    
    

    

    /**
     * Returns the edit dialog for the active object, building it only once. It is held through a
     * WeakReference, so the same modeless dialog is reused while something still refers to it, and
     * a new one is built after it has been collected. The component only chooses the owner window;
     * when it is null or has no window, the main window is used.
     */
    public JDialog getEditDialog(Component comp) {
        // The cached dialog is returned whenever the weak reference still holds it, whether or not
        // it is showing.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }

        // Once the client apps JFC exists, building is handed to a new ServerApplicationJfc over
        // this model, and the dialog it returns is cached here as well.
        if (jfcClientApps != null) {
            ServerApplicationJfc jfc = new ServerApplicationJfc(getModel());
            JDialog dlgEdit = jfc.getEditDialog(comp);
            wrEditDialog = new WeakReference<>(dlgEdit);
            return dlgEdit;
        }
        
        
        
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) win = OAJfcUtil.getMainWindow();
        // The dialog is modeless and repaints itself each time it is made visible.
        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                if (b) {
                    super.repaint();
                }
            }
        };
        wrEditDialog = new WeakReference<>(dlgEdit);
        
        // With HIDE_ON_CLOSE the dialog survives closing, so the cached instance can be shown
        // again with its panels intact.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());
        
        // The dialog toolbar comes from this JFC, while the edit panel comes from a second JFC
        // over the same model, so both work on one hub.
        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }
        
        ServerApplicationJfc jfc = new ServerApplicationJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();

        dlgEdit.add(panEdit, BorderLayout.CENTER);
        
        String cmd = "esc";
        // Escape is bound while focus is anywhere in the dialog's window.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        panEdit.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape hides whatever getEditDialog(null) returns, which is the cached dialog
                // while the weak reference still holds it.
                getEditDialog(null).setVisible(false);
            }
        });

        OAJfcUtil.pack(dlgEdit);
        
        Dimension dimMax;
        if (win != null) dimMax = win.getSize();
        else dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        
        // Example: a packed size of 400 by 300 grows to 500 by 375; in a 1000 by 800 window the
        // cap leaves it alone, and the 75 percent floor of 750 by 600 raises it to 750 by 600. The
        // int assignments truncate, so a width of 401 becomes 501.
        Dimension dim = dlgEdit.getSize();
        
        //adjust size
        dim.width *= 1.25;
        dim.height *= 1.25;
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);
        
        // This shrinks dimMax in place after it has served as the upper cap, so the lower bound is
        // 75% of the same window or screen size.
        dimMax.width *= .75;
        dimMax.height *= .75;

        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);
        
        dlgEdit.setSize(dim);
        
        // The dialog is centered on its owner when one was found; otherwise Swing's default
        // location applies.
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }

    public OALabel createIdLabel() {
        // The id is shown as a label, 6 columns wide and at most 8.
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
    public OATextField createClientPortTextField() {
        // The three port fields share one layout: 6 columns, up to 8, and the ### format; they
        // differ only in the property they edit.
        OATextField txt = new OATextField(getHub(), "clientPort", 6);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        txt.setFormat("###");
        return txt;
    }
    public OATextField createHttpPortTextField() {
        OATextField txt = new OATextField(getHub(), "httpPort", 6);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        txt.setFormat("###");
        return txt;
    }
    public OATextField createHttpsPortTextField() {
        OATextField txt = new OATextField(getHub(), "httpsPort", 6);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        txt.setFormat("###");
        return txt;
    }
    public OADateTimeTextField createLastConnectDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "lastConnect", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }
    /**
     * Calculated fields are never enabled, so the user cannot edit them.
     */
    public OATextField createCalcFullNameTextField() {
        OATextField txt = new OATextField(getHub(), "calcFullName", 15);
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);   // JFC specific
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(40);
        return txt;
    }

    
    public OALabel createCalcClientPortLabel() {
        // The calculated port labels are the read-only counterparts of the port fields, 6 columns
        // wide and at most 8.
        OALabel lbl = new OALabel(getHub(), "calcClientPort", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    public OALabel createCalcHttpPortLabel() {
        OALabel lbl = new OALabel(getHub(), "calcHttpPort", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    public OALabel createCalcHttpsPortLabel() {
        OALabel lbl = new OALabel(getHub(), "calcHttpsPort", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    /**
     * Same read-only rule as the calcFullName field.
     */
    public OATextField createCalcNameTextField() {
        OATextField txt = new OATextField(getHub(), "calcName", 15);
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);   // JFC specific
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(80);
        return txt;
    }

    /** button command to start method call: run() */
    public OAButton createServerApplicationRunMethodButton() {
        // The method kind (hub or object method) is fixed from allowMultiSelect when the button is
        // created; changing that flag later does not change this button.
        OAButton cmd = new OAButton(
            getHub(), 
            "Run", 
            getModel().getAllowMultiSelect() ? OAButton.HUB_METHOD : OAButton.OBJECT_METHOD
        ) {
            // With multi-select on and a non-empty selection, run() is called on each selected
            // object in order. The loop stops early only when an entry is null, and an exception
            // from run() ends the action. Otherwise only the active object runs. With no active
            // object nothing runs, and the action still reports success.
            public boolean onActionPerformed() throws Exception {
                if (ServerApplicationJfcBase.this.getModel().getAllowMultiSelect() && ServerApplicationJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
                    for (ServerApplication serverApplication : ServerApplicationJfcBase.this.getModel().getMultiSelectHub()) {
                        if (!performAction(serverApplication)) return false;
                    }
                }
                else {
                    ServerApplication serverApplication = ServerApplicationJfcBase.this.getHub().getAO();
                    performAction(serverApplication);
                }
                return true;
            }
            boolean performAction(ServerApplication serverApplication) throws Exception {
                if (serverApplication == null) return false;
                
                serverApplication.run();
                
                return true;
            }
        };
        cmd.setIcon(Resource.getJarIcon("command16.png"));
        
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Run", "Processing ...");
        cmd.setAllowCancel(false);
        // The running app's console property is given as the console, so output shown while run()
        // executes comes from that path.
        cmd.setConsoleProperty(ServerApplicationPP.runningApp().console());
        cmd.setMethodName("run");            
        cmd.setup();
        return cmd;
    }

    public OALabel createApplicationTypeLabel() {
        // Delegates to the application type JFC, so the label uses that JFC's display path and
        // renderer hooks.
        OALabel lbl = getApplicationTypeJfc().createLabel();
        return lbl;
    }
    public JButton createApplicationTypeCommand() {
        JButton cmd = null;
        // The related-object command builders repeat this split-button setup; each then adds that
        // JFC's own buttons.
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        // Goto opens the application type's own edit dialog. Search uses createSearchButton(true),
        // so it exists even when that JFC disallows search, in which case only super admins see
        // it.
        cmd = getApplicationTypeJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
        cmd = getApplicationTypeJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }
         
        return mscmd;
    }
    
    public OATableComboBox createApplicationVersionTableComboBox() {
        OATableComboBox cboTable = getApplicationVersionJfc().createTableComboBox();
        return cboTable;
    }
    public JButton createApplicationVersionCommand() {
        JButton cmd = null;
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        // Goto and search come from the application version JFC under the same rules as for
        // application types.
        cmd = getApplicationVersionJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
        cmd = getApplicationVersionJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }

        boolean b = true;
        if (b) {
            // Clear acts on the application-version hub and empties its active object, not this
            // hub's.
            cmd = new OAButton(getModel().getApplicationVersionHub(), OAButton.CLEARAO);
            cmd.setText("Clear");
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
         
        return mscmd;
    }
    
    public OALabel createRunningAppLabel() {
        OALabel lbl = getRunningAppJfc().createLabel();
        return lbl;
    }
    public JButton createRunningAppCommand() {
        JButton cmd = null;
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        cmd = getRunningAppJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
        // Running apps also offer New; the nested JFC's onNewRunningAppCreated then opens this
        // server application's edit dialog.
        cmd = getRunningAppJfc().createNewButton();
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
        cmd = getRunningAppJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }

        boolean b = true;
        if (b) {
            // Clear acts on the running-app hub, not this hub.
            cmd = new OAButton(getModel().getRunningAppHub(), OAButton.CLEARAO);
            cmd.setText("Clear");
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
         
        return mscmd;
    }
    
    public OALabel createServerLabel() {
        OALabel lbl = getServerJfc().createLabel();
        return lbl;
    }
    public JButton createServerCommand() {
        JButton cmd = null;
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        // The server split button holds only goto and search, with no Clear.
        cmd = getServerJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
        cmd = getServerJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton)cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }
         
        return mscmd;
    }
    
    /**
     * Adds a hint to any existing tooltip. Example: a tooltip "Name" becomes
     * "<html>Name<br><small><i>Right click for more options". An empty tooltip becomes
     * "<html><small><i>Right click for more options".
     */
    protected void setup(JTextComponent txt) {
    	// An OATextController with the spell checker is attached before the tooltip is changed.
    	new OATextController(txt, Resource.getSpellChecker(), true);
    	String s = txt.getToolTipText();
    	if (!OAString.isEmpty(s)) s = "<html>" + s + "<br>";
    	else s = "<html>";
    	s += "<small><i>Right click for more options";
    	txt.setToolTipText(s);
    }
    
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        // Uses PP_Display as the property path by default.
        return createAutoCompleteTextField(PP_Display);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 20);
        txt.setMaximumColumns(35);
        txt.setToolTipText("Enter app name or app type");
        // Search matches on the name and the application type name; a hit is shown by the display
        // template. Example: name api, type Web and version 2 show as api (Web v2).
        txt.setSearchTemplate("<%=name%> <%=applicationType.name%>");
        txt.setDisplayTemplate("<%=name%> (<%=applicationType.name%> v<%=applicationVersion.version%>)");
        return txt;
    }
 
    public ApplicationTypeJfc getApplicationTypeJfc() {
        if (jfcApplicationType != null) return jfcApplicationType;
        
        // Built over the model's select-from model for application types.
        jfcApplicationType = new ApplicationTypeJfc(getModel().getApplicationTypeSelectFromModel()) {
            @Override
            protected ApplicationTypeSearchJfc getSearchJfc() {
                // The search JFC is built on first use and cached. The result cap of 1000 is set
                // on the search model before the JFC is built from it.
                if (jfcSearch != null) return jfcSearch;
                
                ServerApplicationJfcBase.this.getModel().getApplicationTypeSearchModel().getApplicationTypeSearch().setMaxResults(1000);
                jfcSearch = new ApplicationTypeSearchJfc(ServerApplicationJfcBase.this.getModel().getApplicationTypeSearchModel());
                return jfcSearch;
            }
        };
        // Nested JFCs are one level deeper. Level > 1 is what places split dividers at the bottom
        // in createCombinedPanel and createSplitPanel.
        jfcApplicationType.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcApplicationType, this);
        return jfcApplicationType;
    }

    public ApplicationVersionJfc getApplicationVersionJfc() {
        if (jfcApplicationVersion != null) return jfcApplicationVersion;
        
        jfcApplicationVersion = new ApplicationVersionJfc(getModel().getApplicationVersionSelectFromModel()) {
            @Override
            protected ApplicationVersionSearchJfc getSearchJfc() {
                if (jfcSearch != null) return jfcSearch;
                
                ServerApplicationJfcBase.this.getModel().getApplicationVersionSearchModel().getApplicationVersionSearch().setMaxResults(1000);
                jfcSearch = new ApplicationVersionSearchJfc(ServerApplicationJfcBase.this.getModel().getApplicationVersionSearchModel());
                return jfcSearch;
            }
        };
        // Example: a top-level JFC at level 0 gives its nested JFCs level 1, and theirs get level
        // 2, the first depth that pushes split dividers to the bottom.
        jfcApplicationVersion.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcApplicationVersion, this);
        return jfcApplicationVersion;
    }

    public RunningAppJfc getRunningAppJfc() {
        if (jfcRunningApp != null) return jfcRunningApp;
        
        // Running apps use the running app model itself rather than a select-from model.
        jfcRunningApp = new RunningAppJfc(getModel().getRunningAppModel()) {
            @Override
            protected RunningAppSearchJfc getSearchJfc() {
                if (jfcSearch != null) return jfcSearch;
                
                ServerApplicationJfcBase.this.getModel().getRunningAppSearchModel().getRunningAppSearch().setMaxResults(1000);
                jfcSearch = new RunningAppSearchJfc(ServerApplicationJfcBase.this.getModel().getRunningAppSearchModel());
                return jfcSearch;
            }

            @Override
            protected void onNewRunningAppCreated() {
                // A new running app opens this object's edit dialog, owned by the window of the
                // card panel, which builds the card panel first if needed.
                getEditDialog(ServerApplicationJfcBase.this.getCardPanel()).setVisible(true);
            }
            @Override
            protected RunningApp onSearch() {
                // Returns null when the search dialog closes without a selection.
                getSearchJfc().getDialog().setVisible(true);
                if (!getSearchJfc().wasSelected()) return null;
                RunningApp runningApp = getSearchJfc().getSelected();
                return runningApp;
            }

        };
        jfcRunningApp.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcRunningApp, this);
        return jfcRunningApp;
    }

    public ServerJfc getServerJfc() {
        if (jfcServer != null) return jfcServer;
        
        // The server JFC gets the same cached search JFC pattern, capped at 1000 results.
        jfcServer = new ServerJfc(getModel().getServerModel()) {
            @Override
            protected ServerSearchJfc getSearchJfc() {
                if (jfcSearch != null) return jfcSearch;
                
                ServerApplicationJfcBase.this.getModel().getServerSearchModel().getServerSearch().setMaxResults(1000);
                jfcSearch = new ServerSearchJfc(ServerApplicationJfcBase.this.getModel().getServerSearchModel());
                return jfcSearch;
            }
        };
        jfcServer.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcServer, this);
        return jfcServer;
    }
    
    public ClientAppJfc getClientAppsJfc() {
        // Built on the first call and cached.
        if (jfcClientApps == null) jfcClientApps = createClientAppsJfc();
        return jfcClientApps;
    }    
    public ClientAppJfc createClientAppsJfc() {
        return createClientAppsJfc(true);
    }
    public ClientAppJfc createClientAppsJfc(boolean bIsEmbedded) {

        // Assigns the field directly, so calling createClientAppsJfc again replaces the cached
        // nested JFC.
        jfcClientApps = new ClientAppJfc(getModel().getClientAppsModel()) {
        	
       	 	// Embedded, the nested JFC gets a single "edit" card (toolbar plus edit panel) instead
       	 	// of its own list/edit cards. Not embedded, the nested JFC's default card panel is
       	 	// used.
       	 	@Override
            public JPanel getCardPanel() {
            	if (cardPanel != null) return cardPanel;
        		if (!bIsEmbedded) return super.getCardPanel();
             	
                // getCardLayout here is the nested JFC's own layout.
                cardPanel = new JPanel(getCardLayout());
                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                pan.add( createEditPanel(), BorderLayout.CENTER);
                cardPanel.add(pan, "edit");
                return cardPanel;
            }        	
       	
            /**
             * Override to set default ability to go back to parent card panel.
             */    
            @Override
            public void showCardPanel(String cardName) {
            	// Not embedded, the nested JFC shows the card in its own panel and this JFC then
            	// shows a card of the same name.
            	if (!bIsEmbedded) {
            		super.showCardPanel(cardName);
            		ServerApplicationJfcBase.this.showCardPanel(cardName);
            		return;
            	}
            	
                // Example: embedded, a list or edit request shows this JFC's edit card; any other
                // name first shows the ClientApps card here and then the named card inside the
                // nested panel.
                if (cardName.equals(ServerApplicationJfcBase.CARD_List)) {
                	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_Edit);
                }
                else if (cardName.equals(ServerApplicationJfcBase.CARD_Edit)) {
                	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_Edit);
                }
                else {
                	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_ClientApps);
                	super.showCardPanel(cardName);
                }            
            }
            @Override
        	public JButton createGoBackButton() {

       		    JButton cmd = new JButton();
       		    
       		    cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
       		    cmd.setToolTipText("Go to "+ServerApplicationJfcBase.this.getModel().getDisplayName());
       		    cmd.addActionListener(new ActionListener() {
       		        @Override
       		        public void actionPerformed(ActionEvent e) {
                    	// Returning to the parent edit card resets the active object of this hub.
                    	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_Edit);
                    	ServerApplicationJfcBase.this.getHub().resetAO();
       		        }
        		});
       		    OAButton.setup(cmd);
       		    return cmd;
        	}
            
        };
        jfcClientApps.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcClientApps, this);
        return jfcClientApps;
    }
    

    public PropertyValueJfc getPropertyValuesJfc() {
        if (jfcPropertyValues == null) jfcPropertyValues = createPropertyValuesJfc();
        return jfcPropertyValues;
    }    
    public PropertyValueJfc createPropertyValuesJfc() {
        return createPropertyValuesJfc(true);
    }
    public PropertyValueJfc createPropertyValuesJfc(boolean bIsEmbedded) {

        // The same card handling as the client apps JFC, plus selecting the Property Values tab
        // when going back to the edit card.
        jfcPropertyValues = new PropertyValueJfc(getModel().getPropertyValuesModel()) {
        	
       	 	@Override
            public JPanel getCardPanel() {
            	if (cardPanel != null) return cardPanel;
        		if (!bIsEmbedded) return super.getCardPanel();
             	
                cardPanel = new JPanel(getCardLayout());
                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                pan.add( createEditPanel(), BorderLayout.CENTER);
                cardPanel.add(pan, "edit");
                return cardPanel;
            }        	
       	
            /**
             * Override to set default ability to go back to parent card panel.
             */    
            @Override
            public void showCardPanel(String cardName) {
            	if (!bIsEmbedded) {
            		super.showCardPanel(cardName);
            		ServerApplicationJfcBase.this.showCardPanel(cardName);
            		return;
            	}
            	
                if (cardName.equals(ServerApplicationJfcBase.CARD_List)) {
                	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_Edit);
                	// Skipped while the tab index is still -1, so no out-of-range index reaches
                	// setSelectedIndex.
                	if (ServerApplicationJfcBase.this.TAB_PropertyValues >= 0) {
                		ServerApplicationJfcBase.this.getTabbedPane().setSelectedIndex(ServerApplicationJfcBase.this.TAB_PropertyValues);
                	}
                }
                else if (cardName.equals(ServerApplicationJfcBase.CARD_Edit)) {
                	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_Edit);
                	if (ServerApplicationJfcBase.this.TAB_PropertyValues >= 0) {
                		ServerApplicationJfcBase.this.getTabbedPane().setSelectedIndex(ServerApplicationJfcBase.this.TAB_PropertyValues);
                	}
                }
                else {
                	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_PropertyValues);
                	super.showCardPanel(cardName);
                }            
            }
            @Override
        	public JButton createGoBackButton() {

       		    JButton cmd = new JButton();
       		    
       		    cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
       		    cmd.setToolTipText("Go to "+ServerApplicationJfcBase.this.getModel().getDisplayName());
       		    cmd.addActionListener(new ActionListener() {
       		        @Override
       		        public void actionPerformed(ActionEvent e) {
                    	ServerApplicationJfcBase.this.showCardPanel(ServerApplicationJfcBase.CARD_Edit);
                    	ServerApplicationJfcBase.this.getHub().resetAO();
       		        }
        		});
       		    OAButton.setup(cmd);
       		    return cmd;
        	}
            
        };
        jfcPropertyValues.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcPropertyValues, this);
        return jfcPropertyValues;
    }

    public ApplicationTypeJfc getGroupByApplicationTypeJfc() {
        if (jfcGroupByApplicationType != null) return jfcGroupByApplicationType;
        
        // The grouped table panel never gets a south toolbar, whatever flag is passed.
        jfcGroupByApplicationType = new ApplicationTypeJfc(getModel().getGroupedByApplicationTypeModel()) {
            @Override
            public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
                // The caller's south-toolbar flag is ignored; only the north flag is passed on.
                return super.createTablePanel(bIncludeNorthToolbar, false);
            }
        };
        return jfcGroupByApplicationType;
    }
    public ServerApplicationJfc getServerApplicationsGroupedByApplicationTypeJfc() {
        if (jfcServerApplicationsGroupByApplicationType != null) return jfcServerApplicationsGroupByApplicationType;
        // Built over the grouped model, with no level or parent set; each grouped view is a full
        // ServerApplicationJfc of its own.
        jfcServerApplicationsGroupByApplicationType = new ServerApplicationJfc(getModel().getServerApplicationsGroupedByApplicationTypeModel());
        return jfcServerApplicationsGroupByApplicationType;
    }
    public EnvironmentJfc getGroupByEnvironmentJfc() {
        if (jfcGroupByEnvironment != null) return jfcGroupByEnvironment;
        
        // The environment grouping JFC drops the south toolbar in the same way as the application
        // type one.
        jfcGroupByEnvironment = new EnvironmentJfc(getModel().getGroupedByEnvironmentModel()) {
            @Override
            public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
                return super.createTablePanel(bIncludeNorthToolbar, false);
            }
        };
        return jfcGroupByEnvironment;
    }
    public ServerApplicationJfc getServerApplicationsGroupedByEnvironmentJfc() {
        if (jfcServerApplicationsGroupByEnvironment != null) return jfcServerApplicationsGroupByEnvironment;
        jfcServerApplicationsGroupByEnvironment = new ServerApplicationJfc(getModel().getServerApplicationsGroupedByEnvironmentModel());
        return jfcServerApplicationsGroupByEnvironment;
    }
    
    /**
     * A null name, or a card panel that has not been built yet, is ignored. The ClientApps and
     * PropertyValues cards are added lazily on first request, checked by component identity, so
     * repeated calls never add them twice. Names are matched ignoring case here, but
     * CardLayout.show looks them up by exact name.
     */
    public void showCardPanel(String cardName) {
        if (cardName == null) return;
        if (cardPanel == null) return;
        if (cardName.equalsIgnoreCase(CARD_ClientApps)) {
            // add the nested card panel the first time it is shown
            if (!OAArray.contains(cardPanel.getComponents(), getClientAppsJfc().getCardPanel())) {
                cardPanel.add(getClientAppsJfc().getCardPanel(), CARD_ClientApps);
            }
        }
        else if (cardName.equalsIgnoreCase(CARD_PropertyValues)) {
            // add the nested card panel the first time it is shown
            if (!OAArray.contains(cardPanel.getComponents(), getPropertyValuesJfc().getCardPanel())) {
                cardPanel.add(getPropertyValuesJfc().getCardPanel(), CARD_PropertyValues);
            }
        }
        // getCardPanel returns the cardPanel checked above, and the lazy layout builds the list or
        // edit card on its first show.
        getCardLayout().show(getCardPanel(), cardName);
    }
    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    
    /**
     * Only the first tab is selected, and only when the pane has any tabs.
     */
    protected void onNewServerApplicationCreated() {
        onShowEditPanel();
        if (getTabbedPane().getTabCount() > 0) getTabbedPane().setSelectedIndex(0);
    }

    /**
     * Opens the edit dialog only when goto-edit is allowed.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            // With no component given, the dialog's owner falls back to the main window.
            getEditDialog(null).setVisible(true);
        }
    }

    
    /**
     * The search runs over the objects already in this hub, and the search-from and search-tree
     * panels are left out. The search JFC is built once and reused.
     */
    public ServerApplicationSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) return jfcSearchHub;
        
        // A fresh search model that searches only within this hub's current objects.
        ServerApplicationSearchModel modelSearch = new ServerApplicationSearchModel();
        modelSearch.setSearchFromHub(getHub());
        
        jfcSearchHub = new ServerApplicationSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
     * Nothing changes when the dialog closes without a selection. With multi-select, the current
     * selection is replaced by those chosen objects that are still in this hub, and the first of
     * them becomes active. Without multi-select, a chosen object becomes active only if this hub
     * contains it.
     */
    protected void onHubSearch() {
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) return;
        if (getModel().getAllowMultiSelect()) {
            // Example: the search selects A and B and only A is in this hub, so the multi-select
            // hub ends up holding A alone and A becomes active.
            getModel().getMultiSelectHub().clear();
            
            for (ServerApplication serverApplication : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(serverApplication)) { 
                    getModel().getMultiSelectHub().add(serverApplication);
                }
            }
            ((Hub)getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            ServerApplication serverApplication = getSearchHubJfc().getSelected();
            if (serverApplication != null) {
                if (getHub().contains(serverApplication)) { 
                    getHub().setAO(serverApplication);
                }
            }
        }
    }
    
    protected ServerApplicationSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            // Built on first use with the default constructor.
            jfcSearch = new ServerApplicationSearchJfc();
        }
        return jfcSearch;
    }
            
        
    
    /**
     * beforeInput runs before the dialog opens. The selection is read as soon as setVisible
     * returns, and a dialog closed without selecting yields null.
     */
    protected ServerApplication onSearch() {
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        
        ServerApplication serverApplication = null;
        if (getSearchJfc().wasSelected()) {
            serverApplication = getSearchJfc().getSelected();
        }
        return serverApplication;
    }

    protected ServerApplicationSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            // Built on first use, separate from the search JFC, so add and search dialogs keep
            // their own state.
            jfcAdd = new ServerApplicationSearchJfc();
        }
        return jfcAdd;
    }
    /**
     * The chosen object is added to this hub and made active. A cancelled dialog or a null
     * selection leaves the hub unchanged.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        ServerApplication serverApplication = getAddJfc().getSelected();
        if (serverApplication == null) return;
        getHub().add(serverApplication);
        getHub().setAO(serverApplication);
    }    

    
    /**
     * Creates the split button used to switch between the original table and the grouped table views.
     */
    public OAMultiButtonSplitButton createTableViewButton() {
        // allowChangeMasterButton is true here, unlike the related-object command buttons, which
        // set it false.
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(true);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        // The split button's selection follows the model type, both on later changes and, at 3063,
        // at creation.
        getModel().addTypeListener(new HubListenerAdapter<VInteger>() {
            public void afterPropertyChange(HubEvent<VInteger> e) {
                mscmd.setSelected(getModel().getType());
            }
        });
        
        JButton cmd;
        
        // The original-list button is always added first; either group-by button may be missing.
        cmd = createOriginalTableButton();
        mscmd.addButton(cmd);

        
        cmd = createGroupByApplicationTypeButton();
        if (cmd != null) {
            mscmd.addButton(cmd);
        }

        cmd = createGroupByEnvironmentButton();
        if (cmd != null) {
            mscmd.addButton(cmd);
        }


        mscmd.setBorderPainted(true);
        
        // The view buttons are enabled only while the original hub is valid.
        OAJfcControllerFactory.createOnlyHubValid(getModel().getOriginalHub(), mscmd);
        // Sets the initial selection from the current type.
        mscmd.setSelected(getModel().getType());
        return mscmd;
    }

    
    /* TABLETYPE_Original */
    public JButton createOriginalTableButton() {
        JButton cmd;
        cmd = new JButton("Original list");
        
        cmd.setIcon(Resource.getJarIcon("list16.png"));
        cmd.setToolTipText("show the original list"); 
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Setting type 0 notifies every type listener, which switches each table card
                // panel and each view button built by this JFC.
                getModel().setType(0);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    
    /* TABLETYPE_GroupByApplicationType */
    public JButton createGroupByApplicationTypeButton() {
        // No group-by button is made when the hub is already a detail of an ApplicationType.
        if (ApplicationType.class.equals(getHub().getMasterClass())) return null;

        JButton cmd = new JButton("Grouped by Application Type"); 
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GroupBy")));
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	getModel().setType(1);
            }
        });

        OAButton.setup(cmd);
        return cmd;
    }

    
    /* TABLETYPE_GroupByEnvironment */
    public JButton createGroupByEnvironmentButton() {
        // No group-by button is made when the hub is already a detail of an Environment.
        if (Environment.class.equals(getHub().getMasterClass())) return null;

        JButton cmd = new JButton("Grouped by Environment"); 
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GroupBy")));
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	getModel().setType(2);
            }
        });

        OAButton.setup(cmd);
        return cmd;
    }

    

    
    
    
    /**
     * Standalone demo. It logs in a local admin user, builds sample data, and shows the tree, card
     * panel and sample components in a frame.
     */
    public static void main(String[] args) {
        // The demo logs in a local admin user with editProcessed on before sample data is created.
        com.cyvavan.appstore.model.oa.AppUser au = new AppUser();
        au.setAdmin(true);
        au.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(au);
        ModelDelegate.setLocalAppUserLogin(userLogin);
        
        TestDelegate td = new TestDelegate();
        // TestDelegate fills the model with sample data; null is passed as its argument.
        td.createSampleData(null);
        
        
        // The local user hub becomes the context hub for the null context.
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());
        
        
        ServerApplicationJfc ui = new ServerApplicationJfc() {
            // example that shares the search results with the original hub
            @Override
            protected ServerApplicationSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new ServerApplicationSearchJfc(false) {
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
                // The search results' hub is shared into the original hub, so results replace what
                // the main views show.
                getModel().getOriginalHub().setSharedHub( getSearchJfc().getModel().getHub());
            }
        };

        // can disable the new, delete buttons
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);

        
        // The frame is registered as the main window and ends the program when closed.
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
        
        
        // create tree
        OATree tree = new OATree(15,17);
        tree.setAllowDnD(true);
        
        OATreeTitleNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());


        // Escape pressed anywhere in the frame's window ends the program.
        String cmd = "esc"; 
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });
        frm.setLayout(new BorderLayout());
        
        
        // The card panel, whose list card is built and shown when it is first requested, fills the
        // Main tab.
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(ui.getCardPanel());

        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) {
            frm.add(new OAScroller(toolBar), BorderLayout.NORTH);  
        }
        
        
        
        // The second toolbar toggles the demo user's editProcessed and admin flags through check
        // boxes bound to the local user hub.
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

        // create a sample tab
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20,20,10,10));
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2,2,2,2);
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
        gc.weighty = 1;
        gc.weightx = 1;
        gc.fill = gc.BOTH;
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
        
        // don't take up the full height/width of screen
        d.width = Math.min(d.width, dimScreen.width-80);
        d.height = Math.min(d.height, dimScreen.height-80);

        frm.setSize(d);
        // Placed 40 pixels from the top-left corner, half of the 80-pixel margin kept above.
        frm.setLocation(new Point(40,40));
        frm.setVisible(true);
        
    }
    
}
