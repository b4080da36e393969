/*
 * Lays out the Envs panel as a horizontal split, with an outlook bar on the left and a card panel
 * on the right; selecting a bar shows the card with the same name. The constructor builds the
 * outlook bar first, then registers the environments bar's tree as a bar and its panel as a card,
 * both named "EnvironmentsBar". The environments bar is created lazily once, with no visibility
 * listener, so its bar stays visible. A toggle button and a menu item using Alt+E are built on
 * demand.
 */
package com.cyvavan.appstore.view.client.panel.envs;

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

public class EnvsPanelBase {
    private static Logger LOG = Logger.getLogger(EnvsPanelBase.class.getName());

    private JRadioButtonMenuItem mi;
    private JToggleButton toggleButton;
    private JSplitPane splitPane;

    private OAOutlookBar outlookBar;
    protected JPanel cardPanel; //main panel in the center of the split pane
    protected CardLayout cardLayout;

    public static final String CARD_EnvironmentsBar = "EnvironmentsBar";
    
    /**
     * Order matters: getOutlookBar inside the split pane call sets outlookBar before the block
     * below calls addBar on the field.
     */
    public EnvsPanelBase() {
        this.cardLayout = new CardLayout();
        this.cardPanel = new JPanel(cardLayout);

        splitPane = new OASplitPane(JSplitPane.HORIZONTAL_SPLIT, this.getOutlookBar(), this.cardPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(12);
        // A weight of .05 gives the left outlook bar 5% of any extra width and the card panel the
        // other 95%.
        splitPane.setResizeWeight(.05);

        {
            ImageIcon icon = Resource.getJarIcon("envsBar.png");
            // The bar name must match the card name on the next line, because onBarSelected shows
            // the card whose name is the selected bar name.
            this.outlookBar.addBar("EnvironmentsBar", "Environments", icon, new JScrollPane(getEnvironmentsBar().getTree()));
            cardPanel.add(getEnvironmentsBar().getPanel(), "EnvironmentsBar");
        }
        
    }

    
    protected EnvironmentsBar barEnvironments;
    /**
     * Created once and cached, so the tree and the panel registered by the constructor come from
     * the same bar.
     */
    public EnvironmentsBar getEnvironmentsBar() {
        if (barEnvironments != null) return barEnvironments;
        barEnvironments = new EnvironmentsBar();
        return barEnvironments;
    }
    
    
    
    /**
     * Lazily built; onBarSelected switches the card panel to the card whose name is the selected
     * bar name.
     */
    public OAOutlookBar getOutlookBar() {
        if (outlookBar != null) return outlookBar;
        
        outlookBar = new OAOutlookBar() {
        @Override
        protected void onBarSelected(String barName) {
            cardLayout.show(cardPanel, barName);
        }
        };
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
     * Lazily built once; later calls return the same button with its icon, text layout, mnemonic E
     * and tooltip already set.
     */
    public JToggleButton getToggleButton() {
        if (toggleButton != null) return toggleButton;
        toggleButton = new JToggleButton("Envs");

        ImageIcon ii = Resource.getJarIcon("envsButton.png");
        toggleButton.setIcon(ii);
        toggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toggleButton.setHorizontalTextPosition(SwingConstants.CENTER);

        toggleButton.setMnemonic('E');
        toggleButton.setToolTipText("show the Envs panel");

        return toggleButton;
    }

    public JRadioButtonMenuItem getMenuItem() {
        if (mi != null) return mi;
        mi = new JRadioButtonMenuItem();
        mi.setMnemonic(KeyEvent.VK_E);
        // Alt+E fires on key press, because the last argument false means the key stroke is not a
        // key release.
        mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK, false));
        mi.setText("Envs panel");
        mi.setToolTipText("show the Envs panel");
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
