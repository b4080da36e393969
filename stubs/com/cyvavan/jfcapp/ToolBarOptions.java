// Stand-in for the framework's ToolBarOptions: only what this program calls.
package com.cyvavan.jfcapp;

/** Which items a toolbar gets; each factory returns a new options object with its preset. */
public class ToolBarOptions {
    public boolean bGoBack, bIcon, bLabel, bGoto, bCommands, bSearch, bFind, bHubSearch, bCustom, bDownload, bTable;

    private static ToolBarOptions create(String items) {
        ToolBarOptions tbo = new ToolBarOptions();
        for (String s : items.split(",")) {
            switch (s) {
                case "goBack": tbo.bGoBack = true; break;
                case "icon": tbo.bIcon = true; break;
                case "label": tbo.bLabel = true; break;
                case "goto": tbo.bGoto = true; break;
                case "commands": tbo.bCommands = true; break;
                case "search": tbo.bSearch = true; break;
                case "find": tbo.bFind = true; break;
                case "hubSearch": tbo.bHubSearch = true; break;
                case "custom": tbo.bCustom = true; break;
                case "download": tbo.bDownload = true; break;
                case "table": tbo.bTable = true; break;
                default: throw new IllegalArgumentException(s);
            }
        }
        return tbo;
    }

    /** Table panel: title, go to, commands, search, find, custom, download. */
    public static ToolBarOptions createTableToolBar() {
        return create("icon,goto,commands,search,find,hubSearch,custom,download");
    }
    /** Above a table: find, search (or hub search), download. */
    public static ToolBarOptions createTableFindToolBar() {
        return create("icon,search,find,hubSearch,download");
    }
    /** Under a table: go to and the commands. */
    public static ToolBarOptions createSouthTableToolBar() {
        return create("goto,commands,custom");
    }
    /** Edit panel: back to the listing, the active object's label, the commands. */
    public static ToolBarOptions createEditPanelToolBar() {
        return create("goBack,label,commands,custom");
    }
    /** Single-object panel: its label and the commands. */
    public static ToolBarOptions createOneToolBar() {
        return create("label,commands,custom");
    }
    /** Edit dialog: its label, the commands and the object's own (custom) commands. */
    public static ToolBarOptions createDialogToolBar() {
        return create("label,commands,custom");
    }
    /** Above a table with search: search, find and the commands. */
    public static ToolBarOptions createNorthTableSearchToolBar() {
        return create("commands,search,find,hubSearch");
    }
    /** Main table: the table view switch, find, download. */
    public static ToolBarOptions createMainTableToolBar() {
        return create("icon,table,find,hubSearch,download");
    }
}
