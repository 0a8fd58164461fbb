/*
 * Builds the client panel that shows one stock-check group, with the group's check orders and the
 * actions that can be taken on them. The header shows a title, the group's company, warehouse and
 * date, a check-method selector with a help popup, and a row of buttons. The center shows the
 * shared order table inside a titled border. setCheckOrdersByGroup loads a group's orders into
 * that table, and each button's AsynActionListener does its checks and dialogs in prepareAction,
 * its server call in doActionInBackground, and its table and message updates in doneBackgroundJob.
 * Fields on each anonymous listener carry state between these phases.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.AlertPromptPopup;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTCheckGroup;
import com.cyvitia.common.transport.DTCheckInvOrder;
import com.cyvitia.common.transport.SBTDateUtils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

public class CheckInventoryDetailPanel extends SBTClientPanel {

	/**
	 * Used both when the border is first created and when a group is loaded, so the title is reset
	 * to the same text each time.
	 */
	private static final String BORDER_TITLE = " 盘 点 单 据 列 表 ";
	private CheckInventoryOrderTable theCheckOrderTable;//盘点单据列表
	private CheckInventoryContainer parentContainer;//父类容器，包含此类
	private SBTComboBox checkTypeComboBox;//盘点方法
	private SBTTitledBorder titleBorder;
	private CustomImageButton showProAndLoss;
	/**
	 * Set only by setCheckOrdersByGroup, and read when the header label is built.
	 */
	private DTCheckGroup checkGroup;//文件头
	/**
	 * A single label that getOtherLabel creates lazily and then only updates, so the label already
	 * placed in the header shows the new text.
	 */
	private SBTLabel otherLabel_;
	
	
	
	private static final long serialVersionUID = 20070124L;

	/**
	 * Only stores the container. The child components are built later in initComponents, and the
	 * action listeners call back into this container.
	 */
	public CheckInventoryDetailPanel(CheckInventoryContainer parentContainer) {
		this.parentContainer = parentContainer;
	}

	/**
	 * 根据盘点组显示盘点单据列表
	 * @param checkGroup_
	 */
	public void setCheckOrdersByGroup(DTCheckGroup checkGroup_) {
		// The group is stored before the table is filled, so a later getOtherLabel(checkGroup) or
		// header rebuild sees the same group.
		checkGroup = checkGroup_;
		SBTTitledBorder theBorder = getTitleBorder();
		theBorder.setTitle(BORDER_TITLE);
		CheckInventoryOrderTable checkOrderTable = getCheckInventoryOrderTable();
		// The group's order list becomes the table's data, and populateTable(true) redraws the
		// rows from it.
		checkOrderTable.setDataVector(checkGroup.getCheckOrders());
		checkOrderTable.populateTable(true);
	}

	/**
	 * Created lazily so that getCenterPanel and setCheckOrdersByGroup both work on the same border
	 * object.
	 */
	private SBTTitledBorder getTitleBorder() {
		if (titleBorder == null) {
			titleBorder = new SBTTitledBorder(BORDER_TITLE);
			titleBorder.setTitleJustification(1);
		}
		return titleBorder;
	}

	@Override
	protected void initComponents() {
		// Clears any earlier children so that calling this again rebuilds the panel instead of
		// adding a second copy.
		removeAll();
		setLayout(new BorderLayout());

		add(getDetailPanel(), BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	}

	/**
	 * Stacks the header over the order table, then wraps the result in a ShapedPanel whose frame
	 * comes from the eight image pieces of GF.CHECK_INVE_DOWN_IMAGE. That panel is filled with a
	 * gradient between the two content colors.
	 */
	private SBTSimplePanel getDetailPanel() {
		SBTSimplePanel detailPanel = new SBTSimplePanel();
		detailPanel.setLayout(new BorderLayout());

		detailPanel.add(getTopPanel(), BorderLayout.NORTH);
		detailPanel.add(getCenterPanel(), BorderLayout.CENTER);

		detailPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 3));
		ShapedPanel shapedPanel = new ShapedPanel(detailPanel,
				GF.CHECK_INVE_DOWN_IMAGE.upLeftIcon,
				GF.CHECK_INVE_DOWN_IMAGE.upRightIcon,
				GF.CHECK_INVE_DOWN_IMAGE.upCenterIcon,
				GF.CHECK_INVE_DOWN_IMAGE.downLeftIcon,
				GF.CHECK_INVE_DOWN_IMAGE.downRightIcon,
				GF.CHECK_INVE_DOWN_IMAGE.downCenterIcon,
				GF.CHECK_INVE_DOWN_IMAGE.centerLeftIcon,
				GF.CHECK_INVE_DOWN_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_CONTENT_BEGAIN,
				GF.UI.COLOR_CONTENT_END);
		return shapedPanel;
	}

	/**
	 * The header is not opaque, so the gradient of the ShapedPanel behind it shows through. The
	 * left and right halves get equal widths.
	 */
	private SBTClientPanel getTopPanel() {
		SBTClientPanel topPanel = new SBTClientPanel();
		topPanel.setOpaque(false);
		topPanel.setLayout(new GridLayout(1, 2));//上面分成左右
		topPanel.add(getTopLeftPanel());
		topPanel.add(getTopRightPanel());
		return topPanel;
	}

	/**
	 * Lays out three rows: the title, the company and date line, and the check-method row. Each
	 * row is one field with gridwidth 1 followed by an empty label with REMAINDER that ends the
	 * row.
	 */
	private SBTClientPanel getTopLeftPanel() {//左上面板
		SBTClientPanel topLeftPanel = new SBTClientPanel();
		topLeftPanel.setOpaque(false);

		GridBagLayout g_ = new GridBagLayout();
		GridBagConstraints c_ = new GridBagConstraints();
		topLeftPanel.setLayout(g_);
		g_.setConstraints(topLeftPanel, c_);
		
        // The settings apply to every row. A top inset of -5 pulls each row up, and weightx 1.0
        // lets the field and its filler share the extra width.
        c_.fill = GridBagConstraints.BOTH;
        c_.weightx = 1.0;
        c_.insets = new Insets(-5,0,0,0);
        
        // The same constraints object is changed between makeField calls. This works because
        // GridBagLayout keeps its own copy on setConstraints.
        c_.gridwidth = 1;
		SBTClientPanel titlePanel = new SBTClientPanel();
		titlePanel.setOpaque(false);
		titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		SBTLabel titleLabel = new SBTLabel("平账或添加盘点单");
		titleLabel.setFont(new Font("黑体", Font.PLAIN, 16));
		titlePanel.add(new SBTImageButton("3"));
		titlePanel.add(titleLabel);
		makeField(topLeftPanel, titlePanel, g_, c_);
		
		// The empty filler closes the first row, so the next field starts on a new line.
		c_.gridwidth = GridBagConstraints.REMAINDER;
        SBTLabel emptyLabel = new SBTLabel();
        makeField(topLeftPanel, emptyLabel, g_, c_);
        
		c_.gridwidth = 1;//作为左面板上的第1列
		makeField(topLeftPanel, getOtherInfoPanel(), g_, c_);
		
		c_.gridwidth = GridBagConstraints.REMAINDER;//结束作为1列
        SBTLabel emptyLabel1 = new SBTLabel();
        makeField(topLeftPanel, emptyLabel1, g_, c_);
        
		c_.gridwidth = 1;//作为左面板上的第2列
		makeField(topLeftPanel, getBlnMethodPanel(), g_, c_);
		
		c_.gridwidth = GridBagConstraints.REMAINDER;//结束作为第2列
        SBTLabel emptyLabel2 = new SBTLabel();
        makeField(topLeftPanel, emptyLabel2, g_, c_);

		return topLeftPanel;
	}
	
	/**
	 * Fills the shared label from the given group. A null group leaves the name and warehouse as a
	 * single space and formats CSF.ZeroTimeValue as the date.
	 */
	public SBTLabel getOtherLabel(final DTCheckGroup checkGroup){
		String name_=" ";
		String house_=" ";
		Long time_=CSF.ZeroTimeValue;
		if (otherLabel_ == null)
			otherLabel_ = new SBTLabel();
		// While the panel is first built, checkGroup may still be unset. The label then shows
		// these defaults until it is called again with a group.
		if(checkGroup!=null){
			name_=checkGroup.getCompanyName();
			house_=checkGroup.getWarehouse();
			time_=checkGroup.getOrderTime();
		}
		otherLabel_.setText("      单位名称："+name_+" | "+"库位"+"："+house_+" | 盘点日期："+SBTDateUtils.format(time_.longValue()));
		
		return otherLabel_;
	}
	
	/**
	 * Wraps the shared label in a left-aligned flow panel for the second header row.
	 */
	private SBTSimplePanel getOtherInfoPanel() {
		SBTSimplePanel otherPanel_ = new SBTSimplePanel();
		otherPanel_.setOpaque(false);
		otherPanel_.setLayout(new FlowLayout(FlowLayout.LEFT));
		otherPanel_.add(getOtherLabel(this.checkGroup));
		return otherPanel_;
	}

	/**
	 * Puts the table's scroll view inside the shared titled border. The table comes from
	 * getCheckInventoryOrderTable, so the data loaded by setCheckOrdersByGroup appears here.
	 */
	private SBTSimplePanel getCenterPanel() {// 中间显示盘点表
		SBTSimplePanel bottomPanel = new SBTSimplePanel();
		bottomPanel.setOpaque(false);
		SBTTitledBorder theBorder = getTitleBorder();
		bottomPanel.setBorder(theBorder);
		bottomPanel.setLayout(new BorderLayout());

		CheckInventoryOrderTable checkOrderTable = getCheckInventoryOrderTable();
		bottomPanel.add(checkOrderTable.getTableView(), BorderLayout.CENTER);

		return bottomPanel;
	}

	/**
	 * Maps the selected combo key to a string. The blank item gives "", and the other items give
	 * their keys "true" or "false", which the balance action parses with Boolean.parseBoolean.
	 */
	public String getCheckType() {
		Object o = checkTypeComboBox.getSelectedItemKey();
		String rtn;
		// Example: choosing 全盘 yields "true", so fullBalance is true and the group status becomes
		// 已全盘. The blank item yields "", which prepareAction rejects.
		if (o.equals(SBTSelectionItem.SELECT_BLANK_KEY))
			rtn = "";
		else
			rtn = String.valueOf(o);
		return rtn;
	}

	protected SBTComboBox getCheckTypeComboBox() {
		if (checkTypeComboBox == null) {
			checkTypeComboBox = new SBTComboBox();
			// The blank item is added first, so until the user chooses a method the key is
			// SELECT_BLANK_KEY and getCheckType returns "".
			checkTypeComboBox.addItem(SBTSelectionItem.BLANKITEM);
			checkTypeComboBox.InsertItemAt("true", "全盘");
			checkTypeComboBox.InsertItemAt("false", "抽盘");

		}
		return checkTypeComboBox;
	}

	/**
	 * The row with the check-method combo and a borderless icon button that explains the two
	 * methods.
	 */
	private SBTClientPanel getBlnMethodPanel() {// 平账设置
		SBTClientPanel methodPanel = new SBTClientPanel();
		methodPanel.setOpaque(false);
		methodPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		SBTLabel prompt = new SBTLabel("      盘点方式：");
		methodPanel.add(prompt);

		methodPanel.add(getCheckTypeComboBox());
		
		// --点击，显示盘点方式说明按钮
		SBTButton btn_readme = new SBTButton();
		btn_readme.setIcon(new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newUI/button/question.png")));
		btn_readme.setBorder(null);
		btn_readme.setContentAreaFilled(false);
		// Only shows an HTML explanation in AlertPromptPopup. It returns false and overrides no
		// background method.
		btn_readme.addActionListener(new AsynActionListener(){
			public boolean prepareAction(ActionEvent e) {
				String content = "<center>盘点方式说明</center>"
						       +"抽盘：抽盘是只盘点仓库中部分产品，其中，只有被盘点的产品库存发生变化，<br>"
                               +"&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp没有盘点的产品，库存不会改变；比如，只抽盘点产品A101，则只有A101<br>"
                               +"&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp抽盘的数量覆盖原库存数量，其它产品数量不发生变化。<br>"
						       +"全盘：全盘是指仓库中所有产品都进行实物盘点，并把实物盘点数据录入到盘<br>"
                               +"&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp点单中；全盘后，会以新的盘点数量覆盖原软件中库存中所有产品的数据。<br>";
				AlertPromptPopup.popup(null, content, 580000000L, null, true);
				return false;
			}
		});
		methodPanel.add(btn_readme);//添加显示盘点方式说明按钮
		// --点击，显示盘点方式说明按钮

		return methodPanel;
	}

	/**
	 * Holds the action buttons on the east side of the header. Each button is an icon with its
	 * text centered below it.
	 */
	private SBTClientPanel getTopRightPanel() {
		SBTClientPanel topPanel = new SBTClientPanel();
		topPanel.setOpaque(false);
		topPanel.setLayout(new BorderLayout());

		// 右上文字说明
		SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();
		theDesc_.setEditable(false);
		theDesc_.setText("<html><body><font size=4 color=red>下表是这个盘点任务下的盘点单，请确认盘点数量后，<br>点击平账按纽使盘点数量生效；或添加盘点单继续盘点。</font></body></html>");

		SBTClientPanel buttonPanel = new SBTClientPanel();
		buttonPanel.setOpaque(false);

		//删除按钮
		Icon deleteIcon=new ImageIcon(this.getClass().getResource("/com/cyvitia/common/images/newUI/button/importReportIcon.png"));//导入图标
		CustomImageButton deleteButton=new CustomImageButton("删除",53);
		deleteButton.setIcon(deleteIcon);
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setIconTextGap(0);
		deleteButton.addActionListener(this.getDeleteActionListner());
		// The delete button is added only when an admin user is logged in. Other users never see
		// it, though its listener is still created.
		if(SBTCtapi.isAdminUserLogin()){
			buttonPanel.add(deleteButton);
		}
		// 管理按钮
		Icon InventoryInIcon = new ImageIcon(getClass().getResource(
				"/com/cyvitia/common/images/newUI/button/blanceIcon.png"));
		CustomImageButton inventoryManage = new CustomImageButton("平账",
				112);
		inventoryManage.setIcon(InventoryInIcon);
		inventoryManage.setVerticalTextPosition(SwingConstants.BOTTOM);
		inventoryManage.setHorizontalTextPosition(SwingConstants.CENTER);
		inventoryManage.setIconTextGap(0);
		inventoryManage.addActionListener(this.getInvMngActionListner());
		buttonPanel.add(inventoryManage);
		// 添加按钮
		Icon newIcon = new ImageIcon(getClass().getResource(
				"/com/cyvitia/common/images/newUI/button/addBlanceIcon.png"));
		CustomImageButton newButton = new CustomImageButton("添加盘点单",
				113);
		newButton.setIcon(newIcon);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setIconTextGap(0);
		newButton.addActionListener(this.getAddNewActionListener());
		buttonPanel.add(newButton);
		// 盘点损益按钮
		Icon proAndLossIcon = new ImageIcon(getClass().getResource(
				"/com/cyvitia/common/images/newUI/button/showBlanceIcon.png"));
		showProAndLoss = new CustomImageButton("显示损益表",
				114);
		showProAndLoss.setIcon(proAndLossIcon);
		showProAndLoss.setVerticalTextPosition(SwingConstants.BOTTOM);
		showProAndLoss.setHorizontalTextPosition(SwingConstants.CENTER);
		showProAndLoss.setIconTextGap(0);
		showProAndLoss.addActionListener(this.getInvPandLActionListner());
		buttonPanel.add(showProAndLoss);
		// 导出按钮
		Icon exportIcon = new ImageIcon(this.getClass().getResource(
				"/com/cyvitia/common/images/newUI/button/importReportIcon.png"));// 图标
		CustomImageButton exportButton = new CustomImageButton("导出",
				115);
		exportButton.setIcon(exportIcon);
		exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exportButton.setIconTextGap(0);
		exportButton.addActionListener(this.getExportActionListner());
		buttonPanel.add(exportButton);

		topPanel.add(buttonPanel, BorderLayout.EAST);//右上显示按钮栏

		return topPanel;
	}

	/**
	 * Gives the table's scroll pane a new viewport that shows the table again, so the pane is
	 * re-attached to the shared table.
	 */
	public void refresh() {
		CheckInventoryOrderTable checkOrderTable = getCheckInventoryOrderTable();
		SBTScrollPane theComp = checkOrderTable.getTableView();
		theComp.setViewport(new JViewport());
		theComp.getViewport().setView(checkOrderTable);
	}

	/**
	 * Exposes the profit-and-loss button so that other code can reach it, for example to change
	 * its state.
	 */
	public CustomImageButton getProAndLossButton() {
		return this.showProAndLoss;
	}

	/**
	 * Uses the static THE_INSTANCE, so this panel and any other code using that instance share one
	 * table. On first access here, its data is replaced with an empty vector.
	 */
	public CheckInventoryOrderTable getCheckInventoryOrderTable() {
		if (theCheckOrderTable == null) {
			theCheckOrderTable = CheckInventoryOrderTable.THE_INSTANCE;
			theCheckOrderTable.setDataVector(new DefaultTableDataVector());
		}
		return theCheckOrderTable;
	}
	
	//--盘点明细单平账
	private AsynActionListener getInvMngActionListner() {
		// The balance action. Its fields keep the order IDs, the method, and the server message
		// from one phase to the next.
		AsynActionListener rtn = new AsynActionListener() {
			private ArrayList<String> orderIDs;
			private String checkType;
			private String msgReturnedFromServer;

			public boolean prepareAction(ActionEvent e) {
				// The container can refuse the action, and the listener then stops without a
				// message from this code.
				if(!parentContainer.isCanDealWithInv())
					return false;
				// 传递盘点单ID和盘点类型,以平帐
				CheckInventoryOrderTable theOrderTable = getCheckInventoryOrderTable();
				int keyIndex = theOrderTable
						.getColumnIndexByModel("KEY_COLUMN_NAME");

				orderIDs = new ArrayList<String>();
				// Collects the key of every row, not only the selected ones, so balancing always
				// covers all orders of the group shown.
				for (int i = 0; i < theOrderTable.getRowCount(); i++) {
					String key = GF.encodeToStr(theOrderTable
							.getValueAtColumnModelIndex(i, keyIndex));
					orderIDs.add(key);
				}

				if (orderIDs.size() < 1) {
					FunctionWindow.displayWarningMesg("请选择要平账的盘点任务！",
							parentContainer);
					return false;
				}

				// The method is read here, on the event thread, and kept for the background and
				// done phases.
				checkType = getCheckType();
				if (GF.isBlank(checkType)) {
					FunctionWindow.displayWarningMesg("请选择盘点方式！",
							parentContainer);
					return false;
				}

				// Any answer other than Yes, including closing the dialog, cancels the action.
				if (JOptionPane.showConfirmDialog(parentContainer,"确定要平账已选的盘点任务吗?", "提示",
						JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return false;

				return true;
			}

			public void doActionInBackground(ActionEvent e) {// 平账
				// Example: "true" gives a full balance, and "false" gives a partial one.
				boolean fullBalance = Boolean.parseBoolean(checkType);// 是否全平
				if (orderIDs.size() > 0) {
					CSTObject obj_ = com.cyvitia.drp.clients.bo.OrderCheck.post(
							orderIDs, fullBalance);// 发送信息到服务器
					// The result is reduced to one message. The server's return object becomes its
					// text, a null reply becomes 平帐失败。, and a null return object adds the server's
					// message in brackets.
					if (obj_ != null && obj_.getReturnObject() != null)
						msgReturnedFromServer = obj_.getReturnObject()
								.toString();
					else if (obj_ == null)
						msgReturnedFromServer = "平帐失败。";
					else
						msgReturnedFromServer = "平帐失败(" + obj_.getMessage() + ")";
				}
			}

			// Only an exact 平账成功 from the server counts as success. Any other text is shown as an
			// error, and the tables are left unchanged.
			public void doneBackgroundJob(ActionEvent e) {
				boolean fullBalance = Boolean.parseBoolean(checkType); // 是否全平
				// 显示服务器返回的信息
				if (msgReturnedFromServer.equals("平账成功")) {
					// The inventory data is refreshed because the balance changed stock
					// quantities.
					InventoryBean.refresh();
					FunctionWindow.displayInfoMesg(msgReturnedFromServer + "!");

					// 刷新组盘点单的状态
					CheckInventoryOrderGroupTable groupTable = parentContainer
							.getBottomPanel().getCheckInventoryOrderGroupTable();
					// The group row updated is whichever row of the parent's group table is
					// selected now, after the background call.
					int groupRowIndex = groupTable.getSelectedRow();
					String status = "已抽盘";
					if (fullBalance)
						status = "已全盘";
					groupTable.setValueAtModelIndex(status, groupRowIndex,
							DTCheckGroup.orderStatusIndex);

					// 刷新明细单的状态
					CheckInventoryOrderTable theOrderTable = getCheckInventoryOrderTable();
					// Every order row is marked 已平账, which matches the IDs that were sent, since
					// all rows were collected.
					for (int j = 0; j < theOrderTable.getRowCount(); j++) {
						theOrderTable.setValueAtModelIndex("已平账", j,
								DTCheckInvOrder.orderstatus);
					}
				} else
					FunctionWindow.displayErrorMesg(msgReturnedFromServer);

			}

			public String getWaitingPrompt(ActionEvent e) {
				return "正在平帐。。。";
			}

		};
		return rtn;
	}//--盘点明细单平账结束
	
	
	

	
	//--盘点损益表
	private AsynActionListener getInvPandLActionListner() {// 盘点损益表
		// The profit-and-loss action. It keeps the table and the server reply as fields so the
		// done phase can check the reply.
		AsynActionListener rtn = new AsynActionListener() {
			private CheckInventoryOrderTable theOrderTable;
			private CSTObject objReturnedFromServer;

			public boolean prepareAction(ActionEvent e) {
				theOrderTable = getCheckInventoryOrderTable();
				if (theOrderTable.getRowCount() == 0) {
					FunctionWindow.displayWarningMesg("请选择盘点任务！");
					return false;
				}

				return true;
			}

			// Sends the server an XML document with one itemNode per table row, each holding the
			// row's key as orderID, together with the order type and login company in the action
			// string.
			public void doActionInBackground(ActionEvent e) {
				Element root = new Element("root");
				Document dom = new Document(root);

				int keyIndex = theOrderTable
						.getColumnIndexByModel("KEY_COLUMN_NAME");
				for (int i = 0; i < theOrderTable.getRowCount(); i++) {
					Element itemNode = new Element("itemNode");
					String orderID = CSF.encodeToStr(theOrderTable
							.getValueAtColumnModelIndex(i, keyIndex));
					itemNode.addAttribute("orderID", orderID);
					root.addContent(itemNode);
				}

				// 由服务器端执行盘点损益表
				String actionStr = "18018&mode=showProfitAndLoss"
						+ "&orderType="+parentContainer.getOrderType()
						+"&companyID="+SBTCtapi.getLoginCompanyUserID();
				// The reply is expected to carry a Document that lists fileNode elements.
				objReturnedFromServer = SbtHttpComm.getPostResult(actionStr,
						dom);

				// The file list is opened from the background thread. A null reply or return
				// object leaves it to doneBackgroundJob to warn. A reply whose return object is
				// not a Document fails on the cast.
				if (objReturnedFromServer != null
						&& objReturnedFromServer.getReturnObject() != null)
					openCheckOrderFile((Document) objReturnedFromServer
							.getReturnObject());
			}

			// Only the case with no reply or no return object is handled here. The success path
			// has already opened the files in the background.
			public void doneBackgroundJob(ActionEvent e) {
				if (objReturnedFromServer == null
						|| objReturnedFromServer.getReturnObject() == null) {
					FunctionWindow.displayWarningMesg("没有盘点损益表!");
					return;
				}
			}

			public String getWaitingPrompt(ActionEvent e) {
				return "正在计算盘点损益。。。";
			}

			// Opens each fileNode's fileName as a web page under the checkorder data path on the
			// host given by GF.getHost(). A missing root or child list opens nothing.
			private void openCheckOrderFile(Document rtn_) {
				if (rtn_.getRootElement() != null) {
					List<Element> lsResult = GF.castList(Element.class, rtn_
							.getRootElement().getChildren("fileNode"));
					if (lsResult != null) {
						for (int i = 0; i < lsResult.size(); i++) {
							Element fileNode = lsResult.get(i);
							String fileName_ = fileNode
									.getAttributeValue("fileName");

							GF.showWebPage("http://" + GF.getHost() + "/data/checkorder/"
									+fileName_);

						}
					}
				}
			}
		};
		return rtn;
	}// --盘点损益表结束
	
	
	
	
	
	/**
	 * Export runs entirely in prepareAction, which sets the sheet's titles from the parent
	 * container, writes the table out, and returns false.
	 */
	private AsynActionListener getExportActionListner() {//导出
		AsynActionListener rtn = new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				CheckInventoryOrderTable theOrderTable = getCheckInventoryOrderTable();
				theOrderTable.setExcelTopTitle("盘点查询");// 标题
				theOrderTable.setExcelSmallTitle(parentContainer.getSmallTitleForExcel());//标题名称
				theOrderTable.exportDataToExcel();
				
				return false;
			}
		};
		return rtn;
	}
	
	// 删除盘点明细单数据库中的数据
	private ActionListener getDeleteActionListner() {// 删除
		// The delete action. It keeps the table and the reply so the done phase can remove rows.
		AsynActionListener rtn = new AsynActionListener() {
			private CheckInventoryOrderTable theOrderTable;
			private CSTObject objReturnedFromServer;

			// This only checks that the table has rows. The rows actually deleted are the selected
			// ones, collected in the background phase.
			public boolean prepareAction(ActionEvent e) {
				theOrderTable = getCheckInventoryOrderTable();
				if (theOrderTable.getRowCount() == 0) {
					FunctionWindow.displayWarningMesg("没有盘点任务可删除！");
					return false;
				}

				int message = FunctionWindow.showDialog("提示信息", "你确定要删除吗?");
				CSF.logInfo("Test====  "+message);
				// Only yes goes on to delete; no, or closing the dialog, cancels.
				if (message!=JOptionPane.YES_OPTION) {
					return false;
				}

				return true;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				int keyIndex = theOrderTable
						.getColumnIndexByModel("KEY_COLUMN_NAME");
				List<Integer> pdids = new ArrayList<Integer>();
				// Each selected row's key is converted to an int with Integer.valueOf. A key that
				// is not numeric throws here, before anything is posted.
				int[] selectedRows = theOrderTable.getSelectedRows();
				for (int i = 0; i < selectedRows.length; i++) {
					String orderID = CSF.encodeToStr(theOrderTable
							.getValueAtColumnModelIndex(selectedRows[i], keyIndex));
					int pdid= Integer.valueOf(orderID);
					pdids.add(pdid);
				}
				// The IDs are posted as a List<Integer>, and the reply's message is checked in
				// doneBackgroundJob.
				objReturnedFromServer = SbtHttpComm.getPostResult("18018&mode=DeletePdOrder", pdids);
				
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				// Only the server's 删除成功 counts as success; another reply's message is shown
				// instead, and a null reply shows nothing to the user.
				if(objReturnedFromServer!=null && "删除成功".equals(objReturnedFromServer.getMessage())){
					// The selection is read again here, so the rows removed are those selected
					// when the job finishes.
					theOrderTable.deleteRowByModelIndexs(theOrderTable.getSelectedRows());
					FunctionWindow.displayWarningMesg("删除成功!");
				} else if(objReturnedFromServer!=null){
					FunctionWindow.displayWarningMesg(objReturnedFromServer.getMessage());
				}
			}

		};
		return rtn;
	}//--删除数据库中的数据结束
	
	
	
	
	
	/**
	 * Adding a check order is passed straight to the parent container's new_check_order, and this
	 * listener returns false.
	 */
	private AsynActionListener getAddNewActionListener() {//添加新盘点单
		AsynActionListener rtn = new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				parentContainer.new_check_order();

				return false;
			}
		};
		return rtn;
	}//--添加新盘点单结束

	/**
	 * Registers the field's constraints on the layout and then adds it. The constraints must be
	 * set first so that the field is placed with them when it is added.
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout g_, GridBagConstraints c_) {
		g_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}
}
