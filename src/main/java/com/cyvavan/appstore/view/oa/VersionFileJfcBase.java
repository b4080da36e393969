/*
 * Builds the Swing pieces for editing and browsing VersionFile objects: tree nodes, label, combo
 * boxes, list, tables, toolbars, popup menus, a form panel, a list/edit card panel and a modeless
 * edit dialog. Every widget is bound to the hub of one VersionFileModel, and most factory methods
 * return null when the model's matching allow flag is off, so callers check for null before
 * adding. Several pieces are created lazily and cached in fields, while actions reach one another
 * through protected hooks such as onSearch, onAdd, onShowEditPanel and onNewVersionFileCreated.
 * Call order matters in two places: the card panel must exist before showCardPanel does anything,
 * and dttxtCreated is only set once createEditPanel has run.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.VersionFileModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.appstore.model.search.VersionFileSearchModel;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Holds one VersionFileModel and hands out widgets bound to its hub; each constructor marks the
 * model as used by Swing and registers this instance with OAModelJfcUtil.
 */
public class VersionFileJfcBase implements OAModelJfcInterface {
    protected static Logger LOG = Logger.getLogger(VersionFileJfc.class.getName());
    
    
    /**
     * Property path used as the display text in labels, combo boxes, tree nodes, the table combo
     * box and the autocomplete field; the other PP_ constants are null, so their setters receive
     * no property path.
     */
    public static final String PP_Display = OAString.cpp("typeDisplay");
    public static final String PP_Icon = null;
    public static final String PP_Image = null;
    public static final String PP_ForeColor = null;
    public static final String PP_BackColor = null;
    public static final String PP_IconColor = null;
    public static final String PP_Font = null;

    /**
     * Shared by every widget built here; getHub() and all allow/viewOnly checks read from it.
     */
    protected VersionFileModel model;
    /**
     * Tree node remembered by setLastTreeNode so getTreeUsed can find the tree that shows this
     * data.
     */
    protected OATreeNode lastTreeNode;
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
    protected OAComboBox cbo;
    protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * Held weakly so the cached edit dialog can be collected once nothing else holds it;
     * getEditDialog then builds a new one.
     */
    private WeakReference<JDialog> wrEditDialog; 

    /**
     * Names under which the lazily built list and edit panels are registered in the card panel.
     */
    public static final String CARD_List = "list";
    public static final String CARD_Edit = "edit";

    protected JPanel cardPanel;
    protected CardLayout cardLayout;

    // objects used by this object
    // gui components
    protected VersionFileSearchJfc jfcSearch;
    /**
     * Cached search UI for onHubSearch, which searches within the current hub rather than the data
     * source.
     */
    protected VersionFileSearchJfc jfcSearchHub;
    /**
     * Cached search UI opened by onAdd to pick an object to add to the hub.
     */
    protected VersionFileSearchJfc jfcAdd;

    /**
     * Set by createEditPanel and used as the focus target of the new/insert menu items, so it is
     * null when those items are built before any edit panel exists.
     */
    protected OADateTimeTextField dttxtCreated;
    protected OADateTimeTextField tableDtTxtCreated;
    protected ApplicationVersionJfc jfcApplicationVersion;


    public VersionFileJfcBase() {
        model = new VersionFileModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public VersionFileJfcBase(Hub<VersionFile> hubVersionFile) {
        model = new VersionFileModel(hubVersionFile);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    /**
     * A null model falls back to a fresh VersionFileModel, so the model field is never null after
     * construction.
     */
    public VersionFileJfcBase(VersionFileModel modelVersionFile) {
        if (modelVersionFile == null) {
            model = new VersionFileModel();
        }
        else {
            this.model = modelVersionFile;
        }
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    @Override
    public Hub<VersionFile> getHub() {
        return model.getHub();
    }

    // Note: this can be used for detail panels that contain combobox, tables, etc
    private int level;
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    
    @Override
    public VersionFileModel getModel() {
        return model;
    }
    
    /**
     * Both icons are loaded from jar resources by file name; the plural icon marks title nodes and
     * toolbars.
     */
    public static Icon getIcon() {
        return Resource.getJarIcon("versionFile.gif");
    }
    public static Icon getTitleIcon() {
        return Resource.getJarIcon("versionFiles.gif");
    }

    /**
     * Returns null until a tree node has been recorded, otherwise whatever tree that node now
     * belongs to (which may itself be null if it was never added).
     */
    public OATree getTreeUsed() {
        if (lastTreeNode == null) return null;
        return lastTreeNode.getTree();
    }
    /**
     * Replaces the recorded node only when none exists or the recorded one is not in a tree, so
     * the first node actually placed in a tree stays the reference even if later nodes are
     * created.
     */
    protected void setLastTreeNode(OATreeNode tn) {
        if (lastTreeNode == null || lastTreeNode.getTree() == null) {
            lastTreeNode = tn;
        }
    }
    
    /**
     * Cached so repeated calls return the same title node; createTreeTitleNode makes a new one on
     * each call.
     */
    public OATreeTitleNode getTreeTitleNode() {
        if (titleNode == null) {
            titleNode = createTreeTitleNode();
        }
        return titleNode;
    }
    /**
     * Selecting the title node switches the card panel to the list view; its renderer shows the
     * plural display name in italics.
     */
    public OATreeTitleNode createTreeTitleNode() {
        OATreeTitleNode treeTitleNode =  new OATreeTitleNode(getModel().getPluralDisplayName()) {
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
                // The renderer component is captured on the first call where it is a JLabel and
                // reused; deriving the italic font on every render keeps the style even if the
                // renderer resets the font.
                if (lbl == null && comp instanceof JLabel) {
                    lbl = (JLabel) comp;
                }
                if (lbl != null) lbl.setFont( lbl.getFont().deriveFont(Font.ITALIC) );
                return comp;
            }
        };
        treeTitleNode.setIcon(getTitleIcon());
        treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));

        // Node images are limited to 20 pixels high and 32 wide, the same limits used for nodes,
        // labels, combos and lists below.
        treeTitleNode.setMaxImageHeight(20);
        treeTitleNode.setMaxImageWidth(32);

        setLastTreeNode(treeTitleNode);
        return treeTitleNode;
    }

