/*
 * Wraps a formatted text field in a panel with an optional calculator button, and adds
 * value-change notification, permission masking and upper or lower case conversion. The
 * constructor builds the field through createTextField, then init installs the formatter, the
 * layout and the lazily created default focus and key listeners. Text goes through the cached
 * value field, and old_value is the baseline that fireValueChangedEvent compares the current text
 * against. Key releases and focus loss fire that comparison. One calculator dialog and one fire
 * switch are static and shared by every instance.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynFocusEventListener;
import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.UserFuncGrpPerms;
import com.cyvitia.common.component.CalculatorDialog;
import com.cyvitia.common.component.DyDataEditingPage;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.dydata.UIStringValue;
import com.cyvitia.common.dydata.ValueChangeNotifier;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.transport.ObjectWithKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.event.CaretListener;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * 包装类，包含格式化输入框和一个计算器按钮，用户可以通过这个按钮调用Calculator进行相应的计算
 * 
 */
public class SBTTextFieldWrapper extends SBTSimplePanel implements
		ValueChangedComponent, PatternValidator {
	/**
	 * Shown in the field instead of the real text when the permission is not readable; the real
	 * text stays in value.
	 */
	public static final String MASKUP_TEXT="******";
	/**
	 * Client property key put on the text field when it serves as a table cell editor.
	 */
	public static final String TABLE_CELL_EDITOR_KEYWORD = "JTextField.isTableCellEditor";
	// 不转换字符大小写
	public static final int TXT_CASE_NOCONVERTION = 0;

	// 转换成大写
	public static final int TXT_CASE_TOUPPERCASE = 1;

	// 转换成小写
	public static final int TXT_CASE_TOLOWERCASE = 2;

	/**
	 * Every forwarding method below delegates to this field. It is null until the constructor
	 * assigns it.
	 */
	protected SBTTextField textfield;

	/**
	 * Cleared by initValue while a value is loaded, so fireValueChangedEvent does nothing during
	 * loading.
	 */
	protected boolean toFireValueChangedEvent = true;

	protected AsynKeyEventListener defaultKeyListener;

	protected AsynFocusEventListener defaultFocusListener;

	/**
	 * value caches the last text set or read, and getText(boolean) uses it when the field only
	 * shows the mask. old_value is the baseline for change detection.
	 */
	private String old_value = null, value = "";

	private SBTButton showCalcBtn;

	private int text_case_convertion;

	private boolean isRequired = false;

	/**
	 * Re-entrancy guard: a fire triggered from inside a listener returns at once instead of
	 * dispatching again.
	 */
	private boolean isFiringValueChangeEvent = false;

	private DyDataEditingPage<?> myContaineingEditingPage;

	private AsynActionListener defaultActionListener;

	/**
	 * 监听本组件值变化的监听器
	 */
	private ArrayList<ValueChangedListener> valueChangedListeners;

	private UserFuncGrpPerms permission;

	/**
	 * Static switch shared by all instances. Only the key listener checks it, so focus loss still
	 * fires events when it is false.
	 */
	private static boolean needFireValueChangedEvent = true;

	/**
	 * One dialog for all wrappers, created on the first showCalculator call and re-pointed at
	 * whichever wrapper opened it last.
	 */
	private static CalculatorDialog calc;

	private static final ImageIcon calcIcon = new ImageIcon(
			SBTTextFieldWrapper.class
					.getResource("/com/cyvitia/common/images/icon/calc.gif"));

	private static final long serialVersionUID = 20080211L;

	private String valueName;

	public SBTTextFieldWrapper() {
		this(null, 0);
	}

	public SBTTextFieldWrapper(String s_) {
		this(s_, 0);
	}

	public SBTTextFieldWrapper(int length_) {
		this(null, length_);
	}

	/**
	 * The field must exist before init, because init configures it and adds it to the layout.
	 * Subclasses override createTextField to supply another field type.
	 */
	public SBTTextFieldWrapper(String text, int length) {
		textfield = createTextField(text, length);
		init();
	}

	/**
	 * Swaps this component's own key and focus handling for the table's listeners. The red matte
	 * border set last replaces the empty panel border set at the start.
	 */
	public void setTableCellEditorProperty(JTableObject jtable) {
		this.setBorder(BorderFactory.createEmptyBorder());
		this.getTextField().setBorder(BorderFactory.createEmptyBorder());
		this.getTextField().putClientProperty(TABLE_CELL_EDITOR_KEYWORD,
				Boolean.TRUE);
		this.removeDefaultListeners();
		SBTCompMovingListener.removeSBTCompMovingListener(this.getTextField());
		this.getTextField().addKeyListener(
				jtable.getMouseAndKeyEventListener());
		this.getTextField().addMouseListener(
				jtable.getMouseAndKeyEventListener());
		this.getTextField()
				.addFocusListener(jtable.getFocusEventListener());
		this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.RED));
	}

	protected SBTTextField createTextField(String text, int length) {
		return new SBTTextField(text, length);
	}

	/**
	 * Besides the anonymous select-all listener, installDefaultListeners adds a second focus
	 * listener that also selects all text on gaining focus when the field is editable.
	 */
	private void init() {
		textfield.setFormatterFactory(makeFormatterFactory());
		textfield.setPatternValidator(this);
		textfield.setFocusable(true);
		textfield.setSelectionColor(GF.UI.COLOR_TEXT_SELECTION_BCK);
		textfield.setSelectedTextColor(GF.UI.COLOR_TEXT_SELECTION_FORE);

		textfield.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
			}

			public void focusGained(FocusEvent e) {
				textfield.selectAll();
			}
		});

		text_case_convertion = TXT_CASE_NOCONVERTION; // 默认为不转换

		valueChangedListeners = new ArrayList<ValueChangedListener>();

		this.setLayout(new BorderLayout());
		this.add(textfield, BorderLayout.CENTER);

		installDefaultListeners();
	}

	/**
	 * 替换输入框默认的焦点监听，并安装本组件的焦点和键盘监听
	 */
	public void installDefaultListeners() {
		// The field's own default focus listener is removed, but the wrapper's focus listener
		// calls its prepareAction on focus loss. That listener therefore still runs, just before
		// the change event.
		textfield
				.removeFocusListener(textfield.getDefaultFocusEventListener());
		textfield.addFocusListener(this.getDefaultFocusListener());
		textfield.addKeyListener(this.getDefaultKeyListener());
	}

	public void removeDefaultListeners() {
		textfield.removeFocusListener(this.getDefaultFocusListener());
		textfield.removeKeyListener(this.getDefaultKeyListener());
	}

	/**
	 * Overwrite mode off means typed characters are inserted rather than replacing the following
	 * ones.
	 */
	protected JFormattedTextField.AbstractFormatterFactory makeFormatterFactory() {
		DefaultFormatter defaultFormatter = new DefaultFormatter();
		defaultFormatter.setOverwriteMode(false);
		return new DefaultFormatterFactory(defaultFormatter);
	}

	/**
	 * The button is created once and reused. Removing it before adding means repeated true calls
	 * leave a single button at EAST.
	 */
	public void showCalcBtn(boolean toShow) {
		if (toShow) {
			// 显示计算器按钮
			if (showCalcBtn == null) {
				showCalcBtn = new SBTButton();
				showCalcBtn.addActionListener(this.getDefaultActionListener());
				showCalcBtn.setIcon(calcIcon);
				showCalcBtn.setBorderPainted(false);
				showCalcBtn.setContentAreaFilled(false);
				showCalcBtn.setUI(new MetalButtonUI());
			}
			this.remove(showCalcBtn);
			this.add(showCalcBtn, BorderLayout.EAST);
		} else {
			// 不显示计算器按钮
			if (showCalcBtn != null) {
				this.remove(showCalcBtn);
			}
		}
	}

	public boolean isDataReady() {
		return true;
	}

	/**
	 * The null checks in these overrides are needed because textfield is unset while any
	 * superclass constructor runs.
	 */
	public void setFont(Font font) {
		if (textfield != null)
			textfield.setFont(font);
	}

	public void setForeground(Color color) {
		if (textfield != null)
			textfield.setForeground(color);
	}

	@Override
	public void setBackground(Color bg) {
		if (textfield != null)
			textfield.setBackground(bg);
	}

	public void setToolTipText(String text) {
		if (textfield != null)
			textfield.setToolTipText(text);
	}

	@Override
	public void setOpaque(boolean b) {
		super.setOpaque(b);
		if (textfield != null)
			textfield.setOpaque(b);
	}

	/**
	 * Returns the cached value, which may lag behind the field until getText or a setter refreshes
	 * it.
	 */
	public String toString() {
		return this.value;
	}

	public boolean validate(String s) {
		return true;
	}

	public UserFuncGrpPerms hasPermission() {
		return this.permission;
	}

	/**
	 * Applies the permission at once: an unreadable or non-updatable permission makes the field
	 * read-only and hides the calculator button.
	 */
	public void setPermission(UserFuncGrpPerms permission_) {
		this.permission = permission_;
		boolean editable = this.getEditable(this.permission);
		this.setEditable(editable);

	}

	/**
	 * return converted text based on the setting of text_case_convertion, if
	 * the above text changed after convertion, reset the text.
	 */
	public String getText() {
		// Example with TXT_CASE_TOUPPERCASE: field text "abc" returns "ABC" and writes it back
		// through setText. That write also sets old_value to "ABC".
		String text = getText(false);
		String rtn_;
		if (text_case_convertion == TXT_CASE_TOUPPERCASE) {
			rtn_ = text.toUpperCase();
			if (!rtn_.equals(text)) {
				this.setText(rtn_);
			}
		} else if (text_case_convertion == TXT_CASE_TOLOWERCASE) {
			rtn_ = text.toLowerCase();
			if (!rtn_.equals(text)) {
				this.setText(rtn_);
			}
		} else {
			rtn_ = text;
		}

		return rtn_;
	}

	private boolean getReadable(UserFuncGrpPerms permission_) {
		boolean rtn;
		if (permission_ == null) {
			rtn = true;
		} else {
			rtn = permission_.readable;
		}
		return rtn;
	}

	/**
	 * A null permission means full access, and an unreadable permission is never editable.
	 */
	private boolean getEditable(UserFuncGrpPerms permission_) {
		if (!this.getReadable(permission_)) {
			return false;
		}
		if (permission_ == null) {
			return true;
		}
		return permission_.updatable;

	}

	public String getText(boolean hasSBT) {
		String rtn_ = null;
		String oldText;
		// When readable, the cache is refreshed from the field. Otherwise the field holds only the
		// mask, so the cached value is used.
		if (this.getReadable(this.permission)) {
			oldText = this.value = this.textfield.getText();
		} else {
			oldText = this.value;
		}

		if (hasSBT) {
			// hasSBT means hasStandardBusinessText
			rtn_ = oldText;
		} else {
			// Unless hasSBT is true, the text passes through GF.convertDigitAndAlpha2DBC before it
			// is returned.
			rtn_ = GF.convertDigitAndAlpha2DBC(oldText);
		}

		return rtn_;
	}

	/**
	 * 设置当前及之后的转换类型
	 * 
	 * @param text_case_convertion
	 *            int
	 */
	public void setText_case_convertion(int text_case_convertion) {

		this.text_case_convertion = text_case_convertion;
	}

	/**
	 * 取得当前输入文本的转换类型
	 * 
	 * @return int
	 */
	public int getText_case_convertion() {

		return text_case_convertion;
	}

	/**
	 * Only the selection end is compared with the text length. Example: text "hello" with the
	 * selection ending at 5 returns true. Blank text always returns false.
	 */
	public boolean isSelectAll() {
		String txt_ = this.getText();
		if (!GF.isBlank(txt_)) {
			int selected_end_ = this.textfield.getSelectionEnd();
			if (selected_end_ == txt_.length()) {
				return true;
			}
			return false;
		} else {
			return false;
		}

	}

	/**
	 * 有内容被选择了
	 * 
	 * @return boolean
	 */
	public boolean hasTextSelected() {
		int selected_start_ = this.textfield.getSelectionStart();
		int selected_end_ = this.textfield.getSelectionEnd();
		String txt_ = this.getText();
		if (!GF.isBlank(txt_)) {
			if (selected_end_ > selected_start_) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	/**
	 * 用户是否输入数字, 如果当前显示的是普通文本，判断用户的输入是否是数字
	 * 
	 * @param e
	 *            KeyEvent
	 * @return boolean true: 数字
	 */
	protected boolean hasValidNumberFormat(KeyEvent e, boolean isIntegerOnly,
			List<Character> escapeCharList) {
		// A key event whose only modifier is Ctrl is rejected without a popup.
		if (e.getModifiers() == KeyEvent.CTRL_MASK) {
			return false;
		}
		String text_ = this.textfield.getText();
		// The last argument tells GF.isDigit whether the caret or selection starts at position 0.
		boolean rtn_ = GF.isDigit(e, text_, isIntegerOnly,
				this.textfield.getSelectionStart() == 0);
		if (!rtn_) {
			// Characters in escapeCharList still return false, but they suppress the warning
			// popup.
			if (escapeCharList != null && escapeCharList.contains(e.getKeyChar()))
				return rtn_;
			MessagePopup.popup(this, "请输入数字!");
		}
		return rtn_;
	}

	public void replaceSelectedTextWithNewText(int selected_start_,
			int selected_end_, String replacing_txt_) {
		// Example: text "abcdef", start 2, end 4, replacement "XY" gives "ab"+"XY"+"ef" =
		// "abXYef". When end is at or past the length, nothing follows the replacement. Because
		// setText is used, old_value becomes the new text.
		String old_text_ = this.getText();
		String new_text_ = old_text_.substring(0, selected_start_)
				+ replacing_txt_;
		if (selected_end_ < old_text_.length()) {
			new_text_ += old_text_.substring(selected_end_);
		}
		this.setText(new_text_);
	}

	/**
	 * Duplicates, judged by equals, are ignored, so a listener is notified once per event.
	 */
	public void addValueChangedListener(ValueChangedListener l) {
		if (!valueChangedListeners.contains(l)) {
			valueChangedListeners.add(l);
		}

	}

	public SBTTextField getTextField() {
		return textfield;
	}

	/**
	 * Disabling removes the calculator button from the panel, and making the field editable again
	 * does not re-add it. setEnabled below behaves the same way.
	 */
	public void setEditable(boolean editable) {
		this.textfield.setEditable(editable);
		if (this.showCalcBtn != null) {
			this.showCalcBtn.setEnabled(editable);
		}
		if (!editable) {
			this.showCalcBtn(false);
		}
	}

	public void setEnabled(boolean enabled) {
		this.textfield.setEnabled(enabled);
		if (this.showCalcBtn != null) {
			this.showCalcBtn.setEnabled(enabled);
		}
		if (!enabled) {
			this.showCalcBtn(false);
		}

	}

	public void setAdjustedDisplayMode(boolean b) {
		this.textfield.setAdjustedDisplayMode(b);
	}

	public boolean isEditable() {
		return this.textfield.isEditable();
	}

	public boolean isEnabled() {
		return this.textfield.isEnabled();
	}

	public void setHorizontalAlignment(int align) {
		this.textfield.setHorizontalAlignment(align);
	}

	public void selectAll() {
		this.textfield.selectAll();
	}

	public void setColumns(int columns) {
		this.textfield.setColumns(columns);
	}

	public void addActionListener(ActionListener listener) {
		this.textfield.addActionListener(listener);
	}

	public void removeActionListener(ActionListener l) {
		this.textfield.removeActionListener(l);
	}

	public synchronized void addKeyListener(KeyListener listener) {
		this.textfield.addKeyListener(listener);
	}

	public synchronized void addMouseListener(MouseListener l) {
		this.textfield.addMouseListener(l);
	}

	public synchronized void addMouseMotionListener(MouseMotionListener l) {
		this.textfield.addMouseMotionListener(l);
	}

	public synchronized void removeMouseListener(MouseListener l) {
		this.textfield.removeMouseListener(l);
	}

	public synchronized void removeKeyListener(KeyListener l) {
		this.textfield.removeKeyListener(l);
	}

	public void setActionCommand(String command) {
		this.textfield.setActionCommand(command);
	}

	public void addCaretListener(CaretListener listener) {
		this.textfield.addCaretListener(listener);
	}

	public void removeCaretListener(CaretListener listener) {
		this.textfield.removeCaretListener(listener);
	}
	
	public synchronized void addFocusListener(FocusListener listener) {
		this.textfield.addFocusListener(listener);
	}
	
	public synchronized void removeFocusListener(FocusListener listener) {
		this.textfield.removeFocusListener(listener);
	}

	public void setSelectedTextColor(Color color) {
		this.textfield.setSelectedTextColor(color);
	}

	public void setSelectionColor(Color color) {
		this.textfield.setSelectionColor(color);
	}

	public void setMargin(Insets insets) {
		this.textfield.setMargin(insets);
	}

	/**
	 * getText applies case conversion, so the returned value is already converted.
	 */
	public UIComponentValue getValue() {
		return new UIStringValue(getText());
	}

	public String getOldValue() {
		return old_value;
	}

	public void setOldValue(String oldValue_) {
		this.old_value = oldValue_;
	}

	protected String getNewValue() {
		return this.getText();
	}

	protected Object getEmptyValue() {
		return "";
	}

	public boolean isRequired() {

		return this.isRequired;
	}

	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	public void setValue(Object v_) {
		this.initValue(v_);
	}

	/**
	 * Event firing is suppressed while the value is loaded, and old_value is set to the displayed
	 * text afterwards. As a result, a loaded value does not count as a change, even when an
	 * ObjectWithKey shows its key string rather than its toString text.
	 */
	public void initValue(Object v_) {
		String text;
		if (v_ == null) {
			text = "";
		} else {
			text = String.valueOf(v_);
		}
		toFireValueChangedEvent = false;

		String keyStringValue;
		if (v_ instanceof ObjectWithKey) {
			keyStringValue = ((ObjectWithKey) v_).getKeyStringValue();
		} else {
			keyStringValue = text;
		}
		this.setTextTriggeredValueChanged(keyStringValue);
		// 以传入的初始值作为原值
		this.old_value = keyStringValue;
		toFireValueChangedEvent = true;
	}

	public boolean isValueBlank() {
		return GF.isBlank(this.getValue());
	}

	/**
	 * The previous cached value becomes the baseline, so the next fire reports the new text as a
	 * change. setText instead makes the baseline equal the new text, so no change is reported.
	 */
	public void setTextTriggeredValueChanged(String txt) {
		this.setOldValue(this.value);
		this.setTextFieldValue(txt);
	}

	public void setInputErrorPrompt(String inputErrorPrompt) {
		this.textfield.setInputErrorPrompt(inputErrorPrompt);
	}

	public void setText(String txt) {
		this.old_value = txt;
		this.setTextFieldValue(txt);
	}

	/**
	 * value always keeps the real text. The field shows the mask whenever the permission is not
	 * readable.
	 */
	private void setTextFieldValue(String text) {
		this.value = text;
		if (this.getReadable(this.permission)) {
			this.textfield.setText(text);
		} else {
			this.textfield.setText(MASKUP_TEXT);
		}
	}

	/**
	 * A calculator result counts as a change relative to the text shown before it.
	 */
	public void setCalcInputText(String text) {
		this.setOldValue(this.value);
		this.setTextFieldValue(text);
	}

	/**
	 * The decimal pattern comes from getPattern, which is "0" here and can be overridden.
	 */
	private void showCalculator(Point p) {
		if (calc == null) {
			calc = new CalculatorDialog();
		}
		calc.setAlwaysOnTop(true);
		calc.setTextFieldWrapper(this);
		calc.setDecimalPattern(this.getPattern());
		calc.setLocation(p);
		calc.setVisible(true);
		calc.requestFocus();
	}

	/**
	 * 当新值与原值不同时，通知所有值变化监听器
	 */
	public void fireValueChangedEvent() {
		// The guard is reset only at the end, so a listener that throws leaves it set and later
		// fires return at once.
		if (this.isFiringValueChangeEvent) {
			return;
		}
		this.isFiringValueChangeEvent = true;
		// Nothing happens while initValue is loading or when no listener is registered.
		if (toFireValueChangedEvent && valueChangedListeners != null
				&& valueChangedListeners.size() > 0) {
			// A null new value is treated as "". Example: old "5" and new "7" dispatch one event,
			// while old "5" and new "5" dispatch nothing.
			String newValue_ = this.getNewValue();
			if (newValue_ == null) {
				newValue_ = "";
			}
			String oldValue_ = this.getOldValue();
			if (!newValue_.equals(oldValue_)) {
				// The event source is the inner text field, and the property name is taken from
				// the field's name.
				ValueChangedEvent e_ = new ValueChangedEvent(textfield);

				e_.setValue(newValue_);

				e_.setOldValueString(oldValue_);
				e_.setNewValueString(newValue_);
				e_.setProperty_name(this.getName());

				// Listeners are called in registration order on the calling thread.
				for (int i = 0; i < valueChangedListeners.size(); i++) {
					ValueChangedListener l_ = valueChangedListeners.get(i);
					l_.processValueChangedEvent(e_);
				}

			}
			this.setOldValue(oldValue_);
		}
		this.isFiringValueChangeEvent = false;
	}

	public void requestFocus() {
		textfield.requestFocus();
	}

	public boolean requestFocusInWindow() {
		return textfield.requestFocusInWindow();
	}

	public void setName(String name) {
		this.textfield.setName(name);
	}

	/**
	 * The null check covers calls made before the constructor assigns the field.
	 */
	public String getName() {
		if (this.textfield == null)
			return null;
		return this.textfield.getName();
	}

	/**
	 * A single-digit pattern, passed to the calculator as its decimal pattern.
	 */
	protected String getPattern() {
		return "0";
	}

	public void setContainingPage(DyDataEditingPage<?> page) {
		this.myContaineingEditingPage = page;
	}

	public DyDataEditingPage<?> getContainingPage() {
		return myContaineingEditingPage;
	}

	/**
	 * Created once so the same instance can be added and removed. prepareAction always returns
	 * false.
	 */
	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					Object source = e.getSource();
					if (source == showCalcBtn) {
						if (!textfield.isEditable()) {
							return false;
						}
						// The calculator opens just below the field on screen, at the field's
						// top-left point moved down by its height.
						Point p = textfield.getLocationOnScreen();
						p.y += textfield.getHeight();
						showCalculator(p);
					}
					// When the action comes from inside the calculator dialog itself, focus is
					// returned to that dialog.
					JComponent opposite = (JComponent) source;
					if (opposite.getTopLevelAncestor() == calc) {
						calc.requestFocus();
					}
					return false;
				}
			};
		}
		return defaultActionListener;
	}

	/**
	 * Lazily created and cached so removeDefaultListeners removes the same instance that was
	 * installed.
	 */
	protected AsynKeyEventListener getDefaultKeyListener() {
		if (this.defaultKeyListener == null) {
			this.defaultKeyListener = new SBTTextFieldWrapperKeyListener(this);
		}
		return this.defaultKeyListener;
	}

	protected AsynFocusEventListener getDefaultFocusListener() {
		if (this.defaultFocusListener == null) {
			this.defaultFocusListener = new SBTTextFieldWrapperFocusListener();
		}
		return this.defaultFocusListener;
	}

	/**
	 * Static so it can notify any ValueChangeNotifier. Every key release runs a full comparison
	 * against old_value, which fires only when the text differs.
	 */
	public static class SBTTextFieldWrapperKeyListener extends
			AsynKeyEventListener {
		private final ValueChangeNotifier valueChangeNofifier;

		public SBTTextFieldWrapperKeyListener(
				ValueChangeNotifier valueChangeNofifier_) {
			this.valueChangeNofifier = valueChangeNofifier_;
		}

		protected boolean prepareKeyReleased(KeyEvent e) {
			if (SBTTextFieldWrapper.getNeedFireValueChangedEvent()) {
				valueChangeNofifier.fireValueChangedEvent();
			}
			return false;
		}
	}

	public static void setNeedFireValueChangedEvent(boolean flag) {
		needFireValueChangedEvent = flag;
	}

	public static boolean getNeedFireValueChangedEvent() {
		return needFireValueChangedEvent;
	}

	public class SBTTextFieldWrapperFocusListener extends
			AsynFocusEventListener {
		/**
		 * Runs the field's own default focus-lost handling first, then fires, so listeners see the
		 * text after that handling.
		 */
		protected boolean prepareFocusLostEvent(FocusEvent e) {
			textfield.getDefaultFocusEventListener().prepareAction(e);
			SBTTextFieldWrapper.this.fireValueChangedEvent();
			return false;
		}

		/**
		 * An editable field selects all of its text. A read-only field instead registers itself as
		 * the focused component of an enclosing SBTFrame.
		 */
		protected boolean prepareFocusGainedEvent(FocusEvent e) {
			if (textfield.isEditable()) {
				textfield.selectAll();
				return false;
			}
			Container topWindow_ = textfield.getTopLevelAncestor();
			if (topWindow_ instanceof SBTFrame) {
				((SBTFrame) topWindow_).setFocusedComponent(textfield);
			}
			return false;
		}
	}

	/**
	 * The baseline comes from the field's text, which is the mask when unreadable. The cached
	 * value is not cleared.
	 */
	protected void clear() {
		this.old_value = textfield.getText();
		this.textfield.setText("");
	}

	public void setValueName(String name) {
		this.valueName = name;
	}

	public String getValueName() {
		return this.valueName;
	}

}
