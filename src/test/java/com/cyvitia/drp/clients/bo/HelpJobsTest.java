/*
 * Every test shares the one sign-in made in signIn, and four of the five end by polling until the
 * main panel's current screen has the expected name. onEdt runs work on the Swing event thread and
 * rethrows its exceptions on the test thread. waitUntil polls a condition on that thread for about
 * thirty seconds and returns false instead of failing, which is why callers wrap it in assertTrue.
 * The two find helpers search component trees depth first, one by button text and one by type.
 */
package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.HelpGuide.HelpWindow;
import com.cyvitia.HelpGuide.ScreenPromptPopup;
import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.TotalApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * Help jobs of the distribution edition after sign-in: the page help a screen shows when it
 * opens (help/screen_describe.xml), the 新手入门 slides of the home page (PPTImages.xml) and the
 * guide tree (help/jxc_guide.xml) whose leaves open their screens, the step buttons of the home page
 * and 在线帮助, the guide's list whose lines open their screens.
 * The page help of a screen pops up by itself only the first time it opens, so that test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HelpJobsTest {

	/**
	 * Shared by every test and stopped once after the class.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void signIn() throws Exception {
		server = EditionLogin.startPaidServer();
		EditionLogin.start(TotalApplication.class, server);
		// The 90-second wait covers startup and sign-in before any test runs.
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 90);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void a_aScreenShowsItsPageHelpWhenOpenedAndOnRequest() throws Exception {
		openScreen("\u91c7\u8d2d\u5355");
		// The popup is a single shared instance, so the same object is checked again after it has
		// been hidden.
		final ScreenPromptPopup popup = ScreenPromptPopup.getTheInstance();
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return popup.isVisible();
			}
		}));
		// the text of <screen value="采购单"> in screen_describe.xml
		assertTrue(popup.getMessage(), popup.getMessage().contains("\u5411\u4f9b\u5e94\u5546\u91c7\u8d2d\u5546\u54c1\u7684\u5355\u636e"));
		// Hiding the popup first means the second wait can only pass if showScreenDescribe shows
		// it again.
		onEdt(new Callable<Object>() {
			public Object call() {
				popup.setVisible(false);
				mainPanel().showScreenDescribe(true);
				return null;
			}
		});
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return popup.isVisible() && popup.getMessage().contains("\u91c7\u8d2d\u5546\u54c1");
			}
		}));
	}

	@Test
	public void b_theNewcomerSlidesOfTheHomePageLeadToTheirScreen() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// Clicked on the event thread; find returns null when no button has that text, and
				// the doClick call then throws a NullPointerException.
				find(JXCMainNavigationPanel.getTheInstance(), "\u65b0\u624b\u5165\u95e8").doClick();
				return null;
			}
		});
		final PPTMainPanel slides = EditionLogin.waitFor(PPTMainPanel.class, 20);
		// first slide 产品管理, then 供应商 (PPTImages.xml)
		assertTrue(slides.getDescription().contains("\u4ea7\u54c1\u8d44\u6599"));
		// The slide canvas's text must include an img tag, so the slide carries its picture.
		assertTrue(slides.getCanvas().getText().contains("<img"));
		onEdt(new Callable<Object>() {
			public Object call() {
				// Both clicks run in one event-thread job: the first moves to the second slide,
				// whose description is checked below, and the second opens that slide's screen.
				find(slides, "\u4e0b\u4e00\u5f20").doClick();
				find(slides, "\u6211\u8981\u8bd5\u8bd5").doClick();
				return null;
			}
		});
		assertEquals("\u7ba1\u7406\u4f9b\u5e94\u5546\u7684\u8d44\u6599\u3002", slides.getDescription());
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "\u4f9b\u5e94\u5546".equals(mainPanel().getScreen().getScreenName());
			}
		}));
	}

	@Test
	public void c_aLeafOfTheGuideTreeOpensItsScreen() throws Exception {
		openScreen("\u91c7\u8d2d\u5355");
		// The panel is placed in a new 300x600 frame so that it gets laid out on screen.
		final JComponent treePanel = onEdt(new Callable<JComponent>() {
			public JComponent call() {
				JXCMainPagePane page = (JXCMainPagePane) mainPanel().getScreen();
				JComponent rtn = page.createHelpTreePanel();
				JFrame frame = new JFrame("\u5e2e\u52a9");
				frame.add(rtn);
				frame.setSize(300, 600);
				frame.setVisible(true);
				return rtn;
			}
		});
		// the panel builds its tree when it is first laid out
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(treePanel, JTree.class) != null;
			}
		}));
		final JTree tree = find(treePanel, JTree.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				// 采购批发 / 批发单, a leaf whose screen attribute names the 批发单 screen
				int row = -1;
				// Expanding each row as it is passed adds its children below it, so getRowCount
				// grows during the loop and nested leaves are reached in a single pass. The loop
				// stops at the first match, and the leaf must exist, since row -1 gives no bounds.
				for (int i = 0; i < tree.getRowCount() && row < 0; i++) {
					tree.expandRow(i);
					if ("\u6279\u53d1\u5355".equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
						row = i;
					}
				}
				Rectangle r = tree.getRowBounds(row);
				// A synthetic single click, 5 pixels in from the left edge and at the row's
				// mid-height, handed straight to each of the tree's mouse listeners rather than
				// sent through the event queue.
				MouseEvent click = new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + r.height / 2, 1, false);
				for (MouseListener l : tree.getMouseListeners()) {
					l.mouseClicked(click);
				}
				return null;
			}
		});
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "\u6279\u53d1\u5355".equals(mainPanel().getScreen().getScreenName());
			}
		}));
	}

	@Test
	public void d_aStepButtonOfTheHomePageOpensItsScreen() throws Exception {
		final AbstractButton purchase = onEdt(new Callable<AbstractButton>() {
			public AbstractButton call() {
				// the size the main window opens with on a 1280x900 screen
				((Window) SBTUIManager.getTopContainer()).setSize(1216, 810);
				mainPanel().showIndexableScreen(JXCMainNavigationPanel.getTheInstance());
				// 业务往来 / 采购单
				return find(JXCMainNavigationPanel.getTheInstance(), "\u91c7\u8d2d\u5355");
			}
		});
		// shown whole on the page, its caption not cut
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The button counts as shown whole only when its visible part is at least its
				// preferred size in both directions; any clipping by the resized window keeps the
				// wait polling until it gives up.
				Dimension seen = purchase.getVisibleRect().getSize();
				return purchase.isShowing() && seen.width >= purchase.getPreferredSize().width
						&& seen.height >= purchase.getPreferredSize().height;
			}
		}));
		onEdt(new Callable<Object>() {
			public Object call() {
				purchase.doClick();
				return null;
			}
		});
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "\u91c7\u8d2d\u5355".equals(mainPanel().getScreen().getScreenName());
			}
		}));
	}

	@Test
	public void e_onlineHelpOpensTheGuideWhoseLinesOpenTheirScreens() throws Exception {
		// 帮助 / 在线帮助
		JobScreens.command("\u5728\u7ebf\u5e2e\u52a9");
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// HelpWindow.Instance is a static instance, so the window is checked without
				// searching for it.
				return HelpWindow.Instance.isVisible();
			}
		}));
		onEdt(new Callable<Object>() {
			public Object call() {
				// the 批发单 line of the guide's display in jxc_guide.xml
				find(HelpWindow.Instance, "\u6279\u53d1\u5355").doClick();
				return null;
			}
		});
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "\u6279\u53d1\u5355".equals(mainPanel().getScreen().getScreenName());
			}
		}));
	}

	private static JXCMainPanel mainPanel() {
		// Read from the top container on each call rather than cached.
		return (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
	}

	/**
	 * The label passed to actionChangePanel must equal the screen name that the opened screen
	 * reports, or the wait below times out and the assertion fails.
	 */
	private static void openScreen(final String label) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				mainPanel().actionChangePanel(label);
				return null;
			}
		});
		assertTrue(waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return label.equals(mainPanel().getScreen().getScreenName());
			}
		}));
	}

	/**
	 * Blocks until the job has run on the event thread, so it must not be called from that thread.
	 * Exceptions thrown by the job are caught there and rethrown here, while an Error such as a
	 * failed assertion escapes run and reaches the caller wrapped by invokeAndWait.
	 */
	private static <T> T onEdt(final Callable<T> job) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(job.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	private static boolean waitUntil(Callable<Boolean> condition) throws Exception {
		// Up to 120 checks, 250 ms apart, which comes to about 30 seconds plus the time the checks
		// take; each check runs on the event thread.
		for (int i = 0; i < 120; i++) {
			if (onEdt(condition)) {
				return true;
			}
			Thread.sleep(250);
		}
		return false;
	}

	private static AbstractButton find(Container c, String text) {
		// Searches depth first in component order: the first button with exactly that text wins,
		// and null is returned when none matches.
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = find((Container) k, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static <T> T find(Component c, Class<T> type) {
		// Unlike the search by text, this one tests the starting component itself first, so
		// find(tree, JTree.class) returns the tree.
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				T t = find(k, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
