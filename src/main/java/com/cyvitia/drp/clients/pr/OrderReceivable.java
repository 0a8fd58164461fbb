/*
 * Models a pay/receive document: a purchase payable (type 1) or a sale receivable (type 2), whose
 * item rows are other documents rather than products. Header values are stored as properties under
 * fixed titles or titles from the subclass's column identifier. Item rows live in an
 * OrderDataVector. Documents are loaded from the server with the "getPayReceive" query, which
 * fills the header and rows. Edits go back through makeDTObject4Save to the "savePayRec", "post"
 * or "saveandpost" actions, and each reply refreshes the header and may replace the key.
 * Subclasses must supply the type, the bargainer, the item column titles and the last-new-document
 * slot, because the base versions only call promptOverWrite.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTPayReceive;
import com.cyvitia.common.transport.DTPayReceiveHead;
import com.cyvitia.common.transport.DTPayReceiveSave;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public abstract class OrderReceivable extends OrderFashion {
	protected Vector<String> columnIdentifiers;
	
	public static final String ORDERKEYTITLE = "OrderKey";


	
	/**
	 * Item column titles, built on the first call to makeItemColumnIdentifiers and reused by that
	 * instance afterwards.
	 */
	private SBTVector<String> itemColumnIdentifiers;

	/**
	 * Passed to the order factory so that getDUMMY returns the shared dummy instance for this
	 * class.
	 */
	private static final Class<OrderReceivable> dummyClass = OrderReceivable.class;

  private static final long serialVersionUID = 200812161L;
  public static final String PAYRECEIVE_CACHE_ID = "DYPAYRECEIVE";
  public static final String PAYRECEIVE_CACHE_USRNO = "PAYRECEIVE_CACHE_USRNO";
  
  @Override
  public abstract PayReceiveColumnIdentifier getOrderColumnIdentifier();

	/**
	 * init runs inside the constructor, so an override of makeNewItemDataVector runs before the
	 * subclass's own field initializers have run.
	 */
	public OrderReceivable (OrderKey key) {
    super(key);
    init();
  }
  
  /**
   * The dummy serves as the entry point for static lookups such as findPayReceive.
   */
  public static OrderReceivable getDUMMY() {
    OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
    return (OrderReceivable) ofif.getDUMMY(dummyClass);
  }  

  
  private void init() {
		itemDataVector = makeNewItemDataVector();
	}
  
  protected OrderDataVector makeNewItemDataVector() {
  	return new OrderDataVector();
  }
  
  @Override
  protected void populateValueByDyDataInfo() {
    Exception e = new Exception("不知道如何定义本方法");
    e.printStackTrace();
	}
  
  @Override
  public  Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
  	Exception e = new Exception("不知道如何定义本方法");
    e.printStackTrace();
    return null;
  }
  
  @Override
  public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
    Exception e = new Exception("不知道如何定义本方法");
    e.printStackTrace();
    return null;
   
  }
  
  @Override
	protected String getDeleteString() {
  	return "18059&mode=deletePayReceive&key=" + getKey();
	}
	

  @Override
  public String getCacheName() {
  	return PAYRECEIVE_CACHE_ID;
  }
  
  @Override
  protected String getSecondaryCacheName() {
    return PAYRECEIVE_CACHE_USRNO;
  }
  @Override
  public OrderReceivable getNewInstance(Key theKey_) {
  	OrderReceivable rtn_ = null;
  	long keyValue = theKey_ != null ? theKey_.getValue() : 0L;
		if (theKey_ != null && keyValue > 0) {
			CSTObject obj_ = SbtHttpComm.getQueryResult("18059&mode=getPayReceive" + "&key=" + keyValue);
			DTPayReceive dtp = (DTPayReceive) obj_.getReturnObject();
			rtn_ = getNewInstanceByServerObj(dtp, keyValue);
			rtn_.addToCache();
		} else {
			rtn_ = (OrderReceivable) getNewInstance();
		}
		return rtn_;   
  }

	/**
	 * The concrete class comes from the server record's type field, not from this instance. Asking
	 * a sale-receivable dummy for a type-1 record therefore yields a DyPurchasePayable.
	 */
	protected OrderReceivable getNewInstanceByServerObj(DTPayReceive dtp, long keyvalue_) {
    int tpayReceiveType = dtp.getTpayreceive_type();
		OrderReceivable prFashion =createNewInstanceByPayReceiveType(tpayReceiveType, keyvalue_);
		prFashion.populatePRInfo(dtp);
		return prFashion;
	}
  /**
   * Only types 1 and 2 are mapped. Any other value returns null, and getNewInstanceByServerObj
   * then calls populatePRInfo on that null, so an unknown type surfaces there as a
   * NullPointerException.
   */
  public static OrderReceivable createNewInstanceByPayReceiveType(int tpayReceiveType,long keyValue_) {
    OrderReceivable rtn_= null;
    switch (tpayReceiveType) {
      case 1:
      rtn_ = new DyPurchasePayable(new PurchasePayableKey(keyValue_));
      break;
      case 2:
      rtn_ = new DySaleReceivable(new SaleReceivableKey(keyValue_));
      break;
    }
    return rtn_;
  }

	@Override
	public CSTObject readFromServer() {
		// A negative key marks a document that was never saved, so nothing is fetched and null is
		// returned. Otherwise this instance is filled in place from the reply.
		if (getKey().getValue() < 0) return null;
  	CSTObject obj_ = SbtHttpComm.getQueryResult("18059&mode=getPayReceive" + "&key=" + getKey().getValue());
  	DTPayReceive dtp = (DTPayReceive) obj_.getReturnObject();
  	populatePRInfo(dtp);
		return obj_;
		
	}

	@Override
	public String validatePost() throws SBZException {
		return validateSave();
	}

	@Override
	public DTObject post(ArrayList<Integer> rowSelected_, SBTAsynWorker sw) throws SBZException {
		setIsBeingPosting();
		String validatePost = validatePost();
		if (!GF.isBlank(validatePost)) {
			FunctionWindow.displayWarningMesg(validatePost);
			return null;
		}
		String mode = "post";
		DTPayReceiveSave toPostObject = makeDTObject4Save();
		// An unsaved document (negative key) or one flagged as needing a save goes to
		// "saveandpost", so the server saves and posts it in one request.
		if (getKey().getValue() < 0 || isNeedSaveBeforePost()) {
			mode = "saveandpost";
		}
		CSTObject obj_ = SbtHttpComm.getPostResult("18059&mode=" + mode,
				toPostObject);
		if (obj_ == null) return null;
		DTPayReceive dtp = (DTPayReceive) obj_.getReturnObject();
    // Success is recognised only by this exact server message. Any other message marks the posting
    // as failed, but the reply object is still returned.
    if (obj_ != null && "过帐成功！".equals(obj_.getMessage())) {
      populatePRHead(dtp.getHead());

      setSucceedPosting();
    } else setFailPosting();
      return dtp;

	}

	@Override
	public DTObject save(SBTAsynWorker sw) {
    DTObject rtn_ = null;
    DTPayReceiveSave toSaveObject = makeDTObject4Save();
    setIsBeingSaving();
    try {
    	CSTObject obj_ = saveToServer(toSaveObject);
    	if (obj_ == null) return null;
    	if ("保存成功".equals(obj_.getMessage())) {
    		DTPayReceive dto = (DTPayReceive) obj_.getReturnObject();
    		populatePRHead(dto.getHead());
        setSucceedSaving();
        rtn_ = dto;
      } else {
      	sw.publishPopupMessage(obj_.getMessage(), 0);
      	setFailSaving();
        rtn_ = null;
      }
    } catch (Exception e) {
      sw.publishPopupMessage(e.getMessage(), 0);
      e.printStackTrace();
      setFailSaving();
      rtn_ = null;
    }
    return rtn_;

	}

  /**
   * Maps each row's order key, narrowed to int, to that row's current amount, skipping rows whose
   * amount is null or zero. Example: rows (key 101, amount 50) and (key 102, amount 0) give
   * {101=50.0}. A repeated key keeps the amount of the later row.
   */
  protected synchronized HashMap<Integer, Float> getThisItemAmounts() {
    OrderDataVector itemDataVector = getItemDataVector();
  	HashMap<Integer, Float> rtn = new HashMap<Integer, Float>();
  	if (itemDataVector.isEmpty()) {
  		return rtn;
  	}
  	int thisAmountIndex = getItemColumnIndex(getThisAmountTitleName());
  	// Every row that has a non-zero amount must hold a Key in the OrderKey column, or the cast or
  	// getValue call fails.
  	int  keyColumnIndex = getItemColumnIndex(ORDERKEYTITLE);
		for (int i = 0; i < itemDataVector.size(); i++) {
			@SuppressWarnings("unchecked")
			SBTVector<Serializable> item = (SBTVector<Serializable>) itemDataVector.get(i);
			Key key = (Key) item.get(keyColumnIndex);
  		Amount thisAmount = (Amount) item.get(thisAmountIndex);
  		if (thisAmount == null || thisAmount.isZero()) continue;
  		rtn.put((int)key.getValue(), thisAmount.floatValue());
  	}
  	return rtn;
  }

  protected DTPayReceiveSave makeDTObject4Save() {
  	// The current key value goes into the request unchanged, so an unsaved document sends its
  	// negative key.
  	DTPayReceiveSave toSaveObj = new DTPayReceiveSave(getKey().getValue());
		
  	toSaveObj.setTsales_id(getSalesID());
  	toSaveObj.setTcustomer_id(getCustomerID());
  	toSaveObj.setInputDate(getInputDate());
  	toSaveObj.setDesc(getDesc());
  	toSaveObj.setThisItemAmounts(getThisItemAmounts());
  	toSaveObj.setPayType(getPayType());
  	toSaveObj.setBargainAmount(getBargainAmount());

  	toSaveObj.setPayType(getPayType());
  	toSaveObj.setPayway(getPayWay());    
  	toSaveObj.setTbank_account(getTbankAccount());
  	toSaveObj.setTpayreceive_series_no(gettPayreceiveSeriesNo());
  	toSaveObj.setTpayreceive_order_no(getUserNo().getValue());
  	toSaveObj.setTpayreceive_type(getPayReceiveType());
  	toSaveObj.setBalance_pay(getBalancePay());

  	return toSaveObj;
  }

	/**
	 * Status 3 marks the document finished, and every other status marks it saved. The server's
	 * item rows replace the local vector outright.
	 */
	protected void populatePRInfo(DTPayReceive dtp) {
		populatePRHead(dtp.getHead());
		int status = dtp.getStatus();
		if (status == 3) {
			setHasFinished();
		} else {
      setSucceedSaving();
    }
		itemDataVector = dtp.getItemDataVector();
		setOperatorId(dtp.getOperator_id());
	}
  
  	/**
  	 * Copies every header field from the server head into this document's properties.
  	 * populatePRInfo, post and save all call it.
  	 */
  	protected void populatePRHead(DTPayReceiveHead dtpHead) {
			setSales(dtpHead.getTsales_id());
			setCustomer(dtpHead.getTcustomer_id());
			setTimeCreated( dtpHead.getInputDate());
			setInputDate(dtpHead.getInputDate());
			
			setBargainAmount(dtpHead.getBargainAmount());
			setDesc(dtpHead.getDesc());
			setPayType(dtpHead.getPayType());
			setBargainAmount(dtpHead.getBargainAmount());

			dtpHead.getPayway();
			setPayWay(dtpHead.getPayway());
			setTbankAccount(dtpHead.getTbank_account());
			setPayreceiveSeriesNo(dtpHead.getTpayreceive_series_no());
			setAccessorId(dtpHead.getAssessor_id());
			setBalancePay(dtpHead.isBalance_pay());
			
			setUserNo(dtpHead.getTpayreceive_order_no());

	  	// When the server id differs from the local key, as after the first save of a new
	  	// document, the file cache entry is removed under the old key before the key changes. The
	  	// document is then re-registered in the memory cache under the new id.
	  	if (dtpHead.getPayRecieveID() != getKey().getValue()) {
  			deleteFileCache();
				updateKeyValue(dtpHead.getPayRecieveID());
				addToMemoryCache();
			}

		}
	
	/**
	 * The header accessors below read and write properties under fixed titles. Pay type, pay way
	 * and bargain amount instead use titles from the subclass's column identifier.
	 */
	public String gettPayreceiveSeriesNo() {
		return getPropertyStringValue("票号");
	}
	public void setPayreceiveSeriesNo(String s) {
		setPropertyValue("票号", s);
	}
	  
	public String getDesc() {
		return getPropertyStringValue("递减");
	}

	public void setDesc(String s) {
		setPropertyValue("递减", s);
	}

	public int getPayType(){
		return getPropertyIntegerValue(getOrderColumnIdentifier().getPayOrRecieveTypeTitle());
	}
	public void setPayType(int s) {
		setPropertyValue(getOrderColumnIdentifier().getPayOrRecieveTypeTitle(), s);
	}
	public int getPayWay() {
		return getPropertyIntegerValue(getOrderColumnIdentifier().getPayOrRecieveWayTitle());
	}
	public void setPayWay(int s) {
		setPropertyValue(getOrderColumnIdentifier().getPayOrRecieveWayTitle(), s);
	}
	public int getTbankAccount() {
		return getPropertyIntegerValue("银行账户");
	}
	public void setTbankAccount(int s) {
		setPropertyValue("银行账户", s);
	}
	public int getAccessorId() {
		return getPropertyIntegerValue("访问编号");
	}
	public void setAccessorId(int s) {
		setPropertyValue("访问编号", s);
	}
	public int getOperatorId() {
		return getPropertyIntegerValue("运营商编号");
	}
	public void setOperatorId(int s) {
		setPropertyValue("运营商编号", s);
	}
  /**
   * The getter and the setter both use the property "使用结余款", so a value set here is read back
   * by getBalancePay.
   */
  public boolean getBalancePay() {
		return getPropertyBooleanValue("使用结余款");
	}
  public void setBalancePay(boolean s) {
  		setPropertyValue("使用结余款", s);
  }

	/**
	 * Builds the action string "18059&mode=savePayRec" and posts the save object to it.
	 */
	protected CSTObject saveToServer(DTPayReceiveSave saveObject) {
		StringBuilder actionStr = new StringBuilder();
  	actionStr.append(18059);
  	actionStr.append("&mode=savePayRec");
  	return SbtHttpComm.getPostResult(actionStr.toString(), saveObject);
	}
	
	@Override
	protected String checkHeaderOtherCondition() {
		return null;
	}


	@Override
	protected String checkItemError() {
		if (getPayType() == 2) return null; // 预付款无须明细

		OrderDataVector itemDataVector = getItemDataVector();
  	if (itemDataVector == null || itemDataVector.isEmpty()) {
  		if (getPayReceiveType() == 1) return "应付款没有明细，不能保存！您可以选择付款类型为预付款。";
  		return "应收款没有明细，不能保存！您可以选择收款类型为预收款。";
  	}
  	// The rules below check each keyed row with a non-zero amount against its remaining amount.
  	// Example: remaining 100 and current 150 on the first row returns the message for row 1,
  	// numbered from 1. Remaining -50 and current 20 fails the sign check. The message wording
  	// depends on whether the type is 2 or any other value.
  	int thisAmountIndex = getThisAmountTitleIndex();
  	int remainAmountIndex = getRemainedAmountTitelIndex();
  	boolean hasThisAmount = false;
  	for (int i = 0; i < itemDataVector.size(); i++) {
  		Key key;
  		ItemBean item = itemDataVector.getRow(i); 
  		key = item.getKey();
  		// Rows without a key or with an empty key are blank table rows and are skipped. Keyed rows
  		// with an empty or zero amount are skipped as well.
  		if (key == null || key.isTableRowEmpty()) continue;
  		Amount thisAmount = (Amount) item.get(thisAmountIndex);
  		if (thisAmount == null || thisAmount.isZero()) continue;
  		hasThisAmount = true;
  		Amount remainAmount = (Amount) item.get(remainAmountIndex);
			if (thisAmount.absGreater(remainAmount)) {
				if (getPayReceiveType() == 2) {
					return "第"+ (i+1) + "行本次收款大于未收金额！";
				} else {
					return "第"+ (i+1) + "行本次付款大于未付金额！";
				}
  		}
  		if (thisAmount.isPositive() && remainAmount.isNegative()) {
        if (getPayReceiveType() == 2) {
	  			return "第"+(i+1)+"行本次收款不得大于0！";
        } else {
        	return "第"+(i+1)+"行本次付款不得大于0！";
        }
  		}
  		if (thisAmount.isNegative() && remainAmount.isPositive()) {
        if (getPayReceiveType() == 2) {
	  			return "第"+(i+1)+"行本次收款不得小于0！";
        } else {
  			return "第"+(i+1)+"行本次付款不得小于0！";
        }
  		}
  	}
  	// At least one row must carry a non-zero current amount, otherwise saving is refused.
  	if (!hasThisAmount) return "明细没有本次金额！";
		return null;
	}
	
	public int getThisAmountTitleIndex() {
  	return getItemColumnIndex(getThisAmountTitleName());
	}
	public int getRemainedAmountTitelIndex() {
  	return getItemColumnIndex(getRemainedAmountTitleName());
	}
	public String getPayReceiveNo() {
		return getUserNo().getValue();
	}
	public int getOrderNoIndex() {
		return getItemColumnIndex(getOrderNoTitleName());
	}
  public String getPayReceiveNoDisplay() {
    return getUserNoString();
  }
  /**
   * 取得新单据
   */
  public final OrderReceivable getNewPayReceive() {
  	OrderReceivable newPayReceive = getLastNewPayReceive();
  	if (newPayReceive != null && newPayReceive.getIsBlank()) {
			return newPayReceive;
		}
		newPayReceive = (OrderReceivable) getNewInstance();
		newPayReceive.setLastNewPayReceive(newPayReceive);

		newPayReceive.addToMemoryCache();
		
		return newPayReceive;
  }

	/**
	 * Returns null when no bargainer is set (id 0 or less), an empty string when the user is not
	 * found, and the user's company name otherwise.
	 */
	public String getCompanyName() {
  	int bargainer = getBargainer_id();
  	if (bargainer <= 0) {
  		return null;
  	}
		String company_name_ = "";
		DyUsers theDyUser_ = DyUsers.find(new DyUsersKey(bargainer));
		if (theDyUser_ != null) {
			company_name_ = theDyUser_.getCompanyName();
		}
		return company_name_;
  }
  @Override
	public void processOrderChangeEvents(boolean toSetHeaderData) {
		PayReceiveChangedEvent oe_ = new PayReceiveChangedEvent(this);
    oe_.setToSetHeadData(toSetHeaderData);
		triggerValueChangedEvent(oe_);
	}

  
 
  
  @Override
	public void setSucceedPosting() {
		super.setSucceedPosting();
		processOrderChangeEvents(true);
	}
	@Override
	protected DyDataValueChangedEvent makeValueChangedEvent() {
		return new PayReceiveChangedEvent(this);
	}

  /**
   * The base versions of these hooks only call promptOverWrite and return null, -1 or 0, so each
   * concrete subclass must override them.
   */
  protected void setLastNewPayReceive(OrderReceivable newPayReceive) {
		promptOverWrite("setLastNewPayReceive(PayReceiveFashion)");
	}
	protected OrderReceivable getLastNewPayReceive() {
		promptOverWrite("getLastNewPayReceive()");
		return null;
	}
  public int getPayReceiveType() {
  	promptOverWrite("getPayReceiveType()");
  	return -1;
  }

	protected int getTotalNewPayReceiveNumber() {
		promptOverWrite("getTotalNewPayReceiveNumber()");
		return 0;
	}
	
	/**
	 * 收付款单的明细是单据而不是产品，库存数据与它无关
	 */
	@Override
	public boolean isSameInventoryUserID(InvKey theInvKey_) {
		return false;
	}

	@Override
	protected int getLastNonBlankRow() {
  	int lastNonBlankRow = 0;
  	OrderDataVector itemDataVector_ = getItemDataVector();
  	if (itemDataVector_ == null) return lastNonBlankRow;
    int order_no_index_ = getOrderNoIndex();
    for (int i=0; i<getItemDataVector().size();i++
      ){
      Object object_order_no = getItemValueAt(i,order_no_index_);
      if (object_order_no != null) {
        String order_no_ = object_order_no.toString();
        if (order_no_ != null) lastNonBlankRow = i;
      }
    }

    return lastNonBlankRow;
	}
	public int getBargainer_id() {
		promptOverWrite("getBargainer_id()");
		return -1;
	}
	public void setBargainer_id(int bargainer_id) {
	  promptOverWrite("setBargainer_id()");
	}
  public String getPayReceiveTypeString() {
    int payReceiveType = getPayReceiveType();
    return getPayReceiveTypeString(payReceiveType);
  }
	/**
	 * 1 maps to the purchase payable name and 2 to the sale receivable name. Any other value
	 * returns null.
	 */
	public static String getPayReceiveTypeString(int payReceiveType) {
		switch (payReceiveType) {
		case 1:
			return "采购应付单";
		case 2:
			return "销售应收单";
		default:
			break;
		}
		return null;
	}
  /**
   * 取得单据日期
   */
  public Date getInputDate() {
    return (Date)getPropertySBTDateValue("日期");
  }
  /**
   * 设定单据日期
   * @param inputDate Date
   */
  public void setInputDate(Date inputDate) {
    setPropertyValue("日期", SBTDate.makeSBTDate(inputDate));
    setTimeCreated(inputDate);
  }
  

	/**
	 * Looks the key up through the shared dummy's findObject.
	 */
	public static OrderReceivable findPayReceive(Key theKey_) {
  	return (OrderReceivable) getDUMMY().findObject(theKey_);
  }

	/**
	 * 原始单据总金额
	 */
	@Override
	public float getTotalAmount() {
		Amount totalPrice_ = new Amount(0f);
		for (int i = 0; i < itemDataVector.size(); i++) {
			Amount price_ = null;
			ItemBean theItemBean_ = itemDataVector.get(i);
			if (theItemBean_ != null) {
				Amount totalQty_ = (Amount) theItemBean_.get(getColumnIndexTotalQty());
				if (totalQty_ == null || totalQty_.isZero()) continue;
				int priceSalesIndex = getColumnIndexPriceSales();
				if (priceSalesIndex >= 0) {
					price_ = (Amount) theItemBean_.get(priceSalesIndex);
				}
				if (price_ == null || price_.isZero())	continue;
				totalPrice_.increased(price_.times(totalQty_));
			}
		}
		return totalPrice_.floatValue();
  }
	/**
	 * 取得总金额
	 */
	@Override
	public float calculateTotalQty() {
		float amountTotal_ = 0f;
		OrderDataVector itemDataVector = getItemDataVector();
		for (int i = 0; i < itemDataVector.size(); i++) {
			ItemBean theItemBean_ = itemDataVector.get(i);
			if (theItemBean_ != null) {
				Amount o_ = (Amount) theItemBean_.get(getColumnIndexTotalQty());
				if (o_ != null) {
					amountTotal_ += o_.floatValue();
				}
			}
		}
		return amountTotal_;
	}

	public String getTotalAmountTitleName() {
		return "总金额";
	}
	/**
	 * A missing amount property reads as 0. The setter always stores a new Amount, even for 0.
	 */
	public float getBargainAmount() {
  	String advancedAmountTitle = getOrderColumnIdentifier().getPayOrRecieveAmountTitle();
  	Amount advancedAmount = getPropertyAmountValue(advancedAmountTitle);
  	if (advancedAmount == null) return 0f;
		return advancedAmount.floatValue();
	}
	public void setBargainAmount(float advancedAmount) {
  	String advancedAmountTitle = getOrderColumnIdentifier().getPayOrRecieveAmountTitle();
		setPropertyValue(advancedAmountTitle, new Amount(advancedAmount));
	}

	/**
	 * Eight columns in fixed order: item number, order key, then the subclass-supplied titles for
	 * order number, expiration, total, finished, remaining and current amounts. getThisItemAmounts
	 * and checkItemError find their cells by these titles.
	 */
	@Override
	protected SBTVector<String> makeItemColumnIdentifiers() {
		if (itemColumnIdentifiers == null) {
      itemColumnIdentifiers = new SBTVector<String>();
			addToItemColumnIdentifiers(itemColumnIdentifiers, "明细编号");
			addToItemColumnIdentifiers(itemColumnIdentifiers, ORDERKEYTITLE);
			addToItemColumnIdentifiers(itemColumnIdentifiers, getOrderNoTitleName());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getExpirationTitleName());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getTotalAmountTitleName());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getFinishedAmountTitleName());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getRemainedAmountTitleName());
			addToItemColumnIdentifiers(itemColumnIdentifiers, getThisAmountTitleName());
		}
		return itemColumnIdentifiers;
	}

	/**
	 * The title getters below must be overridden, because makeItemColumnIdentifiers and the
	 * column-index helpers depend on them.
	 */
	public String getThisAmountTitleName() {
		promptOverWrite("getThisAmountTitleName()");
		return null;
	}
	public String getRemainedAmountTitleName() {
		promptOverWrite("getRemainedAmountTitleName()");
		return null;
	}
	public String getFinishedAmountTitleName() {
		promptOverWrite("getFinishedAmountTitleName()");
		return null;
	}
	public String getExpirationTitleName() {
		promptOverWrite("getExpirationTitleName()");
		return null;
	}
	public String getOrderNoTitleName() {
		promptOverWrite("getOrderNoTitleName()");
		return null;
	}
  public ReceivableContainer getPayReceiveContainer() {
		promptOverWrite("getPayReceiveContainer()");
  	return null;
	}
  @Override
  public String getNameTotalQty() {
    return getTotalAmountTitleName();
  }
}
