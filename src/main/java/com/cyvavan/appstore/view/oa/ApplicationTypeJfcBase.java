/*
 * Builds the Swing views of ApplicationType objects over the model's hub: tree nodes, label, combo
 * boxes, list, tables, tool bars, buttons and menus, an edit form with child-list tabs, a card
 * panel and a modeless edit dialog. Most create methods check a model Allow flag first and return
 * null when it is off, so callers add only non-null results. Views are built on first use and
 * cached in fields. The card panel, tabbed pane and TAB_ indices are shared state read later by
 * card switching and tab selection. Child views run one level deeper and send their card requests
 * back through showCardPanel.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.search.ApplicationTypeSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.hub.Hub;
import com.cyvavan.image.ScaledImageIcon;
import com.cyvavan.jfc.OAAutoCompleteTextField;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OACheckBox;
import com.cyvavan.jfc.OACheckBoxLabel;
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
import javax.swing.JLabel;
import javax.swing.JList;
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
    Used to display a ApplicationType object.
	<p>
    This JFC contains all of the components to display a ApplicationType.
*/
public class ApplicationTypeJfcBase implements OAModelJfcInterface {
    /**
     * Logs under ApplicationTypeJfc's class name, so the base class and its subclass write to one
     * logger.
     */
    protected static Logger LOG = java.util.logging.Logger.getLogger(ApplicationTypeJfc.class.getName());

    /**
     * Only PP_Display names a property: the name path, built with OAString.cpp. Each other PP_
     * constant is null and is passed as such to the color, icon, image and font property setters
     * of the nodes, labels, lists and combos built below.
     */
    public static final String PP_Display = OAString.cpp("name");
    public static final String PP_Icon = null; 
    public static final String PP_Image = null; 
    public static final String PP_ForeColor = null; 
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;
    /**
     * Holds the hub and the Allow flags that nearly every create method checks. Each constructor
     * leaves it non-null.
     */
    protected ApplicationTypeModel model;
    /**
     * Tree node whose tree getTreeUsed reports, so that search actions can select the found object
     * in that tree.
     */
    protected OATreeNode lastTreeNode;
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * Weak, so the cached edit dialog can be collected when nothing else holds it. getEditDialog
     * then builds a new one.
     */
    private WeakReference<JDialog> wrEditDialog;
        
    /**
     * Card names used by getCardPanel's layout. list and edit are built when first shown; the four
     * child names are added by showCardPanel when first asked for. CardLayout looks these names up
     * exactly as given.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    protected static final String CARD_ApplicationVersions = "ApplicationVersions";
    protected static final String CARD_PropertyValues = "PropertyValues";
    protected static final String CARD_ServerApplications = "ServerApplications";
    protected static final String CARD_SingleApps = "SingleApps";
    /**
     * Tab positions of the child lists, -1 until createEditPanel adds the tab. The tab listeners
     * read them when a tab is selected.
     */
    protected int TAB_ApplicationVersions = -1;
    protected int TAB_PropertyValues = -1;
    protected int TAB_ServerApplications = -1;
    protected int TAB_SingleApps = -1;

    /**
     * cardPanel and cardLayout are made together by getCardPanel, and until then showCardPanel
     * does nothing. tabbedPane is the first tabbed pane handed out, and it is the one the child
     * views select their tab in.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    protected JTabbedPane tabbedPane;
    /**
     * Three separate search views, each built on first use: jfcSearch serves the search button and
     * menu item, jfcSearchHub searches within this hub, and jfcAdd picks an object for onAdd.
     */
    protected ApplicationTypeSearchJfc jfcSearch;
    protected ApplicationTypeSearchJfc jfcSearchHub;
    protected ApplicationTypeSearchJfc jfcAdd;
    /**
     * Created fields used as focus targets: createEditPanel sets dttxtCreated and
     * createTableColumns sets tableDtTxtCreated. Each is read when a New or Insert item or button
     * is built, so an item built earlier keeps the older field, or null.
     */
    protected OADateTimeTextField dttxtCreated;
    protected OADateTimeTextField tableDtTxtCreated;
    
    /**
     * Child views, each built on first request. getEditDialog checks whether any of them is set to
     * decide where its dialog comes from.
     */
    protected ApplicationVersionJfc jfcApplicationVersions;
    protected PropertyValueJfc jfcPropertyValues;
    protected ServerApplicationJfc jfcServerApplications;
    protected SingleAppJfc jfcSingleApps;
    /**
     * Nesting depth. Child views get level + 1, and the split panes of a view at level above 1
     * move their divider in addNotify.
     */
    private int level;
    protected boolean bHasCombinedPanel;
    

