package com.cyvavan.appstore.resource;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * The program's settings and images. Values come from appstore.properties beside this class; a
 * system property of the same name wins, and ${name} in a value is replaced by that system property.
 * Images are loaded from the images folder beside this class.
 */
public class Resource {
    private static Logger LOG = Logger.getLogger(Resource.class.getName());
    private static Properties props;

    private static synchronized Properties getProperties() {
        if (props != null) return props;
        Properties p = new Properties();
        try (InputStream is = Resource.class.getResourceAsStream("appstore.properties")) {
            p.load(is);
            props = p;
        }
        catch (Exception e) {
            throw new RuntimeException("could not read appstore.properties", e);
        }
        return props;
    }

    /**
     * Returns the setting for key, or null when there is none.
     */
    public static String getValue(String key) {
        String s = System.getProperty(key, getProperties().getProperty(key));
        if (s == null) return null;
        for (int i; (i = s.indexOf("${")) >= 0; ) {
            int j = s.indexOf('}', i);
            s = s.substring(0, i) + System.getProperty(s.substring(i + 2, j), "") + s.substring(j + 1);
        }
        return s.trim();
    }

    /**
     * Returns the setting for key as a number, 0 when it is not set.
     */
    public static int getInt(String key) {
        String s = getValue(key);
        return (s == null || s.length() == 0) ? 0 : Integer.parseInt(s);
    }

    /**
     * Returns the image of that file name from the jar; an empty icon when there is no such file.
     */
    public static ImageIcon getJarIcon(String name) {
        URL url = (name == null) ? null : Resource.class.getResource("images/" + name);
        if (url == null) {
            LOG.warning("no image " + name);
            return new ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(url);
    }

    /**
     * No dictionary ships with the program, so text fields get no spell checker.
     */
    public static Object getSpellChecker() {
        return null;
    }
}
