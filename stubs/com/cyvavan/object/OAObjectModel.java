// Stand-in for the framework's OAObjectModel: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.hub.Hub;

/** Names and flags that tell the screens what a model allows; app models extend it. */
public abstract class OAObjectModel {
    private String displayName;
    private String pluralDisplayName;
    private boolean allowAdd = true;
    private boolean allowNew = true;
    private boolean allowSave = true;
    private boolean allowDelete = true;
    private boolean allowRemove = true;
    private boolean allowMove = true;
    private boolean allowSearch = true;
    private boolean allowHubSearch = true;
    private boolean allowGotoEdit = true;
    private boolean allowGotoList = true;
    private boolean allowRefresh = true;
    private boolean allowDownload = true;
    private boolean allowCut = true;
    private boolean allowCopy = true;
    private boolean allowPaste = true;
    private boolean allowMultiSelect = true;
    private boolean allowTableFilter = true;
    private boolean allowTableSorting = true;
    private boolean allowClear = true;
    private boolean allowFilter = true;
    private boolean allowRecursive = true;
    private boolean createUI = true;
    private boolean viewOnly;
    private boolean forJfc;

    /** The hub the model works on; app models override it. */
    public abstract Hub getHub();

    /** The root hub the model was built on; app models override it. */
    public Hub getOriginalHub() {
        return getHub();
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String s) { displayName = s; }
    public String getPluralDisplayName() { return pluralDisplayName; }
    public void setPluralDisplayName(String s) { pluralDisplayName = s; }
    public boolean getAllowAdd() { return allowAdd; }
    public void setAllowAdd(boolean b) { allowAdd = b; }
    public boolean getAllowNew() { return allowNew; }
    public void setAllowNew(boolean b) { allowNew = b; }
    public boolean getAllowSave() { return allowSave; }
    public void setAllowSave(boolean b) { allowSave = b; }
    public boolean getAllowDelete() { return allowDelete; }
    public void setAllowDelete(boolean b) { allowDelete = b; }
    public boolean getAllowRemove() { return allowRemove; }
    public void setAllowRemove(boolean b) { allowRemove = b; }
    public boolean getAllowMove() { return allowMove; }
    public void setAllowMove(boolean b) { allowMove = b; }
    public boolean getAllowSearch() { return allowSearch; }
    public void setAllowSearch(boolean b) { allowSearch = b; }
    public boolean getAllowHubSearch() { return allowHubSearch; }
    public void setAllowHubSearch(boolean b) { allowHubSearch = b; }
    public boolean getAllowGotoEdit() { return allowGotoEdit; }
    public void setAllowGotoEdit(boolean b) { allowGotoEdit = b; }
    public boolean getAllowGotoList() { return allowGotoList; }
    public void setAllowGotoList(boolean b) { allowGotoList = b; }
    public boolean getAllowRefresh() { return allowRefresh; }
    public void setAllowRefresh(boolean b) { allowRefresh = b; }
    public boolean getAllowDownload() { return allowDownload; }
    public void setAllowDownload(boolean b) { allowDownload = b; }
    public boolean getAllowCut() { return allowCut; }
    public void setAllowCut(boolean b) { allowCut = b; }
    public boolean getAllowCopy() { return allowCopy; }
    public void setAllowCopy(boolean b) { allowCopy = b; }
    public boolean getAllowPaste() { return allowPaste; }
    public void setAllowPaste(boolean b) { allowPaste = b; }
    public boolean getAllowMultiSelect() { return allowMultiSelect; }
    public void setAllowMultiSelect(boolean b) { allowMultiSelect = b; }
    public boolean getAllowTableFilter() { return allowTableFilter; }
    public void setAllowTableFilter(boolean b) { allowTableFilter = b; }
    public boolean getAllowTableSorting() { return allowTableSorting; }
    public void setAllowTableSorting(boolean b) { allowTableSorting = b; }
    public boolean getAllowClear() { return allowClear; }
    public void setAllowClear(boolean b) { allowClear = b; }
    public boolean getAllowFilter() { return allowFilter; }
    public void setAllowFilter(boolean b) { allowFilter = b; }
    public boolean getAllowRecursive() { return allowRecursive; }
    public void setAllowRecursive(boolean b) { allowRecursive = b; }
    public boolean getCreateUI() { return createUI; }
    public void setCreateUI(boolean b) { createUI = b; }
    public boolean getViewOnly() { return viewOnly; }
    public void setViewOnly(boolean b) { viewOnly = b; }
    public boolean getForJfc() { return forJfc; }
    public void setForJfc(boolean b) { forJfc = b; }
}
