// Stand-in for the framework's OAAutoCompleteTextField: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Type-ahead finder over the hub: the typed text is looked for in each object's property path (or search template)
 * text, the matches drop down (shown by the display template or the property path), and the one picked becomes
 * the hub's active object.
 */
public class OAAutoCompleteTextField extends JTextField {
    private final OAJfcController controller;
    private final OAProps props = new OAProps();
    private final JPopupMenu popup = new JPopupMenu();
    private final JList list = new JList();
    private String searchTemplate, displayTemplate;
    private boolean setting;

    public OAAutoCompleteTextField(Hub hub, String pp, int columns) {
        super(columns);
        controller = new OAJfcController(hub, pp, this, null, () -> {
            if (!isFocusOwner()) show(hub.getAO());
        });
        popup.setFocusable(false);
        list.setFocusable(false);
        popup.add(new JScrollPane(list));
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList l, Object value, int index, boolean sel, boolean focus) {
                return super.getListCellRendererComponent(l, displayText(value), index, sel, focus);
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                pick(list.getSelectedValue());
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (!popup.isVisible()) return;
                int i = list.getSelectedIndex();
                if (e.getKeyCode() == KeyEvent.VK_DOWN) list.setSelectedIndex(Math.min(i + 1, list.getModel().getSize() - 1));
                else if (e.getKeyCode() == KeyEvent.VK_UP) list.setSelectedIndex(Math.max(i - 1, 0));
                else if (e.getKeyCode() == KeyEvent.VK_ENTER) pick(list.getSelectedValue());
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) popup.setVisible(false);
                else return;
                list.ensureIndexIsVisible(list.getSelectedIndex());
                e.consume();
            }
        });
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }
            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }
            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        });
        controller.update();
    }

    private String displayText(Object obj) {
        return displayTemplate != null ? OACommand.fill(displayTemplate, obj) : props.text(obj, controller.getPropertyPath());
    }
    private void show(Object obj) {
        setting = true;
        setText(obj == null ? "" : displayText(obj));
        setting = false;
    }
    private void changed() {
        if (!setting) SwingUtilities.invokeLater(this::showMatches);
    }

    /** Lists the objects whose search text contains the typed text. */
    private void showMatches() {
        String s = getText().trim().toLowerCase();
        Vector<Object> matches = new Vector<>();
        for (Object obj : controller.getHub()) {
            String t = searchTemplate != null ? OACommand.fill(searchTemplate, obj) : props.text(obj, controller.getPropertyPath());
            if (!s.isEmpty() && t.toLowerCase().contains(s)) matches.add(obj);
        }
        list.setListData(matches);
        if (matches.isEmpty() || !isShowing()) {
            popup.setVisible(false);
            return;
        }
        list.setSelectedIndex(0);
        list.setVisibleRowCount(Math.min(12, matches.size()));
        popup.setPopupSize(new Dimension(Math.max(getWidth(), popup.getPreferredSize().width), popup.getPreferredSize().height));
        popup.show(this, 0, getHeight());
    }

    private void pick(Object obj) {
        popup.setVisible(false);
        if (obj == null) return;
        controller.getHub().setAO(obj);
        show(obj);
    }

    public void setMaximumColumns(int cols) {
        props.maxColumns = cols;
    }
    /** Text matched against the typed text, e.g. "&lt;%=name%&gt;, &lt;%=a.b%&gt;". */
    public void setSearchTemplate(String template) {
        searchTemplate = template;
    }
    /** Text shown for each match. */
    public void setDisplayTemplate(String template) {
        displayTemplate = template;
    }

    @Override
    public Dimension getPreferredSize() {
        return props.size(super.getPreferredSize());
    }
}