    /**
     * Each constructor ends by marking the model for JFC use and registering this view with
     * OAModelJfcUtil. This one makes a fresh model with no given hub.
     */
    public ApplicationTypeJfcBase() {
        model = new ApplicationTypeModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public ApplicationTypeJfcBase(Hub<ApplicationType> hubApplicationType) {
        this.model = new ApplicationTypeModel(hubApplicationType);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public ApplicationTypeJfcBase(ApplicationTypeModel modelApplicationType) {
        // A null model is swapped for a new one, so the rest of the class can call getModel
        // without a null check.
        if (modelApplicationType == null) modelApplicationType = new ApplicationTypeModel();
        this.model = modelApplicationType;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }


    
    @Override
    public Hub<ApplicationType> getHub() {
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
    public ApplicationTypeModel getModel() {
        return model;
    }

    /**
        Return the default Icon from the detail JFC.
    */
    public static Icon getIcon() {
        // Icons come from the jar through Resource.getJarIcon, so a missing file gives a blank 16
        // by 16 icon and a logged warning rather than null.
        return Resource.getJarIcon("applicationType.gif");
    }
    /**
        Return the default Icon for Title Nodes
    */
    public static Icon getTitleIcon() {
        return Resource.getJarIcon("applicationTypes.gif");
    }
    
    public OATree getTreeUsed() {
        // Null until a node made by this view has been placed in a tree.
        if (lastTreeNode != null) return lastTreeNode.getTree();
        return null;
    }
    
    protected void setLastTreeNode(OATreeNode tn) {
        // Keeps the stored node while it still belongs to a tree, and replaces it when it has
        // none. Example: the title node is built and stored, the caller adds it to tree A, then
        // getTreeNode builds the object node; the title node still has tree A, so it stays, and
        // getTreeUsed returns A.
        if (lastTreeNode == null || lastTreeNode.getTree() == null) lastTreeNode = tn;
    }
    /**
         Create a title node.
    */
    public OATreeTitleNode getTreeTitleNode() {
        // Built once and then shared, like getTreeNode's node, so every caller gets the same title
        // node.
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }
    public OATreeTitleNode createTreeTitleNode() {
        // Selecting the title node shows the list card. The renderer keeps the first JLabel it
        // gets and sets that label's font to italic on every paint.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                ApplicationTypeJfcBase.this.onShowListPanel();
                
            }
            @Override
            public Component getTreeCellRendererComponent(Component comp,JTree tree,Object value,boolean selected,boolean expanded,boolean leaf,int row,boolean hasFocus) {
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
        treeTitleNode.setIcon(ApplicationTypeJfcBase.getTitleIcon());
        // The title node's popup menu is built here, once, so it reflects the Allow flags at the
        // time the title node is created.
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
    
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Create a popup menu for the TitleNode.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
        // A separator follows search and new only when one of them exists; an insert item alone
        // gets none. Paste brings its own separator, and Collapse others is always last.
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
        // ADD_MANUAL leaves the action to this item: onActionPerformed runs onAdd, which opens the
        // add search dialog, and returns true.
        if (!getModel().getAllowAdd()) return null;
            OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
                public boolean onActionPerformed() throws Exception {
                    ApplicationTypeJfcBase.this.onAdd();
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
     * Acts on the given hub. After the item has created the object, onNewApplicationTypeCreated
     * shows the edit card on its first tab, and then the item's own after-action runs.
     */
    public OAMenuItem createNewMenuItem(Hub<ApplicationType> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                ApplicationTypeJfcBase.this.onNewApplicationTypeCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setToolTipText("Create a new "+getModel().getDisplayName());
        // dttxtCreated is read now, while the item is being built, and it stays null until
        // createEditPanel has run.
        mi.setFocusComponent(dttxtCreated);

        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }
    public OAMenuItem createInsertMenuItem(Hub<ApplicationType> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                ApplicationTypeJfcBase.this.onNewApplicationTypeCreated();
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
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The tree is looked up on click, not at build time, so the item works once the
                // node is in a tree and does nothing before that.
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
        this.node = createTreeNode(null, null, true);  // no hubRoot, will default to model.getHub();
        return this.node;
    }
    
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<ApplicationType> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {   
        // With no root hub and no leading path, the node lists the model's hub itself. With a
        // leading path, hubRoot stays as given, even when it is null.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }
        // The display path is leadingPropertyPath joined to name by OAString.cpp, and the node's
        // object hub is always this view's hub.
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "name"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // getCardPanel comes first because showCardPanel returns at once while cardPanel
                // is null.
                ApplicationTypeJfcBase.this.getCardPanel();
                ApplicationTypeJfcBase.this.onShowEditPanel();
            }
            // double clicking on a tree node shows the edit dialog
            public void onDoubleClick(Object obj, MouseEvent e) {
                ApplicationTypeJfcBase.this.onDoubleClickTreeNode();
            }
            @Override
            public JPopupMenu getPopupMenu() {
                // The node's popup menu is built on first request and stored on the node, so Allow
                // flags changed later do not alter it.
                JPopupMenu pm = super.getPopupMenu();
                if (pm == null) {
                    pm = ApplicationTypeJfcBase.this.createTreeNodePopupMenu(this);
                    setPopupMenu(pm);
                }
                return pm;
            }
        };
        node.setIcon(ApplicationTypeJfcBase.getIcon());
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
        
        // With multi-select on, the objects selected in the tree are kept in the model's
        // multi-select hub.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        if (!bIncludeChildren) return node;

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }
    /** 
         Find the child tree node, without a Hub, whose propertyPath starts with the given propertyPath.
    */
    protected OATreeNode findNode(String propertyPath, OATreeNode ... parentNodes) {
        // Case-insensitive prefix test that needs a following dot. findNode("server", …) matches a
        // node with path "Server.name", but not "serverType.name" or "server" alone. Nodes that
        // have a hub are skipped, the first match wins, and the result is null when nothing
        // matches.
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
        // Groups, each followed by a separator when any item in it exists: search with new and
        // insert, then remove and delete, then cut, copy and paste, then Collapse others.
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

    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) return null;
        // getSearchObject opens the search dialog through onSearch and returns the chosen object,
        // or null when the dialog closes with no selection. Afterwards the hub's active object is
        // selected in the tree used, when there is one, and the edit card is shown.
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                ApplicationType applicationType = ApplicationTypeJfcBase.this.onSearch();
                return applicationType;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = ApplicationTypeJfcBase.this.getTreeUsed();
                if (tree != null) tree.setSelectedNode(new Object[] { getHub().getAO() });
                ApplicationTypeJfcBase.this.onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    } 
    public JMenuItem createHubSearchMenuItem() {
        if (!getModel().getAllowHubSearch()) return null;
        // Opens the search within this hub through onHubSearch. It is gated by getAllowHubSearch,
        // not getAllowSearch.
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
        // With multi-select on, cut and copy act on the model's multi-select hub.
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
        if (!getModel().getAllowPaste()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
        mi.setText("Paste "+getModel().getDisplayName());
        mi.setToolTipText("Paste "+getModel().getDisplayName());
        // Paste asks the user to confirm before it runs.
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
        if (!getModel().getAllowDelete()) return null;
        // Delete asks for confirmation, then runs in a SwingWorker behind a processing message
        // that names the display name.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete "+getModel().getDisplayName() +" ...");
        mi.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        mi.setMnemonic((int)'D'); 
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove "+getModel().getDisplayName() +" ...");
        mi.setToolTipText("remove "+getModel().getDisplayName()+" from the list");
        mi.setMnemonic((int)'R');
        return mi;
    }

    /**
        Standard Label used to display a ApplicationType.
    */
    public OALabel createLabel() {

        // The renderer and tooltip hooks look up the hub's object at the given row, ignoring the
        // object argument, and pass it on to this view's customizeRenderer and getToolTipText.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("name"), 14) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                ApplicationTypeJfcBase.this.customizeRenderer(
                    label, 
                    ApplicationTypeJfcBase.this.getHub().getAt(row), 
                    isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return ApplicationTypeJfcBase.this.getToolTipText(
                    ApplicationTypeJfcBase.this.getHub().getAt(row), 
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
     * Empty hook for subclasses, called by the label, combo and list renderers with the object at
     * that row.
     */
    protected void customizeRenderer(JLabel lbl, ApplicationType applicationType, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }

    /** (List|Combo) Tooltip can be customized by subclass                **/
    protected String getToolTipText(ApplicationType applicationType, int row, String defaultValue) {
        return defaultValue;
    }

    /**
       Standard ComboBox used to select or display ApplicationType object references.
    */
    public OAComboBox getComboBox() {
        if (this.cbo != null) return this.cbo;
        this.cbo = createComboBox();
        return this.cbo;
    }
    public OAComboBox createComboBox() {
        // In the combo, the renderer hands on the object argument cast to ApplicationType. When
        // nothing is chosen, the gray italic "select" text set below is shown.
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("name"), 14) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                ApplicationTypeJfcBase.this.customizeRenderer(
                    label, 
                    (ApplicationType) object, 
                    isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return ApplicationTypeJfcBase.this.getToolTipText(
                    (ApplicationType) object, 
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
        // A new table over this hub, with the search view's columns, a counter column, and no
        // sorting or drag and drop. Picking a row sets the hub's active object, and the clear
        // button sets it to null.
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 7, true);
        table.resizeColumnsToFitHeading();

        // this will put the selected ApplicationType in table onto hub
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
       Standard List used to select or display ApplicationType object references.
    */
    public OAList getList() {
        if (this.lst != null) return this.lst;
        this.lst = createList();
        return this.lst;
    }

    public OAList createList() {
        // The library's renderer runs first, then the customize hook with the hub's object at that
        // index. wasChanged and wasMouseOver are passed as false.
        OAList lst = new OAList(getHub(), OAString.cpp("name"), 12, 14) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                ApplicationTypeJfcBase.this.customizeRenderer(
                    label, 
                    ApplicationTypeJfcBase.this.getHub().getAt(index), 
                    isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(2);
        lst.setMaximumColumns(12);
        lst.setAllowDnD(true);
        // The list lets rows be removed from the hub, but not deleted or inserted.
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
     * A list JPanel that "grows", with command buttons below it.
     */
    public JPanel createGrowingList() {
        // Uses a fresh list from createList, not the cached getList one, so each growing panel has
        // its own list. Buttons are added in this order when allowed: details, add, new, delete,
        // remove, refresh.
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
       OATreeComboBox is used to select or display a ApplicationType.  It has a non-editable
       textfield with a dropdown tree of ApplicationType objects.
    */
    public OATreeComboBox createSearchTreeComboBox() {
        // The combo shows PP_Display of the hub's active object and drops down the tree from
        // createSearchTree.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(20);
        return cbo;
    }
    public OATree createSearchTree() {
        // Builds a new tree on each call, with one title node and one node over this hub. It does
        // not touch lastTreeNode, so getTreeUsed never points at it.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 10);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(ApplicationTypeJfc.getTitleIcon());
        tree.add(tnode);

        OATreeNode node = new OATreeNode(ApplicationTypeJfc.PP_Display, getHub()) {
            // double clicking on a tree node shows the edit dialog
            public void onDoubleClick(Object obj, MouseEvent e) {
                ApplicationTypeJfcBase.this.onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        node.setIcon(ApplicationTypeJfc.getIcon());
        node.setForegroundColorProperty(ApplicationTypeJfc.PP_ForeColor);
        node.setBackgroundColorProperty(ApplicationTypeJfc.PP_BackColor);
        node.setIconColorProperty(ApplicationTypeJfc.PP_IconColor);
        node.setImageProperty(ApplicationTypeJfc.PP_Icon);
        node.setFontProperty(ApplicationTypeJfc.PP_Font);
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
        return createTablePanel(true, true);
    }
    
    /**
     * Create a panel for table, with northTable Find toolbar and south toolbar for table-commands.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
        // Each call makes a new table and scroll pane. The north bar holds the table-find options
        // and the south bar the table commands, each wrapped in an OAScroller.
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
        // Unlike createTablePanel, there is no north find bar, and the south command bar is always
        // added.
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
// Marks that a combined panel exists, then puts the edit panel beside a list or a table in one
// split pane.
this.bHasCombinedPanel = true;            
        
        Dimension d = new Dimension(5,5);

        JTabbedPane tp;
        
        // The first call takes the shared tabbed pane through getTabbedPane, and later calls make
        // a new one, so each combined panel has its own tabs.
        if (tabbedPane == null) {            
            tp = getTabbedPane();
        }
        else {
            tp = createTabbedPane();
        }
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        if (tabbedPane == null) tp = getTabbedPane();
        
        // false is passed on to the tab listeners, so the child tabs of this panel are built as
        // table panels, not combined ones.
        final JComponent comp = createEditPanel(tp, false);
        comp.setMinimumSize(d);
        
        
        // With bUseList, a horizontal split puts a scrolled list on the left. Otherwise a vertical
        // split puts the table above the edit panel.
        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
            bUseList ? new JScrollPane( createList()) : createTableScrollPane( createTable() ),
            comp
        ) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = this.getSize();
                Dimension d2 = comp.getPreferredSize();
                // addNotify runs when the split pane joins a shown hierarchy, after the weight set
                // further below, so it can lower .95 to .25. Example: the pane is 400 high and the
                // edit panel's preferred height is 520; 520 > 400, so the weight becomes .25.
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (!bUseList && ApplicationTypeJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);  // split all the way to top
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
            
        // A weight of 0 gives all extra width to the edit side of the list layout. .95 gives 95%
        // of extra height to the table.
        if (bUseList) splitPane.setResizeWeight(0);
        else splitPane.setResizeWeight(.95);  

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        
        return pan;
        
    }    
    
    /**
     * Create a JPanel with a TOP and BOTTOM, and an optional toolbar.
     * @param splitType one of JSplitPane.HORIZONTAL_SPLIT or JSplitPane.VERTICAL_SPLIT
     * @param tbOptions if != null then this will automatically create the toolbar and have it added to panel.
     */
    public JPanel createSplitPanel(int splitType, ToolBarOptions tbOptions, final JComponent compTop, final JComponent compBottom) {
        
        // Same addNotify rules as createCombinedPanel, but applied only to vertical splits, and no
        // resize weight is set up front.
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
                if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) setResizeWeight(.25);
                
                if (splitType == JSplitPane.VERTICAL_SPLIT && ApplicationTypeJfcBase.this.getLevel() > 1) {
                    setDividerLocation(9999);  // split all the way to top
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        if (tbOptions != null) pan.add(new OAScroller(createToolBar(tbOptions)), BorderLayout.NORTH);
        
        return pan;
    } 
    
    /**
     * Create a PopupMenu that is used by the Table to allow user to do commands on selected objects.
     */
    public JPopupMenu createTablePopupMenu() {
        // Order: details, new, insert, save, remove, delete, cut, copy, paste. Remove and delete
        // each bring their own separator.
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi;
        mi = createGotoEditMenuItem();
        if (mi != null) pmenu.add(mi);

        mi = createTableNewMenuItem();
        if (mi != null) {
            // New and insert focus the Created field of the table's columns. createTable sets that
            // field before it builds this menu.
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
        // The icon file name is read from the Image.Goto setting. When that setting is absent,
        // getJarIcon gets null and returns a blank icon.
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                ApplicationTypeJfcBase.this.getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }

    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) return null;
        // Unlike createNewMenuItem, no after-action is added, so creating from the table does not
        // switch to the edit card.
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
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        
        return spTable;
    }
    
    /** (Table) Tooltip can be customized by subclass                **/
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }
      
    
    /**
        Standard OATable used to display a list of ApplicationType objects.
        <p>
        Subclasses can overwrite createTableColumns() to build their own version.
    */
    public OATable createTable() {
        Hub<ApplicationType> hubTable;
        // With table filtering on, the table gets its own hub, which setMasterFilterHub ties to
        // the model's hub, so column filters narrow the rows without changing the model's hub.
        // Otherwise the table uses the model's hub directly.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<ApplicationType>(ApplicationType.class);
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
            // Double-clicking a row opens the edit dialog, but only when getAllowGotoEdit is on.
            public void onDoubleClick() {
                if (!ApplicationTypeJfcBase.this.getModel().getAllowGotoEdit()) return;
                ApplicationTypeJfcBase.this.getEditDialog(this).setVisible(true);
            }
        };
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }

        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();

        if (getModel().getAllowMultiSelect()) {
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }

        // Columns are built before the popup menu, so tableDtTxtCreated is set by the time the
        // menu's new and insert items read it.
        createTableColumns(table);
        
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();

        table.setComponentPopupMenu(createTablePopupMenu());
        
        return table;
    }

    public void createTableColumns(OATable table) {
        OATableColumn tc;

        // The editable columns reuse the field factories of the edit form. Filter components are
        // added only to text columns, and only when table filtering is on.
        tc = table.addColumn("Name", 12, createNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }
        tc = table.addColumn("Abbrev", 6, createAbbrevNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("abbrevName"));
        }
        tc = table.addColumn("Single Type Only", 5, createSingleTypeOnlyCheckBox());

        tc = table.addColumn("Port", 4, createClientPortTextField());
        tc.setToolTipText("Client Port");
        tc = table.addColumn("HTTP", 4, createHttpPortTextField());
        tc.setToolTipText("Http Port");
        tc = table.addColumn("HTTPS", 5, createHttpsPortTextField());
        tc.setToolTipText("Https Port");

        tc = table.addColumn("Download Url", 22, createDownloadUrlTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("downloadUrl"));
        }
        tc = table.addColumn("Directory", 14, createAppDirectoryTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("appDirectory"));
        }
        tc = table.addColumn("Jar File Name", 15, createJarFileNameTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("jarFileName"));
        }
        tc = table.addColumn("Main Class", 20, createMainClassTextField());
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("mainClass"));
        }
        tc = table.addColumn("Jvm Options", 20, createJvmOptionsTextField());

        // Each call replaces tableDtTxtCreated with the Created field of the table being built.
        tableDtTxtCreated = createCreatedDateTimeTextField();
        tc = table.addColumn("Created", 15, tableDtTxtCreated);  
    }

    
    /**
        Standard read only OATable used to display a list of ApplicationType objects.
        <p>
        Subclasses can overwrite createReadOnlyTableColumns() to build their own version.
    */
    public OATable createReadOnlyTable() {
        // Built like createTable, but every column is a read-only label, and the filter hub is
        // tied with the same flag test.
        Hub<ApplicationType> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<ApplicationType>(ApplicationType.class);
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
                if (!ApplicationTypeJfcBase.this.getModel().getAllowGotoEdit()) return;
                ApplicationTypeJfcBase.this.getEditDialog(this).setVisible(true);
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
        OATableColumn tc;

        lbl = new OALabel(getHub(), "name", 12);
        tc = table.addColumn("Name", 12, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("name"));
        }
        lbl = new OALabel(getHub(), "abbrevName", 6);
        tc = table.addColumn("Abbrev", 6, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter("abbrevName"));
        }
        lbl = new OACheckBoxLabel(getHub(), "singleTypeOnly", 5);
        tc = table.addColumn("Single Type Only", 5, lbl);

