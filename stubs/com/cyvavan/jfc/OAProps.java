// Stand-in for the framework's per-object display settings shared by labels, lists, combos and tree nodes.
package com.cyvavan.jfc;

import com.cyvavan.jfc.control.OAJfcController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** Display settings: fixed icon/font, property paths for image, icon colour, colours and font, image size, width in columns. */
class OAProps {
    String format, imageProperty, iconColorProperty, backgroundColorProperty, foregroundColorProperty, fontProperty, suffix;
    Icon icon;
    Font font;
    int maxImageWidth, maxImageHeight, columns, minColumns, maxColumns;

    /** Text of pp's value of obj, with the format and suffix. */
    String text(Object obj, String pp) {
        String s = OAJfcController.toText(OAJfcController.getValue(obj, pp), format);
        return suffix == null ? s : s + suffix;
    }

    /** Sets icon, colours and font of lbl from the fixed settings and obj's property paths. */
    void apply(JLabel lbl, Object obj) {
        Icon ic = icon;
        Object v = obj == null ? null : OAJfcController.getValue(obj, imageProperty);
        if (imageProperty != null && v instanceof byte[]) ic = new ImageIcon((byte[]) v);
        else if (imageProperty != null && v instanceof Icon) ic = (Icon) v;
        else if (imageProperty != null && v instanceof String) ic = new ImageIcon((String) v);
        Color c = color(obj, iconColorProperty);
        if (c != null) ic = new ColorIcon(c, ic);
        if (ic != null) lbl.setIcon(scale(ic));
        if ((c = color(obj, foregroundColorProperty)) != null) lbl.setForeground(c);
        if ((c = color(obj, backgroundColorProperty)) != null) {
            lbl.setOpaque(true);
            lbl.setBackground(c);
        }
        Object f = fontProperty == null || obj == null ? null : OAJfcController.getValue(obj, fontProperty);
        if (f instanceof Font) lbl.setFont((Font) f);
        else if (f instanceof String) lbl.setFont(Font.decode((String) f));
        else if (font != null) lbl.setFont(font);
    }

    private static Color color(Object obj, String pp) {
        Object v = pp == null || obj == null ? null : OAJfcController.getValue(obj, pp);
        if (v instanceof Color) return (Color) v;
        if (v instanceof String && !((String) v).isEmpty()) return Color.decode((String) v);
        return null;
    }

    /** The icon, shrunk to fit the max image width and height. */
    Icon scale(Icon ic) {
        int w = ic.getIconWidth(), h = ic.getIconHeight();
        double f = 1.0;
        if (maxImageWidth > 0 && w > maxImageWidth) f = Math.min(f, maxImageWidth / (double) w);
        if (maxImageHeight > 0 && h > maxImageHeight) f = Math.min(f, maxImageHeight / (double) h);
        if (f == 1.0 || !(ic instanceof ImageIcon)) return ic;
        return new ImageIcon(((ImageIcon) ic).getImage().getScaledInstance((int) (w * f), (int) (h * f), Image.SCALE_SMOOTH));
    }

    /** d with its width set from columns and kept within min and max columns. */
    Dimension size(Dimension d) {
        if (columns > 0) d.width = OAJfcUtil.getCharWidth(columns);
        if (minColumns > 0) d.width = Math.max(d.width, OAJfcUtil.getCharWidth(minColumns));
        if (maxColumns > 0) d.width = Math.min(d.width, OAJfcUtil.getCharWidth(maxColumns));
        return d;
    }

    /** A colour square, before the icon when there is one. */
    private static class ColorIcon implements Icon {
        private final Color color;
        private final Icon icon;
        ColorIcon(Color color, Icon icon) {
            this.color = color;
            this.icon = icon;
        }
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fillRect(x + 1, y + (getIconHeight() - 10) / 2, 10, 10);
            if (icon != null) icon.paintIcon(c, g, x + 14, y);
        }
        @Override
        public int getIconWidth() {
            return icon == null ? 12 : icon.getIconWidth() + 14;
        }
        @Override
        public int getIconHeight() {
            return icon == null ? 12 : Math.max(12, icon.getIconHeight());
        }
    }
}
