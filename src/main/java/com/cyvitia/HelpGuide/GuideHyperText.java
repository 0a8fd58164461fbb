/*
 * Holds one help entry read from a guide file: the text to display, the help file it points to and
 * the node name within that file, all kept as plain mutable strings.
 */
package com.cyvitia.HelpGuide;

public class GuideHyperText {

	public GuideHyperText(String text_) {
		super();
		setText(text_);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHelpFilePath() {
		return helpFilePath;
	}

	public void setHelpFilePath(String helpFilePath) {
		this.helpFilePath = helpFilePath;
	}

	public String getHelpNodeName() {
		return helpNodeName;
	}

	public void setHelpNodeName(String helpNodeName) {
		this.helpNodeName = helpNodeName;
	}

	private String text;
	private String helpFilePath;
	private String helpNodeName;

	private static final long serialVersionUID = 20121017L;
}
