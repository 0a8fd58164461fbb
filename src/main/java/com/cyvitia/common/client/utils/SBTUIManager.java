/*
 * Static helpers for the Swing client. They hit-test resizable window borders and walk component
 * trees to collect control or value-change components. They also set up tooltips and busy cursors,
 * size and center windows, wrap text by pixel width, lay out labelled gridbag fields, and build
 * the tray icon and font and print-media lookups. Shared static state is the top container (set
 * once), a per-class desktop-pane cache, a lazily built font list and tray icon, and a hidden
 * JEditorPane used to measure text. Text goes through formatString, then balancingFormatedString,
 * then getHtmlFormatedString.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.HelpGuide.ScreenGuide;
import com.cyvitia.HelpGuide.ScreenListener;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.DateLabel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTRadioButtonGroupPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTUserComponentWrapper;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.SBTTableLayout;
import com.cyvitia.common.transport.CSF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.JTextComponent;

import sun.swing.SwingUtilities2;

public class SBTUIManager {
	public static final String DEFAULT_IMAGE_PATH = "/com/cyvitia/common/images/noimage.gif";
	/**
	 * Resolved against the classpath at class load; Class.getResource yields null if the resource
	 * is absent.
	 */
	public static final URL NULL_IMAGE_URL = SBTUIManager.class.getResource(DEFAULT_IMAGE_PATH);
	public static final Image nullImage = CSF.getImage(NULL_IMAGE_URL);
	public static final Image BlankImage = CSF.getImage("");
	/**是否打开了主窗口*/
	public static boolean mainWindowOpened = false;
	
	/**
	 * True only for EAST or WEST; the default NORTH, SOUTH or a null placement all give false.
	 */
	public static boolean isTopMenuBarVerticallyPlaced(){
		if(TOP_MENUBAR_PLACEMENT != null && (TOP_MENUBAR_PLACEMENT.equals(BorderLayout.EAST) || TOP_MENUBAR_PLACEMENT.equals(BorderLayout.WEST)))
			return true;
		return false;
	}
	
	/**定义详细的可调整大小的窗口边框的位置*/
	public interface BorderLocation{
		/**
		 * The codes are not in compass order: the corners sit between the plain sides (West 3,
		 * North_West 4, South_West 5, East 6). They are only compared for equality, so they just
		 * need to stay distinct, with None meaning the pointer is inside the frame.
		 */
		public static final int None = 0x00;
		public static final int North = 0x01;//北边
		public static final int South = 0x02;//南边
		public static final int West = 0x03;//西边
		public static final int East = 0x06;//东边
		public static final int North_West = 0x04;//西北角
		public static final int North_East = 0x07;//东北角
		public static final int South_West = 0x05;//西南角
		public static final int South_East = 0x08;//东南角
	}
	
	/**鼠标所在的边框位置（BorderLocation），不在边框内时为None*/
	public static int onWhichBorder(MouseEvent e, int borderWidth){
		Component c = e.getComponent();
		int x = e.getX();
		int y = e.getY();
		// Coordinates are relative to the event's own component, and each band is borderWidth
		// pixels deep. For example, with height 300 and borderWidth 4, south holds for y from 296
		// up.
		boolean north = y < borderWidth;
		boolean south = y >= c.getHeight() - borderWidth;
		boolean west = x < borderWidth;
		boolean east = x >= c.getWidth() - borderWidth;
		// Corners are tested before the plain sides, so a point inside both the north and west
		// bands gives North_West. On a component thinner than twice borderWidth, north and south
		// can both hold, and the first matching test wins.
		if(north && west)
			return BorderLocation.North_West;
		if(north && east)
			return BorderLocation.North_East;
		if(south && west)
			return BorderLocation.South_West;
		if(south && east)
			return BorderLocation.South_East;
		if(north)
			return BorderLocation.North;
		if(south)
			return BorderLocation.South;
		if(west)
			return BorderLocation.West;
		if(east)
			return BorderLocation.East;
		return BorderLocation.None;
	}
	
	/**边框位置（BorderLocation）对应的调整大小光标类型*/
	public static int convertResizableBorderLocation2Cursor(int location){
		// None and any unrecognised code fall through to the default arrow cursor.
		switch(location){
		case BorderLocation.North:
			return Cursor.N_RESIZE_CURSOR;
		case BorderLocation.South:
			return Cursor.S_RESIZE_CURSOR;
		case BorderLocation.West:
			return Cursor.W_RESIZE_CURSOR;
		case BorderLocation.North_West:
			return Cursor.NW_RESIZE_CURSOR;
		case BorderLocation.South_West:
			return Cursor.SW_RESIZE_CURSOR;
		case BorderLocation.East:
			return Cursor.E_RESIZE_CURSOR;
		case BorderLocation.North_East:
			return Cursor.NE_RESIZE_CURSOR;
		case BorderLocation.South_East:
			return Cursor.SE_RESIZE_CURSOR;
		default:
			return Cursor.DEFAULT_CURSOR;
		}
	}
	
	/*
	 * 根据组件的类获得相应的JDesktopPane
	 */
	public static JDesktopPane getDesktopPane(Component component){
		// Keyed by the component's runtime class, so every component of one class shares a single
		// desktop pane. The pane is created and cached on the first request.
		Class<?> theClass = component.getClass();
		JDesktopPane rtn = desktopPaneLookupMap.get(theClass);
		if(rtn == null){
			rtn = createDesktopPane();
			desktopPaneLookupMap.put(theClass, rtn);
		}
		return rtn;
	}
	
	public static final String CursorContainerProperty = "CursorContainerProperty";
	/*
	 * 获取当前屏幕
	 */
	public static Container getCurrentPage(){
		// Delegates to the ScreenGuide singleton, which decides which screen counts as current.
		Container current_screen = ScreenGuide.instance.getScreen();
		return current_screen;
	}
	
	/*
	 * 获取某个组件的容器
	 */
	public static CursorContainer getMyCursorContainer(JComponent c){
		// An explicit client property under CursorContainerProperty takes precedence over the
		// parent chain.
		Object container = c.getClientProperty(CursorContainerProperty);
		if(container instanceof CursorContainer)
			return (CursorContainer)container;
		
		Container rtn = c.getParent();
		// Climbs parents until a CursorContainer or the root is reached; the parent != rtn test
		// stops on a component that reports itself as its own parent.
		while(rtn != null && !(rtn instanceof CursorContainer)){
			Container parent = rtn.getParent();
			if(parent != null && parent != rtn){
				rtn = parent;
			}
			else
				break;
		}
		
		// Null when neither the client property nor any ancestor supplies a CursorContainer.
		if(rtn instanceof CursorContainer)
			return (CursorContainer)rtn;
		else
			return null;
	}

	/**
	 * Shared cursor instances reused by setContainerBusyStatus and other callers.
	 */
	public static final Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
	public static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	public static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
	
	/**
	 * Hides the main window first, then purges the file cache, then ends the JVM with status 0.
	 * setTopContainer must already have run.
	 */
	public static void cleanCacheAndExit(){
		SBTUIManager.getTopContainer().setVisible(false);
		FilePersistCache.purgeAll(true,false);
		System.exit(0);
	}
	/*
	 * 创建一个DesktopPane
	 */
	public static JDesktopPane createDesktopPane(){
		JDesktopPane theDesktopPane = new JDesktopPane();
		theDesktopPane.setBackground(DESKTOPPANE_BG_COLOR);
		return theDesktopPane;
	}
	
	public static void mouseMove(Component c){
	}
	
	/**
	 * Only Ctrl, Alt and Shift are checked; Meta alone gives false.
	 */
	public static boolean isSpecialKeyDown(MouseEvent e){
		if(e.isControlDown() || e.isAltDown() || e.isShiftDown()){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Busy means a wait cursor plus disabling. A container that reports itself non-editable is
	 * always disabled, so clearing busy re-enables only editable ones.
	 */
	public static void setContainerBusyStatus(SBTControlComponentContainer container,boolean busy){
		Cursor theCursor = null;
		if(busy)
			theCursor = SBTUIManager.BUSY_CURSOR;
		else
			theCursor = SBTUIManager.DEFAULT_CURSOR;
		
		// Requires the container to be a JComponent, since the cast runs before the instanceof
		// test.
		JComponent jcontainer = (JComponent)container;
		boolean isEditable = true;
		isEditable = container.isEditable();
		
		if(container instanceof JComponent){
			if(isEditable)
				jcontainer.setEnabled(!busy);
			else
				jcontainer.setEnabled(false);
			jcontainer.setCursor(theCursor);
		}
	}
	
	/**
	 * Depth-first pre-order: each JComponent child is appended, then its own descendants. The
	 * caller's list is appended to, not cleared.
	 */
	public static void getAllMyChildContainer(JComponent c,ArrayList<Container> rtn){
		int component_size = c.getComponentCount();
		for(int i = 0;i < component_size;i ++){
			Component theC = c.getComponent(i);
			if(theC instanceof Container && theC instanceof JComponent){
				rtn.add((Container)theC);
				getAllMyChildContainer((JComponent)theC,rtn);
			}
		}
	}
	
	/**
	 * Returns c itself or its nearest SBTClientPanel ancestor, or null when the chain reaches the
	 * root without one.
	 */
	public static Component getCursorContainer(Component c){
		Component rtn = null;
		if(c instanceof SBTClientPanel){
			return c;
		}
		
		if(c == null)
			return rtn;
		while(true){
			// Stops at the root or at a component that is its own parent, which ends the otherwise
			// unbounded loop.
			if(c.getParent() != null && c.getParent() != c){
				if(c instanceof SBTClientPanel){
					rtn = c;
					break;
				}
				else
					c = c.getParent();
				
				if(c instanceof SBTClientPanel){
					rtn = c;
					break;
				}
			}
			else{
				break;
			}
		}//end while.
		return rtn;
	}
	
	/**
	 * A matching component is added without searching inside it; only non-matching containers are
	 * descended into. The list is raw, so callers cast elements to class_.
	 */
	public static ArrayList<?> getCollectionOfSpecifiedComponents(Container theContainer,Class<?> class_){
		ArrayList rtn = new ArrayList();
		Component[] comps = theContainer.getComponents();
		if(comps != null && comps.length > 0){
			for(int i = 0;i < comps.length;i ++){
				Component c_ = comps[i];
				if(class_.isInstance(c_)){
					rtn.add(c_);
				}
				else if(c_ instanceof Container){
					ArrayList res_ = getCollectionOfSpecifiedComponents((Container)c_,class_);
					rtn.addAll(res_);
				}
			}
		}
		return rtn;
	}
	
	public static ArrayList<JComponent> getDecendingJComponents(SBTSimpleControlContainer container){
		// Lets the container build its children before they are read below.
		container.initialiateComponents();
		
		ArrayList<JComponent> rtn = new ArrayList<JComponent>();
		if(!(container instanceof Container))
			return rtn;
		// Split panes report their own descendants, and this method does not look inside them.
		if(container instanceof SBTSplitPane){
			SBTSplitPane js = (SBTSplitPane)container;
			return js.getDecendingComponents();
		}
		Component[] myChildComponents = ((Container)container).getComponents();
		if(myChildComponents != null){
			for(int i = 0;i < myChildComponents.length;i ++){
				Component c = myChildComponents[i];
				// A scroll pane contributes only when its view is an SBTTableLayout; any other
				// scrolled content is skipped.
				if(c instanceof SBTScrollPane){
					SBTScrollPane sc = (SBTScrollPane)c;
					Component viewPortView = sc.getViewport().getView();
					if(viewPortView instanceof SBTTableLayout){
						ArrayList<JComponent> rtn2 = ((SBTTableLayout)viewPortView).getJComponents();
						rtn.addAll(rtn2);
					}
				}
				else if(c instanceof SBTControlComponentContainer){
					ArrayList<JComponent> rtn2 = getDecendingJComponents((SBTSimpleControlContainer)c);
					for(int j = 0;j < rtn2.size();j ++){
						rtn.add(rtn2.get(j));
					}
				}
				else if(c instanceof JComponent){
					rtn.add((JComponent)c);
				}
			}
		}
		return rtn;
	}
	
	/*
	 * 获取给定容器及其子容器中的所有可操作的组件(如可编辑的数据项,按钮等),不包括可显示但不可编辑的数据项
	 */
	public static ArrayList<JComponent> getControlComponents(SBTSimpleControlContainer container){
		// Control children are added as found. Other children are unwrapped through any nesting of
		// SBTUserComponentWrapper, then tables and nested containers are searched, and anything
		// else is dropped.
		ArrayList<JComponent> rtn = new ArrayList<JComponent>();
		if(!(container instanceof JComponent))
			return rtn;
		JComponent jc = (JComponent)container;
		Component[] myChildComponents = jc.getComponents();
		if(myChildComponents != null){
			for(int i = 0;i < myChildComponents.length;i ++){
				Component c = myChildComponents[i];
				// The control test runs on the child before unwrapping, so a wrapper that is
				// itself a control is added whole.
				if(isControlComponent(c))
					rtn.add((JComponent)c);
				else{
					while(c instanceof SBTUserComponentWrapper)
						c = ((SBTUserComponentWrapper)c).getUserComponent();
					if(c instanceof SBTTableLayout){
						ArrayList<JComponent> rtn2 = ((SBTTableLayout)c).getControlComponents();
						for(int j = 0;j < rtn2.size();j ++)
							rtn.add(rtn2.get(j));
					}else if(c instanceof SBTSimpleControlContainer){
						ArrayList<JComponent> rtn2 = getControlComponents((SBTSimpleControlContainer)c);
						for(int j = 0;j < rtn2.size();j ++)
							rtn.add(rtn2.get(j));
					}
				}
			}//end for
		}//end if
		return rtn;
	}
	
	/**
	 * The ControlComponent marker wins for any type. A JTextField counts only while editable, and
	 * display-only components such as labels return false.
	 */
	public static boolean isControlComponent(Component c){
		boolean rtn;
		if(c instanceof ControlComponent)
			return true;
		if(c instanceof JTextField)
			if(((JTextField)c).isEditable())
				rtn = true;
			else
				rtn = false;
		else if(c instanceof DateField)
			rtn = true;
		else if(c instanceof JComboBox)
			rtn = true;
		else if(c instanceof AbstractButton)
			rtn = true;
		else if(c instanceof JTextArea)
			rtn = true;
		else if(c instanceof JEditorPane)
			rtn = true;
		else if(c instanceof JRadioButton)
			rtn = true;
		else if(c instanceof JCheckBox)
			rtn = true;
		else if(c instanceof TextInputLine)
			rtn = true;
		else if(c instanceof SBTRadioButtonGroupPanel)
			rtn = true;
		else
			rtn = false;
		return rtn;
	}
	
	/*
	 * 临时注册back-slash(反斜杠)按键来加速ToolTip的显示
	 */
	public static void setToolTipDelay(JComponent c){
		// The backslash binding exists only while registerComponent runs, and it is added and
		// removed only when the input map had no keys. Existing bindings are left as they were.
		InputMap imap = c.getInputMap();
		boolean removeKeyStroke = false;
		KeyStroke[] ks = imap.keys();
		if(ks == null || ks.length == 0){
			imap.put(KeyStroke.getKeyStroke('\\', 0),"backSlash");
			removeKeyStroke = true;
		}
		ToolTipManager.sharedInstance().registerComponent(c);
		
		if(removeKeyStroke)
			imap.remove(KeyStroke.getKeyStroke('\\', 0));
		
		// Each call adds the shared handler again, so registering one component twice fires its
		// handler twice.
		c.addMouseListener(MOUSE_HANDLER);
	}
	
	private static class MouseHandler extends MouseAdapter {
        /**
         * On mouse entry it triggers the component's "postTip" action if one is mapped, so the
         * tooltip is posted at once instead of after the manager's delay.
         */
        public void mouseEntered(MouseEvent e) {
            JComponent c = (JComponent)e.getComponent();
            Action action = c.getActionMap().get("postTip");
            if (action != null) {
                action.actionPerformed(new ActionEvent(c,
                                           ActionEvent.ACTION_PERFORMED,
                                           "postTip"));
            }
        }
	}
	
	/**
	 * One handler instance with no state, shared by every component passed to setToolTipDelay.
	 */
	private static MouseHandler MOUSE_HANDLER = new MouseHandler();

	/**
	 * 将对象转为html类组件使用的文本,null时返回空串
	 */
	public static String formatHTMLText(Object textObject) {
		// Null becomes an empty string; anything else becomes its String.valueOf text, so Integer
		// 5 gives "5".
		if(textObject == null)
			return "";
		String text = String.valueOf(textObject);
		return text;
	}
	
	/**
	 * With a worker, the message goes through publishPopupMessage with 2 as its second argument;
	 * otherwise it is shown directly as a warning.
	 */
	public static void threadMessaging(SBTAsynWorker sw,String mesg){
		if(sw != null)
			sw.publishPopupMessage(mesg,2);
		else
			FunctionWindow.displayWarningMesg(mesg);
	}
	
	/*主窗口*/
	private static SBTTopContainer theTopContainer;
	
	/**
	 * Null when no top container is set or the one set is not a Frame.
	 */
	public static Frame getTopFrame(){
		SBTTopContainer container = getTopContainer();
		if(container instanceof Frame)
			return (Frame)container;
		else
			return null;
	}
	
	/**
	 * Only the first non-null container is kept; later calls are ignored while one is set.
	 */
	public static void setTopContainer(SBTTopContainer container){
		if(theTopContainer == null)
			theTopContainer = container;
	}
	
	public static SBTTopContainer getTopContainer(){
		return theTopContainer;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(){
		// Uses the default toolkit's screen size, which is the primary display.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		return screenSize.width;
	}
	
	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(){
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		return screenSize.height;
	}

	/**
	 * 初始化皮肤及L&F相关属性
	 */
	public static void initLAF(){
				// Selects Nimbus by class name. Any failure is only printed, leaving the previous
				// look and feel active.
				try {
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (UnsupportedLookAndFeelException e) {
					e.printStackTrace();
				}

		// Applied whatever the outcome of the look-and-feel change: tooltips appear 300 ms after
		// the pointer rests.
		ToolTipManager.sharedInstance().setInitialDelay(300);
	}

	@SuppressWarnings("deprecation")
	public static void setTextFieldDisplay(JTextField field, String fieldName, String display, boolean isFieldRequired) {
		String rtn = getTextFieldDisplay(fieldName, display, isFieldRequired);
		field.setText(rtn);
	}
	
	/**
	 * A required field with blank display text shows the REQUIRED_FIELD placeholder. For example,
	 * required with "" gives the placeholder, while not required with "" gives "".
	 */
	public static String getTextFieldDisplay(String fieldName, String display, boolean isFieldRequired){
		String rtn;
		if(isFieldRequired && GF.isBlank(display)){
			rtn = REQUIRED_FIELD;
		}
		else{
			rtn = display;
		}
		
		return rtn;
	}
	
	/**
	 * Marker: implementing it makes isControlComponent return true for any component type.
	 */
	public static interface ControlComponent{}
	
	public static final String REQUIRED_FIELD = "<必选项>";
	
	/**
	 * A button acting as a table cell editor carries its row number as its action command, so "3"
	 * gives row 3. Other sources or a blank command give -1.
	 */
	public static int getRowOfActionEvent(ActionEvent e){
		Object source = e.getSource();
		int rtn = -1;
		if(source instanceof SBTButton && ((SBTButton)source).isTableCellEditor()){
			String command = ((AbstractButton)source).getActionCommand();
			if(!GF.isBlank(command)){
				rtn = Integer.parseInt(command);
			}
		}
		return rtn;
	}
	
	public static int getRowOfMouseEvent(MouseEvent e,JTableObject jtableobject){
		Point mousepoint = e.getPoint();
		return getRowOfMousePoint(mousepoint,jtableobject);
	}
	
	public static int getRowOfMousePoint(Point mousepoint,JTableObject jtableobject){
		// A null point gives -1 without consulting the table.
		if(mousepoint == null) return -1;
		int point_at_row = jtableobject.rowAtPoint(mousepoint);
		return point_at_row;
	}
	
	/**
	 * Sets both the current and the preferred size, so the size holds now and when a layout
	 * manager next asks.
	 */
	public static void setComponentPreferredSize(Component comp_,Dimension dim_){
		comp_.setSize(dim_);
		comp_.setPreferredSize(dim_);
	}
	
	public static void resizeAndCenterComponent(Component component){
		// The limits are the screen size minus 50 pixels each way. For example, on a 1920x1080
		// screen a 2000x900 component becomes 1870x900.
		int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 50;
		int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 50;
		//若组件的尺寸大于屏幕的尺寸, 将组件的尺寸设为屏幕的尺寸
		boolean sizeChanged = false;
		int width = component.getSize().width;
		if(width > screenWidth){
			width = screenWidth;
			sizeChanged = true;
		}
		int height = component.getSize().height;
		if(height > screenHeight){
			height = screenHeight;
			sizeChanged = true;
		}
		if(sizeChanged){
			Dimension newDim_ = new Dimension(width,height);
			setComponentPreferredSize(component, newDim_);
		}
		
		//将组件放在屏幕的中央
		Point left_top_point = getScreenCenterLocation(component);
		component.setBounds(left_top_point.x, left_top_point.y, width, height);
	}
	
	/**返回组件在屏幕中间位置的左上角的坐标*/
	public static Point getScreenCenterLocation(Component component){
		int x;
		int y;
		//求得屏幕的中心的位置
		int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		int componentWidth = component.getWidth();
		// Negative when the component is wider than the screen. For example, screen 1920 and
		// component 800 give x = 560.
		x = (screenWidth - componentWidth)/2;

		int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		int componentHeight = component.getHeight();
		y = (screenHeight - componentHeight)/2;
		
		return new Point(x,y);
	}
	
	/**返回组件左上角在屏幕中的位置。即pivot点的坐标*/
	public static Point getComponentScreenLocation(Component component){
		Point point = null;
		// Returns null when the component is not showing, because getLocationOnScreen throws
		// IllegalComponentStateException for components not on screen.
		if(component.isShowing()){
			point = component.getLocationOnScreen();
		}
		return point;
	}
	
	/**返回鼠标的位置对应于Table单元格的(row,col)*/
	public static Point getCellLocation(MouseEvent e,JTableObject table){
		// Turns the screen position into table-relative coordinates. The result packs the row into
		// x and the column into y; it is not a pixel point.
		Point mousePoint = e.getLocationOnScreen();
		Point tablePoint = table.getLocationOnScreen();
		Point cellPoint = new Point(mousePoint.x - tablePoint.x,mousePoint.y - tablePoint.y);
		
		int point_at_row = table.rowAtPoint(cellPoint);
		int point_at_col = table.columnAtPoint(cellPoint);
		
		return new Point(point_at_row, point_at_col);
	}
	
	/**
	 * Builds a ComponentEvent with the listener itself as the source, so screenListener must be a
	 * Component. Each registered listener is called directly and synchronously, not through the
	 * event queue.
	 */
	public static void fireScreenHiddenEvent(ScreenListener screenListener, boolean hidden){
		if(screenListener != null){
			ComponentListener[] componentListeners = screenListener.getComponentListeners();
			if(componentListeners != null){
				int component_id;
				if(hidden)
					component_id = ComponentEvent.COMPONENT_HIDDEN;
				else
					component_id = ComponentEvent.COMPONENT_SHOWN;
				ComponentEvent event = new ComponentEvent((Component)screenListener,component_id);
				for(int i = 0;i < componentListeners.length;i ++){
					ComponentListener componentHiddenListener = componentListeners[i];
					if(hidden)
						componentHiddenListener.componentHidden(event);
					else
						componentHiddenListener.componentShown(event);
				}
			}
		}
	}
	
	/**
	 * Gradient colours for the default content panel; the other panel factories read theirs from
	 * GF.UI directly.
	 */
	public static final Color GradualBeginColor = GF.UI.COLOR_CONTENT_BEGAIN;
	public static final Color GradualEndColor = GF.UI.COLOR_CONTENT_END;
	/**
	 * The four panel factories differ only in the image set for the eight corner and edge pieces
	 * and in the gradient colours.
	 */
	public static ShapedPanel getDefaultContentShapedPanel(JComponent userPanel) {
        ShapedPanel shapedPanel =new ShapedPanel(userPanel,
        		GF.CONTENT_IMAGE.upLeftIcon,GF.CONTENT_IMAGE.upRightIcon,GF.CONTENT_IMAGE.upCenterIcon,
        		GF.CONTENT_IMAGE.downLeftIcon,GF.CONTENT_IMAGE.downRightIcon,GF.CONTENT_IMAGE.downCenterIcon,
        		GF.CONTENT_IMAGE.centerLeftIcon,GF.CONTENT_IMAGE.centerRightIcon);
        
        shapedPanel.setGradualColor(GradualBeginColor, GradualEndColor);
        
        return shapedPanel;
	}
	public static ShapedPanel getDefaultTitleShapedPanel(JComponent userPanel) {
        ShapedPanel shapedPanel =new ShapedPanel(userPanel,
        		GF.TOP_IMAGE.upLeftIcon,GF.TOP_IMAGE.upRightIcon,GF.TOP_IMAGE.upCenterIcon,
        		GF.TOP_IMAGE.downLeftIcon,GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
        		GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
        return shapedPanel;
	}
	public static ShapedPanel getSysSetContentShapedPanel(JComponent userPanel) {
        ShapedPanel shapedPanel =new ShapedPanel(userPanel
        		,GF.SYSSET_DOWN_IMAGE.upLeftIcon, GF.SYSSET_DOWN_IMAGE.upRightIcon,GF.SYSSET_DOWN_IMAGE.upCenterIcon,
        		GF.SYSSET_DOWN_IMAGE.downLeftIcon,GF.SYSSET_DOWN_IMAGE.downRightIcon,GF.SYSSET_DOWN_IMAGE.downCenterIcon,
        		GF.SYSSET_DOWN_IMAGE.centerLeftIcon,GF.SYSSET_DOWN_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN,GF.UI.COLOR_SYSSET_DOWN_END);
        
        return shapedPanel;
	}
	
	public static ShapedPanel getSysSetTitleShapedPanel(JComponent userPanel) {
        ShapedPanel shapedPanel =new ShapedPanel(userPanel,
        		GF.SYSSET_TOP_IMAGE.upLeftIcon,GF.SYSSET_TOP_IMAGE.upRightIcon,GF.SYSSET_TOP_IMAGE.upCenterIcon,
        		GF.SYSSET_TOP_IMAGE.downLeftIcon,GF.SYSSET_TOP_IMAGE.downRightIcon,GF.SYSSET_TOP_IMAGE.downCenterIcon,
        		GF.SYSSET_TOP_IMAGE.centerLeftIcon,GF.SYSSET_TOP_IMAGE.centerRightIcon);
        
        shapedPanel.setGradualColor(GF.UI.COLOR_SYSSET_TOP_BEGAIN,GF.UI.COLOR_SYSSET_TOP_END);
        return shapedPanel;
	}
	
	public static void executeRunnableInEDT(Runnable r){
        // On the event thread r runs inline and its exceptions propagate. Elsewhere the caller
        // blocks until the event thread finishes, and any failure, including one thrown by r, is
        // logged and swallowed.
        if(SwingUtilities.isEventDispatchThread()){
            r.run();
        }else{
            try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				GF.logMesg(e);
			}
        }
    }
	
	public static void findValueChangedComponents(Object container,List<ValueChangedComponent> returnSet,
			List<ValueChangedComponent> exclusiveComponents_){
		// Works together with addValueChangedComponents. Table layouts yield their cells, wrappers
		// yield their single user component, and other JComponents yield their children.
		if(!(container instanceof JComponent) && !(container instanceof SBTTableLayout))
			return ;
		
		Component[] myChildComponents;
		if(container instanceof SBTTableLayout){
			SBTTableLayout stl = (SBTTableLayout)container;
			myChildComponents = stl.getCellComponents();
		}
		else if(container instanceof SBTUserComponentWrapper){
			SBTUserComponentWrapper userComponentWrapper_ = (SBTUserComponentWrapper)container;
			myChildComponents = new Component[1];
			myChildComponents[0] = userComponentWrapper_.getUserComponent();
		}
		else{
			JComponent jc = (JComponent)container;
			myChildComponents = jc.getComponents();
		}
		if(myChildComponents != null){
			for(int i = 0;i < myChildComponents.length;i ++){
				Component c = myChildComponents[i];
				addValueChangedComponents(c,returnSet,exclusiveComponents_);
			}
		}
	}
	
	private static void addValueChangedComponents(Component c,List<ValueChangedComponent> returnSet,
			List<ValueChangedComponent> exclusiveComponents_){
		// Date labels are skipped entirely, including anything they contain.
		if(c instanceof DateLabel){ 
			return;
		}
		if(c instanceof JTextComponent){
			//不可编辑的文本属性不设监听
			JTextComponent jtx = (JTextComponent)c;
			// Non-editable text components are skipped even when they implement
			// ValueChangedComponent.
			if(! jtx.isEditable())
				return;
		}
		// A value-changed component is collected without searching inside it; plain containers are
		// searched recursively.
		if(c instanceof ValueChangedComponent){
			addValueChangedComponentToList((ValueChangedComponent)c,exclusiveComponents_,returnSet);
		}
		else if(c instanceof Container){
			findValueChangedComponents((Container)c,returnSet,exclusiveComponents_);
		}
		else{
			// Only components that are neither value-changed nor containers, such as heavyweight
			// AWT leaves, reach this report.
			System.err.println("ValueChangedComponent is expected, but it is:"+c.getName()+"@"+c.getClass().getName());
		}
	}
	
	private static void addValueChangedComponentToList(ValueChangedComponent vcomp,
			List<ValueChangedComponent> exclusiveComponents,
			List<ValueChangedComponent> valueChangeNotifier_){
		// Excluded components are never added, and contains() prevents duplicates, so the result
		// keeps first-found order.
		if(exclusiveComponents != null){
			if(exclusiveComponents.contains(vcomp))
				return;
		}
		if(!valueChangeNotifier_.contains(vcomp))
			valueChangeNotifier_.add(vcomp);
	}
	
	public static void makeField(Container theContainer_,Component theField_,GridBagLayout gridbag,GridBagConstraints c){
        // GridBagLayout copies the constraints, so the caller may change c after this call without
        // affecting the added field.
        gridbag.setConstraints(theField_, c);
        theContainer_.add(theField_);
	}
	
	public static void makeLabeledField(Container theContainer_,JComponent theField_,GridBagLayout gridbag_,GridBagConstraints c_){
        // The label text is the field's component name, and a ValueChangedComponent also passes
        // its required flag to the label. The same constraints are applied to both label and
        // field.
        SBTPrompt label_ = new SBTPrompt(theField_.getName());
		if(theField_ instanceof ValueChangedComponent){
        	ValueChangedComponent v = (ValueChangedComponent)theField_;
        	label_.setRequired(v.isRequired());
        }
        makeField(theContainer_,label_,gridbag_,c_);

        makeField(theContainer_,theField_,gridbag_,c_);
	}
	
	public static void makeField(Container theContainer_,JComponent theField_,GridBagLayout gridbag_,int gridwidth){
    	// Each field gets a fresh SBTGridBagConstraints whose only change is gridwidth.
    	SBTGridBagConstraints c = new SBTGridBagConstraints();
        c.gridwidth = gridwidth;
        gridbag_.setConstraints(theField_, c);
        theContainer_.add(theField_);
}
	
	public static void makeLabeledField(Container theContainer_,JComponent theField_,GridBagLayout gridbag_,int gridwidth){
        SBTPrompt prompt = new SBTPrompt();
        prompt.setText(theField_.getName());
        // The label always takes one cell, and the field then spans gridwidth cells.
        makeField(theContainer_,prompt,gridbag_,1);

        makeField(theContainer_,theField_,gridbag_,gridwidth);
	}
	
	public static void makeSpecialLabeledField(Container theContainer_,JComponent theField_,GridBagLayout gridbag_,int gridwidth,String labName){
        SBTPrompt prompt = new SBTPrompt();
        // Same layout as makeLabeledField, but with caller-supplied label text instead of the
        // field's name.
        prompt.setText(labName);
        makeField(theContainer_,prompt,gridbag_,1);

        makeField(theContainer_,theField_,gridbag_,gridwidth);
	}
	
	private static TrayIcon trayIcon = null;
	
	public static TrayIcon getbackGroundTrayIcon(){
		// Built once and cached. This method does not add the icon to the system tray;
		// hasContainTrayIcon reports whether that has happened.
		if(trayIcon == null){
			//Getting the tray icon image
			URL img_url_ = LoginWindow.class.getResource("/com/cyvitia/common/images/icon/newer.png");
			Image image = CSF.createImage(img_url_);
			ActionListener listener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					// Before the main window opens this shows the login window, and afterwards the
					// main window. This menu path also logs a diagnostic exception first.
					if(! SBTUIManager.mainWindowOpened){
						DeskTopApplication.getCurrentInstance().getLoginWindow().setVisible(true);
					}
					else{
						SBTTopContainer mainWindow = SBTUIManager.getTopContainer();
						Exception ecp = new Exception("mainWindow.startup()被改成mainWindow.setVisible(true)，有可能导致最小化托盘点击后无法打开");
						GF.logMesg(ecp);
						mainWindow.setVisible(true);
					}
				}
			};
			
			//Creating a popup menu on the tray
			PopupMenu popup = new PopupMenu();
			MenuItem defaultItem = new MenuItem("打开");
			defaultItem.addActionListener(listener);
			popup.add(defaultItem);
			
			//Create the tray icon
			trayIcon = new TrayIcon(image,"打开登录窗口",popup);
			trayIcon.addMouseListener(new MouseListener() {
				
				@Override
				public void mouseReleased(MouseEvent e) {
				}
				
				@Override
				public void mousePressed(MouseEvent e) {
					// Only a primary-button press reopens a window; it uses the same choice
					// between login and main window as the menu item.
					if(MouseEvent.BUTTON1 == e.getButton()){
						if(! SBTUIManager.mainWindowOpened){
							DeskTopApplication.getCurrentInstance().getLoginWindow().setVisible(true);
						}
						else{
							SBTTopContainer mainWindow = SBTUIManager.getTopContainer();
							mainWindow.setVisible(true);
						}
					}
				}
				
				@Override
				public void mouseExited(MouseEvent e) {
				}
				
				@Override
				public void mouseEntered(MouseEvent e) {
				}
				
				@Override
				public void mouseClicked(MouseEvent e) {}
			});
		}
		return trayIcon;
	}
	
	public static boolean hasContainTrayIcon(){
		boolean rtn = false;
		// SystemTray.getSystemTray throws UnsupportedOperationException on platforms without a
		// tray. The comparison creates the cached icon if it does not exist yet.
		TrayIcon[] trayIcons = SystemTray.getSystemTray().getTrayIcons();
		
		for(TrayIcon trayIcon:trayIcons){
			if(trayIcon.equals(getbackGroundTrayIcon()))
				return true;
		}
		
		return rtn;
	}
	
	public static Font getSystemDefaultFont(){
		// Takes the look and feel's default TextArea font as the system default.
		return UIManager.getDefaults().getFont("TextArea.font");
	}
	
	public static Font getFont(String font_name){
		Font rtn = null;
		Vector<String> allSupportedFontNames = SBTUIManager.getSystemSupportedFontNames();
		// Any name containing 默认 maps to the system default font. Unknown, blank or null names
		// also fall back to it, while known family names give a plain 12-point font.
		if(!GF.isBlank(font_name) && font_name.indexOf("默认") >= 0){
			return getSystemDefaultFont();
		}
		
		if(allSupportedFontNames.contains(font_name)){				
			rtn = new Font(font_name,Font.PLAIN,12);
		}
		else{
			rtn = getSystemDefaultFont();
		}
		return rtn;
	}
	
	public static Vector<String> getSystemSupportedFontNames(){
		// Built once from the local graphics environment, so fonts installed later are not seen.
		// The same Vector is returned to every caller.
		if(systemFonts != null)
			return systemFonts;
		systemFonts = new Vector<String>();
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		systemFonts.addAll(Arrays.asList(gEnv.getAvailableFontFamilyNames()));
		return systemFonts;
	}
	
	private static Vector<String> systemFonts;
	
	/**
	 * 针对给定的文本,应用给定的字体及文本最大宽度,将文本进行切分.每个被切分的文本长度均不超过给定的最大宽度
	 */
	public static ArrayList<String> formatString(Font font, String str, int max_width){
		ArrayList<String> formatedString = new ArrayList<String>();
		// A null string gives an empty list.
		if(str == null)
			return formatedString;
		
		//先处理显示的自带的换行符, 此时返回结果集
		String[] splitedString = str.split("<br>");
		if(splitedString.length > 1){
			for(int i = 0;i < splitedString.length;i ++){
				formatedString.add(splitedString[i]);
			}
			return formatedString;
		}

		formatString(font,str,max_width,formatedString);
		ArrayList<String> rtn = balancingFormatedString(formatedString);
		return rtn;
	}
	
	private static void formatString(Font font, String str, int max_width, ArrayList<String> stringArray){
		// Uppercase or leftover break tags are handled by formatHtmlString, which splits on them
		// with no width check.
		if(str.indexOf("<br>") >= 0 || str.indexOf("<BR>") >= 0){
			formatHtmlString(str, stringArray);
			return;
		}
		StringBuilder sb = new StringBuilder(str);
		StringBuilder string_over_length = new StringBuilder();
		int str_width = getStringWidth(font, str);
		// Moves characters one at a time from the end into the overflow until the rest fits, then
		// places the overflow on following lines by recursion. For example, if only four
		// characters of "abcdef" fit, the lines are "abcd" and "ef".
		while(str_width > max_width){
			int last_character_index = sb.length() - 1;
			// A single character is never removed, so a character wider than max_width stays alone
			// on its line and the loop still ends.
			if(last_character_index == 0){
				break;
			}
			String last_string = sb.substring(last_character_index, last_character_index + 1);
			sb.deleteCharAt(last_character_index);
			string_over_length.insert(0, last_string);
			
			str_width = getStringWidth(font, sb.toString());
		}//end while
		stringArray.add(sb.toString());
		if(string_over_length.length() > 0){
			formatString(font, string_over_length.toString(), max_width, stringArray);
		}
	}
	
	/**
	 * Uppercase tags are normalised first. Empty segments between consecutive breaks are kept, but
	 * nothing is added after a trailing break, so "a<BR><br>b" gives [a, "", b].
	 */
	private static void formatHtmlString(String str, ArrayList<String> stringArray){
		str = GF.replaceStr(str, "<BR>", "<br>");
		int index_of_br = -1;
		String pointer = str;
		while((index_of_br = pointer.indexOf("<br>")) >= 0){
			String sub_string = pointer.substring(0, index_of_br);
			stringArray.add(sub_string);
			pointer = pointer.substring(index_of_br + "<br>".length());
		}
		//最后一个换行符之后的文本
		if(pointer.length() > 0)
			stringArray.add(pointer);
	}
	
	public static int getFontHeight(Font font){
		// Measured with the hidden JEditorPane's metrics rather than any displayed component.
		FontMetrics fm = SwingUtilities2.getFontMetrics(component_for_calculate_string_size, font);
		int string_height = fm.getHeight();
		return string_height;
	}
	
	public static int getStringWidth(Font font, String str, JComponent jcomp){
		FontMetrics fm = SwingUtilities2.getFontMetrics(jcomp, font);
		int string_width = fm.stringWidth(str);
		return string_width;
	}
	
	public static int getStringWidth(Font font, String str){
		return getStringWidth(font,str,component_for_calculate_string_size);
	}
	
	/**
	 * 平衡单元格中的每一行的文本数目
	 */
	public static ArrayList<String> balancingFormatedString(ArrayList<String> strList_){
		ArrayList<String> newArrayList;
		if(strList_.size() > 1){
			newArrayList = new ArrayList<String>(strList_.size());
			StringBuilder sb = new StringBuilder();
			for(int i = 0;i < strList_.size();i ++)
				sb.append(strList_.get(i));
			int totlaStrs_ = sb.length();
			int strs_per_line_ = totlaStrs_/strList_.size();
			if(strs_per_line_ * strList_.size() < totlaStrs_)
				strs_per_line_ ++;
			int begin_index_ = 0;
			for(int i = 0;i < strList_.size();i ++){
				String str_ = null;
				if(i < strList_.size() - 1){
					int end_index_ = begin_index_ + strs_per_line_;
					// The clamp keeps early slices within the text. For example, 5 characters over
					// 4 lines gives 2 per line: ab, cd, e, then an empty last line.
					if(end_index_ > sb.length())
						end_index_ = sb.length();
					str_ = sb.substring(begin_index_,end_index_);
					begin_index_ = end_index_;
				}//end if.
				else{
					str_ = sb.substring(begin_index_);
				}
				newArrayList.add(str_);
			}//end for.
		}
		else{
			// A list of zero or one line is returned as the same instance.
			newArrayList = strList_;
		}
		return newArrayList;
	}
	
	/**
	 * Each line is wrapped in nobr so the HTML renderer does not rewrap it, and lines are joined
	 * by <br> with no trailing break. For example, [ab, c] gives
	 * <nobr>ab</nobr><br><nobr>c</nobr>.
	 */
	public static String getHtmlFormatedString(ArrayList<String> strList_){
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i < strList_.size();i ++){
			String str_ = formatHTMLText(strList_.get(i));
			sb.append("<nobr>").append(str_).append("</nobr>");
			if(i < strList_.size() - 1)
				sb.append("<br>");
		}
		return sb.toString();
	}
	
	public static MediaSizeName getMediaSizeName(PrintService ps,String paper_name){
		MediaSizeName rtn = null;
		// Only MediaSizeName values are compared, so other media kinds such as trays are skipped.
		// The first value whose text equals paper_name, for example "iso-a4", is returned; no
		// match or no supported media gives null.
		Media[] sabv_ = (Media[])ps.getSupportedAttributeValues(Media.class, null,null);
		if(sabv_ != null && sabv_.length > 0){
			for(int i = 0;i < sabv_.length;i ++){
				Media theMedia_ = sabv_[i];
				if(theMedia_ instanceof MediaSizeName){
					if(paper_name.equals(theMedia_.toString())){
						rtn = (MediaSizeName)theMedia_;
						break;
					}
				}
			}
		}
		return rtn;
	}
	
	/**菜单栏的位置*/
	public static String TOP_MENUBAR_PLACEMENT = BorderLayout.NORTH;
	
	private static final Color DESKTOPPANE_BG_COLOR = new Color(196,232,248);
	
	/**
	 * One desktop pane per component class, held for the life of the class by getDesktopPane.
	 */
	private static final HashMap<Class<?>,JDesktopPane> desktopPaneLookupMap = new HashMap<Class<?>,JDesktopPane>();
	
	public static String getDotSuffixForHtml() {
		return "";
	}
	
	/**
	 * Never displayed; it only supplies FontMetrics to getFontHeight and getStringWidth.
	 */
	private static final JComponent component_for_calculate_string_size = new JEditorPane();
}
