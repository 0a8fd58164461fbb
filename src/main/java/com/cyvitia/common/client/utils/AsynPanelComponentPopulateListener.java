/*
 * Fills an SBTControlComponentContainer with its components, running the container's data
 * preparation task in the background when it has one. populateComponents skips FINISHED or
 * PREPARE_IN_EDT containers, builds at once those with no task or in state INPROGRESS, and marks
 * the rest PREPARE_IN_EDT and passes them to a new listener. That listener shows a loading prompt,
 * runs the task on one shared single-thread executor, then restores the saved layout and builds
 * the components. Tasks are fetched once per container and cached in a static map.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTHtmlEditorPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.swing.JComponent;

public class AsynPanelComponentPopulateListener extends AsynActionListener
{
	public AsynPanelComponentPopulateListener(SBTControlComponentContainer clientPanel)
	{
		super(clientPanel.getName());
		this.clientPanel=clientPanel;
		this.setExecutor(theOnlyExecutor);
	}
	public void performAction()
	{
		ActionEvent e=new ActionEvent(clientPanel, ActionEvent.ACTION_PERFORMED, clientPanel.getName());
		this.actionPerformed(e);
	}
	private final SBTControlComponentContainer clientPanel;
	private  JComponent promptPane;
	/**
	 * Layout in force before the prompt went up; prepareAction saves it so doneBackgroundJob can
	 * restore it.
	 */
	private LayoutManager oldLayoutManager;
	@Override
	public final boolean prepareAction(ActionEvent e)
	{
		// Uses the panel's own prompt when it has one, else a generic loading pane named after the
		// panel.
		promptPane=clientPanel.getLoadingPromptPane();
		if(promptPane==null)
		{
			promptPane=new SBTHtmlEditorPane.PageLoadingPromptPane();
			promptPane.setName("loading prompt for "+clientPanel.getName());
		}
		oldLayoutManager=clientPanel.getLayout();
		clientPanel.prepareForNewLayout();
		clientPanel.showWaitingPrompt(promptPane);
		return true;
	}

	
	@Override
	public void doActionInBackground(ActionEvent e)
	{
		// The cache stores RunnableOnce.Null rather than null for a container without a task, so
		// that marker also passes this check.
		final Runnable dataPreparationTask=runnableManager.getContainerRunnable(clientPanel);
		if(dataPreparationTask!=null)
		{
			dataPreparationTask.run();
		}
	}
	@Override
	public final void doneBackgroundJob(ActionEvent e)
	{
		// A load started while an earlier one still ran finds the panel built by that one, which
		// initialiateComponents would not build again: the panel is left as it is.
		if(clientPanel.getInitComponentStatus()==SBTControlComponentContainer.InitComponentStatus.FINISHED)
			return;
		clientPanel.prepareForNewLayout();
		clientPanel.restoreOriginalLayout(oldLayoutManager);
		
		AsynPanelComponentPopulateListener.updateClientPanelInEDT(clientPanel);
	}
	
	/**
	 * Builds the components, marks the panel FINISHED, revalidates its direct parent so the new
	 * children get laid out, then calls afterLayout; a panel with no parent skips validation.
	 */
	public static void updateClientPanelInEDT(SBTControlComponentContainer panel)
	{
		panel.initialiateComponents();
		panel.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.FINISHED);
		if(panel instanceof Component)
		{
			Container statnantParent=getStagnantParent((Component)panel);
			if(statnantParent!=null)
			{
				statnantParent.validate();
			}
		}
		panel.afterLayout();
	}
	private static Container getStagnantParent(Component c)
	{
		Container rtn=c.getParent();
		return rtn;
	}

	public static void populateComponents(SBTControlComponentContainer container)
	{
		
		
		final SBTControlComponentContainer.InitComponentStatus initComponentStatus=container.getInitComponentStatus();
		if(initComponentStatus==SBTControlComponentContainer.InitComponentStatus.FINISHED
				||initComponentStatus==SBTControlComponentContainer.InitComponentStatus.PREPARE_IN_EDT)
		{
			
			return;
		}
		final Runnable dataPreparationTask=getContainerRunnable(container);		
		if(dataPreparationTask==null || dataPreparationTask==RunnableOnce.Null || initComponentStatus==SBTControlComponentContainer.InitComponentStatus.INPROGRESS)
		{
			AsynPanelComponentPopulateListener.updateClientPanelInEDT(container);
		}else
		{
			// Setting PREPARE_IN_EDT first makes later calls for this container return early until
			// the build marks it FINISHED.
			container.setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.PREPARE_IN_EDT);
			AsynPanelComponentPopulateListener thePanelListener=new AsynPanelComponentPopulateListener(container);
			thePanelListener.performAction();
		}
	}
	/**
	 * Turns the cache's RunnableOnce.Null marker back into null, so callers see null for
	 * containers without a task.
	 */
	public static RunnableOnce getContainerRunnable(SBTControlComponentContainer container)
	{
		RunnableOnce rtn=runnableManager.getContainerRunnable(container);
		if(rtn==RunnableOnce.Null)
			return null;
		return rtn;
	}
	public static Runnable getContainerRunnable(Component c)
	{
		if(c instanceof SBTControlComponentContainer)
		{
			return getContainerRunnable((SBTControlComponentContainer)c);
		}
		return null;
	}
	private static final RunnableManager runnableManager=new RunnableManager();
	private final static Executor theOnlyExecutor=Executors.newSingleThreadExecutor();
	private static class RunnableManager
	{
		// caches each container's task; RunnableOnce.Null marks containers without one
		private final ConcurrentHashMap<SBTControlComponentContainer, RunnableOnce> lookup_map=new ConcurrentHashMap<SBTControlComponentContainer, RunnableOnce>();
		/**
		 * Double-checked lookup: all puts happen under the lock, so getDataPreparationTask runs at
		 * most once per container even under races. The Null marker caches the absence of a task
		 * too, since ConcurrentHashMap cannot store null values.
		 */
		public RunnableOnce getContainerRunnable(SBTControlComponentContainer container)
		{
			
			RunnableOnce rtn=lookup_map.get(container);
			if(rtn==null)
			{
				synchronized (lookup_map) {
					rtn=lookup_map.get(container);
					if(rtn==null)
					{
						rtn=container.getDataPreparationTask();
						if(rtn==null)
							rtn=RunnableOnce.Null;
						
						lookup_map.put(container, rtn);
					}
				}
			}
			return rtn;
		}
	}
}
