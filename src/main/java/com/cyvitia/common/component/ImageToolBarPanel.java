/*
 * Abstract toolbar panel with a background image. A subclass supplies a list of buttons,
 * separators and component groups through makeButtonList, and initComponents lays that list onto a
 * lazily created JToolBar, either in a row or in a column. The standard buttons (new, save,
 * delete, search, sync, export, print, post, redo edit, undo edit) are each built once by a getBtn
 * method. Each combines an overridable title, shortcut key and action listener, and gets an icon
 * only when its listener is non-null. executeShortcutCommand matches a key event against the
 * top-level buttons in the cached list. The panel paints a stretched background image, which is
 * the shared defaultImage unless setImageBackground replaces it.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarPanel;
import com.cyvitia.common.sbttable.UndoEditActionListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicToolBarUI;

/** 
 * <pre>
 * 图片样式的ToolBar
 * </pre> 
 * <B>说明</B> 定义一个抽象的ImageToolBarPanel，提供将按钮聚合成ToolBar的功能以及一些缺省动作
 * 其它具体功能由具体的子类完成，比如：定义不同的按钮，聚合成不同形式的ToolBar，编写不同按钮的动作方法，为按钮指定快捷键等
 */
public abstract class ImageToolBarPanel extends ToolBarPanel {

    /** 保存 */
    public static final String SAVE = "保存";

    /** 过帐 */
    public static final String POST = "过帐";

    /** 查询 */
    public static final String SEARCH = "查询";

    /** 导出 */
    public static final String EXPORT = "导出";

    /** 打印 */
    public static final String PRINT = "打印";

    /** 图表分析 */
    public static final String CHART_ANALYSE = "图表分析";

    /** 导入 */
    public static final String IMPORT = "导入";

    /** 新增 */
    public static final String ADDNEW = "新增";

    /** 删除 */
    public static final String DELETE = "删除";

    /** 刷新 */
    public static final String SYNC = "刷新";

    /** 添加 */
    public static final String INSERT = "添加";

    /** 恢复修改 */
    public static final String REDOEDIT = "恢复修改";

    /** 清除修改 */
    public static final String UNDOEDIT = "清除修改";

    /** 背景图片 */
    private Image image;

    /** ToolBar*/
	protected JToolBar jtbTools;

	/** 按钮列表*/
	private ArrayList<Object> theButtonList;

	/** 各个按钮*/
    private CustomImageButton btnNew;
    /**
     * Each button field stays null until its getBtn method first builds it; every later call
     * returns that same instance.
     */
    private CustomImageButton btnSave;
    private CustomImageButton btnDel;
    private CustomImageButton btnSearch;
    private CustomImageButton btnSync;
    private CustomImageButton btnExport;
    private CustomImageButton btnPrint;
    private CustomImageButton btnPost;
    private CustomImageButton btnRedoEdit;
    private CustomImageButton btnUndoEdit;

	/** 图片缺省背景*/
	public static final Image defaultImage = new ImageIcon(
			ImageToolBarPanel.class
			.getResource("/com/cyvitia/common/images/newFace/toolbarBackground.jpg"))
			.getImage();

	private static final long serialVersionUID = 20090408L;

	/**
	 * 构造器
	 */
	public ImageToolBarPanel() {
		// init fixes the preferred height and the bottom border first; the background image
		// assigned next is drawn only by paintComponent.
		init();
		setDefaultImageBackground();
	}

    /**
     * Left empty; the defaults this panel uses are applied by init in the constructor.
     */
    @Override
	public void setDefaultProperties() {

	}

    /**
     * 得到被聚合的各个按钮列表
     * @return 按钮列表
     */
	protected abstract ArrayList<Object> makeButtonList();

    /**
     * No-op: each button gets its own listener when it is built, so a listener passed here is not
     * attached to anything.
     */
    @Override
	protected void addAllActionListener(ActionListener al_){
		
	}

    @Override
	protected void removeAllActionListener(ActionListener al_){
		
	}

	/** 设置按钮的样式 */
	public void setButtonLayoutStyle(int style_) {
		// Only matters if called before initComponents, which reads the value once to choose
		// between row and column layout; changing it afterwards does not re-lay the buttons.
		this.buttonLayoutStyle = style_;
	}

	/** 按钮布局的样式，0为横排，其它为竖排*/
	private int buttonLayoutStyle = 0;

