/*
 * Builds the Swing interface for SingleApp objects held in the Hub of a SingleAppModel. It
 * provides tree nodes, labels, combo boxes, lists, tables, toolbars, popup menus, command buttons,
 * a card panel that switches between a list card and an edit card, and a modeless edit dialog.
 * Most factory methods first check a permission flag on the model and return null when it is off,
 * so callers add only the non-null results. All components share the model's hub and multi-select
 * hub, plus lazily built fields such as the tabbed pane, the card panel, the cached edit dialog
 * and the child Jfc objects, each child created once at level + 1. Tree selection and toolbar
 * actions route through showCardPanel, which does nothing until getCardPanel has built the card
 * panel. A main method runs the interface on sample data inside a frame.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.SingleAppModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.appstore.model.oa.propertypath.SingleAppPP;
import com.cyvavan.appstore.model.search.SingleAppSearchModel;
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
import javax.swing.InputMap;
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
 * 
 * @see com.cyvavan.appstore.model.SingleAppModel to manage access to this JFC and setup options, hubs and callbacks.
 */
public class SingleAppJfcBase implements OAModelJfcInterface {
    /**
     * The logger is named after the SingleAppJfc subclass, not this base class, so records logged
     * here and by that subclass carry the same logger name.
     */
    protected static Logger LOG = Logger.getLogger(SingleAppJfc.class.getName());

    /**
     * Property path used to display a SingleApp.
     */
    public static final String PP_Display = OAString.cpp("applicationType", "name");
    /**
     * Optional property paths for the image, foreground, background, icon color and font of
     * rendered SingleApp objects. All are null here and are passed as they are to the tree node,
     * label, combo box and list setters. The read-only table instead checks the child classes'
     * matching constants for null before binding them.
     */
    public static final String PP_Icon  = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;

    /**
     * Supplies the hub, the permission flags and the child models that every factory method reads;
     * each constructor leaves it non-null.
     */
    protected SingleAppModel model;
    /**
     * The tree node whose tree the search actions use to reselect the hub's AO after a search;
     * setLastTreeNode decides when it may be replaced.
     */
    protected OATreeNode lastTreeNode;
    /**
     * titleNode, node, cbo, cboTable and lst hold the single instance returned by their get
     * methods, while the matching create methods build a fresh component on every call.
     */
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    
    /**
     * Held weakly so the cached edit dialog can be reclaimed once nothing else refers to it;
     * getEditDialog builds a new one when get() returns null.
     */
    private WeakReference<JDialog> wrEditDialog;

    // cardPanel names
    public final static String CARD_List = "list";
    public final static String CARD_Edit = "edit";
    protected final static String CARD_PropertyValues = "PropertyValues";

    /**
     * Index of the "Property Values" tab, set by createEditPanel only when the property-values
     * model asks for UI. The embedded property-values child selects this tab only while the value
     * is 0 or more, so it has no effect until that tab exists.
     */
    protected int TAB_PropertyValues=-1;

