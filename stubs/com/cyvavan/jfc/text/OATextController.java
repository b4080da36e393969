// Stand-in for the framework's OATextController: only what this program calls.
package com.cyvavan.jfc.text;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

/**
 * Gives a text component a right-click menu: undo, cut, copy, paste, select all. No spell checker ships, so the
 * spell checker argument (Resource.getSpellChecker()) adds nothing while it is null.
 */
public class OATextController {
    public OATextController(JTextComponent txt, Object spellChecker, boolean bAddPopupMenu) {
        if (!bAddPopupMenu) return;
        UndoManager undo = new UndoManager();
        txt.getDocument().addUndoableEditListener(undo);
        JPopupMenu pm = new JPopupMenu();
        pm.add("Undo").addActionListener(e -> {
            if (undo.canUndo()) undo.undo();
        });
        pm.addSeparator();
        pm.add("Cut").addActionListener(e -> txt.cut());
        pm.add("Copy").addActionListener(e -> txt.copy());
        pm.add("Paste").addActionListener(e -> txt.paste());
        pm.addSeparator();
        pm.add("Select all").addActionListener(e -> txt.selectAll());
        txt.setComponentPopupMenu(pm);
    }
}
