/*
 * Abstract factory that caches screens by name and main page panes by tool bar container class.
 * Subclasses register a GetScreentable holder for each screen name. getIndexableScreen looks the
 * holder up, and the holder builds its screen on the first request and returns that same screen
 * afterwards. getMainPagePane makes one pane per container class and binds it to the first
 * container of that class it is given.
 */
package com.cyvitia.common.client.utils;

import java.util.HashMap;

public abstract class SBTScreenFactory {

	protected SBTScreenFactory() {
	}

	protected abstract SBTMainPagePane makeNewMainPagePane(ToolBarContainer tbc);

	/**
	 * Public and non-final; nothing shown here assigns it.
	 */
	public static SBTScreenFactory TheInstance;

	public static final String DefaultFactoryName = "进销存";

	protected abstract GetScreentable actionEntityPage();

	protected void registerIndexableScreen(String screen_name, GetScreentable gst_) {
		name2ScreenMap.put(screen_name, gst_);
	}

	public String getName() {
		return DefaultFactoryName;
	}

	/**
	 * Returns null for a name that was never registered or has been cleared.
	 */
	public IndexableScreen getIndexableScreen(final String screen_name) {
		GetScreentable gs_ = name2ScreenMap.get(screen_name);
		IndexableScreen rtn;
		if (gs_ == null) {
			rtn = null;
		} else {
			rtn = gs_.getScreen(screen_name);
		}
		return rtn;
	}

	/**
	 * Removes the name registrations only; main page panes cached by container class are kept.
	 */
	public void clear() {
		name2ScreenMap.clear();
	}

	public static abstract class GetScreentable {
		protected abstract IndexableScreen makeNewIndexableScreen(String screen_name);

		private IndexableScreen indexableScreen;

		/**
		 * screen_name matters only on the first call; later calls return the cached screen
		 * whatever name is passed.
		 */
		public final IndexableScreen getScreen(String screen_name) {
			if (indexableScreen == null) {
				indexableScreen = makeNewIndexableScreen(screen_name);
			}
			return indexableScreen;
		}
	}

	private final HashMap<String, GetScreentable> name2ScreenMap = new HashMap<String, GetScreentable>();

	public final SBTMainPagePane getMainPagePane(final ToolBarContainer tbc) {
		HashMap<Class<? extends ToolBarContainer>, SBTMainPagePane> lookupMapByFactoryClass = getToolBarClass2MainPaneMap();
		Class<? extends ToolBarContainer> myToolBarContainerClass_ = (Class<? extends ToolBarContainer>) tbc.getClass();
		// Keyed by runtime class, so a second container of the same class receives the pane
		// already bound to the first one.
		SBTMainPagePane rtn_ = lookupMapByFactoryClass.get(myToolBarContainerClass_);
		if (rtn_ == null) {
			rtn_ = makeNewMainPagePane(tbc);
			lookupMapByFactoryClass.put(myToolBarContainerClass_, rtn_);

			rtn_.setTargetContainer(tbc);
		}
		return rtn_;
	}
	private HashMap<Class<? extends ToolBarContainer>, SBTMainPagePane> tbclass2MainPaneMap;
	
	protected HashMap<Class<? extends ToolBarContainer>, SBTMainPagePane> getToolBarClass2MainPaneMap() {
		if(tbclass2MainPaneMap==null) {
			tbclass2MainPaneMap = new HashMap<Class<? extends ToolBarContainer>, SBTMainPagePane>();
		}
		return tbclass2MainPaneMap;
	}
}
