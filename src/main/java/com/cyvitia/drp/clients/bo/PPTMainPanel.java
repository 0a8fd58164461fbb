/*
 * Shows a slide viewer in which an HTML pane draws the current image taken from PPTXMLParser. Four
 * buttons step back and forth, show the slide's description in a popup, or switch the top
 * container to the screen tied to the current slide. The slide position is kept behind the static
 * PPTXMLParser calls, while this panel only holds the latest description text. One instance is
 * shared through getTheInstance, and all four buttons share one listener that tells them apart by
 * event source.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.AlertPromptPopup;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.drp.clients.bo.utils.PPTXMLParser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * PPT播放面板
 */
public class PPTMainPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20090701L;
	private static PPTMainPanel theInstance;
	private SBTButton nextBtn;
	private SBTButton preBtn;
	private SBTButton tryBtn;
	private SBTButton desBtn;
	private SBTHtmlEditorPane editorPane;
	private String description;
	private AsynActionListener defaultActionListener;

	/**
	 * 取得唯一实例.
	 * 
	 * @return 唯一实例
	 */
	public static PPTMainPanel getTheInstance() {
		// The instance is created on the first call and reused afterwards.
		if (theInstance == null)
			theInstance = new PPTMainPanel();
		return theInstance;
	}

	/**
	 * 构造函数
	 */
	private PPTMainPanel() {

		init();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getCenterPanel(), BorderLayout.CENTER);
		add(getButtomPanel(), BorderLayout.SOUTH);
		// This must run after getCenterPanel, which is what creates editorPane; setEditorPaneText
		// writes to that pane, so calling it earlier would hit a null field.
		initCurImage();
	}

	public void setCanvas(SBTHtmlEditorPane canvas) {
		editorPane = canvas;
	}

	public SBTHtmlEditorPane getCanvas() {
		return editorPane;
	}

	protected SBTClientPanel getCenterPanel() {
		SBTClientPanel panel = new SBTClientPanel();

		// Each call replaces the field, so a pane built by an earlier call would no longer be the
		// one the buttons update.
		editorPane = new SBTHtmlEditorPane();
		editorPane.setSize(800, 500);
		editorPane.setEditable(false);
		panel.add(editorPane);
		panel.setBackground(Color.GRAY);
		return panel;
	}

	protected SBTClientPanel getButtomPanel() {
		SBTClientPanel panel = new SBTClientPanel();
		nextBtn = new SBTButton("下一张");
		preBtn = new SBTButton("上一张");
		tryBtn = new SBTButton("我要试试");
		desBtn = new SBTButton("说明");
		// getDefaultActionListener returns one cached listener, so all four buttons register the
		// same object.
		desBtn.addActionListener(getDefaultActionListener());
		tryBtn.addActionListener(getDefaultActionListener());
		nextBtn.addActionListener(getDefaultActionListener());
		preBtn.addActionListener(getDefaultActionListener());
		panel.add(desBtn);
		panel.add(tryBtn);
		panel.add(preBtn);
		panel.add(nextBtn);
		return panel;
	}

	/**
	 * 初始化当前页
	 */
	public void initCurImage() {

		setEditorPaneText(PPTXMLParser.getCurImage(), PPTXMLParser.getCurImageDes());
	}

	private void setEditorPaneText(String url_, String des_) {
		// Only the image is rendered, at a fixed 800 by 400; the description is stored for the
		// description button rather than drawn.
		editorPane.setText("<tr><td><img src=\"" + url_
				+ "\" width=800 height=400 /></tr>");
		description = des_;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null)
			defaultActionListener = new AsynActionListener() {

				@Override
				public boolean prepareAction(ActionEvent e) {
					if (e.getSource() == tryBtn) {
						SBTUIManager.getTopContainer().actionChangePanel(
								PPTXMLParser.getCurScreen());
					} else if (e.getSource() == nextBtn) {
						// When the parser has no next image, the button is disabled and the pane
						// keeps the current slide; otherwise the new slide is shown and the back
						// button is enabled again.
						String next = PPTXMLParser.getNextImage();
						if (GF.isBlank(next)) {
							nextBtn.setEnabled(false);
						} else {
							setEditorPaneText(next, PPTXMLParser.getCurImageDes());
							preBtn.setEnabled(true);
						}
					} else if (e.getSource() == preBtn) {
						// This mirrors the next-button branch: a blank result disables going back,
						// and a real image re-enables going forward.
						String pre = PPTXMLParser.getPreImage();
						if (GF.isBlank(pre)) {
							preBtn.setEnabled(false);
						} else {
							setEditorPaneText(pre, PPTXMLParser.getCurImageDes());
							nextBtn.setEnabled(true);
						}

					} else if (e.getSource() == desBtn) {
						// Shows the text stored by the last setEditorPaneText or setDescription
						// call.
						AlertPromptPopup.popup(null, description, 100000L, "", true);
					}
					// Every branch returns false; what AsynActionListener does with that value is
					// up to the base class.
					return false;
				}
			};
		return defaultActionListener;
	}

}