    /**
     * Popup for the title node: search, new and insert first, then paste, then the collapse item,
     * which is always present.
     */
    public JPopupMenu createTreeTitleNodePopupMenu(final OATreeNode tn) {
        JPopupMenu menu = new JPopupMenu();

        JMenuItem miSearch = createSearchMenuItem();
        if (miSearch != null) menu.add(miSearch);

        JMenuItem miNew = createNewMenuItem();
        if (miNew != null) menu.add(miNew);

        JMenuItem miInsert = createInsertMenuItem();
        if (miInsert != null) menu.add(miInsert);

        // The separator depends only on search or new, so an insert item alone is not followed by
        // one.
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
     * ADD_MANUAL hands the action to onAdd, which lets the user pick an existing VersionFile and
     * adds it to the hub.
     */
    public OAMenuItem createAddMenuItem() {
        if (!getModel().getAllowAdd()) return null;        
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                VersionFileJfcBase.this.onAdd();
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
     * After the framework creates the object, onNewVersionFileCreated runs before the superclass
     * hook, which by default switches the card panel to the edit view.
     */
    public OAMenuItem createNewMenuItem(Hub<VersionFile> hub) {
        if (!getModel().getAllowNew()) return null;        
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewVersionFileCreated();
                super.afterActionPerformed();
            }
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setToolTipText("Create a new " + getModel().getDisplayName());
        // Takes dttxtCreated as it is at this moment, so the field focused after creation depends
        // on whether createEditPanel ran earlier.
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }        
    public OAMenuItem createInsertMenuItem() {
        return createInsertMenuItem(getHub());
    }    
    /**
     * Same flow as the new item but with the INSERT command and mnemonic I; it is also governed by
     * getAllowNew.
     */
    public OAMenuItem createInsertMenuItem(Hub<VersionFile> hub) {
        if (!getModel().getAllowNew()) return null;        
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewVersionFileCreated();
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
     * The tree is looked up from the node when the item is clicked, not when the menu is built,
     * because the node may not be in a tree yet at build time.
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
     * Cached node built with no leading path and no root hub, so createTreeNode falls back to the
     * model's hub as root.
     */
    public OATreeNode getTreeNode() {
        if (node != null) return node;
        node = createTreeNode(null, null, true);
        return node;
    }
    
    /**
     * The node's property path joins leadingPropertyPath with typeDisplay through OAString.cpp;
     * the model's hub becomes the root only when both hubRoot and the leading path are missing.
     */
    public OATreeNode createTreeNode(String leadingPropertyPath, Hub<VersionFile> hubRoot, boolean bIncludeChildren, OATreeNode... parentNodes) {        
        if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) hubRoot = getModel().getHub();
        OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "typeDisplay"), hubRoot, getHub()) {
            @Override
            public void objectSelected(Object obj) {
                super.objectSelected(obj);
                // showCardPanel does nothing while cardPanel is null, so the card panel is created
                // here before asking for the edit card.
                getCardPanel();
                onShowEditPanel();
            }
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
            // The popup is built on first request and stored on the node, so later requests reuse
            // it.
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
        
        // Dragging and dropping of objects is turned on for this node in both directions.
        node.setAllowDnD(true);
        node.setAllowDrop(true);
        node.setAllowDrag(true);
        
        node.setFontProperty(PP_Font);
        node.setSuffix(null);
        
        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);

        setLastTreeNode(node);
        
