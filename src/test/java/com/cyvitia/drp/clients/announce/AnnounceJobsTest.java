/*
 * Drives the announcement screens end to end after one sign-in for the class. publish fills the
 * new-announcement form and returns the messages shown, and page polls the current screen for a
 * component of a given type. The test publishes two announcements, waits until both are listed,
 * then clicks the first row's view cell with a real mouse and waits for a dialog holding the text.
 * Log output written since the test began is checked for failures once the list is filled.
 */
package com.cyvitia.drp.clients.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTComboBoxInputField;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Announcements: two published on 公告列表's 发布新公告 tab, listed in its 公告箱 with their
 * sender, one opened from its 查看 cell; 系统公告 lays out.
 */
public class AnnounceJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void twoAnnouncementsArePublishedListedAndRead() throws Exception {
		// Only log text written after this offset is checked by assertClean below, so output from
		// earlier tests is ignored.
		int from = JobScreens.log().length();
		assertTrue(publish("盘点通知", "周五下午盘点，请各店准备。").contains("创建成功"));
		assertTrue(publish("新品到货", "春季新品周一到货。").contains("创建成功"));
		assertEquals("公告列表", JobScreens.open("公告列表"));
		final AnnounceListTable list = page(AnnounceListTable.class);
		JobScreens.waitUntil("both announcements listed", 20, new Callable<Boolean>() {
			public Boolean call() {
				// Row 0 must be the second announcement published, with admin as its sender; the
				// poll retries until the list holds at least two rows.
				return list.getRowCount() >= 2 && "新品到货".equals(list.getValueAtColumnModelIndex(0, list.getColumnIndexByModel(AnnounceListTable.TITLE)))
						&& "admin".equals(list.getValueAtColumnModelIndex(0, list.getColumnIndexByModel(AnnounceListTable.SENDER)));
			}
		});
		// 系统公告 laid out as 公告列表 opened, and nothing failed so far
		JobScreens.assertClean(JobScreens.log().substring(from));
		// 查看 on the first row of 公告箱 opens the announcement
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				AnnounceListContainer.getTheInstance().getTabbedPane().setSelectedIndex(
						AnnounceListContainer.getTheInstance().getTabbedPane().indexOfTab("公告箱"));
				return null;
			}
		});
		// The cell's screen position can only be read once the table is showing, because
		// getLocationOnScreen throws for a component that is not on screen.
		JobScreens.waitUntil("公告箱 shows", 10, new Callable<Boolean>() {
			public Boolean call() {
				return list.isShowing();
			}
		});
		final Rectangle cell = JobScreens.onEdt(new Callable<Rectangle>() {
			public Rectangle call() {
				// getCellRect takes a view column, so the model index is converted first; the
				// rectangle is then moved from table coordinates to screen coordinates for Robot.
				Rectangle r = list.getCellRect(0, list.convertColumnIndexToView(list.getColumnIndexByModel(AnnounceListTable.OPERATE)), true);
				Point at = list.getLocationOnScreen();
				r.translate(at.x, at.y);
				return r;
			}
		});
		// A real mouse press and release, so the table's own mouse handling for that cell runs.
		Robot robot = new Robot();
		robot.mouseMove((int) cell.getCenterX(), (int) cell.getCenterY());
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		JobScreens.waitUntil("the announcement's dialog shows its text", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					// Any showing dialog whose text area holds the second announcement's text
					// counts; it is disposed once found so it does not stay open for later tests.
					JTextArea text = w instanceof JDialog && w.isShowing() ? JobScreens.find(w, JTextArea.class, null) : null;
					if (text != null && text.getText().contains("春季新品周一到货")) {
						w.dispose();
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Publishes an announcement on 发布新公告 and returns the messages shown. */
	private static String publish(final String title, final String text) throws Exception {
		assertEquals("公告列表", JobScreens.open("公告列表"));
		final AnnounceDetailContainer page = page(AnnounceDetailContainer.class);
		// A text area inside the form shows that the new-announcement fields have been built.
		JobScreens.waitUntil("the new-announcement fields", 15, new Callable<Boolean>() {
			public Boolean call() {
				return JobScreens.find(page, JTextArea.class, null) != null;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(page, SBTComboBoxInputField.class, null).setText(title);
				JobScreens.find(page, JTextArea.class, null).setText(text);
				return null;
			}
		});
		// Posted without waiting, so that if the click opens a modal message, the test thread
		// stays free to collect it in messagesUntil.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(page, "发布");
			}
		});
		return JobScreens.messagesUntil("创建成功", 24);
	}

	/** The component of that type on the screen shown, waiting for it. */
	private static <T extends Component> T page(final Class<T> type) throws Exception {
		final AtomicReference<T> found = new AtomicReference<T>();
		JobScreens.waitUntil("a " + type.getSimpleName(), 15, new Callable<Boolean>() {
			public Boolean call() {
				// The shown screen is looked up on every poll, since it can change while the wait
				// runs.
				Component screen = (Component) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen();
				found.set(JobScreens.find(screen, type, null));
				return found.get() != null;
			}
		});
		return found.get();
	}
}
