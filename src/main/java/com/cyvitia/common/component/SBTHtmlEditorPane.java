package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.text.html.StyleSheet;

/**
 * HTML pane used for messages, descriptions and links. The component font and colours are
 * honoured by the HTML text, so setFont works as on other components.
 */
public class SBTHtmlEditorPane extends JEditorPane {

	private static final long serialVersionUID = 20090916L;

	public SBTHtmlEditorPane() {
		super();
		setContentType("text/html");
		// Without this property the HTML text ignores the component's font and foreground.
		putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		setFont(GF.UI.SBT_CLIENT_FONT_12);
	}

	/**
	 * The web-format fonts (GF.UI.SBT_CLIENT_FONT_WEBFORMAT*) carry an HTML font size, 1 to 7, as
	 * their size; they are shown at that HTML size's point size.
	 */
	@Override
	public void setFont(Font font) {
		// Any font of size 7 or less is read as an HTML size. For example, size 3 becomes the
		// style sheet's point size for HTML size 3, which is 12 by default.
		if (font != null && font.getSize() <= 7) {
			font = font.deriveFont(new StyleSheet().getPointSize(font.getSize()));
		}
		super.setFont(font);
	}

	/**
	 * Shows the value as the pane's text (empty for null), from its beginning.
	 */
	public void setValue(Object value) {
		setText(value == null ? "" : value.toString());
		// The caret goes back to the start, so long text is shown from its top and not where the
		// caret was left.
		setCaretPosition(0);
	}

	/**
	 * Shown in a panel while its components are being prepared: the busy icon and a short
	 * message, centred.
	 */
	public static class PageLoadingPromptPane extends SBTHtmlEditorPane {
		private static final long serialVersionUID = 20090916L;

		private static final String LOADING_TEXT = "正在加载数据，请稍候...";

		public PageLoadingPromptPane() {
			super();
			setEditable(false);
			setOpaque(false);
			StringBuilder html = new StringBuilder("<html><body><center><br><br>");
			// Without an image URL only the message is shown.
			if (SBTClientPanel.imgURL != null) {
				html.append("<img src=\"").append(SBTClientPanel.imgURL).append("\">&nbsp;");
			}
			html.append(LOADING_TEXT).append("</center></body></html>");
			setText(html.toString());
		}
	}
}
