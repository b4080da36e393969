/*
 * Builds the App Types screen as a horizontal split pane, with an outlook bar on the left and a
 * card panel on the right. Each bar's card constant is both its bar name and its card key. The
 * constructor registers ApplicationTypesBar and then MyAppTypesBar, putting each tree in the
 * outlook bar and each panel in the card panel. Selecting a bar calls onBarSelected, which shows
 * the card of the same name. The toggle button and menu item are built lazily with fixed text, and
 * no listener controls their visibility.
 */
package com.cyvavan.appstore.view.client.panel.appTypes;

import com.cyvavan.appstore.resource.Resource;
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
public class AppTypesPanelBase {
    private static Logger LOG = Logger.getLogger(AppTypesPanelBase.class.getName());
    private JRadioButtonMenuItem mi;
    private JToggleButton toggleButton;
    private JSplitPane splitPane;
    private OAOutlookBar outlookBar;
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    // cards
    public static final String CARD_ApplicationTypesBar = "ApplicationTypesBar";
    public static final String CARD_MyAppTypesBar = "MyAppTypesBar";
    
    // bars
    protected ApplicationTypesBar barApplicationTypes;
    protected MyAppTypesBar barMyAppTypes;

    public AppTypesPanelBase() {
        cardPanel = new JPanel(cardLayout);
        // getOutlookBar runs here so the outlookBar field is set before the bar registrations
        // below use it directly.
        splitPane = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, getOutlookBar(), cardPanel);
        
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        splitPane.setResizeWeight(.05);
        
        // bars
        ImageIcon icon;
        // ApplicationTypesBar
        icon = Resource.getJarIcon("appTypesBar.png");
        outlookBar.addBar(CARD_ApplicationTypesBar, "Application Types", icon, new JScrollPane(getApplicationTypesBar().getTree()));
        // As the first card added, the ApplicationTypes panel is what CardLayout shows until
        // another card is requested.
        cardPanel.add(getApplicationTypesBar().getPanel(), CARD_ApplicationTypesBar);
        // MyAppTypesBar
        icon = Resource.getJarIcon("appTypesBar.png");
        outlookBar.addBar(CARD_MyAppTypesBar, "My App Types", icon, new JScrollPane(getMyAppTypesBar().getTree()));
        cardPanel.add(getMyAppTypesBar().getPanel(), CARD_MyAppTypesBar);
    }
    
    // bars
    public ApplicationTypesBar getApplicationTypesBar() {
        // Each getter creates its bar once; the constructor calls each getter twice and needs the
        // same instance for both the tree and the panel.
        if (barApplicationTypes != null) return barApplicationTypes;
        barApplicationTypes = new ApplicationTypesBar();
        return barApplicationTypes;
    }
    public MyAppTypesBar getMyAppTypesBar() {
        if (barMyAppTypes != null) return barMyAppTypes;
        barMyAppTypes = new MyAppTypesBar();
        return barMyAppTypes;
    }
    
    public OAOutlookBar getOutlookBar() {
        if (outlookBar != null) return outlookBar;
        outlookBar = new OAOutlookBar() {
            @Override
            protected void onBarSelected(String barName) {
                // barName is one of the two CARD_ constants, since those are the only names passed
                // to addBar.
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
        toggleButton = new JToggleButton("App Types");
        ImageIcon ii = Resource.getJarIcon("appTypesButton.png");
        toggleButton.setIcon(ii);
        toggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toggleButton.setHorizontalTextPosition(SwingConstants.CENTER); 
        
        toggleButton.setMnemonic('A');
        toggleButton.setToolTipText("show the App Types panel");
            
        // Unlike the AppStore Servers button, this one has no HubChangeListener, so it keeps the
        // visibility Swing gives it when created.
        return toggleButton;
    }
    
    public JRadioButtonMenuItem getMenuItem() {
        if (mi != null) return mi;
    
        mi = new JRadioButtonMenuItem();
        mi.setMnemonic(KeyEvent.VK_A);
        // Alt+A fires the item directly, and the mnemonic A marks the letter in the menu text.
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, java.awt.Event.ALT_MASK, false));
        mi.setText("App Types panel");
        mi.setToolTipText("show the AppTypes panel");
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
