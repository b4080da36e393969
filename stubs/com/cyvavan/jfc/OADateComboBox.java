// Stand-in for the framework's OADateComboBox: only what this program calls.
package com.cyvavan.jfc;

import com.cyvavan.hub.Hub;
import com.cyvavan.jfc.control.OAJfcController;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OADateTime;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/** Date picker for a date property of the active object: the drop-down is a month calendar. */
public class OADateComboBox extends OAComboBox {
    private final JPanel panel = new JPanel(new BorderLayout());
    private final Calendar month = Calendar.getInstance();

    public OADateComboBox(Hub hub, String pp, int columns) {
        super(hub, pp, columns);
        setPopupComponent(panel);
    }

    /** The text field (bound to the same property) is used to type the date. */
    public void setEditor(final OATextField txt) {
        setEditable(true);
        setEditor(new BasicComboBoxEditor() {
            {
                editor = txt;
            }
            @Override
            public void setItem(Object obj) {
                txt.binding.refresh();
            }
            @Override
            public Object getItem() {
                return controller.getAO();
            }
        });
    }

    @Override
    boolean canEdit() {
        return controller.getAO() != null;
    }

    @Override
    void showPopupComponent() {
        Object v = controller.getValue();
        if (v instanceof OADateTime) month.setTime(((OADateTime) v).getDate());
        showMonth();
        super.showPopupComponent();
    }

    /** Fills the calendar with the month's days; a day sets the property. */
    private void showMonth() {
        panel.removeAll();
        JPanel top = new JPanel(new BorderLayout());
        JButton prev = new JButton("<"), next = new JButton(">");
        prev.addActionListener(e -> {
            month.add(Calendar.MONTH, -1);
            showMonth();
        });
        next.addActionListener(e -> {
            month.add(Calendar.MONTH, 1);
            showMonth();
        });
        top.add(prev, BorderLayout.WEST);
        top.add(new JLabel(new SimpleDateFormat("MMMM yyyy").format(month.getTime()), SwingConstants.CENTER));
        top.add(next, BorderLayout.EAST);
        panel.add(top, BorderLayout.NORTH);
        JPanel days = new JPanel(new GridLayout(0, 7));
        Calendar c = (Calendar) month.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) days.add(new JLabel());
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            final Calendar day = (Calendar) c.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            JButton cmd = new JButton("" + d);
            cmd.setMargin(new java.awt.Insets(1, 1, 1, 1));
            cmd.addActionListener(e -> {
                try {
                    OAJfcController.setValue(controller.getAO(), controller.getPropertyPath(), new OADate(day.getTime()));
                }
                catch (Exception ex) {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
                hidePopupComponent();
            });
            days.add(cmd);
        }
        panel.add(days);
        panel.revalidate();
        panel.repaint();
    }
}
