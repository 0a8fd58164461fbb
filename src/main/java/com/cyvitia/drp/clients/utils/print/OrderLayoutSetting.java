/*
 * Holds one order print layout as a keyed, cached data object. Its main state is a JDOM
 * print-setting document, plus layout values kept in memory: row count, anchors, border, font, and
 * header and footer tables. Print attributes move both ways between the document's
 * printRequestAttributeSet element and a javax.print attribute set. getPrintAttributeSet parses
 * that element lazily, and setOrderPrintRequestAttributeSet writes attributes back as one child
 * per category. The document is loaded on first use: keys 1 to 3 come from the factory defaults,
 * and other keys go through the shared combo box bean, which also holds the collection of
 * settings. save and delete post the document, login user and selected key to the server.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.Table;
import com.cyvitia.Html.TableElement;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTCustomMediaSizeName;
import com.cyvitia.common.client.utils.SBTPrintRequestAttributeSet;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.ComboboxBeanVector;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.drp.clients.components.ComboboxBeanPrintsetProgram;
import com.cyvitia.drp.clients.components.PrintsetProgramBeanKey;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import org.jdom.Document;
import org.jdom.Element;

public class OrderLayoutSetting extends DyData implements KeyAccessed.KeyAccessedInterface {
	/**
	 * Shared finder instance with a null key; OrderLayoutSettingKey.getDyData looks up cached
	 * settings through it.
	 */
	public static final transient OrderLayoutSetting DUMMY = new OrderLayoutSetting(
			null);
	/**
	 * Lazily built from the document by getPrintAttributeSet, or assigned by
	 * setOrderPrintRequestAttributeSet; transient, so it is rebuilt after deserialization.
	 */
	private transient OrderPrintRequestAttributeSet printAttributeSet;
	/**
	 * Built on the first call to getAllOptionalFields and kept per instance; its order decides
	 * which field getAnnoField matches first.
	 */
	protected transient Vector<AnnoField> allOptionalFields = null;

	/**
	 * The copy gets a fresh key from createNew and is already in the cache. Its document is cloned
	 * and its header and footer are cloned when present. The print attribute set is shared by
	 * reference, so changing its contents affects both objects.
	 */
	@Override
	public OrderLayoutSetting clone() {
		OrderLayoutSetting rtn = createNew();
		rtn.printSetDom = (Document) printSetDom.clone();
		rtn.total_rows =this.total_rows;
		rtn.anchor_header =this.anchor_header;
		rtn.anchor_footer =this.anchor_footer;
		rtn.anchor_title =this.anchor_title;
		rtn.anchor_pagetitle =this.anchor_pagetitle;
		rtn.header = this.header == null ? null : (Table) this.header.clone();
		rtn.footer = this.footer == null ? null : (Table) this.footer.clone();
		rtn.printAttributeSet = this.printAttributeSet;
		rtn.font_family=this.font_family;
		rtn.font_size=this.font_size;
		rtn.border=this.border;
		rtn.settingName=this.settingName;
		return rtn;
	}

	/**
	 * Math.abs turns a negative key from Key.getNextKey into a positive one, so isValueBlank,
	 * which treats values below 1 as blank, does not reject the new object. addToCache makes it
	 * findable through its key before it is returned.
	 */
	public final OrderLayoutSetting createNew() {
		long nextKey = Math.abs(Key.getNextKey());
		OrderLayoutSettingKey newKey = this.makeNewOrderLayoutSettingKey(nextKey);
		OrderLayoutSetting rtn = (OrderLayoutSetting) getNewInstance(newKey);
		rtn.addToCache();
		return rtn;
	}

	public OrderLayoutSettingKey makeNewOrderLayoutSettingKey(long value) {
		return new OrderLayoutSettingKey(value);
	}

	public OrderLayoutSetting(OrderLayoutSettingKey layoutSettingKey) {
		super(layoutSettingKey);
	}

	/**
	 * The set is rebuilt from the document when it is missing, empty or has no MediaPrintableArea.
	 * The built-in defaults are used only if that rebuilt set still lacks a printable area.
	 */
	public OrderPrintRequestAttributeSet getPrintAttributeSet() {
		Class<MediaPrintableArea> category=MediaPrintableArea.class;
		if(printAttributeSet == null|| printAttributeSet.size() == 0|| printAttributeSet.get(category) == null){
			populateOrderPrintRequestAttributeSet();
			if(printAttributeSet.size() == 0|| printAttributeSet.get(category) == null){
				printAttributeSet = makeDefaultAtrributeSet();
			}
		}
		return printAttributeSet;
	}

	private OrderPrintRequestAttributeSet makeDefaultAtrributeSet() {
		OrderLayoutSettingKey theKey = (OrderLayoutSettingKey)this.getKey();
		OrderPrintRequestAttributeSet aset = new OrderPrintRequestAttributeSet(theKey,this.getPrinterType());
		SBTPrintRequestAttributeSet.addDefaultProperties(aset);
		return aset;
	}

	/**
	 * The printer type comes from a fixed string compared against the enum names; the result of
	 * getOtherE is not used here.
	 */
	public final SBTPrintRequestAttributeSet.PRINTER_TYPE getPrinterType() {
		this.getOtherE();
		String printMachineType= String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL); 
		if(GF.isBlank(printMachineType)){
			return getDefaultPrinterType();
		}
		if(printMachineType.equals(String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL))){
			return SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL;
		}
		if(printMachineType.equals(String.valueOf(SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT))){
			return SBTPrintRequestAttributeSet.PRINTER_TYPE.DOT;
		}
		
		return getDefaultPrinterType();
	}

	protected SBTPrintRequestAttributeSet.PRINTER_TYPE getDefaultPrinterType() {
		return SBTPrintRequestAttributeSet.PRINTER_TYPE.NORMAL;
	}

	/**
	 * Walks the children of printRequestAttributeSet, matching each element name against a
	 * javax.print class name. These are the same names setOrderPrintRequestAttributeSet writes, so
	 * a saved set reads back in. Copies and orientation values go through Integer.parseInt, so a
	 * non-numeric value throws NumberFormatException.
	 */
	private void populateOrderPrintRequestAttributeSet() {
		OrderLayoutSettingKey settingKey = (OrderLayoutSettingKey) getKey();
		printAttributeSet = new OrderPrintRequestAttributeSet(settingKey,this.getPrinterType());
		Element attributeSetE = getOrderPrintRequestAttributeSetE();
		List<Element> attributeSets = GF.castList(Element.class,attributeSetE.getChildren());

		float x = 0.0F;
		float y = 0.0F;
		String paper_width = null;
		String paper_length = null;
		// Printable-area size in millimetres when the document has no MediaPrintableArea element;
		// the origin then stays at 0,0.
		float width = 200.0F;
		float heigth = 280.0F;
		OrientationRequested orientation = null;
		String mediaName = null;
		MediaSizeName psSizeName = null;
		for (Element iter : attributeSets) {
			String name = iter.getName();
			if (Copies.class.getName().equals(name)) {
				String value = iter.getAttributeValue("value");
				Copies copies = new Copies(Integer.parseInt(value));
				printAttributeSet.add(copies);
			} else if (OrientationRequested.class.getName().equals(name)) {
				String value = iter.getAttributeValue("value");
				int intValue = Integer.parseInt(value);
				// Codes 3 to 6 are the standard OrientationRequested values. Any other number
				// falls back to portrait, so a stored 7 prints portrait.
				switch (intValue) {
				case 3:
					orientation = OrientationRequested.PORTRAIT;
					break;
				case 4:
					orientation = OrientationRequested.LANDSCAPE;
					break;
				case 5:
					orientation = OrientationRequested.REVERSE_LANDSCAPE;
					break;
				case 6:
					orientation = OrientationRequested.REVERSE_PORTRAIT;
					break;
				default:
					orientation = OrientationRequested.PORTRAIT;
					break;
				}
				printAttributeSet.add(orientation);
			} else if (MediaPrintableArea.class.getName().equals(name)) {
				x = GF.parseFloat(iter.getAttributeValue("x"));
				y = GF.parseFloat(iter.getAttributeValue("y"));
				width=GF.parseFloat(iter.getAttributeValue("width"));
				heigth=GF.parseFloat(iter.getAttributeValue("height"));
			} else if (Media.class.getName().equals(name)) {
				mediaName = iter.getAttributeValue("value");
				PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
				psSizeName = SBTUIManager.getMediaSizeName(defaultService,mediaName);
				paper_width=iter.getAttributeValue("paper_width");
				paper_length=iter.getAttributeValue("paper_length");
				if (psSizeName != null) {
					printAttributeSet.add(psSizeName);
				}
			}
		}
		// Builds a custom size when the named media is unknown to the service. Without stored
		// paper dimensions, the paper is the printable area plus its offset: for x=5 and width=200
		// the paper width is 205.
		if (psSizeName == null && !GF.isBlank(mediaName)) {
			float theWidth ;
			if(paper_width==null){
				theWidth=width+x;
			}
			else{
				theWidth=Float.parseFloat(paper_width);
			}

			float theHeigth ;
			if(paper_length==null){
				theHeigth=heigth+y;
			}
			else{
				theHeigth=Float.parseFloat(paper_length);
			}
			
			psSizeName = new SBTCustomMediaSizeName(mediaName,theWidth,theHeigth);
			printAttributeSet.add(psSizeName);
		}

		// The printable area is added even when the document held no such element, using the
		// default or parsed numbers.
		addMediaPrintableAreaAttribute(x,y,width,heigth,
								orientation);
	}

	private void addMediaPrintableAreaAttribute(float x, float y,
			float width, float height, OrientationRequested orientation) {
		MediaPrintableArea mediaPrintableArea = new MediaPrintableArea(x,
				y, width, height, MediaPrintableArea.MM);
		printAttributeSet.add(mediaPrintableArea);
	}

	/**
	 * If GF.isBlank reports the child as blank, a new printRequestAttributeSet element is attached
	 * to the root, so reading can change the document.
	 */
	private Element getOrderPrintRequestAttributeSetE() {
		Document doc = this.getPrintSetDom();
		Element rootE = doc.getRootElement();
		final String wPrintRequestAttributeSet = "printRequestAttributeSet";
		Element attributeSetE = rootE.getChild(wPrintRequestAttributeSet);
		if (GF.isBlank(attributeSetE)) {
			attributeSetE = new Element(wPrintRequestAttributeSet);
			rootE.addContent(attributeSetE);
		}
		return attributeSetE;
	}

	/**
	 * Marks the setting edited, keeps the given set as the in-memory one, and mirrors Copies,
	 * OrientationRequested, MediaPrintableArea and Media into the document. Other attribute kinds
	 * stay only in memory.
	 */
	public void setOrderPrintRequestAttributeSet(
			OrderPrintRequestAttributeSet attributeSet_) {
		this.setIsEdited();
		this.printAttributeSet = attributeSet_;
		Attribute[] attribute = printAttributeSet.toArray();
		for (int i = 0; i < attribute.length; i++) {
			Attribute temp = attribute[i];
			Element attributeSetE = getOrderPrintRequestAttributeSetE();
			if (temp instanceof Copies) {
				Copies ctemp = (Copies) temp;
				int value = ctemp.getValue();
				String name = ctemp.getCategory().getName();
				Element e = new Element(name);
				e.addAttribute("value", String.valueOf(value));
				Element oldElement = attributeSetE.getChild(name);
				// Every existing child with the same name is removed before the new one is added,
				// so each category appears at most once however many times the set is written.
				while (!GF.isBlank(oldElement)) {
					attributeSetE.removeContent(oldElement);
					oldElement = attributeSetE.getChild(name);
				}
				attributeSetE.addContent(e);
			} else if (temp instanceof OrientationRequested) {
				OrientationRequested otemp = (OrientationRequested) temp;
				int value = otemp.getValue();
				String name = otemp.getCategory().getName();
				Element e = new Element(name);
				e.addAttribute("value", String.valueOf(value));
				Element oldElement = attributeSetE.getChild(name);
				while (!GF.isBlank(oldElement)) {
					attributeSetE.removeContent(oldElement);
					oldElement = attributeSetE.getChild(name);
				}
				attributeSetE.addContent(e);
			} else if (temp instanceof MediaPrintableArea) {
				MediaPrintableArea metemp = (MediaPrintableArea) temp;
				float x = metemp.getX(MediaPrintableArea.MM);
				float y = metemp.getY(MediaPrintableArea.MM);
				float width = metemp.getWidth(MediaPrintableArea.MM);
				float height = metemp.getHeight(MediaPrintableArea.MM);
				String name = metemp.getCategory().getName();
				Element e = new Element(name);
				e.addAttribute("x", String.valueOf(x));
				e.addAttribute("y", String.valueOf(y));
				e.addAttribute("width", String.valueOf(width));
				e.addAttribute("height", String.valueOf(height));
				Element oldElement = attributeSetE.getChild(name);
				while (!GF.isBlank(oldElement)) {
					attributeSetE.removeContent(oldElement);
					oldElement = attributeSetE.getChild(name);
				}
				attributeSetE.addContent(e);
			} else if (temp.getCategory().equals(Media.class)) {
				MediaSizeName mtemp = (MediaSizeName) temp;
				final String name = Media.class.getName();
				String value = mtemp.toString();
				MediaSize mediaSize = MediaSize
						.getMediaSizeForName(mtemp);
				float x = mediaSize
						.getX(MediaPrintableArea.MM);
				float y = mediaSize
						.getY(MediaPrintableArea.MM);
				Element e = new Element(name);
				e.addAttribute("value", value);
				e.addAttribute("paper_width",GF.convertFloat2String(x,"0.00"));
				e.addAttribute("paper_length",GF.convertFloat2String(y,"0.00"));
				Element oldElement = attributeSetE.getChild(name);
				while (!GF.isBlank(oldElement)) {
					attributeSetE.removeContent(oldElement);
					oldElement = attributeSetE.getChild(name);
				}
				attributeSetE.addContent(e);
			}
		}
	}
	/**
	 * Keys 1, 2 and 3 are the factory layouts: they get their document from the factory default
	 * rather than the server, and compareTo orders them after other settings.
	 */
	public boolean isFactoryDefaultSetting(){
		long keyValue = this.getKey().getValue();
		if(1==keyValue || 2==keyValue || 3==keyValue){
			return true;
		}
		return false;
	}

	/**
	 * Applies only to factory keys. Its document comes from the combo box bean's factory setting,
	 * and it is added to the shared collection if missing. Its name is taken from the factory
	 * setting.
	 */
	public final void initPrintSetFactoryDom(){
		OrderLayoutSettingKey setKey=(OrderLayoutSettingKey)this.getKey();
		if (setKey==null){
			return;
		}
		DefaultPrintLayoutSetting defaultFactorySetting = this.getDefaultFactoryLayoutSetting();
		if(isFactoryDefaultSetting()){
			Document defaultPrintSetDom = defaultFactorySetting.getDefaultPrintSetDom();
			this.setPrintSetDom(defaultPrintSetDom);
			ComboboxBeanVector collection = this.getSettingCollection();
			if(!collection.contains(this)){
				collection.put(this,this);
			}
			String factorySettingName = defaultFactorySetting.getName();
			this.setSettingName(factorySettingName);
		}
	}
	
	/**
	 * Static, so it is built from the login company user ID on first use and then reused by every
	 * instance.
	 */
	private static PrintsetProgramBeanKey beanKey;
	protected PrintsetProgramBeanKey getBeanKey(){
		if(beanKey==null){
			int userID = SBTCtapi.getLoginCompanyUserID();
			beanKey= new PrintsetProgramBeanKey(userID);
		}
		return beanKey;
	}
	public ComboboxBeanPrintsetProgram getComboBoxBean() {
		return ComboboxBeanPrintsetProgram.find(getBeanKey());
	}
	
	public final ComboboxBeanVector getSettingCollection() {
		return (ComboboxBeanVector) getComboBoxBean().getDataBean();
	}
	
	public final DefaultPrintLayoutSetting getDefaultFactoryLayoutSetting() {
		ComboboxBeanPrintsetProgram bean_=this.getComboBoxBean();
		return bean_.getDefaultFactoryLayoutSetting();
	}

	@Override
	public Key makeNewKey(long key) {
		return new OrderLayoutSettingKey(key);
	}

	public final String getDefaultFactorySettingName() {
		ComboboxBeanPrintsetProgram comboBoxBean = this.getComboBoxBean();
		String theSettingName = comboBoxBean.getDefaultFactorySettingName();
		return theSettingName;
	}

	/**
	 * Replaces the key, name and login user attributes on the document root, leaving one of each.
	 * A blank name is first filled with the factory default name, which is also kept in
	 * settingName.
	 */
	public void setKeyAndNameToDom(Key settingKey) {
		Element root = printSetDom.getRootElement();
		
		String keyTitle = "SETTING_KEY";
		root.removeAttribute(keyTitle);
		String nameTitle = "SETTING_NAME";
		root.removeAttribute(nameTitle);
		root.addAttribute(keyTitle,settingKey.toString());
		if(GF.isBlank(settingName)){
			settingName= getDefaultFactorySettingName();
		}
		root.addAttribute(nameTitle,settingName);
		
		String loginUserId = "LOGIN_USER_ID";
		root.removeAttribute(loginUserId);
		root.addAttribute(loginUserId,String.valueOf(SBTCtapi.getLoginUserID()));
	}

	public String getType() {
		return "printSet";
	}

	protected String getSaveKeyword(){
		return "savePrintSet";
	}

	/**
	 * Loaded lazily by getPrintSetDom; save and delete read this field directly, without that lazy
	 * load.
	 */
	private Document printSetDom;

	/**
	 * For non-factory keys, the result of readFromServer is not used here; the field is returned
	 * as it stands afterwards.
	 */
	public Document getPrintSetDom() {
		if (printSetDom == null) {
			if(isFactoryDefaultSetting()){
				initPrintSetFactoryDom();
			}else{
				readFromServer();
			}
		}
		return printSetDom;
	}

	/**
	 * The document is assigned first, because the rewrite below reads it through getPrintSetDom.
	 * An existing in-memory attribute set then overwrites the matching elements of the new
	 * document.
	 */
	public void setPrintSetDom(Document dom_) {
		this.printSetDom = dom_;
		if (this.printAttributeSet != null) {
			setOrderPrintRequestAttributeSet(this.printAttributeSet);
		}
	}

	/**
	 * A blank name yields an AnnoNULL. Otherwise the first field in getAllOptionalFields whose
	 * matches accepts the name is returned. A name no listed field accepts becomes an
	 * AnnoUserDefined, so the result is never null.
	 */
	public AnnoField getAnnoField(Object name_) {
		String nameString=GF.encodeToStr(name_);
		if(GF.isBlank(nameString))
			return new AnnoNULL();
		Vector<AnnoField> allfields_ =getAllOptionalFields();
		for (int i = 0; i < allfields_.size(); i++) {
			AnnoField field =allfields_.get(i);
			if(field.matches(nameString)){
				return field;
			}
		}
		return new AnnoUserDefined(nameString);
	}
	public Vector<AnnoField> getAllOptionalFields(){
		if(allOptionalFields==null){
			allOptionalFields = new Vector<AnnoField>();
			allOptionalFields.add(new AnnoNULL());
			allOptionalFields.add(new AnnoComment());
			allOptionalFields.add(new AnnoFieldUser("配货人"));
			allOptionalFields.add(new AnnoCustomer());
			allOptionalFields.add(new AnnoCustomerTel());
			allOptionalFields.add(new AnnoFieldUser("审核人"));
			allOptionalFields.add(new AnnoFieldUser("运输商"));
			allOptionalFields.add(new AnnoDestAddr());
			allOptionalFields.add(new AnnoFieldUser("收货人"));
			allOptionalFields.add(new AnnoFieldUser("发货方"));
			allOptionalFields.add(new AnnoFieldUser("收货方"));
			allOptionalFields.add(new AnnoOperator());
			allOptionalFields.add(new AnnoOrderNo());
			allOptionalFields.add(new AnnoTotalQty());
			allOptionalFields.add(new AnnoTotalAmount());
			allOptionalFields.add(new AnnoAnnounce());
			allOptionalFields.add(new AnnoTimeCreate());
			allOptionalFields.add(new AnnoPrintTime());
			allOptionalFields.add(new AnnoOrderTime());
			allOptionalFields.add(new AnnoStandTotalAmount());
			allOptionalFields.add(new AnnoBenefitAmount());
			allOptionalFields.add(new AnnoThisPayReceivable());
			allOptionalFields.add(new AnnoRemainedPayRecieveAmount());
			allOptionalFields.add(new AnnoLastPayReceiveAmount());
		}
		return allOptionalFields;
	}
	
	private Element getOtherE() {
		Document dom = this.getPrintSetDom();
		Element root = dom.getRootElement();
		Element otherE = root.getChild("otherSet");
		if(otherE==null)
			return null;
		return otherE;
	}
	
	/**
	 * True only when the otherSet element exists and its retailType attribute is exactly SMALL; a
	 * missing element or attribute gives false.
	 */
	public boolean isSmallRetailType(){
		boolean SMALL=false;
		Element otherE=this.getOtherE();
		if(otherE!=null){
			String retailType=otherE.getAttributeValue("retailType");
			if("SMALL".equals(retailType)){
				SMALL=true;
			}
		}
		return SMALL;
	}
	

	private Table header;

	private Table footer;

	public Table getHeader() {
		return header;
	}

	public void setHeader(Table header) {
		this.header = header;
	}

	public Table getFooter() {
		return footer;
	}

	public void setFooter(Table footer) {
		this.footer = footer;
	}

	public void setTotalRows(int rows_) {
		this.total_rows=rows_;
	}

	/**
	 * Default is 48.
	 */
	public int getTotalRows() {
		return total_rows;
	}

	/**
	 * Row count used for the layout; 48 unless set or copied by clone.
	 */
	private int total_rows = 48;

	private int anchor_header = 0;

	public int getAnchor_header() {
		return anchor_header;
	}

	public void setAnchor_header(int anchor_header) {
		this.anchor_header = anchor_header;
	}

	private int anchor_footer = 0;

	private int anchor_title = 0;

	public int getAnchor_title() {
		return anchor_title;
	}

	public void setAnchor_title(int anchor_title) {
		this.anchor_title = anchor_title;
	}

	public int getAnchor_footer() {
		return anchor_footer;
	}

	public void setAnchor_footer(int anchor_footer) {
		this.anchor_footer = anchor_footer;
	}

	private int border = 1;

	public int getBorder() {
		return border;
	}

	public void setBorder(int border) {
		this.border = border;
	}

	private int anchor_pagetitle;

	public int getAnchor_pagetitle() {
		return anchor_pagetitle;
	}

	public void setAnchor_pagetitle(int anchor_pagetitle) {
		this.anchor_pagetitle = anchor_pagetitle;
	}

	private String font_family = "Fixedsys";

	private String font_size = "12px";

	public String getFont_family() {
		return font_family;
	}

	public void setFont_family(String font_family) {
		this.font_family = font_family;
	}

	public String getFont_size() {
		return font_size;
	}

	public void setFont_size(String font_size) {
		this.font_size = font_size;
	}

	protected static Document getPrintSetFromServer(String printOrderType_) {
		Exception e= new Exception("use readFromServer()");
		e.printStackTrace();
		return null;
	}
	

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	@Override
	public Serializable[] convertArrayToInfo(
			SBTVector<Serializable> sbtVector) {
		return null;
	}

	private DyDataColumnIdentifier dyDataColumnIdentifier;

	/**
	 * Built once per instance and reused, with one extra column identifier on top of the defaults.
	 */
	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		if (dyDataColumnIdentifier == null) {
			dyDataColumnIdentifier = new DyDataColumnIdentifier();
			String[] addCol = {"修改时间"}; 
			dyDataColumnIdentifier.setAdditionalColumnIdentifiers(addCol);
		}
		return dyDataColumnIdentifier;
	}

	@Override
	public DyDataUserNo getUserNo() {
		return null;
	}
	
	@Override
	public String getDataDescription() {
		return "单据打印设置";
	}

	/**
	 * Posts the current document, login user ID and the combo box bean's selected key. The request
	 * string has the form 18038&mode=savePrintSet&loginUserID=7 for user 7, and subclasses can
	 * change the mode through getSaveKeyword. Only an exact match with the expected success
	 * message counts as success, and only then is the setting put into the shared collection; any
	 * other message is wrapped in a DTErrorObject.
	 */
	@Override
	public DTObject save(SBTAsynWorker sw) {
		StringBuffer mode= new StringBuffer();
		mode.append(18038);
		mode.append("&mode=");
		mode.append(this.getSaveKeyword());
		mode.append("&loginUserID=");
		mode.append(SBTCtapi.getLoginUserID());
		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
		int loginuserId=SBTCtapi.getLoginUserID();
		Object[] transportObject=new Object[3];
		transportObject[0]=this.printSetDom;
		transportObject[1]=loginuserId;
		ComboboxBeanPrintsetProgram comboBoxBean = getComboBoxBean();
		OrderLayoutSettingKey selectKey = comboBoxBean.getSelectedOrderLayoutSettingKey();
		transportObject[2]=selectKey.getValue();
		CSTObject obj = (CSTObject) theComm.getResult(mode.toString(),transportObject);
		String errMsg = obj.getMessage();
		DTObject rtn;
		if ("保存成功".equals(errMsg)) {
			rtn = new DTObjectNull(obj,true);
			this.getSettingCollection().put(this,this);			
		} else {
			rtn = new DTErrorObject(errMsg);
		}
		return rtn;
	}

	@Override
	public String toString(){
		return this.getSettingName();
	}

	/**
	 * Forces the combo box bean to resync from the server and returns its result; this object's
	 * document is not assigned here.
	 */
	@Override
	protected CSTObject readFromServer() {
		ComboboxBeanPrintsetProgram comboBoxBean = getComboBoxBean();
		CSTObject rtn=comboBoxBean.synchronizeFromServerForcing();
		return rtn;
	}
	
	/**
	 * The key is added through its toString form.
	 */
	@Override
	protected String getDeleteString() {
		return "18038&mode=deleteOrderLayoutSetting&key="+this.getKey();
	}

	/**
	 * Sends the same payload as save, with mode taken from getDelKeyword, and returns the server
	 * reply unchanged without updating the collection.
	 */
	@Override
	public CSTObject delete(SBTAsynWorker sw) {
		CSTObject rtn =null;
		StringBuffer mode= new StringBuffer();
		mode.append(18038);
		mode.append("&mode=");
		mode.append(this.getDelKeyword());
		mode.append("&loginUserID=");
		mode.append(SBTCtapi.getLoginUserID());
		Object[] transportObject=new Object[3];
		transportObject[0]=this.printSetDom;
		transportObject[1]=SBTCtapi.getLoginUserID();
		ComboboxBeanPrintsetProgram comboBoxBean = getComboBoxBean();
		OrderLayoutSettingKey selectKey = comboBoxBean.getSelectedOrderLayoutSettingKey();
		transportObject[2]=selectKey.getValue();
		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
		rtn= (CSTObject) theComm.getResult(mode.toString(),transportObject);
		return rtn;
	}
	
	protected String getDelKeyword() {
		return "delNormalSetting";
	}

	/**
	 * Sets the factory default name and the given document, then registers the setting in the
	 * shared collection under its key instead of under itself.
	 */
	public void UnitTest(Document doc_) {
		this.setSettingName(this.getDefaultFactorySettingName());
		this.setPrintSetDom(doc_);
		this.getSettingCollection().put((OrderLayoutSettingKey)this.getKey(),this);
	}


	public static class OrderLayoutSettingKey extends Key 
	implements GetDataByKeyable<OrderLayoutSetting> {
		
		private static final long serialVersionUID = 20111201L;

		public OrderLayoutSettingKey(long value) {
			super(value);
		}
		@Override
		public OrderLayoutSetting getDyData() {
			return (OrderLayoutSetting) DUMMY.findObject(this);
		}
		
		@Override
		public String getDisplay(){
			// String.valueOf gives the text null when no setting is cached for this key.
			return String.valueOf(this.getDyData());
		}
	}
	@Override
	protected void populateValueByDyDataInfo() {	
	}

	@Override
	public String getCacheName() {
		return "OrderLayoutSetting";
	}

	private String settingName;

	/**
	 * A null name reads as an empty string, so toString and getDisplay never return null.
	 */
	public String getSettingName() {
		if(this.settingName==null){
			return "";
		}
		return settingName;
	}

	public void setSettingName(String settingName) {
		this.settingName = settingName;
	}

	/**
	 * Keys below 1 count as blank, which includes the null-key DUMMY value if its key reports a
	 * value below 1.
	 */
	@Override
	public boolean isValueBlank() {
		if(this.getKey().getValue()<1){
			return true;
		}
		return false;
	}

	/**
	 * All instances share one hash code; equals compares keys only, so equal settings still hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof OrderLayoutSetting))
			return false;
		OrderLayoutSetting anotherSetting=(OrderLayoutSetting)o;
		return anotherSetting.getKey().equals(getKey());
	}


	/**
	 * Non-settings sort first. A factory setting on this side returns 1 and one on the other side
	 * returns -1, so factory layouts come after user layouts. Equal keys return 0, and the rest
	 * are ordered by display name.
	 */
	@Override
	public int compareTo(Serializable o) {
		if(!(o instanceof OrderLayoutSetting))
			return -1;
		OrderLayoutSetting anotherSetting=(OrderLayoutSetting)o;
		ComboboxBeanPrintsetProgram bean = this.getComboBoxBean();
		bean.getDefaultFactoryLayoutSetting().getKey();
		if(isFactoryDefaultSetting()){
			return 1;
		}
		if(anotherSetting.isFactoryDefaultSetting()){
			return -1;
		}
		if(anotherSetting.getKey().equals(getKey())){
			return 0;
		}
		return GF.compare(getDisplay(),anotherSetting.getDisplay());
	}

	@Override
	public Serializable getKeyValue() {
		return this.getKey();
	}
	@Override
	public String getDisplay() {
		return this.getSettingName();
	}
	@Override
	public void setDisplay(String display_) {
		this.setSettingName(display_);
	}
	@Override
	public boolean isSpecialItem(){
		return false;
	}
	
	@Override
	protected Object readResolve(){
		return super.readResolve();
	}

	/**
	 * Both cell metrics are read from TableElement's static values, so every layout uses the same
	 * spacing and padding.
	 */
	public static int getTableCellSpacing() {
		return TableElement.cellspacing;
	}
	
	public static int getTableCellPadding(){
		return TableElement.cellpadding;
	}
	
	public enum OrderLayout_Anchor {ALL,FIRST,LAST,NULL};

}
