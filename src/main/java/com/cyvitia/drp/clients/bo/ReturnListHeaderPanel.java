/*
 * Abstract query header for return order lists. Each filter control is created lazily by its
 * getter, so the change registration, the grid layout and the focus wiring all share one instance
 * per control. The three date intervals are the exception: only setValueChangeNotifierComponents
 * creates them, so it must run before getConditionPanel and registerFocusComponentOrder.
 * Subclasses supply getComboxType, which that method calls before fetching any control.
 * getQueryCondition adds the 零售店 attribute. Its value comes from the shop box, or from the login
 * company id when the login user type is "R".
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;

public abstract class ReturnListHeaderPanel extends OrderListHeadPanel
{

	/**
	 * The three date intervals are assigned only in setValueChangeNotifierComponents; no getter
	 * creates them.
	 */
	private IntervalDateField timeCreatedPeriod;

	private IntervalDateField orderDatePeriod;

	private IntervalDateField deliverTimePeriod;

	private SBTComboBox orderStatusComboBox;

	private SBTComboBox operateComboBox;

	private SBTComboBox retailCompanyComboBox;

	private TextInputLine orderNOInputLine;

	private SelectCompanyWindow selectCompanyWin;

	private SBTComboBox spprCombox;

	private SBTComboBox distCombox;
	private SelectCompanyWindow scWin;

	private SBTComboBox postGayCombox;// 在此场景作为退货单的过账人comBox

	private TextInputLine txtProductNo;

	private CacheDataCombobox itemBackCombox;

	private TextInputLine tempOrderNOInputLine;

	private SBTComboBox rtnTypeCombox;

	private static final long serialVersionUID = 20070204L;

	public ReturnListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	// 注意：查询条件成员追加在此！
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
		// Each interval is registered together with its from and to fields, so edits at either end
		// notify listeners.
		orderDatePeriod = new IntervalDateField();
		orderDatePeriod.setName("订货时间");
		editingComponents.add(orderDatePeriod);

		editingComponents.add(orderDatePeriod.getFromDateField());
		editingComponents.add(orderDatePeriod.getToDateField());

		deliverTimePeriod = new IntervalDateField();
		deliverTimePeriod.setName("收货时间");
		editingComponents.add(deliverTimePeriod);

		editingComponents.add(deliverTimePeriod.getFromDateField());
		editingComponents.add(deliverTimePeriod.getToDateField());

		timeCreatedPeriod = new IntervalDateField();
		timeCreatedPeriod.setName("制单时间");
		editingComponents.add(timeCreatedPeriod);

		editingComponents.add(timeCreatedPeriod.getFromDateField());
		editingComponents.add(timeCreatedPeriod.getToDateField());

		// The subclass hook runs first. Its void result is ignored, and any control it fetches
		// through a getter is the one added below.
		this.getComboxType();
		editingComponents.add(this.getRetailCompanyComboBox());
		editingComponents.add(this.getSelectCompanyWindow());
		editingComponents.add(this.getOperateComboBox());
		editingComponents.add(this.getItemBackCombox());
		editingComponents.add(this.getPostGayCombox());

		editingComponents.add(this.getTxtProductNo());
		editingComponents.add(this.getOrderNOInputLine());
		editingComponents.add(this.getTempOrderNOInputLine());
		editingComponents.add(this.getDistCombox());

		editingComponents.add(this.getSelectCompanyWindow());
		editingComponents.add(this.getOrderStatusComboBox());

		editingComponents.add(this.getRtnTypeCombox());
	}

	/**
	 * Built once from SelectConfig. A "blank" item showing a single space is inserted, and
	 * SELECT_BLANK_KEY is set as the default key.
	 */
	protected SBTComboBox getItemBackCombox() {
		if (itemBackCombox == null) {
			itemBackCombox = SelectConfig.getItembackComboBox();
			itemBackCombox.InsertItemAt("blank", " ");
			 
			itemBackCombox.setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY);//默认选择空白
			itemBackCombox.setName("明细备注");
		}
		return itemBackCombox;
	}

	/**
	 * Uses the same employee source as the creator box but is its own instance, with its own
	 * select-all text.
	 */
	protected SBTComboBox getPostGayCombox() {
		if (postGayCombox == null) {
			postGayCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi
					.getLoginCompanyUserID());
			postGayCombox.setName("过账人");
			postGayCombox.setSelectAll("所有过账人");
		}
		return postGayCombox;
	}

	protected SBTComboBox getOrderStatusComboBox() {
		if (orderStatusComboBox == null) {
			// The status box comes from SBTCtapi and only gets its label here.
			orderStatusComboBox = SBTCtapi.getOrderStadusCombox();
			orderStatusComboBox.setName("单据状态");
		}
		return orderStatusComboBox;
	}

	protected TextInputLine getTempOrderNOInputLine() {
		if (tempOrderNOInputLine == null) {
			tempOrderNOInputLine = new TextInputLine("                ");
			tempOrderNOInputLine.setName("临时单据号");
		}
		return tempOrderNOInputLine;
	}

	protected TextInputLine getOrderNOInputLine() {
		if (orderNOInputLine == null) {
			orderNOInputLine = new TextInputLine("                ");
			orderNOInputLine.setName("单据号");
		}
		return orderNOInputLine;
	}

	protected SBTComboBox getOperateComboBox() {
		if (operateComboBox == null) {
			operateComboBox = EmployeeCombox.getEmployeeCombox(SBTCtapi
					.getLoginCompanyUserID());
			operateComboBox.setName("制单人");
		}
		return operateComboBox;
	}

	/**
	 * The shop list comes from SBTCtapi.getDistAcceptCombox. getRetailCompany reads its selected
	 * key only for non-"R" logins.
	 */
	protected SBTComboBox getRetailCompanyComboBox() {
		if (retailCompanyComboBox == null) {
			retailCompanyComboBox = SBTCtapi.getDistAcceptCombox();
			retailCompanyComboBox.setName("零售店");
			retailCompanyComboBox.setSelectAll("所有零售店");
		}
		return retailCompanyComboBox;
	}

	protected TextInputLine getTxtProductNo() {
		if (txtProductNo == null) {
			txtProductNo = new TextInputLine();
			txtProductNo.setName("产品货号");
		}
		return txtProductNo;
	}

	/**
	 * Holds a blank entry keyed SELECT_BLANK_KEY with empty text, then two return kinds stored
	 * under the numeric keys 22 and 11 as given.
	 */
	protected SBTComboBox getRtnTypeCombox() {
		if (rtnTypeCombox == null) {
			rtnTypeCombox = new SBTComboBox();
			// 加入空白选项
			rtnTypeCombox.InsertItemAt(SBTSelectionItem.SELECT_BLANK_KEY, "");
			rtnTypeCombox.InsertItemAt(22, "采购退货");
			rtnTypeCombox.InsertItemAt(11,
					"批发退货");
			rtnTypeCombox.setName("退货类型");
		}
		return rtnTypeCombox;
	}

	@SuppressWarnings( { "deprecation" })
	protected abstract void getComboxType();

	protected SBTClientPanel getConditionPanel() {
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);

		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		theRtnPanel_.setLayout(g);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;

		// Each row ends with a full-width empty label, and gridwidth is reset to 1 so the labeled
		// fields of the next row sit side by side.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		
