/*
 * Fixed-size frame for printing one express slip from a sender user to a receiver user. Callers
 * set both users, which also fills two read-only name fields, then pick a company and press print,
 * preview or cancel. All three buttons share one lazily built listener that dispatches on the
 * event source. Print and preview both build an ExpressPrintLayout2 from the chosen company's
 * value and wrap each user in a CompanyExpressInfoData. Preview draws the receiver's and the
 * sender's field values over the slip image in a separate frame.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.ExpressInfo;
import com.cyvitia.common.dydata.ExpressPrintField;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintLayout2;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * 打印窗口
 * 
 * 
 */
public class ExpressPrintWindow extends SBTFrame {

	private TextInputLine txtDeliver;
	private TextInputLine txtReceiver;
	private ExpressCompanyComboBox companyCmBox;
	private SBTButton btnOK;
	private SBTButton btnCancel;
	private SBTButton btnPreview;
	private DyUsers deliverUser;
	private DyUsers receiverUser;
	private AsynActionListener defaultActionListener;
	private static ExpressPrintWindow theInstance;

	private static final long serialVersionUID = 20090303L;

	/**
	 * Creates the window on the first call and returns that same window afterwards, so the chosen
	 * users persist between uses.
	 */
	public static ExpressPrintWindow getTheInstance() {
		if (theInstance == null) {
			theInstance = new ExpressPrintWindow();
		}
		return theInstance;
	}

	private ExpressPrintWindow() {
		init();
	}

	private void init() {
		setTitle("打印地址");
		setResizable(false);

		setWindowSize(360, 200);

		txtDeliver = new TextInputLine();
		txtDeliver.setEditable(false);

		txtReceiver = new TextInputLine();
		txtReceiver.setEditable(false);

		companyCmBox = ExpressCompanyComboBox.getExpressCompanyComboBox();

		btnOK = new SBTButton("打印");
		btnOK.addActionListener(getDefaultActionListener());

		btnCancel = new SBTButton("取消");
		btnCancel.addActionListener(getDefaultActionListener());

		btnPreview = new SBTButton("预览");
		btnPreview.addActionListener(getDefaultActionListener());

		layoutComponents();
	}

	protected final void setWindowSize(int winWidth, int winHeight) {
		this.setSize(winWidth, winHeight);
		// Centres the window: a 1920 by 1080 screen and a 360 by 200 window give the location
		// (780, 440).
		this.setLocation(
				(int) (((Toolkit.getDefaultToolkit().getScreenSize()
						.getWidth() - winWidth) / 2)),
				(int) (((Toolkit.getDefaultToolkit().getScreenSize().getHeight() - winHeight) / 2)));
	}

	public void setDeliverUser(DyUsers deliverUser) {
		// Must be called before print or preview, since both wrap this user.
		this.deliverUser = deliverUser;
		txtDeliver.setText(deliverUser.getCompanyName());
	}

	public void setReceiverUser(DyUsers receiverUser) {
		this.receiverUser = receiverUser;
		txtReceiver.setText(receiverUser.getCompanyName());
	}

	/**
	 * Use the GridBagLayout to arrange items in the window.
	 */
	protected void layoutComponents() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Each row is a label, a field, then an empty label with REMAINDER that closes the row;
		// the bottom inset of 10 spaces the rows.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 10, 0);
		this.setLayout(gridbag);

