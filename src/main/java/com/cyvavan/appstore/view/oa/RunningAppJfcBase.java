/*
 * Builds the Swing views for RunningApp objects, all bound to one RunningAppModel and its hub:
 * tree nodes, labels, combo boxes, lists, tables, toolbars, menu items, buttons, a lazily filled
 * card panel, a master/detail split panel, a tabbed edit panel and a cached edit dialog. Many
 * create methods first check an allow flag on the model and return null when it is off, and
 * callers skip a null widget. Selection, search and new-object events go through protected hooks
 * such as onShowEditPanel and onNewRunningAppCreated, which switch cards through showCardPanel.
 * Instance state shared across calls includes the tabbed pane, the first attached tree node, the
 * Created fields used as focus targets and the weakly held edit dialog. A main method assembles a
 * sample frame from these parts.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.RunningAppModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.appstore.model.search.RunningAppSearchModel;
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
import javax.swing.text.JTextComponent;

/**
 * Every widget built here binds to model.getHub(). The model comes from a constructor and is kept
 * for the whole life of the object.
 */
public class RunningAppJfcBase implements OAModelJfcInterface {
    protected static Logger LOG = Logger.getLogger(RunningAppJfc.class.getName());

    /**
     * PP_Display is the property path shown for each object by the table combo, the search tree
     * and the autocomplete field. The other PP_ constants are null, so the setters that receive
     * them are given no property.
     */
    public static final String PP_Display = OAString.cpp("pid");
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;
    
    /**
     * Supplies the hub, the multi-select hub and every allow flag read below. No constructor
     * leaves it null.
     */
    protected RunningAppModel model;
    /**
     * Holds the first tree node that ends up inside a tree. Search actions use that node's tree to
     * select the hub's AO.
     */
    protected OATreeNode lastTreeNode;
    /**
     * These fields are filled lazily by getTreeTitleNode, getTreeNode, getComboBox,
     * getTableComboBox and getList. The matching create methods build a fresh instance on every
     * call.
     */
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * Held weakly so an unused edit dialog can be collected. getEditDialog rebuilds the dialog
     * when the reference has been cleared.
     */
    private WeakReference<JDialog> wrEditDialog;
    
    /**
     * Card names used both by the lazy CardLayout in getCardPanel and by showCardPanel.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    /**
     * The shared tabbed pane. The first edit panel built without an explicit pane creates and
     * stores it here. Later panels built without a pane get a new, unstored pane, so they do not
     * share tabs.
     */
    protected JTabbedPane tabbedPane;
    /**
     * Each of these is created on first use, by getSearchJfc, getSearchHubJfc and getAddJfc
     * respectively.
     */
    protected RunningAppSearchJfc jfcSearch, jfcSearchHub, jfcAdd;
    /**
     * dttxtCreated is set by each createEditPanel call and tableDtTxtCreated by each
     * createTableColumns call. New and Insert actions take whichever field is stored at the moment
     * the action is built as their focus component.
     */
    protected OADateTimeTextField dttxtCreated, tableDtTxtCreated;
    
    // nesting level; above 1 the vertical split panels start with the divider at the bottom
    private int level;