//		第5行
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, getTxtProductNo(), g, c);
		makeLabeledField(theRtnPanel_, getOrderNOInputLine(), g, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);
		// 第6行
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, getDistCombox(), g, c);
		// Puts the relabeled show line of the company window in the middle cell of this row.
		makeLabeledField(theRtnPanel_, this.getLayoutOfSup(), g, c);
		makeLabeledField(theRtnPanel_, getRtnTypeCombox(), g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);
		
//		第7行	
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, getPostGayCombox(), g, c);
		makeLabeledField(theRtnPanel_, getOrderStatusComboBox(), g, c);
		makeLabeledField(theRtnPanel_, getOperateComboBox(), g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);
		
		
		// 第8行		
		c.gridwidth = 1;
		// "R" logins get no shop box in the layout. getRetailCompany then uses the login company
		// id instead of any selection.
		if (!SBTCtapi.getLoginCompanyUserType().equals("R")) {
			makeLabeledField(theRtnPanel_, getRetailCompanyComboBox(), g, c);
		}
		makeLabeledField(theRtnPanel_, getItemBackCombox(), g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);
		
		// 第9行		
		c.gridwidth = 1;
		// The date intervals are used directly and would be null had
		// setValueChangeNotifierComponents not run.
		makeLabeledDateField(theRtnPanel_, orderDatePeriod, g, c);
		makeLabeledDateField(theRtnPanel_, deliverTimePeriod, g, c);
		makeLabeledDateField(theRtnPanel_, timeCreatedPeriod, g, c);

		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		return theRtnPanel_;
	}

	/**
	 * For a non-"R" login, the selected shop key is encoded with GF.encodeToStr. For an "R" login
	 * with id 305, the result is "305", whatever the box holds.
	 */
	private String getRetailCompany() {

		String retailCompany = "";
		if (!SBTCtapi.getLoginCompanyUserType().equals("R")) {
			retailCompany = GF.encodeToStr(getRetailCompanyComboBox()
					.getSelectedItemKey());
		} else {
			retailCompany = ""+SBTCtapi.getLoginCompanyUserID();
		}

		return retailCompany;
	}

	public Document getQueryCondition() {

		// Sets the shop filter, under the attribute "零售店", on the query element built by the
		// parent, which already holds the shop box's choice when one is made.
		Document dom = super.getQueryCondition();
		Element element = getQueryElement(dom);

		// 3. 设置零售店
		{
			String attributeKey = "零售店";
			// JDOM's setAttribute replaces any value already stored under the same name, so the
			// value set here is the one that remains.
			element.setAttribute(attributeKey, getRetailCompany());
		}

		return dom;
	}

