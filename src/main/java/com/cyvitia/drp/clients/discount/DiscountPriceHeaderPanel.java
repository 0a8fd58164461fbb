/*
 * Abstract header panel for editing a discount scheme's name, remark, start date and end date.
 * Construction registers the names of required components as required columns on the scheme's
 * column identifier; setRequiredComponents lists the two date fields and the name field. The edit
 * form puts the subclass's help pane above a grid of labelled fields. setHeaderComponentValues
 * pushes a scheme, or null, into the container, item table, tool bar and these fields. Each field
 * getter creates its field on first use and names it after the scheme property it shows.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.drp.clients.bo.DyDataHeaderPanel;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;

public abstract class DiscountPriceHeaderPanel extends DyDataHeaderPanel<DiscountPrice> {
	protected SBTPrompt labName;
	protected SBTPrompt labDesc;
	protected SBTPrompt labStartTime;
	protected SBTPrompt labEndTime;
	private TextInputLine txtName;
	private TextInputLine txtDesc;
	private DateField dfStartTime;
	private DateField dfEndTime;

	private static final long serialVersionUID = 20090413L;
	protected abstract SBTHtmlEditorPane makeTheDescPane();
	protected DiscountPriceHeaderPanel(DiscountPriceMngContainer myParentContainer_) {
		super(myParentContainer_);
		init();
	}
	private void init(){
		
		labStartTime = new SBTPrompt("开始时间");
		labEndTime = new SBTPrompt("结束时间");
		
		// This runs from the constructor, so getDyData and getRequiredComponents must already
		// return usable values before any subclass constructor body runs.
		setPropertyToDiscountColumnIdentifier();
		
	}
	private void setPropertyToDiscountColumnIdentifier(){
		DiscountPrice	order	=	getDyData();
		DyDataColumnIdentifier columnIdentifier	=	order.getDyDataInfoColumnNames();
		ArrayList<ValueChangedComponent> editingComponents = getRequiredComponents();
		// Only components that report isRequired are registered, and each is registered by its
		// component name.
		for (int i = 0; i < editingComponents.size(); i++){
			ValueChangedComponent component = editingComponents.get(i);
			if(component.isRequired())
				columnIdentifier.setRequiredColumns(component.getName());
		}
	}
	
	
	protected TextInputLine getTxtDesc(){
		if(txtDesc==null){
			txtDesc = new TextInputLine();
			// This name is what setPropertyToDiscountColumnIdentifier registers as a required
			// column, and it matches the property key read in setHeaderComponentValues.
			txtDesc.setName("备注");
			}
		return txtDesc;
	}
	
	protected TextInputLine getTxtName(){
		if(txtName==null){
			txtName = new TextInputLine();
			txtName.setName("名称");
			}
		return txtName;
	}
	
	protected DateField getDfStartTime(){
		if(dfStartTime==null){
			dfStartTime = new DateField(1);
			dfStartTime.setSize(6);
			dfStartTime.setName("开始时间");
			}
		return dfStartTime;
	}

	protected DateField getDfEndTime(){
		if(dfEndTime==null){
			dfEndTime = new DateField(2);
			dfEndTime.setSize(6);
			dfEndTime.setName("结束时间");
			}
		return dfEndTime;
	}



	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents)
	{
		// Marks start date, end date and name as required; the remark field is left optional.
		requiredComponents.add(getDfStartTime());
		requiredComponents.add(getDfEndTime());
		requiredComponents.add(getTxtName());
	}
	protected SBTClientPanel getTopPanel() {
			SBTClientPanel topPanel = new SBTClientPanel();
			topPanel.setLayout(new BorderLayout());
			topPanel.add(getTitlePanel(), BorderLayout.CENTER);
			return topPanel;
	}
	
	protected SBTClientPanel getTitlePanel(){

		SBTClientPanel titlePanel = new SBTClientPanel();
		SBTLabel titleLabel = new SBTLabel(((DiscountPriceMngContainer)getDyDataContainer()).getBorderTitle());
		titlePanel.add(titleLabel);
		ShapedPanel shapedPanel=new ShapedPanel(titlePanel,
				GF.TOP_IMAGE.upLeftIcon,GF.TOP_IMAGE.upRightIcon,
				GF.TOP_IMAGE.upCenterIcon,GF.TOP_IMAGE.downLeftIcon,
				GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
				GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
		return shapedPanel;
}
	
	
	/**显示编辑单据方案页面
	 */
	protected SBTClientPanel constructEditFieldPanel() {
		SBTClientPanel editFieldsPanel = new SBTClientPanel();// 界面层
		SBTClientPanel panel = new SBTClientPanel();
		GridBagLayout gridbag_ = new GridBagLayout();
		// The help text comes from the subclass, so each scheme type supplies its own
		// instructions.
		SBTHtmlEditorPane theDesc_ = makeTheDescPane();
		theDesc_.setOpaque(false);
		panel.setLayout(gridbag_);
		// The rows go in this order: name, remark, an empty label, start time, end time, and
		// another empty label; the last argument is passed unchanged to makeLabeledField or
		// makeField.
		makeLabeledField(panel, getTxtName(),  gridbag_, 1);
		makeLabeledField(panel, getTxtDesc(), gridbag_, 1);
		makeField(panel, new SBTLabel(),  gridbag_,  0);
		makeLabeledField(panel, getDfStartTime(), gridbag_, 1);
		makeLabeledField(panel, getDfEndTime(), gridbag_, 1);
		makeField(panel, new SBTLabel(),  gridbag_,  0);		
		editFieldsPanel.setLayout(new BorderLayout());
		SBTClientPanel helpPanel = new SBTClientPanel();// 界面层
		helpPanel.add(theDesc_);
		editFieldsPanel.add(helpPanel, BorderLayout.NORTH);
		editFieldsPanel.add(panel, BorderLayout.CENTER);
		return editFieldsPanel;

	}
	
	public void setHeaderComponentValues(DiscountPrice cp) {
		DiscountPriceMngContainer container = (DiscountPriceMngContainer) getDyDataContainer();
		if (cp != null) {
			// Editability of the whole container follows the scheme, and then the item table and
			// the header page receive it.
			container.setEnabled(cp.isEditable());	  	
			container.getItemTable().setDiscountPrice(cp);
			container.getHeaderPanel().putDataToEditingPage(cp);
		} else {
			// With no scheme the container is enabled, which leaves the form ready for input.
			container.setEnabled(true);
			}
		// This is called for null too, so the tool bar state is refreshed whatever the selection.
		container.setToolBarButtonStatus(cp);
			
		String txt,desc;
		SBTDate startTime,endTime;
		// A null scheme sets every field to null, which clears the name box, the remark box and
		// both dates.
		if(cp==null){
			txt= null;
			desc= null;
			startTime= null;
			endTime= null;
		}else{
			txt= cp.getPropertyStringValue("名称");
			desc= cp.getPropertyStringValue("备注");		
			startTime= cp.getPropertySBTDateValue("开始时间");
			endTime= cp.getPropertySBTDateValue("结束时间");
		}
		
		getTxtName().setText(txt);

		getTxtDesc().setText(desc);
		getDfStartTime().setDate(startTime);
		getDfEndTime().setDate(endTime);
	}



	/**
	 * 换到指定字段编辑框的头部
	 */
	public void requestEditFocus() {
		// Focus goes to the name field, the first field in the edit form.
		getTxtName().requestFocus();
	}

}
