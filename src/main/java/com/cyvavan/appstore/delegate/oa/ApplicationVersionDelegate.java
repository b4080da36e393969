package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.VersionFile;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

public class ApplicationVersionDelegate {
    private static Logger LOG = Logger.getLogger(ApplicationVersionDelegate.class.getName());

    /**
     * Fetches every VersionFile of the version from its calcDownloadUrl into its calcFilePath,
     * replacing a file already there. Each file is reported on the application type's console.
     */
    public static void download(ApplicationVersion applicationVersion) throws Exception {
        if (applicationVersion == null) return;
        ApplicationType applicationType = applicationVersion.getApplicationType();
        for (VersionFile versionFile : applicationVersion.getVersionFiles()) {
            String url = versionFile.getCalcDownloadUrl();
            File file = new File(versionFile.getCalcFilePath());
            if (applicationType != null) applicationType.setConsole("downloading " + url);
            LOG.fine("downloading " + url + " to " + file);
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (InputStream is = new URL(url).openStream()) {
                Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Text of the version's downloaded config (IniFile) file, or null when it has none or it is not
     * downloaded.
     */
    public static String getConfigFileText(ApplicationVersion applicationVersion) throws Exception {
        if (applicationVersion == null) return null;
        for (VersionFile versionFile : applicationVersion.getVersionFiles()) {
            if (versionFile.getType() != VersionFile.TYPE_IniFile) continue;
            File file = new File(versionFile.getCalcFilePath());
            if (file.exists()) return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        return null;
    }
}