    /**
     * Built by getCardPanel; that method assigns cardLayout itself, replacing any plain layout
     * that getCardLayout created earlier.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    
    // reused panel components
    protected JTabbedPane tabbedPane; // used by all edit panels;
    /**
     * jfcSearch backs onSearch and the table combo box columns, jfcSearchHub searches within the
     * current hub for onHubSearch, and jfcAdd picks objects for onAdd; each is created on first
     * use.
     */
    protected SingleAppSearchJfc jfcSearch, jfcSearchHub;
    protected SingleAppSearchJfc jfcAdd;
    /**
     * dttxtCreated is assigned by createEditPanel and becomes the focus target of the new and
     * insert menu items. The value is read when a menu item is created, so items built before any
     * edit panel get null as their focus component.
     */
    protected OADateTimeTextField dttxtCreated, tableDtTxtCreated;
    /**
     * Child Jfc objects for related objects, each created on first request by its getter with
     * level + 1 and this instance registered as its parent.
     */
    protected ApplicationTypeJfc jfcApplicationType;
    protected ApplicationVersionJfc jfcApplicationVersion;
    protected AppUserJfc jfcAppUser;
    protected RunningAppJfc jfcRunningApp;
    protected PropertyValueJfc jfcPropertyValues;    
    
    
    /**
     * Nesting depth, 0 unless set; children get level + 1, and split panes built at a level above
     * 1 push their divider far toward the bottom.
     */
    private int level;
    protected boolean bHasCombinedPanel;
    
    
    /**
     * Creates a model with its own hub; each constructor then marks the model as used by a Jfc and
     * registers this instance with OAModelJfcUtil.
     */
    public SingleAppJfcBase() {
        model = new SingleAppModel(); // creates new Hub<SingleApp>
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    /**
     * Wraps an existing hub in a new model, so components built here display and edit the caller's
     * hub.
     */
    public SingleAppJfcBase(Hub<SingleApp> hubSingleApp) {
        model = new SingleAppModel(hubSingleApp);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    /**
     * A null model is replaced by a new one, so getModel and getHub can be called without null
     * checks.
     */
    public SingleAppJfcBase(SingleAppModel modelSingleApp) {
        if (modelSingleApp == null) model = new SingleAppModel();
        else this.model = modelSingleApp;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    @Override
    public Hub<SingleApp> getHub() {
        return model.getHub();
    }

    /**   nesting level of this jfc, child jfcs use level + 1 */
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public SingleAppModel getModel() {
        return model;
    }
    
    /**
     * Icons are loaded from the jar resources: the single-object icon for tree nodes and edit
     * tabs, the plural icon for title nodes and the toolbar heading.
     */
    public static Icon getIcon() {
        return Resource.getJarIcon("singleApp.gif");
    }
    public static Icon getTitleIcon() {
        return Resource.getJarIcon("singleApps.gif");
    }
    /**
     * Returns null until a tree node created here has been recorded and placed in a tree; the
     * search actions skip tree reselection in that case.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) return lastTreeNode.getTree();
        return null;
    }
    /**
     * Replaces the recorded node only while none is recorded or the recorded one has no tree yet.
     * For example, if the title node has been recorded but not yet added to a tree, the next
     * createTreeNode call takes its place; once a recorded node sits in a tree, later nodes are
     * ignored.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }
    
    /////////////////////////// tree

    public OATreeTitleNode getTreeTitleNode() {
        // Built once and reused, so every caller adds the same title node instance.
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }
    public OATreeTitleNode createTreeTitleNode() {
        // Title node labelled with the model's plural name; selecting it switches the card panel
        // to the list card.
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                onShowListPanel();
            }
            
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                // Keeps the first JLabel the renderer returns and sets its font to italic on every
                // render call, so the title row stays italic whenever it is painted.
                if (this.lbl == null) {
                    if (comp instanceof JLabel) {
                        lbl = (JLabel) comp;
                    }
                }
                if (lbl != null) {
                    lbl.setFont( lbl.getFont().deriveFont(Font.ITALIC ));
                }
                return comp;
            }
        };
        // Images on the title row are capped at 20 pixels high and 32 wide, the same limits used
        // by the other renderers in this class.
        treeTitleNode.setIcon(getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;        
    }
    /**
     * Search, new and insert come first, followed by a separator only when a search or new item
     * exists; the insert item alone adds no separator. Paste, when allowed, gets its own trailing
     * separator, and "Collapse others" is always added last.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(final OATreeNode tn) {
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
        
        // CollapseOthers
        menu.add(createCollapseOthersMenuItem(tn));
        return menu;        
    }

    
    /**
     * Returns null when the model forbids adding; otherwise the item runs onAdd, which opens the
     * add dialog and appends the chosen object to the hub.
     */
    public OAMenuItem createAddMenuItem() {
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                onAdd();
                return true;
            }
        };
        mi.setText("Add a "+getModel().getDisplayName());
        mi.setToolTipText("Add a "+getModel().getDisplayName());
        return mi;
    }

    /**
     * Uses the model's hub; the overload lets a caller point the item at another hub of SingleApp
     * objects.
     */
    public OAMenuItem createNewMenuItem() {
        return createNewMenuItem(getHub());
    }

    public OAMenuItem createNewMenuItem(Hub<SingleApp> hub) {
        // After the NEW command runs, onNewSingleAppCreated switches to the edit card and selects
        // its first tab before the base class finishes the action.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewSingleAppCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('N');
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // The focus target is whatever dttxtCreated holds now, which is null if no edit panel has
        // been built yet.
        mi.setFocusComponent(dttxtCreated);  // default is first edit component
        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }

    public OAMenuItem createInsertMenuItem(Hub<SingleApp> hub) {
        // Same as the new item but uses the INSERT command; it needs only the new permission,
        // unlike createInsertButton, which also needs the move permission.
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewSingleAppCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic('I');
        mi.setText("Insert a new " + getModel().getDisplayName());
        mi.setToolTipText("Insert a new " + getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);  // default is first edit component
        return mi;
    }

    /**
     * Collapses every node in the tree except the path to the selected one; does nothing while the
     * node is not in a tree.
     */
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(new ActionListener() {
            @Override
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
    
    /**
     * Built once with no leading path and no root hub, so the node lists the model's own hub.
     */
    public OATreeNode getTreeNode() {
        if (node != null) return node;
        node = createTreeNode(null, null, true);
        return node;        
    }
    /**
     * Builds a tree node that shows each SingleApp by its application type name, optionally
     * reached through a leading property path from parent nodes.
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<SingleApp> hubRoot, boolean bIncludeChildren, final OATreeNode... parentNodes) {
        // The model's hub becomes the root only when both the root hub and the leading path are
        // missing; a caller that passes a leading path keeps hubRoot as given.
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
            hubRoot = getModel().getHub();
        }
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "applicationType", "name"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // showCardPanel returns early while cardPanel is null, so building it here lets
                // the first selection actually show the edit card.
                getCardPanel(); // require for cardLayout.show(cardPanel, name);
                onShowEditPanel();
            }

            public void onDoubleClick(Object obj, MouseEvent e) {
                // A double click opens the shared edit dialog when the model allows going to edit.
                onDoubleClickTreeNode();
            }
            @Override
            public JPopupMenu getPopupMenu() {
                JPopupMenu pm = super.getPopupMenu();
                // The popup is built on the first request and stored, so its items reflect the
                // model's permission flags at that moment, not later changes.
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
        // The node accepts drag and drop both as source and target.
        node.setAllowDnD(true);
        node.setAllowDrop(true);
        node.setAllowDrag(true);
        node.setFontProperty(PP_Font);
        node.setSuffix(null);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        setLastTreeNode(node);
        // With multi-select on, tree selections are mirrored into the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        // Without children the node is returned as is.
        if (!bIncludeChildren) return node;
        
        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);
        
        return node;        
    }
    
    /**
     * Returns the first parent node that has no hub of its own and whose property path starts with
     * the given path plus a dot, ignoring case. For example, "applicationType" matches a node with
     * path "ApplicationType.name" but not one with "applicationTypes.name"; a null path returns
     * null.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
        if (propertyPath == null) return null;
        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() != null) continue;
            String pp = tn.getPropertyPath();
            if (pp == null) continue;
            if (pp.toLowerCase().startsWith(propertyPath.toLowerCase()+".")) {
                return tn;
            }
        }
        return null;
    }


    /**
     * Tree node popup: search, new and insert, then the property-values items, then remove and
     * delete, then cut, copy and paste, and finally "Collapse others"; each group's separator
     * appears only when that group added something.
     */
    public JPopupMenu createTreeNodePopupMenu(final OATreeNode tn) {
        JPopupMenu menu = new JPopupMenu();

        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);

        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew);
        
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert);
        
        if (miSearch != null || miNew != null) menu.addSeparator();

        
        // property values
        OAMenuItem mi;
        // getPropertyValuesJfc creates the property-values child if it does not exist yet. Once
        // jfcPropertyValues is non-null, getEditDialog hands dialog creation to a new SingleAppJfc
        // sharing this model.
        mi = getPropertyValuesJfc().createNewMenuItem();
        if (mi != null) menu.add(mi);
        mi = getPropertyValuesJfc().createAddMenuItem();
        if (mi != null) menu.add(mi);
        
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
        if (miPaste != null) menu.add(miPaste);
        if (miCut != null || miCopy != null || miPaste != null) menu.addSeparator();
        
        JMenuItem miCollapse = createCollapseOthersMenuItem(tn);
        if (miCollapse != null) menu.add(miCollapse);
        
        return menu;
    }
    
    
    ///////////////////////////  menus for popus
    
    public OAMenuItem createSearchMenuItem() {
        // Returns null when searching is not allowed.
        if (!getModel().getAllowSearch()) return null;
        
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            // Supplies the object found by onSearch, or null when the user closed the search
            // dialog without selecting one.
            public Object getSearchObject() {
                SingleApp singleApp = onSearch();
                return singleApp;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                // update tree if used
                OATree tree = getTreeUsed();
                // After the search, the tree recorded by setLastTreeNode reselects the hub's AO,
                // and the card panel then switches to the edit card.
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
        // Returns null when hub search is not allowed; the item opens the in-hub search dialog
        // through onHubSearch.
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
        if (!getModel().getAllowCut()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut "+getModel().getDisplayName());
        // With multi-select on, the cut applies to the objects in the multi-select hub.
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
        // With multi-select on, the copy applies to the objects in the multi-select hub.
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
        // The paste asks for confirmation before running.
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

        // Delete asks for confirmation, runs through a SwingWorker and shows the processing title
        // and message while it works.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete "+getModel().getDisplayName()+" ...");
        mi.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        mi.setMnemonic('D');
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        return mi;
    }
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;

        // Remove uses the REMOVE command on the hub, described to the user as taking the object
        // off the list.
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove "+getModel().getDisplayName()+" ...");
        mi.setToolTipText("remove "+getModel().getDisplayName()+" from the list");
        mi.setMnemonic('R');

        return mi;
    }


    //////////////////////////// label
    public OALabel createLabel() {
        // The renderer hooks look up the object with getHub().getAt(row), so the row number is
        // treated as a position in this class's hub.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("applicationType", "name"), 14) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                SingleAppJfcBase.this.customizeRenderer(label, SingleAppJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return SingleAppJfcBase.this.getToolTipText(SingleAppJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(40);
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
     * Hook for subclasses to adjust the rendered label, such as its icon; by default it leaves the
     * label unchanged.
     */
    protected void customizeRenderer(JLabel label, SingleApp singleApp, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
        // to customize object, primarily to use label.setIcon
    }
    /**
     * Hook for subclasses; by default it keeps the tooltip computed by the component.
     */
    protected String getToolTipText(SingleApp singleApp, int row, String defaultValue) {
        return defaultValue;
    }

    //////////////////////////////// combobox
    public OAComboBox getComboBox() {
        // Built once and reused; createComboBox builds a new one on each call.
        if (cbo == null) cbo = createComboBox();
        return cbo;
    }
    public OAComboBox createComboBox() {
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("applicationType", "name"), 14) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                // Unlike the label, the combo box passes the rendered object itself to the hooks
                // instead of looking it up by row.
                SingleAppJfcBase.this.customizeRenderer(label, (SingleApp) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return SingleAppJfcBase.this.getToolTipText((SingleApp) object, row, defaultValue);
            }
        };
        cbo.setPopupColumns(27);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(40);
        cbo.setMinimumColumns(7);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        // Gray italic HTML text shown for the null choice.
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);