//	 注意：上在选择供货方的组件名在此可修改。
	protected SBTComboBox getDistCombox() {
		// Built once from SBTCtapi.getDistCombox, with empty select-all text.
		if (distCombox == null) {
			distCombox = SBTCtapi.getDistCombox();
			distCombox.setName("发货方");
			distCombox.setSelectAll("");
		}
		return distCombox;
	}

	/**
	 * Uses the same source as distCombox but is a separate instance under another label.
	 */
	protected SBTComboBox getSpprCombox() {
		if (spprCombox == null) {
			spprCombox = SBTCtapi.getDistCombox();
			spprCombox.setName("收货方");
			spprCombox.setSelectAll("");
		}
		return spprCombox;
	}

	protected abstract String getReturnCode();

	// 注意：控件间的焦点导航指向也在此维护。
	protected void registerFocusComponentOrder() {
		// The text and combo filters form one loop: product number, order number, temporary
		// number, detail remark, return type, and back to product number.
		SBTCompMovingListener.connectLeftRight(getTxtProductNo(),
				getOrderNOInputLine());
		SBTCompMovingListener.connectLeftRight(getOrderNOInputLine(),
				getTempOrderNOInputLine());
		SBTCompMovingListener.connectLeftRight(getTempOrderNOInputLine(),
				getItemBackCombox());
		
		SBTCompMovingListener.connectLeftRight(getItemBackCombox(),
				getRtnTypeCombox());
		SBTCompMovingListener.connectLeftRight(getRtnTypeCombox(),
				getTxtProductNo());
		SBTCompMovingListener.connectLeftRight(orderDatePeriod, orderDatePeriod);
		SBTCompMovingListener.connectLeftRight(orderDatePeriod,
				getOrderStatusComboBox());
		SBTCompMovingListener.connectLeftRight(getOrderStatusComboBox(),
				orderDatePeriod);

		// Links the receive-date interval, the sender box and the receiver box in a loop.
		SBTCompMovingListener.connectLeftRight(deliverTimePeriod,
				deliverTimePeriod);
		SBTCompMovingListener.connectLeftRight(deliverTimePeriod,
				getDistCombox());
		SBTCompMovingListener.connectLeftRight(getDistCombox(), getSpprCombox());
		SBTCompMovingListener.connectLeftRight(getSpprCombox(),
				deliverTimePeriod);

		SBTCompMovingListener.connectLeftRight(orderDatePeriod, orderDatePeriod);
		// Links the order-date interval, the creator box and the shop box in a loop.
		SBTCompMovingListener.connectLeftRight(orderDatePeriod,
				getOperateComboBox());
		SBTCompMovingListener.connectLeftRight(getOperateComboBox(),
				getRetailCompanyComboBox());
		SBTCompMovingListener.connectLeftRight(getRetailCompanyComboBox(),
				orderDatePeriod);

	}

	/**
	 * Created once. Construction goes through createNewSelectCompanyWindow, so a subclass can
	 * change the window while the caching stays here.
	 */
	protected SelectCompanyWindow getSelectCompanyWindow() {
		if (selectCompanyWin == null) {
			selectCompanyWin = createNewSelectCompanyWindow();
		}
		return selectCompanyWin;
	}

	protected SelectCompanyWindow createNewSelectCompanyWindow() {
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), true);
	}

	// 注意：单位的前台显示组件标签或提示可在此完成。
	private TextInputLine getLayoutOfSup() {
		TextInputLine supName = this.getSelectCompanyWindow().getShowLine();
		this.getSelectCompanyWindow().setName("收货方");
		supName.setName("收货方");
		return supName;
	}
}
