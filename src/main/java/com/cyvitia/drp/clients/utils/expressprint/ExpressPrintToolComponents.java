/*
 * Builds the Swing panel for laying out express waybill print templates. A combo box selects a
 * company, and the panel reads that company's image, size, font size, page format and labelled
 * field positions from the shared print-settings JDOM document into an ExpressPrintEditPanel. The
 * edit_state flag switches between browse mode, which shows the selection group, and edit mode,
 * which shows the edit and image tool panels and enables the drawing panel. Most state changes end
 * in layoutComponent, which rebuilds the drawing panel from the document. Save and delete rewrite
 * the document and send it to the server through AsynActionListener's prepare, background and done
 * steps.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.FileExtensionFilter;
import com.cyvitia.common.component.NumericalInputLine;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.expressprint2.ExperssPrintPreviewWorker;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintLayout2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Listens to item events of its own company combo box, so a change of selection drives re-layout.
 */
@SuppressWarnings("all")
public class ExpressPrintToolComponents extends SBTSimplePanel implements
		java.awt.event.ItemListener {

	/**
	 * Lower bound, per side, for the image size that the reduce button will produce.
	 */
	private final static int imageMinLength = 40;
	/**
	 * Zoom percentage used when the zoom field is blank.
	 */
	private final static int defaultZoomSpeed = 50;
	/**
	 * Amount added to or subtracted from the image location when the move field is blank.
	 */
	private final static int defaultMoveSpeed = 10;
	private javax.swing.JLabel expressWidthLab;
	private javax.swing.JLabel expressHeightLab;
	private javax.swing.JLabel expressFontSizeLab;
	private javax.swing.JLabel editCompany;
	private javax.swing.JLabel zoomLab;
	private javax.swing.JLabel moveLab;
	private javax.swing.JButton saveButton;
	private javax.swing.JButton newButton;
	private javax.swing.JButton refreshButotn;
	private javax.swing.JButton pageSetButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton openButton;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton relargeButton;
	private javax.swing.JButton reduceButton;
	private javax.swing.JButton leftMoveButton;
	private javax.swing.JButton rightMoveButton;
	private javax.swing.JButton upMoveButton;
	private javax.swing.JButton downMoveButton;
	private ExpressCompanyComboBox expressImgComboBox;
	private TextInputLine txtWidth;
	private TextInputLine txtHeight;
	private TextInputLine fontSize;
	private TextInputLine txtEditCompany;
	private TextInputLine txtZoom;
	private TextInputLine txtMove;
	private SBTHtmlEditorPane helpPanel;
	private SBTSimplePanel cg;
	private SBTClientPanel editToolPanel;
	private SBTClientPanel operatorImageToolPanel;
	private javax.swing.ImageIcon default_icon;
	private ExpressPrintEditPanel printEdit;
	/**
	 * True in edit mode; layoutComponent and getPrintSetDomFromPanel read it to choose the company
	 * name and image source.
	 */
	private boolean edit_state = false;
	/**
	 * While true, itemStateChanged ignores selection events; the save job sets it, and cancel and
	 * delete clear it.
	 */
	private boolean isSave = false;
	/**
	 * Set by openExpressImage and cleared on selection change, cancel, delete and after a
	 * successful upload; while set, layoutComponent shows the local file instead of the stored
	 * image.
	 */
	private String newFilePath; // 从客户端选择的要保存在服务器端的文件路径。
	/**
	 * Loaded by layoutComponent from the company element or built from its size, replaced by the
	 * page dialog, and written into the saved element when not null.
	 */
	private PageFormat pageFormat;
	/**
	 * Key of the company selected when editing began, or an empty string; PostImageToServer treats
	 * a non-blank value as an image that is already present.
	 */
	private String oldFilePath;
	/**
	 * Starts as oldFilePath when editing an existing company and as null for a new one; a
	 * successful upload replaces it, and it becomes the saved img attribute.
	 */
	private String newUrl; // 当前新增文件上传到服务器的URL
	/**
	 * Display text of the item last deselected, used to restore the selection when the refresh
	 * entry is picked.
	 */
	private String deSelectedItem;
	/**
	 * Created lazily and shared by the new, refresh, edit, cancel, open and page-setup buttons,
	 * which it tells apart by event source.
	 */
	private AsynActionListener defaultActionListener;
	private static final long serialVersionUID = 20080701;

	public ExpressPrintToolComponents() {
		super();
		init();
	}

	/**
	 * Builds every child component, wires the listeners and adds the panels in display order. A
	 * malformed default image address is logged and leaves default_icon null.
	 */
	private void init() {
		URL url = null;
		try {
			url = new URL(
					"http://www.print-host.example/sbtpublic/expressimages/com/cyvitia/common/images/express1.jpg");
			default_icon = new javax.swing.ImageIcon(url);
		} catch (MalformedURLException e1) {
			GF.logMesg(e1);
		}

		printEdit = new ExpressPrintEditPanel(default_icon);
		printEdit.setOpaque(false);

		// Font size defaults to 12; width and height are read-only and change only through zoom
		// and layout.
		fontSize = new NumericalInputLine("12", 6);
		fontSize.setName("字体大小");
		fontSize.setEditable(true);
		expressFontSizeLab = new javax.swing.JLabel(fontSize.getName());
		expressFontSizeLab.setHorizontalAlignment(SwingConstants.RIGHT);

		// 652 and 360 are only initial values; the layoutComponent call at the end of init
		// overwrites them.
		txtWidth = new TextInputLine("652", 6);
		txtWidth.setName("宽度");
		txtWidth.setEditable(false);

		txtHeight = new TextInputLine("360", 6);
		txtHeight.setName("高度");
		txtHeight.setEditable(false);
		
		txtEditCompany = new TextInputLine(10);
		txtEditCompany.setName("快递公司");

		txtZoom = new TextInputLine(5);
		txtZoom.setName("缩放速率");

		txtMove = new TextInputLine(5);
		txtMove.setName("移动速率");

		expressWidthLab = new javax.swing.JLabel(txtWidth.getName());
		expressWidthLab.setHorizontalAlignment(SwingConstants.RIGHT);
		editCompany = new javax.swing.JLabel("当前编辑的快递公司");
		zoomLab = new javax.swing.JLabel("缩放速率");
		moveLab = new javax.swing.JLabel("移动速率");
		expressHeightLab = new javax.swing.JLabel(txtHeight.getName());
		expressHeightLab.setHorizontalAlignment(SwingConstants.RIGHT);

		saveButton = new SBTImageButton("保存");
		saveButton.setName("保存");
		saveButton.setToolTipText(" 保存打印设置 ");
		saveButton.addActionListener(getSaveActionListener());
		saveButton.setPreferredSize(new Dimension(60, 20));

		pageSetButton = new SBTImageButton("纸型设置");
		pageSetButton.setName("纸型设置");
		pageSetButton.setToolTipText("设置打印纸型");
		pageSetButton.addActionListener(getDefaultActionListener());
		pageSetButton.setPreferredSize(new Dimension(80, 20));

		newButton = new SBTImageButton("新增");
		newButton.setName("新增");
		newButton.setToolTipText("新增快递单");
		newButton.addActionListener(getDefaultActionListener());
		newButton.setPreferredSize(new Dimension(55, 20));

		refreshButotn = new SBTImageButton("刷新");
		refreshButotn.setName("刷新");
		refreshButotn.setToolTipText("从服务器读取最新的快递单打印设置");
		refreshButotn.addActionListener(getDefaultActionListener());
		refreshButotn.setPreferredSize(new Dimension(55, 20));

		editButton = new SBTImageButton("编辑");
		editButton.setName("编辑");
		editButton.setToolTipText("编辑当前选中的快递公司");
		editButton.addActionListener(getDefaultActionListener());
		editButton.setPreferredSize(new Dimension(55, 20));

		deleteButton = new SBTImageButton("删除");
		deleteButton.setName("删除");
		deleteButton.setToolTipText("删除快递单");
		deleteButton.addActionListener(getDeleteActionListener());
		deleteButton.setPreferredSize(new Dimension(55, 20));

		cancelButton = new SBTImageButton("取消编辑");
		cancelButton.setName("取消编辑");
		cancelButton.setToolTipText("取消编辑");
		cancelButton.addActionListener(getDefaultActionListener());
		cancelButton.setPreferredSize(new Dimension(80, 20));

		openButton = new SBTImageButton("快递单图片...");
		openButton.setName("打开");
		openButton.setToolTipText("选择要上传的快递单图片文件");
		openButton.addActionListener(getDefaultActionListener());
		openButton.setPreferredSize(new Dimension(120, 20));

		// The combo box comes from a shared factory method; registering this panel makes each
		// selection change go through itemStateChanged.
		expressImgComboBox = ExpressCompanyComboBox.getExpressCompanyComboBox();
		expressImgComboBox.addItemListener(this);

		relargeButton = new javax.swing.JButton("放大");
		relargeButton.setPreferredSize(new Dimension(55, 25));

		reduceButton = new javax.swing.JButton("缩小");
		reduceButton.setPreferredSize(new Dimension(55, 25));

		// Enlarge multiplies both sides by (1 + zoom/100). With zoom 50, a 400x200 image becomes
		// 600x300. If a side then exceeds the panel, that side is clamped to the panel and the
		// other is derived from the aspect ratio: a 500-wide panel gives 500x250. The enlarge
		// button is then disabled until reduce is pressed.
		relargeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reduceButton.setEnabled(true);
				// The ratio is taken before resizing, so clamping keeps the original aspect.
				float proportion = (float) printEdit.getImageWith()
						/ printEdit.getImageHeight();
				String zoomValue = txtZoom.getText();
				if (GF.isBlank(zoomValue))
					zoomValue = String.valueOf(defaultZoomSpeed);

				// Blank text falls back to 50; text that is not an integer makes parseInt throw
				// NumberFormatException.
				int tempValue = Integer.parseInt(zoomValue);
				// Values outside 0 to 100 show an error and leave the image unchanged.
				if (tempValue > 100) {
					FunctionWindow.displayErrorMesg("缩放速率不能 大于100!");
					return;
				}
				if (tempValue < 0) {
					FunctionWindow.displayErrorMesg("缩放速率不能小于零!");
					return;
				}
				// Casting to int truncates, so repeated zooms drift slightly from exact multiples.
				int width = (int) (printEdit.getImageWith() * ((float) tempValue / 100 + 1));
				int height = (int) (printEdit.getImageHeight() * ((float) tempValue / 100 + 1));
				if (width > printEdit.getWidth()
						|| height > printEdit.getHeight()) {
					relargeButton.setEnabled(false);
					if (width > printEdit.getWidth()) {
						width = printEdit.getWidth();
						height = (int) (printEdit.getWidth() / proportion);
					} else {
						width = (int) (printEdit.getHeight() * proportion);
						height = printEdit.getHeight();
					}
				}
				// The read-only size fields mirror the new size, so a later save writes these
				// values.
				getWidthTex().setText(String.valueOf(width));
				getHeightTex().setText(String.valueOf(height));
				printEdit.setImageWith(width);
				printEdit.setImageHeight(height);
				printEdit.repaint();
			}
		});

		// Reduce divides both sides by the same factor and keeps each side at least 40. With zoom
		// 50, 90x60 becomes 60x40. Pressing it again gives 40x26; the height is below 40, so the
		// else branch yields width 40*1.5 = 60 and height 40, and reduce is disabled.
		reduceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				relargeButton.setEnabled(true);
				float proportion = (float) printEdit.getImageWith()
						/ printEdit.getImageHeight();
				String zoomValue = txtZoom.getText();
				if (GF.isBlank(zoomValue))
					zoomValue = String.valueOf(defaultZoomSpeed);

				int tempValue = Integer.parseInt(zoomValue);
				if (tempValue > 100) {
					FunctionWindow.displayErrorMesg("缩放速率不能 大于100!");
					return;
				}
				if (tempValue < 0) {
					FunctionWindow.displayErrorMesg("缩放速率不能小于零!");
					return;
				}
				int width = (int) (printEdit.getImageWith() / ((float) tempValue / 100 + 1));
				int height = (int) (printEdit.getImageHeight() / ((float) tempValue / 100 + 1));
				// The width branch wins when both sides fall below the minimum.
				if (width < imageMinLength || height < imageMinLength) {
					reduceButton.setEnabled(false);
					if (width < imageMinLength) {
						width = imageMinLength;
						height = (int) (imageMinLength / proportion);
					} else {
						width = (int) (imageMinLength * proportion);
						height = imageMinLength;
					}
				}
				getWidthTex().setText(String.valueOf(width));
				getHeightTex().setText(String.valueOf(height));
				printEdit.setImageWith(width);
				printEdit.setImageHeight(height);
				printEdit.repaint();
			}
		});

		leftMoveButton = new javax.swing.JButton("左移");
		leftMoveButton.setPreferredSize(new Dimension(55, 25));

		rightMoveButton = new javax.swing.JButton("右移");
		rightMoveButton.setPreferredSize(new Dimension(55, 25));

		upMoveButton = new javax.swing.JButton("上移");
		upMoveButton.setPreferredSize(new Dimension(55, 25));

		downMoveButton = new javax.swing.JButton("下移");
		downMoveButton.setPreferredSize(new Dimension(55, 25));

		// Left subtracts the move speed from X and stops at 0, disabling itself there; each move
		// re-enables the opposite button.
		leftMoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rightMoveButton.setEnabled(true);
				String moveValue = txtMove.getText();
				if (GF.isBlank(moveValue))
					moveValue = String.valueOf(defaultMoveSpeed);

				int locationX = printEdit.getImageLocationX()
						- Integer.parseInt(moveValue);
				if (locationX < 0) {
					locationX = 0;
					leftMoveButton.setEnabled(false);
				}
				printEdit.setImageLocationX(locationX);
				printEdit.repaint();
			}
		});

		// Right stops at panel width minus image width, so the image's right edge stays inside the
		// panel.
		rightMoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				leftMoveButton.setEnabled(true);
				String moveValue = txtMove.getText();
				if (GF.isBlank(moveValue))
					moveValue = String.valueOf(defaultMoveSpeed);

				int locationX = printEdit.getImageLocationX()
						+ Integer.parseInt(moveValue);
				if (locationX > printEdit.getWidth() - printEdit.getImageWith()) {
					locationX = printEdit.getWidth() - printEdit.getImageWith();
					rightMoveButton.setEnabled(false);
				}
				printEdit.setImageLocationX(locationX);
				printEdit.repaint();
			}
		});

		// Up stops at Y = 0, disabling itself there.
		upMoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				downMoveButton.setEnabled(true);
				String moveValue = txtMove.getText();
				if (GF.isBlank(moveValue))
					moveValue = String.valueOf(defaultMoveSpeed);

				int locationY = printEdit.getImageLocationY()
						- Integer.parseInt(moveValue);
				if (locationY < 0) {
					locationY = 0;
					upMoveButton.setEnabled(false);
				}
				printEdit.setImageLocationY(locationY);
				printEdit.repaint();
			}
		});

		// Down stops at panel height minus image height.
		downMoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upMoveButton.setEnabled(true);
				String moveValue = txtMove.getText();
				if (GF.isBlank(moveValue))
					moveValue = String.valueOf(defaultMoveSpeed);

				int locationY = printEdit.getImageLocationY()
						+ Integer.parseInt(moveValue);
				if (locationY > printEdit.getHeight()
						- printEdit.getImageHeight()) {
					locationY = printEdit.getHeight()
							- printEdit.getImageHeight();
					downMoveButton.setEnabled(false);
				}
				printEdit.setImageLocationY(locationY);
				printEdit.repaint();
			}
		});

		// The label text is taken from the combo box's name.
		SBTLabel expressCompanyLab = new SBTLabel(expressImgComboBox.getName());
		expressCompanyLab.setHorizontalAlignment(SwingConstants.RIGHT);

		// Browse-mode group: company selection, current size, and the new, refresh, edit and
		// delete buttons.
		cg = new SBTSimplePanel();
		cg.setOpaque(false);
		cg.add(expressCompanyLab);
		cg.add(expressImgComboBox);
		cg.add(expressWidthLab);
		cg.add(txtWidth);
		cg.add(expressHeightLab);
		cg.add(txtHeight);
		cg.add(newButton);
		cg.add(refreshButotn);
		cg.add(editButton);
		cg.add(deleteButton);

		// Edit-mode tools: the name of the company being edited, image choice, save, page setup
		// and cancel.
		editToolPanel = new SBTClientPanel();
		editToolPanel.setOpaque(false);
		editToolPanel.add(editCompany);
		editToolPanel.add(txtEditCompany);
		editToolPanel.add(relargeButton);
		editToolPanel.add(reduceButton);
		editToolPanel.add(openButton);
		editToolPanel.add(saveButton);
		editToolPanel.add(pageSetButton);
		editToolPanel.add(cancelButton);

		// Image tools shown in edit mode: font size, zoom and move controls.
		operatorImageToolPanel = new SBTClientPanel();
		operatorImageToolPanel.add(expressFontSizeLab);
		operatorImageToolPanel.add(fontSize);
		operatorImageToolPanel.add(zoomLab);
		operatorImageToolPanel.add(txtZoom);
		operatorImageToolPanel.add(relargeButton);
		operatorImageToolPanel.add(reduceButton);
		operatorImageToolPanel.add(moveLab);
		operatorImageToolPanel.add(txtMove);
		operatorImageToolPanel.add(leftMoveButton);
		operatorImageToolPanel.add(rightMoveButton);
		operatorImageToolPanel.add(upMoveButton);
		operatorImageToolPanel.add(downMoveButton);

		// Read-only help text about placing, dragging and saving labels in edit mode.
		helpPanel = new SBTHtmlEditorPane();
		Font font = new Font("宋体", Font.PLAIN, 4);
		helpPanel.setFont(font);

		helpPanel
				.setText("<font color = 'red'>*注：当处于编辑状态时,在图片上双击您想把标签移放的位置,在弹出下拉框中选择您要的标签,左击黄色区域拖动使其放在合适的位置,编辑完成后,点击保存按钮完成编辑。<br><br><br></font>");
		helpPanel.setEditable(false);

		this.add(helpPanel);
		this.add(this.getOperatorImageToolPanel());
		this.add(this.geComponentGroup());
		this.add(this.getEditToolPanel());
		this.add(this.getPrintEdit());

		// edit_state is still false here, so the first layout is in browse mode.
		this.layoutComponent();
	}

	public SBTSimplePanel geComponentGroup() {
		return cg;
	}

	public SBTClientPanel getEditToolPanel() {
		return editToolPanel;
	}

	public SBTClientPanel getOperatorImageToolPanel() {
		return operatorImageToolPanel;
	}

	public JButton getSavaButton() {
		return saveButton;
	}

	public javax.swing.JButton getNewExpressCompanyButton() {
		return newButton;
	}

	public TextInputLine getWidthTex() {
		return txtWidth;
	}

	public TextInputLine getHeightTex() {
		return txtHeight;
	}

	public TextInputLine getFontSizeTex() {
		return fontSize;
	}

	/**
	 * 在快递单选项发生变化时,刷新 快递单(图片与尺寸) 但不存储
	 */
	public void itemStateChanged(ItemEvent e) {
		// A deselect event only records the outgoing item's display text, which the refresh entry
		// later needs; the matching select event does the work.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			Object item = e.getItem();
			if (item instanceof SBTSelectionItem) {
				deSelectedItem = ((SBTSelectionItem) item).getDisplay();
			} else {
				deSelectedItem = item.toString();
			}
			return;
		}

		// 提交保存事务
		if (isSave)
			return;

		// Only events from the company combo box are handled here.
		if (e.getSource() == expressImgComboBox) {
			String expressCompany_ = String.valueOf(expressImgComboBox
					.getValue());
			// The refresh pseudo-entry is never kept selected: the previous item is reselected and
			// edit mode is cleared, with no re-layout in this branch.
			if (expressCompany_.equals("<从服务器刷新>")) {
				expressImgComboBox.setSelectedItem(deSelectedItem);
				newFilePath = null;
				this.setEditedState(false);
				return;
			}
			// 取消编辑状态,重新布局图片与尺寸
			newFilePath = null;
			setEditedState(false);
			layoutComponent();
		}
	}

	public ExpressPrintEditPanel getPrintEdit() {
		return printEdit;
	}

	/**
	 * Loads the image through ExpressPrintLayout2 and waits on a MediaTracker until it is loaded.
	 * It returns null unless both sides are positive, so a failed load reads as no image. An
	 * interrupt is printed and the size check still runs.
	 */
	public Image getExpressCompanyImage(String img_path) {
		Image image = null;
		try {
			image = ExpressPrintLayout2.getExpressImage(img_path);
			MediaTracker mt = new MediaTracker(this);
			int id = 0;
			mt.addImage(image, id);
			mt.checkID(id, true);
			mt.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (null != image && image.getWidth(null) > 0
				&& image.getHeight(null) > 0)
			return image;
		else
			return null;
	}

	/**
	 * Writes the current panel into the shared document and returns that same document, or null if
	 * there is none. The element is named after the company, which is why save limits the name to
	 * characters valid in an XML element name. In edit mode, existing children with that name are
	 * removed first so the new element replaces them. The img attribute uses the combo key,
	 * overridden by newUrl in edit mode, with a fixed placeholder when blank.
	 */
	private Document getPrintSetDomFromPanel() {
		Document dom_ = ExpressPrintLayout2.getPrintSetDom();
		if (dom_ != null) {
			/*
			 * DOM ---ExpressCompany ---ExpressImg ----img(path)
			 * ----ExpressSize ----ex_width ----ex_height ---Font
			 * ---PageFormat ---field ----field_count ----field_nameX
			 */
			String expressfile = String.valueOf(expressImgComboBox.getValue());
			String img_path = null;
			Element root_ = dom_.getRootElement();
			ExpressPrintLayout2.xml(dom_);

			if (edit_state) {
				// In edit mode the edited name, not the combo selection, names the element.
				expressfile = txtEditCompany.getText().trim();
				// 移去图片、尺寸、当前场图片之打印标签位置记录
				root_.removeChildren(expressfile);
			}
			img_path = String.valueOf(expressImgComboBox
					.getItemKeyByDisplay(expressfile));
			if (edit_state && !GF.isBlank(newUrl))
				img_path = newUrl;
			if (GF.isBlank(img_path))
				img_path = "/com/cyvitia/common/images/noimage.gif";

			Element expressCompany = new Element(expressfile);

			Element express_img = new Element("ExpressImg");
			express_img.addAttribute("img", img_path);
			expressCompany.addContent(express_img);

			Element express_size = new Element("ExpressSize");
			String expressWidth = getWidthTex().getText();
			String expressHeight = getHeightTex().getText();
			express_size.addAttribute("ex_width", expressWidth);
			express_size.addAttribute("ex_height", expressHeight);
			expressCompany.addContent(express_size);

			Element font = new Element("Font");
			font.addAttribute("size", getFontSizeTex().getText());
			expressCompany.addContent(font);

			if (pageFormat != null) {
				Element page = new Element("PageFormat");
				page.addContent(GF.getStringByPageFormat(pageFormat));

				expressCompany.addContent(page);
			}

			// Every child of the drawing panel except its field combo box is a placed label and is
			// written as a field.
			int count_ = printEdit.getComponentCount();
			Vector<Component> componentVector = new Vector<Component>();
			Component c;

			for (int i = 0; i < count_; i++) {
				c = printEdit.getComponent(i);
				if (c != printEdit.getFieldComboBox()) {
					componentVector.addElement(c);
				}
			}
			addVectorToXml(componentVector, expressCompany, "field");
			// The company element is attached only after all its children are built.
			root_.addContent(expressCompany); // 物流公司--XML元素
			ExpressPrintLayout2.xml(dom_);

		}
		return dom_;
	}

	/**
	 * Writes a child element named nodeName holding field_count with a count attribute, then
	 * field_name0 to field_name(n-1), each with name, X, Y, width and height attributes. For two
	 * labels the children are field_count count=2, field_name0 and field_name1. layoutComponent
	 * reads back this same shape. Each element must be a JLabel, or the cast throws
	 * ClassCastException.
	 */
	private void addVectorToXml(Vector<Component> vector, Element e,
			String nodeName) {
		Element newE = new Element(nodeName);
		int count_ = vector.size();
		Element countE = new Element("field_count");
		countE.addAttribute("count", String.valueOf(count_));
		newE.addContent(countE);

		for (int i = 0; i < count_; i++) {
			JLabel text = (JLabel) vector.get(i);
			Element filed = new Element("field_name" + i);
			filed.addAttribute("name", text.getText());
			filed.addAttribute("X", String.valueOf(text.getX()));
			filed.addAttribute("Y", String.valueOf(text.getY()));
			filed.addAttribute("width", String.valueOf(text.getWidth()));
			filed.addAttribute("height", String.valueOf(text.getHeight()));
			newE.addContent(filed);
		}
		e.addContent(newE);
	}

	/**
	 * Only sets the flag; callers must call layoutComponent afterwards for the view to follow.
	 */
	protected void setEditedState(boolean editedState) {
		this.edit_state = editedState;
	}

	/**
	 * Rebuilds the whole view. It sets panel visibility for the mode, clears the placed labels,
	 * and picks an image: the local file in edit mode if one was chosen, otherwise the company's
	 * stored image, otherwise a blank one. It then reads size, font, page format and fields from
	 * the company element and recreates the labels. Size fields left empty become 0. A chosen
	 * local file forces a width of 820 with proportional height.
	 */
	protected void layoutComponent() {
		if (edit_state) {
			cg.setVisible(false);
			editToolPanel.setVisible(true);
			operatorImageToolPanel.setVisible(true);
			printEdit.setEnabled(true);
		} else {
			cg.setVisible(true);
			editToolPanel.setVisible(false);
			operatorImageToolPanel.setVisible(false);
			printEdit.setEnabled(false);
		}

		// Clearing first keeps labels from a previous company or layout from piling up.
		printEdit.removeAll();
		String company = "";
		Image expressImage = null;
		String expressWidth = "";
		String expressHeight = "";
		// Font size 12 is used when the company has no element or no Font child.
		String font_size = "12";

		company = expressImgComboBox.getSelectedItemDisplay();
		if (edit_state)
			company = txtEditCompany.getText().trim();

		// 如果处于编辑状态,显示客户端正在编辑的图片(NEW)
		if (edit_state && !GF.isBlank(newFilePath)) {
			try {
				expressImage = javax.imageio.ImageIO.read(new File(newFilePath));
			} catch (IOException e) {
				GF.logMesg(e);
			}
			// An unreadable local file clears newFilePath and re-runs the layout, which then takes
			// the stored-image branch, so this recursion goes at most one level deep.
			if (expressImage == null) {
				newFilePath = null;
				FunctionWindow.displayErrorMesg("无法读取所选图片文件!");
				layoutComponent();
				return;
			}
		} else if (!GF.isBlank(company)) {
			String imgUrl = String
					.valueOf(expressImgComboBox.getItemKeyByDisplay(company));

			Image image = getExpressCompanyImage(imgUrl);
			// String.valueOf turns a null key into the text "null", so that text is treated like a
			// blank key.
			if (GF.isBlank(imgUrl) || imgUrl.equals("null") || image == null) {
				expressImage = SBTUIManager.BlankImage;
			} else {
				expressImage = image;
			}
		} else {
			expressImage = SBTUIManager.BlankImage;
		}

		Document dom_ = ExpressPrintLayout2.getPrintSetDom();

		if (dom_ != null) {

			String expressfile = String.valueOf(company);
			Element root_ = dom_.getRootElement();
			// If the document has no element for this company, size and font keep their defaults
			// and no labels are added.
			Element expressCompany = root_.getChild(expressfile);

			if (expressCompany != null) {
				Element sizeE = expressCompany
						.getChild("ExpressSize");
				// 如果处于编辑状态,使用客户端正在编辑的图片的尺寸(NEW)
				if (edit_state && !GF.isBlank(newFilePath)) {
					expressWidth = String.valueOf(expressImage
							.getWidth(null));
					expressHeight = String.valueOf(expressImage
							.getHeight(null));
				} else {
					expressWidth = sizeE.getAttributeValue("ex_width");
					expressHeight = sizeE.getAttributeValue("ex_height");
				}
				Element font = expressCompany.getChild("Font");
				if (font == null) {
					font_size = "12";
				} else {
					font_size = font.getAttributeValue("size");
				}
				
				String page = expressCompany.getChildText("PageFormat");
				// With no stored page format, a default is built from the stored width and height.
				if (!GF.isBlank(page)){
					pageFormat = GF.getPageFormatByString(page);
				}
				else {
					pageFormat = ExpressPrintLayout2.getDefaultExpressPageFormat(Integer.valueOf(expressWidth), Integer.valueOf(expressHeight));
				}

				Element fieldE = expressCompany.getChild("field");
				Element countE = fieldE.getChild("field_count");

				int count_ = Integer.valueOf(countE.getAttributeValue("count"));

				// Fields are read by index, matching the field_nameN names that addVectorToXml
				// writes.
				for (int i = 0; i < count_; i++) {
					Element field_nameE = fieldE.getChild("field_name" + i);
					String name = field_nameE.getAttributeValue("name");
					int x = Integer
							.valueOf(field_nameE.getAttributeValue("X"));
					int y = Integer
							.valueOf(field_nameE.getAttributeValue("Y"));

					String widthStr = field_nameE
							.getAttributeValue("width");
					// Missing sizes default to 15 per character for width and 25 for height; a
					// 4-character name gives 60x25.
					int width = widthStr == null ? name.length() * 15
							: Integer.valueOf(widthStr);

					String heightStr = field_nameE
							.getAttributeValue("height");
					int height = heightStr == null ? 25 : Integer
							.valueOf(heightStr);

					int length_ = name.length() * 15;
					JLabel textField = new JLabel();
					textField.setText(name);
					textField.setName(name);
					textField.setToolTipText("<html>"
							+ name
							+ "字段只是用于打印定位作用；<br><font color = 'red'>编辑状态下可拖动修改位置或右键单击选删除,单击黄色区域边缘调整其大小。<font></html>");
					textField.setSize(width, height);

					textField.setLocation(x, y);

					// Opaque yellow marks the area that can be dragged or resized in edit mode.
					textField.setBackground(Color.yellow);
					textField.setOpaque(true);

					// The drawing panel's mouse and motion listeners handle dragging and resizing,
					// and RightClickListener gives the label its right-click handling.
					printEdit.addJComponentMouseListener(textField);
					printEdit.addJComponentMouseMotionListeners(textField);
					textField.addMouseListener(new ExpressPrintEditPanel.RightClickListener(
							textField, printEdit));
					printEdit.add(textField);
				}
			}
		}

		TextInputLine fontSizeText = getFontSizeTex();
		fontSizeText.setText(font_size);
		TextInputLine widthTex = getWidthTex();
		TextInputLine heightTex = getHeightTex();
		widthTex.setText(expressWidth);
		heightTex.setText(expressHeight);
		// Blank size text becomes 0 instead of reaching Integer.valueOf.
		int width = GF.isBlank(expressWidth) ? 0 : Integer
				.valueOf(expressWidth);
		int height = GF.isBlank(expressHeight) ? 0 : Integer
				.valueOf(expressHeight);

		printEdit.setImageWith(width);
		printEdit.setImageHeight(height);
		// A local image is shown 820 wide with height scaled to keep its aspect: 1640x900 becomes
		// 820x450, and the size fields show these values.
		if (!GF.isBlank(newFilePath)) {
			int height_ = (820 * expressImage.getHeight(null) / expressImage
					.getWidth(null));
			printEdit.setImageWith(820);
			printEdit.setImageHeight(height_);
			widthTex.setText(String.valueOf(820));
			heightTex.setText(String.valueOf(height_));
		}
		printEdit.setImage(expressImage);
		printEdit.validate();
		// updateUI repaints the panel with the new image and labels.
		printEdit.updateUI();
	}

	/**
	 * 当点击编辑按钮,进入编辑快递单状态
	 */
	public void editExpressCompany() {
		// Does nothing if already editing. Tool buttons that a clamp disabled are enabled again.
		// newUrl starts as the existing key, so saving without a new image keeps the old one.
		if (!edit_state) {
			setEditedState(true);
			relargeButton.setEnabled(true);
			reduceButton.setEnabled(true);
			leftMoveButton.setEnabled(true);
			rightMoveButton.setEnabled(true);
			upMoveButton.setEnabled(true);
			downMoveButton.setEnabled(true);
			txtEditCompany.setText(expressImgComboBox.getSelectedItemDisplay());
			oldFilePath = GF.isBlank(expressImgComboBox.getSelectedItemKey()) ? ""
					: expressImgComboBox.getSelectedItemKey().toString();
			newFilePath = null;
			newUrl = oldFilePath;
			layoutComponent();
		}
	}

	/**
	 * 进入编辑快递单状态
	 */
	public void addNewExpressCompany() {
		// Unlike editing, this has no guard and starts with an empty name and no image URL.
		this.setEditedState(true);
		relargeButton.setEnabled(true);
		reduceButton.setEnabled(true);
		leftMoveButton.setEnabled(true);
		rightMoveButton.setEnabled(true);
		upMoveButton.setEnabled(true);
		downMoveButton.setEnabled(true);
		newFilePath = null;
		newUrl = null;
		txtEditCompany.setText("");
		layoutComponent();
	}

	private void cancelEditImage() {
		// Clearing isSave lets selection events be handled again.
		isSave = false;
		newFilePath = null;
		newUrl = null;
		this.setEditedState(false);
		layoutComponent();
	}

	private void openExpressImage() {
		JFileChooser fileChooser = createFileChooser();
		fileChooser.showDialog(null, "选择图片文件"); 
		File f_ = fileChooser.getSelectedFile();
		// Closing the chooser without a file leaves the state unchanged.
		if (f_ == null)
			return;
		
		newFilePath = f_.getPath();
		// With newFilePath set in edit mode, the layout shows the local file.
		layoutComponent();
	}
	
	private void setPageFormat(){
		PrinterJob pj = PrinterJob.getPrinterJob();
		// Seeds the dialog with the current format or the printer default; PrinterJob.pageDialog
		// returns the same object it was given when the user cancels.
		pageFormat = pj.pageDialog( pageFormat == null ? pj.defaultPage() : pageFormat);
	}

	/**
	 * Allows files only and filters on the .jpg extension.
	 */
	protected static JFileChooser createFileChooser() {
		JFileChooser fileChooser = new JFileChooser();
		FileExtensionFilter filter = new FileExtensionFilter("jpg");
		filter.setDescription("请选择图片文件(.jpg)");
		fileChooser.setFileFilter(filter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		return fileChooser;
	}

	/**
	 * Without a new file, this reports success only if an existing image path is present.
	 * Otherwise it uploads the file under the edited company name, and a blank returned URL counts
	 * as failure. On success newUrl holds the URL that getPrintSetDomFromPanel writes as the img
	 * attribute.
	 */
	protected boolean PostImageToServer() {
		if (GF.isBlank(newFilePath)) {
			if(!GF.isBlank(oldFilePath))
				return true;
			return false;
		}
		File f = new File(newFilePath);
		String url = ExpressPrintLayout2.PostImageToServer(txtEditCompany.getText()
				.trim(), f);

		if (GF.isBlank(url)) {
			return false;
		}
		newUrl = url;
		return true;
	}

	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {

			defaultActionListener = new AsynActionListener() {

				// New, cancel, open, edit and page setup run directly here and return false; only
				// refresh returns true, and only refresh has background and done work.
				public boolean prepareAction(ActionEvent e) {
					if (e.getSource() == newButton)
						addNewExpressCompany();
					else if (e.getSource() == cancelButton)
						cancelEditImage();
					else if (e.getSource() == openButton)
						openExpressImage();
					else if (e.getSource() == editButton)
						editExpressCompany();
					else if (e.getSource() == pageSetButton)
						setPageFormat();
					else if (e.getSource() == refreshButotn)
						return true;

					return false;
				}

				public void doActionInBackground(ActionEvent e) {
					// Refresh reloads the print-settings document from the server in the
					// background, then re-lays out once done.
					if (e.getSource() == refreshButotn) {
						ExpressPrintLayout2.updatePrintSetDomFromServer();
					}
				}

				public void doneBackgroundJob(ActionEvent e) {
					if (e.getSource() == refreshButotn) {
						layoutComponent();
					}
				}

			};
		}
		return defaultActionListener;
	}

	/**
	 * Save validates input in prepareAction, uploads and writes the document in the background,
	 * and reports the outcome when done.
	 */
	private AsynActionListener getSaveActionListener() {
		return new AsynActionListener() {

			private boolean postImageStatus;
			private boolean saveToLocalStatus;
			private String editExpressCompany;

			public boolean prepareAction(ActionEvent e) {
				editExpressCompany = txtEditCompany.getText().trim();
				if (GF.isBlank(editExpressCompany)) {
					FunctionWindow.displayInfoMesg("[快递公司]，不能为空!");
					return false;
				}
				// The name must start with a letter, underscore or CJK character, followed by
				// letters, digits, underscores or CJK characters, because it becomes an XML
				// element name: ems_2 passes, 2ems is refused.
				if (!editExpressCompany.matches("^[a-zA-Z_\u4E00-\u9FA5][a-zA-Z_0-9\u4E00-\u9FA5]*")) {
					FunctionWindow.displayInfoMesg("输出字符只能是中文、字母、数字和下划线且不能以数字开头，请更正！");
					return false;
				}
				// Saving needs either a newly chosen image or an existing one.
				if (GF.isBlank(newFilePath) && GF.isBlank(oldFilePath)) {
					FunctionWindow.displayInfoMesg("上传文件的地址错误,请先选择图片上传!");
					return false;
				}
				ExpressPrintToolComponents.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				return true;
			}

			public void doActionInBackground(ActionEvent e) {
				postImageStatus = PostImageToServer();
				
				// A name not yet in the combo box is added with newUrl as its key.
				if (expressImgComboBox.getSelectionItemByDisplay(editExpressCompany) == null)
					expressImgComboBox.addItem(newUrl, editExpressCompany);
				
				if (postImageStatus) {
					// Clearing the local path makes later layouts use the stored image instead of
					// the local file.
					newFilePath = null;
					Document doc = getPrintSetDomFromPanel();

					if (doc != null) {
						// isSave stays true while the combo box refreshes, so the selection events
						// this causes are ignored.
						isSave = true;
						String rtn = ExpressPrintLayout2.savaExpressPrintSetFormServer(doc);
						expressImgComboBox.actUponRefreshButton();
						
						ComboboxBean dataBean = expressImgComboBox.getComboboxBean();
						dataBean.fireValueChangeEvent();
						
						// Deletes the cached print.xml under the cache root.
						String cachePrintXmlPath = FilePersistCache.getCacheRootFolderPath()+"expressprint\\print.xml";
						File printFile = new File(cachePrintXmlPath);
						if(printFile.exists())
							printFile.delete();

						// Only this exact server reply counts as success; on success the company's
						// entry is also removed from the preview worker's cache.
						if ("保存成功".equals(rtn)) {
							saveToLocalStatus = true;
							ExperssPrintPreviewWorker.removeExpressCompanyFromCache(editExpressCompany);
						} else {
							saveToLocalStatus = false;
						}
					}
				}
			}

			// An upload failure is reported instead of the save result; saveToLocalStatus stays
			// false when no document was available.
			public void doneBackgroundJob(ActionEvent e) {
				ExpressPrintToolComponents.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				if (!postImageStatus) {
					FunctionWindow.displayInfoMesg("快递图片保存到远程服务端不成功，请确定您的网络畅通!");
					return;
				}
				if (saveToLocalStatus) {
					FunctionWindow.displayInfoMesg("打印设置保存成功!");
				} else {
					FunctionWindow.displayInfoMesg("打印设置保存失败，请重试!");
				}
			}
		};
	}
	
	
	/**
	 * Delete refuses built-in templates, identified by a fixed key prefix, and asks for
	 * confirmation before any work begins.
	 */
	private AsynActionListener getDeleteActionListener() {
		return new AsynActionListener() {
			private String deleteStatusString;

			public boolean prepareAction(ActionEvent e) {
				String currentExpress =  expressImgComboBox.getSelectedItemKey().toString();
				if(currentExpress.startsWith("http://www.print-host.example/sbtpublic")){
					JOptionPane.showConfirmDialog(null, "对不起，这个快递模版是系统的，我不能让你这么做！！！", "警告", JOptionPane.DEFAULT_OPTION);
					return false;
				}
				
				// showConfirmDialog returns 0 (YES_OPTION) only for yes; any other answer cancels.
				if (0 != JOptionPane.showConfirmDialog(null, "此删除操作不可恢复，您确定执行吗？点确定执行删除操作，否则请点取消。", "确定执行删除操作？", JOptionPane.YES_NO_OPTION))
					return false;
				ExpressPrintToolComponents.this.setCursor(FunctionWindow.BUSY_CURSOR);
				return true;
			}

			// Removes the selected company's element by display name, sends the document to the
			// server, then resets the edit fields and refreshes the combo box.
			public void doActionInBackground(ActionEvent e) {
				Document dom = ExpressPrintLayout2.getPrintSetDom();
				String express =  expressImgComboBox.getSelectedItemDisplay();

				if (dom != null) {
					dom.getRootElement().removeChild(express);
					deleteStatusString = ExpressPrintLayout2.savaExpressPrintSetFormServer(dom);
				}

				isSave = false;
				newFilePath = null;
				newUrl = null;
				expressImgComboBox.actUponRefreshButton();
			}

			// Rebuilds the view for the new selection, notifies the combo box's bean, deletes the
			// cached print.xml, restores the cursor and shows a success message.
			public void doneBackgroundJob(ActionEvent e) {
				layoutComponent();
				ComboboxBean dataBean = expressImgComboBox.getComboboxBean();
				dataBean.fireValueChangeEvent();
				String cachePrintXmlPath = FilePersistCache.getCacheRootFolderPath()+"expressprint\\print.xml";
				File printFile = new File(cachePrintXmlPath);
				if(printFile.exists())
					printFile.delete();
				ExpressPrintToolComponents.this.setCursor(FunctionWindow.DEFAULT_CURSOR);
				FunctionWindow.displayInfoMesg("删除成功!");
			}
		};
	}
	
}
