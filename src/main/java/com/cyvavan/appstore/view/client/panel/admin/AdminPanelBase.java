/*
 * Builds the admin view as a horizontal split pane, with an outlook bar on the left and a card
 * panel on the right. Each section is added twice: its tree goes into the outlook bar and its
 * panel into the card panel, both under one name, so selecting a bar flips the card panel to the
 * matching card. A toggle button and a radio menu item switch to this panel, and their visibility
 * follows the local user's admin property. Parts are created lazily and cached, so each getter
 * always returns the same instance.
 */
package com.cyvavan.appstore.view.client.panel.admin;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.propertypath.AppUserPP;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.hub.HubChangeListener;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OAOutlookBar;
import com.cyvavan.jfc.OASplitPane;
import com.cyvavan.jfc.border.ShadowBorder;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class AdminPanelBase {
    private static Logger LOG = Logger.getLogger(AdminPanelBase.class.getName());
    
    /**
     * The menu item, toggle button and outlook bar are created on the first getter call and reused
     * after that.
     */
    private JRadioButtonMenuItem mi;
    private JToggleButton toggleButton;
    private JSplitPane splitPane;
    private OAOutlookBar outlookBar;
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();	 // cards using outlook names
    public static final String CARD_UsersBar = "UsersBar";
    public static final String CARD_RuntimeBar = "RuntimeBar";
    
    /**
     * Built on the first getUsersBar or getRuntimeBar call, which the constructor makes while it
     * fills the outlook bar and card panel.
     */
    protected UsersBar barUsers;
    protected RuntimeBar barRuntime;
    
    public AdminPanelBase() {
        
        // The card panel has to exist before the split pane, because it is the split pane's
        // right-hand component.
        cardPanel = new JPanel(cardLayout);
        
        // Calling getOutlookBar() here also assigns the outlookBar field that the addBar calls
        // below use directly.
        splitPane = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, getOutlookBar(), cardPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A resize weight of .05 gives the outlook bar 5% of any extra width, so 200 extra pixels
        // adds 10 to the bar and 190 to the card panel.
        splitPane.setResizeWeight(.05);

        ImageIcon icon;

        // Users
        icon = Resource.getJarIcon("adminBar.png");
        // The bar name and the card name are both CARD_UsersBar, and onBarSelected shows the card
        // with the bar's name, so the two names must stay equal.
        outlookBar.addBar(CARD_UsersBar, "Users", icon, new JScrollPane(getUsersBar().getTree()));
        cardPanel.add(getUsersBar().getPanel(), CARD_UsersBar);

        
        // Runtime
        icon = Resource.getJarIcon("adminBar.png");
        // The Runtime section follows the same rule: one name for the bar, which holds the runtime
        // tree in a scroll pane, and for the card, which holds the runtime panel.
        outlookBar.addBar(CARD_RuntimeBar, "Runtime", icon, new JScrollPane(getRuntimeBar().getTree()));
        cardPanel.add(getRuntimeBar().getPanel(), CARD_RuntimeBar);

    }
    
    public UsersBar getUsersBar() {
        if (barUsers != null) return barUsers;
        barUsers = new UsersBar();
        return barUsers;
    }
    public RuntimeBar getRuntimeBar() {
        if (barRuntime != null) return barRuntime;
        barRuntime = new RuntimeBar();
        return barRuntime;
    }

    
    public OAOutlookBar getOutlookBar() {
        if (outlookBar != null) return outlookBar;
        outlookBar = new OAOutlookBar() {
            @Override
            protected void onBarSelected(String barName) {
                // When a bar is selected, the card registered under that bar's name is brought to
                // the front.
                cardLayout.show(cardPanel, barName);
            }
        };
    
        // The preferred width comes from OAJfcUtil.getCharWidth(23), and the preferred height is
        // 50 pixels.
        int w = OAJfcUtil.getCharWidth(23);
        outlookBar.setPreferredSize(new Dimension(w, 50));
        outlookBar.setBorder(new ShadowBorder());
        
        Dimension d = outlookBar.getMinimumSize();
        w = OAJfcUtil.getCharWidth(1);
        
        d.width = w;
        outlookBar.setMinimumSize(d);
        outlookBar.setMinimumSize(new Dimension(10,10));
        
        
        return outlookBar;
    }

    public JToggleButton getToggleButton() {
        // The button is cached after the first call, so the listener below is registered only
        // once.
        if (toggleButton != null) return toggleButton;
        
        toggleButton = new JToggleButton("Admin");
        
        ImageIcon ii = Resource.getJarIcon("adminButton.png");
        toggleButton.setIcon(ii);
        toggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toggleButton.setHorizontalTextPosition(SwingConstants.CENTER);

        toggleButton.setMnemonic('A');
        toggleButton.setToolTipText("show the Admin panel");        
        
        // onChange sets the button's visibility to getValue() for the admin property on the local
        // AppUser hub, so the button shows only while that value is true.
        new HubChangeListener(ModelDelegate.getLocalAppUserHub(), AppUserPP.admin(), true) {
            @Override
            protected void onChange() {
                toggleButton.setVisible(getValue());
            }
        };
        return toggleButton;
    }    

    public JRadioButtonMenuItem getMenuItem() {
        if (mi != null) return mi;
        
        mi = new JRadioButtonMenuItem();
        // The mnemonic and the Alt+A accelerator both use A, matching the toggle button's 'A'
        // mnemonic.
        mi.setMnemonic(KeyEvent.VK_A);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK, false));
        mi.setText("Admin panel");
        mi.setToolTipText("show the Admin panel");
        
        // The menu item's visibility follows the same admin property as the toggle button's,
        // through its own listener.
        new HubChangeListener(ModelDelegate.getLocalAppUserHub(), AppUserPP.admin(), true) {
            @Override
            protected void onChange() {
                mi.setVisible(getValue());
            }
        };
        return mi;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }
    /**
     * Returns the same split pane as getSplitPane.
     */
    public JComponent getMainComponent() {
        return splitPane;
    }
}
