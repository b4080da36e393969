/*
 * Builds and shows a modal wizard dialog for an application type, with one "Download" step holding
 * Download Url and App Directory fields, and records whether the user left it through Finish. The
 * button from createWizardButton calls showWizard. showWizard lazily builds the dialog through
 * getWizardDialog, which pulls in getWizardPanel, and that in turn builds the step panel and the
 * button row from createCommandPanel. It then resets wizardPos and calls updateCommands, which
 * keys both card layouts by the string form of wizardPos. Card names, compsFocus slots and
 * maxWizardPos must therefore stay in step.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.resource.Resource;
import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.OAButton;
import com.cyvavan.jfc.OAJfcUtil;
import com.cyvavan.jfc.OAResizePanel;
import com.cyvavan.jfc.OATextField;
import com.cyvavan.jfc.editor.html.OAHTMLTextPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The inherited model field is set by each constructor, and the panel builders read it back
 * through getModel().
 */
public class ApplicationTypeWizardJfc extends ApplicationTypeJfc {
    private static Logger LOG = Logger.getLogger(ApplicationTypeWizardJfc.class.getName());

    private JDialog dlgWizard;
    protected JPanel panWizard;
    
    protected JPanel wizardCardPanel;
    protected CardLayout wizardCardLayout;

    protected JPanel wizardTitleCardPanel;
    protected CardLayout wizardTitleCardLayout;
    
    protected JButton cmdPrevWizard, cmdNextWizard, cmdFinishWizard, cmdCancelWizard;

    /**
     * The current step index serves both as a card name ("" + wizardPos) and as an index into
     * compsFocus, so it must stay within 0..maxWizardPos, which is 0 here.
     */
    protected int wizardPos;
    protected final int maxWizardPos = 0;
    /**
     * Holds one slot per step; slot i is the component that gets focus when step i is shown, and
     * null means no focus request.
     */
    protected final JComponent[] compsFocus = new JComponent[1];
    
    /**
     * True only if the dialog was last closed through Finish; Cancel, Escape and the window close
     * box leave it false.
     */
    protected boolean bFinishedSelected;
    
    public ApplicationTypeWizardJfc() {
        this.model = new ApplicationTypeModel();
    }
    public ApplicationTypeWizardJfc(Hub<ApplicationType> hubApplicationType) {
        this.model = new ApplicationTypeModel(hubApplicationType);
    }
    public ApplicationTypeWizardJfc(ApplicationTypeModel modelApplicationType) {
        this.model = modelApplicationType;
    }
    
    /**
     * The button is bound to getHub(), and its icon comes from the resource key "Image.Wizard".
     * setup() runs after the icon and tooltip are set.
     */
    @Override
    public OAButton createWizardButton() {
        OAButton cmd = new OAButton(getHub()) {
            @Override
            public void performAction() {
            	showWizard();
            }
        };
        cmd.setIcon(Resource.getJarIcon(Resource.getValue("Image.Wizard")));
        cmd.setToolTipText("Application Type wizard");
        cmd.setup();
        return cmd;
    }

	/**
	 * The dialog is application modal, so a caller can read this right after showWizard returns to
	 * learn how the dialog was closed.
	 */
	public boolean getWasFinishedSelected() {
		return bFinishedSelected;
	}
	
    /**
     * The dialog is created once, and later calls return the same instance, which HIDE_ON_CLOSE
     * keeps reusable.
     */
    public JDialog getWizardDialog() {
    	if (dlgWizard != null) return dlgWizard;
    
    	dlgWizard = new JDialog(JfcDelegate.getMainWindow(), "Application Type Wizard", Dialog.ModalityType.APPLICATION_MODAL) {
			@Override
			public void setVisible(boolean b) {
				// The flag is cleared on every showing, so a Finish from an earlier run does not
				// carry over.
				if (b) bFinishedSelected = false;
				// Every call, whether showing or hiding, first enlarges the dialog by one pixel
				// each way, so a 400x300 dialog measures 401x301 after its first showing.
				Dimension d = getSize();
				setSize(d.width+1, d.height+1);
				super.setVisible(b);
			}
    	};
    	
		dlgWizard.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dlgWizard.setLayout(new BorderLayout());
		dlgWizard.add(getWizardPanel(), BorderLayout.CENTER);
		// The dialog is packed to its preferred size first; the checks below only shrink a
		// dimension that exceeds the screen.
		OAJfcUtil.pack(dlgWizard);
		Dimension d = dlgWizard.getSize();
		
        Dimension dScr = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dx = null;
        // Any dimension larger than the screen becomes the screen size minus 20. For example, a
        // packed size of 1500x900 on a 1280x1024 screen becomes 1260x900, and if both dimensions
        // overflow, both are reduced.
        if (d.width > dScr.width) dx = new Dimension(dScr.width - 20, d.height);
        if (d.height > dScr.height) {
        	if (dx == null) dx = new Dimension(d.width, dScr.height - 20);
        	else dx.height = dScr.height - 20;
        }
        if (dx != null) dlgWizard.setSize(dx);

		// The dialog is centred on the main window only when one exists; otherwise the default
		// location stays.
		if (JfcDelegate.getMainWindow() != null) {
			dlgWizard.setLocationRelativeTo(JfcDelegate.getMainWindow());
		}
		return dlgWizard;
    }
    
