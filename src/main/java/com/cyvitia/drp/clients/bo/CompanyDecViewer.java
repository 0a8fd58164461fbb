/*
 * A single settings window where the user reads the current order remark and saves a new one to
 * the server. The remark is fetched once and cached in orderDec; showDecPanel lays out the panel
 * only on first display, guarded by hasInited, and then shows the frame. Clicking Save strips
 * trailing newlines, posts the text as an XML attribute, and on a success message updates the
 * cache and the read-only area; Reset only clears the input area.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSTObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 设置订单备注的界面
 */

public class CompanyDecViewer extends SBTFrame implements MouseListener,
		CSConstants {

	/**
	 * Cached remark text; null means it has not been fetched yet, so getInitOrderDec asks the
	 * server.
	 */
	private String orderDec = null;
	
	private static final long serialVersionUID = 20070716;

	private SBTClientPanel decPanel;
	private SBTButton saveButton;
	private SBTButton resetButton;
	private JTextArea decTextArea;
	private JTextArea formerTextArea;
	private SBTLabel decLabel;
	private SBTLabel formerDecLabel;
	private SBTScrollPane decTextAreaScrollpane;
	private SBTScrollPane formerTextAreaScrollPane;

	/**
	 * Single instance, created on first use and returned by getInstance; the constructor is
	 * private.
	 */
	private static CompanyDecViewer theInstance;

	/**
	 * 获得本类的实例
	 */
	public static CompanyDecViewer getInstance() {
		if (null == theInstance)
			theInstance = new CompanyDecViewer();
		return theInstance;
	}

	/**
	 * 初始化窗格
	 */
	private CompanyDecViewer() {
		// 设置窗格标题
		super("设置订单备注");
		// Components are created here but not laid out; layout waits for showDecPanel, so
		// constructing the window sends no server query.
		setSize(new Dimension(500, 400));
		initDecPanel();
	}

	/**
	 * 创建备注窗格的组件
	 */
	private void initDecPanel() {
		decTextAreaScrollpane = new SBTScrollPane();
		formerTextAreaScrollPane = new SBTScrollPane();
		decPanel = new SBTClientPanel();
		saveButton = new SBTButton("保  存");
		saveButton.addMouseListener(this);
		resetButton = new SBTButton("重  置");
		resetButton.addMouseListener(this);
		decTextArea = new JTextArea("", 6, 32);
		decTextArea.setLineWrap(true);
		decTextAreaScrollpane.setViewportView(decTextArea);
		decLabel = new SBTLabel(" 请 输 入 新 备 注:");
		formerDecLabel = new SBTLabel("备 注:");
		formerTextArea = new JTextArea("", 6, 32);
		formerTextArea.setLineWrap(true);
		// The lower area only displays the saved remark, so it is read-only.
		formerTextArea.setEditable(false);
		formerTextAreaScrollPane.setViewportView(formerTextArea);
	}

	/**
	 * 显示DecPanel
	 */
	public void showDecPanel() {
		initCompanyDecPanel();
		super.show();
	}

	private void initCompanyDecPanel() {

		// Returns early after the first run, so the remark is read and the panel laid out once;
		// later updates to the read-only area come from saveDecConfig.
		if (hasInited) {
			return;
		}

		String initOrderDec = getInitOrderDec();// 初始化备注
		// getInitOrderDec already converts ENTER markers when it fetches; this repeats the
		// conversion on the text it returns.
		initOrderDec = initOrderDec.replace("ENTER", "\n");
		formerTextArea.setText(initOrderDec);

		hasInited = true;

		GridBagLayout gridbag = new GridBagLayout();
		decPanel.setLayout(gridbag);

		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;

		// REMAINDER ends the row after each component, so labels and text areas stack one per row;
		// the weights and BOTH fill let each cell grow with the window.
		c.gridwidth = GridBagConstraints.REMAINDER;

		makeField(decPanel, new JLabel("     "), gridbag, c);
		makeField(decPanel, decLabel, gridbag, c);
		makeField(decPanel, decTextAreaScrollpane, gridbag, c);
		makeField(decPanel, new JLabel("     "), gridbag, c);
		makeField(decPanel, formerDecLabel, gridbag, c);
		makeField(decPanel, formerTextAreaScrollPane, gridbag, c);
		makeField(decPanel, new JLabel("     "), gridbag, c);
		// A width of 1 lets the spacers and the two buttons share one row until the next REMAINDER
		// closes it.
		c.gridwidth = 1;
		makeField(decPanel, new JLabel("     "), gridbag, c);
		makeField(decPanel, saveButton, gridbag, c);
		makeField(decPanel, new JLabel("     "), gridbag, c);
		c.gridx = GridBagConstraints.RELATIVE;
		makeField(decPanel, resetButton, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(decPanel, new JLabel("     "), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(decPanel, new JLabel("     "), gridbag, c);

		Container con = getContentPane();
		// Clears whatever the frame held before, so decPanel alone fills the BorderLayout centre.
		con.removeAll();

		con.setLayout(new BorderLayout());// 设置布局管理器

		con.add(decPanel);

	}

	/**
	 * 获取到初始的备注
	 */
	public String getInitOrderDec() {
		// The server is queried only while orderDec is null; the returned object is cast to
		// String, and its ENTER markers become newlines before caching.
		if (orderDec == null) {
			// 请求服务器
			CSTObject rtn = SbtHttpComm.getQueryResult("18038&mode=getOrderDec");
			orderDec = (String)rtn.getReturnObject();
			orderDec = orderDec.replace("ENTER", "\n");
		}
		return orderDec;
	}

	/**
	 * 响应按钮按下事件，
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() == saveButton) {
			saveDecConfig();
		}
		if (e.getSource() == resetButton) {
			decTextArea.setText("");
		}
	}

	/*
	 * 保存订单备注设置
	 */
	private void saveDecConfig() {
		// 构建XML
		String dec = decTextArea.getText();
		// Removes every trailing newline, so "note\n\n" becomes "note" and the saved text does not
		// end in blank lines.
		while (dec.endsWith("\n")) {
			dec = dec.substring(0, dec.length() - "\n".length());
		}
		Element root = new Element("root");
		Document dom = new Document(root);
		
		root.addAttribute("ORDERDEC", dec);
		CSTObject cst = SbtHttpComm.getPostResult("18038&mode=modConfig", dom);
		// Success is judged only by the server message matching the success text; on success the
		// cache, the read-only area and the input area are updated, and any other message is shown
		// as a warning with nothing changed locally.
		if ("保存成功".equals(cst.getMessage())) {
			orderDec = dec;
			formerTextArea.setText(dec);
			decTextArea.setText("");
			FunctionWindow.displayInfoMesg("保存设置成功!", this);
		} else {
			FunctionWindow.displayWarningMesg(cst.getMessage(), this);
		}

	}

	/**
	 * 在 container 里面放置一个格子
	 * 
	 * @param theContainer_
	 *            在 theContainer 里面放置一个格子
	 * @param theField_
	 *            放到 theContainer 里面的一个格子
	 * @param gridbag_
	 *            GridBagLayout
	 * @param c_
	 *            GridBagConstraints
	 */
	protected void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * Set true by initCompanyDecPanel after its first run; field initializers run before the
	 * constructor body, so it is already false when initDecPanel is called.
	 */
	private boolean hasInited = false;

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

}
