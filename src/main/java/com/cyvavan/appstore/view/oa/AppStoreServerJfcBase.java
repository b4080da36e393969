/*
 * Builds Swing views for AppStoreServer objects, all bound to the hub held by an
 * AppStoreServerModel: tree nodes, label, combo boxes, list, tables, toolbars, menu items,
 * buttons, an edit form, a card panel and an edit dialog. Most menu-item and button factories read
 * the model's allow flags and return null when that action is off, so callers check for null
 * before adding. Tree selection and the search, new and insert actions switch the shared card
 * panel between its list and edit cards through showCardPanel. Tree nodes, combo boxes, the list,
 * the card panel, the search helpers and the edit dialog are created on first request and reused
 * after that. A main method builds a test frame over sample data.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.delegate.TestDelegate;
import com.cyvavan.appstore.model.AppStoreServerModel;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.propertypath.AppStoreServerPP;
import com.cyvavan.appstore.model.search.AppStoreServerSearchModel;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.appstore.view.DownloadDialog;
import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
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
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Each constructor ends up with a non-null model that has setForJfc(true), and registers this
 * instance with OAModelJfcUtil. Subclasses change behaviour by overriding the protected on...
 * hooks and the create... factories.
 */
public class AppStoreServerJfcBase implements OAModelJfcInterface {
    /**
     * The logger is named after AppStoreServerJfc rather than this base class, so log output from
     * both is grouped under one name.
     */
    protected static Logger LOG = Logger.getLogger(AppStoreServerJfc.class.getName());

	// OAModelJfcInteface properties
    /** Display property path: "name" */
	public static final String PP_Display = OAString.cpp("name");
    /** Icon property path: null */
	public static final String PP_Icon = null;
    /** Image property path: null */
	public static final String PP_Image = null;
    /** Forground color property path: null */
	public static final String PP_ForeColor = null;
    /** Background color property path: null */
	public static final String PP_BackColor = null;
    /** Icon color color property path: null */
	public static final String PP_IconColor = null;
    /** Font property path: null */
	public static final String PP_Font = null;
	
    /**
     * The model supplies the hub, the multi-select hub, the display names and every allow flag
     * that the factories below check.
     */
    protected AppStoreServerModel model;
    /**
     * The first tree node handed out that is still attached to a tree. setLastTreeNode maintains
     * it, and getTreeUsed uses it to find the tree to update after a search.
     */
    protected OATreeNode lastTreeNode;
    protected OATreeTitleNode titleNode;
    protected OATreeNode node;
	protected OAComboBox cbo;
	protected OATableComboBox cboTable;
    protected OAList lst;
    /**
     * Held weakly, so once the dialog is no longer strongly referenced it may be collected, and
     * getEditDialog then builds a fresh one.
     */
    private WeakReference<JDialog> wrEditDialog;
    /**
     * Card names used both to register the panels in cardPanel and to pick one through
     * showCardPanel.
     */
    public final static String CARD_List = "list";
    public final static String CARD_Edit = "edit";
    protected JPanel cardPanel;
	protected CardLayout cardLayout;
    /**
     * Three separate search helpers: jfcSearch serves the search button and menu item,
     * jfcSearchHub searches only within the current hub, and jfcAdd picks an object for onAdd.
     * Each keeps its own dialog state.
     */
    protected AppStoreServerSearchJfc jfcSearch;
    protected AppStoreServerSearchJfc jfcSearchHub;
    protected AppStoreServerSearchJfc jfcAdd;
    /**
     * Set by createEditPanel. The new and insert menu items read it when they are built and use it
     * as their focus component.
     */
    protected OADateTimeTextField dttxtCreated;
    protected OADateTimeTextField tableDtTxtCreated;
    protected RunningAppJfc jfcRunningApp;
    /**
     * Nesting depth set by the caller. Child views get level + 1, and split panes at level > 1
     * open with the bottom part collapsed.
     */
    private int level; 
    /**
     * Set to true once createCombinedPanel has been called.
     */
    protected boolean bHasCombinedPanel;

