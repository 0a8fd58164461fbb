/*
 * Shows an express bill preview in a dialog's central panel as a background job. The prepareTask
 * runnable swaps any current edit panel for a shared waiting prompt, doActionInBackground fetches
 * or builds the edit panel for one company, and doneBackgroundJob swaps the prompt for that panel
 * and fills its text areas from the receiver and sender. doneBackgroundJob reads the panel and
 * flag that doActionInBackground sets, so that step must have run first. Edit panels are cached
 * per company name in a static map shared by all workers, so image and field layout are read from
 * the setting XML once per company until removeExpressCompanyFromCache drops the entry.
 */
package com.cyvitia.drp.clients.utils.expressprint2;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.dydata.ExpressInfo;
import com.cyvitia.common.dydata.ExpressPrintField;
import com.cyvitia.common.transport.CSF;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;

public class ExperssPrintPreviewWorker  extends SBTSwingWorker {

	public ExperssPrintPreviewWorker(ExpressBillPrintDialog2 printDialog_, String expressCompanyName_, String virtual_Host_, ExpressInfo receiver_info_, ExpressInfo currentSender_) {
		super("快递单预览");
		expressCompanyName = expressCompanyName_;
		printDialog = printDialog_;
		centrap_panel = printDialog.getCentralPanel();
		virtual_Host = virtual_Host_;
		receiver_info = receiver_info_;
		currentSender = currentSender_;
	}

	@Override
	protected Runnable prepareTask() {
		Runnable r = new Runnable() {
			public void run() {
				SBTSimplePanel waitingPromptPanel_ = getWaitingPromptPanel();
				remove_ExpressPrintEditPanel2_from_centrap_panel();
				centrap_panel.add(waitingPromptPanel_, BorderLayout.CENTER);
				centrap_panel.updateUI();
			}
		};
		return r;
	}

	/**
	 * Only the first edit panel found is removed, and it stays in the cache for reuse.
	 */
	private void remove_ExpressPrintEditPanel2_from_centrap_panel() {
		Component[] comps_ = centrap_panel.getComponents();
		for (int i = 0; i < comps_.length; i++) {
			Component comp_ = comps_[i];
			if (comp_ instanceof ExpressPrintEditPanel2) {
				centrap_panel.remove(comp_);
				break;
			}
		}
	}

	@Override
	protected void doActionInBackground() throws Exception {
		// A cached panel already holds its image and text areas, so only a new one is loaded and
		// marked for population.
		expressBill_Panel = name2ImagedPanelMap.get(expressCompanyName);
		if (expressBill_Panel == null) {
			expressBill_Panel = new ExpressPrintEditPanel2();
			name2ImagedPanelMap.put(expressCompanyName, expressBill_Panel);
			expressPringSettingStruct = get_expressPringSettingStruct();
			loadImageToExpressPrintEditPanel2(expressBill_Panel, expressCompanyName, expressPringSettingStruct);
			toPopulateExpressBillPanel = true;
		} else {
			toPopulateExpressBillPanel = false;
		}
	}

	@Override
	protected void doneBackgroundJob() {
		SBTSimplePanel waitingPromptPanel_ = getWaitingPromptPanel();
		centrap_panel.remove(waitingPromptPanel_);
		centrap_panel.add(expressBill_Panel, BorderLayout.CENTER);
		// Text areas are added only to a new panel, while the values below are refilled on every
		// preview so a cached panel shows the current receiver and sender.
		if (toPopulateExpressBillPanel) {
			populateExpressBillPanel();
		}
		populateExpressInfo(receiver_info, currentSender, expressBill_Panel);
		centrap_panel.updateUI();
	}

	private ExpressBillPrintDialog2.ExpressPringSettingStruct get_expressPringSettingStruct() {
		if (expressPringSettingStruct == null) {
			expressPringSettingStruct = prepareExpressSetting(expressCompanyName);
		}
		return expressPringSettingStruct;
	}

	private void loadImageToExpressPrintEditPanel2(ExpressPrintEditPanel2 expressBill_Panel, String express_company_name_, ExpressBillPrintDialog2.ExpressPringSettingStruct expressPringSettingStruct_) {
		expressBill_Panel.setImageWith(expressPringSettingStruct_.width);
		expressBill_Panel.setImageHeight(expressPringSettingStruct_.height);
		Image img = getExpressCompanyImage(expressPringSettingStruct_.image_path);
		expressBill_Panel.setImage(img);
	}

