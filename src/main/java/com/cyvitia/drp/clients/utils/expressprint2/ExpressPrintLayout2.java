/*
 * Holds one express company's print layout (background image path, slip size, font size, page
 * format and per-field positions), read from a shared XML settings document, plus static helpers
 * around that document and printing. The document is cached in a static field: getPrintSetDom
 * loads it from a local file, falls back to the server and writes the result locally, and
 * updatePrintSetDomFromServer forces a refresh. The constructor finds the company's element and
 * fills the instance fields, which the PrintLayout4Express getters hand to ExpressPrintable2 at
 * print time. A lazily built static registry maps field names to ExpressPrintField objects and
 * feeds a name-sorted list for the editor's combo box.
 */
package com.cyvitia.drp.clients.utils.expressprint2;

import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.AddressFieldCity;
import com.cyvitia.common.dydata.AddressFieldCountry;
import com.cyvitia.common.dydata.AddressFieldFull;
import com.cyvitia.common.dydata.AddressFieldName;
import com.cyvitia.common.dydata.AddressFieldState;
import com.cyvitia.common.dydata.AddressFieldStreet;
import com.cyvitia.common.dydata.AddressFieldZip;
import com.cyvitia.common.dydata.BuyerFeedBackField;
import com.cyvitia.common.dydata.DeliverAddressFieldCity;
import com.cyvitia.common.dydata.DeliverAddressFieldCountry;
import com.cyvitia.common.dydata.DeliverAddressFieldFull;
import com.cyvitia.common.dydata.DeliverAddressFieldName;
import com.cyvitia.common.dydata.DeliverAddressFieldState;
import com.cyvitia.common.dydata.DeliverAddressFieldStreet;
import com.cyvitia.common.dydata.DeliverAddressFieldZip;
import com.cyvitia.common.dydata.DeliverPersonalMobileField;
import com.cyvitia.common.dydata.DeliverPersonalNameField;
import com.cyvitia.common.dydata.DeliverPersonalNickField;
import com.cyvitia.common.dydata.DeliverPersonalTelField;
import com.cyvitia.common.dydata.ExpressInfo;
import com.cyvitia.common.dydata.ExpressInfoData;
import com.cyvitia.common.dydata.ExpressInfoDataHandler;
import com.cyvitia.common.dydata.ExpressPrintField;
import com.cyvitia.common.dydata.ItemInfoField;
import com.cyvitia.common.dydata.PersonalMobileField;
import com.cyvitia.common.dydata.PersonalNameField;
import com.cyvitia.common.dydata.PersonalNickField;
import com.cyvitia.common.dydata.PersonalTelField;
import com.cyvitia.common.dydata.RemarksSellerField;
import com.cyvitia.common.dydata.SellerStoreNameField;
import com.cyvitia.common.dydata.TBProductInformation;
import com.cyvitia.common.dydata.TBProductTotalField;
import com.cyvitia.common.dydata.TBSellerNoField;
import com.cyvitia.common.dydata.TBSkuPropertiesField;
import com.cyvitia.common.dydata.TbOrderNoField;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.drp.clients.utils.expressprint.ExpressCompanyComboBox;
import com.cyvitia.drp.clients.utils.expressprint.ExpressFieldLocation;
import com.cyvitia.drp.clients.utils.expressprint.PrintLayout4Express;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class ExpressPrintLayout2 implements CSConstants, PrintLayout4Express {

	/**
	 * Local copy of the settings XML, written by savaPrintSetToLoca and read first by
	 * getPrintSetDom.
	 */
	private static final String XMLFILEPATH =  FilePersistCache.getCacheRootFolderPath() + "expressprint\\print.xml";//XML文件的路径

	/**
	 * Mode value for posting the whole document in savaExpressPrintSetFormServer.
	 */
	private static final String SAVEEXPRESS_PRINT_SET = "saveExpressPrintSet";
	/**
	 * Mode value for the query in readFromServer.
	 */
	private static final String GETEXPRESS_PRINT_SET = "getExpressPrintSet";
	/**
	 * Mode value for the file upload in PostImageToServer.
	 */
	private static final String SAVEEXPRESS_IMAGE = "uploadImg";
	
	// 效果图对应的图片路径
	private String express_img;

	// 快递公司
	private String expressCompany;
	
	// 快递单字段对应的位置
	private HashMap<String, ExpressFieldLocation> field_map = new HashMap<String, ExpressFieldLocation>();

	// 快递单宽度
	private int expressWidth;

	// 快递单高度
	private int expressHeight;

	// 快递单字体大小
	private int fontSize;

	// 快递页面属性
	private PageFormat pageFormat = null;
	

	/**
	 * One document for all companies; null until first loaded, and stays null when neither the
	 * local file nor the server yields one.
	 */
	private static Document printSetDom;

	/**
	 * Built once by getSortedExpressPrintFields and reused afterwards.
	 */
	private static Vector<ExpressPrintField> sortedExpressPrintField;

	// 所有快递字段的映射表
	private static ConcurrentHashMap<String, ExpressPrintField> name2ExpressPrintFieldMap;


	/**
	 * If the company has no element in the settings document, initFields shows a message and
	 * returns early, leaving sizes at 0, pageFormat null and field_map empty.
	 */
	public ExpressPrintLayout2(String expressCompany_) {
		expressCompany = expressCompany_;
		initFields();
	}

	/**
	 * 设置快递打印的纸张属性
	 */
	public static PageFormat getPageFormat() {
		// The dialog starts from the saved company setting if present, else from the printer
		// default; whatever it returns, including the unchanged format on cancel, is saved back.
		String pageStr = SBTCtapi.getCompanyElementValue("ExpressPrintPage");
		PrinterJob pj = PrinterJob.getPrinterJob();
		PageFormat newPage = pj.pageDialog(GF.isBlank(pageStr) ? pj.defaultPage()
				: GF.getPageFormatByString(pageStr));
		HashMap<String, String> pageSetting_ = new HashMap<String, String>();
		pageSetting_.put("ExpressPrintPage", GF.getStringByPageFormat(newPage));
		SBTCtapi.saveCompanySettingValues(pageSetting_);
		return newPage;
	}

	@Deprecated
	public static void expressPrint(List<ExpressInfoDataHandler> expressInfoList_,PrintLayout4Express defaultLayout) {
		//如果有多个打印页面需要用到Book类
		Book allExpresses = new Book();

		// Each entry becomes page i of the Book; the company comes from the order's property, and
		// a company without its own element in the settings document is printed with
		// defaultLayout.
		for (int i = 0; i < expressInfoList_.size(); i++) {
			PrintLayout4Express layout;
			ExpressInfoDataHandler expressInfoDataHandler_ = expressInfoList_.get(i);
			ExpressInfoData express = expressInfoDataHandler_.getExpressInfoData();
			
			String expressCompany = String.valueOf(express.getKey().getOrderKey().getDyData().getPropertyValue("快递公司"));
			Document doc = ExpressPrintLayout2.getPrintSetDom();
			
			Element root = doc == null ? null : doc.getRootElement();
			Element expressCompanyE = root == null ? null : root.getChild(expressCompany);
			if(expressCompanyE == null) {
				
				layout = defaultLayout;
				
			} else {
				layout = new ExpressPrintLayout2(expressCompany);
			}
			ExpressPrintable2 page = new ExpressPrintable2(
					express.getSellerExpressInfo(), express
							.getBuyerExpressInfo(), layout);
			page.setBookIndex(i);
			// Each page carries its own layout's page format, so one Book can mix slip sizes.
			allExpresses.append(page, layout.getExpressPageFormat());
		}

		PrinterJob pj = PrinterJob.getPrinterJob();
		// Nothing prints if the user cancels the print dialog; printer errors are only logged.
		if (pj.printDialog()) {
			pj.setPageable(allExpresses);

			try {
				pj.print();
			} catch (PrinterException e) {
				GF.logMesg(e);
			}
		}
	}

	public static void expressPrint(ExpressInfo deliverInfoData,ExpressInfo receiverInfoData,
			PrintLayout4Express layout, PageFormat format) {
		// Prints one slip as a plain Printable once the user confirms the dialog; printer errors
		// are logged, not thrown.
		PrinterJob pj = PrinterJob.getPrinterJob();


		pj.setPrintable(new ExpressPrintable2(deliverInfoData,
					receiverInfoData, layout));
		
		if (pj.printDialog()) {
			try {
				pj.print();
			} catch (PrinterException e) {
				GF.logMesg(e);
			}
		}
	}
	
	// ///////////////////////////////////////////////////////
	// PrintLayout4Express 接口的实现
	// ///////////////////////////////////////////////////////
	@Override
	public int getExpressWidth() {
		return expressWidth;
	}

	@Override
	public int getExpressHeight() {
		return expressHeight;
	}

	@Override
	public int getExpressFontSize() {
		return fontSize;
	}

	@Override
	public PageFormat getExpressPageFormat() {
		return pageFormat;
	}
	
	/**
	 * 默认的快递页面属性,纸张和打印区域都一样
	 */
	public static PageFormat getDefaultExpressPageFormat(int expressWidth,
			int expressHeight) {
		// Paper and imageable area both span the whole slip (in Paper units of 1/72 inch), so
		// there are no margins; e.g. 800x500 gives a printable area from 0,0 of 800x500.
		PageFormat pageFormat = new PageFormat();
		Paper paper = new Paper();
		paper.setSize(expressWidth, expressHeight);
		paper.setImageableArea(0, 0, expressWidth, expressHeight);
		pageFormat.setPaper(paper);
		// 纵向打印
		pageFormat.setOrientation(PageFormat.PORTRAIT);
		return pageFormat;
	}

	/**
	 * 初始化各个快递字段的位置
	 */
	@SuppressWarnings("unchecked")
	private void initFields() {
		// Expected children of the company element: ExpressImg@img, ExpressSize@ex_width and
		// ex_height, optional Font@size (else 12), optional PageFormat text, and field holding
		// field_count@count plus field_name0 up to field_name(count-1).
		Document doc = ExpressPrintLayout2.getPrintSetDom();
		Element root = doc == null ? null : doc.getRootElement();
		Element expressCompanyE = root == null ? null : root.getChild(this.expressCompany);
		
		if (expressCompanyE == null) {
			FunctionWindow.displayInfoMesg("您尚未设置此快递单,请先设置再打印!");
			return;
		}

		Element imgE = expressCompanyE.getChild("ExpressImg");
		this.express_img = imgE.getAttributeValue("img");

		Element sizeE = expressCompanyE.getChild("ExpressSize");
		this.expressWidth = GF.parseInt(sizeE.getAttributeValue("ex_width"));
		this.expressHeight = GF.parseInt(sizeE.getAttributeValue("ex_height"));

		Element fontE = expressCompanyE.getChild("Font");
		if (null == fontE) {
			this.fontSize = 12;
		} else {
			this.fontSize = GF.parseInt(fontE.getAttributeValue("size"));
		}

		// A saved page format string wins; otherwise the paper is sized exactly to the slip from
		// ExpressSize.
		String page = expressCompanyE.getChildText("PageFormat");
		if (page != null) {
			this.pageFormat = GF.getPageFormatByString(page);
		} else {
			this.pageFormat = ExpressPrintLayout2.getDefaultExpressPageFormat(this.expressWidth,
					this.expressHeight);
		}

		Element fieldE = expressCompanyE.getChild("field");
		Element countE = fieldE.getChild("field_count");
		// Field children are found by index suffix, so count must match the number of field_nameN
		// elements.
		int count_ = Integer.valueOf(countE.getAttributeValue("count"));

		for (int i = 0; i < count_; i++) {
			Element field_nameE = fieldE.getChild("field_name" + i);

			String name = field_nameE.getAttributeValue("name");
			int x = Integer.valueOf(field_nameE.getAttributeValue("X"));
			int y = Integer.valueOf(field_nameE.getAttributeValue("Y"));
			String widthStr = field_nameE.getAttributeValue("width");
			// Missing width falls back to 15 pixels per character of the name, as in the editor
			// panel, e.g. 5 characters give 75; missing height gives 25.
			int width = widthStr == null ? name.length()*15 : Integer.valueOf(widthStr);
			String heightStr = field_nameE.getAttributeValue("height");
			int height = heightStr == null ? 25 : Integer.valueOf(heightStr);

			ExpressFieldLocation location = new ExpressFieldLocation(x, y,
					width, height);

			// A repeated name overwrites the earlier location.
			field_map.put(name, location);
		}
	}

	/**
	 * Replaces the cached document with the server copy without checking it, then mirrors it to
	 * the local file; getPrintSetDom returns the new one afterwards.
	 */
	public static void updatePrintSetDomFromServer() {
		printSetDom = ExpressPrintLayout2.readFromServer();
		ExpressPrintLayout2.savaPrintSetToLoca(printSetDom);
	}
	
	public static Document getPrintSetDom() {
		// Local file first, server second; once non-null the document is reused, and if both give
		// null every later call tries again.
		if (printSetDom == null) {
			printSetDom = GF.getDocumentFromLocalFile(XMLFILEPATH);
			if (null == printSetDom) {
				printSetDom = readFromServer();
				savaPrintSetToLoca(printSetDom);
			}
		}
		return printSetDom;
	}

	/**
	 * 通过请求服务器快递单设置的xml,跟具体快递公司无关
	 */
	private static Document readFromServer() {
		
		// The request is the numeric code followed by mode and login user parameters; the first
		// returned object is taken as the Document.
		String mode = "&mode=" + GETEXPRESS_PRINT_SET;
		mode += "&loginUserID=" + SBTCtapi.getLoginUserID();
		CSTObject cst = SbtHttpComm.getQueryResult(18061 + mode);
		Vector<Serializable> rtnObjects = cst.getAllReturnObjects();
		
		// An empty server reply gives null.
		if (rtnObjects.size() == 0) {
			return null;
		}
		return (Document) rtnObjects.get(0);
	}

	public static void savaPrintSetToLoca(Document dom) {
		// Overwrites the file that getPrintSetDom reads when the static cache is empty.
		GF.saveDocumentToFile(dom, XMLFILEPATH);
	}

	/**
	 * 把整个文档内的所有快递单设置都上传回服务器
	 */
	public static String savaExpressPrintSetFormServer(Document dom) {
		// The whole document with every company's settings is posted; only on the exact success
		// message is it cached locally and the company combo box refreshed, and the server message
		// is returned either way.
		String mode = "&mode=" + SAVEEXPRESS_PRINT_SET;
		mode += "&loginUserID=" + SBTCtapi.getLoginUserID();
		CSTObject rtn = SbtHttpComm.getPostResult(18061 + mode, dom);
		if ("保存成功".equals(rtn.getMessage())) {
			savaPrintSetToLoca(dom);
			ExpressCompanyComboBox.refreshType();
		}
		return rtn.getMessage();
	}
	
	/**
	 * Debug helper printing the document to standard output with a one-space indent and the GB2312
	 * encoder from CSF; output errors are only printed.
	 */
	public static void xml(Document dom_) {
		try {
			XMLOutputter xo = new XMLOutputter(" ", true, CSF.getGB2312Encoder());
			xo.output(dom_, System.out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public HashMap<String, ExpressFieldLocation> getField_map() {
		return field_map;
	}
	
	/**
	 * Centred horizontally but placed a quarter of the free height from the top, e.g. a 1920x1080
	 * screen and an 800x600 panel give (560, 120).
	 */
	public static Point getScreenCenter(final SBTClientPanel panel) {
		double width = java.awt.Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth();
		double height = java.awt.Toolkit.getDefaultToolkit().getScreenSize()
				.getHeight();
		int pointX = (int) (width - panel.getWidth()) / 2;
		int pointY = (int) (height - panel.getHeight()) / 4;
		Point point_ = new Point(pointX, pointY);
		return point_;
	}

	public static ConcurrentHashMap<String, ExpressPrintField> getAllExpressPrintFields() {
		// Built on first call only; keys are each field's getFieldName, so two fields with the
		// same name would leave only the later one.
		if (null == name2ExpressPrintFieldMap) {
			name2ExpressPrintFieldMap = new ConcurrentHashMap<String, ExpressPrintField>();

			addFieldToMap(new AddressFieldCity());
			addFieldToMap(new AddressFieldCountry());
			addFieldToMap(new AddressFieldState());
			addFieldToMap(new AddressFieldStreet());
			addFieldToMap(new AddressFieldZip());
			addFieldToMap(new AddressFieldName());
			addFieldToMap(new AddressFieldFull());
			addFieldToMap(new PersonalNameField());
			addFieldToMap(new PersonalTelField());
			addFieldToMap(new PersonalNickField());
			addFieldToMap(new PersonalMobileField());

			addFieldToMap(new SellerStoreNameField());
			// 以下是淘宝卖家填写的地址信息
			addFieldToMap(new DeliverAddressFieldCity());
			addFieldToMap(new DeliverAddressFieldCountry());
			addFieldToMap(new DeliverAddressFieldState());
			addFieldToMap(new DeliverAddressFieldStreet());
			addFieldToMap(new DeliverAddressFieldZip());
			addFieldToMap(new DeliverAddressFieldName());
			addFieldToMap(new DeliverAddressFieldFull());
			addFieldToMap(new DeliverPersonalNameField());
			addFieldToMap(new DeliverPersonalTelField());
			addFieldToMap(new DeliverPersonalNickField());
			addFieldToMap(new DeliverPersonalMobileField());

			addFieldToMap(new ItemInfoField());
			addFieldToMap(new TbOrderNoField());

			addFieldToMap(new RemarksSellerField());
			addFieldToMap(new BuyerFeedBackField());

			addFieldToMap(new TBSkuPropertiesField());
			addFieldToMap(new TBSellerNoField());
			addFieldToMap(new TBProductTotalField());
			addFieldToMap(new TBProductInformation());
		}

		return name2ExpressPrintFieldMap;
	}
	
	public static Vector<ExpressPrintField> getSortedExpressPrintFields() {
		// Keys are sorted by natural String order, i.e. UTF-16 code units, not locale collation;
		// the list is built once, so it reflects the registry at the first call.
		if (null == sortedExpressPrintField) {
			ConcurrentHashMap<String, ExpressPrintField> allExpressPrintFields_ = getAllExpressPrintFields();

			int size_ = allExpressPrintFields_.size();
			sortedExpressPrintField = new Vector<ExpressPrintField>(size_);
			Vector<String> name_vector_ = new Vector<String>(size_);
			Set<String> all_field_names_ = ((AbstractMap<String, ExpressPrintField>) allExpressPrintFields_).keySet();
			Iterator<String> ite_ = all_field_names_.iterator();
			while (ite_.hasNext()) {
				String name_ = ite_.next();
				name_vector_.add(name_);
			}

			Collections.sort(name_vector_);
			
			for(int i = 0; i < size_; i++) {
				String name_ = name_vector_.get(i);
				ExpressPrintField field_ = allExpressPrintFields_.get(name_);
				sortedExpressPrintField.add(field_);
			}
			
		}
		return sortedExpressPrintField;
	}
	
	/**
	 * Needs name2ExpressPrintFieldMap to exist already; getAllExpressPrintFields creates it before
	 * its calls.
	 */
	private static void addFieldToMap(ExpressPrintField field_) {
		name2ExpressPrintFieldMap.put(field_.getFieldName(), field_);
	}
	
	public Image getExpressImage() {
		// Resolves the image path read by initFields for this company.
		return getExpressImage(this.express_img);
	}
	
	/**
	 * 获取快递单的背景图片
	 */
	@Deprecated
	public static Image getExpressImage(String img_path) {
		// Three path forms are handled: a leading slash loads a class-path resource, the host
		// placeholder prefix is swapped for GF.getHost, and any other http URL is used as is;
		// blank or other forms give null.
		String path = img_path;
		
		Image image = null;
		String begin = "http://{HOST}/";
		if(GF.isBlank(img_path)) {
			return null;
		} else if(img_path.startsWith("/")) {
			image = CSF.getImage(ExpressPrintLayout2.class.getResource(path));
		} else if (img_path != null && img_path.startsWith(begin)) {
			String host = GF.getHost();
			path = path.replace(begin, "");
			try {
				// Path separators are kept after encoding the rest of the path.
				path = URLEncoder.encode(path, "utf-8").replace("%2F", "/");	//解决URL中包含中文的问题
				String url = "http://" + host + "/" + path;
				// Toolkit.createImage returns at once; the pixels load later, when the image is
				// first drawn or observed.
				image = java.awt.Toolkit.getDefaultToolkit().createImage(new URL(url));
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			} catch (MalformedURLException e1) {
				GF.logMesg(e1);
			}
		} else if (img_path != null && img_path.startsWith("http://")) {
			try {
				image = java.awt.Toolkit.getDefaultToolkit().createImage(new URL(img_path));
			} catch (MalformedURLException e) {
				GF.logMesg(e);
			}
		} 
		
		return image;
	}

	/**
	 * 把图片上传到服务器上
	 * @param companyName 图片名
	 * @param localPath  	 图片本地路径
	 * @return  上传完后获取服务器存储的地址
	 */
	@Deprecated
	public static String PostImageToServer(String companyName, File localPath) {
		// Uploads the file as jpg named after the company; on the exact success message the
		// returned server directory is prefixed with the host placeholder, otherwise null is
		// returned.
		String rtn = null;
		String filetype = "jpg";
		String uploadFileString = 
			"18061&mode=" + SAVEEXPRESS_IMAGE + "&fileType=" + filetype + "&fileName=" + companyName ;
		CSTObject obj =SbtHttpComm.postFileData2(uploadFileString, localPath);
		if(obj != null && "上传成功".equals(obj.getMessage())) {
			String dir = (String) obj.getReturnObject(); 
			rtn = "http://{HOST}" + dir;
		}
		
		return rtn;
	}
	
	public static ExpressPrintField getExpressPrintFieldByName(String name) {
		// Exact-name lookup in the shared registry, building it first if needed; unknown names
		// give null.
		ConcurrentHashMap<String, ExpressPrintField> name2ExpressPrintFieldMap_ = getAllExpressPrintFields();
		ExpressPrintField rtn_ = name2ExpressPrintFieldMap_.get(name);
		return rtn_;
	}
}
