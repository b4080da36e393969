package com.cyvavan.appstore.delegate.oa;

import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.VersionFile;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

public class ApplicationTypeDelegate {
    private static Logger LOG = Logger.getLogger(ApplicationTypeDelegate.class.getName());

    /**
     * Looks for a newer release at the type's download location. The download location holds the
     * current files of the type, so the config (IniFile) file of the newest known version is read
     * from there: when its "release" is higher, a new ApplicationVersion with that "version" and
     * release, and the same file list, is added to the type. The result goes to the type's console.
     */
    public static void checkForNewVersion(ApplicationType applicationType) throws Exception {
        if (applicationType == null) return;
        ApplicationVersion newest = null;
        for (ApplicationVersion av : applicationType.getApplicationVersions()) {
            if (newest == null || av.getRelease() > newest.getRelease()) newest = av;
        }
        VersionFile iniFile = null;
        if (newest != null) {
            for (VersionFile vf : newest.getVersionFiles()) {
                if (vf.getType() == VersionFile.TYPE_IniFile) iniFile = vf;
            }
        }
        if (iniFile == null) {
            applicationType.setConsole("no version with a config file to check");
            return;
        }

        applicationType.setConsole("checking " + iniFile.getCalcDownloadUrl());
        Properties props = new Properties();
        try (InputStream is = new URL(iniFile.getCalcDownloadUrl()).openStream()) {
            props.load(is);
        }
        int release = Integer.parseInt(props.getProperty("release", "0").trim());
        if (release <= newest.getRelease()) {
            applicationType.setConsole("no new version, release " + newest.getRelease() + " is the newest");
            return;
        }

        ApplicationVersion av = new ApplicationVersion();
        av.setVersion(props.getProperty("version"));
        av.setRelease(release);
        for (VersionFile vf : newest.getVersionFiles()) {
            VersionFile vfNew = new VersionFile();
            vfNew.setType(vf.getType());
            vfNew.setFilePath(vf.getFilePath());
            av.getVersionFiles().add(vfNew);
        }
        applicationType.getApplicationVersions().add(av);
        applicationType.setConsole("new version " + av.getVersion() + ", release " + release);
        LOG.fine("new version for " + applicationType.getName() + ": release " + release);
    }
}