        return cbo;        
    }

    //////////////////////////// table combobox
    public OATableComboBox getTableComboBox() {
        if (cboTable == null) cboTable = createTableComboBox();
        return cboTable;
    }
    /**
     * Table combo box whose dropdown is a table over the same hub; its columns come from the
     * search Jfc's createTableColumns, not from this class's.
     */
    public OATableComboBox createTableComboBox() {
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();

        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 4, true);
        table.resizeColumnsToFitHeading();
        
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            // The clear button removes the hub's AO instead of changing any property.
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(14);
        cboTable.setMaximumColumns(40);
        return cboTable;        
    }

    //////////////////////////// list
    public OAList getList() {
        if (lst == null) lst = createList();
        return lst;
    }
    public OAList createList() {
        // List showing each SingleApp by its application type name; the two numbers are passed to
        // the OAList constructor.
        OAList lst = new OAList(getHub(), OAString.cpp("applicationType", "name"), 12,14) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                // The base renderer runs first, and then the hook receives the object at the same
                // hub index; wasChanged and wasMouseOver are always false here.
                SingleAppJfcBase.this.customizeRenderer(label, SingleAppJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false,false);
            }                
        };
        lst.setMinimumColumns(4);
        lst.setMaximumColumns(40);
        lst.setAllowDnD(true);
        // Drag and drop and remove are allowed in the list, while delete and insert are not.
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
            // With multi-select on, list selections feed the model's multi-select hub.
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3,3,1,1));
        return lst;        
    }

    /**  list, add and remove buttons, that can be used to grow or shrink in size based on number of items in list */
    public JPanel createGrowingList() {
        OAList lst = createList();
        
        // Starts with one visible row and a gray line border; the command buttons below are added
        // only where the model allows them.
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);
        
        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2,0));
        
        OAButton cmd = createGotoEditButton();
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
    
    
    
    //////////////////////////// tree combobox
    public OATreeComboBox createSearchTreeComboBox() {
        // Combo box whose dropdown is a newly built search tree over the same hub, displayed by
        // PP_Display.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(14);
        return cbo;
    }
    /**
     * Builds a new two-level tree on each call: a title node with one child node listing the hub.
     * The constants are read through SingleAppJfc, so any constant that subclass redeclares
     * overrides the one declared here.
     */
    public OATree createSearchTree() {
        OATree tree = new OATree();
        tree.setPreferredSize(10, 18);

        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(SingleAppJfc.getTitleIcon());
        tree.add(tnode);
        
        OATreeNode node = new OATreeNode(SingleAppJfc.PP_Display, getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
        };
        
        if (getModel().getAllowMultiSelect()) {
            // With multi-select on, tree selections feed the model's multi-select hub.
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        node.setIcon(SingleAppJfc.getIcon());
        node.setForegroundColorProperty(SingleAppJfc.PP_ForeColor);
        node.setBackgroundColorProperty(SingleAppJfc.PP_BackColor);
        node.setIconColorProperty(SingleAppJfc.PP_IconColor);
        node.setImageProperty(SingleAppJfc.PP_Icon);
        node.setFontProperty(SingleAppJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        
        tnode.add(node);
        return tree;
    }
    
    //////////////////////////////////// Panels
    public JPanel createTablePanel() {
        return createTablePanel(true,true);
    }
    /**
     * Table in a scroll pane with an empty titled border, plus optional find and command toolbars
     * above and below, each wrapped in an OAScroller.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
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
    /**
     * Same layout as createTablePanel but with the read-only table and only the south toolbar.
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
     * Table or list beside an edit panel in a split pane, under a table toolbar. bUseList chooses
     * a horizontal split with the list, otherwise a vertical split with the table above the edit
     * panel.
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        bHasCombinedPanel = true;
        Dimension d = new Dimension(5, 5);

        JTabbedPane tp;
        // The first combined panel uses the shared tabbed pane; when the field is already set, a
        // new pane is created, since a Swing component can have only one parent.
        if (tabbedPane == null) {
            tp = getTabbedPane();
        }
        else tp = createTabbedPane();
        tp.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); // so that tabs wil not wrap
        
        if (tabbedPane == null) tp = getTabbedPane();

        JComponent comp = createEditPanel(tp, false);
        // A 5 by 5 minimum size lets the divider shrink the edit panel almost completely.
        comp.setMinimumSize(d);
        
        JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT,
                bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), comp ) {
            @Override
            public void addNotify() {
                // Runs once the split pane is in a displayable hierarchy. For a vertical split, if
                // the edit panel wants more height than the pane has, resize weight 0.25 gives
                // most later growth to the edit panel; below the top nesting level, a location of
                // 9999 pushes the divider to the far end.
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                if (!bUseList && d2.height > d.height) this.setResizeWeight(.25);
                if (!bUseList && getLevel() > 1) this.setDividerLocation(9999);
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // Resize weight 0.95 sends almost all extra space to the table on top; 0.0 sends all of it
        // to the edit panel on the right of the list.
        splitPane.setResizeWeight(bUseList?.0:.95);

        JPanel pan;
        JToolBar toolBar;
        pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        toolBar = createToolBar(ToolBarOptions.createTableToolBar());
        pan.add(new OAScroller(toolBar), BorderLayout.NORTH);
        return pan;
    }

    
    /**
     * General form of the combined split: any two components with an optional toolbar. The
     * vertical-split sizing rules in addNotify are the same as in createCombinedPanel.
     */
    public JPanel createSplitPanel(int splitType, ToolBarOptions tbOptions, final JComponent compTop, final JComponent compBottom) {
        compBottom.setMinimumSize(new Dimension(5,5));
        
        JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom ) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = compBottom.getPreferredSize();
                if (splitType == JSplitPane.VERTICAL_SPLIT && d2.height > d.height) this.setResizeWeight(.25);
                if (splitType == JSplitPane.VERTICAL_SPLIT && getLevel() > 1) this.setDividerLocation(9999);
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);

        JPanel pan;
        pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        if (tbOptions != null) {
            pan.add(new OAScroller(createToolBar(tbOptions)), BorderLayout.NORTH);
        }
        return pan;
    }
    
    
    //////////////////////////// table / table-scroller
    public JPopupMenu createTablePopupMenu() {
        // Table popup order: details, new, insert, save, remove and delete (each followed by a
        // separator), then cut, copy and paste; every item is skipped when its factory returns
        // null.
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi = createGotoEditMenuItem();
        if (mi != null) pmenu.add(mi);
        
        mi = createTableNewMenuItem();
        if (mi != null) {
            // The new and insert items focus tableDtTxtCreated after running, overriding the focus
            // target set by their factories.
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
    /**
     * Returns null unless going to edit is allowed; the item opens the shared edit dialog
     * positioned for this item.
     */
    public OAMenuItem createGotoEditMenuItem() {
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
    /**
     * Like createNewMenuItem but without the edit-card switch, and with tableDtTxtCreated as the
     * focus target.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic('N');
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtCreated);  // default is first edit component
        return mi;
    }

    /**
     * The 1 passed to OATableScrollPane is handed on unchanged.
     */
    public OATableScrollPane createTableScrollPane(OATable table) {
        OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;        
    }

    /**
     * Hook for subclasses; by default it keeps the tooltip the table computed.
     */
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }
    
    /**
     * Editable table of SingleApp objects with a counter column, an optional selection column, the
     * columns from createTableColumns and a popup menu.
     */
    public OATable createTable() {
        Hub<SingleApp> hubTable;
        // With table filtering on, the table gets its own empty hub and uses the model's hub as
        // its master filter hub, so the per-column filter components can narrow the rows without
        // changing the model's hub.
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<SingleApp>(SingleApp.class);
        }
        else {
            hubTable = getModel().getHub();
        }
                
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel label, Object object, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                // A double click opens the shared edit dialog only when going to edit is allowed.
                if (SingleAppJfcBase.this.getModel().getAllowGotoEdit()) getEditDialog(this).setVisible(true);
            }
        };
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub()); 
        }
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();
        if (getModel().getAllowMultiSelect()) {
            // The "Select" column writes checked rows into the model's multi-select hub.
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
     * create columns/other to be used by table and table-combo UI
     */
    public void createTableColumns(OATable table) {
        // The App Type and Version columns appear only when their child models ask for UI; the
        // Name column is always added. Each column gets a text filter on its property path when
        // table filtering is on.
        if (getModel().getApplicationTypeModel().getCreateUI()) {
            OALabel olbl = createApplicationTypeLabel();
            olbl.setToolTipText("Application Type");
            OATableColumn tc = table.addColumn("App Type", 16, olbl);
            if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationType", "name")));
        }
        OATableColumn tc = table.addColumn("Name", 18, createNameTextField());
        if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("name"));

        if (getModel().getApplicationVersionModel().getCreateUI()) {
            OATableComboBox cboTable = createApplicationVersionTableComboBox();
            cboTable.setToolTipText("Application Version");
            tc = table.addColumn("Version", 6, cboTable);
            if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationVersion", "version")));
        }
    }
    
    
    /**
     * Same hub and filter rules as createTable, but the columns are plain labels, so no cell can
     * be edited.
     */
    public OATable createReadOnlyTable() {
        Hub<SingleApp> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<SingleApp>(SingleApp.class);
        }
        else {
            hubTable = getModel().getHub();
        }
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel label, JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            public void onDoubleClick() {
                if (SingleAppJfcBase.this.getModel().getAllowGotoEdit()) getEditDialog(this).setVisible(true);
            }
        };

        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        if (getModel().getAllowTableFilter()) {
            table.setMasterFilterHub(getModel().getHub()); 
        }
        table.addCounterColumn();
        if (getModel().getAllowMultiSelect()) {
            // The selection column here is given width 6 instead of the 5 used by the editable
            // table.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 6);
        }
        createReadOnlyTableColumns(table);
        
        table.resizeColumnsToFitHeading();
        table.setPreferredSize(3, 2, true);

        table.setComponentPopupMenu(createTablePopupMenu());

        return table;        
    }
   
    /**
     * create columns/other to be used by read-only table UI
     */
    protected void createReadOnlyTableColumns(OATable table) {
        // Builds label-only columns for application type, name and version. The icon and image
        // paths of the child classes are prefixed with the reference property only when those
        // constants are non-null.
        OALabel lbl;
        OATableColumn tc;

        lbl = new OALabel(getHub(), OAString.cpp("applicationType", "name"));
        lbl.setToolTipText("Application Type");
        if (ApplicationTypeJfc.PP_IconColor != null) lbl.setIconColorProperty(OAString.cpp("applicationType") + "." + ApplicationTypeJfc.PP_IconColor);
        if (ApplicationTypeJfc.PP_Icon != null) lbl.setImageProperty(OAString.cpp("applicationType") + "." + ApplicationTypeJfc.PP_Icon);
        tc = table.addColumn("App Type", 16, lbl);
        if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationType", "name")));

        lbl = new OALabel(getHub(), "name", 18);
        tc = table.addColumn("Name", 18, lbl);
        if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("name"));

        lbl = new OALabel(getHub(), OAString.cpp("applicationVersion", "version"));
        lbl.setToolTipText("Application Version");
        if (ApplicationVersionJfc.PP_IconColor != null) lbl.setIconColorProperty(OAString.cpp("applicationVersion") + "." + ApplicationVersionJfc.PP_IconColor);
        if (ApplicationVersionJfc.PP_Icon != null) lbl.setImageProperty(OAString.cpp("applicationVersion") + "." + ApplicationVersionJfc.PP_Icon);
        tc = table.addColumn("Version", 6, lbl);
        if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter(OAString.cpp("applicationVersion", "version")));
    }
   
    
    //////////////////////////// buttons
    public OAButton createGotoEditButton() {
        // Returns null unless going to edit is allowed; after the GOTO action, the shared edit
        // dialog is shown.
        if (!getModel().getAllowGotoEdit()) return null;
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                getEditDialog(this).setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected "+ getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createAddButton() {
        // Returns null when adding is not allowed; the button opens onAdd's dialog and becomes
        // view-only when the model is view-only.
        if (!getModel().getAllowAdd()) return null;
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
        // Returns null when new is not allowed; after the action, the edit card and its first tab
        // are shown.
        if (!getModel().getAllowNew()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewSingleAppCreated();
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
        // Needs both the new and the move permission, because inserting places the object at a
        // chosen position in the list.
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewSingleAppCreated();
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
        // With multi-select on, the save applies to the objects in the multi-select hub.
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
        // Returns null when removing is not allowed; with multi-select on, it acts on the
        // multi-select hub.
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
        // Confirms before deleting and runs through a SwingWorker with a processing message; with
        // multi-select on, it acts on the multi-select hub.
        if (!getModel().getAllowDelete()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) {
            cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        }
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
        // The up and down buttons return null unless moving is allowed.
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
     * A fixed, rollover toolbar: a 10-pixel strut on the left, the sections chosen by the options,
     * and glue at the end that keeps the items packed to the left.
     */
    public JToolBar createToolBar(ToolBarOptions tbo) {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.add(Box.createHorizontalStrut(10));
        updateToolBar(toolBar, tbo);
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }
    /**
     * Adds sections in a fixed order: back to listing, title icon, current-object label, details,
     * commands, search, find, hub search, custom commands and download. Each section is added only
     * when its flag is set and its factory returns something.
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
            Icon icon = getTitleIcon();
            JLabel lbl = new JLabel(getModel().getPluralDisplayName(), icon, SwingConstants.LEFT);
            lbl.setFont( lbl.getFont().deriveFont(Font.ITALIC) );
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bLabel) {
            OALabel lbl = new OALabel(getHub(), OAString.cpp("applicationType", "name"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("applicationType", "name"));
            lbl.setMaxCols(20);
            lbl.setFont( lbl.getFont().deriveFont(Font.ITALIC) );
            lbl.setBorder(new CustomLineBorder(0,0,0,1, Color.gray));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bGoto) {
            OAButton cmd = createGotoEditButton();
            if (cmd != null) {
                toolBar.add(cmd);
                // The strut after the details button is skipped when commands follow, so the
                // details button sits next to them.
                if (!tbo.bCommands) toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bCommands) {
            OAButton cmd = createMoveUpButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createMoveDownButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createSaveButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createAddButton();
            if (cmd != null) toolBar.add(cmd);
            cmd = createNewButton();
            if (cmd != null) {
                // New and insert buttons in the toolbar focus tableDtTxtCreated after running.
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
            // When search is not allowed, the flag on the passed options is cleared. That changes
            // the caller's ToolBarOptions object and lets the hub-search section below take the
            // search button's place.
            if (jcmd == null) {
                tbo.bSearch = false;
            }
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bFind) {
            // The Find label is tied to the hub being non-empty; the text field is wrapped in an
            // OAResizePanel.
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("enter single app name or app type");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }

        // Hub search is shown only when no search button was added, so the toolbar has at most one
        // search button.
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

        // The only custom command here is the Run button; subclasses can override this to add
        // more.
        toolBar.add(createSingleAppRunMethodButton());
    }
    
    /**
     * Returns null here; the property-values child overrides its own copy to return to this
     * object's edit card.
     */
    public JButton createGoBackButton() {
        return null;
    }

    public JButton createGotoListButton() {
        // Returns null unless going to the listing is allowed; the button switches the card panel
        // to the list card.
        if (!getModel().getAllowGotoList()) return null;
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
     * When search is not allowed but bForSuperUser is true, the button is still built, and its
     * visibility is limited to super admins of the hub.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            // Returns the object chosen in the search dialog, or null; after the action, the used
            // tree reselects the AO and the edit card is shown.
            public Object getSearchObject() {
                SingleApp singleApp = onSearch();
                return singleApp;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                // update tree if used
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
        // Returns null when hub search is not allowed; onHubSearch runs before the base class
        // finishes the action.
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

    public JButton createDownloadButton() {
        // Returns null when download is not allowed; the button is tied to the hub being
        // non-empty.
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
    
    
    /**
     * Opens a DownloadDialog for the hub, adds the columns from addDownloadProperties and starts
     * the download.
     */
    protected void onDownload() {
        DownloadDialog dd = new DownloadDialog<SingleApp>(getHub());
        addDownloadProperties(dd);
        dd.download();
    }

    /**
     * Used to add properties to DownloadDialog
     */
    protected void addDownloadProperties(DownloadDialog dd) {
        // Each call pairs a column heading with a property path: id, the application type's id and
        // name, name, and the application version's id and version, six columns in that order.
        dd.addProperty("Id", "id");
        dd.addProperty("applicationType.id", SingleAppPP.applicationType().id());
        dd.addProperty("applicationType.name", SingleAppPP.applicationType().name());
        dd.addProperty("name", "name");
        dd.addProperty("applicationVersion.id", SingleAppPP.applicationVersion().id());
        dd.addProperty("applicationVersion.version", SingleAppPP.applicationVersion().version());
    }
    
    ////////////////////////////  card panel  (List | Edit) 
    
    public JPanel getCardPanel() {
        // Built once; later calls return the same panel.
        if (cardPanel != null) return cardPanel;

        // A CardLayout that creates the list and edit panels only the first time each card is
        // shown. It refers to the cardPanel field, so that field must be set before show is first
        // called.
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
                }
                else if (CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        // Adding the edit panel under CARD_Edit makes CardLayout map that name to
                        // the new panel, so it replaces the "loading ..." placeholder in the
                        // display.
                        panEdit = createEditCardPanel();
                        cardPanel.add(panEdit, CARD_Edit);
                    }
                }
                super.show(parent, name);
            }
        };

        cardPanel = new JPanel(cardLayout);

        // Placeholder shown under CARD_Edit until the real edit panel is built.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), JLabel.CENTER), CARD_Edit);
        
        // Showing the list card first builds the table panel.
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
     * Edit panel with the one-object toolbar. With no pane given, it uses the shared tabbed pane
     * when the field is unset, otherwise a new pane.
     */
    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        if (tp == null) {
            if (tabbedPane == null) tp = getTabbedPane();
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
     * Same as createEditOnePanel but with the edit-panel toolbar; this is the panel the card
     * layout shows for CARD_Edit.
     */
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        if (tp == null) {
            if (tabbedPane == null) tp = getTabbedPane();
            else tp = createTabbedPane();
        }
        pan.add(createEditPanel(tp, true), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }
    
    /**
     * Falls back to a plain CardLayout when getCardPanel has not run yet.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) cardLayout = new CardLayout(5,5);
        return cardLayout;
    }
    
    
    
    
    public JPanel createEditPanel() {
        return createEditPanel(null, true);
    }
    
    
    /**
     * SingleApp edit panel.
     */
    public JPanel createEditPanel(JTabbedPane tabbedPane, boolean bUseCombinedDetail) {
        // The parameter shadows the field. With no pane given, the first call uses the shared
        // field and later calls get a new pane. A pane passed in becomes the shared field only
        // when none is set yet.
        if (tabbedPane == null) {
            if (this.tabbedPane == null) tabbedPane = getTabbedPane();
            else tabbedPane = createTabbedPane();
        }
        else if (this.tabbedPane == null) {
            this.tabbedPane = tabbedPane;
        }
        
        // Each row below follows the same pattern: the label anchored WEST in the first cell, then
        // the component anchored NORTHWEST, filling horizontally to the end of the row, after
        // which the constraints are reset for the next row.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2,2,2,2);
        gc.anchor = GridBagConstraints.WEST;

        JPanel panMain = new JPanel(new BorderLayout());
        
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));
        
        JLabel lbl;
        OALabel olbl;
        JButton cmd;
        OATextField txt;
        OADateTimeTextField dttxt;
        OATableComboBox cboTable;

        lbl = new JLabel("Id:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        olbl = createIdLabel();
        // In a view-only model every edit component's controller is set view-only.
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
        dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // Recorded so the new and insert menu items built later can focus the created field.
        dttxtCreated = dttxt;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        
        lbl = new JLabel("Name:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createNameTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // Each reference row is added only when its child model asks for UI.
        if (getModel().getAppUserModel().getCreateUI()) {
            lbl = new JLabel("App User:");
            gc.anchor = GridBagConstraints.WEST;
            panel.add(lbl, gc);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            olbl = createAppUserLabel();
            if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
            // The row label is tied to the hub's AO being non-null.
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            cmd = createAppUserCommand();
            panel.add(new OAResizePanel(olbl, cmd), gc); // always, even cmd could be null.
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
            cmd = createApplicationTypeCommand();
            panel.add(new OAResizePanel(olbl, cmd), gc); // always, even cmd could be null.
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }

        if (getModel().getApplicationVersionModel().getCreateUI()) {
            lbl = new JLabel("Application Version:");
            gc.anchor = GridBagConstraints.WEST;
            panel.add(lbl, gc);
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.gridwidth = GridBagConstraints.REMAINDER;
            gc.fill = GridBagConstraints.HORIZONTAL;
            // Application version is chosen through a table combo box, while the other references
            // are shown as labels.
            cboTable = createApplicationVersionTableComboBox();
            if (getModel().getViewOnly()) cboTable.getController().setViewOnly(true);
            OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
            cmd = createApplicationVersionCommand();
            panel.add(new OAResizePanel(cboTable, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }   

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
            cmd = createRunningAppCommand();
            panel.add(new OAResizePanel(olbl, cmd), gc);
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }
        
        // An empty label takes the first cell of the last row.
        lbl = new JLabel("");
        panel.add(lbl, gc);

        // The last cell spans the row with weight 1 both ways and fills both directions, so it
        // absorbs the spare space and keeps the field rows packed at the top left.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0.0;
        gc.weightx = 0.0;
        gc.fill = GridBagConstraints.NONE;

        // The fields tab is added first, so in a new pane it has index 0, the tab
        // onNewSingleAppCreated selects.
        tabbedPane.addTab(getModel().getDisplayName(), getIcon(), new JScrollPane(panel), null);
        
        panMain.add(tabbedPane, BorderLayout.CENTER);
        Icon icon = Resource.getJarIcon("propertyValue.gif");
        icon = new ScaledImageIcon(icon, 32, 20);

        
        // loads the property values panel when its tab is selected
        tabbedPane.addChangeListener(new ChangeListener() {
            // Each listener builds its property-values panel on the first selection of that tab
            // and reuses it afterwards, so the panel is not created until the user opens the tab.
            JPanel combinedPan;
            JPanel singlePan;
            
            @Override
            public void stateChanged(ChangeEvent e) {
                JTabbedPane tp = (JTabbedPane) e.getSource();
                int i = tp.getSelectedIndex();

                // TAB_PropertyValues is read when the event fires, so the listener works even
                // though the field is set after the listener is registered.
                if (i == TAB_PropertyValues) {
                    // bUseCombinedDetail chooses the child's combined table-and-edit panel;
                    // otherwise only its table panel is used.
                    if (bUseCombinedDetail) {
                        if (combinedPan == null) combinedPan = getPropertyValuesJfc().createCombinedPanel();
                        tp.setComponentAt(i, combinedPan);
                    }
                    else {
                        if (singlePan == null) singlePan = getPropertyValuesJfc().createTablePanel();
                        tp.setComponentAt(i, singlePan);
                    }
                }
            }
        });


        if (getModel().getPropertyValuesModel().getCreateUI()) {
            // The new tab's index equals the tab count before adding; for example, after the
            // fields tab in a new pane, the count is 1, so the property-values tab is index 1.
            TAB_PropertyValues = tabbedPane.getTabCount();
            if (TAB_PropertyValues == 0) {
                JPanel panThis;
                
                if (bUseCombinedDetail) {
                    panThis = getPropertyValuesJfc().createCombinedPanel();
                }
                else {
                    panThis = getPropertyValuesJfc().createTablePanel();
                }
                tabbedPane.setComponentAt(TAB_PropertyValues, panThis);
            }
            else {
                // A "loading ..." label holds the tab until the change listener swaps in the real
                // panel.
                tabbedPane.addTab("Property Values", icon, new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), "Property Values");
            }
        }

        // Returns the outer panel holding the tabbed pane, not the grid panel.
        panel = panMain;
        return panel;
    }

    public JTabbedPane getTabbedPane() {
        // Built once; later calls return the same pane.
        if (tabbedPane == null) tabbedPane = createTabbedPane();
        return tabbedPane;
    }
    
    public JTabbedPane createTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // A TabbedPaneController binds the new pane to this hub; scroll layout keeps the tabs on
        // one row.
        new TabbedPaneController(getHub(), tabbedPane);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); // so that tabs wil not wrap
        tabbedPane.setFocusable(true);
        return tabbedPane;
    }
    
    

    /**
     * Returns the cached dialog while the weak reference still holds it, so every component opens
     * the same dialog. Otherwise a new one is built and cached.
     */
    public JDialog getEditDialog(Component comp) {
        // edit dialog is used by table and tree components to edit data.
        // this same edit dialog can be returned to other components.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }
        
        // When the property-values child exists, a separate SingleAppJfc sharing this model builds
        // the dialog, and that dialog is cached here.
        if (jfcPropertyValues != null) {
            SingleAppJfc jfc = new SingleAppJfc(getModel());
            JDialog dlgEdit = jfc.getEditDialog(comp);
            wrEditDialog = new WeakReference<>(dlgEdit);
            return dlgEdit;
        }
        
        // The dialog is owned by the window containing comp, or the main window when comp is null
        // or has no window.
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) win = OAJfcUtil.getMainWindow();
        // Modeless, so the owner window stays usable while details are open.
        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                if (b) {
                    // Repaints after every showing, since the dialog is reused and its contents
                    // may have changed while hidden.
                    super.repaint();
                }
            }
        };
        wrEditDialog = new WeakReference<>(dlgEdit);
        // Closing only hides the dialog, keeping it for reuse.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        dlgEdit.setLayout(new BorderLayout());
        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);

        
        // The edit panel comes from a new SingleAppJfc sharing this model, so it has its own
        // tabbed pane and does not take the shared pane from this instance.
        SingleAppJfc jfc = new SingleAppJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        
        dlgEdit.add(panEdit, BorderLayout.CENTER);
        InputMap im = panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Escape anywhere in the dialog hides it; getEditDialog(null) returns the cached dialog
        // while the weak reference holds it.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc".intern());
        panEdit.getActionMap().put("esc".intern(), new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });
        
        OAJfcUtil.pack(dlgEdit);
        
        // Sizing: the packed size is enlarged by 25 percent, capped at the owner window size (or
        // the screen), then raised to at least 75 percent of that limit. Example: packed 400x300
        // with a 1200x800 owner gives 500x375, still within the cap, then raised to 900x600.
        Dimension dimMax;
        if (win != null) dimMax = win.getSize();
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
        // Centered on the owner window when there is one.
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }
    


    public OALabel createIdLabel() {
        // The id label starts at 6 columns and grows to at most 8.
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    public OADateTimeTextField createCreatedDateTimeTextField() {
        // The created field starts at 15 columns and may shrink to 0 or grow to 22; the name field
        // below starts at 18 and grows to 55.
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
    
 
    
    //////////////////////////// methods
    
    public OAButton createSingleAppRunMethodButton() {
        OAButton cmd = new OAButton(getHub(), "Run", getModel().getAllowMultiSelect() ? OAButton.HUB_METHOD : OAButton.OBJECT_METHOD) {
            public boolean onActionPerformed() throws Exception {
                // With multi-select on and objects selected there, each is run in hub order; a
                // null entry makes performAction return false and stops the loop, and the action
                // then returns false. Otherwise only the AO is run.
                if (SingleAppJfcBase.this.getModel().getAllowMultiSelect()) {
                    if (SingleAppJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
                        for (SingleApp singleApp : SingleAppJfcBase.this.getModel().getMultiSelectHub()) {
                            if (!performAction(singleApp)) return false;
                        }
                    }
                    else {  // nothing was multi selected, use current
                        SingleApp singleApp = SingleAppJfcBase.this.getHub().getAO();
                        // A null AO is skipped by performAction, and the action still returns
                        // true.
                        performAction(singleApp);
                    }
                }
                else {
                    SingleApp singleApp = SingleAppJfcBase.this.getHub().getAO();
                    performAction(singleApp);
                }
                return true;
            }
            boolean performAction(SingleApp singleApp) throws Exception {
                if (singleApp == null) return false;
                singleApp.run();
                return true;
            }
        };
        cmd.setIcon(Resource.getJarIcon("command16.png"));
        // Runs through a SwingWorker that cannot be cancelled, shows the processing text, and uses
        // the running app's console property as the button's console property.
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Run", "Processing ...");
        cmd.setAllowCancel(false);
        cmd.setConsoleProperty(SingleAppPP.runningApp().console());
        cmd.setMethodName("run");
        cmd.setup();
        return cmd;
    }
    

    
    //////////////////////////// other objects

    
    public OALabel createApplicationTypeLabel() {
        // The label comes from the application type child Jfc, so it renders the way that class
        // renders its own objects.
        OALabel lbl = getApplicationTypeJfc().createLabel();
        return lbl;
    }
    /**
     * Split button grouping the child's details button and a search button. The search button is
     * requested with bForSuperUser true, so it is built even when the child forbids search and is
     * then visible to super admins only.
     */
    public JButton createApplicationTypeCommand() {
        JButton cmd = null;
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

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

    
    public OATableComboBox createApplicationVersionTableComboBox() {
        OATableComboBox cboTable = getApplicationVersionJfc().createTableComboBox();
        return cboTable;
    }
    /**
     * Like the application type command, plus a Clear button that clears the AO of the model's
     * application version hub.
     */
    public JButton createApplicationVersionCommand() {
        JButton cmd = null;
        OAMultiButtonSplitButton mscmd = new OAMultiButtonSplitButton();
        mscmd.setShowTextInSelectedButton(true);
        mscmd.setAllowChangeMasterButton(false);
        mscmd.setRequestFocusEnabled(false);
        mscmd.setFocusPainted(false);
        OAButton.setup((OASplitButton) mscmd);

        cmd = getApplicationVersionJfc().createGotoEditButton();
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }
        cmd = getApplicationVersionJfc().createSearchButton(true);
        if (cmd != null) {
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            cmd.setText("Search ...");
            mscmd.addButton(cmd);
        }
        
        // otherAO: clear button
        if (true) {
            cmd = new OAButton(getModel().getApplicationVersionHub(), OAButton.CLEARAO);
            cmd.setText("Clear");
            ((OAButton) cmd).getController().setViewOnly(getModel().getViewOnly());
            mscmd.addButton(cmd);
        }


        return mscmd;
    }

    
    public OALabel createAppUserLabel() {
        OALabel lbl = getAppUserJfc().createLabel();
        return lbl;
    }
    /**
     * Only a search button, which may be null; OAResizePanel receives it either way, as the edit
     * panel comment notes.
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
     * Split button with the running app's details and super-user search buttons.
     */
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

    
    // ////////////////////// general get components

    protected void setup(JTextComponent txt) {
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
    /**
     * Matches typed text against the name and application type name, and lists matches with the
     * version added.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 15) ;
        txt.setMaximumColumns(45);
        txt.setToolTipText("enter single app name or app type");
        txt.setSearchTemplate("<%=name%>, <%=applicationType.name%>");
        txt.setDisplayTemplate("<%=name%>, <%=applicationType.name%>, <%=applicationVersion.version%>");

        return txt;
    }

    
    ///////////////////////////////// JFC 's    

    public ApplicationTypeJfc getApplicationTypeJfc() {
        if (this.jfcApplicationType != null) return this.jfcApplicationType;
        jfcApplicationType = new ApplicationTypeJfc(getModel().getApplicationTypeSelectFromModel()) {
            @Override
            protected ApplicationTypeSearchJfc getSearchJfc() {
                // Since the result must be an ApplicationTypeSearchJfc, this jfcSearch is the
                // field inherited from the child class, not this class's SingleAppSearchJfc field.
                if (jfcSearch != null) return jfcSearch;
                SingleAppJfcBase.this.getModel().getApplicationTypeSearchModel().getApplicationTypeSearch().setMaxResults(1000);
                jfcSearch = new ApplicationTypeSearchJfc(SingleAppJfcBase.this.getModel().getApplicationTypeSearchModel());
                return jfcSearch;
            }
        };
    
        jfcApplicationType.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcApplicationType, SingleAppJfcBase.this);
        return jfcApplicationType;        
    }
    
    public ApplicationVersionJfc getApplicationVersionJfc() {
        if (this.jfcApplicationVersion != null) return this.jfcApplicationVersion;
        jfcApplicationVersion = new ApplicationVersionJfc(getModel().getApplicationVersionSelectFromModel()) {
            @Override
            protected ApplicationVersionSearchJfc getSearchJfc() {
                // As with the application type child, jfcSearch here is the child's own inherited
                // field, and searches are capped at 1000 results.
                if (jfcSearch != null) return jfcSearch;
                SingleAppJfcBase.this.getModel().getApplicationVersionSearchModel().getApplicationVersionSearch().setMaxResults(1000);
                jfcSearch = new ApplicationVersionSearchJfc(SingleAppJfcBase.this.getModel().getApplicationVersionSearchModel());
                return jfcSearch;
            }
        };
    
        jfcApplicationVersion.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcApplicationVersion, SingleAppJfcBase.this);
        return jfcApplicationVersion;        
    }
    
    public AppUserJfc getAppUserJfc() {
        if (this.jfcAppUser != null) return this.jfcAppUser;
        jfcAppUser = new AppUserJfc(getModel().getAppUserSelectFromModel()) {
            @Override
            protected AppUserSearchJfc getSearchJfc() {
                // The app user child's search is capped at 1000 results and cached in the child's
                // own jfcSearch field.
                if (jfcSearch != null) return jfcSearch;
                SingleAppJfcBase.this.getModel().getAppUserSearchModel().getAppUserSearch().setMaxResults(1000);
                jfcSearch = new AppUserSearchJfc(SingleAppJfcBase.this.getModel().getAppUserSearchModel());
                return jfcSearch;
            }
        };
    
        jfcAppUser.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcAppUser, SingleAppJfcBase.this);
        return jfcAppUser;        
    }
    
    public RunningAppJfc getRunningAppJfc() {
        if (this.jfcRunningApp != null) return this.jfcRunningApp;
        // Unlike the other children, this one is built on the running app model rather than a
        // select-from model.
        jfcRunningApp = new RunningAppJfc(getModel().getRunningAppModel()) {
            @Override
            protected RunningAppSearchJfc getSearchJfc() {
                if (jfcSearch != null) return jfcSearch;
                SingleAppJfcBase.this.getModel().getRunningAppSearchModel().getRunningAppSearch().setMaxResults(1000);
                jfcSearch = new RunningAppSearchJfc(SingleAppJfcBase.this.getModel().getRunningAppSearchModel());
                return jfcSearch;
            }
        };
    
        jfcRunningApp.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcRunningApp, SingleAppJfcBase.this);
        return jfcRunningApp;        
    }
    
    
    public PropertyValueJfc getPropertyValuesJfc() {
        // Built once through createPropertyValuesJfc, which also assigns the field itself.
        if (jfcPropertyValues == null) {
            jfcPropertyValues = createPropertyValuesJfc();
        }
        return jfcPropertyValues;
    }
    public PropertyValueJfc createPropertyValuesJfc() {
        return createPropertyValuesJfc(true);
    }
    /**
     * Builds the property-values child. Embedded (the default) means its cards live inside this
     * object's edit tab; otherwise it keeps its own card panel and mirrors card changes into this
     * panel.
     */
    public PropertyValueJfc createPropertyValuesJfc(final boolean bIsEmbedded) {
        jfcPropertyValues = new PropertyValueJfc(getModel().getPropertyValuesModel()) {            
            
            @Override
            public JPanel getCardPanel() {
                // Inside this anonymous subclass, cardPanel, getCardLayout, createToolBar and
                // createEditPanel are the child's own members. The embedded card panel holds only
                // an edit card.
                if (cardPanel != null) return cardPanel;
                if (!bIsEmbedded) return super.getCardPanel();
                
                cardPanel = new JPanel(getCardLayout());

                JPanel pan = new JPanel(new BorderLayout());
                pan.add(createToolBar(ToolBarOptions.createEditPanelToolBar()), BorderLayout.NORTH);
                pan.add(createEditPanel(), BorderLayout.CENTER);
                cardPanel.add(pan, SingleAppJfcBase.CARD_Edit);

                return cardPanel;
            }
            
            @Override
            public void showCardPanel(String name) {
                if (!bIsEmbedded) {
                    // Not embedded: the child shows its card and this panel switches to the card
                    // with the same name.
                    super.showCardPanel(name);
                    SingleAppJfcBase.this.showCardPanel(name);
                    return;
                }
                
                // When embedded, a request for the list or edit card shows this object's edit card
                // and selects the property-values tab when it exists. Any other card name shows
                // CARD_PropertyValues here and then the child's own card.
                if (name.equals(SingleAppJfcBase.CARD_List)) {
                    SingleAppJfcBase.this.showCardPanel(SingleAppJfcBase.CARD_Edit);
                    if (SingleAppJfcBase.this.TAB_PropertyValues >= 0) SingleAppJfcBase.this.getTabbedPane().setSelectedIndex(SingleAppJfcBase.this.TAB_PropertyValues);
                }
                else if (name.equals(SingleAppJfcBase.CARD_Edit)) {
                    SingleAppJfcBase.this.showCardPanel(SingleAppJfcBase.CARD_Edit);
                    if (SingleAppJfcBase.this.TAB_PropertyValues >= 0) SingleAppJfcBase.this.getTabbedPane().setSelectedIndex(SingleAppJfcBase.this.TAB_PropertyValues);
                }
                else {
                    SingleAppJfcBase.this.showCardPanel(SingleAppJfcBase.CARD_PropertyValues);        
                    super.showCardPanel(name);
                }
            }
            
            @Override
            public JButton createGoBackButton() {
                // Back button that returns to this object's edit card and calls resetAO on this
                // hub.
                JButton cmd = new JButton();
                cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
                cmd.setToolTipText("Go to "+SingleAppJfcBase.this.getModel().getDisplayName());
                cmd.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        SingleAppJfcBase.this.showCardPanel(SingleAppJfcBase.CARD_Edit);
                        SingleAppJfcBase.this.getHub().resetAO();
                    }
                });
                OAButton.setup(cmd);
                return cmd;
            }
        };

        // Registered one level below this instance with this instance as parent.
        jfcPropertyValues.setLevel(getLevel() + 1);
        OAModelJfcUtil.setParent(jfcPropertyValues, SingleAppJfcBase.this);
        return jfcPropertyValues;        
    }
    
    

    /**
     * Does nothing for a null name or before getCardPanel has built the card panel. Names are
     * compared to CARD_PropertyValues ignoring case.
     */
    public void showCardPanel(String name) {
        if (name == null) return;
        if (cardPanel == null) return;

        if (name.equalsIgnoreCase(CARD_PropertyValues)) {
            // The child's card panel is added only once; the contains check prevents a second copy
            // under the same name.
            if (!OAArray.contains(cardPanel.getComponents(), getPropertyValuesJfc().getCardPanel()))
                cardPanel.add(getPropertyValuesJfc().getCardPanel(), CARD_PropertyValues);    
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
     * Shows the edit card and selects the first tab, the fields tab, when the tabbed pane has any
     * tabs.
     */
    protected void onNewSingleAppCreated() {
        onShowEditPanel();
        if (getTabbedPane().getTabCount() > 0) {
            getTabbedPane().setSelectedIndex(0);    
        }
    }

    protected void onDoubleClickTreeNode() {
        // Opens the shared edit dialog only when going to edit is allowed.
        if (getModel().getAllowGotoEdit()) getEditDialog(null).setVisible(true);
    }
    
    
    /**
     * A separate search model that searches only within this hub, created once; its dialog hides
     * the search-from and tree panels.
     */
    public SingleAppSearchJfc getSearchHubJfc() {
        if (this.jfcSearchHub != null) return this.jfcSearchHub;
            
        // use a Search Obj instead of the actual one being used.
        SingleAppSearchModel modelSearch = new SingleAppSearchModel();
        modelSearch.setSearchFromHub(getHub());
        
        jfcSearchHub = new SingleAppSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
            public @Override JPanel createSearchFromPanel() {
                return null;
            }
            public @Override JPanel createSearchTreePanel() {
                return null;
            }
        };
        return jfcSearchHub;
    }
    /**
     * Opens the in-hub search and returns at once when nothing was chosen. With multi-select, the
     * multi-select hub is refilled with the chosen objects still in this hub and the AO becomes
     * the first of them; otherwise the chosen object becomes the AO only if this hub contains it.
     */
    protected void onHubSearch() {
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) return;
        if (getModel().getAllowMultiSelect()) {
            getModel().getMultiSelectHub().clear();
            for (SingleApp singleApp : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(singleApp)) {
                    getModel().getMultiSelectHub().add(singleApp);
                }
            }
            getHub().setAO(getModel().getMultiSelectHub().getAt(0));
            
        }
        else {
            SingleApp singleApp = getSearchHubJfc().getSelected();
            if (singleApp == null) return;
            if (getHub().contains(singleApp)) {
               getHub().setAO(singleApp);
            }
        }        
    }

    /**
     * Created on first use and shared by the search menu item, the search button and the table
     * combo box columns.
     */
    protected SingleAppSearchJfc getSearchJfc() {
        if (this.jfcSearch == null) {
            jfcSearch = new SingleAppSearchJfc();
        }
        return jfcSearch;
    }
    protected SingleApp onSearch() {
        // Calls beforeInput on the search model before opening the dialog; the selection is read
        // as soon as setVisible returns, and null is returned when none was made.
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        
        SingleApp singleApp = null; 
        if (getSearchJfc().wasSelected()) {
            singleApp = getSearchJfc().getSelected();
        }
        return singleApp;
    }

    protected SingleAppSearchJfc getAddJfc() {
        if (this.jfcAdd == null) {
            jfcAdd = new SingleAppSearchJfc();
        }
        return jfcAdd;
    }
    /**
     * Does nothing if the add dialog ended without a selection or with a null selection; otherwise
     * the object is appended to the hub and made its AO.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        SingleApp singleApp = getAddJfc().getSelected();
        if (singleApp == null) return;
        getHub().add(singleApp);
        getHub().setAO(singleApp);
    }

    /**
     * Main method used to run as a stand alone application. 
     */
    public static void main(String[] args) {
        final AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);

        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);

        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        
        // The context hub is set to the local app user hub, so permission checks see the demo
        // user.
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // After each search, the model's original hub is set to share the search model's hub.
        SingleAppJfc ui = new SingleAppJfc() {
            @Override
            protected SingleAppSearchJfc getSearchJfc() {
                if (this.jfcSearch == null) {
                    this.jfcSearch = new SingleAppSearchJfc(false) {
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
        // The demo turns on new and delete.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);

        JFrame frm = new JFrame();
        JfcDelegate.setMainWindow(frm);
        frm.setTitle(ui.getModel().getDisplayName());
        frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Menu with new, save and delete; this overrides nothing, since these factories would
        // return null if the flags above were off.
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu( ui.getModel().getPluralDisplayName() );
        menu.add( ui.createNewMenuItem() );
        menu.add( ui.createSaveMenuItem());
        menu.addSeparator();
        menu.add( ui.createDeleteMenuItem());
        menuBar.add(menu);
        frm.setJMenuBar(menuBar);

        OATree tree = new OATree(15,17);
        tree.setAllowDnD(true);  
        
        // The title node goes into the tree before the object node, so setLastTreeNode keeps
        // whichever of them first reports a tree.
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add( tn);
        tn.add(ui.getTreeNode()); 

        String cmd = "esc";
        // Escape anywhere in the frame exits the program.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0); // closeOnEsc
            }
        });
        

        frm.setLayout(new BorderLayout());
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(ui.getCardPanel());
        
        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        
        // Check boxes bound to the local app user for toggling edit-processed and admin while the
        // demo runs.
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

        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20, 20, 10, 10));
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2,2,2,2);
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
        gc.weighty = 1;
        gc.weightx = 1;
        // The list cell fills both directions with weight 1, taking the spare space, and an empty
        // label ends the last row.
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);
        pan.add(new JLabel(), gc);

        
        panx.add( new JScrollPane(pan), BorderLayout.CENTER);
        tabbedPane.add("Sample", panx);
        
        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
        

        // Packs the frame, then caps it at the screen size minus 80 in each direction: for
        // example, packed 1500x1000 on a 1366x768 screen becomes 1286x688, placed at 40,40.
        OAJfcUtil.pack(frm);
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        d.width = Math.min(d.width, dimScreen.width-80);
        d.height = Math.min(d.height, dimScreen.height-80);
        frm.setSize(d);
        frm.setLocation(new Point(40, 40));
        frm.setVisible(true);
    }
}
