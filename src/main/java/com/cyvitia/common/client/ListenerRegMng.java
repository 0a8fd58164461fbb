package com.cyvitia.common.client;

import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Keeps the listener registrations of the running edition and the listeners
 * registered one by one, and finds the listeners of a command name.
 */
public class ListenerRegMng
{
	public static final ListenerRegMng Instance = new ListenerRegMng();

	private static final ArrayList<ListenerRegistration> registrationList = new ArrayList<ListenerRegistration>();

	/**
	 * Its initRegistration adds nothing, so it holds only what registrerListener adds.
	 */
	private static final ListenerRegistration singleRegistrations = new ListenerRegistration()
	{
		protected void initRegistration()
		{
		}
	};

	private ListenerRegMng()
	{
	}

	/**
	 * A registration already added is ignored.
	 */
	public static void addListenerRegistration(ListenerRegistration registration)
	{
		synchronized (registrationList)
		{
			// contains compares with equals, so an equal registration counts as already added.
			if (registration != null && !registrationList.contains(registration))
			{
				registrationList.add(registration);
			}
		}
	}

	public static void registrerListener(String name, ActionListener listener)
	{
		singleRegistrations.registrer(name, listener);
	}

	/**
	 * The listeners registered under the name, from every registration, in the
	 * order they were added.
	 */
	public static ArrayList<ActionListener> getListeners(String name)
	{
		ArrayList<ActionListener> rtn = new ArrayList<ActionListener>();
		ArrayList<ListenerRegistration> regs;
		synchronized (registrationList)
		{
			// The copy lets each registration run its initRegistration without registrationList
			// locked.
			regs = new ArrayList<ListenerRegistration>(registrationList);
		}
		for (int i = 0; i < regs.size(); i++)
		{
			// Registrations are read in the order added, single registrations last; a listener
			// found twice keeps its first place.
			addAllNew(rtn, regs.get(i).getListeners(name));
		}
		addAllNew(rtn, singleRegistrations.getListeners(name));
		return rtn;
	}

	private static void addAllNew(ArrayList<ActionListener> to, ArrayList<ActionListener> from)
	{
		for (int i = 0; i < from.size(); i++)
		{
			if (!to.contains(from.get(i)))
				to.add(from.get(i));
		}
	}
}
