/*
 * Lays out a horizontal split with an outlook-style bar on the left and a card panel on the right.
 * It holds two sections: all application types, and the user's own application types. Each section
 * adds its tree to the outlook bar and its panel to the card panel under the same constant, so
 * selecting a bar shows the card of that name. The section bars, outlook bar, toggle button and
 * menu item are each built on first request and reused afterwards.
 */
package com.cyvavan.appstore.view.client.panel.appTypes;

import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OAOutlookBar;
import com.cyvavan.jfc.OASplitPane;
import com.cyvavan.jfc.border.ShadowBorder;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.InputEvent;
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

public class AppTypesPanelBase {
    private static Logger LOG = Logger.getLogger(AppTypesPanelBase.class.getName());

    
    private JRadioButtonMenuItem mi;
    private JToggleButton toggleButton;
    private JSplitPane splitPane;
    private OAOutlookBar outlookBar;
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    
    public static final String CARD_ApplicationTypesBar = "ApplicationTypesBar";
    public static final String CARD_MyAppTypesBar = "MyAppTypesBar";
    
    public AppTypesPanelBase() { 
        // cardPanel
        cardPanel = new JPanel(cardLayout);

        // Calling getOutlookBar here creates the outlookBar field that the addBar calls below use
        // directly, so it has to run before them.
        splitPane = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, getOutlookBar(), this.cardPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        splitPane.setResizeWeight(.05); // first cmp gets 5% of extra space

        // app types
        ImageIcon icon = Resource.getJarIcon("appTypesBar.png");
        // Bar name and card name are the same constant, which is what lets onBarSelected switch
        // cards by bar name.
        outlookBar.addBar(CARD_ApplicationTypesBar, "Application Types", icon, new JScrollPane(getApplicationTypesBar().getTree()) );
        // getApplicationTypesBar returns the same instance on both calls, so the tree in the bar
        // and the panel in the card belong to one bar object.
        cardPanel.add(getApplicationTypesBar().getPanel(), CARD_ApplicationTypesBar);

        // my app types
        icon = Resource.getJarIcon("appTypesBar.png");
        // Same pairing as above for the user's own application types, again keyed by one shared
        // constant.
        outlookBar.addBar(CARD_MyAppTypesBar, "My App Types", icon, new JScrollPane(getMyAppTypesBar().getTree()) );
        cardPanel.add(getMyAppTypesBar().getPanel(), CARD_MyAppTypesBar);
    }
    
    
    
    
    protected ApplicationTypesBar barApplicationTypes;
    public ApplicationTypesBar getApplicationTypesBar() {
        if (barApplicationTypes != null) return barApplicationTypes;
        barApplicationTypes = new ApplicationTypesBar();
        return barApplicationTypes;
    }

    // My App Types
    protected MyAppTypesBar barMyAppTypes;
    public MyAppTypesBar getMyAppTypesBar() {
        if (barMyAppTypes != null) return barMyAppTypes;
        barMyAppTypes = new MyAppTypesBar();
        return barMyAppTypes;
    }

    
    public OAOutlookBar getOutlookBar() {
        if (outlookBar != null) return outlookBar;
        // Selecting a bar shows the card registered under the same name in cardPanel.
        outlookBar = new OAOutlookBar() {
            protected void onBarSelected(String barName) {
                cardLayout.show(cardPanel, barName);
            }
        };
        // Preferred width fits about 23 characters of the current font.
        int w = OAJfcUtil.getCharWidth(23); 
        outlookBar.setPreferredSize(new Dimension(w, 50));
        outlookBar.setBorder(new ShadowBorder());

        Dimension d = outlookBar.getMinimumSize();
        w = OAJfcUtil.getCharWidth(1);
        d.width = w;
        outlookBar.setMinimumSize(d);
      
        // The bar ends with a 10 by 10 minimum, so the split divider can drag it down to almost
        // nothing.
        outlookBar.setMinimumSize(new Dimension(10,10));
        return outlookBar;
    }
    public JToggleButton getToggleButton() {
        // Built once and reused; this class sets its text, icon, mnemonic and tooltip but attaches
        // no action.
        if (toggleButton != null) return toggleButton;
        toggleButton = new JToggleButton("App Types");
        ImageIcon ii = Resource.getJarIcon("appTypesButton.png");
        toggleButton.setIcon(ii);
        toggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toggleButton.setMnemonic('A');
        toggleButton.setToolTipText("show the App Types panel");
        return toggleButton;
    }

    public JRadioButtonMenuItem getMenuItem() {
        if (mi != null) return mi;
        
        mi = new JRadioButtonMenuItem();
        mi.setMnemonic(KeyEvent.VK_A);
        // Alt+A accelerator matching the A mnemonic; the false argument makes it fire on key press
        // rather than release.
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK, false));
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