	// constructors
    public AppStoreServerJfcBase() {
        model = new AppStoreServerModel();
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public AppStoreServerJfcBase(Hub<AppStoreServer> hubAppStoreServer) {
        model = new AppStoreServerModel(hubAppStoreServer);
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public AppStoreServerJfcBase(AppStoreServerModel modelAppStoreServer) {
    	// A null model argument is replaced with a new default model, so model is never null
    	// afterwards.
    	if (modelAppStoreServer == null) modelAppStoreServer = new AppStoreServerModel();
        model = modelAppStoreServer;
        model.setForJfc(true);
        OAModelJfcUtil.register(this);
    }
    public Hub<AppStoreServer> getHub() {
        return model.getHub();
    }
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }    
    public AppStoreServerModel getModel() {
    	return model;
    }
    
    public static Icon getIcon() {
    	return Resource.getJarIcon("appStoreServer.gif");
    }
    public static Icon getTitleIcon() {
    	return Resource.getJarIcon("appStoreServers.gif");
    }

    /**
     * Returns null until a tree node or title node has been created.
     */
    public OATree getTreeUsed() {
    	if (lastTreeNode == null) return null;
    	return lastTreeNode.getTree();
    }    
	/**
	 * Replaces the remembered node only if none is stored or the stored one is not in a tree. A
	 * node already in a tree keeps its place even when later nodes are created, so getTreeUsed
	 * keeps pointing at that tree.
	 */
	protected void setLastTreeNode(OATreeNode tn) {
		if (lastTreeNode == null) {
			lastTreeNode = tn;
		}
		else if (lastTreeNode.getTree() == null) {
			lastTreeNode = tn;
		}
	}

    
	/**
	 * Lazily created and cached. Repeated calls return the same title node, so it can be added to
	 * only one tree.
	 */
	public OATreeTitleNode getTreeTitleNode() {
    	if (titleNode == null) {
    		titleNode = createTreeTitleNode();
    	}
    	return titleNode;
	}
	/**
	 * Builds a new title node on every call. Selecting it shows the list card, and its label is
	 * rendered in italics.
	 */
	public OATreeTitleNode createTreeTitleNode() {
    	final OATreeTitleNode treeTitleNode = new OATreeTitleNode(getModel().getPluralDisplayName()) {
    	    // Caches the first JLabel the renderer returns. Only that label gets its font turned
    	    // to italic on later calls.
    	    JLabel lbl;
    	    @Override
    	    public void objectSelected(Object obj) {
    	        super.objectSelected(obj);
    	        AppStoreServerJfcBase.this.onShowListPanel();
    	    }
            @Override
            public Component getTreeCellRendererComponent(Component comp, JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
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
    	// Images are limited to 20 pixels high and 32 wide so icons stay row-sized.
    	treeTitleNode.setIcon(getTitleIcon());
    	treeTitleNode.setPopupMenu(createTreeTitleNodePopupMenu(treeTitleNode));
		treeTitleNode.setMaxImageHeight(20);
		treeTitleNode.setMaxImageWidth(32);

		setLastTreeNode(treeTitleNode);
		return treeTitleNode;
	}
	/**
	 * Menu items come from the factory methods and are skipped when they return null. A separator
	 * follows the first group only if a search or new item exists.
	 */
	public JPopupMenu createTreeTitleNodePopupMenu(OATreeNode tn) {
    	JPopupMenu menu = new JPopupMenu();
    	JMenuItem miSearch = createSearchMenuItem();
    	if (miSearch != null) menu.add(miSearch);	
    	JMenuItem miNew = createNewMenuItem();
    	if (miNew != null) menu.add(miNew);
    	JMenuItem miInsert = createInsertMenuItem();
    	if (miInsert != null) menu.add(miInsert);
    	if (miSearch != null || miNew != null) menu.addSeparator();
    	
    	// The paste item brings its own trailing separator, so the collapse item is always last.
    	JMenuItem miPaste = createPasteMenuItem();
    	if (miPaste != null) {
        	menu.add(miPaste);
        	menu.addSeparator();
    	}
    	menu.add(createCollapseOthersMenuItem(tn));
    	return menu;
	}


    /**
     * Returns null when adding is not allowed. The ADD_MANUAL action hands control to onAdd, which
     * picks an existing server through the add dialog.
     */
    public OAMenuItem createAddMenuItem() {
        if (!getModel().getAllowAdd()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAButton.ADD_MANUAL) {
	        @Override
	        public boolean onActionPerformed() throws Exception {
	        	AppStoreServerJfcBase.this.onAdd();
	        	return true;
	        }
        };
        mi.setText("Add a "+getModel().getDisplayName());
        mi.setToolTipText("Add a "+getModel().getDisplayName());
        return mi;
    }
    /**
     * The no-argument forms bind the item to the model's hub. The overloads let a caller pass a
     * different hub.
     */
    public OAMenuItem createNewMenuItem() {
    	return createNewMenuItem(getHub());
    }
    /**
     * After the new object is created in the hub, onNewAppStoreServerCreated runs first (by
     * default it shows the edit card), then the superclass completes the action.
     */
    public OAMenuItem createNewMenuItem(Hub<AppStoreServer> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.NEW) {
        	@Override
        	public void afterActionPerformed() {
        		AppStoreServerJfcBase.this.onNewAppStoreServerCreated();
        		super.afterActionPerformed();
        	}
        };
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setToolTipText("Create a new "+getModel().getDisplayName());
        // Focuses the Created field only if createEditPanel has already run. Otherwise
        // dttxtCreated is still null at this point.
        mi.setFocusComponent(dttxtCreated);
        return mi;
    }
    public OAMenuItem createInsertMenuItem() {
    	return createInsertMenuItem(getHub());
    }
    /**
     * Same as the new item, but with the INSERT command and mnemonic I. It is also gated on
     * getAllowNew.
     */
    public OAMenuItem createInsertMenuItem(Hub<AppStoreServer> hub) {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(hub, OAMenuItem.INSERT) {
        	@Override
        	public void afterActionPerformed() {
        		AppStoreServerJfcBase.this.onNewAppStoreServerCreated();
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
	 * The listener resolves the tree when clicked, not when the item is built, so the item works
	 * even if the node is added to a tree later. It does nothing while the node has no tree.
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
	 * Cached like the title node. createTreeNode(null, null, true) binds it to the model's hub
	 * with the display path "name".
	 */
	public OATreeNode getTreeNode() {
		if (node != null) return node;
		node = createTreeNode(null, null, true);
		return node;
	}
	
	/**
	 * leadingPropertyPath prefixes "name" through OAString.cpp for nodes reached through a
	 * relationship. The model's hub is used as root only when neither a root hub nor a leading
	 * path is given. Selecting a node shows the edit card. Double-click opens the edit dialog when
	 * goto-edit is allowed.
	 */
	public OATreeNode createTreeNode(String leadingPropertyPath, Hub<AppStoreServer> hubRoot, boolean bIncludeChildren, OATreeNode ... parentNodes) {
    	if (hubRoot == null && OAString.isEmpty(leadingPropertyPath)) {
    		hubRoot = getModel().getHub();
    	}
		OATreeNode node = new OATreeNode(OAString.cpp(leadingPropertyPath, "name"), hubRoot, getHub()) {
    	    @Override
    	    public void objectSelected(Object obj) {
    	        super.objectSelected(obj);
    	        AppStoreServerJfcBase.this.onShowEditPanel();
    	    }
    		@Override
    		public void onDoubleClick(Object obj, MouseEvent e) {
    			AppStoreServerJfcBase.this.onDoubleClickTreeNode();
    		}
    		@Override
    		public JPopupMenu getPopupMenu() {
    			// The popup menu is built on first request and stored on the node, so later
    			// right-clicks reuse it.
    			JPopupMenu pm = super.getPopupMenu();
    			if (pm == null) {
    				pm = AppStoreServerJfcBase.this.createTreeNodePopupMenu(this);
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
    	// Drag and drop is turned on, together with both drop and drag.
    	node.setAllowDnD(true);

    	node.setAllowDrop(true);
    	node.setAllowDrag(true);

    	node.setFontProperty(PP_Font);
    	node.setSuffix(null);
		node.setMaxImageHeight(20);
		node.setMaxImageWidth(32);
		setLastTreeNode(node);
		// With multi-select on, node selections are mirrored into the model's multi-select hub.
		if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());
		
		// When children are not wanted, the node is returned as configured above.
		if (!bIncludeChildren) return node;
		
		OATreeNode[] nodes = (OATreeNode[]) OAArray.add(OATreeNode.class, parentNodes, node);
		
		return node;
	}
    /**
     * Looks among parentNodes without a hub of their own for one whose property path starts with
     * propertyPath plus a dot, ignoring case. For example, "runningApp" matches "RunningApp.name"
     * but not "runningAppX.name". Returns null for a null path or no match.
     */
    protected OATreeNode findNode(String propertyPath, OATreeNode... parentNodes) {
    	if (propertyPath == null) return null;
    	for (OATreeNode tn : parentNodes) {
    		if (tn.getHub() == null) {
    			String pp = tn.getPropertyPath();
    			if (pp != null && pp.toLowerCase().startsWith(propertyPath.toLowerCase()+".")) {
    				return tn;
    			}
    		}
    	}
    	return null;
    }
    /**
     * Same search/new/insert group as the title menu, plus remove/delete and cut/copy/paste
     * groups. Each group gets a trailing separator only when at least one of its items exists.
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
    	if (miCollapse != null) menu.add(miCollapse);
    	return menu;
    }
    
	/**
	 * The SEARCH action gets its result from onSearch, which shows the search dialog. Afterwards
	 * the tree, if any, selects the hub's active object and the edit card is shown.
	 */
	public OAMenuItem createSearchMenuItem() {
	    if (!getModel().getAllowSearch()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            @Override
            public Object getSearchObject() {
            	AppStoreServer appStoreServer = AppStoreServerJfcBase.this.onSearch();
                return appStoreServer;
            }
            @Override
            public void afterActionPerformed() {
            	super.afterActionPerformed();
            	OATree tree = AppStoreServerJfcBase.this.getTreeUsed();
            	if (tree != null) tree.setSelectedNode(getHub().getAO());
            	AppStoreServerJfcBase.this.onShowEditPanel();
            }
    	};
        mi.setMnemonic(KeyEvent.VK_S);
        return mi;
	}
	public JMenuItem createHubSearchMenuItem() {
	    if (!getModel().getAllowHubSearch()) return null;
		JMenuItem mi = new JMenuItem(getModel().getDisplayName()+" table search ...", Resource.getJarIcon("hubsearch16.png"));
		mi.setMnemonic(KeyEvent.VK_I);
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AppStoreServerJfcBase.this.onHubSearch();
			}
		});
		return mi;
	}
	/**
	 * With multi-select on, cut and copy act on the multi-select hub rather than only the active
	 * object.
	 */
	public OAMenuItem createCutMenuItem() {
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
	    if (!getModel().getAllowPaste()) return null;
		OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.PASTE);
		mi.setText("Paste "+getModel().getDisplayName());
		mi.setToolTipText("Paste "+getModel().getDisplayName());
		// Paste asks for confirmation before it runs.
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
	/**
	 * Delete asks for confirmation and runs in a Swing worker, showing the processing text
	 * meanwhile.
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
    public OAMenuItem createRemoveMenuItem() {
	    if (!getModel().getAllowRemove()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.REMOVE);
        mi.setText("Remove "+ getModel().getDisplayName()+" ...");
        mi.setToolTipText("remove "+ getModel().getDisplayName()+" from the list");
        mi.setMnemonic(KeyEvent.VK_R);
        return mi;
    }

    public OALabel createLabel() {
    	// The overrides fetch the object by position with getHub().getAt(row) and pass it to this
    	// class's customizeRenderer and getToolTipText hooks.
    	OALabel lbl = new OALabel(getHub(), OAString.cpp("name"), 20) {
    	    @Override
    	    public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
    	        AppStoreServerJfcBase.this.customizeRenderer(lbl, AppStoreServerJfcBase.this.getHub().getAt(row), isSelected, hasFocus, row, wasChanged, wasMouseOver);
    	    }
    	    @Override
    	    public String getToolTipText(Object object, int row, String defaultValue) {
    	        return AppStoreServerJfcBase.this.getToolTipText(AppStoreServerJfcBase.this.getHub().getAt(row), row, defaultValue);
    	    }
    	};
    	lbl.setMaximumColumns(70);
    	lbl.setMinimumColumns(10);

    	lbl.setIconColorProperty(PP_IconColor); 
    	lbl.setImageProperty(PP_Icon); 
    	lbl.setFormat(null);	
		lbl.setMaxImageHeight(20);
    	lbl.setMaxImageWidth(32);
		lbl.setVerticalAlignment(SwingConstants.TOP);
		return lbl;
    }
	/**
	 * Hook with no default effect, shared by the label, combo box and list. Subclasses override it
	 * to style one server's rendering.
	 */
	protected void customizeRenderer(JLabel label, AppStoreServer appStoreServer, boolean isSelected, boolean cellHasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
	}
	/**
	 * Hook that returns the framework's default tooltip unless a subclass overrides it.
	 */
	protected String getToolTipText(AppStoreServer appStoreServer, int row, String defaultValue) {
		return defaultValue;
	}
    /**
     * Cached. Repeated calls return the same combo box, while createComboBox always makes a new
     * one.
     */
    public OAComboBox getComboBox() {
		if (cbo == null) {
			cbo = createComboBox();
		}
		return cbo;
	}
	public OAComboBox createComboBox() {
		OAComboBox cbo = new OAComboBox(getHub(), OAString.cpp("name"), 20) {
		    @Override
		    public void customizeRenderer(JLabel lbl, Object object, Object value, boolean isSelected, boolean hasFocus, int row, boolean wasChanged, boolean wasMouseOver) {
		        // Unlike the label and list, the combo box passes the rendered object itself, cast
		        // to AppStoreServer.
		        AppStoreServerJfcBase.this.customizeRenderer(lbl, (AppStoreServer) object, isSelected, hasFocus, row, wasChanged, wasMouseOver);
		    }
		    @Override
		    public String getToolTipText(Object object, int row, String defaultValue) {
		        return AppStoreServerJfcBase.this.getToolTipText((AppStoreServer) object, row, defaultValue);
		    }
		};
		cbo.setPopupColumns(35);
		cbo.setMaximumRowCount(15);
		cbo.setMaximumColumns(70);
		cbo.setMinimumColumns(10);
		cbo.setIconColorProperty(PP_IconColor); 
		cbo.setImageProperty(PP_Icon); 
		cbo.setFormat(null);	
		// The text shown while nothing is selected.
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
	 * The drop-down table has the search view's columns (from getSearchJfc), no drag and drop and
	 * no sorting. The clear button sets the hub's active object to null.
	 */
	public OATableComboBox createTableComboBox() {
	    OATable table = new OATable(getHub());
	    table.setAllowDnD(false);
	    table.setAllowSorting(false);
	    table.addCounterColumn();
	    getSearchJfc().createTableColumns(table);
        table.setPreferredSize(15, 3, true);
        table.resizeColumnsToFitHeading();
		OATableComboBox cboTable = new OATableComboBox(table, getHub(), PP_Display) {
			public void onClear() {
				getHub().setAO(null);
			}
		};
		cboTable.allowClearButton(true);
		cboTable.setIconColorProperty(PP_IconColor); 
		cboTable.setColumns(20);
    	cboTable.setMaximumColumns(70);;
		return cboTable;
	}
	public OAList getList() {
		if (lst == null) {
			lst = createList();
		}
		return lst;
	}
	/**
	 * Shows "name", 12 rows by 20 columns. Rows can be removed but not deleted or inserted. With
	 * multi-select on, list selections go to the multi-select hub.
	 */
	public OAList createList() {
	    OAList lst = new OAList(getHub(), OAString.cpp("name"), 12, 20) {
	        @Override
	        public void customizeRenderer(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	            super.customizeRenderer(label, list, value, index, isSelected, cellHasFocus);
	            // The list renderer passes false for wasChanged and wasMouseOver because it has no
	            // such state.
	            AppStoreServerJfcBase.this.customizeRenderer(label, AppStoreServerJfcBase.this.getHub().getAt(index), isSelected, cellHasFocus, index, false, false);
	        }
	    };
	    lst.setMinimumColumns(6);
	    lst.setMaximumColumns(70);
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
	    if (model.getAllowMultiSelect()) lst.setSelectionHub(getModel().getMultiSelectHub());
	    lst.setBorder(new EmptyBorder(3, 3, 1, 1));

	    return lst;
	}
	/**
	 * A one-row bordered list with a button strip underneath. Each button is added only when its
	 * factory returns one.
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
	 * A combo box whose drop-down is a tree of all servers, writing the choice into this view's
	 * hub.
	 */
	public OATreeComboBox createSearchTreeComboBox() {
        OATreeComboBox cbo = new OATreeComboBox(createSearchTree(), getHub(), PP_Display);
        cbo.setColumns(20);
        return cbo;
	}
	public OATree createSearchTree() {
        OATree tree = new OATree();
        tree.setPreferredSize(10,24);
        OATreeTitleNode tnode = new OATreeTitleNode(getModel().getPluralDisplayName());
        tnode.setIcon(AppStoreServerJfc.getTitleIcon());
        tree.add(tnode);
        // The tree lists servers from a shared hub of ModelDelegate.getAppStoreServers(), not this
        // view's hub, which receives the selection.
        OATreeNode node = new OATreeNode(AppStoreServerJfc.PP_Display, ModelDelegate.getAppStoreServers().createSharedHub(), getHub()) {
    		@Override
    		public void onDoubleClick(Object obj, MouseEvent e) {
    			AppStoreServerJfcBase.this.onDoubleClickTreeNode();
    		}
        };
        if (getModel().getAllowMultiSelect()) node.setSelectedHub(getModel().getMultiSelectHub());
        node.setIcon(AppStoreServerJfc.getIcon());
        node.setForegroundColorProperty(AppStoreServerJfc.PP_ForeColor); 
        node.setBackgroundColorProperty(AppStoreServerJfc.PP_BackColor); 
        node.setIconColorProperty(AppStoreServerJfc.PP_IconColor); 
        node.setImageProperty(AppStoreServerJfc.PP_Icon); 
        node.setFontProperty(AppStoreServerJfc.PP_Font);
    	node.setMaxImageHeight(20);
    	node.setMaxImageWidth(32);
        tnode.add(node);
        return tree;
	}
	
	public JPanel createTablePanel() {
	    return createTablePanel(true, true);
	}
	/**
	 * The table sits in a titled scroll pane. The find toolbar goes north and the command toolbar
	 * south, each wrapped in an OAScroller.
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
    /**
     * Same layout as createTablePanel, built from the read-only table and with only the south
     * toolbar.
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
	 * bUseList picks a list beside the edit form (horizontal split) or a table above it (vertical
	 * split). The edit form is built with createEditPanel(false) and may shrink to 5x5 so the
	 * divider can collapse it.
	 */
	public JPanel createCombinedPanel(boolean bUseList) {
	    bHasCombinedPanel = true;
	    JComponent comp = new JScrollPane(createEditPanel(false));
	    Dimension d = new Dimension(5, 5);
	    comp.setMinimumSize(d);
        final JSplitPane splitPane = new OASplitPane(bUseList ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, bUseList ? new JScrollPane(createList()) : createTableScrollPane(createTable()), comp)  {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = comp.getPreferredSize();
                if (!bUseList && d2.height > d.height) {
                    setResizeWeight(.25);
                }
                if (!bUseList) {
                    if (AppStoreServerJfcBase.this.getLevel() > 1) {
                    	setDividerLocation(9999);
                    }
                }
            }
        };
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A weight of 0.95 gives most extra space to the table. A list gets none.
        splitPane.setResizeWeight(bUseList ? 0.0 : .95);

        JPanel pan = new JPanel(new BorderLayout());
        pan.add(splitPane, BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createTableToolBar())), BorderLayout.NORTH);
        return pan;	    
	}
    /**
     * The general form of the combined panel: any two components, with the same addNotify rules
     * applied only to vertical splits. The toolbar is skipped when tbOptions is null.
     */
    public JPanel createSplitPanel(int splitType, ToolBarOptions tbOptions, final JComponent compTop, final JComponent compBottom) {
        compBottom.setMinimumSize(new Dimension(5, 5));
        final JSplitPane splitPane = new OASplitPane(splitType, compTop, compBottom)  {
            @Override
            public void addNotify() {
                super.addNotify();
                Dimension d = getSize();
                Dimension d2 = compBottom.getPreferredSize();
                if (splitType == JSplitPane.VERTICAL_SPLIT) {
                    if (d2.height > d.height) {
                        setResizeWeight(.25);
                    }
                }
                if (splitType == JSplitPane.VERTICAL_SPLIT) {
                    if (AppStoreServerJfcBase.this.getLevel() > 1) setDividerLocation(9999);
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
     * The new and insert items focus tableDtTxtCreated rather than the edit panel's field. Remove
     * and delete each bring their own trailing separator.
     */
    public JPopupMenu createTablePopupMenu() {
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
     * Opens the edit dialog for the active object. The menu item is passed so the dialog can find
     * its owner window.
     */
    public OAMenuItem createGotoEditMenuItem() {
        if (!getModel().getAllowGotoEdit()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto"))) {
	        @Override
	        public boolean onActionPerformed() throws Exception {
	        	AppStoreServerJfcBase.this.getEditDialog(this).setVisible(true);
	        	return true;
	        }
        };
        mi.setMnemonic(KeyEvent.VK_G);
        return mi;
    }    
    public OAMenuItem createTableNewMenuItem() {
        if (!getModel().getAllowNew()) return null;
        OAMenuItem mi = new OAMenuItem(getHub(), OAMenuItem.NEW);
        mi.setMnemonic(KeyEvent.VK_N);
        mi.setText("Create a new "+getModel().getDisplayName());
        mi.setFocusComponent(tableDtTxtCreated);
        return mi;
    }
    
    public OATableScrollPane createTableScrollPane(OATable table) {
    	OATableScrollPane spTable = new OATableScrollPane(table, 1);
    	return spTable;
    }
	protected String getToolTipText(final OATable table, final int row, final int col, final String defaultValue) {
		return defaultValue;
	}
    /**
     * With table filtering on, the table shows a separate hub filtered from the model's hub
     * through setMasterFilterHub, so filters never change the model's hub. Otherwise it shows the
     * model's hub directly.
     */
    public OATable createTable() {
	    Hub<AppStoreServer> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<AppStoreServer>(AppStoreServer.class);
        }
        else {
            hubTable = getModel().getHub();
        }
	    OATable table = new OATable(hubTable) {
	        @Override
	        public void customizeRenderer(JLabel lbl, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean wasChanged, boolean wasMouseOver) {
	        }
	        @Override
	        public String getToolTipText(int row, int col, String defaultValue) {
	            defaultValue = super.getToolTipText(row, col, defaultValue);
	            return defaultValue;
	        }
	        @Override
	        public void onDoubleClick() {
	            // Double-click opens the edit dialog only when goto-edit is allowed.
	            if (AppStoreServerJfcBase.this.getModel().getAllowGotoEdit()) AppStoreServerJfcBase.this.getEditDialog(this).setVisible(true);
	        }
	    };
        if (hubTable != getModel().getHub()) table.setMasterFilterHub(getModel().getHub());
	
	    table.setAllowDnD(false);
		table.setAllowSorting(getModel().getAllowTableSorting());
	    table.addCounterColumn();
	    // With multi-select on, a 5-column "Select" checkbox column bound to the multi-select hub
	    // comes first.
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
     * Columns are editable text fields for name and server. Each gets a text filter on the same
     * property when table filtering is on.
     */
    public void createTableColumns(OATable table) {
	    OATableColumn tc;
        
        tc = table.addColumn("Name", 20, createNameTextField() );
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter<>("name"));
        }
        tc = table.addColumn("Server", 20, createServerTextField() );
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter<>("server"));
        }
    }
    /**
     * Same as createTable but built from labels. Its master filter hub is set straight from the
     * allow flag, and its selection column is 6 wide instead of 5.
     */
    public OATable createReadOnlyTable() {
        Hub<AppStoreServer> hubTable;
        if (getModel().getAllowTableFilter()) {
            hubTable = new Hub<AppStoreServer>(AppStoreServer.class);
        }
        else {
            hubTable = getModel().getHub();
        }
        OATable table = new OATable(hubTable) {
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
                if (AppStoreServerJfcBase.this.getModel().getAllowGotoEdit()) AppStoreServerJfcBase.this.getEditDialog(this).setVisible(true);
            }
        };

        table.setAllowDnD(false);
        table.setAllowSorting(getModel().getAllowTableSorting());
        if (getModel().getAllowTableFilter()) table.setMasterFilterHub(getModel().getHub());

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
     * Read-only columns use OALabel instead of text fields, with the same filters on name and
     * server.
     */
    protected void createReadOnlyTableColumns(OATable table) {
        OALabel lbl;
        OATableColumn tc;
        
        lbl = new OALabel(getHub(), "name", 20);
        tc = table.addColumn("Name", 20, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter<>("name"));
        }
        lbl = new OALabel(getHub(), "server", 20);
        tc = table.addColumn("Server", 20, lbl);
        if (getModel().getAllowTableFilter()) {
            tc.setFilterComponent(new OATextFieldFilter<>("server"));
        }
    }
    /**
     * After the GOTO action completes, the edit dialog is opened next to the button.
     */
    public OAButton createGotoEditButton() {
        if (!getModel().getAllowGotoEdit()) return null;
        OAButton cmd = new OAButton(getHub(), "Details ...", Resource.getJarIcon(Resource.getValue("Image.Goto")), OAButton.GOTO) {
        	@Override
        	public void afterActionPerformed() {
        		AppStoreServerJfcBase.this.getEditDialog(this).setVisible(true);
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
        	@Override
        	public boolean onActionPerformed() throws Exception {
        		AppStoreServerJfcBase.this.onAdd();
        		return true;
        	}
        };
        // Each command button below is made view-only when the model is view-only.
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
        		AppStoreServerJfcBase.this.onNewAppStoreServerCreated();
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
     * Needs both new and move to be allowed, because inserting places the object at a position in
     * the list.
     */
    public OAButton createInsertButton() {
        if (!getModel().getAllowNew() || !getModel().getAllowMove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.INSERT) {
        	@Override
        	public void afterActionPerformed() {
        		AppStoreServerJfcBase.this.onNewAppStoreServerCreated();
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
    	if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        cmd.setup();
        cmd.setToolTipText("Save "+getModel().getDisplayName());
        return cmd;
    }
    public OAButton createRemoveButton() {
        if (!getModel().getAllowRemove()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.REMOVE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
    	if (getModel().getAllowMultiSelect()) cmd.setMultiSelectHub(getModel().getMultiSelectHub());
        cmd.setText("Remove");
        cmd.setup();
        cmd.setToolTipText("Remove "+getModel().getDisplayName() + " from this list");
        return cmd;
    }
    public OAButton createDeleteButton() {
        if (!getModel().getAllowDelete()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.DELETE);
        cmd.getController().setViewOnly(getModel().getViewOnly());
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
        if (!getModel().getAllowRefresh()) return null;
        OAButton cmd = new OAButton(getHub(), OAButton.REFRESH);
        cmd.getController().setViewOnly(getModel().getViewOnly());
        cmd.setText("Refresh");
        cmd.setup();
        cmd.setToolTipText("Refresh "+getModel().getDisplayName() + " from DataSource");
        return cmd;
    }
    public OAButton createMoveUpButton() {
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
     * A leading 10-pixel strut and trailing glue hold the added controls against the left edge.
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
     * Each ToolBarOptions flag adds its group in a fixed order: back, title, name label, goto,
     * commands, search, find, hub search, custom and download. Groups whose factory returns null
     * are skipped.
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
        	OALabel lbl = new OALabel(getHub(), OAString.cpp("name"));
            lbl.setToolTipTextPropertyPath(OAString.cpp("name"));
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
	        	// The goto button gets its own spacing only when no command group follows it.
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
                // The new and insert buttons focus tableDtTxtCreated, the table's field, not the
                // edit panel's.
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
            // Clears bSearch on the passed options when no search button can be built. This lets
            // the hub-search button take its place below, because hub search is added only when
            // bSearch is false.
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
		        // The Find label is handed to OAJfcControllerFactory.createOnlyHubNotEmpty
		        // together with the hub.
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
    /**
     * The custom group holds the run button. Subclasses can override this to add more.
     */
    public void addCustomCommands(JToolBar toolBar) {
    	if (toolBar == null) return;
    	toolBar.add(createAppStoreServerRunMethodButton());
    }
    public JButton createGoBackButton() {
        return null;
    }
    
	/**
	 * Returns to the list card. It has an effect only once the card panel exists.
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
     * visibility is tied to the super-admin check on the hub.
     */
    public OAButton createSearchButton(boolean bForSuperUser) {
    	boolean bAllow = getModel().getAllowSearch();
		if (!bAllow && !bForSuperUser) return null;
	    OAButton cmd = new OAButton(getHub(), getModel().getDisplayName()+" search ...", Resource.getJarIcon("search.gif"), OAButton.SEARCH) {
            @Override
            public Object getSearchObject() {
            	AppStoreServer appStoreServer = AppStoreServerJfcBase.this.onSearch();
                return appStoreServer;
            }
            @Override
            public void afterActionPerformed() {
            	super.afterActionPerformed();
            	OATree tree = AppStoreServerJfcBase.this.getTreeUsed();
            	if (tree != null) tree.setSelectedNode(getHub().getAO());
            	AppStoreServerJfcBase.this.onShowEditPanel();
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
        		AppStoreServerJfcBase.this.onHubSearch();
        		super.afterActionPerformed();
        	}
		};
		cmd.setToolTipText("table search");
		return cmd;
	}
	/**
	 * The button is tied to the hub through createOnlyHubNotEmpty. A click opens a DownloadDialog
	 * over the hub with the columns from addDownloadProperties.
	 */
	public JButton createDownloadButton() {
	    if (!getModel().getAllowDownload()) return null;
		JButton cmd = new JButton("Download ...");
		cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Download")));
        cmd.setToolTipText("download data to csv file");
		cmd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
		        AppStoreServerJfcBase.this.onDownload();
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
	 * Column headings and property names exported, in this order. Overriding it changes the
	 * download columns.
	 */
	protected void addDownloadProperties(DownloadDialog dd) {
		dd.addProperty("Id", "id");
		dd.addProperty("name", "name");
		dd.addProperty("server", "server");
	}
	
	
	/**
	 * Built once. The custom CardLayout creates the list and edit panels the first time each card
	 * is shown, so neither is built before it is needed.
	 */
	public JPanel getCardPanel() {
	    if (cardPanel != null) return cardPanel;
	    
	    cardLayout = new CardLayout(5, 5) {
	        JPanel panList;
	        JPanel panEdit;
	        @Override
	        public void show(Container parent, String name) {
	            // Each card is added to cardPanel before super.show switches to it. That is why
	            // cardPanel must be assigned before the first show.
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
	    // A "loading" placeholder is registered under CARD_Edit until the real edit card is built.
	    cardPanel.add(new JLabel("loading ...", Resource.getJarIcon("wait.png"), SwingConstants.CENTER), CARD_Edit);

        // Showing the list card here builds the table panel at once, while the edit card stays
        // deferred.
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
     * The tp argument is not used. The form is scrolled, with the one-object toolbar above it.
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
    public JPanel createEditCardPanel(JTabbedPane tp) {
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(new JScrollPane(createEditPanel(true)), BorderLayout.CENTER);
        pan.add(new OAScroller(createToolBar(ToolBarOptions.createEditPanelToolBar())), BorderLayout.NORTH);
        return pan;
    }
    /**
     * Falls back to a plain CardLayout only if the card panel has not been built. showCardPanel
     * returns early in that case, so only the lazy layout from getCardPanel ever switches cards.
     */
    public CardLayout getCardLayout() {
        if (cardLayout == null) cardLayout = new CardLayout(5, 5);
        return cardLayout;
    }
    
    public JPanel createEditPanel() {
        return createEditPanel(true);
    }
    /**
     * Each row puts a label in the first column and its field in a REMAINDER cell that fills
     * horizontally. The fill and gridwidth are reset afterwards so the next label starts a new
     * row. bUseCombinedDetail is not read.
     */
    public JPanel createEditPanel(boolean bUseCombinedDetail) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.WEST;

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(5, 5, 3, 3));
        
        JLabel lbl;
        OATextField txt;
        JComponent comp;
        
        // Created 
        lbl = new JLabel("Created:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        OADateTimeTextField dttxt = createCreatedDateTimeTextField();
        // In a view-only model each field's controller is set view-only, so values show but cannot
        // be edited.
        if (getModel().getViewOnly()) dttxt.getController().setViewOnly(true);
        dttxt.setLabel(lbl);
        // Kept so the new and insert items built after this call can focus the Created field.
        dttxtCreated = dttxt;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        comp = new OAResizePanel(dttxt, 95);
        panel.add(comp, gc);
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
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        comp = new OAResizePanel(txt, 95);
        panel.add(comp, gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // Server 
        lbl = new JLabel("Server:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createServerTextField();
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        txt.setLabel(lbl);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        comp = new OAResizePanel(txt, 95);
        panel.add(comp, gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // RunningApp 
        if (getModel().getRunningAppModel().getCreateUI()) {
	        lbl = new JLabel("Running App:");
	        gc.anchor = GridBagConstraints.WEST;
	        panel.add(lbl, gc);
	        gc.anchor = GridBagConstraints.NORTHWEST;
	        gc.gridwidth = GridBagConstraints.REMAINDER;
	        gc.fill = GridBagConstraints.HORIZONTAL;
	        OALabel olbl = createRunningAppLabel();	
	        if (getModel().getViewOnly()) olbl.getController().setViewOnly(true);
			OAJfcControllerFactory.createOnlyAoNotNull(getHub(), lbl);
	        JButton cmd = createRunningAppCommand();
	        comp = olbl;
	        comp = new OAResizePanel(comp, cmd);
	        panel.add(comp, gc);
	        gc.gridwidth = 1;
	        gc.fill = GridBagConstraints.NONE;
        }
        
        
        // last: filler 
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
    
    /**
     * Returns the cached dialog while the weak reference still holds one. Otherwise it builds a
     * modeless dialog owned by comp's window, or by the main window when comp is null. Closing
     * hides it rather than disposing it, so later calls reuse it.
     */
    public JDialog getEditDialog(Component comp) {
        if (wrEditDialog != null) {
            JDialog dlgEdit = wrEditDialog.get();
            if (dlgEdit != null) return dlgEdit;
        }
        Window win = JfcDelegate.getWindow(comp);
        if (win == null) win = OAJfcUtil.getMainWindow();
        JDialog dlgEdit = new JDialog(win, getModel().getDisplayName(), Dialog.ModalityType.MODELESS ) {
            @Override
            public void setVisible(boolean b) {
                super.setVisible(b);
                // Repaints after showing so the form reflects the current active object.
                if (b) super.repaint();
            }
        };            
        wrEditDialog = new WeakReference<>(dlgEdit);
        dlgEdit.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        dlgEdit.setLayout(new BorderLayout());
        JToolBar tb = createToolBar(ToolBarOptions.createDialogToolBar());
        if (tb != null) dlgEdit.add(new OAScroller(tb), BorderLayout.NORTH);
        // The form comes from a new AppStoreServerJfc sharing this model. Its fields are therefore
        // bound to the same hub as this view.
        AppStoreServerJfc jfc = new AppStoreServerJfc(getModel());
        JPanel panEdit = jfc.createEditPanel();
        dlgEdit.add(new JScrollPane(panEdit), BorderLayout.CENTER);
        
        final String cmd = "esc";
        // Escape anywhere in the focused dialog hides it. getEditDialog(null) returns the cached
        // dialog.
        panEdit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        panEdit.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getEditDialog(null).setVisible(false);
            }
        });

        
        // Size rule: the packed size times 1.25, capped by the owner window (or the screen), then
        // raised to at least 75% of that limit. For example, packed 400x300 in a 1200x800 window
        // gives 500x375, which is then raised to 900x600.
        OAJfcUtil.pack(dlgEdit);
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
        if (win != null) dlgEdit.setLocationRelativeTo(win);
        return dlgEdit;
    }
    
    public OALabel createIdLabel() {
        OALabel lbl;
        lbl = new OALabel(getHub(), "id", 6);
        lbl.setMaximumColumns(8);
        return lbl;
    }
    
    public OADateTimeTextField createCreatedDateTimeTextField() {
        OADateTimeTextField dttxt = new OADateTimeTextField(getHub(), "created",15);
        dttxt.setMinimumColumns(0);
        dttxt.setMaximumColumns(22);
        return dttxt;
    }
    
    public OATextField createNameTextField() {
        OATextField txt = new OATextField(getHub(), "name", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(70);
        return txt;
    }
    
    public OATextField createServerTextField() {
        OATextField txt = new OATextField(getHub(), "server", 20);
        txt.setMinimumColumns(0);
        txt.setMaximumColumns(75);
        return txt;
    }
    
    public OAConsole createConsoleConsole() {
        OAConsole con = new OAConsole(getHub(), "console", 22);
        return con;
    }
    
    public OALabel createConsoleLabel() {
        OALabel lbl = new OALabel(getHub(), "console", 22);
        return lbl;
    }
    
    /**
     * With multi-select on, the HUB_METHOD button runs run() on every selected server and stops at
     * the first null one. Otherwise, or when nothing is selected, it runs the active object. A
     * null active object does nothing, but the button still reports success.
     */
    public OAButton createAppStoreServerRunMethodButton() {
        OAButton cmd = new OAButton(getHub(), "Run", getModel().getAllowMultiSelect()?OAButton.HUB_METHOD : OAButton.OBJECT_METHOD) {
            @Override
			public boolean onActionPerformed() throws Exception {
				if (AppStoreServerJfcBase.this.getModel().getAllowMultiSelect() && AppStoreServerJfcBase.this.getModel().getMultiSelectHub().getSize() > 0) {
					for (AppStoreServer appStoreServer : AppStoreServerJfcBase.this.getModel().getMultiSelectHub()) {
						if (!performAction(appStoreServer)) return false;
					}
				}
				else {
					AppStoreServer appStoreServer = AppStoreServerJfcBase.this.getHub().getAO();
					performAction(appStoreServer);
				}
				return true;
			}
            boolean performAction(AppStoreServer appStoreServer) throws Exception {
	            if (appStoreServer == null) return false;
	            appStoreServer.run();
				return true;
            }
        };
        cmd.setIcon(Resource.getJarIcon("command16.png"));
        // Runs in a Swing worker without a cancel option. Output goes to the server's console
        // property.
        cmd.setUseSwingWorker(true);
        cmd.setProcessingText("Run", "Processing ...");
        cmd.setAllowCancel(false);

        cmd.setConsoleProperty(AppStoreServerPP.console());        
        cmd.setMethodName("run");

        cmd.setup();
        return cmd;
    }
    
    public OALabel createRunningAppLabel() {
    	OALabel lbl = getRunningAppJfc().createLabel();	
        return lbl;
    }
    public JButton createRunningAppCommand() {
    	JButton cmd;
    	cmd = getRunningAppJfc().createGotoEditButton();
        return cmd;
    }

    
    /**
     * Adds spell checking through OATextController. It also appends the right-click hint to the
     * tooltip in HTML: "Enter name" becomes "<html>Enter name<br><small><i>Right click for more
     * options", and an empty tooltip gets just the hint.
     */
    protected void setup(final JTextComponent txt) {
        new OATextController(txt, Resource.getSpellChecker(), true);
        String s = txt.getToolTipText();
        if (!OAString.isEmpty(s)) s = "<html>" + s + "<br>";
        else s = "<html>";
        s += "<small><i>Right click for more options";
        txt.setToolTipText(s);
    }
    
    public OAAutoCompleteTextField createAutoCompleteTextField() {
        return createAutoCompleteTextField(PP_Display);
    }
    /**
     * The text field completes against the given property path of the hub's objects.
     */
    public OAAutoCompleteTextField createAutoCompleteTextField(String propertyPath) {
        OAAutoCompleteTextField txt = new OAAutoCompleteTextField(getHub(), propertyPath, 20);
        txt.setMaximumColumns(70);
        txt.setToolTipText("Search using Name");
        return txt;
    }

    /**
     * Built once from the model's running-app model, one level deeper than this view, and
     * registered with OAModelJfcUtil as this view's child.
     */
    public RunningAppJfc getRunningAppJfc() {
    	if (jfcRunningApp != null) return jfcRunningApp;
    	jfcRunningApp = new RunningAppJfc(getModel().getRunningAppModel()) {
    		// none needed right now
    	};	
    	jfcRunningApp.setLevel(getLevel()+1);
    	OAModelJfcUtil.setParent(jfcRunningApp, this);
        return jfcRunningApp;
    }
    
    /**
     * Does nothing for a null name or before getCardPanel has been called, so tree and search
     * callbacks are harmless in views without a card panel.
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
	 * Hook run after new or insert. By default it shows the edit card so the new object can be
	 * filled in.
	 */
	protected void onNewAppStoreServerCreated() {
    	onShowEditPanel();
	}
	protected void onDoubleClickTreeNode() {
        if (getModel().getAllowGotoEdit()) getEditDialog(null).setVisible(true);
	}
	
    /**
     * Built once. Its search model searches only the current hub, and it has no search-from or
     * search-tree panels.
     */
    public AppStoreServerSearchJfc getSearchHubJfc() {
        if (jfcSearchHub != null) return jfcSearchHub;
        AppStoreServerSearchModel modelSearch = new AppStoreServerSearchModel();
        modelSearch.setSearchFromHub(getHub());
        
        jfcSearchHub = new AppStoreServerSearchJfc(modelSearch, true, getModel().getAllowMultiSelect()) {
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
     * With multi-select, the multi-select hub is rebuilt from the dialog's selections that are
     * still in the hub, and the first of them becomes active. Otherwise the single selection
     * becomes active only if the hub contains it.
     */
    protected void onHubSearch() {
        getSearchHubJfc().getDialog().setVisible(true);
        if (!getSearchHubJfc().wasSelected()) return;

        if (getModel().getAllowMultiSelect()) {
            getModel().getMultiSelectHub().clear();
            for (AppStoreServer appStoreServer : getSearchHubJfc().getModel().getMultiSelectHub()) {
                if (getHub().contains(appStoreServer)) {
                    getModel().getMultiSelectHub().add(appStoreServer);
                }
            }
            getHub().setAO( getModel().getMultiSelectHub().getAt(0));
        }
        else {
            AppStoreServer appStoreServer = getSearchHubJfc().getSelected();
            if (appStoreServer == null) return;
            if (getHub().contains(appStoreServer)) getHub().setAO(appStoreServer);
        }
    }
    
    protected AppStoreServerSearchJfc getSearchJfc() {
        if (jfcSearch == null) {
            jfcSearch = new AppStoreServerSearchJfc();
        }
        return jfcSearch;
    }
    /**
     * beforeInput prepares the search model before the dialog opens. Returns the chosen server, or
     * null when nothing was selected.
     */
    protected AppStoreServer onSearch() {
        getSearchJfc().getModel().beforeInput();
        getSearchJfc().getDialog().setVisible(true);
        AppStoreServer appStoreServer = null;
        if (getSearchJfc().wasSelected()) {
        	appStoreServer = getSearchJfc().getSelected();
        }
        return appStoreServer;
    }

    protected AppStoreServerSearchJfc getAddJfc() {
        if (jfcAdd == null) {
            jfcAdd = new AppStoreServerSearchJfc();
        }
        return jfcAdd;
    }
    /**
     * Adds the server chosen in the add dialog to the hub and makes it active. Returns early if
     * the dialog ended without a selection or with a null one.
     */
    protected void onAdd() {
    	getAddJfc().getDialog().setVisible(true);
        if (!getAddJfc().wasSelected()) return;
        AppStoreServer appStoreServer = getAddJfc().getSelected();
        if (appStoreServer == null) return;
    	getHub().add(appStoreServer);
    	getHub().setAO(appStoreServer);
    }
    

    // test
    public static void main(String[] args) {
        // Test setup: a local admin login with edit-processed rights, sample data, and the local
        // user hub as context, before any view is built.
        AppUser user = new AppUser();
        user.setAdmin(true);
        user.setEditProcessed(true);
        AppUserLogin userLogin = new AppUserLogin();
        userLogin.setAppUser(user);
        ModelDelegate.setLocalAppUserLogin(userLogin);
        
        TestDelegate td = new TestDelegate();
        td.createSampleData(null);
        OAContext.setContextHub(null, ModelDelegate.getLocalAppUserHub());
        
        // The test view overrides getSearchJfc so that after each search the original hub shares
        // the search model's result hub.
        final AppStoreServerJfc ui = new AppStoreServerJfc(ModelDelegate.getAppStoreServers().createSharedHub()) {
            protected AppStoreServerSearchJfc getSearchJfc() {
                if (jfcSearch == null) {
                    jfcSearch = new AppStoreServerSearchJfc(false) {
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
                // custom
                getModel().getOriginalHub().setSharedHub(getSearchJfc().getModel().getHub());
            }
        };
        // New and delete are switched on for the test so those menu items and buttons appear.
        ui.getModel().setAllowNew(true);
        ui.getModel().setAllowDelete(true);
        
        final JFrame frm = new JFrame();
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
        
        OATree tree = new OATree(15,17);
        tree.setAllowDnD(true);
        OATreeNode tn = ui.getTreeTitleNode();
        tree.add(tn);
        // The tree has the title node with the server node under it. Both come from the cached
        // getters, so the card panel follows their selections.
        tn.add(ui.getTreeNode());

        final String cmd = "esc";
        // In the test frame, Escape exits the application.
        tree.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        tree.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });


        frm.setLayout(new BorderLayout());
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(ui.getCardPanel());
        JToolBar toolBar;
        
        toolBar = ui.createToolBar(ToolBarOptions.createNorthTableSearchToolBar());
        if (toolBar != null) frm.add(new OAScroller(toolBar), BorderLayout.NORTH);
        
        toolBar = new JToolBar();
        toolBar.add(Box.createHorizontalStrut(25));
        // Checkboxes bound to the local user let the tester switch the admin and edit-processed
        // rights while the frame runs.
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
        gc.anchor = GridBagConstraints.WEST;
        
        JLabel lbl;

        lbl = new JLabel("Label: ");
        pan.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createLabel(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        lbl = new JLabel("Combo: ");
        pan.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        lbl = new JLabel("Table Combo: ");
        pan.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        pan.add(new OAResizePanel(ui.createTableComboBox(), 75), gc);
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.NONE;

        lbl = new JLabel("List: ");
        pan.add(lbl, gc);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.BOTH;
        gc.weighty = 1;
        gc.weightx = 1;
        pan.add(new OAResizePanel(new JScrollPane(ui.createList()), 75, true), gc);
        pan.add(new JLabel(), gc);        
        
        panx.add(new JScrollPane(pan), BorderLayout.CENTER);
        
        tabbedPane.add("Sample", panx);
        
        JSplitPane sp = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), tabbedPane);
        sp.setOneTouchExpandable(true);
        sp.setDividerSize(6);
        frm.add(sp, BorderLayout.CENTER);
        
        // The frame is packed, then kept 80 pixels smaller than the screen in each direction and
        // placed at 40,40.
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
