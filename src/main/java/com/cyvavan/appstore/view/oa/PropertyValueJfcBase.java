/*
 * Builds the Swing views for PropertyValue records: tree nodes, combo boxes, lists, tables,
 * toolbars, popup menus, card and split panels, and an edit dialog. All of them are bound to the
 * Hub held by one PropertyValueModel. Most button and menu factories check one of the model's
 * allow flags and return null when that action is switched off, so callers add only non-null
 * results. The get methods cache one instance in a field, while the create methods build a fresh
 * component on every call. Tree selection, search and new-record actions call onShowListPanel or
 * onShowEditPanel, which switch the lazily built card panel, and the edit dialog is held through a
 * weak reference. A main method wires sample data into a demo frame.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.PropertyValueModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.PropertyValue;
import com.cyvavan.appstore.model.search.PropertyValueSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Every view built here is bound to the Hub returned by getHub, so they all show and change the
 * same records. Subclasses adjust behaviour by overriding the protected hooks: customizeRenderer,
 * getToolTipText, onAdd, onSearch, onHubSearch and the onShow methods.
 */
public class PropertyValueJfcBase implements OAModelJfcInterface {
    /**
     * The logger is static and keyed on PropertyValueJfc's class name, so every instance and every
     * subclass logs under that one name.
     */
    protected static Logger LOG = Logger.getLogger(PropertyValueJfc.class.getName());
	// Display property
    public final static String PP_Display = OAString.cpp("id"); 
	// Icon property
    public final static String PP_Icon = null; 
	// Image property
    public final static String PP_Image = null;
    // ForeColor property
    public final static String PP_ForeColor = null;
    // BackColor property
    public final static String PP_BackColor = null;
    // IconColor property
    public final static String PP_IconColor = null;
    // Font property
    public final static String PP_Font = null;

    // view model
    protected PropertyValueModel model;
    /**
     * Holds a tree node created here; getTreeUsed reads its tree so that search results can be
     * selected in it. setLastTreeNode replaces it only while it is null or not yet placed in a
     * tree.
     */
    protected OATreeNode lastTreeNode;
    /**
     * Cached by getTreeTitleNode; calling createTreeTitleNode directly always builds a new node
     * and leaves this field alone.
     */
    protected OATreeTitleNode titleNode;
    /**
     * Cached by getTreeNode, which builds it once with no leading path and no root hub.
     */
    protected OATreeNode node;
    /**
     * Cached single instances behind getComboBox, getTableComboBox and getList; the matching
     * create methods return a new component on each call.
     */
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    // dialogs
    private WeakReference<JDialog> wrEditDialog;
    /**
     * These names serve both as CardLayout keys and as the switch inside getCardPanel's show
     * override that decides which panel to build on first display.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";
    /**
     * Built by getCardPanel. getCardLayout creates a plain CardLayout only when this field is
     * still null, so calling getCardPanel first yields the lazy-building layout instead.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout;
    // other jfc uses
    protected PropertyValueSearchJfc jfcSearch;
    protected PropertyValueSearchJfc jfcSearchHub;
    protected PropertyValueSearchJfc jfcAdd;
    /**
     * Set each time createEditPanel runs. New and insert menu items read it when they are created,
     * so items built before any edit panel exists receive null as their focus component.
     */
    protected OADateTimeTextField dttxtCreated;
    /**
     * Passed as the focus component by the table popup and the toolbar's new and insert commands.
     */
    protected OADateTimeTextField tableDtTxtCreated;

	/**
	 * Read by the split panes' addNotify: at a level above 1, a vertical split pushes its divider
	 * down as far as it will go.
	 */
	private int level;
    /**
     * Set to true by createCombinedPanel; nothing in this class reads it back.
     */
    protected boolean bHasCombinedPanel;
	
