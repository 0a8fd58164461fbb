/*
 * A menu bar that holds a progress bar and a prompt label, centred side by side by a flow layout
 * with 5-pixel gaps, for showing progress with status text in a window's menu area.
 */
package com.cyvitia.common.client.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JProgressBar;

public class JProgressMenuBar extends JMenuBar
{
    private JLabel promptLabel;
    private JProgressBar progressBar;
    private final static int ProgressBarHeight = 20;
    private static final long serialVersionUID = 20110818L;

    public JProgressMenuBar()
    {
        init();
    }

    private void init()
    {
        setPreferredSize(new Dimension(800,24));
        setLayout(new FlowLayout(FlowLayout.CENTER,5,0));

        // The local variable shadows the field, but getProgressBar stores the new bar in the
        // field, so both name the same instance.
        JProgressBar progressBar = getProgressBar();
        progressBar.setPreferredSize(new Dimension(200,ProgressBarHeight));
        progressBar.setLayout(new BorderLayout());
        add(progressBar);

        promptLabel = new JLabel("");
        // FlowLayout ignores the name constraint, so the label is placed by add order, to the
        // right of the progress bar.
        add("prompt",promptLabel);
    }

    public void setPrompt(String text)
    {
        promptLabel.setText(text);
    }

    /**
     * The bar is created lazily and only once; init calls this before anything else can, so the
     * field is never null after construction.
     */
    public JProgressBar getProgressBar()
    {
        if(progressBar == null)
        {
            progressBar = new JProgressBar();
        }

        return progressBar;
    }
}
