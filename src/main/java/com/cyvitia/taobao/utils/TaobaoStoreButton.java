/*
 * Keeps one Swing button per Taobao store nick and shows that store's connection state on it.
 * Buttons are cached in the static allStoreButtons map. Their connection status lives in the
 * shared TaobaoStoreData property of the same nick: setButtonStatus writes the status there and
 * getButtonStatus reads it back. connect only probes the store with a taobao.user.get call and
 * returns a status, so the caller must pass that status to setButtonStatus before the icon,
 * tooltip and enabled state change. Clicking a disconnected button shows a message telling the
 * user how to finish adding the store.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.taobao.utils.TaobaoStoreData.TaobaoConnectStatus;
import com.cyvitia.taobao.utils.TaobaoStoreData.TaobaoStoreProperty;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 淘宝连接确认按钮
 */
public class TaobaoStoreButton extends SBTButton{
		//淘宝断开链接
		private String imagUrlr = "/com/cyvitia/common/images/newUI/buttonIcon/tbReconnect.png";
	    //淘宝重新链接
		private String imagUrl  = "/com/cyvitia/common/images/newUI/buttonIcon/tbReconnect.png";
		/**
		 * Instance initializers run in textual order, so imagUrl and imagUrlr must stay declared
		 * above these icons or getResource would receive null.
		 */
		private ImageIcon imagUrlIcon  = new ImageIcon(getClass().getResource(imagUrl ));
	    private ImageIcon imagUrlrIcon = new ImageIcon(getClass().getResource(imagUrlr));
	    
	    private final ImageIcon pushConnImage    = new ImageIcon(TaobaoStoreButton.class.getResource("/com/cyvitia/common/images/newUI/buttonIcon/conn.gif"));
	    private final ImageIcon pushDisConnImage = new ImageIcon(TaobaoStoreButton.class.getResource("/com/cyvitia/common/images/newUI/buttonIcon/disConn.gif"));
	    /**
	     * Written only by setButtonStatus: true for PUSH_CONNECTED and QUERY_CONNECTED, false for
	     * DISCONNECTED and DISABLED, and left unchanged for any other status.
	     */
	    public   boolean                 isConnected;
	    public 	  final String                nick;
	    protected AsynActionListener      defaultActionListener;

	    /**
	     * 通过店名取出该店的按钮，不存在时新建
	     * @param taobaoStoreNick_ String
	     * @return TaobaoStoreButton
	     */
	    public static TaobaoStoreButton getTaobaoStoreButton(String taobaoStoreNick_) {
	        // The nick is an exact HashMap key, so "ShopA" and "shopa" get separate buttons even
	        // though TaobaoStoreData matches their properties ignoring case.
	        TaobaoStoreButton rtn = allStoreButtons.get(taobaoStoreNick_);
	        if (rtn == null) {
	            rtn = new TaobaoStoreButton(taobaoStoreNick_);
	            // The constructor already registers the new button in allStoreButtons, so this put
	            // stores the same object a second time.
	            allStoreButtons.put(taobaoStoreNick_, rtn);
	        }
	        return rtn;
	    }

	    /**
	     * 删除店按钮及属性
	     * @param taobaoStoreNick_ String
	     */
	    public static void removeTaobaoStoreButton(String taobaoStoreNick_){
	        allStoreButtons.remove(taobaoStoreNick_);
	        // A fresh property carrying only the nick is passed, and it matches the stored one
	        // through TaobaoStoreProperty.equals, which compares names ignoring case.
	        TaobaoStoreData.getTheInstance().removeTaobaoStoreProperty(new TaobaoStoreProperty(taobaoStoreNick_));
	    }


	    /**
	     * 构造函数
	     * @param nick_ String
	     */
	    TaobaoStoreButton(String nick_) {
	        nick = nick_;
	        setName(nick_);
	        setText(nick_);
	        setVerticalTextPosition(SwingConstants.BOTTOM);
	        setHorizontalTextPosition(SwingConstants.CENTER);
	        // getDefaultActionListener builds the listener on its first call and then reuses it,
	        // so each button gets exactly one listener.
	        addActionListener(getDefaultActionListener());
			allStoreButtons.put(nick_, this);
	    }

	    private static final HashMap<String, TaobaoStoreButton> allStoreButtons = new HashMap<String, TaobaoStoreButton>();

	    private static final long serialVersionUID = 20111017L;

	    /**
		 * 获取此店铺的属性
		 * @return TaobaoStoreProperty
		 */
	    public TaobaoStoreProperty getTaobaoStoreProperty(){
	    	// Uses the one-argument lookup, which creates and stores a DISCONNECTED property when
	    	// the nick is unknown, so this never returns null.
	    	return TaobaoStoreData.getTheInstance().getTaobaoStoreProperty(this.nick);
	    }
	    /**
		 * 根据连接状态设置按钮的图标、提示及是否可用
		 * @param status_ TaobaoConnectStatus
		 */
		public void setButtonStatus(TaobaoConnectStatus status_){
	        // The status is stored in the shared property first, so getButtonStatus and
	        // TaobaoStoreProperty.isConnected see it even for statuses the switch below has no
	        // case for.
	        getTaobaoStoreProperty().setTaobaoConnectStatus(status_);
	        // Defaults for statuses without a case are: enabled, the disconnected push icon and
	        // the normal-connection tooltip; PUSH_PERMITED and PUSH_NOT_PERMITED end up with
	        // these.
	        boolean isEnabled = true;
	        ImageIcon icon = pushDisConnImage;
	        String tip = "与淘宝淘宝网连接正常";
	        switch (status_){
	            case PUSH_CONNECTED: //推单已连接
	                icon = pushConnImage;
	                tip = "淘宝主动通知连接正常，系统将自动获得淘宝新订单";
	                isConnected = true;
	                break;
	            // Uses the same icon as a push connection but keeps the default tooltip.
	            case QUERY_CONNECTED:// 查询方式连接
	            	isConnected = true;
	            	icon = pushConnImage;
	                break;
	            case DISCONNECTED://未连接
	            	tip = "与淘宝网连接中断，需要点击这个按钮重新激活连接";
	            	icon = imagUrlrIcon;
	            	isConnected = false;
	                break;
	            case DISABLED:// 店铺不可用
	            	isConnected = false;
	                // DISABLED is the only status that disables the button.
	                isEnabled = false;
	                icon = imagUrlIcon;
	                tip = "该淘宝店不可用";
	                break;
	            default: break;
	        }
	        setEnabled(isEnabled);
	        setIcon(icon);
	        setToolTipText(tip);
	    }
		/**
		 * 返回店名
		 * @return String
		 */
	    public String getStoreNick(){
	    	return this.nick;
	    }
		