    @Override
	protected void initComponents() {
		// Reuses the toolbar if getToolBar already created it, so anything configured on it
		// beforehand is kept.
		jtbTools = getToolBar();
		ArrayList<Object> buttonList = getButtonList();
		// A null list leaves the panel empty: no layout is set and the toolbar is never added.
		if (buttonList != null) {

            //设置样式
			if (buttonLayoutStyle == 0){
				FlowLayout jtbToolsFlowLayout = new FlowLayout();
				// Vertical gap 0 and left alignment pack the buttons from the left edge with no
				// space above or below them.
				jtbToolsFlowLayout.setVgap(0);
				jtbToolsFlowLayout.setAlignment(FlowLayout.LEFT);
				jtbTools.setLayout(jtbToolsFlowLayout);
		        layoutButtonsHorizontally(buttonList);
			}else{
				// Vertical mode replaces the 55-pixel preferred size set by init with width 135
				// and height 0.
				setPreferredSize(new Dimension(135,0));
				layoutButtonsVertically(buttonList);
			}
			// The panel itself gets a left-aligned FlowLayout with no vertical gap, and the
			// toolbar is added to it as a child.
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			flowLayout.setVgap(0);
			setLayout(flowLayout);
			add(jtbTools);
		}
	}

	/**
	 * 把按钮横排列到ToolBar上面
	 */
	private void layoutButtonsHorizontally(ArrayList<Object> buttonList) {
		// Entries are handled by type. A Dimension becomes a separator of that size, and a
		// Component is added only if it is visible at this moment. A ComponentGroup gets a
		// getSeparator() separator followed by all of its components, visible or not. Any other
		// object is skipped.
		for (int i = 0; i < buttonList.size(); i++) {
			Object theObject = buttonList.get(i);
			if (theObject instanceof Dimension) {
				jtbTools.addSeparator((Dimension) theObject);
			} else if (theObject instanceof Component) {
				Component theButton = (Component) theObject;
				// Visibility is checked only here, so a button that is hidden now and shown later
				// is never added to the toolbar.
				if (theButton.isVisible()) {
					jtbTools.add(theButton);
				}
			} else if (theObject instanceof ComponentGroup) {
				// With the default getSeparator, every group is preceded by a separator 1 pixel
				// wide and 40 pixels high.
				jtbTools.addSeparator(getSeparator());
				ComponentGroup cg = (ComponentGroup) theObject;
				ArrayList<JComponent> allComponents = cg.getComponentList();
				for (int k = 0; k < allComponents.size(); k++) {
					jtbTools.add(allComponents.get(k));
				}
			}
		}
	}

	/**
	 * 把按钮竖排列到ToolBar上面
	 */
	private void layoutButtonsVertically(ArrayList<Object> buttonList) {
		// Same type rules as the horizontal layout, but a BoxLayout on the Y axis stacks the
		// toolbar's entries from top to bottom.
		jtbTools.setLayout(new BoxLayout(jtbTools, BoxLayout.Y_AXIS));
		for (int i = 0; i < buttonList.size(); i++) {
			Object theObject = buttonList.get(i);
			if (theObject instanceof Dimension) {
				jtbTools.addSeparator((Dimension) theObject);
			} else if (theObject instanceof Component) {
				Component theButton = (Component) theObject;
				if (theButton.isVisible()) {
					jtbTools.add(theButton);
				}
			} else if (theObject instanceof ComponentGroup) {
				jtbTools.addSeparator(getSeparator());
				ComponentGroup cg = (ComponentGroup) theObject;
				ArrayList<JComponent> allComponents = cg.getComponentList();
				for (int k = 0; k < allComponents.size(); k++) {
					jtbTools.add(allComponents.get(k));
				}
			}
		}
	}

	/**
	 * 组件组之前使用的分隔符尺寸，子类可以重载
	 */
	protected Dimension getSeparator(){
		// Called once per ComponentGroup during layout, and returns a fresh Dimension each time.
		return new Dimension(1, 40);
	}

    /**
     * 得到被聚合的各个按钮列表
     * @return 按钮列表
     */
	public final ArrayList<Object> getButtonList() {
		// Builds the list on first use and caches it for both layout and executeShortcutCommand.
		// If makeButtonList returns null, the cache stays null and the next call asks it again.
		if (theButtonList == null) {
			theButtonList = makeButtonList();
		}
		return theButtonList;
	}

