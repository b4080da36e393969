/*
 * Tests the application type screen against the shared sample data. The first test runs the common
 * New, edit, Save and Delete checks. It then picks a type that has versions, selects the versions
 * tab, and waits until that tab's JLabel placeholder is replaced by a panel whose table lists
 * those versions. The second test sets chooserFile so that the base class's dialog timer approves
 * that file in the download chooser. It then reads back the CSV: one header line and one line per
 * hub object, in hub order.
 */
package com.cyvavan.appstore.view.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.jfc.OATable;

/** The application type screen of the client, its lazily built tabs, and its download to CSV. */
public class ApplicationTypeScreenTest extends ScreenTestBase {

    @Test
    public void applicationTypeScreenFillsTheVersionsTabWhenSelected() throws Exception {
        ApplicationTypeJfc ui = new ApplicationTypeJfc(ModelDelegate.getApplicationTypes().createSharedHub());
        checkScreen(ui, ui.getCardPanel(), ui.createNameTextField(), "Editor", "name",
                ui.createNewButton(), ui.createSaveButton(), ui.createDeleteButton());

        // The loop keeps the last type with at least one version. If the sample data has none, at
        // stays null and the final assertion throws NullPointerException.
        ApplicationType at = null;
        for (ApplicationType x : ui.getHub()) {
            if (x.getApplicationVersions().getSize() > 0) at = x;
        }
        ui.getHub().setAO(at);
        JTabbedPane tp = ui.getTabbedPane();
        // The versions tab must not be the first tab, so selecting it is a real change of
        // selection rather than a repeat of the tab already shown.
        assertTrue(ui.TAB_ApplicationVersions > 0);
        onEdt(() -> tp.setSelectedIndex(ui.TAB_ApplicationVersions));
        // Polls at most 100 times, 50 ms apart (about 5 s), while the tab still holds a JLabel.
        // Each round runs an empty task on the event thread, so work already queued there runs
        // before the next check.
        for (int i = 0; i < 100 && tp.getComponentAt(ui.TAB_ApplicationVersions) instanceof JLabel; i++) {
            onEdt(() -> { });
            Thread.sleep(50);
        }
        // After the wait the tab is cast to JPanel; a tab that is still a JLabel after 5 s ends in
        // ClassCastException.
        OATable table = find((JPanel) tp.getComponentAt(ui.TAB_ApplicationVersions), OATable.class);
        assertEquals(at.getApplicationVersions().getSize(), table.getRowCount());
    }

    @Test
    public void downloadWritesTheTableToTheChosenCsvFile() throws Exception {
        ApplicationTypeJfc ui = new ApplicationTypeJfc(ModelDelegate.getApplicationTypes().createSharedHub());
        File file = File.createTempFile("applicationTypes", ".csv");
        file.deleteOnExit();
        // While chooserFile is set, the base class's timer selects and approves this file in any
        // open file chooser. It is reset in finally so that later file choosers stay unanswered.
        chooserFile = file;
        try {
            onEdt(ui::onDownload);
        }
        finally {
            chooserFile = null;
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals(ui.getHub().getSize() + 1, lines.size());
        assertTrue(lines.get(0).startsWith("Id,created,name,abbrevName,"));
        ApplicationType at = ui.getHub().getAt(0);
        assertTrue(lines.get(1).startsWith(at.getId() + ","));
        assertTrue(lines.get(1).contains(at.getName()));
    }
}
