/*
 * Date input panel made of a read-only text line and a dropdown button, both of which open one
 * shared date picker window placed just below the text. setValue accepts a Date, Long, UILongValue
 * or string form, reduces it to a Date, and passes it to setDate. setDate keeps the previous
 * millis in oldValue, stores the new date and renders the text through SBTUIManager with the
 * required flag. getDate and getValue read the date back from the displayed text through
 * DateFieldValue, which adds a start-of-day or end-of-day time for BEGIN_DAY and END_DAY fields.
 * fireValueChangedEvent compares that parsed value with oldValue and notifies listeners only when
 * they differ.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.UILongValue;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.SBTDateUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.CaretListener;

public class DateField extends SBTSimplePanel
    implements SBTComponentMoving,ValueChangedComponent {


	
	@Override
	public void setFont(Font f)
	{
		super.setFont(f);
		// dateText is null until init runs, so calls made before that, including any during
		// superclass construction, only reach the panel.
		if(dateText!=null){
			dateText.setFont(f);
		}
	}

	public void setSize(int size_){
		// This sets the text line's column count, not a pixel size.
		dateText.setColumns(size_);
	}
	public static Color COLOR_ON_SELECTION = new Color(255, 255, 255);

	public interface DATE_TYPE {
		public static int BEGIN_DAY = 1;
		public static int END_DAY = 2;
		public static int NORMAL = 0;

	}

	public static final int FIELD_LENGTH = 8;

	public static final int STYLE_LINE = 1;
	public static final int STYLE_BOX = 2;

	/**
	 * Holds the millis last recorded by setDate or fireValueChangedEvent, which compares against
	 * it.
	 */
	protected long oldValue=0;//原值
	//资源该字段是否必填
	private boolean isRequired=false;
	public static class DateFieldValue extends UIStringValue {

		private static final long serialVersionUID = 20130527L;

		public DateFieldValue(String dateStringValue_,int date_type) {
		    // For a sample date string, BEGIN_DAY yields that string plus " 00:00:00:000", END_DAY
		    // yields it plus " 23:59:59:999", and NORMAL keeps it as is.
		    if (date_type==DATE_TYPE.BEGIN_DAY) {

		    	// A blank begin date stays "", while blank END_DAY and NORMAL values are replaced
		    	// with GF.TODAY_STRING_VALUE, and END_DAY then also gets the end-of-day time.
		    	if(GF.isBlank(dateStringValue_)){
		    		dateStringValue_ = "";
		    	}else{
		    		dateStringValue_ += (" 00:00:00:000");
		    	}
			}else if (date_type==DATE_TYPE.END_DAY) {
				if(GF.isBlank(dateStringValue_)){
					dateStringValue_ = GF.TODAY_STRING_VALUE;
				}
				dateStringValue_ += (" 23:59:59:999");
			}
			else {
				if (GF.isBlank(dateStringValue_)) {
					dateStringValue_ = GF.TODAY_STRING_VALUE;
				}
			}
			this.setValue(dateStringValue_);
		}

		public SBTDate getDate() {
			Date date_ = SBTDateUtils.getDate(this.getValue());
			return new SBTDate(date_.getTime());
		}

	}
	private int  date_type;
	protected DateFieldInputLine dateText=null;

	private java.util.ArrayList<ValueChangedListener> valueChangedListeners;

	private DyDataEditingPage<?> myContaineingEditingPage;

	protected final JButton dropdownButton = SBTButton.createComboboxDropDownButton();

	/**
	 * A single mutable instance is reused by every setDate call rather than replaced.
	 */
	private final SBTDate date = new SBTDate(0);

	/**
	 * One picker window is shared by all DateField instances; it is created on first use, and
	 * showDatePicker rebinds it to the field that opened it.
	 */
	private static DatePickerWindow selectionDialog=null;
	
	/**
	 * In setDate, dates whose millis are not greater than this value are stored but shown as blank
	 * text.
	 */
	private long initialDateValue=CSF.ZeroTimeValue;

	public static DatePickerWindow getSelectionDialog() {
		if(selectionDialog == null) selectionDialog = new DatePickerWindow();
		return selectionDialog;
	}

	private static final long serialVersionUID = 20100317L;

	public DateField(int date_type_){
	    setDateType(date_type_);
		init();
	}

	public void setDateType(int date_type_){
		date_type=date_type_;
	}
	public DateField(Date initialDate_, int date_type_) {
		date_type = date_type_;
		init();
		// This writes the text directly, bypassing setDate, so the date field, oldValue and the
		// required-field display are left untouched.
		this.dateText.setText(DateField.dateToString(initialDate_));
	}
	
	public int getDateType(){
		return date_type;
	}

	/**
	 * 图标也需要禁用
	 */
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		dropdownButton.setEnabled(b);
	}

	/**
	 * jdk对象，数据始终有效
	 */
	public boolean isDataReady(){
		return true;
	}

	public void setInitialDateValue(long initDateValue_){
		initialDateValue = initDateValue_;
	}
	public boolean isRequired() {
		return isRequired;
	}

	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
		String v;
		if(this.dateText!=null)v=this.dateText.getText();
		else v="";
		// The current text is re-rendered so the required flag takes effect immediately.
		setDateText(v);
	}
	public SBTDate getDate() {
		try {
			String dateText_ = dateText.getText();
			// Blank text, or text equal to the literal "<必选项>" marker, counts as no date.
			if (GF.isBlank(dateText_) || dateText_.equals("<必选项>")) {
				return CSF.NullSBTDate;
			}
			// The result is parsed back from the displayed text, so for END_DAY fields it carries
			// 23:59:59.999 rather than the millis stored by setDate.
			return getValue().getDate();
		} catch (Exception dateEx) {
			GF.logMesg(dateEx);
		}
		return CSF.NullSBTDate;
	}
	public void setDate(Date date_) {
		// date is final and always initialized, so the previous millis are always captured before
		// the new value overwrites them.
		if(date!=null)oldValue= date.getTime();
		String v;
		if (date_ != null) {
			date.setTime(date_.getTime());
			// The stored date keeps its millis even when it is displayed as blank.
			if (date.getTime() > initialDateValue) {
				v=dateToString(date);
			}else {
				v="";
			}
		} else {
			date.setTime(CSF.ZeroTimeValue);
			v="";
		}
	
		setDateText(v);
	}

	public void setName(String name_) {
		super.setName(name_);
		setTextFieldDisplay(name_);
	}
	
	protected void setTextFieldDisplay(String name_) {
		// The name is passed as the display text only while the parsed date's millis are zero;
		// otherwise the shown date is left alone.
		if(this.getDate().getTime()==0){
			SBTUIManager.setTextFieldDisplay(this.dateText.getTextField(), name_, "", isRequired);
		}
	}
	
	protected void setDateText(String v) {
		SBTUIManager.setTextFieldDisplay(this.dateText.getTextField(), this.getName(), v, isRequired);
	}
	public void addCaretListener(CaretListener listener_){
		dateText.addCaretListener(listener_);
	}
	public synchronized void addFocusListener(FocusListener listener_){
		dateText.addFocusListener(listener_);
	}
	private void init() {

		this.setOpaque(false);
		this.setBackground(Color.WHITE);

		BoxLayout boxLayout = new BoxLayout(this, BoxLayout.X_AXIS);
		this.setLayout(boxLayout);

		dateText=new DateFieldInputLine(FIELD_LENGTH);
		dateText.setFont(this.getFont());

		dateText.setHorizontalAlignment(JTextField.CENTER);
		// The text is never typed into; values arrive only from the picker or the setters.
		dateText.setEditable(false);
		dateText.setMaximumSize(new Dimension(200, 25));
		// Clicking the text opens the picker only when the panel is enabled.
		dateText.addMouseListener( new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if(DateField.this.isEnabled()) showDatePicker();				
			}
		});

		add(dateText);

		dropdownButton.addActionListener(new AsynActionListener(){
			@Override
			public boolean prepareAction(ActionEvent evt)
			{
				// The picker is opened directly inside prepareAction.
				onButtonClick(evt);
				return false;
			}
		});
		dropdownButton.setAlignmentY(0);

		add(dropdownButton);
		SBTCompMovingListener.addSBTCompMovingListener(this);

		valueChangedListeners=new ArrayList<ValueChangedListener>();

		// This is applied to the inner text field returned by getTextField, after the CENTER
		// alignment set on the input line above.
		this.setHorizontalAlignment( JTextField.LEFT);

	}

	public void setHorizontalAlignment(int alignment) {
		JTextField textField=this.getDateText().getTextField();
		textField.setHorizontalAlignment(alignment);
	}
	
	public synchronized void addKeyListener(KeyListener l){
		//remove the listener first so that it is registered only once
		super.removeKeyListener(l);
		super.addKeyListener(l);
	}
	
	public DateFieldInputLine getDateText(){
		return dateText;
	}
	private void onButtonClick(ActionEvent evt) {
		showDatePicker();
	}

	private void showDatePicker() {
		DatePickerWindow theDatePickerWindow=this.getSelectionDialog();
		theDatePickerWindow.getDatePicker().setDateField(DateField.this);

		// getLocationOnScreen works only while the text line is showing; it throws an
		// IllegalComponentStateException otherwise.
		Point p=dateText.getLocationOnScreen();
		//show just below the text field
		p.setLocation(p.getX(),p.getY()-1D+dateText.getSize().getHeight());

		theDatePickerWindow
				.setLocation(p);
		theDatePickerWindow.setVisible(true);
	}

	/**
	 * SimpleDateFormat is not thread-safe, so every use goes through dateToString(Date), which
	 * locks on this instance.
	 */
	private static final SimpleDateFormat DateSimpleFormat2 = new SimpleDateFormat(
			SBTDateUtils.DateFieldFormatString);

	synchronized public static String dateToString(long time_) {
		return dateToString(new Date(time_));
	}
	public static String dateToString(Date dt) {
		synchronized (DateSimpleFormat2) {
			// A null Date gives null rather than an empty string.
			if (null != dt) {
				return DateSimpleFormat2.format(dt);
			}
			return null;
		}
	}

	public void setBackground(Color theColor_) {
		if(dateText!=null)dateText.setBackground(theColor_);
		super.setBackground(theColor_);
	}

	public void setRightFocusableComponent(Component c) {
	     dateText.setRightFocusableComponent(c);
	}

	public void setLeftFocusableComponent(Component c) {
	     dateText.setLeftFocusableComponent(c);
	}

	public void setUpFocusableComponent(Component c) {
	     dateText.setUpFocusableComponent(c);
	}

	public void setDownFocusableComponent(Component c) {
	     dateText.setDownFocusableComponent(c);
	}

	public Component getLeftFocusableComponent() {
		return dateText.getLeftFocusableComponent();
	}

	public Component getUpFocusableComponent() {
		return dateText.getUpFocusableComponent();
	}

	public Component getDownFocusableComponent() {
		return dateText.getDownFocusableComponent();
	}

	public Component getRightFocusableComponent() {
		return dateText.getRightFocusableComponent();
	}
	
	
	@Override
	public void addValueChangedListener(ValueChangedListener l) {
	    // Duplicates, judged by equals, are ignored, so a listener is notified only once per
	    // event.
	    if (!valueChangedListeners.contains(l)) {
	    	valueChangedListeners.add(l);
	    }
	}
	@Override
	public void fireValueChangedEvent() {
		//如果原值和当前值不相等，则触发ValueChanged事件
		long newValue_=this.getDate().getTime();
		// Example: setDate moves the date from millis A to B and records A; this call parses B,
		// sees B != A and notifies listeners, and a second call with no change finds B == B and
		// stays silent.
		if(newValue_!=oldValue){
			ValueChangedEvent e_ = new ValueChangedEvent(this);
			e_.setValue(new SBTDate(newValue_));
			e_.setOldValueString(String.valueOf(oldValue));
			e_.setNewValueString(String.valueOf(newValue_));
			e_.setProperty_name(getName());
			for (int i=0;i< valueChangedListeners.size();i++) {
				ValueChangedListener l_ =valueChangedListeners.get(i);
				l_.processValueChangedEvent(e_);
			}
		}
		// oldValue is updated even when no event fires, so the next comparison starts from the
		// current value.
		oldValue=newValue_;
	}
	
	private String defaultDateString="";
	private String valueName;
 static{
	 //today's date string, taken from the server time
		 GF.TODAY_STRING_VALUE=dateToString(SBTCtapi.getCurrentServerTimeMillis());
}
 /**
  * The date type decides which time of day is appended, so BEGIN_DAY and END_DAY fields return
  * different values for the same text.
  */
 @Override
	public DateFieldValue getValue() {
		String text_=dateText.getText();
		if(GF.isBlank(text_)){
			// Blank text falls back to defaultDateString, and DateFieldValue may then substitute
			// today's date.
			text_=defaultDateString;
		}
		return new DateFieldValue(text_,date_type);
    }

	/**
	 * 默认的日期字符串
	 * @param defaultDateString_
	 */
	public void setDefaultDateString(String defaultDateString_)
	{
		this.defaultDateString=defaultDateString_;
	}
	
	@Override
	public void setValue(Object v) {
		initValue(v);
	}
