package com.cyvitia.common.client;

import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import standin.StandInServer;

/**
 * Drives the distribution edition's screens as their menu items and buttons do, for the job tests:
 * signs in once, opens a screen by its menu label, runs code on the EDT, and keeps what the client
 * and the stand-in print to stderr so that a test can tell which requests went unanswered.
 */
public final class JobScreens {

	/**
	 * Shared by every test in the JVM and never cleared. Callers mark their start with
	 * log().length() and take the text after it.
	 */
	private static final ByteArrayOutputStream ERR = new ByteArrayOutputStream();

	private JobScreens() {
	}

	/** Starts a paid stand-in and the distribution edition, signs in and waits for the home page. */
	public static StandInServer signIn() throws Exception {
		final PrintStream original = System.err;
		// Copies every byte both to the original stderr and to ERR. It locks on ERR because client
		// threads, the EDT and the test thread all write here.
		System.setErr(new PrintStream(new java.io.OutputStream() {
			public void write(int b) {
				original.write(b);
				synchronized (ERR) {
					ERR.write(b);
				}
			}

			public void write(byte[] b, int off, int len) {
				original.write(b, off, len);
				synchronized (ERR) {
					ERR.write(b, off, len);
				}
			}
		}, true));
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(TotalApplication.class, server);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 120);
		return server;
	}

	/** Everything written to stderr since sign-in. */
	public static String log() {
		synchronized (ERR) {
			// the wrapping PrintStream wrote the text in the default charset
			return new String(ERR.toByteArray(), java.nio.charset.Charset.defaultCharset());
		}
	}

	/** Opens the screen of a menu label through the main panel, as the menu item does, and returns its title. */
	public static String open(final String label) throws Exception {
		return onEdt(new Callable<String>() {
			public String call() {
				JXCMainPanel panel = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				panel.actionChangePanel(label);
				// Runs on the EDT and waits for it, so the title returned belongs to the screen
				// just opened.
				return panel.getScreen().getScreenName();
			}
		});
	}

	/** Clicks the menu bar's item of that label (数据下载, 更改密码, ...), later on the EDT. */
	public static void command(final String label) throws Exception {
		// invokeLater rather than onEdt: the item may bring up a modal dialog, and the test thread
		// must stay free to close it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					javax.swing.JMenuBar bar = w instanceof javax.swing.JFrame ? ((javax.swing.JFrame) w).getJMenuBar() : null;
					for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
						javax.swing.JMenuItem item = item(bar.getMenu(i), label);
						if (item != null) {
							item.doClick();
							return;
						}
					}
				}
				// Thrown on the EDT, not in the test thread. It reaches stderr as an "Exception in
				// thread" line, which assertClean fails on.
				throw new AssertionError("no menu item " + label);
			}
		});
	}

	/**
	 * Clicks the menu item of that label, answers the program's questions with the given option
	 * for the given seconds, and returns what was logged meanwhile with the dialogs' texts.
	 */
	public static String menu(String label, int answer, int seconds) throws Exception {
		// The offset is taken before the click, so only the output that follows is returned.
		int from = log().length();
		command(label);
		// Four tries a second: for example, seconds = 5 gives 20 tries of 250 ms each.
		String said = messagesUntil(null, answer, seconds * 4);
		return log().substring(from) + said;
	}

	private static javax.swing.JMenuItem item(javax.swing.JMenuItem m, String label) {
		// Reads as m == null || (label matches && m is not a JMenu). A JMenu with the label is
		// searched, never returned.
		if (m == null || label.equals(m.getText()) && !(m instanceof javax.swing.JMenu)) {
			return m;
		}
		for (int j = 0; m instanceof javax.swing.JMenu && j < ((javax.swing.JMenu) m).getItemCount(); j++) {
			javax.swing.JMenuItem found = item(((javax.swing.JMenu) m).getItem(j), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Opens the screen of a menu label, clicks its button whose text starts with the given text,
	 * waits for the work it starts, and returns what was logged meanwhile.
	 */
	public static String openAndClick(final String label, final String button) throws Exception {
		open(label);
		int from = log().length();
		final AtomicReference<AbstractButton> found = new AtomicReference<AbstractButton>();
		// Waits up to 15 s, because the screen's buttons may appear after the screen opens.
		waitUntil("a button " + button + " on " + label, 15, new Callable<Boolean>() {
			public Boolean call() {
				JXCMainPanel panel = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				found.set(startingWith((Component) panel.getScreen(), button));
				return found.get() != null;
			}
		});
		// Clicked later on the EDT, because the work it starts may bring up a modal dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				found.get().doClick();
			}
		});
		// Sixteen tries at 250 ms each: about 4 s of closing dialogs.
		String said = messagesUntil(null, 16);
		return log().substring(from) + said;
	}

	/**
	 * Closes the message dialogs the program shows (a warning, an error), answering no, and
	 * returns their titles and texts, one per line, each starting with "dialog: ".
	 */
	public static String closeMessages() throws Exception {
		return closeMessages(javax.swing.JOptionPane.NO_OPTION);
	}

	/** As closeMessages(), answering a question with the given option (JOptionPane.YES_OPTION, ...). */
	public static String closeMessages(final int answer) throws Exception {
		return onEdt(messages(answer));
	}

	/**
	 * Closes the program's message dialogs, answering no, every quarter second for at most that
	 * many tries, until their texts hold the given text (null: for all the tries), and returns
	 * those texts.
	 */
	public static String messagesUntil(String text, int tries) throws Exception {
		return messagesUntil(text, javax.swing.JOptionPane.NO_OPTION, tries);
	}

	/** As messagesUntil(text, tries), answering a question with the given option. */
	public static String messagesUntil(String text, int answer, int tries) throws Exception {
		StringBuilder said = new StringBuilder();
		// Stops early once the collected texts hold text. With null, it runs every try.
		for (int i = 0; i < tries && (text == null || said.indexOf(text) < 0); i++) {
			Thread.sleep(250);
			said.append(closeMessages(answer));
		}
		return said.toString();
	}

	private static Callable<String> messages(final int answer) {
		return new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					// Only modal dialogs that are showing are closed. Other windows stay open.
					if (w instanceof javax.swing.JDialog && w.isShowing() && ((javax.swing.JDialog) w).isModal()) {
						// A dialog without a JOptionPane is still logged by its title and
						// disposed.
						javax.swing.JOptionPane pane = find(w, javax.swing.JOptionPane.class, null);
						sb.append("dialog: ").append(((javax.swing.JDialog) w).getTitle()).append(' ')
								.append(pane != null ? pane.getMessage() : "").append('\n');
						if (pane != null) {
							// Set before dispose, so the showXxxDialog call that opened the pane
							// returns this answer.
							pane.setValue(Integer.valueOf(answer));
						}
						w.dispose();
					}
				}
				return sb.toString();
			}
		};
	}

	/**
	 * Searches depth first in component order and returns the first button whose text starts with
	 * text.
	 */
	static AbstractButton startingWith(Component c, String text) {
		if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null
				&& ((AbstractButton) c).getText().startsWith(text)) {
			return (AbstractButton) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton b = startingWith(child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Fails when the logged text shows an exception, a refused request or a request the stand-in did not answer. */
	public static void assertClean(String logged) {
		for (String line : logged.split("\n")) {
			// Fails on an "Exception in thread" line, a java.* exception or error class name (also
			// after "Caused by: "), a "dialog: " line, or either of the three response texts.
			// Lines that hold any of the three texts after && pass.
			if ((line.matches("^(Exception in thread.*|(Caused by: )?java\\.[a-z.]+\\.[A-Za-z]*(Exception|Error)\\b.*)")
					|| line.startsWith("dialog: ") || line.contains("stand-in: unknown") || line.contains("nothing stored") || line.contains("HTTP response code"))
					&& !line.contains("视窗监听器") && !line.contains("已经存在") && !line.contains("java.io.File")) {
				throw new AssertionError(line);
			}
		}
	}

	/**
	 * Runs the code on the EDT and returns what it returns. A message box it brings up waits there for
	 * a click that nothing here makes: after two minutes the message boxes are closed and the test
	 * fails with their texts rather than waiting for ever.
	 */
	public static <T> T onEdt(final Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeLater(task);
		try {
			return task.get(120, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			// A modal dialog keeps pumping events, so this task runs even while the first task is
			// still inside the dialog.
			FutureTask<String> shown = new FutureTask<String>(messages(javax.swing.JOptionPane.NO_OPTION));
			SwingUtilities.invokeLater(shown);
			throw new AssertionError("not done on the EDT after 120 s: " + shown.get(20, TimeUnit.SECONDS));
		} catch (ExecutionException e) {
			// Rethrows what the code threw, unwrapped, so the test reports the code's own failure.
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (Exception) e.getCause();
		}
	}

	/** Waits until the condition holds (checked on the EDT), failing after the given seconds. */
	public static void waitUntil(String what, int seconds, final Callable<Boolean> cond) throws Exception {
		// seconds is a number of 250 ms polls (seconds × 4). Each poll can itself take up to 120 s
		// on the EDT, so the wait may run longer.
		for (int i = 0; i < seconds * 4; i++) {
			if (Boolean.TRUE.equals(onEdt(cond))) {
				return;
			}
			Thread.sleep(250);
		}
		throw new AssertionError("not after " + seconds + " s: " + what);
	}

	/**
	 * The job of a search screen whose entity is kept by a DyData: a new entity from the container,
	 * the given properties set and shown on its editing page, saved by the container's own save,
	 * then found again by the screen's search button. Returns the saved data.
	 */
	public static <T extends DyData> T saveAndFind(final DyDataSearchContainer<T> container, final Object... props)
			throws Exception {
		// props alternate a field name (a String) and its value (a Serializable). An odd count
		// fails at props[i + 1].
		T data = save(container, props);
		search(container);
		waitUntil("the search of " + container.getName() + " finds the saved row", 20, new Callable<Boolean>() {
			public Boolean call() {
				return container.getSearchResultTable().getRowCount() > 0;
			}
		});
		return data;
	}

	/** Waits, as a user does, until the screen has finished loading and laid out its components. */
	public static void laidOut(final Object screen) throws Exception {
		waitUntil("the screen has laid out", 60, new Callable<Boolean>() {
			public Boolean call() {
				return ((SBTControlComponentContainer) screen).getInitComponentStatus() == SBTControlComponentContainer.InitComponentStatus.FINISHED;
			}
		});
	}

	/** A new entity from the container with the properties set, saved by the container's own save, once it has its server key. */
	public static <T extends DyData> T save(final DyDataSearchContainer<T> container, final Object... props) throws Exception {
		laidOut(container);
		onEdt(new Callable<Void>() {
			public Void call() {
				container.showNewData();
				return null;
			}
		});
		// the editing page lays out and links its fields to the container after it is shown
		for (int i = 0; i < 40 && !Boolean.TRUE.equals(onEdt(new Callable<Boolean>() {
			public Boolean call() {
				Object page = container.getDyDataEditingPage();
				SBTTextFieldWrapper field = page instanceof Component ? named((Component) page, (String) props[0]) : null;
				return field == null || field.isShowing();
			}
		})); i++) {
			Thread.sleep(250);
		}
		Thread.sleep(500);
		final T data = onEdt(new Callable<T>() {
			public T call() {
				T d = container.getDyData();
				container.putDataToContainer(d);
				for (int i = 0; i < props.length; i += 2) {
					// typed into the editing page's field of that name and left, as a user does; set on the data where the page has none
					Object page = container.getDyDataEditingPage();
					SBTTextFieldWrapper field = page instanceof Component ? named((Component) page, (String) props[i]) : null;
					if (field != null) {
						field.setTextTriggeredValueChanged(String.valueOf(props[i + 1]));
						field.fireValueChangedEvent();
					} else {
						d.setPropertyValue((String) props[i], (Serializable) props[i + 1]);
					}
				}
				return d;
			}
		});
		String msg = onEdt(new Callable<String>() {
			public String call() {
				return container.saveData(true);
			}
		});
		// saveData reports failure as a non-blank message.
		if (msg != null && msg.trim().length() > 0) {
			throw new AssertionError("save: " + msg);
		}
		waitUntil("the saved " + data.getClass().getSimpleName() + " has a server key and its row is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The save finishes in the background: the test waits for both a positive key and
				// the saved flag.
				return data.getKey().getValue() > 0 && data.getIsSaved();
			}
		});
		return data;
	}

	/** Clicks the 查询 button of the screen's search conditions. */
	public static void search(final DyDataSearchContainer<?> container) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				click(container.getSearchConditionalPanel(), "查询");
				return null;
			}
		});
	}

	/**
	 * Starts editing the cell as a click does and types the text into the cell's editor key by key,
	 * ending with Enter, as a user does; returns the cell's value afterwards.
	 */
	public static Object typeIntoCell(final JTableObject table, final int row, final String column, final String text)
			throws Exception {
		Component focused = null;
		// a window the screen opens as it settles (its hint) may end the edit before the focus comes: a user then
		// clicks the cell again
		for (int tries = 0; focused == null; tries++) {
			final AtomicReference<Component> cellEditor = new AtomicReference<Component>();
			// the table shows once the screen has loaded, and a cell takes input once its row allows it (a line's
			// 数量 once its 货号 is taken, which may be looked up on the server)
			waitUntil(column + " editable", 60, new Callable<Boolean>() {
				public Boolean call() {
					int col = table.convertColumnIndexToView(table.getColumnIndexByModel(column));
					// the cell the table moved to after the last Enter is already being edited
					boolean editing = table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == col;
					// editCellAt returns false for a cell that cannot be edited yet, which counts
					// as "keep waiting".
					cellEditor.set(table.isShowing() && (editing || table.editCellAt(row, col)) ? table.getEditorComponent() : null);
					return cellEditor.get() != null;
				}
			});
			focused = focus(cellEditor.get(), tries < 2);
		}
		final Component editor = focused;
		type(editor, text);
		waitUntil("the edit of " + column + " ends", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The edit has ended when the table stops editing, when its editor was replaced
				// and this one is hidden, or when editing moved to another column, as Enter may
				// start the next cell.
				return !table.isEditing() || table.getEditorComponent() != editor && !editor.isShowing()
						|| table.getEditingColumn() != table.convertColumnIndexToView(table.getColumnIndexByModel(column));
			}
		});
		return onEdt(new Callable<Object>() {
			public Object call() {
				return table.getValueAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel(column)));
			}
		});
	}


	/** Clicks the table's cell in that row and column that many times with the mouse (2: a double-click), as a user does. */
	public static void clickCell(final JTableObject table, final int row, final String column, final int clicks) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				Rectangle r = table.getCellRect(row, table.convertColumnIndexToView(table.getColumnIndexByModel(column)), true);
				long now = System.currentTimeMillis();
				for (int click = 1; click <= clicks; click++) {
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
						// Each click is 100 ms after the last and carries its count, so clicks = 2
						// reads as a double-click. CLICKED has no button-down modifier.
						table.dispatchEvent(new MouseEvent(table, id, now + click * 100, id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
								r.x + 2, r.y + 2, click, false, MouseEvent.BUTTON1));
					}
				}
				return null;
			}
		});
	}
	/**
	 * Gives the input field (a text field, or the text field of a combo box or an input line) the
	 * keyboard focus and types the text into it key by key, ending with Enter; returns the text
	 * field typed into.
	 */
	public static Component typeInto(final Component field, String text) throws Exception {
		Component editor = focus(field, false);
		type(editor, text);
		return editor;
	}

	/**
	 * Gives the field the keyboard focus and returns its text field; null if the field left the screen
	 * before it had the focus and may be given it again.
	 */
	private static Component focus(final Component field, final boolean again) throws Exception {
		final Component editor = onEdt(new Callable<Component>() {
			public Component call() {
				Component c = field;
				// A combo box is typed into through its editor's component, and an input line
				// through its text field.
				if (c instanceof JComboBox) {
					c = ((JComboBox<?>) c).getEditor().getEditorComponent();
				}
				if (c instanceof SBTTextFieldWrapper) {
					c = ((SBTTextFieldWrapper) c).getTextField();
				}
				// A component not yet in a window gets no focus request, but its text is still
				// selected.
				if (SwingUtilities.getWindowAncestor(c) != null) {
					SwingUtilities.getWindowAncestor(c).toFront();
					c.requestFocus();
				}
				((JTextComponent) c).selectAll();
				return c;
			}
		});
		waitUntil("the keyboard focus in " + field.getName(), 10, new Callable<Boolean>() {
			private int polls;

			public Boolean call() {
				// the window may not take a request made while a message box closes: a user clicks the field again
				if (!editor.isFocusOwner() && editor.isShowing() && ++polls % 8 == 0) {
					SwingUtilities.getWindowAncestor(editor).toFront();
					editor.requestFocus();
				}
				return editor.isFocusOwner() || again && !editor.isShowing();
			}
		});
		// null only when again is true and the editor left the screen.
		return editor.isFocusOwner() ? editor : null;
	}

	/** Types the text into the focused text field key by key, ending with Enter. */
	private static void type(Component editor, String text) throws Exception {
		for (char ch : text.toCharArray()) {
			key(editor, KeyEvent.getExtendedKeyCodeForChar(ch), ch);
		}
		key(editor, KeyEvent.VK_ENTER, '\n');
	}

	/**
	 * Presses, types and releases one key on the component, each on the EDT. A message box the key
	 * brings up waits there for a click that nothing here makes: after a few seconds it is closed and
	 * its text logged ("dialog: ...", which assertClean fails on) rather than waited for.
	 */
	private static void key(final Component c, final int code, final char ch) throws Exception {
		final KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		final AtomicReference<RuntimeException> x = new AtomicReference<RuntimeException>();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					long now = System.currentTimeMillis();
					// Delivered straight to c, as the focus manager delivers to the focus owner.
					kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
					// AWT requires VK_UNDEFINED as the key code of KEY_TYPED. Any other code makes
					// the constructor throw.
					kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
					kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
				} catch (RuntimeException e) {
					x.set(e);
				} finally {
					done.countDown();
				}
			}
		});
		// While the key's handler sits in a modal dialog, that dialog is closed every 5 s and its
		// text is printed to stderr.
		while (!done.await(5, java.util.concurrent.TimeUnit.SECONDS)) {
			System.err.print(closeMessages());
		}
		// A RuntimeException from the handler is rethrown in the test thread. An Error is left to
		// the EDT.
		if (x.get() != null) {
			throw x.get();
		}
	}

	/** Picks the entry of that text from the combo box's list, as a click on it does. */
	public static void pick(final JComboBox<?> combo, final String display) throws Exception {
		onEdt(new Callable<Void>() {
			public Void call() {
				for (int i = 0; i < combo.getItemCount(); i++) {
					Object o = combo.getItemAt(i);
					// Matched by the same display text the cells show.
					String text = o instanceof StringAccessedInterface ? ((StringAccessedInterface) o).getDisplay() : String.valueOf(o);
					if (display.equals(text)) {
						// setSelectedIndex fires the combo's action listeners, as a user's choice
						// does.
						combo.setSelectedIndex(i);
						return null;
					}
				}
				throw new AssertionError("no " + display + " in " + combo.getName());
			}
		});
	}

	/** The text field of that name inside the component, or null. */
	public static SBTTextFieldWrapper named(Component c, String name) {
		// Searches depth first and returns the first SBTTextFieldWrapper whose component name
		// equals name.
		if (c instanceof SBTTextFieldWrapper && name.equals(c.getName())) {
			return (SBTTextFieldWrapper) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				SBTTextFieldWrapper t = named(child, name);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Clicks the button inside the component whose text starts with the given text (a toolbar button's text ends with its shortcut). */
	public static void clickStartingWith(Component root, String text) {
		AbstractButton b = startingWith(root, text);
		if (b == null) {
			throw new AssertionError("no button " + text + "... in " + root.getClass().getName());
		}
		b.doClick();
	}

	/** Clicks the showing button with that text inside the component. */
	public static void click(Component root, String text) {
		AbstractButton b = find(root, AbstractButton.class, text);
		if (b == null) {
			throw new AssertionError("no button " + text + " in " + root.getClass().getName());
		}
		b.doClick();
	}

	public static <C> C find(Component c, Class<C> type, String text) {
		// With text given, only an AbstractButton with exactly that text matches. With null, the
		// first instance of type matches.
		if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				C t = find(child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
