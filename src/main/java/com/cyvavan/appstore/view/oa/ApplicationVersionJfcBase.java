/*
 * Builds the Swing views for ApplicationVersion objects held in the Hub that an
 * ApplicationVersionModel wraps: tree nodes, labels, combo boxes, lists, tables, toolbars, popup
 * menus, a lazily filled card panel, a tabbed edit panel and a modeless edit dialog. Most command
 * factories read one of the model's allow flags and return null when it is off, so every caller
 * checks for null before adding. The get methods cache one shared component in a field, while the
 * create methods build a new one on each call. Selection in trees, tables and buttons comes back
 * through onShowEditPanel, onShowListPanel, onSearch, onAdd and getEditDialog, which switch cards
 * or open dialogs. Child views for application type, version files and single apps are built on
 * first use one level deeper and registered with this view as their parent.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.ApplicationVersionModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.propertypath.ApplicationVersionPP;
import com.cyvavan.appstore.model.search.ApplicationVersionSearchModel;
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
    Used to display a ApplicationVersion object.
	<p>
    This JFC contains all of the components to display a ApplicationVersion.
*/
public class ApplicationVersionJfcBase implements OAModelJfcInterface {
    /**
     * The logger is named after ApplicationVersionJfc, not this base class, so records from either
     * class go to the same logger name.
     */
    protected static Logger LOG = java.util.logging.Logger.getLogger(ApplicationVersionJfc.class.getName());

    /**
     * Display property path, used as the display text of the table combo box, the auto-complete
     * find field and the search tree node.
     */
    public static final String PP_Display = OAString.cpp("version");
    /**
     * These appearance paths are null here and are handed unchanged to the tree node, label, combo
     * box and list setters, so this class binds none of icon, image, colors or font to a property.
     */
    public static final String PP_Icon = null; 
    public static final String PP_Image = null; 
    public static final String PP_ForeColor = null; 
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;
    /**
     * Set by every constructor and replaced with a new model when null is passed, so the methods
     * below can call getModel() without a null check.
     */
    protected ApplicationVersionModel model;
    /**
     * Tree node used to find the tree for selecting a search result; setLastTreeNode decides when
     * it may be replaced.
     */
    protected OATreeNode lastTreeNode;
    protected OATreeTitleNode titleNode;
    /**
     * Shared node returned by getTreeNode; other views that call getTreeNode get this same
     * instance and its components.
     */
    protected OATreeNode node;
    /**
     * Cached instances for getComboBox, getTableComboBox and getList; the matching create methods
     * do not touch these fields.
     */
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * Held weakly so the edit dialog can be reclaimed once nothing else refers to it;
     * getEditDialog builds a new one when the reference is cleared.
     */
    private WeakReference<JDialog> wrEditDialog;
        
    /**
     * Card names used with the CardLayout from getCardPanel; the list and edit cards are built on
     * first show, and the version files card is added by showCardPanel on first request.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    protected static final String CARD_VersionFiles = "VersionFiles";
    /**
     * Tab indexes stay -1 until createEditPanel adds the tab; the change listeners and the
     * embedded version files view compare the selected index against them.
     */
    protected int TAB_VersionFiles = -1;
    protected int TAB_SingleApps = -1;

    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    protected JTabbedPane tabbedPane;
    /**
     * Search views: jfcSearch is the one getSearchJfc and onSearch use, jfcSearchHub searches only
     * inside the current hub, and jfcAdd backs onAdd.
     */
    protected ApplicationVersionSearchJfc jfcSearch;
    protected ApplicationVersionSearchJfc jfcSearchHub;
    protected ApplicationVersionSearchJfc jfcAdd;
    /**
     * Filled by createEditPanel and used as the focus target of new and insert menu items; those
     * items read it when they are built, so items made before the edit panel exists get null.
     */
    protected OADateTimeTextField dttxtCreated;
    /**
     * Filled by createTableColumns; the table popup menu and the toolbar's new and insert buttons
     * use it as their focus target, and it is null until a table has been built.
     */
    protected OADateTimeTextField tableDtTxtCreated;
    
    protected ApplicationTypeJfc jfcApplicationType;
    protected VersionFileJfc jfcVersionFiles;
    protected SingleAppJfc jfcSingleApps;
    /**
     * Nesting depth of this view; child views are given level + 1, and split panes treat a level
     * above 1 specially when they are first shown.
     */
    private int level;
    /**
     * Set to true once createCombinedPanel has run.
     */
    protected boolean bHasCombinedPanel;
    