public void initValue(Object v_){
		Date date=null;
			if(v_==null){
				// A null value clears the field through setDate(null).
				this.reset();
				return;
			}
			
		    if (v_ instanceof Date){
		        date = (Date)v_;
		    }else if (v_ instanceof Long) {
		    	date = new Date(((Long) v_).longValue());
		    } else if (v_ instanceof UILongValue) {
		    	date = new Date(((UILongValue) v_).getValue());
		    } else {
		    	// Other types are turned into a string, which is read as millis if it parses as a
		    	// long and as date text otherwise.
		    	String str=CSF.encodeToStr(v_);
		    	try {
					Long time=Long.parseLong(str);
					date = new Date(time);
				} catch (Exception e) {
					//不是Long类型
					date=SBTDateUtils.getDate(str);
				}
		    }
	     // All branches end in setDate, so oldValue and the displayed text are updated in one
	     // place.
	     setDate(date);
	}

	@Override
	public boolean isValueBlank()
	{
		SBTDate date_ = this.getDate();
		if (date_==null) {
			return true;
		}
		return date_.isValueBlank();
	}
	
	public void reset() {
		this.setDate(null);		
	}
	public void setContainingPage(DyDataEditingPage<?> page) {
		myContaineingEditingPage=page;
	}

	public DyDataEditingPage<?> getContainingPage() {
		return myContaineingEditingPage;
	}
	public void setValueName(String name){
		valueName=name;
	}
	public String getValueName()
	{
		return valueName;
	}
	
	/**
	 * Prints how one sample date string is converted for BEGIN_DAY and END_DAY.
	 */
	public static void main(String[] args) {

		DateFieldValue value_Begin = new DateFieldValue("2013年12月30日",DATE_TYPE.BEGIN_DAY);
		
		System.out.println("begin########"+value_Begin.getValue());
		
		DateFieldValue value_End = new DateFieldValue("2013年12月30日",DATE_TYPE.END_DAY);
		
		System.out.println("end########"+value_End.getValue());
	}
	
}
