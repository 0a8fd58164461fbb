/*
 * Stand-in for SHEF's HTMLEditorPane (an HTML editor panel; no registry serves SHEF).
 * A panel holding an editable HTML pane, with the members the project calls: getText and setText.
 */
package net.atlanticbb.tantlinger.shef;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HTMLEditorPane extends JPanel {
    private final JEditorPane editor = new JEditorPane("text/html", "");

    public HTMLEditorPane() {
        super(new BorderLayout());
        add(new JScrollPane(editor), BorderLayout.CENTER);
    }

    public String getText() {
        return editor.getText();
    }

    public void setText(String text) {
        editor.setText(text);
    }
}