    /**
     * The panel is built once. The title and the content for step 0 both go in as cards named "0",
     * and the button row sits at the south edge.
     */
    public JPanel getWizardPanel() {
    	if (panWizard != null) return panWizard;
        
        panWizard = new JPanel(new BorderLayout());
        panWizard.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new TitledBorder("")));

        wizardCardLayout = new CardLayout(5, 5);
        wizardCardPanel = new JPanel(wizardCardLayout);
        
        wizardTitleCardLayout = new CardLayout(5, 5);
        wizardTitleCardPanel = new JPanel(wizardTitleCardLayout);
        
        panWizard.add(wizardTitleCardPanel, BorderLayout.NORTH);
        panWizard.add(wizardCardPanel, BorderLayout.CENTER);

        OAHTMLTextPane tp = new OAHTMLTextPane();
        tp.setText("<html><h2>Step 1 of 1: Download</h2></html>");
        tp.setEditable(false);
        tp.setBorder(new EmptyBorder(5, 5, 5, 5));
        // This card name must equal "" + wizardPos, because that is the name updateCommands asks
        // the layout to show.
        wizardTitleCardPanel.add(new JScrollPane(tp), "0");
            
        JPanel pan = createApplicationType_Wizzard_DownloadPanel(true);
        pan.setBorder(new EmptyBorder(8, 8, 3, 3));
        // The download panel adds the Download Url label first and the resize panel around its
        // field second, so child 1 becomes the focus target for step 0, when at least two children
        // exist.
        if (pan.getComponentCount() > 1) {
            compsFocus[0] = (JComponent) pan.getComponent(1);
        }
        wizardCardPanel.add(new JScrollPane(pan), "0");
        
        wizardTitleCardLayout.show(wizardTitleCardPanel, "0");
        wizardCardLayout.show(wizardCardPanel, "0");

        panWizard.add(createCommandPanel(), BorderLayout.SOUTH);
        return panWizard;
    }
        
    /**
     * Assigns the four button fields that updateCommands uses, so this must run before
     * updateCommands. The key bindings use WHEN_IN_FOCUSED_WINDOW so that Alt+Left, Alt+Right and
     * Escape work from any component in the dialog.
     */
    public JPanel createCommandPanel() {
        cmdPrevWizard = new JButton("Previous");
        cmdPrevWizard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onPrevious();
            }
        });
        OAButton.setup(cmdPrevWizard);
        cmdPrevWizard.setFocusPainted(true);
        String cmd = "prev";
        cmdPrevWizard.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK, false), cmd);
        cmdPrevWizard.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onPrevious();
            }
        });
        
        cmdNextWizard = new JButton("Next");
        cmdNextWizard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onNext();
            }
        });
        OAButton.setup(cmdNextWizard);
        cmdNextWizard.setFocusPainted(true);
        
        // Next starts hidden; updateCommands sets its visibility from wizardPos each time.
        cmdNextWizard.setVisible(false);
        cmd = "next";
        cmdNextWizard.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK, false), cmd);
        cmdNextWizard.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onNext();
            }
        });
        
        cmdFinishWizard = new JButton("Finish");
        cmdFinishWizard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// The flag is set before hiding, so it is already true when the modal
            	// setVisible(true) in showWizard returns.
            	bFinishedSelected = true;
            	getWizardDialog().setVisible(false);
            }
        });
        OAButton.setup(cmdFinishWizard);
        cmdFinishWizard.setFocusPainted(true);
        
        cmdCancelWizard = new JButton("Cancel");
        // Cancel only hides the dialog, leaving bFinishedSelected false as it was set when the
        // dialog was shown.
        cmdCancelWizard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	getWizardDialog().setVisible(false);
            }
        });
        cmd = "cancel";
        // Escape is given the same effect as clicking Cancel.
        cmdCancelWizard.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), cmd);
        cmdCancelWizard.getActionMap().put(cmd, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	getWizardDialog().setVisible(false);
            }
        });
        OAButton.setup(cmdCancelWizard);
        cmdCancelWizard.setFocusPainted(true);
        
        JPanel pan = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        pan.setBorder(new CompoundBorder(new EmptyBorder(5,5,5,5), new TitledBorder("")));
        pan.add(cmdPrevWizard);
        pan.add(cmdNextWizard);
        pan.add(cmdFinishWizard);
        pan.add(cmdCancelWizard);
        return pan;
    }

    /**
     * getWizardDialog is called first so that the buttons and card panels exist before
     * updateCommands touches them. setVisible(true) then blocks until the dialog is hidden.
     */
    public void showWizard() {
    	getWizardDialog();
        wizardPos = 0;
        updateCommands();
        getWizardDialog().setVisible(true);
    }
 
    protected void onPrevious() {
    	// Does nothing until the button row has been built, or when already at the first step.
    	if (cmdPrevWizard == null) return;
        if (wizardPos == 0) return;
        wizardPos--;
        updateCommands();
    }
    
    protected void onNext() {
    	// A null cmdPrevWizard means the panel has not been built. At step 0, which is the only
    	// step here, the method returns without moving.
    	if (cmdPrevWizard == null) return;
        if (wizardPos == 0) return;
        wizardPos++;
        updateCommands();
    }
    
    /**
     * At step 0, Previous is disabled, Next is hidden and Finish is shown. It then shows the title
     * and content cards named after wizardPos and focuses that step's component, if one is set.
     */
    protected void updateCommands() {
        cmdPrevWizard.setEnabled(wizardPos > 0);
        cmdNextWizard.setVisible(wizardPos != 0);
        cmdFinishWizard.setVisible(wizardPos == 0);

        wizardTitleCardLayout.show(wizardTitleCardPanel, "" + wizardPos);
        wizardCardLayout.show(wizardCardPanel, "" + wizardPos);
        if (compsFocus[wizardPos] != null) compsFocus[wizardPos].requestFocus();
    }

        /**
         * Lays out two label and field rows in a GridBagLayout. Each label takes one cell anchored
         * WEST, and its field takes the rest of the row with horizontal fill inside an
         * OAResizePanel(txt, 95). Resetting gridwidth and fill afterwards makes the next label
         * start a new row.
         */
        protected JPanel createApplicationType_Wizzard_DownloadPanel(boolean bUseCombinedDetail) {
        bUseCombinedDetail = false;
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(2, 2, 2, 2);
        gc.anchor = GridBagConstraints.NORTHWEST;

        JPanel panel = new JPanel(new GridBagLayout());
        Border border = new EmptyBorder(5, 5, 3, 3);
        panel.setBorder(border);

        JLabel lbl;
        OATextField txt;

        lbl = new JLabel("Download Url:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createDownloadUrlTextField();
        txt.setLabel(lbl);
        // When the model is view-only, each field's controller is switched to view-only too.
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        lbl = new JLabel("App Directory:");
        gc.anchor = GridBagConstraints.WEST;
        panel.add(lbl, gc);
        
        gc.anchor = GridBagConstraints.NORTHWEST;
        txt = createAppDirectoryTextField();
        txt.setLabel(lbl);
        if (getModel().getViewOnly()) txt.getController().setViewOnly(true);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new OAResizePanel(txt, 95), gc);
        gc.fill = GridBagConstraints.NONE;
        gc.gridwidth = 1;

        // The empty label takes a full row with weights of 1.0, absorbing all extra space so the
        // two rows stay packed at the top left.
        lbl = new JLabel("");
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        panel.add(lbl, gc);
        gc.gridwidth = 1;
        gc.weighty = 0;
        gc.weightx = 0;
        return panel;
    }
}
