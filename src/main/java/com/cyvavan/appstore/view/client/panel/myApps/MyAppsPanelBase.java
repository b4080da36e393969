/*
 * Builds the My Apps area: an outlook bar on one side of a split pane, and a card panel on the
 * other side that shows the panel of the chosen bar. Each of the three bars (single user, server,
 * client) puts its tree, in a scroll pane, into the outlook bar and its own panel into the card
 * panel, both under the same name constant. Selecting an outlook bar by name therefore flips the
 * card panel to that bar's panel. The bars, the outlook bar, the toggle button and the menu item
 * are created on their first get and cached after that.
 */
package com.cyvavan.appstore.view.client.panel.myApps;

import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OAOutlookBar;
import com.cyvavan.jfc.OASplitPane;
import com.cyvavan.jfc.border.ShadowBorder;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class MyAppsPanelBase {
    private static Logger LOG = Logger.getLogger(MyAppsPanelBase.class.getName());
    
    private JRadioButtonMenuItem mi;
    private JToggleButton toggleButton;
    private JSplitPane splitPane;
    private OAOutlookBar outlookBar;
    
    /**
     * Holds one card per bar, keyed by the same CARD_ names given to the outlook bar.
     */
    protected JPanel cardPanel;
    protected CardLayout cardLayout = new CardLayout();
    
    
    /**
     * These names serve as both outlook bar names and card names; onBarSelected depends on the two
     * matching.
     */
    public static final String CARD_MySingleUserAppsBar = "MySingleUserAppsBar";
    public static final String CARD_MyServerAppsBar = "MyServerAppsBar";
    public static final String CARD_MyClientAppsBar = "MyClientAppsBar";

    protected MySingleUserAppsBar barMySingleUserApps;
    protected MyServerAppsBar barMyServerApps;
    protected MyClientAppsBar barMyClientApps;
    
    public MyAppsPanelBase() {
        cardPanel = new JPanel(cardLayout);
        // getOutlookBar here also assigns the outlookBar field, which the addBar calls below use
        // directly, so this has to come first.
        splitPane = new OASplitPane(SwingConstants.VERTICAL, getOutlookBar(), cardPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A resize weight of .05 gives the outlook bar 5% of any extra space and the card panel
        // the rest.
        splitPane.setResizeWeight(.05);
        
        
        ImageIcon icon = Resource.getJarIcon("myAppsBar.png");
        // The getter caches the bar, so the tree added here and the panel added below come from
        // the same instance.
        outlookBar.addBar(CARD_MySingleUserAppsBar, "My Single User Apps", icon, new JScrollPane(getMySingleUserAppsBar().getTree()));
        cardPanel.add(getMySingleUserAppsBar().getPanel(), CARD_MySingleUserAppsBar);
        
        icon = Resource.getJarIcon("myAppsBar.png");
        outlookBar.addBar(CARD_MyServerAppsBar, "My Server Apps", icon, new JScrollPane(getMyServerAppsBar().getTree()));
        cardPanel.add(getMyServerAppsBar().getPanel(), CARD_MyServerAppsBar);
        
        icon = Resource.getJarIcon("myAppsBar.png");
        outlookBar.addBar(CARD_MyClientAppsBar, "My Client Apps", icon, new JScrollPane(getMyClientAppsBar().getTree()));
        cardPanel.add(getMyClientAppsBar().getPanel(), CARD_MyClientAppsBar);
        
    }

    /**
     * Lazy; the first call creates the bar and later calls return it.
     */
    public MySingleUserAppsBar getMySingleUserAppsBar() {
        if (barMySingleUserApps != null) return barMySingleUserApps;
        barMySingleUserApps = new MySingleUserAppsBar();
        return barMySingleUserApps;
    }

    public MyServerAppsBar getMyServerAppsBar() {
        if (barMyServerApps != null) return barMyServerApps;
        barMyServerApps = new MyServerAppsBar();
        return barMyServerApps;
    }

    public MyClientAppsBar getMyClientAppsBar() {
        if (barMyClientApps != null) return barMyClientApps;
        barMyClientApps = new MyClientAppsBar();
        return barMyClientApps;
    }

    public OAOutlookBar getOutlookBar() {
        if (outlookBar != null) {
            return outlookBar;
        }
        outlookBar = new OAOutlookBar() {
            @Override
            protected void onBarSelected(String barName) {
                // The bar name is used unchanged as the card name.
                cardLayout.show(cardPanel, barName);
            }
        };
        // The preferred width comes from OAJfcUtil.getCharWidth(18+5), that is getCharWidth(23),
        // with a preferred height of 50.
        int w = OAJfcUtil.getCharWidth(18+5);
        outlookBar.setPreferredSize(new Dimension(w, 50));
        outlookBar.setBorder(new ShadowBorder());
        
        // The minimum width is first set from getCharWidth(1), but the 10x10 minimum set below
        // replaces it, and 10x10 is what remains.
        Dimension d = outlookBar.getMinimumSize();
        w = OAJfcUtil.getCharWidth(1);
        d.width = w;
        outlookBar.setMinimumSize(d);
        
        outlookBar.setMinimumSize(new Dimension(10,10));
        
        return outlookBar;
    }
    
    /**
     * Created once and cached; shows the icon above the "My Apps" text, with mnemonic M.
     */
    public JToggleButton getToggleButton() {
        if (toggleButton != null) return toggleButton;
        toggleButton = new JToggleButton("My Apps");
        ImageIcon ii = Resource.getJarIcon("myAppsButton.png");
        toggleButton.setIcon(ii);
        toggleButton.setVerticalTextPosition(JButton.BOTTOM);
        toggleButton.setHorizontalTextPosition(JButton.CENTER);
        toggleButton.setMnemonic('M');
        toggleButton.setToolTipText("show the My Apps panel");
        return toggleButton;
    }

    /**
     * Created once and cached; Alt+M fires on key press because the release flag is false.
     */
    public JRadioButtonMenuItem getMenuItem() {
        if (mi != null) return mi;
        mi = new JRadioButtonMenuItem();
        mi.setMnemonic(KeyEvent.VK_M);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Event.ALT_MASK, false));
        mi.setText("My Apps panel");
        mi.setToolTipText("show the MyApps panel");
        return mi;
    }

    /**
     * Returns the same split pane that getMainComponent returns.
     */
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public JComponent getMainComponent() {
        return splitPane;
    }

}
