package com.cyvavan.appstore.view;

import com.cyvavan.appstore.delegate.JfcDelegate;
import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObject;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Downloads the objects of a hub to a CSV file that the user picks: a heading row with the titles
 * given to addProperty, then one row per object with the value of each property path.
 */
public class DownloadDialog<T> {
    private static Logger LOG = Logger.getLogger(DownloadDialog.class.getName());

    protected final Hub<T> hub;
    protected final List<String> titles = new ArrayList<>();
    protected final List<String> propertyPaths = new ArrayList<>();

    public DownloadDialog(Hub<T> hub) {
        this.hub = hub;
    }

    /**
     * Adds a column: its heading and the property path read from each object.
     */
    public void addProperty(String title, String propertyPath) {
        titles.add(title);
        propertyPaths.add(propertyPath);
    }

    /**
     * Asks for the file, then writes it. Cancelling the file dialog writes nothing.
     */
    public void download() {
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Download to CSV file");
        fc.setFileFilter(new FileNameExtensionFilter("CSV file", "csv"));
        fc.setSelectedFile(new File(hub.getObjectClass().getSimpleName() + ".csv"));
        if (fc.showSaveDialog(JfcDelegate.getMainWindow()) != JFileChooser.APPROVE_OPTION) return;

        File file = fc.getSelectedFile();
        if (file.getName().indexOf('.') < 0) file = new File(file.getPath() + ".csv");
        try (PrintWriter pw = new PrintWriter(file, StandardCharsets.UTF_8)) {
            writeRow(pw, titles);
            for (T obj : hub) {
                List<String> values = new ArrayList<>();
                for (String pp : propertyPaths) {
                    Object value = ((OAObject) obj).getProperty(pp);
                    values.add(value == null ? "" : value.toString());
                }
                writeRow(pw, values);
            }
        }
        catch (IOException e) {
            LOG.log(Level.WARNING, "download to " + file + " failed", e);
            JOptionPane.showMessageDialog(JfcDelegate.getMainWindow(), "Could not write " + file + ": " + e.getMessage(), "Download", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * A value holding a comma, quote or line break is put in quotes, with its quotes doubled.
     */
    protected void writeRow(PrintWriter pw, List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            String s = values.get(i);
            if (i > 0) sb.append(',');
            if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0) {
                s = '"' + s.replace("\"", "\"\"") + '"';
            }
            sb.append(s);
        }
        pw.print(sb);
        pw.print("\r\n");
    }
}
