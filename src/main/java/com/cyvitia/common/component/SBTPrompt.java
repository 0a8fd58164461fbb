/*
 * A label used as a field caption. setText trims the text, names the component after the text if
 * it has no name yet, and adds or strips a leading "*" according to the required flag. It also
 * appends the full-width colon separator. setRequired re-applies only the marker to the current
 * text.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

/**
 * <p>
 * SBTLabel的封装,表示表格中的一项
 * </p>
 * */

public class SBTPrompt extends SBTLabel {

	/** 必须字段提示 */
	private static final String REQUIRED_INDICATOR = "*";
	private static final String FIELD_SEPARATOR = "：";// 字段提示文本与字段输入项之间的分隔符

	/**当前字段是否必填*/
	private boolean isRequired = false;

	private static final long serialVersionUID = 20050617L;

	public boolean isRequired(){
		return isRequired;
	}

	public void setRequired(boolean isRequired){
		this.isRequired = isRequired;
		String text_ = getText();

		// Needs non-null current text, since the helper calls startsWith on it; the separator
		// already in the text is kept.
		String newString = constructTextByRequiredIndicator(text_);
		if(newString == null && text_ == null){
		}else{
			if(newString!= null && !newString.equals(text_)){
				super.setText(newString);
			}else if(newString == null && text_ != null){
				super.setText(newString);
			}
		}
	}

	public SBTPrompt(String text_) {
		this.setText(text_);
		init();
	}

	public SBTPrompt(int columns_) {
		super(columns_);
		init();
	}

	public SBTPrompt() {
		init();
	}

	private void init() {
	}

	@Override
	public void setText(String text_) {
		if(text_ == null){
			text_ = "";
		}
		text_ = text_.trim();
		String name_ = this.getName();
		if(GF.isBlank(name_)){
			this.setName(text_);
		}
		// Example: required, input " 名称 " becomes "名称", then "*名称", then "*名称：".
		text_ = constructTextByRequiredIndicator(text_);

		boolean endWithSeparator = text_.endsWith(FIELD_SEPARATOR);
		if (!endWithSeparator) {
			text_ = text_ + FIELD_SEPARATOR;
		}

		super.setText(text_);
	}

	private String constructTextByRequiredIndicator(String text_){
		boolean startWithRequiredIndicator = text_.startsWith(REQUIRED_INDICATOR);
		String rtn = text_;
		// Adds or removes a single asterisk; only the first character is dropped, so "**x" becomes
		// "*x" when not required.
		if(isRequired && !startWithRequiredIndicator){
			rtn = REQUIRED_INDICATOR + text_;
		}else if(!isRequired && startWithRequiredIndicator){
			rtn = text_.substring(1);
		}
		return rtn;
	}

	public SBTPrompt(String text_, int columns_) {
		super(text_, columns_);
	}

	@Override
	protected int getDefaultHorizontalAlignment() {
		return RIGHT;
	}
}
