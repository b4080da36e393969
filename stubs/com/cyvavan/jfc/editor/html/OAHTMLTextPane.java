// Stand-in for the framework's OAHTMLTextPane: only what this program calls.
package com.cyvavan.jfc.editor.html;

import javax.swing.JTextPane;

/** Text pane for html text. */
public class OAHTMLTextPane extends JTextPane {
    public OAHTMLTextPane() {
        setContentType("text/html");
    }
}
