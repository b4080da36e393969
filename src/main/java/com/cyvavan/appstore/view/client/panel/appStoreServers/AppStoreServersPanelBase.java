/*
 * Builds the AppStore Servers screen as a horizontal split pane, with an outlook bar on the left
 * and a card panel on the right. Each bar's name doubles as its card key, so selecting a bar shows
 * the matching card. The constructor creates the card panel, lazily creates the outlook bar
 * through getOutlookBar, then registers the single MyAppStoreServersBar twice: its tree goes
 * inside the outlook bar and its panel becomes a card. The toggle button and menu item that reach
 * this panel are built lazily, and each gets its visibility from the local user's
 * showAppStoreServers property. Both getSplitPane and getMainComponent hand out the same split
 * pane.
 */
package com.cyvavan.appstore.view.client.panel.appStoreServers;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.propertypath.AppUserPP;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.hub.Hub;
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

@SuppressWarnings("all")
public class AppStoreServersPanelBase {
    private static Logger LOG = Logger.getLogger(AppStoreServersPanelBase.class.getName());
    private JRadioButtonMenuItem mi;
    private JToggleButton toggleButton;
    private JSplitPane splitPane;
    private OAOutlookBar outlookBar;
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    // cards
    public static final String CARD_MyAppStoreServersBar = "MyAppStoreServersBar";
    
    // bars
    protected MyAppStoreServersBar barMyAppStoreServers;

    public AppStoreServersPanelBase() {
        cardPanel = new JPanel(cardLayout);
        // getOutlookBar is called here so the outlookBar field is set before the constructor later
        // uses that field directly to add the bar.
        splitPane = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, getOutlookBar(), cardPanel);
        
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A resize weight of .05 gives the outlook bar 5% of any extra width and the card panel
        // 95%.
        splitPane.setResizeWeight(.05);
        
        // bars
        ImageIcon icon;
        // MyAppStoreServersBar
        icon = Resource.getJarIcon("appStoreServersBar.png");
        // The card constant serves as both the bar name and the card name, which is what lets
        // onBarSelected pass the bar name straight to cardLayout.show.
        outlookBar.addBar(CARD_MyAppStoreServersBar, "My AppStore Servers", icon, new JScrollPane(getMyAppStoreServersBar().getTree()));
        cardPanel.add(getMyAppStoreServersBar().getPanel(), CARD_MyAppStoreServersBar);
    }
    
    // bars
    public MyAppStoreServersBar getMyAppStoreServersBar() {
        // Created once and then reused; the constructor calls this twice and needs the same bar
        // both times so its tree and its panel belong together.
        if (barMyAppStoreServers != null) return barMyAppStoreServers;
        barMyAppStoreServers = new MyAppStoreServersBar();
        return barMyAppStoreServers;
    }
    
    public OAOutlookBar getOutlookBar() {
        if (outlookBar != null) return outlookBar;
        outlookBar = new OAOutlookBar() {
            @Override
            protected void onBarSelected(String barName) {
                // barName is always CARD_MyAppStoreServersBar here, since that is the only name
                // passed to addBar.
                cardLayout.show(cardPanel, barName);
            }
        };
    
        // The preferred width equals the width of 23 characters as measured by OAJfcUtil.
        int w = OAJfcUtil.getCharWidth(23);
        outlookBar.setPreferredSize(new Dimension(w, 50));
        outlookBar.setBorder(new ShadowBorder());
        
        Dimension d = outlookBar.getMinimumSize();
        w = OAJfcUtil.getCharWidth(1);
        d.width = w;
        outlookBar.setMinimumSize(d);
        outlookBar.setMinimumSize(new Dimension(10, 10));

        return outlookBar;
    }
    
    public JToggleButton getToggleButton() {
        if (toggleButton != null) return toggleButton;
        toggleButton = new JToggleButton("AppStore Servers");
        ImageIcon ii = Resource.getJarIcon("appStoreServersButton.png");
        toggleButton.setIcon(ii);
        toggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toggleButton.setHorizontalTextPosition(SwingConstants.CENTER); 
        
        toggleButton.setMnemonic('A');
        toggleButton.setToolTipText("show the AppStore Servers panel");
            
        Hub<AppUser> hubAppUserLocal = ModelDelegate.getLocalAppUserHub();
        // visible only while the local user's showAppStoreServers flag is set
        new HubChangeListener(hubAppUserLocal, AppUserPP.showAppStoreServers(), true) {
            @Override
            protected void onChange() {
                // getValue() reads the tracked property on the local AppUser hub, so each change
                // to it shows or hides the button.
                toggleButton.setVisible(getValue());
            }
        };
        return toggleButton;
    }
    
    public JRadioButtonMenuItem getMenuItem() {
        if (mi != null) return mi;
    
        mi = new JRadioButtonMenuItem();
        mi.setMnemonic(KeyEvent.VK_A);
        // The accelerator Alt+A fires the item without opening the menu; the letter matches the
        // toggle button's mnemonic.
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, java.awt.Event.ALT_MASK, false));
        mi.setText("AppStore Servers panel");
        mi.setToolTipText("show the AppStoreServers panel");
    
        Hub<AppUser> hubAppUserLocal = ModelDelegate.getLocalAppUserHub();
        // Applies the same visibility rule as the toggle button, but through a separate listener
        // on the local AppUser hub.
        new HubChangeListener(hubAppUserLocal, AppUserPP.showAppStoreServers(), true) {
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
     * Returns the same split pane as getSplitPane; it is the top-level component of this panel.
     */
    public JComponent getMainComponent() {
        return splitPane; 
    }
}
