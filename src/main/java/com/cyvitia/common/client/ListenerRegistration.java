package com.cyvitia.common.client;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A set of listeners, each registered under the name of the command (menu
 * entry, search handler, ...) it serves. Subclasses fill it in
 * initRegistration, which runs the first time the registrations are read.
 */
public abstract class ListenerRegistration
{
	/**
	 * Names stay in the order they were first registered.
	 */
	private final LinkedHashMap<String, ArrayList<ActionListener>> registrations = new LinkedHashMap<String, ArrayList<ActionListener>>();

	private boolean initialized = false;

	protected ListenerRegistration()
	{
	}

	protected abstract void initRegistration();

	/**
	 * A listener already registered under the name is not added twice.
	 */
	protected final void registrer(String name, ActionListener listener)
	{
		synchronized (registrations)
		{
			ArrayList<ActionListener> list = registrations.get(name);
			if (list == null)
			{
				list = new ArrayList<ActionListener>(1);
				registrations.put(name, list);
			}
			if (!list.contains(listener))
			{
				list.add(listener);
			}
		}
	}

	private void ensureInitialized()
	{
		synchronized (registrations)
		{
			if (!initialized)
			{
				// Set before the call, so a registrer or getListeners call made from
				// initRegistration does not start it again, and an initRegistration that throws is
				// not retried.
				initialized = true;
				initRegistration();
			}
		}
	}

	public ArrayList<ActionListener> getListeners(String name)
	{
		ensureInitialized();
		synchronized (registrations)
		{
			ArrayList<ActionListener> list = registrations.get(name);
			if (list == null)
				return new ArrayList<ActionListener>(0);
			// A copy, so callers can iterate while others register; an unknown name gives an empty
			// list, never null.
			return new ArrayList<ActionListener>(list);
		}
	}
}
