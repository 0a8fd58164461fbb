/*
 * Builds the header form of a pay/receive order and a display row showing balance, available and
 * remaining amounts. The form holds company, date, series number, pay type, pay way, bank account,
 * assessor, remark and the entered amount. fireAmountChanged combines three values into the
 * available and remaining figures: the entered amount, the optional balance and the item table's
 * this-amount total. checkAmountAvailable reads those displayed figures back to decide whether the
 * allocation may stand. Combo boxes and the checkbox are created lazily by their getters and
 * reused, so layout, reset and checks all go through the same instances. Subclasses supply the pay
 * type map, company combo, field labels, item query string and spare-amount prompt.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.AmountInputLine;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTComboBoxLazy;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersCompany;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;
import com.cyvitia.drp.clients.bo.CompanyInfoButton;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderHeaderPanel;
import com.cyvitia.drp.clients.components.ProductBaseMngComboBox;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

public abstract class ReceivableHeaderPanel
                           extends OrderHeaderPanel
		                   implements FocusListener, KeyListener

{
	

	public static final int BOTTOM_HEIGHT = 30;
	
	private static final long serialVersionUID = 20081216L;

	/**
	 * Field initializers such as displayPayAmount have already run here, because they execute
	 * right after the super call and before the rest of this body.
	 */
	protected ReceivableHeaderPanel(OrderContainer myParentContainer_)
	{
		super(myParentContainer_);	

		// Subclass label setup runs before init. getCompanyCombox takes labCompany's text only
		// when it first creates the combo, so labels set after that would not reach it.
		initFieldLabs();
        init();		
	}

	
	
	private void init()
	{
		// Leaving the amount field triggers focusLost, which recomputes available and remaining
		// amounts without waiting for a save.
		displayPayAmount.addFocusListener(this);

		getUseBalanceCheckBox().addItemListener(this);
		
		getNamePrompt().setText("单 号");

	}

	
	
    /**
     * Appends the company, date, pay type and amount components. The caller owns the list and
     * entries already in it stay.
     */
    @Override
    public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents)
    {
        
        
        requiredComponents.add(getCompanyCombox());
        requiredComponents.add(dfInputDate);

        requiredComponents.add(getPayTypeCombox());
        requiredComponents.add(displayPayAmount);
        
    }



    @Override
    public void setQtyAndAmount()
    {
        // Copies the order's total quantity and formatted total amount into the header.
        OrderFashion theOrder_ = getDyData();
        
        float total_qty = theOrder_.getTotalQty();
        setTotalQty(total_qty);
        
        setTotalAmount(Amount.getDisplay(theOrder_.getTotalAmount()));
        

        // For an order whose key value is zero or below, the received quantity and received-amount
        // label are blanked. Other orders keep what is shown.
        if(theOrder_.getKey().getValue() <= 0)
        {
            setQtyReceived("");
            getDisplayReceiveAmountLabel().setText("");
        }
    }
	

	
	

	/**
	 * Returns the parsed value of the amount field as a double, while setPayAmount takes a float.
	 */
	public double getPayAmount()
	{
		return displayPayAmount.realValue();
	}
	
	public void setPayAmount(float bargainAmount)
	{
	    displayPayAmount.setText(Amount.getDisplay(bargainAmount));
	    
	    // Recomputes at once so the available and remaining labels follow the new amount without a
	    // focus change.
	    fireAmountChanged();
	}

	

	
	
	/**
	 * Shows the bargainer's balance from the server. The label is cleared when there is no order
	 * or it is finished. It is left untouched when the company id is zero or below or the pay type
	 * is 2.
	 */
	public void initBalanceAmount()
	{
	    
	    
		OrderReceivable thePayReceive = (OrderReceivable)getDyData();
		
		if(thePayReceive != null && !thePayReceive.getIsFinished())
		{
		    int company_id = thePayReceive.getBargainer_id();
		    
		    if(company_id <=0 )
		    {
		        return;
		    }
		    
		    // pay type 2 has no balance to look up
		    if(thePayReceive.getPayType() == 2)
		    {
		        return ;
		    }
		    
		    
		    StringBuilder sb = new StringBuilder();
		    // The query starts with a fixed numeric code, followed by the mode, the company id and
		    // the pay/receive type, and is sent through SbtHttpComm.getQueryResult.
		    sb.append(18059);
		    sb.append("&mode=getBalanceAmount&company=");
		    sb.append(company_id);
		    sb.append("&tpayreceive_type=");
		    sb.append(thePayReceive.getPayReceiveType());
		    
		    CSTObject obj = SbtHttpComm.getQueryResult(sb.toString());
		    
		    
		    // The reply object is cast to Float and unboxed, then formatted for the label, which
		    // fireAmountChanged later parses back as the balance.
		    float balanceAmount = (Float)obj.getReturnObject();
		    
		    displayBalanceAmount.setText(Amount.getDisplay(balanceAmount));
		}
		else
		{
		    displayBalanceAmount.setText("");
		}
		
		
		
		
		
	}
	
	
	
	/**
	 * Valid only when the container is a ReceivableContainer. Any other container type raises a
	 * ClassCastException.
	 */
	public ReceivableContainer getPayReceiveContainer()
	{
		return (ReceivableContainer)(getDyDataContainer());
	}
	

	/**
	 * Lays out one row of height BOTTOM_HEIGHT with the balance, available and remaining labels.
	 * The remaining label uses REMAINDER so it closes the row.
	 */
	@SuppressWarnings("rawtypes")
    @Override
	protected SBTClientPanel constructDisplayFieldPanel()
	{
		
		SBTClientPanel displayFieldsPanel = new SBTClientPanel(this.getWidth(),BOTTOM_HEIGHT);		
		GridBagLayout gbl = new GridBagLayout();         
		GridBagConstraints gbc = new GridBagConstraints(); 
		
		displayFieldsPanel.setLayout(gbl);

		
		makeLabeledField(displayFieldsPanel, displayBalanceAmount, gbl,1);
		makeLabeledField(displayFieldsPanel, displayAvailableAmount, gbl,1);
		
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		makeLabeledField(displayFieldsPanel, displayRemainAmount, gbl,GridBagConstraints.REMAINDER);
		
		
		
		return displayFieldsPanel;
	}
	
	
	
	
    /**
     * The task looks up the combo bean for key 105 through ComboboxBean.find and discards the
     * result. It always reports SUCCESSFULLY_RUN. The method is final, so subclasses cannot
     * replace this preparation.
     */
    @Override
    final protected RunnableOnce createDataPreparationTask()
    {
        RunnableOnce r = new RunnableOnce()
        {

            @Override
            public Status doRun()
            {
                ComboBoxBeanKey bankBeanKey = new ComboBoxBeanKey(105L);
                ComboboxBean.find(bankBeanKey);

                
                return Status.SUCCESSFULLY_RUN;
            }
            
        };
        
        
        
        
        return r;
        
    }
	
	
	/**
	 * Builds the edit grid row by row. Each makeField with REMAINDER ends a row, and blank
	 * SBTLabels pad between groups. The rows are company, info button, date and series no, then
	 * pay type, pay way and bank account, then assessor and remark, then amount and the
	 * use-balance checkbox.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected SBTClientPanel constructEditFieldPanel()
	{
		
						
		OrderReceivable thePayReceive = (OrderReceivable)getDyData();
		// Needs a current order, because its column identifier supplies the labels for company,
		// pay type, pay way, source and amount. Payable and receivable variants therefore share
		// this layout.
		PayReceiveColumnIdentifier proci = thePayReceive.getOrderColumnIdentifier();
		
		SBTClientPanel editFieldsPanel = new SBTClientPanel();
		
		GridBagLayout gridbag_ = new GridBagLayout();
		editFieldsPanel.setLayout(gridbag_);
		
		
		
		{
		SBTComboBox companyCombox = getCompanyCombox();
        companyCombox.setName(proci.getCompanyNameTitle());
		makeLabeledField(editFieldsPanel, companyCombox, gridbag_,1);
		}
        // The button is bound to the company combo, so it acts on whichever company is selected.
        CompanyInfoButton  companyInfoBtn = getCompanyInfoButton();
		makeField(editFieldsPanel, companyInfoBtn, gridbag_,1);
		
        
	        dfInputDate.setName("日期");
	        makeLabeledField(editFieldsPanel, dfInputDate, gridbag_,1);
		
				
	        displaySeriesNo.setName("票号");
			makeLabeledField(editFieldsPanel, displaySeriesNo, gridbag_,1);
			
			makeField(editFieldsPanel, new SBTLabel(), gridbag_,GridBagConstraints.REMAINDER);
			
			getPayTypeCombox().setName(proci.getPayOrRecieveTypeTitle());
			makeLabeledField(editFieldsPanel, getPayTypeCombox(), gridbag_,1);
			
			makeField(editFieldsPanel, new SBTLabel(), gridbag_,1);  
			
			getPaywayCombox().setName(proci.getPayOrRecieveWayTitle());
			makeLabeledField(editFieldsPanel, getPaywayCombox(), gridbag_,1);
			
			getBankAccountCombox().setName(proci.getPayOrRecieveSourceTitle());
			makeLabeledField(editFieldsPanel, getBankAccountCombox(), gridbag_,1);


			
			makeField(editFieldsPanel, new SBTLabel(), gridbag_,GridBagConstraints.REMAINDER);
			
			makeLabeledField(editFieldsPanel, getAssessorComBox(), gridbag_,1);
			
			makeField(editFieldsPanel, new SBTLabel(), gridbag_,1);   
			
            displayDesc.setName("递减");
			makeLabeledField(editFieldsPanel, displayDesc, gridbag_,1);
			
			
			makeField(editFieldsPanel, new SBTLabel(), gridbag_,GridBagConstraints.REMAINDER);
			
			
			
			
			displayPayAmount.setName(proci.getPayOrRecieveAmountTitle());
			makeLabeledField(editFieldsPanel, displayPayAmount, gridbag_,1);
	
			makeField(editFieldsPanel, new SBTLabel(), gridbag_,1);
			
	        makeLabeledField(editFieldsPanel, this.getUseBalanceCheckBox(), gridbag_,1);  
			
	        makeField(editFieldsPanel, new SBTLabel(), gridbag_,GridBagConstraints.REMAINDER);
			
		
		return editFieldsPanel;
	}
	
	
    /**
     * Cached by getCompanyInfoButton. createCompanyInfoButton is protected, so subclasses can
     * supply another button while the caching stays.
     */
    private CompanyInfoButton companyInfoButton = null;
	private CompanyInfoButton getCompanyInfoButton(){
	    if(companyInfoButton == null){
	        companyInfoButton = createCompanyInfoButton();
	    }
	    return companyInfoButton;
	}
	
	protected CompanyInfoButton createCompanyInfoButton(){
	    return new CompanyInfoButton(getCompanyCombox());
	}

    /**
     * Fetches the employee combo once and sets its add-new command and name; later calls return
     * the same instance.
     */
    @Override
	public CacheDataCombobox getAssessorComBox()
	{
		if(assessorComBox == null)
		{
			assessorComBox = EmployeeCombox.getEmployeeCombox();		
			assessorComBox.setAddNewActionCommand("员工");
			assessorComBox.setName("审核人");

		}
		return assessorComBox;
	}
	
	protected ArrayList<ValueChangedComponent> valueChangeNotifierComponents = null;
	

	/**
	 * Prompts with fixed text are set here. The others start empty, and getCompanyCombox reads
	 * labCompany's text when building the combo.
	 */
	protected SBTPrompt labCompany = new SBTPrompt();
	protected SBTPrompt labPayType = new SBTPrompt();
	
	protected SBTPrompt labSeriesNo = new SBTPrompt("票 号");
	protected SBTPrompt labInputDate = new SBTPrompt("日 期");
	
	protected SBTPrompt labPayway = new SBTPrompt();
	protected SBTPrompt labPayAmount = new SBTPrompt();
	protected SBTPrompt labBank_account = new SBTPrompt();
	
	protected SBTPrompt labDistContactGay = new SBTPrompt("联系人");
	protected SBTPrompt labDistContactTel = new SBTPrompt("联系电话");
	
	protected SBTPrompt labBalanceAmount = new SBTPrompt();
	protected SBTPrompt labAvailableAmount = new SBTPrompt("可用总金额");
	protected SBTPrompt labRemainAmount = new SBTPrompt("");
	protected SBTPrompt labelDesc = new SBTPrompt("备注");
	protected SBTPrompt labelAssessor = new SBTPrompt("审核人");
	
	protected DateField dfInputDate = new DateField(0);
	
	protected TextInputLine displaySeriesNo = new TextInputLine();
	protected final SBTLabel displayDistContactGay = new SBTLabel("    ");
	protected final SBTLabel displayDistContactTel = new SBTLabel("            ");
	protected TextInputLine displayDesc = new TextInputLine();
	
	protected SBTComboBox companyCombox;

	protected SBTComboBox payTypeCombox;

    protected ProductBaseMngComboBox payWayCombox;
	
    protected ProductBaseMngComboBox bankAccountCombox;

	protected CacheDataCombobox assessorComBox;
	
	/**
	 * Entered amount. Its text feeds fireAmountChanged, and realValue feeds getPayAmount and
	 * checkAmountAvailable.
	 */
	protected AmountInputLine displayPayAmount = new AmountInputLine();

	/**
	 * Written by initBalanceAmount and parsed back by fireAmountChanged, so this label's text is
	 * the only stored balance. resetHeader clears it.
	 */
	protected SBTLabel displayBalanceAmount = new SBTLabel();
	
	/**
	 * Hold the computed available amount and remaining amount. fireThisAmountChanged and
	 * checkAmountAvailable parse these texts back.
	 */
	protected SBTLabel displayAvailableAmount = new SBTLabel();
	protected SBTLabel displayRemainAmount = new SBTLabel();

	private SBTCheckBox useBalance;

	
    /**
     * Final, so every caller gets the single combo built from labCompany's text. Its name is that
     * text with any full-width colon removed.
     */
    public final SBTComboBox getCompanyCombox()
	{
		
		
		if(companyCombox == null)
		{

			companyCombox = makeCompanyCombox(labCompany.getText());
			
			companyCombox.setName(labCompany.getText().replace("：", ""));
			
			
			
		}
		return companyCombox;
	}
	
	public ProductBaseMngComboBox getBankAccountCombox()
	{

		
		// Created once from SelectConfig and reused afterwards.
		if(bankAccountCombox == null)
		{

	        bankAccountCombox =  SelectConfig.getBankAccountComboBox();
			
	        
		}
		return bankAccountCombox;
	}
	
	public ProductBaseMngComboBox getPaywayCombox()
	{
		
		
		if(payWayCombox == null)
		{

		    // Created once from SelectConfig and given a fixed name on first use.
		    payWayCombox = SelectConfig.getPaymentComboBox();
		    
		    payWayCombox.setName("付款方式");

			
		}
		return payWayCombox;
	}
	
	public SBTComboBox getPayTypeCombox()
	{

		
		if(payTypeCombox == null)
		{

		    // makePayTypeMap is called only when the combo is first created, so at most once per
		    // panel.
		    payTypeCombox = new SBTComboBoxLazy(makePayTypeMap());
			
		}
		return payTypeCombox;
	}
	
	/**
	 * Restores defaults: no company (-1), pay type 1, pay way "-1" and no bank account. It also
	 * clears the amount and balance and unticks use-balance. The pay way key is a String, while
	 * the other keys are ints.
	 */
	public void resetHeader()
	{
		getCompanyCombox().setSelectedItemByKeyInit(-1);
		getPayTypeCombox().setSelectedItemByKeyInit(1);
		getPaywayCombox().setSelectedItemByKeyInit("-1");
		getBankAccountCombox().setSelectedItemByKeyInit(-1);
		
		
		displayPayAmount.setText("");
		displayBalanceAmount.setText("");
		
        getUseBalanceCheckBox().setSelected(false);
	}


    /**
     * Integer keys of this map are what checkAmountAvailable casts the selected key to.
     */
    protected abstract HashMap<Integer, String> makePayTypeMap();


    protected abstract SBTComboBox makeCompanyCombox(String label);


    protected abstract void initFieldLabs();


    


    /**
     * Base query for a company's items; setCompanyPayReceiveItems appends the company_id
     * parameter.
     */
    protected abstract String getSearchPayReceiveItemQueryString();
    
	
	/**
	 * A negative id clears the item table, the detail totals and the balance, then returns null.
	 * Otherwise it appends company_id to the subclass query and returns the server result
	 * unprocessed for the caller. An id of 0 is still sent.
	 */
	public CSTObject setCompanyPayReceiveItems( int company_id)
	{
	    
	    ReceivableContainer myParentContainer = getPayReceiveContainer();
	    if(company_id < 0)
	    {
	        myParentContainer.getItemTable().removeAllRows();
	        
	        myParentContainer.getDetailPanel().resetTotal();
	        
	        displayBalanceAmount.setText("");
	        
            return null;
	    }
	    
	    
		String queryString = getSearchPayReceiveItemQueryString();
		queryString += "&company_id="+company_id;
		
		
		
		CSTObject obj = SbtHttpComm.getQueryResult(queryString);

		return obj;
	}
	
	
	/**
	 * A negative id clears both contact labels. Any other id, including 0, is looked up as a user
	 * and cast to DyUsersCompany, whose linkman and telephone are shown.
	 */
	public void fireCompanyRelationText(int company_user_id)
	{
		if(company_user_id < 0)
		{
			displayDistContactGay.setText("");
			displayDistContactTel.setText("");
			return;
		}
		
		
			DyUsersKey userKey = new DyUsersKey(company_user_id);
			DyUsersCompany theCompany = (DyUsersCompany)(DyUsers.find(userKey));
			
			displayDistContactGay.setText(theCompany.getLinkman());
			displayDistContactTel.setText(theCompany.getTel());
			
		
	}



	/**
	 * No action; only losing focus matters.
	 */
	@Override
	public void focusGained(FocusEvent e)
	{
		
		
	}

	

	@Override
	public void focusLost(FocusEvent e)
	{
		
		// Only focus leaving the amount's text field recomputes; other sources are ignored.
		if(e.getSource() == displayPayAmount.getTextField())
		{
		    fireAmountChanged();
		  
		    
		    
		}
	}
	
	
	/**
	 * Created once, unticked by default. init, resetHeader and fireAmountChanged all reach it
	 * through this getter, so they share one box.
	 */
	protected SBTCheckBox getUseBalanceCheckBox()
	{
		if(useBalance == null)
		{
			useBalance = new SBTCheckBox("使用结余款");
			useBalance.setDefaultValue(false);
		}
		return useBalance;
	}
	
	
	/**
	 * Available is the entered amount, plus the displayed balance when use-balance is ticked.
	 * Remaining is available minus the item table's this-amount total. For example, amount 500
	 * with balance 200 ticked and items totalling 650 gives available 700 and remaining 50. Blank
	 * texts count as 0. Nothing changes for a missing or finished order.
	 */
	public void fireAmountChanged()
	{
        OrderReceivable thePayReceive = (OrderReceivable)getDyData();
        if(thePayReceive != null && !thePayReceive.getIsFinished())
        {
            
            
            String bargainAmount = displayPayAmount.getText();
            
            float availableAmount = 0;
            
            if(!GF.isBlank(bargainAmount))
            {
                availableAmount = GF.parseFloat(bargainAmount);
            }

            
            if(getUseBalanceCheckBox().isSelected())
            {
                String balanceAmount = displayBalanceAmount.getText();
                
                if(!GF.isBlank(balanceAmount))
                {
                    availableAmount += GF.parseFloat(balanceAmount);
                }
                
            }
            
            displayAvailableAmount.setText(Amount.getDisplay(availableAmount));
            
            
            float thisAmount = getPayReceiveContainer().getItemTable().getThisAmountTotal();
            
            
            displayRemainAmount.setText(Amount.getDisplay(availableAmount - thisAmount));
            
            
            
        }
        
	}
	
	/**
	 * Recomputes only the remaining amount from the already displayed available text, so it relies
	 * on that text parsing back through GF.parseFloat. For example, available 700 and a new total
	 * of 720 shows -20. A blank available label counts as 0.
	 */
	public void fireThisAmountChanged(float thisAmount)
	{
        
	    float availableAmount = 0;
	    String availableText = displayAvailableAmount.getText();
	    
        if(!GF.isBlank(availableText))
        {
            availableAmount = GF.parseFloat(availableText);
        }
        float remainTotal=availableAmount - thisAmount;
        
        
		displayRemainAmount.setText(Amount.getDisplay(remainTotal));
		
	}

    /**
     * Fails with a warning when remaining is negative. Otherwise it recovers the allocated total
     * as available minus remaining and asks for confirmation when the entered amount exceeds it by
     * at least 0.01. For example, amount 500, no balance and items 450 give remaining 50 and
     * allocated 450, so the dialog appears. With balance 200 ticked and items 650, the allocated
     * 650 exceeds 500 and the method returns true without asking.
     */
    public boolean checkAmountAvailable()
    {


        Integer payType = (Integer)payTypeCombox.getSelectedItemKey();
        // pay type 2 skips the amount check
        if(payType.intValue() == 2)
        {
            return true;
        }
        
        // Reads the label fireAmountChanged wrote, so the figures must be current when this runs.
        float remainAmount = GF.parseFloat(displayRemainAmount.getText());
        if(remainAmount<0)
        {
            FunctionWindow.displayWarningMesg(((OrderReceivable)getDyData()).getThisAmountTitleName()+"累计金额不得大于可用总金额，请重新分配本次付款！", (Container)SBTUIManager.getTopContainer());
            
            return false;
        }
        else
        {
            double bargainAmount = displayPayAmount.realValue();
			{
				float availableAmount = GF.parseFloat(displayAvailableAmount.getText());
	            float thisAmount = availableAmount-remainAmount;
				// part of the entered amount is left unallocated; ask the user to confirm
				if (bargainAmount-thisAmount>=0.01f)
				{
					if(JOptionPane.showConfirmDialog((Container)SBTUIManager.getTopContainer(), 
		            		getSpareAmountPrompt(),
		            		"提示",
		            		JOptionPane.YES_NO_OPTION)!= JOptionPane.YES_OPTION)
		            {
						// Any answer other than Yes, including closing the dialog, rejects the
						// check.
						return false;
		            }
				}
	            
			}
        }
        
        
            
        
        
        
        
        
        return true;
    }
	
	
	

	@Override
	public void keyPressed(KeyEvent e)
	{
		
	}



	@Override
	public void keyReleased(KeyEvent e)
	{
		
	}



	@Override
	public void keyTyped(KeyEvent e)
	{
		// key-typed events carry no key code, so Enter is recognised by its character
		if(e.getKeyChar() != '\n')
		{
            // Marks the container's data as changed and then runs the order's change events with
            // false.
            getDyDataContainer().fireDataChanged();
            
            getDyData().processOrderChangeEvents(false);

		}
		
	}
	
    @Override
    public void requestEditFocus()
    {
        // Requests focus for the panel itself rather than a specific field.
        requestFocus();
    }
    
    
    
    /**
     * Text of the confirmation dialog shown when part of the entered amount is left unallocated.
     */
    protected abstract String getSpareAmountPrompt();
	
	
}
