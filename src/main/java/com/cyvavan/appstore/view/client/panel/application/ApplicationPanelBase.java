/*
 * Lays out the Application panel as a horizontal split, with an outlook bar on the left and a card
 * panel on the right; selecting a bar shows the card with the same name. The constructor builds
 * the outlook bar first, then registers the AppStore servers bar's tree as a bar and its panel as
 * a card, both named "AppStoreServersBar". The servers bar is created lazily and only once. At
 * that moment a listener links the visibility of its bar to the local user's showAppStoreServers
 * value. A toggle button and a menu item using Alt+A are built on demand.
 */
package com.cyvavan.appstore.view.client.panel.application;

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

public class ApplicationPanelBase {
    private static Logger LOG = Logger.getLogger(ApplicationPanelBase.class.getName());

    private JRadioButtonMenuItem mi;
    private JToggleButton toggleButton;
    private JSplitPane splitPane;

    private OAOutlookBar outlookBar;
    protected JPanel cardPanel; //main panel in the center of the split pane
    protected CardLayout cardLayout;

    public static final String CARD_AppStoreServersBar = "AppStoreServersBar";
    
    /**
     * Order matters: getOutlookBar inside the split pane call sets outlookBar, which the block
     * below then uses directly through this.outlookBar.
     */
    public ApplicationPanelBase() {
        this.cardLayout = new CardLayout();
        this.cardPanel = new JPanel(cardLayout);

        splitPane = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, this.getOutlookBar(), this.cardPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A weight of .05 gives the left outlook bar 5% of any extra width and the card panel the
        // other 95%.
        splitPane.setResizeWeight(.05);

        {
            ImageIcon icon = Resource.getJarIcon("applicationBar.png");
            // The bar name must match the card name on the next line, because onBarSelected shows
            // the card whose name is the selected bar name.
            this.outlookBar.addBar("AppStoreServersBar", "AppStore Servers", icon, new JScrollPane(getAppStoreServersBar().getTree()));
            cardPanel.add(getAppStoreServersBar().getPanel(), "AppStoreServersBar");
        }
        

    }

    protected AppStoreServersBar barAppStoreServers;
    /**
     * The visibility listener is registered only on the first call, together with creating the
     * bar, so it is never attached twice.
     */
    public AppStoreServersBar getAppStoreServersBar() {
        if (barAppStoreServers != null) return barAppStoreServers;
        barAppStoreServers = new AppStoreServersBar();

        // Watches the local app user hub along the showAppStoreServers property path and shows or
        // hides the "AppStoreServersBar" bar to match its value.
        new HubChangeListener(ModelDelegate.getLocalAppUserHub(), AppUserPP.showAppStoreServers(), true) {
            @Override
            protected void onChange() {
                boolean b = (Boolean)getValue();
                outlookBar.setVisible("AppStoreServersBar", b);
            }
        };
        
        return barAppStoreServers;
    }
    
    
    
    /**
     * Lazily built; the constructor depends on this call to set outlookBar before bars are added.
     */
    public OAOutlookBar getOutlookBar() {
        if (outlookBar != null) return outlookBar;
        
        outlookBar = new OAOutlookBar() {
        @Override
        protected void onBarSelected(String barName) {
            cardLayout.show(cardPanel, barName);
        }
        };
        // Preferred width is 23 character widths, as measured by OAJfcUtil, with a nominal height
        // of 50.
        int w = OAJfcUtil.getCharWidth(23);
        outlookBar.setPreferredSize(new Dimension(w, 50)); 
        outlookBar.setBorder(new ShadowBorder());
        
        Dimension d = outlookBar.getMinimumSize();
        w = OAJfcUtil.getCharWidth(1);
        d.width = w;
        outlookBar.setMinimumSize(d);
        // This last call decides the minimum size, so it ends up as 10 by 10 pixels and replaces
        // the one-character width set just above.
        outlookBar.setMinimumSize(new Dimension(10, 10));
        
        return outlookBar;
    }
    

    
    
    /**
     * Lazily built once; later calls return the same button with its icon, text layout, mnemonic A
     * and tooltip already set.
     */
    public JToggleButton getToggleButton() {
        if (toggleButton != null) return toggleButton;
        toggleButton = new JToggleButton("Application");

        ImageIcon ii = Resource.getJarIcon("applicationButton.png");
        toggleButton.setIcon(ii);
        toggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toggleButton.setHorizontalTextPosition(SwingConstants.CENTER);

        toggleButton.setMnemonic('A');
        toggleButton.setToolTipText("show the Application panel");

        return toggleButton;
    }

    public JRadioButtonMenuItem getMenuItem() {
        if (mi != null) return mi;
        mi = new JRadioButtonMenuItem();
        mi.setMnemonic(KeyEvent.VK_A);
        // Alt+A fires on key press, because the last argument false means the key stroke is not a
        // key release.
        mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK, false));
        mi.setText("Application panel");
        mi.setToolTipText("show the Application panel");
        return mi;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }
    
    /**
     * Returns the same split pane as getSplitPane; it is the component to place in a parent
     * container.
     */
    public JComponent getMainComponent() {
        return splitPane;
    }
}