        // The port labels use the "#" format, as the port text fields do.
        lbl = new OALabel(getHub(), "clientPort", 4);
        lbl.setFormat("#");
        tc = table.addColumn("Port", 4, lbl);
        tc.setToolTipText("Client Port");
        lbl = new OALabel(getHub(), "httpPort", 4);
        lbl.setFormat("#");
        tc = table.addColumn("HTTP", 4, lbl);
        tc.setToolTipText("Http Port");
        lbl = new OALabel(getHub(), "httpsPort", 5);
        lbl.setFormat("#");
        tc = table.addColumn("HTTPS", 5, lbl);
        tc.setToolTipText("Https Port");

        lbl = new OALabel(getHub(), "downloadUrl", 22);
        tc = table.addColumn("Download Url", 22, lbl);
        lbl = new OALabel(getHub(), "appDirectory", 14);
        tc = table.addColumn("Directory", 14, lbl);
        lbl = new OALabel(getHub(), "jarFileName", 15);
        tc = table.addColumn("Jar File Name", 15, lbl);
        lbl = new OALabel(getHub(), "mainClass", 20);
        tc = table.addColumn("Main Class", 20, lbl);

        lbl = new OALabel(getHub(), "created", 15);
        tc = table.addColumn("Created", 15, lbl);
    }

    
    


    // ******************* Buttons ********************************

    public OAButton createGotoEditButton() {
        // After the button's GOTO action runs, the edit dialog is shown, and then the base
        // after-action runs.
        if (!getModel().getAllowGotoEdit()) return null;
        OAButton cmd = new OAButton(getHub(), "Details ...",  Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                ApplicationTypeJfcBase.this.getEditDialog(this).setVisible(true);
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
                ApplicationTypeJfcBase.this.onAdd();
                return true;
            }
        };
        // Each command button copies the model's view-only flag onto its controller.
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }
    
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) return null;
        // After the new object is created, the edit card is shown on its first tab before the base
        // after-action runs.
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                ApplicationTypeJfcBase.this.onNewApplicationTypeCreated();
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
        // Insert needs both new and move to be allowed, since it places the new object at a
        // position in the list.
        if (!(getModel().getAllowNew() && getModel().getAllowMove())) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                ApplicationTypeJfcBase.this.onNewApplicationTypeCreated();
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
        // With multi-select on, save acts on the multi-select hub.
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
        if (!getModel().getAllowDelete()) return null;
        // Delete uses a confirm prompt, a SwingWorker and a processing message, like the delete
        // menu item.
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
        if (!getModel().getAllowRefresh()) return null;
        // Refresh carries a tooltip saying it reloads from the DataSource.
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
        // Up and down move the hub's active object and are built only when move is allowed.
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
        // A 10-pixel strut, then the chosen items, then glue, so the items stay packed at the
        // left.
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));
        
        updateToolBar(toolBar, tbo);
        
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }
    public void updateToolBar(JToolBar toolBar, ToolBarOptions tbo) {

        // Items are added in a fixed order: back, icon, label, goto, commands, search, find, hub
        // search, custom, download.
        if (tbo.bGoBack) {
            JButton jcmd = createGotoListButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(7));
            }
        }
        
        if (tbo.bIcon) {
            Icon icon = ApplicationTypeJfcBase.getTitleIcon(); 
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, JLabel.LEFT);
            
            lbl.setFont( lbl.getFont().deriveFont(Font.ITALIC) );
        
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        
        if (tbo.bLabel) {

            // Shows the active object's name, with the same name as its tooltip and a gray line on
            // its right edge.
            OALabel  lbl = new OALabel (getHub(), OAString.cpp("name"));

            lbl.setToolTipTextPropertyPath(OAString.cpp("name"));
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
                // A strut follows goto only when no command buttons come after it.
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
                // New and insert in the tool bar focus tableDtTxtCreated, as read at build time.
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
            // A missing search button clears bSearch in the options passed in, which lets the hub
            // search button below appear instead. Other users of that options object see the
            // change too.
            if (jcmd == null) {
                tbo.bSearch = false;
            }
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bFind) {
            // The find field autocompletes on PP_Display and comes with a "Find:" label.
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) { 
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Search using Name");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // The hub search button is added only when no search button is shown.
        if (!tbo.bSearch && tbo.bHubSearch) {
            JButton jcmd = createHubSearchButton();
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
            JButton jcmd = createDownloadButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
    }


    public void addCustomCommands(JToolBar toolBar) {
        if (toolBar == null) return;
        // The custom commands add the check-for-new-version button and the wizard button.
        toolBar.add( createApplicationTypeCheckForNewVersionMethodButton() );
        OAButton cmd = createWizardButton();
        if (cmd != null) toolBar.add(cmd);
    }

    /**
     * Opens the ApplicationTypeWizardJfc over the model's wizard hub, which holds a new
     * ApplicationType. After Finish, the new one is added to this hub and shown for editing. None
     * when new is not allowed.
     */
    public OAButton createWizardButton() {
        if (!getModel().getAllowNew()) return null;
        OAButton cmd = new OAButton(getHub()) {
            @Override
            public void performAction() {
                ApplicationTypeWizardJfc jfcWizard = new ApplicationTypeWizardJfc(ApplicationTypeJfcBase.this.getModel().getWizardHub());
                jfcWizard.showWizard();
                if (!jfcWizard.getWasFinishedSelected()) return;
                ApplicationType applicationType = jfcWizard.getHub().getAO();
                if (applicationType == null) return;
                // The new object is added only when the hub lacks it, then made active, so
                // onNewApplicationTypeCreated shows it for editing.
                if (!ApplicationTypeJfcBase.this.getHub().contains(applicationType)) ApplicationTypeJfcBase.this.getHub().add(applicationType);
                ApplicationTypeJfcBase.this.getHub().setAO(applicationType);
                ApplicationTypeJfcBase.this.onNewApplicationTypeCreated();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        // The wizard icon name comes from the Image.Wizard setting.
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Wizard")));
        cmd.setToolTipText("Application Type wizard");
        cmd.setup();
        return cmd;
    }
    


    /**
     * Go Back button; none by default. 
     */    
    public JButton createGoBackButton() {
        return null;
    }

    public JButton createGotoListButton() {
        // Goes back to the list card; gated by getAllowGotoList.
        if (!getModel().getAllowGotoList()) return null;
        JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }
    
    public OAButton createSearchButton() {
        return createSearchButton(false);
    }
    public OAButton createSearchButton(boolean bForSuperUser) {
        // Built when search is allowed, or when asked for a super user. In the second case, with
        // search off, visibility is limited through addOnlySuperAdmin.
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                ApplicationType applicationType = ApplicationTypeJfcBase.this.onSearch();
                return applicationType;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = ApplicationTypeJfcBase.this.getTreeUsed();
                if (tree != null) tree.setSelectedNode(new Object[] { getHub().getAO() });
                ApplicationTypeJfcBase.this.onShowEditPanel();
            }
        }; 
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }
    
    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) return null;
        // onHubSearch runs before the base after-action.
        OAButton cmd = new OAButton(getHub(), "Search ...", Resource.getJarIcon("hubsearch16.png"), OAButton.HUBSEARCH) {
            @Override
            public void afterActionPerformed() {
                ApplicationTypeJfcBase.this.onHubSearch();
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }

    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) return null;
        // The icon name comes from the Image.Download setting; a click runs onDownload.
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
        // Makes a new DownloadDialog per click over this hub, so the file holds the objects in the
        // hub at that moment.
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    protected void addDownloadProperties(DownloadDialog dd) {
        // Each call gives a heading and a property path, in file order. The CSV heading row reads
        // "Id,created,name,…,jvmOptions", and each object gives one row of these 13 values.
        dd.addProperty("Id", "id");
        dd.addProperty("created", "created");
        dd.addProperty("name", "name");
        dd.addProperty("abbrevName", "abbrevName");
        dd.addProperty("singleTypeOnly", "singleTypeOnly");
        dd.addProperty("clientPort", "clientPort");
        dd.addProperty("httpPort", "httpPort");
        dd.addProperty("httpsPort", "httpsPort");
        dd.addProperty("downloadUrl", "downloadUrl");
        dd.addProperty("appDirectory", "appDirectory");
        dd.addProperty("jarFileName", "jarFileName");
        dd.addProperty("mainClass", "mainClass");
        dd.addProperty("jvmOptions", "jvmOptions");
    }


    
    // ******************* Card Panels used for the ApplicationType ********************************
    /**
        JPanel with ApplicationType views. The "list" and "edit" card panels are created when they are first shown.
    */
    public JPanel getCardPanel() {
        if (cardPanel != null) return cardPanel;

        // This layout builds the list and edit panels the first time their card is shown, and adds
        // each under its card name before the real show.
        cardLayout = new CardLayout(5,5){
            JPanel panList;
            JPanel panEdit;
            @Override
            public void show(Container parent, String name) {
                if (ApplicationTypeJfcBase.CARD_List.equals(name)) {
                    if (panList == null) {
                        panList = ApplicationTypeJfcBase.this.createListCardPanel();
                        cardPanel.add(panList, ApplicationTypeJfcBase.CARD_List);
                    }
                }
                else if (ApplicationTypeJfcBase.CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        panEdit = ApplicationTypeJfcBase.this.createEditCardPanel();
                        cardPanel.add(panEdit, ApplicationTypeJfcBase.CARD_Edit);
                    }
                }
                
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);

        // Until the edit card is first shown, the name "edit" maps to this loading label. The
        // later add of panEdit under the same name makes "edit" show the new panel.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), ApplicationTypeJfcBase.CARD_Edit);

        // Showing the list card here builds the table panel at once, inside getCardPanel.
        cardLayout.show(cardPanel, ApplicationTypeJfcBase.CARD_List);
        
        return cardPanel;
    }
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
    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        
        if (tp == null) {
            // The first caller without a tabbed pane gets the shared one from getTabbedPane, and
            // later callers get a new one.
            if (tabbedPane == null) {
                tp = getTabbedPane();
            }
            else tp = createTabbedPane();
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        
        // The one-object tool bar options are used here; createEditCardPanel differs only in using
        // the edit-panel options.
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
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
            }
            else tp = createTabbedPane();
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }
    
    public CardLayout getCardLayout() {
        // Normally this is getCardPanel's lazy layout. When called earlier, it makes a plain
        // CardLayout, which getCardPanel replaces later.
        if (cardLayout == null) {
            cardLayout = new CardLayout(5,5);
        }
        return cardLayout;
    }
    
    /**
     * This method creates a detail JPanel for the Edit Card-Panel.
     */
    public JPanel createEditPanel() {
        return createEditPanel(null, true);
    }

    /**
        This method creates a JPanel that is used in the Card Panel in the Edit Dialogs.
    */
    public JPanel createEditPanel(JTabbedPane tabbedPane, final boolean bUseCombinedDetail) {

        // The parameter hides the field. When it is null: take the shared pane if none is stored
        // yet, else a new one. When it is given: it becomes the shared pane only if none is
        // stored.
        if (tabbedPane == null) {
            if (this.tabbedPane == null) {
                tabbedPane = getTabbedPane();
            }
            else tabbedPane = createTabbedPane();
        }
        else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane;
        }
        
        // Each row below follows one pattern: the label anchored WEST in its own cell, then the
        // field inside an OAResizePanel with gridwidth REMAINDER and horizontal fill to end the
        // row, after which fill and gridwidth are reset for the next label.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2,2,2,2);  // top, left, bottom, right
        gc.anchor = GridBagConstraints.WEST;
        
        JPanel panMain = new JPanel(new BorderLayout());
        
        JPanel panel = new JPanel( new GridBagLayout() );
        panel.setBorder(new EmptyBorder(5,5, 3,3));

        JLabel lbl;
        OALabel olbl;
        OATextField txt;
        OACheckBox chk;
        OADateTimeTextField dttxt;
        OAConsole con;
        // Id
        lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        olbl = createIdLabel();
        // Each field is made view-only when the model is view-only; setLabel ties the JLabel to
        // its field.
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

        dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // Stored as the focus target for New and Insert items built after this point.
        dttxtCreated = dttxt;

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Name
        lbl = new JLabel("Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createNameTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Abbrev
        lbl = new JLabel("Abbrev:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createAbbrevNameTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Single Type Only
        lbl = new JLabel("Single Type Only:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        chk = createSingleTypeOnlyCheckBox();
        if (getModel().getViewOnly()) chk.getController().setViewOnly(true);
        chk.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Client Port
        lbl = new JLabel("Client Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createClientPortTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Http Port
        lbl = new JLabel("Http Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createHttpPortTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Https Port
        lbl = new JLabel("Https Port:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createHttpsPortTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Download Url
        lbl = new JLabel("Download Url:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createDownloadUrlTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // App Directory
        lbl = new JLabel("App Directory:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createAppDirectoryTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Jar File Name
        lbl = new JLabel("Jar File Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createJarFileNameTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Main Class
        lbl = new JLabel("Main Class:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createMainClassTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Jvm Options
        lbl = new JLabel("Jvm Options:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;

        txt = createJvmOptionsTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);

        gc.gridwidth = GridBagConstraints.REMAINDER; // end row
        gc.fill = gc.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        // Console
        lbl = new JLabel("Console:");
        // The console label ends its row by itself, so the console sits on the next row.
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(lbl, gc);
        
        con = createConsoleConsole();
        if (getModel().getViewOnly()) con.getController().setViewOnly(true);
        con.setLabel(lbl);
        // The console sits under its label, indented by 10 pixels, and takes .75 of the extra
        // space; the filler below takes .25.
        gc.insets = new Insets(0,10,0,0);
        gc.weightx = .75;
        gc.weighty = .75;
        gc.fill = gc.BOTH;
        panel.add(new OAResizePanel(new JScrollPane(con), 90, true), gc);
        gc.fill = gc.NONE;
        gc.weightx = 0;
        gc.weighty = 0;
        gc.insets = new Insets(2,2,2,2);
        gc.gridwidth = 1;

        // add an expandable component to bottom/end
        lbl = new JLabel("");
        // An empty label with weight .25 in both directions takes the space that remains, so the
        // rows above stay at the top.
        panel.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;  // end row
        gc.weighty = .25;
        gc.weightx = .25;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        
        // The detail form is always the first tab. onNewApplicationTypeCreated selects index 0
        // to return to it.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);

        // panMain holds just the tabbed pane; the detail form is its first tab.
        panMain.add(tabbedPane, BorderLayout.CENTER);
        Icon icon;

        // Application Versions
        icon = Resource.getJarIcon("applicationVersion.gif");
        icon = new ScaledImageIcon(icon, 32,20);
        // Each listener builds its tab's panel in the background the first time the tab is selected,
        // reading the TAB_ index at that time.
        tabbedPane.addChangeListener(new ApplicationTypeVersionsTabListener(this, bUseCombinedDetail));
        if (getModel().getApplicationVersionsModel().getCreateUI()) {
            // The index stored is the tab count, which is the index the next addTab uses. The
            // detail tab is already added, so the count is at least 1 here, and the tab starts as
            // a loading label.
            if ((TAB_ApplicationVersions = tabbedPane.getTabCount()) == 0) {
                final JPanel panThis;
                if (bUseCombinedDetail) panThis = getApplicationVersionsJfc().createCombinedPanel();
                else panThis = getApplicationVersionsJfc().createTablePanel();
                tabbedPane.addTab("Versions", icon, panThis, "Application Versions");
            }
            else {
                tabbedPane.addTab("Versions", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Application Versions");
            }
        }

        // Property Values
        icon = Resource.getJarIcon("propertyValue.gif");
        icon = new ScaledImageIcon(icon, 32,20);
        // Same pattern for Properties: the listener is added, then the index is stored and a
        // loading tab is added when its model asks for a UI.
        tabbedPane.addChangeListener(new PropertyValuesTabListener(this, bUseCombinedDetail));
        if (getModel().getPropertyValuesModel().getCreateUI()) {
            if ((TAB_PropertyValues = tabbedPane.getTabCount()) == 0) {
                final JPanel panThis;
                if (bUseCombinedDetail) panThis = getPropertyValuesJfc().createCombinedPanel();
                else panThis = getPropertyValuesJfc().createTablePanel();
                tabbedPane.addTab("Properties", icon, panThis, "Property Values");
            }
            else {
                tabbedPane.addTab("Properties", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Property Values");
            }
        }

        // Server Applications
        icon = Resource.getJarIcon("serverApplication.gif");
        icon = new ScaledImageIcon(icon, 32,20);
        // Same pattern for Server Apps, with TAB_ServerApplications.
        tabbedPane.addChangeListener(new ApplicationTypeServerAppsTabListener(this, bUseCombinedDetail));
        if (getModel().getServerApplicationsModel().getCreateUI()) {
            if ((TAB_ServerApplications = tabbedPane.getTabCount()) == 0) {
                final JPanel panThis;
                if (bUseCombinedDetail) panThis = getServerApplicationsJfc().createCombinedPanel();
                else panThis = getServerApplicationsJfc().createTablePanel();
                tabbedPane.addTab("Server Apps", icon, panThis, "Server Applications");
            }
            else {
                tabbedPane.addTab("Server Apps", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Server Applications");
            }
        }

        // Single Apps
        icon = Resource.getJarIcon("singleApp.gif");
        icon = new ScaledImageIcon(icon, 32,20);
        // This listener gets no bUseCombinedDetail, and the direct build uses a table panel only.
        tabbedPane.addChangeListener(new ApplicationTypeSingleAppsTabListener(this));
        if (getModel().getSingleAppsModel().getCreateUI()) {
            if ((TAB_SingleApps = tabbedPane.getTabCount()) == 0) {
                final JPanel panThis;
                panThis = getSingleAppsJfc().createTablePanel();
                tabbedPane.addTab("Single Apps", icon, panThis, "Single Apps");
            }
            else {
                tabbedPane.addTab("Single Apps", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Single Apps");
            }
        }

        return panMain;
    }    
    

    
    public JTabbedPane getTabbedPane() {
        // Builds the shared tabbed pane once; createEditPanel may also store one that a caller
        // passed in.
        if (tabbedPane != null) return tabbedPane;
        tabbedPane = createTabbedPane();
        return tabbedPane;
    }
    
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // Each new tabbed pane gets a TabbedPaneController bound to this hub.
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }
    
    /**
        JDialog used to display the edit panel for a ApplicationType.
        <p>
        By default, the dialog is modeless.
    */
    public JDialog getEditDialog(Component comp) {
        // The dialog is reused while the weak reference still holds it.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }

        // Once this instance has built one of its child views, the dialog comes from a separate
        // ApplicationTypeJfc over the same model. That instance has its own fields, so it
        // builds its own tabbed pane and child views rather than reusing the ones this instance
        // has already placed.
        if (jfcApplicationVersions != null || jfcPropertyValues != null || jfcServerApplications != null || jfcSingleApps != null) {
            ApplicationTypeJfc jfc = new ApplicationTypeJfc(getModel()); 
            JDialog dlgEdit = jfc.getEditDialog(comp);
            wrEditDialog = new WeakReference<>(dlgEdit);
            return dlgEdit;
        }
        
        // The window comes from comp when it has one, else from the main window.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) win = OAJfcUtil.getMainWindow();

        // Modeless, so the rest of the program stays usable while it is open. Each time it is
        // shown, it repaints.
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
        // Closing only hides the dialog, so it stays cached for the next call.
        dlgEdit.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());

        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) {
            dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        }

        // The edit panel comes from a new ApplicationTypeJfc over the same model, so its tabbed
        // pane and child views are not this instance's.
        ApplicationTypeJfc jfc = new ApplicationTypeJfc(getModel()); 
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(panEdit, BorderLayout.CENTER);

        // Escape anywhere in the focused window hides the cached dialog.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ApplicationTypeJfcBase.this.getEditDialog(null).setVisible(false);
            }
        });
        
        OAJfcUtil.pack(dlgEdit);
        
        Dimension dimMax;
        if (win != null) dimMax = win.getSize();
        else {
            dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        }
        // Example: packed at 400 by 300, this becomes 500 by 375. Against a 1200 by 800 window,
        // min keeps 500 by 375, and max with 900 by 600 gives 900 by 600.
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
        
        // Centered on the window when there is one.
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }

    /**
        Standard Label for property: ApplicationType.id
    */    
    public OALabel createIdLabel() {
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    /**
        Standard DateTimeTextField for property: ApplicationType.created
    */    
    public OADateTimeTextField createCreatedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);  
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    /**
        Standard TextField for property: ApplicationType.name
    */    
    public OATextField createNameTextField() {
        OATextField txt = new OATextField(getHub(), "name", 14);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(40);
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.abbrevName
    */    
    public OATextField createAbbrevNameTextField() {
        OATextField txt = new OATextField(getHub(), "abbrevName", 8);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        return txt;
    }

    /**
        Standard CheckBox for property: ApplicationType.singleTypeOnly
    */    
    public OACheckBox createSingleTypeOnlyCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "singleTypeOnly");
        chk.setToolTipText("Single Type Only");
        return chk;
    }

    /**
        Standard TextField for property: ApplicationType.clientPort
    */    
    public OATextField createClientPortTextField() {
        OATextField txt = new OATextField(getHub(), "clientPort", 4);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        // The "#" format is used for the client, http and https port fields.
        txt.setFormat("#");
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.httpPort
    */    
    public OATextField createHttpPortTextField() {
        OATextField txt = new OATextField(getHub(), "httpPort", 6);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        txt.setFormat("#");
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.httpsPort
    */    
    public OATextField createHttpsPortTextField() {
        OATextField txt = new OATextField(getHub(), "httpsPort", 4);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(8);
        txt.setFormat("#");
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.downloadUrl
    */    
    public OATextField createDownloadUrlTextField() {
        OATextField txt = new OATextField(getHub(), "downloadUrl", 35);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(125);
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.appDirectory
    */    
    public OATextField createAppDirectoryTextField() {
        OATextField txt = new OATextField(getHub(), "appDirectory", 14);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(45);
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.jarFileName
    */    
    public OATextField createJarFileNameTextField() {
        OATextField txt = new OATextField(getHub(), "jarFileName", 15);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(70);
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.mainClass
    */    
    public OATextField createMainClassTextField() {
        OATextField txt = new OATextField(getHub(), "mainClass", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(75);
        return txt;
    }

    /**
        Standard TextField for property: ApplicationType.jvmOptions
    */    
    public OATextField createJvmOptionsTextField() {
        OATextField txt = new OATextField(getHub(), "jvmOptions", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(120);
        return txt;
    }

    /**
        Standard Console for property: ApplicationType.console, that shows the output of the running method.
    */    
    public OAConsole createConsoleConsole() {
        // Shows the console property, which the check-for-new-version button writes into.
        OAConsole con = new OAConsole(getHub(), "console", 20);
        return con;
    }

    public OAButton createApplicationTypeCheckForNewVersionMethodButton() {
        // The mode is chosen here, when the button is built: HUB_METHOD when multi-select is on,
        // OBJECT_METHOD otherwise.
        OAButton cmd = new OAButton(getHub(), "Check For New Version", getModel().getAllowMultiSelect() ? OAButton.HUB_METHOD : OAButton.OBJECT_METHOD) {
            public boolean onActionPerformed() throws Exception {
                // Selected items are processed in order; without a selection only the hub's AO is used.
                if (ApplicationTypeJfcBase.this.getModel().getAllowMultiSelect() && ApplicationTypeJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
                    for (ApplicationType applicationType : ApplicationTypeJfcBase.this.getModel().getMultiSelectHub()) {
                        // Stops at the first object for which performAction returns false, which
                        // happens only for a null, and returns false.
                        if (!performAction(applicationType)) return false;
                    }
                }
                else {
                    ApplicationType applicationType = ApplicationTypeJfcBase.this.getHub().getAO();
                    performAction(applicationType);
                }
                return true;
            }
            boolean performAction(ApplicationType applicationType) throws Exception {
                if (applicationType == null) return false;
                applicationType.checkForNewVersion();
                return true;
            }
        };
        cmd.setIcon(Resource.getJarIcon("command16.png"));
        // The work runs in a SwingWorker that cannot be cancelled.
        cmd.setUseSwingWorker(true);
        
        cmd.setProcessingText("Check For New Version", "Processing ..."); 
        cmd.setAllowCancel(false);
        
        // Output goes to each object's console property. When done, the message fills <%=name%>
        // with the object's name.
        cmd.setConsoleProperty("console");
        cmd.setMethodName("checkForNewVersion");
        cmd.setCompletedMessage("check for new version completed for <%=name%>");
        cmd.setup();
        return cmd; 
    }



    /**
        SpellChecker/Thesaural component that can be added to a JTextComponent, that is added/removed to tooltip.
    */
    protected void setup(JTextComponent txt) {
        // Resource.getSpellChecker gives null, so the controller is built with no spell checker.
        new OATextController(txt, Resource.getSpellChecker(), true);

        // Example: a tooltip of "Name" becomes "<html>Name<br><small><i>Right click for more
        // options". A null or empty tooltip gives the same text without "Name<br>".
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) s = "<html>"+s+"<br>";
        else s = "<html>";
        s += "<small><i>Right click for more options";
        
        txt.setToolTipText(s);
    }

    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(ApplicationTypeJfcBase.PP_Display);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        // Searches the hub on the given property path; the default path is PP_Display.
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 6);
        txt.setMaximumColumns(12);
        txt.setToolTipText("Search using Name");
        return txt;
    }
    
    public ApplicationVersionJfc getApplicationVersionsJfc() {
        // Built once. createApplicationVersionsJfc both sets the field and returns the view.
        if (jfcApplicationVersions == null) {
            jfcApplicationVersions = createApplicationVersionsJfc();
        }
        return jfcApplicationVersions;
    }
    
    public ApplicationVersionJfc createApplicationVersionsJfc() {
        return createApplicationVersionsJfc(true);
    }
    /**
     * Assigns jfcApplicationVersions itself as well as returning it, so calling this again replaces the
     * cached view.
     */
    public ApplicationVersionJfc createApplicationVersionsJfc(final boolean bIsEmbedded) {
         // This anonymous subclass routes the child's card changes back to this view. When
         // embedded, the child's own card panel holds only an edit card.
         jfcApplicationVersions = new ApplicationVersionJfc(getModel().getApplicationVersionsModel()) {
            @Override
            public JPanel getCardPanel() {
                // cardPanel here is the child's own field, not this view's.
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
                // A stand-alone child switches its own card, then asks this view to show the same
                // name.
                if (!bIsEmbedded) {
                    super.showCardPanel(name);
                    ApplicationTypeJfcBase.this.showCardPanel(name);
                    return;
                }
                // Embedded: "list" and "edit" both show this view's edit card with the tab of
                // this list selected.
                if (name.equals("list") || name.equals("edit")) {
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                    if (ApplicationTypeJfcBase.this.TAB_ApplicationVersions >= 0) ApplicationTypeJfcBase.this.getTabbedPane().setSelectedIndex(ApplicationTypeJfcBase.this.TAB_ApplicationVersions);
                }
                else {  
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_ApplicationVersions);
                    super.showCardPanel(name);
                }
            }
            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to "+ApplicationTypeJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                        // Going back also calls resetAO on this hub.
                        ApplicationTypeJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };                
        
        // The child runs one level deeper and is registered with this view as its parent.
        jfcApplicationVersions.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcApplicationVersions, ApplicationTypeJfcBase.this);
        return jfcApplicationVersions;
    }         
    
    public PropertyValueJfc getPropertyValuesJfc() {
        if (jfcPropertyValues == null) {
            jfcPropertyValues = createPropertyValuesJfc();
        }
        return jfcPropertyValues;
    }
    
    public PropertyValueJfc createPropertyValuesJfc() {
        return createPropertyValuesJfc(true);
    }
    /**
     * Assigns jfcPropertyValues itself as well as returning it, so calling this again replaces the
     * cached view.
     */
    public PropertyValueJfc createPropertyValuesJfc(final boolean bIsEmbedded) {
         // Same routing as the versions child, with TAB_PropertyValues and CARD_PropertyValues.
         jfcPropertyValues = new PropertyValueJfc(getModel().getPropertyValuesModel()) {
            @Override
            public JPanel getCardPanel() {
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
                    ApplicationTypeJfcBase.this.showCardPanel(name);
                    return;
                }
                // Embedded: "list" and "edit" both show this view's edit card with the tab of
                // this list selected.
                if (name.equals("list") || name.equals("edit")) {
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                    if (ApplicationTypeJfcBase.this.TAB_PropertyValues >= 0) ApplicationTypeJfcBase.this.getTabbedPane().setSelectedIndex(ApplicationTypeJfcBase.this.TAB_PropertyValues);
                }
                else {  
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_PropertyValues);
                    super.showCardPanel(name);
                }
            }
            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to "+ApplicationTypeJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                        ApplicationTypeJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };                
        
        jfcPropertyValues.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcPropertyValues, ApplicationTypeJfcBase.this);
        return jfcPropertyValues;
    }         
    
    public ServerApplicationJfc getServerApplicationsJfc() {
        if (jfcServerApplications == null) {
            jfcServerApplications = createServerApplicationsJfc();
        }
        return jfcServerApplications;
    }
    
    public ServerApplicationJfc createServerApplicationsJfc() {
        return createServerApplicationsJfc(true);
    }
    /**
     * Assigns jfcServerApplications itself as well as returning it, so calling this again replaces the
     * cached view.
     */
    public ServerApplicationJfc createServerApplicationsJfc(final boolean bIsEmbedded) {
         // Same routing, with TAB_ServerApplications and CARD_ServerApplications.
         jfcServerApplications = new ServerApplicationJfc(getModel().getServerApplicationsModel()) {
            @Override
            public JPanel getCardPanel() {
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
                    ApplicationTypeJfcBase.this.showCardPanel(name);
                    return;
                }
                // Embedded: "list" and "edit" both show this view's edit card with the tab of
                // this list selected.
                if (name.equals("list") || name.equals("edit")) {
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                    if (ApplicationTypeJfcBase.this.TAB_ServerApplications >= 0) ApplicationTypeJfcBase.this.getTabbedPane().setSelectedIndex(ApplicationTypeJfcBase.this.TAB_ServerApplications);
                }
                else {  
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_ServerApplications);
                    super.showCardPanel(name);
                }
            }
            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to "+ApplicationTypeJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                        ApplicationTypeJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };                
        
        jfcServerApplications.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcServerApplications, ApplicationTypeJfcBase.this);
        return jfcServerApplications;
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
     * Assigns jfcSingleApps itself as well as returning it, so calling this again replaces the
     * cached view.
     */
    public SingleAppJfc createSingleAppsJfc(final boolean bIsEmbedded) {
         // Same routing, with TAB_SingleApps and CARD_SingleApps.
         jfcSingleApps = new SingleAppJfc(getModel().getSingleAppsModel()) {
            @Override
            public JPanel getCardPanel() {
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
                    ApplicationTypeJfcBase.this.showCardPanel(name);
                    return;
                }
                // Embedded: "list" and "edit" both show this view's edit card with the tab of
                // this list selected.
                if (name.equals("list") || name.equals("edit")) {
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                    if (ApplicationTypeJfcBase.this.TAB_SingleApps >= 0) ApplicationTypeJfcBase.this.getTabbedPane().setSelectedIndex(ApplicationTypeJfcBase.this.TAB_SingleApps);
                }
                else {  
                    ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_SingleApps);
                    super.showCardPanel(name);
                }
            }
            @Override
            public JButton createGoBackButton() {
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to "+ApplicationTypeJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ApplicationTypeJfcBase.this.showCardPanel(ApplicationTypeJfcBase.CARD_Edit);
                        ApplicationTypeJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };                
        
        jfcSingleApps.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcSingleApps, ApplicationTypeJfcBase.this);
        return jfcSingleApps;
    }         
    
    public void showCardPanel(String name) {
        // Does nothing for a null name or before getCardPanel has made the card panel.
        if (name == null) return;
        if (this.cardPanel == null) return;
        // A child's card panel is added under its card name the first time that card is
        // requested. The contains check stops it from being added twice.
        if (name.equalsIgnoreCase(CARD_ApplicationVersions)) {
            // The test matches names ignoring case, but the show at the end uses the name exactly
            // as passed.
            if ( !OAArray.contains(cardPanel.getComponents(), getApplicationVersionsJfc().getCardPanel()) ) {
                cardPanel.add(getApplicationVersionsJfc().getCardPanel(), ApplicationTypeJfcBase.CARD_ApplicationVersions);
            }
        }
        else if (name.equalsIgnoreCase(CARD_PropertyValues)) {
            if ( !OAArray.contains(cardPanel.getComponents(), getPropertyValuesJfc().getCardPanel()) ) {
                cardPanel.add(getPropertyValuesJfc().getCardPanel(), ApplicationTypeJfcBase.CARD_PropertyValues);
            }
        }
        else if (name.equalsIgnoreCase(CARD_ServerApplications)) {
            if ( !OAArray.contains(cardPanel.getComponents(), getServerApplicationsJfc().getCardPanel()) ) {
                cardPanel.add(getServerApplicationsJfc().getCardPanel(), ApplicationTypeJfcBase.CARD_ServerApplications);
            }
        }
        else if (name.equalsIgnoreCase(CARD_SingleApps)) {
            if ( !OAArray.contains(cardPanel.getComponents(), getSingleAppsJfc().getCardPanel()) ) {
                cardPanel.add(getSingleAppsJfc().getCardPanel(), ApplicationTypeJfcBase.CARD_SingleApps);
            }
        }
        // getCardPanel returns the existing panel here, since a null one already returned above.
        getCardLayout().show(getCardPanel(), name);
    }


    protected void onShowListPanel() {
        showCardPanel(ApplicationTypeJfc.CARD_List);
    }
    
    protected void onShowEditPanel() {
        showCardPanel(ApplicationTypeJfc.CARD_Edit);
    }
    
    protected void onNewApplicationTypeCreated() {
        // Shows the edit card, then selects the first tab when one exists.
        onShowEditPanel();
        // set tab to first tab           
        if (getTabbedPane().getTabCount() > 0) getTabbedPane().setSelectedIndex(0);
    }
    
    /**
     * This is called by the tree, when a tree node is double clicked. Default action is to show edit dialog.
     */
    protected void onDoubleClickTreeNode() {
        // Opens the edit dialog, but only when getAllowGotoEdit is on.
        if (getModel().getAllowGotoEdit()) getEditDialog(null).setVisible(true);
    }

    public ApplicationTypeSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) return jfcSearchHub;
        // A search model over this hub, with the search-from and tree panels turned off. It is
        // cached after the first call.
        ApplicationTypeSearchModel modelSearch = new ApplicationTypeSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new ApplicationTypeSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
        // Nothing changes unless the user made a selection.
        if (!getSearchHubJfc().wasSelected()) return;
        if (getModel().getAllowMultiSelect()) {
            // Copies only the selected objects that are still in this hub, then makes the first of
            // them the active object.
            getModel().getMultiSelectHub().clear();
            for (ApplicationType applicationType : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(applicationType)) getModel().getMultiSelectHub().add(applicationType);
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        } else {
            // A single selection becomes active only when this hub contains it.
            ApplicationType applicationType = getSearchHubJfc().getSelected();
            if (applicationType != null && getHub().contains(applicationType)) {
                getHub().setAO(applicationType);
            }
        }
    }
    
    /** 
        SearchJfc is used to search and select a ApplicationType to work with.
    */
    protected ApplicationTypeSearchJfc getSearchJfc() {
        // Built once and reused for every search.
        if (jfcSearch == null) jfcSearch = new ApplicationTypeSearchJfc();
        return jfcSearch;
    }
    protected ApplicationType onSearch() {
        // beforeInput gives the search model's subclass a hook before the dialog opens.
        getSearchJfc().getModel().beforeInput();
        
        getSearchJfc().getDialog().setVisible(true);
        
        ApplicationType applicationType = null;
        // Null is returned when the dialog closes without a selection.
        if (getSearchJfc().wasSelected()) {
            applicationType = getSearchJfc().getSelected();
        }
        return applicationType;
    }
    /** 
        Search used to select a ApplicationType to add. See getSearchJfc() for info.
    */
    protected ApplicationTypeSearchJfc getAddJfc() {
        // A separate search view from getSearchJfc, so add and search keep their own state.
        if (jfcAdd == null) {
           jfcAdd =  new ApplicationTypeSearchJfc();
        }
        return jfcAdd;
    }
    protected void onAdd() {
        // The chosen object is added to the hub and made active; cancelling or choosing nothing
        // changes nothing.
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        ApplicationType applicationType = getAddJfc().getSelected();
        if (applicationType == null) return;
        getHub().add(applicationType);
        getHub().setAO(applicationType);
    }
}