    /**
     * Each constructor ends the same way: mark the model as used by a Swing view and register this
     * view with OAModelJfcUtil. This form gives the new model no hub of its own.
     */
    public ApplicationVersionJfcBase() {
        model = new ApplicationVersionModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public ApplicationVersionJfcBase(Hub<ApplicationVersion> hubApplicationVersion) {
        this.model = new ApplicationVersionModel(hubApplicationVersion);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public ApplicationVersionJfcBase(ApplicationVersionModel modelApplicationVersion) {
        // A null model is replaced rather than rejected, so the getModel() contract holds for
        // every constructor.
        if (modelApplicationVersion == null) modelApplicationVersion = new ApplicationVersionModel();
        this.model = modelApplicationVersion;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }


    
    @Override
    public Hub<ApplicationVersion> getHub() {
        return model.getHub();
    }

    
    /**
     * Level that this view is being used.
     */
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    /**
        Model object that this JFC is using.
    */
    @Override
    public ApplicationVersionModel getModel() {
        return model;
    }

    /**
        Return the default Icon from the detail JFC.
    */
    public static Icon getIcon() {
        return Resource.getJarIcon("applicationVersion.gif");
    }
    /**
        Return the default Icon for Title Nodes
    */
    public static Icon getTitleIcon() {
        return Resource.getJarIcon("applicationVersions.gif");
    }
    
    /**
     * Returns null until a tree node has been created and recorded, so search actions skip tree
     * selection in that case.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) return lastTreeNode.getTree();
        return null;
    }
    
    protected void setLastTreeNode(OATreeNode tn) {
        // Replaces the recorded node only when there is none or the recorded node is not in a tree
        // yet. For example, once the title node is placed in a tree, a tree node created later
        // does not displace it.
        if (lastTreeNode == null || lastTreeNode.getTree() == null) lastTreeNode = tn;
    }
    /**
         Create a title node.
    */
    public OATreeTitleNode getTreeTitleNode() {
        // Built on first request and then reused, so every caller shares one title node and its
        // popup menu.
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }
    public OATreeTitleNode createTreeTitleNode() {
        // Selecting the title node switches the card panel to the list card, after the node's own
        // selection handling has run.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                ApplicationVersionJfcBase.this.onShowListPanel();
                
            }
            @Override
            public Component getTreeCellRendererComponent(Component comp,JTree tree,Object value,boolean selected,boolean expanded,boolean leaf,int row,boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                // The renderer label is captured once and made italic on each render; deriving
                // from its current font keeps the size while forcing the style.
                if (lbl == null && comp instanceof JLabel) {
                    lbl = (JLabel) comp;
                }
                if (lbl != null) {
                    lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                }
                return comp;
            }
        };
        treeTitleNode.setIcon(ApplicationVersionJfcBase.getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        // Icon bounds of 20 pixels high and 32 wide, the same limits the other components in this
        // view use.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
    
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Create a popup menu for the TitleNode.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        // Menu order is search, new, insert, a separator, paste with its own separator, then
        // collapse others. The first separator is added only when search or new exists, so insert
        // alone does not add one.
        JPopupMenu menu = new JPopupMenu();
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch); 
        
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew); 
 
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert); 
        
        if (miSearch != null || miNew != null)   menu.addSeparator();
        
        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) {
            menu.add(miPaste); 
            menu.addSeparator();
        }
        
        menu.add(createCollapseOthersMenuItem(tn));
        return menu;
    }

    
    
    public OAMenuItem createAddMenuItem() {
        // Returns null when adding is not allowed; the item's action runs onAdd, which picks an
        // existing object in a dialog and adds it to the hub.
        if (!getModel().getAllowAdd()) return null;
            OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
                public boolean onActionPerformed() throws Exception {
                    ApplicationVersionJfcBase.this.onAdd();
                    return true;
                }
            };
            mi.setText("Add a "+getModel().getDisplayName());
            mi.setToolTipText("Add a "+getModel().getDisplayName());      
        return mi;
    }
    
    public OAMenuItem createNewMenuItem() {
        return createNewMenuItem(getHub());
    }
    /**
     * Returns null when new is not allowed. After the new action, onNewApplicationVersionCreated
     * shows the edit card on its first tab before the item's own after-action handling runs.
     */
    public OAMenuItem createNewMenuItem(Hub<ApplicationVersion> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                ApplicationVersionJfcBase.this.onNewApplicationVersionCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setToolTipText("Create a new "+getModel().getDisplayName());
        // The focus target is read now, so it is null unless createEditPanel ran before this item
        // was built.
        mi.setFocusComponent(dttxtCreated);

        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }
    /**
     * Same as the new item but with the INSERT action and mnemonic I; it also returns null when
     * new is not allowed and shows the edit card afterward.
     */
    public OAMenuItem createInsertMenuItem(Hub<ApplicationVersion> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                ApplicationVersionJfcBase.this.onNewApplicationVersionCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_I);
        mi.setText("Insert a new "+getModel().getDisplayName());
        mi.setToolTipText("Insert a new "+getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }
    
    /**
     * The tree is looked up at click time rather than at creation, because the node may be added
     * to a tree after the menu is built; with no tree the click does nothing.
     */
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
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
    public OATreeNode getTreeNode() {
        if (this.node != null) return this.node; // allow the treenode and its view components to be shared with other views
        // Created with no leading path and no root hub, so createTreeNode falls back to the
        // model's hub.
        this.node = createTreeNode(null, null, true);  // no hubRoot, will default to model.getHub();
        return this.node;
    }
    
    /**
     * Builds a tree node over the version property, joined after leadingPropertyPath when one is
     * given. The model's hub becomes the root only when hubRoot is null and the path is empty; a
     * non-empty path with no root hub passes null as the root hub.
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<ApplicationVersion> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {   
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "version"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // getCardPanel is called first because showCardPanel returns without doing
                // anything while cardPanel is still null.
                ApplicationVersionJfcBase.this.getCardPanel();
                ApplicationVersionJfcBase.this.onShowEditPanel();
            }
            // double clicking on a tree node shows the edit dialog
            public void onDoubleClick(Object obj, MouseEvent e) {
                ApplicationVersionJfcBase.this.onDoubleClickTreeNode();
            }
            @Override
            public JPopupMenu getPopupMenu() {
                // The popup menu is built on first request and stored on the node, so its allow
                // checks run only once per node.
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = ApplicationVersionJfcBase.this.createTreeNodePopupMenu(this);
                    setPopupMenu(pm);
                }
                return pm;
            }
        };
        node.setIcon(ApplicationVersionJfcBase.getIcon());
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
        
        // With multi-select on, the node's selections go to the model's multi-select hub, which
        // the cut, copy, save, remove and delete commands also read.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        // Without children the node is returned here; both paths return the same node.
        if (!bIncludeChildren) return node;

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }
    /** 
         Find the child tree node, without a Hub, whose propertyPath starts with the given propertyPath.
    */
    protected OATreeNode findNode(String propertyPath, OATreeNode ... parentNodes) {
        if (propertyPath == null) return null;
        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() != null) continue;  // this is for the objectNode
            String pp = tn.getPropertyPath();
            if (pp == null) continue;
            if (pp.toLowerCase().startsWith(propertyPath.toLowerCase()+".")) {
                return tn;
            }
        }
        return null;
    }

    
    /**
     * Create a popup menu for the TreeNode.
     */
    public JPopupMenu createTreeNodePopupMenu(OATreeNode tn) {
        // Builds groups of search and create, remove and delete, then cut, copy and paste, with a
        // separator after each group that has an item, and collapse others last.
        JPopupMenu menu = new JPopupMenu();
        // search
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);

        // new/insert
        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew); 
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert); 

        if (miSearch != null || miNew != null) menu.addSeparator(); 
        
        // remove/delete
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

    /**
     * Returns null when search is not allowed. The item gets its object from onSearch, which shows
     * the search dialog and returns the chosen object or null.
     */
    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                ApplicationVersion applicationVersion = ApplicationVersionJfcBase.this.onSearch();
                return applicationVersion;
            }
            @Override
            public void afterActionPerformed() {
                // After the item's own handling, the hub's AO is selected in the tree, when one is
                // known, and the edit card is shown.
                super.afterActionPerformed();
                OATree tree = ApplicationVersionJfcBase.this.getTreeUsed();
                if (tree != null) tree.setSelectedNode(new Object[] { getHub().getAO() });
                ApplicationVersionJfcBase.this.onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    } 
    public JMenuItem createHubSearchMenuItem() {
        // Returns null when hub search is not allowed; clicking runs onHubSearch, which searches
        // only the objects already in the hub.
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
        // With multi-select on, cut and copy act on the model's multi-select hub; paste below has
        // no such setting.
        if (!getModel().getAllowCut()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut "+getModel().getDisplayName());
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
        // Returns null when paste is not allowed, and asks for confirmation before pasting.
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
        mi.setMnemonic((int)'S');
        mi.setToolTipText("Save "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createDeleteMenuItem() {
        // Delete asks for confirmation and runs on a Swing worker while the processing text is
        // shown.
        if (!getModel().getAllowDelete()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete "+getModel().getDisplayName() +" ...");
        mi.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        mi.setMnemonic((int)'D'); 
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createRemoveMenuItem() {
        // Remove takes the object out of the list; its tooltip and text differ from delete, which
        // removes it from the system.
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove "+getModel().getDisplayName() +" ...");
        mi.setToolTipText("remove "+getModel().getDisplayName()+" from the list");
        mi.setMnemonic((int)'R');
        return mi;
    }

    /**
        Standard Label used to display a ApplicationVersion.
    */
    public OALabel createLabel() {

        // The renderer and tooltip hooks pass the hub's object at the given row, not the object
        // argument, to customizeRenderer and getToolTipText.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("version"), 6) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                ApplicationVersionJfcBase.this.customizeRenderer(
                    label, 
                    ApplicationVersionJfcBase.this.getHub().getAt(row), 
                    isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return ApplicationVersionJfcBase.this.getToolTipText(
                    ApplicationVersionJfcBase.this.getHub().getAt(row), 
                    row, 
                    defaultValue);
            }
        };

        lbl.setMaximumColumns(12);
        lbl.setMinimumColumns(3);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PP_Icon);
        lbl.setFormat(null);
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(JLabel.TOP);
        return lbl;
    }

    /**
     * Empty hook shared by the label, combo box and list renderers; subclasses override it to
     * change colors or text per object.
     */
    protected void customizeRenderer(JLabel lbl, ApplicationVersion applicationVersion, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }

    /** (List|Combo) Tooltip can be customized by subclass                **/
    protected String getToolTipText(ApplicationVersion applicationVersion, int row, String defaultValue) {
        // Hook for list and combo tooltips; the default returns the text the component computed.
        return defaultValue;
    }

    /**
       Standard ComboBox used to select or display ApplicationVersion object references.
    */
    public OAComboBox getComboBox() {
        // Builds the combo box once and reuses it; createComboBox gives a separate instance each
        // call.
        if (this.cbo != null) return this.cbo;
        this.cbo = createComboBox();
        return this.cbo;
    }
    public OAComboBox createComboBox() {
        // Unlike createLabel, the combo box renderer casts the object argument itself rather than
        // looking it up by row.
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("version"), 6) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                ApplicationVersionJfcBase.this.customizeRenderer(
                    label, 
                    (ApplicationVersion) object, 
                    isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return ApplicationVersionJfcBase.this.getToolTipText(
                    (ApplicationVersion) object, 
                    row, 
                    defaultValue);
            }
        };
        
        cbo.setPopupColumns(9);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(12);
        cbo.setMinimumColumns(3);
        cbo.setIconColorProperty(PP_IconColor);
        
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        // Text shown when nothing is selected.
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);

        return cbo;
    }

    public OATableComboBox getTableComboBox() {
        if (this.cboTable != null) return this.cboTable;
        this.cboTable = createTableComboBox();
        return this.cboTable;
    }
    public OATableComboBox createTableComboBox() {
        // The drop-down table has no sorting or drag and drop and takes its columns from the
        // search view, so it lists the same fields as search results.
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 7, true);
        table.resizeColumnsToFitHeading();

        // this will put the selected ApplicationVersion in table onto hub
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);

        cboTable.setColumns(6);
        cboTable.setMaximumColumns(12);
        return cboTable;
    }


    /**
       Standard List used to select or display ApplicationVersion object references.
    */
    public OAList getList() {
        // Builds the list once and reuses it; createList gives a separate instance each call.
        if (this.lst != null) return this.lst;
        this.lst = createList();
        return this.lst;
    }

    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("version"), 12, 6) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The component's own rendering runs first, then the hook, which gets false for
                // the changed and mouse-over flags.
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                ApplicationVersionJfcBase.this.customizeRenderer(
                    label, 
                    ApplicationVersionJfcBase.this.getHub().getAt(index), 
                    isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(2);
        lst.setMaximumColumns(12);
        lst.setAllowDnD(true);
        // Remove is allowed from the list, but delete and insert are not.
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);
        lst.setImageProperty(null);

        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);

        lst.setDoubleClickButton(null);
        // With multi-select on, list selections go to the model's multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3, 3, 1, 1));
        return lst;
    }
 
    /**
     * A list JPanel that "grows", with command buttons below it.
     */
    public JPanel createGrowingList() {
        // Starts one row high and grows with content; the button bar below holds only the buttons
        // whose factories returned non-null, in goto, add, new, delete, remove, refresh order.
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);
        
        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2,0));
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


    
    /**
       OATreeComboBox is used to select or display a ApplicationVersion.  It has a non-editable
       textfield with a dropdown tree of ApplicationVersion objects.
    */
    public OATreeComboBox createSearchTreeComboBox() {
        // Pairs a search tree with the hub, showing the display property in a 20-column field.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(20);
        return cbo;
    }
    public OATree createSearchTree() {
        // A separate tree with its own title node and one node over the hub; double-clicking a
        // node runs onDoubleClickTreeNode, which opens the edit dialog when allowed.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 10);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(ApplicationVersionJfc.getTitleIcon());
        tree.add(tnode);

        OATreeNode node = new OATreeNode(ApplicationVersionJfc.PP_Display, getHub()) {
            // double clicking on a tree node shows the edit dialog
            public void onDoubleClick(Object obj, MouseEvent e) {
                ApplicationVersionJfcBase.this.onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        node.setIcon(ApplicationVersionJfc.getIcon());
        node.setForegroundColorProperty(ApplicationVersionJfc.PP_ForeColor);
        node.setBackgroundColorProperty(ApplicationVersionJfc.PP_BackColor);
        node.setIconColorProperty(ApplicationVersionJfc.PP_IconColor);
        node.setImageProperty(ApplicationVersionJfc.PP_Icon);
        node.setFontProperty(ApplicationVersionJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        
        return tree;
    }
    
    // ******************* Tables ********************************
    
    /**
     * Table panel with north and south tool bars, put into a JPanel.
     * see createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) for options.
     */
    public JPanel createTablePanel() {
        // Shortcut for the table panel with both the find toolbar on top and the command toolbar
        // below.
        return createTablePanel(true, true);
    }
    
    /**
     * Create a panel for table, with northTable Find toolbar and south toolbar for table-commands.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        // Each call builds a new table; toolbars are wrapped in OAScroller and added only when
        // createToolBar returns one.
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
     * Like createTablePanel but with label columns and only the south command toolbar.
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

    /**
     * Create a panel that includes, Table, Edit and tool bar.
     * 
     * @see createCombinedPanel(bUseList) that can use a list instead of the table.
     */
    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }
    /**
     * Create a panel that includes, Table, Edit and tool bar.
     * 
     * @param bUseList if true then a OAList is used, else an OATable
     */
    public JPanel createCombinedPanel(boolean bUseList) {
// Marks this view as having a combined panel; the table or list above and the edit panel below are
// both built here.
this.bHasCombinedPanel = true;            
        
        Dimension d = new Dimension(5,5);

        JTabbedPane tp;
        
        // The first tabbed pane becomes the shared field through getTabbedPane; once the field is
        // set, later calls get a pane of their own.
        if (tabbedPane == null) {            
            tp = getTabbedPane();
        }
        else {
            tp = createTabbedPane();
        }
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        if (tabbedPane == null) tp = getTabbedPane();
        
        // Built without combined detail, so the version files tab inside uses a table panel rather
        // than a nested combined panel.
        final JComponent comp = createEditPanel(tp, false);
        // The tiny minimum size lets the split divider shrink the edit panel almost completely.
        comp.setMinimumSize(d);
        
        
        // A list is placed on the left of a horizontal split; a table is placed above the edit
        // panel in a vertical split.
        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
            bUseList ? new JScrollPane( createList()) : createTableScrollPane( createTable() ),
            comp
        ) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = this.getSize();
                Dimension d2 = comp.getPreferredSize();
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (!bUseList && ApplicationVersionJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);  // split all the way to top
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
            
        // Resize weight sets how extra space is split: 0 gives all of it to the edit panel beside
        // the list, and .95 gives most of it to the table. For example, 100 extra pixels become 95
        // for the table and 5 for the edit panel.
        if (bUseList) splitPane.setResizeWeight(0);
        else splitPane.setResizeWeight(.95);  

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        // The table toolbar is added on top for both the list and the table layout.
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        
        return pan;
        
    }    
    
    /**
     * Create a JPanel with a TOP and BOTTOM, and an optional toolbar.
     * @param splitType one of JSplitPane.HORIZONTAL_SPLIT or JSplitPane.VERTICAL_SPLIT
     * @param tbOptions if != null then this will automatically create the toolbar and have it added to panel.
     */
    public JPanel createSplitPanel(int splitType, ToolBarOptions tbOptions, final JComponent compTop, final JComponent compBottom) {
        
        // Lets the divider shrink the bottom component to 5 by 5 pixels.
        compBottom.setMinimumSize(new Dimension(5,5));
        
        JSplitPane splitPane = new OASplitPane(splitType,
            compTop,
            compBottom) 
        {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = this.getSize();
                Dimension d2 = compBottom.getPreferredSize();
                // Same first-display rule as the combined panel, applied only to vertical splits:
                // a bottom part taller than the pane lowers the resize weight to .25.
                if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) setResizeWeight(.25);
                
                if (splitType == JSplitPane.VERTICAL_SPLIT && ApplicationVersionJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);  // split all the way to top
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        // With null options no toolbar is added, so the panel holds only the split pane.
        if (tbOptions != null) pan.add(new OAScroller(createToolBar(tbOptions)), BorderLayout.NORTH);
        
        return pan;
    } 
    
    /**
     * Create a PopupMenu that is used by the Table to allow user to do commands on selected objects.
     */
    public JPopupMenu createTablePopupMenu() {
        // Menu for table rows: details, new, insert, save, remove, delete, then cut, copy and
        // paste; remove and delete each add a separator after themselves.
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi;
        mi = createGotoEditMenuItem();
        if (mi != null) pmenu.add(mi);

        mi = createTableNewMenuItem();
        if (mi != null) {
            // The table's created field is the focus target here, not the edit panel's, so new
            // rows are edited in the table.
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
        // Returns null when goto edit is not allowed; the action opens the edit dialog placed over
        // this item's window.
        if (!getModel().getAllowGotoEdit()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                ApplicationVersionJfcBase.this.getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }

    /**
     * Unlike createNewMenuItem, this item does not switch to the edit card after creating, because
     * the new row is edited in the table.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtCreated);
        return mi;
    }

    
    
    /**
     * Create a scroll pane to use with a JTable.
     */
    public OATableScrollPane createTableScrollPane(OATable table) {
        // The second argument is passed as given to OATableScrollPane.
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        
        return spTable;
    }
    
    /** (Table) Tooltip can be customized by subclass                **/
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }
      
    
    /**
        Standard OATable used to display a list of ApplicationVersion objects.
        <p>
        Subclasses can overwrite createTableColumns() to build their own version.
    */
    public OATable createTable() {
        // With table filtering on, the table gets its own hub, fed from the model's hub by
        // setMasterFilterHub, so column filters do not change the model's hub; otherwise the table
        // shows the model's hub directly.
        Hub<ApplicationVersion> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<ApplicationVersion>(ApplicationVersion.class);
        }
        else hubTable = getModel().getHub();
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }

            @Override
            public String getToolTipText(int row, int column, String defaultValue) {
                defaultValue = super.getToolTipText(row, column, defaultValue);
                return defaultValue;
            }
            // Double-clicking a row opens the edit dialog only when goto edit is allowed.
            public void onDoubleClick() {
                if (!ApplicationVersionJfcBase.this.getModel().getAllowGotoEdit()) return;
                ApplicationVersionJfcBase.this.getEditDialog(this).setVisible(true);
            }
        };
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }

        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            // With multi-select on, a "Select" checkbox column five columns wide writes into the
            // model's multi-select hub.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }

        // Columns are added through createTableColumns, so subclasses can change them; it also
        // records the created field used as the focus target for new rows.
        createTableColumns(table);
        
        // The preferred size is set after the columns are added and before they are resized to fit
        // their headings.
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();

        table.setComponentPopupMenu(createTablePopupMenu());
        
        return table;
    }

    public void createTableColumns(OATable table) {
        OATableColumn tc;

        // The application type column exists only when that model's UI is enabled, and it gets a
        // filter on the type's name when filtering is on.
        if (getModel().getApplicationTypeModel().getCreateUI()) {
            OALabel olbl = createApplicationTypeLabel(); 
            olbl.setToolTipText("Application Type");
            tc = table.addColumn("Application Type", 12, olbl);
            if (getModel().getAllowTableFilter()) {
                tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationType", "name")));
            }
        }
        tc = table.addColumn("Release", 9, createReleaseTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("release"));
        }
        tc = table.addColumn("Version", 8, createVersionTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("version"));
        }

        // The created field is kept for the new and insert commands to focus.
        tableDtTxtCreated = createCreatedDateTimeTextField();
        tc = table.addColumn("Created", 15, tableDtTxtCreated);  

        tc = table.addColumn("Completed", 15, createCompletedDateTimeTextField());  

        tc = table.addColumn("Verified", 15, createVerifiedDateTimeTextField());  
    }
    
    /**
        Standard read only OATable used to display a list of ApplicationVersion objects.
        <p>
        Subclasses can overwrite createReadOnlyTableColumns() to build their own version.
    */
    public OATable createReadOnlyTable() {
        // Same hub choice as createTable; here the master filter hub is set from the filter flag
        // directly, which gives the same result.
        Hub<ApplicationVersion> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<ApplicationVersion>(ApplicationVersion.class);
        }
        else hubTable = getModel().getHub();
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int column, String defaultValue) {
                defaultValue = super.getToolTipText(row, column, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                if (!ApplicationVersionJfcBase.this.getModel().getAllowGotoEdit()) return;
                ApplicationVersionJfcBase.this.getEditDialog(this).setVisible(true);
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
        
        // Columns come from createReadOnlyTableColumns, which uses labels, so cells cannot be
        // edited.
        createReadOnlyTableColumns(table);
        
        table.resizeColumnsToFitHeading();
        table.setPreferredSize(3, 2, true);
        table.setComponentPopupMenu(createTablePopupMenu());
        
        return table;
    }
    
    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn tc;

        if (true) {
            // The type's icon color and image paths are appended under applicationType only when
            // ApplicationTypeJfc defines them.
            lbl = new OALabel(getHub(), OAString.cpp("applicationType", "name"));
            lbl.setToolTipText("Application Type");
            if (ApplicationTypeJfc.PP_IconColor != null) lbl.setIconColorProperty(OAString.cpp("applicationType") + "." + ApplicationTypeJfc.PP_IconColor);
            if (ApplicationTypeJfc.PP_Icon != null) lbl.setImageProperty(OAString.cpp("applicationType") + "." + ApplicationTypeJfc.PP_Icon);
            tc = table.addColumn("Application Type", 12, lbl);
            if (getModel().getAllowTableFilter()) {
                tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationType", "name")));
            }
        }

        lbl = new OALabel(getHub(), "release", 6);
        // The "#" format matches the one on the release text field.
        lbl.setFormat("#");
        tc = table.addColumn("Release", 9, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("release"));
        }
        lbl = new OALabel(getHub(), "version", 6);
        tc = table.addColumn("Version", 8, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("version"));
        }

        lbl = new OALabel(getHub(), "created", 15);
        tc = table.addColumn("Created", 15, lbl);
        
        lbl = new OALabel(getHub(), "completed", 15);
        tc = table.addColumn("Completed", 15, lbl);
        
        lbl = new OALabel(getHub(), "verified", 15);
        tc = table.addColumn("Verified", 15, lbl);
    }

    
    

    // ******************* Buttons ********************************

    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        // Returns null when goto edit is not allowed; after the button's own action the edit
        // dialog opens over the button's window.
        OAButton cmd = new OAButton(getHub(), "Details ...",  Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                ApplicationVersionJfcBase.this.getEditDialog(this).setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected "+getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }
    
    public OAButton createAddButton() {
        // Add picks an existing object through onAdd instead of creating one; the button follows
        // the model's view-only setting.
        if (!getModel().getAllowAdd()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                ApplicationVersionJfcBase.this.onAdd();
                return true;
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }
    
    public OAButton createNewButton() {
        // Returns null when new is not allowed; after creation the edit card is shown on its first
        // tab.
        if (!getModel().getAllowNew()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                ApplicationVersionJfcBase.this.onNewApplicationVersionCreated();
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
        // Insert needs both new and move, because the new object is placed at a position in the
        // list.
        if (!(getModel().getAllowNew() && getModel().getAllowMove())) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                ApplicationVersionJfcBase.this.onNewApplicationVersionCreated();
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
        // With multi-select on, save acts on the model's multi-select hub.
        if (!getModel().getAllowSave()) return null;
        OAButton cmd =  new OAButton(getHub(), OAButton.SAVE);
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
        // Remove, like save and delete, acts on the multi-select hub when multi-select is on.
        if (!getModel().getAllowRemove()) return null;
        OAButton cmd =  new OAButton(getHub(), OAButton.REMOVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());            
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());            
        }
        cmd.setText("Remove");
        cmd.setup();
        cmd.setToolTipText("Remove " + getModel().getDisplayName()+" from this list");
        return cmd;
    }

    public OAButton createDeleteButton() {
        // Delete asks for confirmation and runs on a Swing worker with processing text; setup is
        // called before the worker settings.
        if (!getModel().getAllowDelete()) return null;
        OAButton cmd =  new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());            
        }
        cmd.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        
        cmd.setToolTipText("Delete " + getModel().getDisplayName());
        return cmd;
    }

    public OAButton createRefreshButton() {
        // Returns null when refresh is not allowed; the button reloads the objects in the hub.
        if (!getModel().getAllowRefresh()) return null;
        OAButton cmd =  new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh " + getModel().getDisplayName() + " from DataSource");
        return cmd;
    }
    
    /**
        Move the Hub.AO up in the list.
    */
    public OAButton createMoveUpButton() {
        // Move up and down return null unless moving is allowed, and both act on the hub's AO.
        if (!getModel().getAllowMove()) return null;
        OAButton cmd =  new OAButton(getHub(), OAButton.UP);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " up in the list");
        return cmd;
    }
    public OAButton createMoveDownButton() {
        if (!getModel().getAllowMove()) return null;
        OAButton cmd =  new OAButton(getHub(), OAButton.DOWN);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " down in the list");
        return cmd;
    }
    
    // ******************* ToolBar ********************************

    /**
     * This is a standard ToolBar that includes any of the following commands or buttons depending upon options.  
     */
    
    public JToolBar createToolBar(ToolBarOptions tbo) {
        // The toolbar cannot float and starts with a 10-pixel strut; the trailing glue takes the
        // leftover width after the option-driven items.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));
        
        updateToolBar(toolBar, tbo);
        
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }
    /**
     * Adds items in a fixed order, each gated by its ToolBarOptions flag and by its factory
     * returning non-null: go back, icon, label, goto, commands, search, find, hub search, custom,
     * download.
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
            Icon icon = ApplicationVersionJfcBase.getTitleIcon(); 
            // The icon item is a plain label with the plural name in italics, not a command.
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, JLabel.LEFT);
            
            lbl.setFont( lbl.getFont().deriveFont(Font.ITALIC) );
        
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        
        if (tbo.bLabel) {

            // The label follows the hub's AO and shows its version, at most 20 columns, with a
            // gray line on its right edge.
            OALabel  lbl = new OALabel (getHub(), OAString.cpp("version"));

            lbl.setToolTipTextPropertyPath(OAString.cpp("version"));
            lbl.setMaxCols(20);
            lbl.setFont( lbl.getFont().deriveFont(Font.ITALIC) );
            
            lbl.setBorder(new CustomLineBorder(0, 0, 0, 1, Color.gray));
        
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }

        
        if (tbo.bGoto) {
            OAButton cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The spacer is added only when the command group does not follow, because that
                // group ends with its own 10-pixel strut.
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
                // New and insert focus the table's created field, which is null unless a table was
                // built first.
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
            // Clearing the flag on the caller's options lets the hub search button below take the
            // place of the missing search button.
            if (jcmd == null) {
                tbo.bSearch = false;
            }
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
                lbl.setToolTipText("Search using Version");
                // The find label is bound to the hub with createOnlyHubNotEmpty.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // Hub search is added only when no search button is on the toolbar.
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
            // Custom commands sit after a separator and padding; by default this is the download
            // files button.
            addCustomCommands(toolBar);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bDownload) {
            // Returns null when download is not allowed, leaving no gap.
            JButton jcmd = createDownloadButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
    }

    public void addCustomCommands(JToolBar toolBar) {
        // A null toolbar is ignored.
        if (toolBar == null) return;
        toolBar.add( createApplicationVersionDownloadMethodButton() );
    }
    

    /**
     * Go Back button; none by default. 
     */    
    public JButton createGoBackButton() {
        return null;
    }

    public JButton createGotoListButton() {
        // Returns null when goto list is not allowed; clicking shows the list card, which has no
        // effect until the card panel exists.
        if (!getModel().getAllowGotoList()) return null;
        JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ApplicationVersionJfcBase.this.showCardPanel(ApplicationVersionJfcBase.CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }
    
    public OAButton createSearchButton() {
        return createSearchButton(false);
    }
    /**
     * With bForSuperUser set, the button is built even when search is not allowed, and its
     * visibility is then limited with addOnlySuperAdmin on the hub. createApplicationTypeCommand
     * uses this form.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                ApplicationVersion applicationVersion = ApplicationVersionJfcBase.this.onSearch();
                return applicationVersion;
            }
            @Override
            public void afterActionPerformed() {
                // After the search the hub's AO is selected in the tree, when one is known, and
                // the edit card is shown.
                super.afterActionPerformed();
                OATree tree = ApplicationVersionJfcBase.this.getTreeUsed();
                if (tree != null) tree.setSelectedNode(new Object[] { getHub().getAO() });
                ApplicationVersionJfcBase.this.onShowEditPanel();
            }
        }; 
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }
    
    public JButton createHubSearchButton() {
        // Returns null when hub search is not allowed; after the button's action, onHubSearch
        // opens the hub search dialog.
        if (!getModel().getAllowHubSearch()) return null;
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            @Override
            public void afterActionPerformed() {
                ApplicationVersionJfcBase.this.onHubSearch();
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }

    public JButton createDownloadButton() {
        // Returns null when download is not allowed; the button is bound to the hub with
        // createOnlyHubNotEmpty.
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
        // The dialog covers the hub's objects, with the columns listed by addDownloadProperties;
        // subclasses can override that method to change them.
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    protected void addDownloadProperties(DownloadDialog dd) {
        // Each call passes a column heading and the property path it reads; the application type's
        // id and name come through ApplicationVersionPP paths.
        dd.addProperty("Id", "id");
        dd.addProperty("applicationType.id", ApplicationVersionPP.applicationType().id() );
        dd.addProperty("applicationType.name", ApplicationVersionPP.applicationType().name() );
        dd.addProperty("release", "release");
        dd.addProperty("version", "version");
    
        dd.addProperty("created", "created");
        dd.addProperty("completed", "completed");
        dd.addProperty("verified", "verified");
    }

    
    // ******************* Card Panels used for the ApplicationVersion ********************************
    /**
        JPanel with ApplicationVersion views. The "list" and "edit" card panels are created when they are first shown.
    */
    public JPanel getCardPanel() {
        // Built once. The custom CardLayout builds the list and edit panels inside show the first
        // time each name is shown and adds them to cardPanel, so their cost is paid only when they
        // are first needed.
        if (cardPanel != null) return cardPanel;

        cardLayout = new CardLayout(5,5){
            JPanel panList;
            JPanel panEdit;
            @Override
            public void show(Container parent, String name) {
                // Other names, such as the version files card, pass straight to the normal show
                // after the two checks.
                if (ApplicationVersionJfcBase.CARD_List.equals(name)) {
                    if (panList == null) {
                        panList = ApplicationVersionJfcBase.this.createListCardPanel();
                        cardPanel.add(panList, ApplicationVersionJfcBase.CARD_List);
                    }
                }
                else if (ApplicationVersionJfcBase.CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        panEdit = ApplicationVersionJfcBase.this.createEditCardPanel();
                        cardPanel.add(panEdit, ApplicationVersionJfcBase.CARD_Edit);
                    }
                }
                
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);

        // A loading label is registered under the edit name first, so the panel has a component
        // before any card is built; the real edit panel later takes over that name.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), ApplicationVersionJfcBase.CARD_Edit);

        // The first card shown is the list, so the table panel is built at once.
        cardLayout.show(cardPanel, ApplicationVersionJfcBase.CARD_List);
        
        return cardPanel;
    }
    /**
     * The list card is the full table panel with find and command toolbars.
     */
    public JPanel createListCardPanel() {
        JPanel pan = createTablePanel();
        return pan;
    }

    /**
     * Create a panel that includes all of the possible standard buttons.

     */        
    public JPanel createEditOnePanel() {
        return createEditOnePanel(null);
    }
    /**
     * With no pane passed, the first one becomes the shared field and later calls get their own;
     * the edit panel uses combined detail and the one-object toolbar.
     */
    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        
        if (tp == null) {
            if (tabbedPane == null) {
                tp = getTabbedPane();
            }
            else tp = createTabbedPane();
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
        return pan;
    }
    
    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }
    /**
     * Same tabbed pane choice as createEditOnePanel, but with the edit panel toolbar on top.
     */
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        
        if (tp == null) {
            if (tabbedPane == null) {
                tp = getTabbedPane();
            }
            else tp = createTabbedPane();
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }
    
    /**
     * When getCardPanel has not run, this returns a plain CardLayout that builds no panels on
     * show.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(5,5);
        }
        return cardLayout;
    }
    
    /**
     * This method creates a detail JPanel for the Edit Card-Panel.
     */
    public JPanel createEditPanel() {
        // With no tabbed pane passed, createEditPanel picks one and uses combined detail for child
        // tabs.
        return createEditPanel(null, true);
    }

    /**
        This method creates a JPanel that is used in the Card Panel in the Edit Dialogs.
    */
    public JPanel createEditPanel(JTabbedPane tabbedPane, final boolean bUseCombinedDetail) {

        // When no pane is passed, the first call takes the shared field and later calls get their
        // own; a passed pane becomes the shared field only when none is set yet.
        if (tabbedPane == null) {
            if (this.tabbedPane == null) {
                tabbedPane = getTabbedPane();
            }
            else tabbedPane = createTabbedPane();
        }
        else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane;
        }
        
        // Each row adds a label anchored west, then its field with gridwidth REMAINDER and
        // horizontal fill, and resets both afterward so the next label starts a new row.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2,2,2,2);  // top, left, bottom, right
        gc.anchor = GridBagConstraints.WEST;
        
        JPanel panMain = new JPanel(new BorderLayout());
        
        JPanel panel = new JPanel( new GridBagLayout() );
        panel.setBorder(new EmptyBorder(5,5, 3,3));

        
        JLabel lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);

        // Id
        gc.anchor = GridBagConstraints.NORTHWEST;

        OALabel olbl = createIdLabel();
        // With a view-only model, every field's controller is made view-only as it is built.
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        olbl.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Created
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        OADateTimeTextField dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // Recorded so new and insert menu items built after this panel focus the created field.
        dttxtCreated = dttxt;

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Version
        lbl = new JLabel("Version:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        OATextField txt = createVersionTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Release
        lbl = new JLabel("Release:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createReleaseTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
    
        
        // Application Type
if (getModel().getApplicationTypeModel().getCreateUI()) {
        // The application type row exists only when that model's UI is enabled; its value is a
        // label, not an editor, with a split button beside it for goto and search.
        lbl = new JLabel("Application Type:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        
        gc.gridwidth = GridBagConstraints.REMAINDER;  // next one ends the row
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        olbl = createApplicationTypeLabel();
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl); // this will show only when ao != null

        JButton cmd = createApplicationTypeCommand();
        JComponent comp = olbl;
            
        panel.add(new OAResizePanel(comp, cmd), gc);
        
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
}        
        // Completed
        lbl = new JLabel("Completed:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        dttxt = createCompletedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Verified
        lbl = new JLabel("Verified:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        dttxt = createVerifiedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // add an expandable component to bottom/end
        lbl = new JLabel("");
        panel.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;  // end row
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        
        // The detail fields are always the first tab added to this pane and are wrapped in a
        // scroll pane.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);

        panMain.add(tabbedPane, BorderLayout.CENTER);
        Icon icon;
        
        // Version Files
        icon = Resource.getJarIcon("versionFile.gif");
        icon = new ScaledImageIcon(icon, 32,20);
        
        // listener to create the tab panels when they are displayed
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int i = tp.getSelectedIndex();
                if ((i == TAB_VersionFiles) && getModel().getVersionFilesModel().getCreateUI()) {
                    if (bUseCombinedDetail) tp.setComponentAt(TAB_VersionFiles, getVersionFilesJfc().createCombinedPanel());
                    else tp.setComponentAt(TAB_VersionFiles, getVersionFilesJfc().createTablePanel());
                }
            }
        });

        if (getModel().getVersionFilesModel().getCreateUI()) {            
            if ((TAB_VersionFiles = tabbedPane.getTabCount()) == 0) {
                final JPanel panThis;
                if (bUseCombinedDetail) panThis = getVersionFilesJfc().createCombinedPanel();
                else panThis = getVersionFilesJfc().createTablePanel();
                tabbedPane.setComponentAt(TAB_VersionFiles, panThis);
            }
            else {
                // The tab index is recorded as the tab count before adding, so it equals the new
                // tab's index; with only the detail tab present, the files tab gets index 1.
                tabbedPane.addTab("Files", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Version Files");
            }
        }

        // Single Apps, built by the listener when the tab is first selected
        tabbedPane.addChangeListener(new ApplicationVersionSingleAppsTabListener(this));
        if (getModel().getSingleAppsModel().getCreateUI()) {
            // Recorded the same way: after the detail and files tabs, Single Apps gets index 2.
            TAB_SingleApps = tabbedPane.getTabCount();
            tabbedPane.addTab("Single Apps", new ScaledImageIcon(Resource.getJarIcon("singleApp.gif"), 32,20), new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Single Apps");
        }

        return panMain;
    }    
    
    public JTabbedPane getTabbedPane() {
        // Created once and reused by createEditPanel, createCombinedPanel and the embedded version
        // files view.
        if (tabbedPane != null) return tabbedPane;
        tabbedPane = createTabbedPane();
        return tabbedPane;
    }
    
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // A TabbedPaneController is bound to the hub for each new pane; the pane scrolls its tabs
        // and can take focus.
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }
    
    /**
        JDialog used to display the edit panel for a ApplicationVersion.
        <p>
        By default, the dialog is modeless.
    */
    public JDialog getEditDialog(Component comp) {
        // Returns the cached dialog while the weak reference still holds it, so repeated opens
        // reuse one dialog.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }

        // Once this instance has built its VersionFile or SingleApp view, the dialog comes from a separate
        // ApplicationVersionJfc over the same model. That instance has its own fields, so it
        // builds its own tabbed pane and child views rather than reusing the ones this instance
        // has already placed.
        if (jfcVersionFiles != null || jfcSingleApps != null) {
            ApplicationVersionJfc jfc = new ApplicationVersionJfc(getModel()); 
            JDialog dlgEdit = jfc.getEditDialog(comp);
            // The dialog from the separate view is cached here too, so later calls return it
            // directly.
            wrEditDialog = new WeakReference<>(dlgEdit);
            return dlgEdit;
        }
        
        // Placed over the window holding comp, or over the main window when comp is null or not in
        // a window.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) win = OAJfcUtil.getMainWindow();

        // Modeless, so the rest of the application stays usable; the content is repainted each
        // time the dialog is shown.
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
        // Closing hides the dialog instead of disposing it, so it can be shown again from the
        // cache.
        dlgEdit.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }

        // A fresh ApplicationVersionJfc over the same model builds the panel, so the dialog's tabs
        // are separate components from any this instance has placed elsewhere.
        ApplicationVersionJfc jfc = new ApplicationVersionJfc(getModel()); 
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);

        // Escape anywhere in the dialog hides it through getEditDialog(null), which returns the
        // cached dialog while it is held.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ApplicationVersionJfcBase.this.getEditDialog(null).setVisible(false);
            }
        });
        
        OAJfcUtil.pack(dlgEdit);
        
        Dimension dimMax;
        if (win != null) dimMax = win.getSize();
        else {
            dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        }
        // The packed size grows by 25%, is capped at the window or screen size, then raised to at
        // least 75% of it. For example, 400 by 300 packed in a 1000 by 800 window becomes 500 by
        // 375, then 750 by 600.
        Dimension dim = dlgEdit.getSize();
        dim.width *= 1.25;
        dim.height *= 1.25;
        
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);

        dimMax.width *= .75;  // dont make it too small
        dimMax.height *= .75;
        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);
        
        dlgEdit.setSize(dim);
        
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }

    /**
        Standard Label for property: ApplicationVersion.id
    */    
    public OALabel createIdLabel() {
        // Shows the id as a label of 6 columns, at most 8 wide; it has no editor.
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    /**
        Standard DateTimeTextField for property: ApplicationVersion.created
    */    
    public OADateTimeTextField createCreatedDateTimeTextField() {
        // Created, completed and verified use 15 columns, shrinking to 0 and growing to 22.
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);  
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    /**
        Standard TextField for property: ApplicationVersion.version
    */    
    public OATextField createVersionTextField() {
        OATextField txt = new OATextField(getHub(), "version", 6);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(12);
        return txt;
    }

    /**
        Standard TextField for property: ApplicationVersion.release
    */    
    public OATextField createReleaseTextField() {
        OATextField txt = new OATextField(getHub(), "release", 6);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        // The "#" format on release matches the read-only table column.
        txt.setFormat("#");
        return txt;
    }


    /**
        Standard DateTimeTextField for property: ApplicationVersion.completed
    */    
    public OADateTimeTextField createCompletedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "completed", 15);
        dttxt.setMinimumColumns(0);  
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    /**
        Standard DateTimeTextField for property: ApplicationVersion.verified
    */    
    public OADateTimeTextField createVerifiedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "verified", 15);
        dttxt.setMinimumColumns(0);  
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    public OAButton createApplicationVersionDownloadMethodButton() {
        // Runs the object's download method on a Swing worker; with multi-select on it is a hub
        // method button, otherwise an object method button.
        OAButton cmd = new OAButton(getHub(), "Download Files", getModel().getAllowMultiSelect() ? OAButton.HUB_METHOD : OAButton.OBJECT_METHOD) {
            public boolean onActionPerformed() throws Exception {
                // With items in the multi-select hub each gets downloaded in turn, and a null item
                // stops the loop with false; otherwise only the hub's AO is downloaded, and a null
                // AO is skipped.
                if (ApplicationVersionJfcBase.this.getModel().getAllowMultiSelect() && ApplicationVersionJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
                    for (ApplicationVersion applicationVersion : ApplicationVersionJfcBase.this.getModel().getMultiSelectHub()) {
                        if (!performAction(applicationVersion)) return false;
                    }
                }
                else {
                    ApplicationVersion applicationVersion = ApplicationVersionJfcBase.this.getHub().getAO();
                    performAction(applicationVersion);
                }
                return true;
            }
            boolean performAction(ApplicationVersion applicationVersion) throws Exception {
                if (applicationVersion == null) return false;
                applicationVersion.download();
                return true;
            }
        };
        cmd.setIcon(Resource.getJarIcon("command16.png"));
        cmd.setUseSwingWorker(true);
        
        cmd.setProcessingText("Download Files", "Processing ..."); 
        // The download cannot be cancelled; console output comes from the application type's
        // console property, and the completed message fills in the type name and version.
        cmd.setAllowCancel(false);
        
        cmd.setConsoleProperty(ApplicationVersionPP.applicationType().console());
        cmd.setMethodName("download");
        cmd.setCompletedMessage("download completed for <%=applicationType.name%>, version=<%=version%>");
        cmd.setup();
        return cmd; 
    }
    
    /**
        Standard Label used to display the ApplicationType for the ApplicationVersion.applicationType
    */    
    public OALabel createApplicationTypeLabel() {
        // Delegates to the application type view, so the label shows what that view's createLabel
        // shows.
        OALabel lbl = getApplicationTypeJfc().createLabel();
        return lbl;
    }

    /**
        Standard Button for Jfc using property: ApplicationVersion.applicationType
    */    
    public JButton createApplicationTypeCommand() {
        // multiBtnCombo
        JButton cmd = null;
        // A split button that gathers the application type's goto button and its search button;
        // the search uses the super-user form, so it exists even when that view disallows search.
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false); 
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup( (OASplitButton) mscmd);

        cmd = getApplicationTypeJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }

        cmd = getApplicationTypeJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }

        return mscmd;
    }

    /**
        SpellChecker/Thesaural component that can be added to a JTextComponent, that is added/removed to tooltip.
    */
    protected void setup(JTextComponent txt) {
        // Attaches the spell checker, then appends a right-click hint to the tooltip. For example,
        // "Name" becomes "<html>Name<br><small><i>Right click for more options".
        new OATextController(txt, Resource.getSpellChecker(), true);

        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) s = "<html>"+s+"<br>";
        else s = "<html>";
        s += "<small><i>Right click for more options";
        
        txt.setToolTipText(s);
    }

    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(ApplicationVersionJfcBase.PP_Display);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        // The find field completes on the given property path, 6 columns wide and at most 12.
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 6);
        txt.setMaximumColumns(12);
        txt.setToolTipText("Search using Version");
        return txt;
    }
    
    public ApplicationTypeJfc getApplicationTypeJfc() {
        if (jfcApplicationType != null) return jfcApplicationType;
        // Built once over the model's select-from list for application types; its search view is
        // capped at 1000 results and built on first use.
        jfcApplicationType = new ApplicationTypeJfc(getModel().getApplicationTypeSelectFromModel()) {
            @Override
            protected ApplicationTypeSearchJfc getSearchJfc() {
                if (jfcSearch != null) return jfcSearch; 
                ApplicationVersionJfcBase.this.getModel().getApplicationTypeSearchModel().getApplicationTypeSearch().setMaxResults(1000);
                jfcSearch = new ApplicationTypeSearchJfc(ApplicationVersionJfcBase.this.getModel().getApplicationTypeSearchModel());
                return jfcSearch;
            }
        };
        // Children are one level deeper and registered with this view as parent.
        jfcApplicationType.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcApplicationType, ApplicationVersionJfcBase.this);
        return jfcApplicationType;
    }
    
    
    public SingleAppJfc getSingleAppsJfc() {
        // Built once over the single apps model, one level deeper and with this view as parent.
        if (jfcSingleApps == null) {
            jfcSingleApps = new SingleAppJfc(getModel().getSingleAppsModel());
            jfcSingleApps.setLevel(getLevel()+1);
            OAModelJfcUtil.setParent(jfcSingleApps, ApplicationVersionJfcBase.this);
        }
        return jfcSingleApps;
    }

    public VersionFileJfc getVersionFilesJfc() {
        // createVersionFilesJfc also assigns the field itself, so calling it directly replaces the
        // cached view.
        if (jfcVersionFiles == null) {
            jfcVersionFiles = createVersionFilesJfc();
        }
        return jfcVersionFiles;
    }
    
    public VersionFileJfc createVersionFilesJfc() {
        return createVersionFilesJfc(true);
    }
    /**
     * With bIsEmbedded set, the child's card panel holds only its edit card, and card requests are
     * redirected to this view's edit card with the files tab selected. Otherwise both views show
     * the requested card.
     */
    public VersionFileJfc createVersionFilesJfc(final boolean bIsEmbedded) {
         jfcVersionFiles = new VersionFileJfc(getModel().getVersionFilesModel()) {
            @Override
            public JPanel getCardPanel() {
                // The embedded card panel uses the child's card layout and holds one edit card
                // with the edit panel toolbar on top.
                if (cardPanel != null) return cardPanel;
                if (!bIsEmbedded) return super.getCardPanel();
                 
                cardPanel = new JPanel(getCardLayout());
                
                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                
                pan.add(createEditPanel(), BorderLayout.CENTER);
                cardPanel.add(pan, "edit");
                
                return cardPanel;
            }
           @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    ApplicationVersionJfcBase.this.showCardPanel(name);
                    return;
                }
                // Embedded list and edit requests both show this view's edit card and select the
                // files tab when it exists, so the child's table stays inside that tab.
                if (name.equals("list") ) {
                    ApplicationVersionJfcBase.this.showCardPanel(ApplicationVersionJfcBase.CARD_Edit);
                    if (ApplicationVersionJfcBase.this.TAB_VersionFiles >= 0) ApplicationVersionJfcBase.this.getTabbedPane().setSelectedIndex(ApplicationVersionJfcBase.this.TAB_VersionFiles);
                }
                else if (name.equals("edit")) {
                    ApplicationVersionJfcBase.this.showCardPanel(ApplicationVersionJfcBase.CARD_Edit);
                    if (ApplicationVersionJfcBase.this.TAB_VersionFiles >= 0) ApplicationVersionJfcBase.this.getTabbedPane().setSelectedIndex(ApplicationVersionJfcBase.this.TAB_VersionFiles);
                }
                else {  
                    // Any other name shows this view's version files card, then the child's own
                    // card of that name.
                    ApplicationVersionJfcBase.this.showCardPanel(ApplicationVersionJfcBase.CARD_VersionFiles);
                    super.showCardPanel(name);
                }
            }
            @Override
            public JButton createGoBackButton() {
                // The back button returns to this view's edit card and calls resetAO on this
                // view's hub.
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to "+ApplicationVersionJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ApplicationVersionJfcBase.this.showCardPanel(ApplicationVersionJfcBase.CARD_Edit);
                        ApplicationVersionJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };                
        
        jfcVersionFiles.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcVersionFiles, ApplicationVersionJfcBase.this);
        return jfcVersionFiles;
    }         
    
    
    public void showCardPanel(String name) {
        // Does nothing for a null name or before getCardPanel has built the panel.
        if (name == null) return;
        if (this.cardPanel == null) return;
        if (name.equalsIgnoreCase(CARD_VersionFiles)) {
            // The version files card panel is added once; the contains check stops a second add on
            // later requests.
            if ( !OAArray.contains(cardPanel.getComponents(), getVersionFilesJfc().getCardPanel()) ) {
                cardPanel.add(getVersionFilesJfc().getCardPanel(), ApplicationVersionJfcBase.CARD_VersionFiles);
            }
        }
        // getCardLayout returns the building layout that getCardPanel installed.
        getCardLayout().show(getCardPanel(), name);
    }

    protected void onShowListPanel() {
        showCardPanel(ApplicationVersionJfc.CARD_List);
    }
    
    protected void onShowEditPanel() {
        showCardPanel(ApplicationVersionJfc.CARD_Edit);
    }
    
    /**
     * Shows the edit card and selects the first tab, the detail fields, so a new object opens on
     * its fields.
     */
    protected void onNewApplicationVersionCreated() {
        onShowEditPanel();
        // set tab to first tab           
        if (getTabbedPane().getTabCount() > 0) getTabbedPane().setSelectedIndex(0);
    }
    
    /**
     * This is called by the tree, when a tree node is double clicked. Default action is to show edit dialog.
     */
    protected void onDoubleClickTreeNode() {
        // Opens the edit dialog over the main window only when goto edit is allowed.
        if (getModel().getAllowGotoEdit()) getEditDialog(null).setVisible(true);
    }

    public ApplicationVersionSearchJfc getSearchHubJfc() {
        // Built once to search only the objects in this view's hub; the search-from and tree
        // panels are switched off by returning null.
        if (jfcSearchHub != null) return jfcSearchHub;
        ApplicationVersionSearchModel modelSearch = new ApplicationVersionSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new ApplicationVersionSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
        // Returns without change when the dialog closes with nothing selected.
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) return;
        // With multi-select on, the multi-select hub is cleared and refilled only with chosen
        // objects that are in this hub, and the first of them becomes the AO; otherwise the single
        // choice becomes the AO only when the hub contains it.
        if (getModel().getAllowMultiSelect()) {
            getModel().getMultiSelectHub().clear();
            for (ApplicationVersion applicationVersion : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(applicationVersion)) getModel().getMultiSelectHub().add(applicationVersion);
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        } else {
            ApplicationVersion applicationVersion = getSearchHubJfc().getSelected();
            if (applicationVersion != null && getHub().contains(applicationVersion)) {
                getHub().setAO(applicationVersion);
            }
        }
    }
    
    /** 
        SearchJfc is used to search and select a ApplicationVersion to work with.
    */
    protected ApplicationVersionSearchJfc getSearchJfc() {
        // Built on first use; table combo boxes also use it for their columns.
        if (jfcSearch == null) jfcSearch = new ApplicationVersionSearchJfc();
        return jfcSearch;
    }
    protected ApplicationVersion onSearch() {
        // beforeInput is called on the search model before the dialog opens; the result is null
        // unless the dialog ends with a selection.
        getSearchJfc().getModel().beforeInput();
        
        getSearchJfc().getDialog().setVisible(true);
        
        ApplicationVersion applicationVersion = null;
        if (getSearchJfc().wasSelected()) {
            applicationVersion = getSearchJfc().getSelected();
        }
        return applicationVersion;
    }
    /** 
        Search used to select a ApplicationVersion to add. See getSearchJfc() for info.
    */
    protected ApplicationVersionSearchJfc getAddJfc() {
        // A separate search view, so add and search keep their own criteria and results.
        if (jfcAdd == null) {
           jfcAdd =  new ApplicationVersionSearchJfc();
        }
        return jfcAdd;
    }
    /**
     * Returns without change when nothing is chosen; otherwise the chosen object is added to the
     * hub and made its AO.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        ApplicationVersion applicationVersion = getAddJfc().getSelected();
        if (applicationVersion == null) return;
        getHub().add(applicationVersion);
        getHub().setAO(applicationVersion);
    }
    
    
    /**
        Main for running an example of this Jfc.  This will create a JFrame, setup a menu, call createTreeNode,
        add the default ToolBar and add the getCardPanel() to the frame.
    */
    public static void main(String[] args) {
        // Sets up a local admin user with edit processed, loads sample data and places the user
        // hub in the context before any view is built.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);
            
        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());
        
        // After each search in this sample, the model's original hub shares the search result hub,
        // so the results appear in the views.
        ApplicationVersionJfc ui = new ApplicationVersionJfc() {
            
            @Override
            protected ApplicationVersionSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new ApplicationVersionSearchJfc(false) {
                        @Override
                        protected void onSearch(javax.swing.JComponent comp) {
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
        
        // New and delete are enabled for the sample, so the menu's new and delete items are built;
        // save comes from the model's own setting.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        

        JFrame frm = new JFrame();
        JfcDelegate.setMainWindow(frm);
        frm.setTitle(ui.getModel().getDisplayName());
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // 1: create menu options
        
        JMenuBar menuBar = new JMenuBar();
        JMenu menu;

        menu = new JMenu(ui.getModel().getPluralDisplayName());
        menu.add(ui.createNewMenuItem());
        menu.add(ui.createSaveMenuItem());
        menu.addSeparator();
        menu.add(ui.createDeleteMenuItem());
        menuBar.add(menu);

        frm.setJMenuBar(menuBar);

        // 2: create tree, link with ApplicationVersion treeNode
        OATree tree = new OATree(15, 17);
        tree.setAllowDnD(true);
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());
        String cmd = "esc";
        // Escape anywhere in the frame exits the sample.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        // 3. create main panel
        frm.setLayout(new BorderLayout());
        
        JPanel pan = new JPanel(new BorderLayout());
        
        // The card panel is the "Main" tab and starts on the list card.
        pan.add(ui.getCardPanel());
        
        // 3a: Add ToolBar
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
        
        // The "Sample" tab shows a label, combo box, table combo and list, each wired to the same
        // hub.
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20, 20, 10, 10));
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2); // top, left, bottom, right
        gc.anchor = GridBagConstraints.WEST;

        pan.add(new JLabel("Label: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;
        
        pan.add(new JLabel("List: "), gc);
        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.BOTH;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);

        pan.add(new JLabel(), gc);

        panx.add(new JScrollPane(pan), BorderLayout.CENTER);
        
        tabbedPane.add("Sample", panx);
        
        JSplitPane sp;

        // The tree is on the left and the tabs on the right, with a 6-pixel divider.
        sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        
        frm.add(sp, BorderLayout.CENTER);

        //  4 show frame
        OAJfcUtil.pack(frm);
        // The packed frame is limited to the screen size minus 80 pixels each way and placed at
        // 40,40, leaving margins of about 40 pixels; on a 1920 by 1080 screen the largest size is
        // 1840 by 1000.
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        frm.setLocation(new Point(40, 40));
        frm.setVisible(true);
    }
}
