/*
 * Shows the latest system announcement as read-only HTML over a background image. The announcement
 * id comes from LoginInfo on the first getTheDy call, and the record is cached after that. The
 * title and detail appear only when the sender name equals "系统"; otherwise those parts are empty
 * strings. A new-message image comes first when the id is positive, and the HTML is built only
 * once, on the first getEditorPaneContent call.
 */
package com.cyvitia.drp.clients.announce;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.dydata.Key;

import java.awt.BorderLayout;

public class SysAnnounceContainer extends SBTClientPanel {

	private static final long serialVersionUID = 20090713L;

	private SBTHtmlEditorPane editorPane;

	private String newMessage;

	private DyAnnounce theDy;

	/**
	 * Builds the resource URL's text by string concatenation, so a missing resource yields the
	 * text "null".
	 */
	private static String backgroundImage = ""
			+ SysAnnounceContainer.class
					.getResource("/com/cyvitia/common/images/announce/background.jpg");

	private static String newMessageImage1 = ""
			+ SysAnnounceContainer.class
					.getResource("/com/cyvitia/common/images/announce/message.gif");

	@Override
	protected void initComponents() {
		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		this.add(getEditorPaneContent(), BorderLayout.CENTER);

	}

	private SBTHtmlEditorPane getEditorPaneContent() {
		if (editorPane == null) {
			editorPane = new SBTHtmlEditorPane();
			editorPane.setOpaque(false);
			// Uses the panel's width at build time: with width 500 the tables get 500, 400 and
			// 499, but before layout the width is 0, giving 0, 0 and -1.
			String html = "<html>"
					+ "<body background =\""
					+ backgroundImage
					+ "\">"
					+ getNewMessage()
					+ "<br>"
					+

					"<table ><tr><td width=\""
					+ getWidth()
					+ "\" align=\"center\">"
					+ "<font color='yellow' size = '8' >"
					+ "<strong>" + getTitle() + "</strong>"
					+ "</font>" + "</td></tr></table>" +

					"<table align=\"center\" width =\"" + getWidth() / 5 * 4
					+ "\">" + "<tr><td width=\"" + (getWidth() - 1)
					+ "\" align=\"left\">"
					+ "<font size=\"5\" color=\"#a7f045\">" + getDetail()
					+ "</font>" + "</td></tr></table>" +

					"</body>" + "</html>";
			editorPane.setText(html);
			editorPane.setEditable(false);
		}
		return editorPane;
	}

	protected String getNewMessage() {

		// Any positive id shows the image, whether or not that announcement is a system one.
		int lastestAnnounce_id = LoginInfo.TheInstance.lastestAnnounce_id;
		if (lastestAnnounce_id > 0) {
			newMessage = "<img src = \"" + newMessageImage1 + "\"/>";
		} else {
			newMessage = "";
		}
		return newMessage;
	}

	protected String getTitle() {

		String title = getTheDy().getTitle();
		if (title != null && isSystemAnnounce()) {
			return title;
		}
		return "";
	}

	protected String getDetail() {

		String detail = getTheDy().getDetail();
		if (detail != null && isSystemAnnounce()) {
			return detail;
		}
		return "";
	}

	protected boolean isSystemAnnounce(){
		// A record with no sender name (none loaded from the server) is no system announcement.
		return "系统".equals(getTheDy().getSenderName());
	}
	
	protected DyAnnounce getTheDy() {

		// The id is read on every call but used only for the first lookup, so a later change to
		// lastestAnnounce_id does not replace the cached record.
		int lastestAnnounce_id = LoginInfo.TheInstance.lastestAnnounce_id;
		if (theDy == null) {
			theDy = (DyAnnounce) DyAnnounce.dummy.findObject(new Key(
					lastestAnnounce_id));
		}
		return theDy;
	}
}
