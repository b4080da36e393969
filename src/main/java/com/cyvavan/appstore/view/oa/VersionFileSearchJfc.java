/*
 * Builds the version file search screen on SearchJfcBase, searching by file path and listing each
 * file's type and path. A null model becomes a new VersionFileSearchModel, and the short
 * constructors leave multi select off.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.appstore.model.search.VersionFileSearchModel;
import com.cyvavan.jfc.OATable;
import com.cyvavan.jfc.OATextField;

/**
 * Search dialog for VersionFile: criteria bound to VersionFileSearchModel.getVersionFileSearchHub(), results in
 * VersionFileSearchModel.getHub().
 */
public class VersionFileSearchJfc extends SearchJfcBase<VersionFile, VersionFileSearchModel> {

    public VersionFileSearchJfc() {
        this(null, true, false);
    }

    public VersionFileSearchJfc(boolean bAllowSelect) {
        this(null, bAllowSelect, false);
    }

    public VersionFileSearchJfc(VersionFileSearchModel model, boolean bAllowSelect, boolean bAllowMultiSelect) {
        super("Version File", model != null ? model : new VersionFileSearchModel(), bAllowSelect, bAllowMultiSelect);
    }

    @Override
    protected void createCriteria() {
        add("File Path", new OATextField(getModel().getVersionFileSearchHub(), "filePath", 20));
    }

    @Override
    public void createTableColumns(OATable table) {
        // The pairs put typeDisplay first and the file path second, after the counter column.
        addColumns(table, "Type", "typeDisplay", "File Path", "filePath");
    }
}
