// Stand-in for the framework's ScaledImageIcon: only what this program calls.
package com.cyvavan.image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/** An icon scaled down (keeping its proportions) to fit within width x height. */
public class ScaledImageIcon extends ImageIcon {
    public ScaledImageIcon(Icon icon, int width, int height) {
        if (icon == null) return;
        int w = Math.max(1, icon.getIconWidth());
        int h = Math.max(1, icon.getIconHeight());
        double scale = Math.min(1.0, Math.min((double) width / w, (double) height / h));
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        int sw = Math.max(1, (int) Math.round(w * scale));
        int sh = Math.max(1, (int) Math.round(h * scale));
        BufferedImage out = new BufferedImage(sw, sh, BufferedImage.TYPE_INT_ARGB);
        g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(bi, 0, 0, sw, sh, null);
        g.dispose();
        setImage(out);
    }
}
