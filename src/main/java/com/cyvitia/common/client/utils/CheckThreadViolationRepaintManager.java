package com.cyvitia.common.client.utils;

import java.lang.ref.WeakReference;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * A repaint manager that reports Swing components repainted from a thread
 * other than the event dispatch thread. With completeCheck false only
 * components already shown on screen are checked; repaint() itself, which
 * Swing allows from any thread, is never reported.
 */
public class CheckThreadViolationRepaintManager extends RepaintManager
{
	private final boolean completeCheck;

	private WeakReference<JComponent> lastComponent;

	public CheckThreadViolationRepaintManager(boolean completeCheck)
	{
		this.completeCheck = completeCheck;
	}

	public synchronized void addInvalidComponent(JComponent component)
	{
		checkThreadViolations(component);
		super.addInvalidComponent(component);
	}

	public void addDirtyRegion(JComponent component, int x, int y, int w, int h)
	{
		checkThreadViolations(component);
		super.addDirtyRegion(component, x, y, w, h);
	}

	private void checkThreadViolations(JComponent c)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			return;
		}
		if (!completeCheck && !c.isShowing())
		{
			return;
		}
		boolean repaint = false;
		boolean fromSwing = false;
		// Frames run from this method outward to the caller.
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// Only the outermost repaint frame counts: if a javax.swing frame called it, e.g.
		// JLabel.setText from a worker thread, a Swing method changed the component off the event
		// thread and it is reported; a repaint called directly from application code is not.
		for (StackTraceElement st : stackTrace)
		{
			if (repaint && st.getClassName().startsWith("javax.swing."))
			{
				fromSwing = true;
			}
			if ("repaint".equals(st.getMethodName()))
			{
				repaint = true;
				fromSwing = false;
			}
		}
		if (repaint && !fromSwing)
		{
			// repaint() is thread safe
			return;
		}
		// the same component is reported once in a row
		if (lastComponent != null && c == lastComponent.get())
		{
			return;
		}
		// Weak, so the last reported component can still be collected; A, B, A is reported three
		// times.
		lastComponent = new WeakReference<JComponent>(c);
		violationFound(c, stackTrace);
	}

	protected void violationFound(JComponent c, StackTraceElement[] stackTrace)
	{
		System.err.println();
		System.err.println("EDT violation detected");
		System.err.println(c);
		for (StackTraceElement st : stackTrace)
		{
			System.err.println("\tat " + st);
		}
	}
}
