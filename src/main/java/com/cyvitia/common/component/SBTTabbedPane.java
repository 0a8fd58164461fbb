package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane used across the client screens, in the client font. Subclasses pick their tab look
 * by overriding getUIClassID and registering a UI class under that ID. Like the client panels it
 * can carry a task that prepares the data of its tabs before they are shown, and adds its tabs
 * (initComponents) when first laid out.
 */
public class SBTTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 20090916L;

	private RunnableOnce dataPreparationTask;

	private boolean componentsInitialized;

	public SBTTabbedPane() {
		super();
		// Both constructors set the client font, and any new constructor needs to do the same.
		setFont(GF.UI.SBT_CLIENT_FONT_12);
	}

	public SBTTabbedPane(int tabPlacement) {
		super(tabPlacement);
		setFont(GF.UI.SBT_CLIENT_FONT_12);
	}

	/**
	 * The task preparing the tabs' data; none by default.
	 */
	protected RunnableOnce createDataPreparationTask() {
		return null;
	}

	/**
	 * Created on first request and kept; asked again while createDataPreparationTask gives none.
	 */
	public final RunnableOnce getDataPreparationTask() {
		if (dataPreparationTask == null) {
			dataPreparationTask = createDataPreparationTask();
		}
		return dataPreparationTask;
	}

	/**
	 * Adds the pane's tabs; called once, when the pane is first laid out. None by default.
	 */
	protected void initComponents() {
	}

	/**
	 * The first layout adds the tabs before laying them out, as the client panels populate their
	 * components when first laid out.
	 */
	@Override
	public void doLayout() {
		if (!componentsInitialized) {
			// The flag is set before initComponents runs, so a layout triggered by adding tabs
			// inside it does not run initComponents again.
			componentsInitialized = true;
			initComponents();
		}
		super.doLayout();
	}
}