    /**
     * Every constructor marks the model for Jfc use and then registers this object with
     * OAModelJfcUtil. This constructor starts from a new RunningAppModel.
     */
    public RunningAppJfcBase() {
        model = new RunningAppModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    
    /**
     * Wraps the given hub in a new model.
     */
    public RunningAppJfcBase(Hub<RunningApp> hubRunningApp) {
        model = new RunningAppModel(hubRunningApp);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    public RunningAppJfcBase(RunningAppModel modelRunningApp) {
        // A null model is replaced by a new one, so model is never null after construction.
        if (modelRunningApp == null) modelRunningApp = new RunningAppModel();
        this.model = modelRunningApp;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    @Override
    public Hub<RunningApp> getHub() {
        return model.getHub();
    }

    public int getLevel() {
        return this.level;
    }
    public void setLevel(int level) {
        this.level = level;
    }    
    
    @Override
    public RunningAppModel getModel() {
        return model;
    }

    /**
     * Object used for creating images for ToolBar, Menu, and Tabs.
     */
    public static Icon getIcon() {
        // The icon is loaded from the jar on every call, not cached. getTitleIcon does the same
        // with the plural image.
        String name = "runningApp.gif";
        return Resource.getJarIcon(name);
    }

    public static Icon getTitleIcon() {
        String name = "runningApps.gif";
        return Resource.getJarIcon(name);
    }

    // ============== OATreeJfc
    /** get the Tree that was used for the last created OATreeNode */
    public OATree getTreeUsed() {
        // Returns null until some tree node built here has been added to a tree.
        if (lastTreeNode != null) return lastTreeNode.getTree();
        return null;
    }

    protected void setLastTreeNode(OATreeNode tn) {
        // The stored node is replaced only while it is missing or not yet in a tree. So the first
        // node that lands in a tree wins, and later nodes don't overwrite it.
        if (lastTreeNode == null || lastTreeNode.getTree() == null) lastTreeNode = tn;
    }

    /**
     * Top node that is used to display the model name and the popup for common commands.
     */
    public OATreeTitleNode getTreeTitleNode() {
        // Built once and then reused. createTreeTitleNode itself makes a new node on every call.
        if (titleNode == null) titleNode = createTreeTitleNode();
        return titleNode;
    }

    public OATreeTitleNode createTreeTitleNode() {
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            // The renderer's JLabel is cached the first time the renderer returns one. Its font is
            // switched to italic again on every render, so the title always paints in italics.
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // Selecting the title node switches the card panel to the list card.
                onShowListPanel();
            }
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                if (lbl == null && (comp instanceof JLabel)) {
                    lbl = (JLabel) comp;
                }
                if (lbl != null) lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                return comp;
            }
        };
        treeTitleNode.setIcon(getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
      
        // Image limits in pixels, 20 high and 32 wide. The same limits are used by the nodes,
        // labels, combos and lists built here.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * PopupMenu for the Title that is displayed in Trees.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        // Search, new and insert items come first. The separator after them checks only search and
        // new, because insert is gated by the same getAllowNew flag as new, so insert never
        // appears without new. Paste gets its own separator, and collapse-others is always last.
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

    public OAMenuItem createAddMenuItem() {
        // Returns null when adding is off. The item runs onAdd, which picks an existing RunningApp
        // through a search dialog. It then returns true to report the action as handled.
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            @Override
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
        return createNewMenuItem(getHub());
    }

    public OAMenuItem createNewMenuItem(Hub<RunningApp> hub) {
        // Returns null when the model disallows new. After the hub creates the object,
        // onNewRunningAppCreated switches to the edit card and first tab, and then the base
        // behavior runs. The focus field is read now, so the item gets null until an edit panel
        // has been built.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewRunningAppCreated();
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
    
    public OAMenuItem createInsertMenuItem(Hub<RunningApp> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewRunningAppCreated();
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
        mi.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {    
                // The tree is looked up at click time, because the node may be added to a tree
                // after this menu is built. A node that is not in a tree yet makes the item do
                // nothing.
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
     * Top level Tree node that is used to display RunningApp tree. 
     */
    public OATreeNode getTreeNode() {
        // Built once, with no leading path and no root hub. createTreeNode therefore roots it at
        // the model's hub.
        if (node != null) return node;
        node =  createTreeNode(null, null, true);
        return node;
    }

    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<RunningApp> hubRoot, final boolean bIncludeChildren, OATreeNode... parentNodes) {
        // When there is neither a root hub nor a leading path, the node is rooted at the model's
        // hub. With a leading path, the root stays as given and may be null.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) hubRoot = getModel().getHub();
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "pid"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // getCardPanel is called first because showCardPanel does nothing while cardPanel
                // is still null.
                getCardPanel();
                onShowEditPanel();
            }
            @Override
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }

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
        // The node allows both dragging and dropping.
        node.setAllowDnD(true);
        node.setAllowDrop(true);
        node.setAllowDrag(true);

        node.setFontProperty(PP_Font);
        
        node.setSuffix(null);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        setLastTreeNode(node);
        // With multi-select on, selections in this node go into the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());
        
        if (!bIncludeChildren) return node;
        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }

    /**
     * Returns the first parent node that has no hub of its own and whose property path starts with
     * propertyPath plus a dot, ignoring case. For "appUser", a node at "AppUser.logins" matches,
     * but one at "appUsers.x" does not. A null path returns null.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
        if (propertyPath == null) return null;
        for (OATreeNode tn : parentNodes) {
            // Nodes bound to a hub are skipped.
            if (tn.getHub() != null) continue;
            String pp = tn.getPropertyPath();
            if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase() + ".")) {
                return tn;
            }
        }
        return null;
    }
    
    /**
     * Items are grouped as search/new/insert, then remove/delete, then cut/copy/paste, then
     * collapse-others. Each separator is added only when its group produced an item. The first
     * separator keys on search or new only, because insert shares new's flag.
     */
    public JPopupMenu createTreeNodePopupMenu(OATreeNode tn) {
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
        if (miCollapse != null) {
            menu.add(miCollapse);
        }
      
        return menu;
    }

    public OAMenuItem createSearchMenuItem() {
        // Returns null when search is off. The item asks onSearch for the object. Afterwards, the
        // tree holding the first attached node selects the hub's AO, and the card panel turns to
        // the edit card.
        if (!getModel().getAllowSearch()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                RunningApp runningApp = RunningAppJfcBase.this.onSearch();
                return runningApp;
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
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }

    public JMenuItem createHubSearchMenuItem() {
        // A plain JMenuItem, not tied to the hub, that opens the table search dialog through
        // onHubSearch.
        if (!getModel().getAllowHubSearch()) return null;
        JMenuItem mi = new JMenuItem(getModel().getDisplayName()+" table search ...", Resource.getJarIcon("hubsearch16.png"));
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
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut "+getModel().getDisplayName());

        // With multi-select on, cut also applies to the objects in the multi-select hub; copy
        // below does the same.
        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub(getModel().getMultiSelectHub());
        return mi;
    }
    
    public OAMenuItem createCopyMenuItem() {
        if (!getModel().getAllowCopy()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.COPY);
        mi.setText("Copy "+getModel().getDisplayName());
        mi.setToolTipText("Create a copy of " + getModel().getDisplayName());

        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub(getModel().getMultiSelectHub());
        return mi;
    }
    
    public OAMenuItem createPasteMenuItem() {
        if (!getModel().getAllowPaste()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste "+getModel().getDisplayName());
        mi.setToolTipText("Paste " + getModel().getDisplayName());
        // Paste asks "Ok to paste?" before it runs.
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
        mi.setText("Delete "+getModel().getDisplayName()+" ...");
        // Delete asks for confirmation. It then runs in a SwingWorker, showing the processing text
        // while it works.
        mi.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        mi.setMnemonic(KeyEvent.VK_D);

        mi.setUseSwingWorker(true); 
        mi.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        return mi;
    }
    
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }    
    
    public OALabel createLabel() {
        // Bound to the hub's pid with 6 columns, kept between 3 and 8. The renderer and tooltip
        // hooks pass the hub's object at the given row to this class's customizeRenderer and
        // getToolTipText. Overriding those two methods therefore changes every label, combo box
        // and list built here.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("pid"),6) {
            @Override
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                RunningAppJfcBase.this.customizeRenderer(lbl, RunningAppJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            @Override
            public String getToolTipText(Object object, int row, String defaultValue) {
                return RunningAppJfcBase.this.getToolTipText(RunningAppJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(8);
        lbl.setMinimumColumns(3);

        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        
        lbl.setFormat(null);

        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }
    /**
     * Called when list/table cell is rendering.
     */
    protected void customizeRenderer(JLabel lbl, RunningApp runningApp, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }
    
    /** override method to customize text of list values */
    protected String getToolTipText(RunningApp runningApp, int row, String defaultValue) {
        // By default the tooltip text supplied by the component is kept unchanged.
        return defaultValue;
    }    
    
    public OAComboBox getComboBox() {
        // Built once; createComboBox makes a new one on every call.
        if (cbo == null) cbo = createComboBox();
        return cbo;
    }
    public OAComboBox createComboBox() {
        // The combo hands the rendered object itself to the hooks. The label and list instead look
        // the object up by row in the hub.
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("pid"), 6) {
            @Override
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                RunningAppJfcBase.this.customizeRenderer(lbl, (RunningApp) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            @Override
            public String getToolTipText(Object object, int row, String defaultValue) {
                return RunningAppJfcBase.this.getToolTipText((RunningApp) object, row, defaultValue);
            }
        };
        // The popup is 7 columns wide and shows up to 15 rows before it scrolls.
        cbo.setPopupColumns(7);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(8);
        cbo.setMinimumColumns(3);

        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);

        cbo.setFormat(null);

        // Shown in gray italics when no object is chosen.
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);

        return cbo;
    }

    public OATableComboBox getTableComboBox() {
        if (cboTable == null) cboTable = createTableComboBox();
        return cboTable;
    }    
    public OATableComboBox createTableComboBox() {
        // The popup table has no drag and drop and no sorting. It has a row counter and the
        // columns defined by RunningAppSearchJfc, and prefers 15 rows by 4 columns.
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);

        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);

        table.setPreferredSize(15, 4, true);
        table.resizeColumnsToFitHeading();

        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            public void onClear() {
                // Clearing the combo sets the hub's AO to null.
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(6);
        cboTable.setMaximumColumns(8);
        return cboTable;
    }
    
    
    public OAList getList() {
        // Built once; createList makes a new list on every call.
        if (lst == null) lst = createList();
        return lst;
    }
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("pid"), 12, 6) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                // After the default rendering, the shared hook runs with wasChanged and
                // wasMouseOver always false.
                RunningAppJfcBase.this.customizeRenderer(label, RunningAppJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
            }
        };  
        
        lst.setMinimumColumns(2);
        lst.setMaximumColumns(8);
        lst.setAllowDnD(true);
        // Objects can be removed from the list, but not deleted or inserted through it.
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);