		// row 1
		c.gridwidth = 1;
		makeField(this, new JLabel("发件方:"), gridbag, c);
		makeField(this, txtDeliver, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(this, new JLabel(""), gridbag, c);

		// row 2
		c.gridwidth = 1;
		makeField(this, new JLabel("收件方:"), gridbag, c);
		makeField(this, txtReceiver, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(this, new JLabel(""), gridbag, c);

		// row 3
		c.gridwidth = 1;
		makeField(this, new JLabel("快递公司:"), gridbag, c);
		makeField(this, companyCmBox, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(this, new JLabel(""), gridbag, c);

		// row 4
		c.gridwidth = 1;
		// The last row holds the three buttons, then an empty label ends the row.
		makeField(this, btnOK, gridbag, c);
		makeField(this, btnPreview, gridbag, c);
		makeField(this, btnCancel, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		makeField(this, new JLabel(" "), gridbag, c);

	}

	/**
	 * Helper method to simplify the addition of each component using
	 * GridBagLayout settings.
	 */
	protected final void makeField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	private void preview() {
		// The string form of the selected company value selects the layout.
		ExpressPrintLayout2 printLayout_ = new ExpressPrintLayout2(
				String.valueOf(companyCmBox.getValue()));

		CompanyExpressInfoData senderInfo = new CompanyExpressInfoData(
				deliverUser);
		// The list holds only the receiver, so the preview shows page 0.
		List<ExpressInfo> list = new ArrayList<ExpressInfo>();
		CompanyExpressInfoData receiverInfo = new CompanyExpressInfoData(
				receiverUser);
		list.add(receiverInfo);
		// Each preview opens a new 650 by 450 frame, separate from this window.
		JFrame jf = new JFrame();
		JPanel jp = new PreviewPanel(senderInfo, list, printLayout_);
		jf.setSize(650, 450);
		jf.add(jp);
		jf.setVisible(true);
	}

	public static class PreviewPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		/**
		 * Multiplier on the 12-point font size; it stays 1 here.
		 */
		private int iResMul = 1;
		/**
		 * Index of the receiver drawn from the list; it stays 0 here.
		 */
		private int pageIndex = 0;
		private List<ExpressInfo> theReceiverInfoData;
		private ExpressPrintLayout2 thePrintLayout;
		private ExpressInfo theDeliverInfoData;
		PrinterJob myPrtJob = PrinterJob.getPrinterJob();
		PageFormat pf = myPrtJob.defaultPage();
		int width = 0;
		int height = 0;
		Image image = null;

		public PreviewPanel(ExpressInfo theDeliverInfoData_,
				List<ExpressInfo> theReceiverInfoData_,
				ExpressPrintLayout2 printLayout) {
			theDeliverInfoData = theDeliverInfoData_;
			theReceiverInfoData = theReceiverInfoData_;
			thePrintLayout = printLayout;

			// The layout's width and height are used for both the drawn image size and the panel
			// size.
			width = thePrintLayout.getExpressWidth();
			height = thePrintLayout.getExpressHeight();

			MediaTracker mt;
			image = null;
			try {
				image = thePrintLayout.getExpressImage();

				// MediaTracker blocks until the slip image has loaded, so the first paint draws
				// the full image. checkID with true starts loading, and an interruption only
				// prints the trace.
				mt = new MediaTracker(this);
				int id = 0;
				mt.addImage(image, id);
				mt.checkID(id, true);
				mt.waitForAll();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			this.setPreferredSize(new Dimension(width, height));
			this.setSize(new Dimension(width, height));
			this.setMinimumSize(new Dimension(width, height));

		}

		@Override
		public void paint(Graphics g) {
			final int FONTSIZE = 12;
			// Nothing is drawn when there is no receiver list or the page index is past its end.
			if (theReceiverInfoData == null) {
				return;
			}
			if (pageIndex >= theReceiverInfoData.size()) {
				return;
			}
			ExpressInfo thePrintDate = theReceiverInfoData
					.get(pageIndex);
			Graphics2D g2 = (Graphics2D) g;

			g.drawImage(image, 0, 0, width, height, null);
			g2.setFont(new Font("SansSerif", Font.PLAIN, FONTSIZE * iResMul));
			g2.setColor(Color.black);

			HashMap<String, ExpressFieldLocation> map = thePrintLayout
					.getField_map();

			// For each field in the layout map, the field definition is looked up by name.
			// Receiver fields read the current receiver and all other fields read the sender. Each
			// value is drawn with its stored x and y as the text baseline start.
			for (Iterator<String> it_ = map.keySet().iterator(); it_.hasNext();) {
				String field_name = it_.next();

				ExpressPrintField field = ExpressPrintLayout2
						.getExpressPrintFieldByName(field_name);
				ExpressFieldLocation location = map.get(field_name);
				String fieldValue = null;
				if (field.isReceiver()) {
					fieldValue = field.getValue(thePrintDate);
				} else {
					fieldValue = field.getValue(theDeliverInfoData);
				}
				if (fieldValue == null) {
					fieldValue = "";
				}
				g2.drawString(fieldValue, location.getX(), location.getY());
			}

			return;
		}
	}

	protected AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {

				@Override
				public boolean prepareAction(ActionEvent e) {
					// One listener serves all three buttons, so the action is chosen by comparing
					// the event source.
					if (e.getSource() == btnOK) {

						ExpressPrintLayout2 printLayout_ = new ExpressPrintLayout2(
								String.valueOf(companyCmBox.getValue()));

						CompanyExpressInfoData senderInfo = new CompanyExpressInfoData(
								deliverUser);
						CompanyExpressInfoData receiverInfo = new CompanyExpressInfoData(
								receiverUser);

						// Prints with the page format the layout supplies for that company.
						ExpressPrintLayout2.expressPrint(senderInfo,
								receiverInfo, printLayout_,
								printLayout_.getExpressPageFormat());

					} else if (e.getSource() == btnCancel) {
						// Cancel only hides the window; the single instance is kept for reuse.
						ExpressPrintWindow.this.setVisible(false);
					} else if (e.getSource() == btnPreview) {
						ExpressPrintWindow.this.preview();
					}

					return false;
				}
			};
		}
		return defaultActionListener;
	}
}