	private void populateExpressBillPanel() {
		ExpressBillPrintDialog2.ExpressPringSettingStruct expressPringSettingStruct = get_expressPringSettingStruct();
		ArrayList<ExpressBillPrintDialog2.ExpressFieldSettingStruct> expressFieldSettingList_ = expressPringSettingStruct.expressFieldSettingList;
		for (int i = 0; i < expressFieldSettingList_.size(); i++) {
			ExpressBillPrintDialog2.ExpressFieldSettingStruct expressFieldSettingStruct_ = expressFieldSettingList_.get(i);
			String name = expressFieldSettingStruct_.name;//获得field名字
			int x = expressFieldSettingStruct_.positionX;
			int y = expressFieldSettingStruct_.positionY;
			int width = expressFieldSettingStruct_.width;
			int height = expressFieldSettingStruct_.height;
			JTextArea textField = getTextArea(name);
			textField.setSize(width, height);
			textField.setLocation(x, y);
			// On leaving a field, its name and trimmed text are passed to the dialog, which is how
			// edits made on the preview reach it.
			textField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					JTextArea jt = (JTextArea) e.getSource();
					printDialog.updateExpressField(jt.getName(), jt.getText().trim());
				}
			});
			expressBill_Panel.add(textField);
		}

	}

	private void populateExpressInfo(ExpressInfo receiver_info_, ExpressInfo sender_info_, ExpressPrintEditPanel2 expressBill_Panel_) {
		// Without a receiver nothing is filled, and a cached panel keeps whatever text it had.
		if (null == receiver_info_) {
			return;
		}
		Component[] cps = expressBill_Panel_.getComponents();
		for (Component cp : cps) {
			String cpName = cp.getName();
			// Company areas take the address value, and the two goods areas are skipped so their
			// text is left as typed.
			if ("发件人公司".equals(cpName)) {
				cpName = "发件人地址";
			}
			if ("收件人公司".equals(cpName)) {
				cpName = "收件人地址";
			}
			if ("内件品名".equals(cpName) || "内件属性".equals(cpName)) {
				continue;
			}
			if (cp instanceof JTextArea) {
				JTextArea text_area_ = (JTextArea) cp;
				ExpressPrintField field = ExpressPrintLayout2.getExpressPrintFieldByName(cpName);
				String fieldValue = null;
				// Each field reads its value from the receiver or the sender according to
				// isReceiver().
				if (field.isReceiver()) {
					fieldValue = field.getValue(receiver_info_);
				} else {
					fieldValue = field.getValue(sender_info_);
				}
				// Missing and "N/A" values both show as empty text.
				if (fieldValue == null || "N/A".equals(fieldValue)) {
					fieldValue = "";
				}

				text_area_.setText(fieldValue);
				// The two full-address areas are filled but made read-only.
				if ("收件人完整地址".equals(cpName) || "发件人完整地址".equals(cpName)) {
					text_area_.setEditable(false);
				}
				text_area_.setLineWrap(true);
				text_area_.setAutoscrolls(true);
			}
		}
	}

	private SBTSimplePanel getWaitingPromptPanel() {
		System.err.println("在ExpressBillPrintDialog2.getWaitingPromptPanel()可以用JFXPanel!!!!!!");
		// One prompt panel is built lazily and shared by all workers through the static field.
		if (waitingPromptPanel == null) {
			waitingPromptPanel = new SBTSimplePanel();
			waitingPromptPanel.setLayout(new BorderLayout());
			JLabel prompt_ = new JLabel("正在读取数据。。。");
			prompt_.setHorizontalAlignment(SwingConstants.CENTER);
			waitingPromptPanel.add(prompt_, BorderLayout.CENTER);
		}

		return waitingPromptPanel;
	}

	private Image getExpressCompanyImage(String img_path) {
		Image image = null;

		String begin = "http://" + virtual_Host + "/";
		String first_char = String.valueOf(img_path.charAt(0));
		if (first_char.equals("/")) {
			image = CSF.getImage(this.getClass().getResource(img_path));
		} else {
			String subString = "";
			// The length check keeps substring(0, 7) in range for short paths.
			if (img_path.length() > 6)
				subString = img_path.substring(0, 7);

			if (subString.equals("http://")) {
				String host = GF.getHost();
				// Every occurrence of the prefix built from virtual_Host is replaced by one built
				// from GF.getHost(), keeping the rest of the path; a URL naming another host is
				// loaded unchanged.
				String url = img_path.replace(begin, "http://" + host
						+ "/");
				try {
					image = CSF.getImage(new URL(url));
				} catch (MalformedURLException e1) {
					// A malformed URL is logged and the method returns null.
					GF.logMesg(e1);
				}
			} else {
				image = CSF.getImage(img_path);
			}

		}

		return image;
	}
	
	/**
	 * Held per worker, so areas are reused only within one panel's population.
	 */
	private final ConcurrentHashMap<String, JTextArea> name2JTextArea = new ConcurrentHashMap<String, JTextArea>();
	private final ExpressBillPrintDialog2 printDialog;
	private final SBTSimplePanel centrap_panel;
	private final String virtual_Host;
	/**
	 * Set in the background step and read in doneBackgroundJob, together with the flag below.
	 */
	private ExpressPrintEditPanel2 expressBill_Panel;
	private boolean toPopulateExpressBillPanel;
	private final String expressCompanyName;
	private ExpressBillPrintDialog2.ExpressPringSettingStruct expressPringSettingStruct;
	private final ExpressInfo receiver_info;
	private final ExpressInfo currentSender;
	private static SBTSimplePanel waitingPromptPanel;
	
	private JTextArea getTextArea(String name_) {
		// Each name maps to one area whose name and tooltip are the field name; that name is what
		// focusLost reports and what populateExpressInfo looks up. A name listed twice yields the
		// same area, taking the later size and location.
		JTextArea rtn_ = name2JTextArea.get(name_);
		if (rtn_ == null) {
			rtn_ = new JTextArea();
			rtn_.setName(name_);
			rtn_.setToolTipText(name_);
			name2JTextArea.put(name_, rtn_);
		}
		return rtn_;
	}
	
	/**
	 * 在快递信息设置的xml文件中得到打印设置
	 * 
	 * @param expressCompanyName
	 */
	@SuppressWarnings({ "unchecked" })
	private ExpressBillPrintDialog2.ExpressPringSettingStruct prepareExpressSetting(String expressCompanyName) {
		ExpressBillPrintDialog2.ExpressPringSettingStruct expressPringSettingStruct_ = new ExpressBillPrintDialog2.ExpressPringSettingStruct();	

		// Under the root, each company has a child named after it holding ExpressSize, ExpressImg
		// and field elements; a missing element makes getChild return null so the next call
		// throws, and a non-numeric attribute throws NumberFormatException.
		Document dom_ = ExpressPrintLayout2.getPrintSetDom();
		Element root = dom_.getRootElement();
		Element expressCompany = root.getChild(expressCompanyName);
		Element sizeE = expressCompany.getChild("ExpressSize");
		expressPringSettingStruct_.width = Integer.valueOf(sizeE
				.getAttributeValue("ex_width"));
		expressPringSettingStruct_.height = Integer.valueOf(sizeE.getAttributeValue("ex_height"));

		expressPringSettingStruct_.image_path = expressCompany.getChild("ExpressImg").getAttributeValue("img");

		Element fieldE = expressCompany.getChild("field");
		Element countE = fieldE.getChild("field_count");
		int count_ = Integer.valueOf(countE.getAttributeValue("count"));
		expressPringSettingStruct_.expressFieldSettingList = new ArrayList<ExpressBillPrintDialog2.ExpressFieldSettingStruct>(count_);
		// Fields are read from children named field_name0 up to field_name(count-1), each with
		// name, X and Y and an optional width and height.
		for (int i = 0; i < count_; i++) {
			ExpressBillPrintDialog2.ExpressFieldSettingStruct expressFieldSettingStruct_ = new ExpressBillPrintDialog2.ExpressFieldSettingStruct();
			expressPringSettingStruct_.expressFieldSettingList.add(expressFieldSettingStruct_);
			Element field_nameE = fieldE.getChild("field_name"+i);
			expressFieldSettingStruct_.name = field_nameE.getAttributeValue("name");
			expressFieldSettingStruct_.positionX = Integer.valueOf(field_nameE.getAttributeValue("X"));
			expressFieldSettingStruct_.positionY = Integer.valueOf(field_nameE.getAttributeValue("Y"));
			String widthStr = field_nameE.getAttributeValue("width");
			// Without a width, 15 per character of the name is used, e.g. a 4-character name gives
			// 60; without a height, 25 is used.
			expressFieldSettingStruct_.width = widthStr == null ? expressFieldSettingStruct_.name.length()*15 : Integer.valueOf(widthStr);
			String heightStr = field_nameE.getAttributeValue("height");
			expressFieldSettingStruct_.height = heightStr == null ? 25 : Integer.valueOf(heightStr);
		}
		return expressPringSettingStruct_;
	}
	
	/**
	 * 在缓存中删除这个快递公司的面板
	 * @param express_company_
	 */
	public static void removeExpressCompanyFromCache(String express_company_) {
		// The next preview for this company builds and loads a fresh panel.
		name2ImagedPanelMap.remove(express_company_);
	}
	
	private static final ConcurrentHashMap<String, ExpressPrintEditPanel2> name2ImagedPanelMap = new ConcurrentHashMap<String, ExpressPrintEditPanel2>();	
}
