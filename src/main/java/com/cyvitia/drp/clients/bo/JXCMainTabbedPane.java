/*
 * Provides the main window's tabbed pane, which keeps its tab titles and selected index in a
 * setting object saved to file and rebuilds the tabs from it at startup. deserialization looks the
 * setting up by application class name, then adds an empty placeholder label for each saved title.
 * getSelectedComponent swaps a placeholder for the real screen, taken from the main panel, when it
 * finds one selected. While isDeserilization is set, title and index saving is skipped and the
 * change listener does nothing. Outside restoration, the listener sends hidden and shown notices
 * to screens, records the last screen and saves the selected index.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.HelpGuide.ScreenGuide;
import com.cyvitia.HelpGuide.ScreenListener;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.DefaultAsynChangeListener;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.PlasticTabbedPaneUI;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ButtonTabComponent;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableKey;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

public class JXCMainTabbedPane extends SBTTabbedPane
{
	/**
	 * True only while initTabbedPane is rebuilding tabs from the saved setting.
	 */
	private boolean isDeserilization;
	private DefaultAsynChangeListener tabbedPaneListener;

	/**
	 * Stays null until deserialization finds a stored setting; every save step checks for null, so
	 * without one nothing is persisted.
	 */
	private JXCMainTabbedPaneSetting mainWindowTabbedPaneSetting;

	private static final long serialVersionUID = 20100506L;
	private static final String uiClassId = "PlasticTabbedPaneUI";

	private static Vector<String> uncacheableScreenNameVector;

	static
	{
		// Runs before any instance exists, so UIManager maps the id returned by getUIClassID to
		// PlasticTabbedPaneUI for every pane.
		UIManager.put(uiClassId, PlasticTabbedPaneUI.class.getName());

		uncacheableScreenNameVector = new Vector<String>();
		uncacheableScreenNameVector.add("系列定价");
		uncacheableScreenNameVector.add("产品定价");
		uncacheableScreenNameVector.add("公告列表");
		uncacheableScreenNameVector.add("公告");
	}

	public String getUIClassID()
	{
		return uiClassId;
	}

	public JXCMainTabbedPane()
	{
		this.addChangeListener(getTabbedPaneListener());
	}
	public JXCMainTabbedPaneSetting getSetting()
	{
		return mainWindowTabbedPaneSetting;
	}

	public void removeIndexableScreen(IndexableScreen screen)
	{
		// A screen that is not in the pane gives -1, and nothing is removed.
		int index = this.indexOfComponent((Component)screen);
		if(index>=0)
			this.remove(index);
	}
	
	public int addIndexableScreen(IndexableScreen screen)
	{
		String screenTitle = screen.getScreenName();

		boolean closable = isClosable(screenTitle);

		Component component = (Component) screen;
		// Tabs are matched by title: if a tab with this screen name exists, for example a restored
		// placeholder, its component is replaced instead of adding a second tab.
		int tabIndex = indexOfTab(screenTitle);
		if (tabIndex < 0)
		{
			add(screenTitle, component);
			tabIndex = indexOfComponent(component);
			if(closable)
			{
				// A ButtonTabComponent on the tab is what isCloasable later tests to decide
				// whether the tab can be closed.
				setTabComponentAt(tabIndex, new ButtonTabComponent(this));
			}
			serialization(-1);
		} else
		{
			setComponentAt(tabIndex, component);
		}
		
		return tabIndex;
	}

	public Component add(String title, Component component)
	{
		// Outside restoration each title is recorded, with duplicates ignored, and the setting is
		// saved at once.
		if (!isDeserilization)
        {
			if (mainWindowTabbedPaneSetting != null)
            {
				mainWindowTabbedPaneSetting.addTabbedTitle(title);
				mainWindowTabbedPaneSetting.saveToFile();
			}
		}
		return super.add(title, component);
	}

	@Override
	public void remove(int i)
	{
		// The setting entry removed is the one for the title of the tab at index i.
		if(mainWindowTabbedPaneSetting != null)
		{
			// The title is read before the tab is removed, since afterwards index i may belong to
			// another tab.
			String title = getTitleAt(i);
			mainWindowTabbedPaneSetting.allTabbedTitles.remove(title);
			mainWindowTabbedPaneSetting.saveToFile();
		}
		super.removeTabAt(i);		
	}

	@Override
	public void setTabComponentAt(int index, Component component)
	{
		if (!isDeserilization)
        {
            if(mainWindowTabbedPaneSetting != null)
            {
                // The index passed in is saved as the selected index before the tab component is
                // installed.
                mainWindowTabbedPaneSetting.setSelectedIndex(index);
                mainWindowTabbedPaneSetting.saveToFile();
            }
        }
        super.setTabComponentAt(index,component);
    }

	public synchronized int addIndexableScreen(String screen_name)
	{
		int tabIndex = indexOfTab(screen_name);
		if(tabIndex<0)
		{
			// A placeholder keeps the tab without building its screen; the real screen is fetched
			// when the tab is first selected.
			NULL_TABBED_COMPONENT tabComponentFiller = new NULL_TABBED_COMPONENT();
			this.add(screen_name,tabComponentFiller);
			tabIndex = this.indexOfTab(screen_name);
			boolean closable = this.isClosable(screen_name);
			if (closable)
			{
				setTabComponentAt(tabIndex, new ButtonTabComponent(this));
			}
			if (!isDeserilization)
	        {
	        	serialization(-1);
	        }
		}
		return tabIndex;
	}

	/**
	 * Tab 是否可以关闭。当Tab上的组件为ButtonTabComponent时表示该Tab可以关闭。
	 * 
	 * @param index
	 * @return
	 */
	public boolean isCloasable(int index)
	{
		return this.getTabComponentAt(index) instanceof ButtonTabComponent;
	}

	public void serialization(int loginUser_id)
	{
		if (mainWindowTabbedPaneSetting != null)
		{
			mainWindowTabbedPaneSetting.saveToFile();
		}
	}

	public void deserialization()
	{
		// The setting is keyed by the running application's class name, so each application class
		// has its own saved tabs.
		String jxcApplicationName = DeskTopApplication.getCurrentInstance().getClass().getName();
		TableKey settingKey = new TableKey(jxcApplicationName);
		// DUMMY serves only as the entry point for the lookup; a null result leaves the pane with
		// no setting.
		mainWindowTabbedPaneSetting = (JXCMainTabbedPaneSetting) JXCMainTabbedPaneSetting.DUMMY.findObject(settingKey);
		if (mainWindowTabbedPaneSetting == null)
		{
			return;
		}

		initTabbedPane(mainWindowTabbedPaneSetting);
	}


	@Override
	public Component getSelectedComponent()
	{
		Component rtn = super.getSelectedComponent();

		// For example, if a restored tab is selected, the main panel is asked for the screen with
		// that tab's title and it is installed at that index, so the placeholder is replaced only
		// once. During restoration the placeholder itself is returned.
		if(rtn instanceof NULL_TABBED_COMPONENT)
		{
			if (!isDeserilization)
			{
				int selectedIndex = getSelectedIndex();
				// Guards against the selection being empty or out of range, in which case null is
				// returned.
				if (selectedIndex < 0 || selectedIndex >= getTabCount())
				{
					return null;
				}
				String title = getTitleAt(selectedIndex);
				rtn = (Component)getMainPanel().getScreenByName(title);
				//把NULL填充组件替换掉
				setComponentAt(selectedIndex,rtn);
			}
		}
		return rtn;
	}
	private void initTabbedPane(JXCMainTabbedPaneSetting data)
	{
		isDeserilization = true;
		// The entity page title is always added to the saved titles, so that tab is rebuilt even
		// if it was never saved; if it is already present, it is not added twice.
		String navigate_title = getMainPanel().actionEntityPage().getTitle();
		data.addTabbedTitle(navigate_title);
		int tabbedCount = data.getTabbedCount();

		for (int i = 0; i < tabbedCount; i++)
		{
			String title = data.getTitleAt(i);
			addIndexableScreen(title);
		}

		// The flag is cleared before the selection is restored, so that change reaches the
		// listener and is saved.
		isDeserilization = false;
		int selectdIndex = data.getSelectedIndex();
		// Only an index above zero is restored: a saved 0 or the initial -1 keeps the pane's
		// default selection.
		if (selectdIndex > 0 && selectdIndex < getTabCount())
		{
			setSelectedIndex(selectdIndex);
		}
	}

	public JXCMainPanel getMainPanel()
	{
		return (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
	}

	protected boolean isClosable(String screenName)
	{
		// Every screen can be closed except the two named here.
		boolean rtn = true;
		if ("业务流程".equals(screenName))
		{
			rtn = false;
		} else if ("淘宝导航".equals(screenName))
		{
			rtn = false;
		}
		return rtn;
	}

	private static class NULL_TABBED_COMPONENT extends JLabel
	{
		private static final long serialVersionUID = 20100506L;
	}


    public static class JXCMainTabbedPaneSetting extends CacheableData
    {
        /**
         * The key -1 marks this as the lookup instance used by deserialization, not a setting of
         * its own.
         */
        public static final JXCMainTabbedPaneSetting DUMMY = new JXCMainTabbedPaneSetting(new Key(-1L));

        private ArrayList<String> allTabbedTitles;
        /**
         * -1 until a selection is recorded.
         */
        private int selectedIndex = -1;
        private static final long serialVersionUID = 201007272L;

        private JXCMainTabbedPaneSetting(Key loinguser_id)
        {
            super(loinguser_id);
            allTabbedTitles = new ArrayList<String>();
        }

        public ArrayList<String> getAllTabbedTitles()
        {
            return allTabbedTitles;
        }

        public void addTabbedTitle(String title)
        {
            // Titles stay unique and keep the order in which they were first added, which is the
            // order tabs are rebuilt in.
            if(allTabbedTitles.contains(title))return;
            allTabbedTitles.add(title);
        }

        public int getTabbedCount()
        {
            return allTabbedTitles.size();
        }

        public String getTitleAt(int index)
        {
            return allTabbedTitles.get(index);
        }

        public int getSelectedIndex()
        {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex)
        {
            this.selectedIndex = selectedIndex;
        }

        public String getCacheName()
        {
            return "JXCMainTabbedPaneSetting";
        }

        public boolean isSavableToFile()
        {
            return true;
        }

        public boolean doSaveContents(boolean toWriteToFileImmediately)
        {
            boolean rtn = super.doSaveContents(toWriteToFileImmediately);
            return rtn;
        }

        public String getDataDescription()
        {
            return "主窗口选项卡设置";
        }

        protected Object readResolve()
        {
            return super.readResolve();
        }

        protected CacheableData getNewInstance(Key key)
        {
            // Lets the cache base class create a setting of this type for a given key.
            return new JXCMainTabbedPaneSetting(key);
        }
    }

	private DefaultAsynChangeListener getTabbedPaneListener()
	{
		if (this.tabbedPaneListener == null)
		{
			tabbedPaneListener = new DefaultAsynChangeListener()
			{
				@Override
				public boolean prepareAction(ChangeEvent e)
				{
					JXCMainPanel mainPanel = JXCApplication.getTheApplicationFunctions().getMainPanel();

					// The last screen is read from the main panel before the restoration check and
					// compared with the new selection below.
					IndexableScreen lastSelectedComponent = mainPanel.getLast_screen();

					if(isDeserilization)return false;//if in deserialization phrase, return immediately.
					Component selectedComponent = getSelectedComponent();

					//当前选中的栏目与上次选中的不同且上次选中不为null，则通知上次选中的栏目已被隐藏
					if (selectedComponent != null && selectedComponent!=lastSelectedComponent && lastSelectedComponent != null)
					{
						// The previous screen is told it is hidden only when the selection moved
						// to a different, non-null component.
						if (lastSelectedComponent instanceof ScreenListener)
						{
							SBTUIManager.fireScreenHiddenEvent((ScreenListener) lastSelectedComponent, true);
						}
					}

					//如果选中的栏目有监视器可以激活
					if (selectedComponent instanceof ScreenListener)
					{
						ScreenListener ls = (ScreenListener) selectedComponent;
						// The newly selected screen is told it is shown by passing false as the
						// hidden flag.
						SBTUIManager.fireScreenHiddenEvent(ls, false);
					}

					if (selectedComponent instanceof IndexableScreen)
					{
						// Only an IndexableScreen updates the last screen and the saved selected
						// index; other components leave both unchanged.
						mainPanel.setLast_screen((IndexableScreen)selectedComponent);
						
						int selectedIndex = getSelectedIndex();
						JXCMainTabbedPane.JXCMainTabbedPaneSetting tabSetting = mainWindowTabbedPaneSetting;
						if (tabSetting != null)
						{
							tabSetting.setSelectedIndex(selectedIndex);
							tabSetting.saveToFile();
						}
					}
					if(selectedComponent instanceof Container){
						// The screen guide follows whichever container is now selected.
						ScreenGuide.instance.setScreen((Container)selectedComponent);
					}
					return false;
				}
			};
		}
		return this.tabbedPaneListener;
	}

}