        lst.setImageProperty(null);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);

        lst.setDoubleClickButton(null);
        
        // With multi-select on, list selections feed the model's multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());  
        }

        lst.setBorder(new EmptyBorder(3,3,1,1 ));
        return lst;
    }    
    
    // growing list panel that can be used to edit one-many
    public JPanel createGrowingList() {
        
        // Builds a new list rather than the cached one, starting one row tall, with a row of
        // buttons underneath. Each button appears only if the model allows its action.
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);
        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT,2,0));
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
        // The popup holds the tree from createSearchTree, and the box shows PP_Display in 12
        // columns.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(12);
        return cbo;
    }    
    public OATree createSearchTree() {
        // A separate tree, not the one from getTreeNode. It has a title node with a single child
        // bound to the hub, styled with the RunningAppJfc constants. Double click goes to
        // onDoubleClickTreeNode.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 10);
        
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(RunningAppJfc.getTitleIcon());
        tree.add(tnode);
        
        OATreeNode node = new OATreeNode(RunningAppJfc.PP_Display, getHub()) {
            @Override
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());
        node.setIcon(RunningAppJfc.getIcon());
        node.setForegroundColorProperty(RunningAppJfc.PP_ForeColor);
        node.setBackgroundColorProperty(RunningAppJfc.PP_BackColor);
        node.setIconColorProperty(RunningAppJfc.PP_IconColor);
        node.setImageProperty(RunningAppJfc.PP_Icon);
        node.setFontProperty(RunningAppJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        return tree;
    }
    

    //  Tab: init, table with add & find, with filter
    public JPanel createTablePanel() {
        // Includes both the find toolbar and the command toolbar.
        return createTablePanel(true, true);
    }   

    //  panel: table with add & find, with filter & scrollpane
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        // The find toolbar goes on top and the table commands below, each wrapped in an OAScroller
        // so it can scroll when narrow. The titled border has empty text.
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
    
    //  readonly table with filter
    public JPanel createReadOnlyTablePanel() {
        // Same layout as createTablePanel, but with only the south toolbar, around a table made of
        // labels.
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

    protected boolean bHasCombinedPanel;  
    /**
     * Create a typical panel combining table or list (master) with edit panel (detail).
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        // Set on every call.
        bHasCombinedPanel = true;
        
        Dimension d = new Dimension(5, 5);  
        // The first combined panel uses and stores the shared tabbed pane. When a pane is already
        // stored, a fresh one is made so two panels do not share tabs.
        JTabbedPane tp;
        if (tabbedPane == null) tp = getTabbedPane(); 
        else tp = createTabbedPane();
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); // tab names may be longer than width
        if (tabbedPane == null) tp = getTabbedPane(); 

        // The edit panel gets a 5x5 minimum size so the divider can shrink it almost to nothing.
        final JComponent comp = createEditPanel(tp, false);
        comp.setMinimumSize(d);
        // With a list, the split is horizontal, with the scrolled list on the left. Otherwise the
        // split is vertical, with the table above the edit panel.
        JSplitPane splitPane = new OASplitPane(bUseList?JSplitPane.HORIZONTAL_SPLIT:JSplitPane.VERTICAL_SPLIT,
                bUseList?new JScrollPane(createList()):createTableScrollPane(createTable()),
                comp
            ) {
                /**
                 * The sizes are only known once the components are shown: when the edit panel is taller than the
                 * split pane, the resize weight is lowered, and nested levels start with the divider at the bottom.
                 */
                @Override
                public void addNotify() {
                    super.addNotify();

                    // For example, a 400-pixel-high split pane with an edit panel that prefers 600
                    // pixels drops the weight from .95 to .25. Both adjustments apply only to the
                    // vertical table form.
                    Dimension d = getSize();
                    Dimension d2 = comp.getPreferredSize();
                    if (!bUseList && d2.height > d.height) {
                        setResizeWeight(0.25);
                    }
                    // 9999 lies beyond any real pane height, so the divider is pushed to the far
                    // end.
                    if (!bUseList && getLevel() > 1) setDividerLocation(9999);
                }
            };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A weight of 0.0 gives all extra width to the edit panel beside the list. A weight of .95
        // gives 95 percent of extra height to the table. addNotify runs later, when the pane is
        // shown, so it can override .95.
        splitPane.setResizeWeight(bUseList?0.0:.95);  

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        // The table toolbar goes on top even when a list is used.
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
   }    
    
    
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbOptions, final JComponent compTop, final JComponent compBottom) {
        // A 5x5 minimum lets the divider squeeze the bottom component.
        compBottom.setMinimumSize(new Dimension(5, 5));
        JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom) {
                /**
                 * The sizes are only known once the components are shown: when the bottom component is taller than the
                 * split pane, the resize weight is lowered, and nested levels start with the divider at the bottom.
                 */
                @Override
                public void addNotify() {
                    super.addNotify();

                    Dimension d = getSize();
                    Dimension d2 = compBottom.getPreferredSize();
                    // Only vertical splits adjust. A horizontal split keeps the default weight and
                    // divider location.
                    if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) {
                        setResizeWeight(0.25);
                    }
                    if (splitType == JSplitPane.VERTICAL_SPLIT && getLevel() > 1) setDividerLocation(9999);
                }
            };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        // A toolbar is added only when options are given.
        if (tbOptions != null) {
            pan.add(new OAScroller(createToolBar(tbOptions)), BorderLayout.NORTH);
        }
        
        return pan;
    }         
    
    

    public JPopupMenu createTablePopupMenu() {
        // Holds the same actions as the tree popup, minus collapse, plus Details and Save. New and
        // Insert focus tableDtTxtCreated, which createTable sets through createTableColumns just
        // before it builds this menu.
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
            // Remove and delete are each followed by their own separator.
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
        // Opens the shared edit dialog near the window that holds this item and reports the action
        // as handled.
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            @Override
            public boolean onActionPerformed() throws Exception {
                getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }
    
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) return null;
        // Unlike createNewMenuItem, this item does not call onNewRunningAppCreated after creating
        // the object.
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
    /** override method to customize text of table cells */
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        // By default the given text is returned unchanged.
        return defaultValue;
    }

    public OATable createTable() {
        Hub<RunningApp> hubTable;
        // With table filtering on, the table shows its own empty hub of RunningApp, which gets the
        // model's hub as master filter hub below. Otherwise the table is bound directly to the
        // model's hub.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<RunningApp>(RunningApp.class);
        }
        else hubTable = getModel().getHub();
        final OATable table = new OATable(hubTable) {
            
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged,
                    boolean wasMouseOver) {
            }

            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }

            @Override
            public void onDoubleClick() {  // open the edit dialog
                // Double click opens the edit dialog only when goto-edit is allowed.
                if (RunningAppJfcBase.this.getModel().getAllowGotoEdit()) {
                    getEditDialog(this).setVisible(true);
                }
            }
        };
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        // add column to show row number
        table.addCounterColumn();
        
        if (getModel().getAllowMultiSelect()) {
            // The Select column is bound to the multi-select hub and is 5 wide.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5); 
        }
        
        createTableColumns(table);
        table.setPreferredSize(3, 2, true);  // preferred visible rows and columns
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }

    public void createTableColumns(OATable table) {
        // The Created editor is kept in tableDtTxtCreated so New and Insert actions can focus it.
        // The pid column gets a text filter when table filtering is on.
        tableDtTxtCreated = createCreatedDateTimeTextField();
        OATableColumn tc = table.addColumn("Created", 15, tableDtTxtCreated); 
        tc = table.addColumn("Pid", 6, createPidTextField()); 
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("pid")); 
        }
        tc = table.addColumn("Stopped", 15, createStoppedDateTimeTextField()); 
    }    

    
    
    public OATable createReadOnlyTable() {
        Hub<RunningApp> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<RunningApp>(RunningApp.class);
        }
        else hubTable = getModel().getHub();

        final OATable table = new OATable(hubTable) {
            @Override
            public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            @Override
            public void onDoubleClick() {
                if (RunningAppJfcBase.this.getModel().getAllowGotoEdit()) {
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
        createReadOnlyTableColumns(table);
        table.resizeColumnsToFitHeading();
        table.setPreferredSize(3, 2, true);  // preferred visible rows and columns
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }
    protected void createReadOnlyTableColumns(OATable table) {
        
        // The columns use OALabel, so cells show values without edit fields. Column order and
        // widths match createTableColumns.
        OALabel lbl = new OALabel(getHub(), "created", 15);
        OATableColumn tc = table.addColumn("Created", 15, lbl);
                
        lbl = new OALabel(getHub(), "pid", 6);
        tc = table.addColumn("Pid", 6, lbl);
        
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("pid"));  
        }

        lbl = new OALabel(getHub(), "stopped", 15);
        tc = table.addColumn("Stopped", 15, lbl);
        
    }        
    
    
   
    // Buttons
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        
        // A GOTO command. After it runs, the edit dialog opens and then the base behavior
        // continues.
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
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            @Override
            public boolean onActionPerformed() throws Exception {
                onAdd();
                return true;
            }
        };
        // The command's controller is marked view-only whenever the model is view-only; every
        // button below does the same.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewRunningAppCreated();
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
        // Insert needs both new and move allowed, whereas the New button needs only new.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewRunningAppCreated();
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
        // With multi-select on, save acts on the multi-select hub. Remove and delete below do the
        // same.
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub()); 
        cmd.setup();
        cmd.setToolTipText("Save " + getModel().getDisplayName());
        return cmd;
    }

    public OAButton createRemoveButton() {  // remove from one-many list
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
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        cmd.setConfirmMessage("OK to Delete this " + getModel().getDisplayName() + " from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        // Delete asks for confirmation and then runs in a SwingWorker with a processing message.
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
        cmd.setToolTipText("Refresh " + getModel().getDisplayName() + " from DataSource");
        return cmd;
    }
    
    public OAButton createMoveUpButton() {  // move object up
        if (!getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.UP);  
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " up in the list");
        return cmd;
    }
    public OAButton createMoveDownButton() { // move object down
        if (!getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.DOWN); 
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " down in the list");
        return cmd;
    }
      

    // pass options to build a toolbar that accompanies the ui 
    public JToolBar createToolBar(ToolBarOptions tbo) {
        // The toolbar is not floatable and uses rollover borders. A 10-pixel strut goes at the
        // front and glue at the end, so the buttons stay packed to the left.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true); 
        
        // give toolbar room at front & end 
        toolBar.add(Box.createHorizontalStrut(10));
        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }

    /**
     * Sections are added in a fixed order: back, title icon, pid label, goto, commands, search,
     * find, hub search, custom and download. Each is switched on by a flag in tbo and followed by
     * a spacing strut.
     */
    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {
        JButton jcmd;
        
        // go back to the listing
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
            OALabel lbl = new OALabel(getHub(), OAString.cpp("pid"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("pid"));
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
                // Goto adds its own gap only when the commands section, which ends with a gap,
                // does not follow.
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
                // New and Insert buttons focus the table's Created editor.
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
            jcmd = createSearchButton();
            // This writes back into tbo. When search is not allowed, bSearch becomes false so the
            // hub search section below can appear instead. For example, with bSearch and
            // bHubSearch both true and search off, a hub search button is added. With search on,
            // hub search is skipped.
            if (jcmd == null) tbo.bSearch = false;
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (tbo.bFind) {
            final OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Search using Pid");
                // The Find label is tied to the hub through createOnlyHubNotEmpty.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));

                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        if (!tbo.bSearch && tbo.bHubSearch) {
            jcmd = createHubSearchButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
                
        if (tbo.bCustom) {
            // Custom commands come after a separator.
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
        if (toolBar == null) return;
        // The stop-process button is the only custom command.
        toolBar.add(createRunningAppStopProcessMethodButton());
    }

    public JButton createGoBackButton() {
        return null;
    }

    public JButton createGotoListButton() {
        if (!getModel().getAllowGotoList()) return null;
        JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Switches to the list card. Nothing happens until getCardPanel has built the card
                // panel.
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
        // With search off, a false bForSuperUser returns null. A true one still builds the button,
        // but limits its visibility to super admins through the controller's visible-change
        // listener.
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) {
            return null;
        }
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                RunningApp runningApp = RunningAppJfcBase.this.onSearch();
                return runningApp;
            }
            @Override
            public void afterActionPerformed() {
                // After the search, the tree holding the first attached node selects the hub's AO,
                // and the card panel turns to the edit card.
                super.afterActionPerformed();
                OATree tree = getTreeUsed();
                if (tree != null) {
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
            @Override
            public void afterActionPerformed() {
                // Opens the table search dialog before the base behavior runs.
                RunningAppJfcBase.this.onHubSearch();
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
            @Override
            public void actionPerformed(ActionEvent e) {
                onDownload();
            }
        });
        // The download button is tied to the hub through createOnlyHubNotEmpty.
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);
        return cmd;
    }    
    protected void onDownload() {
        // Columns are added before the download starts; override addDownloadProperties to change
        // them.
        DownloadDialog dd = new DownloadDialog<RunningApp>(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    protected void addDownloadProperties(DownloadDialog dd) {
        // Each call gives a column header and a property path: id, created, pid, stopped.
        dd.addProperty("Id", "id");
        dd.addProperty("created", "created");
        dd.addProperty("pid", "pid");
        dd.addProperty("stopped", "stopped");

    }
    
   

    // cardLayout panel
    public JPanel getCardPanel() {
        // Built once. The CardLayout subclass creates each real card the first time it is shown:
        // the list through createListCardPanel, the edit card through createEditCardPanel.
        if (cardPanel != null) return cardPanel;
        cardLayout = new CardLayout(5, 5) { // lazy load the panels, 1st time that it is viewed 
            JPanel panList, panEdit;
            @Override
            public void show(Container parent, String name) {
                if (CARD_List.equals(name)) {
                    if (panList == null) {
                        panList =  createListCardPanel();
                        // Adding under an existing name makes CardLayout swap that card, so the
                        // real edit panel replaces the loading label.
                        cardPanel.add(panList, CARD_List);
                    }
                }
                else if (CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        panEdit =  createEditCardPanel();
                        cardPanel.add(panEdit, CARD_Edit);
                    }
                }
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);
        // The loading label holds the edit card until the real edit panel exists. Showing the list
        // card next builds the table panel, so the list appears first.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER), CARD_Edit);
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
        // Same pane rule as createEditPanel: the shared pane when none is stored yet, otherwise a
        // new one.
        if (tp == null) {
            if (tabbedPane == null) tp = getTabbedPane(); 
            else tp = createTabbedPane();
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        // The one-object toolbar sits on top of the edit panel.
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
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
        // The edit-panel toolbar sits on top.
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }
    
    public CardLayout getCardLayout() {
        // Falls back to a plain CardLayout without lazy cards when getCardPanel has not run.
        // getCardPanel later replaces this field with its own layout.
        if (cardLayout == null) {
            cardLayout = new CardLayout(5,5);
        }
        return cardLayout;
    }
    
    /**
     * For internal use: create new JPanel each time it is called.
     */
    public JPanel createEditPanel() {
        // A null pane gives the shared pane when none is stored yet, otherwise a new pane.
        return createEditPanel(null, true);
    }

    /**
     * Careful, this will create a JPanel using this.getTabbedPane which may not be the tab that executed this method. 
     * This can be used for editable details and to combine multiple child models into one panel.
     * @param tabbedPane tabbedPane to use, if null then this.getTabbedPane(), or a new one if that already exists
     */    
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        // A given pane becomes the shared one when none is stored. A null pane resolves to the
        // shared pane the first time and to a fresh pane after that.
        if (tabbedPane == null) {
            if (this.tabbedPane == null) tabbedPane = getTabbedPane();
            else tabbedPane = createTabbedPane();
        }
        else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane;
        }
        OALabel olbl;
        OADateTimeTextField dttxt;
        OATextField txt;
        JLabel lbl;
        OAConsole con;
        
        // Each field row is a label cell anchored WEST, then a field cell with gridwidth REMAINDER
        // and horizontal fill. gc is reused for all cells, so fill and gridwidth are reset after
        // every row.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        JPanel panel;
        
        JPanel panMain = new JPanel(new BorderLayout());
        
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));

        lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createIdLabel();
        // A view-only model makes each field's controller view-only.
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        olbl.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // Kept in dttxtCreated for the New and Insert actions. Each call overwrites it with the
        // newest panel's field.
        dttxtCreated = dttxt;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;
                
        lbl = new JLabel("Pid:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createPidTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;
                  
        
        lbl = new JLabel("Stopped:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createStoppedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = gc.NONE;
        gc.gridwidth = 1;
                  
        
        lbl = new JLabel("Console:");
        // The console label takes the whole row, so the console sits on its own row below it.
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(lbl, gc);
        
        con = createConsoleConsole();
        if (getModel().getViewOnly()) con.getController().setViewOnly(true);
        con.setLabel(lbl);
        // The console is indented 10 pixels, fills both ways, and takes .75 of the spare width and
        // height.
        gc.insets = new Insets(0,10,0,0);
        gc.weightx = .75;
        gc.weighty = .75;
        gc.fill = gc.BOTH;
        panel.add(new OAResizePanel(new JScrollPane(con), 90, true), gc);
        gc.fill = gc.NONE;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.insets = new Insets(0,0,0,0);
        gc.gridwidth = 1;

        // Two empty cells start the last row, and a filler with weight .25 ends it. With the
        // console's .75, the weights add up to 1.
        lbl = new JLabel("");
        panel.add(lbl, gc);                  
        lbl = new JLabel("");
        panel.add(lbl, gc);                  

        lbl = new JLabel("");
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = .25;
        gc.weighty = .25;
        gc.fill = gc.BOTH;
        panel.add(lbl, gc);                  
        gc.gridwidth = 1;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.fill = gc.NONE;
                
        // ================== panel done ======================
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);

        panMain.add(tabbedPane, BorderLayout.CENTER);
        
        
        
        // Tab: config text
        Icon icon;
        icon = Resource.getJarIcon("runningApp.gif");
        // The tab icon is scaled to 32 by 20 pixels.
        icon = new ScaledImageIcon(icon, 32, 20);
        tabbedPane.addTab("Config Text", icon, new JScrollPane(createConfigTextTextArea()), null);       


        // Returns the outer panel that holds the tabbed pane with both tabs.
        panel = panMain;
        return panel;
        
    }    
    
    // there should only be one tabbedPane for each UI Jfc
    public JTabbedPane getTabbedPane() {
        // Created on the first call.
        if (tabbedPane == null) tabbedPane = createTabbedPane(); 
        return tabbedPane;
    }
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // TabbedPaneController ties the pane to the hub.
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); // tab names may be longer than width
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }
    
    // ============ dialogs
    public JDialog getEditDialog(Component comp) {
        // Returns the cached dialog while the weak reference still holds it. Otherwise it builds a
        // modeless dialog owned by comp's window, or by the main window when comp has none.
        JDialog dlgEdit;
        if (wrEditDialog != null) {
            dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }
        Window win = JfcDelegate.getWindow(comp);
        // Create dialog
        if (win == null) win = OAJfcUtil.getMainWindow();
        dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                // The dialog repaints after being shown.
                if (b) super.repaint();
            }
        };
        wrEditDialog = new WeakReference<JDialog>(dlgEdit);
        // Closing hides the dialog, so the cached instance can be shown again.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);

        // A separate RunningAppJfc on the same model builds the edit panel. The dialog thus has
        // its own tabbed pane and Created field while working on the same hub.
        RunningAppJfc jfc = new RunningAppJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);
        
        // key: esc will close
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });
        
        OAJfcUtil.pack(dlgEdit);
        Dimension dimMax;
        if (win != null) dimMax = win.getSize();
        else dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        
        // The packed size grows by 25 percent, is capped at the owner window or screen size, and
        // is then raised to at least 75 percent of that size. For example, packed 400x300 in a
        // 1200x800 window gives 500x375, which is under the cap, then raised to 900x600.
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
        
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }    
    
    public OALabel createIdLabel() {
        // The id is shown as a label, 6 columns wide and up to 8.
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    public OADateTimeTextField createCreatedDateTimeTextField() {
        // 15 columns by default, allowed to range from 0 to 22; the stopped field below uses the
        // same sizes.
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    public OATextField createPidTextField() {
        OATextField txt = new OATextField(getHub(), "pid", 6);  
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        return txt;
    }

    public OADateTimeTextField createStoppedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "stopped", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    public OATextArea createConfigTextTextArea() {
        // Two rows by 30 columns with word wrap. setup then adds the spell checker and the
        // right-click tooltip line.
        OATextArea txta = new OATextArea(getHub(), "configText", 2, 30);
        txta.setLineWrap(true);
        txta.setWrapStyleWord(true);
        setup(txta);
        return txta;
    }
    public OALabel createConfigTextLabel() {
        OALabel lbl = new OALabel(getHub(), "configText", 20);
        return lbl;
    }    

    public OAConsole createConsoleConsole() {
        OAConsole con = new OAConsole(getHub(), "console", 20);
        return con;
    }
    public OALabel createConsoleLabel() {
        OALabel lbl = new OALabel(getHub(), "console", 20);
        return lbl;
    }    
    public OAButton createRunningAppStopProcessMethodButton() {
        // Uses the HUB_METHOD command when multi-select is on and OBJECT_METHOD otherwise. The
        // method name is stopProcess.
        OAButton cmd = new OAButton(getHub(), "Stop Process ...", getModel().getAllowMultiSelect()?OAButton.HUB_METHOD:OAButton.OBJECT_METHOD) {
            @Override
            public boolean onActionPerformed() throws Exception {
                // With a non-empty multi-select hub, each selected object is stopped, and the
                // method returns false at the first null. Otherwise it stops the hub's AO, ignores
                // a null AO, and returns true.
                if (RunningAppJfcBase.this.getModel().getAllowMultiSelect() && RunningAppJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
                    for (RunningApp runningApp : RunningAppJfcBase.this.getModel().getMultiSelectHub()) {
                        if (!performAction(runningApp)) return false;
                    }
                }
                else {
                    RunningApp runningApp = RunningAppJfcBase.this.getHub().getAO();
                    performAction(runningApp);
                }
                return true;
            }
            boolean performAction(RunningApp runningApp) throws Exception {
                if (runningApp == null) return false;
                runningApp.stopProcess();
                return true;
            }
        };
        cmd.setIcon( Resource.getJarIcon("command16.png"));
        cmd.setConfirmMessage("Ok to stop the process");
        cmd.setMethodName("stopProcess");
        cmd.setup();
        return cmd;
    }    
    protected void setup(JTextComponent txt) {
        // Attaches the spell checker to the text component.
        new OATextController(txt, Resource.getSpellChecker(), true);  // spell checker
        
        String s = txt.getToolTipText();
        // For example, a tooltip "Notes" becomes "<html>Notes<br><small><i>Right click for more
        // options". An empty tooltip becomes "<html><small><i>Right click for more options".
        if (!OAString.isEmpty(s)) s = "<html>" + s + "<br>";
        else s = "<html>"; 
        s += "<small><i>Right click for more options"; 
        txt.setToolTipText(s);
    }
    
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        // 6 columns, growing to 8, with a fixed tooltip.
        final OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 6);
        txt.setMaximumColumns(8);
        txt.setToolTipText("Search using Pid");
        return txt;
    }    
    public void showCardPanel(String name) {
        // A null name or a missing card panel does nothing, so this method never builds the card
        // panel.
        if (name == null) return;
        
        if (cardPanel == null) return;
        getCardLayout().show(getCardPanel(), name);
    }
    
    // ============= customizable events. ==================
    protected void onShowListPanel() {
        // Overridable hooks that switch cards only once the card panel exists.
        showCardPanel(CARD_List);
    }
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }

    /**
     * Called when a new RunningApp is created. By default, this will go to the edit panel with
     * the first tab selected.
     */
    protected void onNewRunningAppCreated() {
        onShowEditPanel();
        // A pane with no tabs yet is left as it is.
        if (getTabbedPane().getTabCount() > 0) getTabbedPane().setSelectedIndex(0);
    }

    /**
     * Called when tree node is double clicked. By default it will open the edit dialog.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            // Passing null makes the dialog fall back to the main window as owner.
            getEditDialog(null).setVisible(true);
        }
    }

    public RunningAppSearchJfc getSearchHubJfc() {
        // Built once, with a search model limited to this hub and the multi-select flag passed on.
        // No search-from panel or tree panel is provided.
        if (jfcSearchHub != null) return jfcSearchHub;
        RunningAppSearchModel modelSearch = new RunningAppSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new RunningAppSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
        // The result is read right after setVisible returns, and nothing changes when no selection
        // was made.
        if (!getSearchHubJfc().wasSelected()) return;
        if (getModel().getAllowMultiSelect()) {
            // Replaces the multi-select hub with the chosen objects that are also in this hub,
            // then makes the first of them the AO. For example, choosing A, B and C where only B
            // and C are in the hub leaves B and C selected, with B as AO.
            getModel().getMultiSelectHub().clear();
            for (RunningApp runningApp : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(runningApp)) getModel().getMultiSelectHub().add(runningApp);
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            RunningApp runningApp = getSearchHubJfc().getSelected();
            // A chosen object that is not in this hub is ignored.
            if (runningApp != null && getHub().contains(runningApp)) {
                getHub().setAO(runningApp);
            }
        }
    }
    
    protected RunningAppSearchJfc getSearchJfc() {
        // Created lazily; main overrides this method.
        if (jfcSearch == null) jfcSearch = new RunningAppSearchJfc();
        return jfcSearch;
    }

    /**
     * Called when searching for an existing RunningApp.
     */
    protected RunningApp onSearch() {
        // beforeInput runs on the search model before the dialog opens.
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        RunningApp runningApp = null;
        // Returns null when the dialog closes without a selection.
        if (getSearchJfc().wasSelected()) {
            runningApp = getSearchJfc().getSelected();
        }
        return runningApp;
    }

    protected RunningAppSearchJfc getAddJfc() {
        // The add dialog is a separate instance from the search dialog.
        if (jfcAdd == null) jfcAdd = new RunningAppSearchJfc();
        return jfcAdd;
    }

    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        RunningApp runningApp = getAddJfc().getSelected();
        if (runningApp == null) return;
        // The chosen object is added to the hub and made the AO.
        getHub().add(runningApp);
        getHub().setAO(runningApp);
    }
    

    
    // test calling class
    public static void main(String[] args) {
        // Sets up an admin user login and sample data, so the allow checks and the checkboxes
        // below have a user to read.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        
        ModelDelegate.setLocalAppUserLogin(userLogin);

        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        
        // Sets the context hub to the local user hub.
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());
        
        // A subclass whose search dialog, after each search, points the model's original hub at
        // the search model's hub through setSharedHub.
        RunningAppJfc ui = new RunningAppJfc() {
            @Override
            protected RunningAppSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new RunningAppSearchJfc(false) {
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
        // Turns on new and delete so the menu below includes those items.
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


        // A tree with the title node over the main node. Escape anywhere in the frame exits the
        // program.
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
        // The card panel fills the Main tab.
        pan.add(ui.getCardPanel());
        
        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        
        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
        
        // Checkboxes bound to the local user's edit-processed and admin flags.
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
        
        // The Sample tab shows a label, combo, table combo and list from this UI in a grid.
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20,20,10,10));
        
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;

        pan.add(new JLabel("Label: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        
        gc.gridwidth = 1;
        gc.fill = gc.NONE;
        pan.add(new JLabel("Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(),75), gc);

        gc.gridwidth = 1;
        gc.fill = gc.NONE;
        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(),75), gc);
        
        gc.gridwidth = 1;
        gc.fill = gc.NONE;
        pan.add(new JLabel("List: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = gc.BOTH;
        gc.weighty = 1;
        gc.weightx = 1;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()),75, true), gc);       

        pan.add(new JLabel(), gc);
        
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);
        
        tabbedPane.add("Sample", panx);
        
        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
      
        // Packs the frame, caps it at the screen size minus 80 pixels each way, and places it at
        // 40,40. For example, a 1500x1000 packed frame on a 1440x900 screen becomes 1360x820.
        OAJfcUtil.pack(frm);
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        
        frm.setLocation(new Point(40,40));
        frm.setVisible(true);
    }
    
    
    
}