	    /**
		 * 测试是否网络连接正常
		 * @return TaobaoConnectStatus
		 */
	    public TaobaoConnectStatus connect(){
			HashMap<String,String> hashMap = new HashMap<String,String>();
			hashMap.put("fields","nick,sex,buyer_credit,seller_credit,"+ "location.city,location.state,location.country,created,last_visit");

			String nick = this.getStoreNick();

			TbClientComm theComm_ = new TbClientComm(nick);

			// Only the root element name of the reply is examined below; the requested user fields
			// themselves are not read.
			Document dom = theComm_.getTaobaoResult("taobao.user.get",hashMap);
			TaobaoConnectStatus rtn ;
			if(dom != null){
				Element e = dom.getRootElement();
				String rtncode = e.getName();
				// A reply whose root name starts with "err" counts as a failure: a root named
				// "error_response" gives DISCONNECTED, one named "user_get_response" gives
				// QUERY_CONNECTED, and a null document also gives DISCONNECTED. Nothing here
				// changes the button itself.
				if(GF.isBlank(rtncode) || rtncode.indexOf("err") == 0){
					rtn = TaobaoConnectStatus.DISCONNECTED;
				}else{
					rtn=  TaobaoConnectStatus.QUERY_CONNECTED;
				}
			}else{
				rtn  = TaobaoConnectStatus.DISCONNECTED;
			}
			return rtn;
	    }

	    /**
	     * 通过店名获得此店铺链接的状态
	     * @return TaobaoConnectStatus
	     */
	    public TaobaoConnectStatus getButtonStatus() {
	        // Reads the status last written by setButtonStatus; a freshly created property reports
	        // DISCONNECTED.
	        return getTaobaoStoreProperty().getTaobaoConnectStatus();
	    }

	    /**
	     * 设置名称
	     * @param text String
	     */
	    public void setText(String text) {
	        super.setText(text);
	    }
	    
	    /**
	     * 店铺属性存在且店名相同时两个按钮相等
	     * @param anotherButton Object
	     * @return boolean
	     */
	    @SuppressWarnings("unused")
		public boolean equals(Object anotherButton){
	        if (anotherButton instanceof TaobaoStoreButton){
	            TaobaoStoreButton tsb = (TaobaoStoreButton) anotherButton;
	            // This lookup creates the other button's property when it is missing, so calling
	            // equals can add an entry to TaobaoStoreData; only the nick comparison below
	            // decides the result.
	            TaobaoStoreData.TaobaoStoreProperty tbp = tsb.getTaobaoStoreProperty();
	            if(tbp == null){
	            	return false;
	            }
	            if (GF.isSameObject(nick, tsb.nick)) return true;
	            return false;
	        }else{
	            return false;
	        }
	    }

	    /**
	     * 恒返回0
	     * @return int
	     */
		public int hashCode() {
			// A constant hash stays consistent with equals whatever it decides, at the cost of
			// every button sharing one bucket in hashed collections.
			return 0;
		}
		

	    /**
	     * 按钮点击事件，未连接时提示用户从淘宝登录界面完成新增淘宝店步骤
	     * @return AsynActionListener
	     */
	    protected AsynActionListener getDefaultActionListener(){
	        if (this.defaultActionListener == null) {
	        	this.defaultActionListener = new AsynActionListener() {
	        		TaobaoConnectStatus connectStatus;
	                public boolean prepareAction(ActionEvent e){
	                	// The status is read once when the click is prepared and kept in
	                	// connectStatus, so doActionInBackground sees the same value even if the
	                	// property changes in between.
	                	connectStatus = getButtonStatus();
	                    if (TaobaoConnectStatus.DISCONNECTED.equals(connectStatus)){
	                    	String nick_ = TaobaoStoreButton.this.nick;
	    	            	String prompt2_ = "<html>请从淘宝登录界面登录淘宝店'"+nick_+"'，找到<b><font size=+1>"+
	    					JXCApplication.getTheApplicationFunctions().getApplicationName() +"</b></font>, 点击<b><font size=+1 color=red>立即使用</b></font>，以完成新增淘宝店步骤。</html>";
	    	            	FunctionWindow.displayInfoMesg(prompt2_);
	                        // Only the DISCONNECTED case shows the prompt and returns false; every
	                        // other status returns true.
	                        return false;
	                    }
	                    return true;
	                }
	                public void doActionInBackground(ActionEvent e){
	                    if (TaobaoConnectStatus.DISCONNECTED.equals(connectStatus)) {
	                    }
	                    else if (TaobaoConnectStatus.QUERY_CONNECTED.equals(connectStatus)||
	                    		TaobaoConnectStatus.PUSH_PERMITED.equals(connectStatus)){
	                    }
	                }
	            };

	        }
	        return defaultActionListener;
	    }
}