	/**
	 * 获取ToolBar
	 * @return JToolBar
	 */
	public final JToolBar getToolBar() {
        if (jtbTools == null) {
            // Created on first use. It is non-opaque so the panel's background image shows
            // through, cannot be floated, uses a plain BasicToolBarUI and paints no border.
            jtbTools = new JToolBar();
            jtbTools.setOpaque(false);
            jtbTools.setFloatable(false);
            jtbTools.setUI(new BasicToolBarUI());
            jtbTools.setBorderPainted(false);
        }

		return jtbTools;
	}

	/**
	 * 获得导出按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getExportActionListener(){
		// Placeholder listener whose prepareAction prints a stack trace naming the undefined
		// method and returns false. Search, save, add-new, redo-edit, delete, sync, print and post
		// use the same placeholder. Because it is non-null, the export button still receives its
		// icon and this listener unless a subclass overrides the getter.
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}

	/**
	 * 获得查询按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getSearchActionListener(){
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}
	
	/**
	 * 获得查询按钮的动作响应
	 */
	public AsynActionListener getTheSearchActionListener(){
		// Public access to the protected search getter; with the default getter, each call returns
		// a new instance, distinct from the listener attached to the search button.
		return getSearchActionListener();
	}

	/**
	 * 获得保存按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getSaveActionListener(){
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}

	/**
	 * 获得新增按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getAddNewActionListener(){
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}

	/**
	 * 获得恢复编辑按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getRedoEditActionListener(){
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}

	/**
	 * 获得清除编辑按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getUndoEditActionListener(){
		// Unlike the other defaults, this returns a concrete UndoEditActionListener rather than a
		// placeholder.
		return new UndoEditActionListener();
	}

	/**
	 * 获得删除按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getDeleteActionListener(){
		return new AsynActionListener(){

			@Override
			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}

	/**
	 * 获得表刷新按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getSyncActionListener(){
		return new AsynActionListener(){

			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}

	/**
	 * 获得打印按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getPrintActionListener(){
		return new AsynActionListener(){

			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}

	/**
	 * 获得过帐按钮的动作响应
	 * @return AsynActionListener 自定义的异步动作方法
	 */
	protected AsynActionListener getPostActionListener(){
		return new AsynActionListener(){

			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("方法prepareAction()还未定义");
				ee.printStackTrace();
				return false;
			}
			
		};
	}
	
	/**
	 * 获取删除按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnDel(String buttonTitle, int shortCutKey) {
		// Only the first call's arguments count; later calls return the cached button whatever
		// they pass. A null title falls back to getTextDelete and a negative key to
		// getShortCutKeyDelete, so getBtnDel() yields DELETE with F3.
		if(btnDel == null) {
			if (buttonTitle == null) {
                buttonTitle = getTextDelete();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeyDelete();
            }
			btnDel = new CustomImageButton(buttonTitle, shortCutKey);

			AsynActionListener deleteAction = getDeleteActionListener();
	        // If the listener getter returns null, the button still exists but has no icon and no
	        // listener.
	        if (deleteAction != null) {
	            setImageButtonProperties(btnDel, "/com/cyvitia/common/images/newUI/buttonIcon/delSelect.png");
	            btnDel.addActionListener(deleteAction);
	        }
            // The tooltip is set whether or not a listener was attached.
            btnDel.setToolTipText("删除选中的行");
		}
        return btnDel;
	}

	/**
	 * 获取删除按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnDel() {
		CustomImageButton rtn = getBtnDel(null, -1);
		return rtn;
	}

	/**
	 * 获取导出按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnExport(String buttonTitle, int shortCutKey) {
		// Same build-once pattern as getBtnDel, but no tooltip is set.
		if(btnExport == null) {
			if (buttonTitle == null) {
                buttonTitle = getTextExport();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeyExport();
            }

			btnExport = new CustomImageButton(buttonTitle, shortCutKey);
	        AsynActionListener exportAction = getExportActionListener();
	        if (exportAction != null) {
	            setImageButtonProperties(btnExport, "/com/cyvitia/common/images/newUI/buttonIcon/export.png");
	            btnExport.addActionListener(exportAction);
	        }
		}
        return btnExport;
	}

	/**
	 * 获取导出按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnExport() {
		return getBtnExport(null, -1);
	}

	/**
	 * 获取新增按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnNew(String buttonTitle, int shortCutKey) {
		// The default title comes from getAddNewCommand, so getBtnNew() yields ADDNEW with F1.
		if(btnNew == null) {
			if (buttonTitle == null) {
                buttonTitle = getAddNewCommand();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeyNew();
            }
			btnNew = new CustomImageButton(buttonTitle, shortCutKey);
	        AsynActionListener addNewAction = getAddNewActionListener();
	        if (addNewAction != null) {
	            setImageButtonProperties(btnNew, "/com/cyvitia/common/images/newUI/buttonIcon/new.png");
	            btnNew.addActionListener(addNewAction);
	        }
			btnNew.setToolTipText("新增数据"); 
		}
        return btnNew;
	}

	/**
	 * 获取新增按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnNew() {
		return getBtnNew(null, -1);
	}

	/**
	 * 获取刷新按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnSync(String buttonTitle, int shortCutKey) {
		if(btnSync == null) {
			if (buttonTitle == null) {
                buttonTitle = getTextSync();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeySync();
            }
			btnSync = new CustomImageButton(buttonTitle, shortCutKey);
	        // When SBTCtapi.isDeskTopSystem is true, the button keeps its text and tooltip but
	        // gets neither an icon nor a listener.
	        AsynActionListener syncAction = getSyncActionListener();
	        // 单机版时取消同步刷新按钮
	        if (syncAction != null && !SBTCtapi.isDeskTopSystem()) {
	            setImageButtonProperties(btnSync, "/com/cyvitia/common/images/newUI/buttonIcon/sync.png");
	            btnSync.addActionListener(syncAction);
	        }
	        btnSync.setToolTipText("从服务器刷新表格数据");
		}
        return btnSync;
	}

	/**
	 * 获取刷新按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnSync() {
		// Passes 116 instead of -1, so this form never uses getShortCutKeySync's 100, and
		// overriding that getter does not change this button's key.
		return getBtnSync(null, 116);
	}

	/**
	 * 获取保存按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnSave(String buttonTitle, int shortCutKey) {
		if(btnSave == null) {
			if (buttonTitle == null) {
                buttonTitle = getTextSave();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeySave();
            }
			btnSave = new CustomImageButton(buttonTitle, shortCutKey);
	        AsynActionListener saveAction = getSaveActionListener();
	        if (saveAction != null) {
	            setImageButtonProperties(btnSave, "/com/cyvitia/common/images/newUI/buttonIcon/save.png");
	            btnSave.addActionListener(saveAction);
	        }
	        btnSave.setToolTipText("保存表格数据");
		}
        return btnSave;
	}

    /**
     * 获取恢复修改按钮
     * @return CustomImageButton
     */
    public CustomImageButton getBtnRedoEdit(String buttonTitle, int shortCutKey) {
        if(btnRedoEdit == null) {
            if (buttonTitle == null) {
                buttonTitle = getTextRedoEdit();
            }

            if (shortCutKey<0) {
                shortCutKey = getShortCutKeyRedoEdit();
            }
            btnRedoEdit = new CustomImageButton(buttonTitle, shortCutKey);
            AsynActionListener redoEditAction = getRedoEditActionListener();
            if (redoEditAction != null) {
                setImageButtonProperties(btnRedoEdit, "/com/cyvitia/common/images/newUI/buttonIcon/recModify.png");
                btnRedoEdit.addActionListener(redoEditAction);
                // Unlike the delete, new, sync and save buttons, the tooltip here is set only when
                // the listener is non-null.
                btnRedoEdit.setToolTipText("恢复被清除掉的修改内容");
            }
        }
        return btnRedoEdit;
    }

    /**
     * 获取清除修改按钮
     * @return CustomImageButton
     */
    public CustomImageButton getBtnUndoEdit(String buttonTitle, int shortCutKey) {
        if(btnUndoEdit == null) {
            if (buttonTitle == null) {
                buttonTitle = getTextUndoEdit();
            }

            if (shortCutKey<0) {
                shortCutKey = getShortCutKeyUndoEdit();
            }
            btnUndoEdit = new CustomImageButton(buttonTitle, shortCutKey);
            AsynActionListener undoEditAction = getUndoEditActionListener();
            if (undoEditAction != null) {
                setImageButtonProperties(btnUndoEdit, "/com/cyvitia/common/images/newUI/buttonIcon/clnModify.png");
                btnUndoEdit.addActionListener(undoEditAction);
                // With the default getUndoEditActionListener the listener is never null, so the
                // icon, listener and tooltip are always applied unless a subclass overrides it.
                btnUndoEdit.setToolTipText("清除修改的内容，表格中的数据恢复到上次保存后的状态");
            }
        }
        return btnUndoEdit;
    }

	/**
	 * 获取保存按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnSave() {
		return getBtnSave(null, -1);
	}

	/**
	 * 获取查询按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnSearch(String buttonTitle, int shortCutKey) {
		if(btnSearch == null) {
			if (buttonTitle == null) {
                buttonTitle = getTextSearch();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeySearch();
            }
			btnSearch = new CustomImageButton(buttonTitle, shortCutKey);
	        AsynActionListener searchAction = getSearchActionListener();
	        if (searchAction != null) {
	            setImageButtonProperties(btnSearch, "/com/cyvitia/common/images/newUI/buttonIcon/search.png");
	            btnSearch.addActionListener(searchAction);
	        }
		}
        return btnSearch;
	}

	/**
	 * 获取查询按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnSearch() {
		return getBtnSearch(null, -1);
	}

	/**
	 * 获取过帐按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnPost(String buttonTitle, int shortCutKey) {
		if(btnPost == null) {
			if (buttonTitle == null) {
                buttonTitle = getTextPost();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeyPost();
            }
			btnPost = new CustomImageButton(buttonTitle, shortCutKey);
	        AsynActionListener postAction = getPostActionListener();
	        if (postAction != null) {
	            setImageButtonProperties(btnPost, "/com/cyvitia/common/images/newUI/buttonIcon/post.png");
	            btnPost.addActionListener(postAction);
	        }
		}
        return btnPost;
	}

	/**
	 * 获取过帐按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnPost() {
		return getBtnPost(null, -1);
	}

	/**
	 * 获取打印按钮，没有打印动作时返回null
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnPrint(String buttonTitle, int shortCutKey) {
		// Only this getter creates its button conditionally: when getPrintActionListener returns
		// null, the method returns null. Because btnPrint then stays null, every later call asks
		// the listener getter again.
		if(btnPrint == null) {
			if (buttonTitle == null) {
                buttonTitle = getTextPrint();
            }

			if (shortCutKey<0) {
                shortCutKey = getShortCutKeyPrint();
            }
	        AsynActionListener printAction = getPrintActionListener();
	        if (printAction != null) {
	        	btnPrint = new CustomImageButton(buttonTitle, shortCutKey);
	            setImageButtonProperties(btnPrint, "/com/cyvitia/common/images/newUI/buttonIcon/print.png");
	            btnPrint.addActionListener(printAction);
	        }
		}
    	return btnPrint;
	}

	/**
	 * 获取打印按钮
	 * @return CustomImageButton
	 */
	public CustomImageButton getBtnPrint() {
		return getBtnPrint(null, -1);
	}

	/**
	 * 设置背景为缺省图片，子类可以重载该方法，设置背景
	 */
	public void setDefaultImageBackground(){
		setImageBackground(defaultImage);
	}

	/**
	 * 设置背景
	 */
	public void setImageBackground(Image image_){
		this.image = image_;
	}

	/**
	 * 绘制背景
	 */
	@Override
	protected void paintComponent(Graphics g) {
			// Paints the normal background first, then stretches the image over the current size;
			// a 100x20 image on an 800x55 panel covers the whole 800x55 area.
			super.paintComponent(g);
			if (image != null) {
				Dimension d = getSize();
				g.drawImage(image, 0, 0, d.width, d.height, null);
			}
	}
	
    /**
     * 设置ToolbarPanel的缺省属性
     */
    private void init() {
        // getWidth() is 0 on a component that has not been laid out, so only the 55-pixel height
        // carries meaning here. The matte border draws a single one-pixel gray line along the
        // bottom edge.
        setPreferredSize(new Dimension(getWidth(), 55));
        setBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, new Color( 153, 153, 153)));
    }

	/**
	 * 新增按钮的标题文字
	 * @return String
	 */
	protected String getAddNewCommand(){
		// The title getters are overridable hooks, read only when the matching button is first
		// built.
		return ADDNEW;
	}

    /**
     * 标题-恢复修改
     * @return String
     */
    protected String getTextRedoEdit(){
      return REDOEDIT;
  }

    /**
     * 标题-清除修改
     * @return String
     */
  protected String getTextUndoEdit(){
      return UNDOEDIT;
  }

	/**
	 * 标题-查询
	 * @return String
	 */
	protected String getTextSearch(){
		return SEARCH;
	}

	/**
	 * 标题-刷新
	 * @return String
	 */
	protected String getTextSync(){
		return SYNC;
	}

	/**
	 * 标题-保存
	 * @return String
	 */
	protected String getTextSave(){
		return SAVE;
	}

	/**
	 * 标题-删除
	 * @return String
	 */
	protected String getTextDelete(){
		return DELETE;
	}

	/**
	 * 标题-打印
	 * @return String
	 */
	protected String getTextPrint(){
		return PRINT;
	}

	/**
	 * 标题-过帐
	 * @return String
	 */
	protected String getTextPost(){
		return POST;
	}

	/**
	 * 标题-导出
	 * @return String
	 */
	protected String getTextExport(){
		return EXPORT;
	}

	/**
	 * F1新增
	 */
	public int getShortCutKeyNew(){
		// The shortcut values are compared with KeyEvent.getKeyCode in executeShortcutCommand;
		// they are read only when a getBtn call passes a negative key.
		return KeyEvent.VK_F1;
	}

	/**
	 * F2保存
	 */
	public int getShortCutKeySave(){
		return KeyEvent.VK_F2;
	}

	/**
	 * F3删除
	 */
	protected int getShortCutKeyDelete(){
		return KeyEvent.VK_F3;
	}

	/**
	 * F4过帐
	 */
	protected int getShortCutKeyPost(){
		return KeyEvent.VK_F4;
	}

	/**
	 * F12查询
	 */
	public int getShortCutKeySearch(){
		return KeyEvent.VK_F12;
	}

	/**
	 * Z打印
	 */
	protected int getShortCutKeyPrint(){
		return KeyEvent.VK_Z;
	}

	/**
	 * 刷新的快捷键码
	 */
	protected int getShortCutKeySync(){
		// A plain number rather than a KeyEvent constant; it is compared with getKeyCode like the
		// others.
		return 100;
	}

	/**
	 * 导出的快捷键码
	 */
	protected int getShortCutKeyExport(){
		return 110;
	}

    /**
     * 恢复修改的快捷键码
     */
    protected int getShortCutKeyRedoEdit() {
        return 120;
    }

    /**
     * 清除修改的快捷键码
     */
    protected int getShortCutKeyUndoEdit() {
        return 130;
    }

	/**
	 * 系统在监听到一个快捷键时，需要挨个判断那个快捷键和哪个按钮匹配
	 */
	public final void executeShortcutCommand(KeyEvent e){
		// Only top-level CustomImageButton entries are checked; plain Components and buttons
		// inside a ComponentGroup are never matched.
		int keyCode = e.getKeyCode();

        // Tab to Right
		if(KeyEvent.VK_TAB== keyCode){
			// Tab is rewritten in place to the right-arrow code and no button is matched, so later
			// handlers of this same event see VK_RIGHT.
			e.setKeyCode(KeyEvent.VK_RIGHT);
			return;
		}
		
		ArrayList<Object> buttonList = getButtonList();
		if(buttonList==null) return;
		for (int i = 0; i < buttonList.size(); i++) {
			Object theObject = buttonList.get(i);
			if(theObject instanceof CustomImageButton){
				CustomImageButton theButton = (CustomImageButton)theObject;
				// The first match wins: the button is clicked programmatically, the event is
				// consumed and the scan stops. If two buttons share a code, only the earlier one
				// in the list fires.
				if(theButton.getShortCutKey()==keyCode){
					theButton.doClick();
					e.consume();
					break;
				}
			}
		}
	}

	/**
	 * 设置按钮的图标及图文位置
	 * @param btn 按钮
	 * @param image_source 图标所在位置
	 */
    protected void setImageButtonProperties(SBTButton btn, String image_source) {
        // Clears any child components from the button before its icon and text positions are set.
        btn.removeAll();
        if (!GF.isBlank(image_source)) {
            // The leading slash makes getResource resolve from the classpath root whatever the
            // subclass's package; a blank path gets SBTUIManager.BlankImage instead.
            btn.setIcon(new ImageIcon(this.getClass().getResource(image_source)));
        } else {
            btn.setIcon(new ImageIcon(SBTUIManager.BlankImage));
        }
        // Places the text below the icon, centered, with a 2-pixel gap between them.
        btn.setVerticalTextPosition(SwingConstants.BOTTOM);
        btn.setHorizontalTextPosition(SwingConstants.CENTER);
        btn.setIconTextGap(2);//设置图片与文字的距离
    }

}