        // With multi-select on, tree selection also fills the model's multi-select hub.
        if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());
        
        if (!bIncludeChildren) return node;
        final OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);

        return node;
    }
    /**
     * Returns the first hub-less parent whose property path starts with propertyPath plus a dot,
     * ignoring case; e.g. "applicationVersion" matches a parent with path
     * "ApplicationVersion.files" but not one with "ApplicationVersionX". Returns null for a null
     * path or no match.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode ... parentNodes) {
        if (propertyPath == null) return null;
        for (OATreeNode tn : parentNodes) {
            // Parents that have their own hub are skipped; only path-based parents are candidates.
            if (tn.getHub() != null) continue;
            String pp = tn.getPropertyPath();
            if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase() + ".")) {
                return tn;
            }
        }
        return null;
    }
    /**
     * Popup for object nodes, grouped as search/new/insert, remove/delete, cut/copy/paste, then
     * collapse; each separator is added only when its group produced an item.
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
     * getSearchObject runs the modal search through onSearch and returns the picked VersionFile or
     * null; afterwards the hub's AO is selected in the tree in use and the edit card is shown.
     */
    public OAMenuItem createSearchMenuItem() {
        if (!getModel().getAllowSearch()) return null;
        
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                VersionFile versionFile = VersionFileJfcBase.this.onSearch();
                return versionFile;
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
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
    }
    /**
     * Plain menu item whose action opens the in-hub search through onHubSearch.
     */
    public JMenuItem createHubSearchMenuItem() {
        if (!getModel().getAllowHubSearch()) return null;
        JMenuItem mi = new JMenuItem(getModel().getDisplayName() + " table search ...", Resource.getJarIcon("hubsearch16.png"));
        mi.setMnemonic(KeyEvent.VK_I);
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onHubSearch();
            }
        });
        return mi;
    }

    /**
     * With multi-select on, cut acts on the multi-select hub rather than only the active object.
     */
    public OAMenuItem createCutMenuItem() {
        if (!getModel().getAllowCut()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.CUT);
        mi.setText("Cut " + getModel().getDisplayName());
        
        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub( getModel().getMultiSelectHub() );
        return mi;
    }    
    public OAMenuItem createCopyMenuItem() {
        if (!getModel().getAllowCopy()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.COPY);
        mi.setText("Copy " + getModel().getDisplayName());
        mi.setToolTipText("Create a copy of " + getModel().getDisplayName());
        if (getModel().getAllowMultiSelect()) mi.setMultiSelectHub( getModel().getMultiSelectHub() );
        return mi;
    }    
    /**
     * Paste asks for confirmation before it runs.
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
     * Delete asks for confirmation and runs in a SwingWorker while showing the processing text.
     */
    public OAMenuItem createDeleteMenuItem() {
        if (!getModel().getAllowDelete()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.DELETE);
        mi.setText("Delete " + getModel().getDisplayName() + " ...");
        mi.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        mi.setMnemonic(KeyEvent.VK_D);
        mi.setUseSwingWorker(true);
        mi.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        return mi;
    }    
    /**
     * Remove takes the object out of this list only, as its tooltip says, unlike delete which
     * removes it from the system.
     */
    public OAMenuItem createRemoveMenuItem() {
        if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove " + getModel().getDisplayName() + " ...");
        mi.setToolTipText("remove " + getModel().getDisplayName() + " from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }

    /**
     * The label's renderer and tooltip hooks fetch the object by row from the hub and pass it to
     * this class's customizeRenderer and getToolTipText, so subclasses customise every widget in
     * one place.
     */
    public OALabel createLabel() {
        OALabel lbl = new OALabel(getHub(), OAString.cpp("typeDisplay"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus,
                    int row, boolean wasChanged, boolean wasMouseOver) {
                VersionFileJfcBase.this.customizeRenderer(lbl, VersionFileJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return VersionFileJfcBase.this.getToolTipText(VersionFileJfcBase.this.getHub().getAt(row), row, defaultValue);
            }
        };
        lbl.setMaximumColumns(20);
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
     * Hook shared by the label, combo box and list renderers; does nothing by default.
     */
    protected void customizeRenderer(final JLabel lbl, final VersionFile versionFile, boolean isSelected, boolean hasFocus,
            int row, boolean wasChanged, boolean wasMouseOver) {
    }
    
    /**
     * Hook shared by label and combo box tooltips; returns the framework's text unchanged by
     * default.
     */
    protected String getToolTipText(final VersionFile versionFile, int row, String defaultValue) {
        return defaultValue;
    }    
    
    /**
     * Cached combo box; createComboBox builds a new one on each call.
     */
    public OAComboBox getComboBox() {
        if (cbo == null) cbo = createComboBox();
        return cbo;
    }
    
    /**
     * Unlike the label, the combo box passes the rendered object itself to the hooks, cast to
     * VersionFile.
     */
    public OAComboBox createComboBox() {
        OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("typeDisplay"), 15) {
            public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus,
                    int row, boolean wasChanged, boolean wasMouseOver) {
                VersionFileJfcBase.this.customizeRenderer(lbl, (VersionFile) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
            }
            public String getToolTipText(Object object, int row, String defaultValue) {
                return VersionFileJfcBase.this.getToolTipText((VersionFile) object, row, defaultValue);
            }
        };

        cbo.setPopupColumns(17);
        cbo.setMaximumRowCount(15);
        cbo.setMaximumColumns(20);
        cbo.setMinimumColumns(7);

        cbo.setIconColorProperty(PP_IconColor);
        cbo.setImageProperty(PP_Icon);
        cbo.setFormat(null);
        // Shown as grey italic "select" when no object is chosen.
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
     * Drop-down whose popup is a table over the hub, with columns supplied by the search UI's
     * createTableColumns; clearing sets the hub's AO to null.
     */
    public OATableComboBox createTableComboBox() {
        final OATable table = new OATable(getHub());  
        table.setAllowDnD(false);
        table.setAllowSorting(false);
        table.addCounterColumn();        
        getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 3, true);
        table.resizeColumnsToFitHeading();
        final OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
            public void onClear() {
                getHub().setAO(null);
            }
        };
        cboTable.allowClearButton(true);
        cboTable.setIconColorProperty(PP_IconColor);
        cboTable.setColumns(15);
        cboTable.setMaximumColumns(20);
        return cboTable;
    }
    
    public OAList getList() {
        if (lst == null) lst = createList();
        return lst;
    }
    
    /**
     * List over the hub showing typeDisplay; the superclass renders first, then the shared hook
     * runs with wasChanged and wasMouseOver passed as false.
     */
    public OAList createList() {
        OAList lst = new OAList(getHub(), OAString.cpp("typeDisplay"), 12, 15) {
            @Override
            public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
                VersionFileJfcBase.this.customizeRenderer(label, VersionFileJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
            }
        };
        lst.setMinimumColumns(5);
        lst.setMaximumColumns(20);
        lst.setAllowDnD(true);
        // Items may be removed from the list, while delete and insert are turned off.
        lst.setAllowRemove(true);
        lst.setAllowDelete(false);
        lst.setAllowInsert(false);

        lst.setImageProperty(null);
        lst.setMaxImageHeight(20);
        lst.setMaxImageWidth(32);
        lst.setIconColorProperty(PP_IconColor);
        lst.setBackgroundColorProperty(null);

        lst.setDoubleClickButton(null);
        
        // With multi-select on, list selection drives the model's multi-select hub.
        if (model.getAllowMultiSelect()) lst.setSelectionHub(getModel().getMultiSelectHub());        
        lst.setBorder(new EmptyBorder(3,3,1,1));

        return lst;
    }
    /**
     * Builds a new list (not the cached one) that starts one row high with a grey line border, and
     * places below it whichever of the goto, add, new, delete, remove and refresh buttons the
     * model allows.
     */
    public JPanel createGrowingList() {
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
    
    /**
     * Combo box whose drop-down is the tree from createSearchTree, bound to the hub with
     * PP_Display.
     */
    public OATreeComboBox createSearchTreeComboBox() {
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(15);
        return cbo;
    }
    
    /**
     * Builds a standalone tree with a title node and one child node over the hub, reading icons
     * and PP_ constants through VersionFileJfc; double-click opens the edit dialog through
     * onDoubleClickTreeNode.
     */
    public OATree createSearchTree() {
        OATree tree = new OATree();
        tree.setPreferredSize(10, 19);
        
        final OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());        
        tnode.setIcon(VersionFileJfc.getTitleIcon());
        tree.add(tnode);

        final OATreeNode node = new OATreeNode(VersionFileJfc.PP_Display, getHub()) {
            public void onDoubleClick(Object obj, MouseEvent e) {
                onDoubleClickTreeNode();
            }
        };

        if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());

        node.setIcon(VersionFileJfc.getIcon());
        node.setForegroundColorProperty(VersionFileJfc.PP_ForeColor);
        node.setBackgroundColorProperty(VersionFileJfc.PP_BackColor);
        node.setIconColorProperty(VersionFileJfc.PP_IconColor);
        node.setImageProperty(VersionFileJfc.PP_Icon);
        node.setFontProperty(VersionFileJfc.PP_Font);

        node.setMaxImageHeight(20);
        node.setMaxImageWidth(32);

        tnode.add(node);
        return tree;
    }

    public JPanel createTablePanel() {
        return createTablePanel(true, true);
    }

    /**
     * Table in a titled scroll pane, with an optional find toolbar above and an optional command
     * toolbar below, each wrapped in an OAScroller.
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
            final JToolBar toolBar = createToolBar(ToolBarOptions.createSouthTableToolBar());
            if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);
        }

        return pan;
    }
    
    /**
     * Read-only variant built from labels instead of editors, with only the south toolbar.
     */
    public JPanel createReadOnlyTablePanel() {
        OATable table = createReadOnlyTable();
        OATableScrollPane tableScrollPane = createTableScrollPane(table);
        tableScrollPane.setBorder(new TitledBorder(""));

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(tableScrollPane, BorderLayout.CENTER);
        final JToolBar toolBar = createToolBar(ToolBarOptions.createSouthTableToolBar());
        if (toolBar != null) pan.add(new OAScroller(toolBar), BorderLayout.SOUTH);

        return pan;
    }
    
    /**
     * Set to true once createCombinedPanel has run for this instance.
     */
    protected boolean bHasCombinedPanel;

    public JPanel createCombinedPanel() {
        return createCombinedPanel(false);
    }
    /**
     * Pairs the form panel with either a list (side by side) or a table (stacked) in one split
     * pane, with the table toolbar on top.
     */
    public JPanel createCombinedPanel(final boolean bUseList) {

        bHasCombinedPanel = true;

        JComponent comp = new JScrollPane(createEditPanel(false));

        final JComponent compx = comp;

        Dimension d = new Dimension(5,5);
        // A 5x5 minimum lets the split pane shrink the form almost to nothing.
        comp.setMinimumSize(d);
        final JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, 
                bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), 
                comp
                ) {
            // Sizes are only known once the pane is added to a displayed hierarchy, so the resize
            // rules run in addNotify.
            @Override
            public void addNotify() {
                super.addNotify();
                final Dimension d = getSize();
                final Dimension d2 = compx.getPreferredSize();

                // If the form wants more height than the whole split pane has, the resize weight
                // drops from .95 to .25 so the form gets most of any later growth.
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                
                if (!bUseList && getLevel() > 1) {
                    // For nested panels (level above 1) the divider is placed far past the pane's
                    // size, so it ends at the bottom edge and the table keeps the space.
                    setDividerLocation(9999);
                }
                
            }
        };        
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // With a list, weight 0 gives all extra width to the form; with a table, .95 gives 95% of
        // extra height to the table.
        splitPane.setResizeWeight(bUseList ? 0 : .95);
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;
    }
    /**
     * General form of the combined panel: any two components, the same bottom-growth and nesting
     * rules for vertical splits, and a toolbar only when options are given.
     */
    public JPanel createSplitPanel(final int splitType, ToolBarOptions tbOptions, JComponent compTop, final JComponent compBottom) {
        
        compBottom.setMinimumSize(new Dimension(5,5));
        final JSplitPane splitPane = new OASplitPane(splitType, 
                compTop, compBottom
                ) {
            @Override
            public void addNotify() {
                super.addNotify();
                final Dimension d = getSize();
                final Dimension d2 = compBottom.getPreferredSize();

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
        if (tbOptions != null) pan.add(new OAScroller(createToolBar(tbOptions)), BorderLayout.NORTH);
        return pan;
    }

    
    /**
     * Table popup: goto, new, insert, save, remove, delete, then cut/copy/paste; remove and delete
     * each add their own separator.
     */
    public JPopupMenu createTablePopupMenu() {
        JPopupMenu pmenu = new JPopupMenu();

        OAMenuItem mi;

        mi = createGotoEditMenuItem();
        if (mi != null) pmenu.add(mi);
        
        mi = createTableNewMenuItem();
        if (mi != null) {
            // Focus target comes from tableDtTxtCreated here, replacing the one set inside the
            // factory.
            mi.setFocusComponent(tableDtTxtCreated);
            pmenu.add(mi);
        }

        mi = createInsertMenuItem();
        if (mi != null) {
            // createInsertMenuItem set dttxtCreated as focus target; this call replaces it for
            // table use.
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
     * Opens the shared edit dialog, building it on first use, with this menu item as the component
     * that locates the owner window.
     */
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
            public boolean onActionPerformed() throws Exception {
                JDialog dlg = getEditDialog(this);
                dlg.setVisible(true);
                return true;
            }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }    
    /**
     * Unlike createNewMenuItem, this item does not call onNewVersionFileCreated, so creating from
     * the table does not switch cards.
     */
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) return null;        
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new " + getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtCreated);
        return mi;
    }        

    public OATableScrollPane createTableScrollPane(final OATable table) {
        final OATableScrollPane spTable = new OATableScrollPane(table, 1);
        return spTable;
    }    
    /**
     * Table-level tooltip hook returning the default text.
     */
    protected String getToolTipText(OATable table, int row, int col, String defaultValue) {
        return defaultValue;
    }

    /**
     * With table filtering on, the table runs over a new empty hub that takes the model's hub as
     * master filter hub; otherwise it shows the model's hub directly.
     */
    public OATable createTable() {
        final Hub<VersionFile> hubTable;
        if (getModel().getAllowTableFilter()) hubTable = new Hub(VersionFile.class);
        else hubTable = getModel().getHub();
        
        OATable table = new OATable(hubTable) {
            public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row,
                    int column, boolean wasChanged, boolean wasMouseOver) {
            }
            @Override
            public String getToolTipText(int row, int col, String defaultValue) {
                defaultValue = super.getToolTipText(row, col, defaultValue);
                return defaultValue;
            }
            // Double-click opens the edit dialog only when go-to-edit is allowed.
            public void onDoubleClick() {
                if (VersionFileJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = getEditDialog(this);
                    dlg.setVisible(true);
                }
            }
        };  
        // Identity comparison detects the filtering case set up above.
        if (hubTable != getModel().getHub()) {
            table.setMasterFilterHub(getModel().getHub());
        }
        
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        table.addCounterColumn();
        // Adds a checkbox column bound to the multi-select hub when multi-select is on.
        if (getModel().getAllowMultiSelect()) table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 5);
    
        createTableColumns(table);
        
        table.setPreferredSize(3, 2, true);
        table.setShowChanges(true);

        table.resizeColumnsToFitHeading();

        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }
    /**
     * Editable columns: Type via the enum combo box and File Path via a text field, the latter
     * with a text filter on filePath when table filtering is on.
     */
    public void createTableColumns(final OATable table) {
        OATableColumn tc;

        tc = table.addColumn("Type", 15, createTypeComboBox());
        
        tc = table.addColumn("File Path", 20, createFilePathTextField());
        if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("filePath"));
    }
    
    /**
     * Same hub choice, double-click and popup as createTable, but the columns are labels, and the
     * master filter hub is set whenever filtering is on.
     */
    public OATable createReadOnlyTable() {
        final Hub<VersionFile> hubTable;
        if (getModel().getAllowTableFilter()) hubTable = new Hub(VersionFile.class);
        else hubTable = getModel().getHub();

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
                if (VersionFileJfcBase.this.getModel().getAllowGotoEdit()) {
                    JDialog dlg = getEditDialog(this);
                    dlg.setVisible(true);
                }
            }
        };
        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        if (getModel().getAllowTableFilter()) table.setMasterFilterHub(getModel().getHub());
        table.addCounterColumn();
        if (getModel().getAllowMultiSelect()) table.addSelectionColumn(getModel().getMultiSelectHub(), "Select", 6);
       
        createReadOnlyTableColumns(table);
        table.resizeColumnsToFitHeading();
        table.setPreferredSize(3, 2, true);

        table.setComponentPopupMenu(createTablePopupMenu());
        return table;
    }
    
    
    /**
     * Type is shown through a shared hub of the enum's display names, linked by setLinkHubOnPos to
     * the model hub's type property, so the label follows the active object's type.
     */
    protected void createReadOnlyTableColumns(final OATable table) {
        OATableColumn tc;
        Hub h;
        OALabel lbl;
        h = OAObjectEnumDelegate.getDisplayNameValues(VersionFile.class, "type").createSharedHub();
        h.setLinkHubOnPos(getModel().getHub(), "type");
        lbl = new OALabel(h, "");
        tc = table.addColumn("Type", 15, lbl);
        
        lbl = new OALabel(getHub(), "filePath", 22);
        tc = table.addColumn("File Path", 20, lbl);
        if (getModel().getAllowTableFilter()) tc.setFilterComponent(new OATextFieldFilter("filePath"));
    }
        

    /**
     * After the button's action, the edit dialog is shown before the superclass hook runs.
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        final OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
            @Override
            public void afterActionPerformed() {
                JDialog dlg = getEditDialog(this);
                dlg.setVisible(true);
                super.afterActionPerformed();
            }
        };
        cmd.setToolTipText("go to the selected " + getModel().getDisplayName());
        OAButton.setup(cmd);
        return cmd;
    }
    
    
    /**
     * Add opens the picker through onAdd; view-only mode is passed to the button's controller.
     */
    public OAButton createAddButton() {
        if (!getModel().getAllowAdd()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.ADD_MANUAL) {
            public boolean onActionPerformed() throws Exception {
                VersionFileJfcBase.this.onAdd();
                return true;
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Add ...");
        OAButton.setup(cmd);
        return cmd;
    }
    
    /**
     * Like the new menu item, it runs onNewVersionFileCreated before the superclass hook.
     */
    public OAButton createNewButton() {
        if (!getModel().getAllowNew()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.NEW) {
            @Override
            public void afterActionPerformed() {
                onNewVersionFileCreated();
                super.afterActionPerformed();
            }
        };
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("New");
        cmd.setup();
        cmd.setToolTipText("Create new " + getModel().getDisplayName());
        return cmd;
    }
    /**
     * Insert needs both new and move permission, since it places the object at a position in the
     * list.
     */
    public OAButton createInsertButton() {
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
            @Override
            public void afterActionPerformed() {
                onNewVersionFileCreated();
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
     * With multi-select on, save acts on the multi-select hub.
     */
    public OAButton createSaveButton() {
        if (!getModel().getAllowSave()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.SAVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Save");
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub( getModel().getMultiSelectHub() );
        cmd.setup();
        cmd.setToolTipText("Save " + getModel().getDisplayName());
        return cmd;
    }
    public OAButton createRemoveButton() {
        if (!getModel().getAllowRemove()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.REMOVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub( getModel().getMultiSelectHub() );
        cmd.setText("Remove");
        cmd.setup();
        cmd.setToolTipText("Remove " + getModel().getDisplayName() + " from this list");
        return cmd;
    }        
    /**
     * Delete acts on the multi-select hub when multi-select is on, asks for confirmation and runs
     * in a SwingWorker.
     */
    public OAButton createDeleteButton() {
        if (!getModel().getAllowDelete()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        
        if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub( getModel().getMultiSelectHub() );
        cmd.setConfirmMessage("OK to Delete this "+getModel().getDisplayName()+" from system?");
        cmd.setText("Delete ...");
        cmd.setup();
        
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Processing ...", "Please wait while deleting " + getModel().getDisplayName());
        cmd.setToolTipText("Delete " + getModel().getDisplayName());
        return cmd;
    }    
    /**
     * Refresh reloads the hub's objects; built only when getAllowRefresh is true.
     */
    public OAButton createRefreshButton() {
        if (!getModel().getAllowRefresh()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh " + getModel().getDisplayName() + " from DataSource");
        return cmd;
    }
    
    /**
     * Up and down buttons are built only when the model allows moving objects.
     */
    public OAButton createMoveUpButton() {
        if (!getModel().getAllowMove()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.UP);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " up in the list");
        return cmd;
    }
    public OAButton createMoveDownButton() {
        if (!getModel().getAllowMove()) return null;
        final OAButton cmd = new OAButton(getHub(), OAButton.DOWN);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setup();
        cmd.setToolTipText("Move current " + getModel().getDisplayName() + " down in the list");
        return cmd;
    }

    
    /**
     * Non-floating rollover toolbar: a 10-pixel leading gap, the items chosen by the options, then
     * glue that takes the spare width so the items stay packed at the left.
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
     * Adds groups in a fixed order (back, title, label, goto, commands, search, find, hub search,
     * custom, download); each group appears only when its option flag is set and its factory
     * returns a button.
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
            OALabel lbl = new OALabel(getHub(), OAString.cpp("typeDisplay"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("typeDisplay"));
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
                // The gap after goto is skipped when command buttons follow, keeping them next to
                // it.
                if (!tbo.bCommands) {
                    toolBar.add(Box.createHorizontalStrut(10));
                }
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
                // New and insert buttons in toolbars focus tableDtTxtCreated after they run.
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
            if (jcmd == null) {
                // Clears bSearch on the caller's options object when no search button is allowed,
                // so the hub search button below can take its place; the options object stays
                // changed afterwards.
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
                lbl.setToolTipText("Search using Type");
                // The Find label is tied through createOnlyHubNotEmpty to whether the hub has
                // objects.
                OAJfcControllerFactory.createOnlyHubNotEmpty(getHub(), lbl);
                toolBar.add(lbl);
                toolBar.add(Box.createHorizontalStrut(5));
                toolBar.add(new OAResizePanel(txt));
                toolBar.add(Box.createHorizontalStrut(10));
            }
        }
        // Hub search is only offered when there is no regular search button.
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
     * Hook for subclasses to add their own toolbar buttons; does nothing by default.
     */
    public void addCustomCommands(JToolBar toolBar) {
        if (toolBar == null) return;
    }
    
    
    public JButton createGoBackButton() {
        return null;
    }
    /**
     * Switches the card panel back to the list view; does nothing visible until the card panel
     * exists.
     */
    public JButton createGotoListButton() {
        if (!getModel().getAllowGotoList()) return null;
        final JButton cmd = new JButton();
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.GoBack")));
        cmd.setText("Listing");
        cmd.setToolTipText("Go to listing");
        cmd.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showCardPanel(CARD_List);
                }
            }
        );
        OAButton.setup(cmd);
        return cmd;
    }
    public OAButton createSearchButton() {
        return createSearchButton(false);
    }
    /**
     * When search is not allowed but bForSuperUser is true, the button is still built and its
     * visibility is tied to the super-admin check on the hub.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
        boolean bAllow = getModel().getAllowSearch();
        if (!bAllow && !bForSuperUser) return null;
        OAButton cmd = new OAButton(getHub(), getModel().getDisplayName() + " search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            public Object getSearchObject() {
                VersionFile versionFile = VersionFileJfcBase.this.onSearch();
                return versionFile;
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
        if (!bAllow) {
            cmd.getController().getVisibleChangeListener().addOnlySuperAdmin(getHub());
        }
        return cmd;
    }
    /**
     * Runs the in-hub search before the superclass hook finishes the action.
     */
    public JButton createHubSearchButton() {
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
     * Offers a CSV download of the hub's data, tied through createOnlyHubNotEmpty to whether the
     * hub has objects.
     */
    public JButton createDownloadButton() {
        if (!getModel().getAllowDownload()) return null;
        final JButton cmd = new JButton("Download ...");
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
        DownloadDialog dd = new DownloadDialog(getHub());
        addDownloadProperties(dd);
        dd.download();
    }
    /**
     * The download lists three columns: id, type and filePath.
     */
    protected void addDownloadProperties(DownloadDialog dd) {
        dd.addProperty("Id", "id");
        dd.addProperty("type", "type");
        dd.addProperty("filePath", "filePath");
    }
    
    /**
     * Built once: a CardLayout subclass that creates the list or edit panel the first time its
     * card is shown, so the form is not built until it is needed.
     */
    public JPanel getCardPanel() {
        if (cardPanel != null) return cardPanel;
        
        cardLayout = new CardLayout(5, 5) {
            JPanel panList;
            JPanel panEdit;
            @Override
            public void show(Container parent, String name) {
                // The anonymous layout adds panels to the outer cardPanel field, which is why that
                // field is assigned before the first show call.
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
        
        cardPanel = new JPanel(cardLayout);

        // make lists show first
        cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);
        // Showing the list card here builds the table panel at once, so the list is what appears
        // first; the edit card is built on its first show under the same name as the loading
        // label.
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
     * Form in a scroll pane with the one-object toolbar on top.
     */
    public JPanel createEditOnePanel(final JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createOneToolBar())), BorderLayout.NORTH);

        return pan;
    }
    public JPanel createEditCardPanel() {
        return createEditCardPanel(null);
    }
    /**
     * Same form as createEditOnePanel but with the edit-panel toolbar, which is what the card
     * panel's edit card uses.
     */
    public JPanel createEditCardPanel(final JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);

        return pan;
    }    
    
    /**
     * Returns the lazily filling layout once getCardPanel has run; before that it makes a plain
     * CardLayout.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) {
            cardLayout = new CardLayout(5, 5);
        }
        return cardLayout;
    }
    
    public JPanel createEditPanel() {
        return createEditPanel(true);
    }
    
    /**
     * Grid-bag form with one row per field: the label goes in the first cell, then the field is
     * added with gridwidth 0 so it ends the row and fills horizontally, and the constraints are
     * reset for the next row.
     */
    public JPanel createEditPanel(boolean bUseCombinedDetail) {
        
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;
        
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));
        
        JButton cmd;
        JComponent comp, comp2;
        JLabel lbl;
        OAComboBox cbo;
        OATextField txt;
        OALabel olbl;
        OADateTimeTextField dttxt;
        
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        
        dttxt = createCreatedDateTimeTextField();
        // In view-only mode each field's controller is set to view-only.
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // Stored so new/insert actions built afterwards can focus the Created field.
        dttxtCreated = dttxt;
        gc.gridwidth = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(dttxt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
 
        // The Application Version row appears only when the model for that relation asks for a UI.
        if (getModel().getApplicationVersionModel().getCreateUI()) {
        	lbl = new JLabel("Application Version:");
        	gc.anchor = GridBagConstraints.WEST;
        	panel.add(lbl, gc);
        	gc.anchor = GridBagConstraints.NORTHWEST;
        	gc.gridwidth = 0;
        	gc.fill = GridBagConstraints.HORIZONTAL;

        	olbl = createApplicationVersionLabel();
	        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        	// The row's label is tied through createOnlyAoNotNull to whether the hub has an active
        	// object.
        	OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
        	comp = olbl;

        	// Split button with goto and search actions for the related ApplicationVersion, shown
        	// beside its label.
        	cmd = createApplicationVersionCommand();  // hub fk		
        	comp2 = cmd;
        	panel.add(new OAResizePanel(comp, comp2), gc);
            
            gc.gridwidth = 1;
            gc.fill = GridBagConstraints.NONE;
        }
        
        lbl = new JLabel("Type:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        cbo = createTypeComboBox();
        if (getModel().getViewOnly()) cbo.getController().setViewOnly(true);
        cbo.setLabel(lbl);
        gc.gridwidth = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(cbo, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
 
        lbl = new JLabel("File Path:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createFilePathTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
 
        lbl = new JLabel("Calc Download Url:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        
        
        // The calc fields are always disabled (their enabled listener is set to always false) and
        // are display-only.
        txt = createCalcDownloadUrlTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Calc File Path:");

        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        
        
        txt = createCalcFilePathTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;
        lbl = new JLabel("Calc Is Jar File:");

        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        
        
        olbl = createCalcIsJarFileLabel();
        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
        olbl.setLabel(lbl);
        gc.gridwidth = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(new OAResizePanel(olbl, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        
        
        
        {
        	// A filler given weight 1 on both axes as the last row takes the panel's spare space,
        	// keeping the fields at the top-left.
        	JLabel filler = new JLabel("");
        	panel.add(filler, gc);
        	gc.gridwidth = GridBagConstraints.REMAINDER;
        	gc.weighty = 1.0;
        	gc.weightx = 1.0;
        	gc.fill = GridBagConstraints.BOTH;
        	panel.add(filler, gc);
        	gc.gridwidth = 1;
        	gc.weighty = 0.0;
        	gc.weightx = 0.0;
        	gc.fill = GridBagConstraints.NONE;
        }        
        return panel;
    }
    
    /**
     * Returns the cached dialog while the weak reference still holds it; otherwise builds a
     * modeless dialog owned by comp's window, or the main window when comp is null or has none.
     */
    public JDialog getEditDialog(Component comp) {
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }
        
        
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) {
            win = OAJfcUtil.getMainWindow();
        }

        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS) {
        	@Override
        	public void setVisible(boolean b) {
        		super.setVisible(b);
        		// Repaints after being shown so reused content is redrawn.
        		if (b) super.repaint();
        	}
        };
        // Cached before the content is built, so the Escape action inside can find this dialog
        // through getEditDialog.
        wrEditDialog = new WeakReference<>(dlgEdit);
        
        // Closing hides rather than disposes, so the same dialog can be shown again.
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dlgEdit.setLayout(new BorderLayout());
        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        
        
        // The form comes from a new VersionFileJfc on the same model, so it edits the same hub's
        // active object.
        VersionFileJfc jfc = new VersionFileJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(new JScrollPane(panEdit), BorderLayout.CENTER);

        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),"esc");
        panEdit.getActionMap().put("esc", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Escape hides the cached dialog; passing null is fine because the dialog already
                // exists.
                getEditDialog(null).setVisible(false);
            }
        });

        
        OAJfcUtil.pack(dlgEdit);
        Dimension dimMax;
        if (win != null) {
            dimMax = win.getSize();
        }
        else {
            dimMax = Toolkit.getDefaultToolkit().getScreenSize();
        }
        
        // Packed size is scaled by 1.25, capped at the owner or screen size, then raised to at
        // least 75% of it; e.g. packed 400x300 with a 1200x800 window gives 500x375, then 900x600.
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
    /**
     * Each call makes a new shared hub of the type enum's display names linked to the hub's type
     * property, so choosing an entry sets the active object's type.
     */
    public OAComboBox createTypeComboBox() {
        Hub h = OAObjectEnumDelegate.getDisplayNameValues(VersionFile.class, "type").createSharedHub();
        h.setLinkHubOnPos(getHub(), "type");
        OAComboBox cbo = new OAComboBox(h, "", 15);
        cbo.setMaximumColumns(20);
        cbo.setPopupColumns(18);
        return cbo;
    }    
    public OATextField createFilePathTextField() {
        OATextField txt = new OATextField(getHub(), "filePath", 22);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(120);
        return txt;
    }    
    /**
     * Shows calcIsJarFile as a checkbox-style label, which only displays the value.
     */
    public OALabel createCalcIsJarFileLabel() {
        OALabel lbl = new OACheckBoxLabel(getHub(), "calcIsJarFile", 5);
        lbl.setMaximumColumns(5);
        return lbl;
    }    
    public OATextField createCalcDownloadUrlTextField() {
        OATextField txt = new OATextField(getHub(), "calcDownloadUrl", 20);
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(120);
        return txt;
    }    
    public OATextField createCalcFilePathTextField() {
        OATextField txt = new OATextField(getHub(), "calcFilePath", 20);
        txt.getController().getEnabledChangeListener().addAlwaysFalse();
        OAJfcUtil.initializeCalcTextField(txt);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(120);
        return txt;
    }    
        
    /**
     * Delegates to the cached ApplicationVersionJfc, so the label follows that UI's hub.
     */
    public OALabel createApplicationVersionLabel() {
        OALabel lbl = getApplicationVersionJfc().createLabel();
        return lbl;
    }
    /**
     * Groups the ApplicationVersion goto and search buttons in one split button whose main button
     * cannot change; the search is built with bForSuperUser true, so it exists even when search is
     * not allowed.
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
        
        return mscmd;
    }

    /**
     * Adds a text controller with the spell checker and appends a hint line to the tooltip; e.g.
     * "Path" becomes "<html>Path<br><small><i>Right click for more options".
     */
    protected void setup(final JTextComponent txt) {
        new OATextController(txt, Resource.getSpellChecker(), true);
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) s = "<html>" + s + "<br>";
        else s = "<html>";
        s +=  "<small><i>Right click for more options";
        txt.setToolTipText(s);
    }
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    /**
     * Find field that searches the hub by the given property path, by default PP_Display.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 15);
        txt.setMaximumColumns(20);
        txt.setToolTipText("Search using Type");
        return txt;
    }
    
    /**
     * Built once and linked to this UI as parent; its search UI caps results at 1000 before the
     * search panel is first created.
     */
    public ApplicationVersionJfc getApplicationVersionJfc() {
        if (jfcApplicationVersion != null) return jfcApplicationVersion;

        jfcApplicationVersion = new ApplicationVersionJfc(getModel().getApplicationVersionModel()) {
            @Override
            protected ApplicationVersionSearchJfc getSearchJfc() {
                if (jfcSearch != null) return jfcSearch;
                VersionFileJfcBase.this.getModel().getApplicationVersionSearchModel().getApplicationVersionSearch().setMaxResults(1000);
                jfcSearch = new ApplicationVersionSearchJfc(VersionFileJfcBase.this.getModel().getApplicationVersionSearchModel());
                return jfcSearch;
            }
        };
        jfcApplicationVersion.setLevel(getLevel()+1);
        OAModelJfcUtil.setParent(jfcApplicationVersion, this);
        return jfcApplicationVersion;
    }

    /**
     * Does nothing for a null name or before getCardPanel has created the panel, which is why
     * callers that must show a card create the panel first.
     */
    public void showCardPanel(final String name) {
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
     * Hook run after new or insert; by default shows the edit card.
     */
    protected void onNewVersionFileCreated() {
        onShowEditPanel();
    }
    /**
     * Opens the edit dialog owned by the main window, since no component is passed.
     */
    protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) {
            JDialog dlg = getEditDialog(null);
            dlg.setVisible(true);
        }
    }

    
    // could be used to scan/select VersionFiles
    public VersionFileSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) return jfcSearchHub;

        VersionFileSearchModel modelSearch = new VersionFileSearchModel();
        modelSearch.setSearchFromHub(getHub());
        
        jfcSearchHub = new VersionFileSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
     * Reads the outcome once the dialog's setVisible returns; does nothing unless a selection was
     * made.
     */
    protected void onHubSearch() {
        VersionFileSearchJfc jfc = getSearchHubJfc();
        jfc.getDialog().setVisible(true);
        if (!jfc.wasSelected()) return;
        
        if (getModel().getAllowMultiSelect()) {
            // The multi-select hub is rebuilt from the search picks, keeping only objects already
            // in this hub; the first kept one becomes the active object.
            getModel().getMultiSelectHub().clear();
            for (VersionFile versionFile : jfc.getModel().getMultiSelectHub()) {
                if (getHub().contains(versionFile)) {
                    getModel().getMultiSelectHub().add(versionFile);
                }
            }
            ((Hub) getHub()).setAO(getModel().getMultiSelectHub().getAt(0));
        }
        else {
            VersionFile versionFile = jfc.getSelected();
            // A single pick becomes the active object only if it is in this hub.
            if (versionFile != null && getHub().contains(versionFile)) {
                getHub().setAO(versionFile);
            }
        }
    }

    protected VersionFileSearchJfc getSearchJfc() {
        
        // get the jfc
		if (jfcSearch == null) {
			jfcSearch = new VersionFileSearchJfc();
		}
		return jfcSearch;
    }
    
    /**
     * Resets the search model's input, shows the search dialog and returns the selected
     * VersionFile, or null when nothing was chosen.
     */
    protected VersionFile onSearch() {
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        VersionFile versionFile = null;
        if (getSearchJfc().wasSelected()) {
            versionFile = getSearchJfc().getSelected();
        }
        return versionFile;
    }
    
    protected VersionFileSearchJfc getAddJfc() {
        // get the jfc
        if (jfcAdd == null) {
            jfcAdd = new VersionFileSearchJfc();
        }
        return jfcAdd;
    }
    /**
     * Adds the picked object to the hub and makes it active; returns without change when the
     * dialog was cancelled or returned null.
     */
    protected void onAdd() {
        getAddJfc().getDialog().setVisible(true);

        if (!getAddJfc().wasSelected()) return;

        VersionFile versionFile = getAddJfc().getSelected();
        if (versionFile == null) return;

        getHub().add(versionFile);
        getHub().setAO(versionFile);
    }
    
    /**
     * Demo frame: logs in a local admin user, creates sample data, and shows a tree, the card
     * panel and sample widgets built by this class.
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

        // Sets the context hub to the local user hub before any UI is built.
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());

        
        // Override that, after each search, shares the search result hub into the model's original
        // hub so the results appear in the main views.
        VersionFileJfc ui = new VersionFileJfc() {
            @Override
            protected VersionFileSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new VersionFileSearchJfc(false) {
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
        
        // Turns on new and delete so those menu items are built instead of returning null.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);

        JFrame frm = new JFrame();
        // Registers the frame as main window, used as dialog owner when no component is passed.
        JfcDelegate.setMainWindow(frm);
        frm.setTitle(ui.getModel().getDisplayName());
        frm.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        
        JMenu menu;
        menu = new JMenu(ui.getModel().getPluralDisplayName());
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
        // The object node goes under the title node, giving a two-level tree.
        tn.add(ui.getTreeNode());

        String cmd = "esc";
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // In this demo, Escape anywhere in the window exits the program.
                System.exit(0);
            }
        });
        
        frm.setLayout(new BorderLayout());
        
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(ui.getCardPanel(), BorderLayout.CENTER);

        
        JToolBar toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);

        
        //TEST
        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
        
        // Checkboxes bound to the local user, toggling Edit Processed and Is Admin on the live
        // user.
        AppUserJfc jfcAU = new AppUserJfc(ModelDelegate.getLocalAppUserHub());
        OACheckBox chk = jfcAU.createEditProcessedCheckBox();
        chk.setText("Edit Processed");
        toolBar.add(chk);
        
        chk = jfcAU.createAdminCheckBox();
        chk.setText("Is Admin");
        toolBar.add(chk);
        
        JPanel panx = new JPanel(new BorderLayout());
        panx.add(toolBar, BorderLayout.NORTH);
        //END TEST
        
        
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.add("Main", pan);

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
        gc.gridwidth =gc. REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = gc.NONE;

        pan.add(new JLabel("Table Combo: "), gc);
        gc.gridwidth =gc. REMAINDER;
        gc.fill = gc.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = gc.NONE;
        
        
        pan.add(new JLabel("List: "), gc);
        gc.gridwidth =gc. REMAINDER;
        gc.fill = gc.BOTH;
        gc.weighty = 1.0;
        gc.weightx = 1.0;
        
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
        // The packed frame is capped at the screen size minus 80 pixels each way; e.g. 1500x900 on
        // a 1366x768 screen becomes 1286x688.
        d.width = Math.min(d.width, dimScreen.width - 80);
        d.height = Math.min(d.height, dimScreen.height - 80);
        frm.setSize(d);
        frm.setLocation(new Point(40, 40));
        frm.setVisible(true);
    }    

}
