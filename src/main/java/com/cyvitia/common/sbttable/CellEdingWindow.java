/*
 * A Swing frame that shows a PopupCellEditor's layout component as a pop-up editor for one cell of
 * a JTableObject, with confirm, cancel and an optional refresh button along the bottom.
 * actUponEditing records the table's editing row and column, asks the editor whether to pop up,
 * and runs prepareEditing to either load the page at once or keep a background preparation task
 * before showing the window. Confirm stops table editing, runs the editor's save runnable, in the
 * background when it asks for that, and then fires a row update and saves the table to file.
 * Cancel, the close button and any hide all end the table's editing. The popup editor must be set
 * before components are built, because initComponents and getButtonPanel both read it.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.PopupCellEditor;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.transport.ErrorMessage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;

public class CellEdingWindow extends SBTFrame implements ActiveCellEditingComponent {
	/**
	 * Created lazily; closing the frame only hides it, and the setVisible override then also stops
	 * the table's editing.
	 */
	private SBTWindowAdapter windowAdapter;
	private JTableObject tableobject;
	protected SBTClientPanel confirmPanel; // 用来放置确认按钮等
	private SBTImageButton confirmBtn;
	private SBTImageButton cancelBtn;
	private SBTImageButton refreshBtn;
	private PopupCellEditor popupEditor;
	/**
	 * Snapshot of the table's editing cell taken in actUponEditing; prepareEditing, getDyData and
	 * the refresh action read it, while the submit listener reads its own fresh copy.
	 */
	private int editingRow;
	private int editingColumn;

	// dataPreparationTask用于打开具有后台线程读取数据的页面
	private RunnableOnce dataPreparationTask;

	private static final long serialVersionUID = 20100901L;

	public CellEdingWindow(String title) {
		setTitle(title);
		setName(title);
	}

	/**
	 * Hands back whatever prepareEditing last stored: null when the editor reported the data
	 * ready, otherwise the editor's background task.
	 */
	@Override
	protected RunnableOnce createDataPreparationTask() {
		return dataPreparationTask;
	}

	/**
	 * Only a preferred size; initComponents calls setRealSize right after, which sets the actual
	 * size from the screen.
	 */
	protected void setWindowSize() {
		setPreferredSize(new Dimension(600, 500));
	}

	public PopupCellEditor getPopupCellEditor() {
		return popupEditor;
	}

	/**
	 * Identity comparison: setting the same editor again keeps the built components, while a
	 * different one sets the init status back to INITIAL.
	 */
	public void setPopupCellEditor(PopupCellEditor popupEditor_) {
		if (popupEditor != popupEditor_) {
			popupEditor = popupEditor_;
			setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
		}
	}

	public SBTFrame getPopupWindow() {
		return this;
	}

	/**
	 * Clears the content pane first so a repeated init does not stack old panels, then puts the
	 * buttons in SOUTH and the editor's component in CENTER.
	 */
	@Override
	protected final void initComponents() {

		JComponent dataEditingPage = getPopupCellEditor().getLayoutComponent();
		SBTClientPanel dataEditingCenterPage = getShapedPanel(dataEditingPage);

		// 在Center放置
		Container c = getContentPane();
		c.removeAll();
		c.setLayout(new BorderLayout());

		setWindowSouthComponent(c);

		c.add(dataEditingCenterPage, BorderLayout.CENTER);

		setWindowSize();
		setRealSize();
		setAlwaysOnTop(true);
		setTheLocation();
	}

	protected void setTheLocation() {
		setLocation(SBTUIManager.getScreenCenterLocation(this));
	}

	/**
	 * getButtonPanel caches its panel, so a rebuild reuses the same buttons and the refresh button
	 * is decided only on the first call.
	 */
	protected void setWindowSouthComponent(Container c) {
		SBTClientPanel confirmPanel = getButtonPanel();
		SBTClientPanel confirmSouthPanel = getShapedPanel(confirmPanel);
		c.add(confirmSouthPanel, BorderLayout.SOUTH);
	}

	/**
	 * Two thirds of each screen dimension with integer division, e.g. 1920x1080 gives
	 * 1920-640=1280 by 1080-360=720.
	 */
	protected void setRealSize() {
		int screenWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth());
		int screenHeight = (int) (Toolkit.getDefaultToolkit().getScreenSize()
				.getHeight());
		setSize(screenWidth - screenWidth / 3, screenHeight - screenHeight / 3);
	}

	@Override
	protected SBTWindowAdapter getWindowAdapter() {
		if (windowAdapter == null)
			windowAdapter = new SBTWindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
				}
			};
		return windowAdapter;
	}

	public void setTable(JTableObject jtableobject_) {
		tableobject = jtableobject_;
	}

	public JTableObject getJTableObject() {
		return tableobject;
	}

	/**
	 * 必须在主线程运行，用户看到该窗口，同时该窗口切换到编辑数据
	 */
	public void actUponEditing() {
		// Read before asking the editor, because shouldPopup and prepareEditing both work on these
		// stored values; if the editor declines, the window is left as it is.
		editingRow = tableobject.getEditingRow();
		editingColumn = tableobject.getEditingColumn();


		if (popupEditor.shouldPopup(editingRow, editingColumn)) {
			// 弹出本窗口

			ErrorMessage err = prepareEditing();
			// A non-blank error is shown to the user; only a fatal one stops editing and keeps the
			// window hidden, while a non-fatal one still lets it open.
			if (! GF.isBlank (err)) {
				FunctionWindow.displayInfoMesg(err.message);
				if (err.isFatal) {
					tableobject.stopCellEditing();
					return;
				}
			}// 后台线程在初始化中，所以不等待，直接弹出

			setAlwaysOnTop(true);
			setVisible(true);
		} 
	}

	public void actUponStopEditing() {
		setVisible(false);
	}

	/**
	 * 目前所有的CellEditPopuUI都是为了编辑出一个data
	 */
	public TableRowData getDyData() {
		// Only LocalHistTable is handled, using the stored editing row; any other table logs an
		// exception naming the concrete class and gets null, so callers must allow for null.
		JTableObject table = getJTableObject();
		if (table instanceof LocalHistTable) {
			LocalHistTable<?> histTable = (LocalHistTable<?>) table;
			TableRowData dyData = histTable.getTableRowDataAt(getEditingRow());
			return dyData;
		}

		Exception e = new Exception("不知道如何实现getDyData(), 类"
				+ getClass().getName() + "必需重新写getDyData()");
		GF.logMesg(e);

		return null;
	}

	/**
	 * Does nothing without an editor or a refresh runnable; otherwise the runnable runs on an
	 * SBTSwingWorker and the tree is revalidated only if the window is still visible when it
	 * finishes.
	 */
	public void refresh() {
		PopupCellEditor editor = getPopupCellEditor();
		if (editor != null) {
			final Runnable refreshRunner = editor
					.getRefreshFromServerRunnable();
			if (refreshRunner != null) {
				SBTSwingWorker sw = new SBTSwingWorker("REFRESHING "
						+ getClass().getName()) {

					@Override
					protected void doActionInBackground() throws Exception {
						refreshRunner.run();
					}

					protected void doneBackgroundJob() {// swing执行
						if (CellEdingWindow.this.isVisible()) {
							CellEdingWindow.this.validateTree();
						}

					}
				};
				sw.start();
			}
		}

	}

	/**
	 * The user submit data, then table will updateUI use this function to
	 * finish remain jobs if necessary
	 */
	protected void updateUIAfterFinished() {

	}

	public int getEditingRow() {
		return editingRow;
	}

	public int getEditingColumn() {
		return editingColumn;
	}

	/**
	 * 数据准备工作，它检查是否需要流程打开一个有背景数据读取的子界面
	 */
	public ErrorMessage prepareEditing() {
		PopupCellEditor popupCellEditor = getPopupCellEditor();
		ErrorMessage rtn;

		// Three outcomes: data ready clears any earlier task and loads the page; not ready with a
		// task stores it and resets init status before loading; not ready without a task cancels
		// editing and returns a fatal reading-data message, which actUponEditing shows before
		// stopping editing.
		if (popupCellEditor.isDataReady(editingRow, editingColumn)) {
			dataPreparationTask = null;
			rtn = popupCellEditor.loadPage(editingRow, editingColumn);
		} else {
			dataPreparationTask = popupCellEditor
					.getBackgroundTaskWhenDataNotReady(editingRow, editingColumn);
			if (dataPreparationTask == null) {
				tableobject.cancelCellEditing();
				rtn = new ErrorMessage();
				rtn.message = "正在读取数据...";
				rtn.isFatal = true;
			} else {
				setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
				rtn = popupCellEditor.loadPage(editingRow, editingColumn);
			}
		}

		return rtn;

	}

	/**
	 * Hiding always ends the table's editing, whichever path hides the window; showing does not
	 * touch the table. tableobject must be set before the window is hidden.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (!b) {
			// 也必须停止编辑
			tableobject.stopCellEditing();
		}
		// stopCellEditing()中也有setVisible(false)，因此不是无穷递归

	}

	/**
	 * 编辑行或列无效时，就像用户按“取消按钮”一样，在退出编辑前提下，关闭本窗口
	 */

	protected AsynActionListener makeSubmitListener() {
		// Keeps its own copies of table, editor and cell so the values read in prepareAction are
		// the ones used in the later steps; prepareAction's result says whether the save continues
		// in the background.
		AsynActionListener rtn = new AsynActionListener() {
			private RunnableWithMessage saveDataToServerRunnable;
			private int editingRow;
			private int editingColumn;
			private JTableObject tableobject;
			private PopupCellEditor thePopupCellEditor;

			@Override
			public boolean prepareAction(ActionEvent e) {
				tableobject = getJTableObject();
				thePopupCellEditor = getPopupCellEditor();
				editingRow = tableobject.getEditingRow();
				editingColumn = tableobject.getEditingColumn();
				
				// A negative row or column means the table is not editing: this is logged, the
				// window is hidden, and no save happens.
				if (editingRow < 0 || editingColumn <0){
					Exception exception = new Exception("编辑行或列无效:editingRow=" + editingRow + " editingColumn=" + editingColumn);
					GF.logMesg(exception);
					CellEdingWindow.this.setVisible(false);
					return false;
				}

				tableobject.stopCellEditing();// 无论是否在后台处理数据，都保证CellEditor中的代码被执行。
				saveDataToServerRunnable = thePopupCellEditor
						.getSaveDataToServerRunnable(editingRow, editingColumn);
				// With no save runnable, or one whose prepareAction returns false, the table is
				// updated at once; otherwise the update waits for doneBackgroundJob.
				boolean toContinueInBackground;
				if (saveDataToServerRunnable == null)
					toContinueInBackground = false;
				else
					toContinueInBackground = saveDataToServerRunnable
							.prepareAction();
				if (!toContinueInBackground) {// 不在后台运行则立即更新最后的项目
					updateUI();
				}
				return toContinueInBackground;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				saveDataToServerRunnable.run();
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				// A non-null error message is shown and the table is left unrefreshed; only a null
				// message fires the row update and saves the file.
				saveDataToServerRunnable.doneBackgroundJob();
				String errMsg_ = saveDataToServerRunnable.getErrMsg();
				if (errMsg_ != null) {
					FunctionWindow.displayErrorMesg(errMsg_);
				} else {
					updateUI();
				}
			}

			// Repaints the edited row, lets subclasses finish through updateUIAfterFinished, then
			// writes the table with saveToFile(true).
			private void updateUI() {
				tableobject.fireTableRowsUpdated(editingRow);// 将用户新修改的项目更新
				updateUIAfterFinished();
				tableobject.saveToFile(true);
				
			}
		};
		return rtn;
	}

	/**
	 * 获得confirmComp组件，主要做为其它page的顶层部分。这里把button放在FlowLayout中 如果希望把button放在其它地方，请override此函数
	 */
	protected SBTClientPanel getButtonPanel() {
		if (confirmPanel == null) {
			confirmPanel = new SBTClientPanel();
			confirmPanel.setLayout(new FlowLayout());
			confirmPanel.add(confirmBtn());
			confirmPanel.add(cancelBtn());
			if (getPopupCellEditor().getRefreshFromServerRunnable() != null) {
				confirmPanel.add(refreshBtn());
			}
		}
		return confirmPanel;
	}

	/**
	 * confirmBtn creates the button if needed, so the text can be set before the panel exists.
	 */
	public void setConfirmButtonText(String confirmButtonText_) {
		confirmBtn().setText(confirmButtonText_);
	}

	/**
	 * Created once, so only one submit listener is ever attached.
	 */
	protected SBTImageButton confirmBtn() {
		if (confirmBtn == null) {
			confirmBtn = new SBTImageButton("确定");
			confirmBtn.addActionListener(makeSubmitListener());
		}
		return confirmBtn;
	}

	protected SBTImageButton refreshBtn() {
		if (refreshBtn == null) {
			refreshBtn = new SBTImageButton("刷新");
			refreshBtn.addActionListener(makeRefreshAction());
		}
		return refreshBtn;
	}

	protected SBTImageButton cancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new SBTImageButton("取消");
			cancelBtn.addActionListener(new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					// The editor is told to cancel before table editing is cancelled and the
					// window hidden; returning false means no background step follows.
					popupEditor.cancel();
					
					if (tableobject != null) {
						tableobject.cancelCellEditing();
					}

					setVisible(false);

					return false;
				}
			});
		}
		return cancelBtn;
	}

	private SBTClientPanel getShapedPanel(JComponent morePanel) {
		return SBTUIManager.getDefaultContentShapedPanel(morePanel); 
	}

	public void setValue(Object value) {
		
	}

	/**
	 * Null until an editor is set; otherwise the editor's current value.
	 */
	public Object getValue() {
		if (popupEditor == null){
			return null;
		} else
			return popupEditor.getEditorValue();
	}

	
	/**
	 * Subclasses can override this to change what the refresh button does.
	 */
	protected PopupCellEditorRefreshAction makeRefreshAction(){
		return new PopupCellEditorRefreshAction();
	}
	
public class PopupCellEditorRefreshAction extends AsynActionListener{
        private Runnable refreshRunner;
		
		@Override
		public boolean prepareAction(ActionEvent e) {
			// Fetched again at each press; with none, prepareAction returns false and nothing else
			// runs.
			refreshRunner = getPopupCellEditor().getRefreshFromServerRunnable();
			if (refreshRunner == null)
				return false;
			else
				return true;
		}

		@Override
		public void doActionInBackground(ActionEvent e) {
			refreshRunner.run();

		}

		@Override
		public void doneBackgroundJob(ActionEvent e) {
			// Reloads using the outer window's editingRow and editingColumn from the last
			// actUponEditing.
			getPopupCellEditor().loadPage(editingRow, editingColumn);
			
			{
				if (CellEdingWindow.this.isVisible()) {
					// 在显示的情况下，使用Table中数据填满所有控件
					CellEdingWindow.this.validate();
				}
			}
		}
		
		
	}
	
	

}
