/*
 * Shows a small icon button beside a card number input that pops up member details for an order
 * while it is being viewed. Clicking runs an AsynActionListener in three steps. It first checks
 * that a card number was typed, then looks the member up in the background, first by card number
 * and then by card number within the order's shop. Finally it shows an HTML popup with the
 * member's name, birthday, card number, card type description, phones, address and QQ. The
 * looked-up member is passed from the background step to the display step through a field of the
 * listener.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.ActivatabledComponent;
import com.cyvitia.common.component.AlertPromptPopup;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.CardTypeKey;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.common.dydata.DyMember;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * 浏览时显示订货单上会员信息
 */
@SuppressWarnings("serial")
public class MemberInfoButton extends SBTButton implements ActivatabledComponent
{
    /**
     * Loaded once when the class is initialised and shared by every button.
     */
    private static final ImageIcon companyInfoIcon = new ImageIcon(CompanyInfoButton.class.getResource("/com/cyvitia/common/images/newUI/table/more.gif"));
    /**
     * Read on each lookup, so the card number is taken at click time and not at construction.
     */
    private final TextInputLine inputLine;
    private AsynActionListener defaultActionListener;
    /**
     * Supplies the shop ID for the fallback lookup.
     */
    private OrderFashion theData;
    private static final long serialVersionUID = 20090428;

    public MemberInfoButton(final TextInputLine inputLine, OrderFashion data)
    {
        this.inputLine = inputLine;
        this.theData = data;
        init();
    }

    /**
     * Removes the border and background so only the icon shows, then attaches the single shared
     * listener.
     */
    protected void init()
    {
        setBorderPainted(false);
        setBorder(null);
        setContentAreaFilled(false);
        setIcon(companyInfoIcon);
        addActionListener(getDefaultActionListener());
    }

    /**
     * Intentionally empty: the button works the same whether or not the page is editable.
     */
    public void setComponentEditable(boolean b)
    {
    }

    /**
     * Created once and cached, so init() always attaches the same listener instance.
     */
    private AsynActionListener getDefaultActionListener()
    {
        if(defaultActionListener == null)
        {
            defaultActionListener = new AsynActionListener()
            {
                // Set by doActionInBackground and read by doneBackgroundJob, and overwritten on
                // every click.
                private DyMember theMember;
                public boolean prepareAction(ActionEvent e)
                {
                    boolean rtn = false;
                    // Only clicks from this button proceed, and only when the input holds a
                    // non-blank card number; otherwise the background step is not started.
                    if(e.getSource() == MemberInfoButton.this)
                    {
                        if(GF.isBlank(getMemberCardNo()))
                        {
                            FunctionWindow.displayInfoMesg("请输入会员卡号!");
                            rtn = false;
                        }
                        else
                        {
                            rtn = true;
                        }
                    }
                    return rtn;
                }
                public void doActionInBackground(ActionEvent e)
                {
                    // When the plain card number lookup finds nothing, the search is retried using
                    // the shop ID from the order's shop name property. If both fail, a not-found
                    // popup is shown and theMember stays null, so nothing more is displayed.
                    theMember = DyMember.findDyMemberByCardNo(getMemberCardNo());
                    if(theMember == null)
                    {
                    	int shopID = theData.getPropertyIntegerValue("店面名称");
                        theMember = DyMember.findTheEspMemberByCardNo(getMemberCardNo(), shopID);
                        if(theMember == null)
                        {
                            AlertPromptPopup.popup(null, "查无此号", "");
                        }
                    }
                }
                public void doneBackgroundJob(ActionEvent e)
                {
                    if(theMember != null)
                    {
                        // The card type is expected to be an SBTSelectionItem whose key value
                        // finds the DyCardType; its description is shown as the discount line.
                        Object cardType = theMember.getCardType();
                        SBTSelectionItem cardTypeItem = (SBTSelectionItem)cardType;
                        DyCardType theCardType = (DyCardType)(DyCardType.dummy.findObject(new CardTypeKey(cardTypeItem.getKeyValue())));
                        StringBuilder infoSb = new StringBuilder();
                        String tmember_name = convertStr(theMember.getMemberName());
                        String birthday = convertStr(theMember.getBirthday());
                        String cardNo = convertStr(theMember.getCardNo());
                        String discount = convertStr(theCardType.getTypeDesc());
                        
                        String mobile = convertStr(theMember.getMobile());
                        String tel = convertStr(theMember.getTel());
                        String address = convertStr(theMember.getAddress());
                        String qq = convertStr(theMember.getQq());
                        
                        infoSb.append("<html>");
                        infoSb.append("<center><h2>会员信息</h2></center>");
                        infoSb.append("会员名： " + tmember_name);
                        infoSb.append("<br>生日： " + birthday);
                        infoSb.append("<br>卡号： " + cardNo);
                        infoSb.append("<br>折扣： " + discount);

                        infoSb.append("<br>手机：" + mobile);
                        infoSb.append("<br>联系电话： " + tel);
                        infoSb.append("<br>地址： " + address);
                        infoSb.append("<br>QQ： " + qq);
                        
                        infoSb.append("<br></html>");
                        // One HTML string with a centred heading and one line per field is passed
                        // to AlertPromptPopup.
                        AlertPromptPopup.popup(null, infoSb.toString(), 50000L, "", true);
                    }
                }
                // Turns null into an empty string so the popup never shows the text "null".
                private String convertStr(String str)
                {
                    if(str == null)
                    {
                        str = "";
                    }
                    return str;
                }
                private String getMemberCardNo()
                {
                    return inputLine.getText();
                }
            };
        }
        return defaultActionListener;
    }
}
