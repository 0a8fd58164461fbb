/*
 * Builds the retail order screen's two button rows. makeButtonList supplies the top row of order
 * actions, most of them taken from the base panel's factory methods and given retail labels, icons
 * and function-key shortcuts. makeOtherButtonList supplies a shortcut row whose buttons only move
 * keyboard focus to fields of the RetailOrderHeadPanel, and they do nothing once the current order
 * is finished. Most buttons are created on first request and cached in fields, so later calls
 * return the same configured instance. Express-waybill printing needs a member card number first,
 * looks up the member and the login company's user in the background, and hands over to the
 * inherited print flow only when the member is found.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.bo.AsynShowPrintExpressWindowListener;
import com.cyvitia.drp.clients.bo.OrderContainerToolPanel;
import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class RetailOrderContainerToolPanel extends OrderContainerToolPanel {
    public static String topToolBarFlag = "top";
    public static String bottomToolBarFlag = "bottom";
    private CustomImageButton btnNew;
    private CustomImageButton payButton;//付款方式按钮
    
    CustomImageButton refreshButton;
    CustomImageButton btnDel;
    CustomImageButton btnPrint;
    CustomImageButton btnExpressPrint;
    CustomImageButton btnReverse;
    CustomImageButton btnSearch;
    CustomImageButton productcNoButton;
    CustomImageButton firstQtyButton;
    CustomImageButton discountButton;
    CustomImageButton retailTypeButton;
    CustomImageButton retailCardNoButton;
    CustomImageButton sellerButton;
    CustomImageButton memberBtnNew;
    private static final long serialVersionUID=20130729L;
	/**
	 * Public, and set again on every call to getRetailBtnDelItem.
	 */
	public CustomImageButton btnDelItem;

    public RetailOrderContainerToolPanel(RetailOrderContainer orderContainer) {
        super(orderContainer);
    }

    @Override
    protected ArrayList<Object> makeButtonList() {
        ArrayList<Object> rtn = new ArrayList<Object>();
        makeTopButtonList(rtn);
        return rtn;
    }

    private void makeTopButtonList(ArrayList<Object> list) {
        // One Dimension instance fills all four separator slots, so the list mixes buttons and
        // Dimensions and is typed as Object; the order of the adds fixes the order of the list.
        Dimension seperatorDim = getSeparator();
        // The add-member button comes first and takes F4 through getShortCutKeyDiscount.
        list.add(getMemberBtnNew());
        list.add(getRetailBtnNew());
        list.add(getRetailBtnDel());
        list.add(getBtnSave());
        list.add(getBtnRefresh());
        list.add(seperatorDim);
        list.add(getRetailBtnDelItem());
        list.add(getBtnPost());
        list.add(seperatorDim);
        list.add(getRetailBtnPrint());
        list.add(getRetailExpressPrint());
        list.add(seperatorDim);
        list.add(getRetailBtnReverse());
        list.add(seperatorDim);
        list.add(getRetailBtnSearch());
    }

    public ArrayList<Object> makeOtherButtonList(){
        ArrayList<Object> rtn = new ArrayList<Object>();
        // The two-space label pads the row ahead of the caption label.
        rtn.add(new SBTLabel("  "));
        final SBTLabel label = new SBTLabel("快捷方式：");
        rtn.add(label);
        rtn.add(getPrdNoButton());
        rtn.add(getfirstQtyBtn());
        rtn.add(getPayBtn());
        rtn.add(getRetailBtnType());
        rtn.add(getRetailBtnCardNo());
        rtn.add(getRetailBtnSeller());
        return rtn;
    }

    @Override
    public int getShortCutKeySave() {
        // Returns -1 rather than a KeyEvent code; F1 to F12 are all given to other buttons in this
        // class.
        return -1;
    }

    /**
     * Not cached: each call makes a new button and listener, and the local variable hides the
     * btnSearch field, so that field stays null.
     */
    private CustomImageButton getRetailBtnSearch() {
        final CustomImageButton btnSearch;
        btnSearch = new CustomImageButton();
        btnSearch.setText("零售查询");
        setImageButtonProperties(btnSearch, "/com/cyvitia/common/images/newUI/buttonIcon/search.png");
        btnSearch.addActionListener(getSearchAction());
        return btnSearch;
    }

    private AsynActionListener getSearchAction() {
        AsynActionListener listener = new AsynActionListener("零售查询") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                // All the work happens in prepareAction, which returns false; the express-print
                // listener below returns true only when it has lookup work to do in the
                // background.
                SBTUIManager.getTopContainer().actionChangePanel("零售查询");
                return false;
            }
        };
        return listener;
    }
    //付款金额按钮

    protected CustomImageButton getPayBtn() {
        // Created once, so the listener is attached only once no matter how often the row is
        // rebuilt.
        if (payButton == null) {
            payButton = new CustomImageButton("付款方式", getShortCutKeyPayment());
            payButton.addActionListener(getPayAmountActionListener());
        }
        return payButton;
    }



    //数量按钮
    protected CustomImageButton getfirstQtyBtn() {
        if (firstQtyButton == null) {
            firstQtyButton = new CustomImageButton("数量", getShortCutKeyQty());
            firstQtyButton.addActionListener(getFirstQtyActionListener());
        }

        return firstQtyButton;

    }

    //商品货号按钮
    protected CustomImageButton getPrdNoButton() {
        if (productcNoButton == null) {
            productcNoButton = new CustomImageButton("货号", getShortCutKeyProductNo());
            productcNoButton.addActionListener(getProductNoActionListener());
        }
        return productcNoButton;
    }

    //零售类型按钮
    protected CustomImageButton getRetailBtnType() {
        if (retailTypeButton == null) {
            retailTypeButton = new CustomImageButton("零售类型", getShortCutKeyRetailType());
            retailTypeButton.addActionListener(getRetailTypeActionListener());
        }
        return retailTypeButton;
    }

    //会员卡号按钮
    protected CustomImageButton getRetailBtnCardNo() {
        if (retailCardNoButton == null) {
            retailCardNoButton = new CustomImageButton("会员卡号", getShortCutKeyCardNo());
            retailCardNoButton.addActionListener(getCardNoActionListener());
        }
        return retailCardNoButton;
    }

    //导购员按钮
    protected CustomImageButton getRetailBtnSeller() {
        if (sellerButton == null) {
            sellerButton = new CustomImageButton("导购员", getShortCutKeySaler());
            sellerButton.addActionListener(getSellerActionListener());
        }
        return sellerButton;
    }




    private CustomImageButton getRetailBtnNew() {
        if(btnNew == null) {
            // Reuses the base panel's new-order button so its inherited action stays; only the
            // label, F1 shortcut and icon change.
            btnNew = getBtnNew();
            btnNew.setText("开新单");
            btnNew.setShortCutKey(getShortCutKeyNew());
            setImageButtonProperties(btnNew, "/com/cyvitia/common/images/newUI/buttonIcon/new.png");
        }
        return btnNew;
    }
    protected CustomImageButton getMemberBtnNew() {
		if (null == memberBtnNew) {
			memberBtnNew = new CustomImageButton("增加会员", getShortCutKeyDiscount());
	        setImageButtonProperties(memberBtnNew, "/com/cyvitia/common/images/newUI/buttonIcon/new.png");
	        memberBtnNew.addActionListener(addMember());
		}
		return memberBtnNew;
	}

    
    private AsynActionListener addMember() {
        AsynActionListener listener = new AsynActionListener("增加会员") {
        	
            @Override
            public boolean prepareAction(ActionEvent e) {
            	// Adding a member switches the top container to the member panel rather than
            	// opening a dialog.
            	SBTUIManager.getTopContainer().actionChangePanel("会员");
                return false;
            }
        };
        return listener;
    }
    private CustomImageButton getRetailBtnDelItem() {
    	// Unlike the other getters there is no null check, so each call casts and reconfigures
    	// whatever getDelItemButton returns and stores it in btnDelItem.
    	btnDelItem = (CustomImageButton) getDelItemButton();
        btnDelItem.setText("删行");
        btnDelItem.setShortCutKey(getShortCutKeyDeleteItem());
        setImageButtonProperties(btnDelItem, "/com/cyvitia/common/images/newUI/buttonIcon/delRow.png");
        return btnDelItem;
    }

    private CustomImageButton getRetailBtnPrint(){
        if(btnPrint == null) {
            btnPrint = getBtnPrint();
            btnPrint.setText("打印");
            setImageButtonProperties(btnPrint, "/com/cyvitia/common/images/newUI/buttonIcon/print.png");
            btnPrint.setShortCutKey(getShortCutKeyPrint());
        }
        return btnPrint;
    }

    private CustomImageButton getRetailBtnReverse() {
        if(btnReverse == null) {
            btnReverse = getbtnReverse();
            setImageButtonProperties(btnReverse, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
            btnReverse.setShortCutKey(getShortCutKeyReverseOrder());
            // The red-reversal permission is read once, when the button is first built; a
            // permission change after that does not reach the cached button.
            final boolean b = SBTCtapi.getUserFuncGrpPerms(DrpFuncGrpIdDef.redSinglePermission).runnable;
            btnReverse.setEnabled(b);
        }
        return btnReverse;
    }

    private CustomImageButton getRetailExpressPrint() {
        if(btnExpressPrint == null) {
            // Only the label and icon are set here; no setShortCutKey call is made, unlike the
            // print button.
            btnExpressPrint = getExpressPrintButton("快递单打印");
            setImageButtonProperties(btnExpressPrint, "/com/cyvitia/common/images/newUI/buttonIcon/print.png");
        }
        return btnExpressPrint;
    }
    private CustomImageButton getRetailBtnDel() {
        if(btnDel == null) {
            btnDel = getBtnDel();
            btnDel.setText("删除");
            btnDel.setShortCutKey(getShortCutKeyDelete());
            setImageButtonProperties(btnDel, "/com/cyvitia/common/images/newUI/buttonIcon/delSelect.png");
        }
        return btnDel;
    }
    private CustomImageButton getBtnRefresh() {
        if(refreshButton == null) {
        	// The constructor and setShortCutKey both receive -1; a click runs the base class's
        	// sync listener.
        	refreshButton = new CustomImageButton("刷新", getShortCutKeyRefreshProduct());
        	refreshButton.addActionListener(getSyncActionListener());
            refreshButton.setShortCutKey(getShortCutKeyRefreshProduct());
            setImageButtonProperties(refreshButton,
                    "/com/cyvitia/common/images/newUI/buttonIcon/sync.png");
        }
        return refreshButton;
    }

    /**
     * Function-key map of this panel: F1 new order, F2 item number, F3 quantity, F4 add member, F5
     * delete row, F6 delete order, F7 payment, F8 print, F9 retail type, F10 card number, F11
     * seller, F12 express print; save, reverse, sync and refresh return -1.
     */
    @Override
    public int getShortCutKeyNew() {
        return KeyEvent.VK_F1;
    }

    private int getShortCutKeyProductNo() {//货号按钮快捷键
        return KeyEvent.VK_F2;
    }

    private int getShortCutKeyQty() {//数量按钮快捷键

        return KeyEvent.VK_F3;
    }

    private int getShortCutKeyDiscount() {
        return KeyEvent.VK_F4;
    }

    private int getShortCutKeyPayment() {//支付按钮快捷键
        return KeyEvent.VK_F7;
    }

    @Override
    protected int getShortCutKeyDeleteItem() {
        return KeyEvent.VK_F5;
    }

    @Override
    protected int getShortCutKeyPrint() {
        return KeyEvent.VK_F8;
    }

    protected int getShortCutKeyRetailType() {
        return KeyEvent.VK_F9;
    }

    protected int getShortCutKeyCardNo() {
        return KeyEvent.VK_F10;
    }

    protected int getShortCutKeySaler() {
        return KeyEvent.VK_F11;
    }

    @Override
    protected int getShortCutKeyReverseOrder() {
        return -1;
    }


    @Override
    protected int getShortCutKeyDelete() {
        return KeyEvent.VK_F6;
    }

    @Override
    protected int getShortCutKeySync() {
        return -1;
    }
    private int getShortCutKeyRefreshProduct() {
    	return -1;
    }

    @Override
    protected int getShortCutKeyPrintExpress() {
        return KeyEvent.VK_F12;
    }

    @Override
    protected AsynActionListener getPrintExpressActionListener() {
        // A new listener is built on each call, and its carNo field carries the card number from
        // prepareAction to the background lookup.
        return new AsynShowPrintExpressWindowListener(orderContainer){
            private String carNo;
            @Override
            public boolean prepareAction(ActionEvent e) {
                // Assumes the header panel is a RetailOrderHeadPanel; any other type makes this
                // cast throw.
                carNo = ((RetailOrderHeadPanel)orderContainer.getHeaderPanel()).getCardNoTxt().getText();
                // A blank card number shows a message and returns false, so no lookup runs.
                if (GF.isBlank(carNo)) {
                    FunctionWindow.displayInfoMesg("快递单打印前,请输入会员卡号！");
                    return false;
                }
                return true;
            }

            @Override
            public void doActionInBackground(ActionEvent e) {
                // receiverUser and deliverUser are inherited fields; they are set here and read in
                // doneBackgroundJob and by the superclass.
                receiverUser = DyMember.findDyMemberByCardNo(carNo);
                deliverUser = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
            }

            @Override
            public void doneBackgroundJob(ActionEvent e) {
                // The member must be non-null and have a key value above 0; a key of 0 counts as
                // not found and shows the message instead of continuing.
                if (receiverUser != null && receiverUser.getKey().getValue() > 0) {
                    super.doneBackgroundJob(e);
                } else {
                    FunctionWindow.displayInfoMesg("查找不到会员，请确认会员卡号是否存在！");
                }
            }
        };
    }



    private AsynActionListener getProductNoActionListener() {
        return new AsynActionListener("产品货号查询") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                // Finished orders are left alone: the method returns before any focus change.
                if (orderContainer.getOrder().getIsFinished()) return false;
                // Moves the cursor to the item-number field so the next scan or entry goes there.
                final RetailOrderHeadPanel headerPanel = (RetailOrderHeadPanel) orderContainer.getHeaderPanel();
                headerPanel.requestProductNoFocus();
                return false;
            }
        };
    }

    private AsynActionListener getDiscountActionListener() {
        return new AsynActionListener("折扣查询") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                if (orderContainer.getOrder().getIsFinished()) return false;
                final RetailOrderHeadPanel headerPanel = (RetailOrderHeadPanel) orderContainer.getHeaderPanel();
                headerPanel.requestItemDiscountFocus();
                return false;
            }
        };
    }

    private AsynActionListener getRetailTypeActionListener() {
        return new AsynActionListener("零售类型查询") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                if (orderContainer.getOrder().getIsFinished()) return false;
                final RetailOrderHeadPanel headerPanel = (RetailOrderHeadPanel) orderContainer.getHeaderPanel();
                headerPanel.requestRetailTypeFocus();
                return false;
            }
        };
    }

      private AsynActionListener getCardNoActionListener() {
        return new AsynActionListener("会员卡查询") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                if (orderContainer.getOrder().getIsFinished()) return false;
                final RetailOrderHeadPanel headerPanel = (RetailOrderHeadPanel) orderContainer.getHeaderPanel();
                headerPanel.requestCardNoFocus();
                return false;
            }
        };
    }

    private AsynActionListener getSellerActionListener() {
        return new AsynActionListener("RetailOrderContainerToolPanel.SellerAction") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                if (orderContainer.getOrder().getIsFinished()) return false;
                final RetailOrderHeadPanel headerPanel = (RetailOrderHeadPanel) orderContainer.getHeaderPanel();
                headerPanel.requestSellerFocus();
                return false;
            }
        };
    }

     private AsynActionListener getFirstQtyActionListener() {
        return new AsynActionListener("FirstQtyAction") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                if (orderContainer.getOrder().getIsFinished()) return false;
                final RetailOrderHeadPanel headerPanel = (RetailOrderHeadPanel) orderContainer.getHeaderPanel();
                headerPanel.requestItemQtyFocus();
                return false;
            }
        };
    }




      private AsynActionListener getPayAmountActionListener() {
        return new AsynActionListener("RetailOrderContainerToolPanel.getPayAmountActionListener") {
            @Override
            public boolean prepareAction(ActionEvent e) {
                // Same finished-order guard as the other shortcut listeners.
                if (orderContainer.getOrder().getIsFinished()) return false;

                //检查已经输入了数量但还没按回车的输入，按的是退出键，cellEditor一般没有赋值
                orderContainer.getItemTable().stopCellEditing();

                // Reaches the header through the RetailOrderContainer cast and
                // getTheRetailOrderHeadPanel, not getHeaderPanel, so the container passed in must
                // be a RetailOrderContainer.
                final RetailOrderHeadPanel headerPanel = ((RetailOrderContainer) orderContainer).getTheRetailOrderHeadPanel();
                headerPanel.getPaymentWayTxt().requestFocus();
                return false;
            }
        };
    }

}