    /**
     * Each of the three constructors ends the same way: the model is flagged for Swing use and
     * then this instance is registered with OAModelJfcUtil, so every instance is registered once
     * it is constructed.
     */
    public PropertyValueJfcBase() {
        model = new PropertyValueModel();        
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    /**
     * The model is built around the caller's hub, so the views produced here show and change that
     * hub.
     */
    public PropertyValueJfcBase(Hub<PropertyValue> hubPropertyValue) {
        model = new PropertyValueModel(hubPropertyValue);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    
    /**
     * A null model is replaced by a new default PropertyValueModel, so later getModel calls never
     * return null.
     */
    public PropertyValueJfcBase(PropertyValueModel modelPropertyValue) {
        if (modelPropertyValue == null) {
            model = new PropertyValueModel();
        }
        else model = modelPropertyValue;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }

    @Override
    public Hub<PropertyValue> getHub() {
        return model.getHub();
    }

    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public PropertyValueModel getModel() {
        return model;
    }
    
    
    /**
     * Both icons are loaded from jar resources by file name. The single-record icon is used on
     * record nodes, and the plural icon on title nodes and toolbar labels.
     */
    public static Icon getIcon() {
        return Resource.getJarIcon("propertyValue.gif");
	}
    public static Icon getTitleIcon() {
        return Resource.getJarIcon("propertyValues.gif");
	}

    
    /**
     * Returns null until a node created here has been added to a tree. Search commands check for
     * that before selecting a result.
     */
    public OATree getTreeUsed() {
        if (lastTreeNode != null) return lastTreeNode.getTree();
        return null;
    }
    /**
     * A new node wins only while the stored one is null or not yet in a tree. Example: the title
     * node is created and stored, then the record node is created before the title joins a tree,
     * so the record node replaces it. Once the stored node is in a tree, later nodes are ignored.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }
    
    
    /**
     * Lazy: the first call builds the title node through createTreeTitleNode, and later calls
     * return that same node.
     */
    public OATreeTitleNode getTreeTitleNode() {
        if (titleNode == null) titleNode = createTreeTitleNode();
        return titleNode;
    }

    /**
     * The title node shows the model's plural display name. Selecting it switches the card panel
     * to the list card, and its popup menu is built once here from the node itself.
     */
    public OATreeTitleNode createTreeTitleNode() {
        OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
            JLabel lbl;
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                onShowListPanel();
            }
            // The first JLabel returned by the superclass is cached. On every paint it gets an
            // italic version of its current font, which sets the title apart from record rows.
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                comp = super.getTreeCellRendererComponent(comp, tree, value, selected, expanded, leaf, row, hasFocus);
                if (lbl == null && comp instanceof JLabel) lbl = (JLabel)comp;
                if (lbl != null) {
                    lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
                }
                return comp;
            }
        };
        treeTitleNode.setIcon(getTitleIcon());
        
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);
        // Registering here lets search commands find the tree once this title node is placed in
        // one.
        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Groups are search, new and insert, then paste, then collapse-others. Collapse-others is
     * always present because its factory never returns null, so the menu is never empty.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(final OATreeNode tn) {
        JPopupMenu menu;
        menu = new JPopupMenu();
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

    
    /**
     * Returns null when adding is not allowed. The ADD_MANUAL command hands the work to onAdd,
     * which shows the add dialog and, if a record was chosen, appends it to the hub and passes it
     * to setAO.
     */
    public OAMenuItem createAddMenuItem() {
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            @Override
            public boolean onActionPerformed() throws Exception {
                PropertyValueJfcBase.this.onAdd();
                return true;
            }
        };
        mi.setText("Add a "+ getModel().getDisplayName());
        mi.setToolTipText("Add a "+ getModel().getDisplayName());
        return mi;
    }   

    /**
     * Uses this view's own hub; the overload that takes a hub lets a caller aim the command at a
     * different hub.
     */
    public OAMenuItem createNewMenuItem() {
        return createNewMenuItem(getHub());
    }

    /**
     * After the NEW command finishes, onNewPropertyValueCreated switches to the edit card, and
     * only then does the superclass's afterActionPerformed run.
     */
    public OAMenuItem createNewMenuItem(Hub<PropertyValue> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                PropertyValueJfcBase.this.onNewPropertyValueCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // The focus component is whatever created-date field the most recent createEditPanel
        // stored, or null if no edit panel has been built yet.
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }

    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }

    /**
     * Same flow as the new item, but with the INSERT command and mnemonic I. Unlike
     * createInsertButton, only allowNew is checked here.
     */
    public OAMenuItem createInsertMenuItem(Hub<PropertyValue> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                PropertyValueJfcBase.this.onNewPropertyValueCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_I);
        mi.setText("Insert a new " + getModel().getDisplayName());
        mi.setToolTipText("Insert a new " + getModel().getDisplayName());
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }
    
    /**
     * Never returns null. The tree is looked up from tn at click time, so the item still works
     * after the node is added to a tree, and it does nothing while tn is not in one.
     */
    public JMenuItem createCollapseOthersMenuItem(final OATreeNode tn) {
        JMenuItem mi = new JMenuItem();
        mi.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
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
     * Passes no leading path and no root hub, so createTreeNode falls back to the model's hub as
     * the root.
     */
    public OATreeNode getTreeNode() {
        if (node != null) return node;
        node = createTreeNode(null, null, true);
        return node;
    }

    /**
     * When neither a root hub nor a leading path is given, the node lists the model's hub
     * directly. Selecting a record opens the edit card, double-clicking calls
     * onDoubleClickTreeNode, and the popup menu is built on first request.
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<PropertyValue> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) hubRoot = getModel().getHub();
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "id"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                // getCardPanel is called before onShowEditPanel because showCardPanel does nothing
                // while cardPanel is null. This guarantees the edit card exists and can be shown.
                super.objectSelected(obj);
                getCardPanel();
                onShowEditPanel();
            }
            @Override
            public void onDoubleClick(Object obj, MouseEvent e) {
                PropertyValueJfcBase.this.onDoubleClickTreeNode();
            }
            // The popup is built only when the superclass has none yet, and is then stored with
            // setPopupMenu so later requests reuse it.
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
        // Each PP_ constant goes straight to the matching setter, so a subclass that supplies
        // values for them changes how the nodes are styled.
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

        // With multi-select, tree selection is kept in the model's multi-select hub, the same hub
        // used by tables, lists and the multi-select commands.
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        // Callers that pass false get the bare node back; either way the node has already been
        // registered through setLastTreeNode.
        if (!bIncludeChildren) return node;

        OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);
        
        return node;
    }
    
    
    /**
     * Returns the first parent node that has no hub of its own and whose property path starts with
     * propertyPath plus a dot, compared without regard to case. Example: "owner" matches
     * "Owner.propertyValues" but not "owner" alone or "ownerX.values". A null path returns null.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
        if (propertyPath == null) return null;
        for (OATreeNode tn : parentNodes) {
            if (tn.getHub() != null) continue;
            String pp = tn.getPropertyPath();
            if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase()+".")) {
                return tn;
            }
        }
        return null;
    }
    /**
     * Groups are search/new/insert, remove/delete, cut/copy/paste, then collapse-others. A
     * separator follows a group only when one of its tested items was actually added.
     */
    public JPopupMenu createTreeNodePopupMenu(final OATreeNode tn) {
        JPopupMenu menu;
        menu = new JPopupMenu();
        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);

        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew);
        
        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert);

        if (miSearch != null || miNew != null) menu.addSeparator();
        
        JMenuItem miRemove =  createRemoveMenuItem();
        if (miRemove != null) menu.add(miRemove);

        JMenuItem miDelete =  createDeleteMenuItem();
        if (miDelete != null) menu.add(miDelete);

        if (miRemove != null || miDelete != null) menu.addSeparator();

        JMenuItem miCut = createCutMenuItem();
        if (miCut != null) menu.add(miCut);

        JMenuItem miCopy = createCopyMenuItem();
        if (miCopy != null) menu.add(miCopy);

        JMenuItem miPaste = createPasteMenuItem();
        if (miPaste != null) menu.add(miPaste);

        if (miCut != null || miCopy != null || miPaste != null) {
            menu.addSeparator();
        }
        JMenuItem miCollapse = createCollapseOthersMenuItem(tn);
        if (miCollapse != null) menu.add(miCollapse);
        return menu;
    }
    
    /**
     * getSearchObject shows the modal search through onSearch and returns the chosen record or
     * null. Afterwards the hub's current object is selected in the tree, if one is known, and the
     * edit card is shown.
     */
    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) return null;
        OAMenuItem mi = new OAMenuItem(
                getHub(), 
                getModel().getDisplayName()+" search ...", 
                Resource.getJarIcon("search.gif"),
                OAButton.SEARCH) {
            @Override
            public Object getSearchObject() {
                PropertyValue propertyValue = PropertyValueJfcBase.this.onSearch();
                return propertyValue;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = PropertyValueJfcBase.this.getTreeUsed();
                if (tree != null) tree.setSelectedNode(new Object[] {getHub().getAO()});
                PropertyValueJfcBase.this.onShowEditPanel();
            }
        };
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }

    /**
     * Unlike the search item, this is a plain JMenuItem: clicking it only calls onHubSearch, which
     * searches within the records already in this hub.
     */
    public JMenuItem createHubSearchMenuItem() {
        if (!getModel().getAllowHubSearch()) return null;
        
        JMenuItem mi = new JMenuItem(
                getModel().getDisplayName()+" table search ...", 
                Resource.getJarIcon("hubsearch16.png") ); 
        
        mi.setMnemonic(KeyEvent.VK_I);
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PropertyValueJfcBase.this.onHubSearch();
            }
        });
        return mi;
    }

    /**
     * With multi-select enabled, the model's multi-select hub is attached so the cut command
     * receives the selected records.
     */
    public OAMenuItem createCutMenuItem() {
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
        mi.setText("Copy " + getModel().getDisplayName());
        mi.setToolTipText("Create a copy of " + getModel().getDisplayName());
        if (getModel().getAllowMultiSelect()) {
            mi.setMultiSelectHub(getModel().getMultiSelectHub());
        }
        return mi;
    }

    /**
     * A confirmation prompt is set on the paste item.
     */
    public OAMenuItem createPasteMenuItem() {
        if (!getModel().getAllowPaste()) return null;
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
        mi.setMnemonic(KeyEvent.VK_S);
        mi.setToolTipText("Save " + getModel().getDisplayName());
        return mi;
    }

    /**
     * The delete command asks for confirmation and is set to use a SwingWorker, with the
     * processing text shown while the delete runs.
     */
    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete "+getModel().getDisplayName()+" ...");
        mi.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        mi.setMnemonic(KeyEvent.VK_D);
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting "+getModel().getDisplayName());
        return mi;
    }
    /**
     * The remove item's tooltip says it takes the record off the list, while the delete item's
     * prompt says it removes it from the system.
     */
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove "+getModel().getDisplayName()+" ...");
        mi.setToolTipText("remove "+getModel().getDisplayName()+" from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }
    
    /** call this method to return a JLabel that has all of the a special options/properties set.
     *  @see OALabel for details
     */
    public OALabel createLabel() {
        // The renderer and tooltip hooks ignore the object argument and look the record up with
        // getHub().getAt(row), so customizeRenderer receives the hub's record at that row.
        OALabel lbl = new OALabel(getHub(), OAString.cpp("id"),6) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                PropertyValueJfcBase.this.customizeRenderer(label, PropertyValueJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return PropertyValueJfcBase.this.getToolTipText(PropertyValueJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(8);
        lbl.setMinimumColumns(3);
        lbl.setIconColorProperty(PP_IconColor);
        lbl.setImageProperty(PropertyValueJfcBase.PP_Icon);
        lbl.setFormat(null); // used with combobox to describe rules for showing data
        lbl.setMaxImageHeight(20);
        lbl.setMaxImageWidth(32);
        lbl.setVerticalAlignment(SwingConstants.TOP);
        return lbl;
    }
    
    /**
     * Empty hook shared by the label, combo box and list renderers; a subclass overrides it to
     * style a row for a given record.
     */
    protected void customizeRenderer(JLabel label, PropertyValue propertyValue, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    }    
    /**
     * Default passthrough shared by the label and combo box tooltips; a subclass overrides it to
     * add per-record text.
     */
    protected String getToolTipText(PropertyValue propertyValue, int row, String defaultValue) {
        return defaultValue;
    }    
    public OAComboBox getComboBox() {
        if (cbo ==  null) {
            cbo = createComboBox();
        }
        return cbo;
    }
    /**
     * Unlike createLabel, these hooks cast the object argument itself to PropertyValue. The null
     * description is gray italic HTML shown when no record is selected.
     */
    public OAComboBox createComboBox() {
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("id"), 6) {
            public void customizeRenderer(JLabel label, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
                PropertyValueJfcBase.this.customizeRenderer(label, (PropertyValue) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return PropertyValueJfcBase.this.getToolTipText((PropertyValue) object, row, defaultValue);
            }
        };
        cbo.setPopupColumns(7);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(8);
        cbo.setMinimumColumns(3);
        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PropertyValueJfcBase.PP_Icon);
        cbo.setFormat(null); // used with combobox to describe rules for showing data        
        cbo.setNullDescription("<html><i style='color:gray'>select</i></html>");
        cbo.setMaxImageHeight(20);
        cbo.setMaxImageWidth(32);
        return cbo;
    }
    
    public OATableComboBox getTableComboBox() {
        if (cboTable ==  null) {
            cboTable = createTableComboBox();
        }
        return cboTable;
    }
    /**
     * Builds the drop-down table from the search view's column layout; getSearchJfc creates
     * jfcSearch as a side effect if it does not exist yet. Dragging and sorting are off, and
     * clearing the combo passes null to the hub's setAO.
     */
    public OATableComboBox createTableComboBox() {
        OATable table = new OATable(getHub());
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();
        getSearchJfc().createTableColumns(table);
        
    	table.setPreferredSize(15, 5, true);            
        table.resizeColumnsToFitHeading();
        OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            @Override
            public void onClear() {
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
        if (lst ==  null) {
            lst = createList();
        }
        return lst;
    }
    /**
     * Row styling runs in two steps: the superclass renders first, then the shared hook gets the
     * hub record at that index with wasChanged and wasMouseOver both false. Removing from the list
     * is allowed, while deleting and inserting are not.
     */
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("id"), 12, 6) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                PropertyValueJfcBase.this.customizeRenderer(label, PropertyValueJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
	    	}
        };
        lst.setMinimumColumns(2);
        lst.setMaximumColumns(8);
        lst.setAllowDnD(true);
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);
        lst.setImageProperty(PropertyValueJfcBase.PP_Icon);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null); // used with table to show alternating background lines
        lst.setDoubleClickButton(null);
        // With multi-select, list selection is stored in the model's multi-select hub.
        if (model.getAllowMultiSelect()) {
            lst.setSelectionHub(getModel().getMultiSelectHub());
        }
        lst.setBorder(new EmptyBorder(3,3,1,1));
        return lst;
    }

    /**
     * creates a JList for showing objects from list, with a row of command buttons below it.
     */
    public JPanel createGrowingList() {
        // Builds a new list rather than reusing the cached one, shows a single visible row and
        // adds a gray border. The button row below contains only the commands the model allows.
        OAList lst = createList();
        lst.setVisibleRowCount(1);
        lst.setBorder(new LineBorder(Color.gray, 1));

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(lst);

        JPanel panx = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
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
    
    /** tree combobox for use with searching */
    public OATreeComboBox createSearchTreeComboBox() {
        // The combo shows the hub's current record by PP_Display and pops up the search tree to
        // choose another.
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display );
        cbo.setColumns(15);
        return cbo;
    }
    
    
    /** tree for use with searching */
    public OATree createSearchTree() {
        // The constants and icons are read through PropertyValueJfc rather than this class. The
        // single record node only handles double-clicks, so selecting a record here does not
        // switch any card panel.
        OATree tree = new OATree();
        tree.setPreferredSize(10, 10);

        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(PropertyValueJfc.getTitleIcon());
        tree.add(tnode);
        OATreeNode node = new OATreeNode(PropertyValueJfc.PP_Display, getHub()) {
            @Override
            public void onDoubleClick(Object obj, MouseEvent e) {
                PropertyValueJfcBase.this.onDoubleClickTreeNode();
            }
        };
        if (getModel().getAllowMultiSelect()) {
            node.setSelectedHub(getModel().getMultiSelectHub());
        }
        node.setIcon(PropertyValueJfc.getIcon());
        node.setForegroundColorProperty(PropertyValueJfc.PP_ForeColor);
        node.setBackgroundColorProperty(PropertyValueJfc.PP_BackColor);
        node.setIconColorProperty(PropertyValueJfc.PP_IconColor);
        node.setImageProperty(PropertyValueJfc.PP_Icon);
        node.setFontProperty(PropertyValueJfc.PP_Font);
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);
        tnode.add(node);
        return tree;
    }
        
    /** table panel with north and south toolbars */
    public JPanel createTablePanel() {
        // Includes both the north find toolbar and the south command toolbar.
        return createTablePanel(true, true);
    }
    /**
     * The scroll pane gets a titled border with an empty title. Each requested toolbar is wrapped
     * in an OAScroller before it is placed north or south of the table.
     */
    public JPanel createTablePanel(boolean bIncludeNorthToolbar, boolean bIncludeSouthToolbar) {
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
    
    /**
     * Built from the label-based read-only table and includes only the south toolbar.
     */
    public JPanel createReadOnlyTablePanel() {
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
        // Defaults to a table over the edit panel rather than a list beside it.
        return createCombinedPanel(false);
    }
    /**
     * A list produces a horizontal split with the edit panel on the right, and a table produces a
     * vertical split with the edit panel below. Each call builds a new list or table and a new
     * edit panel.
     */
    public JPanel createCombinedPanel(boolean bUseList) {
        bHasCombinedPanel = true;
        JComponent comp = new JScrollPane(createEditPanel(false));
        // The 5x5 minimum size lets the divider shrink the edit side almost to nothing.
        Dimension d = new Dimension(5,5);
        comp.setMinimumSize(d);

        JSplitPane splitPane = new OASplitPane(
            	(bUseList?JSplitPane.HORIZONTAL_SPLIT:JSplitPane.VERTICAL_SPLIT), 
                (bUseList?new JScrollPane(createList()):createTableScrollPane(createTable())),
                comp
            ) {
            // addNotify runs when the pane joins a displayed hierarchy, after the weight set
            // below. If the edit panel's preferred height exceeds the pane's height, the weight
            // drops to .25 so the edit panel gets 75 percent of any extra height. If the pane is
            // still 0 pixels high at that point, any positive preferred height triggers this.
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = this.getSize();

                Dimension d2 = comp.getPreferredSize();
                if (!bUseList) {
                    if (d2.height > d.height) setResizeWeight(.25);
                }
                
                // For nested views (level above 1), a divider location of 9999 pixels, far past
                // any real height, pushes the divider as low as the split pane allows.
                if ((!bUseList) && (PropertyValueJfcBase.this.getLevel() > 1)) {
                    setDividerLocation(9999);
                }
            }
        	};
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // The resize weight is the share of extra space given to the left or top component. At .95
        // the table gets 95 percent of new height; at 0 all extra width goes to the edit panel on
        // the right.
        splitPane.setResizeWeight((bUseList?0:.95));

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }
    /** splitType == JSplitPane.HORIZONTAL_SPLIT or JSplitPane.VERTICAL_SPLIT */
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
        // The same sizing rules as createCombinedPanel, keyed on splitType instead of the list
        // flag, but no starting resize weight is set. A toolbar is added only when options are
        // given.
        Dimension d = new Dimension(5,5);
        compBottom.setMinimumSize(d);

        JSplitPane splitPane = new OASplitPane(
                splitType, 
                compTop,
                compBottom
            ) {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = this.getSize();

                Dimension d2 = compBottom.getPreferredSize();
                if (splitType == JSplitPane.VERTICAL_SPLIT) {
                    if (d2.height > d.height) setResizeWeight(.25);
                }
                
                if (splitType == JSplitPane.VERTICAL_SPLIT && (PropertyValueJfcBase.this.getLevel() > 1)) {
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
     * Order is goto edit, new, insert, save, remove, delete, then cut/copy/paste. A separator
     * follows remove and delete only when they were added. New and insert focus tableDtTxtCreated
     * instead of the edit panel's field.
     */
    public JPopupMenu createTablePopupMenu() {
        JPopupMenu pmenu = new JPopupMenu();
        OAMenuItem mi = createGotoEditMenuItem();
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
     * Opens the edit dialog, owned by the window that contains this menu item. The icon's resource
     * name is looked up under the key "Image.Goto".
     */
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            @Override
            public boolean onActionPerformed() throws Exception {
                PropertyValueJfcBase.this.getEditDialog(this).setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }

    /**
     * Unlike createNewMenuItem, this item has no afterActionPerformed hook, so creating a record
     * from the table does not switch to the edit card.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) return null;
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
    
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }
    
    /** editable table with a counter column, a selection column when multiselect is allowed,
     * and a double click that opens the edit dialog when allowGotoEdit is set.
     */
    public OATable createTable() {
        final Hub<PropertyValue> hubTable;
        // When table filtering is on, the table gets its own new Hub and the model's hub is set as
        // its master filter hub. Otherwise the table shows the model's hub directly.
        if (getModel().getAllowTableFilter()) hubTable = new Hub(PropertyValue.class);
        else hubTable = getModel().getHub();
        
        OATable table = new OATable(hubTable) {
        

            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
			}
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
            	defaultValue = super.getToolTipText(row, col, defaultValue);
            	return defaultValue;
            }
            // Double-clicking a row opens the edit dialog only when goto-edit is allowed, and the
            // dialog is owned by this table's window.
            @Override
            public void onDoubleClick() {
                if (PropertyValueJfcBase.this.getModel().getAllowGotoEdit()) {
                	PropertyValueJfcBase.this.getEditDialog(this).setVisible(true);
                }
            }
        };
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());   
        }
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();
        if (getModel().getAllowMultiSelect()) {
            // The selection column stores checked rows in the model's multi-select hub, so tree,
            // list and multi-select commands see the same selection.
            table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
        }
        createTableColumns(table);
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);
        table.resizeColumnsToFitHeading();
        // Each table gets its own popup menu, built once when the table is created.
        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }
    /**
     * Columns are Name (18), Value (20), Ignore (6) and Note (20), each using a newly created
     * editor bound to the hub. Only the three text columns get filter fields, keyed by property
     * name.
     */
    public void createTableColumns(OATable table) {
        OATableColumn tc = table.addColumn(
		    "Name",
		    18,
		    createNameTextField());	// OATable could directly use the PropertyPath if this was direct->property
    	if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("name"));

    	tc = table.addColumn(
		    "Value",
		    20,
		    createValueTextField());	// OATable could directly use the PropertyPath if this was direct->property
    	if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("value"));

    	tc = table.addColumn(
		    "Ignore",
		    6,
		    createIgnoreCheckBox());	// OATable could directly use the PropertyPath if this was direct->property

    	tc = table.addColumn(
		    "Note",
		    20,
		    createNoteTextField());	// OATable could directly use the PropertyPath if this was direct->property
    	if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("note"));
    }
    
    
    /** table that shows the columns with labels, with a counter column, a selection column when
     * multiselect is allowed, and a double click that opens the edit dialog when allowGotoEdit is set.
     */
    public OATable createReadOnlyTable() {
        // Same hub choice as createTable. Here the master filter hub is set straight from the
        // allow flag, and the selection column is 6 wide instead of 5.
        final Hub<PropertyValue> hubTable;
        if (getModel().getAllowTableFilter()) hubTable = new Hub(PropertyValue.class);
        else hubTable = getModel().getHub();
        
        OATable table = new OATable(hubTable) {
			public void customizeRenderer(JLabel lbl, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
			}
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
	        @Override
	        public void onDoubleClick() {
	            if (PropertyValueJfcBase.this.getModel().getAllowGotoEdit()) {
	            	PropertyValueJfcBase.this.getEditDialog(this).setVisible(true);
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
     * The same four columns as the editable table, but shown through labels bound to the hub.
     * Ignore uses an OACheckBoxLabel so the boolean appears as a check mark rather than text.
     */
    protected void createReadOnlyTableColumns(OATable table) {
    	OALabel lbl = new OALabel(getHub(), "name", 18);
    	OATableColumn tc = table.addColumn("Name",	18,lbl);
    	if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("name"));

    	lbl = new OALabel(getHub(), "value", 22);
    	tc = table.addColumn("Value",	20,lbl);
    	if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("value"));

    	lbl = new OACheckBoxLabel(getHub(), "ignore", 5);
    	tc = table.addColumn("Ignore",	6,lbl);

    	lbl = new OALabel(getHub(), "note", 22);
    	tc = table.addColumn("Note",	20,lbl);
    	if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("note"));
    }
    

    /**
     * Returns null when goto-edit is not allowed. After the GOTO action, the edit dialog owned by
     * this button's window is shown before the superclass hook runs.
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO ) {
            @Override
            public void afterActionPerformed() {
                PropertyValueJfcBase.this.getEditDialog(this).setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected "+getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }
    /**
     * The command controller's view-only flag comes from the model, so a view-only model limits
     * this button as well. The click itself is handled by onAdd.
     */
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            @Override
            public boolean onActionPerformed() throws Exception {
                PropertyValueJfcBase.this.onAdd();
                return true;
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;        
    }
    
    /**
     * As with the new menu item, onNewPropertyValueCreated switches to the edit card before the
     * superclass's afterActionPerformed runs.
     */
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                PropertyValueJfcBase.this.onNewPropertyValueCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("New");
        cmd.setup();
        cmd.setToolTipText("Create new "+getModel().getDisplayName());
        return cmd;
    }

    /**
     * Requires both allowNew and allowMove, since inserting places the record at a position in the
     * list.
     */
    public OAButton createInsertButton() {
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                PropertyValueJfcBase.this.onNewPropertyValueCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Insert");
        cmd.setup();
        cmd.setToolTipText("Insert a new "+getModel().getDisplayName());
        return cmd;
    }

    
    /**
     * With multi-select, the save button receives the model's multi-select hub.
     */
    public OAButton createSaveButton() {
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
        cmd.setToolTipText("Remove "+getModel().getDisplayName() + " from this list");
        return cmd;
    }

    /**
     * The delete button combines a confirmation prompt, a SwingWorker and processing text. With
     * multi-select, it receives the multi-select hub.
     */
    public OAButton createDeleteButton() {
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
        if (!getModel().getAllowRefresh()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh "+getModel().getDisplayName() + " from DataSource");
        return cmd;
    }

    /**
     * The move-up and move-down buttons both require allowMove and come with no text, only their
     * setup and a tooltip.
     */
    public OAButton createMoveUpButton() {
        if (!getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.UP);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current "+getModel().getDisplayName() + " up in the list");
        return cmd;
    }
    public OAButton createMoveDownButton() {
        if (!getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.DOWN);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current "+getModel().getDisplayName() + " down in the list");
        return cmd;
    }


    /**
     * Never returns null. Floating is turned off, a 10-pixel lead strut goes first, and trailing
     * glue takes up any extra width so the items stay at the left.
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
     * Each true flag in tbo adds one group, always in this order: go back, icon label,
     * current-record label, goto, commands, search, find, hub search, custom, download.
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
            lbl.setFont(lbl.getFont().deriveFont(Font.ITALIC));
            toolBar.add(lbl);
            toolBar.add(Box.createHorizontalStrut(10));
        }
        if (tbo.bLabel) {
            OALabel lbl = new OALabel(getHub(), OAString.cpp("id"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("id"));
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
                // The strut goes here only when the command group does not follow, because that
                // group ends with its own 10-pixel strut.
                if (!tbo.bCommands) toolBar.add(Box.createHorizontalStrut(10));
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
            JButton jcmd = createSearchButton();
            // Clearing bSearch changes the caller's options object, and it lets the hub search
            // button below take the place of the missing search button. Example: with allowSearch
            // false, bSearch and bHubSearch both true, no search button is added and the hub
            // search button is.
            if (jcmd == null) tbo.bSearch = false;
            else {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // The Find label is passed to createOnlyHubNotEmpty with the hub, and the text field is
        // wrapped in an OAResizePanel. Nothing is added when createAutoCompleteTextField returns
        // null.
        if (tbo.bFind) {
            OAAutoCompleteTextField txt = createAutoCompleteTextField();
            if (txt != null) {
                toolBar.add(Box.createHorizontalStrut(6));
                JLabel lbl = new JLabel(Resource.getJarIcon("find16.png"));
                lbl.setText("Find:");
                lbl.setToolTipText("Search using Id");
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (!tbo.bSearch && tbo.bHubSearch) { 
            JButton jcmd = createHubSearchButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        if (tbo.bCustom) addCustomCommands(toolBar);
        if (tbo.bDownload) {
            JButton jcmd = createDownloadButton();
            if (jcmd != null) {
                toolBar.add(jcmd);
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
    }
    
    /**
     * Empty hook called when tbo.bCustom is set; a subclass overrides it to append its own
     * commands to the toolbar.
     */
    public void addCustomCommands(JToolBar toolBar) {
        if (toolBar == null) return;
    }
    
    public JButton createGoBackButton() {
        return null;
    }
    
    /**
     * Switches to the list card. showCardPanel does nothing until getCardPanel has built the
     * panel.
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
                PropertyValueJfcBase.this.showCardPanel(PropertyValueJfcBase.CARD_List);
            }
        });
        OAButton.setup(cmd);
        return cmd;
    }

    public OAButton createSearchButton() {
        return createSearchButton(false);
    }
    /**
     * Example: allowSearch false and bForSuperUser false returns null. allowSearch false and
     * bForSuperUser true returns a button whose visibility is tied to addOnlySuperAdmin.
     * allowSearch true returns a plain button. After a search, the result is selected in the tree
     * and the edit card is shown.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        OAButton cmd = new OAButton(
                getHub(), 
                getModel().getDisplayName()+" search ...", 
                Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            @Override
            public Object getSearchObject() {
                PropertyValue propertyValue = PropertyValueJfcBase.this.onSearch();
                return propertyValue;
            }
            @Override
            public void afterActionPerformed() {
                super.afterActionPerformed();
                OATree tree = PropertyValueJfcBase.this.getTreeUsed();
                if (tree != null) tree.setSelectedNode(new Object[] {getHub().getAO()});
                PropertyValueJfcBase.this.onShowEditPanel();
            }
        };
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }

    /**
     * onHubSearch runs before the superclass's afterActionPerformed, so any record chosen there is
     * already current when that hook runs.
     */
    public JButton createHubSearchButton() {
        if (!getModel().getAllowHubSearch()) return null;
        OAButton cmd = new OAButton(
                getHub(), 
                "Search ...", 
                Resource.getJarIcon("hubsearch16.png"),
                OAButton.HUBSEARCH) {
            @Override
            public void afterActionPerformed() {
                PropertyValueJfcBase.this.onHubSearch();
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("table search");
        return cmd;
    }
    
    /**
     * The button is passed to createOnlyHubNotEmpty with the hub, and clicking it calls
     * onDownload.
     */
    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) return null;
        JButton cmd = new JButton("Download ...");
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Download")));
        cmd.setToolTipText("download data to csv file");
        cmd.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PropertyValueJfcBase.this.onDownload();
            }
        });
        OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), cmd);
        OAButton.setup(cmd);
        return cmd;
    }
    /**
     * Builds a new DownloadDialog each time, fills its columns through addDownloadProperties and
     * starts the download. Override addDownloadProperties to change the columns.
     */
    protected void onDownload() {
        DownloadDialog dd = new DownloadDialog(getHub());
        this.addDownloadProperties(dd);
        dd.download();
    }
    /**
     * Each pair is a heading followed by the property path it reads.
     */
    protected void addDownloadProperties(DownloadDialog dd) {
        dd.addProperty("Id", "id");
    	dd.addProperty("name", "name");
    	dd.addProperty("value", "value");
    	dd.addProperty("ignore", "ignore");
    	dd.addProperty("note", "note");
    }
    
    public JPanel getCardPanel() {
        if (cardPanel != null) return cardPanel;
        // the list and edit panels are created the first time they are shown
        cardLayout = new CardLayout(5,5) {
            // The override builds a card's panel on its first show and adds it under that card's
            // name, then lets CardLayout show it.
            JPanel panList, panEdit;
            @Override
            public void show(Container parent, String name) {
                if (PropertyValueJfcBase.CARD_List.equals(name)) {
                    if (panList == null) {
                        panList = PropertyValueJfcBase.this.createListCardPanel();
                        cardPanel.add(panList, PropertyValueJfcBase.CARD_List);
                    }
                }
                else if (PropertyValueJfcBase.CARD_Edit.equals(name)) {
                    if (panEdit == null) {
                        panEdit = PropertyValueJfcBase.this.createEditCardPanel();
                        cardPanel.add(panEdit, PropertyValueJfcBase.CARD_Edit);
                    }
                }
                super.show(parent, name);
            }
        };
        cardPanel = new JPanel(cardLayout);
        // The edit card starts as a loading label. Adding the real edit panel later under
        // CARD_Edit makes CardLayout map that name to the new panel instead.
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), PropertyValueJfcBase.CARD_Edit);
        // Showing the list card right away builds the table panel now, while the edit panel waits
        // until the edit card is first requested.
        cardLayout.show(cardPanel, PropertyValueJfcBase.CARD_List);
        return cardPanel;
    }
    /**
     * The list card is the full table panel with both toolbars.
     */
    public JPanel createListCardPanel() {
        JPanel pan = createTablePanel();
        return pan;
    }
    /** edit panel with a toolbar */
    public JPanel createEditOnePanel() {
        return createEditOnePanel(null);
    }
    /**
     * A scrolled edit panel with the toolbar built from createOneToolBar options.
     */
    public JPanel createEditOnePanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);
        return pan;
    }

    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }
    
    /**
     * Same layout as the edit-one panel but with the edit-panel toolbar options; this is what the
     * edit card displays.
     */
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }
    
    
    
    /**
     * Returns the lazy-building layout only if getCardPanel ran first; otherwise a plain
     * CardLayout is created and kept.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(5,5);
        }
        return cardLayout;
    }

    /** standard propertyValue gui edit panel */
    public JPanel createEditPanel() {
        return createEditPanel(true);
    }
    
    /** standard propertyValue gui edit panel */
    public JPanel createEditPanel(boolean bUseCombinedDetail) {
        // Five rows, each a label anchored west with its field anchored northwest, spanning the
        // rest of the row and filling horizontally. When the model is view-only, every field's
        // controller is set to view only, and each field is paired with its label.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3)); 
        JLabel lbl;
        OATextField txt;

        OACheckBox chk;

        OADateTimeTextField dttxt;

        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        dttxt = createCreatedDateTimeTextField();
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // Storing the created-date field lets new and insert menu items built afterwards move
        // focus to it.
        dttxtCreated = dttxt;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        // Resetting fill and gridwidth after each row is needed so the next label starts a new row
        // in a single cell that does not stretch.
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

        lbl = new JLabel("Value:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createValueTextField(); 
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("Ignore:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        chk = createIgnoreCheckBox(); 
        if (getModel().getViewOnly()) chk.getController().setViewOnly(true);
        chk.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(chk, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("Note:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createNoteTextField(); 
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // The same empty label is added twice. Swing removes a child before re-adding it, so only
        // the second placement stays, with weights 1 and BOTH fill. That cell takes up spare space
        // and keeps the fields packed at the top-left.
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

        return panel;
    }
    
    /** modeless dialog with an edit panel, reused while it is still referenced. */
    public JDialog getEditDialog(Component comp) {
        // A cached dialog is returned while the weak reference still holds it; otherwise a new
        // modeless dialog is built. Its owner is the window containing comp, or the main window
        // when none is found.
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) win = OAJfcUtil.getMainWindow();
        final JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                // Repainting after showing makes a reused dialog redraw its contents.
                if (b) super.repaint();
            }
        };
        // Only a weak reference is kept, so once nothing else holds the dialog it can be collected
        // and the next call builds a new one.
        wrEditDialog = new WeakReference<JDialog>(dlgEdit);
        // Hiding on close, rather than disposing, keeps the dialog available for reuse while it is
        // referenced.
        dlgEdit.setDefaultCloseOperation(dlgEdit.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());
        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        
        // The edit panel comes from a separate PropertyValueJfc sharing this model, so it edits
        // the same hub but does not update this instance's dttxtCreated.
        PropertyValueJfc jfc = new PropertyValueJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(new JScrollPane(panEdit), BorderLayout.CENTER);
        // Input map condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so Escape hides the dialog
        // wherever focus sits inside it.
        panEdit.getInputMap(2).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PropertyValueJfcBase.this.getEditDialog(null).setVisible(false);
            }
        });

        OAJfcUtil.pack(dlgEdit);

        Dimension dimMax;
        if (win != null) dimMax = win.getSize();
        else dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dim = dlgEdit.getSize();
        // The packed size is grown by 25 percent, capped at the owner's size, then raised to at
        // least 75 percent of it. Example: packed 400x300 with a 1000x800 owner gives 500x375,
        // then a final 750x600; packed 900x700 gives 1000x800.
        dim.width = (int) (1.25 * dim.width);
        dim.height = (int) (1.25 * dim.height);
        dim.width = Math.min(dim.width, dimMax.width);
        dim.height = Math.min(dim.height, dimMax.height);
        dimMax.width = (int) (.75 * dimMax.width);
        dimMax.height = (int) (.75 * dimMax.height);
        dim.width = Math.max(dim.width, dimMax.width);
        dim.height = Math.max(dim.height, dimMax.height);

        dlgEdit.setSize(dim);
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }

    public OALabel createIdLabel() {
        OALabel lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }

    public OADateTimeTextField createCreatedDateTimeTextField() {
        // Each field factory returns a new component bound to getHub() under the named property,
        // with a starting width and a minimum and maximum column count.
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created", 15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }

    /** name of property. */
    public OATextField createNameTextField() {
        OATextField txt = new OATextField(getHub(), "name", 18);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(35);
        return txt;
    }

    /** value of property. */
    public OATextField createValueTextField() {
        OATextField txt = new OATextField(getHub(), "value", 22);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(120);
        return txt;
    }

    /** set to true to ignore this property. */
    public OACheckBox createIgnoreCheckBox() {
        OACheckBox chk = new OACheckBox(getHub(), "ignore");
        return chk;
    }

    /** note about this property. */
    public OATextField createNoteTextField() {
        OATextField txt = new OATextField(getHub(), "note", 22);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(120);
        return txt;
    }

    /** adds a spellchecker and a tooltip hint about the right click options */
    protected void setup(JTextComponent txt) {
        // The tooltip keeps any existing text and adds a hint line. Example: "Enter name" becomes
        // "<html>Enter name<br><small><i>Right click for more options", and an empty tooltip
        // becomes just the HTML hint.
        new OATextController(txt, Resource.getSpellChecker(), true);
        
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) {
            s = "<html>" + s;
            s += "<br>";
        }
        else s = "<html>";
        s += "<small><i>Right click for more options";
        txt.setToolTipText(s);
    }    
    
    /** OATextField that will do autoComplete using propertyPath, default is PP_Display */
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    /**
     * Completion uses the given property path on the hub, with 6 columns growing to at most 8.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 6);  
        txt.setMaximumColumns(8);
        txt.setToolTipText("Search using Id");
        return txt;
    }

    /**
     * Does nothing for a null name or before getCardPanel has built the panel, so callers that
     * must show a card call getCardPanel first.
     */
    public void showCardPanel(String name) {
        if (name == null) return;
        if (cardPanel == null) return;
        getCardLayout().show(getCardPanel(), name);
    }

    protected void onShowListPanel() {
        showCardPanel(CARD_List);
    }
    protected void onShowEditPanel() {
        showCardPanel(CARD_Edit);
    }
    /**
     * Hook run after a new or inserted record; by default it shows the edit card.
     */
    protected void onNewPropertyValueCreated() {
        onShowEditPanel();
    }
    /**
     * No component is passed, so the dialog's owner comes from JfcDelegate.getWindow(null) or,
     * failing that, the main window.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            getEditDialog(null).setVisible(true);
        }
    }

    /**
     * The search model is limited to this hub's records, and the search-from and search-tree
     * panels are turned off by returning null. The view is created once and cached.
     */
    public PropertyValueSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) return jfcSearchHub;

        PropertyValueSearchModel modelSearch = new PropertyValueSearchModel();
        modelSearch.setSearchFromHub(getHub());
        jfcSearchHub = new PropertyValueSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
     * The result is read right after setVisible returns. With multi-select, only chosen records
     * that are in this hub are copied over. Example: choosing A, B and C when the hub holds A and
     * C leaves A and C selected, with A passed to setAO.
     */
    protected void onHubSearch() {
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) return;
        
        if (getModel().getAllowMultiSelect()) {
            getModel().getMultiSelectHub().clear();
            for (PropertyValue propertyValue : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(propertyValue)) {
                    getModel().getMultiSelectHub().add(propertyValue);
                }
            }
            // getAt(0) gives the first kept record, which is passed to setAO even when no chosen
            // record was in the hub.
            getHub().setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            // A single chosen record becomes current only if it belongs to this hub; anything else
            // is ignored.
            PropertyValue propertyValue = getSearchHubJfc().getSelected();
            if (propertyValue != null && getHub().contains(propertyValue)) {
                getHub().setAO(propertyValue);
            }
        }
    }
    
    
    /**
     * Default search view; main overrides this to attach its own after-search step.
     */
    protected PropertyValueSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            jfcSearch = new PropertyValueSearchJfc();
        }
        return jfcSearch;
    }
    /**
     * beforeInput prepares the search model before the dialog opens. The method returns null when
     * the dialog closes without a selection.
     */
    protected PropertyValue onSearch() {
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        PropertyValue propertyValue = null;
        if (getSearchJfc().wasSelected()) {
            propertyValue = getSearchJfc().getSelected();
        }
        return propertyValue;
    }

    /**
     * Kept apart from jfcSearch so the add dialog and the search dialog each hold their own
     * criteria and selection.
     */
    protected PropertyValueSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new PropertyValueSearchJfc();
        }
        return jfcAdd;
    }

    /**
     * Returns quietly when the dialog closes without a selection or with none chosen; otherwise
     * the record is appended to the hub and passed to setAO.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        PropertyValue propertyValue = getAddJfc().getSelected();
        if (propertyValue == null) return;
        getHub().add(propertyValue);
        getHub().setAO(propertyValue);
    }

    public static void main(String[] args) {
    	// The demo logs in a local admin user with edit-processed rights before sample data is
    	// created.
    	AppUser user = new AppUser();
    	user.setAdmin(true);
    	user.setEditProcessed(true);
    	AppUserLogin userLogin = new AppUserLogin();
    	userLogin.setAppUser(user);
    	ModelDelegate.setLocalAppUserLogin(userLogin);
    	
    	TestDelegate td = new TestDelegate();
    	td.createSampleData(null);

        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        // The demo subclass replaces getSearchJfc so that after each search the original hub is
        // shared with the search results hub.
        PropertyValueJfc ui = new PropertyValueJfc() {
            @Override
            protected PropertyValueSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new PropertyValueSearchJfc(false) {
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
                getModel().getOriginalHub().setSharedHub(  this.getSearchJfc().getModel().getHub());
            }
        };
        // New and delete are enabled for the demo whatever the model's defaults are.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        
        
        final JFrame frm = new JFrame();
        // The frame is registered as the main window with JfcDelegate before any views are built.
        JfcDelegate.setMainWindow(frm);
        
        
        frm.setTitle(ui.getModel().getDisplayName());
        frm.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu(ui.getModel().getPluralDisplayName());
        menu.add(ui.createNewMenuItem());
        menu.add(ui.createSaveMenuItem());
        menu.addSeparator();
        menu.add(ui.createDeleteMenuItem());
        menuBar.add(menu);
        frm.setJMenuBar(menuBar);
        
        // The tree holds the cached title node with the cached record node under it, so selecting
        // in the tree switches the card panel on the Main tab.
        OATree tree = new OATree(15,17);
        tree.setAllowDnD(true);
        
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        tn.add(ui.getTreeNode());
        
        String cmd = "esc";
        // In the demo, Escape anywhere in the frame's focused window ends the program.
        tree.getInputMap(tree.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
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
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);

        
        // The check boxes are bound to the local user hub, so ticking them changes the logged-in
        // user's edit-processed and admin flags while the demo runs.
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

        // The Sample tab shows each single-record widget (label, combo, table combo and list) laid
        // out one per row.
        pan = new JPanel(new GridBagLayout());
        pan.setBorder(new EmptyBorder(20,20,10,10));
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
        gc.weighty = 1;
        gc.weightx = 1;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);

        
        pan.add(new JLabel(), gc);
        
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);
        tabbedPane.add("Sample", panx);

        
        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, 
                new JScrollPane(tree),
                tabbedPane
            );
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
        
        OAJfcUtil.pack(frm);
        
        Dimension d = frm.getSize();
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        // The packed size is capped to leave an 80-pixel margin. Example: packed 1400x1000 on a
        // 1280x1024 screen gives 1200x944, placed at 40,40.
        d.width = Math.min(d.width,dimScreen.width-80);
        d.height = Math.min(d.height,dimScreen.height-80);

        
        frm.setSize(d);
        frm.setLocation (new Point(40,40));
        frm.setVisible(true);
    }
    
}
